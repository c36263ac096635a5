/*
 * Fragment counterpart of BaseActivity: onCreate builds the data binder and view delegate by
 * reflection with this fragment as the constructor argument, onCreateView takes the delegate's
 * root view, and lifecycle events are forwarded to the delegate. Presenter calls are passed to the
 * host, which must be a BaseActivity, and lookups return null or 0 once the fragment is detached
 * or destroyed. A destroyed flag set in onDestroy stands in for the activity's isDestroyed, and
 * the two onAttach overrides funnel into a single onAttachContext call.
 */
package cn.com.norronix.library;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.IViewDelegate;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.library.tools.KeyboardUtils;
import cn.com.norronix.library.tools.LogUtils;
import cn.com.norronix.library.widget.dialog.TipDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Constructor;

/**
 * 拥有{@link IPresenter}功能的<b>Fragment</b>基类
 */
public abstract class BaseFragment<V extends IViewDelegate, T extends AbstractDataBinder> extends Fragment
        implements IPresenter {
    private V viewDelegate;
    private T dataBinder;
    /**
     * Set in onDestroy and never cleared; read through isDestroyed.
     */
    boolean destroyed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (getViewDelegateClass() == null && getDataBinderClass() == null) {
                LogUtils.w("ViewDelegate and dataBinder is null");
                // With neither class given, the fragment works without a binder or delegate, and
                // onCreateView falls through to initData.
                return;
            }
            if (dataBinder == null && getDataBinderClass() != null) {
                Constructor constructor = getDataBinderClass().getConstructors()[0];
                constructor.setAccessible(true);
                // The first public constructor must take this fragment. Unlike in BaseActivity, a
                // failure is rethrown as IllegalAccessError and aborts creation.
                dataBinder = (T) constructor.newInstance(this);
            }
            if (viewDelegate == null && getViewDelegateClass() != null) {
                Constructor constructor = getViewDelegateClass().getConstructors()[0];
                constructor.setAccessible(true);
                viewDelegate = (V) constructor.newInstance(this);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
            throw new IllegalAccessError(e.getMessage());
        }
    }

    protected final T getDataBinder() {
        return dataBinder;
    }

    protected final V getViewDelegate() {
        return viewDelegate;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = null;
        if(viewDelegate!=null&&viewDelegate.getRootLayoutId()!=-1) {
            // -1 means no layout resource; the view is inflated against the container but not
            // attached to it.
            rootView = inflater.inflate(viewDelegate.getRootLayoutId(), container, false);
        }
        if (rootView == null && viewDelegate != null) {
            rootView = viewDelegate.getRootLayout();
        }
        if (rootView != null && viewDelegate!=null) {
            viewDelegate.initWidget(rootView);
            return rootView;
        }else{
            // initData runs only when no delegate view is produced. The support Fragment's own
            // onCreateView then supplies the result, which is null.
            initData();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onResume() {
        super.onResume();
        if (viewDelegate != null) {
            viewDelegate.onResume();
        }
    }

    @Override
    public void onPause() {
        // The keyboard is hidden before super.onPause. getBaseActivity casts the host, so a host
        // that is not a BaseActivity fails here.
        KeyboardUtils.hideSoftInput(getBaseActivity());
        super.onPause();
        if (viewDelegate != null) {
            viewDelegate.onPause();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Deprecated
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // For any SDK level exactly one of the two checks passes, so onAttachContext runs once
        // when both overrides are invoked in an attach.
        if (Build.VERSION.SDK_INT >= 23) {
            onAttachContext(context);
        }
    }

    @Deprecated
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23) {
            onAttachContext(activity);
        }
    }

    /**
     * Hook for subclasses, run once per attach with the host context.
     */
    protected void onAttachContext(Context context) {

    }

    public void onDestroy() {
        super.onDestroy();
        // Set right after super.onDestroy, so guarded calls made during the delegate's or binder's
        // teardown already see the fragment as destroyed.
        destroyed = true;
        if (viewDelegate != null) {
            viewDelegate.onDestroy();
            viewDelegate = null;
        }
        if (dataBinder != null) {
            dataBinder.destroy();
            dataBinder = null;
        }
    }


    public void initData() {

    }


    protected Class<T> getDataBinderClass() {
        return null;
    }

    protected Class<V> getViewDelegateClass() {
        return null;
    }

    public boolean onBackPressed() {
        // Finishes the whole host activity through ActivitiesManager and always returns false.
        ActivitiesManager.getInstance().finishActivity(getActivity());
        return false;
    }

    @Override
    public BaseActivity getBaseActivity() {
       // Null while detached; throws ClassCastException if the host is not a BaseActivity.
       return (BaseActivity) getActivity();
    }

    @Override
    public void showProgress(boolean state) {
        // Does nothing when detached or destroyed, because the shared loading dialog belongs to
        // the host activity.
        if (getBaseActivity() == null || isDestroyed()) {
            return;
        }
        getBaseActivity().showProgress(state);
    }

    @Override
    public TipDialog getLoadingDialog() {
        if (getBaseActivity() == null || isDestroyed()) {
            return null;
        }
        // Reads the host's package-private field directly.
        return getBaseActivity().loadingDialog;
    }

    @Override
    public BaseActivity context() {
        if (getBaseActivity() == null || isDestroyed()) {
            return null;
        }
        return getBaseActivity();
    }

    @Override
    public String string(@StringRes int resId) {
        if (getBaseActivity() == null || isDestroyed()) {
            return null;
        }
        return getBaseActivity().string(resId);
    }

    @Override
    public String string(@StringRes int resId, Object... formatArgs) {
        if (getBaseActivity() == null || isDestroyed()) {
            return null;
        }
        return getBaseActivity().string(resId, formatArgs);
    }

    @Override
    public String[] array(@ArrayRes int resId) {
        if (getBaseActivity() == null || isDestroyed()) {
            return null;
        }
        return getBaseActivity().array(resId);
    }

    @Override
    public int getDimensionValue(@DimenRes int resId) {
        if (getBaseActivity() == null || isDestroyed()) {
            return 0;
        }
        return getBaseActivity().getDimensionValue(resId);
    }

    @Override
    public void hideTips() {
        // The tip methods have no detach check, so they need an attached BaseActivity host.
        getBaseActivity().hideTips();
    }

    @Override
    public void showTips(int status, @StringRes int tipWordRes) {
        getBaseActivity().showTips(status, tipWordRes);
    }

    @Override
    public void showTips(int status, String tipWord) {
        getBaseActivity().showTips(status, tipWord);
    }

    @Override
    public void showTips(int status, String tipWord, final Consumer<Void> observer) {
        getBaseActivity().showTips(status, tipWord, observer);
    }

    @Override
    public boolean recycleDisposable(String key, Disposable disposable) {
        // The host's binder takes the disposable first. This fragment's binder is used only when
        // the host has none. Returns false when neither binder takes it.
        if (!getBaseActivity().recycleDisposable(key, disposable)) {
            if (getDataBinder() != null) {
                getDataBinder().recycleDisposable(key, disposable);
            } else {
                return false;
            }
        }
        return true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
