/*
 * Sends two kinds of request through one RequestExecutor. The first is a paged departure-city
 * search, whose response ParseCallback turns into a list of DepartCity. The second is a
 * home-notice request, which goes through the doRequest override and whose result
 * NoticeListCallback posts to the caller's Handler.
 */
package cn.ralledor.sxphone.query;

import android.os.Handler;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.bean.DepartCity;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.request.HttpRequestHandler;
import cn.ralledor.sxphone.storage.ParseCallback;
import cn.ralledor.sxphone.storage.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 加载城市信息
 */
public class CityListRequest extends HttpRequestHandler {

    /**
     * Each CityListRequest owns its own executor, which both request methods share.
     */
    private RequestExecutor httpClient = new RequestExecutor();

    /**
     * Posts the keyword, page and page size as form fields named word, page and size.
     */
    public void searchDepartCities(String my_key, String my_curPage, String my_limit, final ResultHandler<List<DepartCity>> callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("word", my_key));
        params.add(new BasicNameValuePair("page", my_curPage));
        params.add(new BasicNameValuePair("size", my_limit));
        // The lambda converts the response text into a List of DepartCity before the result
        // handler receives it.
        httpClient.execute(0, ApiUrls.departCitiesUrl, params, new ParseCallback(this, callback, "", s -> ParseCallback.list(s, DepartCity.class)));
    }

    /**
     * 请求首页公告
     */
    public void loadDepartCities(Handler handler) {
        // Despite the method name, this sends servicetype=1 to the home-notice path, not to a city
        // endpoint.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("servicetype", "1"));
        doRequest(params, handler);
    }


    @Override
    protected void doRequest(List<NameValuePair> params, Handler handler) {
        // Prepends webUrl because homeNoticePath is relative; with defaults this gives webUrl +
        // "app/homenotice0".
        httpClient.execute(0, ApiUrls.webUrl + ApiUrls.homeNoticePath, params, new NoticeListCallback(this, handler));
    }

}
