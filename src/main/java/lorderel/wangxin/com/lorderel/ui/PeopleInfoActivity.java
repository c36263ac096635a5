/*
 * An account settings screen that shows the stored avatar and the profile passed in the
 * "psonterInfo" extra, and leads to the opinion list, feedback, about, password change, logout and
 * avatar change. Changing the avatar checks the storage write permission. If it is granted, the
 * Matisse image picker opens at once; if not, the picker opens later from
 * onRequestPermissionsResult once every requested permission is granted. The picked image comes
 * back in onActivityResult, is shown at once and is uploaded through HttpApi, which reports to
 * handler. Logout calls presenter.loadOut, and onLoadResult then clears the push alias and cache,
 * opens login and closes the other activities.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider4Util;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.norronix.dfjy.glide.PictureEngine;
import cn.com.norronix.dfjy.ui.activity.MainActivity;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.library.tools.toast.ToastUtils;
import cn.jpush.android.api.JPushInterface;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.OpinionListBean;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.UserInfo;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.users.presenter.JPushLoginUpdatePresenter;
import lorderel.wangxin.com.lorderel.utils.BitmapUtils;
import lorderel.wangxin.com.lorderel.utils.UpdataImg;

/**
 * 用户信息
 */
@ContentView(R.layout.activity_update_people_info)
public class PeopleInfoActivity extends OldActivity implements JPushLoginUpdatePresenter.View {

    /**
     * Request code for the image picker; onActivityResult handles only this code.
     */
    private static final int   PHOTO_REQUEST_CUT  = 1;// 结果
    private static final String PHOTO_FILE_NAME = "temp_photo.png";

    @ViewInject(R.id.iv_head)
    ImageView iv_head;

    @ViewInject(R.id.tv_nickName)
    TextView et_username;

    @ViewInject(R.id.tv_iphone)
    TextView tv_iphone;

    @ViewInject(R.id.tv_email)
    TextView tv_email;


    private File tempFile;
    private JPushLoginUpdatePresenter presenter;
    /**
     * Never assigned here, so the feedback screen opened from this one starts in compose mode.
     */
    private OpinionListBean.ListBean postInfoBean = null;
    private UserInfo ui;
    private String userid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
    }

    @Override
    public void initData() {
        super.initData();
        // Used later both for logout and for the avatar upload.
        userid = User.get().getUserid();
        presenter = new JPushLoginUpdatePresenter(this);
        String  avatar = User.get().avatar;
        // The avatar is bound from the stored user before the extra is checked, so it shows even
        // without a profile.
        x.image().bind(iv_head, avatar);
        ui = (UserInfo) getIntent().getSerializableExtra("psonterInfo");
        // Without the extra, the three text views keep their layout defaults.
        if (null == ui) return;
        et_username.setText(ui.aac003);//昵称
        tv_iphone.setText(ui.aae005);//手机号
        tv_email.setText(ui.aae015);//邮箱
    }

    /**
     * 过渡页面头部展示
     */
    private void headBarShow() {

        // These title views are not declared in this class and come from the superclass.
        titleLeftivUser.setVisibility(View.GONE);

        //返回
        titleLefttv.setOnClickListener(v -> {
            onBackPressed();
        });

        titleLefttv.setText("返回");

        titleCentertv.setText("账户设置");
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Every back navigation returns result code 1100, including the one made after logout.
        setResult(1100, intent);
        super.onBackPressed();
    }

    @Event(type = View.OnClickListener.class, value = {R.id.bt_outLogin, R.id.ll_update_head, R.id.ll_updMima, R.id.ll_opinion_list, R.id.ll_opinion_feedback, R.id.ll_aboutWe})
    private void onCilck(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_update_head://修改头像
                //动态申请权限
                mayRequestContacts();
                break;
            case R.id.ll_opinion_list://意见列表
                intent.setClass(this, OpinionListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_opinion_feedback://意见反馈
                intent.setClass(this, OpinionFeedbackWeActivity.class);
                intent.putExtra("postInfoBean", postInfoBean);
                startActivity(intent);
                break;
            case R.id.ll_aboutWe:  //关于我们
                intent.setClass(this, AboutWeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_updMima: //修改密码
                startActivity(new Intent(this, UpdMiMaActivity.class));
                break;
            case R.id.bt_outLogin: //退出登录
                // The outcome arrives in onLoadResult, onError or onErrorResult.
                presenter.loadOut(userid);
                break;
        }
    }
    public void toAlbumSelect() {
        // The picker is locked to portrait, uses 0.85 thumbnail scaling, allows camera capture
        // through the FileProvider4Util authority and returns under PHOTO_REQUEST_CUT.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .captureStrategy(new CaptureStrategy(true, FileProvider4Util.getAuthorities()))
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new PictureEngine())
                .forResult(PHOTO_REQUEST_CUT);
    }
    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.0 makes the window fully transparent and 1.0 fully opaque; popupDismissListener sets
        // it back to 1.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onLoadResult(String msg) {
        // Removes the push alias under sequence number 0x100 before the cached data is cleared.
        JPushInterface.deleteAlias(this, 0x100);
        cleanCache();
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        // Closes every tracked activity except MainActivity; onBackPressed then leaves this screen
        // and sets result 1100.
        ActivitiesManager.getInstance().finishAllActivityExceptOne(MainActivity.class);
        onBackPressed();
    }

    /**
     * 服务器失败
     */
    @Override
    public void onError(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * 服务器成功状态码非成功
     */
    @Override
    public void onErrorResult(String msg) {
        ToastUtils.show(msg);
    }


    /**
     * 处理相册选择结果并上传头像
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick does nothing.
        if(Activity.RESULT_OK == resultCode){
            switch(requestCode){
                case PHOTO_REQUEST_CUT:
                    // Only the first returned Uri is used.
                    List<Uri> uris = Matisse.obtainResult(data);
                    try {
                        // Conversion or upload exceptions are only printed, with no toast, so the
                        // user gets no feedback for them.
                        File file = BitmapUtils.uriToFile(uris.get(0),this);
                        if (!file.exists()) {
                            ToastUtils.show("图像上传失败");
                            return;
                        }
                        // The preview is shown before the server confirms the upload.
                        x.image().bind(iv_head,file.getPath());
                       //修改头像
                        String userBaseinfoId = User.get().getBaseinfoid();
                        HttpApi.getUpaPersonHead(this,userid,userBaseinfoId, BitmapUtils.filename,file,handler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    private void mayRequestContacts() {
        // Checks only the external storage write permission.
        int hasReadContactsPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(hasReadContactsPermission == PackageManager.PERMISSION_GRANTED){
            //有权限
            toAlbumSelect();
        }else{
            //没有该权限，需动态申请
            UpdataImg.AccessRights(this);//读写SD卡存储的权限
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 200 toasts the text in msg.obj, which must then be non-null; 199 shows a fixed
            // success toast; other codes are ignored.
            switch (msg.what) {
                case 200:
                    ToastUtils.show(msg.obj.toString());
                    break;
                case 199://上传成功
                    ToastUtils.show("上传成功");
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true only when results are present and is cleared by the first denied result.
        boolean isAllPermissionGranted = grantResults.length > 0;

        // 判断是否所有的权限都已经授予了
        for (int index = 0; index < grantResults.length; index++) {
            // The break below stops at the first denial, so at most one dialog is shown per
            // callback.
            if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                isAllPermissionGranted = false;

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    // After a denial, a false rationale on M and later means the system will not
                    // ask again, so the dialog sends the user to settings.
                    boolean showRequestPermission = shouldShowRequestPermissionRationale(permissions[index]);
                    if(!showRequestPermission){
                        new AlertDialog.Builder(this).setMessage("需要开启权限后才能使用")
                                .setPositiveButton("去授权", (dialog, which) -> {
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    if (Build.VERSION.SDK_INT >= 9) {
                                        // Opens this app's details page in system settings.
                                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    } else if (Build.VERSION.SDK_INT <= 8) {
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                        intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                                    }
                                    startActivity(intent);
                                }).setNegativeButton("取消", (dialog, which) -> {

                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {

                                    }
                                }).show();
                    }
                }
                break;
            }
        }

        // requestCode is not checked, so any permission result for this activity can open the
        // picker. An empty grantResults array leaves the flag false.
        if (isAllPermissionGranted) {
            //同意了权限
           toAlbumSelect();
        }
    }

    /**
     * Restores full window opacity when a popup closes, undoing backgroundAlpha.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1);
        }
    }
}
