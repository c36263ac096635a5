/*
 * Shows a company's position on an AMap map together with a marker for the user's current city,
 * and passes the company position to an external map app when a marker is tapped. initData reads
 * the company coordinates and name from the intent extras and the city coordinates from
 * CurrentCity. init styles the map, adds a rose marker for the city and a blue marker for the
 * company, and leaves the camera on the company. The activity forwards onCreate, onResume,
 * onPause, onSaveInstanceState and onDestroy to the MapView.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.com.norronix.library.tools.toast.ToastUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CurrentCity;

/**
 * 定位
 */
@ContentView(R.layout.activity_map)
public class LonAndLatLocationActivity extends OldActivity implements LocationSource, AMapLocationListener {
    @ViewInject(R.id.map)
    private MapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;//定义一个UiSettings对象
    private CameraUpdate mUpdata;
    /**
     * Holds the marker added last; after init this is the company marker, because drawMarkers runs
     * after myDrawMarkers.
     */
    private Marker marker;      //最近添加的地图标记
    /**
     * Company coordinates; they stay 0 unless the intent carries both "lat" and "lon".
     */
    private Double lat = 0D;
    private Double lon = 0D;

    /**
     * Coordinates of the current city, taken from CurrentCity.
     */
    private Double myLat = 0D;
    private Double myLon = 0D;
    private String companyNme = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView receives the saved state in onCreate before init uses its map.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        headBarShow();
        init();
    }
    @Override
    public void initData() {
        super.initData();
        CurrentCity currentCity = CurrentCity.get();
        String lat = currentCity.latitude + "";
        String lon = currentCity.longitude +"";
        String l1 = getIntent().getStringExtra("lat");
        String l2 = getIntent().getStringExtra("lon");
        // Both extras must be non-empty; if only one is present, both are ignored.
        if(!TextUtils.isEmpty(l1) && !TextUtils.isEmpty(l2)){
            this.lat = Double.valueOf(l1);
            this.lon = Double.valueOf(l2);
        }
        if(!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)){
            myLat = Double.valueOf(lat);
            myLon = Double.valueOf(lon);
        }
        Log.e("map",myLat+"====="+myLon);

        // The company name is used as the marker title and as the q= text of the external map URI.
        companyNme = getIntent().getStringExtra("company");
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The setup runs only once. If the MapView returns no map, the method returns and no
        // markers are drawn.
        if (aMap == null) {
            aMap = mapView.getMap();
            if (aMap == null) {
                return;
            }
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.radiusFillColor(getResources().getColor(R.color.blue));//设置整个圆形的填充颜色
            myLocationStyle.strokeColor(getResources().getColor(R.color.blue));//设置圆形的边框颜色
            myLocationStyle.myLocationType(7);
            myLocationStyle.showMyLocation(true);
            aMap.setMyLocationStyle(myLocationStyle);

            //设置放大比例
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
            // The camera is first centred on the city at zoom 17, but the move at the end of init
            // replaces that view with the company position at zoom 15.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(myLat, myLon)));        //初始显示当前城市  移动地图
            myDrawMarkers();    //用户当前位置
            mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
            mUiSettings.setZoomControlsEnabled(false);//隐藏放大缩小键
            mUiSettings.setCompassEnabled(true);// 设置指南针是否显示
            //自定义放大比例和经纬度的地址
            mUpdata = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lon), 15f, 0, 30));
            aMap.moveCamera(mUpdata);
            drawMarkers();// 添加公司的居址
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 显示头布局
     */
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(view -> onBackPressed());
        titleLefttv.setText("返回");
        titleRightivCommunity.setVisibility(View.GONE);
        titleRighttv.setVisibility(View.GONE);
        titleCentertv.setText("公司地址");
    }

    /**
     * 添加公司经纬度
     */
    public void drawMarkers() {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.title(companyNme)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
                .draggable(true);
        if (lat != null && lon != null) {
            markerOptions.position(new LatLng(lat, lon));       // 纬度,精度
        }
        // The company marker is added with its info window open, so the company name is visible
        // without a tap.
        marker = aMap.addMarker(markerOptions);
        marker.showInfoWindow();

        // The listener is set on the whole map, so a tap on the city marker also navigates to the
        // company coordinates.
        aMap.setOnMarkerClickListener(markerClickListener);
    }

    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Passes zoom level 18 into the geo URI. Returning false leaves the map's default
            // marker-click handling in place.
            navigation(lat, lon, 18, companyNme);
            return false;
        }
    };

    /**
     * 添加个人经纬度
     */
    public void myDrawMarkers() {
        // Same steps as drawMarkers, but with a rose icon and no title, and without setting a
        // click listener.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE))
                .draggable(true);
        if (myLat != null && myLon != null) {
            markerOptions.position(new LatLng(myLat, myLon));       // 纬度,精度
        }
        marker = aMap.addMarker(markerOptions);
        marker.showInfoWindow();                                    //设置infowindow 显示标题内容
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {

    }

    /**
     * 关闭地图 方法必须重写
     **/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 本地安装的地址程序跳转
     *
     * @param lati     纬度
     * @param lon      经度
     * @param maxlevel 地图的放大级数
     * @param location 要显示的地址描述
     */
    private void navigation(Double lati, Double lon, int maxlevel, String location) {
        if (lati == null || lon == null) {
            ToastUtils.show("未发现经纬度数据");
            return;
        }

        // Example: lat 30.5, lon 120.1, level 18 and name "A" give "geo:30.5,120.1?z=18&q=A".
        // location is appended as is, and a null name becomes "null".
        StringBuffer stringBuffer = new StringBuffer()
                .append("geo:")
                .append(lati)
                .append(",")
                .append(lon)
                .append("?")
                .append("z=")
                .append(maxlevel)
                .append("&")
                .append("q=")
                .append(location);
        Uri uri = Uri.parse(stringBuffer.toString());   //调用本地地图程序 显示地图 位置描述
        // ACTION_VIEW with a geo: URI lets any installed app that handles such URIs show the
        // position.
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        // If no app handles geo: URIs, a message is shown instead.
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("未找到地图应用");
        }

    }
}
