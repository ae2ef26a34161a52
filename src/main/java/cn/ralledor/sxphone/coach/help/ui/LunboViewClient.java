/*
 * Inherits all its behavior from AppWebViewClient and is built from a WebForLunboActivity.
 */
package cn.ralledor.sxphone.coach.help.ui;

import cn.ralledor.sxphone.app.util.AppWebViewClient;

// 链接都在本页打开
class LunboViewClient extends AppWebViewClient {
	LunboViewClient(WebForLunboActivity activity) {
	}
}
