/*
 * Runs the job search screen: a keyword box, a city selector and a history of past keywords kept
 * in the records table through JobSearchRecord. Pressing Enter, or tapping a history row, opens
 * JobListInfoActivity with the keyword, city name and city id. A new, non-empty keyword from Enter
 * is also saved to the history. Every text change re-queries the history by prefix and rebuilds
 * the cursor adapter. The city id comes from CurrentCity, ParentNamePresenter or a returned
 * activity result, and it is sent with each search.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CityBean;
import lorderel.wangxin.com.lorderel.bean.CurrentCity;
import lorderel.wangxin.com.lorderel.dao.JobSearchRecord;
import lorderel.wangxin.com.lorderel.ui.users.presenter.ParentNamePresenter;

/**
 * @Description: 搜索
 */
@ContentView(R.layout.activity_search_job)
public class JobSearchActivity extends OldActivity implements ParentNamePresenter.View {

    @ViewInject(R.id.tv_city_name_choise)
    private TextView city_name_choise;
    @ViewInject(R.id.et_seach)
    EditText seach;
    @ViewInject(R.id.listView)
    ListView listView;
    /**
     * Request codes that let onActivityResult tell a returned city choice apart from a returned
     * search list.
     */
    public static final int SEARCH_CITY = 60;
    public static final int SEARCH_NEW = 61;
    private String cityName = null;
    private String cityId = null;
    private BaseAdapter adapter;
    private JobSearchRecord helper = new JobSearchRecord(this);
    /**
     * Holds the last writable database opened by insertData or deleteData. Each of those closes it
     * right after its single statement.
     */
    private SQLiteDatabase db;
    private ParentNamePresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // An empty prefix becomes the pattern "%", so the full history is shown at start.
        queryData("");
    }

    private void initView() {
        cityName = CurrentCity.get().getCityName();
        cityId = CurrentCity.get().selCityCode;
        presenter = new ParentNamePresenter(this);
        // When CurrentCity has no selected code, the presenter looks it up by city name, and
        // onLoadResult fills cityId later.
        if (TextUtils.isEmpty(cityId)) {
            presenter.load(cityName);
        }
        city_name_choise.setText(cityName);
        seach.setOnKeyListener((view, i, keyEvent) -> {
            // Only the key-down half of Enter is handled, so one press starts one search.
            // Returning true consumes the event.
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
                // The keyword is trimmed, and an empty keyword still starts a search but is never
                // saved.
                String key = seach.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("keyword", key);
                intent.putExtra("cityName", cityName);
                intent.putExtra("cityId", cityId);
                intent.setClass(this, JobListInfoActivity.class);
                startActivityForResult(intent, SEARCH_NEW);
                /**
                 * 将数据存入数据库
                 */
                if (!TextUtils.isEmpty(key) && !hasData(key)) {
                    insertData(key);
                    queryData("");
                }
                return true;
            }
            return false;
        });
        seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit filters the history by prefix. For example, typing "ja" queries with
                // "ja%".
                String keyword = seach.getText().toString();
                queryData(keyword);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The keyword is read from the row's view. setText then fires afterTextChanged,
                // which filters the history to that keyword. Tapped keywords are not saved again.
                TextView textView = view.findViewById(R.id.tv_historical_list);
                String key = textView.getText().toString();
                seach.setText(key);
                Intent intent = new Intent();
                intent.putExtra("keyword", key);
                intent.putExtra("cityName", cityName);
                intent.putExtra("cityId", cityId);
                intent.setClass(JobSearchActivity.this, JobListInfoActivity.class);
                startActivityForResult(intent, SEARCH_NEW);
            }
        });
    }

    @Event(value = {R.id.ll_city_name_choise, R.id.ll_del, R.id.tv_clear, R.id.tv_cancle}, type = View.OnClickListener.class)
    private void onClick(View view) throws DbException {
        switch (view.getId()) {
            case R.id.ll_city_name_choise:
                Intent intent = new Intent();
                intent.setClass(this, ProvinceActivity.class);
                startActivityForResult(intent, SEARCH_CITY);
                break;
            case R.id.ll_del:
                seach.setText("");
                break;
            case R.id.tv_clear:
                // Deletes every history row, and the empty query then shows the now-empty list.
                deleteData();
                queryData("");
                break;
            case R.id.tv_cancle:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEARCH_CITY) {
            // The city name is re-read from CurrentCity even when no data comes back. The id
            // changes only when a result intent is present.
            cityName = CurrentCity.get().getCityName();
            city_name_choise.setText(cityName);
            if (data == null)
                return;
            cityId = data.getStringExtra("cityId");
        } else if (requestCode == SEARCH_NEW) {
            // The city may have been changed on the list screen, so both the id and the name are
            // taken from its result.
            cityId = data.getStringExtra("cityId");
            cityName = data.getStringExtra("cityName");
            city_name_choise.setText(cityName);
        }
    }

    /**
     * 增加数据
     */
    private void insertData(String name) {
        db = helper.getWritableDatabase();
        db.execSQL("insert into records(name) values(?)", new Object[]{name});

        db.close();
    }

    /**
     * 查询数据
     */
    private void queryData(String tempName) {
        // The id is aliased to _id because CursorAdapter needs that column. Rows are ordered by id
        // descending, so the newest keywords come first.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select id as _id,name from records where name like ? order by id desc ",
                new String[]{tempName + "%"});
        // changeCursor(null) closes the previous adapter's cursor before that adapter is replaced,
        // so each query keeps only one cursor open.
        if (adapter instanceof CursorAdapter) {
            ((CursorAdapter) adapter).changeCursor(null);
        }
        adapter = new SimpleCursorAdapter(this, R.layout.item_search_historical_info_list, cursor,
                new String[]{"name"},
                new int[]{R.id.tv_historical_list},
                CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 检查数据是否存在
     */
    private boolean hasData(String tempName) {
        // Exact match on the name, and the cursor is closed in finally whichever way the method
        // returns.
        Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from records where name =?", new String[]{tempName});
        try {
            if (!cursor.moveToNext()) {
                return false;
            }
            return true;
        } finally {
            cursor.close();
        }
    }

    /**
     * 删除数据
     */
    private void deleteData() {
        db = helper.getWritableDatabase();
        db.execSQL("delete from records");
        db.close();
    }

    @Override
    public void onLoadResult(CityBean cityBean) {
        // A null result is ignored, which keeps the id that was there before.
        if (null != cityBean) {
            cityId = cityBean.code_value;
        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onErrorResult(String msg) {
        // Lookup failures are shown as a toast, while onError leaves them silent.
        ToastUtils.show(msg);
    }
}
