// Stands in for androidx.savedstate's SavedStateRegistry state (its fields are private there).
package registry;

import android.os.Bundle;

import androidx.lifecycle.t_2;

import java.util.LinkedHashMap;
import java.util.Map;

public class StateRegistry {
    public final Object lock = new Object();
    public final Map providers = new LinkedHashMap();
    public final t_2 owner;
    public boolean attached;
    public boolean restored;
    public boolean recreatorAllowed = true;
    public Bundle restoredState;

    public StateRegistry(t_2 owner) {
        this.owner = owner;
    }

    public void performAttach() {
        attached = true;
    }
}
