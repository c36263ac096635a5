/*
 * Home tab page titled "首页" that pairs HomeViewDelegate with HomeDataBinder. Lazy loading is
 * handed to the view delegate, and load passes a result callback on to the data binder.
 */
package cn.com.norronix.dfjy.ui.fragment;

import cn.com.norronix.dfjy.api.type.ApiFunction;
import cn.com.norronix.dfjy.presenter.data.HomeDataBinder;
import cn.com.norronix.dfjy.presenter.view.HomeViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import me.drakeet.multitype.Items;

public class HomeFragment extends ToolbarFragment<HomeViewDelegate, HomeDataBinder> {
    @Override
    protected Class<HomeDataBinder> getDataBinderClass() {
        return HomeDataBinder.class;
    }

    @Override
    protected Class<HomeViewDelegate> getViewDelegateClass() {
        return HomeViewDelegate.class;
    }

    /**
     * Results arrive only through the given ApiFunction; nothing is returned here.
     */
    public void load(ApiFunction<Items> delegate) {
        getDataBinder().load(delegate);
    }

    @Override
    protected void lazyData() {
        getViewDelegate().lazyData();
    }


    @Override
    public boolean canBack() {
        // Always false for this page.
        return false;
    }

    @Override
    protected String getTitle() {
        return "首页";
    }
}
