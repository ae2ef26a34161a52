/*
 * Handles taps on the paged images, but only when the adapter's context is
 * PhoneScheduleSearchActivity. It reads the page index from the view tag and looks up that entry
 * in CoachAppState.descriptionList. An http link opens through a view intent; otherwise
 * WebHelpActivity opens with help tag 6 and the index.
 */
package cn.ralledor.sxphone.coach.help.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.help.ui.WebHelpActivity;
import cn.ralledor.sxphone.coach.ticket.ui.PhoneScheduleSearchActivity;

/**顶部滑动小图片点击事件处理类**/
class ScrollItemClickListener implements View.OnClickListener {
	ScrollItemClickListener(ScrollAdapter scrollAdapter) {
		adapter = scrollAdapter;
	}

	final ScrollAdapter adapter; 
	@Override
	public void onClick(View v) {
		
		// Taps from any other context do nothing.
		if (adapter.context instanceof PhoneScheduleSearchActivity) {
			int position = (Integer) v.getTag();
			String url=CoachAppState.descriptionList.get(position).getUrl();
			// Only URLs starting with http go to an external viewer; all others are shown in-app
			// by position.
			if (url.startsWith("http")) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				adapter.context.startActivity(intent);
			}else {
				Intent intent=new Intent(adapter.context,WebHelpActivity.class);
				intent.putExtra("helptag", 6);
				intent.putExtra("positon",position);
				adapter.context.startActivity(intent);
			}


		}
		
	
	}
}
