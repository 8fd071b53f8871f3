/*
 * Gives every test one way to start the app. Each launch first hands MusicService's binder to the
 * shadow application for binding, then builds the launcher activity with an optional screen extra,
 * takes it through setup and idles the main looper. open() is launch() without the controller.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import com.telmerex.www.tennis.MusicService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the device does for the app under Robolectric: it serves the bound MusicService to whoever binds it,
 * and starts the launcher activity, optionally on a named screen.
 */
public final class AppHost {
    private AppHost() {
    }

    /** Starts the launcher activity on the screen named by its class or menu title ("" for the first). */
    public static HostActivity open(String screen) {
        return launch(screen).get();
    }

    /** The same, handing back the controller that pauses and resumes the activity. */
    public static ActivityController<HostActivity> launch(String screen) {
        Application app = RuntimeEnvironment.getApplication();
        Intent service = new Intent(app, MusicService.class);
        // From here on, bindService for MusicService receives the binder of a freshly created
        // service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class, service).create().get().onBind(service));
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // An empty name adds no extra, so the activity opens on its default screen.
        if (!screen.isEmpty()) {
            intent.putExtra(HostActivity.EXTRA_SCREEN, screen);
        }
        // setup() takes the activity through create, start, post-create, resume and visible, and
        // the idle then runs whatever those steps posted.
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
