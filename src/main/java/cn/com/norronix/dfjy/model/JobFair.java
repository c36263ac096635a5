/*
 * A tap starts InterOnlineInfoActivity with the fair's ecd031 and acb404, both taken from the
 * inherited list item fields.
 */
package cn.com.norronix.dfjy.model;

import android.content.Context;
import android.content.Intent;

import lorderel.wangxin.com.lorderel.bean.company.JobFairInfoBean;
import lorderel.wangxin.com.lorderel.ui.InterOnlineInfoActivity;

/**
 * A job fair (person/jobfair/getInfo); a tap opens its details.
 */
public class JobFair extends JobFairInfoBean.ListBean implements INavigate {

    @Override
    public void toPage(Context context) {
        context.startActivity(new Intent(context, InterOnlineInfoActivity.class)
                .putExtra("ecd031", ecd031).putExtra("acb404", acb404));
    }
}
