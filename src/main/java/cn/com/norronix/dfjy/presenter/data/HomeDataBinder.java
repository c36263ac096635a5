/*
 * Builds the home screen's list items by combining a banner request with a role-dependent list
 * request, then delivers one EPResponse<Items> to the caller's ApiFunction. Company users get
 * recommended resumes from a resume search; other users get job fairs zipped with recommended
 * jobs. The combined body holds the banners when present, then a fixed four-entry menu chosen by
 * role, then the list section. The subscription is composed with CommonTransformer for the
 * presenter and passed to recycleDisposable under the key "load".
 */
package cn.com.norronix.dfjy.presenter.data;

import android.graphics.Color;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.dfjy.api.CompanyApi;
import cn.com.norronix.dfjy.api.OvertApi;
import cn.com.norronix.dfjy.api.type.ApiFunction;
import cn.com.norronix.dfjy.api.type.EPResponse;
import cn.com.norronix.dfjy.api.type.PageResult;
import cn.com.norronix.dfjy.model.Banners;
import cn.com.norronix.dfjy.model.CompanyMenu;
import cn.com.norronix.dfjy.model.Filler;
import cn.com.norronix.dfjy.model.Menu;
import cn.com.norronix.dfjy.model.Menus;
import cn.com.norronix.dfjy.model.TitleNav;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;
import cn.com.norronix.library.tools.SizeUtils;

import com.baochuang.dafeng.R;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.List;

import me.drakeet.multitype.Items;

import lorderel.wangxin.com.lorderel.bean.CurrentCity;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.FujinActivity;
import lorderel.wangxin.com.lorderel.ui.JobListInfoActivity;
import lorderel.wangxin.com.lorderel.ui.OnlineRecruitmentActivity;
import lorderel.wangxin.com.lorderel.ui.company.CompanySearchResumeActivity;
import lorderel.wangxin.com.lorderel.ui.company.ReceivedResumeActivity;
import lorderel.wangxin.com.lorderel.ui.company.YaoInterViewListActivity;

public class HomeDataBinder extends AbstractDataBinder<IPresenter> {

    public HomeDataBinder(IPresenter presenter) {
        super(presenter);
    }

    public void load(ApiFunction<Items> function) {
        User user = User.get();
        // zip waits for one emission from each source, so nothing is delivered until both the
        // banner request and the role-specific list request have produced a value; an error from
        // either goes to the error callback at the end.
        recycleDisposable("load", Observable.zip(OvertApi.request().getBanner(), Observable.just(User.get().isCompany()).flatMap(b -> {
            if (b) {// 企业
                // Only the selected city code and page 1 are passed; every other search filter is
                // an empty string.
                return CompanyApi.request().getSearchResumeList(user.getBaseinfoid(),
                        "", "", "", "",
                        CurrentCity.get().selCityCode, "", "", "", "", "", 1)
                        .map(result -> {
                            Items items = new Items();
                            // The wrapper is built from result, but its body is replaced with a
                            // fresh Items, so a failed search still yields a non-null, empty list.
                            EPResponse<Items> eRsp = new EPResponse<>(result);
                            eRsp.body = items;
                            if (result.success && result.body != null) {
                                items.add(new TitleNav("为你推荐的求职者", R.drawable.ic_job_fair, CompanySearchResumeActivity.class));
                                items.addAll(((PageResult) result.body).get());
                            }
                            return eRsp;
                        });
            }
            // The stored "eec001" value is sent with the arguments 1 and 3, and zipWith pairs this
            // response with the recommended jobs response.
            return OvertApi.request().getJobfairs(EPApi.getStore().get(String.class, "eec001"), 1, 3).zipWith(
                    OvertApi.request().getRecommendJobs(user.getUserid(), user.getBaseinfoid()), (rsp, result) -> {
                        Items items = new Items();
                        EPResponse<Items> eRsp = new EPResponse<>(rsp);
                        eRsp.body = items;

                        // Each section is added only when its own response succeeded with a body,
                        // so one failing request drops only its section; if only the jobs succeed,
                        // the list holds the filler, the title and the jobs.
                        if (rsp.success && rsp.body != null) {
                            items.add(new TitleNav("为你推荐的招聘会", R.drawable.ic_job_fair, OnlineRecruitmentActivity.class));
                            items.addAll(((PageResult) rsp.body).get());
                        }

                        if (result.success && result.body != null) {
                            // The filler is a #f7f7f7 band 10dp high, converted to pixels, placed
                            // before the job section.
                            items.add(new Filler(Color.parseColor("#f7f7f7"), SizeUtils.dp2px(10.0F)));
                            items.add(new TitleNav("为您推荐的好职位", R.drawable.ic_job_fair, JobListInfoActivity.class));
                            items.addAll(((PageResult) result.body).get());
                        }
                        return eRsp;
                    });
        }), (banners, list) -> {
            EPResponse<Items> respond = new EPResponse<>();
            // The banner status decides the whole result: a failed banner request gives
            // setNetError even if the list succeeded, while a successful one with a null body
            // still gets the menu and the list.
            if (banners.success) {
                Items body = new Items();
                if (banners.body != null) body.add(new Banners((List) banners.body));
                if (User.get().isCompany()) {// 企业
                    body.add(new Menus(
                            new Menu("扫一扫", R.drawable.ic_main_menu_1, "/public/scanIt"),
                            new CompanyMenu("已收到简历", R.drawable.ic_main_menu_2c, ReceivedResumeActivity.class),
                            new CompanyMenu("人才搜索", R.drawable.ic_main_menu_3, CompanySearchResumeActivity.class),
                            new CompanyMenu("面试反馈", R.drawable.ic_main_menu_4c, YaoInterViewListActivity.class)
                    ));
                } else {
                    body.add(new Menus(
                            new Menu("扫一扫", R.drawable.ic_main_menu_1, "/public/scanIt"),
                            new Menu("电子社保卡", R.drawable.ic_main_menu_2, "/service/goToEssc"),
                            new Menu("职位搜索", R.drawable.ic_main_menu_3, JobListInfoActivity.class),
                            new Menu("附近地图", R.drawable.ic_main_menu_4, FujinActivity.class)
                    ));
                }
                // list is the wrapper built above, whose body is always an Items, so the cast to
                // Collection holds.
                if (list.success) body.addAll((Collection) list.body);
                respond.setSuccess(body);
            } else {
                respond.setNetError();
            }
            return respond;
        }).compose(new CommonTransformer<>(presenter)).subscribe(items -> function.onResult(items)
                , e -> function.onResult(new EPResponse<>("-0000001", "网络异常，请稍后重试"))));
    }

}
