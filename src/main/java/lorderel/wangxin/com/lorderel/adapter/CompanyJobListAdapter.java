/*
 * Adapts a list of PositionInfoBean records into ListView rows for CompanyJobActivity, reusing row
 * views through a ViewHolder kept in each view's tag. Each row shows six bean fields, and the
 * count field gets the "人" suffix. A private popup method dims the activity window to half
 * opacity, shows a two-action panel that slides in from the bottom, and relies on
 * popupDismissListener to restore full opacity. backgroundAlpha is the shared step between showing
 * and dismissing the popup.
 */
package lorderel.wangxin.com.lorderel.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import java.util.List;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.PositionInfoBean;
import lorderel.wangxin.com.lorderel.ui.CompanyJobActivity;

public class CompanyJobListAdapter extends BaseAdapter {


    /**
     * May be null; getCount then reports zero rows, so getView is never called for a position.
     */
    private List<PositionInfoBean> json = null;
    private CompanyJobActivity act;
    private PopupWindow popupWindow;

    /**
     * Keeps the caller's list reference itself, so later edits to that list show up after
     * notifyDataSetChanged.
     */
    public CompanyJobListAdapter(List<PositionInfoBean> json, CompanyJobActivity act) {
        this.json = json;
        this.act = act;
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
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and caches its views in a tagged ViewHolder; a recycled
        // row skips both the inflate and the findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.item_company_all_job_info_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // String concatenation turns a null count into the text "null" followed by the suffix; the
        // other five fields are passed to setText unchanged.
        holder.tv_jobAddress.setText(json.get(position).ecc07n+"人");
        holder.tv_jobJY.setText(json.get(position).eec103);
        holder.tv_jobMoney.setText(json.get(position).ecd217);
        holder.tv_jobName.setText(json.get(position).aaq001);
        holder.tv_jobTime.setText(json.get(position).ecd210);
        holder.tv_jobXL.setText(json.get(position).aac011);
        return convertView;
    }

    private void JobDialog() {
        View view = act.getLayoutInflater().inflate(R.layout.dialog_job_chiose, null);
        //PopupWindow的宽高
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        //给PopupWindow设置动画效果
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        //点击空白处PopupWindow消失，这里涉及到PopupWindow的焦点
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(colorDrawable);

        //设置屏幕透明度
        backgroundAlpha(0.5f);
        //popupWindow消失时恢复屏幕透明度
        popupWindow.setOnDismissListener(new popupDismissListener());
        //设置popupWindow的位置(相对于父控件的位置，例如正中央Gravity.CENTER，下方Gravity.BOTTOM等)，并设置x轴和y轴的偏移量
        popupWindow.showAtLocation(act.getLayoutInflater().inflate(R.layout.fragment_main, null), Gravity.CENTER, 0, 0);
        //给相应的控件设置监听
        view.setOnTouchListener((v, event) -> false);
        TextView shoucang = view.findViewById(R.id.tv_shoucang);
        // Both actions only show a toast and then dismiss, and dismissing fires
        // popupDismissListener, which restores the window alpha.
        shoucang.setOnClickListener(v -> {
            ToastUtils.show("收藏成功");
            popupWindow.dismiss();
        });
        TextView jiantou = view.findViewById(R.id.tv_qiuzhi);
        jiantou.setOnClickListener(v -> {
            ToastUtils.show("简历投递成功");
            popupWindow.dismiss();
        });
    }

    //设置屏幕透明度
    public void backgroundAlpha(float bgAlpha) {
        // Reads the activity window's LayoutParams, changes alpha, and reapplies them; 0.5 dims
        // the window and 1 restores it.
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        act.getWindow().setAttributes(lp);
    }

    //popupWindow消失时恢复屏幕透明度
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    /**
     * Holds the six TextViews of one row so they are looked up once per inflated layout.
     */
    public class ViewHolder {

        private TextView tv_jobMoney;
        private TextView tv_jobName;
        private TextView tv_jobXL;
        private TextView tv_jobTime;
        private TextView tv_jobAddress;
        private TextView tv_jobJY;

        public ViewHolder(View view) {
            tv_jobAddress = (TextView) view.findViewById(R.id.tv_jobAddress);
            tv_jobJY = (TextView) view.findViewById(R.id.tv_jobJY);
            tv_jobMoney = (TextView) view.findViewById(R.id.tv_jobMoney);
            tv_jobName = (TextView) view.findViewById(R.id.tv_jobName);
            tv_jobTime = (TextView) view.findViewById(R.id.tv_jobTime);
            tv_jobXL = (TextView) view.findViewById(R.id.tv_jobXL);
        }

    }

}
