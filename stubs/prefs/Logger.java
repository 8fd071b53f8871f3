// Stands in for the ad SDK's logger.
package prefs;

import android.util.Log;

public final class Logger {
    public static void logException(String where, Exception e) {
        Log.w("AdSdk", where, e);
    }

    public static void log(String message) {
        Log.i("AdSdk", message);
    }
}
