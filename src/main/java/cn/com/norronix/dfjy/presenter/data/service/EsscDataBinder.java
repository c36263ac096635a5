/*
 * Sends the current user's electronic social security card requests and hands each result to the
 * caller's ApiFunction. Each method reads the cached User and calls PersonalApi. It maps the raw
 * response into an EPResponse and runs it through a CommonTransformer tied to the presenter. It
 * then registers the subscription with recycleDisposable: load under the key "load", both sign
 * overloads under the same key "sign", and save without a key. load also writes the card state
 * back into the cached User and saves it.
 */
package cn.com.norronix.dfjy.presenter.data.service;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.norronix.dfjy.api.PersonalApi;
import cn.com.norronix.dfjy.api.type.ApiFunction;
import cn.com.norronix.dfjy.api.type.EPResponse;
import cn.com.norronix.dfjy.model.DzsbkInfo;
import cn.com.norronix.dfjy.ui.activity.MainActivity;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;
import cn.com.norronix.library.tools.ActivitiesManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.http.ApiErrorHandler;
import lorderel.wangxin.com.lorderel.ui.LoginActivity;

import retrofit2.HttpException;

public class EsscDataBinder extends AbstractDataBinder<IPresenter> {

    public EsscDataBinder(IPresenter presenter) {
        super(presenter);
    }
    //获取电子社保卡绑定信息
    public void load(ApiFunction<DzsbkInfo> function) {
        final User user = User.get();
        recycleDisposable("load", PersonalApi.request().getDzsbkInfo(user.getUsername())
                .map(eResponse -> {
                    // The mapping reads User again and updates that instance. It returns that
                    // instance's dzsbkInfo whether or not the call succeeded, so a failed call
                    // reports the previously stored value.
                    User user1 = User.get();
                    if (eResponse.success) {
                        if (eResponse.body != null) {
                            // A body of "1" marks the card as bound and stores a placeholder
                            // DzsbkInfo whose fields are empty or blank. Any other non-null body
                            // clears it. A failed response or a null body leaves the stored value
                            // as it was.
                            if ("1".equals(eResponse.body)) {
                                user1.dzsbkInfo = new DzsbkInfo("", "", " ");
                            } else {
                                user1.dzsbkInfo = null;
                            }
                            // The user is saved only when a body arrived, so a failed call never
                            // persists anything.
                            user1.save();
                        }
                    }
                    return new EPResponse<DzsbkInfo>(eResponse, user1.dzsbkInfo);
                })
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(function::onResult));
    }

    /**
     * Uses the same mapping as the single-argument sign, but passes an extra trailing "1" to
     * getDzsbkSign.
     */
    public void sign(String token,ApiFunction<String> function) {
        final User user = User.get();
        recycleDisposable("sign", PersonalApi.request()
                .getDzsbkSign(user.getRealName(), user.getIdCard(), user.phone, user.getBaseinfoid(),"1")
                .map(eResponse -> {
                    EPResponse<String> response = new EPResponse<>(eResponse);
                    // The body is a JSON object whose bizContent field holds a JSON string. The
                    // token is parsed from that inner string with org.json, and optString gives an
                    // empty string when there is no token.
                    if (eResponse.success && !eResponse.body.isJsonNull()) {
                        JsonObject object = eResponse.body.getAsJsonObject();
                        if (object.has("bizContent")) {
                            String bizContent = object.get("bizContent").getAsString();
                            // If bizContent is not valid JSON, the JSONObject constructor throws
                            // and the stream ends. The error handler in subscribe then converts
                            // that error with ApiErrorHandler into an error response for the
                            // caller.
                            JSONObject contentJO = new JSONObject(bizContent);
                            response.body = contentJO.optString("token");
                        }
                    }
                    // A successful call that yields no token becomes an error response. This
                    // covers a JSON-null body, a missing bizContent and an empty token.
                    if (eResponse.success && TextUtils.isEmpty(response.body)) {
                        response.setError("获取签名串错误");
                    }
                    return response;
                })
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(function::onResult, e -> function.onResult(ApiErrorHandler.throwableToResponse(e))));
    }

    /**
     * Issues the signing request without the trailing argument. The token extraction and
     * empty-token error work exactly as in the overload above.
     */
    public void sign(ApiFunction<String> function) {
        final User user = User.get();
        recycleDisposable("sign", PersonalApi.request()
                .getDzsbkSign(user.getRealName(), user.getIdCard(), user.phone, user.getBaseinfoid())
                .map(eResponse -> {
                    EPResponse<String> response = new EPResponse<>(eResponse);
                    if (eResponse.success && !eResponse.body.isJsonNull()) {
                        JsonObject object = eResponse.body.getAsJsonObject();
                        if (object.has("bizContent")) {
                            String bizContent = object.get("bizContent").getAsString();
                            JSONObject contentJO = new JSONObject(bizContent);
                            response.body = contentJO.optString("token");
                        }
                    }
                    if (eResponse.success && TextUtils.isEmpty(response.body)) {
                        response.setError("获取签名串错误");
                    }
                    return response;
                })
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(function::onResult, e -> function.onResult(ApiErrorHandler.throwableToResponse(e))));
    }

    /**
     * Saves the card number against the user's baseinfoid and real name. The response body reaches
     * the caller unchanged.
     */
    public void save(String custNo, ApiFunction<JsonElement> function) {
        final User user = User.get();
        recycleDisposable(PersonalApi.request().saveDzsbkCard(user.getBaseinfoid(),user.getRealName(),custNo)
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(function::onResult, e -> {
                    // On HTTP 401 the user is logged out, LoginActivity opens if some activity is
                    // current, and every activity but MainActivity is finished. The caller's
                    // function is not called in that case.
                    if (e instanceof HttpException && ((HttpException) e).code() == 401) {
                        User.get().loginOut();
                        if (ActivitiesManager.getInstance().currentActivity() != null) {
                            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                        ActivitiesManager.getInstance().finishAllActivityExceptOne(MainActivity.class);
                        return;
                    }

                    // Any other error reaches the caller as an error response.
                    function.onResult(ApiErrorHandler.throwableToResponse(e));
                }));
    }
}
