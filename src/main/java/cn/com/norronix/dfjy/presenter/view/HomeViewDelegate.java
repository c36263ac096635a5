/*
 * Shows the home screen as a single RecyclerView of mixed item types, inside a MultipleStatusView
 * that switches between loading, content, error and no-network states. initWidget registers one
 * view binder per model class, wires each to onNavigateClick, and starts in the loading state.
 * lazyData asks the HomeFragment presenter to load, and onLoadResult swaps in the returned Items
 * or shows the matching failure state. Retry runs the same loading path again.
 */
package cn.com.norronix.dfjy.presenter.view;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.com.norronix.api.R;
import cn.com.norronix.dfjy.api.type.EPResponse;
import cn.com.norronix.dfjy.model.Banners;
import cn.com.norronix.dfjy.model.Filler;
import cn.com.norronix.dfjy.model.INavigate;
import cn.com.norronix.dfjy.model.Job;
import cn.com.norronix.dfjy.model.JobFair;
import cn.com.norronix.dfjy.model.Menus;
import cn.com.norronix.dfjy.model.Resume;
import cn.com.norronix.dfjy.model.TitleNav;
import cn.com.norronix.dfjy.multitype.BannersViewBinder;
import cn.com.norronix.dfjy.multitype.FillerViewBinder;
import cn.com.norronix.dfjy.multitype.HomeTitleViewBinder;
import cn.com.norronix.dfjy.multitype.JobFairViewBinder;
import cn.com.norronix.dfjy.multitype.JobViewBinder;
import cn.com.norronix.dfjy.multitype.MainMenuViewBinder;
import cn.com.norronix.dfjy.multitype.ResumeViewBinder;
import cn.com.norronix.dfjy.ui.fragment.HomeFragment;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.SizeUtils;
import cn.com.norronix.library.widget.MultipleStatusView;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class HomeViewDelegate extends AbstractViewDelegate<HomeFragment> {

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Every item placed in this adapter must belong to a class registered in initWidget, or the
     * adapter has no binder for it.
     */
    MultiTypeAdapter adapter = new MultiTypeAdapter();

    public HomeViewDelegate(HomeFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View rootView) {
        super.initWidget(rootView);
        adapter.register(Filler.class, new FillerViewBinder());
        adapter.register(TitleNav.class, new HomeTitleViewBinder(this::onNavigateClick));
        adapter.register(Banners.class, new BannersViewBinder(this::onNavigateClick));
        adapter.register(Menus.class, new MainMenuViewBinder(this::onNavigateClick));
        adapter.register(JobFair.class, new JobFairViewBinder(this::onNavigateClick));
        adapter.register(Job.class, new JobViewBinder(this::onNavigateClick));
        adapter.register(Resume.class, new ResumeViewBinder(this::onNavigateClick));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a 1dp gap above job fair, job and resume rows only. Those entries are spaced apart,
        // while fillers, titles, banners and menus sit flush.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int space = SizeUtils.dp2px(1);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Looks the item up in the adapter's list by layout position, so the list must
                // match what the RecyclerView is showing.
                int position = parent.getChildLayoutPosition(view);
                Object object = adapter.getItems().get(position);
                if (object instanceof JobFair || object instanceof Job || object instanceof Resume) {
                    outRect.top = space;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        multipleStatusView.setOnRetryClickListener(v -> {
            multipleStatusView.showLoading();
            lazyData();
        });
        // Loading stays visible until a result from lazyData arrives, because initWidget itself
        // requests nothing.
        multipleStatusView.showLoading();
    }

    void onNavigateClick(INavigate navigate) {
        // A null navigate target is ignored.
        if (navigate != null) {
            navigate.toPage(getContext());
        }
    }

    public void lazyData() {
        presenter.load(this::onLoadResult);
    }

    void onLoadResult(EPResponse<Items> response) {
        // On success the whole list is replaced and redrawn. On failure a network error shows the
        // no-network view, and any other error shows its message.
        if (response.success) {
            multipleStatusView.showContent();
            adapter.setItems(response.body);
            adapter.notifyDataSetChanged();
        } else {
            if (response.isNetError()) {
                multipleStatusView.showNoNetwork();
            } else {
                multipleStatusView.showError(response.message);

            }
        }

    }

    @Override
    public int getRootLayoutId() {
        return com.baochuang.dafeng.R.layout.frag_main_mult_recycler;
    }
}
