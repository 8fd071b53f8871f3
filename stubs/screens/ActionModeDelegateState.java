// Stands in for the action-mode fields of appcompat's AppCompatDelegateImpl (not public there).
package screens;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.core.view.ViewPropertyAnimatorCompat;

public class ActionModeDelegateState {
    public final Window window;
    public final ViewGroup subDecor;
    public PopupWindow popup;
    public Runnable showPopupRunnable;
    public View contextView;
    public ViewPropertyAnimatorCompat fadeAnimation;
    public Object actionMode;
    public Runnable backCallback;

    public ActionModeDelegateState(Window window, ViewGroup subDecor) {
        this.window = window;
        this.subDecor = subDecor;
    }

    /** Runs the back-press hook after the action mode changed. */
    public void refreshBackCallback() {
        if (backCallback != null) {
            backCallback.run();
        }
    }
}
