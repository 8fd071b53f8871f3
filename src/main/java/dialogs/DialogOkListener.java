/*
 * Applies what the user entered in one of HomeFragment's dialogs when ok is pressed. It reads the
 * dialog's widgets from the inflated view and writes the results into the fragment's fields, the
 * scoring screen's views and the settings and match tables. All state belongs to the host:
 * host.gamesSpinner, currentTextView and chkOption serve as scratch references, and
 * host.settingValues is cleared and reused for each settings update. The score branch sets scores
 * and mode, then refreshes the buttons. The end-of-match branch fills the win flags, records the
 * set score, saves stats, stops play and stores comments; the settings branch changes sport and
 * format only while no match is in play.
 */
package dialogs;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telmerex.www.picklefree.R;
import com.telmerex.www.tennis.ui.home.HomeFragment;

import logging.ErrorLogger;

import java.util.Locale;

/**
 * The ok button of the dialogs of HomeFragment; the action chosen at construction decides what it
 * does: 0 applies the settings dialog, 1 applies the edited score, 2 ends and records the match
 * with the end-of-game comments.
 */
public final class DialogOkListener implements DialogInterface.OnClickListener {

    /**
     * Any value other than 1 or 2 falls to the settings branch, not only 0.
     */
    public final int action;
    /**
     * The dialog's inflated content: findViewById on it reaches the dialog's widgets, while
     * host.scrollView holds the scoring screen's views.
     */
    public final View view;
    public final HomeFragment host;

    public DialogOkListener(HomeFragment host, View view, int action) {
        this.action = action;
        this.host = host;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 1: {
                host.gamesSpinner = view.findViewById(R.id.spn_team_1);
                // The "Select" entry leaves the score as it is.
                String txt = host.gamesSpinner.getSelectedItem().toString();
                if (!txt.contains("Select")) {
                    // The chosen entry is copied as text onto the screen's score view; it is not
                    // parsed or checked against the other team.
                    host.currentTextView = host.scrollView.findViewById(R.id.score_team1);
                    host.currentTextView.setText(txt);
                }
                host.gamesSpinner = view.findViewById(R.id.spn_team_2);
                txt = host.gamesSpinner.getSelectedItem().toString();
                if (!txt.contains("Select")) {
                    host.currentTextView = host.scrollView.findViewById(R.id.score_team2);
                    host.currentTextView.setText(txt);
                }

                host.gamesSpinner = view.findViewById(R.id.spnmode);
                // The position is stored, not the text, so the order of the mode list is what
                // gameMode means.
                host.gameMode = host.gamesSpinner.getSelectedItemPosition();

                host.saveBasicMode();
                host.updateButtons();
                dialog.dismiss();
                return;
            }

            case 2: {
                String who, display, team1_status, team2_status, sets_scored, game_t1, game_t2;
                int selection;
                // These are the first argument of formatScore: 2 is used for the tennis games
                // count, 0 for every point score.
                final Integer TWO_DIGITS = 2, UNPADDED = 0;

                // This is the same array as host.matchData, not a copy, so the flag writes below
                // are already in place when saveMatchStats is called.
                final String[] stats = host.matchData;

                // step 1 :- find who won the match
                host.gamesSpinner = view.findViewById(R.id.spn_who_1);
                who = host.gamesSpinner.getSelectedItem().toString();
                // 1 team 1, 2 team 2, anything else a draw
                selection = host.gamesSpinner.getSelectedItemPosition();

                // The four views are found by tag rather than id; game_t1 and game_t2 matter only
                // for tennis, because the other listed sports overwrite them in step 3.
                host.currentTextView = host.scrollView.findViewWithTag("score_team1");
                team1_status = host.currentTextView.getText().toString();
                host.currentTextView = host.scrollView.findViewWithTag("game_team1");
                game_t1 = host.currentTextView.getText().toString();
                host.currentTextView = host.scrollView.findViewWithTag("game_team2");
                game_t2 = host.currentTextView.getText().toString();
                host.currentTextView = host.scrollView.findViewWithTag("score_team2");
                team2_status = host.currentTextView.getText().toString();

                // step 2 :- set the win / loss stats and the result message
                switch (selection) {
                    case 1: {
                        if (host.currentSet == 0) {
                            stats[17] = "1";
                            stats[76] = "0";
                            display = who + " Wins Match!!";
                        } else if (host.currentSet == 1) {
                            // Team 1 winning a doubles match, for example, gives 17 and 47 the
                            // value "1" and 76 and 105 the value "0"; team 2 winning reverses
                            // them.
                            stats[17] = "1";
                            stats[47] = "1";
                            stats[76] = "0";
                            stats[105] = "0";
                            display = who + " Wins Match!!";
                        } else display = "";
                        break;
                    }
                    case 2: {
                        if (host.currentSet == 0) {
                            stats[17] = "0";
                            stats[76] = "1";
                            display = who + " Wins Match!!";
                        } else if (host.currentSet == 1) {
                            stats[17] = "0";
                            stats[47] = "0";
                            stats[76] = "1";
                            stats[105] = "1";
                            display = who + " Wins Match!!";
                        } else display = "";
                        break;
                    }
                    default: {
                        // A draw writes "1" for both teams, so neither side is marked as a loser.
                        display = "Drawn Match !!";
                        if (host.currentSet == 0) {
                            stats[17] = "1";
                            stats[76] = "1";
                        } else if (host.currentSet == 1) {
                            stats[17] = "1";
                            stats[47] = "1";
                            stats[76] = "1";
                            stats[105] = "1";
                        } else display = "";
                    }
                }

                // step 3 :- build the score text for the sport
                switch (host.sportType) {
                    // The rally-scored sports keep only the bracketed point score, such as "(11)".
                    // Tennis puts the games count, formatted with 2, in front of the bracket. An
                    // unlisted sportType leaves the raw game texts without brackets.
                    case "badminfree":
                    case "badminpro":
                    case "picklepro":
                    case "picklefree":
                    case "tbltennisfree":
                    case "tbltennispro":
                    case "squashpro":
                    case "squashfree":
                        game_t2 = "(" + host.database.formatScore(UNPADDED, team2_status) + ")";
                        game_t1 = "(" + host.database.formatScore(UNPADDED, team1_status) + ")";
                        break;
                    case "tennispro":
                    case "tennisfree":
                        game_t2 = host.database.formatScore(TWO_DIGITS, game_t2) + "(" + host.database.formatScore(UNPADDED, team2_status) + ")";
                        game_t1 = host.database.formatScore(TWO_DIGITS, game_t1) + "(" + host.database.formatScore(UNPADDED, team1_status) + ")";
                        break;
                }

                // step 4 :- record the match
                sets_scored = game_t1 + "^" + game_t2;
                // Team 1's text comes first, then "^", then team 2's, e.g. "(11)^(7)". The set is
                // recorded before the stats are saved and before handleEndOfGame stops play.
                host.recordSetScore(sets_scored);
                host.saveMatchStats(true);

                // step 5 :- stop the match
                host.handleEndOfGame(display, true);

                // step 6 :- save the comments
                String cmd = ((TextView) view.findViewById(R.id.txt_problem)).getText().toString();
                try {
                    ContentValues args = new ContentValues();
                    String[] whereArgs = new String[1];
                    args.put("comments", cmd);
                    host.currentTextView = host.scrollView.findViewById(R.id.last_comments);
                    host.currentTextView.setText(cmd);
                    // No row filter is given here, unlike the tblmatches update below, which is
                    // limited to one match.
                    host.database.update(" tblinplaymatches ", args, "", null);
                    // once the match has ended, also on its match record
                    if (!host.enabled) {
                        // The match key is taken from host.matchData at index 133 and compared
                        // with the matches column.
                        whereArgs[0] = stats[133];
                        host.database.update("tblmatches", args, "matches = ? ", whereArgs);
                    }
                } catch (Exception e) {
                    // A failed comment save is only logged: the match is already recorded and
                    // stopped, and the dialog still closes.
                    ErrorLogger.log(e, host.database, "save_comments", host.activity);
                }
                dialog.dismiss();
                return;
            }

            default: {
                // The game setup is applied only when no match is in play; the e-mail default is
                // saved either way.
                if (!host.enabled) {
                    // A widget may be absent from this dialog's layout, so each lookup is
                    // null-checked and a shorter settings view saves only what it shows.
                    host.gamesSpinner = view.findViewById(R.id.spingtype);
                    String temp;
                    if (host.gamesSpinner != null && host.gamesSpinner.getSelectedItem() != null) {
                        host.chkOption = view.findViewById(R.id.chk_img_mode);
                        if (host.chkOption != null)
                            host.saveSetting(2, host.chkOption);
                        // Lower-casing with Locale.US keeps the comparison with the English sport
                        // names independent of the device language.
                        temp = host.gamesSpinner.getSelectedItem().toString().toLowerCase(Locale.US);
                        // An unlisted sport name leaves host.sportType unchanged, and that
                        // unchanged value is still written to gametyp below.
                        switch (temp) {
                            case "tennis": {
                                host.sportType = "tennisfree";
                                host.chkOption = view.findViewById(R.id.chk_games_break_final_set);
                                // Tennis saves both tie-break boxes, as settings 1 and 0;
                                // pickleball and squash save only setting 0; table tennis and
                                // badminton save none.
                                if (host.chkOption != null) host.saveSetting(1, host.chkOption);
                                host.chkOption = view.findViewById(R.id.chk_tie_break_per_set);
                                if (host.chkOption != null) host.saveSetting(0, host.chkOption);
                                break;
                            }
                            case "table tennis": {
                                host.sportType = "tbltennisfree";
                                break;
                            }
                            case "badminton": {
                                host.sportType = "badminfree";
                                break;
                            }
                            case "pickleball": {
                                host.sportType = "picklefree";
                                host.chkOption = view.findViewById(R.id.chk_tie_break_per_set);
                                if (host.chkOption != null) host.saveSetting(0, host.chkOption);
                                break;
                            }
                            case "squash": {
                                host.sportType = "squashfree";
                                host.chkOption = view.findViewById(R.id.chk_tie_break_per_set);
                                if (host.chkOption != null) host.saveSetting(0, host.chkOption);
                                break;
                            }
                        }
                        // the chosen sport is the one startMatch reads
                        host.settingValues.clear();
                        host.settingValues.put("valuetxt", host.sportType);
                        host.database.update("tbl_settings", host.settingValues, "settingname = ? ", new String[]{"gametyp"});
                    }
                    host.gamesSpinner = view.findViewById(R.id.spindecs);
                    if (host.gamesSpinner != null && host.gamesSpinner.getSelectedItem() != null) {
                        temp = host.gamesSpinner.getSelectedItem().toString().toLowerCase(Locale.US);
                        // An unchosen "select" entry is stored as 3 sets.
                        if (temp.equals("select")) temp = "3";
                        host.saveSetting(temp, "spin_sets");
                    }

                    host.gamesSpinner = view.findViewById(R.id.spinpoints);
                    // a hidden points list (tennis) is not the sport's own choice
                    if (host.gamesSpinner != null && host.gamesSpinner.getVisibility() == View.VISIBLE && host.gamesSpinner.getSelectedItem() != null) {
                        temp = host.gamesSpinner.getSelectedItem().toString().toLowerCase(Locale.US);
                        // An unchosen "select" entry is stored as 21 points.
                        if (temp.equals("select")) temp = "21";
                        host.saveSetting(temp, "spin_points");
                    }

                    host.gamesSpinner = view.findViewById(R.id.spindbls);
                    if (host.gamesSpinner != null && host.gamesSpinner.getSelectedItem() != null) {
                        temp = host.gamesSpinner.getSelectedItem().toString().toLowerCase(Locale.US);
                        // anything other than "singles" is doubles
                        if (temp.equals("singles"))
                            host.currentSet = 0;
                        else
                            host.currentSet = 1;
                        // kept as the "singles" row that Play reads through labels[8]
                        host.labels[8] = String.valueOf(host.currentSet);
                        // The same map was used for the gametyp update, so it is cleared again
                        // before the singles value goes in.
                        host.settingValues.clear();
                        host.settingValues.put("valuetxt", host.labels[8]);
                        host.database.update("tbl_settings", host.settingValues, "settingname = ? ", new String[]{"singles"});
                        host.updateButtons();
                    }
                    // Runs after every setting in this branch has been written, and only while no
                    // match is in play.
                    host.loadSettings();
                }
                // The e-mail default is saved even during a match; host.commentsField is left
                // pointing at the dialog's field.
                host.commentsField = view.findViewById(R.id.txt_emails);
                final String emailId = host.commentsField.getText().toString();
                final String[] st = {"emaildefault"};
                // This is host.settingValues itself, so clearing it drops whatever the sport and
                // singles updates left in it.
                final ContentValues values = host.settingValues;
                try {
                    values.clear();
                    values.put("valuetxt", emailId);
                    host.database.update("tbl_settings", values, "settingname = ? ", st);
                } catch (Exception e) {
                    ErrorLogger.log(e, host.database, "gen_settings", host.activity);
                }
                // With no match in play, the start button returns to Play and the pause flag is
                // cleared, ready for a match under the new settings.
                if (!host.enabled) {
                    Button btn = (Button) host.scrollView.findViewById(R.id.btn_start);
                    host.showLastOp("Press PLAY Start Match");
                    host.isPaused = false;
                    btn.setBackgroundResource(R.drawable.box_rect2);
                    btn.setText("Play");
                }
                // Runs in both cases, after the sport may have changed.
                host.resizeScoreViews(false);
                dialog.dismiss();
            }
        }
    }
}
