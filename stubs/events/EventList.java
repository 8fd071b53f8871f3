// Stands in for the analytics SDK's list of event records.
package events;

import java.util.ArrayList;
import java.util.List;

public class EventList extends ArrayList<Object> {
    public EventList(List<?> records) {
        super(records);
    }
}
