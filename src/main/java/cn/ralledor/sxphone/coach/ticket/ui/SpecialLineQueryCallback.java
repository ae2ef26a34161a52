/*
 * Starts the special-line search for a fixed pair of cities. A non-empty city result makes the
 * first entry CoachAppState.cityMessage, updates the base URL, fills both city labels and then
 * queries the stations of endCity. An empty result or an error dismisses the progress dialog and
 * shows a failure toast naming startCity.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.ticket.bean.CityMessage;

import java.util.List;

class SpecialLineQueryCallback extends ResultHandler<List<CityMessage>> {

    final PhoneScheduleSearchActivity activity;
    final String startCity;
    final String endCity;

    SpecialLineQueryCallback(PhoneScheduleSearchActivity activity, String startCity, String endCity) {
        this.activity = activity;
        this.startCity = startCity;
        this.endCity = endCity;
    }

    @Override
    protected void onSuccess(List<CityMessage> cities) {
        if(cities != null && cities.size() > 0) {
            // Only the first city is used. The dialog stays open on this path because the station
            // query continues the chain.
            CoachAppState.cityMessage = cities.get(0);
            this.activity.updateBaseUrl();
            this.activity.tv_city_start.setText(this.startCity);
            this.activity.tv_city_end.setText(this.endCity);
            PhoneScheduleSearchActivity.queryCityStations(this.activity, this.endCity);
        } else {
            try {
                this.activity.progressDialog.dismiss("专线班次查询中...");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The toast names startCity in both failure cases, since this lookup was for the start
            // city.
            MyApplication.showToast("获取" + this.startCity + "信息失败");
        }

    }

    @Override
    protected void onError(String error) {
        try {
            this.activity.progressDialog.dismiss("专线班次查询中...");
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyApplication.showToast("获取" + this.startCity + "信息失败");
    }

    @Override
    protected void onMessage(Message message) {}

    @Override
    protected void onFinish(String text) {}

    @Override
    protected void onStart(String text) {}
}
