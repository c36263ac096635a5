/*
 * Shows a list of JobList records as rows of item_job_info_img_list, filling seven text views from
 * each record and loading its logo_url into companyImg through the xUtils image loader. Tapping a
 * row's tv_jobAll opens a popup over the activity's decor view. The popup's two buttons each send
 * a request for that job's ecd200 and then close it. Both requests turn a field map into JSON,
 * derive the two header values from that one string, and pass the shared handler, which toasts
 * msg.obj for codes 137 to 140. While the popup is up the window is dimmed to alpha 0.5, and the
 * dismiss listener sets it back to 1.
 */
package lorderel.wangxin.com.lorderel.adapter;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.norronix.dfjy.ui.activity.MainActivity;
import cn.com.norronix.library.tools.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.JobList;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.utils.AESUtils;
import lorderel.wangxin.com.lorderel.utils.DaiMaValue;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class JobInfoListAdapter extends BaseAdapter {
    private List<JobList> json = null;
    private MainActivity act;

    public JobInfoListAdapter(List<JobList> json, MainActivity act) {
        this.json = json;
        this.act = act;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows empty instead of failing.
        return json == null ? 0 : json.size();
    }

    @Override
    public Object getItem(int position) {
        return json == null ? null : json;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hold = null;

        // Rows are recycled: a view is inflated only when none is offered, and its ViewHolder
        // rides in the view's tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.item_job_info_img_list, null);
            hold = new ViewHolder(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }

        hold.tv_companyName.setText(json.get(position).aab004);
        hold.tv_jobAddress.setText(json.get(position).aab301);
        hold.tv_jobJY.setText(json.get(position).eec103);
        hold.tv_jobMoney.setText(json.get(position).ecd217);
        hold.tv_jobName.setText(json.get(position).aaq001);
        hold.tv_jobTime.setText(json.get(position).ecd210);
        hold.tv_jobXL.setText(json.get(position).aac011);

        // The listener is set again on every bind, so a recycled row opens the dialog for the job
        // now at this position, not the one it showed before.
        hold.tv_jobAll.setOnClickListener(view -> {
            JobDialog(json.get(position).ecd200);
        });
        x.image().bind(hold.companyImg, json.get(position).logo_url);
        return convertView;
    }

    public class ViewHolder {
        private TextView tv_companyName, tv_jobAddress, tv_jobAll, tv_jobJY, tv_jobMoney, tv_jobName, tv_jobTime, tv_jobXL;
        private ImageView companyImg;

        public ViewHolder(View view) {
            tv_companyName = (TextView) view.findViewById(R.id.tv_companyName);
            tv_jobAddress = (TextView) view.findViewById(R.id.tv_jobAddress);
            tv_jobAll = (TextView) view.findViewById(R.id.tv_jobAll);
            tv_jobJY = (TextView) view.findViewById(R.id.tv_jobJY);
            tv_jobMoney = (TextView) view.findViewById(R.id.tv_jobMoney);
            tv_jobName = (TextView) view.findViewById(R.id.tv_jobName);
            tv_jobTime = (TextView) view.findViewById(R.id.tv_jobTime);
            tv_jobXL = (TextView) view.findViewById(R.id.tv_jobXL);

            companyImg = (ImageView) view.findViewById(R.id.companyImg);
        }
    }

    /**
     * Holds the popup most recently opened by JobDialog; the button lambdas read this field when
     * they dismiss, so they close whichever popup was opened last.
     */
    private PopupWindow popupWindow;

    private void JobDialog(String ecd200) {
        // 利用layoutInflater获得View
        LayoutInflater inflater = act.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_job_chiose, null);

        // The final true makes the popup focusable while shown; its width fills the parent and its
        // height follows the content.
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        //点击空白处时，隐藏掉pop窗口
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        //弹出时背景变暗
        backgroundAlpha(0.5f);
        // Restoring alpha in the dismiss listener covers every way the popup closes, a button or
        // an outside tap alike; without it the window would stay dimmed at 0.5.
        popupWindow.setOnDismissListener(new popupDismissListener());
        LayoutInflater inflaters = act.getLayoutInflater();
        View parentView = act.getWindow().getDecorView();
        // Gravity.CENTER with zero offsets centers the popup in the window that owns the decor
        // view.
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        TextView tv_shoucang, tv_qiuzhi;

        tv_shoucang = (TextView) view.findViewById(R.id.tv_shoucang);
        tv_qiuzhi = (TextView) view.findViewById(R.id.tv_qiuzhi);

        // The request is sent before dismiss, and dismissing then triggers the listener that
        // undims the window.
        tv_shoucang.setOnClickListener(view12 -> {
            initNet2(ecd200);
            popupWindow.dismiss();
        });
        tv_qiuzhi.setOnClickListener(view1 -> {
            initNet(ecd200);
            popupWindow.dismiss();

        });
    }

    //网络请求
    //收藏职位
    private void initNet2(String ecd200) {
        // Sends userid, ecd200, eec117 and a fixed eec118 of "98" to
        // HttpApi.getCollcetionPosition. A null ecd200 returns before any map is built, so nothing
        // is sent, though the user id and eec117 are still read first.
        String userid = User.get().getUserid();
        String cityname = DaiMaValue.getInstance().iphoneVersion(AESUtils.getSystemVersion());
        if (ecd200 == null)
            return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userid);
        map.put("ecd200", ecd200);
        map.put("eec117", cityname);
        map.put("eec118", "98");
        String json = HttpApi.gson.toJson(map);

        try {
            // Both header strings come from the same JSON text, so the map must be complete before
            // it is serialized; if either derivation or the call throws, the stack trace is
            // printed and the user sees no toast.
            String rsaKey = RSAUtil.getNetHead(json);
            String aesKey = MD5Util.MD5Encode(json);
            //网络请求
            HttpApi.getCollcetionPosition(act, aesKey, rsaKey, handler);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //求职
    private void initNet(String ecd200) {
        // Same request shape as initNet2 plus eec123 fixed at "05", sent through
        // HttpApi.getApplyPosition; replies land in the same handler.
        String userid = User.get().getUserid();
        String cityname = DaiMaValue.getInstance().iphoneVersion(AESUtils.getSystemVersion());
        if (ecd200 == null)
            return;
        if (ecd200 == null)
            return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userid);
        map.put("ecd200", ecd200);
        map.put("eec117", cityname);
        map.put("eec118", "98");
        map.put("eec123", "05");
        String json = HttpApi.gson.toJson(map);

        try {
            String rsaKey = RSAUtil.getNetHead(json);
            String aesKey = MD5Util.MD5Encode(json);
            //网络请求
            HttpApi.getApplyPosition(act, aesKey, rsaKey, handler);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changing lp alone has no effect; the attributes must be written back with setAttributes for
     * the window to take the new alpha, 0.5 while the popup shows and 1 after it closes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        act.getWindow().setAttributes(lp);
    }

    //关闭弹窗时恢复背景
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }


    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * constructs the adapter; codes 137 to 140 each toast the text in msg.obj, and other codes are
     * ignored.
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
