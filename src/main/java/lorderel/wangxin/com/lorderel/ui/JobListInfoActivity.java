/*
 * Job search screen that lists positions matching a typed keyword, a city and four filter groups,
 * and shows an average salary range for the same query. The ChildrenByParentIdPresenter supplies
 * the four option lists and the city list, and each option list reply builds its own grid. Taps on
 * filter items arrive as RxBus events of CodeNameAndCodeValueBean, and positionPost turns them
 * into checked flags plus one filter string per group. getSubmitNet closes the dropdown panels and
 * reissues loadAvg and load with every current filter, while scrolling to the end pages through
 * loadMore with the same arguments. The active city code and name go back to the caller from
 * onBackPressed.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.norronix.library.tools.toast.ToastUtils;
import cn.com.norronix.library.widget.util.MoreListDelegate;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.CityPostViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.EduPostViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.LightWelfareViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.SalaryPostViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.WorkTypePostViewBinder;
import lorderel.wangxin.com.lorderel.adapter.users.UserSearchPositionBinder;
import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.bean.CompanyRecruitInfoBean;
import lorderel.wangxin.com.lorderel.bean.CurrentCity;
import lorderel.wangxin.com.lorderel.bean.JobSearchAvgBean;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ChildrenByParentIdPresenter;
import lorderel.wangxin.com.lorderel.ui.users.presenter.UserSearchPositionPresenter;
import lorderel.wangxin.com.lorderel.utils.RxBus;
import lorderel.wangxin.com.lorderel.utils.recyclerview.SimpleDividerDecoration;

/*
 * 描述:职位搜索
 */
@ContentView(R.layout.activity_search_job_info)
public class JobListInfoActivity extends OldActivity implements SwipeRefreshLayout.OnRefreshListener, UserSearchPositionPresenter.View, ChildrenByParentIdPresenter.View {
    /**
     * Set from the last load or loadMore result; once true, onLoadMore returns without asking for
     * another page.
     */
    boolean isEnd = false;
    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_list_null;
    @ViewInject(R.id.positionListView)
    RecyclerView recyclerView;
    @ViewInject(R.id.srl_positionlist)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.et_seach)
    EditText et_seach;
    @ViewInject(R.id.lv_addListView)
    RecyclerView lv_addListView;
    @ViewInject(R.id.tv_city)
    TextView tv_city;
    @ViewInject(R.id.tv_chiose_all)
    TextView tv_chiose_all;
    @ViewInject(R.id.gv_salary)
    RecyclerView gv_salary;
    @ViewInject(R.id.gv_companyType)
    RecyclerView gv_companyType;
    @ViewInject(R.id.gv_type)
    RecyclerView gv_type;
    @ViewInject(R.id.gv_linght)
    RecyclerView gv_linght;
    @ViewInject(R.id.tv_address)
    ToggleButton tv_address;
    @ViewInject(R.id.tv_company)
    ToggleButton tv_company;
    @ViewInject(R.id.tv_job)
    ToggleButton tv_job;
    @ViewInject(R.id.fl_zhezhao)
    FrameLayout zhezhao;
    @ViewInject(R.id.inc_city)
    View inc_city;
    @ViewInject(R.id.inc_company)
    View inc_company;
    @ViewInject(R.id.inc_position)
    View inc_position;
    private LinearLayoutManager mLayoutManager;
    /**
     * Placeholder row added at the end while a page is loading; it is taken out again when that
     * page arrives or the request fails.
     */
    private Footer footer;
    private UserSearchPositionPresenter presenter;
    private UserSearchPositionBinder prvb = null;
    /**
     * Backing list of the result adapter; onLoadResult replaces its contents and onLoadMoreResult
     * appends to it.
     */
    private Items itemBaens = new Items();
    private MultiTypeAdapter adapter;
    private String keyword = "";//搜索的关键字
    /**
     * Label of the chosen city that onBackPressed returns; it is set by a city event, the
     * current-city row or a ProvinceActivity result.
     */
    private String cityName = null;
    /**
     * Active city filter passed to every presenter call; initData sets a default and each city
     * pick replaces it.
     */
    private String cityCode = null;
    /**
     * City code from the last ProvinceActivity result (or the default), applied when the
     * current-city row tv_city is tapped.
     */
    private String newCityId = "";
    private String jobTypeStr = "";//工作经验
    private String companyTypeStr = "";//公司类型
    private String moneyStr = "";//薪资
    private String fuliStr = "";//福利多选用逗号隔开
    private Items cityList = new Items();
    //---薪资选择--访问网络------
    private ChildrenByParentIdPresenter childs;

    /**
     * Stays null until the reply for folder id ACB21I reaches onLoadResult, and salaryAdapter is
     * created only then.
     */
    private List<CodeNameAndCodeValueBean> salaryList;
    MultiTypeAdapter salaryAdapter;
    //------公司类型--------
    private List<CodeNameAndCodeValueBean> companyTypeList;
    MultiTypeAdapter CompanyTypeAdapter;
    //-------职位过滤类型------
    private List<CodeNameAndCodeValueBean> workTypeList;
    MultiTypeAdapter workTypeAdapter;
    //-----福利亮点---- 多选
    private List<CodeNameAndCodeValueBean> positionLinghtList;
    MultiTypeAdapter linghtAdapter;
    /**
     * Codes of the selected welfare items, rebuilt on each welfare event and capped at five; as a
     * HashSet it joins into fuliStr in the set's iteration order, not grid order.
     */
    private Set<String> fuliList = new HashSet<>();
    private MultiTypeAdapter cityAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initView();
        CityAdapter();
    }

    /**
     * Requests the four option lists by folder id; each reply comes back through
     * onLoadResult(List, String), which routes it to its own field and grid.
     */
    private void initLayout() {
        childs = new ChildrenByParentIdPresenter(this);
        childs.loadShow("ACB21I");
        childs.loadShow("AAB019");
        childs.loadShow("ECD211");
        childs.loadShow("ECC06Z");
    }

    private void initView() {
        adapter = new MultiTypeAdapter();
        presenter = new UserSearchPositionPresenter(this);
        // The average salary range for the unfiltered query; the reply lands in onLoadAvgResult
        // and fills tv_chiose_all.
        presenter.loadAvg(jobTypeStr, keyword, companyTypeStr, fuliStr, "", cityCode, moneyStr, "");
        //下拉刷新
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);


        footer = new Footer(getResources().getString(R.string.load_more));
        adapter.register(Footer.class, new FooterViewBinder());
        prvb = new UserSearchPositionBinder();
        adapter.register(CompanyRecruitInfoBean.ListBean.class, prvb);
        // The adapter keeps the itemBaens list, so later add, clear and remove calls on it
        // followed by a notify call update the screen without calling setItems again.
        adapter.setItems(itemBaens);
        //加载
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);//设置布局管理器
        recyclerView.addItemDecoration(new SimpleDividerDecoration(this));//设置间隔界面
        recyclerView.setAdapter(adapter);
        //列表请求
        presenter.load(jobTypeStr, keyword, companyTypeStr, fuliStr, "", cityCode, moneyStr, "");

        // The delegate attached to recyclerView asks isLoading and calls onLoadMore when more rows
        // are wanted.
        new MoreListDelegate(new MoreListDelegate.OnLoadMoreListener() {
            @Override
            public boolean isLoading() {
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                //防止重复提交
                if (presenter.isLoading() || isEnd) {
                    return;
                }
                // The loading flag is set before the request so that a second scroll callback
                // while waiting returns at the check above.
                presenter.setLoading(true);
                // The footer becomes the last row; with 20 results it sits at index 20 and the
                // list size becomes 21, which is the position notified and scrolled to.
                itemBaens.add(footer);
                try {
                    adapter.notifyItemInserted(itemBaens.size() - 1);//局部刷新最后一条
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Scrolls so the loading footer is in view.
                recyclerView.getLayoutManager().scrollToPosition(itemBaens.size() - 1);
                // Uses the same filter arguments as load, so the next page continues the current
                // query.
                presenter.loadMore(jobTypeStr, keyword, companyTypeStr, fuliStr, "", cityCode, moneyStr, "");
            }
        }).attach(recyclerView);
        //监听筛选条件的选择
        positionPost();
    }

    /**
     * 条件搜索的数据返回
     */
    private Observable<CodeNameAndCodeValueBean> observable = null;

    /**
     * The observable is kept in a field so onDestroy can unregister it from the RxBus singleton.
     */
    private void positionPost() {
        //----薪资选择-----工作类型-----公司类型-----福利多选-----城市选择的网络请求---
        observable = RxBus.singleton().register(CodeNameAndCodeValueBean.class);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(cityBean -> {
                    // code_count picks the group: 1 salary, 2 company type, 4 work type, 3
                    // welfare, 7 city; any other value is ignored.
                    switch (cityBean.code_count) {
                        case 1://薪资选择
                            for (CodeNameAndCodeValueBean bean : salaryList) {
                                // Single-choice toggle that reads the event's checked flag as the
                                // state before the tap: an unchecked match becomes checked and
                                // sets moneyStr, a checked match is cleared and empties moneyStr,
                                // and every other row is unchecked, so at most one row stays
                                // checked.
                                if (bean.code_value.equals(cityBean.code_value) && !cityBean.isChecked()) {//选中
                                    bean.setChecked(true);
                                    moneyStr = bean.code_value;
                                } else if (bean.code_value.equals(cityBean.code_value) && cityBean.isChecked()) {//不选中
                                    bean.setChecked(false);
                                    moneyStr = "";
                                } else {
                                    bean.setChecked(false);
                                }
                            }
                            salaryAdapter.notifyDataSetChanged();
                            break;
                        case 2:
                            // Same single-choice rule for company type, keeping the value in
                            // companyTypeStr.
                            for (CodeNameAndCodeValueBean bean : companyTypeList) {
                                if (bean.code_value.equals(cityBean.code_value) && !cityBean.isChecked()) {
                                    bean.setChecked(true);
                                    companyTypeStr = bean.code_value;
                                } else if (bean.code_value.equals(cityBean.code_value) && cityBean.isChecked()) {
                                    bean.setChecked(false);
                                    companyTypeStr = "";
                                } else {
                                    bean.setChecked(false);
                                }
                            }
                            CompanyTypeAdapter.notifyDataSetChanged();
                            break;
                        case 4:
                            // Same single-choice rule for work type, keeping the value in
                            // jobTypeStr.
                            for (CodeNameAndCodeValueBean bean : workTypeList) {
                                if (bean.code_value.equals(cityBean.code_value) && !cityBean.isChecked()) {
                                    bean.setChecked(true);
                                    jobTypeStr = bean.code_value;
                                } else if (bean.code_value.equals(cityBean.code_value) && cityBean.isChecked()) {
                                    bean.setChecked(false);
                                    jobTypeStr = "";
                                } else {
                                    bean.setChecked(false);
                                }
                            }
                            workTypeAdapter.notifyDataSetChanged();
                            break;
                        case 3:
                            // The welfare filter is rebuilt from scratch each time from the
                            // selected flags in positionLinghtList.
                            fuliStr = null;
                            if (fuliList != null) {
                                fuliList.clear();
                            }
                            for (CodeNameAndCodeValueBean bean : positionLinghtList) {
                                // The event does not pick a row: rows already at "1" stay "1" when
                                // the event's selected is "0" or "1", and every other row becomes
                                // "0", so the tapped row's new state must already be held in the
                                // list.
                                if (cityBean.selected.equals("1") && bean.selected.equals("1")) {
                                    bean.selected = "1";
                                } else {
                                    if (cityBean.selected.equals("0") && bean.selected.equals("1")) {
                                        bean.selected = "1";
                                    } else {//未选中
                                        bean.selected = "0";
                                    }
                                }
                                // Rows are counted in list order, so the first five selected rows
                                // are kept; with seven selected, rows six and seven go back to "0"
                                // and the toast shows once for each.
                                if (bean.selected.equals("1")) {
                                    // At most 5 welfare codes are kept. A sixth selected item is
                                    // reset to "0"; the join below and the grid refresh still run.
                                    if (fuliList.size() < 5) {
                                        fuliList.add(bean.code_value);
                                    } else {
                                        ToastUtils.show("企业福利选择不能超过5个");
                                        bean.selected = "0";
                                    }
                                }
                            }
                            // fuliStr starts null, so the first code is taken as is and the rest
                            // are comma-joined; the set {a, b} gives "a,b", and an empty set
                            // leaves fuliStr null.
                            for (String s : fuliList) {
                                if (TextUtils.isEmpty(fuliStr)) {
                                    fuliStr = s;
                                } else {
                                    fuliStr = fuliStr + "," + s;
                                }
                            }
                            linghtAdapter.notifyDataSetChanged();
                            break;
                        case 7:
                            // Unlike the other groups, which wait for a confirm button, a city
                            // event applies and reloads straight away.
                            cityCode = cityBean.code_value;
                            cityName = cityBean.code_name;
                            tv_address.setText(cityBean.code_name);
                            getSubmitNet();
                            break;
                    }
                });
    }

    @Override
    public void initData() {
        super.initData();
        cityCode = "320904";//默认城市
        newCityId = cityCode;
        et_seach.setOnKeyListener((v, keyCode, event) -> {
            // The listener receives both key down and key up; acting only on ACTION_DOWN makes one
            // Enter press run one search.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                //隐藏软键盘
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                // Removes every space character, so "java dev" is searched as "javadev".
                keyword = et_seach.getText().toString().replace(" ", "");
                //列表请求
                presenter.load(jobTypeStr, keyword, companyTypeStr, fuliStr, "", cityCode, moneyStr, "");
                // Returning true consumes the Enter key so the EditText does not handle it too.
                return true;
            }
            return false;
        });
    }

    @Event({2131231314, R.id.ll_search_et, R.id.tv_address, R.id.tv_company, R.id.tv_job, R.id.tv_city, R.id.fl_zhezhao, R.id.bt_cm_cancel, R.id.bt_ps_cancel, R.id.bt_cm_sumbit, R.id.bt_ps_sumbit, R.id.bt_dialog_sumbit_address})
    private void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_search_et:
                // Leaving through onBackPressed also returns the city result to the caller.
                onBackPressed();
                break;
            case R.id.fl_zhezhao://半透明热区
                // A tap on the dim overlay closes whichever panel is open and resets all three
                // tabs.
                tv_company.setChecked(false);
                tv_job.setChecked(false);
                tv_address.setChecked(false);
                zhezhao.setVisibility(View.GONE);
                inc_company.setVisibility(View.GONE);
                inc_position.setVisibility(View.GONE);
                inc_city.setVisibility(View.GONE);
                tv_company.setTextColor(ContextCompat.getColor(this, R.color.title_black));
                tv_job.setTextColor(ContextCompat.getColor(this, R.color.title_black));
                tv_address.setTextColor(ContextCompat.getColor(this, R.color.title_black));
                break;
            case R.id.tv_city:
                // Picking the current-city row changes the label, the code and the name
                // returned in onBackPressed.
                cityName = tv_city.getText().toString();
                tv_address.setText(cityName);
                cityCode = newCityId;
                getSubmitNet();
                break;
            case R.id.tv_company:
                // A ToggleButton flips its checked state before the click is delivered, so
                // isChecked here is the new state; the other tabs are unchecked and their panels
                // hidden so at most one panel shows.
                if (tv_company.isChecked()) {
                    zhezhao.setVisibility(View.VISIBLE);
                    inc_company.setVisibility(View.VISIBLE);
                } else {
                    zhezhao.setVisibility(View.GONE);
                    inc_company.setVisibility(View.GONE);
                }
                tv_job.setChecked(false);
                tv_address.setChecked(false);
                inc_city.setVisibility(View.GONE);
                inc_position.setVisibility(View.GONE);
                tv_company.setTextColor(ContextCompat.getColor(this, R.color.blue_shen));
                tv_job.setTextColor(ContextCompat.getColor(this, R.color.title_black));
                tv_address.setTextColor(ContextCompat.getColor(this, R.color.title_black));
                break;
            case R.id.tv_address:
                // Same pattern for the city tab and its panel inc_city.
                if (tv_address.isChecked()) {
                    zhezhao.setVisibility(View.VISIBLE);
                    inc_city.setVisibility(View.VISIBLE);
                } else {
                    zhezhao.setVisibility(View.GONE);
                    inc_city.setVisibility(View.GONE);
                }
                tv_company.setChecked(false);
                tv_job.setChecked(false);
                inc_company.setVisibility(View.GONE);
                inc_position.setVisibility(View.GONE);

                tv_company.setTextColor(ContextCompat.getColor(this, R.color.title_black));
                tv_job.setTextColor(ContextCompat.getColor(this, R.color.title_black));
                tv_address.setTextColor(ContextCompat.getColor(this, R.color.blue_shen));
                break;
            case R.id.tv_job:
                // Same pattern for the position tab and its panel inc_position.
                if (tv_job.isChecked()) {
                    zhezhao.setVisibility(View.VISIBLE);
                    inc_position.setVisibility(View.VISIBLE);
                } else {
                    zhezhao.setVisibility(View.GONE);
                    inc_position.setVisibility(View.GONE);
                }
                tv_company.setChecked(false);
                tv_address.setChecked(false);
                inc_company.setVisibility(View.GONE);
                inc_city.setVisibility(View.GONE);
                tv_company.setTextColor(ContextCompat.getColor(this, R.color.title_black));
                tv_job.setTextColor(ContextCompat.getColor(this, R.color.blue_shen));
                tv_address.setTextColor(ContextCompat.getColor(this, R.color.title_black));
                break;
            case R.id.bt_cm_sumbit://公司类型点击确定
                // The filter strings were already updated by RxBus events, so confirming only
                // needs to resubmit.
                getSubmitNet();
                break;
            case R.id.bt_ps_sumbit://职位信息点击确定
                getSubmitNet();
                break;
            case R.id.bt_dialog_sumbit_address://地址信息点击确定
                getZheZhao();
                Intent intent = new Intent();
                intent.setClass(this, ProvinceActivity.class);
                // Request code 60 is the one onActivityResult checks for the picked city.
                startActivityForResult(intent, 60);
                break;
            case R.id.bt_cm_cancel:
                // ReastShow(1) clears the company type group, and ReastShow(0) below clears the
                // position filters.
                ReastShow(1);
                break;
            case R.id.bt_ps_cancel:
                ReastShow(0);
                break;
            default:
                break;
        }
    }

    /**
     * Closes every panel and resets the tab states and colours without reloading.
     */
    private void getZheZhao() {
        tv_company.setChecked(false);
        tv_job.setChecked(false);
        tv_address.setChecked(false);
        zhezhao.setVisibility(View.GONE);
        inc_company.setVisibility(View.GONE);
        inc_position.setVisibility(View.GONE);
        inc_city.setVisibility(View.GONE);
        tv_company.setTextColor(ContextCompat.getColor(this, R.color.title_black));
        tv_job.setTextColor(ContextCompat.getColor(this, R.color.title_black));
        tv_address.setTextColor(ContextCompat.getColor(this, R.color.title_black));
    }

    /**
     * 状态复原
     */
    private void ReastShow(int type) {
        // Type 0 clears salary, work type and welfare, while any other value clears company type;
        // no request is made, so the list keeps its old results until a confirm. fuliList is left
        // as is, and the next welfare event rebuilds it from the flags.
        if (type == 0) {
            for (CodeNameAndCodeValueBean bean : salaryList) {
                bean.setChecked(false);
            }
            for (CodeNameAndCodeValueBean bean : workTypeList) {
                bean.setChecked(false);
            }
            for (CodeNameAndCodeValueBean bean : positionLinghtList) {
                bean.selected = "0";
            }
            moneyStr = "";
            fuliStr = "";
            jobTypeStr = "";
            salaryAdapter.notifyDataSetChanged();
            workTypeAdapter.notifyDataSetChanged();
            linghtAdapter.notifyDataSetChanged();
        } else {
            for (CodeNameAndCodeValueBean bean : companyTypeList) {
                bean.setChecked(false);
            }
            companyTypeStr = "";
            CompanyTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 数据提交网络请求
     */
    private void getSubmitNet() {
        // The same panel reset as getZheZhao, followed by the requests.
        tv_company.setChecked(false);
        tv_job.setChecked(false);
        tv_address.setChecked(false);
        zhezhao.setVisibility(View.GONE);
        inc_company.setVisibility(View.GONE);
        inc_position.setVisibility(View.GONE);
        inc_city.setVisibility(View.GONE);
        tv_company.setTextColor(ContextCompat.getColor(this, R.color.title_black));
        tv_job.setTextColor(ContextCompat.getColor(this, R.color.title_black));
        tv_address.setTextColor(ContextCompat.getColor(this, R.color.title_black));
        //列表请求
        presenter.loadAvg(jobTypeStr, keyword, companyTypeStr, fuliStr, "", cityCode, moneyStr, "");
        presenter.load(jobTypeStr, keyword, companyTypeStr, fuliStr, "", cityCode, moneyStr, "");
    }

    private void CityAdapter() {
        // The city list adapter holds cityList directly; the reply to childs.load(cityCode)
        // refills that list in onLoadResult(Items).
        cityAdapter = new MultiTypeAdapter();
        cityAdapter.register(CodeNameAndCodeValueBean.class, new CityPostViewBinder());
        cityAdapter.setItems(cityList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        lv_addListView.setLayoutManager(mLayoutManager);//设置布局管理器
        lv_addListView.setAdapter(cityAdapter);

        childs.load(cityCode);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The caller receives the active city code and cityName with result code 61. cityName
        // stays null until a city has been picked.
        intent.putExtra("cityId", cityCode);
        intent.putExtra("cityName", cityName);
        setResult(61, intent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // observable stays null if positionPost never ran; unregistering stops the singleton bus
        // from delivering to a destroyed screen.
        if (observable != null) {
            RxBus.singleton().unregister(CodeNameAndCodeValueBean.class, observable);
        }
    }

    @Override
    public void onLoadMoreResult(Items results, boolean isEnd) {
        // New rows are appended before the footer is removed, and a full refresh covers both
        // changes together.
        itemBaens.addAll(results);
        itemBaens.remove(footer);  //把footer去掉再刷新
        adapter.notifyDataSetChanged();
        this.isEnd = isEnd;
        if (isEnd) {
            ToastUtils.show(getResources().getString(R.string.toast_no_more_data));
        }
    }

    @Override
    public void onLoadResult(Items results, boolean isEnd) {
        swipeRefreshLayout.setRefreshing(false);
        if (results == null || results.size() == 0) {
            ll_list_null.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ll_list_null.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            itemBaens.clear();
            itemBaens.addAll(results);
            adapter.notifyDataSetChanged();
            this.isEnd = isEnd;
        }
    }

    @Override
    public void onLoadResult(Items items) {
        // Reply to childs.load for the city list; the rows are replaced and the city adapter is
        // refreshed.
        cityList.clear();
        cityList.addAll(items);
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadResult(List<CodeNameAndCodeValueBean> itemBeans, String folder_id) {
        // Routes each option list by its folder id to its field and grid builder; other ids are
        // ignored, and a repeated id builds a new adapter for the same grid.
        if ("ACB21I".equals(folder_id)) {
            salaryList = itemBeans;
            getSalaryShow();
        } else if ("AAB019".equals(folder_id)) {
            companyTypeList = itemBeans;
            getCompanyTypeShow();
        } else if ("ECD211".equals(folder_id)) {
            positionLinghtList = itemBeans;
            getLinghtShow();
        } else if ("ECC06Z".equals(folder_id)) {
            workTypeList = itemBeans;
            getTypeShow();
        }
    }

    @Override
    public void onError(String message) {
        // Removes the footer left by a failed loadMore; the list is redrawn only when the footer
        // was actually present.
        swipeRefreshLayout.setRefreshing(false);
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErrorResult(String message) {
        // Same cleanup as onError, and the message is shown as a toast.
        swipeRefreshLayout.setRefreshing(false);
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(message);
    }

    @Override
    public void onLoadAvgResult(JobSearchAvgBean bean) {
        // Shown as "min-max" from the two average fields.
        tv_chiose_all.setText(bean.salaryavgmin + "-" + bean.salaryavgmax);
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once and the first page reloaded; its reply replaces the list.
        swipeRefreshLayout.setRefreshing(false);
        presenter.load(jobTypeStr, keyword, companyTypeStr, fuliStr, "", cityCode, moneyStr, "");
    }


    /**
     * 薪资选择adpter
     */
    private void getSalaryShow() {
        // Four-column grid in which each CodeNameAndCodeValueBean takes one span, so four options
        // fit in a row.
        salaryAdapter = new MultiTypeAdapter();
        salaryAdapter.register(CodeNameAndCodeValueBean.class, new SalaryPostViewBinder());
        salaryAdapter.setItems(salaryList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return salaryList.get(position) instanceof CodeNameAndCodeValueBean ? 1 : 4;
            }
        });

        gv_salary.setLayoutManager(layoutManager);
        gv_salary.setAdapter(salaryAdapter);
    }

    private void getTypeShow() {
        // Same four-column grid built from workTypeList.
        workTypeAdapter = new MultiTypeAdapter();
        workTypeAdapter.register(CodeNameAndCodeValueBean.class, new WorkTypePostViewBinder());
        workTypeAdapter.setItems(workTypeList);
        GridLayoutManager typeLayoutManager = new GridLayoutManager(this, 4);
        typeLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return workTypeList.get(position) instanceof CodeNameAndCodeValueBean ? 1 : 4;
            }
        });
        gv_type.setLayoutManager(typeLayoutManager);
        gv_type.setAdapter(workTypeAdapter);
    }

    private void getLinghtShow() {
        // Same four-column grid built from positionLinghtList with the welfare binder.
        linghtAdapter = new MultiTypeAdapter();
        linghtAdapter.register(CodeNameAndCodeValueBean.class, new LightWelfareViewBinder());
        linghtAdapter.setItems(positionLinghtList);
        GridLayoutManager typeLayoutManager = new GridLayoutManager(this, 4);
        typeLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return positionLinghtList.get(position) instanceof CodeNameAndCodeValueBean ? 1 : 4;
            }
        });
        gv_linght.setLayoutManager(typeLayoutManager);
        gv_linght.setAdapter(linghtAdapter);
    }

    private void getCompanyTypeShow() {
        // Same four-column grid for company type, drawn with EduPostViewBinder.
        CompanyTypeAdapter = new MultiTypeAdapter();
        CompanyTypeAdapter.register(CodeNameAndCodeValueBean.class, new EduPostViewBinder());
        CompanyTypeAdapter.setItems(companyTypeList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return companyTypeList.get(position) instanceof CodeNameAndCodeValueBean ? 1 : 4;
            }
        });
        gv_companyType.setLayoutManager(layoutManager);
        gv_companyType.setAdapter(CompanyTypeAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the picker, cityName is read from CurrentCity even when no data comes back; with
        // data, the code is stored in both cityCode and newCityId, both labels change, the city
        // list reloads for that code, and the results are resubmitted.
        if (requestCode == 60) {
            cityName = CurrentCity.get().getCityName();
            if (data == null) {
                return;
            }
            cityCode = data.getStringExtra("cityId");
            newCityId = cityCode;
            tv_city.setText(cityName);
            tv_address.setText(cityName);
            childs.load(cityCode);
            getSubmitNet();
        }
    }
}
