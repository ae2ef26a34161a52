/*
 * Sends parameter requests keyed by a code to the phone-parameter URL and hands each reply to a
 * callback that parses it for the caller's handler. Each public request method builds a one-entry
 * "code" list and calls requester.execute; the callback chosen decides how the reply is read.
 * requester is shared by all of an instance's requests, so cancelling or checking cancellation
 * concerns only the latest one. parseDescriptions is called by CoachInfoCallback and writes to
 * CoachAppState.
 */
package cn.ralledor.sxphone.storage;

import android.os.Handler;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.bean.Dynamichtml;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.festicity.bean.Description;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络连接后台工作类
 * 该类包装并开启一个异步线程，给调用者提供接口函数。
 * 用户可自行调用cancel方法取消这个异步线程的运行。
 */
public class CoachInfoRequest extends ListRequest {

    /**
     * Package-private so the callbacks can check whether the request was cancelled.
     */
    RequestExecutor requester;

    public CoachInfoRequest() {
        this.requester = new RequestExecutor();
    }

    /**
     * 按code请求参数信息
     *
     * @param code 参数编码
     * @param handler 回调
     */
    public void requestByCode(String code, ResultHandler<String> handler) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("code", code));
        // The ResultHandler is passed as the Handler parameter, so it receives the plain messages
        // CoachInfoCallback sends.
        fetchList(params, handler);
    }

    @Override
    protected void fetchList(List<NameValuePair> params, Handler handler) {
        // Request type 0, which RequestTask sends with TokenUtil.fetch.
        requester.execute(0, ApiUrls.webUrl + ApiUrls.phoneParamPath, params, new CoachInfoCallback(this, handler));
    }

    String parseDescriptions(String descriptions, Handler handler) throws JSONException {
        // The shared list is cleared first, so a parse error part way leaves only the entries read
        // so far.
        CoachAppState.descriptionList.clear();
        JSONObject obj = new JSONObject(descriptions);
        String descWithQuotes = obj.getString("description");
        // Single quotes become double quotes so the text parses as JSON, e.g. {'img':'a'} becomes
        // {"img":"a"}; any apostrophe inside a value changes too.
        String descWithDoubleQuotes = descWithQuotes.replace("'", "\"");
        JSONArray array = new JSONArray(descWithDoubleQuotes);
        for (int i = 0; i < array.length(); i++) {
            JSONObject oneDesc = array.getJSONObject(i);
            Description desc = new Description();
            String img = oneDesc.getString("img");

            // Image names are completed to a PNG URL: img "bus" gives ApiUrls.imageDirUrl +
            // "bus.png".
            desc.setImage(ApiUrls.imageDirUrl + img + ".png");
            desc.setTitle(oneDesc.getString("title"));
            desc.setUrl(oneDesc.getString("url"));
            // The remaining fields are optional and stay unset when absent; img, title and url are
            // required and throw when missing.
            if (oneDesc.has("des")) {
                desc.setDes(oneDesc.getString("des"));
            }
            if (oneDesc.has("show")) {
                desc.setShow(oneDesc.getString("show"));
            }
            if (oneDesc.has("sharetitle")) {
                desc.setSharetitle(oneDesc.getString("sharetitle"));
            }
            if (oneDesc.has("shareshow")) {
                desc.setShareShow(oneDesc.getString("shareshow"));
            }
            CoachAppState.descriptionList.add(desc);
        }
        String update = obj.getString("updatetime");
        CoachAppState.contactPhone = obj.getString("paramvalue");
        // Message 222 reaches the handler before the caller sends its message with the returned
        // update time.
        handler.sendEmptyMessage(222);
        return update;
    }

    public void requestDynamicHtml(String code, ResultHandler<List<Dynamichtml>> handler) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("code", code));
    }

    public void requestStrings(String code, ResultHandler<String[]> handler) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("code", code));
        // description 为 {"title","des","href"}, 结果为 {title, href}
        requester.execute(0, ApiUrls.webUrl + ApiUrls.phoneParamPath, params, new ParseCallback(this, handler, "", s -> {
            JSONObject d = new JSONObject(new JSONArray(s).getJSONObject(0).getString("description"));
            return new String[] { d.getString("title"), d.getString("href") };
        }));
    }
    /**
	 * 按code请求参数信息
	 *
	 * @param code 参数编码
	 * @param handler
	 *            回调
	 */
    public void postByCode(String code, ResultHandler<String> handler) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("code", code));
        postList(params,handler);
    }
    @Override
    protected void postList(List<NameValuePair> params, Handler handler) {
		
        // Also request type 0, the same fetch call fetchList uses, with a MessageHandlerCallback
        // reading the reply.
        requester.execute(0, ApiUrls.webUrl + ApiUrls.phoneParamPath,params, new MessageHandlerCallback(this,handler));
    }
    /**
     * 按code请求参数信息
     * @param code 参数编码
     * @param resultHandler 回调
     */
    public void requestDirect(String code, ResultHandler<String> resultHandler) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("code", code));
        // Same request, with the reply read by DescriptionParseCallback and reported to
        // resultHandler.
        requester.execute(0,ApiUrls.webUrl + ApiUrls.phoneParamPath,params, new DescriptionParseCallback(this,resultHandler));
    }


}
