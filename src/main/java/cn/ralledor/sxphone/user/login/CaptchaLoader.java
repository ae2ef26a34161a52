/*
 * Requests a captcha image from the www server, keyed by the device MAC address in the uuid
 * parameter. CaptchaImageCallback sets the image on the given view once it loads.
 */
package cn.ralledor.sxphone.user.login;

import android.widget.ImageView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.AsyncImageLoader;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.config.ServerConfig;
import cn.ralledor.sxphone.storage.RequestExecutor;

public class CaptchaLoader extends RequestExecutor {

    public void loadValidateImage(ImageView imageView) {
        // A null view returns before any request is made.
        if(imageView == null) {
            return;
        }

        AsyncImageLoader v0 = new AsyncImageLoader();
        String v1 = ServerConfig.wwwUrl + "imagevalidate/createValidateImageToAndroid?uuid=" + StringUtils.nullToEmpty(MyApplication.macAddress);
        v0.load(v1, new CaptchaImageCallback(this, v1, imageView), false);
    }
}
