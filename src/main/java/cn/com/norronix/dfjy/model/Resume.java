package cn.com.norronix.dfjy.model;

import android.content.Context;
import android.content.Intent;

import lorderel.wangxin.com.lorderel.bean.company.CompanySearchResumeBean;
import lorderel.wangxin.com.lorderel.ui.company.WebResumeActivity;

/**
 * A job seeker found for a company (company/queryResumeList); a tap opens the résumé.
 */
public class Resume extends CompanySearchResumeBean.ListBean implements INavigate {

    @Override
    public void toPage(Context context) {
        context.startActivity(new Intent(context, WebResumeActivity.class).putExtra("url", base_url)
                .putExtra("postInfoBean", this).putExtra("type", "0"));
    }
}
