// Stands in for the ad SDK's remote configuration store; nothing is fetched here.
package config;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {
    public static final ConfigStore instance = new ConfigStore();

    final Map<String, String> values = new HashMap<>();

    /** A copy of the current values. */
    public synchronized Map<String, String> current() {
        return new HashMap<>(values);
    }
}
