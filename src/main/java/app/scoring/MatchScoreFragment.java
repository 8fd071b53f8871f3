package app.scoring;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import base.BaseFragment;
import com.telmerex.www.picklefree.R;
import host.MatchClockReceiver;
import host.HostActivity;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import listeners.ListItemClickListener;
import logging.ErrorLogger;
import startup.StartupTask;
import tasks.TaskRunner;
import util.SqlUtils;

public class MatchScoreFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {


    // ── Variable declarations ──────────────────────────────────────
    public MatchClockReceiver receiver;
    public Spinner gameSpinner;
    public CheckBox checkBox;
    public TextView infoText;
    public EditText commentInput;
    public Resources resources;
    public TextView statusText;
    public HostActivity activity;
    public Button actionButton;
    public TextView scoreView;
    public ListView listView;
    public TextView lastOpText;
    public Spinner spinner;
    public ArrayList data;
    public boolean tieBreak;
    public Boolean actionPending;
    public String maxGames;
    public final String[] pendingData;
    public String lastPlayer;
    public Boolean isLastGame;
    public final ContentValues values;
    public boolean matchActive;
    public String lastMatchId;
    public int matchLeft;
    public int matchRight;
    public String lastScorer;
    public boolean gameJustWon;
    public String firstServer;
    public int rallyCount;
    public boolean doubleServe;
    public int instanceCounter;
    public boolean localFlag;
    public String lastError;
    public String extraText;
    public final String[] recentEntries;
    public final AlphaAnimation fadeAnimation;

    /**
     * The serve fields start at -99, which the rotation code reads as "no server chosen yet";
     * serve states start at 99, the start of a service turn.
     */
    public MatchScoreFragment() {
        history = new ArrayList<>();
        playerReceiving = serverState = -99;
        data = new ArrayList<>();
        Boolean falseValue = Boolean.FALSE;
        tieBreakEnabled = falseValue;
        setsToWin = 2;
        tieBreak = false;
        actionPending = falseValue;
        maxGames = "5";
        isPaused = falseValue;
        // stats and pendingData are fixed at 251 entries; the serve code writes indices 122 to
        // 127, and 247-250 hold return and ace tallies that must not share break-point slots.
        stats = new String[251];
        pendingData = new String[251];
        lastPlayer = "";
        bestOfSets = "";
        isLastGame = falseValue;
        values = new ContentValues();
        gameType2 = 0;
        matchActive = false;
        lastMatchId = "0";
        pointsToWinGame = "21";
        matchLeft = 0;
        matchRight = 0;
        gameType = "nothing";
        elapsedSeconds = 0;
        ballCount = 0;
        currentStatus = "rights";
        lastScorer = "";
        gameJustWon = false;
        firstServer = "0";
        finalSetId = 0;
        rallyCount = 99;
        ballCount = 99;
        doubleServe = false;
        messageBuilder = new StringBuilder();
        instanceCounter = 0;
        localFlag = false;
        imageMode = "1";
        lastError = "0";
        extraText = "";
        recentEntries = new String[10];
        // player ids and names (0-7) and the singles flag (8), filled by loadSettings
        buttonLabels = new String[9];
        fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
    }

    // Stores a spinner choice in tbl_settings; the setting row depends on the sport and the spinner
    public final void saveSetting(String spinValue, String spinId) {
        ContentValues cv = this.values;
        try {
            String[] whereArgs = new String[1];
            cv.clear();
            // "Select" is the spinner placeholder and is never saved.
            if (!spinValue.equals("Select")) {
                // Tennis always writes matchsets whatever the spinner; for the other listed sports
                // only spin_sets writes matchsets and any other spinner writes setpoints. An
                // unknown game type leaves whereArgs[0] null.
                switch (gameType) {
                    case "tennispro":
                    case "tennisfree":
                        whereArgs[0] = "matchsets";
                        break;
                    case "badminfree":
                    case "badminpro":
                    case "picklepro":
                    case "picklefree":
                    case "tbltennisfree":
                    case "tbltennispro":
                    case "squashpro":
                    case "squashfree":
                        if (spinId.equals("spin_sets")) {
                            whereArgs[0] = "matchsets";
                        } else {
                            whereArgs[0] = "setpoints";
                        }
                        break;
                    default:
                        break;
                }
                cv.put("valuetxt", spinValue);
                database.update("tbl_settings", cv, "settingname = ? ", whereArgs);
            }
        } catch (Exception exception) {
        }
    }

    // Tells whether the given score tag belongs to the side that is serving
    public final Boolean isServingSide(String side) {
        try {
            int gameType2 = this.gameType2;
            boolean serving = false;
            // Types 1 to 3 count players 1 and 2 as team 1 and players 3 and 4 as team 2; other
            // nonzero types except 4 and 5 never report a serving side.
            if (gameType2 != 0) {
                if (gameType2 == 1 || gameType2 == 2 || gameType2 == 3) {
                    int server = serverState;
                    if (server == 1 || server == 2) {
                        serving = side.equals("score_team1");
                    } else if (server == 3 || server == 4) {
                        serving = side.equals("score_team2");
                    }
                    return serving;
                }
                if (gameType2 != 4 && gameType2 != 5) {
                    return serving;
                }
            }
            // Types 0, 4 and 5 only use players 1 and 3, so with any other server, including -99,
            // no side is serving.
            int server = serverState;
            if (server == 1) {
                serving = side.equals("score_team1");
            } else if (server == 3) {
                // With server 3 every tag other than "score_team1" counts as serving, not only
                // "score_team2".
                serving = !side.equals("score_team1");
            }
            return serving;
        } catch (Exception exception) {
            ErrorLogger.log(exception, database, "pickle_non_par", activity);
            return Boolean.FALSE;
        }
    }

    // Moves serve and receive to the right players after a rally, depending on who scored
    public final void adjustServeAfterPoint(String scorer, String serverScore) {
        int gameType2;
        try {
            // The parity of the server's score picks the court side: even scores serve from the
            // right, odd from the left, so 4 gives "rights" and 7 gives "lefts".
            if (Integer.parseInt(serverScore) % 2 == 0) {
                currentStatus = "rights";
            } else {
                currentStatus = "lefts";
            }
            doubleServe = false;
            gameType2 = this.gameType2;
        } catch (Exception exception) {
            ErrorLogger.log(exception, database, "pickle_adj_serve_return_after_pt", activity);
            return;
        }
        String[] statsArray = this.stats;
        try {
            // Types 1 to 3 are four-player games: players 1 and 2 form team 1, players 3 and 4
            // form team 2.
            if (gameType2 == 1 || gameType2 == 2 || gameType2 == 3) {
                int server = serverState;
                if (server == 1 || server == 2) {
                    // The serving side won the rally, so the server keeps serving and only the
                    // receiver switches to the partner, moving between 3 and 4.
                    if (scorer.equals("score_team1")) {
                        if (playerReceiving.intValue() == 3) {
                            playerReceiving = 4;
                        } else {
                            playerReceiving = 3;
                        }
                        statsArray[127] = String.valueOf(playerReceiving);
                        statsArray[124] = String.valueOf(serverState);
                    } else {
                        // With finalSetId 0 a lost rally passes serve straight to the other
                        // team, player 4 serving to player 1, and team 1's serve state resets to
                        // 99.
                        if (finalSetId == 0) {
                            rallyCount = 99;
                            serverState = 4;
                            playerReceiving = 1;
                        } else {
                            // In rotation mode the first lost rally hands serve to the partner,
                            // player 2, and sets doubleServe; a second lost rally, with state 2,
                            // passes serve to team 2. State 99 or 1 means the first server of this
                            // turn is serving.
                            int state = rallyCount;
                            // -99 is the unset marker shared with serverState; the current
                            // server then decides whether this is the first or the second lost
                            // rally.
                            if (state == -99) {
                                int current = serverState;
                                if (current == -99 || current == 1) {
                                    serverState = 2;
                                    rallyCount = 2;
                                    playerReceiving = 3;
                                    doubleServe = true;
                                } else if (current == 2) {
                                    rallyCount = -99;
                                    serverState = 4;
                                    playerReceiving = 1;
                                }
                            } else if (state == 99 || state == 1) {
                                serverState = 2;
                                rallyCount = 2;
                                playerReceiving = 3;
                                doubleServe = true;
                            } else if (state == 2) {
                                rallyCount = 99;
                                serverState = 4;
                                playerReceiving = 1;
                            }
                        }
                        // Index 125 holds the team 1 receiver and 126 the team 2 server; they are
                        // the counterpart of 124 and 127 written when team 1 keeps serve.
                        statsArray[125] = String.valueOf(playerReceiving);
                        statsArray[126] = String.valueOf(serverState);
                    }
                } else if (server == 3 || server == 4) {
                    // Team 2 keeps serve, so its server stays put and the receiver on team 1
                    // switches between players 1 and 2.
                    if (scorer.equals("score_team2")) {
                        if (playerReceiving.intValue() == 1) {
                            playerReceiving = 2;
                        } else {
                            playerReceiving = 1;
                        }
                        statsArray[125] = String.valueOf(playerReceiving);
                        statsArray[126] = String.valueOf(serverState);
                    } else {
                        if (finalSetId == 0) {
                            serverState = 1;
                            playerReceiving = 4;
                            ballCount = 99;
                        } else {
                            // Mirror of the team 1 rotation: the first lost rally moves serve to
                            // player 3 with doubleServe set, and the second, with state 3, passes
                            // it to player 1.
                            int state = ballCount;
                            if (state == -99) {
                                int current = serverState;
                                if (current == 3) {
                                    serverState = 1;
                                    ballCount = -99;
                                    playerReceiving = 4;
                                } else if (current == -99 || current == 4) {
                                    serverState = 3;
                                    ballCount = 3;
                                    playerReceiving = 2;
                                    doubleServe = true;
                                }
                            } else if (state == 3) {
                                serverState = 1;
                                ballCount = 99;
                                playerReceiving = 4;
                            } else if (state == 99 || state == 4) {
                                serverState = 3;
                                ballCount = 3;
                                playerReceiving = 2;
                                doubleServe = true;
                            }
                        }
                        statsArray[127] = String.valueOf(playerReceiving);
                        statsArray[124] = String.valueOf(serverState);
                    }
                }
            } else if (gameType2 == 0 || gameType2 == 4 || gameType2 == 5) {
                int server = serverState;
                if (server == 1 || server == 3) {
                    if (scorer.equals("score_team1")) {
                        serverState = 1;
                        playerReceiving = 3;
                    } else {
                        serverState = 3;
                        playerReceiving = 1;
                    }
                }
                statsArray[122] = String.valueOf(serverState);
                statsArray[123] = String.valueOf(playerReceiving);
            }
            // Serve states and rotation mode are saved before the markers are redrawn, so a reload
            // continues the same rotation.
            saveServeSettings(rallyCount, ballCount, finalSetId);
            showScoreMarkers(currentStatus);
            // doubleServe is only meaningful while the markers are drawn and is cleared again
            // right after.
            doubleServe = false;
        } catch (Exception exception) {
            ErrorLogger.log(exception, database, "pickle_adj_serve_return_after_pt", activity);
        }
    }

    // Checks whether the scoring side has won the game or the match after a point
    public final void adjustPickleScore(String otherTeam, String scoringTeam) {
        String scorerNum;
        String winMessage;
        String otherScore;
        String scorerGames;
        String scorerScore;
        boolean deuce;
        String scorerSets;
        try {
            // Team tags end in their number, so the last character picks the matching set, game
            // and score views, e.g. "score_team2" gives "2".
            String otherNum = otherTeam.substring(otherTeam.length() - 1);
            scorerNum = scoringTeam.substring(scoringTeam.length() - 1);
            winMessage = "";

            scoreView = (TextView) rootView.findViewWithTag("score_team" + otherNum);
            otherScore = scoreView.getText().toString();
            scoreView = (TextView) rootView.findViewWithTag("set_team" + otherNum);
            scoreView.getText().toString();
            scoreView = (TextView) rootView.findViewWithTag("game_team" + otherNum);
            scoreView.getText().toString();

            scoreView = (TextView) rootView.findViewWithTag("set_team" + scorerNum);
            scorerSets = scoreView.getText().toString();
            scoreView = (TextView) rootView.findViewWithTag("game_team" + scorerNum);
            scorerGames = scoreView.getText().toString();
            scoreView = (TextView) rootView.findViewWithTag("score_team" + scorerNum);
            scorerScore = scoreView.getText().toString();
            // tieBreak is true once both sides have reached one short of game; from then on a
            // two-point lead or reaching 30 wins the game.
            deuce = this.tieBreak;
        } catch (Exception exception) {
            ErrorLogger.log(exception, database, "badmin_adjust_score", activity);
            return;
        }

        try {
            if (deuce) {

                // Example: at deuce 23 to 21 wins by the lead, and 30 to 29 wins by the cap.
                if (Integer.parseInt(scorerScore) - Integer.parseInt(otherScore) > 1
                        || scorerScore.equals("30")) {

                    scoreView = (TextView) rootView.findViewWithTag("set_team" + scorerNum);
                    scoreView.setText(String.valueOf(Integer.parseInt(scorerSets) + 1));

                    // Sets are counted on the old text plus one, so the match ends as soon as the
                    // new count reaches setsToWin, e.g. 1 plus 1 with setsToWin 2.
                    if (Integer.parseInt(scorerSets) + 1 == setsToWin.intValue()) {
                        // Only types 0 and 1 set win flags and a message; other types end the
                        // match with an empty message.
                        switch (gameType2) {
                            case 0:
                                if (scorerNum.equals("1")) {
                                    stats[17] = "1"; stats[76] = "0";
                                    winMessage = stats[16] + " Wins Match!!";
                                } else {
                                    stats[17] = "0"; stats[76] = "1";
                                    winMessage = stats[75] + " Wins Match!!";
                                }
                                break;
                            case 1:
                                if (scorerNum.equals("1")) {
                                    stats[47] = "1"; stats[17] = "1";
                                    stats[76] = "0"; stats[105] = "0";
                                    winMessage = stats[16] + "/" + stats[46] + " Wins Match!!";
                                } else {
                                    stats[17] = "0"; stats[47] = "0";
                                    stats[76] = "1"; stats[105] = "1";
                                    winMessage = stats[75] + "/" + stats[104] + " Wins Match!!";
                                }
                                break;
                        }
                        String scoreLine;
                        // The score line always lists team 1 first, each side padded to two digits
                        // with a caret between, whichever team scored.
                        if (scorerNum.equals("1")) {
                            scoreLine = MatchDatabase.formatNumber(2, scorerScore) + "^" + MatchDatabase.formatNumber(2, otherScore);
                        } else {
                            scoreLine = MatchDatabase.formatNumber(2, otherScore) + "^" + MatchDatabase.formatNumber(2, scorerScore);
                        }
                        recordShortSetScore(scoreLine);
                        saveStats(true);
                        endGame(winMessage, true);
                        return;
                    }

                    // In deuce the game counter also rises for a won game that does not end the
                    // match; the non-deuce path only raises the set counter.
                    scoreView = (TextView) rootView.findViewWithTag("game_team" + scorerNum);
                    scoreView.setText(String.valueOf(Integer.parseInt(scorerGames) + 1));

                    String scoreLine;
                    if (scorerNum.equals("1")) {
                        scoreLine = MatchDatabase.formatNumber(2, scorerScore) + "^" + MatchDatabase.formatNumber(2, otherScore);
                    } else {
                        scoreLine = MatchDatabase.formatNumber(2, otherScore) + "^" + MatchDatabase.formatNumber(2, scorerScore);
                    }
                    recordShortSetScore(scoreLine);
                    // gameJustWon tells the caller to reset for the next game; the return stops
                    // the deuce check below from running on the finished score.
                    gameJustWon = true;
                    return;
                }

            } else {

                // Without deuce a side wins on reaching pointsToWinGame while the other is still below
                // one short; with pointsToWinGame 21, 21 to 19 wins, but 21 to 20 cannot occur since
                // 20-20 starts deuce first.
                if (Integer.parseInt(scorerScore) > Integer.parseInt(pointsToWinGame) - 1
                        && Integer.parseInt(otherScore) < Integer.parseInt(pointsToWinGame) - 1) {

                    scoreView = (TextView) rootView.findViewWithTag("set_team" + scorerNum);
                    scoreView.setText(String.valueOf(Integer.parseInt(scorerSets) + 1));

                    if (Integer.parseInt(scorerSets) + 1 == setsToWin.intValue()) {
                        switch (gameType2) {
                            case 0:
                                if (scorerNum.equals("1")) {
                                    stats[17] = "1"; stats[76] = "0";
                                    winMessage = stats[16] + " Wins Match!!";
                                } else {
                                    stats[17] = "0"; stats[76] = "1";
                                    winMessage = stats[75] + " Wins Match!!";
                                }
                                break;
                            case 1:
                                if (scorerNum.equals("1")) {
                                    stats[47] = "1"; stats[17] = "1";
                                    stats[76] = "0"; stats[105] = "0";
                                    winMessage = stats[16] + "/" + stats[46] + " Wins Match!!";
                                } else {
                                    stats[17] = "0"; stats[47] = "0";
                                    stats[76] = "1"; stats[105] = "1";
                                    winMessage = stats[75] + "/" + stats[104] + " Wins Match!!";
                                }
                                break;
                        }
                        String scoreLine;
                        if (scorerNum.equals("1")) {
                            scoreLine = MatchDatabase.formatNumber(2, scorerScore) + "^" + MatchDatabase.formatNumber(2, otherScore);
                        } else {
                            scoreLine = MatchDatabase.formatNumber(2, otherScore) + "^" + MatchDatabase.formatNumber(2, scorerScore);
                        }
                        recordShortSetScore(scoreLine);
                        saveStats(true);
                        endGame(winMessage, true);
                        return;
                    }

                    String scoreLine;
                    if (scorerNum.equals("1")) {
                        scoreLine = MatchDatabase.formatNumber(2, scorerScore) + "^" + MatchDatabase.formatNumber(2, otherScore);
                    } else {
                        scoreLine = MatchDatabase.formatNumber(2, otherScore) + "^" + MatchDatabase.formatNumber(2, scorerScore);
                    }
                    recordShortSetScore(scoreLine);
                    gameJustWon = true;
                    return;
                }

                // both sides one point short of game: play on to deuce
                String lastPoint = String.valueOf(Integer.parseInt(pointsToWinGame) - 1);
                if (scorerScore.equals(lastPoint) && otherScore.equals(lastPoint)) {
                    this.tieBreak = true;
                }
            }
        } catch (Exception exception) {
            ErrorLogger.log(exception, database, "badmin_adjust_score", activity);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        Uri source;

        switch (item.getItemId()) {

            case R.id.action_Delete:
                // Menu entries reuse the screen buttons' click handling so both paths behave the
                // same.
                onButtonClick(actionButton = (Button) rootView.findViewById(R.id.btn_reset));
                return true;

            case R.id.action_Open:
                openDialog(3, "Select Match");
                return true;

            case R.id.action_aus:
                try {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setType("*/*");
                    source = Uri.parse(resources.getString(R.string.lb_nzlausl));
                    intent.setData(source);

                    startActivity(new Intent(Intent.createChooser(intent, "Open webpage with:")));
                } catch (Exception e) {

                }
                break;

            case R.id.action_email:

                try {

                    String comments;
                    String matchNo;

                    // The first row holds comments and the match number split by "|"; a stored
                    // "null" text becomes empty.
                    ArrayList pList = database.query(16, "", " vwinplaycommentsmain ", 0);

                    if (!pList.isEmpty()) {
                        String[] parts = ((String) pList.get(0)).split("\\|");
                        comments = parts[0].replace("null", "");
                        matchNo = parts[1];
                    } else {
                        comments = "";
                        matchNo = "";
                    }
                    // An empty match number means there is nothing to export, so no dialog is
                    // shown.
                    if (matchNo.equals("")) {
                        showLastOp("No Game to Export!");
                        return true;
                    }

                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);

                    dialog.setTitle("Comments/Export:");

                    View dialogLayout = activity.getLayoutInflater().inflate(R.layout.comments, null);

                    ((TextView) dialogLayout.findViewById(R.id.txt_problem)).setText(comments);
                    ((TextView) dialogLayout.findViewById(R.id.matchno)).setText(matchNo);

                    dialog.setView(dialogLayout)
                            .setPositiveButton("ok", new MatchDialogClickListener(this, dialogLayout, 0))
                            .setNegativeButton("Cancel", new MatchDialogClickListener(this, dialogLayout, 1));
                    dialog.create();
                    dialog.show();
                    return true;

                } catch (Exception e) {

                }
                break;

            case R.id.action_endmatch:
                onButtonClick(actionButton = (Button) rootView.findViewById(R.id.btn_endmatch));
                return true;

            case R.id.action_help:
                showHelp(resources.getString(R.string.lb_instructions));
                return true;

            case R.id.action_pri:
                try {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setType("*/*");
                    source = Uri.parse(resources.getString(R.string.lb_link_pri));
                    intent.setData(source);

                    startActivity(new Intent(Intent.createChooser(intent, "Open webpage with:")));
                    return true;
                } catch (Exception e) {

                }
                break;

            case R.id.action_score:
                onButtonClick(actionButton = (Button) rootView.findViewById(R.id.btn_changescore));
                return true;

            case R.id.action_viewer:
                onButtonClick(actionButton = (Button) rootView.findViewById(R.id.btn_openstats_1));
                return true;

            case R.id.action_web:
                try {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setType("*/*");
                    source = Uri.parse(resources.getString(R.string.lb_sud_site));
                    intent.setData(source);

                    startActivity(new Intent(Intent.createChooser(intent, "Open webpage with:")));
                    return true;
                } catch (Exception e) {

                }
                break;

            default:
                return false;
        }

        // Link and export cases whose launch threw still end here and report the item as handled.
        return true;
    }

    public TextView textView;
    public String currentValue;
    public int gameIndex;
    public int setCount;
    public String lastScore;

    public final void recordPicklePoint(int winner, String scoringTeam, String locker, String events, final int statsCategory_gametype) {
        try {
            // gameType2 0 counts only modes 1 and 3, while 1 counts all four modes; any other
            // value skips these counters.
            switch (this.gameType2) {
                case 0:
                    // Mode 3 and mode 4 split on statsCategory_gametype == 2, while modes 1 and 2
                    // split on == 1, so the same category value lands in opposite sub-counters
                    // depending on mode.
                    if (serverState == 3) {
                        stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                        if (statsCategory_gametype == 2) {
                            stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                            stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                        } else {
                            stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                            stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                        }
                    }
                    if (serverState == 1) {
                        stats[12] = String.valueOf(Integer.parseInt(stats[12]) + 1);
                        if (statsCategory_gametype == 1) {
                            stats[211] = String.valueOf(Integer.parseInt(stats[211]) + 1);
                            stats[239] = String.valueOf(Integer.parseInt(stats[239]) + 1);
                        } else {
                            stats[213] = String.valueOf(Integer.parseInt(stats[213]) + 1);
                            stats[241] = String.valueOf(Integer.parseInt(stats[241]) + 1);
                        }
                    }
                    break;
                case 1:
                    switch (serverState) {
                        case 1:
                            stats[12] = String.valueOf(Integer.parseInt(stats[12]) + 1);
                            if (statsCategory_gametype == 1) {
                                stats[211] = String.valueOf(Integer.parseInt(stats[211]) + 1);
                                stats[239] = String.valueOf(Integer.parseInt(stats[239]) + 1);
                            } else {
                                stats[213] = String.valueOf(Integer.parseInt(stats[213]) + 1);
                                stats[241] = String.valueOf(Integer.parseInt(stats[241]) + 1);
                            }
                            break;
                        case 2:
                            stats[42] = String.valueOf(Integer.parseInt(stats[42]) + 1);
                            if (statsCategory_gametype == 1) {
                                stats[219] = String.valueOf(Integer.parseInt(stats[219]) + 1);
                                stats[231] = String.valueOf(Integer.parseInt(stats[231]) + 1);
                            } else {
                                stats[221] = String.valueOf(Integer.parseInt(stats[221]) + 1);
                                stats[233] = String.valueOf(Integer.parseInt(stats[233]) + 1);
                            }
                            break;
                        case 3:
                            stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                            if (statsCategory_gametype == 2) {
                                stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                                stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                            } else {
                                stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                                stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                            }
                            break;
                        case 4:
                            stats[102] = String.valueOf(Integer.parseInt(stats[102]) + 1);
                            if (statsCategory_gametype == 2) {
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
            // A point only lands on the scoreboard when statusText2 is "0" or the locker side is
            // serving; the per-mode stat counters above are bumped either way, so a rejected point
            // still counts toward those totals.
            Boolean isServingSide = statusText2.equals("0") || isServingSide(locker);

            // Looked up before the serve check so the save step below can read it even when the
            // point was not scored; if no view carries the locker tag, scoreView is null and the
            // save step throws.
            this.scoreView = rootView.findViewWithTag(locker);
            //Score will be updated only if there is a valid serve.
              if (isServingSide) {
                      // Marks the point as scored through a valid serve; 99 is set on every
                      // accepted point, not only at set end.
                      finalSetId = 99;
                      switch (events) {
                          case "ace":
                              // Aces and double faults bump the same per-mode counter, so these
                              // slots count serve-decided points rather than aces alone; a
                              // serverState outside 1 to 4 records nothing here.
                              switch (serverState) {
                                  case 1:
                                      stats[202] = String.valueOf(Integer.parseInt(stats[202]) + 1);
                                      break;
                                  case 2:
                                      stats[203] = String.valueOf(Integer.parseInt(stats[203]) + 1);
                                      break;
                                  case 4:
                                      stats[205] = String.valueOf(Integer.parseInt(stats[205]) + 1);
                                      break;
                                  case 3:
                                      stats[204] = String.valueOf(Integer.parseInt(stats[204]) + 1);
                                      break;
                              }
                              break;
                          case "doublefault":
                              switch (serverState) {
                                  case 1:
                                      stats[202] = String.valueOf(Integer.parseInt(stats[202]) + 1);
                                      break;
                                  case 2:
                                      stats[203] = String.valueOf(Integer.parseInt(stats[203]) + 1);
                                      break;
                                  case 4:
                                      stats[205] = String.valueOf(Integer.parseInt(stats[205]) + 1);
                                      break;
                                  case 3:
                                      stats[204] = String.valueOf(Integer.parseInt(stats[204]) + 1);
                                      break;
                              }
                              break;
                          default:
                              // Any event other than "ace" or "doublefault" credits the stat slot
                              // whose index is passed as winner; winner must be a valid index into
                              // stats and that slot must hold an integer string, or parseInt
                              // throws and the whole point is abandoned into the catch below.
                              stats[winner] = String.valueOf(Integer.parseInt(stats[winner]) + 1);
                              break;
                      }
                      // Both branches do the same thing, so the tie-break flag does not change how
                      // a point is added.
                      if (tieBreak) {
                          // The score view text must parse as an integer; a blank or non-numeric
                          // tag view throws and skips the save and reset steps below.
                          scoreView.setText(String.valueOf(Integer.parseInt(scoreView.getText().toString()) + 1));
                          adjustPickleScore(scoringTeam, locker);
                      } else {
                          scoreView.setText(String.valueOf(Integer.parseInt(scoreView.getText().toString()) + 1));
                          adjustPickleScore(scoringTeam, locker);
                      }
                  }
            if (matchActive) {
                // The serve is adjusted from the score just written, so this must stay after the
                // increment above.
                adjustServeAfterPoint(locker, String.valueOf(Integer.valueOf(scoreView.getText().toString())));
                saveStats(false);
                // Stats are cleared only after they have been saved, then lastScore keeps slot 120
                // from the cleared array.
                if (gameJustWon) {
                    clearStats();
                    lastScore = stats[120];
                }
                // Reset regardless of whether a clear happened, so a pending clear lasts for one
                // saved point at most.
                gameJustWon = false;
            }

            // Runs for every point, scored or not, as long as nothing above threw.
            resetScores();
        } catch (Exception e) {
            // Any failure in this method, including a bad stat string or missing view, is logged
            // and swallowed; stats incremented before the failure stay incremented.
            ErrorLogger.log(e, database, "Scoring_pickle", activity);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which is ignored so pausing twice does no harm.
            if (receiver != null) activity.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignore) {}
    }

    /**
     * Builds a plain-text summary from the export view, one pipe-separated row per player ordered
     * by autoid; with no rows it returns "No Existing Match Data!".
     */
    public final String buildMatchReport()
    {
        Integer count = 22;
        StringBuilder Builder = new StringBuilder();
        Builder.append("No Existing Match Data!");
        ArrayList<String> players = new ArrayList<String>();
        String gameType = null;
        // Row 0 is the match and first player; later rows hold the other players, so the report
        // assumes at least two rows for singles and three for doubles.
        ArrayList<String> sResult = this.database.query(16, " order by autoid asc ", " vwtblinplayexport ", 0);
        if (!sResult.isEmpty())
        {
            String[] sData = sResult.get(0).split("\\|");
            Builder = new StringBuilder(ErrorLogger.formatTitle("Match Date : ",
                    sData[23],"\r\n"));
            Builder.append("Match Type : "+this.sportName()+"\r\nMatch Duration : ");
            String sData23 = sData[28];
            Builder.append(MatchDatabase.formatDuration(sData23));
            Builder.append("\r\nMatch Best of Sets : "+sData[41]+"\r\nPlayers : ");
            String str = sData[25];
            // sData[5] of "0" means singles here: the opponent row is row 1, while doubles reads
            // row 2 and names partners from fields 6 and 47.
            if(sData[5].equals("0"))
            {
                Builder.append("Team 1 :"+sData[49]+" Vs Team 2 : "+sData[48]+"\r\n");
                String[] sData1 = sResult.get(1).split("\\|");
                gameType = sData1[25];
            } else
            {
                Builder.append("Team 1 :"+sData[49]+"/"+sData[6]+" Vs Team 2 : "+sData[48]+ "/"+ sData[47]+"\r\n");
                String[] sData1 = sResult.get(2).split("\\|");
                gameType = sData1[25];
            }
            ArrayList<String> sets = MatchDatabase.getSetScores(sData[7]);
            // A result field of "-99" marks a match still in progress, so the current points are
            // shown instead of a winner.
            if (sData[8].equals("-99"))
            {
                // Switches on the field, not the local gameType read from the opponent row; a null
                // field would throw here.
                String score = this.gameType;
                switch (score)
                {
                    case "badminfree":
                    case "badminpro":
                    case "picklepro":
                    case "picklefree":
                    case "tbltennisfree":
                    case "tbltennispro":
                    case "squashpro":
                    case "squashfree":
                        ErrorLogger.appendHeader(this.database,
                                "Progress Score Sets Team1:",
                                count,
                                Builder);
                        Builder.append(sets.get(0)+" Points: "+sData[27]+"\r\n");
                        MatchDatabase.padLabel(count, "Progress Score Sets Team1:");
                        ErrorLogger.appendHeader(this.database, "Progress Score Sets Team2:", count, Builder);
                        Builder.append(sets.get(1)+" Points: "+ sData[50]+"\r\n");
                        MatchDatabase.padLabel(count,  "Progress Score Sets Team2:");
                        break;
                    case "tennispro":
                    case "tennisfree":
                        ErrorLogger.appendHeader(this.database, "Progress Score Sets Team1:", count, Builder);
                        // Only tennis adds games: the first player's games come from field 25 of
                        // row 0 and the opponent's from field 25 of the opponent row.
                        Builder.append(sets.get(0)+" Games: "+str+" Points: "+sData[27]+ "\r\n");
                        MatchDatabase.padLabel(count, "Progress Score Sets Team1:");
                        ErrorLogger.appendHeader(this.database, "Progress Score Sets Team2:", count, Builder);
                        String gType = gameType;
                        Builder.append(sets.get(1)+" Games: "+gType+" Points: "+sData[50]+ "\r\n");
                        MatchDatabase.padLabel(count, "Progress Score Sets Team2:");
                        break;
                    default:
                        break;
                }
            } else
            {
                ErrorLogger.appendHeader(this.database, "Final Score Sets Team1 :", count, Builder);
                Builder.append(sets.get(0)+"\r\n");
                StringBuilder temp = new StringBuilder();
                // temp is filled but never appended to the report.
                ErrorLogger.appendHeader(this.database, "Final Score Sets Team1 : ", count, temp);
                String sData5=sets.get(0);
                temp.append(sData5+"\r\n");
                ErrorLogger.appendHeader(this.database, "Final Score Sets Team2 :", count, Builder);
                Builder.append(sets.get(1)+"\r\n");
                MatchDatabase.padLabel(count, "Final Score Sets Team1 : ");
                // A result of "1" means team 1 won; any other value besides "-99" names team 2.
                if (sData[8].equals("1"))
                {
                    if(sData[5].equals("0"))
                    {
                        ErrorLogger.appendHeader(this.database, "Winning Player :", count, Builder);
                        Builder.append(sData[49]+"\r\n");
                        MatchDatabase.padLabel(count, "Winning Player : ");
                    } else
                    {
                        ErrorLogger.appendHeader(this.database, "Winning Team : ", count, Builder);
                        Builder.append(sData[49]+"/"+sData[6]+"\r\n");
                        MatchDatabase.padLabel(count, "Winning Team : ");
                    }
                } else if(sData[5].equals("0"))
                {
                    ErrorLogger.appendHeader(this.database, "Winning Player : ", count, Builder);
                    Builder.append(sData[48]+ "\r\n");
                    MatchDatabase.padLabel(count, "Winning Player : ");
                } else
                {
                    ErrorLogger.appendHeader(this.database,  "Winning Team : ", count, Builder);
                    Builder.append(sData[48]+"/"+ sData[47]+"\r\n");
                    MatchDatabase.padLabel(count, "Winning Team : ");
                }
            }
            String sData31 = sData[31];
            Builder.append("Comments : "+sData31
                    + "\r\nStats - \r\n");
            // Each row adds a stats block; rows beyond the fourth get the stat lines without a
            // player heading and with an empty players list.
            for(int i =0;i<sResult.size();i++) {
                String[] sDatalist = sResult.get(i).split("\\|");
                players.clear();
                if (sDatalist.length > 0) {
                    switch (i) {
                        case 0:
                            Builder.append("Player :" + sDatalist[49] + "\r\n");
                            players = getPlayerStats(1);
                            break;
                        case 1:
                            // In singles row 1 is the opponent, so it takes player slot 3; in
                            // doubles it is the partner, slot 2.
                            if(sDatalist[5].equals("0")) {
                                Builder.append("Player :" + sDatalist[48] + "\r\n");
                                players = getPlayerStats(3);
                            } else {
                                Builder.append("Player :" + sDatalist[6] + "\r\n");
                                players = getPlayerStats(2);
                            }
                            break;
                        case 2:
                            Builder.append("Player :" + sDatalist[48] + "\r\n");
                            players = getPlayerStats(3);
                            break;
                        case 3:
                            Builder.append("Player :" + sDatalist[47] + "\r\n");
                            players = getPlayerStats(4);
                            break;
                    }
                    ErrorLogger.appendHeader(this.database, "Total 1st Serves : ", count, Builder);
                    Builder.append(sDatalist[45]+"\r\n");
                    ErrorLogger.appendHeader(this.database, "Aces Against :", count, Builder);
                    Builder.append(sDatalist[18]+"\r\n");
                    ErrorLogger.appendHeader(this.database, "Aces : ", count, Builder);
                    Builder.append(sDatalist[9]+"\r\n");
                    // Second-serve figures are only reported for tennis
                    switch (this.gameType)
                    {
                        case "tennispro":
                        case "tennisfree":
                            ErrorLogger.appendHeader(this.database, "Ace 2nd Serve : ", count, Builder);
                            Builder.append(sDatalist[43]+"\r\n");
                            ErrorLogger.appendHeader(this.database, "Total 2nd Serves : ", count, Builder);
                            Builder.append(sDatalist[46]+"\r\n");
                            break;
                        default:
                            break;
                    }
                    ErrorLogger.appendHeader(this.database, "Faults : ", count, Builder);
                    Builder.append(ErrorLogger.formatStat(Builder, sDatalist[12], "(", players, 12)+")\r\n");
                    switch (this.gameType)
                    {
                        case "badminpro":
                        case "badminfree":
                            ErrorLogger.appendHeader(this.database, "Winners FH Volley : ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[32], "(", players, 3)+")\r\n");
                            ErrorLogger.appendHeader(this.database, "Winners BH Volley : ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[33], "(", players, 4)+")\r\n");
                            break;
                        case "picklepro":
                        case "picklefree":
                            ErrorLogger.appendHeader(this.database, "Let Serves: ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[52], "(", players, 5)+")\r\n");
                            ErrorLogger.appendHeader(this.database, "Winners FH Volley : ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[32], "(", players, 3)+")\r\n");
                            ErrorLogger.appendHeader(this.database, "Winners BH Volley : ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[33], "(", players, 4)+")\r\n");
                            break;
                        case "tennispro":
                        case "tennisfree":
                            ErrorLogger.appendHeader(this.database, "Double Faults : ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[13], "(", players, 13)+")\r\n");
                            // Break points default to zeros when field 55 has no "~"; the stored
                            // order is total, won, saved, and they are printed won, saved, total.
                            String sBP = "0.0~0.0~0.0";
                            String sData55 = sDatalist[55];
                            if (sData55.contains("~")) {
                                sBP = sDatalist[55];
                            }
                            String[] st = sBP.split("~");
                            if (st.length > 2) {
                                ErrorLogger.appendHeader(this.database, "Break Points Won:", count, Builder);
                                Builder.append(st[1]+"\r\n");
                                ErrorLogger.appendHeader(this.database, "Break Points Saved:", count, Builder);
                                Builder.append(st[2]+ "\r\n");
                                ErrorLogger.appendHeader(this.database, "Total Break Points:", count, Builder);
                                Builder.append(st[0]+"\r\n");
                            }
                            ErrorLogger.appendHeader(this.database, "Errors FH volley: ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[52], "(", players, 1)+")\r\n");
                            ErrorLogger.appendHeader(this.database, "Errors BH volley: ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[53], "(", players, 2)+")\r\n");
                            ErrorLogger.appendHeader(this.database, "Winners FH Volley : ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[32], "(", players, 3)+")\r\n");
                            ErrorLogger.appendHeader(this.database, "Winners BH Volley : ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[33], "(", players, 4)+")\r\n");
                            break;
                        case "tbltennisfree":
                        case "tbltennispro":
                            ErrorLogger.appendHeader(this.database, "Let Serves: ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[52], "(", players, 5)+")\r\n");
                            break;
                        case "squashpro":
                        case "squashfree":
                            ErrorLogger.appendHeader(this.database, "Let Wins: ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[52], "(", players, 5)+")\r\n");
                            ErrorLogger.appendHeader(this.database, "Winners FH Volley : ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[32], "(", players, 3)+")\r\n");
                            ErrorLogger.appendHeader(this.database, "Winners BH Volley : ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[33], "(", players, 4)+")\r\n");
                            break;
                        default:
                            break;
                    }
                    ErrorLogger.appendHeader(this.database, "Winners FH : ", count, Builder);
                    Builder.append(ErrorLogger.formatStat(Builder, sDatalist[14], "(", players, 6)+")\r\n");
                    ErrorLogger.appendHeader(this.database, "Winners BH : ", count, Builder);
                    Builder.append(ErrorLogger.formatStat(Builder, sDatalist[15], "(", players, 7)+")\r\n");
                    ErrorLogger.appendHeader(this.database, "UnForced Error FH :", count, Builder);
                    Builder.append(ErrorLogger.formatStat(Builder, sDatalist[10], "(", players, 8)+")\r\n");
                    ErrorLogger.appendHeader(this.database, "UnForced Error BH :", count, Builder);
                    Builder.append(ErrorLogger.formatStat(Builder, sDatalist[11], "(", players, 9)+")\r\n");
                    ErrorLogger.appendHeader(this.database, "Error FH :", count, Builder);
                    Builder.append(ErrorLogger.formatStat(Builder, sDatalist[34], "(", players, 10)+")\r\n");
                    ErrorLogger.appendHeader(this.database, "Error BH :", count, Builder);
                    Builder.append(ErrorLogger.formatStat(Builder, sDatalist[35], "(", players, 11)+")\r\n");
                }
                Builder.append("\r\n");
            }
        }
        return Builder.toString();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads the match on every resume; a failure is logged so the screen still opens.
        try { refreshMatch(); } catch (Exception e) { ErrorLogger.log(e, database, "OnResume_issue", activity); }
    }

    public final void saveServeSettings(int firstServer, int secondServer, int gameValue) {
        // Reuses the shared ContentValues, so each setting clears it first to avoid carrying the
        // previous key into the next update.
        ContentValues values = this.values;
        try {
            String[] args = new String[1];
            values.clear();
            args[0] = "ai_p_ser_1";
            values.put("valuetxt", Integer.valueOf(firstServer));
            database.update("tbl_settings", values, "settingname = ? ", args);
            values.clear();
            args[0] = "bi_p_ser_2";
            values.put("valuetxt", Integer.valueOf(secondServer));
            database.update("tbl_settings", values, "settingname = ? ", args);
            values.clear();
            args[0] = "i_f_n_g";
            values.put("valuetxt", Integer.valueOf(gameValue));
            database.update("tbl_settings", values, "settingname = ? ", args);
        } catch (Exception ignore) {}
    }

    /**
     * Sets all eight score views to "0" for both teams, including sets, games and points.
     */
    public final void resetScoreboard() {
        MatchDatabase.setFieldValue("set_team1", "0", rootView);
        MatchDatabase.setFieldValue("game_team1", "0", rootView);
        MatchDatabase.setFieldValue("score_team1", "0", rootView);
        MatchDatabase.setFieldValue("score_complete", "0", rootView);
        MatchDatabase.setFieldValue("set_team2", "0", rootView);
        MatchDatabase.setFieldValue("game_team2", "0", rootView);
        MatchDatabase.setFieldValue( "score_team2", "0", rootView);
        MatchDatabase.setFieldValue("score_complete1", "0", rootView);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
  
    public ArrayList history;
    public String tableName;
    public int leftSide;
    public String pointsFromDB;

        /**
         * Returns the screen to a fresh, unsaved match. Any failure is logged under "Resettings",
         * and the steps already done stay in effect.
         */
        public final void resetMatch() {
            try {
                database.setFieldValue("game_date", "", rootView);
                database.setFieldValue("match_time", "", rootView);

                resetScoreboard();

                // Reset counters
                rallyCount = 99;
                ballCount = 99;
                finalSetId = 0;
                tieBreak = false;
                isPaused = false;
                matchActive = false;

                showLastOp(" Start match,Press Play!");

                // History is cleared before the stats reset so no earlier rally is kept.
                history.clear();
                resetStats();

                // Reset buttons
                serveButton = (Button) rootView.findViewById(R.id.btn_start);
                serveButton.setBackgroundResource(R.drawable.box_rect2);
                serveButton.setText("Play");

                scoreView = (TextView) rootView.findViewById(R.id.match_time);
                scoreView.setText("");

                // This runs with isPaused just set to false, so the layout always matches an
                // unsaved match.
                resizeLayouts(isPaused);
            } catch (Exception ex) {
                ErrorLogger.log(ex, database, "Resettings", activity);
            }
        }


    public final void refreshMatch() {
        String[] str;
        try {
            ArrayList<String> letters = database.getSettingValues("ops_letters");
            if (letters.size() > 0) {
                imageMode = letters.get(0);
            }

            // Rows come back ordered by autoid, one string per row with fields joined by '|'. An
            // empty result means nothing is in play, so only settings, layout and buttons are
            // refreshed and the stats are left as they were.
            ArrayList<String> resultSet0 = database.query(16," order by autoid "," vwtblinplaymatchesall ",0);
            if(resultSet0.isEmpty()){

                loadSettings();
                resizeLayouts(false);
                refreshButtons();
               return;
            }

            // Every stat is set to "0" before copying, so values that no row supplies cannot carry
            // over from an earlier match.
            for(int k =0;k<stats.length;k++){

               stats[k] = "0";
            }

            resetScoreboard();

                // First row: team 1
                str = resultSet0.get(0).split("\\|");

                stats[19] = str[1];
                stats[26] = str[18];

                stats[2] = str[9];
                stats[8] = str[10];
                stats[9] = str[11];
                stats[20] = str[12];
                stats[21] = str[13];
                stats[11] = str[14];
                stats[10] = str[15];
                stats[3] = str[16];
                stats[3] = str[17];
                stats[3] = str[19];

                stats[4] = str[32];
                stats[5] = str[33];

                stats[120] = str[42];
                lastScore = stats[120];
                stats[25] = str[43];
                stats[22] = str[44];
                stats[12] = str[45];
                stats[13] = str[46];

                stats[6] = str[34];
                stats[7] = str[35];
                stats[17] = str[8];
                stats[18] = str[7];
                stats[121] = str[7];

            database.showSetScores(rootView, str[7]);

            stats[136] = str[28];
                // Integer.valueOf throws on non-numeric text, which ends the restore through the
                // catch below.
                serverState = Integer.valueOf(str[21]);
                playerReceiving = Integer.valueOf(str[22]);

                //detect tiebreak
                if(str[51].equals ("1")){
                tieBreak = true;
                }else{
                tieBreak = false;
            }
                bestOfSets = str[41];


                stats[28] = str[54];
                statusText2 = str[54];
                stats[29] = str[67];
                pointsToWinGame = str[67];

                String str_type = str[68];

                // String.split never yields null elements, so this check always passes. A value
                // shorter than two characters falls back to "picklefree".
                if (str_type != null) {
                    if(str_type.length()<2){
                        gameType = "picklefree".toLowerCase();

                    }else{
                    gameType = str[68];}

                }

                // Field 55 holds '~'-separated times. With fewer than three parts, the three
                // target stats keep the "0" set above.
                String[]  strTime = str[55].split("\\~");
                if(strTime.length>2) {

                    stats[57] = strTime[0];
                    stats[58] = strTime[1];
                    stats[154] = strTime[2];

                }
                String setTeam1 = str[24];
                String gameTeam1 = str[25];
                String team1 = str[27];
                String team2 =str[50];

                stats[128] = str[36];
                stats[129] = str[37];
                stats[130] = str[38];
                stats[131] = str[39];
                stats[132] = str[40];


                scoreView = (TextView)  rootView.findViewById(R.id.game_date);
                scoreView.setText(str[23]);
                stats[133] = str[20];
                stats[134] = str[5];

                scoreView = (TextView)  rootView.findViewById(R.id.txt_comments);
                scoreView.setText(str[31]);
                stats[46] = str[6];
                stats[104] = str[47];
                stats[75] = str[48];
                stats[16] = str[49];
                stats[150] = str[52];

                // An empty field or the literal text "null" is stored as "0", so later numeric use
                // sees a number.
                if(str[53].equals ("")||str[53].equals("null")) {
                    stats[146] = "0";
                }else{
                    stats[146] = str[53];
                }

                // Non-numeric text here throws, and the restore ends through the catch.
                gameType2 =  (Integer.parseInt(str[5]));

                resizeLayouts(false);

                // Team 2 row depends on the match format
                switch (gameType2) {
                    case 0:
                        str = resultSet0.get(1).split("\\|");
                        break;
                    case 1:
                        str = resultSet0.get(2).split("\\|");
                        break;
                }

                stats[78] = str[1];
                stats[85] = str[18];
                stats[61] = str[9];

                stats[67] = str[10];
                stats[68] = str[11];

                stats[79] = str[12];
                stats[80] = str[13];

                stats[70] = str[14];
                stats[69] = str[15];
                stats[3] = str[16];
                stats[62] = str[17];
                stats[3] = str[19];

                stats[63] = str[32];
                stats[64] = str[33];
                stats[84] = str[43];
                stats[81] = str[44];
                stats[71] = str[45];
                stats[72] = str[46];
                stats[65] = str[34];
                stats[66] = str[35];
                stats[76] = str[8];
                stats[77] = str[7];

                stats[152] = str[52];

                if(str[53].equals ("")||str[53].equals("null")) {
                    stats[148] = "0";
                }else{
                    stats[148] = str[53];
                }


                String[]  strTime2 = str[55].split("\\~");
                if(strTime2.length>2) {
                    stats[82] = strTime2[0];
                    stats[83] = strTime2[1];
                    stats[156] = strTime2[2];

                }

                String setTeam2 = str[24];
                String gameTeam2 = str[25];

            // This branch needs at least four rows; fewer throw out of bounds and are caught
            // below.
            if(gameType2 == 1) {
                String[] partner = resultSet0.get(1).split("\\|");
                    stats[49] = partner[1];
                    stats[56] = partner[18];
                    stats[32] = partner[9];

                    stats[38] = partner[10];
                    stats[39] = partner[11];

                    stats[50] = partner[12];
                    stats[51] = partner[13];

                    stats[41] = partner[14];
                    stats[40] = partner[15];
                    stats[33] = partner[17];
                    stats[3] = partner[19];

                    stats[34] = partner[32];
                    stats[35] = partner[33];

                    stats[55] = partner[43];
                    stats[52] = partner[44];
                    stats[42] = partner[45];
                    stats[43] = partner[46];
                    stats[36] = partner[34];
                    stats[37] = partner[35];
                    stats[47] = partner[8];
                    stats[48] = partner[7];

                    stats[151] = partner[52];

                    if(partner[53].equals ("")||partner[53].equals("null")) {
                        stats[147] = "0";
                    }else{
                        stats[147] = partner[53];
                    }

                    String[]  strTime3 = partner[55].split("\\~");
                    if(strTime3.length>2) {
                        stats[73] = strTime3[0];
                        stats[74] = strTime3[1];
                        stats[155] = strTime3[2];


                    }


                // str is reassigned to row 3 here, so the reads of str[69] to str[73] further down
                // use the last team-2 row in doubles and row 1 in singles.
                str = resultSet0.get(3).split("\\|");
                    stats[107] = str[1];
                    stats[115] = str[18];
                    stats[91] = str[9];
                    stats[97] = str[10];
                    stats[98] = str[11];
                    stats[109] = str[12];
                    stats[110] = str[13];
                    stats[100] = str[14];
                    stats[99] = str[15];
                    stats[3] = str[16];
                    stats[92] = str[17];
                    stats[3] = str[19];

                    stats[93] = str[32];
                    stats[94] = str[33];
                    stats[114] = str[43];
                    stats[111] = str[44];
                    stats[102] = str[45];
                    stats[101] = str[46];
                    stats[95] = str[34];
                    stats[96] = str[35];
                    stats[105] = str[8];
                    stats[106] = str[7];

                    stats[153] = str[52];
                    if(str[53].equals ("")||str[53].equals("null")) {
                        stats[149] = "0";
                    }else{
                        stats[149] = str[53];
                    }

                    String[]  strTime4 = str[55].split("\\~");
                    if(strTime4.length>2) {
                        stats[86] = strTime4[0];
                        stats[87] = strTime4[1];
                        stats[157] = strTime4[2];
                    }

            }


                // The set and game texts were captured before str was reassigned, so each team's
                // values come from its own row.
                scoreView =(TextView) rootView.findViewWithTag("score_team1");
                scoreView.setText(team1);
                scoreView =(TextView) rootView.findViewWithTag("set_team1");
                scoreView.setText(setTeam1);
                scoreView =(TextView) rootView.findViewWithTag("game_team1");
                scoreView.setText(gameTeam1);
                scoreView =(TextView) rootView.findViewWithTag("set_team2");
                scoreView.setText(setTeam2);
                scoreView =(TextView) rootView.findViewWithTag("game_team2");
                scoreView.setText(gameTeam2);
                scoreView =(TextView) rootView.findViewWithTag("score_team2");
                scoreView.setText(team2);

                refreshButtons();

            // Only the text "-99" in stats[17] (row 0, field 8) marks the match as in play; any
            // other value shows it as completed with the Play button.
            boolean match = stats[17].equals ("-99");
            if (match) {

                matchActive = true;


                    updateMatchTimer();

                        // Sports not listed here get no server or marker display.
                        switch (gameType){
                            case "tennisfree":
                                showsetservice();
                                break;
                            case "tennispro":
                                showsetservice();
                                break;
                            case "picklefree":
                                showScoreMarkers("rights");
                                break;
                            case "picklepro":
                                showScoreMarkers("rights");
                                break;
                            case "squashfree":
                                showSquashServer();
                                break;
                            case "squashpro":
                                showSquashServer();
                                break;
                            case "badminfree":
                            case "badminpro": {
                                String setLefts = "rights";
                                // For badminton, the serving side follows the parity of the
                                // serving team's score. serverState 1 or 2 reads team 1, and 3 or 4
                                // reads team 2. An odd score gives "lefts"; for example, a score
                                // of 7 gives "lefts" and 8 gives "rights". A score of "0" skips
                                // the parse, and non-numeric text throws.
                                if(serverState == 1 || serverState == 2){
                                    //1 and 2 means team 1
                                    if(!team1.equals ("0") && Integer.parseInt(team1) % 2 != 0){
                                        setLefts = "lefts";
                                    }
                                }else if(serverState == 3 || serverState == 4){
                                    //3 and 4 means team 2
                                    if(!team2.equals ("0") && Integer.parseInt(team2) % 2 != 0){
                                        setLefts = "lefts";
                                    }
                                }
                                showMarkers(setLefts);
                                break;
                            }
                            case "tbltennisfree":
                                showTableTennisServer();
                                break;
                            case "tbltennispro":
                                showTableTennisServer();
                                break;

                        }

                        // This runs after the markers are shown, so stats 138 to 145 capture what
                        // is on screen.
                        saveScore();

                serveButton =(Button) rootView.findViewById(R.id.btn_start);
                serveButton.setBackgroundResource(R.drawable.pause2);
                serveButton.setText("");

                    messageBuilder.setLength(0);
                    messageBuilder.append("Current Match ");
                    messageBuilder.append(sportName());
                    showLastOp(messageBuilder.toString());
                }else{
                    serveButton =(Button) rootView.findViewById(R.id.btn_start);
                    serveButton.setBackgroundResource(R.drawable.box_rect2);
                    serveButton.setText("Play");

                    matchActive = false;

                    messageBuilder.setLength(0);
                    messageBuilder.append("Match ");
                    messageBuilder.append(sportName());
                    messageBuilder.append(" Completed.");
                    showLastOp(messageBuilder.toString());
                }


                // pendingData is emptied whether or not the match is in play.
                for (int i = 0; i < pendingData.length; i++) {

                    pendingData[i] = "";
                }
                            scoreView =(TextView) rootView.findViewById(R.id.lb_pl_1);
                            scoreView.setText(stats[16]);
                            scoreView =(TextView) rootView.findViewById(R.id.lb_pl_2);
                            scoreView.setText(stats[46]);
                            scoreView =(TextView) rootView.findViewById(R.id.lb_pl_3);
                            scoreView.setText(stats[75]);
                            scoreView =(TextView) rootView.findViewById(R.id.lb_pl_4);
                            scoreView.setText(stats[104]);


                            if(matchActive) {
                                // The last column holding a '^'-separated list restores the stats
                                int matchD = -99;
                                if(str[69].contains("^")){matchD = 69;}
                                if(str[70].contains("^")){matchD = 70;}
                                if(str[71].contains("^")){matchD = 71;}
                                if(str[72].contains("^")){matchD = 72;}
                                if(str[73].contains("^")){matchD = 73;}

                                if(matchD > 0) {
                                    int ix = 0;

                                    String s = str[matchD];
                                    String[] stats2 = s.split("\\^");
                                    // The copy fills 51 values into 159 to 209, then 16 into 226
                                    // to 241. The list therefore needs at least 67 '^'-separated
                                    // parts, or the copy throws partway through.
                                    for (int ib = 159; ib < 210; ib++) {

                                        stats[ib] = stats2[ix];
                                        ix++;
                                    }
                                    for (int ib = 226; ib < 242; ib++) {

                                        stats[ib] = stats2[ix];
                                        ix++;
                                    }
                                }

                                // The raw columns are kept as well, whether or not one of them was
                                // expanded.
                                stats[242] = str[69];
                                stats[243] = str[70];
                                stats[244] = str[71];
                                stats[245] = str[72];
                                stats[246] = str[73];

                                // The counters come from settings. An empty list or non-numeric
                                // value throws, and the counters set to 99 by resetMatch stay as
                                // they were.
                                ArrayList<String> service21 = database.getSettingValues("ai_p_ser_1");

                                rallyCount = Integer.parseInt(service21.get(0));

                                service21.clear();
                                ArrayList<String> service3 = database.getSettingValues("bi_p_ser_2");

                                ballCount = Integer.parseInt(service3.get(0));
                                service3.clear();

                                service3 = database.getSettingValues("i_f_n_g");

                                finalSetId = Integer.parseInt(service3.get(0));

                                service3.clear();

                            }




            } catch (Exception ex) {
            ErrorLogger.log(ex, database, "OnResume_issue", activity);
        }
    }


        /**
         * Returns the same 14 entries for player 1 to 4, each case reading the matching slot of
         * each group. For example, the second entry is 182 for player 1 and 185 for player 4. Any
         * other argument returns an empty list.
         */
        public final ArrayList getPlayerStats(int i) {
            ArrayList arrayList = new ArrayList();

            switch (i) {
                case 1:
                    arrayList.add(stats[12]);
                    arrayList.add(stats[182]);
                    arrayList.add(stats[178]);
                    arrayList.add(stats[190]);
                    arrayList.add(stats[186]);
                    arrayList.add(stats[182]);
                    arrayList.add(stats[198]);
                    arrayList.add(stats[194]);
                    arrayList.add(stats[167]);
                    arrayList.add(stats[159]);
                    arrayList.add(stats[163]);
                    arrayList.add(stats[171]);
                    arrayList.add(stats[20]);
                    arrayList.add(stats[21]);
                    break;
                case 2:
                    arrayList.add(stats[42]);
                    arrayList.add(stats[183]);
                    arrayList.add(stats[179]);
                    arrayList.add(stats[191]);

                    arrayList.add(stats[187]);
                    arrayList.add(stats[183]);
                    arrayList.add(stats[199]);
                    arrayList.add(stats[195]);

                    arrayList.add(stats[168]);
                    arrayList.add(stats[160]);
                    arrayList.add(stats[164]);

                    arrayList.add(stats[172]);
                    arrayList.add(stats[50]);
                    arrayList.add(stats[51]);
                    break;
                case 3:
                    arrayList.add(stats[71]);
                    arrayList.add(stats[184]);
                    arrayList.add(stats[180]);
                    arrayList.add(stats[192]);
                    arrayList.add(stats[188]);
                    arrayList.add(stats[184]);
                    arrayList.add(stats[200]);
                    arrayList.add(stats[196]);
                    arrayList.add(stats[169]);
                    arrayList.add(stats[161]);
                    arrayList.add(stats[165]);
                    arrayList.add(stats[173]);
                    arrayList.add(stats[79]);
                    arrayList.add(stats[80]);
                    break;
                case 4:
                    arrayList.add(stats[102]);
                    arrayList.add(stats[185]);
                    arrayList.add(stats[181]);
                    arrayList.add(stats[193]);
                    arrayList.add(stats[189]);
                    arrayList.add(stats[185]);
                    arrayList.add(stats[201]);
                    arrayList.add(stats[197]);
                    arrayList.add(stats[170]);
                    arrayList.add(stats[162]);
                    arrayList.add(stats[166]);
                    arrayList.add(stats[174]);
                    arrayList.add(stats[109]);
                    arrayList.add(stats[110]);
                    break;
            }
            return arrayList;
        }


    public final void saveComments(String comments, String pairID) {

        try {

            // Update the in-play rows, then the stored match
            ContentValues std = new ContentValues();
            String[] comm = new String[1];
            std.put("comments", comments);

            database.update(" tblinplaymatches ", std, "", comm);
            comm[0] = pairID;
            database.update("tblmatches", std, "matches = ? ", comm);
        } catch (Exception ex) {
            // Failures show a message on screen instead of being logged, and an update that
            // already ran is not undone.
            showLastOp("Error Saving Comments!Check App access.");
        }

    }


    /**
     * Copies the displayed scores into stats 138 to 145. The completed-score texts have their
     * spaces removed; for example, "6 - 4" becomes "6-4".
     */
    public final void saveScore() {
        try {

            scoreView = (TextView) rootView.findViewById(R.id.score_team1);
            // A missing view throws here; the catch logs the error, and stats after that point
            // keep their old values.
            stats[138] =  (scoreView.getText().toString());
            scoreView = (TextView) rootView.findViewById(R.id.set_team1);
            stats[139] = (scoreView.getText().toString());
            scoreView = (TextView) rootView.findViewById(R.id.game_team1);
            stats[140] = (scoreView.getText().toString());


            scoreView = (TextView) rootView.findViewById(R.id.score_team2);
            stats[141] = (scoreView.getText().toString());
            scoreView = (TextView) rootView.findViewById(R.id.set_team2);
            stats[142] = (scoreView.getText().toString());
            scoreView = (TextView) rootView.findViewById(R.id.game_team2);
            stats[143] = (scoreView.getText().toString());

            scoreView = (TextView) rootView.findViewById(R.id.score_complete);
            String fromF = scoreView.getText().toString();
            stats[144] = fromF.replace(" ","");

            scoreView = (TextView) rootView.findViewById(R.id.score_complete1);
            String fromF2 = scoreView.getText().toString();
            stats[145] = fromF2.replace(" ","");



        } catch (Exception ex) {
            ErrorLogger.log(ex, database, "save_score", activity);
        }

    }

    public final void saveSetting(int settingID, CheckBox settingCheck) {
        // A checked box is stored as "1" and an unchecked one as "0".
        boolean checked = settingCheck.isChecked();
        String[] settings = new String[1];
        String value = "0";
        if (checked) {
            value = "1";
        }
        // update the values on the table
        values.clear();
        String settingName = "settingname = ? ";
        try {
            switch (settingID) {
                case 0:
                    // A null gameType makes this switch throw, and the catch logs it as
                    // gen_settings.
                    switch (gameType) {
                        case "tennisfree":
                            settings[0] = "tiebreak";
                            break;
                        case "tennispro":
                            settings[0] = "tiebreak";
                            break;
                        case "picklefree":
                            settings[0] = "picklenonpar";
                            break;
                        case "picklepro":
                            settings[0] = "picklenonpar";
                            break;
                        case "squashfree":
                            settings[0] = "squashnonpar";
                            break;
                        case "squashpro":
                            settings[0] = "squashnonpar";
                            break;
                        default:
                            // Sports without a setting of this kind clear the selection, and
                            // settings[0] stays null for the write.
                            settingName = "";
                            break;
                    }
                    break;
                case 1:
                    settings[0] = "gamesadvfinalset";
                    break;
                case 2:
                    settings[0] = "ops_letters";
                    // imageMode changes before the write, so the screen uses the new mode even if
                    // the write fails.
                    imageMode = value;
                    break;
                default:
                    settingName = "";
                    break;
            }

            values.put("valuetxt", value);

            database.update("tbl_settings", values, settingName, settings);


        } catch (Exception ex) {
            ErrorLogger.log(ex, database, "gen_settings", activity);
        }

    }



    private static final String TAG = "scoring";
    private static final String POINT_FORTY = "40";
    private static final String POINT_ADVANTAGE = "AD";
    private static final String POINT_DEUCE = "DUCE";
    private static final String LINE = "\r\n";
    private static final String COMMA = ",";

    public final void scorePoint(int tag, String scoreTag, String opponentScoreTag, String actionType, int playerNum) {
        try {
            String normType = gameType;

            // Only the two tennis types fall through to the shared game-score logic below; every
            // other sport returns from its own handler, and an unknown type returns without
            // touching stats or the display.
            switch (normType) {
                case "tennisfree":
                case "tennispro":
                    // Tennis: per-serve counters first, then the game score below
                    if (gameType2 == 0) {
                        switch (serverState) {
                            case 1:
                                // stats[1] equal to "1" picks the first group of counters, any
                                // other value the second; the same test on stats[31], stats[60]
                                // and stats[90] drives modes 2, 3 and 4.
                                if (stats[1].equals("1")) {
                                    stats[13] = String.valueOf(Integer.parseInt(stats[13]) + 1);
                                    if (playerNum == 1) {
                                        stats[210] = String.valueOf(Integer.parseInt(stats[210]) + 1);
                                        stats[238] = String.valueOf(Integer.parseInt(stats[238]) + 1);
                                    } else {
                                        stats[212] = String.valueOf(Integer.parseInt(stats[212]) + 1);
                                        stats[240] = String.valueOf(Integer.parseInt(stats[240]) + 1);
                                    }
                                } else {
                                    stats[12] = String.valueOf(Integer.parseInt(stats[12]) + 1);
                                    if (playerNum == 1) {
                                        stats[211] = String.valueOf(Integer.parseInt(stats[211]) + 1);
                                        stats[239] = String.valueOf(Integer.parseInt(stats[239]) + 1);
                                    } else {
                                        stats[213] = String.valueOf(Integer.parseInt(stats[213]) + 1);
                                        stats[241] = String.valueOf(Integer.parseInt(stats[241]) + 1);
                                    }
                                }
                                break;
                            case 3:
                                if (stats[60].equals("1")) {
                                    stats[72] = String.valueOf(Integer.parseInt(stats[72]) + 1);
                                    // Modes 3 and 4 test playerNum == 2 where modes 1 and 2 test
                                    // playerNum == 1, so the branch order is reversed for those
                                    // modes; keep it aligned with the slots each branch writes.
                                    if (playerNum == 2) {
                                        stats[214] = String.valueOf(Integer.parseInt(stats[214]) + 1);
                                        stats[226] = String.valueOf(Integer.parseInt(stats[226]) + 1);
                                    } else {
                                        stats[216] = String.valueOf(Integer.parseInt(stats[216]) + 1);
                                        stats[228] = String.valueOf(Integer.parseInt(stats[228]) + 1);
                                    }
                                } else {
                                    stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                                    if (playerNum == 2) {
                                        stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                                        stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                                    } else {
                                        stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                                        stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                                    }
                                }
                                break;
                        }
                    } else if (gameType2 == 1) {
                        // This block repeats the gameType2 == 0 branch for modes 1 and 3 with the
                        // same indices, so a change to one must be made to the other.
                        switch (serverState) {
                            case 1:
                                if (stats[1].equals("1")) {
                                    stats[13] = String.valueOf(Integer.parseInt(stats[13]) + 1);
                                    if (playerNum == 1) {
                                        stats[210] = String.valueOf(Integer.parseInt(stats[210]) + 1);
                                        stats[238] = String.valueOf(Integer.parseInt(stats[238]) + 1);
                                    } else {
                                        stats[212] = String.valueOf(Integer.parseInt(stats[212]) + 1);
                                        stats[240] = String.valueOf(Integer.parseInt(stats[240]) + 1);
                                    }
                                } else {
                                    stats[12] = String.valueOf(Integer.parseInt(stats[12]) + 1);
                                    if (playerNum == 1) {
                                        stats[211] = String.valueOf(Integer.parseInt(stats[211]) + 1);
                                        stats[239] = String.valueOf(Integer.parseInt(stats[239]) + 1);
                                    } else {
                                        stats[213] = String.valueOf(Integer.parseInt(stats[213]) + 1);
                                        stats[241] = String.valueOf(Integer.parseInt(stats[241]) + 1);
                                    }
                                }
                                break;
                            case 2:
                                if (stats[31].equals("1")) {
                                    stats[43] = String.valueOf(Integer.parseInt(stats[43]) + 1);
                                    if (playerNum == 1) {
                                        stats[218] = String.valueOf(Integer.parseInt(stats[218]) + 1);
                                        stats[230] = String.valueOf(Integer.parseInt(stats[230]) + 1);
                                    } else {
                                        stats[220] = String.valueOf(Integer.parseInt(stats[220]) + 1);
                                        stats[232] = String.valueOf(Integer.parseInt(stats[232]) + 1);
                                    }
                                } else {
                                    stats[42] = String.valueOf(Integer.parseInt(stats[42]) + 1);
                                    if (playerNum == 1) {
                                        stats[219] = String.valueOf(Integer.parseInt(stats[219]) + 1);
                                        stats[231] = String.valueOf(Integer.parseInt(stats[231]) + 1);
                                    } else {
                                        stats[221] = String.valueOf(Integer.parseInt(stats[221]) + 1);
                                        stats[233] = String.valueOf(Integer.parseInt(stats[233]) + 1);
                                    }
                                }
                                break;
                            case 3:
                                if (stats[60].equals("1")) {
                                    stats[72] = String.valueOf(Integer.parseInt(stats[72]) + 1);
                                    if (playerNum == 2) {
                                        stats[214] = String.valueOf(Integer.parseInt(stats[214]) + 1);
                                        stats[226] = String.valueOf(Integer.parseInt(stats[226]) + 1);
                                    } else {
                                        stats[216] = String.valueOf(Integer.parseInt(stats[216]) + 1);
                                        stats[228] = String.valueOf(Integer.parseInt(stats[228]) + 1);
                                    }
                                } else {
                                    stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                                    if (playerNum == 2) {
                                        stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                                        stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                                    } else {
                                        stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                                        stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                                    }
                                }
                                break;
                            case 4:
                                if (stats[90].equals("1")) {
                                    stats[101] = String.valueOf(Integer.parseInt(stats[101]) + 1);
                                    if (playerNum == 2) {
                                        stats[222] = String.valueOf(Integer.parseInt(stats[222]) + 1);
                                        stats[234] = String.valueOf(Integer.parseInt(stats[234]) + 1);
                                    } else {
                                        stats[224] = String.valueOf(Integer.parseInt(stats[224]) + 1);
                                        stats[236] = String.valueOf(Integer.parseInt(stats[236]) + 1);
                                    }
                                } else {
                                    stats[102] = String.valueOf(Integer.parseInt(stats[102]) + 1);
                                    if (playerNum == 2) {
                                        stats[223] = String.valueOf(Integer.parseInt(stats[223]) + 1);
                                        stats[235] = String.valueOf(Integer.parseInt(stats[235]) + 1);
                                    } else {
                                        stats[225] = String.valueOf(Integer.parseInt(stats[225]) + 1);
                                        stats[237] = String.valueOf(Integer.parseInt(stats[237]) + 1);
                                    }
                                }
                                break;
                        }
                    }
                    break;

                case "tbltennisfree":
                case "tbltennispro":
                    recordTableTennisPoint(tag, scoreTag, opponentScoreTag, actionType, playerNum);
                    return;

                case "badminfree":
                case "badminpro":
                    recordBadmintonPoint(tag, scoreTag, opponentScoreTag, actionType, playerNum);
                    return;

                case "picklefree":
                case "picklepro":
                    recordPicklePoint(tag, scoreTag, opponentScoreTag, actionType, playerNum);
                    return;

                case "squashfree":
                case "squashpro":
                    recordSquashPoint(tag, scoreTag, opponentScoreTag, actionType, playerNum);
                    return;

                default:
                    return;
            }

            // Stats are updated before the display changes, so a parse failure on any counter
            // aborts the point before the score text moves; the catch below then logs it and skips
            // saving.
            switch (actionType) {
                case "ace":
                    // Aces go to a per-mode slot, 202 to 205 or 206 to 209, chosen by the same
                    // flags as the serve counters; the tag slot itself is not incremented for an
                    // ace.
                    switch (serverState) {
                        case 1:
                            if (stats[1].equals("1")) {
                                stats[206] = String.valueOf(Integer.parseInt(stats[206]) + 1);
                            } else {
                                stats[202] = String.valueOf(Integer.parseInt(stats[202]) + 1);
                            }
                            break;
                        case 2:
                            if (stats[31].equals("1")) {
                                stats[207] = String.valueOf(Integer.parseInt(stats[207]) + 1);
                            } else {
                                stats[203] = String.valueOf(Integer.parseInt(stats[203]) + 1);
                            }
                            break;
                        case 3:
                            if (stats[60].equals("1")) {
                                stats[208] = String.valueOf(Integer.parseInt(stats[208]) + 1);
                            } else {
                                stats[204] = String.valueOf(Integer.parseInt(stats[204]) + 1);
                            }
                            break;
                        case 4:
                            if (stats[90].equals("1")) {
                                stats[209] = String.valueOf(Integer.parseInt(stats[209]) + 1);
                            } else {
                                stats[205] = String.valueOf(Integer.parseInt(stats[205]) + 1);
                            }
                            break;
                    }
                    break;

                case "doublefault":
                    // A double fault clears the tagged slot to "0" instead of incrementing it.
                    stats[tag] = "0";
                    break;

                default:
                    // All other actions - increment the action field
                    stats[tag] = String.valueOf(Integer.parseInt(stats[tag]) + 1);
                    break;
            }

            // Score display logic
            scoreView = rootView.findViewWithTag(scoreTag);
            String score = scoreView.getText().toString();

            // In a tie break the opponent's counter goes up by one as a plain integer, with no
            // 15/30/40 steps, and adjustScore decides the rest.
            if (tieBreak) {
                scoreView = rootView.findViewWithTag(opponentScoreTag);
                scoreView.setText(String.valueOf(Integer.parseInt(scoreView.getText().toString()) + 1));
                adjustScore(scoreTag, opponentScoreTag);
            } else {
                switch (score) {
                    // The comparisons use the constants exactly, so the view must show "DUCE" and
                    // "AD" as written for these cases to match.
                    case POINT_DEUCE:
                        scoreView = rootView.findViewWithTag(opponentScoreTag);
                        // When the opponent holds "AD" from deuce, the game is settled through
                        // adjustScore; otherwise the opponent moves from deuce to advantage.
                        if (scoreView.getText().equals(POINT_ADVANTAGE)) {
                            // The slot chosen depends on both opponentScoreTag and
                            // playerReceiving; a combination not listed, such as score_team1 with
                            // receiver 3, changes no stat.
                            switch (opponentScoreTag) {
                                case "score_team1":
                                    switch (playerReceiving) {
                                        case 1:
                                            stats[58] = String.valueOf(Integer.parseInt(stats[58]) + 1);
                                            break;
                                        case 2:
                                            stats[74] = String.valueOf(Integer.parseInt(stats[74]) + 1);
                                            break;
                                    }
                                    break;
                                case "score_team2":
                                    switch (playerReceiving) {
                                        case 3:
                                            stats[83] = String.valueOf(Integer.parseInt(stats[83]) + 1);
                                            break;
                                        case 4:
                                            stats[87] = String.valueOf(Integer.parseInt(stats[87]) + 1);
                                            break;
                                    }
                                    break;
                            }

                            adjustScore(scoreTag, opponentScoreTag);
                        } else {
                            scoreView.setText(POINT_ADVANTAGE);

                            switch (opponentScoreTag) {
                                case "score_team1":
                                    switch (playerReceiving) {
                                        case 1:
                                            stats[57] = String.valueOf(Integer.parseInt(stats[57]) + 1);
                                            break;
                                        case 2:
                                            stats[73] = String.valueOf(Integer.parseInt(stats[73]) + 1);
                                            break;
                                    }
                                    break;
                                case "score_team2":
                                    switch (playerReceiving) {
                                        case 3:
                                            stats[82] = String.valueOf(Integer.parseInt(stats[82]) + 1);
                                            break;
                                        case 4:
                                            stats[86] = String.valueOf(Integer.parseInt(stats[86]) + 1);
                                            break;
                                    }
                                    break;
                            }
                        }
                        break;

                    case POINT_ADVANTAGE:
                        // scoreView still points at the scoreTag view here, so it is this side
                        // that drops from advantage back to deuce, not the opponent.
                        scoreView.setText(POINT_DEUCE);

                        switch (opponentScoreTag) {
                            case "score_team1":
                                // These counters are keyed by serverState, not playerReceiving:
                                // score_team1 only counts modes 1 and 2, score_team2 only modes 3
                                // and 4.
                                switch (serverState) {
                                    case 1:
                                        stats[154] = String.valueOf(Integer.parseInt(stats[154]) + 1);
                                        break;
                                    case 2:
                                        stats[155] = String.valueOf(Integer.parseInt(stats[155]) + 1);
                                        break;
                                }
                                break;
                            case "score_team2":
                                switch (serverState) {
                                    case 3:
                                        stats[156] = String.valueOf(Integer.parseInt(stats[156]) + 1);
                                        break;
                                    case 4:
                                        stats[157] = String.valueOf(Integer.parseInt(stats[157]) + 1);
                                        break;
                                }
                                break;
                        }
                        break;

                    default:
                        // Past this point scoreView refers to the opponent view, so each setText
                        // in these cases changes the opponent's score.
                        scoreView = rootView.findViewWithTag(opponentScoreTag);
                        String scoreText = scoreView.getText().toString();

                        // A score text with no matching case, such as a blank view, changes
                        // neither the display nor any stat.
                        switch (scoreText) {
                            case POINT_DEUCE:
                                scoreView.setText(POINT_ADVANTAGE);
                                switch (opponentScoreTag) {
                                    case "score_team1":
                                        switch (playerReceiving) {
                                            case 1:
                                                stats[57] = String.valueOf(Integer.parseInt(stats[57]) + 1);
                                                break;
                                            case 2:
                                                stats[73] = String.valueOf(Integer.parseInt(stats[73]) + 1);
                                                break;
                                        }
                                        break;
                                    case "score_team2":
                                        switch (playerReceiving) {
                                            case 3:
                                                stats[82] = String.valueOf(Integer.parseInt(stats[82]) + 1);
                                                break;
                                            case 4:
                                                stats[86] = String.valueOf(Integer.parseInt(stats[86]) + 1);
                                                break;
                                        }
                                        break;
                                }
                                break;

                            case POINT_ADVANTAGE:
                                switch (opponentScoreTag) {
                                    case "score_team1":
                                        switch (playerReceiving) {
                                            case 1:
                                                stats[58] = String.valueOf(Integer.parseInt(stats[58]) + 1);
                                                break;
                                            case 2:
                                                stats[74] = String.valueOf(Integer.parseInt(stats[74]) + 1);
                                                break;
                                        }
                                        break;
                                    case "score_team2":
                                        switch (playerReceiving) {
                                            case 3:
                                                stats[83] = String.valueOf(Integer.parseInt(stats[83]) + 1);
                                                break;
                                            case 4:
                                                stats[87] = String.valueOf(Integer.parseInt(stats[87]) + 1);
                                                break;
                                        }
                                        break;
                                }
                                adjustScore(scoreTag, opponentScoreTag);
                                break;

                            // An opponent at 40 facing any other score in this branch finishes the
                            // game through adjustScore.
                            case POINT_FORTY:
                                switch (opponentScoreTag) {
                                    case "score_team1":
                                        switch (playerReceiving) {
                                            case 1:
                                                stats[58] = String.valueOf(Integer.parseInt(stats[58]) + 1);
                                                break;
                                            case 2:
                                                stats[74] = String.valueOf(Integer.parseInt(stats[74]) + 1);
                                                break;
                                        }
                                        break;
                                    case "score_team2":
                                        switch (playerReceiving) {
                                            case 3:
                                                stats[83] = String.valueOf(Integer.parseInt(stats[83]) + 1);
                                                break;
                                            case 4:
                                                stats[87] = String.valueOf(Integer.parseInt(stats[87]) + 1);
                                                break;
                                        }
                                        break;
                                }
                                adjustScore(scoreTag, opponentScoreTag);
                                break;

                            case "30":
                                // When this side is at 40 and the opponent reaches 40, both views
                                // are set to deuce together so the next point goes through the
                                // deuce cases above.
                                if (score.equals(POINT_FORTY)) {
                                    scoreView.setText(POINT_DEUCE);
                                    ((TextView) rootView.findViewWithTag(scoreTag)).setText(POINT_DEUCE);

                                    // This repeats the test just above and is always true here, so
                                    // the counters that follow always change.
                                    if (score.equals(POINT_FORTY)) {
                                        switch (opponentScoreTag) {
                                            case "score_team1":
                                                switch (serverState) {
                                                    case 1:
                                                        stats[154] = String.valueOf(Integer.parseInt(stats[154]) + 1);
                                                        break;
                                                    case 2:
                                                        stats[155] = String.valueOf(Integer.parseInt(stats[155]) + 1);
                                                        break;
                                                }
                                                break;
                                            case "score_team2":
                                                switch (serverState) {
                                                    case 3:
                                                        stats[156] = String.valueOf(Integer.parseInt(stats[156]) + 1);
                                                        break;
                                                    case 4:
                                                        stats[157] = String.valueOf(Integer.parseInt(stats[157]) + 1);
                                                        break;
                                                }
                                                break;
                                        }
                                    }
                                } else {
                                    scoreView.setText(POINT_FORTY);
                                    // Weight of the increment depends on the other side's score
                                    int s = 0;
                                    if (score.equals(POINT_FORTY)) {
                                        s = 0;
                                    } else {
                                        switch (score) {
                                            case "30":
                                                s = 1;
                                                break;
                                            case "15":
                                                s = 2;
                                                break;
                                            case "0":
                                                s = 3;
                                                break;
                                        }
                                    }
                                    switch (opponentScoreTag) {
                                        case "score_team1":
                                            switch (playerReceiving) {
                                                case 1:
                                                    stats[57] = String.valueOf(Integer.parseInt(stats[57]) + s);
                                                    break;
                                                case 2:
                                                    stats[73] = String.valueOf(Integer.parseInt(stats[73]) + s);
                                                    break;
                                            }
                                            break;
                                        case "score_team2":
                                            switch (playerReceiving) {
                                                case 3:
                                                    stats[82] = String.valueOf(Integer.parseInt(stats[82]) + s);
                                                    break;
                                                case 4:
                                                    stats[86] = String.valueOf(Integer.parseInt(stats[86]) + s);
                                                    break;
                                            }
                                            break;
                                    }
                                }
                                break;

                            case "15":
                                scoreView.setText("30");
                                // The 154 to 157 counters change on a 15-to-30 or 0-to-15 step
                                // only when this side already shows 40.
                                if (score.equals(POINT_FORTY)) {
                                    switch (opponentScoreTag) {
                                        case "score_team1":
                                            switch (serverState) {
                                                case 1:
                                                    stats[154] = String.valueOf(Integer.parseInt(stats[154]) + 1);
                                                    break;
                                                case 2:
                                                    stats[155] = String.valueOf(Integer.parseInt(stats[155]) + 1);
                                                    break;
                                            }
                                            break;
                                        case "score_team2":
                                            switch (serverState) {
                                                case 3:
                                                    stats[156] = String.valueOf(Integer.parseInt(stats[156]) + 1);
                                                    break;
                                                case 4:
                                                    stats[157] = String.valueOf(Integer.parseInt(stats[157]) + 1);
                                                    break;
                                            }
                                            break;
                                    }
                                }
                                break;

                            case "0":
                                scoreView.setText("15");
                                if (score.equals(POINT_FORTY)) {
                                    switch (opponentScoreTag) {
                                        case "score_team1":
                                            switch (serverState) {
                                                case 1:
                                                    stats[154] = String.valueOf(Integer.parseInt(stats[154]) + 1);
                                                    break;
                                                case 2:
                                                    stats[155] = String.valueOf(Integer.parseInt(stats[155]) + 1);
                                                    break;
                                            }
                                            break;
                                        case "score_team2":
                                            switch (serverState) {
                                                case 3:
                                                    stats[156] = String.valueOf(Integer.parseInt(stats[156]) + 1);
                                                    break;
                                                case 4:
                                                    stats[157] = String.valueOf(Integer.parseInt(stats[157]) + 1);
                                                    break;
                                            }
                                            break;
                                    }
                                }
                                break;
                        }
                        break;
                }

                // adjustServe runs only in regular games; in a tie break adjustScore alone
                // handles the follow-up.
                adjustServe();
            }

            // Stats are saved after every tennis point, before the finished-game reset, so the
            // saved record still holds the game's counters.
            saveStats(false);

            // gameJustWon is expected to be set during this point, likely from adjustScore; it is
            // cleared again below so the reset runs only once.
            if (gameJustWon) {
                clearStats();

                // The snapshot is taken after clearStats, so lastScore holds stats[120] as it
                // stands after the clear.
                lastScore = stats[120];
            }

            gameJustWon = false;

            resetScores();

        } catch (Exception e) {
            // Every failure inside scoring, including a bad index, null serverState or non-numeric
            // slot, is logged and swallowed, leaving stats partly updated and unsaved.
            ErrorLogger.log(e, database, TAG, activity);
        }
    }

    /**
     * Builds a plain-text share intent and hands it to the system chooser; title goes into the
     * body after the "Comments" label, not into the subject.
     */
    public final void sendEmail(StringBuilder body, String title, String gamelabel, String receiver, String Subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        // A comma-separated receiver list is split into an array; a single address is passed as
        // a one-element array. Spaces after commas are kept in each address.
        if (receiver.contains(COMMA)) {
            intent.putExtra(Intent.EXTRA_EMAIL, receiver.split("\\,"));
        } else {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{receiver});
        }

        // The subject always ends with the app name from resources, so resources must be set
        // before this is called.
        intent.putExtra(Intent.EXTRA_SUBJECT,
                Subject + ". " + resources.getString(com.telmerex.www.picklefree.R.string.app_name));

        StringBuilder sb = new StringBuilder();

        // The body order is game label, the comments label, title, a line break, then the supplied
        // text.
        SqlUtils.appendAll(sb, gamelabel, "\r\n Comments : ", title, LINE);

        sb.append(body);

        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());

        try {
            // Only ActivityNotFoundException is caught, and it is shown to the user instead of
            // being logged; other exceptions reach the caller.
            startIntent(Intent.createChooser(intent, "Please wait, Sending mail.."));

        } catch (ActivityNotFoundException ex) {
            showLastOp("no email clients installed!");
        }
    }

    public FragmentManager primaryRules;
    public FragmentManager secondaryRules;
    public Button button;
    public TextView tv;
    public boolean bSwapped;

    public final void showMarkers(String sSide) {
        try {
            // With basicMode 2 no serve markers are drawn at all. Each variant below starts from
            // resetServeButtons so that markers from the last rally do not stay on screen.
            if (this.basicMode != 2) {
                resetServeButtons();
                String sOpposite;
                // Any value other than "rights" counts as the left side, so the partner's button
                // gets "R".
                if (sSide.equals("rights")) {
                    sOpposite = "L";
                } else {
                    sOpposite = "R";
                }
                int serving = this.serverState;
                String serverIdx;
                if (serving == 1) {
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_1);
                    if (sSide.equals("rights")) {
                        this.button.setText("R");
                    } else {
                        this.button.setText("L");
                    }
                    // With type 1 the server's partner on the same side (2 for 1, 4 for 3) gets
                    // the opposite letter. Otherwise the opposing player (3 for 1, 1 for 3) shows
                    // the same letter as the server.
                    if (this.gameType2 == 1) {
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_2);
                        this.button.setText(sOpposite);
                    } else {
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_3);
                        if (sSide.equals("rights")) {
                            this.button.setText("R");
                        } else {
                            this.button.setText("L");
                        }
                    }
                    serverIdx = "1";
                } else if (serving == 2) {
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_1);
                    this.button.setText(sOpposite);
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_2);
                    if (sSide.equals("rights")) {
                        this.button.setText("R");
                    } else {
                        this.button.setText("L");
                    }
                    serverIdx = "2";
                } else if (serving == 3) {
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_3);
                    if (sSide.equals("rights")) {
                        this.button.setText("R");
                    } else {
                        this.button.setText("L");
                    }
                    if (this.gameType2 == 1) {
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_4);
                        this.button.setText(sOpposite);
                    } else {
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_1);
                        if (sSide.equals("rights")) {
                            this.button.setText("R");
                        } else {
                            this.button.setText("L");
                        }
                    }
                    serverIdx = "3";
                } else if (serving == 4) {
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_3);
                    this.button.setText(sOpposite);
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_4);
                    if (sSide.equals("rights")) {
                        this.button.setText("R");
                    } else {
                        this.button.setText("L");
                    }
                    serverIdx = "4";
                } else {
                    serverIdx = "1";
                }
                // The serve, ace and fault controls are looked up by tag "btn_..._N", so each
                // index 1 to 4 needs matching tags in the layout. If a tag is missing,
                // findViewWithTag returns null and the call after it throws into the catch.
                this.tv = (TextView) this.rootView.findViewWithTag("btn_set_serve_".concat(serverIdx));
                this.tv.setBackgroundResource(this.resources.getIdentifier("server", "drawable", this.activity.getPackageName()));
                this.tv.setVisibility(View.VISIBLE);
                this.tv.setEnabled(true);
                MatchDatabase.setButtonEnabled("btn_ace_".concat(serverIdx), this.rootView, true);
                MatchDatabase.setButtonEnabled("btn_fault_".concat(serverIdx), this.rootView, true);
                int receiving = this.playerReceiving;
                String receiverIdx;
                if (receiving == 1) {
                    receiverIdx = "1";
                } else if (receiving == 2) {
                    receiverIdx = "2";
                } else if (receiving == 3) {
                    receiverIdx = "3";
                } else if (receiving == 4) {
                    receiverIdx = "4";
                } else {
                    // With no valid receiver, the server's own button gets the receive drawable.
                    // Because it is drawn after the server drawable, it replaces it.
                    receiverIdx = serverIdx;
                }
                this.button = (Button) this.rootView.findViewWithTag("btn_set_serve_".concat(receiverIdx));
                this.button.setBackgroundResource(this.resources.getIdentifier("returnserve", "drawable", this.activity.getPackageName()));
            }
        } catch (Exception e) {
            ErrorLogger.log(e, this.database, "badmin_set_ser_rtns", this.activity);
        }
    }

    public final void showScoreMarkers(String sSide) {
        try {
            if (this.basicMode != 2) {
                resetServeButtons();
                this.tv = (TextView) this.rootView.findViewById(R.id.score_team1);
                String sLeft = this.tv.getText().toString();
                this.tv = (TextView) this.rootView.findViewById(R.id.score_team2);
                String sRight = this.tv.getText().toString();
                int serving = this.serverState;
                if (serving == 1 || serving == 2) {
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_1);
                    // The serving side's first button shows its side from the score: an even score
                    // gives "R" and an odd one "L", so at 4 the letter is R and at 7 it is L. A
                    // score label that is not a plain integer throws here and no markers are
                    // drawn.
                    if (Integer.parseInt(sLeft) % 2 == 0) {
                        this.button.setText("R");
                    } else {
                        this.button.setText("L");
                    }
                } else if (serving == 3 || serving == 4) {
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_4);
                    if (Integer.parseInt(sRight) % 2 == 0) {
                        this.button.setText("R");
                    } else {
                        this.button.setText("L");
                    }
                }
                String sOpposite;
                if (sSide.equals("rights")) {
                    sOpposite = "L";
                } else {
                    sOpposite = "R";
                }
                int serving2 = this.serverState;
                String serverIdx;
                if (serving2 == 1) {
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_1);
                    if (sSide.equals("rights")) {
                        this.button.setText("R");
                    } else {
                        this.button.setText("L");
                    }
                    if (this.gameType2 == 1) {
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_2);
                        this.button.setText(sOpposite);
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_3);
                        this.button.setText("L");
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_4);
                        this.button.setText("R");
                    } else {
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_3);
                        if (sSide.equals("rights")) {
                            this.button.setText("R");
                        } else {
                            this.button.setText("L");
                        }
                    }
                    serverIdx = "1";
                } else if (serving2 == 2) {
                    // With doubleServe the pair shows a fixed "R" and "L" instead of letters taken
                    // from sSide.
                    if (!this.doubleServe) {
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_1);
                        this.button.setText(sOpposite);
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_2);
                        if (sSide.equals("rights")) {
                            this.button.setText("R");
                        } else {
                            this.button.setText("L");
                        }
                    } else {
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_1);
                        this.button.setText("R");
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_2);
                        this.button.setText("L");
                    }
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_3);
                    this.button.setText("L");
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_4);
                    this.button.setText("R");
                    serverIdx = "2";
                } else if (serving2 == 3) {
                    if (this.gameType2 == 1) {
                        if (!this.doubleServe) {
                            this.button = (Button) this.rootView.findViewById(R.id.btn_fve_3);
                            if (sSide.equals("rights")) {
                                this.button.setText("R");
                            } else {
                                this.button.setText("L");
                            }
                            this.button = (Button) this.rootView.findViewById(R.id.btn_fve_4);
                            this.button.setText(sOpposite);
                        } else {
                            this.button = (Button) this.rootView.findViewById(R.id.btn_fve_3);
                            this.button.setText("L");
                            this.button = (Button) this.rootView.findViewById(R.id.btn_fve_4);
                            this.button.setText("R");
                        }
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_2);
                        this.button.setText("L");
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_1);
                        this.button.setText("R");
                    } else {
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_3);
                        this.button.setText("L");
                        this.button = (Button) this.rootView.findViewById(R.id.btn_fve_1);
                        this.button.setText("R");
                    }
                    serverIdx = "3";
                } else if (serving2 == 4) {
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_3);
                    this.button.setText("L");
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_4);
                    this.button.setText("R");
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_2);
                    this.button.setText("L");
                    this.button = (Button) this.rootView.findViewById(R.id.btn_fve_1);
                    this.button.setText("R");
                    serverIdx = "4";
                } else {
                    serverIdx = "1";
                }
                this.button = (Button) this.rootView.findViewWithTag("btn_set_serve_".concat(serverIdx));
                this.button.setBackgroundResource(this.resources.getIdentifier("server", "drawable", this.activity.getPackageName()));
                this.button.setVisibility(View.VISIBLE);
                this.button.setEnabled(true);
                MatchDatabase.setButtonEnabled("btn_ace_".concat(serverIdx), this.rootView, true);
                MatchDatabase.setButtonEnabled("btn_fault_".concat(serverIdx), this.rootView, true);
                // Only this variant also enables the "btn_bve_" control for the server.
                MatchDatabase.setButtonEnabled("btn_bve_".concat(serverIdx), this.rootView, true);
                int receiving = this.playerReceiving;
                // Any receiver outside 1 to 4 keeps the server's index, so the receive drawable is
                // drawn over the server's.
                String receiverIdx = serverIdx;
                if (receiving == 1) {
                    receiverIdx = "1";
                } else if (receiving == 2) {
                    receiverIdx = "2";
                } else if (receiving == 3) {
                    receiverIdx = "3";
                } else if (receiving == 4) {
                    receiverIdx = "4";
                }
                this.button = (Button) this.rootView.findViewWithTag("btn_set_serve_".concat(receiverIdx));
                this.button.setBackgroundResource(this.resources.getIdentifier("returnserve", "drawable", this.activity.getPackageName()));
            }
        } catch (Exception e) {
            ErrorLogger.log(e, this.database, "pickle_set_ser_rtns", this.activity);
        }
    }

    public final void showsetservice() {
        try {
            if (this.basicMode != 2) {
                resetServeButtons();
                String sType = "server";
                int serving = this.serverState;
                String serverIdx;
                if (serving == 1) {
                    serverIdx = "1";
                } else if (serving == 2) {
                    serverIdx = "2";
                } else if (serving == 3) {
                    serverIdx = "3";
                } else if (serving == 4) {
                    serverIdx = "4";
                } else {
                    serverIdx = "1";
                }
                this.button = (Button) this.rootView.findViewWithTag("btn_set_serve_".concat(serverIdx));
                this.button.setBackgroundResource(this.resources.getIdentifier("server", "drawable", this.activity.getPackageName()));
                this.button.setVisibility(View.VISIBLE);
                this.button.setEnabled(true);
                MatchDatabase.setButtonEnabled("btn_ace_".concat(serverIdx), this.rootView, true);
                MatchDatabase.setButtonEnabled("btn_fault_".concat(serverIdx), this.rootView, true);
                // With no known receiver, the server's own button is drawn again as server
                int receiving = this.playerReceiving;
                String receiverIdx;
                if (receiving == 1) {
                    sType = "returnserve";
                    receiverIdx = "1";
                } else if (receiving == 2) {
                    sType = "returnserve";
                    receiverIdx = "2";
                } else if (receiving == 3) {
                    sType = "returnserve";
                    receiverIdx = "3";
                } else if (receiving == 4) {
                    sType = "returnserve";
                    receiverIdx = "4";
                } else {
                    // Here sType stays "server" in that case, so the server's button is drawn
                    // again as server instead of being covered by the receive drawable.
                    receiverIdx = serverIdx;
                }
                this.button = (Button) this.rootView.findViewWithTag("btn_set_serve_".concat(receiverIdx));
                this.button.setBackgroundResource(this.resources.getIdentifier(sType, "drawable", this.activity.getPackageName()));
            }
        } catch (Exception e) {
            ErrorLogger.log(e, this.database, "set_ser_rtns", this.activity);
        }
    }

    public final void recordShortSetScore(String sScore) {
        String[] stats = this.stats;
        try {
            // stats[120] holds the number of sets played, stats[128..132] each set's score
            String setCount = String.valueOf(Integer.parseInt(stats[120]) + 1);
            stats[120] = setCount;
            switch (setCount) {
                // Each call counts one more finished set, so the first call after clearStats turns
                // "0" into "1" and writes the score to stats[128]. From the sixth set on, the
                // count still rises but the score lands in no per-set slot.
                case "1":
                    stats[128] = sScore;
                    break;
                case "2":
                    stats[129] = sScore;
                    break;
                case "3":
                    stats[130] = sScore;
                    break;
                case "4":
                    stats[131] = sScore;
                    break;
                case "5":
                    stats[132] = sScore;
                    break;
                default:
                    break;
            }
            // After clearStats every slot holds "0", so the first set would build "0" + score +
            // "~". Blanking it first makes the joined list start clean, for example "11-7~" after
            // one set and "11-7~9-11~" after two.
            if (stats[121].equals("0")) {
                stats[121] = "";
            }
            String allScores = stats[121] + sScore + "~";
            stats[121] = allScores;
            int gameType2 = this.gameType2;
            // Type 1 copies the joined set scores into four slots and type 0 into two. Any other
            // type updates only stats[121], so a new type that needs the copies must be added
            // here.
            if (gameType2 != 0) {
                if (gameType2 == 1) {
                    stats[48] = allScores;
                    stats[18] = allScores;
                    stats[77] = allScores;
                    stats[106] = allScores;
                }
            } else {
                stats[18] = allScores;
                stats[77] = allScores;
            }
            MatchDatabase.showSetScores(this.rootView, allScores);
            if (this.tieBreak) {
                this.tieBreak = false;
            }
            // The rally count and the on-screen scores reset only after the set score has been
            // stored and shown. Resetting first would not change what is recorded, since sScore is
            // passed in, but the counters must start the next set at zero.
            this.rallyCount = 0;
            resetScores(true);
        } catch (Exception e) {
            ErrorLogger.log(e, this.database, "set_set_scores", this.activity);
        }
    }

    public final void showSquashServer() {
        try {
            if (this.basicMode != 2) {
                // With a server outside 1 to 4, sType stays "" and getIdentifier finds no
                // drawable, so player 1's button is shown with no valid background.
                String sType = "";
                resetServeButtons();
                int serving = this.serverState;
                String serverIdx;
                if (serving == 1) {
                    serverIdx = "1";
                    sType = "server";
                } else if (serving == 2) {
                    serverIdx = "2";
                    sType = "server";
                } else if (serving == 3) {
                    serverIdx = "3";
                    sType = "server";
                } else if (serving == 4) {
                    serverIdx = "4";
                    sType = "server";
                } else {
                    serverIdx = "1";
                }
                this.button = (Button) this.rootView.findViewWithTag("btn_set_serve_".concat(serverIdx));
                this.button.setBackgroundResource(this.resources.getIdentifier(sType, "drawable", this.activity.getPackageName()));
                this.button.setVisibility(View.VISIBLE);
                this.button.setEnabled(true);
                MatchDatabase.setButtonEnabled("btn_ace_".concat(serverIdx), this.rootView, true);
                MatchDatabase.setButtonEnabled("btn_fault_".concat(serverIdx), this.rootView, true);
                int receiving = this.playerReceiving;
                String receiverIdx;
                if (receiving == 1) {
                    sType = "returnserve";
                    receiverIdx = "1";
                } else if (receiving == 2) {
                    sType = "returnserve";
                    receiverIdx = "2";
                } else if (receiving == 3) {
                    sType = "returnserve";
                    receiverIdx = "3";
                } else if (receiving == 4) {
                    sType = "returnserve";
                    receiverIdx = "4";
                } else {
                    // A receiver outside 1 to 4 keeps the server's index and the current sType, so
                    // the server's button is drawn again.
                    receiverIdx = serverIdx;
                }
                this.button = (Button) this.rootView.findViewWithTag("btn_set_serve_".concat(receiverIdx));
                this.button.setBackgroundResource(this.resources.getIdentifier(sType, "drawable", this.activity.getPackageName()));
            }
        } catch (Exception e) {
            ErrorLogger.log(e, this.database, "squash_set_ser_rtns", this.activity);
        }
    }

    public final void showTableTennisServer() {
        try {
            if (this.basicMode != 2) {
                resetServeButtons();
                int serving = this.serverState;
                String serverIdx;
                if (serving == 1) {
                    serverIdx = "1";
                } else if (serving == 2) {
                    serverIdx = "2";
                } else if (serving == 3) {
                    serverIdx = "3";
                } else if (serving == 4) {
                    serverIdx = "4";
                } else {
                    serverIdx = "1";
                }
                this.button = (Button) this.rootView.findViewWithTag("btn_set_serve_".concat(serverIdx));
                this.button.setBackgroundResource(this.resources.getIdentifier("server", "drawable", this.activity.getPackageName()));
                this.button.setVisibility(View.VISIBLE);
                this.button.setEnabled(true);
                MatchDatabase.setButtonEnabled("btn_ace_".concat(serverIdx), this.rootView, true);
                MatchDatabase.setButtonEnabled("btn_fault_".concat(serverIdx), this.rootView, true);
                int receiving = this.playerReceiving;
                String receiverIdx;
                if (receiving == 1) {
                    receiverIdx = "1";
                } else if (receiving == 2) {
                    receiverIdx = "2";
                } else if (receiving == 3) {
                    receiverIdx = "3";
                } else if (receiving == 4) {
                    receiverIdx = "4";
                } else {
                    receiverIdx = serverIdx;
                }
                this.button = (Button) this.rootView.findViewWithTag("btn_set_serve_".concat(receiverIdx));
                this.button.setBackgroundResource(this.resources.getIdentifier("returnserve", "drawable", this.activity.getPackageName()));
            }
        } catch (Exception e) {
            ErrorLogger.log(e, this.database, "tbltennis_set_ser_rtns", this.activity);
        }
    }

    public final void resetStats() {
        try {
            for (int i = 0; i < this.stats.length; i++) {
                // Every slot, text fields included, becomes "0". recordShortSetScore relies on
                // this for stats[120] (set count) and checks for "0" in stats[121].
                this.stats[i] = "0";
            }
            // After the reset this is always "0", the starting set count.
            this.lastScore = this.stats[120];
        } catch (Exception e) {
            ErrorLogger.log(e, this.database, "set_up_game_stats", this.activity);
        }
    }

    public final void adjustServe() {
        try {
            int gameType2 = this.gameType2;
            String[] stats = this.stats;
            // Types 1 to 3 move the receive to the other member of the receiving pair while the
            // server stays put. Players 1 and 2 are one side and 3 and 4 the other, so with 1
            // serving, a receiver of 3 becomes 4 and anything else becomes 3.
            if (gameType2 == 1 || gameType2 == 2 || gameType2 == 3) {
                int serving = this.serverState;
                if (serving == 1 || serving == 2) {
                    // intValue on a null playerReceiving throws. The catch logs it, and neither
                    // the stats nor the markers are updated.
                    if (this.playerReceiving.intValue() == 3) {
                        this.playerReceiving = 4;
                    } else {
                        this.playerReceiving = 3;
                    }
                    // Only the receiving side's slot is written: 127 when players 3 and 4 receive,
                    // 125 when players 1 and 2 receive.
                    stats[127] = String.valueOf(this.playerReceiving);
                } else if (serving == 3 || serving == 4) {
                    if (this.playerReceiving.intValue() == 1) {
                        this.playerReceiving = 2;
                    } else {
                        this.playerReceiving = 1;
                    }
                    stats[125] = String.valueOf(this.playerReceiving);
                }
            } else if (gameType2 == 0 || gameType2 == 4 || gameType2 == 5) {
                if (this.serverState.intValue() == 1) {
                    this.serverState = 1;
                    this.playerReceiving = 3;
                } else {
                    this.serverState = 3;
                    this.playerReceiving = 1;
                }
                stats[122] = String.valueOf(this.serverState);
                stats[123] = String.valueOf(this.playerReceiving);
            }
            // The markers are redrawn only after the serve has been adjusted, so they show the new
            // receiver. If a branch above throws, this redraw is skipped.
            showsetservice();
        } catch (Exception e) {
            ErrorLogger.log(e, this.database, "adjust_serve_after_pt", this.activity);
        }
    }

    public CheckBox sideCheckBox;
    public int currentIndex;
    public boolean enabled;

    public final void showSettingsDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle("Settings:");
            View view = this.activity.getLayoutInflater().inflate(R.layout.display_sets, null);
            this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_img_mode);
            // Any imageMode other than "0" ticks the box. A null imageMode throws here, and the
            // exception is swallowed by the catch at the end, so no dialog appears.
            if (this.imageMode.equals("0")) {
                this.sideCheckBox.setChecked(false);
            } else {
                this.sideCheckBox.setChecked(true);
            }
            this.spinner = (Spinner) view.findViewById(R.id.spingtype);
            ArrayAdapter<CharSequence> adapter;
            ArrayAdapter<CharSequence> pointsAdapter;
            // The edition decides which game-type list the spinner shows. Each free/pro pair
            // shares one list, and every edition not listed uses the general match list.
            switch (MatchDatabase.getEdition()) {
                case "badminfree":
                case "badminpro":
                    adapter = ArrayAdapter.createFromResource(this.activity, R.array.select_badmin, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.spinner.setAdapter(adapter);
                    break;
                case "squashfree":
                case "squashpro":
                    adapter = ArrayAdapter.createFromResource(this.activity, R.array.select_squash, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.spinner.setAdapter(adapter);
                    break;
                case "tbltennisfree":
                case "tbltennispro":
                    adapter = ArrayAdapter.createFromResource(this.activity, R.array.select_tbltennis, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.spinner.setAdapter(adapter);
                    break;
                case "tennisfree":
                case "tennispro":
                    adapter = ArrayAdapter.createFromResource(this.activity, R.array.select_tennis, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.spinner.setAdapter(adapter);
                    break;
                case "picklefree":
                case "picklepro":
                    adapter = ArrayAdapter.createFromResource(this.activity, R.array.select_pickle, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.spinner.setAdapter(adapter);
                    break;
                default:
                    adapter = ArrayAdapter.createFromResource(this.activity, R.array.select_match, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.spinner.setAdapter(adapter);
                    // gameSpinner and statusText are only looked up in the default edition branch.
                    // In the other editions they keep whatever values they had before, and the
                    // saved-settings loop below looks up its own views instead.
                    this.gameSpinner = (Spinner) view.findViewById(R.id.spinpoints);
                    this.statusText = (TextView) view.findViewById(R.id.textView1);
                    // "nothing" stands for no game type chosen yet. It is replaced with
                    // "tennisfree" so that the hash switch below resolves to the tennis layout.
                    if (this.gameType.equals("nothing")) {
                        this.gameType = "tennisfree";
                    }
                    String type = this.gameType;
                    // 65535 is the "no match" marker. Any type not listed keeps it and falls
                    // through to the default branch of the next switch, which lays out the tennis
                    // controls.
                    char gameIndex = 65535;
                    // The case labels are the String.hashCode values of the literals checked
                    // inside them, so a new game type needs both its hash label and the equals
                    // check. A hash match alone is not enough, because equals is tested again.
                    switch (type.hashCode()) {
                        case -2056050663:
                            if (type.equals("badminfree")) {
                                gameIndex = 3;
                                break;
                            }
                            break;
                        case -1425214701:
                            if (type.equals("picklepro")) {
                                gameIndex = 4;
                                break;
                            }
                            break;
                        case -1232280890:
                            if (type.equals("picklefree")) {
                                gameIndex = 2;
                                break;
                            }
                            break;
                        case 495121413:
                            if (type.equals("tbltennisfree")) {
                                gameIndex = 1;
                                break;
                            }
                            break;
                        case 1202145735:
                            if (type.equals("tennisfree")) {
                                gameIndex = 0;
                                break;
                            }
                            break;
                        case 2122299435:
                            if (type.equals("squashfree")) {
                                gameIndex = 5;
                                break;
                            }
                            break;
                    }
                    // Each branch picks the game-type spinner position and toggles views with raw
                    // visibility values: 0 is VISIBLE and 8 is GONE. statusText and sideCheckBox
                    // are reassigned to several views in turn, so after this block they point at
                    // the last view each branch touched.
                    switch (gameIndex) {
                        // tennis layout, also used for any other game type
                        case 0:
                        default:
                            this.spinner.setSelection(0, true);
                            this.statusText.setVisibility(View.GONE);
                            this.statusText = (TextView) view.findViewById(R.id.lb_tie_break_per_set);
                            this.statusText.setVisibility(View.VISIBLE);
                            this.statusText.setText(this.resources.getString(R.string.lb_tie_break_per_set));
                            this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_tie_break_per_set);
                            this.sideCheckBox.setVisibility(View.VISIBLE);
                            this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_games_break_final_set);
                            this.sideCheckBox.setVisibility(View.VISIBLE);
                            this.gameSpinner.setVisibility(View.GONE);
                            this.statusText = (TextView) view.findViewById(R.id.lb_games_break_final_set);
                            this.statusText.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            this.spinner.setSelection(2, true);
                            this.gameSpinner.setVisibility(View.VISIBLE);
                            this.statusText.setVisibility(View.VISIBLE);
                            this.statusText = (TextView) view.findViewById(R.id.lb_games_break_final_set);
                            this.statusText.setVisibility(View.GONE);
                            this.statusText = (TextView) view.findViewById(R.id.lb_tie_break_per_set);
                            this.statusText.setVisibility(View.GONE);
                            pointsAdapter = ArrayAdapter.createFromResource(this.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            pointsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            this.gameSpinner.setAdapter(pointsAdapter);
                            this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_tie_break_per_set);
                            this.sideCheckBox.setVisibility(View.GONE);
                            this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_games_break_final_set);
                            this.sideCheckBox.setVisibility(View.GONE);
                            break;
                        case 2:
                        case 4:
                            this.spinner.setSelection(4, true);
                            this.gameSpinner.setVisibility(View.VISIBLE);
                            this.statusText.setVisibility(View.VISIBLE);
                            this.statusText = (TextView) view.findViewById(R.id.lb_tie_break_per_set);
                            this.statusText.setVisibility(View.VISIBLE);
                            this.statusText.setText(this.resources.getString(R.string.lb_squash));
                            this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_tie_break_per_set);
                            this.sideCheckBox.setVisibility(View.VISIBLE);
                            this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_games_break_final_set);
                            this.sideCheckBox.setVisibility(View.GONE);
                            this.statusText = (TextView) view.findViewById(R.id.lb_games_break_final_set);
                            this.statusText.setVisibility(View.GONE);
                            pointsAdapter = ArrayAdapter.createFromResource(this.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            pointsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            this.gameSpinner.setAdapter(pointsAdapter);
                            break;
                        case 3:
                            this.spinner.setSelection(3, true);
                            this.gameSpinner.setVisibility(View.VISIBLE);
                            this.statusText.setVisibility(View.VISIBLE);
                            this.statusText = (TextView) view.findViewById(R.id.lb_games_break_final_set);
                            this.statusText.setVisibility(View.GONE);
                            this.statusText = (TextView) view.findViewById(R.id.lb_tie_break_per_set);
                            this.statusText.setVisibility(View.GONE);
                            pointsAdapter = ArrayAdapter.createFromResource(this.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            pointsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            this.gameSpinner.setAdapter(pointsAdapter);
                            this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_tie_break_per_set);
                            this.sideCheckBox.setVisibility(View.GONE);
                            this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_games_break_final_set);
                            this.sideCheckBox.setVisibility(View.GONE);
                            break;
                        case 5:
                            this.spinner.setSelection(1, true);
                            this.gameSpinner.setVisibility(View.VISIBLE);
                            this.statusText.setVisibility(View.VISIBLE);
                            this.statusText = (TextView) view.findViewById(R.id.lb_tie_break_per_set);
                            this.statusText.setVisibility(View.VISIBLE);
                            this.statusText.setText(this.resources.getString(R.string.lb_squash));
                            this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_tie_break_per_set);
                            this.sideCheckBox.setVisibility(View.VISIBLE);
                            this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_games_break_final_set);
                            this.sideCheckBox.setVisibility(View.GONE);
                            this.statusText = (TextView) view.findViewById(R.id.lb_games_break_final_set);
                            this.statusText.setVisibility(View.GONE);
                            pointsAdapter = ArrayAdapter.createFromResource(this.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            pointsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            this.gameSpinner.setAdapter(pointsAdapter);
                            break;
                    }
            }
            // saved settings come as "key^value" rows
            ArrayList<String> rows = this.database.query(13, "", "", 0);
            if (!rows.isEmpty()) {
                for (int i = 0; i < rows.size(); i++) {
                    String[] parts = rows.get(i).split("\\^", -1);
                    String key = parts[0];
                    // Keys are matched by hash and then by equals, the same pattern used for the
                    // game type. Unknown keys are skipped.
                    switch (key.hashCode()) {
                        case -1911992450:
                            if (key.equals("gamesadvfinalset")) {
                                this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_games_break_final_set);
                                // Only the exact string "0" clears the box. Every other stored
                                // value, including an empty one, ticks it.
                                if (parts[1].equals("0")) {
                                    this.sideCheckBox.setChecked(false);
                                } else {
                                    this.sideCheckBox.setChecked(true);
                                }
                            }
                            break;
                        case -353164109:
                            if (key.equals("squashnonpar")) {
                                String current = this.gameType;
                                // The non-par flag only applies to the two pickleball types and
                                // squashfree. For other types the stored value is ignored, so it
                                // cannot overwrite the tie-break box used by tennis.
                                if (current.equals("picklepro") || current.equals("picklefree") || current.equals("squashfree")) {
                                    this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_tie_break_per_set);
                                    if (parts[1].equals("0")) {
                                        this.sideCheckBox.setChecked(false);
                                    } else {
                                        this.sideCheckBox.setChecked(true);
                                    }
                                }
                            }
                            break;
                        case -43089115:
                            if (key.equals("emaildefault")) {
                                this.commentInput = (EditText) view.findViewById(R.id.txt_emails);
                                // A stored literal "null" in any letter case means no default
                                // address. The field is then left as the layout provides it.
                                if (!parts[1].toLowerCase().equals("null")) {
                                    this.commentInput.setText(parts[1]);
                                }
                            }
                            break;
                        case 614940566:
                            if (key.equals("matchsets")) {
                                Spinner setsSpinner = (Spinner) view.findViewById(R.id.spindecs);
                                String sets = parts[1];
                                // Stored set counts "1", "3" and "5" map to spinner positions 0, 1
                                // and 2. Any other value leaves the selection unchanged. The sets
                                // spinner only receives its adapter after this loop.
                                char setsIndex = 65535;
                                switch (sets.hashCode()) {
                                    case 49:
                                        if (sets.equals("1")) {
                                            setsIndex = 0;
                                            break;
                                        }
                                        break;
                                    case 51:
                                        if (sets.equals("3")) {
                                            setsIndex = 1;
                                            break;
                                        }
                                        break;
                                    case 53:
                                        if (sets.equals("5")) {
                                            setsIndex = 2;
                                            break;
                                        }
                                        break;
                                }
                                switch (setsIndex) {
                                    case 0:
                                        setsSpinner.setSelection(0);
                                        break;
                                    case 1:
                                        setsSpinner.setSelection(1);
                                        break;
                                    case 2:
                                        setsSpinner.setSelection(2);
                                        break;
                                }
                            }
                            break;
                        case 1414776773:
                            if (key.equals("setpoints")) {
                                String current = this.gameType;
                                // Saved points are applied only for the game types that show the
                                // points spinner. For any other type, typeIndex stays 65535, the
                                // default branch skips to the next saved row, and the break below
                                // is never reached.
                                char typeIndex = 65535;
                                switch (current.hashCode()) {
                                    case -2056050663:
                                        if (current.equals("badminfree")) {
                                            typeIndex = 5;
                                            break;
                                        }
                                        break;
                                    case -1425214701:
                                        if (current.equals("picklepro")) {
                                            typeIndex = 0;
                                            break;
                                        }
                                        break;
                                    case -1232280890:
                                        if (current.equals("picklefree")) {
                                            typeIndex = 1;
                                            break;
                                        }
                                        break;
                                    case 495121413:
                                        if (current.equals("tbltennisfree")) {
                                            typeIndex = 4;
                                            break;
                                        }
                                        break;
                                    case 2122299435:
                                        if (current.equals("squashfree")) {
                                            typeIndex = 3;
                                            break;
                                        }
                                        break;
                                }
                                switch (typeIndex) {
                                    case 0:
                                    case 1:
                                    case 3:
                                    case 4:
                                    case 5:
                                        Spinner pointsSpinner = (Spinner) view.findViewById(R.id.spinpoints);
                                        String points = parts[1];
                                        // Points "7", "9", "11", "15" and "21" map to positions 0
                                        // through 4 of the points list, so that list must keep
                                        // this order. Other values leave the selection unchanged.
                                        char pointsIndex = 65535;
                                        switch (points.hashCode()) {
                                            case 55:
                                                if (points.equals("7")) {
                                                    pointsIndex = 0;
                                                    break;
                                                }
                                                break;
                                            case 57:
                                                if (points.equals("9")) {
                                                    pointsIndex = 1;
                                                    break;
                                                }
                                                break;
                                            case 1568:
                                                if (points.equals("11")) {
                                                    pointsIndex = 2;
                                                    break;
                                                }
                                                break;
                                            case 1572:
                                                if (points.equals("15")) {
                                                    pointsIndex = 3;
                                                    break;
                                                }
                                                break;
                                            case 1599:
                                                if (points.equals("21")) {
                                                    pointsIndex = 4;
                                                    break;
                                                }
                                                break;
                                        }
                                        switch (pointsIndex) {
                                            case 0:
                                                pointsSpinner.setSelection(0);
                                                break;
                                            case 1:
                                                pointsSpinner.setSelection(1);
                                                break;
                                            case 2:
                                                pointsSpinner.setSelection(2);
                                                break;
                                            case 3:
                                                pointsSpinner.setSelection(3);
                                                break;
                                            case 4:
                                                pointsSpinner.setSelection(4);
                                                break;
                                        }
                                        break;
                                    default:
                                        continue;
                                }
                            }
                            break;
                        case 1415582862:
                            if (key.equals("picklenonpar")) {
                                String current = this.gameType;
                                if (current.equals("picklepro") || current.equals("picklefree")) {
                                    this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_tie_break_per_set);
                                    // Same rule as the other flags, written as a negation:
                                    // anything but "0" ticks the box.
                                    if (!parts[1].equals("0")) {
                                        this.sideCheckBox.setChecked(true);
                                    } else {
                                        this.sideCheckBox.setChecked(false);
                                    }
                                }
                            }
                            break;
                        case 1986687599:
                            // The tie-break flag only applies to "tennisfree". The constant is on
                            // the left of equals, so a null gameType does not throw here.
                            if (key.equals("tiebreak") && "tennisfree".equals(this.gameType)) {
                                this.sideCheckBox = (CheckBox) view.findViewById(R.id.chk_tie_break_per_set);
                                if (parts[1].equals("0")) {
                                    this.sideCheckBox.setChecked(false);
                                } else {
                                    this.sideCheckBox.setChecked(true);
                                }
                            }
                            break;
                    }
                }
            }
            // The listener is attached after the saved settings are applied and after the initial
            // setSelection calls. Attaching it earlier could let those programmatic selections
            // reach the listener.
            this.spinner.setOnItemSelectedListener(new GameSpinnerListener(this, view, 1));
            // From here the spinner field is reused for the players spinner and then the sets
            // spinner. After the dialog is built, the field refers to the sets spinner, not the
            // game-type spinner.
            this.spinner = (Spinner) view.findViewById(R.id.spindbls);
            ArrayAdapter<CharSequence> playersAdapter = ArrayAdapter.createFromResource(this.activity, R.array.sets_players, R.layout.spinner_txt_1);
            playersAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinner.setAdapter(playersAdapter);
            // gameType2 of 0 selects the first players entry, and any other value selects the
            // second.
            if (this.gameType2 == 0) {
                this.spinner.setSelection(0, true);
            } else {
                this.spinner.setSelection(1, true);
            }
            this.spinner = (Spinner) view.findViewById(R.id.spindecs);
            ArrayAdapter<CharSequence> setsAdapter = ArrayAdapter.createFromResource(this.activity, R.array.sets_array, R.layout.spinner_txt_1);
            setsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinner.setAdapter(setsAdapter);
            // The OK handler receives the inflated view so it can read the controls set up above.
            builder.setView(view).setPositiveButton("ok", new MatchDialogClickListener(this, view, 4)).setNegativeButton("Cancel", new ButtonClickListener(12));
            builder.create();
            builder.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Rotates the serving and receiving player numbers (1 to 4) at a tie-break point, records them
     * in the shared stats array, and then refreshes the server display. typecheck selects the
     * rotation that also changes the server. When it is false, only the receiver changes, where
     * applicable.
     */
    public final void adjustTieBreakPoints(boolean typecheck) {
        Integer one = 1;
        Integer two = 2;
        Integer three = 3;
        Integer four = 4;
        int mode = this.gameType2;
        String[] stats = this.stats;
        try {
            // Modes 1 to 3 use the four-player rotation, which tracks one side in stats slots
            // 124/127 and the other in 125/126. Modes 0, 4 and 5 use the two-slot form in 122/123.
            // Any other mode changes nothing.
            switch (mode) {
                case 1:
                case 2:
                case 3:
                    if (typecheck) {
                        // Unboxing throws if serverState is null. The catch then logs the error and
                        // returns without calling showsetservice.
                        int i = this.serverState;
                        if (i == 1 || i == 2) {
                            // Servers 1 and 2 hand the serve to the other side. The previous
                            // server there (slot 126) decides between 3 and 4. For example, if
                            // slot 126 held "3", the new server is 4 and player 1 receives.
                            if (stats[126].equals("3")) {
                                this.serverState = four;
                                this.playerReceiving = one;
                            } else {
                                this.serverState = three;
                                this.playerReceiving = two;
                            }
                            stats[126] = String.valueOf(this.serverState);
                            stats[125] = String.valueOf(this.playerReceiving);
                        } else if (i == 3 || i == 4) {
                            // The mirror case: slot 124 records the last server of players 1 and
                            // 2. If it held "1", player 2 serves next and player 3 receives.
                            if (stats[124].equals("1")) {
                                this.serverState = two;
                                this.playerReceiving = three;
                            } else {
                                this.serverState = one;
                                this.playerReceiving = four;
                            }
                            stats[124] = String.valueOf(this.serverState);
                            stats[127] = String.valueOf(this.playerReceiving);
                        }
                    } else {
                        int i = this.serverState;
                        if (i == 1 || i == 2) {
                            // Without a change of server, the receiver flips within the other
                            // side: 3 to 4 and 4 to 3, or 1 to 2 and 2 to 1. The result is written
                            // to that side's receiver slot.
                            if (this.playerReceiving.intValue() == 3) {
                                this.playerReceiving = four;
                            } else {
                                this.playerReceiving = three;
                            }
                            stats[127] = String.valueOf(this.playerReceiving);
                        } else if (i == 3 || i == 4) {
                            if (this.playerReceiving.intValue() == 1) {
                                this.playerReceiving = two;
                            } else {
                                this.playerReceiving = one;
                            }
                            stats[125] = String.valueOf(this.playerReceiving);
                        }
                    }
                    break;
                case 0:
                case 4:
                case 5:
                    if (typecheck) {
                        // In the two-slot form, players 1 and 3 alternate as server.
                        if (this.serverState.intValue() == 1) {
                            this.serverState = three;
                            this.playerReceiving = one;
                        } else {
                            this.serverState = one;
                            this.playerReceiving = three;
                        }
                    } else if (this.serverState.intValue() == 1) {
                        this.serverState = one;
                        this.playerReceiving = three;
                    } else {
                        this.serverState = three;
                        this.playerReceiving = one;
                    }
                    // Both modes write their result back to slots 122/123. This happens only on
                    // these paths, so the four-player slots stay untouched.
                    stats[122] = String.valueOf(this.serverState);
                    stats[123] = String.valueOf(this.playerReceiving);
                    break;
            }
        } catch (Exception e) {
            // The method returns here so that showsetservice never runs on a half-updated state.
            ErrorLogger.log(e, this.database, "adjust_pt_tiebr", this.activity);
            return;
        }
        // The display refresh has its own guard and uses the same log tag, so a failure here does
        // not undo the stats already written.
        try {
            showsetservice();
        } catch (Exception e) {
            ErrorLogger.log(e, this.database, "adjust_pt_tiebr", this.activity);
        }
    }


    public Boolean advantageSet;

    /** Match data by index, including player names and win flags */
    public final String[] stats;

    /**
     * Set the buttons at the beginning of a game to their start state
     */
    public final void resetButtons() {
        //Service buttons
        serveButton = rootView.findViewWithTag("btn_set_serve_1");
        serveButton.setBackgroundResource(R.drawable.nonreturnserve);
        serveButton.setText("");
        serveButton = rootView.findViewWithTag("btn_set_serve_2");
        serveButton.setBackgroundResource(R.drawable.nonreturnserve);
        serveButton.setText("");
        serveButton = rootView.findViewWithTag("btn_set_serve_3");
        serveButton.setBackgroundResource(R.drawable.nonreturnserve);
        serveButton.setText("");
        serveButton = rootView.findViewWithTag("btn_set_serve_4");
        serveButton.setBackgroundResource(R.drawable.nonreturnserve);
        serveButton.setText("");
        //Scoring buttons
        database.setButtonEnabled("btn_ace_1",rootView,true);
        database.setButtonEnabled("btn_ace_2",rootView,true);
        database.setButtonEnabled("btn_ace_3",rootView,true);
        database.setButtonEnabled("btn_ace_4",rootView,true);
        database.setButtonEnabled("btn_fault_1",rootView,true);
        database.setButtonEnabled("btn_fault_2",rootView,true);
        database.setButtonEnabled("btn_fault_3",rootView,true);
        database.setButtonEnabled("btn_fault_4",rootView,true);
        // The bve buttons are reset only for these two game types; for any other type they keep
        // whatever state they had.
        if (gameType.equals("picklepro") || gameType.equals("picklefree")) {
            database.setButtonEnabled("btn_bve_1",rootView,true);
            database.setButtonEnabled("btn_bve_2",rootView,true);
            database.setButtonEnabled("btn_bve_3",rootView,true);
            database.setButtonEnabled("btn_bve_4",rootView,true);
        }
    }

    /**
     * Sizes the player labels, the serve buttons and the point buttons
     * from the screen width, the game type and the orientation,
     * then refreshes the buttons if asked to.
     */
    public final void resizeLayouts(Boolean resetButtons) {
        try {
            int taboostedWidth ;
            int taBoostedHeight ;
            // These 38 pixel defaults are used only when gameType2 is neither 0 nor 1 or 2.
            int boxHeight = 38;          // default label height

            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            // The screen width in pixels, overwritten on every call.
            screenWidth = point.x;
            isLandscape = false;
            android.content.res.Configuration config = resources.getConfiguration();
            // Landscape orientation
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isLandscape =  true;
            }

            int buttonHeight = 38;         // default buttons height
            int buttonWidth = 38;          // default buttons width
            switch(gameType2){
                case 0:
                    // Singles layout: a 1080 pixel wide screen gives 1080/6 + 10 = 190 wide, 76
                    // high in portrait and 38 high in landscape.
                    taboostedWidth = (int) ((double) this.screenWidth /6) + 10;
                    taBoostedHeight = (int) ((double) taboostedWidth  * 0.4);
                    if (isLandscape) {
                        taBoostedHeight = (int) ((double) taboostedWidth  * 0.2);
                    }
                    boxHeight = taBoostedHeight;
                    buttonWidth = taboostedWidth ;
                    buttonHeight = taBoostedHeight;
                    break;
                case 1:
                case 2:
                    // The width is divided as an int before the scaling: 1080/8 = 135, times 0.85
                    // gives 114 wide and 79 high; landscape gives 96 wide and 38 high.
                    taboostedWidth = (int) ((this.screenWidth /8) * 0.85);
                    taBoostedHeight = (int) (taboostedWidth *0.7);
                    if (isLandscape) {
                        taboostedWidth = (int) (taboostedWidth *0.85);
                        taBoostedHeight = (int) (taboostedWidth *0.4);
                    }
                    boxHeight = taBoostedHeight;
                    buttonWidth = taboostedWidth ;
                    buttonHeight = taBoostedHeight;
                    break;
            }
            scoreView=rootView.findViewById(R.id.lb_pl_1);
            ViewGroup.LayoutParams params=scoreView.getLayoutParams();
            // One LayoutParams object is set on all four labels, so they stay the same height;
            // changing it later changes all four.
            params.height=boxHeight;
            scoreView.setLayoutParams(params);
            scoreView=rootView.findViewById(R.id.lb_pl_2);
            scoreView.setLayoutParams(params);
            scoreView=rootView.findViewById(R.id.lb_pl_3);
            scoreView.setLayoutParams(params);
            scoreView=rootView.findViewById(R.id.lb_pl_4);
            scoreView.setLayoutParams(params);
            // The serve buttons also share a single params object, taken from the first button.
            actionButton=rootView.findViewById(R.id.btn_set_serve_1);
            params=actionButton.getLayoutParams();
            params.width=buttonWidth;
             
            params.height=buttonHeight;
            actionButton.setLayoutParams(params);
            actionButton=rootView.findViewById(R.id.btn_set_serve_2);
            actionButton.setLayoutParams(params);
            actionButton=rootView.findViewById(R.id.btn_set_serve_3);
            actionButton.setLayoutParams(params);
            actionButton=rootView.findViewById(R.id.btn_set_serve_4);
            actionButton.setLayoutParams(params);

            TableLayout tableLayout = rootView.findViewById(R.id.tbl_points_1);

            for (int i = 0; i < tableLayout.getChildCount(); i++) {
                TableRow row = null;
                View child = tableLayout.getChildAt(i);
                if (child instanceof TableRow) {
                    // Only the row tagged tbl_row_numbers is resized. A TableRow with no tag
                    // throws here, and the catch below then drops the rest of the resize.
                    if ("tbl_row_numbers".equals(child.getTag().toString())) {
                        row = tableLayout.findViewWithTag(child.getTag().toString());
                        if (row == null) {
                            continue;
                        }
                        for (int j = 0; j < row.getChildCount(); j++) {
                            View button = row.getChildAt(j);
                            if (button instanceof Button) {
                                actionButton=(Button)button;
                                params=actionButton.getLayoutParams();
                                params.width=buttonWidth;
                                params.height=buttonHeight;
                                actionButton.setLayoutParams(params);
                            }
                        }
                    }
                }
            }
            tableLayout = rootView.findViewById(R.id.tbl_points_t2);
            for (int i = 0; i < tableLayout.getChildCount(); i++) {
                TableRow row = null;
                View child = tableLayout.getChildAt(i);
                if (child instanceof TableRow) {
                    // The second points table uses its own row tag, tbl_row_numberst21, not the
                    // tag of the first table.
                    if ("tbl_row_numberst21".equals(child.getTag().toString())) {
                        row = tableLayout.findViewWithTag(child.getTag().toString());
                        if (row == null) {
                            continue;
                        }
                        for (int j = 0; j < row.getChildCount(); j++) {
                            View button = row.getChildAt(j);
                            if (button instanceof Button) {
                                actionButton=(Button)button;
                                params=actionButton.getLayoutParams();
                                params.width=buttonWidth;
                                params.height=buttonHeight;
                                actionButton.setLayoutParams(params);
                            }
                        }
                    }
                }
            }
            // Buttons are refreshed only after all sizes are set; an exception earlier in the
            // method skips the refresh.
            if (resetButtons) {
                refreshButtons();
            } 
        } catch (Exception $e) { }
    }
    
     
    
    /**
     * Checks whether the given score tag belongs to the side
     * selected by the current game type and game mode.
     * @param buttonTag tag of the score view
     * @return true when the tag matches that side
     */
    public final Boolean shouldShowScore(String buttonTag){
       try{ 
           switch(gameType2){
               case 0:
               case 4:
               case 5:
                   // serverState is an Integer, so a null value throws on unboxing and the catch
                   // returns false.
                   if (serverState == 1){
                       return buttonTag.equals("score_team1");
                   }
                   if (serverState == 3){
                       // Mode 3 here matches any tag other than score_team1, not only score_team2.
                       return !buttonTag.equals("score_team1");
                   }
                   return false;
               case 1:
               case 2:
               case 3:
                   if (serverState == 1 || serverState == 2) {
                       return buttonTag.equals("score_team1");
                   }
                   if (serverState == 3 || serverState == 4) {
                       return buttonTag.equals("score_team2");
                   }
                   return false;
               default:
                   return false;
           }
       } catch (Exception squash_non_par) {
           ErrorLogger.log(squash_non_par,database,"squash_non_par",activity);
           return false;
       }
   }

    /**
     * Handles a click on a row of either player list and passes
     * the row's info text view on.
     * @param row View: The click view
     * @param position Integer: the list position clicked
     */
    @Override
    public final void onRowClick(View row, int position){
        // The row tag decides which list is read; every tag other than rvplayers12 goes to the
        // second list.
        if (row.getTag().equals("rvplayers12")){
            infoText = recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.info_text);
        } else {
            infoText = playerList2.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.info_text);
        }
        infoText.getTag().toString();
        // The info text view is handed on as if it were the pressed button, so its tag has to fit
        // what handleButtonClick expects.
        handleButtonClick(infoText);
    }
	
    /**
     * Handles the end of a game or a tie-break point: advances the game
     * and set counts of the side given by buttonTag, records the set score
     * and ends the match once enough sets are won.
     * The last character of each argument is a team number.
     *
     * @param primaryKey tag ending in the first team's number
     * @param buttonTag tag ending in the scoring team's number
     */
    public final void adjustScore(final String primaryKey,final String buttonTag) {
        String teamScore;
        String teamGameWins;
        String receiveSetWins;
        String receiveScore;
        String receiveGameWins;
        String teamNumber;
        String receiverNumber;
        try {
            // teamNumber comes from primaryKey and receiverNumber from buttonTag; everything after
            // this point treats the receiver as the side that just won the point.
            teamNumber = primaryKey.substring(primaryKey.length() - 1);
            receiverNumber = buttonTag.substring(buttonTag.length() - 1);
            scoreView = rootView.findViewWithTag("score_team" + teamNumber);
            teamScore = scoreView.getText().toString();
            scoreView = rootView.findViewWithTag("set_team" + teamNumber);
            scoreView.getText().toString();
            scoreView = rootView.findViewWithTag("game_team" + teamNumber);
            teamGameWins = scoreView.getText().toString();
            scoreView = rootView.findViewWithTag("set_team" + receiverNumber);
            receiveSetWins = scoreView.getText().toString();
            scoreView = rootView.findViewWithTag("game_team" + receiverNumber);
            receiveGameWins = scoreView.getText().toString();
            scoreView = rootView.findViewWithTag("score_team" + receiverNumber);
            receiveScore = scoreView.getText().toString();

            if(tieBreak){
                int tieBreakScore_Rec = Integer.parseInt(receiveScore);
                int tieBreakScore_Team = Integer.parseInt(teamScore);
                String movesList;
                String winMessage;
                 
                    // The tie break is won at 7 or more with a lead of 2: 7 to 5 ends it, while 7
                    // to 6 goes on.
                    if (((tieBreakScore_Rec - tieBreakScore_Team) > 1) && (tieBreakScore_Rec > 6)) {
                        scoreView = rootView.findViewWithTag("set_team" + receiverNumber);
                        // The set count goes up before the match check, so the view already holds
                        // the new count when the match ends.
                        scoreView.setText(String.valueOf(Integer.parseInt(receiveSetWins) + 1));
                        // The match ends when the new set count equals setsToWin exactly; a count
                        // already past it never ends the match here.
                        if (Integer.parseInt(receiveSetWins) + 1 == setsToWin) {
                          
                            // Only singles (0) and doubles (1) set win flags and a message; other
                            // types end with an empty message and leave the flags as they were.
                            switch(gameType2){
                                case 0:
                                    // Singles
                                    if (receiverNumber.equals("1")){
                                        winMessage = stats[16] + " Wins Match !!";
                                        stats[17] = "1";
                                        stats[76] = "0";
                                    } else {
                                        winMessage = stats[75] + " Wins Match !!";
                                        stats[17] = "0";
                                        stats[76] = "1";
                                    }
                                    break;
                                case 1:
                                    // Doubles
                                    if (receiverNumber.equals("1")) {
                                        winMessage = stats[16] + "/" + stats[46] + " Wins Match !!";
                                        stats[47] = "1";
                                        stats[17] = "1";
                                        stats[76] = "0";
                                        stats[105] = "0";
                                    } else {
                                        winMessage = stats[75] + "/" + stats[104] + " Wins Match !!";
                                        stats[17] = "0";
                                        stats[47] = "0";
                                        stats[76] = "1";
                                        stats[105] = "1";
                                    }
                                    break;
                                case 2:
                                default:
                                    winMessage = "";
                            }
                            if (receiverNumber.equals("1")) {
                                // The set is written as 7(x)^6(y) with the side numbered 1 always
                                // first; the tie break points go in the brackets.
                                movesList =  "7(" + database.formatScore(2,receiveScore) + ")^6(" +  database.formatScore(2,teamScore) +
                                        ")"  ;
                            } else {
                                movesList = "6(" +   database.formatScore(2,teamScore) + ")^7(" +  database.formatScore(2,receiveScore) +
                                        ")" ;
                            }
                            // The set score is recorded and the stats saved before endGame runs.
                            recordShortSetScore(movesList);
                            saveStats(true);
                            endGame(winMessage,true);
                            return;
                        } else {
                            // Set won, the match goes on
                            scoreView = rootView.findViewWithTag("game_team" + receiverNumber);
                            // After a tie break set, the winner's game count goes up by one and
                            // shows the 7.
                            scoreView.setText(String.valueOf(Integer.parseInt(receiveGameWins) + 1));
                             
                                if (receiverNumber.equals("1")) {
                                    movesList = "7(" + database.formatScore(2,receiveScore) + ")^6(" +  database.formatScore(2,teamScore) +
                                            ")"  ;
                                } else {
                                    movesList = "6(" +   database.formatScore(2,teamScore) + ")^7(" +  database.formatScore(2,receiveScore) +
                                            ")" ;
                                }
                                recordShortSetScore(movesList);
                             
                            // gameJustWon is raised so the caller can tell that a set ended and
                            // the match goes on.
                            gameJustWon = true;
                            return;
                        }
                    } else {
                        // Tie break goes on; the parity of the points played is passed on
                        if((tieBreakScore_Rec + tieBreakScore_Team) % 2 == 0){
                            adjustTieBreakPoints(false);
                        } else {
                            adjustTieBreakPoints(true);
                        }
                        return;
                    }
            } else {
                // Regular game: go on only when the scoring side holds 40 or advantage and the other side has no advantage
                  
                    if (!teamScore.toLowerCase().equals("ad") && (receiveScore.toLowerCase().equals("ad")
                            || receiveScore.equals("40"))) {
                        // Counts of 0 to 4 only add a game; from 5 on, the set and tie break rules
                        // below also apply.
                        switch (Integer.parseInt(receiveGameWins)) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                 
                                scoreView = rootView.findViewWithTag("game_team" + receiverNumber);
                                scoreView.setText(String.valueOf(Integer.parseInt(receiveGameWins) + 1));
                                 
                                break;
                            case 5:
                                scoreView = rootView.findViewWithTag("game_team" + receiverNumber);
                                scoreView.setText(String.valueOf(Integer.parseInt(receiveGameWins) + 1));
                                receiveGameWins = scoreView.getText().toString();
                                 
                                // At 6 games to 4 or less the set is over; at 6 to 5 or 6 to 6 the
                                // code goes on to the tie break check.
                                if (Integer.parseInt(teamGameWins) < 5) {
                                    scoreView = rootView.findViewWithTag("set_team" + receiverNumber);
                                    scoreView.setText(String.valueOf(Integer.parseInt(receiveSetWins) + 1));
                                    if (Integer.parseInt(receiveSetWins) + 1 == setsToWin) {
                                        String movesList;
                                        String winMessage;
                                         
                                        switch(gameType2){
                                            case 0:
                                                // Singles
                                                if (receiverNumber.equals("1")){
                                                    winMessage = stats[16] + " Wins Match !!";
                                                    stats[17] = "1";
                                                    stats[76] = "0";
                                                } else {
                                                    winMessage = stats[75] + " Wins Match !!";
                                                    stats[17] = "0";
                                                    stats[76] = "1";
                                                }
                                                break;
                                            case 1:
                                                // Doubles
                                                if (receiverNumber.equals("1")) {
                                                    winMessage = stats[16] + "/" + stats[46] + " Wins Match !!";
                                                    stats[47] = "1";
                                                    stats[17] = "1";
                                                    stats[76] = "0";
                                                    stats[105] = "0";
                                                } else {
                                                    winMessage = stats[75] + "/" + stats[104] + " Wins Match !!";
                                                    stats[17] = "0";
                                                    stats[47] = "0";
                                                    stats[76] = "1";
                                                    stats[105] = "1";
                                                }
                                                break;
                                            case 2:
                                            default:
                                                winMessage = "";
                                        }
                                        
                                        if (receiverNumber.equals("1")) {
                                             
                                            movesList =  database.formatScore(2,receiveGameWins) + "^" + 
                                                     database.formatScore(2,teamGameWins)  ;
                                        } else {
                                             
                                            movesList =   database.formatScore(2,teamGameWins) + "^" + 
                                                     database.formatScore(2,receiveGameWins) ;
                                        }
                                        recordShortSetScore(movesList);
                                        saveStats(true);
                                        endGame(winMessage, true);
                                        return;
                                    } else {
                                        // Set won, the match goes on
                                        String movesList;
                                            // This lookup is overwritten at once, so only the
                                            // game_team views that follow are read.
                                            scoreView = rootView.findViewWithTag("set_team" + teamNumber);
                                            scoreView = rootView.findViewWithTag("game_team" + receiverNumber);
                                            receiveGameWins = scoreView.getText().toString();
                                            scoreView = rootView.findViewWithTag("game_team" + teamNumber);
                                            teamGameWins = scoreView.getText().toString();
                                            if (receiverNumber.equals("1")) {
                                                movesList =  database.formatScore(2,receiveGameWins) + "^" +
                                                        database.formatScore(2,teamGameWins) ;
                                            } else {
                                                movesList =  database.formatScore(2,teamGameWins) + "^" + 
                                                         database.formatScore(2,receiveGameWins) ;
                                            }

                                        recordShortSetScore(movesList);
                                        gameJustWon = true;
                                        return;
                                    }
                                } else {
                                    // At 6 to 5 the code breaks out with no set change; only 6 to
                                    // 6 reaches the tie break check.
                                    if (Integer.parseInt(teamGameWins) != 6) {
                                        break;
                                    }
                                    // Six games all: decide whether the tie break starts
                                    if (!tieBreakEnabled || (tieBreakEnabled && bestOfSets.equals(String.valueOf(Integer.parseInt(stats[120]) + 1)))){
                                        if (bestOfSets.equals(String.valueOf(Integer.parseInt(stats[120]) + 1)) && advantageSet) {
                                            tieBreak = true;
                                        }
                                    } else {
                                        tieBreak = true;
                                    }
                                    break;
                                }
                            // Reached by falling through from case 5 at six games all, with the
                            // receiver's count already raised to 6, as well as directly with 6
                            // games.
                            case 6:
                                scoreView = rootView.findViewWithTag("game_team" + receiverNumber);
                                // Seven games against 5 or less wins the set.
                                if (Integer.parseInt(teamGameWins) < 6) {
                                    scoreView.setText(String.valueOf(Integer.parseInt(receiveGameWins) + 1));
                                    receiveGameWins = scoreView.getText().toString();
                                    scoreView = rootView.findViewWithTag("set_team" + receiverNumber);
                                    scoreView.setText(String.valueOf(Integer.parseInt(receiveSetWins) + 1));
                                    if (Integer.parseInt(receiveSetWins) + 1 == setsToWin) {
                                        String movesList;
                                        String winMessage;
                                         
                                        switch(gameType2){
                                            case 0:
                                                // Singles
                                                if (receiverNumber.equals("1")){
                                                    winMessage = stats[16] + " Wins Match !!";
                                                    stats[17] = "1";
                                                    stats[76] = "0";
                                                } else {
                                                    winMessage = stats[75] + " Wins Match !!";
                                                    stats[17] = "0";
                                                    stats[76] = "1";
                                                }
                                                break;
                                            case 1:
                                                // Doubles
                                                if (receiverNumber.equals("1")) {
                                                    winMessage = stats[16] + "/" + stats[46] + " Wins Match !!";
                                                    stats[47] = "1";
                                                    stats[17] = "1";
                                                    stats[76] = "0";
                                                    stats[105] = "0";
                                                } else {
                                                    winMessage = stats[75] + "/" + stats[104] + " Wins Match !!";
                                                    stats[17] = "0";
                                                    stats[47] = "0";
                                                    stats[76] = "1";
                                                    stats[105] = "1";
                                                }
                                                break;
                                            case 2:
                                            default:
                                                winMessage = "";
                                        }
                                         
                                        if (receiverNumber.equals("1")) {
                                             
                                            movesList =  database.formatScore(2,receiveGameWins) + "^" + 
                                                     database.formatScore(2,teamGameWins)  ;
                                        } else {
                                             
                                            movesList =  database.formatScore(2,teamGameWins) + "^" +
                                                    database.formatScore(2,receiveGameWins)  ;
                                        }
                                        recordShortSetScore(movesList);
                                        saveStats(true);
                                        endGame(winMessage,true);
                                        return;
                                    } else {
                                        // Set won, the match goes on
                                        String movesList;
                                            scoreView = rootView.findViewWithTag("set_team" + teamNumber);
                                            scoreView = rootView.findViewWithTag("game_team" + receiverNumber);
                                            receiveGameWins = scoreView.getText().toString();
                                            scoreView = rootView.findViewWithTag("game_team" + teamNumber);
                                            teamGameWins = scoreView.getText().toString();
                                            if (receiverNumber.equals("1")) {
                                                 
                                                movesList = database.formatScore(2,receiveGameWins) + "^" + 
                                                        database.formatScore(2,teamGameWins);
                                            } else {
                                                 
                                                movesList =  database.formatScore(2,teamGameWins) + "^" + 
                                                         database.formatScore(2,receiveGameWins)  ;
                                            }
                                        recordShortSetScore(movesList);
                                        gameJustWon = true;
                                        return;
                                    }
                                }
                                // Start the tie break, or else add the game
                                if (!tieBreakEnabled || (tieBreakEnabled && bestOfSets.equals(String.valueOf(Integer.parseInt(stats[120]) + 1)))){
                                    if (bestOfSets.equals(String.valueOf(Integer.parseInt(stats[120]) + 1)) && advantageSet) {
                                        tieBreak = true;
                                        break;
                                    }
                                } else {
                                    tieBreak = true;
                                    break;
                                }
                                scoreView.setText(String.valueOf(Integer.parseInt(receiveGameWins) + 1));
                                
                                break;
                            // Seven games or more: an advantage set, won only with a lead of two
                            // games, so 8 to 6 wins but 8 to 7 goes on.
                            default:
                                
                                scoreView = rootView.findViewWithTag("game_team" + receiverNumber);
                                scoreView.setText(String.valueOf(Integer.parseInt(receiveGameWins) + 1));
                                receiveGameWins = scoreView.getText().toString();
                                if (Integer.parseInt(receiveGameWins) - Integer.parseInt(teamGameWins) > 1) {
                                    scoreView = rootView.findViewWithTag("set_team" + receiverNumber);
                                    scoreView.setText(String.valueOf(Integer.parseInt(receiveSetWins) + 1));
                                    if (Integer.parseInt(receiveSetWins) + 1 == setsToWin) {
                                        String movesList;
                                        String winMessage;
                                         
                                        switch(gameType2){
                                            case 0:
                                                // Singles
                                                if (receiverNumber.equals("1")){
                                                    winMessage = stats[16] + " Wins Match !!";
                                                    stats[17] = "1";
                                                    stats[76] = "0";
                                                } else {
                                                    winMessage = stats[75] + " Wins Match!!";
                                                    stats[17] = "0";
                                                    stats[76] = "1";
                                                }
                                                break;
                                            case 1:
                                                // Doubles
                                                if (receiverNumber.equals("1")) {
                                                    winMessage = stats[16] + "/" + stats[46] + " Wins Match!!";
                                                    stats[47] = "1";
                                                    stats[17] = "1";
                                                    stats[76] = "0";
                                                    stats[105] = "0";
                                                } else {
                                                    winMessage = stats[75] + "/" + stats[104] + " Wins Match!!";
                                                    stats[17] = "0";
                                                    stats[47] = "0";
                                                    stats[76] = "1";
                                                    stats[105] = "1";
                                                }
                                                break;
                                            case 2:
                                            default:
                                                winMessage = "";
                                        }
                                        if (receiverNumber.equals("1")) {
                                             
                                            movesList =   database.formatScore(2,receiveGameWins) + "^" + 
                                                     database.formatScore(2,teamGameWins) ;
                                        } else {
                                             
                                            movesList =  database.formatScore(2,teamGameWins) + "^" + 
                                                     database.formatScore(2,receiveGameWins)  ;
                                        }
                                        recordShortSetScore(movesList);
                                        saveStats(true);
                                        endGame(winMessage,true);
                                        return;
                                    } else {
                                        // Set won, the match goes on
                                        String movesList;
                                            // This result is not kept; the set count was already
                                            // set above.
                                            String.valueOf(Integer.parseInt(receiveSetWins) + 1);
                                            scoreView = rootView.findViewWithTag("set_team" + teamNumber);
                                            scoreView = rootView.findViewWithTag("game_team" + receiverNumber);
                                            receiveGameWins = scoreView.getText().toString();
                                            scoreView = rootView.findViewWithTag("game_team" + teamNumber);
                                            teamGameWins = scoreView.getText().toString();
                                            if (receiverNumber.equals("1")) {
                                                 
                                                movesList = database.formatScore(2,receiveGameWins) + "^" + 
                                                        database.formatScore(2,teamGameWins);
                                            } else {
                                                 
                                                 movesList =  database.formatScore(2,teamGameWins) + "^" + 
                                                         database.formatScore(2,receiveGameWins) ;
                                            }
                                        recordShortSetScore(movesList);
                                        gameJustWon = true;
                                        return;
                                    }
                                }
                                break;
                        }
                        // Point scores are reset only when a game was added and no set or match
                        // ended; those paths return before this.
                        resetScores(false);
                        return;
                    }
            }
        } catch (Exception squash_non_par) {
            ErrorLogger.log(squash_non_par,database,"adjust_score",activity);
        }
    }



    /**
     * Decides who serves and who receives after a point. view is the tag of the side that won the
     * point. serverState holds the current server and playerReceiving the receiver. Players 1 and 2
     * are on one side and 3 and 4 on the other. Any exception is logged and swallowed, so a
     * failure part way through can leave stats half updated.
     */
    public final void adjustServeReturn(String view) {
        try {
            switch (gameType2) {
                case 1:
                case 2:
                case 3:
                    // serverState 1 or 2 means the "score_team1" side is serving. serverState 3 or 4
                    // means the other side is serving.
                    switch (serverState) {
                        case 1:
                        case 2:
                            // The serving side kept the serve, so only the receiver on the other
                            // side alternates between 3 and 4. The new receiver and the unchanged
                            // server are stored in stats[127] and stats[124].
                            if (view.equals("score_team1")) {
                                playerReceiving = (playerReceiving == 3) ? 4 : 3;
                                stats[127] = String.valueOf(playerReceiving);
                                stats[124] = String.valueOf(serverState);
                            } else {
                                // The serve passes to the other side. The next server and receiver
                                // are toggled from the values last stored for that side
                                // (stats[125] and stats[126]), not from the current fields.
                                // Rotation therefore resumes where that side left off.
                                playerReceiving = (stats[125].equals("1")) ? 2 : 1;
                                stats[125] = String.valueOf(playerReceiving);
                                serverState = (stats[126].equals("3")) ? 4 : 3;
                                stats[126] = String.valueOf(serverState);
                            }
                            break;
                        case 3:
                        case 4:
                            // Mirror of the case above for the other side. Keeping the serve
                            // toggles only the receiver, between 1 and 2.
                            if (view.equals("score_team2")) {
                                playerReceiving = (playerReceiving == 1) ? 2 : 1;
                                stats[125] = String.valueOf(playerReceiving);
                                stats[126] = String.valueOf(serverState);
                            } else {
                                // The serve goes back to the "score_team1" side, toggling from
                                // stats[127] and stats[124].
                                playerReceiving = (stats[127].equals("3")) ? 4 : 3;
                                stats[127] = String.valueOf(playerReceiving);
                                serverState = (stats[124].equals("1")) ? 2 : 1;
                                stats[124] = String.valueOf(serverState);
                            }
                            break;
                    }
                    break;
                case 0:
                case 4:
                case 5:
                    // the team that won the point serves next
                    switch (serverState) {
                        // Only serverState 1 and 3 are handled here. Any other value leaves the
                        // server and receiver unchanged, but they are still written to stats[122]
                        // and stats[123] below.
                        case 1:
                            if (view.equals("score_team1")) {
                                serverState = 1;
                                playerReceiving = 3;
                            } else {
                                serverState = 3;
                                playerReceiving = 1;
                            }
                            break;
                        case 3:
                            if (view.equals("score_team1")) {
                                serverState = 1;
                                playerReceiving = 3;
                            } else {
                                serverState = 3;
                                playerReceiving = 1;
                            }
                            break;
                    }
                    stats[122] = String.valueOf(serverState);
                    stats[123] = String.valueOf(playerReceiving);
                    break;
            }
            // Runs after every branch, including when no case matched, so the display always
            // reflects the current fields.
            showSquashServer();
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
    public final void recordSquashPoint(int total, String playerScored, String team, String view, int player) {
        try {
            switch (gameType2) {
                case 0:
                    // With gameType2 0, only servers 1 and 3 are counted. Any other serverState adds
                    // nothing here.
                    switch (serverState) {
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
                    switch (serverState) {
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
                        switch (serverState) {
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
                // differ only inside adjustSquashScore.
                if (tieBreak) {
                    scoreView = rootView.findViewWithTag(team);
                    scoreView.setText(String.valueOf(Integer.parseInt(scoreView.getText().toString()) + 1));
                    adjustSquashScore(playerScored, team);
                } else {
                    scoreView = rootView.findViewWithTag(team);
                    scoreView.setText(String.valueOf(Integer.parseInt(scoreView.getText().toString()) + 1));
                    adjustSquashScore(playerScored, team);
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
                // Reset on every point, so the flag set by adjustSquashScore affects only the point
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
    public final void adjustSquashScore(String playerScored, String team) {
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
                        // and shows an empty messageBuilder.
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
                            recordShortSetScore("11(" + database.formatScore(2, P2_connex) + ")^10(" + database.formatScore(2, P1_connex) + ")");
                        } else {
                            recordShortSetScore("10(" + database.formatScore(2, P1_connex) + ")^11(" + database.formatScore(2, P2_connex) + ")");
                        }
                        // The final save is made before endGame, so the result flags and the score
                        // are stored before the match closes.
                        saveStats(true);
                        endGame(winMessage, true);
                    } else {
                        scoreView = rootView.findViewWithTag("game_team" + teamString);
                        scoreView.setText(String.valueOf(Integer.parseInt(P2_games) + 1));
                        if (teamString.equals("1")) {
                            recordShortSetScore("11(" + database.formatScore(2, P2_connex) + ")^10(" + database.formatScore(2, P1_connex) + ")");
                        } else {
                            recordShortSetScore("10(" + database.formatScore(2, P1_connex) + ")^11(" + database.formatScore(2, P2_connex) + ")");
                        }
                        // Tells recordSquashPoint to clear the per-game stats after it saves this
                        // point.
                        gameJustWon = true;
                    }
                }
            } else {
                // Outside a tie-break, a game is won by reaching pointsToWinGame while the other side
                // is below pointsToWinGame - 1. With pointsToWinGame "11", 11 to 8 wins the game.
                // pointsToWinGame must parse as an integer.
                if (Integer.parseInt(P2_connex) > Integer.parseInt(pointsToWinGame) - 1 && Integer.parseInt(P1_connex) < Integer.parseInt(pointsToWinGame) - 1) {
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
                        recordShortSetScore(score);
                        saveStats(true);
                        endGame(winMessage, true);
                    } else {
                        if (teamString.equals("1")) {
                            recordShortSetScore(database.formatScore(2, P2_connex) + "^" + database.formatScore(2, P1_connex));
                        } else {
                            recordShortSetScore(database.formatScore(2, P1_connex) + "^" + database.formatScore(2, P2_connex));
                        }
                        gameJustWon = true;
                    }
                } else if (P2_connex.equals(String.valueOf(Integer.parseInt(pointsToWinGame) - 1)) && P1_connex.equals(String.valueOf(Integer.parseInt(pointsToWinGame) - 1))) {
                    tieBreak = true;
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e, database, "squash_adjust_score", activity);
        }
    }

    /**
     * Same rules and side effects as adjustSquashScore: game, set and match detection, score recording
     * and the tie-break switch. Any change to the rules needs to be made in both methods to keep
     * them matching.
     */
    public final void adjustTableTennisScore(String playerScored, String team) {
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
                            recordShortSetScore("11(" + database.formatScore(2, P2_connex) + ")^10(" + database.formatScore(2, P1_connex) + ")");
                        } else {
                            recordShortSetScore("10(" + database.formatScore(2, P1_connex) + ")^11(" + database.formatScore(2, P2_connex) + ")");
                        }
                        saveStats(true);
                        endGame(winMessage, true);
                    } else {
                        scoreView = rootView.findViewWithTag("game_team" + teamString);
                        scoreView.setText(String.valueOf(Integer.parseInt(P2_games) + 1));
                        if (teamString.equals("1")) {
                            recordShortSetScore("11(" + database.formatScore(2, P2_connex) + ")^10(" + database.formatScore(2, P1_connex) + ")");
                        } else {
                            recordShortSetScore("10(" + database.formatScore(2, P1_connex) + ")^11(" + database.formatScore(2, P2_connex) + ")");
                        }
                        gameJustWon = true;
                    }
                }
            } else {
                // With pointsToWinGame "11", reaching 11 while the other side is below 10 wins the
                // game. Both at 10 sets tieBreak below.
                if (Integer.parseInt(P2_connex) > Integer.parseInt(pointsToWinGame) - 1 && Integer.parseInt(P1_connex) < Integer.parseInt(pointsToWinGame) - 1) {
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
                        recordShortSetScore(score);
                        saveStats(true);
                        endGame(winMessage, true);
                    } else {
                        if (teamString.equals("1")) {
                            recordShortSetScore(database.formatScore(2, P2_connex) + "^" + database.formatScore(2, P1_connex));
                        } else {
                            recordShortSetScore(database.formatScore(2, P1_connex) + "^" + database.formatScore(2, P2_connex));
                        }
                        gameJustWon = true;
                    }
                } else if (P2_connex.equals(String.valueOf(Integer.parseInt(pointsToWinGame) - 1)) && P1_connex.equals(String.valueOf(Integer.parseInt(pointsToWinGame) - 1))) {
                    tieBreak = true;
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e, database, "squash_adjust_score", activity);
        }
    }


	//target score of a game, as text
	public String pointsToWinGame;
	public String gameScores;

	//serving side ("rights" or "lefts") passed on to the serve markers
	public String currentStatus;

	//match time counter shown on the timer label
	public int elapsedSeconds;

	//player names
	public final String[] buttonLabels;
	public ListView historyList;
	public Integer playerReceiving; 	//used in serve adjustments to keep the court up to date
	public int matchState;

	//================================
	//starts a new match for the current sport
	//================================
	public final boolean startGame(Boolean newServer, int inProgress)
	{
		String letterOps;
		String player1 = buttonLabels[0];
		String player2 = buttonLabels[2];
		String player3 = buttonLabels[4];
		String player4 = buttonLabels[6];
		try
		{
			elapsedSeconds = 0;
			// The match is reset before the settings are read so old values do not show with the
			// new sport.
			resetMatch();

			ArrayList<String> lOps = database.getSettingValues("ops_letters");
			// imageMode keeps its previous value when no ops_letters row exists.
			if (lOps.size() > 0)
			{
				letterOps = lOps.get(0) ;
				imageMode = letterOps ;
			}
			lOps.clear();

			//game type code (e.g. picklepro, badminfree)
			ArrayList<String> gType = database.getSettingValues("gametyp");
			// A missing gametyp row throws here; the outer catch logs it and startGame returns
			// false.
			gameType = gType.get(0);

			refreshButtons();

			//set player/team names
			scoreView = (TextView) rootView.findViewById(R.id.lb_pl_1);
			scoreView.setText(buttonLabels[1]);
			scoreView = (TextView) rootView.findViewById(R.id.lb_pl_2);
			scoreView.setText(buttonLabels[3]);
			scoreView = (TextView) rootView.findViewById(R.id.lb_pl_3);
			scoreView.setText(buttonLabels[5]);
			scoreView = (TextView) rootView.findViewById(R.id.lb_pl_4);
			scoreView.setText(buttonLabels[7]);


			//fit the name labels and serve buttons to the scoring mode
			switch (gameType2)
			{
				case 0:
					//singles - second and fourth player names hidden
					stats[16] = buttonLabels[1];
					stats[75] = buttonLabels[5];
					scoreView = (TextView) this.rootView.findViewById(R.id.lb_pl_2);
					scoreView.setVisibility(View.GONE);
					scoreView = (TextView) this.rootView.findViewById(R.id.lb_pl_4);
					scoreView.setVisibility(View.GONE);

					serveButton = (Button) this.rootView.findViewWithTag("btn_set_serve_2");
					serveButton.setVisibility(View.GONE);
					serveButton = (Button) this.rootView.findViewWithTag("btn_set_serve_4");
					serveButton.setVisibility(View.GONE);
					break;
				case 1:
					//doubles - all four player names shown
					stats[16] = buttonLabels[1];
					stats[75] = buttonLabels[5];
					stats[46] = buttonLabels[3];
					stats[104] = buttonLabels[7];
					scoreView = (TextView) this.rootView.findViewById(R.id.lb_pl_2);
					scoreView.setVisibility(View.VISIBLE);
					scoreView = (TextView) this.rootView.findViewById(R.id.lb_pl_4);
					scoreView.setVisibility(View.VISIBLE);
					serveButton = (Button) this.rootView.findViewWithTag("btn_set_serve_2");
					serveButton.setVisibility(View.VISIBLE);
					serveButton = (Button) this.rootView.findViewWithTag("btn_set_serve_4");
					serveButton.setVisibility(View.VISIBLE);
					break;
			}


			//by default match date is current date
			database.setFieldValue("game_date", database.formatDate(1), rootView);
			//match time is empty until refreshed
			database.setFieldValue("match_time", "", rootView);
			//insert new match row with initial values
			insertNewMatch(player1, player2, player3, player4, newServer, inProgress);

			//reset timer label
			scoreView = (TextView) this.rootView.findViewById(R.id.match_time);
			scoreView.setText("00:00");

			// endGame with an empty message and false clears the previous match's end state before
			// the timer starts again.
			endGame("", false);

			//unregister the previous timer receiver
			try
			{
				// Unregistering a receiver that was never registered throws
				// IllegalArgumentException, which is ignored here.
				if (receiver != null)
				{
					activity.unregisterReceiver(receiver);
				}
			}
			catch (IllegalArgumentException e)
			{
				//receiver was not registered
			}
			//refresh match timer
			updateMatchTimer();
			//clear action history text
			messageBuilder.setLength(0);

			//add to users action history
			String gamedesc = "Tennis";
			// Any game type not listed here is described as Tennis.
			switch (gameType)
			{
				case "badminpro":
				case "badminfree":
					gamedesc = "Badminton";
					break;
				case "picklepro":
				case "picklefree":
					gamedesc = "PickleBall";
					break;
				case "squashpro":
				case "squashfree":
					gamedesc = "Squash";
					break;
				case "tbltennisfree":
				case "tbltennispro":
					gamedesc = "TableTennis";
					break;
			}
			showLastOp(messageBuilder.append(gamedesc).append(" Match ").append(" Started").toString());

			return true;
		}
		catch  (Exception e)
		{
			ErrorLogger.log(e, database, "Start_game", activity);
			return false;
		}
	}

	public final void saveSettings()
	{
		try
		{
			ContentValues values = new ContentValues();
			//update user settings table

			String where = "settingname = ? ";
			String[] whereargs = {"basicmode"};

			// basicMode is stored in the valuetxt column of the basicmode setting row.
			values.put("valuetxt", basicMode);
			database.update("tbl_settings", values, where, whereargs);
		}
		catch (Exception e)
		{
			ErrorLogger.log(e, database, "gen_settings", activity);
		}

	}

	//Registers the time tick receiver and shows the match time
	public final void updateMatchTimer()
	{
		// A new receiver is registered on each call; startGame unregisters the previous one first
		// so only one tick receiver stays registered.
		receiver = new MatchClockReceiver(2, this);
		activity.registerReceiver(receiver, (new IntentFilter(Intent.ACTION_TIME_TICK)));

		//get timer label
		scoreView = (TextView) this.rootView.findViewById(R.id.match_time);

		// An empty or "null" stored time is read as 0 so parseInt does not throw.
		if (stats[136].equals("") || stats[136].equals("null"))
		{
			stats[136] = "0";
		}
		//keep the larger of the current and the stored match time
		int maxpoints = Integer.parseInt(stats[136]);
		if (elapsedSeconds > maxpoints)
		{
			stats[136] = String.valueOf(elapsedSeconds);
		}
		else
		{
			elapsedSeconds = Integer.parseInt(stats[136]);
		}

		int minutes = elapsedSeconds / 60;
		int seconds = elapsedSeconds % 60;
		scoreView.setText(String.format(Locale.US, "%d:%02d", minutes, seconds));
	}

	//Adjusts serve and receiving player after a badminton point.
	public final void adjustBadmintonServe(String btn, String currBtn)
	{
		int currentBtn;

		try
		{
			if (basicMode == 2)  //simplest mode, no serve adjustments
			{
				return;
			}

			//parity of the given score decides the serving side
			currentBtn = Integer.parseInt(currBtn) % 2;
			if (currentBtn == 0)
			{
				currentStatus = "rights" ;
			}
			else
			{
				currentStatus = "lefts" ;
			}
			// Formats 1 to 3 keep a receiver per team (1 or 2, and 3 or 4) and swap within a team;
			// formats 0, 4 and 5 use only serverState 1 or 3 with receivers 3 or 1.
			switch (gameType2)
			{
				case 1:
				case 2:
				case 3:
					switch (serverState)
					{
						case 1:
						case 2:
							// When the serving side wins the point, only the opposing receiver
							// flips between 3 and 4; otherwise serve passes over and both the
							// receiver and serverState take new values.
							if (btn.equals("score_team1"))
							{
								if (playerReceiving.intValue() == 3)
								{
									playerReceiving = 4;
								}
								else
								{
									playerReceiving = 3;
								}
								// Each team's receiver and mode are mirrored into stats so they
								// can be read back on the next point.
								stats[127] = String.valueOf(playerReceiving);
								stats[124] = String.valueOf(serverState);
								break;
							}
							if (stats[125].equals("1"))
							{
								playerReceiving = 2;
							}
							else
							{
								playerReceiving = 1;
							}
							stats[125] = String.valueOf(playerReceiving);
							if (stats[126].equals("3"))
							{
								serverState = 4;
							}
							else
							{
								serverState = 3;
							}
							stats[126] = String.valueOf(serverState);
							break;
						case 3:
						case 4:
							if (btn.equals("score_team2"))
							{
								if (playerReceiving.intValue() == 1)
								{
									playerReceiving = 2;
								}
								else
								{
									playerReceiving = 1;
								}
								stats[125] = String.valueOf(playerReceiving);
								stats[126] = String.valueOf(serverState);
								break;
							}
							if (stats[127].equals("3"))
							{
								playerReceiving = 4;
							}
							else
							{
								playerReceiving = 3;
							}
							stats[127] = String.valueOf(playerReceiving);
							if (stats[124].equals("1"))
							{
								serverState = 2;
							}
							else
							{
								serverState = 1;
							}
							stats[124] = String.valueOf(serverState);
							break;
					}
					break;
				case 0:
				case 4:
				case 5:
					switch (serverState)
					{
						case 1:
							if (btn.equals("score_team1"))
							{
								serverState = 1;
								playerReceiving = 3;
							}
							else
							{
								serverState = 3;
								playerReceiving = 1;
							}
							break;
						case 3:
							if (btn.equals("score_team1"))
							{
								serverState = 1;
								playerReceiving = 3;
							}
							else
							{
								serverState = 3;
								playerReceiving = 1;
							}
							break;
					}
					stats[122] = String.valueOf(serverState);
					stats[123] = String.valueOf(playerReceiving);
					break;
			}

			//refresh serve markers
			showMarkers(currentStatus);
		}
		catch (Exception e)
		{
			ErrorLogger.log(e, database, "badmin_adj_serve_return_after_pt", activity);
		}

	}

	//Squash serve adjustments, decided by the total of points scored.
	public final void adjustSquashServe()
	{
		String tenniscourt;
		int serveTracker;
		boolean tennisserving;
		try
		{
			scoreView = (TextView) this.rootView.findViewWithTag("score_team1");
			tenniscourt = scoreView.getText().toString();
			scoreView = (TextView) this.rootView.findViewWithTag("score_team2");
			String text2 = scoreView.getText().toString();
			// Squash serve is decided by the total points of both teams; e.g. 5 and 4 give 9,
			// which is odd, so the tie-break flag alone would set tennisserving.
			serveTracker = Integer.parseInt(tenniscourt) + Integer.parseInt(text2);
			tennisserving = false;
			//set flag in a tie break or when total points are even
			if (tieBreak || (serveTracker % 2) == 0)
			{
				tennisserving = true;
			}
			switch (gameType2)
			{
				case 1:
				case 2:
				case 3:
					// Any serverState other than 1 to 4 leaves receiver and mode unchanged for
					// formats 1 to 3.
					if (serverState != 1 && serverState != 2)
					{
						if (serverState != 3 && serverState != 4)
						{
							break;
						}
						if (!tennisserving)
						{
							if (playerReceiving.intValue() == 1)
							{
								playerReceiving = 2;
							}
							else
							{
								playerReceiving = 1;
							}
							stats[125] = String.valueOf(playerReceiving);
							stats[126] = String.valueOf(serverState);
							break;
						}
						if (stats[127].equals("3"))
						{
							playerReceiving = 4;
						}
						else
						{
							playerReceiving = 3;
						}
						stats[127] = String.valueOf(playerReceiving);
						if (stats[124].equals("1"))
						{
							serverState = 2;
						}
						else
						{
							serverState = 1;
						}
						stats[124] = String.valueOf(serverState);
						break;
					}
					if (!tennisserving)
					{
						if (playerReceiving.intValue() == 3)
						{
							playerReceiving = 4;
						}
						else
						{
							playerReceiving = 3;
						}
						stats[127] = String.valueOf(playerReceiving);
						stats[124] = String.valueOf(serverState);
						break;
					}
					if (stats[125].equals("1"))
					{
						playerReceiving = 2;
					}
					else
					{
						playerReceiving = 1;
					}
					stats[125] = String.valueOf(playerReceiving);
					if (stats[126].equals("3"))
					{
						serverState = 4;
					}
					else
					{
						serverState = 3;
					}
					stats[126] = String.valueOf(serverState);
					break;
				case 0:
				case 4:
				case 5:
					switch (serverState)
					{
						case 1:
							if (tennisserving)
							{
								serverState = 3;
								playerReceiving = 1;
							}
							else
							{
								serverState = 1;
								playerReceiving = 3;
							}
							break;
						case 3:
							if (tennisserving)
							{
								serverState = 1;
								playerReceiving = 3;
							}
							else
							{
								serverState = 3;
								playerReceiving = 1;
							}
							break;
					}
					stats[122] = String.valueOf(serverState);
					stats[123] = String.valueOf(playerReceiving);
					break;
			}

			showTableTennisServer();
		}
		catch (Exception e)
		{
			ErrorLogger.log(e, database, "squash_adj_serve_return_after_pt", activity);
		}

	}

	//Updates games, sets and the match result after a badminton point.
	public final void adjustBadmintonScore(String btn, String currBtn)
	{
		String s1game, s2game, t1score, t2score,
				pointwinner, pointloser;
		String showMsg;
		try
		{
			// The last character of each tag name picks the team, so btn is read as the point
			// loser and currBtn as the point winner, e.g. "score_team2" gives "2".
			pointloser = btn.substring(btn.length() - 1);
			pointwinner = currBtn.substring(currBtn.length() - 1);
			showMsg = "" ;
			t1score = (scoreView = (TextView) this.rootView.findViewWithTag("score_team" + pointloser)).getText().toString();
			(scoreView = (TextView) this.rootView.findViewWithTag("set_team" + pointloser)).getText().toString();
			(scoreView = (TextView) this.rootView.findViewWithTag("game_team" + pointloser)).getText().toString();
			s1game = (scoreView = (TextView) this.rootView.findViewWithTag("set_team" + pointwinner)).getText().toString();
			s2game = (scoreView = (TextView) this.rootView.findViewWithTag("game_team" + pointwinner)).getText().toString();
			t2score = (scoreView = (TextView) this.rootView.findViewWithTag("score_team" + pointwinner)).getText().toString();
			if (tieBreak)
			{
				// The tie break ends when the winner leads by two, or on reaching 30 even with a
				// one-point lead; e.g. 22-20 or 30-29 ends it, 21-20 does not.
				if ((Integer.parseInt(t2score) - Integer.parseInt(t1score)) > 1 || t2score.equals("30"))
				{
					//two clear points or 30 points win the tie break
					scoreView = (TextView) this.rootView.findViewWithTag("set_team" + pointwinner);
					scoreView.setText(String.valueOf(Integer.parseInt(s1game) + 1));
					// The match ends when the winner's set count, after this increment, equals
					// setsToWin; s1game still holds the value read before setText, hence the +1
					// here.
					if (Integer.parseInt(s1game) + 1 == setsToWin)
					{
						switch (gameType2)
						{
							case 0: //Singles
								if (pointwinner.equals("1"))
								{
									stats[17] = "1";
									stats[76] = "0";
									showMsg = stats[16] + " Wins Match!!";
								}
								else
								{
									stats[17] = "0";
									stats[76] = "1";
									showMsg = stats[75] + " Wins Match!!";
								}
								break;
							case 1: //Doubles
								if (pointwinner.equals("1"))
								{
									stats[47] = "1";
									stats[17] = "1";
									stats[76] = "0";
									stats[105] = "0";
									showMsg = stats[16] + "/" + stats[46] + " Wins Match!!";
								}
								else
								{
									stats[17] = "0";
									stats[47] = "0";
									stats[76] = "1";
									stats[105] = "1";
									showMsg = stats[75] + "/" + stats[104] + " Wins Match!!";
								}
								break;
						}
						String gameresult = "";
						if (pointwinner.equals("1"))
						{
							// The game result is always written team 1 first, then "^", then team
							// 2, whichever team won the point.
							gameresult = database.formatScore(2, t2score) + "^" + database.formatScore(2, t1score);
						}
						else
						{
							gameresult = database.formatScore(2, t1score) + "^" + database.formatScore(2, t2score);
						}
						//update game and match results in database
						recordShortSetScore(gameresult);
						// Stats are saved before endGame so the winner flags set above are part of
						// what is stored.
						saveStats(true);
						endGame(showMsg, true);
						return;
					}
					//else just increment games won
					scoreView = (TextView) this.rootView.findViewWithTag("game_team" + pointwinner);
					scoreView.setText(String.valueOf(Integer.parseInt(s2game) + 1));
					String gameresult = "";
					if (pointwinner.equals("1"))
					{
						gameresult = database.formatScore(2, t2score) + "^" + database.formatScore(2, t1score);
					}
					else
					{
						gameresult = database.formatScore(2, t1score) + "^" + database.formatScore(2, t2score);
					}
					recordShortSetScore(gameresult);
					gameJustWon = true;
				}
				return;
			}
			else if (Integer.parseInt(t2score) > (Integer.parseInt(pointsToWinGame) - 1) && (Integer.parseInt(t1score) < (Integer.parseInt(pointsToWinGame) - 1)))
			{
				//winner reached the target score with the loser below it
				scoreView = (TextView) this.rootView.findViewWithTag("set_team" + pointwinner);
				scoreView.setText(String.valueOf(Integer.parseInt(s1game) + 1));
				if (Integer.parseInt(s1game) + 1 == setsToWin)
				{
					switch (gameType2)
					{
						case 0: //Singles
							if (pointwinner.equals("1"))
							{
								stats[17] = "1";
								stats[76] = "0";
								showMsg = stats[16] + " Wins Match!!";
							}
							else
							{
								stats[17] = "0";
								stats[76] = "1";
								showMsg = stats[75] + " Wins Match!!";
							}
							break;
						case 1: //Doubles
							if (pointwinner.equals("1"))
							{
								stats[47] = "1";
								stats[17] = "1";
								stats[76] = "0";
								stats[105] = "0";
								showMsg = stats[16] + "/" + stats[46] + " Wins Match!!";
							}
							else
							{
								stats[17] = "0";
								stats[47] = "0";
								stats[76] = "1";
								stats[105] = "1";
								showMsg = stats[75] + "/" + stats[104] + " Wins Match!!";
							}
							break;
					}
					//update game and match results in database

					String gameresult = "";
					if (pointwinner.equals("1"))
					{
						gameresult = database.formatScore(2, t2score) + "^" + database.formatScore(2, t1score);
					}
					else
					{
						gameresult = database.formatScore(2, t1score) + "^" + database.formatScore(2, t2score);
					}
					recordShortSetScore(gameresult);
					saveStats(true);
					endGame(showMsg, true);
					return;
				}
				String gameresult = "";
				if (pointwinner.equals("1"))
				{
					gameresult = database.formatScore(2, t2score) + "^" + database.formatScore(2, t1score);
				}
				else
				{
					gameresult = database.formatScore(2, t1score) + "^" + database.formatScore(2, t2score);
				}
				recordShortSetScore(gameresult);
				gameJustWon = true;
			}
			else if (t2score.equals(String.valueOf(Integer.parseInt(pointsToWinGame) - 1)) && t1score.equals(String.valueOf(Integer.parseInt(pointsToWinGame) - 1)))
			{
				//both one point below the target score: play a tie break
				tieBreak = true;
			}
		}
		catch (Exception e)
		{
			ErrorLogger.log(e, database, "badmin_adjust_score", activity);
		}
	}




    public final void recordTableTennisPoint(int statIndex, String opTag, String teamTag, String eventId, int position) {
        try {
            // Shared by table tennis scoring: bumps a per-side total, an optional ace or
            // double-fault counter, and the tapped stat, then raises the on-screen score. Every
            // counter in stats is kept as a decimal string, so each step parses, adds one and
            // writes back; a blank or non-numeric slot throws and skips the remaining steps.
            String[] s = stats;
            // gameType2 0 only handles serverState 1 and 3, while 1 also handles 2 and 4; any other
            // gameType2 or serverState value leaves the side totals unchanged and falls through to
            // the event and score steps.
            switch (gameType2) {
                case 0:
                    switch (serverState) {
                        case 1:
                            s[12] = String.valueOf(Integer.parseInt(s[12]) + 1);
                            // For serverState 1 the first pair of slots is used when position is 1,
                            // and the second pair for any other position value, including 0 or
                            // out-of-range values.
                            if (position == 1) {
                                s[211] = String.valueOf(Integer.parseInt(s[211]) + 1);
                                s[239] = String.valueOf(Integer.parseInt(s[239]) + 1);
                            } else {
                                s[213] = String.valueOf(Integer.parseInt(s[213]) + 1);
                                s[241] = String.valueOf(Integer.parseInt(s[241]) + 1);
                            }
                            break;

                        case 3:
                            s[71] = String.valueOf(Integer.parseInt(s[71]) + 1);
                            // For serverState 3 the test is position == 2, the reverse of serverState 1,
                            // so position 1 lands in the second pair of slots here.
                            if (position == 2) {
                                s[215] = String.valueOf(Integer.parseInt(s[215]) + 1);
                                s[227] = String.valueOf(Integer.parseInt(s[227]) + 1);
                            } else {
                                s[217] = String.valueOf(Integer.parseInt(s[217]) + 1);
                                s[229] = String.valueOf(Integer.parseInt(s[229]) + 1);
                            }
                            break;
                    }
                    break;
                case 1:
                    switch (serverState) {
                        case 1:
                            s[12] = String.valueOf(Integer.parseInt(s[12]) + 1);
                            if (position == 1) {
                                s[211] = String.valueOf(Integer.parseInt(s[211]) + 1);
                                s[239] = String.valueOf(Integer.parseInt(s[239]) + 1);
                            } else {
                                s[213] = String.valueOf(Integer.parseInt(s[213]) + 1);
                                s[241] = String.valueOf(Integer.parseInt(s[241]) + 1);
                            }
                            break;

                        case 2:
                            s[42] = String.valueOf(Integer.parseInt(s[42]) + 1);
                            if (position == 1) {
                                s[219] = String.valueOf(Integer.parseInt(s[219]) + 1);
                                s[231] = String.valueOf(Integer.parseInt(s[231]) + 1);
                            } else {
                                s[221] = String.valueOf(Integer.parseInt(s[221]) + 1);
                                s[233] = String.valueOf(Integer.parseInt(s[233]) + 1);
                            }
                            break;

                        case 3:
                            s[71] = String.valueOf(Integer.parseInt(s[71]) + 1);
                            if (position == 2) {
                                s[215] = String.valueOf(Integer.parseInt(s[215]) + 1);
                                s[227] = String.valueOf(Integer.parseInt(s[227]) + 1);
                            } else {
                                s[217] = String.valueOf(Integer.parseInt(s[217]) + 1);
                                s[229] = String.valueOf(Integer.parseInt(s[229]) + 1);
                            }
                            break;

                        case 4:
                            s[102] = String.valueOf(Integer.parseInt(s[102]) + 1);
                            if (position == 2) {
                                s[223] = String.valueOf(Integer.parseInt(s[223]) + 1);
                                s[235] = String.valueOf(Integer.parseInt(s[235]) + 1);
                            } else {
                                s[225] = String.valueOf(Integer.parseInt(s[225]) + 1);
                                s[237] = String.valueOf(Integer.parseInt(s[237]) + 1);
                            }
                            break;
                    }
                    break;
            }
            // Ace and double fault both increment the same slot for the current serverState, so the
            // two events are not told apart in stats, and neither one increments s[statIndex].
            // serverState is an Integer, so a null value throws here on unboxing.
            switch (eventId) {
                case "ace":
                    switch (serverState) {
                        case 1:
                            s[202] = String.valueOf(Integer.parseInt(s[202]) + 1);
                            break;
                        case 2:
                            s[203] = String.valueOf(Integer.parseInt(s[203]) + 1);
                            break;
                        case 3:
                            s[204] = String.valueOf(Integer.parseInt(s[204]) + 1);
                            break;

                        case 4:
                            s[205] = String.valueOf(Integer.parseInt(s[205]) + 1);
                            break;
                    }
                    break;
                case "doublefault":
                    switch (serverState) {
                        case 1:
                            s[202] = String.valueOf(Integer.parseInt(s[202]) + 1);
                            break;
                        case 2:
                            s[203] = String.valueOf(Integer.parseInt(s[203]) + 1);
                            break;
                        case 3:
                            s[204] = String.valueOf(Integer.parseInt(s[204]) + 1);
                            break;

                        case 4:
                            s[205] = String.valueOf(Integer.parseInt(s[205]) + 1);
                            break;
                    }
                    break;
                default:
                    // statIndex must be a valid index into stats holding a number; an out-of-range
                    // index throws before the score view changes.
                    s[statIndex] = String.valueOf(Integer.parseInt(s[statIndex]) + 1);
                    break;
            }
            // Both branches do the same work; tieBreak does not change how the point is scored
            // here.
            if (tieBreak) {
                // The view is looked up by its tag, so teamTag must match a tag in the layout and
                // the text must already be an integer, for example "7" becomes "8". A missing tag
                // gives a null view and the catch handles it.
                scoreView = rootView.findViewWithTag(teamTag);
                int value = Integer.parseInt(scoreView.getText().toString()) + 1;
                scoreView.setText(String.valueOf(value));
                adjustTableTennisScore(opTag, teamTag);
            } else {
                scoreView = rootView.findViewWithTag(teamTag);
                int value = Integer.parseInt(scoreView.getText().toString()) + 1;
                scoreView.setText(String.valueOf(value));
                adjustTableTennisScore(opTag, teamTag);
            }
            // Server handling and saving happen only during a live match. When gameJustWon has
            // been set during this point, stats are cleared and lastScore is taken from s[120].
            // The flag is reset every time so the next point does not clear again.
            if (matchActive) {
                adjustSquashServe();
                saveStats(false);
                if (gameJustWon) {
                    clearStats();
                    lastScore = s[120];
                }
                gameJustWon = false;
            }
            // Runs for every point, whether or not the match is active.
            resetScores();
        } catch (Exception e) {
            ErrorLogger.log(e, database, "Scoring_tbltennis", activity);
        }
    }

    /**
     * Badminton version of recordTableTennisPoint with the same counter layout and slot choices.
     * It differs in scoring through adjustBadmintonScore and in passing the new score to
     * adjustBadmintonServe.
     */
    public final void recordBadmintonPoint(int statIndex, String opTag, String teamTag, String eventId, int position) {
        try {
            String[] s = stats;
            switch (gameType2) {
                case 0:
                    switch (serverState) {
                        case 1:
                            s[12] = String.valueOf(Integer.parseInt(s[12]) + 1);
                            if (position == 1) {
                                s[211] = String.valueOf(Integer.parseInt(s[211]) + 1);
                                s[239] = String.valueOf(Integer.parseInt(s[239]) + 1);
                            } else {
                                s[213] = String.valueOf(Integer.parseInt(s[213]) + 1);
                                s[241] = String.valueOf(Integer.parseInt(s[241]) + 1);
                            }
                            break;

                        case 3:
                            s[71] = String.valueOf(Integer.parseInt(s[71]) + 1);
                            if (position == 2) {
                                s[215] = String.valueOf(Integer.parseInt(s[215]) + 1);
                                s[227] = String.valueOf(Integer.parseInt(s[227]) + 1);
                            } else {
                                s[217] = String.valueOf(Integer.parseInt(s[217]) + 1);
                                s[229] = String.valueOf(Integer.parseInt(s[229]) + 1);
                            }
                            break;
                    }
                    break;
                case 1:
                    switch (serverState) {
                        case 1:
                            s[12] = String.valueOf(Integer.parseInt(s[12]) + 1);
                            if (position == 1) {
                                s[211] = String.valueOf(Integer.parseInt(s[211]) + 1);
                                s[239] = String.valueOf(Integer.parseInt(s[239]) + 1);
                            } else {
                                s[213] = String.valueOf(Integer.parseInt(s[213]) + 1);
                                s[241] = String.valueOf(Integer.parseInt(s[241]) + 1);
                            }
                            break;

                        case 2:
                            s[42] = String.valueOf(Integer.parseInt(s[42]) + 1);
                            if (position == 1) {
                                s[219] = String.valueOf(Integer.parseInt(s[219]) + 1);
                                s[231] = String.valueOf(Integer.parseInt(s[231]) + 1);
                            } else {
                                s[221] = String.valueOf(Integer.parseInt(s[221]) + 1);
                                s[233] = String.valueOf(Integer.parseInt(s[233]) + 1);
                            }
                            break;

                        case 3:
                            s[71] = String.valueOf(Integer.parseInt(s[71]) + 1);
                            if (position == 2) {
                                s[215] = String.valueOf(Integer.parseInt(s[215]) + 1);
                                s[227] = String.valueOf(Integer.parseInt(s[227]) + 1);
                            } else {
                                s[217] = String.valueOf(Integer.parseInt(s[217]) + 1);
                                s[229] = String.valueOf(Integer.parseInt(s[229]) + 1);
                            }
                            break;

                        case 4:
                            s[102] = String.valueOf(Integer.parseInt(s[102]) + 1);
                            if (position == 2) {
                                s[223] = String.valueOf(Integer.parseInt(s[223]) + 1);
                                s[235] = String.valueOf(Integer.parseInt(s[235]) + 1);
                            } else {
                                s[225] = String.valueOf(Integer.parseInt(s[225]) + 1);
                                s[237] = String.valueOf(Integer.parseInt(s[237]) + 1);
                            }
                            break;
                    }
                    break;
            }
            switch (eventId) {
                case "ace":
                    switch (serverState) {
                        case 1:
                            s[202] = String.valueOf(Integer.parseInt(s[202]) + 1);
                            break;
                        case 2:
                            s[203] = String.valueOf(Integer.parseInt(s[203]) + 1);
                            break;
                        case 3:
                            s[204] = String.valueOf(Integer.parseInt(s[204]) + 1);
                            break;

                        case 4:
                            s[205] = String.valueOf(Integer.parseInt(s[205]) + 1);
                            break;
                    }
                    break;
                case "doublefault":
                    switch (serverState) {
                        case 1:
                            s[202] = String.valueOf(Integer.parseInt(s[202]) + 1);
                            break;
                        case 2:
                            s[203] = String.valueOf(Integer.parseInt(s[203]) + 1);
                            break;
                        case 3:
                            s[204] = String.valueOf(Integer.parseInt(s[204]) + 1);
                            break;

                        case 4:
                            s[205] = String.valueOf(Integer.parseInt(s[205]) + 1);
                            break;
                    }
                    break;
                default:
                    s[statIndex] = String.valueOf(Integer.parseInt(s[statIndex]) + 1);
                    break;
            }
            if (tieBreak) {
                scoreView = rootView.findViewWithTag(teamTag);
                int value = Integer.parseInt(scoreView.getText().toString()) + 1;
                scoreView.setText(String.valueOf(value));
                adjustBadmintonScore(opTag, teamTag);
            } else {
                scoreView = rootView.findViewWithTag(teamTag);
                int value = Integer.parseInt(scoreView.getText().toString()) + 1;
                scoreView.setText(String.valueOf(value));
                adjustBadmintonScore(opTag, teamTag);
            }
            if (matchActive) {
                // The score text is read again after adjustBadmintonScore, which may have changed
                // it. Round-tripping through Integer.valueOf normalizes it and throws if it is not
                // numeric.
                adjustBadmintonServe(teamTag, String.valueOf(Integer.valueOf(scoreView.getText().toString())));
                saveStats(false);
                if (gameJustWon) {
                    clearStats();
                    lastScore = s[120];
                }
                gameJustWon = false;
            }
            resetScores();
        } catch (Exception e) {
            ErrorLogger.log(e, database, "Scoring_badmin", activity);
        }
    }

    // Restores the match from pendingData when a restore is pending, then empties pendingData.
    public final boolean restoreSavedState() {
        // Returns true only when pendingData held a saved match that was applied and cleared;
        // false otherwise, including after any exception.
        boolean ok = false;
        try {
            String[] saved = this.pendingData;
            // actionPending is a Boolean, so a null value throws here and the method returns false
            // without clearing the flag.
            if (actionPending) {
                // An empty first slot means nothing is saved. saved[0] must not be null, or equals
                // throws.
                if (!saved[0].equals("")) {
                    // This copies saved.length entries, so pendingData must not be longer than
                    // stats. Slots 138 to 145 hold the display strings for the two teams' score,
                    // set and game fields and the two summary views, in that order.
                    System.arraycopy(saved, 0, this.stats, 0, saved.length);
                    scoreView = rootView.findViewById(R.id.score_team1);
                    scoreView.setText(saved[138]);
                    scoreView = rootView.findViewById(R.id.set_team1);
                    scoreView.setText(saved[139]);
                    scoreView = rootView.findViewById(R.id.game_team1);
                    scoreView.setText(saved[140]);
                    scoreView = rootView.findViewById(R.id.score_team2);
                    scoreView.setText(saved[141]);
                    scoreView = rootView.findViewById(R.id.set_team2);
                    scoreView.setText(saved[142]);
                    scoreView = rootView.findViewById(R.id.game_team2);
                    scoreView.setText(saved[143]);
                    scoreView = rootView.findViewById(R.id.score_complete);
                    scoreView.setText(saved[144]);
                    scoreView = rootView.findViewById(R.id.score_complete1);
                    scoreView.setText(saved[145]);

                    // Serve state is restored only when both leftSide and gameIndex are non-zero,
                    // because zero means it was never recorded. gameType values not listed below
                    // restore the numbers but no server marker.
                    if (leftSide != 0 && gameIndex != 0) {
                        playerReceiving = leftSide;
                        serverState = gameIndex;
                        switch (gameType) {
                            case "picklepro":
                            case "picklefree":
                                // Markers are drawn only when lastPlayer is longer than four
                                // characters, so shorter or empty values are skipped. lastPlayer
                                // must not be null.
                                if (lastPlayer.length() > 4) {
                                    showScoreMarkers(lastPlayer);
                                }
                                break;
                            case "badminpro":
                            case "badminfree":
                                if (lastPlayer.length() > 4) {
                                    showMarkers(lastPlayer);
                                }
                                break;
                            case "squashpro":
                            case "squashfree":
                                showSquashServer();
                                break;
                            case "tbltennispro":
                            case "tbltennisfree":
                                showTableTennisServer();
                                break;
                            case "tennispro":
                            case "tennisfree":
                                showsetservice();
                                break;
                        }
                    }

                    // The restored state is saved at once, so it is persisted even if the later
                    // clearing step fails.
                    saveStats(false);
                    ok = true;
                }
            }
            // Clearing runs only after a successful apply, since the test matches the one above.
            // Blanking every slot rather than replacing the array keeps the final field's contents
            // consistent with the empty check in line 368 on the next call.
            if (actionPending && !saved[0].equals("")) {
                for (int i = 0; i < saved.length; i++) {
                    saved[i] = "";
                }
                ok = true;
            }
            // The flag is reset even when nothing was restored, so a restore is tried only once.
            // It is not reset if an exception occurs earlier.
            actionPending = Boolean.FALSE;
        } catch (Exception e) {
            // A failed restore leaves the match as it was.
        }
        return ok;
    }

    /**
     * Sets the look of the eight serve buttons, fault and ace for each of four players, then the
     * mode button, then redraws the screen.
     */
    public final void refreshButtons() {
        try {
            // imageMode "0" shows image-only buttons with text cleared; any other value shows
            // coloured boxes labelled "SF" and "Ace". imageMode must not be null.
            if (imageMode.equals("0")) {
                serveButton = rootView.findViewById(R.id.btn_fault);
                // Drawables are looked up by name at runtime. An unknown name gives 0 from
                // getIdentifier, which leaves the button without a background instead of failing
                // at build time.
                serveButton.setBackgroundResource(
                        resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                serveButton.setText("");
                serveButton = rootView.findViewById(R.id.btn_ace);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                serveButton.setText("");
                serveButton = rootView.findViewById(R.id.btn_fault2);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                serveButton.setText("");
                serveButton = rootView.findViewById(R.id.btn_ace2);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                serveButton.setText("");
                serveButton = rootView.findViewById(R.id.btn_faultt);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                serveButton.setText("");
                serveButton = rootView.findViewById(R.id.btn_acet);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                serveButton.setText("");
                serveButton = rootView.findViewById(R.id.btn_faultt2);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                serveButton.setText("");
                serveButton = rootView.findViewById(R.id.btn_acet2);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                serveButton.setText("");
            } else {
                serveButton = rootView.findViewById(R.id.btn_fault);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("box_play1", "drawable", activity.getPackageName()));
                serveButton.setText("SF");
                serveButton = rootView.findViewById(R.id.btn_ace);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("box_play1", "drawable", activity.getPackageName()));
                serveButton.setText("Ace");
                serveButton = rootView.findViewById(R.id.btn_fault2);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("box_play2", "drawable", activity.getPackageName()));
                serveButton.setText("SF");
                serveButton = rootView.findViewById(R.id.btn_ace2);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("box_play2", "drawable", activity.getPackageName()));
                serveButton.setText("Ace");
                serveButton = rootView.findViewById(R.id.btn_faultt);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("box_play3", "drawable", activity.getPackageName()));
                serveButton.setText("SF");
                serveButton = rootView.findViewById(R.id.btn_acet);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("box_play3", "drawable", activity.getPackageName()));
                serveButton.setText("Ace");
                serveButton = rootView.findViewById(R.id.btn_faultt2);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("box_play4", "drawable", activity.getPackageName()));
                serveButton.setText("SF");
                serveButton = rootView.findViewById(R.id.btn_acet2);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("box_play4", "drawable", activity.getPackageName()));
                serveButton.setText("Ace");
            }
            // The basicmode setting defaults to 0 when nothing is stored. A stored value that is
            // not an integer throws and skips refreshScreen.
            ArrayList settings = database.getSettingValues("basicmode");
            if (settings.size() > 0) {
                basicMode = Integer.parseInt((String) settings.get(0));
            } else {
                basicMode = 0;
            }
            serveButton = rootView.findViewById(R.id.btn_mode_1);
            // Values other than 0, 1 and 2 leave the mode button's background unchanged.
            switch (basicMode) {
                case 0:
                    serveButton.setBackgroundResource(R.drawable.avamode);
                    break;
                case 2:
                    serveButton.setBackgroundResource(R.drawable.mmode);
                    break;
                case 1:
                    serveButton.setBackgroundResource(R.drawable.basicm);
                    break;
            }
            // Called last so the screen redraw sees the button state and basicMode set above.
            refreshScreen(gameType2);
        } catch (Exception e) {
            ErrorLogger.log(e, database, "basic_mode", activity);
        }
    }



    // Scoring state, player stats, UI widgets
    public View rootView;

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
                    values.put("playerserving", serverState);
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
                    values.put("bestofsets", bestOfSets);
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
                    values.put("squashsetpoints", pointsToWinGame);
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
                    values.put("playerserving", serverState);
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
                    values.put("bestofsets", bestOfSets);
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
                    values.put("squashsetpoints", pointsToWinGame);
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
                    values.put("playerserving", serverState);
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
                    values.put("bestofsets", bestOfSets);
                    values.put("gamessetsplayed", stats[120]);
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
                    values.put("squashsetpoints", pointsToWinGame);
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
                    values.put("playerserving", serverState);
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
                    values.put("bestofsets", bestOfSets);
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
                    values.put("squashsetpoints", pointsToWinGame);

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
                    values.put("playerserving", serverState);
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
                    values.put("bestofsets", bestOfSets);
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
                    values.put("squashsetpoints", pointsToWinGame);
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
                    values.put("playerserving", serverState);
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
                    values.put("bestofsets", bestOfSets);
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
                    values.put("squashsetpoints", pointsToWinGame);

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



    /**
     * Errors while building the dialog are swallowed, so a failed help popup never interrupts
     * scoring.
     */
    public final void showHelp(String msg) {

        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Help Notes :");
            View infoView = activity.getLayoutInflater().inflate(com.telmerex.www.picklefree.R.layout.view_txt_info, null);

            TextView desc = infoView.findViewById(com.telmerex.www.picklefree.R.id.txt_inst_details1);
            desc.setText(msg);

            builder.setView(infoView)
                    .setPositiveButton("ok", new ButtonClickListener(8));
            builder.create();
            builder.show();
        }
        catch (Exception exception) {
        }
    }


    public final void resetScores(boolean clearChanges) {

        try {
            scoreView = rootView.findViewWithTag("score_team1");
            scoreView.setText("0");
            scoreView = rootView.findViewWithTag("score_team2");
            scoreView.setText("0");

            switch (gameType) {

                // only tennis goes on to reset games and swap sides
                case "tennispro":
                case "tennisfree":
                    // Games are zeroed only when clearChanges is true; points are always zeroed
                    // first, for every game type.
                    if (clearChanges) {
                        scoreView = rootView.findViewWithTag("game_team1");
                        scoreView.setText("0");
                        scoreView = rootView.findViewWithTag("game_team2");
                        scoreView.setText("0");
                    }

                    // A gameType2 outside 0-5 swaps nothing but still refreshes the server
                    // display.
                    switch (gameType2) {

                        case 1:
                        case 2:
                        case 3:

                            // Unboxing serverState throws if it is null; the catch below logs it,
                            // leaving the points already zeroed but sides unswapped.
                            switch (serverState) {
                                case 1:
                                case 2:

                                    // In doubles (gameType2 1-3) the serving side flips to the
                                    // other team, alternating between the two players of that team
                                    // via stats[126]; serverState and playerReceiving are kept
                                    // mirrored into stats slots 124-127.
                                    if (stats[126].equals("3")) {
                                        serverState = 4;
                                        playerReceiving = 1;
                                        stats[126] = "4";
                                        stats[125] = "1";
                                    }
                                    else {
                                        serverState = 3;
                                        playerReceiving = 2;
                                        stats[126] = "3";
                                        stats[125] = "2";
                                    }
                                    break;

                                case 3:
                                case 4:

                                    if (stats[124].equals("1")) {
                                        serverState = 2;
                                        playerReceiving = 3;
                                        stats[124] = "2";
                                        stats[127] = "3";
                                    }
                                    else {
                                        serverState = 1;
                                        playerReceiving = 4;
                                        stats[124] = "1";
                                        stats[127] = "4";
                                    }
                                    break;

                            }
                            break;

                        case 0:
                        case 4:
                        case 5:

                            // Singles and other variants (gameType2 0, 4, 5) just toggle the
                            // server between modes 1 and 3; any serverState other than 1, including 2
                            // or 4, becomes 1.
                            if (serverState == 1) {
                                serverState = 3;
                                playerReceiving = 1;
                            }
                            else {
                                serverState = 1;
                                playerReceiving = 3;
                            }
                            stats[122] = String.valueOf(serverState);
                            stats[123] = String.valueOf(playerReceiving);
                            break;
                    }
                    // Runs after the swap so the display reflects the new serverState and
                    // playerReceiving.
                    showsetservice();
                    break;

                default:
                    break;
            }
        }
        catch (Exception exception) {

            // All failures, including a missing tagged view or a null gameType in the switch, are
            // logged rather than rethrown.
            ErrorLogger.log(exception, database,"zero_scores", activity);
        }
    }


    //Database
    public MatchDatabase database;
    //Boolean
    public Boolean isPaused;
    //Strings
    public String gameType;
    public boolean awaitReset;
    public String statusNote;

    /**
     * Handles every scoring button. The view tag names the action and the player number (1-4).
     * Before anything changes, the current state is copied to pendingData, and saveScore runs
     * after any tag that got past the early returns.
     */
    public final void handleButtonClick(View view) {

        final StringBuilder message = messageBuilder;
        final Animation animation = fadeAnimation;
        String result;
        final String[] dataArray = stats;

        // The tag is read before the try block. A view without a tag throws here, and that
        // exception goes to the caller instead of ErrorLogger.
        final String tag = view.getTag().toString();
        try {

            // Taps are ignored when no match is running, or while it is paused. isPaused is a
            // Boolean, so it must be non-null when this check unboxes it.
            if (!matchActive) {
                return;
            }
            if (isPaused) {
                return;
            }

            // Button click animation
            animation.setDuration(50);
            // The short fade gives visual feedback on every accepted tap. The same AlphaAnimation
            // instance is reused each time, so the duration and offset are set again on each call.
            animation.setStartOffset(20);
            view.startAnimation(animation);

            // Handle official button IDs (btn_X_1/2/3/4)
            String buttonId = tag;
            // In basic mode 2 the last character of the tag is replaced with firstServer. For
            // example, "btn_ace_3" with firstServer "1" becomes "btn_ace_1", so the action is
            // always booked to the first server.
            if (basicMode == 2) {
                buttonId = buttonId.substring(0, buttonId.length() - 1) + firstServer;
            }

            // Snapshot current state
            int i = 0;
            // Copies every stat into pendingData so the tap can be undone. pendingData must be at
            // least as long as stats. The three scalar copies give the same result on every pass,
            // but they only run when stats is non-empty.
            for (; i < dataArray.length; i++) {
                pendingData[i] = dataArray[i];
                leftSide = playerReceiving;
                gameIndex = serverState;
                lastPlayer = currentStatus;
            }
            // Marks that pendingData holds a snapshot of the state before this tap.
            actionPending = true;
            // The player number is the last part of the tag after splitting on "_" (the serve and
            // return tags end in "_off", which is dropped first). If that part is not an integer,
            // parseInt throws, the catch logs it, and no stat changes.
            String[] tagParts = buttonId.replace("_off", "").split("\\_");
            int playerSide = Integer.parseInt(tagParts[tagParts.length - 1]);
            String playerName;

            // Perform scoring action
            switch (buttonId) {
                // Reset only asks for confirmation. The empty result means no last-operation text
                // is shown.
                case "btn_reset_1":
                    if (matchActive) {
                        askConfirm("Delete current match and reset settings ?");
                    }
                    result = "";
                    break;
                case "btn_serve_1_off":
                case "btn_serve_2_off":
                case "btn_serve_3_off":
                case "btn_serve_4_off":
                    // serverState picks the serving player, and a let is counted in that player's
                    // slot (0, 30, 59 or 89). Any other serverState changes nothing, but "Service
                    // Let" is still shown.
                    switch (serverState) {
                        case 1:
                            dataArray[0] = String.valueOf(Integer.parseInt(dataArray[0]) + 1);
                            break;
                        case 2:
                            dataArray[30] = String.valueOf(Integer.parseInt(dataArray[30]) + 1);
                            break;
                        case 3:
                            dataArray[59] = String.valueOf(Integer.parseInt(dataArray[59]) + 1);
                            break;
                        case 4:
                            dataArray[89] = String.valueOf(Integer.parseInt(dataArray[89]) + 1);
                            break;
                    }
                    result = "Service Let";
                    break;
                case "btn_return_1_off":
                case "btn_return_2_off":
                case "btn_return_3_off":
                case "btn_return_4_off": {
                    // Stat slots of the returning player: first and second serve returns
                    int firstIndex;
                    int secondIndex;
                    // playerSide picks the receiver's first-serve and second-serve return slots.
                    // For an unknown side both fall back to slot 0.
                    switch (playerSide) {
                        case 1:
                            secondIndex = 22;
                            firstIndex = 3;
                            break;
                        case 2:
                            firstIndex = 33;
                            secondIndex = 52;
                            break;
                        case 3:
                            firstIndex = 62;
                            secondIndex = 81;
                            break;
                        case 4:
                            firstIndex = 92;
                            secondIndex = 111;
                            break;
                        default:
                            firstIndex = 0;
                            secondIndex = 0;
                            break;
                    }
                    // The server's fault slot (20, 50, 79 or 109) decides which serve was
                    // returned. If it equals "1", a first fault was recorded, so the return counts
                    // as a second-serve return in slot 24, 54, 250 or 113. Otherwise it counts as a
                    // first-serve return (23, 53, 249 or 112; 82/83 hold player 3's break points).
                    switch (serverState) {
                        case 1:
                            if (dataArray[20].equals("1")) {
                                dataArray[24] = String.valueOf(Integer.parseInt(dataArray[24]) + 1);
                                dataArray[secondIndex] = String.valueOf(Integer.parseInt(dataArray[secondIndex]) + 1);
                            } else {
                                dataArray[23] = String.valueOf(Integer.parseInt(dataArray[23]) + 1);
                                dataArray[firstIndex] = String.valueOf(Integer.parseInt(dataArray[firstIndex]) + 1);
                            }
                            break;
                        case 2:
                            if (dataArray[50].equals("1")) {
                                dataArray[54] = String.valueOf(Integer.parseInt(dataArray[54]) + 1);
                                dataArray[secondIndex] = String.valueOf(Integer.parseInt(dataArray[secondIndex]) + 1);
                            } else {
                                dataArray[53] = String.valueOf(Integer.parseInt(dataArray[53]) + 1);
                                dataArray[firstIndex] = String.valueOf(Integer.parseInt(dataArray[firstIndex]) + 1);
                            }
                            break;
                        case 3:
                            if (dataArray[79].equals("1")) {
                                dataArray[250] = String.valueOf(Integer.parseInt(dataArray[250]) + 1);
                                dataArray[secondIndex] = String.valueOf(Integer.parseInt(dataArray[secondIndex]) + 1);
                            } else {
                                dataArray[249] = String.valueOf(Integer.parseInt(dataArray[249]) + 1);
                                dataArray[firstIndex] = String.valueOf(Integer.parseInt(dataArray[firstIndex]) + 1);
                            }
                            break;
                        case 4:
                            if (dataArray[109].equals("1")) {
                                dataArray[113] = String.valueOf(Integer.parseInt(dataArray[113]) + 1);
                                dataArray[secondIndex] = String.valueOf(Integer.parseInt(dataArray[secondIndex]) + 1);
                            } else {
                                dataArray[112] = String.valueOf(Integer.parseInt(dataArray[112]) + 1);
                                dataArray[firstIndex] = String.valueOf(Integer.parseInt(dataArray[firstIndex]) + 1);
                            }
                            break;
                    }
                    result = "Return of serve";
                    break;
                }

                case "btn_be_1":
                case "btn_be_2":
                case "btn_be_3":
                case "btn_be_4":
                    // Error buttons follow one pattern. The player's error counter is incremented,
                    // then scorePoint is called with the player's own team key first and the
                    // opposing key second. Players 1-2 are team 1 and players 3-4 are team 2.
                    switch (playerSide) {
                        case 1:
                            // Player names sit at slots 16, 46, 75 and 104, one per player block.
                            playerName = dataArray[16];
                            dataArray[171] = String.valueOf(Integer.parseInt(dataArray[171]) + 1);
                            scorePoint(7, "score_team1", "score_team2", "be", 1);
                            break;
                        case 2:
                            playerName = dataArray[46];
                            dataArray[172] = String.valueOf(Integer.parseInt(dataArray[172]) + 1);
                            scorePoint(37, "score_team1", "score_team2", "be", 1);
                            break;
                        case 3:
                            playerName = dataArray[75];
                            dataArray[173] = String.valueOf(Integer.parseInt(dataArray[173]) + 1);
                            scorePoint(66, "score_team2", "score_team1", "be", 2);
                            break;
                        case 4:
                            playerName = dataArray[104];
                            dataArray[174] = String.valueOf(Integer.parseInt(dataArray[174]) + 1);
                            scorePoint(96, "score_team2", "score_team1", "be", 2);
                            break;
                        // An unknown side still calls scorePoint, using slot 0 and team 1, with an
                        // empty name.
                        default:
                            playerName = "";
                            scorePoint(0, "score_team1", "score_team2", "be", 1);
                            break;
                    }

                    result = "Backhand Forced error " + playerName;
                    break;
                case "btn_bve_1":
                case "btn_bve_2":
                case "btn_bve_3":
                case "btn_bve_4":
                    // Outside pickleball, a backhand volley error scores like any other error. Its
                    // counters are 178-181 and its scorePoint slots are 146-149.
                    if (!gameType.equals("picklepro") && !gameType.equals("picklefree")) {
                        switch (playerSide) {
                            case 1:
                                playerName = dataArray[16];
                                dataArray[178] = String.valueOf(Integer.parseInt(dataArray[178]) + 1);
                                scorePoint(146, "score_team1", "score_team2", "bve", 1);
                                break;
                            case 2:
                                playerName = dataArray[46];
                                dataArray[179] = String.valueOf(Integer.parseInt(dataArray[179]) + 1);
                                scorePoint(147, "score_team1", "score_team2", "bve", 1);
                                break;
                            case 3:
                                playerName = dataArray[75];
                                dataArray[180] = String.valueOf(Integer.parseInt(dataArray[180]) + 1);
                                scorePoint(148, "score_team2", "score_team1", "bve", 2);
                                break;
                            case 4:
                                playerName = dataArray[104];
                                dataArray[181] = String.valueOf(Integer.parseInt(dataArray[181]) + 1);
                                scorePoint(149, "score_team2", "score_team1", "bve", 2);
                                break;
                            default:
                                playerName = "";
                                scorePoint(0, "score_team1", "score_team2", "bve", 1);
                                break;
                        }

                        result = "Backhand Volley error " + playerName;
                    } else {
                        // Pickleball: counted as a let, the serve is replayed
                        int statIndex;
                        // Pickleball uses the same counters, 182-185, as the forehand volley error
                        // button, and the same let slots, 150-153.
                        switch (playerSide) {
                            case 1:
                                dataArray[182] = String.valueOf(Integer.parseInt(dataArray[182]) + 1);
                                statIndex = 150;
                                break;
                            case 2:
                                dataArray[183] = String.valueOf(Integer.parseInt(dataArray[183]) + 1);
                                statIndex = 151;
                                break;
                            case 3:
                                dataArray[184] = String.valueOf(Integer.parseInt(dataArray[184]) + 1);
                                statIndex = 152;
                                break;
                            case 4:
                                dataArray[185] = String.valueOf(Integer.parseInt(dataArray[185]) + 1);
                                statIndex = 153;
                                break;
                            default:
                                statIndex = 0;
                                break;
                        }
                        // A let is recorded only when the tapped player is the current server
                        // (playerSide equals serverState). Otherwise the counter above has still been
                        // incremented, but no message is shown.
                        if (playerSide == serverState) {
                            dataArray[statIndex] = String.valueOf(Integer.parseInt(dataArray[statIndex]) + 1);
                            result = "Let serve,Serve again";
                        } else {
                            result = "";
                        }
                    }
                    break;
                case "btn_bw_1":
                case "btn_bw_2":
                case "btn_bw_3":
                case "btn_bw_4":
                    // Winner buttons reverse the order of the team keys compared with error
                    // buttons. The opposing team's key comes first and the player's own team key
                    // second.
                    switch (playerSide) {
                        case 1:
                            playerName = dataArray[16];
                            dataArray[194] = String.valueOf(Integer.parseInt(dataArray[194]) + 1);
                            scorePoint(10, "score_team2", "score_team1", "bw", 1);
                            break;
                        case 2:
                            playerName = dataArray[46];
                            dataArray[195] = String.valueOf(Integer.parseInt(dataArray[195]) + 1);
                            scorePoint(40, "score_team2", "score_team1", "bw", 1);
                            break;
                        case 3:
                            playerName = dataArray[75];
                            dataArray[196] = String.valueOf(Integer.parseInt(dataArray[196]) + 1);
                            scorePoint(69, "score_team1", "score_team2", "bw", 2);
                            break;
                        case 4:
                            playerName = dataArray[104];
                            dataArray[197] = String.valueOf(Integer.parseInt(dataArray[197]) + 1);
                            scorePoint(99, "score_team1", "score_team2", "bw", 2);
                            break;
                        default:
                            playerName = "";
                            scorePoint(0, "score_team1", "score_team2", "bw", 1);
                            break;
                    }

                    result = "Backhand Winner " + playerName;
                    break;

                case "btn_fw_1":
                case "btn_fw_2":
                case "btn_fw_3":
                case "btn_fw_4":
                    switch (playerSide) {
                        case 1:
                            playerName = dataArray[16];
                            dataArray[198] = String.valueOf(Integer.parseInt(dataArray[198]) + 1);
                            scorePoint(11, "score_team2", "score_team1", "fw", 1);
                            break;
                        case 2:
                            playerName = dataArray[46];
                            dataArray[199] = String.valueOf(Integer.parseInt(dataArray[199]) + 1);
                            scorePoint(41, "score_team2", "score_team1", "fw", 1);
                            break;
                        case 3:
                            playerName = dataArray[75];
                            dataArray[200] = String.valueOf(Integer.parseInt(dataArray[200]) + 1);
                            scorePoint(70, "score_team1", "score_team2", "fw", 2);
                            break;
                        case 4:
                            playerName = dataArray[104];
                            dataArray[201] = String.valueOf(Integer.parseInt(dataArray[201]) + 1);
                            scorePoint(100, "score_team1", "score_team2", "fw", 2);
                            break;
                        default:
                            playerName = "";
                            scorePoint(0, "score_team1", "score_team2", "fw", 1);
                            break;
                    }

                    result = "Forehand Winner " + playerName;
                    break;
                // The backhand unforced error counters are 159-162, and the scorePoint slots are
                // 9, 39, 68 and 98.
                case "btn_bu_1":
                case "btn_bu_2":
                case "btn_bu_3":
                case "btn_bu_4":
                    switch (playerSide) {
                        case 1:
                            playerName = dataArray[16];
                            dataArray[159] = String.valueOf(Integer.parseInt(dataArray[159]) + 1);
                            scorePoint(9, "score_team1", "score_team2", "bu", 1);
                            break;
                        case 2:
                            playerName = dataArray[46];
                            dataArray[160] = String.valueOf(Integer.parseInt(dataArray[160]) + 1);
                            scorePoint(39, "score_team1", "score_team2", "bu", 1);
                            break;
                        case 3:
                            playerName = dataArray[75];
                            dataArray[161] = String.valueOf(Integer.parseInt(dataArray[161]) + 1);
                            scorePoint(68, "score_team2", "score_team1", "bu", 2);
                            break;
                        case 4:
                            playerName = dataArray[104];
                            dataArray[162] = String.valueOf(Integer.parseInt(dataArray[162]) + 1);
                            scorePoint(98, "score_team2", "score_team1", "bu", 2);
                            break;
                        default:
                            playerName = "";
                            scorePoint(0, "score_team1", "score_team2", "bu", 1);
                            break;
                    }

                    result = "Backhand Unforced error " + playerName;

                    break;

                case "btn_bv_1":
                case "btn_bv_2":
                case "btn_bv_3":
                case "btn_bv_4":
                    // The backhand volley winner counters are 186-189, and the team keys are in
                    // winner order.
                    switch (playerSide) {
                        case 1:
                            playerName = dataArray[16];
                            dataArray[186] = String.valueOf(Integer.parseInt(dataArray[186]) + 1);
                            scorePoint(5, "score_team2", "score_team1", "bv", 1);

                            break;
                        case 2:
                            playerName = dataArray[46];
                            dataArray[187] = String.valueOf(Integer.parseInt(dataArray[187]) + 1);
                            scorePoint(35, "score_team2", "score_team1", "bv", 1);

                            break;
                        case 3:
                            playerName = dataArray[75];
                            dataArray[188] = String.valueOf(Integer.parseInt(dataArray[188]) + 1);
                            scorePoint(64, "score_team1", "score_team2", "bv", 2);

                            break;
                        case 4:
                            playerName = dataArray[104];
                            dataArray[189] = String.valueOf(Integer.parseInt(dataArray[189]) + 1);
                            scorePoint(94, "score_team1", "score_team2", "bv", 2);

                            break;
                        default:
                            playerName = "";
                            scorePoint(0, "score_team1", "score_team2", "bv", 1);
                            break;
                    }
                    result = "Backhand Volley Winner " + playerName;

                    break;

                case "btn_fve_1":
                case "btn_fve_2":
                case "btn_fve_3":
                case "btn_fve_4": {
                    // winningTeam and team default to team 2. Players 1-2 override team to 1, and
                    // players 3-4 override winningTeam to team 1.
                    String losingTeam;
                    String winningTeam = "score_team2";
                    int team = 2;
                    int statIndex;
                    switch (playerSide) {
                        case 1:
                            playerName = dataArray[16];
                            dataArray[182] = String.valueOf(Integer.parseInt(dataArray[182]) + 1);
                            statIndex = 150;
                            team = 1;
                            losingTeam = "score_team1";
                            break;
                        case 2:
                            playerName = dataArray[46];
                            dataArray[183] = String.valueOf(Integer.parseInt(dataArray[183]) + 1);
                            statIndex = 151;
                            team = 1;
                            losingTeam = "score_team1";
                            break;
                        case 3:
                            playerName = dataArray[75];
                            dataArray[184] = String.valueOf(Integer.parseInt(dataArray[184]) + 1);
                            statIndex = 152;
                            losingTeam = "score_team2";
                            winningTeam = "score_team1";
                            break;
                        case 4:
                            playerName = dataArray[104];
                            dataArray[185] = String.valueOf(Integer.parseInt(dataArray[185]) + 1);
                            statIndex = 153;
                            losingTeam = "score_team2";
                            winningTeam = "score_team1";
                            break;
                        default:
                            team = 1;
                            playerName = "";
                            losingTeam = "score_team1";
                            statIndex = 0;
                            break;
                    }
                    // Squash and tennis score this tap as a point. Squash labels it a let, and
                    // tennis labels it a volley error. Table tennis and pickleball score no point
                    // and only count a let when the server tapped. Any other gameType only
                    // increments the counter.
                    switch (gameType) {
                        case "squashpro":
                        case "squashfree":
                            scorePoint(statIndex, losingTeam, winningTeam, "fve", team);
                            result = "Player Fault(Let) " + playerName;
                            break;
                        case "tennispro":
                        case "tennisfree":
                            scorePoint(statIndex, losingTeam, winningTeam, "fve", team);
                            result = "Forehand Volley error " + playerName;
                            break;
                        case "tbltennispro":
                        case "tbltennisfree":
                        case "picklepro":
                        case "picklefree":
                            // Same server check as the pickleball branch of the backhand volley
                            // error: only the serving player's tap adds to the let slot.
                            if (playerSide == serverState) {
                                dataArray[statIndex] = String.valueOf(Integer.parseInt(dataArray[statIndex]) + 1);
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
                }
                case "btn_fu_1":
                case "btn_fu_2":
                case "btn_fu_3":
                case "btn_fu_4":
                    // The forehand unforced error counters are 167-170, and the scorePoint slots
                    // are 8, 38, 67 and 97.
                    switch (playerSide) {
                        case 1:
                            playerName = dataArray[16];
                            dataArray[167] = String.valueOf(Integer.parseInt(dataArray[167]) + 1);
                            scorePoint(8, "score_team1", "score_team2", "fu", 1);
                            break;
                        case 2:
                            playerName = dataArray[46];
                            dataArray[168] = String.valueOf(Integer.parseInt(dataArray[168]) + 1);
                            scorePoint(38, "score_team1", "score_team2", "fu", 1);
                            break;
                        case 3:
                            playerName = dataArray[75];
                            dataArray[169] = String.valueOf(Integer.parseInt(dataArray[169]) + 1);
                            scorePoint(67, "score_team2", "score_team1", "fu", 2);
                            break;
                        case 4:
                            playerName = dataArray[104];
                            dataArray[170] = String.valueOf(Integer.parseInt(dataArray[170]) + 1);
                            scorePoint(97, "score_team2", "score_team1", "fu", 2);
                            break;
                        default:
                            playerName = "";
                            scorePoint(0, "score_team1", "score_team2", "fu", 1);
                            break;
                    }
                    result = "Forehand Unforced error " + playerName;

                    break;
                case "btn_fv_1":
                case "btn_fv_2":
                case "btn_fv_3":
                case "btn_fv_4":
                    // The forehand volley winner counters are 190-193, and the scorePoint slots
                    // are 4, 34, 63 and 93.
                    switch (playerSide) {
                        case 1:
                            playerName = dataArray[16];
                            dataArray[190] = String.valueOf(Integer.parseInt(dataArray[190]) + 1);
                            scorePoint(4, "score_team2", "score_team1", "fv", 1);
                            break;
                        case 2:
                            playerName = dataArray[46];
                            dataArray[191] = String.valueOf(Integer.parseInt(dataArray[191]) + 1);
                            scorePoint(34, "score_team2", "score_team1", "fv", 1);
                            break;
                        case 3:
                            playerName = dataArray[75];
                            dataArray[192] = String.valueOf(Integer.parseInt(dataArray[192]) + 1);
                            scorePoint(63, "score_team1", "score_team2", "fv", 2);
                            break;
                        case 4:
                            playerName = dataArray[104];
                            dataArray[193] = String.valueOf(Integer.parseInt(dataArray[193]) + 1);
                            scorePoint(93, "score_team1", "score_team2", "fv", 2);
                            break;
                        default:
                            playerName = "";
                            scorePoint(0, "score_team1", "score_team2", "fv", 1);
                            break;
                    }
                    result = "Forehand Volley Winner " + playerName;

                    break;
                case "btn_fe_1":
                case "btn_fe_2":
                case "btn_fe_3":
                case "btn_fe_4":
                    // The forehand forced error counters are 163-166, and the scorePoint slots are
                    // 6, 36, 65 and 95.
                    switch (playerSide) {
                        case 1:
                            playerName = dataArray[16];
                            dataArray[163] = String.valueOf(Integer.parseInt(dataArray[163]) + 1);
                            scorePoint(6, "score_team1", "score_team2", "fe", 1);
                            break;
                        case 2:
                            playerName = dataArray[46];
                            dataArray[164] = String.valueOf(Integer.parseInt(dataArray[164]) + 1);
                            scorePoint(36, "score_team1", "score_team2", "fe", 1);
                            break;
                        case 3:
                            playerName = dataArray[75];
                            dataArray[165] = String.valueOf(Integer.parseInt(dataArray[165]) + 1);
                            scorePoint(65, "score_team2", "score_team1", "fe", 2);
                            break;
                        case 4:
                            playerName = dataArray[104];
                            dataArray[166] = String.valueOf(Integer.parseInt(dataArray[166]) + 1);
                            scorePoint(95, "score_team2", "score_team1", "fe", 2);
                            break;
                        default:
                            playerName = "";
                            scorePoint(0, "score_team1", "score_team2", "fe", 1);
                            break;
                    }
                    result = "Forehand Forced error " + playerName;

                    break;
                case "btn_point_1":
                case "btn_point_2":
                case "btn_point_3":
                case "btn_point_4":
                    // A plain point uses exactly the same counters (198-201) and scorePoint call
                    // as the forehand winner. Only the message differs, so the two buttons cannot
                    // be told apart in the stats.
                    switch (playerSide) {
                        case 1:
                            playerName = dataArray[16];
                            dataArray[198] = String.valueOf(Integer.parseInt(dataArray[198]) + 1);
                            scorePoint(11, "score_team2", "score_team1", "fw", 1);
                            break;
                        case 2:
                            playerName = dataArray[46];
                            dataArray[199] = String.valueOf(Integer.parseInt(dataArray[199]) + 1);
                            scorePoint(41, "score_team2", "score_team1", "fw", 1);
                            break;
                        case 3:
                            playerName = dataArray[75];
                            dataArray[200] = String.valueOf(Integer.parseInt(dataArray[200]) + 1);
                            scorePoint(70, "score_team1", "score_team2", "fw", 2);
                            break;
                        case 4:
                            playerName = dataArray[104];
                            dataArray[201] = String.valueOf(Integer.parseInt(dataArray[201]) + 1);
                            scorePoint(100, "score_team1", "score_team2", "fw", 2);
                            break;
                        default:
                            playerName = "";
                            scorePoint(0, "score_team1", "score_team2", "fw", 1);
                            break;
                    }
                    result = "Winner " + playerName;

                    break;

                case "btn_ace_1":
                case "btn_ace_2":
                case "btn_ace_3":
                case "btn_ace_4": {
                    // In basic mode 2 the tapped player becomes the server before the server's
                    // slots are chosen.
                    if (basicMode == 2) {
                        serverState = playerSide;
                    }
                    int flagIndex;
                    int firstIndex;
                    int secondIndex;
                    String losingTeam;
                    String winningTeam;
                    int team;
                    // serverState picks the server's block. flagIndex is the server's fault flag (1,
                    // 31, 60 or 90). firstIndex and secondIndex are the first-serve and
                    // second-serve ace slots. An ace always scores for the server's team.
                    switch (serverState) {
                        case 1:
                            playerName = dataArray[16];
                            secondIndex = 25;
                            firstIndex = 2;
                            flagIndex = 1;
                            team = 1;
                            losingTeam = "score_team2";
                            winningTeam = "score_team1";
                            break;
                        case 2:
                            playerName = dataArray[46];
                            secondIndex = 55;
                            flagIndex = 31;
                            firstIndex = 32;
                            team = 1;
                            losingTeam = "score_team2";
                            winningTeam = "score_team1";
                            break;
                        case 3:
                            playerName = dataArray[75];
                            firstIndex = 61;
                            secondIndex = 84;
                            flagIndex = 60;
                            team = 2;
                            losingTeam = "score_team1";
                            winningTeam = "score_team2";
                            break;
                        case 4:
                            playerName = dataArray[104];
                            firstIndex = 91;
                            secondIndex = 114;
                            flagIndex = 90;
                            team = 2;
                            losingTeam = "score_team1";
                            winningTeam = "score_team2";
                            break;
                        default:
                            team = 1;
                            playerName = "";
                            losingTeam = "score_team1";
                            winningTeam = "score_team2";
                            firstIndex = 0;
                            secondIndex = 0;
                            flagIndex = 0;
                            break;
                    }
                    // Basic mode 2 skips the per-receiver ace stats. If playerReceiving is not in
                    // 1-4, the receiver stats are also skipped, but the point is still scored.
                    if (basicMode != 2) {
                        switch (playerReceiving) {
                            case 1:
                                // If the server's fault flag is "1", a first fault came before
                                // this serve, so the ace goes to the receiver's second-serve tally
                                // and the server's second-serve ace slot.
                                if (dataArray[flagIndex].equals("1")) {
                                    dataArray[27] = String.valueOf(Integer.parseInt(dataArray[27]) + 1);
                                    dataArray[secondIndex] = String.valueOf(Integer.parseInt(dataArray[secondIndex]) + 1);
                                } else {
                                    dataArray[26] = String.valueOf(Integer.parseInt(dataArray[26]) + 1);
                                    dataArray[firstIndex] = String.valueOf(Integer.parseInt(dataArray[firstIndex]) + 1);
                                }
                                break;
                            case 2:
                                if (dataArray[flagIndex].equals("1")) {
                                    // 57 and 86 hold break points, so receivers 2 and 3 count here in 247/248
                                    dataArray[247] = String.valueOf(Integer.parseInt(dataArray[247]) + 1);
                                    dataArray[secondIndex] = String.valueOf(Integer.parseInt(dataArray[secondIndex]) + 1);
                                } else {
                                    dataArray[56] = String.valueOf(Integer.parseInt(dataArray[56]) + 1);
                                    dataArray[firstIndex] = String.valueOf(Integer.parseInt(dataArray[firstIndex]) + 1);
                                }
                                break;
                            case 3:
                                if (dataArray[flagIndex].equals("1")) {
                                    dataArray[248] = String.valueOf(Integer.parseInt(dataArray[248]) + 1);
                                    dataArray[secondIndex] = String.valueOf(Integer.parseInt(dataArray[secondIndex]) + 1);
                                } else {
                                    dataArray[85] = String.valueOf(Integer.parseInt(dataArray[85]) + 1);
                                    dataArray[firstIndex] = String.valueOf(Integer.parseInt(dataArray[firstIndex]) + 1);
                                }
                                break;
                            case 4:
                                if (dataArray[flagIndex].equals("1")) {
                                    dataArray[116] = String.valueOf(Integer.parseInt(dataArray[116]) + 1);
                                    dataArray[secondIndex] = String.valueOf(Integer.parseInt(dataArray[secondIndex]) + 1);
                                } else {
                                    dataArray[115] = String.valueOf(Integer.parseInt(dataArray[115]) + 1);
                                    dataArray[firstIndex] = String.valueOf(Integer.parseInt(dataArray[firstIndex]) + 1);
                                }
                                break;
                        }
                    }
                    // The point is always booked against firstIndex, even when the ace was counted
                    // on the second serve.
                    scorePoint(firstIndex, losingTeam, winningTeam, "ace", team);
                    result = "Service Ace " + playerName;
                    break;
                }

                case "btn_fault_1":
                case "btn_fault_2":
                case "btn_fault_3":
                case "btn_fault_4": {
                    if (basicMode == 2) {
                        serverState = playerSide;
                    }
                    String losingTeam;
                    String winningTeam = "score_team2";
                    int team = 2;
                    int flagIndex;
                    int faultIndex;
                    int doubleFaultIndex;
                    // serverState picks the faulting server. losingTeam is the server's team, and the
                    // point goes to the other team.
                    switch (serverState) {
                        case 1:
                            playerName = dataArray[16];
                            faultIndex = 20;
                            doubleFaultIndex = 21;
                            team = 1;
                            losingTeam = "score_team1";
                            flagIndex = 1;
                            break;
                        case 2:
                            playerName = dataArray[46];
                            faultIndex = 50;
                            doubleFaultIndex = 51;
                            team = 1;
                            flagIndex = 31;
                            losingTeam = "score_team1";
                            break;
                        case 3:
                            playerName = dataArray[75];
                            flagIndex = 60;
                            faultIndex = 79;
                            doubleFaultIndex = 80;
                            losingTeam = "score_team2";
                            winningTeam = "score_team1";
                            break;
                        case 4:
                            playerName = dataArray[104];
                            flagIndex = 90;
                            faultIndex = 109;
                            doubleFaultIndex = 110;
                            losingTeam = "score_team2";
                            winningTeam = "score_team1";
                            break;
                        default:
                            team = 1;
                            playerName = "";
                            losingTeam = "score_team1";
                            flagIndex = 0;
                            faultIndex = 0;
                            doubleFaultIndex = 0;
                            break;
                    }
                    switch (gameType) {
                        case "badminfree":
                        case "badminpro":
                        case "picklepro":
                        case "picklefree":
                        case "tbltennisfree":
                        case "tbltennispro":
                        case "squashpro":
                        case "squashfree":
                            // In these sports a single fault loses the point. The flag and fault
                            // counters are incremented, and then the point is scored. The flag
                            // slot is passed to scorePoint as the stat index.
                            dataArray[flagIndex] = String.valueOf(Integer.parseInt(dataArray[flagIndex]) + 1);
                            dataArray[faultIndex] = String.valueOf(Integer.parseInt(dataArray[faultIndex]) + 1);
                            result = "Fault: point loss: " + playerName;
                            scorePoint(flagIndex, losingTeam, winningTeam, "doublefault", team);
                            break;
                        case "tennispro":
                        case "tennisfree":
                            // Tennis: the first fault only counts, the second is a double fault
                            if (Integer.parseInt(dataArray[flagIndex]) == 0) {
                                dataArray[flagIndex] = String.valueOf(Integer.parseInt(dataArray[flagIndex]) + 1);
                                dataArray[faultIndex] = String.valueOf(Integer.parseInt(dataArray[faultIndex]) + 1);
                                result = "Fault : " + playerName;
                            } else {
                                scorePoint(flagIndex, losingTeam, winningTeam, "doublefault", team);
                                dataArray[doubleFaultIndex] = String.valueOf(Integer.parseInt(dataArray[doubleFaultIndex]) + 1);
                                result = "Double Fault: " + playerName;
                            }
                            break;
                        // For other gameTypes no fault is recorded and no message is shown.
                        default:
                            result = "";
                            break;
                    }
                    break;
                }

                default:
                    result = "";
                    break;
            }

            // An empty result means nothing to announce, either because the action was ignored or
            // because only a silent counter changed. The snapshot and saveScore still run.
            if (!result.equals("") && matchActive) {
                if (lastOpText == null) {
                    // The view is looked up once and then cached in lastOpText.
                    lastOpText = rootView.findViewById(R.id.last_op);
                }
                // Locale.US keeps the lowercase matching independent of the device language. Any
                // message containing "error" or "fault" is shown in red, which includes "Player
                // Fault(Let)". All other messages are green.
                String lowered = result.toLowerCase(Locale.US);
                if (!lowered.contains("error") && !lowered.contains("fault")) {
                    lastOpText.setTextColor(Color.GREEN);
                } else {
                    lastOpText.setTextColor(Color.RED);
                }
                // The shared builder is cleared so text from the previous tap is not carried over.
                message.setLength(0); // Reset for reuse
                showLastOp(message.append(" ").append(result).toString());
            }
            // Runs for every tap that passes the early returns, even when no stat changed.
            saveScore();

        } catch (Exception ex) {
            // Any failure during the update, such as a stat slot holding a non-number, a missing
            // index or a bad tag number, is logged under "btn_option". In that case saveScore is
            // not reached, but any stats already changed stay changed.
            ErrorLogger.log(ex, database, "btn_option", activity);

        }

    }

    public Button startButton;

    public int minPlayerChoice;

    /**
     * Dispatches on the clicked view's tag, so the tags in the layout must match these case
     * strings exactly; a view without a tag throws before the try block and is not caught here.
     */
    public final void onButtonClick(View clkdbtn) {
        final Button btn;
        String pressedBTN = clkdbtn.getTag().toString();
        try {
            switch (pressedBTN) {
                case "btn_start_1":
                    btn = (Button) rootView.findViewById(R.id.btn_start);
                    // While a match is running, the start button only toggles isPaused between
                    // pause and restart looks; it never starts a second match.
                    if (matchActive) {
                        // isPaused is a Boolean, so it must be set before a match becomes active or
                        // unboxing here throws; the catch below would then show the generic error.
                        if(isPaused){
                            isPaused=false;
                            btn.setBackgroundResource(R.drawable.pause2);
                            btn.setText("");
                        }else{
                            isPaused=true;
                            btn.setBackgroundResource(R.drawable.restart);
                            btn.setText("");
                        }
                        return;
                    } else {
                        // Settings are reloaded before gameType2 is read, so a change made in the
                        // settings dialog applies to the next match.
                        loadGameSettings();
                        loadSettings();

                        // buttonLabels[8] must hold an integer string; anything else throws
                        // NumberFormatException and ends in the generic error message.
                        gameType2 = Integer.parseInt(buttonLabels[8]);
                        if (startGame(false, 0)) {
                            matchActive = true;
                            isPaused = false;
                            btn.setBackgroundResource(R.drawable.pause2);
                            btn.setText("");
                        } else {
                            matchActive = false;
                            isPaused = false;
                            btn.setBackgroundResource(R.drawable.box_rect2);
                            btn.setText("Play");
                        }
                    }
                    break;
                case "btn_mode_1":
                    // Cycles basicMode through 0, 1, 2 and back to 0; any value above 2 also wraps
                    // to 0, e.g. 2 -> 0, 5 -> 0, 1 -> 2.
                    basicMode=(basicMode>2)||(basicMode==2)?0: basicMode+1;
                    // The new mode is saved before the buttons are redrawn, so refreshButtons sees
                    // the persisted value.
                    saveSettings();
                    refreshButtons();
                    break;
                case "btn_undo_1":
                    if(!matchActive) {
                        showLastOp("No current Match,can't undo");
                        return;
                    }
                    if (!restoreSavedState()) {
                        showLastOp("Nothing to undo.");
                    }
                    break;
                case "btn_endmatch_1":
                    if(!matchActive) {
                        showLastOp("No current Match,can't change score!");
                        return;
                    }
                    // The first argument chooses the dialog: 1 ends the match, 2 shows stats, 0
                    // changes the score.
                    openDialog(1,"End the Match ?");
                    break;
                case "btn_settings_1":
                    showSettingsDialog();
                    break;
                case "btn_reset_1":
                    askConfirm("Delete inplay match ?");
                    break;
                case "btn_openstats_1":
                    openDialog(2,"Current Stats : ");
                    break;
                case "btn_changescore_1":
                    if(matchActive) {
                        openDialog(0,"Change Game Score");
                    } else{
                        showLastOp("No current Match,can't change score!");
                    }
                    break;
            }
        } catch (Exception e) {
            showHelp("Error! restart app. btnstarts func down!");

        }
    }

    /**
     * Sets who serves and who receives. In basicMode 2 it only highlights the chosen player as
     * first server; otherwise it updates serverState and playerReceiving and redraws the serve
     * markers for the current sport.
     */
    public final void onServeClick(View srvBtn) {
        String whichServe = srvBtn.getTag().toString();
        try {
            // In this mode firstServer is the only state that changes; serverState, stats, rallyCount
            // and ballCount stay as they were.
            if (basicMode == 2) {
                srvBtn.setBackground(ContextCompat.getDrawable(activity, R.drawable.singlems));
                // In this mode the buttons only mark the first server
                switch (whichServe) {
                    case "btn_set_serve_1":
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_2);
                        scoreView.setBackground(ContextCompat.getDrawable(activity, R.drawable.nonreturnserve));
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_3);
                        scoreView.setBackground(ContextCompat.getDrawable(activity, R.drawable.nonreturnserve));
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_4);
                        scoreView.setBackground(ContextCompat.getDrawable(activity, R.drawable.nonreturnserve));
                        firstServer = "1";
                        return;
                    case "btn_set_serve_2":
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_1);
                        scoreView.setBackground(ContextCompat.getDrawable(activity, R.drawable.nonreturnserve));
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_3);
                        scoreView.setBackground(ContextCompat.getDrawable(activity, R.drawable.nonreturnserve));
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_4);
                        scoreView.setBackground(ContextCompat.getDrawable(activity, R.drawable.nonreturnserve));
                        firstServer = "2";
                        return;
                    case "btn_set_serve_3":
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_1);
                        scoreView.setBackground(ContextCompat.getDrawable(activity, R.drawable.nonreturnserve));
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_2);
                        scoreView.setBackground(ContextCompat.getDrawable(activity, R.drawable.nonreturnserve));
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_4);
                        scoreView.setBackground(ContextCompat.getDrawable(activity, R.drawable.nonreturnserve));
                        firstServer = "3";
                        return;
                    case "btn_set_serve_4":
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_1);
                        scoreView.setBackground(ContextCompat.getDrawable(activity, R.drawable.nonreturnserve));
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_2);
                        scoreView.setBackground(ContextCompat.getDrawable(activity, R.drawable.nonreturnserve));
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_3);
                        scoreView.setBackground(ContextCompat.getDrawable(activity, R.drawable.nonreturnserve));
                        firstServer = "4";
                        return;
                    default:
                        return;
                }
            }
            // The team 1 score is read to choose the serve side: an even score gives "rights" and
            // an odd score "lefts". It must be an integer string, or parseInt throws.
            scoreView = (TextView) rootView.findViewById(R.id.score_team1);
            String srvText = scoreView.getText().toString();
            // The team 2 text is read, but its value is not used.
            scoreView = (TextView) rootView.findViewById(R.id.score_team2);
            scoreView.getText().toString();

            String whichServeTxt="";

            // Singles (gameType2 == 0) record server and receiver in stats[122] and stats[123],
            // doubles (gameType2 == 1) in stats[124] to stats[127]
            switch (whichServe) {
                case "btn_set_serve_1":
                    // serverState -99 means no server has been chosen yet; that branch sets the
                    // initial server instead of swapping from the current one.
                    if (serverState != -99){
                        if (serverState != 1) {
                            if (serverState == 2 || serverState == 3 || serverState == 4) {
                                if (gameType2 == 0) {
                                    playerReceiving = 3;
                                    serverState = 1;
                                    stats[122] = serverState + "";
                                    stats[123] = playerReceiving + "";

                                } else if (gameType2 == 1) {
                                    // In doubles the receiver stays on the same diagonal: if
                                    // player 3 was serving, 3 receives; otherwise 4 receives.
                                    playerReceiving = (serverState == 3) ? 3 : 4;
                                    serverState = 1;

                                    stats[124] = serverState + "";
                                    stats[127] = playerReceiving + "";
                                }
                            }

                        } else {
                            if (gameType2 == 0) {

                                serverState = 3;
                                playerReceiving = 1;

                                stats[122] = serverState + "";
                                stats[123] = playerReceiving + "";

                            } else if (gameType2 == 1) {
                                // If player 1 was receiving, the server becomes the opponent who
                                // was serving to player 1, i.e. player 3 when 3 was receiving,
                                // else 4.
                                serverState = (playerReceiving == 3) ? 3 : 4;
                                playerReceiving = 1;


                                stats[126] = serverState + "";
                                stats[125] = playerReceiving + "";
                            }

                        }
                    }else{
                        serverState = 1;
                        if (gameType2 == 0) {
                            playerReceiving = 3;
                            stats[122] = serverState + "";
                            stats[123] = playerReceiving + "";

                        } else if (gameType2 == 1) {
                            playerReceiving = (playerReceiving == 3) ? 3 : 4;
                            stats[124] = serverState + "";
                            stats[127] = playerReceiving + "";
                        }

                    }
                    // gameType selects the sport-specific marker redraw; a value not listed here
                    // leaves the markers unchanged.
                    switch(gameType){
                        case "badminfree","badminpro":
                            if(Integer.parseInt(srvText)%2==0){
                                showMarkers("rights");
                            }else{
                                showMarkers("lefts");
                            }
                            break;
                        case "tennisfree","tennispro":
                            showsetservice();
                            break;
                        case "picklefree","picklepro":
                            showScoreMarkers("rights");
                            break;
                        case "squashfree","squashpro":
                            showSquashServer();
                            // Only squash in the player-1 case also sets the side markers from the
                            // score parity.
                            if(Integer.parseInt(srvText)%2==0){
                                showMarkers("rights");
                            }else{
                                showMarkers("lefts");
                            }
                            break;
                        case "tbltennisfree","tbltennispro":
                            showTableTennisServer();
                            break;
                    }
                    whichServeTxt= "Set Serve/return Player1";
                    break;
                case "btn_set_serve_2":
                    // Player 2 exists only in doubles, so when serverState is not -99, singles leaves
                    // the state unchanged here.
                    if (serverState != -99) {
                        if (serverState == 2) {
                            if (gameType2 == 1) {
                                serverState = (playerReceiving == 3) ? 3 : 4;
                                playerReceiving = 2;

                                stats[126] = serverState + "";
                                stats[125] = playerReceiving + "";
                            }
                        } else if (serverState == 1 || serverState == 3 || serverState == 4) {
                            if (gameType2 == 1) {
                                playerReceiving = (serverState == 3) ? 3 : 4;
                                serverState = 2;

                                stats[124] = serverState + "";
                                stats[127] = playerReceiving + "";
                            }
                        }
                    }else{
                        serverState = 2;
                        if (gameType2 == 0) {
                            playerReceiving = 3;
                            stats[122] = serverState + "";
                            stats[123] = playerReceiving + "";

                        } else if (gameType2 == 1) {
                            playerReceiving = (playerReceiving == 3) ? 3 : 4;

                            stats[124] = serverState + "";
                            stats[127] = playerReceiving + "";
                        }
                    }
                    switch (gameType) {
                        case "badminfree", "badminpro":
                            if (Integer.parseInt(srvText) % 2 == 0) {
                                showMarkers("rights");
                            } else {
                                showMarkers("lefts");
                            }
                            break;
                        case "tennisfree", "tennispro":
                            showsetservice();
                            break;
                        case "picklefree", "picklepro":
                            showScoreMarkers("rights");
                            break;
                        case "squashfree", "squashpro":
                            showSquashServer();
                            break;
                        case "tbltennisfree", "tbltennispro":
                            showTableTennisServer();
                            break;
                    }
                    whichServeTxt = "Set serve/return Player2";
                    break;
                case "btn_set_serve_3":
                    if (serverState != -99) {
                        if (serverState == 1 || serverState == 2 || serverState == 4) {
                            if (gameType2 == 0) {

                                serverState = 3;
                                playerReceiving = 1;

                                stats[122] = serverState + "";
                                stats[123] = playerReceiving + "";
                            } else if (gameType2 == 1) {
                                // Player 3 serving in doubles receives from player 1 if 1 was
                                // serving, otherwise from 2.
                                playerReceiving = (serverState == 1) ? 1 : 2;
                                serverState = 3;

                                stats[126] = serverState + "";
                                stats[125] = playerReceiving + "";
                            }
                        } else if (serverState == 3) {
                            // Tapping the current server again swaps roles: player 3 receives and
                            // side 1 serves, serverState 1 in singles and 2 in doubles.
                            playerReceiving = 3;
                            if (gameType2 == 0) {

                                serverState = 1;
                                stats[122] = serverState + "";
                                stats[123] = playerReceiving + "";

                            } else if (gameType2 == 1) {
                                serverState = 2;

                                stats[124] = serverState + "";
                                stats[127] = playerReceiving + "";
                            }
                        }
                    } else {
                        serverState = 3;
                        if (gameType2 == 0) {

                            playerReceiving = 1;
                            stats[122] = serverState + "";
                            stats[123] = playerReceiving + "";

                        } else if (gameType2 == 1) {
                            playerReceiving = (playerReceiving == 1) ? 1 : 2;

                            stats[126] = serverState + "";
                            stats[125] = playerReceiving + "";
                        }

                    }
                    switch (gameType) {
                        case "badminfree", "badminpro":
                            if (Integer.parseInt(srvText) % 2 == 0) {
                                showMarkers("rights");
                            } else {
                                showMarkers("lefts");
                            }
                            break;
                        case "tennisfree", "tennispro":
                            showsetservice();
                            break;
                        case "picklefree", "picklepro":
                            showScoreMarkers("rights");
                            break;
                        case "squashfree", "squashpro":
                            showSquashServer();
                            break;
                        case "tbltennisfree", "tbltennispro":
                            showTableTennisServer();
                            break;
                    }
                    whichServeTxt= "Set serve/return Player3";
                    break;
                case "btn_set_serve_4":
                    // Player 4 is doubles only; in singles none of these branches change state.
                    if (serverState != -99) {
                        if (serverState == 1 || serverState == 2 || serverState == 3) {
                            if (gameType2 == 1) {
                                playerReceiving = (serverState == 1) ? 1 : 2;
                                serverState = 4;
                                stats[126] = serverState + "";
                                stats[125] = playerReceiving + "";
                            }
                            // Only this branch sets the message for player 4, so the other
                            // player-4 paths update state without showing a last-operation
                            // message.
                            whichServeTxt= "Set serve/return Player4";
                        } else if (serverState == 4) {
                            if (gameType2 == 1) {
                                serverState = (playerReceiving == 1) ? 1 : 2;
                                playerReceiving = 4;
                                stats[124] = serverState + "";
                                stats[127] = playerReceiving + "";
                            }
                        }
                    } else {
                        if (gameType2 == 1) {
                            playerReceiving = (playerReceiving == 1) ? 1 : 2;
                            serverState = 4;
                            stats[126] = serverState + "";
                            stats[125] = playerReceiving + "";
                        }
                    }
                    switch (gameType) {
                        case "badminfree", "badminpro":
                            if (Integer.parseInt(srvText) % 2 == 0) {
                                showMarkers("rights");
                            } else {
                                showMarkers("lefts");
                            }
                            break;
                        case "tennisfree", "tennispro":
                            showsetservice();
                            break;
                        case "picklefree", "picklepro":
                            showScoreMarkers("rights");
                            break;
                        case "squashfree", "squashpro":
                            showSquashServer();
                            break;
                        case "tbltennisfree", "tbltennispro":
                            showTableTennisServer();
                            break;
                    }
                    break;
            }
            // -99 resets both counters to their "unset" value after every serve change.
            rallyCount=-99;ballCount=-99;
            if(!whichServeTxt.equals("")){
                if(lastOpText==null){
                    lastOpText = rootView.findViewById(R.id.last_op);
                }
                // The serve message is not shown when the current text mentions "match", so
                // match-level notices stay visible.
                if(!lastOpText.getText().toString().toLowerCase().contains("match")){
                    messageBuilder.setLength(0);
                    showLastOp(messageBuilder.append(" ")
                            .append(whichServeTxt.toString()).toString());
                }
            }
        } catch (Exception e) {
            showHelp("Error! restart app." + e.getMessage());
        }
    }

    /**
     * Clears four separate score slots in stats; the indices are fixed positions shared with the
     * rest of the stats layout.
     */
    public final void resetScores(){
        stats[1]="0"; stats[31]="0"; stats[60]="0"; stats[90]="0";
    }

    /**
     * Zeroes two ranges, 159 to 209 and 226 to 241 inclusive; slots in between and outside are
     * kept.
     */
    public final void clearStats(){
        for (int i=159;i<210;i++){
            stats[i]="0";
        }  for (int i=226;i<242;i++){
            stats[i]="0";
        }
    }

    /**
     * Removes the in-play match row and returns false on failure. On an exception it logs the
     * error and also returns false.
     */
    public final boolean deleteInPlayMatch(){
        try{
            // An empty where clause with a one-element argument array is passed; what that matches
            // is up to the database wrapper.
            boolean deleted = database.deleteRecords("tblinplaymatches",  "", new String[1]);
            if(deleted){
                return true;
            }else{
                return false;
            }
        } catch(Exception e) {
            ErrorLogger.log(e,database, "Deleting inplay match", activity);
            return  false;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Layout errors during rotation are swallowed so a configuration change cannot crash
            // the screen.
            resizeLayouts(true);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the end message and resets the start button to "Play" when ends is true; when ends is
     * false it clears the message and keeps the match active.
     */
    public final void endGame(String eows,boolean ends) {
        try {
            if(ends){
                messageBuilder.setLength(0);
                showLastOp(messageBuilder.append(eows).toString());
                matchActive=false;
                startButton = (Button) rootView.findViewById(R.id.btn_start);
                startButton.setBackgroundResource(R.drawable.box_rect2);
                startButton.setText("Play");
            } else {
                showLastOp("");
                matchActive=true;
            }
        } catch (Exception e) {
            ErrorLogger.log(e, database, "End_of_game", activity);
        }
    }



    public final void exportMatch() {
        // width the stat labels are padded to
        Integer labelWidth = 38;
        StringBuilder scoreExport = new StringBuilder();
        try {
            // Each row is one player's stats, pipe-separated, and the autoid order matters. The
            // later code reads the row index as a player position: row 0 is Team 1's first player,
            // and the opponent rows follow.
            final ArrayList<String> vwData = database.query(16, " order by autoid asc ", " vwtblinplayexport ", 0);
            if (!vwData.isEmpty()) {
                String[] mainRow = vwData.get(0).split("\\|");
                // Slashes and colons in the date become underscores, so "12/05 10:30" is written
                // as "12_05 10_30".
                String matchDate = mainRow[23].replace("/", "_").replace(":", "_");
                scoreExport.append(
                        "Match Date : " + matchDate + "\r\n"
                );
                String gamename = sportName();
                scoreExport.append("Match Type : " + gamename + "\r\n");
                scoreExport.append("Match Duration : " + MatchDatabase.formatDuration(mainRow[28]) + "\r\n");
                scoreExport.append("Match Best of Sets : " + mainRow[41] + "\r\n");
                String tm1Sc = mainRow[25];
                String plrsUsed;
                String tm2Sc;
                // A "0" in column 5 means one player per side. Then row 1 is the opponent.
                // Otherwise each side has two players and row 2 is Team 2's first player. Team 2's
                // games score is read from column 25 of that row.
                if (mainRow[5].equals("0")) {
                    plrsUsed = "Team 1 :" + mainRow[49] + " Vs Team 2 : " + mainRow[48];
                    String[] tddet = vwData.get(1).split("\\|");
                    tm2Sc = tddet[25];
                } else {
                    plrsUsed = "Team 1 :" + mainRow[49] + "/" + mainRow[6] + " Vs Team 2 : "
                            + mainRow[48] + "/" + mainRow[47];
                    String[] tddet = vwData.get(2).split("\\|");
                    tm2Sc = tddet[25];
                }
                scoreExport.append("Players : " + plrsUsed + "\r\n");

                // Index 0 of the parsed list is Team 1's sets and index 1 is Team 2's. Both are
                // read below, so the list must hold at least two entries.
                ArrayList<String> SetNumbers = database.getSetScores(mainRow[7]);
                String winningTeam = "";
                // "-99" in column 8 marks a match still in progress, and its lines are labelled
                // "Progress". Any other value is treated as finished. "1" names Team 1 as winner,
                // and every other value names Team 2.
                if (mainRow[8].equals("-99")) {
                    // There is no default case, so an unlisted game type adds no score lines here
                    // or to winningTeam.
                    switch (gameType) {
                        case "badminpro":
                        case "squashfree":
                        case "squashpro":
                        case "picklefree":
                        case "picklepro":
                        case "badminfree":
                        case "tbltennispro":
                        case "tbltennisfree":
                            scoreExport.append(MatchDatabase.padLabel(labelWidth, "Progress Score Sets Team1 : ") + SetNumbers.get(0) + " Points: " + mainRow[27] + "\r\n");
                            // winningTeam collects the same score lines as the export. It is
                            // passed to sendEmail separately as a short summary.
                            winningTeam += MatchDatabase.padLabel(labelWidth, "Progress Score Sets Team1 : ") + SetNumbers.get(0) + " Points: " + mainRow[27] + "\r\n";

                            scoreExport.append(MatchDatabase.padLabel(labelWidth, "Progress Score Sets Team2 : ") + SetNumbers.get(1) + " Points: " + mainRow[50] + "\r\n");
                            winningTeam += MatchDatabase.padLabel(labelWidth, "Progress Score Sets Team2 : ") + SetNumbers.get(1) + " Points: " + mainRow[50] + "\r\n";

                            break;
                        // Only tennis also shows games, from column 25 of each team's lead row,
                        // next to sets and points.
                        case "tennispro":
                        case "tennisfree":

                            scoreExport.append(MatchDatabase.padLabel(labelWidth, "Progress Score Sets Team1 : ") + SetNumbers.get(0) + " Games: " + tm1Sc + " Points: " + mainRow[27] + "\r\n");
                            winningTeam += MatchDatabase.padLabel(labelWidth, "Progress Score Sets Team1 : ") + SetNumbers.get(0) + " Games: " + tm1Sc + " Points: " + mainRow[27] + "\r\n";

                            scoreExport.append(MatchDatabase.padLabel(labelWidth, "Progress Score Sets Team2 : ") + SetNumbers.get(1) + " Games: " + tm2Sc + " Points: " + mainRow[50] + "\r\n");
                            winningTeam += MatchDatabase.padLabel(labelWidth, "Progress Score Sets Team2 : ") + SetNumbers.get(1) + " Games: " + tm2Sc + " Points: " + mainRow[50] + "\r\n";

                            break;
                    }
                } else {
                    scoreExport.append(MatchDatabase.padLabel(labelWidth, "Final Score Sets Team1 : ") + SetNumbers.get(0) + "\r\n");
                    winningTeam += MatchDatabase.padLabel(labelWidth, "Final Score Sets Team1 : ") + SetNumbers.get(0) + "\r\n";

                    scoreExport.append(MatchDatabase.padLabel(labelWidth, "Final Score Sets Team2 : ") + SetNumbers.get(1) + "\r\n");
                    winningTeam += MatchDatabase.padLabel(labelWidth, "Final Score Sets Team2 : ") + SetNumbers.get(1) + "\r\n";

                    if (mainRow[8].equals("1")) {
                        if (mainRow[5].equals("0")) {
                            scoreExport.append(MatchDatabase.padLabel(labelWidth, "Winning Player : ") + mainRow[49] + "\r\n");
                            winningTeam += MatchDatabase.padLabel(labelWidth, "Winning Player : ") + mainRow[49] + "\r\n";
                        } else {
                            scoreExport.append(MatchDatabase.padLabel(labelWidth, "Winning Team : ") + mainRow[49] + "/" + mainRow[6] + "\r\n");
                            winningTeam += MatchDatabase.padLabel(labelWidth, "Winning Team : ") + mainRow[49] + "/" + mainRow[6] + "\r\n";
                        }
                    } else {
                        if (mainRow[5].equals("0")) {
                            scoreExport.append(MatchDatabase.padLabel(labelWidth, "Winning Player : ") + mainRow[48] + "\r\n");
                            winningTeam += MatchDatabase.padLabel(labelWidth, "Winning Player : ") + mainRow[48] + "\r\n";
                        } else {
                            scoreExport.append(MatchDatabase.padLabel(labelWidth, "Winning Team : ") + mainRow[48] + "/" + mainRow[47] + "\r\n");
                            winningTeam += MatchDatabase.padLabel(labelWidth, "Winning Team : ") + mainRow[48] + "/" + mainRow[47] + "\r\n";
                        }
                    }

                }
                // The comment column is taken from the first row only. It is passed on to
                // sendEmail as well as written here.
                String comm = mainRow[31];
                scoreExport.append("Comments : " + comm + "\r\n");
                scoreExport.append("Stats - \r\n");
                //stats
                // after the loop pD holds the last row, whose names go into the mail
                String[] pD = mainRow;
                // Row position decides which name heads each block. With one player per side, rows
                // 0 and 1 are Team 1 and Team 2. With two per side, rows 0 to 3 are Team 1 lead,
                // Team 1 partner (column 6), Team 2 lead and Team 2 partner (column 47). Rows past
                // index 3 get stats but no "Player" line.
                for (int k = 0; k < vwData.size(); k++) {
                    pD = vwData.get(k).split("\\|");
                    // String.split never returns an empty array for a non-empty row, so this check
                    // only skips rows that split to nothing.
                    if (pD.length > 0) {

                        switch (k) {
                            case 0:
                                scoreExport.append("Player :" + pD[49] + "\r\n");
                                break;
                            case 1:
                                if (pD[5].equals("0")) {
                                    scoreExport.append("Player :" + pD[48] + "\r\n");
                                } else {
                                    scoreExport.append("Player :" + pD[6] + "\r\n");
                                }
                                break;
                            case 2:
                                scoreExport.append("Player :" + pD[48] + "\r\n");
                                break;
                            case 3:
                                scoreExport.append("Player :" + pD[47] + "\r\n");
                                break;
                        }
                        scoreExport.append(MatchDatabase.padLabel(labelWidth, "Aces Against :") + pD[18] + "\r\n");
                        scoreExport.append(MatchDatabase.padLabel(labelWidth, "Aces : ") + pD[9] + "\r\n");

                        // Serve and volley lines differ by sport. An unlisted game type gets only
                        // the shared stats below.
                        switch (gameType) {
                            case "squashfree":
                            case "squashpro":
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Total 1st Serves : ") + pD[45] + "\r\n");
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Faults : ") + pD[12] + "\r\n");
                                // Lets are stored in column 52 (errorfvolley).
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Let Wins : ") + pD[52] + "\r\n");
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Winners ForeHand Volley : ") + pD[32] + "\r\n");
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Winners BackHand Volley : ") + pD[33] + "\r\n");
                                break;
                            case "tbltennispro":
                            case "tbltennisfree":
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Total 1st Serves : ") + pD[45] + "\r\n");
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Faults : ") + pD[12] + "\r\n");
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Let serves : ") + pD[52] + "\r\n");
                                break;
                            case "picklefree":
                            case "picklepro":
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Total 1st Serves : ") + pD[45] + "\r\n");
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Faults : ") + pD[12] + "\r\n");
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Let Serves : ") + pD[52] + "\r\n");
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Winners ForeHand Volley : ") + pD[32] + "\r\n");
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Winners BackHand Volley : ") + pD[33] + "\r\n");
                                break;
                            case "tennispro":
                            case "tennisfree":
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Ace 2nd Serve : ") + pD[43] + "\r\n");

                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Total 1st Serves : ") + pD[45] + "\r\n");
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Total 2nd Serves : ") + pD[46] + "\r\n");

                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Faults : ") + pD[12] + "\r\n");
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Double Faults : ") + pD[13] + "\r\n");

                                String[] themesArray;
                                // Column 55 holds break points as "total~won~saved". The output
                                // order is won, saved, total. For example, "5~2~1" prints Won 2,
                                // Saved 1, Total 5. A value without "~" prints zeros.
                                if (pD[55].contains("~")) {

                                    themesArray = pD[55].split("~");
                                } else {
                                    themesArray = new String[]{"0", "0", "0"};
                                }
                                // If the split gives fewer than three parts, the break point lines
                                // are left out instead of failing on a missing index.
                                if (themesArray.length > 2) {
                                    scoreExport.append(MatchDatabase.padLabel(labelWidth, "Break Points Won : ") + themesArray[1] + "\r\n");
                                    scoreExport.append(MatchDatabase.padLabel(labelWidth, "Break Points Saved : ") + themesArray[2] + "\r\n");
                                    scoreExport.append(MatchDatabase.padLabel(labelWidth, "Total Break Points : ") + themesArray[0] + "\r\n");
                                }

                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Winners ForeHand Volley : ") + pD[32] + "\r\n");
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Winners BackHand Volley : ") + pD[33] + "\r\n");
                                break;
                            case "badminpro":
                            case "badminfree":
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Total 1st Serves : ") + pD[45] + "\r\n");
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Faults : ") + pD[12] + "\r\n");
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Winners ForeHand Volley : ") + pD[32] + "\r\n");
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Winners BackHand Volley : ") + pD[33] + "\r\n");
                                break;
                        }

                        scoreExport.append(MatchDatabase.padLabel(labelWidth, "Winners ForeHand : ") + pD[14] + "\r\n");
                        scoreExport.append(MatchDatabase.padLabel(labelWidth, "Winners BackHand : ") + pD[15] + "\r\n");
                        scoreExport.append(MatchDatabase.padLabel(labelWidth, "UnForced Error ForeHand : ") + pD[10] + "\r\n");
                        scoreExport.append(MatchDatabase.padLabel(labelWidth, "UnForced Error BackHand : ") + pD[11] + "\r\n");

                        // Only tennis adds volley error lines. Its backhand value comes from
                        // column 53, the same column used above for lets in other sports.
                        switch (gameType) {
                            case "tennispro":
                            case "tennisfree":
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Errors ForeHand volley : ") + pD[52] + "\r\n");
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Errors BackHand volley  : ") + pD[53] + "\r\n");

                                break;
                        }

                        scoreExport.append(MatchDatabase.padLabel(labelWidth, "Error ForeHand : ") + pD[34] + "\r\n");

                        scoreExport.append(MatchDatabase.padLabel(labelWidth, "Error BackHand : ") + pD[35] + "\r\n");


                    }
                    // A blank line follows every row, including one that added no stats, so player
                    // blocks stay separated.
                    scoreExport.append("\r\n");
                }
                // Player names for the mail come from pD, which by now is the last row read.
                // Columns 49, 6, 48 and 47 must hold the full lineup in that row too.
                sendEmail(scoreExport, comm, winningTeam, database.getRecipients(pD[49], pD[6], pD[48], pD[47]),
                        "Match : " + plrsUsed);
            } else showLastOp("No game to Export!");

        } catch (Exception e) {
            // Every failure lands here with one message and no email is sent. That includes a
            // query error, a short row or missing set entries.
            showLastOp("Error Export Data!Check App access.");
        }
    }

    /**
     * "0" selects the image drawables for the serve and let buttons. Any other value selects the
     * coloured boxes with text labels such as "FVE" or "LET". A null value throws at the first
     * equals call.
     */
    public 	String 	imageMode;			//Score image mode
    /**
     * Only set to "1" by the single-player branch of refreshScreen with displayFunction 0.
     */
    public 	int 	finalSetId;

    //Score layout fields

    public 	BallGridAdapter leftAdapter;
    /**
     * Always replaced together with leftAdapter in the full layout. The single-player layout with
     * displayFunction 1 replaces only this one.
     */
    public BallGridAdapter rightAdapter;


    // Table and buttons
    public TableLayout scoreTable;
    /**
     * Scratch reference reused for every button lookup in refreshScreen. After a call it points at
     * whichever button was touched last, not at a particular button.
     */
    public Button serveButton;

    // Recycler View and their Adapters
    public RecyclerView recyclerView;
    /**
     * Right-hand grid. It is the only grid filled in the single-player layout.
     */
    public RecyclerView playerList2;

    //MEssageBuilder for Error messages
    public final StringBuilder messageBuilder;

    // Server values
    public int gameType2;
    /**
     * Third serve box for pickleball and badminton shows "R" when this is 0 and "L" for any other
     * value.
     */
    public int ballCount;

    // Match data
    /**
     * 0 is the full players layout, 1 the basic score tables, and 2 the single-player layout. Any
     * other value skips the whole refresh.
     */
    public int basicMode;
    public int screenWidth;

    // Other variables
    public boolean isLandscape;


    /**
     * purpose:  shows or hides the score tables and buttons for the layout mode and game type
     * @param displayFunction =  function to be displayed
     */
    public final void refreshScreen(int displayFunction) {

        // Every lookup assumes the view exists in rootView. A missing id or tag gives a null that
        // fails on the next call and ends the refresh at that step.
        try {
            switch (this.basicMode) {
                case 1: //Basic score tables only
                    // scoreTable is reassigned for each table, so each lookup must come directly
                    // before its visibility call.
                    scoreTable = rootView.findViewById(R.id.tbl_players12);
                    scoreTable.setVisibility(View.GONE);
                    scoreTable = rootView.findViewById(R.id.tbl_players34);
                    scoreTable.setVisibility(View.GONE);
                    scoreTable = rootView.findViewById(R.id.tbl_points_1_basic);
                    scoreTable.setVisibility(View.VISIBLE);
                    scoreTable = rootView.findViewById(R.id.tbl_points_2_basic);
                    scoreTable.setVisibility(View.VISIBLE);

                    scoreTable = rootView.findViewById(R.id.tbl_points_1);
                    scoreTable.setVisibility(View.GONE);
                    scoreTable = rootView.findViewById(R.id.tbl_points_t2);
                    scoreTable.setVisibility(View.GONE);

                    // The basic layout hides the game and set counters for every listed sport. Any
                    // other gameType, tennis included, falls to default and shows them.
                    switch (this.gameType) {
                        case "badminfree":
                        case "badminpro":
                        case "picklepro":
                        case "picklefree":
                        case "tbltennisfree":
                        case "tbltennispro":
                        case "squashpro":
                        case "squashfree":
                            database.setViewVisible("game_team1",  rootView,false, "textv");
                            database.setViewVisible("game_team2",  rootView,false, "textv");
                            database.setViewVisible("set_team1",  rootView,false, "textv");
                            database.setViewVisible("set_team2",  rootView,false, "textv");
                            database.setViewVisible("set_sets",  rootView,false, "textv");
                            database.setViewVisible("game_games",  rootView,false, "textv");
                            break;


                        default:
                            database.setViewVisible("game_team1",  rootView,true, "textv");
                            database.setViewVisible("game_team2",  rootView,true, "textv");
                            database.setViewVisible("set_team1",  rootView,true, "textv");
                            database.setViewVisible("set_team2",  rootView,true, "textv");
                            database.setViewVisible("set_sets",  rootView,true, "textv");
                            database.setViewVisible("game_games",  rootView,true, "textv");
                            break;
                    }
                    break;
                case 2: //Single player layout
                // Layouts 0 and 2 share this path. basicMode is checked again below wherever the
                // single-player screen differs.
                case 0: //Full players layout

                    //Initialise the Players scoreboard
                    scoreTable = rootView.findViewById(R.id.tbl_points_1_basic);
                    scoreTable.setVisibility(View.GONE);
                    scoreTable = rootView.findViewById(R.id.tbl_points_2_basic);
                    scoreTable.setVisibility(View.GONE);

                    // Only the full layout shows the first team's player names and points table.
                    // The single-player layout hides both.
                    if (this.basicMode == 0) {
                        scoreTable = rootView.findViewById(R.id.tbl_players12);
                        scoreTable.setVisibility(View.VISIBLE);
                        scoreTable = rootView.findViewById(R.id.tbl_points_1);
                        scoreTable.setVisibility(View.VISIBLE);
                    } else {
                        scoreTable = rootView.findViewById(R.id.tbl_players12);
                        scoreTable.setVisibility(View.GONE);
                        scoreTable = rootView.findViewById(R.id.tbl_points_1);
                        scoreTable.setVisibility(View.GONE);
                    }

                    scoreTable = rootView.findViewById(R.id.tbl_players34);
                    scoreTable.setVisibility(View.VISIBLE);
                    scoreTable = rootView.findViewById(R.id.tbl_points_t2);
                    scoreTable.setVisibility(View.VISIBLE);
                    serveButton =  rootView.findViewById(R.id.btn_fve_3);
                    // btn_fve_3 is shown here on every refresh, so a switch back from the
                    // single-player layout brings it back. Later steps may hide it again.
                    serveButton.setVisibility(View.VISIBLE);

                    // Runs before the sport-specific backgrounds below, so those settings win over
                    // whatever resetButtons applies.
                    this.resetButtons();

                    // Only leftAdapter is null-checked, so rightAdapter must be non-null whenever
                    // leftAdapter is. Both grids are detached before their adapters are cleared,
                    // so neither list keeps rows bound to the old data.
                    if (this.leftAdapter != null) {
                        this.recyclerView.removeAllViewsInLayout();
                        this.recyclerView.setAdapter(null);
                        // leftAdapter is cleared but stays assigned. In the single-player path
                        // with displayFunction 1 it is not rebuilt, so the next refresh clears
                        // this same instance again.
                        this.leftAdapter.clear();

                        this.playerList2.removeAllViewsInLayout();
                        this.playerList2.setAdapter(null);

                        this.rightAdapter.clear();
                    }
                    // Sets only the serve and let button faces for each sport. Enabling and
                    // visibility are set further down.
                    switch (this.gameType) {
                        case "squashpro":
                        case "squashfree":
                            // Squash uses all four fve buttons as interference buttons with no
                            // text, in every layout.
                            serveButton =  rootView.findViewById(R.id.btn_fve_1);
                            serveButton.setBackgroundResource(R.drawable.sqinterfere);
                            serveButton.setText("");

                            serveButton =  rootView.findViewById(R.id.btn_fve_2);
                            serveButton.setBackgroundResource(R.drawable.sqinterfere);
                            serveButton.setText("");

                            serveButton =  rootView.findViewById(R.id.btn_fve_3);
                            serveButton.setBackgroundResource(R.drawable.sqinterfere);
                            serveButton.setText("");

                            serveButton =  rootView.findViewById(R.id.btn_fve_4);
                            serveButton.setBackgroundResource(R.drawable.sqinterfere);
                            serveButton.setText("");

                            break;
                        case "tennispro":
                        case "tennisfree":
                            // Tennis sets both the fve and bve rows for all four players. With
                            // imageMode "0" the text is emptied so only the drawable shows.
                            if (imageMode.equals("0")) {
                                serveButton = rootView.findViewById(R.id.btn_fve_1);
                                serveButton.setBackgroundResource(R.drawable.player1_fve);
                                serveButton.setText("");
                                serveButton = rootView.findViewById(R.id.btn_fve_2);
                                serveButton.setBackgroundResource(R.drawable.player2_fve);
                                serveButton.setText("");
                                serveButton = rootView.findViewById(R.id.btn_fve_3);
                                serveButton.setBackgroundResource(R.drawable.player3_fve);
                                serveButton.setText("");
                                serveButton = rootView.findViewById(R.id.btn_fve_4);
                                serveButton.setBackgroundResource(R.drawable.player4_fve);
                                serveButton.setText("");

                                serveButton = rootView.findViewById(R.id.btn_bve_1);
                                serveButton.setBackgroundResource(R.drawable.player1_bve);
                                serveButton.setText("");
                                serveButton = rootView.findViewById(R.id.btn_bve_2);
                                serveButton.setBackgroundResource(R.drawable.player2_bve);
                                serveButton.setText("");
                                serveButton = rootView.findViewById(R.id.btn_bve_3);
                                serveButton.setBackgroundResource(R.drawable.player3_bve);
                                serveButton.setText("");
                                serveButton = rootView.findViewById(R.id.btn_bve_4);
                                serveButton.setBackgroundResource(R.drawable.player4_bve);
                                serveButton.setText("");
                            } else {
                                serveButton =  rootView.findViewById(R.id.btn_fve_1);
                                serveButton.setBackgroundResource(R.drawable.box_play1);
                                serveButton.setText("FVE");
                                serveButton =  rootView.findViewById(R.id.btn_fve_2);
                                serveButton.setBackgroundResource(R.drawable.box_play2);
                                serveButton.setText("FVE");
                                serveButton =  rootView.findViewById(R.id.btn_fve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);
                                serveButton.setText("FVE");
                                serveButton =  rootView.findViewById(R.id.btn_fve_4);
                                serveButton.setBackgroundResource(R.drawable.box_play4);
                                serveButton.setText("FVE");
                                serveButton =  rootView.findViewById(R.id.btn_bve_1);
                                serveButton.setBackgroundResource(R.drawable.box_play1);
                                serveButton.setText("BVE");
                                serveButton =  rootView.findViewById(R.id.btn_bve_2);
                                serveButton.setBackgroundResource(R.drawable.box_play2);
                                serveButton.setText("BVE");
                                serveButton =  rootView.findViewById(R.id.btn_bve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);
                                serveButton.setText("BVE");
                                serveButton =  rootView.findViewById(R.id.btn_bve_4);
                                serveButton.setBackgroundResource(R.drawable.box_play4);
                                serveButton.setText("BVE");
                            }
                            break;

                        case "tbltennisfree":
                        case "tbltennispro":
                            // In the single-player layout the table tennis serve boxes keep their
                            // previous faces.
                            if (basicMode != 2) {
                                serveButton =  rootView.findViewById(R.id.btn_fve_1);
                                serveButton.setBackgroundResource(R.drawable.box_play1);
                                // Side labels by box: 1 gets "R", 2 gets "L", 3 gets "L", 4 gets
                                // "R".
                                serveButton.setText("R");
                                serveButton =  rootView.findViewById(R.id.btn_fve_2);
                                serveButton.setBackgroundResource(R.drawable.box_play2);
                                serveButton.setText("L");
                                serveButton =  rootView.findViewById(R.id.btn_fve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);
                                serveButton.setText("L");
                                serveButton =  rootView.findViewById(R.id.btn_fve_4);
                                serveButton.setBackgroundResource(R.drawable.box_play4);
                                serveButton.setText("R");
                            }
                            break;

                        case "picklefree":
                        case "picklepro":
                            if (basicMode != 2) {
                                serveButton =  rootView.findViewById(R.id.btn_fve_1);
                                serveButton.setBackgroundResource(R.drawable.box_play1);
                                serveButton.setText("R");
                                serveButton =  rootView.findViewById(R.id.btn_fve_2);
                                serveButton.setBackgroundResource(R.drawable.box_play2);
                                serveButton.setText("L");
                                serveButton =  rootView.findViewById(R.id.btn_fve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);

                                // Unlike table tennis, pickleball picks the third box side from
                                // gameType2. With gameType2 = 0 the boxes read R, L, R, R; with
                                // any other value they read R, L, L, R.
                                if (gameType2 == 0) {
                                    serveButton.setText("R");
                                } else {
                                    serveButton.setText("L");
                                }

                                serveButton =  rootView.findViewById(R.id.btn_fve_4);
                                serveButton.setBackgroundResource(R.drawable.box_play4);
                                serveButton.setText("R");
                                // Only the let buttons for boxes 1, 2 and 4 are set here. Box 3 is
                                // handled after the if/else, because the single-player layout also
                                // needs it.
                                if (imageMode.equals("0")) {
                                    serveButton = rootView.findViewById(R.id.btn_bve_1);
                                    serveButton.setBackgroundResource(R.drawable.servicelet);
                                    serveButton.setText("");
                                    serveButton = rootView.findViewById(R.id.btn_bve_2);
                                    serveButton.setBackgroundResource(R.drawable.servicelet);
                                    serveButton.setText("");
                                    serveButton = rootView.findViewById(R.id.btn_bve_4);
                                    serveButton.setBackgroundResource(R.drawable.servicelet);
                                    serveButton.setText("");
                                } else {
                                    serveButton = rootView.findViewById(R.id.btn_bve_1);
                                    serveButton.setBackgroundResource(R.drawable.box_play1);
                                    serveButton.setText("LET");
                                    serveButton = rootView.findViewById(R.id.btn_bve_2);
                                    serveButton.setBackgroundResource(R.drawable.box_play2);
                                    serveButton.setText("LET");
                                    serveButton = rootView.findViewById(R.id.btn_bve_4);
                                    serveButton.setBackgroundResource(R.drawable.box_play4);
                                    serveButton.setText("LET");
                                }
                            } else {
                                // In the single-player layout pickleball hides the second player's
                                // fourth-box controls and the second team's fault and ace buttons.
                                // Nothing in this method shows those buttons again.
                                serveButton =  rootView.findViewById(R.id.btn_fve_3);
                                serveButton.setVisibility(View.GONE);
                                serveButton =  rootView.findViewById(R.id.btn_fve_4);
                                serveButton.setVisibility(View.GONE);
                                serveButton =  rootView.findViewById(R.id.btn_bve_4);
                                serveButton.setVisibility(View.GONE);
                                serveButton =  rootView.findViewById(R.id.btn_faultt2);
                                serveButton.setVisibility(View.GONE);
                                serveButton =  rootView.findViewById(R.id.btn_acet2);
                                serveButton.setVisibility(View.GONE);
                            }
                            // Runs for both layouts, so btn_bve_3 always gets a let face for
                            // pickleball.
                            if (imageMode.equals("0")) {
                                serveButton = rootView.findViewById(R.id.btn_bve_3);
                                serveButton.setBackgroundResource(R.drawable.servicelet);
                                serveButton.setText("");
                            } else {
                                serveButton = rootView.findViewById(R.id.btn_bve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);
                                serveButton.setText("LET");
                            }

                            break;

                        case "badminfree":
                        case "badminpro":
                            // Badminton sets serve side labels only, with the same gameType2 rule
                            // as pickleball. It leaves the bve buttons untouched.
                            if (this.basicMode != 2) {
                                serveButton =  rootView.findViewById(R.id.btn_fve_1);
                                serveButton.setBackgroundResource(R.drawable.box_play1);
                                serveButton.setText("R");
                                serveButton =  rootView.findViewById(R.id.btn_fve_2);
                                serveButton.setBackgroundResource(R.drawable.box_play2);
                                serveButton.setText("L");
                                serveButton =  rootView.findViewById(R.id.btn_fve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);
                                if (gameType2 == 0) {
                                    serveButton.setText("R");
                                } else {
                                    serveButton.setText("L");
                                }
                                serveButton =  rootView.findViewById(R.id.btn_fve_4);
                                serveButton.setBackgroundResource(R.drawable.box_play4);
                                serveButton.setText("R");

                            }

                            break;
                    }
                    //Set Toggle

                    this.database.setButtonEnabled("btn_fv_1",  rootView,true);
                    this.database.setButtonEnabled("btn_bv_1",  rootView,true);
                    this.database.setButtonEnabled("btn_fv_2",  rootView,true);
                    this.database.setButtonEnabled("btn_bv_2",  rootView,true);
                    this.database.setButtonEnabled("btn_fv_3",  rootView,true);
                    this.database.setButtonEnabled("btn_bv_3",  rootView,true);
                    this.database.setButtonEnabled("btn_fv_4",  rootView,true);
                    this.database.setButtonEnabled("btn_bv_4",  rootView,true);

                    switch(displayFunction) {
                        case 1:
                            // 16 cells shown in 8 columns make two rows per grid.
                            String[] gameScoreList1 = new String[16];
                            this.database.setButtonEnabled("btn_fault_2",  this.rootView,true);
                            this.database.setButtonEnabled("btn_ace_2",  this.rootView,true);
                            this.database.setButtonEnabled("btn_fve_2",  this.rootView,true);
                            this.database.setButtonEnabled("btn_bve_2",  this.rootView,true);
                            this.database.setButtonEnabled("btn_fault_4",  this.rootView,true);
                            this.database.setButtonEnabled("btn_ace_4",  this.rootView,true);
                            this.database.setButtonEnabled("btn_fve_4",  this.rootView,true);
                            this.database.setButtonEnabled("btn_bve_4",  this.rootView,true);
                            // With displayFunction 1 the second and fourth set-serve buttons are
                            // shown. displayFunction 0 hides them again.
                            this.database.setViewVisible("btn_set_serve_2",  this.rootView,true,"btn");
                            this.database.setViewVisible("btn_set_serve_4",  this.rootView,true,"btn");

                            // Pickleball and tennis show all four bve buttons. The other sports
                            // keep them but disable them. Only tennis shows the game and set
                            // counters.
                            switch (this.gameType) {
                                case "picklefree":
                                case "picklepro":
                                    this.database.setViewVisible("btn_bve_2",  this.rootView,true, "btn");
                                    this.database.setViewVisible("btn_bve_4",  this.rootView,true, "btn");
                                    this.database.setViewVisible("btn_bve_1",  this.rootView,true, "btn");
                                    this.database.setViewVisible("btn_bve_3",  this.rootView,true, "btn");
                                    this.database.setViewVisible("game_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_sets",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_games",  this.rootView,false, "textv");

                                    break;
                                case "tennispro":
                                case "tennisfree":
                                    this.database.setViewVisible("btn_bve_2",  this.rootView,true, "btn");
                                    this.database.setViewVisible("btn_bve_4",  this.rootView,true, "btn");
                                    this.database.setViewVisible("btn_bve_1",  this.rootView,true, "btn");
                                    this.database.setViewVisible("btn_bve_3",  this.rootView,true, "btn");
                                    this.database.setViewVisible("game_team1",  this.rootView,true, "textv");
                                    this.database.setViewVisible("game_team2",  this.rootView,true, "textv");
                                    this.database.setViewVisible("set_team1",  this.rootView,true, "textv");
                                    this.database.setViewVisible("set_team2",  this.rootView,true, "textv");
                                    this.database.setViewVisible("set_sets",  this.rootView,true, "textv");
                                    this.database.setViewVisible("game_games",  this.rootView,true, "textv");

                                    break;
                                case "tbltennisfree":
                                case "tbltennispro":
                                    this.database.setButtonEnabled("btn_bve_1",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_3",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_2",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_4",  this.rootView,false);
                                    this.database.setViewVisible("game_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_sets",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_games",  this.rootView,false, "textv");

                                    break;

                                case "badminfree":
                                case "badminpro":
                                case "squashpro":
                                case "squashfree":
                                    this.database.setButtonEnabled("btn_bve_1",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_3",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_2",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_4",  this.rootView,false);
                                    this.database.setViewVisible("game_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_sets",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_games",  this.rootView,false, "textv");

                                    break;

                            }

                            // The full layout gets both grids. The single-player layout gets only
                            // the right grid, with 8 cells in 4 columns.
                            if (this.basicMode != 2) {
                                this.recyclerView.setLayoutManager(new GridLayoutManager(this.recyclerView.getContext(), 8));
                                // Both adapters are given the same gameScoreList1 array instance.
                                // The last argument, 0 or 1, tells the left adapter apart from the
                                // right.
                                this.leftAdapter = new BallGridAdapter(this.activity,gameScoreList1,
                                        this.gameType,
                                        String.valueOf(displayFunction),
                                        this.screenWidth, this.isLandscape, this.imageMode, 0);

                                // Must be set before the adapter is attached, so row clicks reach
                                // this fragment from the first bind.
                                this.leftAdapter.listener = this; //Set Listener
                                this.recyclerView.setAdapter(this.leftAdapter);

                                this.playerList2.setLayoutManager(new GridLayoutManager(this.playerList2.getContext(), 8));
                                this.rightAdapter = new BallGridAdapter(this.activity,gameScoreList1,
                                        this.gameType,
                                        String.valueOf(displayFunction),
                                        this.screenWidth, this.isLandscape, this.imageMode,1);

                                this.rightAdapter.setListener(this); //Set Listener
                                this.playerList2.setAdapter(rightAdapter);

                                // The serve indicator is drawn only after both grids have their
                                // new adapters.
                                switch (this.gameType) {
                                    case "tennispro":
                                    case "tennisfree":
                                        this.showsetservice();
                                        break;
                                    case "badminfree":
                                    case "badminpro":
                                        // Badminton and pickleball both pass "rights" but go
                                        // through different marker methods.
                                        this.showMarkers("rights");
                                        break;
                                    case "tbltennisfree":
                                    case "tbltennispro":
                                        this.showTableTennisServer();
                                        break;
                                    case "picklefree":
                                    case "picklepro":
                                        this.showScoreMarkers("rights");
                                        break;
                                    case "squashpro":
                                    case "squashfree":
                                        this.showSquashServer();
                                        break;
                                }
                            } else {
                                //Single player screen

                                String[] gameScoreList = new String[8];
                                this.playerList2.setLayoutManager(new GridLayoutManager(this.playerList2.getContext(), 4));
                                this.rightAdapter = new BallGridAdapter(this.activity,gameScoreList,
                                        this.gameType,
                                        "0",
                                        this.screenWidth, this.isLandscape, this.imageMode,1);

                                this.rightAdapter.setListener(this); //Set Listener
                                this.playerList2.setAdapter(rightAdapter);



                                // The set-serve buttons are found by tag, not by id. A layout
                                // without the tag returns null and ends the refresh in the catch.
                                serveButton =  rootView.findViewWithTag("btn_set_serve_1");
                                serveButton.setBackgroundResource(R.drawable.singlems);
                                serveButton =  rootView.findViewWithTag("btn_set_serve_2");
                                serveButton.setBackgroundResource(R.drawable.nonreturnserve);
                                serveButton =  rootView.findViewWithTag("btn_set_serve_3");
                                serveButton.setBackgroundResource(R.drawable.nonreturnserve);
                                serveButton =  rootView.findViewWithTag("btn_set_serve_4");
                                serveButton.setBackgroundResource(R.drawable.nonreturnserve);
                                // Squash keeps btn_fve_3 visible because it serves as an
                                // interference button. Every other sport hides it in the
                                // single-player layout.
                                switch (this.gameType) {
                                    case "squashpro":
                                    case "squashfree":
                                        break;
                                    default:
                                        serveButton =  rootView.findViewById(R.id.btn_fve_3);
                                        serveButton.setVisibility(View.GONE);
                                        break;

                                }
                                // These hides match the pickleball single-player hides above and
                                // apply to every sport.
                                serveButton =  rootView.findViewById(R.id.btn_fve_4);
                                serveButton.setVisibility(View.GONE);
                                serveButton =  rootView.findViewById(R.id.btn_bve_4);
                                serveButton.setVisibility(View.GONE);
                                serveButton =  rootView.findViewById(R.id.btn_faultt2);
                                serveButton.setVisibility(View.GONE);
                                serveButton =  rootView.findViewById(R.id.btn_acet2);
                                serveButton.setVisibility(View.GONE);

                            }

                            break;

                        case 0:
                            // 8 cells shown in 4 columns make two rows per grid, the same row
                            // count as the 16-cell view.
                            String[] gameScoreList2 = new String[8];
                            this.database.setButtonEnabled("btn_fault_2",  this.rootView,false);
                            this.database.setButtonEnabled("btn_ace_2",  this.rootView,false);
                            this.database.setButtonEnabled("btn_fve_2",  this.rootView,false);
                            this.database.setButtonEnabled("btn_bve_2",  this.rootView,false);
                            this.database.setButtonEnabled("btn_fault_4",  this.rootView,false);
                            this.database.setButtonEnabled("btn_ace_4",  this.rootView,false);
                            this.database.setButtonEnabled("btn_fve_4",  this.rootView,false);
                            this.database.setButtonEnabled("btn_bve_4",  this.rootView,false);

                            // The bve switch runs after the fv/bv toggles were all enabled.
                            // Pickleball keeps only boxes 1 and 3 enabled; tennis hides boxes 2
                            // and 4 and keeps the counters visible.
                            switch (this.gameType) {
                                case "tennispro":
                                case "tennisfree":
                                    this.database.setViewVisible("btn_bve_2",  this.rootView,false, "btn");
                                    this.database.setViewVisible("btn_bve_4",  this.rootView,false, "btn");
                                    this.database.setViewVisible("btn_bve_1",  this.rootView,true, "btn");
                                    this.database.setViewVisible("btn_bve_3",  this.rootView,true, "btn");
                                    this.database.setViewVisible("game_team1",  this.rootView,true, "textv");
                                    this.database.setViewVisible("game_team2",  this.rootView,true, "textv");
                                    this.database.setViewVisible("set_team1",  this.rootView,true, "textv");
                                    this.database.setViewVisible("set_team2",  this.rootView,true, "textv");
                                    this.database.setViewVisible("set_sets",  this.rootView,true, "textv");
                                    this.database.setViewVisible("game_games",  this.rootView,true, "textv");

                                    break;
                                case "badminfree":
                                case "badminpro":
                                case "squashfree":
                                case "squashpro":
                                    this.database.setButtonEnabled("btn_bve_1",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_3",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_2",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_4",  this.rootView,false);
                                    this.database.setViewVisible("game_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_sets",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_games",  this.rootView,false, "textv");

                                    break;
                                case "picklefree":
                                case "picklepro":
                                    this.database.setButtonEnabled("btn_bve_1",  this.rootView,true);
                                    this.database.setButtonEnabled("btn_bve_3",  this.rootView,true);
                                    this.database.setButtonEnabled("btn_bve_2",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_4",  this.rootView,false);
                                    this.database.setViewVisible("game_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_sets",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_games",  this.rootView,false, "textv");
                                    break;
                                case "tbltennisfree":
                                case "tbltennispro":
                                    this.database.setButtonEnabled("btn_bve_1",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_3",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_2",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_4",  this.rootView,false);
                                    this.database.setViewVisible("game_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_sets",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_games",  this.rootView,false, "textv");
                                    break;

                            }

                            this.recyclerView.setLayoutManager(new GridLayoutManager(this.recyclerView.getContext(), 4));
                            // Here both adapters share gameScoreList2 and are built in every
                            // layout, including single-player.
                            this.leftAdapter = new BallGridAdapter(this.activity,gameScoreList2,
                                    this.gameType,
                                    String.valueOf(displayFunction),
                                    this.screenWidth, this.isLandscape, this.imageMode, 0);

                            // Set before attaching the adapter, as in the displayFunction 1 path.
                            this.leftAdapter.listener = this; //Set Listener
                            this.recyclerView.setAdapter(this.leftAdapter);

                            this.playerList2.setLayoutManager(new GridLayoutManager(this.playerList2.getContext(), 4));
                            this.rightAdapter = new BallGridAdapter(this.activity,gameScoreList2,
                                    this.gameType,
                                    String.valueOf(displayFunction),
                                    this.screenWidth, this.isLandscape, this.imageMode,1);

                            this.rightAdapter.setListener(this); //Set Listener
                            this.playerList2.setAdapter(rightAdapter);

                            //Toggle off Set Selections.

                            this.database.setViewVisible("btn_set_serve_2",  this.rootView,false,"btn");
                            this.database.setViewVisible("btn_set_serve_4",  this.rootView,false, "btn");
                            this.database.setViewVisible("btn_set_serve_2",  this.rootView,false,"btn");
                            this.database.setViewVisible("btn_set_serve_4",  this.rootView,false, "btn");


                            // The single-player layout marks player 1 as first server and enables
                            // the third box's ace and fault buttons. No sport-specific server
                            // indicator is drawn.
                            if (this.basicMode == 2) {
                                serveButton =  rootView.findViewWithTag("btn_set_serve_1");
                                serveButton.setBackgroundResource(R.drawable.singlems);
                                this.firstServer = "1";
                                serveButton =  rootView.findViewWithTag("btn_set_serve_3");
                                serveButton.setBackgroundResource(R.drawable.nonreturnserve);
                                database.setButtonEnabled("btn_ace_3",  rootView,true);
                                database.setButtonEnabled("btn_fault_3",  rootView,true);
                            } else {
                                // Same per-sport indicator dispatch as the displayFunction 1 path,
                                // with squash listed first. The order of cases has no effect.
                                switch (this.gameType) {
                                    case "squashpro":
                                    case "squashfree":
                                        this.showSquashServer();
                                        break;
                                    case "tennispro":
                                    case "tennisfree":
                                        this.showsetservice();
                                        break;
                                    case "badminfree":
                                    case "badminpro":
                                        this.showMarkers("rights");
                                        break;
                                    case "tbltennisfree":
                                    case "tbltennispro":
                                        this.showTableTennisServer();
                                        break;
                                    case "picklefree":
                                    case "picklepro":
                                        this.showScoreMarkers("rights");
                                        break;

                                }

                            }
                            break;
                    }
                    break;

            }

        } catch (Exception e) {
            // Any failure above, including a null view or a null gameType or imageMode, is logged
            // under this tag and not rethrown. The screen then stays as far as the refresh got.
            ErrorLogger.log(e, database, "Game_Style_Off", activity);
        }
    }



    public FragmentManager mtchRules;
    public String statusText2; // Non-par scoring for pickleball and squash

    public Boolean tieBreakEnabled;
    public Integer setsToWin; // 1 = one set, 2 = three sets, 3 = five sets
    public String bestOfSets; // Number of sets as read from the settings
    public Integer serverState; // Player serving

    public Button sv;

    public Spinner spinr;

    public Boolean determineTiebreak;
    public TableLayout tl;

    /**
     * Load app-wide settings from the database and paint the player names.
     */
    public final void loadSettings() {
        try {
            ArrayList buttonValues = new ArrayList();
            buttonValues = database.getSettingValues("");

            if (buttonValues.size() > 0) {
                for (int i = 0; i < buttonValues.size(); i++) {
                    String inputString = (String) buttonValues.get(i);
                    String[] b3;
                    // split takes a regular expression and a bare "^" is an anchor, so it is
                    // escaped to split on the literal caret. Each setting values is "key^id^name". A
                    // values with fewer parts throws, which ends the whole loop through the catch
                    // below.
                    b3 = inputString.split("\\^");
                    switch (b3[0]) {
                        case "player1":
                            buttonLabels[0] = b3[1];
                            // Slots 16, 46, 75 and 104 of stats hold the four player names.
                            // insertNewMatch copies them into every match values, so this method has
                            // to run first or those columns get whatever the slots held before.
                            buttonLabels[1] = stats[16] = b3[2];

                            // get handle to the UI element
                            scoreView = rootView.findViewById(R.id.lb_pl_1);
                            scoreView.setText(b3[2]);
                            break;
                        case "player2":
                            buttonLabels[2] = b3[1];
                            buttonLabels[3] = stats[46] = b3[2];
                            scoreView = rootView.findViewById(R.id.lb_pl_2);
                            scoreView.setText(b3[2]);
                            break;
                        case "player3":
                            buttonLabels[4] = b3[1];
                            buttonLabels[5] = stats[75] = b3[2];
                            scoreView = rootView.findViewById(R.id.lb_pl_3);
                            scoreView.setText(b3[2]);
                            break;
                        case "player4":
                            buttonLabels[6] = b3[1];
                            buttonLabels[7] = stats[104] = b3[2];
                            scoreView = rootView.findViewById(R.id.lb_pl_4);
                            scoreView.setText(b3[2]);
                            break;
                        case "singles":
                            buttonLabels[8] = b3[1];
                            // 0 selects the singles branch and 1 the doubles branch in
                            // insertNewMatch. Any other value matches neither case there, so no
                            // match rows are written.
                            gameType2 = Integer.parseInt(buttonLabels[8]);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure stops loading quietly. Labels and names set from earlier rows stay in
            // place, and later rows are skipped.
            return;
        }
    }

    /**
     * Load scoring defaults (sets, points, non-par scoring, tiebreak, advantage in the final set).
     */
    public final void loadGameSettings() {
        try {
            ArrayList buttonValues = new ArrayList();

            // Load the number of sets in the match
            buttonValues = database.getSettingValues("matchsets");

            if (buttonValues.size() > 0) {
                bestOfSets = (String) buttonValues.get(0);
                // The setting holds the total number of sets, but setsToWin holds the sets needed
                // to win. For example, "3" gives 2 and "5" gives 3. Any other stored value leaves
                // setsToWin as it was.
                switch (bestOfSets) {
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
            // The list is reused for each setting query below. The reference is replaced by each
            // query result in any case.
            buttonValues.clear();

            switch (gameType) {
                case "badminpro":
                case "badminfree":
                    // Load the setting
                    buttonValues = database.getSettingValues("setpoints");
                    if (buttonValues.size() > 0) {
                        String setPoints = (String) buttonValues.get(0);
                        // For badminton, a stored value outside the listed ones falls back to 21.
                        // With no values at all, pointsToWinGame keeps its previous value.
                        pointsToWinGame = "21";
                        switch (setPoints) {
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
                            case "7":
                                pointsToWinGame = "7";
                                break;
                        }
                    }
                    // Badminton always uses par scoring.
                    statusText2 = "0";
                    break;
                case "picklepro":
                case "picklefree":
                    // Load the setting
                    buttonValues = database.getSettingValues("setpoints");
                    if (buttonValues.size() > 0) {
                        String setPoints = (String) buttonValues.get(0);
                        // Pickleball has no fallback here. An unlisted value leaves pointsToWinGame
                        // unchanged.
                        switch (setPoints) {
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
                            case "7":
                                pointsToWinGame = "7";
                                break;
                        }
                    }
                    buttonValues.clear();

                    // Load the non-par setting
                    buttonValues = database.getSettingValues("picklenonpar");
                    // Non-par scoring is on only when the setting is exactly "1". A missing values
                    // means par scoring.
                    statusText2 = "0";
                    if (buttonValues.size() > 0) {
                        String nonPar = (String) buttonValues.get(0);
                        if (nonPar.equals("1")) statusText2 = "1";
                    }
                    break;
                case "tbltennispro":
                case "tbltennisfree":
                    // Load the setting
                    buttonValues = database.getSettingValues("setpoints");
                    if (buttonValues.size() > 0) {
                        String setPoints = (String) buttonValues.get(0);
                        // For table tennis, an unlisted stored value falls back to 11.
                        pointsToWinGame = "11";
                        switch (setPoints) {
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
                            case "7":
                                pointsToWinGame = "7";
                                break;
                        }
                    }
                    statusText2 = "0";
                    break;
                case "squashpro":
                case "squashfree":
                    // Load the setting
                    buttonValues = database.getSettingValues("setpoints");
                    if (buttonValues.size() > 0) {
                        String setPoints = (String) buttonValues.get(0);
                        // Squash has no fallback, just as pickleball has none. An unlisted value
                        // leaves pointsToWinGame unchanged.
                        switch (setPoints) {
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
                            case "7":
                                pointsToWinGame = "7";
                                break;
                        }
                    }
                    buttonValues.clear();

                    // Load the non-par setting
                    buttonValues = database.getSettingValues("squashnonpar");
                    statusText2 = "0";
                    if (buttonValues.size() > 0) {
                        String nonPar = (String) buttonValues.get(0);
                        if (nonPar.equals("1")) statusText2 = "1";
                    }
                    break;

                case "tennispro":
                case "tennisfree":
                    // Load the advantage in the final set
                    buttonValues = database.getSettingValues("gamesadvfinalset");
                    if (buttonValues.size() > 0) {
                        int checkValue = Integer.parseInt((String) buttonValues.get(0));
                        // A stored 1 turns advantage in the final set off. Any other number turns
                        // it on, and so does a missing values. A non-numeric value throws and reaches
                        // the catch below.
                        if (checkValue == 1) advantageSet = false;
                        else advantageSet = true;
                    } else {
                        advantageSet = true;
                    }
                    buttonValues.clear();

                    // get the value for the tie break.
                    buttonValues = database.getSettingValues("tiebreak");
                    if (buttonValues.size() > 0) {
                        int checkValue = Integer.parseInt((String) buttonValues.get(0));
                        // The tiebreak is on for any stored number except 0.
                        if (checkValue == 0) tieBreakEnabled = false;
                        else tieBreakEnabled = true;
                    } else {
                        tieBreakEnabled = true;
                    }
            }
        } catch (Exception e) {
            // Fields assigned before the failure keep their new values. Only the remaining
            // settings are skipped.
            showHelp("Error in input data, recheck and try again. (gen_settings)");
            return;
        }
    }

    /** Reset the serve buttons and the ace, fault and (for pickleball) bve markers. */
    public final void resetServeButtons() {
        // findViewWithTag returns null when no view has the tag. That null would throw here, and
        // this method does not catch it.
        sv = (Button) rootView.findViewWithTag("btn_set_serve_1");
        sv.setBackgroundResource(R.drawable.nonreturnserve);
        sv = (Button) rootView.findViewWithTag("btn_set_serve_2");
        sv.setBackgroundResource(R.drawable.nonreturnserve);
        sv = (Button) rootView.findViewWithTag("btn_set_serve_3");
        sv.setBackgroundResource(R.drawable.nonreturnserve);
        sv = (Button) rootView.findViewWithTag("btn_set_serve_4");
        sv.setBackgroundResource(R.drawable.nonreturnserve);

        database.setButtonEnabled("btn_ace_1", rootView, false);
        database.setButtonEnabled("btn_ace_2", rootView, false);
        database.setButtonEnabled("btn_ace_3", rootView, false);
        database.setButtonEnabled("btn_ace_4", rootView, false);
        database.setButtonEnabled("btn_fault_1", rootView, false);
        database.setButtonEnabled("btn_fault_2", rootView, false);
        database.setButtonEnabled("btn_fault_3", rootView, false);
        database.setButtonEnabled("btn_fault_4", rootView, false);

        // Only pickleball has the bve markers, so other sports skip this step.
        switch (gameType) {
            case "picklepro":
            case "picklefree":
                database.setButtonEnabled("btn_bve_1", rootView, false);
                database.setButtonEnabled("btn_bve_2", rootView, false);
                database.setButtonEnabled("btn_bve_3", rootView, false);
                database.setButtonEnabled("btn_bve_4", rootView, false);
                break;
        }
    }

    /**
     * Start a match: store the date, set the starting server and receiver, write the match rows when
     * needed, and show the server for the sport.
     */
    public final void insertNewMatch(String playerId1, String playerId2, String playerId3, String playerId4,
                                     Boolean blnNewMatch, int counter) {
        try {
            Integer matchNo = 0;
            // The date is formatted with the device's default locale. The same text goes into the
            // settings and into every match values.
            String currDate = DateFormat.getDateTimeInstance().format(new Date());

            database.setFieldValue("game_date", currDate, rootView);

            // deleteInPlayMatch runs before any rows are inserted below. When blnNewMatch is true,
            // nothing is deleted and nothing is written.
            if (!blnNewMatch) {
                // Clean the InPlayMatches database
                deleteInPlayMatch();
            }

            // -99 marks each player's slot as unset. The same marker is written as the initial
            // "result" of each match values.
            stats[17] = "-99";
            stats[76] = "-99";
            stats[47] = "-99";
            stats[105] = "-99";

            // Mark an unset serving/receiving pair
            if (serverState == 0 || playerReceiving == 0) {
                serverState = -99;
                playerReceiving = -99;
            }

            // Determine the match type, singles or doubles
            switch (gameType2) {
                // In singles, player 1 serves and player 3 receives. Players 1 and 3 are the two
                // sides.
                case 0:
                    serverState = 1;
                    playerReceiving = 3;
                    stats[122] = String.valueOf(serverState);
                    stats[123] = String.valueOf(playerReceiving);

                    if (!blnNewMatch) {
                        tableName = "tblinplaymatches";
                        values.clear();
                        values.put("pautoid", playerId1); // participant = server
                        history.clear();
                        // The match number is the first value from the next-match view. Every values
                        // inserted for this match shares that number in both matches and matchno.
                        history = database.query(17, "", " vwnextmatchgame ", matchNo);
                        matchNo = Integer.valueOf((String) history.get(0));
                        values.put("matches", matchNo);
                        history.clear();
                        values.put("matchno", matchNo);
                        values.put("gametype", gameType2);
                        values.put("teamno", "1");
                        values.put("agteamplayers", playerId3);
                        values.put("dateofmatch", currDate);
                        values.put("teamplayer", stats[46]);
                        values.put("opponent2", stats[104]);
                        values.put("opponent3", stats[75]);
                        values.put("player0", stats[16]);
                        values.put("result", "-99");
                        values.put("playerserving", serverState);
                        values.put("playerreceiving", playerReceiving);
                        values.put("match_type", gameType);
                        // Each values goes to the in-play table and to tblmatches. So every
                        // participant ends up with one values in each table.
                        database.insert(tableName, values);
                        database.insert("tblmatches", values);

                        values.clear();
                        // Team-2
                        values.put("pautoid", playerId3);
                        // The team 2 values mirrors the team 1 values. pautoid and agteamplayers swap,
                        // and teamno becomes 2.
                        values.put("matches", matchNo);
                        values.put("matchno", matchNo);
                        values.put("gametype", gameType2);
                        values.put("teamno", "2");
                        values.put("agteamplayers", playerId1);
                        values.put("dateofmatch", currDate);
                        values.put("teamplayer", stats[46]);
                        values.put("opponent2", stats[104]);
                        values.put("opponent3", stats[75]);
                        values.put("player0", stats[16]);
                        values.put("result", "-99");
                        values.put("playerserving", serverState);
                        values.put("playerreceiving", playerReceiving);
                        values.put("match_type", gameType);
                        database.insert(tableName, values);
                        database.insert("tblmatches", values);
                    }
                    break;
                case 1:
                    // In doubles, player 1 serves to player 4, who is across from player 1.
                    serverState = 1;
                    playerReceiving = 4;
                    stats[124] = String.valueOf(serverState);
                    stats[127] = String.valueOf(playerReceiving);

                    if (!blnNewMatch) {
                        tableName = "tblinplaymatches";
                        values.clear();

                        values.put("pautoid", playerId1); // participant = server
                        history.clear();
                        history = database.query(17, "", " vwnextmatchgame ", matchNo);
                        matchNo = Integer.valueOf((String) history.get(0));
                        values.put("matches", matchNo);
                        history.clear();
                        values.put("matchno", matchNo);
                        values.put("gametype", gameType2);
                        values.put("teamno", "1");
                        // In doubles, opponent ids are joined with "^", the same separator the
                        // settings rows use. For example, players 7 and 9 give "7^9".
                        values.put("agteamplayers", playerId3 + "^" + playerId4);
                        values.put("dateofmatch", currDate);
                        values.put("teamplayer", stats[46]);
                        values.put("opponent2", stats[104]);
                        values.put("opponent3", stats[75]);
                        values.put("player0", stats[16]);
                        values.put("result", "-99");
                        values.put("playerserving", serverState);
                        values.put("playerreceiving", playerReceiving);
                        values.put("match_type", gameType);
                        database.insert(tableName, values);
                        database.insert("tblmatches", values);
                        values.clear();

                        // Partner
                        values.put("pautoid", playerId2);
                        values.put("matches", matchNo);
                        values.put("matchno", matchNo);
                        values.put("gametype", gameType2);
                        values.put("teamno", "1");
                        values.put("agteamplayers", playerId3 + "^" + playerId4);
                        values.put("dateofmatch", currDate);
                        values.put("teamplayer", stats[46]);
                        values.put("opponent2", stats[104]);
                        values.put("opponent3", stats[75]);
                        values.put("player0", stats[16]);
                        values.put("result", "-99");
                        values.put("playerserving", serverState);
                        values.put("playerreceiving", playerReceiving);
                        values.put("match_type", gameType);
                        database.insert(tableName, values);
                        database.insert("tblmatches", values);

                        values.clear();
                        // Team-2
                        values.put("pautoid", playerId3);
                        values.put("matches", matchNo);
                        values.put("matchno", matchNo);
                        values.put("gametype", gameType2);
                        values.put("teamno", "2");
                        values.put("agteamplayers", playerId1 + "^" + playerId2);
                        values.put("dateofmatch", currDate);
                        values.put("teamplayer", stats[46]);
                        values.put("opponent2", stats[104]);
                        values.put("opponent3", stats[75]);
                        values.put("player0", stats[16]);
                        values.put("result", "-99");
                        values.put("playerserving", serverState);
                        values.put("playerreceiving", playerReceiving);
                        values.put("match_type", gameType);
                        database.insert(tableName, values);
                        database.insert("tblmatches", values);

                        values.clear();
                        values.put("pautoid", playerId4);
                        values.put("matches", matchNo);
                        values.put("matchno", matchNo);
                        values.put("gametype", gameType2);
                        values.put("teamno", "2");
                        values.put("agteamplayers", playerId1 + "^" + playerId2);
                        values.put("dateofmatch", currDate);
                        values.put("teamplayer", stats[46]);
                        values.put("opponent2", stats[104]);
                        values.put("opponent3", stats[75]);
                        values.put("player0", stats[16]);
                        values.put("result", "-99");
                        values.put("playerserving", serverState);
                        values.put("playerreceiving", playerReceiving);
                        values.put("match_type", gameType);
                        database.insert(tableName, values);
                        database.insert("tblmatches", values);
                    }
                    break;
            } // Match type switch

            if (!blnNewMatch) {
                // A written match uses the number from the view. Otherwise the caller's counter
                // becomes the match number.
                stats[133] = String.valueOf(matchNo);
                stats[134] = String.valueOf(gameType2);
            } else {
                stats[133] = String.valueOf(counter);
                stats[134] = String.valueOf(gameType2);
            }

            // Slots 19, 49, 78 and 107 hold the player ids. Each sits three past that player's
            // name slot.
            stats[19] = playerId1;
            stats[49] = playerId2;
            stats[78] = playerId3;
            stats[107] = playerId4;

            // A game type shorter than two characters falls back to pickleball. This keeps the
            // server display and later game-type switches on a known sport.
            if (gameType.length() < 2) gameType = "picklefree".toLowerCase(Locale.US);
            switch (gameType) {
                case "squashpro":
                case "squashfree":
                    showSquashServer();
                    break;
                case "badminpro":
                case "badminfree":
                    // Badminton and pickleball both start from the "rights" position. They use
                    // different marker methods.
                    showMarkers("rights");
                    break;
                case "picklepro":
                case "picklefree":
                    showScoreMarkers("rights");
                    break;
                case "tbltennispro":
                case "tbltennisfree":
                    showTableTennisServer();
                    break;
                case "tennispro":
                case "tennisfree":
                    showsetservice();
            } // Game type switch
        } catch (Exception e) {
            // Any failure, including a missing next-match values or a bad number, is logged rather
            // than rethrown. Rows already inserted stay in the tables.
            ErrorLogger.log(e, database, "insert_new_match", activity);
        }
    } // Insert new match

    // ==================================================================
    // UI
    // ==================================================================

    public final String sportName() {
        // The pro and free variants of each sport share one display name. An unknown game type
        // gives an empty name.
        switch (gameType) {
            case "tennispro":
            case "tennisfree":
                return "Tennis";
            case "badminpro":
            case "badminfree":
                return "Badminton";
            case "picklepro":
            case "picklefree":
                return "PickleBall";
            case "tbltennispro":
            case "tbltennisfree":
                return "Table Tennis";
            case "squashpro":
            case "squashfree":
                return "Squash";
        }
        return "";
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
    }

    /**
     * Show a yes/no confirmation dialog.
     */
    public final void askConfirm(String message) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setMessage(message);

            // Only the positive button routes back through this fragment. The negative button uses
            // its own listener.
            alertDialogBuilder.setPositiveButton("yes", new DialogClickListener2(this, 0));

            alertDialogBuilder.setNegativeButton("No", new ButtonClickListener(7));

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            ErrorLogger.log(e, database, "Open Message", activity);
        }
    }



    /**
     * Opens one of four dialogs chosen by the dialog code (0 score change, 1 problem, 2 stats, 3
     * competition selection); any other code does nothing. Any exception while building a dialog
     * is logged and no dialog is shown.
     */
    public final void openDialog(int dialog, String title) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setTitle(title);
            LayoutInflater inflater = activity.getLayoutInflater();

            switch (dialog) {
                case 0: { // Score change dialog
                    View view = inflater.inflate(R.layout.change_score, null);
                    String team1Score;
                    String team2Score;
                    String team1Label;
                    String team2Label;

                    scoreView = rootView.findViewById(R.id.score_team1);
                    team1Score = scoreView.getText().toString();

                    // A gameType2 of 0 shows one name per side; any other value shows doubles
                    // pairs as "name/name", for example "Ann/Bo".
                    if (gameType2 == 0) {
                        team1Label = stats[16];
                        team2Label = stats[75];
                    } else {
                        team1Label = stats[16] + "/" + stats[46];
                        team2Label = stats[75] + "/" + stats[104];
                    }

                    // The same scoreView field is reused, so each read from rootView must happen
                    // before it is reassigned to the dialog's view.
                    scoreView = view.findViewById(R.id.txt_team_1_score);
                    // messageBuilder is shared between dialogs, so it is cleared before every use
                    // to avoid carrying over earlier text.
                    messageBuilder.setLength(0);
                    messageBuilder.append(team1Label).append(":").append(team1Score);
                    scoreView.setText(messageBuilder);

                    scoreView = rootView.findViewById(R.id.score_team2);
                    team2Score = scoreView.getText().toString();
                    scoreView = view.findViewById(R.id.txt_team_2_score);
                    messageBuilder.setLength(0);
                    messageBuilder.append(team2Label).append(":").append(team2Score);
                    scoreView.setText(messageBuilder);

                    // Set previous set scores if present
                    if (stats[128].contains("^")) {
                        // split takes a regex, so the caret is escaped; a value such as "6^"
                        // splits into a single part and parts[1] would throw, which the outer
                        // catch logs.
                        String[] parts = stats[128].split("\\^");
                        scoreView = view.findViewById(R.id.tbl_set1_1);
                        scoreView.setText(parts[0]);
                        scoreView = view.findViewById(R.id.tbl_set1_2);
                        scoreView.setText(parts[1]);
                    }
                    if (stats[129].contains("^")) {
                        String[] parts = stats[129].split("\\^");
                        scoreView = view.findViewById(R.id.tbl_set2_1);
                        scoreView.setText(parts[0]);
                        scoreView = view.findViewById(R.id.tbl_set2_2);
                        scoreView.setText(parts[1]);
                    }
                    if (stats[130].contains("^")) {
                        String[] parts = stats[130].split("\\^");
                        scoreView = view.findViewById(R.id.tbl_set3_1);
                        scoreView.setText(parts[0]);
                        scoreView = view.findViewById(R.id.tbl_set3_2);
                        scoreView.setText(parts[1]);
                    }
                    if (stats[131].contains("^")) {
                        String[] parts = stats[131].split("\\^");
                        scoreView = view.findViewById(R.id.tbl_set4_1);
                        scoreView.setText(parts[0]);
                        scoreView = view.findViewById(R.id.tbl_set4_2);
                        scoreView.setText(parts[1]);
                    }
                    if (stats[132].contains("^")) {
                        String[] parts = stats[132].split("\\^");
                        scoreView = view.findViewById(R.id.tbl_set5_1);
                        scoreView.setText(parts[0]);
                        scoreView = view.findViewById(R.id.tbl_set5_2);
                        scoreView.setText(parts[1]);
                    }

                    spinner = view.findViewById(R.id.spn_team_1);
                    // The tennis point list is the starting adapter; the rally-scored games below
                    // replace it, and any other game type leaves both team spinners with no
                    // adapter.
                    ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(activity, R.array.score_list, R.layout.spinner_txt_1);
                    switch (gameType) {
                        case "badminfree":
                        case "badminpro":
                        case "picklepro":
                        case "picklefree":
                        case "tbltennisfree":
                        case "tbltennispro":
                        case "squashpro":
                        case "squashfree":
                            spinnerAdapter = ArrayAdapter.createFromResource(activity, R.array.squash_score_list, R.layout.spinner_txt_1);
                            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(spinnerAdapter);
                            // spinner is reassigned here, so the first adapter has to be set on
                            // the team 1 spinner before this line.
                            spinner = view.findViewById(R.id.spn_team_2);
                            spinnerAdapter = ArrayAdapter.createFromResource(activity, R.array.squash_score_list, R.layout.spinner_txt_1);
                            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(spinnerAdapter);
                            break;
                        case "tennisfree":
                        case "tennispro":
                            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(spinnerAdapter);
                            spinner = view.findViewById(R.id.spn_team_2);
                            spinnerAdapter = ArrayAdapter.createFromResource(activity, R.array.score_list, R.layout.spinner_txt_1);
                            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(spinnerAdapter);
                            break;
                        default:
                            break;
                    }

                    // Game mode dropdown
                    spinner = view.findViewById(R.id.spnmode);
                    ArrayAdapter<CharSequence> modeAdapter = ArrayAdapter.createFromResource(activity, R.array.setsmode, R.layout.spinner_txt_1);
                    modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(modeAdapter);
                    // basicMode is used directly as the spinner position, so it must stay within
                    // the range of the setsmode array.
                    spinner.setSelection(basicMode);

                    // Show current game stats
                    TextView statsView = view.findViewById(R.id.tvt_item);
                    String report = buildMatchReport();
                    // A report of 10 characters or fewer is treated as having no game stats.
                    if (report.length() > 10) {
                        statsView.setText(report);
                    } else {
                        statsView.setText("No Game Stats! Start game!");
                    }
                    dialogBuilder.setView(view)
                            .setPositiveButton("ok", new MatchDialogClickListener(this, view, 2))
                            .setNegativeButton("Cancel", new ButtonClickListener(9));
                    // show() builds its own dialog, so the dialog returned by create() is not the
                    // one displayed.
                    dialogBuilder.create();
                    dialogBuilder.show();
                    break;
                }
                case 1: { // Problem dialog
                    ArrayList<String> problemList = database.query(17, "", " vwinplaycomments ", 0);
                    // Only the first problem row is shown; with no rows the text is empty.
                    String problem = problemList.isEmpty() ? "" : problemList.get(0);

                    View view = activity.getLayoutInflater().inflate(R.layout.comments_eof_game, null);

                    TextView problemTextView = view.findViewById(R.id.txt_problem);
                    problemTextView.setText(problem);

                    spinner = view.findViewById(R.id.spn_who_1);
                    ArrayList<String> who = new ArrayList<>();
                    // Position 0 is a placeholder, so the real choices are at positions 1 and 2
                    // for the teams and 3 for Abandoned.
                    who.add("-- Select --");

                    if (gameType2 == 0) {
                        who.add(stats[16]);
                        who.add(stats[75]);
                    } else {
                        who.add(stats[16] + "/" + stats[46]);
                        who.add(stats[75] + "/" + stats[104]);
                    }
                    who.add("Abandoned");

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinner_txt_1, who);
                    adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    spinner.setAdapter(adapter);

                    dialogBuilder.setView(view)
                            .setPositiveButton("ok", new MatchDialogClickListener(this, view, 3))
                            .setNegativeButton("Cancel", new ButtonClickListener(10));
                    dialogBuilder.create();
                    dialogBuilder.show();
                    break;
                }
                case 2: { // Stats view
                    View view = activity.getLayoutInflater().inflate(R.layout.statsmatchview, null);
                    TextView statsView = view.findViewById(R.id.tvt_item);
                    String report = buildMatchReport();
                    if (report.length() > 10) {
                        statsView.setText(report);
                    } else {
                        // With no stats, the dialog is skipped and the message goes to the
                        // last-operation line instead.
                        showLastOp("No Game Stats!" + "Start game");
                        break;
                    }
                    dialogBuilder.setView(view)
                            .setPositiveButton("ok", new ButtonClickListener(11));
                    dialogBuilder.create();
                    dialogBuilder.show();
                    break;
                }
                case 3: { // Competition selection
                    ArrayList<String> competitions = database.query(24, "", " vwcompmatchesselect ", 0);
                    // An empty competition list reports on the status line and opens no dialog.
                    if (competitions.isEmpty()) {
                        showLastOp("No Game Comp!" + "Start Comp");
                        break;
                    }
                    View view = activity.getLayoutInflater().inflate(R.layout.comp_display, null);
                    // Cleared before the list is shown so that a value from an earlier selection
                    // does not carry over.
                    lastError = "";

                    historyList = view.findViewById(R.id.lst_res);
                    // Click listener for result list
                    historyList.setOnItemClickListener(new ListItemClickListener(2, this));

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.list_players1, competitions);
                    historyList.setAdapter(adapter);
                    historyList.setItemsCanFocus(false);
                    // Single choice mode lets the result list mark one competition at a time.
                    historyList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                    dialogBuilder.setView(view)
                            .setPositiveButton("ok", new DialogClickListener2(this, 1));
                    dialogBuilder.create();
                    dialogBuilder.show();
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.log(e, database, "open_dialog", activity);
        }
    }

    @Override
    public final void onDestroy() {
        // The base call comes before unregistering, so it runs even when the unregister fails.
        super.onDestroy();
        try {
            if (receiver != null) {
                activity.unregisterReceiver(receiver);
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * Looks the view up only on first use, so this works even before onCreateView has cached it.
     */
    public final void showLastOp(String msg) {
        if (lastOpText == null) {
            lastOpText = rootView.findViewById(R.id.last_op);
        }
        lastOpText.setText(msg);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // onCreate and setHasOptionsMenu run before inflation and before the try block, so any
        // exception they throw is not caught by the logger below.
        onCreate(b);
        setHasOptionsMenu(true);

        try {
            rootView = inflater.inflate(R.layout.fragment_main, container, false);

            // activity and database are assigned here; until then the catch block passes null
            // values to ErrorLogger.
            activity = (HostActivity) requireActivity();

            database = new MatchDatabase(activity);
            resources = getResources();

            TaskRunner.execute(new StartupTask(activity, 0));

            TableLayout tableLayout = rootView.findViewById(R.id.tbl_app_brain);
            tableLayout.setVisibility(View.VISIBLE);

            recyclerView = rootView.findViewById(R.id.rvplayers12);
            // The adapters are attached as they stand at this point; if they are null, the lists
            // stay empty until an adapter is set.
            recyclerView.setAdapter(leftAdapter);

            playerList2 = rootView.findViewById(R.id.rvplayers34);
            playerList2.setAdapter(rightAdapter);

            // Team 1 button listeners
            scoreTable = rootView.findViewById(R.id.tbl_team1);
            for (int i = 0; i < scoreTable.getChildCount(); i++) {
                View child = scoreTable.getChildAt(i);
                if (child instanceof TableRow) {
                    String rowId = "r1";
                    // Only the row tagged "r1" gets point listeners. A TableRow with no tag makes
                    // getTag() return null and throws, which aborts the rest of setup.
                    if (rowId.equals(child.getTag().toString())) {
                        // The row is found again by tag across the whole root view, so a duplicate
                        // tag elsewhere could resolve to a different row.
                        TableRow row = rootView.findViewWithTag(child.getTag().toString());
                        if (row != null) {
                            for (int j = 0; j < row.getChildCount(); j++) {
                                View button = row.getChildAt(j);
                                if (button instanceof Button) {
                                    ((Button) button).setOnClickListener(new ActionClickListener(this, 0));
                                }
                            }
                        }
                    }
                }
            }

            // Team 2 button listeners
            scoreTable = rootView.findViewById(R.id.tbl_team2);
            for (int i = 0; i < scoreTable.getChildCount(); i++) {
                View child = scoreTable.getChildAt(i);
                if (child instanceof TableRow) {
                    // Team 2's point row uses its own tag, "r1tbl_team2", so that the root-wide
                    // tag lookup does not return team 1's row.
                    String rowId = "r1tbl_team2";
                    if (rowId.equals(child.getTag().toString())) {
                        TableRow row = rootView.findViewWithTag(child.getTag().toString());
                        if (row != null) {
                            for (int j = 0; j < row.getChildCount(); j++) {
                                View button = row.getChildAt(j);
                                if (button instanceof Button) {
                                    ((Button) button).setOnClickListener(new ActionClickListener(this, 0));
                                }
                            }
                        }
                    }
                }
            }

            // Start buttons listeners
            scoreTable = rootView.findViewById(R.id.tbl_start);
            for (int i = 0; i < scoreTable.getChildCount(); i++) {
                View child = scoreTable.getChildAt(i);
                if (child instanceof TableRow) {
                    // Unlike the team tables, every tagged row here is wired, all with action code
                    // 2.
                    TableRow row = rootView.findViewWithTag(child.getTag().toString());
                    if (row != null) {
                        for (int j = 0; j < row.getChildCount(); j++) {
                            View button = row.getChildAt(j);
                            if (button instanceof Button) {
                                ((Button) button).setOnClickListener(new ActionClickListener(this, 2));
                            }
                        }
                    }
                }
            }

            // Basic mode buttons
            Button btn = rootView.findViewById(R.id.btn_point_2_basic);
            // Action code 1 covers the basic-mode point buttons and the fault, ace, FVE and BVE
            // buttons; the team point rows use code 0 and the start rows code 2.
            btn.setOnClickListener(new ActionClickListener(this, 1));
            btn = rootView.findViewById(R.id.btn_point_1_basic);
            btn.setOnClickListener(new ActionClickListener(this, 1));
            btn = rootView.findViewById(R.id.btn_point_3_basic);
            btn.setOnClickListener(new ActionClickListener(this, 1));
            btn = rootView.findViewById(R.id.btn_point_4_basic);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            // Fault, Ace, FVE, BVE for main and team buttons
            btn = rootView.findViewById(R.id.btn_fault);
            btn.setOnClickListener(new ActionClickListener(this, 1));
            btn = rootView.findViewById(R.id.btn_ace);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            btn = rootView.findViewById(R.id.btn_fve_1);
            btn.setOnClickListener(new ActionClickListener(this, 1));
            btn = rootView.findViewById(R.id.btn_bve_1);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            btn = rootView.findViewById(R.id.btn_fault2);
            btn.setOnClickListener(new ActionClickListener(this, 1));
            btn = rootView.findViewById(R.id.btn_ace2);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            btn = rootView.findViewById(R.id.btn_fve_2);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            btn = rootView.findViewById(R.id.btn_bve_2);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            btn = rootView.findViewById(R.id.btn_faultt);
            btn.setOnClickListener(new ActionClickListener(this, 1));
            btn = rootView.findViewById(R.id.btn_acet);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            btn = rootView.findViewById(R.id.btn_fve_3);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            btn = rootView.findViewById(R.id.btn_bve_3);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            btn = rootView.findViewById(R.id.btn_faultt2);
            btn.setOnClickListener(new ActionClickListener(this, 1));
            btn = rootView.findViewById(R.id.btn_acet2);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            btn = rootView.findViewById(R.id.btn_fve_4);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            btn = rootView.findViewById(R.id.btn_bve_4);
            btn.setOnClickListener(new ActionClickListener(this, 1));
            // Service let and return of serve buttons of each player, code 1 like the ace buttons
            for (int offId : new int[]{R.id.btn_serve_1_off, R.id.btn_serve_2_off, R.id.btn_serve_3_off, R.id.btn_serve_4_off,
                    R.id.btn_return_1_off, R.id.btn_return_2_off, R.id.btn_return_3_off, R.id.btn_return_4_off}) {
                rootView.findViewById(offId).setOnClickListener(new ActionClickListener(this, 1));
            }

            lastOpText = rootView.findViewById(R.id.last_op);

            // Settings are loaded before the in-play check below, because that check reads
            // gameType; the match rules (sets to win, advantage) hold for a restored match too.
            loadGameSettings();
            loadSettings();

            // No match in play: store the game type and reset
            ArrayList<String> cursorResults = database.query(16, " order by autoid ", " vwtblinplaymatchesall ", 0);
            if (cursorResults.isEmpty()) {
                if (gameType.equals("nothing")) {
                    // The flavor is a fixed literal, so only the "picklefree" branch can run here;
                    // pro flavors map to their free type and unknown ones to tennisfree.
                    String flavor = "picklefree".toLowerCase(Locale.US);
                    switch (flavor) {
                        case "badminfree":
                            gameType = "badminfree";
                            break;
                        case "badminpro":
                            gameType = "badminfree";
                            break;
                        case "tennispro":
                            gameType = "tennisfree";
                            break;
                        case "picklepro":
                            gameType = "picklefree";
                            break;
                        case "picklefree":
                            gameType = "picklefree";
                            break;
                        case "tbltennisfree":
                            gameType = "tbltennisfree";
                            break;
                        case "tbltennispro":
                            gameType = "tbltennisfree";
                            break;
                        case "tennisfree":
                            gameType = "tennisfree";
                            break;
                        case "squashpro":
                            gameType = "squashfree";
                            break;
                        case "squashfree":
                            gameType = "squashfree";
                            break;
                        default:
                            gameType = "tennisfree";
                            break;
                    }
                }

                // Save game type to settings
                try {
                    // values is shared, so it is cleared first to keep fields from an earlier
                    // update out of this one.
                    values.clear();
                    String[] settingArgs = {"gametyp"};
                    values.put("valuetxt", gameType);
                    // Updates only the "gametyp" setting row; if that row is missing, nothing is
                    // written.
                    database.update("tbl_settings", values, "settingname = ? ", settingArgs);
                } catch (Exception ignored) {
                }

                // Reset game stats
                resetStats();
            }
        } catch (Exception e) {
            ErrorLogger.log(e, database, "Oncreate", activity);
        }

        // If setup failed, this may return null or a partly wired view.
        return rootView;
    }
}
