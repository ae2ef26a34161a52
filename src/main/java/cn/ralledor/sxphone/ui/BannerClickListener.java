/*
 * Handles a tap on a banner image. It logs an analytics event, reads the tapped entry from
 * CoachAppState.descriptionList using the view's tag, and opens that entry's url. A url starting
 * with "http" goes to an external viewer through an ACTION_VIEW intent. Any other value becomes a
 * page under ApiUrls.webDirUrl, opened in WebForLunboActivity with the entry's title and share
 * fields as extras.
 */
package cn.ralledor.sxphone.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.help.ui.WebForLunboActivity;

import com.analytics.agent.StatisticsAgent;

class BannerClickListener
  implements View.OnClickListener
{
  final BannerCallback bannerCallback;

  BannerClickListener(BannerCallback bannerCallback)
  { 
    this.bannerCallback = bannerCallback;
  }

  public void onClick(View v)
  {
	  StatisticsAgent.onEvent(this.bannerCallback.activity.getApplicationContext(), "btn_home_lunboclick");

    // The tag must hold an Integer position into descriptionList; a view without a tag throws when
    // it is unboxed.
    int position = ((Integer)v.getTag()).intValue();
    String url = CoachAppState.descriptionList.get(position).getUrl();
    
    
    String sharetitle = CoachAppState.descriptionList.get(position).getSharetitle();
    String show = CoachAppState.descriptionList.get(position).getShow();
    String des = CoachAppState.descriptionList.get(position).getDes();
    String shareShow = CoachAppState.descriptionList.get(position).getShareShow();
    
    
    // An empty or null url ends the tap after the event is logged.
    if (StringUtils.isEmptyOrNull(url))
      return;
    if (url.startsWith("http"))
    {
      Intent intent = new Intent();
      intent.setAction("android.intent.action.VIEW");
      Uri content_url = Uri.parse(url);
      intent.setData(content_url);
      this.bannerCallback.activity.startActivity(intent);
    }
    else
    {
    final String ss = "http";
    String webviewurl = "";
    // In this branch url never starts with "http", so the prefix form is always taken; for example
    // "help/a" becomes webDirUrl + "help/a.html".
    if (!url.startsWith(ss)) {
		webviewurl = ApiUrls.webDirUrl + url + ".html";
	} else {
		webviewurl = url;
	}
    
      String title = CoachAppState.descriptionList.get(position).getTitle();
      Intent intent = new Intent(this.bannerCallback.activity, WebForLunboActivity.class);
      intent.putExtra("title", title);
      intent.putExtra("url", webviewurl);
      

    	  intent.putExtra("sharetitle", sharetitle);
          intent.putExtra("show", show);
          intent.putExtra("des", des);
          intent.putExtra("shareshow", shareShow);
        
          this.bannerCallback.activity.startActivity(intent);
      }
  }
}
