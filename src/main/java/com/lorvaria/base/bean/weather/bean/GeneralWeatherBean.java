/*
 * Holds a place's weather. The outer bean only wraps one RealTimeWeather, whose description text,
 * kind string and whole-number temperature are read through plain getters.
 */
package com.lorvaria.base.bean.weather.bean;

/**
 * The cached weather of a place, as read back from its JSON; the notification shows its real-time part.
 */
public class GeneralWeatherBean {

    /**
     * Null until it is set or filled from JSON, so callers check it before reading the nested
     * fields.
     */
    private RealTimeWeather realTimeWeather;

    public RealTimeWeather getRealTimeWeather() {
        return realTimeWeather;
    }

    public void setRealTimeWeather(RealTimeWeather realTimeWeather) {
        this.realTimeWeather = realTimeWeather;
    }

    /**
     * The weather now: its description, its kind (picks the icon) and the temperature in degrees.
     */
    public static class RealTimeWeather {

        private String skycon;
        private String skyconType;
        /**
         * A primitive int, so a bean whose temperature was never set reports 0.
         */
        private int temperature;

        public String getSkycon() {
            return skycon;
        }

        public void setSkycon(String skycon) {
            this.skycon = skycon;
        }

        public String getSkyconType() {
            return skyconType;
        }

        public void setSkyconType(String skyconType) {
            this.skyconType = skyconType;
        }

        public int getTemperature() {
            return temperature;
        }

        public void setTemperature(int temperature) {
            this.temperature = temperature;
        }
    }
}
