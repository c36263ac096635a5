/*
 * Checks the three registration inputs when submit is clicked, in a fixed order, and shows the
 * prompt for only the first field that fails. Only when all three pass are the values handed to
 * the presenter's register method. A separate link opens the company registration screen instead.
 */
package cn.com.norronix.dfjy.presenter.view.overt;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.dfjy.ui.fragment.overt.PersonalRegisterFragment;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.ValidateUtils;

import com.baochuang.dafeng.R;

import lorderel.wangxin.com.lorderel.ui.company.CompanyRegisterActivity;

/**
 * The three text fields below are filled in by the matching binding class before any click handler
 * can run.
 */
public class PersonalRegisterViewDelegate extends AbstractViewDelegate<PersonalRegisterFragment> {

    @BindView(R.id.idcardEt)
    TextView idcardEt;
    @BindView(R.id.nameEt)
    TextView nameEt;
    @BindView(R.id.phoneEt)
    TextView phoneEt;

    public PersonalRegisterViewDelegate(PersonalRegisterFragment fragment) {
        super(fragment);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_register_personal;
    }

    @OnClick(R.id.companyTv)
    void onCompanyClick() {
        getContext().startActivity(new Intent(getContext(), CompanyRegisterActivity.class));
    }

    /**
     * Each check passes a minimum and maximum to ValidateUtils.isValidateString: 18 and 18 for the
     * ID card, 2 and 30 for the name, and 11 and 11 for the phone. The else-if chain stops at the
     * first failure, so a bad ID card hides any problem with the name.
     */
    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        String idcard = idcardEt.getText().toString();
        String name = nameEt.getText().toString();
        String phone = phoneEt.getText().toString();
        if (!ValidateUtils.isValidateString(idcard, 18, 18)) {
            showTips(-1, R.string.prompt_fail_input_idcard);
        } else if (!ValidateUtils.isValidateString(name, 2, 30)) {
            showTips(-1, R.string.prompt_fail_input_name);
        } else if (!ValidateUtils.isValidateString(phone, 11, 11)) {
            showTips(-1, R.string.prompt_fail_input_phone);
        } else {
            // This is reached only after all three checks pass, so the presenter never receives
            // input that failed them.
            presenter.register(idcard, name, phone);
        }
    }
}
