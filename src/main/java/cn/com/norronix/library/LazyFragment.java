/*
 * Defers loading until the view is created and the fragment has been marked visible through
 * setUserVisibleHint, in whichever order the two arrive, then calls lazyData. forceRefresh decides
 * whether loading happens on every later visibility or only once per created view.
 */
package cn.com.norronix.library;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.norronix.library.presenter.IViewDelegate;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

/**
 * 允许延时加载数据的Fragment
 */

public abstract class LazyFragment<V extends IViewDelegate, T extends AbstractDataBinder>
        extends BaseFragment<V, T> {

    private boolean isUIVisible;
    private boolean isViewCreated; //界面是否已创建完成

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // If the visible hint came first, loading starts here. For example, hint true followed by
        // view created gives one lazyData call.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isUIVisible = false;
    }

    private void lazyLoad() {
        if (!isViewCreated || !isUIVisible) {
            return;
        }
        lazyData();
        if (!forceRefresh()) {
            // Clearing isViewCreated blocks further loads until the view is recreated.
            isViewCreated = false;
        }
        // Reset so that the next visible hint triggers a load again.
        isUIVisible = false;
    }

    /**
     * 是否每次可见都刷新数据
     *
     * @return true 每次可见都刷新，false为刷新一次
     */
    protected boolean forceRefresh() {
        return true;
    }

    protected abstract void lazyData();
}
