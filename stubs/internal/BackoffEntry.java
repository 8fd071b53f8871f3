// Stands in for the ad SDK's backoff entry.
package internal;

public class BackoffEntry {
    public long timestamp;
    public long delay;
}
