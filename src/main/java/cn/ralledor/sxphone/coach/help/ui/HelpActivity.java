/*
 * Help home screen. Each button tap stores a title string and opens WebHelpActivity with a numeric
 * help tag. The button-to-tag mapping lives in setListenerAction, and openHelpPage carries only
 * the tag as the helptag extra.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.ralledor.sxphone.app.ui.BaseActivity;

public class HelpActivity extends BaseActivity {
    @com.ta.a.b
    private WebView wb_help_single;
    @com.ta.a.b
    private LinearLayout ll_help_home;
    @com.ta.a.b
    private Button btn_help_questions;//常见问题
    @com.ta.a.b
    private Button btn_help_refundticket;//退票改签说明
    @com.ta.a.b
    private Button btn_help_getticket;//取票攻略
    @com.ta.a.b
    private Button btn_help_buyticket;//汽车票购买攻略
    @com.ta.a.b
    private Button btn_help_suggest;//建议与投诉
    @com.ta.a.b
    private Button btn_help_aboutus;//关于我司
    /**
     * Holds the title string of the last tapped help topic.
     */
    private String str_title;

    @Override
    public void onCreateFinish() {
        setTitle(getString(2131427638), 2131165317, 0);
    }

    @Override
    public void setListenerAction(View v) {
        // The five buttons map to tags 2, 5, 1, 3 and 4 in order; any other view id falls through
        // with no action.
        switch (v.getId()) {
            case 2131230801:
                str_title = getString(2131427637);
                openHelpPage(2);
                break;
            case 2131230802:
                str_title = getString(2131427639);
                openHelpPage(5);
                break;
            case 2131230803:
                str_title = getString(2131427640);
                openHelpPage(1);
                break;
            case 2131230804:
                str_title = getString(2131427641);
                openHelpPage(3);
                break;
            case 2131230805:
                str_title = getString(2131427642);
                openHelpPage(4);
                break;
        }
    }

    /**
     * Puts the tag under the same helptag key that ScrollItemClickListener uses when it opens
     * WebHelpActivity.
     */
    public void openHelpPage(int helptag) {
        Intent intent = new Intent(this, WebHelpActivity.class);
        intent.putExtra("helptag", helptag);
        startActivity(intent);
    }

}
