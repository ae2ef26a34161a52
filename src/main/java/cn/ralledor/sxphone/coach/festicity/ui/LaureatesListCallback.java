/*
 * Receives the winners list for ShakeLotteryActivity and shows and dismisses the activity's pd
 * dialog around the request. A non-empty list starts an AutoScrollTask over history_list on one
 * Timer. A second task on the same Timer stops both tasks once the screen is finishing.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.festicity.bean.Laureates;
import cn.ralledor.sxphone.coach.festicity.view.AutoScrollTask;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 *
 *         <br>
 *         功能描述：获取中奖人员列表的结果回调
 */
class LaureatesListCallback extends ResultHandler<List<Laureates>> {
	final ShakeLotteryActivity activity;

	LaureatesListCallback(ShakeLotteryActivity shakeLotteryActivity) {
		activity = shakeLotteryActivity;
	}

	@Override
	protected void onOtherMessage(Message message) {
	}

	@Override
	protected void handleError(String message) {
		MyApplication.showToast(message);
	}

	@Override
	protected void showProgress(String message) {
		activity.pd.show(message);
	}

	/**
	 * Exceptions from dismiss are printed and swallowed, so they do not escape the callback.
	 */
	@Override
	protected void updateProgress(String message) {
		try {
			activity.pd.dismiss(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void handleResult(List<Laureates> hisList) {
		// A null or empty list schedules nothing, so history_list stays as it was.
		if (hisList != null && hisList.size() > 0 && hisList.get(0) instanceof Laureates) {
			// Each result creates its own Timer. AutoScrollTask runs on that Timer's thread every
			// 100 ms, starting after 100 ms, until the screen finishes.
			final Timer timer = new Timer();
			timer
					.schedule(new AutoScrollTask(hisList, activity.history_list, activity), 100L, 100L);
			// This task checks isFinishing every 100 ms. Cancelling the shared Timer stops both
			// this task and the AutoScrollTask.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (activity.isFinishing()) {
						timer.cancel();
					}
				}
			}, 100L, 100L);
		}
	}
}
