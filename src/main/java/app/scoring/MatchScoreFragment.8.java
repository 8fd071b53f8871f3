package app.scoring;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;
import base.BaseFragment;
import host.HostActivity;
import logging.ErrorLogger;

/**
 * Scoring screen for a match. Per-match values live as strings in stats, addressed by fixed
 * indices, and the visible score lives in TextViews found by tag ("score_team1", "set_team2",
 * "game_team1" and so on). Both must be kept in step.
 */
public class MatchScoreFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {

    public HostActivity activity;
    public MatchDatabase database;
    public View rootView;

    public final String[] stats;
    public final StringBuilder message;

    public int gameType2, matchLimit;
    public Boolean flag;

    public Integer setsToWin, gameMode, playerReceiving;
    public String gamesPerSet, lastScore, lastAction, statusText2;
    public TextView infoText, scoreView;
    public Button serveButton;
    public boolean tieBreak, matchActive, doubleServe, changed, gameJustWon;
    public final AlphaAnimation fadeAnimation;

    /**
     * Decides who serves and who receives after a point. view is the tag of the side that won the
     * point. gameMode holds the current server and playerReceiving the receiver. Players 1 and 2
     * are on one side and 3 and 4 on the other. Any exception is logged and swallowed, so a
     * failure part way through can leave stats half updated.
     */
    public final void adjustServeReturn(String view) {
        try {
            switch (gameType2) {
                case 1:
                case 2:
                case 3:
                    // gameMode 1 or 2 means the "score_team1" side is serving. gameMode 3 or 4
                    // means the other side is serving.
                    switch (gameMode) {
                        case 1:
                        case 2:
                            // The serving side kept the serve, so only the receiver on the other
                            // side alternates between 3 and 4. The new receiver and the unchanged
                            // server are stored in stats[127] and stats[124].
                            if (view.equals("score_team1")) {
                                playerReceiving = (playerReceiving == 3) ? 4 : 3;
                                stats[127] = String.valueOf(playerReceiving);
                                stats[124] = String.valueOf(gameMode);
                            } else {
                                // The serve passes to the other side. The next server and receiver
                                // are toggled from the values last stored for that side
                                // (stats[125] and stats[126]), not from the current fields.
                                // Rotation therefore resumes where that side left off.
                                playerReceiving = (stats[125].equals("1")) ? 2 : 1;
                                stats[125] = String.valueOf(playerReceiving);
                                gameMode = (stats[126].equals("3")) ? 4 : 3;
                                stats[126] = String.valueOf(gameMode);
                            }
                            break;
                        case 3:
                        case 4:
                            // Mirror of the case above for the other side. Keeping the serve
                            // toggles only the receiver, between 1 and 2.
                            if (view.equals("score_team2")) {
                                playerReceiving = (playerReceiving == 1) ? 2 : 1;
                                stats[125] = String.valueOf(playerReceiving);
                                stats[126] = String.valueOf(gameMode);
                            } else {
                                // The serve goes back to the "score_team1" side, toggling from
                                // stats[127] and stats[124].
                                playerReceiving = (stats[127].equals("3")) ? 4 : 3;
                                stats[127] = String.valueOf(playerReceiving);
                                gameMode = (stats[124].equals("1")) ? 2 : 1;
                                stats[124] = String.valueOf(gameMode);
                            }
                            break;
                    }
                    break;
                case 0:
                case 4:
                case 5:
                    // the team that won the point serves next
                    switch (gameMode) {
                        // Only gameMode 1 and 3 are handled here. Any other value leaves the
                        // server and receiver unchanged, but they are still written to stats[122]
                        // and stats[123] below.
                        case 1:
                            if (view.equals("score_team1")) {
                                gameMode = 1;
                                playerReceiving = 3;
                            } else {
                                gameMode = 3;
                                playerReceiving = 1;
                            }
                            break;
                        case 3:
                            if (view.equals("score_team1")) {
                                gameMode = 1;
                                playerReceiving = 3;
                            } else {
                                gameMode = 3;
                                playerReceiving = 1;
                            }
                            break;
                    }
                    stats[122] = String.valueOf(gameMode);
                    stats[123] = String.valueOf(playerReceiving);
                    break;
            }
            // Runs after every branch, including when no case matched, so the display always
            // reflects the current fields.
            updateServeDisplay();
        } catch (Exception e) {
            ErrorLogger.log(e, database, "squash_adj_serve_return_after_pt", activity);
        }

    }

    /**
     * Records one point. total is the stats index to count for an ordinary point. team is the tag
     * of the side whose score goes up. player picks between the two per-player counters of the
     * current server. Only gameType2 0 and 1 update the per-server totals. A stats entry that does
     * not parse as an integer throws, and the rest of the point is skipped.
     */
    public final void recordPoint2(int total, String playerScored, String team, String view, int player) {
        try {
            switch (gameType2) {
                case 0:
                    // With gameType2 0, only servers 1 and 3 are counted. Any other gameMode adds
                    // nothing here.
                    switch (gameMode) {
                        case 1:
                            stats[12] = String.valueOf(Integer.parseInt(stats[12]) + 1);
                            if (player == 1) {
                                stats[211] = String.valueOf(Integer.parseInt(stats[211]) + 1);
                                stats[239] = String.valueOf(Integer.parseInt(stats[239]) + 1);
                            } else {
                                stats[213] = String.valueOf(Integer.parseInt(stats[213]) + 1);
                                stats[241] = String.valueOf(Integer.parseInt(stats[241]) + 1);
                            }
                            break;
                        case 3:
                            stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                            if (player == 2) {
                                stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                                stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                            } else {
                                stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                                stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                            }
                            break;
                    }
                    break;
                case 1:
                    switch (gameMode) {
                        case 1:
                            stats[12] = String.valueOf(Integer.parseInt(stats[12]) + 1);
                            if (player == 1) {
                                stats[211] = String.valueOf(Integer.parseInt(stats[211]) + 1);
                                stats[239] = String.valueOf(Integer.parseInt(stats[239]) + 1);
                            } else {
                                stats[213] = String.valueOf(Integer.parseInt(stats[213]) + 1);
                                stats[241] = String.valueOf(Integer.parseInt(stats[241]) + 1);
                            }
                            break;
                        case 2:
                            stats[42] = String.valueOf(Integer.parseInt(stats[42]) + 1);
                            if (player == 1) {
                                stats[219] = String.valueOf(Integer.parseInt(stats[219]) + 1);
                                stats[231] = String.valueOf(Integer.parseInt(stats[231]) + 1);
                            } else {
                                stats[221] = String.valueOf(Integer.parseInt(stats[221]) + 1);
                                stats[233] = String.valueOf(Integer.parseInt(stats[233]) + 1);
                            }
                            break;
                        case 3:
                            stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                            if (player == 2) {
                                stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                                stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                            } else {
                                stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                                stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                            }
                            break;
                        case 4:
                            stats[102] = String.valueOf(Integer.parseInt(stats[102]) + 1);
                            if (player == 2) {
                                stats[223] = String.valueOf(Integer.parseInt(stats[223]) + 1);
                                stats[235] = String.valueOf(Integer.parseInt(stats[235]) + 1);
                            } else {
                                stats[225] = String.valueOf(Integer.parseInt(stats[225]) + 1);
                                stats[237] = String.valueOf(Integer.parseInt(stats[237]) + 1);
                            }
                            break;
                    }
                    break;
            }

            // Points and the displayed score are only updated when statusText2 is "0" or
            // shouldShowScore(team) allows it. Serve rotation, saving and resetScores below still
            // run either way.
            if (statusText2.equals("0") || shouldShowScore(team)) {
                // aces and double faults are counted per server, other points under the given stat index
                switch (view) {
                    case "ace":
                    case "doublefault":
                        switch (gameMode) {
                            case 1:
                                stats[202] = String.valueOf(Integer.parseInt(stats[202]) + 1);
                                break;
                            case 2:
                                stats[203] = String.valueOf(Integer.parseInt(stats[203]) + 1);
                                break;
                            case 3:
                                stats[204] = String.valueOf(Integer.parseInt(stats[204]) + 1);
                                break;
                            case 4:
                                stats[205] = String.valueOf(Integer.parseInt(stats[205]) + 1);
                                break;
                        }
                        break;
                    default:
                        stats[total] = String.valueOf(Integer.parseInt(stats[total]) + 1);
                        break;
                }
                // The displayed score is a plain integer in the TextView. Non-numeric text throws
                // and is logged. Both branches do the same work, so tie-break and normal play
                // differ only inside adjustScore2.
                if (tieBreak) {
                    scoreView = rootView.findViewWithTag(team);
                    scoreView.setText(String.valueOf(Integer.parseInt(scoreView.getText().toString()) + 1));
                    adjustScore2(playerScored, team);
                } else {
                    scoreView = rootView.findViewWithTag(team);
                    scoreView.setText(String.valueOf(Integer.parseInt(scoreView.getText().toString()) + 1));
                    adjustScore2(playerScored, team);
                }
            }
            // Order matters here. The serve is rotated before saving, so the saved stats name the
            // next server. Per-game stats are cleared only after that save. lastScore is then
            // taken from stats[120] once the clear has run.
            if (matchActive) {
                adjustServeReturn(team);
                saveStats(false);

                if (gameJustWon) {
                    clearStats();
                    lastScore = stats[120];
                }
                // Reset on every point, so the flag set by adjustScore2 affects only the point
                // that won the game.
                gameJustWon = false;
            }
            resetScores();
        } catch (Exception e) {
            ErrorLogger.log(e, database, "Scoring_squash", activity);
        }
    }

    /**
     * After team's score has gone up, checks whether that side has won a game or the match, or
     * whether play has entered a tie-break. P2_* are team's values. P1_connex is the score shown
     * for the side named by playerScored.
     */
    public final void adjustScore2(String playerScored, String team) {
        try {
            // the tags end with the team number
            String playerString = playerScored.substring(playerScored.length() - 1);
            String teamString = team.substring(team.length() - 1);
            scoreView = rootView.findViewWithTag("score_team" + playerString);
            String P1_connex = scoreView.getText().toString();
            // The set and game values of the playerScored side are read but not used.
            scoreView = rootView.findViewWithTag("set_team" + playerString);
            scoreView.getText().toString();
            scoreView = rootView.findViewWithTag("game_team" + playerString);
            scoreView.getText().toString();

            scoreView = rootView.findViewWithTag("set_team" + teamString);
            String P2_sets = scoreView.getText().toString();
            scoreView = rootView.findViewWithTag("game_team" + teamString);
            String P2_games = scoreView.getText().toString();
            scoreView = rootView.findViewWithTag("score_team" + teamString);
            String P2_connex = scoreView.getText().toString();

            // In a tie-break a game is won only by a margin of at least two. For example, 12 to 10
            // wins, while 11 to 10 keeps play going.
            if (tieBreak) {
                if (Integer.parseInt(P2_connex) - Integer.parseInt(P1_connex) > 1) {
                    scoreView = rootView.findViewWithTag("set_team" + teamString);
                    scoreView.setText(String.valueOf(Integer.parseInt(P2_sets) + 1));
                    // setsToWin is an Integer and is unboxed here. If it is null, this throws, the
                    // exception is logged, and the match is not ended.
                    if (Integer.parseInt(P2_sets) + 1 == setsToWin) {
                        String winMessage;
                        // Sets the win and loss flags for each player. Indices 17 and 76 are used
                        // in singles, and 47 and 105 as well in doubles. stats[16]/stats[46] and
                        // stats[75]/stats[104] supply the names. Any other gameType2 sets no flags
                        // and shows an empty message.
                        switch (gameType2) {
                            case 0:
                                if (teamString.equals("1")) {
                                    stats[17] = "1";
                                    stats[76] = "0";
                                    winMessage = stats[16] + " Wins Match!!";
                                } else {
                                    stats[17] = "0";
                                    stats[76] = "1";
                                    winMessage = stats[75] + " Wins Match!!";
                                }
                                break;
                            case 1:
                                if (teamString.equals("1")) {
                                    stats[47] = "1";
                                    stats[17] = "1";
                                    stats[76] = "0";
                                    stats[105] = "0";
                                    winMessage = stats[16] + "/" + stats[46] + " Wins Match!!";
                                } else {
                                    stats[17] = "0";
                                    stats[47] = "0";
                                    stats[76] = "1";
                                    stats[105] = "1";
                                    winMessage = stats[75] + "/" + stats[104] + " Wins Match!!";
                                }
                                break;
                            default:
                                winMessage = "";
                                break;
                        }
                        if (teamString.equals("1")) {
                            // The score string always puts the "score_team1" side first, with 11
                            // and 10 marking winner and loser. For example, team 1 winning 12 to
                            // 10 gives "11(" + formatScore(2,"12") + ")^10(" + formatScore(2,"10")
                            // + ")".
                            recordScore("11(" + database.formatScore(2, P2_connex) + ")^10(" + database.formatScore(2, P1_connex) + ")");
                        } else {
                            recordScore("10(" + database.formatScore(2, P1_connex) + ")^11(" + database.formatScore(2, P2_connex) + ")");
                        }
                        // The final save is made before endGame, so the result flags and the score
                        // are stored before the match closes.
                        saveStats(true);
                        endGame(winMessage, true);
                    } else {
                        scoreView = rootView.findViewWithTag("game_team" + teamString);
                        scoreView.setText(String.valueOf(Integer.parseInt(P2_games) + 1));
                        if (teamString.equals("1")) {
                            recordScore("11(" + database.formatScore(2, P2_connex) + ")^10(" + database.formatScore(2, P1_connex) + ")");
                        } else {
                            recordScore("10(" + database.formatScore(2, P1_connex) + ")^11(" + database.formatScore(2, P2_connex) + ")");
                        }
                        // Tells recordPoint2 to clear the per-game stats after it saves this
                        // point.
                        gameJustWon = true;
                    }
                }
            } else {
                // Outside a tie-break, a game is won by reaching gamesPerSet while the other side
                // is below gamesPerSet - 1. With gamesPerSet "11", 11 to 8 wins the game.
                // gamesPerSet must parse as an integer.
                if (Integer.parseInt(P2_connex) > Integer.parseInt(gamesPerSet) - 1 && Integer.parseInt(P1_connex) < Integer.parseInt(gamesPerSet) - 1) {
                    scoreView = rootView.findViewWithTag("set_team" + teamString);
                    scoreView.setText(String.valueOf(Integer.parseInt(P2_sets) + 1));
                    if (Integer.parseInt(P2_sets) + 1 == setsToWin) {
                        String winMessage;
                        String score = "";
                        switch (gameType2) {
                            case 0:
                                if (teamString.equals("1")) {
                                    stats[17] = "1";
                                    stats[76] = "0";
                                    winMessage = stats[16] + " Wins Match!!";
                                } else {
                                    stats[17] = "0";
                                    stats[76] = "1";
                                    winMessage = stats[75] + " Wins Match!!";
                                }
                                break;
                            case 1:
                                if (teamString.equals("1")) {
                                    stats[47] = "1";
                                    stats[17] = "1";
                                    stats[76] = "0";
                                    stats[105] = "0";
                                    winMessage = stats[16] + "/" + stats[46] + " Wins Match!!";
                                } else {
                                    stats[17] = "0";
                                    stats[47] = "0";
                                    stats[76] = "1";
                                    stats[105] = "1";
                                    winMessage = stats[75] + "/" + stats[104] + " Wins Match!!";
                                }
                                break;
                            default:
                                winMessage = "";
                                break;
                        }
                        // Same score order as in the tie-break: the "score_team1" side first, with
                        // no 11/10 markers.
                        if (teamString.equals("1")) {
                            score = database.formatScore(2, P2_connex) + "^" + database.formatScore(2, P1_connex);
                        } else {
                            score = database.formatScore(2, P1_connex) + "^" + database.formatScore(2, P2_connex);
                        }
                        recordScore(score);
                        saveStats(true);
                        endGame(winMessage, true);
                    } else {
                        if (teamString.equals("1")) {
                            recordScore(database.formatScore(2, P2_connex) + "^" + database.formatScore(2, P1_connex));
                        } else {
                            recordScore(database.formatScore(2, P1_connex) + "^" + database.formatScore(2, P2_connex));
                        }
                        gameJustWon = true;
                    }
                } else if (P2_connex.equals(String.valueOf(Integer.parseInt(gamesPerSet) - 1)) && P1_connex.equals(String.valueOf(Integer.parseInt(gamesPerSet) - 1))) {
                    tieBreak = true;
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e, database, "squash_adjust_score", activity);
        }
    }

    /**
     * Same rules and side effects as adjustScore2: game, set and match detection, score recording
     * and the tie-break switch. Any change to the rules needs to be made in both methods to keep
     * them matching.
     */
    public final void adjustScoreSecond(String playerScored, String team) {
        try {
            // the tags end with the team number
            String playerString = playerScored.substring(playerScored.length() - 1);
            String teamString = team.substring(team.length() - 1);
            scoreView = rootView.findViewWithTag("score_team" + playerString);
            String P1_connex = scoreView.getText().toString();
            scoreView = rootView.findViewWithTag("set_team" + playerString);
            scoreView.getText().toString();
            scoreView = rootView.findViewWithTag("game_team" + playerString);
            scoreView.getText().toString();

            scoreView = rootView.findViewWithTag("set_team" + teamString);
            String P2_sets = scoreView.getText().toString();
            scoreView = rootView.findViewWithTag("game_team" + teamString);
            String P2_games = scoreView.getText().toString();
            scoreView = rootView.findViewWithTag("score_team" + teamString);
            String P2_connex = scoreView.getText().toString();

            // Win by two in a tie-break. For example, 13 to 11 ends the game.
            if (tieBreak) {
                if (Integer.parseInt(P2_connex) - Integer.parseInt(P1_connex) > 1) {
                    scoreView = rootView.findViewWithTag("set_team" + teamString);
                    scoreView.setText(String.valueOf(Integer.parseInt(P2_sets) + 1));
                    if (Integer.parseInt(P2_sets) + 1 == setsToWin) {
                        String winMessage;
                        switch (gameType2) {
                            case 0:
                                if (teamString.equals("1")) {
                                    stats[17] = "1";
                                    stats[76] = "0";
                                    winMessage = stats[16] + " Wins Match!!";
                                } else {
                                    stats[17] = "0";
                                    stats[76] = "1";
                                    winMessage = stats[75] + " Wins Match!!";
                                }
                                break;
                            case 1:
                                if (teamString.equals("1")) {
                                    stats[47] = "1";
                                    stats[17] = "1";
                                    stats[76] = "0";
                                    stats[105] = "0";
                                    winMessage = stats[16] + "/" + stats[46] + " Wins Match!!";
                                } else {
                                    stats[17] = "0";
                                    stats[47] = "0";
                                    stats[76] = "1";
                                    stats[105] = "1";
                                    winMessage = stats[75] + "/" + stats[104] + " Wins Match!!";
                                }
                                break;
                            default:
                                winMessage = "";
                                break;
                        }
                        if (teamString.equals("1")) {
                            recordScore("11(" + database.formatScore(2, P2_connex) + ")^10(" + database.formatScore(2, P1_connex) + ")");
                        } else {
                            recordScore("10(" + database.formatScore(2, P1_connex) + ")^11(" + database.formatScore(2, P2_connex) + ")");
                        }
                        saveStats(true);
                        endGame(winMessage, true);
                    } else {
                        scoreView = rootView.findViewWithTag("game_team" + teamString);
                        scoreView.setText(String.valueOf(Integer.parseInt(P2_games) + 1));
                        if (teamString.equals("1")) {
                            recordScore("11(" + database.formatScore(2, P2_connex) + ")^10(" + database.formatScore(2, P1_connex) + ")");
                        } else {
                            recordScore("10(" + database.formatScore(2, P1_connex) + ")^11(" + database.formatScore(2, P2_connex) + ")");
                        }
                        gameJustWon = true;
                    }
                }
            } else {
                // With gamesPerSet "11", reaching 11 while the other side is below 10 wins the
                // game. Both at 10 sets tieBreak below.
                if (Integer.parseInt(P2_connex) > Integer.parseInt(gamesPerSet) - 1 && Integer.parseInt(P1_connex) < Integer.parseInt(gamesPerSet) - 1) {
                    scoreView = rootView.findViewWithTag("set_team" + teamString);
                    scoreView.setText(String.valueOf(Integer.parseInt(P2_sets) + 1));
                    if (Integer.parseInt(P2_sets) + 1 == setsToWin) {
                        String winMessage;
                        String score = "";
                        switch (gameType2) {
                            case 0:
                                if (teamString.equals("1")) {
                                    stats[17] = "1";
                                    stats[76] = "0";
                                    winMessage = stats[16] + " Wins Match!!";
                                } else {
                                    stats[17] = "0";
                                    stats[76] = "1";
                                    winMessage = stats[75] + " Wins Match!!";
                                }
                                break;
                            case 1:
                                if (teamString.equals("1")) {
                                    stats[47] = "1";
                                    stats[17] = "1";
                                    stats[76] = "0";
                                    stats[105] = "0";
                                    winMessage = stats[16] + "/" + stats[46] + " Wins Match!!";
                                } else {
                                    stats[17] = "0";
                                    stats[47] = "0";
                                    stats[76] = "1";
                                    stats[105] = "1";
                                    winMessage = stats[75] + "/" + stats[104] + " Wins Match!!";
                                }
                                break;
                            default:
                                winMessage = "";
                                break;
                        }
                        if (teamString.equals("1")) {
                            score = database.formatScore(2, P2_connex) + "^" + database.formatScore(2, P1_connex);
                        } else {
                            score = database.formatScore(2, P1_connex) + "^" + database.formatScore(2, P2_connex);
                        }
                        recordScore(score);
                        saveStats(true);
                        endGame(winMessage, true);
                    } else {
                        if (teamString.equals("1")) {
                            recordScore(database.formatScore(2, P2_connex) + "^" + database.formatScore(2, P1_connex));
                        } else {
                            recordScore(database.formatScore(2, P1_connex) + "^" + database.formatScore(2, P2_connex));
                        }
                        gameJustWon = true;
                    }
                } else if (P2_connex.equals(String.valueOf(Integer.parseInt(gamesPerSet) - 1)) && P1_connex.equals(String.valueOf(Integer.parseInt(gamesPerSet) - 1))) {
                    tieBreak = true;
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e, database, "squash_adjust_score", activity);
        }
    }
}
