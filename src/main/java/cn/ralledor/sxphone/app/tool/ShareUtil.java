/*
 * Sends plain text through ACTION_SEND aimed at one fixed app package, and falls back to a system
 * chooser when nothing in that package can take it. Each pair of public methods maps to the same
 * package, so the two methods in a pair behave the same.
 */
package cn.ralledor.sxphone.app.tool;

import android.content.Context;
import android.content.Intent;

/**
 * 用系统分享发送文字到各应用；指定的应用没装时让用户选择
 */
public class ShareUtil {
	private static final String QQ = "com.tencent.mobileqq";
	private static final String QZONE = "com.qzone";
	private static final String WECHAT = "com.tencent.mm";
	private static final String SINA_WEIBO = "com.sina.weibo";
	private static final String TENCENT_WEIBO = "com.tencent.WBlog";

	private static void share(Context context, String packageName, String content) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, content);
		intent.setPackage(packageName);
		// resolveActivity returns null when the package is missing or cannot handle the send;
		// clearing the package before wrapping in the chooser lets the user pick any capable app.
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			intent.setPackage(null);
			intent = Intent.createChooser(intent, "分享到");
		}
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
		// otherwise startActivity throws; the flag also applies to the chooser intent.
		if (!(context instanceof android.app.Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void shareToQq(Context context, String content) {
		share(context, QQ, content);
	}

	public static void shareToQqFriend(Context context, String content) {
		share(context, QQ, content);
	}

	public static void shareToQzone(Context context, String content) {
		share(context, QZONE, content);
	}

	/** 微信好友 */
	public static void shareToFriend(Context context, String content) {
		share(context, WECHAT, content);
	}

	/** 微信朋友圈 */
	public static void shareToPengyou(Context context, String content) {
		share(context, WECHAT, content);
	}

	public static void shareToWeibo(Context context, String content) {
		share(context, SINA_WEIBO, content);
	}

	public static void shareToSinaWeibo(Context context, String content) {
		share(context, SINA_WEIBO, content);
	}

	/** 腾讯微博 */
	public static void shareToTent(Context context, String content) {
		share(context, TENCENT_WEIBO, content);
	}

	public static void shareToTencentWeibo(Context context, String content) {
		share(context, TENCENT_WEIBO, content);
	}
}
