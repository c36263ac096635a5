/*
 * Shows a fixed list of job rows handed over in the launching Intent, with the "aab004" extra as
 * its heading. initNet reads the extras and either shows the empty-list placeholder or wires a
 * MultiTypeAdapter over itemBaens into the RecyclerView. onLoadResult swaps that same list's
 * contents in place and redraws it, and onError shows its text as a toast.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.adapter.users.ZphJobListBinder;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.bean.company.JobFairShowBean;
import lorderel.wangxin.com.lorderel.ui.users.presenter.ZphJobListPresenter;
import lorderel.wangxin.com.lorderel.utils.recyclerview.SimpleDividerDecoration;

@ContentView(R.layout.activity_zph_job_recyclerview)
public class InterOnlineJobListActivity extends OldActivity implements ZphJobListPresenter.View {
    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;
    @ViewInject(R.id.receivedListView)
    RecyclerView receivedListView;

    private ZphJobListBinder received;
    private MultiTypeAdapter adapter;

    /**
     * The adapter keeps this exact Items instance, so later updates change it in place instead of
     * assigning a new list.
     */
    private Items itemBaens = new Items();
    private ZphJobListPresenter presenter;

    private List<JobFairShowBean.ListBean.Cd20ListBean> cd20ListBean;

    private LinearLayoutManager mLayoutManager;
    private String aab004;
    private String acb404;

    @ViewInject(R.id.tv_companyName)
    TextView tv_companyName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNet();
    }

    @Event(value = {R.id.iv_back})
    private void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    private void initNet() {
        aab004 = getIntent().getStringExtra("aab004");
        acb404 = getIntent().getStringExtra("acb404");
        tv_companyName.setText(aab004);
        // Unchecked cast: the "cd20List" extra must be a Serializable List of Cd20ListBean.
        cd20ListBean = (List<JobFairShowBean.ListBean.Cd20ListBean>) getIntent().getSerializableExtra("cd20List");
        // On an empty list the method returns here, so no adapter or layout manager is ever
        // attached to the RecyclerView.
        if (cd20ListBean.size() == 0) {
            ll_notListId.setVisibility(View.VISIBLE);
            return;
        }
        itemBaens.addAll(cd20ListBean);
        adapter = new MultiTypeAdapter();
        // Every class placed in itemBaens needs a registered binder, so the footer type is
        // registered next to the job rows.
        adapter.register(Footer.class, new FooterViewBinder());
        // Each row binder gets both extras, aab004 and acb404.
        received = new ZphJobListBinder(aab004, acb404);
        adapter.register(JobFairShowBean.ListBean.Cd20ListBean.class, received);
        adapter.setItems(itemBaens);
        mLayoutManager = new LinearLayoutManager(this);
        receivedListView.setLayoutManager(mLayoutManager);
        receivedListView.addItemDecoration(new SimpleDividerDecoration(this));
        receivedListView.setAdapter(adapter);

    }

    @Override
    public void onLoadResult(Items messages) {
        // A null or empty result only shows the placeholder, and rows already in the list stay as
        // they are.
        if (messages == null || messages.size() == 0) {
            ll_notListId.setVisibility(View.VISIBLE);
        } else {
            //刷新
            ll_notListId.setVisibility(View.GONE);
            // Clearing and then refilling the shared list, followed by a full notify, replaces
            // every row at once.
            itemBaens.clear();
            itemBaens.addAll(messages);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErrorResult(String errorMsg) {

    }

    @Override
    public void onError(String error) {
        ToastUtils.show(error);
    }
}
