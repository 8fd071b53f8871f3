// Stands in for protobuf-lite's generated message base as the ad SDK uses it.
package i2;

public class z_2 {
}
