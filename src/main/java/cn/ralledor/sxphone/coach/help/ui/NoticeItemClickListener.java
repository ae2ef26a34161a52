/*
 * Opens a tapped notice in WebBrowseActivity under the notice title string. When the notice is
 * unread and not already among the stored rows, it is first saved to the local sqlite store, where
 * later notice loads read it back to mark notices read.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.coach.help.bean.NoticeBean;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {
	NoticeItemClickListener(NoticeListActivity context) {
		hostActivity = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are offset by one from noticeBeansList, so position 1 reads index 0.
		NoticeBean bean = hostActivity.noticeBeansList.get(position - 1);
		if (bean.getHasRead() == 0&&!hostActivity.noticeBeansList_sql.contains(bean)) {
			hostActivity.sqliteHanler.save(bean);
		}
		Intent intent = new Intent();
		intent.setClass(hostActivity,WebBrowseActivity.class);
		intent.putExtra("title", hostActivity.getResources().getString(R.string.more_notice));
		intent.putExtra("url", bean.getUrl());
		hostActivity.startActivity(intent);
	}

	final NoticeListActivity hostActivity;
}
