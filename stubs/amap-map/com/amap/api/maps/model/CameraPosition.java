// Stand-in for the AMap 3D map's com.amap.api.maps.model.CameraPosition: a camera position, which
// nothing draws.
package com.amap.api.maps.model;

public final class CameraPosition {
    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
    }
}
