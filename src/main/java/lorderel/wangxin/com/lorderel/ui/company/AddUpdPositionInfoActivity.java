/*
 * Creates a new job posting or edits an existing one, then submits it. onCreate sets up the title
 * bar, attaches the text counters and then starts loading. If an "ecd200" extra is present it
 * loads the saved posting through CompanyPositionInfoPresenter. Otherwise it asks
 * ChildrenByParentIdPresenter for the "ECD211" tag codes. Choice fields either request a code list
 * by type, whose reply opens a picker that stores a code in a field such as workType, or open a
 * chooser activity whose reply comes back in onActivityResult. Tag taps arrive over RxBus and
 * rebuild the comma-joined ecd001_list, and saveInfo checks every field in a fixed order before
 * handing them to SavePositionInfoPresenter.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.CodevaluePostViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.LightPostViewBinder;
import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.CompanyPositionInfoBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ChildrenByParentIdPresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CompanyPositionInfoPresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.SavePositionInfoPresenter;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeProvinceAndCityActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeTypeWorkActivity;
import lorderel.wangxin.com.lorderel.utils.RxBus;

/**
 * xUtils inflates the layout and fills the ViewInject fields. The three presenter View interfaces
 * deliver their load, code-list and save replies back to this activity.
 */
@ContentView(R.layout.activity_company_position_addandupd)
public class AddUpdPositionInfoActivity extends OldActivity implements CompanyPositionInfoPresenter.View,
        ChildrenByParentIdPresenter.View, SavePositionInfoPresenter.View{
    /**
     * Free-text hiring requirements. Its watcher keeps the 200-character counter in
     * tv_position_yaoqiu up to date, and saveInfo requires it.
     */
    @ViewInject(R.id.et_pisition_yaoqiu)
    EditText et_pisition_yaoqiu;

    @ViewInject(R.id.et_position_name)
    EditText et_position_name;//岗位名称

    @ViewInject(R.id.et_position_type)
    TextView et_position_type;//岗位类型
    @ViewInject(R.id.et_position_gongzhong)
    TextView et_position_gongzhong;//工种
    @ViewInject(R.id.et_position_zsfs)
    TextView et_position_zsfs;//在深务工方式
    @ViewInject(R.id.et_position_salary)
    TextView et_position_salary;//工资待遇
    @ViewInject(R.id.et_position_xl)
    TextView et_position_xl;//学历要求
    @ViewInject(R.id.et_position_num)
    EditText et_position_num;//招聘人数
    @ViewInject(R.id.et_position_exp)
    TextView et_position_exp;//工作经验
    @ViewInject(R.id.et_position_sex)
    TextView et_position_sex;//性别要求

    @ViewInject(R.id.tv_position_yaoqiu)
    TextView tv_position_yaoqiu;//招聘要求
    @ViewInject(R.id.et_position_startTime)
    TextView et_position_startTime;//有效期开始时间
    @ViewInject(R.id.et_position_endTime)
    TextView et_position_endTime;//有效期结束时间

    @ViewInject(R.id.et_position_startYears)
    EditText et_position_startYears;//起始年龄
    @ViewInject(R.id.et_position_endYears)
    EditText et_position_endYears;//结束年龄
    @ViewInject(R.id.et_pisition_context)
    EditText et_pisition_context;//岗位描述

    @ViewInject(R.id.ll_label)
    RecyclerView mLabelListView;

    /**
     * Character counter for the description field, shown as "n/500".
     */
    @ViewInject(R.id.tv_position_num)
    TextView tv_position_num;

    @ViewInject(R.id.et_position_level)
    TextView et_position_level;//级别要求

    @ViewInject(R.id.et_position_city)
    TextView et_position_city;

    @ViewInject(R.id.et_position_address)
    EditText et_position_address;//面试地点

    @ViewInject(R.id.et_position_traffic)
    EditText et_position_traffic;//交通线路

    @ViewInject(R.id.et_position_interview_address)
    EditText et_position_interview_address;//领表地址

    /**
     * Contact person, phone and email. saveInfo requires the name, while the phone and email are
     * only checked for format when they are not empty.
     */
    @ViewInject(R.id.et_position_username)
    EditText et_position_username;
    @ViewInject(R.id.et_position_iphone)
    EditText et_position_iphone;
    @ViewInject(R.id.et_company_email)
    EditText et_company_email;

    /**
     * Rebuilt by lightShow or islightShow, depending on the mode. The RxBus handlers call
     * notifyDataSetChanged on it after they change selection flags.
     */
    private MultiTypeAdapter adapter;


    /**
     * Reply from the edit-mode load. It stays null in create mode.
     */
    private CompanyPositionInfoBean infoBean;
    private CompanyPositionInfoPresenter presenter;
    private SavePositionInfoPresenter save;
    private ChildrenByParentIdPresenter parentId;

    /**
     * Tag codes for create mode, set only from the "ECD211" reply. lightPost walks this list on
     * every tag event.
     */
    private List<CodeNameAndCodeValueBean> codeList = null;
    /**
     * Tag items for edit mode, set by initShowLinght from the loaded posting. ecd200Post walks
     * this list.
     */
    private List<CompanyPositionInfoBean.Ecd001ListBean> ecd001List = null;

    /**
     * Last date chosen in selectTime, as eight digits yyyyMMdd. The start and end pickers share
     * it, so each picker opens on whatever date was picked last.
     */
    private String birthday = null;
    private String positionIphone;
    private String positionEmail;
    /**
     * Working date for the open picker dialog. month is 1-based here, while DatePicker uses
     * 0-based months.
     */
    private int year;
    private int month;
    private int day;

    private InputMethodManager imm = null;

    /**
     * Cleared and refilled on every tag event and capped at five entries. It is the source of the
     * comma-joined ecd001_list.
     */
    private Set<String> selectedValues = new HashSet<>();//存放服务器返回编码值
    /**
     * Comma-joined selected tag codes sent on save. It is null after a tag event that leaves
     * nothing selected.
     */
    private String ecd001_list;
    /**
     * Posting id from the intent. It is null or empty in create mode and is sent unchanged on
     * save.
     */
    private String ecd200;//岗位id

    private String salaryId = null;//工资待遇id
    /**
     * adrName and adrValue keep the leading-comma form used by ResumeProvinceAndCityActivity and
     * are handed back to it when it reopens. adrStr drops that first character, and it is what
     * saveInfo checks and sends.
     */
    private String adrName = null;//外挂地址名称
    private String adrValue = null;//外挂地址编码值
    private String adrStr = null;//外挂地址编码值
    /**
     * gzName and gzId follow the same leading-comma form for ResumeTypeWorkActivity. gzStr is the
     * bare code that saveInfo checks and sends.
     */
    private String gzName = null;//外挂工种名称
    private String gzStr = null;//外挂工种编码值
    private String gzId = null;//外挂工种id


    /**
     * These fields start as empty strings and are overwritten by the pickers or by the loaded
     * posting. saveInfo requires all of them except levelId.
     */
    private String workType = "";//岗位类型
    private String xlStr = "";//学历要求
    private String expId = "";//工作经验
    private String sexId = "";//性别要求

    private String levelId = "";//级别要求
    private String zsfsStr = null;//在深务工方式
    private String yaoqiuStr = null;//招聘要求

    private String userId = null;
    private String baseinfoid = null;

    /**
     * Bus subscriptions for tag taps. Create mode registers observable and edit mode registers
     * observableBean, and onDestroy unregisters whichever one is set.
     */
    private Observable<CodeNameAndCodeValueBean> observable = null;
    private Observable<CompanyPositionInfoBean.Ecd001ListBean> observableBean = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initLayout attaches the text watchers before initNet starts any load, so text set from a
        // loaded posting also passes through those watchers.
        super.onCreate(savedInstanceState);
        headBarShow();
        initLayout();
        initNet();
    }

    private void headBarShow() {
        // The title bar views come from OldActivity. The left text goes back, and the right text
        // labelled 保存 runs saveInfo.
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener((v) -> {
            onBackPressed();
        });
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.position_bar_title));
        titleRighttv.setVisibility(View.VISIBLE);
        titleRighttv.setText("保存");
        titleRighttv.setOnClickListener((v) -> {
            saveInfo();
        });
        titleRightivCommunity.setVisibility(View.GONE);
    }

    private void initNet() {
        // parentId is created before the branch because create mode uses it right away, and both
        // modes use it later for the picker code lists.
        parentId = new ChildrenByParentIdPresenter(this);
        ecd200 = getIntent().getStringExtra("ecd200");
        presenter = new CompanyPositionInfoPresenter(this);
        // A non-empty ecd200 means edit mode, where the reply arrives in
        // onLoadResult(CompanyPositionInfoBean). Otherwise the tag codes arrive in
        // onLoadResult(List, String) with type "ECD211".
        if (!TextUtils.isEmpty(ecd200)) {
            presenter.load(ecd200);
        } else {
            parentId.loadShow("ECD211");
        }
    }
    /**
     * 根据ECD200请求岗位编码值
     */
    private void islightShow() {
        // Edit-mode tag grid. It binds ecd001List through LightPostViewBinder in four columns and
        // then subscribes to tag taps.
        adapter = new MultiTypeAdapter();
        adapter.register(CompanyPositionInfoBean.Ecd001ListBean.class, new LightPostViewBinder());
        adapter.setItems(ecd001List);

        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every element of ecd001List is an Ecd001ListBean, so each tag takes one of the
                // four spans.
                return ecd001List.get(position) instanceof CompanyPositionInfoBean.Ecd001ListBean ? 1 : 4;
            }
        });
        mLabelListView.setLayoutManager(manager);
        mLabelListView.setAdapter(adapter);
        // The subscription is made after the adapter is set, because its handler calls
        // adapter.notifyDataSetChanged.
        ecd200Post();
    }

    /**
     * 正常请求 岗位编码值
     */
    private void lightShow() {
        // Create-mode tag grid. It binds codeList through CodevaluePostViewBinder in four columns,
        // and lightPost subscribes to taps right after it.
        adapter = new MultiTypeAdapter();
        adapter.register(CodeNameAndCodeValueBean.class, new CodevaluePostViewBinder());
        adapter.setItems(codeList);

        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return codeList.get(position) instanceof CodeNameAndCodeValueBean ? 1 : 4;
            }
        });
        mLabelListView.setLayoutManager(manager);
        mLabelListView.setAdapter(adapter);
    }

    private void lightPost() {
        // Each bus event runs the handler on the main thread, which rebuilds the selection from
        // the flags held in codeList.
        observable = RxBus.singleton().register(CodeNameAndCodeValueBean.class);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(homeNumberBean -> {
                    ecd001_list = null;
                    if (selectedValues != null) {
                        selectedValues.clear();
                    }
                    for (CodeNameAndCodeValueBean codeNameAndCodeValueBean : codeList) {
                        // Taken together, these branches keep an item at "1" only if it is already
                        // "1" and set any other value to "0". The flag on the event itself does
                        // not change the result.
                        if (homeNumberBean.selected.equals("1") && codeNameAndCodeValueBean.selected.equals("1")) {
                            codeNameAndCodeValueBean.selected = "1";
                        } else if (homeNumberBean.selected.equals("0") && codeNameAndCodeValueBean.selected.equals("1")) {
                            codeNameAndCodeValueBean.selected = "1";
                        } else {
                            codeNameAndCodeValueBean.selected = "0";
                        }
                        // Example: if seven items are flagged "1", the first five in list order go
                        // into the set, and the sixth and seventh are reset to "0" with a toast
                        // for each.
                        if (codeNameAndCodeValueBean.selected.equals("1")) {
                            // The check runs before adding, so at most five codes are collected.
                            // A further selected tag is unflagged and a toast is shown.
                            if (selectedValues.size() >= 5) {
                                ToastUtils.show("企业福利选择不能超过5个");
                                codeNameAndCodeValueBean.selected = "0";
                                continue;
                            }
                            selectedValues.add(codeNameAndCodeValueBean.code_value);
                        }
                    }
                    // The set is joined in HashSet iteration order, so the order of codes in
                    // ecd001_list need not follow the list order.
                    for (String value : selectedValues) {
                        if (selectedValues.size() > 5) {
                            return;
                        }
                        if (TextUtils.isEmpty(ecd001_list)) {
                            ecd001_list = value;
                        } else {
                            ecd001_list = ecd001_list + "," + value;
                        }
                    }
                    if (selectedValues.size() > 5) {
                        return;
                    }
                    // The grid is redrawn so that items reset to "0" no longer show as selected.
                    adapter.notifyDataSetChanged();
                });
    }

    private void ecd200Post() {
        // Edit-mode counterpart of lightPost. It applies the same flag and cap rules to
        // ecd001List.
        observableBean = RxBus.singleton().register(CompanyPositionInfoBean.Ecd001ListBean.class);
        observableBean.observeOn(AndroidSchedulers.mainThread())
                .subscribe(homeNumberBean -> {
                    ecd001_list = null;
                    if (selectedValues != null) {
                        selectedValues.clear();
                    }
                    // An item stays "1" only if it already was, and everything else becomes "0",
                    // whatever flag the event carries.
                    for (CompanyPositionInfoBean.Ecd001ListBean codeNameAndCodeValueBean : ecd001List) {
                        if (homeNumberBean.selected.equals("1") && codeNameAndCodeValueBean.selected.equals("1")) {
                            codeNameAndCodeValueBean.selected = "1";
                        } else if (homeNumberBean.selected.equals("0") && codeNameAndCodeValueBean.selected.equals("1")) {
                            codeNameAndCodeValueBean.selected = "1";
                        } else {
                            codeNameAndCodeValueBean.selected = "0";
                        }
                        if (codeNameAndCodeValueBean.selected.equals("1")) {
                            // The sixth selected tag is unflagged and a toast is shown. The
                            // remaining codes are still joined and the grid is redrawn.
                            if (selectedValues.size() >= 5) {
                                ToastUtils.show("企业福利选择不能超过5个");
                                codeNameAndCodeValueBean.selected = "0";
                                continue;
                            }
                            selectedValues.add(codeNameAndCodeValueBean.code_value);
                        }
                    }

                    // The result is a comma-joined string in set order, for example two codes "a"
                    // and "b" give "a,b" or "b,a".
                    for (String value : selectedValues) {
                        if (TextUtils.isEmpty(ecd001_list)) {
                            ecd001_list = value;
                        } else {
                            ecd001_list = ecd001_list + "," + value;
                        }
                    }

                    adapter.notifyDataSetChanged();
                });

    }

    /**
     * xUtils routes clicks on these eleven views here. Fields backed by code lists only send a
     * request, and the picker opens later when onLoadResult(List, String) receives the matching
     * type.
     */
    @Event({R.id.et_position_level, R.id.et_position_type, R.id.et_position_gongzhong,
            R.id.et_position_salary, R.id.et_position_zsfs, R.id.et_position_exp, R.id.et_position_city,
            R.id.et_position_xl, R.id.et_position_sex, R.id.et_position_startTime, R.id.et_position_endTime})
    private void onClick(View view) {
        Intent intent = new Intent();
        imm = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        // The keyboard is closed first so that it does not cover the picker or dialog that
        // follows.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        switch (view.getId()) {
            case R.id.et_position_type:
                parentId.loadShow("ECC06Z");
                break;
            case R.id.et_position_gongzhong:
                // The job-type chooser gets the current leading-comma name and id so it can show
                // the current choice. Its reply comes back with request code 20.
                intent.setClass(this, ResumeTypeWorkActivity.class);
                intent.putExtra("gzStr", gzName);
                intent.putExtra("typeWorkAll", gzId);
                intent.putExtra("countNum", 1);
                startActivityForResult(intent, 20);
                break;
            case R.id.et_position_salary:
                parentId.loadShow("ACB21I");
                break;
            case R.id.et_position_city:
                // The area chooser follows the same pattern and replies with request code 22.
                intent.setClass(this, ResumeProvinceAndCityActivity.class);
                intent.putExtra("dzStr", adrValue);
                intent.putExtra("addressAll", adrName);
                intent.putExtra("countNum", 1);
                startActivityForResult(intent, 22);
                break;
            case R.id.et_position_zsfs:
                parentId.loadShow("AAC116");
                break;
            case R.id.et_position_xl:
                parentId.loadShow("AAC011");
                break;
            case R.id.et_position_exp:
                parentId.loadShow("EEC103");
                break;
            case R.id.et_position_sex:
                parentId.loadShow("ECC07R");
                break;
            case R.id.et_position_level:
                parentId.loadShow("AAC015");
                break;
            case R.id.et_position_startTime:
                // The second argument selects the dialog mode: 0 for the start date, and 1 for the
                // end date with a 至今 option.
                selectTime(et_position_startTime, 0);
                break;
            case R.id.et_position_endTime:
                selectTime(et_position_endTime, 1);
                break;
            default:
                break;
        }
    }
    /**
     * Single-column picker over list. On confirm it shows the chosen code_name in view and stores
     * the code_value in the field chosen by typeId: 0 workType, 1 salaryId, 2 xlStr, 3 expId, 4
     * sexId, 5 levelId, 6 zsfsStr.
     */
    private void showPickerView(final List<CodeNameAndCodeValueBean> list, final TextView view, final int typeId) {

        // 条件选择器
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String name = list.get(options1).code_name;
            // Only options1 is used because one list is given, so the second and third indexes are
            // ignored.
            String codevalue = list.get(options1).code_value;

            // A typeId outside 0–6 still updates the displayed text but stores no code.
            view.setText(name);
            switch (typeId) {
                case 0:
                    workType = codevalue;
                    break;
                case 1:
                    salaryId = codevalue;
                    break;
                case 2:
                    xlStr = codevalue;
                    break;
                case 3:
                    expId = codevalue;
                    break;
                case 4:
                    sexId = codevalue;
                    break;
                case 5:
                    levelId = codevalue;
                    break;
                case 6:
                    zsfsStr = codevalue;
                    break;
            }
        })
                .setTitleText("")
                .setDividerColor(ContextCompat.getColor(this, R.color.halftrans))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.halftrans))
                .setCancelColor(ContextCompat.getColor(this, R.color.blue_shen))
                .setSubmitColor(ContextCompat.getColor(this, R.color.blue_shen))
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        pvCustomOptions.setPicker(list);//添加数据
        pvCustomOptions.show();
    }

    /**
     * 保存岗位信息
     */
    private void saveInfo() {
        // The checks below run in a fixed order, and the first one that fails shows its message
        // and returns. The user therefore sees one problem at a time, and nothing is sent until
        // all checks pass.
        String name = et_position_name.getText().toString();
        String context = et_pisition_context.getText().toString();
        yaoqiuStr = et_pisition_yaoqiu.getText().toString();
        String num = et_position_num.getText().toString();
        String startTime = et_position_startTime.getText().toString();
        String endTime = et_position_endTime.getText().toString();
        String startYears = et_position_startYears.getText().toString();
        String endYears = et_position_endYears.getText().toString();

        String address = et_position_address.getText().toString();
        String traffic = et_position_traffic.getText().toString();
        String interviewAddress = et_position_interview_address.getText().toString();
        String username = et_position_username.getText().toString();


        if (TextUtils.isEmpty(workType)) {
            ToastUtils.show(getString(R.string.position_type_hint));
            return;
        } else if (TextUtils.isEmpty(name)) {
            ToastUtils.show(getString(R.string.position_name_hint));
            return;
        } else if (TextUtils.isEmpty(gzStr)) {
            ToastUtils.show(getString(R.string.position_gongzhong_hint));
            return;
        } else if (TextUtils.isEmpty(zsfsStr)) {
            ToastUtils.show(getString(R.string.position_zsfs_hint));
            return;
        } else if (TextUtils.isEmpty(num)) {
            ToastUtils.show(getString(R.string.position_num_hint));
            return;
        } else if (TextUtils.isEmpty(salaryId)) {
            ToastUtils.show(getString(R.string.position_salary_hint));
            return;
        } else if (TextUtils.isEmpty(xlStr)) {
            ToastUtils.show(getString(R.string.position_xl_hint));
            return;
        } else if (TextUtils.isEmpty(expId)) {
            ToastUtils.show(getString(R.string.position_exp_hint));
            return;
        } else if (TextUtils.isEmpty(sexId)) {
            ToastUtils.show(getString(R.string.position_sex_hint));
            return;
        } else if (TextUtils.isEmpty(startYears)) {
            ToastUtils.show(getString(R.string.position_years_hint_left));
            return;
        } else if (Integer.valueOf(startYears) < 18) {
            ToastUtils.show("起始年龄不能小于18岁");
            return;
        } else if (TextUtils.isEmpty(endYears)) {
            ToastUtils.show(getString(R.string.position_years_hint_right));
            return;
        } else {
            int endIntYears = Integer.valueOf(endYears);

            // Sex code "01" allows an end age up to 60, and any other code caps it at 50. For
            // example, sexId "02" with endYears 55 is rejected.
            if ("01".equals(sexId)) {
                if (endIntYears > 60) {
                    ToastUtils.show("终止年龄不能大于60岁");
                    return;
                }
            } else {
                if (endIntYears > 50) {
                    ToastUtils.show("终止年龄不能大于50岁");
                    return;
                }
            }

        }
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.show(getString(R.string.position_start_time_hint));
            return;
        } else if (TextUtils.isEmpty(endTime)) {
            ToastUtils.show(getString(R.string.position_end_time_hint));
            return;
        } else if (TextUtils.isEmpty(context)) {
            ToastUtils.show(getString(R.string.position_info_hint1));
            return;
        } else if (TextUtils.isEmpty(yaoqiuStr)) {
            ToastUtils.show(getString(R.string.position_yq_hint));
            return;
        } else if (TextUtils.isEmpty(adrStr)) {
            ToastUtils.show(getString(R.string.position_city_hint));
            return;
        } else if (TextUtils.isEmpty(address)) {
            ToastUtils.show(getString(R.string.position_chiose_address_hint));
            return;
        } else if (TextUtils.isEmpty(username)) {
            ToastUtils.show(getString(R.string.company_range_hint1));
            return;
        }

        // These checks also fill positionIphone and positionEmail, which save.load sends, so they
        // must run before the submit.
        if(!checkFaPhoneNumber()){
            return;
        }

        if(!checkEmail()){
            return;
        }

        // Example: startYears 30 with endYears 25 is rejected here, even though both values passed
        // the earlier limits.
        if (Integer.valueOf(startYears) > Integer.valueOf(endYears)) {
            ToastUtils.show(getString(R.string.position_years_hint));
            return;
        } else {
            // Dates are shown as yyyy-MM-dd. Dropping the dashes gives a yyyyMMdd number, whose
            // numeric order matches calendar order. Equal start and end dates are rejected. An end
            // of 至今 (R.string.newnow) is later than any start.
            int startIntegerTime = Integer.valueOf(startTime.replace("-", ""));
            int endIntegerTime = getString(R.string.newnow).equals(endTime) ? Integer.MAX_VALUE : Integer.valueOf(endTime.replace("-", ""));
            if (startIntegerTime < endIntegerTime) { //开始时间小于结束时间
                // A new presenter is made on each save. In create mode ecd200 is null or empty and
                // goes out as it is.
                save = new SavePositionInfoPresenter(this);
                // The argument order must match SavePositionInfoPresenter.load exactly.
                // ecd001_list may be null if no tag is selected.
                save.load(userId, baseinfoid, ecd200, workType, name, gzStr, num, sexId, xlStr, expId
                        , salaryId, startTime, endTime, context, ecd001_list, adrStr, startYears, endYears, address
                        , traffic, interviewAddress, username, positionIphone, positionEmail, levelId, zsfsStr, yaoqiuStr);
            } else {
                ToastUtils.show("开始时间不能迟于结束时间");
                return;
            }
        }

    }

    private void initLayout() {
        // The user and base-info ids are read once here and sent with each save.
        userId = User.get().getUserid();
        baseinfoid = User.get().getBaseinfoid();

        et_pisition_context.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter measures trimmed text, so spaces at the ends are not counted. Text
                // is not cut here, so 520 characters still shows "500/500".
                String trim = et_pisition_context.getText().toString().trim();
                int length = trim.length();
                if (length > 500) {
                    tv_position_num.setText("500/500");
                } else {
                    tv_position_num.setText(length + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_pisition_yaoqiu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same approach with a limit of 200: 150 trimmed characters shows "150/200", and
                // 230 shows "200/200".
                String trim = et_pisition_yaoqiu.getText().toString().trim();
                int length = trim.length();
                if (length > 200) {
                    tv_position_yaoqiu.setText("200/200");
                } else {
                    tv_position_yaoqiu.setText(length + "/200");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_position_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text returns early, so clearing the field does not reach Integer.valueOf.
                if (et_position_num.getText().toString().length() == 0) return;
                int inum = Integer.valueOf(et_position_num.getText().toString());
                // Warnings are checked on each keystroke. 50 or more shows the stronger warning
                // and 30 to 49 the milder one, for example typing "35" shows the second message
                // once "35" is complete.
                if (inum >= 50) {
                    ToastUtils.show("当前招聘人数过多，请和局方工作人员联系，根据单位积分管理要求，如有虚假，将给予扣分！");
                }
                if (inum >= 30 && inum < 50) {
                    ToastUtils.show("当前招聘人数过多，请谨慎填写！");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 岗位信息
     *
     * @param positionInfo
     */
    @Override
    public void onLoadResult(CompanyPositionInfoBean positionInfo) {
        // A null reply leaves the form blank. Otherwise the displayed names come from cd20 first,
        // and the codes that saveInfo checks are copied after that.
        this.infoBean = positionInfo;
        if (infoBean != null) {
            et_position_type.setText(infoBean.cd20.ecc06z_name);
            et_position_name.setText(infoBean.cd20.aaq001);
            et_position_gongzhong.setText(infoBean.cd20.aca112_name);
            et_position_salary.setText(infoBean.cd20.ecd217);
            et_position_xl.setText(infoBean.cd20.aac011_name);
            // Appending "" turns the numeric fields into text for setText.
            et_position_num.setText(infoBean.cd20.ecc07n + "");
            et_position_exp.setText(infoBean.cd20.eec103_name);
            et_position_sex.setText(infoBean.cd20.ecc07r_name);
            et_position_startTime.setText(infoBean.cd20.ecc072_str);
            et_position_endTime.setText(infoBean.cd20.ecc073_str);
            et_position_interview_address.setText(infoBean.cd20.acb20c);//面试地点
            et_position_username.setText(infoBean.cd20.aae045);//联系人
            et_position_iphone.setText(infoBean.cd20.eac153);//联系电话
            et_company_email.setText(infoBean.cd20.aae159);//邮箱
            et_position_city.setText(infoBean.cd20.aab301_name);//地区

            // This value is overwritten a few lines later by the description length counter.
            tv_position_num.setText(infoBean.cd20.ecc07n + "");
//            岗位描述
            int length = infoBean.cd20.acb216.length();
            if (length < 500) {
                tv_position_num.setText(length + "/500");
            } else {
                tv_position_num.setText("500/500");
            }
            tv_position_yaoqiu.setText(infoBean.cd20.aac115 + "");
//            招聘要求
            if (infoBean.cd20.acb216.length() < 200) {
                tv_position_yaoqiu.setText(length + "/200");
            } else {
                tv_position_yaoqiu.setText("200/200");
            }
            et_position_startYears.setText(infoBean.cd20.acb221 + "");
            et_position_endYears.setText(infoBean.cd20.acb222 + "");
            et_pisition_context.setText(infoBean.cd20.acb216);
            et_pisition_yaoqiu.setText(infoBean.cd20.aac115);
            et_position_zsfs.setText(infoBean.cd20.aac116_name);
            et_position_address.setText(infoBean.cd20.acb204);
            et_position_traffic.setText(infoBean.cd20.ecc076);
            et_position_level.setText(infoBean.cd20.aac015_name);

            // The comma prefix matches the form the job-type chooser returns and expects back,
            // while gzStr keeps the bare code for saving.
            gzName = "," + infoBean.cd20.aca112_name;
            gzId = "," + infoBean.cd20.aca112;
            gzStr = infoBean.cd20.aca112;

            xlStr = infoBean.cd20.aac011;//学历
            expId = infoBean.cd20.eec103;//工作经验
            workType = infoBean.cd20.ecc06z;//类型
            sexId = infoBean.cd20.ecc07r;//性别
            levelId = infoBean.cd20.aac015;//级别
            salaryId = infoBean.cd20.acb21i;//工资待遇

            // Same pattern for the area: the comma-prefixed forms are passed back to the area
            // chooser, and adrStr is what gets saved.
            adrName = "," + infoBean.cd20.aab301_name;//地址
            adrValue = "," + infoBean.cd20.aab301;//地址编号
            adrStr = infoBean.cd20.aab301;

            yaoqiuStr = infoBean.cd20.aac115;//招聘要求
            zsfsStr = infoBean.cd20.aac116;//在深务工方式

            // This also builds ecd001_list from the loaded tags, so a save without any tag taps
            // still sends the stored selection.
            initShowLinght(infoBean.ecd001_list);
        }
    }

    /**
     * Joins the selected tag codes with commas in list order, appending to whatever ecd001_list
     * already holds, and then shows the grid.
     */
    private void initShowLinght(List<CompanyPositionInfoBean.Ecd001ListBean> ecd001_list) {
        ecd001List = ecd001_list;
        // Example: codes "a", "b", "c" flagged "1", "0", "1" give "a,c". Any flag other than the
        // string "1", null included, is skipped.
        for (CompanyPositionInfoBean.Ecd001ListBean ecd001ListBean : ecd001List) {
            if (!"1".equals(ecd001ListBean.selected)) {
                continue;
            }
            if (TextUtils.isEmpty(this.ecd001_list)) {
                this.ecd001_list = ecd001ListBean.code_value;
            } else {
                this.ecd001_list = this.ecd001_list + "," + ecd001ListBean.code_value;
            }
        }
        // Only runs in edit mode, after ecd001List is set, because islightShow binds that list.
        islightShow();
    }

    /**
     * Opens a date dialog that writes its result into view as yyyy-MM-dd. When flog is not 0, the
     * cancel button becomes 至今 and writes that text instead of dismissing.
     */
    private void selectTime(TextView view, int flog) {
        Dialog dialog = new Dialog(this);
        View viewtime = View.inflate(this, R.layout.dialog_select_birthday, null);
        DatePicker datePicker = viewtime.findViewById(R.id.tp_time);
        TextView ok = viewtime.findViewById(R.id.tv_ok);
        TextView cancle = viewtime.findViewById(R.id.tv_cancle);
        TextView title = viewtime.findViewById(R.id.title);
        if (flog == 0) {
            title.setText("起始时间");
            cancle.setOnClickListener((v) -> dialog.dismiss());
        } else {
            title.setText("终止时间");
            cancle.setText(getString(R.string.newnow));
            cancle.setOnClickListener((v) -> {
                view.setText(getString(R.string.newnow));
                dialog.dismiss();
            });
        }
        ok.setOnClickListener((view1) -> {
            dialog.dismiss();
            // Months and days below 10 get a leading zero so the string is always eight digits,
            // for example month 3 becomes "03".
            birthday = "" + year + (month >= 10 ? month : "0" + month) + (day >= 10 ? day : "0" + day);
            //生日时间格式验证
            if (!TextUtils.isEmpty(birthday) && birthday.length() == 8) {
                view.setText(birthday.substring(0, 4) + "-" + birthday.substring(4, 6) + "-" + birthday.substring(6, 8));
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewtime);
        Calendar calendar = Calendar.getInstance();
        int startYear = calendar.get(Calendar.YEAR);
        int startMonth = calendar.get(Calendar.MONTH);
        int startDay = calendar.get(Calendar.DAY_OF_MONTH);
        // A previous pick is reused as the starting date, with 1 subtracted from the month because
        // DatePicker months start at 0.
        if (birthday != null && birthday.length() == 8) {
            startYear = Integer.parseInt(birthday.substring(0, 4));
            startMonth = Integer.parseInt(birthday.substring(4, 6)) - 1;
            startDay = Integer.parseInt(birthday.substring(6, 8));
        } else {
            // On first use the string is built from today's date instead, so later dialogs start
            // from a date already in the same format.
            birthday = "" + startYear + (startMonth + 1 >= 10 ? startMonth + 1 : "0" + (startMonth + 1)) + (startDay >= 10 ? startDay : "0" + startDay);
        }
        // These are seeded so that pressing OK without scrolling writes the date shown at opening.
        year = startYear;
        month = startMonth + 1;
        day = startDay;
        // The change listener keeps the working fields current, turning the 0-based month back
        // into 1–12.
        datePicker.init(startYear, startMonth, startDay, (view1, year, month, dayOfMonth) -> {
            this.year = year;
            this.month = month + 1;
            this.day = dayOfMonth;
        });

        // Only the spinner pickers are shown, with the calendar grid hidden.
        datePicker.setCalendarViewShown(false); //设置隐藏日历控件
        dialog.show();
    }

    private boolean checkFaPhoneNumber() {
        // The value is trimmed and stored for the save call. An empty phone passes, and anything
        // else must be exactly eleven digits starting with 1.
        positionIphone = et_position_iphone.getText().toString().trim();
        if (!TextUtils.isEmpty(positionIphone)) {
            String reg = "^1[0-9]{10}$";
            Pattern pattern = Pattern.compile(reg);
            Matcher matcher = pattern.matcher(positionIphone);
            if (!matcher.matches()) {
                ToastUtils.show(getString(R.string.userphone_format_error));
                return false;
            }
        }
        return true;
    }

    private boolean checkEmail() {
        // The value is trimmed and stored for the save call. An empty email passes, and anything
        // else must match the whole pattern, including a final domain label of at least two
        // letters.
        positionEmail = et_company_email.getText().toString().trim();
        if (!TextUtils.isEmpty(positionEmail)) {
            String reg = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            if (!positionEmail.matches(reg)) {
                ToastUtils.show(getString(R.string.email_format_null));
                return false;
            }
        }


        return true;
    }

    /**
     * Errors reported through this callback are ignored, and the form stays as it is.
     */
    @Override
    public void onError(String msg) {

    }

    /**
     * 返回错误信息
     *
     * @param msg
     */
    @Override
    public void onLoadError(String msg) {
        // Load and save failures are shown as a toast, and the form keeps its contents.
        ToastUtils.show(msg);
    }

    /**
     * 成功返回信息
     *
     * @param msg
     */
    @Override
    public void onSaveResult(String msg) {
        // On success the caller receives result code 0x31 with "type" set to "1", and the screen
        // is left through onBackPressed.
        ToastUtils.show(msg);
        Intent intent = new Intent();
        intent.putExtra("type", "1");
        setResult(0x31, intent);
        onBackPressed();
    }

    @Override
    public void onLoadResult(Items items) {

    }

    @Override
    public void onLoadResult(List<CodeNameAndCodeValueBean> codes, String type) {
        // Dispatches on the requested type. "ECD211" builds the create-mode tag grid and
        // subscribes to taps, each other known type opens the picker with its typeId, and unknown
        // types are ignored.
        if ("ECD211".equals(type)) {
            codeList = codes;
            lightShow();
            lightPost();
        } else if ("AAC116".equals(type)) {
            showPickerView(codes, et_position_zsfs, 6);
        } else if ("ECC06Z".equals(type)) {
            showPickerView(codes, et_position_type, 0);
        } else if ("ACB21I".equals(type)) {
            showPickerView(codes, et_position_salary, 1);
        } else if ("AAC011".equals(type)) {
            showPickerView(codes, et_position_xl, 2);
        } else if ("EEC103".equals(type)) {
            showPickerView(codes, et_position_exp, 3);
        } else if ("ECC07R".equals(type)) {
            showPickerView(codes, et_position_sex, 4);
        } else if ("AAC015".equals(type)) {
            showPickerView(codes, et_position_level, 5);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String name = null;
        String id = null;
        if (requestCode == 20) {
            // data is null when the chooser closes without setting a result, and in that case the
            // current selection is kept.
            if (data == null) return;
            String code_name = data.getStringExtra("code_name");
            String code_value = data.getStringExtra("code_value");

            // An empty code_name clears the stored name and id, so saveInfo will then ask for this
            // field again.
            if (!TextUtils.isEmpty(code_name)) {
                name = code_name.substring(1);
                gzName = code_name;
            } else {
                name = null;
                gzName = null;
            }
            if (!TextUtils.isEmpty(code_name)) {
                id = code_value.substring(1);
                gzId = code_value;
                gzStr = id;
            } else {
                id = null;
                gzId = null;
                gzStr = null;
            }
            et_position_gongzhong.setText(name);
        }
        if (requestCode == 22) {
            if (data == null) return;
            String code_name = data.getStringExtra("code_name");
            String code_value = data.getStringExtra("code_value");
            if (!TextUtils.isEmpty(code_name)) {
                name = code_name.substring(1);
                adrName = code_name;
            } else {
                name = null;
                adrName = null;
            }
            if (!TextUtils.isEmpty(code_name)) {
                id = code_value.substring(1);
                adrStr = id;
                adrValue = code_value;
            } else {
                id = null;
                adrStr = null;
                adrValue = null;
            }
            et_position_city.setText(name);
        }
    }

    @Override
    protected void onDestroy() {
        // Null checks are needed because only one of the two subscriptions is made in a given
        // session, depending on whether the screen is in create or edit mode.
        if (observable != null) {
            RxBus.singleton().unregister(CodeNameAndCodeValueBean.class, observable);
        }
        if (observableBean != null) {
            RxBus.singleton().unregister(CompanyPositionInfoBean.Ecd001ListBean.class, observableBean);
        }
        super.onDestroy();
    }
}
