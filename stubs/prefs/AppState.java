// Stands in for the ad SDK's app state.
package prefs;

import android.content.Context;

public class AppState {
    public static AppState current;

    public final Context context;
    public int status;

    public AppState(Context context) {
        this.context = context;
    }

    public static void commit(PrefsEditor editor) {
        editor.editor.apply();
    }
}
