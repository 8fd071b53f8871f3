// Stands in for the ad SDK's interstitial ad; no ad is ever loaded or shown here.
package internal;

import ads.AdConfig;
import ads.AdListener;
import app.util.TypedHolder;
import config.ConfigValue;

/** States: 1 not loaded, 2 mediating, 3 loaded, 4 showing. */
public class InterstitialAd {
    public static final TypedHolder backoff = new TypedHolder(17);

    public final AdLoader loader;
    public final ConfigValue setting;
    public final AdListener listener;
    public final AdConfig.Placement placement;
    public Object activeCallback;
    public Object mediator;
    public int state = 1;

    public InterstitialAd(AdLoader loader, ConfigValue setting, AdListener listener, AdConfig.Placement placement) {
        this.loader = loader;
        this.setting = setting;
        this.listener = listener;
        this.placement = placement;
    }

    public synchronized boolean isShowing() {
        return state == 4;
    }

    public synchronized void setState(int state) {
        this.state = state;
    }

    /** Ends the showing of the callback's ad; false when that callback is not the one showing. */
    public synchronized boolean finishShowing(TypedHolder callback) {
        if (callback != activeCallback || state != 4) {
            return false;
        }
        activeCallback = null;
        state = 1;
        return true;
    }
}
