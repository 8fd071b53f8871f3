package binding;

import android.view.View;
import android.view.ViewGroup;

/** Finds a view by id among the children of a root view, as view binding checks a layout. */
public final class ViewFinder {

    private ViewFinder() {
    }

    /** The first child of root, at any depth, with this id; null when root has none. */
    public static View findChild(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
