/*
 * Base activity that builds its data binder and view delegate by reflection from classes a
 * subclass returns, passing itself to the first public constructor of each. It then uses the
 * delegate's root view as content and forwards resume, pause and destroy to the delegate. It also
 * serves the presenter calls: a shared loading dialog, timed tip dialogs or toasts, resource
 * lookups that yield null or 0 once destroyed, and handing disposables to the binder. Each
 * instance is pushed onto ActivitiesManager on create, and back presses finish it through that
 * manager.
 */
package cn.com.norronix.library;

import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.DimenRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import cn.com.norronix.api.R;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.IViewDelegate;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.library.tools.KeyboardUtils;
import cn.com.norronix.library.tools.LogUtils;
import cn.com.norronix.library.tools.toast.ToastUtils;
import cn.com.norronix.library.widget.dialog.TipDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Constructor;
import java.util.concurrent.TimeUnit;

public abstract class BaseActivity<V extends IViewDelegate, T extends AbstractDataBinder>
        extends AppCompatActivity implements IPresenter {
    private V viewDelegate;
    private T dataBinder;
    /**
     * Built once in onCreate and reused by showProgress; BaseFragment reads this field directly.
     */
    TipDialog loadingDialog;
    TipDialog tipDialog;
    /**
     * Timer that dismisses tipDialog after its show time; disposing it also runs that dismissal
     * and the tip's callback.
     */
    Disposable tipDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitiesManager.getInstance().pushActivity(this);
        // Built before the reflective setup so that showProgress and onDestroy can use it even
        // when that setup fails.
        loadingDialog = new TipDialog.Builder(this).setIconType(1)
                .setTipWord(getString(R.string.ep_library_text_loading)).create();
        try {
            if (getViewDelegateClass() == null && getDataBinderClass() == null) {
                LogUtils.w("ViewDelegate and dataBinder is null");
            }
            if (dataBinder == null && getDataBinderClass() != null) {
                // getConstructors()[0] is the first public constructor, which must take this
                // activity as its only argument. Otherwise newInstance throws, the catch below
                // logs it, and the field stays null.
                Constructor constructor = getDataBinderClass().getConstructors()[0];
                constructor.setAccessible(true);
                dataBinder = (T) constructor.newInstance(this);
            }
            if (viewDelegate == null && getViewDelegateClass() != null) {
                Constructor constructor = getViewDelegateClass().getConstructors()[0];
                constructor.setAccessible(true);
                viewDelegate = (V) constructor.newInstance(this);
                View rootView = null;
                // -1 means no layout resource, so the delegate is asked for a ready-made view
                // instead. With neither, no content view is set and initWidget is skipped.
                if (viewDelegate.getRootLayoutId() != -1) {
                    rootView = getLayoutInflater().inflate(viewDelegate.getRootLayoutId(), null, false);
                }
                if (rootView == null) {
                    rootView = viewDelegate.getRootLayout();
                }
                if (rootView != null) {
                    super.setContentView(rootView);
                    // Empty hook here; it runs after the content view exists and before the
                    // delegate wires its widgets.
                    initToolbar();
                    viewDelegate.initWidget(rootView);
                }
            } else {
                // initData is called here only when no view delegate is built in this call.
                initData();
            }
        } catch (Exception e) {
            // Failures are logged, not rethrown, so the activity stays open with whatever was
            // built.
            LogUtils.e(e.getMessage(), e);
            e.printStackTrace();
        }
    }

    void initToolbar() {

    }


    @Override
    public void initData() {

    }

    protected final T getDataBinder() {
        return dataBinder;
    }

    protected final V getViewDelegate() {
        return viewDelegate;
    }

    protected Class<T> getDataBinderClass() {
        return null;
    }

    protected Class<V> getViewDelegateClass() {
        return null;
    }

    @Override
    public TipDialog getLoadingDialog() {
        return loadingDialog;
    }

    @Override
    public void showProgress(boolean state) {
        if (isDestroyed()) {
            return;
        }
        if (getViewDelegate() != null) {
            // The delegate hears the change, with the dialog's tag, before the dialog is shown or
            // dismissed.
            getViewDelegate().onProgressStatus(loadingDialog.getTag(), state);
        }
        if (state) {
            loadingDialog.show();
            loadingDialog.setCanceledOnTouchOutside(false);
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public BaseActivity<V, T> context() {
        // Once destroyed, this method and the lookups below return null or 0, so callers from late
        // callbacks must check the result.
        if (isDestroyed()) {
            return null;
        }
        return this;
    }

    @Override
    public String string(@StringRes int resId) {
        if (isDestroyed()) {
            return null;
        }
        return getString(resId);
    }

    @Override
    public String string(@StringRes int resId, Object... formatArgs) {
        if (isDestroyed()) {
            return null;
        }
        return getString(resId, formatArgs);
    }

    @Override
    public int getDimensionValue(@DimenRes int resId) {
        if (isDestroyed()) {
            return 0;
        }
        return getResources().getDimensionPixelOffset(resId);
    }

    @Override
    public String[] array(@ArrayRes int resId) {
        if (isDestroyed()) {
            return null;
        }
        return getResources().getStringArray(resId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewDelegate != null) {
            viewDelegate.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(this);
        if (viewDelegate != null) {
            viewDelegate.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed first. Afterwards the delegate and binder are torn down
        // and nulled, so the getters return null, and any pending tip is cancelled.
        loadingDialog.dismiss();
        super.onDestroy();
        if (viewDelegate != null) {
            viewDelegate.onDestroy();
            viewDelegate = null;
        }
        if (dataBinder != null) {
            dataBinder.destroy();
            dataBinder = null;
        }
        hideTips();
    }

    public void onBackPressed() {
        // super.onBackPressed is not called; the activity is finished through ActivitiesManager.
        ActivitiesManager.getInstance().finishActivity(this);
    }

    @Override
    public void showTips(int status, @StringRes int tipWordRes) {
        showTips(status, string(tipWordRes));
    }

    @Override
    public void showTips(int status, String tipWord) {
        showTips(status, tipWord, null);
    }

    @Override
    public void hideTips() {
        if (tipDisposable != null) {
            tipDisposable.dispose();
            tipDisposable = null;
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    @Override
    public void showTips(int status, String tipWord, final Consumer<Void> observer) {
        // -1 shows a toast instead of a dialog
        if (status == -1) {
            ToastUtils.showLong(tipWord);
            if (observer != null) {
                try {
                    // A toast has no dismissal to wait for, so the callback runs at once, and its
                    // exceptions are only printed.
                    observer.accept(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (tipDisposable != null) {
                // Disposing the previous timer runs its doFinally, so a replaced tip's callback
                // still fires.
                tipDisposable.dispose();
            }
            if (tipDialog != null) {
                tipDialog.dismiss();
            }
            boolean isLoading = status == 1;
            // Status doubles as the icon type, and status 1 with an empty word falls back to the
            // default loading text.
            if (isLoading && TextUtils.isEmpty(tipWord)) {
                tipWord = getString(R.string.ep_library_text_loading);
            }
            tipDialog = new TipDialog.Builder(this).setIconType(status).setTipWord(tipWord).create();
            // With status 2 or a callback, the dialog cannot be cancelled, so the callback runs
            // only when the timer ends or is disposed.
            tipDialog.setCancelable(status != 2 && observer == null);
            tipDialog.show();
            tipDialog.setCanceledOnTouchOutside(false);
            // The empty observable completes after getShowTime milliseconds. doFinally then runs
            // on the main thread, dismisses whichever dialog is in tipDialog and runs the
            // callback.
            tipDisposable = Observable.empty().delay(tipDialog.getShowTime(), TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {
                        tipDialog.dismiss();
                        if (observer != null) {
                            observer.accept(null);
                        }
                    })
                    .subscribe();
        }
    }

    @Override
    public boolean recycleDisposable(String key, Disposable disposable) {
        // Returns true only when a binder exists to take the disposable; BaseFragment relies on
        // false to try its own binder.
        if (getDataBinder() != null) {
            getDataBinder().recycleDisposable(key, disposable);
            return true;
        }
        return false;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }
}
