package cn.com.norronix.tools.presenter.view;

import android.view.View;
import android.widget.TextView;

import cn.com.norronix.api.R;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.tools.fragment.NotFoundFragment;

/**
 * "Page not found" page; the text can be replaced with setContent.
 */
public class NotFoundViewDelegate extends AbstractViewDelegate<NotFoundFragment> {
    TextView contentTv;

    public NotFoundViewDelegate(NotFoundFragment fragment) {
        super(fragment);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.ep_library_ui_not_found;
    }

    @Override
    public void initWidget(View view) {
        // Found before super, whose initData may already set the content.
        contentTv = view.findViewById(R.id.contentTv);
        super.initWidget(view);
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }
}
