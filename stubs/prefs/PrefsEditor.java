// Stands in for the ad SDK's preferences editor.
package prefs;

import android.content.SharedPreferences;

public class PrefsEditor {
    final SharedPreferences.Editor editor;

    public PrefsEditor(Prefs prefs) {
        editor = prefs.preferences.edit();
    }

    public void remove(String key) {
        editor.remove(key);
    }
}
