/*
 * Routes a view click to one of three MatchFragment2 actions, chosen by the mode fixed at
 * construction: mode 0 creates a match, mode 1 downloads matches, and any other value shows help
 * text. Any exception from the first two is caught and reported through the fragment's error
 * display.
 */
package app.scoring;

import android.view.View;

import com.telmerex.www.picklefree.R;

public final class ActionClickListener2 implements View.OnClickListener {

  public final MatchFragment2 owner;
  public final int mode;

  public ActionClickListener2(MatchFragment2 owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void onClick(View source) {
      MatchFragment2 fragmentMode = owner;
      switch(mode) {
          case 0:
              try {
                  fragmentMode.createMatch();
              } catch (Exception exc) {
                  fragmentMode.showError("Error Uploading .... ");
              }
              break;
          case 1:
              try {
                  fragmentMode.downloadMatches();
              } catch (Exception exc) {
                  fragmentMode.showError("Error Downloading .... ");
              }            break;
          default:
              // Any mode other than 0 or 1, including negative values, lands here.
              fragmentMode.showHelp(fragmentMode.resources.getString(R.string.lb_upload));
              break;
      }
    }
}
