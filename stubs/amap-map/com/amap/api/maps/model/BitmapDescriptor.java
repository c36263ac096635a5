// Stand-in for the AMap 3D map's com.amap.api.maps.model.BitmapDescriptor: a marker icon, never
// drawn.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
