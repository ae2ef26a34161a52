/*
 * Shows a bank payment page in a WebView. The URL comes from the CcbPayInfo that CcbPayLauncher
 * puts in the intent. A rotating image inside the fr_ccb overlay shows while pages load, and
 * CcbWebViewClient shows and hides that overlay. The back key ends the screen with a "cancel"
 * result instead of navigating back.
 */
package cn.ralledor.sxphone.ccbpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.bean.CcbPayInfo;

public class ccbpayActivity extends Activity {
    private WebView mWebview;
    private ImageView mImageView;
    FrameLayout fr_ccb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ccb_app);

        mWebview = ((WebView) findViewById(R.id.webview));
        mImageView = (ImageView) findViewById(R.id.ivProgressBar);
        mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The spinner starts rotating at creation, and its visibility is left to the fr_ccb
        // container, which CcbWebViewClient shows and hides.
        Animation rotateAnimation = AnimationUtils.loadAnimation(this,
                R.anim.homepage_progress);
        mImageView.startAnimation(rotateAnimation);
        fr_ccb = (FrameLayout) findViewById(R.id.fr_ccb);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // Pages without a declared charset are decoded as GBK.
        mWebview.getSettings().setDefaultTextEncodingName("gbk");
        // Exposes this activity object to page scripts under the name "ccbpay".
        mWebview.addJavascriptInterface(this, "ccbpay");

        Intent callerIntent = getIntent();
        // Assumes extras are present. A null extras bundle, or a missing "CbInfo" entry followed
        // by getParam(), throws here and aborts creation.
        CcbPayInfo mSystem = (CcbPayInfo) callerIntent.getExtras().get(
                "CbInfo");
        Log.v("mSystem", mSystem.getParam());
        // getParam() is used as the whole URL to load. The client that shows the overlay is
        // installed only after this call.
        mWebview.loadUrl(mSystem.getParam());

        // 链接在WebView内打开，并显示加载状态
        mWebview.setWebViewClient(new CcbWebViewClient(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is the back key code, so any press of back finishes the screen instead of going back
        // through page history.
        if (keyCode == 4) {
            Intent localIntent = new Intent();
            localIntent.putExtra("pay_result", "cancel");
            // Result code 0 equals RESULT_CANCELED, the code returned to the caller's request code
            // 0.
            setResult(0, localIntent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
