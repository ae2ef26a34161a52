/*
 * Lets the user share promotional text. onCreateFinish picks the text according to the
 * "shareFriend" extra and registers a WeChat API handle, and setListenerAction sends that text
 * through ShareUtil to the channel whose button was pressed. The WeChat button instead starts
 * WXEntryActivity with extras that describe the share kind, and another button copies a download
 * link to the clipboard with a prefix chosen by the same extra. The hardware back key opens the
 * home screen.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.tool.ShareUtil;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.ui.HomeGroupActivity;
import cn.ralledor.sxphone.wxapi.WXEntryActivity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareToActivity extends BaseActivity {
    @com.ta.a.b
    private Button btn_phone_info, btn_sina_share, btn_qq_weibo, btn_weixin_share, btn_myfriend, btn_qq_share, btn_qq_friend;

    private String shareExtra;
    private String willContent;
    private IWXAPI wxapi;

    @Override
    public void onCreateFinish() {
        setTitle(getString(2131427665), 2131165317, 2131165523);
        willContent = getString(2131427741);
        Intent intent = getIntent();
        shareExtra = intent.getStringExtra("shareFriend");
        // The literal string "null" counts as no extra. "buySucess" puts another string resource
        // in front of the default text, "pushMsg" replaces it with the pushMsgContent extra (which
        // may be absent), and any other value keeps the default.
        if (shareExtra != null && !"null".equals(shareExtra)) {
            if ("buySucess".equals(shareExtra)) {
                willContent = getString(2131427502) + willContent;
            } else if ("pushMsg".equals(shareExtra)) {
                willContent = intent.getStringExtra("pushMsgContent");
            }

            Logger.debugObject("需要分享的内容：" + willContent);
        }
        //分享到微信
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // 将该app注册到微信
        wxapi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    public void setListenerAction(View id) {
        switch (id.getId()) {
            case 2131230829:
                ShareUtil.shareToQzone(this, willContent);
                break;
            case 2131230837:
                ShareUtil.shareToSinaWeibo(this, willContent);
                break;
            case 2131230830:
                ShareUtil.shareToTencentWeibo(this, willContent);
                break;
            case 2131230827:
                ShareUtil.shareToQqFriend(this, willContent);
                break;
            case 2131230813:
                ShareUtil.shareToFriend(this, willContent);
                break;
            case 2131230846:
                if (wxapi.isWXAppInstalled()) { // 判断手机中是否安装了微信客户端
                    Intent i = new Intent(this, WXEntryActivity.class);
                    // The weixinfen extra mirrors the shareFriend cases: buySucess, pushMsg with
                    // the resolved text under weixintongzhi, or shareputong when no extra was
                    // given; an unrecognised extra sends no weixinfen at all.
                    if (shareExtra != null && !"null".equals(shareExtra)) {
                        if ("buySucess".equals(shareExtra)) {
                            i.putExtra("weixinfen", "buySucess");
                        } else if ("pushMsg".equals(shareExtra)) {
                            i.putExtra("weixinfen", "pushMsg");
                            i.putExtra("weixintongzhi", willContent);
                        }
                    } else {
                        i.putExtra("weixinfen", "shareputong");
                    }

                    startActivity(i);
                } else {
                    MyApplication.showToast("请安装微信应用");
                }
                break;
            case 2131230821:
                // 复制下载链接到剪贴板
                String downloadURL = getResources().getString(2131427741) + ApiUrls.downloadBaseUrl + "public/phoneClient/FunLol.apk";
                String willContent1 = downloadURL;
                if (shareExtra != null && !"null".equals(shareExtra)) {
                    if ("buySucess".equals(shareExtra)) {
                        willContent1 = getString(2131427502) + downloadURL;
                    } else if ("pushMsg".equals(shareExtra)) {
                        willContent1 = willContent + downloadURL;
                    }
                }
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // setText replaces whatever text the clipboard held before.
                cmb.setText(willContent1);
                MyApplication.showToast("复制成功");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Starts the home screen without finishing this activity, and consumes the key so the
        // default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent it = new Intent(this, HomeGroupActivity.class);
            startActivity(it);
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }


}
