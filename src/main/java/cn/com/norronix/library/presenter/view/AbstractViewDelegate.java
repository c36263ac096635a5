/*
 * Base view delegate that binds ButterKnife views and forwards progress and tip requests to its
 * presenter. By default it has no root view, returns the no-layout id and leaves the progress and
 * lifecycle hooks empty. initWidget binds the views once and only then asks the presenter to load
 * data, so loading starts after the views exist. onDestroy unbinds and resets the binder, so a
 * later initWidget would bind and load again.
 */
package cn.com.norronix.library.presenter.view;

import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.IViewDelegate;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class AbstractViewDelegate<E extends IPresenter> implements IViewDelegate {

    public E presenter;
    Unbinder unbinder;

    public AbstractViewDelegate(E presenter) {
        this.presenter = presenter;
    }

    @Override
    public View getRootLayout() {
        return null;
    }

    @Override
    public int getRootLayoutId() {
        return View_ROOT_LAYOUT_ID_NONE;
    }

    @Override
    public void initWidget(View view) {
        // The unbinder doubles as a guard, so repeated calls before onDestroy neither rebind views
        // nor reload data.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, view);
            presenter.initData();
        }
    }

    @Override
    public void onProgressStatus(Object tag, boolean progress) {

    }

    @Override
    public void onDestroy() {
        if (null != unbinder) {
            unbinder.unbind();
            // Reset so that a later initWidget can bind again.
            unbinder = null;
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public AppCompatActivity getContext() {
        return presenter.context();
    }

    protected void showProgress(boolean show) {
        presenter.showProgress(show);
    }

    protected void hideTips() {
        presenter.hideTips();
    }

    protected void showTips(@IPresenter.Status int status, @StringRes int message) {
        presenter.showTips(status, message);
    }

    protected void showTips(@IPresenter.Status int status, String message) {
        presenter.showTips(status, message);
    }

    protected void showTips(@IPresenter.Status int status, String message, Consumer<Void> consumer) {
        presenter.showTips(status, message, consumer);
    }

    /**
     * Hands the subscription to the presenter under the given tag; how it is kept depends on the
     * presenter.
     */
    protected void recycleDisposable(String tag, Disposable disposable) {
        presenter.recycleDisposable(tag, disposable);
    }
}
