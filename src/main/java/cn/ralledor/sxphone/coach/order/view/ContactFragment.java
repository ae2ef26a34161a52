/*
 * Form fragment for entering an order contact person. initData fills the four fields from the
 * messenger's pending object, and onFocusChange collapses layout blocks while the name or phone
 * field has focus. On OK the fields are checked in the order name, ID number, phone, email,
 * stopping at the first failure with a toast. Only when every check passes does it pop the back
 * stack, post a new OrderContactPerson through the messenger and save it to the local user. Cancel
 * pops the back stack without sending anything.
 */
package cn.ralledor.sxphone.coach.order.view;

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
import cn.ralledor.sxphone.app.util.IdCardUtils;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.view.BaseFragment;
import cn.ralledor.sxphone.coach.order.bean.OrderContactPerson;

public class ContactFragment extends BaseFragment implements View.OnFocusChangeListener {
    @com.ta.a.b private Button btn_cance;
    @com.ta.a.b private Button btn_ok;
    private EditText et_name,et_phone,et_card_num,et_email;
    private LinearLayout ll1,ll2;

    @Override
    protected void initData() {
        // getMsg returns null when nothing was passed, leaving the fields as they are; any other
        // type than OrderContactPerson would fail the cast.
        Object obj = messenger.getMsg();
        if (obj != null) {
            OrderContactPerson person = (OrderContactPerson) obj;
            et_name.setText(valueOrEmpty(person.getPassengername()));
            et_phone.setText(valueOrEmpty(person.getPassengerphone()));
            et_card_num.setText(valueOrEmpty(person.getPassengerIdnum()));
            et_email.setText(valueOrEmpty(person.getPassengeremail()));
        }

        // Focus goes to the phone field whether or not values were filled in.
        et_phone.requestFocus();
    }

    /**
     * Values that StringUtils.isEmptyOrNull flags become "", and other values pass unchanged.
     */
    private String valueOrEmpty(String s) {
        return StringUtils.isEmptyOrNull(s)? "" : s;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Zero-size LayoutParams hide a block while a field has focus, and
        // MATCH_PARENT/WRAP_CONTENT restores it when focus leaves.
        switch (v.getId()) {
        // Name focus changes both ll2 and ll1, while phone focus changes only ll1.
        case R.id.et_rider_user_name:
            if (hasFocus) {
                LinearLayout.LayoutParams hear_ll_param=new LinearLayout.LayoutParams(0,0);
                ll2.setLayoutParams(hear_ll_param);
            }
            else{
                LinearLayout.LayoutParams hear_ll_param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                ll2.setLayoutParams(hear_ll_param);
            }
            // falls through: ll1 changes as well
        case R.id.et_rider_phone:
            if (hasFocus) {
                LinearLayout.LayoutParams hear_ll_param=new LinearLayout.LayoutParams(0,0);
                ll1.setLayoutParams(hear_ll_param);
            } else {
                LinearLayout.LayoutParams hear_ll_param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                ll1.setLayoutParams(hear_ll_param);
            }
            break;
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                .getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_cancel:
            // The back stack is popped before the keyboard is hidden.
            getFragmentManager().popBackStack();
            hideKeyboard();
            break;
        case R.id.btn_ok:
            String name = et_name.getText().toString();
            String iden = et_card_num.getText().toString();
            String phone = et_phone.getText().toString();
            String email = et_email.getText().toString();

            if (TextUtils.isEmpty(name)) {
                MyApplication.showToast("请输入姓名");
                et_name.requestFocus();
                return;
            }

            if(StringValidator.containsSpace(name)){
                MyApplication.showToast("姓名不可以包含空格,请重新填写");
                et_name.setFocusable(true);
                return;
            }
            if(StringValidator.containsDigit(name)){
                MyApplication.showToast("姓名不可以包含数字,请重新填写");
                et_name.setFocusable(true);
                return;
            }
            // Length bounds apply only when StringValidator classes the name as English (4 to 30)
            // or Chinese (2 to 15); a name classed as neither passes at any length. For example,
            // "Li" is rejected as English and "张三" passes.
            if(StringValidator.isEnglish(name)&&(name.length()<4||name.length()>30))
            {
                MyApplication.showToast("英文姓名4~30个英文");
                et_name.requestFocus();
                return;
            }
            if(StringValidator.isChinese(name)&&(name.length()<2||name.length()>15))
            {
                MyApplication.showToast("中文姓名2~15个汉字");
                et_name.requestFocus();
                return;
            }


            // Here the ID number is required and validated, unlike in ContactReviseActivity.
            if(TextUtils.isEmpty(iden))
            {
                MyApplication.showToast("请输入身份证号码");
                et_card_num.requestFocus();
                return;
            }
            if(StringValidator.containsSpace(iden)){
                MyApplication.showToast("身份证号码不可以包含空格,请重新填写");
                et_card_num.setFocusable(true);
                return;
            }
            if(StringValidator.containsSpecialChar(iden)){
                MyApplication.showToast("身份证号码不可以包含特殊字符,请重新填写");
                et_card_num.setFocusable(true);
                return;
            }
            // IdCardUtils.isValid has the final say after the space and special-character checks.
            if(!(IdCardUtils.isValid(iden)))
            {
                MyApplication.showToast("请输入18位合法证件号");

                et_card_num.requestFocus();
                return;
            }

            if (TextUtils.isEmpty(phone)) {
                MyApplication.showToast("请输入手机号");
                et_phone.requestFocus();
                return;
            }
            if(StringValidator.containsSpace(phone)){
                MyApplication.showToast("手机号不可以包含空格,请重新填写");
                et_phone.setFocusable(true);
                return;
            }
            if(StringValidator.containsSpecialChar(phone)){
                MyApplication.showToast("手机号不可以包含特殊字符,请重新填写");
                et_phone.setFocusable(true);
                return;
            }
            if(!(StringValidator.isMobileNumber(phone)))
            {
                MyApplication.showToast("手机格式不正确");
                et_phone.requestFocus();
                return;
            }

            // Email is mandatory in this form, whereas the revise screen accepts an empty one.
            if (TextUtils.isEmpty(email)) {
                MyApplication.showToast("请输入邮箱");
                et_email.requestFocus();
                return;
            }
            if(StringValidator.containsSpace(email)){
                MyApplication.showToast("邮箱不可以包含空格,请重新填写");
                et_email.setFocusable(true);
                return;
            }
            if (!(CommonUtils.isValidEmail(email))) {
                MyApplication.showToast("邮箱格式不正确");
                et_email.requestFocus();
                return;
            }

            // The fragment is removed only after every field has passed.
            getFragmentManager().popBackStack();

            OrderContactPerson rider = new OrderContactPerson();
            rider.setPassengerIdnum(iden);
            // The save flag is stored as the string "true".
            rider.setIssavepassenger("true");
            rider.setPassengeremail(email);
            rider.setPassengername(name);
            rider.setPassengerphone(phone);

            // The person goes back to the caller under code 1 and is also persisted on the local
            // user.
            messenger.setMsg(rider, 1);
            MyApplication.loadLocalUser().saveContactPerson(rider);

            hideKeyboard();
            break;
        }
    }
}
