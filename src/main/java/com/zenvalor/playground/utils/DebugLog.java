/*
 * Writes info-level log lines only while SdkConfig.ENABLED is true; otherwise each call does
 * nothing.
 */
package com.zenvalor.playground.utils;

import android.util.Log;

import com.zenvalor.playground.SdkConfig;

public class DebugLog {

    public static void log(String tag, String message) {
        if (SdkConfig.ENABLED) {
            Log.i(tag, message);
        }
    }
}
