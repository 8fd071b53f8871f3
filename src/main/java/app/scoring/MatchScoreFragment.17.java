package app.scoring;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.telmerex.www.picklefree.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import base.BaseFragment;
import main.ScoringActivity;
import util.ErrorLogger;

public class MatchScoreFragment extends BaseFragment
        implements OnRowClickListener, MatchCallbacks {

    public final String[] stats; // Match data
    public final String[] buttonLabels; // Player ids and names, and the singles flag, from the settings

    public ScoringActivity activity;
    public TextView scoreView;

    public MatchRules mtchRules;
    public MatchDatabase dbAccess;
    public View rootView;

    // Match settings
    public int gameType2; // singles or doubles
    public String gamesPerSet;
    public String statusText2; // Non-par scoring for pickleball and squash

    public Boolean flag; // tiebreak flag
    public Boolean advantageSet;
    public Integer setsToWin; // 1 = one set, 2 = three sets, 3 = five sets
    public String lastAction; // Number of sets as read from the settings
    public int rallyCount;
    public int ballCount;
    public int pointCount;
    public Integer gameMode; // Player serving
    public Integer playerReceiving;

    public Button sv;

    public final StringBuilder sb;

    public final ContentValues row;
    public boolean changed;

    public ArrayList history;

    public Spinner spinr;

    public Boolean determineTiebreak;
    public TableLayout tl;

    public String lastError;
    public String gameType;

    public String tableName;

    /**
     * Load app-wide settings from the database and paint the player names.
     */
    public final void loadSettings() {
        try {
            ArrayList buttonValues = new ArrayList();
            buttonValues = dbAccess.getSettingValues("");

            if (buttonValues.size() > 0) {
                for (int i = 0; i < buttonValues.size(); i++) {
                    String inputString = (String) buttonValues.get(i);
                    String[] b3;
                    // split takes a regular expression and a bare "^" is an anchor, so it is
                    // escaped to split on the literal caret. Each setting row is "key^id^name". A
                    // row with fewer parts throws, which ends the whole loop through the catch
                    // below.
                    b3 = inputString.split("\\^");
                    switch (b3[0]) {
                        case "player1":
                            buttonLabels[0] = b3[1];
                            // Slots 16, 46, 75 and 104 of stats hold the four player names.
                            // insertNewMatch copies them into every match row, so this method has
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
            buttonValues = dbAccess.getSettingValues("matchsets");

            if (buttonValues.size() > 0) {
                lastAction = (String) buttonValues.get(0);
                // The setting holds the total number of sets, but setsToWin holds the sets needed
                // to win. For example, "3" gives 2 and "5" gives 3. Any other stored value leaves
                // setsToWin as it was.
                switch (lastAction) {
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
                    buttonValues = dbAccess.getSettingValues("setpoints");
                    if (buttonValues.size() > 0) {
                        String setPoints = (String) buttonValues.get(0);
                        // For badminton, a stored value outside the listed ones falls back to 21.
                        // With no row at all, gamesPerSet keeps its previous value.
                        gamesPerSet = "21";
                        switch (setPoints) {
                            case "9":
                                gamesPerSet = "9";
                                break;
                            case "11":
                                gamesPerSet = "11";
                                break;
                            case "15":
                                gamesPerSet = "15";
                                break;
                            case "21":
                                gamesPerSet = "21";
                                break;
                            case "7":
                                gamesPerSet = "7";
                                break;
                        }
                    }
                    // Badminton always uses par scoring.
                    statusText2 = "0";
                    break;
                case "picklepro":
                case "picklefree":
                    // Load the setting
                    buttonValues = dbAccess.getSettingValues("setpoints");
                    if (buttonValues.size() > 0) {
                        String setPoints = (String) buttonValues.get(0);
                        // Pickleball has no fallback here. An unlisted value leaves gamesPerSet
                        // unchanged.
                        switch (setPoints) {
                            case "9":
                                gamesPerSet = "9";
                                break;
                            case "11":
                                gamesPerSet = "11";
                                break;
                            case "15":
                                gamesPerSet = "15";
                                break;
                            case "21":
                                gamesPerSet = "21";
                                break;
                            case "7":
                                gamesPerSet = "7";
                                break;
                        }
                    }
                    buttonValues.clear();

                    // Load the non-par setting
                    buttonValues = dbAccess.getSettingValues("picklenonpar");
                    // Non-par scoring is on only when the setting is exactly "1". A missing row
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
                    buttonValues = dbAccess.getSettingValues("setpoints");
                    if (buttonValues.size() > 0) {
                        String setPoints = (String) buttonValues.get(0);
                        // For table tennis, an unlisted stored value falls back to 11.
                        gamesPerSet = "11";
                        switch (setPoints) {
                            case "9":
                                gamesPerSet = "9";
                                break;
                            case "11":
                                gamesPerSet = "11";
                                break;
                            case "15":
                                gamesPerSet = "15";
                                break;
                            case "21":
                                gamesPerSet = "21";
                                break;
                            case "7":
                                gamesPerSet = "7";
                                break;
                        }
                    }
                    statusText2 = "0";
                    break;
                case "squashpro":
                case "squashfree":
                    // Load the setting
                    buttonValues = dbAccess.getSettingValues("setpoints");
                    if (buttonValues.size() > 0) {
                        String setPoints = (String) buttonValues.get(0);
                        // Squash has no fallback, just as pickleball has none. An unlisted value
                        // leaves gamesPerSet unchanged.
                        switch (setPoints) {
                            case "9":
                                gamesPerSet = "9";
                                break;
                            case "11":
                                gamesPerSet = "11";
                                break;
                            case "15":
                                gamesPerSet = "15";
                                break;
                            case "21":
                                gamesPerSet = "21";
                                break;
                            case "7":
                                gamesPerSet = "7";
                                break;
                        }
                    }
                    buttonValues.clear();

                    // Load the non-par setting
                    buttonValues = dbAccess.getSettingValues("squashnonpar");
                    statusText2 = "0";
                    if (buttonValues.size() > 0) {
                        String nonPar = (String) buttonValues.get(0);
                        if (nonPar.equals("1")) statusText2 = "1";
                    }
                    break;

                case "tennispro":
                case "tennisfree":
                    // Load the advantage in the final set
                    buttonValues = dbAccess.getSettingValues("gamesadvfinalset");
                    if (buttonValues.size() > 0) {
                        int checkValue = Integer.parseInt((String) buttonValues.get(0));
                        // A stored 1 turns advantage in the final set off. Any other number turns
                        // it on, and so does a missing row. A non-numeric value throws and reaches
                        // the catch below.
                        if (checkValue == 1) advantageSet = false;
                        else advantageSet = true;
                    } else {
                        advantageSet = true;
                    }
                    buttonValues.clear();

                    // get the value for the tie break.
                    buttonValues = dbAccess.getSettingValues("tiebreak");
                    if (buttonValues.size() > 0) {
                        int checkValue = Integer.parseInt((String) buttonValues.get(0));
                        // The tiebreak is on for any stored number except 0.
                        if (checkValue == 0) flag = false;
                        else flag = true;
                    } else {
                        advantageSet = true;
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

        dbAccess.setButtonState("btn_ace_1", rootView, false);
        dbAccess.setButtonState("btn_ace_2", rootView, false);
        dbAccess.setButtonState("btn_ace_3", rootView, false);
        dbAccess.setButtonState("btn_ace_4", rootView, false);
        dbAccess.setButtonState("btn_fault_1", rootView, false);
        dbAccess.setButtonState("btn_fault_2", rootView, false);
        dbAccess.setButtonState("btn_fault_3", rootView, false);
        dbAccess.setButtonState("btn_fault_4", rootView, false);

        // Only pickleball has the bve markers, so other sports skip this step.
        switch (gameType) {
            case "picklepro":
            case "picklefree":
                dbAccess.setButtonState("btn_bve_1", rootView, false);
                dbAccess.setButtonState("btn_bve_2", rootView, false);
                dbAccess.setButtonState("btn_bve_3", rootView, false);
                dbAccess.setButtonState("btn_bve_4", rootView, false);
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
            // settings and into every match row.
            String currDate = DateFormat.getDateTimeInstance().format(new Date());

            dbAccess.putSetting("game_date", currDate, rootView);

            // deleteInPlayMatch runs before any rows are inserted below. When blnNewMatch is true,
            // nothing is deleted and nothing is written.
            if (!blnNewMatch) {
                // Clean the InPlayMatches database
                deleteInPlayMatch();
            }

            // -99 marks each player's slot as unset. The same marker is written as the initial
            // "result" of each match row.
            stats[17] = "-99";
            stats[76] = "-99";
            stats[47] = "-99";
            stats[105] = "-99";

            // Mark an unset serving/receiving pair
            if (gameMode == 0 || playerReceiving == 0) {
                gameMode = -99;
                playerReceiving = -99;
            }

            // Determine the match type, singles or doubles
            switch (gameType2) {
                // In singles, player 1 serves and player 3 receives. Players 1 and 3 are the two
                // sides.
                case 0:
                    gameMode = 1;
                    playerReceiving = 3;
                    stats[122] = String.valueOf(gameMode);
                    stats[123] = String.valueOf(playerReceiving);

                    if (!blnNewMatch) {
                        tableName = "tblinplaymatches";
                        row.clear();
                        row.put("pautoid", playerId1); // participant = server
                        history.clear();
                        // The match number is the first value from the next-match view. Every row
                        // inserted for this match shares that number in both matches and matchno.
                        history = dbAccess.queryNext(17, "", " vwnextmatchgame ", matchNo);
                        matchNo = Integer.valueOf((String) history.get(0));
                        row.put("matches", matchNo);
                        history.clear();
                        row.put("matchno", matchNo);
                        row.put("gametype", gameType2);
                        row.put("teamno", "1");
                        row.put("agteamplayers", playerId3);
                        row.put("dateofmatch", currDate);
                        row.put("teamplayer", stats[46]);
                        row.put("opponent2", stats[104]);
                        row.put("opponent3", stats[75]);
                        row.put("player0", stats[16]);
                        row.put("result", "-99");
                        row.put("playerserving", gameMode);
                        row.put("playerreceiving", playerReceiving);
                        row.put("match_type", gameType);
                        // Each row goes to the in-play table and to tblmatches. So every
                        // participant ends up with one row in each table.
                        dbAccess.insert(tableName, row);
                        dbAccess.insert("tblmatches", row);

                        row.clear();
                        // Team-2
                        row.put("pautoid", playerId3);
                        // The team 2 row mirrors the team 1 row. pautoid and agteamplayers swap,
                        // and teamno becomes 2.
                        row.put("matches", matchNo);
                        row.put("matchno", matchNo);
                        row.put("gametype", gameType2);
                        row.put("teamno", "2");
                        row.put("agteamplayers", playerId1);
                        row.put("dateofmatch", currDate);
                        row.put("teamplayer", stats[46]);
                        row.put("opponent2", stats[104]);
                        row.put("opponent3", stats[75]);
                        row.put("player0", stats[16]);
                        row.put("result", "-99");
                        row.put("playerserving", gameMode);
                        row.put("playerreceiving", playerReceiving);
                        row.put("match_type", gameType);
                        dbAccess.insert(tableName, row);
                        dbAccess.insert("tblmatches", row);
                    }
                    break;
                case 1:
                    // In doubles, player 1 serves to player 4, who is across from player 1.
                    gameMode = 1;
                    playerReceiving = 4;
                    stats[124] = String.valueOf(gameMode);
                    stats[127] = String.valueOf(playerReceiving);

                    if (!blnNewMatch) {
                        tableName = "tblinplaymatches";
                        row.clear();

                        row.put("pautoid", playerId1); // participant = server
                        history.clear();
                        history = dbAccess.queryNext(17, "", " vwnextmatchgame ", matchNo);
                        matchNo = Integer.valueOf((String) history.get(0));
                        row.put("matches", matchNo);
                        history.clear();
                        row.put("matchno", matchNo);
                        row.put("gametype", gameType2);
                        row.put("teamno", "1");
                        // In doubles, opponent ids are joined with "^", the same separator the
                        // settings rows use. For example, players 7 and 9 give "7^9".
                        row.put("agteamplayers", playerId3 + "^" + playerId4);
                        row.put("dateofmatch", currDate);
                        row.put("teamplayer", stats[46]);
                        row.put("opponent2", stats[104]);
                        row.put("opponent3", stats[75]);
                        row.put("player0", stats[16]);
                        row.put("result", "-99");
                        row.put("playerserving", gameMode);
                        row.put("playerreceiving", playerReceiving);
                        row.put("match_type", gameType);
                        dbAccess.insert(tableName, row);
                        dbAccess.insert("tblmatches", row);
                        row.clear();

                        // Partner
                        row.put("pautoid", playerId2);
                        row.put("matches", matchNo);
                        row.put("matchno", matchNo);
                        row.put("gametype", gameType2);
                        row.put("teamno", "1");
                        row.put("agteamplayers", playerId3 + "^" + playerId4);
                        row.put("dateofmatch", currDate);
                        row.put("teamplayer", stats[46]);
                        row.put("opponent2", stats[104]);
                        row.put("opponent3", stats[75]);
                        row.put("player0", stats[16]);
                        row.put("result", "-99");
                        row.put("playerserving", gameMode);
                        row.put("playerreceiving", playerReceiving);
                        row.put("match_type", gameType);
                        dbAccess.insert(tableName, row);
                        dbAccess.insert("tblmatches", row);

                        row.clear();
                        // Team-2
                        row.put("pautoid", playerId3);
                        row.put("matches", matchNo);
                        row.put("matchno", matchNo);
                        row.put("gametype", gameType2);
                        row.put("teamno", "2");
                        row.put("agteamplayers", playerId1 + "^" + playerId2);
                        row.put("dateofmatch", currDate);
                        row.put("teamplayer", stats[46]);
                        row.put("opponent2", stats[104]);
                        row.put("opponent3", stats[75]);
                        row.put("player0", stats[16]);
                        row.put("result", "-99");
                        row.put("playerserving", gameMode);
                        row.put("playerreceiving", playerReceiving);
                        row.put("match_type", gameType);
                        dbAccess.insert(tableName, row);
                        dbAccess.insert("tblmatches", row);

                        row.clear();
                        row.put("pautoid", playerId4);
                        row.put("matches", matchNo);
                        row.put("matchno", matchNo);
                        row.put("gametype", gameType2);
                        row.put("teamno", "2");
                        row.put("agteamplayers", playerId1 + "^" + playerId2);
                        row.put("dateofmatch", currDate);
                        row.put("teamplayer", stats[46]);
                        row.put("opponent2", stats[104]);
                        row.put("opponent3", stats[75]);
                        row.put("player0", stats[16]);
                        row.put("result", "-99");
                        row.put("playerserving", gameMode);
                        row.put("playerreceiving", playerReceiving);
                        row.put("match_type", gameType);
                        dbAccess.insert(tableName, row);
                        dbAccess.insert("tblmatches", row);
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
                    showServeMarkers("rights");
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
                    showServer();
            } // Game type switch
        } catch (Exception e) {
            // Any failure, including a missing next-match row or a bad number, is logged rather
            // than rethrown. Rows already inserted stay in the tables.
            ErrorLogger.logError(e, dbAccess, "insert_new_match", activity);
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
            alertDialogBuilder.setPositiveButton("yes", new ConfirmDialogListener(this, 0));

            alertDialogBuilder.setNegativeButton("No", new ButtonClickListener(7));

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            ErrorLogger.logError(e, dbAccess, "Open Message", activity);
        }
    }
}
