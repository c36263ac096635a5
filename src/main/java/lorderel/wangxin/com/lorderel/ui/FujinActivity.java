/*
 * Hosts FuJinFragment in a full-screen FrameLayout built in code rather than from a layout file.
 * The frame gets the id R.id.container so the transaction can target it.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.norronix.library.BaseActivity;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.fragments.FuJinFragment;

/**
 * 附近招聘企业地图化显示
 */

public class FujinActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout view = new FrameLayout(getBaseActivity());
        view.setId(R.id.container);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(param);
        setContentView(view);

        // replace() puts a new FuJinFragment, tagged "fujinFrag", into the container on every
        // onCreate, including after a recreation.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        FuJinFragment fmt = new FuJinFragment();
        ft.replace(R.id.container, fmt, "fujinFrag");
        ft.commit();
    }
}
