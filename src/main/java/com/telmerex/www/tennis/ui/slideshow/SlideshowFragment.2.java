package com.telmerex.www.tennis.ui.slideshow;

import androidx.core.widget.NestedScrollView;

import base.BaseFragment;

import java.util.ArrayList;
import app.scoring.MatchDatabase;

/**
 * Fragment that turns stored match stats into display rows. matchDb must be assigned before
 * buildStatRows runs. A null there throws NullPointerException, which the method's catch reports
 * as the generic stats error.
 */
public class SlideshowFragment extends BaseFragment {

    public NestedScrollView rootView;
    public ArrayList extraRows = new ArrayList();
    public Integer matchId2 = -99;
    public MatchDatabase matchDb;

    /**
     * Builds the rows of a two-player stats table from two field arrays with the same layout:
     * parsedStats is the left player, parsedStats2 the right. Each data row is three padRight
     * cells: left value, label, right value. MatchTitle adds the match header rows and also
     * selects which slots of the per-set fields are read.
     */
    public final ArrayList<String> buildStatRows(String[] parsedStats, String[] parsedStats2, String LNameTitle, String RNameTitle, Boolean MatchTitle) {
        ArrayList<String> statsRows = new ArrayList();

        try {
            String sportTypeCode;
            // Field 42 holds the sport code and is read only from the left player's array, yet it
            // drives the rows for both sides. Values of five characters or fewer fall back to the
            // database default; every code listed below is longer than five.
            if (parsedStats[42].length() > 5) {
                sportTypeCode = parsedStats[42];
            } else {
                // Default sport type
                sportTypeCode = matchDb.defaultSportType();
            }

            String sportType = "Tennis";
            // Codes not listed keep the label "Tennis". The sport-specific switches below match
            // only "...free" codes, so a "...pro" or unknown code gets just the rows common to all
            // sports.
            switch (sportTypeCode) {
                case "tennisfree":
                case "tennispro":
                    sportType = "Tennis";
                    break;
                case "tbltennisfree":
                case "tbltennispro":
                    sportType = "Table Tennis";
                    break;
                case "picklefree":
                case "picklepro":
                    sportType = "Pickle Ball";
                    break;
                case "squashfree":
                case "squashpro":
                    sportType = "Squash";
                    break;
                case "badminfree":
                case "badminpro":
                    sportType = "Badminton";
                    break;
            }

            if (MatchTitle) {
                String LScore = parsedStats[32];
                // Field 32 is shown as the match date and field 33 goes through formatDuration.
                // The empty third cell keeps the three-cell row shape.
                statsRows.add(padRight("Match Date : ") + padRight(LScore) + padRight(""));

                statsRows.add(padRight("Match Type : ") + padRight(sportType) + padRight(""));

                String MDuration = matchDb.formatDuration(parsedStats[33]);
                statsRows.add(padRight("Match Duration : ") + padRight(MDuration) + padRight(""));

                // Example: "6to4~7to5~" becomes "6-4, 7-5, ". Trimming and cutting the last
                // character then removes the trailing separator, giving "6-4, 7-5". Every "to" in
                // the field is replaced, not only those between numbers.
                String MScore = parsedStats[28].replace("to", "-").replace("~", ", ");
                if (MScore.endsWith(", "))
                    MScore = MScore.trim().substring(0, MScore.trim().length() - 1);

                statsRows.add(padRight("Score :") + padRight(MScore) + padRight(""));
            }

            // From here on, every row puts the parsedStats value on the left and the parsedStats2
            // value on the right. The name titles are printed as passed.
            statsRows.add(padRight(LNameTitle) + padRight("Players") + padRight(RNameTitle));

            String LWinOrLoss = parsedStats[29];
            String RWinOrLoss = parsedStats2[29];
            statsRows.add(padRight(LWinOrLoss) + padRight("Win/Loss") + padRight(RWinOrLoss));

            // Percent cells show the raw count followed by the rounded share. Here that is field
            // 22 over field 21: 5 aces in 40 passes 0.125 to roundPercent and yields a cell of the
            // form "5(...%)". The rounded value goes through a String and back through
            // Double.parseDouble, so its string form must parse as a Java double. A zero
            // denominator gives NaN or Infinity from the double division, not an exception.
            String Aces1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[22]) / Double.parseDouble(parsedStats[21]))) + "";
            Aces1 = parsedStats[22] + "(" + matchDb.formatPercent(Double.parseDouble(Aces1)) + "%)";
            String Aces2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[22]) / Double.parseDouble(parsedStats2[21]))) + "";
            Aces2 = parsedStats2[22] + "(" + matchDb.formatPercent(Double.parseDouble(Aces2)) + "%)";
            statsRows.add(padRight(Aces1) + padRight("Aces: ") + padRight(Aces2));

            // Field 21 is the shared denominator for the Aces, 1st Serves, 2nd Serves and Faults
            // rows. The first-serve ace and fault rows below divide by field 19, the second-serve
            // ones by field 20.
            String SMade1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[19]) / Double.parseDouble(parsedStats[21]))) + "";
            SMade1 = parsedStats[19] + "(" + matchDb.formatPercent(Double.parseDouble(SMade1)) + "%)";
            String SMade2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[19]) / Double.parseDouble(parsedStats2[21]))) + "";
            SMade2 = parsedStats2[19] + "(" + matchDb.formatPercent(Double.parseDouble(SMade2)) + "%)";
            statsRows.add(padRight(SMade1) + padRight("Total 1st Serves: ") + padRight(SMade2));

            // Second-serve rows appear only for "tennisfree". Every other code, including
            // "tennispro", skips them.
            switch (sportTypeCode) {
                case "tennisfree":
                    String SecMade1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[20]) / Double.parseDouble(parsedStats[21]))) + "";
                    SecMade1 = parsedStats[20] + "(" + matchDb.formatPercent(Double.parseDouble(SecMade1)) + "%)";
                    String SecMade2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[20]) / Double.parseDouble(parsedStats2[21]))) + "";
                    SecMade2 = parsedStats2[20] + "(" + matchDb.formatPercent(Double.parseDouble(SecMade2)) + "%)";
                    statsRows.add(padRight(SecMade1) + padRight("Total 2nd Serves: ") + padRight(SecMade2));
                    break;
            }

            String FAces1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[2]) / Double.parseDouble(parsedStats[19]))) + "";
            FAces1 = parsedStats[2] + "(" + matchDb.formatPercent(Double.parseDouble(FAces1)) + "%)";
            String FAces2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[2]) / Double.parseDouble(parsedStats2[19]))) + "";
            FAces2 = parsedStats2[2] + "(" + matchDb.formatPercent(Double.parseDouble(FAces2)) + "%)";
            statsRows.add(padRight(FAces1) + padRight("1st Serve Aces: ") + padRight(FAces2));

            switch (sportTypeCode) {
                case "tennisfree":
                    String SAces1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[4]) / Double.parseDouble(parsedStats[20]))) + "";
                    SAces1 = parsedStats[4] + "(" + matchDb.formatPercent(Double.parseDouble(SAces1)) + "%)";
                    String SAces2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[4]) / Double.parseDouble(parsedStats2[20]))) + "";
                    SAces2 = parsedStats2[4] + "(" + matchDb.formatPercent(Double.parseDouble(SAces2)) + "%)";

                    statsRows.add(padRight(SAces1) + padRight("2nd Serve Aces: ") + padRight(SAces2));
                    break;
            }

            // Aces Against shows field 3 as stored with a fixed "N/A" share. No division is made,
            // so this field need not be numeric.
            String Quit1 = parsedStats[3] + "(N/A" + "%)";
            String Quit2 = parsedStats2[3] + "(N/A" + "%)";
            statsRows.add(padRight(Quit1) + padRight("Aces Against: ") + padRight(Quit2));

            String Faults1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[23]) / Double.parseDouble(parsedStats[21]))) + "";
            Faults1 = parsedStats[23] + "(" + matchDb.formatPercent(Double.parseDouble(Faults1)) + "%)";
            String Faults2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[23]) / Double.parseDouble(parsedStats2[21]))) + "";
            Faults2 = parsedStats2[23] + "(" + matchDb.formatPercent(Double.parseDouble(Faults2)) + "%)";
            statsRows.add(padRight(Faults1) + padRight("Faults: ") + padRight(Faults2));

            String FFaults1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[12]) / Double.parseDouble(parsedStats[19]))) + "";
            FFaults1 = parsedStats[12] + "(" + matchDb.formatPercent(Double.parseDouble(FFaults1)) + "%)";
            String FFaults2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[12]) / Double.parseDouble(parsedStats2[19]))) + "";
            FFaults2 = parsedStats2[12] + "(" + matchDb.formatPercent(Double.parseDouble(FFaults2)) + "%)";
            statsRows.add(padRight(FFaults1) + padRight("1st Serve Faults: ") + padRight(FFaults2));

            switch (sportTypeCode) {
                case "tennisfree":
                    String SFaults1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[13]) / Double.parseDouble(parsedStats[20]))) + "";
                    SFaults1 = parsedStats[13] + "(" + matchDb.formatPercent(Double.parseDouble(SFaults1)) + "%)";
                    String SFaults2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[13]) / Double.parseDouble(parsedStats2[20]))) + "";
                    SFaults2 = parsedStats2[13] + "(" + matchDb.formatPercent(Double.parseDouble(SFaults2)) + "%)";
                    statsRows.add(padRight(SFaults1) + padRight("2nd Serve Faults: ") + padRight(SFaults2));

                    String[] MBreaksStats = null;
                    // Field 41 is "~"-separated as total, won, saved. For example, "8~3~2" shows 3
                    // won with 3 / 8 = 0.375, 2 saved and 8 total. The split must give at least
                    // three parts, because index 2 is read below. Without a "~" the placeholder
                    // triple is used instead.
                    if (parsedStats[41].contains("~"))
                        MBreaksStats = parsedStats[41].split("~");
                    else
                        MBreaksStats = new String[]{"NA", "NA", "NA"};

                    String Break1 = "" + matchDb.roundPercent((Double.parseDouble(MBreaksStats[1]) / Double.parseDouble(MBreaksStats[0]))) + "";
                    Break1 = MBreaksStats[1] + "(" + matchDb.formatPercent(Double.parseDouble(Break1)) + "%)";
                    String[] OBreaksStats = null;
                    if (parsedStats2[41].contains("~"))
                        OBreaksStats = parsedStats2[41].split("~");
                    else
                        OBreaksStats = new String[]{"NA", "NA", "NA"};

                    String Break2 = "" + matchDb.roundPercent((Double.parseDouble(OBreaksStats[1]) / Double.parseDouble(OBreaksStats[0]))) + "";
                    Break2 = OBreaksStats[1] + "(" + matchDb.formatPercent(Double.parseDouble(Break2)) + "%)";
                    statsRows.add(padRight(Break1) + padRight("Break Points Won ") + padRight(Break2));

                    String break3 = MBreaksStats[2];
                    String break4 = OBreaksStats[2];
                    statsRows.add(padRight(break3) + padRight("Break Points Saved:") + padRight(break4));

                    String break5 = MBreaksStats[0];
                    String break6 = OBreaksStats[0];
                    statsRows.add(padRight(break5) + padRight("Total Break Points:") + padRight(break6));
                    break;
            }

            // Forehand and backhand winners share field 24 as denominator, errors share field 26,
            // and the Uf rows share field 25. The volley winner rows divide by field 40.
            String WinnerFHB1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[6]) / Double.parseDouble(parsedStats[24]))) + "";
            WinnerFHB1 = parsedStats[6] + "(" + matchDb.formatPercent(Double.parseDouble(WinnerFHB1)) + "%)";
            String WinnerFHB2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[6]) / Double.parseDouble(parsedStats2[24]))) + "";
            WinnerFHB2 = parsedStats2[6] + "(" + matchDb.formatPercent(Double.parseDouble(WinnerFHB2)) + "%)";
            statsRows.add(padRight(WinnerFHB1) + padRight("WinnersFH: ") + padRight(WinnerFHB2));

            String WinnerBHB1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[7]) / Double.parseDouble(parsedStats[24]))) + "";
            WinnerBHB1 = parsedStats[7] + "(" + matchDb.formatPercent(Double.parseDouble(WinnerBHB1)) + "%)";
            String WinnerBHB2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[7]) / Double.parseDouble(parsedStats2[24]))) + "";
            WinnerBHB2 = parsedStats2[7] + "(" + matchDb.formatPercent(Double.parseDouble(WinnerBHB2)) + "%)";
            statsRows.add(padRight(WinnerBHB1) + padRight("WinnersBH: ") + padRight(WinnerBHB2));

            switch (sportTypeCode) {
                case "picklefree":
                    String LServeP1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[34]) / Double.parseDouble(parsedStats[36]))) + "";
                    LServeP1 = parsedStats[34] + "(" + matchDb.formatPercent(Double.parseDouble(LServeP1)) + "%)";
                    String LServeP2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[34]) / Double.parseDouble(parsedStats2[36]))) + "";
                    LServeP2 = parsedStats2[34] + "(" + matchDb.formatPercent(Double.parseDouble(LServeP2)) + "%)";
                    statsRows.add(padRight(LServeP1) + padRight("Let Serves:") + padRight(LServeP2));

                    String WinnerFVP1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[15]) / Double.parseDouble(parsedStats[40]))) + "";
                    WinnerFVP1 = parsedStats[15] + "(" + matchDb.formatPercent(Double.parseDouble(WinnerFVP1)) + "%)";
                    String WinnerFVP2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[15]) / Double.parseDouble(parsedStats2[40]))) + "";
                    WinnerFVP2 = parsedStats2[15] + "(" + matchDb.formatPercent(Double.parseDouble(WinnerFVP2)) + "%)";
                    statsRows.add(padRight(WinnerFVP1) + padRight("WinnersFV: ") + padRight(WinnerFVP2));

                    String WinnerBVP1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[16]) / Double.parseDouble(parsedStats[40]))) + "";
                    WinnerBVP1 = parsedStats[16] + "(" + matchDb.formatPercent(Double.parseDouble(WinnerBVP1)) + "%)";
                    String WinnerBVP2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[16]) / Double.parseDouble(parsedStats2[40]))) + "";
                    WinnerBVP2 = parsedStats2[16] + "(" + matchDb.formatPercent(Double.parseDouble(WinnerBVP2)) + "%)";
                    statsRows.add(padRight(WinnerBVP1) + padRight("WinnersBV: ") + padRight(WinnerBVP2));

                    break;
                case "tbltennisfree":
                    String LServeTB1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[34]) / Double.parseDouble(parsedStats[36]))) + "";
                    LServeTB1 = parsedStats[34] + "(" + matchDb.formatPercent(Double.parseDouble(LServeTB1)) + "%)";
                    String LServeTB2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[34]) / Double.parseDouble(parsedStats2[36]))) + "";
                    LServeTB2 = parsedStats2[34] + "(" + matchDb.formatPercent(Double.parseDouble(LServeTB2)) + "%)";
                    statsRows.add(padRight(LServeTB1) + padRight("Let Serves:") + padRight(LServeTB2));

                    break;
                case "squashfree":
                    String LServeS1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[34]) / Double.parseDouble(parsedStats[36]))) + "";
                    LServeS1 = parsedStats[34] + "(" + matchDb.formatPercent(Double.parseDouble(LServeS1)) + "%)";
                    String LServeS2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[34]) / Double.parseDouble(parsedStats2[36]))) + "";
                    LServeS2 = parsedStats2[34] + "(" + matchDb.formatPercent(Double.parseDouble(LServeS2)) + "%)";
                    statsRows.add(padRight(LServeS1) + padRight("Let Wins:") + padRight(LServeS2));

                    String WinnerFVS1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[15]) / Double.parseDouble(parsedStats[40]))) + "";
                    WinnerFVS1 = parsedStats[15] + "(" + matchDb.formatPercent(Double.parseDouble(WinnerFVS1)) + "%)";
                    String WinnerFVS2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[15]) / Double.parseDouble(parsedStats2[40]))) + "";
                    WinnerFVS2 = parsedStats2[15] + "(" + matchDb.formatPercent(Double.parseDouble(WinnerFVS2)) + "%)";
                    statsRows.add(padRight(WinnerFVS1) + padRight("WinnersFV: ") + padRight(WinnerFVS2));

                    String WinnerBVS1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[16]) / Double.parseDouble(parsedStats[40]))) + "";
                    WinnerBVS1 = parsedStats[16] + "(" + matchDb.formatPercent(Double.parseDouble(WinnerBVS1)) + "%)";
                    String WinnerBVS2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[16]) / Double.parseDouble(parsedStats2[40]))) + "";
                    WinnerBVS2 = parsedStats2[16] + "(" + matchDb.formatPercent(Double.parseDouble(WinnerBVS2)) + "%)";
                    statsRows.add(padRight(WinnerBVS1) + padRight("WinnersBV: ") + padRight(WinnerBVS2));
                    break;
                case "badminfree":
                case "tennisfree":
                    String WinnerFVD1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[15]) / Double.parseDouble(parsedStats[40]))) + "";
                    WinnerFVD1 = parsedStats[15] + "(" + matchDb.formatPercent(Double.parseDouble(WinnerFVD1)) + "%)";
                    String WinnerFVD2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[15]) / Double.parseDouble(parsedStats2[40]))) + "";
                    WinnerFVD2 = parsedStats2[15] + "(" + matchDb.formatPercent(Double.parseDouble(WinnerFVD2)) + "%)";
                    statsRows.add(padRight(WinnerFVD1) + padRight("WinnersFV: ") + padRight(WinnerFVD2));

                    String WinnerBVD1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[16]) / Double.parseDouble(parsedStats[40]))) + "";
                    WinnerBVD1 = parsedStats[16] + "(" + matchDb.formatPercent(Double.parseDouble(WinnerBVD1)) + "%)";
                    String WinnerBVD2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[16]) / Double.parseDouble(parsedStats2[40]))) + "";
                    WinnerBVD2 = parsedStats2[16] + "(" + matchDb.formatPercent(Double.parseDouble(WinnerBVD2)) + "%)";
                    statsRows.add(padRight(WinnerBVD1) + padRight("WinnersBV: ") + padRight(WinnerBVD2));
                    break;
            }

            String ErrorFHB1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[17]) / Double.parseDouble(parsedStats[26]))) + "";
            ErrorFHB1 = parsedStats[17] + "(" + matchDb.formatPercent(Double.parseDouble(ErrorFHB1)) + "%)";
            String ErrorFHB2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[17]) / Double.parseDouble(parsedStats2[26]))) + "";
            ErrorFHB2 = parsedStats2[17] + "(" + matchDb.formatPercent(Double.parseDouble(ErrorFHB2)) + "%)";
            statsRows.add(padRight(ErrorFHB1) + padRight("ErrorsFH:") + padRight(ErrorFHB2));

            String ErrorBHB1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[18]) / Double.parseDouble(parsedStats[26]))) + "";
            ErrorBHB1 = parsedStats[18] + "(" + matchDb.formatPercent(Double.parseDouble(ErrorBHB1)) + "%)";
            String ErrorBHB2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[18]) / Double.parseDouble(parsedStats2[26]))) + "";
            ErrorBHB2 = parsedStats2[18] + "(" + matchDb.formatPercent(Double.parseDouble(ErrorBHB2)) + "%)";
            statsRows.add(padRight(ErrorBHB1) + padRight("ErrorsBH:") + padRight(ErrorBHB2));

            String UefFHB1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[10]) / Double.parseDouble(parsedStats[25]))) + "";
            UefFHB1 = parsedStats[10] + "(" + matchDb.formatPercent(Double.parseDouble(UefFHB1)) + "%)";
            String UefFHB2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[10]) / Double.parseDouble(parsedStats2[25]))) + "";
            UefFHB2 = parsedStats2[10] + "(" + matchDb.formatPercent(Double.parseDouble(UefFHB2)) + "%)";
            statsRows.add(padRight(UefFHB1) + padRight("Uf FH:") + padRight(UefFHB2));

            String UefBHB1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[11]) / Double.parseDouble(parsedStats[25]))) + "";
            UefBHB1 = parsedStats[11] + "(" + matchDb.formatPercent(Double.parseDouble(UefBHB1)) + "%)";
            String UefBHB2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[11]) / Double.parseDouble(parsedStats2[25]))) + "";
            UefBHB2 = parsedStats2[11] + "(" + matchDb.formatPercent(Double.parseDouble(UefBHB2)) + "%)";
            statsRows.add(padRight(UefBHB1) + padRight("Uf BH:") + padRight(UefBHB2));

            if ("tennisfree".equals(sportTypeCode)) {
                // For tennis, fields 34 and 35 over field 36 are shown as volley errors. The other
                // sports show field 34 over 36 as Let Serves (Let Wins for squash), so field 34 is
                // interpreted per sport.
                String ErrorFHV1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[34]) / Double.parseDouble(parsedStats[36]))) + "";
                ErrorFHV1 = parsedStats[34] + "(" + matchDb.formatPercent(Double.parseDouble(ErrorFHV1)) + "%)";
                String ErrorFHV2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[34]) / Double.parseDouble(parsedStats2[36]))) + "";
                ErrorFHV2 = parsedStats2[34] + "(" + matchDb.formatPercent(Double.parseDouble(ErrorFHV2)) + "%)";
                statsRows.add(padRight(ErrorFHV1) + padRight("Error FHV:") + padRight(ErrorFHV2));

                String ErrorBHV1 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats[35]) / Double.parseDouble(parsedStats[36]))) + "";
                ErrorBHV1 = parsedStats[35] + "(" + matchDb.formatPercent(Double.parseDouble(ErrorBHV1)) + "%)";
                String ErrorBHV2 = "" + matchDb.roundPercent((Double.parseDouble(parsedStats2[35]) / Double.parseDouble(parsedStats2[36]))) + "";
                ErrorBHV2 = parsedStats2[35] + "(" + matchDb.formatPercent(Double.parseDouble(ErrorBHV2)) + "%)";
                statsRows.add(padRight(ErrorBHV1) + padRight("Error BHV:") + padRight(ErrorBHV2));

            }

            boolean dataFound;

            // These arrays are read only after a split replaces them in the same pass, because
            // every read sits behind dataFound.
            String[] setsArr = new String[70];
            String[] setsArrO = new String[70];

            // Per-set stats are stored '^'-separated from field 43 on
            if (parsedStats.length > 42) {
                // Each pass reads one per-set field, 43 to 46, from both players' arrays.
                for (int i = 0; i < 4; i++) {
                    dataFound = false;

                    switch (i) {
                        case 0:
                            // A set is shown only when both players' fields for it are longer than
                            // two characters. Otherwise its header and all its rows are skipped.
                            if (parsedStats[43].length() > 2 && parsedStats2[43].length() > 2) {
                                dataFound = true;
                                // Set headers are added as single unpadded strings, unlike the
                                // three-cell rows.
                                statsRows.add("First Sets Stats:");
                                // The caret is escaped because split takes a regular expression,
                                // and a bare "^" is an anchor, not a separator. String.split also
                                // drops trailing empty strings, so a set field whose last values
                                // are empty comes back shorter, and the high slots read below then
                                // throw.
                                setsArr = parsedStats[43].split("\\^");
                                setsArrO = parsedStats2[43].split("\\^");
                            }
                            break;
                        case 1:
                            if (parsedStats[44].length() > 2 && parsedStats2[44].length() > 2) {
                                dataFound = true;
                                statsRows.add("Second Sets Stats:");
                                setsArr = parsedStats[44].split("\\^");
                                setsArrO = parsedStats2[44].split("\\^");
                            }
                            break;
                        case 2:
                            if (parsedStats[45].length() > 2 && parsedStats2[45].length() > 2) {
                                dataFound = true;
                                statsRows.add("Third Sets Stats:");
                                setsArr = parsedStats[45].split("\\^");
                                setsArrO = parsedStats2[45].split("\\^");
                            }
                            break;
                        case 3:
                            if (parsedStats[46].length() > 2 && parsedStats2[46].length() > 2) {
                                dataFound = true;
                                statsRows.add("Fourth Sets Stats:");
                                setsArr = parsedStats[46].split("\\^");
                                setsArrO = parsedStats2[46].split("\\^");
                            }
                            break;
                        case 4:
                            if (parsedStats[47].length() > 2 && parsedStats2[47].length() > 2) {
                                dataFound = true;
                                statsRows.add("Fourth Sets Stats:");
                                setsArr = parsedStats[47].split("\\^");
                                setsArrO = parsedStats2[47].split("\\^");
                            }
                            break;
                    }
                    if (dataFound) {

                        // Each per-set stat has four consecutive slots starting at a base index b.
                        // With MatchTitle the left player is read at b and the right at b + 2 (Uf
                        // BH: 0 and 2, ErrorsFH: 4 and 6). The else branch reads b + 1 and b + 3.
                        // Serve counts differ: this branch reads left 63–66 and right 51–54, so it
                        // needs at least 67 parts on the left and 55 on the right.
                        if (MatchTitle) {
                            String ts1 = "" + (Integer.parseInt(setsArr[63]) + Integer.parseInt(setsArr[64]) + Integer.parseInt(setsArr[65]) + Integer.parseInt(setsArr[66]));
                            String ts2 = "" + (Integer.parseInt(setsArrO[51]) + Integer.parseInt(setsArrO[52]) + Integer.parseInt(setsArrO[53]) + Integer.parseInt(setsArrO[54]));
                            statsRows.add(padRight(ts1) + padRight("Total Serves:") + padRight(ts2));

                            // First serves are slots 63 + 66, and the share is 63 over that sum.
                            // With 20 and 5 the cell shows 25 and roundPercent gets 0.8. If both
                            // slots are zero, 0 / 0.0 gives NaN rather than an exception.
                            int fServe1 = (Integer.parseInt(setsArr[63]) + Integer.parseInt(setsArr[66]));
                            String Final1StSvP1 = "" + matchDb.roundPercent((Double.parseDouble(setsArr[63]) / (double) fServe1)) + "";
                            Final1StSvP1 = "" + fServe1 + "(" + matchDb.formatPercent(Double.parseDouble(Final1StSvP1)) + "%)";

                            // The right player's first-serve pair is 52 + 54 with 52 as the
                            // numerator, a different layout from the left side's 63 + 66.
                            int oServe1 = (Integer.parseInt(setsArrO[52]) + Integer.parseInt(setsArrO[54]));
                            String Final1StSvP2 = "" + matchDb.roundPercent((Double.parseDouble(setsArrO[52]) / (double) oServe1)) + "";
                            Final1StSvP2 = "" + oServe1 + "(" + matchDb.formatPercent(Double.parseDouble(Final1StSvP2)) + "%)";

                            statsRows.add(padRight(Final1StSvP1) + padRight("1st Serves(%Win):") + padRight(Final1StSvP2));

                            switch (sportTypeCode) {
                                case "tennisfree":
                                    // Left second serves are 64 + 65 with 65 as the numerator. The
                                    // right side below uses 51 + 53 with 51.
                                    int sServe1 = (Integer.parseInt(setsArr[64]) + Integer.parseInt(setsArr[65]));
                                    String Final2NdSvP1 = "" + matchDb.roundPercent((Double.parseDouble(setsArr[65]) / (double) sServe1)) + "";
                                    Final2NdSvP1 = "" + sServe1 + "(" + matchDb.formatPercent(Double.parseDouble(Final2NdSvP1)) + "%)";

                                    int osServe1 = (Integer.parseInt(setsArrO[51]) + Integer.parseInt(setsArrO[53]));
                                    String Final2NdSvP2 = "" + matchDb.roundPercent((Double.parseDouble(setsArrO[51]) / (double) osServe1)) + "";
                                    Final2NdSvP2 = "" + osServe1 + "(" + matchDb.formatPercent(Double.parseDouble(Final2NdSvP2)) + "%)";

                                    statsRows.add(padRight(Final2NdSvP1) + padRight("2nd Serves(%Win):") + padRight(Final2NdSvP2));

                            }

                            ts1 = setsArr[43];
                            ts2 = setsArrO[45];
                            statsRows.add(padRight(ts1) + padRight("1st Serve Aces:") + padRight(ts2));

                            switch (sportTypeCode) {
                                case "tennisfree":
                                    ts1 = setsArr[47];
                                    ts2 = setsArrO[49];
                                    statsRows.add(padRight(ts1) + padRight("2st Serve Aces:") + padRight(ts2));
                            }

                            ts1 = setsArr[39];
                            ts2 = setsArrO[41];
                            statsRows.add(padRight(ts1) + padRight("WinnersFH:") + padRight(ts2));

                            ts1 = setsArr[35];
                            ts2 = setsArrO[37];
                            statsRows.add(padRight(ts1) + padRight("WinnersBH:") + padRight(ts2));

                            switch (sportTypeCode) {
                                case "picklefree":
                                    // Slots 23/25 are labelled Let Serves here but ErrorsFV for
                                    // tennis below. At the top level, field 34 likewise means Let
                                    // Serves or Let Wins for these sports and Error FHV for
                                    // tennis.
                                    ts1 = setsArr[23];
                                    ts2 = setsArrO[25];
                                    statsRows.add(padRight(ts1) + padRight("Let Serves:") + padRight(ts2));

                                    ts1 = setsArr[31];
                                    ts2 = setsArrO[33];
                                    statsRows.add(padRight(ts1) + padRight("WinnersFV:") + padRight(ts2));

                                    ts1 = setsArr[27];
                                    ts2 = setsArrO[29];
                                    statsRows.add(padRight(ts1) + padRight("WinnersBV:") + padRight(ts2));
                                    break;
                                case "tbltennisfree":
                                    ts1 = setsArr[23];
                                    ts2 = setsArrO[25];
                                    statsRows.add(padRight(ts1) + padRight("Let Serves:") + padRight(ts2));

                                    break;
                                case "squashfree":
                                    ts1 = setsArr[23];
                                    ts2 = setsArrO[25];
                                    statsRows.add(padRight(ts1) + padRight("Let Serves:") + padRight(ts2));

                                    ts1 = setsArr[31];
                                    ts2 = setsArrO[33];
                                    statsRows.add(padRight(ts1) + padRight("WinnersFV:") + padRight(ts2));

                                    ts1 = setsArr[27];
                                    ts2 = setsArrO[29];
                                    statsRows.add(padRight(ts1) + padRight("WinnersBV:") + padRight(ts2));
                                    break;
                                case "badminfree":
                                case "tennisfree":
                                    ts1 = setsArr[31];
                                    ts2 = setsArrO[33];
                                    statsRows.add(padRight(ts1) + padRight("WinnersFV:") + padRight(ts2));

                                    ts1 = setsArr[27];
                                    ts2 = setsArrO[29];
                                    statsRows.add(padRight(ts1) + padRight("WinnersBV:") + padRight(ts2));
                                    break;
                            }


                            switch (sportTypeCode) {
                                case "tennisfree":
                                    ts1 = setsArr[23];
                                    ts2 = setsArrO[25];
                                    statsRows.add(padRight(ts1) + padRight("ErrorsFV:") + padRight(ts2));

                                    ts1 = setsArr[19];
                                    ts2 = setsArrO[21];
                                    statsRows.add(padRight(ts1) + padRight("ErrorsBV:") + padRight(ts2));
                                    break;
                            }

                            ts1 = setsArr[4];
                            ts2 = setsArrO[6];
                            statsRows.add(padRight(ts1) + padRight("ErrorsFH:") + padRight(ts2));

                            ts1 = setsArr[12];
                            ts2 = setsArrO[14];
                            statsRows.add(padRight(ts1) + padRight("ErrorsBH:") + padRight(ts2));

                            ts1 = setsArr[8];
                            ts2 = setsArrO[10];
                            statsRows.add(padRight(ts1) + padRight("Uf FH:") + padRight(ts2));

                            ts1 = setsArr[0];
                            ts2 = setsArrO[2];
                            statsRows.add(padRight(ts1) + padRight("Uf BH:") + padRight(ts2));


                            // Sum of winners
                            int totTot = (Integer.parseInt(setsArr[27]) + Integer.parseInt(setsArr[31]) + Integer.parseInt(setsArr[35]) + Integer.parseInt(setsArr[39]));
                            // The left total adds slots 27, 31, 35 and 39, and the right adds the
                            // same stats at 29, 33, 37 and 41. The volley slots are summed for
                            // every sport, including table tennis, which shows no volley rows.
                            int totTot2 = (Integer.parseInt(setsArrO[29]) + Integer.parseInt(setsArrO[33]) + Integer.parseInt(setsArrO[37]) + Integer.parseInt(setsArrO[41]));

                            // The MatchTitle branch labels these sums "Win Points" and "Error
                            // Points". The else branch shows the same sums as "Total Winners" and
                            // "Total Errors".
                            statsRows.add(padRight("" + totTot) + padRight("Win Points:") + padRight("" + totTot2));
                            int winTot = totTot;
                            int winTot2 = totTot2;

                            // Sum of errors, tennis adds volley errors
                            totTot = Integer.parseInt(setsArr[0]) + Integer.parseInt(setsArr[8]) + Integer.parseInt(setsArr[12]) + Integer.parseInt(setsArr[4]);
                            // Only tennisfree adds slots 19 and 23. For the other sports, slot 23
                            // is shown as Let Serves and stays out of the error total.
                            switch (sportTypeCode) {
                                case "tennisfree":
                                    totTot = Integer.parseInt(setsArr[19]) + Integer.parseInt(setsArr[23]) + totTot;
                                    break;
                            }

                            totTot2 = Integer.parseInt(setsArrO[2]) + Integer.parseInt(setsArrO[10]) + Integer.parseInt(setsArrO[14]) + Integer.parseInt(setsArrO[6]);
                            switch (sportTypeCode) {
                                case "tennisfree":
                                    totTot2 = Integer.parseInt(setsArrO[21]) + Integer.parseInt(setsArrO[25]) + totTot2;
                                    break;
                            }

                            statsRows.add(padRight("" + totTot) + padRight("Error Points:") + padRight("" + totTot2));

                            // Total points with the share won by winners
                            int totTot3 = totTot + winTot;
                            // The cast to double keeps this from being integer division, which
                            // would show 0 whenever winners are fewer than total points. Example:
                            // 12 winners and 18 errors give 30 total, and 12 / 30.0 = 0.4 is
                            // passed to roundPercent. A set with no winners and no errors gives 0
                            // / 0.0, which is NaN.
                            String fSet = "" + totTot3 + "(" + matchDb.formatPercent(matchDb.roundPercent((winTot / (double) totTot3))) + "%)";
                            int oTot3 = winTot2 + totTot2;
                            String oSet = "" + oTot3 + "(" + matchDb.formatPercent(matchDb.roundPercent((winTot2 / (double) oTot3))) + "%)";

                            statsRows.add(padRight(fSet) + padRight("Total Points(%Win)") + padRight(oSet));

                        } else {

                            // Else-branch serve slots are left 55–58 and right 59–62. First serves
                            // are 56 + 58 (share of 56) and 60 + 62 (share of 60). Second serves
                            // are 55 + 57 and 59 + 61, with numerators 55 and 59. This branch
                            // needs at least 59 parts on the left and 63 on the right.
                            String FServe3 = "" + (Integer.parseInt(setsArr[55]) + Integer.parseInt(setsArr[56]) + Integer.parseInt(setsArr[57]) + Integer.parseInt(setsArr[58]));
                            String FServe4 = "" + (Integer.parseInt(setsArrO[59]) + Integer.parseInt(setsArrO[60]) + Integer.parseInt(setsArrO[61]) + Integer.parseInt(setsArrO[62]));

                            statsRows.add(padRight(FServe3) + padRight("Total Serves:") + padRight(FServe4));


                            int fServe1 = (Integer.parseInt(setsArr[56]) + Integer.parseInt(setsArr[58]));
                            String Final1StSvP1 = "" + matchDb.roundPercent((Double.parseDouble(setsArr[56]) / (double) fServe1)) + "";
                            Final1StSvP1 = "" + fServe1 + "(" + matchDb.formatPercent(Double.parseDouble(Final1StSvP1)) + "%)";

                            int oServe1 = (Integer.parseInt(setsArrO[60]) + Integer.parseInt(setsArrO[62]));
                            String Final1StSvP2 = "" + matchDb.roundPercent((Double.parseDouble(setsArrO[60]) / (double) oServe1)) + "";
                            Final1StSvP2 = "" + oServe1 + "(" + matchDb.formatPercent(Double.parseDouble(Final1StSvP2)) + "%)";

                            statsRows.add(padRight(Final1StSvP1) + padRight("1st Serves(%Win):") + padRight(Final1StSvP2));


                            switch (sportTypeCode) {
                                case "tennisfree":
                                    int sServe1 = (Integer.parseInt(setsArr[55]) + Integer.parseInt(setsArr[57]));
                                    String Final2NdSvP1 = "" + matchDb.roundPercent((Double.parseDouble(setsArr[55]) / (double) sServe1)) + "";
                                    Final2NdSvP1 = "" + sServe1 + "(" + matchDb.formatPercent(Double.parseDouble(Final2NdSvP1)) + "%)";

                                    int osServe1 = (Integer.parseInt(setsArrO[59]) + Integer.parseInt(setsArrO[61]));
                                    String Final2NdSvP2 = "" + matchDb.roundPercent((Double.parseDouble(setsArrO[59]) / (double) osServe1)) + "";
                                    Final2NdSvP2 = "" + osServe1 + "(" + matchDb.formatPercent(Double.parseDouble(Final2NdSvP2)) + "%)";

                                    statsRows.add(padRight(Final2NdSvP1) + padRight("2nd Serves(%Win):") + padRight(Final2NdSvP2));

                            }

                            FServe3 = setsArr[44];
                            FServe4 = setsArrO[46];
                            statsRows.add(padRight(FServe3) + padRight("1st Serve Aces:") + padRight(FServe4));

                            switch (sportTypeCode) {
                                case "tennisfree":
                                    FServe3 = setsArr[48];
                                    FServe4 = setsArrO[50];
                                    statsRows.add(padRight(FServe3) + padRight("2st Serve Aces:") + padRight(FServe4));
                            }

                            FServe3 = setsArr[40];
                            FServe4 = setsArrO[42];
                            statsRows.add(padRight(FServe3) + padRight("WinnersFH:") + padRight(FServe4));

                            FServe3 = setsArr[36];
                            FServe4 = setsArrO[38];
                            statsRows.add(padRight(FServe3) + padRight("WinnersBH:") + padRight(FServe4));

                            switch (sportTypeCode) {
                                case "picklefree":
                                    FServe3 = setsArr[24];
                                    FServe4 = setsArrO[26];
                                    statsRows.add(padRight(FServe3) + padRight("Let Serves:") + padRight(FServe4));

                                    FServe3 = setsArr[32];
                                    FServe4 = setsArrO[34];
                                    statsRows.add(padRight(FServe3) + padRight("WinnersFV:") + padRight(FServe4));

                                    FServe3 = setsArr[28];
                                    FServe4 = setsArrO[30];
                                    statsRows.add(padRight(FServe3) + padRight("WinnersBV:") + padRight(FServe4));
                                    break;
                                case "tbltennisfree":
                                    FServe3 = setsArr[24];
                                    FServe4 = setsArrO[26];
                                    statsRows.add(padRight(FServe3) + padRight("Let Serves:") + padRight(FServe4));
                                    break;
                                case "squashfree":
                                    FServe3 = setsArr[24];
                                    FServe4 = setsArrO[26];
                                    statsRows.add(padRight(FServe3) + padRight("Let Serves:") + padRight(FServe4));

                                    FServe3 = setsArr[32];
                                    FServe4 = setsArrO[34];
                                    statsRows.add(padRight(FServe3) + padRight("WinnersFV:") + padRight(FServe4));

                                    FServe3 = setsArr[28];
                                    FServe4 = setsArrO[30];
                                    statsRows.add(padRight(FServe3) + padRight("WinnersBV:") + padRight(FServe4));
                                    break;
                                case "badminfree":
                                case "tennisfree":
                                    FServe3 = setsArr[32];
                                    FServe4 = setsArrO[34];
                                    statsRows.add(padRight(FServe3) + padRight("WinnersFV:") + padRight(FServe4));

                                    FServe3 = setsArr[28];
                                    FServe4 = setsArrO[30];
                                    statsRows.add(padRight(FServe3) + padRight("WinnersBV:") + padRight(FServe4));
                                    break;
                            }


                            switch (sportTypeCode) {
                                case "tennisfree":
                                    FServe3 = setsArr[24];
                                    FServe4 = setsArrO[26];
                                    statsRows.add(padRight(FServe3) + padRight("ErrorsFV:") + padRight(FServe4));

                                    FServe3 = setsArr[20];
                                    FServe4 = setsArrO[22];
                                    statsRows.add(padRight(FServe3) + padRight("ErrorsBV:") + padRight(FServe4));
                                    break;
                            }

                            FServe3 = setsArr[5];
                            FServe4 = setsArrO[7];
                            statsRows.add(padRight(FServe3) + padRight("ErrorsFH:") + padRight(FServe4));

                            FServe3 = setsArr[13];
                            FServe4 = setsArrO[15];
                            statsRows.add(padRight(FServe3) + padRight("ErrorsBH:") + padRight(FServe4));

                            FServe3 = setsArr[9];
                            FServe4 = setsArrO[11];
                            statsRows.add(padRight(FServe3) + padRight("Uf FH:") + padRight(FServe4));

                            FServe3 = setsArr[1];
                            FServe4 = setsArrO[3];
                            statsRows.add(padRight(FServe3) + padRight("Uf BH:") + padRight(FServe4));


                            // Sum of winners
                            int totTot = (Integer.parseInt(setsArr[28]) + Integer.parseInt(setsArr[32]) + Integer.parseInt(setsArr[36]) + Integer.parseInt(setsArr[40]));
                            int totTot2 = (Integer.parseInt(setsArrO[30]) + Integer.parseInt(setsArrO[34]) + Integer.parseInt(setsArrO[38]) + Integer.parseInt(setsArrO[42]));

                            statsRows.add(padRight("" + totTot) + padRight("Total Winners:") + padRight("" + totTot2));
                            int winTot = totTot;
                            int winTot2 = totTot2;

                            // Sum of errors, tennis adds volley errors
                            totTot = Integer.parseInt(setsArr[1]) + Integer.parseInt(setsArr[9]) + Integer.parseInt(setsArr[13]) + Integer.parseInt(setsArr[5]);
                            switch (sportTypeCode) {
                                case "tennisfree":
                                    totTot = Integer.parseInt(setsArr[20]) + Integer.parseInt(setsArr[24]) + totTot;
                                    break;
                            }


                            totTot2 = Integer.parseInt(setsArrO[3]) + Integer.parseInt(setsArrO[11]) + Integer.parseInt(setsArrO[15]) + Integer.parseInt(setsArrO[7]);
                            switch (sportTypeCode) {
                                case "tennisfree":
                                    totTot2 = Integer.parseInt(setsArrO[26]) + Integer.parseInt(setsArrO[22]) + totTot2;
                                    break;
                            }

                            statsRows.add(padRight("" + totTot) + padRight("Total Errors:") + padRight("" + totTot2));

                            // Total points with the share won by winners
                            int totTot3 = totTot + winTot;
                            String fSet = "" + totTot3 + "(" + matchDb.formatPercent(matchDb.roundPercent((winTot / (double) totTot3))) + "%)";
                            int oTot3 = totTot2 + winTot2;
                            String oSet = "" + oTot3 + "(" + matchDb.formatPercent(matchDb.roundPercent((winTot2 / (double) oTot3))) + "%)";

                            statsRows.add(padRight(fSet) + padRight("Total Points(%Win)") + padRight(oSet));

                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends building here. That includes NumberFormatException from a
            // non-numeric field, ArrayIndexOutOfBoundsException from a short array, and
            // NullPointerException from a null field, a null MatchTitle or an unset matchDb. Rows
            // added before the failure are still returned, so the caller can get a partial table
            // along with the error message.
            showError("Error on Accessing Stats!");
        }
		return statsRows;
	}


}
