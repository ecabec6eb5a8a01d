/*
 * Forwards app-level lookups to AppService unchanged, except that the metrics lookup fixes two of
 * its query values.
 */
package com.zenvalor.playground.net.repository.impl;

import com.zenvalor.playground.net.api.AppService;
import com.zenvalor.playground.net.repository.AppRepository;
import com.zenvalor.playground.net.response.LanguagesResponse;
import com.zenvalor.playground.net.response.MetricsResponse;

import rx.Observable;

public class AppRepositoryImpl implements AppRepository {

    private final AppService service;

    public AppRepositoryImpl(AppService appService) {
        this.service = appService;
    }

    @Override
    public Observable<LanguagesResponse> getAvailableLanguages() {
        return service.getAvailableLanguages();
    }

    /**
     * Platform and type are fixed, so a request for game "g" queries gameId=g, platform=android
     * and type=Native-Android.
     */
    @Override
    public Observable<MetricsResponse> getMetricsAppId(String gameId) {
        return service.getKochavaAppId(gameId, "android", "Native-Android");
    }
}
