/*
 * Handles the home page's active-dialog query. The response string is parsed as JSON, and when
 * isactive is "1" and loadurl is non-empty it shows an ActiveDialog for that URL. Today's date is
 * then recorded under lastDialogShowDate in the activity's preference handle. The early returns
 * leave the preferences unsaved, while a failed request or any exception only saves them.
 */
package cn.ralledor.sxphone.ui;

import android.annotation.SuppressLint;
import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.LunarCalendar;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.view.ActiveDialog;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.festicity.bean.Description;
import cn.ralledor.sxphone.user.bean.VipUser;

import com.google.gson.Gson;

import org.json.JSONObject;

class NoticeCallback extends ResultHandler {
    final HomePageHomeActivity activity;

    NoticeCallback(HomePageHomeActivity arg) {
        super();
        activity = arg;
    }

    @Override
    protected void onFailure(String arg1) {
        // A failed request shows no dialog and only saves the preference handle.
        this.activity.preferenceHandle.save();
    }

    @Override
    @SuppressLint(value="SimpleDateFormat")
    protected void onSuccess(Object arg2) {
        // The result must be a String; the cast runs before showActiveDialog's try block.
        this.showActiveDialog(((String)arg2));
    }

    @SuppressLint(value="SimpleDateFormat")
    protected void showActiveDialog(String arg9) {
        String v2;
        String v1;
        try {
            // Empty or null input returns without saving preferences, as do the isactive and
            // loadurl checks below.
            if(StringUtils.isEmptyOrNull(arg9)) {
                return;
            }

            JSONObject v0 = new JSONObject(arg9);
            // getString throws if either key is missing, which lands in the catch and saves the
            // preferences.
            String v4 = v0.getString("isactive");
            v1 = v0.getString("loadurl");
            if(!"1".equals(v4)) {
                return;
            }

            if(!StringUtils.isEmptyOrNull(v1)) {
                // The whole response is also mapped onto Description with Gson, kept on the
                // activity and passed to the dialog.
                this.activity.homeDialogDescription = (Description)new Gson().fromJson(arg9, Description.class);
                v2 = "";
                String v3 = "";
                // A logged-out user gets empty userid and token values in the query string.
                if(CoachAppState.isLoggedIn) {
                    v2 = MyApplication.loadLocalUser().queryFirst(VipUser.class).getUserid();
                    v3 = MyApplication.loadLocalUser().queryFirst(VipUser.class).getClienttoken();
                }

                // Example: loadurl X with user 42 and token t becomes
                // X?fromto=android&suserid=42&usertoken=t.
                v2 = "?fromto=android&suserid=" + v2 + "&usertoken=" + v3;
                new ActiveDialog(this.activity, v1 + v2, 2131493268, this.activity.homeDialogDescription).show();
                // The date is taken from the current time only after the dialog is shown, so a
                // skipped dialog never updates it.
                v1 = LunarCalendar.dateFormat().format(Long.valueOf(System.currentTimeMillis()));
                this.activity.preferenceHandle.put("lastDialogShowDate", v1);
                this.activity.preferenceHandle.save();
            }
        }
        catch(Exception v0_1) {
            // Any exception while parsing or showing the dialog is logged, and the preferences are
            // saved.
            Logger.error("getHomeActiveDialog", v0_1.getMessage());
            this.activity.preferenceHandle.save();
        }
    }

    @Override
    protected void onUnknownMessage(Message msg) {
    }

    @Override
    protected void onError(String arg1) {
    }

    @Override
    protected void onWarning(String arg1) {
    }
}
