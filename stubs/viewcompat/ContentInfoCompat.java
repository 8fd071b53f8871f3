// Stands in for androidx.core's ContentInfoCompat, whose constructor from its Compat is package-private.
package viewcompat;

public class ContentInfoCompat {
    public final Compat compat;

    public ContentInfoCompat(Compat compat) {
        this.compat = compat;
    }
}
