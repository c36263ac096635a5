// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocation: an android Location
// with the address found for it and an error code (0 when located; 4 when the address could not
// be asked for over the network; 12 without location permission).
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";
    private String country = "", province = "", city = "", district = "", street = "", streetNum = "";

    AMapLocation(Location location) {
        super(location);
    }

    void setAddress(Address address) {
        country = text(address.getCountryName());
        province = text(address.getAdminArea());
        city = text(address.getLocality());
        district = text(address.getSubLocality());
        street = text(address.getThoroughfare());
        streetNum = text(address.getSubThoroughfare());
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }
}
