// Stands in for the saved-state registry owner as androidx.savedstate reads it (its lifecycle's current state).
package androidx.lifecycle;

public interface t_2 {
    LifecycleState f();

    /** The owner's lifecycle state. */
    class LifecycleState {
        public Lifecycle.State c = Lifecycle.State.INITIALIZED;
    }
}
