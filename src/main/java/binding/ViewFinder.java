/*
 * Wraps findViewById in a static call, and the private constructor keeps the class from being
 * instantiated.
 */
package binding;

import android.view.View;

/** Finds a view by id under a root view, as view binding checks a layout. */
public final class ViewFinder {

    private ViewFinder() {
    }

    /** The view under root with this id; null when there is none. */
    public static View findChild(View root, int id) {
        return root.findViewById(id);
    }
}
