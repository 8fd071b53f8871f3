package com.telmerex.www.tennis.ui.home;

import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import base.BaseFragment;
import com.telmerex.www.picklefree.R;
import host.ActionBarHelper;
import host.HostActivity;
import java.util.ArrayList;
import java.util.Locale;
import app.scoring.MatchDatabase;
import app.scoring.OnRowClickListener;
import app.scoring.ScoreCallbacks;
import util.ErrorLogger;

/**
 * Scoring screen for a match. It implements the row-click and score callbacks and keeps the match
 * state in public fields. The matchData slots used here are the player names (16, 46, 75, 104),
 * the winner flags (17, 47, 76, 105), a set count (120) and the stored match time in seconds
 * (136).
 */
public class HomeFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {

    public RecyclerView recyclerView1, recyclerView2;
    public int counter;
    public final String[] labels;
    public CheckBox chkOption;
    public boolean gameJustWon;
    public TextView currentTextView;
    public MatchDatabase database;
    public HostActivity activity;
    public ActionBarHelper dbHelper;
    public int currentSet, elapsedSeconds;
    public final String[] matchData;
    public String statusMessage, sportType, buttonStyle;
    public int secondCounter;
    public final StringBuilder logBuilder;
    public Integer setsToWin;
    public Integer serverState;
    public Button serveButton;
    public Boolean firstServe, pendingFlag, isSaved;
    public TextView infoText;
    public boolean advantageMode;
    public ScrollView scrollView;
    public ArrayList history;

    @Override
    public final void onRowClick(View itemView, int position) {
        // The view tag tells which of the two lists was clicked, and so which RecyclerView the
        // position belongs to.
        if (itemView.getTag().equals("rvplayers12")) {
            infoText = (TextView) recyclerView1.E(position).a.findViewById(R.id.info_text);
        } else {
            infoText = (TextView) recyclerView2.E(position).a.findViewById(R.id.info_text);
        }
        infoText.getTag().toString();
        // A clicked row is handled the same way as a press on its info text view.
        onButtonClick(infoText);
    }

    public final void adjustScore2(String team1, String team2) {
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
                                ? ("7(" + database.I(2, score2) + ")^6(" + database.I(2, score1) + ")")
                                : ("6(" + database.I(2, score1) + ")^7(" + database.I(2, score2) + ")");
                        // The order here is: record the final score, then save the stats, then end
                        // the game. The save therefore includes the closing score and the win
                        // flags set above.
                        recordPoint(tiebreakScore);
                        saveMatchStats(true);
                        handleEndOfGame(winMessage, true);
                    } else {
                        // Win the game in a tiebreaker
                        currentTextView = (TextView) scrollView.findViewWithTag("game_team" + teamRight);
                        currentTextView.setText(String.valueOf(Integer.parseInt(game2) + 1));
                        String tiebreakScore = teamRight.equals("1")
                                ? ("7(" + database.I(2, score2) + ")^6(" + database.I(2, score1) + ")")
                                : ("6(" + database.I(2, score1) + ")^7(" + database.I(2, score2) + ")");
                        recordPoint(tiebreakScore);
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
                                            ? (database.I(2, updatedGame2) + "^" + database.I(2, game1))
                                            : (database.I(2, game1) + "^" + database.I(2, updatedGame2));

                                    recordPoint(setScore);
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
                                    recordPoint(teamRight.equals("1")
                                            ? database.I(2, gamesWon) + "^" + database.I(2, gamesLost)
                                            : database.I(2, gamesLost) + "^" + database.I(2, gamesWon));
                                    gameJustWon = true;
                                }
                                // The return skips resetScores at the end of the switch. The
                                // set-winning branches record the game score through recordPoint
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
                                if (isSaved && !statusMessage.equals(nextSetCount)) {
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
                                        finalScore = (database.I(2, updatedGame) + "^" + database.I(2, game1));
                                    } else {
                                        finalScore = (database.I(2, game1) + "^" + database.I(2, updatedGame));
                                    }

                                    recordPoint(finalScore);
                                    saveMatchStats(true);
                                    handleEndOfGame(winMessage, true);
                                } else {
                                    currentTextView = (TextView) scrollView.findViewWithTag("set_team" + teamLeft);
                                    currentTextView = (TextView) scrollView.findViewWithTag("game_team" + teamRight);
                                    String gamesWon = currentTextView.getText().toString();
                                    currentTextView = (TextView) scrollView.findViewWithTag("game_team" + teamLeft);
                                    String gamesLost = currentTextView.getText().toString();
                                    recordPoint(teamRight.equals("1") ? database.I(2, gamesWon) + "^" + database.I(2, gamesLost) : database.I(2, gamesLost) + "^" + database.I(2, gamesWon));
                                    gameJustWon = true;
                                }
                                return;
                            } else {
                                // Opponent has six games or more
                                String nextSetCount = String.valueOf(Integer.parseInt(matchData[120]) + 1);
                                if (isSaved && !statusMessage.equals(nextSetCount)) {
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
                                        setScore = (database.I(2, updatedGame) + "^" + database.I(2, game1));
                                    } else {
                                        setScore = (database.I(2, game1) + "^" + database.I(2, updatedGame));
                                    }
                                    recordPoint(setScore);
                                    saveMatchStats(true);
                                    handleEndOfGame(winMessage, true);
                                } else {
                                    currentTextView = (TextView) scrollView.findViewWithTag("set_team" + teamLeft);
                                    currentTextView = (TextView) scrollView.findViewWithTag("game_team" + teamRight);
                                    String gamesWon = currentTextView.getText().toString();
                                    currentTextView = (TextView) scrollView.findViewWithTag("game_team" + teamLeft);
                                    String gamesLost = currentTextView.getText().toString();
                                    recordPoint(teamRight.equals("1")
                                            ? database.I(2, gamesWon) + "^" + database.I(2, gamesLost)
                                            : database.I(2, gamesLost) + "^" + database.I(2, gamesWon));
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
            ErrorLogger.l(e, database, "adjust_score", activity);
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

            ArrayList buttonSettings = database.O("ops_letters");
            // When the "ops_letters" setting is empty, the previous buttonStyle is kept.
            if (buttonSettings.size() > 0) {
                buttonStyle = (String) buttonSettings.get(0);
            }
            buttonSettings.clear();

            // Determine game type
            ArrayList gameTypeSetting = database.O("gametyp");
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
                    matchData[75] = labels[3];
                    matchData[46] = labels[5];
                    matchData[104] = labels[7];
                    (currentTextView = (TextView) scrollView.findViewById(R.id.lb_pl_2)).setVisibility(View.VISIBLE);
                    (currentTextView = (TextView) scrollView.findViewById(R.id.lb_pl_4)).setVisibility(View.VISIBLE);
                    (serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_2")).setVisibility(View.VISIBLE);
                    (serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_4")).setVisibility(View.VISIBLE);
                    break;
            }

            // Start the match
            String currentDate = database.N(1);
            // The match date and a cleared match time are written before the new match row is
            // inserted.
            database.W("game_date", currentDate, scrollView);
            database.W("match_time", "", scrollView);
            insertNewMatch(playerA1, playerA2, playerB1, playerB2, isDoubles, startingServer);
            (currentTextView = (TextView) scrollView.findViewById(R.id.match_time)).setText("00:00");
            // An empty message with false is passed, so this call does not end the match; the
            // result shown here is only "00:00".
            handleEndOfGame("", false);

            // Any earlier tick receiver is removed before updateMatchTime registers a new one, so
            // ticks are not counted twice. An IllegalArgumentException from a receiver that is not
            // registered is ignored.
            try {
                if (dbHelper != null) {
                    activity.unregisterReceiver(dbHelper);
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
            setLastOp(logBuilder.append(gameName).append(" Match ").append(" Started").toString());
            return true;

        } catch (Exception e) {
            ErrorLogger.l(e, database, "Start_game", activity);
        }
        return false;
    }

    /**
     * Registers a fresh minute-tick receiver and shows the match time as minutes:seconds.
     */
    public final void updateMatchTime() {
        // Listen for the minute ticks of the system clock
        ActionBarHelper receiver = dbHelper = new ActionBarHelper(3, this);
        // TIME_TICK is sent once a minute and can only be received through a receiver registered
        // in code, like this one.
        activity.registerReceiver(receiver, new IntentFilter("android.intent.action.TIME_TICK"));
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
}
