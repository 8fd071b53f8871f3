package app.scoring;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import base.BaseFragment;
import com.telmerex.www.picklefree.R;
import java.util.ArrayList;
import logging.ErrorLogger;
import ui.ActionBarHelper;
import ui.ScoringActivity;

public class MatchScoreFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {

    // ── Variable declarations ──────────────────────────────────────
    public ActionBarHelper receiver;
    public Spinner gameSpinner;
    public CheckBox checkBox;
    public TextView infoText;
    public EditText commentInput;
    public Resources resources;
    public BallListener leftAdapter;
    public BallListener rightAdapter;
    public RecyclerView recyclerView;
    public RecyclerView playerList2;
    public View rootView;
    public TextView statusText;
    public ScoringActivity activity;
    public MatchDatabase database;
    public Button actionButton;
    public TextView scoreView;
    public ListView listView;
    public Button serveButton;
    public TextView lastOpText;
    public Spinner spinner;
    public TableLayout scoreTable;
    public Integer servingPlayer;
    public Integer receivingPlayer;
    public ArrayList data;
    public Boolean flag;
    public Integer setsToWin;
    public boolean tieBreak;
    public Boolean actionPending;
    public String maxGames;
    public Boolean isSaved;
    public final String[] stats;
    public final String[] pendingData;
    public String lastPlayer;
    public String lastAction;
    public Boolean isLastGame;
    public final ContentValues values;
    public int matchType;
    public boolean matchActive;
    public String lastMatchId;
    public String gamesPerSet;
    public int matchLeft;
    public int matchRight;
    public String gameType;
    public int pointCount;
    public int ballCount;
    public String currentStatus;
    public String lastScorer;
    public boolean gameJustWon;
    public String firstServer;
    public int rotationMode;
    public int team1ServeState;
    public int team2ServeState;
    public boolean doubleServe;
    public final StringBuilder messageBuilder;
    public int instanceCounter;
    public boolean localFlag;
    public String imageMode;
    public String lastError;
    public String extraText;
    public final String[] recentEntries;
    public final AlphaAnimation animation;

    /**
     * The serve fields start at -99, which the rotation code reads as "no server chosen yet";
     * serve states start at 99, the start of a service turn.
     */
    public MatchScoreFragment() {
        new ArrayList<>();
        receivingPlayer = servingPlayer = -99;
        data = new ArrayList<>();
        Boolean falseValue = Boolean.FALSE;
        flag = falseValue;
        setsToWin = 2;
        tieBreak = false;
        actionPending = falseValue;
        maxGames = "5";
        isSaved = falseValue;
        // stats and pendingData are fixed at 250 entries; the serve code writes indices 122 to
        // 127.
        stats = new String[250];
        pendingData = new String[250];
        lastPlayer = "";
        lastAction = "";
        isLastGame = falseValue;
        values = new ContentValues();
        matchType = 0;
        matchActive = false;
        lastMatchId = "0";
        gamesPerSet = "21";
        matchLeft = 0;
        matchRight = 0;
        gameType = "nothing";
        pointCount = 0;
        ballCount = 0;
        currentStatus = "rights";
        lastScorer = "";
        gameJustWon = false;
        firstServer = "0";
        rotationMode = 0;
        team1ServeState = 99;
        team2ServeState = 99;
        doubleServe = false;
        messageBuilder = new StringBuilder();
        instanceCounter = 0;
        localFlag = false;
        imageMode = "1";
        lastError = "0";
        extraText = "";
        recentEntries = new String[10];
        animation = new AlphaAnimation(0.0F, 1.0F);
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
                database.updateRows("tbl_settings", cv, "settingname = ? ", whereArgs);
            }
        } catch (Exception exception) {
        }
    }

    // Tells whether the given score tag belongs to the side that is serving
    public final Boolean isServingSide(String side) {
        try {
            int matchType = this.matchType;
            boolean serving = false;
            // Types 1 to 3 count players 1 and 2 as team 1 and players 3 and 4 as team 2; other
            // nonzero types except 4 and 5 never report a serving side.
            if (matchType != 0) {
                if (matchType == 1 || matchType == 2 || matchType == 3) {
                    int server = servingPlayer;
                    if (server == 1 || server == 2) {
                        serving = side.equals("score_team1");
                    } else if (server == 3 || server == 4) {
                        serving = side.equals("score_team2");
                    }
                    return serving;
                }
                if (matchType != 4 && matchType != 5) {
                    return serving;
                }
            }
            // Types 0, 4 and 5 only use players 1 and 3, so with any other server, including -99,
            // no side is serving.
            int server = servingPlayer;
            if (server == 1) {
                serving = side.equals("score_team1");
            } else if (server == 3) {
                // With server 3 every tag other than "score_team1" counts as serving, not only
                // "score_team2".
                serving = !side.equals("score_team1");
            }
            return serving;
        } catch (Exception exception) {
            ErrorLogger.logError(exception, database, "pickle_non_par", activity);
            return Boolean.FALSE;
        }
    }

    // Moves serve and receive to the right players after a rally, depending on who scored
    public final void adjustServeAfterPoint(String scorer, String serverScore) {
        int matchType;
        try {
            // The parity of the server's score picks the court side: even scores serve from the
            // right, odd from the left, so 4 gives "rights" and 7 gives "lefts".
            if (Integer.parseInt(serverScore) % 2 == 0) {
                currentStatus = "rights";
            } else {
                currentStatus = "lefts";
            }
            doubleServe = false;
            matchType = this.matchType;
        } catch (Exception exception) {
            ErrorLogger.logError(exception, database, "pickle_adj_serve_return_after_pt", activity);
            return;
        }
        String[] statsArray = this.stats;
        try {
            // Types 1 to 3 are four-player games: players 1 and 2 form team 1, players 3 and 4
            // form team 2.
            if (matchType == 1 || matchType == 2 || matchType == 3) {
                int server = servingPlayer;
                if (server == 1 || server == 2) {
                    // The serving side won the rally, so the server keeps serving and only the
                    // receiver switches to the partner, moving between 3 and 4.
                    if (scorer.equals("score_team1")) {
                        if (receivingPlayer.intValue() == 3) {
                            receivingPlayer = 4;
                        } else {
                            receivingPlayer = 3;
                        }
                        statsArray[127] = String.valueOf(receivingPlayer);
                        statsArray[124] = String.valueOf(servingPlayer);
                    } else {
                        // With rotationMode 0 a lost rally passes serve straight to the other
                        // team, player 4 serving to player 1, and team 1's serve state resets to
                        // 99.
                        if (rotationMode == 0) {
                            team1ServeState = 99;
                            servingPlayer = 4;
                            receivingPlayer = 1;
                        } else {
                            // In rotation mode the first lost rally hands serve to the partner,
                            // player 2, and sets doubleServe; a second lost rally, with state 2,
                            // passes serve to team 2. State 99 or 1 means the first server of this
                            // turn is serving.
                            int state = team1ServeState;
                            // -99 is the unset marker shared with servingPlayer; the current
                            // server then decides whether this is the first or the second lost
                            // rally.
                            if (state == -99) {
                                int current = servingPlayer;
                                if (current == -99 || current == 1) {
                                    servingPlayer = 2;
                                    team1ServeState = 2;
                                    receivingPlayer = 3;
                                    doubleServe = true;
                                } else if (current == 2) {
                                    team1ServeState = -99;
                                    servingPlayer = 4;
                                    receivingPlayer = 1;
                                }
                            } else if (state == 99 || state == 1) {
                                servingPlayer = 2;
                                team1ServeState = 2;
                                receivingPlayer = 3;
                                doubleServe = true;
                            } else if (state == 2) {
                                team1ServeState = 99;
                                servingPlayer = 4;
                                receivingPlayer = 1;
                            }
                        }
                        // Index 125 holds the team 1 receiver and 126 the team 2 server; they are
                        // the counterpart of 124 and 127 written when team 1 keeps serve.
                        statsArray[125] = String.valueOf(receivingPlayer);
                        statsArray[126] = String.valueOf(servingPlayer);
                    }
                } else if (server == 3 || server == 4) {
                    // Team 2 keeps serve, so its server stays put and the receiver on team 1
                    // switches between players 1 and 2.
                    if (scorer.equals("score_team2")) {
                        if (receivingPlayer.intValue() == 1) {
                            receivingPlayer = 2;
                        } else {
                            receivingPlayer = 1;
                        }
                        statsArray[125] = String.valueOf(receivingPlayer);
                        statsArray[126] = String.valueOf(servingPlayer);
                    } else {
                        if (rotationMode == 0) {
                            servingPlayer = 1;
                            receivingPlayer = 4;
                            team2ServeState = 99;
                        } else {
                            // Mirror of the team 1 rotation: the first lost rally moves serve to
                            // player 3 with doubleServe set, and the second, with state 3, passes
                            // it to player 1.
                            int state = team2ServeState;
                            if (state == -99) {
                                int current = servingPlayer;
                                if (current == 3) {
                                    servingPlayer = 1;
                                    team2ServeState = -99;
                                    receivingPlayer = 4;
                                } else if (current == -99 || current == 4) {
                                    servingPlayer = 3;
                                    team2ServeState = 3;
                                    receivingPlayer = 2;
                                    doubleServe = true;
                                }
                            } else if (state == 3) {
                                servingPlayer = 1;
                                team2ServeState = 99;
                                receivingPlayer = 4;
                            } else if (state == 99 || state == 4) {
                                servingPlayer = 3;
                                team2ServeState = 3;
                                receivingPlayer = 2;
                                doubleServe = true;
                            }
                        }
                        statsArray[127] = String.valueOf(receivingPlayer);
                        statsArray[124] = String.valueOf(servingPlayer);
                    }
                }
            } else if (matchType == 0 || matchType == 4 || matchType == 5) {
                int server = servingPlayer;
                if (server == 1 || server == 3) {
                    if (scorer.equals("score_team1")) {
                        servingPlayer = 1;
                        receivingPlayer = 3;
                    } else {
                        servingPlayer = 3;
                        receivingPlayer = 1;
                    }
                }
                statsArray[122] = String.valueOf(servingPlayer);
                statsArray[123] = String.valueOf(receivingPlayer);
            }
            // Serve states and rotation mode are saved before the markers are redrawn, so a reload
            // continues the same rotation.
            saveSettings(team1ServeState, team2ServeState, rotationMode);
            showScoreMarkers(currentStatus);
            // doubleServe is only meaningful while the markers are drawn and is cleared again
            // right after.
            doubleServe = false;
        } catch (Exception exception) {
            ErrorLogger.logError(exception, database, "pickle_adj_serve_return_after_pt", activity);
        }
    }

    // Checks whether the scoring side has won the game or the match after a point
    public final void adjustBadmintonScore(String otherTeam, String scoringTeam) {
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
            ErrorLogger.logError(exception, database, "badmin_adjust_score", activity);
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
                        switch (matchType) {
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
                        recordScore(scoreLine);
                        saveStats(true);
                        showMatchWinner(winMessage, true);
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
                    recordScore(scoreLine);
                    // gameJustWon tells the caller to reset for the next game; the return stops
                    // the deuce check below from running on the finished score.
                    gameJustWon = true;
                    return;
                }

            } else {

                // Without deuce a side wins on reaching gamesPerSet while the other is still below
                // one short; with gamesPerSet 21, 21 to 19 wins, but 21 to 20 cannot occur since
                // 20-20 starts deuce first.
                if (Integer.parseInt(scorerScore) > Integer.parseInt(gamesPerSet) - 1
                        && Integer.parseInt(otherScore) < Integer.parseInt(gamesPerSet) - 1) {

                    scoreView = (TextView) rootView.findViewWithTag("set_team" + scorerNum);
                    scoreView.setText(String.valueOf(Integer.parseInt(scorerSets) + 1));

                    if (Integer.parseInt(scorerSets) + 1 == setsToWin.intValue()) {
                        switch (matchType) {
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
                        recordScore(scoreLine);
                        saveStats(true);
                        showMatchWinner(winMessage, true);
                        return;
                    }

                    String scoreLine;
                    if (scorerNum.equals("1")) {
                        scoreLine = MatchDatabase.formatNumber(2, scorerScore) + "^" + MatchDatabase.formatNumber(2, otherScore);
                    } else {
                        scoreLine = MatchDatabase.formatNumber(2, otherScore) + "^" + MatchDatabase.formatNumber(2, scorerScore);
                    }
                    recordScore(scoreLine);
                    gameJustWon = true;
                    return;
                }

                // both sides one point short of game: play on to deuce
                String lastPoint = String.valueOf(Integer.parseInt(gamesPerSet) - 1);
                if (scorerScore.equals(lastPoint) && otherScore.equals(lastPoint)) {
                    this.tieBreak = true;
                }
            }
        } catch (Exception exception) {
            ErrorLogger.logError(exception, database, "badmin_adjust_score", activity);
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
                    ArrayList pList = database.queryList(16, "", " vwinplaycommentsmain ", 0);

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
                            .setPositiveButton("ok", new CommentsDialogListener(this, dialogLayout, 0))
                            .setNegativeButton("Cancel", new CommentsDialogListener(this, dialogLayout, 1));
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
}
