/*
 * Runs a resume search screen for a company user: a keyword box, three filter panels (city, job
 * requirements, personnel requirements) and a paged result list with pull-to-refresh and
 * load-more. Every search, first page or next page, passes the same eleven filter strings held in
 * fields to CompanySearchResumePresenter, so a filter takes effect by changing its field and then
 * calling load. Filter options arrive as dictionary lists from ChildrenByParentIdPresenter, and
 * each list gets its own grid adapter. Taps on options come back over RxBus as
 * CodeNameAndCodeValueBean events, and their code_count picks which list and field to toggle. A
 * mask view and the three panels are shown one at a time, and getZheZhao or getSubmitNet hides
 * them again.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import cn.com.norronix.library.tools.toast.ToastUtils;
import cn.com.norronix.library.widget.util.MoreListDelegate;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.CityPostViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.CompanySearchResumeBinder;
import lorderel.wangxin.com.lorderel.adapter.company.EduPostViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.ExpPostViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.InTimePostViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.SalaryPostViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.SexPostViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.WorkTypePostViewBinder;
import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.bean.CurrentCity;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.CompanySearchResumeBean;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.ProvinceActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ChildrenByParentIdPresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CompanySearchResumePresenter;
import lorderel.wangxin.com.lorderel.utils.RxBus;
import lorderel.wangxin.com.lorderel.utils.recyclerview.SimpleDividerDecoration;

@ContentView(R.layout.activity_search_resume)
public class CompanySearchResumeActivity extends OldActivity implements CompanySearchResumePresenter.View, SwipeRefreshLayout.OnRefreshListener, ChildrenByParentIdPresenter.View {
    @ViewInject(R.id.et_companySeach)
    EditText et_companySeach;
    @ViewInject(R.id.resumeListView) RecyclerView recyclerView;//简历列表
    @ViewInject(R.id.ll_list_null) LinearLayout ll_notListId;//为空
    @ViewInject(R.id.srl_resumelist) SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.tv_comapny_resume_1)    TextView tv_comapny_city;
    @ViewInject(R.id.tv_comapny_resume_2)    TextView tv_comapny_zhiwei;
    @ViewInject(R.id.tv_comapny_resume_3)    TextView tv_comapny_personnel;
    @ViewInject(R.id.inc_city)    View inc_city;
    @ViewInject(R.id.gv_salary)    RecyclerView gv_salary;
    @ViewInject(R.id.gv_type)    RecyclerView gv_type;
    @ViewInject(R.id.gv_time)    RecyclerView gv_time;
    @ViewInject(R.id.gv_edu)    RecyclerView gv_edu;
    @ViewInject(R.id.gv_exp)    RecyclerView gv_exp;
    @ViewInject(R.id.gv_sex)    RecyclerView gv_sex;
    @ViewInject(R.id.inc_yaoqiu)    View inc_zhiwei;//工作要求的窗口
    @ViewInject(R.id.inc_personnel)    View inc_personnel;
    @ViewInject(R.id.lv_addListView)    RecyclerView lv_addListView;
    @ViewInject(R.id.fl_zhezhao)    FrameLayout zhezhao;
    @ViewInject(R.id.tv_city)    TextView tv_city;//提交按钮
    /**
     * Set from each first-page and next-page result; once true, onLoadMore stops requesting pages
     * until a later first-page result sets it back to false.
     */
    boolean isEnd=false;
    private CompanySearchResumePresenter presenter = new CompanySearchResumePresenter(this);
    /**
     * Loads the filter dictionaries and the city list; it answers through the two dictionary and
     * city onLoadResult overloads below.
     */
    private ChildrenByParentIdPresenter parentId = new ChildrenByParentIdPresenter(this);
    private CompanySearchResumeBinder prvb = null;
    /**
     * Backing list of the result adapter, which holds this same instance, so every change here
     * must be followed by a notify call; the load-more footer is temporarily appended to it.
     */
    private Items itemBaens = new Items();//列表数据
    /**
     * Backing list of cityAdapter; it is refilled in place so the adapter keeps the same list.
     */
    private   Items	cityList	=	new	Items();
    private MultiTypeAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    private Footer footer;
    MultiTypeAdapter salaryAdapter;
    MultiTypeAdapter workTypeAdapter;
    MultiTypeAdapter inTimeAdapter;
    MultiTypeAdapter cityAdapter;
    MultiTypeAdapter eduAdapter;
    MultiTypeAdapter expAdapter;
    MultiTypeAdapter sexAdapter;
    private List<CodeNameAndCodeValueBean> salaryList;
    private List<CodeNameAndCodeValueBean> eduList;
    private List<CodeNameAndCodeValueBean> expList;
    private List<CodeNameAndCodeValueBean> sexList;
    private List<CodeNameAndCodeValueBean> inTimeList;
    private List<CodeNameAndCodeValueBean> workTypeList;
    /**
     * City picked but not yet committed; the tv_city click copies it into cityId before searching.
     */
    private String newCityId;
    /**
     * Base-info id of the logged-in user, sent as the first argument of every resume search.
     */
    private String ecd001;
    /** 查询的关键字*/
    private String keyword="";
    private String hangyeId="";
    private String gongzhongId="";
    private String salaryId="";//薪资
    private String exp_id="";
    private String edu="";
    private String cityId="";
    private String timeId="";
    private String sexId="";
    private String workTypeId="";
    private String cityName;

    /**
     * initLayout must run before initView, because initView fires the first search, which reads
     * ecd001 and cityId set in initLayout; CityAdapter then loads the city panel for that same
     * cityId.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initView();
        CityAdapter() ;//选择城市
    }
    @Override
    public	void	initData()	{
        super.initData();
        parentId.loadShow("ACB21I");//薪资
        parentId.loadShow("AAC011");//学历
        parentId.loadShow("EEC103");//经验
        parentId.loadShow("ECC07R");//性别
        parentId.loadShow("ECC06Z");//工作类别
        parentId.loadShow("ACC345");//到岗时间
    }
    /**初始化 ui*/
    private void initLayout() {
         // Both cityId and newCityId start as the current city's code, so the first search is
         // already limited to that city.
         ecd001 = User.get().getBaseinfoid();
        CurrentCity city = CurrentCity.get();
        cityName = city.getCityName();
        cityId = city.selCityCode; //默认是当前城市
        newCityId=cityId;
        tv_city.setText(cityName);
        et_companySeach.setOnKeyListener((view, i, keyEvent) -> {
            // Only the ACTION_DOWN of Enter triggers, so one press runs one search rather than one
            // for the down event and one for the up event; returning true consumes the key, and
            // every other key falls through to the EditText.
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {//修改回车键功能
                InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // The keyword is read only here, so text typed without pressing Enter is not used
                // by later searches from filters, refresh or load-more.
                keyword = et_companySeach.getText().toString().trim();
                presenter.load(ecd001, keyword, salaryId, hangyeId, gongzhongId, cityId, timeId,exp_id,sexId,edu,workTypeId);
                return true;
            }
            return false;
        });
    }

    private void initView() {
        adapter = new MultiTypeAdapter();
        // Converts 24 dp to pixels for the refresh spinner's end position; for example, at a
        // display density of 2.0 this gives 48 px.
        int offSet = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        swipeRefreshLayout.setProgressViewOffset(false, 0, offSet);
        swipeRefreshLayout.setOnRefreshListener(this);
        // One Footer instance is reused for every load-more, so it can later be removed from the
        // list by reference.
        footer = new Footer(getResources().getString(R.string.load_more));
        adapter.register(Footer.class, new FooterViewBinder());
        prvb = new CompanySearchResumeBinder();
        adapter.register(CompanySearchResumeBean.ListBean.class, prvb);
        adapter.setItems(itemBaens);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SimpleDividerDecoration(this));
        // First page search with the default filters; the result replaces the list in
        // onLoadResult(Items, boolean).
        presenter.load(ecd001, keyword, salaryId, hangyeId, gongzhongId, cityId, timeId,exp_id,sexId,edu,workTypeId);

            new MoreListDelegate(new MoreListDelegate.OnLoadMoreListener() {
            @Override
            public boolean isLoading() {
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                // Marking the presenter as loading before anything else keeps repeated scroll
                // callbacks from starting a second page request while this one is running.
                if (!presenter.isLoading() && !isEnd){
                    presenter.setLoading(true);
                    // The footer goes at the end of the list as a loading row, and the scroll
                    // below keeps it in view; onLoadMoreResult, onError or onErrorResult removes
                    // it.
                    itemBaens.add(footer);
                    try{
                        adapter.notifyItemInserted(itemBaens.size() - 1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    recyclerView.getLayoutManager().scrollToPosition(itemBaens.size() - 1);
                    presenter.loadMore(ecd001, keyword, salaryId, hangyeId, gongzhongId, cityId, timeId,exp_id,sexId,edu,workTypeId);
                }
            }
        }).attach(recyclerView);
        // Subscribes to option-tap events once, here, because onDestroy unregisters that single
        // subscription.
        salaryPost();//订阅筛选项的点击
    }

    /**事件*/
    @Event(type=View.OnClickListener.class, value={
            R.id.ll_back,
            R.id.tv_city,
            R.id.tv_comapny_resume_1,
            R.id.tv_comapny_resume_3,
            R.id.tv_comapny_resume_2,
            R.id.bt_personnel_cancel,
            R.id.bt_personnel_sumbit,
            R.id.fl_zhezhao,
            R.id.bt_dialog_sumbit_address,
            R.id.bt_yaoqiu_sumbit,
            R.id.bt_yaoqiu_cancel
    })
    private void onClick(View view) {
        switch (view.getId()) {
            // Both submit buttons close the panels and search with every filter field as it stands
            // now, so choices from either panel are sent together.
            case R.id.bt_personnel_sumbit://人员要求提交按钮
            case R.id.bt_yaoqiu_sumbit://工作要求提交按钮
                getSubmitNet();
                break;
            case R.id.fl_zhezhao:
                getZheZhao();
                break;
            // Cancel clears that panel's selections and fields without closing it or searching;
            // the next search simply leaves those filters out.
            case R.id.bt_yaoqiu_cancel:
                ReastShow(0);
                break;
            case R.id.bt_personnel_cancel:
                ReastShow(1);
                break;
            case R.id.tv_comapny_resume_2://工作要求
                // Highlights only this tab, shows the mask and the job-requirement panel, and
                // hides the other two panels.
                tv_comapny_zhiwei.setSelected(true);
                tv_comapny_personnel.setSelected(false);
                tv_comapny_city.setSelected(false);
                zhezhao.setVisibility(View.VISIBLE);
                inc_city.setVisibility(View.GONE);
                inc_zhiwei.setVisibility(View.VISIBLE);
                inc_personnel.setVisibility(View.GONE);
                break;
            case R.id.tv_comapny_resume_3://人员要求
               tv_comapny_zhiwei.setSelected(false);
                tv_comapny_city.setSelected(false);
                tv_comapny_personnel.setSelected(true);
                zhezhao.setVisibility(View.VISIBLE);
                inc_city.setVisibility(View.GONE);
                inc_zhiwei.setVisibility(View.GONE);
                inc_personnel.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_comapny_resume_1://城市要求
                // With no city chosen yet, the city panel is skipped: the panels are closed and
                // the province picker opens instead, with its answer handled in onActivityResult
                // under request code 60.
                if	(TextUtils.isEmpty(cityId))	{
                    getZheZhao();
                    Intent intent=new Intent(this, ProvinceActivity.class);
                    startActivityForResult(intent, 60);
                    return;
                }
                tv_comapny_zhiwei.setSelected(false);
                tv_comapny_personnel.setSelected(false);
                tv_comapny_city.setSelected(true);
                zhezhao.setVisibility(View.VISIBLE);
                inc_city.setVisibility(View.VISIBLE);
                inc_zhiwei.setVisibility(View.GONE);
                inc_personnel.setVisibility(View.GONE);
                break;
            // Closes the panels first so that the screen is clean when the picker returns and
            // onActivityResult searches.
            case R.id.bt_dialog_sumbit_address://切换城市
                getZheZhao();
                Intent provinceIntent=new Intent(this, ProvinceActivity.class);
                startActivityForResult(provinceIntent, 60);
                break;
            case R.id.tv_city://提交判断
                // Commits the pending city: the tab label takes tv_city's text and cityId takes
                // newCityId before the search runs.
                String cityA1=	tv_city.getText().toString();
                tv_comapny_city.setText(cityA1);
                cityId=newCityId;
                getSubmitNet();
                break;
            case R.id.ll_back:
                onBackPressed();
            break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        //下啦刷新
        swipeRefreshLayout.setRefreshing(false);
        presenter.load(ecd001, keyword, salaryId, hangyeId, gongzhongId, cityId, timeId,exp_id,sexId,edu,workTypeId);
    }

    @Override
    public void onLoadMoreResult(Items items, boolean updateCollection) {
        itemBaens.addAll(items);
        itemBaens.remove(footer);
        adapter.notifyDataSetChanged();
        this.isEnd = updateCollection;
        if (updateCollection){
            ToastUtils.show(getResources().getString(R.string.toast_no_more_data));
        }
    }

    @Override
    public void onLoadResult(Items items, boolean isEnd) {
        swipeRefreshLayout.setRefreshing(false);
        // An empty or null page shows the empty view in place of the list and returns early, so
        // itemBaens and isEnd keep their earlier values.
        if (items== null||items.size()==0){
            ll_notListId.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            return;
        } else {
            ll_notListId.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
        // Replaces the contents rather than the list object, because the adapter holds this same
        // instance.
        itemBaens.clear();
        itemBaens.addAll(items);
        adapter.notifyDataSetChanged();
        this.isEnd = isEnd;
    }

    @Override
    public void onLoadResult(Items items) {
        cityList.clear();
        cityList.addAll(items);
        cityAdapter.notifyDataSetChanged();
    }

    /**字典数据回调，按字典类型分到各个列表*/
    @Override
    public void onLoadResult(List<CodeNameAndCodeValueBean> list, String code) {
        // Each dictionary code fills its own list and builds a fresh adapter for its grid,
        // replacing any earlier one; a code not listed here is ignored.
        if ("ACB21I".equals(code)) {//薪资
            salaryList = list;
            getSalaryShow();
        } else if ("AAC011".equals(code)) {//学历
            eduList = list;
            getEduShow();
        } else if ("EEC103".equals(code)) {//经验
            expList = list;
            getExpShow();
        } else if ("ECC07R".equals(code)) {//性别
            sexList = list;
            getSexShow();
        } else if ("ECC06Z".equals(code)) {//工作类别
            workTypeList = list;
            getWorkTypeShow();
        } else if ("ACC345".equals(code)) {//到岗时间
            inTimeList = list;
            getInTimeShow();
        }
    }


    @Override
    public void onError(String errorString) {
        swipeRefreshLayout.setRefreshing(false);
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErrorResult(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(msg);
        return;
    }

    /**
     * Builds the salary grid from salaryList. Like the other five grid builders, it uses a new
     * adapter with its own binder, four columns, and salaryList as the backing list.
     */
    private void getSalaryShow() {
        salaryAdapter = new MultiTypeAdapter();
        salaryAdapter.register(CodeNameAndCodeValueBean.class, new SalaryPostViewBinder());
        salaryAdapter.setItems(salaryList);
        GridLayoutManager manager	=	new GridLayoutManager(this,4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Each bean takes one of the four columns, and anything else, such as a null
                // entry, fills the whole row; for example, six beans lay out as a row of four and
                // a row of two.
                return salaryList.get(i) instanceof CodeNameAndCodeValueBean ? 1 : 4;
            }
        });
        gv_salary.setLayoutManager(manager);
        gv_salary.setAdapter(salaryAdapter);
    }

    /**
     * Kept so that onDestroy can unregister this exact stream from RxBus.
     */
    private Observable<CodeNameAndCodeValueBean> observable=null;
    private void salaryPost() {
        // Events may come from outside this activity's thread, so they are observed on the main
        // thread before they touch lists and adapters.
        observable=RxBus.singleton().register(CodeNameAndCodeValueBean.class);
        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(codeNameAndCodeValueBean -> {
                    // Cases 1 to 6 each act on a list and adapter built by its dictionary
                    // callback, so such an event needs that dictionary to have arrived first.
                    // These cases only change the selection and its field; the search runs later,
                    // when a submit button calls getSubmitNet.
                    switch (codeNameAndCodeValueBean.code_count){
                        case 1://薪资
                            for (CodeNameAndCodeValueBean bean : salaryList) {
                                // The event's checked flag is the option's state before the tap,
                                // and matching is by code_value. An unchecked match becomes
                                // checked and its value is stored, a checked match becomes
                                // unchecked and the field is cleared, and every other option is
                                // unchecked, so at most one option stays selected. For example,
                                // with A checked, tapping B checks B, stores B and unchecks A, and
                                // tapping B again clears it.
                                if(bean.code_value.equals(codeNameAndCodeValueBean.code_value) && !codeNameAndCodeValueBean.isChecked()){
                                    bean.setChecked(true);
                                    salaryId=bean.code_value;
                                }else if(bean.code_value.equals(codeNameAndCodeValueBean.code_value) && codeNameAndCodeValueBean.isChecked()){
                                    bean.setChecked(false);
                                    salaryId="";
                                }else {
                                    bean.setChecked(false);
                                }
                            }
                            salaryAdapter.notifyDataSetChanged();
                            break;
                        case 2://学历
                            for (CodeNameAndCodeValueBean bean : eduList) {
                                if(bean.code_value.equals(codeNameAndCodeValueBean.code_value) && !codeNameAndCodeValueBean.isChecked()){
                                    bean.setChecked(true);
                                    edu=bean.code_value;
                                }else if(bean.code_value.equals(codeNameAndCodeValueBean.code_value) && codeNameAndCodeValueBean.isChecked()){
                                    bean.setChecked(false);
                                    edu="";
                                }else {
                                    bean.setChecked(false);
                                }
                            }
                            eduAdapter.notifyDataSetChanged();
                            break;
                        case 3://经验
                            for (CodeNameAndCodeValueBean bean : expList) {
                                if(bean.code_value.equals(codeNameAndCodeValueBean.code_value) && !codeNameAndCodeValueBean.isChecked()){
                                    bean.setChecked(true);
                                    exp_id=bean.code_value;
                                }else if(bean.code_value.equals(codeNameAndCodeValueBean.code_value) && codeNameAndCodeValueBean.isChecked()){
                                    bean.setChecked(false);
                                    exp_id="";
                                }else {
                                    bean.setChecked(false);
                                }
                            }
                            expAdapter.notifyDataSetChanged();
                            break;
                        case 4://工作类别
                            for (CodeNameAndCodeValueBean bean : workTypeList) {
                                if(bean.code_value.equals(codeNameAndCodeValueBean.code_value) && !codeNameAndCodeValueBean.isChecked()){
                                    bean.setChecked(true);
                                    workTypeId=bean.code_value;
                                }else if(bean.code_value.equals(codeNameAndCodeValueBean.code_value) && codeNameAndCodeValueBean.isChecked()){
                                    bean.setChecked(false);
                                    workTypeId="";
                                }else {
                                    bean.setChecked(false);
                                }
                            }
                            workTypeAdapter.notifyDataSetChanged();
                            break;
                        case 5://性别
                            for (CodeNameAndCodeValueBean bean : sexList) {
                                if(bean.code_value.equals(codeNameAndCodeValueBean.code_value) && !codeNameAndCodeValueBean.isChecked()){
                                    bean.setChecked(true);
                                    sexId=bean.code_value;
                                }else if(bean.code_value.equals(codeNameAndCodeValueBean.code_value) && codeNameAndCodeValueBean.isChecked()){
                                    bean.setChecked(false);
                                    sexId="";
                                }else {
                                    bean.setChecked(false);
                                }
                            }
                            sexAdapter.notifyDataSetChanged();
                            break;
                        case 6://到岗时间
                            for (CodeNameAndCodeValueBean bean : inTimeList) {
                                if(bean.code_value.equals(codeNameAndCodeValueBean.code_value) && !codeNameAndCodeValueBean.isChecked()){
                                    bean.setChecked(true);
                                    timeId=bean.code_value;
                                }else if(bean.code_value.equals(codeNameAndCodeValueBean.code_value) && codeNameAndCodeValueBean.isChecked()){
                                    bean.setChecked(false);
                                    timeId="";
                                }else {
                                    bean.setChecked(false);
                                }
                            }
                            inTimeAdapter.notifyDataSetChanged();
                            break;
                        case 7://城市
                            // A city tapped in the city panel is applied and searched at once; it
                            // sets cityId and the tab label but leaves newCityId unchanged.
                            cityId	=	codeNameAndCodeValueBean.code_value	;
                            tv_comapny_city.setText(codeNameAndCodeValueBean.code_name);
                            getSubmitNet();
                            break;
                        default:break;
                    }
                });

    }

    /**
     * Builds the education grid from eduList in the same way as the salary grid.
     */
    private void getEduShow() {
        eduAdapter = new MultiTypeAdapter();
        eduAdapter.register(CodeNameAndCodeValueBean.class, new EduPostViewBinder());
        eduAdapter.setItems(eduList);
        GridLayoutManager manager	=	new GridLayoutManager(this,4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return eduList.get(i) instanceof CodeNameAndCodeValueBean ? 1 : 4;
            }
        });
        gv_edu.setLayoutManager(manager);
        gv_edu.setAdapter(eduAdapter);
    }

    /**
     * Builds the experience grid from expList in the same way as the salary grid.
     */
    private void getExpShow() {
        expAdapter = new MultiTypeAdapter();
        expAdapter.register(CodeNameAndCodeValueBean.class, new ExpPostViewBinder());
        expAdapter.setItems(expList);
        GridLayoutManager manager	=	new GridLayoutManager(this,4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return expList.get(i) instanceof CodeNameAndCodeValueBean ? 1 : 4;
            }
        });
        gv_exp.setLayoutManager(manager);
        gv_exp.setAdapter(expAdapter);
    }

    /**
     * Builds the work-type grid from workTypeList in the same way as the salary grid.
     */
    private void getWorkTypeShow() {
        workTypeAdapter = new MultiTypeAdapter();
        workTypeAdapter.register(CodeNameAndCodeValueBean.class, new WorkTypePostViewBinder());
        workTypeAdapter.setItems(workTypeList);
        GridLayoutManager manager	=	new GridLayoutManager(this,4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return workTypeList.get(i) instanceof CodeNameAndCodeValueBean ? 1 : 4;
            }
        });
        gv_type.setLayoutManager(manager);
        gv_type.setAdapter(workTypeAdapter);
    }

    /**
     * Builds the sex grid from sexList in the same way as the salary grid.
     */
    private void getSexShow() {
        sexAdapter = new MultiTypeAdapter();
        sexAdapter.register(CodeNameAndCodeValueBean.class, new SexPostViewBinder());
        sexAdapter.setItems(sexList);
        GridLayoutManager manager	=	new GridLayoutManager(this,4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return sexList.get(i) instanceof CodeNameAndCodeValueBean ? 1 : 4;
            }
        });
        gv_sex.setLayoutManager(manager);
        gv_sex.setAdapter(sexAdapter);
    }

    /**
     * Builds the arrival-time grid from inTimeList in the same way as the salary grid.
     */
    private void getInTimeShow() {
        inTimeAdapter = new MultiTypeAdapter();
        inTimeAdapter.register(CodeNameAndCodeValueBean.class, new InTimePostViewBinder());
        inTimeAdapter.setItems(inTimeList);
        GridLayoutManager manager	=	new GridLayoutManager(this,4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return inTimeList.get(i) instanceof CodeNameAndCodeValueBean ? 1 : 4;
            }
        });
        gv_time.setLayoutManager(manager);
        gv_time.setAdapter(inTimeAdapter);
    }


    /**
     * Any value other than 0 resets the personnel section. Each list and adapter is null-checked
     * because its dictionary may not have arrived yet. The panel stays open and no search is run.
     */
    private void ReastShow(int is) {
        //type=0 工作要求部分数据重置，否则人员要求部分数据重置
        if(is==0){
            if (salaryList != null) for (CodeNameAndCodeValueBean bean : salaryList) {//薪资
                bean.setChecked(false);
            }
            if (workTypeList != null) for (CodeNameAndCodeValueBean bean : workTypeList) {//工作类别
                bean.setChecked(false);
            }
            if (inTimeList != null) for (CodeNameAndCodeValueBean bean : inTimeList) {//到岗时间
                bean.setChecked(false);
            }
            salaryId="";
            timeId="";
            workTypeId="";
            if (salaryAdapter != null) salaryAdapter.notifyDataSetChanged();
            if (workTypeAdapter != null) workTypeAdapter.notifyDataSetChanged();
            if (inTimeAdapter != null) inTimeAdapter.notifyDataSetChanged();
        }else {
            if (sexList != null) for (CodeNameAndCodeValueBean bean : sexList) {//性别
                bean.setChecked(false);
            }
            if (eduList != null) for (CodeNameAndCodeValueBean bean : eduList) {//学历
                bean.setChecked(false);
            }
            if (expList != null) for (CodeNameAndCodeValueBean bean : expList) {//经验
                bean.setChecked(false);
            }
            sexId="";
            edu="";
            exp_id="";
            if (sexAdapter != null) sexAdapter.notifyDataSetChanged();
            if (eduAdapter != null) eduAdapter.notifyDataSetChanged();
            if (expAdapter != null) expAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike getZheZhao, this leaves the tab highlight as it is and runs a search with every
     * current filter field.
     */
    private void getSubmitNet() {
        zhezhao.setVisibility(View.GONE);
        inc_city.setVisibility(View.GONE);
        inc_zhiwei.setVisibility(View.GONE);
        inc_personnel.setVisibility(View.GONE);
        presenter.load(ecd001, keyword, salaryId, hangyeId, gongzhongId, cityId, timeId,exp_id,sexId,edu,workTypeId);

    }

    /**
     * Closes the mask and all three panels and clears every tab highlight, without searching.
     */
    private void getZheZhao() {
        zhezhao.setVisibility(View.GONE);
        inc_city.setVisibility(View.GONE);
        inc_zhiwei.setVisibility(View.GONE);
        inc_personnel.setVisibility(View.GONE);
        tv_comapny_zhiwei.setSelected(false);
        tv_comapny_personnel.setSelected(false);
        tv_comapny_city.setSelected(false);
    }

    /**城市选择*/
    private void CityAdapter() {
        // The adapter and its list are wired up before parentId.load, because the reply goes to
        // onLoadResult(Items), which refreshes cityAdapter.
        cityAdapter = new MultiTypeAdapter();
        cityAdapter.register(CodeNameAndCodeValueBean.class, new CityPostViewBinder());
        cityAdapter.setItems(cityList);
        LinearLayoutManager manager	=	new LinearLayoutManager(	this	);
        lv_addListView.setLayoutManager(manager);
        lv_addListView.setAdapter(cityAdapter);
        parentId.load(cityId);
    }

    /**城市得回调方法*/
    @Override
    protected	void	onActivityResult(int	requestCode,	int	resultCode,	Intent	data)	{
        super.onActivityResult(requestCode,	resultCode,	data);
        // Request code 60 is used by both city entry points in onClick. The city name is read from
        // CurrentCity, not from the returned intent, and this happens even when no data comes
        // back.
        if	(requestCode	==	60)	{
            cityName= CurrentCity.get().getCityName();
            if	(data	==	null)	{
                return;
            }
            // The returned id becomes both the committed and the pending city, so a later tv_city
            // click keeps it. Both labels update, the city panel reloads for the new city, and a
            // search runs.
            cityId	=data.getStringExtra("cityId");
            newCityId=cityId;
            tv_city.setText(cityName);
            tv_comapny_city.setText(cityName);
            parentId.load(cityId);
            getSubmitNet();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the stream registered in salaryPost before the activity is torn down.
        if(observable!=null) RxBus.singleton().unregister(CodeNameAndCodeValueBean.class, observable);
        super.onDestroy();
    }
}
