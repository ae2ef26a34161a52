/*
 * Handler bound to a ShareToWeiboActivity; its message switch has no cases, so every message is
 * ignored.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.os.Handler;
import android.os.Message;

class ShareToWeiboHandler extends Handler
{
	final ShareToWeiboActivity activity;
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		}
	}
	ShareToWeiboHandler(ShareToWeiboActivity activity)
	{
		super();
		this.activity=activity;
	}
}
