/*
 * Checks that a plain launch of HostActivity builds its fragment container and a toolbar menu
 * whose item Menu.FIRST + i is titled SCREEN_NAMES[i] for every screen.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import androidx.appcompat.widget.Toolbar;
import com.telmerex.www.picklefree.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {

    /** The launcher activity starts with its container and a menu entry for each screen. */
    @Test
    public void startsWithContainerAndScreenMenu() {
        // Started with no screen extra; the idle runs anything the start posted before the menu is
        // read.
        HostActivity activity = Robolectric.setupActivity(HostActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.container));
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < HostActivity.SCREEN_NAMES.length; i++) {
            assertEquals(HostActivity.SCREEN_NAMES[i], menu.findItem(Menu.FIRST + i).getTitle().toString());
        }
    }
}
