/*
 * Declares a presenter that loads values of type V and delivers them through an ApiFunction
 * callback.
 */
package cn.com.norronix.dfjy.presenter;

import cn.com.norronix.dfjy.api.type.ApiFunction;
import cn.com.norronix.library.presenter.IPresenter;

public interface ILoadPresenter<V> extends IPresenter {

    /**
     * 加载数据
     */
    void load(ApiFunction<V> function);

}
