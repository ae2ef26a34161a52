/*
 * Plain data holder: a success string plus a list of WeatherFuture entries, each keeping every
 * value, temperatures and humidity included, as a String.
 */
package cn.ralledor.sxphone.app.bean;

import java.util.List;

public class Weather {
    public String success;
    public List<WeatherFuture> result;

    /**
     * Declared as an inner, non-static class, so each instance is tied to an enclosing Weather and
     * creating one directly needs a Weather instance.
     */
    public class WeatherFuture {
        public String citynm;

        public String temperature;
        public String temp_high;
        public String temp_low;

        public String weaid;
        public String weather;
        public String weather_icon;
        public String weather_icon1;
        public String winpid;
        public String wind;
        public String windid;
        public String winp;
        public String humidity;
        public String humi_high;
        public String humi_low;
        public String days;
        public String week;
        public String cityno;
        public String cityid;
        public String weatid;
        public String weatid1;
    }
}
