package com.telmerex.www.tennis.ui.home;

import android.content.ContentValues;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import base.BaseFragment;

import com.telmerex.www.picklefree.R;

import host.HostActivity;
import java.util.ArrayList;

import logging.ErrorLogger;

import app.scoring.MatchDatabase;
import app.scoring.OnRowClickListener;
import app.scoring.ScoreCallbacks;

/**
 * Fragment-side scoring state for a match. Most state sits in the string array mr, indexed by
 * fixed slots that restoreMatchState, getTeamStats and saveScoreFields must all agree on, so
 * moving a slot means changing every reader and writer.
 */
public class HomeFragment extends BaseFragment implements ScoreCallbacks, OnRowClickListener {


    //region Members

    public Spinner matchSetSpinner;
    public TextView homeTitle;
    public EditText txtcomments;
    public ScrollView containerView;
    public MatchDatabase database;
    public HostActivity activity;
    public Button btnstartstop;
    public TextView currentTextView;
    public Spinner matchGameSpinner;
    public Integer serverState;
    public Integer receiverState;
    public boolean advantageMode;
    public String statusMessage;
    public final String[] mr;
    public final String[] lstserver;
    public final ContentValues matchSetCV;
    public int currentSet;
    public boolean enabled;
    public String lastPointType;
    public String courtSide;
    public String sportType;
    public int setTotalCount;
    public int stemMode;
    public String commentsresult;
    public boolean isMatchComplete;
    public String lastsummarystatus;
    public int picklesplits;
    public int gameCount;
    public int fastServesettings;
    public final StringBuilder timeBuilder;
    public int matchTypeId;
    public String lastOp;
    public String chuteSettings;
    public String printSettings;
    //endregion

    //region Methods


    public final void restoreMatchState() {
        String[] mdgmsr;
        String t1s;
        String t2s;
        boolean matchInPlay;
        try {
            ArrayList<String> result = database.getSetting("ops_letters");
            if (result.size() > 0) {
                lastOp = result.get(0);
            }

            // Each row is one pipe-delimited string, and the field indexes below assume at least
            // 74 columns, since 69 to 73 are read later. The autoid ordering fixes which row feeds
            // which team block.
            ArrayList<String> getMatchdata = database.getRows(16, " order by autoid ",
                    " vwtblinplaymatchesall ", 0);
            // With no match in progress, only the players and button state are set up. The mr
            // reset and the score restore are skipped.
            if (getMatchdata.isEmpty()) {
                loadPlayers();
                resizeScoreViews(false);
                updateButtons();
                return;
            }
            // Every slot is cleared to "0" first, so slots the current row layout never writes
            // still parse as numbers instead of keeping values from an earlier match.
            for (int g = 0; g < mr.length; g++) {
                mr[g] = "0";
            }
            resetScores();
            mdgmsr = getMatchdata.get(0).split("\\|");
            mr[19] = mdgmsr[1];

            mr[26] = mdgmsr[18];
            mr[2] = mdgmsr[9];
            mr[8] = mdgmsr[10];
            mr[9] = mdgmsr[11];
            mr[20] = mdgmsr[12];
            mr[21] = mdgmsr[13];
            mr[11] = mdgmsr[14];
            mr[10] = mdgmsr[15];
            mr[3] = mdgmsr[16];
            mr[3] = mdgmsr[17];
            mr[3] = mdgmsr[19];
            mr[4] = mdgmsr[32];
            mr[5] = mdgmsr[33];
            mr[120] = mdgmsr[42];
            mr[25] = mdgmsr[43];
            mr[22] = mdgmsr[44];
            mr[12] = mdgmsr[45];
            mr[13] = mdgmsr[46];
            mr[6] = mdgmsr[34];
            mr[7] = mdgmsr[35];
            mr[17] = mdgmsr[8];
            mr[18] = mdgmsr[7];

            mr[121] = mdgmsr[7];

            MatchDatabase.applyToView(containerView, mdgmsr[7]);

            mr[136] = mdgmsr[28];

            serverState = Integer.valueOf(mdgmsr[21]);
            receiverState = Integer.valueOf(mdgmsr[22]);
            advantageMode = mdgmsr[51].equals("1");
            statusMessage = mdgmsr[41];
            lastPointType = mr[28] = mdgmsr[54];
            courtSide = mr[29] = mdgmsr[67];

            // A value shorter than two characters falls back to the pickleball default, so the
            // switch in the second try always gets a known name. If the column were null,
            // sportType would keep its earlier value.
            if(mdgmsr[68] != null){
                if(mdgmsr[68].length() < 2){
                    sportType = "picklefree".toLowerCase();
                }
                else
                {
                    sportType = mdgmsr[68];
                }
            }

            // Column 55 holds tilde-separated blocks. Only the first three are kept, and only when
            // there are at least three. Otherwise the three slots stay at "0".
            String splittingBlocks[] = mdgmsr[55].split("\\~");
            if (splittingBlocks.length > 2) {
                mr[57] = splittingBlocks[0];
                mr[58] = splittingBlocks[1];
                mr[154] = splittingBlocks[2];
            }

            /* get the score values */


            String t1s1 = mdgmsr[24]; // set team 1
            String t1g1 = mdgmsr[25]; // game team 1
            t1s = mdgmsr[27]; // score team1

            t2s = mdgmsr[50]; // Score Team 2


            mr[128] = mdgmsr[36];
            mr[129] = mdgmsr[37];
            mr[130] = mdgmsr[38];
            mr[131] = mdgmsr[39];
            mr[132] = mdgmsr[40];


            currentTextView = containerView.findViewById(R.id.game_date);
            currentTextView.setText(mdgmsr[23]);

            mr[133] = mdgmsr[20];
            mr[134] = mdgmsr[5];

            currentTextView = containerView.findViewById(R.id.txt_comments);
            currentTextView.setText(mdgmsr[31]);
            mr[46] = mdgmsr[6];

            mr[104] = mdgmsr[47];
            mr[75] = mdgmsr[48];
            mr[16] = mdgmsr[49];
            mr[150] = mdgmsr[52];

            // Empty text and the literal text "null" from the database both store as "0".
            if (mdgmsr[53].equals("") || mdgmsr[53].equals("null")) {
                mr[146] = "0";
            } else {
                mr[146] = mdgmsr[53];
            }
            // This throws NumberFormatException if column 5 is not numeric. The catch then returns
            // before any serve selection runs.
            currentSet = Integer.parseInt(mdgmsr[5]);

            resizeScoreViews(false);

            // Which row holds the second team's block depends on currentSet. For 0 it is row 1,
            // and for 1 it is row 2. Any other value keeps the first row's fields, so its set and
            // game columns are shown for team 2 as well.
            switch (this.currentSet) {
                case 0:
                    mdgmsr = getMatchdata.get(1).split("\\|");
                    break;
                case 1:
                    mdgmsr = getMatchdata.get(2).split("\\|");
                    break;
            }
            mr[78] = mdgmsr[1];
            mr[85] = mdgmsr[18];
            mr[61] = mdgmsr[9];
            mr[67] = mdgmsr[10];
            mr[68] = mdgmsr[11];
            mr[79] = mdgmsr[12];
            mr[80] = mdgmsr[13];
            mr[70] = mdgmsr[14];
            mr[69] = mdgmsr[15];
            mr[3] = mdgmsr[16];
            mr[62] = mdgmsr[17];
            mr[3] = mdgmsr[19];
            mr[63] = mdgmsr[32];
            mr[64] = mdgmsr[33];
            mr[84] = mdgmsr[43];
            mr[81] = mdgmsr[44];
            mr[71] = mdgmsr[45];
            mr[72] = mdgmsr[46];
            mr[65] = mdgmsr[34];
            mr[66] = mdgmsr[35];
            mr[76] = mdgmsr[8];
            mr[77] = mdgmsr[7];

            mr[152] = mdgmsr[52];

            if (mdgmsr[53].equals("") || mdgmsr[53].equals("null")) {
                mr[148] = "0";
            } else {
                mr[148] = mdgmsr[53];
            }


            splittingBlocks = mdgmsr[55].split("\\~");
            if (splittingBlocks.length > 2) {
                mr[82] = splittingBlocks[0];
                mr[83] = splittingBlocks[1];
                mr[156] = splittingBlocks[2];
            }


            String t2s1 = mdgmsr[24]; // Set Team 2
            String t2g1 = mdgmsr[25]; // Game Team 2

            // With currentSet 1 the query must return at least four rows, because rows 1 and 3 are
            // read here as well. Fewer rows throw IndexOutOfBoundsException, which the catch logs
            // before returning, leaving the views partly filled.
            if (currentSet == 1) {
                mdgmsr = getMatchdata.get(1).split("\\|");

                mr[49] = mdgmsr[1];
                mr[56] = mdgmsr[18];
                mr[32] = mdgmsr[9];
                mr[38] = mdgmsr[10];
                mr[39] = mdgmsr[11];
                mr[50] = mdgmsr[12];
                mr[51] = mdgmsr[13];
                mr[41] = mdgmsr[14];
                mr[40] = mdgmsr[15];
                mr[33] = mdgmsr[17];
                mr[3] = mdgmsr[19];
                mr[34] = mdgmsr[32];
                mr[35] = mdgmsr[33];


                mr[55] = mdgmsr[43];
                mr[52] = mdgmsr[44];
                mr[42] = mdgmsr[45];
                mr[43] = mdgmsr[46];

                mr[36] = mdgmsr[34];
                mr[37] = mdgmsr[35];
                mr[47] = mdgmsr[8];
                mr[48] = mdgmsr[7];


                mr[151] = mdgmsr[52];

                if (mdgmsr[53].equals("") || mdgmsr[53].equals("null")) {
                    mr[147] = "0";
                } else {
                    mr[147] = mdgmsr[53];
                }

                splittingBlocks = mdgmsr[55].split("\\~");
                if (splittingBlocks.length > 2) {
                    mr[73] = splittingBlocks[0];
                    mr[74] = splittingBlocks[1];
                    mr[155] = splittingBlocks[2];
                }


                mdgmsr = getMatchdata.get(3).split("\\|");

                mr[107] = mdgmsr[1];
                mr[115] = mdgmsr[18];
                mr[91] = mdgmsr[9];
                mr[97] = mdgmsr[10];
                mr[98] = mdgmsr[11];
                mr[109] = mdgmsr[12];
                mr[110] = mdgmsr[13];
                mr[100] = mdgmsr[14];
                mr[99] = mdgmsr[15];
                mr[3] = mdgmsr[16];
                mr[92] = mdgmsr[17];
                mr[3] = mdgmsr[19];
                mr[93] = mdgmsr[32];
                mr[94] = mdgmsr[33];

                mr[114] = mdgmsr[43];
                mr[111] = mdgmsr[44];
                mr[102] = mdgmsr[45];
                mr[101] = mdgmsr[46];

                mr[95] = mdgmsr[34];
                mr[96] = mdgmsr[35];
                mr[105] = mdgmsr[8];
                mr[106] = mdgmsr[7];


                mr[153] = mdgmsr[52];

                if (mdgmsr[53].equals("") || mdgmsr[53].equals("null")) {
                    mr[149] = "0";
                } else {
                    mr[149] = mdgmsr[53];
                }

                splittingBlocks = mdgmsr[55].split("\\~");
                if (splittingBlocks.length > 2) {
                    mr[86] = splittingBlocks[0];
                    mr[87] = splittingBlocks[1];
                    mr[157] = splittingBlocks[2];
                }

            }

            currentTextView = containerView.findViewWithTag("score_team1");//score
            currentTextView.setText(t1s);

            currentTextView = containerView.findViewWithTag("set_team1");//set
            currentTextView.setText(t1s1);

            currentTextView = containerView.findViewWithTag("game_team1");//game
            currentTextView.setText(t1g1);

            currentTextView = containerView.findViewWithTag("set_team2");//set
            currentTextView.setText(t2s1);

            currentTextView = containerView.findViewWithTag("game_team2");//game
            currentTextView.setText(t2g1);

            currentTextView = containerView.findViewWithTag("score_team2");//score
            currentTextView.setText(t2s);

            updateButtons();

            // a last saved point of -99 marks a match still in progress
            matchInPlay = mr[17].equals("-99");
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "OnResume_issue", this.activity);
            return;
        }
        // Serve setup and the setting reads are kept in a second try, so failures here are logged
        // without undoing the scores already shown.
        try {
            if (matchInPlay) {

                enabled = true;
                dodgeCostLabel();
                String mod = "rights";
                // Each sport has a free and a pro name that share one handler. An unrecognised
                // name selects no serve. A null sportType throws here and is logged.
                switch (this.sportType) {
                    case "badminfree":
                    case "badminpro":
                        // the serving team's odd score serves from the left
                        int serv = this.serverState;
                        if (serv == 1 || serv == 2) {
                            if (!t1s.equals("0") && Integer.parseInt(t1s) % 2 != 0)
                                mod = "lefts";
                        } else if (serv == 3 || serv == 4) {
                            if (!t2s.equals("0") && Integer.parseInt(t2s) % 2 != 0)
                                mod = "lefts";
                        }
                        badmintonServeSelect(mod);
                        break;
                    case "tennispro":
                    case "tennisfree":
                        tennisServeSelect();
                        break;
                    case "picklepro":
                    case "picklefree":
                        pickleServeSelect("rights");
                        break;
                    case "tbltennisfree":
                    case "tbltennispro":
                        tableTennisServeSelect();
                        break;
                    case "squashpro":
                    case "squashfree":
                        squashServeSelect();
                        break;
                }
                saveScoreFields();
                btnstartstop = containerView.findViewById(R.id.btn_start);
                btnstartstop.setBackgroundResource(R.drawable.pause2);
                btnstartstop.setText("");
                // The shared builder is emptied before each use so the text from an earlier status
                // does not carry over.
                timeBuilder.setLength(0);
                showMatchStatus(timeBuilder.append("Current Match ").append(getMatchTitle()).toString());
            } else {
                btnstartstop = containerView.findViewById(R.id.btn_start);
                btnstartstop.setBackgroundResource(R.drawable.box_rect2);
                btnstartstop.setText("Play");

                enabled = false;
                timeBuilder.setLength(0);
                showMatchStatus(timeBuilder.append("Match ").append(getMatchTitle()).append(" Completed.").toString());
            }
            // The server list is cleared after every restore, whether or not the match is in play.
            for (int g = 0; g < lstserver.length; g++) {
                lstserver[g] = "";
            }
            currentTextView = containerView.findViewById(R.id.lb_pl_1);
            currentTextView.setText(mr[16]);
            currentTextView = containerView.findViewById(R.id.lb_pl_2);
            currentTextView.setText(mr[46]);
            currentTextView = containerView.findViewById(R.id.lb_pl_3);
            currentTextView.setText(mr[75]);
            currentTextView = containerView.findViewById(R.id.lb_pl_4);
            currentTextView.setText(mr[104]);
            if (enabled) {
                // mdgmsr here is the last row parsed above: row 3 when currentSet is 1, row 1 when
                // it is 0, otherwise the first row.
                int strlenth = -99;
                // Columns 69 to 73 are checked in order and later matches overwrite earlier ones,
                // so column 73 wins when several contain a caret. A value of -99 means none does.
                if (mdgmsr[69].contains("^")) {
                    strlenth = 69;
                }
                if (mdgmsr[70].contains("^")) {
                    strlenth = 70;
                }
                if (mdgmsr[71].contains("^")) {
                    strlenth = 71;
                }
                if (mdgmsr[72].contains("^")) {
                    strlenth = 72;
                }
                if (mdgmsr[73].contains("^")) {
                    strlenth = 73;
                }

                // Only the last column among 69 to 73 that contains a caret is split. Its pieces
                // fill mr[159..209] and then mr[226..241], 67 values in all. A shorter list throws
                // ArrayIndexOutOfBoundsException, and the second catch below logs it.
                if (strlenth > 0) {
                    String merged[] = mdgmsr[strlenth].split("\\^");
                    int x = 0;
                    for (int g = 159; g < 210; g++) {
                        mr[g] = merged[x];
                        x++;
                    }
                    for (int g = 226; g < 242; g++) {
                        mr[g] = merged[x];
                        x++;
                    }
                }
                mr[242] = mdgmsr[69];
                mr[243] = mdgmsr[70];
                mr[244] = mdgmsr[71];
                mr[245] = mdgmsr[72];
                mr[246] = mdgmsr[73];

                // Each setting is expected to have at least one numeric row. An empty result or
                // non-numeric text throws, and the catch logs it, leaving the later fields
                // unchanged.
                ArrayList<String> data1 = database.getSetting("ai_p_ser_1");
                this.gameCount = Integer.parseInt(data1.get(0));
                data1.clear();

                ArrayList<String> data2 = database.getSetting("bi_p_ser_2");
                this.fastServesettings = Integer.parseInt(data2.get(0));
                data2.clear();

                ArrayList<String> data3 = database.getSetting("i_f_n_g");
                this.picklesplits = Integer.parseInt(data3.get(0));
                data3.clear();

            }
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "OnResume_issue", this.activity);
        }

    }

    /**
     * Collects 14 statistics for one player side, numbered 1 to 4, in a fixed order that callers
     * depend on. The second and sixth entries repeat the same slot. Any other side gives an empty
     * list.
     */
    public final ArrayList<String> getTeamStats(int side) {
        ArrayList<String> out = new ArrayList<>();
        switch (side) {
            case 1:
                out.add(mr[12]);
                out.add(mr[182]);
                out.add(mr[178]);
                out.add(mr[190]);
                out.add(mr[186]);
                out.add(mr[182]);
                out.add(mr[198]);
                out.add(mr[194]);
                out.add(mr[167]);
                out.add(mr[159]);
                out.add(mr[163]);
                out.add(mr[171]);
                out.add(mr[20]);
                out.add(mr[21]);
                break;
            case 2:
                out.add(mr[42]);
                out.add(mr[183]);
                out.add(mr[179]);
                out.add(mr[191]);
                out.add(mr[187]);
                out.add(mr[183]);
                out.add(mr[199]);
                out.add(mr[195]);
                out.add(mr[168]);
                out.add(mr[160]);
                out.add(mr[164]);
                out.add(mr[172]);
                out.add(mr[50]);
                out.add(mr[51]);
                break;
            case 3:
                out.add(mr[71]);
                out.add(mr[184]);
                out.add(mr[180]);
                out.add(mr[192]);
                out.add(mr[188]);
                out.add(mr[184]);
                out.add(mr[200]);
                out.add(mr[196]);
                out.add(mr[169]);
                out.add(mr[161]);
                out.add(mr[165]);
                out.add(mr[173]);
                out.add(mr[79]);
                out.add(mr[80]);
                break;
            case 4:
                out.add(mr[102]);
                out.add(mr[185]);
                out.add(mr[181]);
                out.add(mr[193]);
                out.add(mr[189]);
                out.add(mr[185]);
                out.add(mr[201]);
                out.add(mr[197]);
                out.add(mr[170]);
                out.add(mr[162]);
                out.add(mr[166]);
                out.add(mr[174]);
                out.add(mr[109]);
                out.add(mr[110]);
                break;
        }
        return out;
    }

    /**
     * Copies the six visible score fields and the two completion strings into mr[138..145]. Spaces
     * are removed from the completion strings only.
     */
    public final void saveScoreFields() {
        try {
            currentTextView = containerView.findViewById(R.id.score_team1);
            mr[138] = currentTextView.getText().toString();
            currentTextView = containerView.findViewById(R.id.set_team1);
            mr[139] = currentTextView.getText().toString();
            currentTextView = containerView.findViewById(R.id.game_team1);
            mr[140] = currentTextView.getText().toString();

            currentTextView = containerView.findViewById(R.id.score_team2);
            mr[141] = currentTextView.getText().toString();
            currentTextView = containerView.findViewById(R.id.set_team2);
            mr[142] = currentTextView.getText().toString();
            currentTextView = containerView.findViewById(R.id.game_team2);
            mr[143] = currentTextView.getText().toString();

            currentTextView = containerView.findViewById(R.id.score_complete);
            mr[144] = currentTextView.getText().toString().replace(" ", "");

            currentTextView = containerView.findViewById(R.id.score_complete1);
            mr[145] = currentTextView.getText().toString().replace(" ", "");
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "save_score", this.activity);
        }

    }

    /**
     * Stores the checkbox as "1" or "0" in tbl_settings. settingType 0 selects a per-sport row, 1
     * the final-set advantage row and 2 ops_letters, which also updates lastOp.
     */
    public final void saveSetting(int settingType, CheckBox checkbox) {
        boolean checked = checkbox.isChecked();
        String value[] = new String[1];
        String val = "0";
        if (checked) {
            val = "1";
        }

        // The shared ContentValues is cleared first so columns from an earlier call are not
        // written again.
        this.matchSetCV.clear();
        String caluse = "settingname = ? ";
        try {
            switch (settingType) {
                case 0:
                    String str = this.sportType;
                    switch (str) {
                        case "tennisfree":
                            value[0] = "tiebreak";
                            break;
                        case "tennispro":
                            value[0] = "tiebreak";
                            break;
                        case "picklefree":
                            value[0] = "picklenonpar";
                            break;
                        case "picklepro":
                            value[0] = "picklenonpar";
                            break;
                        case "squashfree":
                            value[0] = "squashnonpar";
                            break;
                        case "squashpro":
                            value[0] = "squashnonpar";
                            break;
                        // For sports with no per-sport setting, or an unknown settingType, the
                        // clause is emptied while value[0] stays null. The update then runs with
                        // an empty WHERE and a selection argument of null.
                        default:
                            caluse = "";
                            break;
                    }
                    break;
                case 1:
                    value[0] = "gamesadvfinalset";
                    break;
                case 2:
                    value[0] = "ops_letters";
                    lastOp = val;
                    break;
                default:
                    caluse = "";
                    break;
            }
            this.matchSetCV.put("valuetxt", val);
            this.database.update("tbl_settings", matchSetCV, caluse, value);

        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "gen_settings", this.activity);
        }

    }



    //endregion

}
