/*
 * Applies update-download messages to LogoActivity's dialog on the handler's thread. Code 101
 * shows the file size, 102 the percent done, 103 dismisses the dialog and installs the downloaded
 * File, and 104 dismisses it and falls back to the home group. Other what codes are ignored.
 */
package cn.ralledor.sxphone.ui;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.MyApplication;

import java.io.File;
import java.text.DecimalFormat;

class UpdateMessageHandler extends Handler {
	final LogoActivity activity;

	UpdateMessageHandler(LogoActivity arg1) {
		super();
		activity = arg1;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 101: {
				int v5 = ((Integer)msg.obj).intValue();
				// bytes to megabytes; the first division truncates to whole kilobytes
				double v2 = v5 / 1024 / 1024.0;
				// Example: 3,145,728 bytes becomes 3072 / 1024.0 = 3.0 and is shown as 3.00.
				String v1 = new DecimalFormat("0.00").format(v2);
				this.activity.update_total.setText("" + v1 + "");
				if(!".00".equals(v1)) {
					if(!"0".equals(v1)) {
						break;
					}

					this.activity.update_total.setText("文件大小：正在获取中");
				}

				break;
			}
			case 102: {
				int v0 = ((Integer)msg.obj).intValue();
				this.activity.update_tex.setText("" + v0 + "%");
				break;
			}
			case 103: {
				File v1_1 = (File)msg.obj;
				if(this.activity.dialog != null && this.activity.dialog.isShowing()) {
					this.activity.dialog.dismiss();
				}

				this.activity.installApk(v1_1);
				// After handing the APK to the installer, the activity finishes instead of going
				// on to the home group.
				this.activity.finish();
				break;
			}
			case 104: {
				if(this.activity.dialog != null && this.activity.dialog.isShowing()) {
					this.activity.dialog.dismiss();
				}

				MyApplication.showToast("");
				this.activity.goToHomeGroup();
				break;
			}
		}
	}
}
