// Stands in for the ad SDK's configuration snapshot.
package internal;

import java.util.Map;

public class ConfigSnapshot {
    public final Map<String, String> values;

    public ConfigSnapshot(Map<String, String> values) {
        this.values = values;
    }
}
