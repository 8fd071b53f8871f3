package app.scoring;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.telmerex.www.picklefree.R;
import listeners.ListItemClickListener;
import logging.ErrorLogger;
import startup.StartupTask;
import tasks.TaskRunner;
import ui.ActionBarHelper;
import ui.ScoringActivity;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Scoring screen fragment: builds the score, problem, stats and competition dialogs and wires
 * every scoring button to a click listener when the view is created.
 */
public class MatchScoreFragment extends b1.z_2 implements OnRowClickListener, ScoreCallbacks {

    public View rootView;
    public ScoringActivity activity;

    public MatchDatabase database;
    public BallListener rightAdapter;
    public RecyclerView recyclerView;
    public RecyclerView playerList2;
    public BallListener leftAdapter;
    public TableLayout scoreTable;
    public TextView scoreView, lastOpText;
    public Spinner spinner;
    public Resources resources;
    public ActionBarHelper receiver;
    public String statusText2;
    public Spinner gameSpinner;
    public ListView historyList;
    public String lastError;

    public boolean changed;
    public int basicMode;
    public int gameType2;
    public boolean matchActive;

    // Reused between dialogs
    public final StringBuilder messageBuilder;
    public final ContentValues values;

    public String gameType;
    public String tableName;

    public final String[] stats;


    /**
     * Opens one of four dialogs chosen by the dialog code (0 score change, 1 problem, 2 stats, 3
     * competition selection); any other code does nothing. Any exception while building a dialog
     * is logged and no dialog is shown.
     */
    public final void openDialog(int dialog, String title) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setTitle(title);
            LayoutInflater inflater = activity.getLayoutInflater();

            switch (dialog) {
                case 0: { // Score change dialog
                    View view = inflater.inflate(R.layout.change_score, null);
                    String team1Score;
                    String team2Score;
                    String team1Label;
                    String team2Label;

                    scoreView = rootView.findViewById(R.id.score_team1);
                    team1Score = scoreView.getText().toString();

                    // A gameType2 of 0 shows one name per side; any other value shows doubles
                    // pairs as "name/name", for example "Ann/Bo".
                    if (gameType2 == 0) {
                        team1Label = stats[16];
                        team2Label = stats[75];
                    } else {
                        team1Label = stats[16] + "/" + stats[46];
                        team2Label = stats[75] + "/" + stats[104];
                    }

                    // The same scoreView field is reused, so each read from rootView must happen
                    // before it is reassigned to the dialog's view.
                    scoreView = view.findViewById(R.id.txt_team_1_score);
                    // messageBuilder is shared between dialogs, so it is cleared before every use
                    // to avoid carrying over earlier text.
                    messageBuilder.setLength(0);
                    messageBuilder.append(team1Label).append(":").append(team1Score);
                    scoreView.setText(messageBuilder);

                    scoreView = rootView.findViewById(R.id.score_team2);
                    team2Score = scoreView.getText().toString();
                    scoreView = view.findViewById(R.id.txt_team_2_score);
                    messageBuilder.setLength(0);
                    messageBuilder.append(team2Label).append(":").append(team2Score);
                    scoreView.setText(messageBuilder);

                    // Set previous set scores if present
                    if (stats[128].contains("^")) {
                        // split takes a regex, so the caret is escaped; a value such as "6^"
                        // splits into a single part and parts[1] would throw, which the outer
                        // catch logs.
                        String[] parts = stats[128].split("\\^");
                        scoreView = view.findViewById(R.id.tbl_set1_1);
                        scoreView.setText(parts[0]);
                        scoreView = view.findViewById(R.id.tbl_set1_2);
                        scoreView.setText(parts[1]);
                    }
                    if (stats[129].contains("^")) {
                        String[] parts = stats[129].split("\\^");
                        scoreView = view.findViewById(R.id.tbl_set2_1);
                        scoreView.setText(parts[0]);
                        scoreView = view.findViewById(R.id.tbl_set2_2);
                        scoreView.setText(parts[1]);
                    }
                    if (stats[130].contains("^")) {
                        String[] parts = stats[130].split("\\^");
                        scoreView = view.findViewById(R.id.tbl_set3_1);
                        scoreView.setText(parts[0]);
                        scoreView = view.findViewById(R.id.tbl_set3_2);
                        scoreView.setText(parts[1]);
                    }
                    if (stats[131].contains("^")) {
                        String[] parts = stats[131].split("\\^");
                        scoreView = view.findViewById(R.id.tbl_set4_1);
                        scoreView.setText(parts[0]);
                        scoreView = view.findViewById(R.id.tbl_set4_2);
                        scoreView.setText(parts[1]);
                    }
                    if (stats[132].contains("^")) {
                        String[] parts = stats[132].split("\\^");
                        scoreView = view.findViewById(R.id.tbl_set5_1);
                        scoreView.setText(parts[0]);
                        scoreView = view.findViewById(R.id.tbl_set5_2);
                        scoreView.setText(parts[1]);
                    }

                    spinner = view.findViewById(R.id.spn_team_1);
                    // The tennis point list is the starting adapter; the rally-scored games below
                    // replace it, and any other game type leaves both team spinners with no
                    // adapter.
                    ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(activity, R.array.score_list, R.layout.spinner_txt_1);
                    switch (gameType) {
                        case "badminfree":
                        case "badminpro":
                        case "picklepro":
                        case "picklefree":
                        case "tbltennisfree":
                        case "tbltennispro":
                        case "squashpro":
                        case "squashfree":
                            spinnerAdapter = ArrayAdapter.createFromResource(activity, R.array.squash_score_list, R.layout.spinner_txt_1);
                            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(spinnerAdapter);
                            // spinner is reassigned here, so the first adapter has to be set on
                            // the team 1 spinner before this line.
                            spinner = view.findViewById(R.id.spn_team_2);
                            spinnerAdapter = ArrayAdapter.createFromResource(activity, R.array.squash_score_list, R.layout.spinner_txt_1);
                            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(spinnerAdapter);
                            break;
                        case "tennisfree":
                        case "tennispro":
                            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(spinnerAdapter);
                            spinner = view.findViewById(R.id.spn_team_2);
                            spinnerAdapter = ArrayAdapter.createFromResource(activity, R.array.score_list, R.layout.spinner_txt_1);
                            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(spinnerAdapter);
                            break;
                        default:
                            break;
                    }

                    // Game mode dropdown
                    spinner = view.findViewById(R.id.spnmode);
                    ArrayAdapter<CharSequence> modeAdapter = ArrayAdapter.createFromResource(activity, R.array.setsmode, R.layout.spinner_txt_1);
                    modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(modeAdapter);
                    // basicMode is used directly as the spinner position, so it must stay within
                    // the range of the setsmode array.
                    spinner.setSelection(basicMode);

                    // Show current game stats
                    TextView statsView = view.findViewById(R.id.tvt_item);
                    String report = buildMatchReport();
                    // A report of 10 characters or fewer is treated as having no game stats.
                    if (report.length() > 10) {
                        statsView.setText(report);
                    } else {
                        statsView.setText("No Game Stats! Start game!");
                    }
                    dialogBuilder.setView(view)
                            .setPositiveButton("ok", new MatchDialogClickListener(this, view, 2))
                            .setNegativeButton("Cancel", new ButtonClickListener(9));
                    // show() builds its own dialog, so the dialog returned by create() is not the
                    // one displayed.
                    dialogBuilder.create();
                    dialogBuilder.show();
                    break;
                }
                case 1: { // Problem dialog
                    ArrayList<String> problemList = database.queryList(17, "", " vwinplaycomments ", 0);
                    // Only the first problem row is shown; with no rows the text is empty.
                    String problem = problemList.isEmpty() ? "" : problemList.get(0);

                    View view = activity.getLayoutInflater().inflate(R.layout.comments_eof_game, null);

                    TextView problemTextView = view.findViewById(R.id.txt_problem);
                    problemTextView.setText(problem);

                    spinner = view.findViewById(R.id.spn_who_1);
                    ArrayList<String> who = new ArrayList<>();
                    // Position 0 is a placeholder, so the real choices are at positions 1 and 2
                    // for the teams and 3 for Abandoned.
                    who.add("-- Select --");

                    if (gameType2 == 0) {
                        who.add(stats[16]);
                        who.add(stats[75]);
                    } else {
                        who.add(stats[16] + "/" + stats[46]);
                        who.add(stats[75] + "/" + stats[104]);
                    }
                    who.add("Abandoned");

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinner_txt_1, who);
                    adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    spinner.setAdapter(adapter);

                    dialogBuilder.setView(view)
                            .setPositiveButton("ok", new MatchDialogClickListener(this, view, 3))
                            .setNegativeButton("Cancel", new ButtonClickListener(10));
                    dialogBuilder.create();
                    dialogBuilder.show();
                    break;
                }
                case 2: { // Stats view
                    View view = activity.getLayoutInflater().inflate(R.layout.statsmatchview, null);
                    TextView statsView = view.findViewById(R.id.tvt_item);
                    String report = buildMatchReport();
                    if (report.length() > 10) {
                        statsView.setText(report);
                    } else {
                        // With no stats, the dialog is skipped and the message goes to the
                        // last-operation line instead.
                        showLastOp("No Game Stats!" + "Start game");
                        break;
                    }
                    dialogBuilder.setView(view)
                            .setPositiveButton("ok", new ButtonClickListener(11));
                    dialogBuilder.create();
                    dialogBuilder.show();
                    break;
                }
                case 3: { // Competition selection
                    ArrayList<String> competitions = database.queryList(24, "", " vwcompmatchesselect ", 0);
                    // An empty competition list reports on the status line and opens no dialog.
                    if (competitions.isEmpty()) {
                        showLastOp("No Game Comp!" + "Start Comp");
                        break;
                    }
                    View view = activity.getLayoutInflater().inflate(R.layout.comp_display, null);
                    // Cleared before the list is shown so that a value from an earlier selection
                    // does not carry over.
                    lastError = "";

                    historyList = view.findViewById(R.id.lst_res);
                    // Click listener for result list
                    historyList.setOnItemClickListener(new ListItemClickListener(2, this));

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.list_players1, competitions);
                    historyList.setAdapter(adapter);
                    historyList.setItemsCanFocus(false);
                    // Single choice mode lets the result list mark one competition at a time.
                    historyList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                    dialogBuilder.setView(view)
                            .setPositiveButton("ok", new DialogClickListener2(this, 1));
                    dialogBuilder.create();
                    dialogBuilder.show();
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.log(e, database, "open_dialog", activity);
        }
    }

    @Override
    public final void z() {
        // F is set before unregistering, so it changes even when the unregister fails.
        F = true;
        try {
            if (receiver != null) {
                activity.unregisterReceiver(receiver);
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * Looks the view up only on first use, so this works even before y has cached it.
     */
    public final void showLastOp(String msg) {
        if (lastOpText == null) {
            lastOpText = rootView.findViewById(R.id.last_op);
        }
        lastOpText.setText(msg);
    }

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // w and T run before inflation and before the try block, so any exception they throw is
        // not caught by the logger below.
        w(b);
        T();

        try {
            rootView = inflater.inflate(R.layout.fragment_main, container, false);

            // activity and database are assigned here; until then the catch block passes null
            // values to ErrorLogger.
            activity = i();

            database = new MatchDatabase(activity);
            resources = n();

            TaskRunner.execute(new StartupTask(activity, 0));

            TableLayout tableLayout = rootView.findViewById(R.id.tbl_app_brain);
            tableLayout.setVisibility(View.VISIBLE);

            recyclerView = rootView.findViewById(R.id.rvplayers12);
            // The adapters are attached as they stand at this point; if they are null, the lists
            // stay empty until an adapter is set.
            recyclerView.setAdapter(leftAdapter);

            playerList2 = rootView.findViewById(R.id.rvplayers34);
            playerList2.setAdapter(rightAdapter);

            // Team 1 button listeners
            scoreTable = rootView.findViewById(R.id.tbl_team1);
            for (int i = 0; i < scoreTable.getChildCount(); i++) {
                View child = scoreTable.getChildAt(i);
                if (child instanceof TableRow) {
                    String rowId = "r1";
                    // Only the row tagged "r1" gets point listeners. A TableRow with no tag makes
                    // getTag() return null and throws, which aborts the rest of setup.
                    if (rowId.equals(child.getTag().toString())) {
                        // The row is found again by tag across the whole root view, so a duplicate
                        // tag elsewhere could resolve to a different row.
                        TableRow row = rootView.findViewWithTag(child.getTag().toString());
                        if (row != null) {
                            for (int j = 0; j < row.getChildCount(); j++) {
                                View button = row.getChildAt(j);
                                if (button instanceof Button) {
                                    ((Button) button).setOnClickListener(new ActionClickListener(this, 0));
                                }
                            }
                        }
                    }
                }
            }

            // Team 2 button listeners
            scoreTable = rootView.findViewById(R.id.tbl_team2);
            for (int i = 0; i < scoreTable.getChildCount(); i++) {
                View child = scoreTable.getChildAt(i);
                if (child instanceof TableRow) {
                    // Team 2's point row uses its own tag, "r1tbl_team2", so that the root-wide
                    // tag lookup does not return team 1's row.
                    String rowId = "r1tbl_team2";
                    if (rowId.equals(child.getTag().toString())) {
                        TableRow row = rootView.findViewWithTag(child.getTag().toString());
                        if (row != null) {
                            for (int j = 0; j < row.getChildCount(); j++) {
                                View button = row.getChildAt(j);
                                if (button instanceof Button) {
                                    ((Button) button).setOnClickListener(new ActionClickListener(this, 0));
                                }
                            }
                        }
                    }
                }
            }

            // Start buttons listeners
            scoreTable = rootView.findViewById(R.id.tbl_start);
            for (int i = 0; i < scoreTable.getChildCount(); i++) {
                View child = scoreTable.getChildAt(i);
                if (child instanceof TableRow) {
                    // Unlike the team tables, every tagged row here is wired, all with action code
                    // 2.
                    TableRow row = rootView.findViewWithTag(child.getTag().toString());
                    if (row != null) {
                        for (int j = 0; j < row.getChildCount(); j++) {
                            View button = row.getChildAt(j);
                            if (button instanceof Button) {
                                ((Button) button).setOnClickListener(new ActionClickListener(this, 2));
                            }
                        }
                    }
                }
            }

            // Basic mode buttons
            Button btn = rootView.findViewById(R.id.btn_point_2_basic);
            // Action code 1 covers the basic-mode point buttons and the fault, ace, FVE and BVE
            // buttons; the team point rows use code 0 and the start rows code 2.
            btn.setOnClickListener(new ActionClickListener(this, 1));
            btn = rootView.findViewById(R.id.btn_point_1_basic);
            btn.setOnClickListener(new ActionClickListener(this, 1));
            btn = rootView.findViewById(R.id.btn_point_3_basic);
            btn.setOnClickListener(new ActionClickListener(this, 1));
            btn = rootView.findViewById(R.id.btn_point_4_basic);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            // Fault, Ace, FVE, BVE for main and team buttons
            btn = rootView.findViewById(R.id.btn_fault);
            btn.setOnClickListener(new ActionClickListener(this, 1));
            btn = rootView.findViewById(R.id.btn_ace);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            btn = rootView.findViewById(R.id.btn_fve_1);
            btn.setOnClickListener(new ActionClickListener(this, 1));
            btn = rootView.findViewById(R.id.btn_bve_1);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            btn = rootView.findViewById(R.id.btn_fault2);
            btn.setOnClickListener(new ActionClickListener(this, 1));
            btn = rootView.findViewById(R.id.btn_ace2);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            btn = rootView.findViewById(R.id.btn_fve_2);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            btn = rootView.findViewById(R.id.btn_bve_2);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            btn = rootView.findViewById(R.id.btn_faultt);
            btn.setOnClickListener(new ActionClickListener(this, 1));
            btn = rootView.findViewById(R.id.btn_acet);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            btn = rootView.findViewById(R.id.btn_fve_3);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            btn = rootView.findViewById(R.id.btn_bve_3);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            btn = rootView.findViewById(R.id.btn_faultt2);
            btn.setOnClickListener(new ActionClickListener(this, 1));
            btn = rootView.findViewById(R.id.btn_acet2);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            btn = rootView.findViewById(R.id.btn_fve_4);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            btn = rootView.findViewById(R.id.btn_bve_4);
            btn.setOnClickListener(new ActionClickListener(this, 1));

            lastOpText = rootView.findViewById(R.id.last_op);

            // Settings are loaded before the in-play check below, because that check reads
            // gameType.
            loadSettings();

            // No match in play: store the game type and reset
            ArrayList<String> cursorResults = database.queryList(16, " order by autoid ", " vwtblinplaymatchesall ", 0);
            if (cursorResults.isEmpty()) {
                if (gameType.equals("nothing")) {
                    // The flavor is a fixed literal, so only the "picklefree" branch can run here;
                    // pro flavors map to their free type and unknown ones to tennisfree.
                    String flavor = "picklefree".toLowerCase(Locale.US);
                    switch (flavor) {
                        case "badminfree":
                            gameType = "badminfree";
                            break;
                        case "badminpro":
                            gameType = "badminfree";
                            break;
                        case "tennispro":
                            gameType = "tennisfree";
                            break;
                        case "picklepro":
                            gameType = "picklefree";
                            break;
                        case "picklefree":
                            gameType = "picklefree";
                            break;
                        case "tbltennisfree":
                            gameType = "tbltennisfree";
                            break;
                        case "tbltennispro":
                            gameType = "tbltennisfree";
                            break;
                        case "tennisfree":
                            gameType = "tennisfree";
                            break;
                        case "squashpro":
                            gameType = "squashfree";
                            break;
                        case "squashfree":
                            gameType = "squashfree";
                            break;
                        default:
                            gameType = "tennisfree";
                            break;
                    }
                }

                // Save game type to settings
                try {
                    // values is shared, so it is cleared first to keep fields from an earlier
                    // update out of this one.
                    values.clear();
                    String[] settingArgs = {"gametyp"};
                    values.put("valuetxt", gameType);
                    // Updates only the "gametyp" setting row; if that row is missing, nothing is
                    // written.
                    database.updateRows("tbl_settings", values, "settingname = ? ", settingArgs);
                } catch (Exception ignored) {
                }

                // Reset game stats
                resetStats();
            }
        } catch (Exception e) {
            ErrorLogger.log(e, database, "Oncreate", activity);
        }

        // If setup failed, this may return null or a partly wired view.
        return rootView;
    }
}
