/*
 * Full-screen text editor for one long description field of a resume entry. The caller passes the
 * starting text as "depStr" and a "projectType" from 0 to 4. That type picks the title, the input
 * hint and the result code that Save returns, with the edited text in the "content" extra. A
 * counter below the input shows the length out of 800.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.ui.OldActivity;

/**
 * 添加教育经验，工作经验的详细信息，专业描述，责任描述，业绩
 */
@ContentView(R.layout.activity_resume_job_info_exp)
public class ResumeAddEduAndJobInfoActivity extends OldActivity {

	@ViewInject(R.id.et_posts_content) // 输入框
	private EditText et_posts_content;
	@ViewInject(R.id.tv_words_num) // 字符个数
	private TextView tv_words_num;
	/**
	 * Mapping used by headBarShow: 0 → result 12, 1 → 15, 2 → 11, 3 → 40, 4 → 41. Any other value
	 * sets no title or hint, and Save then finishes without calling setResult.
	 */
	private int projectType = 0; // 编辑类型，决定标题、提示和返回码
	private String depStr = null; // 编辑内容
	private int textLength = 0; // 字数
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		headBarShow();
		initView();
	}
	
	@Override
	public void initData() {
		super.initData();
		depStr = getIntent().getStringExtra("depStr");
		projectType = getIntent().getIntExtra("projectType", 0);
		
		// The first count uses the untrimmed length, while the watcher counts trimmed text. So "ab
		// " first shows 3/800 and shows 2/800 after any edit.
		if(!TextUtils.isEmpty(depStr)){ // 不为空时
			int wordNum = depStr.length();
			tv_words_num.setText(wordNum + "/800");
			et_posts_content.setText(depStr);
			// Puts the cursor after the last character so typing continues the existing text.
			et_posts_content.setSelection(depStr.length());
		}
	}

	/** 控件 */
	private void initView() {
		et_posts_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Leading and trailing spaces are not counted: "  ab " gives 2/800. The counter is
				// display only and blocks no input here.
				textLength = et_posts_content.getText().toString().trim().length();
				tv_words_num.setText(textLength + "/800");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/** 标题控件显示 */
	private void headBarShow() {
		titleLeftivUser.setVisibility(View.GONE);
		titleLefttv.setOnClickListener(v -> onBackPressed());
		titleLefttv.setText("返回");
		if (projectType == 0) {
			titleCentertv.setText(getString(R.string.zy_dep));
			et_posts_content.setHint(getString(R.string.zy_zrms_hint));
		} else if (projectType == 1) {
			titleCentertv.setText(getString(R.string.yy_dep));
			et_posts_content.setHint(getString(R.string.self_zrms_yyan));
		} else if(projectType == 2){
			titleCentertv.setText(getString(R.string.resume_info_dep));
			et_posts_content.setHint(getString(R.string.project_dep_hint));
		} else if(projectType == 3){
			titleCentertv.setText(getString(R.string.job_additional_xqah));
			et_posts_content.setHint(getString(R.string.self_zrms_xqah));
		} else if(projectType == 4){
			titleCentertv.setText(getString(R.string.job_additional_person));
			et_posts_content.setHint(getString(R.string.self_zrms_grll));
		}
		titleRighttv.setVisibility(View.VISIBLE);
		titleRighttv.setText("保存");
		titleRighttv.setOnClickListener(v -> {
			Intent intent1 = new Intent();
			// The untrimmed text is returned, even though the counter ignores surrounding spaces.
			intent1.putExtra("content", et_posts_content.getText().toString());
			if (projectType == 0) {
				setResult(12, intent1);
			} else if (projectType == 1) {
				setResult(15, intent1);
			} else if(projectType == 2){
				setResult(11, intent1);
			} else if(projectType == 3){
				setResult(40, intent1);
			} else if(projectType == 4){
				setResult(41, intent1);
			}
			// setResult must run before the activity closes, or the caller would not receive the
			// content.
			onBackPressed();
		});
		titleRightivCommunity.setVisibility(View.GONE);
	}
}
