// Stands in for the navigation library's destination helpers (not on the class path).
package navigation;

import java.util.ArrayList;
import java.util.List;

import tiles.NavGraph;
import tiles.NavDestination;

public final class Helpers {
    /** The destination and each graph that holds it, innermost first. */
    public static Iterable<NavDestination> hierarchy(NavDestination destination) {
        List<NavDestination> chain = new ArrayList<>();
        for (NavDestination current = destination; current != null; current = current.parent) {
            chain.add(current);
        }
        return chain;
    }

    /** The graph's start destination, followed through nested graphs. */
    public static NavDestination findStart(NavGraph group) {
        NavDestination start = group;
        while (start instanceof NavGraph) {
            start = ((NavGraph) start).start;
        }
        return start;
    }
}
