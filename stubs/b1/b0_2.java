// Stands in for a fragment-library object whose l.P() refreshes it.
package b1;

public class b0_2 {
    public final Target l = new Target();

    /** Runs the refresh action, if one is set. */
    public static class Target {
        public Runnable action;

        public void P() {
            if (action != null) {
                action.run();
            }
        }
    }
}
