/*
 * Builds the about screen: the current year and a fixed version label are set when it is created,
 * then a presenter loads contact data and calls back onLoadResult, which fills the phone and web
 * address and keeps the address in url. The phone row opens the dialer with the shown number, the
 * back icon goes through onBackPressed, and the web row opens WebStringActivity with url.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.AboutWeBean;
import lorderel.wangxin.com.lorderel.ui.users.presenter.AboutwePresenter;

/**
 * 关于我们
 */
@ContentView(R.layout.activity_about_we)
public class AboutWeActivity extends OldActivity implements AboutwePresenter.View{
	@ViewInject(R.id.call)
	TextView call;
	@ViewInject(R.id.webadr)
	TextView webadr;
	@ViewInject(R.id.app_verson)
	TextView app_verson;
	@ViewInject(R.id.years)
	TextView years;
	private AboutwePresenter presenter;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化
		initView();
	}

	/**
	 * Stays null until onLoadResult runs, so a tap on the web row before the load finishes passes
	 * a null "url" extra.
	 */
	private String url=null;
	/**
	 * 初始化
	 */
	private void initView() {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		years.setText(year+"");
		app_verson.setText("1.9.2");
		//网络请求
		presenter = new AboutwePresenter(this);
		presenter.load();
	}

	@Event(value = {R.id.ll_call,R.id.iv_back,R.id.ll_web_adr})
	private void onClick(View view){
		Intent intent = new Intent();
		switch (view.getId()){
			case R.id.ll_call:
				call();
				break;
			case R.id.iv_back:
				onBackPressed();
				break;
			case R.id.ll_web_adr:
				intent.putExtra("url", url);
				intent.setClass(this, WebStringActivity.class);
				startActivity(intent);
				break;
		}
	}

	private void call() {
		// The number is whatever text the view holds: the loaded phone once onLoadResult has run,
		// otherwise the layout's own text.
		String ss = call.getText().toString().trim();
		// ACTION_DIAL only fills in the dialer; the user still has to place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+ss));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startActivity(intent);
	}

	@Override
	public void onLoadResult(AboutWeBean bean) {
		call.setText(bean.webLinkPhone);
		webadr.setText(bean.webAddress);
		url = bean.webAddress;
	}

	/**
	 * Errors are not shown; the fields keep their layout text and url stays null.
	 */
	@Override
	public void onError(String message) {

	}

	@Override
	public void onErrorResult(String erroeMessage) {

	}

}
