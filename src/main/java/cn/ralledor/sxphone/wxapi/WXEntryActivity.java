/*
 * Serves as the WeChat SDK entry point for two flows, chosen by the isWXLogin intent extra. For
 * login it sends an auth request and, on success, stores the returned code in
 * CoachAppState.wechatCode before finishing. For sharing it fills title, text and URL from string
 * resources or intent extras, shows a loading dialog and submits a logo download. The worker posts
 * message 188 to handler, and WxShareHandler then calls sendWebpageShare. WeChat's reply reaches
 * onResp through onNewIntent, and a successful share can start a lottery draw handled by
 * ShareResultHandler.
 */
package cn.ralledor.sxphone.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.ThreadPoolManager;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.festicity.bean.ShareBean;
import cn.ralledor.sxphone.coach.festicity.server.LotteryServer;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Static, so the first onCreateFinish creates it and later activities reuse it, as does the
     * static sendWebpageShare, which needs it set first.
     */
    private static IWXAPI wxapi = null;

    LoadingDialog2 progressDialog;
    /**
     * Same value as the what code that the logo tasks and WxShareHandler use as the literal 188.
     */
    private static final int WEIXIN = 188;
    /**
     * Written by the logo task on a pool thread and read on the handler's thread when the share is
     * built.
     */
    Bitmap bmp = null;
    String weixinsh;
    boolean isWXLogin;

    @com.ta.a.b
    private Button btn_wexinshare_friend;
    @com.ta.a.b
    private Button btn_wexinshare_quan;
    @com.ta.a.b
    private View ll_share_to;
    // 0:微信好友 1:微信朋友圈
    int sso = -1;
    String title;
    String shareURL = ApiUrls.webUrl;
    boolean isHaveResult = false;
    boolean isFriend = false;
    private LotteryServer lotteryServer;
    /**
     * Replaced in onCreateFinish by the weixinfen extra, which may be null, in which case none of
     * the three share branches run.
     */
    private String weixinExtra = "shareputong";

    @Override
    public void onReq(BaseReq req) {
        Logger.error("WXEntryActivity", "onReq:" + req.transaction);
        Logger.error("WXEntryActivity", "onReq:" + req.toString());

    }

    @Override
    public void onResp(BaseResp resp) {

        Logger.error("WXEntryActivity", "onResp:" + resp.errCode);
        isHaveResult = true;
        if (isWXLogin) {
            System.out.println("微信登录onResp");
            // Every login outcome clears isWXLogin and finishes the activity; only ERR_OK does
            // more than show a toast.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    isWXLogin = false;
                    MyApplication.showToast("登陆失败");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    isWXLogin = false;
                    MyApplication.showToast("取消登陆");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    isWXLogin = false;
                    // The auth code is passed on through CoachAppState.wechatCode rather than a
                    // result intent. The cast holds only for login responses.
                    CoachAppState.wechatCode = ((SendAuth.Resp) resp).code;
                    finish();
                    break;
                default:
                    isWXLogin = false;
                    MyApplication.showToast("登陆失败!");
                    finish();
                    break;
            }

        } else {
            System.out.println("微信分享onResp");
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    MyApplication.showToast("分享失败");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    MyApplication.showToast("分享被取消");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    MyApplication.showToast("分享成功");
                    // The lottery draw runs only when both CoachAppState flags hold. finish()
                    // follows at once, so its result arrives while the activity is already
                    // finishing.
                    if (CoachAppState.isHomeShown && CoachAppState.isChild) {
                        fetchCoupon();
                    }
                    finish();
                    break;
                default:
                    MyApplication.showToast("分享失败!");
                    finish();
                    break;
            }

        }
    }

    /**
     * Built during field initialisation with Handler's no-Looper constructor, so it handles
     * messages on the Looper of the thread that constructs the activity. LogoFetchTask and
     * LogoLoader send what 188 here from pool threads.
     */
    Handler handler = new WxShareHandler(this);

    @Override
    public void onCreateFinish() {
        Intent intent = getIntent();
        isWXLogin = intent.getBooleanExtra("isWXLogin", false);
        if (null == wxapi) {// 微信参数设置
            wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            wxapi.registerApp("YOUR_WECHAT_APP_ID");
        }

        if (isWXLogin) {
            System.out.println("微信登录执行了");
            final SendAuth.Req req = new SendAuth.Req();
            // Asks for the snsapi_userinfo scope; the answer comes back through onNewIntent and
            // onResp, where the code is read.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo";
            wxapi.sendReq(req);
        } else {
            System.out.println("微信分享执行了");
            lotteryServer = new LotteryServer();
            progressDialog = new LoadingDialog2(this, lotteryServer);
            weixinsh = "http://www.coachtickets.example网上也可以订汽车票了！Android客户端："
                    + ApiUrls.serverUrl + "public/phoneClient/CoachTickets.apk";// 默认文案
            weixinsh = getString(R.string.share_url_text);
            title = getString(R.string.share_url_title);
            weixinExtra = intent.getStringExtra("weixinfen");
            if ("buySucess".equals(weixinExtra)) {
                String fen = intent.getStringExtra("weixinshare");
                ShareBean share = (ShareBean) intent
                        .getSerializableExtra("shareactivity");
                // A missing shareactivity extra falls back to a new ShareBean, so title, content
                // and URL take whatever its getters return for it.
                if (null == share) {
                    share = new ShareBean();
                }
                title = share.getTitle();
                weixinsh = share.getContent();
                shareURL = share.getShareurl();
                System.out.println("shareURl_get:" + shareURL);
                // A fen of friend selects scene 0; anything else, including null, selects scene 1.
                if ("friend".equals(fen)) {
                    isFriend = true;
                    sso = 0;
                } else {
                    sso = 1;
                }
            } else if ("pushMsg".equals(weixinExtra)) {
                setTitle("微信分享", R.drawable.select_back, 0);
                ll_share_to.setVisibility(View.VISIBLE);
                String weixintongzhi = intent.getStringExtra("weixintongzhi");
                // The notification text is prepended to the resource share text.
                weixinsh = weixintongzhi + weixinsh;

            } else if ("shareputong".equals(weixinExtra)) {
                setTitle("微信分享", R.drawable.select_back, 0);
                ll_share_to.setVisibility(View.VISIBLE);
            }

            // The dialog stays up until WxShareHandler dismisses it after sending the share.
            progressDialog.showLoading("微信分享...");
            startLogoLoad();
        }
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_wexinshare_quan:
                // sso is passed unchanged as the WeChat scene; until a click or the buySucess
                // branch sets it, it holds -1.
                sso = 1;
                break;
            case R.id.btn_wexinshare_friend:
                sso = 0;
                break;

        }
        // Runs for every view routed here, so an unmatched id still triggers a share with the
        // previous sso.
        ThreadPoolManager.getInstance().submit(new LogoLoader(WXEntryActivity.this));
    }

    private void startLogoLoad() {
        ThreadPoolManager.getInstance().submit(new LogoFetchTask(WXEntryActivity.this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Hands the new intent to the WeChat SDK, which calls back onReq or onResp on this
        // activity.
        wxapi.handleIntent(intent, this);
    }

    public static void sendWebpageShare(String url, String title,
                                        String description, Bitmap thumbBitmap, int thumbWidth,
                                        int thumbHeight, int scene) {

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        // Without a bitmap the message is sent with no thumbnail.
        if (thumbBitmap != null) {
            byte[] data = compressBitmap(thumbBitmap, false, thumbWidth,
                    thumbHeight);
            msg.thumbData = data;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id for the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;

        wxapi.sendReq(req);
    }

    /**
     * Crops the top-left square whose side is the shorter source edge and scales it into a
     * desireWidth by desireHeight RGB_565 bitmap, then encodes that as JPEG at quality 100. For a
     * 300x200 source and a 120x120 target, the 200x200 top-left square is scaled down to 120x120.
     */
    private static byte[] compressBitmap(Bitmap sourceBitmap,
                                         boolean recyleSourceBitmap, int desireWidth, int desireHeight) {
        ByteArrayOutputStream output = null;

        Bitmap bitmap = Bitmap.createBitmap(desireWidth, desireHeight,
                Bitmap.Config.RGB_565);
        Canvas mCanvas = new Canvas(bitmap);

        int clipWidth = sourceBitmap.getWidth();
        int clipHeight = sourceBitmap.getHeight();
        if (sourceBitmap.getHeight() > sourceBitmap.getWidth()) {
            clipHeight = sourceBitmap.getWidth();
        } else {
            clipWidth = sourceBitmap.getHeight();
        }

        while (true) {
            Rect clipRect = new Rect(0, 0, clipWidth, clipHeight);
            Rect dest = new Rect(0, 0, desireWidth, desireHeight);

            mCanvas.drawBitmap(sourceBitmap, clipRect, dest, null);

            // When the flag is set, the caller's bitmap is recycled and cannot be used afterwards.
            // sendWebpageShare passes false, so bmp stays usable.
            if (recyleSourceBitmap) {
                sourceBitmap.recycle();
            }

            output = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            // The scaled bitmap is recycled right after encoding; only the byte array leaves this
            // method.
            bitmap.recycle();

            byte[] result = output.toByteArray();
            try {
                // Closing a ByteArrayOutputStream has no effect, so the first pass returns here.
                output.close();

                return result;

            } catch (Exception e) {
                Logger.info("WXEntryActivity", e.getMessage());
                e.printStackTrace();
                MyApplication.showToast("处理图片失败！");
                clipWidth = sourceBitmap.getHeight();
                clipHeight = sourceBitmap.getHeight();
            }
        }
    }

    private void fetchCoupon() {
        // Draws only when both isChild and isLoggedIn hold; otherwise titleRightonClick(btn_right)
        // is called. The id sent is the text after the last slash of shareURL: a URL ending in
        // /share/abc123 gives abc123, and one without a slash is used whole.
        if (CoachAppState.isChild && CoachAppState.isLoggedIn) {
            //从url中获取id
            String uniqueId = shareURL.substring(shareURL.lastIndexOf("/") + 1,
                    shareURL.length());
            //去抽奖
            lotteryServer.drawLottery(uniqueId,
                    new ShareResultHandler(WXEntryActivity.this));
        } else {
            titleRightonClick(btn_right);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isWXLogin) {
            // During login, currentPage is doubled on every resume, and the activity finishes when
            // the value is even. From 1, the first resume leaves it open and makes it 2, and the
            // next resume finishes it. From 0 it stays 0, and every resume finishes.
            if (CoachAppState.currentPage % 2 == 0) {
                finish();
            }
            CoachAppState.currentPage += CoachAppState.currentPage;

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        new RestartCountDownTimer(this,
                2000, 1000).start();
    }
}
