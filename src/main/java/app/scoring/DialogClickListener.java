/*
 * Responds to a dialog button by deleting match rows from tblmatches through the fragment's
 * database helper. Kinds 0 and 2 are identical on a cpFragment: they clear pending, delete the
 * match number found before the first "^" in lastMessage, and dismiss the dialog. Kind 1 deletes a
 * StatsFragment's match by mtcId and reloads its match spinner. Any other kind does the same for a
 * SlideshowFragment by matchId2 and reloads its career stats. The button index n is never
 * consulted.
 */
package app.scoring;

import android.content.DialogInterface;

import base.BaseFragment;
import logging.ErrorLogger;
import com.telmerex.www.tennis.ui.cpFragment;
import com.telmerex.www.tennis.ui.slideshow.SlideshowFragment;

public final class DialogClickListener
    implements DialogInterface.OnClickListener {

  public final BaseFragment target;


  /**
   * Chooses the branch and thus the fragment type the target is cast to.
   */
  public final int kind;

  public DialogClickListener(final int n, final BaseFragment fragment) {
    kind = n;
    target = fragment;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(final DialogInterface dialogInterface, final int n) {
    switch (kind) {
      default:
        final SlideshowFragment slideshowFragment =
            (SlideshowFragment) target;
        boolean booleanValue = true;
        try {
          // The where clause is stored on the fragment before use and stays there afterwards.
          slideshowFragment.whereClause = "matches = ? ";
          // A matchId2 of -99 skips the delete, but the result stays true, so "Records deleted!"
          // still shows and the list reloads.
          if (slideshowFragment.matchId2 != -99) {
            booleanValue =
                slideshowFragment.database.deleteRecords(
                    "tblmatches",
                    slideshowFragment.whereClause,
                    new String[] {String.valueOf(slideshowFragment.matchId2)});
          }
        } catch (final Exception unused) {
          slideshowFragment.showError("Error on Deleteing inplaymatch!");
          booleanValue = false;
        }
        // The list reloads only on success, using the fragment's current playerName.
        if (booleanValue) {
          slideshowFragment.showError("Records deleted!");
          slideshowFragment.loadCareerStats(slideshowFragment.playerName);
          return;
        } else {
          slideshowFragment.showError("Error! Deleting match data.!");
          return;
        }


      case 2:
        final cpFragment cpFragment = (cpFragment) target;
        cpFragment.pending = false;
        // lastMessage is read as "<matchno>^...", so "17^done" deletes matchno 17. Without "^"
        // nothing is deleted and lastMessage is kept.
        if (cpFragment.lastMessage.contains("^")) {
          try {
            cpFragment.dbHelper.deleteRecords(
                "tblmatches", "matchno = ? ", new String[] {cpFragment.lastMessage.split("\\^")[0]});
            // Cleared only after the delete returns, so a failed delete leaves the message in
            // place.
            cpFragment.lastMessage = "";
          } catch (final Exception e) {
            ErrorLogger.log(e, cpFragment.dbHelper, "Deleting inplay match", cpFragment.activity);
          }
        }
        // The dialog is dismissed whether the delete happened, was skipped or failed.
        dialogInterface.dismiss();
        return;


      case 1:
        final StatsFragment statsFragment = (StatsFragment) target;
        boolean booleanValue2 = true;
        try {
          statsFragment.sWhereClause = "matches = ? ";
          // Same -99 rule as the default branch: the delete is skipped but success is still
          // reported and the spinner reloads.
          if (statsFragment.mtcId != -99) {
            booleanValue2 =
                statsFragment.db.deleteRecords(
                    "tblmatches",
                    statsFragment.sWhereClause,
                    new String[] {String.valueOf(statsFragment.mtcId)});
          }
        } catch (final Exception unused2) {
          statsFragment.showError("Error on Deleteing inplaymatch!");
          booleanValue2 = false;
        }
        if (booleanValue2) {
          statsFragment.showError("Records deleted!");
          statsFragment.loadMatchSpinner(statsFragment.displayname);
          return;
        } else {
          statsFragment.showError("Error! Deleting match data.!");
          return;
        }


      case 0:
        // Id 0 does the same as id 2. pending is cleared even when no delete happens.
        final cpFragment sportsScreen = (cpFragment) target;
        sportsScreen.pending = false;
        if (sportsScreen.lastMessage.contains("^")) {
          try {
            sportsScreen.dbHelper.deleteRecords(
                "tblmatches",
                "matchno = ? ",
                new String[] {sportsScreen.lastMessage.split("\\^")[0]});
            sportsScreen.lastMessage = "";
          } catch (final Exception e2) {
            ErrorLogger.log(e2, sportsScreen.dbHelper, "Deleting inplay match", sportsScreen.activity);
          }
        }
        dialogInterface.dismiss();
        break;
    }
  }
}
