// Stands in for androidx.core's FontRequestWorker.TypefaceResult (package-private there).
package typefaces;

import android.graphics.Typeface;

public class TypefaceResult {
    public final Typeface typeface;
    public final int status;

    public TypefaceResult(Typeface typeface, int status) {
        this.typeface = typeface;
        this.status = status;
    }
}
