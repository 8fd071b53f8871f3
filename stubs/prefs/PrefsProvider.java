// Stands in for the ad SDK's preferences provider.
package prefs;

import android.content.Context;

public final class PrefsProvider {
    public static Prefs get(Context context) {
        return new Prefs(context.getSharedPreferences("ad_sdk", Context.MODE_PRIVATE));
    }
}
