/*
 * Status listener that relays one notice request's progress to a UI Handler through NoticeFetcher
 * helpers. Start calls sendFailure, and finish shows a network error and then calls sendSuccess.
 * onFailure receives the response body and parses it.
 */
package cn.ralledor.sxphone.coach.help.notice;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.app.util.StatusListener;
import cn.ralledor.sxphone.coach.help.bean.NoticeBean;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

class NoticeCallback implements StatusListener
{
	final NoticeFetcher outer;
	final Handler handler;
	String notice;

	NoticeCallback(final NoticeFetcher outer, Handler handler)
	{
		super();
		this.outer = outer;
		this.handler = handler;
		// Placeholder text sent with each sendSuccess and sendFailure call.
		notice = "获取公告信息...";
	}

	@Override
	public void onFinish()
	{
		outer.showNetworkError();
		outer.sendSuccess(handler, notice);
	}

	@Override
	public void onStart()
	{
		outer.sendFailure(handler, notice);
	}

	@Override
	public void onFailure(String content)
	{
		outer.sendSuccess(handler, notice);
		Gson gson = new Gson();
		try
		{
			JSONObject object = new JSONObject(content);
			String news = object.getString("notice");
			// The notice field holds a JSON array string. A non-empty list posts what=3 with the
			// raw body; an empty list posts nothing.
			List<NoticeBean> list = gson.fromJson(news, new NoticeListToken(this).getType());
			if (null != list && list.size() > 0)
			{
				Message msg = Message.obtain();
				msg.obj = content;
				msg.what = 3;
				handler.sendMessage(msg);
			}
		} catch (Exception e)
		{
			// Any parse failure, such as a missing notice field, goes to handleArrayResult with
			// code 4.
			outer.handleArrayResult(handler, content, 4);
			e.printStackTrace();
		}
	}
}
