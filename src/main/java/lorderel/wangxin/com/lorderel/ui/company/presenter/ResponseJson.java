/*
 * Envelope for decrypted server replies: success drives isSuccess, message carries text, and the
 * JSON key syscode fills resultCode.
 */
package lorderel.wangxin.com.lorderel.ui.company.presenter;

import com.google.gson.annotations.SerializedName;

public class ResponseJson<E> {
    public String message;
    public boolean success;
    public E obj;
    @SerializedName("syscode")
    public int resultCode;

    public boolean isSuccess() {
        return success;
    }
}
