/*
 * Client for the coach order payment flow: each public method builds a list of form parameters and
 * hands it, with a request-specific StatusListener, to one shared RequestExecutor, and the
 * listener turns the reply into messages on the caller's Handler. Order and cancel calls take the
 * site address as an argument, while gateway, parameter, result and fee calls build on
 * ApiUrls.serverUrl, which PayInfoCallback can replace after queryUnfinishedPayOrder succeeds.
 * Calls that carry ordertoken read CoachAppState.orderToken at call time, so it must hold the
 * current token first. The executor's cancelled flag is shared state: setRunning and
 * setLoadingEnabled set it, and several callbacks check it before delivering results.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.annotation.SuppressLint;
import android.os.Handler;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.app.util.StatusListener;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.base.BaseOrderApi;
import cn.ralledor.sxphone.coach.order.base.OrderHandler;
import cn.ralledor.sxphone.coach.order.bean.PayUnfinishOrder;
import cn.ralledor.sxphone.storage.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The protected post* methods override BaseOrderApi hooks; each one only chooses the endpoint and
 * the callback, while the public method beside it builds the parameters.
 */
@SuppressLint("SimpleDateFormat")
public class PayApi extends BaseOrderApi {
    /**
     * Package-visible so the callbacks can read isCancelled on the same executor that carries
     * their request.
     */
    RequestExecutor httpClient = new RequestExecutor();

    /**
     * 查询未完成订单情况
     *
     * @param baseUrl                      站点地址
     * @param orderNo                            订单号
     * @param userId                       用户id
     * @param message                      消息分发器
     */
    public void queryUnfinishedPayOrder(String baseUrl,String orderNo, String userId, ResultHandler<PayUnfinishOrder> message) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno",orderNo));
        // ismock is always sent as 0 here and in the two cancel calls.
        params.add(new BasicNameValuePair("ismock","0"));
        params.add(new BasicNameValuePair("userid",userId));
        params.add(new BasicNameValuePair("ordertoken",CoachAppState.orderToken));
        // The ResultHandler is passed on as the Handler the callback reports to.
        postPayUnfinishOrder(baseUrl, params, message);
    }

    @Override
    protected void postPayUnfinishOrder(String baseUrl,List<NameValuePair> params, Handler message) {
        // PayInfoCallback sends a PayUnfinishOrder as message 3, or falls back to
        // handleArrayResult with code 4.
        httpClient.execute(0, baseUrl+"applyorder/payunfinishorder/0",params,new PayInfoCallback(this,message));
    }

    /**
     * 根据订单号和用户id取消订单
     *
     * @param baseUrl                      站点地址
     * @param orderNo                            订单号
     * @param userId                       用户id
     * @param message                      消息分发器
     */
    public void cancelOrderByNo(String baseUrl, String orderNo, String userId, ResultHandler<String> message) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno",orderNo));
        params.add(new BasicNameValuePair("userid",userId));
        params.add(new BasicNameValuePair("ismock","0"));
        params.add(new BasicNameValuePair("ordertoken",CoachAppState.orderToken));
        postCancelOrderByNo(baseUrl,params, message);
    }

    @Override
    protected void postCancelOrderByNo(String baseUrl,List<NameValuePair> params, Handler message) {
        // CancelPayCallback forwards the reply to handleJsonResult with codes 3 and 4.
        httpClient.execute(1, baseUrl + "applyorder/cancelorderbyorderno", params,new CancelPayCallback(this,message));
    }

    /**
     * 根据订单id取消订单
     * @param baseUrl                      站点地址
     * @param orderno                            订单id
     * @param handler                      消息分发器
     */
    public void cancelOrder(String baseUrl,String orderno,OrderHandler handler) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        // The orderno argument is sent under the key orderid.
        params.add(new BasicNameValuePair("orderid", orderno));
        params.add(new BasicNameValuePair("ismock", "0"));
        params.add(new BasicNameValuePair("ordertoken",CoachAppState.orderToken));
        postCancelOrder(baseUrl,params, handler);
    }

    @Override
    protected void postCancelOrder(String baseUrl,List<NameValuePair> params, Handler handler) {
        // OrderExpiredCallback reports a true success flag as message 3 and every other reply as
        // code 4.
        httpClient.execute(1, baseUrl+"applyorder/cancelorder", params,new OrderExpiredCallback(this,handler));
    }

    /**
     * 获取手机支付方式列表
     *
     * @param orderNo                           订单号
     * @param message                     消息分发器
     */
    public void createPhonePayGateways(String orderNo, Handler message) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno",orderNo));
        // Unlike the order calls, the base address here is ApiUrls.serverUrl; PayWayListCallback
        // answers with a WayOfPay list as message 3 or falls back to code 5.
        httpClient.execute(0, ApiUrls.serverUrl+"ticket/createPhoneGetways/0",params, new PayWayListCallback(this,message));
    }

    /**
     * 查询手续费提示, 回复原样交给 handler (what 3)
     *
     * @param orderNo                           订单号
     * @param message                     消息分发器
     */
    public void queryServiceFee(String orderNo, final Handler message) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno",orderNo));
        // The fee reply is delivered unparsed as the obj of message 3; onStart and onFinish send
        // nothing, so the handler hears nothing when no reply text arrives.
        httpClient.execute(0, ApiUrls.serverUrl+ApiUrls.serviceFeePath,params, new StatusListener() {
            public void onStart() {}
            public void onFinish() {}
            public void onFailure(String string) {
                message.sendMessage(message.obtainMessage(3, string));
            }
        });
    }

    /**
     * 提交支付方式
     *
     * @param orderNo                            订单号
     * @param gatewayId                          支付方式id
     * @param message                      消息分发器
     */
    public void submitPhoneGateway(String orderNo, String gatewayId, Handler message) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno",orderNo));
        params.add(new BasicNameValuePair("gatewayid",gatewayId));
        // Same endpoint as submitPhoneCoupon, only without couponid.
        postCreatePhoneParam(params, message);
    }

    /**
     * 提交支付方式
     *
     * @param orderNo                           订单号
     * @param couponId                          优惠券id
     * @param gatewayId                         支付方式id
     * @param message                      消息分发器
     */
    public void submitPhoneCoupon(String orderNo, String couponId, String gatewayId, Handler message) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno",orderNo));
        params.add(new BasicNameValuePair("gatewayid",gatewayId));
        params.add(new BasicNameValuePair("couponid",couponId));
        postCreatePhoneParam(params, message);
    }

    @Override
    protected void postCreatePhoneParam(List<NameValuePair> params, Handler message) {
        // PayParamCallback sends the reply's param string as message 9, or code 10 with a toast
        // when it can't be read.
        httpClient.execute(1, ApiUrls.serverUrl+"ticket/createPhoneParam/0",params, new PayParamCallback(this,message));
    }

    /**
     * 轮询支付结果
     *
     * @param orderNo                            订单号
     * @param message                            消息分发器
     */
    public void checkTicketResult(String orderNo, Handler message) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno",orderNo));
        // An empty callback value is sent; PayResultPollCallback strips parentheses from the reply
        // before parsing it.
        params.add(new BasicNameValuePair("callback",""));
        postCheckTicketResult(params, message);
    }

    @Override
    protected void postCheckTicketResult(List<NameValuePair> params, Handler message) {
        // Each call makes a single request; results come back as message 12 (no reply text), 13
        // (status 3) or 14 (any other status or unreadable reply), and any repeat must be started
        // by the caller.
        httpClient.execute(0, ApiUrls.serverUrl+"ticket/checkTicketResult/0",params, new PayResultPollCallback(this,message));

    }

    /**
     * 手动查询支付结果
     *
     * @param gatewayId                          支付方式id
     * @param orderNo                            订单号
     * @param msg                                支付结果的签名信息
     */
    public void dealPhoneResult(String gatewayId, String orderNo, String msg, Handler message) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("gatewayid",gatewayId));
        params.add(new BasicNameValuePair("orderno",orderNo));
        params.add(new BasicNameValuePair("signMsg",msg));
        postDealPhoneResult(params, message);
    }

    @Override
    protected void postDealPhoneResult(List<NameValuePair> params, Handler message) {
        httpClient.execute(1, ApiUrls.serverUrl+"ticket/dealPhoneResult/0",params, new DealPhoneResultCallback(this,message));
    }

    @Override
    public void setLoadingEnabled(boolean enable) {
        // The flag is passed through unchanged, so setLoadingEnabled(true) marks the executor
        // cancelled, the opposite of setRunning(true).
        httpClient.setCancelled(enable);
    }


    /** 查询订单支付结果, 同 checkTicketResult */
    public void queryOrderState(String baseUrl, String orderNo, String userId, Handler message) {
        // Only orderNo is forwarded; baseUrl and userId don't reach the request.
        checkTicketResult(orderNo, message);
    }

    /** false 时取消未完成的请求 */
    public void setRunning(boolean running) {
        // With running false, PayInfoCallback and PayParamCallback drop their replies without
        // calling sendSuccess or sending any result message.
        httpClient.setCancelled(!running);
    }

    public void queryJdToken(String jdToken, String orderNo, Handler message) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("jdtoken",jdToken));
        params.add(new BasicNameValuePair("orderno",orderNo));
        postJdTokenCallback(params, message);

    }

    @Override
    protected void postJdTokenCallback(List<NameValuePair> params, Handler message) {
        // JdTokenCallback sends message 16 whether or not reply text arrives.
        httpClient.execute(1,ApiUrls.progressingUrl,params, new JdTokenCallback(this,message));
    }
    @Override
    protected void postOrderTokenCheck(List<NameValuePair> params, Handler message) {

    }
    public void confirmOrderToken(String orderno,ResultHandler<String> handler) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno", orderno));
        params.add(new BasicNameValuePair("ordertoken",CoachAppState.orderToken));
        postOrderTokenCheck(params, handler);
    }

}
