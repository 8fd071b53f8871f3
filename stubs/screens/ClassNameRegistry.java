// Stands in for androidx.savedstate's Recreator.SavedStateProvider: the classes to run again on recreation.
package screens;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import app.accessibility.Holder;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class ClassNameRegistry implements SavedStateRegistry.SavedStateProvider {
    /**
     * Public here; androidx keeps this set private and fills it through add().
     */
    public final LinkedHashSet<String> classNames = new LinkedHashSet<>();

    public ClassNameRegistry(Holder registry) {
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("classes_to_restore", new ArrayList<>(classNames));
        return bundle;
    }
}
