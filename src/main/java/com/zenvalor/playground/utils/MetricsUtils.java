package com.zenvalor.playground.utils;

import com.metrics.sdk.tracking.EventTracker;
import com.zenvalor.playground.net.api.AppService;
import com.zenvalor.playground.net.repository.impl.AppRepositoryImpl;
import com.zenvalor.playground.net.response.MetricsResponse;

import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

public class MetricsUtils {

    /**
     * Formats the duration between two timestamps.
     *
     * @param startedAt start time
     * @param finishedAt end time
     * @return formatted duration in minutes in string
     */
    public static String formatDuration(long startedAt, long finishedAt) {
        // A zero start means it was never recorded, and a start at or after the end would give a
        // non-positive duration.
        if (startedAt == 0 || startedAt >= finishedAt) {
            return "N/A";
        }
        DecimalFormat timeFormatter = new DecimalFormat("#0.0");
        try {
            // Converts milliseconds to minutes with one decimal, so 90000 ms gives "1.5".
            return timeFormatter.format((finishedAt - startedAt) / 60000f);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        return "N/A";
    }

    /**
     * Gets metrics id, guid and app name.
     *
     * @param liveServer true for the live server, false for the sandbox
     * @param appId provided appId
     * @return metrics
     */
    public static Observable<MetricsResponse> getMetrics(boolean liveServer, String appId) {
        AppRepositoryImpl appRepository =
                new AppRepositoryImpl(ServiceFactory.create(AppService.class, liveServer));
        // A new repository is built on each call, and the request runs on a fresh thread once
        // subscribed.
        return appRepository.getMetricsAppId(appId).subscribeOn(Schedulers.newThread());
    }

    /**
     * Tracks an event with the given properties serialized as JSON.
     *
     * @param eventTracker event tracker
     * @param eventName event name
     * @param properties event properties
     */
    public static void sendEvent(EventTracker eventTracker, String eventName,
            Map<String, Object> properties) {
        try {
            JSONObject jsonObject = new JSONObject();
            // If any entry is rejected, the JSONException skips trackEvent, so the whole event is
            // lost rather than one property.
            for (Map.Entry<String, Object> entry : properties.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            eventTracker.trackEvent(eventName, jsonObject.toString());
        } catch (JSONException jsone) {
            jsone.printStackTrace();
        }
    }
}
