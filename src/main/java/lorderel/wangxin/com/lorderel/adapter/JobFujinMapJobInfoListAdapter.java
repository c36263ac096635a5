/*
 * Turns a list of nearby companies from MapWorkBean into rows for FuJinCompanyJobActivity, showing
 * a name, two text fields, a distance and a logo loaded through xUtils. Rows are recycled through
 * a ViewHolder kept in the view's tag. Each getView call also overwrites the public job_list field
 * with the jobs of the row just drawn, so the field follows the most recently bound row. A Handler
 * on the adapter shows a message's text as a toast for the what codes 137 to 140.
 */
package lorderel.wangxin.com.lorderel.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import java.util.List;

import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.MapWorkBean;
import lorderel.wangxin.com.lorderel.ui.FuJinCompanyJobActivity;

public class JobFujinMapJobInfoListAdapter extends BaseAdapter {


    private List<MapWorkBean.ObjBean.ListBean> json = null;
    private FuJinCompanyJobActivity fujin;
    /**
     * Holds the job list of whichever row getView bound last; this depends on scrolling order, not
     * on which row the user picked.
     */
    public List<MapWorkBean.ObjBean.ListBean.JobListBean> job_list;

    public JobFujinMapJobInfoListAdapter(List<MapWorkBean.ObjBean.ListBean> json, FuJinCompanyJobActivity fujin) {
        this.json = json;
        this.fujin = fujin;
    }

    @Override
    public int getCount() {
        return json == null ? 0 : json.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole list for any position, not the element at that position.
        return json == null ? null : json;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private PopupWindow popupWindow;
    private String userId = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(fujin, R.layout.item_fujin_exp, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, including rebinds of recycled views, so its value changes as the list
        // scrolls.
        job_list = json.get(position).job_list;
        holder.tv_companyName.setText(json.get(position).aab004);
        holder.tv_companyNumber.setText(json.get(position).aab024);
        holder.tv_companyProdurt.setText(json.get(position).eab025);
        // The distance text goes into the view with id tv_companyJuLi, which the holder stores as
        // tv_companyType.
        holder.tv_companyType.setText(json.get(position).distance);
        String logo_url = json.get(position).logo_url;
        // xUtils loads the image at logo_url into this row's ImageView.
        x.image().bind(holder.companyImg, logo_url);
        return convertView;
    }


    public class ViewHolder {
        private TextView tv_companyName;
        private TextView tv_companyProdurt;
        private TextView tv_companyNumber;
        private TextView tv_companyType;
        private ImageView companyImg;

        public ViewHolder(View view) {
            tv_companyName = (TextView) view.findViewById(R.id.tv_companyName);
            tv_companyType = (TextView) view.findViewById(R.id.tv_companyJuLi);
            tv_companyNumber = (TextView) view.findViewById(R.id.tv_companyNumber);
            tv_companyProdurt = (TextView) view.findViewById(R.id.tv_companyProdurt);
            companyImg = (ImageView) view.findViewById(R.id.companyImg);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates the adapter. Codes 137 to 140 each toast msg.obj.toString(), so obj must be non-null
     * for them, and any other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 137:
                    ToastUtils.show(msg.obj.toString());
                    break;
                case 138:
                    ToastUtils.show(msg.obj.toString());
                    break;
                case 139:
                    ToastUtils.show(msg.obj.toString());
                    break;
                case 140:
                    ToastUtils.show(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };


}
