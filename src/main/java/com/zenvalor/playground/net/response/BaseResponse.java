/*
 * Holds the status fields shared by every server reply: Gson fills the three private fields from
 * the JSON keys named in their annotations, and subclasses add their own payload fields next to
 * them.
 */
package com.zenvalor.playground.net.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("error_code")
    private String mErrorCode;

    @SerializedName("message")
    private String mMessage;

    /**
     * If the reply has no success key, Gson leaves this at false, the default for a boolean field.
     */
    @SerializedName("success")
    private boolean mSuccess;

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }
}
