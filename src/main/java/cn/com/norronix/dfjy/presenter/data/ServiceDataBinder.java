/*
 * Assembles the static service menu on a new thread and delivers it once on the main thread. The
 * menu has three titled sections of linked entries, separated by grey spacers. Each Menu carries a
 * title, an icon and a target path. Most paths come from WebApi getters, so those getters run off
 * the main thread.
 */
package cn.com.norronix.dfjy.presenter.data;

import android.graphics.Color;

import cn.com.norronix.dfjy.api.WebApi;
import cn.com.norronix.dfjy.api.type.ApiFunction;
import cn.com.norronix.dfjy.api.type.EPResponse;
import cn.com.norronix.dfjy.model.Filler;
import cn.com.norronix.dfjy.model.Menu;
import cn.com.norronix.dfjy.model.TitleNav;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.tools.SizeUtils;

import com.baochuang.dafeng.R;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.Items;

public class ServiceDataBinder extends AbstractDataBinder<IPresenter> {
    public ServiceDataBinder(IPresenter presenter) {
        super(presenter);
    }

    /**
     * The caller's onResult receives one response, and then the stream completes. The subscription
     * is registered under the key "load".
     */
    public void load(ApiFunction<Items> function) {
        recycleDisposable("load", Observable.create((ObservableOnSubscribe<EPResponse<Items>>) emitter -> {

            Items items = new Items();
            EPResponse<Items> response = new EPResponse<>(items);
            items.add(new TitleNav("我的人社", R.drawable.ic_service_1));
            items.add(new Menu("我的社保卡", R.drawable.ic_service_1_1, WebApi.getMine()));
            items.add(new Menu("参保缴费查询", R.drawable.ic_service_1_2, WebApi.getInsureInfo()));
            items.add(new Menu("医保账户查询", R.drawable.ic_service_1_3, WebApi.getMedicalInsurance_df()));
            // This entry's target is a fixed relative path rather than a WebApi getter.
            items.add(new Menu("电子社保卡", R.drawable.ic_service_1_4, "/service/goToEssc"));
            // The empty Menu entries pad a section. This section has four real entries plus two
            // blanks, the second has five plus one, and the third has six, so each section holds
            // six Menu items.
            items.add(new Menu());
            items.add(new Menu());
            // A 10dp light-grey band separates this section from the next. dp2px turns the 10dp
            // into pixels.
            items.add(new Filler(Color.parseColor("#f7f7f7"), SizeUtils.dp2px(10)));

            items.add(new TitleNav("社保待遇查询", R.drawable.ic_service_2));
            items.add(new Menu("养老账户信息", R.drawable.ic_service_2_1, WebApi.getPensionAccount()));
            items.add(new Menu("待遇发放信息", R.drawable.ic_service_2_2, WebApi.pensionChoose()));
            items.add(new Menu("失业待遇信息", R.drawable.ic_service_2_3, WebApi.unemployInfo_df()));
            items.add(new Menu("工伤待遇信息", R.drawable.ic_service_2_4, WebApi.injuryInfo()));
            items.add(new Menu("生育待遇信息", R.drawable.ic_service_2_5, WebApi.birthInfo_df()));
            items.add(new Menu());
            items.add(new Filler(Color.parseColor("#f7f7f7"), SizeUtils.dp2px(10)));

            // The last section has no trailing blanks and no filler, so the list ends on its sixth
            // entry.
            items.add(new TitleNav("社会保险", R.drawable.ic_service_3));
            items.add(new Menu("个人新参保", R.drawable.ic_service_3_1, WebApi.indiInsur_new()));
            items.add(new Menu("个人续保", R.drawable.ic_service_3_2, WebApi.indiInsur()));
            items.add(new Menu("暂停参保", R.drawable.ic_service_3_3, WebApi.breakInsure()));
            items.add(new Menu("办事进度查询", R.drawable.ic_service_3_4, WebApi.queryHandleList()));
            items.add(new Menu("我要办卡", R.drawable.ic_service_3_5, WebApi.wsbsfwsx()));
            items.add(new Menu("我要建议", R.drawable.ic_service_3_6, WebApi.feedbackList()));

            emitter.onNext(response);
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(function::onResult));
    }
}
