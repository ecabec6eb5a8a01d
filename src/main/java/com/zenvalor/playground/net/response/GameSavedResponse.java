/*
 * Extends the common status reply with the saved_at value, a long that stays 0 when the key is
 * missing.
 */
package com.zenvalor.playground.net.response;

import com.google.gson.annotations.SerializedName;

public class GameSavedResponse extends BaseResponse {

    @SerializedName("saved_at")
    private long mSavedAt;

    public long getSavedAt() {
        return mSavedAt;
    }

    public GameSavedResponse setSavedAt(long savedAt) {
        mSavedAt = savedAt;
        return this;
    }
}
