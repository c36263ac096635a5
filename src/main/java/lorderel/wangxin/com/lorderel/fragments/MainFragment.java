/*
 * Home screen fragment that shows either a job-seeker layout (latest jobs, online job fairs) or a
 * company layout (resume list, resume search), depending on the stored user type. onCreate caches
 * the host activity. onViewCreated reads the stored city and user, starts the banner request and
 * wires both recycler adapters. Each onResume, and each return from city selection, calls initNet,
 * which toggles view visibility by user type and fires the matching requests. Results come back
 * through the presenter View callbacks, except the job list, which arrives as message 115 on the
 * handler field; cityId is shared state written by the stored city, the city-name lookup and the
 * city picker result.
 */
package lorderel.wangxin.com.lorderel.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.dfjy.ui.activity.MainActivity;
import cn.com.norronix.library.tools.toast.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.JobInfoListAdapter;
import lorderel.wangxin.com.lorderel.adapter.TestLoopAdapter;
import lorderel.wangxin.com.lorderel.adapter.company.CompanyMainResumeBinder;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.adapter.users.InterOnlineBinder;
import lorderel.wangxin.com.lorderel.bean.CityBean;
import lorderel.wangxin.com.lorderel.bean.CompanyImgBean;
import lorderel.wangxin.com.lorderel.bean.CurrentCity;
import lorderel.wangxin.com.lorderel.bean.JobList;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.CompanySearchResumeBean;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.bean.company.JobFairInfoBean;
import lorderel.wangxin.com.lorderel.bean.company.MeCompanyInfoBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.JobListInfoActivity;
import lorderel.wangxin.com.lorderel.ui.LoginActivity;
import lorderel.wangxin.com.lorderel.ui.OnlineRecruitmentActivity;
import lorderel.wangxin.com.lorderel.ui.PositionInfoActivity;
import lorderel.wangxin.com.lorderel.ui.ProvinceActivity;
import lorderel.wangxin.com.lorderel.ui.company.CompanySearchResumeActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CompanyInfoPresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CompanySearchResumePresenter;
import lorderel.wangxin.com.lorderel.ui.users.presenter.BannerPresenter;
import lorderel.wangxin.com.lorderel.ui.users.presenter.InterOnlinePresenter;
import lorderel.wangxin.com.lorderel.ui.users.presenter.ParentNamePresenter;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;
import lorderel.wangxin.com.lorderel.utils.DialogUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import lorderel.wangxin.com.lorderel.utils.recyclerview.SimpleDividerDecoration;

/**
 * 首页
 */
@Deprecated
@ContentView(R.layout.fragment_main)
public class MainFragment extends OldFragment implements CompanySearchResumePresenter.View, CompanyInfoPresenter.View, BannerPresenter.View, ParentNamePresenter.View, InterOnlinePresenter.View {


    /**
     * Job list for non-company users; its adapter and click handler are set in initView once the
     * handler has parsed a response.
     */
    @ViewInject(R.id.lv_job_listView)
    ListView listView;
    @ViewInject(R.id.tv_citys)
    TextView tv_citys;//城市名称
    @ViewInject(R.id.rollPagerView)
    RollPagerView mLoopViewPager;
    @ViewInject(R.id.resumeRecycler)
    RecyclerView resumeRecycler;//简历列表
    @ViewInject(R.id.zphRecycler)
    RecyclerView zphRecycler;//网上招聘会列表
    @ViewInject(R.id.zphView)
    View zphView;
    @ViewInject(R.id.rl_zph)
    RelativeLayout zphRl;
    @ViewInject(R.id.rl_tip)
    RelativeLayout rl_tip;
    @ViewInject(R.id.main_view)
    View main_view;
    @ViewInject(R.id.ll_company_search)
    LinearLayout ll_company_search;//单位搜索栏
    @ViewInject(R.id.rl_appbar)
    RelativeLayout rl_appbar;

    /**
     * Parsed job rows from the latest message 115; the item click listener indexes into it by
     * position, so it must match the adapter built from it.
     */
    private List<JobList> list;
    /**
     * Reassigned in initOnline, so after setup it refers to the job-fair recycler's manager; the
     * resume recycler keeps the first instance through setLayoutManager.
     */
    private LinearLayoutManager mLayoutManager;
    private TestLoopAdapter mLoopAdapter;

    /**
     * Filled from the stored selected city code, from the CityBean lookup when that code is empty,
     * or from the city picker result; passed as the city filter of the resume search.
     */
    private String cityId;
    private String cityName;
    /**
     * Person ID read from the key-value store in initShow and passed to the online job-fair
     * request.
     */
    private String eec001;
    private String userId;
    private String baseinfoid;//企业ID

    /**
     * Compared against the AppStatusManager login types in initNet to pick the layout; re-read on
     * every onResume so a login change takes effect.
     */
    private String userType;
    private MultiTypeAdapter adapter;

    private MainActivity act;
    private List<CompanyImgBean> banner = null;
    private CompanySearchResumePresenter presenter;
    /**
     * Last job array received on the handler.
     */
    private JSONArray json = null;

    /**
     * Company status copied from the company info result; null until that result arrives, so
     * isStatus returns false before then.
     */
    private String codeType = null;
    private CompanyMainResumeBinder prvb = null;
    /**
     * Backing list of the resume adapter; kept as the same instance and refilled in place so the
     * adapter set in initLaod sees the new rows.
     */
    private Items itemBaens = new Items();
    private BannerPresenter banners;

    private MultiTypeAdapter onlineAdapter;
    private Footer footer;
    /**
     * Backing list of the job-fair adapter, refilled in place by onLoadResults.
     */
    private Items itemOnline = new Items();
    private CompanyInfoPresenter info = null;
    private MeCompanyInfoBean companyBean = null;
    private ParentNamePresenter parentNamePresenter = null;
    private InterOnlinePresenter interOnlinePresenter;
    private InterOnlineBinder online = null;

    /**
     * initShow runs first because it loads the city and user fields; the adapter setup uses act,
     * which onCreate has already set.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initShow();
        initLaod();
        initOnline();//网上招聘会
    }

    /**
     * The host activity must be an MainActivity, or this cast throws.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = (MainActivity) getActivity();
    }

    /**
     * Starts the banner request before building the resume list; the banners arrive later in
     * onBannerResult.
     */
    private void initLaod() {
        //广告轮播
        banners = new BannerPresenter(this);
        banners.load();
        adapter = new MultiTypeAdapter();
        prvb = new CompanyMainResumeBinder(this);
        adapter.register(CompanySearchResumeBean.ListBean.class, prvb);
        adapter.setItems(itemBaens);
        mLayoutManager = new LinearLayoutManager(act);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        resumeRecycler.setLayoutManager(mLayoutManager);
        resumeRecycler.setHasFixedSize(true);
        // Nested scrolling is off, so this list does not take part in a parent's nested scroll.
        resumeRecycler.setNestedScrollingEnabled(false);
        resumeRecycler.addItemDecoration(new SimpleDividerDecoration(act));
        resumeRecycler.setAdapter(adapter);
    }


    /**
     * 初始界面的显示
     */
    private void initShow() {
        // Reads the stored city and user IDs once; onResume and onActivityResult refresh the city
        // afterwards.
        CurrentCity currentCity = CurrentCity.get();
        eec001 = EPApi.getStore().get(String.class, "eec001");//个人ID
        userId = User.get().getUserid();
        cityName = currentCity.getCityName();//城市名称
        cityId = currentCity.selCityCode;
        parentNamePresenter = new ParentNamePresenter(this);
        // With no stored city code, the code is looked up from the city name and written into
        // cityId in onLoadResult(CityBean).
        if (TextUtils.isEmpty(cityId)) {
            parentNamePresenter.load(cityName);
        }
        tv_citys.setText(cityName);

        baseinfoid = User.get().getBaseinfoid();//企业ID
        userType = User.get().usertype;//用户类型
    }

    //网上招聘会
    private void initOnline() {
        // Builds the job-fair list; a Footer binder is registered, but this class only adds the
        // presenter's items.
        onlineAdapter = new MultiTypeAdapter();
        onlineAdapter.register(Footer.class, new FooterViewBinder());
        online = new InterOnlineBinder();
        onlineAdapter.register(JobFairInfoBean.ListBean.class, online);
        onlineAdapter.setItems(itemOnline);
        // Overwrites the resume list's layout manager field with a new manager for the job-fair
        // list.
        mLayoutManager = new LinearLayoutManager(act);
        zphRecycler.setLayoutManager(mLayoutManager);
        zphRecycler.setAdapter(onlineAdapter);
        zphRecycler.addItemDecoration(new SimpleDividerDecoration(act));
    }

    /**
     * Builds one JSON body holding userid and baseinfoid, derives the request header from it with
     * RSAUtil and a signature from its MD5, then chooses a layout by user type. A new
     * InterOnlinePresenter is created on every call.
     */
    private void initNet() throws Exception {
        interOnlinePresenter = new InterOnlinePresenter(this);
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("baseinfoid", baseinfoid);
        String json = gson.toJson(map);

        //必须要设定好头信息参数
        String ret = RSAUtil.getNetHead(json);
        String sign = MD5Util.MD5Encode(json);
        // Logged-in person users; the final else branch shows the same views and sends the same
        // requests for any other non-company type.
        if (AppStatusManager.loginUserType.equals(userType))//登录后的普通用户信息获取
        {
            showProgress(true);
            listView.setVisibility(View.VISIBLE);
            main_view.setVisibility(View.VISIBLE);
            rl_tip.setVisibility(View.VISIBLE);
            zphRecycler.setVisibility(View.VISIBLE);
            zphView.setVisibility(View.VISIBLE);
            zphRl.setVisibility(View.VISIBLE);
            rl_appbar.setVisibility(View.VISIBLE);
            resumeRecycler.setVisibility(View.GONE);
            ll_company_search.setVisibility(View.GONE);
            // The response is delivered to the handler as message 115 and parsed there.
            HttpApi.getJobInfo(act, sign, ret, handler);//获取最新招聘
            interOnlinePresenter.load(eec001, "3");
        } else if (AppStatusManager.loginCompanyType.equals(userType)) {
            // Company users: the job and job-fair views are hidden, and the resume list and search
            // bar are shown.
            listView.setVisibility(View.GONE);
            main_view.setVisibility(View.GONE);
            rl_tip.setVisibility(View.GONE);
            zphRecycler.setVisibility(View.GONE);
            zphView.setVisibility(View.GONE);
            zphRl.setVisibility(View.GONE);
            rl_appbar.setVisibility(View.GONE);
            resumeRecycler.setVisibility(View.VISIBLE);
            ll_company_search.setVisibility(View.VISIBLE);//搜索简历

            // Its result sets codeType, which the resume search click checks through isStatus.
            info = new CompanyInfoPresenter(this);
            info.load(userId, baseinfoid);

            //加载简历列表
            presenter = new CompanySearchResumePresenter(this);
            // Only the company ID and the city are set; every other search filter is sent as an
            // empty string.
            presenter.load(baseinfoid, "", "", "", "", cityId, "", "", "", "", "");
        } else {
            showProgress(true);
            listView.setVisibility(View.VISIBLE);
            main_view.setVisibility(View.VISIBLE);
            rl_tip.setVisibility(View.VISIBLE);
            rl_appbar.setVisibility(View.VISIBLE);
            zphRecycler.setVisibility(View.VISIBLE);
            zphView.setVisibility(View.VISIBLE);
            zphRl.setVisibility(View.VISIBLE);
            resumeRecycler.setVisibility(View.GONE);
            ll_company_search.setVisibility(View.GONE);
            HttpApi.getJobInfo(act, sign, ret, handler);//获取最新招聘
            interOnlinePresenter.load(eec001, "3");//获取网上招聘
        }
    }

    /**
     * Returns true and shows the cancellation dialog with the cached company info when codeType
     * equals CompanyStatus1; callers stop their action on true.
     */
    public boolean isStatus() {
        if (AppStatusManager.CompanyStatus1.equals(codeType))//单位审批已注销
        {
            DialogUtils.cancelDialog(act, companyBean);
            return true;
        }
        return false;
    }

    /**
     * Re-reads the host activity if onCreate's cast has not yet left a reference.
     */
    @Override
    public void currentShowing() {
        if (act == null) {
            act = (MainActivity) getActivity();
        }
    }


    /**
     * Bound to the looper of the thread that constructs the fragment; only message 115 is handled
     * and other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 115:
                    json = (JSONArray) msg.obj;
                    try {
                        initLayout(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Creates a fresh adapter on each response; a click passes the row's ecd200 as a string
     * together with dfType "0" to the position detail screen.
     */
    private void initView() {
        listView.setAdapter(new JobInfoListAdapter(list, act));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra("ecd200", "" + list.get(position).getEcd200());
            intent.putExtra("dfType", "0");
            intent.setClass(act, PositionInfoActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Hides the progress shown in initNet, then converts the JSONArray to a string and lets Gson
     * map it to a list of JobList through a TypeToken.
     */
    private void initLayout(JSONArray json) throws JSONException {
        showProgress(false);
        Type type = new TypeToken<List<JobList>>() {
        }.getType();
        list = HttpApi.gson.fromJson(json.toString(), type);
        initView();
    }

    /**
     * Request code 60 for the city picker is the one onActivityResult checks.
     */
    @Event({R.id.ll_chiose_city, R.id.ll_company_ss, R.id.moreTv, R.id.tv_zwss})
    private void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_chiose_city://选择城市
                intent.setClass(act, ProvinceActivity.class);
                startActivityForResult(intent, 60);
                break;
            case R.id.ll_company_ss://公司搜索条件
                // A company in the cancelled state gets the dialog instead of the search screen.
                if (isStatus()) return;
                intent.setClass(act, CompanySearchResumeActivity.class);
                startActivity(intent);
                break;
            case R.id.moreTv:
                intent.setClass(getActivity(), OnlineRecruitmentActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_zwss:
                intent.setClass(act, JobListInfoActivity.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Stores the banners and rebuilds the looping pager adapter, advancing slides every 5000 ms
     * with blue and white dot indicators.
     */
    private void ImageViewPage(List<CompanyImgBean> banner) {
        this.banner = banner;
        mLoopAdapter = new TestLoopAdapter(mLoopViewPager, act, this.banner);
        mLoopViewPager.setPlayDelay(5000);
        mLoopViewPager.setAdapter(mLoopAdapter);
        mLoopViewPager.setHintView(new IconHintView(getActivity(), R.drawable.shape_oval_blue, R.drawable.shape_oval_white));
    }

    /**
     * Refreshes user type and city, then reloads all data through initNet; any exception from the
     * header or signature step is only printed.
     */
    @Override
    public void onResume() {
        super.onResume();
        CurrentCity currentCity = CurrentCity.get();
        userType = User.get().usertype;//用户类型
        cityName = currentCity.getCityName();
        // An empty stored code keeps the cityId resolved through the presenter.
        if (!TextUtils.isEmpty(currentCity.selCityCode)) {
            cityId = currentCity.selCityCode;
        }
        // An empty name keeps the label that is already shown.
        if (!TextUtils.isEmpty(cityName)) {
            tv_citys.setText(cityName);
        }
        try {
            initNet();//重新加载数据
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadResults(Items items, boolean hasMore) {
        // Replaces the job-fair rows with the latest result rather than appending.
        itemOnline.clear();
        itemOnline.addAll(items);
        onlineAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreResult(Items list, boolean hasMore) {

    }

    @Override
    public void onLoadResult(Items list, boolean hasMore) {
        // Replaces the resume rows with the latest result.
        itemBaens.clear();
        itemBaens.addAll(list);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onLoadResult(MeCompanyInfoBean items) {
        this.companyBean = items;
        codeType = companyBean.cd01.eae052;
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onLoadError(String msg) {
        // Load errors from the presenters are shown as a toast.
        ToastUtils.show(msg);
    }

    @Override
    public void onBannerResult(List<CompanyImgBean> companyImgBeans) {
        ImageViewPage(companyImgBeans);

    }


    @Override
    public void onSaveResult(String msg) {


    }

    @Override
    public void showProgress(boolean show, String msg) {

    }

    @Override
    public void onLoadResult(CityBean item) {
        // A null lookup result leaves the current cityId unchanged.
        if (item != null) {
            cityId = item.code_value;
        }
    }

    /**
     * Error results open the login screen with isNotLoginOrIsOutLogin set to 1.
     */
    @Override
    public void onErrorResult(String msg) {
        Intent intent = new Intent();
        intent.setClass(act, LoginActivity.class);
        intent.putExtra("isNotLoginOrIsOutLogin", 1);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The label is updated from the stored city even when the picker returns no data; without
        // data there is no cityId, so this path does not reload.
        if (requestCode == 60) {
            CurrentCity c = CurrentCity.get();
            cityName = c.getCityName();
            tv_citys.setText(cityName);
            if (data == null) {
                return;
            }
            // The picker's cityId overrides any earlier value before initNet reloads the lists.
            cityId = data.getStringExtra("cityId");
            Log.e("cityId", cityId);
            try {
                initNet();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
