// Stands in for kotlin.Pair as bundleOf takes it.
package pairs;

public class KeyValue {
    public final String key;
    public final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
