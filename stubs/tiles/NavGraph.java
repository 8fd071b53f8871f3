// Stands in for the navigation library's NavGraph (not on the class path).
package tiles;

public class NavGraph extends NavDestination {
    public NavDestination start;
}
