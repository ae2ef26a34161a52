/*
 * Applies download events posted to this handler to StyleConfigActivity's views. The msg.what code
 * selects one of four actions: show the total size, show the percentage done, install the finished
 * file, or close the dialog with a failure toast.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.MyApplication;

import java.io.File;
import java.text.DecimalFormat;

class DownloadProgressHandler extends Handler {
	DownloadProgressHandler(StyleConfigActivity context) {
		hostActivity = context;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			// The byte count is first integer-divided down to whole kilobytes, then divided as a
			// double; for example, 5767168 bytes gives 5632 and then 5.50 M.
			double lenght = (Integer) msg.obj / 1024 / 1024.0;
			final DecimalFormat decimalFormat = new DecimalFormat("0.00");
			String size = decimalFormat.format(lenght);
			hostActivity.update_total.setText("文件大小：" + size + "M");
			// A size that formats as zero, which is any count under 6 KB, is shown as still being
			// fetched instead of 0.00M.
			if (".00".equals(size)|| "0".equals(size) || "0.00".equals(size)) {
				hostActivity.update_total.setText("文件大小："+"正在获取中");
			}
			break;
		case 102:
			int item = (Integer) msg.obj;
			hostActivity.update_tex.setText("已经下载：" + item + "%");
			break;
		case 103:
			File filpath = (File) msg.obj;
			hostActivity.dialog.dismiss();
			hostActivity.installApk(filpath);
			break;
		case 104:
			hostActivity.dialog.dismiss();
			MyApplication.showToast("下载失败,请检查网络设置");
			break;
		}
	}

	final StyleConfigActivity hostActivity;
}
