package app.scoring;
import android.content.ContentValues;
import android.content.res.Resources;
import java.util.ArrayList;

import base.BaseFragment;

public class MatchScoreFragment extends BaseFragment implements  ScoreCallbacks, OnRowClickListener {
    public Resources resources;
    public MatchDatabase database;
    public final String[] pendingData;
    public final ContentValues values;
    public String statusText;
    public String gameType;
    public boolean changed;

    public final void exportMatch() {
        // width the stat labels are padded to
        Integer labelWidth = 38;
        StringBuilder scoreExport = new StringBuilder();
        try {
            // Each row is one player's stats, pipe-separated, and the autoid order matters. The
            // later code reads the row index as a player position: row 0 is Team 1's first player,
            // and the opponent rows follow.
            final ArrayList<String> vwData = database.queryRows(16, " order by autoid asc ", " vwtblinplayexport ", 0);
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
                ArrayList<String> SetNumbers = database.parseSetScores(mainRow[7]);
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
                                // Column 53 is shown as lets for squash, table tennis and
                                // pickleball, and as backhand volley errors for tennis further
                                // down. Relabelling it changes more than one sport.
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Let Wins : ") + pD[53] + "\r\n");
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Winners ForeHand Volley : ") + pD[32] + "\r\n");
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Winners BackHand Volley : ") + pD[33] + "\r\n");
                                break;
                            case "tbltennispro":
                            case "tbltennisfree":
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Total 1st Serves : ") + pD[45] + "\r\n");
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Faults : ") + pD[12] + "\r\n");
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Let serves : ") + pD[53] + "\r\n");
                                break;
                            case "picklefree":
                            case "picklepro":
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Total 1st Serves : ") + pD[45] + "\r\n");
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Faults : ") + pD[12] + "\r\n");
                                scoreExport.append(MatchDatabase.padLabel(labelWidth, "Let Serves : ") + pD[53] + "\r\n");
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
                sendEmail(scoreExport, comm, winningTeam, database.formatPlayerNames(pD[49], pD[6], pD[48], pD[47]),
                        "Match : " + plrsUsed);
            } else showLastOp("No game to Export!");

        } catch (Exception e) {
            // Every failure lands here with one message and no email is sent. That includes a
            // query error, a short row or missing set entries.
            showLastOp("Error Export Data!Check App access.");
        }
    }
}
