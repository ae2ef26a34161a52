/*
 * Binds each payment-way row: it sets the name, picks an icon and a tip line from the numeric
 * trade code, and shows or hides the activity tip depending on the way's color string. The tip
 * texts are loaded once, from the pay_way_tip string array in the constructor, and bindView
 * indexes into them for each row. Both color branches run the same icon and tip switch and differ
 * only in the activity tip.
 */
package cn.ralledor.sxphone.coach.order.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.adapter.BaseHolderAdapter;
import cn.ralledor.sxphone.app.bean.WayOfPay;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.coach.order.ui.OrderPaySelectedActivity$ViewHolder;

import java.util.List;

public class PayWayAdapter extends BaseHolderAdapter<OrderPaySelectedActivity$ViewHolder,WayOfPay> {

    /**
     * These trade codes serve as switch labels. Being private final ints set from literals makes
     * them compile-time constants, which case labels require.
     */
    private final int tradeCodeOne = 1;
    private final int tradeCodeFour = 4;
    private final int tradeCodeFive = 5;
    private final int tradeCodeSix = 6;
    private final int tradeCodeNine = 9;
    private final int tradeCodeTen = 10;

    /**
     * bindView indexes this array by fixed positions up to 5, so it must hold at least six entries
     * or a matching code throws ArrayIndexOutOfBoundsException.
     */
    private String[] tipTexts;

    /**
     * Stored with a 0x prefix and rewritten to # form before parsing. A way whose color string
     * equals this exact text is treated like one with no color.
     */
    private String defaultColor = "0x999999";

    public PayWayAdapter(Context context, int resource, List<WayOfPay> objects, Class<OrderPaySelectedActivity$ViewHolder> holder, View.OnClickListener listener) {
        super(context, resource, objects, holder, listener);

        tipTexts = context.getResources().getStringArray(R.array.pay_way_tip);
    }

    @Override
    protected void bindView(OrderPaySelectedActivity$ViewHolder h, WayOfPay paytype, int position) {
        h.tv_head_paytype.setText(paytype.getName());

        String getwaycolor = paytype.getGetwaycolor();
        // A null or empty color, or one equal to defaultColor, hides the activity tip line.
        if (StringUtils.isEmptyOrNull(getwaycolor) || getwaycolor.equals(defaultColor)) {
            h.tv_activite_tip.setVisibility(View.GONE);

            try {
                // Color.parseColor only accepts # notation, so 0x999999 becomes #999999. If
                // parsing fails, the stack trace is printed and the previous text color stays.
                ColorStateList csl = ColorStateList.valueOf(Color.parseColor(defaultColor.replaceAll("0x", "#")));
                h.tv_bottom_paytype.setTextColor(csl);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Codes do not map to tips in order: 1 uses tip 0, 5 uses 1, 6 uses 2, 9 uses 3, 10
            // uses 4, and 4 uses 5. Any other code falls to default and sets neither icon nor tip,
            // so a reused row view keeps what it showed before.
            switch (paytype.getPaytradename()) {
                case tradeCodeOne:
                    h.iv_left_paytype.setImageResource(R.drawable.wxpaylogo);
                    h.tv_bottom_paytype.setText(tipTexts[0]);
                    break;
                case tradeCodeFive:
                    h.iv_left_paytype.setImageResource(R.drawable.paylogo_jt);
                    h.tv_bottom_paytype.setText(tipTexts[1]);
                    break;
                case tradeCodeSix:
                    h.iv_left_paytype.setImageResource(R.drawable.paylogo_zfb);
                    h.tv_bottom_paytype.setText(tipTexts[2]);
                    break;
                case tradeCodeTen:
                    h.iv_left_paytype.setImageResource(R.drawable.paylogo_ysf);
                    h.tv_bottom_paytype.setText(tipTexts[4]);
                    break;
                case tradeCodeFour:
                    h.iv_left_paytype.setImageResource(R.drawable.payway_pospay);
                    h.tv_bottom_paytype.setText(tipTexts[5]);
                    break;
                case tradeCodeNine:
                    h.iv_left_paytype.setImageResource(R.drawable.payway_md);
                    h.tv_bottom_paytype.setText(tipTexts[3]);
                    break;
                default:
                    break;
            }
        } else {
            // A non-default color string makes the tip visible and fills it with the way's
            // description text.
            h.tv_activite_tip.setVisibility(View.VISIBLE);

            h.tv_activite_tip.setText(paytype.getGetwaydecription());

            try {
                // As in the other branch, the bottom text is colored from defaultColor.
                ColorStateList csl = ColorStateList.valueOf(Color.parseColor(defaultColor.replaceAll("0x", "#")));
                h.tv_bottom_paytype.setTextColor(csl);
            } catch (Exception e) {
                e.printStackTrace();
            }

            switch (paytype.getPaytradename()) {

                case tradeCodeOne:
                    h.iv_left_paytype.setImageResource(R.drawable.wxpaylogo);
                    h.tv_bottom_paytype.setText(tipTexts[0]);
                    break;
                case tradeCodeFive:
                    h.iv_left_paytype.setImageResource(R.drawable.paylogo_jt);
                    h.tv_bottom_paytype.setText(tipTexts[1]);
                    break;
                case tradeCodeSix:
                    h.iv_left_paytype.setImageResource(R.drawable.paylogo_zfb);
                    h.tv_bottom_paytype.setText(tipTexts[2]);
                    break;
                case tradeCodeTen:
                    h.iv_left_paytype.setImageResource(R.drawable.paylogo_ysf);
                    h.tv_bottom_paytype.setText(tipTexts[4]);
                    break;
                case tradeCodeFour:
                    h.iv_left_paytype.setImageResource(R.drawable.payway_pospay);
                    h.tv_bottom_paytype.setText(tipTexts[5]);
                    break;
                case tradeCodeNine:
                    h.iv_left_paytype.setImageResource(R.drawable.payway_md);
                    h.tv_bottom_paytype.setText(tipTexts[3]);
                    break;
                default:
                    break;
            }
        }
    }
}
