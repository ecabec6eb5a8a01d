/*
 * Retrofit endpoints for listing games, loading, saving and reading progress, and uploading stats,
 * each keyed by session and game_id. All of them are form-encoded except saveProgress.
 * saveProgress is multipart so that a file can be sent along with its text fields.
 */
package com.zenvalor.playground.net.api;

import com.zenvalor.playground.net.response.BaseResponse;
import com.zenvalor.playground.net.response.GameDataResponse;
import com.zenvalor.playground.net.response.GameListResponse;
import com.zenvalor.playground.net.response.GameSavedResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

public interface GameService {

    @FormUrlEncoded
    @POST("game/game-list")
    Observable<GameListResponse> getGameList(
            @Field("session") String session,
            @Field("game_id") String gameId
    );

    /**
     * send_data is a boolean and is sent as the text "true" or "false".
     */
    @FormUrlEncoded
    @POST("game/get-progress")
    Observable<GameDataResponse> getProgress(
        @Field("session") String session,
        @Field("game_id") String gameId,
        @Field("send_data") boolean sendData
    );

    /**
     * The part map supplies the named text parts, and description goes out as a part named "file".
     * The file part carries its own name and filename. Retrofit skips a null file part, so a save
     * can go out with no file at all.
     */
    @Multipart
    @POST("game/save-progress")
    Observable<GameSavedResponse> saveProgress(
            @PartMap Map<String, RequestBody> partMap,
            @Part("file") RequestBody description,
            @Part MultipartBody.Part file
    );

    /**
     * stats is a JSON string that GameRepositoryImpl builds from a list of GameStat objects.
     */
    @FormUrlEncoded
    @POST("game/update-game-stats")
    Observable<GameSavedResponse> updateGameStats(
            @Field("session") String session,
            @Field("game_id") String gameId,
            @Field("stats") String stats
    );

    @FormUrlEncoded
    @POST("game/read-progress")
    Observable<BaseResponse> readProgress(
            @Field("session") String session,
            @Field("game_id") String gameId
    );
}
