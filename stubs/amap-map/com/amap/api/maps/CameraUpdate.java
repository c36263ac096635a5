// Stand-in for the AMap 3D map's com.amap.api.maps.CameraUpdate: a camera move, which nothing draws.
package com.amap.api.maps;

public final class CameraUpdate {
    CameraUpdate() {
    }
}
