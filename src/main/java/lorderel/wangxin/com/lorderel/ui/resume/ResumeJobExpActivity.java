/*
 * Lists a resume's work-experience entries and keeps the list in step with the server. The first
 * list comes from the starting intent. Tapping a row or the add row opens ResumeAddJobExpActivity
 * with request code 0x0b, and whenever that screen returns, the whole person record is fetched
 * again and the list is rebuilt from its list_ce04 array. The title button switches between normal
 * and edit mode by installing an adapter built with mode 0 or 1 over the same bean list, and flag
 * tracks which mode comes next.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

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
import lorderel.wangxin.com.lorderel.adapter.ResumeJobExpListAdapter;
import lorderel.wangxin.com.lorderel.bean.ResumeWorkListBean;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

/**
 * 简历编辑工作经验
 **/

@ContentView(R.layout.activity_resume_job_exp)
public class ResumeJobExpActivity extends OldActivity {

    @ViewInject(R.id.lv_add_job_listView)
    private ListView listView;

    /**
     * Adapter made in initView; the edit toggle installs its own adapters without replacing this
     * field.
     */
    private ResumeJobExpListAdapter adapter = null;

    /**
     * 工作经历列表
     */
    private List<ResumeWorkListBean> bean = null;

    /**
     * 用户id
     */
    private String userId = null;
    /**
     * 基本信息id
     */
    private String baseinfoid = null;

    /**
     * Last person-info reply from the server, kept after parsing.
     */
    private JSONObject obj = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        // initData must run before initView, since the adapter and row clicks read bean.
        initData();
        initView();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        super.initData();
        userId = User.get().getUserid();
        baseinfoid = User.get().getBaseinfoid();
        // The caller's list under workList; the cast is unchecked because the extra is only known
        // as Serializable.
        bean = (List<ResumeWorkListBean>) getIntent().getSerializableExtra("workList");
    }

    private void initView() {
        // Mode 0 is the normal view; initView runs again after each refresh, rebuilding the
        // adapter and registering both listeners anew.
        adapter = new ResumeJobExpListAdapter(bean, null, ResumeJobExpActivity.this, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.setClass(ResumeJobExpActivity.this, ResumeAddJobExpActivity.class);
            intent.putExtra("bean", bean.get(position));
            // Type 1 with the tapped entry means editing an existing row; the add path sends type
            // 0 and a null bean.
            intent.putExtra("type", "1");
            startActivityForResult(intent, 0x0b);
        });
        adapter.setOnItemDeleteClickListener(position -> {

        });
    }

    /**
     * 控制顶部的消息
     */
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.resume_job_exp));
        titleRighttv.setVisibility(View.VISIBLE);
        titleRighttv.setText("编辑");
        titleRighttv.setOnClickListener(v -> {
            // flag true means normal mode, so this tap enters edit mode: row clicks are disabled
            // and the button reads done; the next tap reverses it.
            if (flag) {
                listView.setEnabled(false);
                titleRighttv.setText("完成");
                listView.setAdapter(new ResumeJobExpListAdapter(bean, null, ResumeJobExpActivity.this, 1));
            } else {
                listView.setEnabled(true);
                titleRighttv.setText("编辑");
                listView.setAdapter(new ResumeJobExpListAdapter(bean, null, ResumeJobExpActivity.this, 0));
            }
            flag = !flag;
        });
        titleRightivCommunity.setVisibility(View.GONE);

    }

    @Event(value = {R.id.ll_add_job_exp})
    private void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_add_job_exp:
                intent.setClass(ResumeJobExpActivity.this, ResumeAddJobExpActivity.class);
                // The cast selects the Serializable overload of putExtra, which a bare null would
                // leave ambiguous.
                intent.putExtra("bean", (Serializable) null);
                intent.putExtra("type", "0");
                startActivityForResult(intent, 0x0b);
                break;
        }
    }

    /**
     * Starts true so the first title tap enters edit mode; initBasicInfo resets it after each
     * refresh.
     */
    private boolean flag = true;


    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 0x77: the refreshed person record, parsed into a new list; 0x78 shows the
                // server's error text and leaves the list unchanged.
                case 0x77:
                    obj = (JSONObject) msg.obj;
                    try {
                        initBasicInfo(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 0x78:
                    ToastUtils.show(msg.obj.toString());
                    break;
            }
        }

        ;
    };


    /**
     * 解析返回的jsonObj
     */
    private void initBasicInfo(JSONObject obj) throws JSONException {
        bean = new ArrayList<ResumeWorkListBean>();
        // TypeToken keeps the generic element type that List.class would lose, so Gson builds
        // ResumeWorkListBean objects.
        Type listType = new TypeToken<List<ResumeWorkListBean>>() {
        }.getType();
        // The work entries are read from the "list_ce04" array. initView then rebuilds the list
        // with a normal-mode adapter, and the screen returns to plain mode.
        bean = HttpApi.gson.fromJson(obj.getJSONArray("list_ce04").toString(), listType);
        initView();
        flag = true;
        listView.setEnabled(true);
        titleRighttv.setText("编辑");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from the add or edit screen, whatever its result code or data, triggers a
        // full reload, answered as 0x77 or 0x78.
        if (requestCode == 0x0b) {
            //工作经历
            Map<String, String> map = new HashMap<>();
            map.put("userid", userId);
            map.put("baseinfoid", baseinfoid);
            String str = HttpApi.gson.toJson(map);
            try {
                // The request carries an RSA-derived header and the MD5 digest of the same id
                // JSON.
                String netHead = RSAUtil.getNetHead(str);
                HttpApi.getResumePersonInfo(ResumeJobExpActivity.this, MD5Util.MD5Encode(str), netHead, handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
