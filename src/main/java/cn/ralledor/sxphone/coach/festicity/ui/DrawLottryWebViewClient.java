/*
 * Inherits all its behavior from AppWebViewClient and is built from a DrawLottryActivity.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import cn.ralledor.sxphone.app.util.AppWebViewClient;

// 链接都在本页打开
class DrawLottryWebViewClient extends AppWebViewClient {
	DrawLottryWebViewClient(DrawLottryActivity activity) {
	}
}
