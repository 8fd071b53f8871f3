/*
 * Handles a dialog button for GameFragment according to the mode given at construction: mode 0 and
 * the default both empty the tbl_suokudosln table and refresh the game, while mode 1 restarts it
 * instead.
 */
package app.scoring;

import android.content.DialogInterface;

public final class ClearGameDialogListener implements DialogInterface.OnClickListener {

  public final GameFragment owner;
  public final int mode;

  public ClearGameDialogListener(GameFragment owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
      GameFragment fragmentMode = owner;
      switch(mode) {
          case 0:
              fragmentMode.database.deleteRecords("tbl_suokudosln", "",
                      null);
              fragmentMode.refreshGame();
              fragmentMode.updateDisplay();
              break;
          case 1:
              fragmentMode.restartGame();
              break;
          default:
              fragmentMode.database.deleteRecords("tbl_suokudosln", "",
                      null);
              fragmentMode.refreshGame();
              // Unlike mode 0, which only redraws, the default reloads the game whose id is held
              // in selectedId.
              fragmentMode.selectGame(fragmentMode.selectedId);
              break;
      }
    }
}
