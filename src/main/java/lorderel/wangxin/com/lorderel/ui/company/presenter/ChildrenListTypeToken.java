package lorderel.wangxin.com.lorderel.ui.company.presenter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;

/**
 * Type token for a list of CodeNameAndCodeValueBean, used by load in ChildrenByParentIdPresenter.
 */
class ChildrenListTypeToken extends TypeToken<List<CodeNameAndCodeValueBean>> {
    ChildrenByParentIdPresenter presenter;

    ChildrenListTypeToken(ChildrenByParentIdPresenter presenter) {
        this.presenter = presenter;
    }
}
