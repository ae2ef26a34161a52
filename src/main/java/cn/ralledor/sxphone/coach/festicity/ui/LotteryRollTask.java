/*
 * Background runnable that drives the lottery animation. Each step posts one position message to
 * the activity's handler and advances the activity's shared targetIndex. When the loop ends it
 * posts a final result message carrying the chosen prize item under the "msg" key.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.os.Bundle;
import android.os.Message;

class LotteryRollTask implements Runnable{
	final ShakeLotteryActivity activity;
	@Override
	public void run() {
		// 中奖项
		int[] iRecommendArrary = {1,3};
		int[] iLotterArrary = { 0,4};
		// Picks index 0 or 1 uniformly, so the winning item is always 1 or 3.
		int iLotteryIndex = (int) Math.floor((Math.random()*iRecommendArrary.length));
		int iLotteryItem = iRecommendArrary[iLotteryIndex];
		
		// Stops once targetIndex reaches item+55. With item 1 the last step posts for index 55,
		// and 55%6=1 gives code 0x0b; with item 3 it posts for 57, and 57%6=3 gives 0x21.
		while (activity.targetIndex < iLotteryItem+55) {
			Message msg = new Message();

			switch (activity.targetIndex %6) {
			case 0:
				msg.what = 0x42;
				break;
			case 1:
				msg.what = 0x0b;
				break;
			case 2:
				msg.what = 0x16;
				break;
			case 3:
				msg.what = 0x21;
				break;
			case 4:
				msg.what = 0x2c;
				break;
			case 5:
				msg.what = 0x37;
				break;
			}

			activity.targetIndex++;
			activity.handler.sendMessage(msg);
			// Sleeps between steps, so this must run off the main thread. The delay lengthens as
			// targetIndex nears the end.
			try {
				if (activity.targetIndex < 50) {
					Thread.sleep(200);
				} else if (activity.targetIndex > 50 && activity.targetIndex < 55) {
					Thread.sleep(400);
				} else {
					Thread.sleep(600);
				}
			} catch (Exception e) {
				System.out.println("抽奖" + e.getMessage());
			}
		}

		// 中奖设置
		Message msg = new Message();
		msg.what = 0x0a;
		Bundle bundle = new Bundle();
		bundle.putInt("msg", iLotteryItem);
		msg.setData(bundle);
		activity.handler.sendMessage(msg);
	
	}
	LotteryRollTask(ShakeLotteryActivity activity){
		super();
		this.activity = activity;
	}
}
