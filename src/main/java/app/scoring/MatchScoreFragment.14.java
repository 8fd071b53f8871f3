package app.scoring;

import android.content.res.Configuration;
import android.support.v4.media.session.a_2;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import base.BaseFragment;
import com.telmerex.www.picklefree.R;
import java.util.ArrayList;
import logging.ErrorLogger;
import ui.ScoringActivity;

/**
 * Scoring screen: routes control-button and serve-button taps by view tag, and keeps serve/receive
 * state in gameMode and playerReceiving, mirrored as strings into stats.
 */
public class MatchScoreFragment extends BaseFragment implements Listener, ScoreCallbacks {
    public Button startButton;
    public View rootView;

    public String lastError;
    public final String[] buttonLabels;

    public final String[] stats;
    public String lastAction;
    public final StringBuilder sb;

    public boolean tieBreak;
    public boolean matchActive;
    public Boolean advantageSet;
    public Boolean flag;
    public boolean changed;

    public Boolean isSaved;

    public String tableName;

    public int gameType2;
    public String statusText2;

    public ScoringActivity activity;
    public MatchDatabase database;

    public ArrayList history;

    public String gameType;
    public Integer gameMode, playerReceiving;
    public String firstServer;
    public Integer setsToWin;
    public int basicMode;

    public TextView scoreView;

    public TextView lastOpText;

    public int minPlayerChoice;
    public int ballCount;
    public int rallyCount;
    public BallListener leftAdapter;
    public RecyclerView recyclerView;

    /**
     * Dispatches on the clicked view's tag, so the tags in the layout must match these case
     * strings exactly; a view without a tag throws before the try block and is not caught here.
     */
    public final void onButtonClick(View clkdbtn) {
        final Button btn;
        String pressedBTN = clkdbtn.getTag().toString();
        try {
            switch (pressedBTN) {
                case "btn_start_1":
                    btn = (Button) rootView.findViewById(R.id.btn_start);
                    // While a match is running, the start button only toggles isSaved between
                    // pause and restart looks; it never starts a second match.
                    if (matchActive) {
                        // isSaved is a Boolean, so it must be set before a match becomes active or
                        // unboxing here throws; the catch below would then show the generic error.
                        if(isSaved){
                            isSaved=false;
                            btn.setBackgroundResource(R.drawable.pause2);
                            btn.setText("");
                        }else{
                            isSaved=true;
                            btn.setBackgroundResource(R.drawable.restart);
                            btn.setText("");
                        }
                        return;
                    } else {
                        // Settings are reloaded before gameType2 is read, so a change made in the
                        // settings dialog applies to the next match.
                        loadGameSettings();
                        loadSettings();

                        // buttonLabels[8] must hold an integer string; anything else throws
                        // NumberFormatException and ends in the generic error message.
                        gameType2 = Integer.parseInt(buttonLabels[8]);
                        if (startGame(false, 0)) {
                            matchActive = true;
                            isSaved = false;
                            btn.setBackgroundResource(R.drawable.pause2);
                            btn.setText("");
                        } else {
                            matchActive = false;
                            isSaved = false;
                            btn.setBackgroundResource(R.drawable.box_rect2);
                            btn.setText("Play");
                        }
                    }
                    break;
                case "btn_mode_1":
                    // Cycles basicMode through 0, 1, 2 and back to 0; any value above 2 also wraps
                    // to 0, e.g. 2 -> 0, 5 -> 0, 1 -> 2.
                    basicMode=(basicMode>2)||(basicMode==2)?0: basicMode+1;
                    // The new mode is saved before the buttons are redrawn, so refreshButtons sees
                    // the persisted value.
                    saveSettings();
                    refreshButtons();
                    break;
                case "btn_undo_1":
                    if(!matchActive) {
                        showLastOp("No current Match,can't undo");
                        return;
                    }
                    if (!restoreSavedState()) {
                        showLastOp("Nothing to undo.");
                    }
                    break;
                case "btn_endmatch_1":
                    if(!matchActive) {
                        showLastOp("No current Match,can't change score!");
                        return;
                    }
                    // The first argument chooses the dialog: 1 ends the match, 2 shows stats, 0
                    // changes the score.
                    openDialog(1,"End the Match ?");
                    break;
                case "btn_settings_1":
                    showSettingsDialog();
                    break;
                case "btn_reset_1":
                    askConfirm("Delete inplay match ?");
                    break;
                case "btn_openstats_1":
                    openDialog(2,"Current Stats : ");
                    break;
                case "btn_changescore_1":
                    if(matchActive) {
                        openDialog(0,"Change Game Score");
                    } else{
                        showLastOp("No current Match,can't change score!");
                    }
                    break;
            }
        } catch (Exception e) {
            showHelp("Error! restart app. btnstarts func down!");

        }
    }

    /**
     * Sets who serves and who receives. In basicMode 2 it only highlights the chosen player as
     * first server; otherwise it updates gameMode and playerReceiving and redraws the serve
     * markers for the current sport.
     */
    public final void onServeClick(View srvBtn) {
        String whichServe = srvBtn.getTag().toString();
        try {
            // In this mode firstServer is the only state that changes; gameMode, stats, rallyCount
            // and ballCount stay as they were.
            if (basicMode == 2) {
                srvBtn.setBackground(a_2.D(activity, R.drawable.singlems));
                // In this mode the buttons only mark the first server
                switch (whichServe) {
                    case "btn_set_serve_1":
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_2);
                        scoreView.setBackground(a_2.D(activity, R.drawable.nonreturnserve));
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_3);
                        scoreView.setBackground(a_2.D(activity, R.drawable.nonreturnserve));
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_4);
                        scoreView.setBackground(a_2.D(activity, R.drawable.nonreturnserve));
                        firstServer = "1";
                        return;
                    case "btn_set_serve_2":
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_1);
                        scoreView.setBackground(a_2.D(activity, R.drawable.nonreturnserve));
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_3);
                        scoreView.setBackground(a_2.D(activity, R.drawable.nonreturnserve));
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_4);
                        scoreView.setBackground(a_2.D(activity, R.drawable.nonreturnserve));
                        firstServer = "2";
                        return;
                    case "btn_set_serve_3":
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_1);
                        scoreView.setBackground(a_2.D(activity, R.drawable.nonreturnserve));
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_2);
                        scoreView.setBackground(a_2.D(activity, R.drawable.nonreturnserve));
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_4);
                        scoreView.setBackground(a_2.D(activity, R.drawable.nonreturnserve));
                        firstServer = "3";
                        return;
                    case "btn_set_serve_4":
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_1);
                        scoreView.setBackground(a_2.D(activity, R.drawable.nonreturnserve));
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_2);
                        scoreView.setBackground(a_2.D(activity, R.drawable.nonreturnserve));
                        scoreView = (TextView) rootView.findViewById(R.id.btn_set_serve_3);
                        scoreView.setBackground(a_2.D(activity, R.drawable.nonreturnserve));
                        firstServer = "4";
                        return;
                    default:
                        return;
                }
            }
            // The team 1 score is read to choose the serve side: an even score gives "rights" and
            // an odd score "lefts". It must be an integer string, or parseInt throws.
            scoreView = (TextView) rootView.findViewById(R.id.score_team1);
            String srvText = scoreView.getText().toString();
            // The team 2 text is read, but its value is not used.
            scoreView = (TextView) rootView.findViewById(R.id.score_team2);
            scoreView.getText().toString();

            String whichServeTxt="";

            // Singles (gameType2 == 0) record server and receiver in stats[122] and stats[123],
            // doubles (gameType2 == 1) in stats[124] to stats[127]
            switch (whichServe) {
                case "btn_set_serve_1":
                    // gameMode -99 means no server has been chosen yet; that branch sets the
                    // initial server instead of swapping from the current one.
                    if (gameMode != -99){
                        if (gameMode != 1) {
                            if (gameMode == 2 || gameMode == 3 || gameMode == 4) {
                                if (gameType2 == 0) {
                                    playerReceiving = 3;
                                    gameMode = 1;
                                    stats[122] = gameMode + "";
                                    stats[123] = playerReceiving + "";

                                } else if (gameType2 == 1) {
                                    // In doubles the receiver stays on the same diagonal: if
                                    // player 3 was serving, 3 receives; otherwise 4 receives.
                                    playerReceiving = (gameMode == 3) ? 3 : 4;
                                    gameMode = 1;

                                    stats[124] = gameMode + "";
                                    stats[127] = playerReceiving + "";
                                }
                            }

                        } else {
                            if (gameType2 == 0) {

                                gameMode = 3;
                                playerReceiving = 1;

                                stats[122] = gameMode + "";
                                stats[123] = playerReceiving + "";

                            } else if (gameType2 == 1) {
                                // If player 1 was receiving, the server becomes the opponent who
                                // was serving to player 1, i.e. player 3 when 3 was receiving,
                                // else 4.
                                gameMode = (playerReceiving == 3) ? 3 : 4;
                                playerReceiving = 1;


                                stats[126] = gameMode + "";
                                stats[125] = playerReceiving + "";
                            }

                        }
                    }else{
                        gameMode = 1;
                        if (gameType2 == 0) {
                            playerReceiving = 3;
                            stats[122] = gameMode + "";
                            stats[123] = playerReceiving + "";

                        } else if (gameType2 == 1) {
                            playerReceiving = (playerReceiving == 3) ? 3 : 4;
                            stats[126] = gameMode + "";
                            stats[125] = playerReceiving + "";
                        }

                    }
                    // gameType selects the sport-specific marker redraw; a value not listed here
                    // leaves the markers unchanged.
                    switch(gameType){
                        case "badminfree","badminpro":
                            if(Integer.parseInt(srvText)%2==0){
                                showServeMarkers("rights");
                            }else{
                                showServeMarkers("lefts");
                            }
                            break;
                        case "tennisfree","tennispro":
                            showServer();
                            break;
                        case "picklefree","picklepro":
                            showScoreMarkers("rights");
                            break;
                        case "squashfree","squashpro":
                            showSquashServer();
                            // Only squash in the player-1 case also sets the side markers from the
                            // score parity.
                            if(Integer.parseInt(srvText)%2==0){
                                showServeMarkers("rights");
                            }else{
                                showServeMarkers("lefts");
                            }
                            break;
                        case "tbltennisfree","tbltennispro":
                            showTableTennisServer();
                            break;
                    }
                    whichServeTxt= "Set Serve/return Player1";
                    break;
                case "btn_set_serve_2":
                    // Player 2 exists only in doubles, so when gameMode is not -99, singles leaves
                    // the state unchanged here.
                    if (gameMode != -99) {
                        if (gameMode == 2) {
                            if (gameType2 == 1) {
                                gameMode = (playerReceiving == 3) ? 3 : 4;
                                playerReceiving = 2;

                                stats[126] = gameMode + "";
                                stats[125] = playerReceiving + "";
                            }
                        } else if (gameMode == 1 || gameMode == 3 || gameMode == 4) {
                            if (gameType2 == 1) {
                                playerReceiving = (gameMode == 3) ? 3 : 4;
                                gameMode = 2;

                                stats[124] = gameMode + "";
                                stats[127] = playerReceiving + "";
                            }
                        }
                    }else{
                        gameMode = 2;
                        if (gameType2 == 0) {
                            playerReceiving = 3;
                            stats[122] = gameMode + "";
                            stats[123] = playerReceiving + "";

                        } else if (gameType2 == 1) {
                            playerReceiving = (playerReceiving == 3) ? 3 : 4;

                            stats[126] = gameMode + "";
                            stats[125] = playerReceiving + "";
                        }
                    }
                    switch (gameType) {
                        case "badminfree", "badminpro":
                            if (Integer.parseInt(srvText) % 2 == 0) {
                                showServeMarkers("rights");
                            } else {
                                showServeMarkers("lefts");
                            }
                            break;
                        case "tennisfree", "tennispro":
                            showServer();
                            break;
                        case "picklefree", "picklepro":
                            showScoreMarkers("rights");
                            break;
                        case "squashfree", "squashpro":
                            showSquashServer();
                            break;
                        case "tbltennisfree", "tbltennispro":
                            showTableTennisServer();
                            break;
                    }
                    whichServeTxt = "Set serve/return Player2";
                    break;
                case "btn_set_serve_3":
                    if (gameMode != -99) {
                        if (gameMode == 1 || gameMode == 2 || gameMode == 4) {
                            if (gameType2 == 0) {

                                gameMode = 3;
                                playerReceiving = 1;

                                stats[122] = gameMode + "";
                                stats[123] = playerReceiving + "";
                            } else if (gameType2 == 1) {
                                // Player 3 serving in doubles receives from player 1 if 1 was
                                // serving, otherwise from 2.
                                playerReceiving = (gameMode == 1) ? 1 : 2;
                                gameMode = 3;

                                stats[126] = gameMode + "";
                                stats[125] = playerReceiving + "";
                            }
                        } else if (gameMode == 3) {
                            // Tapping the current server again swaps roles: player 3 receives and
                            // side 1 serves, gameMode 1 in singles and 2 in doubles.
                            playerReceiving = 3;
                            if (gameType2 == 0) {

                                gameMode = 1;
                                stats[122] = gameMode + "";
                                stats[123] = playerReceiving + "";

                            } else if (gameType2 == 1) {
                                gameMode = 2;

                                stats[124] = gameMode + "";
                                stats[127] = playerReceiving + "";
                            }
                        }
                    } else {
                        gameMode = 3;
                        if (gameType2 == 0) {

                            playerReceiving = 1;
                            stats[122] = gameMode + "";
                            stats[123] = playerReceiving + "";

                        } else if (gameType2 == 1) {
                            playerReceiving = (playerReceiving == 1) ? 1 : 2;

                            stats[124] = gameMode + "";
                            stats[127] = playerReceiving + "";
                        }

                    }
                    switch (gameType) {
                        case "badminfree", "badminpro":
                            if (Integer.parseInt(srvText) % 2 == 0) {
                                showServeMarkers("rights");
                            } else {
                                showServeMarkers("lefts");
                            }
                            break;
                        case "tennisfree", "tennispro":
                            showServer();
                            break;
                        case "picklefree", "picklepro":
                            showScoreMarkers("rights");
                            break;
                        case "squashfree", "squashpro":
                            showSquashServer();
                            break;
                        case "tbltennisfree", "tbltennispro":
                            showTableTennisServer();
                            break;
                    }
                    whichServeTxt= "Set serve/return Player3";
                    break;
                case "btn_set_serve_4":
                    // Player 4 is doubles only; in singles none of these branches change state.
                    if (gameMode != -99) {
                        if (gameMode == 1 || gameMode == 2 || gameMode == 3) {
                            if (gameType2 == 1) {
                                playerReceiving = (gameMode == 1) ? 1 : 2;
                                gameMode = 4;
                                stats[126] = gameMode + "";
                                stats[125] = playerReceiving + "";
                            }
                            // Only this branch sets the message for player 4, so the other
                            // player-4 paths update state without showing a last-operation
                            // message.
                            whichServeTxt= "Set serve/return Player4";
                        } else if (gameMode == 4) {
                            if (gameType2 == 1) {
                                gameMode = (playerReceiving == 1) ? 1 : 2;
                                playerReceiving = 4;
                                stats[124] = gameMode + "";
                                stats[127] = playerReceiving + "";
                            }
                        }
                    } else {
                        if (gameType2 == 1) {
                            playerReceiving = (playerReceiving == 1) ? 1 : 2;
                            gameMode = 4;
                            stats[126] = gameMode + "";
                            stats[125] = playerReceiving + "";
                        }
                    }
                    switch (gameType) {
                        case "badminfree", "badminpro":
                            if (Integer.parseInt(srvText) % 2 == 0) {
                                showServeMarkers("rights");
                            } else {
                                showServeMarkers("lefts");
                            }
                            break;
                        case "tennisfree", "tennispro":
                            showServer();
                            break;
                        case "picklefree", "picklepro":
                            showScoreMarkers("rights");
                            break;
                        case "squashfree", "squashpro":
                            showSquashServer();
                            break;
                        case "tbltennisfree", "tbltennispro":
                            showTableTennisServer();
                            break;
                    }
                    break;
            }
            // -99 resets both counters to their "unset" value after every serve change.
            rallyCount=-99;ballCount=-99;
            if(!whichServeTxt.equals("")){
                if(lastOpText==null){
                    lastOpText = rootView.findViewById(R.id.last_op);
                }
                // The serve message is not shown when the current text mentions "match", so
                // match-level notices stay visible.
                if(!lastOpText.getText().toString().toLowerCase().contains("match")){
                    sb.setLength(0);
                    showLastOp(sb.append(" ")
                            .append(whichServeTxt.toString()).toString());
                }
            }
        } catch (Exception e) {
            showHelp("Error! restart app." + e.getMessage());
        }
    }

    /**
     * Clears four separate score slots in stats; the indices are fixed positions shared with the
     * rest of the stats layout.
     */
    public final void resetScores(){
        stats[1]="0"; stats[31]="0"; stats[60]="0"; stats[90]="0";
    }

    /**
     * Zeroes two ranges, 159 to 209 and 226 to 241 inclusive; slots in between and outside are
     * kept.
     */
    public final void clearStats(){
        for (int i=159;i<210;i++){
            stats[i]="0";
        }  for (int i=226;i<242;i++){
            stats[i]="0";
        }
    }

    /**
     * Removes the in-play match row and returns false on failure. On an exception it logs the
     * error and also returns false.
     */
    public final boolean deleteInPlayMatch(){
        try{
            // An empty where clause with a one-element argument array is passed; what that matches
            // is up to the database wrapper.
            boolean deleted = database.delete("tblinplaymatches",  "", new String[1]);
            if(deleted){
                return true;
            }else{
                return false;
            }
        } catch(Exception e) {
            ErrorLogger.logError(e,database, "Deleting inplay match", activity);
            return  false;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // called is set before resizing, so it is true even when resizeLayouts fails.
        called = true;
        try {
            // Layout errors during rotation are swallowed so a configuration change cannot crash
            // the screen.
            resizeLayouts(true);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the end message and resets the start button to "Play" when ends is true; when ends is
     * false it clears the message and keeps the match active.
     */
    public final void endGame(String eows,boolean ends) {
        try {
            if(ends){
                sb.setLength(0);
                showLastOp(sb.append(eows).toString());
                matchActive=false;
                startButton = (Button) rootView.findViewById(R.id.btn_start);
                startButton.setBackgroundResource(R.drawable.box_rect2);
                startButton.setText("Play");
            } else {
                showLastOp("");
                matchActive=true;
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "End_of_game", activity);
        }
    }

}
