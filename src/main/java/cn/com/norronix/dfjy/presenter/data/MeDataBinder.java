/*
 * Builds the "me" screen's menu list and, for a logged-in user, refreshes the stored profile
 * before delivering the list to the caller. A first Observable emits a fixed menu chosen by role.
 * flatMap then either passes it through or fetches company or personal info, saves it into User
 * and the EPApi store, and returns the same list, marked as a network error if the fetch fails.
 * The work is subscribed on a new thread and results arrive on the Android main thread.
 */
package cn.com.norronix.dfjy.presenter.data;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.dfjy.api.CompanyApi;
import cn.com.norronix.dfjy.api.PersonalApi;
import cn.com.norronix.dfjy.api.type.ApiFunction;
import cn.com.norronix.dfjy.api.type.EPResponse;
import cn.com.norronix.dfjy.api.type.ObjectResult;
import cn.com.norronix.dfjy.model.CompanyMenu;
import cn.com.norronix.dfjy.model.Menu;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

import com.baochuang.dafeng.R;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.Items;

import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.MeCompanyInfoBean;
import lorderel.wangxin.com.lorderel.ui.InterviewInvitationActivity;
import lorderel.wangxin.com.lorderel.ui.JobAppcationActivity;
import lorderel.wangxin.com.lorderel.ui.JobCollectionActivity;
import lorderel.wangxin.com.lorderel.ui.LookPositionActivity;
import lorderel.wangxin.com.lorderel.ui.company.BoothQueryActivity;
import lorderel.wangxin.com.lorderel.ui.company.CollectionResumeActivity;
import lorderel.wangxin.com.lorderel.ui.company.CompanyFairInfoActivity;
import lorderel.wangxin.com.lorderel.ui.company.CompanyResotmInterViewActivity;
import lorderel.wangxin.com.lorderel.ui.company.CompanySearchResumeActivity;
import lorderel.wangxin.com.lorderel.ui.company.CompanyStyleActivity;
import lorderel.wangxin.com.lorderel.ui.company.PositionAdmActivity;
import lorderel.wangxin.com.lorderel.ui.company.ReceivedResumeActivity;
import lorderel.wangxin.com.lorderel.ui.company.SettingActivity;
import lorderel.wangxin.com.lorderel.ui.company.YaoInterViewListActivity;
import lorderel.wangxin.com.lorderel.ui.resume.ResumeAllActivity;
import lorderel.wangxin.com.lorderel.ui.users.RemoteInterviewActivity;

public class MeDataBinder extends AbstractDataBinder<IPresenter> {

    public MeDataBinder(IPresenter presenter) {
        super(presenter);
    }

    /**
     * 获取模块
     */
    public void load(ApiFunction<Items> function) {
        // The cast tells the lambda which ObservableOnSubscribe to implement, so emitter carries
        // EPResponse<Items>.
        recycleDisposable("load", Observable.create((ObservableOnSubscribe<EPResponse<Items>>) emitter -> {
            Items items = new Items();
            // Every later branch returns this same result object, so the menu items reach the
            // caller even when the profile refresh fails.
            EPResponse<Items> result = new EPResponse<>(items);

            // Company accounts get ten entries, where only search and settings are plain Menu;
            // other users get six Menu entries.
            if (User.get().isCompany()) {
                items.add(new Menu("人才搜索", R.drawable.ic_me_company_1, CompanySearchResumeActivity.class));
                items.add(new CompanyMenu("职位管理", R.drawable.ic_me_company_2, PositionAdmActivity.class));
                items.add(new CompanyMenu("已收到简历", R.drawable.ic_me_company_3, ReceivedResumeActivity.class));
                items.add(new CompanyMenu("招聘会申请", R.drawable.ic_me_company_4, CompanyFairInfoActivity.class));
                items.add(new CompanyMenu("收藏简历", R.drawable.ic_me_company_5, CollectionResumeActivity.class));
                items.add(new CompanyMenu("面试反馈", R.drawable.ic_me_company_6, YaoInterViewListActivity.class));
                items.add(new CompanyMenu("摊位号查询", R.drawable.ic_me_company_7, BoothQueryActivity.class));
                items.add(new CompanyMenu("企业风采", R.drawable.ic_me_company_8, CompanyStyleActivity.class));
                items.add(new CompanyMenu("远程面试", R.drawable.ic_me_company_9, CompanyResotmInterViewActivity.class));
                items.add(new Menu("设置", R.drawable.ic_me_company_10, SettingActivity.class));
            } else {
                items.add(new Menu("我的简历", R.drawable.ic_me_user_1, ResumeAllActivity.class));
                items.add(new Menu("职位收藏", R.drawable.ic_me_user_2, JobCollectionActivity.class));
                items.add(new Menu("申请的职位", R.drawable.ic_me_user_3, JobAppcationActivity.class));
                items.add(new Menu("面试邀请", R.drawable.ic_me_user_4, InterviewInvitationActivity.class));
                items.add(new Menu("被谁浏览过", R.drawable.ic_me_user_5, LookPositionActivity.class));
                items.add(new Menu("远程面试", R.drawable.ic_me_user_1, RemoteInterviewActivity.class));
            }
            // Exactly one value is emitted before completion, so the flatMap below runs once per
            // load call.
            emitter.onNext(result);
            emitter.onComplete();
        }).flatMap(result -> {// 如果登陆,就更新一下资料
            // User.get() is read again at this stage, and login and role are checked on that
            // instance.
            User user = User.get();
            if (user.isLogined()) {
                if (user.isCompany()) {
                    // 获取企业的资料
                    return CompanyApi.request().getCompanyInfo(user.getUserid(), user.getBaseinfoid())
                            .map(rsp -> {
                                if (rsp.success && rsp.body != null) {
                                    user.setCompanyInfo((MeCompanyInfoBean) rsp.body);
                                    EPApi.getStore().set(true, "ecd001", ((MeCompanyInfoBean) rsp.body).cd01.ecd001);
                                    user.save();
                                    return result;
                                }
                                // A failed response or one with no body marks the menu result as a
                                // network error, and that marked result is what flatMap emits.
                                return result.setNetError();
                            });
                } else {
                    return PersonalApi.request().getUserInfo(user.getUserid(), user.getBaseinfoid())
                            .map(rsp -> {
                                if (rsp.success && rsp.body != null) {
                                    user.setPersonalInfo(((ObjectResult) rsp.body).ce01);
                                    // When ce02 is null, the stored "eec001" is left as it was;
                                    // HomeDataBinder reads this key when it requests job fairs.
                                    if (((ObjectResult) rsp.body).ce02 != null) {
                                        EPApi.getStore().set(true, "eec001", ((ObjectResult) rsp.body).ce02.eec001);
                                    }
                                    user.save();
                                    return result;
                                }
                                return result.setNetError();
                            });
                }
            } else {
                // Logged-out users get the menu at once, without any request.
                return Observable.just(result);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> function.onResult(items)
                        , e -> function.onResult(new EPResponse<>("-0000001", "网络异常，请稍后重试"))));
    }

}
