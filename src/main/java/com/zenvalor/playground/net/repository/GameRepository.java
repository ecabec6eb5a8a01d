/*
 * Game progress and stats operations. The implementation adds the session and game id, so callers
 * supply only the payload.
 */
package com.zenvalor.playground.net.repository;

import com.zenvalor.playground.model.GameStat;
import com.zenvalor.playground.net.response.BaseResponse;
import com.zenvalor.playground.net.response.GameDataResponse;
import com.zenvalor.playground.net.response.GameListResponse;
import com.zenvalor.playground.net.response.GameSavedResponse;

import java.io.File;
import java.util.List;

import rx.Observable;

public interface GameRepository {
    Observable<GameDataResponse> getProgress(boolean sendData);

    Observable<GameListResponse> getGameList();

    /**
     * data and meta are sent as text parts and must not be null. file may be null, in which case
     * nothing is uploaded.
     */
    Observable<GameSavedResponse> saveProgress(String data, File file, String meta);

    /**
     * The list is turned into a JSON string before it is sent.
     */
    Observable<GameSavedResponse> updateGameStats(List<GameStat> stats);

    Observable<BaseResponse> readProgress();
}
