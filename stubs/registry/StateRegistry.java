// Stands in for androidx.savedstate's SavedStateRegistry state (its fields are private there).
package registry;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;
import java.util.Map;

public class StateRegistry {
    public final Object lock = new Object();
    public final Map providers = new LinkedHashMap();
    public final LifecycleOwner owner;
    public boolean attached;
    public boolean restored;
    public boolean recreatorAllowed = true;
    public Bundle restoredState;

    public StateRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    public void performAttach() {
        // Only sets the flag; androidx.savedstate also rejects a second attach and starts
        // observing the owner's lifecycle.
        attached = true;
    }
}
