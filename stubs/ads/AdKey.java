// Stands in for the ad SDK's placement key.
package ads;

public class AdKey {
}
