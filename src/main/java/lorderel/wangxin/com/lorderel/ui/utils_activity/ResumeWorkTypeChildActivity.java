/*
 * Lets the user pick up to countNum entries from a list of child codes passed in the starting
 * Intent, and keeps the choice as two parallel comma-led strings, code_value and code_name, plus a
 * running count. Three tag views show up to three chosen entries, and each tag is paired with a
 * strName/strValue slot. List rows, tag clicks and the back press all edit the same strings,
 * counters and slots, then refresh the adapter so rows re-test code_value. backCount reads
 * code_name, code_value and count, so initData must fill them before it runs. On back, the edited
 * strings and counts go to the caller with result code 20.
 */
package lorderel.wangxin.com.lorderel.ui.utils_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.MajorBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;

/**
 * The layout is bound through the xUtils ContentView annotation, and each ViewInject field below
 * takes its view from that layout.
 */
@ContentView(R.layout.activity_list_child)
public class ResumeWorkTypeChildActivity extends OldActivity {


    /**
     * Shows the cap as "/" + countNum next to the running count.
     */
    @ViewInject(R.id.tv_work_num)
    TextView tv_work_num;
    /**
     * Running total, rewritten by backCount and again on every getView call.
     */
    @ViewInject(R.id.tv_change_num)
    TextView tv_change_num;
    @ViewInject(R.id.tv_change_title)
    TextView tv_change_title;
    @ViewInject(R.id.listview_city)
    ListView listview;
    /**
     * The three tag slots; each shows the name held in strName, strName2 or strName3, and a slot
     * counts as free while its view is GONE.
     */
    @ViewInject(R.id.te_chiose1)
    TextView te_chiose1;
    @ViewInject(R.id.te_chiose2)
    TextView te_chiose2;
    @ViewInject(R.id.te_chiose3)
    TextView te_chiose3;


    private int count = 0;  //增加后的总数，包括已选择的总数
    private int newCount = 0;   //点击之后新增选择的个数
    private int oldCount = 0;   //已选择的值中含有父级代码时为1
    /**
     * Selection cap from the Intent; a row click that would push count past it is refused with a
     * toast.
     */
    private int countNum = 0;
    /**
     * Comma-led list such as ",A,B"; it stays null until the Intent or the first selection sets
     * it, and entries are removed with replace("," + value, "").
     */
    private String code_value = null;
    private String code_name = null;

    @ViewInject(R.id.ll_listInfo)
    LinearLayout ll_listInfo;

    @ViewInject(R.id.ll_tip)
    LinearLayout ll_tip;


    /**
     * Must be non-null and non-empty: element 0 is treated as the parent entry when adding, and
     * its code's first character builds provinceCode.
     */
    private List<MajorBean.ChildredBeanX.ChildredBean> childred;

    /**
     * A previously saved entry equal to provinceCode, found in initData; addCityAndDisInfoChiose
     * swaps it out before adding a new entry.
     */
    private String proNameStr = null, proValueStr = null;
    /**
     * Slot contents for the three tags: null before first use, "" once a slot is cleared.
     */
    private String strName = null, strName2 = null, strName3 = null;
    private String strValue = null, strValue2 = null, strValue3 = null;

    /**
     * Shared by all rows and rewritten in each getView call. The visibility test at the end of
     * getView reads the map entry for that same row instead, and only while code_value is set.
     */
    private boolean isGroupFlag = false;
    /**
     * Per-position checked flag, written by getView and by row clicks; it decides checkbox
     * visibility at the end of getView.
     */
    private Map<Integer, Boolean> map = new ArrayMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // headBarShow and backCount touch injected views and read fields set in initData, so they
        // run after super.onCreate.
        headBarShow();
        backCount();
    }

    @Override
    public void initData() {
        super.initData();

        tv_change_title.setText(getString(R.string.resume_basic_yxgz));

        code_name = getIntent().getStringExtra("code_name");
        code_value = getIntent().getStringExtra("code_value");
        // The incoming count already includes entries chosen earlier, so the cap applies to the
        // whole selection.
        count = getIntent().getIntExtra("count", 0);
        countNum = getIntent().getIntExtra("countNum", 0);
        tv_work_num.setText("/" + countNum);

        // newCount tracks only changes made on this screen and can go negative when earlier
        // entries are removed here.
        newCount = 0;
        // A null list would fail at the get(0) below and in getCount.
        childred = (List<MajorBean.ChildredBeanX.ChildredBean>) getIntent().getSerializableExtra("childList");
        listview.setAdapter(myBaseAdapter);

        // For example, if the first child code is "K123456", provinceCode becomes "K000000"; an
        // empty first code would throw here.
        String provinceCode = childred.get(0).code_value.substring(0, 1) + "000000";

        // Because the strings start with a comma, ",A,B" splits into ["", "A", "B"], so only
        // indexes 1 to 3 are tested, and the first index that matches provinceCode wins.
        if (!TextUtils.isEmpty(code_value)) {
            String[] spitCode = code_value.split(",");
            // spitName is read at the same index as spitCode, so both strings must hold the same
            // number of entries.
            String[] spitName = code_name.split(",");
            Log.e("---spitCode", "" + spitCode.length);
            if (spitCode.length == 2) {
                if (spitCode[1].equals(provinceCode)) {
                    proValueStr = spitCode[1];
                    proNameStr = spitName[1];
                    oldCount = 1;
                }
            } else if (spitCode.length == 3) {

                String city_value = spitCode[2];
                if (spitCode[1].equals(provinceCode)) {
                    proValueStr = spitCode[1];
                    proNameStr = spitName[1];
                    oldCount = 1;
                } else if (city_value.equals(provinceCode)) {
                    proValueStr = spitCode[2];
                    proNameStr = spitName[2];
                    oldCount = 1;
                }
            } else if (spitCode.length == 4) {
                String dis_value = spitCode[3];
                String city_value = spitCode[2];

                if (spitCode[1].equals(provinceCode)) {
                    proValueStr = spitCode[1];
                    proNameStr = spitName[1];
                    oldCount = 1;
                } else if (city_value.equals(provinceCode)) {
                    proValueStr = spitCode[2];
                    proNameStr = spitName[2];
                    oldCount = 1;
                } else if (dis_value.equals(provinceCode)) {
                    proValueStr = spitCode[3];
                    proNameStr = spitName[3];
                    oldCount = 1;
                }
            }

        }

    }

    private void backCount() {

        // Shows the count passed in by the caller before any row is bound.
        tv_change_num.setText("" + count);


        // Only code_name is tested, but code_value is split as well, so the two must be set
        // together.
        if (!TextUtils.isEmpty(code_name)) {

            String[] spitName = code_name.split(",");
            String[] spitCode = code_value.split(",");

            //两个值的时候
            if (spitName.length == 2) {
                // With two parts only the first tag gets an entry; the other two are cleared and
                // hidden.
                strName = spitName[1] == null ? "" : spitName[1];
                strValue = spitCode[1] == null ? "" : spitCode[1];
                te_chiose1.setText("" + strName);
                te_chiose2.setText("");
                te_chiose3.setText("");
                te_chiose1.setVisibility(View.VISIBLE);
                te_chiose2.setVisibility(View.GONE);
                te_chiose3.setVisibility(View.GONE);


            } else if (spitName.length == 3) {
                //三个值的时候
                strName = spitName[1];
                strValue = spitCode[1];
                te_chiose1.setText("" + strName);
                te_chiose1.setVisibility(View.VISIBLE);

                strName2 = spitName[2];
                strValue2 = spitCode[2];
                te_chiose2.setText("" + strName2);
                te_chiose2.setVisibility(View.VISIBLE);

                te_chiose3.setText("");
                te_chiose3.setVisibility(View.GONE);
            } else if (spitName.length == 4) {

                // Four parts fill all three tags; longer lists leave the tags as they were but
                // still show the tag area below.
                strName = spitName[1];
                strValue = spitCode[1];
                te_chiose1.setText("" + strName);
                te_chiose1.setVisibility(View.VISIBLE);

                strName2 = spitName[2];
                strValue2 = spitCode[2];
                te_chiose2.setText("" + strName2);
                te_chiose2.setVisibility(View.VISIBLE);

                strName3 = spitName[3];
                strValue3 = spitCode[3];
                te_chiose3.setText("" + strName3);
                te_chiose3.setVisibility(View.VISIBLE);
            }

            // The tag area replaces the tip whenever code_name is non-empty, whatever its length.
            ll_listInfo.setVisibility(View.VISIBLE);
            ll_tip.setVisibility(View.GONE);

        }


    }


    /**
     * Clicking a tag drops that entry by removing "," plus its stored value, matching how entries
     * were appended. count and newCount both go down.
     */
    @Event(value = {R.id.te_chiose1, R.id.te_chiose2, R.id.te_chiose3}, type = View.OnClickListener.class)
    private void onClickTV(View view) {

        // Every tag click lowers both counters by one, even when the entry was chosen before this
        // screen opened.
        switch (view.getId()) {
            case R.id.te_chiose1:
                count--;
                newCount--;
                code_value = code_value.replace("," + strValue, "");
                code_name = code_name.replace("," + te_chiose1.getText().toString(), "");
                te_chiose1.setVisibility(View.GONE);
                strValue = "";
                strName = "";
                break;
            case R.id.te_chiose2:
                code_value = code_value.replace("," + strValue2, "");
                code_name = code_name.replace("," + te_chiose2.getText().toString(), "");
                count--;
                newCount--;
                te_chiose2.setVisibility(View.GONE);
                strValue2 = "";
                strName2 = "";
                break;
            case R.id.te_chiose3:
                code_value = code_value.replace("," + strValue3, "");
                code_name = code_name.replace("," + te_chiose3.getText().toString(), "");
                count--;
                newCount--;
                te_chiose3.setVisibility(View.GONE);
                strValue3 = "";
                strName3 = "";
                break;
        }
        // Once the saved parent entry has left code_value, it is forgotten, so a later add does
        // not try to remove it again.
        if (proValueStr != null && !code_value.contains("," + proValueStr)) {
            proValueStr = null;
            proNameStr = null;
        }
        // With no entries left, the tip comes back and every slot is reset to "".
        if (TextUtils.isEmpty(code_name)) {
            ll_tip.setVisibility(View.VISIBLE);
            ll_listInfo.setVisibility(View.GONE);
            te_chiose1.setVisibility(View.GONE);
            te_chiose2.setVisibility(View.GONE);
            te_chiose3.setVisibility(View.GONE);

            strValue = "";
            strName = "";
            strName2 = "";
            strValue2 = "";
            strValue3 = "";
            strName3 = "";
        }

        // Rows re-check code_value, so the removed entry's checkbox clears.
        myBaseAdapter.notifyDataSetChanged();

    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        // The left title text triggers onBackPressed, so the result is still sent back.
        titleLefttv.setOnClickListener(view -> {
            ResumeWorkTypeChildActivity.this.onBackPressed();
        });
        titleLefttv.setText(getString(R.string.back));
        titleCentertv.setText(getString(R.string.resume_basic_yxgz));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        Intent mIntent = new Intent();
        mIntent.putExtra("count", count);
        mIntent.putExtra("newCount", newCount);
        mIntent.putExtra("code_value", code_value);
        mIntent.putExtra("code_name", code_name);
        // setResult runs before super.onBackPressed finishes the activity; otherwise the caller
        // would not get the edited values.
        setResult(20, mIntent);
        super.onBackPressed();

    }

    //选中一项时的添加处理
    private void addCityAndDisInfoChiose(CheckBox ischeck, String code_name_category, String code_value_category) {

        // Called from a row click after count and newCount are already raised and null strings are
        // turned into "".
        String parent_code1 = childred.get(0).code_value;
        String parent_name = childred.get(0).code_name;


        // Swap case: with ",P,A" held, P saved as proValueStr, and count at 2, clicking B raises
        // count to 3; here it drops back to 2 and the string becomes ",A,B"; newCount keeps its
        // raise, and the return skips the parent checks.
        if (!TextUtils.isEmpty(proValueStr)) {
            //如果之前保存的含有父级代码，先移除出去再增加
            code_value = code_value.replace("," + proValueStr, "");
            code_name = code_name.replace("," + proNameStr, "");
            count--;
            changeCountOut(proNameStr, proValueStr);

            proValueStr = null;
            proNameStr = null;

            code_value = code_value + "," + code_value_category;
            code_name = code_name + "," + code_name_category;

            changeCountInfo(count, code_name_category, code_value_category);
            myBaseAdapter.notifyDataSetChanged();
            return;
        }

        // If the parent entry is held, picking another entry drops it; both counters fall, so the
        // click leaves count unchanged overall.
        if (code_value.indexOf(parent_code1) != -1) {
            //如果之前保存的含有上一级的值 这先把上一级的值移除出去
            code_value = code_value.replace("," + parent_code1, "");
            code_name = code_name.replace("," + parent_name, "");
            count--;
            newCount--;

            Log.e("count", "" + count);
            changeCountOut(parent_name, parent_code1);
        }
        // Picking the parent itself drops every tag slot whose value shares the parent's first
        // three characters; for example, parent "ABC0000" drops a slot holding "ABC1234".
        if (parent_code1.equals(code_value_category)) {
            //如果选择的是父级（也就是类型这一级），先把保存的存在同一类型下的移出去
            String value = parent_code1.substring(0, 3);

            code_value = code_value + "," + code_value_category;
            code_name = code_name + "," + code_name_category;

            // Only the three tag slots are scanned, and each slot value must be at least three
            // characters long for substring to work.
            if (!TextUtils.isEmpty(strName)
                    && strValue.substring(0, 3).equals(value)) {
                code_value = code_value.replace("," + strValue, "");
                code_name = code_name.replace("," + strName, "");
                changeCountOut(strName, strValue);
                count--;
                newCount--;
            }
            if (!TextUtils.isEmpty(strName2) && strValue2.substring(0, 3).equals(value)) {

                count--;
                newCount--;
                code_value = code_value.replace("," + strValue2, "");
                code_name = code_name.replace("," + strName2, "");
                changeCountOut(strName2, strValue2);

            }


            if (!TextUtils.isEmpty(strName3) && strValue3.substring(0, 3).equals(value)) {

                count--;
                newCount--;

                code_value = code_value.replace("," + strValue3, "");
                code_name = code_name.replace("," + strName3, "");
                changeCountOut(strName3, strValue3);
            }
        } else {
            // Any other pick is simply appended after a comma.
            code_value = code_value + "," + code_value_category;
            code_name = code_name + "," + code_name_category;
        }
        Log.e("----value", parent_code1 + "===" + code_value + "=" + code_name + "=" + code_value_category + "=======" + code_name_category +
                "==" + count);

        // The new entry goes to the first free tag; the field count is passed, so a zero total
        // skips tag placement.
        changeCountInfo(count, code_name_category, code_value_category);

        myBaseAdapter.notifyDataSetChanged();

        Log.e("----value", parent_code1 + "===" + code_value + "=" + code_name + "=" + code_value_category + "=======" + code_name_category +
                "==" + count);
    }

    //把新选择的项显示到第一个空闲的标签上
    private void changeCountInfo(int count, String code_name, String code_value) {

        // count, code_name and code_value here are parameters that shadow the fields.
        if (count <= 0) {
            return;
        }
        int goneNum1 = te_chiose1.getVisibility();
        int goneNum2 = te_chiose2.getVisibility();
        int goneNum3 = te_chiose3.getVisibility();

        // Tag 1 is taken whenever it is GONE, tag 2 when tag 1 is shown and tag 2 is GONE, and tag
        // 3 when only it is GONE; with all three shown, the entry is kept in the strings only.
        if (goneNum1 == View.GONE && goneNum2 == View.GONE && goneNum3 == View.GONE
                || goneNum1 == View.GONE && goneNum2 == View.VISIBLE && goneNum3 == View.VISIBLE
                || goneNum1 == View.GONE && goneNum2 == View.GONE && goneNum3 == View.VISIBLE
                || goneNum1 == View.GONE && goneNum2 == View.VISIBLE && goneNum3 == View.GONE) {

            // The first tag may hold the first entry, so the tip gives way to the tag area here.
            ll_tip.setVisibility(View.GONE);
            ll_listInfo.setVisibility(View.VISIBLE);
            te_chiose1.setVisibility(View.VISIBLE);
            strValue = code_value;
            strName = code_name;
            te_chiose1.setText(strName);
        } else if (goneNum1 == View.VISIBLE && goneNum2 == View.GONE && goneNum3 == View.GONE
                ||

                goneNum1 == View.VISIBLE && goneNum2 == View.GONE && goneNum3 == View.VISIBLE) {

            te_chiose2.setVisibility(View.VISIBLE);
            strValue2 = code_value;
            strName2 = code_name;
            te_chiose2.setText(strName2);

        } else if (goneNum1 == View.VISIBLE && goneNum2 == View.VISIBLE && goneNum3 == View.GONE) {

            strValue3 = code_value;
            strName3 = code_name;
            te_chiose3.setVisibility(View.VISIBLE);
            te_chiose3.setText(strName3);
        }
    }

    //从已选择的标签中移除一项
    private void changeCountOut(String code_name, String code_value) {
        // The parameters shadow the fields; this.code_value refers to the field.
        String textName1 = te_chiose1.getText().toString();
        String textName2 = te_chiose2.getText().toString();
        String textName3 = te_chiose3.getText().toString();
        // An empty field means nothing is left, so all tags and slots are reset no matter which
        // entry was named.
        if (TextUtils.isEmpty(this.code_value)) {
            ll_tip.setVisibility(View.VISIBLE);
            ll_listInfo.setVisibility(View.GONE);
            te_chiose1.setVisibility(View.GONE);
            te_chiose2.setVisibility(View.GONE);
            te_chiose3.setVisibility(View.GONE);

            strValue = "";
            strName = "";
            strName2 = "";
            strValue2 = "";
            strValue3 = "";
            strName3 = "";


        } else if (textName1.equals(code_name) && code_value.equals(strValue)) {

            // A tag is cleared only when both its shown text and its stored value match, and only
            // the first matching tag is cleared.
            te_chiose1.setVisibility(View.GONE);
            strValue = "";
            strName = "";
            te_chiose1.setText("");

            Log.e("33333", "33333" + code_value + "====" + strValue);
        } else if (textName2.equals(code_name) && code_value.equals(strValue2)) {

            te_chiose2.setVisibility(View.GONE);
            strName2 = "";
            strValue2 = "";
            te_chiose2.setText("");

            Log.e("4444", "4444444" + code_value + "====" + strValue2);
        } else if (textName3.equals(code_name) && code_value.equals(strValue3)) {
            te_chiose3.setVisibility(View.GONE);
            strValue3 = "";
            strName3 = "";
            te_chiose3.setText("");
        }

        // Refreshes the rows so their checkboxes follow the edited strings.
        myBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Caches one row's views; it is stored with setTag so recycled rows skip findViewById.
     */
    public class ViewHolder {

        private TextView province_city;
        private CheckBox ischeck;
        private LinearLayout ll_ischeck;

        public ViewHolder(View view) {
            province_city = (TextView) view.findViewById(R.id.province_city);
            ischeck = (CheckBox) view.findViewById(R.id.ischeck);
            ll_ischeck = (LinearLayout) view.findViewById(R.id.ll_ischeck);
        }
    }

    /**
     * Each row maps to childred at the same position.
     */
    BaseAdapter myBaseAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return childred.size();
        }

        @Override
        public Object getItem(int position) {

            return null == childred ? null : childred;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A row counts as selected when its code appears anywhere in code_value. The checkbox
            // visibility set here is overruled at the end by the map test.
            ViewHolder holder = null;


            // Recycled rows reuse the holder kept in their tag.
            if (convertView == null) {

                convertView = View.inflate(ResumeWorkTypeChildActivity.this, R.layout.child_type_work, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // Upper-casing affects only the display; the strings store the original code_name.
            holder.province_city.setText(childred.get(position).code_name.toUpperCase());

            // With an empty code_value this block is skipped and map keeps older flags, but the
            // test at the end still hides the checkbox.
            if (!TextUtils.isEmpty(code_value)) {
                int index = code_value.indexOf(childred.get(position).code_value);
                if (index != -1) {
                    map.put(position, true);
                    holder.ischeck.setChecked(true);
                    holder.ischeck.setVisibility(View.VISIBLE);
                    isGroupFlag = true;
                } else {

                    map.put(position, false);
                    holder.ischeck.setChecked(false);
                    holder.ischeck.setVisibility(View.GONE);
                    isGroupFlag = false;
                }
            }

            // A zero total forces the box unchecked whatever code_value says.
            if (count == 0) {
                holder.ischeck.setChecked(false);
            }

            ViewHolder finalHolder = holder;
            // The listener is set again on each bind, so a recycled view always acts on the
            // position it currently shows.
            holder.ll_ischeck.setOnClickListener(view -> {

                // The strings are edited before changeCountOut, so an emptied code_value makes it
                // reset every tag.
                if (finalHolder.ischeck.isChecked()) {
                    //选中变未选中，直接移除出去
                    Log.e("count2", "" + count);
                    count--;
                    newCount--;
                    finalHolder.ischeck.setVisibility(View.GONE);
                    code_value = code_value.replace("," + childred.get(position).code_value, "");
                    code_name = code_name.replace("," + childred.get(position).code_name, "");
                    map.put(position, false);
                    finalHolder.ischeck.setChecked(false);
                    isGroupFlag = false;
                    changeCountOut(childred.get(position).code_name, childred.get(position).code_value);

                } else if (count >= countNum) {
                    //未选中变成选中的情况
                    ToastUtils.show("最多只能选择" + countNum + "个工种");
                    return;
                } else {
                    count++;
                    newCount++;
                    finalHolder.ischeck.setChecked(true);
                    isGroupFlag = true;
                    map.put(position, true);
                    finalHolder.ischeck.setVisibility(View.VISIBLE);
                    // Java string concatenation turns null into "null", so null strings become ""
                    // before entries are appended.
                    if (TextUtils.isEmpty(code_value)) {
                        ResumeWorkTypeChildActivity.this.code_value = "";
                    }
                    if (TextUtils.isEmpty(ResumeWorkTypeChildActivity.this.code_name)) {
                        ResumeWorkTypeChildActivity.this.code_name = "";
                    }

                    Log.e("count1", "" + count);
                    addCityAndDisInfoChiose(finalHolder.ischeck, childred.get(position).code_name, childred.get(position).code_value);

                }

            });


            // The final visibility comes from this row's map flag, and only while code_value is
            // non-empty.
            if (map != null && !TextUtils.isEmpty(code_value) && Boolean.TRUE.equals(map.get(position))) {


                holder.ischeck.setVisibility(View.VISIBLE);
            } else {

                holder.ischeck.setVisibility(View.GONE);

            }

            // Keeps the shown total in step after each click, because clicks trigger
            // notifyDataSetChanged.
            tv_change_num.setText("" + count);

            return convertView;
        }


    };

}
