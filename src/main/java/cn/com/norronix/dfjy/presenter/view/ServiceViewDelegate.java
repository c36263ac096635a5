/*
 * Shows loaded items in a three-column grid inside a status view that switches between loading,
 * content, no-network and error states. Menu cells take one column and every other item takes the
 * full row. initWidget registers the item binders, the grid layout and the cell spacing, wires
 * retry to lazyData and starts the first load. lazyData asks the presenter for items and passes
 * the reply to onLoadResult. Here a Menu cell's column is found by counting the run of Menu items
 * before it.
 */
package cn.com.norronix.dfjy.presenter.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.com.norronix.api.R;
import cn.com.norronix.dfjy.api.type.EPResponse;
import cn.com.norronix.dfjy.model.Filler;
import cn.com.norronix.dfjy.model.INavigate;
import cn.com.norronix.dfjy.model.Menu;
import cn.com.norronix.dfjy.model.TitleNav;
import cn.com.norronix.dfjy.multitype.FillerViewBinder;
import cn.com.norronix.dfjy.multitype.HomeTitleViewBinder;
import cn.com.norronix.dfjy.multitype.ServiceMenuViewBinder;
import cn.com.norronix.dfjy.presenter.ILoadPresenter;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.SizeUtils;
import cn.com.norronix.library.widget.MultipleStatusView;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ServiceViewDelegate extends AbstractViewDelegate<ILoadPresenter<Items>> {

    private static final int SPAN_COUNT = 3;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    /**
     * Holds no items until a load succeeds; the span lookup and the decoration both read its items
     * by adapter position.
     */
    MultiTypeAdapter adapter = new MultiTypeAdapter();

    public ServiceViewDelegate(ILoadPresenter<Items> presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        adapter.register(Filler.class, new FillerViewBinder());
        adapter.register(TitleNav.class, new HomeTitleViewBinder(this::onNavigateClick));
        adapter.register(Menu.class, new ServiceMenuViewBinder(this::onNavigateClick));
        GridLayoutManager manager = new GridLayoutManager(getContext(), SPAN_COUNT);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Menu cells take one of the three columns; titles, fillers and any other type
                // take all three and force a new row.
                if (adapter.getItems().get(position) instanceof Menu) {
                    return 1;
                }
                return SPAN_COUNT;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            int space = SizeUtils.dp2px(1.0F);
            int localMenuCount;

            // Menu cells get a gap on top, and on the left unless they start a row
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                int index = parent.getChildLayoutPosition(view);

                if (adapter.getItems().get(index) instanceof Menu) {
                    rect.top = space;
                    localMenuCount = 0;
                    // Counts the Menu items directly before this one, stopping at the first
                    // non-Menu item or at position 0; the length of this run gives the column.
                    for (int i = index - 1; i >= 0 && adapter.getItems().get(i) instanceof Menu; i--) {
                        localMenuCount++;
                    }

                    if (adapter.getItems().get(index) instanceof Menu) {
                        // The 3 here equals SPAN_COUNT, so the count modulo 3 is the column. With
                        // a title at 0 and Menus at 1 to 4, position 4 has three Menus before it,
                        // 3 % 3 is 0, so it starts a new row with no left gap, while positions 2
                        // and 3 get one.
                        if (localMenuCount % 3 != 0) {
                            rect.left = space;
                        }
                        localMenuCount++;
                    } else {
                        rect.bottom = space;
                        localMenuCount = 0;
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // Retry runs the same load again.
        multipleStatusView.setOnRetryClickListener(v -> lazyData());
        multipleStatusView.showLoading();
        lazyData();
    }

    /**
     * A null target is ignored, so clicking an item without navigation does nothing.
     */
    void onNavigateClick(INavigate navigate) {
        if (navigate != null) {
            navigate.toPage(getContext());
        }
    }

    public void lazyData() {
        multipleStatusView.showLoading();
        presenter.load(this::onLoadResult);
    }

    /**
     * On success the adapter's whole list is replaced and redrawn. A network failure shows the
     * no-network screen, and any other failure shows the response's message.
     */
    void onLoadResult(EPResponse<Items> response) {
        if (response.success) {
            adapter.setItems(response.body);
            adapter.notifyDataSetChanged();
            multipleStatusView.showContent();
        } else if (response.isNetError()) {
            multipleStatusView.showNoNetwork();
        } else {
            multipleStatusView.showError(response.message);
        }
    }

    @Override
    public int getRootLayoutId() {
        return com.baochuang.dafeng.R.layout.frag_main_mult_recycler;
    }
}
