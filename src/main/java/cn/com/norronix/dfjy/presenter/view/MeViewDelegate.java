/*
 * Shows the personal page: a MePanel header for the profile or a login prompt, above a list of
 * Menu rows, all inside a MultipleStatusView. lazyData shows loading and asks the MeFragment
 * presenter to load. onLoadResult fills the header from the cached User and the list from the
 * returned Items. Clicks on the menu and on the panel send logged-out users to LoginActivity.
 */
package cn.com.norronix.dfjy.presenter.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.com.norronix.dfjy.api.type.EPResponse;
import cn.com.norronix.dfjy.model.INavigate;
import cn.com.norronix.dfjy.model.Menu;
import cn.com.norronix.dfjy.multitype.MeFunctionViewBinder;
import cn.com.norronix.dfjy.ui.fragment.MeFragment;
import cn.com.norronix.dfjy.widget.MePanel;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.widget.MultipleStatusView;

import com.baochuang.dafeng.R;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.LoginActivity;
import lorderel.wangxin.com.lorderel.ui.PeopleInfoActivity;
import lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivity;

public class MeViewDelegate extends AbstractViewDelegate<MeFragment> {

    @BindView(R.id.mePanel)
    MePanel mePanel;

    @BindView(cn.com.norronix.api.R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    @BindView(cn.com.norronix.api.R.id.recyclerView)
    RecyclerView recyclerView;

    MultiTypeAdapter adapter = new MultiTypeAdapter();

    public MeViewDelegate(MeFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View rootView) {
        super.initWidget(rootView);
        adapter.register(Menu.class, new MeFunctionViewBinder(this::onNavigateClick));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the RecyclerView does not join a nested-scrolling parent's
        // scroll.
        recyclerView.setNestedScrollingEnabled(false);
        mePanel.setOnMeClickLinstener(new MePanel.OnMeClickListener() {
            @Override
            public void onProfileClick() {
                Intent intent = new Intent();
                // Company users open the company info screen with their company info and type "0".
                // Other users open the personal info screen with their personal info.
                if (User.get().isCompany()) {
                    intent.setClass(getContext(), MeCompanyInfoActivity.class);
                    intent.putExtra("bean", User.get().getCompanyInfo());
                    intent.putExtra("type", "0");
                } else {
                    intent.setClass(getContext(), PeopleInfoActivity.class);
                    intent.putExtra("psonterInfo", User.get().getPersonalInfo());
                }
                getContext().startActivity(intent);
            }

            @Override
            public void onToLoginClick() {
                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            }
        });
        // Retry goes through lazyData, which shows the loading state first.
        multipleStatusView.setOnRetryClickListener(v -> lazyData());
    }

    public void lazyData() {
        multipleStatusView.showLoading();
        presenter.load(this::onLoadResult);
    }

    void onNavigateClick(INavigate navigate) {
        // While the user is logged out, any menu click opens login instead of the target, even
        // when navigate is null.
        if (!User.get().isLogined()) {
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
        } else if (navigate != null) {
            navigate.toPage(getContext());
        }
    }

    void onLoadResult(EPResponse<Items> response) {
        if (response.success) {
            multipleStatusView.showContent();
            User user = User.get();
            if (user.isLogined()) {
                // The second argument is true unless the personal info's aac004 is "2". The header
                // is refreshed from User on every successful load.
                mePanel.setValue(user.getTitle(), !"2".equals(user.getPersonalInfo().aac004), user.getAvatar(), user.getSubTitle());
            } else {
                // A logged-out user gets the panel's logged-out state in place of the profile
                // values.
                mePanel.enableLoginOut();
            }
            adapter.setItems(response.body);
            adapter.notifyDataSetChanged();
        } else {
            if (response.isNetError()) {
                multipleStatusView.showNoNetwork();
            } else {
                multipleStatusView.showError(response.message);

            }
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_main_me;
    }
}
