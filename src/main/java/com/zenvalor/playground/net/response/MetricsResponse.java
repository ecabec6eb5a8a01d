/*
 * Extends the common status reply with three strings, an app name, a guid and an id, each read
 * from its own JSON key. A key absent from the reply leaves its field null, and the setters return
 * this so they can be chained.
 */
package com.zenvalor.playground.net.response;

import com.google.gson.annotations.SerializedName;

public class MetricsResponse extends BaseResponse {

    @SerializedName("app_name")
    private String mAppName;

    @SerializedName("guid")
    private String mGuid;

    @SerializedName("id")
    private String mId;

    public String getAppName() {
        return mAppName;
    }

    public String getGuid() {
        return mGuid;
    }

    public String getId() {
        return mId;
    }

    public MetricsResponse setAppName(String appName) {
        mAppName = appName;
        return this;
    }

    public MetricsResponse setGuid(String guid) {
        mGuid = guid;
        return this;
    }

    public MetricsResponse setId(String id) {
        mId = id;
        return this;
    }
}
