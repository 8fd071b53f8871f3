package com.telmerex.www.tennis.ui.home;

import android.content.ContentValues;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.lifecycle.w0_2;
import androidx.lifecycle.z0_2;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewLookup;

import com.telmerex.www.picklefree.R;

import concurrent.TaskRunner;

import fragment.BaseFragment;
import fragment.ModelProvider;

import host.ActionBarHelper;
import host.HostActivity;
import java.util.Locale;

import app.scoring.ButtonClickListener;
import match.MatchViewModel;

import runtime.KClassRef;
import runtime.KotlinClasses;
import runtime.NullChecks;

import app.scoring.BallListener;
import app.scoring.MatchDatabase;
import app.scoring.OnRowClickListener;
import app.scoring.ScoreCallbacks;

import startup.ActivityTask;

import viewmodel.ModelExtras;

/**
 * Scoring screen for one match. It wires the score buttons to ButtonClickListener and, when no
 * match is in play, stores the game type and opens team setup.
 */
public class HomeFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {

    public ActionBarHelper currentTimeReceiver;
    public BallListener adaptertm1;
    public BallListener adaptertm2;
    public RecyclerView rvplayersteam1;
    public RecyclerView rvplayersteam2;
    public ScrollView mScrollView;
    public MatchDatabase mydatabase;
    public Resources resources;
    public HostActivity activity;
    public TextView tv_last_op;
    public TableLayout tbl_team1;
    public final String[] tennis_score_col;
    public final ContentValues settingValues;
    public int score_points_R1_set_points;
    public boolean scoresupdated;
    public String sportType;
    public boolean isFirstTime;
    public boolean me_play;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        z0_2 store = getViewModelStore();
        w0_2 factory = getDefaultViewModelProviderFactory();
        ModelExtras extras = getDefaultViewModelCreationExtras();
        NullChecks.checkParameter("factory", factory);
        ModelProvider provider = new ModelProvider(store, factory, extras);
        KClassRef modelClass = KotlinClasses.of(MatchViewModel.class);
        String className = android.support.v4.media.session.a_2.A(modelClass);
        // The key below is built from the class name, so a class with no name (local or anonymous)
        // cannot get a stable key and is rejected before any lookup.
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // This uses the same "DefaultKey:" plus class name key as the default provider, so any
        // other lookup of MatchViewModel on this store gets this same instance.
        MatchViewModel homeViewModel =
                (MatchViewModel) provider.getModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        // Every view the layout has to hold; the first missing one aborts inflation.
        int[] requiredIds = {
                R.id.btn_ace, R.id.btn_ace2, R.id.btn_acet, R.id.btn_acet2,
                R.id.btn_bve_1, R.id.btn_bve_2, R.id.btn_bve_3, R.id.btn_bve_4,
                R.id.btn_changescore, R.id.btn_endmatch,
                R.id.btn_fault, R.id.btn_fault2, R.id.btn_faultt, R.id.btn_faultt2,
                R.id.btn_fve_1, R.id.btn_fve_2, R.id.btn_fve_3, R.id.btn_fve_4,
                R.id.btn_mode_1, R.id.btn_openstats_1,
                R.id.btn_point_1_basic, R.id.btn_point_2_basic, R.id.btn_point_3_basic, R.id.btn_point_4_basic,
                R.id.btn_reset,
                R.id.btn_set_serve_1, R.id.btn_set_serve_2, R.id.btn_set_serve_3, R.id.btn_set_serve_4,
                R.id.btn_settings, R.id.btn_start, R.id.btn_undo,
                R.id.game_date, R.id.game_games, R.id.game_team1, R.id.game_team2,
                R.id.last_comments, R.id.last_op,
                R.id.lb_pl_1, R.id.lb_pl_2, R.id.lb_pl_3, R.id.lb_pl_4,
                R.id.match_time, R.id.row_point_1_basic, R.id.row_point_2_basic,
                R.id.rvplayers12, R.id.rvplayers34,
                R.id.score_complete, R.id.score_complete1, R.id.score_points, R.id.score_team1, R.id.score_team2,
                R.id.set_sets, R.id.set_team1, R.id.set_team2,
                R.id.spacer, R.id.spacer1,
                R.id.tbl_app_brain, R.id.tbl_end, R.id.tbl_opstxt, R.id.tbl_players12, R.id.tbl_players34,
                R.id.tbl_points_1, R.id.tbl_points_1_basic, R.id.tbl_points_2_basic, R.id.tbl_points_t2,
                R.id.tbl_r_t1, R.id.tbl_row_serves, R.id.tbl_row_serves2,
                R.id.tbl_score, R.id.tbl_scorecomp, R.id.tbl_start, R.id.tbl_swipe,
                R.id.tbl_team1, R.id.tbl_team2, R.id.txt_comments
        };
        // This check runs before any cast or findViewById below, so a layout change fails here
        // with the missing ID's resource name. Without it, the failure would be a bare
        // NullPointerException later.
        for (int requiredId : requiredIds) {
            if (ViewLookup.findChild(root, requiredId) == null) {
                String resourceName = root.getResources().getResourceName(requiredId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }

        // The layout's root view has to be a ScrollView. Every lookup below searches from it.
        mScrollView = (ScrollView) root;
        activity = getActivity();
        mydatabase = new MatchDatabase(activity);
        resources = getResources();
        TaskRunner.run(new ActivityTask(activity, 0));

        ((TableLayout) mScrollView.findViewById(R.id.tbl_app_brain)).setVisibility(View.VISIBLE);
        rvplayersteam1 = (RecyclerView) mScrollView.findViewById(R.id.rvplayers12);
        rvplayersteam1.setAdapter(adaptertm1);
        rvplayersteam2 = (RecyclerView) mScrollView.findViewById(R.id.rvplayers34);
        rvplayersteam2.setAdapter(adaptertm2);

        tbl_team1 = (TableLayout) mScrollView.findViewById(R.id.tbl_team1);
        for (int i = 0, n = tbl_team1.getChildCount(); i < n; i++) {
            Object child = tbl_team1.getChildAt(i);
            if(child instanceof TableRow) {
                TableRow row = (TableRow) child;
                // Only the row tagged "r1" gets listeners here. Every TableRow in this table needs
                // a tag, because getTag().toString() is called on each row before the comparison.
                if(row.getTag().toString().equals("r1")){
                    // findViewWithTag searches the whole scroll view and returns the first match.
                    // If another table has a row with the same tag, that row is the one wired, not
                    // necessarily this one.
                    TableRow rowx = mScrollView.findViewWithTag(row.getTag().toString());
                    if (rowx != null) {
                        for (int j = 0, k = rowx.getChildCount(); j < k; j++) {
                            Object direct = rowx.getChildAt(j);
                            if (direct instanceof Button) {
                                Button b = (Button) direct;
                                // Mode 0 is shared by the team 1 and team 2 rows, so the listener
                                // has to tell the teams apart by the button itself.
                                b.setOnClickListener(new ButtonClickListener(this, 0));
                            }
                        }
                    }
                }
            }
        }

        // The tbl_team1 field is reused as a loop variable. After this method it refers to
        // tbl_start, not the team 1 table.
        tbl_team1 = (TableLayout) mScrollView.findViewById(R.id.tbl_team2);
        for (int i = 0, n = tbl_team1.getChildCount(); i < n; i++) {
            Object child = tbl_team1.getChildAt(i);
            if(child instanceof TableRow) {
                TableRow row = (TableRow) child;
                if(row.getTag().toString().equals("r1tbl_team2")){
                    TableRow rowx = mScrollView.findViewWithTag(row.getTag().toString());
                    if (rowx != null) {
                        for (int j = 0, k = rowx.getChildCount(); j < k; j++) {
                            Object direct = rowx.getChildAt(j);
                            if (direct instanceof Button) {
                                Button b = (Button) direct;
                                b.setOnClickListener(new ButtonClickListener(this, 0));
                            }
                        }
                    }
                }
            }
        }

        // There is no tag filter in this loop: every tagged row of tbl_start gets mode 2
        // listeners. Each row here must also carry a tag.
        tbl_team1 = (TableLayout) mScrollView.findViewById(R.id.tbl_start);
        for (int i = 0, n = tbl_team1.getChildCount(); i < n; i++) {
            Object child = tbl_team1.getChildAt(i);
            if(child instanceof TableRow) {
                TableRow row = (TableRow) child;
                TableRow rowx = mScrollView.findViewWithTag(row.getTag().toString());
                if (rowx != null) {
                    for (int j = 0, k = rowx.getChildCount(); j < k; j++) {
                        Object direct = rowx.getChildAt(j);
                        if (direct instanceof Button) {
                            Button b = (Button) direct;
                            b.setOnClickListener(new ButtonClickListener(this,2));
                        }
                    }
                }
            }

        }

        // All point, fault, ace and fve/bve buttons for the four players use mode 1. These IDs
        // were checked to exist above, so the casts only fail if a view has the wrong type.
        Button btn_point_2_basic=(Button)mScrollView.findViewById(R.id.btn_point_2_basic);
        btn_point_2_basic.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_point_1_basic=(Button)mScrollView.findViewById(R.id.btn_point_1_basic);
        btn_point_1_basic.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_point_3_basic=(Button)mScrollView.findViewById(R.id.btn_point_3_basic);
        btn_point_3_basic.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_point_4_basic=(Button)mScrollView.findViewById(R.id.btn_point_4_basic);
        btn_point_4_basic.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_fault=(Button)mScrollView.findViewById(R.id.btn_fault);
        btn_fault.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_ace=(Button)mScrollView.findViewById(R.id.btn_ace);
        btn_ace.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_fve_1=(Button)mScrollView.findViewById(R.id.btn_fve_1);
        btn_fve_1.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_bve_1=(Button)mScrollView.findViewById(R.id.btn_bve_1);
        btn_bve_1.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_fault2=(Button)mScrollView.findViewById(R.id.btn_fault2);
        btn_fault2.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_ace2=(Button)mScrollView.findViewById(R.id.btn_ace2);
        btn_ace2.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_fve_2=(Button)mScrollView.findViewById(R.id.btn_fve_2);
        btn_fve_2.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_bve_2=(Button)mScrollView.findViewById(R.id.btn_bve_2);
        btn_bve_2.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_faultt=(Button)mScrollView.findViewById(R.id.btn_faultt);
        btn_faultt.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_acet=(Button)mScrollView.findViewById(R.id.btn_acet);
        btn_acet.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_fve_3=(Button)mScrollView.findViewById(R.id.btn_fve_3);
        btn_fve_3.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_bve_3=(Button)mScrollView.findViewById(R.id.btn_bve_3);
        btn_bve_3.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_faultt2=(Button)mScrollView.findViewById(R.id.btn_faultt2);
        btn_faultt2.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_acet2=(Button)mScrollView.findViewById(R.id.btn_acet2);
        btn_acet2.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_fve_4=(Button)mScrollView.findViewById(R.id.btn_fve_4);
        btn_fve_4.setOnClickListener(new ButtonClickListener(this,1));
        Button btn_bve_4=(Button)mScrollView.findViewById(R.id.btn_bve_4);
        btn_bve_4.setOnClickListener(new ButtonClickListener(this,1));

        tv_last_op=(TextView) mScrollView.findViewById(R.id.last_op);
        // This must run before the sportType read below, which expects a non-null value.
        loadSettings();

        // No match in play: store the game type and open the team setup.
        if (mydatabase.queryList(16, " order by autoid ", " vwtblinplaymatchesall ", 0).isEmpty()) {
            // "nothing" marks an unset game type. Any other stored value is kept as is.
            if (sportType.equals("nothing")) {
                int sportCode = 0;
                // The switch subject is the constant "picklefree", so this path always yields 4
                // and, below, sportType "picklefree".
                switch ("picklefree".toLowerCase(Locale.US)) {
                    case "badminfree":
                        break;
                    case "badminpro":
                        sportCode = 1;
                        break;
                    case "tennispro":
                        sportCode = 2;
                        break;
                    case "picklepro":
                        sportCode = 3;
                        break;
                    case "picklefree":
                        sportCode = 4;
                        break;
                    case "tbltennisfree":
                        sportCode = 5;
                        break;
                    case "tbltennispro":
                        sportCode = 6;
                        break;
                    case "tennisfree":
                        sportCode = 7;
                        break;
                    case "squashpro":
                        sportCode = 8;
                        break;
                    case "squashfree":
                        sportCode = 9;
                        break;
                    default:
                        sportCode = -1;
                        break;
                }
                // Pro and free codes collapse to the free name, for example 2 and 7 both give
                // "tennisfree". An unknown code (-1) falls back to "tennisfree".
                switch (sportCode) {
                    case 0:
                    case 1:
                        sportType = "badminfree";
                        break;
                    case 2:
                    case 7:
                        sportType = "tennisfree";
                        break;
                    case 3:
                    case 4:
                        sportType = "picklefree";
                        break;
                    case 5:
                    case 6:
                        sportType = "tbltennisfree";
                        break;
                    case 8:
                    case 9:
                        sportType = "squashfree";
                        break;
                    default:
                        sportType = "tennisfree";
                        break;
                }
            }
            String gameType = sportType;
            // settingValues is a shared field. It is cleared before use so keys from an earlier
            // write do not leak into this update.
            ContentValues settingValues = this.settingValues;
            // Any database error is swallowed. Team setup still opens, and the stored game type
            // stays as it was.
            try {
                settingValues.clear();
                String[] parameter_t = {"gametyp"};
                settingValues.put("valuetxt", gameType);
                mydatabase.updateRows("tbl_settings", settingValues, "settingname = ? ", parameter_t);
            } catch (Exception ex) {
            }
            showTeamSetup();
        }
        return mScrollView;
    }

    /**
     * The view is looked up lazily, so this works even if tv_last_op has not been set yet. It
     * still needs mScrollView from onCreateView.
     */
    public final void showLastOp(String text) {
        if (tv_last_op == null) {
            tv_last_op = (TextView) mScrollView.findViewById(R.id.last_op);
        }
        tv_last_op.setText(text);
    }

    @Override
    public final void onStop() {
        // The flag is set before the receiver is unregistered and stays set even if unregistering
        // throws.
        called = true;

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. That case is ignored, so calling onStop twice is harmless.
        try {
            if (currentTimeReceiver != null){
                activity.unregisterReceiver(currentTimeReceiver);
            }
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Writes one chosen value to tbl_settings. Which setting row it goes to depends on sportType
     * and, for the non-tennis sports, on which spinner sent it.
     */
    public final void saveSetting(String currentMenuItem,String spn){
        ContentValues settingValues = this.settingValues;
        try {
            String[] parameter_t = new String[1];
            settingValues.clear();
            // "Select" is the placeholder entry, so picking it writes nothing.
            if (!currentMenuItem.equals("Select")){
                switch (sportType) {
                    // Tennis always writes "matchsets" whatever spn is, because only the set count
                    // comes from this path.
                    case "tennisfree":
                    case "tennispro":
                        parameter_t = new String[]{"matchsets"};
                        break;
                    case "badminpro":
                    case "picklepro":
                    case "picklefree":
                    case "badminfree":
                    case "tbltennisfree":
                    case "tbltennispro":
                    case "squashpro":
                    case "squashfree":
                        // For the other sports, "spin_sets" selects the set count. Any other
                        // spinner name is treated as the points per set.
                        if(spn.equals("spin_sets")) {
                            parameter_t = new String[]{"matchsets"};
                        }
                        else{
                            parameter_t= new String[]{"setpoints"};
                        };
                        break;
                }
                settingValues.put("valuetxt", currentMenuItem);
                mydatabase.updateRows("tbl_settings", settingValues, "settingname = ? ",parameter_t);
            }
        } catch (Exception ex) {
        }
    }

}
