/*
 * Lets the user pick a city inside a province named by the caller. On creation it sets up the
 * title bar and requests the "AAB301" code list for the "provinceName" extra, with the handler as
 * callback. When the handler gets message 193, the JSON array is parsed into code name/value beans
 * that back the list adapter. Tapping a row saves the choice to CurrentCity, returns its code
 * value as "cityId" with result code 60, and closes the screen. The city field is shared by the
 * parser, the adapter and the click listener, and it is filled only when the response arrives.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.bean.CurrentCity;
import lorderel.wangxin.com.lorderel.http.HttpApi;

/*
  * 选择城市
  */
@ContentView(R.layout.activity_citylist)
public class ProvinceCityActivity extends OldActivity {
    @ViewInject(R.id.listview_city)
    private ListView listview;

    /**
     * Stays null until initLayout parses the response; rows show code_name, and the click listener
     * reads code_value and code_name at the same index.
     */
    private List<CodeNameAndCodeValueBean> city = null;
    private JSONArray json = null;
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only message code 193 is acted on; any other code sent to this handler is ignored.
            if (msg.what == 193) {
                json = (JSONArray) msg.obj;
                initLayout(json);
            }
        }
    };

    //2、设置主体内容页，及初始化组件
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initNet();
    }

    private void initNet() {
        Intent intent = getIntent();
        String param = intent.getStringExtra("provinceName");
        showProgress(true);
        // The reply arrives later through handler, which was created on the main thread, so
        // initLayout runs there and can touch the list view.
        HttpApi.getMulticodeValuebyType(this, "AAB301", param, handler);
    }

    public void setData() {
        listview.setAdapter(myBase);
        listview.setOnItemClickListener((parent, view, position, id) -> {
            // The list position doubles as the index into city, since the adapter maps rows to
            // list entries one to one.
            String value = city.get(position).code_value;
            CurrentCity.get()
                    .setSelCity(value, city.get(position).code_name)
                    .save();

            Intent intent = new Intent();
            intent.putExtra("cityId", value);
            // Result code 60 plus the "cityId" extra is what the caller receives once
            // onBackPressed finishes this screen.
            setResult(60, intent);
            onBackPressed();
        });
    }

    /*
     * 初始化页面
     */
    private void initLayout(JSONArray json) {
        // Hides the progress indicator shown in initNet before the list is built.
        showProgress(false);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // CodeNameAndCodeValueBean objects instead of plain maps.
        Type type = new TypeToken<List<CodeNameAndCodeValueBean>>() {
        }.getType();
        city = HttpApi.gson.fromJson(json.toString(), type);
        // The adapter is attached only after city is set, so it reads a filled list.
        setData();
    }

    private BaseAdapter myBase = new BaseAdapter() {

        @Override
        public int getCount() {
            return city.size();
        }

        @Override
        public Object getItem(int id) {
            return city == null ? null : city.get(id);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // The first time a row is used, it is inflated and its ViewHolder is cached in the
            // tag; recycled rows reuse that holder instead of looking up the TextView again.
            if (convertView == null) {
                convertView = View.inflate(ProvinceCityActivity.this,
                        R.layout.item_province_city_list, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.province_city.setText(city.get(position).code_name);
            return convertView;
        }
    };

    //3、设置顶部问题title栏
    private void headBarShow() {
        // The left text acts as the back button, and the other title-bar icons are hidden.
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener((v) -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.position_change_address));

        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    public class ViewHolder {
        private TextView province_city;

        public ViewHolder(View convertView) {
            province_city = (TextView) convertView.findViewById(R.id.province_city);
        }
    }

}
