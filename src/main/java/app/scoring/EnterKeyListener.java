/*
 * Runs the RadioFragment's station search when Enter is released on the watched view. Returning
 * false passes the key on, so the view still handles the press itself.
 */
package app.scoring;

import android.view.KeyEvent;
import android.view.View;

import q2.RadioFragment;

public final class EnterKeyListener
    implements View.OnKeyListener {

  public final RadioFragment target;

  public EnterKeyListener(final RadioFragment radioFragment) {
    target = radioFragment;
  }

  @Override // android.view.View.OnKeyListener
  public final boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
    if (keyEvent.getAction() == KeyEvent.ACTION_UP && n == KeyEvent.KEYCODE_ENTER) {
      target.searchStations();
    }
    return false;
  }
}
