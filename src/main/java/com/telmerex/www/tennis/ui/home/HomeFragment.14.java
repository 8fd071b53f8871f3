package com.telmerex.www.tennis.ui.home;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import logging.ErrorLogger;

import base.BaseFragment;

import host.HostActivity;
import java.util.ArrayList;
import java.util.Locale;
import app.scoring.MatchDatabase;
import app.scoring.OnRowClickListener;
import app.scoring.ScoreCallbacks;

/**
 * Scoring screen that turns taps on tagged buttons into counter changes in matchData, a flat array
 * of numeric strings. Each player owns a block of slots: player 1 starts near 0, player 2 near 30,
 * player 3 near 60 and player 4 near 90, and each player's name sits at 16, 46, 75 and 104.
 */
public class HomeFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {
    public final AlphaAnimation fadeAnimation;

    public MatchDatabase database;
    public HostActivity activity;

    public final String[] matchData;
    public String sportType, lastStatus, lastPanel, serveSide;
    public final String[] pendingState;
    public boolean enabled;
    public ArrayList history;
    public Integer receiverState, serverState;
    public int currentSet, saveScoreCount, breakCount;

    public int gameMode;
    public Boolean firstServe;

    public ScrollView scrollView;
    public String currentSetA, statusText2;
    public TextView lastOpView;
    public Boolean isFinished;

    public TableLayout scoreTable;
    public final StringBuilder logBuilder;

    /**
     * Handles every scoring button. The tag's trailing number picks the player (1 to 4). Counters
     * in matchData are changed in place, the last-operation label is updated, and the fields are
     * saved. Any exception, including a parse failure or a null Boolean or Integer being unboxed,
     * is logged and the click is dropped.
     */
    public final void onButtonClick(View v) {
        final StringBuilder sb = this.logBuilder;
        final Animation anim = this.fadeAnimation;

        int dFault0, dFault, dFaultSide, defaultPoint, defaultPointSide;
        String playerName, playerTeamA, playerTeamB;

        final String[] tempData = this.matchData;
        String tag = v.getTag().toString();
        try {
            // Both fields are boxed or plain flags. If firstServe is null, the unboxing throws and
            // the catch logs it, so nothing is scored.
            if (this.enabled && !this.firstServe) {
                // Apply click animation
                anim.setDuration(50); // Set animation duration
                anim.setStartOffset(20); // Delay before starting animation
                v.startAnimation(anim);

                // In mode 2 the button's own digit is replaced by currentSetA. For example,
                // "btn_fault_1" with currentSetA "3" becomes "btn_fault_3". Only the last
                // character is swapped, so this assumes a single-digit suffix and a one-character
                // currentSetA.
                if (this.gameMode == 2) {
                    final int length = tag.length() - 1;
                    String sub1 = tag.substring(0, length);
                    tag = sub1 + currentSetA;
                }

                // Keep a copy of the state as it was before this click
                for (int i = 0; i < tempData.length; i++) {
                    this.pendingState[i] = tempData[i];
                    saveScoreCount = this.receiverState;
                    breakCount = this.serverState;
                    lastPanel = this.serveSide;
                }

                this.isFinished = true;

                final String[] pgNumArray = tag.split("\\_");

                // The last underscore-separated piece of the tag must be an integer, so "btn_fu_3"
                // gives 3. For a tag like "btn_serve_1_off" the last piece is "off": parseInt
                // throws here before the switch, after pendingState and isFinished were already
                // set, and saveScoreFields is not reached.
                final int intValue = Integer.parseInt(pgNumArray[pgNumArray.length - 1]);
                String result = "";

            switch (tag) {
                case "btn_fault_1":
                case "btn_fault_2":
                case "btn_fault_3":
                case "btn_fault_4":

                    // In mode 2 the fault button itself names the server, so serverState follows
                    // the last fault or ace button pressed.
                    if (this.gameMode == 2){
                        this.serverState = intValue;
                    }

                    // Picks the server's slots. defaultPoint is the first-fault counter, and
                    // defaultPointSide is the slot read as the first-serve flag by the return and
                    // ace branches (20, 50, 79, 109). dFaultSide counts double faults. Players 1
                    // and 2 pass side 1 with the team order score_team1/score_team2, and players 3
                    // and 4 pass side 2 with the order reversed. An unknown server falls to slot 0
                    // with an empty name.
                    switch (this.serverState) {
                        case 4:
                            playerName = tempData[104];
                            defaultPoint = 90;
                            defaultPointSide = 109;
                            dFaultSide = 110;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 3:
                            playerName = tempData[75];
                            defaultPoint = 60;
                            defaultPointSide = 79;
                            dFaultSide = 80;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 2:
                            playerName = tempData[46];
                            defaultPoint = 31;
                            defaultPointSide = 50;
                            dFaultSide = 51;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 1:
                            playerName = tempData[16];
                            defaultPoint = 1;
                            defaultPointSide = 20;
                            dFaultSide = 21;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        default:
                            playerName = "";
                            defaultPoint = 0;
                            defaultPointSide = 0;
                            dFaultSide = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    switch (this.sportType) {
                        case "tennispro":
                        case "tennisfree":
                            // Tennis: a zero first-fault counter means this is the first fault, so
                            // it is marked and only a fault message is shown. Otherwise the point
                            // goes through recordPoint as a double fault. Nothing here sets the
                            // counter back to 0; that has to happen inside recordPoint or
                            // elsewhere, or every later fault counts as a double.
                            if (Integer.parseInt(tempData[defaultPoint]) == 0){
                                tempData[defaultPoint] = String.valueOf(Integer.parseInt(tempData[defaultPoint])+1);
                                tempData[defaultPointSide] = String.valueOf(Integer.parseInt(tempData[defaultPointSide])+1);
                                result = "Fault : "+ playerName;
                            }else {
                                this.recordPoint(defaultPoint, playerTeamB, playerTeamA, "doublefault", dFault);
                                tempData[dFaultSide] = String.valueOf(Integer.parseInt(tempData[dFaultSide])+1);
                                result = "Double Fault: "+ playerName;
                            }
                            break;
                        case "badminfree":
                        case "badminpro":
                        case "picklepro":
                        case "picklefree":
                        case "tbltennisfree":
                        case "tbltennispro":
                        case "squashpro":
                        case "squashfree":
                            // In these sports a single fault already loses the point. The counters
                            // are bumped before recordPoint runs, so recordPoint sees the updated
                            // values.
                            tempData[defaultPoint] = String.valueOf( Integer.parseInt(tempData[defaultPoint])+1);
                            tempData[defaultPointSide] = String.valueOf( Integer.parseInt(tempData[defaultPointSide])+1);
                            result = "Fault: point loss: " + playerName;
                            this.recordPoint(defaultPoint, playerTeamB, playerTeamA, "doublefault", dFault);
                            break;
                        default:
                            result = "";
                            break;
                    }
                    break;
                case "btn_serve_1_off":
                case "btn_serve_2_off":
                case "btn_serve_3_off":
                case "btn_serve_4_off":
                    // A let is counted for the current server only. The button's digit is not
                    // used, and an unknown server changes nothing but still shows the message.
                    switch (this.serverState) {
                        case 4:
                            tempData[89] = String.valueOf(Integer.parseInt(tempData[89]) + 1);
                            break;
                        case 3:
                            tempData[59] = String.valueOf(Integer.parseInt(tempData[59]) + 1);
                            break;
                        case 2:
                            tempData[30] = String.valueOf(Integer.parseInt(tempData[30]) + 1);
                            break;
                        case 1:
                            tempData[0] = String.valueOf(Integer.parseInt(tempData[0]) + 1);
                            break;
                        default:
                            break;
                    }
                    result = "Service Let";
                    break;
                case "btn_return_1_off":
                case "btn_return_2_off":
                case "btn_return_3_off":
                case "btn_return_4_off":
                    // The button's digit picks the returner's pair of counters: dFault0 for
                    // returns of a first serve and dFaultSide for returns of a second serve. For
                    // example, player 2 uses 33 and 52.
                    switch (intValue) {
                        case 4:
                            dFault0 = 92;
                            dFaultSide = 111;
                            break;
                        case 3:
                            dFault0 = 62;
                            dFaultSide = 81;
                            break;
                        case 2:
                            dFault0 = 33;
                            dFaultSide = 52;
                            break;
                        case 1:
                            dFault0 = 3;
                            dFaultSide = 22;
                            break;
                        default:
                            dFault0 = 0;
                            dFaultSide = 0;
                            break;
                    }

                    // The server's first-serve flag decides which pair is counted. A value of "1"
                    // means a fault is pending, so the return is of a second serve. For example,
                    // server 1 with slot 20 equal to "1" bumps 24 and the returner's dFaultSide.
                    // An unknown server counts nothing but still reports the return.
                    switch (this.serverState) {
                        case 4:
                            if (tempData[109].equals("1")) {
                                tempData[113] = String.valueOf(Integer.parseInt(tempData[113]) + 1);
                                tempData[dFaultSide] = String.valueOf(Integer.parseInt(tempData[dFaultSide]) + 1);
                            } else {
                                tempData[112] = String.valueOf(Integer.parseInt(tempData[112]) + 1);
                                tempData[dFault0] = String.valueOf(Integer.parseInt(tempData[dFault0]) + 1);
                            }
                            break;
                        case 3:
                            if (tempData[79].equals("1")) {
                                tempData[83] = String.valueOf(Integer.parseInt(tempData[83]) + 1);
                                tempData[dFaultSide] = String.valueOf(Integer.parseInt(tempData[dFaultSide]) + 1);
                            } else {
                                tempData[82] = String.valueOf(Integer.parseInt(tempData[82]) + 1);
                                tempData[dFault0] = String.valueOf(Integer.parseInt(tempData[dFault0]) + 1);
                            }
                            break;
                        case 2:
                            if (tempData[50].equals("1")) {
                                tempData[54] = String.valueOf(Integer.parseInt(tempData[54]) + 1);
                                tempData[dFaultSide] = String.valueOf(Integer.parseInt(tempData[dFaultSide]) + 1);
                            } else {
                                tempData[53] = String.valueOf(Integer.parseInt(tempData[53]) + 1);
                                tempData[dFault0] = String.valueOf(Integer.parseInt(tempData[dFault0]) + 1);
                            }
                            break;
                        case 1:
                            if (tempData[20].equals("1")) {
                                tempData[24] = String.valueOf(Integer.parseInt(tempData[24]) + 1);
                                tempData[dFaultSide] = String.valueOf(Integer.parseInt(tempData[dFaultSide]) + 1);
                            } else {
                                tempData[23] = String.valueOf(Integer.parseInt(tempData[23]) + 1);
                                tempData[dFault0] = String.valueOf(Integer.parseInt(tempData[dFault0]) + 1);
                            }
                            break;
                        default:
                            break;
                    }
                    result = "Return of serve";
                    break;
                case "btn_reset_1":
                    // This check is always true here because the outer guard already requires
                    // enabled. The empty result keeps the last-op label unchanged while the dialog
                    // is open.
                    if (this.enabled) {
                        this.showConfirmDialog("Delete current match and reset settings ?");
                    }
                    result = "";
                    break;
                case "btn_fu_1":
                case "btn_fu_2":
                case "btn_fu_3":
                case "btn_fu_4":
                    // For the error buttons (fu, be, bu, fe, bve), the team order matches the
                    // fault branch. Players 1 and 2 pass score_team1 first, and players 3 and 4
                    // pass score_team2 first. The winner buttons below use the opposite order for
                    // the same player.
                    switch (intValue) {
                        case 4:
                            playerName = tempData[104];
                            tempData[170] = String.valueOf(Integer.parseInt(tempData[170])+1);
                            dFault0 = 97;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 3:
                            playerName = tempData[75];
                            tempData[169] = String.valueOf(Integer.parseInt(tempData[169])+1);
                            dFault0 = 67;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 2:
                            playerName = tempData[46];
                            tempData[168] = String.valueOf(Integer.parseInt(tempData[168])+1);
                            dFault0 = 38;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 1:
                            playerName = tempData[16];
                            tempData[167] = String.valueOf(Integer.parseInt(tempData[167])+1);
                            dFault0 = 8;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        default:
                            playerName = "";
                            dFault0 = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    // dFault0 is the player's per-shot tally slot handed to recordPoint. The
                    // separate 159 to 201 range counts per-shot totals and is bumped before the
                    // point is recorded.
                    this.recordPoint(dFault0, playerTeamB, playerTeamA, "fu", dFault);
                    result = "Forehand Unforced error " + playerName;
                    break;
                case "btn_fv_1":
                case "btn_fv_2":
                case "btn_fv_3":
                case "btn_fv_4":
                    // Winner buttons use the reverse team order of the error buttons. For example,
                    // player 1 passes score_team2 first here but score_team1 first for fu.
                    switch (intValue) {
                        case 4:
                            playerName = tempData[104];
                            tempData[193] = String.valueOf(Integer.parseInt(tempData[193]) + 1);
                            dFault0 = 93;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 3:
                            playerName = tempData[75];
                            tempData[192] = String.valueOf(Integer.parseInt(tempData[192]) + 1);
                            dFault0 = 63;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 2:
                            playerName = tempData[46];
                            tempData[191] = String.valueOf(Integer.parseInt(tempData[191]) + 1);
                            dFault0 = 34;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 1:
                            playerName = tempData[16];
                            tempData[190] = String.valueOf(Integer.parseInt(tempData[190]) + 1);
                            dFault0 = 4;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        default:
                            playerName = "";
                            dFault0 = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    this.recordPoint(dFault0, playerTeamB, playerTeamA, "fv", dFault);
                    result = "Forehand Volley Winner " + playerName;
                    break;
                case "btn_fw_1":
                case "btn_fw_2":
                case "btn_fw_3":
                case "btn_fw_4":
                    switch (intValue) {
                        case 4:
                            playerName = tempData[104];
                            tempData[201] = String.valueOf(Integer.parseInt(tempData[201]) + 1);
                            dFault0 = 100;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 3:
                            playerName = tempData[75];
                            tempData[200] = String.valueOf(Integer.parseInt(tempData[200]) + 1);
                            dFault0 = 70;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 2:
                            playerName = tempData[46];
                            tempData[199] = String.valueOf(Integer.parseInt(tempData[199]) + 1);
                            dFault0 = 41;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 1:
                            playerName = tempData[16];
                            tempData[198] = String.valueOf(Integer.parseInt(tempData[198]) + 1);
                            dFault0 = 11;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        default:
                            playerName = "";
                            dFault0 = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    this.recordPoint(dFault0, playerTeamB, playerTeamA, "fw", dFault);
                    result = "Forehand Winner " + playerName;
                    break;
                case "btn_point_1":
                case "btn_point_2":
                case "btn_point_3":
                case "btn_point_4":
                    // Uses exactly the same slots and the "fw" tag as btn_fw, so a plain winner is
                    // stored as a forehand winner. Only the message differs.
                    switch (intValue) {
                        case 4:
                            playerName = tempData[104];
                            tempData[201] = String.valueOf(Integer.parseInt(tempData[201]) + 1);
                            dFault0 = 100;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 3:
                            playerName = tempData[75];
                            tempData[200] = String.valueOf(Integer.parseInt(tempData[200]) + 1);
                            dFault0 = 70;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 2:
                            playerName = tempData[46];
                            tempData[199] = String.valueOf(Integer.parseInt(tempData[199]) + 1);
                            dFault0 = 41;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 1:
                            playerName = tempData[16];
                            tempData[198] = String.valueOf(Integer.parseInt(tempData[198]) + 1);
                            dFault0 = 11;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        default:
                            playerName = "";
                            dFault0 = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    this.recordPoint(dFault0, playerTeamB, playerTeamA, "fw", dFault);
                    result = "Winner " + playerName;
                    break;
                case "btn_ace_1":
                case "btn_ace_2":
                case "btn_ace_3":
                case "btn_ace_4":
                    // As with faults, mode 2 takes the server from the ace button.
                    if (this.gameMode == 2) {
                        this.serverState = intValue;
                    }

                    // dFault0 is the server's ace tally and also the slot passed to recordPoint.
                    // dFaultSide is the second-serve ace tally. defaultPoint is the first-fault
                    // counter that decides which of the two applies.
                    switch (this.serverState) {
                        case 4:
                            playerName = tempData[104];
                            dFault0 = 91;
                            dFaultSide = 114;
                            defaultPoint = 90;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 3:
                            playerName = tempData[75];
                            dFault0 = 61;
                            dFaultSide = 84;
                            defaultPoint = 60;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 2:
                            playerName = tempData[46];
                            dFault0 = 32;
                            dFaultSide = 55;
                            defaultPoint = 31;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 1:
                            playerName = tempData[16];
                            dFault0 = 2;
                            dFaultSide = 25;
                            defaultPoint = 1;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        default:
                            playerName = "";
                            dFault0 = 0;
                            dFaultSide = 0;
                            defaultPoint = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    // Per-receiver ace counters are kept only outside mode 2. The receiver's block
                    // is chosen by receiverState, but the first- or second-serve test reads the
                    // server's fault counter. For example, with receiver 1 and the server's
                    // counter at "1", slot 27 and the server's second-serve ace tally are bumped.
                    if (this.gameMode != 2) {
                        switch (this.receiverState) {
                            case 4:
                                if (tempData[defaultPoint].equals("1")) {
                                    tempData[116] = String.valueOf(Integer.parseInt(tempData[116]) + 1);
                                    tempData[dFaultSide] = String.valueOf(Integer.parseInt(tempData[dFaultSide]) + 1);
                                } else {
                                    tempData[115] = String.valueOf(Integer.parseInt(tempData[115]) + 1);
                                    tempData[dFault0] = String.valueOf(Integer.parseInt(tempData[dFault0]) + 1);
                                }
                                break;
                            case 3:
                                if (tempData[defaultPoint].equals("1")) {
                                    tempData[86] = String.valueOf(Integer.parseInt(tempData[86]) + 1);
                                    tempData[dFaultSide] = String.valueOf(Integer.parseInt(tempData[dFaultSide]) + 1);
                                } else {
                                    tempData[85] = String.valueOf(Integer.parseInt(tempData[85]) + 1);
                                    tempData[dFault0] = String.valueOf(Integer.parseInt(tempData[dFault0]) + 1);
                                }
                                break;
                            case 2:
                                if (tempData[defaultPoint].equals("1")) {
                                    tempData[57] = String.valueOf(Integer.parseInt(tempData[57]) + 1);
                                    tempData[dFaultSide] = String.valueOf(Integer.parseInt(tempData[dFaultSide]) + 1);
                                } else {
                                    tempData[56] = String.valueOf(Integer.parseInt(tempData[56]) + 1);
                                    tempData[dFault0] = String.valueOf(Integer.parseInt(tempData[dFault0]) + 1);
                                }
                                break;
                            case 1:
                                if (tempData[defaultPoint].equals("1")) {
                                    tempData[27] = String.valueOf(Integer.parseInt(tempData[27]) + 1);
                                    tempData[dFaultSide] = String.valueOf(Integer.parseInt(tempData[dFaultSide]) + 1);
                                } else {
                                    tempData[26] = String.valueOf(Integer.parseInt(tempData[26]) + 1);
                                    tempData[dFault0] = String.valueOf(Integer.parseInt(tempData[dFault0]) + 1);
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    // The point is recorded even when the server is unknown. In that case
                    // everything falls back to slot 0 and an empty name.
                    this.recordPoint(dFault0, playerTeamB, playerTeamA, "ace", dFault);
                    result = "Service Ace " + playerName;
                    break;
                case "btn_bve_1":
                case "btn_bve_2":
                case "btn_bve_3":
                case "btn_bve_4":
                    // Every sport except pickleball records a backhand volley error. The break
                    // inside this block leaves the outer switch, so the let handling below runs
                    // only for pickleball.
                    if (!this.sportType.equals("picklepro") && !this.sportType.equals("picklefree")) {
                        switch (intValue) {
                            case 4:
                                playerName = tempData[104];
                                tempData[181] = String.valueOf(Integer.parseInt(tempData[181]) + 1);
                                dFault0 = 149;
                                dFault = 2;
                                playerTeamB = "score_team2";
                                playerTeamA = "score_team1";
                                break;
                            case 3:
                                playerName = tempData[75];
                                tempData[180] = String.valueOf(Integer.parseInt(tempData[180]) + 1);
                                dFault0 = 148;
                                dFault = 2;
                                playerTeamB = "score_team2";
                                playerTeamA = "score_team1";
                                break;
                            case 2:
                                playerName = tempData[46];
                                tempData[179] = String.valueOf(Integer.parseInt(tempData[179]) + 1);
                                dFault0 = 147;
                                dFault = 1;
                                playerTeamB = "score_team1";
                                playerTeamA = "score_team2";
                                break;
                            case 1:
                                playerName = tempData[16];
                                tempData[178] = String.valueOf(Integer.parseInt(tempData[178]) + 1);
                                dFault0 = 146;
                                dFault = 1;
                                playerTeamB = "score_team1";
                                playerTeamA = "score_team2";
                                break;
                            default:
                                playerName = "";
                                dFault0 = 0;
                                dFault = 1;
                                playerTeamB = "score_team1";
                                playerTeamA = "score_team2";
                                break;
                        }
                        this.recordPoint(dFault0, playerTeamB, playerTeamA, "bve", dFault);
                        result = "Backhand Volley error " + playerName;
                        break;
                    }

                    // Pickleball: a let on the server's own side
                    switch (intValue) {
                        case 4:
                            playerName = tempData[104];
                            tempData[185] = String.valueOf(Integer.parseInt(tempData[185]) + 1);
                            dFault0 = 153;
                            break;
                        case 3:
                            playerName = tempData[75];
                            tempData[184] = String.valueOf(Integer.parseInt(tempData[184]) + 1);
                            dFault0 = 152;
                            break;
                        case 2:
                            playerName = tempData[46];
                            tempData[183] = String.valueOf(Integer.parseInt(tempData[183]) + 1);
                            dFault0 = 151;
                            break;
                        case 1:
                            playerName = tempData[16];
                            tempData[182] = String.valueOf(Integer.parseInt(tempData[182]) + 1);
                            dFault0 = 150;
                            break;
                        default:
                            dFault0 = 0;
                            break;
                    }
                    // serverState is an Integer and is unboxed for this comparison; a null throws.
                    // A non-server tap leaves result empty, so the label is not updated, but the
                    // counter bump above is still saved.
                    if (intValue == this.serverState) {
                        tempData[dFault0] = String.valueOf(Integer.parseInt(tempData[dFault0]) + 1);
                        result = "Let serve,Serve again";
                    } else {
                        result = "";
                    }
                    break;
                case "btn_fve_1":
                case "btn_fve_2":
                case "btn_fve_3":
                case "btn_fve_4":
                    // The counters are bumped for every sport, including those whose branch below
                    // neither records a point nor counts a let.
                    switch (intValue) {
                        case 4:
                            playerName = tempData[104];
                            tempData[185] = String.valueOf(Integer.parseInt(tempData[185]) + 1);
                            dFault0 = 153;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 3:
                            playerName = tempData[75];
                            tempData[184] = String.valueOf(Integer.parseInt(tempData[184]) + 1);
                            dFault0 = 152;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 2:
                            playerName = tempData[46];
                            tempData[183] = String.valueOf(Integer.parseInt(tempData[183]) + 1);
                            dFault0 = 151;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 1:
                            playerName = tempData[16];
                            tempData[182] = String.valueOf(Integer.parseInt(tempData[182]) + 1);
                            dFault0 = 150;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        default:
                            playerName = "";
                            dFault0 = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    // In squash this button records a point as a let fault. In tennis it records a
                    // forehand volley error. In table tennis and pickleball it is only a let,
                    // counted when the tapped player is serving. Any other sport keeps the
                    // per-player bump above but shows nothing.
                    switch (this.sportType) {
                        case "squashpro":
                        case "squashfree":
                            this.recordPoint(dFault0, playerTeamB, playerTeamA, "fve", dFault);
                            result = "Player Fault(Let) " + playerName;
                            break;
                        case "tennispro":
                        case "tennisfree":
                            this.recordPoint(dFault0, playerTeamB, playerTeamA, "fve", dFault);
                            result = "Forehand Volley error " + playerName;
                            break;
                        case "tbltennisfree":
                        case "tbltennispro":
                        case "picklepro":
                        case "picklefree":
                            if (intValue == this.serverState) {
                                tempData[dFault0] = String.valueOf(Integer.parseInt(tempData[dFault0]) + 1);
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
                case "btn_be_1":
                case "btn_be_2":
                case "btn_be_3":
                case "btn_be_4":
                    switch (intValue) {
                        case 4:
                            playerName = tempData[104];
                            tempData[174] = String.valueOf(Integer.parseInt(tempData[174]) + 1);
                            dFault0 = 96;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 3:
                            playerName = tempData[75];
                            tempData[173] = String.valueOf(Integer.parseInt(tempData[173]) + 1);
                            dFault0 = 66;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 2:
                            playerName = tempData[46];
                            tempData[172] = String.valueOf(Integer.parseInt(tempData[172]) + 1);
                            dFault0 = 37;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 1:
                            playerName = tempData[16];
                            tempData[171] = String.valueOf(Integer.parseInt(tempData[171]) + 1);
                            dFault0 = 7;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        default:
                            playerName = "";
                            dFault0 = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    this.recordPoint(dFault0, playerTeamB, playerTeamA, "be", dFault);
                    result = "Backhand Forced error "+ playerName;
                    break;
                case "btn_bu_1":
                case "btn_bu_2":
                case "btn_bu_3":
                case "btn_bu_4":
                    switch (intValue) {
                        case 4:
                            playerName = tempData[104];
                            tempData[162] = String.valueOf(Integer.parseInt(tempData[162]) + 1);
                            dFault0 = 98;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 3:
                            playerName = tempData[75];
                            tempData[161] = String.valueOf(Integer.parseInt(tempData[161]) + 1);
                            dFault0 = 68;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 2:
                            playerName = tempData[46];
                            tempData[160] = String.valueOf(Integer.parseInt(tempData[160]) + 1);
                            dFault0 = 39;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 1:
                            playerName = tempData[16];
                            tempData[159] = String.valueOf(Integer.parseInt(tempData[159]) + 1);
                            dFault0 = 9;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        default:
                            playerName = "";
                            dFault0 = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    this.recordPoint(dFault0, playerTeamB, playerTeamA, "bu", dFault);
                    result = "Backhand Unforced error " + playerName;
                    break;
                case "btn_bv_1":
                case "btn_bv_2":
                case "btn_bv_3":
                case "btn_bv_4":
                    switch (intValue) {
                        case 4:
                            playerName = tempData[104];
                            tempData[189] = String.valueOf(Integer.parseInt(tempData[189]) + 1);
                            dFault0 = 94;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 3:
                            playerName = tempData[75];
                            tempData[188] = String.valueOf(Integer.parseInt(tempData[188]) + 1);
                            dFault0 = 64;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 2:
                            playerName = tempData[46];
                            tempData[187] = String.valueOf(Integer.parseInt(tempData[187]) + 1);
                            dFault0 = 35;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 1:
                            playerName = tempData[16];
                            tempData[186] = String.valueOf(Integer.parseInt(tempData[186]) + 1);
                            dFault0 = 5;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        default:
                            playerName = "";
                            dFault0 = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    this.recordPoint(dFault0, playerTeamB, playerTeamA, "bv", dFault);
                    result = "Backhand Volley Winner " + playerName;
                    break;
                case "btn_bw_1":
                case "btn_bw_2":
                case "btn_bw_3":
                case "btn_bw_4":
                    switch (intValue) {
                        case 4:
                            playerName = tempData[104];
                            tempData[197] = String.valueOf(Integer.parseInt(tempData[197]) + 1);
                            dFault0 = 99;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 3:
                            playerName = tempData[75];
                            tempData[196] = String.valueOf(Integer.parseInt(tempData[196]) + 1);
                            dFault0 = 69;
                            dFault = 2;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 2:
                            playerName = tempData[46];
                            tempData[195] = String.valueOf(Integer.parseInt(tempData[195]) + 1);
                            dFault0 = 40;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 1:
                            playerName = tempData[16];
                            tempData[194] = String.valueOf(Integer.parseInt(tempData[194]) + 1);
                            dFault0 = 10;
                            dFault = 1;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        default:
                            playerName = "";
                            dFault0 = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    this.recordPoint(dFault0, playerTeamB, playerTeamA, "bw", dFault);
                    result = "Backhand Winner " + playerName;
                    break;
                case "btn_fe_1":
                case "btn_fe_2":
                case "btn_fe_3":
                case "btn_fe_4":
                    switch (intValue) {
                        case 4:
                            playerName = tempData[104];
                            tempData[166] = String.valueOf(Integer.parseInt(tempData[166]) + 1);
                            dFault0 = 95;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 3:
                            playerName = tempData[75];
                            tempData[165] = String.valueOf(Integer.parseInt(tempData[165]) + 1);
                            dFault0 = 65;
                            dFault = 2;
                            playerTeamB = "score_team2";
                            playerTeamA = "score_team1";
                            break;
                        case 2:
                            playerName = tempData[46];
                            tempData[164] = String.valueOf(Integer.parseInt(tempData[164]) + 1);
                            dFault0 = 36;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        case 1:
                            playerName = tempData[16];
                            tempData[163] = String.valueOf(Integer.parseInt(tempData[163]) + 1);
                            dFault0 = 6;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                        default:
                            playerName = "";
                            dFault0 = 0;
                            dFault = 1;
                            playerTeamB = "score_team1";
                            playerTeamA = "score_team2";
                            break;
                    }

                    this.recordPoint(dFault0, playerTeamB, playerTeamA, "fe", dFault);
                    result = "Forehand Forced error " + playerName;
                    break;
                default:
                    result = "";
                    break;
                }

                // An empty result means nothing is shown, but the fields are still saved below.
                if (!result.equals("") && this.enabled) {
                    if (this.lastOpView == null) {
                        // The label is looked up once and cached for later clicks.
                        this.lastOpView = (TextView) this.scrollView.findViewById(com.telmerex.www.picklefree.R.id.last_op);
                    }
                    String s = result.toLowerCase(Locale.US);

                    // Any text with "error" or "fault" turns red; everything else turns green.
                    // "Double Fault" and "Player Fault(Let)" are red. "Service Let", "Let
                    // serve,Serve again" and "Return of serve" are green.
                    boolean containsError = s.contains("error");
                    boolean containsFault = s.contains("fault");

                    if (containsError || containsFault) {
                        this.lastOpView.setTextColor(0xFFFF0000);
                    } else {
                        this.lastOpView.setTextColor(0xFF00FF00);
                    }

                    // The shared builder is cleared first so earlier messages don't build up. The
                    // message is shown with one leading space.
                    sb.setLength(0);
                    final String message = sb.append(" ").append(result).toString();
                    this.setLastOp(message);
                }
                // This runs after every handled click, even when no label was set, so counter
                // bumps without a message are still saved.
                this.saveScoreFields();
            }

        } catch (Exception e) {
            // Errors from this handler are logged under this fixed name, not the method's own
            // name.
            final String methodName = "btn_option";
            ErrorLogger.log(e, this.database, methodName, this.activity);
        }
    }

}
