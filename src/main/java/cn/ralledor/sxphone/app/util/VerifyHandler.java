/*
 * Turns integer message codes from the verification-code flow into typed callbacks on the main
 * thread. msg.obj is converted to a string for the success and failure callbacks, and every other
 * code goes to onMessage.
 */
package cn.ralledor.sxphone.app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 验证码回调: 11 已发送(开始倒计时), 22 发送失败, 3 成功, 4 失败, 其他(如倒计时 100)交给 onMessage。
 */
public abstract class VerifyHandler extends Handler {

	public VerifyHandler() {
		// Tying the handler to the main looper means subclasses can touch views in every callback,
		// whichever thread constructs the handler or sends to it.
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		// Null when the sender set no obj. onSuccess and onFailure can therefore get null.
		String s = msg.obj == null ? null : msg.obj.toString();
		switch (msg.what) {
		case 11: onStart(); break;
		case 22: onStop(); break;
		case 3: onSuccess(s); break;
		case 4: onFailure(s); break;
		default: onMessage(msg); break;
		}
	}

	protected abstract void onStart();

	protected abstract void onStop();

	protected abstract void onMessage(Message msg);

	protected abstract void onSuccess(String data);

	protected abstract void onFailure(String msg);
}
