/*
 * Shows a map of nearby companies with a card for the selected company and a list of its
 * recommended jobs. When the view is created, currentShowing sets the visibility of the all-jobs
 * entry from the GPS state, sets up the map's location layer and sends the nearby-job search.
 * Replies arrive on the handler: a search result fills the card from the first entry, and a marker
 * tap refills it from the matching entry. The fields list, ecd001 and recommend_job_list hold the
 * current selection, which the click handlers read. The first successful location fix centres the
 * camera, adds markers from list and repeats the search.
 */
package lorderel.wangxin.com.lorderel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.norronix.dfjy.presenter.data.overt.LocationDataBinder;
import cn.com.norronix.library.tools.toast.ToastUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.MapJobListAdapter;
import lorderel.wangxin.com.lorderel.bean.CurrentCity;
import lorderel.wangxin.com.lorderel.bean.MapCompanyInfo;
import lorderel.wangxin.com.lorderel.bean.MapWorkBean;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.CompanyDepActivity;
import lorderel.wangxin.com.lorderel.ui.CompanyJobActivity;
import lorderel.wangxin.com.lorderel.ui.FuJinCompanyJobActivity;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.PositionInfoActivity;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

@Deprecated
@ContentView(R.layout.fragment_fujin)
public class FuJinFragment extends OldFragment implements LocationSource {
    /**
     * Each view field is injected from the content layout before onViewCreated runs, so the fields
     * are only usable from that point on.
     */
    @ViewInject(R.id.map)
    MapView mapView;
    @ViewInject(R.id.fl_jobInfo)
    FrameLayout fl_jobInfo;
    @ViewInject(R.id.ll_list)
    LinearLayout ll_list;
    @ViewInject(R.id.tv_companyName)
    TextView tv_companyName;
    @ViewInject(R.id.tv_companyNumber)
    TextView tv_companyNumber;
    @ViewInject(R.id.tv_companyProdurt)
    TextView tv_companyProdurt;
    @ViewInject(R.id.tv_companyJuLi)
    TextView tv_companyType;
    @ViewInject(R.id.companyImg)
    ImageView companyImg;
    @ViewInject(R.id.title_lefttv)
    TextView title_lefttv;
    @ViewInject(R.id.mapJobList)
    ListView mapJobList;
    @ViewInject(R.id.ll_all)
    TextView ll_all;


    private AMap aMap;

    /**
     * Set by the map in activate and cleared in deactivate; initLoc pushes the first fix through
     * it only while it is non-null.
     */
    LocationSource.OnLocationChangedListener mListener;

    LocationDataBinder dataBinder;

    private String userId = null;
    private String baseinfoid = null;

    private String districtStr = "";
    /**
     * Stays true until the first successful location reply, so the camera move, marker setup and
     * repeated search happen once.
     */
    private boolean isFirstLoc = true;
    private Gson gson = new Gson();
    /**
     * Id of the selected company, taken from the first search entry or from the tapped marker's
     * entry, and sent with both the company-jobs screen and the company-info request.
     */
    private String ecd001;
    private JSONObject obj;
    private MapJobListAdapter adapter = null;
    private MapWorkBean responseJson = null;
    private MapCompanyInfo cib = null;
    private List<MapCompanyInfo.ImagesBean> banner = null;
    private MapCompanyInfo.VideoList videoList = null;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinder = new LocationDataBinder(this, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapView.onCreate(savedInstanceState);
        currentShowing();
        title_lefttv.setOnClickListener(v -> onBackPressed());

    }

    //标点自定义
    private ArrayList<MarkerOptions> LocatiopnAddress(AMapLocation aMapLocation) {
        // When no search result has arrived yet, list is null, so the loop adds nothing and the
        // map gets an empty marker list.
        ArrayList<MarkerOptions> arrayList = new ArrayList();
        for (int i = 0; list != null && i < list.size(); i++) {
            // Coordinates come as strings and are parsed here, so a value that is not a number
            // throws NumberFormatException.
            LatLng latLng = new LatLng(Double.valueOf(list.get(i).gps_lat), Double.valueOf(list.get(i).gps_lon));

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            // The title is the company name, and the marker click listener uses it as the key to
            // find the entry again.
            markerOptions.title(list.get(i).aab004);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.job_map_end));//自定义图标
            markerOptions.draggable(true);//可拖动
            markerOptions.setFlat(false);
            arrayList.add(markerOptions);
        }
        return arrayList;
    }

    //标点点击监听
    AMap.OnMarkerClickListener onMarkerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Entries are matched by company name, not by position; if two entries share a name,
            // each match rewrites the card and the last one stays shown.
            for (int i = 0; i < list.size(); i++) {
                if (marker.getTitle().equals(list.get(i).aab004)) {
                    tv_companyName.setText(list.get(i).aab004);
                    tv_companyNumber.setText(list.get(i).aab024);
                    tv_companyProdurt.setText(list.get(i).eab025);
                    tv_companyType.setText(list.get(i).distance);
                    ecd001 = list.get(i).ecd001;
                    recommend_job_list = list.get(i).recommend_job_list;
                    String logo_url = list.get(i).logo_url;
                    x.image().bind(companyImg, logo_url);
                    showMapJobList();
                }
            }


            // Returning false does not consume the click, so the map's own marker handling still
            // runs after the card is updated.
            return false;
        }
    };
    private List<MapWorkBean.ObjBean.ListBean.RecommendJobListBean> recommend_job_list;

    //初始化
    private void initView() {
        // Without a map object there is nothing to configure, so the location layer and location
        // loading are skipped entirely.
        aMap = mapView.getMap();
        if (aMap == null) {
            return;
        }
        // Registering this fragment as the location source makes the map call activate, which
        // supplies the listener initLoc uses to draw the blue dot.
        aMap.setLocationSource(this);//设置定位回调
        aMap.setMyLocationEnabled(true);//设置为true表示显示定位层并可以触发定位，false表示隐藏定位层并不可以触发定位，默认是false
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.blue)) //定位精度范围的圆形填充颜色
                .strokeColor(getResources().getColor(R.color.blue))//精度范围的圆形边框颜色
                .interval(3000)//连续定位间隔
                .myLocationType(7)
                .showMyLocation(true);//显示定位蓝点
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        initLoc();
    }

    //判断是否打开GPS
    private void isOpenGPS() {
        boolean isOPen = OldActivity.isOPen(getActivity());
        if (!isOPen) {
            ll_all.setVisibility(View.GONE);
        } else {
            ll_all.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 定位回调.
     */
    private void initLoc() {
        dataBinder.load(response -> {
            // A failed load is ignored, and isFirstLoc stays true, so the next successful reply
            // still does the first-fix setup.
            if (!response.success) return;
            AMapLocation aMapLocation = (AMapLocation) response.body;

            if (isFirstLoc) {
                // Zooms to level 17 first, then moves to the fix, so the view ends centred on the
                // user at that zoom.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                OnLocationChangedListener listener = mListener;
                if (listener != null) {
                    listener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                }
                aMap.addMarkers(LocatiopnAddress(aMapLocation), true);
                aMap.setOnMarkerClickListener(onMarkerClickListener);
                // The district decides which coordinates initNet sends, which is why initNet is
                // called again after it is set.
                districtStr = aMapLocation.getDistrict();
                StringBuffer strBuffer = new StringBuffer();
                strBuffer.append(aMapLocation.getCountry() + aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getProvince() +
                        aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum());
                isFirstLoc = false;
                initNet();
            }
        });
    }

    // 跳转显示列表
    @Event({R.id.tv_righttv, R.id.ll_all, R.id.ll_map_job})
    private void onClick(View view) {
        switch (view.getId()) {

            //查看岗位
            case R.id.tv_righttv:
                // Passes the whole current search list, cast to Serializable, to the nearby job
                // list screen.
                getIntent();
                break;
            //点击地图整个item-》公司岗位
            case R.id.ll_all:
                Intent intent = new Intent();
                intent.setClass(getBaseActivity(), CompanyJobActivity.class);
                intent.putExtra("ecd001", ecd001);
                startActivity(intent);
                break;
            //地图工作列表点击-》公司详情
            case R.id.ll_map_job:
                // The company info request carries only ecd001; its reply comes back through the
                // handler and opens the company detail screen.
                Map<String, Object> objectMap = new HashMap<>();
                objectMap.put("ecd001", ecd001);
                String json = gson.toJson(objectMap);
                try {
                    // The same JSON string is used for both the RSA header and the MD5 signature,
                    // so the two stay consistent; any exception is printed and no request is sent.
                    String netHead = RSAUtil.getNetHead(json);
                    String sign = MD5Util.MD5Encode(json);
                    HttpApi.getCompanyInfo(getBaseActivity(), sign, netHead, handler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void getIntent() {
        Intent intent = new Intent();
        intent.setClass(getBaseActivity(), FuJinCompanyJobActivity.class);
        intent.putExtra("jobList", (Serializable) list);
        startActivity(intent);
    }

    @Override
    public void currentShowing() {
        // GPS is checked first, so the all-jobs entry is hidden before any data loads when GPS is
        // off.
        isOpenGPS();
        initView();
        initNet();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view must get the fragment's lifecycle calls to render and to release resources,
        // so each callback forwards to it.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops the location binder created in onCreate; the null check covers a fragment
        // destroyed before onCreate finished.
        if (dataBinder != null) dataBinder.destroy();
    }

    //网络请求
    public void initNet() {
        String gps_lat;
        String gps_lon;
        CurrentCity currentCity = CurrentCity.get();
        // The device's current coordinates are used only when the located district equals this
        // literal; in every other case, including before any fix when districtStr is empty, the
        // fixed coordinate strings are sent.
        if ("大丰区".equals(districtStr)) {
            gps_lat = currentCity.latitude + "";
            gps_lon = currentCity.longitude + "";

        } else {
            gps_lat = "33.204759";
            gps_lon = "120.513191";
        }
        // User ids are read again on each call rather than cached, so a change of user shows up in
        // the next search.
        userId = User.get().getUserid();
        baseinfoid = User.get().getBaseinfoid();
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("userid", userId);
        objectMap.put("baseinfoid", baseinfoid);
        objectMap.put("gps_lon", gps_lon);
        objectMap.put("gps_lat", gps_lat);
        String json = gson.toJson(objectMap);
        try {
            String netHead = RSAUtil.getNetHead(json);
            String sign = MD5Util.MD5Encode(json);
            HttpApi.getMapSearchJob(getBaseActivity(), sign, netHead, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public List<MapWorkBean.ObjBean.ListBean.JobListBean> job_list;
    public List<MapWorkBean.ObjBean.ListBean> list;

    private void initLayout(MapWorkBean responseJson) {
        //列表为空时隐藏并直接返回
        if (responseJson.obj.list.size() == 0) {
            fl_jobInfo.setVisibility(View.GONE);
            ll_list.setVisibility(View.GONE);
            return;
        } else {
            fl_jobInfo.setVisibility(View.VISIBLE);
            ll_list.setVisibility(View.VISIBLE);
        }
        // The first entry becomes the initial selection: its name, fields, logo, id and job lists
        // fill the card just as a marker tap would.
        list = responseJson.obj.list;
        tv_companyName.setText(list.get(0).aab004);
        tv_companyNumber.setText(list.get(0).aab024);
        tv_companyProdurt.setText(list.get(0).eab025);
        tv_companyType.setText(list.get(0).distance);
        String logo_url = list.get(0).logo_url;
        x.image().bind(companyImg, logo_url);
        ecd001 = list.get(0).ecd001;
        job_list = list.get(0).job_list;
        recommend_job_list = list.get(0).recommend_job_list;
        showMapJobList();
    }

    private void showMapJobList() {
        // A null or empty recommendation list hides the list view rather than showing it empty.
        if (recommend_job_list != null && recommend_job_list.size() > 0) {
            mapJobList.setVisibility(View.VISIBLE);
            // A new adapter is built on each call, replacing the one from the previous selection.
            adapter = new MapJobListAdapter(recommend_job_list, getBaseActivity());
            mapJobList.setAdapter(adapter);
            mapJobList.setOnItemClickListener((parent, view, position, id) -> {
                Intent intent = new Intent();
                // The click listener reads the field at click time, so it uses whichever
                // recommendation list is current when the item is tapped.
                intent.putExtra("ecd200", recommend_job_list.get(position).ecd200);
                intent.putExtra("dfType", "0");
                intent.setClass(getBaseActivity(), PositionInfoActivity.class);
                startActivity(intent);
            });
        } else {
            mapJobList.setVisibility(View.GONE);
        }

    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message codes decide the branch: one pair handles the nearby-job search, filling the
            // layout or hiding the card and all-jobs entry, and the other pair handles the
            // company-info request, opening details or showing the error text.
            switch (msg.what) {
                case 141:
                    responseJson = (MapWorkBean) msg.obj;
                    initLayout(responseJson);
                    break;
                case 142:
                    fl_jobInfo.setVisibility(View.GONE);
                    ll_all.setVisibility(View.GONE);
                    break;
                case 225:
                    obj = (JSONObject) msg.obj;
                    initData(obj);
                    break;
                case 226:
                    ToastUtils.show(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    private void initData(JSONObject obj) {
        Intent intent = new Intent();
        // The reply object is converted back to a string and parsed by Gson into the company bean,
        // which is passed along with its image list.
        cib = gson.fromJson(obj.toString(), MapCompanyInfo.class);
        banner = cib.images;
        videoList = cib.video;
        String videoStr = null;
        String videoImg = null;
        // With no video object, both video extras are sent as null rather than omitted.
        if (videoList != null) {
            videoStr = videoList.file_path;
            videoImg = videoList.file_path_jpg;
        }
        intent.setClass(getActivity(), CompanyDepActivity.class);
        intent.putExtra("jobcd20", cib);
        intent.putExtra("banner", (Serializable) banner);
        intent.putExtra("video", videoStr);
        intent.putExtra("videoImg", videoImg);
        intent.putExtra("dfType", "0");
        startActivity(intent);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // Kept so the first location fix in initLoc can be shown as the blue dot on the map.
        mListener = onLocationChangedListener;

    }

    @Override
    public void deactivate() {
        // Clearing the listener makes initLoc skip the blue dot update after the map stops the
        // location layer.
        mListener = null;
    }
}
