// Stands in for the ad SDK's visit record message.
package records;

public class VisitRecord {
    public static final VisitRecord DEFAULT = new VisitRecord();

    public int bits;
    public int state;
    public long startTime;
    public String label = "";
    public String detail = "";

    public VisitBuilder newBuilder() {
        return new VisitBuilder(this);
    }

    VisitRecord copy() {
        VisitRecord copy = new VisitRecord();
        copy.bits = bits;
        copy.state = state;
        copy.startTime = startTime;
        copy.label = label;
        copy.detail = detail;
        return copy;
    }
}
