// Stands in for the ad SDK's map of visit records by key.
package events;

import java.util.HashMap;

public class VisitMap extends HashMap<String, Object> {
}
