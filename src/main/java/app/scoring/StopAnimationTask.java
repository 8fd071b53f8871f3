package app.scoring;

import android.graphics.drawable.AnimationDrawable;

import java.util.TimerTask;

/**
 * Stops an animation when a java.util.Timer fires. run executes on the timer's own thread, not the
 * main thread.
 */
public final class StopAnimationTask extends TimerTask {
    public final AnimationDrawable drawable;

    public StopAnimationTask(AnimationDrawable animationDrawable) {
        super();
        this.drawable = animationDrawable;
    }

    @Override
    public final void run() {
        this.drawable.stop();
    }
}
