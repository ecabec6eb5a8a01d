/*
 * Drives DemoActivity under Robolectric the way a Unity game does: it calls the activity's public
 * methods and checks the status buffer, dialogs, toasts and the UnityPlayer log lines that carry
 * callbacks back to Unity. Each test starts from controller(). launch() then waits for "Init OK",
 * while launchOffline() stops the Harness server during setup so that init fails, and starts it
 * again afterwards. Accounts and exchanges are created through Playground's repositories and
 * Harness.server(). Most effects arrive asynchronously, so the assertions wait on conditions with
 * waitFor instead of checking at once.
 */
package com.zenvalor.demogoplaysdk.eclipse;

import static com.zenvalor.playground.Harness.await;
import static com.zenvalor.playground.Harness.lastLog;
import static com.zenvalor.playground.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvalor.demogoplaysdk.eclipse.views.LoginDialog;
import com.zenvalor.playground.Harness;
import com.zenvalor.playground.Playground;
import com.zenvalor.playground.prefs.PreferencesHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Robolectric simulates the activity, dialogs, toasts and android.util.Log, and ShadowLog records
 * every log line by tag for the getLogsForTag and lastLog checks.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {

    /**
     * Set by launch, launchOffline or a test, and read by status() and the waitFor lambdas, so it
     * must be assigned before any of those run.
     */
    private DemoActivity activity;

    /** Builds the activity from the manifest's launcher intent; not yet created. */
    private static ActivityController<DemoActivity> controller() throws Exception {
        Harness.resetSdk();
        // Resolving the manifest's launcher intent also checks that DemoActivity is declared as
        // this package's launcher; with no launcher the package manager returns null here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zenvalor.demogoplaysdk.eclipse");
        return Robolectric.buildActivity(DemoActivity.class, launch);
    }

    private DemoActivity launch() throws Exception {
        // setup() runs the lifecycle from create to visible, which is where init starts; waiting
        // for "Init OK" lets the next call see an initialized SDK.
        activity = controller().setup().get();
        waitFor(() -> status().contains("Init OK"));
        return activity;
    }

    /** Launches while the server cannot be reached, so init fails; the server is back after. */
    private DemoActivity launchOffline() throws Exception {
        ActivityController<DemoActivity> controller = controller();
        // The server is stopped after the controller is built but before setup, so the init
        // started at create time cannot connect.
        Harness.server().stop();
        try {
            activity = controller.setup().get();
            waitFor(() -> status().contains("Init failed"));
        } finally {
            // Restarting in finally keeps the server up for later tests even if the wait times
            // out; the activity keeps its failed init.
            Harness.server().start();
        }
        return activity;
    }

    private String status() {
        return Harness.status(activity);
    }

    /**
     * Returns the payload of the last UnityPlayer line for this callback, with the "/Root/Sdk
     * <method> " prefix removed, or null when none was sent; an onNo3rdExiterProvide call with an
     * empty payload gives "".
     */
    private static String unity(String method) {
        return lastLog("UnityPlayer", "/Root/Sdk " + method + " ");
    }

    /**
     * getLatestDialog is the most recently shown dialog, so the wait passes only once the
     * LoginDialog has replaced the ProgressDialog shown first.
     */
    private LoginDialog openDialog() throws Exception {
        launch()._login("");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        return (LoginDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The cast to T is unchecked; a wrong view type fails with ClassCastException where the caller
     * assigns the result.
     */
    private static <T extends View> T view(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) view(dialog, id)).setText(text);
    }

    /**
     * Registers through the repository, bypassing the dialog; per AccountTest this also stores the
     * new session, so the SDK is then logged in as this account.
     */
    private static String register(String password) {
        String name = Harness.unique("hero");
        await(Playground.getAccountRepository().register(name, password, "en"));
        return name;
    }

    @Test
    public void launchShowsTheBannerAndInitializes() throws Exception {
        launch();
        // The first banner_2 log line is written while the activity is created, before init
        // completes.
        assertEquals("showBanner DemoActivity", ShadowLog.getLogsForTag("banner_2").get(0).msg);
        assertNotNull(Playground.getTransactionRepository());
    }

    @Test
    public void unknownGameFailsInit() throws Exception {
        // get() before setup gives a constructed but not yet created activity, so mGameID can be
        // replaced by reflection before create starts init with an id the server rejects.
        ActivityController<DemoActivity> controller = controller();
        activity = controller.get();
        Field game = DemoActivity.class.getDeclaredField("mGameID");
        game.setAccessible(true);
        game.set(activity, "NO_SUCH_GAME");
        controller.setup();
        waitFor(() -> status().contains("Init failed"));
        assertTrue(status().contains("Initialization failed."));
    }

    @Test
    public void loginBeforeInitInitializesAgainAndAfterShowsTheDialog() throws Exception {
        // With init failed, _login starts init again instead of opening a dialog, so two mGameID
        // lines are logged: one from create and one from this call.
        launchOffline()._login("");
        assertEquals(2, ShadowLog.getLogsForTag("Unity").stream().filter(l -> l.msg.startsWith("mGameID:")).count());
        waitFor(() -> status().contains("Init OK"));
        // Even after the repeated init succeeds, no dialog is open, so the caller must call _login
        // a second time.
        assertNull(ShadowDialog.getLatestDialog());

        activity._login("");
        // The ProgressDialog is shown synchronously, and the LoginDialog follows once the
        // asynchronous step completes; by then the progress dialog, the first one shown, must be
        // closed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());

        // Under the default test locale the spinner preselects "en" and the texts are English; the
        // confirm field stays hidden in login mode.
        assertEquals("en", ((com.zenvalor.playground.model.Language)
                ((Spinner) view(dialog, R.id.spinner)).getSelectedItem()).getCode());
        assertEquals("Username", ((EditText) view(dialog, R.id.etUsername)).getHint().toString());
        assertEquals("Password", ((EditText) view(dialog, R.id.etPassword)).getHint().toString());
        assertEquals("Log in", ((Button) view(dialog, R.id.button)).getText().toString());
        assertEquals("Sign up", ((TextView) view(dialog, R.id.txtSwitch)).getText().toString());
        assertEquals("Don't have an account?", ((TextView) view(dialog, R.id.txtSignUpMsg)).getText().toString());
        assertEquals(View.GONE, view(dialog, R.id.etConfirm).getVisibility());
    }

    @Test
    public void theDeviceLanguageIsPreselected() throws Exception {
        Locale saved = Locale.getDefault();
        // Locale.setDefault is JVM-wide, so the old value is restored in finally to keep it from
        // leaking into later tests.
        Locale.setDefault(Locale.CHINA);
        try {
            LoginDialog dialog = openDialog();
            assertEquals("用户名", ((EditText) view(dialog, R.id.etUsername)).getHint().toString());
            assertEquals("登录", ((Button) view(dialog, R.id.button)).getText().toString());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void loginFromTheDialogReachesUnity() throws Exception {
        LoginDialog dialog = openDialog();
        String name = register("secret");
        // The session stored by register is kept to show that a successful dialog login replaces
        // it.
        String session = PreferencesHelper.getInstance().getSession();

        type(dialog, R.id.etUsername, name);
        type(dialog, R.id.etPassword, "wrong");
        view(dialog, R.id.button).performClick();
        // The server's failure message is shown as a toast, and the dialog stays open with the
        // button enabled again for a retry.
        waitFor(() -> "Wrong username or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertTrue(view(dialog, R.id.button).isEnabled());

        type(dialog, R.id.etPassword, "secret");
        view(dialog, R.id.button).performClick();
        // Success reaches Unity as an onLoginSuccess JSON payload; the dialog closes, a new
        // session is stored, a Login event is tracked, the navigation bar is hidden again and no
        // cancel is reported.
        waitFor(() -> unity("onLoginSuccess") != null);
        JSONObject login = new JSONObject(unity("onLoginSuccess"));
        assertEquals(name, login.getString("user_name"));
        assertTrue(login.getInt("uid") > 0);
        assertFalse(dialog.isShowing());
        assertFalse(session.equals(PreferencesHelper.getInstance().getSession()));
        assertEquals(name, Harness.event("Login").getString("username"));
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertFalse(status().contains("Login canceled"));
    }

    @Test
    public void signUpChecksTheFormThenRegisters() throws Exception {
        LoginDialog dialog = openDialog();
        Button button = view(dialog, R.id.button);
        TextView message = view(dialog, R.id.txtMessage);
        type(dialog, R.id.etUsername, "a!");
        // In login mode the form is not checked: an invalid name leaves the message empty and the
        // button enabled.
        assertEquals("", message.getText().toString());
        assertTrue(button.isEnabled());

        // Switching to sign up shows the confirm field, relabels the button and checks the current
        // input at once, so "a!" is rejected and the button is disabled.
        view(dialog, R.id.txtSwitch).performClick();
        assertEquals(View.VISIBLE, view(dialog, R.id.etConfirm).getVisibility());
        assertEquals("Sign up", button.getText().toString());
        assertTrue(message.getText().toString().startsWith("Username needs"));
        assertFalse(button.isEnabled());
        // A two-character name is still rejected.
        type(dialog, R.id.etUsername, "ab");
        assertTrue(message.getText().toString().startsWith("Username needs"));

        String name = Harness.unique("new.hero-");
        // A name containing '.' and '-' passes the username check, so the message moves on to the
        // password.
        type(dialog, R.id.etUsername, name);
        type(dialog, R.id.etPassword, "pw");
        assertEquals("Password needs 3 or more characters", message.getText().toString());
        type(dialog, R.id.etPassword, "pass");
        // The confirm value differs only in letter case, so the comparison is case-sensitive.
        type(dialog, R.id.etConfirm, "pasS");
        assertEquals("Passwords do not match", message.getText().toString());
        ((Spinner) view(dialog, R.id.spinner)).setSelection(1);
        waitFor(() -> "两次输入的密码不一致".equals(message.getText().toString()));
        assertFalse(button.isEnabled());
        type(dialog, R.id.etConfirm, "pass");
        assertEquals("", message.getText().toString());
        assertTrue(button.isEnabled());

        // Registration closes the dialog, records success in the status buffer and a Registration
        // Complete event, but sends no onLoginSuccess to Unity.
        button.performClick();
        waitFor(() -> !dialog.isShowing());
        assertTrue(status().contains("Register successfully with account: " + name));
        assertEquals(name, Harness.event("Registration Complete").getString("username"));
        assertNull(unity("onLoginSuccess"));

        LoginDialog again = openDialog();
        view(again, R.id.txtSwitch).performClick();
        type(again, R.id.etUsername, name);
        type(again, R.id.etPassword, "pass");
        type(again, R.id.etConfirm, "pass");
        // Registering the same name again shows the server's message as a toast and keeps the
        // dialog open.
        view(again, R.id.button).performClick();
        waitFor(() -> "Username is already taken.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.isShowing());
    }

    @Test
    public void leavingTheDialogReportsLoginCanceled() throws Exception {
        LoginDialog dialog = openDialog();
        // Leaving the dialog is reported only in the status buffer as "Login canceled".
        dialog.onBackPressed();
        waitFor(() -> status().contains("Login canceled"));
    }

    @Test
    public void languagesFailingBeforeTheDialogAreReported() throws Exception {
        launch();
        // The server stops after a successful init, so only the step between the progress dialog
        // and the LoginDialog fails.
        Harness.server().stop();
        try {
            activity._login("");
            Dialog progress = ShadowDialog.getLatestDialog();
            waitFor(() -> !progress.isShowing());
        } finally {
            Harness.server().start();
        }
        // The progress dialog closes, no LoginDialog is opened and the failure is written to the
        // status buffer.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(status().contains("Failed to connect"));
    }

    @Test
    public void extDataLevelBeginAndCompleteGiveLevelComplete() throws Exception {
        // level_begin data is held until the matching completion, and "LEVEL_COMPLETED" in upper
        // case still matches; level_id is sent as level_number.
        launch()._setExtData("{\"report_value\":\"level_begin\",\"level_name\":\"Forest\",\"level_id\":3}");
        activity._setExtData("{\"report_value\":\"LEVEL_COMPLETED\"}");
        JSONObject level = Harness.event("Level Complete");
        assertEquals("Forest", level.getString("level_name"));
        assertEquals(3, level.getInt("level_number"));
    }

    @Test
    public void badExtDataIsOnlyLogged() throws Exception {
        // Each malformed input is caught, and its exception is logged under the Unity tag as the
        // assertions list: one for non-JSON text, one for a missing level_id and one for an empty
        // string. No Level Complete event is sent.
        launch()._setExtData("not json");
        activity._setExtData("{\"report_value\":\"level_begin\",\"level_name\":\"Forest\"}");
        activity._setExtData("");
        String logs = ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
        assertTrue(logs.contains("\njava.lang.NullPointerException"));
        assertTrue(logs.contains("\norg.json.JSONException: No value for level_id"));
        assertTrue(logs.contains("\norg.json.JSONException: No value for report_value"));
        assertNull(Harness.event("Level Complete"));
    }

    @Test
    public void payFulfilsEachUnfulfilledExchange() throws Exception {
        // Before a successful init, _pay only writes "Repo is null !" to the status buffer.
        launchOffline()._pay("");
        assertTrue(status().contains("Repo is null !"));
        // As in the earlier test, _login on a failed init only starts init again.
        activity._login("");
        waitFor(() -> status().contains("Init OK"));
        String name = register("secret");
        // Two unfulfilled exchanges for the logged-in account, with different categories and
        // types.
        String gems = Harness.server().addExchange(name, "Package", "gem_pack", 9.5, 2, "gems");
        String coins = Harness.server().addExchange(name, "CreditType", "coin_pack", 1, 100, "coins");
        activity._pay("");
        // One onPaySuccess line arrives per exchange; the payloads are keyed by order_id, so the
        // check does not depend on their order.
        waitFor(() -> ShadowLog.getLogsForTag("UnityPlayer").size() == 2);
        Map<String, JSONObject> paid = new HashMap<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            JSONObject pay = new JSONObject(item.msg.replace("/Root/Sdk onPaySuccess ", ""));
            paid.put(pay.getString("order_id"), pay);
        }
        assertEquals(new HashSet<>(Arrays.asList(gems, coins)), paid.keySet());
        assertEquals("ok", paid.get(gems).getString("error"));
        assertEquals("gem_pack", paid.get(gems).getString("recharge_id"));
        assertEquals(100, paid.get(coins).getInt("quantity"));
        // After _pay, the account has no unfulfilled exchanges left.
        assertTrue(await(Playground.getTransactionRepository().getUnfulfilledExchanges("")).getExchanges().isEmpty());

        Harness.server().stop();
        try {
            // With the server stopped, FulfillExchange reports onPayFail with error "fail".
            activity.FulfillExchange(gems);
            waitFor(() -> unity("onPayFail") != null);
        } finally {
            Harness.server().start();
        }
        assertEquals("fail", new JSONObject(unity("onPayFail")).getString("error"));
    }

    @Test
    public void exitTellsUnityThereIsNoExiter() throws Exception {
        // With no exiter, _exit sends onNo3rdExiterProvide with an empty payload.
        launch()._exit();
        assertEquals("", unity("onNo3rdExiterProvide"));
    }

    @Test
    public void releaseResourceKillsTheProcess() throws Exception {
        // ShadowProcess records the kill instead of ending the test JVM.
        launch().releaseResource();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void logoutIsLogged() throws Exception {
        launch().logout("now");
        // logout logs its argument after a "logout:" prefix.
        assertEquals("now", lastLog("Unity", "logout:"));
    }

    @Test
    public void manifestMetaDataIsReadOrEmpty() throws Exception {
        launch();
        // A missing key gives "" rather than null, both before and after the meta-data Bundle is
        // injected.
        assertEquals("", activity.getMainifestMetaData("unity.build-id"));
        Bundle metaData = new Bundle();
        metaData.putString("unity.build-id", "b-42");
        // The Bundle is set on the shadow package manager's package info, which the activity's
        // next lookup reads.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        assertEquals("b-42", activity.getMainifestMetaData("unity.build-id"));
        assertEquals("", activity.getMainifestMetaData("unity.other"));
    }

    @Test
    public void hideNavigationBarSetsImmersiveFullScreen() throws Exception {
        launch().hideNavigationBar();
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        int expected = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // assertEquals rather than a mask check, so the visibility must hold exactly these six
        // flags and no others.
        assertEquals(expected, flags);
    }
}
