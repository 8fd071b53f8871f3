/*
 * Adds extra accessibility details to several Material and pager widgets from one delegate,
 * choosing the behaviour by the kind given at construction. Each callback first lets the base
 * delegate fill in the event, node or action, then adds fields for that kind, casting target to
 * the widget type the kind expects. A target of another type fails with a ClassCastException. Kind
 * 0 is the one kind handled in all three callbacks. There, scrolling is offered in the node info
 * only in a direction where the pager can move, and performAccessibilityAction checks the same
 * direction again before changing page.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;

import com.telmerex.www.picklefree.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Accessibility delegate whose behaviour depends on kind: 0 view pager, 1 calendar toggle,
 * 2 button in a toggle group, 3 checkable image button, 4 navigation menu item, 5 dismissible bar.
 */
public final class ViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * Selects the branch in each callback. Kinds outside 0 to 5 get the base behaviour for events
     * and actions, but the node-info default branch, which marks the node dismissable.
     */
    public final int kind;
    /**
     * Widget the delegate reports on; its runtime type must match kind, for example a ViewPager
     * for 0 or a CheckableImageButton for 3.
     */
    public final Object target;

    public ViewAccessibilityDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        // Kinds 0 and 3 add fields to the event; every other kind keeps what the base delegate
        // set.
        switch (this.kind) {
            case 0:
                ViewPager viewPager = (ViewPager) this.target;
                super.onInitializeAccessibilityEvent(view, event);
                event.setClassName(ViewPager.class.getName());
                // Uses the same adapter check as the node info, so the event and the node agree on
                // whether the pager scrolls.
                event.setScrollable(viewPager.getAdapter() != null);
                // Only scroll events carry item positions, and only when an adapter is attached.
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED && viewPager.getAdapter() != null) {
                    // The item count is read from the adapter; from and to
                    // index are both the current page.
                    event.setItemCount(viewPager.getAdapter().getCount());
                    event.setFromIndex(viewPager.getCurrentItem());
                    event.setToIndex(viewPager.getCurrentItem());
                }
                return;
            case 3:
                super.onInitializeAccessibilityEvent(view, event);
                event.setChecked(((CheckableImageButton) this.target).isChecked());
                return;
            default:
                super.onInitializeAccessibilityEvent(view, event);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        switch (this.kind) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(view, info);
                info.setClassName(ViewPager.class.getName());
                ViewPager viewPager = (ViewPager) this.target;
                info.setScrollable(viewPager.getAdapter() != null);
                // Direction 1 is towards later pages. Forward is advertised here under the same
                // canScrollHorizontally(1) test that performAccessibilityAction applies before
                // moving, so the offered and the accepted actions stay the same.
                if (viewPager.canScrollHorizontally(1)) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
                }
                if (viewPager.canScrollHorizontally(-1)) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
                    return;
                }
                return;
            case 1:
                super.onInitializeAccessibilityNodeInfo(view, info);
                MaterialCalendar month = (MaterialCalendar) this.target;
                // The click label names the mode the toggle switches to: while the day frame is
                // visible it offers year selection, otherwise day selection.
                String str = month.requireView().findViewById(R.id.mtrl_calendar_day_selector_frame).getVisibility() == View.VISIBLE ? month.getResources().getString(R.string.mtrl_picker_toggle_to_year_selection) : month.getResources().getString(R.string.mtrl_picker_toggle_to_day_selection);
                info.addAction(new AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, str));
                return;
            case 2:
                // The platform node is taken so the collection item info can be set directly on
                // it.
                AccessibilityNodeInfo accessibilityNodeInfo = info.unwrap();
                super.onInitializeAccessibilityNodeInfo(view, info);
                ViewGroup viewGroup = (MaterialButtonToggleGroup) this.target;
                // Stays -1 when the view is not a MaterialButton or is not found among the group's
                // children.
                int index = -1;
                if (!(view instanceof MaterialButton)) {
                    index = -1;
                } else {
                    // Position of the button among the visible buttons of the group
                    int visibleIndex = 0;
                    // Buttons before this one are counted only when they are visible; gone buttons
                    // do not take a position, so the index matches what is on screen.
                    for (int child = 0; child < viewGroup.getChildCount(); child++) {
                        if (viewGroup.getChildAt(child) == view) {
                            index = visibleIndex;
                        } else if ((viewGroup.getChildAt(child) instanceof MaterialButton) && viewGroup.getChildAt(child).getVisibility() != View.GONE) {
                            visibleIndex++;
                        }
                    }
                }
                // Row 0 with span 1, column index with span 1, not a heading, selected when the
                // button is checked. Each button is placed as one cell in a single row.
                accessibilityNodeInfo.setCollectionItemInfo(AccessibilityNodeInfo.CollectionItemInfo.obtain(0, 1, index, 1, false, ((MaterialButton) view).isChecked()));
                return;
            case 3:
                AccessibilityNodeInfo accessibilityNodeInfo2 = info.unwrap();
                super.onInitializeAccessibilityNodeInfo(view, info);
                CheckableImageButton checkableImageButton = (CheckableImageButton) this.target;
                accessibilityNodeInfo2.setCheckable(checkableImageButton.isCheckable());
                accessibilityNodeInfo2.setChecked(checkableImageButton.isChecked());
                return;
            case 4:
                AccessibilityNodeInfo accessibilityNodeInfo3 = info.unwrap();
                super.onInitializeAccessibilityNodeInfo(view, info);
                // Checkable follows the menu item's own data, so a non-checkable item is not
                // announced as a checkbox.
                accessibilityNodeInfo3.setCheckable(((NavigationMenuItemView) this.target).getItemData().isCheckable());
                return;
            default:
                AccessibilityNodeInfo accessibilityNodeInfo4 = info.unwrap();
                super.onInitializeAccessibilityNodeInfo(view, info);
                // The dismiss action is paired with the dismissable flag so services offer the
                // bar's dismiss.
                info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                accessibilityNodeInfo4.setDismissable(true);
                return;
        }
    }

    @Override
    public boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        switch (this.kind) {
            case 0:
                ViewPager viewPager = (ViewPager) this.target;
                // The base delegate gets the action first; only actions it leaves unhandled reach
                // the pager.
                if (super.performAccessibilityAction(view, action, bundle)) {
                    return true;
                }
                if (action == AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD) {
                    if (viewPager.canScrollHorizontally(1)) {
                        // Example: on page 2 with a later page available, forward goes to page 3;
                        // backward at page 0 fails the check and returns false.
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        return true;
                    }
                    return false;
                } else if (action == AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD && viewPager.canScrollHorizontally(-1)) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    return true;
                } else {
                    return false;
                }
            case 5:
                // Dismiss goes to the bar itself; any other action takes the base path.
                if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS) {
                    ((BaseTransientBottomBar) this.target).dismiss();
                    return true;
                }
                return super.performAccessibilityAction(view, action, bundle);
            default:
                return super.performAccessibilityAction(view, action, bundle);
        }
    }
}
