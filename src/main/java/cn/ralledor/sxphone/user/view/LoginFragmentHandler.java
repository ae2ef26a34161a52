/*
 * Acts on UserService results for LoginFragment, reading and changing the fragment's
 * package-private fields and views directly. Most callbacks are empty. Those with bodies show or
 * dismiss the progress dialog, turn the image captcha on or off, send a mobile-number user to
 * registration on error, and complete a successful login. That last step saves the user, fills
 * blank contact fields and routes on by hosting activity and LoginFragment.targetPage.
 */
package cn.ralledor.sxphone.user.view;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.tool.StringValidator;
import cn.ralledor.sxphone.app.util.CommonUtils;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.ui.OrderActivity;
import cn.ralledor.sxphone.coach.order.ui.OrderForMeActivity;
import cn.ralledor.sxphone.coach.order.ui.VipFindOrderActivity;
import cn.ralledor.sxphone.storage.SharedPrefsStore;
import cn.ralledor.sxphone.ui.HomeGroupActivity;
import cn.ralledor.sxphone.user.bean.ResetPasswordUse;
import cn.ralledor.sxphone.user.bean.VipUser;
import cn.ralledor.sxphone.user.login.CaptchaLoader;
import cn.ralledor.sxphone.user.ui.MyBus365Activity;
import cn.ralledor.sxphone.user.ui.RegisterActivity;

class LoginFragmentHandler extends cn.ralledor.sxphone.user.login.LoginCallback {

	/**
	 * Every callback reaches through this reference to the fragment's fields, views and hosting
	 * activity.
	 */
	final LoginFragment loginFragment;

	LoginFragmentHandler(LoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}

	@Override
	protected void onStart() {
		
	}

	@Override
	protected void onCompleted() {
		
	}

	@Override
	protected void onResult(String result) {
		
	}

	@Override
	protected void onNotify(String msg) {
		
	}

	@Override
	protected void onResetPassword(ResetPasswordUse szUser) {
		
	}

	@Override
	protected void onUnknownMessage(Message msg) {
		
	}

	@Override
	protected void onFailure() {

	}

	@Override
	protected void onError(String errorMsg){
		// Uses the phone that attemptLogin last read and passes errorMsg as the userId extra.
		// Request code 1 sends the registration result back to LoginFragment.onActivityResult.
		if (StringValidator.isMobileNumber(loginFragment.phone)) {
			Intent intent = new Intent(loginFragment.activity, RegisterActivity.class);
			intent.putExtra("userId", errorMsg);
			intent.putExtra("phone", loginFragment.phone);
			intent.putExtra("password", loginFragment.password);
			loginFragment.startActivityForResult(intent, 1);
		} else {
			MyApplication.showToast("请您在网站上激活该用户");
		}

	}

	@Override
	protected void onInfo(String msg) {

		// The dialog is shown only while the fragment still has its activity.
		if (loginFragment.activity != null)
			loginFragment.progressDialog.show(msg);
	}

	@Override
	protected void onWarning(String msg) {
		try{
			// Any exception from dismissing the dialog is printed and ignored.
			loginFragment.progressDialog.dismiss(msg);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 根据返回结果决定是否需要图片验证码
	 */
	@Override
	protected void onSubmitted(String msg) {
		// Only the literal "loginerrorcount" turns the captcha on: the row appears and a new image
		// loads. Any other message turns it off. Both branches clear the password and captcha
		// fields.
		if ("loginerrorcount".equals(msg)) {
			loginFragment.isimagecode = true;
			loginFragment.ll_imageCode.setVisibility(View.VISIBLE);
			new CaptchaLoader().loadValidateImage(loginFragment.img_imageCode);
			//请求图片验证码后，清空之前的输入内容，使其可以重新输入
			loginFragment.et_password.setText("");
			loginFragment.et_imageCode.setText("");
		} else {
			loginFragment.isimagecode = false;
			loginFragment.ll_imageCode.setVisibility(View.GONE);
			loginFragment.et_password.setText("");
			loginFragment.et_imageCode.setText("");
		}
	}
	
	@Override
	protected void onUserLoaded(VipUser user) {
		// Stops the SMS handler's pending messages and sets wechatCode to null so onResume no
		// longer asks for a WeChat token; only then is the user marked as logged in.
		CoachAppState.isLocationEnabled = false;
		loginFragment.dHandler.removeCallbacksAndMessages(null);
		CoachAppState.wechatCode = null;// 把微信的code置为null;
		CoachAppState.isLoggedIn = true;
		// 保存登陆后的用户信息
		SharedPrefsStore store = MyApplication.loadLocalUser();
		// The user is written into the local store and saved before the success toast is shown.
		store.setVipUser(user);
		String username = user.getUsername();
		MyApplication.savePrefsStore(store);
		MyApplication.showToast("登录成功");
		//联系人办理登录后自动填充登录人的信息
		if(CoachAppState.contactPerson.getPassengername()==null||"".equals(CoachAppState.contactPerson.getPassengername())){
			// This block and the next three fill a contact field from the user only when it is
			// null or empty, so values already entered are kept.
			CoachAppState.contactPerson.setPassengername(user.getRealname());
		}
		if(CoachAppState.contactPerson.getPassengerphone()==null||"".equals(CoachAppState.contactPerson.getPassengerphone())){
			CoachAppState.contactPerson.setPassengerphone(user.getPhonenum());
		}
		if(CoachAppState.contactPerson.getPassengerIdnum()==null||"".equals(CoachAppState.contactPerson.getPassengerIdnum())){
			CoachAppState.contactPerson.setPassengerIdnum(user.getUserid());
		}
		if(CoachAppState.contactPerson.getPassengeremail()==null||"".equals(CoachAppState.contactPerson.getPassengeremail())){
			CoachAppState.contactPerson.setPassengeremail(user.getEmail());
		}
		// After popping the fragment, setMsg always gets 3, then 51 when the username is an email
		// or mobile number and 50 otherwise.
		loginFragment.getFragmentManager().popBackStack();
		loginFragment.activity.setMsg(user, 3);
		if (CommonUtils.isValidEmail(username)
				|| StringValidator.isMobileNumber(username))
			loginFragment.activity.setMsg(user, 51);
		else
			loginFragment.activity.setMsg(user, 50);
		loginFragment.activity.setTitle("登录", 2131165317, 0);
		// The title follows the hosting activity; OrderForMeActivity also reloads its user info
		// and contact fields.
		if (loginFragment.activity instanceof OrderActivity) {
			loginFragment.activity.setTitle(loginFragment.getString(2131427633));
			loginFragment.hideKeyboard();
		} else if (loginFragment.activity instanceof MyBus365Activity) {
			loginFragment.activity.setTitle("账户信息");
		} else if (loginFragment.activity instanceof VipFindOrderActivity) {
			loginFragment.activity.setTitle("汽车票订单");
		} else if (loginFragment.activity instanceof OrderForMeActivity) {
			loginFragment.activity.setTitle("申请订单");
			((OrderForMeActivity) loginFragment.activity).initUserInfo();
			((OrderForMeActivity) loginFragment.activity).restoreContactFields();
		} else {

			// On other hosts a static loginCallback takes priority. Otherwise "HomeGroupActivity"
			// opens the home screen, a target contained in "MyBus365" opens home with
			// homegroup_tag 4, and anything else finishes the activity. For example, the default
			// "Home" matches neither, so the activity finishes.
			if (LoginFragment.loginCallback != null) {
				LoginFragment.loginCallback.onDone();
			} else if ("HomeGroupActivity".equals(LoginFragment.targetPage)) { // 默认跳转至主页
				loginFragment.activity.startOneActivity(HomeGroupActivity.class);
			} else if ("MyBus365".contains(LoginFragment.targetPage)) {
				Intent intent = new Intent();
				intent.setClass(loginFragment.activity, HomeGroupActivity.class);
				intent.putExtra("homegroup_tag", 4);
				loginFragment.startActivity(intent);
			}else {
				loginFragment.activity.finish();
			}

		}

	}
	
}
