/*
 * Lets the user pick a workplace location from a province list read from a bundled raw JSON file,
 * or keep the current city with a shortcut. At start the raw file is parsed into majorobj, the
 * current city name from CurrentCity is shown and resolved to a code through ParentNamePresenter,
 * and the list is bound. Choosing a province opens ProvinceCityActivity with request code 60; the
 * cityId it returns is passed straight back to this screen's caller with result code 60 before
 * closing. The current-city shortcut returns cityId the same way.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CityBean;
import lorderel.wangxin.com.lorderel.bean.CurrentCity;
import lorderel.wangxin.com.lorderel.bean.users.ProvinceAndCityBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.users.presenter.ParentNamePresenter;
import lorderel.wangxin.com.lorderel.utils.LogUtils;

//单位所在地选择省

@ContentView(R.layout.activity_provincelist)
public class ProvinceActivity extends OldActivity implements ParentNamePresenter.View {

    @ViewInject(R.id.tv_province)
    TextView tv_province;

    @ViewInject(R.id.listview_province)
    ListView listview;
    /**
     * province holds display names and provinceValue the matching codes at the same index; the
     * list shows the names and the click handler sends the codes.
     */
    private List<String> province = null;
    private List<String> provinceValue = null;
    private List<ProvinceAndCityBean> majorobj;
    private String city = null;
    private ParentNamePresenter presenter;
    /**
     * Code of the resolved or chosen city; null until ParentNamePresenter answers or a child
     * screen returns one.
     */
    private String cityId;
    /**
     * City resolved from the current city name; only the current-city shortcut saves it back into
     * CurrentCity.
     */
    CityBean value;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initLayout();
        // Must run after initLayout, because setData loops over majorobj.
        setData();
    }

    private void initLayout() {
        JSONArray objjson = null;
        // The whole text, keys and values alike, is lowercased before parsing, so the "obj" lookup
        // and every bean field see lowercase text only.
        String json = LogUtils.getString(this.getResources().openRawResource(R.raw.province), "utf-8").toLowerCase();//转小写;
        JSONObject jsonObjs = null;
        try {
            jsonObjs = new JSONObject(json);
            objjson = jsonObjs.getJSONArray("obj");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing or malformed file leaves majorobj null.
        if (objjson == null)
            return;
        Type listType = new TypeToken<List<ProvinceAndCityBean>>() {
        }.getType();
        majorobj = HttpApi.gson.fromJson(objjson.toString(),
                listType);
    }

    @Event(value = {R.id.nowProvince})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.nowProvince:
                Intent intent = new Intent();
                intent.putExtra("cityId", cityId);
                // Result code 60 is used on both ways out; cityId is still null here if the
                // presenter has not answered yet.
                setResult(60, intent);
                if (value != null) {
                    // The resolved city becomes the saved selection only on this path, not when a
                    // province is picked.
                    CurrentCity.get().setSelCity(value.code_value, value.code_name).save();
                }
                ProvinceActivity.this.onBackPressed();
                break;
        }
    }

    public void setData() {
        city = CurrentCity.get().city;
        tv_province.setText(city);
        presenter = new ParentNamePresenter(this);
        // cityId has not been set yet when onCreate calls this, so the current city name is looked
        // up here.
        if (TextUtils.isEmpty(cityId)) {
            presenter.load(city);
        }
        province = new ArrayList<>();
        provinceValue = new ArrayList<>();
        for (ProvinceAndCityBean ob : majorobj) {
            province.add(ob.code_name);
            provinceValue.add(ob.code_value);
        }
        listview.setAdapter(myBase);
        listview.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.setClass(this, ProvinceCityActivity.class);
            // The code, not the display name, is sent under the provinceName key.
            intent.putExtra("provinceName", provinceValue.get(position));
            startActivityForResult(intent, 60);
        });
    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);//头像图标隐藏
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.position_change_address));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onLoadResult(CityBean data) {
        if (data != null) {
            this.value = data;
            cityId = data.code_value;
        }
    }

    @Override
    public void onErrorResult(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked. A child that closes without data leaves this screen
        // open, while any returned data is forwarded to the caller and this screen closes.
        if (requestCode == 60) {
            if (data == null)
                return;
            cityId = data.getStringExtra("cityId");
            Intent intent = new Intent();
            intent.putExtra("cityId", cityId);
            setResult(60, intent);
            onBackPressed();
        }
    }

    /**
     * Backed by province, which setData fills before attaching this adapter; rows reuse
     * convertView through a ViewHolder stored as its tag.
     */
    private BaseAdapter myBase = new BaseAdapter() {
        @Override
        public int getCount() {
            return province.size();
        }

        @Override
        public Object getItem(int position) {
            return province == null ? null : province.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(ProvinceActivity.this, R.layout.item_province_city_list, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.province_city.setText(province.get(position));
            return convertView;
        }
    };

    /**
     * Caches the row's single TextView, so getView skips findViewById on recycled rows.
     */
    public class ViewHolder {
        private TextView province_city;

        public ViewHolder(View convertView) {
            province_city = (TextView) convertView.findViewById(R.id.province_city);
        }
    }
}
