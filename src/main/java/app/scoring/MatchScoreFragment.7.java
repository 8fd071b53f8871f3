package app.scoring;

import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.telmerex.www.picklefree.R;
import util.ErrorLogger;
import activity.ScoringActivity;
import base.BaseFragment;

/**
 * Score-keeping screen for one match: sizes the board, resets serve and point buttons, and
 * advances game, set and match counts from the values shown in the tagged text views, which serve
 * as the live score state.
 */
public class MatchScoreFragment extends BaseFragment implements OnRowClickListener,ScoreCallbacks {

    public ScoringActivity activity;
    public MatchDatabase database;
    public View rootView;
    public Resources resources;
    public String gameType;
    public Integer gameMode;
    public String lastError;
    public String lastAction;
    public Integer playerReceiving;
    public Boolean actionPending;
    public TextView infoText;
    public TextView scoreView;
    public Button serveButton;
    public Button actionButton;
    public Boolean flag;

    public boolean gameJustWon ;
    public boolean doubleServe ;
    public boolean changed ;
    public int  matchLimit;
    public int gameType2 ;
    public boolean tieBreak;
    public String imageMode;
    public Boolean advantageSet;

    public Integer setsToWin;
    public RecyclerView recyclerView;
    public RecyclerView playerList2;

    /** Match data by index, including player names and win flags */
    public final String[] stats;

    public final AlphaAnimation fadeAnimation;

    /**
     * Set the buttons at the beginning of a game to their start state
     */
    public final void resetButtons() {
        //Service buttons
        serveButton = rootView.findViewWithTag("btn_set_serve_1");
        serveButton.setBackgroundResource(R.drawable.nonreturnserve);
        serveButton.setText("");
        serveButton = rootView.findViewWithTag("btn_set_serve_2");
        serveButton.setBackgroundResource(R.drawable.nonreturnserve);
        serveButton.setText("");
        serveButton = rootView.findViewWithTag("btn_set_serve_3");
        serveButton.setBackgroundResource(R.drawable.nonreturnserve);
        serveButton.setText("");
        serveButton = rootView.findViewWithTag("btn_set_serve_4");
        serveButton.setBackgroundResource(R.drawable.nonreturnserve);
        serveButton.setText("");
        //Scoring buttons
        database.setButtonState("btn_ace_1",rootView,true);
        database.setButtonState("btn_ace_2",rootView,true);
        database.setButtonState("btn_ace_3",rootView,true);
        database.setButtonState("btn_ace_4",rootView,true);
        database.setButtonState("btn_fault_1",rootView,true);
        database.setButtonState("btn_fault_2",rootView,true);
        database.setButtonState("btn_fault_3",rootView,true);
        database.setButtonState("btn_fault_4",rootView,true);
        // The bve buttons are reset only for these two game types; for any other type they keep
        // whatever state they had.
        if (gameType.equals("picklepro") || gameType.equals("picklefree")) {
            database.setButtonState("btn_bve_1",rootView,true);
            database.setButtonState("btn_bve_2",rootView,true);
            database.setButtonState("btn_bve_3",rootView,true);
            database.setButtonState("btn_bve_4",rootView,true);
        }
    }

    /**
     * Sizes the player labels, the serve buttons and the point buttons
     * from the screen width, the game type and the orientation,
     * then refreshes the buttons if asked to.
     */
    public final void resizeLayouts(Boolean resetButtons) {
        try {
            int taboostedWidth ;
            int taBoostedHeight ;
            // These 38 pixel defaults are used only when gameType2 is neither 0 nor 1 or 2.
            int boxHeight = 38;          // default label height

            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            // matchLimit is reused as the screen width in pixels; it is overwritten on every call.
            matchLimit = point.x;
            changed = false;
            android.content.res.Configuration config = resources.getConfiguration();
            // Landscape orientation
            if (config.orientation == 2) {
                changed =  true;
            }

            int buttonHeight = 38;         // default buttons height
            int buttonWidth = 38;          // default buttons width
            switch(gameType2){
                case 0:
                    // Singles layout: a 1080 pixel wide screen gives 1080/6 + 10 = 190 wide, 76
                    // high in portrait and 38 high in landscape.
                    taboostedWidth = (int) ((double) this.matchLimit /6) + 10;
                    taBoostedHeight = (int) ((double) taboostedWidth  * 0.4);
                    if (changed) {
                        taBoostedHeight = (int) ((double) taboostedWidth  * 0.2);
                    }
                    boxHeight = taBoostedHeight;
                    buttonWidth = taboostedWidth ;
                    buttonHeight = taBoostedHeight;
                    break;
                case 1:
                case 2:
                    // The width is divided as an int before the scaling: 1080/8 = 135, times 0.85
                    // gives 114 wide and 79 high; landscape gives 96 wide and 38 high.
                    taboostedWidth = (int) ((this.matchLimit /8) * 0.85);
                    taBoostedHeight = (int) (taboostedWidth *0.7);
                    if (changed) {
                        taboostedWidth = (int) (taboostedWidth *0.85);
                        taBoostedHeight = (int) (taboostedWidth *0.4);
                    }
                    boxHeight = taBoostedHeight;
                    buttonWidth = taboostedWidth ;
                    buttonHeight = taBoostedHeight;
                    break;
            }
            scoreView=rootView.findViewById(R.id.lb_pl_1);
            ViewGroup.LayoutParams params=scoreView.getLayoutParams();
            // One LayoutParams object is set on all four labels, so they stay the same height;
            // changing it later changes all four.
            params.height=boxHeight;
            scoreView.setLayoutParams(params);
            scoreView=rootView.findViewById(R.id.lb_pl_2);
            scoreView.setLayoutParams(params);
            scoreView=rootView.findViewById(R.id.lb_pl_3);
            scoreView.setLayoutParams(params);
            scoreView=rootView.findViewById(R.id.lb_pl_4);
            scoreView.setLayoutParams(params);
            // The serve buttons also share a single params object, taken from the first button.
            actionButton=rootView.findViewById(R.id.btn_set_serve_1);
            params=actionButton.getLayoutParams();
            params.width=buttonWidth;
             
            params.height=buttonHeight;
            actionButton.setLayoutParams(params);
            actionButton=rootView.findViewById(R.id.btn_set_serve_2);
            actionButton.setLayoutParams(params);
            actionButton=rootView.findViewById(R.id.btn_set_serve_3);
            actionButton.setLayoutParams(params);
            actionButton=rootView.findViewById(R.id.btn_set_serve_4);
            actionButton.setLayoutParams(params);

            TableLayout tableLayout = rootView.findViewById(R.id.tbl_points_1);

            for (int i = 0; i < tableLayout.getChildCount(); i++) {
                TableRow row = null;
                View child = tableLayout.getChildAt(i);
                if (child instanceof TableRow) {
                    // Only the row tagged tbl_row_numbers is resized. A TableRow with no tag
                    // throws here, and the catch below then drops the rest of the resize.
                    if ("tbl_row_numbers".equals(child.getTag().toString())) {
                        row = tableLayout.findViewWithTag(child.getTag().toString());
                        if (row == null) {
                            continue;
                        }
                        for (int j = 0; j < row.getChildCount(); j++) {
                            View button = row.getChildAt(j);
                            if (button instanceof Button) {
                                actionButton=(Button)button;
                                params=actionButton.getLayoutParams();
                                params.width=buttonWidth;
                                params.height=buttonHeight;
                                actionButton.setLayoutParams(params);
                            }
                        }
                    }
                }
            }
            tableLayout = rootView.findViewById(R.id.tbl_points_t2);
            for (int i = 0; i < tableLayout.getChildCount(); i++) {
                TableRow row = null;
                View child = tableLayout.getChildAt(i);
                if (child instanceof TableRow) {
                    // The second points table uses its own row tag, tbl_row_numberst21, not the
                    // tag of the first table.
                    if ("tbl_row_numberst21".equals(child.getTag().toString())) {
                        row = tableLayout.findViewWithTag(child.getTag().toString());
                        if (row == null) {
                            continue;
                        }
                        for (int j = 0; j < row.getChildCount(); j++) {
                            View button = row.getChildAt(j);
                            if (button instanceof Button) {
                                actionButton=(Button)button;
                                params=actionButton.getLayoutParams();
                                params.width=buttonWidth;
                                params.height=buttonHeight;
                                actionButton.setLayoutParams(params);
                            }
                        }
                    }
                }
            }
            // Buttons are refreshed only after all sizes are set; an exception earlier in the
            // method skips the refresh.
            if (resetButtons) {
                refreshButtons();
            } 
        } catch (Exception $e) { }
    }
    
     
    
    /**
     * Checks whether the given score tag belongs to the side
     * selected by the current game type and game mode.
     * @param buttonTag tag of the score view
     * @return true when the tag matches that side
     */
    public final Boolean shouldShowScore(String buttonTag){
       try{ 
           switch(gameType2){
               case 0:
               case 4:
               case 5:
                   // gameMode is an Integer, so a null value throws on unboxing and the catch
                   // returns false.
                   if (gameMode == 1){
                       return buttonTag.equals("score_team1");
                   }
                   if (gameMode == 3){
                       // Mode 3 here matches any tag other than score_team1, not only score_team2.
                       return !buttonTag.equals("score_team1");
                   }
                   return false;
               case 1:
               case 2:
               case 3:
                   if (gameMode == 1 || gameMode == 2) {
                       return buttonTag.equals("score_team1");
                   }
                   if (gameMode == 3 || gameMode == 4) {
                       return buttonTag.equals("score_team2");
                   }
                   return false;
               default:
                   return false;
           }
       } catch (Exception squash_non_par) {
           ErrorLogger.logError(squash_non_par,database,"squash_non_par",activity);
           return false;
       }
   }

    /**
     * Handles a click on a row of either player list and passes
     * the row's info text view on.
     * @param row View: The click view
     * @param position Integer: the list position clicked
     */
    @Override
    public final void onRowClick(View row, int position){
        // The row tag decides which list is read; every tag other than rvplayers12 goes to the
        // second list.
        if (row.getTag().equals("rvplayers12")){
            infoText = recyclerView.E(position).a.findViewById(R.id.info_text);
        } else {
            infoText = playerList2.E(position).a.findViewById(R.id.info_text);
        }
        infoText.getTag().toString();
        // The info text view is handed on as if it were the pressed button, so its tag has to fit
        // what handleButtonClick expects.
        handleButtonClick(infoText);
    }
	
    /**
     * Handles the end of a game or a tie-break point: advances the game
     * and set counts of the side given by buttonTag, records the set score
     * and ends the match once enough sets are won.
     * The last character of each argument is a team number.
     *
     * @param primaryKey tag ending in the first team's number
     * @param buttonTag tag ending in the scoring team's number
     */
    public final void adjustScore(final String primaryKey,final String buttonTag) {
        String teamScore;
        String teamGameWins;
        String receiveSetWins;
        String receiveScore;
        String receiveGameWins;
        String teamNumber;
        String receiverNumber;
        try {
            // teamNumber comes from primaryKey and receiverNumber from buttonTag; everything after
            // this point treats the receiver as the side that just won the point.
            teamNumber = primaryKey.substring(primaryKey.length() - 1);
            receiverNumber = buttonTag.substring(buttonTag.length() - 1);
            scoreView = rootView.findViewWithTag("score_team" + teamNumber);
            teamScore = scoreView.getText().toString();
            scoreView = rootView.findViewWithTag("set_team" + teamNumber);
            scoreView.getText().toString();
            scoreView = rootView.findViewWithTag("game_team" + teamNumber);
            teamGameWins = scoreView.getText().toString();
            scoreView = rootView.findViewWithTag("set_team" + receiverNumber);
            receiveSetWins = scoreView.getText().toString();
            scoreView = rootView.findViewWithTag("game_team" + receiverNumber);
            receiveGameWins = scoreView.getText().toString();
            scoreView = rootView.findViewWithTag("score_team" + receiverNumber);
            receiveScore = scoreView.getText().toString();

            if(tieBreak){
                int tieBreakScore_Rec = Integer.parseInt(receiveScore);
                int tieBreakScore_Team = Integer.parseInt(teamScore);
                String movesList;
                String winMessage;
                 
                    // The tie break is won at 7 or more with a lead of 2: 7 to 5 ends it, while 7
                    // to 6 goes on.
                    if (((tieBreakScore_Rec - tieBreakScore_Team) > 1) && (tieBreakScore_Rec > 6)) {
                        scoreView = rootView.findViewWithTag("set_team" + receiverNumber);
                        // The set count goes up before the match check, so the view already holds
                        // the new count when the match ends.
                        scoreView.setText(String.valueOf(Integer.parseInt(receiveSetWins) + 1));
                        // The match ends when the new set count equals setsToWin exactly; a count
                        // already past it never ends the match here.
                        if (Integer.parseInt(receiveSetWins) + 1 == setsToWin) {
                          
                            // Only singles (0) and doubles (1) set win flags and a message; other
                            // types end with an empty message and leave the flags as they were.
                            switch(gameType2){
                                case 0:
                                    // Singles
                                    if (receiverNumber.equals("1")){
                                        winMessage = stats[16] + " Wins Match !!";
                                        stats[17] = "1";
                                        stats[76] = "0";
                                    } else {
                                        winMessage = stats[75] + " Wins Match !!";
                                        stats[17] = "0";
                                        stats[76] = "1";
                                    }
                                    break;
                                case 1:
                                    // Doubles
                                    if (receiverNumber.equals("1")) {
                                        winMessage = stats[16] + "/" + stats[46] + " Wins Match !!";
                                        stats[47] = "1";
                                        stats[17] = "1";
                                        stats[76] = "0";
                                        stats[105] = "0";
                                    } else {
                                        winMessage = stats[75] + "/" + stats[104] + " Wins Match !!";
                                        stats[17] = "0";
                                        stats[47] = "0";
                                        stats[76] = "1";
                                        stats[105] = "1";
                                    }
                                    break;
                                case 2:
                                default:
                                    winMessage = "";
                            }
                            if (receiverNumber.equals("1")) {
                                // The set is written as 7(x)^6(y) with the side numbered 1 always
                                // first; the tie break points go in the brackets.
                                movesList =  "7(" + database.formatScore(2,receiveScore) + ")^6(" +  database.formatScore(2,teamScore) +
                                        ")"  ;
                            } else {
                                movesList = "6(" +   database.formatScore(2,teamScore) + ")^7(" +  database.formatScore(2,receiveScore) +
                                        ")" ;
                            }
                            // The set score is recorded and the stats saved before endGame runs.
                            recordScore(movesList);
                            saveStats(true);
                            endGame(winMessage,true);
                            return;
                        } else {
                            // Set won, the match goes on
                            scoreView = rootView.findViewWithTag("game_team" + receiverNumber);
                            // After a tie break set, the winner's game count goes up by one and
                            // shows the 7.
                            scoreView.setText(String.valueOf(Integer.parseInt(receiveGameWins) + 1));
                             
                                if (receiverNumber.equals("1")) {
                                    movesList = "7(" + database.formatScore(2,receiveScore) + ")^6(" +  database.formatScore(2,teamScore) +
                                            ")"  ;
                                } else {
                                    movesList = "6(" +   database.formatScore(2,teamScore) + ")^7(" +  database.formatScore(2,receiveScore) +
                                            ")" ;
                                }
                                recordScore(movesList);
                             
                            // gameJustWon is raised so the caller can tell that a set ended and
                            // the match goes on.
                            gameJustWon = true;
                            return;
                        }
                    } else {
                        // Tie break goes on; the parity of the points played is passed on
                        if((tieBreakScore_Rec + tieBreakScore_Team) % 2 == 0){
                            adjustTieBreakPoints(false);
                        } else {
                            adjustTieBreakPoints(true);
                        }
                        return;
                    }
            } else {
                // Regular game: go on only when the scoring side holds 40 or advantage and the other side has no advantage
                  
                    if (!teamScore.toLowerCase().equals("ad") && (receiveScore.toLowerCase().equals("ad")
                            || receiveScore.equals("40"))) {
                        // Counts of 0 to 4 only add a game; from 5 on, the set and tie break rules
                        // below also apply.
                        switch (Integer.parseInt(receiveGameWins)) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                 
                                scoreView = rootView.findViewWithTag("game_team" + receiverNumber);
                                scoreView.setText(String.valueOf(Integer.parseInt(receiveGameWins) + 1));
                                 
                                break;
                            case 5:
                                scoreView = rootView.findViewWithTag("game_team" + receiverNumber);
                                scoreView.setText(String.valueOf(Integer.parseInt(receiveGameWins) + 1));
                                receiveGameWins = scoreView.getText().toString();
                                 
                                // At 6 games to 4 or less the set is over; at 6 to 5 or 6 to 6 the
                                // code goes on to the tie break check.
                                if (Integer.parseInt(teamGameWins) < 5) {
                                    scoreView = rootView.findViewWithTag("set_team" + receiverNumber);
                                    scoreView.setText(String.valueOf(Integer.parseInt(receiveSetWins) + 1));
                                    if (Integer.parseInt(receiveSetWins) + 1 == setsToWin) {
                                        String movesList;
                                        String winMessage;
                                         
                                        switch(gameType2){
                                            case 0:
                                                // Singles
                                                if (receiverNumber.equals("1")){
                                                    winMessage = stats[16] + " Wins Match !!";
                                                    stats[17] = "1";
                                                    stats[76] = "0";
                                                } else {
                                                    winMessage = stats[75] + " Wins Match !!";
                                                    stats[17] = "0";
                                                    stats[76] = "1";
                                                }
                                                break;
                                            case 1:
                                                // Doubles
                                                if (receiverNumber.equals("1")) {
                                                    winMessage = stats[16] + "/" + stats[46] + " Wins Match !!";
                                                    stats[47] = "1";
                                                    stats[17] = "1";
                                                    stats[76] = "0";
                                                    stats[105] = "0";
                                                } else {
                                                    winMessage = stats[75] + "/" + stats[104] + " Wins Match !!";
                                                    stats[17] = "0";
                                                    stats[47] = "0";
                                                    stats[76] = "1";
                                                    stats[105] = "1";
                                                }
                                                break;
                                            case 2:
                                            default:
                                                winMessage = "";
                                        }
                                        
                                        if (receiverNumber.equals("1")) {
                                             
                                            movesList =  database.formatScore(2,receiveGameWins) + "^" + 
                                                     database.formatScore(2,teamGameWins)  ;
                                        } else {
                                             
                                            movesList =   database.formatScore(2,teamGameWins) + "^" + 
                                                     database.formatScore(2,receiveGameWins) ;
                                        }
                                        recordScore(movesList);
                                        saveStats(true);
                                        endGame(winMessage, true);
                                        return;
                                    } else {
                                        // Set won, the match goes on
                                        String movesList;
                                            // This lookup is overwritten at once, so only the
                                            // game_team views that follow are read.
                                            scoreView = rootView.findViewWithTag("set_team" + teamNumber);
                                            scoreView = rootView.findViewWithTag("game_team" + receiverNumber);
                                            receiveGameWins = scoreView.getText().toString();
                                            scoreView = rootView.findViewWithTag("game_team" + teamNumber);
                                            teamGameWins = scoreView.getText().toString();
                                            if (receiverNumber.equals("1")) {
                                                movesList =  database.formatScore(2,receiveGameWins) + "^" +
                                                        database.formatScore(2,teamGameWins) ;
                                            } else {
                                                movesList =  database.formatScore(2,teamGameWins) + "^" + 
                                                         database.formatScore(2,receiveGameWins) ;
                                            }

                                        recordScore(movesList);
                                        gameJustWon = true;
                                        return;
                                    }
                                } else {
                                    // At 6 to 5 the code breaks out with no set change; only 6 to
                                    // 6 reaches the tie break check.
                                    if (Integer.parseInt(teamGameWins) != 6) {
                                        break;
                                    }
                                    // Six games all: decide whether the tie break starts
                                    if (!flag || (flag && lastAction.equals(String.valueOf(Integer.parseInt(stats[120]) + 1)))){
                                        if (lastAction.equals(String.valueOf(Integer.parseInt(stats[120]) + 1)) && advantageSet) {
                                            tieBreak = true;
                                        }
                                    } else {
                                        tieBreak = true;
                                    }
                                    break;
                                }
                            // Reached by falling through from case 5 at six games all, with the
                            // receiver's count already raised to 6, as well as directly with 6
                            // games.
                            case 6:
                                scoreView = rootView.findViewWithTag("game_team" + receiverNumber);
                                // Seven games against 5 or less wins the set.
                                if (Integer.parseInt(teamGameWins) < 6) {
                                    scoreView.setText(String.valueOf(Integer.parseInt(receiveGameWins) + 1));
                                    receiveGameWins = scoreView.getText().toString();
                                    scoreView = rootView.findViewWithTag("set_team" + receiverNumber);
                                    scoreView.setText(String.valueOf(Integer.parseInt(receiveSetWins) + 1));
                                    if (Integer.parseInt(receiveSetWins) + 1 == setsToWin) {
                                        String movesList;
                                        String winMessage;
                                         
                                        switch(gameType2){
                                            case 0:
                                                // Singles
                                                if (receiverNumber.equals("1")){
                                                    winMessage = stats[16] + " Wins Match !!";
                                                    stats[17] = "1";
                                                    stats[76] = "0";
                                                } else {
                                                    winMessage = stats[75] + " Wins Match !!";
                                                    stats[17] = "0";
                                                    stats[76] = "1";
                                                }
                                                break;
                                            case 1:
                                                // Doubles
                                                if (receiverNumber.equals("1")) {
                                                    winMessage = stats[16] + "/" + stats[46] + " Wins Match !!";
                                                    stats[47] = "1";
                                                    stats[17] = "1";
                                                    stats[76] = "0";
                                                    stats[105] = "0";
                                                } else {
                                                    winMessage = stats[75] + "/" + stats[104] + " Wins Match !!";
                                                    stats[17] = "0";
                                                    stats[47] = "0";
                                                    stats[76] = "1";
                                                    stats[105] = "1";
                                                }
                                                break;
                                            case 2:
                                            default:
                                                winMessage = "";
                                        }
                                         
                                        if (receiverNumber.equals("1")) {
                                             
                                            movesList =  database.formatScore(2,receiveGameWins) + "^" + 
                                                     database.formatScore(2,teamGameWins)  ;
                                        } else {
                                             
                                            movesList =  database.formatScore(2,teamGameWins) + "^" +
                                                    database.formatScore(2,receiveGameWins)  ;
                                        }
                                        recordScore(movesList);
                                        saveStats(true);
                                        endGame(winMessage,true);
                                        return;
                                    } else {
                                        // Set won, the match goes on
                                        String movesList;
                                            scoreView = rootView.findViewWithTag("set_team" + teamNumber);
                                            scoreView = rootView.findViewWithTag("game_team" + receiverNumber);
                                            receiveGameWins = scoreView.getText().toString();
                                            scoreView = rootView.findViewWithTag("game_team" + teamNumber);
                                            teamGameWins = scoreView.getText().toString();
                                            if (receiverNumber.equals("1")) {
                                                 
                                                movesList = database.formatScore(2,receiveGameWins) + "^" + 
                                                        database.formatScore(2,teamGameWins);
                                            } else {
                                                 
                                                movesList =  database.formatScore(2,teamGameWins) + "^" + 
                                                         database.formatScore(2,receiveGameWins)  ;
                                            }
                                        recordScore(movesList);
                                        gameJustWon = true;
                                        return;
                                    }
                                }
                                // Start the tie break, or else add the game
                                if (!flag || (flag && lastAction.equals(String.valueOf(Integer.parseInt(stats[120]) + 1)))){
                                    if (lastAction.equals(String.valueOf(Integer.parseInt(stats[120]) + 1)) && advantageSet) {
                                        tieBreak = true;
                                        break;
                                    }
                                } else {
                                    tieBreak = true;
                                    break;
                                }
                                scoreView.setText(String.valueOf(Integer.parseInt(receiveGameWins) + 1));
                                
                                break;
                            // Seven games or more: an advantage set, won only with a lead of two
                            // games, so 8 to 6 wins but 8 to 7 goes on.
                            default:
                                
                                scoreView = rootView.findViewWithTag("game_team" + receiverNumber);
                                scoreView.setText(String.valueOf(Integer.parseInt(receiveGameWins) + 1));
                                receiveGameWins = scoreView.getText().toString();
                                if (Integer.parseInt(receiveGameWins) - Integer.parseInt(teamGameWins) > 1) {
                                    scoreView = rootView.findViewWithTag("set_team" + receiverNumber);
                                    scoreView.setText(String.valueOf(Integer.parseInt(receiveSetWins) + 1));
                                    if (Integer.parseInt(receiveSetWins) + 1 == setsToWin) {
                                        String movesList;
                                        String winMessage;
                                         
                                        switch(gameType2){
                                            case 0:
                                                // Singles
                                                if (receiverNumber.equals("1")){
                                                    winMessage = stats[16] + " Wins Match !!";
                                                    stats[17] = "1";
                                                    stats[76] = "0";
                                                } else {
                                                    winMessage = stats[75] + " Wins Match!!";
                                                    stats[17] = "0";
                                                    stats[76] = "1";
                                                }
                                                break;
                                            case 1:
                                                // Doubles
                                                if (receiverNumber.equals("1")) {
                                                    winMessage = stats[16] + "/" + stats[46] + " Wins Match!!";
                                                    stats[47] = "1";
                                                    stats[17] = "1";
                                                    stats[76] = "0";
                                                    stats[105] = "0";
                                                } else {
                                                    winMessage = stats[75] + "/" + stats[104] + " Wins Match!!";
                                                    stats[17] = "0";
                                                    stats[47] = "0";
                                                    stats[76] = "1";
                                                    stats[105] = "1";
                                                }
                                                break;
                                            case 2:
                                            default:
                                                winMessage = "";
                                        }
                                        if (receiverNumber.equals("1")) {
                                             
                                            movesList =   database.formatScore(2,receiveGameWins) + "^" + 
                                                     database.formatScore(2,teamGameWins) ;
                                        } else {
                                             
                                            movesList =  database.formatScore(2,teamGameWins) + "^" + 
                                                     database.formatScore(2,receiveGameWins)  ;
                                        }
                                        recordScore(movesList);
                                        saveStats(true);
                                        endGame(winMessage,true);
                                        return;
                                    } else {
                                        // Set won, the match goes on
                                        String movesList;
                                            // This result is not kept; the set count was already
                                            // set above.
                                            String.valueOf(Integer.parseInt(receiveSetWins) + 1);
                                            scoreView = rootView.findViewWithTag("set_team" + teamNumber);
                                            scoreView = rootView.findViewWithTag("game_team" + receiverNumber);
                                            receiveGameWins = scoreView.getText().toString();
                                            scoreView = rootView.findViewWithTag("game_team" + teamNumber);
                                            teamGameWins = scoreView.getText().toString();
                                            if (receiverNumber.equals("1")) {
                                                 
                                                movesList = database.formatScore(2,receiveGameWins) + "^" + 
                                                        database.formatScore(2,teamGameWins);
                                            } else {
                                                 
                                                 movesList =  database.formatScore(2,teamGameWins) + "^" + 
                                                         database.formatScore(2,receiveGameWins) ;
                                            }
                                        recordScore(movesList);
                                        gameJustWon = true;
                                        return;
                                    }
                                }
                                break;
                        }
                        // Point scores are reset only when a game was added and no set or match
                        // ended; those paths return before this.
                        resetScores(false);
                        return;
                    }
            }
        } catch (Exception squash_non_par) {
            ErrorLogger.logError(squash_non_par,database,"adjust_score",activity);
        }
    }

}
