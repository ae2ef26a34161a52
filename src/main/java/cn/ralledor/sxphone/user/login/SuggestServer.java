/*
 * Submits user feedback. submitSuggest packs the content and phone number into form parameters,
 * and submitList posts them to the suggestion URL with a SuggestStatusListener that reports back
 * to the given Handler.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Handler;

import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.storage.RequestExecutor;
import cn.ralledor.sxphone.user.base.ListRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SuggestServer extends ListRequest {
    private RequestExecutor client = new RequestExecutor();

    public void submitSuggest(String content, String phone, Handler handler) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("content", content));
        params.add(new BasicNameValuePair("phone", phone));
        this.submitList(params, handler);
    }

    @Override
    protected void submitList(List<NameValuePair> params, Handler handler) {
        // Passes 1 as the first argument, as UserServer does; VerifyCodeService passes 0.
        this.client.execute(1, ApiUrls.submitSuggestUrl, ((List)params), new SuggestStatusListener(this, handler));
    }
}
