// Stands in for the ad SDK's LRU map: the least recently used entry goes once maxSize is passed (0: no limit).
package internal;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache extends LinkedHashMap<Object, Object> {
    final int maxSize;

    public LruCache(float loadFactor, int capacity, boolean accessOrder) {
        super(capacity, loadFactor, accessOrder);
        maxSize = (int) (capacity * loadFactor);
    }

    public LruCache(int maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return maxSize > 0 && size() > maxSize;
    }
}
