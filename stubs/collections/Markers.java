// Stands in for the marker of a removed slot in androidx.collection's LongSparseArray (private there).
package collections;

public final class Markers {
    public static final Object REMOVED = new Object();
}
