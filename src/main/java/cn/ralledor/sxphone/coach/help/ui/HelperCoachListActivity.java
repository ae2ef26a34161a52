/*
 * Coach ticket help screen. Five rows each open WebHelpActivity through openHelpPage with a
 * helptag extra. They use tags 2, 5, 1, 3 and 4 in the same order as HelpActivity, so both screens
 * send the same tag values.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.sxphone.app.ui.BaseActivity;

public class HelperCoachListActivity extends BaseActivity {
    @com.ta.a.b
    private LinearLayout ll_coachhelp_questions;//常见问题
    @com.ta.a.b
    private LinearLayout ll_coachhelp_getticket;//取票攻略
    @com.ta.a.b
    private LinearLayout ll_coachhelp_refund;//退票改签
    @com.ta.a.b
    private LinearLayout ll_coachhelp_buyticket;//购票攻略
    @com.ta.a.b
    private LinearLayout ll_coachhelp_suggest; // 建议与投诉


    @Override
    public void onCreateFinish() {
        setTitle("汽车票问题", 2131165317, 0);
    }

    /**
     * 处理点击事件
     */
    @Override
    public void setListenerAction(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case 2131231111:
                openHelpPage(2);
                break;
            case 2131231112:
                openHelpPage(5);
                break;
            case 2131231113:
                openHelpPage(1);
                break;
            case 2131231114:
                openHelpPage(3);
                break;
            case 2131231115:
                openHelpPage(4);
                break;
        }
    }


    /**
     * Sends only the helptag extra; no title is passed to the help page.
     */
    public void openHelpPage(int helptag) {
        Intent intent = new Intent(this, WebHelpActivity.class);
        intent.putExtra("helptag", helptag);
        startActivity(intent);
    }
}
