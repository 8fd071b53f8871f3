package com.telmerex.www.tennis.ui.home;

import android.content.ContentValues;
import android.widget.ScrollView;
import android.widget.TextView;

import app.scoring.MatchDatabase;
import app.scoring.OnRowClickListener;
import app.scoring.ScoreCallbacks;

import util.ErrorLogger;

import base.BaseFragment;

import host.HostActivity;
import java.util.ArrayList;

/**
 * Fragment that persists the live scoreboard and the per-player statistics held in TENNISDATA.
 * Each player's values are written to the in-play table and, once the match is completed, to the
 * match table.
 */
public class HomeFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {
    public ScrollView scrollView;
    public MatchDatabase dbManager;
    public HostActivity activity;
    public TextView currentTextView;
    public Integer serverState;
    public Integer receiverState;
    public boolean advantageMode;
    public String statusMessage;
    public final String[] TENNISDATA;
    public String query;
    public String tableName;
    public final ContentValues cv;
    public int currentSet;
    public String lastPointType;
    public String courtSide;
    public String lastSnapshot;
    public String extraInfo;

    /**
     * Writes one row per player on court: two rows when currentSet is 0 and four rows when it is
     * 1. Any other currentSet value only stores the set snapshot in TENNISDATA and writes nothing
     * to the database. Any exception ends the whole save at that point and goes to the logger.
     * Rows already written stay written, so a failure partway through can leave only some players
     * updated.
     */
    public final void saveMatchStats(boolean completed) {

        try {
            String gscore;
            String set1, set2, p1s, p1g, p2g, mi;

            // findViewWithTag returns null when no view carries the tag, so a missing tag raises a
            // NullPointerException here and nothing is saved. Note that gscore comes from the team
            // 1 score view, while p1s comes from the team 2 score view.
            gscore = (currentTextView = (TextView) scrollView.findViewWithTag("score_team1")).getText().toString();
            set1 = (currentTextView = (TextView) scrollView.findViewWithTag("set_team1")).getText().toString();
            p1g = (currentTextView = (TextView) scrollView.findViewWithTag("game_team1")).getText().toString();
            set2 = (currentTextView = (TextView) scrollView.findViewWithTag("set_team2")).getText().toString();
            p2g = (currentTextView = (TextView) scrollView.findViewWithTag("game_team2")).getText().toString();
            p1s = (currentTextView = (TextView) scrollView.findViewWithTag("score_team2")).getText().toString();
            mi = (currentTextView = (TextView) scrollView.findViewWithTag("game_date")).getText().toString();
            // Clean previous values
            cv.clear();
            // This single-element argument array is reused for every update. Each player block
            // must set where[0] before its first update, because a completed-match lookup
            // overwrites it with the match row id.
            String[] where = new String[1];

            tableName = " tblinplaymatches ";
            query = "pautoid = ? ";

            // The bounds cover indices 159 to 209, which is 51 fields, plus 226 to 241, which is
            // 16 more. That gives 67 values in the snapshot, in this fixed order. Anything that
            // later splits the snapshot on '^' relies on this order and count.
            int statSTART = 159;
            int statEND = 210;
            String k = "^";

            // Join the statistics fields into one '^'-separated snapshot of the current set
            StringBuilder sb = new StringBuilder();
            for (int s = statSTART; s < statEND; s++) {
                sb.append(TENNISDATA[s]).append(k);
            }

            for (int t = 226; t < 242; t++) {  //matchstats
                sb.append(TENNISDATA[t]).append(k);
            }
            // Each value is followed by '^', so the last separator is dropped. For example, values
            // "3" and "0" build "3^0^", which becomes "3^0". A null entry is appended as the text
            // "null".
            StringBuilder sb1 = new StringBuilder(sb.substring(0, sb.length() - 1));

            String currentset = sb1.toString();

            // lastSnapshot picks which of the five set slots (242 to 246) receives the snapshot.
            // Values other than "0" to "4" leave every slot unchanged. A null lastSnapshot throws
            // a NullPointerException in the switch, which skips the whole save.
            switch (lastSnapshot) {
                case "0":
                    TENNISDATA[242] = currentset;
                    break;
                case "1":
                    TENNISDATA[243] = currentset;
                    break;
                case "2":
                    TENNISDATA[244] = currentset;
                    break;
                case "3":
                    TENNISDATA[245] = currentset;
                    break;
                case "4":
                    TENNISDATA[246] = currentset;
                    break;
            }
            //P1
            if (currentSet == 0) {
                // Player 1 (left side)
                where[0] = TENNISDATA[19];
                // All five set snapshots are written on every save, so slots not yet filled carry
                // whatever TENNISDATA already holds for them.
                cv.put("firstsetstats", TENNISDATA[242]);
                cv.put("secondsetstats", TENNISDATA[243]);
                cv.put("thirdsetstats", TENNISDATA[244]);
                cv.put("fourthsetstats", TENNISDATA[245]);
                cv.put("fifthsetstats", TENNISDATA[246]);
                cv.put("acesagainst", TENNISDATA[26]);
                cv.put("aces", TENNISDATA[2]);
                cv.put("unfforehand", TENNISDATA[8]);
                cv.put("unfbackhand", TENNISDATA[9]);
                cv.put("faults", TENNISDATA[20]);
                cv.put("doublefaults", TENNISDATA[21]);
                cv.put("winforehand", TENNISDATA[11]);
                cv.put("winbackhand", TENNISDATA[10]);
                cv.put("returnwinners", TENNISDATA[3]);
                cv.put("returnsofserve", TENNISDATA[3]);
                cv.put("returnfails", TENNISDATA[3]);
                cv.put("winfvolley", TENNISDATA[4]);
                cv.put("winbvolley", TENNISDATA[5]);
                cv.put("playerserving", serverState);
                cv.put("playerreceiving", receiverState);
                cv.put("gameset", set1);
                cv.put("gamesgame", p1g);
                cv.put("gamescore", gscore);
                cv.put("matchtime", TENNISDATA[136]);
                cv.put("errorforehand", TENNISDATA[6]);
                cv.put("errorbackhand", TENNISDATA[7]);
                cv.put("set1score", TENNISDATA[128]);
                cv.put("set2score", TENNISDATA[129]);
                cv.put("set3score", TENNISDATA[130]);
                cv.put("set4score", TENNISDATA[131]);
                cv.put("set5score", TENNISDATA[132]);
                cv.put("bestofsets", statusMessage);
                cv.put("gamessetsplayed", TENNISDATA[120]);
                cv.put("acessecondserve", TENNISDATA[25]);
                cv.put("returnofsecondserve", TENNISDATA[22]);
                cv.put("teamplayer", TENNISDATA[46]);
                cv.put("opponent2", TENNISDATA[104]);
                cv.put("opponent3", TENNISDATA[75]);
                cv.put("player0", TENNISDATA[16]);
                cv.put("totfirstserves", TENNISDATA[12]);
                cv.put("totsecondserves", TENNISDATA[13]);
                // Integer.valueOf throws NumberFormatException on empty or non-numeric text. That
                // aborts this player and every player after it.
                cv.put("result", Integer.valueOf(TENNISDATA[17]));
                cv.put("completedscore", TENNISDATA[18]);
                // Because the left operand is a String, the '~' chars join as text, not as
                // numbers. For example, 2, 5 and 1 give "2~5~1".
                String breakstats1 = TENNISDATA[57] + '~' + TENNISDATA[58] + '~' + TENNISDATA[154];
                cv.put("breakptsset1", breakstats1);
                cv.put("squashpar", lastPointType);
                cv.put("squashsetpoints",courtSide);
                cv.put("gamescoret2", p1s);
                // The tiebreak flag is written only while the match is still in progress, and only
                // on this player's row. A completed save leaves the stored flag as it was.
                if(!completed) {
                    if(advantageMode){
                        cv.put("tiebreak", 1);
                    } else {
                        cv.put("tiebreak", 0);
                    }
                }

                cv.put("errorfvolley", TENNISDATA[150]);
                cv.put("errorbvolley", TENNISDATA[146]);

                // Update the in-play row for player 1
                tableName = " tblinplaymatches ";
                query = "pautoid = ? ";
                // The in-play row is updated first, because the completed branch below reuses the
                // same cv. Its insert path also adds key columns to cv that must not reach the
                // in-play row.
                dbManager.update(tableName, cv, query, where);
                if (completed) {
                    // Player matches stats
                    query = " where pautoid = " + where[0] + " and matchno = '" + TENNISDATA[133] + "'";
                    ArrayList<?> results = dbManager.queryColumn(17, query, " tblmatches ", 0);
                    // An existing match row for this player and match number is updated by its id.
                    // Only when none exists is a new row inserted, so repeated completed saves do
                    // not add duplicates.
                    if (!results.isEmpty()) {
                        tableName = "tblmatches";
                        query = "autoid = ? ";
                        where[0] = String.valueOf(results.get(0));
                        dbManager.update(tableName, cv, query, where);
                    } else {
                        // These identifying columns are added only on insert. An existing row
                        // keeps its original date, player, match number and type.
                        cv.put("dateofmatch", mi);
                        cv.put("pautoid", TENNISDATA[19]);
                        cv.put("matches", Integer.valueOf(TENNISDATA[133]));
                        cv.put("matchno", TENNISDATA[133]);
                        cv.put("gametype", Integer.valueOf(TENNISDATA[134]));
                        // The team number is stored as text: "1" for left-side players and "2" for
                        // right-side players.
                        cv.put("teamno", "1");
                        tableName = "tblmatches";
                        dbManager.insert(tableName, cv);
                    }
                }

                // P2 (right side)
                cv.clear();

                where[0] = TENNISDATA[78];
                cv.put("firstsetstats", TENNISDATA[242]);
                cv.put("secondsetstats", TENNISDATA[243]);
                cv.put("thirdsetstats", TENNISDATA[244]);
                cv.put("fourthsetstats", TENNISDATA[245]);
                cv.put("fifthsetstats", TENNISDATA[246]);
                cv.put("acesagainst", TENNISDATA[85]);
                cv.put("aces", TENNISDATA[61]);
                cv.put("unfforehand", TENNISDATA[67]);
                cv.put("unfbackhand", TENNISDATA[68]);
                cv.put("faults", TENNISDATA[79]);
                cv.put("doublefaults", TENNISDATA[80]);
                cv.put("winforehand", TENNISDATA[70]);
                cv.put("winbackhand", TENNISDATA[69]);
                cv.put("returnwinners", TENNISDATA[3]);
                cv.put("returnsofserve", TENNISDATA[62]);
                cv.put("returnfails", TENNISDATA[3]);
                cv.put("winfvolley", TENNISDATA[63]);
                cv.put("winbvolley", TENNISDATA[64]);
                cv.put("playerserving", serverState);
                cv.put("playerreceiving", receiverState);
                cv.put("gameset", set2);
                cv.put("gamesgame", p2g);
                // The right-side player's game score comes from the team 2 score view read
                // earlier.
                cv.put("gamescore", p1s);
                cv.put("matchtime", TENNISDATA[136]);
                cv.put("errorforehand", TENNISDATA[65]);
                cv.put("errorbackhand", TENNISDATA[66]);
                cv.put("teamplayer", TENNISDATA[46]);
                cv.put("opponent2", TENNISDATA[104]);
                cv.put("opponent3", TENNISDATA[75]);
                cv.put("player0", TENNISDATA[16]);
                cv.put("set1score", TENNISDATA[128]);
                cv.put("set2score", TENNISDATA[129]);
                cv.put("set3score", TENNISDATA[130]);
                cv.put("set4score", TENNISDATA[131]);
                cv.put("set5score", TENNISDATA[132]);
                cv.put("bestofsets", statusMessage);
                cv.put("gamessetsplayed", TENNISDATA[120]);
                cv.put("acessecondserve", TENNISDATA[84]);
                cv.put("returnofsecondserve", TENNISDATA[81]);
                cv.put("totfirstserves", TENNISDATA[71]);
                cv.put("totsecondserves", TENNISDATA[72]);
                cv.put("errorfvolley", TENNISDATA[152]);
                cv.put("errorbvolley", TENNISDATA[148]);
                cv.put("result", Integer.valueOf(TENNISDATA[76]));
                cv.put("completedscore", TENNISDATA[77]);
                String breakstats2 = TENNISDATA[82] + '~' + TENNISDATA[83] + '~' + TENNISDATA[156];
                cv.put("breakptsset1", breakstats2);
                cv.put("squashpar", lastPointType);
                cv.put("squashsetpoints", courtSide);

                tableName = " tblinplaymatches ";
                query = "pautoid = ? ";
                // The same in-play-then-match order as for player 1 applies here. where[0] already
                // holds this player's id.
                dbManager.update(tableName, cv, query, where);

                if(completed) {
                    // Player matches stats
                    query =  " where pautoid = " + where[0] + " and matchno = '" + TENNISDATA[133] + "'";
                    ArrayList<?> results = dbManager.queryColumn(17, query, " tblmatches ", 0);
                    if (!results.isEmpty()) {
                        tableName = "tblmatches";
                        query = "autoid = ? ";
                        where[0] = String.valueOf(results.get(0));
                        dbManager.update(tableName, cv, query, where);
                    } else {
                        cv.put("pautoid", TENNISDATA[78]);
                        cv.put("dateofmatch", mi);
                        cv.put("matches", Integer.valueOf(TENNISDATA[133]));
                        cv.put("gametype", Integer.valueOf(TENNISDATA[134]));
                        cv.put("matchno", TENNISDATA[133]);
                        cv.put("teamno", "2");
                        tableName = "tblmatches";
                        dbManager.insert(tableName, cv);
                    }
                }
            } else if (currentSet == 1) {
                // P1 (left side)
                cv.clear();

                where[0] = TENNISDATA[19];
                cv.put("firstsetstats", TENNISDATA[242]);
                cv.put("secondsetstats", TENNISDATA[243]);
                cv.put("thirdsetstats", TENNISDATA[244]);
                cv.put("fourthsetstats", TENNISDATA[245]);
                cv.put("fifthsetstats", TENNISDATA[246]);
                cv.put("acesagainst", TENNISDATA[26]);
                cv.put("aces", TENNISDATA[2]);
                cv.put("unfforehand", TENNISDATA[8]);
                cv.put("unfbackhand", TENNISDATA[9]);
                cv.put("faults", TENNISDATA[20]);
                cv.put("doublefaults", TENNISDATA[21]);
                cv.put("winforehand", TENNISDATA[11]);
                cv.put("winbackhand", TENNISDATA[10]);
                cv.put("returnwinners", TENNISDATA[3]);
                cv.put("returnsofserve", TENNISDATA[3]);
                cv.put("returnfails", TENNISDATA[3]);
                cv.put("winfvolley", TENNISDATA[4]);
                cv.put("winbvolley", TENNISDATA[5]);
                cv.put("playerserving", serverState);
                cv.put("playerreceiving", receiverState);
                cv.put("gameset", set1);
                cv.put("gamesgame", p1g);
                cv.put("gamescore", gscore);
                cv.put("matchtime", TENNISDATA[136]);
                cv.put("errorforehand", TENNISDATA[6]);
                cv.put("errorbackhand", TENNISDATA[7]);
                cv.put("acessecondserve", TENNISDATA[25]);
                cv.put("returnofsecondserve", TENNISDATA[22]);
                cv.put("totfirstserves", TENNISDATA[12]);
                cv.put("totsecondserves", TENNISDATA[13]);
                cv.put("teamplayer", TENNISDATA[46]);
                cv.put("opponent2", TENNISDATA[104]);
                cv.put("opponent3", TENNISDATA[75]);
                cv.put("player0", TENNISDATA[16]);
                cv.put("result", Integer.valueOf(TENNISDATA[17]));
                cv.put("completedscore", TENNISDATA[18]);
                cv.put("errorfvolley", TENNISDATA[150]);
                cv.put("errorbvolley", TENNISDATA[146]);
                String breakstats3 = TENNISDATA[57] + '~' + TENNISDATA[58] + '~' + TENNISDATA[154];
                cv.put("breakptsset1", breakstats3);
                cv.put("squashpar", lastPointType);
                cv.put("squashsetpoints", courtSide);
                cv.put("gamescoret2", p1s);
                if(!completed) {
                    if(advantageMode){
                        cv.put("tiebreak", 1);
                    } else {
                        cv.put("tiebreak", 0);
                    }
                }

                // Update the in-play row for player 1
                tableName = " tblinplaymatches ";
                query = "pautoid = ? ";
                // Updated before the completed lookup for the same reason as in the two-player
                // path, since cv is then extended for insert.
                dbManager.update(tableName, cv, query, where);

                if(completed) {
                    // Player matches stats
                    query =  " where pautoid = " + where[0] + " and matchno = '" + TENNISDATA[133] + "'";
                    ArrayList<?> results = dbManager.queryColumn(17, query, " tblmatches ", 0);

                    if (!results.isEmpty()) {
                        tableName = "tblmatches";
                        query = "autoid = ? ";
                        where[0] = String.valueOf(results.get(0));
                        dbManager.update(tableName, cv, query, where);
                    } else {
                        cv.put("pautoid", TENNISDATA[19]);
                        cv.put("dateofmatch", mi);
                        cv.put("matches", Integer.valueOf(TENNISDATA[133]));
                        cv.put("gametype", Integer.valueOf(TENNISDATA[134]));
                        cv.put("matchno", TENNISDATA[133]);
                        cv.put("teamno", "1");
                        tableName = "tblmatches";
                        dbManager.insert(tableName, cv);
                    }
                }

                // P3 (left side)
                cv.clear();

                where[0] = TENNISDATA[49];
                cv.put("firstsetstats", TENNISDATA[242]);
                cv.put("secondsetstats", TENNISDATA[243]);
                cv.put("thirdsetstats", TENNISDATA[244]);
                cv.put("fourthsetstats", TENNISDATA[245]);
                cv.put("fifthsetstats", TENNISDATA[246]);
                cv.put("acesagainst", TENNISDATA[56]);
                cv.put("aces", TENNISDATA[32]);
                cv.put("unfforehand", TENNISDATA[38]);
                cv.put("unfbackhand", TENNISDATA[39]);
                cv.put("faults", TENNISDATA[50]);
                cv.put("doublefaults", TENNISDATA[51]);
                cv.put("winforehand", TENNISDATA[41]);
                cv.put("winbackhand", TENNISDATA[40]);
                cv.put("returnwinners", TENNISDATA[3]);
                cv.put("returnsofserve", TENNISDATA[33]);
                cv.put("returnfails", TENNISDATA[3]);
                cv.put("winfvolley", TENNISDATA[34]);
                cv.put("winbvolley", TENNISDATA[35]);
                cv.put("playerserving", serverState);
                cv.put("playerreceiving", receiverState);
                cv.put("gameset", set1);
                cv.put("gamesgame", p1g);
                cv.put("gamescore", gscore);
                cv.put("matchtime", TENNISDATA[136]);
                cv.put("errorforehand", TENNISDATA[36]);
                cv.put("errorbackhand", TENNISDATA[37]);
                cv.put("set1score", TENNISDATA[128]);
                cv.put("set2score", TENNISDATA[129]);
                cv.put("set3score", TENNISDATA[130]);
                cv.put("set4score", TENNISDATA[131]);
                cv.put("set5score", TENNISDATA[132]);
                cv.put("bestofsets", statusMessage);
                cv.put("gamessetsplayed", TENNISDATA[120]);
                cv.put("teamplayer", TENNISDATA[46]);
                cv.put("opponent2", TENNISDATA[104]);
                cv.put("opponent3", TENNISDATA[75]);
                cv.put("player0", TENNISDATA[16]);
                cv.put("acessecondserve", TENNISDATA[55]);
                cv.put("returnofsecondserve", TENNISDATA[52]);
                cv.put("totfirstserves", TENNISDATA[42]);
                cv.put("totsecondserves", TENNISDATA[43]);
                cv.put("result", Integer.valueOf(TENNISDATA[47]));
                cv.put("completedscore", TENNISDATA[48]);
                cv.put("errorfvolley", TENNISDATA[151]);
                cv.put("errorbvolley", TENNISDATA[147]);
                String breakstats4 = TENNISDATA[73] + '~' + TENNISDATA[74] + '~' + TENNISDATA[155];
                cv.put("breakptsset1", breakstats4);
                cv.put("squashpar", lastPointType);
                cv.put("squashsetpoints", courtSide);


                tableName = " tblinplaymatches ";
                query = "pautoid = ? ";
                // The update matches on this player's id, so each player keeps a separate in-play
                // row.
                dbManager.update(tableName, cv, query, where);

                if(completed) {
                    // Player matches stats
                    query =  " where pautoid = " + where[0] + " and matchno = '" + TENNISDATA[133] + "'";
                    ArrayList<?> results = dbManager.queryColumn(17, query, " tblmatches ", 0);

                    if (!results.isEmpty()) {
                        tableName = "tblmatches";
                        query = "autoid = ? ";
                        where[0] = String.valueOf(results.get(0));
                        dbManager.update(tableName, cv, query, where);
                    } else {
                        cv.put("dateofmatch", mi);
                        cv.put("pautoid", TENNISDATA[49]);
                        cv.put("matches", Integer.valueOf(TENNISDATA[133]));
                        cv.put("gametype", Integer.valueOf(TENNISDATA[134]));
                        cv.put("matchno", TENNISDATA[133]);
                        cv.put("teamno", "1");
                        tableName = "tblmatches";
                        dbManager.insert(tableName, cv);
                    }
                }

                // P2 (right side)
                cv.clear();
                where[0] = TENNISDATA[78];
                cv.put("firstsetstats", TENNISDATA[242]);
                cv.put("secondsetstats", TENNISDATA[243]);
                cv.put("thirdsetstats", TENNISDATA[244]);
                cv.put("fourthsetstats", TENNISDATA[245]);
                cv.put("fifthsetstats", TENNISDATA[246]);
                cv.put("acesagainst", TENNISDATA[85]);
                cv.put("aces", TENNISDATA[61]);
                cv.put("unfforehand", TENNISDATA[67]);
                cv.put("unfbackhand", TENNISDATA[68]);
                cv.put("faults", TENNISDATA[79]);
                cv.put("doublefaults", TENNISDATA[80]);
                cv.put("winforehand", TENNISDATA[70]);
                cv.put("winbackhand", TENNISDATA[69]);
                cv.put("returnwinners", TENNISDATA[3]);
                cv.put("returnsofserve", TENNISDATA[62]);
                cv.put("returnfails", TENNISDATA[3]);
                cv.put("winfvolley", TENNISDATA[63]);
                cv.put("winbvolley", TENNISDATA[64]);
                cv.put("playerserving", serverState);
                cv.put("playerreceiving", receiverState);
                cv.put("gameset", set2);
                cv.put("gamesgame", p2g);
                cv.put("gamescore", p1s);
                cv.put("matchtime", TENNISDATA[136]);
                cv.put("errorforehand", TENNISDATA[65]);
                cv.put("errorbackhand", TENNISDATA[66]);
                cv.put("set1score", TENNISDATA[128]);
                cv.put("set2score", TENNISDATA[129]);
                cv.put("set3score", TENNISDATA[130]);
                cv.put("set4score", TENNISDATA[131]);
                cv.put("set5score", TENNISDATA[132]);
                cv.put("bestofsets", statusMessage);
                cv.put("gamessetsplayed", TENNISDATA[120]);
                cv.put("acessecondserve", TENNISDATA[84]);
                cv.put("returnofsecondserve", TENNISDATA[81]);
                cv.put("totfirstserves", TENNISDATA[71]);
                cv.put("totsecondserves", TENNISDATA[72]);
                cv.put("teamplayer", TENNISDATA[46]);
                cv.put("opponent2", TENNISDATA[104]);
                cv.put("opponent3", TENNISDATA[75]);
                cv.put("player0", TENNISDATA[16]);
                cv.put("errorfvolley", TENNISDATA[152]);
                cv.put("errorbvolley", TENNISDATA[148]);
                String breakstats5 = TENNISDATA[82] + '~' + TENNISDATA[83] + '~' + TENNISDATA[156];
                cv.put("breakptsset1", breakstats5);
                cv.put("squashpar", lastPointType);
                cv.put("squashsetpoints", courtSide);
                cv.put("result", Integer.valueOf(TENNISDATA[76]));
                cv.put("completedscore", TENNISDATA[77]);


                tableName = " tblinplaymatches ";
                query = "pautoid = ? ";
                dbManager.update(tableName, cv, query, where);
                if(completed) {

                    // Player matches stats
                    query =  " where pautoid = " + where[0] + " and matchno = '" + TENNISDATA[133] + "'";
                    ArrayList<?> results = dbManager.queryColumn(17, query, " tblmatches ", 0);

                    if (!results.isEmpty()) {
                        tableName = "tblmatches";
                        query = "autoid = ? ";
                        where[0] = String.valueOf(results.get(0));
                        dbManager.update(tableName, cv, query, where);
                    } else {
                        cv.put("pautoid", TENNISDATA[78]);
                        cv.put("dateofmatch", mi);
                        cv.put("matches", Integer.valueOf(TENNISDATA[133]));
                        cv.put("gametype", Integer.valueOf(TENNISDATA[134]));
                        cv.put("matchno", TENNISDATA[133]);
                        cv.put("teamno", "2");
                        tableName = "tblmatches";
                        dbManager.insert(tableName, cv);
                    }
                }

                // P4 (right side)
                cv.clear();
                where[0] = TENNISDATA[107];
                cv.put("firstsetstats", TENNISDATA[242]);
                cv.put("secondsetstats", TENNISDATA[243]);
                cv.put("thirdsetstats", TENNISDATA[244]);
                cv.put("fourthsetstats", TENNISDATA[245]);
                cv.put("fifthsetstats", TENNISDATA[246]);
                cv.put("acesagainst", TENNISDATA[115]);
                cv.put("aces", TENNISDATA[91]);
                cv.put("unfforehand", TENNISDATA[97]);
                cv.put("unfbackhand", TENNISDATA[98]);
                cv.put("faults", TENNISDATA[109]);
                cv.put("doublefaults", TENNISDATA[110]);
                cv.put("winforehand", TENNISDATA[100]);
                cv.put("winbackhand", TENNISDATA[99]);
                cv.put("returnwinners", TENNISDATA[3]);
                cv.put("returnsofserve", TENNISDATA[92]);
                cv.put("returnfails", TENNISDATA[3]);
                cv.put("winfvolley", TENNISDATA[93]);
                cv.put("winbvolley", TENNISDATA[94]);
                cv.put("playerserving", serverState);
                cv.put("playerreceiving", receiverState);
                cv.put("gameset", set2);
                cv.put("gamesgame", p2g);
                cv.put("gamescore", p1s);
                cv.put("matchtime", TENNISDATA[136]);
                cv.put("errorforehand", TENNISDATA[95]);
                cv.put("errorbackhand", TENNISDATA[96]);
                cv.put("set1score", TENNISDATA[128]);
                cv.put("set2score", TENNISDATA[129]);
                cv.put("set3score", TENNISDATA[130]);
                cv.put("set4score", TENNISDATA[131]);
                cv.put("set5score", TENNISDATA[132]);
                cv.put("bestofsets", statusMessage);
                cv.put("gamessetsplayed", TENNISDATA[120]);
                cv.put("acessecondserve", TENNISDATA[114]);
                cv.put("returnofsecondserve", TENNISDATA[111]);
                cv.put("totfirstserves", TENNISDATA[102]);
                cv.put("totsecondserves", TENNISDATA[101]);
                cv.put("teamplayer", TENNISDATA[46]);
                cv.put("opponent2", TENNISDATA[104]);
                cv.put("opponent3", TENNISDATA[75]);
                cv.put("player0", TENNISDATA[16]);
                cv.put("errorfvolley", TENNISDATA[153]);
                cv.put("errorbvolley", TENNISDATA[149]);
                String breakstats6 = TENNISDATA[86] + '~' + TENNISDATA[87] + '~' + TENNISDATA[157];
                cv.put("breakptsset1", breakstats6);
                cv.put("squashpar", lastPointType);
                cv.put("squashsetpoints", courtSide);
                cv.put("result", Integer.valueOf(TENNISDATA[105]));
                cv.put("completedscore", TENNISDATA[106]);

                tableName = " tblinplaymatches ";
                query = "pautoid = ? ";
                dbManager.update(tableName, cv, query, where);

                if(completed) {

                    // Player matches stats
                    query =  " where pautoid = " + where[0] + " and matchno = '" + TENNISDATA[133] + "'";
                    ArrayList<?> results = dbManager.queryColumn(17, query, " tblmatches ", 0);

                    if (!results.isEmpty()) {
                        tableName = "tblmatches";
                        query = "autoid = ? ";
                        where[0] = String.valueOf(results.get(0));
                        dbManager.update(tableName, cv, query, where);
                    } else {
                        // Player 4's match row is keyed by its own id and filed under team "2".
                        cv.put("pautoid", TENNISDATA[107]);
                        cv.put("dateofmatch", mi);
                        cv.put("matches", Integer.valueOf(TENNISDATA[133]));
                        cv.put("gametype", Integer.valueOf(TENNISDATA[134]));
                        cv.put("matchno", TENNISDATA[133]);
                        cv.put("teamno", "2");
                        tableName = "tblmatches";
                        dbManager.insert(tableName, cv);
                    }
                }
            }

        } catch (Exception e) {
            // Every failure in the save lands here, including missing views, bad numbers and
            // database errors. The method therefore never throws to its caller, and the fields it
            // set, such as query and tableName, keep whatever values they had when the failure
            // occurred.
            ErrorLogger.log(e, dbManager, "update_db", activity);
        }
    }

}
