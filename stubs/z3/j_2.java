// Stands in for the material library's dropdown end-icon delegate (obfuscated z3.j_2) that TouchDispatcher drives.
package z3;

import android.widget.AutoCompleteTextView;

/** Shows or hides the suggestion dropdown of one field when its end icon or text is tapped. */
public final class j_2 {
    // Time of the last tap that toggled the dropdown
    public long o = Long.MAX_VALUE;
    // Set right after a tap; a tap that comes while it is set does not toggle again
    public boolean m;
    private final AutoCompleteTextView view;

    public j_2(AutoCompleteTextView view) {
        this.view = view;
    }

    public void t() {
        if (view.isPopupShowing()) {
            m = false;
        }
        if (m) {
            m = false;
        } else if (view.isPopupShowing()) {
            view.dismissDropDown();
        } else {
            view.requestFocus();
            view.showDropDown();
        }
    }
}
