package app.scoring;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import app.appointments.AppointmentFragment;
import com.telmerex.www.tennis.ui.cpFragment;

public final class TouchDispatcher
    implements View.OnTouchListener {


  public final int kind;

  public final Object target;

  public TouchDispatcher(final int n, final Object o) {
    kind = n;
    target = o;
  }

  @Override // android.view.View.OnTouchListener
  public final boolean onTouch(final View view, final MotionEvent motionEvent) {
    switch (kind) {
      default:
        // Any id not listed below assumes the held object is a z3.DropdownMenuEndIconDelegate.
        final z3.DropdownMenuEndIconDelegate dropdownDelegate = (z3.DropdownMenuEndIconDelegate) target;
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
          // a second tap within 300 ms of the last one keeps the flag set
          final long elapsed = SystemClock.uptimeMillis() - dropdownDelegate.dropdownPopupActivatedAt;
          // A negative gap means the stored time is newer than now, and is treated like a stale
          // tap.
          if (elapsed < 0L || elapsed > 300L) {
            dropdownDelegate.dropdownPopupDirty = false;
          }
          // dropdownPopupDirty is cleared before showHideDropdown() runs unless this tap came
          // within 300 ms of the last. It is then set and the tap time recorded.
          dropdownDelegate.showHideDropdown();
          dropdownDelegate.dropdownPopupDirty = true;
          dropdownDelegate.dropdownPopupActivatedAt = SystemClock.uptimeMillis();
        }
        return false;


      case 4:
        final AppointmentFragment appointmentFragment = (AppointmentFragment) target;
        appointmentFragment.autoCompleteField.showDropDown();
        return false;


      case 2:
        final AppointmentFragment addplayerFragment = (AppointmentFragment) target;
        addplayerFragment.autoCompleteField.showDropDown();
        return false;


      case 3:
        ((cpFragment) target).mtxt_comp_address.showDropDown();
        return false;


      case 1:
        final GestureDetectorCompat gestureHolder = (GestureDetectorCompat) target;
        boolean b = true;
        try {
          gestureHolder.onTouchEvent(motionEvent);
        } catch (final Exception unused) {
          b = false;
        }
        return b;

      case 0:
        ((cpFragment) target).mtxt_comp_address.showDropDown();
        return false;

    }
  }
}
