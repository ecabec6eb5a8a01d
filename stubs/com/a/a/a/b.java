package com.a.a.a;

import android.content.Context;
import android.util.Log;

import com.metrics.sdk.tracking.EventTracker;

import java.util.Map;

/**
 * Stand-in for the attribution tracker: it sends nothing and logs each event's name and JSON
 * while logging is on.
 */
public class b implements EventTracker {

    private static boolean sLogging;

    public b(Context context, Map<String, Object> startInfo) {
    }

    /** Turns logging on or off. */
    public static void a(boolean logging) {
        sLogging = logging;
    }

    @Override
    public void trackEvent(String eventName, String json) {
        if (sLogging) {
            Log.i("EventTracker", eventName + " " + json);
        }
    }
}
