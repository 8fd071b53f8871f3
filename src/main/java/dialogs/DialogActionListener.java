/*
 * Carries out the positive button of HomeFragment's delete and load prompts, choosing the branch
 * by the action fixed at construction. Loading takes the match id from HomeFragment.editRec2,
 * which ListItemClickListener fills when a list line is tapped. It then fetches that match's
 * tblmatches rows and rewrites tblinplaymatches with them column by column through
 * IN_PLAY_COLUMNS. Finally it starts play and restores the match state. All data and views belong
 * to the HomeFragment; the listener keeps only the owner and the action.
 */
package dialogs;

import android.content.ContentValues;
import android.content.DialogInterface;

import com.telmerex.www.tennis.ui.home.HomeFragment;

import java.util.ArrayList;

/**
 * The positive buttons of HomeFragment's prompts: action 0 deletes the in-play match and resets the
 * screen, any other action loads the competition match chosen in the list into play.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {

    /** The columns of a tblmatches row, in its field order, as tblinplaymatches takes them. */
    private static final String[] IN_PLAY_COLUMNS = {
            "pautoid", "matches", "games", "gameswon", "gametype", "teamplayer", "completedscore",
            "result", "aces", "unfforehand", "unfbackhand", "faults", "doublefaults",
            "winforehand", "winbackhand", "returnwinners", "returnsofserve", "acesagainst",
            "returnfails", "matchno", "playerserving", "playerreceiving", "dateofmatch", "gameset",
            "gamesgame", "duce", "gamescore", "matchtime", "teamno", "agteamplayers", "comments",
            "winfvolley", "winbvolley", "errorforehand", "errorbackhand", "set1score", "set2score",
            "set3score", "set4score", "set5score", "bestofsets", "gamessetsplayed",
            "acessecondserve", "returnofsecondserve", "totfirstserves", "totsecondserves",
            "opponent2", "opponent3", "player0", "errorfvolley", "errorbvolley", "squashpar",
            "breakptsset1", "breakptsset1w", "breakptsset2", "breakptsset2w", "breakptsset3",
            "breakptsset3w", "breakptsset4", "breakptsset4w", "breakptsset5", "breakptsset5w",
            "breakptstotal", "breakptssetw", "squashsetpoints", "match_type"
    };

    /**
     * 0 selects the delete branch; every other value, not only 1, selects the load branch.
     */
    public final int action;
    public final HomeFragment owner;

    public DialogActionListener(HomeFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, final int i) {
        final HomeFragment home = owner;
        switch (action) {
            case 0:
                // The screen is reset only once the in-play rows are reported deleted; on failure
                // only the error text is shown.
                if (home.deleteInPlayMatches()) {
                    home.resetMatch();
                } else {
                    home.showLastOp("Error!Deleting data.Restart App");
                }
                break;
            default:
                // editRec2 is the chosen list line, which begins with the match id and a "-"
                if (home.editRec2 != null && home.editRec2.length() > 2) {
                    // The id is the text before the first "-": "12-Final" gives "12" and the
                    // clause " where matches = 12", with the id inserted unquoted.
                    String matchId = home.editRec2.substring(0, home.editRec2.indexOf("-"));
                    String c = " where matches = ";
                    // Each returned string is one tblmatches row whose fields are separated by
                    // "|", as the copy loop splits them.
                    ArrayList<String> data = home.database.query(23, c + matchId, " tblmatches ", 0);
                    if (!data.isEmpty()) {
                        // the in-play table is cleared before the rows are copied in
                        if (home.deleteInPlayMatches()) {
                            ContentValues contentValues = new ContentValues();
                            // Each split replaces this array, so after the loop it holds the last
                            // row's fields, and inputData[1] is that row's "matches" field because
                            // IN_PLAY_COLUMNS[1] is "matches".
                            String[] inputData = new String[70];
                            for (int y = 0; y < data.size(); y++) {
                                inputData = data.get(y).split("\\|");
                                // Field k goes under IN_PLAY_COLUMNS[k], so the row's field order
                                // must match the array; one ContentValues serves every row, with
                                // each key overwritten per row.
                                for (int k = 0; k < IN_PLAY_COLUMNS.length; k++) {
                                    contentValues.put(IN_PLAY_COLUMNS[k], inputData[k]);
                                }
                                home.database.insert("tblinplaymatches", contentValues);
                            }
                            // the match number of the copied rows restarts play
                            home.startMatch(true, Integer.parseInt(inputData[1]));
                        }
                        // Runs whenever rows were found, even when the in-play table could not be
                        // cleared and nothing was copied.
                        home.restoreMatchState();
                    }
                }
                // Closes the dialog after every load attempt, even one with no usable selection;
                // the delete branch does not call dismiss.
                dialogInterface.dismiss();
                break;
        }
    }
}
