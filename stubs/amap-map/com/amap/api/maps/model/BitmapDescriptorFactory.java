// Stand-in for the AMap 3D map's com.amap.api.maps.model.BitmapDescriptorFactory.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    public static final float HUE_BLUE = 240.0F;
    public static final float HUE_ROSE = 330.0F;

    /**
     * The hue and the resource id are ignored here, whereas AMap builds the marker icon from them.
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }
}
