/*
 * Turns request failures into short user messages. errorMessage picks a text by the kind of error.
 * displayErrorConsumer shows that text as a toast on the main thread, and throwableToResponse
 * wraps it in an EPResponse with an error code. Network failures are found anywhere in the cause
 * chain, but HTTP 404 and 401 are found only on the error itself or its direct cause.
 */
package lorderel.wangxin.com.lorderel.http;

import android.content.Context;

import cn.com.norronix.dfjy.api.type.EPResponse;
import cn.com.norronix.library.tools.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import lorderel.wangxin.com.lorderel.utils.LogUtils;

import retrofit2.HttpException;

public class ApiErrorHandler {

    /**
     * 用于显示错误信息
     */
    public static Consumer<Throwable> displayErrorConsumer(final Context context) {
        return e -> {
            if (context == null) {
                LogUtils.e("Context is null");
                return;
            }
            String message = errorMessage(false, e);
            // Observing on the main thread lets this consumer run on any thread, because the toast
            // is posted to Android's main thread. A null message falls back to e.toString().
            Observable.just(
                    message != null ? message : e.toString()
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ToastUtils::show);
        };
    }

    private static String errorMessage(boolean showToast, Throwable e) {
        String message = e.getMessage();
        try {
            if (isNetWorkError(e)) {
                message = "网络异常，请稍后重试";
            } else if (e instanceof HttpException || e.getCause() instanceof HttpException) {
                HttpException httpException = (HttpException) (e instanceof HttpException ? e : e.getCause());
                if (httpException.code() == 404) {
                    message = "接口暂未开放";
                } else if (httpException.code() == 401) {
                    // 会话过期时直接返回，不弹出提示
                    return "会话过期，请重新登录";
                }
            }

        } catch (Exception ex) {
            cn.com.norronix.library.tools.LogUtils.e(ex.getMessage(), ex);
        } finally {
            // This logs the original error on every path, including the early 401 return.
            cn.com.norronix.library.tools.LogUtils.e(e.getMessage(), e);
        }
        if (showToast) {
            ToastUtils.showLong(message);
        }
        return message;
    }

    private static boolean isNetWorkError(Throwable e) {
        if (e == null) {
            return false;
        }
        return e instanceof UnknownHostException ||
                e instanceof ConnectException ||
                e instanceof SocketTimeoutException ||
                isNetWorkError(e.getCause());
    }

    public static EPResponse throwableToResponse(Throwable throwable) {
        // Example: an UnknownHostException wrapped in another exception is found by the recursive
        // check, which gives code "-0000001" and the network text. Any other error gets "9999999".
        // Here the message is also shown as a long toast.
        return new EPResponse<>(isNetWorkError(throwable) ? "-0000001" : "9999999", errorMessage(true, throwable));
    }

}
