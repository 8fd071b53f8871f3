package com.telmerex.www.tennis.ui.home;

import android.content.ContentValues;
import android.content.res.Resources;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.scoring.BallListener;
import app.scoring.MatchDatabase;
import app.scoring.OnRowClickListener;
import app.scoring.ScoreCallbacks;

import util.ErrorLogger;

import base.BaseFragment;

import host.ActionBarHelper;
import host.HostActivity;
import java.util.ArrayList;

/**
 * Scoring fragment that keeps the live score in tagged TextViews inside scrollView and the match
 * statistics as strings in the fixed-size matchData array. Every counter there is read with
 * Integer.parseInt, so a slot must hold a decimal string before it is incremented.
 */
public class HomeFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {

    public HostActivity activity;
    public ActionBarHelper dbHelper;
    public MatchDatabase database;
    public Resources resources;
    public String sportType = "nothing";
    public TableLayout scoreTable;
    public ScrollView scrollView;
    public TextView statusText;
    public TextView infoText;
    public Button undoButton;
    public Button serveButton;
    public ListView listView;
    public TextView currentTextView;
    public String courtSide = "21";

    public int currentSet = 0;

    public boolean enabled = false;
    public String lastPanel = "";
    public String lastStatus = "";
    public BallListener adapterTeam1, adapterTeam2;
    public RecyclerView recyclerView1, recyclerView2;
    public boolean isFirstLoad = false;
    public boolean advantageMode = false;
    /**
     * -99 means no server or receiver chosen yet; the serve logic tests for -99 explicitly in
     * several branches.
     */
    public Integer serverState = -99, receiverState = -99;
    public Integer setsToWin = 2;
    public ArrayList itemList = new ArrayList<>();
    public String matchOption = "5";
    public Boolean isLoaded = Boolean.FALSE;
    public Boolean isSaved = Boolean.FALSE;

    public int pendingCount = 0;
    public int counter = 0;
    public boolean gameJustWon = false;
    public int saveScoreCount = 0;

    public String nonReturnServeCode = "";
    public String statusText2 = "";
    public String lastPointType = "0";

    /**
     * Fixed at 250 slots; the code reads and writes indices up to 241, so the size must stay above
     * that.
     */
    public final String[] matchData = new String[250];
    public final String[] pendingState = new String[250];
    public String serveSide = "rights";
    public int breakCount = 0;
    public Boolean firstServe = Boolean.FALSE, pendingFlag = Boolean.FALSE;
    public String pendingMsg = "";
    public final String[] labels = new String[10];
    public String lastSide = "";
    public String lastSnapshot = "0";
    public final AlphaAnimation fadeAnimation = new AlphaAnimation(0.0f, 1.0f);

    /**
     * Both markers start at 99 and only take 99, -99 and small role numbers in the serve logic,
     * which branches on those exact values.
     */
    public int gameIndex = 99;
    public int gameCount = 99;

    public TextView lastOpView;

    public int elapsedSeconds = 0;

    public final StringBuilder logBuilder = new StringBuilder();
    public String currentSetA = "1";
    public String lastPointPlayed = "0";
    public CheckBox chkOption;
    public EditText commentsField;

    public final ContentValues settingValues = new ContentValues();
    public Spinner matchSpinner, gamesSpinner;

    public boolean justReset = false;
    public int resetCounter = 0;

    @Override
    public final void onResume() {
        // Only sets the flag and never calls super.onResume.
        called = true;
    }

    // Tells whether a point scored on the given tag belongs to the serving side
    public final Boolean isServingTeam(String tag) {
        try {
            switch (currentSet) {
                case 0:
                case 4:
                case 5:
                    return (serverState == 1) ? tag.equals("score_team1") :
                            (serverState == 3) && !tag.equals("score_team1");

                case 1:
                case 2:
                case 3:
                    // An unmatched serverState leaves this inner switch and falls through to
                    // default, so the result is false.
                    switch (serverState) {
                        case 1:
                        case 2:
                            return tag.equals("score_team1");

                        case 3:
                        case 4:
                            return tag.equals("score_team2");


                    }
                default:
                    return false;

            }
        } catch (Exception e) {
            // A null tag raises an exception here, which is logged, and the method returns false.
            ErrorLogger.log(e, database, "pickle_non_par", activity);
        }

        return false;
    }

    // Moves the serve and receive roles after a rally and stores them in matchData
    public final void adjustServeReturn(String tag, String arg) {
        try {
            if ((Integer.parseInt(arg)) % 2 == 0) {
                this.serveSide = "rights";
            } else {
                this.serveSide = "lefts";
            }

            this.isFirstLoad = false;
            switch (currentSet) {
                case 0:
                case 4:
                case 5:

                    // From state 1 or 3 the scoring side becomes server 1 or 2 with the other side
                    // receiving. Any other state leaves the roles unchanged, but they are still
                    // written to slots 122 and 123.
                    if (serverState == 1) {

                        // Swap server and receiver based on the tag
                        if ((tag.equals("score_team1"))) {
                            serverState = 1;
                            receiverState = 2;
                        } else {
                            serverState = 2;
                            receiverState = 1;
                        }
                    } else if (serverState == 3) {

                        // Swap server and receiver based on the tag
                        if ((tag.equals("score_team1"))) {
                            serverState = 1;
                            receiverState = 2;
                        } else {
                            serverState = 2;
                            receiverState = 1;
                        }
                    }

                    // Store server and receiver information in matchData array
                    matchData[122] = String.valueOf(serverState);
                    matchData[123] = String.valueOf(receiverState);
                    break;

                case 1:
                case 2:
                case 3:

                    if (serverState == 1 || serverState == 2) {
                        // Team 1 won the rally while serving, so it keeps the serve and only the
                        // receiver flips between 3 and 4.
                        if ((tag.equals("score_team1"))) {
                            if (receiverState == 3) {
                                receiverState = 4;
                            } else {
                                receiverState = 3;
                            }

                            matchData[127] = String.valueOf(receiverState);
                            matchData[124] = String.valueOf(serverState);

                        } else {

                            // Choose new server and receiver based on conditions
                            if (counter == 0) {
                                gameIndex = 99;
                                serverState = 4;
                                receiverState = 1;
                            } else if (gameIndex == 99) {
                                serverState = 2;
                                gameIndex = 2;
                                receiverState = 3;
                                isFirstLoad = true;
                            } else if (gameIndex == -99) {
                                if (serverState == -99 || serverState == 1) {
                                    serverState = 2;
                                    gameIndex = 2;
                                    receiverState = 3;
                                    isFirstLoad = true;
                                } else if (serverState == 2) {
                                    serverState = 4;
                                    gameIndex = -99;
                                    receiverState = 1;
                                }
                            } else if (gameIndex == 1) {
                                serverState = 2;
                                gameIndex = 2;
                                receiverState = 3;
                                isFirstLoad = true;
                            } else if (gameIndex == 2) {
                                gameIndex = 99;
                                serverState = 4;
                                receiverState = 1;
                            }

                            // Store serverState and receiverState in matchData array
                            matchData[125] = String.valueOf(receiverState);
                            matchData[126] = String.valueOf(serverState);
                        }
                    } else if (serverState == 3 || serverState == 4) {
                        if ((tag.equals("score_team2"))) {
                            if (receiverState == 1) {
                                receiverState = 2;
                            } else {
                                receiverState = 1;
                            }

                            // Update receiver state and store serverState and receiverState in matchData array
                            matchData[125] = String.valueOf(receiverState);
                            matchData[126] = String.valueOf(serverState);

                        } else {

                            // Choose new server and receiver based on conditions
                            if (counter == 0) {
                                serverState = 1;
                                receiverState = 4;
                                gameCount = 99;
                            } else if (gameCount == 99) {
                                serverState = 3;
                                gameCount = 3;
                                receiverState = 2;
                                isFirstLoad = true;
                            } else if (gameCount == 3) {
                                serverState = 1;
                                gameCount = 99;
                                receiverState = 4;
                            } else if (gameCount == -99) {
                                if (serverState == 3) {
                                    serverState = 1;
                                    gameCount = -99;
                                    receiverState = 4;
                                } else if (serverState == -99 || serverState == 4) {
                                    serverState = 3;
                                    gameCount = 3;
                                    receiverState = 2;
                                    isFirstLoad = true;
                                }
                            } else if (gameCount == 4) {
                                serverState = 3;
                                gameCount = 3;
                                receiverState = 2;
                                isFirstLoad = true;
                            }

                            // Store server and receiver information in matchData array
                            matchData[127] = String.valueOf(receiverState);
                            matchData[124] = String.valueOf(serverState);
                        }

                        break;
                    } else {
                        break;
                    }


            }
            // Runs for every currentSet value, including ones no case handles, so settings and
            // buttons are refreshed even when the roles did not change.
            saveServeSettings(gameIndex, gameCount, counter);
            setPickleServeButtons(serveSide);
            // isFirstLoad only stays true while the serve buttons are redrawn and is cleared again
            // here.
            isFirstLoad = false;

        } catch (Exception e) {
            ErrorLogger.log(e, database, "pickle_adj_serve_return_after_pt", activity);
        }


    }


    /*  Adjust score and game/set updates */
    public final void adjustScore(String tagTeam, String tagIndicator) {
        try {
            String teamNumber = tagTeam.substring(tagTeam.length() - 1);
            String holder = tagIndicator.substring(tagIndicator.length() - 1);
            String msg = "";
            String scoreTeam = "score_team" + teamNumber;
            TextView score = currentTextView = scrollView.findViewWithTag(scoreTeam);
            String scoreText = score.getText().toString();
            String setTeamKey = "set_team" + teamNumber;
            currentTextView = scrollView.findViewWithTag(setTeamKey);
            // These reads only check that the views exist; a missing tag throws and is logged.
            currentTextView.getText().toString();
            String gameTeamKey = "game_team" + teamNumber;
            currentTextView = scrollView.findViewWithTag(gameTeamKey);
            currentTextView.getText().toString();
            String opponentSetKey = "set_team" + holder;
            TextView opponentSetView = currentTextView = scrollView.findViewWithTag(opponentSetKey);
            String opponentSetText = opponentSetView.getText().toString();
            String opponentGameKey = "game_team" + holder;
            TextView opponentGameView = currentTextView = scrollView.findViewWithTag(opponentGameKey);
            String opponentGameText = opponentGameView.getText().toString();
            String opponentScoreKey = "score_team" + holder;
            TextView opponentScore = currentTextView = scrollView.findViewWithTag(opponentScoreKey);
            String opponentScoreText = opponentScore.getText().toString();
            if (advantageMode) {
                // In advantage mode the side in holder takes the game once it leads by more than
                // one or its score reads "30".
                if ((Integer.parseInt(opponentScoreText) - Integer.parseInt(scoreText)) > 1 || opponentScoreText.equals("30")) {
                    currentTextView = opponentSetView;
                    opponentSetView.setText(String.valueOf(Integer.parseInt(opponentSetText) + 1));
                    // When the new game total reaches setsToWin the match ends. The winner flags
                    // go into slots 17 and 76, plus 47 and 105 for currentSet 1.
                    if (Integer.parseInt(opponentSetText) + 1 == setsToWin) {
                        int mode = currentSet;
                        switch (mode) {
                            case 0:
                                if (holder.equals("1")) {
                                    this.matchData[17] = "1";
                                    this.matchData[76] = "0";
                                    msg = this.matchData[16] + " Wins Match!!";
                                } else {
                                    this.matchData[17] = "0";
                                    this.matchData[76] = "1";
                                    msg = this.matchData[75] + " Wins Match!!";
                                }
                                break;
                            // currentSet 1 has no break and falls into the empty cases 2 and 3,
                            // which has no effect. For sets 2 and 3 msg stays empty.
                            case 1:
                                if (holder.equals("1")) {
                                    this.matchData[47] = "1";
                                    this.matchData[17] = "1";
                                    this.matchData[76] = "0";
                                    this.matchData[105] = "0";
                                    msg = this.matchData[16] + "/" + this.matchData[46] + " Wins Match!!";
                                } else {
                                    this.matchData[17] = "0";
                                    this.matchData[47] = "0";
                                    this.matchData[76] = "1";
                                    this.matchData[105] = "1";
                                    msg = this.matchData[75] + "/" + this.matchData[104] + " Wins Match!!";
                                }
                            case 2:
                            case 3:
                        }

                        if (holder.equals("1")) {
                            // The game line is always written team 1 first and team 2 second,
                            // joined by "^", whichever side won.
                            String scoreLine = this.database.formatScore(2, opponentScoreText) + "^" + this.database.formatScore(2, scoreText);
                            this.recordPoint(scoreLine);
                        } else {
                            String scoreLine = this.database.formatScore(2, scoreText) + "^" + this.database.formatScore(2, opponentScoreText);
                            this.recordPoint(scoreLine);
                        }

                        // Stats are saved before handleEndOfGame so the final state is stored
                        // first.
                        this.saveMatchStats(true);
                        this.handleEndOfGame(msg, true);
                        return;
                    }

                    currentTextView = opponentGameView;
                    opponentGameView.setText(String.valueOf(Integer.parseInt(opponentGameText) + 1));
                    StringBuilder scoreLine;
                    if (holder.equals("1")) {
                        scoreLine = new StringBuilder();
                        String firstScore = this.database.formatScore(2, opponentScoreText);
                        scoreLine.append(firstScore).append("^").append(this.database.formatScore(2, scoreText));
                        this.recordPoint(scoreLine.toString());
                    } else {
                        scoreLine = new StringBuilder();
                        String firstScore = this.database.formatScore(2, scoreText);
                        scoreLine.append(firstScore).append("^").append(this.database.formatScore(2, opponentScoreText));
                        this.recordPoint(scoreLine.toString());
                    }

                    this.gameJustWon = true;
                    return;
                }
            } else {
                // courtSide is the target score. The holder wins when it has reached the target
                // and the other side is at least two short, e.g. with target 21 that means 21 or
                // more against 19 or less.
                if (Integer.parseInt(opponentScoreText) > Integer.parseInt(this.courtSide) - 1 && Integer.parseInt(scoreText) < Integer.parseInt(this.courtSide) - 1) {
                    currentTextView = opponentSetView;
                    opponentSetView.setText(String.valueOf(Integer.parseInt(opponentSetText) + 1));
                    if (Integer.parseInt(opponentSetText) + 1 == setsToWin) {
                        int mode = currentSet;
                        // Winner names come from slots 16 and 75, plus 46 and 104 for doubles. For
                        // currentSet 2 and above no flags are set and msg stays empty.
                        if (mode != 0) {
                            if (mode == 1) {
                                if (holder.equals("1")) {
                                    this.matchData[47] = "1";
                                    this.matchData[17] = "1";
                                    this.matchData[76] = "0";
                                    this.matchData[105] = "0";
                                    msg = this.matchData[16] + "/" + this.matchData[46] + " Wins Match!!";
                                } else {
                                    this.matchData[17] = "0";
                                    this.matchData[47] = "0";
                                    this.matchData[76] = "1";
                                    this.matchData[105] = "1";
                                    msg = this.matchData[75] + "/" + this.matchData[104] + " Wins Match!!";
                                }
                            }
                        } else if (holder.equals("1")) {
                            this.matchData[17] = "1";
                            this.matchData[76] = "0";
                            msg = this.matchData[16] + " Wins Match!!";
                        } else {
                            this.matchData[17] = "0";
                            this.matchData[76] = "1";
                            msg = this.matchData[75] + " Wins Match!!";
                        }

                        StringBuilder scoreLine;
                        if (holder.equals("1")) {
                            scoreLine = new StringBuilder();

                            String firstScore = this.database.formatScore(2, opponentScoreText);
                            scoreLine.append(firstScore).append("^").append(this.database.formatScore(2, scoreText));
                            this.recordPoint(scoreLine.toString());
                        } else {
                            scoreLine = new StringBuilder();

                            String firstScore = this.database.formatScore(2, scoreText);
                            scoreLine.append(firstScore).append("^").append(this.database.formatScore(2, opponentScoreText));
                            this.recordPoint(scoreLine.toString());
                        }

                        this.saveMatchStats(true);
                        this.handleEndOfGame(msg, true);
                        return;
                    }
                    StringBuilder scoreLine;
                    if (holder.equals("1")) {
                        scoreLine = new StringBuilder();
                        String firstScore = this.database.formatScore(2, opponentScoreText);
                        scoreLine.append(firstScore).append("^").append(this.database.formatScore(2, scoreText));
                        this.recordPoint(scoreLine.toString());
                    } else {
                        scoreLine = new StringBuilder();
                        String firstScore = this.database.formatScore(2, scoreText);
                        scoreLine.append(firstScore).append("^").append(this.database.formatScore(2, opponentScoreText));
                        this.recordPoint(scoreLine.toString());
                    }

                    this.gameJustWon = true;
                    return;
                }

                // Both sides one point short of the target: switch to advantage scoring
                String opponentOffAdvMode = String.valueOf(Integer.parseInt(this.courtSide) - 1);
                // Reaching the deuce point is recorded here and takes effect on the next call. No
                // game is awarded on this call.
                if (opponentScoreText.equals(opponentOffAdvMode) && scoreText.equals(opponentOffAdvMode)) {
                    this.advantageMode = true;
                }
            }

        } catch (Exception e) {
            ErrorLogger.log(e, this.database, "badmin_adjust_score", this.activity);
        }
    }

    // Counts the rally in the server's stats, then scores it and updates the serve
    public final void scorePoint(int index, String tagTeam, String buttonTag, String type, int otherTeam) {
        try {
            switch (this.currentSet) {
                case 0:
                    // Case 2 falls into default and counts nothing. During set 0 only states 1 and
                    // 3 are tracked.
                    switch (serverState) {
                        case 1:
                            int value = Integer.parseInt(this.matchData[12]);
                            this.matchData[12] = String.valueOf(++value);
                            if (otherTeam == 1) {
                                value = Integer.parseInt(this.matchData[211]);
                                this.matchData[211] = String.valueOf(++value);
                                value = Integer.parseInt(this.matchData[239]);
                                this.matchData[239] = String.valueOf(++value);
                            } else {
                                value = Integer.parseInt(this.matchData[213]);
                                this.matchData[213] = String.valueOf(++value);
                                value = Integer.parseInt(this.matchData[241]);
                                this.matchData[241] = String.valueOf(++value);
                            }
                            break;
                        case 2:
                        default:
                            break;
                        case 3:
                            int value2 = Integer.parseInt(this.matchData[71]);
                            this.matchData[71] = String.valueOf(++value2);
                            if (otherTeam == 2) {
                                value2 = Integer.parseInt(this.matchData[215]);
                                this.matchData[215] = String.valueOf(++value2);
                                value2 = Integer.parseInt(this.matchData[227]);
                                this.matchData[227] = String.valueOf(++value2);
                            } else {
                                value2 = Integer.parseInt(this.matchData[217]);
                                this.matchData[217] = String.valueOf(++value2);
                                value2 = Integer.parseInt(this.matchData[229]);
                                this.matchData[229] = String.valueOf(++value2);
                            }
                    }
                    break;
                case 1:
                    switch (serverState) {
                        case 1:
                            this.matchData[12] = String.valueOf(Integer.parseInt(this.matchData[12]) + 1);
                            if (otherTeam == 1) {
                                this.matchData[211] = String.valueOf(Integer.parseInt(this.matchData[211]) + 1);
                                this.matchData[239] = String.valueOf(Integer.parseInt(this.matchData[239]) + 1);
                            } else {
                                this.matchData[213] = String.valueOf(Integer.parseInt(this.matchData[213]) + 1);
                                this.matchData[241] = String.valueOf(Integer.parseInt(this.matchData[241]) + 1);
                            }
                            break;
                        case 2:
                            this.matchData[42] = String.valueOf(Integer.parseInt(this.matchData[42]) + 1);
                            if (otherTeam == 1) {
                                this.matchData[219] = String.valueOf(Integer.parseInt(this.matchData[219]) + 1);
                                this.matchData[231] = String.valueOf(Integer.parseInt(this.matchData[231]) + 1);
                            } else {
                                this.matchData[221] = String.valueOf(Integer.parseInt(this.matchData[221]) + 1);
                                this.matchData[233] = String.valueOf(Integer.parseInt(this.matchData[233]) + 1);
                            }
                            break;
                        case 3:
                            this.matchData[71] = String.valueOf(Integer.parseInt(this.matchData[71]) + 1);
                            if (otherTeam == 2) {
                                this.matchData[215] = String.valueOf(Integer.parseInt(this.matchData[215]) + 1);
                                this.matchData[227] = String.valueOf(Integer.parseInt(this.matchData[227]) + 1);
                            } else {
                                this.matchData[217] = String.valueOf(Integer.parseInt(this.matchData[217]) + 1);
                                this.matchData[229] = String.valueOf(Integer.parseInt(this.matchData[229]) + 1);
                            }
                            break;
                        case 4:
                            this.matchData[102] = String.valueOf(Integer.parseInt(this.matchData[102]) + 1);
                            if (otherTeam == 2) {
                                this.matchData[223] = String.valueOf(Integer.parseInt(this.matchData[223]) + 1);
                                this.matchData[235] = String.valueOf(Integer.parseInt(this.matchData[235]) + 1);
                            } else {
                                this.matchData[225] = String.valueOf(Integer.parseInt(this.matchData[225]) + 1);
                                this.matchData[237] = String.valueOf(Integer.parseInt(this.matchData[237]) + 1);
                            }
                    }
            }

            // A point is scored only when lastPointType is "0" or the tag belongs to the serving
            // side. Otherwise the rally only moves the serve.
            boolean isScoringAction = this.lastPointType.equals("0") || isServingTeam(buttonTag);
            this.currentTextView = scrollView.findViewWithTag(buttonTag);
            int newScore;
            if (isScoringAction) {
                // Setting counter away from 0 makes later serve hand-overs use the gameIndex and
                // gameCount paths instead of the first-rally path.
                this.counter = 99;
                // A switch on hashCode with equals checks. When a type has a matching hash but a
                // different string, or a serverState outside 1 to 4, control falls into the next
                // case and default still credits slot index.
                switch (type.hashCode()) {
                    case -1611826959:
                        if (type.equals("doublefault")) {
                            switch (serverState) {
                                case 1:
                                    int count = Integer.parseInt(this.matchData[202]);
                                    this.matchData[202] = String.valueOf(++count);
                                    break;
                                case 2:
                                    count = Integer.parseInt(this.matchData[203]);
                                    this.matchData[203] = String.valueOf(++count);
                                    break;
                                case 3:
                                    count = Integer.parseInt(this.matchData[204]);
                                    this.matchData[204] = String.valueOf(++count);
                                    break;
                                case 4:
                                    count = Integer.parseInt(this.matchData[205]);
                                    this.matchData[205] = String.valueOf(++count);
                            }
                            break;
                        }
                    case 96387:
                        if (type.equals("ace")) {
                            switch (serverState) {
                                case 1:
                                    // Aces use the same per-server slots 202 to 205 as double
                                    // faults, so both feed one counter.
                                    newScore = Integer.parseInt(this.matchData[202]);
                                    this.matchData[202] = String.valueOf(++newScore);
                                    break;
                                case 2:
                                    newScore = Integer.parseInt(this.matchData[203]);
                                    this.matchData[203] = String.valueOf(++newScore);
                                    break;
                                case 3:
                                    newScore = Integer.parseInt(this.matchData[204]);
                                    this.matchData[204] = String.valueOf(++newScore);
                                    break;
                                case 4:
                                    newScore = Integer.parseInt(this.matchData[205]);
                                    this.matchData[205] = String.valueOf(++newScore);
                            }
                            break;
                        }
                    default:
                        int points = Integer.parseInt(this.matchData[index]);
                        this.matchData[index] = String.valueOf(++points);
                }

                // Both branches are the same: add one to the view, then settle game and set in
                // adjustScore.
                if (this.advantageMode) {
                    this.currentTextView.setText(String.valueOf(Integer.parseInt(this.currentTextView.getText().toString()) + 1));
                    this.adjustScore(tagTeam, buttonTag);
                } else {
                    this.currentTextView.setText(String.valueOf(Integer.parseInt(this.currentTextView.getText().toString()) + 1));
                    this.adjustScore(tagTeam, buttonTag);
                }
            }

            if (this.enabled) {
                // Reads the score view again after scoring, so its new value decides the serve
                // side in adjustServeReturn.
                newScore = Integer.valueOf(this.currentTextView.getText().toString());
                String tagRealTime = String.valueOf(newScore);
                this.adjustServeReturn(buttonTag, tagRealTime);

                this.saveMatchStats(false);
                // gameJustWon is set by adjustScore. After a game the board resets and slot 120
                // becomes the new snapshot.
                if (this.gameJustWon) {
                    resetMatchState();

                    this.lastSnapshot = this.matchData[120];
                }

                this.gameJustWon = false;
            }

            // Runs on every call, whether or not a point was scored or the enabled block ran.
            this.resetServeState();
        } catch (Exception e) {
            ErrorLogger.log(e, this.database, "Scoring_pickle", this.activity);
        }


    }


}
