// Stands in for the ad SDK's activity listener; no ads are shown here.
package ads;

public interface ActivityListener {
}
