package com.zenvalor.playground.eventmetrics;

import com.zenvalor.playground.model.Exchange;

/**
 * Named game events sent to the attribution tracker. Playground.getEventMetrics() returns the
 * implementation once the SDK is initialized.
 */
public interface EventMetrics {
    void trackAchievementCompletes(String achievementName, String achievementReward);

    void trackEnterScreen(String screenName);

    void trackLevelCompletes();

    void trackLevelStarts(String levelName, int levelNumber);

    void trackLogin(String username);

    void trackPauseGame();

    void trackPurchase(Exchange exchange);

    void trackRegistrationCompletes(String username, String countryCode);

    void trackSessionEnds();

    void trackSessionStarts();

    void trackTutorialCompletes();

    void trackTutorialStarts();
}
