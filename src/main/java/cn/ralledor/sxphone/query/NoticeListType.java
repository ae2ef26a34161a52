/*
 * Subclassing TypeToken keeps the List<NoticeBean> type argument available at runtime, and
 * NoticeListCallback gives that type to Gson through getType().
 */
package cn.ralledor.sxphone.query;

import cn.ralledor.sxphone.coach.help.bean.NoticeBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class NoticeListType extends TypeToken<List<NoticeBean>> {
    final NoticeListCallback callback;

    NoticeListType(NoticeListCallback noticeListCallback) {
        this.callback = noticeListCallback;
    }
}
