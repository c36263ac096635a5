/*
 * A tap starts PositionInfoActivity with this job's inherited ecd200 and a dfType of "0" as string
 * extras.
 */
package cn.com.norronix.dfjy.model;

import android.content.Context;
import android.content.Intent;

import lorderel.wangxin.com.lorderel.bean.JobList;
import lorderel.wangxin.com.lorderel.ui.PositionInfoActivity;

/**
 * A recommended job (common/recommendJob); a tap opens its details.
 */
public class Job extends JobList implements INavigate {

    @Override
    public void toPage(Context context) {
        context.startActivity(new Intent(context, PositionInfoActivity.class)
                .putExtra("ecd200", ecd200).putExtra("dfType", "0"));
    }
}
