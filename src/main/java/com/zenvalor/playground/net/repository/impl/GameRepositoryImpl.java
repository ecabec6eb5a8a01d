/*
 * Implements the game operations over GameService, adding the session read from PreferencesHelper
 * on each call and the game id from construction. Most methods forward their arguments directly.
 * saveProgress builds a multipart request from text parts and an optional file. updateGameStats
 * turns the stats list into JSON with Gson before sending it.
 */
package com.zenvalor.playground.net.repository.impl;

import com.google.gson.Gson;
import com.zenvalor.playground.model.GameStat;
import com.zenvalor.playground.net.api.GameService;
import com.zenvalor.playground.net.repository.GameRepository;
import com.zenvalor.playground.net.response.BaseResponse;
import com.zenvalor.playground.net.response.GameDataResponse;
import com.zenvalor.playground.net.response.GameListResponse;
import com.zenvalor.playground.net.response.GameSavedResponse;
import com.zenvalor.playground.prefs.PreferencesHelper;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class GameRepositoryImpl implements GameRepository {
    private final GameService gameService;
    private final String gameId;
    private final PreferencesHelper preferences = PreferencesHelper.getInstance();

    public GameRepositoryImpl(GameService gameService, String gameId) {
        this.gameService = gameService;
        this.gameId = gameId;
    }

    @Override
    public Observable<GameListResponse> getGameList() {
        return gameService.getGameList(preferences.getSession(), gameId);
    }

    @Override
    public Observable<GameDataResponse> getProgress(boolean sendData) {
        return gameService.getProgress(preferences.getSession(), gameId, sendData);
    }

    @Override
    public Observable<GameSavedResponse> saveProgress(String data, File file, String meta) {
        // This part is always sent, even when there is no file: a part named "file" whose body is
        // the fixed text "file-description".
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "file-description");

        MultipartBody.Part body = null;
        // With no file the part stays null, and Retrofit leaves a null part out, so the save
        // carries only the text parts.
        if(file != null) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        }


        // LinkedHashMap keeps insertion order, so the parts go out as session, game_id, data,
        // meta. RequestBody.create needs non-null text, so a null session, data or meta throws
        // here, before any Observable is returned.
        Map<String, RequestBody> partMap = new LinkedHashMap<>();
        partMap.put("session", RequestBody.create(MediaType.parse("text/plain"), preferences.getSession()));
        partMap.put("game_id", RequestBody.create(MediaType.parse("text/plain"), gameId));
        partMap.put("data", RequestBody.create(MediaType.parse("text/plain"), data));
        partMap.put("meta", RequestBody.create(MediaType.parse("text/plain"), meta));

        return gameService.saveProgress(
                partMap,
                description,
                body
        );
    }

    @Override
    public Observable<GameSavedResponse> updateGameStats(List<GameStat> stats) {
        // Gson writes the list as a JSON array; for example, an empty list becomes "[]".
        String gameStatsJson = new Gson().toJson(stats);
        return gameService.updateGameStats(preferences.getSession(), gameId, gameStatsJson);
    }

    @Override
    public Observable<BaseResponse> readProgress() {
        return gameService.readProgress(preferences.getSession(), gameId);
    }
}
