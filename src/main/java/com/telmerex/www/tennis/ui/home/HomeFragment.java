package com.telmerex.www.tennis.ui.home;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmerex.www.picklefree.R;

import app.scoring.BallGridAdapter;
import app.scoring.ButtonClickListener;
import app.scoring.GameSpinnerListener;
import app.scoring.MatchDatabase;
import app.scoring.OnRowClickListener;
import app.scoring.ScoreCallbacks;
import base.BaseFragment;
import dialogs.DialogActionListener;
import dialogs.DialogCancelListener;
import dialogs.DialogClickListener;
import dialogs.DialogOkListener;
import host.MatchClockReceiver;
import host.HostActivity;
import listeners.ListItemClickListener;
import logging.ErrorLogger;
import match.MatchViewModel;
import startup.StartupTask;
import tasks.TaskRunner;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Scoring fragment that keeps the live score in tagged TextViews inside scrollView and the match
 * statistics as strings in the fixed-size matchData array. Every counter there is read with
 * Integer.parseInt, so a slot must hold a decimal string before it is incremented.
 */
public class HomeFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {

    public HostActivity activity;
    public MatchClockReceiver timeTickReceiver;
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
    public String pointsToWinGame = "21";

    public int currentSet = 0;

    public boolean enabled = false;
    public String lastPanel = "";
    public String lastStatus = "";
    public BallGridAdapter adapterTeam1, adapterTeam2;
    public RecyclerView recyclerView1, recyclerView2;
    public boolean isFirstLoad = false;
    public boolean advantageMode = false;
    /**
     * -99 means no server or receiver chosen yet; the serve logic tests for -99 explicitly in
     * several branches.
     */
    public Integer serverState = -99, receiverState = -99;
    public Integer setsToWin = 2;
    public ArrayList<String> history = new ArrayList<>();
    public String matchOption = "5";
    public Boolean isFinished = Boolean.FALSE;
    public Boolean tieBreakEnabled = Boolean.FALSE;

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
    public Boolean isPaused = Boolean.FALSE, pendingFlag = Boolean.FALSE;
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

    public CheckBox optionCheckBox;
    public TextView statusTextView;
    public Button startButton;
    public boolean matchRunning;
    public Boolean serving;
    public boolean setsComplete;
    public String gameState;
    public String currentDate;
    public Spinner matchSetSpinner;
    public TextView homeTitle;
    public EditText txtcomments;
    public Spinner matchGameSpinner;
    public String statusMessage;
    public int setTotalCount;
    public int stemMode;
    public String commentsresult;
    public boolean isMatchComplete;
    public String lastsummarystatus;
    public int matchTypeId;
    public String buttonStyle;
    public String chuteSettings;
    public String printSettings;
    private static final String SCORE_TEAM1 = "score_team1";
    private static final String SCORE_TEAM2 = "score_team2";
    public int gameMode;
    public String otheTagName;
    public String myPlayerLocation;
    public String myGameNo;
    public String tableName;
    public boolean isLandscape;
    public int screenWidth;
    public int secondCounter;
    public boolean stateChanged;
    public String query;
    public String extraInfo;
    public String server_Position;
    public Boolean optionEnabled;
    public int selectedIndex;
    public int pointsTeam1;
    public int pointsTeam2;
    public boolean pendingUpdateFlag;
    public String currentSetText;
    public Boolean matchInPlay;
    public String lastMode;
    public boolean pause;
    public String gameDate;
    public int rowCount;
    public int currentPlayer;
    public String editRec2;
    public int score_points_R1_set_points;
    public boolean scoresupdated;
    public boolean isFirstTime;
    public boolean me_play;

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // A failure while restoring state is logged rather than thrown, so the fragment keeps
            // running with whatever state was already loaded.
            restoreMatchState();


        } catch (Exception ex) {
            ErrorLogger.log(ex, database, "OnResume_issue", activity);
        }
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

                    // From state 1 or 3 the scoring side becomes server 1 or 3 with the other side
                    // receiving. Any other state leaves the roles unchanged, but they are still
                    // written to slots 122 and 123.
                    if (serverState == 1) {

                        // Swap server and receiver based on the tag
                        if ((tag.equals("score_team1"))) {
                            serverState = 1;
                            receiverState = 3;
                        } else {
                            serverState = 3;
                            receiverState = 1;
                        }
                    } else if (serverState == 3) {

                        // Swap server and receiver based on the tag
                        if ((tag.equals("score_team1"))) {
                            serverState = 1;
                            receiverState = 3;
                        } else {
                            serverState = 3;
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
    public final void adjustPickleScore(String tagTeam, String tagIndicator) {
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
                            this.recordSetScore(scoreLine);
                        } else {
                            String scoreLine = this.database.formatScore(2, scoreText) + "^" + this.database.formatScore(2, opponentScoreText);
                            this.recordSetScore(scoreLine);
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
                        this.recordSetScore(scoreLine.toString());
                    } else {
                        scoreLine = new StringBuilder();
                        String firstScore = this.database.formatScore(2, scoreText);
                        scoreLine.append(firstScore).append("^").append(this.database.formatScore(2, opponentScoreText));
                        this.recordSetScore(scoreLine.toString());
                    }

                    this.gameJustWon = true;
                    return;
                }
            } else {
                // pointsToWinGame is the target score. The holder wins when it has reached the target
                // and the other side is at least two short, e.g. with target 21 that means 21 or
                // more against 19 or less.
                if (Integer.parseInt(opponentScoreText) > Integer.parseInt(this.pointsToWinGame) - 1 && Integer.parseInt(scoreText) < Integer.parseInt(this.pointsToWinGame) - 1) {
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
                            this.recordSetScore(scoreLine.toString());
                        } else {
                            scoreLine = new StringBuilder();

                            String firstScore = this.database.formatScore(2, scoreText);
                            scoreLine.append(firstScore).append("^").append(this.database.formatScore(2, opponentScoreText));
                            this.recordSetScore(scoreLine.toString());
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
                        this.recordSetScore(scoreLine.toString());
                    } else {
                        scoreLine = new StringBuilder();
                        String firstScore = this.database.formatScore(2, scoreText);
                        scoreLine.append(firstScore).append("^").append(this.database.formatScore(2, opponentScoreText));
                        this.recordSetScore(scoreLine.toString());
                    }

                    this.gameJustWon = true;
                    return;
                }

                // Both sides one point short of the target: switch to advantage scoring
                String opponentOffAdvMode = String.valueOf(Integer.parseInt(this.pointsToWinGame) - 1);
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
    public final void recordPicklePoint(int index, String tagTeam, String buttonTag, String type, int otherTeam) {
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
                // adjustPickleScore.
                if (this.advantageMode) {
                    this.currentTextView.setText(String.valueOf(Integer.parseInt(this.currentTextView.getText().toString()) + 1));
                    this.adjustPickleScore(tagTeam, buttonTag);
                } else {
                    this.currentTextView.setText(String.valueOf(Integer.parseInt(this.currentTextView.getText().toString()) + 1));
                    this.adjustPickleScore(tagTeam, buttonTag);
                }
            }

            if (this.enabled) {
                // Reads the score view again after scoring, so its new value decides the serve
                // side in adjustServeReturn.
                newScore = Integer.valueOf(this.currentTextView.getText().toString());
                String tagRealTime = String.valueOf(newScore);
                this.adjustServeReturn(buttonTag, tagRealTime);

                this.saveMatchStats(false);
                // gameJustWon is set by adjustPickleScore. After a game the board resets and slot 120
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

    // Builds a plain-text summary of the stored match and the stats of each player.
    public final String buildMatchSummary() {

        String maxSets;
        StringBuilder emailBody = new StringBuilder("No Existing Match Data!");
        ArrayList<String> parseList;
        String playersName, team1, team2, team1Games, team2Games;
        // Each row of scoreData is one player's record as '|'-separated fields, read by fixed
        // position; rows come back in autoid order, and that order decides which player each row
        // is below.
        ArrayList<String> scoreData = database.query(16, " order by autoid asc ", " vwtblinplayexport ", 0);
        ArrayList<String> row = new ArrayList<>();
        String[] splitString;

        // With no rows, the method returns the text "No Existing Match Data!" unchanged and
        // touches no other state.
        if (!scoreData.isEmpty()) {
            // The first row supplies the match-wide fields (date, duration, best-of sets,
            // comments) and the first player's values.
            splitString = scoreData.get(0).split("\\|");

            emailBody = new StringBuilder("Match Date : " + splitString[23] + "\r\n");
            maxSets = getSportName();
            emailBody.append("Match Type : ").append(maxSets).append("\r\n");
            emailBody.append("Match Duration : ").append(database.formatDuration(splitString[28])).append("\r\n");
            emailBody.append("Match Best of Sets : ").append(splitString[41]).append("\r\n");
            team1Games = splitString[25];
            // Field 5 equal to "0" marks a singles match, where the opponent's row is index 1;
            // otherwise it is doubles and the opponent's first player is row 2, so a doubles match
            // needs at least three rows or get(2) throws.
            if (splitString[5].equals("0")) {
                team1 = splitString[49];
                team2 = splitString[48];
                playersName = "Team 1 :" + team1 + " Vs Team 2 : " + team2;
                // In singles the second team's game count comes from field 25 of the second row,
                // so a singles match needs at least two rows.
                team2Games = scoreData.get(1).split("\\|")[25];
            } else {
                // Doubles team names join the two partners with "/", taking fields 49 and 6 for
                // team 1 and fields 48 and 47 for team 2.
                team1 = splitString[49] + "/" + splitString[6];
                team2 = splitString[48] + "/" + splitString[47];
                playersName = "Team 1 :" + team1 + " Vs Team 2 : " + team2;
                team2Games = scoreData.get(2).split("\\|")[25];
            }

            emailBody.append("Players : ").append(playersName).append("\r\n");

            ArrayList<String> players1;
            // parseScores is read as two entries, index 0 for team 1 and index 1 for team 2; a
            // shorter list makes the get(1) calls below throw.
            parseList = database.getSetScores(splitString[7]);
            // Field 8 set to "-99" marks a match still in progress, so progress scores are written
            // instead of a final score and a winner.
            if (splitString[8].equals("-99")) {
                // Only tennis adds a games count to the progress line; any sportType not listed
                // writes no progress scores at all.
                switch (sportType) {
                    case "badminfree":
                    case "badminpro":
                    case "picklepro":
                    case "picklefree":
                    case "tbltennisfree":
                    case "tbltennispro":
                    case "squashpro":
                    case "squashfree":
                        ErrorLogger.appendHeader(database, "Progress Score Sets Team1:", 22, emailBody);
                        emailBody.append(parseList.get(0)).append(" Points: ").append(splitString[27]).append("\r\n");
                        database.padLabel(22, "Progress Score Sets Team1:");
                        // players1 is reassigned in every branch but not read again in this
                        // method.
                        players1 = new ArrayList<>(Arrays.asList(parseList.get(0), splitString[27]));
                        ErrorLogger.appendHeader(database, "Progress Score Sets Team2:", 22, emailBody);
                        emailBody.append(parseList.get(1)).append(" Points: ").append(splitString[50]).append("\r\n");
                        database.padLabel(22, "Progress Score Sets Team2:");
                        players1 = new ArrayList<>(Arrays.asList(parseList.get(1), splitString[50]));
                        break;
                    case "tennispro":
                    case "tennisfree":
                        ErrorLogger.appendHeader(database, "Progress Score Sets Team1:", 22, emailBody);
                        emailBody.append(parseList.get(0)).append(" Games: ").append(team1Games).append(" Points: ").append(splitString[27]).append("\r\n");
                        database.padLabel(22, "Progress Score Sets Team1:");
                        players1 = new ArrayList<>(Arrays.asList(parseList.get(0), splitString[27]));
                        ErrorLogger.appendHeader(database, "Progress Score Sets Team2:", 22, emailBody);
                        emailBody.append(parseList.get(1)).append(" Games: ").append(team2Games).append(" Points: ").append(splitString[50]).append("\r\n");
                        database.padLabel(22, "Progress Score Sets Team2:");
                        players1 = new ArrayList<>(Arrays.asList(parseList.get(1), splitString[50]));
                        break;
                    default:
                        break;
                }
            } else {
                // Once the match is finished, only the set scores of each team are written,
                // followed by the winner.
                ErrorLogger.appendHeader(database, "Final Score Sets Team1 :", 22, emailBody);
                emailBody.append(parseList.get(0)).append("\r\n");
                // finalScoreTeam1 is built here but never appended to emailBody, so it does not
                // reach the returned text.
                StringBuilder finalScoreTeam1 = new StringBuilder();
                ErrorLogger.appendHeader(database, "Final Score Sets Team1 : ", 22, finalScoreTeam1);
                finalScoreTeam1.append(parseList.get(0)).append("\r\n");
                ErrorLogger.appendHeader(database, "Final Score Sets Team2 :", 22, emailBody);
                emailBody.append(parseList.get(1)).append("\r\n");
                database.padLabel(22, "Final Score Sets Team1 : ");
                players1 = new ArrayList<>(Collections.singletonList(parseList.get(1)));
                // Field 8 equal to "1" names team 1 (fields 49 and 6) as the winner; every other
                // finished value names team 2 (fields 48 and 47).
                if (splitString[8].equals("1")) {
                    if (splitString[5].equals("0")) {
                        ErrorLogger.appendHeader(database, "Winning Player :", 22, emailBody);
                        emailBody.append(splitString[49]).append("\r\n");
                        database.padLabel(22, "Winning Player : ");
                        players1 = new ArrayList<>(Collections.singletonList(splitString[49]));
                    } else {
                        ErrorLogger.appendHeader(database, "Winning Team : ", 22, emailBody);
                        emailBody.append(splitString[49]).append("/").append(splitString[6]).append("\r\n");
                        database.padLabel(22, "Winning Team : ");
                        players1 = new ArrayList<>(Arrays.asList(splitString[49], splitString[6]));
                    }
                } else {
                    if (splitString[5].equals("0")) {
                        ErrorLogger.appendHeader(database, "Winning Player : ", 22, emailBody);
                        emailBody.append(splitString[48]).append("\r\n");
                        database.padLabel(22, "Winning Player : ");
                        players1 = new ArrayList<>(Collections.singletonList(splitString[48]));
                    } else {
                        ErrorLogger.appendHeader(database, "Winning Team : ", 22, emailBody);
                        emailBody.append(splitString[48]).append("/").append(splitString[47]).append("\r\n");
                        database.padLabel(22, "Winning Team : ");
                        players1 = new ArrayList<>(Arrays.asList(splitString[48], splitString[47]));
                    }
                }
            }

            // maxSets is reused here to hold the comments field, and no longer holds the sport
            // name.
            maxSets = splitString[31];

            emailBody.append("Comments : ").append(maxSets).append("\r\n");

            emailBody.append("Stats - ").append("\r\n");
            // One stats block is written per row, in the same row order as above: singles uses
            // rows 0 and 1, doubles uses rows 0 to 3.
            for (int j = 0; j < scoreData.size(); j++) {
                splitString = scoreData.get(j).split("\\|");
                row.clear();
                if (splitString.length > 0) {
                    // The row index picks both the player name and the getTeamStats slot. Singles
                    // row 1 maps to slot 3, the same slot as the first team-2 player in doubles,
                    // so opponents always share slot 3. Rows past index 3 keep an empty row list.
                    switch (j) {

                        case 0:
                            emailBody.append("Player :").append(splitString[49]).append("\r\n");
                            row = getTeamStats(1);
                            break;
                        case 1:
                            // Row 1 is the opponent in singles (field 48) but the partner of
                            // player 1 in doubles (field 6).
                            if (splitString[5].equals("0")) {
                                emailBody.append("Player :").append(splitString[48]).append("\r\n");
                                row = getTeamStats(3);
                            } else {
                                emailBody.append("Player :").append(splitString[6]).append("\r\n");
                                row = getTeamStats(2);
                            }
                            break;
                        case 2:
                            emailBody.append("Player :").append(splitString[48]).append("\r\n");
                            row = getTeamStats(3);
                            break;
                        case 3:
                            emailBody.append("Player :").append(splitString[47]).append("\r\n");
                            row = getTeamStats(4);
                            break;
                    }


                    ErrorLogger.appendHeader(database, "Total 1st Serves : ", 22, emailBody);
                    emailBody.append(splitString[45]).append("\r\n");

                    ErrorLogger.appendHeader(database, "Aces Against :", 22, emailBody);
                    emailBody.append(splitString[18]).append("\r\n");
                    ErrorLogger.appendHeader(database, "Aces : ", 22, emailBody);
                    emailBody.append(splitString[9]).append("\r\n");

                    // Second-serve figures exist only for tennis; all other sports skip them.
                    switch (sportType) {
                        case "tennisfree":
                        case "tennispro":
                            ErrorLogger.appendHeader(database, "Ace 2nd Serve : ", 22, emailBody);
                            emailBody.append(splitString[43]).append("\r\n");
                            ErrorLogger.appendHeader(database, "Total 2nd Serves : ", 22, emailBody);
                            emailBody.append(splitString[46]).append("\r\n");
                            break;
                        default:
                            break;
                    }

                    ErrorLogger.appendHeader(database, "Faults : ", 22, emailBody);
                    // Each stat passes its own index into row, so each field's figure is paired
                    // with the matching entry from getTeamStats for the bracketed part.
                    emailBody.append(ErrorLogger.formatStat(emailBody, splitString[12], "(", row, 12)).append(")").append("\r\n");

                    switch (sportType) {
                        case "badminfree":
                        case "badminpro":
                            ErrorLogger.appendHeader(database, "Winners FH Volley : ", 22, emailBody);
                            emailBody.append(ErrorLogger.formatStat(emailBody, splitString[32], "(", row, 3)).append(")").append("\r\n");
                            ErrorLogger.appendHeader(database, "Winners BH Volley : ", 22, emailBody);
                            emailBody.append(ErrorLogger.formatStat(emailBody, splitString[33], "(", row, 4)).append(")").append("\r\n");
                            break;
                        case "tennispro":
                        case "tennisfree":
                            String[] breakp;
                            ErrorLogger.appendHeader(database, "Double Faults : ", 22, emailBody);
                            emailBody.append(ErrorLogger.formatStat(emailBody, splitString[13], "(", row, 13)).append(")").append("\r\n");

                            // Break points are stored as "total~won~saved"
                            if (splitString[55].contains("~")) {
                                // For example, "5~2~1" splits into a total of 5, 2 won and 1
                                // saved; the output lists won, then saved, then total.
                                breakp = splitString[55].split("~");
                            } else {
                                breakp = new String[]{"0.0", "0.0", "0.0"};
                            }
                            if (breakp.length > 2) {
                                ErrorLogger.appendHeader(database, "Break Points Won:", 22, emailBody);
                                emailBody.append(breakp[1]).append("\r\n");
                                ErrorLogger.appendHeader(database, "Break Points Saved:", 22, emailBody);
                                emailBody.append(breakp[2]).append("\r\n");
                                ErrorLogger.appendHeader(database, "Total Break Points:", 22, emailBody);
                                emailBody.append(breakp[0]).append("\r\n");
                            }

                            ErrorLogger.appendHeader(database, "Errors FH volley: ", 22, emailBody);
                            emailBody.append(ErrorLogger.formatStat(emailBody, splitString[52], "(", row, 1)).append(")").append("\r\n");

                            ErrorLogger.appendHeader(database, "Errors BH volley: ", 22, emailBody);
                            // Field 52 means a different stat for each sport: FH volley errors in
                            // tennis, let serves in pickleball and table tennis, and let wins in
                            // squash.
                            emailBody.append(ErrorLogger.formatStat(emailBody, splitString[53], "(", row, 2)).append(")").append("\r\n");
                            ErrorLogger.appendHeader(database, "Winners FH Volley : ", 22, emailBody);
                            emailBody.append(ErrorLogger.formatStat(emailBody, splitString[32], "(", row, 3)).append(")").append("\r\n");
                            ErrorLogger.appendHeader(database, "Winners BH Volley : ", 22, emailBody);
                            emailBody.append(ErrorLogger.formatStat(emailBody, splitString[33], "(", row, 4)).append(")").append("\r\n");
                            break;
                        case "picklepro":
                        case "picklefree":
                            ErrorLogger.appendHeader(database, "Let Serves: ", 22, emailBody);
                            emailBody.append(ErrorLogger.formatStat(emailBody, splitString[52], "(", row, 5)).append(")").append("\r\n");
                            ErrorLogger.appendHeader(database, "Winners FH Volley : ", 22, emailBody);
                            emailBody.append(ErrorLogger.formatStat(emailBody, splitString[32], "(", row, 3)).append(")").append("\r\n");
                            ErrorLogger.appendHeader(database, "Winners BH Volley : ", 22, emailBody);
                            emailBody.append(ErrorLogger.formatStat(emailBody, splitString[33], "(", row, 4)).append(")").append("\r\n");
                            break;
                        case "tbltennisfree":
                        case "tbltennispro":
                            ErrorLogger.appendHeader(database, "Let Serves: ", 22, emailBody);
                            emailBody.append(ErrorLogger.formatStat(emailBody, splitString[52], "(", row, 5)).append(")").append("\r\n");
                            break;
                        case "squashpro":
                        case "squashfree":
                            ErrorLogger.appendHeader(database, "Let Wins: ", 22, emailBody);
                            emailBody.append(ErrorLogger.formatStat(emailBody, splitString[52], "(", row, 5)).append(")").append("\r\n");
                            ErrorLogger.appendHeader(database, "Winners FH Volley : ", 22, emailBody);
                            emailBody.append(ErrorLogger.formatStat(emailBody, splitString[32], "(", row, 3)).append(")").append("\r\n");
                            ErrorLogger.appendHeader(database, "Winners BH Volley : ", 22, emailBody);
                            emailBody.append(ErrorLogger.formatStat(emailBody, splitString[33], "(", row, 4)).append(")").append("\r\n");
                            break;
                        default:
                            break;
                    }


                    ErrorLogger.appendHeader(database, "Winners FH : ", 22, emailBody);
                    emailBody.append(ErrorLogger.formatStat(emailBody, splitString[14], "(", row, 6)).append(")").append("\r\n");


                    ErrorLogger.appendHeader(database, "Winners BH : ", 22, emailBody);
                    emailBody.append(ErrorLogger.formatStat(emailBody, splitString[15], "(", row, 7)).append(")").append("\r\n");
                    ErrorLogger.appendHeader(database, "UnForced Error FH :", 22, emailBody);
                    emailBody.append(ErrorLogger.formatStat(emailBody, splitString[10], "(", row, 8)).append(")").append("\r\n");
                    ErrorLogger.appendHeader(database, "UnForced Error BH :", 22, emailBody);
                    emailBody.append(ErrorLogger.formatStat(emailBody, splitString[11], "(", row, 9)).append(")").append("\r\n");
                    ErrorLogger.appendHeader(database, "Error FH :", 22, emailBody);
                    emailBody.append(ErrorLogger.formatStat(emailBody, splitString[34], "(", row, 10)).append(")").append("\r\n");
                    ErrorLogger.appendHeader(database, "Error BH :", 22, emailBody);
                    emailBody.append(ErrorLogger.formatStat(emailBody, splitString[35], "(", row, 11)).append(")").append("\r\n");
                }
                // A blank line separates each player's block, and it is written even when a row
                // splits to no fields.
                emailBody.append("\r\n");
            }
        }
        return emailBody.toString();
    }

    /**
     * The three values are written to their own tbl_settings rows, keyed by setting name. Any
     * failure is swallowed, so the writes that came before it stay applied and no error is
     * reported.
     */
    public final void saveServeSettings(int aiPSer1, int biPSer2, int ifng) {
        try {
            String[] whereArgs = new String[1];
            // settingValues is one shared instance, so it is cleared before each update to keep an
            // earlier value from leaking into the next write.
            settingValues.clear();
            whereArgs[0] = "ai_p_ser_1";
            settingValues.put("valuetxt", aiPSer1);
            database.update("tbl_settings", settingValues, "settingname = ? ", whereArgs);

            settingValues.clear();
            whereArgs[0] = "bi_p_ser_2";
            settingValues.put("valuetxt", biPSer2);
            database.update("tbl_settings", settingValues, "settingname = ? ", whereArgs);

            settingValues.clear();
            whereArgs[0] = "i_f_n_g";
            settingValues.put("valuetxt", ifng);
            database.update("tbl_settings", settingValues, "settingname = ? ", whereArgs);
        } catch (Exception ignored) {
        }


    }

    public final void resetScores() {
        // Both teams' set, game and point settings and both completion flags go back to "0".
        database.setFieldValue("set_team1", "0", scrollView);
        database.setFieldValue("game_team1", "0", scrollView);
        database.setFieldValue("score_team1", "0", scrollView);
        database.setFieldValue("score_complete", "0", scrollView);
        database.setFieldValue("set_team2", "0", scrollView);
        database.setFieldValue("game_team2", "0", scrollView);
        database.setFieldValue("score_team2", "0", scrollView);
        database.setFieldValue("score_complete1", "0", scrollView);
    }

    public final void resetMatch() {
        try {
            database.setFieldValue("game_date", "", scrollView);
            database.setFieldValue("match_time", "", scrollView);
            resetScores();
            // 99 here leaves both team servers unassigned until play begins again.
            gameIndex = 99;
            gameCount = 99;
            counter = 0;
            advantageMode = false;
            enabled = false;
            // serving and the value passed to resizeScoreViews are both Boolean.FALSE.
            Boolean reset = serving = Boolean.FALSE;
            setsComplete = false;
            showLastOp(" Start match,Press Play!");
            // The history list is emptied and every match data slot is set back to "0".
            history.clear();
            clearMatchData();
            // The start button and time view are looked up again from scrollView, so the fields
            // point at the current layout's views before they are changed.
            startButton = (Button) scrollView.findViewById(com.telmerex.www.picklefree.R.id.btn_start);
            startButton.setBackgroundResource(com.telmerex.www.picklefree.R.drawable.box_rect2);
            startButton.setText("Play");
            currentTextView = (TextView) scrollView.findViewById(com.telmerex.www.picklefree.R.id.match_time);
            currentTextView.setText("");
            resizeScoreViews(reset);
        } catch (Exception ex) {
            ErrorLogger.log(ex, database, "Resettings", activity);
        }
    }

    public final void restoreMatchState() {
        String[] mdgmsr;
        String t1s;
        String t2s;
        boolean matchInPlay;
        try {
            ArrayList<String> result = database.getSettingValues("ops_letters");
            if (result.size() > 0) {
                buttonStyle = result.get(0);
            }

            // Each row is one pipe-delimited string, and the field indexes below assume at least
            // 74 columns, since 69 to 73 are read later. The autoid ordering fixes which row feeds
            // which team block.
            ArrayList<String> getMatchdata = database.query(16, " order by autoid ",
                    " vwtblinplaymatchesall ", 0);
            // With no match in progress, only the players and button state are set up. The matchData
            // reset and the score restore are skipped.
            if (getMatchdata.isEmpty()) {
                loadPlayers();
                resizeScoreViews(false);
                updateButtons();
                return;
            }
            // Every slot is cleared to "0" first, so slots the current row layout never writes
            // still parse as numbers instead of keeping values from an earlier match.
            for (int g = 0; g < matchData.length; g++) {
                matchData[g] = "0";
            }
            resetScores();
            mdgmsr = getMatchdata.get(0).split("\\|");
            matchData[19] = mdgmsr[1];

            matchData[26] = mdgmsr[18];
            matchData[2] = mdgmsr[9];
            matchData[8] = mdgmsr[10];
            matchData[9] = mdgmsr[11];
            matchData[20] = mdgmsr[12];
            matchData[21] = mdgmsr[13];
            matchData[11] = mdgmsr[14];
            matchData[10] = mdgmsr[15];
            matchData[3] = mdgmsr[16];
            matchData[3] = mdgmsr[17];
            matchData[3] = mdgmsr[19];
            matchData[4] = mdgmsr[32];
            matchData[5] = mdgmsr[33];
            matchData[120] = mdgmsr[42];
            matchData[25] = mdgmsr[43];
            matchData[22] = mdgmsr[44];
            matchData[12] = mdgmsr[45];
            matchData[13] = mdgmsr[46];
            matchData[6] = mdgmsr[34];
            matchData[7] = mdgmsr[35];
            matchData[17] = mdgmsr[8];
            matchData[18] = mdgmsr[7];

            matchData[121] = mdgmsr[7];

            MatchDatabase.showSetScores(scrollView, mdgmsr[7]);

            matchData[136] = mdgmsr[28];

            serverState = Integer.valueOf(mdgmsr[21]);
            receiverState = Integer.valueOf(mdgmsr[22]);
            advantageMode = mdgmsr[51].equals("1");
            statusMessage = mdgmsr[41];
            lastPointType = matchData[28] = mdgmsr[54];
            pointsToWinGame = matchData[29] = mdgmsr[67];

            // A value shorter than two characters falls back to the pickleball default, so the
            // switch in the second try always gets a known name. If the column were null,
            // sportType would keep its earlier value.
            if(mdgmsr[68] != null){
                if(mdgmsr[68].length() < 2){
                    sportType = "picklefree".toLowerCase();
                }
                else
                {
                    sportType = mdgmsr[68];
                }
            }

            // Column 55 holds tilde-separated blocks. Only the first three are kept, and only when
            // there are at least three. Otherwise the three slots stay at "0".
            String splittingBlocks[] = mdgmsr[55].split("\\~");
            if (splittingBlocks.length > 2) {
                matchData[57] = splittingBlocks[0];
                matchData[58] = splittingBlocks[1];
                matchData[154] = splittingBlocks[2];
            }

            /* get the score values */


            String t1s1 = mdgmsr[24]; // set team 1
            String t1g1 = mdgmsr[25]; // game team 1
            t1s = mdgmsr[27]; // score team1

            t2s = mdgmsr[50]; // Score Team 2


            matchData[128] = mdgmsr[36];
            matchData[129] = mdgmsr[37];
            matchData[130] = mdgmsr[38];
            matchData[131] = mdgmsr[39];
            matchData[132] = mdgmsr[40];


            currentTextView = scrollView.findViewById(R.id.game_date);
            currentTextView.setText(mdgmsr[23]);

            matchData[133] = mdgmsr[20];
            matchData[134] = mdgmsr[5];

            currentTextView = scrollView.findViewById(R.id.txt_comments);
            currentTextView.setText(mdgmsr[31]);
            matchData[46] = mdgmsr[6];

            matchData[104] = mdgmsr[47];
            matchData[75] = mdgmsr[48];
            matchData[16] = mdgmsr[49];
            matchData[150] = mdgmsr[52];

            // Empty text and the literal text "null" from the database both store as "0".
            if (mdgmsr[53].equals("") || mdgmsr[53].equals("null")) {
                matchData[146] = "0";
            } else {
                matchData[146] = mdgmsr[53];
            }
            // This throws NumberFormatException if column 5 is not numeric. The catch then returns
            // before any serve selection runs.
            currentSet = Integer.parseInt(mdgmsr[5]);

            resizeScoreViews(false);

            // Which row holds the second team's block depends on currentSet. For 0 it is row 1,
            // and for 1 it is row 2. Any other value keeps the first row's fields, so its set and
            // game columns are shown for team 2 as well.
            switch (this.currentSet) {
                case 0:
                    mdgmsr = getMatchdata.get(1).split("\\|");
                    break;
                case 1:
                    mdgmsr = getMatchdata.get(2).split("\\|");
                    break;
            }
            matchData[78] = mdgmsr[1];
            matchData[85] = mdgmsr[18];
            matchData[61] = mdgmsr[9];
            matchData[67] = mdgmsr[10];
            matchData[68] = mdgmsr[11];
            matchData[79] = mdgmsr[12];
            matchData[80] = mdgmsr[13];
            matchData[70] = mdgmsr[14];
            matchData[69] = mdgmsr[15];
            matchData[3] = mdgmsr[16];
            matchData[62] = mdgmsr[17];
            matchData[3] = mdgmsr[19];
            matchData[63] = mdgmsr[32];
            matchData[64] = mdgmsr[33];
            matchData[84] = mdgmsr[43];
            matchData[81] = mdgmsr[44];
            matchData[71] = mdgmsr[45];
            matchData[72] = mdgmsr[46];
            matchData[65] = mdgmsr[34];
            matchData[66] = mdgmsr[35];
            matchData[76] = mdgmsr[8];
            matchData[77] = mdgmsr[7];

            matchData[152] = mdgmsr[52];

            if (mdgmsr[53].equals("") || mdgmsr[53].equals("null")) {
                matchData[148] = "0";
            } else {
                matchData[148] = mdgmsr[53];
            }


            splittingBlocks = mdgmsr[55].split("\\~");
            if (splittingBlocks.length > 2) {
                matchData[82] = splittingBlocks[0];
                matchData[83] = splittingBlocks[1];
                matchData[156] = splittingBlocks[2];
            }


            String t2s1 = mdgmsr[24]; // Set Team 2
            String t2g1 = mdgmsr[25]; // Game Team 2

            // With currentSet 1 the query must return at least four rows, because rows 1 and 3 are
            // read here as well. Fewer rows throw IndexOutOfBoundsException, which the catch logs
            // before returning, leaving the views partly filled.
            if (currentSet == 1) {
                mdgmsr = getMatchdata.get(1).split("\\|");

                matchData[49] = mdgmsr[1];
                matchData[56] = mdgmsr[18];
                matchData[32] = mdgmsr[9];
                matchData[38] = mdgmsr[10];
                matchData[39] = mdgmsr[11];
                matchData[50] = mdgmsr[12];
                matchData[51] = mdgmsr[13];
                matchData[41] = mdgmsr[14];
                matchData[40] = mdgmsr[15];
                matchData[33] = mdgmsr[17];
                matchData[3] = mdgmsr[19];
                matchData[34] = mdgmsr[32];
                matchData[35] = mdgmsr[33];


                matchData[55] = mdgmsr[43];
                matchData[52] = mdgmsr[44];
                matchData[42] = mdgmsr[45];
                matchData[43] = mdgmsr[46];

                matchData[36] = mdgmsr[34];
                matchData[37] = mdgmsr[35];
                matchData[47] = mdgmsr[8];
                matchData[48] = mdgmsr[7];


                matchData[151] = mdgmsr[52];

                if (mdgmsr[53].equals("") || mdgmsr[53].equals("null")) {
                    matchData[147] = "0";
                } else {
                    matchData[147] = mdgmsr[53];
                }

                splittingBlocks = mdgmsr[55].split("\\~");
                if (splittingBlocks.length > 2) {
                    matchData[73] = splittingBlocks[0];
                    matchData[74] = splittingBlocks[1];
                    matchData[155] = splittingBlocks[2];
                }


                mdgmsr = getMatchdata.get(3).split("\\|");

                matchData[107] = mdgmsr[1];
                matchData[115] = mdgmsr[18];
                matchData[91] = mdgmsr[9];
                matchData[97] = mdgmsr[10];
                matchData[98] = mdgmsr[11];
                matchData[109] = mdgmsr[12];
                matchData[110] = mdgmsr[13];
                matchData[100] = mdgmsr[14];
                matchData[99] = mdgmsr[15];
                matchData[3] = mdgmsr[16];
                matchData[92] = mdgmsr[17];
                matchData[3] = mdgmsr[19];
                matchData[93] = mdgmsr[32];
                matchData[94] = mdgmsr[33];

                matchData[114] = mdgmsr[43];
                matchData[111] = mdgmsr[44];
                matchData[102] = mdgmsr[45];
                matchData[101] = mdgmsr[46];

                matchData[95] = mdgmsr[34];
                matchData[96] = mdgmsr[35];
                matchData[105] = mdgmsr[8];
                matchData[106] = mdgmsr[7];


                matchData[153] = mdgmsr[52];

                if (mdgmsr[53].equals("") || mdgmsr[53].equals("null")) {
                    matchData[149] = "0";
                } else {
                    matchData[149] = mdgmsr[53];
                }

                splittingBlocks = mdgmsr[55].split("\\~");
                if (splittingBlocks.length > 2) {
                    matchData[86] = splittingBlocks[0];
                    matchData[87] = splittingBlocks[1];
                    matchData[157] = splittingBlocks[2];
                }

            }

            currentTextView = scrollView.findViewWithTag("score_team1");//score
            currentTextView.setText(t1s);

            currentTextView = scrollView.findViewWithTag("set_team1");//set
            currentTextView.setText(t1s1);

            currentTextView = scrollView.findViewWithTag("game_team1");//game
            currentTextView.setText(t1g1);

            currentTextView = scrollView.findViewWithTag("set_team2");//set
            currentTextView.setText(t2s1);

            currentTextView = scrollView.findViewWithTag("game_team2");//game
            currentTextView.setText(t2g1);

            currentTextView = scrollView.findViewWithTag("score_team2");//score
            currentTextView.setText(t2s);

            updateButtons();

            // a last saved point of -99 marks a match still in progress
            matchInPlay = matchData[17].equals("-99");
        } catch (Exception e) {
            ErrorLogger.log(e, this.database, "OnResume_issue", this.activity);
            return;
        }
        // Serve setup and the setting reads are kept in a second try, so failures here are logged
        // without undoing the scores already shown.
        try {
            if (matchInPlay) {

                enabled = true;
                updateMatchTime();
                String mod = "rights";
                // Each sport has a free and a pro name that share one handler. An unrecognised
                // name selects no serve. A null sportType throws here and is logged.
                switch (this.sportType) {
                    case "badminfree":
                    case "badminpro":
                        // the serving team's odd score serves from the left
                        int serv = this.serverState;
                        if (serv == 1 || serv == 2) {
                            if (!t1s.equals("0") && Integer.parseInt(t1s) % 2 != 0)
                                mod = "lefts";
                        } else if (serv == 3 || serv == 4) {
                            if (!t2s.equals("0") && Integer.parseInt(t2s) % 2 != 0)
                                mod = "lefts";
                        }
                        setBadminServeButtons(mod);
                        break;
                    case "tennispro":
                    case "tennisfree":
                        setServeButtons();
                        break;
                    case "picklepro":
                    case "picklefree":
                        setPickleServeButtons("rights");
                        break;
                    case "tbltennisfree":
                    case "tbltennispro":
                        refreshTableTennisServe();
                        break;
                    case "squashpro":
                    case "squashfree":
                        refreshSquashServe();
                        break;
                }
                saveScoreFields();
                startButton = scrollView.findViewById(R.id.btn_start);
                startButton.setBackgroundResource(R.drawable.pause2);
                startButton.setText("");
                // The shared builder is emptied before each use so the text from an earlier status
                // does not carry over.
                logBuilder.setLength(0);
                showLastOp(logBuilder.append("Current Match ").append(getSportName()).toString());
            } else {
                startButton = scrollView.findViewById(R.id.btn_start);
                startButton.setBackgroundResource(R.drawable.box_rect2);
                startButton.setText("Play");

                enabled = false;
                logBuilder.setLength(0);
                showLastOp(logBuilder.append("Match ").append(getSportName()).append(" Completed.").toString());
            }
            // The server list is cleared after every restore, whether or not the match is in play.
            for (int g = 0; g < pendingState.length; g++) {
                pendingState[g] = "";
            }
            currentTextView = scrollView.findViewById(R.id.lb_pl_1);
            currentTextView.setText(matchData[16]);
            currentTextView = scrollView.findViewById(R.id.lb_pl_2);
            currentTextView.setText(matchData[46]);
            currentTextView = scrollView.findViewById(R.id.lb_pl_3);
            currentTextView.setText(matchData[75]);
            currentTextView = scrollView.findViewById(R.id.lb_pl_4);
            currentTextView.setText(matchData[104]);
            if (enabled) {
                // mdgmsr here is the last row parsed above: row 3 when currentSet is 1, row 1 when
                // it is 0, otherwise the first row.
                int strlenth = -99;
                // Columns 69 to 73 are checked in order and later matches overwrite earlier ones,
                // so column 73 wins when several contain a caret. A value of -99 means none does.
                if (mdgmsr[69].contains("^")) {
                    strlenth = 69;
                }
                if (mdgmsr[70].contains("^")) {
                    strlenth = 70;
                }
                if (mdgmsr[71].contains("^")) {
                    strlenth = 71;
                }
                if (mdgmsr[72].contains("^")) {
                    strlenth = 72;
                }
                if (mdgmsr[73].contains("^")) {
                    strlenth = 73;
                }

                // Only the last column among 69 to 73 that contains a caret is split. Its pieces
                // fill matchData[159..209] and then matchData[226..241], 67 values in all. A shorter list throws
                // ArrayIndexOutOfBoundsException, and the second catch below logs it.
                if (strlenth > 0) {
                    String merged[] = mdgmsr[strlenth].split("\\^");
                    int x = 0;
                    for (int g = 159; g < 210; g++) {
                        matchData[g] = merged[x];
                        x++;
                    }
                    for (int g = 226; g < 242; g++) {
                        matchData[g] = merged[x];
                        x++;
                    }
                }
                matchData[242] = mdgmsr[69];
                matchData[243] = mdgmsr[70];
                matchData[244] = mdgmsr[71];
                matchData[245] = mdgmsr[72];
                matchData[246] = mdgmsr[73];

                // Each setting is expected to have at least one numeric row. An empty result or
                // non-numeric text throws, and the catch logs it, leaving the later fields
                // unchanged.
                ArrayList<String> data1 = database.getSettingValues("ai_p_ser_1");
                this.gameIndex = Integer.parseInt(data1.get(0));
                data1.clear();

                ArrayList<String> data2 = database.getSettingValues("bi_p_ser_2");
                this.gameCount = Integer.parseInt(data2.get(0));
                data2.clear();

                ArrayList<String> data3 = database.getSettingValues("i_f_n_g");
                this.counter = Integer.parseInt(data3.get(0));
                data3.clear();

            }
        } catch (Exception e) {
            ErrorLogger.log(e, this.database, "OnResume_issue", this.activity);
        }

    }

    /**
     * Collects 14 statistics for one player side, numbered 1 to 4, in a fixed order that callers
     * depend on. The second and sixth entries repeat the same slot. Any other side gives an empty
     * list.
     */
    public final ArrayList<String> getTeamStats(int side) {
        ArrayList<String> out = new ArrayList<>();
        switch (side) {
            case 1:
                out.add(matchData[12]);
                out.add(matchData[182]);
                out.add(matchData[178]);
                out.add(matchData[190]);
                out.add(matchData[186]);
                out.add(matchData[182]);
                out.add(matchData[198]);
                out.add(matchData[194]);
                out.add(matchData[167]);
                out.add(matchData[159]);
                out.add(matchData[163]);
                out.add(matchData[171]);
                out.add(matchData[20]);
                out.add(matchData[21]);
                break;
            case 2:
                out.add(matchData[42]);
                out.add(matchData[183]);
                out.add(matchData[179]);
                out.add(matchData[191]);
                out.add(matchData[187]);
                out.add(matchData[183]);
                out.add(matchData[199]);
                out.add(matchData[195]);
                out.add(matchData[168]);
                out.add(matchData[160]);
                out.add(matchData[164]);
                out.add(matchData[172]);
                out.add(matchData[50]);
                out.add(matchData[51]);
                break;
            case 3:
                out.add(matchData[71]);
                out.add(matchData[184]);
                out.add(matchData[180]);
                out.add(matchData[192]);
                out.add(matchData[188]);
                out.add(matchData[184]);
                out.add(matchData[200]);
                out.add(matchData[196]);
                out.add(matchData[169]);
                out.add(matchData[161]);
                out.add(matchData[165]);
                out.add(matchData[173]);
                out.add(matchData[79]);
                out.add(matchData[80]);
                break;
            case 4:
                out.add(matchData[102]);
                out.add(matchData[185]);
                out.add(matchData[181]);
                out.add(matchData[193]);
                out.add(matchData[189]);
                out.add(matchData[185]);
                out.add(matchData[201]);
                out.add(matchData[197]);
                out.add(matchData[170]);
                out.add(matchData[162]);
                out.add(matchData[166]);
                out.add(matchData[174]);
                out.add(matchData[109]);
                out.add(matchData[110]);
                break;
        }
        return out;
    }

    /**
     * Copies the six visible score fields and the two completion strings into matchData[138..145]. Spaces
     * are removed from the completion strings only.
     */
    public final void saveScoreFields() {
        try {
            currentTextView = scrollView.findViewById(R.id.score_team1);
            matchData[138] = currentTextView.getText().toString();
            currentTextView = scrollView.findViewById(R.id.set_team1);
            matchData[139] = currentTextView.getText().toString();
            currentTextView = scrollView.findViewById(R.id.game_team1);
            matchData[140] = currentTextView.getText().toString();

            currentTextView = scrollView.findViewById(R.id.score_team2);
            matchData[141] = currentTextView.getText().toString();
            currentTextView = scrollView.findViewById(R.id.set_team2);
            matchData[142] = currentTextView.getText().toString();
            currentTextView = scrollView.findViewById(R.id.game_team2);
            matchData[143] = currentTextView.getText().toString();

            currentTextView = scrollView.findViewById(R.id.score_complete);
            matchData[144] = currentTextView.getText().toString().replace(" ", "");

            currentTextView = scrollView.findViewById(R.id.score_complete1);
            matchData[145] = currentTextView.getText().toString().replace(" ", "");
        } catch (Exception e) {
            ErrorLogger.log(e, this.database, "save_score", this.activity);
        }

    }

    /**
     * Stores the checkbox as "1" or "0" in tbl_settings. settingType 0 selects a per-sport row, 1
     * the final-set advantage row and 2 ops_letters, which also updates lastOp.
     */
    public final void saveSetting(int settingType, CheckBox checkbox) {
        boolean checked = checkbox.isChecked();
        String value[] = new String[1];
        String val = "0";
        if (checked) {
            val = "1";
        }

        // The shared ContentValues is cleared first so columns from an earlier call are not
        // written again.
        this.settingValues.clear();
        String caluse = "settingname = ? ";
        try {
            switch (settingType) {
                case 0:
                    String str = this.sportType;
                    switch (str) {
                        case "tennisfree":
                            value[0] = "tiebreak";
                            break;
                        case "tennispro":
                            value[0] = "tiebreak";
                            break;
                        case "picklefree":
                            value[0] = "picklenonpar";
                            break;
                        case "picklepro":
                            value[0] = "picklenonpar";
                            break;
                        case "squashfree":
                            value[0] = "squashnonpar";
                            break;
                        case "squashpro":
                            value[0] = "squashnonpar";
                            break;
                        // For sports with no per-sport setting, or an unknown settingType, the
                        // clause is emptied while value[0] stays null. The update then runs with
                        // an empty WHERE and a selection argument of null.
                        default:
                            caluse = "";
                            break;
                    }
                    break;
                case 1:
                    value[0] = "gamesadvfinalset";
                    break;
                case 2:
                    value[0] = "ops_letters";
                    buttonStyle = val;
                    break;
                default:
                    caluse = "";
                    break;
            }
            this.settingValues.put("valuetxt", val);
            this.database.update("tbl_settings", settingValues, caluse, value);

        } catch (Exception e) {
            ErrorLogger.log(e, this.database, "gen_settings", this.activity);
        }

    }



    //endregion

    /**
     * Records one rally point for the current sport. Only the tennis modes are scored in this
     * method. The other sports are handed off to their own recorders, and an unknown sportType
     * returns without changing anything. Any exception in here, including a null sportType,
     * serverState or receiverState, or a matchData entry that is not an integer, is logged and
     * swallowed, so the caller never learns that a point was lost. Increments already written to
     * matchData before the failure are not rolled back.
     */
    public final void recordRallyPoint(int game, String scoreTagtApply, String scoreTagOvertApply, String gameswin, int pPoint) {

        try {
            // Each sport has a "free" and a "pro" tag that share one recorder. Only the tennis
            // pair breaks out of this switch. Every other case returns, so nothing below runs for
            // them.
            switch (sportType) {

                case "picklefree":
                case "picklepro":
                    recordPicklePoint(game, scoreTagtApply, scoreTagOvertApply, gameswin, pPoint);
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
                    recordTableTennisPoint(game, scoreTagtApply, scoreTagOvertApply, gameswin, pPoint);
                    return;

                case "squashfree":
                case "squashpro":
                    recordSquashPoint(game, scoreTagtApply, scoreTagOvertApply, gameswin, pPoint);
                    return;

                default:
                    return;
            }

            // Match type 0 only counts the serves of players 1 and 3; match type 1 counts all four.
            if (currentSet == 0 || currentSet == 1) {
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
                        if (currentSet == 1) {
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
                        if (currentSet == 1) {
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
            // incremented. adjustTennisGame then settles the game. This path skips
            // adjustServeAfterPoint, which only runs in the non-advantage branch.
            if (advantageMode) {
                currentTextView = scrollView.findViewWithTag(scoreTagOvertApply);
                // The side named by scoreTagOvertApply is the one whose displayed score moves
                // forward on this point.
                currentTextView.setText(String.valueOf(Integer.parseInt(currentTextView.getText().toString()) + 1));

                adjustTennisGame(scoreTagtApply, scoreTagOvertApply);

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

                        adjustTennisGame(scoreTagtApply, scoreTagOvertApply);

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
                        // receiver's game counter is bumped before adjustTennisGame runs.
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

                            adjustTennisGame(scoreTagtApply, scoreTagOvertApply);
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
            ErrorLogger.log(e, database, "scoring", activity);
        }
    }

/**
 * Does nothing when gameMode is 2. Any exception, including a null view or a null state, is caught
 * and logged under "set_ser_rtns", and the remaining steps are then skipped.
 */
public final void setServeButtons() {
    /* Marks the serve button of the current server and the returnserve button of the current receiver,
       using the icons of the selected sport
     */
    try {
        // Only this guard decides whether anything is marked. resetServeButtons always runs
        // before any button gets its icon.
        if (gameMode != 2) {

            resetServeButtons();

            // If sportType matches none of the pairs, the "server" icon is kept. Both the free and
            // the pro variant of a sport map to the same icon.
            String buttonResource = "server";
            if (sportType.equals("tennisfree") || sportType.equals("tennispro"))
                buttonResource = "server";
            else if (sportType.equals("tbltennisfree") || sportType.equals("tbltennispro"))
                buttonResource = "servertb";
            else if (sportType.equals("badminfree") || sportType.equals("badminpro"))
                buttonResource = "serverba";
            else if (sportType.equals("picklefree") || sportType.equals("picklepro"))
                buttonResource = "serverpi";
            else if (sportType.equals("squashfree") || sportType.equals("squashpro"))
                buttonResource = "serversq";

            // Starts at 1. A serverState outside 1..4 therefore marks serve button 1.
            int eBtnNumb = 1;

            // serverState is an Integer, so switching on it unboxes it. A null value throws here
            // and lands in the catch.
            switch (serverState) {
                case 1:
                    eBtnNumb = 1;
                    break;
                case 2:
                    eBtnNumb = 2;
                    break;
                case 3:
                    eBtnNumb = 3;
                    break;
                case 4:
                    eBtnNumb = 4;
                    break;
            }
            String serveButtonStr = "btn_set_serve_" + eBtnNumb;
            // The lookup is by view tag, so the layout must tag the buttons "btn_set_serve_1" to
            // "btn_set_serve_4". A missing tag gives null, and the next line then throws.
            serveButton = scrollView.findViewWithTag(serveButtonStr);
            // getIdentifier looks up the drawable by name at run time. For example, sportType
            // "picklepro" gives "serverpi". If no drawable has that name, the id is 0 and the
            // background is cleared.
            serveButton.setBackgroundResource(resources.getIdentifier(buttonResource, "drawable", activity.getPackageName()));
            serveButton.setVisibility(View.VISIBLE);
            serveButton.setEnabled(true);

            // The ace and fault buttons bound here carry the same number as the server's serve
            // button.
            database.setButtonEnabled("btn_ace_" + eBtnNumb, this.scrollView, true);
            database.setButtonEnabled("btn_fault_" + eBtnNumb, this.scrollView, true);

        // set returnserve label on the receiver's serve button
            if (sportType.equals("tennisfree") || sportType.equals("tennispro"))
                buttonResource = "returnserve";
            else if (sportType.equals("tbltennisfree") || sportType.equals("tbltennispro"))
                buttonResource = "returnservetb";
            else if (sportType.equals("badminfree") || sportType.equals("badminpro"))
                buttonResource = "returnserveba";
            else if (sportType.equals("picklefree") || sportType.equals("picklepro"))
                buttonResource = "returnservepi";
            else if (sportType.equals("squashfree") || sportType.equals("squashpro"))
                buttonResource = "returnservesq";

            // eBtnNumb still holds the server's number at this point. A receiverState outside 1..4
            // therefore puts the returnserve icon on the server's button.
            switch (receiverState) {
                case 1:
                    eBtnNumb = 1;
                    break;
                case 2:
                    eBtnNumb = 2;
                    break;
                case 3:
                    eBtnNumb = 3;
                    break;
                case 4:
                    eBtnNumb = 4;
                    break;
            }

            serveButtonStr = "btn_set_serve_" + eBtnNumb;
            // The receiver's button only gets its icon. Its visibility and enabled state are left
            // as they were.
            serveButton = scrollView.findViewWithTag(serveButtonStr);
            serveButton.setBackgroundResource(resources.getIdentifier(buttonResource, "drawable", activity.getPackageName()));
        }
    }
    catch (Exception e){ErrorLogger.log(e,database,"set_ser_rtns",activity);}

}
    /**
     * Does nothing when gameMode is 2. Errors are logged under "badmin_set_ser_rtns".
     */
    public final void setBadminServeButtons(String btnName) {
        /* Marks the serve and returnserve buttons like setServeButtons and also sets the court side
           labels (L/R) of the players; btnName "rights" puts the server on the right side
         */
        try {

            if (gameMode != 2) {

                resetServeButtons();

                String buttonResource = "server";
                if (sportType.equals("tennisfree") || sportType.equals("tennispro"))
                    buttonResource = "server";
                else if (sportType.equals("tbltennisfree") || sportType.equals("tbltennispro"))
                    buttonResource = "servertb";
                else if (sportType.equals("badminfree") || sportType.equals("badminpro"))
                    buttonResource = "serverba";
                else if (sportType.equals("picklefree") || sportType.equals("picklepro"))
                    buttonResource = "serverpi";
                else if (sportType.equals("squashfree") || sportType.equals("squashpro"))
                    buttonResource = "serversq";

                int eBtnNumb = 1;
                String otherTeam;
                // btnName "rights" gives otherTeam "R" and myTeam "L". Any other value, including
                // an empty string, gives "L" and "R". A null btnName throws and is logged.
                otherTeam = (btnName.equals("rights")) ? "R" : "L";
                String myTeam = (otherTeam.equals("R")) ? "L" : "R";

                // Each case writes the side labels of the btn_fve buttons next to the serving
                // side. The labels depend on both serverState and currentSet.
                switch (serverState) {
                    case 1:
                        serveButton = scrollView.findViewById(R.id.btn_fve_1);
                        serveButton.setText(otherTeam);
                        // In set 1 the partner button 2 gets myTeam. In later sets button 3 gets
                        // the same letter as otherTeam.
                        if (currentSet == 1) {
                            serveButton = scrollView.findViewById(R.id.btn_fve_2);
                            serveButton.setText(myTeam);
                        } else {
                            serveButton = scrollView.findViewById(R.id.btn_fve_3);
                            if (btnName.equals("rights"))
                                serveButton.setText("R");
                            else
                                serveButton.setText("L");
                        }
                        eBtnNumb = 1;
                        break;
                    case 2:
                        serveButton = scrollView.findViewById(R.id.btn_fve_1);
                        serveButton.setText(myTeam);
                        serveButton = scrollView.findViewById(R.id.btn_fve_2);
                        serveButton.setText(otherTeam);
                        eBtnNumb = 2;
                        break;
                    case 3:
                        serveButton = scrollView.findViewById(R.id.btn_fve_3);
                        if (btnName.equals("rights"))
                            serveButton.setText("R");
                        else
                            serveButton.setText("L");
                        // This mirrors case 1 for the other side: button 4 in set 1, button 1 in
                        // later sets.
                        if (currentSet == 1) {
                            serveButton = scrollView.findViewById(R.id.btn_fve_4);
                            serveButton.setText(myTeam);
                        } else {
                            serveButton = scrollView.findViewById(R.id.btn_fve_1);
                            if (btnName.equals("rights"))
                                serveButton.setText("R");
                            else
                                serveButton.setText("L");
                        }
                        eBtnNumb = 3;
                        break;
                    case 4:
                        serveButton = scrollView.findViewById(R.id.btn_fve_3);
                        serveButton.setText(myTeam);
                        serveButton = scrollView.findViewById(R.id.btn_fve_4);
                        serveButton.setText(otherTeam);
                        eBtnNumb = 4;
                        break;
                }
                // A serverState outside 1..4 writes no labels and marks serve button 1.
                String serveButtonStr = "btn_set_serve_" + eBtnNumb;
                // This is the same tagged serve button as in setServeButtons, held in
                // currentTextView instead of serveButton.
                currentTextView = scrollView.findViewWithTag(serveButtonStr);
                currentTextView.setBackgroundResource(resources.getIdentifier(buttonResource, "drawable", activity.getPackageName()));
                currentTextView.setVisibility(View.VISIBLE);
                currentTextView.setEnabled(true);

                database.setButtonEnabled("btn_ace_" + eBtnNumb, this.scrollView, true);
                database.setButtonEnabled("btn_fault_" + eBtnNumb, this.scrollView, true);

                // set returnserve label on the receiver's serve button
                if (sportType.equals("tennisfree") || sportType.equals("tennispro"))
                    buttonResource = "returnserve";
                else if (sportType.equals("tbltennisfree") || sportType.equals("tbltennispro"))
                    buttonResource = "returnservetb";
                else if (sportType.equals("badminfree") || sportType.equals("badminpro"))
                    buttonResource = "returnserveba";
                else if (sportType.equals("picklefree") || sportType.equals("picklepro"))
                    buttonResource = "returnservepi";
                else if (sportType.equals("squashfree") || sportType.equals("squashpro"))
                    buttonResource = "returnservesq";

                // As in setServeButtons, an unmatched receiverState reuses the server's number.
                switch (receiverState) {
                    case 1:
                        eBtnNumb = 1;
                        break;
                    case 2:
                        eBtnNumb = 2;
                        break;
                    case 3:
                        eBtnNumb = 3;
                        break;
                    case 4:
                        eBtnNumb = 4;
                        break;
                }

                serveButtonStr = "btn_set_serve_" + eBtnNumb;
                serveButton = scrollView.findViewWithTag(serveButtonStr);
                serveButton.setBackgroundResource(resources.getIdentifier(buttonResource, "drawable", activity.getPackageName()));
            }
        }
        catch (Exception e){ErrorLogger.log(e,database,"badmin_set_ser_rtns",activity);}

    }
    /**
     * Does nothing when gameMode is 2. Errors are logged under "pickle_set_ser_rtns".
     */
    public final void setPickleServeButtons(String btnName) {
        /* Marks the serve and returnserve buttons like setServeButtons and also sets the court side
           labels (L/R) of the players; the server's side follows whether its team score is even or odd
         */
        try {
            if (gameMode != 2) {

                resetServeButtons();

                // Both score texts are read before any label is written. The first switch parses
                // one of them.
                currentTextView = scrollView.findViewById(R.id.score_team1); // pointer to the score TextView of player/team 1
                String sBtxt = currentTextView.getText().toString();

                currentTextView = scrollView.findViewById(R.id.score_team2); // pointer to the score TextView of player/team 2
                String sCtxt = currentTextView.getText().toString();

                String otherTeam;

                // Serving side by score parity: an even score gives "R" and an odd one gives "L".
                // For example, 4 gives R and 7 gives L. Score text that is not an integer, such as
                // an empty string, throws NumberFormatException and is logged.
                switch (serverState) {
                    case 1:
                    case 2:
                        serveButton = scrollView.findViewById(R.id.btn_fve_1);
                        // States 1 and 2 take team 1's score on button 1. States 3 and 4 take team
                        // 2's score on button 4.
                        int srTen = Integer.parseInt(sBtxt);
                        if ((srTen % 2) == 0)
                            serveButton.setText("R");
                        else
                            serveButton.setText("L");

                        break;
                    case 3:
                    case 4:
                        serveButton = scrollView.findViewById(R.id.btn_fve_4);
                        srTen = Integer.parseInt(sCtxt);
                        if ((srTen % 2) == 0)
                            serveButton.setText("R");
                        else
                            serveButton.setText("L");

                        break;
                }
                // The mapping is the reverse of setBadminServeButtons: "rights" gives otherTeam
                // "L" here.
                if (btnName.equals("rights"))
                    otherTeam = "L";
                else
                    otherTeam = "R";

                String buttonResource = "server";
                if (sportType.equals("tennisfree") || sportType.equals("tennispro"))
                    buttonResource = "server";
                else if (sportType.equals("tbltennisfree") || sportType.equals("tbltennispro"))
                    buttonResource = "servertb";
                else if (sportType.equals("badminfree") || sportType.equals("badminpro"))
                    buttonResource = "serverba";
                else if (sportType.equals("picklefree") || sportType.equals("picklepro"))
                    buttonResource = "serverpi";
                else if (sportType.equals("squashfree") || sportType.equals("squashpro"))
                    buttonResource = "serversq";

                int eBtnNumb = 1;

                // This switch runs after the parity labels and overwrites some of them. Button 1
                // is rewritten in states 1 to 4. Button 4 is rewritten in states 2 and 4, and in
                // state 3 during set 1. So the parity label on button 4 survives only for state 3
                // after set 1.
                switch (serverState) {
                    case 1:
                        serveButton = scrollView.findViewById(R.id.btn_fve_1);
                        if (btnName.equals("rights"))
                            serveButton.setText("R");
                        else
                            serveButton.setText("L");

                        // In set 1 every label is fixed, with btn_fve_3 set to "L" and btn_fve_4
                        // set to "R". In later sets only button 3 follows btnName.
                        if (currentSet == 1) {
                            serveButton = scrollView.findViewById(R.id.btn_fve_2);
                            serveButton.setText(otherTeam);
                            serveButton = scrollView.findViewById(R.id.btn_fve_3);
                            serveButton.setText("L");
                            serveButton = scrollView.findViewById(R.id.btn_fve_4);
                            serveButton.setText("R");
                        } else {
                            serveButton = scrollView.findViewById(R.id.btn_fve_3);
                            if (btnName.equals("rights"))
                                serveButton.setText("R");
                            else
                                serveButton.setText("L");
                        }
                        eBtnNumb = 1;
                        break;
                    case 2:
                        // While isFirstLoad is true, fixed labels are used ("R" on button 1, "L"
                        // on button 2) and btnName is ignored.
                        if (!isFirstLoad) {
                            serveButton = scrollView.findViewById(R.id.btn_fve_1);
                            serveButton.setText(otherTeam);
                            serveButton = scrollView.findViewById(R.id.btn_fve_2);
                            if (btnName.equals("rights"))
                                serveButton.setText("R");
                            else
                                serveButton.setText("L");
                        } else {
                            serveButton = scrollView.findViewById(R.id.btn_fve_1);
                            serveButton.setText("R");
                            serveButton = scrollView.findViewById(R.id.btn_fve_2);
                            serveButton.setText("L");
                        }

                        // The opposing pair is always reset to "L" on button 3 and "R" on button 4
                        // in this state.
                        serveButton = scrollView.findViewById(R.id.btn_fve_3);
                        serveButton.setText("L");
                        serveButton = scrollView.findViewById(R.id.btn_fve_4);
                        serveButton.setText("R");
                        eBtnNumb = 2;
                        break;
                    case 3:
                        // Outside set 1, only buttons 3 and 1 are set, and button 4 keeps its
                        // parity label.
                        if (currentSet == 1) {
                            // isFirstLoad swaps the btnName-driven labels for fixed "L" on button
                            // 3 and "R" on button 4.
                            if (!isFirstLoad) {
                                serveButton = scrollView.findViewById(R.id.btn_fve_3);
                                if (btnName.equals("rights"))
                                    serveButton.setText("R");
                                else
                                    serveButton.setText("L");

                                serveButton = scrollView.findViewById(R.id.btn_fve_4);
                                serveButton.setText(otherTeam);
                            } else {
                                serveButton = scrollView.findViewById(R.id.btn_fve_3);
                                serveButton.setText("L");
                                serveButton = scrollView.findViewById(R.id.btn_fve_4);
                                serveButton.setText("R");
                            }

                            serveButton = scrollView.findViewById(R.id.btn_fve_2);
                            serveButton.setText("L");
                            serveButton = scrollView.findViewById(R.id.btn_fve_1);
                            serveButton.setText("R");
                        } else {
                            serveButton = scrollView.findViewById(R.id.btn_fve_3);
                            serveButton.setText("L");
                            serveButton = scrollView.findViewById(R.id.btn_fve_1);
                            serveButton.setText("R");
                        }
                        eBtnNumb = 3;
                        break;
                    case 4:
                        // All four labels are fixed for this state, regardless of btnName,
                        // currentSet or isFirstLoad.
                        serveButton = scrollView.findViewById(R.id.btn_fve_3);
                        serveButton.setText("L");
                        serveButton = scrollView.findViewById(R.id.btn_fve_4);
                        serveButton.setText("R");
                        serveButton = scrollView.findViewById(R.id.btn_fve_2);
                        serveButton.setText("L");
                        serveButton = scrollView.findViewById(R.id.btn_fve_1);
                        serveButton.setText("R");
                        eBtnNumb = 4;
                        break;
                }
                String serveButtonStr = "btn_set_serve_" + eBtnNumb;
                serveButton = scrollView.findViewWithTag(serveButtonStr);
                serveButton.setBackgroundResource(resources.getIdentifier(buttonResource, "drawable", activity.getPackageName()));
                serveButton.setVisibility(View.VISIBLE);
                serveButton.setEnabled(true);

                database.setButtonEnabled("btn_ace_" + eBtnNumb, this.scrollView, true);
                database.setButtonEnabled("btn_fault_" + eBtnNumb, this.scrollView, true);
                // Unlike the other two methods, this one also binds the btn_bve button with the
                // server's number.
                database.setButtonEnabled("btn_bve_" + eBtnNumb, this.scrollView, true);

// set returnserve label on the receiver's serve button
                if (sportType.equals("tennisfree") || sportType.equals("tennispro"))
                    buttonResource = "returnserve";
                else if (sportType.equals("tbltennisfree") || sportType.equals("tbltennispro"))
                    buttonResource = "returnservetb";
                else if (sportType.equals("badminfree") || sportType.equals("badminpro"))
                    buttonResource = "returnserveba";
                else if (sportType.equals("picklefree") || sportType.equals("picklepro"))
                    buttonResource = "returnservepi";
                else if (sportType.equals("squashfree") || sportType.equals("squashpro"))
                    buttonResource = "returnservesq";

                // An unmatched receiverState keeps the server's number, as in the other methods.
                switch (receiverState) {
                    case 1:
                        eBtnNumb = 1;
                        break;
                    case 2:
                        eBtnNumb = 2;
                        break;
                    case 3:
                        eBtnNumb = 3;
                        break;
                    case 4:
                        eBtnNumb = 4;
                        break;
                }

                serveButtonStr = "btn_set_serve_" + eBtnNumb;
                serveButton = scrollView.findViewWithTag(serveButtonStr);
                serveButton.setBackgroundResource(resources.getIdentifier(buttonResource, "drawable", activity.getPackageName()));
            }
        }
        catch (Exception e){ErrorLogger.log(e,database,"pickle_set_ser_rtns",activity);}

    }

    /*
     * Stores a finished set's score: slots 128-132 hold the score of sets 1 to 5,
     * slot 121 the "~"-separated list of all set scores.
     */
    public final void recordSetScore(String score) {
        // Slot 120 holds how many set scores have been recorded so far. It must parse as an
        // integer; if it does not, the exception is caught below, and nothing else in the method
        // runs.
        String[] data = this.matchData;
        try {
            int i = Integer.parseInt(data[120]);
            // The stored count is raised before the score is placed. After a clearMatchData reset
            // ("0"), the first call writes count 1 and fills slot 128.
            int j = i + 1;
            data[120] = String.valueOf(j);
            // Only counts 1 to 5 have their own slot. A sixth or later score updates the count and
            // is appended to slot 121, but no per-set slot is written.
            switch (j) {
                case 1:
                    data[128] = score;
                    break;
                case 2:
                    data[129] = score;
                    break;
                case 3:
                    data[130] = score;
                    break;
                case 4:
                    data[131] = score;
                    break;
                case 5:
                    data[132] = score;
                    break;
            }
            // "0" in slot 121 means no score has been recorded yet. Clearing it stops the reset
            // marker from becoming part of the list. For example, "0" and "6-4" give "6-4~", not
            // "06-4~".
            if (data[121].equals("0"))
                data[121] = "";
            // Each score is followed by "~", so the list always ends with a separator. For
            // example, "6-4~" followed by "3-6" gives "6-4~3-6~".
            String scores = data[121] + score + "~";
            data[121] = scores;
            // The full list is copied into more slots depending on currentSet. Value 0 fills slots
            // 18 and 77. Value 1 also fills slots 48 and 106. Any other value copies nothing.
            i = this.currentSet;
            switch (i) {
                case 0:
                    data[18] = scores;
                    data[77] = scores;
                    break;
                case 1:
                    data[48] = scores;
                    data[18] = scores;
                    data[77] = scores;
                    data[106] = scores;
                    break;
            }
            ScrollView scrollView = this.scrollView;
            MatchDatabase.showSetScores(scrollView, scores);
            // Any pending advantage state and the running counter are cleared, so the next set
            // starts fresh before resetScores(true) runs.
            if (advantageMode)
                advantageMode = false;
            counter = 0;
            resetScores(true);
        } catch (Exception e) {
            ErrorLogger.log(e, database, "set_set_scores", activity);
        }
    }

    // Marks the server's and the receiver's buttons with the sport's serve icons.
    public final void refreshSquashServe() {
        try {
            // In game mode 2 the serve markers are left completely untouched, and even
            // resetServeButtons is skipped.
            if (gameMode != 2) {
                // Old markers are cleared first so that only the current server and receiver show
                // icons after this call.
                resetServeButtons();
                String str;
                String string;
                // The icon name depends on the sport. Every sport type not listed here falls back
                // to the plain "server" icon. The name is resolved at run time with getIdentifier,
                // so a matching drawable must exist in this package.
                switch (sportType) {
                    case "tennisfree":
                    case "tennispro":
                        str = "server";
                        break;
                    case "badminfree":
                    case "badminpro":
                        str = "serverba";
                        break;
                    case "tbltennispro":
                    case "tbltennisfree":
                        str = "servertb";
                        break;
                    case "squashfree":
                    case "squashpro":
                        str = "serversq";
                        break;
                    case "picklepro":
                    case "picklefree":
                        str = "serverpi";
                        break;
                    default:
                        str = "server";
                        break;
                }
                // serverState is an Integer, and unboxing it throws if it is null. That exception
                // is caught and logged. Values other than 2, 3 or 4 select button 1.
                int i = this.serverState;
                switch (i) {
                    case 1:
                    default:
                        string = "1";
                        // The tag suffix is the player position, so the layout must contain
                        // buttons tagged btn_set_serve_1 to btn_set_serve_4. A missing tag makes
                        // findViewWithTag return null, and the next call then throws.
                        serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                        serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                        // Only the server's button is made visible and enabled. The ace and fault
                        // buttons are enabled for the same position.
                        serveButton.setVisibility(View.VISIBLE);
                        serveButton.setEnabled(true);
                        MatchDatabase.setButtonEnabled("btn_ace_" + string, scrollView, true);
                        MatchDatabase.setButtonEnabled("btn_fault_" + string, scrollView, true);
                        // str is reused here. From this point it names the receiver's return icon
                        // instead of the server icon.
                        switch (sportType) {
                            case "tennisfree":
                            case "tennispro":
                                str = "returnserve";
                                break;
                            case "badminfree":
                            case "badminpro":
                                str = "returnserveba";
                                break;
                            case "tbltennispro":
                            case "tbltennisfree":
                                str = "returnservetb";
                                break;
                            case "squashfree":
                            case "squashpro":
                                str = "returnservesq";
                                break;
                            case "picklepro":
                            case "picklefree":
                                str = "returnservepi";
                                break;
                            default:
                                str = "returnserve";
                                break;
                        }
                        // The receiver's button only gets its background changed. Its visibility
                        // and enabled state are whatever resetServeButtons or earlier code left.
                        i = this.receiverState;
                        switch (i) {
                            case 1:
                                string = "1";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 2:
                                string = "2";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 3:
                                string = "3";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 4:
                                string = "4";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            // For a receiver value outside 1 to 4, string still holds the server's
                            // position. The return icon then replaces the server icon on the
                            // server's own button.
                            default:
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                        }
                        break;
                    case 2:
                        string = "2";
                        serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                        serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                        serveButton.setVisibility(View.VISIBLE);
                        serveButton.setEnabled(true);
                        MatchDatabase.setButtonEnabled("btn_ace_" + string, scrollView, true);
                        MatchDatabase.setButtonEnabled("btn_fault_" + string, scrollView, true);
                        switch (sportType) {
                            case "tennisfree":
                            case "tennispro":
                                str = "returnserve";
                                break;
                            case "badminfree":
                            case "badminpro":
                                str = "returnserveba";
                                break;
                            case "tbltennispro":
                            case "tbltennisfree":
                                str = "returnservetb";
                                break;
                            case "squashfree":
                            case "squashpro":
                                str = "returnservesq";
                                break;
                            case "picklepro":
                            case "picklefree":
                                str = "returnservepi";
                                break;
                            default:
                                str = "returnserve";
                                break;
                        }
                        i = this.receiverState;
                        switch (i) {
                            case 1:
                                string = "1";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 2:
                                string = "2";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 3:
                                string = "3";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 4:
                                string = "4";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            default:
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                        }
                        break;
                    case 3:
                        string = "3";
                        serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                        serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                        serveButton.setVisibility(View.VISIBLE);
                        serveButton.setEnabled(true);
                        MatchDatabase.setButtonEnabled("btn_ace_" + string, scrollView, true);
                        MatchDatabase.setButtonEnabled("btn_fault_" + string, scrollView, true);
                        switch (sportType) {
                            case "tennisfree":
                            case "tennispro":
                                str = "returnserve";
                                break;
                            case "badminfree":
                            case "badminpro":
                                str = "returnserveba";
                                break;
                            case "tbltennispro":
                            case "tbltennisfree":
                                str = "returnservetb";
                                break;
                            case "squashfree":
                            case "squashpro":
                                str = "returnservesq";
                                break;
                            case "picklepro":
                            case "picklefree":
                                str = "returnservepi";
                                break;
                            default:
                                str = "returnserve";
                                break;
                        }
                        i = this.receiverState;
                        switch (i) {
                            case 1:
                                string = "1";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 2:
                                string = "2";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 3:
                                string = "3";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 4:
                                string = "4";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            default:
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                        }
                        break;
                    case 4:
                        string = "4";
                        serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                        serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                        serveButton.setVisibility(View.VISIBLE);
                        serveButton.setEnabled(true);
                        MatchDatabase.setButtonEnabled("btn_ace_" + string, scrollView, true);
                        MatchDatabase.setButtonEnabled("btn_fault_" + string, scrollView, true);
                        switch (sportType) {
                            case "tennisfree":
                            case "tennispro":
                                str = "returnserve";
                                break;
                            case "badminfree":
                            case "badminpro":
                                str = "returnserveba";
                                break;
                            case "tbltennispro":
                            case "tbltennisfree":
                                str = "returnservetb";
                                break;
                            case "squashfree":
                            case "squashpro":
                                str = "returnservesq";
                                break;
                            case "picklepro":
                            case "picklefree":
                                str = "returnservepi";
                                break;
                            default:
                                str = "returnserve";
                                break;
                        }
                        i = this.receiverState;
                        switch (i) {
                            case 1:
                                string = "1";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 2:
                                string = "2";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 3:
                                string = "3";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 4:
                                string = "4";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            default:
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Failures are logged under "squash_set_ser_rtns" and swallowed. Icons set before the
            // failure stay in place.
            ErrorLogger.log(e, database, "squash_set_ser_rtns", activity);
        }
    }

    // Marks the server's and the receiver's buttons with the sport's serve icons.
    public final void refreshTableTennisServe() {
        try {
            // This method runs the same steps as refreshSquashServe. The only difference is the
            // tag used when an error is logged. Game mode 2 again skips all changes.
            if (gameMode != 2) {
                // Existing markers are cleared before any new icon is applied.
                resetServeButtons();
                String str;
                String string;
                // The icon is chosen from sportType, not from the method name. Calling this for a
                // squash match still shows squash icons.
                switch (sportType) {
                    case "tennisfree":
                    case "tennispro":
                        str = "server";
                        break;
                    case "badminfree":
                    case "badminpro":
                        str = "serverba";
                        break;
                    case "tbltennispro":
                    case "tbltennisfree":
                        str = "servertb";
                        break;
                    case "squashfree":
                    case "squashpro":
                        str = "serversq";
                        break;
                    case "picklepro":
                    case "picklefree":
                        str = "serverpi";
                        break;
                    default:
                        str = "server";
                        break;
                }
                // serveState is unboxed, so a null value throws, and the exception is caught
                // below. Any value outside 2 to 4 selects position 1.
                int i = this.serverState;
                switch (i) {
                    case 1:
                    default:
                        string = "1";
                        // The server's button must exist under tag btn_set_serve_<n>. If it does
                        // not, the chained calls throw and the method stops.
                        serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                        serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                        serveButton.setVisibility(View.VISIBLE);
                        serveButton.setEnabled(true);
                        MatchDatabase.setButtonEnabled("btn_ace_" + string, scrollView, true);
                        MatchDatabase.setButtonEnabled("btn_fault_" + string, scrollView, true);
                        // From this point str names the receiver's return icon.
                        switch (sportType) {
                            case "tennisfree":
                            case "tennispro":
                                str = "returnserve";
                                break;
                            case "badminfree":
                            case "badminpro":
                                str = "returnserveba";
                                break;
                            case "tbltennispro":
                            case "tbltennisfree":
                                str = "returnservetb";
                                break;
                            case "squashfree":
                            case "squashpro":
                                str = "returnservesq";
                                break;
                            case "picklepro":
                            case "picklefree":
                                str = "returnservepi";
                                break;
                            default:
                                str = "returnserve";
                                break;
                        }
                        // When the receiver and the server share a position, the return icon is
                        // applied last and overwrites the server icon.
                        i = this.receiverState;
                        switch (i) {
                            case 1:
                                string = "1";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 2:
                                string = "2";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 3:
                                string = "3";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 4:
                                string = "4";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            // An unknown receiver value reuses the server's position string. The
                            // return icon therefore lands on the server's button.
                            default:
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                        }
                        break;

                    case 2:
                        string = "2";
                        serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                        serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                        serveButton.setVisibility(View.VISIBLE);
                        serveButton.setEnabled(true);
                        MatchDatabase.setButtonEnabled("btn_ace_" + string, scrollView, true);
                        MatchDatabase.setButtonEnabled("btn_fault_" + string, scrollView, true);
                        switch (sportType) {
                            case "tennisfree":
                            case "tennispro":
                                str = "returnserve";
                                break;
                            case "badminfree":
                            case "badminpro":
                                str = "returnserveba";
                                break;
                            case "tbltennispro":
                            case "tbltennisfree":
                                str = "returnservetb";
                                break;
                            case "squashfree":
                            case "squashpro":
                                str = "returnservesq";
                                break;
                            case "picklepro":
                            case "picklefree":
                                str = "returnservepi";
                                break;
                            default:
                                str = "returnserve";
                                break;
                        }
                        i = this.receiverState;
                        switch (i) {
                            case 1:
                                string = "1";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 2:
                                string = "2";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 3:
                                string = "3";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 4:
                                string = "4";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            default:
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                        }
                        break;

                    case 3:
                        string = "3";
                        serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                        serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                        serveButton.setVisibility(View.VISIBLE);
                        serveButton.setEnabled(true);
                        MatchDatabase.setButtonEnabled("btn_ace_" + string, scrollView, true);
                        MatchDatabase.setButtonEnabled("btn_fault_" + string, scrollView, true);
                        switch (sportType) {
                            case "tennisfree":
                            case "tennispro":
                                str = "returnserve";
                                break;
                            case "badminfree":
                            case "badminpro":
                                str = "returnserveba";
                                break;
                            case "tbltennispro":
                            case "tbltennisfree":
                                str = "returnservetb";
                                break;
                            case "squashfree":
                            case "squashpro":
                                str = "returnservesq";
                                break;
                            case "picklepro":
                            case "picklefree":
                                str = "returnservepi";
                                break;
                            default:
                                str = "returnserve";
                                break;
                        }
                        i = this.receiverState;
                        switch (i) {
                            case 1:
                                string = "1";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 2:
                                string = "2";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 3:
                                string = "3";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 4:
                                string = "4";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            default:
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                        }
                        break;

                    case 4:
                        string = "4";
                        serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                        serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                        serveButton.setVisibility(View.VISIBLE);
                        serveButton.setEnabled(true);
                        MatchDatabase.setButtonEnabled("btn_ace_" + string, scrollView, true);
                        MatchDatabase.setButtonEnabled("btn_fault_" + string, scrollView, true);
                        switch (sportType) {
                            case "tennisfree":
                            case "tennispro":
                                str = "returnserve";
                                break;
                            case "badminfree":
                            case "badminpro":
                                str = "returnserveba";
                                break;
                            case "tbltennispro":
                            case "tbltennisfree":
                                str = "returnservetb";
                                break;
                            case "squashfree":
                            case "squashpro":
                                str = "returnservesq";
                                break;
                            case "picklepro":
                            case "picklefree":
                                str = "returnservepi";
                                break;
                            default:
                                str = "returnserve";
                                break;
                        }
                        i = this.receiverState;
                        switch (i) {
                            case 1:
                                string = "1";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 2:
                                string = "2";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 3:
                                string = "3";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            case 4:
                                string = "4";
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                            default:
                                serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_" + string);
                                serveButton.setBackgroundResource(resources.getIdentifier(str, "drawable", activity.getPackageName()));
                                break;
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Errors are logged under "tbltennis_set_ser_rtns" and are not rethrown to the caller.
            ErrorLogger.log(e, database, "tbltennis_set_ser_rtns", activity);
        }
    }

    // Sets every match data slot to "0".
    public final void clearMatchData() {
        try {
            // Every slot is overwritten, including the set counter in slot 120 and the score list
            // in slot 121. "0" is the marker that recordSetScore treats as empty.
            for (int i = 0; i < matchData.length; i++)
                matchData[i] = "0";
            // lastSnapshot takes the counter slot after the reset, so it always ends up as "0"
            // here.
            lastSnapshot = matchData[120];
        } catch (Exception e) {
            // If matchData or an element operation fails, the error is logged under
            // "set_up_game_stats". Any slots already reset stay reset.
            ErrorLogger.log(e, database, "set_up_game_stats", activity);
        }
    }

    /**
     * Builds and shows the settings dialog from the dialog layout, the stored app variant, the
     * current sport and the option rows in the database. Any exception in here is swallowed, so a
     * failure at any step means no dialog appears and nothing is reported.
     */
    public final void showSettingsDialog(){
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Settings:");
            View customLayout = activity.getLayoutInflater().inflate(R.layout.display_sets, null);
            chkOption = customLayout.findViewById(R.id.chk_img_mode); // get the option for the dialog

            // A button style of "0" clears the box; any other value, including an unexpected one,
            // ticks it.
            if (buttonStyle.equals("0")){
                chkOption.setChecked(false);
            }else{
                chkOption.setChecked(true);
            }


            gamesSpinner = customLayout.findViewById(R.id.spingtype);// game type spinner
            ArrayAdapter<CharSequence> adapter;

            // The app variant decides which game list fills the type spinner. Only a variant
            // outside the listed pairs reaches the default branch, which is also the only place
            // where the sport type picks the spinner selection and which extra rows are shown.
            String selected = database.getEdition();
            switch (selected){
                case  "squashfree":
                case "squashpro":
                    adapter = ArrayAdapter.createFromResource(activity,
                            R.array.select_squash, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    gamesSpinner.setAdapter(adapter); // set squash
                break;
                case "tennisfree":
                case "tennispro":
                    adapter = ArrayAdapter.createFromResource(activity,
                            R.array.select_tennis, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    gamesSpinner.setAdapter(adapter); // set tennis
                break;
                case "tbltennisfree":
                case "tbltennispro":
                    adapter = ArrayAdapter.createFromResource(activity,
                            R.array.select_tbltennis, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    gamesSpinner.setAdapter(adapter); // set table tennis
                break;
                case "picklefree":
                case "picklepro":
                    adapter = ArrayAdapter.createFromResource(activity,
                            R.array.select_pickle, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    gamesSpinner.setAdapter(adapter); // set pickle
                break;
                case "badminfree":
                case "badminpro":
                    adapter = ArrayAdapter.createFromResource(activity,
                            R.array.select_badmin, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    gamesSpinner.setAdapter(adapter); // set badminton
                break;
                // In this old-style switch every case ends in break, so the inner sport-type
                // switch runs for the default branch alone.
                default:
                    adapter = ArrayAdapter.createFromResource(activity,
                            R.array.select_match, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
                    gamesSpinner.setAdapter(adapter); // set match as free match
                    // spinners on
                    matchSpinner = customLayout.findViewById(R.id.spinpoints);// number of points
                    statusText = customLayout.findViewById(R.id.textView1); // points label
                    // This writes the field itself, so a sport type of "nothing" stays
                    // "tennisfree" after the dialog closes and affects later calls such as
                    // updateServeButtons.
                    if (sportType.equals("nothing")) {
                        sportType = "tennisfree"; // set default display to tennis
                    }
                    // Arrow cases do not fall through, so exactly one block runs. The selection
                    // index in each block must match the item order in select_match: 0 for the
                    // default, 1 squash, 2 table tennis, 3 badminton, 4 pickle.
                    switch (sportType) {

                        // Pickle and squash reuse the tie-break row with the squash label and hide
                        // the final-set row. statusText and chkOption are reassigned step by step,
                        // so each visibility call applies to the view found just before it.
                        case "picklefree", "picklepro" -> {
                            gamesSpinner.setSelection(4,true); //pickle
                            matchSpinner.setVisibility(View.VISIBLE);
                            statusText.setVisibility(View.VISIBLE);
                            statusText = customLayout.findViewById(R.id.lb_tie_break_per_set);
                            statusText.setVisibility(View.VISIBLE);
                            statusText.setText(resources.getString(R.string.lb_squash)); // label changed
                            chkOption = customLayout.findViewById(R.id.chk_tie_break_per_set);
                            chkOption.setVisibility(View.VISIBLE);
                            chkOption = customLayout.findViewById(R.id.chk_games_break_final_set);
                            chkOption.setVisibility(View.GONE);
                            statusText = customLayout.findViewById(R.id.lb_games_break_final_set);
                            statusText.setVisibility(View.GONE);
                            adapter = ArrayAdapter.createFromResource(activity,
                                    R.array.sq_sets_points, R.layout.spinner_txt_1);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            matchSpinner.setAdapter(adapter);
                        }
                        case "squashfree" -> {
                            gamesSpinner.setSelection(1,true); // squash

                            matchSpinner.setVisibility(View.VISIBLE);
                            statusText.setVisibility(View.VISIBLE);
                            statusText = customLayout.findViewById(R.id.lb_tie_break_per_set);
                            statusText.setVisibility(View.VISIBLE);
                            statusText.setText(resources.getString(R.string.lb_squash)); // label changed
                            chkOption = customLayout.findViewById(R.id.chk_tie_break_per_set);
                            chkOption.setVisibility(View.VISIBLE);
                            chkOption = customLayout.findViewById(R.id.chk_games_break_final_set);
                            chkOption.setVisibility(View.GONE);
                            statusText = customLayout.findViewById(R.id.lb_games_break_final_set);
                            statusText.setVisibility(View.GONE);
                            adapter = ArrayAdapter.createFromResource(activity,
                                    R.array.sq_sets_points, R.layout.spinner_txt_1);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            matchSpinner.setAdapter(adapter);
                        }

                        // Table tennis and badminton show only the points spinner; both tie-break
                        // and final-set rows are hidden.
                        case "tbltennisfree" -> {
                            gamesSpinner.setSelection(2,true); // table tennis
                            matchSpinner.setVisibility(View.VISIBLE);
                            statusText.setVisibility(View.VISIBLE);

                            statusText = customLayout.findViewById(R.id.lb_games_break_final_set);
                            statusText.setVisibility(View.GONE);
                            statusText = customLayout.findViewById(R.id.lb_tie_break_per_set);
                            statusText.setVisibility(View.GONE);

                            adapter = ArrayAdapter.createFromResource(activity,
                                    R.array.sq_sets_points, R.layout.spinner_txt_1);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            matchSpinner.setAdapter(adapter);

                            chkOption = customLayout.findViewById(R.id.chk_tie_break_per_set);
                            chkOption.setVisibility(View.GONE);
                            chkOption = customLayout.findViewById(R.id.chk_games_break_final_set);
                            chkOption.setVisibility(View.GONE);
                        }
                        case "badminfree" -> {
                            gamesSpinner.setSelection(3,true); // badminton

                            matchSpinner.setVisibility(View.VISIBLE);
                            statusText.setVisibility(View.VISIBLE);

                            statusText = customLayout.findViewById(R.id.lb_games_break_final_set);
                            statusText.setVisibility(View.GONE);
                            statusText = customLayout.findViewById(R.id.lb_tie_break_per_set);
                            statusText.setVisibility(View.GONE);

                            adapter = ArrayAdapter.createFromResource(activity,
                                    R.array.sq_sets_points, R.layout.spinner_txt_1);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            matchSpinner.setAdapter(adapter);
                            chkOption = customLayout.findViewById(R.id.chk_tie_break_per_set);
                            chkOption.setVisibility(View.GONE);
                            chkOption = customLayout.findViewById(R.id.chk_games_break_final_set);
                            chkOption.setVisibility(View.GONE);
                        }
                        // Tennis, the "nothing" fallback and any unknown sport land here. The
                        // points spinner is hidden, and both tie-break rows are shown with the
                        // tie-break label restored.
                        default -> {
                            gamesSpinner.setSelection(0,true); // when free match is selected no need for points etc
                            statusText.setVisibility(View.GONE);
                            statusText = customLayout.findViewById(R.id.lb_tie_break_per_set);
                            statusText.setVisibility(View.VISIBLE);
                            statusText.setText(resources.getString(R.string.lb_tie_break_per_set));
                            chkOption = customLayout.findViewById(R.id.chk_tie_break_per_set);
                            chkOption.setVisibility(View.VISIBLE);
                            chkOption = customLayout.findViewById(R.id.chk_games_break_final_set);
                            chkOption.setVisibility(View.VISIBLE);
                            matchSpinner.setVisibility(View.GONE);
                            statusText = customLayout.findViewById(R.id.lb_games_break_final_set);
                            statusText.setVisibility(View.VISIBLE);
                        }
                    }
            }

            // Each row is "key^value"; an empty value (no e-mail given) stays an entry.
            ArrayList<String> myOptions = database.query(13,"","",0); // options such as set score
            if (!myOptions.isEmpty()){ // there are some options from the db
                String s1;

                // Rows are applied in list order, so if a key appears twice the later row wins.
                for (int i=0;i<myOptions.size(); i++){
                    String[] settings =  myOptions.get(i).split("\\^", -1);
                    s1 = settings[0];

                    switch(s1){
                        case "emaildefault":
                            commentsField = customLayout.findViewById(R.id.txt_emails);
                            // The stored default email is shown unless it is the text "null" in
                            // any letter case.
                            if (!settings[1].toLowerCase().equals("null")){
                                commentsField.setText(settings[1]);
                            }
                        break;
                        // The tie-break value only applies when the sport is tennisfree. "0"
                        // clears the box and any other value ticks it.
                        case "tiebreak":
                            if ("tennisfree".equals(sportType)){
                                chkOption = customLayout.findViewById(R.id.chk_tie_break_per_set);
                                if (settings[1].equals("0")) { // tie break option
                                    chkOption.setChecked(false);
                                }else{
                                    chkOption.setChecked(true);
                                }
                            }
                            break;
                        // Squash and pickle share the tie-break checkbox for their non-parallel
                        // option. If both squashnonpar and picklenonpar rows exist, pickle ends up
                        // with whichever comes later.
                        case "squashnonpar": // squash non parallel switch for display on match
                            switch(sportType){
                                case "squashfree" , "picklefree" , "picklepro": // squash or pickle selected
                                    chkOption = customLayout.findViewById(R.id.chk_tie_break_per_set);
                                    if (settings[1].equals("0")) { // non parallel option
                                        chkOption.setChecked(false);
                                    }else{
                                        chkOption.setChecked(true);
                                    }
                                break;
                            }
                            break;
                        case "picklenonpar": // pickle non parallel switch for display on match
                            switch(sportType){
                                case "picklefree" , "picklepro": // pickle selected
                                    chkOption = customLayout.findViewById(R.id.chk_tie_break_per_set);
                                    if (settings[1].equals("0")) { // non parallel option
                                        chkOption.setChecked(false);
                                    }else{
                                        chkOption.setChecked(true);
                                    }
                                break;
                            }
                            break;
                        // This runs for every sport, including those whose final-set row was
                        // hidden above.
                        case "gamesadvfinalset":
                            chkOption = customLayout.findViewById(R.id.chk_games_break_final_set);
                            if (settings[1].equals("0")) { // games advantage in final set option
                                chkOption.setChecked(false);
                            }else{
                                chkOption.setChecked(true);
                            }
                            break;
                        // Stored points map to spinner positions: 7→0, 9→1, 11→2, 15→3, 21→4,
                        // which assumes sq_sets_points lists them in that order. Any other value,
                        // or a sport not listed here, leaves the selection unchanged.
                        case "setpoints":
                            Spinner pointsSpinner;
                            switch(sportType){
                                case "tbltennisfree":// enters here if tt is selected
                                    pointsSpinner = customLayout.findViewById(R.id.spinpoints);
                                    switch(settings[1]){
                                        case "7":
                                            pointsSpinner.setSelection(0);
                                            break;
                                        case "9":
                                            pointsSpinner.setSelection(1);
                                            break;
                                        case "11":
                                            pointsSpinner.setSelection(2);
                                            break;
                                        case "15":
                                            pointsSpinner.setSelection(3);
                                            break;
                                        case "21":
                                            pointsSpinner.setSelection(4);
                                            break;
                                    }
                                    break;
                                case "badminfree": //enters here if badmin is selected 
                                    pointsSpinner = customLayout.findViewById(R.id.spinpoints);
                                    switch(settings[1]){
                                        case "7":
                                            pointsSpinner.setSelection(0);
                                            break;
                                        case "9":
                                            pointsSpinner.setSelection(1);
                                            break;
                                        case "11":
                                            pointsSpinner.setSelection(2);
                                            break;
                                        case "15":
                                            pointsSpinner.setSelection(3);
                                            break;
                                        case "21":
                                            pointsSpinner.setSelection(4);
                                            break;
                                    }
                                    break;
                                case "picklefree", "picklepro": //enters here if pickle is selected
                                    pointsSpinner = customLayout.findViewById(R.id.spinpoints);
                                    switch(settings[1]){
                                        case "7":
                                            pointsSpinner.setSelection(0);
                                            break;
                                        case "9":
                                            pointsSpinner.setSelection(1);
                                            break;
                                        case "11":
                                            pointsSpinner.setSelection(2);
                                            break;
                                        case "15":
                                            pointsSpinner.setSelection(3);
                                            break;
                                        case "21":
                                            pointsSpinner.setSelection(4);
                                            break;
                                    }
                                    break;
                                case "squashfree": // enters here if squash is selected
                                    pointsSpinner = customLayout.findViewById(R.id.spinpoints);
                                    switch(settings[1]){
                                        case "7":
                                            pointsSpinner.setSelection(0);
                                            break;
                                        case "9":
                                            pointsSpinner.setSelection(1);
                                            break;
                                        case "11":
                                            pointsSpinner.setSelection(2);
                                            break;
                                        case "15":
                                            pointsSpinner.setSelection(3);
                                            break;
                                        case "21":
                                            pointsSpinner.setSelection(4);
                                            break;
                                    }
                                    break;
                            }
                            break;
                        // Best of 1, 3 or 5 maps to positions 0, 1 and 2. Any other stored value
                        // leaves the spinner as it is.
                        case "matchsets": // restore the stored best of 1, 3 or 5 sets
                            Spinner setsSpinner = customLayout.findViewById(R.id.spindecs);
                            switch(settings[1]){

                                case "5":
                                    setsSpinner.setSelection(2);
                                    break;
                                case "3":
                                    setsSpinner.setSelection(1);
                                    break;
                                case "1":
                                    setsSpinner.setSelection(0);
                                    break;
                            }
                            break;

                    }
                }
            }

            // The type spinner's listener is attached only after its selection and the options
            // above are set, and gamesSpinner still points at that spinner here.
            gamesSpinner.setOnItemSelectedListener(new GameSpinnerListener( this,customLayout,2));

            // for doubles players set spinner

            gamesSpinner = customLayout.findViewById(R.id.spindbls); //sets spinner for doubles teams and the spinner
            adapter= ArrayAdapter.createFromResource(activity,
                    R.array.sets_players, R.layout.spinner_txt_1);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            gamesSpinner.setAdapter(adapter);
            // A currentSet of 0 picks the first entry; every other value, negative included, picks
            // the second.
            if (currentSet==0){
                gamesSpinner.setSelection(0,true);
            }else{
                gamesSpinner.setSelection(1,true);
            }


            // After this, the gamesSpinner field is left pointing at the number-of-sets spinner.
            gamesSpinner = customLayout.findViewById(R.id.spindecs);// number of sets spinner

            adapter= ArrayAdapter.createFromResource(activity,
                    R.array.sets_array, R.layout.spinner_txt_1);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            gamesSpinner.setAdapter(adapter);

            // The OK listener gets the inflated layout so it can read the chosen values when the
            // dialog is confirmed. Cancel goes through the shared button listener.
            builder.setView(customLayout)

                    .setPositiveButton("ok", new DialogOkListener(this,customLayout,0))
                    .setNegativeButton("Cancel", new ButtonClickListener( 29));

            builder.create();
            builder.show();
        }catch(Exception ignored){
        }
    }


    /**
     * Resets the four serve buttons to the no-return image for the current sport and refreshes the
     * ace and fault buttons for players 1 to 4, plus the bve buttons when pickle is selected.
     */
    public final void updateServeButtons() {


        // For a sport type outside these pairs, such as "nothing", the code keeps whatever value
        // it already had, which may be null on the first call.
        switch(sportType){
            case "tbltennisfree", "tbltennispro"-> { // if tt is selected
                nonReturnServeCode = "nonreturnservetb";
            }
            case "squashfree", "squashpro"-> { // if squash is selected
                nonReturnServeCode = "nonreturnservesq";
            }
            case "badminfree", "badminpro"-> { // if badmin is selected
                nonReturnServeCode = "nonreturnserveba";
            }
            case "tennisfree", "tennispro"-> { // if tennis is selected
                nonReturnServeCode = "nonreturnserve";
            }
            case "picklefree", "picklepro"-> { // if pickle is selected
                nonReturnServeCode = "nonreturnservepi";
            }
        }


        // sets the serve buttons image
        serveButton = scrollView.findViewWithTag("btn_set_serve_1");
        // The drawable is looked up by name at run time, so the resource names built above must
        // exist as drawables. When no match is found getIdentifier returns 0.
        serveButton.setBackgroundResource(resources.getIdentifier(nonReturnServeCode,
                "drawable",activity.getPackageName()));
        // The text is cleared so only the background image shows.
        serveButton.setText("");
        serveButton = scrollView.findViewWithTag("btn_set_serve_2");
        serveButton.setBackgroundResource(resources.getIdentifier(nonReturnServeCode,
                "drawable",activity.getPackageName()));
        serveButton.setText("");
        serveButton = scrollView.findViewWithTag("btn_set_serve_3");
        serveButton.setBackgroundResource(resources.getIdentifier(nonReturnServeCode,
                "drawable",activity.getPackageName()));
        serveButton.setText("");
        serveButton = scrollView.findViewWithTag("btn_set_serve_4");
        serveButton.setBackgroundResource(resources.getIdentifier(nonReturnServeCode,
                "drawable",activity.getPackageName()));
        serveButton.setText("");
        database.setButtonEnabled("btn_ace_1",scrollView,true);
        database.setButtonEnabled("btn_ace_2",scrollView,true);
        database.setButtonEnabled("btn_ace_3",scrollView,true);
        database.setButtonEnabled("btn_ace_4",scrollView,true);

        database.setButtonEnabled("btn_fault_1",scrollView,true);
        database.setButtonEnabled("btn_fault_2",scrollView,true);
        database.setButtonEnabled("btn_fault_3",scrollView,true);
        database.setButtonEnabled("btn_fault_4",scrollView,true);

        // Only pickle has the bve buttons; other sports leave them untouched.
        switch (sportType) {
            case  "picklepro","picklefree" ->  {
                database.setButtonEnabled("btn_bve_1",scrollView,true);
                database.setButtonEnabled("btn_bve_2",scrollView,true);
                database.setButtonEnabled("btn_bve_3",scrollView,true);
                database.setButtonEnabled("btn_bve_4",scrollView,true);
            }
        }
    }

    /**
     * Returns true when s names the side that is serving. In sets 0, 4 and 5, server 3 makes every
     * string other than "score_team1" true, and servers 2 and 4 always give false. Any exception
     * also gives false.
     */
    public final Boolean isSquashServingSide(String s) {
        try {
            int i1 = currentSet;
            boolean z = false;

            // Sets 1 to 3 decide by side (servers 1/2 against 3/4). The other sets decide by the
            // single players 1 and 3.
            if(i1==1 || i1==2 || i1==3) {
                if(serverState.equals(1) || serverState.equals( 2)) {
                    z = s.equals("score_team1");
                }else if(serverState.equals(3) || serverState.equals(4) ) {
                    z = s.equals("score_team2");
                }
            }else if(i1==0 || i1==4 || i1==5) {
                if(serverState.equals(1)) {
                    z = s.equals("score_team1");
                }else if(serverState.equals(3)) {
                    z = !s.equals("score_team1");
                }
            }

            return Boolean.valueOf(z);
        } catch (Exception e) {
            ErrorLogger.log(e,database,"squash_non_par",activity);
            return Boolean.valueOf(false);
        }
    }
    /**
     * Switches the receiver on the receiving side without moving the serve. Example: server 1 with
     * receiver 3 becomes receiver 4, stored in slot 127.
     */
    public final void adjustServeAfterPoint() {
        String str = "adjust_serve_after_pt";
        try{
            String[] strArr=  matchData;
            int i1 = currentSet;

            if(i1==1 || i1==2 || i1==3) {
                if (serverState.equals(1) || serverState.equals(2)) {
                    if (receiverState.equals(3)) {
                        receiverState = 4;
                    } else {
                        receiverState = 3;
                    }
                    strArr[127] = String.valueOf(receiverState);


                } else if (serverState.equals(3) || serverState.equals(4)) {
                    if (receiverState.equals(1)) {
                        receiverState = 2;
                    } else {
                        receiverState = 1;
                    }
                    strArr[125] = String.valueOf(receiverState);
                }
            } else if(i1==0 || i1==4 || i1==5) {
                // Normalises the pair so any server other than 1 becomes 3, keeping server and
                // receiver on opposite sides.
                if(serverState.equals(1) ) {
                    serverState = 1;
                    receiverState = 3;
                } else {
                    serverState = 3;
                    receiverState = 1;
                }
                strArr[122]=String.valueOf(serverState);
                strArr[123]=String.valueOf(receiverState);
            }


            setServeButtons();


        } catch (Exception e) {

            ErrorLogger.log(e,database,str,activity);
        }
    }
    /**
     * str names the side that won the point. If the serving side won, the server keeps serving and
     * only the receiver switches. Otherwise the serve passes to the other side.
     */
    public final void adjustServeReturnAfterPoint(String str) {
        String str2 = "squash_adj_serve_return_after_pt";
        try {
            String[] strArr=  matchData;
            int i1 = currentSet;
            if(i1==1 || i1==2 || i1==3) {
                if(serverState.equals(1) || serverState.equals(2)) {
                    if(str.equals("score_team1")) {
                        if(receiverState.equals(3)) {
                            receiverState = 4;
                        } else {
                            receiverState = 3;
                        }
                        strArr[127]=String.valueOf(receiverState);
                        strArr[124]=String.valueOf(serverState);
                    } else {
                        // On a side out, the new receiver and server come from the slots saved for
                        // the side, not from the current fields. That lets each side alternate its
                        // own players across turns. Example: slot 126 holding "3" makes player 4
                        // serve next.
                        if(strArr[125].equals("1")) {
                            receiverState = 2;
                        } else {
                            receiverState = 1;
                        }
                        strArr[125]=String.valueOf(receiverState);
                        if(strArr[126].equals("3")) {
                            serverState= 4;
                        } else {
                            serverState = 3;
                        }
                        strArr[126]=String.valueOf(serverState);
                    }

                } else if(serverState.equals(3) || serverState.equals(4)) {
                    if(str.equals("score_team2")) {
                        if(receiverState.equals(1)) {
                            receiverState = 2;
                        } else {
                            receiverState = 1;
                        }
                        strArr[125]=String.valueOf(receiverState);
                        strArr[126]=String.valueOf(serverState);
                    } else {
                        if(strArr[127].equals("3")) {
                            receiverState = 4;
                        } else {
                            receiverState = 3;
                        }
                        strArr[127]=String.valueOf(receiverState);
                        if(strArr[124].equals("1")) {
                            serverState = 2;
                        } else {
                            serverState = 1;
                        }
                        strArr[124]=String.valueOf(serverState);
                    }
                }

            } else if(i1==0 || i1==4 || i1==5) {
                // Servers 2 and 4 do not occur in these sets. If one appears, it is left unchanged
                // but still written to slots 122/123.
                if(serverState.equals(1) || serverState.equals(3)) {
                    if(str.equals("score_team1")) {
                        serverState = 1;
                        receiverState = 3;
                    } else {
                        serverState = 3;
                        receiverState = 1;
                    }
                }
                strArr[122]=String.valueOf(serverState);
                strArr[123]=String.valueOf(receiverState);
            }
               // This path refreshes with refreshSquashServe, while the other adjust methods call
               // setServeButtons.
               refreshSquashServe();

        } catch (Exception e) {

            ErrorLogger.log(e,database,str2,activity);
        }
    }

    /**
     * z true hands the serve to the other side, taking the next server from that side's stored
     * slot and pairing it diagonally. Example: server 1 with slot 126 at "3" gives server 4 and
     * receiver 1. z false only switches the receiver.
     */
    public final void adjustPointTiebreak(boolean z) {
        String str = "adjust_pt_tiebr";
        try {
            String[] strArr = matchData;
            int i1 = currentSet;
            if(i1 == 1 || i1 == 2 || i1==3) {

                if (z) {
                    if(serverState.equals(1) || serverState.equals(2)) {
                        if(strArr[126].equals("3")) {
                            serverState = 4;
                            receiverState = 1;
                        } else {
                            serverState = 3;
                            receiverState = 2;
                        }

                        strArr[126] = String.valueOf(serverState);
                        strArr[125] = String.valueOf(receiverState);

                    } else if(serverState.equals(3) || serverState.equals(4)) {
                        if(strArr[124].equals("1")) {
                            serverState = 2;
                            receiverState = 3;
                        } else {
                            serverState = 1;
                            receiverState = 4;
                        }
                        strArr[124] = String.valueOf(serverState);
                        strArr[127] = String.valueOf(receiverState);

                    }



                } else {
                    if(serverState.equals(1) || serverState.equals(2)) {
                        if(receiverState.equals(3)) {
                            receiverState = 4;
                        } else {
                            receiverState = 3;
                        }
                        strArr[127] = String.valueOf(receiverState);

                    } else if(serverState.equals(3) || serverState.equals(4)) {
                        if(receiverState.equals(1)) {
                            receiverState = 2;
                        } else {
                            receiverState = 1;
                        }
                        strArr[125] = String.valueOf(receiverState);

                    }


                }
            }
            else if(i1 == 0 || i1 == 4 || i1==5) {

                // In the two-player sets, z true swaps players 1 and 3. z false keeps the current
                // server and resets the receiver opposite.
                if(z) {
                    if(serverState.equals( 1)) {
                        serverState = 3;
                        receiverState = 1;
                    } else {
                        serverState = 1;
                        receiverState=3;
                    }

                } else {
                    if(serverState.equals(1)) {
                        serverState = 1;
                        receiverState = 3;
                    } else {
                        serverState = 3;
                        receiverState=1;
                    }
                }

                strArr[122]= String.valueOf(serverState);
                strArr[123]= String.valueOf(receiverState);
            }
            setServeButtons();

        } catch (Exception e) {

            ErrorLogger.log(e,database,str,activity);
        }
    }
    /**
     * i is the matchData slot counted for a normal point. str2 is the tag of the scoring side's
     * score view. str3 is the point type. i2 is the side compared against the server's side to
     * choose which per-server counter pair to bump.
     */
    public final void recordSquashPoint(int i, String str, String str2, String str3, int i2) {
        String str4 = "Scoring_squash";


        try {
            int i1 = currentSet;
            String[] strArr=  matchData;
            // Per-server point counters are kept only in sets 0 and 1. Other sets skip straight to
            // the score update.
            if(i1==0) {
                if(serverState.equals(1) ) {
                    strArr[12]=String.valueOf((Integer.parseInt(strArr[12])+1));
                    if(i2==1) {
                        strArr[211]=String.valueOf((Integer.parseInt(strArr[211])+1));
                        strArr[239]=String.valueOf((Integer.parseInt(strArr[239])+1));
                    } else {
                        strArr[213]=String.valueOf((Integer.parseInt(strArr[213])+1));
                        strArr[241]=String.valueOf((Integer.parseInt(strArr[241])+1));

                    }
                } else if(serverState.equals(3)) {
                    strArr[71]=String.valueOf((Integer.parseInt(strArr[71])+1));
                    if(i2==2) {
                        strArr[215]=String.valueOf((Integer.parseInt(strArr[215])+1));
                        strArr[227]=String.valueOf((Integer.parseInt(strArr[227])+1));
                    } else {
                        strArr[217]=String.valueOf((Integer.parseInt(strArr[217])+1));
                        strArr[229]=String.valueOf((Integer.parseInt(strArr[229])+1));

                    }
                }

            } else if(i1==1) {
                if(serverState.equals(1) ) {
                    strArr[12]=String.valueOf((Integer.parseInt(strArr[12])+1));
                    if(i2==1) {
                        strArr[211]=String.valueOf((Integer.parseInt(strArr[211])+1));
                        strArr[239]=String.valueOf((Integer.parseInt(strArr[239])+1));
                    } else {
                        strArr[213]=String.valueOf((Integer.parseInt(strArr[213])+1));
                        strArr[241]=String.valueOf((Integer.parseInt(strArr[241])+1));

                    }

                } else if(serverState.equals(2)) {
                    strArr[42]=String.valueOf((Integer.parseInt(strArr[42])+1));
                    if(i2==1) {
                        strArr[219]=String.valueOf((Integer.parseInt(strArr[219])+1));
                        strArr[231]=String.valueOf((Integer.parseInt(strArr[231])+1));
                    } else {
                        strArr[221]=String.valueOf((Integer.parseInt(strArr[221])+1));
                        strArr[233]=String.valueOf((Integer.parseInt(strArr[233])+1));

                    }

                } else if(serverState.equals(3)) {
                    strArr[71]=String.valueOf((Integer.parseInt(strArr[71])+1));
                    if(i2==2) {
                        strArr[215]=String.valueOf((Integer.parseInt(strArr[215])+1));
                        strArr[227]=String.valueOf((Integer.parseInt(strArr[227])+1));
                    } else {
                        strArr[217]=String.valueOf((Integer.parseInt(strArr[217])+1));
                        strArr[229]=String.valueOf((Integer.parseInt(strArr[229])+1));

                    }

                } else if(serverState.equals(4)) {
                    strArr[102]=String.valueOf((Integer.parseInt(strArr[102])+1));
                    if(i2==2) {
                        strArr[223]=String.valueOf((Integer.parseInt(strArr[223])+1));
                        strArr[235]=String.valueOf((Integer.parseInt(strArr[235])+1));
                    } else {
                        strArr[225]=String.valueOf((Integer.parseInt(strArr[225])+1));
                        strArr[237]=String.valueOf((Integer.parseInt(strArr[237])+1));

                    }

                }

            }
            // A point is added only when lastPointType is "0" or the serving side scored. In any
            // other case the score and stats stay as they are, but the serve still rotates below.
            if(lastPointType.equals("0") || isSquashServingSide(str2).booleanValue()) {
                // Aces and double faults count against the current server (slots 202 to 205)
                // instead of slot i.
                if (str3.equals("ace") || str3.equals("doublefault")) {
                    if(serverState.equals(1)) {
                        strArr[202]=String.valueOf((Integer.parseInt(strArr[202])+1));
                    } else if(serverState.equals(2)) {
                        strArr[203]=String.valueOf((Integer.parseInt(strArr[203])+1));
                    } else if(serverState.equals(3)) {
                        strArr[204]=String.valueOf((Integer.parseInt(strArr[204])+1));
                    } else if(serverState.equals(4)) {
                        strArr[205]=String.valueOf((Integer.parseInt(strArr[205])+1));
                    }
                } else {
                    strArr[i]=String.valueOf((Integer.parseInt(strArr[i])+1));
                }
                if(advantageMode) {
                    currentTextView = scrollView.findViewWithTag(str2);
                    TextView textView = currentTextView;
                    // The view text must parse as an integer. Otherwise NumberFormatException
                    // jumps to the catch block, skipping serve rotation, saving and
                    // resetServeState.
                    textView.setText(String.valueOf(Integer.parseInt(textView.getText().toString()) + 1));
                    adjustSquashScore(str, str2);
                } else {
                    currentTextView = scrollView.findViewWithTag(str2);
                    TextView textView = currentTextView;
                    textView.setText(String.valueOf(Integer.parseInt(textView.getText().toString()) + 1));
                    adjustSquashScore(str, str2);
                }

            }

            // The serve rotates before the stats are saved, so the saved record already holds the
            // next server and receiver.
            if(enabled) {
                adjustServeReturnAfterPoint(str2);
                saveMatchStats(false);
                if(gameJustWon) {

                    // The snapshot is read after resetMatchState, so it takes slot 120 as the
                    // reset leaves it.
                    resetMatchState();
                    lastSnapshot = strArr[120];
                }
                gameJustWon=false;

            }
            // Runs on every call that does not throw, even when enabled is false or no point was
            // counted.
            resetServeState();

        }catch (Exception e) {
    ErrorLogger.log(e,database,str4,activity);
    }


    }

    /**
     * Sizes the four serve labels and serve buttons, plus the buttons in the number rows of both
     * point tables, from the screen width. Any exception stops the resizing part way and is
     * swallowed.
     */
    public final void resizeScoreViews(Boolean updateBtnsOnly) {
        try{
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            screenWidth = point.x;
            isLandscape = false;
            // In landscape the buttons are made flatter.
            if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isLandscape = true;

            }
            int serveTextHeight;
            int buttonWidth;
            int buttonHeight;
            int i1 = currentSet;
            if(i1==0) {
                // Integer division happens before the 10.0 is added. Example: width 1080 gives
                // 1080/6 = 180, then 190 wide and 76 high, or 38 high in landscape.
                buttonWidth = (int) (screenWidth / 6 + 10.0d);
                buttonHeight = (int) (0.4d * ((double) buttonWidth));
                if (isLandscape) {
                    buttonHeight = (int) (((double) buttonWidth) * 0.2d);
                }
                serveTextHeight = buttonHeight;
            } else if(i1 == 1 || i1 ==2) {
                // Example: width 1080 gives 1080/8 = 135, then 114 wide and 79 high. In landscape
                // it becomes 96 wide and 38 high.
                buttonWidth = (int) (screenWidth / 8 * 0.85d);
                serveTextHeight = (int) (((double) buttonWidth) * 0.7d);
                buttonHeight = serveTextHeight;
                if (isLandscape) {
                    buttonWidth = (int) (((double) buttonWidth) * 0.85d);
                    buttonHeight = (int) (((double) buttonWidth) * 0.4d);
                    serveTextHeight = buttonHeight;
                }
            } else {
                // Sets other than 0 to 2 use a fixed 38-pixel size regardless of the screen.
                serveTextHeight=38;
                buttonWidth=38;
                buttonHeight=38;
            }
            // One LayoutParams object is shared by all four labels, so a later change to it
            // applies to every label.
            currentTextView = scrollView.findViewById(com.telmerex.www.picklefree.R.id.lb_pl_1);
            ViewGroup.LayoutParams qParams = currentTextView.getLayoutParams();
            qParams.height = serveTextHeight;
            currentTextView.setLayoutParams(qParams);
            currentTextView = scrollView.findViewById(com.telmerex.www.picklefree.R.id.lb_pl_2);
            currentTextView.setLayoutParams(qParams);
            currentTextView = scrollView.findViewById(com.telmerex.www.picklefree.R.id.lb_pl_3);
            currentTextView.setLayoutParams(qParams);
            currentTextView = scrollView.findViewById(com.telmerex.www.picklefree.R.id.lb_pl_4);
            currentTextView.setLayoutParams(qParams);
            // The four serve buttons likewise share one LayoutParams object.
            undoButton = scrollView.findViewById(com.telmerex.www.picklefree.R.id.btn_set_serve_1);
            ViewGroup.LayoutParams lParams = undoButton.getLayoutParams();
            lParams.width = buttonWidth;
            lParams.height = buttonHeight;
            undoButton.setLayoutParams(lParams);
            undoButton = scrollView.findViewById(com.telmerex.www.picklefree.R.id.btn_set_serve_2);
            undoButton.setLayoutParams(lParams);
            undoButton = scrollView.findViewById(com.telmerex.www.picklefree.R.id.btn_set_serve_3);
            undoButton.setLayoutParams(lParams);
            undoButton = scrollView.findViewById(com.telmerex.www.picklefree.R.id.btn_set_serve_4);
            undoButton.setLayoutParams(lParams);


            TableLayout pointsTable = scrollView.findViewById(com.telmerex.www.picklefree.R.id.tbl_points_1);
            for (int i2 = 0; i2 < pointsTable.getChildCount(); i2++) {
                View row = pointsTable.getChildAt(i2);
                if (row instanceof TableRow) {

                    // A row without a tag makes toString throw, which ends the resize at this
                    // point.
                    if ("tbl_row_numbers".equals(row.getTag().toString())) {
                        // Looks the row up again by its tag. If two rows share the tag, the first
                        // match is the one resized.
                        row = pointsTable.findViewWithTag(row.getTag().toString());
                        TableRow tagRow = (TableRow) row;
                        if (tagRow != null) {
                            for (int i3 = 0; i3 < tagRow.getChildCount(); i3++) {
                                View child = tagRow.getChildAt(i3);
                                if (child instanceof Button) {

                                    undoButton = (Button) child;
                                    ViewGroup.LayoutParams numberParams = undoButton.getLayoutParams();
                                    numberParams.width = buttonWidth;
                                    numberParams.height = buttonHeight;
                                    undoButton.setLayoutParams(numberParams);
                                }
                            }
                        }
                    }
                }
            }
            TableLayout scoreTable = scrollView.findViewById(com.telmerex.www.picklefree.R.id.tbl_points_t2);
            for (int i2 = 0; i2 < scoreTable.getChildCount(); i2++) {
                View child = scoreTable.getChildAt(i2);
                if (child instanceof TableRow) {
                    if ("tbl_row_numberst21".equals(child.getTag().toString())) {
                        String rowTag = child.getTag().toString();
                        TableRow childRow = scoreTable.findViewWithTag(rowTag);
                        if (childRow != null) {
                            for (int i3 = 0; i3 < childRow.getChildCount(); i3++) {
                                View nestedChild = childRow.getChildAt(i3);
                                if (nestedChild instanceof Button) {
                                    undoButton = (Button) nestedChild;
                                    ViewGroup.LayoutParams scoreParams = undoButton.getLayoutParams();
                                    scoreParams.width = buttonWidth;
                                    scoreParams.height = buttonHeight;
                                    undoButton.setLayoutParams(scoreParams);
                                }
                            }
                        }
                    }
                }
            }
            // Buttons are refreshed only when the flag is true. A null flag throws on unboxing and
            // the exception is swallowed, so nothing is refreshed.
            if (updateBtnsOnly) {
                updateButtons();
            }
        } catch(Exception e ) {
            // Layout problems are ignored; the views keep their previous size
        }

    }

    @Override
    public final void onRowClick(View itemView, int position) {
        // The view tag tells which of the two lists was clicked, and so which RecyclerView the
        // position belongs to.
        if (itemView.getTag().equals("rvplayers12")) {
            infoText = (TextView) recyclerView1.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.info_text);
        } else {
            infoText = (TextView) recyclerView2.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.info_text);
        }
        infoText.getTag().toString();
        // A clicked row is handled the same way as a press on its info text view.
        onButtonClick(infoText);
    }

    public final void adjustTennisGame(String team1, String team2) {
        try {
            // Only the last character of each team string is used. It picks the view tag suffix,
            // for example "team2" gives "score_team2". An empty string throws, and the exception
            // is caught at the end of this method.
            String teamLeft = team1.substring(team1.length() - 1);
            String teamRight = team2.substring(team2.length() - 1);
            // Find team1 score and current set/game
            currentTextView = (TextView) scrollView.findViewWithTag("score_team" + teamLeft);
            String score1 = currentTextView.getText().toString();
            currentTextView = (TextView) scrollView.findViewWithTag("set_team" + teamLeft);
            currentTextView.getText().toString();
            currentTextView = (TextView) scrollView.findViewWithTag("game_team" + teamLeft);
            String game1 = currentTextView.getText().toString();
            // Find team2 set, game, and score
            currentTextView = (TextView) scrollView.findViewWithTag("set_team" + teamRight);
            String set2 = currentTextView.getText().toString();
            currentTextView = (TextView) scrollView.findViewWithTag("game_team" + teamRight);
            String game2 = currentTextView.getText().toString();
            currentTextView = (TextView) scrollView.findViewWithTag("score_team" + teamRight);
            String score2 = currentTextView.getText().toString();

            // advantageMode is set here to mean that a tiebreak is in progress; it is switched on
            // in the 6-6 checks below.
            if (advantageMode) {
                // Tiebreak scoring
                if ((Integer.parseInt(score2) - Integer.parseInt(score1)) > 1 && Integer.parseInt(score2) > 6) {
                    // Win the set in a tiebreaker
                    currentTextView = (TextView) scrollView.findViewWithTag("set_team" + teamRight);
                    currentTextView.setText(String.valueOf(Integer.parseInt(set2) + 1));
                    // The match ends only when the new set count equals setsToWin exactly.
                    // setsToWin is an Integer, so it is unboxed here and a null value throws into
                    // the catch below.
                    if (Integer.parseInt(set2) + 1 == setsToWin) {
                        String winMessage = "";
                        // currentSet is 0 for singles and 1 for doubles, as set up in startMatch.
                        // Any other value leaves the win flags untouched and winMessage empty.
                        switch (currentSet) {
                            case 0:
                                if (teamRight.equals("1")) {
                                    // Slots 17/76 (and 47/105 in doubles) are set to "1" for the
                                    // winning side and "0" for the losing side.
                                    matchData[17] = "1";
                                    matchData[76] = "0";
                                    winMessage = matchData[16] + " Wins Match !!";
                                } else {
                                    matchData[17] = "0";
                                    matchData[76] = "1";
                                    winMessage = matchData[75] + " Wins Match !!";
                                }
                                break;

                            case 1:
                                if (teamRight.equals("1")) {
                                    matchData[47] = "1";
                                    matchData[17] = "1";
                                    matchData[76] = "0";
                                    matchData[105] = "0";
                                    winMessage = matchData[16] + "/" + matchData[46] + " Wins Match !!";
                                } else {
                                    matchData[17] = "0";
                                    matchData[47] = "0";
                                    matchData[76] = "1";
                                    matchData[105] = "1";
                                    winMessage = matchData[75] + "/" + matchData[104] + " Wins Match !!";
                                }
                                break;
                        }
                        // Update final score
                        String tiebreakScore = teamRight.equals("1")
                                ? ("7(" + database.formatNumber(2, score2) + ")^6(" + database.formatNumber(2, score1) + ")")
                                : ("6(" + database.formatNumber(2, score1) + ")^7(" + database.formatNumber(2, score2) + ")");
                        // The order here is: record the final score, then save the stats, then end
                        // the game. The save therefore includes the closing score and the win
                        // flags set above.
                        recordSetScore(tiebreakScore);
                        saveMatchStats(true);
                        handleEndOfGame(winMessage, true);
                    } else {
                        // Win the game in a tiebreaker
                        currentTextView = (TextView) scrollView.findViewWithTag("game_team" + teamRight);
                        currentTextView.setText(String.valueOf(Integer.parseInt(game2) + 1));
                        String tiebreakScore = teamRight.equals("1")
                                ? ("7(" + database.formatNumber(2, score2) + ")^6(" + database.formatNumber(2, score1) + ")")
                                : ("6(" + database.formatNumber(2, score1) + ")^7(" + database.formatNumber(2, score2) + ")");
                        recordSetScore(tiebreakScore);
                        // This only marks that a game was won; the caller reads gameJustWon.
                        gameJustWon = true;
                    }
                } else {
                    // Tiebreak continues; the choice depends on whether the points played so far are even
                    if ((Integer.parseInt(score1) + Integer.parseInt(score2)) % 2 == 0) {
                        adjustPointTiebreak(false);
                    } else {
                        adjustPointTiebreak(true);
                    }
                }
            } else {
                // Regular game: only a point that wins the game is handled here
                if (!score1.toLowerCase().equals("ad") && (score2.toLowerCase().equals("ad") || score2.equals("40"))) {
                    // The switch is on the right-hand team's games before this game is added.
                    // Cases 0-4 only add a game, case 5 decides 6-x, case 6 decides 7-x, and
                    // higher counts need a two-game lead.
                    switch (Integer.parseInt(game2)) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            currentTextView = (TextView) scrollView.findViewWithTag("game_team" + teamRight);
                            currentTextView.setText(String.valueOf(Integer.parseInt(game2) + 1));
                            break;

                        case 5:
                            // Sixth game for this team
                            currentTextView = (TextView) scrollView.findViewWithTag("game_team" + teamRight);
                            currentTextView.setText(String.valueOf(Integer.parseInt(game2) + 1));
                            String updatedGame2 = currentTextView.getText().toString();
                            // Six games against at most four wins the set. Against five the score
                            // becomes 6-5 and play goes on; against six the tiebreak check runs.
                            if (Integer.parseInt(game1) < 5) {
                                // Set won
                                currentTextView = (TextView) scrollView.findViewWithTag("set_team" + teamRight);
                                currentTextView.setText(String.valueOf(Integer.parseInt(set2) + 1));
                                // Check if match is won
                                if (Integer.parseInt(set2) + 1 == setsToWin) {
                                    String winMessage = "";
                                    switch (currentSet) {
                                        case 0:
                                            if (teamRight.equals("1")) {
                                                matchData[17] = "1";
                                                matchData[76] = "0";
                                                winMessage = matchData[16] + " Wins Match !!";
                                            } else {
                                                matchData[17] = "0";
                                                matchData[76] = "1";
                                                winMessage = matchData[75] + " Wins Match !!";
                                            }
                                            break;
                                        case 1:
                                            if (teamRight.equals("1")) {
                                                matchData[47] = "1";
                                                matchData[17] = "1";
                                                matchData[76] = "0";
                                                matchData[105] = "0";
                                                winMessage = matchData[16] + "/" + matchData[46] + " Wins Match !!";
                                            } else {
                                                matchData[17] = "0";
                                                matchData[47] = "0";
                                                matchData[76] = "1";
                                                matchData[105] = "1";
                                                winMessage = matchData[75] + "/" + matchData[104] + " Wins Match !!";
                                            }
                                            break;
                                    }
                                    // Final score update
                                    String setScore = teamRight.equals("1")
                                            ? (database.formatNumber(2, updatedGame2) + "^" + database.formatNumber(2, game1))
                                            : (database.formatNumber(2, game1) + "^" + database.formatNumber(2, updatedGame2));

                                    recordSetScore(setScore);
                                    saveMatchStats(true);
                                    handleEndOfGame(winMessage, true);
                                } else {
                                    currentTextView = (TextView) scrollView.findViewWithTag("set_team" + teamLeft);
                                    currentTextView = (TextView) scrollView.findViewWithTag("game_team" + teamRight);
                                    String gamesWon = currentTextView.getText().toString();
                                    currentTextView = (TextView) scrollView.findViewWithTag("game_team" + teamLeft);
                                    String gamesLost = currentTextView.getText().toString();
                                    // The game score is always written team 1 first and joined
                                    // with "^", whichever team won the game.
                                    recordSetScore(teamRight.equals("1")
                                            ? database.formatNumber(2, gamesWon) + "^" + database.formatNumber(2, gamesLost)
                                            : database.formatNumber(2, gamesLost) + "^" + database.formatNumber(2, gamesWon));
                                    gameJustWon = true;
                                }
                                // The return skips resetScores at the end of the switch. The
                                // set-winning branches record the game score through recordSetScore
                                // instead.
                                return;
                            } else if (Integer.parseInt(game1) == 6) {
                                // At 6-6 the tiebreak may start
                                String nextSetCount = String.valueOf(Integer.parseInt(matchData[120]) + 1);
                                // Tiebreak mode starts at 6-6 under either of two rules. One is
                                // that the match is saved and statusMessage differs from the next
                                // set count. The other is that statusMessage equals the next set
                                // count and pendingFlag is set. For example, with matchData[120] =
                                // "2" the next set count is "3".
                                if (tieBreakEnabled && !statusMessage.equals(nextSetCount)) {
                                    advantageMode = true;
                                }
                                if (statusMessage.equals(nextSetCount) && pendingFlag) {
                                    advantageMode = true;
                                }
                            }
                            break;

                        case 6:
                            // Seventh game for this team
                            currentTextView = (TextView) scrollView.findViewWithTag("game_team" + teamRight);
                            // Here the opponent can only have five games, because fewer than five
                            // would already have ended the set at 6-x. So this branch records a
                            // 7-5 set.
                            if (Integer.parseInt(game1) < 6) {
                                currentTextView.setText(String.valueOf(Integer.parseInt(game2) + 1));
                                String updatedGame = currentTextView.getText().toString();
                                currentTextView = (TextView) scrollView.findViewWithTag("set_team" + teamRight);
                                currentTextView.setText(String.valueOf(Integer.parseInt(set2) + 1));
                                if (Integer.parseInt(set2) + 1 == setsToWin) {
                                    String winMessage = "";
                                    switch (currentSet) {
                                        case 0:
                                            if (teamRight.equals("1")) {
                                                matchData[17] = "1";
                                                matchData[76] = "0";
                                                winMessage = matchData[16] + " Wins Match !!";
                                            } else {
                                                matchData[17] = "0";
                                                matchData[76] = "1";
                                                winMessage = matchData[75] + " Wins Match !!";
                                            }
                                            break;

                                        case 1:
                                            if (teamRight.equals("1")) {
                                                matchData[47] = "1";
                                                matchData[17] = "1";
                                                matchData[76] = "0";
                                                matchData[105] = "0";
                                                winMessage = matchData[16] + "/" + matchData[46] + " Wins Match !!";
                                            } else {
                                                matchData[17] = "0";
                                                matchData[47] = "0";
                                                matchData[76] = "1";
                                                matchData[105] = "1";
                                                winMessage = matchData[75] + "/" + matchData[104] + " Wins Match !!";
                                            }
                                            break;

                                    }

                                    String finalScore;
                                    if (teamRight.equals("1")) {
                                        finalScore = (database.formatNumber(2, updatedGame) + "^" + database.formatNumber(2, game1));
                                    } else {
                                        finalScore = (database.formatNumber(2, game1) + "^" + database.formatNumber(2, updatedGame));
                                    }

                                    recordSetScore(finalScore);
                                    saveMatchStats(true);
                                    handleEndOfGame(winMessage, true);
                                } else {
                                    currentTextView = (TextView) scrollView.findViewWithTag("set_team" + teamLeft);
                                    currentTextView = (TextView) scrollView.findViewWithTag("game_team" + teamRight);
                                    String gamesWon = currentTextView.getText().toString();
                                    currentTextView = (TextView) scrollView.findViewWithTag("game_team" + teamLeft);
                                    String gamesLost = currentTextView.getText().toString();
                                    recordSetScore(teamRight.equals("1") ? database.formatNumber(2, gamesWon) + "^" + database.formatNumber(2, gamesLost) : database.formatNumber(2, gamesLost) + "^" + database.formatNumber(2, gamesWon));
                                    gameJustWon = true;
                                }
                                return;
                            } else {
                                // Opponent has six games or more
                                String nextSetCount = String.valueOf(Integer.parseInt(matchData[120]) + 1);
                                if (tieBreakEnabled && !statusMessage.equals(nextSetCount)) {
                                    advantageMode = true;
                                } else if (statusMessage.equals(nextSetCount) && pendingFlag) {
                                    advantageMode = true;
                                } else {
                                    currentTextView.setText(String.valueOf(Integer.parseInt(game2) + 1));
                                }
                            }
                            break;
                        default:
                            // Seven games or more: the set needs a two-game lead
                            currentTextView = (TextView) scrollView.findViewWithTag("game_team" + teamRight);
                            currentTextView.setText(String.valueOf(Integer.parseInt(game2) + 1));
                            String updatedGame = currentTextView.getText().toString();
                            // A set past seven games needs a lead of two. For example, 8-6 wins
                            // the set, while 8-7 only adds the game.
                            if (Integer.parseInt(updatedGame) - Integer.parseInt(game1) > 1) {
                                currentTextView = (TextView) scrollView.findViewWithTag("set_team" + teamRight);
                                currentTextView.setText(String.valueOf(Integer.parseInt(set2) + 1));
                                // Check if match is won
                                if (Integer.parseInt(set2) + 1 == setsToWin) {
                                    String winMessage = "";
                                    switch (currentSet) {
                                        case 0:
                                            if (teamRight.equals("1")) {
                                                matchData[17] = "1";
                                                matchData[76] = "0";
                                                winMessage = matchData[16] + " Wins Match !!";
                                            } else {
                                                matchData[17] = "0";
                                                matchData[76] = "1";
                                                winMessage = matchData[75] + " Wins Match!!";
                                            }
                                            break;
                                        case 1:
                                            if (teamRight.equals("1")) {
                                                matchData[47] = "1";
                                                matchData[17] = "1";
                                                matchData[76] = "0";
                                                matchData[105] = "0";
                                                winMessage = matchData[16] + "/" + matchData[46] + " Wins Match!!";
                                            } else {
                                                matchData[17] = "0";
                                                matchData[47] = "0";
                                                matchData[76] = "1";
                                                matchData[105] = "1";
                                                winMessage = matchData[75] + "/" + matchData[104] + " Wins Match!!";
                                            }
                                            break;
                                    }
                                    // Final score update
                                    String setScore;
                                    if (teamRight.equals("1")) {
                                        setScore = (database.formatNumber(2, updatedGame) + "^" + database.formatNumber(2, game1));
                                    } else {
                                        setScore = (database.formatNumber(2, game1) + "^" + database.formatNumber(2, updatedGame));
                                    }
                                    recordSetScore(setScore);
                                    saveMatchStats(true);
                                    handleEndOfGame(winMessage, true);
                                } else {
                                    currentTextView = (TextView) scrollView.findViewWithTag("set_team" + teamLeft);
                                    currentTextView = (TextView) scrollView.findViewWithTag("game_team" + teamRight);
                                    String gamesWon = currentTextView.getText().toString();
                                    currentTextView = (TextView) scrollView.findViewWithTag("game_team" + teamLeft);
                                    String gamesLost = currentTextView.getText().toString();
                                    recordSetScore(teamRight.equals("1")
                                            ? database.formatNumber(2, gamesWon) + "^" + database.formatNumber(2, gamesLost)
                                            : database.formatNumber(2, gamesLost) + "^" + database.formatNumber(2, gamesWon));
                                    gameJustWon = true;
                                }
                                return;
                            }
                            break;
                    }
                    // This is reached only for a game that does not end the set, and it clears the
                    // point scores for the next game.
                    resetScores(false);
                }
            }
        } catch (Exception e) {
            // Any parse failure or missing view ends the update here. That includes team strings
            // that are empty or have a non-digit last character.
            ErrorLogger.log(e, database, "adjust_score", activity);
        }
    }

    /**
     * Resets the board, loads the settings and starts a new match record and the clock. Returns
     * false if any step throws, after logging the error.
     */
    public final boolean startMatch(Boolean isDoubles, int startingServer) {
        try {
            String playerA1 = labels[0], playerA2 = labels[2], playerB1 = labels[4], playerB2 = labels[6];
            elapsedSeconds = 0;
            // The reset runs first so the values loaded below are not cleared.
            resetMatch();

            ArrayList buttonSettings = database.getSettingValues("ops_letters");
            // When the "ops_letters" setting is empty, the previous buttonStyle is kept.
            if (buttonSettings.size() > 0) {
                buttonStyle = (String) buttonSettings.get(0);
            }
            buttonSettings.clear();

            // Determine game type
            ArrayList gameTypeSetting = database.getSettingValues("gametyp");
            // The "gametyp" setting must hold at least one entry. An empty list throws, and
            // startMatch then returns false.
            sportType = (String) gameTypeSetting.get(0);
            // This runs after sportType is set, so the buttons are updated for the chosen sport.
            updateButtons();

            // Show the player names
            (currentTextView = (TextView) scrollView.findViewById(R.id.lb_pl_1)).setText(labels[1]);
            (currentTextView = (TextView) scrollView.findViewById(R.id.lb_pl_2)).setText(labels[3]);
            (currentTextView = (TextView) scrollView.findViewById(R.id.lb_pl_3)).setText(labels[5]);
            (currentTextView = (TextView) scrollView.findViewById(R.id.lb_pl_4)).setText(labels[7]);

            // Configure displays based on current state
            switch (currentSet) {
                case 0: // Singles
                    // Singles uses labels[1] and labels[5] as the two sides and hides the partner
                    // name fields and the serve buttons 2 and 4.
                    matchData[16] = labels[1];
                    matchData[75] = labels[5];

                    (currentTextView = (TextView) scrollView.findViewById(R.id.lb_pl_2)).setVisibility(View.GONE);
                    (currentTextView = (TextView) scrollView.findViewById(R.id.lb_pl_4)).setVisibility(View.GONE);
                    (serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_2")).setVisibility(View.GONE);
                    (serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_4")).setVisibility(View.GONE);
                    break;

                case 1: // Doubles
                    // Doubles fills all four name slots, and the winner messages later join the
                    // pairs 16/46 and 75/104.
                    matchData[16] = labels[1];
                    matchData[75] = labels[5];
                    matchData[46] = labels[3];
                    matchData[104] = labels[7];
                    (currentTextView = (TextView) scrollView.findViewById(R.id.lb_pl_2)).setVisibility(View.VISIBLE);
                    (currentTextView = (TextView) scrollView.findViewById(R.id.lb_pl_4)).setVisibility(View.VISIBLE);
                    (serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_2")).setVisibility(View.VISIBLE);
                    (serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_4")).setVisibility(View.VISIBLE);
                    break;
            }

            // Start the match
            String currentDate = database.formatDate(1);
            // The match date and a cleared match time are written before the new match row is
            // inserted.
            database.setFieldValue("game_date", currentDate, scrollView);
            database.setFieldValue("match_time", "", scrollView);
            insertNewMatch(playerA1, playerA2, playerB1, playerB2, isDoubles, startingServer);
            (currentTextView = (TextView) scrollView.findViewById(R.id.match_time)).setText("00:00");
            // An empty message with false is passed, so this call does not end the match; the
            // result shown here is only "00:00".
            handleEndOfGame("", false);

            // Any earlier tick receiver is removed before updateMatchTime registers a new one, so
            // ticks are not counted twice. An IllegalArgumentException from a receiver that is not
            // registered is ignored.
            try {
                if (timeTickReceiver != null) {
                    activity.unregisterReceiver(timeTickReceiver);
                }
            } catch (IllegalArgumentException ignored) {
            }
            updateMatchTime();

            // Report match start
            logBuilder.setLength(0);
            String gameName = "Tennis";
            // An unknown sportType keeps the default name "Tennis".
            switch (sportType) {
                case "tbltennisfree":
                case "tbltennispro":
                    gameName = "TableTennis";
                    break;
                case "picklefree":
                case "picklepro":
                    gameName = "PickleBall";
                    break;
                case "squashfree":
                case "squashpro":
                    gameName = "Squash";
                    break;
                case "badminfree":
                case "badminpro":
                    gameName = "Badminton";
                    break;
            }
            showLastOp(logBuilder.append(gameName).append(" Match ").append(" Started").toString());
            return true;

        } catch (Exception e) {
            ErrorLogger.log(e, database, "Start_game", activity);
        }
        return false;
    }

    /**
     * Registers a fresh minute-tick receiver and shows the match time as minutes:seconds.
     */
    public final void updateMatchTime() {
        // Listen for the minute ticks of the system clock
        timeTickReceiver = new MatchClockReceiver(3, this);
        // TIME_TICK is sent once a minute and can only be received through a receiver registered
        // in code, like this one.
        activity.registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        currentTextView = (TextView) scrollView.findViewById(R.id.match_time);
        // An empty or "null" stored time is treated as zero seconds.
        if (matchData[136].equals("") || matchData[136].equals("null")) {
            matchData[136] = "0";
        }
        // Keep the larger of the running count and the stored match time
        if (elapsedSeconds > Integer.parseInt(matchData[136])) {
            matchData[136] = String.valueOf(elapsedSeconds);
        } else {
            elapsedSeconds = Integer.parseInt(matchData[136]);
        }
        Object[] timeParts = new Object[2];
        timeParts[0] = elapsedSeconds / 60;
        timeParts[1] = elapsedSeconds % 60;
        // Locale.US keeps the digits ASCII whatever the device language is.
        currentTextView.setText(String.format(Locale.US, "%d:%02d", timeParts));
    }

    /**
     * Same rules as adjustTableTennisScore: str is the opponent's tag and str2 is the scorer's tag,
     * and the scorer's view must already hold the new point.
     */
    public final void adjustSquashScore(String str, String str2) {
        try {
            String substring = str.substring(str.length() - 1);
            String substring2 = str2.substring(str2.length() - 1);
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("score_team" + substring);
            String string = this.currentTextView.getText().toString();
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("set_team" + substring);
            this.currentTextView.getText().toString();
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("game_team" + substring);
            this.currentTextView.getText().toString();
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("set_team" + substring2);
            String string4 = this.currentTextView.getText().toString();
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("game_team" + substring2);
            String string5 = this.currentTextView.getText().toString();
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("score_team" + substring2);
            String string6 = this.currentTextView.getText().toString();
            // In advantage mode a lead of one or less keeps the game going.
            if (this.advantageMode) {
                if (Integer.parseInt(string6) - Integer.parseInt(string) <= 1) {
                    return;
                }
                TextView textView = (TextView) this.scrollView.findViewWithTag("set_team" + substring2);
                this.currentTextView = textView;
                textView.setText(String.valueOf(Integer.parseInt(string4) + 1));
                if (Integer.parseInt(string4) + 1 != this.setsToWin.intValue()) {
                    TextView textView2 = (TextView) this.scrollView.findViewWithTag("game_team" + substring2);
                    this.currentTextView = textView2;
                    textView2.setText(String.valueOf(Integer.parseInt(string5) + 1));
                    if (!substring2.equals("1")) {
                        MatchDatabase matchDatabase = this.database;
                        matchDatabase.getClass();
                        String encodeScore = MatchDatabase.formatNumber(2, string);
                        MatchDatabase matchDatabase2 = this.database;
                        matchDatabase2.getClass();
                        str = "10(" + encodeScore + ")^11(" + MatchDatabase.formatNumber(2, string6) + ")";
                    } else {
                        MatchDatabase matchDatabase3 = this.database;
                        matchDatabase3.getClass();
                        String encodeScore2 = MatchDatabase.formatNumber(2, string6);
                        MatchDatabase matchDatabase4 = this.database;
                        matchDatabase4.getClass();
                        str = "11(" + encodeScore2 + ")^10(" + MatchDatabase.formatNumber(2, string) + ")";
                    }
                    recordSetScore(str);
                    this.gameJustWon = true;
                    return;
                }
                String[] strArr = this.matchData;
                String message;
                int i = this.currentSet;
                if (i != 0) {
                    if (i != 1) {
                        message = "";
                    } else if (substring2.equals("1")) {
                        strArr[47] = "1";
                        strArr[17] = "1";
                        strArr[76] = "0";
                        strArr[105] = "0";
                        message = strArr[16] + "/" + strArr[46] + " Wins Match!!";
                    } else {
                        strArr[17] = "0";
                        strArr[47] = "0";
                        strArr[76] = "1";
                        strArr[105] = "1";
                        message = strArr[75] + "/" + strArr[104] + " Wins Match!!";
                    }
                } else if (substring2.equals("1")) {
                    strArr[17] = "1";
                    strArr[76] = "0";
                    message = strArr[16] + " Wins Match!!";
                } else {
                    strArr[17] = "0";
                    strArr[76] = "1";
                    message = strArr[75] + " Wins Match!!";
                }
                if (substring2.equals("1")) {
                    MatchDatabase matchDatabase5 = this.database;
                    matchDatabase5.getClass();
                    String encodeScore3 = MatchDatabase.formatNumber(2, string6);
                    MatchDatabase matchDatabase6 = this.database;
                    matchDatabase6.getClass();
                    str = "11(" + encodeScore3 + ")^10(" + MatchDatabase.formatNumber(2, string) + ")";
                } else {
                    MatchDatabase matchDatabase7 = this.database;
                    matchDatabase7.getClass();
                    String encodeScore4 = MatchDatabase.formatNumber(2, string);
                    MatchDatabase matchDatabase8 = this.database;
                    matchDatabase8.getClass();
                    str = "10(" + encodeScore4 + ")^11(" + MatchDatabase.formatNumber(2, string6) + ")";
                }
                recordSetScore(str);
                saveMatchStats(true);
                handleEndOfGame(message, true);
                return;
            }
            // Reaching courtSize with the opponent two or more behind wins the game.
            int parseInt = Integer.parseInt(this.pointsToWinGame);
            if (Integer.parseInt(string6) > parseInt - 1 && Integer.parseInt(string) < parseInt - 1) {
                TextView textView3 = (TextView) this.scrollView.findViewWithTag("set_team" + substring2);
                this.currentTextView = textView3;
                textView3.setText(String.valueOf(Integer.parseInt(string4) + 1));
                if (Integer.parseInt(string4) + 1 != this.setsToWin.intValue()) {
                    if (!substring2.equals("1")) {
                        MatchDatabase matchDatabase9 = this.database;
                        matchDatabase9.getClass();
                        String encodeScore5 = MatchDatabase.formatNumber(2, string);
                        MatchDatabase matchDatabase10 = this.database;
                        matchDatabase10.getClass();
                        str = encodeScore5 + "^" + MatchDatabase.formatNumber(2, string6);
                    } else {
                        MatchDatabase matchDatabase11 = this.database;
                        matchDatabase11.getClass();
                        String encodeScore6 = MatchDatabase.formatNumber(2, string6);
                        MatchDatabase matchDatabase12 = this.database;
                        matchDatabase12.getClass();
                        str = encodeScore6 + "^" + MatchDatabase.formatNumber(2, string);
                    }
                    recordSetScore(str);
                    this.gameJustWon = true;
                    return;
                }
                String[] strArr2 = this.matchData;
                String message2;
                int i2 = this.currentSet;
                if (i2 != 0) {
                    if (i2 != 1) {
                        message2 = "";
                    } else if (substring2.equals("1")) {
                        strArr2[47] = "1";
                        strArr2[17] = "1";
                        strArr2[76] = "0";
                        strArr2[105] = "0";
                        message2 = strArr2[16] + "/" + strArr2[46] + " Wins Match!!";
                    } else {
                        strArr2[17] = "0";
                        strArr2[47] = "0";
                        strArr2[76] = "1";
                        strArr2[105] = "1";
                        message2 = strArr2[75] + "/" + strArr2[104] + " Wins Match!!";
                    }
                } else if (substring2.equals("1")) {
                    strArr2[17] = "1";
                    strArr2[76] = "0";
                    message2 = strArr2[16] + " Wins Match!!";
                } else {
                    strArr2[17] = "0";
                    strArr2[76] = "1";
                    message2 = strArr2[75] + " Wins Match!!";
                }
                if (substring2.equals("1")) {
                    MatchDatabase matchDatabase13 = this.database;
                    matchDatabase13.getClass();
                    String encodeScore7 = MatchDatabase.formatNumber(2, string6);
                    MatchDatabase matchDatabase14 = this.database;
                    matchDatabase14.getClass();
                    str2 = encodeScore7 + "^" + MatchDatabase.formatNumber(2, string);
                } else {
                    MatchDatabase matchDatabase15 = this.database;
                    matchDatabase15.getClass();
                    String encodeScore8 = MatchDatabase.formatNumber(2, string);
                    MatchDatabase matchDatabase16 = this.database;
                    matchDatabase16.getClass();
                    str2 = encodeScore8 + "^" + MatchDatabase.formatNumber(2, string6);
                }
                recordSetScore(str2);
                saveMatchStats(true);
                handleEndOfGame(message2, true);
                return;
            }
            // Equal scores of courtSize minus one switch on win-by-two for the rest of the game.
            String valueOf = String.valueOf(parseInt - 1);
            if (string6.equals(valueOf) && string.equals(valueOf)) {
                this.advantageMode = true;
            }
        } catch (Exception e) {
            ErrorLogger.log(e, this.database, "squash_adjust_score", this.activity);
        }
    }

    /**
     * Moves serve and receive after each point, reading the current totals from the score views.
     * The serve changes after every second point, and after every point once advantage is set. For
     * example, at 3-1 the total is 4, so the serve moves.
     */
    public final void adjustServeReturnAfterPoint() {
        try {
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("score_team1");
            String string = this.currentTextView.getText().toString();
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("score_team2");
            String string2 = this.currentTextView.getText().toString();
            int parseInt = Integer.parseInt(string) + Integer.parseInt(string2);
            boolean z = this.advantageMode || parseInt % 2 == 0;
            // currentSet values 1 to 3 rotate four players between two pairs (1/2 and 3/4). The
            // pair's previous server and receiver come from matchData entries 124 to 127. Values
            // 0, 4 and 5 just swap players 1 and 3. Other values change nothing.
            switch (this.currentSet) {
                case 1:
                case 2:
                case 3: {
                    int server = this.serverState;
                    if (server == 1 || server == 2) {
                        // When serve passes to the other pair, that pair's stored player
                        // alternates, so partners take turns serving.
                        if (z) {
                            this.receiverState = this.matchData[125].equals("1") ? 2 : 1;
                            this.matchData[125] = String.valueOf(this.receiverState);
                            this.serverState = this.matchData[126].equals("3") ? 4 : 3;
                            this.matchData[126] = String.valueOf(this.serverState);
                        } else {
                            this.receiverState = this.receiverState == 3 ? 4 : 3;
                            this.matchData[127] = String.valueOf(this.receiverState);
                            this.matchData[124] = String.valueOf(this.serverState);
                        }
                    } else if (server == 3 || server == 4) {
                        if (z) {
                            this.receiverState = this.matchData[127].equals("3") ? 4 : 3;
                            this.matchData[127] = String.valueOf(this.receiverState);
                            this.serverState = this.matchData[124].equals("1") ? 2 : 1;
                            this.matchData[124] = String.valueOf(this.serverState);
                        } else {
                            this.receiverState = this.receiverState == 1 ? 2 : 1;
                            this.matchData[125] = String.valueOf(this.receiverState);
                            this.matchData[126] = String.valueOf(this.serverState);
                        }
                    }
                    break;
                }
                case 0:
                case 4:
                case 5: {
                    int server = this.serverState;
                    if (server == 1) {
                        if (z) {
                            this.serverState = 3;
                            this.receiverState = 1;
                        } else {
                            this.serverState = 1;
                            this.receiverState = 3;
                        }
                    } else if (server == 3) {
                        if (z) {
                            this.serverState = 1;
                            this.receiverState = 3;
                        } else {
                            this.serverState = 3;
                            this.receiverState = 1;
                        }
                    }
                    this.matchData[122] = String.valueOf(this.serverState);
                    this.matchData[123] = String.valueOf(this.receiverState);
                    break;
                }
                default:
                    break;
            }
            // Refreshes the display even when no state changed, so the view always matches
            // serverState.
            refreshTableTennisServe();
        } catch (Exception e) {
            ErrorLogger.log(e, this.database, "squash_adj_serve_return_after_pt", this.activity);
        }
    }

    /**
     * Settles a point just added to the side tagged str2 against the side tagged str. Only the
     * last character of each tag is used, so "score_team2" selects team "2". An empty tag throws,
     * and the exception is logged rather than propagated.
     */
    public final void adjustTableTennisScore(String str, String str2) {
        try {
            String substring = str.substring(str.length() - 1);
            String substring2 = str2.substring(str2.length() - 1);
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("score_team" + substring);
            String string = this.currentTextView.getText().toString();
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("set_team" + substring);
            this.currentTextView.getText().toString();
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("game_team" + substring);
            this.currentTextView.getText().toString();
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("set_team" + substring2);
            String string4 = this.currentTextView.getText().toString();
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("game_team" + substring2);
            String string5 = this.currentTextView.getText().toString();
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("score_team" + substring2);
            String string6 = this.currentTextView.getText().toString();
            // Once the score has reached deuce, a game ends only on a two-point lead. For example,
            // 11-10 returns here while 12-10 goes on to award it.
            if (this.advantageMode) {
                if (Integer.parseInt(string6) - Integer.parseInt(string) <= 1) {
                    return;
                }
                TextView textView = (TextView) this.scrollView.findViewWithTag("set_team" + substring2);
                this.currentTextView = textView;
                textView.setText(String.valueOf(Integer.parseInt(string4) + 1));
                // set_team counts games toward setLimit. Below the limit the game is won and play
                // continues. Reaching the limit exactly ends the match below. Counts that skip
                // past the limit never end it.
                if (Integer.parseInt(string4) + 1 != this.setsToWin.intValue()) {
                    TextView textView2 = (TextView) this.scrollView.findViewWithTag("game_team" + substring2);
                    this.currentTextView = textView2;
                    textView2.setText(String.valueOf(Integer.parseInt(string5) + 1));
                    // The encoded line always lists team 1 first, whichever side won. In deuce
                    // games each side is wrapped in a 11(...) or 10(...) marker, and the winner
                    // takes 11.
                    if (!substring2.equals("1")) {
                        MatchDatabase matchDatabase = this.database;
                        matchDatabase.getClass();
                        String encodeScore = MatchDatabase.formatNumber(2, string);
                        MatchDatabase matchDatabase2 = this.database;
                        matchDatabase2.getClass();
                        str = "10(" + encodeScore + ")^11(" + MatchDatabase.formatNumber(2, string6) + ")";
                    } else {
                        MatchDatabase matchDatabase3 = this.database;
                        matchDatabase3.getClass();
                        String encodeScore2 = MatchDatabase.formatNumber(2, string6);
                        MatchDatabase matchDatabase4 = this.database;
                        matchDatabase4.getClass();
                        str = "11(" + encodeScore2 + ")^10(" + MatchDatabase.formatNumber(2, string) + ")";
                    }
                    recordSetScore(str);
                    this.gameJustWon = true;
                    return;
                }
                String[] strArr = this.matchData;
                String message;
                int i = this.currentSet;
                // currentSet 0 updates the single result flags at 17 and 76. currentSet 1 also
                // sets the partner flags at 47 and 105 and names both players. Any other value
                // leaves the flags alone and produces an empty message.
                if (i != 0) {
                    if (i != 1) {
                        message = "";
                    } else if (substring2.equals("1")) {
                        strArr[47] = "1";
                        strArr[17] = "1";
                        strArr[76] = "0";
                        strArr[105] = "0";
                        message = strArr[16] + "/" + strArr[46] + " Wins Match!!";
                    } else {
                        strArr[17] = "0";
                        strArr[47] = "0";
                        strArr[76] = "1";
                        strArr[105] = "1";
                        message = strArr[75] + "/" + strArr[104] + " Wins Match!!";
                    }
                } else if (substring2.equals("1")) {
                    strArr[17] = "1";
                    strArr[76] = "0";
                    message = strArr[16] + " Wins Match!!";
                } else {
                    strArr[17] = "0";
                    strArr[76] = "1";
                    message = strArr[75] + " Wins Match!!";
                }
                if (substring2.equals("1")) {
                    MatchDatabase matchDatabase5 = this.database;
                    matchDatabase5.getClass();
                    String encodeScore3 = MatchDatabase.formatNumber(2, string6);
                    MatchDatabase matchDatabase6 = this.database;
                    matchDatabase6.getClass();
                    str = "11(" + encodeScore3 + ")^10(" + MatchDatabase.formatNumber(2, string) + ")";
                } else {
                    MatchDatabase matchDatabase7 = this.database;
                    matchDatabase7.getClass();
                    String encodeScore4 = MatchDatabase.formatNumber(2, string);
                    MatchDatabase matchDatabase8 = this.database;
                    matchDatabase8.getClass();
                    str = "10(" + encodeScore4 + ")^11(" + MatchDatabase.formatNumber(2, string6) + ")";
                }
                recordSetScore(str);
                // Stats are saved before handleEndOfGame so the final result is stored while the
                // match still counts as running.
                saveMatchStats(true);
                handleEndOfGame(message, true);
                return;
            }
            // courtSize is the points target, so parseInt - 1 is game point. With 11, a side wins
            // on reaching 11 while the opponent has at most 9. A non-numeric courtSize throws and
            // is logged.
            int parseInt = Integer.parseInt(this.pointsToWinGame);
            if (Integer.parseInt(string6) > parseInt - 1 && Integer.parseInt(string) < parseInt - 1) {
                TextView textView3 = (TextView) this.scrollView.findViewWithTag("set_team" + substring2);
                this.currentTextView = textView3;
                textView3.setText(String.valueOf(Integer.parseInt(string4) + 1));
                if (Integer.parseInt(string4) + 1 != this.setsToWin.intValue()) {
                    if (!substring2.equals("1")) {
                        MatchDatabase matchDatabase9 = this.database;
                        matchDatabase9.getClass();
                        String encodeScore5 = MatchDatabase.formatNumber(2, string);
                        MatchDatabase matchDatabase10 = this.database;
                        matchDatabase10.getClass();
                        str = encodeScore5 + "^" + MatchDatabase.formatNumber(2, string6);
                    } else {
                        MatchDatabase matchDatabase11 = this.database;
                        matchDatabase11.getClass();
                        String encodeScore6 = MatchDatabase.formatNumber(2, string6);
                        MatchDatabase matchDatabase12 = this.database;
                        matchDatabase12.getClass();
                        str = encodeScore6 + "^" + MatchDatabase.formatNumber(2, string);
                    }
                    recordSetScore(str);
                    this.gameJustWon = true;
                    return;
                }
                String[] strArr2 = this.matchData;
                String message2;
                int i2 = this.currentSet;
                if (i2 != 0) {
                    if (i2 != 1) {
                        message2 = "";
                    } else if (substring2.equals("1")) {
                        strArr2[47] = "1";
                        strArr2[17] = "1";
                        strArr2[76] = "0";
                        strArr2[105] = "0";
                        message2 = strArr2[16] + "/" + strArr2[46] + " Wins Match!!";
                    } else {
                        strArr2[17] = "0";
                        strArr2[47] = "0";
                        strArr2[76] = "1";
                        strArr2[105] = "1";
                        message2 = strArr2[75] + "/" + strArr2[104] + " Wins Match!!";
                    }
                } else if (substring2.equals("1")) {
                    strArr2[17] = "1";
                    strArr2[76] = "0";
                    message2 = strArr2[16] + " Wins Match!!";
                } else {
                    strArr2[17] = "0";
                    strArr2[76] = "1";
                    message2 = strArr2[75] + " Wins Match!!";
                }
                if (substring2.equals("1")) {
                    MatchDatabase matchDatabase13 = this.database;
                    matchDatabase13.getClass();
                    String encodeScore7 = MatchDatabase.formatNumber(2, string6);
                    MatchDatabase matchDatabase14 = this.database;
                    matchDatabase14.getClass();
                    str2 = encodeScore7 + "^" + MatchDatabase.formatNumber(2, string);
                } else {
                    MatchDatabase matchDatabase15 = this.database;
                    matchDatabase15.getClass();
                    String encodeScore8 = MatchDatabase.formatNumber(2, string);
                    MatchDatabase matchDatabase16 = this.database;
                    matchDatabase16.getClass();
                    str2 = encodeScore8 + "^" + MatchDatabase.formatNumber(2, string6);
                }
                recordSetScore(str2);
                saveMatchStats(true);
                handleEndOfGame(message2, true);
                return;
            }
            // At an equal score of target minus one each (10-10 for 11), the game switches to
            // win-by-two mode for the rest of the game.
            String valueOf = String.valueOf(parseInt - 1);
            if (string6.equals(valueOf) && string.equals(valueOf)) {
                this.advantageMode = true;
            }
        } catch (Exception e) {
            ErrorLogger.log(e, this.database, "squash_adjust_score", this.activity);
        }
    }

    /**
     * Records one table tennis point. i is the matchData index of the shot counter. str and str2
     * are the tags of the losing and scoring sides' score views. str3 is the shot kind. i2 is the
     * team that won the point.
     */
    public final void recordTableTennisPoint(int i, String str, String str2, String str3, int i2) {
        try {
            int i3 = this.currentSet;
            // Per-server tallies. currentSet 0 only knows servers 1 and 3; currentSet 1 covers all
            // four. Any other currentSet skips the tallies entirely.
            if (i3 != 0) {
                if (i3 == 1) {
                    int server = this.serverState;
                    if (server == 1) {
                        this.matchData[12] = String.valueOf(Integer.parseInt(this.matchData[12]) + 1);
                        // i2 equal to the server's own team (1 for servers 1 and 2, 2 for servers
                        // 3 and 4) counts as a point won on serve. Otherwise it counts as a point
                        // lost on serve.
                        if (i2 == 1) {
                            this.matchData[211] = String.valueOf(Integer.parseInt(this.matchData[211]) + 1);
                            this.matchData[239] = String.valueOf(Integer.parseInt(this.matchData[239]) + 1);
                        } else {
                            this.matchData[213] = String.valueOf(Integer.parseInt(this.matchData[213]) + 1);
                            this.matchData[241] = String.valueOf(Integer.parseInt(this.matchData[241]) + 1);
                        }
                    } else if (server == 2) {
                        this.matchData[42] = String.valueOf(Integer.parseInt(this.matchData[42]) + 1);
                        if (i2 == 1) {
                            this.matchData[219] = String.valueOf(Integer.parseInt(this.matchData[219]) + 1);
                            this.matchData[231] = String.valueOf(Integer.parseInt(this.matchData[231]) + 1);
                        } else {
                            this.matchData[221] = String.valueOf(Integer.parseInt(this.matchData[221]) + 1);
                            this.matchData[233] = String.valueOf(Integer.parseInt(this.matchData[233]) + 1);
                        }
                    } else if (server == 3) {
                        this.matchData[71] = String.valueOf(Integer.parseInt(this.matchData[71]) + 1);
                        if (i2 == 2) {
                            this.matchData[215] = String.valueOf(Integer.parseInt(this.matchData[215]) + 1);
                            this.matchData[227] = String.valueOf(Integer.parseInt(this.matchData[227]) + 1);
                        } else {
                            this.matchData[217] = String.valueOf(Integer.parseInt(this.matchData[217]) + 1);
                            this.matchData[229] = String.valueOf(Integer.parseInt(this.matchData[229]) + 1);
                        }
                    } else if (server == 4) {
                        this.matchData[102] = String.valueOf(Integer.parseInt(this.matchData[102]) + 1);
                        if (i2 == 2) {
                            this.matchData[223] = String.valueOf(Integer.parseInt(this.matchData[223]) + 1);
                            this.matchData[235] = String.valueOf(Integer.parseInt(this.matchData[235]) + 1);
                        } else {
                            this.matchData[225] = String.valueOf(Integer.parseInt(this.matchData[225]) + 1);
                            this.matchData[237] = String.valueOf(Integer.parseInt(this.matchData[237]) + 1);
                        }
                    }
                }
            } else {
                int server = this.serverState;
                if (server == 1) {
                    this.matchData[12] = String.valueOf(Integer.parseInt(this.matchData[12]) + 1);
                    if (i2 == 1) {
                        this.matchData[211] = String.valueOf(Integer.parseInt(this.matchData[211]) + 1);
                        this.matchData[239] = String.valueOf(Integer.parseInt(this.matchData[239]) + 1);
                    } else {
                        this.matchData[213] = String.valueOf(Integer.parseInt(this.matchData[213]) + 1);
                        this.matchData[241] = String.valueOf(Integer.parseInt(this.matchData[241]) + 1);
                    }
                } else if (server == 3) {
                    this.matchData[71] = String.valueOf(Integer.parseInt(this.matchData[71]) + 1);
                    if (i2 == 2) {
                        this.matchData[215] = String.valueOf(Integer.parseInt(this.matchData[215]) + 1);
                        this.matchData[227] = String.valueOf(Integer.parseInt(this.matchData[227]) + 1);
                    } else {
                        this.matchData[217] = String.valueOf(Integer.parseInt(this.matchData[217]) + 1);
                        this.matchData[229] = String.valueOf(Integer.parseInt(this.matchData[229]) + 1);
                    }
                }
            }
            // Aces and double faults go to the server's own counter instead of the shot counter at
            // i, so they are never counted twice.
            if (str3.equals("doublefault") || str3.equals("ace")) {
                int server = this.serverState;
                if (server == 1) {
                    this.matchData[202] = String.valueOf(Integer.parseInt(this.matchData[202]) + 1);
                } else if (server == 2) {
                    this.matchData[203] = String.valueOf(Integer.parseInt(this.matchData[203]) + 1);
                } else if (server == 3) {
                    this.matchData[204] = String.valueOf(Integer.parseInt(this.matchData[204]) + 1);
                } else if (server == 4) {
                    this.matchData[205] = String.valueOf(Integer.parseInt(this.matchData[205]) + 1);
                }
            } else {
                String[] strArr44 = this.matchData;
                // i must be a valid index holding a numeric string. Otherwise the exception is
                // logged and the increments already made above stay in place.
                strArr44[i] = String.valueOf(Integer.parseInt(strArr44[i]) + 1);
            }
            // The visible score is bumped before adjustTableTennisScore, which reads the new value to
            // decide whether the game has ended.
            if (this.advantageMode) {
                TextView textView = (TextView) this.scrollView.findViewWithTag(str2);
                this.currentTextView = textView;
                textView.setText(String.valueOf(Integer.parseInt(textView.getText().toString()) + 1));
                adjustTableTennisScore(str, str2);
            } else {
                TextView textView2 = (TextView) this.scrollView.findViewWithTag(str2);
                this.currentTextView = textView2;
                textView2.setText(String.valueOf(Integer.parseInt(textView2.getText().toString()) + 1));
                adjustTableTennisScore(str, str2);
            }
            // When enabled is false, serve rotation, saving and the gameWon reset are all skipped.
            // A gameWon set by this point then stays true into the next call.
            if (this.enabled) {
                adjustServeReturnAfterPoint();
                saveMatchStats(false);
                // resetMatchState runs before lastResult is copied, so lastResult takes entry 120
                // as it stands after the reset.
                if (this.gameJustWon) {
                    resetMatchState();
                    this.lastSnapshot = this.matchData[120];
                }
                // Cleared after each point so the next point starts with no game won.
                this.gameJustWon = false;
            }
            // Runs on every point, whether or not enabled is set.
            resetServeState();
        } catch (Exception e) {
            ErrorLogger.log(e, this.database, "Scoring_tbltennis", this.activity);
        }
    }

    //store the basicmode setting
    public final void saveBasicMode() {
        ContentValues updatedValues = new ContentValues();
        String where = "settingname = ? ";
        String[] whereArgs = new String[] { "basicmode" };
        try {
            updatedValues.put("valuetxt", this.gameMode);
            database.update("tbl_settings", updatedValues, where, whereArgs);
        } catch (Exception e) {
            ErrorLogger.log(e, this.database, "gen_settings", this.activity);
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
            ErrorLogger.log(e, database, "badmin_adj_serve_return_after_pt", activity);
        }
    }

    /**
     * Writes one row per player on court: two rows when currentSet is 0 and four rows when it is
     * 1. Any other currentSet value only stores the set snapshot in matchData and writes nothing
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
            settingValues.clear();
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
                sb.append(matchData[s]).append(k);
            }

            for (int t = 226; t < 242; t++) {  //matchstats
                sb.append(matchData[t]).append(k);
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
                    matchData[242] = currentset;
                    break;
                case "1":
                    matchData[243] = currentset;
                    break;
                case "2":
                    matchData[244] = currentset;
                    break;
                case "3":
                    matchData[245] = currentset;
                    break;
                case "4":
                    matchData[246] = currentset;
                    break;
            }
            //P1
            if (currentSet == 0) {
                // Player 1 (left side)
                where[0] = matchData[19];
                // All five set snapshots are written on every save, so slots not yet filled carry
                // whatever matchData already holds for them.
                settingValues.put("firstsetstats", matchData[242]);
                settingValues.put("secondsetstats", matchData[243]);
                settingValues.put("thirdsetstats", matchData[244]);
                settingValues.put("fourthsetstats", matchData[245]);
                settingValues.put("fifthsetstats", matchData[246]);
                settingValues.put("acesagainst", matchData[26]);
                settingValues.put("aces", matchData[2]);
                settingValues.put("unfforehand", matchData[8]);
                settingValues.put("unfbackhand", matchData[9]);
                settingValues.put("faults", matchData[20]);
                settingValues.put("doublefaults", matchData[21]);
                settingValues.put("winforehand", matchData[11]);
                settingValues.put("winbackhand", matchData[10]);
                settingValues.put("returnwinners", matchData[3]);
                settingValues.put("returnsofserve", matchData[3]);
                settingValues.put("returnfails", matchData[3]);
                settingValues.put("winfvolley", matchData[4]);
                settingValues.put("winbvolley", matchData[5]);
                settingValues.put("playerserving", serverState);
                settingValues.put("playerreceiving", receiverState);
                settingValues.put("gameset", set1);
                settingValues.put("gamesgame", p1g);
                settingValues.put("gamescore", gscore);
                settingValues.put("matchtime", matchData[136]);
                settingValues.put("errorforehand", matchData[6]);
                settingValues.put("errorbackhand", matchData[7]);
                settingValues.put("set1score", matchData[128]);
                settingValues.put("set2score", matchData[129]);
                settingValues.put("set3score", matchData[130]);
                settingValues.put("set4score", matchData[131]);
                settingValues.put("set5score", matchData[132]);
                settingValues.put("bestofsets", statusMessage);
                settingValues.put("gamessetsplayed", matchData[120]);
                settingValues.put("acessecondserve", matchData[25]);
                settingValues.put("returnofsecondserve", matchData[22]);
                settingValues.put("teamplayer", matchData[46]);
                settingValues.put("opponent2", matchData[104]);
                settingValues.put("opponent3", matchData[75]);
                settingValues.put("player0", matchData[16]);
                settingValues.put("totfirstserves", matchData[12]);
                settingValues.put("totsecondserves", matchData[13]);
                // Integer.valueOf throws NumberFormatException on empty or non-numeric text. That
                // aborts this player and every player after it.
                settingValues.put("result", Integer.valueOf(matchData[17]));
                settingValues.put("completedscore", matchData[18]);
                // Because the left operand is a String, the '~' chars join as text, not as
                // numbers. For example, 2, 5 and 1 give "2~5~1".
                String breakstats1 = matchData[57] + '~' + matchData[58] + '~' + matchData[154];
                settingValues.put("breakptsset1", breakstats1);
                settingValues.put("squashpar", lastPointType);
                settingValues.put("squashsetpoints",pointsToWinGame);
                settingValues.put("gamescoret2", p1s);
                // The tiebreak flag is written only while the match is still in progress, and only
                // on this player's row. A completed save leaves the stored flag as it was.
                if(!completed) {
                    if(advantageMode){
                        settingValues.put("tiebreak", 1);
                    } else {
                        settingValues.put("tiebreak", 0);
                    }
                }

                settingValues.put("errorfvolley", matchData[150]);
                settingValues.put("errorbvolley", matchData[146]);

                // Update the in-play row for player 1
                tableName = " tblinplaymatches ";
                query = "pautoid = ? ";
                // The in-play row is updated first, because the completed branch below reuses the
                // same cv. Its insert path also adds key columns to cv that must not reach the
                // in-play row.
                database.update(tableName, settingValues, query, where);
                if (completed) {
                    // Player matches stats
                    query = " where pautoid = " + where[0] + " and matchno = '" + matchData[133] + "'";
                    ArrayList<?> results = database.query(17, query, " tblmatches ", 0);
                    // An existing match row for this player and match number is updated by its id.
                    // Only when none exists is a new row inserted, so repeated completed saves do
                    // not add duplicates.
                    if (!results.isEmpty()) {
                        tableName = "tblmatches";
                        query = "autoid = ? ";
                        where[0] = String.valueOf(results.get(0));
                        database.update(tableName, settingValues, query, where);
                    } else {
                        // These identifying columns are added only on insert. An existing row
                        // keeps its original date, player, match number and type.
                        settingValues.put("dateofmatch", mi);
                        settingValues.put("pautoid", matchData[19]);
                        settingValues.put("matches", Integer.valueOf(matchData[133]));
                        settingValues.put("matchno", matchData[133]);
                        settingValues.put("gametype", Integer.valueOf(matchData[134]));
                        // The team number is stored as text: "1" for left-side players and "2" for
                        // right-side players.
                        settingValues.put("teamno", "1");
                        tableName = "tblmatches";
                        database.insert(tableName, settingValues);
                    }
                }

                // P2 (right side)
                settingValues.clear();

                where[0] = matchData[78];
                settingValues.put("firstsetstats", matchData[242]);
                settingValues.put("secondsetstats", matchData[243]);
                settingValues.put("thirdsetstats", matchData[244]);
                settingValues.put("fourthsetstats", matchData[245]);
                settingValues.put("fifthsetstats", matchData[246]);
                settingValues.put("acesagainst", matchData[85]);
                settingValues.put("aces", matchData[61]);
                settingValues.put("unfforehand", matchData[67]);
                settingValues.put("unfbackhand", matchData[68]);
                settingValues.put("faults", matchData[79]);
                settingValues.put("doublefaults", matchData[80]);
                settingValues.put("winforehand", matchData[70]);
                settingValues.put("winbackhand", matchData[69]);
                settingValues.put("returnwinners", matchData[3]);
                settingValues.put("returnsofserve", matchData[62]);
                settingValues.put("returnfails", matchData[3]);
                settingValues.put("winfvolley", matchData[63]);
                settingValues.put("winbvolley", matchData[64]);
                settingValues.put("playerserving", serverState);
                settingValues.put("playerreceiving", receiverState);
                settingValues.put("gameset", set2);
                settingValues.put("gamesgame", p2g);
                // The right-side player's game score comes from the team 2 score view read
                // earlier.
                settingValues.put("gamescore", p1s);
                settingValues.put("matchtime", matchData[136]);
                settingValues.put("errorforehand", matchData[65]);
                settingValues.put("errorbackhand", matchData[66]);
                settingValues.put("teamplayer", matchData[46]);
                settingValues.put("opponent2", matchData[104]);
                settingValues.put("opponent3", matchData[75]);
                settingValues.put("player0", matchData[16]);
                settingValues.put("set1score", matchData[128]);
                settingValues.put("set2score", matchData[129]);
                settingValues.put("set3score", matchData[130]);
                settingValues.put("set4score", matchData[131]);
                settingValues.put("set5score", matchData[132]);
                settingValues.put("bestofsets", statusMessage);
                settingValues.put("gamessetsplayed", matchData[120]);
                settingValues.put("acessecondserve", matchData[84]);
                settingValues.put("returnofsecondserve", matchData[81]);
                settingValues.put("totfirstserves", matchData[71]);
                settingValues.put("totsecondserves", matchData[72]);
                settingValues.put("errorfvolley", matchData[152]);
                settingValues.put("errorbvolley", matchData[148]);
                settingValues.put("result", Integer.valueOf(matchData[76]));
                settingValues.put("completedscore", matchData[77]);
                String breakstats2 = matchData[82] + '~' + matchData[83] + '~' + matchData[156];
                settingValues.put("breakptsset1", breakstats2);
                settingValues.put("squashpar", lastPointType);
                settingValues.put("squashsetpoints", pointsToWinGame);

                tableName = " tblinplaymatches ";
                query = "pautoid = ? ";
                // The same in-play-then-match order as for player 1 applies here. where[0] already
                // holds this player's id.
                database.update(tableName, settingValues, query, where);

                if(completed) {
                    // Player matches stats
                    query =  " where pautoid = " + where[0] + " and matchno = '" + matchData[133] + "'";
                    ArrayList<?> results = database.query(17, query, " tblmatches ", 0);
                    if (!results.isEmpty()) {
                        tableName = "tblmatches";
                        query = "autoid = ? ";
                        where[0] = String.valueOf(results.get(0));
                        database.update(tableName, settingValues, query, where);
                    } else {
                        settingValues.put("pautoid", matchData[78]);
                        settingValues.put("dateofmatch", mi);
                        settingValues.put("matches", Integer.valueOf(matchData[133]));
                        settingValues.put("gametype", Integer.valueOf(matchData[134]));
                        settingValues.put("matchno", matchData[133]);
                        settingValues.put("teamno", "2");
                        tableName = "tblmatches";
                        database.insert(tableName, settingValues);
                    }
                }
            } else if (currentSet == 1) {
                // P1 (left side)
                settingValues.clear();

                where[0] = matchData[19];
                settingValues.put("firstsetstats", matchData[242]);
                settingValues.put("secondsetstats", matchData[243]);
                settingValues.put("thirdsetstats", matchData[244]);
                settingValues.put("fourthsetstats", matchData[245]);
                settingValues.put("fifthsetstats", matchData[246]);
                settingValues.put("acesagainst", matchData[26]);
                settingValues.put("aces", matchData[2]);
                settingValues.put("unfforehand", matchData[8]);
                settingValues.put("unfbackhand", matchData[9]);
                settingValues.put("faults", matchData[20]);
                settingValues.put("doublefaults", matchData[21]);
                settingValues.put("winforehand", matchData[11]);
                settingValues.put("winbackhand", matchData[10]);
                settingValues.put("returnwinners", matchData[3]);
                settingValues.put("returnsofserve", matchData[3]);
                settingValues.put("returnfails", matchData[3]);
                settingValues.put("winfvolley", matchData[4]);
                settingValues.put("winbvolley", matchData[5]);
                settingValues.put("playerserving", serverState);
                settingValues.put("playerreceiving", receiverState);
                settingValues.put("gameset", set1);
                settingValues.put("gamesgame", p1g);
                settingValues.put("gamescore", gscore);
                settingValues.put("matchtime", matchData[136]);
                settingValues.put("errorforehand", matchData[6]);
                settingValues.put("errorbackhand", matchData[7]);
                settingValues.put("set1score", matchData[128]);
                settingValues.put("set2score", matchData[129]);
                settingValues.put("set3score", matchData[130]);
                settingValues.put("set4score", matchData[131]);
                settingValues.put("set5score", matchData[132]);
                settingValues.put("bestofsets", statusMessage);
                settingValues.put("gamessetsplayed", matchData[120]);
                settingValues.put("acessecondserve", matchData[25]);
                settingValues.put("returnofsecondserve", matchData[22]);
                settingValues.put("totfirstserves", matchData[12]);
                settingValues.put("totsecondserves", matchData[13]);
                settingValues.put("teamplayer", matchData[46]);
                settingValues.put("opponent2", matchData[104]);
                settingValues.put("opponent3", matchData[75]);
                settingValues.put("player0", matchData[16]);
                settingValues.put("result", Integer.valueOf(matchData[17]));
                settingValues.put("completedscore", matchData[18]);
                settingValues.put("errorfvolley", matchData[150]);
                settingValues.put("errorbvolley", matchData[146]);
                String breakstats3 = matchData[57] + '~' + matchData[58] + '~' + matchData[154];
                settingValues.put("breakptsset1", breakstats3);
                settingValues.put("squashpar", lastPointType);
                settingValues.put("squashsetpoints", pointsToWinGame);
                settingValues.put("gamescoret2", p1s);
                if(!completed) {
                    if(advantageMode){
                        settingValues.put("tiebreak", 1);
                    } else {
                        settingValues.put("tiebreak", 0);
                    }
                }

                // Update the in-play row for player 1
                tableName = " tblinplaymatches ";
                query = "pautoid = ? ";
                // Updated before the completed lookup for the same reason as in the two-player
                // path, since cv is then extended for insert.
                database.update(tableName, settingValues, query, where);

                if(completed) {
                    // Player matches stats
                    query =  " where pautoid = " + where[0] + " and matchno = '" + matchData[133] + "'";
                    ArrayList<?> results = database.query(17, query, " tblmatches ", 0);

                    if (!results.isEmpty()) {
                        tableName = "tblmatches";
                        query = "autoid = ? ";
                        where[0] = String.valueOf(results.get(0));
                        database.update(tableName, settingValues, query, where);
                    } else {
                        settingValues.put("pautoid", matchData[19]);
                        settingValues.put("dateofmatch", mi);
                        settingValues.put("matches", Integer.valueOf(matchData[133]));
                        settingValues.put("gametype", Integer.valueOf(matchData[134]));
                        settingValues.put("matchno", matchData[133]);
                        settingValues.put("teamno", "1");
                        tableName = "tblmatches";
                        database.insert(tableName, settingValues);
                    }
                }

                // P3 (left side)
                settingValues.clear();

                where[0] = matchData[49];
                settingValues.put("firstsetstats", matchData[242]);
                settingValues.put("secondsetstats", matchData[243]);
                settingValues.put("thirdsetstats", matchData[244]);
                settingValues.put("fourthsetstats", matchData[245]);
                settingValues.put("fifthsetstats", matchData[246]);
                settingValues.put("acesagainst", matchData[56]);
                settingValues.put("aces", matchData[32]);
                settingValues.put("unfforehand", matchData[38]);
                settingValues.put("unfbackhand", matchData[39]);
                settingValues.put("faults", matchData[50]);
                settingValues.put("doublefaults", matchData[51]);
                settingValues.put("winforehand", matchData[41]);
                settingValues.put("winbackhand", matchData[40]);
                settingValues.put("returnwinners", matchData[3]);
                settingValues.put("returnsofserve", matchData[33]);
                settingValues.put("returnfails", matchData[3]);
                settingValues.put("winfvolley", matchData[34]);
                settingValues.put("winbvolley", matchData[35]);
                settingValues.put("playerserving", serverState);
                settingValues.put("playerreceiving", receiverState);
                settingValues.put("gameset", set1);
                settingValues.put("gamesgame", p1g);
                settingValues.put("gamescore", gscore);
                settingValues.put("matchtime", matchData[136]);
                settingValues.put("errorforehand", matchData[36]);
                settingValues.put("errorbackhand", matchData[37]);
                settingValues.put("set1score", matchData[128]);
                settingValues.put("set2score", matchData[129]);
                settingValues.put("set3score", matchData[130]);
                settingValues.put("set4score", matchData[131]);
                settingValues.put("set5score", matchData[132]);
                settingValues.put("bestofsets", statusMessage);
                settingValues.put("gamessetsplayed", matchData[120]);
                settingValues.put("teamplayer", matchData[46]);
                settingValues.put("opponent2", matchData[104]);
                settingValues.put("opponent3", matchData[75]);
                settingValues.put("player0", matchData[16]);
                settingValues.put("acessecondserve", matchData[55]);
                settingValues.put("returnofsecondserve", matchData[52]);
                settingValues.put("totfirstserves", matchData[42]);
                settingValues.put("totsecondserves", matchData[43]);
                settingValues.put("result", Integer.valueOf(matchData[47]));
                settingValues.put("completedscore", matchData[48]);
                settingValues.put("errorfvolley", matchData[151]);
                settingValues.put("errorbvolley", matchData[147]);
                String breakstats4 = matchData[73] + '~' + matchData[74] + '~' + matchData[155];
                settingValues.put("breakptsset1", breakstats4);
                settingValues.put("squashpar", lastPointType);
                settingValues.put("squashsetpoints", pointsToWinGame);


                tableName = " tblinplaymatches ";
                query = "pautoid = ? ";
                // The update matches on this player's id, so each player keeps a separate in-play
                // row.
                database.update(tableName, settingValues, query, where);

                if(completed) {
                    // Player matches stats
                    query =  " where pautoid = " + where[0] + " and matchno = '" + matchData[133] + "'";
                    ArrayList<?> results = database.query(17, query, " tblmatches ", 0);

                    if (!results.isEmpty()) {
                        tableName = "tblmatches";
                        query = "autoid = ? ";
                        where[0] = String.valueOf(results.get(0));
                        database.update(tableName, settingValues, query, where);
                    } else {
                        settingValues.put("dateofmatch", mi);
                        settingValues.put("pautoid", matchData[49]);
                        settingValues.put("matches", Integer.valueOf(matchData[133]));
                        settingValues.put("gametype", Integer.valueOf(matchData[134]));
                        settingValues.put("matchno", matchData[133]);
                        settingValues.put("teamno", "1");
                        tableName = "tblmatches";
                        database.insert(tableName, settingValues);
                    }
                }

                // P2 (right side)
                settingValues.clear();
                where[0] = matchData[78];
                settingValues.put("firstsetstats", matchData[242]);
                settingValues.put("secondsetstats", matchData[243]);
                settingValues.put("thirdsetstats", matchData[244]);
                settingValues.put("fourthsetstats", matchData[245]);
                settingValues.put("fifthsetstats", matchData[246]);
                settingValues.put("acesagainst", matchData[85]);
                settingValues.put("aces", matchData[61]);
                settingValues.put("unfforehand", matchData[67]);
                settingValues.put("unfbackhand", matchData[68]);
                settingValues.put("faults", matchData[79]);
                settingValues.put("doublefaults", matchData[80]);
                settingValues.put("winforehand", matchData[70]);
                settingValues.put("winbackhand", matchData[69]);
                settingValues.put("returnwinners", matchData[3]);
                settingValues.put("returnsofserve", matchData[62]);
                settingValues.put("returnfails", matchData[3]);
                settingValues.put("winfvolley", matchData[63]);
                settingValues.put("winbvolley", matchData[64]);
                settingValues.put("playerserving", serverState);
                settingValues.put("playerreceiving", receiverState);
                settingValues.put("gameset", set2);
                settingValues.put("gamesgame", p2g);
                settingValues.put("gamescore", p1s);
                settingValues.put("matchtime", matchData[136]);
                settingValues.put("errorforehand", matchData[65]);
                settingValues.put("errorbackhand", matchData[66]);
                settingValues.put("set1score", matchData[128]);
                settingValues.put("set2score", matchData[129]);
                settingValues.put("set3score", matchData[130]);
                settingValues.put("set4score", matchData[131]);
                settingValues.put("set5score", matchData[132]);
                settingValues.put("bestofsets", statusMessage);
                settingValues.put("gamessetsplayed", matchData[120]);
                settingValues.put("acessecondserve", matchData[84]);
                settingValues.put("returnofsecondserve", matchData[81]);
                settingValues.put("totfirstserves", matchData[71]);
                settingValues.put("totsecondserves", matchData[72]);
                settingValues.put("teamplayer", matchData[46]);
                settingValues.put("opponent2", matchData[104]);
                settingValues.put("opponent3", matchData[75]);
                settingValues.put("player0", matchData[16]);
                settingValues.put("errorfvolley", matchData[152]);
                settingValues.put("errorbvolley", matchData[148]);
                String breakstats5 = matchData[82] + '~' + matchData[83] + '~' + matchData[156];
                settingValues.put("breakptsset1", breakstats5);
                settingValues.put("squashpar", lastPointType);
                settingValues.put("squashsetpoints", pointsToWinGame);
                settingValues.put("result", Integer.valueOf(matchData[76]));
                settingValues.put("completedscore", matchData[77]);


                tableName = " tblinplaymatches ";
                query = "pautoid = ? ";
                database.update(tableName, settingValues, query, where);
                if(completed) {

                    // Player matches stats
                    query =  " where pautoid = " + where[0] + " and matchno = '" + matchData[133] + "'";
                    ArrayList<?> results = database.query(17, query, " tblmatches ", 0);

                    if (!results.isEmpty()) {
                        tableName = "tblmatches";
                        query = "autoid = ? ";
                        where[0] = String.valueOf(results.get(0));
                        database.update(tableName, settingValues, query, where);
                    } else {
                        settingValues.put("pautoid", matchData[78]);
                        settingValues.put("dateofmatch", mi);
                        settingValues.put("matches", Integer.valueOf(matchData[133]));
                        settingValues.put("gametype", Integer.valueOf(matchData[134]));
                        settingValues.put("matchno", matchData[133]);
                        settingValues.put("teamno", "2");
                        tableName = "tblmatches";
                        database.insert(tableName, settingValues);
                    }
                }

                // P4 (right side)
                settingValues.clear();
                where[0] = matchData[107];
                settingValues.put("firstsetstats", matchData[242]);
                settingValues.put("secondsetstats", matchData[243]);
                settingValues.put("thirdsetstats", matchData[244]);
                settingValues.put("fourthsetstats", matchData[245]);
                settingValues.put("fifthsetstats", matchData[246]);
                settingValues.put("acesagainst", matchData[115]);
                settingValues.put("aces", matchData[91]);
                settingValues.put("unfforehand", matchData[97]);
                settingValues.put("unfbackhand", matchData[98]);
                settingValues.put("faults", matchData[109]);
                settingValues.put("doublefaults", matchData[110]);
                settingValues.put("winforehand", matchData[100]);
                settingValues.put("winbackhand", matchData[99]);
                settingValues.put("returnwinners", matchData[3]);
                settingValues.put("returnsofserve", matchData[92]);
                settingValues.put("returnfails", matchData[3]);
                settingValues.put("winfvolley", matchData[93]);
                settingValues.put("winbvolley", matchData[94]);
                settingValues.put("playerserving", serverState);
                settingValues.put("playerreceiving", receiverState);
                settingValues.put("gameset", set2);
                settingValues.put("gamesgame", p2g);
                settingValues.put("gamescore", p1s);
                settingValues.put("matchtime", matchData[136]);
                settingValues.put("errorforehand", matchData[95]);
                settingValues.put("errorbackhand", matchData[96]);
                settingValues.put("set1score", matchData[128]);
                settingValues.put("set2score", matchData[129]);
                settingValues.put("set3score", matchData[130]);
                settingValues.put("set4score", matchData[131]);
                settingValues.put("set5score", matchData[132]);
                settingValues.put("bestofsets", statusMessage);
                settingValues.put("gamessetsplayed", matchData[120]);
                settingValues.put("acessecondserve", matchData[114]);
                settingValues.put("returnofsecondserve", matchData[111]);
                settingValues.put("totfirstserves", matchData[102]);
                settingValues.put("totsecondserves", matchData[101]);
                settingValues.put("teamplayer", matchData[46]);
                settingValues.put("opponent2", matchData[104]);
                settingValues.put("opponent3", matchData[75]);
                settingValues.put("player0", matchData[16]);
                settingValues.put("errorfvolley", matchData[153]);
                settingValues.put("errorbvolley", matchData[149]);
                String breakstats6 = matchData[86] + '~' + matchData[87] + '~' + matchData[157];
                settingValues.put("breakptsset1", breakstats6);
                settingValues.put("squashpar", lastPointType);
                settingValues.put("squashsetpoints", pointsToWinGame);
                settingValues.put("result", Integer.valueOf(matchData[105]));
                settingValues.put("completedscore", matchData[106]);

                tableName = " tblinplaymatches ";
                query = "pautoid = ? ";
                database.update(tableName, settingValues, query, where);

                if(completed) {

                    // Player matches stats
                    query =  " where pautoid = " + where[0] + " and matchno = '" + matchData[133] + "'";
                    ArrayList<?> results = database.query(17, query, " tblmatches ", 0);

                    if (!results.isEmpty()) {
                        tableName = "tblmatches";
                        query = "autoid = ? ";
                        where[0] = String.valueOf(results.get(0));
                        database.update(tableName, settingValues, query, where);
                    } else {
                        // Player 4's match row is keyed by its own id and filed under team "2".
                        settingValues.put("pautoid", matchData[107]);
                        settingValues.put("dateofmatch", mi);
                        settingValues.put("matches", Integer.valueOf(matchData[133]));
                        settingValues.put("gametype", Integer.valueOf(matchData[134]));
                        settingValues.put("matchno", matchData[133]);
                        settingValues.put("teamno", "2");
                        tableName = "tblmatches";
                        database.insert(tableName, settingValues);
                    }
                }
            }

        } catch (Exception e) {
            // Every failure in the save lands here, including missing views, bad numbers and
            // database errors. The method therefore never throws to its caller, and the fields it
            // set, such as query and tableName, keep whatever values they had when the failure
            // occurred.
            ErrorLogger.log(e, database, "update_db", activity);
        }
    }

    /**
     * Called after a point has already been added to the side in tag. The last character of tag
     * and of tofollow picks the scoring column ("1" or "2") and the other column. Every exception
     * is caught and logged, so a missing tag or non-numeric text leaves the score half-updated.
     */
    public final void adjustBadmintonScore(String tofollow, String tag) {
        try {
            String ScorePoint = "";
            // Only the final character is used. "score_team2" gives "2", which is then appended to
            // "set_team", "game_team" and "score_team".
            String receiverPoints_Tag = tofollow.substring(tofollow.length() - 1);
            String scoreSideAndCol = tag.substring(tag.length() - 1);

            // scoreTextview is reused as a cursor over several views. After this block it points
            // at the scoring side's point view, not the receiver's.
            currentTextView = (TextView) scrollView.findViewWithTag("score_team" + receiverPoints_Tag);
            String receiverPoints = currentTextView.getText().toString(); // receiver points
            currentTextView = (TextView) scrollView.findViewWithTag("set_team" + receiverPoints_Tag);
            String curr_rcvr_set = currentTextView.getText().toString(); // receiver  set
            currentTextView = (TextView) scrollView.findViewWithTag("game_team" + receiverPoints_Tag);
            String curr_rcvr_game = currentTextView.getText().toString(); //  recieve game
            currentTextView = (TextView) scrollView.findViewWithTag("set_team" + scoreSideAndCol);
            String curr_server_set = currentTextView.getText().toString(); //server  set
            currentTextView = (TextView) scrollView.findViewWithTag("game_team" + scoreSideAndCol);
            String curr_server_game = currentTextView.getText().toString(); // server game
            currentTextView = (TextView) scrollView.findViewWithTag("score_team" + scoreSideAndCol);
            String serverPoints = currentTextView.getText().toString(); // server point now
            String updtscorestring = "";

            // In advantage mode a side takes the set when it leads by two or more, or when it
            // reaches exactly "30". For example, 12-10 ends the set. 30-29 also ends it, because
            // the "30" test applies whatever the margin.
            if (advantageMode) {
                // parseInt throws on an empty or non-numeric score text, and the catch below then
                // swallows the point's set logic.
                if (Integer.parseInt(serverPoints) - Integer.parseInt(receiverPoints) > 1 || serverPoints.equals("30")) {
                    currentTextView = (TextView) scrollView.findViewWithTag("set_team" + scoreSideAndCol);
                    currentTextView.setText(String.valueOf(Integer.parseInt(curr_server_set) + 1));
                    // This is read from the value captured before setText, so it equals the new
                    // set count just displayed.
                    int setto_win = Integer.parseInt(curr_server_set) + 1;
                    // win_sets is an Integer. The int comparison unboxes it, so a null value
                    // throws here.
                    if (setto_win == setsToWin) {
                        // Winner flags are only written for set indices 0 and 1. For other indices
                        // ScorePoint stays "", yet the match still ends.
                        if (currentSet == 0) {
                            if (scoreSideAndCol.equals("1")) {
                                // Slots 17 and 76 are the win flags for sides 1 and 2. Slot 16 or
                                // 75 supplies the winner's display name.
                                matchData[17] = "1";
                                matchData[76] = "0";
                                ScorePoint = matchData[16] + " Wins Match!!";
                            } else {
                                matchData[17] = "0";
                                matchData[76] = "1";
                                ScorePoint = matchData[75] + " Wins Match!!";
                            }
                        } else if (currentSet == 1) {
                            if (scoreSideAndCol.equals("1")) {
                                // With index 1 two names per side are used, 16/46 and 75/104, and
                                // four flags are set together so both partners share the result.
                                matchData[17] = "1";
                                matchData[47] = "1";
                                matchData[76] = "0";
                                matchData[105] = "0";
                                ScorePoint = matchData[16] + "/" + matchData[46] + " Wins Match!!";
                            } else {
                                matchData[17] = "0";
                                matchData[47] = "0";
                                matchData[76] = "1";
                                matchData[105] = "1";
                                ScorePoint = matchData[75] + "/" + matchData[104] + " Wins Match!!";
                            }
                        }
                        // The stored score is always ordered as column 1 then column 2, whichever
                        // side served. formatScore(2, ...) is applied to each part and the parts
                        // are joined with '^'.
                        if (scoreSideAndCol.equals("1"))
                            updtscorestring = database.formatScore(2, serverPoints) + "^" + database.formatScore(2, receiverPoints);
                        else
                            updtscorestring = database.formatScore(2, receiverPoints) + "^" + database.formatScore(2, serverPoints);

                        // The order matters: record the final point, persist with the final flag,
                        // then end the game. The return skips the gameJustWon handling, because
                        // the match is over.
                        recordSetScore(updtscorestring);
                        saveMatchStats(true);
                        handleEndOfGame(ScorePoint, true);

                        return;

                    } else {
                        currentTextView = (TextView) scrollView.findViewWithTag("game_team" + scoreSideAndCol);
                        // The game count rises only here, when a set is won in advantage mode but
                        // the match is not. The non-advantage branch below does not touch
                        // game_team.
                        currentTextView.setText(String.valueOf(Integer.parseInt(curr_server_game) + 1));
                        if (scoreSideAndCol.equals("1"))
                            updtscorestring = database.formatScore(2, serverPoints) + "^" + database.formatScore(2, receiverPoints);
                        else
                            updtscorestring = database.formatScore(2, receiverPoints) + "^" + database.formatScore(2, serverPoints);
                        recordSetScore(updtscorestring);
                        // This flag is consumed by recordBadmintonPoint, which resets the match state and
                        // then clears it.
                        gameJustWon = true;
                    }
                }
            } else if (Integer.parseInt(serverPoints) > Integer.parseInt(pointsToWinGame) - 1 && Integer.parseInt(receiverPoints) < Integer.parseInt(pointsToWinGame) - 1) {

                currentTextView = (TextView) scrollView.findViewWithTag("set_team" + scoreSideAndCol);
                currentTextView.setText(String.valueOf(Integer.parseInt(curr_server_set) + 1));
                int setto_win = Integer.parseInt(curr_server_set) + 1;
                if (setto_win == setsToWin) {
                    if (currentSet == 0) {
                        if (scoreSideAndCol.equals("1")) {
                            matchData[17] = "1";
                            matchData[76] = "0";
                            ScorePoint = matchData[16] + " Wins Match!!";
                        } else {
                            matchData[17] = "0";
                            matchData[76] = "1";
                            ScorePoint = matchData[75] + " Wins Match!!";
                        }
                    } else if (currentSet == 1) {
                        if (scoreSideAndCol.equals("1")) {
                            matchData[17] = "1";
                            matchData[47] = "1";
                            matchData[76] = "0";
                            matchData[105] = "0";
                            ScorePoint = matchData[16] + "/" + matchData[46] + " Wins Match!!";
                        } else {
                            matchData[17] = "0";
                            matchData[47] = "0";
                            matchData[76] = "1";
                            matchData[105] = "1";
                            ScorePoint = matchData[75] + "/" + matchData[104] + " Wins Match!!";
                        }
                    }

                    if (scoreSideAndCol.equals("1"))
                        updtscorestring = database.formatScore(2, serverPoints) + "^" + database.formatScore(2, receiverPoints);
                    else
                        updtscorestring = database.formatScore(2, receiverPoints) + "^" + database.formatScore(2, serverPoints);
                    recordSetScore(updtscorestring);
                    saveMatchStats(true);
                    handleEndOfGame(ScorePoint, true);

                    return;
                } else {
                    if (scoreSideAndCol.equals("1"))
                        updtscorestring = database.formatScore(2, serverPoints) + "^" + database.formatScore(2, receiverPoints);
                    else
                        updtscorestring = database.formatScore(2, receiverPoints) + "^" + database.formatScore(2, serverPoints);
                    recordSetScore(updtscorestring);
                    gameJustWon = true;

                }
            } else {
                // When both sides sit exactly at Max_Point - 1, play switches to advantage mode
                // for the rest of the set. With Max_Point "21" that happens at 20-20.
                String ToComp = String.valueOf((Integer.parseInt(pointsToWinGame) - 1));
                if (serverPoints.equals(ToComp)) {
                    if (receiverPoints.equals(ToComp)) {
                        advantageMode = true;
                    }
                }
            }
        } catch (Exception e) {
            // The tag text is the same for every sport that uses this method.
            ErrorLogger.log(e, database, "badmin_adjust_score", activity);
        }


    }

    /**
     * Sets both point counters to zero. For tennis it also advances the server and receiver
     * according to currentSetindex. set_reset additionally clears the game counters. The other
     * sports only have their points zeroed.
     */
    public final void resetScores(boolean set_reset) {
        try {

            currentTextView = (TextView) scrollView.findViewWithTag("score_team1");
            currentTextView.setText("0");

            currentTextView = (TextView) scrollView.findViewWithTag("score_team2");
            currentTextView.setText("0");

            // A null SportType throws NullPointerException here, and the catch below logs it. An
            // unlisted value only zeroes the points.
            switch (sportType) {

                case "badminpro": {


                    break;
                }

                case "badminfree": {


                    break;
                }


                case "tennispro": {
                    if (set_reset) {
                        currentTextView = (TextView) scrollView.findViewWithTag("game_team1");
                        currentTextView.setText("0");

                        currentTextView = (TextView) scrollView.findViewWithTag("game_team2");
                        currentTextView.setText("0");
                    }

                    // Indices 0, 4 and 5 alternate between players 1 and 3. Indices 1 to 3 rotate
                    // through four players. An index outside 0 to 5 leaves serverState unchanged.
                    if (currentSet == 0) {
                        // serverState is an Integer. Comparing it with an int literal unboxes it, so
                        // null throws.
                        if (serverState == 1) {
                            serverState = 3;
                            receiverState = 1;
                        } else {
                            serverState = 1;
                            receiverState = 3;
                        }

                        // Slots 122 and 123 keep the current server and receiver for the
                        // two-player rotation.
                        matchData[122] = String.valueOf(serverState);
                        matchData[123] = String.valueOf(receiverState);

                    } else if (currentSet == 1 || currentSet == 2 || currentSet == 3) {
                        // When side 1 served, the serve passes to side 2 and alternates between
                        // players 3 and 4. Slot 126 records which side-2 player served last, and
                        // slot 125 that player's receiver.
                        if (serverState == 1 || serverState == 2) {

                            // If slot 126 is null, equals throws. An unset value falls through to
                            // the else branch and picks player 3.
                            if (matchData[126].equals("3")) {
                                serverState = 4;
                                receiverState = 1;
                                matchData[126] = "4";
                                matchData[125] = "1";
                            } else {
                                serverState = 3;
                                receiverState = 2;
                                matchData[126] = "3";
                                matchData[125] = "2";
                            }

                        } else if (serverState == 3 || serverState == 4) {
                            // This mirrors the rule above for side 1. Slot 124 holds the last
                            // side-1 server, alternating 1 and 2, and slot 127 holds the receiver.
                            if (matchData[124].equals("1")) {
                                serverState = 2;
                                receiverState = 3;
                                matchData[124] = "2";
                                matchData[127] = "3";
                            } else {
                                serverState = 1;
                                receiverState = 4;
                                matchData[124] = "1";
                                matchData[127] = "4";
                            }

                        }

                    } else if (currentSet == 4 || currentSet == 5) {
                        if (serverState == 1) {
                            serverState = 3;
                            receiverState = 1;
                        } else {
                            serverState = 1;
                            receiverState = 3;
                        }
                        matchData[122] = String.valueOf(serverState);
                        matchData[123] = String.valueOf(receiverState);
                    }
                    // This runs after serverState changes so the serve buttons show the new server.
                    setServeButtons();

                    break;
                }

                case "tennisfree": {
                    if (set_reset) {
                        currentTextView = (TextView) scrollView.findViewWithTag("game_team1");
                        currentTextView.setText("0");

                        currentTextView = (TextView) scrollView.findViewWithTag("game_team2");
                        currentTextView.setText("0");
                    }
                    if (currentSet == 0) {
                        if (serverState == 1) {
                            serverState = 3;
                            receiverState = 1;
                        } else {
                            serverState = 1;
                            receiverState = 3;
                        }
                        matchData[122] = String.valueOf(serverState);
                        matchData[123] = String.valueOf(receiverState);

                    } else if (currentSet == 1 || currentSet == 2 || currentSet == 3) {
                        if (serverState == 1 || serverState == 2) {
                            if (matchData[126].equals("3")) {
                                serverState = 4;
                                receiverState = 1;
                                matchData[126] = "4";
                                matchData[125] = "1";
                            } else {
                                serverState = 3;
                                receiverState = 2;
                                matchData[126] = "3";
                                matchData[125] = "2";
                            }

                        } else if (serverState == 3 || serverState == 4) {
                            if (matchData[124].equals("1")) {
                                serverState = 2;
                                receiverState = 3;
                                matchData[124] = "2";
                                matchData[127] = "3";
                            } else {
                                serverState = 1;
                                receiverState = 4;
                                matchData[124] = "1";
                                matchData[127] = "4";
                            }

                        }

                    } else if (currentSet == 4 || currentSet == 5) {
                        if (serverState == 1) {
                            serverState = 3;
                            receiverState = 1;
                        } else {
                            serverState = 1;
                            receiverState = 3;
                        }
                        matchData[122] = String.valueOf(serverState);
                        matchData[123] = String.valueOf(receiverState);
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
            ErrorLogger.log(e, database, "zero_scores", activity);
        }


    }

    /**
     * Applies one point. It bumps the serving player's counters, then a per-server or per-column
     * stat, then adds 1 to the score view in tag and runs the win checks. scrvCol is only used for
     * stats other than "ace" and "doublefault".
     */
    public final void recordBadmintonPoint(int scrvCol, String tofollow, String tag, String errorOrStat, int errorOrStat_forPlrNo) {

        try {

            // Serve counters are only kept for set indices 0 and 1. For other indices this switch
            // does nothing.
            switch (currentSet) {
                case 0: {
                    switch (serverState) {
                        case 1: {
                            // Each server number maps to its own counter slot: 1 to 12, 2 to 42, 3
                            // to 71, 4 to 102. errorOrStat_forPlrNo then chooses which pair of
                            // slots is bumped.
                            matchData[12] = String.valueOf(Integer.parseInt(matchData[12]) + 1);

                            if (errorOrStat_forPlrNo == 1) {
                                matchData[211] = String.valueOf(Integer.parseInt(matchData[211]) + 1);
                                matchData[239] = String.valueOf(Integer.parseInt(matchData[239]) + 1);
                            } else {
                                matchData[213] = String.valueOf(Integer.parseInt(matchData[213]) + 1);
                                matchData[241] = String.valueOf(Integer.parseInt(matchData[241]) + 1);
                            }

                            break;
                        }
                        case 3: {
                            matchData[71] = String.valueOf(Integer.parseInt(matchData[71]) + 1);

                            // For servers 3 and 4 the test is for player number 2, not 1. The
                            // first pair of slots therefore goes with the opposite value compared
                            // with servers 1 and 2.
                            if (errorOrStat_forPlrNo == 2) {
                                matchData[215] = String.valueOf(Integer.parseInt(matchData[215]) + 1);
                                matchData[227] = String.valueOf(Integer.parseInt(matchData[227]) + 1);
                            } else {
                                matchData[217] = String.valueOf(Integer.parseInt(matchData[217]) + 1);
                                matchData[229] = String.valueOf(Integer.parseInt(matchData[229]) + 1);
                            }

                            break;
                        }

                    }
                    break;
                }

                case 1: {
                    switch (serverState) {
                        case 1: {
                            matchData[12] = String.valueOf(Integer.parseInt(matchData[12]) + 1);

                            if (errorOrStat_forPlrNo == 1) {
                                matchData[211] = String.valueOf(Integer.parseInt(matchData[211]) + 1);
                                matchData[239] = String.valueOf(Integer.parseInt(matchData[239]) + 1);
                            } else {
                                matchData[213] = String.valueOf(Integer.parseInt(matchData[213]) + 1);
                                matchData[241] = String.valueOf(Integer.parseInt(matchData[241]) + 1);
                            }

                            break;
                        }

                        case 2: {
                            matchData[42] = String.valueOf(Integer.parseInt(matchData[42]) + 1);

                            if (errorOrStat_forPlrNo == 1) {
                                matchData[219] = String.valueOf(Integer.parseInt(matchData[219]) + 1);
                                matchData[231] = String.valueOf(Integer.parseInt(matchData[231]) + 1);
                            } else {
                                matchData[221] = String.valueOf(Integer.parseInt(matchData[221]) + 1);
                                matchData[233] = String.valueOf(Integer.parseInt(matchData[233]) + 1);
                            }

                            break;
                        }

                        case 3: {
                            matchData[71] = String.valueOf(Integer.parseInt(matchData[71]) + 1);

                            if (errorOrStat_forPlrNo == 2) {
                                matchData[215] = String.valueOf(Integer.parseInt(matchData[215]) + 1);
                                matchData[227] = String.valueOf(Integer.parseInt(matchData[227]) + 1);
                            } else {
                                matchData[217] = String.valueOf(Integer.parseInt(matchData[217]) + 1);
                                matchData[229] = String.valueOf(Integer.parseInt(matchData[229]) + 1);
                            }

                            break;
                        }

                        case 4: {
                            matchData[102] = String.valueOf(Integer.parseInt(matchData[102]) + 1);

                            if (errorOrStat_forPlrNo == 2) {
                                matchData[223] = String.valueOf(Integer.parseInt(matchData[223]) + 1);
                                matchData[235] = String.valueOf(Integer.parseInt(matchData[235]) + 1);
                            } else {
                                matchData[225] = String.valueOf(Integer.parseInt(matchData[225]) + 1);
                                matchData[237] = String.valueOf(Integer.parseInt(matchData[237]) + 1);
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
                    switch (serverState) {
                        case 1: {
                            matchData[202] = String.valueOf(Integer.parseInt(matchData[202]) + 1);
                            break;
                        }

                        case 2: {
                            matchData[203] = String.valueOf(Integer.parseInt(matchData[203]) + 1);
                            break;
                        }

                        case 3: {
                            matchData[204] = String.valueOf(Integer.parseInt(matchData[204]) + 1);
                            break;
                        }

                        case 4: {
                            matchData[205] = String.valueOf(Integer.parseInt(matchData[205]) + 1);
                            break;
                        }

                    }
                    break;
                }

                case "doublefault": {
                    switch (serverState) {
                        case 1: {
                            matchData[202] = String.valueOf(Integer.parseInt(matchData[202]) + 1);
                            break;
                        }

                        case 2: {
                            matchData[203] = String.valueOf(Integer.parseInt(matchData[203]) + 1);
                            break;
                        }

                        case 3: {
                            matchData[204] = String.valueOf(Integer.parseInt(matchData[204]) + 1);
                            break;
                        }

                        case 4: {
                            matchData[205] = String.valueOf(Integer.parseInt(matchData[205]) + 1);
                            break;
                        }

                    }
                    break;
                }
                default: {
                    // scrvCol has to be a valid index whose slot holds an integer string.
                    matchData[scrvCol] = String.valueOf(Integer.parseInt(matchData[scrvCol]) + 1);
                    break;
                }
            }

            // Both branches do the same work. The point is added to the text before adjustBadmintonScore
            // runs, because adjustBadmintonScore reads the new value.
            if (advantageMode) {
                currentTextView = (TextView) scrollView.findViewWithTag(tag);
                currentTextView.setText(String.valueOf(Integer.parseInt(currentTextView.getText().toString()) + 1));
                adjustBadmintonScore(tofollow, tag);
            } else {
                currentTextView = (TextView) scrollView.findViewWithTag(tag);
                currentTextView.setText(String.valueOf((Integer.parseInt(currentTextView.getText().toString()) + 1)));
                adjustBadmintonScore(tofollow, tag);
            }

            if (enabled == true) {
                // After adjustBadmintonScore, scoreTextview refers to the scoring side's point view. The
                // value passed is that point count, which is normalised through Integer.valueOf.
                updateServeAfterPoint(tag, String.valueOf(Integer.valueOf(currentTextView.getText().toString())));
                saveMatchStats(false);

                // Reset order: the match state is reset first, and only then is lastGameValue
                // copied from slot 120. gameJustWon is cleared whatever its value, so the flag
                // never carries over to the next point.
                if (gameJustWon == true) {
                    resetMatchState();
                    lastSnapshot = matchData[120];
                }
                gameJustWon = false;
            }
            // This runs on every point, whether or not enableIntread is set.
            resetServeState();
        } catch (Exception e) {
            ErrorLogger.log(e, database, "Scoring_badmin", activity);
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
            if (buttonStyle.equals("0")) {

                serveButton = (Button) scrollView.findViewById(R.id.btn_fault);
                // getIdentifier returns 0 when the drawable name does not exist.
                // setBackgroundResource(0) then clears the background.
                serveButton.setBackgroundResource(resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                serveButton.setText("");

                serveButton = (Button) scrollView.findViewById(R.id.btn_ace);
                serveButton.setBackgroundResource(resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                serveButton.setText("");

                serveButton = (Button) scrollView.findViewById(R.id.btn_fault2);
                serveButton.setBackgroundResource(resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                serveButton.setText("");

                serveButton = (Button) scrollView.findViewById(R.id.btn_ace2);
                serveButton.setBackgroundResource(resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                serveButton.setText("");

                serveButton = (Button) scrollView.findViewById(R.id.btn_faultt);
                serveButton.setBackgroundResource(resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                serveButton.setText("");

                serveButton = (Button) scrollView.findViewById(R.id.btn_acet);
                serveButton.setBackgroundResource(resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                serveButton.setText("");

                serveButton = (Button) scrollView.findViewById(R.id.btn_faultt2);
                serveButton.setBackgroundResource(resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                serveButton.setText("");

                serveButton = (Button) scrollView.findViewById(R.id.btn_acet2);
                serveButton.setBackgroundResource(resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                serveButton.setText("");

            } else {

                serveButton = (Button) scrollView.findViewById(R.id.btn_fault);
                serveButton.setBackgroundResource(resources.getIdentifier("box_play1", "drawable", activity.getPackageName()));
                serveButton.setText("SF");

                serveButton = (Button) scrollView.findViewById(R.id.btn_ace);
                serveButton.setBackgroundResource(resources.getIdentifier("box_play1", "drawable", activity.getPackageName()));
                serveButton.setText("Ace");

                serveButton = (Button) scrollView.findViewById(R.id.btn_fault2);
                serveButton.setBackgroundResource(resources.getIdentifier("box_play2", "drawable", activity.getPackageName()));
                serveButton.setText("SF");

                serveButton = (Button) scrollView.findViewById(R.id.btn_ace2);
                serveButton.setBackgroundResource(resources.getIdentifier("box_play2", "drawable", activity.getPackageName()));
                serveButton.setText("Ace");

                serveButton = (Button) scrollView.findViewById(R.id.btn_faultt);
                serveButton.setBackgroundResource(resources.getIdentifier("box_play3", "drawable", activity.getPackageName()));
                serveButton.setText("SF");

                serveButton = (Button) scrollView.findViewById(R.id.btn_acet);
                serveButton.setBackgroundResource(resources.getIdentifier("box_play3", "drawable", activity.getPackageName()));
                serveButton.setText("Ace");


                serveButton = (Button) scrollView.findViewById(R.id.btn_faultt2);
                serveButton.setBackgroundResource(resources.getIdentifier("box_play4", "drawable", activity.getPackageName()));
                serveButton.setText("SF");

                serveButton = (Button) scrollView.findViewById(R.id.btn_acet2);
                serveButton.setBackgroundResource(resources.getIdentifier("box_play4", "drawable", activity.getPackageName()));
                serveButton.setText("Ace");
            }


            ArrayList<String> listMode = database.getSettingValues("basicmode");

            // If the setting is missing, the mode falls back to 0. A non-numeric stored value
            // throws and skips the rest of the method.
            if (listMode.size() > 0) {
                gameMode = Integer.parseInt(listMode.get(0));
            } else {
                gameMode = 0;
            }


            serveButton = (Button) scrollView.findViewById(R.id.btn_mode_1);

            // Only modes 0, 1 and 2 have an icon. Any other value leaves the button's background
            // unchanged.
            switch (gameMode) {
                case 0: {
                    serveButton.setBackgroundResource(R.drawable.avamode);
                    break;
                }

                case 1: {
                    serveButton.setBackgroundResource(R.drawable.basicm);
                    break;
                }
                case 2: {
                    serveButton.setBackgroundResource(R.drawable.mmode);
                    break;
                }

            }

            // updateGameStyle is only reached when every step above succeeds.
            updateGameStyle(currentSet);
        } catch (Exception e) {
            ErrorLogger.log(e, database, "basic_mode", activity);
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

    /**
     * Handles every scoring button. The tag's trailing number picks the player (1 to 4). Counters
     * in matchData are changed in place, the last-operation label is updated, and the fields are
     * saved. Any exception, including a parse failure or a null Boolean or Integer being unboxed,
     * is logged and the click is dropped.
     */
    public final void onButtonClick(View v) {
        final StringBuilder sb = this.logBuilder;
        final Animation anim = this.fadeAnimation;

        int dFault0, dFault, dFaultSide, defaultPoint, defaultPointSide;
        String playerName, playerTeamA, playerTeamB;

        final String[] tempData = this.matchData;
        String tag = v.getTag().toString();
        try {
            // Both fields are boxed or plain flags. If isPaused is null, the unboxing throws and
            // the catch logs it, so nothing is scored.
            if (this.enabled && !this.isPaused) {
                // Apply click animation
                anim.setDuration(50); // Set animation duration
                anim.setStartOffset(20); // Delay before starting animation
                v.startAnimation(anim);

                // In mode 2 the button's own digit is replaced by currentSetA. For example,
                // "btn_fault_1" with currentSetA "3" becomes "btn_fault_3". Only the last
                // character is swapped, so this assumes a single-digit suffix and a one-character
                // currentSetA.
                if (this.gameMode == 2) {
                    final int length = tag.length() - 1;
                    String sub1 = tag.substring(0, length);
                    tag = sub1 + currentSetA;
                }

                // Keep a copy of the state as it was before this click
                for (int i = 0; i < tempData.length; i++) {
                    this.pendingState[i] = tempData[i];
                    saveScoreCount = this.receiverState;
                    breakCount = this.serverState;
                    lastPanel = this.serveSide;
                }

                this.isFinished = true;

                final String[] pgNumArray = tag.replace("_off", "").split("\\_");

                // The last underscore-separated piece of the tag must be an integer, so "btn_fu_3"
                // and "btn_serve_3_off" give 3.
                final int intValue = Integer.parseInt(pgNumArray[pgNumArray.length - 1]);
                String result = "";

            switch (tag) {
                case "btn_fault_1":
                case "btn_fault_2":
                case "btn_fault_3":
                case "btn_fault_4":

                    // In mode 2 the fault button itself names the server, so serverState follows
                    // the last fault or ace button pressed.
                    if (this.gameMode == 2){
                        this.serverState = intValue;
                    }

                    // Picks the server's slots. defaultPoint is the first-fault counter, and
                    // defaultPointSide is the slot read as the first-serve flag by the return and
                    // ace branches (20, 50, 79, 109). dFaultSide counts double faults. Players 1
                    // and 2 pass side 1 with the team order score_team1/score_team2, and players 3
                    // and 4 pass side 2 with the order reversed. An unknown server falls to slot 0
                    // with an empty name.
                    switch (this.serverState) {
                        case 4:
                            playerName = tempData[104];
                            defaultPoint = 90;
                            defaultPointSide = 109;
                            dFaultSide = 110;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 3:
                            playerName = tempData[75];
                            defaultPoint = 60;
                            defaultPointSide = 79;
                            dFaultSide = 80;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 2:
                            playerName = tempData[46];
                            defaultPoint = 31;
                            defaultPointSide = 50;
                            dFaultSide = 51;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 1:
                            playerName = tempData[16];
                            defaultPoint = 1;
                            defaultPointSide = 20;
                            dFaultSide = 21;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        default:
                            playerName = "";
                            defaultPoint = 0;
                            defaultPointSide = 0;
                            dFaultSide = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    switch (this.sportType) {
                        case "tennispro":
                        case "tennisfree":
                            // Tennis: a zero first-fault counter means this is the first fault, so
                            // it is marked and only a fault message is shown. Otherwise the point
                            // goes through recordSetScore as a double fault. Nothing here sets the
                            // counter back to 0; that has to happen inside recordSetScore or
                            // elsewhere, or every later fault counts as a double.
                            if (Integer.parseInt(tempData[defaultPoint]) == 0){
                                tempData[defaultPoint] = String.valueOf(Integer.parseInt(tempData[defaultPoint])+1);
                                tempData[defaultPointSide] = String.valueOf(Integer.parseInt(tempData[defaultPointSide])+1);
                                result = "Fault : "+ playerName;
                            }else {
                                this.recordRallyPoint(defaultPoint, playerTeamB, playerTeamA, "doublefault", dFault);
                                tempData[dFaultSide] = String.valueOf(Integer.parseInt(tempData[dFaultSide])+1);
                                result = "Double Fault: "+ playerName;
                            }
                            break;
                        case "badminfree":
                        case "badminpro":
                        case "picklepro":
                        case "picklefree":
                        case "tbltennisfree":
                        case "tbltennispro":
                        case "squashpro":
                        case "squashfree":
                            // In these sports a single fault already loses the point. The counters
                            // are bumped before recordSetScore runs, so recordSetScore sees the updated
                            // values.
                            tempData[defaultPoint] = String.valueOf( Integer.parseInt(tempData[defaultPoint])+1);
                            tempData[defaultPointSide] = String.valueOf( Integer.parseInt(tempData[defaultPointSide])+1);
                            result = "Fault: point loss: " + playerName;
                            this.recordRallyPoint(defaultPoint, playerTeamB, playerTeamA, "doublefault", dFault);
                            break;
                        default:
                            result = "";
                            break;
                    }
                    break;
                case "btn_serve_1_off":
                case "btn_serve_2_off":
                case "btn_serve_3_off":
                case "btn_serve_4_off":
                    // A let is counted for the current server only. The button's digit is not
                    // used, and an unknown server changes nothing but still shows the message.
                    switch (this.serverState) {
                        case 4:
                            tempData[89] = String.valueOf(Integer.parseInt(tempData[89]) + 1);
                            break;
                        case 3:
                            tempData[59] = String.valueOf(Integer.parseInt(tempData[59]) + 1);
                            break;
                        case 2:
                            tempData[30] = String.valueOf(Integer.parseInt(tempData[30]) + 1);
                            break;
                        case 1:
                            tempData[0] = String.valueOf(Integer.parseInt(tempData[0]) + 1);
                            break;
                        default:
                            break;
                    }
                    result = "Service Let";
                    break;
                case "btn_return_1_off":
                case "btn_return_2_off":
                case "btn_return_3_off":
                case "btn_return_4_off":
                    // The button's digit picks the returner's pair of counters: dFault0 for
                    // returns of a first serve and dFaultSide for returns of a second serve. For
                    // example, player 2 uses 33 and 52.
                    switch (intValue) {
                        case 4:
                            dFault0 = 92;
                            dFaultSide = 111;
                            break;
                        case 3:
                            dFault0 = 62;
                            dFaultSide = 81;
                            break;
                        case 2:
                            dFault0 = 33;
                            dFaultSide = 52;
                            break;
                        case 1:
                            dFault0 = 3;
                            dFaultSide = 22;
                            break;
                        default:
                            dFault0 = 0;
                            dFaultSide = 0;
                            break;
                    }

                    // The server's first-serve flag decides which pair is counted. A value of "1"
                    // means a fault is pending, so the return is of a second serve. For example,
                    // server 1 with slot 1 equal to "1" bumps 24 and the returner's dFaultSide.
                    // An unknown server counts nothing but still reports the return.
                    switch (this.serverState) {
                        case 4:
                            if (tempData[90].equals("1")) {
                                tempData[113] = String.valueOf(Integer.parseInt(tempData[113]) + 1);
                                tempData[dFaultSide] = String.valueOf(Integer.parseInt(tempData[dFaultSide]) + 1);
                            } else {
                                tempData[112] = String.valueOf(Integer.parseInt(tempData[112]) + 1);
                                tempData[dFault0] = String.valueOf(Integer.parseInt(tempData[dFault0]) + 1);
                            }
                            break;
                        case 3:
                            if (tempData[60].equals("1")) {
                                tempData[83] = String.valueOf(Integer.parseInt(tempData[83]) + 1);
                                tempData[dFaultSide] = String.valueOf(Integer.parseInt(tempData[dFaultSide]) + 1);
                            } else {
                                tempData[82] = String.valueOf(Integer.parseInt(tempData[82]) + 1);
                                tempData[dFault0] = String.valueOf(Integer.parseInt(tempData[dFault0]) + 1);
                            }
                            break;
                        case 2:
                            if (tempData[31].equals("1")) {
                                tempData[54] = String.valueOf(Integer.parseInt(tempData[54]) + 1);
                                tempData[dFaultSide] = String.valueOf(Integer.parseInt(tempData[dFaultSide]) + 1);
                            } else {
                                tempData[53] = String.valueOf(Integer.parseInt(tempData[53]) + 1);
                                tempData[dFault0] = String.valueOf(Integer.parseInt(tempData[dFault0]) + 1);
                            }
                            break;
                        case 1:
                            if (tempData[1].equals("1")) {
                                tempData[24] = String.valueOf(Integer.parseInt(tempData[24]) + 1);
                                tempData[dFaultSide] = String.valueOf(Integer.parseInt(tempData[dFaultSide]) + 1);
                            } else {
                                tempData[23] = String.valueOf(Integer.parseInt(tempData[23]) + 1);
                                tempData[dFault0] = String.valueOf(Integer.parseInt(tempData[dFault0]) + 1);
                            }
                            break;
                        default:
                            break;
                    }
                    result = "Return of serve";
                    break;
                case "btn_reset_1":
                    // This check is always true here because the outer guard already requires
                    // enabled. The empty result keeps the last-op label unchanged while the dialog
                    // is open.
                    if (this.enabled) {
                        this.showMessage("Delete current match and reset settings ?");
                    }
                    result = "";
                    break;
                case "btn_fu_1":
                case "btn_fu_2":
                case "btn_fu_3":
                case "btn_fu_4":
                    // For the error buttons (fu, be, bu, fe, bve), the team order matches the
                    // fault branch. Players 1 and 2 pass score_team1 first, and players 3 and 4
                    // pass score_team2 first. The winner buttons below use the opposite order for
                    // the same player.
                    switch (intValue) {
                        case 4:
                            playerName = tempData[104];
                            tempData[170] = String.valueOf(Integer.parseInt(tempData[170])+1);
                            dFault0 = 97;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 3:
                            playerName = tempData[75];
                            tempData[169] = String.valueOf(Integer.parseInt(tempData[169])+1);
                            dFault0 = 67;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 2:
                            playerName = tempData[46];
                            tempData[168] = String.valueOf(Integer.parseInt(tempData[168])+1);
                            dFault0 = 38;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 1:
                            playerName = tempData[16];
                            tempData[167] = String.valueOf(Integer.parseInt(tempData[167])+1);
                            dFault0 = 8;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        default:
                            playerName = "";
                            dFault0 = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    // dFault0 is the player's per-shot tally slot handed to recordSetScore. The
                    // separate 159 to 201 range counts per-shot totals and is bumped before the
                    // point is recorded.
                    this.recordRallyPoint(dFault0, playerTeamB, playerTeamA, "fu", dFault);
                    result = "Forehand Unforced error " + playerName;
                    break;
                case "btn_fv_1":
                case "btn_fv_2":
                case "btn_fv_3":
                case "btn_fv_4":
                    // Winner buttons use the reverse team order of the error buttons. For example,
                    // player 1 passes score_team2 first here but score_team1 first for fu.
                    switch (intValue) {
                        case 4:
                            playerName = tempData[104];
                            tempData[193] = String.valueOf(Integer.parseInt(tempData[193]) + 1);
                            dFault0 = 93;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 3:
                            playerName = tempData[75];
                            tempData[192] = String.valueOf(Integer.parseInt(tempData[192]) + 1);
                            dFault0 = 63;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 2:
                            playerName = tempData[46];
                            tempData[191] = String.valueOf(Integer.parseInt(tempData[191]) + 1);
                            dFault0 = 34;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 1:
                            playerName = tempData[16];
                            tempData[190] = String.valueOf(Integer.parseInt(tempData[190]) + 1);
                            dFault0 = 4;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        default:
                            playerName = "";
                            dFault0 = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    this.recordRallyPoint(dFault0, playerTeamB, playerTeamA, "fv", dFault);
                    result = "Forehand Volley Winner " + playerName;
                    break;
                case "btn_fw_1":
                case "btn_fw_2":
                case "btn_fw_3":
                case "btn_fw_4":
                    switch (intValue) {
                        case 4:
                            playerName = tempData[104];
                            tempData[201] = String.valueOf(Integer.parseInt(tempData[201]) + 1);
                            dFault0 = 100;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 3:
                            playerName = tempData[75];
                            tempData[200] = String.valueOf(Integer.parseInt(tempData[200]) + 1);
                            dFault0 = 70;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 2:
                            playerName = tempData[46];
                            tempData[199] = String.valueOf(Integer.parseInt(tempData[199]) + 1);
                            dFault0 = 41;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 1:
                            playerName = tempData[16];
                            tempData[198] = String.valueOf(Integer.parseInt(tempData[198]) + 1);
                            dFault0 = 11;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        default:
                            playerName = "";
                            dFault0 = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    this.recordRallyPoint(dFault0, playerTeamB, playerTeamA, "fw", dFault);
                    result = "Forehand Winner " + playerName;
                    break;
                case "btn_point_1":
                case "btn_point_2":
                case "btn_point_3":
                case "btn_point_4":
                    // Uses exactly the same slots and the "fw" tag as btn_fw, so a plain winner is
                    // stored as a forehand winner. Only the message differs.
                    switch (intValue) {
                        case 4:
                            playerName = tempData[104];
                            tempData[201] = String.valueOf(Integer.parseInt(tempData[201]) + 1);
                            dFault0 = 100;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 3:
                            playerName = tempData[75];
                            tempData[200] = String.valueOf(Integer.parseInt(tempData[200]) + 1);
                            dFault0 = 70;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 2:
                            playerName = tempData[46];
                            tempData[199] = String.valueOf(Integer.parseInt(tempData[199]) + 1);
                            dFault0 = 41;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 1:
                            playerName = tempData[16];
                            tempData[198] = String.valueOf(Integer.parseInt(tempData[198]) + 1);
                            dFault0 = 11;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        default:
                            playerName = "";
                            dFault0 = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    this.recordRallyPoint(dFault0, playerTeamB, playerTeamA, "fw", dFault);
                    result = "Winner " + playerName;
                    break;
                case "btn_ace_1":
                case "btn_ace_2":
                case "btn_ace_3":
                case "btn_ace_4":
                    // As with faults, mode 2 takes the server from the ace button.
                    if (this.gameMode == 2) {
                        this.serverState = intValue;
                    }

                    // dFault0 is the server's ace tally and also the slot passed to recordSetScore.
                    // dFaultSide is the second-serve ace tally. defaultPoint is the first-fault
                    // counter that decides which of the two applies.
                    switch (this.serverState) {
                        case 4:
                            playerName = tempData[104];
                            dFault0 = 91;
                            dFaultSide = 114;
                            defaultPoint = 90;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 3:
                            playerName = tempData[75];
                            dFault0 = 61;
                            dFaultSide = 84;
                            defaultPoint = 60;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 2:
                            playerName = tempData[46];
                            dFault0 = 32;
                            dFaultSide = 55;
                            defaultPoint = 31;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 1:
                            playerName = tempData[16];
                            dFault0 = 2;
                            dFaultSide = 25;
                            defaultPoint = 1;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        default:
                            playerName = "";
                            dFault0 = 0;
                            dFaultSide = 0;
                            defaultPoint = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    // Per-receiver ace counters are kept only outside mode 2. The receiver's block
                    // is chosen by receiverState, but the first- or second-serve test reads the
                    // server's fault counter. For example, with receiver 1 and the server's
                    // counter at "1", slot 27 and the server's second-serve ace tally are bumped.
                    if (this.gameMode != 2) {
                        switch (this.receiverState) {
                            case 4:
                                if (tempData[defaultPoint].equals("1")) {
                                    tempData[116] = String.valueOf(Integer.parseInt(tempData[116]) + 1);
                                    tempData[dFaultSide] = String.valueOf(Integer.parseInt(tempData[dFaultSide]) + 1);
                                } else {
                                    tempData[115] = String.valueOf(Integer.parseInt(tempData[115]) + 1);
                                    tempData[dFault0] = String.valueOf(Integer.parseInt(tempData[dFault0]) + 1);
                                }
                                break;
                            case 3:
                                if (tempData[defaultPoint].equals("1")) {
                                    tempData[86] = String.valueOf(Integer.parseInt(tempData[86]) + 1);
                                    tempData[dFaultSide] = String.valueOf(Integer.parseInt(tempData[dFaultSide]) + 1);
                                } else {
                                    tempData[85] = String.valueOf(Integer.parseInt(tempData[85]) + 1);
                                    tempData[dFault0] = String.valueOf(Integer.parseInt(tempData[dFault0]) + 1);
                                }
                                break;
                            case 2:
                                if (tempData[defaultPoint].equals("1")) {
                                    tempData[57] = String.valueOf(Integer.parseInt(tempData[57]) + 1);
                                    tempData[dFaultSide] = String.valueOf(Integer.parseInt(tempData[dFaultSide]) + 1);
                                } else {
                                    tempData[56] = String.valueOf(Integer.parseInt(tempData[56]) + 1);
                                    tempData[dFault0] = String.valueOf(Integer.parseInt(tempData[dFault0]) + 1);
                                }
                                break;
                            case 1:
                                if (tempData[defaultPoint].equals("1")) {
                                    tempData[27] = String.valueOf(Integer.parseInt(tempData[27]) + 1);
                                    tempData[dFaultSide] = String.valueOf(Integer.parseInt(tempData[dFaultSide]) + 1);
                                } else {
                                    tempData[26] = String.valueOf(Integer.parseInt(tempData[26]) + 1);
                                    tempData[dFault0] = String.valueOf(Integer.parseInt(tempData[dFault0]) + 1);
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    // The point is recorded even when the server is unknown. In that case
                    // everything falls back to slot 0 and an empty name.
                    this.recordRallyPoint(dFault0, playerTeamB, playerTeamA, "ace", dFault);
                    result = "Service Ace " + playerName;
                    break;
                case "btn_bve_1":
                case "btn_bve_2":
                case "btn_bve_3":
                case "btn_bve_4":
                    // Every sport except pickleball records a backhand volley error. The break
                    // inside this block leaves the outer switch, so the let handling below runs
                    // only for pickleball.
                    if (!this.sportType.equals("picklepro") && !this.sportType.equals("picklefree")) {
                        switch (intValue) {
                            case 4:
                                playerName = tempData[104];
                                tempData[181] = String.valueOf(Integer.parseInt(tempData[181]) + 1);
                                dFault0 = 149;
                                dFault = 2;
                                playerTeamB = "score_team2";
                                playerTeamA = "score_team1";
                                break;
                            case 3:
                                playerName = tempData[75];
                                tempData[180] = String.valueOf(Integer.parseInt(tempData[180]) + 1);
                                dFault0 = 148;
                                dFault = 2;
                                playerTeamB = "score_team2";
                                playerTeamA = "score_team1";
                                break;
                            case 2:
                                playerName = tempData[46];
                                tempData[179] = String.valueOf(Integer.parseInt(tempData[179]) + 1);
                                dFault0 = 147;
                                dFault = 1;
                                playerTeamB = "score_team1";
                                playerTeamA = "score_team2";
                                break;
                            case 1:
                                playerName = tempData[16];
                                tempData[178] = String.valueOf(Integer.parseInt(tempData[178]) + 1);
                                dFault0 = 146;
                                dFault = 1;
                                playerTeamB = "score_team1";
                                playerTeamA = "score_team2";
                                break;
                            default:
                                playerName = "";
                                dFault0 = 0;
                                dFault = 1;
                                playerTeamB = "score_team1";
                                playerTeamA = "score_team2";
                                break;
                        }
                        this.recordRallyPoint(dFault0, playerTeamB, playerTeamA, "bve", dFault);
                        result = "Backhand Volley error " + playerName;
                        break;
                    }

                    // Pickleball: a let on the server's own side
                    switch (intValue) {
                        case 4:
                            playerName = tempData[104];
                            tempData[185] = String.valueOf(Integer.parseInt(tempData[185]) + 1);
                            dFault0 = 153;
                            break;
                        case 3:
                            playerName = tempData[75];
                            tempData[184] = String.valueOf(Integer.parseInt(tempData[184]) + 1);
                            dFault0 = 152;
                            break;
                        case 2:
                            playerName = tempData[46];
                            tempData[183] = String.valueOf(Integer.parseInt(tempData[183]) + 1);
                            dFault0 = 151;
                            break;
                        case 1:
                            playerName = tempData[16];
                            tempData[182] = String.valueOf(Integer.parseInt(tempData[182]) + 1);
                            dFault0 = 150;
                            break;
                        default:
                            dFault0 = 0;
                            break;
                    }
                    // serverState is an Integer and is unboxed for this comparison; a null throws.
                    // A non-server tap leaves result empty, so the label is not updated, but the
                    // counter bump above is still saved.
                    if (intValue == this.serverState) {
                        tempData[dFault0] = String.valueOf(Integer.parseInt(tempData[dFault0]) + 1);
                        result = "Let serve,Serve again";
                    } else {
                        result = "";
                    }
                    break;
                case "btn_fve_1":
                case "btn_fve_2":
                case "btn_fve_3":
                case "btn_fve_4":
                    // The counters are bumped for every sport, including those whose branch below
                    // neither records a point nor counts a let.
                    switch (intValue) {
                        case 4:
                            playerName = tempData[104];
                            tempData[185] = String.valueOf(Integer.parseInt(tempData[185]) + 1);
                            dFault0 = 153;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 3:
                            playerName = tempData[75];
                            tempData[184] = String.valueOf(Integer.parseInt(tempData[184]) + 1);
                            dFault0 = 152;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 2:
                            playerName = tempData[46];
                            tempData[183] = String.valueOf(Integer.parseInt(tempData[183]) + 1);
                            dFault0 = 151;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 1:
                            playerName = tempData[16];
                            tempData[182] = String.valueOf(Integer.parseInt(tempData[182]) + 1);
                            dFault0 = 150;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        default:
                            playerName = "";
                            dFault0 = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    // In squash this button records a point as a let fault. In tennis it records a
                    // forehand volley error. In table tennis and pickleball it is only a let,
                    // counted when the tapped player is serving. Any other sport keeps the
                    // per-player bump above but shows nothing.
                    switch (this.sportType) {
                        case "squashpro":
                        case "squashfree":
                            this.recordRallyPoint(dFault0, playerTeamB, playerTeamA, "fve", dFault);
                            result = "Player Fault(Let) " + playerName;
                            break;
                        case "tennispro":
                        case "tennisfree":
                            this.recordRallyPoint(dFault0, playerTeamB, playerTeamA, "fve", dFault);
                            result = "Forehand Volley error " + playerName;
                            break;
                        case "tbltennisfree":
                        case "tbltennispro":
                        case "picklepro":
                        case "picklefree":
                            if (intValue == this.serverState) {
                                tempData[dFault0] = String.valueOf(Integer.parseInt(tempData[dFault0]) + 1);
                                result = "Let serve,Serve again";
                            } else {
                                result = "";
                            }
                            break;
                        default:
                            result = "";
                            break;
                    }
                    break;
                case "btn_be_1":
                case "btn_be_2":
                case "btn_be_3":
                case "btn_be_4":
                    switch (intValue) {
                        case 4:
                            playerName = tempData[104];
                            tempData[174] = String.valueOf(Integer.parseInt(tempData[174]) + 1);
                            dFault0 = 96;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 3:
                            playerName = tempData[75];
                            tempData[173] = String.valueOf(Integer.parseInt(tempData[173]) + 1);
                            dFault0 = 66;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 2:
                            playerName = tempData[46];
                            tempData[172] = String.valueOf(Integer.parseInt(tempData[172]) + 1);
                            dFault0 = 37;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 1:
                            playerName = tempData[16];
                            tempData[171] = String.valueOf(Integer.parseInt(tempData[171]) + 1);
                            dFault0 = 7;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        default:
                            playerName = "";
                            dFault0 = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    this.recordRallyPoint(dFault0, playerTeamB, playerTeamA, "be", dFault);
                    result = "Backhand Forced error "+ playerName;
                    break;
                case "btn_bu_1":
                case "btn_bu_2":
                case "btn_bu_3":
                case "btn_bu_4":
                    switch (intValue) {
                        case 4:
                            playerName = tempData[104];
                            tempData[162] = String.valueOf(Integer.parseInt(tempData[162]) + 1);
                            dFault0 = 98;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 3:
                            playerName = tempData[75];
                            tempData[161] = String.valueOf(Integer.parseInt(tempData[161]) + 1);
                            dFault0 = 68;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 2:
                            playerName = tempData[46];
                            tempData[160] = String.valueOf(Integer.parseInt(tempData[160]) + 1);
                            dFault0 = 39;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 1:
                            playerName = tempData[16];
                            tempData[159] = String.valueOf(Integer.parseInt(tempData[159]) + 1);
                            dFault0 = 9;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        default:
                            playerName = "";
                            dFault0 = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    this.recordRallyPoint(dFault0, playerTeamB, playerTeamA, "bu", dFault);
                    result = "Backhand Unforced error " + playerName;
                    break;
                case "btn_bv_1":
                case "btn_bv_2":
                case "btn_bv_3":
                case "btn_bv_4":
                    switch (intValue) {
                        case 4:
                            playerName = tempData[104];
                            tempData[189] = String.valueOf(Integer.parseInt(tempData[189]) + 1);
                            dFault0 = 94;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 3:
                            playerName = tempData[75];
                            tempData[188] = String.valueOf(Integer.parseInt(tempData[188]) + 1);
                            dFault0 = 64;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 2:
                            playerName = tempData[46];
                            tempData[187] = String.valueOf(Integer.parseInt(tempData[187]) + 1);
                            dFault0 = 35;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 1:
                            playerName = tempData[16];
                            tempData[186] = String.valueOf(Integer.parseInt(tempData[186]) + 1);
                            dFault0 = 5;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        default:
                            playerName = "";
                            dFault0 = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    this.recordRallyPoint(dFault0, playerTeamB, playerTeamA, "bv", dFault);
                    result = "Backhand Volley Winner " + playerName;
                    break;
                case "btn_bw_1":
                case "btn_bw_2":
                case "btn_bw_3":
                case "btn_bw_4":
                    switch (intValue) {
                        case 4:
                            playerName = tempData[104];
                            tempData[197] = String.valueOf(Integer.parseInt(tempData[197]) + 1);
                            dFault0 = 99;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 3:
                            playerName = tempData[75];
                            tempData[196] = String.valueOf(Integer.parseInt(tempData[196]) + 1);
                            dFault0 = 69;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 2:
                            playerName = tempData[46];
                            tempData[195] = String.valueOf(Integer.parseInt(tempData[195]) + 1);
                            dFault0 = 40;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 1:
                            playerName = tempData[16];
                            tempData[194] = String.valueOf(Integer.parseInt(tempData[194]) + 1);
                            dFault0 = 10;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        default:
                            playerName = "";
                            dFault0 = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    this.recordRallyPoint(dFault0, playerTeamB, playerTeamA, "bw", dFault);
                    result = "Backhand Winner " + playerName;
                    break;
                case "btn_fe_1":
                case "btn_fe_2":
                case "btn_fe_3":
                case "btn_fe_4":
                    switch (intValue) {
                        case 4:
                            playerName = tempData[104];
                            tempData[166] = String.valueOf(Integer.parseInt(tempData[166]) + 1);
                            dFault0 = 95;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 3:
                            playerName = tempData[75];
                            tempData[165] = String.valueOf(Integer.parseInt(tempData[165]) + 1);
                            dFault0 = 65;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 2:
                            playerName = tempData[46];
                            tempData[164] = String.valueOf(Integer.parseInt(tempData[164]) + 1);
                            dFault0 = 36;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 1:
                            playerName = tempData[16];
                            tempData[163] = String.valueOf(Integer.parseInt(tempData[163]) + 1);
                            dFault0 = 6;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        default:
                            playerName = "";
                            dFault0 = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    this.recordRallyPoint(dFault0, playerTeamB, playerTeamA, "fe", dFault);
                    result = "Forehand Forced error " + playerName;
                    break;
                default:
                    result = "";
                    break;
                }

                // An empty result means nothing is shown, but the fields are still saved below.
                if (!result.equals("") && this.enabled) {
                    if (this.lastOpView == null) {
                        // The label is looked up once and cached for later clicks.
                        this.lastOpView = (TextView) this.scrollView.findViewById(com.telmerex.www.picklefree.R.id.last_op);
                    }
                    String s = result.toLowerCase(Locale.US);

                    // Any text with "error" or "fault" turns red; everything else turns green.
                    // "Double Fault" and "Player Fault(Let)" are red. "Service Let", "Let
                    // serve,Serve again" and "Return of serve" are green.
                    boolean containsError = s.contains("error");
                    boolean containsFault = s.contains("fault");

                    if (containsError || containsFault) {
                        this.lastOpView.setTextColor(Color.RED);
                    } else {
                        this.lastOpView.setTextColor(Color.GREEN);
                    }

                    // The shared builder is cleared first so earlier messages don't build up. The
                    // message is shown with one leading space.
                    sb.setLength(0);
                    final String message = sb.append(" ").append(result).toString();
                    this.showLastOp(message);
                }
                // This runs after every handled click, even when no label was set, so counter
                // bumps without a message are still saved.
                this.saveScoreFields();
            }

        } catch (Exception e) {
            // Errors from this handler are logged under this fixed name, not the method's own
            // name.
            final String methodName = "btn_option";
            ErrorLogger.log(e, this.database, methodName, this.activity);
        }
    }

	/** Handles a tap on one of the four set-serve buttons. */
	public final void onServeButtonClicked(View button) {
		// The tag, not the view id, selects the branch; a button without a tag throws here and is
		// reported through showHelp.
		final String serverValue = button.getTag().toString();
		try {
			String statusMessage = "";

			// In mode 2 a tap only marks which set-serve button is chosen and records it in
			// currentSetA; no server or receiver state changes and nothing is logged.
			if (gameMode == 2) {
				// An unlisted sportType leaves lastStatus and nonReturnServeCode as they were, so
				// the drawables from the previous selection are reused.
				switch (sportType) {
				case "picklefree":
				case "picklepro":
					lastStatus = "singlemspi";
					nonReturnServeCode = "nonreturnservepi";
					break;
				case "tennispro":
				case "tennisfree":
					lastStatus = "singlems";
					nonReturnServeCode = "nonreturnserve";
					break;
				case "tbltennispro":
				case "tbltennisfree":
					lastStatus = "singlemstb";
					nonReturnServeCode = "nonreturnservetb";
					break;
				case "badminpro":
				case "badminfree":
					lastStatus = "singlemsba";
					nonReturnServeCode = "nonreturnserveba";
					break;
				case "squashpro":
				case "squashfree":
					lastStatus = "singlemssq";
					nonReturnServeCode = "nonreturnservesq";
					break;
				}
				button.setBackgroundResource(resources.getIdentifier(lastStatus,
						"drawable", activity.getPackageName()));
				// reset the other serve buttons
				switch (serverValue) {
				case "btn_set_serve_1":
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_2);
					currentTextView.setBackgroundResource(resources.getIdentifier(
							nonReturnServeCode, "drawable", activity.getPackageName()));
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_3);
					currentTextView.setBackgroundResource(resources.getIdentifier(
							nonReturnServeCode, "drawable", activity.getPackageName()));
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_4);
					currentTextView.setBackgroundResource(resources.getIdentifier(
							nonReturnServeCode, "drawable", activity.getPackageName()));
					currentSetA = "1";
					break;
				case "btn_set_serve_2":
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_1);
					currentTextView.setBackgroundResource(resources.getIdentifier(
							nonReturnServeCode, "drawable", activity.getPackageName()));
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_3);
					currentTextView.setBackgroundResource(resources.getIdentifier(
							nonReturnServeCode, "drawable", activity.getPackageName()));
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_4);
					currentTextView.setBackgroundResource(resources.getIdentifier(
							nonReturnServeCode, "drawable", activity.getPackageName()));
					currentSetA = "2";
					break;

				case "btn_set_serve_3":
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_1);
					currentTextView.setBackgroundResource(resources.getIdentifier(
							nonReturnServeCode, "drawable", activity.getPackageName()));
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_2);
					currentTextView.setBackgroundResource(resources.getIdentifier(
							nonReturnServeCode, "drawable", activity.getPackageName()));
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_4);
					currentTextView.setBackgroundResource(resources.getIdentifier(
							nonReturnServeCode, "drawable", activity.getPackageName()));
					currentSetA = "3";
					break;
				case "btn_set_serve_4":
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_1);
					currentTextView.setBackgroundResource(resources.getIdentifier(
							nonReturnServeCode, "drawable", activity.getPackageName()));
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_2);
					currentTextView.setBackgroundResource(resources.getIdentifier(
							nonReturnServeCode, "drawable", activity.getPackageName()));
					currentTextView = scrollView
							.findViewById(R.id.btn_set_serve_3);
					currentTextView.setBackgroundResource(resources.getIdentifier(
							nonReturnServeCode, "drawable", activity.getPackageName()));
					currentSetA = "4";
					break;
				}
				// Returning here skips the reset of gameIndex and gameCount below, which only the
				// other modes perform.
				return;

			} else {
				currentTextView = scrollView.findViewById(R.id.score_team1);
				// Only team 1's score is used, and only its parity, to pick the right or left
				// serve layout for badminton and squash; a non-numeric score throws
				// NumberFormatException.
				final String scoreStr1 = currentTextView.getText().toString();
				currentTextView = scrollView.findViewById(R.id.score_team2);
				// The team 2 text is read but never used.
				currentTextView.getText().toString();

				switch (serverValue) {
				case "btn_set_serve_1":
					// A serverState of -99 means no server is set yet. Unboxing this Integer
					// throws if serverState is null, so it must be initialised before any tap.
					switch (serverState) {
					case -99:
						serverState = 1;
						// currentSet 0 records the pair in matchData[122] and [123]; currentSet 1
						// writes to [124]-[127], and which pair of slots is written depends on the
						// branch. Any other currentSet changes the state without recording it.
						switch (currentSet) {
						case 0:
							receiverState = 3;
							matchData[122] = String.valueOf(serverState);
							matchData[123] = String.valueOf(receiverState);
							break;
						case 1:
							// Keeps the receiver at 3 if it already was, otherwise 4, so player 1
							// is matched with someone from the 3/4 side.
							if (receiverState == 3) {
								receiverState = 3;
							} else {
								receiverState = 4;
							}
							matchData[124] = String.valueOf(serverState);
							matchData[127] = String.valueOf(receiverState);
							break;
						}
						break;
					// Tapping player 1 while player 1 already serves swaps the roles: 3 serves and
					// 1 receives.
					case 1:
						switch (currentSet) {
						case 0:
							serverState = 3;
							receiverState = 1;
							matchData[122] = String.valueOf(serverState);
							matchData[123] = String.valueOf(receiverState);
							break;
						case 1:
							if (receiverState == 3) {
								serverState = 3;
							} else {
								serverState = 4;
							}
							receiverState = 1;
							matchData[126] = String.valueOf(serverState);
							matchData[125] = String.valueOf(receiverState);
							break;
						}
						break;
					case 2:
					case 3:
					case 4:
						switch (currentSet) {
						case 0:
							receiverState = 3;
							serverState = 1;
							matchData[122] = String.valueOf(serverState);
							matchData[123] = String.valueOf(receiverState);
							break;
						case 1:
							if (serverState == 3) {
								receiverState = 3;
							} else {
								receiverState = 4;
							}
							serverState = 1;
							matchData[124] = String.valueOf(serverState);
							matchData[127] = String.valueOf(receiverState);
							break;
						}
						break;
					}

					switch (sportType) {
					case "tbltennisfree":
					case "tbltennispro":
						refreshTableTennisServe();
						break;
					case "badminfree":
					case "badminpro":
						if (Integer.parseInt(scoreStr1) % 2 == 0)
							setBadminServeButtons("rights");
						else
							setBadminServeButtons("lefts");
						break;
					case "tennisfree":
					case "tennispro":
						setServeButtons();
						break;
					case "squashfree":
					case "squashpro":
						refreshSquashServe();
						// Squash runs refreshSquashServe and then the badminton side layout only
						// for player 1; the branches for players 2 to 4 call refreshSquashServe
						// alone.
						if (Integer.parseInt(scoreStr1) % 2 == 0)
							setBadminServeButtons("rights");
						else
							setBadminServeButtons("lefts");
						break;
					case "picklefree":
					case "picklepro":
						setPickleServeButtons("rights");
						break;
					}

					statusMessage = "Set Serve/return Player1";
					break;

				case "btn_set_serve_2":
					switch (serverState) {
					case -99:
						serverState = 2;
						switch (currentSet) {
						case 0:
							receiverState = 3;
							matchData[122] = String.valueOf(serverState);
							matchData[123] = String.valueOf(receiverState);
							break;
						case 1:
							if (receiverState == 3) {
								receiverState = 3;
							} else {
								receiverState = 4;
							}
							matchData[124] = String.valueOf(serverState);
							matchData[127] = String.valueOf(receiverState);
							break;
						}
						break;
					case 1:
					case 3:
					case 4:
						// Player 2 has no currentSet 0 case here, so in the first set tapping
						// player 2 after a server is set changes nothing.
						switch (currentSet) {
						case 1:
							if (serverState == 3) {
								receiverState = 3;
							} else {
								receiverState = 4;
							}
							serverState = 2;
							matchData[124] = String.valueOf(serverState);
							matchData[127] = String.valueOf(receiverState);
							break;
						}
						break;
					case 2:
						switch (currentSet) {
						case 1:
							if (receiverState == 3) {
								serverState = 3;
							} else {
								serverState = 4;
							}
							receiverState = 2;
							matchData[126] = String.valueOf(serverState);
							matchData[125] = String.valueOf(receiverState);
							break;
						}
						break;
					}

					switch (sportType) {
					case "tbltennisfree":
					case "tbltennispro":
						refreshTableTennisServe();
						break;
					case "badminfree":
					case "badminpro":
						if (Integer.parseInt(scoreStr1) % 2 == 0)
							setBadminServeButtons("rights");
						else
							setBadminServeButtons("lefts");
						break;
					case "tennisfree":
					case "tennispro":
						setServeButtons();
						break;
					case "squashfree":
					case "squashpro":
						refreshSquashServe();
						break;
					case "picklefree":
					case "picklepro":
						setPickleServeButtons("rights");
						break;

					}
					statusMessage = "Set serve/return Player2";
					break;

				case "btn_set_serve_3":
					switch (serverState) {
					case -99:
						serverState = 3;
						switch (currentSet) {
						case 0:
							receiverState = 1;
							matchData[122] = String.valueOf(serverState);
							matchData[123] = String.valueOf(receiverState);
							break;
						case 1:
							if (receiverState == 1) {
								receiverState = 1;
							} else {
								receiverState = 2;
							}
							matchData[126] = String.valueOf(serverState);
							matchData[125] = String.valueOf(receiverState);
							break;
						}
						break;
					case 1:
					case 2:
					case 4:
						switch (currentSet) {
						case 0:
							serverState = 3;
							receiverState = 1;
							matchData[122] = String.valueOf(serverState);
							matchData[123] = String.valueOf(receiverState);
							break;
						case 1:
							if (serverState == 1) {
								receiverState = 1;
							} else {
								receiverState = 2;
							}
							serverState = 3;
							matchData[126] = String.valueOf(serverState);
							matchData[125] = String.valueOf(receiverState);
							break;
						}
						break;
					// Tapping player 3 while player 3 serves makes 3 the receiver and picks 1 or 2
					// as server from currentSet.
					case 3:
						receiverState = 3;
						switch (currentSet) {
						case 0:
							serverState = 1;
							matchData[122] = String.valueOf(serverState);
							matchData[123] = String.valueOf(receiverState);
							break;
						case 1:
							serverState = 2;
							matchData[124] = String.valueOf(serverState);
							matchData[127] = String.valueOf(receiverState);
							break;
						}
						break;
					}

					switch (sportType) {
					case "tbltennisfree":
					case "tbltennispro":
						refreshTableTennisServe();
						break;
					case "badminfree":
					case "badminpro":
						if (Integer.parseInt(scoreStr1) % 2 == 0)
							setBadminServeButtons("rights");
						else
							setBadminServeButtons("lefts");
						break;
					case "squashfree":
					case "squashpro":
						refreshSquashServe();
						break;
					case "tennisfree":
					case "tennispro":
						setServeButtons();
						break;
					case "picklefree":
					case "picklepro":
						setPickleServeButtons("rights");
						break;
					}
					statusMessage = "Set serve/return Player3";
					break;

				case "btn_set_serve_4":
					switch (serverState) {
					case -99:
						// Player 4 is handled only when currentSet is 1; with currentSet 0
						// serverState stays at -99.
						switch (currentSet) {
						case 1:
							if (receiverState == 1) {
								receiverState = 1;
							} else {
								receiverState = 2;
							}
							serverState = 4;
							matchData[126] = String.valueOf(serverState);
							matchData[125] = String.valueOf(receiverState);
							break;
						}
						break;
					case 1:
					case 2:
					case 3:
						switch (currentSet) {
						case 1:
							if (serverState == 1) {
								receiverState = 1;
							} else {
								receiverState = 2;
							}
							serverState = 4;
							matchData[126] = String.valueOf(serverState);
							matchData[125] = String.valueOf(receiverState);
							break;
						}
						// Only this path sets a status for player 4, so the other player-4 paths
						// log nothing.
						statusMessage = "Set serve/return Player4";
						break;
					case 4:
						switch (currentSet) {
						case 1:
							if (receiverState == 1) {
								serverState = 1;
							} else {
								serverState = 2;
							}
							receiverState = 4;
							matchData[124] = String.valueOf(serverState);
							matchData[127] = String.valueOf(receiverState);
							break;
						}
						break;
					}

					switch (sportType) {
					case "tbltennisfree":
					case "tbltennispro":
						refreshTableTennisServe();
						break;
					case "badminfree":
					case "badminpro":
						if (Integer.parseInt(scoreStr1) % 2 == 0)
							setBadminServeButtons("rights");
						else
							setBadminServeButtons("lefts");
						break;
					case "tennisfree":
					case "tennispro":
						setServeButtons();
						break;
					case "squashfree":
					case "squashpro":
						refreshSquashServe();
						break;
					case "picklefree":
					case "picklepro":
						setPickleServeButtons("rights");
						break;
					}
					break;
				}
			}
			// -99 marks the game index and count as unset after every serve change outside mode 2.
			gameIndex = -99;
			gameCount = -99;
			if (!statusMessage.equals("")) {
				if (null == lastOpView) {
					lastOpView = scrollView.findViewById(R.id.last_op);
				}
				// The last-operation text is kept if it mentions "match", for example a match-end
				// message, so a serve change does not overwrite it.
				if (!lastOpView.getText().toString().toLowerCase()
						.contains("match")) {
					logBuilder.setLength(0);
					// The leading space is intentional; logBuilder is cleared first so earlier
					// text is not appended again.
					showLastOp(logBuilder.append(" ").append(statusMessage)
							.toString());
				}

			}

		} catch (Exception e) {
			// Any failure, including a null view, null tag or bad score text, ends here and is
			// shown to the user instead of crashing.
			showHelp("Error! restart app." + e.getMessage());
		}
	}

	public final void resetServeState() {
		// Clears four slots that are 29 to 30 apart: 1, 31, 60 and 90.
		matchData[1] = "0";
		matchData[31] = "0";
		matchData[60] = "0";
		matchData[90] = "0";
	}

	/**
	 * Clears 51 slots (159-209) and 16 slots (226-241); matchData must hold at least 242 entries.
	 */
	public final void resetMatchState() {
		for (int i = 159; i < 210; i++)
			matchData[i] = "0";

		for (int i = 226; i < 242; i++)
			matchData[i] = "0";
	}

	public final boolean deleteInPlayMatches() {
		try {
			// remove all rows of the in-play matches table
			String[] dataArray5 = new String[1];
			// An empty filter with a one-element, unset argument array is how every row of
			// tblinplaymatches is selected.
			String filterByString = "";
			if (database.deleteRecords("tblinplaymatches", filterByString, dataArray5)) {
				return true;
			}
		} catch (Exception e) {
			ErrorLogger.log(e, database, "Deleting inplay match", activity);
			return false;
		}
		// This is also reached when deleteRows reports failure without throwing.
		return false;
	}

	public final void handleEndOfGame(String messeage, boolean enable) {
		try {
			// A true enable ends the game: it shows the message, sets enabled to false and turns
			// the start button back into "Play". A false enable clears the message and sets
			// enabled to true.
			if (enable) {
				logBuilder.setLength(0);
				showLastOp(logBuilder.append(messeage).toString());

				enabled = false;
				serveButton = scrollView.findViewById(R.id.btn_start);
				serveButton.setBackgroundResource(R.drawable.box_rect2);
				serveButton.setText("Play");
			} else {
				showLastOp("");
				enabled = true;
			}
		} catch (Exception e) {
			ErrorLogger.log(e, database, "End_of_game", activity);
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfiguration) {
		// Any exception from the resize is swallowed, which leaves the layout unchanged.
		super.onConfigurationChanged(newConfiguration);
		try {
			resizeScoreViews(true);
		} catch (Exception e) {
		}
	}

    /**
     * Rebuilds the scoring screen for the current match. The table layout is chosen by the
     * gameMode field: 0 and 2 share the full layout and 1 uses the basic tables. gameStyle picks
     * the ball grid: 0 gives 8 cells, 1 gives 16, and any other value leaves both grids empty.
     */
    public final void updateGameStyle(int gameStyle) {
        // Any exception here, such as a missing view, a null sportType or a null buttonStyle,
        // stops the setup partway and is only logged. Views updated before the failure keep their
        // new state.
        try {
            // A gameMode outside 0 to 2 matches no case, so the screen is left unchanged.
            switch (gameMode) {
                case 0:
                case 2:

                    // scoreTable and serveButton are reused as scratch references for each view
                    // looked up. Their values after this method do not mean anything.
                    scoreTable = scrollView.findViewById(R.id.tbl_points_1_basic);
                    scoreTable.setVisibility(View.GONE);
                    scoreTable = scrollView.findViewById(R.id.tbl_points_2_basic);
                    scoreTable.setVisibility(View.GONE);

                    // Mode 0 shows the team 1 player and point tables. Mode 2 hides them, so only
                    // the team 2 side stays on screen.
                    if (gameMode == 0) {
                        scoreTable = scrollView.findViewById(R.id.tbl_players12);
                        scoreTable.setVisibility(View.VISIBLE);
                        scoreTable = scrollView.findViewById(R.id.tbl_points_1);
                        scoreTable.setVisibility(View.VISIBLE);
                    } else {
                        scoreTable = scrollView.findViewById(R.id.tbl_players12);
                        scoreTable.setVisibility(View.GONE);
                        scoreTable = scrollView.findViewById(R.id.tbl_points_1);
                        scoreTable.setVisibility(View.GONE);
                    }

                    scoreTable = scrollView.findViewById(R.id.tbl_players34);
                    scoreTable.setVisibility(View.VISIBLE);
                    scoreTable = scrollView.findViewById(R.id.tbl_points_t2);
                    scoreTable.setVisibility(View.VISIBLE);

                    // This makes the third front button visible again. The mode 2 paths below may
                    // hide it for singles, so it has to be restored on every rebuild.
                    serveButton = scrollView.findViewById(R.id.btn_fve_3);
                    serveButton.setVisibility(View.VISIBLE);

                    // Runs before the grids are reset, so it sees the adapters from the previous
                    // layout.
                    updateServeButtons();

                    // The old grids are detached and emptied before new adapters are created. This
                    // keeps stale cells from showing under the new layout. Only adapterTeam1 is
                    // checked, and adapterTeam2 is assumed to exist alongside it.
                    if (adapterTeam1 != null) {

                        recyclerView1.removeAllViewsInLayout();
                        recyclerView1.setAdapter(null);
                        adapterTeam1.clear();

                        recyclerView2.removeAllViewsInLayout();
                        recyclerView2.setAdapter(null);
                        adapterTeam2.clear();
                    }

                    // This sets the labels and backgrounds of the front and back buttons for each
                    // sport. A sportType matching no case leaves them as they were.
                    switch (sportType) {
                        case "badminfree":
                        case "badminpro":
                            // In mode 2 the badminton labels are not changed.
                            if (gameMode != 2) {
                                serveButton = scrollView.findViewById(R.id.btn_fve_1);
                                serveButton.setBackgroundResource(R.drawable.box_play1);
                                serveButton.setText("R");

                                serveButton = scrollView.findViewById(R.id.btn_fve_2);
                                serveButton.setBackgroundResource(R.drawable.box_play2);
                                serveButton.setText("L");

                                serveButton = scrollView.findViewById(R.id.btn_fve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);
                                // The third front label depends on currentSet: set 0 shows "R" and
                                // any later set shows "L".
                                if (currentSet == 0) {
                                    serveButton.setText("R");
                                } else {
                                    serveButton.setText("L");
                                }

                                serveButton = scrollView.findViewById(R.id.btn_fve_4);
                                serveButton.setBackgroundResource(R.drawable.box_play4);
                                serveButton.setText("R");
                            }
                            break;
                        case "tennispro":
                        case "tennisfree":
                            // buttonStyle "0" uses picture backgrounds with no text. Any other
                            // value uses plain boxes with text labels.
                            if (buttonStyle.equals("0")) {
                                serveButton = scrollView.findViewById(R.id.btn_fve_1);
                                serveButton.setBackgroundResource(R.drawable.player1_fve);
                                serveButton.setText("");

                                serveButton = scrollView.findViewById(R.id.btn_fve_2);
                                serveButton.setBackgroundResource(R.drawable.player2_fve);
                                serveButton.setText("");

                                serveButton = scrollView.findViewById(R.id.btn_fve_3);
                                serveButton.setBackgroundResource(R.drawable.player3_fve);
                                serveButton.setText("");

                                serveButton = scrollView.findViewById(R.id.btn_fve_4);
                                serveButton.setBackgroundResource(R.drawable.player4_fve);
                                serveButton.setText("");

                                serveButton = scrollView.findViewById(R.id.btn_bve_1);
                                serveButton.setBackgroundResource(R.drawable.player1_bve);
                                serveButton.setText("");

                                serveButton = scrollView.findViewById(R.id.btn_bve_2);
                                serveButton.setBackgroundResource(R.drawable.player2_bve);
                                serveButton.setText("");

                                serveButton = scrollView.findViewById(R.id.btn_bve_3);
                                serveButton.setBackgroundResource(R.drawable.player3_bve);
                                serveButton.setText("");

                                serveButton = scrollView.findViewById(R.id.btn_bve_4);
                                serveButton.setBackgroundResource(R.drawable.player4_bve);
                                serveButton.setText("");
                            } else {
                                serveButton = scrollView.findViewById(R.id.btn_fve_1);
                                serveButton.setBackgroundResource(R.drawable.box_play1);
                                serveButton.setText("FVE");

                                serveButton = scrollView.findViewById(R.id.btn_fve_2);
                                serveButton.setBackgroundResource(R.drawable.box_play2);
                                serveButton.setText("FVE");

                                serveButton = scrollView.findViewById(R.id.btn_fve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);
                                serveButton.setText("FVE");

                                serveButton = scrollView.findViewById(R.id.btn_fve_4);
                                serveButton.setBackgroundResource(R.drawable.box_play4);
                                serveButton.setText("FVE");

                                serveButton = scrollView.findViewById(R.id.btn_bve_1);
                                serveButton.setBackgroundResource(R.drawable.box_play1);
                                serveButton.setText("BVE");

                                serveButton = scrollView.findViewById(R.id.btn_bve_2);
                                serveButton.setBackgroundResource(R.drawable.box_play2);
                                serveButton.setText("BVE");

                                serveButton = scrollView.findViewById(R.id.btn_bve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);
                                serveButton.setText("BVE");

                                serveButton = scrollView.findViewById(R.id.btn_bve_4);
                                serveButton.setBackgroundResource(R.drawable.box_play4);
                                serveButton.setText("BVE");
                            }
                            break;
                        case "picklepro":
                        case "picklefree":
                            if (gameMode != 2) {
                                serveButton = scrollView.findViewById(R.id.btn_fve_1);
                                serveButton.setBackgroundResource(R.drawable.box_play1);
                                serveButton.setText("R");

                                serveButton = scrollView.findViewById(R.id.btn_fve_2);
                                serveButton.setBackgroundResource(R.drawable.box_play2);
                                serveButton.setText("L");

                                serveButton = scrollView.findViewById(R.id.btn_fve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);
                                if (currentSet == 0) {
                                    serveButton.setText("R");
                                } else {
                                    serveButton.setText("L");
                                }

                                serveButton = scrollView.findViewById(R.id.btn_fve_4);
                                serveButton.setBackgroundResource(R.drawable.box_play4);
                                serveButton.setText("R");

                                // Only back buttons 1, 2 and 4 are styled here. Back button 3 is
                                // styled after this if/else, so it is updated in mode 2 as well.
                                if (buttonStyle.equals("0")) {
                                    serveButton = scrollView.findViewById(R.id.btn_bve_1);
                                    serveButton.setBackgroundResource(R.drawable.servicelet);
                                    serveButton.setText("");

                                    serveButton = scrollView.findViewById(R.id.btn_bve_2);
                                    serveButton.setBackgroundResource(R.drawable.servicelet);
                                    serveButton.setText("");

                                    serveButton = scrollView.findViewById(R.id.btn_bve_4);
                                    serveButton.setBackgroundResource(R.drawable.servicelet);
                                    serveButton.setText("");
                                } else {
                                    serveButton = scrollView.findViewById(R.id.btn_bve_1);
                                    serveButton.setBackgroundResource(R.drawable.box_play1);
                                    serveButton.setText("LET");

                                    serveButton = scrollView.findViewById(R.id.btn_bve_2);
                                    serveButton.setBackgroundResource(R.drawable.box_play2);
                                    serveButton.setText("LET");

                                    serveButton = scrollView.findViewById(R.id.btn_bve_4);
                                    serveButton.setBackgroundResource(R.drawable.box_play4);
                                    serveButton.setText("LET");
                                }
                            } else {
                                // Pickleball mode 2 hides the fourth player, the third front
                                // button and the team 2 fault and ace buttons.
                                serveButton = scrollView.findViewById(R.id.btn_fve_3);
                                serveButton.setVisibility(View.GONE);
                                serveButton = scrollView.findViewById(R.id.btn_fve_4);
                                serveButton.setVisibility(View.GONE);
                                serveButton = scrollView.findViewById(R.id.btn_bve_4);
                                serveButton.setVisibility(View.GONE);
                                serveButton = scrollView.findViewById(R.id.btn_faultt2);
                                serveButton.setVisibility(View.GONE);
                                serveButton = scrollView.findViewById(R.id.btn_acet2);
                                serveButton.setVisibility(View.GONE);
                            }

                            // This runs for both modes, unlike the block above. In mode 2 it is
                            // the only back button whose style changes.
                            if (buttonStyle.equals("0")) {
                                serveButton = scrollView.findViewById(R.id.btn_bve_3);
                                serveButton.setBackgroundResource(R.drawable.servicelet);
                                serveButton.setText("");
                            } else {
                                serveButton = scrollView.findViewById(R.id.btn_bve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);
                                serveButton.setText("LET");
                            }
                            break;
                        case "tbltennisfree":
                        case "tbltennispro":
                            if (gameMode != 2) {
                                serveButton = scrollView.findViewById(R.id.btn_fve_1);
                                serveButton.setBackgroundResource(R.drawable.box_play1);
                                serveButton.setText("R");

                                serveButton = scrollView.findViewById(R.id.btn_fve_2);
                                serveButton.setBackgroundResource(R.drawable.box_play2);
                                serveButton.setText("L");

                                serveButton = scrollView.findViewById(R.id.btn_fve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);
                                serveButton.setText("L");

                                serveButton = scrollView.findViewById(R.id.btn_fve_4);
                                serveButton.setBackgroundResource(R.drawable.box_play4);
                                serveButton.setText("R");
                            }
                            break;
                        case "squashpro":
                        case "squashfree":
                            // Squash always uses the interference picture on all four front
                            // buttons, whatever buttonStyle is.
                            serveButton = scrollView.findViewById(R.id.btn_fve_1);
                            serveButton.setBackgroundResource(R.drawable.sqinterfere);
                            serveButton.setText("");

                            serveButton = scrollView.findViewById(R.id.btn_fve_2);
                            serveButton.setBackgroundResource(R.drawable.sqinterfere);
                            serveButton.setText("");

                            serveButton = scrollView.findViewById(R.id.btn_fve_3);
                            serveButton.setBackgroundResource(R.drawable.sqinterfere);
                            serveButton.setText("");

                            serveButton = scrollView.findViewById(R.id.btn_fve_4);
                            serveButton.setBackgroundResource(R.drawable.sqinterfere);
                            serveButton.setText("");
                            break;
                    }

                    // All front and back volley buttons are enabled here first. The style branches
                    // below then disable only what each sport or style does not use. Moving this
                    // below them would undo those choices.
                    MatchDatabase.setButtonEnabled("btn_fv_1", scrollView, true);
                    MatchDatabase.setButtonEnabled("btn_bv_1", scrollView, true);
                    MatchDatabase.setButtonEnabled("btn_fv_2", scrollView, true);
                    MatchDatabase.setButtonEnabled("btn_bv_2", scrollView, true);
                    MatchDatabase.setButtonEnabled("btn_fv_3", scrollView, true);
                    MatchDatabase.setButtonEnabled("btn_bv_3", scrollView, true);
                    MatchDatabase.setButtonEnabled("btn_fv_4", scrollView, true);
                    MatchDatabase.setButtonEnabled("btn_bv_4", scrollView, true);

                    // Easy style: one 8-cell grid per team laid out in 4 columns, which gives 2
                    // rows of 4.
                    if (gameStyle == 0) {

                        String[] matrixEasy = new String[8];
                        // Easy style turns off every control for players 2 and 4.
                        MatchDatabase.setButtonEnabled("btn_fault_2", scrollView, false);
                        MatchDatabase.setButtonEnabled("btn_ace_2", scrollView, false);
                        MatchDatabase.setButtonEnabled("btn_fve_2", scrollView, false);
                        MatchDatabase.setButtonEnabled("btn_bve_2", scrollView, false);
                        MatchDatabase.setButtonEnabled("btn_fault_4", scrollView, false);
                        MatchDatabase.setButtonEnabled("btn_ace_4", scrollView, false);
                        MatchDatabase.setButtonEnabled("btn_fve_4", scrollView, false);
                        MatchDatabase.setButtonEnabled("btn_bve_4", scrollView, false);

                        // Only tennis keeps the game and set score text views. The other sports
                        // hide them and rely on points alone.
                        switch (sportType) {
                            case "badminfree":
                            case "badminpro":
                            case "squashpro":
                            case "squashfree":
                                MatchDatabase.setButtonEnabled("btn_bve_1", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_3", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_2", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_4", scrollView, false);
                                MatchDatabase.setViewVisible("game_team1", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("game_team2", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("set_team1", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("set_team2", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("set_sets", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("game_games", scrollView, false, "textv");
                                break;
                            case "tennispro":
                            case "tennisfree":
                                // In tennis, back buttons 2 and 4 are switched off and 1 and 3 are
                                // switched on, matching the players still active in easy style.
                                MatchDatabase.setViewVisible("btn_bve_2", scrollView, false, "btn");
                                MatchDatabase.setViewVisible("btn_bve_4", scrollView, false, "btn");
                                MatchDatabase.setViewVisible("btn_bve_1", scrollView, true, "btn");
                                MatchDatabase.setViewVisible("btn_bve_3", scrollView, true, "btn");
                                MatchDatabase.setViewVisible("game_team1", scrollView, true, "textv");
                                MatchDatabase.setViewVisible("game_team2", scrollView, true, "textv");
                                MatchDatabase.setViewVisible("set_team1", scrollView, true, "textv");
                                MatchDatabase.setViewVisible("set_team2", scrollView, true, "textv");
                                MatchDatabase.setViewVisible("set_sets", scrollView, true, "textv");
                                MatchDatabase.setViewVisible("game_games", scrollView, true, "textv");
                                break;
                            case "picklepro":
                            case "picklefree":
                                MatchDatabase.setButtonEnabled("btn_bve_1", scrollView, true);
                                MatchDatabase.setButtonEnabled("btn_bve_3", scrollView, true);
                                MatchDatabase.setButtonEnabled("btn_bve_2", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_4", scrollView, false);
                                MatchDatabase.setViewVisible("game_team1", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("game_team2", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("set_team1", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("set_team2", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("set_sets", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("game_games", scrollView, false, "textv");
                                break;
                            case "tbltennisfree":
                            case "tbltennispro":
                                MatchDatabase.setButtonEnabled("btn_bve_1", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_3", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_2", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_4", scrollView, false);
                                MatchDatabase.setViewVisible("game_team1", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("game_team2", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("set_team1", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("set_team2", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("set_sets", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("game_games", scrollView, false, "textv");
                                break;
                        }

                        recyclerView1.setLayoutManager(new GridLayoutManager(activity, 4));
                        // The last argument tells the adapter which team it serves: 0 for team 1
                        // and 1 for team 2. This fragment receives the clicks from both grids.
                        adapterTeam1 = new BallGridAdapter(activity, matrixEasy, sportType, String.valueOf(gameStyle), pendingCount, pendingUpdateFlag, buttonStyle, 0);
                        adapterTeam1.listener = this;
                        recyclerView1.setAdapter(adapterTeam1);

                        recyclerView2.setLayoutManager(new GridLayoutManager(activity, 4));
                        adapterTeam2 = new BallGridAdapter(activity, matrixEasy, sportType, String.valueOf(gameStyle), pendingCount, pendingUpdateFlag, buttonStyle, 1);
                        adapterTeam2.setListener(this);
                        recyclerView2.setAdapter(adapterTeam2);

                        // Serve selectors 2 and 4 are switched off, because easy style uses only
                        // players 1 and 3.
                        MatchDatabase.setViewVisible("btn_set_serve_2", scrollView, false, "btn");
                        MatchDatabase.setViewVisible("btn_set_serve_4", scrollView, false, "btn");
                        MatchDatabase.setViewVisible("btn_set_serve_2", scrollView, false, "btn");
                        MatchDatabase.setViewVisible("btn_set_serve_4", scrollView, false, "btn");

                        // Mode 2 with easy style sets the serve drawables directly instead of
                        // calling the per-sport serve helpers.
                        if (gameMode == 2) {
                            // This is looked up by tag rather than id, and a missing tag causes an
                            // exception here.
                            serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_1");
                            switch (sportType) {
                                case "badminfree":
                                case "badminpro":
                                    // Each sport has its own pair of drawable names: one for the
                                    // server and one for the non-returning side.
                                    lastStatus = "singlemsba";
                                    nonReturnServeCode = "nonreturnserveba";
                                    break;
                                case "tennispro":
                                case "tennisfree":
                                    lastStatus = "singlems";
                                    nonReturnServeCode = "nonreturnserve";
                                    break;
                                case "picklepro":
                                case "picklefree":
                                    lastStatus = "singlemspi";
                                    nonReturnServeCode = "nonreturnservepi";
                                    break;
                                case "tbltennisfree":
                                case "tbltennispro":
                                    lastStatus = "singlemstb";
                                    nonReturnServeCode = "nonreturnservetb";
                                    break;
                                case "squashpro":
                                case "squashfree":
                                    lastStatus = "singlemssq";
                                    nonReturnServeCode = "nonreturnservesq";
                                    break;
                            }
                            // The drawable is resolved by name at runtime. A name that does not
                            // exist gives id 0, and the background is cleared instead of failing.
                            serveButton.setBackgroundResource(
                                    resources.getIdentifier(lastStatus,
                                            "drawable", activity.getPackageName()));
                            // In this path, player 1 always serves first.
                            currentSetA = "1";

                            serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_3");
                            serveButton.setBackgroundResource(
                                    resources.getIdentifier(
                                            nonReturnServeCode,
                                            "drawable",
                                            activity.getPackageName()));

                            // The team 2 fault and ace buttons for player 3 are enabled, because
                            // player 3 is the opponent in this layout.
                            MatchDatabase.setButtonEnabled("btn_ace_3", scrollView, true);
                            MatchDatabase.setButtonEnabled("btn_fault_3", scrollView, true);
                        } else {
                            // Doubles uses the sport's serve helper. Badminton and pickleball
                            // start from the right side.
                            switch (sportType) {
                                case "badminfree":
                                case "badminpro":
                                    setBadminServeButtons("rights");
                                    break;
                                case "tennispro":
                                case "tennisfree":
                                    setServeButtons();
                                    break;
                                case "picklepro":
                                case "picklefree":
                                    setPickleServeButtons("rights");
                                    break;
                                case "tbltennisfree":
                                case "tbltennispro":
                                    refreshTableTennisServe();
                                    break;
                                case "squashpro":
                                case "squashfree":
                                    refreshSquashServe();
                                    break;
                            }
                        }

                    } else if (gameStyle == 1) {

                        // Normal style: a 16-cell grid in 8 columns, which gives 2 rows of 8. This
                        // reverses all of the easy style disables for players 2 and 4.
                        String[] matrixNormal = new String[16];
                        MatchDatabase.setButtonEnabled("btn_fault_2", scrollView, true);
                        MatchDatabase.setButtonEnabled("btn_ace_2", scrollView, true);
                        MatchDatabase.setButtonEnabled("btn_fve_2", scrollView, true);
                        MatchDatabase.setButtonEnabled("btn_bve_2", scrollView, true);
                        MatchDatabase.setButtonEnabled("btn_fault_4", scrollView, true);
                        MatchDatabase.setButtonEnabled("btn_ace_4", scrollView, true);
                        MatchDatabase.setButtonEnabled("btn_fve_4", scrollView, true);
                        MatchDatabase.setButtonEnabled("btn_bve_4", scrollView, true);
                        // The serve selectors for players 2 and 4 come back in normal style.
                        MatchDatabase.setViewVisible("btn_set_serve_2", scrollView, true, "btn");
                        MatchDatabase.setViewVisible("btn_set_serve_4", scrollView, true, "btn");

                        switch (sportType) {
                            case "badminfree":
                            case "badminpro":
                            case "squashpro":
                            case "squashfree":
                                MatchDatabase.setButtonEnabled("btn_bve_1", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_3", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_2", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_4", scrollView, false);
                                MatchDatabase.setViewVisible("game_team1", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("game_team2", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("set_team1", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("set_team2", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("set_sets", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("game_games", scrollView, false, "textv");
                                break;
                            case "tennispro":
                            case "tennisfree":
                                MatchDatabase.setViewVisible("btn_bve_2", scrollView, true, "btn");
                                MatchDatabase.setViewVisible("btn_bve_4", scrollView, true, "btn");
                                MatchDatabase.setViewVisible("btn_bve_1", scrollView, true, "btn");
                                MatchDatabase.setViewVisible("btn_bve_3", scrollView, true, "btn");
                                MatchDatabase.setViewVisible("game_team1", scrollView, true, "textv");
                                MatchDatabase.setViewVisible("game_team2", scrollView, true, "textv");
                                MatchDatabase.setViewVisible("set_team1", scrollView, true, "textv");
                                MatchDatabase.setViewVisible("set_team2", scrollView, true, "textv");
                                MatchDatabase.setViewVisible("set_sets", scrollView, true, "textv");
                                MatchDatabase.setViewVisible("game_games", scrollView, true, "textv");
                                break;
                            case "picklepro":
                            case "picklefree":
                                // Pickleball enables all four back buttons in normal style but
                                // still hides the game and set text.
                                MatchDatabase.setViewVisible("btn_bve_2", scrollView, true, "btn");
                                MatchDatabase.setViewVisible("btn_bve_4", scrollView, true, "btn");
                                MatchDatabase.setViewVisible("btn_bve_1", scrollView, true, "btn");
                                MatchDatabase.setViewVisible("btn_bve_3", scrollView, true, "btn");
                                MatchDatabase.setViewVisible("game_team1", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("game_team2", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("set_team1", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("set_team2", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("set_sets", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("game_games", scrollView, false, "textv");
                                break;
                            case "tbltennisfree":
                            case "tbltennispro":
                                MatchDatabase.setButtonEnabled("btn_bve_1", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_3", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_2", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_4", scrollView, false);
                                MatchDatabase.setViewVisible("game_team1", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("game_team2", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("set_team1", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("set_team2", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("set_sets", scrollView, false, "textv");
                                MatchDatabase.setViewVisible("game_games", scrollView, false, "textv");
                                break;
                        }

                        // The full 16-cell grids are built only in doubles modes.
                        if (gameMode != 2) {
                            recyclerView1.setLayoutManager(new GridLayoutManager(activity, 8));
                            adapterTeam1 = new BallGridAdapter(activity, matrixNormal, sportType, String.valueOf(gameStyle), pendingCount, pendingUpdateFlag, buttonStyle, 0);
                            adapterTeam1.listener = this;
                            recyclerView1.setAdapter(adapterTeam1);

                            recyclerView2.setLayoutManager(new GridLayoutManager(activity, 8));
                            adapterTeam2 = new BallGridAdapter(activity, matrixNormal, sportType, String.valueOf(gameStyle), pendingCount, pendingUpdateFlag, buttonStyle, 1);
                            adapterTeam2.setListener(this);
                            recyclerView2.setAdapter(adapterTeam2);

                            switch (sportType) {
                                case "badminfree":
                                case "badminpro":
                                    setBadminServeButtons("rights");
                                    break;
                                case "tennispro":
                                case "tennisfree":
                                    setServeButtons();
                                    break;
                                case "picklepro":
                                case "picklefree":
                                    setPickleServeButtons("rights");
                                    break;
                                case "tbltennisfree":
                                case "tbltennispro":
                                    refreshTableTennisServe();
                                    break;
                                case "squashpro":
                                case "squashfree":
                                    refreshSquashServe();
                                    break;
                            }
                        } else {
                            // In mode 2 only the team 2 grid is rebuilt. It gets 8 cells and is
                            // passed style "0", so it matches easy style even though gameStyle is
                            // 1. adapterTeam1 and recyclerView1 keep whatever the earlier reset
                            // left them.
                            String[] matrixSingles = new String[8];
                            recyclerView2.setLayoutManager(new GridLayoutManager(activity, 4));
                            adapterTeam2 = new BallGridAdapter(activity, matrixSingles, sportType, "0", pendingCount, pendingUpdateFlag, buttonStyle, 1);
                            adapterTeam2.setListener(this);
                            recyclerView2.setAdapter(adapterTeam2);

                            switch (sportType) {
                                case "badminfree":
                                case "badminpro":
                                    lastStatus = "singlemsba";
                                    nonReturnServeCode = "nonreturnserveba";
                                    break;
                                case "tennispro":
                                case "tennisfree":
                                    lastStatus = "singlems";
                                    nonReturnServeCode = "nonreturnserve";
                                    break;
                                case "picklepro":
                                case "picklefree":
                                    lastStatus = "singlemspi";
                                    nonReturnServeCode = "nonreturnservepi";
                                    break;
                                case "tbltennisfree":
                                case "tbltennispro":
                                    lastStatus = "singlemstb";
                                    nonReturnServeCode = "nonreturnservetb";
                                    break;
                                case "squashpro":
                                case "squashfree":
                                    lastStatus = "singlemssq";
                                    nonReturnServeCode = "nonreturnservesq";
                                    break;
                            }
                            // Player 1 gets the server drawable. Players 2, 3 and 4 all get the
                            // non-returning drawable.
                            serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_1");
                            serveButton.setBackgroundResource(
                                    resources.getIdentifier(lastStatus,
                                            "drawable", activity.getPackageName()));

                            serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_2");
                            serveButton.setBackgroundResource(
                                    resources.getIdentifier(
                                            nonReturnServeCode,
                                            "drawable",
                                            activity.getPackageName()));

                            serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_3");
                            serveButton.setBackgroundResource(
                                    resources.getIdentifier(
                                            nonReturnServeCode,
                                            "drawable",
                                            activity.getPackageName()));

                            serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_4");
                            serveButton.setBackgroundResource(
                                    resources.getIdentifier(
                                            nonReturnServeCode,
                                            "drawable",
                                            activity.getPackageName()));

                            // Squash keeps its third front button in singles
                            if (!sportType.equals("squashpro") && !sportType.equals("squashfree")) {
                                serveButton = scrollView.findViewById(R.id.btn_fve_3);
                                serveButton.setVisibility(View.GONE);
                            }

                            // Singles hides the fourth player's buttons and the team 2 fault and
                            // ace buttons.
                            serveButton = scrollView.findViewById(R.id.btn_fve_4);
                            serveButton.setVisibility(View.GONE);

                            serveButton = scrollView.findViewById(R.id.btn_bve_4);
                            serveButton.setVisibility(View.GONE);

                            serveButton = scrollView.findViewById(R.id.btn_faultt2);
                            serveButton.setVisibility(View.GONE);
                            serveButton = scrollView.findViewById(R.id.btn_acet2);
                            serveButton.setVisibility(View.GONE);
                        }
                    }
                    break;

                // Mode 1 shows only the basic point tables and does not touch the ball grids, the
                // serve buttons or gameStyle.
                case 1:

                    scoreTable = scrollView.findViewById(R.id.tbl_players12);
                    scoreTable.setVisibility(View.GONE);
                    scoreTable = scrollView.findViewById(R.id.tbl_players34);
                    scoreTable.setVisibility(View.GONE);

                    scoreTable = scrollView.findViewById(R.id.tbl_points_1_basic);
                    scoreTable.setVisibility(View.VISIBLE);
                    scoreTable = scrollView.findViewById(R.id.tbl_points_2_basic);
                    scoreTable.setVisibility(View.VISIBLE);

                    scoreTable = scrollView.findViewById(R.id.tbl_points_1);
                    scoreTable.setVisibility(View.GONE);
                    scoreTable = scrollView.findViewById(R.id.tbl_points_t2);
                    scoreTable.setVisibility(View.GONE);

                    // The game and set text stays visible only for sports not listed here, which
                    // includes tennis and any unknown sportType.
                    switch (sportType) {
                        case "badminfree":
                        case "badminpro":
                        case "picklepro":
                        case "picklefree":
                        case "tbltennisfree":
                        case "tbltennispro":
                        case "squashpro":
                        case "squashfree":
                            MatchDatabase.setViewVisible("game_team1", scrollView, false, "textv");
                            MatchDatabase.setViewVisible("game_team2", scrollView, false, "textv");
                            MatchDatabase.setViewVisible("set_team1", scrollView, false, "textv");
                            MatchDatabase.setViewVisible("set_team2", scrollView, false, "textv");
                            MatchDatabase.setViewVisible("set_sets", scrollView, false, "textv");
                            MatchDatabase.setViewVisible("game_games", scrollView, false, "textv");
                            break;
                        default:
                            MatchDatabase.setViewVisible("game_team1", scrollView, true, "textv");
                            MatchDatabase.setViewVisible("game_team2", scrollView, true, "textv");
                            MatchDatabase.setViewVisible("set_team1", scrollView, true, "textv");
                            MatchDatabase.setViewVisible("set_team2", scrollView, true, "textv");
                            MatchDatabase.setViewVisible("set_sets", scrollView, true, "textv");
                            MatchDatabase.setViewVisible("game_games", scrollView, true, "textv");
                            break;
                    }

                    break;
            }

        } catch (Exception e) {
            // "Game_Style_Off" is the tag under which failures of this method are logged.
            ErrorLogger.log(e, database, "Game_Style_Off", activity);
        }
    }

    /**
     * Picks the sport variant from the stored "gametyp" row. Its value then drives every sport
     * switch in loadSettings and resetServeButtons, so this must run first.
     */
    public final void loadGameType() {
        ArrayList<String> items1 = new ArrayList<>();
        items1 = this.database.getSettingValues("gametyp");
        // A stored value is used as is, so a stored "…pro" variant survives here even though the
        // fallback below never yields one.
        if (!items1.isEmpty()) {
            this.sportType = items1.get(0);
        } else {
            // The switch operand is a string literal, so with no stored row the result is always
            // "picklefree". The other cases only show how each "…pro" variant folds onto its
            // "…free" counterpart, and how an unknown name falls back to "tennisfree".
            switch (("picklefree".toLowerCase(Locale.US))) {
                case "picklefree":
                    this.sportType = "picklefree";
                    break;
                case "picklepro":
                    this.sportType = "picklefree";
                    break;
                case "tennisfree":
                    this.sportType = "tennisfree";
                    break;
                case "tennispro":
                    this.sportType = "tennisfree";
                    break;
                case "badminfree":
                    this.sportType = "badminfree";
                    break;
                case "badminpro":
                    this.sportType = "badminfree";
                    break;
                case "squashfree":
                    this.sportType = "squashfree";
                    break;
                case "squashpro":
                    this.sportType = "squashfree";
                    break;
                case "tbltennisfree":
                    this.sportType = "tbltennisfree";
                    break;
                case "tbltennispro":
                    this.sportType = "tbltennisfree";
                    break;
                default:
                    this.sportType = "tennisfree";
                    break;
            }
        }
        // This empties the list the query returned. It has no effect on sportType, which already
        // holds its own String reference.
        items1.clear();
    }

    /**
     * Reads the per-sport match settings into fields. Fields whose row is missing or holds an
     * unlisted value keep whatever they held before, so defaults must be set elsewhere. A null
     * sportType throws inside the try and ends with the help message.
     */
    public final void loadSettings() {
        try {
            ArrayList<String> items1 = new ArrayList<>();

            // sets in the match map to the sets needed to win it
            items1 = this.database.getSettingValues("matchsets");
            // A stored "1", "3" or "5" gives the sets needed to win, (n + 1) / 2; for example,
            // best of 5 needs 3. Any other value leaves setsToWin unchanged, while statusMessage
            // still keeps the raw string.
            if (items1.size() > 0) {
                this.statusMessage = items1.get(0);
                switch (statusMessage) {
                    case "1":
                        setsToWin = 1;
                        break;
                    case "3":
                        setsToWin = 2;
                        break;
                    case "5":
                        setsToWin = 3;
                        break;
                }
            }
            items1.clear();

            // The "…pro" cases below are reached only if a "…pro" name was stored, because
            // loadGameType's fallback never produces one.
            switch (this.sportType) {
                case "tennisfree":
                case "tennispro":
                    // A non-numeric value makes parseInt throw, which skips every later setting
                    // and shows the help message.
                    items1 = this.database.getSettingValues("gamesadvfinalset");
                    if (items1.size() > 0) {
                        int advFinal = Integer.parseInt(items1.get(0));
                        // Only an exact 1 clears pendingFlag. A missing row or any other number
                        // sets it.
                        if (advFinal == 1) {
                            pendingFlag = false;
                        } else {
                            pendingFlag = true;
                        }
                    } else {
                        pendingFlag = true;
                    }
                    items1.clear();
                    items1 = this.database.getSettingValues("tiebreak");
                    if (items1.size() > 0) {
                        int tieBreak = Integer.parseInt(items1.get(0));
                        // Only an exact 0 clears tieBreakEnabled. A missing row or any other number sets
                        // it, so tiebreaks are on by default.
                        if (tieBreak == 0) {
                            tieBreakEnabled = false;
                        } else {
                            tieBreakEnabled = true;
                        }
                    } else {
                        tieBreakEnabled = true;
                    }
                    break;
                case "picklefree":
                    // points to win a set
                    items1 = this.database.getSettingValues("setpoints");
                    if (items1.size() > 0) {
                        switch (items1.get(0)) {
                            case "7":
                                pointsToWinGame = "7";
                                break;
                            case "9":
                                pointsToWinGame = "9";
                                break;
                            case "11":
                                pointsToWinGame = "11";
                                break;
                            case "15":
                                pointsToWinGame = "15";
                                break;
                            case "21":
                                pointsToWinGame = "21";
                                break;
                        }
                    }

                    items1.clear();

                    items1 = this.database.getSettingValues("picklenonpar");
                    // Only the exact string "1" turns this on. Everything else, including a
                    // missing row, stores "0".
                    if (items1.size() > 0) {
                        if (items1.get(0).equals("1")) {
                            lastPointType = "1";
                        } else {
                            lastPointType = "0";
                        }
                    } else {
                        lastPointType = "0";
                    }
                    break;

                case "picklepro":
                    items1 = this.database.getSettingValues("setpoints");
                    if (items1.size() > 0) {
                        switch (items1.get(0)) {
                            case "7":
                                this.pointsToWinGame = "7";
                                break;
                            case "9":
                                this.pointsToWinGame = "9";
                                break;
                            case "11":
                                pointsToWinGame = "11";
                                break;
                            case "15":
                                pointsToWinGame = "15";
                                break;
                            case "21":
                                pointsToWinGame = "21";
                                break;
                        }
                    }

                    items1.clear();

                    items1 = this.database.getSettingValues("picklenonpar");
                    if (items1.size() > 0) {
                        if (items1.get(0).equals("1")) {
                            lastPointType = "1";
                        } else {
                            lastPointType = "0";
                        }
                    } else {
                        lastPointType = "0";
                    }
                    break;

                case "tbltennisfree":
                    // Unlike pickleball and squash, table tennis maps an unlisted stored value to
                    // 11. A missing row still leaves pointsToWinGame unchanged, because the default
                    // applies only when a row exists.
                    items1 = this.database.getSettingValues("setpoints");
                    if (items1.size() > 0) {
                        switch (items1.get(0)) {
                            case "7":
                                this.pointsToWinGame = "7";
                                break;
                            case "9":
                                this.pointsToWinGame = "9";
                                break;
                            case "11":
                                pointsToWinGame = "11";
                                break;
                            case "15":
                                pointsToWinGame = "15";
                                break;
                            case "21":
                                pointsToWinGame = "21";
                                break;
                            default:
                                pointsToWinGame = "11";
                        }
                    }
                    // Table tennis never reads a non-par setting, so lastPointType is always
                    // forced to "0".
                    this.lastPointType = "0";
                    break;
                case "tbltennispro":
                    items1 = this.database.getSettingValues("setpoints");
                    if (items1.size() > 0) {
                        switch (items1.get(0)) {
                            case "7":
                                pointsToWinGame = "7";
                                break;
                            case "9":
                                pointsToWinGame = "9";
                                break;
                            case "11":
                                pointsToWinGame = "11";
                                break;
                            case "15":
                                pointsToWinGame = "15";
                                break;
                            case "21":
                                pointsToWinGame = "21";
                                break;
                            default:
                                pointsToWinGame = "11";
                        }
                    }
                    lastPointType = "0";
                    break;
                case "squashfree":
                    items1 = this.database.getSettingValues("setpoints");
                    if (items1.size() > 0) {
                        switch (items1.get(0)) {
                            case "7":
                                this.pointsToWinGame = "7";
                                break;
                            case "9":
                                pointsToWinGame = "9";
                                break;
                            case "11":
                                pointsToWinGame = "11";
                                break;
                            case "15":
                                pointsToWinGame = "15";
                                break;
                            case "21":
                                pointsToWinGame = "21";
                                break;
                        }
                    }
                    items1.clear();

                    // Squash reads its own "squashnonpar" row with the same "1"/"0" rule as
                    // pickleball.
                    items1 = this.database.getSettingValues("squashnonpar");
                    if (items1.size() > 0) {
                        if (items1.get(0).equals("1")) {
                            lastPointType = "1";
                        } else {
                            lastPointType = "0";
                        }
                    } else {
                        lastPointType = "0";
                    }
                    break;
                case "squashpro":
                    items1 = this.database.getSettingValues("setpoints");
                    if (items1.size() > 0) {
                        switch (items1.get(0)) {
                            case "7":
                                pointsToWinGame = "7";
                                break;
                            case "9":
                                pointsToWinGame = "9";
                                break;
                            case "11":
                                pointsToWinGame = "11";
                                break;
                            case "15":
                                pointsToWinGame = "15";
                                break;
                            case "21":
                                pointsToWinGame = "21";
                                break;
                        }
                    }
                    items1.clear();

                    items1 = this.database.getSettingValues("squashnonpar");
                    if (items1.size() > 0) {
                        if (items1.get(0).equals("1")) {
                            lastPointType = "1";
                        } else {
                            lastPointType = "0";
                        }
                    } else {
                        lastPointType = "0";
                    }
                    break;
                case "badminfree":
                    // Badminton maps an unlisted stored value to 21, but again only when a row
                    // exists.
                    items1 = this.database.getSettingValues("setpoints");
                    if (items1.size() > 0) {
                        switch (items1.get(0)) {
                            case "7":
                                this.pointsToWinGame = "7";
                                break;
                            case "9":
                                this.pointsToWinGame = "9";
                                break;
                            case "11":
                                pointsToWinGame = "11";
                                break;
                            case "15":
                                pointsToWinGame = "15";
                                break;
                            case "21":
                                pointsToWinGame = "21";
                                break;
                            default:
                                pointsToWinGame = "21";
                        }
                    }

                    // Badminton has no non-par option, so this is always "0".
                    lastPointType = "0";

                    break;
                case "badminpro":
                    items1 = this.database.getSettingValues("setpoints");
                    if (items1.size() > 0) {
                        switch (items1.get(0)) {
                            case "7":
                                pointsToWinGame = "7";
                                break;
                            case "9":
                                pointsToWinGame = "9";
                                break;
                            case "11":
                                pointsToWinGame = "11";
                                break;
                            case "15":
                                pointsToWinGame = "15";
                                break;
                            case "21":
                                pointsToWinGame = "21";
                                break;
                            default:
                                pointsToWinGame = "21";
                        }
                    }

                    lastPointType = "0";

                    break;
            }
        } catch (Exception e) {
            // The text inside the parentheses identifies which loader failed, so it should stay
            // distinct from other error messages.
            this.showHelp("Error in input data, recheck and try again. (gen_settings)");
        }
    }

    /**
     * Resets all four serve buttons to the sport's "no return serve" image, then disables the ace
     * and fault buttons, plus the bve buttons for pickleball.
     */
    public final void resetServeButtons() {
        // first we reset the image
        switch (this.sportType) {
            case "tennisfree":
            case "tennispro":
                this.nonReturnServeCode = "nonreturnserve";
                break;
            case "picklepro":
            case "picklefree":
                this.nonReturnServeCode = "nonreturnservepi";
                break;
            case "badminpro":
            case "badminfree":
                this.nonReturnServeCode = "nonreturnserveba";
                break;
            case "tbltennisfree":
            case "tbltennispro":
                this.nonReturnServeCode = "nonreturnservetb";
                break;
            case "squashfree":
            case "squashpro":
                this.nonReturnServeCode = "nonreturnservesq";
                break;
        }
        // The tags must exist in the scroll view's layout. findViewWithTag returns null otherwise,
        // and the following call would throw outside any try.
        this.serveButton = this.scrollView.findViewWithTag("btn_set_serve_1");
        this.serveButton.setText("");
        // getIdentifier returns 0 when no drawable has this name. The drawable names must match
        // the strings chosen above exactly.
        this.serveButton.setBackgroundResource(this.resources.getIdentifier(this.nonReturnServeCode, "drawable", activity.getPackageName()));

        this.serveButton = this.scrollView.findViewWithTag("btn_set_serve_2");
        this.serveButton.setText("");
        this.serveButton.setBackgroundResource(this.resources.getIdentifier(this.nonReturnServeCode, "drawable", activity.getPackageName()));

        this.serveButton = this.scrollView.findViewWithTag("btn_set_serve_3");
        this.serveButton.setText("");
        this.serveButton.setBackgroundResource(this.resources.getIdentifier(this.nonReturnServeCode, "drawable", activity.getPackageName()));

        this.serveButton = this.scrollView.findViewWithTag("btn_set_serve_4");
        this.serveButton.setText("");
        this.serveButton.setBackgroundResource(this.resources.getIdentifier(this.nonReturnServeCode, "drawable", activity.getPackageName()));

        // disable the ace buttons
        MatchDatabase matchDatabase = this.database;

        ScrollView scrollView = this.scrollView;
        matchDatabase.setButtonEnabled("btn_ace_1", scrollView, false);

        matchDatabase = this.database;
        scrollView = this.scrollView;
        matchDatabase.setButtonEnabled("btn_ace_2", scrollView, false);

        matchDatabase = this.database;
        scrollView = this.scrollView;
        matchDatabase.setButtonEnabled("btn_ace_3", scrollView, false);

        matchDatabase = this.database;
        scrollView = this.scrollView;
        matchDatabase.setButtonEnabled("btn_ace_4", scrollView, false);

        // disable the fault buttons
        matchDatabase = this.database;
        scrollView = this.scrollView;
        matchDatabase.setButtonEnabled("btn_fault_1", scrollView, false);

        matchDatabase = this.database;
        scrollView = this.scrollView;
        matchDatabase.setButtonEnabled("btn_fault_2", scrollView, false);

        matchDatabase = this.database;
        scrollView = this.scrollView;
        matchDatabase.setButtonEnabled("btn_fault_3", scrollView, false);

        matchDatabase = this.database;
        scrollView = this.scrollView;
        matchDatabase.setButtonEnabled("btn_fault_4", scrollView, false);

        // pickleball games also have bve buttons to disable
        switch (this.sportType) {
            case "picklefree":
            case "picklepro":
                matchDatabase = this.database;
                scrollView = this.scrollView;
                matchDatabase.setButtonEnabled("btn_bve_1", scrollView, false);

                matchDatabase = this.database;
                scrollView = this.scrollView;
                matchDatabase.setButtonEnabled("btn_bve_2", scrollView, false);

                matchDatabase = this.database;
                scrollView = this.scrollView;
                matchDatabase.setButtonEnabled("btn_bve_3", scrollView, false);

                matchDatabase = this.database;
                scrollView = this.scrollView;
                matchDatabase.setButtonEnabled("btn_bve_4", scrollView, false);
                break;
        }


    }

    /**
     * Loads player rows and fills labels, matchData and the on-screen names. Each row must have
     * the form key^value^name.
     */
    public final void loadPlayers() {
        try {
            ArrayList<String> items1 = new ArrayList<>();
            String[] playerArray;

            // The empty table name is passed through to the query as is. What it returns depends
            // on MatchDatabase.
            items1 = this.database.getSettingValues("");
            // check we have items to load
            if (items1.size() > 0) {
                for (int pl = 0; pl < items1.size(); ++pl) {
                    // The caret is escaped because split takes a regular expression, and an
                    // unescaped '^' would be treated as an anchor instead of a separator.
                    playerArray = items1.get(pl).split("\\^");
                    // A row with fewer than three fields throws when its missing element is read.
                    // The catch below then abandons every later row, so earlier players stay
                    // loaded and later ones do not.
                    switch (playerArray[0]) {
                        case "player1":
                            labels[0] = playerArray[1];
                            // Each player's name goes both into labels and into a fixed matchData
                            // slot: 16, 46, 75 and 104 for players 1 to 4. Those indices must stay
                            // in step with whatever else reads matchData.
                            matchData[16] = labels[1] = playerArray[2];
                            // display the singles / doubles players name
                            this.currentTextView = this.scrollView.findViewById(R.id.lb_pl_1);
                            this.currentTextView.setText(playerArray[2]);
                            break;
                        case "player2":
                            labels[2] = playerArray[1];
                            matchData[46] = labels[3] = playerArray[2];
                            this.currentTextView = this.scrollView.findViewById(R.id.lb_pl_2);
                            this.currentTextView.setText(playerArray[2]);
                            break;
                        case "player3":
                            labels[4] = playerArray[1];
                            matchData[75] = labels[5] = playerArray[2];
                            this.currentTextView = this.scrollView.findViewById(R.id.lb_pl_3);
                            this.currentTextView.setText(playerArray[2]);
                            break;
                        case "player4":
                            labels[6] = playerArray[1];
                            matchData[104] = labels[7] = playerArray[2];
                            this.currentTextView = this.scrollView.findViewById(R.id.lb_pl_4);
                            this.currentTextView.setText(playerArray[2]);
                            break;
                        case "singles":
                            // The second field of the "singles" row must be an integer. A
                            // non-numeric value throws here and stops loading any rows after it.
                            labels[8] = playerArray[1];
                            // currentSet comes from the stored "singles" value, not from a count
                            // of the player rows.
                            this.currentSet = Integer.parseInt(labels[8]);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // a malformed row stops loading the remaining rows
        }
    }

    /**
     * Starts a match or resumes one. With FromInPlayMatch false it clears the in-play table and
     * inserts one row per player into both tblinplaymatches and tblmatches; with true it writes no
     * rows and reuses match_indx as the match number.
     */
    public final void insertNewMatch(String player_one, String player_two, String player_three, String player_four, Boolean FromInPlayMatch, int match_indx) {
        String dtime;
        Integer matches_indx = 0;
        try {
            // The same timestamp is bound to the screen and stored as dateofmatch on every row, so
            // all players of one match share one date string.
            dtime = DateFormat.getDateTimeInstance().format(new Date());
            MatchDatabase.setFieldValue("game_date", dtime, scrollView);
            // Only a fresh match wipes earlier in-play rows; resuming must keep them, because they
            // are the match being resumed.
            if (!FromInPlayMatch) deleteInPlayMatches();
            // These four slots are reset to -99 before each start so values from the previous
            // match do not carry over.
            matchData[17] = "-99";
            matchData[76] = "-99";
            matchData[47] = "-99";
            matchData[105] = "-99";

            // A zero in either serve field is treated as unset and turned into -99, but the switch
            // below overwrites both for game types 0 and 1, so this only survives for other game
            // types.
            if (serverState == 0 || receiverState == 0) {
                serverState = -99;
                receiverState = -99;
            }
            // Only gameType 0 (singles) and 1 (doubles) are handled; any other value inserts no
            // rows and leaves matches_indx at 0.
            switch (currentSet) {
                case 0://singles
                    // Singles uses player slots 1 and 3, so player 1 serves to player 3 and
                    // players 2 and 4 are not used.
                    serverState = 1;
                    receiverState = 3;
                    matchData[122] = String.valueOf(serverState);
                    matchData[123] = String.valueOf(receiverState);
                    if (!FromInPlayMatch) {
                        tableName = "tblinplaymatches";
                        settingValues.clear();
                        settingValues.put("pautoid", player_one);//player autoid
                        history.clear();
                        // The next match number comes from the first row of the view; an empty
                        // result throws here, so no rows are inserted and the error is logged.
                        history = database.query(17, "", " vwnextmatchgame ", 0);
                        matches_indx = Integer.valueOf(history.get(0));
                        settingValues.put("matches", matches_indx);
                        history.clear();
                        // matches and matchno always carry the same number.
                        settingValues.put("matchno", matches_indx);
                        settingValues.put("gametype", currentSet);
                        settingValues.put("teamno", "1");
                        settingValues.put("agteamplayers", player_three);
                        settingValues.put("dateofmatch", dtime);
                        settingValues.put("teamplayer", matchData[46]);//team partner
                        settingValues.put("opponent2", matchData[104]);//opponent 2
                        settingValues.put("opponent3", matchData[75]);//opponent 3
                        settingValues.put("player0", matchData[16]);
                        settingValues.put("result", "-99");
                        settingValues.put("playerserving", serverState);
                        settingValues.put("playerreceiving", receiverState);
                        settingValues.put("match_type", sportType);
                        // Each player row goes to the in-play table and to the permanent match
                        // table with identical values, so both tables stay in step.
                        database.insert(tableName, settingValues);
                        database.insert("tblmatches", settingValues);

                        // The second singles row is the opponent: team 2, with player one recorded
                        // as the opposing side.
                        settingValues.clear();
                        settingValues.put("pautoid", player_three);//player autoid
                        settingValues.put("matches", matches_indx);
                        settingValues.put("matchno", matches_indx);
                        settingValues.put("gametype", currentSet);
                        settingValues.put("teamno", "2");
                        settingValues.put("agteamplayers", player_one);
                        settingValues.put("dateofmatch", dtime);
                        settingValues.put("teamplayer", matchData[46]);//team partner
                        settingValues.put("opponent2", matchData[104]);//opponent 2
                        settingValues.put("opponent3", matchData[75]);//opponent 3
                        settingValues.put("player0", matchData[16]);
                        settingValues.put("result", "-99");
                        settingValues.put("playerserving", serverState);
                        settingValues.put("playerreceiving", receiverState);
                        settingValues.put("match_type", sportType);
                        database.insert(tableName, settingValues);
                        database.insert("tblmatches", settingValues);
                    }

                    break;
                case 1://doubles
                    // Doubles starts with player 1 serving to player 4, the second player of team
                    // 2; these values go to slots 124 and 127, not the singles slots 122 and 123.
                    serverState = 1;
                    receiverState = 4;
                    matchData[124] = String.valueOf(serverState);
                    matchData[127] = String.valueOf(receiverState);
                    if (!FromInPlayMatch) {
                        tableName = "tblinplaymatches";
                        settingValues.clear();
                        settingValues.put("pautoid", player_one);//player autoid
                        history.clear();
                        history = database.query(17, "", " vwnextmatchgame ", 0);
                        matches_indx = Integer.valueOf(history.get(0));
                        settingValues.put("matches", matches_indx);
                        history.clear();
                        settingValues.put("matchno", matches_indx);
                        settingValues.put("gametype", currentSet);
                        settingValues.put("teamno", "1");
                        // Opposing team members are joined with "^", the same separator the set
                        // scores use, for example "p3^p4".
                        settingValues.put("agteamplayers", player_three + "^" + player_four);
                        settingValues.put("dateofmatch", dtime);
                        settingValues.put("teamplayer", matchData[46]);//teamplayer
                        settingValues.put("opponent2", matchData[104]);//opponent 2
                        settingValues.put("opponent3", matchData[75]);//opponent 3
                        settingValues.put("player0", matchData[16]);
                        settingValues.put("result", "-99");
                        settingValues.put("playerserving", serverState);
                        settingValues.put("playerreceiving", receiverState);
                        settingValues.put("match_type", sportType);
                        database.insert(tableName, settingValues);//now insert doubles team one entry
                        database.insert("tblmatches", settingValues);//now insert doubles team one entry
                        settingValues.clear();
                        // The second team 1 row differs from the first only in pautoid; teamno and
                        // agteamplayers stay the same.
                        settingValues.put("pautoid", player_two);//player autoid
                        settingValues.put("matches", matches_indx);
                        settingValues.put("matchno", matches_indx);
                        settingValues.put("gametype", currentSet);
                        settingValues.put("teamno", "1");
                        settingValues.put("agteamplayers", player_three + "^" + player_four);
                        settingValues.put("dateofmatch", dtime);
                        settingValues.put("teamplayer", matchData[46]);//teamplayer
                        settingValues.put("opponent2", matchData[104]);//opponent 2
                        settingValues.put("opponent3", matchData[75]);//opponent 3
                        settingValues.put("player0", matchData[16]);
                        settingValues.put("result", "-99");
                        settingValues.put("playerserving", serverState);
                        settingValues.put("playerreceiving", receiverState);
                        settingValues.put("match_type", sportType);
                        database.insert(tableName, settingValues);//now insert doubles team one entry
                        database.insert("tblmatches", settingValues);//now insert doubles team one entry

                        //Insert team2
                        settingValues.clear();
                        settingValues.put("pautoid", player_three);//player autoid
                        settingValues.put("matches", matches_indx);
                        settingValues.put("matchno", matches_indx);
                        settingValues.put("gametype", currentSet);
                        settingValues.put("teamno", "2");
                        settingValues.put("agteamplayers", player_one + "^" + player_two);
                        settingValues.put("dateofmatch", dtime);
                        settingValues.put("teamplayer", matchData[46]);//teamplayer
                        settingValues.put("opponent2", matchData[104]);//opponent 2
                        settingValues.put("opponent3", matchData[75]);//opponent 3
                        settingValues.put("player0", matchData[16]);
                        settingValues.put("result", "-99");
                        settingValues.put("playerserving", serverState);
                        settingValues.put("playerreceiving", receiverState);
                        settingValues.put("match_type", sportType);
                        database.insert(tableName, settingValues);//now insert doubles team two entry
                        database.insert("tblmatches", settingValues);//now insert doubles team two entry
                        settingValues.clear();
                        settingValues.put("pautoid", player_four);//player autoid
                        settingValues.put("matches", matches_indx);
                        settingValues.put("matchno", matches_indx);
                        settingValues.put("gametype", currentSet);
                        settingValues.put("teamno", "2");
                        settingValues.put("agteamplayers", player_one + "^" + player_two);
                        settingValues.put("dateofmatch", dtime);
                        settingValues.put("teamplayer", matchData[46]);//teamplayer
                        settingValues.put("opponent2", matchData[104]);//opponent 2
                        settingValues.put("opponent3", matchData[75]);//opponent 3
                        settingValues.put("player0", matchData[16]);
                        settingValues.put("result", "-99");
                        settingValues.put("playerserving", serverState);
                        settingValues.put("playerreceiving", receiverState);
                        settingValues.put("match_type", sportType);
                        database.insert(tableName, settingValues);//now insert doubles team two entry
                        database.insert("tblmatches", settingValues);//now insert doubles team two entry

                    }
                    break;
            }
            // The match number stored in slot 133 is the newly drawn one for a fresh match and the
            // caller's match_indx for a resumed one, so later code can read it the same way in
            // both cases.
            if (!FromInPlayMatch) {
                matchData[133] = String.valueOf(matches_indx);
                matchData[134] = String.valueOf(currentSet);
            } else {//coming back to an un-finished match
                matchData[133] = String.valueOf(match_indx);
                matchData[134] = String.valueOf(currentSet);
            }
            // Player ids are copied into these slots in both branches, including on resume, so
            // they always match the arguments.
            matchData[19] = player_one;
            matchData[49] = player_two;
            matchData[78] = player_three;
            matchData[107] = player_four;

            // A sport type shorter than two characters falls back to "picklefree" before the
            // switch; an unknown longer value matches no case and leaves the serve controls
            // unchanged.
            if (sportType.length() < 2) sportType = "picklefree".toLowerCase(Locale.US);

            switch (sportType) {
                case "tbltennisfree":
                case "tbltennispro":
                    refreshTableTennisServe();
                    break;
                case "picklepro":
                case "picklefree":
                    setPickleServeButtons("rights");
                    break;
                case "squashfree":
                case "squashpro":
                    refreshSquashServe();
                    break;
                case "tennisfree":
                case "tennispro":
                    setServeButtons();
                    break;
                case "badminfree":
                case "badminpro":
                    setBadminServeButtons("rights");
                    break;
            }
        } catch (Exception e) {
            // Any failure, including a bad number from the view or a missing sportType, is logged
            // and the method returns; rows inserted before the failure stay in the tables.
            ErrorLogger.log(e, database, "insert_new_match", activity);
        }
    }

    /**
     * Maps the sport key to a display name; the free and pro variants share a name, and an unknown
     * key returns an empty string.
     */
    public final String getSportName() {
        String game_name = "";
        // A null sportType throws here, because switch on a null String throws
        // NullPointerException.
        switch (sportType) {
            case "badminfree":
            case "badminpro":
                game_name = "Badminton";
                break;
            case "picklepro":
            case "picklefree":
                game_name = "PickleBall";
                break;
            case "tennisfree":
            case "tennispro":
                game_name = "Tennis";
                break;
            case "squashfree":
            case "squashpro":
                game_name = "Squash";
                break;
            case "tbltennisfree":
            case "tbltennispro":
                game_name = "Table Tennis";
                break;
        }
        return game_name;
    }


    /**
     * Yes/No prompt; Yes passes action 0 back to this fragment and No is handled by button code 7.
     */
    public final void showMessage(String stringsay) {
        try {
            AlertDialog.Builder adb = new AlertDialog.Builder(activity);
            adb.setMessage(stringsay);
            adb.setPositiveButton("yes", new DialogActionListener(this, 0));
            adb.setNegativeButton("No", new ButtonClickListener(7));
            adb.create().show();
        } catch (Exception e) {
            ErrorLogger.log(e, database, "Open Message", activity);
        }
    }

    /**
     * Builds one of four dialogs chosen by type_dialog (0 edit score, 1 end-of-game comments, 2
     * stats, 3 competition matches); other values show nothing. The numbers passed to the
     * listeners tell them which dialog they serve.
     */
    public final void openDialog(int type_dialog, String title) {//title is the dialog title
        // Uses the shared logBuilder; it is reset with setLength(0) before each use, so text from
        // an earlier call does not leak in.
        StringBuilder sbt = logBuilder;
        String tt;
        try {
            AlertDialog.Builder dialog_builder = new AlertDialog.Builder(activity);
            dialog_builder.setTitle(title);
            LayoutInflater inflater = activity.getLayoutInflater();
            switch (type_dialog) {
                case 0://edit the score
                    View view = inflater.inflate(R.layout.change_score, null);
                    // The current totals are read from the main screen and then shown in the
                    // dialog labelled with the team names, for example "Ann/Bob:3".
                    currentTextView = (TextView) scrollView.findViewById(R.id.score_team1);
                    String curLACText = currentTextView.getText().toString();
                    String cat_1;
                    String cat_2;
                    if (currentSet == 0) {
                        cat_1 = matchData[16];
                        cat_2 = matchData[75];
                    } else {
                        cat_1 = matchData[16] + "/" + matchData[46];//doubles pairs
                        cat_2 = matchData[75] + "/" + matchData[104];//doubles pairs
                    }
                    currentTextView = (TextView) view.findViewById(R.id.txt_team_1_score);
                    sbt.setLength(0);
                    currentTextView.setText(sbt.append(cat_1).append(":").append(curLACText));
                    currentTextView = (TextView) scrollView.findViewById(R.id.score_team2);
                    curLACText = currentTextView.getText().toString();
                    currentTextView = (TextView) view.findViewById(R.id.txt_team_2_score);
                    sbt.setLength(0);
                    currentTextView.setText(sbt.append(cat_2).append(":").append(curLACText));

                    // A set is shown only when its slot holds "a^b"; an empty or unplayed set
                    // leaves that row of the dialog blank. A value such as "5^" splits into a
                    // single element, so setScores[1] throws and the whole dialog is skipped.
                    if (matchData[128].contains("^")) {
                        String[] setScores = matchData[128].split("\\^");
                        currentTextView = (TextView) view.findViewById(R.id.tbl_set1_1);
                        currentTextView.setText(setScores[0]);
                        currentTextView = (TextView) view.findViewById(R.id.tbl_set1_2);
                        currentTextView.setText(setScores[1]);
                    }
                    if (matchData[129].contains("^")) {
                        String[] setScores = matchData[129].split("\\^");
                        currentTextView = (TextView) view.findViewById(R.id.tbl_set2_1);
                        currentTextView.setText(setScores[0]);
                        currentTextView = (TextView) view.findViewById(R.id.tbl_set2_2);
                        currentTextView.setText(setScores[1]);
                    }
                    if (matchData[130].contains("^")) {
                        String[] setScores = matchData[130].split("\\^");
                        currentTextView = (TextView) view.findViewById(R.id.tbl_set3_1);
                        currentTextView.setText(setScores[0]);
                        currentTextView = (TextView) view.findViewById(R.id.tbl_set3_2);
                        currentTextView.setText(setScores[1]);
                    }
                    if (matchData[131].contains("^")) {
                        String[] setScores = matchData[131].split("\\^");
                        currentTextView = (TextView) view.findViewById(R.id.tbl_set4_1);
                        currentTextView.setText(setScores[0]);
                        currentTextView = (TextView) view.findViewById(R.id.tbl_set4_2);
                        currentTextView.setText(setScores[1]);
                    }
                    if (matchData[132].contains("^")) {
                        String[] setScores = matchData[132].split("\\^");
                        currentTextView = (TextView) view.findViewById(R.id.tbl_set5_1);
                        currentTextView.setText(setScores[0]);
                        currentTextView = (TextView) view.findViewById(R.id.tbl_set5_2);
                        currentTextView.setText(setScores[1]);
                    }

                    gamesSpinner = (Spinner) view.findViewById(R.id.spn_team_1);
                    // The tennis point list is the default; every other sport replaces it with the
                    // squash list, which both team spinners use.
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, R.array.score_list, R.layout.spinner_txt_1);
                    switch (sportType) {
                        case "squashfree":
                        case "squashpro":
                        case "picklefree":
                        case "picklepro":
                        case "badminfree":
                        case "badminpro":
                        case "tbltennisfree":
                        case "tbltennispro":
                            adapter = ArrayAdapter.createFromResource(activity, R.array.squash_score_list, R.layout.spinner_txt_1);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            gamesSpinner.setAdapter(adapter);
                            // The same spinner field is reused for team 2 after team 1 has its
                            // adapter, so the order of these steps matters.
                            gamesSpinner = (Spinner) view.findViewById(R.id.spn_team_2);
                            adapter = ArrayAdapter.createFromResource(activity, R.array.squash_score_list, R.layout.spinner_txt_1);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            gamesSpinner.setAdapter(adapter);
                            break;
                        case "tennisfree":
                        case "tennispro":
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            gamesSpinner.setAdapter(adapter);
                            gamesSpinner = (Spinner) view.findViewById(R.id.spn_team_2);
                            adapter = ArrayAdapter.createFromResource(activity, R.array.score_list, R.layout.spinner_txt_1);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            gamesSpinner.setAdapter(adapter);
                            break;
                    }

                    gamesSpinner = (Spinner) view.findViewById(R.id.spnmode);
                    adapter = ArrayAdapter.createFromResource(activity, R.array.setsmode, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    gamesSpinner.setAdapter(adapter);
                    // The sets-mode spinner opens on gameMode, so gameMode must be a valid index
                    // into R.array.setsmode.
                    gamesSpinner.setSelection(gameMode);

                    TextView textView8 = (TextView) view.findViewById(R.id.tvt_item);

                    tt = buildMatchSummary();
                    // A summary of 10 characters or fewer counts as no stats yet, and a
                    // placeholder is shown instead.
                    if (tt.length() > 10) {
                        textView8.setText(tt);
                    } else {
                        textView8.setText("No Game Stats! Start game!");
                    }
                    dialog_builder.setView(view)
                            .setPositiveButton("ok", new DialogOkListener(this, view, 1))
                            .setNegativeButton("Cancel", new DialogCancelListener(1));
                    dialog_builder.create();
                    dialog_builder.show();
                    break;
                case 1://end of game comments
                    ArrayList<String> comments = database.query(17, "", " vwinplaycomments ", 0);
                    // The first comment row, if there is one, fills the comment field; an empty
                    // query gives a blank field.
                    String commentText = !comments.isEmpty() ? comments.get(0) : "";
                    View view1 = activity.getLayoutInflater().inflate(R.layout.comments_eof_game, null);
                    ((TextView) view1.findViewById(R.id.txt_problem)).setText(commentText);
                    gamesSpinner = (Spinner) view1.findViewById(R.id.spn_who_1);
                    // Choices are a placeholder, then team 1, team 2 and "Abandoned"; the handler
                    // for code 2 relies on this order.
                    ArrayList<String> lst_pcomment = new ArrayList<>();
                    lst_pcomment.add("-- Select --");
                    if (currentSet == 0) {
                        lst_pcomment.add(matchData[16]);
                        lst_pcomment.add(matchData[75]);
                    } else {
                        lst_pcomment.add(matchData[16] + "/" + matchData[46]);
                        lst_pcomment.add(matchData[75] + "/" + matchData[104]);
                    }
                    lst_pcomment.add("Abandoned");
                    ArrayAdapter<String> commentAdapter = new ArrayAdapter<>(activity, R.layout.spinner_txt_1, lst_pcomment);
                    commentAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    gamesSpinner.setAdapter(commentAdapter);

                    dialog_builder.setView(view1).setPositiveButton("ok", new DialogOkListener(this, view1, 2)).setNegativeButton("Cancel", new DialogCancelListener(2));
                    dialog_builder.create();
                    dialog_builder.show();
                    break;

                case 2://view stats
                    View view2 = activity.getLayoutInflater().inflate(R.layout.statsmatchview, null);
                    TextView textview8 = (TextView) view2.findViewById(R.id.tvt_item);
                    tt = buildMatchSummary();
                    // With no stats the dialog is not shown at all and only the status line is
                    // updated.
                    if (tt.length() > 10) {
                        textview8.setText(tt);
                        dialog_builder.setView(view2).setPositiveButton("ok", new DialogCancelListener(3));
                        dialog_builder.create();
                        dialog_builder.show();
                    } else {
                        showLastOp("No Game Stats!Start game");
                    }
                    break;
                case 3://competition matches
                    ArrayList<String> compMatches = database.query(24, "", " vwcompmatchesselect ", 0);
                    // The competition list is shown only when the query returns rows; editRec2 is
                    // cleared first so the click handler starts with nothing selected.
                    if (!compMatches.isEmpty()) {
                        View view3 = activity.getLayoutInflater().inflate(R.layout.comp_display, null);
                        editRec2 = "";
                        listView = (ListView) view3.findViewById(R.id.lst_res);
                        listView.setOnItemClickListener(new ListItemClickListener(4, this));
                        ArrayAdapter<String> adapter5;
                        adapter5 = new ArrayAdapter<>(activity, R.layout.list_players1, compMatches);
                        listView.setAdapter(adapter5);
                        listView.setItemsCanFocus(false);
                        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        dialog_builder
                                .setView(view3)
                                .setPositiveButton("ok", new DialogActionListener(this, 1));
                        dialog_builder.create();
                        dialog_builder.show();

                    } else {
                        showLastOp("No Game Comp!Start Comp");
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception while building a dialog, such as a missing view or a malformed set
            // score, is logged and no dialog appears.
            ErrorLogger.log(e, database, "open_dialog", activity);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MatchViewModel homeViewModel = new ViewModelProvider(this).get(MatchViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        // Every view the layout has to hold; the first missing one aborts inflation.
        int[] requiredIds = {
                R.id.btn_ace, R.id.btn_ace2, R.id.btn_acet, R.id.btn_acet2,
                R.id.btn_bve_1, R.id.btn_bve_2, R.id.btn_bve_3, R.id.btn_bve_4,
                R.id.btn_changescore, R.id.btn_endmatch,
                R.id.btn_fault, R.id.btn_fault2, R.id.btn_faultt, R.id.btn_faultt2,
                R.id.btn_fve_1, R.id.btn_fve_2, R.id.btn_fve_3, R.id.btn_fve_4,
                R.id.btn_mode_1, R.id.btn_openstats_1,
                R.id.btn_point_1_basic, R.id.btn_point_2_basic, R.id.btn_point_3_basic, R.id.btn_point_4_basic,
                R.id.btn_reset,
                R.id.btn_set_serve_1, R.id.btn_set_serve_2, R.id.btn_set_serve_3, R.id.btn_set_serve_4,
                R.id.btn_settings, R.id.btn_start, R.id.btn_undo,
                R.id.game_date, R.id.game_games, R.id.game_team1, R.id.game_team2,
                R.id.last_comments, R.id.last_op,
                R.id.lb_pl_1, R.id.lb_pl_2, R.id.lb_pl_3, R.id.lb_pl_4,
                R.id.match_time, R.id.row_point_1_basic, R.id.row_point_2_basic,
                R.id.rvplayers12, R.id.rvplayers34,
                R.id.score_complete, R.id.score_complete1, R.id.score_points, R.id.score_team1, R.id.score_team2,
                R.id.set_sets, R.id.set_team1, R.id.set_team2,
                R.id.spacer, R.id.spacer1,
                R.id.tbl_app_brain, R.id.tbl_end, R.id.tbl_opstxt, R.id.tbl_players12, R.id.tbl_players34,
                R.id.tbl_points_1, R.id.tbl_points_1_basic, R.id.tbl_points_2_basic, R.id.tbl_points_t2,
                R.id.tbl_r_t1, R.id.tbl_row_serves, R.id.tbl_row_serves2,
                R.id.tbl_score, R.id.tbl_scorecomp, R.id.tbl_start, R.id.tbl_swipe,
                R.id.tbl_team1, R.id.tbl_team2, R.id.txt_comments
        };
        // This check runs before any cast or findViewById below, so a layout change fails here
        // with the missing ID's resource name. Without it, the failure would be a bare
        // NullPointerException later.
        for (int requiredId : requiredIds) {
            if (root.findViewById(requiredId) == null) {
                String resourceName = root.getResources().getResourceName(requiredId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }

        // The layout's root view has to be a ScrollView. Every lookup below searches from it.
        scrollView = (ScrollView) root;
        activity = (HostActivity) requireActivity();
        database = new MatchDatabase(activity);
        resources = getResources();
        TaskRunner.execute(new StartupTask(activity, 0));

        ((TableLayout) scrollView.findViewById(R.id.tbl_app_brain)).setVisibility(View.VISIBLE);
        recyclerView1 = (RecyclerView) scrollView.findViewById(R.id.rvplayers12);
        recyclerView1.setAdapter(adapterTeam1);
        recyclerView2 = (RecyclerView) scrollView.findViewById(R.id.rvplayers34);
        recyclerView2.setAdapter(adapterTeam2);

        scoreTable = (TableLayout) scrollView.findViewById(R.id.tbl_team1);
        for (int i = 0, n = scoreTable.getChildCount(); i < n; i++) {
            Object child = scoreTable.getChildAt(i);
            if(child instanceof TableRow) {
                TableRow row = (TableRow) child;
                // Only the row tagged "r1" gets listeners here. Every TableRow in this table needs
                // a tag, because getTag().toString() is called on each row before the comparison.
                if(row.getTag().toString().equals("r1")){
                    // findViewWithTag searches the whole scroll view and returns the first match.
                    // If another table has a row with the same tag, that row is the one wired, not
                    // necessarily this one.
                    TableRow rowx = scrollView.findViewWithTag(row.getTag().toString());
                    if (rowx != null) {
                        for (int j = 0, k = rowx.getChildCount(); j < k; j++) {
                            Object direct = rowx.getChildAt(j);
                            if (direct instanceof Button) {
                                Button b = (Button) direct;
                                // Mode 0 is shared by the team 1 and team 2 rows, so the listener
                                // has to tell the teams apart by the button itself.
                                b.setOnClickListener(new ButtonClickListener(this, 0));
                            }
                        }
                    }
                }
            }
        }

        // The scoreTable field is reused as a loop variable. After this method it refers to
        // tbl_start, not the team 1 table.
        scoreTable = (TableLayout) scrollView.findViewById(R.id.tbl_team2);
        for (int i = 0, n = scoreTable.getChildCount(); i < n; i++) {
            Object child = scoreTable.getChildAt(i);
            if(child instanceof TableRow) {
                TableRow row = (TableRow) child;
                if(row.getTag().toString().equals("r1tbl_team2")){
                    TableRow rowx = scrollView.findViewWithTag(row.getTag().toString());
                    if (rowx != null) {
                        for (int j = 0, k = rowx.getChildCount(); j < k; j++) {
                            Object direct = rowx.getChildAt(j);
                            if (direct instanceof Button) {
                                Button b = (Button) direct;
                                b.setOnClickListener(new ButtonClickListener(this, 0));
                            }
                        }
                    }
                }
            }
        }

        // There is no tag filter in this loop: every tagged row of tbl_start gets mode 2
        // listeners. Each row here must also carry a tag.
        scoreTable = (TableLayout) scrollView.findViewById(R.id.tbl_start);
        for (int i = 0, n = scoreTable.getChildCount(); i < n; i++) {
            Object child = scoreTable.getChildAt(i);
            if(child instanceof TableRow) {
                TableRow row = (TableRow) child;
                TableRow rowx = scrollView.findViewWithTag(row.getTag().toString());
                if (rowx != null) {
                    for (int j = 0, k = rowx.getChildCount(); j < k; j++) {
                        Object direct = rowx.getChildAt(j);
                        if (direct instanceof Button) {
                            Button b = (Button) direct;
                            b.setOnClickListener(new ButtonClickListener(this,2));
                        }
                    }
                }
            }

        }

        // All point, fault, ace and fve/bve buttons for the four players use mode 1. These IDs
        // were checked to exist above, so the casts only fail if a view has the wrong type.
        Button btn_point_2_basic=(Button)scrollView.findViewById(R.id.btn_point_2_basic);
        btn_point_2_basic.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_point_1_basic=(Button)scrollView.findViewById(R.id.btn_point_1_basic);
        btn_point_1_basic.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_point_3_basic=(Button)scrollView.findViewById(R.id.btn_point_3_basic);
        btn_point_3_basic.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_point_4_basic=(Button)scrollView.findViewById(R.id.btn_point_4_basic);
        btn_point_4_basic.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_fault=(Button)scrollView.findViewById(R.id.btn_fault);
        btn_fault.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_ace=(Button)scrollView.findViewById(R.id.btn_ace);
        btn_ace.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_fve_1=(Button)scrollView.findViewById(R.id.btn_fve_1);
        btn_fve_1.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_bve_1=(Button)scrollView.findViewById(R.id.btn_bve_1);
        btn_bve_1.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_fault2=(Button)scrollView.findViewById(R.id.btn_fault2);
        btn_fault2.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_ace2=(Button)scrollView.findViewById(R.id.btn_ace2);
        btn_ace2.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_fve_2=(Button)scrollView.findViewById(R.id.btn_fve_2);
        btn_fve_2.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_bve_2=(Button)scrollView.findViewById(R.id.btn_bve_2);
        btn_bve_2.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_faultt=(Button)scrollView.findViewById(R.id.btn_faultt);
        btn_faultt.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_acet=(Button)scrollView.findViewById(R.id.btn_acet);
        btn_acet.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_fve_3=(Button)scrollView.findViewById(R.id.btn_fve_3);
        btn_fve_3.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_bve_3=(Button)scrollView.findViewById(R.id.btn_bve_3);
        btn_bve_3.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_faultt2=(Button)scrollView.findViewById(R.id.btn_faultt2);
        btn_faultt2.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_acet2=(Button)scrollView.findViewById(R.id.btn_acet2);
        btn_acet2.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_fve_4=(Button)scrollView.findViewById(R.id.btn_fve_4);
        btn_fve_4.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_bve_4=(Button)scrollView.findViewById(R.id.btn_bve_4);
        btn_bve_4.setOnClickListener(new ButtonClickListener(this,1));
        // Service let and return of serve buttons of each player, mode 1 like the ace buttons.
        for (int offId : new int[]{R.id.btn_serve_1_off, R.id.btn_serve_2_off, R.id.btn_serve_3_off, R.id.btn_serve_4_off,
                R.id.btn_return_1_off, R.id.btn_return_2_off, R.id.btn_return_3_off, R.id.btn_return_4_off}) {
            scrollView.findViewById(offId).setOnClickListener(new ButtonClickListener(this,1));
        }

        lastOpView=(TextView) scrollView.findViewById(R.id.last_op);
        // The stored sport drives loadSettings and the sportType read below, so it is read first.
        loadGameType();
        loadSettings();

        // No match in play: store the game type and clear the match data.
        if (database.query(16, " order by autoid ", " vwtblinplaymatchesall ", 0).isEmpty()) {
            // "nothing" marks an unset game type. Any other stored value is kept as is.
            if (sportType.equals("nothing")) {
                int sportCode = 0;
                // The switch subject is the constant "picklefree", so this path always yields 4
                // and, below, sportType "picklefree".
                switch ("picklefree".toLowerCase(Locale.US)) {
                    case "badminfree":
                        break;
                    case "badminpro":
                        sportCode = 1;
                        break;
                    case "tennispro":
                        sportCode = 2;
                        break;
                    case "picklepro":
                        sportCode = 3;
                        break;
                    case "picklefree":
                        sportCode = 4;
                        break;
                    case "tbltennisfree":
                        sportCode = 5;
                        break;
                    case "tbltennispro":
                        sportCode = 6;
                        break;
                    case "tennisfree":
                        sportCode = 7;
                        break;
                    case "squashpro":
                        sportCode = 8;
                        break;
                    case "squashfree":
                        sportCode = 9;
                        break;
                    default:
                        sportCode = -1;
                        break;
                }
                // Pro and free codes collapse to the free name, for example 2 and 7 both give
                // "tennisfree". An unknown code (-1) falls back to "tennisfree".
                switch (sportCode) {
                    case 0:
                    case 1:
                        sportType = "badminfree";
                        break;
                    case 2:
                    case 7:
                        sportType = "tennisfree";
                        break;
                    case 3:
                    case 4:
                        sportType = "picklefree";
                        break;
                    case 5:
                    case 6:
                        sportType = "tbltennisfree";
                        break;
                    case 8:
                    case 9:
                        sportType = "squashfree";
                        break;
                    default:
                        sportType = "tennisfree";
                        break;
                }
            }
            String gameType = sportType;
            // settingValues is a shared field. It is cleared before use so keys from an earlier
            // write do not leak into this update.
            ContentValues settingValues = this.settingValues;
            // Any database error is swallowed. The match data is still cleared, and the stored game type
            // stays as it was.
            try {
                settingValues.clear();
                String[] parameter_t = {"gametyp"};
                settingValues.put("valuetxt", gameType);
                database.update("tbl_settings", settingValues, "settingname = ? ", parameter_t);
            } catch (Exception ex) {
            }
            clearMatchData();
        }
        return scrollView;
    }

    /**
     * The view is looked up lazily, so this works even if lastOpView has not been set yet. It
     * still needs scrollView from onCreateView.
     */
    public final void showLastOp(String text) {
        if (lastOpView == null) {
            lastOpView = (TextView) scrollView.findViewById(R.id.last_op);
        }
        lastOpView.setText(text);
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            if (timeTickReceiver != null) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, so calling this twice, or before registration, is harmless.
                activity.unregisterReceiver(timeTickReceiver);
            }
        } catch (IllegalArgumentException ex) {
            // receiver was not registered, ignore

        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. That case is ignored, so calling onStop twice is harmless.
        try {
            if (timeTickReceiver != null){
                activity.unregisterReceiver(timeTickReceiver);
            }
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Writes one chosen value to tbl_settings. Which setting row it goes to depends on sportType
     * and, for the non-tennis sports, on which spinner sent it.
     */
    public final void saveSetting(String currentMenuItem,String spn){
        ContentValues settingValues = this.settingValues;
        try {
            String[] parameter_t = new String[1];
            settingValues.clear();
            // "Select" is the placeholder entry, so picking it writes nothing.
            if (!currentMenuItem.equals("Select")){
                switch (sportType) {
                    // Tennis always writes "matchsets" whatever spn is, because only the set count
                    // comes from this path.
                    case "tennisfree":
                    case "tennispro":
                        parameter_t = new String[]{"matchsets"};
                        break;
                    case "badminpro":
                    case "picklepro":
                    case "picklefree":
                    case "badminfree":
                    case "tbltennisfree":
                    case "tbltennispro":
                    case "squashpro":
                    case "squashfree":
                        // For the other sports, "spin_sets" selects the set count. Any other
                        // spinner name is treated as the points per set.
                        if(spn.equals("spin_sets")) {
                            parameter_t = new String[]{"matchsets"};
                        }
                        else{
                            parameter_t= new String[]{"setpoints"};
                        };
                        break;
                }
                settingValues.put("valuetxt", currentMenuItem);
                database.update("tbl_settings", settingValues, "settingname = ? ",parameter_t);
            }
        } catch (Exception ex) {
        }
    }

}

