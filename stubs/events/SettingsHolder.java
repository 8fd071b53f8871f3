// Stands in for the ad SDK's settings holder.
package events;

public final class SettingsHolder {
    public static final Settings instance = new Settings();
}
