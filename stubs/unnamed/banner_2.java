package unnamed;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad banner: it shows no ad and logs that one was asked for.
 */
public class banner_2 {

    public static void showBanner(Activity activity) {
        Log.i("banner_2", "showBanner " + activity.getClass().getSimpleName());
    }
}
