/*
 * Retrofit endpoints for app-level data: one GET whose three parameters go into the URL as a query
 * string, and one POST with no parameters.
 */
package com.zenvalor.playground.net.api;

import com.zenvalor.playground.net.response.LanguagesResponse;
import com.zenvalor.playground.net.response.MetricsResponse;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AppService {

    /**
     * Retrofit leaves a query parameter out of the URL when its value is null. AppRepositoryImpl
     * fixes platform and type.
     */
    @GET("kochava/getkochavaappid")
    public Observable<MetricsResponse> getKochavaAppId(
            @Query("gameId") String gameId,
            @Query("platform") String platform,
            @Query("type") String type
    );

    @POST("app/getavailablelanguages")
    public Observable<LanguagesResponse> getAvailableLanguages();
}
