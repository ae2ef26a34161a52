/*
 * Subclass of Gson's TypeToken that captures the generic type List<NoticeBean> for deserialising
 * the notice array; it also holds the callback that created it.
 */
package cn.ralledor.sxphone.coach.help.ui;

import cn.ralledor.sxphone.coach.help.bean.NoticeBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class NoticeListTypeToken extends TypeToken<List<NoticeBean>> {
	final NoticeLoadCallback outerCallback;

	NoticeListTypeToken(NoticeLoadCallback callback) {
		outerCallback = callback;
	}
}
