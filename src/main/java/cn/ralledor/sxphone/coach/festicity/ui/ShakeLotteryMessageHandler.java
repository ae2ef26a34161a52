/*
 * Handler for ShakeLotteryActivity that chooses what to show from message.what. Codes 11, 22, 33,
 * 44, 55 and 66 each pass a drawable to showLotteryBitmap for iv_lottery. Code 10 reads the int
 * "msg" from the message's data bundle and writes the matching prize text into tv_result. Any
 * other code, or any unlisted msg value, changes nothing.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import cn.ralledor.sxphone.R;

// 显示摇奖图片和抽奖结果
class ShakeLotteryMessageHandler extends Handler {
	final ShakeLotteryActivity activity;

	ShakeLotteryMessageHandler(ShakeLotteryActivity shakeLotteryActivity) {
		activity = shakeLotteryActivity;
	}

	@Override
	public void handleMessage(Message message) {
		int num = 0;
		switch (message.what) {
		case 11:
			activity.showLotteryBitmap(R.drawable.lottery_anim, activity.iv_lottery);
			return;
		case 10:
			// A missing "msg" key makes getInt return its default 0, which shows the first-prize
			// text.
			num = message.getData().getInt("msg");
			switch (num) {
			// For msg 2, "二等奖" goes into the dark first font tag and 2 into the red second one.
			// "元优惠券" and the padding follow.
			case 2:
				// %1$s is the prize name and %2$s the amount in red. The four &#160; add
				// non-breaking padding after the text.
				activity.tv_result
						.setText(Html
								.fromHtml(String
										.format("<html><body><font color=\"#27292b\">%1$s</font><font color=\"#F00105\">%2$s</font><font color=\"#27292b\">元优惠券 &#160;&#160;&#160;&#160; </font></body></html>",
										new Object[] { "二等奖", Integer.valueOf(2) })));
				return;
			// msg 4 and msg 0 both show first prize with amount 3.
			case 4:
				activity.tv_result
						.setText(Html
								.fromHtml(String
										.format("<html><body><font color=\"#27292b\">%1$s</font><font color=\"#F00105\">%2$s</font><font color=\"#27292b\">元优惠券 &#160;&#160;&#160;&#160; </font></body></html>",
										new Object[] { "一等奖", Integer.valueOf(3) })));
				return;
			// msg 3 and msg 1 show the same no-win text, with no amount.
			case 3:
				activity.tv_result.setText("很遗憾，谢谢您参与！");
				return;
			case 1:
				activity.tv_result.setText("很遗憾，谢谢您参与！");
				return;
			// msg 5 shows third prize with amount 1.
			case 5:
				activity.tv_result
						.setText(Html
								.fromHtml(String
										.format("<html><body><font color=\"#27292b\">%1$s</font><font color=\"#F00105\">%2$s</font><font color=\"#27292b\">元优惠券 &#160;&#160;&#160;&#160; </font></body></html>",
										new Object[] { "三等奖", Integer.valueOf(1) })));
				return;
			case 0:
				activity.tv_result
						.setText(Html
								.fromHtml(String
										.format("<html><body><font color=\"#27292b\">%1$s</font><font color=\"#F00105\">%2$s</font><font color=\"#27292b\">元优惠券 &#160;&#160;&#160;&#160; </font></body></html>",
										new Object[] { "一等奖", Integer.valueOf(3) })));
				return;
			}
			return;
		case 22:
			activity.showLotteryBitmap(R.drawable.lottery_1, activity.iv_lottery);
			return;
		case 44:
			activity.showLotteryBitmap(R.drawable.lottery_4, activity.iv_lottery);
			return;
		case 66:
			activity.showLotteryBitmap(R.drawable.lottery_6, activity.iv_lottery);
			return;
		case 33:
			activity.showLotteryBitmap(R.drawable.lottery_3, activity.iv_lottery);
			return;
		case 55:
			activity.showLotteryBitmap(R.drawable.lottery_5, activity.iv_lottery);
			return;
		}
	}
}
