/*
 * Gson TypeToken subclass that captures the generic List<NoticeBean> type so the notice array can
 * be deserialized.
 */
package cn.ralledor.sxphone.coach.help.notice;

import cn.ralledor.sxphone.coach.help.bean.NoticeBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class NoticeListToken extends TypeToken<List<NoticeBean>>
{
	final NoticeCallback outer;

	NoticeListToken(final NoticeCallback outer)
	{
		super();
		this.outer = outer;
	}
}
