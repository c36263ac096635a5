/*
 * Hosts the main tab screen for "/public/navigation" through MainViewDelegate and MainDataBinder.
 * initData saves the device location into CurrentCity and checks for a new app version at most
 * once per day. onResume wakes the current fragment and opens a video chat screen when a stored
 * room id is still waiting for confirmation. onNewIntent re-reads the tab extra to switch pages,
 * and onDestroy releases the location binder.
 */
package cn.com.norronix.dfjy.ui.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.dfjy.model.AppVersion;
import cn.com.norronix.dfjy.presenter.data.MainDataBinder;
import cn.com.norronix.dfjy.presenter.data.overt.LocationDataBinder;
import cn.com.norronix.dfjy.presenter.view.MainViewDelegate;
import cn.com.norronix.library.BaseActivity;
import cn.com.norronix.tools.util.ViewHelper;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import lorderel.wangxin.com.lorderel.bean.CurrentCity;
import lorderel.wangxin.com.lorderel.ui.users.VideoShowActivity;

@Route(path = "/public/navigation")
public class MainActivity extends BaseActivity<MainViewDelegate, MainDataBinder> {
    //获取tab
    @Autowired
    int tab;
    /**
     * Kept in a field so onDestroy can release it after the asynchronous load.
     */
    LocationDataBinder locationDataBinder;
    AlertDialog versionDialog;

    @Override
    protected Class<MainDataBinder> getDataBinderClass() {
        return MainDataBinder.class;
    }

    @Override
    protected Class<MainViewDelegate> getViewDelegateClass() {
        return MainViewDelegate.class;
    }

    @Override
    public void initData() {
        locationDataBinder = new LocationDataBinder(this);
        // A failed location response leaves the previously saved CurrentCity untouched.
        locationDataBinder.load(response -> {
            if (response.success) {
                CurrentCity.get()
                        .setLocation(
                                response.body.getLatitude(),
                                response.body.getLongitude(),
                                response.body.getCity())
                        .save();
            }
        });
        // Holds the earliest time in milliseconds for the next check; the default of 0 makes the
        // first launch always check.
        long updateIntervel = EPApi.getStore().getLong("next_checkupdate_time", 0);
        if (System.currentTimeMillis() >= updateIntervel) {
            getDataBinder().loadAppVersion(response -> {
                if (response.success) {
                    //次日检测
                    AppVersion appVersion = response.body;
                    // The next check is moved 86,400,000 ms (24 hours) ahead only after a
                    // successful response, so a failure retries on the next initData. A null body
                    // shows no dialog.
                    EPApi.getStore().set(true, "next_checkupdate_time", System.currentTimeMillis() + 24 * 60 * 60 * 1000L);
                    if (appVersion != null) {
                        // The dialog is built once and reused, so a later check in the same
                        // activity shows the first version's text.
                        if (versionDialog == null) {
                            versionDialog = ViewHelper.createVersionUpdateDialog(this, false, appVersion.content, appVersion.download_url);
                        }
                        versionDialog.show();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //选中的Fragment 触发懒加载
        if (getViewDelegate() != null && getViewDelegate().getCurrentFragment() != null) {
            getViewDelegate().getCurrentFragment().setUserVisibleHint(true);
        }
        String roomid = EPApi.getStore().get(String.class, "chat_roomid");
        if (!TextUtils.isEmpty(roomid)) {
            getDataBinder().loadChatRoom(roomid, response -> {
                // VideoShowActivity starts only when isconfirm is "0", receiving the room id,
                // aab004 as username, and eec034.
                if (response.success && response.body != null && "0".equals(response.body.isconfirm)) {
                    Intent intent = new Intent(getBaseActivity(), VideoShowActivity.class);
                    intent.putExtra("roomid", roomid);
                    intent.putExtra("username", response.body.aab004);
                    intent.putExtra("eec034", response.body.eec034);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before inject, because injection reads getIntent(); otherwise tab
        // would come from the old intent.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        // tab counts from 1, so tab 2 selects page index 1; values below 1 leave the current page
        // unchanged.
        if (tab >= 1) {
            getViewDelegate().setCurrentItem(tab - 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after destroy keeps a second onDestroy from destroying it again.
        if (locationDataBinder != null) {
            locationDataBinder.destroy();
            locationDataBinder = null;
        }
    }
}
