/*
 * Shows a pick list of code entries fetched for the code type "AAC016" and returns the tapped
 * entry to the caller. onCreate sets up the title bar, reads the currently chosen name from the
 * "countryComp" extra, and starts the fetch. The result arrives on the handler, which stores the
 * list and calls setData to attach the adapter or show the empty view. Rows whose name matches the
 * incoming name get their check box shown. Tapping a row sends code_value and code_name back with
 * result code 41 and closes the screen.
 */
package lorderel.wangxin.com.lorderel.ui.utils_activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.OldActivity;

@ContentView(R.layout.activity_citylist)
public class ResumeCountryCompListActivity extends OldActivity {


    //国外公司list
    @ViewInject(R.id.listview_city)
    public ListView listView;

    @ViewInject(R.id.ll_notListId)
    private LinearLayout ll_notListId;
    /**
     * Stays null until the handler receives the list. getCount reads its size directly, so the
     * adapter is attached only after this is set, as setData does.
     */
    private List<CodeNameAndCodeValueBean> countryComp = null;
    /**
     * Hold the last tapped or pre-matched entry; these are the values sent back to the caller.
     */
    private String code_value = "";
    private String code_name = "";
    //现在的国外公司名称
    private String countryCompStr = null;

    //已选中条目的位置
    private Map<Integer, Boolean> map = new ArrayMap<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initLayout();
        initNet();
    }

    private void initLayout() {
        countryCompStr = getIntent().getStringExtra("countryComp");
    }


    /**
     * Created as a field on the main thread, so handleMessage runs there and can touch views. Only
     * message 215 is handled; any other what value is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 215:
                    @SuppressWarnings("unchecked")
                    List<CodeNameAndCodeValueBean> list = (List<CodeNameAndCodeValueBean>) message.obj;
                    countryComp = list;
                    setData();
                    break;
            }
        }
    };

    private void initNet() {

        // The fetch is asynchronous, and the list comes back through handler rather than as a
        // return value.
        HttpApi.getInitCodeValueList(this, "AAC016", handler);
    }

    BaseAdapter baseAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return countryComp.size();
        }

        @Override
        public Object getItem(int i) {
            return countryComp == null ? null : countryComp.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Rows are recycled: a new row is inflated, and its ViewHolder stored as the tag, only
            // when no old view is offered.
            if (view == null) {
                view = View.inflate(ResumeCountryCompListActivity.this, R.layout.child_type_work, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.province_city.setText(countryComp.get(i).code_name);
            // The listener is reset on every bind so it captures this row's position, not the one
            // the recycled view last showed.
            viewHolder.ll_ischeck.setOnClickListener(v -> {
                //记录当前选中的条目
                code_name = countryComp.get(i).code_name;
                code_value = countryComp.get(i).code_value;
                Intent intent = new Intent();
                intent.putExtra("code_value", code_value);
                intent.putExtra("code_name", code_name);
                //返回数据给显示页面
                ResumeCountryCompListActivity.this.setResult(41, intent);
                onBackPressed();
            });
            //做回显处理
            if (!TextUtils.isEmpty(countryCompStr) && countryComp.get(i).code_name.equals(countryCompStr)) {
                viewHolder.ischeck.setChecked(true);
                map.put(i, true);
                code_name = countryComp.get(i).code_name;
                code_value = countryComp.get(i).code_value;
                viewHolder.ischeck.setVisibility(View.VISIBLE);
            }
            // Visibility is set on both branches because a recycled view may still show the check
            // box from another row.
            if (map != null && map.containsKey(i)) {
                viewHolder.ischeck.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ischeck.setVisibility(View.GONE);
            }
            return view;
        }
    };

    public void setData() {
        // An empty list shows ll_notListId and hides the list; the adapter is not attached in that
        // case.
        if (countryComp.size() == 0) {
            ll_notListId.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setAdapter(baseAdapter);
        }
    }


    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        // The left title text acts as the back button.
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        titleRighttv.setVisibility(View.GONE);

        titleRighttv.setText("确定");
        titleCentertv.setText(getString(R.string.current_countryComp));
        titleRightivCommunity.setVisibility(View.GONE);
    }


    /**
     * Caches the three row views so findViewById runs once per inflated row.
     */
    public class ViewHolder {
        private TextView province_city;
        private CheckBox ischeck;
        private LinearLayout ll_ischeck;

        public ViewHolder(View view) {
            province_city = (TextView) view.findViewById(R.id.province_city);
            ischeck = (CheckBox) view.findViewById(R.id.ischeck);
            ll_ischeck = (LinearLayout) view.findViewById(R.id.ll_ischeck);
        }

    }


    private void cancelDialog() {
        View view2 = View.inflate(this, R.layout.dialog_yesorno_title, null);
        Dialog dialog = new AlertDialog.Builder(ResumeCountryCompListActivity.this, R.style.Dialog_Fullscreen).setView(view2).create();
        Button qu1 = (Button) view2.findViewById(R.id.cancel);
        Button qu2 = (Button) view2.findViewById(R.id.sumbit);
        qu2.setOnClickListener(v -> {
            onBackPressed();
            dialog.dismiss();
        });
        qu1.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }


}
