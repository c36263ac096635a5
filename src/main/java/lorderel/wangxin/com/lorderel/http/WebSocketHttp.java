package lorderel.wangxin.com.lorderel.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class WebSocketHttp {

    /**
     * Client for the chat web socket. It pings every 30 seconds to keep the connection open.
     */
    public OkHttpClient WebSocketHttp() {
        return new OkHttpClient.Builder().pingInterval(30, TimeUnit.SECONDS).build();
    }
}
