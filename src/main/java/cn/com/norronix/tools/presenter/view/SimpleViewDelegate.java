/*
 * Supplies the container layout as the root view of SimpleActivity's delegate; this layout id is
 * its only override of AbstractViewDelegate.
 */
package cn.com.norronix.tools.presenter.view;

import cn.com.norronix.api.R;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.tools.activity.SimpleActivity;

/**
 * The page container of SimpleActivity.
 */
public class SimpleViewDelegate extends AbstractViewDelegate<SimpleActivity> {

    public SimpleViewDelegate(SimpleActivity presenter) {
        super(presenter);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.ep_library_ui_container;
    }
}
