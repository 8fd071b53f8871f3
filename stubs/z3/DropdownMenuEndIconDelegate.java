// Stands in for the material library's dropdown end-icon delegate that TouchDispatcher drives.
package z3;

import android.widget.AutoCompleteTextView;

/** Shows or hides the suggestion dropdown of one field when its end icon or text is tapped. */
public final class DropdownMenuEndIconDelegate {
    // Time of the last tap that toggled the dropdown
    public long dropdownPopupActivatedAt = Long.MAX_VALUE;
    // Set right after a tap; a tap that comes while it is set does not toggle again
    public boolean dropdownPopupDirty;
    private final AutoCompleteTextView view;

    public DropdownMenuEndIconDelegate(AutoCompleteTextView view) {
        this.view = view;
    }

    /**
     * Unlike the material library's delegate, which checks how recently the popup was activated,
     * this stub decides by isPopupShowing alone.
     */
    public void showHideDropdown() {
        if (view.isPopupShowing()) {
            dropdownPopupDirty = false;
        }
        if (dropdownPopupDirty) {
            dropdownPopupDirty = false;
        } else if (view.isPopupShowing()) {
            view.dismissDropDown();
        } else {
            view.requestFocus();
            view.showDropDown();
        }
    }
}
