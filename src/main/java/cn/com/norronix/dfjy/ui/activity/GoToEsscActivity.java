/*
 * Opens the EsscSDK for the "/service/goToEssc" route after getting a signature from
 * EsscDataBinder, then handles the actions the SDK reports back. A successful sign response body
 * is appended as query text to Biap's main url. A failed one shows its message and leaves when the
 * tip is dismissed. Each action string is parsed and then saved through the binder, unless its
 * type is "111", which just leaves.
 */
package cn.com.norronix.dfjy.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.com.norronix.dfjy.model.DzsbkAction;
import cn.com.norronix.dfjy.presenter.data.service.EsscDataBinder;
import cn.com.norronix.library.BaseActivity;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;

@Route(path = "/service/goToEssc", extras = 1)
public class GoToEsscActivity extends BaseActivity<AbstractViewDelegate, EsscDataBinder> {

    Gson gson = new Gson();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataBinder().sign(response -> {
            if (response.success) {
                // saveDzsbkCard becomes the SDK's callback for action strings.
                EsscSDK.getInstance().startSdk(getBaseActivity(),
                        Biap.getInstance().getMainUrl() + "?" + response.body,
                        this::saveDzsbkCard
                );
            } else {
                showTips(3, response.message, v -> onBackPressed());
            }
        });
    }

    private void saveDzsbkCard(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        try {
            DzsbkAction dzsbkAction = gson.fromJson(action, DzsbkAction.class);
            if ("111".equals(dzsbkAction.actionType)) {
                onBackPressed();
                return;
            }
            getDataBinder().save(action, response -> {
                // Only type "003" gives visible feedback, closing the SDK and then the activity
                // when the tip is dismissed; the save response itself is not checked.
                if ("003".equals(dzsbkAction.actionType)) {
                    showTips(2, "解除关联成功", v -> {
                        EsscSDK.getInstance().closeSDK();
                        onBackPressed();
                    });
                }
            });
        } catch (Exception e) {
            // Malformed action JSON leaves the activity instead of saving.
            e.printStackTrace();
            onBackPressed();
        }
    }

    @Override
    protected Class<EsscDataBinder> getDataBinderClass() {
        return EsscDataBinder.class;
    }

}
