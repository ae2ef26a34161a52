/*
 * Android Handler that turns integer message codes into typed callbacks, so request classes post a
 * code, with an optional payload in obj, and a subclass reacts on the handler's thread. Codes 1, 2
 * and 7 carry a String, code 3 carries a VipUser, and codes 4, 5, 6 and 8 carry nothing.
 */
package cn.ralledor.sxphone.user.base;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.user.bean.VipUser;

public abstract class UserEventHandler extends Handler {

	protected abstract void onCompleted();

	protected abstract void onFailure();

	protected abstract void onSuccess();

	protected abstract void onError();

	protected abstract void onNotice(String text);

	protected abstract void onWarning(String text);

	protected abstract void onUserLoaded(VipUser user);

	protected abstract void onOtherMessage(Message message);

	protected abstract void onMessage(String text);

	@Override
	public void handleMessage(Message message) {
		// Each cast assumes obj matches its code; a payload of the wrong type throws
		// ClassCastException on the handler thread.
		switch (message.what) {
		case 1:
			onNotice((String) message.obj);
			break;
		case 2:
			onWarning((String) message.obj);
			break;
		case 3:
			onUserLoaded((VipUser) message.obj);
			break;
		case 4:
			onError();
			break;
		case 5:
			onSuccess();
			break;
		case 6:
			onFailure();
			break;
		case 7:
			onMessage((String) message.obj);
			break;
		case 8:
			onCompleted();
			break;
		// Every other code, including 0, reaches onOtherMessage unchanged.
		default:
			onOtherMessage(message);
			break;
		}
	}

}
