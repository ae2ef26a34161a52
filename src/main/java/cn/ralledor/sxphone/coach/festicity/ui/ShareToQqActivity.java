/*
 * Shares a ShareBean to QQ Zone through the Tencent SDK. onCreateFinish reads the bean from the
 * "shareactivity" extra and sends the share at once; the share button repeats it with the same
 * fields. Results come back through onActivityResult to iUiListener. shareAfterLottery requests a
 * share lottery using the last segment of targetUrl when CoachAppState.isChild and isLoggedIn are
 * both set.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.festicity.bean.ShareBean;
import cn.ralledor.sxphone.coach.festicity.server.LotteryServer;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class ShareToQqActivity extends BaseActivity {

	private static final String QQAPPID = "YOUR_QQ_APP_ID";
	
	//要分享的内容 
	private String title = null;//分享的标题
	private String summary = null;//分享的摘要
	private String targetUrl = ApiUrls.webUrl;
	private String imageUrl = null;//存放分享的图片地址或url
	
	private int shareType = 1;//分享类型：图文
	
	//IUiListener
	private IUiListener iUiListener = new ShareToQqListener(this);
	
	@com.ta.a.b
	private Button button_toshare;
	
	/**
	 * Static, so one Tencent instance is created on first use and reused by later instances of
	 * this screen.
	 */
	public static Tencent tencent;
	private LotteryServer lotteryServer;
	LoadingDialog2 progressDialog;
	
	@Override
	public void onCreateFinish() {
		lotteryServer = new LotteryServer();
		progressDialog = new LoadingDialog2(this, lotteryServer);
		Intent intent = getIntent();
		ShareBean bean = (ShareBean)intent.getSerializableExtra("shareactivity");
		// A missing extra falls back to a new ShareBean, so title, summary and targetUrl take
		// whatever its getters return by default.
		if(bean==null){
			bean = new ShareBean();
		}
		title = bean.getTitle();
		summary = bean.getContent();
		targetUrl = bean.getShareurl();
		
		shareType = 1;
		// The image is always the logo under ApiUrls.webUrl, whatever the bean holds.
		imageUrl = ApiUrls.webUrl + "public/www/images/logo.png";
		
		if(tencent == null){
        	tencent = Tencent.createInstance(QQAPPID, this);
        }
		shareToQzone();
	}

	@Override
	public void setListenerAction(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.button_toshare:
			shareToQzone();
			break;

		}
	}

	/**
	  * 功能描述：分享到QQ空间
	 */
	private void shareToQzone(){
		Bundle params = new Bundle();
		params.putInt("req_type", shareType);
		params.putString("title", title);//分享的标题
		params.putString("summary", summary);//摘要
		params.putString("targetUrl", targetUrl);//内容地址
		
		//图片地址ArrayList
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(imageUrl);
		params.putStringArrayList("imageUrl", imageUrls);
		
		tencent.shareToQzone(this, params, iUiListener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result closes the screen, but the data is still forwarded to
		// tencent.onActivityResult. Other non-OK codes are forwarded without closing.
		if(resultCode == RESULT_OK){
			Tencent.handleResultData(data, iUiListener);
		}else{
			if(resultCode == RESULT_CANCELED){
				finish();
			}
			tencent.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	final void shareAfterLottery(){
		if(CoachAppState.isChild && CoachAppState.isLoggedIn){
			// The id is everything after the last slash, so ".../lottery/42" gives "42". A URL
			// with no slash gives the whole string, and one ending in a slash gives "".
			int num = targetUrl.lastIndexOf("/")+1;
			String Lotteryid = targetUrl.substring(num, targetUrl.length());
			lotteryServer.requestShareLottery(Lotteryid, new ShareToQqHandler(this));
		}else{
			// Otherwise no lottery is requested, and the title bar's right-button action runs with
			// btn_right.
			titleRightonClick(btn_right);
		}
	}
}
