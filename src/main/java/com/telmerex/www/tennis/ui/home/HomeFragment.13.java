package com.telmerex.www.tennis.ui.home;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseFragment;
import com.telmerex.www.picklefree.R;
import dialogs.DialogClickListener;
import host.HostActivity;
import java.util.ArrayList;
import logging.ErrorLogger;
import scoring.DatabaseHelper;
import scoring.MatchCallbacks;
import scoring.ScoreListener;

/**
 * Fragment that keeps the live match state. Scores are read from and written to TextViews that are
 * found by tag inside settext. Flat indices of matchparameters hold per-side names, winners, serve
 * rotation and stat counters, and are persisted through saveMatchStats.
 */
public class HomeFragment extends BaseFragment implements ScoreListener, MatchCallbacks {

    public ScrollView settext;
    public DatabaseHelper db;
    public Resources resources;
    public HostActivity activity;
    public Button btn_service_type;
    public TextView scoreTextview;
    public ListView listView;
    public Button btn_undo;
    public Integer serverNo;
    public Integer receiverNo;
    public Integer win_sets;
    public boolean isAdv;
    public String server_Position;
    public Boolean optionEnabled;
    /**
     * Every access is by fixed index, up to 241 in recordStat. The array must be at least 242
     * long, and each counter slot must hold an integer string, or parseInt throws.
     */
    public final String[] matchparameters;
    public int currentSetindex;
    public boolean enableIntread;
    public String Max_Point;
    public int basicmode;
    public String SportType;
    public boolean gameJustWon;
    public String lastGameValue;
    public int selectedIndex;
    public String buttonType;
    public String statusText;
    public final String[] secondaryParameters;
    public String infoText;

    /**
     * Called after a point has already been added to the side in tag. The last character of tag
     * and of tofollow picks the scoring column ("1" or "2") and the other column. Every exception
     * is caught and logged, so a missing tag or non-numeric text leaves the score half-updated.
     */
    public final void adjustScore4(String tofollow, String tag) {
        try {
            String ScorePoint = "";
            // Only the final character is used. "score_team2" gives "2", which is then appended to
            // "set_team", "game_team" and "score_team".
            String receiverPoints_Tag = tofollow.substring(tofollow.length() - 1);
            String scoreSideAndCol = tag.substring(tag.length() - 1);

            // scoreTextview is reused as a cursor over several views. After this block it points
            // at the scoring side's point view, not the receiver's.
            scoreTextview = (TextView) settext.findViewWithTag("score_team" + receiverPoints_Tag);
            String receiverPoints = scoreTextview.getText().toString(); // receiver points
            scoreTextview = (TextView) settext.findViewWithTag("set_team" + receiverPoints_Tag);
            String curr_rcvr_set = scoreTextview.getText().toString(); // receiver  set
            scoreTextview = (TextView) settext.findViewWithTag("game_team" + receiverPoints_Tag);
            String curr_rcvr_game = scoreTextview.getText().toString(); //  recieve game
            scoreTextview = (TextView) settext.findViewWithTag("set_team" + scoreSideAndCol);
            String curr_server_set = scoreTextview.getText().toString(); //server  set
            scoreTextview = (TextView) settext.findViewWithTag("game_team" + scoreSideAndCol);
            String curr_server_game = scoreTextview.getText().toString(); // server game
            scoreTextview = (TextView) settext.findViewWithTag("score_team" + scoreSideAndCol);
            String serverPoints = scoreTextview.getText().toString(); // server point now
            String updtscorestring = "";

            // In advantage mode a side takes the set when it leads by two or more, or when it
            // reaches exactly "30". For example, 12-10 ends the set. 30-29 also ends it, because
            // the "30" test applies whatever the margin.
            if (isAdv) {
                // parseInt throws on an empty or non-numeric score text, and the catch below then
                // swallows the point's set logic.
                if (Integer.parseInt(serverPoints) - Integer.parseInt(receiverPoints) > 1 || serverPoints.equals("30")) {
                    scoreTextview = (TextView) settext.findViewWithTag("set_team" + scoreSideAndCol);
                    scoreTextview.setText(String.valueOf(Integer.parseInt(curr_server_set) + 1));
                    // This is read from the value captured before setText, so it equals the new
                    // set count just displayed.
                    int setto_win = Integer.parseInt(curr_server_set) + 1;
                    // win_sets is an Integer. The int comparison unboxes it, so a null value
                    // throws here.
                    if (setto_win == win_sets) {
                        // Winner flags are only written for set indices 0 and 1. For other indices
                        // ScorePoint stays "", yet the match still ends.
                        if (currentSetindex == 0) {
                            if (scoreSideAndCol.equals("1")) {
                                // Slots 17 and 76 are the win flags for sides 1 and 2. Slot 16 or
                                // 75 supplies the winner's display name.
                                matchparameters[17] = "1";
                                matchparameters[76] = "0";
                                ScorePoint = matchparameters[16] + " Wins Match!!";
                            } else {
                                matchparameters[17] = "0";
                                matchparameters[76] = "1";
                                ScorePoint = matchparameters[75] + " Wins Match!!";
                            }
                        } else if (currentSetindex == 1) {
                            if (scoreSideAndCol.equals("1")) {
                                // With index 1 two names per side are used, 16/46 and 75/104, and
                                // four flags are set together so both partners share the result.
                                matchparameters[17] = "1";
                                matchparameters[47] = "1";
                                matchparameters[76] = "0";
                                matchparameters[105] = "0";
                                ScorePoint = matchparameters[16] + "/" + matchparameters[46] + " Wins Match!!";
                            } else {
                                matchparameters[17] = "0";
                                matchparameters[47] = "0";
                                matchparameters[76] = "1";
                                matchparameters[105] = "1";
                                ScorePoint = matchparameters[75] + "/" + matchparameters[104] + " Wins Match!!";
                            }
                        }
                        // The stored score is always ordered as column 1 then column 2, whichever
                        // side served. formatScore(2, ...) is applied to each part and the parts
                        // are joined with '^'.
                        if (scoreSideAndCol.equals("1"))
                            updtscorestring = db.formatScore(2, serverPoints) + "^" + db.formatScore(2, receiverPoints);
                        else
                            updtscorestring = db.formatScore(2, receiverPoints) + "^" + db.formatScore(2, serverPoints);

                        // The order matters: record the final point, persist with the final flag,
                        // then end the game. The return skips the gameJustWon handling, because
                        // the match is over.
                        recordPoint(updtscorestring);
                        saveMatchStats(true);
                        handleEndOfGame(ScorePoint, true);

                        return;

                    } else {
                        scoreTextview = (TextView) settext.findViewWithTag("game_team" + scoreSideAndCol);
                        // The game count rises only here, when a set is won in advantage mode but
                        // the match is not. The non-advantage branch below does not touch
                        // game_team.
                        scoreTextview.setText(String.valueOf(Integer.parseInt(curr_server_game) + 1));
                        if (scoreSideAndCol.equals("1"))
                            updtscorestring = db.formatScore(2, serverPoints) + "^" + db.formatScore(2, receiverPoints);
                        else
                            updtscorestring = db.formatScore(2, receiverPoints) + "^" + db.formatScore(2, serverPoints);
                        recordPoint(updtscorestring);
                        // This flag is consumed by recordStat, which resets the match state and
                        // then clears it.
                        gameJustWon = true;
                    }
                }
            } else if (Integer.parseInt(serverPoints) > Integer.parseInt(Max_Point) - 1 && Integer.parseInt(receiverPoints) < Integer.parseInt(Max_Point) - 1) {

                scoreTextview = (TextView) settext.findViewWithTag("set_team" + scoreSideAndCol);
                scoreTextview.setText(String.valueOf(Integer.parseInt(curr_server_set) + 1));
                int setto_win = Integer.parseInt(curr_server_set) + 1;
                if (setto_win == win_sets) {
                    if (currentSetindex == 0) {
                        if (scoreSideAndCol.equals("1")) {
                            matchparameters[17] = "1";
                            matchparameters[76] = "0";
                            ScorePoint = matchparameters[16] + " Wins Match!!";
                        } else {
                            matchparameters[17] = "0";
                            matchparameters[76] = "1";
                            ScorePoint = matchparameters[75] + " Wins Match!!";
                        }
                    } else if (currentSetindex == 1) {
                        if (scoreSideAndCol.equals("1")) {
                            matchparameters[17] = "1";
                            matchparameters[47] = "1";
                            matchparameters[76] = "0";
                            matchparameters[105] = "0";
                            ScorePoint = matchparameters[16] + "/" + matchparameters[46] + " Wins Match!!";
                        } else {
                            matchparameters[17] = "0";
                            matchparameters[47] = "0";
                            matchparameters[76] = "1";
                            matchparameters[105] = "1";
                            ScorePoint = matchparameters[75] + "/" + matchparameters[104] + " Wins Match!!";
                        }
                    }

                    if (scoreSideAndCol.equals("1"))
                        updtscorestring = db.formatScore(2, serverPoints) + "^" + db.formatScore(2, receiverPoints);
                    else
                        updtscorestring = db.formatScore(2, receiverPoints) + "^" + db.formatScore(2, serverPoints);
                    recordPoint(updtscorestring);
                    saveMatchStats(true);
                    handleEndOfGame(ScorePoint, true);

                    return;
                } else {
                    if (scoreSideAndCol.equals("1"))
                        updtscorestring = db.formatScore(2, serverPoints) + "^" + db.formatScore(2, receiverPoints);
                    else
                        updtscorestring = db.formatScore(2, receiverPoints) + "^" + db.formatScore(2, serverPoints);
                    recordPoint(updtscorestring);
                    gameJustWon = true;

                }
            } else {
                // When both sides sit exactly at Max_Point - 1, play switches to advantage mode
                // for the rest of the set. With Max_Point "21" that happens at 20-20.
                String ToComp = String.valueOf((Integer.parseInt(Max_Point) - 1));
                if (serverPoints.equals(ToComp)) {
                    if (receiverPoints.equals(ToComp)) {
                        isAdv = true;
                    }
                }
            }
        } catch (Exception e) {
            // The tag text is the same for every sport that uses this method.
            ErrorLogger.log(e, db, "badmin_adjust_score", activity);
        }


    }

    /**
     * Sets both point counters to zero. For tennis it also advances the server and receiver
     * according to currentSetindex. set_reset additionally clears the game counters. The other
     * sports only have their points zeroed.
     */
    public final void resetScores(boolean set_reset) {
        try {

            scoreTextview = (TextView) settext.findViewWithTag("score_team1");
            scoreTextview.setText("0");

            scoreTextview = (TextView) settext.findViewWithTag("score_team2");
            scoreTextview.setText("0");

            // A null SportType throws NullPointerException here, and the catch below logs it. An
            // unlisted value only zeroes the points.
            switch (SportType) {

                case "badminpro": {


                    break;
                }

                case "badminfree": {


                    break;
                }


                case "tennispro": {
                    if (set_reset) {
                        scoreTextview = (TextView) settext.findViewWithTag("game_team1");
                        scoreTextview.setText("0");

                        scoreTextview = (TextView) settext.findViewWithTag("game_team2");
                        scoreTextview.setText("0");
                    }

                    // Indices 0, 4 and 5 alternate between players 1 and 3. Indices 1 to 3 rotate
                    // through four players. An index outside 0 to 5 leaves serverNo unchanged.
                    if (currentSetindex == 0) {
                        // serverNo is an Integer. Comparing it with an int literal unboxes it, so
                        // null throws.
                        if (serverNo == 1) {
                            serverNo = 3;
                            receiverNo = 1;
                        } else {
                            serverNo = 1;
                            receiverNo = 3;
                        }

                        // Slots 122 and 123 keep the current server and receiver for the
                        // two-player rotation.
                        matchparameters[122] = String.valueOf(serverNo);
                        matchparameters[123] = String.valueOf(receiverNo);

                    } else if (currentSetindex == 1 || currentSetindex == 2 || currentSetindex == 3) {
                        // When side 1 served, the serve passes to side 2 and alternates between
                        // players 3 and 4. Slot 126 records which side-2 player served last, and
                        // slot 125 that player's receiver.
                        if (serverNo == 1 || serverNo == 2) {

                            // If slot 126 is null, equals throws. An unset value falls through to
                            // the else branch and picks player 3.
                            if (matchparameters[126].equals("3")) {
                                serverNo = 4;
                                receiverNo = 1;
                                matchparameters[126] = "4";
                                matchparameters[125] = "1";
                            } else {
                                serverNo = 3;
                                receiverNo = 2;
                                matchparameters[126] = "3";
                                matchparameters[125] = "2";
                            }

                        } else if (serverNo == 3 || serverNo == 4) {
                            // This mirrors the rule above for side 1. Slot 124 holds the last
                            // side-1 server, alternating 1 and 2, and slot 127 holds the receiver.
                            if (matchparameters[124].equals("1")) {
                                serverNo = 2;
                                receiverNo = 3;
                                matchparameters[124] = "2";
                                matchparameters[127] = "3";
                            } else {
                                serverNo = 1;
                                receiverNo = 4;
                                matchparameters[124] = "1";
                                matchparameters[127] = "4";
                            }

                        }

                    } else if (currentSetindex == 4 || currentSetindex == 5) {
                        if (serverNo == 1) {
                            serverNo = 3;
                            receiverNo = 1;
                        } else {
                            serverNo = 1;
                            receiverNo = 3;
                        }
                        matchparameters[122] = String.valueOf(serverNo);
                        matchparameters[123] = String.valueOf(receiverNo);
                    }
                    // This runs after serverNo changes so the serve buttons show the new server.
                    setServeButtons();

                    break;
                }

                case "tennisfree": {
                    if (set_reset) {
                        scoreTextview = (TextView) settext.findViewWithTag("game_team1");
                        scoreTextview.setText("0");

                        scoreTextview = (TextView) settext.findViewWithTag("game_team2");
                        scoreTextview.setText("0");
                    }
                    if (currentSetindex == 0) {
                        if (serverNo == 1) {
                            serverNo = 3;
                            receiverNo = 1;
                        } else {
                            serverNo = 1;
                            receiverNo = 3;
                        }
                        matchparameters[122] = String.valueOf(serverNo);
                        matchparameters[123] = String.valueOf(receiverNo);

                    } else if (currentSetindex == 1 || currentSetindex == 2 || currentSetindex == 3) {
                        if (serverNo == 1 || serverNo == 2) {
                            if (matchparameters[126].equals("3")) {
                                serverNo = 4;
                                receiverNo = 1;
                                matchparameters[126] = "4";
                                matchparameters[125] = "1";
                            } else {
                                serverNo = 3;
                                receiverNo = 2;
                                matchparameters[126] = "3";
                                matchparameters[125] = "2";
                            }

                        } else if (serverNo == 3 || serverNo == 4) {
                            if (matchparameters[124].equals("1")) {
                                serverNo = 2;
                                receiverNo = 3;
                                matchparameters[124] = "2";
                                matchparameters[127] = "3";
                            } else {
                                serverNo = 1;
                                receiverNo = 4;
                                matchparameters[124] = "1";
                                matchparameters[127] = "4";
                            }

                        }

                    } else if (currentSetindex == 4 || currentSetindex == 5) {
                        if (serverNo == 1) {
                            serverNo = 3;
                            receiverNo = 1;
                        } else {
                            serverNo = 1;
                            receiverNo = 3;
                        }
                        matchparameters[122] = String.valueOf(serverNo);
                        matchparameters[123] = String.valueOf(receiverNo);
                    }

                    setServeButtons();
                    break;
                }

                case "picklepro": {

                    break;
                }

                case "picklefree": {

                    break;
                }


                case "squashfree": {

                    break;
                }

                case "squashpro": {

                    break;
                }

            }

        } catch (Exception e) {
            ErrorLogger.log(e, db, "zero_scores", activity);
        }


    }

    /**
     * Applies one point. It bumps the serving player's counters, then a per-server or per-column
     * stat, then adds 1 to the score view in tag and runs the win checks. scrvCol is only used for
     * stats other than "ace" and "doublefault".
     */
    public final void recordStat(int scrvCol, String tofollow, String tag, String errorOrStat, int errorOrStat_forPlrNo) {

        try {

            // Serve counters are only kept for set indices 0 and 1. For other indices this switch
            // does nothing.
            switch (currentSetindex) {
                case 0: {
                    switch (serverNo) {
                        case 1: {
                            // Each server number maps to its own counter slot: 1 to 12, 2 to 42, 3
                            // to 71, 4 to 102. errorOrStat_forPlrNo then chooses which pair of
                            // slots is bumped.
                            matchparameters[12] = String.valueOf(Integer.parseInt(matchparameters[12]) + 1);

                            if (errorOrStat_forPlrNo == 1) {
                                matchparameters[211] = String.valueOf(Integer.parseInt(matchparameters[211]) + 1);
                                matchparameters[239] = String.valueOf(Integer.parseInt(matchparameters[239]) + 1);
                            } else {
                                matchparameters[213] = String.valueOf(Integer.parseInt(matchparameters[213]) + 1);
                                matchparameters[241] = String.valueOf(Integer.parseInt(matchparameters[241]) + 1);
                            }

                            break;
                        }
                        case 3: {
                            matchparameters[71] = String.valueOf(Integer.parseInt(matchparameters[71]) + 1);

                            // For servers 3 and 4 the test is for player number 2, not 1. The
                            // first pair of slots therefore goes with the opposite value compared
                            // with servers 1 and 2.
                            if (errorOrStat_forPlrNo == 2) {
                                matchparameters[215] = String.valueOf(Integer.parseInt(matchparameters[215]) + 1);
                                matchparameters[227] = String.valueOf(Integer.parseInt(matchparameters[227]) + 1);
                            } else {
                                matchparameters[217] = String.valueOf(Integer.parseInt(matchparameters[217]) + 1);
                                matchparameters[229] = String.valueOf(Integer.parseInt(matchparameters[229]) + 1);
                            }

                            break;
                        }

                    }
                    break;
                }

                case 1: {
                    switch (serverNo) {
                        case 1: {
                            matchparameters[12] = String.valueOf(Integer.parseInt(matchparameters[12]) + 1);

                            if (errorOrStat_forPlrNo == 1) {
                                matchparameters[211] = String.valueOf(Integer.parseInt(matchparameters[211]) + 1);
                                matchparameters[239] = String.valueOf(Integer.parseInt(matchparameters[239]) + 1);
                            } else {
                                matchparameters[213] = String.valueOf(Integer.parseInt(matchparameters[213]) + 1);
                                matchparameters[241] = String.valueOf(Integer.parseInt(matchparameters[241]) + 1);
                            }

                            break;
                        }

                        case 2: {
                            matchparameters[42] = String.valueOf(Integer.parseInt(matchparameters[42]) + 1);

                            if (errorOrStat_forPlrNo == 1) {
                                matchparameters[219] = String.valueOf(Integer.parseInt(matchparameters[219]) + 1);
                                matchparameters[231] = String.valueOf(Integer.parseInt(matchparameters[231]) + 1);
                            } else {
                                matchparameters[221] = String.valueOf(Integer.parseInt(matchparameters[221]) + 1);
                                matchparameters[233] = String.valueOf(Integer.parseInt(matchparameters[233]) + 1);
                            }

                            break;
                        }

                        case 3: {
                            matchparameters[71] = String.valueOf(Integer.parseInt(matchparameters[71]) + 1);

                            if (errorOrStat_forPlrNo == 2) {
                                matchparameters[215] = String.valueOf(Integer.parseInt(matchparameters[215]) + 1);
                                matchparameters[227] = String.valueOf(Integer.parseInt(matchparameters[227]) + 1);
                            } else {
                                matchparameters[217] = String.valueOf(Integer.parseInt(matchparameters[217]) + 1);
                                matchparameters[229] = String.valueOf(Integer.parseInt(matchparameters[229]) + 1);
                            }

                            break;
                        }

                        case 4: {
                            matchparameters[102] = String.valueOf(Integer.parseInt(matchparameters[102]) + 1);

                            if (errorOrStat_forPlrNo == 2) {
                                matchparameters[223] = String.valueOf(Integer.parseInt(matchparameters[223]) + 1);
                                matchparameters[235] = String.valueOf(Integer.parseInt(matchparameters[235]) + 1);
                            } else {
                                matchparameters[225] = String.valueOf(Integer.parseInt(matchparameters[225]) + 1);
                                matchparameters[237] = String.valueOf(Integer.parseInt(matchparameters[237]) + 1);
                            }

                            break;
                        }

                    }
                    break;
                }
            }

            switch (errorOrStat) {
                // "ace" and "doublefault" bump the same slot for each server, 202 to 205 for
                // servers 1 to 4, so these slots cannot tell the two apart. A server number
                // outside 1 to 4 records nothing.
                case "ace": {
                    switch (serverNo) {
                        case 1: {
                            matchparameters[202] = String.valueOf(Integer.parseInt(matchparameters[202]) + 1);
                            break;
                        }

                        case 2: {
                            matchparameters[203] = String.valueOf(Integer.parseInt(matchparameters[203]) + 1);
                            break;
                        }

                        case 3: {
                            matchparameters[204] = String.valueOf(Integer.parseInt(matchparameters[204]) + 1);
                            break;
                        }

                        case 4: {
                            matchparameters[205] = String.valueOf(Integer.parseInt(matchparameters[205]) + 1);
                            break;
                        }

                    }
                    break;
                }

                case "doublefault": {
                    switch (serverNo) {
                        case 1: {
                            matchparameters[202] = String.valueOf(Integer.parseInt(matchparameters[202]) + 1);
                            break;
                        }

                        case 2: {
                            matchparameters[203] = String.valueOf(Integer.parseInt(matchparameters[203]) + 1);
                            break;
                        }

                        case 3: {
                            matchparameters[204] = String.valueOf(Integer.parseInt(matchparameters[204]) + 1);
                            break;
                        }

                        case 4: {
                            matchparameters[205] = String.valueOf(Integer.parseInt(matchparameters[205]) + 1);
                            break;
                        }

                    }
                    break;
                }
                default: {
                    // scrvCol has to be a valid index whose slot holds an integer string.
                    matchparameters[scrvCol] = String.valueOf(Integer.parseInt(matchparameters[scrvCol]) + 1);
                    break;
                }
            }

            // Both branches do the same work. The point is added to the text before adjustScore4
            // runs, because adjustScore4 reads the new value.
            if (isAdv) {
                scoreTextview = (TextView) settext.findViewWithTag(tag);
                scoreTextview.setText(String.valueOf(Integer.parseInt(scoreTextview.getText().toString()) + 1));
                adjustScore4(tofollow, tag);
            } else {
                scoreTextview = (TextView) settext.findViewWithTag(tag);
                scoreTextview.setText(String.valueOf((Integer.parseInt(scoreTextview.getText().toString()) + 1)));
                adjustScore4(tofollow, tag);
            }

            if (enableIntread == true) {
                // After adjustScore4, scoreTextview refers to the scoring side's point view. The
                // value passed is that point count, which is normalised through Integer.valueOf.
                updateServeAfterPoint(tag, String.valueOf(Integer.valueOf(scoreTextview.getText().toString())));
                saveMatchStats(false);

                // Reset order: the match state is reset first, and only then is lastGameValue
                // copied from slot 120. gameJustWon is cleared whatever its value, so the flag
                // never carries over to the next point.
                if (gameJustWon == true) {
                    resetMatchState();
                    lastGameValue = matchparameters[120];
                }
                gameJustWon = false;
            }
            // This runs on every point, whether or not enableIntread is set.
            resetServeState();
        } catch (Exception e) {
            ErrorLogger.log(e, db, "Scoring_badmin", activity);
        }

    }

    /**
     * Restyles the eight serve-fault and ace buttons. buttonType "0" shows icon drawables with no
     * text. Any other value shows text labels on box_play1 to box_play4, one per player. The
     * basicmode button is then refreshed from settings.
     */
    public final void updateButtons() {
        try {


            // A null buttonType throws here. The catch logs it and none of the buttons change.
            if (buttonType.equals("0")) {

                btn_service_type = (Button) settext.findViewById(R.id.btn_fault);
                // getIdentifier returns 0 when the drawable name does not exist.
                // setBackgroundResource(0) then clears the background.
                btn_service_type.setBackgroundResource(resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                btn_service_type.setText("");

                btn_service_type = (Button) settext.findViewById(R.id.btn_ace);
                btn_service_type.setBackgroundResource(resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                btn_service_type.setText("");

                btn_service_type = (Button) settext.findViewById(R.id.btn_fault2);
                btn_service_type.setBackgroundResource(resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                btn_service_type.setText("");

                btn_service_type = (Button) settext.findViewById(R.id.btn_ace2);
                btn_service_type.setBackgroundResource(resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                btn_service_type.setText("");

                btn_service_type = (Button) settext.findViewById(R.id.btn_faultt);
                btn_service_type.setBackgroundResource(resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                btn_service_type.setText("");

                btn_service_type = (Button) settext.findViewById(R.id.btn_acet);
                btn_service_type.setBackgroundResource(resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                btn_service_type.setText("");

                btn_service_type = (Button) settext.findViewById(R.id.btn_faultt2);
                btn_service_type.setBackgroundResource(resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                btn_service_type.setText("");

                btn_service_type = (Button) settext.findViewById(R.id.btn_acet2);
                btn_service_type.setBackgroundResource(resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                btn_service_type.setText("");

            } else {

                btn_service_type = (Button) settext.findViewById(R.id.btn_fault);
                btn_service_type.setBackgroundResource(resources.getIdentifier("box_play1", "drawable", activity.getPackageName()));
                btn_service_type.setText("SF");

                btn_service_type = (Button) settext.findViewById(R.id.btn_ace);
                btn_service_type.setBackgroundResource(resources.getIdentifier("box_play1", "drawable", activity.getPackageName()));
                btn_service_type.setText("Ace");

                btn_service_type = (Button) settext.findViewById(R.id.btn_fault2);
                btn_service_type.setBackgroundResource(resources.getIdentifier("box_play2", "drawable", activity.getPackageName()));
                btn_service_type.setText("SF");

                btn_service_type = (Button) settext.findViewById(R.id.btn_ace2);
                btn_service_type.setBackgroundResource(resources.getIdentifier("box_play2", "drawable", activity.getPackageName()));
                btn_service_type.setText("Ace");

                btn_service_type = (Button) settext.findViewById(R.id.btn_faultt);
                btn_service_type.setBackgroundResource(resources.getIdentifier("box_play3", "drawable", activity.getPackageName()));
                btn_service_type.setText("SF");

                btn_service_type = (Button) settext.findViewById(R.id.btn_acet);
                btn_service_type.setBackgroundResource(resources.getIdentifier("box_play3", "drawable", activity.getPackageName()));
                btn_service_type.setText("Ace");


                btn_service_type = (Button) settext.findViewById(R.id.btn_faultt2);
                btn_service_type.setBackgroundResource(resources.getIdentifier("box_play4", "drawable", activity.getPackageName()));
                btn_service_type.setText("SF");

                btn_service_type = (Button) settext.findViewById(R.id.btn_acet2);
                btn_service_type.setBackgroundResource(resources.getIdentifier("box_play4", "drawable", activity.getPackageName()));
                btn_service_type.setText("Ace");
            }


            ArrayList<String> listMode = db.getSettingValues("basicmode");

            // If the setting is missing, the mode falls back to 0. A non-numeric stored value
            // throws and skips the rest of the method.
            if (listMode.size() > 0) {
                basicmode = Integer.parseInt(listMode.get(0));
            } else {
                basicmode = 0;
            }


            btn_service_type = (Button) settext.findViewById(R.id.btn_mode_1);

            // Only modes 0, 1 and 2 have an icon. Any other value leaves the button's background
            // unchanged.
            switch (basicmode) {
                case 0: {
                    btn_service_type.setBackgroundResource(R.drawable.avamode);
                    break;
                }

                case 1: {
                    btn_service_type.setBackgroundResource(R.drawable.basicm);
                    break;
                }
                case 2: {
                    btn_service_type.setBackgroundResource(R.drawable.mmode);
                    break;
                }

            }

            // updateGameStyle is only reached when every step above succeeds.
            updateGameStyle(currentSetindex);
        } catch (Exception e) {
            ErrorLogger.log(e, db, "basic_mode", activity);
        }

    }


    /**
     * Shows the instructions text in a dialog with a single "ok" button. Failures are swallowed
     * silently, so on error no dialog appears.
     */
    public final void showHelp(String instructions) {

        try {

            final AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setTitle("Help Notes :");

            final LayoutInflater inflater = activity.getLayoutInflater();
            // The view is inflated with a null parent, so any layout params on its root are
            // ignored when it is placed in the dialog.
            final View yourCustomView = inflater.inflate(R.layout.view_txt_info, null);

            TextView text = (TextView) yourCustomView.findViewById(R.id.txt_inst_details1);


            text.setText(instructions);

            alert.setView(yourCustomView).setPositiveButton("ok", new DialogClickListener(0));

            // The dialog built here is discarded. show() builds another one and displays it.
            alert.create();
            alert.show();
        } catch (Exception e) {

        }

    }

}
