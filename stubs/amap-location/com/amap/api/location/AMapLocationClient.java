// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient. AMap locates
// through its own servers, which can't be reached here, so this hands on to Android: the fixes
// come from LocationManager (the GPS and network providers for Hight_Accuracy; the newest known
// fix at the start, then updates), at most one a set interval, and their address from
// android.location.Geocoder on a worker thread; the listener is called on the main thread while
// the client is started.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private final LocationManager manager;
    private final Geocoder geocoder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LocationListener updates = this::located;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private long last;

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started) return;
        started = true;
        last = 0;
        try {
            Location known = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!manager.getAllProviders().contains(provider)) continue;
                manager.requestLocationUpdates(provider, option.interval, 0, updates, Looper.getMainLooper());
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (known == null || fix.getTime() > known.getTime())) known = fix;
            }
            if (known != null) located(known);
        } catch (SecurityException e) {
            AMapLocation location = new AMapLocation(new Location(""));
            location.errorCode = 12;
            location.errorInfo = "缺少定位权限";
            main.post(() -> deliver(location));
        }
    }

    public void stopLocation() {
        started = false;
        manager.removeUpdates(updates);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void located(Location fix) {
        long now = SystemClock.elapsedRealtime();
        if (last != 0 && now - last < option.interval) return;
        last = now;
        new Thread(() -> {
            AMapLocation location = new AMapLocation(fix);
            try {
                List<Address> found = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) location.setAddress(found.get(0));
            } catch (IOException e) {
                location.errorCode = 4;
                location.errorInfo = e.getMessage();
            }
            main.post(() -> deliver(location));
        }).start();
    }

    private void deliver(AMapLocation location) {
        if (started && listener != null) listener.onLocationChanged(location);
    }
}
