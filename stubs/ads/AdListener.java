// Stands in for the ad SDK's interstitial listener; no ads are shown here.
package ads;

public interface AdListener {
    void onAdClicked();

    void onAdClosed(boolean missedImpression);

    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();

    void onAdPresented();
}
