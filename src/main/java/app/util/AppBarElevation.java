/*
 * Gives an AppBarLayout an elevation state animator: it drops to zero while liftable and not
 * lifted, rises to the given elevation when enabled otherwise, and sits at zero instantly when
 * disabled.
 */
package app.util;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;

import com.telmerex.www.picklefree.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarElevation {
    public static final int[] STATE_LIST_ANIMATOR_ATTR = new int[]{android.R.attr.stateListAnimator};

    public static void applyElevationAnimator(AppBarLayout view, float elevation) {
        int animDuration = view.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
        StateListAnimator stateListAnimator = new StateListAnimator();
        // The negated attribute means the lifted state must be absent. States are matched in the
        // order added, so this entry must precede the enabled-only entry, which would match too.
        int[] ints = new int[]{android.R.attr.state_enabled, R.attr.state_liftable, -R.attr.state_lifted};
        stateListAnimator.addState(ints, ObjectAnimator.ofFloat(view, "elevation", new float[]{0.0f}).setDuration(animDuration));

        stateListAnimator.addState(new int[]{android.R.attr.state_enabled},
                ObjectAnimator.ofFloat(view, "elevation", new float[]{elevation}).setDuration(animDuration));
        stateListAnimator.addState(new int[0],
                ObjectAnimator.ofFloat(view, "elevation", new float[]{0.0f}).setDuration(0L));
        view.setStateListAnimator(stateListAnimator);
    }
}
