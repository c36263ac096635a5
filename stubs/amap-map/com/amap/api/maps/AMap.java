// Stand-in for the AMap 3D map's com.amap.api.maps.AMap: keeps its markers, camera and
// listeners and draws nothing. Enabling the location layer activates the location source with a
// listener that keeps the location given; performMarkerClick is what a tap on a marker does.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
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
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private OnMarkerClickListener markerClickListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled, locationActive;
    private Location myLocation;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position != null ? update.position : new CameraPosition(
                update.target != null ? update.target : camera.target,
                update.zoom != null ? update.zoom : camera.zoom, camera.tilt, camera.bearing);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options);
        markers.add(m);
        return m;
    }

    /** Adds all; with moveToCenter the camera goes to the middle of their positions. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        double lat = 0, lon = 0;
        int n = 0;
        for (MarkerOptions o : options) {
            added.add(addMarker(o));
            if (o.getPosition() != null) {
                lat += o.getPosition().latitude;
                lon += o.getPosition().longitude;
                n++;
            }
        }
        if (moveToCenter && n > 0) moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat / n, lon / n)));
        return added;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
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
        if (active) locationSource.activate(location -> myLocation = location);
        else locationSource.deactivate();
    }

    public Location getMyLocation() {
        return myLocation;
    }
}
