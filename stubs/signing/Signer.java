// Stands in for the ad SDK's request signer: a CRC-32 of the request bytes.
package signing;

import java.util.zip.CRC32;

public class Signer {
    public final int version;

    public Signer(int version) {
        this.version = version;
    }

    public static long sign(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return crc.getValue();
    }
}
