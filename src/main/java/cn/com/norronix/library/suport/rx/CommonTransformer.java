/*
 * Adds shared handling to an Observable or Flowable tied to a presenter: optional progress
 * display, stopping once the presenter is destroyed, error logging and delivery on the Android
 * main thread. Both apply methods run the same steps. If the presenter is null or destroyed when
 * the transformer is applied, the stream is returned unchanged. With show set, progress is
 * switched on when the transformer is applied and switched off in doFinally if the presenter is
 * still alive.
 */
package cn.com.norronix.library.suport.rx;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.tools.LogUtils;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.reactivestreams.Publisher;

public class CommonTransformer<T>
        implements ObservableTransformer<T, T>, FlowableTransformer<T, T> {
    /**
     * Whether this transformer shows and later hides the presenter's progress indicator.
     */
    boolean show;
    protected IPresenter presenter;

    public CommonTransformer(IPresenter presenter) {
        this(presenter, false);
    }

    public CommonTransformer(IPresenter presenter, boolean show) {
        this.presenter = presenter;
        this.show = show;
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        // The early return also skips observeOn, so results from an unchanged stream are not moved
        // to the main thread.
        if (isDestroyed()) return upstream;
        if (show)
            showDialog();
        // takeUntil with a predicate still delivers the item that finds the presenter destroyed,
        // then completes. doOnError only logs, and the error still reaches the subscriber.
        return upstream
                .takeUntil((T objectFlowable) -> isDestroyed())
                .doOnError(throwable -> LogUtils.e(throwable.getMessage(), throwable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs on completion, error or disposal, so progress is hidden
                    // however the stream ends, unless the presenter is already gone.
                    if (show && !isDestroyed())
                        presenter.showProgress(false);
                });
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        if (isDestroyed()) return upstream;
        if (show)
            showDialog();
        return upstream
                .takeUntil((T objectFlowable) -> isDestroyed())
                .doOnError(throwable -> LogUtils.e(throwable.getMessage(), throwable))
                .observeOn(AndroidSchedulers.mainThread()) //我们总是用主线程处理结果
                .doFinally(() -> {
                    if (show && !isDestroyed())
                        presenter.showProgress(false);
                });
    }

    /**
     * Observable.empty completes at once; observeOn moves that completion to the main thread,
     * where doFinally shows progress, so apply may be called from any thread.
     */
    protected void showDialog() {
        //在主线程中显示进度
        Observable.empty().observeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
            // Checked again because the presenter can be destroyed before the main thread runs
            // this.
            if (!isDestroyed())
                presenter.showProgress(true);
        }).subscribe();
    }

    protected boolean isDestroyed() {
        return null == presenter || presenter.isDestroyed();
    }
}
