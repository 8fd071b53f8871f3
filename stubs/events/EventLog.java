// Stands in for the analytics SDK's event log: a Holder of kind 10 that assembles event records.
package events;

import app.accessibility.Holder;

public final class EventLog {
    public static final Holder instance = new Holder(10);
}
