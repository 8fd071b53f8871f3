// Stands in for androidx.savedstate's bundle helpers.
package lists;

import android.os.Bundle;

public final class BundleUtils {
    public static void missingValue(String key) {
        throw new IllegalArgumentException("No valid saved state was found for the key '" + key + "'");
    }

    public static void put(Bundle bundle, String key, Bundle value) {
        bundle.putBundle(key, value);
    }
}
