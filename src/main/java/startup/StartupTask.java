// Stands in for the ad SDK start that the scoring screens run once when they open: it starts nothing and shows no ads.
package startup;

import android.content.Context;

/**
 * Start-up work of a screen; kind 0 is the ad SDK start, which has nothing to do here.
 */
public final class StartupTask implements Runnable {

    public final Context context;
    public final int kind;
    public volatile boolean done;

    public StartupTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        // No ad service: the task only records that it ran.
        done = true;
    }
}
