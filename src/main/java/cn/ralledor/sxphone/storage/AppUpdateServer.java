/*
 * Checks for a newer app version on a pool thread: checkUpdate submits a VersionCheckTask holding
 * this object and the version string. parseUpdataInfo reads an XML stream into an UpdataInfo. a()
 * stops the task and drops anything already queued on the handler.
 */
package cn.ralledor.sxphone.storage;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cn.ralledor.sxphone.app.bean.UpdataInfo;
import cn.ralledor.sxphone.app.util.ThreadPoolManager;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * 版本检查: 读取服务端 version.xml, 结果经 VersionCheckTask 发给 handler(10 出错, 11 有新版本, 12 已是最新)
 */
public class AppUpdateServer extends NetworkTask {
	final Context context;
	final Handler handler;

	public AppUpdateServer(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void checkUpdate(String version) {
		task = ThreadPoolManager.getInstance().submit(new VersionCheckTask(this, version));
	}

	/** 取消检查并丢弃未处理的结果 */
	public void a() {
		cancel(true);
		// A null token removes every pending message and callback on this handler, not only those
		// from the version check.
		handler.removeCallbacksAndMessages(null);
	}

	/** 解析 &lt;info&gt; 下的 version、url、description、importanttip、isclear */
	public static UpdataInfo parseUpdataInfo(AppUpdateServer owner, InputStream in) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		UpdataInfo info = new UpdataInfo();
		// Only start tags are looked at, at any depth. Unknown tags are skipped, a repeated tag
		// overwrites the earlier value, and a missing one leaves its setter uncalled.
		for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type != XmlPullParser.START_TAG)
				continue;
			String name = parser.getName();
			if ("version".equals(name))
				info.setVersion(parser.nextText());
			else if ("url".equals(name))
				info.setUrl(parser.nextText());
			else if ("description".equals(name))
				info.setDescription(parser.nextText());
			else if ("importanttip".equals(name))
				info.setImportanttip(parser.nextText());
			else if ("isclear".equals(name))
				info.setIsclear(parser.nextText());
		}
		return info;
	}
}
