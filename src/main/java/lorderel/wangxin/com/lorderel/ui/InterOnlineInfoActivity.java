/*
 * Lists the companies taking part in one online job fair. The fair id ecd031 and a second id
 * acb404 come from the intent, and ecd001 comes from EPApi's store. initView registers
 * InterOnlineInfoBinder, which gets acb404, and asks JobFairShowPresenter for the list with ecd031
 * and ecd001. The presenter answers through onLoadResult or the error callbacks. A non-empty
 * result replaces the rows, and an empty one switches to the empty-state layout.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.library.tools.toast.ToastUtils;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.adapter.users.InterOnlineInfoBinder;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.bean.company.JobFairShowBean;
import lorderel.wangxin.com.lorderel.ui.company.presenter.JobFairShowPresenter;
import lorderel.wangxin.com.lorderel.utils.recyclerview.SimpleDividerDecoration;

/**
 * 在线招聘会  企业列表
 */

@ContentView(R.layout.activity_inter_online_info)
public class InterOnlineInfoActivity extends OldActivity implements JobFairShowPresenter.View {
    @ViewInject(R.id.rvShow)
    RecyclerView rvShow;
    /**
     * Read from EPApi's shared store, not from the intent, and sent as the second argument of
     * load.
     */
    private String ecd001;
    private String ecd031;
    private MultiTypeAdapter adapter;
    private JobFairShowPresenter presenter;
    private InterOnlineInfoBinder received;
    private LinearLayoutManager mLayoutManager;
    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;
    private String acb404;
    /**
     * Rows behind the adapter. onLoadResult clears and refills the list, then notifies the
     * adapter.
     */
    private Items itemBaens = new Items();
    private JobFairShowBean postInfoBean;
    private List<JobFairShowBean.ListBean> listBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initView();
    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText("企业列表");
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    private void initView() {
        // If nothing is stored under "ecd001", null is sent to the presenter.
        ecd001 = EPApi.getStore().get(String.class, "ecd001");
        ecd031 = (String) getIntent().getStringExtra("ecd031");

        acb404 = getIntent().getStringExtra("acb404");

        presenter = new JobFairShowPresenter(this);
        // 创建对应的 type-adapter 的注册关系
        adapter = new MultiTypeAdapter();
        adapter.register(Footer.class, new FooterViewBinder());
        // Each row binder receives acb404 from the intent.
        received = new InterOnlineInfoBinder(acb404);
        adapter.register(JobFairShowBean.ListBean.class, received);
        adapter.setItems(itemBaens);

        mLayoutManager = new LinearLayoutManager(this);
        rvShow.setLayoutManager(mLayoutManager);
        rvShow.addItemDecoration(new SimpleDividerDecoration(this));
        rvShow.setAdapter(adapter);
        // Only one load is made. There is no refresh or paging on this screen.
        presenter.load(ecd031, ecd001);
    }

    @Override
    public void onLoadResult(JobFairShowBean bean) {
        postInfoBean = bean;
        // A null bean leaves the screen as it was.
        if (postInfoBean != null) {
            listBean = postInfoBean.list;
            Log.e("httppppp", "" + listBean.size());
            // An empty list hides the RecyclerView and shows the empty-state layout.
            if (listBean.size() == 0) {
                ll_notListId.setVisibility(View.VISIBLE);
                rvShow.setVisibility(View.GONE);
            } else {
                itemBaens.clear();
                itemBaens.addAll(listBean);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadError(String msg) {
        // Load errors only show a toast, and the current rows stay.
        ToastUtils.show(msg);
    }

    /**
     * Errors reported here are ignored, with no message or change to the view.
     */
    @Override
    public void onError(String msg) {

    }

}
