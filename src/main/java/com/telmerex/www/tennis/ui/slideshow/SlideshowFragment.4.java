package com.telmerex.www.tennis.ui.slideshow;

import base.BaseFragment;

import java.util.ArrayList;
import app.scoring.MatchDatabase;

/**
 * Builds the text for one match slideshow. It lays the two players' stats side by side with a
 * shared label column. Every label line must have exactly one line in each player column, or the
 * three columns drift out of alignment.
 */
public class SlideshowFragment extends BaseFragment {

    /**
     * Must be set before buildMatchStats runs. It supplies the sport type fallback and formats
     * every percentage. A null here ends inside the catch block as the error message.
     */
    public MatchDatabase database;
    public String tableName = "";
    public Integer matchId1 = -99;

    /**
     * Builds the slideshow rows of a match: player 1 column, label column, player 2 column,
     * the four detail fields of the match and the score line.
     */
    public final ArrayList buildMatchStats(String[] matchDetails1, String[] matchDetails2, String matchType, String players, boolean yesIOrTeamOne) {
        // Row order is fixed: 0 is player 1, 1 is labels, 2 is player 2, 3 to 6 are the detail
        // fields, and 7 is the score. The rows are only added after all three columns are built,
        // so a failure while building stats returns an empty list.
        ArrayList matchRows = new ArrayList<>();
        try {
            String sportType, sportName;
            // A stored sport type wins over the current preference
            if (matchDetails1[42].length() > 5) {
                // Only a value longer than five characters counts as stored. Shorter or empty
                // values fall back to the database preference.
                sportType = matchDetails1[42];
            } else {
                sportType = database.getSportType();
            }
            // Unknown sport types get the "Tennis" label. The extra rows further down are keyed on
            // the exact sport type string, so an unknown type gets only the common rows.
            switch (sportType) {
                case "badminfree":
                case "badminpro":
                    sportName = "Badminton";
                    break;
                case "tennispro":
                case "tennisfree":
                    sportName = "Tennis";
                    break;
                case "picklepro":
                case "picklefree":
                    sportName = "Pickle Ball";
                    break;
                case "tbltennisfree":
                case "tbltennispro":
                    sportName = "Table Tennis";
                    break;
                case "squashpro":
                case "squashfree":
                    sportName = "Squash";
                    break;
                default:
                    sportName = "Tennis";
                    break;
            }
//Set the rows of data for the Slide show...
            StringBuilder player1Stats = new StringBuilder().append("Match Type").append("\r\n"),
                    playerStats = new StringBuilder().append(sportName).append("\r\n"),
                    player2Stats = new StringBuilder().append(" ").append("\r\n");
            // Player 2's column starts with a single space so its first line pairs with the sport
            // name label.
            player1Stats.append(matchType).append("\r\n");
            playerStats.append("Players").append("\r\n");
            player2Stats.append(players).append("\r\n");
            // Index 29 holds each side's win/loss text, shown as stored.
            player1Stats.append(matchDetails1[29]).append("\r\n");
            playerStats.append("Win/Loss").append("\r\n");
            player2Stats.append(matchDetails2[29]).append("\r\n");
            // Each stat is shown as count(percent%)
            playerStats.append("Total 1st Serves: ").append("\r\n");
            // Each percentage is count divided by a base count, for example 40 first serves of 60
            // total serves gives 0.667 for toPercent. A zero base does not throw with double
            // division; it yields NaN or Infinity, which goes to toPercent as is.
            player1Stats.append(matchDetails1[19]);
            player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[19]) /
                    Double.parseDouble(matchDetails1[21])))).append("%)").append("\r\n");
            player2Stats.append(matchDetails2[19]);
            player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[19]) /
                    Double.parseDouble(matchDetails2[21])))).append("%)").append("\r\n");
            playerStats.append("Aces: ").append("\r\n");
            player1Stats.append(matchDetails1[22]);
            player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[22]) /
                    Double.parseDouble(matchDetails1[21])))).append("%)").append("\r\n");
            player2Stats.append(matchDetails2[22]);
            player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[22]) /
                    Double.parseDouble(matchDetails2[21])))).append("%)").append("\r\n");
            playerStats.append("1st Serve Aces: ").append("\r\n");
            // First serve aces use first serves at index 19 as the base, not total serves at 21.
            player1Stats.append(matchDetails1[2]);
            player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[2]) /
                    Double.parseDouble(matchDetails1[19])))).append("%)").append("\r\n");
            player2Stats.append(matchDetails2[2]);
            player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[2]) /
                    Double.parseDouble(matchDetails2[19])))).append("%)").append("\r\n");
            // Second serve rows appear only for "tennisfree". The "pro" sport types never get
            // them.
            if ("tennisfree".equals(sportType)) {
                playerStats.append("Total 2nd Serves: ").append("\r\n");
                player1Stats.append(matchDetails1[20]);
                player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[20]) /
                        Double.parseDouble(matchDetails1[21])))).append("%)").append("\r\n");
                player2Stats.append(matchDetails2[20]);
                player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[20]) /
                        Double.parseDouble(matchDetails2[21])))).append("%)").append("\r\n");
                playerStats.append("2nd Serve Aces: ").append("\r\n");
                player1Stats.append(matchDetails1[4]);
                // Second serve aces use second serves at index 20 as the base.
                player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[4]) /
                        Double.parseDouble(matchDetails1[20])))).append("%)").append("\r\n");
                player2Stats.append(matchDetails2[4]);
                player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[4]) /
                        Double.parseDouble(matchDetails2[20])))).append("%)").append("\r\n");
            }
            playerStats.append("Aces Against: ").append("\r\n");
            player1Stats.append(matchDetails1[3]);
            // No base is used for aces against, so the literal "N/A" stands in the percent slot.
            player1Stats.append("(").append("N/A").append("%)").append("\r\n");
            player2Stats.append(matchDetails2[3]);
            player2Stats.append("(").append("N/A").append("%)").append("\r\n");
            playerStats.append("Faults: ").append("\r\n");
            player1Stats.append(matchDetails1[23]);
            player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[23]) /
                    Double.parseDouble(matchDetails1[21])))).append("%)").append("\r\n");
            player2Stats.append(matchDetails2[23]);
            player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[23]) /
                    Double.parseDouble(matchDetails2[21])))).append("%)").append("\r\n");
            // First and second serve fault rows, and the break point rows, are only built for
            // "tennisfree".
            if ("tennisfree".equals(sportType)) {
                playerStats.append("1st Serve Faults: ").append("\r\n");
                player1Stats.append(matchDetails1[12]);
                player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[12]) /
                        Double.parseDouble(matchDetails1[19])))).append("%)").append("\r\n");
                player2Stats.append(matchDetails2[12]);
                player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[12]) /
                        Double.parseDouble(matchDetails2[19])))).append("%)").append("\r\n");
                playerStats.append("2nd Serve Faults: ").append("\r\n");
                player1Stats.append(matchDetails1[13]);
                player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[13]) /
                        Double.parseDouble(matchDetails1[20])))).append("%)").append("\r\n");
                player2Stats.append(matchDetails2[13]);
                player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[13]) /
                        Double.parseDouble(matchDetails2[20])))).append("%)").append("\r\n");
                playerStats.append("BreakPtsWon: ").append("\r\n");
                String playerDetailsStats[];
                String detailStats[];
                // Break points are stored as total~won~saved
                if (matchDetails1[41].contains("~")) {
                    // The split needs three fields: total, won and saved. A value with fewer
                    // raises an index error that the catch block reports.
                    playerDetailsStats = matchDetails1[41].split("~");
                } else {
                    // With no stored break points, all three values are zero. The won percentage
                    // is then 0.0 / 0.0, which is NaN.
                    playerDetailsStats = new String[]{"0.0", "0.0", "0.0"};
                }
                player1Stats.append(playerDetailsStats[1]);
                player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(playerDetailsStats[1]) /
                        Double.parseDouble(playerDetailsStats[0])))).append("%)").append("\r\n");
                if (matchDetails2[41].contains("~")) {
                    detailStats = matchDetails2[41].split("~");
                } else {
                    detailStats = new String[]{"0.0", "0.0", "0.0"};
                }
                player2Stats.append(detailStats[1]);
                player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(detailStats[1]) /
                        Double.parseDouble(detailStats[0])))).append("%)").append("\r\n");
                // Saved and total break points are shown as raw counts with no percentage.
                playerStats.append("BreakPts Saved:").append("\r\n");
                player1Stats.append(playerDetailsStats[2]).append("\r\n");
                player2Stats.append(detailStats[2]).append("\r\n");
                playerStats.append("Total BreakPts:").append("\r\n");
                player1Stats.append(playerDetailsStats[0]).append("\r\n");
                player2Stats.append(detailStats[0]).append("\r\n");
            }
            playerStats.append("WinnersFH: ").append("\r\n");
            // Forehand and backhand winners share index 24 as their base.
            player1Stats.append(matchDetails1[6]);
            player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[6]) /
                    Double.parseDouble(matchDetails1[24])))).append("%)").append("\r\n");
            player2Stats.append(matchDetails2[6]);
            player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[6]) /
                    Double.parseDouble(matchDetails2[24])))).append("%)").append("\r\n");
            playerStats.append("WinnersBH: ").append("\r\n");
            player1Stats.append(matchDetails1[7]);
            player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[7]) /
                    Double.parseDouble(matchDetails1[24])))).append("%)").append("\r\n");
            player2Stats.append(matchDetails2[7]);
            player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[7]) /
                    Double.parseDouble(matchDetails2[24])))).append("%)").append("\r\n");
            // Sport-specific rows. Index 34 over 36 is labelled "Let serves" for pickle ball, "Let
            // Serves" for table tennis and "Let Wins" for squash. For "tennisfree" the same pair
            // is shown further down as "Error FHV".
            switch (sportType) {
                case "picklefree":
                    playerStats.append("Let serves:").append("\r\n");
                    player1Stats.append(matchDetails1[34]);
                    player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[34]) /
                            Double.parseDouble(matchDetails1[36])))).append("%)").append("\r\n");
                    player2Stats.append(matchDetails2[34]);
                    player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[34]) /
                            Double.parseDouble(matchDetails2[36])))).append("%)").append("\r\n");
                    playerStats.append("WinnersFV: ").append("\r\n");
                    player1Stats.append(matchDetails1[15]);
                    // Volley winners use index 40 as their base.
                    player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[15]) /
                            Double.parseDouble(matchDetails1[40])))).append("%)").append("\r\n");
                    player2Stats.append(matchDetails2[15]);
                    player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[15]) /
                            Double.parseDouble(matchDetails2[40])))).append("%)").append("\r\n");
                    playerStats.append("WinnersBV: ").append("\r\n");
                    player1Stats.append(matchDetails1[16]);
                    player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[16]) /
                            Double.parseDouble(matchDetails1[40])))).append("%)").append("\r\n");
                    player2Stats.append(matchDetails2[16]);
                    player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[16]) /
                            Double.parseDouble(matchDetails2[40])))).append("%)").append("\r\n");
                    break;
                case "tbltennisfree":
                    playerStats.append("Let Serves:").append("\r\n");
                    player1Stats.append(matchDetails1[34]);
                    player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[34]) /
                            Double.parseDouble(matchDetails1[36])))).append("%)").append("\r\n");
                    player2Stats.append(matchDetails2[34]);
                    player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[34]) /
                            Double.parseDouble(matchDetails2[36])))).append("%)").append("\r\n");
                    break;
                case "squashfree":
                    playerStats.append("Let Wins:").append("\r\n");
                    player1Stats.append(matchDetails1[34]);
                    player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[34]) /
                            Double.parseDouble(matchDetails1[36])))).append("%)").append("\r\n");
                    player2Stats.append(matchDetails2[34]);
                    player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[34]) /
                            Double.parseDouble(matchDetails2[36])))).append("%)").append("\r\n");
                    playerStats.append("WinnersFV: ").append("\r\n");
                    player1Stats.append(matchDetails1[15]);
                    player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[15]) /
                            Double.parseDouble(matchDetails1[40])))).append("%)").append("\r\n");
                    player2Stats.append(matchDetails2[15]);
                    player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[15]) /
                            Double.parseDouble(matchDetails2[40])))).append("%)").append("\r\n");
                    playerStats.append("WinnersBV: ").append("\r\n");
                    player1Stats.append(matchDetails1[16]);
                    player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[16]) /
                            Double.parseDouble(matchDetails1[40])))).append("%)").append("\r\n");
                    player2Stats.append(matchDetails2[16]);
                    player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[16]) /
                            Double.parseDouble(matchDetails2[40])))).append("%)").append("\r\n");
                    break;
                case "badminfree":
                // Badminton and tennis share the volley winner rows. Table tennis gets none.
                case "tennisfree":
                    playerStats.append("WinnersFV: ").append("\r\n");
                    player1Stats.append(matchDetails1[15]);
                    player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[15]) /
                            Double.parseDouble(matchDetails1[40])))).append("%)").append("\r\n");
                    player2Stats.append(matchDetails2[15]);
                    player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[15]) /
                            Double.parseDouble(matchDetails2[40])))).append("%)").append("\r\n");
                    playerStats.append("WinnersBV: ").append("\r\n");
                    player1Stats.append(matchDetails1[16]);
                    player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[16]) /
                            Double.parseDouble(matchDetails1[40])))).append("%)").append("\r\n");
                    player2Stats.append(matchDetails2[16]);
                    player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[16]) /
                            Double.parseDouble(matchDetails2[40])))).append("%)").append("\r\n");
                    break;
                default:
                    break;
            }
            playerStats.append("ErrorsFH:").append("\r\n");
            // Forced errors use index 26 as their base, and unforced errors use index 25.
            player1Stats.append(matchDetails1[17]);
            player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[17]) /
                    Double.parseDouble(matchDetails1[26])))).append("%)").append("\r\n");
            player2Stats.append(matchDetails2[17]);
            player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[17]) /
                    Double.parseDouble(matchDetails2[26])))).append("%)").append("\r\n");
            playerStats.append("ErrorsBH:").append("\r\n");
            player1Stats.append(matchDetails1[18]);
            player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[18]) /
                    Double.parseDouble(matchDetails1[26])))).append("%)").append("\r\n");
            player2Stats.append(matchDetails2[18]);
            player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[18]) /
                    Double.parseDouble(matchDetails2[26])))).append("%)").append("\r\n");
            playerStats.append("Uf FH:").append("\r\n");
            player1Stats.append(matchDetails1[10]);
            player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[10]) /
                    Double.parseDouble(matchDetails1[25])))).append("%)").append("\r\n");
            player2Stats.append(matchDetails2[10]);
            player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[10]) /
                    Double.parseDouble(matchDetails2[25])))).append("%)").append("\r\n");
            playerStats.append("Uf BH:").append("\r\n");
            player1Stats.append(matchDetails1[11]);
            player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[11]) /
                    Double.parseDouble(matchDetails1[25])))).append("%)").append("\r\n");
            player2Stats.append(matchDetails2[11]);
            player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[11]) /
                    Double.parseDouble(matchDetails2[25])))).append("%)").append("\r\n");
            // Forehand and backhand volley errors both use index 36 as their base.
            if ("tennisfree".equals(sportType)) {
                playerStats.append("Error FHV:").append("\r\n");
                player1Stats.append(matchDetails1[34]);
                player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[34]) /
                        Double.parseDouble(matchDetails1[36])))).append("%)").append("\r\n");
                player2Stats.append(matchDetails2[34]);
                player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[34]) /
                        Double.parseDouble(matchDetails2[36])))).append("%)").append("\r\n");
                playerStats.append("Error BHV:").append("\r\n");
                player1Stats.append(matchDetails1[35]);
                player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails1[35]) /
                        Double.parseDouble(matchDetails1[36])))).append("%)").append("\r\n");
                player2Stats.append(matchDetails2[35]);
                player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(matchDetails2[35]) /
                        Double.parseDouble(matchDetails2[36])))).append("%)").append("\r\n");
            }
            // These arrays are always replaced by split results before any read. A set that fails
            // its check skips the rest of the pass through continue.
            int endSize = 70;
            String aMatchSplit[] = new String[endSize],
                    aP2Split[] = new String[endSize];
            // Per-set stats, stored as "^"-separated values; sets without stats are skipped
            if (matchDetails1.length > 42) {
                // One pass per stored set slot, starting at index 43.
                for (int down = 0; down < 4; down++) {
                    switch (down) {
                        case 0:
                            // Both players need more than two characters of set data. If either
                            // lacks it, the whole set is skipped, which keeps the columns aligned.
                            if (matchDetails1[43].length() > 2 && matchDetails2[43].length() > 2) {
                                player1Stats.append("*****").append("\r\n");
                                playerStats.append("First Set Stats:").append("\r\n");
                                player2Stats.append("*****").append("\r\n");
                                // "^" is a regex anchor, so it must be escaped. String.split drops
                                // trailing empty fields, so a short string raises an index error
                                // that the catch block reports.
                                aMatchSplit = matchDetails1[43].split("\\^");
                                aP2Split = matchDetails2[43].split("\\^");
                            } else {
                                continue;
                            }
                            break;
                        case 1:
                            if (matchDetails1[44].length() > 2 && matchDetails2[44].length() > 2) {
                                player1Stats.append("*****").append("\r\n");
                                playerStats.append("Second Set Stats:").append("\r\n");
                                player2Stats.append("*****").append("\r\n");
                                aMatchSplit = matchDetails1[44].split("\\^");
                                aP2Split = matchDetails2[44].split("\\^");
                            } else {
                                continue;
                            }
                            break;
                        case 2:
                            if (matchDetails1[45].length() > 2 && matchDetails2[45].length() > 2) {
                                player1Stats.append("*****").append("\r\n");
                                playerStats.append("Third Set Stats:").append("\r\n");
                                player2Stats.append("*****").append("\r\n");
                                aMatchSplit = matchDetails1[45].split("\\^");
                                aP2Split = matchDetails2[45].split("\\^");
                            } else {
                                continue;
                            }
                            break;
                        case 3:
                            if (matchDetails1[46].length() > 2 && matchDetails2[46].length() > 2) {
                                player1Stats.append("*****").append("\r\n");
                                playerStats.append("Fourth Set Stats:").append("\r\n");
                                player2Stats.append("*****").append("\r\n");
                                aMatchSplit = matchDetails1[46].split("\\^");
                                aP2Split = matchDetails2[46].split("\\^");
                            } else {
                                continue;
                            }
                            break;
                        case 4:
                            if (matchDetails1[47].length() > 2 && matchDetails2[47].length() > 2) {
                                player1Stats.append("*****").append("\r\n");
                                playerStats.append("Fifth Set Stats:").append("\r\n");
                                player2Stats.append("*****").append("\r\n");
                                aMatchSplit = matchDetails1[47].split("\\^");
                                aP2Split = matchDetails2[47].split("\\^");
                            } else {
                                continue;
                            }
                            break;
                    }
                    // Both branches below start with this shared label. The flag decides which
                    // slots of each set string belong to the player 1 column and which to player
                    // 2.
                    playerStats.append("Total Serves:").append("\r\n");
                    if (yesIOrTeamOne) {
                        // Total serves is the sum of four slots, for example 12 + 3 + 5 + 4 gives
                        // 24.
                        player1Stats.append((Integer.parseInt(aMatchSplit[63]) +
                                Integer.parseInt(aMatchSplit[64]) + Integer.parseInt(aMatchSplit[65]) +
                                Integer.parseInt(aMatchSplit[66])));
                        player1Stats.append("\r\n");
                        player2Stats.append((Integer.parseInt(aP2Split[51]) +
                                Integer.parseInt(aP2Split[52]) + Integer.parseInt(aP2Split[53]) +
                                Integer.parseInt(aP2Split[54])));
                        player2Stats.append("\r\n");
                        playerStats.append("1st Serves(%Win):").append("\r\n");
                        // First serve count is [63] + [66], and the win share is [63] over that
                        // sum. For example, 12 and 4 give 16 with a ratio of 0.75. A zero sum
                        // yields NaN.
                        player1Stats.append(Integer.parseInt(aMatchSplit[63]) + Integer.parseInt(aMatchSplit[66]));
                        player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(aMatchSplit[63]) /
                                (Integer.parseInt(aMatchSplit[63]) +
                                        Integer.parseInt(aMatchSplit[66]))))).append("%)").append("\r\n");
                        player2Stats.append(Integer.parseInt(aP2Split[52]) + Integer.parseInt(aP2Split[54]));
                        player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(aP2Split[52]) /
                                (Integer.parseInt(aP2Split[52]) +
                                        Integer.parseInt(aP2Split[54]))))).append("%)").append("\r\n");
                        if (sportType.equals("tennisfree")) {
                            playerStats.append("2nd Serves(%Win):").append("\r\n");
                            player1Stats.append(Integer.parseInt(aMatchSplit[64]) +
                                    Integer.parseInt(aMatchSplit[65]));
                            // For second serves, player 1's numerator is [65], the second slot of
                            // the pair, while player 2's is [51], the first slot.
                            player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(aMatchSplit[65]) /
                                    (Integer.parseInt(aMatchSplit[64]) + Integer.parseInt(aMatchSplit[65]))))).append("%)").append("\r\n");

                            player2Stats.append(Integer.parseInt(aP2Split[51]) + Integer.parseInt(aP2Split[53]));
                            player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(aP2Split[51]) /
                                    (Integer.parseInt(aP2Split[51]) + Integer.parseInt(aP2Split[53]))))).append("%)").append("\r\n");
                        }
                        playerStats.append("1st Serve Aces:").append("\r\n");
                        // In this branch player 2 reads two slots past player 1 for each counted
                        // stat, for example aces at 43 and 45.
                        player1Stats.append(aMatchSplit[43]).append("\r\n");

                        player2Stats.append(aP2Split[45]).append("\r\n");
                        if (sportType.equals("tennisfree")) {
                            playerStats.append("2st Serve Aces:").append("\r\n");
                            player1Stats.append(aMatchSplit[47]).append("\r\n");
                            player2Stats.append(aP2Split[49]).append("\r\n");
                        }
                        playerStats.append("WinnersFH:").append("\r\n");
                        player1Stats.append(aMatchSplit[39]).append("\r\n");
                        player2Stats.append(aP2Split[41]).append("\r\n");
                        playerStats.append("WinnersBH:").append("\r\n");
                        player1Stats.append(aMatchSplit[35]).append("\r\n");
                        player2Stats.append(aP2Split[37]).append("\r\n");
                        // Per-set sport rows. Slot 23 is "Let Serves" for table tennis and "Let
                        // Wins" for squash, while "tennisfree" shows it as "ErrorsFV" below.
                        switch (sportType) {
                            case "tennisfree":
                            case "picklefree":
                            case "badminfree":
                                playerStats.append("WinnersFV:").append("\r\n");
                                player1Stats.append(aMatchSplit[31]).append("\r\n");
                                player2Stats.append(aP2Split[33]).append("\r\n");
                                playerStats.append("WinnersBV:").append("\r\n");
                                player1Stats.append(aMatchSplit[27]).append("\r\n");
                                player2Stats.append(aP2Split[29]).append("\r\n");
                                break;
                            case "tbltennisfree":
                                playerStats.append("Let Serves:").append("\r\n");
                                player1Stats.append(aMatchSplit[23]).append("\r\n");
                                player2Stats.append(aP2Split[25]).append("\r\n");
                                break;
                            case "squashfree":
                                playerStats.append("Let Wins:").append("\r\n");
                                player1Stats.append(aMatchSplit[23]).append("\r\n");
                                player2Stats.append(aP2Split[25]).append("\r\n");
                                playerStats.append("WinnersFV:").append("\r\n");
                                player1Stats.append(aMatchSplit[31]).append("\r\n");
                                player2Stats.append(aP2Split[33]).append("\r\n");
                                playerStats.append("WinnersBV:").append("\r\n");
                                player1Stats.append(aMatchSplit[27]).append("\r\n");
                                player2Stats.append(aP2Split[29]).append("\r\n");
                                break;
                            default:
                                break;
                        }
                        if (sportType.equals("tennisfree")) {
                            playerStats.append("ErrorsFV:").append("\r\n");
                            player1Stats.append(aMatchSplit[23]).append("\r\n");
                            player2Stats.append(aP2Split[25]).append("\r\n");
                            playerStats.append("ErrorsBV:").append("\r\n");
                            player1Stats.append(aMatchSplit[19]).append("\r\n");
                            player2Stats.append(aP2Split[21]).append("\r\n");
                        }
                        playerStats.append("ErrorsFH:").append("\r\n");
                        player1Stats.append(aMatchSplit[4]).append("\r\n");
                        player2Stats.append(aP2Split[6]).append("\r\n");
                        playerStats.append("ErrorsBH:").append("\r\n");
                        player1Stats.append(aMatchSplit[12]).append("\r\n");
                        player2Stats.append(aP2Split[14]).append("\r\n");
                        playerStats.append("Uf FH:").append("\r\n");
                        player1Stats.append(aMatchSplit[8]).append("\r\n");
                        player2Stats.append(aP2Split[10]).append("\r\n");
                        playerStats.append("Uf BH:").append("\r\n");
                        player1Stats.append(aMatchSplit[0]).append("\r\n");
                        player2Stats.append(aP2Split[2]).append("\r\n");
                        playerStats.append("Win Points:").append("\r\n");
                        // Win points sum the four winner slots: BV 27, FV 31, BH 35 and FH 39.
                        // This runs for every sport, even when the volley rows were not shown.
                        int winPointP1 = Integer.parseInt(aMatchSplit[27]) + Integer.parseInt(aMatchSplit[31]) +
                                Integer.parseInt(aMatchSplit[35]) + Integer.parseInt(aMatchSplit[39]);
                        player1Stats.append(winPointP1).append("\r\n");
                        int winPointP2 = Integer.parseInt(aP2Split[29]) + Integer.parseInt(aP2Split[33]) +
                                Integer.parseInt(aP2Split[37]) + Integer.parseInt(aP2Split[41]);
                        player2Stats.append(winPointP2).append("\r\n");
                        playerStats.append("Error Points:").append("\r\n");
                        // Error points sum unforced and forced forehand and backhand. "tennisfree"
                        // adds the volley errors at 23 and 19, matching the rows it showed.
                        int forcedPointErrP1 = Integer.parseInt(aMatchSplit[0]) + Integer.parseInt(aMatchSplit[8]) +
                                Integer.parseInt(aMatchSplit[12]) + Integer.parseInt(aMatchSplit[4]);
                        if (sportType.equals("tennisfree")) {
                            forcedPointErrP1 += Integer.parseInt(aMatchSplit[23]) + Integer.parseInt(aMatchSplit[19]);
                        }
                        player1Stats.append(forcedPointErrP1).append("\r\n");
                        int forcedPointErrP2 = Integer.parseInt(aP2Split[2]) + Integer.parseInt(aP2Split[10]) +
                                Integer.parseInt(aP2Split[14]) + Integer.parseInt(aP2Split[6]);
                        if (sportType.equals("tennisfree")) {
                            forcedPointErrP2 += Integer.parseInt(aP2Split[25]) + Integer.parseInt(aP2Split[21]);
                        }
                        player2Stats.append(forcedPointErrP2).append("\r\n");
                        playerStats.append("Total Points(%Win)").append("\r\n");
                        // Total points is winners plus errors, and the win share is winners over
                        // the total. For example, 10 winners and 15 errors give 25 with a ratio of
                        // 0.4. A set with both at zero gives 0 / 0, which is NaN.
                        int totalPoints = winPointP1 + forcedPointErrP1,
                                totalPointsP2 = winPointP2 + forcedPointErrP2;
                        player1Stats.append(totalPoints).append("(")
                                .append(database.formatNumber(database.toPercent((double) winPointP1 / totalPoints))).append("%)").append("\r\n");
                        player2Stats.append(totalPointsP2).append("(")
                                .append(database.formatNumber(database.toPercent((double) winPointP2 / totalPointsP2))).append("%)").append("\r\n");
                    } else {
                        // In this branch each side reads one slot further on than in the branch
                        // above. Player 1 uses 55 to 58 and player 2 uses 59 to 62 for serves.
                        player1Stats.append((Integer.parseInt(aMatchSplit[55]) +
                                Integer.parseInt(aMatchSplit[56]) + Integer.parseInt(aMatchSplit[57]) +
                                Integer.parseInt(aMatchSplit[58])));
                        player1Stats.append("\r\n");
                        player2Stats.append((Integer.parseInt(aP2Split[59]) +
                                Integer.parseInt(aP2Split[60]) + Integer.parseInt(aP2Split[61]) +
                                Integer.parseInt(aP2Split[62])));
                        player2Stats.append("\r\n");
                        playerStats.append("1st Serves(%Win):").append("\r\n");
                        player1Stats.append(Integer.parseInt(aMatchSplit[56]) + Integer.parseInt(aMatchSplit[58]));
                        // First serve win share is [56] over [56] + [58]. For player 2 it is [60]
                        // over [60] + [62].
                        player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(aMatchSplit[56]) /
                                (Integer.parseInt(aMatchSplit[56]) +
                                        Integer.parseInt(aMatchSplit[58]))))).append("%)").append("\r\n");
                        player2Stats.append(Integer.parseInt(aP2Split[60]) + Integer.parseInt(aP2Split[62]));
                        player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(aP2Split[60]) /
                                (Integer.parseInt(aP2Split[60]) +
                                        Integer.parseInt(aP2Split[62]))))).append("%)").append("\r\n");
                        if (sportType.equals("tennisfree")) {
                            playerStats.append("2nd Serves(%Win):").append("\r\n");
                            player1Stats.append(Integer.parseInt(aMatchSplit[55]) +
                                    Integer.parseInt(aMatchSplit[57]));
                            // Second serve win share uses the first slot of each pair as
                            // numerator: [55] for player 1 and [59] for player 2.
                            player1Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(aMatchSplit[55]) /
                                    (Integer.parseInt(aMatchSplit[55]) + Integer.parseInt(aMatchSplit[57]))))).append("%)").append("\r\n");
                            player2Stats.append(Integer.parseInt(aP2Split[59]) + Integer.parseInt(aP2Split[61]));
                            player2Stats.append("(").append(database.formatNumber(database.toPercent(Double.parseDouble(aP2Split[59]) /
                                    (Integer.parseInt(aP2Split[59]) + Integer.parseInt(aP2Split[61]))))).append("%)").append("\r\n");
                        }
                        playerStats.append("1st Serve Aces:").append("\r\n");
                        player1Stats.append(aMatchSplit[44]).append("\r\n");

                        player2Stats.append(aP2Split[46]).append("\r\n");
                        if (sportType.equals("tennisfree")) {
                            playerStats.append("2st Serve Aces:").append("\r\n");
                            player1Stats.append(aMatchSplit[48]).append("\r\n");
                            player2Stats.append(aP2Split[50]).append("\r\n");
                        }
                        playerStats.append("WinnersFH:").append("\r\n");
                        player1Stats.append(aMatchSplit[40]).append("\r\n");
                        player2Stats.append(aP2Split[42]).append("\r\n");
                        playerStats.append("WinnersBH:").append("\r\n");
                        player1Stats.append(aMatchSplit[36]).append("\r\n");
                        player2Stats.append(aP2Split[38]).append("\r\n");
                        // This branch shows volley winners for every sport, unlike the sport
                        // switch in the branch above.
                        playerStats.append("WinnersFV:").append("\r\n");
                        player1Stats.append(aMatchSplit[32]).append("\r\n");
                        player2Stats.append(aP2Split[34]).append("\r\n");
                        playerStats.append("WinnersBV:").append("\r\n");
                        player1Stats.append(aMatchSplit[28]).append("\r\n");
                        player2Stats.append(aP2Split[30]).append("\r\n");
                        if (sportType.equals("tennisfree")) {
                            playerStats.append("ErrorsFV:").append("\r\n");
                            player1Stats.append(aMatchSplit[24]).append("\r\n");
                            player2Stats.append(aP2Split[26]).append("\r\n");
                            playerStats.append("ErrorsBV:").append("\r\n");
                            player1Stats.append(aMatchSplit[20]).append("\r\n");
                            player2Stats.append(aP2Split[22]).append("\r\n");
                        }
                        playerStats.append("ErrorsFH:").append("\r\n");
                        player1Stats.append(aMatchSplit[5]).append("\r\n");
                        player2Stats.append(aP2Split[7]).append("\r\n");
                        playerStats.append("ErrorsBH:").append("\r\n");
                        player1Stats.append(aMatchSplit[13]).append("\r\n");
                        player2Stats.append(aP2Split[15]).append("\r\n");
                        playerStats.append("Uf FH:").append("\r\n");
                        player1Stats.append(aMatchSplit[9]).append("\r\n");
                        player2Stats.append(aP2Split[11]).append("\r\n");
                        playerStats.append("Uf BH:").append("\r\n");
                        player1Stats.append(aMatchSplit[1]).append("\r\n");
                        player2Stats.append(aP2Split[3]).append("\r\n");
                        playerStats.append("Total Winners:").append("\r\n");
                        // Win points sum the winner slots 28, 32, 36 and 40, under the label
                        // "Total Winners".
                        int winPointP1 = Integer.parseInt(aMatchSplit[28]) + Integer.parseInt(aMatchSplit[32]) +
                                Integer.parseInt(aMatchSplit[36]) + Integer.parseInt(aMatchSplit[40]);
                        player1Stats.append(winPointP1).append("\r\n");
                        int winPointP2 = Integer.parseInt(aP2Split[30]) + Integer.parseInt(aP2Split[34]) +
                                Integer.parseInt(aP2Split[38]) + Integer.parseInt(aP2Split[42]);
                        player2Stats.append(winPointP2).append("\r\n");
                        playerStats.append("Total Errors:").append("\r\n");
                        // The error sum adds the volley errors at 20 and 24 only for "tennisfree".
                        int forcedPointErrP1 = Integer.parseInt(aMatchSplit[1]) + Integer.parseInt(aMatchSplit[9]) +
                                Integer.parseInt(aMatchSplit[13]) + Integer.parseInt(aMatchSplit[5]);
                        if (sportType.equals("tennisfree")) {
                            forcedPointErrP1 += Integer.parseInt(aMatchSplit[20]) + Integer.parseInt(aMatchSplit[24]);
                        }
                        player1Stats.append(forcedPointErrP1).append("\r\n");
                        int forcedPointErrP2 = Integer.parseInt(aP2Split[3]) + Integer.parseInt(aP2Split[11]) +
                                Integer.parseInt(aP2Split[15]) + Integer.parseInt(aP2Split[7]);
                        if (sportType.equals("tennisfree")) {
                            forcedPointErrP2 += Integer.parseInt(aP2Split[22]) + Integer.parseInt(aP2Split[26]);
                        }
                        player2Stats.append(forcedPointErrP2).append("\r\n");
                        playerStats.append("Total Points(%Win)").append("\r\n");
                        // The same total as above: winners plus errors, with the win share as
                        // winners over total.
                        int totalPoints = forcedPointErrP1 + winPointP1,
                                totalPointsP2 = winPointP2 + forcedPointErrP2;
                        player1Stats.append(totalPoints).append("(")
                                .append(database.formatNumber(database.toPercent((double) winPointP1 / totalPoints))).append("%)").append("\r\n");
                        player2Stats.append(totalPointsP2).append("(")
                                .append(database.formatNumber(database.toPercent((double) winPointP2 / totalPointsP2))).append("%)").append("\r\n");
                    }
                }
            }
            //Should now add all the rows..
            matchRows.add(player1Stats.toString());
            matchRows.add(playerStats.toString());
            matchRows.add(player2Stats.toString());
            // Indexes 30 to 33 are always taken from player 1's details only, as the four match
            // detail rows.
            matchRows.add(matchDetails1[30]);
            matchRows.add(matchDetails1[31]);
            matchRows.add(matchDetails1[32]);
            matchRows.add(matchDetails1[33]);
            //Append Score
            String matchDy = "Score: ".concat(matchDetails1[28].replace("to", " - ")
                            .replace("~", ",")),
                    tmpVal = matchDy.endsWith(",") ? matchDy.trim() : "";
            // tmpVal is only non-empty when the text ends with a comma. Then that trailing comma
            // is cut, giving "Score: 6 - 4,3 - 6". Otherwise the score line is kept as is.
            if (tmpVal.length() > 1) matchDy = tmpVal.substring(0, tmpVal.length() - 1);
            matchRows.add(matchDy + "\r\n");
        } catch (Exception s) {
            // Any parse, index or null failure while building stats ends here. The user sees one
            // message and the rows built so far are not returned, so the list is empty.
            showError("Error on Accessing Stats!");
        }
        // Never null. Callers get either all eight rows or an empty list.
        return matchRows;
    }
}
