// Stand-in for the AMap 3D map's com.amap.api.maps.AMap: keeps its markers and listeners and draws
// nothing. Enabling the location layer activates the location source (whose fixes nothing draws);
// performMarkerClick is what a user's tap on a marker does.
package com.amap.api.maps;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private OnMarkerClickListener markerClickListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled, locationActive;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void moveCamera(CameraUpdate update) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options);
        markers.add(m);
        return m;
    }

    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        for (MarkerOptions o : options) {
            added.add(addMarker(o));
        }
        return added;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** A tap on the (first) marker with the title; false when there is no such marker. */
    public boolean performMarkerClick(String title) {
        for (Marker marker : markers) {
            if (title.equals(marker.getTitle())) {
                return markerClickListener != null && markerClickListener.onMarkerClick(marker);
            }
        }
        return false;
    }

    public void setLocationSource(LocationSource source) {
        if (locationActive) locationSource.deactivate();
        locationActive = false;
        locationSource = source;
        syncLocation();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        syncLocation();
    }

    private void syncLocation() {
        boolean active = myLocationEnabled && locationSource != null;
        if (active == locationActive) return;
        locationActive = active;
        if (active) locationSource.activate(location -> { });
        else locationSource.deactivate();
    }
}
