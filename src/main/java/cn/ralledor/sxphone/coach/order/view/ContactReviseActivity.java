/*
 * Screen for editing an order contact person. onResume fills the fields from the "melist" string
 * list in the launching intent. On OK it validates the name, the phone and an optional email. It
 * then stores a new OrderContactPerson in CoachAppState.contactPerson and finishes. Unlike
 * ContactFragment, the ID number is copied without checks and an empty email is accepted.
 */
package cn.ralledor.sxphone.coach.order.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.tool.StringValidator;
import cn.ralledor.sxphone.app.util.CommonUtils;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.bean.OrderContactPerson;

import java.util.ArrayList;

public class ContactReviseActivity extends BaseActivity {
    @com.ta.a.b private Button btn_cance;
    @com.ta.a.b private Button btn_ok;

    private EditText et_name,et_phone,et_card_num,et_email;
    private LinearLayout ll1,ll2;

    /**
     * These hold the values last read on OK and start empty.
     */
    private String card = "",phone = "",name = "",email = "";

    private EmptyMarker mListener;

    @Override
    public void onCreateFinish() {
        setTitle("修改联系人", R.drawable.back, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // The list is read by position: 0 name, 1 ID number, 2 phone, 3 email. It must hold at
        // least four entries, or get throws IndexOutOfBoundsException.
        ArrayList<String> melist = intent.getStringArrayListExtra("melist");

        et_name.setText(valueOrEmpty(melist.get(0)));
        et_phone.setText(valueOrEmpty(melist.get(2)));
        et_card_num.setText(valueOrEmpty(melist.get(1)));
        et_email.setText(valueOrEmpty(melist.get(3)));
    }

    private String valueOrEmpty(String s) {
        return StringUtils.isEmptyOrNull(s) ? "" : s;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public void setListenerAction(View v) {
        // Only btn_ok is handled, and clicks on other views do nothing here.
        switch (v.getId()) {
            case R.id.btn_ok:
                name = et_name.getText().toString();
                card = et_card_num.getText().toString();
                phone = et_phone.getText().toString();
                email = et_email.getText().toString();

                if (TextUtils.isEmpty(name)) {
                    MyApplication.showToast("订单联系人姓名不能为空!");
                    et_name.requestFocus();
                    return;
                }
                if(StringValidator.containsSpace(name)){
                    MyApplication.showToast("订单联系人姓名不可以包含空格,请重新填写!");
                    et_name.setFocusable(true);
                    return;
                }
                if(StringValidator.containsDigit(name)){
                    MyApplication.showToast("订单联系人姓名不可以包含数字,请重新填写!");
                    et_name.setFocusable(true);
                    return;
                }
                if(StringValidator.isEnglish(name)&&(name.length()<4||name.length()>30))
                {
                    MyApplication.showToast("订单联系人英文姓名4~30个英文!");
                    et_name.requestFocus();
                    return;
                }
                // As in the fragment, a name classed as neither English nor Chinese skips both
                // length bounds.
                if(StringValidator.isChinese(name)&&(name.length()<2||name.length()>15))
                {
                    MyApplication.showToast("订单联系人中文姓名2~15个汉字!");
                    et_name.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    MyApplication.showToast("订单联系人手机号不能为空!");
                    et_phone.requestFocus();
                    return;
                }
                if(StringValidator.containsSpace(phone)){
                    MyApplication.showToast("订单联系人手机号不可以包含空格!");
                    et_phone.setFocusable(true);
                    return;
                }
                if(StringValidator.containsSpecialChar(phone)){
                    MyApplication.showToast("订单联系人手机号不可以包含特殊字符!");
                    et_phone.setFocusable(true);
                    return;
                }
                if(!(StringValidator.isMobileNumber(phone)))
                {
                    MyApplication.showToast("订单联系人手机格式不正确!");
                    et_phone.requestFocus();
                    return;
                }

                // Email checks run only when something was typed, so an empty email is stored as
                // "".
                if (email!=null&& email.length() > 0) {
                    if(StringValidator.containsSpace(email)){
                        MyApplication.showToast("订单联系人邮箱不可以包含空格!");
                        et_email.setFocusable(true);
                        return;
                    }

                    if (!(CommonUtils.isValidEmail(email))) {
                        MyApplication.showToast("订单联系人邮箱格式不正确!");
                        et_email.requestFocus();
                        return;
                    }
                }
                OrderContactPerson rider = new OrderContactPerson();
                // The ID number is stored exactly as typed, with no validation.
                rider.setPassengerIdnum(card);
                rider.setIssavepassenger("true");
                rider.setPassengeremail(email);
                rider.setPassengername(name);
                rider.setPassengerphone(phone);

                // The result is handed back through the static CoachAppState.contactPerson rather
                // than an activity result.
                CoachAppState.contactPerson=rider;
                // The keyboard is hidden while this activity's window still holds focus, before
                // finish closes it.
                hideKeyboard();
                finish();
                break;
        }
    }
}
