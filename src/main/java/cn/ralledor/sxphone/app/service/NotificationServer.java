/*
 * Service whose onBind hands out a NotificationBinder wrapping itself, so bound clients in this
 * package can reach the instance; it also creates a string map in onCreate.
 */
package cn.ralledor.sxphone.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class NotificationServer extends Service {

    private Map<String, String> stringCache;

    public NotificationServer() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new NotificationBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before onBind and onStart in the service lifecycle, so the map exists when
        // either is called.
        stringCache = new HashMap<String, String>();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }
}
