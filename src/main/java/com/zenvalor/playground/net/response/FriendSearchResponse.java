/*
 * Extends the common status reply with search results: a count from the count key and a list of
 * Profile objects from the users array.
 */
package com.zenvalor.playground.net.response;

import com.google.gson.annotations.SerializedName;
import com.zenvalor.playground.model.Profile;

import java.util.List;

public class FriendSearchResponse extends BaseResponse {

    /**
     * This value is read on its own from the JSON, so nothing here ties it to the size of the
     * users list.
     */
    @SerializedName("count")
    private int mCount;

    @SerializedName("users")
    private List<Profile> mUsers;

    public int getCount() {
        return mCount;
    }

    public List<Profile> getUsers() {
        return mUsers;
    }

    public FriendSearchResponse setCount(int count) {
        mCount = count;
        return this;
    }

    public FriendSearchResponse setUsers(List<Profile> users) {
        mUsers = users;
        return this;
    }
}
