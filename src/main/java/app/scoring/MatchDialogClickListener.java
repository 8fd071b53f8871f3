/*
 * Handles the confirm button of the scoring screen's dialogs. The int action, fixed when the
 * listener is built, picks the dialog being served: 0 saves comments and exports the match, 1 only
 * saves comments, 2 applies team names and mode, 3 records the result and ends the match, and any
 * other value applies the general settings. Each branch reads inputs from the dialog view and
 * writes through the MatchScoreFragment host. It reuses the host's spinner, scoreView,
 * sideCheckBox and values fields as scratch holders, and stores data through the host's database,
 * stats array and settings methods. Every branch ends by dismissing the dialog.
 */
package app.scoring;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telmerex.www.picklefree.R;

import logging.ErrorLogger;

import java.util.Locale;

public final class MatchDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick: 0 to 3 as listed in the switch, and any other value runs the
     * settings branch.
     */
    public final int action;
    /**
     * The dialog's inflated layout. Input widgets are looked up through it, while on-screen
     * results are written to views found under host.rootView.
     */
    public final View view;
    public final MatchScoreFragment host;

    public MatchDialogClickListener(MatchScoreFragment host, View view, int action) {
        this.action = action;
        this.host = host;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                // save the comments, then export the match
                host.saveComments(((TextView) view.findViewById(R.id.txt_problem)).getText().toString(), ((TextView) view.findViewById(R.id.matchno)).getText().toString());
                // An export failure is caught so the dialog still closes; the user only sees the
                // message through showLastOp.
                try {
                    host.exportMatch();
                } catch (Exception e) {
                    host.showLastOp("Error Export!Check App access.");
                }
                dialog.dismiss();
                return;
            }
            case 1: {
                // Same comment save as action 0, without the export.
                host.saveComments(((TextView) view.findViewById(R.id.txt_problem)).getText().toString(), ((TextView) view.findViewById(R.id.matchno)).getText().toString());
                dialog.dismiss();
                return;
            }
            case 2: {
                host.spinner = view.findViewById(R.id.spn_team_1);
                String txt = host.spinner.getSelectedItem().toString();
                // Entries containing "Select" are placeholders, so choosing one leaves the team
                // label on the score screen unchanged.
                if (!txt.contains("Select")) {
                    host.scoreView = host.rootView.findViewById(R.id.score_team1);
                    host.scoreView.setText(txt);
                }
                host.spinner = view.findViewById(R.id.spn_team_2);
                txt = host.spinner.getSelectedItem().toString();
                if (!txt.contains("Select")) {
                    host.scoreView = host.rootView.findViewById(R.id.score_team2);
                    host.scoreView.setText(txt);
                }

                host.spinner = view.findViewById(R.id.spnmode);
                // basicMode stores the spinner position, not its text, so the order of entries in
                // spnmode decides the stored value.
                host.basicMode = host.spinner.getSelectedItemPosition();

                // Settings are saved first, then the buttons are redrawn to match the new mode.
                host.saveSettings();
                host.refreshButtons();
                dialog.dismiss();
                return;
            }

            case 3: {
                String who, display, team1_status, team2_status, sets_scored, game_t1, game_t2;
                int selection;
                // TWO_DIGITS and UNPADDED are only passed to formatScore as its first argument to
                // select a formatting mode.
                final Integer TWO_DIGITS = 2, UNPADDED = 0;

                // get stats
                final String[] stats = host.stats;


                // step 1 :- find who won the match
                host.spinner = view.findViewById(R.id.spn_who_1);
                // who is used only in the result message; selection decides the outcome: position
                // 1 is the first side winning, 2 the second, and any other position (including 0)
                // is a draw.
                who = host.spinner.getSelectedItem().toString();
                selection = host.spinner.getSelectedItemPosition();

                // These labels are found by tag on the root view, and their raw text is kept for
                // step 3.
                host.scoreView = host.rootView.findViewWithTag("score_team1");

                team1_status = host.scoreView.getText().toString();
                host.scoreView = host.rootView.findViewWithTag("game_team1");
                game_t1 = host.scoreView.getText().toString();
                host.scoreView = host.rootView.findViewWithTag("game_team2");
                game_t2 = host.scoreView.getText().toString();

                host.scoreView = host.rootView.findViewWithTag("score_team2");
                team2_status = host.scoreView.getText().toString();


                // step 2 :- set the win / loss stats and the result message
                switch (selection) {
                    case 1: {
                        // gameType2 0 is singles and 1 is doubles; any other value writes no stats
                        // and leaves display empty. stats is the same array as host.stats, so
                        // these writes change the host's stats directly.
                        if (host.gameType2 == 0) {
                            // SINGLES

                            stats[17] = "1";
                            stats[76] = "0";


                            display = who + " Wins Match!!";

                        } else if (host.gameType2 == 1 ) {
                            // DOUBLES
                            stats[17] = "1";
                            // Doubles also sets slots 47 and 105, mirroring 17 and 76 for the
                            // partner on each side.
                            stats[47] = "1";
                            stats[76] = "0";
                            stats[105] = "0";
                            display = who + " Wins Match!!";


                        } else display = "";
                        break;
                    }
                    case 2: {
                        if (host.gameType2 == 0) {
                            // SINGLES
                            stats[17] = "0";
                            // Reverse of case 1: slots 17/47 get "0" and 76/105 get "1".
                            stats[76] = "1";

                            display = who + " Wins Match!!";

                        } else if (host.gameType2 == 1) {
                            stats[17] = "0";
                            stats[47] = "0";
                            stats[76] = "1";
                            stats[105] = "1";
                            display = who + " Wins Match!!";

                        } else display = "";
                        break;
                    }
                    default: {
                        // A draw sets every slot used by that game type to "1".
                        display = "Drawn Match !!";
                        if (host.gameType2 == 0) {
                            // SINGLES
                            stats[17] = "1";
                            stats[76] = "1";
                        } else if (host.gameType2 == 1) {
                            // DOUBLES DRAW
                            stats[17] = "1";
                            stats[47] = "1";
                            stats[76] = "1";
                            stats[105] = "1";
                        } else display = "";
                    }
                }


                // step 3 :- build the score text for the sport
                switch (host.gameType) {
                    case "badminfree":
                    case "badminpro":
                    case "picklepro":
                    case "picklefree":
                    case "tbltennisfree":
                    case "tbltennispro":
                    case "squashpro":
                    case "squashfree": {
                        // games
                        game_t2 = "(" + host.database.formatScore(UNPADDED, team2_status) + ")";
                        game_t1 = "(" + host.database.formatScore(UNPADDED, team1_status) + ")";
                        break;
                    }
                    case "tennispro":
                    case "tennisfree":
                        // Tennis puts the game count, formatted to two digits, in front of the
                        // bracketed status; for example, results "06" and "1" give "06(1)". Any
                        // other gameType keeps the raw label texts read in step 1.
                        game_t2 = host.database.formatScore(TWO_DIGITS, game_t2) + "(" + host.database.formatScore(UNPADDED, team2_status) + ")";
                        game_t1 = host.database.formatScore(TWO_DIGITS, game_t1) + "(" + host.database.formatScore(UNPADDED, team1_status) + ")";
                        break;

                }


                // step 4 :- Record the match
                sets_scored = game_t1 + "^" + game_t2;
                // Both sides are joined with "^"; for example, "(2)" and "(1)" give "(2)^(1)".
                host.recordShortSetScore(sets_scored);
                // Runs after step 2, so the saved stats include the win, loss or draw just
                // written.
                host.saveStats(true);

                // step 5 :- Stop Match
                host.endGame(display, true);

                // step 6 :- Save Comments
                String cmd = ((TextView) view.findViewById(R.id.txt_problem)).getText().toString();
                try {
                    ContentValues args = new ContentValues();
                    String[] whereArgs = new String[1];
                    args.put("comments", cmd);
                    host.scoreView = host.rootView.findViewById(R.id.last_comments);
                    // The comments are also shown on the last_comments label.
                    host.scoreView.setText(cmd);
                    // whereArgs holds only a null element here; it gets a value just before the
                    // tblmatches update.
                    host.database.update(" tblinplaymatches " , args, "", whereArgs);
                    if (!host.matchActive) {
                        // also store the comments on the match record
                        host.lastMatchId = "matches = ? ";
                        // The tblmatches row is picked by the value in stats slot 133.
                        whereArgs[0] = stats[133];
                        host.database.update("tblmatches", args, host.lastMatchId, whereArgs);
                    }

                } catch (Exception e) {
                    // A failure is logged under "save_comments", and the dialog is still dismissed
                    // below.
                    ErrorLogger.log(e, host.database, "save_comments", host.activity);
                }
                // step 7 :- Close Dialog
                dialog.dismiss();

                return;
            }
            default: {

                // Sport, sets, points and singles settings change only when no match is running;
                // the email setting below is saved either way.
                if (!host.matchActive) {
                    host.spinner = view.findViewById(R.id.spingtype);
                    String temp;
                    if (host.spinner != null && host.spinner.getSelectedItem() != null) {
                        host.sideCheckBox = view.findViewById(R.id.chk_img_mode);
                        if (host.sideCheckBox != null)
                            host.saveSetting(2, host.sideCheckBox);
                        // Lowercasing with Locale.US makes a label such as "Table Tennis" match
                        // "table tennis" on any device locale. A label matching no case leaves
                        // gameType as it was, and that old value is still written to gametyp
                        // below.
                        temp = host.spinner.getSelectedItem().toString().toLowerCase(Locale.US);
                        switch (temp) {
                            case "tennis": {
                                host.gameType = "tennisfree";
                                // Tennis saves checkbox settings 1 and 0, pickleball and squash
                                // save only 0, and table tennis and badminton save none.
                                host.sideCheckBox =  view.findViewById(R.id.chk_games_break_final_set);
                                if (host.sideCheckBox!=null) host.saveSetting(1, host.sideCheckBox);
                                host.sideCheckBox =  view.findViewById(R.id.chk_tie_break_per_set);
                                if (host.sideCheckBox!=null) host.saveSetting(0, host.sideCheckBox);
                                break;
                            }
                            case "table tennis": {
                                host.gameType = "tbltennisfree";
                                break;
                            }
                            case "badminton": {
                                host.gameType = "badminfree";
                                break;
                            }
                            case "pickleball": {
                                host.gameType = "picklefree";
                                host.sideCheckBox =  view.findViewById(R.id.chk_tie_break_per_set);
                                if (host.sideCheckBox!=null) host.saveSetting(0, host.sideCheckBox);
                                break;
                            }
                            case "squash": {
                                host.gameType = "squashfree";
                                host.sideCheckBox =  view.findViewById(R.id.chk_tie_break_per_set);
                                if (host.sideCheckBox!=null) host.saveSetting(0, host.sideCheckBox);
                                break;
                            }
                        }
                        // the chosen sport is the one startGame reads
                        host.values.clear();
                        // host.values is a shared ContentValues, so it is cleared first to drop
                        // keys left from earlier writes.
                        host.values.put("valuetxt", host.gameType);
                        host.database.update("tbl_settings", host.values, "settingname = ? ", new String[]{"gametyp"});
                    }
                    host.spinner = view.findViewById(R.id.spindecs);
                    if (host.spinner != null && host.spinner.getSelectedItem() != null) {
                        temp = host.spinner.getSelectedItem().toString().toLowerCase(Locale.US);
                        // The "select" placeholder falls back to "3".
                        if (temp.equals("select")) temp = "3";
                        host.saveSetting(temp, "spin_sets");
                    }


                    host.spinner = view.findViewById(R.id.spinpoints);
                    // a hidden points list (tennis) is not the sport's own choice
                    if (host.spinner != null && host.spinner.getVisibility() == View.VISIBLE && host.spinner.getSelectedItem() != null) {
                        temp = host.spinner.getSelectedItem().toString().toLowerCase(Locale.US);
                        // The "select" placeholder falls back to "21".
                        if (temp.equals("select")) temp = "21";
                        host.saveSetting(temp, "spin_points");

                    }

                    host.spinner = view.findViewById(R.id.spindbls);
                    if (host.spinner != null && host.spinner.getSelectedItem() != null) {
                        temp = host.spinner.getSelectedItem().toString().toLowerCase(Locale.US);
                        // Any label other than "singles" counts as doubles (1).
                        if (temp.equals("singles"))
                            host.gameType2 = 0;
                        else
                            host.gameType2 = 1;
                        // kept as the "singles" row that loadSettings reads at the start
                        host.values.clear();
                        host.values.put("valuetxt", host.gameType2);
                        host.database.update("tbl_settings", host.values, "settingname = ? ", new String[]{"singles"});
                        // Redraws the buttons for the new singles or doubles choice.
                        host.refreshButtons();
                    }
                    // Called only after every setting row above has been written.
                    host.loadGameSettings();
                }
                host.commentInput = view.findViewById(R.id.txt_emails);
                // The email text from txt_emails is stored in the emaildefault row even while a
                // match is active.
                final String emailId = host.commentInput.getText().toString();
                final String[] st = {"emaildefault"};
                // values refers to host.values, the same object cleared and filled in the branch
                // above.
                final ContentValues values = host.values;
                try {
                    values.clear();
                    values.put("valuetxt", emailId);
                    host.database.update("tbl_settings", values, "settingname = ? ", st);
                } catch (Exception e) {
                    ErrorLogger.log(e, host.database, "gen_settings", host.activity);
                }
                if (!host.matchActive) {
                    // With no match running, the start button is reset to its Play look and the
                    // user is prompted to start.
                    Button btn = (Button) host.rootView.findViewById(R.id.btn_start);
                    host.showLastOp("Press PLAY Start Match");
                    host.matchActive = false;
                    host.isPaused = false;
                    btn.setBackgroundResource(R.drawable.box_rect2);
                    btn.setText("Play");
                }
                // Runs whether or not a match is active, just before the dialog closes.
                host.resizeLayouts(false);
                dialog.dismiss();
            }
        }


    }
}
