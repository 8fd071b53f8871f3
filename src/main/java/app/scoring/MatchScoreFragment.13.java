package app.scoring;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import base.BaseFragment;
import com.telmerex.www.picklefree.R;
import java.util.Locale;
import ui.ScoringActivity;
import util.ErrorLogger;

/**
 * Scoring screen for one match. Every stat lives as a decimal string in the stats array, and each
 * player has a fixed block of slots in it. Button taps turn into stat increments and calls to
 * scorePoint.
 */
public class MatchScoreFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {

    public View rootView;
    public ScoringActivity activity;
    //Database
    public MatchDatabase database;
    public TextView lastOpText;
    public Integer gameMode;
    public Integer playerReceiving;
    public Boolean actionPending;
    //String array
    public final String[] stats;
    public final String[] pendingData;
    //Boolean
    public Boolean isSaved;
    public int gameType2;
    public boolean matchActive;
    public String lastScore;
    public int basicMode;
    //Strings
    public String gameType;
    public int leftSide;
    public int gameIndex;
    public String currentStatus;
    public String lastPlayer;
    public String lastError;
    public final StringBuilder messageBuilder;
    public boolean awaitReset;
    public String firstServer;
    public String statusNote;
    public final AlphaAnimation fadeAnimation;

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

            // Taps are ignored when no match is running, or once the match is saved. isSaved is a
            // Boolean, so it must be non-null when this check unboxes it.
            if (!matchActive) {
                return;
            }
            if (isSaved) {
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
                gameIndex = gameMode;
                lastPlayer = currentStatus;
            }
            // Marks that pendingData holds a snapshot of the state before this tap.
            actionPending = true;
            // The player number is the last part of the tag after splitting on "_". If that part
            // is not an integer, parseInt throws, the catch logs it, and no stat changes.
            String[] tagParts = buttonId.split("\\_");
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
                    // gameMode picks the serving player, and a let is counted in that player's
                    // slot (0, 30, 59 or 89). Any other gameMode changes nothing, but "Service
                    // Let" is still shown.
                    switch (gameMode) {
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
                    // as a second-serve return in slot 24, 54, 83 or 113. Otherwise it counts as a
                    // first-serve return.
                    switch (gameMode) {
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
                                dataArray[83] = String.valueOf(Integer.parseInt(dataArray[83]) + 1);
                                dataArray[secondIndex] = String.valueOf(Integer.parseInt(dataArray[secondIndex]) + 1);
                            } else {
                                dataArray[82] = String.valueOf(Integer.parseInt(dataArray[82]) + 1);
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
                        // (playerSide equals gameMode). Otherwise the counter above has still been
                        // incremented, but no message is shown.
                        if (playerSide == gameMode) {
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
                            if (playerSide == gameMode) {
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
                        gameMode = playerSide;
                    }
                    int flagIndex;
                    int firstIndex;
                    int secondIndex;
                    String losingTeam;
                    String winningTeam;
                    int team;
                    // gameMode picks the server's block. flagIndex is the server's fault flag (1,
                    // 31, 60 or 90). firstIndex and secondIndex are the first-serve and
                    // second-serve ace slots. An ace always scores for the server's team.
                    switch (gameMode) {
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
                                    dataArray[57] = String.valueOf(Integer.parseInt(dataArray[57]) + 1);
                                    dataArray[secondIndex] = String.valueOf(Integer.parseInt(dataArray[secondIndex]) + 1);
                                } else {
                                    dataArray[56] = String.valueOf(Integer.parseInt(dataArray[56]) + 1);
                                    dataArray[firstIndex] = String.valueOf(Integer.parseInt(dataArray[firstIndex]) + 1);
                                }
                                break;
                            case 3:
                                if (dataArray[flagIndex].equals("1")) {
                                    dataArray[86] = String.valueOf(Integer.parseInt(dataArray[86]) + 1);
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
                        gameMode = playerSide;
                    }
                    String losingTeam;
                    String winningTeam = "score_team2";
                    int team = 2;
                    int flagIndex;
                    int faultIndex;
                    int doubleFaultIndex;
                    // gameMode picks the faulting server. losingTeam is the server's team, and the
                    // point goes to the other team.
                    switch (gameMode) {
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
}
