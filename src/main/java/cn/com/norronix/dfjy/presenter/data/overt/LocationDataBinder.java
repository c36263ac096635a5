/*
 * Wraps an AMap location client so a caller receives each position fix as an EPResponse. The
 * constructor picks the permission host, then builds the client on the UI thread and starts it at
 * once. load stores the callback, stops the client and restarts it only once the permissions are
 * granted. destroy releases the client.
 */
package cn.com.norronix.dfjy.presenter.data.overt;

import android.Manifest;
import android.support.v4.app.Fragment;

import cn.com.norronix.dfjy.api.type.ApiFunction;
import cn.com.norronix.dfjy.api.type.EPResponse;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.tools.EpUtils;
import cn.com.norronix.library.tools.LogUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.baochuang.dafeng.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class LocationDataBinder extends AbstractDataBinder<IPresenter> {
    public LocationDataBinder(IPresenter presenter) {
        this(presenter, null);
    }

    /**
     * When a fragment is given, permissions are requested through it; otherwise they go through
     * the base binder's context.
     */
    public LocationDataBinder(IPresenter presenter, Fragment fragment) {
        super(presenter);
        if (fragment != null) {
            permissions = new RxPermissions(fragment);
        } else {
            permissions = new RxPermissions(getContext());
        }

        getContext().runOnUiThread(() -> {
            mLocationClient = new AMapLocationClient(EpUtils.getApp());
            option = new AMapLocationClientOption();
            // Null fixes are dropped. Error code 0 marks success and wraps the fix, while any
            // other code becomes an error carrying the SDK's error text. Fixes that arrive before
            // load sets the callback are only logged.
            mLocationClient.setLocationListener(location -> {
                if (location != null) {
                    EPResponse response = new EPResponse<>(location);
                    if (location.getErrorCode() == 0) {
                        LogUtils.i("Location:" + location.getCity() + ", " + location.getLatitude() + "," +
                                location.getLongitude());
                        response.setSuccess(location);
                    } else {
                        LogUtils.e(location.getErrorCode() + ", " + location.getErrorInfo());
                        response.setError(location.getErrorInfo());
                    }

                    if (function != null) {
                        function.onResult(response);
                    }
                }
            });
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // High-accuracy mode with a 15000 ms interval means fixes repeat about every 15
            // seconds until the client is stopped.
            option.setInterval(15000);
            mLocationClient.setLocationOption(option);
            mLocationClient.startLocation();
        });
    }

    AMapLocationClient mLocationClient = null;
    AMapLocationClientOption option = null;

    RxPermissions permissions;
    /**
     * load sets this field and the listener reads it, so the latest load call decides where every
     * later fix goes.
     */
    ApiFunction<AMapLocation> function;

    public void load(ApiFunction<AMapLocation> function) {
        this.function = function;
        mLocationClient.stopLocation();
        // If any of the three permissions is refused, the caller gets a failed response with the
        // localized prompt, and the client stays stopped.
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CHANGE_WIFI_STATE)
                .subscribe(b -> {
                    if (b) {
                        mLocationClient.setLocationOption(option);
                        mLocationClient.startLocation();
                    } else {
                        function.onResult(new EPResponse<>(false, string(R.string.please_open_permission_used_location)));
                    }
                });
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check and the reset make a second destroy a no-op for the client.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

}
