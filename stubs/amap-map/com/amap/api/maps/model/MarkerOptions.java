// Stand-in for the AMap 3D map's com.amap.api.maps.model.MarkerOptions: keeps the title; position,
// icon, dragging and flatness only concern drawing.
package com.amap.api.maps.model;

public final class MarkerOptions {
    String title;

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        return this;
    }
}
