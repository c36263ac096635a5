/*
 * Shows seven service entries in a grid. The seventh, the notices entry, is hidden for logged-out
 * or personal users by blanking its name. Taps on positions 0 to 5 open InformationListActivity
 * with noteId set to the position, and position 6 opens NewsNoticeActivity. The name array drives
 * both the item count and which cells are hidden.
 */
package lorderel.wangxin.com.lorderel.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.InformationListActivity;
import lorderel.wangxin.com.lorderel.ui.company.NewsNoticeActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;
import lorderel.wangxin.com.lorderel.utils.ScreenUtils;

@Deprecated
@ContentView(R.layout.fragment_sercive)
public class ServiceFragment extends OldFragment{

	@ViewInject(R.id.gridView)
	private GridView gridView;

	/**
	 * Seven slots aligned with serviceName by index; nothing here fills them, so every slot holds
	 * 0.
	 */
	private int[] serviceImg = new int[7];

	/**
	 * The index of each name is sent as noteId, so reordering changes which list is opened.
	 */
	private String[] serviceName = {"政策法规", "新闻信息", "创业服务", "就业指导", "就业创业培训", "就业援助", "通知公告"};
	private MainActivity act;

	private String userType;

	private String userId;

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		act = (MainActivity) getActivity();
		initView();
	}

	/**
	 * Runs once per onViewCreated and reads the login state at that moment.
	 */
	private void initView() {
		userType = User.get().usertype;
		userId = User.get().getUserid();
		// 没登陆，或者登陆是个人 就不显示【通知公告】
		if (TextUtils.isEmpty(userId)) {
			// The entry is blanked instead of removed, so the count stays 7 and getView hides the
			// cell. Nothing restores the blank later for this instance.
			serviceImg[6] = 0;
			serviceName[6] = "";
		} else if (AppStatusManager.loginUserType.equals(userType)) {  // 登录状态是个人
			serviceImg[6] = 0;
			serviceName[6] = "";
		}
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// Position 6 is always the notices entry; every other position is passed through
				// as noteId.
				if (position == 6) {
					intent.setClass(getActivity(), NewsNoticeActivity.class);
				} else {
					intent.putExtra("noteId", position);
					intent.setClass(getActivity(), InformationListActivity.class);
				}
				startActivity(intent);
			}
		});
	}


	/**
	 * The count is the length of serviceName, which is 7 even with a blanked entry. Item ids are
	 * simply positions.
	 */
	private BaseAdapter adapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return serviceName == null ? 0 : serviceName.length;
		}

		@Override
		public Object getItem(int position) {
			return serviceName[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holer = null;

			// A fresh row is inflated only when none is recycled; otherwise the holder is taken
			// from the tag.
			if (view == null) {
				view = View.inflate(act, R.layout.item_service_info_list, null);
				holer = new ViewHolder(view, act);
				view.setTag(holer);

			} else {
				holer = (ViewHolder) view.getTag();
			}

			// An empty name hides the inner ll_news layout, not the cell itself.
			if (TextUtils.isEmpty(serviceName[position])) {
				holer.ll_news.setVisibility(View.GONE);
			} else {
				holer.ll_news.setVisibility(View.VISIBLE);
			}

			holer.tv_text.setText(serviceName[position]);
			holer.iv_icon.setImageResource(serviceImg[position]);
			return view;
		}
	};

	/**
	 * Holds a row's views and sizes the row when it is created.
	 */
	public static class ViewHolder {
		public View rootView;
		public ImageView iv_icon;
		public TextView tv_text;
		public LinearLayout ll_news;

		public ViewHolder(View rootView, Context context) {
			this.rootView = rootView;
			iv_icon = (ImageView) rootView.findViewById(R.id.iv_serivce);
			tv_text = (TextView) rootView.findViewById(R.id.tv_service);
			ll_news = (LinearLayout) rootView.findViewById(R.id.ll_news);
			// Each row is a third of the screen width minus 6 pixels tall; for a 1080-pixel width
			// that is 1080 / 3 - 6 = 354.
			rootView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (ScreenUtils.getScreenWidth(context) / 3 - 6)));
		}
	}

	/**
	 * Only re-captures the host activity; the grid is not rebuilt when the tab is shown again.
	 */
	@Override
	public void currentShowing() {
		if(null == act){
			act = (MainActivity) getActivity();
		}

	}
}
