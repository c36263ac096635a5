/*
 * Feeds a JSONArray of interview invitations into rows for InterviewInvitationActivity, reading
 * four string fields from each element by key. Rows are recycled through a ViewHolder kept in the
 * view's tag. A JSON error on one row is printed and does not stop the list from drawing.
 */
package lorderel.wangxin.com.lorderel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.ui.InterviewInvitationActivity;

public class InterviewResumeListAdapter extends BaseAdapter {


    private JSONArray json = null;
    private InterviewInvitationActivity act;

    public InterviewResumeListAdapter(JSONArray json, InterviewInvitationActivity act) {
        this.json = json;
        this.act = act;
    }

    @Override
    public int getCount() {
        return json == null ? 0 : json.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole array for any position, not the element at that position.
        return json == null ? null : json;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.item_interview_invitation_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Fields are set in order, each re-fetching the element at this position; if a key is
        // missing, getString throws, and the remaining fields in that row keep the text of a
        // recycled view.
        try {
            holder.tv_MSCompayName.setText(json.getJSONObject(position).getString("aab004"));
            holder.tv_MSTime.setText(json.getJSONObject(position).getString("ecc009"));
            holder.tv_MSPosition.setText(json.getJSONObject(position).getString("aca112"));
            holder.tv_MSMoney.setText(json.getJSONObject(position).getString("ecd217"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder {

        private TextView tv_MSCompayName;
        private TextView tv_MSMoney;
        private TextView tv_MSTime;
        private TextView tv_MSPosition;

        public ViewHolder(View view) {
            tv_MSCompayName = (TextView) view.findViewById(R.id.tv_MSCompayName);
            tv_MSPosition = (TextView) view.findViewById(R.id.tv_MSPosition);
            // tv_MSMoney is bound to the view id tv_MSCompayMoney, which does not share its name.
            tv_MSMoney = (TextView) view.findViewById(R.id.tv_MSCompayMoney);
            tv_MSTime = (TextView) view.findViewById(R.id.tv_MSTime);
        }
    }
}
