// Stands in for the ad SDK's configuration setting.
package config;

public class ConfigValue {
    public final int kind;
    public final String key;
    public final String fallbackKey;

    public ConfigValue(int kind, String key, String fallbackKey) {
        this.kind = kind;
        this.key = key;
        this.fallbackKey = fallbackKey;
    }
}
