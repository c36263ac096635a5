// Stand-in for the AMap 3D map's com.amap.api.maps.model.MyLocationStyle: only concerns drawing
// the location layer, so the settings are accepted.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle interval(long interval) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        return this;
    }
}
