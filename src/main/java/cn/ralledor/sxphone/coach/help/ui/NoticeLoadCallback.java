/*
 * Receives the paged notice-list response for NoticeListActivity and merges it into the activity's
 * shared state. Status and progress text go to the activity's progress dialog. An error stops the
 * list's refresh and load-more indicators, toasts the reason and shows the no-result view. A
 * successful response is a JSON string parsed in parseNotices, which appends the page, advances
 * the page counter and re-marks read notices from the sqlite store.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.os.Message;
import android.view.View;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.help.bean.NoticeBean;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class NoticeLoadCallback extends ResultHandler {
	NoticeLoadCallback(NoticeListActivity context) {
		hostActivity = context;
	}

	@Override
	protected void onSuccess(Object successMsg) {
		// The raw handler passes an Object; the success payload is cast to the response JSON
		// string.
		parseNotices((String) successMsg);
	}

	@Override
	protected void onStatusUpdate(String text) {
		hostActivity.progressDialog.show(text);
	}

	@Override
	protected void onProgressUpdate(String progressNo) {
		try {
			hostActivity.progressDialog.updateProgress(progressNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onError(String reason) {
		hostActivity.list_notices.stopRefresh();
		hostActivity.list_notices.stopLoadMore();
		MyApplication.showToast(reason);
		hostActivity.rv_noresult.setVisibility(View.VISIBLE);
	}

	protected void parseNotices(String data) {
		// Both list indicators are stopped before parsing, so they end even when parsing fails.
		hostActivity.list_notices.stopRefresh();
		hostActivity.list_notices.stopLoadMore();

		try {
			JSONObject jsonContent = new JSONObject(data);
			// The response must hold an int totalpage and a string notice containing a JSON array.
			// Any exception below, including a missing key, is caught and dropped without a toast.
			hostActivity.totalNoticePage = jsonContent.getInt("totalpage");
			String oo = jsonContent.getString("notice");
			Type type = new NoticeListTypeToken(this).getType();
			Gson gson = new Gson();
			List<NoticeBean> temp = gson.fromJson(oo, type);
			if ((temp != null) && (temp.size() > 0)) {
				hostActivity.currentNoticePagenum += 1;
				hostActivity.rv_noresult.setVisibility(View.GONE);
				hostActivity.noticeBeansList.addAll(temp);
				// The stored rows are the notices already opened; markReadNotices compares them
				// with the whole accumulated list, not only the new page.
				hostActivity.noticeBeansList_sql = (ArrayList<NoticeBean>) hostActivity.sqliteHanler.query(false, null, null, null, null, null);
				if ( hostActivity.noticeBeansList_sql!= null) {
					Logger.debug("zyq", "sql_size0:" + hostActivity.noticeBeansList_sql.size());
				}
				if (hostActivity.noticeBeansList_sql.size() > 0) {
					hostActivity.markReadNotices(hostActivity.noticeBeansList,hostActivity.noticeBeansList_sql);
				}
				MyApplication.sendMessage(hostActivity.noticeBeansList.size());
				hostActivity.adapter.notifyDataSetChanged();
			} else {
				MyApplication.showToast("暂无更多公告信息!");
				// On an empty page the no-result view stays hidden when earlier pages loaded
				// items.
				if (hostActivity.noticeBeansList.size() > 0) {
					hostActivity.rv_noresult.setVisibility(View.GONE);
				}else{
					hostActivity.rv_noresult.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onMessage(Message msg) {
	}

	final NoticeListActivity hostActivity;
}
