/*
 * Lets the user tick entries from one province's child list and merges them into a running
 * selection that the caller passes in and gets back. initData reads the prior selection from the
 * intent as two parallel comma-prefixed strings (codes and names), plus the running total and the
 * limit. backCount then shows up to three removable labels (te_chiose1..3) for that selection. Row
 * clicks in the adapter and label clicks edit the strings, the counters and the label fields, with
 * addCityAndDisInfoChiose, changeCountInfo and changeCountOut keeping labels and strings in step,
 * and each edit refreshes the list. onBackPressed returns the edited strings and counters with
 * result code 22.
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
import lorderel.wangxin.com.lorderel.bean.users.ProvinceAndCityBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;

/**
 * 描述：选择省市界面
 *
 */
@ContentView(R.layout.activity_list_city)
public class ResumeProvinceAndCtiyChildActivity extends OldActivity {

    @ViewInject(R.id.listview_city)
    ListView listview;
    /**
     * Rows shown in the list, read from the "childList" extra; the first element's code is also
     * the reference for province matching in initData and for the drop-other-selections rules in
     * addCityAndDisInfoChiose.
     */
    private List<ProvinceAndCityBean.ChildrenBeanX.ChildrenBean> childred;
    /**
     * Label N shows the selection held in strName/strValue (N=1), strName2/strValue2 or
     * strName3/strValue3.
     */
    @ViewInject(R.id.te_chiose1)
    TextView te_chiose1;
    @ViewInject(R.id.te_chiose2)
    TextView te_chiose2;
    @ViewInject(R.id.te_chiose3)
    TextView te_chiose3;
    /**
     * Total number of selected items in the whole selection, not just this list; it starts from
     * the "count" extra and is checked against countNum before each add.
     */
    private int count = 0;
    /**
     * Net adds minus removals made on this screen, returned as "newCount".
     */
    private int newCount = 0;
    /**
     * Set to 1 when initData finds this province's own code in the prior selection.
     */
    private int oldCount = 0;
    /**
     * Upper limit for count, from the "countNum" extra; shown after a slash next to the live
     * count.
     */
    private int countNum = 0;
    /**
     * Selected codes, each preceded by a comma (for example ",110105,120101"), so split(",") gives
     * an empty first element and items start at index 1; code_name holds the matching names in the
     * same order.
     */
    private String code_value = "";
    private String code_name = "";
    //省
    private String proNameStr = "";
    /**
     * Province-level code and name found in the prior selection; a later pick of any row replaces
     * it in the strings.
     */
    private String proValueStr = "";

    /**
     * Name and code behind label 1, cleared to "" when that label is removed; the 2 and 3 fields
     * back the other labels the same way.
     */
    private String strName ="";
    private String strName2 = "";
    private String strName3 = "";

    private String  strValue = "";
    private String  strValue2 = "";
    private String  strValue3 = "";
    @ViewInject(R.id.tv_change_num)
    TextView tv_change_num;
    @ViewInject(R.id.tv_fixed_num)
    TextView tv_fixed_num;
    @ViewInject(R.id.ll_listInfo)
    LinearLayout ll_listInfo;
    @ViewInject(R.id.ll_tip)
    LinearLayout ll_tip  ;
    private boolean isGroupFlag = false;
    /**
     * Tick state per row position, written in getView and by row clicks; it decides whether a
     * row's checkbox is visible at the end of getView.
     */
    private Map<Integer ,Boolean > map =new ArrayMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        // backCount reads count, code_name and code_value, which initData fills from the intent,
        // so it has to run after those fields are set.
        backCount();
    }
    /**
     * Reads the caller's selection and limits, binds the adapter, then looks for this province's
     * own code among up to three prior selections. The province code is the first child's code
     * with its first three characters kept and "000" appended: "110105" gives "110000". Positions
     * 1, 2, 3 are tried in that order and only the first match is kept; split lengths other than 2
     * to 4 leave proValueStr empty.
     */
    @Override
    public void initData() {
        super.initData();
        code_name =  getIntent().getStringExtra("code_name");
        code_value =  getIntent().getStringExtra("code_value");
        count = getIntent().getIntExtra("count", 0);
        countNum = getIntent().getIntExtra("countNum", 0);
        tv_fixed_num.setText("/" + countNum );
        newCount = 0;
        childred = (List<ProvinceAndCityBean.ChildrenBeanX.ChildrenBean>) getIntent().getSerializableExtra("childList");
        listview.setAdapter(myBaseAdapter);
        String array_code_value[];
        String array_code_name[];
        // childred.get(0) requires a non-empty child list.
        String type_code_value = childred.get(0).code_value;
        String type_code_proString = type_code_value.substring(0, 3) + "000";
        //之前的选择中如有本省的省级编码,则记下它
        if (!TextUtils.isEmpty(code_value)) {
            array_code_value = code_value.split(",");
            array_code_name = code_name.split(",");
            Log.e("---spitCode", array_code_value.length + "");
            if (array_code_value.length == 2) {
                if (array_code_value[1].equals(type_code_proString)) {
                    proValueStr = array_code_value[1];
                    proNameStr = array_code_name[1];
                    oldCount = 1;
                }
            } else if (array_code_value.length == 3) {
                String value2 = array_code_value[2];
                if (array_code_value[1].equals(type_code_proString)) {
                    proValueStr = array_code_value[1];
                    proNameStr = array_code_name[1];
                    oldCount = 1;
                } else if (value2.equals(type_code_proString)) {
                    proValueStr = array_code_value[2];
                    proNameStr = array_code_name[2];
                    oldCount = 1;
                }
            } else if (array_code_value.length == 4) {
                String value3 = array_code_value[3];
                String value2 = array_code_value[2];
                if (array_code_value[1].equals(type_code_proString)) {
                    proValueStr = array_code_value[1];
                    proNameStr = array_code_name[1];
                    oldCount = 1;
                } else if (value2.equals(type_code_proString)) {
                    proValueStr = array_code_value[2];
                    proNameStr = array_code_name[2];
                    oldCount = 1;
                } else if (value3.equals(type_code_proString)) {
                    proValueStr = array_code_value[3];
                    proNameStr = array_code_name[3];
                    oldCount = 1;
                }
            }
        }
    }

    //列表显示
    private void backCount() {
        // Shows the incoming count and fills labels by split length: ",a" shows one label, ",a,b"
        // two, ",a,b,c" three. Other lengths fill no label, but any non-empty code_name still
        // swaps the tip for the label area.
        tv_change_num.setText(count+"");
        if (!TextUtils.isEmpty(code_name)) {
            String[] array_code_name = code_name.split(",");
            String[] array_code_value = code_value.split(",");
            if (array_code_name.length == 2) {
                strName = array_code_name[1] == null ? "" : array_code_name[1];
                strValue = array_code_value[1] == null ? "" : array_code_value[1];
                te_chiose1.setText("" + strName);
                te_chiose2.setText("");
                te_chiose3.setText("");
                te_chiose1.setVisibility(View.VISIBLE);
                te_chiose2.setVisibility(View.GONE);
                te_chiose3.setVisibility(View.GONE);
            } else if (array_code_name.length == 3) {
                strName = array_code_name[1];
                strValue = array_code_value[1];
                te_chiose1.setText("" + strName);
                te_chiose1.setVisibility(View.VISIBLE);
                strName2 = array_code_name[2];
                strValue2 = array_code_value[2];
                te_chiose2.setText("" + strName2);
                te_chiose2.setVisibility(View.VISIBLE);
                te_chiose3.setText("");
                te_chiose3.setVisibility(View.GONE);
            } else if (array_code_name.length == 4) {
                strName = array_code_name[1];
                strValue = array_code_value[1];
                te_chiose1.setText("" + strName);
                te_chiose1.setVisibility(View.VISIBLE);
                strName2 = array_code_name[2];
                strValue2 = array_code_value[2];
                te_chiose2.setText("" + strName2);
                te_chiose2.setVisibility(View.VISIBLE);
                strName3 = array_code_name[3];
                strValue3 = array_code_value[3];
                te_chiose3.setText("" + strName3);
                te_chiose3.setVisibility(View.VISIBLE);
            }
            ll_listInfo.setVisibility(View.VISIBLE);
            ll_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Removing a label drops its code (from the stored value) and its name (from the label text)
     * out of both strings and lowers both counters.
     */
    @Event(value = {R.id.te_chiose1, R.id.te_chiose2, R.id.te_chiose3,},
            type = View.OnClickListener.class)
    private void onClickTV(View v) {
        switch (v.getId()) {
            case R.id.te_chiose1:

                count = count - 1;
                newCount = newCount - 1;
                code_value = code_value.replace("," + strValue, "");
                code_name = code_name.replace("," + te_chiose1.getText().toString(), "");
                te_chiose1.setVisibility(View.GONE);
                strValue = "";
                strName = "";
                break;
            case R.id.te_chiose2:
                code_value = code_value.replace("," + strValue2, "");
                code_name = code_name.replace("," + te_chiose2.getText().toString(), "");
                count = count - 1;
                newCount = newCount - 1;
                te_chiose2.setVisibility(View.GONE);
                strValue2 = "";
                strName2 = "";
                break;
            case R.id.te_chiose3:
                code_value = code_value.replace("," + strValue3, "");
                code_name = code_name.replace("," + te_chiose3.getText().toString(), "");
                count = count - 1;
                newCount = newCount - 1;
                te_chiose3.setVisibility(View.GONE);
                strValue3 = "";
                strName3 = "";
                break;
        }
        // With no name left, the tip returns and all label fields are cleared, so the next add
        // lands in label 1 again.
        if (TextUtils.isEmpty(code_name)){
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
        // Re-runs getView so rows whose code left code_value lose their tick.
        myBaseAdapter.notifyDataSetChanged();
    }

    //头部显示
    private void headBarShow() {
        // The left title text goes through onBackPressed, so the edited selection is returned from
        // the header too.
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener((v)->{
            onBackPressed();
        });
        titleLefttv.setText(getString(R.string.back));
        titleCentertv.setText(getString(R.string.typeProvince));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    //返回
    @Override
    public void onBackPressed() {
        // setResult must come before super.onBackPressed, which finishes the activity; otherwise
        // the caller would not receive the counters and both strings.
        Intent intent = new Intent();
        intent.putExtra("count", count);
        intent.putExtra("newCount", newCount);
        intent.putExtra("code_value", code_value);
        intent.putExtra("code_name", code_name);
        setResult(22, intent);
        super.onBackPressed();
    }


    /**
     * Each row's tick is derived from code_value on every bind, and its click handler edits the
     * same shared fields as the labels.
     */
    BaseAdapter myBaseAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return childred.size();
        }

        @Override
        public Object getItem(int position) {
            return childred == null ? null : childred;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            if (null == view) {
                // Views are recycled, so every state-dependent property is set again below, not
                // only on inflate.
                view = View.inflate(ResumeProvinceAndCtiyChildActivity.this, R.layout.child_type_work, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.province_city.setText(childred.get(i).code_name);
            if (!TextUtils.isEmpty(code_value)) {
                // indexOf is a substring test: a row is ticked when its code appears anywhere in
                // code_value. With code_value empty this block is skipped and the recycled tick
                // stays, but the checkbox is hidden at the end.
                if (code_value.indexOf(childred.get(i).code_value) != -1) {
                    map.put(i ,true);
                    viewHolder.ischeck.setChecked(true);
                    viewHolder.ischeck.setVisibility(View.VISIBLE);
                    isGroupFlag = true;
                }else {
                    map.put(i ,false);
                    viewHolder.ischeck.setChecked(false);
                    viewHolder.ischeck.setVisibility(View.GONE);
                    isGroupFlag = false;
                }
            }
            // With nothing selected the tick is cleared whatever code_value holds.
            if (count == 0) {
                viewHolder.ischeck.setChecked(false);
            }
            viewHolder.ll_ischeck.setOnClickListener((v) -> {
                //让check变成反色
                if (viewHolder.ischeck.isChecked()) {
                    // Deselect: drop the row's code and name, lower both counters, then
                    // changeCountOut clears its label, or resets every label if code_value is now
                    // empty.
                    Log.e("count2", count + "");
                    count = count - 1;
                    newCount = newCount - 1;
                    viewHolder.ischeck.setVisibility(View.GONE);
                    code_value = code_value.replace("," + childred.get(i).code_value, "");
                    code_name = code_name.replace("," + childred.get(i).code_name, "");
                    map.put(i ,false);
                    viewHolder.ischeck.setChecked(false);
                    isGroupFlag = false;
                    changeCountOut(childred.get(i).code_name, childred.get(i).code_value);
                } else {
                    // The limit applies to the total: with countNum 5 and count 5 the add is
                    // refused with a toast and no state changes.
                    if (count >= countNum) {
                        ToastUtils.show("最多只能选择" + countNum + "个地址");
                        return;
                    }
                    count = count + 1;
                    newCount = newCount + 1;
                    viewHolder.ischeck.setChecked(true);
                    isGroupFlag = true ;
                    map.put(i ,true);
                    viewHolder.ischeck.setVisibility(View.VISIBLE);
                    // A missing extra leaves these null, and string concatenation would then
                    // produce "null,..."; setting "" avoids that.
                    if (TextUtils.isEmpty(code_value)){
                        code_value = "";
                    }
                    if (TextUtils.isEmpty(code_name)){
                        code_name = "";
                    }
                    Log.e("count1", count + "");
                    // The helper appends the code and name, may remove conflicting selections and
                    // lower count again, then places a label.
                    addCityAndDisInfoChiose(viewHolder.ischeck ,childred.get(i).code_name,childred.get(i).code_value);
                }
            });
            // Final visibility follows map, so a checkbox shows only while code_value is non-empty
            // and its position is marked true.
            if (map !=null && !TextUtils.isEmpty(code_value) && Boolean.TRUE.equals(map.get(i))) {
                viewHolder.ischeck.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ischeck.setVisibility(View.GONE);
            }
            // Each bound row rewrites the live count, keeping the number current after any
            // notifyDataSetChanged.
            tv_change_num.setText(count+"");
            return view;
        }
    };

    /**
     * Holds the three row views looked up once per inflated row and reused through the view tag.
     */
    public class ViewHolder {
        private TextView province_city;
        private CheckBox ischeck;
        private LinearLayout ll_ischeck;


        public ViewHolder(View view) {
            province_city = (TextView) view.findViewById(R.id.province_city);
            ischeck =  (CheckBox) view.findViewById(R.id.ischeck);
            ll_ischeck =  (LinearLayout) view.findViewById(R.id.ll_ischeck);
        }
    }

    /**
     * 描述：如果是省下面的全部,则将城市之前选择的全部去掉,如果点击了具体的市,则将具体的市添加,
     * 注意:去掉的时候原先省级别的已经被去掉了,所以this.code_value不再保留原城市值
     *
     * @param name:当前添加选择的名字
     * @param child_value:当前添加选择的编码
     */
    private void addCityAndDisInfoChiose( CheckBox jobCheck ,String name, String child_value) {
        String type_code_value = childred.get(0).code_value;
        String type_code_name = childred.get(0).code_name;
        // A remembered province code that is no longer in code_value (removed via a label or row)
        // is forgotten before use.
        if (!TextUtils.isEmpty(proValueStr) && this.code_value.indexOf("," + proValueStr) == -1) {
            proValueStr = null;
            proNameStr = null;
        }

        // A still-selected province code is replaced by the new pick: with code_value ",110000"
        // and count 1, the click raises count to 2, this branch lowers it to 1 and leaves
        // ",110105". changeCountOut runs while code_value may be empty, resetting labels before
        // changeCountInfo places the new one; only count is lowered here.
        if (!TextUtils.isEmpty(proValueStr)) {
            this.code_value = this.code_value.replace("," + proValueStr, "");
            this.code_name = this.code_name.replace("," + proNameStr, "");
            count = count - 1;
            changeCountOut(proNameStr, proValueStr);
            proValueStr = null;
            proNameStr = null;
            this.code_value = this.code_value+","+child_value;
            this.code_name = this.code_name +","+name;
            changeCountInfo(count, name, child_value);
            myBaseAdapter.notifyDataSetChanged();
            return;
        } else {
            // Otherwise any selection of the list's first entry is dropped, so ticking another row
            // unticks it.
            if (this.code_value.indexOf(type_code_value) != -1) {
                this.code_value = this.code_value.replace("," + type_code_value, "") ;
                this.code_name = this.code_name.replace("," + type_code_name, "");
                count = count - 1;
                newCount = newCount - 1;
                changeCountOut(type_code_name, type_code_value);
            }
        }

        // Picking the first entry clears each label whose code shares its first three characters:
        // with first code "110100", labels holding "110105" and "120101" lose only "110105". Only
        // label-held selections are checked, so selections without a label stay in the strings.
        if (type_code_value.equals(child_value)) {
            String type_code_proString1 = type_code_value.substring(0, 3);

            this.code_value = this.code_value +","+child_value;
            this.code_name = this.code_name+","  + name;

            if (!TextUtils.isEmpty(strName) && strValue.substring(0, 3).equals(type_code_proString1)) {
                this.code_value = this.code_value.replace("," + strValue, "");
                this.code_name = this.code_name.replace("," + strName, "");
                changeCountOut(strName, strValue);
                count = count - 1;
                newCount = newCount - 1;

            }
            if (!TextUtils.isEmpty(strName2) && strValue2.substring(0, 3).equals(type_code_proString1)) {
                count = count - 1;
                newCount = newCount - 1;
                this.code_value = this.code_value.replace("," + strValue2, "");
                this.code_name = this.code_name.replace("," + strName2, "");
                changeCountOut(strName2, strValue2);
            }
            if (!TextUtils.isEmpty(strName3) && strValue3.substring(0, 3).equals(type_code_proString1)) {
                count = count - 1;
                newCount = newCount - 1;
                this.code_value = this.code_value.replace("," + strValue3, "");
                this.code_name = this.code_name.replace("," + strName3, "");
                changeCountOut(strName3, strValue3);
            }
        } else {
            // Any other row is simply appended.
            this.code_value = this.code_value + "," + child_value;
            this.code_name = this.code_name + "," + name;
        }
        // count is passed as it stands after removals; no label is placed when it is zero or
        // below.
        changeCountInfo(count, name, child_value);
        myBaseAdapter.notifyDataSetChanged();
    }

    /***改变二次视图显示**/
    private void changeCountInfo(int count, String name, String value) {
        // Puts the new selection in the first hidden label, testing 1, then 2, then 3 by
        // visibility: with label 1 shown and label 2 hidden it goes to label 2 whatever label 3
        // shows. When all three are shown no label gets it, though it stays in code_value. Only
        // placement in label 1 swaps the tip for the label area.
        if (count <= 0) {
            return;
        }
        int showItem1 = te_chiose1.getVisibility();
        int showItem2 = te_chiose2.getVisibility();
        int showItem3 = te_chiose3.getVisibility();
        if (showItem1 == View.GONE && showItem2 == View.GONE && showItem3 == View.GONE) {
            ll_tip.setVisibility(View.GONE);
            ll_listInfo.setVisibility(View.VISIBLE);
            te_chiose1.setVisibility(View.VISIBLE);
            strValue = value;
            strName = name;
            te_chiose1.setText(strName);
        } else if (showItem1 == View.GONE && showItem2 == View.VISIBLE && showItem3 == View.VISIBLE ) {
            ll_tip.setVisibility(View.GONE);
            ll_listInfo.setVisibility(View.VISIBLE);
            te_chiose1.setVisibility(View.VISIBLE);
            strValue = value;
            strName = name;
            te_chiose1.setText(strName);
        } else if (showItem1 == View.GONE && showItem2 == View.GONE && showItem3 == View.VISIBLE ) {
            ll_tip.setVisibility(View.GONE);
            ll_listInfo.setVisibility(View.VISIBLE);
            te_chiose1.setVisibility(View.VISIBLE);
            strValue = value;
            strName = name;
            te_chiose1.setText(strName);
        }else if (showItem1 == View.GONE && showItem2 == View.VISIBLE && showItem3 == View.GONE ) {
            ll_tip.setVisibility(View.GONE);
            ll_listInfo.setVisibility(View.VISIBLE);
            te_chiose1.setVisibility(View.VISIBLE);
            strValue = value;
            strName = name;
            te_chiose1.setText(strName);
        }   else if (showItem1 == View.VISIBLE && showItem2 == View.GONE  &&showItem3 == View.GONE ) {
            te_chiose2.setVisibility(View.VISIBLE);
            strValue2 = value;
            strName2 = name;
            te_chiose2.setText(strName2);
        } else if (showItem1 == View.VISIBLE && showItem2 == View.GONE  &&showItem3 == View.VISIBLE ) {
            te_chiose2.setVisibility(View.VISIBLE);
            strValue2 = value;
            strName2 = name;
            te_chiose2.setText(strName2);
        } else if (showItem1 == View.VISIBLE && showItem2 == View.VISIBLE  &&showItem3 == View.GONE ) {
            strValue3 = value;
            strName3 = name;
            te_chiose3.setVisibility(View.VISIBLE);
            te_chiose3.setText(strName3);
        }
    }

    /**
     * 描述：改变移除的时候二级界面的三个子TextView
     *
     * @param name
     * @param value
     */
    private void changeCountOut(String name, String value) {
        String infoName1 = te_chiose1.getText().toString();
        String infoName2 = te_chiose2.getText().toString();
        String infoName3 = te_chiose3.getText().toString();
        // With code_value empty every label and field is reset and the tip shown; otherwise only
        // the first label whose text and stored code both match is hidden and cleared.
        if (TextUtils.isEmpty(this.code_value)){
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
        }else {
            if (infoName1.equals(name) && value.equals(strValue)) {
                te_chiose1.setVisibility(View.GONE);
                strValue = "";
                strName = "";
                te_chiose1.setText("");
            } else if (infoName2.equals(name) && value.equals(strValue2)) {
                te_chiose2.setVisibility(View.GONE);
                strName2 = "";
                strValue2 = "";
                te_chiose2.setText("");
            } else if (infoName3.equals(name) && value.equals(strValue3)) {
                te_chiose3.setVisibility(View.GONE);
                strValue3 = "";
                strName3 = "";
                te_chiose3.setText("");
            }
        }
        // Refresh so row ticks follow the changed code_value.
        myBaseAdapter.notifyDataSetChanged();
    }

}
