/*
 * Chains the login request with a profile fetch chosen by account type, and reports to the caller
 * only after the user has been filled in and saved or an error has been recorded. Company accounts
 * fetch company info and other accounts fetch personal info. Each path also writes one id into the
 * shared EPApi store.
 */
package cn.com.norronix.dfjy.presenter.data.overt;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.dfjy.api.CompanyApi;
import cn.com.norronix.dfjy.api.OvertApi;
import cn.com.norronix.dfjy.api.PersonalApi;
import cn.com.norronix.dfjy.api.type.ApiFunction;
import cn.com.norronix.dfjy.api.type.EPResponse;
import cn.com.norronix.dfjy.api.type.ObjectResult;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import io.reactivex.Observable;

import org.xutils.common.util.MD5;

import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.MeCompanyInfoBean;

public class LoginDataBinder extends AbstractDataBinder<IPresenter> {
    public LoginDataBinder(IPresenter presenter) {
        super(presenter);
    }

    public void login(String loginid, String password, ApiFunction<User> function) {
        // The password is MD5-hashed here, so the raw value is never passed to the login request.
        recycleDisposable("login", OvertApi.request().login(loginid, MD5.md5(password))
                .flatMap(response -> {
                    if (response.success && response.body != null) {
                        User user = (User) response.body;
                        // A response that failed, has no body, or reports the user as not logged
                        // in skips the second request. The final just passes it on unchanged.
                        if (user.isLogined()) {
                            if (user.isCompany()) {
                                return CompanyApi.request().getCompanyInfo(user.getUserid(), user.getBaseinfoid())
                                        .map(response1 -> {
                                            if (response1.success && response1.body != null) {
                                                user.setCompanyInfo((MeCompanyInfoBean) response1.body);
                                                // The ecd001 value from the company info's cd01 is
                                                // written to the store before user.save().
                                                EPApi.getStore().set(true, "ecd001", ((MeCompanyInfoBean) response1.body).cd01.ecd001);
                                                user.save();
                                                return response;
                                            }
                                            // If the company fetch fails, the caller still gets
                                            // the original login response, now marked as an error
                                            // with that request's message, and the user is not
                                            // saved.
                                            return response.setError(response1.message);
                                        });
                            }
                            return PersonalApi.request().getUserInfo(user.getUserid(), user.getBaseinfoid())
                                    .map(response1 -> {
                                        if (response1.success && response1.body != null) {
                                            user.setPersonalInfo(((ObjectResult) response1.body).ce01);
                                            // A missing ce02 leaves eec001 untouched in the store.
                                            // The personal info is still set and the user is still
                                            // saved.
                                            if (((ObjectResult) response1.body).ce02 != null) {
                                                EPApi.getStore().set(true, "eec001", ((ObjectResult) response1.body).ce02.eec001);
                                            }
                                            user.save();
                                            return response;
                                        }
                                        return response.setError(response1.message);
                                    });
                        }
                    }
                    return Observable.just(response);
                })
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(function::onResult));
    }
}
