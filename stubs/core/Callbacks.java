// Stands in for the ad SDK's loader callbacks.
package core;

public interface Callbacks {
    Object createLoader();

    void dispose();

    void recycle();

    void finishAid();
}
