/*
 * Opens every screen in HostActivity.SCREENS by its simple class name. It checks that the
 * container holds a fragment of that class with an expected view, and that a launch with no name
 * shows the first screen.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;
import com.telmerex.www.picklefree.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** A view of each screen, in the order of HostActivity.SCREENS. */
    private static final int[] FIRST_VIEWS = {R.id.last_op, R.id.last_op, R.id.spn_spendataselect,
            R.id.match_id_codetxt, R.id.spn_comp, R.id.txt_date_appoint, R.id.rvMusic, R.id.btn_new_game,
            R.id.btn_upload, R.id.btn_upload};

    /** Every screen opens by name from the start, shows its views, and the first one opens by default. */
    @Test
    public void eachScreenOpensByName() {
        assertEquals(HostActivity.SCREENS[0], screenOf(AppHost.open("")).getClass());
        for (int i = 0; i < HostActivity.SCREENS.length; i++) {
            Fragment screen = screenOf(AppHost.open(HostActivity.SCREENS[i].getSimpleName()));
            assertEquals(HostActivity.SCREENS[i], screen.getClass());
            // requireView throws if the fragment has no view, which also fails the test; the
            // screen's menu title is the failure message.
            assertNotNull(HostActivity.SCREEN_NAMES[i], screen.requireView().findViewById(FIRST_VIEWS[i]));
        }
    }

    private static Fragment screenOf(HostActivity activity) {
        // The shown screen is whichever fragment sits in the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
