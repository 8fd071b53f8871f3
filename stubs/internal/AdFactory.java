// Stands in for the ad SDK's setting factory.
package internal;

import config.ConfigValue;

public final class AdFactory {
    public static ConfigValue createSetting(int kind, String key, String fallbackKey) {
        return new ConfigValue(kind, key, fallbackKey);
    }
}
