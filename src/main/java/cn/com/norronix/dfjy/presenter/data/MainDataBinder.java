/*
 * Wraps two one-off requests, the app version check and the chat room lookup. Each is composed
 * with CommonTransformer for the presenter, passed to recycleDisposable under its own key, and
 * hands its response to the caller's ApiFunction.
 */
package cn.com.norronix.dfjy.presenter.data;

import cn.com.norronix.dfjy.api.ChatApi;
import cn.com.norronix.dfjy.api.OvertApi;
import cn.com.norronix.dfjy.api.type.ApiFunction;
import cn.com.norronix.dfjy.model.AppVersion;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import lorderel.wangxin.com.lorderel.bean.users.VideoRecordInfoBean;

public class MainDataBinder extends AbstractDataBinder<IPresenter> {

    public MainDataBinder(IPresenter presenter) {
        super(presenter);
    }

    /**
     * 获取新版本
     */
    public void loadAppVersion(ApiFunction<AppVersion> function) {
        // A fixed version argument is sent, and only a success callback is given, so an error
        // reaching subscribe is never handed to function.
        recycleDisposable("loadAppVersion", OvertApi.request().getAppVersion(20191008)
                .compose(new CommonTransformer<>(presenter))
                .subscribe(rsp -> function.onResult(rsp)));
    }

    /**
     * 获取聊天房间
     */
    public void loadChatRoom(String video_room_namespase, ApiFunction<VideoRecordInfoBean> function) {
        recycleDisposable("loadChatRoom", ChatApi.request().getVideoRecordInfo(video_room_namespase)
                .compose(new CommonTransformer<>(presenter))
                .subscribe(rsp -> function.onResult(rsp)));
    }
}
