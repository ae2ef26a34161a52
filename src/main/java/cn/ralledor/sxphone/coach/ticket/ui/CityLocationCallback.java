/*
 * Handles location and lookup results for the schedule search screen. A message with what 111
 * starts a city-index query for the located city, and the results are sent to the activity's
 * handler. onSuccess decides from the type of the first element whether it got a city list or a
 * weather list. A city whose start name equals the located city fills the start-city label and
 * becomes the shared CoachAppState.cityMessage.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.os.Message;

import cn.ralledor.sxphone.app.bean.Weather.WeatherFuture;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.ticket.bean.CityMessage;

import java.util.Iterator;
import java.util.List;

class CityLocationCallback extends ResultHandler<List<?>> {

    final PhoneScheduleSearchActivity activity;

    /**
     * Holds the last city list received, replaced on each city result.
     */
    private List<CityMessage> cityMessages;
    private List<WeatherFuture> weatherFutures;

    CityLocationCallback(PhoneScheduleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onMessage(Message message) {
        // message 111 carries the located city name; look it up in the city index
        if(message.what == 111) {
            System.out.println("locationCity=>" + this.activity.locationCity);
            // When a city is already stored, message.obj is not read and the stored name is
            // queried again.
            if(this.activity.locationCity != null) {
                this.activity.cityIndexServer.queryCityIndex(this.activity.locationCity, "1", "100", (ResultHandler) this.activity.handler);
            } else {
                this.activity.locationCity = (String)message.obj;
                System.out.println("var:" + this.activity.locationCity);
                this.activity.cityIndexServer.queryCityIndex(this.activity.locationCity, "1", "100", (ResultHandler) this.activity.handler);
            }
        }

    }

    @Override
    protected void onStart(String text) {}

    @Override
    protected void onFinish(String text) {}

    @Override
    protected void onSuccess(List<?> results) {
        if(results != null && results.size() > 0) {
            Iterator iterator;
            // The element type is judged only from the first entry, so a mixed list is handled as
            // whichever type comes first.
            if(results.get(0) instanceof CityMessage) {
                this.cityMessages = (List<CityMessage>) results;

                iterator = this.cityMessages.iterator();

                while(iterator.hasNext()) {
                    CityMessage city = (CityMessage)iterator.next();
                    String startname = city.getStartname();
                    // Every matching entry assigns CoachAppState.cityMessage, so with duplicate
                    // start names the last match in the list wins.
                    if(startname != null && startname.equals(this.activity.locationCity)) {
                        // The label is filled only while it still shows the "请选择" prompt, so a
                        // city the user already picked is never overwritten.
                        if("请选择".equals(this.activity.tv_city_start.getText().toString())) {
                            this.activity.tv_city_start.setText(this.activity.locationCity);
                            this.activity.tv_city_start.setTextColor(this.activity.getResources().getColor(2131034206));
                            this.activity.tv_city_start.getPaint().setFakeBoldText(true);
                        }

                        CoachAppState.cityMessage = city;
                    } else if("请选择".equals(this.activity.tv_city_start.getText().toString())) {
                        this.activity.tv_city_start.setText("请选择");
                        this.activity.tv_city_start.setTextColor(this.activity.getResources().getColor(2131034212));
                        this.activity.tv_city_start.getPaint().setFakeBoldText(true);
                    }
                }
            }

            if(results.get(0) instanceof WeatherFuture) {
                this.weatherFutures = (List<WeatherFuture>) results;

                iterator = this.weatherFutures.iterator();

                // Weather entries are only printed; nothing on screen changes.
                while(iterator.hasNext()) {
                    WeatherFuture future = (WeatherFuture)iterator.next();
                    System.out.println(future);
                }
            }
        }

    }

    @Override
    protected void onError(String error) {}
}
