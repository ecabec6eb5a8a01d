/*
 * Extends the common status reply with a single token string from the token key, and setToken
 * returns this.
 */
package com.zenvalor.playground.net.response;

import com.google.gson.annotations.SerializedName;

public class TokenResponse extends BaseResponse {

    @SerializedName("token")
    private String mToken;

    public String getToken() {
        return mToken;
    }

    public TokenResponse setToken(String token) {
        mToken = token;
        return this;
    }
}
