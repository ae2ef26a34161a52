/*
 * Choice screen for where to share a ShareBean: WeChat friends, WeChat moments, Sina Weibo or QQ
 * Zone, or cancel. onCreate builds the bean from the "sharebean" extra or from app defaults, and
 * registers with the WeChat API. onClick then starts the matching share screen with the bean under
 * the "shareactivity" extra and closes this one. Every close goes through the overridden finish,
 * so the slide-out animation always plays.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.festicity.bean.ShareBean;
import cn.ralledor.sxphone.wxapi.WXEntryActivity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareToChoiceActivity extends Activity implements View.OnClickListener{
	private LinearLayout ll_shared_weixinfriend;//微信好友
	private LinearLayout ll_shared_weixinquan;//微信朋友圈
	private LinearLayout ll_shared_sina;//新浪微博
	private LinearLayout ll_shared_qqzone;//QQ空间
	
	private TextView shared_cancel;
	
	private IWXAPI wxapi;
	
	private ShareBean shareBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_share_to_choice);
		
		ll_shared_weixinfriend = (LinearLayout) findViewById(R.id.ll_shared_weixinfriend);
		ll_shared_weixinquan = (LinearLayout) findViewById(R.id.ll_shared_weixinquan);
		ll_shared_sina = (LinearLayout) findViewById(R.id.ll_shared_sina);
		ll_shared_qqzone = (LinearLayout) findViewById(R.id.ll_shared_qqzone);
		
		shared_cancel = (TextView) findViewById(R.id.shared_cancel);
		
		ll_shared_weixinfriend.setOnClickListener(this);
		ll_shared_weixinquan.setOnClickListener(this);
		ll_shared_sina.setOnClickListener(this);
		ll_shared_qqzone.setOnClickListener(this);
		shared_cancel.setOnClickListener(this);
		
		Intent intent = getIntent();
		ShareBean bean = (ShareBean) intent.getSerializableExtra("sharebean");
		// Without an extra, the share falls back to the app name, the shared_info text and
		// ApiUrls.webUrl.
		if(bean==null){
			shareBean = new ShareBean();
			shareBean.setTitle(getString(R.string.app_name));
			shareBean.setContent(getString(R.string.shared_info));
			shareBean.setShareurl(ApiUrls.webUrl);
		}else{
			shareBean = bean;
			String url = shareBean.getShareurl();
			// 非完整地址时拼接为分享页面地址
			if(!url.startsWith("http")){
				String shareurl = ApiUrls.shareBaseUrl + url +".html";
				shareBean.setShareurl(shareurl);
			}
		}
		//注册微信
		wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
		wxapi.registerApp("YOUR_WEIXIN_APP_ID");
	}
	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish, so every close of this screen slides out with
		// activity_out_bottom and no enter animation. This includes cancel and closing after a
		// share starts.
		overridePendingTransition(0, R.anim.activity_out_bottom);
	}
	@Override
	public void onClick(View v) {
		// One Intent is filled per branch; the cancel branch leaves it unused.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_shared_weixinfriend://微信好友
			// Only the WeChat branches check for installation. Without WeChat, a toast is shown
			// and this screen stays open.
			if(wxapi.isWXAppInstalled()){
				intent.setClass(this, WXEntryActivity.class);
				// Both WeChat branches send the same extras except "weixinshare", which is
				// "friend" here and "quan" for moments.
				intent.putExtra("isWXLogin", false);
				intent.putExtra("weixinfen", "buySucess");
				intent.putExtra("weixinshare", "friend");
				intent.putExtra("shareactivity", shareBean);
				startActivity(intent);
				finish();
			}else{
				MyApplication.showToast("请安装微信应用");
			}
			
			break;
		case R.id.ll_shared_weixinquan://微信朋友圈
			if(wxapi.isWXAppInstalled()){
				intent.setClass(this, WXEntryActivity.class);
				intent.putExtra("isWXLogin", false);
				intent.putExtra("weixinfen", "buySucess");
				intent.putExtra("weixinshare", "quan");
				intent.putExtra("shareactivity", shareBean);
				startActivity(intent);
				finish();
			}else{
				MyApplication.showToast("请安装微信应用");
			}
			break;
		case R.id.ll_shared_sina://新浪微博
			// The Weibo and QQ branches start their screens without an install check.
			intent.setClass(this, ShareToWeiboActivity.class);
			intent.putExtra("shareactivity", shareBean);
			startActivity(intent);
			finish();
			break;
		case R.id.ll_shared_qqzone://QQ空间
			intent.setClass(this, ShareToQqActivity.class);
			intent.putExtra("shareactivity", shareBean);
			startActivity(intent);
			finish();
			break;
		case R.id.shared_cancel://取消
			finish();
			break;
		}
	}
}
