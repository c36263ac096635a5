/*
 * Shows a two-level expandable list of categories for the caller to pick one child entry from, and
 * sends the pick back as an activity result. The "code_type" extra sets the title and is passed to
 * ChildrenByParentIdHYPresenter.loadHY in initData. The presenter answers through onLoadResult,
 * which stores the groups in obj, attaches the adapter and expands every group; load failures
 * arrive in onError. The adapter reads obj on every call, so it is attached only after obj is set.
 * Tapping a child puts its value and name in an Intent with result code 21 and leaves the screen.
 */
package lorderel.wangxin.com.lorderel.ui.utils_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import cn.com.norronix.library.tools.toast.ToastUtils;
import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.ProfessionBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.persenter.ChildrenByParentIdHYPresenter;
import lorderel.wangxin.com.lorderel.utils.ViewHolder;

/**
 * The xUtils annotations supply the layout and inject expandableListView, so that field is not
 * assigned anywhere in this class.
 */
@ContentView(R.layout.activity_resume_zhuanye_work)
public class ResumeHangYeActivity extends OldActivity implements ChildrenByParentIdHYPresenter.View {
    /**
     * Compared against "AAC183" and "AAB022" to choose the title, and passed as-is to the
     * presenter's load call.
     */
    private String code_type;
    @ViewInject(R.id.expandableListView)
    private ExpandableListView expandableListView;

    /**
     * Group list from the presenter; it stays null until onLoadResult runs, and each group's
     * children list is indexed directly by the adapter.
     */
    public List<ProfessionBean> obj;//总集合

    /**
     * Holds the "hyStr" extra so getChildView can mark the child whose code_value equals it; after
     * a tap it holds the comma-prefixed value that is returned.
     */
    private String code_value = "";
    private String code_name = "";
    /**
     * Only switches getGroupView between showing the expand icon and showing a toggleable
     * checkbox; nothing in this class sets it to true.
     */
    public boolean isSelectState = false;
    /**
     * Keys built from group and child positions; a key is added when a child matches code_value
     * and is never removed, so the checkmark stays on through later redraws.
     */
    private Map<String, Boolean> mapList = new ArrayMap<>();
    private ChildrenByParentIdHYPresenter childrenPresenter = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //传过来的类型标识
        code_type = getIntent().getStringExtra("code_type");
        super.onCreate(savedInstanceState);
        headBarShow();

        initLayout();

    }

    /**
     * Missing extras become empty strings, so later TextUtils.isEmpty checks are safe and no null
     * is concatenated.
     */
    private void initLayout() {
        code_name = getIntent().getStringExtra("hangye");
        code_name = code_name == null ? "" : code_name;
        code_value = getIntent().getStringExtra("hyStr");
        code_value = code_value == null ? "" : code_value;
    }


    @Override
    public void initData() {
        super.initData();
        // The presenter takes this activity as its View, so results come back through onLoadResult
        // or onError.
        childrenPresenter = new ChildrenByParentIdHYPresenter(this);
        childrenPresenter.loadHY(code_type);
    }


    /**
     * Any code_type other than the two known ones leaves the centre title unchanged.
     */
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        // 根据传进来的标识来区分专业、行业
        if ("AAC183".equals(code_type))
            titleCentertv.setText(getString(R.string.typeMajor));
        else if ("AAB022".equals(code_type))
            titleCentertv.setText(getString(R.string.typeHangye));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }



    BaseExpandableListAdapter myBase = new BaseExpandableListAdapter() {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns the whole children list of the group, not the single child, and ignores
            // childPosition.
            return obj.get(groupPosition).children;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are positions, consistent with hasStableIds returning false.
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolderWork viewHolderWork;
            if (convertView == null) {
                convertView = LayoutInflater.from(ResumeHangYeActivity.this).inflate(R.layout.child_type_work_list, null);
                viewHolderWork = new ViewHolderWork(convertView);
                convertView.setTag(viewHolderWork);
            } else {
                viewHolderWork = (ViewHolderWork) convertView.getTag();
            }
            // The key joins the two positions as text, so group 3, child 5 gives "35".
            final String positionKey = groupPosition + "" + childPosition;
            final ProfessionBean.ChildrenBean aChildBeanList = obj.get(groupPosition).children.get(childPosition);

            if (aChildBeanList != null) {
                viewHolderWork.tv_work_child.setText(aChildBeanList.code_name);
            }
            viewHolderWork.ivchlidright.setVisibility(View.GONE);
            // 点击子项后把选中的值返回给上一个页面
            viewHolderWork.ll_pay_change.setOnClickListener(view1 -> {
                // Both values get a leading comma before they are returned, matching the format
                // the caller receives under "code_value" and "code_name".
                code_value = "," + aChildBeanList.code_value;
                code_name = "," + aChildBeanList.code_name;
                Intent intent = new Intent();
                intent.putExtra("code_value", code_value);
                intent.putExtra("code_name", code_name);
                // Result code 21 is set before onBackPressed so the caller receives the Intent
                // when this screen closes.
                setResult(21,intent);
                onBackPressed();
            });
            // The check only runs while code_value is non-empty, so with no preselection no child
            // is marked from this step.
            if (!TextUtils.isEmpty(code_value)){
                Log.e("code_value", code_value + "==" + code_name + "==" + aChildBeanList.code_value);
                if (code_value.equals(aChildBeanList.code_value)){
                    viewHolderWork.ivchildyes.setChecked(true);
                    mapList.put(positionKey,true);
                    viewHolderWork.ivchildyes.setVisibility(View.VISIBLE);
                }
            }

            // The visibility is set on both branches because convertView is reused; without the
            // else, a checkmark from an earlier row would show on an unrelated child.
            if (mapList != null && mapList.containsKey(positionKey)) {
                viewHolderWork.ivchildyes.setVisibility(View.VISIBLE);

            } else {
                viewHolderWork.ivchildyes.setVisibility(View.GONE);
            }
            return convertView;

        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return obj.get(groupPosition).children.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns the entire list regardless of groupPosition.
            return obj;
        }

        /**
         * 分组的总个数
         */
        @Override
        public int getGroupCount() {
            return obj.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * 每个分组对应的视图
         * <p>
         * isExpanded：当前分组是否是展开状态
         * <p>
         * convertView 复用的
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ResumeHangYeActivity.this).inflate(R.layout.item_type_work_list, null);
            }
            final ProfessionBean cb = obj.get(groupPosition);
            ImageView img = ViewHolder.get(convertView, R.id.open_records_parent_item_icon);
            TextView time = ViewHolder.get(convertView, R.id.open_records_parent_item_title);

            final CheckBox isCheck = ViewHolder.get(convertView, R.id.cb_ischecked);

            final LinearLayout ll_group=ViewHolder.get(convertView,R.id.ll_group);

            // 设置图标和背景
            if (isExpanded) {
                img.setImageResource(R.drawable.record_ic_less);
                ll_group.setBackgroundResource(R.drawable.shape_hui_record_bg_open);
            } else {
                img.setImageResource(R.drawable.record_ic_plus);
                ll_group.setBackgroundResource(R.drawable.shape_hui_record_bg);
            }
            if (cb != null) {
                time.setText(cb.code_name);
            }
            // In select mode the expand icon is hidden but kept in layout (INVISIBLE), and tapping
            // the row flips the group checkbox instead of relying on a stored state.
            if (isSelectState == true) {
                img.setVisibility(View.INVISIBLE);
                isCheck.setVisibility(View.VISIBLE);
                ll_group.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isCheck.setChecked(!isCheck.isChecked());

                    }
                });
            } else {
                img.setVisibility(View.VISIBLE);
                isCheck.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        /**
         * 子项是否可选
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    };


        /**
         * Caches the child row's views in the convertView tag so getChildView avoids repeated
         * findViewById calls; tv_work_count is looked up but not used by the adapter.
         */
        public class ViewHolderWork {

            private TextView tv_work_child;
            private TextView tv_work_count;
            private CheckBox ivchildyes;
            private ImageView ivchlidright;
            private LinearLayout ll_pay_change;

            public ViewHolderWork(View itemView) {
                this.tv_work_child = (TextView) itemView.findViewById(R.id.tv_work_child);
                this.tv_work_count = (TextView) itemView.findViewById(R.id.tv_work_count);
                this.ivchildyes = (CheckBox) itemView.findViewById(R.id.isivcheck);
                this.ivchlidright = (ImageView) itemView.findViewById(R.id.ivchlid_right);
                this.ll_pay_change = (LinearLayout) itemView.findViewById(R.id.ll_pay_change);
            }
        }

    @Override
    public void onLoadResult(List<ProfessionBean> professionBeans) {
        // Must be assigned before setAdapter, because the list immediately calls getGroupCount,
        // which reads obj.size().
        obj = professionBeans;
        expandableListView.setAdapter(myBase);
        // Expands indices 0 to obj.size() - 1, so every group opens on load; with an empty list
        // nothing is expanded.
        for (int PostTion = 0; PostTion < obj.size(); PostTion++) {     //展开每个组
            expandableListView.expandGroup(PostTion);
        }
    }

    @Override
    public void onError(String error) {
        // Errors are only shown as a toast; obj stays as it was and no adapter is attached if
        // nothing loaded yet.
        ToastUtils.show(error);
    }
}
