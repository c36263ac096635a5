/*
 * Lists the positions of one company page by page, keyed by the "ecd001" extra. Each request
 * builds a JSON map of ecd001 and curpage and passes its MD5, a header from RSAUtil.getNetHead and
 * the handler to HttpApi.getPositionsByEid. Result 227 stops any spinner and passes the JSON to
 * initLayout, which replaces the list for page 1 or appends to it for later pages and then
 * rebuilds the adapter. Result 228 stops the spinners, steps the page counter back after a failed
 * load-more and shows the message. A pull refresh resets to page 1; a push load advances typeNum
 * by one.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.CompanyJobListAdapter;
import lorderel.wangxin.com.lorderel.bean.PositionInfoBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import lorderel.wangxin.com.lorderel.view.SuperSwipeRefreshLayout;

/**
 * 企业下的所有岗位
 */
@ContentView(R.layout.activity_company_job_refresh)
public class CompanyJobActivity extends OldActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadingListener {
	@ViewInject(R.id.lv_company_job_listView)
	ListView listView;
	@ViewInject(R.id.srl_postslist)
	SuperSwipeRefreshLayout srl_postslist;

	/**
	 * Null until the first successful response; while it is null or empty, refresh and load-more
	 * only stop their spinners.
	 */
	private List<PositionInfoBean> list;
	private JSONObject obj=null;
	private PositionInfoBean positionInfo;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//头部
		headBarShow();
        //网络请求
		initNet();
	}
	/**
	 * Holds the "ecd001" extra, which refresh and load-more reuse for their requests.
	 */
	private String eec001=null;
	/**
	 * The page last requested, starting at 1; load-more raises it before its request and a failed
	 * load-more lowers it again.
	 */
	private int typeNum=1;
	private void initNet() {
		eec001 = getIntent().getStringExtra("ecd001");
		// Without a company id no request is sent and the list stays empty.
		if(TextUtils.isEmpty(eec001)) {
			return;
		}
		Map<String ,String> map = new HashMap<>();
		map.put("ecd001", eec001);
		map.put("curpage", "1");//默认1
		String toJson = HttpApi.gson.toJson(map);
		try {
			String head = RSAUtil.getNetHead(toJson);
			// Failures while building the header or sending the request are only printed.
			HttpApi.getPositionsByEid(this, MD5Util.MD5Encode(toJson),head, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化
	 */
	private void initView() {
		//初始化listview
		listView.setAdapter(new CompanyJobListAdapter(list,this));
		// Reads list at click time, so positions follow the most recently loaded list.
		listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.setClass(this,PositionInfoActivity.class);
            intent.putExtra("ecd200",list.get(position).ecd200);
            intent.putExtra("dfType","0");
            startActivity(intent);
        });
	}

	private void headBarShow() {
		titleLeftivUser.setVisibility(View.GONE);
		titleLefttv.setOnClickListener(v->onBackPressed());
		titleLefttv.setText("返回");
		titleCentertv.setText(getString(R.string.position_job_all));
		titleRighttv.setVisibility(View.GONE);
		titleRightivCommunity.setVisibility(View.GONE);
		srl_postslist.setOnPushLoadingListener(this);// 设置加载更多监听
		srl_postslist.setOnPullRefreshListener(this); // 设置下拉刷新监听

		// The two-argument inflate attaches the layout to the new FrameLayout and returns that
		// frame, so the header and the footer each wrap their own copy of the same layout.
		srl_postslist.setFooterView(getLayoutInflater().inflate(R.layout.layout_refresh_header, new FrameLayout(this)));
		srl_postslist.setHeaderView(getLayoutInflater().inflate(
				R.layout.layout_refresh_header, new FrameLayout(this)));
	}

	private void initLayout(JSONObject obj2) {
		Type listtype = new TypeToken<List<PositionInfoBean>>(){}.getType();
		try {
			JSONArray array = obj2.getJSONArray("list");
			// The branch is decided by typeNum == 1: page 1, whether from the first load or a
			// refresh, replaces the whole list with the parsed array.
			if( list!=null && list==null || typeNum==1) {

				list = HttpApi.gson.fromJson(
						obj2.getJSONArray("list").toString() ,listtype
				);

			}else {

				// Later pages append item by item, only when a list exists and the array has
				// items. Example: typeNum 3 with 10 items adds 10 rows; an empty array leaves the
				// list as it was while typeNum stays at 3.
				if(list !=null && (typeNum>1) && array.length()>0) {
					for(int i=0;i<array.length();i++) {
						positionInfo = HttpApi.gson.fromJson( array.get(i).toString(),PositionInfoBean.class);
						list.add(positionInfo);
					}
				}
			}
		} catch (JSONException e) {
			// When "list" is missing the previous list is kept and initView still rebuilds the
			// adapter from it.
			e.printStackTrace();
		}
		// A new adapter is created on every response rather than the old one being notified.
		initView();
	}

	@Override
	public void onRefresh() {
		// A refresh only requests page 1 when rows are already shown; otherwise it just clears the
		// spinner.
		if(list !=null && list.size() >= 1 ) {
			typeNum=1;//第一页
			Map<String ,String> map = new HashMap<>();
			map.put("ecd001", eec001);
			map.put("curpage", typeNum+"");
			String toJson = HttpApi.gson.toJson(map);
			try {
				String head = RSAUtil.getNetHead(toJson);
				HttpApi.getPositionsByEid(this, MD5Util.MD5Encode(toJson),head, handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			if(srl_postslist.isRefreshing()) {
				srl_postslist.setRefreshing(false);
			}
		}

	}

	@Override
	public void onPullDistance(int distance) {

	}

	@Override
	public void onPullEnable(boolean enable) {

	}

	@Override
	public void onPushDistance(int distance) {

	}

	@Override
	public void onPushEnable(boolean enable) {

	}

	@Override
	public void onLoading() {
		if(list !=null && list.size() >= 1 ) {
			// Raised before the request: from page 2 this asks for curpage "3".
			++typeNum;
			Map<String ,String> map = new HashMap<>();
			map.put("ecd001", eec001);
			map.put("curpage", typeNum+"");
			String toJson = HttpApi.gson.toJson(map);
			try {
				String head = RSAUtil.getNetHead(toJson);
				HttpApi.getPositionsByEid(this, MD5Util.MD5Encode(toJson),head, handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			if(srl_postslist.isLoading()) {
				srl_postslist.setLoading(false);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
				// Success: the reply object is a JSONObject whose "list" array holds the
				// positions.
				case 227:
					obj = (JSONObject) msg.obj;
					if(srl_postslist.isLoading()) {
						srl_postslist.setLoading(false);
					}
					if(srl_postslist.isRefreshing()) {
						srl_postslist.setRefreshing(false);
					}
					initLayout(obj);
					break;
				case 228:
					if(srl_postslist.isLoading()) {
						srl_postslist.setLoading(false);
						// Only a failed load-more steps back, so typeNum 3 returns to 2 and the
						// next push asks for page 3 again; a failed refresh leaves typeNum as it
						// is.
						if(typeNum>1) {
							--typeNum;
						}
					}
					if(srl_postslist.isRefreshing()) {
						srl_postslist.setRefreshing(false);
					}
					// Shows msg.obj as text; a null obj would throw here.
					ToastUtils.show(msg.obj.toString());
					break;
			}
		}
	};
}
