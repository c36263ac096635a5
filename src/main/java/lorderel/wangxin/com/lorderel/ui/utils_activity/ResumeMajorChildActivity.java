/*
 * Lists the leaf majors received in "childList" and shows a check mark on the row whose code
 * equals the current selection. Tapping a row makes it the selection, persists it through the
 * EPApi store, and returns it to the caller with result code 31. It then also asks
 * ActivitiesManager to finish ResumeMajorActivity. The back button returns the current values in
 * the same extras, so the caller always receives a result to restore its list.
 */
package lorderel.wangxin.com.lorderel.ui.utils_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.library.tools.ActivitiesManager;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.MajorBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;

@ContentView(R.layout.activity_citylist)
public class ResumeMajorChildActivity extends OldActivity {

    /**
     * The first entry is the parent item that the caller inserted ahead of its leaves.
     */
    private List<MajorBean.ChildredBeanX.ChildredBean> childred;
    @ViewInject(R.id.listview_city)
    private ListView listview;
    private int count = 0;
    private int newCount = 0;
    private String code_value = "";
    private String code_name = "";
    /**
     * Positions whose check mark is shown. Entries are added but never removed here, so a mark
     * stays visible once set.
     */
    private Map<Integer, Boolean> map = new ArrayMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
    }

    @Override
    public void initData() {
        super.initData();
        code_name = getIntent().getStringExtra("code_name");
        code_value = getIntent().getStringExtra("code_value");
        count = getIntent().getIntExtra("countNum", 0);
        // Unchecked cast of the extra the caller put as "childList".
        childred = (List<MajorBean.ChildredBeanX.ChildredBean>) getIntent().getSerializableExtra("childList");
        // Set only after childred is filled, since getCount dereferences it.
        listview.setAdapter(myBaseAdapter);
    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener((v) -> onBackPressed());
        titleLefttv.setText(getString(R.string.back));
        titleCentertv.setText(getString(R.string.typeMajor));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    BaseAdapter myBaseAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return childred.size();
        }

        @Override
        public Object getItem(int position) {
            if (childred == null) {
                return null;
            }
            return childred;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(ResumeMajorChildActivity.this, R.layout.child_type_work, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (!TextUtils.isEmpty(code_value)) {
                // Selections are stored with a leading comma, so ",120301" becomes "120301" and
                // matches the row with that code.
                String tempOut = code_value.replace(",", "");
                String tempIn = childred.get(position).code_value;
                if (tempIn.equals(tempOut)) {
                    holder.ischeck.setChecked(true);
                    map.put(position, true);
                    holder.ischeck.setVisibility(View.VISIBLE);
                }
            }

            holder.province_city.setText(childred.get(position).code_name);

            holder.ll_ischeck.setOnClickListener(v -> {
                // The chosen value and name get a leading comma, the format the comparison above
                // strips again.
                code_value = "," + childred.get(position).code_value;
                code_name = "," + childred.get(position).code_name;
                // Persists the choice under "zy_value" and "zy_name" as well as returning it.
                EPApi.getStore().set(true, "zy_value", code_value);
                EPApi.getStore().set(true, "zy_name", code_name);

                Intent intent = new Intent();
                intent.putExtra("count", count);
                intent.putExtra("newCount",  newCount); // 最新返回的个数
                intent.putExtra("code_value", code_value);
                intent.putExtra("code_name", code_name);
                Log.e("code_name2", code_name);
                // onBackPressed below sets the result again with the same extras, so this call's
                // values are what the caller gets.
                ResumeMajorChildActivity.this.setResult(31, intent);
                ResumeMajorChildActivity.this.onBackPressed();
                // Drops row 0 from this screen's list and refreshes the rows.
                childred.remove(0);
                notifyDataSetChanged();
                // Also closes the major list screen through ActivitiesManager.
                ActivitiesManager.getInstance().finishActivity(ResumeMajorActivity.class);

            });
            // Rows not in map hide the check mark, which clears marks left on recycled views.
            if (map == null || !map.containsKey(position)) {
                holder.ischeck.setVisibility(View.GONE);
            } else {
                holder.ischeck.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    };

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("count", count);
        intent.putExtra("newCount", newCount);
        intent.putExtra("code_value", code_value);
        intent.putExtra("code_name", code_name);
        setResult(31, intent);
        super.onBackPressed();
    }

    /**
     * Caches a row's name, checkbox and clickable container in the view tag.
     */
    public class ViewHolder {

        private TextView province_city;
        private CheckBox ischeck;
        private LinearLayout ll_ischeck;

        public ViewHolder(View convertView) {
            province_city = (TextView) convertView.findViewById(R.id.province_city);
            ischeck = (CheckBox) convertView.findViewById(R.id.ischeck);
            ll_ischeck = (LinearLayout) convertView.findViewById(R.id.ll_ischeck);
        }
    }
}
