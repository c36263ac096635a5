/*
 * Tab page titled "人社服务" that pairs ServiceViewDelegate with ServiceDataBinder. Through
 * ILoadPresenter it can be used as a generic loader of Items, handing each callback on to the data
 * binder.
 */
package cn.com.norronix.dfjy.ui.fragment;

import cn.com.norronix.dfjy.api.type.ApiFunction;
import cn.com.norronix.dfjy.presenter.ILoadPresenter;
import cn.com.norronix.dfjy.presenter.data.ServiceDataBinder;
import cn.com.norronix.dfjy.presenter.view.ServiceViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import me.drakeet.multitype.Items;

public class ServiceFragment extends ToolbarFragment<ServiceViewDelegate, ServiceDataBinder> implements ILoadPresenter<Items> {
    @Override
    protected Class<ServiceDataBinder> getDataBinderClass() {
        return ServiceDataBinder.class;
    }

    @Override
    protected Class<ServiceViewDelegate> getViewDelegateClass() {
        return ServiceViewDelegate.class;
    }

    @Override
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
        return "人社服务";
    }
}
