/*
 * One click listener class serves several MatchScoreFragment buttons. The kind fixed at
 * construction picks which fragment handler receives each click, and the clicked view is passed on
 * unchanged.
 */
package app.scoring;

import android.view.View;

public final class ActionClickListener
    implements View.OnClickListener {

  public final MatchScoreFragment target;


  public final int kind;

  public ActionClickListener(final MatchScoreFragment matchScoreFragment, final int n) {
    kind = n;
    target = matchScoreFragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(final View view) {
    switch (kind) {
      default:
        target.onButtonClick(view);
        return;


      case 1:
        target.handleButtonClick(view);
        return;


      case 0:
        target.onServeClick(view);
        break;

    }
  }
}
