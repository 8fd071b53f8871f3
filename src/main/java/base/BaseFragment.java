/*
 * Helpers that every screen inherits.
 */
package base;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import host.HostActivity;

/** The base of every screen: a plain androidx Fragment with the few helpers that the screens call. */
public class BaseFragment extends Fragment {

    /** The activity that hosts this screen. */
    public HostActivity getHostActivity() {
        // requireActivity throws IllegalStateException when the screen is not attached, and the
        // cast throws when the host is another activity type.
        return (HostActivity) requireActivity();
    }

    /** The screen offers an options menu. */
    public void enableOptionsMenu() {
        setHasOptionsMenu(true);
    }

    public void startIntent(Intent intent) {
        startActivity(intent);
    }
}
