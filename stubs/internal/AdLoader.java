// Stands in for the ad SDK's ad loader; no ads are loaded here.
package internal;

import ads.AdConfig;

public class AdLoader {
    public final AdConfig.Options options;

    public AdLoader(AdConfig.Options options) {
        this.options = options;
    }
}
