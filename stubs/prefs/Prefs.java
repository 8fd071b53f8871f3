// Stands in for the ad SDK's preferences.
package prefs;

import android.content.SharedPreferences;

public class Prefs {
    final SharedPreferences preferences;

    Prefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public long getLong(String key, long fallback) {
        return preferences.getLong(key, fallback);
    }
}
