// Stands in for the ad SDK's event upload trigger: no events leave the device.
package events;

public final class SyncTrigger {
    public static long lastRequest;

    public static void trigger(long delay) {
        lastRequest = System.currentTimeMillis() + delay;
    }
}
