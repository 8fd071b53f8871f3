package com.telmerex.www.tennis.ui.home;

import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import util.ErrorLogger;

import base.BaseFragment;

import host.HostActivity;
import app.scoring.MatchDatabase;
import app.scoring.OnRowClickListener;
import app.scoring.ScoreCallbacks;

public class HomeFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {

    private static final String SCORE_TEAM1 = "score_team1";
    private static final String SCORE_TEAM2 = "score_team2";

    public RecyclerView recyclerView2;
    public ScrollView scrollView;
    public MatchDatabase database;
    public HostActivity activity;
    public TextView currentTextView;
    public Button undoButton;
    public Integer serverState;
    public Integer receiverState;
    public Integer currentSet;
    public boolean advantageMode;
    public final String[] matchData;
    public int matchType;
    public int gameCount;
    public String sportType;
    public String gameMode;
    public boolean gameJustWon;
    public String lastSnapshot;
    public String setsToWin;


    /**
     * Records one rally point for the current sport. Only the tennis modes are scored in this
     * method. The other sports are handed off to their own recorders, and an unknown sportType
     * returns without changing anything. Any exception in here, including a null sportType,
     * serverState or receiverState, or a matchData entry that is not an integer, is logged and
     * swallowed, so the caller never learns that a point was lost. Increments already written to
     * matchData before the failure are not rolled back.
     */
    public final void recordPoint2(int game, String scoreTagtApply, String scoreTagOvertApply, String gameswin, int pPoint) {

        try {
            // Each sport has a "free" and a "pro" tag that share one recorder. Only the tennis
            // pair breaks out of this switch. Every other case returns, so nothing below runs for
            // them.
            switch (sportType) {

                case "picklefree":
                case "picklepro":
                    recordPoint(game, scoreTagtApply, scoreTagOvertApply, gameswin, pPoint);
                    return;

                case "tennisfree":
                case "tennispro":
                    break;

                case "badminfree":
                case "badminpro":
                    recordBadmintonPoint(game, scoreTagtApply, scoreTagOvertApply, gameswin, pPoint);
                    return;

                case "tbltennisfree":
                case "tbltennispro":
                    recordPoint3(game, scoreTagtApply, scoreTagOvertApply, gameswin, pPoint);
                    return;

                case "squashfree":
                case "squashpro":
                    recordPointScored(game, scoreTagtApply, scoreTagOvertApply, gameswin, pPoint);
                    return;

                default:
                    return;
            }

            // Match type 0 only counts the serves of players 1 and 3; match type 1 counts all four.
            if (matchType == 0 || matchType == 1) {
                // serverState is an Integer and is unboxed here, so a null value throws and ends
                // up in the catch block. Values outside 1 to 4 change no serve counter.
                switch (serverState) {
                    case 1:
                        // The "1" flag in matchData[1] decides which of two paired counters this
                        // server's serve is counted in. The same flag then picks between the two
                        // counters for the point outcome.
                        if (matchData[1].equals("1")) {
                            matchData[13]=String.valueOf(Integer.parseInt(matchData[13])+1);
                            // For servers 1 and 2, pPoint 1 selects the first pair of outcome
                            // counters. Servers 3 and 4 test pPoint 2 for the same role.
                            if (pPoint==1){
                                matchData[210]=String.valueOf(Integer.parseInt(matchData[210])+1);
                                matchData[238]=String.valueOf(Integer.parseInt(matchData[238])+1);
                            }else{
                                matchData[212]=String.valueOf(Integer.parseInt(matchData[212])+1);
                                matchData[240]=String.valueOf(Integer.parseInt(matchData[240])+1);
                            }
                        } else {
                            matchData[12]=String.valueOf(Integer.parseInt(matchData[12])+1);
                            if (pPoint==1){
                                matchData[211]=String.valueOf(Integer.parseInt(matchData[211])+1);
                                matchData[239]=String.valueOf(Integer.parseInt(matchData[239])+1);
                            }else{
                                matchData[213]=String.valueOf(Integer.parseInt(matchData[213])+1);
                                matchData[241]=String.valueOf(Integer.parseInt(matchData[241])+1);
                            }
                        }
                        break;
                    case 2:
                        // Player 2's serves are only counted in match type 1, as the existing note
                        // above says.
                        if (matchType == 1) {
                            if (matchData[31].equals("1")) {
                                matchData[43]=String.valueOf(Integer.parseInt(matchData[43])+1);
                                if (pPoint==1){
                                    matchData[218]=String.valueOf(Integer.parseInt(matchData[218])+1);
                                    matchData[230]=String.valueOf(Integer.parseInt(matchData[230])+1);
                                }else{
                                    matchData[220]=String.valueOf(Integer.parseInt(matchData[220])+1);
                                    matchData[232]=String.valueOf(Integer.parseInt(matchData[232])+1);
                                }
                            } else {
                                matchData[42]=String.valueOf(Integer.parseInt(matchData[42])+1);
                                if (pPoint==1){
                                    matchData[219]=String.valueOf(Integer.parseInt(matchData[219])+1);
                                    matchData[231]=String.valueOf(Integer.parseInt(matchData[231])+1);
                                }else{
                                    matchData[221]=String.valueOf(Integer.parseInt(matchData[221])+1);
                                    matchData[233]=String.valueOf(Integer.parseInt(matchData[233])+1);
                                }
                            }
                        }
                        break;
                    case 3:
                        // Player 3 uses flag slot 60 the way player 1 uses slot 1. Its outcome
                        // test is on pPoint 2, not 1.
                        if (matchData[60].equals("1")) {
                            matchData[72]=String.valueOf(Integer.parseInt(matchData[72])+1);
                            if (pPoint==2){
                                matchData[214]=String.valueOf(Integer.parseInt(matchData[214])+1);
                                matchData[226]=String.valueOf(Integer.parseInt(matchData[226])+1);
                            }else{
                                matchData[216]=String.valueOf(Integer.parseInt(matchData[216])+1);
                                matchData[228]=String.valueOf(Integer.parseInt(matchData[228])+1);
                            }
                        } else {
                            matchData[71]=String.valueOf(Integer.parseInt(matchData[71])+1);
                            if (pPoint==2){
                                matchData[215]=String.valueOf(Integer.parseInt(matchData[215])+1);
                                matchData[227]=String.valueOf(Integer.parseInt(matchData[227])+1);
                            }else{
                                matchData[217]=String.valueOf(Integer.parseInt(matchData[217])+1);
                                matchData[229]=String.valueOf(Integer.parseInt(matchData[229])+1);
                            }
                        }
                        break;
                    case 4:
                        // Player 4's serves, like player 2's, are only counted in match type 1.
                        if (matchType == 1) {
                            if (matchData[90].equals("1")) {
                                matchData[101]=String.valueOf(Integer.parseInt(matchData[101])+1);
                                if (pPoint==2){
                                    matchData[222]=String.valueOf(Integer.parseInt(matchData[222])+1);
                                    matchData[234]=String.valueOf(Integer.parseInt(matchData[234])+1);
                                }else{
                                    matchData[224]=String.valueOf(Integer.parseInt(matchData[224])+1);
                                    matchData[236]=String.valueOf(Integer.parseInt(matchData[236])+1);
                                }
                            } else {
                                matchData[102]=String.valueOf(Integer.parseInt(matchData[102])+1);
                                if (pPoint==2){
                                    matchData[223]=String.valueOf(Integer.parseInt(matchData[223])+1);
                                    matchData[235]=String.valueOf(Integer.parseInt(matchData[235])+1);
                                }else{
                                    matchData[225]=String.valueOf(Integer.parseInt(matchData[225])+1);
                                    matchData[237]=String.valueOf(Integer.parseInt(matchData[237])+1);
                                }
                            }
                        }
                        break;
                }
            }

            // This updates the per-game tally at index game. An ace only bumps the server's ace
            // counter, chosen by the same per-player flag slots (1, 31, 60, 90). A double fault
            // sets matchData[game] back to "0" instead of incrementing it. Every other outcome
            // adds one.
            switch (gameswin) {
                case "ace":
                    switch (serverState) {
                        case 1:
                            if(matchData[1].equals("1")){
                                matchData[206]=String.valueOf(Integer.parseInt(matchData[206])+1);
                            }else {
                                matchData[202]=String.valueOf(Integer.parseInt(matchData[202])+1);
                            }
                            break;
                        case 2:
                            if(matchData[31].equals("1")){
                                matchData[207]=String.valueOf(Integer.parseInt(matchData[207])+1);
                            }else {
                                matchData[203]=String.valueOf(Integer.parseInt(matchData[203])+1);
                            }
                            break;
                        case 3:
                            if(matchData[60].equals("1")){
                                matchData[208]=String.valueOf(Integer.parseInt(matchData[208])+1);
                            }else {
                                matchData[204]=String.valueOf(Integer.parseInt(matchData[204])+1);
                            }
                            break;
                        case 4:
                            if(matchData[90].equals("1")){
                                matchData[209]=String.valueOf(Integer.parseInt(matchData[209])+1);
                            }else {
                                matchData[205]=String.valueOf(Integer.parseInt(matchData[205])+1);
                            }
                            break;
                    }
                    break;
                case "doublefault":
                    matchData[game] = "0";
                    break;
                default:
                    matchData[game] = String.valueOf(Integer.parseInt(matchData[game]) + 1);
                    break;
            }

            // The scorer's current display text is read once, before any label is changed. All the
            // branches below compare against this original value, even after the label itself is
            // rewritten. findViewWithTag returns null when no view carries the tag, which throws
            // and is caught below.
            currentTextView = scrollView.findViewWithTag(scoreTagtApply);
            String checkTie = currentTextView.getText().toString();

            // In advantage mode the opponent's label is treated as a plain integer and
            // incremented. adjustScore2 then settles the game. This path skips
            // adjustServeAfterPoint, which only runs in the non-advantage branch.
            if (advantageMode) {
                currentTextView = scrollView.findViewWithTag(scoreTagOvertApply);
                // The side named by scoreTagOvertApply is the one whose displayed score moves
                // forward on this point.
                currentTextView.setText(String.valueOf(Integer.parseInt(currentTextView.getText().toString()) + 1));

                adjustScore2(scoreTagtApply, scoreTagOvertApply);

            } else {
                // The literal "DUCE" is the deuce marker in both labels. Any other spelling
                // written to a label would fall through to the numeric switch below and match no
                // case.
                if (checkTie.equals("DUCE")) {
                    currentTextView = scrollView.findViewWithTag(scoreTagOvertApply);
                    // From deuce, a side that already shows "AD" wins the game. A side that does
                    // not gets "AD" instead.
                    if (currentTextView.getText().equals("AD")) {
                        // Team 1's game and advantage counters are kept per receiver 1 or 2, and
                        // team 2's per receiver 3 or 4. A receiverState that does not belong to
                        // the team leaves every counter untouched.
                        switch (scoreTagOvertApply) {
                            case SCORE_TEAM1:
                                switch (receiverState) {
                                    case 1:
                                        matchData[58]=String.valueOf(Integer.parseInt(matchData[58])+1);
                                        break;
                                    case 2:
                                        matchData[74]=String.valueOf(Integer.parseInt(matchData[74])+1);
                                        break;
                                }
                                break;
                            case SCORE_TEAM2:
                                switch (receiverState) {
                                    case 3:
                                        matchData[83]=String.valueOf(Integer.parseInt(matchData[83])+1);
                                        break;
                                    case 4:
                                        matchData[87]=String.valueOf(Integer.parseInt(matchData[87])+1);
                                        break;
                                }
                                break;
                        }

                        adjustScore2(scoreTagtApply, scoreTagOvertApply);

                    } else {
                        currentTextView.setText("AD");
                        switch (scoreTagOvertApply) {
                            case SCORE_TEAM1:
                                switch (receiverState) {
                                    case 1:
                                        matchData[57]=String.valueOf(Integer.parseInt(matchData[57])+1);
                                        break;
                                    case 2:
                                        matchData[73]=String.valueOf(Integer.parseInt(matchData[73])+1);
                                        break;
                                }
                                break;
                            case SCORE_TEAM2:
                                switch (receiverState) {
                                    case 3:
                                        matchData[82]=String.valueOf(Integer.parseInt(matchData[82])+1);
                                        break;
                                    case 4:
                                        matchData[86]=String.valueOf(Integer.parseInt(matchData[86])+1);
                                        break;
                                }
                                break;
                        }
                    }

                } else if (checkTie.equals("AD")) {
                    // If the scorer showed "AD", the other side's point brings the game back to
                    // deuce. Only the scorer's label changes, because the other label is already
                    // "DUCE".
                    currentTextView.setText("DUCE");
                    // Slots 154 to 157 count reaching deuce, one slot per server 1 to 4. Team 1
                    // only counts servers 1 and 2, and team 2 only servers 3 and 4.
                    switch (scoreTagOvertApply) {
                        case SCORE_TEAM1:
                            switch (serverState) {
                                case 1:
                                    matchData[154]=String.valueOf(Integer.parseInt(matchData[154])+1);
                                    break;
                                case 2:
                                    matchData[155]=String.valueOf(Integer.parseInt(matchData[155])+1);
                                    break;
                            }
                            break;
                        case SCORE_TEAM2:
                            switch (serverState) {
                                case 3:
                                    matchData[156]=String.valueOf(Integer.parseInt(matchData[156])+1);
                                    break;
                                case 4:
                                    matchData[157]=String.valueOf(Integer.parseInt(matchData[157])+1);
                                    break;
                            }
                            break;
                    }

                } else {
                    currentTextView = scrollView.findViewWithTag(scoreTagOvertApply);
                    String otherScore = currentTextView.getText().toString();
                    // This is the normal 0, 15, 30, 40 ladder for the opponent's label. When the
                    // scorer already stood at 40, each step also counts toward the server's deuce
                    // slot.
                    switch (otherScore) {
                        case "0":
                            currentTextView.setText("15");
                            if (checkTie.equals("40")) {
                                switch (scoreTagOvertApply) {
                                    case SCORE_TEAM1:
                                        switch (serverState) {
                                            case 1:
                                                matchData[154]=String.valueOf(Integer.parseInt(matchData[154])+1);
                                                break;
                                            case 2:
                                                matchData[155]=String.valueOf(Integer.parseInt(matchData[155])+1);
                                                break;
                                        }
                                        break;
                                    case SCORE_TEAM2:
                                        switch (serverState) {
                                            case 3:
                                                matchData[156]=String.valueOf(Integer.parseInt(matchData[156])+1);
                                                break;
                                            case 4:
                                                matchData[157]=String.valueOf(Integer.parseInt(matchData[157])+1);
                                                break;
                                        }
                                        break;
                                }
                            }
                            break;
                        case "15":
                            currentTextView.setText("30");
                            if (checkTie.equals("40")) {
                                switch (scoreTagOvertApply) {
                                    case SCORE_TEAM1:
                                        switch (serverState) {
                                            case 1:
                                                matchData[154]=String.valueOf(Integer.parseInt(matchData[154])+1);
                                                break;
                                            case 2:
                                                matchData[155]=String.valueOf(Integer.parseInt(matchData[155])+1);
                                                break;
                                        }
                                        break;
                                    case SCORE_TEAM2:
                                        switch (serverState) {
                                            case 3:
                                                matchData[156]=String.valueOf(Integer.parseInt(matchData[156])+1);
                                                break;
                                            case 4:
                                                matchData[157]=String.valueOf(Integer.parseInt(matchData[157])+1);
                                                break;
                                        }
                                        break;
                                }
                            }
                            break;
                        case "30":
                            // Moving 30 to 40 while the scorer is on 40 makes both labels "DUCE"
                            // instead of showing 40-40.
                            if (checkTie.equals("40")) {
                                currentTextView.setText("DUCE");
                                ((TextView) scrollView.findViewWithTag(scoreTagtApply)).setText("DUCE");
                                if (checkTie.equals("40")) {
                                    switch (scoreTagOvertApply) {
                                        case SCORE_TEAM1:
                                            switch (serverState) {
                                                case 1:
                                                    matchData[154]=String.valueOf(Integer.parseInt(matchData[154])+1);
                                                    break;
                                                case 2:
                                                    matchData[155]=String.valueOf(Integer.parseInt(matchData[155])+1);
                                                    break;
                                            }
                                            break;
                                        case SCORE_TEAM2:
                                            switch (serverState) {
                                                case 3:
                                                    matchData[156]=String.valueOf(Integer.parseInt(matchData[156])+1);
                                                    break;
                                                case 4:
                                                    matchData[157]=String.valueOf(Integer.parseInt(matchData[157])+1);
                                                    break;
                                            }
                                            break;
                                    }
                                }

                            } else {
                                // The opponent reaches 40 while the scorer is below 40. The
                                // counters are then credited with as many points as separate the
                                // two sides. For example, 40-0 adds 3, 40-15 adds 2 and 40-30 adds
                                // 1. i stays 0 for any other label text.
                                currentTextView.setText("40");
                                int i = 0;
                                if (!checkTie.equals("40")) {
                                    switch (checkTie) {
                                        case "0":
                                            i = 3;
                                            break;
                                        case "15":
                                            i = 2;
                                            break;
                                        case "30":
                                            i = 1;
                                            break;
                                    }
                                }
                                switch (scoreTagOvertApply) {
                                    case SCORE_TEAM1:
                                        switch (receiverState) {
                                            case 1:
                                                matchData[57]=String.valueOf(Integer.parseInt(matchData[57])+i);
                                                break;
                                            case 2:
                                                matchData[73]=String.valueOf(Integer.parseInt(matchData[73])+i);
                                                break;
                                        }
                                        break;
                                    case SCORE_TEAM2:
                                        switch (receiverState) {
                                            case 3:
                                                matchData[82]=String.valueOf(Integer.parseInt(matchData[82])+i);
                                                break;
                                            case 4:
                                                matchData[86]=String.valueOf(Integer.parseInt(matchData[86])+i);
                                                break;
                                        }
                                        break;
                                }

                            }
                            break;
                        // If the opponent was already on 40 or AD, this point wins the game. The
                        // receiver's game counter is bumped before adjustScore2 runs.
                        case "40":
                        case "AD":
                            switch (scoreTagOvertApply) {
                                case SCORE_TEAM1:
                                    switch (receiverState) {
                                        case 1:
                                            matchData[58]=String.valueOf(Integer.parseInt(matchData[58])+1);
                                            break;
                                        case 2:
                                            matchData[74]=String.valueOf(Integer.parseInt(matchData[74])+1);
                                            break;
                                    }
                                    break;
                                case SCORE_TEAM2:
                                    switch (receiverState) {
                                        case 3:
                                            matchData[83]=String.valueOf(Integer.parseInt(matchData[83])+1);
                                            break;
                                        case 4:
                                            matchData[87]=String.valueOf(Integer.parseInt(matchData[87])+1);
                                            break;
                                    }
                                    break;
                            }

                            adjustScore2(scoreTagtApply, scoreTagOvertApply);
                            break;
                        // If the opponent's label alone reads "DUCE" while the scorer's does not,
                        // it is advanced to "AD".
                        case "DUCE":
                            currentTextView.setText("AD");
                            switch (scoreTagOvertApply) {
                                case SCORE_TEAM1:
                                    switch (receiverState) {
                                        case 1:
                                            matchData[57]=String.valueOf(Integer.parseInt(matchData[57])+1);
                                            break;
                                        case 2:
                                            matchData[73]=String.valueOf(Integer.parseInt(matchData[73])+1);
                                            break;
                                    }
                                    break;
                                case SCORE_TEAM2:
                                    switch (receiverState) {
                                        case 3:
                                            matchData[82]=String.valueOf(Integer.parseInt(matchData[82])+1);
                                            break;
                                        case 4:
                                            matchData[86]=String.valueOf(Integer.parseInt(matchData[86])+1);
                                            break;
                                    }
                                    break;
                            }
                            break;
                    }
                }

                adjustServeAfterPoint();
            }

            // Stats are saved before any reset, so the state written includes this point and, when
            // the game has just ended, the finished game.
            saveMatchStats(false);

            if (gameJustWon) {
                // Game just ended: reset and remember the snapshot
                resetMatchState();
                // The snapshot is taken from slot 120 after resetMatchState runs. This means it
                // reflects whatever the reset left in that slot.
                lastSnapshot = matchData[120];
            }

            // The flag is cleared on every successful point, so a game-won state affects only the
            // call in which it was seen.
            gameJustWon = false;

            resetServeState();

        } catch (Exception e) {
            ErrorLogger.logError(e, database, "scoring", activity);
        }
    }


}
