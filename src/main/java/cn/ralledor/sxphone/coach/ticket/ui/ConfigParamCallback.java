/*
 * Copies server configuration entries into CoachAppState by matching each entry's "code" key. Code
 * "016" sets seatType, "018" sets hourFilter and "038" takes contactName from "remark"; other
 * codes are skipped. A null or empty list sets maxDaysAhead to 7, while a non-empty list leaves
 * maxDaysAhead unchanged.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;

import java.util.ArrayList;
import java.util.HashMap;

class ConfigParamCallback extends ResultHandler<ArrayList<HashMap<String, String>>> {

    ConfigParamCallback() {
    }

    @Override
    protected void onSuccess(ArrayList<HashMap<String, String>> params) {
        if(params != null && params.size() > 0) {
            for(int i = 0; i < params.size(); ++i) {
                if("016".equals(((HashMap)params.get(i)).get("code"))) {
                    // Integer.valueOf throws NumberFormatException when "value" is missing or not
                    // numeric, which ends the loop.
                    CoachAppState.seatType = Integer.valueOf((String)((HashMap)params.get(i)).get("value"));
                } else if("018".equals(((HashMap)params.get(i)).get("code"))) {
                    CoachAppState.hourFilter = Integer.valueOf((String)((HashMap)params.get(i)).get("value"));
                } else if("038".equals(((HashMap)params.get(i)).get("code"))) {
                    CoachAppState.contactName = (String)((HashMap)params.get(i)).get("remark");
                }
            }
        } else {
            CoachAppState.maxDaysAhead = 7;
        }

    }

    @Override
    protected void onMessage(Message message) {}

    @Override
    protected void onError(String error) {}

    @Override
    protected void onStart(String text) {}

    @Override
    protected void onFinish(String text) {}
}
