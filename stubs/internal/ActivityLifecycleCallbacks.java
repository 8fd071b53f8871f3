// Stands in for the ad SDK's activity lifecycle tracker: forgets an activity's listeners when it is destroyed.
package internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.util.TypedHolder;

import java.util.Map;

public class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final int kind;
    final TypedHolder tracker;

    public ActivityLifecycleCallbacks(int kind, TypedHolder tracker) {
        this.kind = kind;
        this.tracker = tracker;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ((Map<?, ?>) tracker.value).remove(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }
}
