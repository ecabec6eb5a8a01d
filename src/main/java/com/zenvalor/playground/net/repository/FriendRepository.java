/*
 * Friend operations in which the implementation supplies the session and game id. Callers pass
 * only a keyword, a friend username, or the list filters.
 */
package com.zenvalor.playground.net.repository;

import com.zenvalor.playground.net.response.BaseResponse;
import com.zenvalor.playground.net.response.FriendListResponse;
import com.zenvalor.playground.net.response.FriendSearchResponse;

import rx.Observable;

public interface FriendRepository {

    public Observable<FriendSearchResponse> searchFriend(String keyword);

    public Observable<BaseResponse> sendRequest(String friendUsername);

    public Observable<BaseResponse> respondRequest(String friendUsername, String status);

    /**
     * includeProfile is sent as "true" or "false", and status is passed through unchanged.
     */
    public Observable<FriendListResponse> getFriendList(boolean includeProfile, String status);
}
