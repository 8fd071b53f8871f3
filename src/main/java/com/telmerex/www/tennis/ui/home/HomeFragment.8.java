package com.telmerex.www.tennis.ui.home;

import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.scoring.BallListener;
import app.scoring.MatchDatabase;
import app.scoring.OnRowClickListener;
import app.scoring.ScoreCallbacks;

import logging.ErrorLogger;

import base.BaseFragment;

import host.HostActivity;

/**
 * Scoring fragment that tracks server and receiver and writes them into matchData. Players 1 and 2
 * form one side and players 3 and 4 the other. Sets 1 to 3 rotate all four players; sets 0, 4 and
 * 5 use only players 1 and 3.
 */
public class HomeFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {
    public ScrollView scrollView;
    public HostActivity activity;
    public MatchDatabase database;
    public Button undoButton;

    public int currentSet;
    public int gameIndex;

    public Resources resources;

    public BallListener adapterTeam2;

    public boolean gameJustWon;
    public boolean advantageMode;


    public boolean enabled;
    public TextView currentTextView;
    public boolean hasPendingUpdate;
    public int screenWidth;

    public String statusText2;
    public String lastPointType;
    public String buttonStyle;

    public String lastStatus;
    public String lastSnapshot;
    public RecyclerView recyclerView1;
    public RecyclerView recyclerView2;
    // Current server and receiver, numbered 1 to 4
    public Integer serverState;
    public Integer receiverState;
    public Integer setsToWin;
    /**
     * Slots 122/123 hold the server and receiver for sets 0, 4 and 5. Slot 124 holds the last
     * server among players 1/2, 126 the last server among 3/4. Slot 125 holds the last receiver
     * among 1/2, 127 the last receiver among 3/4.
     */
    public final String[] matchData;


    /**
     * Returns true when s names the side that is serving. In sets 0, 4 and 5, server 3 makes every
     * string other than "score_team1" true, and servers 2 and 4 always give false. Any exception
     * also gives false.
     */
    public final Boolean isTeamEligible(String s) {
        try {
            int i1 = currentSet;
            boolean z = false;

            // Sets 1 to 3 decide by side (servers 1/2 against 3/4). The other sets decide by the
            // single players 1 and 3.
            if(i1==1 || i1==2 || i1==3) {
                if(serverState.equals(1) || serverState.equals( 2)) {
                    z = s.equals("score_team1");
                }else if(serverState.equals(3) || serverState.equals(4) ) {
                    z = s.equals("score_team2");
                }
            }else if(i1==0 || i1==4 || i1==5) {
                if(serverState.equals(1)) {
                    z = s.equals("score_team1");
                }else if(serverState.equals(3)) {
                    z = !s.equals("score_team1");
                }
            }

            return Boolean.valueOf(z);
        } catch (Exception e) {
            ErrorLogger.log(e,database,"squash_non_par",activity);
            return Boolean.valueOf(false);
        }
    }
    /**
     * Switches the receiver on the receiving side without moving the serve. Example: server 1 with
     * receiver 3 becomes receiver 4, stored in slot 127.
     */
    public final void adjustServeAfterPoint() {
        String str = "adjust_serve_after_pt";
        try{
            String[] strArr=  matchData;
            int i1 = currentSet;

            if(i1==1 || i1==2 || i1==3) {
                if (serverState.equals(1) || serverState.equals(2)) {
                    if (receiverState.equals(3)) {
                        receiverState = 4;
                    } else {
                        receiverState = 3;
                    }
                    strArr[127] = String.valueOf(receiverState);


                } else if (serverState.equals(3) || serverState.equals(4)) {
                    if (receiverState.equals(1)) {
                        receiverState = 2;
                    } else {
                        receiverState = 1;
                    }
                    strArr[125] = String.valueOf(receiverState);
                }
            } else if(i1==0 || i1==4 || i1==5) {
                // Normalises the pair so any server other than 1 becomes 3, keeping server and
                // receiver on opposite sides.
                if(serverState.equals(1) ) {
                    serverState = 1;
                    receiverState = 3;
                } else {
                    serverState = 3;
                    receiverState = 1;
                }
                strArr[122]=String.valueOf(serverState);
                strArr[123]=String.valueOf(receiverState);
            }


            setServeButtons();


        } catch (Exception e) {

            ErrorLogger.log(e,database,str,activity);
        }
    }
    /**
     * str names the side that won the point. If the serving side won, the server keeps serving and
     * only the receiver switches. Otherwise the serve passes to the other side.
     */
    public final void adjustServeReturnAfterPoint(String str) {
        String str2 = "squash_adj_serve_return_after_pt";
        try {
            String[] strArr=  matchData;
            int i1 = currentSet;
            if(i1==1 || i1==2 || i1==3) {
                if(serverState.equals(1) || serverState.equals(2)) {
                    if(str.equals("score_team1")) {
                        if(receiverState.equals(3)) {
                            receiverState = 4;
                        } else {
                            receiverState = 3;
                        }
                        strArr[127]=String.valueOf(receiverState);
                        strArr[124]=String.valueOf(serverState);
                    } else {
                        // On a side out, the new receiver and server come from the slots saved for
                        // the side, not from the current fields. That lets each side alternate its
                        // own players across turns. Example: slot 126 holding "3" makes player 4
                        // serve next.
                        if(strArr[125].equals("1")) {
                            receiverState = 2;
                        } else {
                            receiverState = 1;
                        }
                        strArr[125]=String.valueOf(receiverState);
                        if(strArr[126].equals("3")) {
                            serverState= 4;
                        } else {
                            serverState = 3;
                        }
                        strArr[126]=String.valueOf(serverState);
                    }

                } else if(serverState.equals(3) || serverState.equals(4)) {
                    if(str.equals("score_team2")) {
                        if(receiverState.equals(1)) {
                            receiverState = 2;
                        } else {
                            receiverState = 1;
                        }
                        strArr[125]=String.valueOf(receiverState);
                        strArr[126]=String.valueOf(serverState);
                    } else {
                        if(strArr[127].equals("3")) {
                            receiverState = 4;
                        } else {
                            receiverState = 3;
                        }
                        strArr[127]=String.valueOf(receiverState);
                        if(strArr[124].equals("1")) {
                            serverState = 2;
                        } else {
                            serverState = 1;
                        }
                        strArr[124]=String.valueOf(serverState);
                    }
                }

            } else if(i1==0 || i1==4 || i1==5) {
                // Servers 2 and 4 do not occur in these sets. If one appears, it is left unchanged
                // but still written to slots 122/123.
                if(serverState.equals(1) || serverState.equals(3)) {
                    if(str.equals("score_team1")) {
                        serverState = 1;
                        receiverState = 3;
                    } else {
                        serverState = 3;
                        receiverState = 1;
                    }
                }
                strArr[122]=String.valueOf(serverState);
                strArr[123]=String.valueOf(receiverState);
            }
               // This path refreshes with refreshSquashServe, while the other adjust methods call
               // setServeButtons.
               refreshSquashServe();

        } catch (Exception e) {

            ErrorLogger.log(e,database,str2,activity);
        }
    }

    /**
     * z true hands the serve to the other side, taking the next server from that side's stored
     * slot and pairing it diagonally. Example: server 1 with slot 126 at "3" gives server 4 and
     * receiver 1. z false only switches the receiver.
     */
    public final void adjustPointTiebreak(boolean z) {
        String str = "adjust_pt_tiebr";
        try {
            String[] strArr = matchData;
            int i1 = currentSet;
            if(i1 == 1 || i1 == 2 || i1==3) {

                if (z) {
                    if(serverState.equals(1) || serverState.equals(2)) {
                        if(strArr[126].equals("3")) {
                            serverState = 4;
                            receiverState = 1;
                        } else {
                            serverState = 3;
                            receiverState = 2;
                        }

                        strArr[126] = String.valueOf(serverState);
                        strArr[125] = String.valueOf(receiverState);

                    } else if(serverState.equals(3) || serverState.equals(4)) {
                        if(strArr[124].equals("1")) {
                            serverState = 2;
                            receiverState = 3;
                        } else {
                            serverState = 1;
                            receiverState = 4;
                        }
                        strArr[124] = String.valueOf(serverState);
                        strArr[127] = String.valueOf(receiverState);

                    }



                } else {
                    if(serverState.equals(1) || serverState.equals(2)) {
                        if(receiverState.equals(3)) {
                            receiverState = 4;
                        } else {
                            receiverState = 3;
                        }
                        strArr[127] = String.valueOf(receiverState);

                    } else if(serverState.equals(3) || serverState.equals(4)) {
                        if(receiverState.equals(1)) {
                            receiverState = 2;
                        } else {
                            receiverState = 1;
                        }
                        strArr[125] = String.valueOf(receiverState);

                    }


                }
            }
            else if(i1 == 0 || i1 == 4 || i1==5) {

                // In the two-player sets, z true swaps players 1 and 3. z false keeps the current
                // server and resets the receiver opposite.
                if(z) {
                    if(serverState.equals( 1)) {
                        serverState = 3;
                        receiverState = 1;
                    } else {
                        serverState = 1;
                        receiverState=3;
                    }

                } else {
                    if(serverState.equals(1)) {
                        serverState = 1;
                        receiverState = 3;
                    } else {
                        serverState = 3;
                        receiverState=1;
                    }
                }

                strArr[122]= String.valueOf(serverState);
                strArr[123]= String.valueOf(receiverState);
            }
            setServeButtons();

        } catch (Exception e) {

            ErrorLogger.log(e,database,str,activity);
        }
    }
    /**
     * i is the matchData slot counted for a normal point. str2 is the tag of the scoring side's
     * score view. str3 is the point type. i2 is the side compared against the server's side to
     * choose which per-server counter pair to bump.
     */
    public final void recordPointScored(int i, String str, String str2, String str3, int i2) {
        String str4 = "Scoring_squash";


        try {
            int i1 = currentSet;
            String[] strArr=  matchData;
            // Per-server point counters are kept only in sets 0 and 1. Other sets skip straight to
            // the score update.
            if(i1==0) {
                if(serverState.equals(1) ) {
                    strArr[12]=String.valueOf((Integer.parseInt(strArr[12])+1));
                    if(i2==1) {
                        strArr[211]=String.valueOf((Integer.parseInt(strArr[211])+1));
                        strArr[239]=String.valueOf((Integer.parseInt(strArr[239])+1));
                    } else {
                        strArr[213]=String.valueOf((Integer.parseInt(strArr[213])+1));
                        strArr[241]=String.valueOf((Integer.parseInt(strArr[241])+1));

                    }
                } else if(serverState.equals(3)) {
                    strArr[71]=String.valueOf((Integer.parseInt(strArr[71])+1));
                    if(i2==2) {
                        strArr[215]=String.valueOf((Integer.parseInt(strArr[215])+1));
                        strArr[227]=String.valueOf((Integer.parseInt(strArr[227])+1));
                    } else {
                        strArr[217]=String.valueOf((Integer.parseInt(strArr[217])+1));
                        strArr[229]=String.valueOf((Integer.parseInt(strArr[229])+1));

                    }
                }

            } else if(i1==1) {
                if(serverState.equals(1) ) {
                    strArr[12]=String.valueOf((Integer.parseInt(strArr[12])+1));
                    if(i2==1) {
                        strArr[211]=String.valueOf((Integer.parseInt(strArr[211])+1));
                        strArr[239]=String.valueOf((Integer.parseInt(strArr[239])+1));
                    } else {
                        strArr[213]=String.valueOf((Integer.parseInt(strArr[213])+1));
                        strArr[241]=String.valueOf((Integer.parseInt(strArr[241])+1));

                    }

                } else if(serverState.equals(2)) {
                    strArr[42]=String.valueOf((Integer.parseInt(strArr[42])+1));
                    if(i2==1) {
                        strArr[219]=String.valueOf((Integer.parseInt(strArr[219])+1));
                        strArr[231]=String.valueOf((Integer.parseInt(strArr[231])+1));
                    } else {
                        strArr[221]=String.valueOf((Integer.parseInt(strArr[221])+1));
                        strArr[233]=String.valueOf((Integer.parseInt(strArr[233])+1));

                    }

                } else if(serverState.equals(3)) {
                    strArr[71]=String.valueOf((Integer.parseInt(strArr[71])+1));
                    if(i2==2) {
                        strArr[215]=String.valueOf((Integer.parseInt(strArr[215])+1));
                        strArr[227]=String.valueOf((Integer.parseInt(strArr[227])+1));
                    } else {
                        strArr[217]=String.valueOf((Integer.parseInt(strArr[217])+1));
                        strArr[229]=String.valueOf((Integer.parseInt(strArr[229])+1));

                    }

                } else if(serverState.equals(4)) {
                    strArr[102]=String.valueOf((Integer.parseInt(strArr[102])+1));
                    if(i2==2) {
                        strArr[223]=String.valueOf((Integer.parseInt(strArr[223])+1));
                        strArr[235]=String.valueOf((Integer.parseInt(strArr[235])+1));
                    } else {
                        strArr[225]=String.valueOf((Integer.parseInt(strArr[225])+1));
                        strArr[237]=String.valueOf((Integer.parseInt(strArr[237])+1));

                    }

                }

            }
            // A point is added only when lastPointType is "0" or the serving side scored. In any
            // other case the score and stats stay as they are, but the serve still rotates below.
            if(lastPointType.equals("0") || isTeamEligible(str2).booleanValue()) {
                // Aces and double faults count against the current server (slots 202 to 205)
                // instead of slot i.
                if (str3.equals("ace") || str3.equals("doublefault")) {
                    if(serverState.equals(1)) {
                        strArr[202]=String.valueOf((Integer.parseInt(strArr[202])+1));
                    } else if(serverState.equals(2)) {
                        strArr[203]=String.valueOf((Integer.parseInt(strArr[203])+1));
                    } else if(serverState.equals(3)) {
                        strArr[204]=String.valueOf((Integer.parseInt(strArr[204])+1));
                    } else if(serverState.equals(4)) {
                        strArr[205]=String.valueOf((Integer.parseInt(strArr[205])+1));
                    }
                } else {
                    strArr[i]=String.valueOf((Integer.parseInt(strArr[i])+1));
                }
                if(advantageMode) {
                    currentTextView = scrollView.findViewWithTag(str2);
                    TextView textView = currentTextView;
                    // The view text must parse as an integer. Otherwise NumberFormatException
                    // jumps to the catch block, skipping serve rotation, saving and
                    // resetServeState.
                    textView.setText(String.valueOf(Integer.parseInt(textView.getText().toString()) + 1));
                    adjustScore3(str, str2);
                } else {
                    currentTextView = scrollView.findViewWithTag(str2);
                    TextView textView = currentTextView;
                    textView.setText(String.valueOf(Integer.parseInt(textView.getText().toString()) + 1));
                    adjustScore3(str, str2);
                }

            }

            // The serve rotates before the stats are saved, so the saved record already holds the
            // next server and receiver.
            if(enabled) {
                adjustServeReturnAfterPoint(str2);
                saveMatchStats(false);
                if(gameJustWon) {

                    // The snapshot is read after resetMatchState, so it takes slot 120 as the
                    // reset leaves it.
                    resetMatchState();
                    lastSnapshot = strArr[120];
                }
                gameJustWon=false;

            }
            // Runs on every call that does not throw, even when enabled is false or no point was
            // counted.
            resetServeState();

        }catch (Exception e) {
    ErrorLogger.log(e,database,str4,activity);
    }


    }

    /**
     * Sizes the four serve labels and serve buttons, plus the buttons in the number rows of both
     * point tables, from the screen width. Any exception stops the resizing part way and is
     * swallowed.
     */
    public final void resizeScoreViews(Boolean updateBtnsOnly) {
        try{
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            screenWidth = point.x;
            hasPendingUpdate = false;
            // Configuration orientation 2 is landscape. In landscape the buttons are made flatter.
            if (resources.getConfiguration().orientation == 2) {
                hasPendingUpdate = true;

            }
            int serveTextHeight;
            int buttonWidth;
            int buttonHeight;
            int i1 = currentSet;
            if(i1==0) {
                // Integer division happens before the 10.0 is added. Example: width 1080 gives
                // 1080/6 = 180, then 190 wide and 76 high, or 38 high in landscape.
                buttonWidth = (int) (screenWidth / 6 + 10.0d);
                buttonHeight = (int) (0.4d * ((double) buttonWidth));
                if (hasPendingUpdate) {
                    buttonHeight = (int) (((double) buttonWidth) * 0.2d);
                }
                serveTextHeight = buttonHeight;
            } else if(i1 == 1 || i1 ==2) {
                // Example: width 1080 gives 1080/8 = 135, then 114 wide and 79 high. In landscape
                // it becomes 96 wide and 38 high.
                buttonWidth = (int) (screenWidth / 8 * 0.85d);
                serveTextHeight = (int) (((double) buttonWidth) * 0.7d);
                buttonHeight = serveTextHeight;
                if (hasPendingUpdate) {
                    buttonWidth = (int) (((double) buttonWidth) * 0.85d);
                    buttonHeight = (int) (((double) buttonWidth) * 0.4d);
                    serveTextHeight = buttonHeight;
                }
            } else {
                // Sets other than 0 to 2 use a fixed 38-pixel size regardless of the screen.
                serveTextHeight=38;
                buttonWidth=38;
                buttonHeight=38;
            }
            // One LayoutParams object is shared by all four labels, so a later change to it
            // applies to every label.
            currentTextView = scrollView.findViewById(com.telmerex.www.picklefree.R.id.lb_pl_1);
            ViewGroup.LayoutParams qParams = currentTextView.getLayoutParams();
            qParams.height = serveTextHeight;
            currentTextView.setLayoutParams(qParams);
            currentTextView = scrollView.findViewById(com.telmerex.www.picklefree.R.id.lb_pl_2);
            currentTextView.setLayoutParams(qParams);
            currentTextView = scrollView.findViewById(com.telmerex.www.picklefree.R.id.lb_pl_3);
            currentTextView.setLayoutParams(qParams);
            currentTextView = scrollView.findViewById(com.telmerex.www.picklefree.R.id.lb_pl_4);
            currentTextView.setLayoutParams(qParams);
            // The four serve buttons likewise share one LayoutParams object.
            undoButton = scrollView.findViewById(com.telmerex.www.picklefree.R.id.btn_set_serve_1);
            ViewGroup.LayoutParams lParams = undoButton.getLayoutParams();
            lParams.width = buttonWidth;
            lParams.height = buttonHeight;
            undoButton.setLayoutParams(lParams);
            undoButton = scrollView.findViewById(com.telmerex.www.picklefree.R.id.btn_set_serve_2);
            undoButton.setLayoutParams(lParams);
            undoButton = scrollView.findViewById(com.telmerex.www.picklefree.R.id.btn_set_serve_3);
            undoButton.setLayoutParams(lParams);
            undoButton = scrollView.findViewById(com.telmerex.www.picklefree.R.id.btn_set_serve_4);
            undoButton.setLayoutParams(lParams);


            TableLayout pointsTable = scrollView.findViewById(com.telmerex.www.picklefree.R.id.tbl_points_1);
            for (int i2 = 0; i2 < pointsTable.getChildCount(); i2++) {
                View row = pointsTable.getChildAt(i2);
                if (row instanceof TableRow) {

                    // A row without a tag makes toString throw, which ends the resize at this
                    // point.
                    if ("tbl_row_numbers".equals(row.getTag().toString())) {
                        // Looks the row up again by its tag. If two rows share the tag, the first
                        // match is the one resized.
                        row = pointsTable.findViewWithTag(row.getTag().toString());
                        TableRow tagRow = (TableRow) row;
                        if (tagRow != null) {
                            for (int i3 = 0; i3 < tagRow.getChildCount(); i3++) {
                                View child = tagRow.getChildAt(i3);
                                if (child instanceof Button) {

                                    undoButton = (Button) child;
                                    ViewGroup.LayoutParams numberParams = undoButton.getLayoutParams();
                                    numberParams.width = buttonWidth;
                                    numberParams.height = buttonHeight;
                                    undoButton.setLayoutParams(numberParams);
                                }
                            }
                        }
                    }
                }
            }
            TableLayout scoreTable = scrollView.findViewById(com.telmerex.www.picklefree.R.id.tbl_points_t2);
            for (int i2 = 0; i2 < scoreTable.getChildCount(); i2++) {
                View child = scoreTable.getChildAt(i2);
                if (child instanceof TableRow) {
                    if ("tbl_row_numberst21".equals(child.getTag().toString())) {
                        String rowTag = child.getTag().toString();
                        TableRow childRow = scoreTable.findViewWithTag(rowTag);
                        if (childRow != null) {
                            for (int i3 = 0; i3 < childRow.getChildCount(); i3++) {
                                View nestedChild = childRow.getChildAt(i3);
                                if (nestedChild instanceof Button) {
                                    undoButton = (Button) nestedChild;
                                    ViewGroup.LayoutParams scoreParams = undoButton.getLayoutParams();
                                    scoreParams.width = buttonWidth;
                                    scoreParams.height = buttonHeight;
                                    undoButton.setLayoutParams(scoreParams);
                                }
                            }
                        }
                    }
                }
            }
            // Buttons are refreshed only when the flag is true. A null flag throws on unboxing and
            // the exception is swallowed, so nothing is refreshed.
            if (updateBtnsOnly) {
                updateButtons();
            }
        } catch(Exception e ) {
            // Layout problems are ignored; the views keep their previous size
        }

    }
}
