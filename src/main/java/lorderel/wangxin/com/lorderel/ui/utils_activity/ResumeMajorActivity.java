/*
 * Shows majors as a two-level expandable list loaded by a presenter, with every group expanded.
 * Tapping a second-level item opens ResumeMajorChildActivity with that item's third-level list,
 * prefixed by an entry for the item itself, under request code 31. The current selection (extras
 * "zy"/"zyStr") is matched by code prefix while rows are bound: two characters for groups, four
 * for items. The matching row's count label is kept in textView so onActivityResult can rewrite
 * it. group, child, countNum, flag and textView are written during adapter binding and read later,
 * so their values depend on which rows have already been drawn.
 */
package lorderel.wangxin.com.lorderel.ui.utils_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.MajorBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.persenter.ChildrenByParentIdZYPresenter;
import lorderel.wangxin.com.lorderel.utils.ViewHolder;

@ContentView(R.layout.activity_resume_zhuanye_work)
public class ResumeMajorActivity extends OldActivity implements ChildrenByParentIdZYPresenter.View {

    @ViewInject(R.id.expandableListView)
    private ExpandableListView expandableListView;

    /**
     * Position of the group whose code shares its first two characters with the selection;
     * defaults to 0, as does child, so row (0, 0) is recorded in mapMajor even before any match.
     */
    private int group;
    private int child;

    public List<MajorBean> majorobj;
    /**
     * Leaf list of the last tapped item, with that item itself inserted at index 0;
     * onActivityResult takes the inserted entry off again.
     */
    public List<MajorBean.ChildredBeanX.ChildredBean> childred;
    public boolean isSelectState = false; // 是否是选择状态

    private MajorBean.ChildredBeanX.ChildredBean childredBean;
    /**
     * Count label of the row at (group, child), captured in getChildView; null until that row has
     * been bound.
     */
    private TextView textView = null;
    private int count;
    private String code_value = "";
    private String code_name = "";
    /**
     * Sent to the child screen as "countNum"; set to 1 on any prefix match and replaced by the
     * "count" extra returned with the result.
     */
    private int countNum = 0;
    /**
     * Set once a child code matches the selection's first four characters and not reset anywhere
     * here; the count label is only shown while it is true.
     */
    private boolean flag = false;

    private ChildrenByParentIdZYPresenter childrenPresenter = null;
    /**
     * Keys are group and child positions joined as text, e.g. group 2 child 5 gives "25"; a
     * present key means that row may show its count label.
     */
    private Map<String, Boolean> mapMajor = new ArrayMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
    }

    @Override
    public void initData() {
        super.initData();
        code_name = getIntent().getStringExtra("zy");
        // Either extra is null when absent; the TextUtils.isEmpty checks in the adapter treat null
        // like an empty selection.
        code_value = getIntent().getStringExtra("zyStr");

        childrenPresenter = new ChildrenByParentIdZYPresenter(ResumeMajorActivity.this);
        // Results arrive through onLoadResult or onError, the presenter's View callbacks
        // implemented here.
        childrenPresenter.loadHY("AAC183");
    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener((v) -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.typeMajor));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 31 is the request code used when starting the child screen from the click listener.
        switch (requestCode) {
            case 31:
                // Removes the entry the click listener put at index 0. This runs before the null
                // check so the model list is restored even when no data comes back.
                childred.remove(0);
                if (data == null) {
                    return;
                }
                code_name = data.getStringExtra("code_name");
                code_value = data.getStringExtra("code_value");
                // The child screen echoes its "countNum" extra back as "count".
                countNum = data.getIntExtra("count", 0);
                int newcount = data.getIntExtra("newCount", 0);
                // The label changes only for a positive "newCount" with a name, and relies on
                // textView having been captured during binding.
                if (newcount > 0 && code_name != null) {
                    textView.setText("已选" + newcount + "个");
                    textView.setVisibility(View.VISIBLE);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadResult(List<MajorBean> t) {
        majorobj = t;
        // The adapter must be set before expandGroup, which works on the adapter's groups.
        expandableListView.setAdapter(myBase);
        // 默认全部展开
        for (int i = 0; i < majorobj.size(); i++) {
            expandableListView.expandGroup(i);
        }
        expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {

            // A new leaf bean copies the tapped item's code and name; it is inserted into the
            // item's own children list inside majorobj, so the model carries it until
            // onActivityResult removes it.
            childredBean = new MajorBean.ChildredBeanX.ChildredBean();
            childredBean.code_value = majorobj.get(groupPosition).children.get(childPosition).code_value;
            childredBean.code_name = majorobj.get(groupPosition).children.get(childPosition).code_name;
            childred = majorobj.get(groupPosition).children.get(childPosition).children;
            childred.add(0, childredBean);

            Intent intent = new Intent();
            intent.setClass(ResumeMajorActivity.this, ResumeMajorChildActivity.class);
            // The cast relies on the list implementation being serializable.
            intent.putExtra("childList", (Serializable) childred);
            intent.putExtra("code_name", code_name);
            intent.putExtra("code_value", code_value);
            intent.putExtra("countNum", countNum);
            ResumeMajorActivity.this.startActivityForResult(intent, 31);
            myBase.notifyDataSetChanged();
            return true;
        });
    }

    @Override
    public void onError(String msg) {

    }

    /**
     * Reads majorobj directly, which onLoadResult fills before attaching the adapter.
     */
    BaseExpandableListAdapter myBase = new BaseExpandableListAdapter() {
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return majorobj.get(groupPosition).children;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return majorobj.get(groupPosition).children.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return majorobj;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getGroupCount() {
            return majorobj.size();
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ResumeMajorActivity.this).inflate(R.layout.item_type_work_list, null);
            }
            final MajorBean majorbean = majorobj.get(groupPosition);
            ImageView icon = (ImageView) ViewHolder.get(convertView, R.id.open_records_parent_item_icon);
            TextView groupTitle = (TextView) ViewHolder.get(convertView, R.id.open_records_parent_item_title);
            final CheckBox cb_ischecked = (CheckBox) ViewHolder.get(convertView, R.id.cb_ischecked);
            LinearLayout ll_group = (LinearLayout) ViewHolder.get(convertView, R.id.ll_group);

            // Expanded groups get the minus icon and the open background; collapsed ones the plus
            // icon and the plain background.
            if (isExpanded) {
                icon.setImageResource(R.drawable.record_ic_less);
                ll_group.setBackgroundResource(R.drawable.shape_hui_record_bg_open);
            } else {
                icon.setImageResource(R.drawable.record_ic_plus);
                ll_group.setBackgroundResource(R.drawable.shape_hui_record_bg);
            }
            if (majorbean != null) {
                groupTitle.setText(majorbean.code_name);
            }
            // Needs a group code of at least two characters. For example, group "120000" gives
            // "12", which matches a selection of "120301", so this group becomes group.
            String zyStr = majorbean.code_value.substring(0, 2);
            if (!TextUtils.isEmpty(code_value)) {
                String strOut = code_value.substring(0, 2);
                if (strOut.equals(zyStr)) {
                    countNum = 1;
                    group = groupPosition;
                }
            }
            // In select state the checkbox replaces the icon and tapping the row toggles it;
            // otherwise the checkbox is hidden.
            if (isSelectState) {
                icon.setVisibility(View.INVISIBLE);
                cb_ischecked.setVisibility(View.VISIBLE);
                ll_group.setOnClickListener(v -> {
                    cb_ischecked.setChecked(!cb_ischecked.isChecked());
                });
            } else {
                icon.setVisibility(View.VISIBLE);
                cb_ischecked.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {

            // A recycled row keeps its holder in the view tag; new rows create one.
            ViewHolderWork holder = null;
            if (convertView == null) {
                convertView =LayoutInflater.from(ResumeMajorActivity.this).inflate(R.layout.child_type_work_list, null);
                holder = new ViewHolderWork(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderWork) convertView.getTag();
            }

            MajorBean.ChildredBeanX childredBeanX = majorobj.get(groupPosition).children.get(childPosition);
            if (childredBeanX != null) {
                holder.tv_work_child.setText(childredBeanX.code_name);
            }

            // Same matching on four characters. For example, selection "120301" matches child
            // "1203xx", which sets child and flag.
            String zyStrEd = childredBeanX.code_value.substring(0, 4);
            if (!TextUtils.isEmpty(code_value)) {
                String zhuanye = code_value.substring(0, 4);
                if (zhuanye.equals(zyStrEd)) {
                    countNum = 1;
                    child = childPosition;
                    flag = true;
                }
            }
            String posision = groupPosition + "" + childPosition;
            // The matched row's label is kept in textView so onActivityResult can update it later.
            if (groupPosition == group && childPosition == child) {
                textView = holder.tv_work_count;
                mapMajor.put(posision, true);

            }
            // Rows without a key hide their label, which also clears a label left on a recycled
            // view.
            if (mapMajor == null || !mapMajor.containsKey(posision)) {
                holder.tv_work_count.setVisibility(View.GONE);
            } else {

                // Shows "已选N个" (N selected) with N = countNum in the highlight colour.
                if (countNum > 0 && flag) {
                    textView.setText("已选" + countNum + "个");
                    textView.setVisibility(View.VISIBLE);
                    textView.setTextColor(ContextCompat.getColor(ResumeMajorActivity.this, R.color.blue_shen));
                }
            }
            return convertView;

        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, so they are not stable.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    };

    /**
     * Caches a child row's two text views so binding skips findViewById.
     */
    public class ViewHolderWork {
        private TextView tv_work_child;
        private TextView tv_work_count;

        public ViewHolderWork(View convertView) {
            tv_work_child = (TextView) convertView.findViewById(R.id.tv_work_child);
            tv_work_count = (TextView) convertView.findViewById(R.id.tv_work_count);
        }
    }

}
