// Stands in for appcompat's CascadingMenuPopup fields (package-private there).
package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class CascadingMenuPopup {
    /**
     * Appcompat creates this handler on the looper of the thread that builds the popup; the stub
     * always uses the main looper.
     */
    public final Handler mSubMenuHoverHandler = new Handler(Looper.getMainLooper());
    public final ArrayList<CascadingMenuInfo> mShowingMenus = new ArrayList<>();
}
