/*
 * Binds each often-used passenger into a row of the add-rider list, showing the card type, name
 * and phone, and deciding whether the insurance checkbox is shown, checked or locked. The
 * constructor reads the insurance rule, the passenger limit and the premium from SharedPrefsStore,
 * and counts riders already flagged "1". bindView attaches RiderSelectListener, RiderSafeListener
 * and RiderEditListener to each row. It also writes into the item itself: ticket type, premium
 * count and premium state. Those listeners then write into the item and into
 * CoachAppState.oftenUseSelected.
 */
package cn.ralledor.sxphone.coach.order.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.adapter.BaseHolderAdapter;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.common.CoachSettings;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;
import cn.ralledor.sxphone.coach.order.ui.AddRiderActivity$ViewHold;
import cn.ralledor.sxphone.storage.SharedPrefsStore;

import java.text.DecimalFormat;
import java.util.List;

public class AddRiderAdapter extends BaseHolderAdapter<AddRiderActivity$ViewHold, OftenUse> {
	private Context context;
	private String mustBuyInsurance; // 保险购买规则
	private String premiumAmount; // 当前保险费的值
	private int maxInsuredCount; // 可购保险数量
	private int selectedCount = 0; // 已选择的乘客数量

	// TODO 暂无用到
	private int safeCount = 0;
	String allowedCardTypes = ""; // 可购票证件类型
	String unsupportedTip = ""; // 证件类型不可购票时的提示
	/**
	 * Must be set through setSelectListener before any select checkbox changes, because
	 * RiderSelectListener calls it directly.
	 */
	OnRiderSelectListener selectListener;

	public AddRiderAdapter(Context context, int itemLayoutId, List<OftenUse> data,
			Class<AddRiderActivity$ViewHold> holderClz, View.OnClickListener l,
			SharedPrefsStore sp, String allowedCardTypes, String unsupportedTip) {
		super(context, itemLayoutId, data, holderClz, l);
		this.context = context;
		this.allowedCardTypes = allowedCardTypes;
		this.unsupportedTip = unsupportedTip;
		this.mustBuyInsurance = sp.getString("mustbuyinsur", "1"); // 默认允许购买
		// The stored value must be numeric text, or Integer.parseInt throws NumberFormatException
		// and the adapter is not built.
		this.maxInsuredCount = Integer.parseInt(sp.getString(CoachSettings.maxPassengerKey, "5")); // 默认最多买5份
		this.premiumAmount = sp.getString("premium", "0.00");
		// Counts riders already flagged "1"; for example, flags "1","0","1" give selectedCount 2.
		for (OftenUse r : data) {
			if ("1".equals(r.getFlag()))
				selectedCount++;
		}
	}

	public void setSelectListener(OnRiderSelectListener selectListener){
		this.selectListener = selectListener;
	}

	@Override
	public void bindView(final AddRiderActivity$ViewHold viewHold, final OftenUse item, final int position) {
		// The new listeners are attached before any setChecked call below. On a recycled row, the
		// state changes made during binding therefore reach this row's item and position, not the
		// previous row's.
		viewHold.cb_select.setOnCheckedChangeListener(new RiderSelectListener(this,item,position,viewHold));
		viewHold.cb_safe.setOnCheckedChangeListener(new RiderSafeListener(this,item,position));

		// Only "1" and "0" restore the checkbox; any other premium state leaves it as it is.
		if ("1".equals(item.getPremiumstate())) {
			viewHold.cb_safe.setChecked(true);
		}else if("0".equals(item.getPremiumstate())){
			viewHold.cb_safe.setChecked(false);
		}

		// Every bound rider is forced to ticket type "1", whatever it held before.
		item.setTickettype("1");

		// 证件设置
		if (item.getCardid() != null) {
			// 证件号码
			if ("1".equals(item.getCardtype()))// 身份证
				viewHold.tv_card_id.setText(getString(R.string.rider_card_type_id, new Object[]{}));
			else if("5".equals(item.getCardtype())) // 港澳通行证
				viewHold.tv_card_id.setText(getString(R.string.rider_card_type_hkm0acao, new Object[]{}));
			else if("6".equals(item.getCardtype()))//警官证
                viewHold.tv_card_id.setText(getString(R.string.rider_card_type_officer, new Object[]{}));
            else if("7".equals(item.getCardtype())) //	台湾通行证
                viewHold.tv_card_id.setText(getString(R.string.rider_card_type_taiwan, new Object[]{}));
            else if("8".equals(item.getCardtype())) //	旅行证
            	viewHold.tv_card_id.setText(getString(R.string.rider_card_type_travel, new Object[]{}));
            else if("9".equals(item.getCardtype())) //	其他
            	viewHold.tv_card_id.setText(getString(R.string.rider_card_type_other, new Object[]{}));

		} else {
			// Without a card id the label shows with an empty value. With a card id, codes 1 and 5
			// to 9 pick a label resource, and any other code leaves the text unchanged.
			viewHold.tv_card_id.setText(Html
					.fromHtml(String
							.format("<html><body> <font color=\"#27292b\">身份证号：</font><font color=\"#BABABA\">%1$s</font></body></html>",
									"")));
		}

		// 姓名
		if (item.getName() != null) {
			viewHold.tv_name.setText(item.getName());
		} else {
			viewHold.tv_name.setText(Html.fromHtml(String
					.format("<html><body> <font color=\"#27292b\">姓名：</font><font color=\"#BABABA\">%1$s</font></body></html>",
							"")));
		}
		// 电话
		if (item.getMobile() != null) {
			// Fills the string resource's single placeholder with the mobile number.
			viewHold.tv_phone.setText(formatString(R.string.rider_card_mobile, item.getMobile()));
		} else {
			viewHold.tv_phone.setText(Html.fromHtml(String
					.format("<html><body> <font color=\"#27292b\">手机号：</font><font color=\"#BABABA\">%1$s</font></body></html>",
							"")));
		}
		// Gives the premium layout the row position as its view id, so the position can be read
		// back from the view.
		viewHold.ll_premium.setId(position);

		if ("1".equals(item.getFlag())) {
			viewHold.cb_select.setChecked(true); // 设置选择状态
		} else {
			viewHold.cb_select.setChecked(false); // 设置选择状态
		}
		viewHold.cb_select.setTag(position);

		// A premium of "0.00" or empty text means no insurance fee, so the rider is reset to no
		// insurance first. Only insurance mode "1" with an ID card (type "1") keeps the checkbox
		// visible; every other combination hides it and shows the not-supported text.
		if ("0.00".equals(premiumAmount) || TextUtils.isEmpty(premiumAmount)) { // 无保险费
			// 未选中默认0
			item.setPremiumcount("0");
			item.setPremiumstate("0");
			if("0".equals(CoachAppState.insuranceMode)){
				viewHold.tv_premium.setText("该证件类型不支持在线购保险");
				viewHold.cb_safe.setVisibility(View.GONE);
			}else if("1".equals(CoachAppState.insuranceMode)){
				if ("1".equals(item.getCardtype())) { //保险费显示
					viewHold.cb_safe.setVisibility(View.VISIBLE);
					viewHold.tv_premium.setText(Html
							.fromHtml(String
									.format("",
											"0.00")));
				} else { //不支持在线购保险,就不显示保险费:保险费
					viewHold.tv_premium.setText("该证件类型不支持在线购保险");
					viewHold.cb_safe.setVisibility(View.GONE);
				}
			}else{
				viewHold.tv_premium.setText("该证件类型不支持在线购保险");
				viewHold.cb_safe.setVisibility(View.GONE);
			}
		} else {//保险费显示金额
			// A real premium applies only to ID cards (type "1"). The rule from the constructor
			// then fixes both the checkbox state and the rider's premium fields.
			viewHold.cb_safe.setVisibility(View.VISIBLE);

			if("1".equals(item.getCardtype())){
				// 1：默认购买，可取消 2：默认不买，可勾选 3：不可购买 4：必须购买
				if ("1".equals(mustBuyInsurance)) {
					viewHold.cb_safe.setChecked(true);
					viewHold.cb_safe.setEnabled(true);
					item.setPremiumcount("1");
					item.setPremiumstate("1");
				} else if ("2".equals(mustBuyInsurance)) {
					viewHold.cb_safe.setChecked(false);
					viewHold.cb_safe.setEnabled(true);
					item.setPremiumcount("0");
					item.setPremiumstate("0");
				} else if ("3".equals(mustBuyInsurance)) {
					// 不准买保险的情况下，不能勾选
					viewHold.cb_safe.setChecked(false);
					viewHold.cb_safe.setEnabled(false);
					item.setPremiumcount("0");
					item.setPremiumstate("0");
				} else if ("4".equals(mustBuyInsurance)) {
					viewHold.cb_safe.setChecked(true);
					viewHold.cb_safe.setEnabled(false);
					item.setPremiumcount("1");
					item.setPremiumstate("1");
				}
				// Quantity is always one. The premium is reformatted to two decimals through
				// Float, so "5" becomes "5.00"; non-numeric text throws NumberFormatException.
				viewHold.tv_premium_num.setText("1");
				String countprice = new DecimalFormat("0.00").format(Float
						.valueOf(premiumAmount));
				viewHold.tv_premium.setText(Html.fromHtml(String.format(
						"",
						countprice)));
			}else{
				// Other card types cannot buy insurance, so the fields are zeroed to match the
				// hidden checkbox.
				item.setPremiumcount("0");
				item.setPremiumstate("0");
				viewHold.tv_premium.setText("该证件类型不支持在线购保险");
				viewHold.cb_safe.setVisibility(View.GONE);
			}

		}

		// Each bind replaces the edit listener so it carries this row's position.
		viewHold.rl_edit.setOnClickListener(new RiderEditListener(this,position));

	}

	/**
	 * Uses the base class's mContext to load the resource, then substitutes arg into its first
	 * placeholder.
	 */
	private String formatString(int resId, String arg) {
		return String.format(mContext.getString(resId), arg);
	}

}
