/*
 * Builds the fixed news menu for a grid list on a new thread and hands it to the caller on the
 * main thread as a single response. The six base entries are always present, and company users get
 * extra entries on top of them.
 */
package cn.com.norronix.dfjy.presenter.data;

import cn.com.norronix.dfjy.api.type.ApiFunction;
import cn.com.norronix.dfjy.api.type.EPResponse;
import cn.com.norronix.dfjy.model.NewsMenu;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

import com.baochuang.dafeng.R;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.Items;

import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.InformationListActivity;
import lorderel.wangxin.com.lorderel.ui.company.NewsNoticeActivity;

public class NewsDataBinder extends AbstractDataBinder<IPresenter> {
    public NewsDataBinder(IPresenter presenter) {
        super(presenter);
    }

    /**
     * Emits exactly once and then completes. The EPResponse wraps the same Items instance that is
     * filled below, so entries added after it is built still reach the caller. The subscription is
     * registered under the key "load".
     */
    public void load(ApiFunction<Items> function) {
        recycleDisposable("load", Observable.create((ObservableOnSubscribe<EPResponse<Items>>) emitter -> {
            Items items = new Items();
            EPResponse response = new EPResponse<>(items);
            items.add(new NewsMenu(0, "政策法规", R.drawable.ic_news_1_1, InformationListActivity.class));
            items.add(new NewsMenu(1, "新闻信息", R.drawable.ic_news_1_2, InformationListActivity.class));
            items.add(new NewsMenu(2, "创业服务", R.drawable.ic_news_1_3, InformationListActivity.class));
            items.add(new NewsMenu(3, "就业指导", R.drawable.ic_news_1_4, InformationListActivity.class));
            items.add(new NewsMenu(4, "就业创业培训", R.drawable.ic_news_1_5, InformationListActivity.class));
            items.add(new NewsMenu(5, "就业援助", R.drawable.ic_news_1_6, InformationListActivity.class));
            // User.get() is read on the background thread on every call, so the list is rebuilt
            // for whoever is the user at that moment. A company user gets a notice entry and two
            // blank entries, giving nine items instead of six.
            if (User.get().isCompany()) {
                items.add(new NewsMenu(-1, "通知公告", R.drawable.ic_news_1_7, NewsNoticeActivity.class));
                items.add(new NewsMenu());
                items.add(new NewsMenu());
            }

            emitter.onNext(response);
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(function::onResult));
    }
}
