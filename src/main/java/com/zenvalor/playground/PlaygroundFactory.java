/*
 * Keeps the SDK's shared state in a singleton created on first use: game guid, server choice,
 * event metrics, cached languages and repositories. initialize checks the guid, fetches metrics
 * settings and, on success, stores the guid and server flag and builds the event metrics on the
 * main thread. Each repository getter creates its implementation on the first call after the guid
 * is set and caches it; before that it logs an error and returns null. The language list is
 * fetched once and then served from memory.
 */
package com.zenvalor.playground;

import android.content.Context;
import android.util.Log;

import com.zenvalor.playground.eventmetrics.kochava.KochavaEventMetrics;
import com.zenvalor.playground.eventmetrics.EventMetrics;
import com.zenvalor.playground.model.Language;
import com.zenvalor.playground.net.api.AccountService;
import com.zenvalor.playground.net.api.AppService;
import com.zenvalor.playground.net.api.FriendService;
import com.zenvalor.playground.net.api.GameService;
import com.zenvalor.playground.net.api.TransactionService;
import com.zenvalor.playground.net.repository.AccountRepository;
import com.zenvalor.playground.net.repository.FriendRepository;
import com.zenvalor.playground.net.repository.GameRepository;
import com.zenvalor.playground.net.repository.TransactionRepository;
import com.zenvalor.playground.net.repository.impl.AccountRepositoryImpl;
import com.zenvalor.playground.net.repository.impl.AppRepositoryImpl;
import com.zenvalor.playground.net.repository.impl.FriendRepositoryImpl;
import com.zenvalor.playground.net.repository.impl.GameRepositoryImpl;
import com.zenvalor.playground.net.repository.impl.TransactionRepositoryImpl;
import com.zenvalor.playground.prefs.PreferencesHelper;
import com.zenvalor.playground.utils.MetricsUtils;
import com.zenvalor.playground.utils.ServiceFactory;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class PlaygroundFactory {

    private static final String TAG = PlaygroundFactory.class.getSimpleName();
    private static final String MSG_SDK_NOT_INIT = "Playground was not initialized";
    /**
     * Created on the first getInstance call and never replaced.
     */
    private static PlaygroundFactory mINSTANCE;
    private String mGameGuid;
    private EventMetrics mEventMetrics;
    private AccountRepository mAccountRepository;
    private GameRepository mGameRepository;
    private FriendRepository mFriendRepository;
    private TransactionRepository mTransactionRepository;
    private List<Language> mLanguages;
    /**
     * Passed to every ServiceFactory.create call; it stays false until initialize succeeds, so a
     * language fetch before then uses false.
     */
    private boolean mIsLiveServer = false;

    private PlaygroundFactory() {
    }

    public static PlaygroundFactory getInstance() {
        if (null == mINSTANCE) {
            mINSTANCE = new PlaygroundFactory();
        }
        return mINSTANCE;
    }

    protected AccountRepository getAccountRepository() {
        // A call before initialize logs and returns null without caching anything, so a later call
        // after initialize still builds the repository.
        if (null == mAccountRepository) {
            if (null == this.mGameGuid) {
                Log.e(TAG, MSG_SDK_NOT_INIT);
            } else {
                mAccountRepository = new AccountRepositoryImpl(ServiceFactory.create(AccountService.class, this.mIsLiveServer), this.mGameGuid);
            }
        }
        return mAccountRepository;
    }

    protected Observable<List<Language>> getAvailableLanguages() {
        // Once a fetch has succeeded, the cached list is returned without any network call.
        if (null != mLanguages) {
            return Observable.just(mLanguages);
        }

        // Builds a fresh AppRepositoryImpl on each uncached call; the map stores the fetched
        // languages as a side effect, which happens only when the Observable is subscribed.
        return new AppRepositoryImpl(ServiceFactory.create(AppService.class, this.mIsLiveServer))
                .getAvailableLanguages()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(v -> PlaygroundFactory.this.mLanguages = v.getLanguages());
    }

    protected EventMetrics getEventMetrics() {
        // Unlike the repository getters this builds nothing: it returns only what initialize
        // created, which is null before that.
        if (null == this.mGameGuid) {
            Log.e(TAG, MSG_SDK_NOT_INIT);
        }
        return this.mEventMetrics;
    }

    protected FriendRepository getFriendRepository() {
        if (null == mFriendRepository) {
            if (null == this.mGameGuid) {
                Log.e(TAG, MSG_SDK_NOT_INIT);
            } else {
                mFriendRepository = new FriendRepositoryImpl(ServiceFactory.create(FriendService.class, this.mIsLiveServer), this.mGameGuid);
            }
        }
        return mFriendRepository;
    }

    protected GameRepository getGameRepository() {
        if (null == mGameRepository) {
            if (null == this.mGameGuid) {
                Log.e(TAG, MSG_SDK_NOT_INIT);
            } else {
                mGameRepository = new GameRepositoryImpl(ServiceFactory.create(GameService.class, this.mIsLiveServer), this.mGameGuid);
            }
        }
        return mGameRepository;
    }

    protected TransactionRepository getTransactionRepository() {
        if (null == mTransactionRepository) {
            if (null == this.mGameGuid) {
                Log.e(TAG, MSG_SDK_NOT_INIT);
            } else {
                mTransactionRepository = new TransactionRepositoryImpl(ServiceFactory.create(TransactionService.class, this.mIsLiveServer), this.mGameGuid);
            }
        }
        return mTransactionRepository;
    }

    protected Observable<Void> initialize(final Context context, final String gameGuid, boolean liveServer, final String currency, final String version) {
        // Only one successful initialize is allowed; a failed attempt leaves mGameGuid null, so it
        // can be tried again.
        if (null != this.mGameGuid) {
            return Observable.error(new Throwable("SDK has been initialized already."));
        } else if (gameGuid.trim().isEmpty()) {
            return Observable.error(new Throwable("Invalid game guid."));
        } else {
            // The checks above run at call time, but no state changes until the returned
            // Observable is subscribed and the metrics response arrives.
            return MetricsUtils.getMetrics(liveServer, gameGuid)
                    .flatMap(response -> {
                        if (response.isSuccess()) {
                            // Preferences, guid and server flag are set before the metrics object
                            // is built, so the repository getters work once this step has run.
                            PreferencesHelper.getInstance().initialize(context);
                            PlaygroundFactory.this.mGameGuid = gameGuid;
                            PlaygroundFactory.this.mIsLiveServer = liveServer;
                            // KochavaEventMetrics is constructed on the main thread through
                            // subscribeOn, and a single null item signals success to the
                            // subscriber.
                            return Observable.<Void>create(emitter -> {
                                        PlaygroundFactory.this.mEventMetrics = new KochavaEventMetrics(context, gameGuid, response.getGuid(), response.getId(), response.getAppName(), currency, version);
                                        emitter.onNext(null);
                                    }
                            ).subscribeOn(AndroidSchedulers.mainThread());
                        } else {
                            // A response that is not a success produces an error and leaves every
                            // field unset.
                            return Observable.<Void>error(new Throwable("Initialization failed."));
                        }
                    });
        }
    }
}
