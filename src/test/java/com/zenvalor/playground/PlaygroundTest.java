package com.zenvalor.playground;

import static com.zenvalor.playground.Harness.await;
import static com.zenvalor.playground.Harness.awaitError;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.zenvalor.playground.model.Language;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaygroundTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        Harness.resetSdk();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void initializeHandsOutRepositoriesAndMetrics() {
        assertNull(Playground.getAccountRepository());
        assertNull(Playground.getEventMetrics());
        assertNull(Playground.getTransactionRepository());
        // A getter called before initialize logs this message under the PlaygroundFactory tag;
        // only entry 0 is checked, so the getters above must be the first code in this test to log
        // there.
        assertEquals("Playground was not initialized", ShadowLog.getLogsForTag("PlaygroundFactory").get(0).msg);

        await(Playground.initialize(context, "YOUR_GAME_ID", true, "EUR"));

        assertNotNull(Playground.getAccountRepository());
        assertNotNull(Playground.getFriendRepository());
        assertNotNull(Playground.getGameRepository());
        assertNotNull(Playground.getTransactionRepository());
        assertNotNull(Playground.getEventMetrics());
    }

    @Test
    public void initializeRefusesBlankGuidAndSecondCall() {
        assertEquals("Invalid game guid.", awaitError(Playground.initialize(context, "  ", true)).getMessage());
        await(Playground.initialize(context, "YOUR_GAME_ID", false));
        // This call uses the same guid as the call just before it, which succeeded, so it can fail
        // only because the SDK is already set up.
        assertEquals("SDK has been initialized already.",
                awaitError(Playground.initialize(context, "YOUR_GAME_ID", false)).getMessage());
    }

    @Test
    public void unknownGameFailsAndAllowsRetry() {
        assertEquals("Initialization failed.",
                awaitError(Playground.initialize(context, "NO_SUCH_GAME", true)).getMessage());
        // A failed initialize leaves the SDK without metrics, and the next call with a known guid
        // still succeeds, so a failure does not count as initialized.
        assertNull(Playground.getEventMetrics());
        await(Playground.initialize(context, "YOUR_GAME_ID", true));
        assertNotNull(Playground.getEventMetrics());
    }

    @Test
    public void languagesAreFetchedThenCached() {
        List<Language> languages = await(Playground.getAvailableLanguages());
        assertEquals("en", languages.get(0).getCode());
        assertEquals("Username", languages.get(0).getStrUsername());
        assertEquals("Don't have an account?", languages.get(0).getMessages().get("msg_donthaveaccount"));
        assertEquals("zh-CHS", languages.get(1).getCode());

        // assertSame demands the very list object from the first call, which a second fetch and
        // parse would not give.
        assertSame(languages, await(Playground.getAvailableLanguages()));
    }
}
