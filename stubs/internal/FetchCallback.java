// Stands in for the ad SDK's fetch callback.
package internal;

public interface FetchCallback {
}
