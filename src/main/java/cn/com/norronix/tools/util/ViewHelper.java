/*
 * Small UI helpers: ButterKnife actions that set visibility on lists of views, recolouring of
 * AlertDialog buttons and message text, a version update prompt that opens a download address, and
 * hiding the soft keyboard. The dialog recolouring helpers need a dialog that has already been
 * created by showing it.
 */
package cn.com.norronix.tools.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.norronix.library.tools.ActivitiesManager;

import java.lang.reflect.Field;

public class ViewHelper {

    /**
     * Each action ignores the index and applies one visibility to every view it is run on.
     */
    public static final ButterKnife.Action<View> GONE = (view, index) -> view.setVisibility(View.GONE);
    public static final ButterKnife.Action<View> VISIBLE = (view, index) -> view.setVisibility(View.VISIBLE);
    public static final ButterKnife.Action<View> INVISIBLE = (view, index) -> view.setVisibility(View.INVISIBLE);

    /**
     * 变更确定和取消按钮
     */
    public static void updateDialogButtonColor(AlertDialog dialog, @ColorRes int positiveColor, @ColorRes int negativeColor) {
        // The colours are resource ids resolved against the dialog's context; getButton returns
        // null until the dialog is created, so call this after show().
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(dialog.getContext(), negativeColor));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(dialog.getContext(), positiveColor));
    }

    /**
     * 变更text颜色
     */
    public static void updateDialogMessageColor(AlertDialog dialog, @ColorRes int textColor) {
        try {
            // Reaches the private controller field and its message TextView by reflection; if
            // those field names do not exist, the exception is printed and the colour stays as it
            // was.
            Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(dialog);
            Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
            mMessage.setAccessible(true);
            TextView mMessageView = (TextView) mMessage.get(mAlertController);
            mMessageView.setTextColor(ContextCompat.getColor(dialog.getContext(), textColor));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建App版本提示框
     *
     * @param type    true - 强制更新
     * @param message 更新内容
     * @param url     更新地址
     */
    public static AlertDialog createVersionUpdateDialog(Activity activity, boolean type, String message, String url) {
        // The positive button dismisses the dialog, opens url with an app that handles ACTION_VIEW
        // if one exists, and for a forced update then exits the app through ActivitiesManager. A
        // forced dialog is not cancelable and has no cancel button. The dialog is returned without
        // being shown.
        AlertDialog.Builder updateDialogBuilder = new AlertDialog.Builder(activity)
                .setTitle("版本提示")
                .setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    Intent openBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (openBrowser.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(openBrowser);
                    }
                    if (type) {
                        ActivitiesManager.getInstance().appExit(activity);
                    }
                });
        if (type) {
            updateDialogBuilder.setCancelable(false);
        } else {
            updateDialogBuilder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        }

        return updateDialogBuilder.create();
    }


    public static void closekeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Using the decor view's token hides the keyboard whichever view currently has focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
