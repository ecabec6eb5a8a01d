package com.zenvalor.playground;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenvalor.playground.utils.ServiceFactory;
import com.zenvalor.standin.BackendServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.Observable;

/** Shared test helpers: the stand-in server, a fresh SDK, and waiting on the main looper. */
public final class Harness {

    private static final Object NOTHING = new Object();
    private static BackendServer server;
    private static int counter;

    /** The stand-in server, started once; the SDK's live and sandbox settings point at it. */
    public static BackendServer server() throws Exception {
        if (server == null) {
            server = new BackendServer().start();
            System.setProperty(ServiceFactory.LIVE_URL, server.url());
            System.setProperty(ServiceFactory.SANDBOX_URL, server.url());
        }
        return server;
    }

    /** Drops the SDK singleton, as a new process would start without it. */
    public static void resetSdk() throws Exception {
        server();
        Field instance = PlaygroundFactory.class.getDeclaredField("mINSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static void initSdk() throws Exception {
        resetSdk();
        await(Playground.initialize(RuntimeEnvironment.getApplication(), "YOUR_GAME_ID", true));
    }

    public static String unique(String prefix) {
        return prefix + System.nanoTime() % 100000 + "_" + counter++;
    }

    /** The first item, delivered while the main looper is idled. */
    @SuppressWarnings("unchecked")
    public static <T> T await(Observable<T> observable) {
        Object outcome = outcome(observable);
        if (outcome instanceof Throwable) {
            throw new AssertionError("Observable failed", (Throwable) outcome);
        }
        return (T) outcome;
    }

    public static Throwable awaitError(Observable<?> observable) {
        Object outcome = outcome(observable);
        assertTrue("expected an error, got " + outcome, outcome instanceof Throwable);
        return (Throwable) outcome;
    }

    private static Object outcome(Observable<?> observable) {
        AtomicReference<Object> box = new AtomicReference<>();
        observable.first().subscribe(v -> box.compareAndSet(null, v == null ? NOTHING : v),
                e -> box.compareAndSet(null, e));
        waitFor(() -> box.get() != null);
        return box.get() == NOTHING ? null : box.get();
    }

    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The last message logged under the tag that starts with the prefix, less the prefix; or null. */
    public static String lastLog(String tag, String prefix) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                found = item.msg.substring(prefix.length());
            }
        }
        return found;
    }

    /** DemoActivity's status buffer, where it keeps its messages in live mode. */
    public static String status(Object activity) {
        try {
            Field log = activity.getClass().getDeclaredField("mLog");
            log.setAccessible(true);
            Object buffer = log.get(activity);
            return buffer == null ? "" : buffer.toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The data of the last event of that name that reached the tracker stand-in. */
    public static JSONObject event(String name) throws Exception {
        String json = lastLog("EventTracker", name + " ");
        return json == null ? null : new JSONObject(json);
    }
}
