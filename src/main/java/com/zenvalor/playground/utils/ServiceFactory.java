package com.zenvalor.playground.utils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. The base URLs of the live and the sandbox server are settings:
 * the system properties playground.live.url and playground.sandbox.url.
 */
public class ServiceFactory {

    public static final String LIVE_URL = "playground.live.url";
    public static final String SANDBOX_URL = "playground.sandbox.url";

    public static <T> T create(Class<T> serviceClass, boolean liveServer) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(liveServer ? LIVE_URL : SANDBOX_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }
}
