// Stands in for the ad SDK's event tracker: nothing is reported.
package internal;

import android.util.Log;

public final class AdTracker {
    public static void report(int aid, int event) {
        Log.d("AdSdk", "event " + event + " for " + aid);
    }
}
