// Stands in for the navigation library's destination helpers and core-ktx's bundleOf.
package navigation;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import pairs.KeyValue;
import tiles.TileGroup;
import tiles.TileViewHolder;

public final class Helpers {
    /** The destination and each graph that holds it, innermost first. */
    public static Iterable<TileViewHolder> hierarchy(TileViewHolder destination) {
        List<TileViewHolder> chain = new ArrayList<>();
        for (TileViewHolder current = destination; current != null; current = current.parent) {
            chain.add(current);
        }
        return chain;
    }

    /** The graph's start destination, followed through nested graphs. */
    public static TileViewHolder findStart(TileGroup group) {
        TileViewHolder start = group;
        while (start instanceof TileGroup) {
            start = ((TileGroup) start).start;
        }
        return start;
    }

    public static Bundle bundleOf(KeyValue[] pairs) {
        Bundle bundle = new Bundle(pairs.length);
        for (KeyValue pair : pairs) {
            if (pair.value instanceof Bundle) {
                bundle.putBundle(pair.key, (Bundle) pair.value);
            } else {
                bundle.putString(pair.key, pair.value == null ? null : pair.value.toString());
            }
        }
        return bundle;
    }
}
