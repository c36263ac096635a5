/*
 * Lets the user pick up to a caller-given number of provinces or cities from a province/city tree
 * read from a bundled JSON resource. The picks are kept as two parallel comma-prefixed strings,
 * code_value and code_name (for example ",110000,120100"), which are seeded from the launching
 * Intent and returned to the caller by onBackPressed. Province rows toggle a code directly in
 * those strings. City rows open ResumeProvinceAndCtiyChildActivity, whose result replaces both
 * strings and the count. After every change, backCount, changeCountInfo, changeCountOut or
 * onClickTV updates the three removable chips and the counter, then calls notifyDataSetChanged so
 * every row re-derives its mark from the strings.
 */
package lorderel.wangxin.com.lorderel.ui.utils_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.users.ProvinceAndCityBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.utils.LogUtils;

/**
 * 省市区选择
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
@ContentView(R.layout.activity_resume_type_province)
public class ResumeProvinceAndCityActivity extends OldActivity{

    /**
     * City sub-list of the most recently clicked city row, with a head entry for the city itself
     * inserted at index 0; onActivityResult removes that head again, so it must still point at the
     * same list when the result arrives.
     */
    public List<ProvinceAndCityBean.ChildrenBeanX.ChildrenBean> childred;

    /**
     * Keyed by group position and child position joined by an underscore. The value is true when
     * that row matches the code in slot 1; mapMajor2 and mapMajor3 do the same for slots 2 and 3.
     */
    private Map<String, Boolean> mapMajor = new ArrayMap<>();
    private Map<String, Boolean> mapMajor2 = new ArrayMap<>();
    private Map<String, Boolean> mapMajor3 = new ArrayMap<>();
    /**
     * Head entry built from the clicked city's own code and name, so the child screen can offer
     * the city itself as a choice.
     */
    private ProvinceAndCityBean.ChildrenBeanX.ChildrenBean childredBean;
    public List<ProvinceAndCityBean> majorobj;//省份列表
    /**
     * JSON array under "obj" in the raw province file; stays null if parsing fails, which stops
     * initData before the adapter is attached.
     */
    private JSONArray typeMajorJson = null;
    /**
     * Number of current picks; a province click may raise it by at most one, and only while it
     * stays within countNum.
     */
    private int count = 0;
    /**
     * Read from the child screen's result but only written to the log.
     */
    private int newCount = 0;
    /**
     * Group and child positions of the rows matched to pick slots 1, 2 and 3 (group/child,
     * group1/child1, group2/child2), with -1 meaning not yet matched; getGroupView and
     * getChildView rewrite them while rendering.
     */
    private int group = -1;
    private int group1 = -1;
    private int group2 = -1;
    private int child = -1;
    private int child1 = -1;
    private int child2 = -1;
    /**
     * Nothing in this class sets it to true, so group rows keep the expand icon visible and the
     * extra checkbox hidden.
     */
    public boolean isSelectState = false;//是否是选择状态
    /**
     * Label views of the rows last matched to slots 1 to 3, kept so the "已选项" mark can be shown on
     * exactly those rows.
     */
    private TextView textView1 = null;
    private TextView textView2 = null;
    private TextView textView3 = null;
    /**
     * Comma-prefixed pick codes and names; each entry is ",<code>" so that replace(",<code>", "")
     * removes exactly one pick.
     */
    private String code_value = null;
    private String code_name = null;
    /**
     * Checked state per province position, refreshed on every group render and on each checkbox
     * click.
     */
    private Map<Integer, Boolean> groupMap = new android.util.ArrayMap<>();
    /**
     * Whether the row being rendered matches the code in slot 1, 2 or 3; overwritten for every
     * child row, so they describe only the last row drawn.
     */
    private boolean flag = false;
    private boolean flag1 = false;
    private boolean flag2 = false;
    /**
     * Checked state of the group row rendered last; getGroupView sets it just before choosing the
     * checkbox background.
     */
    private boolean isGroupFlag = false;
    /**
     * Name and code shown on chip 1 (strName2/strValue2 for chip 2, strName3/strValue3 for chip
     * 3); removing a chip removes ",strValue" and ",<chip text>" from the pick strings.
     */
    private String strName = "";
    private String strName2 = "";
    private String strName3 = "";
    private String strValue = "";
    private String strValue2 = "";
    private String strValue3 = "";
    /**
     * Largest allowed number of picks, from the Intent extra "countNum" (0 if absent, in which
     * case every province click is refused).
     */
    private int countNum = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        // The Intent extras are read here, so the chips and counter reflect the caller's earlier
        // picks from the first frame.
        initLayout();
    }

    private void initLayout() {

        // The picks arrive under "dzStr" and "addressAll" but are sent back under "code_value" and
        // "code_name".
        code_value = getIntent().getStringExtra("dzStr");
        code_name = getIntent().getStringExtra("addressAll");
        countNum = getIntent().getIntExtra("countNum", 0);
        tv_fixed_num.setText("/"+countNum);

        // Turns the incoming strings into chips and sets count; for ",110000,120100" the count
        // becomes 2.
        backCount();

    }

    @Override
    public void initData() {
        super.initData();
        // The whole raw resource is read as a UTF-8 string before being handed to the JSON parser.
        String provinceStr = LogUtils.getString(getResources().openRawResource(R.raw.province), "utf-8");
        try {
            typeMajorJson = new JSONObject(provinceStr).getJSONArray("obj");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (typeMajorJson == null) {
            return;
        }
        //解析省市数据
        Type TypeMajorJson = new TypeToken<List<ProvinceAndCityBean>>() {
        }.getType();
        // The array is serialized back to text so Gson can map it onto the bean list; the
        // adapter's count methods read majorobj, so it must be set before setAdapter.
        majorobj = HttpApi.gson.fromJson(typeMajorJson.toString(), TypeMajorJson);
        expandableListView.setAdapter(myBase);
        // Every province is expanded at start so all cities are visible without tapping.
        for (int i = 0; i < majorobj.size(); i++) {
            expandableListView.expandGroup(i);
        }
        //子列表点击事件
        expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            // A clicked city takes the first free slot (slot 1, then 2, then 3); once all three
            // are taken the click still opens the child screen but records no position.
            if ((group == -1 && child == -1) && group != groupPosition && child != childPosition) {
                group = groupPosition;
                child = childPosition;
            } else if ((group1 == -1 && child1 == -1) && group1 != groupPosition && child1 != childPosition) {
                group1 = groupPosition;
                child1 = childPosition;
            } else if ((group2 == -1 && child2 == -1) && group2 != groupPosition && child2 != childPosition) {
                group2 = groupPosition;
                child2 = childPosition;
            }
            childredBean = new ProvinceAndCityBean.ChildrenBeanX.ChildrenBean();
            childredBean.code_value = majorobj.get(groupPosition).childred.get(childPosition).code_value;
            childredBean.code_name = majorobj.get(groupPosition).childred.get(childPosition).code_name;
            childred = majorobj.get(groupPosition).childred.get(childPosition).childred;
            // This inserts into the bean's own sub-list, not a copy, so onActivityResult must
            // remove index 0 before the list is used again.
            childred.add(0, childredBean);
            Intent intent = new Intent();
            intent.setClass(this, ResumeProvinceAndCtiyChildActivity.class);
            // The current picks and count go along so the child screen can add to them; its result
            // comes back under request code 22.
            intent.putExtra("childList", (Serializable)childred);
            intent.putExtra("code_name", code_name);
            intent.putExtra("code_value", code_value);
            intent.putExtra("count", count);
            intent.putExtra("countNum", countNum);
            startActivityForResult(intent, 22);
            myBase.notifyDataSetChanged();
            return true;
        });

    }

    @ViewInject(R.id.expandableListView)
    ExpandableListView expandableListView;


    /**
     * Adapter over majorobj: provinces are groups and each province's childred list holds its
     * cities. It reads the activity's pick fields directly, so notifyDataSetChanged is the only
     * step needed after a pick changes.
     */
    BaseExpandableListAdapter myBase = new BaseExpandableListAdapter() {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns the whole city list of the group, not the single child.
            return majorobj.get(groupPosition).childred;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolderWork viewHolder;
            if (convertView == null) {
                // Rows are inflated once and reused; the holder kept in the view's tag saves
                // repeating findViewById on recycled rows.
                convertView = LayoutInflater.from(ResumeProvinceAndCityActivity.this).inflate(R.layout.child_type_work_list, null);
                viewHolder = new ViewHolderWork(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderWork) convertView.getTag();
            }

            ProvinceAndCityBean.ChildrenBeanX provinceAndCityBean = majorobj.get(groupPosition).childred.get(childPosition);
            if (provinceAndCityBean != null) {
                viewHolder.tv_work_child.setText(provinceAndCityBean.code_name);
            }
            // Compares by the first four characters of the city code; codes shorter than four
            // characters would throw here.
            String childname  = provinceAndCityBean.code_value.substring(0, 4);
            if (!TextUtils.isEmpty(code_value)) {
                String code = null;
                String child_ = null;
                String child_2 = null;
                // With commas removed and six-character codes, offsets 0, 6 and 12 start slots 1,
                // 2 and 3. For ",110000,120100" the string "110000120100" has length 12, giving
                // code "1100" and child_ "1201" with no third slot. A length of exactly 13 matches
                // no branch.
                String code_str = code_value.replace(",", "");
                if (code_str.length() > 0 && code_str.length() <= 7) {
                    code = code_str.substring(0, 4);
                } else if (code_str.length() > 6 && code_str.length() < 13) {
                    code = code_str.substring(0, 4);
                    child_ = code_str.substring(6, 10);
                } else if (code_str.length() > 13) {
                    code = code_str.substring(0, 4);
                    child_ = code_str.substring(6, 10);
                    child_2 = code_str.substring(12, 16);

                }
                // A match also moves the slot's remembered child position to this row, so the slot
                // follows the code rather than the earlier click.
                if (childname.equals(code)) {
                    flag = true;
                    child = childPosition;
                } else {
                    flag = false;
                }
                if (childname.equals(child_)) {
                    flag1 = true;
                    child1 = childPosition;
                } else {
                    flag1 = false;
                }
                if (childname.equals(child_2)) {
                    flag2 = true;
                    child2 = childPosition;
                } else {
                    flag2 = false;
                }
                // Map key such as "3_5" for group 3, child 5.
                String key = groupPosition + "_" + childPosition;


                // Only the row remembered for a slot records an entry in that slot's map and
                // becomes its label view.
                if (groupPosition == group && childPosition == child) {
                    textView1 = viewHolder.tv_work_count;

                    if (TextUtils.isEmpty(code) || !flag) {
                        mapMajor.put(key, false);
                        textView1.setVisibility(View.GONE);
                    } else {
                        mapMajor.put(key, true);


                    }

                }
                if (groupPosition == group1 && childPosition == child1) {
                    textView2 = viewHolder.tv_work_count;
                    if (TextUtils.isEmpty(child_) || !flag1) {
                        mapMajor2.put(key, false);
                        textView2.setVisibility(View.GONE);
                    } else {
                        mapMajor2.put(key, true);
                    }
                }
                if (groupPosition == group2 && childPosition == child2) {
                    textView3 = viewHolder.tv_work_count;

                    if (TextUtils.isEmpty(child_) || !flag2) {
                        mapMajor3.put(key, false);
                        textView3.setVisibility(View.GONE);
                    } else {
                        mapMajor3.put(key, true);
                    }
                }

                // Slot 1's map is checked first, so a key found there never reaches the slot 2 or
                // 3 branches. The mark shows only when count is above the threshold and the row
                // matched its slot code.
                if (mapMajor != null && mapMajor.containsKey(key)) {
                    if (count > 0 && flag) {
                        textView1.setVisibility(View.VISIBLE);
                        textView1.setText("已选项");
                        textView1.setTextColor(Color.parseColor("#197FEE"));

                    }
                } else if (mapMajor2 != null && mapMajor2.containsKey(key)) {
                    if (count > 1 &&flag1) {
                        textView2.setVisibility(View.VISIBLE);
                        textView2.setText("已选项");
                        textView2.setTextColor(Color.parseColor("#197FEE"));

                    }
                } else if (mapMajor3 != null && mapMajor3.containsKey(key)) {
                    if (count > 1 && flag2) {
                        textView3.setVisibility(View.VISIBLE);
                        textView3.setText("已选项");
                        textView3.setTextColor(Color.parseColor("#197FEE"));
                    }
                } else {

                    viewHolder.tv_work_count.setVisibility(View.GONE);
                }
            } else {
                // With no picks at all, every city row hides its mark.
                viewHolder.tv_work_count.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public int getGroupCount() {
            // Group count comes straight from majorobj, so the list is empty until initData has
            // parsed it.
            return majorobj.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return majorobj.get(groupPosition).childred.size();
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
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolderCity viewHolder;

            if (convertView == null) {
                convertView = View.inflate(ResumeProvinceAndCityActivity.this, R.layout.item_type_work_list_change, null);
                viewHolder = new ViewHolderCity(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderCity) convertView.getTag();
            }
            //父列表点击事件进行选中
            ProvinceAndCityBean provinceAndCityBean = majorobj.get(groupPosition);
            // A province counts as picked when its code appears anywhere in code_value, since
            // indexOf matches any substring.
            if (!TextUtils.isEmpty(code_value)) {
                if (code_value.indexOf(provinceAndCityBean.code_value) != -1) {
                    groupMap.put(groupPosition, true);
                    viewHolder.iv_checkbox.setChecked(true);
                    isGroupFlag = true;


                } else {
                    groupMap.put(groupPosition, false);
                    viewHolder.iv_checkbox.setChecked(false);
                    isGroupFlag = false;

                }
            } else {
                groupMap.put(groupPosition, false);
                viewHolder.iv_checkbox.setChecked(false);
                isGroupFlag = false;

            }

            ViewHolderCity finalViewHolder1 = viewHolder;
            // The listener is set again on every render, capturing this position's bean and
            // holder, so a recycled row always acts on the province it currently shows.
            viewHolder.ll_ischeck.setOnClickListener(v -> {
                if (finalViewHolder1.iv_checkbox.isChecked()) {
                    // Unchecking lowers count, never below 0, and removes ",<code>" and ",<name>"
                    // from the pick strings.
                    count--;
                    if (count <= 0) {
                        count = 0;
                    }
                    code_value = code_value.replace("," + provinceAndCityBean.code_value, "");
                    code_name = code_name.replace("," + provinceAndCityBean.code_name, "");
                    groupMap.put(groupPosition, false);
                    finalViewHolder1.iv_checkbox.setBackgroundResource(R.drawable.shape_oval_hui);
                    finalViewHolder1.iv_checkbox.setChecked(false);
                    isGroupFlag = false;

                    changeCountOut(count, provinceAndCityBean.code_name);

                } else {
                    // Example: countNum 3 and count already 3 makes count 4, which is above 3, so
                    // it is put back to 3, a toast is shown, and nothing is added.
                    count++;
                    if (count > countNum) {
                        count--;
                        ToastUtils.show("最多只能选择" + countNum + "个地址");
                        return;
                    }
                    // Null strings become empty so the append below does not produce the text
                    // "null".
                    if (TextUtils.isEmpty(code_value)) {
                        code_value = "";
                    }
                    if (TextUtils.isEmpty(code_name)) {
                        code_name = "";
                    }
                    // The new province is appended, making it the last slot in the string;
                    // changeCountInfo then decides which chip shows it or which earlier pick it
                    // replaces.
                    code_value = code_value + "," + provinceAndCityBean.code_value;
                    code_name = code_name + "," + provinceAndCityBean.code_name;
                    finalViewHolder1.iv_checkbox.setBackgroundResource(R.drawable.shape_oval_blue_change);
                    groupMap.put(groupPosition, true);
                    finalViewHolder1.iv_checkbox.setChecked(true);
                    isGroupFlag = true;

                    changeCountInfo(count, provinceAndCityBean.code_name, provinceAndCityBean.code_value);
                }

            });

            // groupMap was just filled for this position, so the background follows isGroupFlag
            // from the check above.
            if (groupMap != null && groupMap.containsKey(groupPosition) && isGroupFlag) {
                viewHolder.iv_checkbox.setBackgroundResource(R.drawable.shape_oval_blue_change);
            } else {
                viewHolder.iv_checkbox.setBackgroundResource(R.drawable.shape_oval_hui);
            }
            // Same slot slicing as in getChildView, using the first three characters, so each
            // slot's remembered group is the province whose code prefix matches.
            String group = provinceAndCityBean.code_value.substring(0, 3);
            if (!TextUtils.isEmpty(code_value)) {
                String code = null;
                String group_ = null;
                String group_2 = null;
                String codeStr = code_value.replace(",", "");
                if (codeStr.length() > 0 && codeStr.length() <= 7) {
                    code = codeStr.substring(0, 3);
                } else if (codeStr.length() > 6 && codeStr.length() < 13) {
                    code = codeStr.substring(0, 3);
                    group_ = codeStr.substring(6, 9);
                } else if (codeStr.length() > 13) {
                    code = codeStr.substring(0, 3);
                    group_ = codeStr.substring(6, 9);
                    group_2 = codeStr.substring(12, 15);
                }

                if (group.equals(code)) {
                    // The qualified name is needed because the local String group shadows the
                    // field group.
                    ResumeProvinceAndCityActivity.this.group = groupPosition;
                }
                if (group.equals(group_)) {
                    group1 = groupPosition;
                }
                if (group.equals(group_2)) {
                    group2 = groupPosition;
                }
            }
            if (isExpanded) {
                //展开状态则设置背景
                viewHolder.iconView.setImageResource(R.drawable.record_ic_less);
                viewHolder.ll_group.setBackgroundResource(R.drawable.shape_hui_record_bg_open);
            } else {
                //关闭状态则设置背景
                viewHolder.iconView.setImageResource(R.drawable.record_ic_plus);
                viewHolder.ll_group.setBackgroundResource(R.drawable.shape_hui_record_bg);
            }
            if (provinceAndCityBean != null) {
                viewHolder.titleView.setText(provinceAndCityBean.code_name);
            }
            if (isSelectState) {
                //如果是选择状态，显示选择框，否则隐藏
                viewHolder.iconView.setVisibility(View.INVISIBLE);
                viewHolder.isCheck.setVisibility(View.VISIBLE);
                viewHolder.ll_group.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the extra checkbox when the whole row is tapped.
                        finalViewHolder1.isCheck.setChecked(finalViewHolder1.isCheck.isChecked() ? false : true);
                    }
                });
            } else {
                //如果是选择状态，显示选择框，否则隐藏
                viewHolder.iconView.setVisibility(View.VISIBLE);
                viewHolder.isCheck.setVisibility(View.INVISIBLE);
            }
            Log.e("code-3", code_value + "===" + code_name);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, so they are not stable across data changes.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    };


    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        // The text button goes through onBackPressed so the picks are returned the same way as the
        // system back key.
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.typeProvince));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("code_value", code_value);
        intent.putExtra("code_name", code_name);

        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives the picks under result code 22.
        setResult(22,intent);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 22) {
            // Undoes the head entry inserted before launching the child screen, so the city list
            // does not grow with each visit.
            childred.remove(0);
            code_name = data.getStringExtra("code_name");
            code_value = data.getStringExtra("code_value");
            // The child screen's strings and count replace the local ones wholesale; backCount
            // then rebuilds the chips from them.
            count = data.getIntExtra("count", 0);
            newCount = data.getIntExtra("newCount", 0);
            tv_change_num.setText(""+count);
            Log.e("----2",code_name+"="+code_value+"="+count+"=="+newCount);
            backCount();
        }
    }

    @ViewInject(R.id.ll_tip)
    LinearLayout ll_tip;
    @ViewInject(R.id.tv_change_title)
    TextView tv_change_title;
    @ViewInject(R.id.tv_change_num)
    TextView tv_change_num;
    @ViewInject(R.id.tv_fixed_num)
    TextView tv_fixed_num;
    @ViewInject(R.id.te_chiose1)
    TextView te_chiose1;
    @ViewInject(R.id.te_chiose2)
    TextView te_chiose2;
    @ViewInject(R.id.te_chiose3)
    TextView te_chiose3;
    @ViewInject(R.id.ll_listInfo)
    LinearLayout ll_listInfo;

    /**
     * Tapping a chip removes that pick. Example: with code_value ",110000,120100" and strValue2
     * "120100", tapping chip 2 leaves ",110000" and count 1.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.te_chiose1, R.id.te_chiose2, R.id.te_chiose3})
    private void onClickTV(View view) {
        // codestr is computed but never read.
        String codestr = code_value.replace(",", "");
        switch (view.getId()) {
            case R.id.te_chiose1:
                count--;
                code_value = code_value.replace("," + strValue, "");
                code_name = code_name.replace("," + te_chiose1.getText().toString(), "");
                te_chiose1.setVisibility(View.GONE);
                break;
            case R.id.te_chiose2:
                code_value = code_value.replace("," + strValue2, "");
                code_name = code_name.replace("," + te_chiose2.getText().toString(), "");
                count--;
                te_chiose2.setVisibility(View.GONE);
                break;
            case R.id.te_chiose3:
                code_value = code_value.replace("," + strValue3, "");
                code_name = code_name.replace("," + te_chiose3.getText().toString(), "");
                count--;
                te_chiose3.setVisibility(View.GONE);
                break;
        }
        tv_change_num.setText(""+count);

        // When the last name has been removed, the empty-state tip replaces the chip row.
        if (TextUtils.isEmpty(code_name)) {
            ll_tip.setVisibility(View.VISIBLE);
            ll_listInfo.setVisibility(View.GONE);
            te_chiose1.setVisibility(View.GONE);
            te_chiose2.setVisibility(View.GONE);
            te_chiose3.setVisibility(View.GONE);
        }
        // Rows re-read code_value, so a removed province loses its checkbox mark here.
        myBase.notifyDataSetChanged();
    }

    /**
     * Rebuilds count and the chips from the pick strings. Because of the leading comma, the split
     * yields an empty first element: ",A" gives 2 parts (count 1), ",A,B" gives 3, ",A,B,C" gives
     * 4. Any other part count leaves count unchanged.
     */
    private void backCount() {
        if (!TextUtils.isEmpty(code_name)) {
            // Spaces are stripped from both strings so the split parts compare equal to the plain
            // names and codes.
            code_name = code_name.replace(" ","");
            code_value = code_value.replace(" ","");
            String[] name_list = code_name.split(",");
            String[] value_list = code_value.split(",");
            Log.e("code-=-=-=", name_list.length + "=-==" + code_name);
            if (name_list.length == 2) {
                count = 1;
                //一次选择
                strName = name_list[1] == null ? "" : name_list[1];
                // The i-th value is paired with the i-th name, which assumes both strings list
                // their entries in the same order.
                strValue = value_list[1] == null ? "" : value_list[1];
                te_chiose1.setText("" + strName);
                te_chiose2.setText("");
                te_chiose3.setText("");
                te_chiose1.setVisibility(View.VISIBLE);
                te_chiose2.setVisibility(View.GONE);
                te_chiose3.setVisibility(View.GONE);
            } else if (name_list.length == 3) {
                //二次选择
                count = 2;
                strName = name_list[1];
                strValue = value_list[1];
                te_chiose1.setText("" + strName);
                te_chiose1.setVisibility(View.VISIBLE);

                strName2 = name_list[2];
                strValue2 = value_list[2];
                te_chiose2.setText("" + strName2);
                te_chiose2.setVisibility(View.VISIBLE);

                te_chiose3.setText("");
                te_chiose3.setVisibility(View.GONE);
            } else if (name_list.length == 4) {
                //三次选择
                count = 3;
                strName = name_list[1];
                strValue = value_list[1];
                te_chiose1.setText("" + strName);
                te_chiose1.setVisibility(View.VISIBLE);

                strName2 = name_list[2];
                strValue2 = value_list[2];
                te_chiose2.setText("" + strName2);
                te_chiose2.setVisibility(View.VISIBLE);

                strName3 = name_list[3];
                strValue3 = value_list[3];
                te_chiose3.setText("" + strName3);
                te_chiose3.setVisibility(View.VISIBLE);

            }
        }
        // A zero count clears and hides every chip and shows the tip instead.
        if (count != 0) {
            ll_listInfo.setVisibility(View.VISIBLE);
            ll_tip.setVisibility(View.GONE);
        } else {
            ll_listInfo.setVisibility(View.GONE);
            ll_tip.setVisibility(View.VISIBLE);
            te_chiose1.setText("");
            te_chiose1.setVisibility(View.GONE);
            te_chiose2.setText("");
            te_chiose2.setVisibility(View.GONE);
            te_chiose3.setText("");
            te_chiose3.setVisibility(View.GONE);
        }
        tv_change_num.setText(""+count);

        myBase.notifyDataSetChanged();
    }

    /**
     * Places a newly added province on a chip, or lets it replace earlier picks that share its
     * leading code characters. Slot prefixes come from the comma-free code string: two and four
     * characters for slots 1 and 2, and two for slot 3. Here count means the field, since the
     * parameter is selectCount, and the local child shadows the field child.
     */
    private void changeCountInfo(int selectCount, String name_list, String value_list) {
        String code = null;
        String child = null;
        String code_ = null;
        String code_2 = null;
        String code3 = null;
        if (!TextUtils.isEmpty(code_value)) {
            String code_str = code_value.replace(",", "");
            // For one six-character code (length 6), only slot 1's prefixes are set; for two codes
            // (length 12), slot 2's too; for three (length 18), also slot 3's two-character
            // prefix.
            if (code_str.length() > 0 && code_str.length() <= 7) {
                code = code_str.substring(0, 2);
                code_ = code_str.substring(0, 4);
            } else if (code_str.length() > 6 && code_str.length() < 13) {
                code = code_str.substring(0, 2);
                code_ = code_str.substring(0, 4);
                child = code_str.substring(6, 8);
                code_2 = code_str.substring(6, 10);
            } else if (code_str.length() > 13) {
                code = code_str.substring(0, 2);
                code_ = code_str.substring(0, 4);
                child = code_str.substring(6, 8);
                code_2 = code_str.substring(6, 10);
                code3 = code_str.substring(12, 14);
                String code3_name_value = code_str.substring(12, 16);
            }
        }
        // Returns before any chip is touched when no picks remain.
        if (count <= 0) {
            return;
        }
        // Chip visibility records which slots are filled; only GONE and VISIBLE are ever set, so
        // the four cases below cover every state with chip 1 hidden.
        int visibility = te_chiose1.getVisibility();
        int visibility2 = te_chiose2.getVisibility();
        int visibility3 = te_chiose3.getVisibility();
        Log.e("-----count", code + "======" + child + "======" + code3);
        //第一项隐藏时填入第一项
        if ((visibility == View.GONE && visibility2 == View.GONE && visibility3 == View.GONE)
                || (visibility == View.GONE && visibility2 == View.VISIBLE && visibility3 == View.VISIBLE)
                || (visibility == View.GONE && visibility2 == View.GONE && visibility3 == View.VISIBLE)
                || (visibility == View.GONE && visibility2 == View.VISIBLE && visibility3 == View.GONE)
        ) {
            // An empty chip 1 is always refilled first, even if chips 2 or 3 are showing.
            ll_tip.setVisibility(View.GONE);
            ll_listInfo.setVisibility(View.VISIBLE);
            te_chiose1.setVisibility(View.VISIBLE);
            strValue = value_list;
            strName = name_list;
            te_chiose1.setText(strName);
        } else if ((visibility == View.VISIBLE && visibility2 == View.GONE && visibility3 == View.GONE)
                || (visibility == View.VISIBLE && visibility2 == View.GONE && visibility3 == View.VISIBLE)) {
            //一个可见点击两个均不可见
            if (code.equals(child) && !code_.equals(code_2)) {
                // Chip 1 is showing and chip 2 is not. When the two slot codes share their first
                // two characters but differ in the first four, the new pick replaces everything.
                // Example: ",110100" followed by ",110000" leaves only ",110000" with count 1.
                // Otherwise the new pick fills chip 2.
                code_value = ","+value_list;
                code_name = ","+name_list;
                this.count = 1;
                strValue = value_list;
                strName = name_list;
                te_chiose1.setText(strName);
                te_chiose2.setVisibility(View.GONE);
            } else {
                //一个可见
                te_chiose2.setVisibility(View.VISIBLE);
                strValue2 = value_list;
                strName2 = name_list;
                te_chiose2.setText(strName2);
            }
        } else if ((visibility == View.VISIBLE && visibility2 == View.VISIBLE && visibility3 == View.GONE)) {
            // Chips 1 and 2 are full and the new code is slot 3. If all three share their first
            // two characters, both old picks are dropped and count falls by 2, leaving the new one
            // alone on chip 1.
            if(code.equals(code3) && child.equals(code3)){
                code_value = code_value.replace("," + strValue, "").replace("," + strValue2, "");
                code_name = code_name.replace("," + strName, "").replace("," + strName2, "");
                strValue = value_list;
                strName = name_list;
                this.count -= 2;
                te_chiose1.setText(strName);
                te_chiose2.setVisibility(View.GONE);
                te_chiose3.setVisibility(View.GONE);
            }else if (code.equals(code3)) {//两个可见点击隐藏其中一个
                // Only slot 1 shares the new prefix, so the chip whose value starts with that
                // prefix is replaced, the old code and name are removed from the strings, and
                // count drops by one to undo the earlier increment.
                if (strValue.substring(0, 2).equals(code3)) {
                    code_value = code_value.replace("," + strValue, "");
                    code_name = code_name.replace("," + strName, "");
                    strValue = value_list;
                    strName = name_list;
                    te_chiose1.setText(strName);
                    Log.e("4444", strValue+"=="+strName);
                } else {
                    code_value = code_value.replace("," + strValue2, "");
                    code_name = code_name.replace("," + strName2, "");
                    strValue2 = value_list;
                    strName2 = name_list;
                    te_chiose2.setText(strName2);
                    Log.e("33333", strValue2+"=="+strName2);
                }
                count--;
            } else if (child.equals(code3)) {
                // Only slot 2 shares the new prefix, so the chip whose value starts with it is
                // replaced; count again drops by one.
                if (strValue2.substring(0, 2).equals(code3)) {
                    code_value = code_value.replace("," + strValue2, "");
                    code_name = code_name.replace("," + strName2, "");
                    strValue2 = value_list;
                    strName2 = name_list;
                    te_chiose2.setText(strName2);
                    Log.e("22222", strValue2+"=="+strName2);
                } else {
                    code_value = code_value.replace("," + strValue, "");
                    code_name = code_name.replace("," + strName, "");
                    strValue = value_list;
                    strName = name_list;
                    te_chiose1.setText(strName);
                    Log.e("1111", strValue+"=="+strName);
                }
                count--;
            } else {
                // No prefix is shared, so the new pick simply takes chip 3.
                strValue3 = value_list;
                strName3 = name_list;
                te_chiose3.setVisibility(View.VISIBLE);
                te_chiose3.setText(strName3);
            }
        }

        Log.e("code-2",code_name);
        tv_change_num.setText(""+count);

        myBase.notifyDataSetChanged();
    }

    /**
     * Hides the chip whose text equals the removed province name and clears that chip's stored
     * name and code. The count parameter shadows the field and is only displayed.
     */
    private void changeCountOut(int count, String name_list) {
        String name = te_chiose1.getText().toString().trim();
        String name2 = te_chiose2.getText().toString().trim();
        String name3 = te_chiose3.getText().toString().trim();
        Log.e("code-1", name + "==" + name2 + "==" + name3 + "-=-=" + name_list+"==="+code_name);
        // Removing the only pick leaves an empty string; for example, ",110000" with ",110000"
        // removed becomes "". That empties the chip row and shows the tip instead.
        if (TextUtils.isEmpty(code_value)) {
            ll_tip.setVisibility(View.VISIBLE);
            ll_listInfo.setVisibility(View.GONE);
            te_chiose1.setVisibility(View.GONE);
            te_chiose2.setVisibility(View.GONE);
            te_chiose3.setVisibility(View.GONE);
        } else if (name.equals(name_list)) {
            te_chiose1.setVisibility(View.GONE);
            strValue = "";
            strName = "";
            te_chiose1.setText("");
        } else if (name2.equals(name_list)) {
            te_chiose2.setVisibility(View.GONE);
            strName2 = "";
            strValue2 = "";
            te_chiose2.setText("");
        } else if (name3.equals(name_list)) {
            te_chiose3.setVisibility(View.GONE);
            strValue3 = "";
            strName3 = "";
            te_chiose3.setText("");
        }
        tv_change_num.setText(""+count);

        myBase.notifyDataSetChanged();
    }

    /**
     * Views of one city row: the city name and the "已选项" mark that getChildView shows or hides.
     */
    public class ViewHolderWork {

        private TextView tv_work_child;
        private TextView tv_work_count;


        public ViewHolderWork(View view) {
            tv_work_child = (TextView) view.findViewById(R.id.tv_work_child);
            tv_work_count = (TextView) view.findViewById(R.id.tv_work_count);
        }
    }

    /**
     * Views of one province row: the expand icon, the title, the extra checkbox used only when
     * isSelectState is true, the whole-row container, and the container plus checkbox that toggle
     * the province pick.
     */
    public class ViewHolderCity {

        private ImageView iconView;
        private TextView titleView;
        private CheckBox isCheck;
        private LinearLayout ll_group;
        private LinearLayout ll_ischeck;
        private CheckBox iv_checkbox;

        public ViewHolderCity(View view) {
            iconView = (ImageView) view.findViewById(R.id.open_records_parent_item_icon);
            titleView = (TextView) view.findViewById(R.id.open_records_parent_item_title);
            isCheck = (CheckBox) view.findViewById(R.id.cb_ischecked);
            ll_group = (LinearLayout) view.findViewById(R.id.ll_group);
            ll_ischeck = (LinearLayout) view.findViewById(R.id.ll_ischeck);
            iv_checkbox = (CheckBox) view.findViewById(R.id.iv_checkbox);
        }
    }


}
