// Stands in for androidx.core's AccessibilityViewCommand as the library code names it: an action run on a view.
package accessibilitycompat;

import android.view.View;

public interface AccessibilityViewCommand {
    boolean g(View view);
}
