/*
 * Shares a ShareBean to Sina Weibo. onCreateFinish shows a progress dialog, reads the bean from
 * the "shareactivity" extra, registers with the Weibo client and sends the share at once; it
 * closes the screen if that throws. The Weibo client reports back through onNewIntent, which
 * passes the intent to the API. The result callback a(...) then shows a toast, may request a share
 * lottery, and closes the screen. onResume closes the screen when the user comes back without any
 * result.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.festicity.bean.ShareBean;
import cn.ralledor.sxphone.coach.festicity.server.LotteryServer;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.a.r;

/**
 * <br>功能描述：分享到新浪微博
 */
public class ShareToWeiboActivity extends BaseActivity implements
		com.sina.weibo.sdk.api.a.h {
	
	// 微博分享接口实例
	private com.sina.weibo.sdk.api.a.i weiboShareAPI; 
	private final static int WEIBO_MSG = 189;
	@com.ta.a.b
	private Button share_toweibo;
	
	private Bitmap shareImg;//分享的图片
	private String title;//分享的标题
	private String  content;//分享的内容
	private String shareUrl = ApiUrls.webUrl;//分享的链接地址
	/**
	 * Counts onResume calls; only resumes after the first one can close the screen.
	 */
	private int isfirst = 0;
	/**
	 * Set by onNewIntent, so that onResume knows the Weibo client has answered.
	 */
	private boolean ishaveresult = false;
	private LotteryServer lotteryServer;
	LoadingDialog2 progressDialog;
	@Override
	public void onCreateFinish() {
		lotteryServer=new LotteryServer();
		progressDialog=new LoadingDialog2(this , lotteryServer);
		// The dialog is dismissed in shareMultiMessage or shareWebpage just before the request is
		// sent.
		progressDialog.show("分享微博...");
		Intent intent = getIntent();
		ShareBean bean = (ShareBean)intent.getSerializableExtra("shareactivity");
		if(bean==null){
			bean = new ShareBean();
		}
		title = bean.getTitle();
		content = bean.getContent();
		shareUrl =  bean.getShareurl();
		
		// The launcher icon is the only image used, both for the image object and for the page
		// object.
		shareImg = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		
		// 创建微博分享接口实例
		weiboShareAPI = r.a(
				ShareToWeiboActivity.this, "YOUR_WEIBO_APP_KEY");
		
		weiboShareAPI.d(); // 注册第三方应用到微博客户端
		
		// Any exception while building or sending the share is printed, and the screen closes.
		try {
			shareMessage();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	
	@Override
	public void setListenerAction(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.share_toweibo:// 检查微博客户端是否已安装且版本支持，否则提示安装最新版的微博客户端
			// Only a failing check gives feedback. When both checks pass the click does nothing,
			// since the share was already sent from onCreateFinish.
			if (!weiboShareAPI.a() || !weiboShareAPI.b()) {
				MyApplication.showToast("请先安装最新的新浪微博客户端");
			}
			break;
			
		}
	}
	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Must be set before the result is handled, so the next onResume does not close the
		// screen.
		ishaveresult=true;
		// 接收微博客户端返回的分享结果
		weiboShareAPI.a(intent, this);
	}
	
	// 微博客户端返回的分享结果回调
	@Override
	public void a(com.sina.weibo.sdk.api.a.e baseRequest) {
		// Codes 0, 1 and 2 map to the success, cancel and failure toasts. Every branch, including
		// unknown codes, ends with finish.
		switch (baseRequest.b) {
		case 0:
			MyApplication.showToast("分享成功");
			// After success, checkLotteryAfterShare is called only when isHomeShown and isChild
			// are both set. The finish below still runs straight after it.
			if(CoachAppState.isHomeShown && CoachAppState.isChild){
				checkLotteryAfterShare();
			}
			finish();
			break;
		case 1:
			MyApplication.showToast("分享被取消");
			finish();
			break;
		case 2:
			MyApplication.showToast("分享失败" );
			finish();
			break;
		default:
			finish();
			break;
		}
	}
	Handler handler = new ShareToWeiboHandler(this);
    
    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     * 微博客户端支持的 API 版本 >= 10351 时同时分享文本、图片和网页，
     * 否则只分享网页。
     */
    private void shareMessage() throws Exception {
        if (weiboShareAPI.c() >= 10351) {
            shareMultiMessage();
        } else {
            shareWebpage();
        }
    }
    
    private void shareMultiMessage() throws Exception{
    	// 初始化微博的分享消息，包含文本、图片和网页
		com.sina.weibo.sdk.api.i weiboMessage = new com.sina.weibo.sdk.api.i();
        weiboMessage.a= createTextObject();
        weiboMessage.b = createImageObject();
        weiboMessage.c = createWebpageObject();
        
        // 初始化从第三方到微博的消息请求
		com.sina.weibo.sdk.api.a.l request = new com.sina.weibo.sdk.api.a.l();
		// Stamps the request with the current time in milliseconds as a string, so each send is
		// told apart by its time.
		request.a = String
				.valueOf(System.currentTimeMillis());
		request.b = weiboMessage;
        
        // The loading dialog closes right before the Weibo client is called.
        if(progressDialog != null){
        	progressDialog.dismiss("分享微博...");
        }
        
        // 发送请求消息到微博，唤起微博分享界面
        weiboShareAPI.a(request);
    }
    
    private void shareWebpage() throws Exception{
    	// 初始化微博的分享消息，只包含网页
		com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();
        weiboMessage.a = createWebpageObject();
        
        // 初始化从第三方到微博的消息请求
		com.sina.weibo.sdk.api.a.j request = new com.sina.weibo.sdk.api.a.j();
		request.a = String
				.valueOf(System.currentTimeMillis());
		request.b = weiboMessage;
        
        if(progressDialog != null){
        	progressDialog.dismiss("分享微博...");
        }
        
        // 发送请求消息到微博，唤起微博分享界面
        weiboShareAPI.a(request);
    }
    
    
    /**
     * 创建文本消息对象。
     * 
     * @return 文本消息对象。
     */
    private TextObject createTextObject() {
        TextObject textObject = new TextObject();
        // Title and content are joined by one space, so "A" and "B" give "A B"; a null part
        // appears as "null".
        textObject.g = title + " " +content;
        return textObject;
    }
    
    /**
     * 创建图片消息对象。
     * 
     * @return 图片消息对象。
     */
    private ImageObject createImageObject() {
        ImageObject imageObject = new ImageObject();
        imageObject.b(shareImg);
        return imageObject;
    }
    
    /**
     * 创建多媒体（网页）消息对象。
     * 
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject createWebpageObject() {
        // The page object is given shareImg and shareUrl, with empty strings for its other text
        // fields.
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.c = com.sina.weibo.sdk.d.f.a();
        mediaObject.d = "";
        mediaObject.e = "";
        mediaObject.a(shareImg);
        mediaObject.a = shareUrl;
        mediaObject.g = "";
        return mediaObject;
    }
    /**
	 * 分享后抽奖逻辑
	 * */
	private void checkLotteryAfterShare(){
		if(CoachAppState.isChild && CoachAppState.isLoggedIn){
			// The lottery id is the text after the last slash of shareUrl, so ".../share/7" gives
			// "7".
			int num = shareUrl.lastIndexOf("/")+1;
			String Lotteryid = shareUrl.substring(num, shareUrl.length());
			lotteryServer.requestShareLottery(Lotteryid, new ShareToWeiboCallback(this));
		}
		else{
			// If either flag is unset, the screen closes without sending a request.
			finish();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume is only counted. A later resume without a result, such as returning
		// here before the Weibo client delivers one, closes the screen.
		if(isfirst>0){
			if(!ishaveresult){
				finish();
			}
		}
		isfirst++;
	}
}
