/*
 * Hosts every screen of the app in one container and switches between them from the options menu.
 * SCREEN_NAMES and SCREENS are parallel arrays: one index gives a screen's title, its menu item
 * and its fragment class, so both must keep the same length and order. onCreate chooses the
 * starting index from the intent extra; showScreen swaps the fragment in and sets the title;
 * onOptionsItemSelected maps a menu id back to the index.
 */
package host;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import app.appointments.AppointmentFragment;
import app.scoring.GameFragment;
import app.scoring.MatchFragment2;
import app.scoring.MatchScoreFragment;
import app.scoring.StatsFragment;
import com.telmerex.www.picklefree.R;
import com.telmerex.www.tennis.ui.MatchFragment;
import com.telmerex.www.tennis.ui.cpFragment;
import com.telmerex.www.tennis.ui.home.HomeFragment;
import com.telmerex.www.tennis.ui.slideshow.SlideshowFragment;
import q2.RadioFragment;

/**
 * The one activity of the app: a toolbar whose menu offers every screen, and a container that shows the
 * chosen one. It opens the first screen, or the one named by the intent extra {@link #EXTRA_SCREEN}.
 */
public class HostActivity extends AppCompatActivity {
    public static final String EXTRA_SCREEN = "screen";

    /** Every screen, in menu order; the first one opens at the start. */
    public static final String[] SCREEN_NAMES = {"Scoring", "Match score", "Stats", "Match stats", "Competitions",
            "Appointment", "Radio", "Games", "Matches", "Match upload"};
    public static final Class<?>[] SCREENS = {HomeFragment.class, MatchScoreFragment.class, StatsFragment.class,
            SlideshowFragment.class, cpFragment.class, AppointmentFragment.class, RadioFragment.class,
            GameFragment.class, MatchFragment.class, MatchFragment2.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        setSupportActionBar(findViewById(R.id.toolbar));
        // This runs only on a first start; after recreation the fragment manager restores the
        // shown fragment itself, and replacing it again would reset that screen.
        if (savedInstanceState == null && SCREENS.length > 0) {
            String name = getIntent().getStringExtra(EXTRA_SCREEN);
            int index = 0;
            // The extra may name either the class or the menu title, so "RadioFragment" and
            // "Radio" both give 6. A missing or unknown name leaves 0, the scoring screen, and if
            // several entries match, the last one wins.
            for (int i = 0; i < SCREENS.length; i++) {
                if (SCREENS[i].getSimpleName().equals(name) || SCREEN_NAMES[i].equals(name)) {
                    index = i;
                }
            }
            showScreen(index);
        }
    }

    /** Shows screen number {@code index} of {@link #SCREENS} in the container. */
    @SuppressWarnings("unchecked")
    public void showScreen(int index) {
        // replace removes whatever fragment the container held, so only one screen is shown at a
        // time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, (Class<? extends Fragment>) SCREENS[index], null)
                .commitNow();
        setTitle(SCREEN_NAMES[index]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < SCREEN_NAMES.length; i++) {
            // Menu ids are Menu.FIRST plus the screen index, which onOptionsItemSelected subtracts
            // again.
            menu.add(Menu.NONE, Menu.FIRST + i, Menu.NONE, SCREEN_NAMES[i]);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int index = item.getItemId() - Menu.FIRST;
        if (index >= 0 && index < SCREENS.length) {
            showScreen(index);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
