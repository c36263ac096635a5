/*
 * Adapts one map company's recommended jobs for a ListView and fills each row of
 * item_company_all_job_info_list with one job's fields. Rows are inflated once and then reused
 * through convertView, and each item id is simply the row's position.
 */
package lorderel.wangxin.com.lorderel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.MapWorkBean;

/**
 * The recommended positions of the company picked on the map, in the rows of the company job list.
 */
public class MapJobListAdapter extends BaseAdapter {

    /**
     * Kept as given, not copied; getCount and getView read it directly, so a null list fails on
     * first use.
     */
    private List<MapWorkBean.ObjBean.ListBean.RecommendJobListBean> json;
    private Context context;

    public MapJobListAdapter(List<MapWorkBean.ObjBean.ListBean.RecommendJobListBean> json, Context context) {
        this.json = json;
        this.context = context;
    }

    @Override
    public int getCount() {
        return json.size();
    }

    @Override
    public Object getItem(int position) {
        return json.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent drops the layout params of the row's root.
            convertView = View.inflate(context, R.layout.item_company_all_job_info_list, null);
        }
        // Each field goes into a TextView whose id differs from the field's name; the address view
        // shows ecc07n followed by 人, so a null value shows as null人.
        MapWorkBean.ObjBean.ListBean.RecommendJobListBean job = json.get(position);
        ((TextView) convertView.findViewById(R.id.tv_jobName)).setText(job.aaq001);
        ((TextView) convertView.findViewById(R.id.tv_jobMoney)).setText(job.ecd217);
        ((TextView) convertView.findViewById(R.id.tv_jobXL)).setText(job.aac011);
        ((TextView) convertView.findViewById(R.id.tv_jobJY)).setText(job.eec103);
        ((TextView) convertView.findViewById(R.id.tv_jobTime)).setText(job.ecd210);
        ((TextView) convertView.findViewById(R.id.tv_jobAddress)).setText(job.ecc07n + "人");
        return convertView;
    }
}
