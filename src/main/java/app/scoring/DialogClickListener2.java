/*
 * Handles a button press on a dialog about the in-play match, and the action code given at
 * construction picks the work. Action 0 asks the owning MatchScoreFragment to delete the in-play
 * match, then resets the screen on success or shows an error line on failure. Any other action
 * reads a match id from the fragment's lastError, clears the in-play rows, and copies that match's
 * rows from tblmatches into tblinplaymatches. It then restarts play on that match and refreshes
 * the screen. All state lives in the owner, and the listener reaches it only through that owner.
 */
package app.scoring;

import android.content.ContentValues;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Dialog handlers for clearing the in-play match: action 0 deletes it and resets, any other
 * action restores the in-play rows of the match named in the last error.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick: 0 means delete and reset, and every other value means restore
     * the match named in lastError.
     */
    public final int action;
    /**
     * Fragment whose database, lastError and match methods both branches work through.
     */
    public final MatchScoreFragment owner;

    public DialogClickListener2(MatchScoreFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, final int i) {
        switch (action) {
            case 0:
                final MatchScoreFragment pmf = owner;
                // The reset runs only after the delete reports success, so a failed delete leaves
                // the screen as it was and only posts the error text; this branch does not dismiss
                // the dialog itself.
                if (pmf.deleteInPlayMatch()) {
                    pmf.resetMatch();
                } else {
                    pmf.showLastOp("Error!Deleting data.Restart App");
                }
                break;
            default:
                final MatchScoreFragment pms = owner;
                // A lastError of two characters or fewer skips the restore but still reaches the
                // dismiss below.
                if (pms.lastError.length() > 2) {
                    // The match id is the text before the first '-', so a lastError of
                    // "42-timeout" gives "42", and the where clause becomes " where matches = 42".
                    String matchId = pms.lastError.substring(0, pms.lastError.indexOf("-"));
                    String c = " where matches = ";
                    // Each returned row is one string whose fields are separated by '|', as the
                    // split below expects.
                    ArrayList<String> data = pms.database.query(23, c.concat(matchId), " tblmatches ", 0);
                    // With no stored rows, the in-play data is left untouched and nothing is
                    // refreshed.
                    if (!data.isEmpty()) {
                        // The in-play rows are cleared first so the copied rows replace any
                        // in-play data rather than add to it; if the delete fails, no row is
                        // copied or started, but the screen is still refreshed.
                        if (pms.deleteInPlayMatch()) {
                            // One ContentValues is reused for every row; since each row puts the
                            // same 66 keys, each put overwrites the previous row's value, so each
                            // insert carries only the current row.
                            ContentValues contentValues = new ContentValues();
                            String[] inputData = new String[70];
                            for (int y = 0; y < data.size(); y++) {
                                // The pipe is escaped because split takes a regular expression, in
                                // which a bare | matches the empty string; fields 0 to 65 map in
                                // order onto the tblinplaymatches columns below.
                                inputData = data.get(y).split("\\|");
                                contentValues.put("pautoid", inputData[0]);
                                contentValues.put("matches", inputData[1]);
                                contentValues.put("games", inputData[2]);
                                contentValues.put("gameswon", inputData[3]);
                                contentValues.put("gametype", inputData[4]);
                                contentValues.put("teamplayer", inputData[5]);
                                contentValues.put("completedscore", inputData[6]);
                                contentValues.put("result", inputData[7]);
                                contentValues.put("aces", inputData[8]);
                                contentValues.put("unfforehand", inputData[9]);
                                contentValues.put("unfbackhand", inputData[10]);
                                contentValues.put("faults", inputData[11]);
                                contentValues.put("doublefaults", inputData[12]);
                                contentValues.put("winforehand", inputData[13]);
                                contentValues.put("winbackhand", inputData[14]);
                                contentValues.put("returnwinners", inputData[15]);
                                contentValues.put("returnsofserve", inputData[16]);
                                contentValues.put("acesagainst", inputData[17]);
                                contentValues.put("returnfails", inputData[18]);
                                contentValues.put("matchno", inputData[19]);
                                contentValues.put("playerserving", inputData[20]);
                                contentValues.put("playerreceiving", inputData[21]);
                                contentValues.put("dateofmatch", inputData[22]);
                                contentValues.put("gameset", inputData[23]);
                                contentValues.put("gamesgame", inputData[24]);
                                contentValues.put("duce", inputData[25]);
                                contentValues.put("gamescore", inputData[26]);
                                contentValues.put("matchtime", inputData[27]);
                                contentValues.put("teamno", inputData[28]);
                                contentValues.put("agteamplayers", inputData[29]);
                                contentValues.put("comments", inputData[30]);
                                contentValues.put("winfvolley", inputData[31]);
                                contentValues.put("winbvolley", inputData[32]);
                                contentValues.put("errorforehand", inputData[33]);
                                contentValues.put("errorbackhand", inputData[34]);
                                contentValues.put("set1score", inputData[35]);
                                contentValues.put("set2score", inputData[36]);
                                contentValues.put("set3score", inputData[37]);
                                contentValues.put("set4score", inputData[38]);
                                contentValues.put("set5score", inputData[39]);
                                contentValues.put("bestofsets", inputData[40]);
                                contentValues.put("gamessetsplayed", inputData[41]);
                                contentValues.put("acessecondserve", inputData[42]);
                                contentValues.put("returnofsecondserve", inputData[43]);
                                contentValues.put("totfirstserves", inputData[44]);
                                contentValues.put("totsecondserves", inputData[45]);
                                contentValues.put("opponent2", inputData[46]);
                                contentValues.put("opponent3", inputData[47]);
                                contentValues.put("player0", inputData[48]);
                                contentValues.put("errorfvolley", inputData[49]);
                                contentValues.put("errorbvolley", inputData[50]);
                                contentValues.put("squashpar", inputData[51]);
                                contentValues.put("breakptsset1", inputData[52]);
                                contentValues.put("breakptsset1w", inputData[53]);
                                contentValues.put("breakptsset2", inputData[54]);
                                contentValues.put("breakptsset2w", inputData[55]);
                                contentValues.put("breakptsset3", inputData[56]);
                                contentValues.put("breakptsset3w", inputData[57]);
                                contentValues.put("breakptsset4", inputData[58]);
                                contentValues.put("breakptsset4w", inputData[59]);
                                contentValues.put("breakptsset5", inputData[60]);
                                contentValues.put("breakptsset5w", inputData[61]);
                                contentValues.put("breakptstotal", inputData[62]);
                                contentValues.put("breakptssetw", inputData[63]);
                                contentValues.put("squashsetpoints", inputData[64]);
                                contentValues.put("match_type", inputData[65]);
                                // One insert per stored row, so a match with n stored rows yields
                                // n in-play rows.
                                pms.database.insert("tblinplaymatches", contentValues);
                            }
                            // After the loop inputData holds the last row, so its field 1 (the
                            // matches column) names the match to start, e.g. "42" becomes 42.
                            pms.startGame(true, Integer.parseInt(inputData[1]));
                        }
                        pms.refreshMatch();
                    }
                }
                // Every non-zero action closes the dialog, whether or not the restore ran.
                dialogInterface.dismiss();
                break;
        }
    }
}
