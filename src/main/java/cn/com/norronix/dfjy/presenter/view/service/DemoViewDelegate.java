/*
 * Shows a vertical list of label and value rows for the logged-in user in a RecyclerView.
 * initWidget registers the row binder, builds the item list, and then attaches the layout manager
 * and adapter. The rows shown depend on the presenter's type. With type "1", three identity rows
 * are followed by nine account rows, for 12 in all. Any other type, including null, gets three
 * bank card rows, for 6 in all.
 */
package cn.com.norronix.dfjy.presenter.view.service;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.com.norronix.api.R;
import cn.com.norronix.dfjy.model.PureRowText;
import cn.com.norronix.dfjy.multitype.PureRowTextViewBinder;
import cn.com.norronix.dfjy.ui.fragment.service.DemoFragment;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.ValidateUtils;

import java.util.ArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

import lorderel.wangxin.com.lorderel.bean.User;

public class DemoViewDelegate extends AbstractViewDelegate<DemoFragment> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The adapter belongs to this delegate, and initWidget fills it once.
     */
    MultiTypeAdapter adapter = new MultiTypeAdapter();

    public DemoViewDelegate(DemoFragment fragment) {
        super(fragment);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.ep_library_ui_toolbar_recycler;
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);

        // The binder for PureRowText is registered before the items are set and the adapter is
        // attached, so every row has a binder when the list first renders.
        adapter.register(PureRowText.class, new PureRowTextViewBinder());

        adapter.setItems(new ArrayList<PureRowText>() {
            {
                // The real name and ID card number are passed through ValidateUtils.getEncryptStr,
                // with bounds 0,1 and 1,17, before display. The raw User values are never put into
                // a row.
                add(new PureRowText("姓名", ValidateUtils.getEncryptStr(User.get().getRealName(), 0, 1)));
                add(new PureRowText("社会保障号", ValidateUtils.getEncryptStr(User.get().getIdCard(), 1, 17)));
                add(new PureRowText("人员识别码", "JSB068966813"));
                // "1".equals(...) is used so that a null type falls safely into the else branch.
                if ("1".equals(presenter.getType())) {
                    add(new PureRowText("账户余额", "4162。86元"));
                    add(new PureRowText("当年账户余额", "2275.52元"));
                    add(new PureRowText("历年账户余额", "1887.34元"));
                    add(new PureRowText("医疗费用总额", "570.00元"));
                    add(new PureRowText("门诊费用总额", "570.00元"));
                    add(new PureRowText("当年门诊次数", "5"));
                    add(new PureRowText("住院费用总额", "0.00元"));
                    add(new PureRowText("当年住院次数", "1次"));
                    add(new PureRowText("当年账户累计支出", "0.00元"));
                } else {
                    add(new PureRowText("银行卡号", "*****************3333"));
                    add(new PureRowText("发卡行", "大丰农业商业银行"));
                    add(new PureRowText("卡状态", "正常"));
                }
            }
        });
        // The layout manager is set before the adapter because RecyclerView lays out no rows
        // without one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }
}
