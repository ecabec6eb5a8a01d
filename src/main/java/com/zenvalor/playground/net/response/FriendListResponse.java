/*
 * Extends the common status reply with the Friend list from the friends JSON array, and its setter
 * returns this so setters can be chained.
 */
package com.zenvalor.playground.net.response;

import com.google.gson.annotations.SerializedName;
import com.zenvalor.playground.model.Friend;

import java.util.List;

public class FriendListResponse extends BaseResponse {

    @SerializedName("friends")
    private List<Friend> mFriends;

    public List<Friend> getFriends() {
        return mFriends;
    }

    public FriendListResponse setFriends(List<Friend> friends) {
        mFriends = friends;
        return this;
    }
}
