/*
 * Tab page with a single-space title that pairs MeViewDelegate with MeDataBinder. Lazy loading is
 * handed to the view delegate, and load passes a result callback on to the data binder.
 */
package cn.com.norronix.dfjy.ui.fragment;

import cn.com.norronix.dfjy.api.type.ApiFunction;
import cn.com.norronix.dfjy.presenter.data.MeDataBinder;
import cn.com.norronix.dfjy.presenter.view.MeViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import me.drakeet.multitype.Items;

public class MeFragment extends ToolbarFragment<MeViewDelegate, MeDataBinder> {


    @Override
    protected Class<MeDataBinder> getDataBinderClass() {
        return MeDataBinder.class;
    }

    @Override
    protected Class<MeViewDelegate> getViewDelegateClass() {
        return MeViewDelegate.class;
    }

    @Override
    protected void lazyData() {
        getViewDelegate().lazyData();
    }

    /**
     * Results arrive only through the given ApiFunction; nothing is returned here.
     */
    public void load(ApiFunction<Items> delegate) {
        getDataBinder().load(delegate);
    }

    @Override
    public boolean canBack() {
        // Always false for this page.
        return false;
    }

    @Override
    protected String getTitle() {
        return " ";
    }

    public void loadUserInfo() {
    }


}
