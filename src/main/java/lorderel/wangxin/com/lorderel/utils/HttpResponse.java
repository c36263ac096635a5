package lorderel.wangxin.com.lorderel.utils;

/**
 * Result of a plain HttpUtils request: status code, message and body (null on failure).
 */
public class HttpResponse {

    public int code;
    public String message;
    public String content;

    public HttpResponse(int code, String message, String content) {
        this.code = code;
        this.message = message;
        this.content = content;
    }

    public HttpResponse(int code, String message) {
        this(code, message, null);
    }
}
