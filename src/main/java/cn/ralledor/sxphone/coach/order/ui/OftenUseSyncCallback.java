/*
 * Handles the response of a request for the member's frequently used entries and keeps the local
 * store in step with it. While the request runs, the activity's progress dialog is shown and then
 * dismissed. On success the stored entries for the current member are replaced with the response's
 * list. On failure they are only deleted. Both outcomes then copy the activity's contact person
 * into CoachAppState and open AddRiderActivity with source "orderforme".
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;
import cn.ralledor.sxphone.coach.order.bean.OftenUseChange;
import cn.ralledor.sxphone.user.bean.VipUser;

import java.util.ArrayList;
import java.util.List;

class OftenUseSyncCallback extends ResultHandler<OftenUseChange> {
    final OrderForMeActivity activity;
    final com.ta.e.a.a_2 session;

    OftenUseSyncCallback(OrderForMeActivity activity, com.ta.e.a.a_2 session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    protected void onRequestStart(String msg) {
        activity.progressDialog.show(msg);
    }

    @Override
    protected void onRequestEnd(String msg) {
        try {
            // Any exception from dismissing is printed and swallowed, so the request still
            // completes.
            activity.progressDialog.dismiss(msg);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onSuccess(OftenUseChange oftenUseChange) {
        List<OftenUse> listOftenUse = new ArrayList<OftenUse>();
        listOftenUse.clear();
        cn.ralledor.sxphone.storage.EntityRepository repository = new cn.ralledor.sxphone.storage.EntityRepository<OftenUse>(OftenUse.class);
        String vipid = (session.a(VipUser.class)).getUserid();

        // Matches rows whether vipid was stored bare or quoted, e.g. vipid 42 gives "(vipid=42) or
        // (vipid='42')".
        String whereClause = "(vipid=" + vipid + ") or (vipid='" + vipid + "')";
        repository.deleteBy(whereClause);

        // The empty list built above is replaced by the response's list, which may be null; in
        // that case the member keeps no entries.
        listOftenUse = oftenUseChange.getOftenUses();

        if (listOftenUse != null) {

            for (OftenUse oftenUse : listOftenUse) {

                // Each entry is stamped with the current member id before saving, so the next
                // delete for this member finds it.
                oftenUse.setVipid(vipid);
                repository.save(oftenUse);

            }
            // register is called once, after all saves, and is skipped when the list is null.
            repository.register();
        }

        Intent intent = new Intent(activity, AddRiderActivity.class);
        intent.putExtra("source",
                "orderforme");
        // The contact person is put into shared state before the activity starts.
        CoachAppState.contactPerson = activity.buildContactPerson();

        activity.startActivity(intent);
    }

    @Override
    protected void onFailure(String msg) {
        cn.ralledor.sxphone.storage.EntityRepository repository = new cn.ralledor.sxphone.storage.EntityRepository<OftenUse>(OftenUse.class);

        String vipid = (session.a(VipUser.class)).getUserid();
        String whereClause = "(vipid=" + vipid
                + ") or (vipid='" + vipid
                + "')";
        // On failure the member's entries are deleted without replacement, leaving none stored
        // locally.
        repository.deleteBy(whereClause);
        repository.register();
        Intent intent = new Intent(activity,
                AddRiderActivity.class);
        intent.putExtra("source",
                "orderforme");
        CoachAppState.contactPerson = activity.buildContactPerson();

        activity.startActivity(intent);
    }

    @Override
    protected void onMessage(Message msg) {
    }
}
