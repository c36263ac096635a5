/*
 * Shows a paged list of company-style posts for the current user's base info id and lets the user
 * add images or videos to it. Loading goes through CompanyStylePresenter, which calls back into
 * the View methods here. A first load or a refresh replaces the shared item list. Load-more puts a
 * footer row at the end, and its result appends the new rows and drops the footer; isEnd stops
 * further paging. Deletions posted on RxBus and successful uploads both trigger a reload. The
 * image and video buttons check storage permission, open a picker popup, and onActivityResult
 * routes the returned data by request code to cropping or to upload.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider4Util;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.norronix.library.tools.toast.ToastUtils;
import cn.com.norronix.library.widget.util.MoreListDelegate;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.CompangStyleBinder;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.CompanyStyleBean;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CompanyStylePresenter;
import lorderel.wangxin.com.lorderel.utils.BitmapUtils;
import lorderel.wangxin.com.lorderel.utils.RxBus;
import lorderel.wangxin.com.lorderel.utils.UpdataImg;
import lorderel.wangxin.com.lorderel.utils.recyclerview.SimpleDividerDecoration;

@ContentView(R.layout.activity_company_style)
public class CompanyStyleActivity extends OldActivity implements SwipeRefreshLayout.OnRefreshListener, CompanyStylePresenter.View{
    @ViewInject(R.id.listView)
    RecyclerView receivedListView;
    @ViewInject(R.id.srl_Layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;//列表为空时显示的布局

    private CompanyStylePresenter presenter;
    private MultiTypeAdapter adapter;
    private CompangStyleBinder received;
    /**
     * The single list behind the adapter. Refresh clears and refills this same instance and
     * load-more appends to it, so the adapter never needs its items set again.
     */
    private Items itemBaens = new Items();
    private MoreListDelegate loadMoreDelegate;
    /**
     * One Footer instance is reused. It is added while a page loads and later removed by equality,
     * which relies on it being this same object.
     */
    private Footer footer;
    /**
     * Read once in initNet and passed to every presenter call, so all loads, deletions and uploads
     * target the same base info.
     */
    private String baseInfoId;

    private LinearLayoutManager mLayoutManager;//布局管理器
    /**
     * True after the image button, false after the video button. It is read again after the
     * permission result to pick which popup to open.
     */
    boolean isFlag;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //布局显示
        headBarShow();
        //事件监听
        initNet();
    }

    //布局显示
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(view -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.company_me_8));
        titleRighttv.setVisibility(View.GONE);
        titleRighttv.setText("编辑");
        titleRightivCommunity.setVisibility(View.GONE);
    }

    ///链接网络 获取数据
    private void initNet() {

        baseInfoId = User.get().getBaseinfoid();
        adapter = new MultiTypeAdapter();
        // The spinner's end offset is 24dp converted to pixels, for example 72px on a screen with
        // density 3.0.
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24F, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);
        footer = new Footer(getResources().getString(R.string.load_more));
        adapter.register(Footer.class, new FooterViewBinder());
        received = new CompangStyleBinder();
        adapter.register(CompanyStyleBean.ListBean.class, received);
        adapter.setItems(itemBaens);

        //布局管理
        mLayoutManager = new LinearLayoutManager(this);
        receivedListView.setLayoutManager(mLayoutManager);
        receivedListView.setAdapter(adapter);
        receivedListView.addItemDecoration(new SimpleDividerDecoration(this));
        // The presenter must exist before the first load and before the load-more and RxBus
        // callbacks, which all use it.
        presenter = new CompanyStylePresenter(this);
        //请求数据
        presenter.load(baseInfoId);
        loadMoreDelegate = new MoreListDelegate(new MoreListDelegate.OnLoadMoreListener() {
            @Override
            public boolean isLoading() {
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                // Pages only when no request is in flight and the last page has not been reached.
                // Setting loading to true before adding the footer keeps repeated scroll callbacks
                // from adding it again.
                if (!presenter.isLoading() && !isEnd) {
                    presenter.setLoading(true);
                    itemBaens.add(footer);
                    try {
                        // The footer's index is the last one. With 10 rows, the footer lands at
                        // index 10, which is size 11 minus 1.
                        adapter.notifyItemInserted(itemBaens.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Scrolls so the new footer row is visible while the next page loads.
                    receivedListView.getLayoutManager().scrollToPosition(itemBaens.size() - 1);
                    presenter.loadMore(baseInfoId);
                }
            }
        });
        loadMoreDelegate.attach(receivedListView);
        delPost();
    }
    ///订阅删除帖子通知
    boolean isEnd = false;
    private Observable<CompanyStyleBean.ListBean> observable = null;

    private void delPost() {
        // The returned observable is kept so onDestroy can unregister this exact instance.
        observable = RxBus.singleton().register(CompanyStyleBean.ListBean.class);
        // Events are handled on the main thread. Each posted ListBean asks the presenter to delete
        // by its bus_uuid, and onLoadDel then reloads the list.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
            presenter.loadDel(bean.bus_uuid);
        });

    }

    ///点击的响应事件
    @Event({R.id.tv_img, R.id.tv_video})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_img:
                isFlag = true;
                mayRequestContacts();
                break;
            case R.id.tv_video:
                isFlag = false;
                mayRequestContacts();
                break;
        }
    }


    ///下拉刷新
    @Override
    public void onRefresh() {
        // The spinner is hidden at once rather than when the load returns.
        swipeRefreshLayout.setRefreshing(false);
        presenter.load(baseInfoId);
    }

    ///上拉加载
    @Override
    public void onLoadMoreResult(Items listBeans, boolean IsEnd) {
        // New rows are appended after the footer, and the footer is then removed, so the new rows
        // end up directly after the earlier ones.
        itemBaens.addAll(listBeans);
        itemBaens.remove(footer);
        adapter.notifyDataSetChanged();
        // Once the last page arrives, onLoadMore stops requesting more and the user is told there
        // is no more data.
        isEnd = IsEnd;
        if (IsEnd) {
            ToastUtils.show(getResources().getString(R.string.toast_no_more_data));
        }
    }

    ///下拉加载
    @Override
    public void onLoadResult(Items strings, boolean IsEnd) {
        swipeRefreshLayout.setRefreshing(false);
        // A null or empty first page shows the empty-state layout and hides the list. The old rows
        // remain in itemBaens but are not visible.
        if (strings == null || strings.size() == 0) {
            ll_notListId.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ll_notListId.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // Clearing and refilling in place keeps the adapter's reference valid.
            itemBaens.clear();
            itemBaens.addAll(strings);
            adapter.notifyDataSetChanged();
            isEnd = IsEnd;
        }
    }

    ///错误
    @Override
    public void onError(String e) {
        swipeRefreshLayout.setRefreshing(false);
        // remove returns true only if the footer was present, so the list is redrawn only when a
        // pending load-more row was taken out.
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(e);
    }

    ///删除返回
    @Override
    public void onLoadDel(String strings) {
        ToastUtils.show(strings);
        // Reloads from the first page so the deleted post disappears.
        presenter.load(baseInfoId);
    }

    //图片上传的返回
    @Override
    public void onLoadResultImage(String strings) {
        ToastUtils.show("图片上传成功");
        // Reloads so the uploaded image shows up in the list.
        presenter.load(baseInfoId);
    }

    //视频上传的返回
    @Override
    public void onLoadResultVideo(String strings) {
        ToastUtils.show("视频上传成功");
        presenter.load(baseInfoId);
    }

    //上传错误的返回
    @Override
    public void onErrorResult(String strings) {
        // Same cleanup as onError, but without a message.
        swipeRefreshLayout.setRefreshing(false);
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
    }

    //图片上传的错误返回
    @Override
    public void onErrorImgAndVideo(String e) {
        ToastUtils.show(e);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent datas) {
        super.onActivityResult(requestCode, resultCode, datas);
        // Request codes map as follows. 2 crops the picked image URI. 1 crops UpdataImg.tempFile
        // and 4 uploads it (the recorded video), only when external storage is mounted. 3 decodes
        // the cropped result, compresses it and uploads it. 5 resolves the chosen video and uploads it.
        if (requestCode == 2) {    //9.裁剪
            if (datas != null) {
                // No resultCode check here; only missing data skips the crop.
                UpdataImg.crop(datas.getData(), this);
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {    //8.拍照之后的裁剪
            //判断内存卡是否可用，可用的话就进行存储
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                UpdataImg.crop(FileProvider4Util.getUriForFile(UpdataImg.tempFile), this);
            } else {//7.否则提示用户SD卡不可用！
                Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {

            // try-with-resources closes the stream. decodeStream returns null for data it cannot
            // decode, and nothing is uploaded in that case.
            try (InputStream in = getContentResolver().openInputStream(UpdataImg.uritempFile)) {  //如果裁剪成功，就进入自己的程序进行下一步的逻辑
                //取出我们的图片
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    //对图片进行压缩
                    File file = BitmapUtils.compressImage(bitmap);
                    presenter.loadImg(file, baseInfoId);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            //判断内存卡是否可用，可用的话就进行存储
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                presenter.loadVideo(UpdataImg.tempFile, baseInfoId);
            } else {//7.否则提示用户SD卡不可用！
                Toast.makeText(this, "未找到存储卡，无法存储视频！", Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (requestCode == 5) {
            try {
                datas.getData();
                Uri uri2 = UpdataImg.geturi(CompanyStyleActivity.this, datas);
                File file = null;
                if (uri2.toString().indexOf("file") == 0) {
                    file = new File(new URI(uri2.toString()));
                } else {
                    String filePath = UpdataImg.getPath(uri2, this);
                    file = new File(filePath);
                }
                if (!file.exists()) {
                    ToastUtils.show("文件不存在");
                    return;
                }
                // The limit is 100 × 1024 × 1024 = 104,857,600 bytes. Larger videos are rejected
                // before upload.
                if (file.length() > 100 * 1024 * 1024) {
                    ToastUtils.show("文件大于100M");
                    return;
                }
                presenter.loadVideo(file, baseInfoId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    ///销毁
    @Override
    protected void onDestroy() {
        // Unregisters the same observable that delPost registered, so later RxBus posts no longer
        // reach this activity.
        if (observable != null) {
            RxBus.singleton().unregister(CompanyStyleBean.ListBean.class, observable);
        }
        super.onDestroy();
    }


    private void mayRequestContacts() {
        // Only write access to external storage is checked. When it is missing,
        // UpdataImg.AccessRights asks for it, and the answer arrives in
        // onRequestPermissionsResult.
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            //权限已申请
            if(isFlag){
                UpdataImg.initPopupWindow(this);
            }else{
                UpdataImg.initPopupVideo(this);
            }
        } else {
            //没有相关权限，去申请
            UpdataImg.AccessRights(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true only if at least one result came back, so an empty result array counts as
        // not granted.
        boolean allGranted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            //判断是否勾选禁止后不再询问
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                allGranted = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A false rationale after a denial means the user chose not to be asked again,
                    // so a dialog offers to open this app's settings page instead.
                    boolean showRequestPermission = shouldShowRequestPermissionRationale(permissions[i]);
                    if (!showRequestPermission) {
                        //拒绝权限申请
                        new AlertDialog.Builder(this).setMessage("需要开启权限后才能使用")
                                .setPositiveButton("去授权", (dialogInterface, i1) -> {
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    if (Build.VERSION.SDK_INT >= 9) {
                                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        // The app details settings screen is opened for this
                                        // package through a package: URI.
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    } else if (Build.VERSION.SDK_INT <= 8) {
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                        intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                                    }
                                    startActivity(intent);

                                })
                                .setNegativeButton("取消", (dialog, which) -> {

                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                    }
                                }).show();
                    }
                    // The loop stops at the first denied permission, so at most one settings
                    // dialog is shown.
                    break;
                }

            }
        }
        // On full grant, the same popup choice as in mayRequestContacts is made, based on isFlag.
        if (allGranted) {
            //权限申请成功，弹框选择图片或视频
            if(isFlag){
                UpdataImg.initPopupWindow(this);
            }else{
                UpdataImg.initPopupVideo(this);
            }
        }
    }

}
