// Stand-in for the AMap 3D map's com.amap.api.maps.model.Marker: a marker the map keeps.
package com.amap.api.maps.model;

public final class Marker {
    private final String title;

    public Marker(MarkerOptions options) {
        title = options.title;
    }

    public String getTitle() {
        return title;
    }

    public void showInfoWindow() {
    }
}
