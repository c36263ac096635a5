/*
 * Chat screen over a WebSocket. The partner id ("ecd001") and display name ("name") come from the
 * intent, and the user's name and baseinfoid from the User singleton. initView sets up a
 * MultiTypeAdapter over a shared message list, then httpsss opens a socket to the chat_url string
 * resource and sends a type "0" message that carries only the sender id. Each incoming text frame
 * is passed with handler and WEBSKET_SUCCESS to HttpApi.sendHandle; the handler's WEBSKET_SUCCESS
 * case parses the string on the main thread and appends it with isFlag true. Sent messages are
 * appended with isFlag false, and the socket is cancelled in onDestroy.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.WebScoketAdapter;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.WebSocketBean.WebSocketMessage;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.WebSocketHttp;

@ContentView(R.layout.activity_websocket)
public class TalkActivity extends OldActivity {

    @ViewInject(R.id.lv_talk)
    RecyclerView lv_talk;
    @ViewInject(R.id.et_content)
    EditText et_content;

    private MultiTypeAdapter adapter;
    private List<WebSocketMessage> list;
    private LinearLayoutManager mLayoutManager;
    WebSocket webSocket;
    private String ecd001,name,userName,baseinfoid;
    private WebScoketAdapter received;
    private Footer footer;
    OkHttpClient client;
    /**
     * Message code used by the socket listener and matched in handler.
     */
    public static final int WEBSKET_SUCCESS = 0x01A4;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case WEBSKET_SUCCESS:
                    getMessage((String)msg.obj);
                    break;

            }
        }
    };
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        list = new ArrayList<>();
        ecd001 = getIntent().getStringExtra("ecd001");
        name = getIntent().getStringExtra("name");
        userName = User.get().name;
        baseinfoid = User.get().getBaseinfoid();
        adapter = new MultiTypeAdapter();
        footer = new Footer(getResources().getString(R.string.load_more));
        adapter.register(Footer.class, new FooterViewBinder());
        // The message binder receives both the user's name and the partner's name for rendering
        // rows.
        received = new WebScoketAdapter(userName,name);
        adapter.register(WebSocketMessage.class, received);
        // The adapter holds the same list object, so appending to list and calling
        // notifyDataSetChanged is all it takes to show a new message.
        adapter.setItems(list);
        mLayoutManager = new LinearLayoutManager(this);
        lv_talk.setLayoutManager(mLayoutManager);
        lv_talk.setAdapter(adapter);

        // 链接websocket
        client = new WebSocketHttp().WebSocketHttp();
        httpsss();
    }
    private void httpsss() {
        Request request = new Request.Builder().url("ws://chat.example/echo.ws").build();
        // The setting chat_url takes the place of the committed address.
        request = request.newBuilder().url(getString(R.string.chat_url)).build();
        WebSocketListener webSocketListener = new WebSocketListener() {

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                Log.e("http", response.toString());
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // OkHttp calls listeners on its own thread, so the text is passed on through
                // handler before any view is changed.
                super.onMessage(webSocket, text);
                Log.e("httptext", text);
                HttpApi.sendHandle(text,handler,WEBSKET_SUCCESS);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);

                bytes.utf8();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
                super.onFailure(webSocket, t, response);
            }
        };
        // The connection opens asynchronously; OkHttp queues messages sent before it is open, so
        // the send below can be made right away.
        webSocket = client.newWebSocket(request, webSocketListener);
        client.dispatcher().executorService().shutdown();
        // The first frame has type "0", an empty recipient and an empty message, and its time is
        // the current epoch milliseconds as a string.
        WebSocketMessage webSocketMessage = new WebSocketMessage();
        webSocketMessage.setFromId(baseinfoid);
        webSocketMessage.setToId("");
        webSocketMessage.setMessage("");
        webSocketMessage.setType("0");
        webSocketMessage.setTime(System.currentTimeMillis()+"");
        String s = HttpApi.gson.toJson(webSocketMessage);
        webSocket.send(s);
    }

    @Event(value = {R.id.iv_back,R.id.tv_send})
    private void onClick(View v){
        switch (v.getId()) {
            case R.id.iv_back:

                onBackPressed();
                break;
            case R.id.tv_send:
                // The text goes out as typed (even if empty), and the field is cleared before the
                // message is built.
                String trim = et_content.getText().toString();
                et_content.setText("");
                WebSocketMessage webSocketMessage = new WebSocketMessage();
                webSocketMessage.setFromId(baseinfoid);
                webSocketMessage.setToId(ecd001);
                webSocketMessage.setMessage(trim);
                webSocketMessage.setType("1");
                webSocketMessage.setTime(System.currentTimeMillis() + "");
                // isFlag marks entries in the shared list as sent locally (false) or received
                // (true, set in getMessage).
                webSocketMessage.isFlag = false;
                String s = HttpApi.gson.toJson(webSocketMessage);
                webSocket.send(s);
                list.add(webSocketMessage);
                adapter.notifyDataSetChanged();
                break;

        }
    }
    @Override

    protected void onDestroy() {
        super.onDestroy();
        // cancel closes the socket at once and drops any frames still queued.
        webSocket.cancel();
    }

    private void getMessage(String result) {
        try {
            // Parsing into JSONObject first means a malformed frame throws JSONException and is
            // dropped; a valid one is turned back into text for Gson.
            JSONObject object = new JSONObject(result);
            Gson gson = new Gson();
            WebSocketMessage message = gson.fromJson(object.toString(), WebSocketMessage.class);
            message.isFlag = true;
            list.add(message);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
