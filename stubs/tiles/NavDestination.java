// Stands in for the navigation library's NavDestination (not on the class path).
package tiles;

public class NavDestination {
    public final Info info = new Info();
    public NavGraph parent;

    /** The destination's id. */
    public static class Info {
        public int id;
    }
}
