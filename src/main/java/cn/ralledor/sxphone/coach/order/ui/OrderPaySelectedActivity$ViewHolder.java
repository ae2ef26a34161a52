/*
 * Holds the four views of one pay-type row: an icon, a name, a description and a promotion tip.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class OrderPaySelectedActivity$ViewHolder {
	public ImageView iv_left_paytype;  //支付方式图标
	public TextView tv_head_paytype; //支付方式名称
	public TextView tv_bottom_paytype;  //支付方式说明
	public TextView tv_activite_tip;   //活动提示
}
