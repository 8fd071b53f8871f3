// Stands in for the install-referrer client's verbose logger.
package android.support.v4.media.session;

import android.util.Log;

public final class a_2 {
    public static void O(String message) {
        Log.v("InstallReferrerClient", message);
    }
}
