/*
 * Binds one saved rider per row: a masked card number labeled by card type, the name, and the
 * mobile number, with fixed labels when the name or mobile is missing.
 */
package cn.ralledor.sxphone.coach.order.adapter;

import android.content.Context;
import android.view.View;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.adapter.BaseHolderAdapter;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;
import cn.ralledor.sxphone.user.ui.RiderManagerActivity;

import java.util.List;

public class RiderCardAdapter extends BaseHolderAdapter<RiderManagerActivity.ViewHolder,OftenUse> {

    public RiderCardAdapter(Context context, int resource, List<OftenUse> objects, Class<RiderManagerActivity.ViewHolder> holder, View.OnClickListener listener) {
        super(context, resource, objects, holder, listener);
    }

    @Override
    protected void bindView(RiderManagerActivity.ViewHolder h, OftenUse t, int position) {
        // The row's entry is set as the delete button's tag, so the listener passed to the adapter
        // can read it back with getTag.
        h.btn_del.setTag(t);
        // Masking keeps the first three characters, then ****, then the last four characters for
        // types 1 and 6, or the last two for types 5, 7, 8 and 9. For example, ABCDEFGH gives
        // ABC****EFGH or ABC****GH. Other card types leave tv_card untouched.
        if (StringUtils.isNotEmptyOrNull(t.getCardtype())) {
            if ("1".equals(t.getCardtype())) {
                // substring throws if the id is shorter than four characters for this type, and a
                // null id throws NullPointerException.
                h.tv_card.setText(getString(R.string.hb_identity_card, new Object[]{t.getCardid().substring(0, 3) + "****"
                        + t.getCardid().substring(t.getCardid().length() - 4)}));
            } else if ("5".equals(t.getCardtype())) {
                // The id needs at least three characters, since the first three are always kept.
                h.tv_card.setText(getString(R.string.hb_tw_card, new Object[]{t.getCardid().substring(0, 3) + "****"
                        + t.getCardid().substring(t.getCardid().length() - 2)}));
            } else if ("6".equals(t.getCardtype())) {
                h.tv_card.setText(getString(R.string.hb_jgt_card, new Object[]{t.getCardid().substring(0, 3) + "****"
                        + t.getCardid().substring(t.getCardid().length() - 4)}));
            } else if ("7".equals(t.getCardtype())) {
                h.tv_card.setText(getString(R.string.hb_tb_card, new Object[]{t.getCardid().substring(0, 3) + "****"
                        + t.getCardid().substring(t.getCardid().length() - 2)}));
            } else if ("8".equals(t.getCardtype())) {
                h.tv_card.setText(getString(R.string.hb_hz_card, new Object[]{t.getCardid().substring(0, 3) + "****"
                        + t.getCardid().substring(t.getCardid().length() - 2)}));
            } else if ("9".equals(t.getCardtype())) {
                h.tv_card.setText(getString(R.string.hb_student_card, new Object[]{t.getCardid().substring(0, 3) + "****"
                        + t.getCardid().substring(t.getCardid().length() - 2)}));
            }
        }

        // A null or empty name shows the bare name label instead.
        if (t.getName() != null && !"".equals(t.getName())) {
            h.tv_name.setText(t.getName());
        } else {
            h.tv_name.setText("姓    名：");
        }
        // Bold is applied through the paint on every bind, whichever text was set.
        h.tv_name.getPaint().setFakeBoldText(true);
        if (t.getMobile() != null && !"".equals(t.getMobile())) {
            h.tv_phone.setText(getString(R.string.hb_mobile, new Object[]{t.getMobile()}));
        } else {
            h.tv_phone.setText("手机号码：");
        }
    }
}
