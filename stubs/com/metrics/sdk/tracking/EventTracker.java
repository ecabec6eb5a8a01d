package com.metrics.sdk.tracking;

/**
 * Stand-in for the attribution service's tracker type: it takes an event name and its JSON.
 */
public interface EventTracker {
    void trackEvent(String eventName, String json);
}
