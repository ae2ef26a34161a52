/*
 * Shows the pay types passed in the launching Intent and turns each provider's reply into one
 * status message for a shared handler. The Intent carries an Orders object and a WayOfPay list. If
 * the list is missing or empty, only a toast is shown. Every result path goes through postResult,
 * whether it starts in onActivityResult, onResume or the token query. Success is posted with 7 and
 * failure or cancel with 8.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.bean.WayOfPay;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.adapter.PayWayAdapter;
import cn.ralledor.sxphone.coach.order.callback.OrderStatusCallback;
import cn.ralledor.sxphone.coach.order.bean.Orders;
import cn.ralledor.sxphone.coach.order.callback.PayApi;

import com.bestpay.app.PaymentTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.wangyin.wepay.TradeInfo;
import com.wangyin.wepay.TradeResultInfo;

import java.util.ArrayList;

/**
 * 订单支付页面
 */
public class OrderPaySelectedActivity extends BaseActivity {


	private ListView listview_paytype; // 支付方式listview
	private PayWayAdapter adapter;
	Orders orders;


	final private int PAYWAY_ZFB = 1// 支付宝
			, PAYWAY_YL = 4// 银联支付
			, PAYWAY_YLQ = 5// 银联钱包
			, PAYWAY_WX = 6// 微信支付
			, PAYWAY_JD = 9// 京东支付
			, PAYWAY_YZF =10// 翼支付
	        , PAYWAY_JH =11;//聚合支付

	ArrayList<WayOfPay> wayOfPay_list;
	/**
	 * 请求微信支付产生
	 */
	 PayReq payReq;
	int payTypeId;// 支付方式id

	/**
	 * The payload uses single quotes, so they are turned into double quotes before Gson parses it
	 * into a PayReq. The app id is registered from that same payload before the request is sent.
	 */
	void sendWxPayRequest(final String json ){
		String temp=json.replace("'", "\"");
		payReq = new PayReq();
		Gson gson=new Gson();
		payReq=gson.fromJson(temp, PayReq.class);
		wxApi.registerApp(payReq.appId);

		wxApi.sendReq(payReq);
	}

	/**
	 * 解析京东支付交易信息
	 */
	 final TradeInfo parseTradeInfo(String tokenjson) {
		Gson gson=new Gson();
		return gson.fromJson(tokenjson, TradeInfo.class);
	}



	LoadingDialog2 progressDialog;
	PayApi presenter;
	PayApi ps = new PayApi();






	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
	PaymentTask yzfTask = new PaymentTask(this);

	/**
	 * Every result path reports to this one handler, including the token query below, so its what
	 * codes must match the 7 and 8 posted here.
	 */
	OrderStatusCallback handler = new PaySelectedCallback(this);

	int PAYTYPESELECTED = 0;


	@Override
	public void setListenerAction(View layout) {
	}

	@Override
	public void onCreateFinish() {
		setTitle("订单支付", R.drawable.btn_back, 0);
		presenter = new PayApi();
		// presenter is assigned only here, and callbackJDpayToken relies on it.
		progressDialog = new LoadingDialog2(this, presenter);
		Intent intent = getIntent();
		orders = (Orders) intent.getSerializableExtra("Orders");

		wayOfPay_list = (ArrayList<WayOfPay>) intent
				.getSerializableExtra("WayOfPaylist");
		// 显示支付方式
		if (wayOfPay_list!=null && wayOfPay_list.size() > 0) {
			adapter = new PayWayAdapter(this, R.layout.item_paytype, wayOfPay_list,
					OrderPaySelectedActivity$ViewHolder.class,this);
			listview_paytype.setAdapter(adapter);
			listview_paytype.setOnItemClickListener(itemClickListener);
		
		} else
			MyApplication.showToast("获取支付工具异常");

	}

	@Override
	protected void onResume() {
		super.onResume();
		String waddate = CoachAppState.arriveDate;
		// arriveDate is set outside this class. It is cleared before posting, so one success is
		// reported once even if the activity resumes again.
		if (waddate != null && waddate.equalsIgnoreCase("success")) {
			CoachAppState.arriveDate = null;
			postResult(7, "微信支付成功");
		}
	}



	/***
	 * 京东支付成功后，用返回的token查询支付结果
	 * @param result
	 *            京东支付返回结果
	 */
	private void callbackJDpayToken(TradeResultInfo result) {
		Gson gson=new Gson();
		String num = orders.getOrderno();	
		String finalMessage = gson.toJson(result, TradeResultInfo.class);
		String token=result.token;
		Logger.debug("OrderPaySelectedActivity", "callbackJDpayToken：" + finalMessage+"orderno"+num);
		// The result is not posted directly. The token and the order number go to the presenter
		// query, which answers through handler.
		presenter.queryJdToken(token, num, handler);
	}


	/**
	 * 支付方式title点击listener
	 */
	private AdapterView.OnItemClickListener itemClickListener = new PayTypeItemClickListener(this);


	/**
	 * 将支付结果发送给handler处理
	 *
	 */
	public void postResult(int outstatus, Object outmsg  ){
		// Message.obtain takes a pooled Message. what carries the status code (7 for success, 8
		// for failure) and obj carries the accompanying text.
		Message msg = Message.obtain();
		msg.what = outstatus;
		msg.obj = outmsg;
		handler.sendMessage(msg);
	}



	/**
	 * 接收各支付方式返回的结果，并交给handler处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		if(data==null){
			postResult(8 , "支付失败");
			return;
		}



		/**
		 * pay_result返回结果处理
		 */
		String outstatu=data.getStringExtra("pay_result");
		// The pay_result extra is checked first and ends the method. success, fail and cancel are
		// matched ignoring case, and any other non-empty value posts a generic error.
		if(!StringUtils.isNullOrEmpty(outstatu))
		{
			if(outstatu.equalsIgnoreCase("success"))
				postResult(7, outstatu);
			else if(outstatu.equalsIgnoreCase("fail"))
				postResult(8, "支付失败");
			else if(outstatu.equalsIgnoreCase("cancel"))
				postResult(8, "你取消了支付");
			else
				postResult(8,"支付异常");
			return;
		}
		/**
		 * 翼支付返回处理
		 */
		if( data.getStringExtra("result")!=null)
		{
			String outText = data.getExtras().getString("result");
			Logger.debug("OrderPaySelectedActivity", "支付结果：翼支付-" + resultCode + ":" + outText);
			// resultCode -1 is Activity.RESULT_OK and posts success. 0, 1 and 512 post failure
			// with the returned text. Any other code posts nothing.
			switch (resultCode) {
			case 0:
				postResult(8, outText);
				break;
			case -1:
				postResult(7, outText);
				break;
			case 1:
				postResult(8, outText);
				break;
			case 512:
				postResult(8, outText);
				break;
			default:
				break;
			}
		}
		/**
		 * 京东支付返回处理
		 */
		else if(requestCode == 1  && resultCode == 0&&data!=null && data.getExtras()!=null){
			TradeResultInfo payResult = (TradeResultInfo) data.getExtras().getSerializable("payResult");

			if (payResult != null) {
				// resultStatus 1 starts the token query instead of reporting success at once. 0
				// posts a cancel, and any other value or a missing payResult posts failure.
				if (payResult.resultStatus == 1) {
					callbackJDpayToken(payResult);

				} else if (payResult.resultStatus == 0) {
					postResult(8, "支付取消");
				} else {
					postResult(8, "支付失败");
				}
			} else {
				{
					postResult(8, "支付失败");
				}
			}

		}
	}


}
