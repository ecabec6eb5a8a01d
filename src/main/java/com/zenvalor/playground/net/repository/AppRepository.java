/*
 * App-level lookups. getMetricsAppId takes only a game id and leaves platform and type to the
 * implementation.
 */
package com.zenvalor.playground.net.repository;

import com.zenvalor.playground.net.response.LanguagesResponse;
import com.zenvalor.playground.net.response.MetricsResponse;

import rx.Observable;

public interface AppRepository {

    Observable<MetricsResponse> getMetricsAppId(String gameId);

    Observable<LanguagesResponse> getAvailableLanguages();
}
