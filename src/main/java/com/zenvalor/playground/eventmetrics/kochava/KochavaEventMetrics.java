/*
 * Reports game analytics events: each reporting method builds a map of the constructor's identity
 * fields, the stored username and event-specific values, and passes it with an event name to
 * MetricsUtils.sendEvent on the tracker built once in the constructor. State between calls lives
 * in PreferencesHelper, not in this object: the start methods and login or registration record
 * values there, and the matching completion methods read them and then reset the level and timing
 * values. A start call must therefore precede its completion call for the event to carry the right
 * values. trackEnterScreen only stores a screen name for a later trackPauseGame.
 */
package com.zenvalor.playground.eventmetrics.kochava;

import android.content.Context;

import com.a.a.a.b;
import com.zenvalor.playground.SdkConfig;
import com.zenvalor.playground.eventmetrics.EventMetrics;
import com.zenvalor.playground.model.Exchange;
import com.zenvalor.playground.prefs.PreferencesHelper;
import com.zenvalor.playground.utils.DebugLog;
import com.zenvalor.playground.utils.MetricsUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class KochavaEventMetrics implements EventMetrics {
	/**
	 * Log tag used with DebugLog, taken from the simple class name.
	 */
	private static final String TAG = KochavaEventMetrics.class.getSimpleName();

	/**
	 * Fixed for the object's life and copied into every event payload under game_id, apid, apname
	 * and version.
	 */
	private final String          apid;
	private final String          apName;
	private final String          gameId;
	private final String          version;
	/**
	 * Obtained from PreferencesHelper.getInstance(); every track method reads or writes it, so it
	 * carries username, screen, level and start times from one call to the next.
	 */
	private final PreferencesHelper preferences;
	/**
	 * Every event goes through this one instance, created in the constructor.
	 */
	private final b tracker;

	/**
	 * The start map combines the app id and currency arguments with a boolean request_attribution
	 * flag, which is why it is typed Map of Object; the tracker is created first and the static
	 * b.a call with SdkConfig.ENABLED follows.
	 */
	public KochavaEventMetrics(Context context,
	                           String gameId,
	                           String kochavaAppId,
	                           String apid,
	                           String apName,
	                           String currency,
	                           String version) {
		this.gameId = gameId;
		this.apid = apid;
		this.apName = apName;
		this.version = version;
		preferences = PreferencesHelper.getInstance();

		HashMap<String, Object> startInfo = new HashMap<>();
		startInfo.put("kochava_app_id",      kochavaAppId);
		startInfo.put("currency",            currency);
		startInfo.put("request_attribution", true);

		tracker = new b(context, startInfo);
		b.a(SdkConfig.ENABLED);
		DebugLog.log(TAG, "EventMetrics Initialization");
	}

	@Override
	public void trackAchievementCompletes(final String achievementName, final String achievementReward) {
		Map<String, Object> data = new HashMap<>();
		data.put("game_id",            gameId);
		data.put("apid",               apid);
		data.put("apname",             apName);
		data.put("version",            version);
		data.put("username",           preferences.getUsername());
		data.put("achievement_name",   achievementName);
		data.put("achievement_reward", achievementReward);

		MetricsUtils.sendEvent(tracker, "Achievement Complete", data);
		DebugLog.log(TAG, "Achievement Complete");
	}

	@Override
	public void trackEnterScreen(final String screenName) {
		// Sends nothing; the name is only stored so trackPauseGame can report it as screen_name.
		preferences.setScreenName(screenName);
	}

	@Override
	public void trackLevelCompletes() {
		Map<String, Object> data = new HashMap<>();
		data.put("game_id",      gameId);
		data.put("apid",         apid);
		data.put("apname",       apName);
		data.put("version",      version);
		data.put("username",     preferences.getUsername());
		data.put("level_name",   preferences.getLevelName());
		data.put("level_number", preferences.getLevelNumber());

		MetricsUtils.sendEvent(tracker, "Level Complete", data);
		DebugLog.log(TAG, "Level Complete");
		// Reset only after sendEvent has read the values; clearing first would send the blanks.
		preferences.setLevelName("");
		preferences.setLevelNumber(0);
	}

	@Override
	public void trackLevelStarts(final String levelName, final int levelNumber) {
		// Sends nothing; both values wait in preferences for trackLevelCompletes.
		preferences.setLevelName(levelName);
		preferences.setLevelNumber(levelNumber);
	}

	@Override
	public void trackLogin(final String username) {
		// Stored before sending so that every later event reading preferences.getUsername()
		// carries this name; this event itself uses the argument directly.
		preferences.setUsername(username);

		Map<String, Object> data = new HashMap<>();
		data.put("game_id",  gameId);
		data.put("apid",     apid);
		data.put("apname",   apName);
		data.put("version",  version);
		data.put("username", username);

		MetricsUtils.sendEvent(tracker, "Login", data);
		DebugLog.log(TAG, "Login");
	}

	@Override
	public void trackPauseGame() {
		Map<String, Object> data = new HashMap<>();
		data.put("game_id",     gameId);
		data.put("apid",        apid);
		data.put("apname",      apName);
		data.put("version",     version);
		data.put("username",    preferences.getUsername());
		data.put("screen_name", preferences.getScreenName());

		MetricsUtils.sendEvent(tracker, "Pause Game", data);
		DebugLog.log(TAG, "Pause Game");
	}

	@Override
	public void trackPurchase(Exchange exchange) {
		Map<String, Object> data = new HashMap<>();
		data.put("game_id",                    gameId);
		data.put("apid",                       apid);
		data.put("apname",                     apName);
		data.put("version",                    version);
		data.put("username",                   preferences.getUsername());
		data.put("transaction_id",             exchange.getTransactionId());
		data.put("exchange_option_type",       exchange.getExchangeOptionType());
		data.put("exchange_option_identifier", exchange.getExchangeOptionIdentifier());
		data.put("goplay_token_value",         exchange.getGoPlayTokenValue());
		data.put("quantity",                   exchange.getQuantity());
		data.put("is_free",                    exchange.isFree());
		data.put("game_segregation_category",  exchange.getSegregation());

		MetricsUtils.sendEvent(tracker, "Purchase", data);
		DebugLog.log(TAG, "Purchase");
	}

	@Override
	public void trackRegistrationCompletes(final String username, final String countryCode) {
		// Like trackLogin, saves the username first so later events carry it, then reports it with
		// the country code.
		preferences.setUsername(username);

		Map<String, Object> data = new HashMap<>();
		data.put("game_id",      gameId);
		data.put("apid",         apid);
		data.put("apname",       apName);
		data.put("version",      version);
		data.put("username",     username);
		data.put("country_code", countryCode);

		MetricsUtils.sendEvent(tracker, "Registration Complete", data);
		DebugLog.log(TAG, "Registration Complete");
	}

	@Override
	public void trackSessionEnds() {
		Map<String, Object> data = new HashMap<>();
		data.put("game_id",    gameId);
		data.put("apid",       apid);
		data.put("apname",     apName);
		data.put("version",    version);
		data.put("username",   preferences.getUsername());
		// Duration between the stored session start and now, both epoch milliseconds; a start of
		// 1,000,000 and a current time of 1,180,000 are 180,000 ms apart, and formatDuration
		// decides how that is written.
		data.put("mins_played", MetricsUtils.formatDuration(preferences.getSessionStartsTime(), new Date().getTime()));

		MetricsUtils.sendEvent(tracker, "Time Played", data);
		DebugLog.log(TAG, "Time Played");
		// Cleared after sending, so the next session needs a fresh trackSessionStarts before its
		// end is measured.
		preferences.setSessionStartsTime(0L);
	}

	@Override
	public void trackSessionStarts() {
		// Epoch milliseconds from Date.getTime(), the same clock trackSessionEnds uses for its end
		// time.
		preferences.setSessionStartsTime(new Date().getTime());
	}

	@Override
	public void trackTutorialCompletes() {
		Map<String, Object> data = new HashMap<>();
		data.put("game_id",      gameId);
		data.put("apid",         apid);
		data.put("apname",       apName);
		data.put("version",      version);
		data.put("username",     preferences.getUsername());
		// Measured like mins_played but from the start time saved by trackTutorialStarts.
		data.put("mins_duration", MetricsUtils.formatDuration(preferences.getTutorialStartsTime(), new Date().getTime()));

		MetricsUtils.sendEvent(tracker, "Tutorial Complete", data);
		DebugLog.log(TAG, "Tutorial Complete");
		preferences.setTutorialStartsTime(0L);
	}

	@Override
	public void trackTutorialStarts() {
		// Sends nothing; the time waits in preferences until trackTutorialCompletes.
		preferences.setTutorialStartsTime(new Date().getTime());
	}
}
