/*
 * Backs a ListView of YuYanExpBean entries for one of two screens. With a ResumeAllActivity, it
 * shows read-only rows of three fields. Otherwise it shows two fields plus either a delete or an
 * arrow icon, chosen by dex. Tapping delete builds a JSON body of userid, baseinfoid and the row's
 * eec005, signs it with an RSA header and an MD5 digest, and sends it through HttpApi. The reply
 * goes to a per-request handler that records the matching row in the shared index field and then
 * forwards to the shared handler, which toasts and updates the list.
 */
package lorderel.wangxin.com.lorderel.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.YuYanExpBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.resume.ResumeAllActivity;
import lorderel.wangxin.com.lorderel.ui.resume.ResumeProjectExpActivity;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class ResumeYuYanExpListAdapter extends BaseAdapter {
    /**
     * Context for the edit screen, used for inflation and as the request owner when act is null.
     */
    private ResumeProjectExpActivity yuyan;
    /**
     * When non-null, this selects the read-only layout and branch in getView, and it takes
     * precedence over yuyan.
     */
    private ResumeAllActivity act;
    private List<YuYanExpBean> json = null;
    private onItemDeleteListener mOnItemDeleteListener;
    /**
     * Zero shows the arrow and hides delete on every row; any other value shows delete instead.
     */
    private int dex = 0;
    /**
     * Row to drop after a successful delete. The click writes it, deleteHandler overwrites it and
     * the shared handler reads it, so all three share this one field.
     */
    private int index = 0;

    public ResumeYuYanExpListAdapter(List<YuYanExpBean> json, ResumeAllActivity act, ResumeProjectExpActivity yuyan, int dex, ListView listview) {
        this.json = json;
        this.act = act;
        this.yuyan = yuyan;
        this.dex = dex;
    }

    @Override
    public int getCount() {
        return json == null ? 0 : json.size();
    }

    @Override
    public Object getItem(int i) {
        return json == null ? null : json.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Rows are recycled: a view is inflated and tagged with a new ViewHolder only when the
        // ListView offers none to reuse.
        if (view == null) {
            if (act != null) {
                view = View.inflate(act, R.layout.item_yuyan_exp, null);
            } else {
                // The edit screen inflates the education list layout, and tv_softName is not
                // written in this branch.
                view = View.inflate(yuyan, R.layout.item_edu_exp_list, null);
            }
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (act != null) {
            holder.tv_companyname.setText(json.get(i).acc334_name);
            // Prefixing an empty string turns a null acc335_name into the text "null" rather than
            // passing null to setText.
            holder.tv_job_time.setText("" + json.get(i).acc335_name);
            holder.tv_softName.setText(json.get(i).aae013_name);
        } else {
            holder.tv_companyname.setText(json.get(i).acc334_name);
            holder.tv_job_time.setText("" + json.get(i).acc335_name);

            if (dex == 0) {
                holder.iv_del.setVisibility(View.GONE);
                holder.iv_right.setVisibility(View.VISIBLE);
            } else {
                holder.iv_del.setVisibility(View.VISIBLE);
                holder.iv_right.setVisibility(View.GONE);
            }

            holder.iv_del.setOnClickListener(v -> {
                // Each request gets its own handler, which removes the entry with this eec005
                // once the server confirms the delete.
                index = i;
                initNet(json.get(i).eec005 + "");
            });
        }
        return view;
    }

    /**
     * The MD5 digest and the RSA header are both computed over the same JSON string that carries
     * the three fields. Any exception while signing or sending is only printed, so the row stays
     * in the list.
     */
    private void initNet(String code) {
        String userid = User.get().getUserid();
        String baseinfoid = User.get().getBaseinfoid();

        Map<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("baseinfoid", baseinfoid);
        map.put("eec005", code);
        String parm = HttpApi.gson.toJson(map);
        try {
            String head = RSAUtil.getNetHead(parm);
            String md5 = MD5Util.MD5Encode(parm);
            HttpApi.delResumeLanguageInfo(yuyan, md5, head, deleteHandler(code));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared result handler: code 205 means the delete succeeded, and 206 carries the server's
     * message in msg.obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 205:
                    ToastUtils.show("删除成功");
                    // Skips the removal when index is not a valid row so remove(index) is never called out of range.
                    if (json != null && index >= 0 && index < json.size()) {
                        json.remove(index);
                    }

                    // Runs even when no row was removed, so the list redraws in either case.
                    ResumeYuYanExpListAdapter.this.notifyDataSetChanged();
                    break;
                case 206:
                    ToastUtils.show(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * Finds the row at reply time instead of trusting the clicked position, since earlier deletes
     * can shift rows in the meantime. For example, with codes 7, 8, 9, tapping 9 at position 2
     * while the delete of 7 is pending leaves 9 at position 1 once 7 is gone, so the loop sets
     * index to 1. If nothing matches, index becomes -1 and no row is removed.
     */
    private Handler deleteHandler(final String code) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 205) {
                    index = -1;
                    for (int k = 0; json != null && k < json.size(); k++) {
                        if ((json.get(k).eec005 + "").equals(code)) {
                            index = k;
                            break;
                        }
                    }
                }
                // Non-205 messages skip the search and pass straight through, so a 206 toast
                // leaves index untouched.
                handler.handleMessage(msg);
            }
        };
    }


    public void setOnItemDeleteClickListener(onItemDeleteListener listener) {
        this.mOnItemDeleteListener = listener;
    }

    public interface onItemDeleteListener {
        void onDeleteClick(int i);
    }

    /**
     * Caches the row's views so recycled rows skip findViewById. Field names differ from the ids
     * they bind; for example, tv_companyname reads tv_edu_school.
     */
    public class ViewHolder {
        private TextView tv_job_time;
        private TextView tv_companyname;
        private TextView tv_softName;
        private ImageView iv_del;
        private LinearLayout ll_title;
        private ImageView iv_right;

        public ViewHolder(View view) {
            tv_job_time = view.findViewById(R.id.tv_edu_time);
            tv_companyname = view.findViewById(R.id.tv_edu_school);
            tv_softName = view.findViewById(R.id.tv_softName);
            iv_del = view.findViewById(R.id.iv_del);
            iv_right = view.findViewById(R.id.iv_right);
            ll_title = view.findViewById(R.id.ll_title);
        }
    }
}
