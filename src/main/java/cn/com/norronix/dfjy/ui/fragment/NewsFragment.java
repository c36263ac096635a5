/*
 * Tab page titled "就业资讯" that pairs NewsViewDelegate with NewsDataBinder. Through ILoadPresenter
 * it can be used as a generic loader of Items, handing each callback on to the data binder.
 */
package cn.com.norronix.dfjy.ui.fragment;

import cn.com.norronix.dfjy.api.type.ApiFunction;
import cn.com.norronix.dfjy.presenter.ILoadPresenter;
import cn.com.norronix.dfjy.presenter.data.NewsDataBinder;
import cn.com.norronix.dfjy.presenter.view.NewsViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import me.drakeet.multitype.Items;

public class NewsFragment extends ToolbarFragment<NewsViewDelegate, NewsDataBinder> implements ILoadPresenter<Items> {
    @Override
    protected Class<NewsDataBinder> getDataBinderClass() {
        return NewsDataBinder.class;
    }

    @Override
    protected Class<NewsViewDelegate> getViewDelegateClass() {
        return NewsViewDelegate.class;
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
        return "就业资讯";
    }
}
