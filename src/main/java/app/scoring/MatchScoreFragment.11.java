package app.scoring;
import android.content.ContentValues;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import util.ErrorLogger;
import base.BaseFragment;
import activity.ScoringActivity;
import java.util.ArrayList;

public class MatchScoreFragment extends BaseFragment implements OnRowClickListener, MatchCallbacks {

    // Scoring state, player stats, UI widgets
    public View rootView;
    public TextView scoreView;
    public final AlphaAnimation fadeAnimation;
    public final String[] stats;
    public boolean changed;
    public Integer gameMode, playerReceiving;
    public MatchDatabase database;
    public final ContentValues values;
    public String lastMatchId, lastScore, tableName, gamesPerSet, statusText2, lastAction;
    public int gameType2;
    public boolean tieBreak;
    public ScoringActivity activity;

    public final void saveStats(boolean isMainUpdate) {

        try {
            // Each lookup reassigns scoreView, so after these reads it points at the game_date
            // view, not a score view.
            String scoreTeam1 = ((scoreView = rootView.findViewWithTag("score_team1")).getText().toString());
            String setTeam1 = ((scoreView = rootView.findViewWithTag("set_team1")).getText().toString());
            String gamesTeam1 = ((scoreView = rootView.findViewWithTag("game_team1")).getText().toString());
            String setTeam2 = ((scoreView = rootView.findViewWithTag("set_team2")).getText().toString());
            String gamesTeam2 = ((scoreView = rootView.findViewWithTag("game_team2")).getText().toString());
            String scoreTeam2 = ((scoreView = rootView.findViewWithTag("score_team2")).getText().toString());
            String gameDate = ((scoreView = rootView.findViewWithTag("game_date")).getText().toString());

            tableName = " tblinplaymatches ";
            lastMatchId = "pautoid = ? ";
            values.clear();
            String[] updatePlayer1 = new String[1];
            StringBuilder stringBuilder = new StringBuilder();
            // Packs stats 159..209 and 226..241 into one caret-joined string: 51 + 16 = 67 values
            // with 66 separators between them.
            for (int i = 159; i < 210; i++) {
                stringBuilder.append(stats[i]).append("^");
            }
            for (int i = 226; i < 242; i++) {
                stringBuilder.append(stats[i]).append("^");
            }
            // Drops the trailing caret left by the loops. The loops always append, so the builder
            // is never empty and substring cannot go negative.
            StringBuilder stringBuilderText = new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1));

            // lastScore "0" to "4" selects the per-set slot 242 to 246. Any other value stores
            // nothing new, but the five slots are still written below with their earlier contents.
            // A null lastScore throws here and ends up in the catch block before any row is
            // written.
            switch (lastScore) {
                case "0":
                    stats[242] = (stringBuilderText.toString());
                    break;
                case "1":
                    stats[243] = (stringBuilderText.toString());
                    break;
                case "2":
                    stats[244] = (stringBuilderText.toString());
                    break;
                case "3":
                    stats[245] = (stringBuilderText.toString());
                    break;
                case "4":
                    stats[246] = (stringBuilderText.toString());
                    break;
            }
            // gameType2 0 writes two player rows, keyed by stats[19] and stats[78]. Case 1 writes
            // four rows, keyed by stats[19], stats[49], stats[78] and stats[107]. Any other value
            // writes nothing.
            switch (gameType2) {
                case 0:
                    // updatePlayer1 is the single selection argument for every "pautoid = ? "
                    // update. It is reassigned before each row because the main-update branch
                    // overwrites it with an autoid.
                    updatePlayer1[0] = stats[19];

                    // All rows in a call carry the same five per-set strings, including the one
                    // just rebuilt above.
                    values.put("firstsetstats", stats[242]);
                    values.put("secondsetstats", stats[243]);
                    values.put("thirdsetstats", stats[244]);
                    values.put("fourthsetstats", stats[245]);
                    values.put("fifthsetstats", stats[246]);

                    values.put("acesagainst", stats[26]);
                    values.put("aces", stats[2]);
                    values.put("unfforehand", stats[8]);
                    values.put("unfbackhand", stats[9]);
                    values.put("faults", stats[20]);
                    values.put("doublefaults", stats[21]);
                    values.put("winforehand", stats[11]);
                    values.put("winbackhand", stats[10]);
                    values.put("returnwinners", stats[3]);
                    values.put("returnsofserve", stats[3]);
                    values.put("returnfails", stats[3]);
                    values.put("winfvolley", stats[4]);
                    values.put("winbvolley", stats[5]);
                    values.put("playerserving", gameMode);
                    values.put("playerreceiving", playerReceiving);
                    values.put("gameset", setTeam1);
                    values.put("gamesgame", gamesTeam1);
                    values.put("gamescore", scoreTeam1);
                    values.put("matchtime", stats[136]);
                    values.put("errorforehand", stats[6]);
                    values.put("errorbackhand", stats[7]);

                    values.put("set1score", stats[128]);
                    values.put("set2score", stats[129]);
                    values.put("set3score", stats[130]);
                    values.put("set4score", stats[131]);
                    values.put("set5score", stats[132]);
                    values.put("bestofsets", lastAction);
                    values.put("gamessetsplayed", stats[120]);
                    values.put("acessecondserve", stats[25]);
                    values.put("returnofsecondserve", stats[22]);
                    values.put("teamplayer", stats[46]);
                    values.put("opponent2", stats[104]);
                    values.put("opponent3", stats[75]);
                    values.put("player0", stats[16]);
                    values.put("totfirstserves", stats[12]);
                    values.put("totsecondserves", stats[13]);
                    // Integer.valueOf throws on a non-numeric or null value. The catch then skips
                    // every remaining row, but rows already written in this call stay written.
                    values.put("result", Integer.valueOf(stats[17]));
                    values.put("completedscore", stats[18]);
                    // Break-point data is stored as three fields joined by "~", for example
                    // "3~5~1".
                    String breakPoints = (stats[57] + "~" + stats[58] + "~" + stats[154]);
                    values.put("breakptsset1", breakPoints);
                    values.put("squashpar", statusText2);
                    values.put("squashsetpoints", gamesPerSet);
                    values.put("gamescoret2", scoreTeam2);
                    // Only a non-main update records the tie-break flag, and only on the first row
                    // of each mode. Later rows in the same call leave the column untouched.
                    if (!isMainUpdate) {
                        if (tieBreak) {
                            values.put("tiebreak", 1);
                        } else values.put("tiebreak", 0);
                    }
                    values.put("errorfvolley", stats[150]);
                    values.put("errorbvolley", stats[146]);

                    // Writes the live in-play row for this player before any match-history work,
                    // so the in-play table is updated even if the history step later throws.
                    database.update(" tblinplaymatches ", values, lastMatchId, updatePlayer1);
                    if (isMainUpdate) {
                        // This where clause is built per player so the history lookup finds that
                        // player's row for the current match number in stats[133].
                        lastMatchId = (" where pautoid = " + updatePlayer1[0] + " and matchno = '" + stats[133] + "'");
                        ArrayList matchData = database.query(17, lastMatchId, " tblmatches ", 0);
                        // An existing history row is updated by its autoid. Otherwise a new row is
                        // inserted with the identifying columns that the in-play update does not
                        // carry.
                        if (!matchData.isEmpty()) {
                            tableName = "tblmatches";
                            lastMatchId = ("autoid = ? ");
                            // Replaces the pautoid argument with the found autoid. The next row
                            // must reset updatePlayer1 before its own in-play update.
                            updatePlayer1[0] = (String.valueOf(matchData.get(0)));
                            database.update(tableName, values, lastMatchId, updatePlayer1);
                        } else {
                            // These keys are added to the shared values object, so they would leak
                            // into the next player's row without the clear that follows.
                            values.put("dateofmatch", gameDate);
                            values.put("pautoid", stats[19]);
                            values.put("matches", Integer.valueOf(stats[133]));
                            values.put("matchno", stats[133]);
                            values.put("gametype", Integer.valueOf(stats[134]));
                            // teamno separates the two sides: "1" for the rows built from the
                            // set_team1/game_team1/score_team1 views, "2" for team-two rows.
                            values.put("teamno", "1");
                            tableName = "tblmatches";
                            database.insert("tblmatches", values);
                        }
                    }
                    // Clears this player's columns, including any insert-only keys, so the next
                    // row starts empty.
                    values.clear();

                    // This is the team-two row. It uses the set_team2/game_team2/score_team2 view
                    // values and its own stat indices, while shared match fields such as set
                    // scores and match time come from the same slots as team one.
                    updatePlayer1[0] = stats[78];

                    values.put("firstsetstats", stats[242]);
                    values.put("secondsetstats", stats[243]);
                    values.put("thirdsetstats", stats[244]);
                    values.put("fourthsetstats", stats[245]);
                    values.put("fifthsetstats", stats[246]);

                    values.put("acesagainst", stats[85]);
                    values.put("aces", stats[61]);
                    values.put("unfforehand", stats[67]);
                    values.put("unfbackhand", stats[68]);
                    values.put("faults", stats[79]);
                    values.put("doublefaults", stats[80]);
                    values.put("winforehand", stats[70]);
                    values.put("winbackhand", stats[69]);
                    values.put("returnwinners", stats[3]);
                    values.put("returnsofserve", stats[62]);
                    values.put("returnfails", stats[3]);
                    values.put("winfvolley", stats[63]);
                    values.put("winbvolley", stats[64]);
                    values.put("playerserving", gameMode);
                    values.put("playerreceiving", playerReceiving);
                    values.put("gameset", setTeam2);
                    values.put("gamesgame", gamesTeam2);
                    values.put("gamescore", scoreTeam2);
                    values.put("matchtime", stats[136]);
                    values.put("errorforehand", stats[65]);
                    values.put("errorbackhand", stats[66]);
                    values.put("teamplayer", stats[46]);
                    values.put("opponent2", stats[104]);
                    values.put("opponent3", stats[75]);
                    values.put("player0", stats[16]);
                    values.put("set1score", stats[128]);
                    values.put("set2score", stats[129]);
                    values.put("set3score", stats[130]);
                    values.put("set4score", stats[131]);
                    values.put("set5score", stats[132]);
                    values.put("bestofsets", lastAction);
                    values.put("gamessetsplayed", stats[120]);
                    values.put("acessecondserve", stats[84]);
                    values.put("returnofsecondserve", stats[81]);
                    values.put("totfirstserves", stats[71]);
                    values.put("totsecondserves", stats[72]);
                    values.put("errorfvolley", stats[152]);
                    values.put("errorbvolley", stats[148]);
                    values.put("result", Integer.valueOf(stats[76]));
                    values.put("completedscore", stats[77]);
                    String breakPoints1 = (stats[82] + "~" + stats[83] + "~" + stats[156]);
                    values.put("breakptsset1", breakPoints1);
                    values.put("squashpar", statusText2);
                    values.put("squashsetpoints", gamesPerSet);
                    // lastMatchId and tableName are fields, so after the call they hold whatever
                    // the last executed branch assigned.
                    lastMatchId = ("pautoid = ? ");
                    tableName = " tblinplaymatches ";
                    database.update(" tblinplaymatches ", values, "pautoid = ? ", updatePlayer1);
                    if (isMainUpdate) {
                        // The history lookup uses updatePlayer1[0], which still holds pautoid here
                        // because the update above does not change it.
                        lastMatchId = (" where pautoid = " + updatePlayer1[0] + " and matchno = '" + stats[133] + "'");
                        ArrayList matchData = database.query(17, lastMatchId, " tblmatches ", 0);
                        if (!matchData.isEmpty()) {
                            tableName = "tblmatches";
                            lastMatchId = ("autoid = ? ");
                            updatePlayer1[0] = (String.valueOf(matchData.get(0)));
                            database.update(tableName, values, lastMatchId, updatePlayer1);
                        } else {
                            values.put("pautoid", stats[78]);
                            values.put("dateofmatch", gameDate);
                            values.put("matches", Integer.valueOf(stats[133]));
                            values.put("gametype", Integer.valueOf(stats[134]));
                            values.put("matchno", stats[133]);
                            values.put("teamno", "2");
                            tableName = ("tblmatches");
                            database.insert("tblmatches", values);
                        }
                    }
                    break;
                case 1:
                    // Clears values because case 1 does not pass through the earlier clear at the
                    // start of team-two handling in case 0.
                    values.clear();
                    // First team-one player in the four-row mode. Its columns match the first row
                    // of case 0, including gamescoret2 and the tie-break flag.
                    updatePlayer1[0] = stats[19];

                    values.put("firstsetstats", stats[242]);
                    values.put("secondsetstats", stats[243]);
                    values.put("thirdsetstats", stats[244]);
                    values.put("fourthsetstats", stats[245]);
                    values.put("fifthsetstats", stats[246]);

                    values.put("acesagainst", stats[26]);
                    values.put("aces", stats[2]);
                    values.put("unfforehand", stats[8]);
                    values.put("unfbackhand", stats[9]);
                    values.put("faults", stats[20]);
                    values.put("doublefaults", stats[21]);
                    values.put("winforehand", stats[11]);
                    values.put("winbackhand", stats[10]);
                    values.put("returnwinners", stats[3]);
                    values.put("returnsofserve", stats[3]);
                    values.put("returnfails", stats[3]);
                    values.put("winfvolley", stats[4]);
                    values.put("winbvolley", stats[5]);
                    values.put("playerserving", gameMode);
                    values.put("playerreceiving", playerReceiving);
                    values.put("gameset", setTeam1);
                    values.put("gamesgame", gamesTeam1);
                    values.put("gamescore", scoreTeam1);
                    values.put("matchtime", stats[136]);
                    values.put("errorforehand", stats[6]);
                    values.put("errorbackhand", stats[7]);
                    values.put("acessecondserve", stats[25]);
                    values.put("returnofsecondserve", stats[22]);
                    values.put("totfirstserves", stats[12]);
                    values.put("totsecondserves", stats[13]);
                    values.put("teamplayer", stats[46]);
                    values.put("opponent2", stats[104]);
                    values.put("opponent3", stats[75]);
                    values.put("player0", stats[16]);
                    values.put("result", Integer.valueOf(stats[17]));
                    values.put("completedscore", stats[18]);
                    values.put("errorfvolley", stats[150]);
                    values.put("errorbvolley", stats[146]);
                    String bpsv = (stats[57] + "~" + stats[58] + "~" + stats[154]);
                    values.put("breakptsset1", bpsv);
                    values.put("squashpar", statusText2);
                    values.put("squashsetpoints", gamesPerSet);
                    values.put("gamescoret2", scoreTeam2);

                    // As in case 0, the tie-break flag is written only on this first row and only
                    // when this is not the main update.
                    if (!isMainUpdate) {
                        if (tieBreak) {
                            values.put("tiebreak", 1);
                        } else values.put("tiebreak", 0);
                    }

                    lastMatchId = "pautoid = ? ";
                    tableName = " tblinplaymatches ";
                    database.update(" tblinplaymatches ", values, "pautoid = ? ", updatePlayer1);
                    // Same history update-or-insert as above. It runs per player, so each of the
                    // four players gets a separate history row keyed by their own pautoid and the
                    // shared match number.
                    if (isMainUpdate) {
                        lastMatchId = (" where pautoid = " + updatePlayer1[0] + " and matchno = '" + stats[133] + "'");
                        ArrayList matchData = database.query(17, lastMatchId, " tblmatches ", 0);
                        if (!matchData.isEmpty()) {
                            tableName = "tblmatches";
                            lastMatchId = ("autoid = ? ");
                            updatePlayer1[0] = (String.valueOf(matchData.get(0)));
                            database.update(tableName, values, lastMatchId, updatePlayer1);
                        } else {
                            values.put("pautoid", stats[19]);
                            values.put("dateofmatch", gameDate);
                            values.put("matches", Integer.valueOf(stats[133]));
                            values.put("gametype", Integer.valueOf(stats[134]));
                            values.put("matchno", stats[133]);
                            values.put("teamno", "1");
                            tableName = ("tblmatches");
                            database.insert("tblmatches", values);
                        }
                    }

                    // Clears values before the second team-one player so the first player's
                    // insert-only keys and tie-break flag do not carry over.
                    values.clear();
                    // Second team-one player. It shares the team-one view values but uses its own
                    // stat block starting near index 32.
                    updatePlayer1[0] = stats[49];

                    values.put("firstsetstats", stats[242]);
                    values.put("secondsetstats", stats[243]);
                    values.put("thirdsetstats", stats[244]);
                    values.put("fourthsetstats", stats[245]);
                    values.put("fifthsetstats", stats[246]);

                    values.put("acesagainst", stats[56]);
                    values.put("aces", stats[32]);
                    values.put("unfforehand", stats[38]);
                    values.put("unfbackhand", stats[39]);
                    values.put("faults", stats[50]);
                    values.put("doublefaults", stats[51]);
                    values.put("winforehand", stats[41]);
                    values.put("winbackhand", stats[40]);
                    values.put("returnwinners", stats[3]);
                    values.put("returnsofserve", stats[33]);
                    values.put("returnfails", stats[3]);
                    values.put("winfvolley", stats[34]);
                    values.put("winbvolley", stats[35]);
                    values.put("playerserving", gameMode);
                    values.put("playerreceiving", playerReceiving);
                    // This row is tagged as team one, so it takes the team-one set, games and
                    // score strings from the views.
                    values.put("gameset", setTeam1);
                    values.put("gamesgame", gamesTeam1);
                    values.put("gamescore", scoreTeam1);
                    values.put("matchtime", stats[136]);
                    values.put("errorforehand", stats[36]);
                    values.put("errorbackhand", stats[37]);
                    values.put("set1score", stats[128]);
                    values.put("set2score", stats[129]);
                    values.put("set3score", stats[130]);
                    values.put("set4score", stats[131]);
                    values.put("set5score", stats[132]);
                    values.put("bestofsets", lastAction);
                    values.put("gamessetsplayed", stats[120]);
                    values.put("teamplayer", stats[46]);
                    values.put("opponent2", stats[104]);
                    values.put("opponent3", stats[75]);
                    values.put("player0", stats[16]);
                    values.put("acessecondserve", stats[55]);
                    values.put("returnofsecondserve", stats[52]);
                    values.put("totfirstserves", stats[42]);
                    values.put("totsecondserves", stats[43]);
                    values.put("result", Integer.valueOf(stats[47]));
                    values.put("completedscore", stats[48]);
                    values.put("errorfvolley", stats[151]);
                    values.put("errorbvolley", stats[147]);
                    String breakPoints2 = (stats[73] + "~" + stats[74] + "~" + stats[155]);
                    values.put("breakptsset1", breakPoints2);
                    values.put("squashpar", statusText2);
                    values.put("squashsetpoints", gamesPerSet);

                    lastMatchId = "pautoid = ? ";

                    tableName = " tblinplaymatches ";

                    database.update(" tblinplaymatches ", values, "pautoid = ? ", updatePlayer1);
                    if (isMainUpdate) {
                        lastMatchId = (" where pautoid = " + updatePlayer1[0] + " and matchno = '" + stats[133] + "'");
                        ArrayList matchData = database.query(17, lastMatchId, " tblmatches ", 0);
                        if (!matchData.isEmpty()) {
                            tableName = "tblmatches";
                            lastMatchId = ("autoid = ? ");
                            updatePlayer1[0] = (String.valueOf(matchData.get(0)));
                            database.update(tableName, values, lastMatchId, updatePlayer1);
                        } else {
                            values.put("dateofmatch", gameDate);
                            values.put("pautoid", stats[49]);
                            values.put("matches", Integer.valueOf(stats[133]));
                            values.put("gametype", Integer.valueOf(stats[134]));
                            values.put("matchno", stats[133]);
                            // Inserted as team "1" to match the view values written above.
                            values.put("teamno", "1");
                            tableName = ("tblmatches");
                            database.insert("tblmatches", values);
                        }
                    }

                    // Clears values before the first team-two player.
                    values.clear();
                    // First team-two player, with the same stat indices as the team-two row of
                    // case 0.
                    updatePlayer1[0] = stats[78];

                    values.put("firstsetstats", stats[242]);
                    values.put("secondsetstats", stats[243]);
                    values.put("thirdsetstats", stats[244]);
                    values.put("fourthsetstats", stats[245]);
                    values.put("fifthsetstats", stats[246]);

                    values.put("acesagainst", stats[85]);
                    values.put("aces", stats[61]);
                    values.put("unfforehand", stats[67]);
                    values.put("unfbackhand", stats[68]);
                    values.put("faults", stats[79]);
                    values.put("doublefaults", stats[80]);
                    values.put("winforehand", stats[70]);
                    values.put("winbackhand", stats[69]);
                    values.put("returnwinners", stats[3]);
                    values.put("returnsofserve", stats[62]);
                    values.put("returnfails", stats[3]);
                    values.put("winfvolley", stats[63]);
                    values.put("winbvolley", stats[64]);
                    values.put("playerserving", gameMode);
                    values.put("playerreceiving", playerReceiving);
                    values.put("gameset", setTeam2);
                    values.put("gamesgame", gamesTeam2);
                    values.put("gamescore", scoreTeam2);
                    values.put("matchtime", stats[136]);
                    values.put("errorforehand", stats[65]);
                    values.put("errorbackhand", stats[66]);
                    values.put("set1score", stats[128]);
                    values.put("set2score", stats[129]);
                    values.put("set3score", stats[130]);
                    values.put("set4score", stats[131]);
                    values.put("set5score", stats[132]);
                    values.put("bestofsets", lastAction);
                    values.put("gamessetsplayed", stats[120]);
                    values.put("acessecondserve", stats[84]);
                    values.put("returnofsecondserve", stats[81]);
                    values.put("totfirstserves", stats[71]);
                    values.put("totsecondserves", stats[72]);
                    values.put("teamplayer", stats[46]);
                    values.put("opponent2", stats[104]);
                    values.put("opponent3", stats[75]);
                    values.put("player0", stats[16]);
                    values.put("errorfvolley", stats[152]);
                    values.put("errorbvolley", stats[148]);
                    String breakPoints3 = (stats[82] + "~" + stats[83] + "~" + stats[156]);
                    values.put("breakptsset1", breakPoints3);
                    values.put("squashpar", statusText2);
                    values.put("squashsetpoints", gamesPerSet);
                    values.put("result", Integer.valueOf(stats[76]));
                    values.put("completedscore", stats[77]);

                    lastMatchId = ("pautoid = ? ");

                    tableName = " tblinplaymatches ";

                    // Passes the tableName field, which holds " tblinplaymatches " at this point
                    // because it was assigned just above.
                    database.update(tableName, values, "pautoid = ? ", updatePlayer1);
                    if (isMainUpdate) {
                        lastMatchId = (" where pautoid = " + updatePlayer1[0] + " and matchno = '" + stats[133] + "'");
                        ArrayList matchData = database.query(17, lastMatchId, " tblmatches ", 0);
                        if (!matchData.isEmpty()) {
                            tableName = "tblmatches";
                            lastMatchId = ("autoid = ? ");
                            updatePlayer1[0] = (String.valueOf(matchData.get(0)));
                            database.update(tableName, values, lastMatchId, updatePlayer1);
                        } else {
                            values.put("pautoid", stats[78]);
                            values.put("dateofmatch", gameDate);
                            values.put("matches", Integer.valueOf(stats[133]));
                            values.put("gametype", Integer.valueOf(stats[134]));
                            values.put("matchno", stats[133]);
                            values.put("teamno", "2");
                            tableName = ("tblmatches");
                            database.insert("tblmatches", values);
                        }
                    }

                    // Clears values before the last player, the second team-two player, keyed by
                    // stats[107].
                    values.clear();
                    updatePlayer1[0] = stats[107];
                    values.put("firstsetstats", stats[242]);
                    values.put("secondsetstats", stats[243]);
                    values.put("thirdsetstats", stats[244]);
                    values.put("fourthsetstats", stats[245]);
                    values.put("fifthsetstats", stats[246]);
                    values.put("acesagainst", stats[115]);
                    values.put("aces", stats[91]);
                    values.put("unfforehand", stats[97]);
                    values.put("unfbackhand", stats[98]);
                    values.put("faults", stats[109]);
                    values.put("doublefaults", stats[110]);
                    values.put("winforehand", stats[100]);
                    values.put("winbackhand", stats[99]);
                    values.put("returnwinners", stats[3]);
                    values.put("returnsofserve", stats[92]);
                    values.put("returnfails", stats[3]);
                    values.put("winfvolley", stats[93]);
                    values.put("winbvolley", stats[94]);
                    values.put("playerserving", gameMode);
                    values.put("playerreceiving", playerReceiving);
                    values.put("gameset", setTeam2);
                    values.put("gamesgame", gamesTeam2);
                    values.put("gamescore", scoreTeam2);
                    values.put("matchtime", stats[136]);
                    values.put("errorforehand", stats[95]);
                    values.put("errorbackhand", stats[96]);

                    values.put("set1score", stats[128]);
                    values.put("set2score", stats[129]);
                    values.put("set3score", stats[130]);
                    values.put("set4score", stats[131]);
                    values.put("set5score", stats[132]);
                    values.put("bestofsets", lastAction);
                    values.put("gamessetsplayed", stats[120]);
                    values.put("acessecondserve", stats[114]);
                    values.put("returnofsecondserve", stats[111]);
                    values.put("totfirstserves", stats[102]);
                    // totsecondserves reads stats[101] and totfirstserves reads stats[102] for
                    // this player.
                    values.put("totsecondserves", stats[101]);
                    values.put("teamplayer", stats[46]);
                    values.put("opponent2", stats[104]);
                    values.put("opponent3", stats[75]);
                    values.put("player0", stats[16]);
                    values.put("errorfvolley", stats[153]);
                    values.put("errorbvolley", stats[149]);
                    // Break-point triple for this player, joined by "~" like the others.
                    String bPSv = (stats[86] + "~" + stats[87] + "~" + stats[157]);
                    values.put("breakptsset1", bPSv);
                    values.put("squashpar", statusText2);
                    values.put("squashsetpoints", gamesPerSet);

                    values.put("result", Integer.valueOf(stats[105]));
                    values.put("completedscore", stats[106]);

                    lastMatchId = "pautoid = ? ";
                    tableName = " tblinplaymatches ";
                    database.update(" tblinplaymatches ", values, "pautoid = ? ", updatePlayer1);
                    if (isMainUpdate) {
                        lastMatchId = (" where pautoid = " + updatePlayer1[0] + " and matchno = '" + stats[133] + "'");
                        ArrayList matchData = database.query(17, lastMatchId, " tblmatches ", 0);
                        if (!matchData.isEmpty()) {
                            tableName = "tblmatches";
                            lastMatchId = ("autoid = ? ");
                            updatePlayer1[0] = (String.valueOf(matchData.get(0)));
                            database.update(tableName, values, lastMatchId, updatePlayer1);
                        } else {
                            values.put("pautoid", stats[107]);
                            values.put("dateofmatch", gameDate);
                            values.put("matches", Integer.valueOf(stats[133]));
                            values.put("gametype", Integer.valueOf(stats[134]));
                            values.put("matchno", stats[133]);
                            // The last player is inserted as team "2", alongside the row keyed by
                            // stats[78].
                            values.put("teamno", "2");
                            tableName = ("tblmatches");
                            database.insert("tblmatches", values);
                        }
                    }
                    break;
            }

        } catch (Exception ex) {
            // Any failure in the method ends here. It is logged and not rethrown, so callers
            // cannot tell a partial save from a full one.
            ErrorLogger.log(ex, database, "update_db", activity);
        }
    }
}
