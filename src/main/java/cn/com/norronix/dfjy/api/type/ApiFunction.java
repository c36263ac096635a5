package cn.com.norronix.dfjy.api.type;

/**
 * Receives the reply of a load.
 */
public interface ApiFunction<T> {
    void onResult(EPResponse<T> response);
}
