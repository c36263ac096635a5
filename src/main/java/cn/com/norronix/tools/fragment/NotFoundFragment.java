/*
 * Shows the "page not found" screen, which setPage uses when no fragment is given. desc is
 * injected by ARouter in initData and shown only when it is non-empty. The toolbar title falls
 * back from the field, to the "title" argument, to a default string resource.
 */
package cn.com.norronix.tools.fragment;

import android.text.TextUtils;

import cn.com.norronix.api.R;
import cn.com.norronix.library.ToolbarFragment;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.tools.presenter.view.NotFoundViewDelegate;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * <b>界面未找到 </b>
 */
@Route(path = "/base/notFound")
public class NotFoundFragment extends ToolbarFragment<NotFoundViewDelegate, AbstractDataBinder> {

    @Autowired
    String desc;
    @Autowired
    String title;

    @Override
    protected Class<NotFoundViewDelegate> getViewDelegateClass() {
        return NotFoundViewDelegate.class;
    }

    @Override
    protected String getTitle() {

        // Bundle.getString uses the default only when the key is missing or maps to null. So a
        // "title" argument of "" yields an empty title, and the default is not used.
        if (TextUtils.isEmpty(title) && getArguments() != null) {
            title = getArguments().getString("title", getString(R.string.ep_library_label_not_found));
        } else if (TextUtils.isEmpty(title)) {
            title = getString(R.string.ep_library_label_not_found);
        }
        return title;
    }

    @Override
    public void initData() {
        // Injection fills desc and title here, so desc is still null before this call.
        ARouter.getInstance().inject(this);
        if (!TextUtils.isEmpty(desc)) {
            getViewDelegate().setContent(desc);
        }
    }
}
