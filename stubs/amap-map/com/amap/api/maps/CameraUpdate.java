// Stand-in for the AMap 3D map's com.amap.api.maps.CameraUpdate: a whole camera position, or a
// new target and/or zoom (null = keep).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    final CameraPosition position;
    final LatLng target;
    final Float zoom;

    CameraUpdate(CameraPosition position, LatLng target, Float zoom) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
    }
}
