/*
 * Loads paged help notices. loadNotices builds pagenum and pagesize query parameters and passes
 * them to the overridden execute. That method issues the request on this object's own
 * RequestExecutor, with a NoticeCallback that reports back to the given handler.
 */
package cn.ralledor.sxphone.coach.help.notice;

import android.os.Handler;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.help.request.HelpRequest;
import cn.ralledor.sxphone.storage.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NoticeFetcher extends HelpRequest {

	private RequestExecutor noticeApi = new RequestExecutor();

	/**
	 * 加载公告信息
	 * @param pageNum  页码
	 * @param pageSize 每页条数
	 * @param handler  结果回调
	 */
	public void loadNotices(int pageNum, int pageSize, ResultHandler<String> handler ) {

		List<NameValuePair> queryList = new ArrayList<NameValuePair>();
		queryList.add(new BasicNameValuePair("pagenum", pageNum + ""));
		queryList.add(new BasicNameValuePair("pagesize", pageSize + ""));
		// For loadNotices(2, 10, h) the query holds pagenum=2 and pagesize=10, and the
		// ResultHandler is passed on as a plain Handler.
		execute(queryList, handler);
	}

	@Override
	protected void execute(List<NameValuePair> queryParameters, Handler handler) {
		
		noticeApi.execute(0, ApiUrls.noticePagePath, queryParameters,
				new NoticeCallback(this, handler));
	}

	public void cancelRequests() {
		noticeApi.cancel(false);
	}
	
	
	

}
