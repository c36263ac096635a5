/*
 * Shows a resume's EduExpBean entries in one of two hosts. With a ResumeAllActivity it inflates
 * item_edu_exp and shows school, period, aac011_name and aac183_name. Without one it inflates
 * item_edu_exp_list for ResumeEduExpActivity and offers deletion when dex is non-zero. A delete
 * tap queues the row's bean in pending and sends userid, baseinfoid and the bean's eec003 to
 * HttpApi.delResumeEduExpInfo with the shared handler. Code 203 removes the oldest queued bean
 * from the list and redraws; 204 discards that bean and toasts msg.obj, so replies are paired with
 * rows by send order.
 */
package lorderel.wangxin.com.lorderel.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.EduExpBean;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.resume.ResumeAllActivity;
import lorderel.wangxin.com.lorderel.ui.resume.ResumeEduExpActivity;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

/**
 * 教育经历列表适配器
 */
public class ResumeEduExpListAdapter extends BaseAdapter {

    private List<EduExpBean> json = null;
    /**
     * When act is non-null it selects the read-only layout; otherwise edu supplies the context for
     * inflation, and edu is also the context of every delete request.
     */
    private ResumeAllActivity act;
    private ResumeEduExpActivity edu;
    /**
     * 0 shows the arrow and enables ll_title; any other value shows the delete icon and disables
     * ll_title.
     */
    private int dex = 0;
    /**
     * Position of the row whose delete request was last sent.
     */
    private int index = 0;
    /**
     * Rows whose delete requests are awaiting a reply, in the order they were sent. The handler
     * removes the oldest one when success arrives.
     */
    private LinkedList<EduExpBean> pending = new LinkedList<EduExpBean>();

    public ResumeEduExpListAdapter(List<EduExpBean> json, ResumeAllActivity act, ResumeEduExpActivity edu, int dex) {
        this.json = json;
        this.act = act;
        this.edu = edu;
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
            if (act != null) {
                convertView = View.inflate(act, R.layout.item_edu_exp, null);
            } else {
                convertView = View.inflate(edu, R.layout.item_edu_exp_list, null);
            }
            hold = new ViewHolder(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        String time;
        // A null end date reads as ongoing: acc331 of 2015 with a null acc332 shows "2015 - 至今".
        if (json.get(position).acc332 == null) {
            time = "至今";
        } else {
            time = json.get(position).acc332 + "";
        }
        // The act branch sets no click listener on iv_del, so rows shown there cannot start a
        // delete.
        if(act!=null){
            hold.tv_edu_school.setText(json.get(position).aac180);
            hold.tv_edu_time.setText(json.get(position).acc331+" - "+time);
            hold.tv_schoolName.setText(json.get(position).aac011_name);
            hold.tv_school_class.setText(json.get(position).aac183_name);
        }else {
            hold.tv_edu_school.setText(json.get(position).aac180);
            hold.tv_edu_zy.setText(json.get(position).aac183_name);
            hold.tv_edu_time.setText(json.get(position).acc331+" - "+time);
            if(dex==0){
                hold.iv_del.setVisibility(View.GONE);
                hold.iv_right.setVisibility(View.VISIBLE);
                hold.ll_title.setEnabled(true);
            }else{
                hold.iv_del.setVisibility(View.VISIBLE);
                hold.iv_right.setVisibility(View.GONE);
                hold.ll_title.setEnabled(false);
            }
            // The row is queued before the request so the success handler knows which row to drop.
            hold.iv_del.setOnClickListener(view -> {
                index = position;
                pending.add(json.get(position));
              initNet(json.get(position).eec003+"");
            });
         }

        return convertView;
    }

    //删除
    private void initNet(String eec003) {
        // If building the headers or the call throws, the failure is only logged, and the bean
        // already queued in pending stays there.
        String userid = User.get().getUserid();
        String baseinfoid = User.get().getBaseinfoid();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userid);
        map.put("baseinfoid", baseinfoid);
        map.put("eec003", eec003);
        String json = HttpApi.gson.toJson(map);
        try {
            String rsaKey = RSAUtil.getNetHead(json);
            String aesKey = MD5Util.MD5Encode(json);
            //网络请求
            HttpApi.delResumeEduExpInfo(edu, aesKey, rsaKey, handler);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ViewHolder {
        private ImageView iv_del, iv_right;
        private TextView tv_edu_time, tv_edu_school, tv_schoolName, tv_school_class, tv_edu_zy;
        private LinearLayout ll_title;
        public ViewHolder(View view) {
            tv_edu_time = (TextView) view.findViewById(R.id.tv_edu_time);
            tv_edu_school = (TextView) view.findViewById(R.id.tv_edu_school);
            tv_schoolName = (TextView) view.findViewById(R.id.tv_schoolName);
            tv_school_class = (TextView) view.findViewById(R.id.tv_school_class);

            tv_edu_zy = (TextView) view.findViewById(R.id.tv_edu_zy);

            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            iv_right= (ImageView) view.findViewById(R.id.iv_right);

            ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        }
    }



    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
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
     * Tied to the looper of the constructing thread; both reply codes consume one pending entry,
     * so the queue stays in step with the requests sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 203:
                    ToastUtils.show("删除成功");
                    // The oldest queued row is removed by identity, so earlier removals do not
                    // shift it.
                    EduExpBean done = pending.poll();
                    // Worked case: rows [A, B, C], delete B then A gives pending [B, A]; the first
                    // 203 removes B leaving [A, C], and the second removes A leaving [C]. A 203
                    // with nothing queued still redraws.
                    if(json!=null&&done!=null){
                        json.remove(done);
                    }
                    notifyDataSetChanged();
                    break;
                case 204:
                    // A failed delete drops its queued bean without touching the list, so the next
                    // reply is matched to the next request.
                    pending.poll();
                    ToastUtils.show(msg.obj.toString());

                    break;

                default:
                    break;
            }
        }

    };
}
