/*
 * Runs the login screen. It checks the account name, the password and, when the server has asked
 * for one, an image captcha, then passes them to UserService.login with a LoginFragmentHandler
 * that reacts to the result. The same screen can switch between password login and
 * phone-plus-SMS-code login by reshaping the password field, and it offers WeChat, QQ and Weibo
 * sign-in. WeChat sign-in spans activities: the button opens WXEntryActivity, and onResume later
 * finds the returned code in CoachAppState.wechatCode and asks UserService for a token. State is
 * shared through static fields here and in CoachAppState, which the handler updates after a
 * successful login.
 */
package cn.ralledor.sxphone.user.view;

import android.content.Intent;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.tool.StringValidator;
import cn.ralledor.sxphone.app.util.CommonUtils;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.util.VerifyHandler;
import cn.ralledor.sxphone.app.view.BaseFragment;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.help.ui.WebHelpActivity;
import cn.ralledor.sxphone.coach.order.ui.OrderActivity;
import cn.ralledor.sxphone.coach.order.ui.OrderForMeActivity;
import cn.ralledor.sxphone.user.login.CaptchaLoader;
import cn.ralledor.sxphone.user.login.UserService;
import cn.ralledor.sxphone.user.login.VerifyCodeService;
import cn.ralledor.sxphone.user.ui.ForgetSecretActivity;
import cn.ralledor.sxphone.user.ui.RegisterActivity;
import cn.ralledor.sxphone.wxapi.WXEntryActivity;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  登录界面
 *
 */
public final class LoginFragment extends BaseFragment {
    /**
     * setLoginAlpha dims this button to half opacity while the account field is blank;
     * setLoginAlpha checks for null before touching it.
     */
    @com.ta.a.b
    private Button btn_login;
    /**
     * 返回进入登录界面的前一个页面
     */
    public static String targetPage = "Home";
    EditText et_name, et_password, et_imageCode;
    LinearLayout ll_imageCode;
    private LinearLayout ll_third_login;
    private LinearLayout third_login_branches;
    /**
     * These hold the values last read by attemptLogin; LoginFragmentHandler.onError reuses them to
     * prefill the registration screen.
     */
    String phone, password;//手机号码
    private String imagecode;
    @com.ta.a.b
    ImageView img_imageCode,img_clear;
    @com.ta.a.b
    TextView tv_domain_Password;
    @com.ta.a.b
    private TextView tv_domain_phonepassword, tv_Forgot_Password;
    UserService loginServer;
    private VerifyCodeService dps; 
    @com.ta.a.b
    private Button btn_no_login, btn_cannot_login;//cannot_login:不能登录
    @com.ta.a.b
    private Button btn_qq_login, btn_weixin_login, btn_weibo_login;
    TextView registerText;
    @com.ta.a.b
    private TextView tv_sigh_up, tv_normal_login;//sigh_up 注册

    /**
     * Passed to VerifyCodeService when an SMS code is sent; its pending messages are cleared in
     * onDestroyView and after a successful login.
     */
    VerifyHandler dHandler = new CountdownHandler(this);//验证处理
    /**
     * One callback object serves both the password login and the WeChat token request, so both
     * outcomes arrive in the same handler methods.
     */
    cn.ralledor.sxphone.user.login.LoginCallback handler = new LoginFragmentHandler(
            this);
    /**
     * Seconds shown on the SMS code button; sendVerifyCode sets it to 180 before the request goes
     * out.
     */
    int timeCount;
    // 第三方登陆
    private IWXAPI wxapi;
    private static QQAuth mQQAuth;
    /**
     * Static holder for the last WeChat token URL built by requestWeixinToken.
     */
    private static String get_access_token = "";
    private String myQQAppId;
    String qqopenid;
    UserInfo mInfo = null;

    private WeiboAuthListener authListener;
    private com.sina.weibo.sdk.a.b weiboAuth;
    long sinaOpenId;
    /**
     * 登录回调,如果是定制化的登录，
     * 需要就回调对象传入
     */
    public static LoginDoneListener loginCallback;
    /**
     * LoginFragmentHandler.onSubmitted sets this; while it is true, attemptLogin also rejects an
     * empty captcha or one with spaces.
     */
    Boolean isimagecode = false;//是否需要图片验证码
    LoadingDialog2 progressDialog;

    /**
     * A template: requestWeixinToken swaps the uppercase words APPID, SECRET and CODE for real
     * values with String.replace.
     */
    public static String accessTokenUrl = "https://api.weixin.qq.com/sns/" +
            "oauth2/access_token?appid=" +
            "APPID&secret=SECRET&code=" +
            "CODE&grant_type=authorization_code";
    /**
     * A template with ACCESS_TOKEN and OPENID; buildUserInfoUrl writes its filled-in result back
     * into this static field.
     */
    public static String userInfoUrl = "https://api.weixin.qq.com/sns/" +
            "userinfo?access_token=ACCESS_TOKEN&openid=OPENID";

    /**
     * All three listeners exist from construction, before initView wires them to the views.
     */
    private View.OnClickListener olc = new LoginClickListener(this);
    public Runnable countDownRunnable = new CountDownRunnable(this);
	private TextWatcher textWatcher = new LoginInputWatcher(this);//输入的Watcher
    
    /**
     * 进入页面 重置输入的一些内容
     */
    @Override
    protected void initView() {
        activity.setTitle("登录", "", "注册", 2131165317, 0);
        registerText=(TextView) activity.findViewById(2131230835);//注册
        registerText.setOnClickListener(olc);

        // Removes the compound drawables from the register text so that only its text shows.
        registerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // When the host is OrderActivity, the fields stop taking focus on touch and send clicks to
        // olc instead; requestEditFocus can give a field its touch focus back.
        if (activity instanceof OrderActivity) {//如果从订单Activity来
            btn_no_login.setVisibility(View.VISIBLE);
            et_name.setFocusableInTouchMode(false);
            et_password.setFocusableInTouchMode(false);
            et_imageCode.setFocusableInTouchMode(false);
            
            et_name.setOnClickListener(olc);
            et_password.setOnClickListener(olc);
            et_imageCode.setOnClickListener(olc);
        } else if (activity instanceof OrderForMeActivity) {
        } else {
            activity.setTitle(getString(2131427645));
            btn_no_login.setVisibility(View.GONE);
        }
        // Both services are recreated on each initView, and the progress dialog is built around
        // the new loginServer.
        loginServer = new cn.ralledor.sxphone.user.login.UserService();
        dps = new VerifyCodeService();
        
        progressDialog = new LoadingDialog2(getActivity(), loginServer);
        // 注册一个第三方的开放平台
        if (wxapi == null) {
            // Guarded by the null check, so registration with the WeChat API runs once per
            // fragment instance.
            wxapi = WXAPIFactory.createWXAPI(getActivity(),
                    "YOUR_WECHAT_APP_ID", false);
            wxapi.registerApp("YOUR_WECHAT_APP_ID");
        }
        //添加文本监听输入框
        et_name.addTextChangedListener(textWatcher);
        // The same watcher instance is attached to all three fields.
        et_password.addTextChangedListener(textWatcher);
        et_imageCode.addTextChangedListener(textWatcher);
    }

    /**
     * 进入 登录页面， 重置 页面 状态
     */
    @Override
    public void onResume() {
        // Each resume recomputes the shared refresh flag and page index, then continues any
        // pending WeChat login.
        super.onResume();
        //如果“使用常用手机号登录的”可见，就设置手动点击刷新
        if( tv_Forgot_Password.getVisibility() == View.VISIBLE){
        	// The flag follows the current mode: password mode shows the forgot-password link
        	// (true), while phone-code mode hides it (false). The mode switches in onClick set the
        	// same flag.
        	CoachAppState.autoRefresh = true;
        }else{
        	CoachAppState.autoRefresh = false;
        }
        // Each resume sets the shared page index back to 1.
        CoachAppState.currentPage = 1;

        //获取微信的token的过程
        String code = CoachAppState.wechatCode;// 微信的code
        // The code is present after WXEntryActivity returns. onUserLoaded sets it to null, which
        // stops this request on later resumes.
        if (code != null) {
            loginServer.fetchWechatToken(activity, "YOUR_WECHAT_APP_ID",
                    "YOUR_WECHAT_APP_SECRET", code, handler);
        }

        //如果用户名为空就设置透明度低
        if(StringUtils.isEmptyOrNull(et_name.getText().toString().trim())){
        	// For example, a blank or all-space name gives 0.5 opacity, and any other text gives
        	// full opacity.
        	setLoginAlpha(0.5f);
        }else{
        	setLoginAlpha(1);
        }
    }

    /**
     * Undoes the setFocusableInTouchMode(false) from initView and moves focus, including touch
     * focus, into the given field.
     */
    public void requestEditFocus(EditText editView) {
        editView.setFocusable(true);
        editView.setFocusableInTouchMode(true);
        editView.requestFocus();
        editView.requestFocusFromTouch();
    }

    /**
     * @param phone
     * @param password
     * @category 填充手机号和密码;实现自动登陆功能
     */
    public void fillAndLogin(String phone, String password) {
        // Filling the fields fires their text watchers before attemptLogin reads them back.
        // onActivityResult calls this with the credentials that registration returns.
        et_name.setText(phone);
        et_password.setText(password);
        attemptLogin();
    }

    /**
     * 登录验证
     */
    private void attemptLogin() {
        // Checks run in a fixed order: name, then password, then captcha. Each failure shows a
        // toast, usually moves focus, and returns before any request is sent.
        phone = et_name.getText().toString();
        password = et_password.getText().toString();
        imagecode = et_imageCode.getText().toString();//图片验证码
        if (TextUtils.isEmpty(phone)) {
            MyApplication.showToast("请输入用户名");
            et_name.setFocusable(true);
            et_name.requestFocus();
            return;
        }
        if(StringValidator.containsSpace(phone)){ //验证用户名是否存在空格
            MyApplication.showToast("用户名不可以包含空格,请重新填写");
            et_name.setFocusable(true);
            return;
        }
        // The name passes when either check accepts it; the mobile check runs only when the email
        // check fails.
        if (!CommonUtils.isValidEmail(phone)) {
            if (!StringValidator.isMobileNumber(phone)) {
                MyApplication.showToast("用户名不合法");
                et_name.setFocusable(true);
                et_name.requestFocus();
                return;
            }
        }

        if (TextUtils.isEmpty(password)) {
            MyApplication.showToast("请输入密码");
            //密码留空也能保持光标为输入状态
            et_password.setFocusable(true);
            et_password.requestFocus();
            return;
        }
        if(StringValidator.containsSpace(password)){ //验证密码是否存在空格
            MyApplication.showToast("密码不可以包含空格,请重新填写");
            // Unlike the name checks, a bad password is cleared so the user retypes it.
            et_password.setText("");
            et_password.setFocusable(true);
            return;
        }
        // Lengths 6 to 20 pass; for example, 5 or 21 characters clear the field. In phone-code
        // mode the field is capped at 6 digits, so a full 6-digit code passes.
        int passwordLength = password.length();
        if (passwordLength < 6 || passwordLength >20) {
            MyApplication.showToast("密码长度应该为6-20个字符");
            et_password.setText("");
            et_password.requestFocus();
            return;
        }
        /**
         * 验证密码是否包含中文
         */
        if (CommonUtils.containsChinese(password)) {
            MyApplication.showToast("密码不能包含中文字符");
            et_password.setText("");
            et_password.requestFocus();
            return;
        }
        //需要图片验证码的时候才验证他的非空
        if(isimagecode)
        {
        	// Without the captcha flag these checks are skipped, and whatever is in the captcha
        	// field, even empty, is still sent.
        	if (TextUtils.isEmpty(imagecode)){
                MyApplication.showToast("请输入图片验证码");
                et_imageCode.setFocusable(true);
                et_imageCode.requestFocus();
                return;
            }
            if(StringValidator.containsSpace(imagecode)){ //验证图片验证码是否存在空格
                MyApplication.showToast("图片验证码不可以包含空格,请重新填写");
                et_imageCode.setText("");
                et_imageCode.setFocusable(true);
                return;
            }
        }

        // 统计登录点击事件
        com.b.a.b.a(getActivity(), "btn_login_bus365");
        // The client info JSON is rebuilt on every attempt and sent with the credentials; the
        // outcome arrives through handler.
        String clientInfo = MyApplication.buildClientInfoJson();
        loginServer.login(phone, password,imagecode, clientInfo, handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_weixin_login:
                // WeChat login is handed to WXEntryActivity with isWXLogin=true. onResume then
                // picks up the code from CoachAppState.wechatCode.
                if (wxapi.isWXAppInstalled()) {
                    Intent intent = new Intent(getActivity(), WXEntryActivity.class);
                    intent.putExtra("isWXLogin", true);
                    startActivity(intent);
                } else {
                    MyApplication.showToast("该手机没有安装微信客户端");
                }
                break;

            case R.id.btn_qq_login:
                // QQ login is offered only when the QQ app package is installed.
                if (CommonUtils.isPackageInstalled(getActivity(),
                        "com.tencent.mobileqq")) {
                    myQQAppId = "YOUR_QQ_APP_ID";//QQ登陆分配的AppId
                    // A new auth object is created on every tap and kept in the static field; the
                    // login flow starts only when CoachAppState.isLoggedIn is false.
                    mQQAuth = QQAuth.createInstance(
                            myQQAppId,
                            activity);
                    qqopenid = "";
                    mInfo = new UserInfo(activity, mQQAuth.getQQToken());
                    mInfo.toString();
                    if (!CoachAppState.isLoggedIn) {
                        QqLoginListener qqListener = new QqLoginListener(this);
                        mQQAuth.login(activity, "all", qqListener);
                    }
                } else {
                    MyApplication.showToast("该手机没有安装QQ客户端");
                }
                break;
            case R.id.btn_weibo_login:
                // The Weibo object and its listener are created on the first tap and reused on
                // every later tap.
                if (weiboAuth == null) {
                    weiboAuth = new com.sina.weibo.sdk.a.b(
                            activity,
                            "YOUR_WEIBO_APP_KEY",
                            "http://sns.whalecloud.com/sina2/callback",
                            "email,direct_messages_read,direct_messages_write,"
                                    + "friendships_groups_read,friendships_groups_write,"
                                    + "statuses_to_me_read,"
                                    + "follow_app_official_microblog,"
                                    + "invitation_write");

                    authListener = new WeiboAuthListener(this);
                }

                weiboAuth.a( authListener);
                break;
            case R.id.btn_login:// 点击登录按钮
            	// The keyboard is hidden first, so it closes even when validation then fails.
            	hideKeyboard();
                attemptLogin();
                break;
            case R.id.tv_Forgot_Password:// 忘记密码按钮
                startActivity(new Intent(getActivity(), ForgetSecretActivity.class));
                break;
            case R.id.tv_domain_Password:// 验证码按钮
                // A code is sent only for a non-empty mobile number without spaces. The space case
                // returns instead of breaking, which ends onClick the same way because nothing
                // follows the switch.
                String phoneStr = et_name.getText().toString();
                if (TextUtils.isEmpty(phoneStr)) {
                    MyApplication.showToast("请输入手机号码");
                    et_name.requestFocus();
                    break;
                }
                if(StringValidator.containsSpace(phoneStr)){ //验证是否存在空格
                    MyApplication.showToast("输入不可以包含空格,请重新填写");
                    et_name.setFocusable(true);
                    return;
                }
                if (!StringValidator.isMobileNumber(phoneStr)) {
                    MyApplication.showToast("请输入11位有效手机号码");
                    et_name.requestFocus();
                    break;
                }
                sendVerifyCode(phoneStr);
                break;
            case R.id.tv_domain_phonepassword:// 切换为手机号登录
                CoachAppState.autoRefresh = false;
                // Phone-code mode turns the password field into a numeric input capped at 6
                // characters, gives the name field phone input, clears both fields, and hides the
                // third-party row (INVISIBLE keeps its space).
                et_password.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                        6) });//密码最大长度为6
                et_password.setInputType(InputType.TYPE_CLASS_NUMBER);//输入的是数值
                et_password.setHint(2131427473);

                // 设置 手机号码登录的时候 输入框样式为数字
                et_name.setInputType(InputType.TYPE_CLASS_PHONE);

                tv_domain_phonepassword.setVisibility(View.GONE);
                tv_normal_login.setVisibility(View.VISIBLE);
                tv_Forgot_Password.setVisibility(View.GONE);
                tv_domain_Password.setVisibility(View.VISIBLE);
                third_login_branches.setVisibility(View.INVISIBLE);
                et_name.setText("");
                et_password.setText("");
                et_name.setHint("请输入手机号");
                break;
            case R.id.tv_normal_login:// 切换为账号密码登录
                // Password mode restores text password input with a 20-character cap, matching the
                // upper bound in attemptLogin, and shows the third-party row again.
                CoachAppState.autoRefresh = true;
                et_password.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                        20) });//最大长度变为20
                et_password.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                et_password.setHint(2131427472);
                et_name.setInputType(InputType.TYPE_CLASS_TEXT);
                et_name.setText("");
                et_password.setText("");
                et_name.setHint("请输入电子邮箱/手机号");
                third_login_branches.setVisibility(View.VISIBLE);
                tv_domain_phonepassword.setVisibility(View.VISIBLE);
                tv_normal_login.setVisibility(View.GONE);
                tv_Forgot_Password.setVisibility(View.VISIBLE);
                tv_domain_Password.setVisibility(View.GONE);
                break;
            case R.id.tv_sigh_up:// 注册
                // onActivityResult acts on resultCode 1 only, whatever the request code is.
                startActivityForResult(new Intent(getActivity(), RegisterActivity.class), 1);
                break;
            case R.id.btn_no_login:// 返回上一页
                // Pops this fragment off the back stack, restores the title and closes the
                // keyboard.
                getFragmentManager().popBackStack();
                activity.setTitle(getString(2131427633), 2131165317, 0);
                hideKeyboard();
                break;
            case R.id.btn_cannot_login:// 打开帮助页面
                openHelp(4);
                break;

            case R.id.img_imageCode:
                // Loads a fresh captcha image into the view when it is tapped.
                new CaptchaLoader().loadValidateImage(img_imageCode);
                break;
            case R.id.img_clear:
                // Clears only the account field; the password is kept.
                et_name.setText("");
                break;
                default:
            	break;
        }
    }

    /**
     * 拼接获取微信用户信息的URL
     *
     * @param accessToken
     * @param openId
     * @return
     */
    public static String buildUserInfoUrl(String accessToken, String openId) {
        // Each placeholder is URL-encoded before substitution, and the filled-in URL is stored in
        // the static field and returned.
        userInfoUrl = userInfoUrl.replace("ACCESS_TOKEN", urlEncode(accessToken));
        userInfoUrl = userInfoUrl.replace("OPENID", urlEncode(openId));
        return userInfoUrl;
    }

    /**
     * If encoding throws, the input comes back unchanged; a null input makes encode throw, so null
     * is returned. For example, "a b" becomes "a+b" because URLEncoder uses form encoding.
     */
    public static String urlEncode(String str) {
        try {
            str = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 获取微信的access_token和openID，再获取用户信息
     */
    final void requestWeixinToken() {
        HttpClient httpClient = new DefaultHttpClient();
        HttpClient client = new DefaultHttpClient();
        String access_token = "";
        String openid = "";
        try {
            // Fills the template with the app id, the secret and the URL-encoded code, POSTs it
            // synchronously, and on HTTP 200 reads the whole body into one string before parsing
            // it as JSON.
            get_access_token = accessTokenUrl.replace("APPID", "YOUR_WECHAT_APP_ID")
                    .replace("SECRET", "YOUR_WECHAT_APP_SECRET")
                    .replace("CODE", urlEncode(CoachAppState.wechatCode));
            HttpPost post = new HttpPost(get_access_token);
            HttpResponse response = client.execute(post);
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        is));
                String line = null;
                StringBuffer sb = new StringBuffer();
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
                is.close();
                String res = sb.toString();
                JSONObject jo = new JSONObject(res);
                // token
                access_token = (String) jo.get("access_token");
                openid = (String) jo.get("openid");
            } else {
                // Any status other than 200 leaves both the token and the openid empty.
                access_token = "";
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs even after a failure, in which case the token and openid are empty strings.
        fetchWeixinUserInfo(buildUserInfoUrl(access_token, openid));
    }

    /**
     * 获取微信用户信息
     *
     * @param access_token 用户信息请求地址
     */

    private void fetchWeixinUserInfo(String access_token) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            // GETs the given URL and, on HTTP 200, parses openid, nickname and headimgurl from the
            // JSON body. Errors are printed and swallowed.
            HttpGet httpGet = new HttpGet(access_token);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = httpResponse.getEntity();
                InputStream is = entity.getContent();
                // 转化为json对象
                String line = null;
                StringBuffer sb = new StringBuffer();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        is));
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                is.close();
                String res = sb.toString();
                JSONObject jo = new JSONObject(res);

                String openid = (String) jo.get("openid");
                String nickname = (String) jo.get("nickname");
                String headimgurl = (String) jo.get("headimgurl");

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @category 隐藏键盘
     */
    public void hideKeyboard() {
        // Does nothing when no view in the activity holds focus.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(getActivity().INPUT_METHOD_SERVICE);
        View focusView = getActivity().getCurrentFocus();
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    // 接收注册页面传回来的用户信息，用于登录
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Registration returns the phone, the password and a goto target. The target becomes both
        // targetPage and CoachAppState.qrCodeUrl, then the fields are filled and login is
        // attempted at once.
        if (resultCode == 1) {
            String phone = data.getStringExtra("phone");
            String password = data.getStringExtra("password");
            targetPage = data.getStringExtra("goto");
            CoachAppState.qrCodeUrl = targetPage;
            fillAndLogin(phone, password);
        }
    }

    @Override
    public void onDestroy() {
        // Resets the shared flag to true, the value that password mode uses.
        CoachAppState.autoRefresh = true;
        super.onDestroy();
    }

    /**
     * @category 发送手机验证码
     */
    public void sendVerifyCode(String phone) {
        // The code button is disabled before the request, and its text is formatted with the count
        // of 180; nothing in this method enables it again.
        tv_domain_Password.setEnabled(false);
        tv_domain_Password.setClickable(false);
        tv_domain_Password.setBackgroundResource(2131165417);
        timeCount = 180;
        tv_domain_Password.setText(String.format(
                getString(2131427446), timeCount));
        dps.sendDynamicPassword(phone, dHandler);
    }

    /**
     * @category 打开帮助页面
     */
    public void openHelp(int helptag) {
        Intent intent = new Intent(activity, WebHelpActivity.class);
        // The help page receives the tag as the "helptag" extra.
        intent.putExtra("helptag", helptag);
        startActivity(intent);
    }

    /**
     * 设置 登录按钮透明度
     *
     * */
    void setLoginAlpha(float alpha){
    	// setAlpha exists only from API 11, so on older versions the call is skipped, as it is
    	// when the button is null.
    	if (Build.VERSION.SDK_INT >= 11 && btn_login != null) { // SDK >= 3.0 Android
                btn_login.setAlpha(alpha);
        }
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
		// Drops pending messages on both handlers so that no queued callback touches the views
		// after they are destroyed.
		handler.removeCallbacksAndMessages(null);
		dHandler.removeCallbacksAndMessages(null);
    }
}
