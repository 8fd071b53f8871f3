// Stands in for androidx.core's WindowInsetsCompat.Impl (package-private there), backed by a real WindowInsetsCompat.
package views;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public class InsetsImpl {
    public final WindowInsetsCompat insets;

    public InsetsImpl(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public boolean isConsumed() {
        return insets.isConsumed();
    }

    public Insets getInsets(int typeMask) {
        return insets.getInsets(typeMask);
    }
}
