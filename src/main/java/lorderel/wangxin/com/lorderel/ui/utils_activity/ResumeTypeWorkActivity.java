/*
 * Lets the user pick up to countNum work types from a two-level expandable list, keeping the picks
 * as two parallel comma-prefixed strings: code_value for codes and code_name for names. The caller
 * passes the starting strings and the limit in the Intent, the presenter delivers the list through
 * onLoadResult, and a back press returns the current strings with result code 20. Ticking a
 * group's checkbox appends or removes ",code" and ",name", then changeCountInfo or changeCountOut
 * rearranges three name chips to match. Tapping a child opens ResumeWorkTypeChildActivity, whose
 * result replaces both strings and the count before backCount rebuilds the chips. The adapter
 * re-derives checked states and the three group/child slots from code_value on every bind, so the
 * methods that change the strings end with notifyDataSetChanged.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.MajorBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.persenter.ChildrenByParentIdZYPresenter;

@ContentView(R.layout.activity_resume_type_work)
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class ResumeTypeWorkActivity extends OldActivity implements ChildrenByParentIdZYPresenter.View {

    /**
     * Shows "/" plus the selection limit, beside tv_change_num, which shows the current count.
     */
    @ViewInject(R.id.tv_work_num)
    TextView tv_work_num;
    @ViewInject(R.id.expandableListView)
    ExpandableListView expandableListView;
    @ViewInject(R.id.tv_change_num)
    TextView tv_change_num;
    /**
     * The three chips hold the names of the first, second and third picks. changeCountInfo reads
     * their visibility, not their text, to decide which chip the next pick fills.
     */
    @ViewInject(R.id.te_chiose1)
    TextView te_chiose1;
    @ViewInject(R.id.te_chiose2)
    TextView te_chiose2;
    @ViewInject(R.id.te_chiose3)
    TextView te_chiose3;
    /**
     * ll_listInfo (the chips) and ll_tip are shown in turn: the chips while at least one pick
     * exists, the tip when there is none.
     */
    @ViewInject(R.id.ll_listInfo)
    LinearLayout ll_listInfo;
    @ViewInject(R.id.ll_tip)
    LinearLayout ll_tip;
    @ViewInject(R.id.tv_change_title)
    TextView tv_change_title;

    /**
     * Top-level entries from the presenter, indexed by group position in the adapter. It starts
     * empty and is replaced in onLoadResult.
     */
    private List<MajorBean> majorobj;
    private ChildrenByParentIdZYPresenter childrenPresenter;
    /**
     * The clicked child's nested list, kept so onActivityResult can remove the header entry
     * inserted at index 0 before the child screen opened.
     */
    private List<MajorBean.ChildredBeanX.ChildredBean> childred;
    private MajorBean.ChildredBeanX.ChildredBean childredBean;

    /**
     * Keyed by the concatenated group and child position. Entries are only ever added, and the
     * child view checks only whether a key is present, so the map that holds a tag decides which
     * label slot the row uses.
     */
    private Map<String, Boolean> mapMajor = new ArrayMap<>();
    private Map<String, Boolean> mapMajor2 = new ArrayMap<>();
    private Map<String, Boolean> mapMajor3 = new ArrayMap<>();


    /**
     * count is the number of current picks and countNum is the limit from the caller. newCount is
     * read back from the child screen's result.
     */
    private int count = 0, newCount = 0, countNum = 0;
    /**
     * Three (group, child) slots for the rows tied to the first, second and third pick, where -1
     * means empty. The click handler fills the first empty slot, and getGroupView/getChildView
     * overwrite the slots from code_value prefixes.
     */
    private int group = -1;
    private int group1 = -1;
    private int group2 = -1;
    private int child = -1;
    private int child1 = -1;
    private int child2 = -1;
    public boolean isSelectState = false;
    /**
     * The count labels of the rows bound to the three slots, reused when a later bind shows the
     * "已选项" marker.
     */
    private TextView textView1 = null;
    private TextView textView2 = null;
    private TextView textView3 = null;

    /**
     * Comma-prefixed lists such as ",A01,B02" and ",name1,name2", where the n-th name belongs to
     * the n-th code; backCount relies on that pairing when it splits both.
     */
    private String code_value = null;
    private String code_name = null;
    /**
     * Per-group checked state; getGroupView writes the bound group's entry on each bind.
     */
    private Map<Integer, Boolean> groupMap = new android.util.ArrayMap<>();
    /**
     * Set by getChildView for the row being bound, telling whether its three-character code prefix
     * matches the first, second or third pick.
     */
    private boolean flag = false;
    private boolean flag1 = false;
    private boolean flag2 = false;
    /**
     * Holds the checked state of the group bound most recently; getGroupView reads it right after
     * setting it to choose the checkbox background.
     */
    private boolean isGroupFlag = false;
    /**
     * Name and code behind each of the three chips, used to cut that chip's pair out of code_name
     * and code_value.
     */
    private String strName = null, strName2 = null, strName3 = null;
    private String strValue = null, strValue2 = null, strValue3 = null;

    /**
     * The title bar is set up first; initLayout then reads the caller's extras and builds the
     * chips from them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initLayout();
    }

    private void initLayout() {
        // An empty list keeps majorobj non-null until onLoadResult supplies data.
        majorobj = new ArrayList<>();
        tv_change_title.setText(getString(R.string.resume_basic_yxgz));
        // typeWorkAll and gzStr carry the caller's current code and name strings. A missing gzStr
        // leaves code_name null, which backCount treats as no picks.
        code_value = getIntent().getStringExtra("typeWorkAll");
        code_name = getIntent().getStringExtra("gzStr");
        // With the default 0, the first group tick raises count to 1, which exceeds the limit and
        // is undone with the toast.
        countNum = getIntent().getIntExtra("countNum", 0);
        tv_work_num.setText("/" + countNum);
        // initData runs inside super.onCreate, before these extras are read.
        backCount();
    }

    /**
     * The presenter is created and asked for data here, so the list fills only once onLoadResult
     * is called; the child-click handler is installed at the same time.
     */
    @Override
    public void initData() {
        super.initData();
        childrenPresenter = new ChildrenByParentIdZYPresenter(this);
        childrenPresenter.loadHY("ACA111");

        // Tapping a child row opens the child picker with the row's nested list, the current
        // strings and both counts, under request code 20. Returning true marks the click as
        // handled.
        expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            //多次点击不一样操作,这里判断是第一次点击的时候传递下标,如果是二次点击不传递点击下标

            if (group == -1 && child == -1 && group != groupPosition && child != childPosition) {
                // The first empty slot gets this position. Positions are never negative, so once a
                // slot is -1 the inequality tests always hold and only the -1 checks choose the
                // slot.
                group = groupPosition;
                child = childPosition;
            } else if (group1 == -1 && child1 == -1 && group1 != groupPosition && child1 != childPosition) {
                group1 = groupPosition;
                child1 = childPosition;
            } else if (group2 == -1 && child2 == -1 && group2 != groupPosition && child2 != childPosition) {
                group2 = groupPosition;
                child2 = childPosition;
            }
            // A header entry copying the clicked row's code and name.
            childredBean = new MajorBean.ChildredBeanX.ChildredBean();
            //获取上个对象的code_value和code_name放到childred
            childredBean.code_value = majorobj.get(groupPosition).children.get(childPosition).code_value;
            childredBean.code_name = majorobj.get(groupPosition).children.get(childPosition).code_name;
            // childred refers to the clicked row's own nested list. The header is added at its
            // front, so it must be removed again in onActivityResult, or each tap would stack
            // another header.
            childred = majorobj.get(groupPosition).children.get(childPosition).children;
            //添加对象到集合
            childred.add(0, childredBean);
            Intent intent = new Intent();
            intent.setClass(this, ResumeWorkTypeChildActivity.class);
            intent.putExtra("childList", (Serializable) childred);
            intent.putExtra("code_name", code_name);
            intent.putExtra("code_value", code_value);
            intent.putExtra("count", count);
            intent.putExtra("countNum", countNum);
            // Request code 20 is the one onActivityResult checks.
            startActivityForResult(intent, 20);
            myBase.notifyDataSetChanged();
            return true;
        });
    }

    /**
     * Hides the unused title-bar items. The left text acts as back, so the result is always
     * returned through onBackPressed.
     */
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.typeWork));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    /**
     * Returns the current strings to the caller under result code 20 on every back press, whether
     * or not anything changed.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("code_value", code_value);
        intent.putExtra("code_name", code_name);
        setResult(20, intent);
        super.onBackPressed();
    }

    /**
     * For request 20, the header is removed first, then the child screen's strings and count are
     * adopted and the chips are rebuilt from them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {
            // Undoes the childred.add(0, ...) from the click handler, which assumes childred still
            // points at that same list.
            childred.remove(0);
            // A missing extra makes the string null and the count 0.
            code_name = data.getStringExtra("code_name");
            code_value = data.getStringExtra("code_value");
            count = data.getIntExtra("count", 0);
            newCount = data.getIntExtra("newCount", 0);
            tv_change_num.setText(count + "");
            Log.e("----2", code_name + "=" + code_value + "=" + count + "==" + newCount);
            // backCount re-splits the new strings, so the chips follow whatever the child screen
            // returned.
            backCount();
        }
    }


    /**
     * A tap on a chip removes that pick: its ",code" from code_value, its ",name" from code_name,
     * one from count, and the chip is hidden. Example: with ",A01,B02" and chip 1 holding A01, the
     * string becomes ",B02" and count goes from 2 to 1.
     */
    @Event(value = {R.id.te_chiose1, R.id.te_chiose2, R.id.te_chiose3},
            type = View.OnClickListener.class)
    private void onClickTV(View view) {
        code_value.replace(",", "");
        switch (view.getId()) {
            case R.id.te_chiose1:
                count--;
                // String.replace removes every occurrence of the text, and the leading comma ties
                // the match to the start of a pick.
                code_value = code_value.replace("," + strValue, "");
                // Names are removed by the chip's displayed text rather than by strName, so the
                // chip text and code_name must stay in step.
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
            default:
                break;
        }
        tv_change_num.setText(count + "");
        // When the last name is gone, all chips are hidden and the tip is shown instead.
        if (TextUtils.isEmpty(code_name)) {
            ll_tip.setVisibility(View.VISIBLE);
            ll_listInfo.setVisibility(View.GONE);
            te_chiose1.setVisibility(View.GONE);
            te_chiose2.setVisibility(View.GONE);
            te_chiose3.setVisibility(View.GONE);
        }
        myBase.notifyDataSetChanged();
    }

    //使用从未体现中跳转进来的对象中数据,对它进行解析加载
    private void backCount() {
        // Rebuilds count and the chips from code_name and code_value. Spaces are dropped, then
        // both strings are split on commas. The leading comma yields an empty first element, so
        // picks start at index 1. Example: ",A01,B02" splits to ["", "A01", "B02"], length 3,
        // giving count 2 with chips 1 and 2 shown.
        if (!TextUtils.isEmpty(code_name)) {
            code_name = code_name.replace(" ", "");
            code_value = code_value.replace(" ", "");
            // code_value must split into at least as many parts as code_name, because ss1 is read
            // at the same indexes.
            String[] ss = code_name.split(",");
            String[] ss1 = code_value.split(",");
            Log.e("code-=-=-=",ss.length+"=-=="+code_name);
            // Only one to three picks are laid out; any other split length leaves count and the
            // chips as they were.
            if (ss.length == 2) {
                count = 1;
                strName = ss[1] == null ? "" : ss[1];
                strValue = ss1[1] == null ? "" : ss1[1];
                te_chiose1.setText("" + strName);
                te_chiose2.setText("");
                te_chiose3.setText("");
                te_chiose1.setVisibility(View.VISIBLE);
                te_chiose2.setVisibility(View.GONE);
                te_chiose3.setVisibility(View.GONE);
            } else if (ss.length == 3) {
                count = 2;
                strName = ss[1];
                strValue = ss1[1];
                te_chiose1.setText("" + strName);
                te_chiose1.setVisibility(View.VISIBLE);
                strName2 = ss[2];
                strValue2 = ss1[2];
                te_chiose2.setText("" + strName2);
                te_chiose2.setVisibility(View.VISIBLE);
                te_chiose3.setText("");
                te_chiose3.setVisibility(View.GONE);
            } else if (ss.length == 4) {
                count = 3;
                strName = ss[1];
                strValue = ss1[1];
                te_chiose1.setText("" + strName);
                te_chiose1.setVisibility(View.VISIBLE);
                strName2 = ss[2];
                strValue2 = ss1[2];
                te_chiose2.setText("" + strName2);
                te_chiose2.setVisibility(View.VISIBLE);
                strName3 = ss[3];
                strValue3 = ss1[3];
                te_chiose3.setText("" + strName3);
                te_chiose3.setVisibility(View.VISIBLE);
            }
        }
        // A zero count, including the case where code_name is null or empty and count is still 0,
        // shows the tip and clears every chip.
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
        tv_change_num.setText(count + "");
        myBase.notifyDataSetChanged();
    }

    /**
     * 进行跟新精选描述
     *
     * @param count1 长度
     * @param name   所选项的名称
     * @param value  所选项的id
     */
    private void changeCountInfo(int count1, String name, String value) {
        // Runs after a group tick has already appended the new pair to both strings and raised
        // count. It finds the free chips from their visibility and fills one, or it replaces
        // earlier picks whose leading character matches, adjusting count and the strings when it
        // drops them. first and second are the first character and the three-character prefix of
        // the first code; the other slices take the same from offsets 7 and 14.
        String first = null, second = null, second1 = null, third = null, third1 = null;
        if (!TextUtils.isEmpty(code_value)) {
            String strTemp = code_value.replace(",", "");
            Log.e("-----countcode_value", code_value);
            // Offsets 7 and 14 are where the second and third codes begin when each code is seven
            // characters long. Three such codes strip to 21 characters and take the last branch,
            // so third1 is the first character of the newest code.
            if (strTemp.length() > 0 && strTemp.length() <= 7) {
                first = strTemp.substring(0, 1);
                second = strTemp.substring(0, 3);
            } else if (strTemp.length() > 6 && strTemp.length() < 15) {
                //获取标识位
                first = strTemp.substring(0, 1);
                second = strTemp.substring(0, 3);
                second1 = strTemp.substring(7, 8);
                third = strTemp.substring(7, 10);
            } else if (strTemp.length() > 15) {
                first = strTemp.substring(0, 1);
                second = strTemp.substring(0, 3);
                second1 = strTemp.substring(7, 8);
                third = strTemp.substring(7, 10);
                third1 = strTemp.substring(14, 15);
            }
        }
        // Nothing is laid out when no pick remains.
        if (count <= 0) {
            return;
        }
        int visibilityOne = te_chiose1.getVisibility();
        int visibilityTwo = te_chiose2.getVisibility();
        int visibilityThree = te_chiose3.getVisibility();
        Log.e("-----count", first+"======"+second1+"======"+third1);
        // When chip 1 is hidden, whatever the other chips show, the new pick goes into chip 1 and
        // the chip area replaces the tip.
        if ((visibilityOne == View.GONE && visibilityTwo == View.GONE && visibilityThree == View.GONE)
                || (visibilityOne == View.GONE && visibilityTwo == View.VISIBLE && visibilityThree == View.VISIBLE)
                || (visibilityOne == View.GONE && visibilityTwo == View.GONE && visibilityThree == View.VISIBLE)
                || (visibilityOne == View.GONE && visibilityTwo == View.VISIBLE && visibilityThree == View.GONE)) {
            ll_tip.setVisibility(View.GONE);
            ll_listInfo.setVisibility(View.VISIBLE);
            te_chiose1.setVisibility(View.VISIBLE);
            strValue = value;
            strName = name;
            te_chiose1.setText(strName);
        } else if ((visibilityOne == View.VISIBLE && visibilityTwo == View.GONE && visibilityThree == View.GONE)
                || (visibilityOne == View.VISIBLE && visibilityTwo == View.GONE && visibilityThree == View.VISIBLE)) {
            // With one earlier pick, if the new code shares the earlier code's first character but
            // not its three-character prefix, the earlier pick is dropped, the strings are reset
            // to the new pair only, and count becomes 1; otherwise chip 2 takes the new pick.
            // Example: ",A010000,A020000" gives first A, second1 A, second A01 and third A02, so
            // A02 replaces A01.
            if (first.equals(second1)&&!second.equals(third)) {
                code_value = "," + value;
                code_name = "," + name;
                count = 1;
                strValue = value;
                strName = name;
                te_chiose1.setText(strName);
                te_chiose2.setVisibility(View.GONE);
            } else {
                te_chiose2.setVisibility(View.VISIBLE);
                strValue2 = value;
                strName2 = name;
                te_chiose2.setText(strName2);
            }
        } else if (visibilityOne == View.VISIBLE && visibilityTwo == View.VISIBLE && visibilityThree == View.GONE) {
            // With two earlier picks, third1 is the new code's first character. If it matches both
            // earlier codes, both are cut from the strings, chip 1 shows the new pick and count
            // drops by 2. If it matches one of them, one chip's pair is cut, that chip shows the
            // new pick and count drops by 1. If it matches neither, chip 3 takes the new pick.
            if (first.equals(third1)&&second1.equals(third1)) {
                code_value = code_value.replace("," + strValue + "," + strValue2, "");
                code_name = code_name.replace("," + strName + "," + strName2, "");
                strValue = value;
                strName = name;
                count = count - 2;
                te_chiose1.setText(strName);
                te_chiose2.setVisibility(View.GONE);
                te_chiose3.setVisibility(View.GONE);
            } else if (first.equals(third1)) {
                // Chip 1 is replaced when its stored code starts with the new code's first
                // character; otherwise chip 2 is replaced.
                if (strValue.substring(0, 1).equals(third1)) {
                    code_value = code_value.replace("," + strValue, "");
                    code_name = code_name.replace("," + strName, "");
                    strValue = value;
                    strName = name;
                    te_chiose1.setText(strName);
                    Log.e("4444", strValue + "==" + strName);
                } else {
                    code_value = code_value.replace("," + strValue2, "");
                    code_name = code_name.replace("," + strName2, "");
                    strValue2 = value;
                    strName2 = name;
                    te_chiose2.setText(strName2);
                    Log.e("33333", strValue2 + "==" + strName2);
                }
                count = count - 1;
            } else if (second1.equals(third1)) {
                // Here chip 2 is replaced when its stored code starts with the new code's first
                // character; otherwise chip 1 is replaced.
                if (strValue2.substring(0, 1).equals(third1)) {
                    code_value = code_value.replace("," + strValue2, "");
                    code_name = code_name.replace("," + strName2, "");
                    strValue2 = value;
                    strName2 = name;
                    te_chiose2.setText(strName2);
                    Log.e("22222", strValue2 + "==" + strName2);
                } else {
                    code_value = code_value.replace("," + strValue, "");
                    code_name = code_name.replace("," + strName, "");
                    strValue = value;
                    strName = name;
                    te_chiose1.setText(strName);
                    Log.e("1111", strValue + "==" + strName);
                }
                count = count - 1;
            } else {
                strValue3 = value;
                strName3 = name;
                te_chiose3.setVisibility(View.VISIBLE);
                te_chiose3.setText(strName3);
            }
        }
        Log.e("code-2", code_name);
        // count may have dropped above, so the number and the list are refreshed here.
        tv_change_num.setText(count + "");
        myBase.notifyDataSetChanged();
    }

    //改变描述值
    private void changeCountOut(int count1, String name) {
        // Runs after a group untick has already cut the pair from both strings and lowered count.
        // It hides the first chip whose text equals the removed name, ignoring case, and clears
        // that chip's stored pair.
        String hy1 = te_chiose1.getText().toString().trim();
        String hy2 = te_chiose2.getText().toString().trim();
        String hy3 = te_chiose3.getText().toString().trim();
        Log.e("code-1", hy1 + "==" + hy2 + "==" + hy3 + "-=-=" + name + "===" + code_name);
        // An empty code_value means no pick is left, so every chip is hidden and the tip is shown.
        if (TextUtils.isEmpty(code_value)) {
            ll_tip.setVisibility(View.VISIBLE);
            ll_listInfo.setVisibility(View.GONE);
            te_chiose1.setVisibility(View.GONE);
            te_chiose2.setVisibility(View.GONE);
            te_chiose3.setVisibility(View.GONE);
        } else {
            if (hy1.equalsIgnoreCase(name)) {
                te_chiose1.setVisibility(View.GONE);
                strValue = "";
                strName = "";
                te_chiose1.setText("");
            } else if (hy2.equalsIgnoreCase(name)) {
                te_chiose2.setVisibility(View.GONE);
                strName2 = "";
                strValue2 = "";
                te_chiose2.setText("");
            } else if (hy3.equalsIgnoreCase(name)) {
                te_chiose3.setVisibility(View.GONE);
                strValue3 = "";
                strName3 = "";
                te_chiose3.setText("");
            }
        }
        // Shows the count passed in, which the caller has already floored at 0.
        tv_change_num.setText(count1 + "");
        myBase.notifyDataSetChanged();
    }

    /**
     * Group rows are the entries of majorobj and child rows are their children. Each group row has
     * a checkbox that adds or removes that group as a pick, and each child row may show a "已选项"
     * label when its code prefix matches a pick.
     */
    BaseExpandableListAdapter myBase = new BaseExpandableListAdapter() {
        //子节点(一级),child代表一级对象类型
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return majorobj.get(groupPosition).children;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        //返回子条目的数量
        @Override
        public int getChildrenCount(int groupPosition) {
            return majorobj.get(groupPosition).children.size();
        }

        //一级分类,group代指一级对象
        @Override
        public Object getGroup(int groupPosition) {
            return majorobj;
        }

        //一级数量
        @Override
        public int getGroupCount() {
            return majorobj.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        // Each bind re-derives the group's checked state from code_value and installs a new click
        // listener bound to this position's item, so a recycled view never keeps an earlier
        // group's listener.
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolderCity holder;
            // A new row is inflated only when no recycled view is offered, and its holder is
            // stored as the view's tag.
            if (convertView == null) {
                convertView = View.inflate(ResumeTypeWorkActivity.this, R.layout.item_type_work_list_change, null);
                holder = new ViewHolderCity(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderCity) convertView.getTag();
            }
            MajorBean item = majorobj.get(groupPosition);
            if (!TextUtils.isEmpty(code_value)) {
                // A group counts as picked when its code appears anywhere in code_value by plain
                // substring search; for example, ",A010000" checks the group coded A010000.
                if (code_value.indexOf(item.code_value) != -1) {
                    groupMap.put(groupPosition, true);
                    holder.iv_checkbox.setChecked(true);
                    isGroupFlag = true;
                } else {
                    groupMap.put(groupPosition, false);
                    holder.iv_checkbox.setChecked(false);
                    isGroupFlag = false;
                }
            } else {
                groupMap.put(groupPosition, false);
                holder.iv_checkbox.setChecked(false);
                isGroupFlag = false;
            }

            // Unticking lowers count (floored at 0), cuts the group's pair from both strings, then
            // changeCountOut hides its chip.
            holder.ll_ischeck.setOnClickListener(v -> {
                if (holder.iv_checkbox.isChecked()) {
                    count--;
                    if (count <= 0) {
                        count = 0;
                    }
                    code_value = code_value.replace("," + item.code_value, "");
                    code_name = code_name.replace("," + item.code_name, "");
                    groupMap.put(groupPosition, false);
                    holder.iv_checkbox.setBackgroundResource(R.drawable.shape_oval_hui);
                    holder.iv_checkbox.setChecked(false);
                    isGroupFlag = false;
                    changeCountOut(count, item.code_name);
                } else {
                    // Ticking raises count first and rolls it back with a toast if it would pass
                    // countNum. With countNum 3 and three picks, count becomes 4, is reset to 3,
                    // and nothing else changes.
                    count++;
                    if (count > countNum) {
                        count--;
                        ToastUtils.show("最多只能选择" + countNum + "个工种");
                        return;
                    }
                    // Null strings become empty so that the append below yields ",code" rather
                    // than "null,code".
                    if (TextUtils.isEmpty(code_value)) {
                        code_value = "";
                    }
                    if (TextUtils.isEmpty(code_name)) {
                        code_name = "";
                    }
                    code_value = code_value + "," + item.code_value;
                    code_name = code_name + "," + item.code_name;
                    holder.iv_checkbox.setBackgroundResource(R.drawable.shape_oval_blue_change);
                    groupMap.put(groupPosition, true);
                    holder.iv_checkbox.setChecked(true);
                    isGroupFlag = true;
                    // changeCountInfo runs after the append, because it reads the new code from
                    // the end of code_value.
                    changeCountInfo(count, item.code_name, item.code_value);
                }
            });
            // groupMap always holds this key after the writes above, so the background follows
            // isGroupFlag, the checked state just set.
            if (groupMap != null && groupMap.containsKey(groupPosition) && isGroupFlag) {
                holder.iv_checkbox.setBackgroundResource(R.drawable.shape_oval_blue_change);
            } else {
                holder.iv_checkbox.setBackgroundResource(R.drawable.shape_oval_hui);
            }
            // The group code's first character is compared with the first character of each picked
            // code, recording in group, group1 and group2 which group holds the first, second and
            // third pick.
            String substring = item.code_value.substring(0, 1);

            String first = null;
            String second1 = null;
            String third1 = null;

            if (!TextUtils.isEmpty(code_value)) {
                String strTemp = code_value.replace(",", "");
                if (strTemp.length() > 0 && strTemp.length() <= 7) {
                    first = strTemp.substring(0, 1);
                } else if (strTemp.length() > 6 && strTemp.length() < 15) {
                    first = strTemp.substring(0, 1);
                    second1 = strTemp.substring(7, 8);
                } else if (strTemp.length() > 15) {
                    first = strTemp.substring(0, 1);
                    second1 = strTemp.substring(7, 8);
                    third1 = strTemp.substring(14, 15);
                }
                //判断第几级的group需要显示文字
                if (substring.equals(first)) {
                    group = groupPosition;
                }
                if (substring.equals(second1)) {
                    group1 = groupPosition;
                }
                if (substring.equals(third1)) {
                    group2 = groupPosition;
                }
            }
            //group展开伸缩
            if (isExpanded) {
                holder.iconView.setImageResource(R.drawable.record_ic_less);
                holder.ll_group.setBackgroundResource(R.drawable.shape_hui_record_bg_open);
            } else {
                holder.iconView.setImageResource(R.drawable.record_ic_plus);
                holder.ll_group.setBackgroundResource(R.drawable.shape_hui_record_bg);
            }
            if (item != null) {
                holder.titleView.setText(item.code_name);
            }
            // isSelectState is public and false by default. When it is set, the arrow icon gives
            // way to a separate checkbox that the whole group row toggles.
            if (isSelectState) {
                holder.iconView.setVisibility(View.INVISIBLE);
                holder.isCheck.setVisibility(View.VISIBLE);
                holder.ll_group.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.isCheck.setChecked(!holder.isCheck.isChecked());
                    }
                });
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.isCheck.setVisibility(View.INVISIBLE);
            }
            Log.e("code-3", code_value + "===" + code_name);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        //子条目中的孩子
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Marks a child row with "已选项" when its three-character code prefix matches a picked
            // code's prefix at offset 0, 7 or 14 of the comma-stripped code_value, and records
            // that row in the child slots.
            ViewHolderWork holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ResumeTypeWorkActivity.this).inflate(R.layout.child_type_work_list, null);
                holder = new ViewHolderWork(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderWork) convertView.getTag();
            }
            MajorBean.ChildredBeanX item = majorobj.get(groupPosition).children.get(childPosition);
            if (item != null) {
                holder.tv_work_child.setText(item.code_name);
            }
            // Child codes must be at least three characters long for this prefix.
            String second = item.code_value.substring(0, 3);

            String first = null;
            String second1 = null;
            String third1 = null;
            if (TextUtils.isEmpty(code_value)) {
                holder.tv_work_count.setVisibility(View.GONE);
            } else {
                String strTemp = code_value.replace(",", "");
                if (strTemp.length() > 0 && strTemp.length() <= 7) {
                    first = strTemp.substring(0, 3);
                } else if (strTemp.length() > 7 && strTemp.length() < 15) {
                    first = strTemp.substring(0, 3);
                    second1 = strTemp.substring(7, 10);
                } else if (strTemp.length() > 15) {
                    first = strTemp.substring(0, 3);
                    second1 = strTemp.substring(7, 10);
                    third1 = strTemp.substring(14, 17);
                }
                // flag, flag1 and flag2 are rewritten on every child bind, so they describe only
                // the row being bound.
                if (second.equals(first)) {
                    flag = true;
                    child = childPosition;
                } else {
                    flag = false;
                }
                if (second.equals(second1)) {
                    flag1 = true;
                    child1 = childPosition;
                } else {
                    flag1 = false;
                }
                if (second.equals(third1)) {
                    flag2 = true;
                    child2 = childPosition;
                } else {
                    flag2 = false;
                }
                // The tag joins the two positions as text; for example, group 2 and child 5 give
                // "25".
                String countTag = groupPosition + "" + childPosition;
                // A row sitting in a recorded slot lends its count label to textView1, textView2
                // or textView3 and registers its tag in that slot's map; the label is hidden when
                // the prefix does not match.
                if (groupPosition == group && childPosition == child) {
                    textView1 = holder.tv_work_count;
                    if (!TextUtils.isEmpty(first)) {
                        if (flag) {
                            mapMajor.put(countTag, flag);
                        } else {
                            mapMajor.put(countTag, false);
                            textView1.setVisibility(View.GONE);
                        }
                    } else {
                        mapMajor.put(countTag, false);
                        textView1.setVisibility(View.GONE);
                    }
                }
                if (groupPosition == group1 && childPosition == child1) {
                    textView2 = holder.tv_work_count;
                    if (!TextUtils.isEmpty(second1)) {
                        if (flag1) {
                            mapMajor2.put(countTag, flag1);
                        } else {
                            mapMajor2.put(countTag, false);
                            textView2.setVisibility(View.GONE);
                        }
                    } else {
                        mapMajor2.put(countTag, false);
                        textView2.setVisibility(View.GONE);
                    }
                }
                if (groupPosition == group2 && childPosition == child2) {
                    textView3 = holder.tv_work_count;
                    if (!TextUtils.isEmpty(second1)) {
                        if (flag2) {
                            mapMajor3.put(countTag, flag2);
                        } else {
                            mapMajor3.put(countTag, false);
                            textView3.setVisibility(View.GONE);
                        }
                    } else {
                        mapMajor3.put(countTag, false);
                        textView3.setVisibility(View.GONE);
                    }
                }
                Log.e("count==-", count + "");
                // Only the first map that holds the tag is used. The label shows for the first
                // pick once count is positive, and for the second or third only once count is
                // above 1.
                if (mapMajor != null && mapMajor.containsKey(countTag)) {
                    if (count > 0 && flag) {
                        textView1.setVisibility(View.VISIBLE);
                        textView1.setText("已选项");
                        textView1.setTextColor(Color.parseColor("#197FEE"));
                    } else {
                        textView1.setText("");
                    }
                } else if (mapMajor2 != null && mapMajor2.containsKey(countTag)) {
                    if (count > 1 && flag1) {
                        textView2.setVisibility(View.VISIBLE);
                        textView2.setText("已选项");
                        textView2.setTextColor(Color.parseColor("#197FEE"));
                    }
                } else if (mapMajor3 != null && mapMajor3.containsKey(countTag)) {
                    if (count > 1 && flag2) {
                        textView3.setVisibility(View.VISIBLE);
                        textView3.setText("已选项");
                        textView3.setTextColor(Color.parseColor("#197FEE"));
                    }
                } else {
                    // Rows whose tag is in no slot map never show the label, which also clears it
                    // on recycled rows.
                    holder.tv_work_count.setVisibility(View.GONE);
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
     * Swaps in the loaded list, attaches the adapter and expands every group so all child rows are
     * visible at once.
     */
    @Override
    public void onLoadResult(List<MajorBean> majorBeans) {
        this.majorobj = majorBeans;
        expandableListView.setAdapter(myBase);
        for (int i = 0; i < majorBeans.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * A load failure is only shown as a toast; the list stays as it was.
     */
    @Override
    public void onError(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * Caches a child row's name and label views.
     */
    public class ViewHolderWork {
        private TextView tv_work_child, tv_work_count;

        public ViewHolderWork(View view) {
            tv_work_child = (TextView) view.findViewById(R.id.tv_work_child);
            tv_work_count = (TextView) view.findViewById(R.id.tv_work_count);
        }
    }

    /**
     * Caches a group row's views: the arrow icon, the title, both checkboxes and the two clickable
     * containers.
     */
    public class ViewHolderCity {
        private ImageView iconView;
        private TextView titleView;
        private CheckBox isCheck, iv_checkbox;
        private LinearLayout ll_group, ll_ischeck;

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
