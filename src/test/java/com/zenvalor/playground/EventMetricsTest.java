/*
 * Checks that each EventMetrics call sends its named event, read back through Harness.event, with
 * the game settings and the call's data. Start calls such as level, session and tutorial store
 * state that only the next matching end call uses.
 */
package com.zenvalor.playground;

import static com.zenvalor.playground.Harness.event;
import static org.junit.Assert.assertEquals;

import com.zenvalor.playground.eventmetrics.EventMetrics;
import com.zenvalor.playground.model.Exchange;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventMetricsTest {

    private EventMetrics metrics;

    @Before
    public void setUp() throws Exception {
        Harness.initSdk();
        metrics = Playground.getEventMetrics();
    }

    @Test
    public void eachCallSendsItsNamedEventWithItsData() throws Exception {
        metrics.trackLogin("ann");
        JSONObject login = event("Login");
        // Every event carries game_id, apid, apname and version; they are checked once here on
        // Login.
        assertEquals("YOUR_GAME_ID", login.getString("game_id"));
        assertEquals("1001", login.getString("apid"));
        assertEquals("Demo Game", login.getString("apname"));
        assertEquals("2.0.2.0-AN-eclipse", login.getString("version"));
        assertEquals("ann", login.getString("username"));

        metrics.trackRegistrationCompletes("bea", "VN");
        assertEquals("VN", event("Registration Complete").getString("country_code"));

        metrics.trackLevelStarts("Forest", 3);
        metrics.trackLevelCompletes();
        JSONObject level = event("Level Complete");
        // The username comes from the latest registration call, "bea", and the level name and
        // number come from the earlier trackLevelStarts.
        assertEquals("bea", level.getString("username"));
        assertEquals("Forest", level.getString("level_name"));
        assertEquals(3, level.getInt("level_number"));

        metrics.trackEnterScreen("Shop");
        metrics.trackPauseGame();
        // A pause event carries the screen last passed to trackEnterScreen.
        assertEquals("Shop", event("Pause Game").getString("screen_name"));

        metrics.trackAchievementCompletes("First Blood", "10 gems");
        assertEquals("10 gems", event("Achievement Complete").getString("achievement_reward"));

        metrics.trackPurchase(new Exchange("T9", "Package", "gem_pack", 4.5, 2, true, "gems"));
        JSONObject purchase = event("Purchase");
        assertEquals("T9", purchase.getString("transaction_id"));
        assertEquals(4.5, purchase.getDouble("goplay_token_value"), 0);
        assertEquals(true, purchase.getBoolean("is_free"));
        assertEquals("gems", purchase.getString("game_segregation_category"));

        metrics.trackSessionStarts();
        metrics.trackSessionEnds();
        // An end that follows its start at once gives "0.0" minutes.
        assertEquals("0.0", event("Time Played").getString("mins_played"));

        metrics.trackTutorialStarts();
        metrics.trackTutorialCompletes();
        assertEquals("0.0", event("Tutorial Complete").getString("mins_duration"));
    }

    @Test
    public void aLevelSessionOrTutorialStartIsUsedOnlyOnce() throws Exception {
        metrics.trackLevelStarts("Cave", 7);
        metrics.trackLevelCompletes();
        metrics.trackLevelCompletes();
        // The second completion finds no level start, so it sends an empty name and 0.
        assertEquals("", event("Level Complete").getString("level_name"));
        assertEquals(0, event("Level Complete").getInt("level_number"));

        metrics.trackSessionStarts();
        metrics.trackSessionEnds();
        metrics.trackSessionEnds();
        // A second end with no new start gives "N/A"; likewise, a tutorial completion with no
        // start in this test gives "N/A".
        assertEquals("N/A", event("Time Played").getString("mins_played"));

        metrics.trackTutorialCompletes();
        assertEquals("N/A", event("Tutorial Complete").getString("mins_duration"));
    }
}
