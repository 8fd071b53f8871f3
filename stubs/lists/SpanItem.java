// Stands in for recyclerview's StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem (its position is package-private).
package lists;

public class SpanItem {
    public int position;
}
