/*
 * Gives presenter-bound data code access to the host activity's colours, strings and resources,
 * and one place to keep Rx subscriptions. The constructor reads the activity from the presenter
 * once. The resource helpers fall back to defaults after destroy() has cleared it or once the
 * activity is destroyed. Tagged subscriptions replace any earlier one with the same tag, and
 * destroy() disposes everything collected in the composite.
 */
package cn.com.norronix.library.presenter.data;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import cn.com.norronix.library.BaseActivity;
import cn.com.norronix.library.presenter.IPresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AbstractDataBinder<E extends IPresenter> {
    protected E presenter;
    private BaseActivity mActivity;
    /**
     * Latest subscription registered under each tag, used to find the one a new request with that
     * tag replaces.
     */
    private Map<String, Disposable> map = new HashMap<>();
    //统一管理订阅,销毁时一并取消
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public AbstractDataBinder(E presenter) {
        this.presenter = presenter;
        mActivity = presenter.getBaseActivity();
    }

    public AppCompatActivity getContext() {
        return mActivity;
    }

    @ColorInt
    protected int color(@ColorRes int colorRes) {
        // Returns white instead of reading from a context that is gone.
        return null == mActivity || mActivity.isDestroyed() ?
                Color.WHITE : ContextCompat.getColor(mActivity.context(), colorRes);
    }

    protected String string(@StringRes int resId) {
        return null == mActivity || mActivity.isDestroyed() ? "" : mActivity.string(resId);
    }

    protected String string(@StringRes int resId, Object... formatArgs) {
        // Unlike the one-argument overload, this returns null rather than "" when the activity is
        // gone, so callers must handle null.
        return null == mActivity || mActivity.isDestroyed() ? null : mActivity.string(resId, formatArgs);
    }

    protected Resources resources() {
        // May return null; callers must check before use.
        return null == mActivity || mActivity.isDestroyed() ? null : mActivity.context().getResources();
    }

    public void recycleDisposable(String tag, Disposable disposable) {
        Disposable tryDisposable = map.get(tag);
        if (tryDisposable != null) {
            //已有同tag的订阅,则移除原来的tryDisposable并解除订阅
            map.remove(tag);
            // CompositeDisposable.remove also disposes the old subscription, so a repeated request
            // with the same tag cancels the earlier one.
            mCompositeDisposable.remove(tryDisposable);
        }
        map.put(tag, disposable);
        mCompositeDisposable.add(disposable);
    }

    /**
     * Untagged subscriptions are never replaced; they end only when destroy() disposes the
     * composite.
     */
    public void recycleDisposable(Disposable disposable){
        mCompositeDisposable.add(disposable);
    }

    public void destroy() {
        this.presenter = null;
        this.mActivity = null;
        // After dispose, CompositeDisposable disposes anything added later at once, so
        // subscriptions recycled after destroy() are cancelled immediately.
        mCompositeDisposable.dispose();
    }
}
