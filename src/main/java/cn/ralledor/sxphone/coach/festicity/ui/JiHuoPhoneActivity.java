/*
 * Shows the registration result passed in the intent as "result", with the success panel only when
 * both the lottery and coupon flags are set. One button hands the starting intent back to the
 * caller with result code 100 and closes; the other opens the share picker, passing the shared
 * share bean when one is set. The back key does nothing here, so these buttons are the only way
 * out.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.user.bean.JihuoResult;

public class JiHuoPhoneActivity extends BaseActivity {
    @com.ta.a.b
    private Button btn_gotohome;
    @com.ta.a.b
    private Button btn_gotoshare;
    private Intent data;
    private LinearLayout huodong_success_linear;
    private LinearLayout huodong_fail_linear;

    @Override
    public void onCreateFinish() {
        setTitle("注册成功", 0, 0);
        data = getIntent();
        JihuoResult jihuoResult = (JihuoResult) data.getSerializableExtra("result");
        if (jihuoResult.isLottery() && jihuoResult.isGotcoupon()) {
            huodong_success_linear.setVisibility(View.VISIBLE);
            huodong_fail_linear.setVisibility(View.INVISIBLE);
        } else {
            huodong_success_linear.setVisibility(View.INVISIBLE);
            huodong_fail_linear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListenerAction(View id) {
        switch (id.getId()) {
            // 返回主页
            case 2131230798:
                // Returns the intent this screen was started with as result data, so the caller
                // gets its original extras back along with code 100.
                setResult(100, data);
                finish();
                break;
            // 分享出去
            case 2131230799:
                Intent it = new Intent();
                it.setClass(JiHuoPhoneActivity.this,ShareToChoiceActivity.class);
                // The share bean is a static field on CoachAppState; when it is null the picker
                // starts without a sharebean extra.
                if(CoachAppState.shareBean!=null){
                    it.putExtra("sharebean", CoachAppState.shareBean);
                }
                startActivity(it);
                // Slide-up entry and fade-out exit; this screen stays open beneath the picker.
                overridePendingTransition(cn.ralledor.sxphone.R.anim.push_up_in, cn.ralledor.sxphone.R.anim.fade_out);
                break;
            default:
                break;
        }
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }
}
