/*
 * Shows ResumeWorkListBean entries either read-only in ResumeAllActivity, using item_job_exp with
 * company, period and acc325, or in ResumeJobExpActivity using item_edu_exp_list with a delete
 * icon when dex is non-zero. A delete tap stores the row position in index and calls initNet,
 * which captures that row's bean and sends its eec004 through HttpApi.delResumeJobExpInfo with a
 * per-request Handler. On code 207 that Handler looks the bean up again and moves index to its
 * current position. It then forwards the message to the shared handler, which removes the row at
 * index and redraws; code 208 toasts msg.obj.
 */
package lorderel.wangxin.com.lorderel.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.ResumeWorkListBean;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.resume.ResumeAllActivity;
import lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivity;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

/**
 * 工作经历列表适配器
 *
 */
public class ResumeJobExpListAdapter extends BaseAdapter {

    private List<ResumeWorkListBean> json = null;
    private ResumeAllActivity act;
    private ResumeJobExpActivity work;
    /**
     * dex 0 is view mode with the arrow shown; any other value shows the delete icon. index is the
     * row whose delete request was last sent, moved to that request's current row when its reply arrives.
     */
    private int dex = 0, index = 0;

    public ResumeJobExpListAdapter(List<ResumeWorkListBean> json, ResumeAllActivity act, ResumeJobExpActivity work, int dex) {
        this.json = json;
        this.act = act;
        this.work = work;
        this.dex = dex;
    }


    @Override
    public int getCount() {
        return json == null ? 0 : json.size();
    }

    @Override
    public Object getItem(int position) {
        return json == null ? null : json.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hold = null;

        if (convertView == null) {
            // A non-null act selects the read-only layout; otherwise work supplies the context.
            if (act != null) {
                convertView = View.inflate(act, R.layout.item_job_exp, null);
            } else {
                convertView = View.inflate(work, R.layout.item_edu_exp_list, null);
            }
            hold = new ViewHolder(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        String time;
        // A null acc322 shows as ongoing: acc321 of 2018 with a null acc322 displays "2018 - 至今".
        if (json.get(position).acc322 == null) {
            time = "至今";
        } else {
            time = json.get(position).acc322 + "";
        }
        // No delete listener is set in this branch, and tv_softName is written only here.
        if (act != null) {
            hold.tv_companyname.setText(json.get(position).aab004);
            hold.tv_job_time.setText(json.get(position).acc321 + " - " + time);
            hold.tv_softName.setText(json.get(position).acc325);
        } else {
            hold.tv_companyname.setText(json.get(position).aab004);
            hold.tv_edu_zy.setText(json.get(position).acc325);
            hold.tv_job_time.setText(json.get(position).acc321 + " - " + time);
            if (dex == 0) {
                hold.iv_del.setVisibility(View.GONE);
                hold.iv_right.setVisibility(View.VISIBLE);
            } else {
                hold.iv_del.setVisibility(View.VISIBLE);
                hold.iv_right.setVisibility(View.GONE);
            }

            // index must be set before initNet, which reads the bean at index as its target;
            // rebinding on every bind keeps a recycled row pointed at its current position.
            hold.iv_del.setOnClickListener(view -> {
                index = position;
                initNet(json.get(position).eec004 + "");
            });
        }

        return convertView;
    }

    /**
     * Sends userid, baseinfoid and eec004, with work as the context. Both header values come from
     * the same JSON string.
     */
    private void initNet(String eec004) {
        // Captured before the request so the reply can find the row even if other deletes have
        // shifted positions in the meantime.
        final ResumeWorkListBean target = this.json.get(index);
        Handler reply = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 207) {
                    // indexOf compares with equals, which is identity unless the bean overrides
                    // it, and gives -1 if the bean is already gone. Worked case: rows [A, B, C],
                    // delete B then A; if A's reply comes first, index becomes 0 and [B, C]
                    // remain, then B's reply sets index to 0 again and leaves [C].
                    index = ResumeJobExpListAdapter.this.json.indexOf(target);
                }
                // Other codes such as 208 pass through with index unchanged, and the shared
                // handler runs directly on this Handler's thread.
                handler.handleMessage(msg);
            }
        };
        String userid = User.get().getUserid();
        String baseinfoid = User.get().getBaseinfoid();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userid);
        map.put("baseinfoid", baseinfoid);
        map.put("eec004", eec004);
        String json = HttpApi.gson.toJson(map);
        try {
            String rsaKey = RSAUtil.getNetHead(json);
            String aesKey = MD5Util.MD5Encode(json);
            //网络请求
            HttpApi.delResumeJobExpInfo(work, aesKey, rsaKey, reply);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ViewHolder {
        private ImageView iv_del, iv_right;
        private TextView tv_job_time, tv_companyname, tv_softName, tv_edu_zy;

        public ViewHolder(View view) {
            // The ids follow the tv_edu_ names: the period goes in tv_edu_time and the company in
            // tv_edu_school.
            tv_job_time = (TextView) view.findViewById(R.id.tv_edu_time);
            tv_companyname = (TextView) view.findViewById(R.id.tv_edu_school);
            tv_softName = (TextView) view.findViewById(R.id.tv_softName);
            tv_edu_zy = (TextView) view.findViewById(R.id.tv_edu_zy);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            iv_right = (ImageView) view.findViewById(R.id.iv_right);
        }
    }


    /**
     * 设置条目删除监听事件的回调
     *
     * @param listener
     */
    public void setOnItemDeleteClickListener(onItemDeleteListener listener) {
        mOnItemDeleteListener = listener;
    }

    /**
     * 条目删除回调接口
     */
    public interface onItemDeleteListener {
        /**
         * 点击删除按钮的回调
         *
         * @param position
         */
        void onDeleteClick(int position);
    }

    private onItemDeleteListener mOnItemDeleteListener;


    /**
     * Reached through the per-request Handler in initNet rather than handed to HttpApi; it is tied
     * to the looper of the constructing thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 207 means the delete succeeded: the row at index is removed if it is still in
                // the list, then the list is redrawn.
                case 207:
                    ToastUtils.show("删除成功");
                    // An index of -1 from a target that is already gone fails this check, so
                    // nothing is removed, yet the list still redraws.
                    if (json != null && index >= 0 && index < json.size()) {
                        json.remove(index);
                    }
                    notifyDataSetChanged();
                    break;
                case 208:
                    ToastUtils.show(msg.obj.toString());

                    break;

                default:
                    break;
            }
        }

    };
}
