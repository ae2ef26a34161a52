package cn.ralledor.sxphone.coach.order.ui;

import cn.ralledor.sxphone.app.ui.BaseActivity;

/**
 * 类描述:支付选择后Coach使用的返回使用基类
 */
public abstract class OrderFuActivity extends BaseActivity{
	/**
	 * 支付完成后有各种可能的支付结果:成功失败、异常等
	 */
	public  abstract void onPayStatus(int payresult ,String  msg);
	 
}
