/*
 * Extends the common status reply with a Profile object and a session string, read from the
 * profile and session keys.
 */
package com.zenvalor.playground.net.response;

import com.google.gson.annotations.SerializedName;
import com.zenvalor.playground.model.Profile;

/**
 * Model class representing response data with a profile and a session.
 */
public class ProfileResponse extends BaseResponse {

    @SerializedName("profile")
    private Profile mProfile;

    @SerializedName("session")
    private String mSession;

    public Profile getProfile() {
        return mProfile;
    }

    public String getSession() {
        return mSession;
    }

    /**
     * Unlike the setters of most sibling reply classes, these return void and cannot be chained.
     */
    public void setProfile(Profile profile) {
        mProfile = profile;
    }

    public void setSession(String session) {
        mSession = session;
    }
}
