/*
 * Implements the friend operations over FriendService, using the game id from construction and
 * reading the session from PreferencesHelper on every call. Search and list build a HashMap of
 * form fields, while sending and answering requests use named fields. Map order does not matter,
 * because each entry becomes a separate form field.
 */
package com.zenvalor.playground.net.repository.impl;

import com.zenvalor.playground.net.api.FriendService;
import com.zenvalor.playground.net.repository.FriendRepository;
import com.zenvalor.playground.net.response.BaseResponse;
import com.zenvalor.playground.net.response.FriendListResponse;
import com.zenvalor.playground.net.response.FriendSearchResponse;
import com.zenvalor.playground.prefs.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class FriendRepositoryImpl implements FriendRepository {

    private final FriendService friendService;
    private final String gameId;
    private final PreferencesHelper preferences = PreferencesHelper.getInstance();

    public FriendRepositoryImpl(FriendService friendService, String gameId) {
        this.friendService = friendService;
        this.gameId = gameId;
    }

    @Override
    public Observable<FriendSearchResponse> searchFriend(String keyword) {
        // A new map is built on each call, so no field carries over between searches. A null
        // keyword or session fails the request, because Retrofit rejects null values in a field
        // map.
        Map<String, Object> params = new HashMap<>();
        params.put("session", preferences.getSession());
        params.put("keyword", keyword);
        params.put("game_id", gameId);

        return friendService.searchFriends(params);
    }

    @Override
    public Observable<BaseResponse> sendRequest(String friendUsername) {
        return friendService.sendFriendRequest(gameId, preferences.getSession(), friendUsername);
    }

    @Override
    public Observable<BaseResponse> respondRequest(String friendUsername, String status) {
        return friendService.respondFriendRequest(gameId, preferences.getSession(), friendUsername, status);
    }

    @Override
    public Observable<FriendListResponse> getFriendList(boolean includeProfile, String status) {
        Map<String, Object> params = new HashMap<>();
        params.put("session", preferences.getSession());
        // The boolean is stored as an Object and sent by its toString, which gives "true" or
        // "false".
        params.put("include_profile", includeProfile);
        params.put("status", status);
        params.put("game_id", gameId);

        return friendService.getFriendList(params);
    }
}
