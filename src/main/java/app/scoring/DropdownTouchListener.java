/*
 * Opens a MultiAutoCompleteTextView's suggestion list on every touch event delivered to the
 * listener; both branches do the same, so kind has no effect. Returning false lets the view handle
 * the touch too, so focus and cursor placement still happen.
 */
package app.scoring;

import android.view.MotionEvent;
import android.view.View;
import android.widget.MultiAutoCompleteTextView;

public final class DropdownTouchListener
    implements View.OnTouchListener {


  public final int kind;


  public final MultiAutoCompleteTextView view;

  public DropdownTouchListener(final MultiAutoCompleteTextView multiAutoCompleteTextView, final int n) {
    kind = n;
    view = multiAutoCompleteTextView;
  }

  @Override // android.view.View.OnTouchListener
  public final boolean onTouch(final View view, final MotionEvent motionEvent) {
    switch (kind) {
      default:
        this.view.showDropDown();
        return false;


      case 1:
        this.view.showDropDown();
        return false;

    }
  }
}
