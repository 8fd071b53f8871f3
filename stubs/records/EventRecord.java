// Stands in for the analytics SDK's event record message.
package records;

import java.util.ArrayList;
import java.util.List;

public class EventRecord {
    public static final EventRecord DEFAULT = new EventRecord();

    public int bits;
    public boolean marked;
    public String name = "";
    public int type;
    public long elapsed;
    public long time;
    public String detail = "";
    public String extra = "";

    public EventBuilder newBuilder() {
        return new EventBuilder(this);
    }

    public List<EventRecord> newList() {
        return new ArrayList<>();
    }

    EventRecord copy() {
        EventRecord copy = new EventRecord();
        copy.bits = bits;
        copy.marked = marked;
        copy.name = name;
        copy.type = type;
        copy.elapsed = elapsed;
        copy.time = time;
        copy.detail = detail;
        copy.extra = extra;
        return copy;
    }
}
