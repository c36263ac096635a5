/*
 * Holds only the presenter passed to the base binder and adds no loading methods of its own.
 */
package cn.com.norronix.dfjy.presenter.data;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

public class ScanItDataBinder extends AbstractDataBinder<IPresenter> {
    public ScanItDataBinder(IPresenter presenter) {
        super(presenter);
    }
}
