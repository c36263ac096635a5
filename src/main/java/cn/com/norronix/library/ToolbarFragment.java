package cn.com.norronix.library;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.com.norronix.api.R;
import cn.com.norronix.library.presenter.IViewDelegate;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

/**
 * LazyFragment whose layout holds a toolbar with the id toolbar, titled with getTitle(). The back
 * icon is shown only when canBack() is true.
 */
public abstract class ToolbarFragment<V extends IViewDelegate, T extends AbstractDataBinder>
        extends LazyFragment<V, T> {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The delegate has run initData by now, so titles filled in there are set.
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getTitle());
        if (canBack()) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        super.onViewCreated(view, savedInstanceState);
    }

    protected abstract String getTitle();

    public boolean canBack() {
        return true;
    }

    /**
     * Pages that load everything in their delegate's initWidget need nothing here.
     */
    @Override
    protected void lazyData() {
    }
}
