/*
 * Shows the details of one position, with id from the intent extra "ecd200", loaded through
 * CompanyPositionInfoPresenter. It can also offer an add or delete action for a booth through
 * TanWeiAdmPresenter. The integer extra typeFlag decides whether the action button shows and which
 * action it runs. onLoadResult fills the text views from the bean's cd20 part and turns entries of
 * ecd001_list whose selected is "1" into labels. Add needs fields from the loaded bean plus the
 * extras ecd021 and ecd031, while delete needs only the extra ecd300. After either succeeds, the
 * activity returns result code 48 and closes.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.CompanyPositionInfoBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CompanyPositionInfoPresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.TanWeiAdmPresenter;
import lorderel.wangxin.com.lorderel.utils.LabelListView;
import lorderel.wangxin.com.lorderel.utils.entity.GameLabel;

/**
 * 企业职位详情
 */
@ContentView(R.layout.activity_company_position_info)
public class CompanyPositionInfoActivity extends OldActivity implements CompanyPositionInfoPresenter.View, TanWeiAdmPresenter.View {
    @ViewInject(R.id.tv_positionName)
    TextView tv_positionName;
    @ViewInject(R.id.tv_positionSalary)
    TextView tv_positionSalary;
    @ViewInject(R.id.tv_positionCompanyName)
    TextView tv_positionCompanyName;
    @ViewInject(R.id.tv_positionJY)
    TextView tv_positionJY;
    @ViewInject(R.id.tv_positionXL)
    TextView tv_positionXL;
    @ViewInject(R.id.tv_positionType)
    TextView tv_positionType;
    @ViewInject(R.id.tv_poditionNum)
    TextView tv_poditionNum;
    @ViewInject(R.id.tv_position_address)
    TextView tv_position_address;
    @ViewInject(R.id.tv_workAddres)
    TextView tv_workAddres;
    @ViewInject(R.id.tv_position_dep)
    TextView tv_position_dep;
    @ViewInject(R.id.label_list_view)
    LabelListView mLabelListView;
    @ViewInject(R.id.tv_change)
    TextView tv_change;
    @ViewInject(R.id.fl_change)
    FrameLayout fl_change;

    private CompanyPositionInfoPresenter presenter;
    private String ecd200;
    /**
     * Null until onLoadResult delivers the details; the add action reads its ids from here.
     */
    private CompanyPositionInfoBean infoBean;
    /**
     * Filled by showGridView and handed to mLabelListView.
     */
    private ArrayList<GameLabel> labelList = new ArrayList<>();
    //添加摊位权限传递参数
    private String ecd021;
    private String ecd031;
    private TanWeiAdmPresenter tanWei;
    private String ecd300;
    private int typeFlag = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initView();

    }

    private void headBarShow() {
        super.titleLeftivUser.setVisibility(View.GONE);
        super.titleLefttv.setOnClickListener(v -> onBackPressed());
        super.titleLefttv.setText("返回");
        super.titleCentertv.setText(getString(R.string.position_title));
        super.titleRighttv.setVisibility(View.GONE);
        super.titleRightivCommunity.setVisibility(View.GONE);

    }

    private void initView() {
        tanWei = new TanWeiAdmPresenter(this);
        ecd200 = getIntent().getStringExtra("ecd200");
        //获取当前的信息
        ecd300 = getIntent().getStringExtra("ecd300");
        ecd021 = getIntent().getStringExtra("ecd021");
        ecd031 = getIntent().getStringExtra("ecd031");
        //0：不显示操作按钮，1：增加，2：删除
        typeFlag = getIntent().getIntExtra("typeFlag",0);
        if (typeFlag == 0) {

            fl_change.setVisibility(View.GONE);
        } else if (typeFlag == 1) {
            fl_change.setVisibility(View.VISIBLE);
            tv_change.setText("增加");

        } else if (typeFlag == 2) {
            fl_change.setVisibility(View.VISIBLE);
            tv_change.setText("删除");

        }
        presenter = new CompanyPositionInfoPresenter(this);
        // Starts loading the details; the add action can't work until this returns.
        presenter.load(ecd200);

    }
    /***************
     * 摊位添加/删除按钮
     ********************/
    @Event(R.id.tv_change)
    private void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_change:
                switch (typeFlag){
                    case 0:
                        break;
                    case 1:
                        // This break leaves only the inner switch, so tapping add before the
                        // details load does nothing.
                        if (infoBean == null) {
                            break;
                        }
                        // Sends cd20.ecd200, ecd021, cd20.ecd001, ecd031 and cd20.ecd200 again, in
                        // that order, to loadAdd.
                        tanWei.loadAdd(infoBean.cd20.ecd200, ecd021, infoBean.cd20.ecd001, ecd031, infoBean.cd20.ecd200);
                        break;
                    case 2:
                        // Delete depends only on the ecd300 extra, so it works even before the
                        // details have loaded.
                        tanWei.loadDel(ecd300);
                        break;
                        default:
                            break;

                }

                break;
                default:
                    break;
        }
    }

    @Override
    public void onLoadResult(CompanyPositionInfoBean data) {
        this.infoBean = data;
        // Null data leaves every view as the layout set it.
        if (infoBean != null) {
            //向控件设置相应的值
            tv_positionName.setText(infoBean.cd20.aaq001);
            tv_positionSalary.setText(infoBean.cd20.ecd217);
            tv_positionCompanyName.setText(infoBean.cd20.aab004);
            tv_positionJY.setText(infoBean.cd20.eec103_name);
            tv_positionXL.setText(infoBean.cd20.aac011_name);
            tv_positionType.setText(infoBean.cd20.ecc06z_name);
            // The count is suffixed with "人", so an ecc07n of 3 shows as "3人".
            tv_poditionNum.setText(infoBean.cd20.ecc07n + "人");
            tv_position_address.setText(infoBean.cd20.aab301_name);
            // The prefix "工作地址" is joined directly to the address, with no separator.
            tv_workAddres.setText("工作地址" + infoBean.cd20.acb204);
            tv_position_dep.setText(infoBean.cd20.acb216);
            //显示labalView
            showGridView(infoBean.ecd001_list);
        }
    }

    private void showGridView(List<CompanyPositionInfoBean.Ecd001ListBean> ecd001_List) {
        // An empty list returns early and leaves the label view untouched.
        if (ecd001_List.size() == 0) {
            return;
        }
        for (int i = 0; i < ecd001_List.size(); i++) {
            String selected = ecd001_List.get(i).selected;
            GameLabel label = new GameLabel();
            // Only entries whose selected is exactly "1" become labels: five entries with two
            // selected give two labels. Colours are passed as six-digit hex strings without '#'.
            if ("1".equals(selected)) {
                label.name = ecd001_List.get(i).code_name;
                label.textColor = "9dc9f8";
                label.backgroudColor = "e5e5e5";
                label.strokeColor = "9dc9f8";
                labelList.add(label);
            }
        }
        mLabelListView.setSize(14);
        mLabelListView.setData(labelList);
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onLoadError(String error) {

        // Only detail-load failures are shown; the other error callbacks do nothing.
        ToastUtils.show(error);

    }

    @Override
    public void onErrorResult(String error) {

    }

    @Override
    public void onLoadResult(Items data, boolean isRefresh) {

    }

    @Override
    public void onLoadMoreResult(Items data, boolean isEnd) {

    }

    @Override
    public void onLoadDelAndAdd(String s) {
        ToastUtils.show(s);
        // Result code 48 is returned to the caller on success of either add or delete, set before
        // onBackPressed so it is delivered.
        setResult(48, new Intent());
        onBackPressed();
    }
}
