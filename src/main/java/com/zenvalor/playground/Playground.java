/*
 * Static entry point that forwards every call to the PlaygroundFactory singleton. initialize must
 * succeed before the repository and metrics getters return anything but null.
 * getAvailableLanguages does not depend on it.
 */
package com.zenvalor.playground;

import android.content.Context;

import com.zenvalor.playground.eventmetrics.EventMetrics;
import com.zenvalor.playground.model.Language;
import com.zenvalor.playground.net.repository.AccountRepository;
import com.zenvalor.playground.net.repository.FriendRepository;
import com.zenvalor.playground.net.repository.GameRepository;
import com.zenvalor.playground.net.repository.TransactionRepository;

import java.util.List;

import rx.Observable;

public class Playground {

    public static AccountRepository getAccountRepository() {
        return PlaygroundFactory.getInstance().getAccountRepository();
    }

    public static Observable<List<Language>> getAvailableLanguages() {
        return PlaygroundFactory.getInstance().getAvailableLanguages();
    }

    public static EventMetrics getEventMetrics() {
        return PlaygroundFactory.getInstance().getEventMetrics();
    }

    @Deprecated
    public static FriendRepository getFriendRepository() {
        return PlaygroundFactory.getInstance().getFriendRepository();
    }

    public static GameRepository getGameRepository() {
        return PlaygroundFactory.getInstance().getGameRepository();
    }

    public static TransactionRepository getTransactionRepository() {
        return PlaygroundFactory.getInstance().getTransactionRepository();
    }

    public static Observable<Void> initialize(Context context, String gameGuid, boolean liveServer) {
        // Uses "USD" as the currency when the caller gives none.
        return initialize(context, gameGuid, liveServer, "USD");
    }

    public static Observable<Void> initialize(Context context, String gameGuid, boolean liveServer, String currency) {
        // Adds a fixed SDK version string, which initialize passes on to the event-metrics setup.
        return PlaygroundFactory.getInstance().initialize(context, gameGuid, liveServer, currency, "2.0.2.0-AN-eclipse");
    }
}
