// Stand-in for the AMap 3D map's com.amap.api.maps.UiSettings: nothing is drawn, so the switches
// are accepted.
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
