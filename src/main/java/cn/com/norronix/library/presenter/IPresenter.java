package cn.com.norronix.library.presenter;

import android.support.annotation.ArrayRes;
import android.support.annotation.DimenRes;
import android.support.annotation.IntDef;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;

import cn.com.norronix.library.BaseActivity;
import cn.com.norronix.library.widget.dialog.TipDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The screen side of a data binder and view delegate pair: resources, progress, tips and the
 * registry of subscriptions.
 */
public interface IPresenter {

    /**
     * Tip status: -1 a long toast instead of a dialog, then the icon types of TipDialog (0 none,
     * 1 loading, 2 success, 3 fail, 4 info).
     */
    @IntDef({-1, 0, 1, 2, 3, 4})
    @Retention(RetentionPolicy.SOURCE)
    @interface Status {
    }

    void initData();

    TipDialog getLoadingDialog();

    void showProgress(boolean state);

    AppCompatActivity context();

    String string(@StringRes int resId);

    String string(@StringRes int resId, Object... formatArgs);

    int getDimensionValue(@DimenRes int resId);

    String[] array(@ArrayRes int resId);

    void showTips(@Status int status, @StringRes int tipWordRes);

    void showTips(@Status int status, String tipWord);

    void showTips(@Status int status, String tipWord, Consumer<Void> observer);

    void hideTips();

    boolean recycleDisposable(String key, Disposable disposable);

    BaseActivity getBaseActivity();

    boolean isDestroyed();
}
