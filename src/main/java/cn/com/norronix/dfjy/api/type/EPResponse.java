package cn.com.norronix.dfjy.api.type;

import com.google.gson.annotations.SerializedName;

/**
 * Reply envelope of the server, {success, message, syscode, obj}. The code "-0000001" marks a
 * network error.
 */
public class EPResponse<T> {
    private static final String NET_ERROR = "-0000001";
    public boolean success;
    public String message;
    @SerializedName("syscode")
    public String code;
    @SerializedName("obj")
    public T body;

    public EPResponse() {
    }

    public EPResponse(T body) {
        setSuccess(body);
    }

    public EPResponse(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public EPResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Takes the status, message and code of a reply of any type, without its body.
     */
    public EPResponse(EPResponse<?> other) {
        this(other, null);
    }

    public EPResponse(EPResponse<?> other, T body) {
        this.success = other.success;
        this.message = other.message;
        this.code = other.code;
        this.body = body;
    }

    public EPResponse<T> setSuccess(T body) {
        this.success = true;
        this.body = body;
        return this;
    }

    public EPResponse<T> setError(String message) {
        this.success = false;
        this.message = message;
        return this;
    }

    public EPResponse<T> setNetError() {
        this.code = NET_ERROR;
        return setError("网络异常，请稍后重试");
    }

    public boolean isNetError() {
        return NET_ERROR.equals(code);
    }
}
