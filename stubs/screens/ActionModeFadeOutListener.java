// Stands in for appcompat's fade-out listener of the action-mode bar (AppCompatDelegateImpl).
package screens;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import app.accessibility.Holder;

/** At the end of the fade the bar is hidden and the content is laid out again. */
public class ActionModeFadeOutListener implements ViewPropertyAnimatorListener {
    public final int kind;
    public final Holder holder;

    public ActionModeFadeOutListener(int kind, Holder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        ActionModeDelegateState delegate = (ActionModeDelegateState) holder.secondary;
        // Appcompat also empties the bar with killMode and, with no popup, re-applies insets to
        // the bar's parent; the stub skips both.
        delegate.contextView.setVisibility(View.GONE);
        if (delegate.popup != null) {
            delegate.popup.dismiss();
        }
        if (delegate.fadeAnimation != null) {
            delegate.fadeAnimation.setListener(null);
            delegate.fadeAnimation = null;
        }
        ViewCompat.requestApplyInsets(delegate.subDecor);
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
