// Stands in for the navigation library's destination helpers (not on the class path).
package navigation;

import java.util.ArrayList;
import java.util.List;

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
}
