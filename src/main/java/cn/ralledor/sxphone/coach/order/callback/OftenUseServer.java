/*
 * Sends the saved-passenger requests for a member: list, add, update and delete. Each method
 * builds name/value pairs and passes them, with an endpoint from ApiUrls, to the shared
 * RequestExecutor. It stores the returned handle in the inherited task field, so each new request
 * replaces the handle of the previous one. Replies reach the given handler through the callback
 * chosen for each request, and riderParams supplies the shared field list for add and update.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.os.Handler;

import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;
import cn.ralledor.sxphone.coach.order.bean.OftenUseChange;
import cn.ralledor.sxphone.storage.NetworkTask;
import cn.ralledor.sxphone.storage.ParseCallback;
import cn.ralledor.sxphone.storage.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用乘车人: 列表、添加、修改、删除
 */
public class OftenUseServer extends NetworkTask {
    /**
     * One executor per server instance, used by every request method below.
     */
    RequestExecutor httpClient = new RequestExecutor();

    /** 乘车人列表, 结果为 OftenUseChange */
    public void queryOftenUses(String userId, String page, String size, Handler handler) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userid", userId));
        params.add(new BasicNameValuePair("page", page));
        params.add(new BasicNameValuePair("size", size));
        // page and size are passed through as text without any checks.
        task = httpClient.execute(0, ApiUrls.passengerListUrl, params, new RefreshOrderCallback(this, handler));
    }

    /**
     * findPassenger, loadOftenUses, getOftenUseList and queryOftenUseList all forward their
     * arguments unchanged to queryOftenUses.
     */
    public void findPassenger(String userId, String page, String size, Handler handler) {
        queryOftenUses(userId, page, size, handler);
    }

    public void loadOftenUses(String userId, String page, String size, Handler handler) {
        queryOftenUses(userId, page, size, handler);
    }

    public void getOftenUseList(String userId, String page, String size, Handler handler) {
        queryOftenUses(userId, page, size, handler);
    }

    public void queryOftenUseList(String userId, String page, String size, Handler handler) {
        queryOftenUses(userId, page, size, handler);
    }

    /** 添加乘车人, 结果为服务端保存后的乘车人(含 id) */
    public void addOftenUse(OftenUse oftenUse, Handler handler) {
        List<NameValuePair> params = riderParams(oftenUse);
        // Drops the id pair, which riderParams always puts at index 0; the new rider gets its id
        // from the saved OftenUse the server returns.
        params.remove(0);
        // The reply is mapped straight into an OftenUse by ParseCallback.bean.
        task = httpClient.execute(1, ApiUrls.addPassengerUrl, params,
                new ParseCallback(this, handler, "正在保存", s -> ParseCallback.bean(s, OftenUse.class)));
    }

    /** 修改乘车人, 结果为提示文字 */
    public void updateOftenUse(OftenUse oftenUse, Handler handler) {
        // Update sends every pair including id, and only a text reply is expected through
        // DefaultRequestCallback.
        task = httpClient.execute(1, ApiUrls.updatePassengerUrl, riderParams(oftenUse),
                new DefaultRequestCallback(this, "正在保存", handler));
    }

    public void updateRider(OftenUse oftenUse, Handler handler) {
        updateOftenUse(oftenUse, handler);
    }

    /** 删除乘车人, 结果为提示文字 */
    public void deleteOftenUse(String userId, String oftenId, Handler handler) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userid", userId));
        params.add(new BasicNameValuePair("id", oftenId));
        task = httpClient.execute(1, ApiUrls.deletePassengerUrl, params, new DefaultRequestCallback(this, "正在删除", handler));
    }

    /** 首项为 id, 添加时去掉 */
    private List<NameValuePair> riderParams(OftenUse o) {
        List<NameValuePair> params = new ArrayList<>();
        // id must stay the first entry, because addOftenUse removes index 0 by position. The
        // member id goes out under the key userid, taken from getVipid.
        params.add(new BasicNameValuePair("id", o.getId()));
        params.add(new BasicNameValuePair("userid", o.getVipid()));
        params.add(new BasicNameValuePair("name", o.getName()));
        params.add(new BasicNameValuePair("cardid", o.getCardid()));
        params.add(new BasicNameValuePair("cardtype", o.getCardtype()));
        params.add(new BasicNameValuePair("mobile", o.getMobile()));
        params.add(new BasicNameValuePair("email", o.getEmail()));
        params.add(new BasicNameValuePair("premiumcount", o.getPremiumcount()));
        params.add(new BasicNameValuePair("premiumstate", o.getPremiumstate()));
        params.add(new BasicNameValuePair("tickettype", o.getTickettype()));
        params.add(new BasicNameValuePair("flag", o.getFlag()));
        return params;
    }

    /** 回复 {"oftenUses":[...]} */
    OftenUseChange parseOftenUseChange(String body, Handler handler) throws JSONException {
        OftenUseChange change = new OftenUseChange();
        // A body without an oftenUses array throws JSONException to the caller; the handler
        // parameter is not read.
        change.setOftenUses(ParseCallback.list(new JSONObject(body).getJSONArray("oftenUses"), OftenUse.class));
        return change;
    }
}
