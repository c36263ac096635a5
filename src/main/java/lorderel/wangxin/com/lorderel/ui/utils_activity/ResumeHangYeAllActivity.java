/*
 * Lets the user pick up to three codes from a two-level list that ChildrenByParentIdHYPresenter
 * loads for the code type in the intent, and hands the picks back when leaving. The picks live in
 * two parallel comma-prefixed strings, code_value and code_name (for example ",0100,0103"),
 * together with a count and three name/value slots. Group and child taps in the adapter append or
 * remove entries and then call changeCountInfo, changeCountOut or outHeadChange, which drop
 * entries that clash by their two-digit head. Each change ends in notifyDataSetChanged, so the
 * rows redraw from the strings. onBackPressed returns both strings with result code 21.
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

import cn.com.norronix.library.tools.toast.ToastUtils;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.ProfessionBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.persenter.ChildrenByParentIdHYPresenter;

/**
 * The xUtils ContentView annotation supplies the layout, which must hold the expandableListView id
 * that is injected below.
 */
@ContentView(R.layout.activity_resume_zhuanye_work)
/**
 * 主要功能：工作经历、职业期望--》》行业、专业选择（最多可以选择三个）
 */
public class ResumeHangYeAllActivity extends OldActivity implements ChildrenByParentIdHYPresenter.View {

    @ViewInject(R.id.expandableListView)
    private ExpandableListView expandableListView;

    /**
     * Starts from the "hyStr" extra and is kept as ",code,code,...", with a comma before every
     * entry. Removal elsewhere relies on that leading comma.
     */
    private String code_value = null;//专业编号
    private String code_name = null;//专业名称

    /**
     * Created in initData; onLoadResult and onError are called back on this activity through the
     * View interface.
     */
    private ChildrenByParentIdHYPresenter childrenPresenter = null;

    private String code_type;//AAC183  工作经历中所属行业--》所属专业

    /**
     * When true, group rows show the cb_ischecked box and hide the arrow.
     */
    public boolean isSelectState = false;//用于控制是否显示checkbox
    /**
     * Written with a group-and-child key on each child tap.
     */
    private Map<String, Boolean> mapList = new ArrayMap<>();// 记录 状态

    public List<ProfessionBean> obj;
    /**
     * Checked state per group position, refreshed each time a group row is bound.
     */
    private Map<Integer, Boolean> groupMap = new ArrayMap<>();

    /**
     * Number of entries in code_value, kept between 0 and 3 by the tap handlers.
     */
    private int count;//选中的专业数量
    /**
     * The three slots hold the first, second and third entries parsed from code_name and
     * code_value.
     */
    private String strName = "";
    private String strName2 = "";
    private String strName3 = "";
    private String strValue = "";
    private String strValue2 = "";
    private String strValue3 = "";

    private Map<String, Boolean> mapMajor = new ArrayMap<>();
    private Map<String, Boolean> mapMajor2 = new ArrayMap<>();
    private Map<String, Boolean> mapMajor3 = new ArrayMap<>();

    /**
     * Scratch results of getChildView: whether the child's four-character code matches the first,
     * second or third selected code.
     */
    private boolean flag = false;
    private boolean flag1 = false;
    private boolean flag2 = false;

    /**
     * Shared between the binding code and the click handler of the group row, and read right after
     * it is set to pick the circle background.
     */
    private boolean isGroupFlag = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initData, which loads the codes of code_type, runs inside super.onCreate.
        code_type = getIntent().getStringExtra("code_type");
        super.onCreate(savedInstanceState);
        // The title depends on code_type, so this must come after code_type is read.
        headBarShow();
        initLayout();
    }

    private void initLayout() {
        code_name = getIntent().getStringExtra("hangye");
        code_value = getIntent().getStringExtra("hyStr");
        // Runs after both extras are read, because backCount splits both strings in step.
        backCount();//解析code_name,计算Count,填充strName和strValue原始数据(String)
    }

    @Override
    public void initData() {
        super.initData();
        //获取专业数据
        childrenPresenter = new ChildrenByParentIdHYPresenter(this);
        childrenPresenter.loadHY(code_type);
    }

    /**
     * 设置标题栏-行业/专业选择
     */
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(view -> {
            onBackPressed();
        });
        titleLefttv.setText("返回");
        // For any other code type the centre title is left as the layout gives it.
        if ("AAC183".equals(code_type)) {//专业选择
            titleCentertv.setText(getString(R.string.typeMajor));
        } else if ("AAB022".equals(code_type)) {//行业选择
            titleCentertv.setText(getString(R.string.typeHangye));
        }
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("code_value", code_value);
        intent.putExtra("code_name", code_name);
        // The caller receives the current selection strings even when nothing changed.
        setResult(21, intent);
        super.onBackPressed();
    }


    /**
     * 根据传入的已选数据，计算Count
     */
    private void backCount() {
        // Spaces are stripped so that a name such as ", A" matches the entries that the tap
        // handlers append. Because each list starts with a comma, split yields an empty first
        // element, so a length of 2 means one selection. Example: ",0100,0103" splits into "",
        // "0100", "0103", giving count 2 with slots 1 and 2 filled.
        if (!TextUtils.isEmpty(code_name)) {
            code_name = code_name.replace(" ", "");
            code_value = code_value.replace(" ", "");
            String[] ss = code_name.split(",");
            String[] ss1 = code_value.split(",");

            if (ss.length == 2) {
                count = 1;
                strName = ss[1] == null ? "" : ss[1];
                strValue = ss1[1] == null ? "" : ss1[1];
            } else if (ss.length == 3) {
                count = 2;
                strName = ss[1];
                strValue = ss1[1];
                strName2 = ss[2];
                strValue2 = ss1[2];
            } else if (ss.length == 4) {
                count = 3;
                strName = ss[1];
                strValue = ss1[1];
                strName2 = ss[2];
                strValue2 = ss1[2];
                strName3 = ss[3];
                strValue3 = ss1[3];
            }
            Log.e("code.length=", ss.length + "");
        }
        // myBase exists from construction, so this is callable before onLoadResult has set the
        // adapter.
        myBase.notifyDataSetChanged();
    }


    /**
     * 外层点击，即 group 的 点击（checkbox）选中后，对String类型的 数据作处理；strValue、strName
     *
     * @param count
     * @param strName
     * @param strValue
     */
    private void changeCountInfo(int count, String strName, String strValue) {
        String codeV1 = null;
        String codeV2 = null;
        String codeV3 = null;
        String codeV4 = null;
        String codeV5 = null;

        if (!TextUtils.isEmpty(code_value)) {
            // Commas are stripped and the digits are cut as if every code were four characters
            // long. Example: ",0100,0105" becomes "01000105" (length 8), giving codeV1 "01",
            // codeV2 "00", codeV3 "01" and codeV4 "05".
            String codev = code_value.replace(",", "");
            // A joined length of exactly 9 matches no branch, which leaves every part null.
            if (codev.length() > 0 && codev.length() <= 4) {
                codeV1 = codev.substring(0, 2);
                codeV2 = codev.substring(2, 4);
            } else if (codev.length() > 4 && codev.length() < 9) {
                codeV1 = codev.substring(0, 2);
                codeV2 = codev.substring(2, 4);
                codeV3 = codev.substring(4, 6);
                codeV4 = codev.substring(6, 8);
            } else if (codev.length() > 9) {
                codeV1 = codev.substring(0, 2);
                codeV2 = codev.substring(2, 4);
                codeV3 = codev.substring(4, 6);
                codeV4 = codev.substring(6, 8);
                codeV5 = codev.substring(8, 10);
            }
        }

        // Called after the tap handler has already raised count and appended the new entry, so
        // count here includes the new pick.
        if (count <= 0) return;
        if (count == 1) {
            this.strValue = strValue;
            this.strName = strName;
        } else if (count == 2) {//第一个和第二个的头部必须要相同
            this.strValue2 = strValue;
            this.strName2 = strName;
            if (codeV1.equals(codeV3) && !codeV2.equals(codeV4)) {//前2位相同，后2位不同
                this.code_value = "," + strValue;
                this.code_name = "," + strName;
                this.count = count - 1;
            }
        } else if (count == 3) {
            this.strValue3 = strValue;
            this.strName3 = strName;
            // Example: ",0101,0102,0100" gives codeV1, codeV3 and codeV5 all equal to "01". The
            // first two entries are then removed, leaving ",0100" with count 1.
            if (codeV1.equals(codeV5) && codeV3.equals(codeV5))
            //第一个和第二个的前2位都与第三个相同，删除前两个
            {
                this.code_value = code_value.replace(("," + this.strValue + "," + strValue2), "");
                this.code_name = code_name.replace(("," + this.strName + "," + strName2), "");
                this.count = count - 2;
            } else if (codeV1.equals(codeV5)) //只有codeV1和 codeV5  相同
            {
                delChilds();
                this.count = count - 1;
            } else if (codeV3.equals(codeV5)) //只有codeV3和 codeV5  相同
            {
                delChilds();
                this.count = count - 1;
            }
        }
        myBase.notifyDataSetChanged();
    }

    /**
     * 根据含"00"的编码，删除与其前2位相同（或其它）的已选项
     */
    private void delChilds() {
        // Each slot whose code contains "00" removes one other entry: the slot it shares a head
        // with, or the other fixed slot otherwise. Example: slots "0101", "0201" and "0200". Only
        // the third contains "00", and slot 2 shares head "02", so ",0201" is removed.
        boolean contains = strValue.contains("00");
        boolean contains1 = strValue2.contains("00");
        boolean contains2 = strValue3.contains("00");

        // substring(0, 2) requires the compared slots to hold at least two characters.
        if (contains) {
            if (strValue2.substring(0, 2).equals(strValue.substring(0, 2))) {
                code_value = code_value.replace(("," + strValue2), "");
                code_name = code_name.replace(("," + strName2), "");
            } else {
                code_value = code_value.replace(("," + strValue3), "");
                code_name = code_name.replace(("," + strName3), "");
            }
        }
        if (contains1) {
            if (strValue.substring(0, 2).equals(strValue2.substring(0, 2))) {
                code_value = code_value.replace(("," + strValue), "");
                code_name = code_name.replace(("," + strName), "");
            } else {
                code_value = code_value.replace(("," + strValue3), "");
                code_name = code_name.replace(("," + strName3), "");
            }
        }
        if (contains2) {
            if (strValue2.substring(0, 2).equals(strValue3.substring(0, 2))) {
                code_value = code_value.replace(("," + strValue2), "");
                code_name = code_name.replace(("," + strName2), "");
            } else {
                code_value = code_value.replace(("," + strValue), "");
                code_name = code_name.replace(("," + strName), "");
            }
        }
    }

    /**
     * 该条目被取消后，清除对应的 strName、strValue
     *
     * @param count
     * @param strName
     */
    private void changeCountOut(int count, String strName) {
        // Clears only the first slot whose name matches, checking slots in order. The caller has
        // already removed the entry from the strings and lowered count.
        if (this.strName.equals(strName)) {
            this.strValue = "";
            this.strName = "";
        } else if (this.strName2.equals(strName)) {
            this.strName2 = "";
            this.strValue2 = "";
        } else if (this.strName3.equals(strName)) {
            this.strValue3 = "";
            this.strName3 = "";
        }
        myBase.notifyDataSetChanged();
    }

    /**
     * child点击后更新外层选中状态
     *
     * @param code
     */
    private void outHeadChange(String code, CheckBox checkBox) {
        Log.e("-=-==-=-=-=-=", code_name + "===" + code_value);
        // The tapped child's two-digit head, compared against every selected code below.
        String head = code.substring(0, 2);
        //重新解析strValue
        if (!TextUtils.isEmpty(code_name)) {
            String[] ss = code_name.split(",");
            String[] ss1 = code_value.split(",");

            if (ss.length == 2) {
                count = 1;
                strName = ss[1];
                strValue = ss1[1];
            } else if (ss.length == 3) {
                count = 2;
                strName = ss[1];
                strValue = ss1[1];
                strName2 = ss[2];
                strValue2 = ss1[2];
            } else if (ss.length == 4) {
                count = 3;
                strName = ss[1];
                strValue = ss1[1];
                strName2 = ss[2];
                strValue2 = ss1[2];
                strName3 = ss[3];
                strValue3 = ss1[3];
            }
        }

        if (!TextUtils.isEmpty(strValue)) {
            String value1 = strValue.substring(0, 2);
            String value2 = strValue.substring(2, 4);
            Log.e("value1-----", value1 + "===" + value2 +
                    "===" + strName);
            // A selected code with the same head and the tail "00" is removed whenever a child
            // under that head is tapped. Example: ",0100" selected, then tapping child "0103"
            // gives ",0100,0103". Slot 1 matches, so the list becomes ",0103" and count goes to 1.
            if (head.equals(value1) && "00".equals(value2)) {
                code_name = code_name.replace(("," + strName), "");
                code_value = code_value.replace(("," + strValue), "");
                count = count - 1;
                // This unchecks the tapped child's box. The redraw below then sets it again from
                // whether code_value contains the child's code.
                checkBox.setChecked(false);
            }
            Log.e("-=-==-=-=-=-=11111", code_name + "===" + code_value);
        }

        if (!TextUtils.isEmpty(strValue2)) {
            String value1 = strValue2.substring(0, 2);
            String value2 = strValue2.substring(2, 4);
            Log.e("value2-----", value1 + "===" + value2 +
                    "===" + strName);
            if (head.equals(value1) && "00".equals(value2)) {
                code_name = code_name.replace(("," + strName2), "");
                code_value = code_value.replace(("," + strValue2), "");
                count = count - 1;
                checkBox.setChecked(false);
            }
            Log.e("-=-==-=-=-=-=22222", code_name + "===" + code_value);
        }

        if (!TextUtils.isEmpty(strValue3)) {
            String value1 = strValue3.substring(0, 2);
            String value2 = strValue3.substring(2, 4);
            Log.e("value3-----", value1 + "===" + value2 +
                    "===" + strName);
            if (head.equals(value1) && "00".equals(value2)) {
                code_name = code_name.replace(("," + strName3), "");
                code_value = code_value.replace(("," + strValue3), "");
                count = count - 1;
                checkBox.setChecked(false);
            }
        }

        Log.e("-=-==-=-=-=-=", code_name + "===" + code_value);
        // The redraw makes group and child rows recompute their state from the updated strings.
        myBase.notifyDataSetChanged();
    }


    @Override
    public void onError(String err) {
        ToastUtils.show(err);
    }

    @Override
    public void onLoadResult(List<ProfessionBean> obj) {
        // The adapter reads this list directly, so it must be set before setAdapter.
        this.obj = obj;
        expandableListView.setAdapter(myBase);//加载Adapter
        for (int i = 0; i < this.obj.size(); i++) {// 默认展开所有组
            expandableListView.expandGroup(i);
        }
    }

    /**
     * Created with the activity but read only after onLoadResult sets obj. Every row derives its
     * checked state from code_value on each bind.
     */
    BaseExpandableListAdapter myBase = new BaseExpandableListAdapter() {
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns the group's whole children list rather than the single child at
            // childPosition.
            return obj.get(groupPosition).children;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return obj.get(groupPosition).children.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns the whole loaded list rather than one group.
            return obj;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getGroupCount() {
            return obj.size();
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        //外层item
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolderHangYe groupHolder;
            if (convertView == null) {
                // Row views are recycled through the ViewHolderHangYe tag, so every bind must
                // reset the check and background state below.
                convertView = View.inflate(ResumeHangYeAllActivity.this, R.layout.item_type_work_list_change, null);
                groupHolder = new ViewHolderHangYe(convertView);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (ViewHolderHangYe) convertView.getTag();
            }
            final ProfessionBean bean = obj.get(groupPosition);
            //判断是否选择了
            if (!TextUtils.isEmpty(code_value)) {//有选中
                // The match is a plain substring test on the joined string.
                if (code_value.indexOf(bean.code_value) != -1) {//包含
                    groupMap.put(groupPosition, true);
                    groupHolder.iv_checkbox.setChecked(true);
                    isGroupFlag = true;
                } else {
                    groupMap.put(groupPosition, false);
                    groupHolder.iv_checkbox.setChecked(false);
                    isGroupFlag = false;
                }
            } else {
                groupMap.put(groupPosition, false);
                groupHolder.iv_checkbox.setChecked(false);
                isGroupFlag = false;
            }

            final ViewHolderHangYe finalGroupHolder = groupHolder;
            // This handler captures this row's bean and position, and it is reattached on each
            // bind, so a recycled view always acts for the group now shown.
            groupHolder.ll_ischeck.setOnClickListener(v -> {
                if (finalGroupHolder.iv_checkbox.isChecked()) {
                    // Count is floored at 0 so that it never goes negative when the strings and
                    // count fall out of step.
                    count--;
                    if (count <= 0) count = 0;
                    code_value = code_value.replace("," + bean.code_value, "");
                    code_name = code_name.replace("," + bean.code_name, "");
                    groupMap.put(groupPosition, false);
                    finalGroupHolder.iv_checkbox.setBackgroundResource(R.drawable.shape_oval_hui);
                    finalGroupHolder.iv_checkbox.setChecked(false);
                    isGroupFlag = false;
                    changeCountOut(count, bean.code_name);//取消处理
                } else {
                    count++;
                    // A fourth pick is rejected, and count is restored before anything is
                    // appended.
                    if (count > 3) {
                        count--;
                        ToastUtils.show(getString(R.string.toast_self_qwdz1));
                        return;
                    }
                    // A null list becomes "", so the append below yields ",code" and never
                    // "null,code".
                    if (TextUtils.isEmpty(code_value)) code_value = "";
                    if (TextUtils.isEmpty(code_name)) code_name = "";

                    code_value = code_value + "," + bean.code_value;
                    code_name = code_name + "," + bean.code_name;

                    finalGroupHolder.iv_checkbox.setBackgroundResource(R.drawable.shape_oval_blue_change);
                    groupMap.put(groupPosition, true);
                    finalGroupHolder.iv_checkbox.setChecked(true);
                    isGroupFlag = true;
                    // Runs after the append so that it sees the new entry in code_value.
                    changeCountInfo(count, bean.code_name, bean.code_value);
                }
            });

            // isGroupFlag still holds the value set earlier in this same bind.
            if (groupMap != null && groupMap.containsKey(groupPosition)) {
                if (isGroupFlag) {
                    groupHolder.iv_checkbox.setBackgroundResource(R.drawable.shape_oval_blue_change);
                } else {
                    groupHolder.iv_checkbox.setBackgroundResource(R.drawable.shape_oval_hui);
                }
            } else {
                groupHolder.iv_checkbox.setBackgroundResource(R.drawable.shape_oval_hui);
            }

            if (isExpanded) {//展开
                groupHolder.iconView.setImageResource(R.drawable.record_ic_less);
                groupHolder.ll_group.setBackgroundResource(R.drawable.shape_hui_record_bg_open);
            } else {
                groupHolder.iconView.setImageResource(R.drawable.record_ic_plus);
                groupHolder.ll_group.setBackgroundResource(R.drawable.shape_hui_record_bg);
            }

            if (null != bean) {
                groupHolder.titleView.setText(bean.code_name);
            }
            // The row click toggles the box shown in select mode; it does not change code_value.
            if (isSelectState) {// 显示选择框
                groupHolder.iconView.setVisibility(View.INVISIBLE);//隐藏箭头
                groupHolder.isCheck.setVisibility(View.VISIBLE);// 让checkbox显示出来
                groupHolder.ll_group.setOnClickListener(v -> finalGroupHolder.isCheck.setChecked(!finalGroupHolder.isCheck.isChecked()));
            } else {// 隐藏选择框
                // 让checkbox隐藏
                groupHolder.iconView.setVisibility(View.VISIBLE);//显示箭头
                groupHolder.isCheck.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        //儿子条目item
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolderWork childHolder;
            if (convertView == null) {
                // Child rows are recycled through the ViewHolderWork tag in the same way as group
                // rows.
                convertView = LayoutInflater.from(ResumeHangYeAllActivity.this).inflate(R.layout.child_type_work_list, null);
                childHolder = new ViewHolderWork(convertView);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ViewHolderWork) convertView.getTag();
            }
            final ProfessionBean.ChildrenBean bean = obj.get(groupPosition).children.get(childPosition);
            if (bean != null) {// 设置名字
                childHolder.tv_work_child.setText(bean.code_name);
            }
            //拼接逻辑
            String key = groupPosition + "";
            key = key + childPosition;// 组合key
            final String finalKey = key;
            final ViewHolderWork finalChildHolder = childHolder;
            childHolder.ivchlidright.setVisibility(View.GONE);
            // Deselecting removes the child's ",code" and ",name" from the strings. Selecting is
            // refused once count reaches 3, with a message for the current code type.
            childHolder.ll_pay_change.setOnClickListener(view -> {
                if (finalChildHolder.ivchildyes.isChecked()) {
                    count--;
                    mapList.put(finalKey, false);
                    finalChildHolder.ivchildyes.setChecked(false);
                    finalChildHolder.ivchildyes.setVisibility(View.GONE);
                    code_value = code_value.replace("," + bean.code_value, "");
                    code_name = code_name.replace("," + bean.code_name, "");
                } else {
                    if (count >= 3) {
                        if ("AAC183".equals(code_type)) {
                            ToastUtils.show("最多只能选择3个专业");
                        } else if ("AAB022".equals(code_type)) {
                            ToastUtils.show("最多只能选择3个行业");
                        }
                        return;
                    }
                    // Unlike the group handler, this one checks the limit before raising count.
                    count++;
                    mapList.put(finalKey, true);
                    finalChildHolder.ivchildyes.setChecked(true);
                    finalChildHolder.ivchildyes.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(code_value)) code_value = "";
                    if (TextUtils.isEmpty(code_name)) code_name = "";
                    code_value = code_value + "," + bean.code_value;
                    code_name = code_name + "," + bean.code_name;
                }
                // Runs after both branches, so any selected group code with the same head is
                // cleared after the child change.
                outHeadChange(bean.code_value, finalChildHolder.ivchildyes);//修改外层adapter
            });
            Log.e("value5---", code_value + "==" + code_name);

            // Child codes must be at least four characters long.
            String value1 = bean.code_value.substring(0, 4);

            if (!TextUtils.isEmpty(code_value)) {
                if (code_value.indexOf(bean.code_value) != -1) {//是否包含
                    childHolder.ivchildyes.setChecked(true);
                } else {
                    childHolder.ivchildyes.setChecked(false);
                }

                String value2 = "";
                String value3 = "";
                String value4 = "";
                // The joined selection is cut into four-character codes, up to three of them.
                // Example: ",0100,0103" joins to "01000103", giving "0100" and "0103". Child
                // "0103" then matches the second code, so its check mark is shown.
                String data = code_value.replace(",", "");
                if (data.length() > 0 && data.length() <= 4) {
                    value2 = data.substring(0, 4);
                } else if (data.length() > 4 && data.length() < 9) {
                    value2 = data.substring(0, 4);
                    value3 = data.substring(4, 8);
                } else if (data.length() > 9) {
                    value2 = data.substring(0, 4);
                    value3 = data.substring(4, 8);
                    value4 = data.substring(8, 12);
                }

                if (value1.equals(value2)) {
                    flag = true;
                } else {
                    flag = false;
                }
                if (value1.equals(value3)) {
                    flag1 = true;
                } else {
                    flag1 = false;
                }
                if (value1.equals(value4)) {
                    flag2 = true;
                } else {
                    flag2 = false;
                }

                // Visibility follows an exact four-character match, while the checked state above
                // follows a substring test.
                if (flag) {
                    childHolder.ivchildyes.setVisibility(View.VISIBLE);
                } else if (flag1) {
                    childHolder.ivchildyes.setVisibility(View.VISIBLE);
                } else if (flag2) {
                    childHolder.ivchildyes.setVisibility(View.VISIBLE);
                } else {
                    childHolder.ivchildyes.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    };

    /**
     * Holds the views of a child row so that recycled rows skip findViewById; ivchildyes is the
     * check mark.
     */
    public class ViewHolderWork {
        private CheckBox ivchildyes;
        private LinearLayout ll_pay_change;
        private TextView tv_work_child;
        private ImageView ivchlidright;
        private TextView tv_work_count;

        public ViewHolderWork(View view) {
            tv_work_child = (TextView) view.findViewById(R.id.tv_work_child);
            tv_work_count = (TextView) view.findViewById(R.id.tv_work_count);
            ivchildyes = (CheckBox) view.findViewById(R.id.isivcheck);
            ivchlidright = (ImageView) view.findViewById(R.id.ivchlid_right);
            ll_pay_change = (LinearLayout) view.findViewById(R.id.ll_pay_change);
        }
    }

    /**
     * Holds the views of a group row: the title, the expand arrow, the select-mode box, and the
     * circle check box used for choosing the whole group.
     */
    public class ViewHolderHangYe {
        private TextView titleView;
        private ImageView iconView;
        private CheckBox isCheck;
        private LinearLayout ll_group;

        private LinearLayout ll_ischeck;
        private CheckBox iv_checkbox;

        public ViewHolderHangYe(View view) {
            iconView = (ImageView) view.findViewById(R.id.open_records_parent_item_icon);
            titleView = (TextView) view.findViewById(R.id.open_records_parent_item_title);
            isCheck = (CheckBox) view.findViewById(R.id.cb_ischecked);
            ll_group = (LinearLayout) view.findViewById(R.id.ll_group);

            ll_ischeck = (LinearLayout) view.findViewById(R.id.ll_ischeck);
            iv_checkbox = (CheckBox) view.findViewById(R.id.iv_checkbox);
        }
    }

}
