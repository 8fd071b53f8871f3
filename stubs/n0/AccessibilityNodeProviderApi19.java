// Stands in for androidx.core's AccessibilityNodeProviderCompat platform provider: forwards to the compat provider.
package n0;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.util.TypedHolder;

/**
 * findAccessibilityNodeInfosByText is not forwarded here, so the platform default answers, unlike
 * androidx.core, which asks the compat provider.
 */
public class AccessibilityNodeProviderApi19 extends AccessibilityNodeProvider {
    final TypedHolder compat;

    public AccessibilityNodeProviderApi19(TypedHolder compat) {
        this.compat = compat;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat info = compat.createAccessibilityNodeInfo(virtualViewId);
        return info == null ? null : info.unwrap();
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return compat.performAction(virtualViewId, action, arguments);
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        AccessibilityNodeInfoCompat info = compat.findFocus(focus);
        return info == null ? null : info.unwrap();
    }
}
