/*
 * Lets the user edit a resume's additional information: a free-text name field, a foreign-language
 * level picked from a server-supplied code list, and personal history and hobbies text entered on
 * another screen. The history and hobbies text go to ResumeAddEduAndJobInfoActivity and come back
 * by request code, and are held in fields until saving. The level list and both save replies
 * arrive through one handler, keyed by message code. Saving sends every value with the ids cached
 * in initData, and a successful reply returns result 0x11 to the caller and closes this screen.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.bean.JobAdditionalBean;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

/**
 * Function:简历附加信息
 **/

@ContentView(R.layout.activity_resume_additional)
public class ResumeJobAdditionalActivity extends OldActivity {

    /**
     * Name input field; its text is sent as acc347 on save, and the watcher added in onCreate
     * shows or hides the clear icon below.
     */
    @ViewInject(R.id.et_additionalName)
    private EditText additionalName;
    /**
     * Clear icon for the name field; tapping it empties the field, which in turn hides the icon
     * through the watcher.
     */
    @ViewInject(R.id.iv_additionalName)
    private ImageView iv_additionalName;
    /**
     * Shows a filled marker once the history screen returns content; the text itself is kept in
     * grllStr.
     */
    @ViewInject(R.id.tv_additional_lvli)
    private TextView additional_lvli;
    @ViewInject(R.id.tv_additional_like)
    private TextView additional_like;
    /**
     * Displays the code_name of the chosen language level, while levelStr keeps its code_value for
     * saving.
     */
    @ViewInject(R.id.tv_additional_level)
    private TextView additional_level;
    /**
     * 补充信息
     */
    private JobAdditionalBean additiona = null;
    /**
     * 系统输入法管理器
     */
    private InputMethodManager imm = null;
    /**
     * 外语等级
     */
    private String levelStr = null;
    /**
     * 个人爱好
     */
    private String likeStr = null;
    /**
     * 个人履历
     */
    private String grllStr = null;
    /**
     * 外语等级列表
     */
    private List<CodeNameAndCodeValueBean> level = null;

    /**
     * 爱好跳转请求码
     */
    public final static int RESUME_LIKE = 0x28;
    /**
     * 个人履历跳转请求码
     */
    public final static int RESUME_GRLL = 0x29;

    /**
     * 用户id
     */
    private String userid = null;

    /**
     * 基本信息ID
     */
    private String basicInfo = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        // Keeps the clear icon visible only while the name field holds text.
        additionalName.addTextChangedListener(new EditChangedListener());
    }

    @Override
    public void initData() {
        super.initData();
        // Cached because initNet sends them as userid and baseinfoid with each save.
        userid = User.get().getUserid();
        basicInfo = User.get().getBaseinfoid();
    }


    /**
     * One xUtils-bound handler for the three rows and the clear icon; the input method manager is
     * fetched again on every tap.
     */
    @Event(value = {R.id.ll_additional_lvli, R.id.ll_additional_like, R.id.ll_additional_level, R.id.iv_additionalName}, type = View.OnClickListener.class)
    private void onClick(View v) {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_additionalName:
                //附加输入名称

                additionalName.setText("");
                break;
            case R.id.ll_additional_lvli:
                //  个人履历


                intent.setClass(ResumeJobAdditionalActivity.this, ResumeAddEduAndJobInfoActivity.class);
                // projectType 4 is sent for history (3 for hobbies below), and depStr carries any
                // text already returned so it can be edited; the reply comes back under
                // RESUME_GRLL.
                intent.putExtra("projectType", 4);
                intent.putExtra("depStr", grllStr);
                startActivityForResult(intent, RESUME_GRLL);


                break;
            case R.id.ll_additional_like:
                //个人爱好
                intent.setClass(ResumeJobAdditionalActivity.this, ResumeAddEduAndJobInfoActivity.class);
                intent.putExtra("projectType", 3);
                intent.putExtra("depStr", likeStr);
                startActivityForResult(intent, RESUME_LIKE);


                break;
            // The keyboard is hidden first so it does not cover the picker; the ACC348 code list
            // is fetched asynchronously and the picker opens only when the handler receives 0xd5.
            case R.id.ll_additional_level:
                //外语等级
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                //请求服务器，获取外语等级列表
                HttpApi.getInitCodeValueList(ResumeJobAdditionalActivity.this, "ACC348",
                        handler);


                break;
        }
    }

    /**
     * 控制顶部的消息
     */
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.job_additional_title));
        titleRighttv.setVisibility(View.VISIBLE);
        titleRighttv.setText("保存");
        titleRighttv.setOnClickListener(v -> initNet());
        titleRightivCommunity.setVisibility(View.GONE);

    }

    private void initNet() {
        // Concatenating with an empty string turns the Editable into a plain String; an empty
        // field yields an empty name.
        String username = additionalName.getText() + "";
        Map<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("baseinfoid", basicInfo);
        map.put("acc347", username);
        // Level, history and hobbies stay null until chosen or returned, so the map can hold null
        // for any untouched section.
        map.put("acc348", levelStr);
        map.put("acc353", grllStr);
        map.put("acc354", likeStr);
        String str = HttpApi.gson.toJson(map);
        try {
            // The request gets both an RSA-derived header and the MD5 digest of the same JSON
            // string, so both must come from the finished map.
            String netHead = RSAUtil.getNetHead(str);
            HttpApi.saveResumeAdditional(ResumeJobAdditionalActivity.this, MD5Util.MD5Encode(str), netHead, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Disabled to block repeat saves while the request is pending; the handler re-enables it
        // on reply 0xd3 or 0xd4.
        titleRighttv.setEnabled(false);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 0xd3: save succeeded; the server message is shown, result 0x11 is returned to
                // the caller and the screen closes.
                case 0xd3:
                    ToastUtils.show(msg.obj.toString());
                    titleRighttv.setEnabled(true);
                    Intent intent = new Intent();
                    setResult(0x11, intent);
                    onBackPressed();
                    break;
                // 0xd4: save failed; the server message is shown and the form stays open for
                // another try.
                case 0xd4:
                    ToastUtils.show(msg.obj.toString());
                    titleRighttv.setEnabled(true);
                    break;
                // 0xd5: the level list from the code request; it is bound to the level label with
                // type 0, so a choice also sets levelStr.
                case 0xd5:
                    //外语等级
                    level = (List<CodeNameAndCodeValueBean>) msg.obj;
                    showPickerView(level, additional_level, 0);
                    break;
            }
        }

        ;
    };

    /**
     * 显示滚动选择器
     */
    private void showPickerView(final List<CodeNameAndCodeValueBean> level, final TextView textView, final int type) {
        //确认按钮的监听事件
        OptionsPickerView pvOptions = new OptionsPickerBuilder(ResumeJobAdditionalActivity.this, (options1, option2, options3, v) -> {
            // options1 is the chosen row's index; choosing the third entry reads level.get(2),
            // shows its code_name and, for type 0, stores its code_value.
            String level_code_name = level.get(options1).code_name;
            String level_code_value = level.get(options1).code_value;
            textView.setText(level_code_name);
            if (type == 0) {
                levelStr = level_code_value;
            }
        })
                .setTitleText("")//设置标题内容
                .setDividerColor(getResources().getColor(R.color.halftrans))
                .setTextColorCenter(getResources().getColor(R.color.halftrans))
                .setCancelColor(getResources().getColor(R.color.blue_shen))
                .setSubmitColor(getResources().getColor(R.color.blue_shen))
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        // The picker shows the same list the confirm callback indexes, so row positions and list
        // indexes match.
        pvOptions.setPicker(level);//一级选择器
        pvOptions.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the child screen closes without a result, leaves stored text and
        // labels unchanged; resultCode is not checked, so any returned intent counts.
        if (null == data) {
            return;
        }
        if (requestCode == RESUME_LIKE) {
            likeStr = data.getStringExtra("content");
            // Only a filled marker is shown; the text stays in likeStr for the next edit and for
            // saving.
            additional_like.setText("已填写");
        } else if (requestCode == RESUME_GRLL) {
            grllStr = data.getStringExtra("content");
            additional_lvli.setText("已填写");
        }
    }

    class EditChangedListener implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself rather than s; length 0 hides the clear icon, and any longer
            // text shows it.
            boolean Sign2 = additionalName.getText().length() > 0;
            if (Sign2) {
                iv_additionalName.setVisibility(View.VISIBLE);
            } else {
                iv_additionalName.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

}
