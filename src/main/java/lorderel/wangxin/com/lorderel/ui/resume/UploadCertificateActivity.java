/*
 * Shows a resume's certificate photos in a three-column grid and lets the user add or delete them
 * through ResumeFuJianPresenter. onCreate has to run initView before initData. initView reads the
 * "listImg" list from the intent and appends a placeholder item with acc356 "last" when there are
 * fewer than six. initData then hands that same list to the MultiTypeAdapter. Tapping the
 * placeholder checks storage permission and opens a popup for gallery or camera; the picked image
 * is cropped to 300x300, compressed and uploaded. Deletes arrive as JobAdditionalBean events on
 * RxBus, and after any upload or delete the presenter reloads the full list, which onLoadResult
 * writes back into the shared list.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider4Util;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.norronix.library.tools.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.interf.OnExpectPostSelectListener;
import lorderel.wangxin.com.lorderel.adapter.users.AddImageBinder;
import lorderel.wangxin.com.lorderel.bean.JobAdditionalBean;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.users.presenter.ResumeFuJianPresenter;
import lorderel.wangxin.com.lorderel.utils.BitmapUtils;
import lorderel.wangxin.com.lorderel.utils.RxBus;
import lorderel.wangxin.com.lorderel.utils.UpdataImg;

/**
 * 上传照片
 */
@ContentView(R.layout.activity_add_image)
public class UploadCertificateActivity extends OldActivity implements ResumeFuJianPresenter.View, OnExpectPostSelectListener {

    private AddImageBinder binder;
    private MultiTypeAdapter adapter;
    /**
     * Backing list, shared by reference with the adapter; it holds the real images plus at most
     * one trailing placeholder.
     */
    private List<JobAdditionalBean> list;
    private ImageView imageView;

    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.receivedListView)
    RecyclerView receivedListView;
    private PopupWindow popupWindow;
    /**
     * Camera output file, set when the camera option is chosen and read again in onActivityResult
     * for request code 1.
     */
    private File tempFile;
    /**
     * Crop output URI; crop sets it and the request code 3 branch reads the cropped image from it.
     */
    private Uri uritempFile;
    private ResumeFuJianPresenter presenter;
    private String baseinfoid;
    private String userid;
    private Observable<JobAdditionalBean> observable = null;
    /**
     * Count of real images, taken before the placeholder is appended; for example, four images
     * give nums 4 and a list of five.
     */
    private int nums = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        delPost();
        initData();
    }

    @Override
    public void initData() {
        adapter = new MultiTypeAdapter();
        //绑定适配器
        binder = new AddImageBinder(this, this);
        //注册
        adapter.register(JobAdditionalBean.class, binder);
        // setItems receives the list reference, so the in-place clear and addAll in onLoadResult
        // reach the adapter without another setItems call.
        adapter.setItems(list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each JobAdditionalBean item, the placeholder included, takes one of the three
                // columns.
                if (list.get(position) instanceof JobAdditionalBean) {
                    return 1;
                }
                return 3;
            }
        });
        receivedListView.setLayoutManager(gridLayoutManager);
        receivedListView.setAdapter(adapter);
    }

    private void initView() {
        presenter = new ResumeFuJianPresenter(this);
        baseinfoid = User.get().getBaseinfoid();
        userid = User.get().getUserid();

        iv_back.setOnClickListener(v -> {
            onBackPressed();
        });
        list = new ArrayList<>();
        //接收上个界面传来的数据
        Intent intent = getIntent();
        // The "listImg" extra replaces the empty list created just above, and size() is read from
        // it next, so the extra has to be present.
        list = (List<JobAdditionalBean>) intent.getSerializableExtra("listImg");
        nums = list.size();
        // With five images a placeholder is added, making six items; with six images none is
        // added, so the grid offers no add tile.
        if (list.size()==0||list.size() < 6) {
            JobAdditionalBean addImageBean = new JobAdditionalBean();
            addImageBean.acc356 = "last";
            list.add(addImageBean);
        }
    }

    //删除操作
    private void delPost() {
        observable = RxBus.singleton().register(JobAdditionalBean.class);
        // Events are handled on the main thread, and each posted bean's eec117 value is passed to
        // the presenter as the item to delete.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
            String datafj = bean.eec117;
            presenter.loadDel(userid, baseinfoid, datafj);
        });
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onLoadDel(String msg) {
        // After a delete the whole list is fetched again rather than removing the item locally, so
        // onLoadResult redraws the grid from the reply.
        ToastUtils.show("删除成功");
        //list刷新
        presenter.loadAll(userid, baseinfoid);
    }

    /* 照片上传返回 */
    @Override
    public void onLoadResultImage(JobAdditionalBean msg) {
        // This is the same reload as after a delete, so the new image appears only once loadAll
        // returns.
        ToastUtils.show("上传成功");
        //list刷新
        presenter.loadAll(userid, baseinfoid);
    }

    /* 全部返回 */
    @Override
    public void onLoadResult(List<JobAdditionalBean> msg) {
        // Clearing and refilling keeps the same list object the adapter holds; assigning a new
        // list here would leave the adapter showing the old one.
        list.clear();
        list.addAll(msg);
        // nums is recomputed from the reply before the placeholder is added, which keeps the
        // six-image limit in expectPostSelected in step.
        nums = list.size();
        if (list.size() < 6) {
            JobAdditionalBean addImageBean = new JobAdditionalBean();
            addImageBean.acc356 = "last";
            list.add(addImageBean);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResult(String msg) {
        ToastUtils.show(msg);
    }

    //最后一位+号可以点击事件
    @Override
    public void expectPostSelected(String data, TextView textView, ImageView imageView) {
        // Only the placeholder tile opens the picker, and only while fewer than six images exist;
        // with nums 6, 6 - 6 = 0 and the tap is ignored.
        if ((6 - nums > 0) && "last".equals(data)) {
            //添加照片
            this.imageView = imageView;
            mayRequestContacts();
        }
    }

    /* 自定义弹出框 */
    protected void initPopupWindow() {
        View popupWindowView = getLayoutInflater().inflate(R.layout.dialog_userhead_change, null);
        // The popup is focusable, because the last argument is true, and it spans the screen width
        // at the bottom.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        popupWindow.setBackgroundDrawable(dw);
        // A freshly inflated layout serves as the anchor view for showAtLocation.
        View parent = getLayoutInflater().inflate(R.layout.activity_update_people_info, null);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The window is dimmed to half opacity while the popup shows; popupDismissListener
        // restores it on every dismiss path.
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new popupDismissListener());
        popupWindowView.setOnTouchListener((v, event) -> false);
        TextView te_cancel = (TextView) popupWindowView.findViewById(R.id.te_cancel);
        TextView te_xiangpian = (TextView) popupWindowView.findViewById(R.id.te_xiangpian);
        TextView te_photo = (TextView) popupWindowView.findViewById(R.id.te_photo);

        te_cancel.setOnClickListener(v -> popupWindow.dismiss());
        te_xiangpian.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");//相片类型
            // Request code 2 marks a gallery pick in onActivityResult.
            startActivityForResult(intent, 2);
            popupWindow.dismiss();
        });

        te_photo.setOnClickListener(v -> {
            // Without mounted external storage the camera is not started and the popup just
            // closes.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                tempFile = new File(Environment.getExternalStorageDirectory(), "company_photo.png");
                Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (in.resolveActivity(getPackageManager()) != null) {
                    // Both branches aim the camera at tempFile and use request code 1; they differ
                    // only in how the output URI is built.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        in.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider4Util.getUriForFile(tempFile));
                        startActivityForResult(in, 1);
                    } else {
                        // Android 7 及以上通过 MediaStore 生成输出 Uri
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
                        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        in.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(in, 1);
                    }
                }
            }
            popupWindow.dismiss();
        });
    }

    /**
     * Sets the window's alpha attribute: 0.5 dims the window and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery result is cropped whenever data is present, without checking resultCode;
        // camera and crop results need RESULT_OK.
        if (requestCode == 2) {
            if (data != null)
                crop(data.getData());
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Rebuilds the URI from tempFile for the crop step, so tempFile has to still hold
                // the path set when the camera was launched.
                crop(FileProvider4Util.getUriForFile(tempFile));
            } else {
                Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            try {
                // Reads the crop output back from uritempFile, and the finally block closes the
                // stream even if decoding throws.
                InputStream in = getContentResolver().openInputStream(uritempFile);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
                // BitmapUtils compresses the bitmap to a file, which is uploaded with baseinfoid;
                // a successful upload comes back through onLoadResultImage.
                File file = BitmapUtils.compressImage(bitmap);
                presenter.loadImg(file, baseinfoid);
            } catch (IOException e) {
                // An IOException, such as a missing crop file, is only printed, and nothing is
                // uploaded.
                e.printStackTrace();
            }
        }
    }

    /**
     * 裁剪图片,Uri
     */
    private void crop(Uri uri) {
        // The crop intent asks for a 1:1 square scaled to 300 by 300 pixels and turns off face
        // detection.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("outputFormat", "JPG");
        intent.putExtra("noFaceDetection", true);

        //保存图片的方式：
        uritempFile = FileProvider4Util.getUriForFile(new File(Environment.getExternalStorageDirectory().getPath() + "/small.jpg"));
        // Each crop writes small.jpg at the storage root, replacing the previous one, and request
        // code 3 picks it up.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        startActivityForResult(intent, 3);
    }

    //点击+号工具
    private void mayRequestContacts() {
        // When write permission is already granted the popup opens at once; otherwise
        // UpdataImg.AccessRights asks for it, and the answer arrives in
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            initPopupWindow();
        } else {
            UpdataImg.AccessRights(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isSuccess = true;
        // The loop stops at the first denied permission. An empty grantResults leaves isSuccess
        // true and opens the popup.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //权限被拒绝且不再询问时，引导去设置页
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        new AlertDialog.Builder(this)
                                .setMessage("需要开启权限后才能使用")
                                .setPositiveButton("去授权", (dialog1, which) -> {
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // From SDK 9 on, the app's details page is opened through a
                                    // package URI; the other branch targets the settings app's
                                    // details screen by class name.
                                    if (Build.VERSION.SDK_INT >= 9) {
                                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    } else if (Build.VERSION.SDK_INT <= 8) {
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                        intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                                    }
                                    startActivity(intent);
                                })
                                .setNegativeButton("取消", (dialog12, which) -> {
                                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        }).show();
                    }
                }
                // A denial never opens the popup, whether or not the settings dialog was shown.
                isSuccess = false;
                break;
            }
        }
        //全部授权后弹出选择框
        if (isSuccess) {
            initPopupWindow();
        }
    }

    @Override
    protected void onDestroy() {
        if (observable != null) {
            // Pairs with the register call in delPost, so this screen's subscription is removed
            // from RxBus when the screen is destroyed.
            RxBus.singleton().unregister(JobAdditionalBean.class, observable);
        }
        super.onDestroy();
    }
}
