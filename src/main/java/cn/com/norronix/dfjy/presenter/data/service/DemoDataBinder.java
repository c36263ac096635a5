/*
 * Binds a presenter to the shared data-binder base and adds no requests or state of its own.
 */
package cn.com.norronix.dfjy.presenter.data.service;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

public class DemoDataBinder extends AbstractDataBinder<IPresenter> {
    public DemoDataBinder(IPresenter presenter) {
        super(presenter);
    }
}
