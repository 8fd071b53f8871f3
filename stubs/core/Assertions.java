// Stands in for the ad SDK's assertions: a failed one is logged.
package core;

import android.util.Log;

public final class Assertions {
    public static void check(String message, boolean condition) {
        if (!condition) {
            fail(message);
        }
    }

    public static void fail(String message) {
        Log.e("AdSdk", message);
    }
}
