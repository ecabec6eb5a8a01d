package com.zenvalor.demogoplaysdk.eclipse;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zenvalor.demogoplaysdk.eclipse.views.LoginDialog;
import com.zenvalor.playground.utils.ServiceFactory;
import com.zenvalor.standin.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The start. Android's part is played by Robolectric, Unity's by this example: it starts the
 * stand-in server, launches DemoActivity from the manifest's launcher intent, then calls the
 * activity's public methods by name, as a Unity game does, and prints what the app logs
 * (UnityPlayer lines are what reaches UnitySendMessage).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    private DemoActivity activity;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(UnityExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        BackendServer server = new BackendServer().start();
        System.setProperty(ServiceFactory.LIVE_URL, server.url());
        System.setProperty(ServiceFactory.SANDBOX_URL, server.url());

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zenvalor.demogoplaysdk.eclipse");
        activity = Robolectric.buildActivity(DemoActivity.class, launch).setup().get();

        call("_login", "");
        if (ShadowDialog.getLatestDialog() == null) {
            // the SDK was not ready: _login only started init again; ask again once it is
            runUntil(() -> status().contains("Init OK"));
            call("_login", "");
        }
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        call("_setExtData", "{\"report_value\":\"level_begin\",\"level_name\":\"Forest\",\"level_id\":1}");
        call("_setExtData", "{\"report_value\":\"level_completed\"}");
        call("_pay", "");
        runUntil(() -> status().contains("Get"));
        call("_exit");

        System.out.println("--- DemoActivity's status buffer (kept, not logged, in live mode) ---");
        System.out.print(status());
        server.stop();
    }

    /** Calls a public method by name, as Unity does. */
    private void call(String method, String... param) throws Exception {
        System.out.println("--- Unity calls " + method + (param.length == 0 ? "()" : "('" + param[0] + "')"));
        Class<?>[] types = param.length == 0 ? new Class<?>[0] : new Class<?>[] {String.class};
        activity.getClass().getMethod(method, types).invoke(activity, (Object[]) param);
    }

    /** Lets the main looper run until the condition holds, ten seconds at most. */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private String status() {
        try {
            Field log = DemoActivity.class.getDeclaredField("mLog");
            log.setAccessible(true);
            Object buffer = log.get(activity);
            return buffer == null ? "" : buffer.toString();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
