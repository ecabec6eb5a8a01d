package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's host activity, which is not rebuilt here: a plain Activity.
 */
public class UnityPlayerNativeActivity extends Activity {
}
