/*
 * Lists the objects of a JSONArray as rows of item_look_resume_job_list inside
 * LookPositionActivity, showing each object's aab004, aae006 and eec112 as text.
 */
package lorderel.wangxin.com.lorderel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.ui.LookPositionActivity;

public class LookMeJobListAdapter extends BaseAdapter {
    private JSONArray json = null;
    private LookPositionActivity lpa;

    public LookMeJobListAdapter(JSONArray json, LookPositionActivity lpa) {
        this.json = json;
        this.lpa = lpa;
    }

    @Override
    public int getCount() {
        return json == null ? 0 : json.length();
    }

    @Override
    public Object getItem(int position) {
        // opt returns null for an out-of-range position instead of throwing.
        return json == null ? null : json.opt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hold = null;

        if (convertView == null) {
            convertView = View.inflate(lpa, R.layout.item_look_resume_job_list, null);
            hold = new ViewHolder(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        // getString throws when a key is absent and the catch only logs it, so fields after the
        // missing one keep the text of the recycled row.
        try {
            hold.tv_companyName.setText(json.getJSONObject(position).getString("aab004"));
            hold.tv_jobexp.setText(json.getJSONObject(position).getString("aae006"));
            hold.tv_time.setText(json.getJSONObject(position).getString("eec112"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public class ViewHolder {
        private TextView tv_companyName, tv_jobexp, tv_iphone, tv_jobJY, tv_jobMoney, tv_jobName, tv_jobTime, tv_jobXL, tv_time;

        public ViewHolder(View view) {
            tv_companyName = (TextView) view.findViewById(R.id.tv_companyName);
            // The aae006 text is shown in the view with id tv_jobAddres.
            tv_jobexp = (TextView) view.findViewById(R.id.tv_jobAddres);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }

}
