package com.telmerex.www.tennis.ui.home;

import android.content.ContentValues;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import app.scoring.MatchDatabase;
import app.scoring.OnRowClickListener;
import app.scoring.ScoreCallbacks;

import b1.z_2;

import host.ActionBarHelper;
import host.HostActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import util.MatchUtils;

public class HomeFragment extends z_2
        implements OnRowClickListener, ScoreCallbacks {

    public ActionBarHelper dbHelper;
    public Spinner gamesSpinner;
    public CheckBox optionCheckBox;
    public TextView statusTextView;
    public EditText commentsField;
    public ScrollView scrollView;
    public MatchDatabase database;
    public HostActivity activity;
    public Button startButton;
    public TextView currentTextView;
    public Spinner matchSpinner;
    public ArrayList<String> history;
    public boolean matchRunning;
    public Boolean serving;
    public final ContentValues settingValues;
    public int counter;
    public boolean setsComplete;
    public int gameIndex;
    public String sportType;
    public int gameCount;
    public int team1Server;
    public int team2Server;
    public boolean advantageMode;
    public String gameState;
    public String currentDate;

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
            parseList = database.parseScores(splitString[7]);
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
                        MatchUtils.appendLabel(database, "Progress Score Sets Team1:", 22, emailBody);
                        emailBody.append(parseList.get(0)).append(" Points: ").append(splitString[27]).append("\r\n");
                        database.recordStatus(22, "Progress Score Sets Team1:");
                        // players1 is reassigned in every branch but not read again in this
                        // method.
                        players1 = new ArrayList<>(Arrays.asList(parseList.get(0), splitString[27]));
                        MatchUtils.appendLabel(database, "Progress Score Sets Team2:", 22, emailBody);
                        emailBody.append(parseList.get(1)).append(" Points: ").append(splitString[50]).append("\r\n");
                        database.recordStatus(22, "Progress Score Sets Team2:");
                        players1 = new ArrayList<>(Arrays.asList(parseList.get(1), splitString[50]));
                        break;
                    case "tennispro":
                    case "tennisfree":
                        MatchUtils.appendLabel(database, "Progress Score Sets Team1:", 22, emailBody);
                        emailBody.append(parseList.get(0)).append(" Games: ").append(team1Games).append(" Points: ").append(splitString[27]).append("\r\n");
                        database.recordStatus(22, "Progress Score Sets Team1:");
                        players1 = new ArrayList<>(Arrays.asList(parseList.get(0), splitString[27]));
                        MatchUtils.appendLabel(database, "Progress Score Sets Team2:", 22, emailBody);
                        emailBody.append(parseList.get(1)).append(" Games: ").append(team2Games).append(" Points: ").append(splitString[50]).append("\r\n");
                        database.recordStatus(22, "Progress Score Sets Team2:");
                        players1 = new ArrayList<>(Arrays.asList(parseList.get(1), splitString[50]));
                        break;
                    default:
                        break;
                }
            } else {
                // Once the match is finished, only the set scores of each team are written,
                // followed by the winner.
                MatchUtils.appendLabel(database, "Final Score Sets Team1 :", 22, emailBody);
                emailBody.append(parseList.get(0)).append("\r\n");
                // finalScoreTeam1 is built here but never appended to emailBody, so it does not
                // reach the returned text.
                StringBuilder finalScoreTeam1 = new StringBuilder();
                MatchUtils.appendLabel(database, "Final Score Sets Team1 : ", 22, finalScoreTeam1);
                finalScoreTeam1.append(parseList.get(0)).append("\r\n");
                MatchUtils.appendLabel(database, "Final Score Sets Team2 :", 22, emailBody);
                emailBody.append(parseList.get(1)).append("\r\n");
                database.recordStatus(22, "Final Score Sets Team1 : ");
                players1 = new ArrayList<>(Collections.singletonList(parseList.get(1)));
                // Field 8 equal to "1" names team 1 (fields 49 and 6) as the winner; every other
                // finished value names team 2 (fields 48 and 47).
                if (splitString[8].equals("1")) {
                    if (splitString[5].equals("0")) {
                        MatchUtils.appendLabel(database, "Winning Player :", 22, emailBody);
                        emailBody.append(splitString[49]).append("\r\n");
                        database.recordStatus(22, "Winning Player : ");
                        players1 = new ArrayList<>(Collections.singletonList(splitString[49]));
                    } else {
                        MatchUtils.appendLabel(database, "Winning Team : ", 22, emailBody);
                        emailBody.append(splitString[49]).append("/").append(splitString[6]).append("\r\n");
                        database.recordStatus(22, "Winning Team : ");
                        players1 = new ArrayList<>(Arrays.asList(splitString[49], splitString[6]));
                    }
                } else {
                    if (splitString[5].equals("0")) {
                        MatchUtils.appendLabel(database, "Winning Player : ", 22, emailBody);
                        emailBody.append(splitString[48]).append("\r\n");
                        database.recordStatus(22, "Winning Player : ");
                        players1 = new ArrayList<>(Collections.singletonList(splitString[48]));
                    } else {
                        MatchUtils.appendLabel(database, "Winning Team : ", 22, emailBody);
                        emailBody.append(splitString[48]).append("/").append(splitString[47]).append("\r\n");
                        database.recordStatus(22, "Winning Team : ");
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


                    MatchUtils.appendLabel(database, "Total 1st Serves : ", 22, emailBody);
                    emailBody.append(splitString[45]).append("\r\n");

                    MatchUtils.appendLabel(database, "Aces Against :", 22, emailBody);
                    emailBody.append(splitString[18]).append("\r\n");
                    MatchUtils.appendLabel(database, "Aces : ", 22, emailBody);
                    emailBody.append(splitString[9]).append("\r\n");

                    // Second-serve figures exist only for tennis; all other sports skip them.
                    switch (sportType) {
                        case "tennisfree":
                        case "tennispro":
                            MatchUtils.appendLabel(database, "Ace 2nd Serve : ", 22, emailBody);
                            emailBody.append(splitString[43]).append("\r\n");
                            MatchUtils.appendLabel(database, "Total 2nd Serves : ", 22, emailBody);
                            emailBody.append(splitString[46]).append("\r\n");
                            break;
                        default:
                            break;
                    }

                    MatchUtils.appendLabel(database, "Faults : ", 22, emailBody);
                    // Each stat passes its own index into row, so each field's figure is paired
                    // with the matching entry from getTeamStats for the bracketed part.
                    emailBody.append(MatchUtils.formatStat(emailBody, splitString[12], "(", row, 12)).append(")").append("\r\n");

                    switch (sportType) {
                        case "badminfree":
                        case "badminpro":
                            MatchUtils.appendLabel(database, "Winners FH Volley : ", 22, emailBody);
                            emailBody.append(MatchUtils.formatStat(emailBody, splitString[32], "(", row, 3)).append(")").append("\r\n");
                            MatchUtils.appendLabel(database, "Winners BH Volley : ", 22, emailBody);
                            emailBody.append(MatchUtils.formatStat(emailBody, splitString[33], "(", row, 4)).append(")").append("\r\n");
                            break;
                        case "tennispro":
                        case "tennisfree":
                            String[] breakp;
                            MatchUtils.appendLabel(database, "Double Faults : ", 22, emailBody);
                            emailBody.append(MatchUtils.formatStat(emailBody, splitString[13], "(", row, 13)).append(")").append("\r\n");

                            // Break points are stored as "total~won~saved"
                            if (splitString[55].contains("~")) {
                                // For example, "5~2~1" splits into a total of 5, 2 won and 1
                                // saved; the output lists won, then saved, then total.
                                breakp = splitString[55].split("~");
                            } else {
                                breakp = new String[]{"0.0", "0.0", "0.0"};
                            }
                            if (breakp.length > 2) {
                                MatchUtils.appendLabel(database, "Break Points Won:", 22, emailBody);
                                emailBody.append(breakp[1]).append("\r\n");
                                MatchUtils.appendLabel(database, "Break Points Saved:", 22, emailBody);
                                emailBody.append(breakp[2]).append("\r\n");
                                MatchUtils.appendLabel(database, "Total Break Points:", 22, emailBody);
                                emailBody.append(breakp[0]).append("\r\n");
                            }

                            MatchUtils.appendLabel(database, "Errors FH volley: ", 22, emailBody);
                            emailBody.append(MatchUtils.formatStat(emailBody, splitString[52], "(", row, 1)).append(")").append("\r\n");

                            MatchUtils.appendLabel(database, "Errors BH volley: ", 22, emailBody);
                            // Field 52 means a different stat for each sport: FH volley errors in
                            // tennis, let serves in pickleball and table tennis, and let wins in
                            // squash.
                            emailBody.append(MatchUtils.formatStat(emailBody, splitString[53], "(", row, 2)).append(")").append("\r\n");
                            MatchUtils.appendLabel(database, "Winners FH Volley : ", 22, emailBody);
                            emailBody.append(MatchUtils.formatStat(emailBody, splitString[32], "(", row, 3)).append(")").append("\r\n");
                            MatchUtils.appendLabel(database, "Winners BH Volley : ", 22, emailBody);
                            emailBody.append(MatchUtils.formatStat(emailBody, splitString[33], "(", row, 4)).append(")").append("\r\n");
                            break;
                        case "picklepro":
                        case "picklefree":
                            MatchUtils.appendLabel(database, "Let Serves: ", 22, emailBody);
                            emailBody.append(MatchUtils.formatStat(emailBody, splitString[52], "(", row, 5)).append(")").append("\r\n");
                            MatchUtils.appendLabel(database, "Winners FH Volley : ", 22, emailBody);
                            emailBody.append(MatchUtils.formatStat(emailBody, splitString[32], "(", row, 3)).append(")").append("\r\n");
                            MatchUtils.appendLabel(database, "Winners BH Volley : ", 22, emailBody);
                            emailBody.append(MatchUtils.formatStat(emailBody, splitString[33], "(", row, 4)).append(")").append("\r\n");
                            break;
                        case "tbltennisfree":
                        case "tbltennispro":
                            MatchUtils.appendLabel(database, "Let Serves: ", 22, emailBody);
                            emailBody.append(MatchUtils.formatStat(emailBody, splitString[52], "(", row, 5)).append(")").append("\r\n");
                            break;
                        case "squashpro":
                        case "squashfree":
                            MatchUtils.appendLabel(database, "Let Wins: ", 22, emailBody);
                            emailBody.append(MatchUtils.formatStat(emailBody, splitString[52], "(", row, 5)).append(")").append("\r\n");
                            MatchUtils.appendLabel(database, "Winners FH Volley : ", 22, emailBody);
                            emailBody.append(MatchUtils.formatStat(emailBody, splitString[32], "(", row, 3)).append(")").append("\r\n");
                            MatchUtils.appendLabel(database, "Winners BH Volley : ", 22, emailBody);
                            emailBody.append(MatchUtils.formatStat(emailBody, splitString[33], "(", row, 4)).append(")").append("\r\n");
                            break;
                        default:
                            break;
                    }


                    MatchUtils.appendLabel(database, "Winners FH : ", 22, emailBody);
                    emailBody.append(MatchUtils.formatStat(emailBody, splitString[14], "(", row, 6)).append(")").append("\r\n");


                    MatchUtils.appendLabel(database, "Winners BH : ", 22, emailBody);
                    emailBody.append(MatchUtils.formatStat(emailBody, splitString[15], "(", row, 7)).append(")").append("\r\n");
                    MatchUtils.appendLabel(database, "UnForced Error FH :", 22, emailBody);
                    emailBody.append(MatchUtils.formatStat(emailBody, splitString[10], "(", row, 8)).append(")").append("\r\n");
                    MatchUtils.appendLabel(database, "UnForced Error BH :", 22, emailBody);
                    emailBody.append(MatchUtils.formatStat(emailBody, splitString[11], "(", row, 9)).append(")").append("\r\n");
                    MatchUtils.appendLabel(database, "Error FH :", 22, emailBody);
                    emailBody.append(MatchUtils.formatStat(emailBody, splitString[34], "(", row, 10)).append(")").append("\r\n");
                    MatchUtils.appendLabel(database, "Error BH :", 22, emailBody);
                    emailBody.append(MatchUtils.formatStat(emailBody, splitString[35], "(", row, 11)).append(")").append("\r\n");
                }
                // A blank line separates each player's block, and it is written even when a row
                // splits to no fields.
                emailBody.append("\r\n");
            }
        }
        return emailBody.toString();
    }

    @Override
    public final void F() {
        // The flag is set before unregistering so it stays set even if unregistering throws.
        F = true;
        try {
            if (dbHelper != null) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, so calling this twice, or before registration, is harmless.
                activity.unregisterReceiver(dbHelper);
            }
        } catch (IllegalArgumentException ex) {
            // receiver was not registered, ignore

        }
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

    @Override
    public final void G() {
        F = true;
        try {
            // A failure while restoring state is logged rather than thrown, so the fragment keeps
            // running with whatever state was already loaded.
            restoreMatchState();


        } catch (Exception ex) {
            MatchUtils.logException(ex, database, "OnResume_issue", activity);
        }
    }

    public final void resetScores() {
        // Both teams' set, game and point settings and both completion flags go back to "0".
        database.updateSetting("set_team1", "0", scrollView);
        database.updateSetting("game_team1", "0", scrollView);
        database.updateSetting("score_team1", "0", scrollView);
        database.updateSetting("score_complete", "0", scrollView);
        database.updateSetting("set_team2", "0", scrollView);
        database.updateSetting("game_team2", "0", scrollView);
        database.updateSetting("score_team2", "0", scrollView);
        database.updateSetting("score_complete1", "0", scrollView);
    }

    public final void resetMatch() {
        try {
            database.updateSetting("game_date", "", scrollView);
            database.updateSetting("match_time", "", scrollView);
            resetScores();
            // 99 here leaves both team servers unassigned until play begins again.
            team1Server = 99;
            team2Server = 99;
            gameCount = 0;
            matchRunning = false;
            // serving and the value passed to resizeScoreViews are both Boolean.FALSE.
            Boolean reset = serving = Boolean.FALSE;
            setsComplete = false;
            setLastOp(" Start match,Press Play!");
            // The history list is emptied before the placeholder is set, so the placeholder ends
            // up as the only content.
            history.clear();
            setHistoryPlaceholder();
            // The start button and time view are looked up again from scrollView, so the fields
            // point at the current layout's views before they are changed.
            startButton = (Button) scrollView.findViewById(com.telmerex.www.picklefree.R.id.btn_start);
            startButton.setBackgroundResource(com.telmerex.www.picklefree.R.drawable.box_rect2);
            startButton.setText("Play");
            currentTextView = (TextView) scrollView.findViewById(com.telmerex.www.picklefree.R.id.match_time);
            currentTextView.setText("");
            resizeScoreViews(reset);
        } catch (Exception ex) {
            MatchUtils.logException(ex, database, "Resettings", activity);
        }
    }

    @Override
    public final void I() {
        F = true;
    }

}
