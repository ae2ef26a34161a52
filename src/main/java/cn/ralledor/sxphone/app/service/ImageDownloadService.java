/*
 * Service that downloads one image, named by the imgURL extra, from ApiUrls.webUrl plus
 * public/www/images/ into flash1.jpg in the app's files directory. The download starts in onStart;
 * ImageDownloadListener then saves the file length in shared preferences through this service's
 * package-visible fields, and onDestroy cancels the task if one was started.
 */
package cn.ralledor.sxphone.app.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.coach.common.ApiUrls;

import com.a.a.c.f;

import java.io.File;

public class ImageDownloadService extends Service {
    // SP.
    SharedPreferences prefs;
    /**
     * Both preference fields are assigned by ImageDownloadListener, not by this class.
     */
    SharedPreferences.Editor prefsEditor;

    /* 文件访问目标URL */
    private String imageUrl = "";
    /* 下载对象 */
    private com.a.a.c.c<File> downloadTask;


    public ImageDownloadService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients can start this service but not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadTask != null) {
            // Skipped when onStart never created a task.
            downloadTask.a(true);
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {

        if (intent != null) {
            // With a null intent the previous imageUrl is kept; on a first start that is the empty
            // initial value, which skips the download.
            imageUrl = intent.getStringExtra("imgURL");
        }
        f param = new f();
        param.a("Accept-Encoding", "identity");
        // An empty or null name leaves downloadTask unchanged.
        if (!StringUtils.isEmptyOrNull(imageUrl)) {
            downloadTask = new com.a.a.a_2().a(ApiUrls.webUrl + "public/www/images/" + imageUrl,
                    (this.getApplicationContext().getFilesDir().getAbsolutePath() + "/flash1.jpg"), param, true, true, new ImageDownloadListener(this));
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The base implementation calls onStart, which is where the download begins, so this
        // override must keep calling super.
        return super.onStartCommand(intent, flags, startId);
    }

}
