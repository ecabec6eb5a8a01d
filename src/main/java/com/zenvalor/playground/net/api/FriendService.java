/*
 * Retrofit endpoints for searching users, sending and answering friend requests, and listing
 * friends. Search and list take their fields as a map that FriendRepositoryImpl builds. The two
 * request calls name each field.
 */
package com.zenvalor.playground.net.api;

import com.zenvalor.playground.net.response.BaseResponse;
import com.zenvalor.playground.net.response.FriendListResponse;
import com.zenvalor.playground.net.response.FriendSearchResponse;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface FriendService {
    @FormUrlEncoded
    @POST("friend/search")
    public Observable<FriendSearchResponse> searchFriends(
            @FieldMap Map<String,Object> params
    );

    @FormUrlEncoded
    @POST("friend/send-request")
    public Observable<BaseResponse> sendFriendRequest(
            @Field("game_id") String gameId,
            @Field("session") String session,
            @Field("friend_username") String friendUsername
    );

    @FormUrlEncoded
    @POST("friend/respond-request")
    public Observable<BaseResponse> respondFriendRequest(
            @Field("game_id") String gameId,
            @Field("session") String session,
            @Field("friend_username") String friendUsername,
            @Field("status") String status
    );

    @FormUrlEncoded
    @POST("friend/friend-list")
    public Observable<FriendListResponse> getFriendList(
            @FieldMap Map<String,Object> params
    );
}
