package app.scoring;

import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmerex.www.picklefree.R;

import base.BaseFragment;
import common.ErrorLogger;
import ui.ScoringActivity;

/**
 * Scoring screen fragment that shows the score tables, serve buttons and ball-by-ball grids for
 * the current sport and layout mode. It receives row clicks from both grid adapters and score
 * callbacks.
 */
public class MatchScoreFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {
    public MatchDatabase database;
    public View rootView;
    public ScoringActivity activity;

    /**
     * Must be one of the sport keys used by the switches in refreshScreen, such as "picklepro" or
     * "tennisfree". A null value makes each String switch throw, and the catch below turns that
     * into a logged error with the screen partly updated.
     */
    public 	String  gameType;					//type of game
    public 	String 	firstServer;
    /**
     * "0" selects the image drawables for the serve and let buttons. Any other value selects the
     * coloured boxes with text labels such as "FVE" or "LET". A null value throws at the first
     * equals call.
     */
    public 	String 	imageMode;			//Score image mode
    public 	String 	lastMatchId;
    /**
     * Only set to "1" by the single-player branch of refreshScreen with displayFunction 0.
     */
    public 	int 	finalSetId;

    //Score layout fields

    public 	BallListener leftAdapter;
    /**
     * Always replaced together with leftAdapter in the full layout. The single-player layout with
     * displayFunction 1 replaces only this one.
     */
    public BallListener rightAdapter;


    // Table and buttons
    public TableLayout scoreTable;
    /**
     * Scratch reference reused for every button lookup in refreshScreen. After a call it points at
     * whichever button was touched last, not at a particular button.
     */
    public Button serveButton;

    // Recycler View and their Adapters
    public RecyclerView recyclerView;
    /**
     * Right-hand grid. It is the only grid filled in the single-player layout.
     */
    public RecyclerView playerList2;

    //MEssageBuilder for Error messages
    public final StringBuilder messageBuilder;

    // Server values
    public int gameType2;
    /**
     * Third serve box for pickleball and badminton shows "R" when this is 0 and "L" for any other
     * value.
     */
    public int ballCount;
    public int rallyCount;

    // Match data
    public int basicMode;
    /**
     * 0 is the full players layout, 1 the basic score tables, and 2 the single-player layout. Any
     * other value skips the whole refresh.
     */
    public int matchLimit;

    // Other variables
    public boolean changed;
    public String lastError;


    /**
     * purpose:  shows or hides the score tables and buttons for the layout mode and game type
     * @param displayFunction =  function to be displayed
     */
    public final void refreshScreen(int displayFunction) {

        // Every lookup assumes the view exists in rootView. A missing id or tag gives a null that
        // fails on the next call and ends the refresh at that step.
        try {
            switch (this.basicMode) {
                case 1: //Basic score tables only
                    // scoreTable is reassigned for each table, so each lookup must come directly
                    // before its visibility call.
                    scoreTable = rootView.findViewById(R.id.tbl_players12);
                    scoreTable.setVisibility(View.GONE);
                    scoreTable = rootView.findViewById(R.id.tbl_players34);
                    scoreTable.setVisibility(View.GONE);
                    scoreTable = rootView.findViewById(R.id.tbl_points_1_basic);
                    scoreTable.setVisibility(View.VISIBLE);
                    scoreTable = rootView.findViewById(R.id.tbl_points_2_basic);
                    scoreTable.setVisibility(View.VISIBLE);

                    scoreTable = rootView.findViewById(R.id.tbl_points_1);
                    scoreTable.setVisibility(View.GONE);
                    scoreTable = rootView.findViewById(R.id.tbl_points_t2);
                    scoreTable.setVisibility(View.GONE);

                    // The basic layout hides the game and set counters for every listed sport. Any
                    // other gameType, tennis included, falls to default and shows them.
                    switch (this.gameType) {
                        case "badminfree":
                        case "badminpro":
                        case "picklepro":
                        case "picklefree":
                        case "tbltennisfree":
                        case "tbltennispro":
                        case "squashpro":
                        case "squashfree":
                            database.setViewVisible("game_team1",  rootView,false, "textv");
                            database.setViewVisible("game_team2",  rootView,false, "textv");
                            database.setViewVisible("set_team1",  rootView,false, "textv");
                            database.setViewVisible("set_team2",  rootView,false, "textv");
                            database.setViewVisible("set_sets",  rootView,false, "textv");
                            database.setViewVisible("game_games",  rootView,false, "textv");
                            break;


                        default:
                            database.setViewVisible("game_team1",  rootView,true, "textv");
                            database.setViewVisible("game_team2",  rootView,true, "textv");
                            database.setViewVisible("set_team1",  rootView,true, "textv");
                            database.setViewVisible("set_team2",  rootView,true, "textv");
                            database.setViewVisible("set_sets",  rootView,true, "textv");
                            database.setViewVisible("game_games",  rootView,true, "textv");
                            break;
                    }
                    break;
                case 2: //Single player layout
                // Layouts 0 and 2 share this path. basicMode is checked again below wherever the
                // single-player screen differs.
                case 0: //Full players layout

                    //Initialise the Players scoreboard
                    scoreTable = rootView.findViewById(R.id.tbl_points_1_basic);
                    scoreTable.setVisibility(View.GONE);
                    scoreTable = rootView.findViewById(R.id.tbl_points_2_basic);
                    scoreTable.setVisibility(View.GONE);

                    // Only the full layout shows the first team's player names and points table.
                    // The single-player layout hides both.
                    if (this.basicMode == 0) {
                        scoreTable = rootView.findViewById(R.id.tbl_players12);
                        scoreTable.setVisibility(View.VISIBLE);
                        scoreTable = rootView.findViewById(R.id.tbl_points_1);
                        scoreTable.setVisibility(View.VISIBLE);
                    } else {
                        scoreTable = rootView.findViewById(R.id.tbl_players12);
                        scoreTable.setVisibility(View.GONE);
                        scoreTable = rootView.findViewById(R.id.tbl_points_1);
                        scoreTable.setVisibility(View.GONE);
                    }

                    scoreTable = rootView.findViewById(R.id.tbl_players34);
                    scoreTable.setVisibility(View.VISIBLE);
                    scoreTable = rootView.findViewById(R.id.tbl_points_t2);
                    scoreTable.setVisibility(View.VISIBLE);
                    serveButton =  rootView.findViewById(R.id.btn_fve_3);
                    // btn_fve_3 is shown here on every refresh, so a switch back from the
                    // single-player layout brings it back. Later steps may hide it again.
                    serveButton.setVisibility(View.VISIBLE);

                    // Runs before the sport-specific backgrounds below, so those settings win over
                    // whatever resetButtons applies.
                    this.resetButtons();

                    // Only leftAdapter is null-checked, so rightAdapter must be non-null whenever
                    // leftAdapter is. Both grids are detached before their adapters are cleared,
                    // so neither list keeps rows bound to the old data.
                    if (this.leftAdapter != null) {
                        this.recyclerView.removeAllViewsInLayout();
                        this.recyclerView.setAdapter(null);
                        // leftAdapter is cleared but stays assigned. In the single-player path
                        // with displayFunction 1 it is not rebuilt, so the next refresh clears
                        // this same instance again.
                        this.leftAdapter.clear();

                        this.playerList2.removeAllViewsInLayout();
                        this.playerList2.setAdapter(null);

                        this.rightAdapter.clear();
                    }
                    // Sets only the serve and let button faces for each sport. Enabling and
                    // visibility are set further down.
                    switch (this.gameType) {
                        case "squashpro":
                        case "squashfree":
                            // Squash uses all four fve buttons as interference buttons with no
                            // text, in every layout.
                            serveButton =  rootView.findViewById(R.id.btn_fve_1);
                            serveButton.setBackgroundResource(R.drawable.sqinterfere);
                            serveButton.setText("");

                            serveButton =  rootView.findViewById(R.id.btn_fve_2);
                            serveButton.setBackgroundResource(R.drawable.sqinterfere);
                            serveButton.setText("");

                            serveButton =  rootView.findViewById(R.id.btn_fve_3);
                            serveButton.setBackgroundResource(R.drawable.sqinterfere);
                            serveButton.setText("");

                            serveButton =  rootView.findViewById(R.id.btn_fve_4);
                            serveButton.setBackgroundResource(R.drawable.sqinterfere);
                            serveButton.setText("");

                            break;
                        case "tennispro":
                        case "tennisfree":
                            // Tennis sets both the fve and bve rows for all four players. With
                            // imageMode "0" the text is emptied so only the drawable shows.
                            if (imageMode.equals("0")) {
                                serveButton = rootView.findViewById(R.id.btn_fve_1);
                                serveButton.setBackgroundResource(R.drawable.player1_fve);
                                serveButton.setText("");
                                serveButton = rootView.findViewById(R.id.btn_fve_2);
                                serveButton.setBackgroundResource(R.drawable.player2_fve);
                                serveButton.setText("");
                                serveButton = rootView.findViewById(R.id.btn_fve_3);
                                serveButton.setBackgroundResource(R.drawable.player3_fve);
                                serveButton.setText("");
                                serveButton = rootView.findViewById(R.id.btn_fve_4);
                                serveButton.setBackgroundResource(R.drawable.player4_fve);
                                serveButton.setText("");

                                serveButton = rootView.findViewById(R.id.btn_bve_1);
                                serveButton.setBackgroundResource(R.drawable.player1_bve);
                                serveButton.setText("");
                                serveButton = rootView.findViewById(R.id.btn_bve_2);
                                serveButton.setBackgroundResource(R.drawable.player2_bve);
                                serveButton.setText("");
                                serveButton = rootView.findViewById(R.id.btn_bve_3);
                                serveButton.setBackgroundResource(R.drawable.player3_bve);
                                serveButton.setText("");
                                serveButton = rootView.findViewById(R.id.btn_bve_4);
                                serveButton.setBackgroundResource(R.drawable.player4_bve);
                                serveButton.setText("");
                            } else {
                                serveButton =  rootView.findViewById(R.id.btn_fve_1);
                                serveButton.setBackgroundResource(R.drawable.box_play1);
                                serveButton.setText("FVE");
                                serveButton =  rootView.findViewById(R.id.btn_fve_2);
                                serveButton.setBackgroundResource(R.drawable.box_play2);
                                serveButton.setText("FVE");
                                serveButton =  rootView.findViewById(R.id.btn_fve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);
                                serveButton.setText("FVE");
                                serveButton =  rootView.findViewById(R.id.btn_fve_4);
                                serveButton.setBackgroundResource(R.drawable.box_play4);
                                serveButton.setText("FVE");
                                serveButton =  rootView.findViewById(R.id.btn_bve_1);
                                serveButton.setBackgroundResource(R.drawable.box_play1);
                                serveButton.setText("BVE");
                                serveButton =  rootView.findViewById(R.id.btn_bve_2);
                                serveButton.setBackgroundResource(R.drawable.box_play2);
                                serveButton.setText("BVE");
                                serveButton =  rootView.findViewById(R.id.btn_bve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);
                                serveButton.setText("BVE");
                                serveButton =  rootView.findViewById(R.id.btn_bve_4);
                                serveButton.setBackgroundResource(R.drawable.box_play4);
                                serveButton.setText("BVE");
                            }
                            break;

                        case "tbltennisfree":
                        case "tbltennispro":
                            // In the single-player layout the table tennis serve boxes keep their
                            // previous faces.
                            if (basicMode != 2) {
                                serveButton =  rootView.findViewById(R.id.btn_fve_1);
                                serveButton.setBackgroundResource(R.drawable.box_play1);
                                // Side labels by box: 1 gets "R", 2 gets "L", 3 gets "L", 4 gets
                                // "R".
                                serveButton.setText("R");
                                serveButton =  rootView.findViewById(R.id.btn_fve_2);
                                serveButton.setBackgroundResource(R.drawable.box_play2);
                                serveButton.setText("L");
                                serveButton =  rootView.findViewById(R.id.btn_fve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);
                                serveButton.setText("L");
                                serveButton =  rootView.findViewById(R.id.btn_fve_4);
                                serveButton.setBackgroundResource(R.drawable.box_play4);
                                serveButton.setText("R");
                            }
                            break;

                        case "picklefree":
                        case "picklepro":
                            if (basicMode != 2) {
                                serveButton =  rootView.findViewById(R.id.btn_fve_1);
                                serveButton.setBackgroundResource(R.drawable.box_play1);
                                serveButton.setText("R");
                                serveButton =  rootView.findViewById(R.id.btn_fve_2);
                                serveButton.setBackgroundResource(R.drawable.box_play2);
                                serveButton.setText("L");
                                serveButton =  rootView.findViewById(R.id.btn_fve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);

                                // Unlike table tennis, pickleball picks the third box side from
                                // gameType2. With gameType2 = 0 the boxes read R, L, R, R; with
                                // any other value they read R, L, L, R.
                                if (gameType2 == 0) {
                                    serveButton.setText("R");
                                } else {
                                    serveButton.setText("L");
                                }

                                serveButton =  rootView.findViewById(R.id.btn_fve_4);
                                serveButton.setBackgroundResource(R.drawable.box_play4);
                                serveButton.setText("R");
                                // Only the let buttons for boxes 1, 2 and 4 are set here. Box 3 is
                                // handled after the if/else, because the single-player layout also
                                // needs it.
                                if (imageMode.equals("0")) {
                                    serveButton = rootView.findViewById(R.id.btn_bve_1);
                                    serveButton.setBackgroundResource(R.drawable.servicelet);
                                    serveButton.setText("");
                                    serveButton = rootView.findViewById(R.id.btn_bve_2);
                                    serveButton.setBackgroundResource(R.drawable.servicelet);
                                    serveButton.setText("");
                                    serveButton = rootView.findViewById(R.id.btn_bve_4);
                                    serveButton.setBackgroundResource(R.drawable.servicelet);
                                    serveButton.setText("");
                                } else {
                                    serveButton = rootView.findViewById(R.id.btn_bve_1);
                                    serveButton.setBackgroundResource(R.drawable.box_play1);
                                    serveButton.setText("LET");
                                    serveButton = rootView.findViewById(R.id.btn_bve_2);
                                    serveButton.setBackgroundResource(R.drawable.box_play2);
                                    serveButton.setText("LET");
                                    serveButton = rootView.findViewById(R.id.btn_bve_4);
                                    serveButton.setBackgroundResource(R.drawable.box_play4);
                                    serveButton.setText("LET");
                                }
                            } else {
                                // In the single-player layout pickleball hides the second player's
                                // fourth-box controls and the second team's fault and ace buttons.
                                // Nothing in this method shows those buttons again.
                                serveButton =  rootView.findViewById(R.id.btn_fve_3);
                                serveButton.setVisibility(View.GONE);
                                serveButton =  rootView.findViewById(R.id.btn_fve_4);
                                serveButton.setVisibility(View.GONE);
                                serveButton =  rootView.findViewById(R.id.btn_bve_4);
                                serveButton.setVisibility(View.GONE);
                                serveButton =  rootView.findViewById(R.id.btn_faultt2);
                                serveButton.setVisibility(View.GONE);
                                serveButton =  rootView.findViewById(R.id.btn_acet2);
                                serveButton.setVisibility(View.GONE);
                            }
                            // Runs for both layouts, so btn_bve_3 always gets a let face for
                            // pickleball.
                            if (imageMode.equals("0")) {
                                serveButton = rootView.findViewById(R.id.btn_bve_3);
                                serveButton.setBackgroundResource(R.drawable.servicelet);
                                serveButton.setText("");
                            } else {
                                serveButton = rootView.findViewById(R.id.btn_bve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);
                                serveButton.setText("LET");
                            }

                            break;

                        case "badminfree":
                        case "badminpro":
                            // Badminton sets serve side labels only, with the same gameType2 rule
                            // as pickleball. It leaves the bve buttons untouched.
                            if (this.basicMode != 2) {
                                serveButton =  rootView.findViewById(R.id.btn_fve_1);
                                serveButton.setBackgroundResource(R.drawable.box_play1);
                                serveButton.setText("R");
                                serveButton =  rootView.findViewById(R.id.btn_fve_2);
                                serveButton.setBackgroundResource(R.drawable.box_play2);
                                serveButton.setText("L");
                                serveButton =  rootView.findViewById(R.id.btn_fve_3);
                                serveButton.setBackgroundResource(R.drawable.box_play3);
                                if (gameType2 == 0) {
                                    serveButton.setText("R");
                                } else {
                                    serveButton.setText("L");
                                }
                                serveButton =  rootView.findViewById(R.id.btn_fve_4);
                                serveButton.setBackgroundResource(R.drawable.box_play4);
                                serveButton.setText("R");

                            }

                            break;
                    }
                    //Set Toggle

                    this.database.setButtonEnabled("btn_fv_1",  rootView,true);
                    this.database.setButtonEnabled("btn_bv_1",  rootView,true);
                    this.database.setButtonEnabled("btn_fv_2",  rootView,true);
                    this.database.setButtonEnabled("btn_bv_2",  rootView,true);
                    this.database.setButtonEnabled("btn_fv_3",  rootView,true);
                    this.database.setButtonEnabled("btn_bv_3",  rootView,true);
                    this.database.setButtonEnabled("btn_fv_4",  rootView,true);
                    this.database.setButtonEnabled("btn_bv_4",  rootView,true);

                    switch(displayFunction) {
                        case 1:
                            // 16 cells shown in 8 columns make two rows per grid.
                            String[] gameScoreList1 = new String[16];
                            this.database.setButtonEnabled("btn_fault_2",  this.rootView,true);
                            this.database.setButtonEnabled("btn_ace_2",  this.rootView,true);
                            this.database.setButtonEnabled("btn_fve_2",  this.rootView,true);
                            this.database.setButtonEnabled("btn_bve_2",  this.rootView,true);
                            this.database.setButtonEnabled("btn_fault_4",  this.rootView,true);
                            this.database.setButtonEnabled("btn_ace_4",  this.rootView,true);
                            this.database.setButtonEnabled("btn_fve_4",  this.rootView,true);
                            this.database.setButtonEnabled("btn_bve_4",  this.rootView,true);
                            // With displayFunction 1 the second and fourth set-serve buttons are
                            // shown. displayFunction 0 hides them again.
                            this.database.setViewVisible("btn_set_serve_2",  this.rootView,true,"btn");
                            this.database.setViewVisible("btn_set_serve_4",  this.rootView,true,"btn");

                            // Pickleball and tennis show all four bve buttons. The other sports
                            // keep them but disable them. Only tennis shows the game and set
                            // counters.
                            switch (this.gameType) {
                                case "picklefree":
                                case "picklepro":
                                    this.database.setViewVisible("btn_bve_2",  this.rootView,true, "btn");
                                    this.database.setViewVisible("btn_bve_4",  this.rootView,true, "btn");
                                    this.database.setViewVisible("btn_bve_1",  this.rootView,true, "btn");
                                    this.database.setViewVisible("btn_bve_3",  this.rootView,true, "btn");
                                    this.database.setViewVisible("game_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_sets",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_games",  this.rootView,false, "textv");

                                    break;
                                case "tennispro":
                                case "tennisfree":
                                    this.database.setViewVisible("btn_bve_2",  this.rootView,true, "btn");
                                    this.database.setViewVisible("btn_bve_4",  this.rootView,true, "btn");
                                    this.database.setViewVisible("btn_bve_1",  this.rootView,true, "btn");
                                    this.database.setViewVisible("btn_bve_3",  this.rootView,true, "btn");
                                    this.database.setViewVisible("game_team1",  this.rootView,true, "textv");
                                    this.database.setViewVisible("game_team2",  this.rootView,true, "textv");
                                    this.database.setViewVisible("set_team1",  this.rootView,true, "textv");
                                    this.database.setViewVisible("set_team2",  this.rootView,true, "textv");
                                    this.database.setViewVisible("set_sets",  this.rootView,true, "textv");
                                    this.database.setViewVisible("game_games",  this.rootView,true, "textv");

                                    break;
                                case "tbltennisfree":
                                case "tbltennispro":
                                    this.database.setButtonEnabled("btn_bve_1",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_3",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_2",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_4",  this.rootView,false);
                                    this.database.setViewVisible("game_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_sets",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_games",  this.rootView,false, "textv");

                                    break;

                                case "badminfree":
                                case "badminpro":
                                case "squashpro":
                                case "squashfree":
                                    this.database.setButtonEnabled("btn_bve_1",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_3",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_2",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_4",  this.rootView,false);
                                    this.database.setViewVisible("game_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_sets",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_games",  this.rootView,false, "textv");

                                    break;

                            }

                            // The full layout gets both grids. The single-player layout gets only
                            // the right grid, with 8 cells in 4 columns.
                            if (this.basicMode != 2) {
                                this.recyclerView.setLayoutManager(new GridLayoutManager(this.recyclerView.getContext(), 8));
                                // Both adapters are given the same gameScoreList1 array instance.
                                // The last argument, 0 or 1, tells the left adapter apart from the
                                // right.
                                this.leftAdapter = new BallListener(this.activity,gameScoreList1,
                                        this.gameType,
                                        String.valueOf(displayFunction),
                                        this.matchLimit, this.changed, this.imageMode, 0);

                                // Must be set before the adapter is attached, so row clicks reach
                                // this fragment from the first bind.
                                this.leftAdapter.listener = this; //Set Listener
                                this.recyclerView.setAdapter(this.leftAdapter);

                                this.playerList2.setLayoutManager(new GridLayoutManager(this.playerList2.getContext(), 8));
                                this.rightAdapter = new BallListener(this.activity,gameScoreList1,
                                        this.gameType,
                                        String.valueOf(displayFunction),
                                        this.matchLimit, this.changed, this.imageMode,1);

                                this.rightAdapter.setListener(this); //Set Listener
                                this.playerList2.setAdapter(rightAdapter);

                                // The serve indicator is drawn only after both grids have their
                                // new adapters.
                                switch (this.gameType) {
                                    case "tennispro":
                                    case "tennisfree":
                                        this.showServer();
                                        break;
                                    case "badminfree":
                                    case "badminpro":
                                        // Badminton and pickleball both pass "rights" but go
                                        // through different marker methods.
                                        this.showServeMarkers("rights");
                                        break;
                                    case "tbltennisfree":
                                    case "tbltennispro":
                                        this.showTableTennisServer();
                                        break;
                                    case "picklefree":
                                    case "picklepro":
                                        this.showScoreMarkers("rights");
                                        break;
                                    case "squashpro":
                                    case "squashfree":
                                        this.showSquashServer();
                                        break;
                                }
                            } else {
                                //Single player screen

                                String[] gameScoreList = new String[8];
                                this.playerList2.setLayoutManager(new GridLayoutManager(this.playerList2.getContext(), 4));
                                this.rightAdapter = new BallListener(this.activity,gameScoreList,
                                        this.gameType,
                                        "0",
                                        this.matchLimit, this.changed, this.imageMode,1);

                                this.rightAdapter.setListener(this); //Set Listener
                                this.playerList2.setAdapter(rightAdapter);



                                // The set-serve buttons are found by tag, not by id. A layout
                                // without the tag returns null and ends the refresh in the catch.
                                serveButton =  rootView.findViewWithTag("btn_set_serve_1");
                                serveButton.setBackgroundResource(R.drawable.singlems);
                                serveButton =  rootView.findViewWithTag("btn_set_serve_2");
                                serveButton.setBackgroundResource(R.drawable.nonreturnserve);
                                serveButton =  rootView.findViewWithTag("btn_set_serve_3");
                                serveButton.setBackgroundResource(R.drawable.nonreturnserve);
                                serveButton =  rootView.findViewWithTag("btn_set_serve_4");
                                serveButton.setBackgroundResource(R.drawable.nonreturnserve);
                                // Squash keeps btn_fve_3 visible because it serves as an
                                // interference button. Every other sport hides it in the
                                // single-player layout.
                                switch (this.gameType) {
                                    case "squashpro":
                                    case "squashfree":
                                        break;
                                    default:
                                        serveButton =  rootView.findViewById(R.id.btn_fve_3);
                                        serveButton.setVisibility(View.GONE);
                                        break;

                                }
                                // These hides match the pickleball single-player hides above and
                                // apply to every sport.
                                serveButton =  rootView.findViewById(R.id.btn_fve_4);
                                serveButton.setVisibility(View.GONE);
                                serveButton =  rootView.findViewById(R.id.btn_bve_4);
                                serveButton.setVisibility(View.GONE);
                                serveButton =  rootView.findViewById(R.id.btn_faultt2);
                                serveButton.setVisibility(View.GONE);
                                serveButton =  rootView.findViewById(R.id.btn_acet2);
                                serveButton.setVisibility(View.GONE);

                            }

                            break;

                        case 0:
                            // 8 cells shown in 4 columns make two rows per grid, the same row
                            // count as the 16-cell view.
                            String[] gameScoreList2 = new String[8];
                            this.database.setButtonEnabled("btn_fault_2",  this.rootView,false);
                            this.database.setButtonEnabled("btn_ace_2",  this.rootView,false);
                            this.database.setButtonEnabled("btn_fve_2",  this.rootView,false);
                            this.database.setButtonEnabled("btn_bve_2",  this.rootView,false);
                            this.database.setButtonEnabled("btn_fault_4",  this.rootView,false);
                            this.database.setButtonEnabled("btn_ace_4",  this.rootView,false);
                            this.database.setButtonEnabled("btn_fve_4",  this.rootView,false);
                            this.database.setButtonEnabled("btn_bve_4",  this.rootView,false);

                            // The bve switch runs after the fv/bv toggles were all enabled.
                            // Pickleball keeps only boxes 1 and 3 enabled; tennis hides boxes 2
                            // and 4 and keeps the counters visible.
                            switch (this.gameType) {
                                case "tennispro":
                                case "tennisfree":
                                    this.database.setViewVisible("btn_bve_2",  this.rootView,false, "btn");
                                    this.database.setViewVisible("btn_bve_4",  this.rootView,false, "btn");
                                    this.database.setViewVisible("btn_bve_1",  this.rootView,true, "btn");
                                    this.database.setViewVisible("btn_bve_3",  this.rootView,true, "btn");
                                    this.database.setViewVisible("game_team1",  this.rootView,true, "textv");
                                    this.database.setViewVisible("game_team2",  this.rootView,true, "textv");
                                    this.database.setViewVisible("set_team1",  this.rootView,true, "textv");
                                    this.database.setViewVisible("set_team2",  this.rootView,true, "textv");
                                    this.database.setViewVisible("set_sets",  this.rootView,true, "textv");
                                    this.database.setViewVisible("game_games",  this.rootView,true, "textv");

                                    break;
                                case "badminfree":
                                case "badminpro":
                                case "squashfree":
                                case "squashpro":
                                    this.database.setButtonEnabled("btn_bve_1",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_3",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_2",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_4",  this.rootView,false);
                                    this.database.setViewVisible("game_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_sets",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_games",  this.rootView,false, "textv");

                                    break;
                                case "picklefree":
                                case "picklepro":
                                    this.database.setButtonEnabled("btn_bve_1",  this.rootView,true);
                                    this.database.setButtonEnabled("btn_bve_3",  this.rootView,true);
                                    this.database.setButtonEnabled("btn_bve_2",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_4",  this.rootView,false);
                                    this.database.setViewVisible("game_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_sets",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_games",  this.rootView,false, "textv");
                                    break;
                                case "tbltennisfree":
                                case "tbltennispro":
                                    this.database.setButtonEnabled("btn_bve_1",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_3",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_2",  this.rootView,false);
                                    this.database.setButtonEnabled("btn_bve_4",  this.rootView,false);
                                    this.database.setViewVisible("game_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team1",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_team2",  this.rootView,false, "textv");
                                    this.database.setViewVisible("set_sets",  this.rootView,false, "textv");
                                    this.database.setViewVisible("game_games",  this.rootView,false, "textv");
                                    break;

                            }

                            this.recyclerView.setLayoutManager(new GridLayoutManager(this.recyclerView.getContext(), 4));
                            // Here both adapters share gameScoreList2 and are built in every
                            // layout, including single-player.
                            this.leftAdapter = new BallListener(this.activity,gameScoreList2,
                                    this.gameType,
                                    String.valueOf(displayFunction),
                                    this.matchLimit, this.changed, this.imageMode, 0);

                            // Set before attaching the adapter, as in the displayFunction 1 path.
                            this.leftAdapter.listener = this; //Set Listener
                            this.recyclerView.setAdapter(this.leftAdapter);

                            this.playerList2.setLayoutManager(new GridLayoutManager(this.playerList2.getContext(), 4));
                            this.rightAdapter = new BallListener(this.activity,gameScoreList2,
                                    this.gameType,
                                    String.valueOf(displayFunction),
                                    this.matchLimit, this.changed, this.imageMode,1);

                            this.rightAdapter.setListener(this); //Set Listener
                            this.playerList2.setAdapter(rightAdapter);

                            //Toggle off Set Selections.

                            this.database.setViewVisible("btn_set_serve_2",  this.rootView,false,"btn");
                            this.database.setViewVisible("btn_set_serve_4",  this.rootView,false, "btn");
                            this.database.setViewVisible("btn_set_serve_2",  this.rootView,false,"btn");
                            this.database.setViewVisible("btn_set_serve_4",  this.rootView,false, "btn");


                            // The single-player layout marks player 1 as first server and enables
                            // the third box's ace and fault buttons. No sport-specific server
                            // indicator is drawn.
                            if (this.basicMode == 2) {
                                serveButton =  rootView.findViewWithTag("btn_set_serve_1");
                                serveButton.setBackgroundResource(R.drawable.singlems);
                                this.firstServer = "1";
                                serveButton =  rootView.findViewWithTag("btn_set_serve_3");
                                serveButton.setBackgroundResource(R.drawable.nonreturnserve);
                                database.setButtonEnabled("btn_ace_3",  rootView,true);
                                database.setButtonEnabled("btn_fault_3",  rootView,true);
                            } else {
                                // Same per-sport indicator dispatch as the displayFunction 1 path,
                                // with squash listed first. The order of cases has no effect.
                                switch (this.gameType) {
                                    case "squashpro":
                                    case "squashfree":
                                        this.showSquashServer();
                                        break;
                                    case "tennispro":
                                    case "tennisfree":
                                        this.showServer();
                                        break;
                                    case "badminfree":
                                    case "badminpro":
                                        this.showServeMarkers("rights");
                                        break;
                                    case "tbltennisfree":
                                    case "tbltennispro":
                                        this.showTableTennisServer();
                                        break;
                                    case "picklefree":
                                    case "picklepro":
                                        this.showScoreMarkers("rights");
                                        break;

                                }

                            }
                            break;
                    }
                    break;

            }

        } catch (Exception e) {
            // Any failure above, including a null view or a null gameType or imageMode, is logged
            // under this tag and not rethrown. The screen then stays as far as the refresh got.
            ErrorLogger.log(e, database, "Game_Style_Off", activity);
        }
    }

}
