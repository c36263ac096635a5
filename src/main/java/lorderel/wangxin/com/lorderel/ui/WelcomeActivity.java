/*
 * Runs as the launch screen: it requests storage, audio and camera permissions and, once they are
 * granted, routes the user to the next screen. The job runs only when the activity is the task
 * root. It zips the combined permission result with the start time, pauses on a background thread
 * so the screen stays visible, and hands a success-or-message response to the main thread. If
 * granted, setData picks a resume form, a company profile form or MainActivity from the stored
 * User. If denied, a dialog lists the missing permissions.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import cn.com.norronix.dfjy.api.type.EPResponse;
import cn.com.norronix.dfjy.ui.activity.MainActivity;
import cn.com.norronix.library.BaseActivity;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.library.tools.EpUtils;
import cn.com.norronix.library.tools.qmui.StatusBarHelper;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.UserInfo;
import lorderel.wangxin.com.lorderel.bean.company.MeCompanyInfoBean;
import lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivity;
import lorderel.wangxin.com.lorderel.ui.resume.ResumeBasicInfoActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;

@ContentView(R.layout.activity_welcome)
public class WelcomeActivity extends BaseActivity {
    private UserInfo         userInfo  = null;
    private MeCompanyInfoBean companyBean=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStatusManager.getInstance().setAppStatus(1);
        //  在activity加载前，获取运行时权限
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        StatusBarHelper.translucent(this);
        // When opened on top of an existing task, the activity backs out at once instead of
        // repeating the permission and routing flow.
        if (!isTaskRoot()) {
            onBackPressed();
            return;
        }
        recycleDisposable("load", new RxPermissions(this).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .zipWith(Observable.just(System.currentTimeMillis()).ofType(Long.class), (p, l) -> {
                    EPResponse<String> resp = new EPResponse<>(p.granted, "");
                    // If all permissions were granted in under a second, the thread sleeps a
                    // further full second. For example, a grant after 300 ms keeps the splash up
                    // for about 1300 ms. A slower or denied answer adds no delay.
                    if (System.currentTimeMillis() - l < 1000 && p.granted) {
                        Thread.sleep(1000);
                    }
                    if (!p.granted) {
                        StringBuilder builder = new StringBuilder();
                        // The message gets one line for each permission whose name appears in the
                        // combined result's name.
                        if (p.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            builder.append("读写手机存储权限\n");
                        }
                        if (p.name.contains(Manifest.permission.RECORD_AUDIO)) {
                            builder.append("录音权限\n");
                        }
                        if (p.name.contains(Manifest.permission.CAMERA)) {
                            builder.append("相机权限\n");
                        }
                        resp.setError(string(R.string.prompt_permission_used_app, builder.toString()));
                    }
                    return resp;
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
                    if (resp.success) {
                        setData();
                    } else {
                        new android.support.v7.app.AlertDialog.Builder(getBaseActivity())
                                .setTitle(R.string.text_dialog_tips)
                                .setMessage(resp.message)
                                .setPositiveButton("去设置", (dialog, which) -> {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", EpUtils.getApp().getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                    onBackPressed();
                                    dialog.dismiss();
                                }).setCancelable(false)
                                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                    onBackPressed();
                                    dialog.dismiss();
                                }).create().show();
                    }
                })
        );
    }

    private void setData() {
        User user = User.get();
        String baseinfoid=user.getBaseinfoid();
        String type=user.usertype;
        Log.e("wel",type+"=="+baseinfoid);
        Intent intent = new Intent();
        //若已经注册，则未填写简历
        if (user.isLogined() && TextUtils.isEmpty(baseinfoid)&&AppStatusManager.loginUserType.equals(type)) {
            intent.putExtra("basicType", 0);
            intent.putExtra("userInfo", userInfo);
            intent.setClass(this, ResumeBasicInfoActivity.class);
        }else if(user.isLogined()&&TextUtils.isEmpty(baseinfoid)&&AppStatusManager.loginCompanyType.equals(type)){
            intent.putExtra("bean",companyBean);
            intent.putExtra("type","1");
            intent.setClass(this,MeCompanyInfoActivity.class);
        }else {
            intent.setClass(this, MainActivity.class);
        }
        startActivity(intent);
        ActivitiesManager.getInstance().finishAllActivityExceptOne(MainActivity.class);
    }
}
