package app.scoring;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Stops an animation when a java.util.Timer fires. run executes on the timer's own thread, not the
 * main thread, so it hands the stop to the main thread, where the animation advances its frames.
 */
public final class StopAnimationTask extends TimerTask {
    public final AnimationDrawable drawable;

    public StopAnimationTask(AnimationDrawable animationDrawable) {
        super();
        this.drawable = animationDrawable;
    }

    @Override
    public final void run() {
        new Handler(Looper.getMainLooper()).post(this.drawable::stop);
    }
}
