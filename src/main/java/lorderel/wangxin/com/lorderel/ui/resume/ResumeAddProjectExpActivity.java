/*
 * Shows the project-experience screen, whose header save action only displays a success toast.
 * Each of its two rows opens ResumeProjectInfoActivity with projectType 0 or 1, under its own
 * request code so that a returned result can be told apart.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.norronix.library.tools.toast.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.ui.OldActivity;

@ContentView(R.layout.activity_resume_project_exp)
public class ResumeAddProjectExpActivity extends OldActivity {
    /**
     * Request codes for the two rows; they must stay distinct so a returning result shows which
     * row was edited.
     */
    public static final int PROJECT_DEP = 15;
    public static final int PROJECT_ZRMS = 16;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(view -> {onBackPressed();});
        titleLefttv.setText("返回");
            titleCentertv.setText(getString(R.string.resume_job_project_ins));
        titleRighttv.setVisibility(View.VISIBLE);
        titleRighttv.setText("保存");
        // Nothing is sent here; the toast appears and the screen stays open.
        titleRighttv.setOnClickListener(view -> {
            ToastUtils.show("保存成功");
        });
        titleRightivCommunity.setVisibility(View.GONE);
    }

    /**
     * Both rows open the same screen; only the projectType extra and the request code differ.
     */
    @Event(value = {R.id.ll_project_dep, R.id.ll_project_zrms})
    private void onClick(View view) {
         Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_project_dep:
                intent.setClass(ResumeAddProjectExpActivity.this, ResumeProjectInfoActivity.class);
                intent.putExtra("projectType", 0);
                startActivityForResult(intent, PROJECT_DEP);
                break;
            case R.id.ll_project_zrms:
                intent.setClass(ResumeAddProjectExpActivity.this, ResumeProjectInfoActivity.class);
                intent.putExtra("projectType", 1);
                startActivityForResult(intent, PROJECT_ZRMS);
                break;
        }
    }
}
