/*
 * Holds a chosen city and a located city with its coordinates, persisted under the key
 * "city_location" through EPApi's store. get reads the saved object back, and save writes the
 * current one. The setters return this so calls can chain, e.g. new CurrentCity().setLocation(lat,
 * lon, name).save().
 */
package lorderel.wangxin.com.lorderel.bean;

import android.text.TextUtils;

import cn.com.norronix.api.EPApi;

public class CurrentCity {
    public String city;
    public String selCityCode;
    private String selCityName;

    public double latitude;
    public double longitude;

    /**
     * Strings start empty rather than null, so getCityName's empty test falls back to city.
     */
    public CurrentCity() {
        city = "";
        selCityCode = "";
        selCityName = "";
    }

    public CurrentCity setSelCity(String code, String name) {
        selCityCode = code;
        selCityName = name;
        return this;
    }

    public CurrentCity setLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        return this;
    }

    /**
     * A chosen city name takes precedence. With selCityName null or empty, the located city is
     * returned instead: selCityName "" with city "Chengdu" gives "Chengdu".
     */
    public String getCityName() {
        return TextUtils.isEmpty(selCityName) ? city : selCityName;
    }

    public static CurrentCity get() {
        return EPApi.getStore().getObject(CurrentCity.class, "city_location");
    }

    public void save() {
        EPApi.getStore().set(true, "city_location", this);
    }
}
