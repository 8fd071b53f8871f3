// Stands in for the ad SDK's signed request builder: f() builds, d() makes the message writable again.
package proto;

import i2.z_2;

public class SignedRequestBuilder {
    public z_2 b = new SignedRequest();
    boolean built;

    public z_2 f() {
        built = true;
        return b;
    }

    public void d() {
        if (built) {
            b = ((SignedRequest) b).copy();
            built = false;
        }
    }
}
