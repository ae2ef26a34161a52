/*
 * Lets a user look up an order by order number and contact phone number. A click on the search
 * button checks the fields in order, showing a toast and moving focus to the first bad field. Only
 * when every check passes is OrderApi.queryNoVipOrders called, with its result handled by
 * SearchOrderCallback.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.tool.StringValidator;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.order.bean.Orders;
import cn.ralledor.sxphone.coach.order.callback.OrderApi;

/**
 * 查询订单
 */
public class SearchOrderActivity extends BaseActivity {
	@com.ta.a.b
	private Button tv_search_order;
	@com.ta.a.b
	private EditText et_ordernum_search, et_phonenum_search;
	private OrderApi server;
	/**
	 * Created with the activity and passed to each query; the search result is handled there.
	 */
	private ResultHandler<Orders> handler = new SearchOrderCallback(
			this);
	LoadingDialog2 dialog;

	@Override
	public void onCreateFinish() {
		setTitle(getString(R.string.search_order), R.drawable.general_btn_back,
				0);
		server = new OrderApi();
		// The loading dialog is tied to the same OrderApi instance that runs the query.
		dialog = new LoadingDialog2(this, server);
		et_ordernum_search.requestFocus();

	}

	@Override
	public void setListenerAction(View view) {
		String phoneNum="";
		switch (view.getId()) {
		case R.id.tv_search_order:
			String order_num = et_ordernum_search.getText().toString().trim();
			phoneNum = et_phonenum_search.getText().toString().trim();

			if (TextUtils.isEmpty(order_num)) {
				MyApplication.showToast("请输入订单号");
				et_ordernum_search.requestFocus();
				break;
			}

			if (!StringValidator.isDigits(order_num)) {
				MyApplication.showToast("请输入正确的订单号");
				et_ordernum_search.requestFocus();
				break;
			}
			// isDigits is already true here, so this rejects any length outside 8–16, e.g. a
			// 7-digit or 17-digit number.
			if (StringValidator.isDigits(order_num) && order_num.length() < 8
					|| order_num.length() > 16) {
				MyApplication.showToast("请输入8-16位纯数字订单号");
				et_ordernum_search.requestFocus();
				break;
			}
			if (TextUtils.isEmpty(phoneNum)) {
				MyApplication.showToast("请输入订单联系人手机号");
				et_phonenum_search.requestFocus();
				break;
			}
			// The space check comes before the mobile-number check so that a number with spaces
			// gets its own message.
			if(StringValidator.hasSpace(phoneNum)){
				MyApplication.showToast("手机号不可以包含空格,请重新填写");
				et_phonenum_search.setFocusable(true);
				break;
			}else if(!StringValidator.isMobileNumber(phoneNum)){
				MyApplication.showToast("请输入11位有效手机号码");
				et_phonenum_search.requestFocus();
				break;
			}
			server.queryNoVipOrders(handler, phoneNum, order_num);
		}
	}

}
