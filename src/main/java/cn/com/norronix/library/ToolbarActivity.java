package cn.com.norronix.library;

import android.support.v7.widget.Toolbar;

import cn.com.norronix.api.R;
import cn.com.norronix.library.presenter.IViewDelegate;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

/**
 * BaseActivity whose layout holds a toolbar with the id toolbar: titled with the activity title,
 * its back icon goes through onBackPressed.
 */
public abstract class ToolbarActivity<V extends IViewDelegate, T extends AbstractDataBinder>
        extends BaseActivity<V, T> {
    public Toolbar toolbar;

    @Override
    void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getTitle());
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
}
