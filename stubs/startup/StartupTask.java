// Stands in for the ad SDK start that the scoring screens run once when they open: it starts nothing and shows no ads.
package startup;

import android.content.Context;

/**
 * Start-up work of a screen; kind 0 is the ad SDK start, which has nothing to do here.
 */
public final class StartupTask implements Runnable {

    public StartupTask(Context context, int kind) {
    }

    @Override
    public void run() {
    }
}
