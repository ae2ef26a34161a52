/*
 * Parses the text handed to onFailure as a JSON list of NoticeBean. If that list has entries, it
 * is posted to the handler as a Message with what = 1 and the list in obj. onStart and onFinish do
 * nothing, so only that single path ever reaches the handler.
 */
package cn.ralledor.sxphone.query;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.app.util.StatusListener;
import cn.ralledor.sxphone.coach.help.bean.NoticeBean;

import com.google.gson.Gson;

import java.util.List;

class NoticeListCallback implements StatusListener {
    final Handler handler;
    final CityListRequest owner;

    NoticeListCallback(CityListRequest cityListRequest, Handler handler) {
        this.owner = cityListRequest;
        this.handler = handler;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(String error) {
       try{
           // NoticeListType supplies the generic List<NoticeBean> type that Gson needs to build
           // typed elements.
           List<NoticeBean> resultList = new Gson().fromJson(error, new NoticeListType(this).getType());
           // A null or empty result posts no message, so the handler receives nothing in that
           // case.
           if (resultList != null && resultList.size() > 0) {
               // Message.obtain() takes a message from the shared pool instead of allocating a new
               // one.
               Message message = Message.obtain();
               message.obj = resultList;
               message.what = 1;
               handler.sendMessage(message);
           }
       }catch (Exception e){

       }

    }

    @Override
    public void onFinish() {
    }
}
