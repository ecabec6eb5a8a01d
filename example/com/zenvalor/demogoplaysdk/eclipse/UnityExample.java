package com.zenvalor.demogoplaysdk.eclipse;

import static com.zenvalor.playground.Harness.status;
import static com.zenvalor.playground.Harness.waitFor;

import android.content.Intent;

import com.zenvalor.demogoplaysdk.eclipse.views.LoginDialog;
import com.zenvalor.playground.Harness;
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

/**
 * The start. Android's part is played by Robolectric, Unity's by this example: it starts the
 * stand-in server (through the tests' Harness, which points the SDK's settings at it), launches
 * DemoActivity from the manifest's launcher intent, then calls the activity's public methods by
 * name, as a Unity game does, and prints what the app logs (UnityPlayer lines are what reaches
 * UnitySendMessage).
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
        BackendServer server = Harness.server();

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zenvalor.demogoplaysdk.eclipse");
        activity = Robolectric.buildActivity(DemoActivity.class, launch).setup().get();

        call("_login", "");
        if (ShadowDialog.getLatestDialog() == null) {
            // the SDK was not ready: _login only started init again; ask again once it is
            waitFor(() -> status(activity).contains("Init OK"));
            call("_login", "");
        }
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        call("_setExtData", "{\"report_value\":\"level_begin\",\"level_name\":\"Forest\",\"level_id\":1}");
        call("_setExtData", "{\"report_value\":\"level_completed\"}");
        call("_pay", "");
        waitFor(() -> status(activity).contains("Get"));
        call("_exit");

        System.out.println("--- DemoActivity's status buffer (kept, not logged, in live mode) ---");
        System.out.print(status(activity));
        server.stop();
    }

    /** Calls a public method by name, as Unity does. */
    private void call(String method, String... param) throws Exception {
        System.out.println("--- Unity calls " + method + (param.length == 0 ? "()" : "('" + param[0] + "')"));
        Class<?>[] types = param.length == 0 ? new Class<?>[0] : new Class<?>[] {String.class};
        activity.getClass().getMethod(method, types).invoke(activity, (Object[]) param);
    }
}
