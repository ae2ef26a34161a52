/*
 * Updates the schedule search screen's weather text from a date-to-weather map, for two message
 * kinds.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ralledor.sxphone.coach.common.CoachAppState;

class WeatherHandler extends Handler {
    final PhoneScheduleSearchActivity activity;

    WeatherHandler(PhoneScheduleSearchActivity phonescheduleseachactivity) {
        activity = phonescheduleseachactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // Message 9 first adopts CoachAppState.paramMap when it has entries, then looks up the
            // date shown in txtStartDate. A date missing from the map yields null text.
            case 9:
                if (CoachAppState.paramMap.size() > 0) {
                    activity.dateWeathTmp = CoachAppState.paramMap;
                }
                String s = activity.txtStartDate.getText().toString();
                String s1 = (String) activity.dateWeathTmp.get(s);
                activity.tv_weathe.setText(s1);
                activity.tv_weathe.setVisibility(View.GONE);
                break;

            // Message 99 carries the date string in obj and looks it up in the existing map. A
            // null or empty date leaves the text unchanged.
            case 99:
                String s2 = (String) message.obj;
                if (!"".equals(s2) && s2 != null) {
                    String s3 = (String) activity.dateWeathTmp.get(s2);
                    activity.tv_weathe.setText(s3);
                    activity.tv_weathe.setVisibility(View.GONE);
                    return;
                }
                break;
        }
    }
}
