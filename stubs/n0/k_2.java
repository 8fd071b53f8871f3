// Stands in for androidx.core's AccessibilityNodeProviderCompat platform provider from API 26.
package n0;

import app.util.TypedHolder;

public class k_2 extends j_2 {
    public k_2(TypedHolder compat) {
        super(compat);
    }
}
