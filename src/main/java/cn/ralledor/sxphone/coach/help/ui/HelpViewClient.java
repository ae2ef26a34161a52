/*
 * Inherits all its behavior from AppWebViewClient and is built from a WebHelpActivity.
 */
package cn.ralledor.sxphone.coach.help.ui;

import cn.ralledor.sxphone.app.util.AppWebViewClient;

// 帮助页链接都在本页打开
class HelpViewClient extends AppWebViewClient {
	HelpViewClient(WebHelpActivity activity) {
	}
}
