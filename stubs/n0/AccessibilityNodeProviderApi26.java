// Stands in for androidx.core's AccessibilityNodeProviderCompat platform provider from API 26.
package n0;

import app.util.TypedHolder;

/**
 * Extra-data requests are not forwarded to the compat provider here, unlike androidx.core.
 */
public class AccessibilityNodeProviderApi26 extends AccessibilityNodeProviderApi19 {
    public AccessibilityNodeProviderApi26(TypedHolder compat) {
        super(compat);
    }
}
