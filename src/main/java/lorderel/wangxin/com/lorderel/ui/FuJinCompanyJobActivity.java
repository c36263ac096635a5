/*
 * Lists nearby job postings passed in by the previous screen, and opens a company's detail page
 * when a row is tapped. The rows come from the serializable "jobList" extra. A tap signs a small
 * JSON request and hands handler to HttpApi.getCompanyInfo, so replies arrive as messages. Code
 * 225 carries the company JSONObject, which initData(JSONObject) turns into extras for
 * CompanyDepActivity. Code 141 carries a JSONArray for initLayout, and codes 142 and 226 carry
 * text shown as a toast. initLayout reads the "list" array of the obj field, and only case 225
 * assigns obj.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.JobFujinMapJobInfoListAdapter;
import lorderel.wangxin.com.lorderel.bean.MapCompanyInfo;
import lorderel.wangxin.com.lorderel.bean.MapWorkBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import lorderel.wangxin.com.lorderel.view.SuperSwipeRefreshLayout;

/**
 * 附近招聘企业列表
 */
@ContentView(R.layout.activity_company_job)
public class FuJinCompanyJobActivity extends OldActivity {
    @ViewInject(R.id.lv_company_job_listView)
    ListView listview;
    @ViewInject(R.id.srl_postslist)
    SuperSwipeRefreshLayout srl_postslist;
    @ViewInject(R.id.ll_notListId)
    LinearLayout ll_notListId;
    /**
     * Rows behind the adapter. Null means no "jobList" extra was passed, and initLayout then fills
     * the list from its whole array instead of appending.
     */
    private List<MapWorkBean.ObjBean.ListBean> list = null;

    private MapWorkBean.ObjBean.ListBean listBean;
    private JSONArray json;
    /**
     * Last JSONObject received with code 225. initLayout also reads its "list" array.
     */
    private JSONObject obj;
    private MapCompanyInfo cib = null;
    private List<MapCompanyInfo.ImagesBean> banner = null;
    private MapCompanyInfo.VideoList videoList = null;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 142:
                    ToastUtils.show(msg.obj.toString());
                    break;
                case 226:
                    ToastUtils.show(msg.obj.toString());
                    break;
                case 141:
                    json = (JSONArray) msg.obj;
                    // Both swipe indicators are stopped before the list is rebuilt, so the layout
                    // is not left showing a loading or refreshing state.
                    if (srl_postslist.isLoading()) {
                        srl_postslist.setLoading(false);
                    }
                    if (srl_postslist.isRefreshing()) {
                        srl_postslist.setRefreshing(false);
                    }
                    try {
                        initLayout(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 225:
                    obj = (JSONObject) msg.obj;
                    initData(obj);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
    }

    @Override
    public void initData() {
        super.initData();
        // Unchecked cast of the Serializable extra. A missing extra gives null, and the
        // empty-state layout is shown in place of the list.
        list = (List<MapWorkBean.ObjBean.ListBean>) getIntent().getSerializableExtra("jobList");

        if (list == null) {
            ll_notListId.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        } else {
            initView();
        }

    }

    private void initView() {
        // A new adapter and click listener are installed on every call, so initLayout can call
        // this again after the list changes.
        JobFujinMapJobInfoListAdapter adapter = new JobFujinMapJobInfoListAdapter(list, this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener((parent, view, position, id) -> {
            // The row's ecd001 is the only request field. The RSA header and the MD5 digest are
            // both computed from the same JSON text.
            String ecd001 = list.get(position).ecd001;
            Map map = new HashMap();
            map.put("ecd001", ecd001);
            String json = HttpApi.gson.toJson(map);
            try {
                String rsa = RSAUtil.getNetHead(json);
                String md5 = MD5Util.MD5Encode(json);
                HttpApi.getCompanyInfo(FuJinCompanyJobActivity.this, md5, rsa, handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 刷新完成显示列表
     * @param json
     * @throws JSONException
     */
    private void initLayout(JSONArray json) throws JSONException {
        Type type = new TypeToken<List<MapWorkBean.ObjBean.ListBean>>() {
        }.getType();
        // Appended rows come from obj's "list" array, not from the json parameter. json is used
        // only when list is null.
        JSONArray array = obj.getJSONArray("list");

        if (list==null){
            //重新初始化岗位列表
            list = HttpApi.gson.fromJson(json.toString(), type);
            initView();
        }else {
            // Example: 3 rows are shown and obj's "list" holds 2 entries, giving 5 rows and a
            // rebuilt adapter. An empty array leaves the view untouched.
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    listBean = HttpApi.gson.fromJson(array.get(i).toString(), MapWorkBean.ObjBean.ListBean.class);
                    list.add(listBean);
                }
                initView();
            }
        }

    }


    /**
     * 设置headBar风格显示
     */
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.position_fujin_job_all));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }


    private void initData(JSONObject obj) {
        // Parses the reply into MapCompanyInfo and pulls out its image list and optional video for
        // separate extras.
        cib = HttpApi.gson.fromJson(obj.toString(), MapCompanyInfo.class);
        banner = cib.images;
        videoList = cib.video;
        String videoPath = null;
        String videoImg = null;
        // Without a video object, both video extras are sent as null.
        if (videoList != null) {
            videoPath = videoList.file_path;
            videoImg = videoList.file_path_jpg;
        }

        Intent intent = new Intent();
        intent.setClass(this, CompanyDepActivity.class);
        intent.putExtra("jobcd20", cib);
        // The image list is cast to Serializable for putExtra. "jobcd20" carries the whole
        // MapCompanyInfo, and "dfType" is always "0" here.
        intent.putExtra("banner", (Serializable) banner);
        intent.putExtra("video", videoPath);
        intent.putExtra("videoImg", videoImg);
        intent.putExtra("dfType", "0");
        startActivity(intent);
    }
}
