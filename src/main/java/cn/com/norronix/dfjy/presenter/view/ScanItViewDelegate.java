/*
 * Runs a camera scan screen. The camera permission is requested first, and a CaptureHelper is
 * created on the surface and viewfinder only once it is granted, so the helper stays null until
 * then and every lifecycle forward checks for it. Each decoded result pauses scanning and opens a
 * dialog: the positive button either opens the text as a link or copies it, then leaves through
 * the activity, while the negative button resumes scanning. Denying the permission shows a toast
 * and leaves at once.
 */
package cn.com.norronix.dfjy.presenter.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceView;
import android.view.View;

import butterknife.BindView;

import cn.com.norronix.api.R;
import cn.com.norronix.dfjy.ui.activity.ScanItActivity;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.AppUtils;
import cn.com.norronix.library.tools.ValidateUtils;
import cn.com.norronix.library.tools.toast.ToastUtils;
import cn.com.norronix.library.widget.MultipleStatusView;

import com.king.zxing.CaptureHelper;
import com.king.zxing.ViewfinderView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class ScanItViewDelegate extends AbstractViewDelegate<ScanItActivity> {

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(com.baochuang.dafeng.R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(com.baochuang.dafeng.R.id.viewfinderView)
    ViewfinderView viewfinderView;

    CaptureHelper mCaptureHelper;

    public ScanItViewDelegate(ScanItActivity scanItAct) {
        super(scanItAct);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        // The loading state stays up until the permission answer arrives.
        multipleStatusView.showLoading();
        RxPermissions rxPermissions = new RxPermissions(getContext());
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                multipleStatusView.showContent();
                mCaptureHelper = new CaptureHelper(getContext(), surfaceView, viewfinderView);
                mCaptureHelper.setOnCaptureCallback(this::onResultCallback);
                // onCreate runs after the callback is set, so the first decoded result already
                // reaches onResultCallback.
                mCaptureHelper.onCreate();
                mCaptureHelper.supportVerticalCode(true).continuousScan(true);
            } else {
                ToastUtils.showLong(com.baochuang.dafeng.R.string.please_open_permission_open_camera);
                presenter.onBackPressed();
            }
        });

    }

    boolean onResultCallback(String result) {
        // Scanning is paused while the dialog is open so continuous scanning delivers no further
        // results; it resumes only on the negative button.
        mCaptureHelper.onPause();
        // Both the button label and the positive action follow this check: a valid URL is opened
        // with an ACTION_VIEW intent, and anything else is copied to the clipboard.
        boolean validUrl = ValidateUtils.isValidMenuUrl(result);
        String posText = validUrl ? "去访问" : "复制文本";
        show("识别结果", result, posText, "取消", action -> {
            if (action) {
                if (validUrl) {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result)));
                    presenter.onBackPressed();
                } else {
                    AppUtils.copyText(result);
                    // The screen closes only from the tip's callback, so the copy confirmation is
                    // shown first.
                    showTips(2, "内容已复制到剪贴板", v -> presenter.onBackPressed());
                }
            } else {
                mCaptureHelper.onResume();
            }
        });
        // The result is fully handled here, and false is the value handed back to the capture
        // helper.
        return false;
    }

    /**
     * Returns null until the camera permission has been granted.
     */
    public CaptureHelper getCaptureHelper() {
        return mCaptureHelper;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run before the permission callback, when no helper exists yet.
        if (mCaptureHelper != null) {
            mCaptureHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCaptureHelper != null) {
            mCaptureHelper.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCaptureHelper != null) {
            mCaptureHelper.onDestroy();
        }
    }

    /**
     * Builds a dialog whose two buttons each dismiss it and then pass true or false to action; an
     * exception thrown by action is printed, not passed on. The dialog cannot be cancelled, so the
     * user must pick a button, which either resumes scanning or leaves the screen.
     */
    void show(String title, String message, String posText, String negText, Consumer<Boolean> action) {
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(posText, (dialog, which) -> {
                    dialog.dismiss();
                    try {
                        action.accept(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                })
                .setNegativeButton(negText, (dialog, which) -> {
                    dialog.dismiss();
                    try {
                        action.accept(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public int getRootLayoutId() {
        return com.baochuang.dafeng.R.layout.act_scan_it;
    }
}
