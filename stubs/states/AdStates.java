// Stands in for the ad SDK's interstitial state names.
package states;

public final class AdStates {
    static final String[] NAMES = {"NEW", "NOT_LOADED", "MEDIATING", "LOADED", "SHOWING"};

    public static String toName(int state) {
        return state >= 0 && state < NAMES.length ? NAMES[state] : String.valueOf(state);
    }
}
