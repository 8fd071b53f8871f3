package com.telmerex.www.tennis.ui.home;

import android.content.ContentValues;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telmerex.www.picklefree.R;

import app.scoring.MatchDatabase;
import app.scoring.OnRowClickListener;
import app.scoring.ScoreCallbacks;

import util.ErrorLogger;

import base.BaseFragment;

import host.HostActivity;

public class HomeFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {

    public final String[] matchData;

    public HostActivity activity;

    public int gameMode;
    public final String[] pendingState;
    public String sportType;
    public String lastSnapshot;
    public String lastPanel;
    public String serveSide;
    public String statusText2;
    public int currentSet;
    public int gameCount;

    //holds text view components being worked with
    public TextView currentTextView;

    public int breakCount;
    public int saveScoreCount;
    public Integer serverState;
    public Integer receiverState;

    public Button serveButton;

    public int gameIndex;
    public boolean gameJustWon;

    //set when stored match state is waiting to be applied
    public Boolean isFinished;

    public ScrollView scrollView;
    public String buttonStyle;

    //hold the match info db object
    public MatchDatabase database;

    //store the basicmode setting
    public final void saveBasicMode() {
        ContentValues updatedValues = new ContentValues();
        String where = "settingname = ? ";
        String[] whereArgs = new String[] { "basicmode" };
        try {
            updatedValues.put("valuetxt", this.gameMode);
            database.update("tbl_settings", updatedValues, where, whereArgs);
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "gen_settings", this.activity);
        }
    }

    /**
     * applies the stored match state to the screen and then clears it
     * returns whether stored state was found
     */
    public final boolean applyPendingState() {
        boolean ifHasContent = false;
        try {
            // isFinished is a Boolean, so a null value unboxes with an exception and the method
            // returns false without clearing anything.
            if (isFinished) {
                if (!pendingState[0].equals("")) {
                    //copy to the main variable
                    System.arraycopy(pendingState, 0, matchData, 0, pendingState.length);
                    //display the score on screen
                    currentTextView = scrollView.findViewById(R.id.score_team1);
                    // The stored array holds the eight visible score texts at slots 138 to 145, in
                    // the same order as the views set here.
                    currentTextView.setText(pendingState[138]);
                    currentTextView = scrollView.findViewById(R.id.set_team1);
                    currentTextView.setText(pendingState[139]);
                    currentTextView = scrollView.findViewById(R.id.game_team1);
                    currentTextView.setText(pendingState[140]);
                    currentTextView = scrollView.findViewById(R.id.score_team2);
                    currentTextView.setText(pendingState[141]);
                    currentTextView = scrollView.findViewById(R.id.set_team2);
                    currentTextView.setText(pendingState[142]);
                    currentTextView = scrollView.findViewById(R.id.game_team2);
                    currentTextView.setText(pendingState[143]);
                    currentTextView = scrollView.findViewById(R.id.score_complete);
                    currentTextView.setText(pendingState[144]);
                    currentTextView = scrollView.findViewById(R.id.score_complete1);
                    currentTextView.setText(pendingState[145]);
                    // Serve restore runs only when both counts are nonzero; either being zero
                    // leaves the serve buttons as they are.
                    if (saveScoreCount != 0 && breakCount != 0) {
                        receiverState = saveScoreCount;
                        serverState = breakCount;
                        switch (sportType) {
                            case "tennisfree", "tennispro" -> setServeButtons();
                            case "badminfree", "badminpro" -> {
                                // The badminton and pickleball buttons are only set from a panel
                                // name longer than four characters; shorter values are skipped.
                                if (lastPanel.length() > 4) {
                                    setBadminServeButtons(lastPanel);
                                }
                            }
                            case "tbltennisfree", "tbltennispro" -> refreshTableTennisServe();
                            case "picklefree", "picklepro" -> {
                                if (lastPanel.length() > 4) {
                                    setPickleServeButtons(lastPanel);
                                }
                            }
                            case "squashfree", "squashpro" -> refreshSquashServe();
                        }
                    }
                    saveMatchStats(false);
                    ifHasContent = true;
                }
            }
        } catch (Exception e) {
            // Any failure while applying returns false at once, so the stored state is not cleared
            // and isFinished stays set for a later retry.
            return false;
        }
        //reset the array empty
        try {
            if (isFinished) {
                if (!pendingState[0].equals("")) {
                    for (int i = 0; i < pendingState.length; i++) {
                        pendingState[i] = "";
                    }
                    ifHasContent = true;
                }
            }
        } catch (Exception e) {
            // A failure while clearing skips the reset of isFinished but still reports whether
            // content was applied.
            return ifHasContent;
        }
        // Reached only when both passes finish without error, including when nothing was stored.
        isFinished = false;
        return ifHasContent;
    }

    /**
     * updates the serve side and the server
     * not applicable if basic mode
     *
     * @param buttonTag - tag of the score button that was tapped
     * @param adjustServeSide - number whose parity selects the serve side
     */
    public final void updateServeAfterPoint(String buttonTag, String adjustServeSide) {
        try {
            if (gameMode != 2) {
                // An even number selects the right side and an odd one the left, so 4 gives
                // "rights" and 7 gives "lefts".
                if (Integer.parseInt(adjustServeSide) % 2 == 0) {
                    serveSide = "rights";
                } else {
                    serveSide = "lefts";
                }
                // Set values 0, 4 and 5 follow the two-state pattern using 1 and 3, while 1 to 3
                // use the four-state pattern that swaps within the pairs 1/2 and 3/4; any other
                // value changes only the serve side.
                switch (currentSet) {
                    case 0:
                    case 4, 5:
                        // A server state that is neither 1 nor 3 is left unchanged, yet it is
                        // still written to slots 122 and 123 below.
                        if (serverState != 1) {
                            if (serverState == 3) {
                                if (buttonTag.equals("score_team1")) {
                                    serverState = 1;
                                    receiverState = 3;
                                } else {
                                    serverState = 3;
                                    receiverState = 1;
                                }
                            }
                        } else {
                            if (buttonTag.equals("score_team1")) {
                                serverState = 1;
                                receiverState = 3;
                            } else {
                                serverState = 3;
                                receiverState = 1;
                            }
                        }
                        //update the server state
                        matchData[122] = String.valueOf(serverState);
                        matchData[123] = String.valueOf(receiverState);
                        break;
                    case 1, 2, 3:
                        // In the four-state pattern, slots 124 and 125 hold the team-one pair and
                        // slots 126 and 127 the team-two pair.
                        switch (serverState) {
                            case 3, 4: {
                                if (buttonTag.equals("score_team2")) {
                                    if (receiverState == 1) {
                                        receiverState = 2;
                                    } else {
                                        receiverState = 1;
                                    }
                                    matchData[125] = String.valueOf(receiverState);
                                    matchData[126] = String.valueOf(serverState);
                                } else {
                                    // When team one wins the point back, both states are toggled
                                    // from their stored slots, so a stored 3 becomes 4 and a
                                    // stored 1 becomes 2.
                                    receiverState = (matchData[127].equals("3") ? 4 : 3);
                                    matchData[127] = String.valueOf(receiverState);
                                    serverState = (matchData[124].equals("1") ? 2 : 1);
                                    matchData[124] = String.valueOf(serverState);
                                }
                                break;
                            }
                            case 1, 2: {
                                if (buttonTag.equals("score_team1")) {
                                    // Team one keeping the serve only toggles the receiver between
                                    // 3 and 4, and the current server is stored again unchanged.
                                    receiverState = (receiverState == 3) ? 4 : 3;
                                    matchData[127] = String.valueOf(receiverState);
                                    matchData[124] = String.valueOf(serverState);
                                } else {
                                    receiverState = (matchData[125].equals("1") ? 2 : 1);
                                    matchData[125] = String.valueOf(receiverState);
                                    serverState = (matchData[126].equals("3") ? 4 : 3);
                                    matchData[126] = String.valueOf(serverState);
                                }
                                break;
                            }
                        }
                        break;
                }
                // The badminton buttons are refreshed for every sport type that reaches this
                // method, and only outside basic mode.
                setBadminServeButtons(serveSide);
            }
        } catch (Exception e) {
            // A non-numeric side value or a null serverState ends up here, and serve state may be
            // left partly updated.
            ErrorLogger.logError(e, database, "badmin_adj_serve_return_after_pt", activity);
        }
    }

}
