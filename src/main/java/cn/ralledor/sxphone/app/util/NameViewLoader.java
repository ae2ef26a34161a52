/*
 * A process-wide loader that puts the user nickname into a TextView. It reads the nickname from
 * CoachAppState when already known; otherwise it starts a platform config request whose callback
 * fills it in later.
 */
package cn.ralledor.sxphone.app.util;

import android.widget.TextView;

import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.storage.PlatformConfigRequest;

/**
 * 姓名赋值加载器
 */
public class NameViewLoader {
    private static volatile NameViewLoader instance = null;

    private NameViewLoader(){}

    /**
     * Lazy creation with double checking; the volatile field makes a fully built instance visible
     * to other threads.
     */
    public static NameViewLoader getInstance(){
        if(instance == null){
            synchronized(NameViewLoader.class){
                if(instance == null){
                    instance = new NameViewLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Starts as "start" and later holds the time of the last update in milliseconds as text. It is
     * also the monitor for the re-check in loadName.
     */
    String lastUpdate = "start";
    public void loadName(TextView tv){
        // An empty nickname means unknown, and it is checked again inside the lock. Each call that
        // still finds it empty starts a new request, whose result arrives asynchronously.
        if(CoachAppState.nickname.equals("")){
            synchronized(lastUpdate){
                if(CoachAppState.nickname.equals("")){
                    PlatformConfigRequest request = new PlatformConfigRequest();
                    request.fetchPlatformConfig(new NameLoadCallback(this, tv));
                }
                else{
                    tv.setText(CoachAppState.nickname);
                    lastUpdate = String.valueOf(System.currentTimeMillis());
                }
            }
        }
        else{
            if(tv != null) {
				tv.setText(CoachAppState.nickname);
			}
        }
    }
}
