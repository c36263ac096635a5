/*
 * Lists the YuYanExpBean entries received in the yuExpBean extra and lets the user open one, add a
 * new one or switch the list into edit mode. Opening and adding both start
 * ResumeAddYuYanExpActivity with request code 15. On return, onActivityResult requests the whole
 * resume through HttpApi, and the handler passes the JSON to initBasicInfo, which rebuilds the
 * list. The edit toggle swaps between adapters built with mode 0 and mode 1, and flag records
 * which mode is showing.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.ResumeYuYanExpListAdapter;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.YuYanExpBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

@ContentView(R.layout.activity_resume_job_exp)
public class ResumeProjectExpActivity extends OldActivity {

    @ViewInject(R.id.lv_add_job_listView)        //语言能力列表
    private ListView listView;
    @ViewInject(R.id.tv_change)   //添加语言能力
    private TextView tv_change;

    private String userId = null;
    private String baseinfoid = null;
    /**
     * Backing list shared by the adapter and the item click listener. Each reload replaces the
     * list object rather than changing it, which is why initBasicInfo calls initView to attach a
     * new adapter.
     */
    private List<YuYanExpBean> bean = null;
    private JSONObject obj = null;
    /**
     * True while the list is in normal mode, meaning adapter mode 0 with clickable rows; false in
     * edit mode.
     */
    private boolean flag = true;

    /**
     * Message 119 carries the resume JSON requested in onActivityResult, and 120 carries an error
     * text that is shown as a toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 119://获取简历信息
                    obj = (JSONObject) msg.obj;
                    try {
                        initBasicInfo(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 120://失败
                    ToastUtils.show(msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        // initData has to run before initView, because the adapter is built from the bean list
        // read from the extra.
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        userId = User.get().getUserid();
        baseinfoid = User.get().getBaseinfoid();
        bean = (List<YuYanExpBean>) getIntent().getSerializableExtra("yuExpBean");
    }

    private void initView() {
        ResumeYuYanExpListAdapter adapter = new ResumeYuYanExpListAdapter(bean, null, this, 0, listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(ResumeProjectExpActivity.this, ResumeAddYuYanExpActivity.class);
                // Passes the tapped entry to the editor under the same request code used for
                // adding, so both paths end in the same reload.
                intent.putExtra("bean", (Serializable) bean.get(position));
                startActivityForResult(intent,15);
            }
        });
        adapter.setOnItemDeleteClickListener(new ResumeYuYanExpListAdapter.onItemDeleteListener() {
            @Override
            public void onDeleteClick(int i) {
            }
        });
    }

    private void headBarShow() {
        tv_change.setText("添加语言能力");
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> {
            onBackPressed();
        });
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.resume_project_exp));
        titleRighttv.setText("编辑");
        titleRighttv.setVisibility(View.VISIBLE);
        titleRighttv.setOnClickListener(v -> {
            if (flag) {
                // Edit mode disables item clicks and installs a mode 1 adapter, and leaving it
                // restores mode 0. Both branches build the adapter from the current bean list.
                listView.setEnabled(false);
                titleRighttv.setText("完成");
                listView.setAdapter(new ResumeYuYanExpListAdapter(bean, null, this, 1, listView));
            } else {
                listView.setEnabled(true);
                titleRighttv.setText("编辑");
                listView.setAdapter(new ResumeYuYanExpListAdapter(bean, null, this, 0, listView));
            }
            flag = !flag;
        });
        titleRightivCommunity.setVisibility(View.GONE);
    }

    @Event(type = View.OnClickListener.class, value = R.id.ll_add_job_exp)
    private void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_add_job_exp:
                intent.setClass(this, ResumeAddYuYanExpActivity.class);
                // Passes an explicit null under the same key that an edit uses for the tapped
                // entry.
                intent.putExtra("bean",(Serializable) null);
                startActivityForResult(intent,15);
                break;
        }
    }

    private void initBasicInfo(JSONObject obj) throws JSONException {
        bean = new ArrayList<>();
        Type type = new TypeToken<List<YuYanExpBean>>() {}.getType();
        // Only the list_ce05 array of the response is used; Gson parses it into YuYanExpBean
        // objects using the TypeToken type.
        bean = HttpApi.gson.fromJson(obj.getJSONArray("list_ce05").toString(), type);
        // initView always installs a mode 0 adapter, so the screen returns to normal mode.
        initView();
        listView.setEnabled(true);
        titleRighttv.setText("编辑");
        flag = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with request code 15 triggers a reload, whatever the result code or data.
        if(requestCode == 15){
            Map<String, Object> map = new HashMap<>();
            map.put("userid", userId);
            map.put("baseinfoid", baseinfoid);
            String jsonStr = HttpApi.gson.toJson(map);
            try {
                String head = RSAUtil.getNetHead(jsonStr);
                String rsaJson = MD5Util.MD5Encode(jsonStr);
                HttpApi.getResumePersonInfo(this, rsaJson, head, handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
