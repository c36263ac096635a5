package cn.com.norronix.dfjy.model;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;

import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.MeCompanyInfoBean;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;
import lorderel.wangxin.com.lorderel.utils.DialogUtils;

/**
 * A company function: while the company is not yet approved, a tap asks it to complete its
 * information instead of opening the page, which gets the company's id as the extra "ecd001".
 */
public class CompanyMenu extends Menu {

    public CompanyMenu(String title, @DrawableRes int pictureRes, Class<?> activity) {
        super(title, pictureRes, activity);
    }

    @Override
    public void toPage(Context context) {
        MeCompanyInfoBean info = User.get().getCompanyInfo();
        if (info != null && AppStatusManager.CompanyStatus1.equals(info.cd01.eae052)) {
            DialogUtils.cancelDialog(context, info);
        } else {
            context.startActivity(new Intent(context, activity).putExtra("ecd001", info.cd01.ecd001));
        }
    }
}
