/*
 * Inherits all its behavior from AppWebViewClient and is built from a WebBrowseActivity.
 */
package cn.ralledor.sxphone.coach.help.ui;

import cn.ralledor.sxphone.app.util.AppWebViewClient;

// 链接都在本页打开
class WebPageViewClient extends AppWebViewClient {
	WebPageViewClient(WebBrowseActivity activity) {
	}
}
