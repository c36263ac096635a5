/*
 * Supplies rows for a ListView of JobList entries. It inflates item_who_look_myresume_list and
 * caches a ViewHolder of its five text views in the row tag. getView returns either the recycled
 * row or a newly inflated one.
 */
package lorderel.wangxin.com.lorderel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.JobList;
import lorderel.wangxin.com.lorderel.ui.WhoLookResumeActivity;

public class WhoLookMeResumeListAdapter extends BaseAdapter {
    private WhoLookResumeActivity act;
    private List<JobList> json = null;
    public WhoLookMeResumeListAdapter(List<JobList> json, WhoLookResumeActivity act) {
        this.json = json;
        this.act = act;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return json==null?0:json.size();
    }
    @Override
    public Object getItem(int i) {
        // Returns null for a null list; otherwise List.get throws for positions outside the list.
        return json==null?null:json.get(i);
    }
    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever rows are inserted or removed.
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Inflates only when no view is offered for reuse; otherwise it recovers the holder stored
        // in the tag, avoiding repeated findViewById calls.
        if(view==null){
            view=View.inflate(act, R.layout.item_who_look_myresume_list,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        return view;
    }

    public class ViewHolder{
        private TextView tv_lookmeName;
        private TextView tv_lookmeDep;
        private TextView tv_CompayName;
        private TextView tv_lookmeType;
        private TextView tv_lookMeTime;
        public ViewHolder(View view){
            tv_CompayName=view.findViewById(R.id.tv_CompayName);
            tv_lookmeDep=view.findViewById(R.id.tv_lookmeDep);
            tv_lookmeType=view.findViewById(R.id.tv_lookmeType);
            tv_lookMeTime=view.findViewById(R.id.tv_lookMeTime);
            tv_lookmeName=view.findViewById(R.id.tv_lookmeName);
        }
    }
}
