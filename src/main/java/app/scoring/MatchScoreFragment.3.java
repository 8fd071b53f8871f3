package app.scoring;

import android.content.ContentValues;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import base.BaseFragment;
import com.telmerex.www.picklefree.R;
import java.util.ArrayList;
import ui.ScoringActivity;
import util.ErrorLogger;

// Scoring screen: resets the match, restores it from the stored in-play rows,
// collects player stats and saves comments, scores and settings.
public class MatchScoreFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {

    public TextView statusText;
    public EditText commentInput;
    public BallListener leftAdapter;
    public BallListener rightAdapter;
    public View rootView;
    public ScoringActivity activity;
    public MatchDatabase database;
    public Button serveButton;
    public TextView scoreView;
    public Integer gameMode;
    public Integer playerReceiving;
    public ArrayList history;
    public boolean tieBreak;
    public String lastAction;
    public final String[] stats;
    public final String[] pendingData;
    public String tableName;
    public Boolean isSaved;
    public final ContentValues values;
    public int gameType2;
    public boolean matchActive;
    public String statusText2;
    public String gamesPerSet;
    public String gameType;
    public int gameIndex;
    public int leftSide;
    public String lastError;
    public String currentStatus;
    public boolean changed;
    public int finalSetId;
    public int rallyCount;
    public int ballCount;
    public final StringBuilder messageBuilder;
    public boolean gameJustWon;
    public String imageMode;
    public String pointsFromDB;

        /**
         * Returns the screen to a fresh, unsaved match. Any failure is logged under "Resettings",
         * and the steps already done stay in effect.
         */
        public final void resetMatch() {
            try {
                database.setViewValue("game_date", "", rootView);
                database.setViewValue("match_time", "", rootView);

                resetScoreboard();

                // Reset counters
                rallyCount = 99;
                ballCount = 99;
                finalSetId = 0;
                tieBreak = false;
                isSaved = false;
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

                // This runs with isSaved just set to false, so the layout always matches an
                // unsaved match.
                resizeLayouts(isSaved);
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
            ArrayList<String> resultSet0 = database.selectRows(16," order by autoid "," vwtblinplaymatchesall ",0);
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
                stats[25] = str[43];
                stats[22] = str[44];
                stats[12] = str[45];
                stats[13] = str[46];

                stats[6] = str[34];
                stats[7] = str[35];
                stats[17] = str[8];
                stats[18] = str[7];
                stats[121] = str[7];

            database.applyMatchValue(rootView, str[7]);

            stats[136] = str[28];
                // Integer.valueOf throws on non-numeric text, which ends the restore through the
                // catch below.
                gameMode = Integer.valueOf(str[21]);
                playerReceiving = Integer.valueOf(str[22]);

                //detect tiebreak
                if(str[51].equals ("1")){
                tieBreak = true;
                }else{
                tieBreak = false;
            }
                lastAction = str[41];


                stats[28] = str[54];
                statusText2 = str[54];
                stats[29] = str[67];
                gamesPerSet = str[67];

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
                                showServer();
                                break;
                            case "tennispro":
                                showServer();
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
                                // serving team's score. gameMode 1 or 2 reads team 1, and 3 or 4
                                // reads team 2. An odd score gives "lefts"; for example, a score
                                // of 7 gives "lefts" and 8 gives "rights". A score of "0" skips
                                // the parse, and non-numeric text throws.
                                if(gameMode == 1 || gameMode == 2){
                                    //1 and 2 means team 1
                                    if(!team1.equals ("0") && Integer.parseInt(team1) % 2 != 0){
                                        setLefts = "lefts";
                                    }
                                }else if(gameMode == 3 || gameMode == 4){
                                    //3 and 4 means team 2
                                    if(!team2.equals ("0") && Integer.parseInt(team2) % 2 != 0){
                                        setLefts = "lefts";
                                    }
                                }
                                showServeMarkers(setLefts);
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

            database.updateRows(" tblinplaymatches ", std, "", comm);
            comm[0] = pairID;
            database.updateRows("tblmatches", std, "matches = ? ", comm);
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

            database.writeRows("tbl_settings", values, settingName, settings);


        } catch (Exception ex) {
            ErrorLogger.log(ex, database, "gen_settings", activity);
        }

    }

}
