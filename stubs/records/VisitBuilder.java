// Stands in for the ad SDK's visit record builder.
package records;

import messages.MessageBuilder;

public class VisitBuilder extends MessageBuilder {
    VisitBuilder(VisitRecord record) {
        super(record);
    }

    @Override
    protected Object copyOf(Object message) {
        return ((VisitRecord) message).copy();
    }

    public void setState(int state) {
        ensureMutable();
        VisitRecord record = (VisitRecord) message;
        record.bits |= 1;
        record.state = state;
    }
}
