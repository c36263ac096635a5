/*
 * Shows one category of news or notice items, with pull-to-refresh, load-more paging and, for some
 * categories, a keyword search. The category is chosen by the "noteId" extra. initNet maps noteId
 * to a category code in value, sets the title and search bar, registers the item binder and asks
 * NewAllPresenter for the first page. The presenter answers through the View callbacks.
 * onLoadResult replaces the items, onLoadMoreResult appends them, and the error callbacks remove
 * the loading footer. value and keyword are sent with every request, and isEnd stops paging once
 * the presenter reports the end.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;
import cn.com.norronix.library.widget.util.MoreListDelegate;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.adapter.users.NewsAllBinder;
import lorderel.wangxin.com.lorderel.adapter.users.NoticeAllBinder;
import lorderel.wangxin.com.lorderel.bean.NewListBean;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.ui.users.presenter.NewAllPresenter;

@ContentView(R.layout.activity_newlist)
public class InformationListActivity extends OldActivity implements SwipeRefreshLayout.OnRefreshListener, NewAllPresenter.View {

    @ViewInject(R.id.listview_new)
    RecyclerView listView;
    @ViewInject(R.id.srl_postslist)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;
    @ViewInject(R.id.ll_search)
    LinearLayout ll_search;
    @ViewInject(R.id.et_seach)
    EditText et_seach;
    @ViewInject(R.id.tv_cancle)
    TextView tv_cancle;
    @ViewInject(R.id.ll_del)
    LinearLayout ll_del;
    private MultiTypeAdapter adapter;
    private NewAllPresenter presenter;
    private NewsAllBinder newsAll;
    private NoticeAllBinder noticeAll;

    /**
     * Placeholder row appended while a further page loads, and removed again by onLoadMoreResult,
     * onError or onErrorResult.
     */
    private Footer footer;
    /**
     * 设置布局管理器
     */
    private LinearLayoutManager mLayoutManager;
    private MoreListDelegate loadMoreDelegate;
    /**
     * Category code sent with every request. It stays null when noteId is outside 0 to 5.
     */
    private String value = null;
    /**
     * Null until a key is pressed in the search box, so the first load sends no keyword.
     */
    private String keyword = null;
    private InputMethodManager imm = null;

    private Items itemBaens = new Items();
    /**
     * Set from each result. While true, onLoadMore does nothing.
     */
    boolean isEnd = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initLayout();
        initNet();

    }

    private void initLayout() {
        // The clear button starts GONE. Later it switches between VISIBLE and INVISIBLE, so once
        // text has been typed it keeps its space even when the box is empty.
        ll_del.setVisibility(View.GONE);
        presenter = new NewAllPresenter(this);

        //textchangedListener
        et_seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The cancel button appears as soon as the text starts to change.
                if (!tv_cancle.isShown()) {
                    tv_cancle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean check = (et_seach.getText().length() > 0) ? true : false;
                if (check) {
                    ll_del.setVisibility(View.VISIBLE);
                } else {
                    ll_del.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //InputListener
        et_seach.setOnKeyListener((v, keyCode, event) -> {
            // The keyword is re-read and trimmed on every key event, not only on Enter.
            keyword = et_seach.getText().toString().trim();
            // Only the Enter key-up starts a search, so one press does not load twice.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                presenter.load(value, keyword);
            }
            // Any delete key event empties the whole field, not just one character.
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                et_seach.setText("");
            }
            // Enter events are consumed, and all other keys go on to the EditText.
            return keyCode == KeyEvent.KEYCODE_ENTER;
        });
    }

    @Event({R.id.ll_del, R.id.tv_cancle})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_del:
                et_seach.setText("");
                break;
            case R.id.tv_cancle:
                // The view passed in is tv_cancle itself, so its window token is used to hide the
                // keyboard and the next two lines both hide the same button.
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘

                et_seach.clearFocus();
                // Clearing the text starts no new request, and keyword keeps its last value for
                // later refreshes and pages.
                et_seach.setText("");
                view.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
                break;
        }
    }

    private void initNet() {
        // A missing extra defaults to 0, which selects the policy category with the search bar
        // shown.
        int type = getIntent().getIntExtra("noteId", 0);
        switch (type) {
            //政策
            case 0:
                value = "2";
                titleCentertv.setText(getString(R.string.information_zc_list));
                ll_search.setVisibility(View.VISIBLE);
                et_seach.setHint("搜索政策法规");
                break;
            case 1:
                value = "5";
                titleCentertv.setText(getString(R.string.information_xw_list));
                ll_search.setVisibility(View.GONE);
                break;
            //服务
            case 2:
                value = "13";
                titleCentertv.setText(getString(R.string.information_fw_list));
                ll_search.setVisibility(View.VISIBLE);
                et_seach.setHint("搜索创业服务");
                break;
            case 3:
                value = "27";
                titleCentertv.setText(getString(R.string.information_zd_list));
                ll_search.setVisibility(View.GONE);
                break;
            //培训
            case 4:
                value = "96";
                titleCentertv.setText(getString(R.string.information_px_list));
                ll_search.setVisibility(View.VISIBLE);
                et_seach.setHint("搜索就业创业培训");
                break;
            //创业优质
            case 5:
                value = "97";
                titleCentertv.setText(getString(R.string.information_yz_list));
                ll_search.setVisibility(View.GONE);
                break;
        }

        newsAll = new NewsAllBinder();
        noticeAll = new NoticeAllBinder(this);
        // 创建对应的 type-adapter 的注册关系
        adapter = new MultiTypeAdapter();
        // 24 dp converted to pixels for the refresh spinner's end position. For example, a density
        // of 2.0 gives 48 px.
        int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        swipeRefreshLayout.setProgressViewOffset(false, 0, offset);
        swipeRefreshLayout.setOnRefreshListener(this);
        footer = new Footer(getResources().getString(R.string.load_more));

        adapter.register(Footer.class, new FooterViewBinder());

        //2、27、97 使用新闻列表，其余使用公告列表
        if ("2".equals(value) || "27".equals(value) || "97".equals(value)) {
            adapter.register(NewListBean.ListBean.class, newsAll);
        } else {
            adapter.register(NewListBean.ListBean.class, noticeAll);
        }


        // Later updates change itemBaens in place and then notify the adapter.
        adapter.setItems(itemBaens);

        mLayoutManager = new LinearLayoutManager(InformationListActivity.this);
        listView.setLayoutManager(mLayoutManager);
        listView.setAdapter(adapter);
        presenter.load(value, keyword);

        loadMoreDelegate = new MoreListDelegate(new MoreListDelegate.OnLoadMoreListener() {
            @Override
            public boolean isLoading() {
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                // The loading flag is set before the request, so repeated scroll callbacks skip
                // while a page is pending.
                if (!presenter.isLoading() && !isEnd) {
                    presenter.setLoading(true);
                    // Example: 10 items are shown. The footer goes in at index 10, the size
                    // becomes 11, and the list scrolls to index 10 so the footer is visible.
                    itemBaens.add(footer);
                    try {
                        adapter.notifyItemInserted(itemBaens.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    listView.getLayoutManager().scrollToPosition(itemBaens.size() - 1);
                    presenter.loadMore(value, keyword);
                }
            }
        });
        loadMoreDelegate.attach(listView);
    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // When the video player takes the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button goes through onBackPressed, and the event is still passed on to
            // super.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden straight away rather than when the reload finishes.
        swipeRefreshLayout.setRefreshing(false);
        presenter.load(value, keyword);
    }

    @Override
    public void onLoadMoreResult(Items items, boolean isEnd) {
        // New items land after the footer and the footer is then removed. For example, [a, b,
        // footer] plus [c] becomes [a, b, footer, c], then [a, b, c].
        itemBaens.addAll(items);
        itemBaens.remove(footer);
        adapter.notifyDataSetChanged();
        this.isEnd = isEnd;
        if (isEnd) {
            ToastUtils.show(getResources().getString(R.string.toast_no_more_data));
        }

    }

    @Override
    public void onLoadResult(Items items, boolean isEnd) {
        swipeRefreshLayout.setRefreshing(false);
        // On an empty result the old items and isEnd are left as they were. The whole swipe layout
        // is hidden, so pull-to-refresh cannot be used from the empty view.
        if (items == null || items.size() == 0) {
            ll_notListId.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ll_notListId.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            itemBaens.clear();
            itemBaens.addAll(items);
            adapter.notifyDataSetChanged();
            this.isEnd = isEnd;
        }

    }

    @Override
    public void onError(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        // remove() returns true only when the footer was present, so the adapter is refreshed only
        // when a load-more was pending.
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(msg);
    }

    @Override
    public void onErrorResult(String msg) {
        // Unlike onError, this shows no message.
        swipeRefreshLayout.setRefreshing(false);
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
    }

}
