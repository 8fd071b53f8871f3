// Stands in for the ad SDK's interstitial configuration.
package ads;

public class AdConfig {
    public final Options options = new Options();
    public final Placement placement = new Placement();

    /** The app's listener. */
    public static class Options {
        public AdListener listener;
    }

    /** Where the ad shows. */
    public static class Placement {
        public final AdKey key = new AdKey();
    }
}
