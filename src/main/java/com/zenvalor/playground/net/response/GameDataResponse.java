/*
 * Extends the common status reply with a saved game record. The record holds data and meta as
 * strings, a file path, and two long values for execution time and save time, each read from its
 * own JSON key. Every setter returns this for chaining.
 */
package com.zenvalor.playground.net.response;

import com.google.gson.annotations.SerializedName;

public class GameDataResponse extends BaseResponse {

    /**
     * This is kept as a raw string, and nothing in this class parses it.
     */
    @SerializedName("data")
    private String mData;

    /**
     * A missing key leaves this and the saved_at value at 0.
     */
    @SerializedName("execution_time")
    private long mExecutionTime;

    @SerializedName("file")
    private String mFilePath;

    @SerializedName("meta")
    private String mMeta;

    @SerializedName("saved_at")
    private long mSavedAt;

    public String getData() {
        return mData;
    }

    public long getExecutionTime() {
        return mExecutionTime;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getMeta() {
        return mMeta;
    }

    public long getSavedAt() {
        return mSavedAt;
    }

    public GameDataResponse setData(String data) {
        mData = data;
        return this;
    }

    public GameDataResponse setExecutionTime(long executionTime) {
        mExecutionTime = executionTime;
        return this;
    }

    public GameDataResponse setFilePath(String filePath) {
        mFilePath = filePath;
        return this;
    }

    public GameDataResponse setMeta(String meta) {
        mMeta = meta;
        return this;
    }

    public GameDataResponse setSavedAt(long savedAt) {
        mSavedAt = savedAt;
        return this;
    }
}
