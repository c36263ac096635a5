/*
 * Routed fragment whose toolbar title and type string are filled from route arguments, with its
 * data binder and view delegate classes supplied to the base class.
 */
package cn.com.norronix.dfjy.ui.fragment.service;

import cn.com.norronix.dfjy.presenter.data.service.DemoDataBinder;
import cn.com.norronix.dfjy.presenter.view.service.DemoViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/service/demo", extras = 5)
public class DemoFragment extends ToolbarFragment<DemoViewDelegate, DemoDataBinder> {

    @Autowired
    String title;
    @Autowired
    String type;

    @Override
    protected String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public void initData() {
        // Fills title and type from the arguments bundle, so getTitle and getType return null
        // until this has run.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected Class<DemoDataBinder> getDataBinderClass() {
        return DemoDataBinder.class;
    }

    @Override
    protected Class<DemoViewDelegate> getViewDelegateClass() {
        return DemoViewDelegate.class;
    }


}
