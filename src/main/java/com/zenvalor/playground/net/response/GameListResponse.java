/*
 * Extends the common status reply with the Game list read from the games array, and setGames
 * returns this so it can be chained.
 */
package com.zenvalor.playground.net.response;

import com.google.gson.annotations.SerializedName;
import com.zenvalor.playground.model.Game;

import java.util.List;

public class GameListResponse extends BaseResponse {

    @SerializedName("games")
    private List<Game> mGames;

    public List<Game> getGames() {
        return mGames;
    }

    public GameListResponse setGames(List<Game> games) {
        mGames = games;
        return this;
    }
}
