// Stands in for the ad SDK's bottom sheet that holds an ad view.
package internal;

import android.view.ViewGroup;

public class BottomSheetHolder {
    public final ContentController controller = new ContentController();
    public final Views views;

    public BottomSheetHolder(ViewGroup container) {
        views = new Views(container);
    }

    public void clearContent() {
        views.container.removeAllViews();
    }

    /** The sheet's views. */
    public static class Views {
        public final ViewGroup container;

        Views(ViewGroup container) {
            this.container = container;
        }
    }
}
