/*
 * Callback passed by ImageDownloadService to the download call; one overload records the
 * downloaded file's size and copies a time string within the "Phoneparaminfo" preferences, the
 * other prints the error.
 */
package cn.ralledor.sxphone.app.service;

import android.content.Context;

import com.a.a.c.h;

import java.io.File;

class ImageDownloadListener extends com.a.a.c.a.d<File> {

    final ImageDownloadService service;

    ImageDownloadListener(ImageDownloadService service) {
        this.service = service;
    }

    @Override
    public void a(h<File> httpResponse){
        long length;
        System.out.println("下载成功" + service.getApplicationContext().getFilesDir().getAbsolutePath());
        length = httpResponse.a.length();
        // Stores the preferences and editor on the service, so the service's prefs fields are
        // filled from here.
        service.prefs = service.getSharedPreferences("Phoneparaminfo", Context.MODE_PRIVATE);
        String str = service.prefs.getString("UpdateTimeNew","");
        service.prefsEditor = service.prefs.edit();
        service.prefsEditor.putLong("updfilel", length);
        // Copies UpdateTimeNew into UpdateTime, writing an empty string if UpdateTimeNew is
        // absent.
        service.prefsEditor.putString("UpdateTime",str);
        // commit writes synchronously, so the read just below sees the stored length.
        service.prefsEditor.commit();

        System.out.println("length===================" + length);

        // Read back only to print it; 0 if the key is missing.
        long long1 = service.prefs.getLong("updfilel", 0);
        System.out.println("long1===================" + long1);

    }
    @Override
    public void a(com.a.a.b.b error, String msg)
    {
        System.out.println("下载失败" + error.getMessage() + error.toString());
    }

}
