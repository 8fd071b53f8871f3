// Stands in for the ad SDK's signed request message.
package proto;

import i2.z_2;

import java.nio.charset.StandardCharsets;

public class SignedRequest extends z_2 {
    public int bitFields;
    public long signature;
    public int signatureVersion;
    public String body = "";

    /** The bytes that are signed. */
    public byte[] n() {
        return body.getBytes(StandardCharsets.UTF_8);
    }

    SignedRequest copy() {
        SignedRequest copy = new SignedRequest();
        copy.bitFields = bitFields;
        copy.signature = signature;
        copy.signatureVersion = signatureVersion;
        copy.body = body;
        return copy;
    }
}
