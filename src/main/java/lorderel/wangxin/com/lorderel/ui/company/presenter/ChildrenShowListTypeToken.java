package lorderel.wangxin.com.lorderel.ui.company.presenter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;

/**
 * Type token for a list of CodeNameAndCodeValueBean, used by loadShow in
 * ChildrenByParentIdPresenter.
 */
class ChildrenShowListTypeToken extends TypeToken<List<CodeNameAndCodeValueBean>> {
    ChildrenByParentIdPresenter presenter;

    ChildrenShowListTypeToken(ChildrenByParentIdPresenter presenter) {
        this.presenter = presenter;
    }
}
