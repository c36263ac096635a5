/*
 * Sends a personal registration and, when the server reports success with a body, saves the
 * returned user locally. The response then goes to the caller.
 */
package cn.com.norronix.dfjy.presenter.data.overt;

import cn.com.norronix.dfjy.api.PersonalApi;
import cn.com.norronix.dfjy.api.type.ApiFunction;
import cn.com.norronix.dfjy.api.type.EPResponse;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import io.reactivex.Observable;

import lorderel.wangxin.com.lorderel.bean.User;

public class PersonalRegisterDataBinder extends AbstractDataBinder<IPresenter> {
    public PersonalRegisterDataBinder(IPresenter presenter) {
        super(presenter);
    }

    public void register(String sfzh, String mobile, String password, ApiFunction<User> function) {
        // The API takes the mobile number before sfzh, the reverse of this method's parameter
        // order, and always sends the fixed type "04". The subscription is registered under the
        // key "register".
        recycleDisposable("register", PersonalApi.request().register(mobile, sfzh, password, "04")
                .flatMap(response -> {
                    if (response.success && response.body != null) {
                        ((User) response.body).save();
                    }
                    return Observable.just(response);
                })
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(function::onResult));
    }
}
