/*
 * Lets a company user compose and send an interview invitation for one candidate. The "type"
 * intent extra picks the class read from the "postInfoBean" extra: "1" and "2" read a
 * ReceivedResumeBean.ListBean, any other value reads a CompanySearchResumeBean.ListBean. The
 * contact, phone and address fields are prefilled from that bean. For "1", presenter.loadPosition
 * fetches a position list that feeds an options picker. Otherwise presenter.loadShow fetches one
 * fixed position that fills the position field. workType comes from the picker choice or from that
 * fixed position, and sendInterview validates the form before calling presenter.load, whose
 * success callback toasts and closes the screen.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.library.tools.toast.ToastUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.CompanySearchResumeBean;
import lorderel.wangxin.com.lorderel.bean.company.InterViewPositionBean;
import lorderel.wangxin.com.lorderel.bean.company.InterViewPositionChioseBean;
import lorderel.wangxin.com.lorderel.bean.company.ReceivedResumeBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.InvitationInterViewPresenter;
import lorderel.wangxin.com.lorderel.utils.BitmapUtils;
import lorderel.wangxin.com.lorderel.utils.DialogUtils;

@ContentView(R.layout.activity_yao_interview)
public class InvitationInterViewActivity extends OldActivity implements InvitationInterViewPresenter.View {

    @ViewInject(R.id.userHead)
    ImageView userHead;

    @ViewInject(R.id.username)
    TextView username;

    @ViewInject(R.id.interView_position)
    TextView interView_position;

    @ViewInject(R.id.interView_time)
    TextView interView_time;

    @ViewInject(R.id.interView_book)
    EditText interView_book;

    @ViewInject(R.id.interView_iphone)
    EditText interView_iphone;

    @ViewInject(R.id.interView_map)
    EditText interView_map;

    @ViewInject(R.id.et_context)
    EditText et_context;

    @ViewInject(R.id.tv_company_introduction_num)
    TextView tv_company_introduction_num;

    private InvitationInterViewPresenter presenter;
    /**
     * workType is the second argument of presenter.load; it stays null until the picker or the
     * loadShow result sets it. type holds the raw intent extra.
     */
    private String workType, userId, type, ecd001;


    /**
     * Position list from loadPosition; while null, clicks on the position row open nothing.
     */
    private InterViewPositionBean bean;
    private InterViewPositionChioseBean interView;
    /**
     * Exactly one of these two is assigned in onCreate, chosen by type; the other stays null, so
     * every later read branches on type the same way.
     */
    private ReceivedResumeBean.ListBean listBean;
    private CompanySearchResumeBean.ListBean postInfoBean;

    private InputMethodManager imm = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        // ecd001 comes from the EPApi store rather than the intent and is passed to both loadShow
        // and load.
        ecd001 = EPApi.getStore().get(String.class, "ecd001");
        userId = User.get().getUserid();
        type = getIntent().getStringExtra("type");
        presenter = new InvitationInterViewPresenter(this);
        if ("1".equals(type)) {
            listBean = (ReceivedResumeBean.ListBean) getIntent().getSerializableExtra("postInfoBean");
            interView_book.setText(listBean.aac003);
            interView_iphone.setText(listBean.aae005);
            interView_map.setText(listBean.eec358);
            // Only this branch asks for a selectable list; the other branches fetch a single
            // position through loadShow.
            presenter.loadPosition(listBean.eec033);//岗位id
        } else if ("2".equals(type)) {
            listBean = (ReceivedResumeBean.ListBean) getIntent().getSerializableExtra("postInfoBean");
            interView_iphone.setText(listBean.aae005);
            interView_map.setText(listBean.eec358);
            interView_book.setText(listBean.aac003);
            presenter.loadShow(listBean.eec001, ecd001);
            // The selected flag is raised here and cleared again by
            // onLoadResult(InterViewPositionChioseBean) once the fixed position arrives.
            interView_position.setSelected(true);
        } else {
            postInfoBean = (CompanySearchResumeBean.ListBean) getIntent().getSerializableExtra("postInfoBean");
            interView_book.setText(postInfoBean.aac003);
            interView_iphone.setText(postInfoBean.aae005);
            interView_map.setText(postInfoBean.eec358);
            presenter.loadShow(postInfoBean.eec001, ecd001);
            interView_position.setSelected(true);
        }

        initView();
    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.invitation_inverview));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    private void initView() {
        //监听输入的内容
        et_context.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, so leading and trailing spaces are not counted: "  ab "
                // shows "2/140".
                int num = et_context.getText().toString().trim().length();
                tv_company_introduction_num.setText(num + "/140");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same type split as onCreate: "1" and "2" read listBean, anything else reads
        // postInfoBean.
        String uri = "";
        if ("1".equals(type) || "2".equals(type)) {
            username.setText(listBean.aac003);
            uri = listBean.file_rel_path;
        } else {
            username.setText(postInfoBean.aac003);
            uri = postInfoBean.file_rel_path;
        }
        // With a null or empty path, no image is bound and the view keeps whatever the layout
        // gives it.
        if (!TextUtils.isEmpty(uri)) {
            x.image().bind(userHead, uri, BitmapUtils.headOptions);
        }

    }

    @Event(value = {R.id.ll_position, R.id.ll_time, R.id.send_interview}, type = View.OnClickListener.class)
    private void onClick(View v) {
        // The keyboard is hidden on every click, before the picker, time dialog or send runs.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);  //隐藏软键盘
        switch (v.getId()) {
            case R.id.ll_position:
                // The picker opens only when the position view is selected and a position list has
                // arrived; in any other state the click does nothing.
                if (!interView_position.isSelected() || bean == null) {
                    break;
                }
                List<InterViewPositionBean.ListAca112Bean> listAca112Beans = bean.list_aca112;
                showPickerView(listAca112Beans, interView_position);
                break;
            case R.id.ll_time:
                // The chosen time is written into interView_time as "yyyy-MM-dd HH:mm" text, which
                // sendInterview reads back as aae036.
                DialogUtils.initCustomTimePicker(this, interView_time, "yyyy-MM-dd HH:mm", true, true, false);
                break;
            case R.id.send_interview:
                sendInterview();
                break;
        }
    }

    private void sendInterview() {
        // The phone check runs first, but its result is acted on only after the position, time and
        // contact checks. The order is position, time, contact, phone, address, and the first
        // failure stops the send.
        boolean phone = DialogUtils.checkFaPhoneNumber(this, interView_iphone);
        String position = interView_position.getText().toString();
        String aae036 = interView_time.getText().toString();
        String book = interView_book.getText().toString();
        String iphone = interView_iphone.getText().toString();
        String map = interView_map.getText().toString();
        String content = et_context.getText().toString();
        if (TextUtils.isEmpty(position)) {
            ToastUtils.show("面试职位不能为空");
            return;
        }
        if (TextUtils.isEmpty(aae036)) {
            ToastUtils.show("面试时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(book)) {
            ToastUtils.show("联系人不能为空");
            return;
        }
        if (!phone)
            return;

        if (TextUtils.isEmpty(map)) {
            ToastUtils.show("面试地址不能为空");
            return;
        }
        // Types "1" and "2" send listBean's eec033 as the first argument. Any other type sends an
        // empty string there and takes eec001/eec002 from postInfoBean.
        if ("1".equals(type)) {
            presenter.load(listBean.eec033, workType, ecd001, listBean.eec001, listBean.eec002, aae036, book, iphone, map, content, userId);
        } else if ("2".equals(type)) {
            presenter.load(listBean.eec033, workType, ecd001, listBean.eec001, listBean.eec002, aae036, book, iphone, map, content, userId);
        } else {
            presenter.load("", workType, ecd001, postInfoBean.eec001, postInfoBean.eec002, aae036, book, iphone, map, content, userId);
        }

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onLoadResult(InterViewPositionBean result) {
        // Only stores the list; the picker reads list_aca112 from it on the next position click.
        this.bean = result;
    }

    @Override
    public void onLoadResult(InterViewPositionChioseBean result) {
        this.interView = result;
        // Fills the position text, clears the selected flag and sets workType from ecd200, so this
        // position is sent without a picker choice.
        this.interView_position.setText(interView.aaq001);
        this.interView_position.setSelected(false);
        this.workType = interView.ecd200;
    }

    @Override
    public void onLoadResult(String result) {
        // A String result means the invitation was sent: a toast is shown and the screen is
        // closed.
        ToastUtils.show("面试邀请发送成功");
        onBackPressed();
    }

    private void showPickerView(List<InterViewPositionBean.ListAca112Bean> listAca112Beans, TextView tv) {
        // Only the first picker level is used: options1 indexes the list, its code_name becomes
        // the shown text and its code_value becomes workType.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(InvitationInterViewActivity.this, (int options1, int option2, int options3, View v) -> {
            String text1 = listAca112Beans.get(options1).code_name;
            workType = listAca112Beans.get(options1).code_value;
            tv.setText(text1);
        }).setTitleText("").setDividerColor(ContextCompat.getColor(this, R.color.halftrans))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.halftrans))
                .setCancelColor(ContextCompat.getColor(this, R.color.blue_shen))
                .setSubmitColor(ContextCompat.getColor(this, R.color.blue_shen))
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(listAca112Beans);
        pvOptions.show();
    }

}
