// Stands in for recyclerview's ViewBoundsCheck.BoundFlags (package-private there).
package lists;

/**
 * Compares a child's start and end with the parent's: each 4-bit group of flags (child start vs parent start,
 * child start vs parent end, child end vs parent start, child end vs parent end) accepts greater (1), equal (2)
 * or less (4); an empty group accepts anything.
 */
public class BoundsFlags {
    public int flags;
    public int rvStart;
    public int rvEnd;
    public int childStart;
    public int childEnd;

    static int compare(int x, int y) {
        return x > y ? 1 : x == y ? 2 : 4;
    }

    boolean accepts(int shift, int x, int y) {
        return (flags & (7 << shift)) == 0 || (flags & (compare(x, y) << shift)) != 0;
    }

    public boolean matches() {
        return accepts(0, childStart, rvStart) && accepts(4, childStart, rvEnd)
                && accepts(8, childEnd, rvStart) && accepts(12, childEnd, rvEnd);
    }
}
