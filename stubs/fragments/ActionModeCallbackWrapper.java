// Stands in for appcompat's SupportActionModeWrapper.CallbackWrapper (its fields are package-private there).
package fragments;

import android.content.Context;
import android.view.ActionMode;

import androidx.appcompat.view.SupportActionModeWrapper;
import androidx.collection.SimpleArrayMap;

/** Wraps a framework action-mode callback for support action modes. */
public class ActionModeCallbackWrapper {
    public final ActionMode.Callback callback;
    public final Context context;
    public final SimpleArrayMap menus = new SimpleArrayMap();

    public ActionModeCallbackWrapper(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Builds a new wrapper on every call, unlike appcompat's CallbackWrapper, which keeps its
     * wrappers in a list and returns the one already made for the same mode.
     */
    public SupportActionModeWrapper getActionModeWrapper(androidx.appcompat.view.ActionMode mode) {
        return new SupportActionModeWrapper(context, mode);
    }
}
