// Stands in for androidx.core's OnApplyWindowInsetsListener as the library code names it.
package views;

import android.view.View;

public interface InsetsListener {
    WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets);
}
