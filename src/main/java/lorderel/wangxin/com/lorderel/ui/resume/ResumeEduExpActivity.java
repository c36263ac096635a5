/*
 * Lists the user's education entries and lets each be added or edited in a separate screen.
 * initData takes the list passed in as "eduExpBean" plus the user ids, and initView puts that list
 * in an adapter. Tapping a row opens the editor with that entry and type "1"; the add button opens
 * it with no entry and type "0", both with request code 12. On return, the person info is
 * requested again and the 119 reply's list_ce03 array replaces the list and rebuilds the adapter.
 * The title-bar button switches between a plain adapter and an edit-mode adapter over the same
 * list.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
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
import lorderel.wangxin.com.lorderel.adapter.ResumeEduExpListAdapter;
import lorderel.wangxin.com.lorderel.bean.EduExpBean;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

@ContentView(R.layout.activity_resume_job_exp)
public class ResumeEduExpActivity extends OldActivity{


    @ViewInject(R.id.tv_change)
    private TextView tv_change;
    @ViewInject(R.id.lv_add_job_listView)
    private ListView listView;

    /**
     * The adapter and the row-click handler share this list, so row index i maps directly to
     * bean.get(i); the whole list is replaced after each refetch.
     */
    private List<EduExpBean> bean=null;
    private String userId=null;
    private String baseinfoid=null;
    private JSONObject obj=null;

    /**
     * True while in plain mode, so the next title-bar tap enters edit mode; false while in edit
     * mode.
     */
    private boolean flag = true;
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // A missing list_ce03 throws inside initBasicInfo, and the current list and mode
                // are left unchanged.
                case 119:
                    obj = (JSONObject) msg.obj; // 更新个人信息
                    try {
                        initBasicInfo(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Shows the message text as a toast.
                case 120:
                    // toast
                    ToastUtils.show(msg.obj.toString());
                    break;
            }


        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initView();

    }

    @Override
    public void initData() {
        super.initData();
        bean= (List<EduExpBean>) getIntent().getSerializableExtra("eduExpBean");
        userId = User.get().getUserid();
        baseinfoid = User.get().getBaseinfoid();

    }

    private void initView(){
        // Mode 0 is the plain list; the edit toggle swaps in a mode-1 adapter over the same list.
        final ResumeEduExpListAdapter adapter=new ResumeEduExpListAdapter(bean,null,this, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent=new Intent();
            intent.setClass(this,ResumeAddEduExpActivity.class);
            intent.putExtra("bean",bean.get(i));
            intent.putExtra("type","1");
            startActivityForResult(intent,12);
        });
        adapter.setOnItemDeleteClickListener(position -> {
        });

    }


    private void headBarShow(){
        tv_change.setText(getString(R.string.resume_job_edu_ins));
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener((view) -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.resume_job_edu));
        titleRighttv.setVisibility(View.VISIBLE);
        titleRighttv.setText("编辑");
        titleRighttv.setOnClickListener(view->{
            // Example: flag starts true, so the first tap disables row clicks, shows "完成" and the
            // mode-1 adapter, then sets flag to false. The second tap restores mode 0 and "编辑".
            if (flag){
                listView.setEnabled(false);// 不可点击
                titleRighttv.setText("完成");
                listView.setAdapter(new ResumeEduExpListAdapter(bean,null,this, 1));
            }else{
                listView.setEnabled(true);
                titleRighttv.setText("编辑");
                listView.setAdapter(new ResumeEduExpListAdapter(bean,null,this,0));
            }

            flag = !flag;

        });
        titleRightivCommunity.setVisibility(View.GONE);
    }


    @Event({R.id.ll_add_job_exp})
    private void onClick(View view){
        Intent intent=new Intent();
        switch (view.getId()) {

            case R.id.ll_add_job_exp:
                intent.setClass(this,ResumeAddEduExpActivity.class);
                // The add flow sends an explicit null entry with type "0"; editing sends type "1"
                // with the tapped entry.
                intent.putExtra("bean",(Serializable)null);
                intent.putExtra("type","0");
                startActivityForResult(intent,12);
                break;

            default:
        }

    }

    /**
     * 处理教育经历列表
     */
    private void initBasicInfo(JSONObject obj) throws JSONException {
         bean=new ArrayList<EduExpBean>();
        Type listType = new TypeToken<List<EduExpBean>>(){}.getType();
        // TypeToken keeps the element type so Gson builds EduExpBean items from the list_ce03
        // array.
        bean=HttpApi.gson.fromJson(obj.getJSONArray("list_ce03").toString(),listType);


         // Rebuilds the adapter with a mode-0 adapter from the new list and returns the screen
         // to plain mode.
         initView();
         flag = true;
         listView.setEnabled(true);
         titleRighttv.setText("编辑");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every result code, including a cancelled editor, so the list is always
        // refetched after the editor closes.
        if (requestCode==12){
            // 重新获取简历信息
            Map map=new HashMap();
            // The signature and body are rebuilt each time from the same userid and baseinfoid
            // JSON: the body is that JSON encrypted and the signature its MD5. If encryption
            // throws, no request is sent and the list stays as it was.
            map.put("userid",userId);
            map.put("baseinfoid",baseinfoid);
            String strJson=HttpApi.gson.toJson(map);
            try {
                String netHead= RSAUtil.getNetHead(strJson);
                HttpApi.getResumePersonInfo(this, MD5Util.MD5Encode(strJson), netHead, handler);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
