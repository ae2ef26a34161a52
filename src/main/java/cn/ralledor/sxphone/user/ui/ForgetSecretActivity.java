/*
 * Resets a forgotten password in two steps. The get-code button checks that the username is a
 * mobile number and calls checkUsername; the first commit checks the username and a six-digit code
 * and calls verifyCheckCodeWithListener. The second commit checks the new password twice and calls
 * resetPasswordWithListener. All three requests report to ForgetSecretCallback, and the phone
 * field carries the username from the first step into the second.
 */
package cn.ralledor.sxphone.user.ui;

import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ta.a.b;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.tool.StringValidator;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.CommonUtils;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.user.login.LoginCallback;
import cn.ralledor.sxphone.user.login.UserService;

/**
 * 忘记密码
 */
public class ForgetSecretActivity extends BaseActivity {

    @b
    private EditText et_phone_num;// 用户名

    @b
    private EditText et_check_code;// 输入验证信息

    @b
    private Button btn_commit1;// 提交第一组信息

    @b
    LinearLayout ll_rp_one; //第一个界面
    @b
    LinearLayout ll_rp_two; //第二个界面


    @b
    private EditText et_password;// 输入密码

    @b
    private EditText et_repassword;// 重复输入密码

    @b
    private Button btn_commit2;// 提交第二组数据

    @b
    Button btn_get_code;//获取校验码

    private LinearLayout ll_time_count;// 倒计时
    @b
    private TextView tv_time_count;// 倒计时输入text
    private UserService loginServer;
    /**
     * Set from the username field whenever the first commit or get-code button is pressed; the
     * second commit reuses it without reading the field again.
     */
    private String phone = "";
    private String html;
    private CountDownTimer downTime;
    /**
     * The number formatted into the countdown text at creation.
     */
    int timeCount = 180;
    String checkCode = null;

    LoadingDialog2 progressDialog;

    /**
     * One callback serves the username check, code verification and password reset requests.
     */
    private LoginCallback handler = new ForgetSecretCallback(this);

    @Override
    public void onCreateFinish() {
        showTitle(getString(R.string.title_forget_secret));
        loginServer = new UserService();
        progressDialog = new LoadingDialog2(this, loginServer);

        String tempStr = getString(R.string.time_count_down);
        // time_count_down is a format string that may hold HTML markup; timeCount fills it, e.g.
        // 180, and Html.fromHtml renders the markup before the row is hidden.
        tv_time_count.setText(Html.fromHtml(String.format(tempStr, timeCount)));
        ll_time_count.setVisibility(View.GONE);
    }

    @Override
    public void setListenerAction(View v) {

        switch (v.getId()) {
            case R.id.btn_commit1: {// 提交信息
                phone = et_phone_num.getText().toString();
                String checkCode = et_check_code.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    MyApplication.showToast("请输入用户名");
                    et_phone_num.requestFocus();
                    return;
                } else if (StringValidator.containsSpace(phone)) {
                    MyApplication.showToast("用户名不可以包含空格,请重新填写");
                    et_phone_num.setFocusable(true);
                    return;
                } else if (!StringValidator.isMobileNumber(phone) && !CommonUtils.isValidEmail(phone)) {
                    MyApplication.showToast("用户名格式不正确");
                    et_phone_num.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(checkCode)) {
                    MyApplication.showToast("请输入校验码");
                    et_check_code.requestFocus();
                    return;
                } else if (StringValidator.containsSpace(checkCode)) {
                    MyApplication.showToast("校验码不可以包含空格,请重新填写");
                    et_check_code.setFocusable(true);
                    return;
                } else if(checkCode.matches("^\\d{6}$")){
                    loginServer.verifyCheckCodeWithListener(phone, checkCode, handler);
                    et_check_code.setText("");
                }else{
                    MyApplication.showToast("校验码填写错误，请重输入");
                    return;
                }

                break;
            }
            case R.id.btn_commit2: {// 提交信息
                String pwd = et_password.getText().toString();
                String checkPwd = et_repassword.getText().toString();
                int pwdLength = pwd.length();
                if (TextUtils.isEmpty(pwd)) {
                    MyApplication.showToast("请设置新密码");
                    return;
                } else if (StringValidator.containsSpace(pwd)) {
                    MyApplication.showToast("密码不可以包含空格,请重新填写");
                    et_password.setFocusable(true);
                    return;
                }
                // A password outside 6 to 20 characters clears both password fields so they are
                // typed again together.
                if (pwdLength < 6 || pwdLength > 20) {
                    MyApplication.showToast("密码长度应为6~20个字符");
                    et_password.setText("");
                    et_repassword.setText("");
                    et_password.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(checkPwd)) {
                    MyApplication.showToast("请再次输入密码");
                    et_repassword.requestFocus();
                    return;
                }
                // A mismatch also clears both fields and returns focus to the first.
                if (null != pwd && !pwd.equals(checkPwd)) {
                    MyApplication.showToast("两次密码输入不一致");
                    et_password.setText("");
                    et_repassword.setText("");
                    et_password.requestFocus();
                    return;
                }
                // phone is passed as both the first and second argument.
                loginServer.resetPasswordWithListener(phone, phone, pwd, checkCode, handler);
                break;
            }
            case R.id.btn_get_code:// 获取校验码
                phone = et_phone_num.getText().toString();
                // An empty or badly formed number only shows a toast and reaches break, and a
                // number with spaces returns, so no request is sent in those cases.
                if (TextUtils.isEmpty(phone)) {
                    MyApplication.showToast("请输入用户名");
                    et_phone_num.requestFocus();
                } else if (StringValidator.containsSpace(phone)) {
                    MyApplication.showToast("用户名不可以包含空格,请重新填写");
                    et_phone_num.setFocusable(true);
                    return;
                } else if (!StringValidator.isMobileNumber(phone)) {
                    MyApplication.showToast("用户名格式不正确");
                    et_phone_num.requestFocus();
                } else {
                    loginServer.checkUsername(phone, handler);
                    // The button stays disabled after the request is sent, so further taps cannot
                    // send another check.
                    btn_get_code.setEnabled(false);
                }
                break;

        }

    }

    /**
     * Sets the title with the back icon and 0 as the third argument.
     */
    final void showTitle(String contain) {
        setTitle(contain, R.drawable.back_btn, 0);
    }


}
