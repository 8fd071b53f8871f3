package com.telmerex.www.tennis.ui.home;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmerex.www.picklefree.R;

import app.scoring.BallListener;
import app.scoring.MatchDatabase;
import app.scoring.OnRowClickListener;
import app.scoring.ScoreCallbacks;

import logging.ErrorLogger;

import base.BaseFragment;

import host.HostActivity;

public class HomeFragment
        extends
        BaseFragment
        implements
            OnRowClickListener,
        ScoreCallbacks {

    public BallListener adapterTeam1, adapterTeam2;
    public RecyclerView recyclerView1, recyclerView2;
    public ScrollView scrollView;
    public MatchDatabase database;
    public Resources resources;
    public HostActivity activity;
    public Button serveButton;
    public TableLayout scoreTable;
    public Boolean pendingFlag;
    public int currentSet;
    public int gameMode;
    public String sportType;
    public String lastSnapshot;
    public boolean gameJustWon;
    public String lastPanel;
    public int pointsTeam1;
    public int pointsTeam2;
    public int pendingCount;
    public boolean pendingUpdateFlag;
    public String servingPlayer;
    public String buttonStyle;
    public String currentSetText;
    public String lastStatus;
    public String nonReturnServeCode;

    /**
     * Rebuilds the scoring screen for the current match. The table layout is chosen by the
     * gameMode field: 0 and 2 share the full layout and 1 uses the basic tables. gameStyle picks
     * the ball grid: 0 gives 8 cells, 1 gives 16, and any other value leaves both grids empty.
     */
    public final void updateGameStyle(int gameStyle) {
        // Any exception here, such as a missing view, a null sportType or a null buttonStyle,
        // stops the setup partway and is only logged. Views updated before the failure keep their
        // new state.
        try {
            // A gameMode outside 0 to 2 matches no case, so the screen is left unchanged.
            switch (gameMode) {
                case 0:
                case 2:

                    // scoreTable and serveButton are reused as scratch references for each view
                    // looked up. Their values after this method do not mean anything.
                    scoreTable = scrollView.findViewById(R.id.tbl_points_1_basic);
                    scoreTable.setVisibility(View.GONE);
                    scoreTable = scrollView.findViewById(R.id.tbl_points_2_basic);
                    scoreTable.setVisibility(View.GONE);

                    // Mode 0 shows the team 1 player and point tables. Mode 2 hides them, so only
                    // the team 2 side stays on screen.
                    if (gameMode == 0) {
                        scoreTable = scrollView.findViewById(R.id.tbl_players12);
                        scoreTable.setVisibility(View.VISIBLE);
                        scoreTable = scrollView.findViewById(R.id.tbl_points_1);
                        scoreTable.setVisibility(View.VISIBLE);
                    } else {
                        scoreTable = scrollView.findViewById(R.id.tbl_players12);
                        scoreTable.setVisibility(View.GONE);
                        scoreTable = scrollView.findViewById(R.id.tbl_points_1);
                        scoreTable.setVisibility(View.GONE);
                    }

                    scoreTable = scrollView.findViewById(R.id.tbl_players34);
                    scoreTable.setVisibility(View.VISIBLE);
                    scoreTable = scrollView.findViewById(R.id.tbl_points_t2);
                    scoreTable.setVisibility(View.VISIBLE);

                    // This makes the third front button visible again. The mode 2 paths below may
                    // hide it for singles, so it has to be restored on every rebuild.
                    serveButton = scrollView.findViewById(R.id.btn_fve_3);
                    serveButton.setVisibility(View.VISIBLE);

                    // Runs before the grids are reset, so it sees the adapters from the previous
                    // layout.
                    updateServeButtons();

                    // The old grids are detached and emptied before new adapters are created. This
                    // keeps stale cells from showing under the new layout. Only adapterTeam1 is
                    // checked, and adapterTeam2 is assumed to exist alongside it.
                    if (adapterTeam1 != null) {

                        recyclerView1.removeAllViewsInLayout();
                        recyclerView1.setAdapter(null);
                        adapterTeam1.clear();

                        recyclerView2.removeAllViewsInLayout();
                        recyclerView2.setAdapter(null);
                        adapterTeam2.clear();
                    }

                    // This sets the labels and backgrounds of the front and back buttons for each
                    // sport. A sportType matching no case leaves them as they were.
                    switch (sportType) {
                        case "badminfree":
                        case "badminpro":
                            // In mode 2 the badminton labels are not changed.
                            if (gameMode != 2) {
                                serveButton = scrollView.findViewById(R.id.btn_fve_1);
                                serveButton.setBackgroundResource(R.drawable.box_play1);
                                serveButton.setText("R");

                                serveButton = scrollView.findViewById(R.id.btn_fve_2);
                                serveButton.setBackgroundResource(R.drawable.box_play2);
                                serveButton.setText("L");

                                serveButton = scrollView.findViewById(R.id.btn_fve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);
                                // The third front label depends on currentSet: set 0 shows "R" and
                                // any later set shows "L".
                                if (currentSet == 0) {
                                    serveButton.setText("R");
                                } else {
                                    serveButton.setText("L");
                                }

                                serveButton = scrollView.findViewById(R.id.btn_fve_4);
                                serveButton.setBackgroundResource(R.drawable.box_play4);
                                serveButton.setText("R");
                            }
                            break;
                        case "tennispro":
                        case "tennisfree":
                            // buttonStyle "0" uses picture backgrounds with no text. Any other
                            // value uses plain boxes with text labels.
                            if (buttonStyle.equals("0")) {
                                serveButton = scrollView.findViewById(R.id.btn_fve_1);
                                serveButton.setBackgroundResource(R.drawable.player1_fve);
                                serveButton.setText("");

                                serveButton = scrollView.findViewById(R.id.btn_fve_2);
                                serveButton.setBackgroundResource(R.drawable.player2_fve);
                                serveButton.setText("");

                                serveButton = scrollView.findViewById(R.id.btn_fve_3);
                                serveButton.setBackgroundResource(R.drawable.player3_fve);
                                serveButton.setText("");

                                serveButton = scrollView.findViewById(R.id.btn_fve_4);
                                serveButton.setBackgroundResource(R.drawable.player4_fve);
                                serveButton.setText("");

                                serveButton = scrollView.findViewById(R.id.btn_bve_1);
                                serveButton.setBackgroundResource(R.drawable.player1_bve);
                                serveButton.setText("");

                                serveButton = scrollView.findViewById(R.id.btn_bve_2);
                                serveButton.setBackgroundResource(R.drawable.player2_bve);
                                serveButton.setText("");

                                serveButton = scrollView.findViewById(R.id.btn_bve_3);
                                serveButton.setBackgroundResource(R.drawable.player3_bve);
                                serveButton.setText("");

                                serveButton = scrollView.findViewById(R.id.btn_bve_4);
                                serveButton.setBackgroundResource(R.drawable.player4_bve);
                                serveButton.setText("");
                            } else {
                                serveButton = scrollView.findViewById(R.id.btn_fve_1);
                                serveButton.setBackgroundResource(R.drawable.box_play1);
                                serveButton.setText("FVE");

                                serveButton = scrollView.findViewById(R.id.btn_fve_2);
                                serveButton.setBackgroundResource(R.drawable.box_play2);
                                serveButton.setText("FVE");

                                serveButton = scrollView.findViewById(R.id.btn_fve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);
                                serveButton.setText("FVE");

                                serveButton = scrollView.findViewById(R.id.btn_fve_4);
                                serveButton.setBackgroundResource(R.drawable.box_play4);
                                serveButton.setText("FVE");

                                serveButton = scrollView.findViewById(R.id.btn_bve_1);
                                serveButton.setBackgroundResource(R.drawable.box_play1);
                                serveButton.setText("BVE");

                                serveButton = scrollView.findViewById(R.id.btn_bve_2);
                                serveButton.setBackgroundResource(R.drawable.box_play2);
                                serveButton.setText("BVE");

                                serveButton = scrollView.findViewById(R.id.btn_bve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);
                                serveButton.setText("BVE");

                                serveButton = scrollView.findViewById(R.id.btn_bve_4);
                                serveButton.setBackgroundResource(R.drawable.box_play4);
                                serveButton.setText("BVE");
                            }
                            break;
                        case "picklepro":
                        case "picklefree":
                            if (gameMode != 2) {
                                serveButton = scrollView.findViewById(R.id.btn_fve_1);
                                serveButton.setBackgroundResource(R.drawable.box_play1);
                                serveButton.setText("R");

                                serveButton = scrollView.findViewById(R.id.btn_fve_2);
                                serveButton.setBackgroundResource(R.drawable.box_play2);
                                serveButton.setText("L");

                                serveButton = scrollView.findViewById(R.id.btn_fve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);
                                if (currentSet == 0) {
                                    serveButton.setText("R");
                                } else {
                                    serveButton.setText("L");
                                }

                                serveButton = scrollView.findViewById(R.id.btn_fve_4);
                                serveButton.setBackgroundResource(R.drawable.box_play4);
                                serveButton.setText("R");

                                // Only back buttons 1, 2 and 4 are styled here. Back button 3 is
                                // styled after this if/else, so it is updated in mode 2 as well.
                                if (buttonStyle.equals("0")) {
                                    serveButton = scrollView.findViewById(R.id.btn_bve_1);
                                    serveButton.setBackgroundResource(R.drawable.servicelet);
                                    serveButton.setText("");

                                    serveButton = scrollView.findViewById(R.id.btn_bve_2);
                                    serveButton.setBackgroundResource(R.drawable.servicelet);
                                    serveButton.setText("");

                                    serveButton = scrollView.findViewById(R.id.btn_bve_4);
                                    serveButton.setBackgroundResource(R.drawable.servicelet);
                                    serveButton.setText("");
                                } else {
                                    serveButton = scrollView.findViewById(R.id.btn_bve_1);
                                    serveButton.setBackgroundResource(R.drawable.box_play1);
                                    serveButton.setText("LET");

                                    serveButton = scrollView.findViewById(R.id.btn_bve_2);
                                    serveButton.setBackgroundResource(R.drawable.box_play2);
                                    serveButton.setText("LET");

                                    serveButton = scrollView.findViewById(R.id.btn_bve_4);
                                    serveButton.setBackgroundResource(R.drawable.box_play4);
                                    serveButton.setText("LET");
                                }
                            } else {
                                // Pickleball mode 2 hides the fourth player, the third front
                                // button and the team 2 fault and ace buttons.
                                serveButton = scrollView.findViewById(R.id.btn_fve_3);
                                serveButton.setVisibility(View.GONE);
                                serveButton = scrollView.findViewById(R.id.btn_fve_4);
                                serveButton.setVisibility(View.GONE);
                                serveButton = scrollView.findViewById(R.id.btn_bve_4);
                                serveButton.setVisibility(View.GONE);
                                serveButton = scrollView.findViewById(R.id.btn_faultt2);
                                serveButton.setVisibility(View.GONE);
                                serveButton = scrollView.findViewById(R.id.btn_acet2);
                                serveButton.setVisibility(View.GONE);
                            }

                            // This runs for both modes, unlike the block above. In mode 2 it is
                            // the only back button whose style changes.
                            if (buttonStyle.equals("0")) {
                                serveButton = scrollView.findViewById(R.id.btn_bve_3);
                                serveButton.setBackgroundResource(R.drawable.servicelet);
                                serveButton.setText("");
                            } else {
                                serveButton = scrollView.findViewById(R.id.btn_bve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);
                                serveButton.setText("LET");
                            }
                            break;
                        case "tbltennisfree":
                        case "tbltennispro":
                            if (gameMode != 2) {
                                serveButton = scrollView.findViewById(R.id.btn_fve_1);
                                serveButton.setBackgroundResource(R.drawable.box_play1);
                                serveButton.setText("R");

                                serveButton = scrollView.findViewById(R.id.btn_fve_2);
                                serveButton.setBackgroundResource(R.drawable.box_play2);
                                serveButton.setText("L");

                                serveButton = scrollView.findViewById(R.id.btn_fve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);
                                serveButton.setText("L");

                                serveButton = scrollView.findViewById(R.id.btn_fve_4);
                                serveButton.setBackgroundResource(R.drawable.box_play4);
                                serveButton.setText("R");
                            }
                            break;
                        case "squashpro":
                        case "squashfree":
                            // Squash always uses the interference picture on all four front
                            // buttons, whatever buttonStyle is.
                            serveButton = scrollView.findViewById(R.id.btn_fve_1);
                            serveButton.setBackgroundResource(R.drawable.sqinterfere);
                            serveButton.setText("");

                            serveButton = scrollView.findViewById(R.id.btn_fve_2);
                            serveButton.setBackgroundResource(R.drawable.sqinterfere);
                            serveButton.setText("");

                            serveButton = scrollView.findViewById(R.id.btn_fve_3);
                            serveButton.setBackgroundResource(R.drawable.sqinterfere);
                            serveButton.setText("");

                            serveButton = scrollView.findViewById(R.id.btn_fve_4);
                            serveButton.setBackgroundResource(R.drawable.sqinterfere);
                            serveButton.setText("");
                            break;
                    }

                    // All front and back volley buttons are enabled here first. The style branches
                    // below then disable only what each sport or style does not use. Moving this
                    // below them would undo those choices.
                    MatchDatabase.setButtonEnabled("btn_fv_1", scrollView, true);
                    MatchDatabase.setButtonEnabled("btn_bv_1", scrollView, true);
                    MatchDatabase.setButtonEnabled("btn_fv_2", scrollView, true);
                    MatchDatabase.setButtonEnabled("btn_bv_2", scrollView, true);
                    MatchDatabase.setButtonEnabled("btn_fv_3", scrollView, true);
                    MatchDatabase.setButtonEnabled("btn_bv_3", scrollView, true);
                    MatchDatabase.setButtonEnabled("btn_fv_4", scrollView, true);
                    MatchDatabase.setButtonEnabled("btn_bv_4", scrollView, true);

                    // Easy style: one 8-cell grid per team laid out in 4 columns, which gives 2
                    // rows of 4.
                    if (gameStyle == 0) {

                        String[] matrixEasy = new String[8];
                        // Easy style turns off every control for players 2 and 4.
                        MatchDatabase.setButtonEnabled("btn_fault_2", scrollView, false);
                        MatchDatabase.setButtonEnabled("btn_ace_2", scrollView, false);
                        MatchDatabase.setButtonEnabled("btn_fve_2", scrollView, false);
                        MatchDatabase.setButtonEnabled("btn_bve_2", scrollView, false);
                        MatchDatabase.setButtonEnabled("btn_fault_4", scrollView, false);
                        MatchDatabase.setButtonEnabled("btn_ace_4", scrollView, false);
                        MatchDatabase.setButtonEnabled("btn_fve_4", scrollView, false);
                        MatchDatabase.setButtonEnabled("btn_bve_4", scrollView, false);

                        // Only tennis keeps the game and set score text views. The other sports
                        // hide them and rely on points alone.
                        switch (sportType) {
                            case "badminfree":
                            case "badminpro":
                            case "squashpro":
                            case "squashfree":
                                MatchDatabase.setButtonEnabled("btn_bve_1", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_3", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_2", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_4", scrollView, false);
                                MatchDatabase.toggleButtons("game_team1", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("game_team2", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("set_team1", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("set_team2", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("set_sets", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("game_games", scrollView, false, "textv");
                                break;
                            case "tennispro":
                            case "tennisfree":
                                // In tennis, back buttons 2 and 4 are switched off and 1 and 3 are
                                // switched on, matching the players still active in easy style.
                                MatchDatabase.toggleButtons("btn_bve_2", scrollView, false, "btn");
                                MatchDatabase.toggleButtons("btn_bve_4", scrollView, false, "btn");
                                MatchDatabase.toggleButtons("btn_bve_1", scrollView, true, "btn");
                                MatchDatabase.toggleButtons("btn_bve_3", scrollView, true, "btn");
                                MatchDatabase.toggleButtons("game_team1", scrollView, true, "textv");
                                MatchDatabase.toggleButtons("game_team2", scrollView, true, "textv");
                                MatchDatabase.toggleButtons("set_team1", scrollView, true, "textv");
                                MatchDatabase.toggleButtons("set_team2", scrollView, true, "textv");
                                MatchDatabase.toggleButtons("set_sets", scrollView, true, "textv");
                                MatchDatabase.toggleButtons("game_games", scrollView, true, "textv");
                                break;
                            case "picklepro":
                            case "picklefree":
                                MatchDatabase.setButtonEnabled("btn_bve_1", scrollView, true);
                                MatchDatabase.setButtonEnabled("btn_bve_3", scrollView, true);
                                MatchDatabase.setButtonEnabled("btn_bve_2", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_4", scrollView, false);
                                MatchDatabase.toggleButtons("game_team1", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("game_team2", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("set_team1", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("set_team2", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("set_sets", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("game_games", scrollView, false, "textv");
                                break;
                            case "tbltennisfree":
                            case "tbltennispro":
                                MatchDatabase.setButtonEnabled("btn_bve_1", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_3", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_2", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_4", scrollView, false);
                                MatchDatabase.toggleButtons("game_team1", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("game_team2", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("set_team1", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("set_team2", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("set_sets", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("game_games", scrollView, false, "textv");
                                break;
                        }

                        recyclerView1.setLayoutManager(new GridLayoutManager(activity, 4));
                        // The last argument tells the adapter which team it serves: 0 for team 1
                        // and 1 for team 2. This fragment receives the clicks from both grids.
                        adapterTeam1 = new BallListener(activity, matrixEasy, sportType, String.valueOf(gameStyle), pendingCount, pendingUpdateFlag, buttonStyle, 0);
                        adapterTeam1.clickListener = this;
                        recyclerView1.setAdapter(adapterTeam1);

                        recyclerView2.setLayoutManager(new GridLayoutManager(activity, 4));
                        adapterTeam2 = new BallListener(activity, matrixEasy, sportType, String.valueOf(gameStyle), pendingCount, pendingUpdateFlag, buttonStyle, 1);
                        adapterTeam2.setClickListener(this);
                        recyclerView2.setAdapter(adapterTeam2);

                        // Serve selectors 2 and 4 are switched off, because easy style uses only
                        // players 1 and 3.
                        MatchDatabase.toggleButtons("btn_set_serve_2", scrollView, false, "btn");
                        MatchDatabase.toggleButtons("btn_set_serve_4", scrollView, false, "btn");
                        MatchDatabase.toggleButtons("btn_set_serve_2", scrollView, false, "btn");
                        MatchDatabase.toggleButtons("btn_set_serve_4", scrollView, false, "btn");

                        // Mode 2 with easy style sets the serve drawables directly instead of
                        // calling the per-sport serve helpers.
                        if (gameMode == 2) {
                            // This is looked up by tag rather than id, and a missing tag causes an
                            // exception here.
                            serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_1");
                            switch (sportType) {
                                case "badminfree":
                                case "badminpro":
                                    // Each sport has its own pair of drawable names: one for the
                                    // server and one for the non-returning side.
                                    lastStatus = "singlemsba";
                                    nonReturnServeCode = "nonreturnserveba";
                                    break;
                                case "tennispro":
                                case "tennisfree":
                                    lastStatus = "singlems";
                                    nonReturnServeCode = "nonreturnserve";
                                    break;
                                case "picklepro":
                                case "picklefree":
                                    lastStatus = "singlemspi";
                                    nonReturnServeCode = "nonreturnservepi";
                                    break;
                                case "tbltennisfree":
                                case "tbltennispro":
                                    lastStatus = "singlemstb";
                                    nonReturnServeCode = "nonreturnservetb";
                                    break;
                                case "squashpro":
                                case "squashfree":
                                    lastStatus = "singlemssq";
                                    nonReturnServeCode = "nonreturnservesq";
                                    break;
                            }
                            // The drawable is resolved by name at runtime. A name that does not
                            // exist gives id 0, and the background is cleared instead of failing.
                            serveButton.setBackgroundResource(
                                    resources.getIdentifier(lastStatus,
                                            "drawable", activity.getPackageName()));
                            // In this path, player 1 always serves first.
                            servingPlayer = "1";

                            serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_3");
                            serveButton.setBackgroundResource(
                                    resources.getIdentifier(
                                            nonReturnServeCode,
                                            "drawable",
                                            activity.getPackageName()));

                            // The team 2 fault and ace buttons for player 3 are enabled, because
                            // player 3 is the opponent in this layout.
                            MatchDatabase.setButtonEnabled("btn_ace_3", scrollView, true);
                            MatchDatabase.setButtonEnabled("btn_fault_3", scrollView, true);
                        } else {
                            // Doubles uses the sport's serve helper. Badminton and pickleball
                            // start from the right side.
                            switch (sportType) {
                                case "badminfree":
                                case "badminpro":
                                    setBadminServeButtons("rights");
                                    break;
                                case "tennispro":
                                case "tennisfree":
                                    setServeButtons();
                                    break;
                                case "picklepro":
                                case "picklefree":
                                    setPickleServeButtons("rights");
                                    break;
                                case "tbltennisfree":
                                case "tbltennispro":
                                    refreshTableTennisServe();
                                    break;
                                case "squashpro":
                                case "squashfree":
                                    refreshSquashServe();
                                    break;
                            }
                        }

                    } else if (gameStyle == 1) {

                        // Normal style: a 16-cell grid in 8 columns, which gives 2 rows of 8. This
                        // reverses all of the easy style disables for players 2 and 4.
                        String[] matrixNormal = new String[16];
                        MatchDatabase.setButtonEnabled("btn_fault_2", scrollView, true);
                        MatchDatabase.setButtonEnabled("btn_ace_2", scrollView, true);
                        MatchDatabase.setButtonEnabled("btn_fve_2", scrollView, true);
                        MatchDatabase.setButtonEnabled("btn_bve_2", scrollView, true);
                        MatchDatabase.setButtonEnabled("btn_fault_4", scrollView, true);
                        MatchDatabase.setButtonEnabled("btn_ace_4", scrollView, true);
                        MatchDatabase.setButtonEnabled("btn_fve_4", scrollView, true);
                        MatchDatabase.setButtonEnabled("btn_bve_4", scrollView, true);
                        // The serve selectors for players 2 and 4 come back in normal style.
                        MatchDatabase.toggleButtons("btn_set_serve_2", scrollView, true, "btn");
                        MatchDatabase.toggleButtons("btn_set_serve_4", scrollView, true, "btn");

                        switch (sportType) {
                            case "badminfree":
                            case "badminpro":
                            case "squashpro":
                            case "squashfree":
                                MatchDatabase.setButtonEnabled("btn_bve_1", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_3", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_2", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_4", scrollView, false);
                                MatchDatabase.toggleButtons("game_team1", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("game_team2", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("set_team1", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("set_team2", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("set_sets", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("game_games", scrollView, false, "textv");
                                break;
                            case "tennispro":
                            case "tennisfree":
                                MatchDatabase.toggleButtons("btn_bve_2", scrollView, true, "btn");
                                MatchDatabase.toggleButtons("btn_bve_4", scrollView, true, "btn");
                                MatchDatabase.toggleButtons("btn_bve_1", scrollView, true, "btn");
                                MatchDatabase.toggleButtons("btn_bve_3", scrollView, true, "btn");
                                MatchDatabase.toggleButtons("game_team1", scrollView, true, "textv");
                                MatchDatabase.toggleButtons("game_team2", scrollView, true, "textv");
                                MatchDatabase.toggleButtons("set_team1", scrollView, true, "textv");
                                MatchDatabase.toggleButtons("set_team2", scrollView, true, "textv");
                                MatchDatabase.toggleButtons("set_sets", scrollView, true, "textv");
                                MatchDatabase.toggleButtons("game_games", scrollView, true, "textv");
                                break;
                            case "picklepro":
                            case "picklefree":
                                // Pickleball enables all four back buttons in normal style but
                                // still hides the game and set text.
                                MatchDatabase.toggleButtons("btn_bve_2", scrollView, true, "btn");
                                MatchDatabase.toggleButtons("btn_bve_4", scrollView, true, "btn");
                                MatchDatabase.toggleButtons("btn_bve_1", scrollView, true, "btn");
                                MatchDatabase.toggleButtons("btn_bve_3", scrollView, true, "btn");
                                MatchDatabase.toggleButtons("game_team1", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("game_team2", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("set_team1", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("set_team2", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("set_sets", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("game_games", scrollView, false, "textv");
                                break;
                            case "tbltennisfree":
                            case "tbltennispro":
                                MatchDatabase.setButtonEnabled("btn_bve_1", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_3", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_2", scrollView, false);
                                MatchDatabase.setButtonEnabled("btn_bve_4", scrollView, false);
                                MatchDatabase.toggleButtons("game_team1", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("game_team2", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("set_team1", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("set_team2", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("set_sets", scrollView, false, "textv");
                                MatchDatabase.toggleButtons("game_games", scrollView, false, "textv");
                                break;
                        }

                        // The full 16-cell grids are built only in doubles modes.
                        if (gameMode != 2) {
                            recyclerView1.setLayoutManager(new GridLayoutManager(activity, 8));
                            adapterTeam1 = new BallListener(activity, matrixNormal, sportType, String.valueOf(gameStyle), pendingCount, pendingUpdateFlag, buttonStyle, 0);
                            adapterTeam1.clickListener = this;
                            recyclerView1.setAdapter(adapterTeam1);

                            recyclerView2.setLayoutManager(new GridLayoutManager(activity, 8));
                            adapterTeam2 = new BallListener(activity, matrixNormal, sportType, String.valueOf(gameStyle), pendingCount, pendingUpdateFlag, buttonStyle, 1);
                            adapterTeam2.setClickListener(this);
                            recyclerView2.setAdapter(adapterTeam2);

                            switch (sportType) {
                                case "badminfree":
                                case "badminpro":
                                    setBadminServeButtons("rights");
                                    break;
                                case "tennispro":
                                case "tennisfree":
                                    setServeButtons();
                                    break;
                                case "picklepro":
                                case "picklefree":
                                    setPickleServeButtons("rights");
                                    break;
                                case "tbltennisfree":
                                case "tbltennispro":
                                    refreshTableTennisServe();
                                    break;
                                case "squashpro":
                                case "squashfree":
                                    refreshSquashServe();
                                    break;
                            }
                        } else {
                            // In mode 2 only the team 2 grid is rebuilt. It gets 8 cells and is
                            // passed style "0", so it matches easy style even though gameStyle is
                            // 1. adapterTeam1 and recyclerView1 keep whatever the earlier reset
                            // left them.
                            String[] matrixSingles = new String[8];
                            recyclerView2.setLayoutManager(new GridLayoutManager(activity, 4));
                            adapterTeam2 = new BallListener(activity, matrixSingles, sportType, "0", pendingCount, pendingUpdateFlag, buttonStyle, 1);
                            adapterTeam2.setClickListener(this);
                            recyclerView2.setAdapter(adapterTeam2);

                            switch (sportType) {
                                case "badminfree":
                                case "badminpro":
                                    lastStatus = "singlemsba";
                                    nonReturnServeCode = "nonreturnserveba";
                                    break;
                                case "tennispro":
                                case "tennisfree":
                                    lastStatus = "singlems";
                                    nonReturnServeCode = "nonreturnserve";
                                    break;
                                case "picklepro":
                                case "picklefree":
                                    lastStatus = "singlemspi";
                                    nonReturnServeCode = "nonreturnservepi";
                                    break;
                                case "tbltennisfree":
                                case "tbltennispro":
                                    lastStatus = "singlemstb";
                                    nonReturnServeCode = "nonreturnservetb";
                                    break;
                                case "squashpro":
                                case "squashfree":
                                    lastStatus = "singlemssq";
                                    nonReturnServeCode = "nonreturnservesq";
                                    break;
                            }
                            // Player 1 gets the server drawable. Players 2, 3 and 4 all get the
                            // non-returning drawable.
                            serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_1");
                            serveButton.setBackgroundResource(
                                    resources.getIdentifier(lastStatus,
                                            "drawable", activity.getPackageName()));

                            serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_2");
                            serveButton.setBackgroundResource(
                                    resources.getIdentifier(
                                            nonReturnServeCode,
                                            "drawable",
                                            activity.getPackageName()));

                            serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_3");
                            serveButton.setBackgroundResource(
                                    resources.getIdentifier(
                                            nonReturnServeCode,
                                            "drawable",
                                            activity.getPackageName()));

                            serveButton = (Button) scrollView.findViewWithTag("btn_set_serve_4");
                            serveButton.setBackgroundResource(
                                    resources.getIdentifier(
                                            nonReturnServeCode,
                                            "drawable",
                                            activity.getPackageName()));

                            // Squash keeps its third front button in singles
                            if (!sportType.equals("squashpro") && !sportType.equals("squashfree")) {
                                serveButton = scrollView.findViewById(R.id.btn_fve_3);
                                serveButton.setVisibility(View.GONE);
                            }

                            // Singles hides the fourth player's buttons and the team 2 fault and
                            // ace buttons.
                            serveButton = scrollView.findViewById(R.id.btn_fve_4);
                            serveButton.setVisibility(View.GONE);

                            serveButton = scrollView.findViewById(R.id.btn_bve_4);
                            serveButton.setVisibility(View.GONE);

                            serveButton = scrollView.findViewById(R.id.btn_faultt2);
                            serveButton.setVisibility(View.GONE);
                            serveButton = scrollView.findViewById(R.id.btn_acet2);
                            serveButton.setVisibility(View.GONE);
                        }
                    }
                    break;

                // Mode 1 shows only the basic point tables and does not touch the ball grids, the
                // serve buttons or gameStyle.
                case 1:

                    scoreTable = scrollView.findViewById(R.id.tbl_players12);
                    scoreTable.setVisibility(View.GONE);
                    scoreTable = scrollView.findViewById(R.id.tbl_players34);
                    scoreTable.setVisibility(View.GONE);

                    scoreTable = scrollView.findViewById(R.id.tbl_points_1_basic);
                    scoreTable.setVisibility(View.VISIBLE);
                    scoreTable = scrollView.findViewById(R.id.tbl_points_2_basic);
                    scoreTable.setVisibility(View.VISIBLE);

                    scoreTable = scrollView.findViewById(R.id.tbl_points_1);
                    scoreTable.setVisibility(View.GONE);
                    scoreTable = scrollView.findViewById(R.id.tbl_points_t2);
                    scoreTable.setVisibility(View.GONE);

                    // The game and set text stays visible only for sports not listed here, which
                    // includes tennis and any unknown sportType.
                    switch (sportType) {
                        case "badminfree":
                        case "badminpro":
                        case "picklepro":
                        case "picklefree":
                        case "tbltennisfree":
                        case "tbltennispro":
                        case "squashpro":
                        case "squashfree":
                            MatchDatabase.toggleButtons("game_team1", scrollView, false, "textv");
                            MatchDatabase.toggleButtons("game_team2", scrollView, false, "textv");
                            MatchDatabase.toggleButtons("set_team1", scrollView, false, "textv");
                            MatchDatabase.toggleButtons("set_team2", scrollView, false, "textv");
                            MatchDatabase.toggleButtons("set_sets", scrollView, false, "textv");
                            MatchDatabase.toggleButtons("game_games", scrollView, false, "textv");
                            break;
                        default:
                            MatchDatabase.toggleButtons("game_team1", scrollView, true, "textv");
                            MatchDatabase.toggleButtons("game_team2", scrollView, true, "textv");
                            MatchDatabase.toggleButtons("set_team1", scrollView, true, "textv");
                            MatchDatabase.toggleButtons("set_team2", scrollView, true, "textv");
                            MatchDatabase.toggleButtons("set_sets", scrollView, true, "textv");
                            MatchDatabase.toggleButtons("game_games", scrollView, true, "textv");
                            break;
                    }

                    break;
            }

        } catch (Exception e) {
            // "Game_Style_Off" is the tag under which failures of this method are logged.
            ErrorLogger.logException(e, database, "Game_Style_Off", activity);
        }
    }
}
