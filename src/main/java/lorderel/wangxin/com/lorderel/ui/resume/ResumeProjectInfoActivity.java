/*
 * Shows a text box with a live character counter and sets the title and hint from the projectType
 * extra. A value of 0 picks one pair of strings and any other value picks the other. The right
 * title button only shows a toast; the typed text is neither sent nor returned from this screen.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.ui.OldActivity;

@ContentView(R.layout.activity_resume_job_info_exp)
public class ResumeProjectInfoActivity extends OldActivity {

    @ViewInject(R.id.et_posts_content)
    private EditText et_posts_content;
    @ViewInject(R.id.tv_words_num)
    private TextView tv_words_num;

    /**
     * Set in initData. headBarShow branches on it, so it has to be set before headBarShow runs.
     */
    private int projectType = 0;
    private int textLength = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        projectType = getIntent().getIntExtra("projectType", 0);
    }

    private void initView() {
        et_posts_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so leading and trailing spaces are not counted; "  ab "
                // shows 2/800. The 800 is only displayed and is not enforced in this method.
                textLength = et_posts_content.getText().toString().trim().length();
                tv_words_num.setText(textLength + "/800");
            }
        });
    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> {
            onBackPressed();
        });
        titleLefttv.setText("返回");
        // 0 is also the default when the extra is missing, and it selects the project_dep strings;
        // any other value selects project_zrms.
        if (projectType == 0) {
            titleCentertv.setText(getString(R.string.project_dep));
            et_posts_content.setHint(getString(R.string.project_dep_hint));
        } else {
            titleCentertv.setText(getString(R.string.project_zrms));
            et_posts_content.setHint(getString(R.string.project_zrms_hint));
        }
        titleRighttv.setVisibility(View.VISIBLE);
        titleRighttv.setText("编辑");
        titleRighttv.setOnClickListener(v -> {
            ToastUtils.show("编辑成功");
        });
        titleRightivCommunity.setVisibility(View.GONE);
    }

}
