/*
 * Routed fragment for personal sign-up that hands the login name and both password entries to its
 * data binder and reacts to the binder's callback. On success every activity tracked by
 * ActivitiesManager is finished and the main activity is started. In either case the response
 * message is shown as a long toast.
 */
package cn.com.norronix.dfjy.ui.fragment.overt;

import android.content.Intent;

import cn.com.norronix.dfjy.presenter.data.overt.PersonalRegisterDataBinder;
import cn.com.norronix.dfjy.presenter.view.overt.PersonalRegisterViewDelegate;
import cn.com.norronix.dfjy.ui.activity.MainActivity;
import cn.com.norronix.library.ToolbarFragment;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.library.tools.toast.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 个人注册
 */
@Route(path = "/public/personalRegister")
public class PersonalRegisterFragment extends ToolbarFragment<PersonalRegisterViewDelegate, PersonalRegisterDataBinder> {


    @Override
    protected Class<PersonalRegisterDataBinder> getDataBinderClass() {
        return PersonalRegisterDataBinder.class;
    }

    @Override
    protected Class<PersonalRegisterViewDelegate> getViewDelegateClass() {
        return PersonalRegisterViewDelegate.class;
    }

    /**
     * 注册事件
     *
     * @param loginName   登录名
     * @param pass        密码
     * @param againpassword 再次确认密码
     */
    public void register(String loginName, String pass, String againpassword) {
        // This method does no checks of its own, and the callback's success flag alone decides
        // whether navigation happens.
        getDataBinder().register(loginName, pass, againpassword, response ->  {
            if (response.success) {
                ActivitiesManager.getInstance().finishAllActivity();
                startActivity(new Intent(getContext(), MainActivity.class));
            }
            ToastUtils.showLong(response.message);
        });
    }

    @Override
    protected String getTitle() {
        return "个人注册";
    }
}
