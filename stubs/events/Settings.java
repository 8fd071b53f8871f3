// Stands in for the ad SDK's settings.
package events;

public class Settings {
}
