// Stand-in for the AMap 3D map's com.amap.api.maps.model.LatLng: a point, which nothing draws.
package com.amap.api.maps.model;

public final class LatLng {
    public LatLng(double latitude, double longitude) {
    }
}
