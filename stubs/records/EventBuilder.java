// Stands in for the analytics SDK's event record builder.
package records;

import messages.MessageBuilder;

public class EventBuilder extends MessageBuilder {
    EventBuilder(EventRecord record) {
        super(record);
    }

    @Override
    protected Object copyOf(Object message) {
        return ((EventRecord) message).copy();
    }
}
