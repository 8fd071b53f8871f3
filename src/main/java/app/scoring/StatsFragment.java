/*
 * Shows and exports per-player scoring statistics in an Android fragment. On resume it loads the
 * player names into one spinner and picks the second entry. It then fills a second spinner with a
 * "Career Stats" entry followed by that player's matches, and renders that first entry through
 * loadStats. loadStats sets the shared mtcId and userId fields, fetches '|'-separated rows through
 * db.query, and turns them into three parallel CRLF-joined columns with buildStatsList and
 * buildMatchReportText. exportStats reads the same rows again using that state, builds fixed-width
 * text with buildSummaryLines, buildMatchReport and padField, and hands it to sendEmail;
 * saveComments writes the comment box back for the selected match, with mtcId of -99 marking
 * career mode throughout.
 */
package app.scoring;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import base.BaseFragment;
import com.telmerex.www.picklefree.R;
import host.HostActivity;

import java.util.ArrayList;

/**
 * Most methods below catch their own exceptions and either report through showError or drop them
 * silently. A failure part-way through a step therefore leaves whatever the views already showed
 * in place instead of crashing the host activity.
 */
public class StatsFragment extends BaseFragment  {
    // Fragment Variables
    public Spinner playerSpinner;
    /**
     * Holds "Career Stats" first and then the match entries for the chosen player; loadStats reads
     * the text before the first '-' of such an entry as the match number.
     */
    public Spinner matchSpinner;
    /**
     * Inflated once in onCreateView. Every view lookup in the later methods goes through it, so
     * those methods only work after onCreateView has run.
     */
    public View rootView;
    /**
     * Taken from getHostActivity in onCreateView and used as the context for db, both spinner
     * adapters and every dialog built here.
     */
    public HostActivity activity;
    /**
     * Built from activity in onCreateView. Every query, update, edition lookup, duration format
     * and percent format in this class is a call on it.
     */
    public MatchDatabase db;

    /**
     * Scratch list reused for several purposes. loadStats and exportStats store query rows in it,
     * and exportStats then reassigns it to the report lines from buildMatchReport. Each user
     * replaces its contents rather than reading what an earlier call left.
     */
    public ArrayList<String> Keys = new ArrayList<>();
    /**
     * Match entries for the current player as returned by query 21, with "Career Stats" inserted
     * at index 0 by loadMatchSpinner.
     */
    public ArrayList<String> MatchesList = new ArrayList<>();
    /**
     * Holds the second pair's report for a four-row (doubles) match. buildStatsList fills it, and
     * loadStats appends its first three strings under the first pair's columns. loadStats clears
     * it before each build, so a singles match or the career view leaves it empty.
     */
    public ArrayList<String> extraData = new ArrayList<>();
    /**
     * SQL fragment shared by every query method. Each method sets it together with sTableName
     * right before its own db.query or db.update call, so after a call it only reflects that last
     * query.
     */
    public String sWhereClause = "";
    public String sTableName = "";
    /**
     * Stays -99 until loadStats reads a row. It then holds field 0 of the last row returned by
     * query 16, and the career queries of loadStats and exportStats use it as pautoid.
     */
    public int userId = -99;
    /**
     * Used in the export subject and body. loadMatchSpinner sets it to the first match entry,
     * "Career Stats", and exportStats falls back to matchList[spnmatches] only when it is empty.
     */
    public String matchname = "";
    /**
     * Player name used to find the userkey in career mode and passed as the first argument to
     * db.getRecipients. populatePlayerSpinner sets it to the second player entry.
     */
    public String displayname = "";
    /**
     * -99 marks career mode, and any other value is the match number parsed by loadStats. The
     * field is a boxed Integer, but comparing it with the int literal -99 unboxes it, so the tests
     * compare values, not references.
     */
    public Integer mtcId = -99;
    /**
     * Edition string read once in onCreateView. "sportsallfree" and "sportsallpro" select queries
     * 27 and 28; any other value, including the initial empty string, selects 19 and 20.
     */
    public String appsource = "";

    /**
     * Holds a single null entry until populatePlayerSpinner replaces it with the names returned by
     * the player query. spnplayers indexes into it.
     */
    public String[] playerList = new String[1];
    /**
     * Holds a single null entry until loadMatchSpinner copies MatchesList into it. exportStats
     * indexes it with spnmatches when matchname is empty.
     */
    public String[] matchList = new String[1];

    /**
     * Index of the selected player entry. populatePlayerSpinner sets it to 1, and exportStats
     * reads it only when displayname is empty.
     */
    public int spnplayers=0;
    /**
     * Index into matchList read by exportStats when matchname is empty. No method of this class
     * assigns it, so it stays 0, the "Career Stats" entry, unless it is set from outside.
     */
    public int spnmatches=0;



    /**
     * getArguments returns null when the fragment was created without a Bundle, which is why the
     * argument reads are guarded.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }


    /**
     * Inflates menu_info; its action_help item is the only one onOptionsItemSelected handles.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_info, menu);

    }

    //on help selected
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the help item. Any other item returns false so the host activity
        // can still handle it.
        int id = item.getItemId();
        if (id == R.id.action_help) {
            // Any exception while building or showing the help dialog is dropped. The item is
            // still reported as handled, so a failure shows nothing to the user.
            try {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle("Help Notes :");
                LayoutInflater inflater = activity.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.view_txt_info, null);
                // The dialog body reuses the view_txt_info layout and only replaces the text of
                // txt_inst_details1 with the equations help string.
                TextView txt = (TextView) dialogView.findViewById(R.id.txt_inst_details1);
                txt.setText(R.string.lb_equationsinstru);
                alertDialogBuilder.setView(dialogView)
                        .setPositiveButton("ok", new ButtonClickListener(15));
                alertDialogBuilder.create();
                alertDialogBuilder.show();
            }catch (Exception e1){

            }
            return true;
        }
        return false;
    }


    /**
     * The framework recreates fragments through this no-argument constructor. Any state must
     * therefore come from arguments or lifecycle callbacks, not from constructor parameters.
     */
    public StatsFragment() {
        // Required empty public constructor
    }

    /**
     * Order matters here: the layout is inflated first, then activity and db are set. Every
     * listener and lookup below, and every later method, uses those three fields.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView =  inflater.inflate(R.layout.fragment_stats, container, false);
        enableOptionsMenu();
        activity = this.getHostActivity();
        // db is rebuilt each time the view is created, and appsource is read from it only at the
        // end of the try block.
        db = new MatchDatabase(activity);
        // Everything in this block stops at the first missing view or failed call, and the
        // exception is dropped. appsource then keeps its previous value, empty on the first run,
        // which makes later methods use queries 19 and 20.
        try {
            Button btnExport = (Button) rootView.findViewById(R.id.btn_filebtm);
            // The export and delete buttons receive listeners constructed with identical
            // arguments, code 3 and this fragment.
            btnExport.setOnClickListener(new com.google.android.material.datepicker.ScreenButtonClickListener(3, this));
            Button btnDelete = (Button) rootView.findViewById(R.id.btn_deletebtm);
            btnDelete.setOnClickListener(new com.google.android.material.datepicker.ScreenButtonClickListener(3, this));
            playerSpinner = (Spinner) rootView.findViewById(R.id.spn_spendataselect);
            matchSpinner = (Spinner) rootView.findViewById(R.id.spn_spnmatch);
            // Both spinners get the same listener type; the second argument tells them apart, 0
            // for the player spinner and 1 for the match spinner.
            playerSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this, 0));
            matchSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this, 1));
            NestedScrollView scroll = (NestedScrollView) rootView.findViewById(R.id.scl_results);
            // Read here so that exportStats and loadStats can choose between query pairs without
            // asking db again.
            appsource = db.getEdition();

        } catch (Exception e) {
        }
        // Returned even when setup failed, so the screen still shows the inflated layout, just
        // without listeners or data.
        return rootView;
    }

    /**
     * Reloads players every time the fragment resumes, which in turn refills the match spinner and
     * redraws the stats views. The callees report most failures through showError, so exceptions
     * are dropped here.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            loadPlayers();
        } catch (Exception e) {
        }
    }

    /**
     * Writes the message into txtissue when that view exists. A null rootView or a missing view
     * makes this a silent no-op, so reporting an error does not itself raise one.
     */
    public final void showError(String s) {
        try {
            TextView txt = (TextView) rootView.findViewById(R.id.txtissue);
            if (txt != null) {
                txt.setText(s);
            }
        } catch (Exception e){}
    }

    /**
     * Turns the rows of the player query into the player spinner, then drives the rest of the
     * screen by loading the selected player's matches. An empty list leaves the previous spinner
     * contents and stats untouched.
     */
    public final void populatePlayerSpinner(ArrayList<String> list) {
        try {
            if (!list.isEmpty()) {
                playerList = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    // A null element would throw here, and the catch would report the spinner
                    // error with the adapter not yet replaced.
                    playerList[i] = list.get(i).toString();
                }
                // Index 1 is read, so at least two entries are needed. With only one, the index is
                // out of range and the catch shows the spinner error; entry 0 is never chosen by
                // default.
                displayname = playerList[1];

                // Items are drawn with spinner_txt_2 and the open drop-down uses the platform's
                // simple_list_item_1 rows.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                        R.layout.spinner_txt_2, playerList);

                adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                playerSpinner.setAdapter(adapter);

                // spnplayers and the spinner selection are set to the same index 1 that
                // displayname came from, so the three stay in step.
                spnplayers = 1;
                playerSpinner.setSelection(spnplayers, true);
                // Called directly with the selected name, which also renders career stats for that
                // player through loadStats.
                loadMatchSpinner(playerList[spnplayers]);
            }
        } catch (Exception e) {
            showError("Error on Filling spinners!");
        }
    }



    /**
     * Builds the export version of a pair report. Each line is three 30-wide padField columns:
     * player 1's value, the label and player 2's value. p1 and p2 are '|'-split rows from query 20
     * or 28; field 42 of p1 picks the sport and fields 43 to 47 carry per-set data. Lines are
     * added as they are built, so a parse failure returns the lines produced so far after showing
     * the error.
     */
    public final ArrayList<String> buildMatchReport(String[] p1, String[] p2, String player1, String player2, Boolean addpoints) {
        ArrayList<String> rslts = new ArrayList<>();
        Double percent;


        try {
            String strSource = "";
            // A source string longer than five characters is taken from the row, for example
            // "tennisfree" with ten characters. A short or empty field falls back to
            // db.getEdition().
            if (p1[42].length() > 5) {
                strSource = p1[42];
            } else {
                strSource = db.getEdition();
            }

            // Unlisted sources keep the "Tennis" default, but only for the Match Type line. The
            // sport-specific switches below match only the "free" names, so a source such as
            // "tennispro" gets only the common rows.
            String w_sport = "Tennis";
            switch (strSource) {
                case "tennispro":
                    w_sport = "Tennis";
                    break;
                case "picklepro":
                    w_sport = "Pickle Ball";
                    break;
                case "tennisfree":
                    w_sport = "Tennis";
                    break;
                case "squashpro":
                    w_sport = "Squash";
                    break;
                case "squashfree":
                    w_sport = "Squash";
                    break;
                case "tbltennisfree":
                    w_sport = "Table Tennis";
                    break;
                case "tbltennispro":
                    w_sport = "Table Tennis";
                    break;
                case "badminfree":
                    w_sport = "Badminton";
                    break;
                case "badminpro":
                    w_sport = "Badminton";
                    break;
                case "picklefree":
                    w_sport = "Pickle Ball";
                    break;

            }

            String leftinfo = "";
            // Header lines (date, type, duration and score) are written only when addpoints is
            // true. The second doubles pair passes false, so the export does not repeat them.
            if (addpoints) {

                leftinfo = "Match Date : ";
                // Field 32 is printed as the date and field 33 goes through db.formatDuration.
                // buildMatchReportText passes the same two fields on to loadStats as result
                // entries 5 and 6.
                String datedata = p1[32];
                rslts.add(padField(leftinfo) + padField(datedata) + padField(""));
                leftinfo = "Match Type : ";
                rslts.add(padField(leftinfo) + padField(w_sport) + padField(""));
                leftinfo = "Match Duration : ";
                datedata = db.formatDuration(p1[33]);
                rslts.add(padField(leftinfo) + padField(datedata) + padField(""));
                leftinfo = "Score :";
                // 'to' becomes '-' and '~' becomes ', ', so "6to4~3to6~" turns into "6-4, 3-6, ".
                // The branch below then removes the trailing separator to give "6-4, 3-6".
                String scoredata = p1[28].replace("to", "-").replace("~",", ");
                if (scoredata.endsWith(", "))
                {
                    // trim removes the final space first, so cutting one more character removes
                    // the comma. Without the trim only the space would go and the comma would
                    // remain.
                    scoredata = scoredata.trim();
                    scoredata=scoredata.substring(0, scoredata.length()-1);
                }
                rslts.add(padField(leftinfo) + padField(scoredata) + padField(""));


            }
            leftinfo = "Players";
            // Both player names come from the caller, not from p1 and p2. This lets the doubles
            // caller label the second pair with other fields of the first row.
            rslts.add(padField(player1) + padField(leftinfo) + padField(player2));
            leftinfo = "Win/Loss";
            // Field 29 of each row is printed unchanged as that player's win/loss cell.
            String win_1 = p1[29];
            String win_2 = p2[29];
            rslts.add(padField(win_1) + padField(leftinfo) + padField(win_2));

            // Each percentage row follows one pattern: a count over a per-row total, passed to
            // db.toPercent and then db.formatPercent, and shown as count(percent%). Here aces
            // divide by field 21, so 4 aces with 50 in field 21 give the ratio 0.08. Double
            // division turns a zero total into NaN or Infinity rather than an exception, while a
            // non-numeric field throws and ends the report.
            percent = db.toPercent(Double.parseDouble(p1[22]) / Double.parseDouble(p1[21]));
            String p1_totalaces = p1[22] + "(" + db.formatPercent(percent) + "%)";
            percent = db.toPercent(Double.parseDouble(p2[22]) / Double.parseDouble(p2[21]));
            String p2_totalaces = p2[22] + "(" + db.formatPercent(percent) + "%)";
            leftinfo = "Aces: ";
            rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));

            // 1st serves use field 21 as the denominator, just like aces, so both rows are shares
            // of the same total.
            percent = db.toPercent(Double.parseDouble(p1[19]) / Double.parseDouble(p1[21]));
            String p1_total1stserves = p1[19] + "(" + db.formatPercent(percent) + "%)";
            percent = db.toPercent(Double.parseDouble(p2[19]) / Double.parseDouble(p2[21]));
            String p2_total1stserves = p2[19] + "(" + db.formatPercent(percent) + "%)";
            leftinfo = "Total 1st Serves: ";
            rslts.add(padField(p1_total1stserves) + padField(leftinfo) + padField(p2_total1stserves));


            // Only the exact "tennisfree" source adds the 2nd-serve row. The other listed sources
            // break with nothing added, and unlisted sources match no case at all.
            switch (strSource) {
                case "tennisfree":
                    percent = db.toPercent(Double.parseDouble(p1[20]) / Double.parseDouble(p1[21]));
                    p1_totalaces = p1[20] + "(" + db.formatPercent(percent) + "%)";
                    percent = db.toPercent(Double.parseDouble(p2[20]) / Double.parseDouble(p2[21]));
                    p2_totalaces = p2[20] + "(" + db.formatPercent(percent) + "%)";
                    leftinfo = "Total 2nd Serves: ";
                    rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));
                    break;
                case "tbltennisfree":
                case "squashfree":
                case "badminfree":
                case "picklefree":
                    break;
            }
            // 1st-serve aces are measured against field 19, the 1st-serve count shown above, not
            // against field 21.
            percent = db.toPercent(Double.parseDouble(p1[2]) / Double.parseDouble(p1[19]));
            String p1_total1stserveaces = p1[2] + "(" + db.formatPercent(percent) + "%)";
            percent = db.toPercent(Double.parseDouble(p2[2]) / Double.parseDouble(p2[19]));
            String p2_total1stserveaces = p2[2] + "(" + db.formatPercent(percent) + "%)";
            leftinfo = "1st Serve Aces: ";
            rslts.add(padField(p1_total1stserveaces) + padField(leftinfo) + padField(p2_total1stserveaces));

            switch (strSource) {
                case "tennisfree":
                    // 2nd-serve aces divide by field 20, the 2nd-serve count from the previous
                    // tennis-only row.
                    percent = db.toPercent(Double.parseDouble(p1[4]) / Double.parseDouble(p1[20]));
                    p1_totalaces = p1[4] + "(" + db.formatPercent(percent) + "%)";
                    percent = db.toPercent(Double.parseDouble(p2[4]) / Double.parseDouble(p2[20]));
                    p2_totalaces = p2[4] + "(" + db.formatPercent(percent) + "%)";
                    leftinfo = "2nd Serve Aces: ";
                    rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));
                    break;
                case "tbltennisfree":
                case "squashfree":
                case "badminfree":
                case "picklefree":
                    break;
            }
            leftinfo = "Aces Against: ";
            // No percentage is computed for aces against; the cell literally reads count(N/A%).
            p1_totalaces = p1[3] + "(" + "N/A" + "%)";
            p2_totalaces = p2[3] + "(" + "N/A" + "%)";
            rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));

            leftinfo = "Faults: ";
            // Faults divide by field 21, like the aces and serve rows, so with 6 faults and 50
            // serves the ratio is 0.12.
            percent = db.toPercent(Double.parseDouble(p1[23]) / Double.parseDouble(p1[21]));
            p1_totalaces = p1[23] + "(" + db.formatPercent(percent) + "%)";
            percent = db.toPercent(Double.parseDouble(p2[23]) / Double.parseDouble(p2[21]));
            p2_totalaces = p2[23] + "(" + db.formatPercent(percent) + "%)";
            rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));

            // 1st-serve faults divide by field 19. The tennis-only block below divides 2nd-serve
            // faults by field 20, mirroring the two ace rows.
            percent = db.toPercent(Double.parseDouble(p1[12]) / Double.parseDouble(p1[19]));
            p1_totalaces = p1[12] + "(" + db.formatPercent(percent) + "%)";
            percent = db.toPercent(Double.parseDouble(p2[12]) / Double.parseDouble(p2[19]));
            p2_totalaces = p2[12] + "(" + db.formatPercent(percent) + "%)";
            leftinfo = "1st Serve Faults: ";
            rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));

            switch (strSource) {
                case "tennisfree":
                    percent = db.toPercent(Double.parseDouble(p1[13]) / Double.parseDouble(p1[20]));
                    p1_totalaces = p1[13] + "(" + db.formatPercent(percent) + "%)";
                    percent = db.toPercent(Double.parseDouble(p2[13]) / Double.parseDouble(p2[20]));
                    p2_totalaces = p2[13] + "(" + db.formatPercent(percent) + "%)";
                    leftinfo = "2nd Serve Faults: ";
                    rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));

                    // Field 41 holds three '~'-separated parts, which the rows below label as
                    // total, won and saved break points. For example, "5~2~1" gives 2 won with a
                    // ratio 2/5, 1 saved and 5 total. A string with fewer than three parts makes
                    // the read of part 2 throw, ending the report there.
                    String[] breakpoints = new String[3];
                    // Without "~", every break-point field becomes "0.0", as on screen.
                    if (p1[41].contains("~")) {
                        breakpoints = p1[41].split("~");
                    } else {
                        breakpoints[0] = "0.0";
                        breakpoints[1] = "0.0";
                        breakpoints[2] = "0.0";
                    }


                    // Won over total. With the "0.0" fallback this is 0.0/0.0, which yields NaN
                    // rather than an exception.
                    percent = db.toPercent(Double.parseDouble(breakpoints[1]) / Double.parseDouble(breakpoints[0]));
                    p1_totalaces = breakpoints[1] + "(" + db.formatPercent(percent) + "%)";
                    String[] breakpoints2 = new String[3];
                    // The second player's break points are parsed independently, so one row can
                    // use the fallback while the other has real data.
                    if (p2[41].contains("~")) {
                        breakpoints2 = p2[41].split("~");
                    } else {
                        breakpoints2[0] = "0.0";
                        breakpoints2[1] = "0.0";
                        breakpoints2[2] = "0.0";
                    }
                    percent = db.toPercent(Double.parseDouble(breakpoints2[1]) / Double.parseDouble(breakpoints2[0]));
                    p2_totalaces = breakpoints2[1] + "(" + db.formatPercent(percent) + "%)";
                    leftinfo = "Break Points Won ";
                    rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));

                    // Saved and total break points are printed as stored, with no percentage.
                    p1_totalaces = breakpoints[2];
                    p2_totalaces = breakpoints2[2];
                    leftinfo = "Break Points Saved:";
                    rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));

                    p1_totalaces = breakpoints[0];
                    p2_totalaces = breakpoints2[0];
                    leftinfo = "Total Break Points:";
                    rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));
                    break;
                case "tbltennisfree":
                case "squashfree":
                case "badminfree":
                case "picklefree":
                    break;
            }

            // Forehand and backhand winners both divide by field 24.
            percent = db.toPercent(Double.parseDouble(p1[6]) / Double.parseDouble(p1[24]));
            p1_totalaces = p1[6] + "(" + db.formatPercent(percent) + "%)";
            percent = db.toPercent(Double.parseDouble(p2[6]) / Double.parseDouble(p2[24]));
            p2_totalaces = p2[6] + "(" + db.formatPercent(percent) + "%)";
            leftinfo = "WinnersFH: ";
            rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));

            percent = db.toPercent(Double.parseDouble(p1[7]) / Double.parseDouble(p1[24]));
            p1_totalaces = p1[7] + "(" + db.formatPercent(percent) + "%)";
            percent = db.toPercent(Double.parseDouble(p2[7]) / Double.parseDouble(p2[24]));
            p2_totalaces = p2[7] + "(" + db.formatPercent(percent) + "%)";
            leftinfo = "WinnersBH: ";
            rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));

            switch (strSource) {
                case "picklefree":
                    // Let rows divide field 34 by field 36. For tennisfree the same two fields
                    // feed the "Error FHV" row further down, so what field 34 counts depends on
                    // the sport.
                    percent = db.toPercent(Double.parseDouble(p1[34]) / Double.parseDouble(p1[36]));
                    p1_totalaces = p1[34] + "(" + db.formatPercent(percent) + "%)";
                    percent = db.toPercent(Double.parseDouble(p2[34]) / Double.parseDouble(p2[36]));
                    p2_totalaces = p2[34] + "(" + db.formatPercent(percent) + "%)";
                    leftinfo = "Let Serves:";
                    rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));
                    // falls through to the volley winners
                case "tennisfree":
                case "badminfree":
                    // Volley winners divide fields 15 and 16 by field 40. picklefree reaches this
                    // point after its let row; tbltennisfree and squashfree are handled in their
                    // own cases below.
                    percent = db.toPercent(Double.parseDouble(p1[15]) / Double.parseDouble(p1[40]));
                    p1_totalaces = p1[15] + "(" + db.formatPercent(percent) + "%)";
                    percent = db.toPercent(Double.parseDouble(p2[15]) / Double.parseDouble(p2[40]));
                    p2_totalaces = p2[15] + "(" + db.formatPercent(percent) + "%)";
                    leftinfo = "WinnersFV: ";
                    rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));

                    percent = db.toPercent(Double.parseDouble(p1[16]) / Double.parseDouble(p1[40]));
                    p1_totalaces = p1[16] + "(" + db.formatPercent(percent) + "%)";
                    percent = db.toPercent(Double.parseDouble(p2[16]) / Double.parseDouble(p2[40]));
                    p2_totalaces = p2[16] + "(" + db.formatPercent(percent) + "%)";
                    leftinfo = "WinnersBV: ";
                    rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));
                    break;
                case "tbltennisfree":
                    // Table tennis shows only the let row, with no volley winners.
                    percent = db.toPercent(Double.parseDouble(p1[34]) / Double.parseDouble(p1[36]));
                    p1_totalaces = p1[34] + "(" + db.formatPercent(percent) + "%)";
                    percent = db.toPercent(Double.parseDouble(p2[34]) / Double.parseDouble(p2[36]));
                    p2_totalaces = p2[34] + "(" + db.formatPercent(percent) + "%)";
                    leftinfo = "Let Serves:";
                    rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));
                    break;
                case "squashfree":
                    // Squash writes its let row under the label "Let Wins", then the same two
                    // volley rows as the fall-through group, ending with its own break.
                    percent = db.toPercent(Double.parseDouble(p1[34]) / Double.parseDouble(p1[36]));
                    p1_totalaces = p1[34] + "(" + db.formatPercent(percent) + "%)";
                    percent = db.toPercent(Double.parseDouble(p2[34]) / Double.parseDouble(p2[36]));
                    p2_totalaces = p2[34] + "(" + db.formatPercent(percent) + "%)";
                    leftinfo = "Let Wins:";
                    rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));

                    percent = db.toPercent(Double.parseDouble(p1[15]) / Double.parseDouble(p1[40]));
                    p1_totalaces = p1[15] + "(" + db.formatPercent(percent) + "%)";
                    percent = db.toPercent(Double.parseDouble(p2[15]) / Double.parseDouble(p2[40]));
                    p2_totalaces = p2[15] + "(" + db.formatPercent(percent) + "%)";
                    leftinfo = "WinnersFV: ";
                    rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));

                    percent = db.toPercent(Double.parseDouble(p1[16]) / Double.parseDouble(p1[40]));
                    p1_totalaces = p1[16] + "(" + db.formatPercent(percent) + "%)";
                    percent = db.toPercent(Double.parseDouble(p2[16]) / Double.parseDouble(p2[40]));
                    p2_totalaces = p2[16] + "(" + db.formatPercent(percent) + "%)";
                    leftinfo = "WinnersBV: ";
                    rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));
                    break;


            }


            // Forced errors divide fields 17 and 18 by field 26; the unforced (Uf) rows below
            // divide fields 10 and 11 by field 25.
            percent = db.toPercent(Double.parseDouble(p1[17]) / Double.parseDouble(p1[26]));
            p1_totalaces = p1[17] + "(" + db.formatPercent(percent) + "%)";
            percent = db.toPercent(Double.parseDouble(p2[17]) / Double.parseDouble(p2[26]));
            p2_totalaces = p2[17] + "(" + db.formatPercent(percent) + "%)";
            leftinfo = "ErrorsFH:";
            rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));

            percent = db.toPercent(Double.parseDouble(p1[18]) / Double.parseDouble(p1[26]));
            p1_totalaces = p1[18] + "(" + db.formatPercent(percent) + "%)";
            percent = db.toPercent(Double.parseDouble(p2[18]) / Double.parseDouble(p2[26]));
            p2_totalaces = p2[18] + "(" + db.formatPercent(percent) + "%)";
            leftinfo = "ErrorsBH:";
            rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));

            percent = db.toPercent(Double.parseDouble(p1[10]) / Double.parseDouble(p1[25]));
            p1_totalaces = p1[10] + "(" + db.formatPercent(percent) + "%)";
            percent = db.toPercent(Double.parseDouble(p2[10]) / Double.parseDouble(p2[25]));
            p2_totalaces = p2[10] + "(" + db.formatPercent(percent) + "%)";
            leftinfo = "Uf FH:";
            rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));

            percent = db.toPercent(Double.parseDouble(p1[11]) / Double.parseDouble(p1[25]));
            p1_totalaces = p1[11] + "(" + db.formatPercent(percent) + "%)";
            percent = db.toPercent(Double.parseDouble(p2[11]) / Double.parseDouble(p2[25]));
            p2_totalaces = p2[11] + "(" + db.formatPercent(percent) + "%)";
            leftinfo = "Uf BH:";
            rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));


            // Volley errors are reported only for tennisfree, using fields 34 and 35 over field
            // 36.
            if ("tennisfree".equals(strSource)) {
                percent = db.toPercent(Double.parseDouble(p1[34]) / Double.parseDouble(p1[36]));
                p1_totalaces = p1[34] + "(" + db.formatPercent(percent) + "%)";
                percent = db.toPercent(Double.parseDouble(p2[34]) / Double.parseDouble(p2[36]));
                p2_totalaces = p2[34] + "(" + db.formatPercent(percent) + "%)";
                leftinfo = "Error FHV:";
                rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));

                percent = db.toPercent(Double.parseDouble(p1[35]) / Double.parseDouble(p1[36]));
                p1_totalaces = p1[35] + "(" + db.formatPercent(percent) + "%)";
                percent = db.toPercent(Double.parseDouble(p2[35]) / Double.parseDouble(p2[36]));
                p2_totalaces = p2[35] + "(" + db.formatPercent(percent) + "%)";
                leftinfo = "Error BHV:";
                rslts.add(padField(p1_totalaces) + padField(leftinfo) + padField(p2_totalaces));
            }




            // per-set values are '^'-separated
            String[] player1_sets = new String[70];
            // The 70-slot arrays are only placeholders. Each reported set replaces them with its
            // split result, whose length comes from the stored string, so a short string makes a
            // high slot index throw.
            String[] player2_sets = new String[70];
            // Recomputed for every set. A set is reported only when both players' strings are
            // longer than two characters.
            Boolean hasdata = false;
            // Same rule as the on-screen version: per-set strings exist only after index 42, and
            // at most five sets are read.
            if (p1.length > 42) {
                String lbltemp;
                // The bound also stops at the shorter row: if either row has 45 fields, only the
                // sets at indexes 43 and 44 are read.
                for (int i = 0; i < 5 && 43 + i < Math.min(p1.length, p2.length); i++) {
                    switch (i) {
                        case 0:
                            // Each case applies the same length rule to its own field. A set
                            // missing for either player is skipped, but later sets are still
                            // examined.
                            if (p1[43].length() > 2 && p2[43].length() > 2) {
                                lbltemp = "First Sets Stats:";
                                rslts.add(lbltemp);
                                // The caret is escaped because split takes a regular expression,
                                // in which a bare "^" is an anchor, not the character.
                                player1_sets = p1[43].split("\\^");
                                player2_sets = p2[43].split("\\^");
                                hasdata = true;
                            } else {
                                hasdata = false;
                            }
                            break;
                        case 1:
                            if (p1[44].length() > 2 && p2[44].length() > 2) {
                                lbltemp = "Second Sets Stats:";
                                rslts.add(lbltemp);
                                player1_sets = p1[44].split("\\^");
                                player2_sets = p2[44].split("\\^");
                                hasdata = true;
                            } else {
                                hasdata = false;
                            }
                            break;
                        case 2:
                            if (p1[45].length() > 2 && p2[45].length() > 2) {
                                lbltemp = "Third Sets Stats:";
                                rslts.add(lbltemp);
                                player1_sets = p1[45].split("\\^");
                                player2_sets = p2[45].split("\\^");
                                hasdata = true;
                            } else {
                                hasdata = false;
                            }
                            break;
                        case 3:
                            if (p1[46].length() > 2 && p2[46].length() > 2) {
                                lbltemp = "Fourth Sets Stats:";
                                rslts.add(lbltemp);
                                player1_sets = p1[46].split("\\^");
                                player2_sets = p2[46].split("\\^");
                                hasdata = true;
                            } else {
                                hasdata = false;
                            }
                            break;
                        case 4:
                            if (p1[47].length() > 2 && p2[47].length() > 2) {
                                lbltemp = "Fifth Sets Stats:";
                                rslts.add(lbltemp);
                                player1_sets = p1[47].split("\\^");
                                player2_sets = p2[47].split("\\^");
                                hasdata = true;
                            } else {
                                hasdata = false;
                            }
                            break;
                    }
                    if (hasdata) {
                        // addpoints selects the slot layout. For the first pair, serves come from
                        // slots 63 to 66 for player 1 and 51 to 54 for player 2, and most other
                        // counters read player 1 at slot k and player 2 at k+2. The else branch
                        // shifts those counters to k+1 and k+3, with serves at 55 to 58 and 59 to
                        // 62.
                        if (addpoints) {

                            String txt_item = "Total Serves:";
                            // Total serves is the sum of the four serve slots; for example, 3, 10,
                            // 2 and 5 in slots 63 to 66 give 20.
                            String txt_val1 = String.valueOf(Integer.parseInt(player1_sets[63]) + Integer.parseInt(player1_sets[64]) + Integer.parseInt(player1_sets[65]) + Integer.parseInt(player1_sets[66]));
                            String txt_val2 = String.valueOf(Integer.parseInt(player2_sets[51]) + Integer.parseInt(player2_sets[52]) + Integer.parseInt(player2_sets[53]) + Integer.parseInt(player2_sets[54]));
                            rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));


                            txt_item = "1st Serves(%Win):";
                            Double p_win;
                            // Slot 64 counts as won and slots 64 plus 66 form the total. For
                            // example, 12 and 4 give 16 serves and a ratio of 0.75. The int total
                            // is promoted to double in the division, so a zero total gives NaN
                            // instead of an ArithmeticException.
                            int total = Integer.parseInt(player1_sets[64]) + Integer.parseInt(player1_sets[66]);
                            p_win = Double.parseDouble(player1_sets[64]) / total;
                            percent = db.toPercent(p_win);

                            txt_val1 = total + "(" + db.formatPercent(percent) + "%)";
                            total = Integer.parseInt(player2_sets[52]) + Integer.parseInt(player2_sets[54]);
                            p_win = Double.parseDouble(player2_sets[52]) / total;
                            percent = db.toPercent(p_win);

                            txt_val2 = total + "(" + db.formatPercent(percent) + "%)";
                            rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));

                            switch (strSource) {
                                case "tennisfree":
                                    txt_item = "2nd Serves(%Win):";
                                    // 2nd serves pair slot 63 with slot 65, the remaining two
                                    // serve slots. For example, 3 and 2 give 5 serves and a ratio
                                    // of 0.6.
                                    total = Integer.parseInt(player1_sets[63]) + Integer.parseInt(player1_sets[65]);
                                    p_win = Double.parseDouble(player1_sets[63]) / total;
                                    percent = db.toPercent(p_win);

                                    txt_val1 = total + "(" + db.formatPercent(percent) + "%)";
                                    total = Integer.parseInt(player2_sets[51]) + Integer.parseInt(player2_sets[53]);
                                    p_win = Double.parseDouble(player2_sets[51]) / total;
                                    percent = db.toPercent(p_win);

                                    txt_val2 = total + "(" + db.formatPercent(percent) + "%)";
                                    rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));
                                    break;
                                case "tbltennisfree":
                                case "squashfree":
                                case "badminfree":
                                case "picklefree":
                                    break;
                            }

                            txt_item = "1st Serve Aces:";
                            // Per-set cells are copied as stored, with no percentage. Player 2
                            // reads two slots further on, 45 against 43 here.
                            txt_val1 = player1_sets[43];
                            txt_val2 = player2_sets[45];
                            rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));


                            switch (strSource) {
                                case "tennisfree":
                                    txt_item = "2nd Serve Aces:";
                                    txt_val1 = player1_sets[47];

                                    txt_val2 = player2_sets[49];
                                    rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));
                                    break;
                                case "tbltennisfree":
                                case "squashfree":
                                case "badminfree":
                                case "picklefree":
                                    break;
                            }

                            txt_item = "WinnersFH:";
                            txt_val1 = player1_sets[39];
                            txt_val2 = player2_sets[41];
                            rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));


                            txt_item = "WinnersBH:";
                            txt_val1 = player1_sets[35];
                            txt_val2 = player2_sets[37];
                            rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));


                            // picklefree and squashfree share this case and pick their label with
                            // a ternary. Both continue into the volley rows, while tbltennisfree
                            // prints only its let row.
                            switch (strSource) {
                                case "picklefree":
                                case "squashfree":
                                    txt_item = strSource.equals("squashfree") ? "Let Wins:" : "Let Serves:";
                                    txt_val1 = player1_sets[23];
                                    txt_val2 = player2_sets[25];
                                    rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));
                                    // falls through to the volley winners
                                case "tennisfree":
                                case "badminfree":
                                    txt_item = "WinnersFV:";
                                    txt_val1 = player1_sets[31];
                                    txt_val2 = player2_sets[33];
                                    rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));

                                    txt_item = "WinnersBV:";
                                    txt_val1 = player1_sets[27];
                                    txt_val2 = player2_sets[29];
                                    rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));
                                    break;
                                case "tbltennisfree":
                                    txt_item = "Let Serves:";
                                    txt_val1 = player1_sets[23];
                                    txt_val2 = player2_sets[25];
                                    rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));
                                    break;
                            }


                            // For tennisfree, slots 23 and 25 are printed as forehand volley
                            // errors. The other sports use the same slots for lets in the switch
                            // above.
                            switch (strSource) {
                                case "tennisfree":
                                    txt_item = "ErrorsFV:";
                                    txt_val1 = player1_sets[23];
                                    txt_val2 = player2_sets[25];
                                    rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));

                                    txt_item = "ErrorsBV:";
                                    txt_val1 = player1_sets[19];
                                    txt_val2 = player2_sets[21];
                                    rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));
                                    break;
                                case "tbltennisfree":
                                case "squashfree":
                                case "badminfree":
                                case "picklefree":
                                    break;
                            }
                            txt_item = "ErrorsFH:";
                            txt_val1 = player1_sets[4];
                            txt_val2 = player2_sets[6];
                            rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));

                            txt_item = "ErrorsBH:";
                            txt_val1 = player1_sets[12];
                            txt_val2 = player2_sets[14];
                            rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));

                            txt_item = "Uf FH:";
                            txt_val1 = player1_sets[8];
                            txt_val2 = player2_sets[10];
                            rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));

                            txt_item = "Uf BH:";
                            txt_val1 = player1_sets[0];
                            txt_val2 = player2_sets[2];
                            rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));


                            txt_item = "Win Points:";
                            // Win points add the four winner slots (BV, FV, BH and FH). The volley
                            // winners are therefore counted even for table tennis, which does not
                            // print them.
                            int win1 = Integer.parseInt(player1_sets[27]) + Integer.parseInt(player1_sets[31]) + Integer.parseInt(player1_sets[35]) + Integer.parseInt(player1_sets[39]);
                            int win2 = Integer.parseInt(player2_sets[29]) + Integer.parseInt(player2_sets[33]) + Integer.parseInt(player2_sets[37]) + Integer.parseInt(player2_sets[41]);
                            rslts.add(padField(String.valueOf(win1)) + padField(txt_item) + padField(String.valueOf(win2)));

                            txt_item = "Error Points:";
                            // Error points add the two forced and two unforced error slots, and
                            // tennisfree also adds the volley error slots 19 and 23. For example,
                            // 2+3+1+4 gives 10, and adding 1 and 2 gives 13.
                            int err1 = Integer.parseInt(player1_sets[0]) + Integer.parseInt(player1_sets[8]) + Integer.parseInt(player1_sets[12]) + Integer.parseInt(player1_sets[4]);
                            if (strSource.equals("tennisfree")) {
                                err1 = Integer.parseInt(player1_sets[19]) + Integer.parseInt(player1_sets[23]) + err1;
                            }
                            int err2 = Integer.parseInt(player2_sets[2]) + Integer.parseInt(player2_sets[10]) + Integer.parseInt(player2_sets[14]) + Integer.parseInt(player2_sets[6]);
                            if (strSource.equals("tennisfree")) {
                                err2 = Integer.parseInt(player2_sets[21]) + Integer.parseInt(player2_sets[25]) + err2;
                            }
                            rslts.add(padField(String.valueOf(err1)) + padField(txt_item) + padField(String.valueOf(err2)));


                            txt_item = "Total Points(%Win)";
                            // Total points is winners plus errors, and the win share is winners
                            // over that total. 12 won and 13 errors give 25 points and a ratio of
                            // 0.48; both zero gives 0/0, which is NaN.
                            int total_points = err1 + win1;
                            percent = db.toPercent((double) win1 / total_points);
                            txt_val1 = total_points + "(" + db.formatPercent(percent) + "%)";
                            total_points = win2 + err2;
                            percent = db.toPercent((double) win2 / total_points);
                            txt_val2 = total_points + "(" + db.formatPercent(percent) + "%)";
                            rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));


                        } else {

                            String txt_item = "Total Serves:";
                            // Second-pair layout: player 1's serve slots are 55 to 58 and player
                            // 2's are 59 to 62, so the example of 3, 10, 2 and 5 would sit in 55
                            // to 58 here.
                            String txt_val1 = String.valueOf(Integer.parseInt(player1_sets[55]) + Integer.parseInt(player1_sets[56]) + Integer.parseInt(player1_sets[57]) + Integer.parseInt(player1_sets[58]));
                            String txt_val2 = String.valueOf(Integer.parseInt(player2_sets[59]) + Integer.parseInt(player2_sets[60]) + Integer.parseInt(player2_sets[61]) + Integer.parseInt(player2_sets[62]));
                            rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));


                            txt_item = "1st Serves(%Win):";
                            Double p_win;
                            // The 1st-serve won slot moves to 56 and the total adds slot 58, one
                            // slot after the matching pair in the first-pair branch.
                            int total = Integer.parseInt(player1_sets[56]) + Integer.parseInt(player1_sets[58]);
                            p_win = Double.parseDouble(player1_sets[56]) / total;
                            percent = db.toPercent(p_win);

                            txt_val1 = total + "(" + db.formatPercent(percent) + "%)";
                            total = Integer.parseInt(player2_sets[60]) + Integer.parseInt(player2_sets[62]);
                            p_win = Double.parseDouble(player2_sets[60]) / total;
                            percent = db.toPercent(p_win);

                            txt_val2 = total + "(" + db.formatPercent(percent) + "%)";
                            rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));

                            switch (strSource) {
                                case "tennisfree":
                                    txt_item = "2nd Serves(%Win):";
                                    total = Integer.parseInt(player1_sets[55]) + Integer.parseInt(player1_sets[57]);
                                    p_win = Double.parseDouble(player1_sets[55]) / total;
                                    percent = db.toPercent(p_win);

                                    txt_val1 = total + "(" + db.formatPercent(percent) + "%)";
                                    total = Integer.parseInt(player2_sets[59]) + Integer.parseInt(player2_sets[61]);
                                    p_win = Double.parseDouble(player2_sets[59]) / total;
                                    percent = db.toPercent(p_win);

                                    txt_val2 = total + "(" + db.formatPercent(percent) + "%)";
                                    rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));
                                    break;
                                case "tbltennisfree":
                                case "squashfree":
                                case "badminfree":
                                case "picklefree":
                                    break;
                            }

                            txt_item = "1st Serve Aces:";
                            // Per-set aces in this layout sit at 44 and 46, then 48 and 50 for 2nd
                            // serves, one slot after the first-pair positions.
                            txt_val1 = player1_sets[44];
                            txt_val2 = player2_sets[46];
                            rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));


                            switch (strSource) {
                                case "tennisfree":
                                    txt_item = "2nd Serve Aces:";
                                    txt_val1 = player1_sets[48];

                                    txt_val2 = player2_sets[50];
                                    rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));
                                    break;
                                case "tbltennisfree":
                                case "squashfree":
                                case "badminfree":
                                case "picklefree":
                                    break;
                            }

                            txt_item = "WinnersFH:";
                            txt_val1 = player1_sets[40];
                            txt_val2 = player2_sets[42];
                            rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));


                            txt_item = "WinnersBH:";
                            txt_val1 = player1_sets[36];
                            txt_val2 = player2_sets[38];
                            rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));


                            // Same label choice and fall-through as the first-pair branch, with
                            // every slot shifted by one.
                            switch (strSource) {
                                case "picklefree":
                                case "squashfree":
                                    txt_item = strSource.equals("squashfree") ? "Let Wins:" : "Let Serves:";
                                    txt_val1 = player1_sets[24];
                                    txt_val2 = player2_sets[26];
                                    rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));
                                    // falls through to the volley winners
                                case "tennisfree":
                                case "badminfree":
                                    txt_item = "WinnersFV:";
                                    txt_val1 = player1_sets[32];
                                    txt_val2 = player2_sets[34];
                                    rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));

                                    txt_item = "WinnersBV:";
                                    txt_val1 = player1_sets[28];
                                    txt_val2 = player2_sets[30];
                                    rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));
                                    break;
                                case "tbltennisfree":
                                    txt_item = "Let Serves:";
                                    txt_val1 = player1_sets[24];
                                    txt_val2 = player2_sets[26];
                                    rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));
                                    break;
                            }


                            switch (strSource) {
                                case "tennisfree":
                                    txt_item = "ErrorsFV:";
                                    txt_val1 = player1_sets[24];
                                    txt_val2 = player2_sets[26];
                                    rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));

                                    txt_item = "ErrorsBV:";
                                    txt_val1 = player1_sets[20];
                                    txt_val2 = player2_sets[22];
                                    rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));
                                    break;
                                case "tbltennisfree":
                                case "squashfree":
                                case "badminfree":
                                case "picklefree":
                                    break;
                            }
                            txt_item = "ErrorsFH:";
                            txt_val1 = player1_sets[5];
                            txt_val2 = player2_sets[7];
                            rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));

                            txt_item = "ErrorsBH:";
                            txt_val1 = player1_sets[13];
                            txt_val2 = player2_sets[15];
                            rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));

                            txt_item = "Uf FH:";
                            txt_val1 = player1_sets[9];
                            txt_val2 = player2_sets[11];
                            rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));

                            txt_item = "Uf BH:";
                            txt_val1 = player1_sets[1];
                            txt_val2 = player2_sets[3];
                            rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));

                            txt_item = "Total Winners:";
                            // Same sums as the first-pair branch, one slot later for each counter,
                            // labelled "Total Winners" and "Total Errors" instead.
                            int win1 = Integer.parseInt(player1_sets[28]) + Integer.parseInt(player1_sets[32]) + Integer.parseInt(player1_sets[36]) + Integer.parseInt(player1_sets[40]);
                            int win2 = Integer.parseInt(player2_sets[30]) + Integer.parseInt(player2_sets[34]) + Integer.parseInt(player2_sets[38]) + Integer.parseInt(player2_sets[42]);
                            rslts.add(padField(String.valueOf(win1)) + padField(txt_item) + padField(String.valueOf(win2)));

                            txt_item = "Total Errors:";
                            int err1 = Integer.parseInt(player1_sets[1]) + Integer.parseInt(player1_sets[9]) + Integer.parseInt(player1_sets[13]) + Integer.parseInt(player1_sets[5]);
                            if (strSource.equals("tennisfree")) {
                                err1 += Integer.parseInt(player1_sets[20]) + Integer.parseInt(player1_sets[24]);
                            }
                            int err2 = Integer.parseInt(player2_sets[3]) + Integer.parseInt(player2_sets[11]) + Integer.parseInt(player2_sets[15]) + Integer.parseInt(player2_sets[7]);
                            if (strSource.equals("tennisfree")) {
                                // An empty slot 26 counts as 0. The other slots are parsed
                                // directly, so an empty or non-numeric value there throws and ends
                                // the report at this point.
                                err2 += (player2_sets[26].isEmpty() ? 0 : Integer.parseInt(player2_sets[26])) + Integer.parseInt(player2_sets[22]);
                            }
                            rslts.add(padField(String.valueOf(err1)) + padField(txt_item) + padField(String.valueOf(err2)));

                            txt_item = "Total Points(%Win)";
                            int total_points = err1 + win1;
                            // For example, 10 winners and 15 errors give 25 points and a ratio of
                            // 0.4.
                            percent = db.toPercent((double) win1 / total_points);
                            txt_val1 = total_points + "(" + db.formatPercent(percent) + "%)";
                            total_points = err2 + win2;
                            percent = db.toPercent((double) win2 / total_points);
                            txt_val2 = total_points + "(" + db.formatPercent(percent) + "%)";
                            rslts.add(padField(txt_val1) + padField(txt_item) + padField(txt_val2));
                        }
                    }
                }
            }

        } catch (Exception e) {
            showError("Error on Accessing Stats!");
        }

        // Returns whatever was added before any failure; exportStats appends every returned line
        // without checking for completeness.
        return rslts;
    }

    /**
     * Sends the report through the share chooser. A comma-separated list is split into an array of
     * addresses; a single address is put in as a one-entry array.
     */
    public final void sendEmail(StringBuilder str, String matchname, String data) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        // Splitting on the escaped comma keeps any surrounding spaces, so "x, y" gives "x" and "
        // y" as the two entries.
        if (data.contains(",")) {
            String[] to = data.split("\\,");
            i.putExtra(Intent.EXTRA_EMAIL, to);
        } else {
            // An empty recipient string still produces a one-entry array holding the empty string.
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{data});
        }
        // The subject joins the match name with the app name read from resources through the
        // fragment's context.
        i.putExtra(Intent.EXTRA_SUBJECT, "Match : " + matchname + ". " + getContext().getString(R.string.app_name) + " App");
        // The body is the match name on its own line followed by the report text; string
        // concatenation calls toString on the StringBuilder.
        i.putExtra(Intent.EXTRA_TEXT, "Match : " + matchname + "\r\n" + str);
        try {
            // The chooser lets the user pick any app that accepts a text/plain send. Only the case
            // with no such app is caught and reported.
            startActivity(Intent.createChooser(i, "Please wait, Sending mail.."));
        } catch (ActivityNotFoundException ex) {
            showError("There are no email clients installed!");
        }
    }

    /**
     * Builds the email text for whatever loadStats last selected. Career mode (mtcId -99) writes
     * one padded summary block per row; match mode writes buildMatchReport lines for singles (two
     * rows) or for both doubles pairs (four rows). It relies on userId, mtcId and appsource from
     * the last loadStats call and on the comment box. Any failure shows the exception message and
     * nothing is sent.
     */
    public final void exportStats() {
        String player1 = "";
        String player2 = "";
        String player3 = "";
        StringBuilder items = new StringBuilder();
        String desc = "";
        try {
            // Names default to the current spinner entries only when empty. loadMatchSpinner
            // normally sets matchname to "Career Stats" first, so this fallback rarely applies.
            if (displayname.equals("")) {
                displayname = playerList[spnplayers];
            }
            if (matchname.equals("")) {
                matchname = matchList[spnmatches];
            }
            Keys.clear();

            if (mtcId == -99) {
                // Career rows for this player, excluding result -99 rows; loadMatchSpinner applies
                // the same filter when listing matches.
                sWhereClause = " where pautoid = " + userId + " and result <> -99";
                sTableName = " tblmatches ";
                // Same query choice as loadStats: 27 for the sportsall editions, 19 otherwise.
                switch (appsource) {
                    case "sportsallfree":
                    case "sportsallpro":
                        Keys = db.query(27, sWhereClause, sTableName, 0);
                        break;
                    default:
                        Keys = db.query(19, sWhereClause, sTableName, 0);
                }
                for (int j = 0; j < Keys.size(); j++) {
                    String[] arr = Keys.get(j).split("\\|");
                    // Field 0 is printed as Matches Played, so a row whose first field is "0" is
                    // skipped. Every other row becomes one block closed by a separator line.
                    if (arr.length > 0 && !arr[0].equals("0")) {
                        ArrayList<String> lines = buildSummaryLines(arr);
                        for (int i = 0; i < lines.size(); i++) {
                            items.append(lines.get(i));
                            items.append("\r\n");
                        }
                        // The separator is written after every block, including the last, so the
                        // comment text that follows is set apart too.
                        items.append("===========================\r\n");
                    }
                }
            } else {
                // loadStats orders by autoid and then teamno, while this query orders only by
                // teamno, so team number alone decides which row comes first.
                sWhereClause = " where matches = " + mtcId + " order by teamno asc";
                sTableName = " tblmatches ";
                switch (appsource) {
                    case "sportsallfree":
                    case "sportsallpro":
                        Keys = db.query(28, sWhereClause, sTableName, 0);
                        break;
                    default:
                        Keys = db.query(20, sWhereClause, sTableName, 0);
                }
                // Row counts other than 2 or 4 match no case, and the export then contains only
                // the comment text.
                int TeamsCount = Keys.size();
                switch (TeamsCount) {
                    // Two rows make one report, with the player names taken from fields 27 and 39
                    // of the first row.
                    case 2: //for single games
                        String[] p1data = Keys.get(0).split("\\|");
                        String[] p2data = Keys.get(1).split("\\|");
                        if (p1data.length > 0) {
                            Keys.clear();
                            // Keys is reassigned to the report lines, which are then appended with
                            // CRLF line endings.
                            Keys = buildMatchReport(p1data, p2data, p1data[27], p1data[39], true);
                            for (int i = 0; i < Keys.size(); i++) {
                                items.append(Keys.get(i));
                                items.append("\r\n");
                            }
                        }
                        break;
                    // Four rows: rows 0 and 2 form the first pair and rows 1 and 3 the second,
                    // matching how buildStatsList splits a doubles match for the screen.
                    case 4: //for double games
                        p1data = Keys.get(0).split("\\|");
                        String[] p3data = Keys.get(2).split("\\|");
                        p2data = Keys.get(1).split("\\|");
                        String[] p4data = Keys.get(3).split("\\|");
                        Keys.clear();
                        if (p1data.length > 0) {
                            Keys = buildMatchReport(p1data, p3data, p1data[27], p1data[39], true);
                            // player1 to player3 are set only in this branch, so for singles and
                            // career mode getRecipients receives empty strings for them.
                            player1 = p1data[27];
                            for (int i = 0; i < Keys.size(); i++) {
                                items.append(Keys.get(i));
                                items.append("\r\n");
                            }
                        }
                        Keys.clear();
                        // The second pair passes false, so its report has no header lines and
                        // reads the alternate per-set slots; its names come from fields 37 and 38
                        // of the first row.
                        Keys = buildMatchReport(p2data, p4data, p1data[37], p1data[38], false);
                        player2 = p1data[37];
                        player3 = p1data[38];
                        // A blank line separates the two pair reports in the email body.
                        items.append("\r\n");
                        for (int i = 0; i < Keys.size(); i++) {
                            items.append(Keys.get(i));
                            items.append("\r\n");
                        }
                        break;
                }
            }

            TextView txtcomments = (TextView)rootView.findViewById(R.id.tvt_match_comments);
            TextView editcomments = (TextView) rootView.findViewById(R.id.textcomments);
            // The comment box text ends the message, followed by two CRLF line breaks.
            items.append(editcomments.getText().toString()).append("\r\n").append("\r\n");
            // Recipients are looked up from the player names, and sendEmail splits the returned
            // string on commas.
            desc = db.getRecipients(displayname, player1, player2, player3);
            sendEmail(items, matchname, desc);

        } catch (Exception e) {
            // The exception message is appended, so the user sees the cause text, or "null" when
            // the exception has none.
            showError("Error in export!" + e.getMessage());
        }
    }

    /**
     * Turns one career row into padded label, value and percent lines for the export. Career rows
     * use a different column layout from match rows: the sport comes from field 31, let and
     * volley-error counts sit in fields 27 and 28 over field 29, and volley winners divide by
     * field 30. Lines are added as they are built, so a parse failure returns a partial block.
     */
    public final ArrayList<String> buildSummaryLines(String[] data) {
        Double percent;
        ArrayList<String> summaryLines = new ArrayList<>();
        try {

            String strSource = "";
            // Same rule as the match views: a value longer than five characters is used, otherwise
            // db.getEdition() decides.
            if (data[31].length() > 5) {
                strSource = data[31];
            } else {
                strSource = db.getEdition();
            }

            String w_sport = "Tennis";
            switch (strSource) {
                case "tennispro":
                    w_sport = "Tennis";
                    break;
                case "picklepro":
                    w_sport = "Pickle Ball";
                    break;
                case "tennisfree":
                    w_sport = "Tennis";
                    break;
                case "squashpro":
                    w_sport = "Squash";
                    break;
                case "squashfree":
                    w_sport = "Squash";
                    break;
                case "tbltennisfree":
                    w_sport = "Table Tennis";
                    break;
                case "tbltennispro":
                    w_sport = "Table Tennis";
                    break;
                case "badminfree":
                    w_sport = "Badminton";
                    break;
                case "badminpro":
                    w_sport = "Badminton";
                    break;
                case "picklefree":
                    w_sport = "Pickle Ball";
                    break;

            }
            // Each line has three padField columns, and the third column of the first two lines is
            // a single space padded to 30.
            summaryLines.add(padField("Player: ") + padField(displayname) + padField(" "));
            summaryLines.add(padField("Match Type: ") + padField(w_sport) + padField(" "));
            String txt_item = "Matches Played: ";
            String txt_val1 = data[0];
            // The header row prints " % " in the third column so that column reads as the percent
            // heading.
            summaryLines.add(padField(txt_item) + padField(txt_val1) + padField(" % "));
            txt_item = "Matches Won: ";
            txt_val1 = data[1];
            // Matches won over matches played; for example, 3 of 4 gives 0.75. Rows with "0"
            // played are filtered out by exportStats before reaching here.
            percent = db.toPercent(Double.parseDouble(data[1]) / Double.parseDouble(data[0]));
            summaryLines.add(padField(txt_item) + padField(txt_val1) + padField(db.formatPercent(percent)));
            txt_item = "Number of Aces: ";
            txt_val1 = data[22];
            // Aces over field 21 and 1st serves over field 21 are shares of the same total, as in
            // the match reports.
            percent = db.toPercent(Double.parseDouble(data[22]) / Double.parseDouble(data[21]));
            summaryLines.add(padField(txt_item) + padField(txt_val1) + padField(db.formatPercent(percent)));
            txt_item = "Total 1st Serves: ";
            txt_val1 = data[19];
            percent = db.toPercent(Double.parseDouble(data[19]) / Double.parseDouble(data[21]));
            summaryLines.add(padField(txt_item) + padField(txt_val1) + padField(db.formatPercent(percent)));
            txt_item = "First Serve Aces: ";
            txt_val1 = data[2];
            // 1st-serve aces over the 1st-serve count in field 19.
            percent = db.toPercent(Double.parseDouble(data[2]) / Double.parseDouble(data[19]));
            summaryLines.add(padField(txt_item) + padField(txt_val1) + padField(db.formatPercent(percent)));
            switch (strSource) {
                case "tennisfree":
                    txt_item = "Total 2nd Serves: ";
                    txt_val1 = data[20];
                    // Tennis-only rows: 2nd serves over field 21, then 2nd-serve aces over the
                    // 2nd-serve count in field 20.
                    percent = db.toPercent(Double.parseDouble(data[20]) / Double.parseDouble(data[21]));
                    summaryLines.add(padField(txt_item) + padField(txt_val1) + padField(db.formatPercent(percent)));
                    txt_item = "Second Serve Aces: ";
                    txt_val1 = data[4];
                    percent = db.toPercent(Double.parseDouble(data[4]) / Double.parseDouble(data[20]));
                    summaryLines.add(padField(txt_item) + padField(txt_val1) + padField(db.formatPercent(percent)));
                    break;
                case "tbltennisfree":
                case "squashfree":
                case "picklefree":
                case "badminfree":
                    break;
            }
            txt_item = "Total Aces Against: ";
            txt_val1 = data[3];
            // Aces against print "N/A" in the percent column instead of computing a ratio.
            summaryLines.add(padField(txt_item) + padField(txt_val1) + padField("N/A"));
            txt_item = "Faults: ";
            txt_val1 = data[23];
            percent = db.toPercent(Double.parseDouble(data[23]) / Double.parseDouble(data[21]));
            summaryLines.add(padField(txt_item) + padField(txt_val1) + padField(db.formatPercent(percent)));
            switch (strSource) {
                case "tennisfree":
                    txt_item = "First Serve Faults: ";
                    txt_val1 = data[12];
                    // Serve faults are split by serve only for tennisfree, using fields 19 and 20
                    // as the denominators.
                    percent = db.toPercent(Double.parseDouble(data[12]) / Double.parseDouble(data[19]));
                    summaryLines.add(padField(txt_item) + padField(txt_val1) + padField(db.formatPercent(percent)));
                    txt_item = "Second Serve Faults: ";
                    txt_val1 = data[13];
                    percent = db.toPercent(Double.parseDouble(data[13]) / Double.parseDouble(data[20]));
                    summaryLines.add(padField(txt_item) + padField(txt_val1) + padField(db.formatPercent(percent)));
                    break;
                case "tbltennisfree":
                case "squashfree":
                case "picklefree":
                case "badminfree":
                    break;
            }
            txt_item = "Winners FH: ";
            txt_val1 = data[6];
            // Forehand and backhand winners divide by field 24.
            percent = db.toPercent(Double.parseDouble(data[6]) / Double.parseDouble(data[24]));
            summaryLines.add(padField(txt_item) + padField(txt_val1) + padField(db.formatPercent(percent)));
            txt_item = "Winners BH: ";
            txt_val1 = data[7];
            percent = db.toPercent(Double.parseDouble(data[7]) / Double.parseDouble(data[24]));
            summaryLines.add(padField(txt_item) + padField(txt_val1) + padField(db.formatPercent(percent)));
            switch (strSource) {
                case "squashfree":
                    txt_item = "Let Wins: ";
                    txt_val1 = data[27];
                    // Squash let wins, table tennis let serves and tennis volley errors all read
                    // from fields 27 to 29, with field 29 as the denominator in each case.
                    percent = db.toPercent(Double.parseDouble(data[27]) / Double.parseDouble(data[29]));
                    summaryLines.add(padField(txt_item) + padField(txt_val1) + padField(db.formatPercent(percent)));
                    // falls through to the volley winners
                case "tennisfree":
                case "picklefree":
                case "badminfree":
                    txt_item = "Winners FV: ";
                    txt_val1 = data[15];
                    // Volley winners divide by field 30 here, where match rows use field 40.
                    percent = db.toPercent(Double.parseDouble(data[15]) / Double.parseDouble(data[30]));
                    summaryLines.add(padField(txt_item) + padField(txt_val1) + padField(db.formatPercent(percent)));
                    txt_item = "Winners BV: ";
                    txt_val1 = data[16];
                    percent = db.toPercent(Double.parseDouble(data[16]) / Double.parseDouble(data[30]));
                    summaryLines.add(padField(txt_item) + padField(txt_val1) + padField(db.formatPercent(percent)));
                    break;
                case "tbltennisfree":
                    txt_item = "Let Serves: ";
                    txt_val1 = data[27];
                    percent = db.toPercent(Double.parseDouble(data[27]) / Double.parseDouble(data[29]));
                    summaryLines.add(padField(txt_item) + padField(txt_val1) + padField(db.formatPercent(percent)));
                    break;
            }
            txt_item = "Errors FH:";
            txt_val1 = data[17];
            // Forced errors divide by field 26 and unforced errors by field 25, the same
            // denominators as in the match reports.
            percent = db.toPercent(Double.parseDouble(data[17]) / Double.parseDouble(data[26]));
            summaryLines.add(padField(txt_item) + padField(txt_val1) + padField(db.formatPercent(percent)));
            txt_item = "Errors BH:";
            txt_val1 = data[18];
            percent = db.toPercent(Double.parseDouble(data[18]) / Double.parseDouble(data[26]));
            summaryLines.add(padField(txt_item) + padField(txt_val1) + padField(db.formatPercent(percent)));
            txt_item = "Unforced ForeHand:";
            txt_val1 = data[10];
            percent = db.toPercent(Double.parseDouble(data[10]) / Double.parseDouble(data[25]));
            summaryLines.add(padField(txt_item) + padField(txt_val1) + padField(db.formatPercent(percent)));
            txt_item = "Unforced BackHand:";
            txt_val1 = data[11];
            percent = db.toPercent(Double.parseDouble(data[11]) / Double.parseDouble(data[25]));
            summaryLines.add(padField(txt_item) + padField(txt_val1) + padField(db.formatPercent(percent)));
            if ("tennisfree".equals(strSource)) {
                txt_item = "Error ForeHand Volley:";
                txt_val1 = data[27];
                // Only tennisfree prints volley errors; for squash and table tennis the same field
                // 27 appears above as a let count.
                percent = db.toPercent(Double.parseDouble(data[27]) / Double.parseDouble(data[29]));
                summaryLines.add(padField(txt_item) + padField(txt_val1) + padField(db.formatPercent(percent)));
                txt_item = "Error BackHand Volley:";
                txt_val1 = data[28];
                percent = db.toPercent(Double.parseDouble(data[28]) / Double.parseDouble(data[29]));
                summaryLines.add(padField(txt_item) + padField(txt_val1) + padField(db.formatPercent(percent)));
            }

        } catch (Exception e) {
            showError("Error on Accessing Stats!");
        }
        // A failure part-way through returns the lines built so far, and exportStats still appends
        // them followed by the separator.
        return summaryLines;
    }


    /**
     * Left-justifies an item in a 30-character column by appending spaces; "Aces: " (6 characters)
     * gets 24 spaces. An item of 30 or more characters gets a single space instead, so long values
     * push later columns right rather than being cut. A null item throws.
     */
    public static String padField(String item) {
        int iPadding = 30;
        StringBuilder sBui = new StringBuilder();
        int diff = iPadding - item.length();
        if (diff > 0) {
            for (int i = 0; i < diff; i++) {
                sBui.append(" ");
            }
        } else {
            // Replacing the builder guarantees at least one separating space after an item that
            // fills or overflows the width.
            sBui = new StringBuilder(" ");
        }
        // Inserting at index 0 puts the item in front of the padding already built.
        sBui.insert(0, item);
        return sBui.toString();
    }

    //shows a yes/no confirmation dialog
    public final void showConfirmDialog(String msg) {
        try {
            AlertDialog.Builder alertDialogBuilder;
            alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setMessage(msg);
            // Only the yes button's listener receives this fragment; the no button's listener is
            // built from code 7 alone.
            alertDialogBuilder.setPositiveButton("yes", new DialogClickListener(1, this));


            alertDialogBuilder.setNegativeButton("No", new ButtonClickListener(7));

            AlertDialog alertDialog = alertDialogBuilder.create();
            // Any exception while building or showing the dialog is reported through showError, so
            // nothing is shown in that case.
            alertDialog.show();

        } catch (Exception e) {
            showError("Error on Dialog Display!");
        }
    }

    /**
     * Fetches the player names through query 17 with mode 3, ordered by displayname, and passes a
     * non-empty list on. An empty result leaves both spinners and the stats area unchanged.
     */
    public final void loadPlayers() {
        try {
            // The ORDER BY fragment is passed in the where-clause slot because no filter is needed
            // here.
            ArrayList<String> rtn = db.query(17, "  order by displayname asc ", " vwtblusernames ", 3);
            if (!rtn.isEmpty()) {
                populatePlayerSpinner(rtn);
            }
        } catch (Exception e) {
        }
    }





    /**
     * Refills the match spinner for the given player and renders career stats. The player is
     * resolved to a userkey by a subquery on displayname; single quotes are doubled so a name
     * containing an apostrophe stays one SQL string literal.
     */
    public final void loadMatchSpinner(String palyer) {
        //Load matches

        try {
            sTableName = " tblmatches ";
            // Matches are listed with the highest match number first, excluding result -99 rows.
            sWhereClause = " where pautoid = (select userkey from tblusernames where displayname = '" + String.valueOf(palyer).replace("'", "''") + "') and result <> -99 order by matches desc";
            MatchesList.clear();
            MatchesList = db.query(21, sWhereClause, sTableName, 0);
            // Inserting at index 0 makes "Career Stats" the default entry; loadStats recognises it
            // by substring.
            MatchesList.add(0, "Career Stats");
            // Copied into an array because the adapter is built from matchList, which exportStats
            // also indexes.
            matchList = new String[MatchesList.size()];
            for (int i = 0; i < MatchesList.size(); i++) {
                matchList[i] = MatchesList.get(i);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                    R.layout.spinner_txt_2, matchList);

            adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            matchSpinner.setAdapter(adapter);
            //show the stats of the first entry

            loadStats(matchList[0]);
            // Set after loadStats returns, so during that call matchname still holds the previous
            // value; afterwards it is "Career Stats".
            matchname = matchList[0]; //set to career stats

        } catch (Exception e) {
            showError("Error on Setting up Stats!!");
        }

    }

    /**
     * Renders one match-spinner entry into the stats text views. It sets mtcId from the number
     * before the first '-' (or -99 for career stats), resolves userId, queries the rows and
     * formats them through buildStatsList. exportStats and saveComments later depend on the mtcId
     * and userId left here.
     */
    public final void loadStats(String val1) {
        ArrayList<String> comments = new ArrayList<>();
        try {
            if (!val1.contains("Career Stats")) {
                // An entry such as "12-x" gives mtcId 12. A non-numeric prefix throws, and the
                // catch shows the stats error with the earlier views unchanged.
                String[] val1spl = val1.split("\\-");
                mtcId = Integer.valueOf(val1spl[0]);
                sTableName = " tbluserdetails u , tblmatches n";
                // Here the match number is compared as a quoted string (matchno = '12'), while the
                // later query compares matches numerically.
                sWhereClause = " where u.userkey = n.pautoid and n.pautoid = (select pautoid from tblmatches where matchno = '" + val1spl[0] + "') order by u.username ";

            } else {
                mtcId = -99;
                sTableName = " tbluserdetails u , tblusernames n";
                // Career mode keys off displayname, not the entry passed in, so displayname must
                // already name the player.
                sWhereClause = " where u.userkey = n.userkey and n.userkey = (select userkey from tblusernames where displayname = '" + String.valueOf(displayname).replace("'", "''") + "')";
            }

            // Reset before the lookup; if no row comes back, the career query runs with pautoid =
            // -99.
            userId = -99;
            Keys = db.query(16, sWhereClause, sTableName, 0);

            if (Keys.size() > 0) {
                // Every row overwrites userId, so field 0 of the last row wins.
                for (int i = 0; i < Keys.size(); i++) {
                    String[] row = Keys.get(i).split("\\|");
                    if (row.length > 0) {
                        userId = Integer.parseInt(row[0]);
                        // fails on a row whose field 9 is not numeric
                        Integer.parseInt(row[9]);


                    }
                }
            }

            // Cleared before being reassigned to the stats rows below.
            Keys.clear();

            if (mtcId == -99) {
                sWhereClause = " where pautoid = " + userId + " and result <> -99";
                sTableName = " tblmatches ";
                // Query choice mirrors exportStats: 27 or 28 for the sportsall editions, 19 or 20
                // otherwise.
                switch (appsource) {
                    case "sportsallfree":
                    case "sportsallpro":
                        Keys = db.query(27, sWhereClause, sTableName, 0);
                        break;
                    default:
                        Keys = db.query(19, sWhereClause, sTableName, 0);
                }

            } else {
                // Rows are ordered by autoid and then teamno, and buildStatsList pairs them by
                // position.
                sWhereClause = " where matches = " + mtcId + " order by autoid,teamno asc";
                sTableName = " tblmatches ";
                switch (appsource) {
                    case "sportsallfree":
                    case "sportsallpro":
                        Keys = db.query(28, sWhereClause, sTableName, 0);
                        break;
                    default:
                        Keys = db.query(20, sWhereClause, sTableName, 0);
                }
            }
            StringBuilder items = new StringBuilder();
            StringBuilder val1_str = new StringBuilder();
            StringBuilder val2_str = new StringBuilder();
            String matchinsights = "";
            String comment_p1 = "";
            // Cleared before buildStatsList, which may refill it for a doubles match; clearing
            // afterwards would drop the second pair.
            extraData.clear();
            if (!Keys.isEmpty()) {

                // The stats table is made visible only when rows exist; otherwise its visibility
                // is left as it was.
                TableLayout tblStats = (TableLayout) rootView.findViewById(R.id.tbl_main_stats);
                tblStats.setVisibility(View.VISIBLE);
                comments = buildStatsList(Keys);
                if (!comments.isEmpty()) {
                    if (mtcId == -99) {
                        // Career results come in groups of six: three column strings followed by
                        // three empty strings. Stepping by three visits the padding triples too,
                        // and their empty second string is skipped by the check below.
                        for (int i = 0; i < comments.size(); i += 3) {
                            String value = comments.get(i + 1);
                            // A block whose value column starts with "0" is also left out, as are
                            // the empty padding blocks.
                            if (!value.startsWith("0")) {
                                if (!value.equals("")) {
                                    items.append(comments.get(i));
                                    val1_str.append(comments.get(i + 1));
                                    val2_str.append(comments.get(i + 2));
                                    // Each career block is closed with a ===== line in all three
                                    // columns so the columns stay aligned.
                                    items.append("=====\r\n");
                                    val1_str.append("=====\r\n");
                                    val2_str.append("=====\r\n");
                                }
                            }
                        }
                    } else {
                        // Match results from buildMatchReportText hold the left, middle and right
                        // columns at 0 to 2, fields 30 to 33 at 3 to 6, and the score line at 7.
                        items = new StringBuilder(comments.get(0));
                        val1_str = new StringBuilder(comments.get(1));
                        val2_str = new StringBuilder(comments.get(2));
                        // Needs at least eight entries. A failed buildMatchReportText returns an
                        // empty list, so this branch is not reached in that case.
                        String scoredata = db.formatDuration(comments.get(6));
                        matchinsights = "Date:" + comments.get(5) + " Time:" + scoredata + "\r\n";
                        matchinsights = matchinsights + comments.get(7) + "\r\n";
                        matchinsights = matchinsights + comments.get(3);
                    }
                    // In career mode, entries 3 and 4 are padding strings from the first block, so
                    // both comment texts end up empty.
                    String matchcomments = comments.get(3);
                    comment_p1 = comments.get(4);
                    TextView txt_insights = (TextView)rootView.findViewById(R.id.tvt_general);
                    // tvt_general gets the date, duration, score and field 30 in match mode, and
                    // an empty string in career mode.
                    txt_insights.setText(matchinsights);
                    // The variable is reused so the match comments view set further down shows
                    // entry 3.
                    matchinsights = matchcomments;
                }

                // Doubles only: the second pair's columns are appended after a blank line, so each
                // column continues in step.
                if (!extraData.isEmpty()) {
                    items.append("\r\n");
                    items.append(extraData.get(0));
                    val1_str.append("\r\n");
                    val1_str.append(extraData.get(1));
                    val2_str.append("\r\n");
                    val2_str.append(extraData.get(2));
                }


                // Fewer than two characters means nothing printable was built, for example when
                // every career row was skipped.
                if (items.length() < 2) {
                    items = new StringBuilder("No Player Match Data Exists. Player must complete a match.");
                }

            } else {
                items = new StringBuilder("No Player Match Data Exists. Player must complete a match.");
            }
            // These views are set even when the query returned nothing, so text from a previous
            // selection is replaced.
            TextView txt = (TextView) rootView.findViewById(R.id.tvt_item);
            txt.setText(items.toString());
            TextView txt1 = (TextView) rootView.findViewById(R.id.tvt_value);
            txt1.setText(val1_str.toString());
            TextView txt2 = (TextView) rootView.findViewById(R.id.tvt_percentage);
            txt2.setText(val2_str.toString());
            TextView txt_m = (TextView) rootView.findViewById(R.id.tvt_match_comments);
            txt_m.setText(matchinsights);
            // textcomments is the box that saveComments writes back and exportStats appends to the
            // email.
            TextView txt_p1 = (TextView) rootView.findViewById(R.id.textcomments);
            txt_p1.setText(comment_p1);
        } catch (Exception e) {
            showError("Error on Accessing Stats!");
        }

    }


    /**
     * Converts queried rows into column strings for loadStats. In career mode each row with a
     * non-"0" first field yields three CRLF-joined columns (label, value, percent) plus three
     * empty strings, so the list grows by six per row. In match mode it returns
     * buildMatchReportText for rows 0 and 1 (singles) or rows 0 and 2 (doubles), storing the
     * report for rows 1 and 3 in extraData. Any other row count returns an empty list.
     */
    public final ArrayList<String> buildStatsList(ArrayList<String> rtn) {

        StringBuilder items = new StringBuilder();
        StringBuilder val1_str = new StringBuilder();
        StringBuilder val2_str = new StringBuilder();
        ArrayList<String> rslts = new ArrayList<>();
        try {
            // Declared outside the row loop and never reset, so a row whose source matches no case
            // repeats the previous row's sport, or shows "" for the first row.
            String w_sport = "";
            if (mtcId == -99) {
                for (int j = 0; j < rtn.size(); j++) {
                    String[] arr = rtn.get(j).split("\\|");
                    // Same filter as exportStats: a "0" in field 0 (Matches Played) skips the row.
                    if (arr.length > 0 && !arr[0].equals("0")) {

                        String strSource = "";
                        if (arr[31].length() > 5) {
                            strSource = arr[31];
                        } else {
                            strSource = db.getEdition();
                        }


                        switch (strSource) {
                            case "tennispro":
                                w_sport = "Tennis";
                                break;
                            case "picklepro":
                                w_sport = "Pickle Ball";
                                break;
                            case "tennisfree":
                                w_sport = "Tennis";
                                break;
                            case "squashpro":
                                w_sport = "Squash";
                                break;
                            case "squashfree":
                                w_sport = "Squash";
                                break;
                            case "tbltennisfree":
                                w_sport = "Table Tennis";
                                break;
                            case "tbltennispro":
                                w_sport = "Table Tennis";
                                break;
                            case "badminfree":
                                w_sport = "Badminton";
                                break;
                            case "badminpro":
                                w_sport = "Badminton";
                                break;
                            case "picklefree":
                                w_sport = "Pickle Ball";
                                break;

                        }

                        String txt_item = "Match Type: ";
                        String txt_val1 = w_sport;
                        String txt_val2 = "  ";
                        // Every stat appends one line to all three builders, so line n of each
                        // column belongs to the same stat.
                        items.append(txt_item + "\r\n");
                        val1_str.append(txt_val1 + "\r\n");
                        val2_str.append(txt_val2 + "\r\n");


                        txt_item = "Matches Played: ";
                        txt_val1 = arr[0];
                        // The header line puts " % " in the percent column.
                        txt_val2 = " % ";
                        items.append(txt_item + "\r\n");
                        val1_str.append(txt_val1 + "\r\n");
                        val2_str.append(txt_val2 + "\r\n");


                        txt_item = "Matches Won: ";
                        txt_val1 = arr[1];
                        items.append(txt_item + "\r\n");
                        val1_str.append(txt_val1 + "\r\n");
                        // Career percentages use the same ratio-then-format calls as the match
                        // views but print only the percent, since the count already sits in the
                        // value column.
                        Double percent = db.toPercent(Double.parseDouble(arr[1]) / Double.parseDouble(arr[0]));
                        val2_str.append(db.formatPercent(percent)  + "\r\n");

                        txt_item = "Number of Aces: ";
                        txt_val1 = arr[22];
                        items.append(txt_item + "\r\n");
                        val1_str.append(txt_val1 + "\r\n");
                        percent = db.toPercent(Double.parseDouble(arr[22]) / Double.parseDouble(arr[21]));
                        val2_str.append(db.formatPercent(percent) + "\r\n");


                        txt_item = "Total 1st Serves: ";
                        txt_val1 = arr[19];
                        items.append(txt_item + "\r\n");
                        val1_str.append(txt_val1 + "\r\n");
                        percent = db.toPercent(Double.parseDouble(arr[19]) / Double.parseDouble(arr[21]));
                        val2_str.append(db.formatPercent(percent) + "\r\n");

                        txt_item = "First Serve Aces: ";
                        txt_val1 = arr[2];
                        items.append(txt_item + "\r\n");
                        val1_str.append(txt_val1 + "\r\n");
                        // 1st-serve aces over field 19; the tennis-only block divides 2nd-serve
                        // aces by field 20.
                        percent = db.toPercent(Double.parseDouble(arr[2]) / Double.parseDouble(arr[19]));
                        val2_str.append(db.formatPercent(percent) + "\r\n");


                        switch (strSource) {
                            case "tennisfree":
                                txt_item = "Total 2nd Serves: ";
                                txt_val1 = arr[20];
                                items.append(txt_item + "\r\n");
                                val1_str.append(txt_val1 + "\r\n");
                                percent = db.toPercent(Double.parseDouble(arr[20]) / Double.parseDouble(arr[21]));
                                val2_str.append(db.formatPercent(percent) + "\r\n");


                                txt_item = "Second Serve Aces: ";
                                txt_val1 = arr[4];
                                items.append(txt_item + "\r\n");
                                val1_str.append(txt_val1 + "\r\n");
                                percent = db.toPercent(Double.parseDouble(arr[4]) / Double.parseDouble(arr[20]));
                                val2_str.append(db.formatPercent(percent) + "\r\n");
                                break;
                            case "tbltennisfree":
                            case "squashfree":
                            case "picklefree":
                            case "badminfree":
                                break;
                        }

                        txt_item = "Total Aces Against: ";
                        txt_val1 = arr[3];
                        items.append(txt_item + "\r\n");
                        val1_str.append(txt_val1 + "\r\n");
                        // No ratio is computed for aces against; the percent column shows N/A.
                        val2_str.append("N/A\r\n");


                        txt_item = "Faults: ";
                        txt_val1 = arr[23];
                        items.append(txt_item + "\r\n");
                        val1_str.append(txt_val1 + "\r\n");
                        percent = db.toPercent(Double.parseDouble(arr[23]) / Double.parseDouble(arr[21]));
                        val2_str.append(db.formatPercent(percent) + "\r\n");

                        switch (strSource) {
                            case "tennisfree":
                                txt_item = "First Serve Faults: ";
                                txt_val1 = arr[12];
                                items.append(txt_item + "\r\n");
                                val1_str.append(txt_val1 + "\r\n");
                                // Serve faults split by serve only for tennisfree, over fields 19
                                // and 20.
                                percent = db.toPercent(Double.parseDouble(arr[12]) / Double.parseDouble(arr[19]));
                                val2_str.append(db.formatPercent(percent) + "\r\n");

                                txt_item = "Second Serve Faults: ";
                                txt_val1 = arr[13];
                                items.append(txt_item + "\r\n");
                                val1_str.append(txt_val1 + "\r\n");
                                percent = db.toPercent(Double.parseDouble(arr[13]) / Double.parseDouble(arr[20]));
                                val2_str.append(db.formatPercent(percent) + "\r\n");
                                break;
                            case "tbltennisfree":
                            case "squashfree":
                            case "picklefree":
                            case "badminfree":
                                break;
                        }


                        txt_item = "Winners FH: ";
                        txt_val1 = arr[6];
                        items.append(txt_item + "\r\n");
                        val1_str.append(txt_val1 + "\r\n");
                        percent = db.toPercent(Double.parseDouble(arr[6]) / Double.parseDouble(arr[24]));
                        val2_str.append(db.formatPercent(percent) + "\r\n");

                        txt_item = "Winners BH: ";
                        txt_val1 = arr[7];
                        items.append(txt_item + "\r\n");
                        val1_str.append(txt_val1 + "\r\n");
                        percent = db.toPercent(Double.parseDouble(arr[7]) / Double.parseDouble(arr[24]));
                        val2_str.append(db.formatPercent(percent) + "\r\n");

                        switch (strSource) {
                            case "squashfree":

                                // The let label carries its own CRLF, so it is appended as is, and
                                // the value gets its CRLF separately.
                                txt_item = "Let Wins:\r\n";
                                txt_val1 = arr[27];
                                items.append(txt_item);
                                val1_str.append(txt_val1).append("\r\n");
                                percent = db.toPercent(Double.parseDouble(arr[27]) / Double.parseDouble(arr[29]));
                                val2_str.append(db.formatPercent(percent) + "\r\n");
                                // falls through to the volley winners
                            case "tennisfree":
                            case "picklefree":
                            case "badminfree":
                                txt_item = "Winners FV: ";
                                txt_val1 = arr[15];
                                items.append(txt_item + "\r\n");
                                val1_str.append(txt_val1 + "\r\n");
                                // Volley winners divide by field 30, as in the export summary.
                                percent = db.toPercent(Double.parseDouble(arr[15]) / Double.parseDouble(arr[30]));
                                val2_str.append(db.formatPercent(percent) + "\r\n");

                                txt_item = "Winners BV: ";
                                txt_val1 = arr[16];
                                items.append(txt_item + "\r\n");
                                val1_str.append(txt_val1 + "\r\n");
                                percent = db.toPercent(Double.parseDouble(arr[16]) / Double.parseDouble(arr[30]));
                                val2_str.append(db.formatPercent(percent) + "\r\n");
                                break;
                            case "tbltennisfree":
                                txt_item = "Let Serves:\r\n";
                                txt_val1 = arr[27];
                                items.append(txt_item);
                                val1_str.append(txt_val1).append("\r\n");
                                percent = db.toPercent(Double.parseDouble(arr[27]) / Double.parseDouble(arr[29]));
                                val2_str.append(db.formatPercent(percent) + "\r\n");
                                break;
                        }

                        txt_item = "Errors FH:";
                        txt_val1 = arr[17];
                        items.append(txt_item + "\r\n");
                        val1_str.append(txt_val1 + "\r\n");
                        percent = db.toPercent(Double.parseDouble(arr[17]) / Double.parseDouble(arr[26]));
                        val2_str.append(db.formatPercent(percent) + "\r\n");

                        txt_item = "Errors BH:";
                        txt_val1 = arr[18];
                        items.append(txt_item + "\r\n");
                        val1_str.append(txt_val1 + "\r\n");
                        percent = db.toPercent(Double.parseDouble(arr[18]) / Double.parseDouble(arr[26]));
                        val2_str.append(db.formatPercent(percent) + "\r\n");

                        txt_item = "Unf FH:";
                        txt_val1 = arr[10];
                        items.append(txt_item + "\r\n");
                        val1_str.append(txt_val1 + "\r\n");
                        // Unforced errors divide by field 25 and forced errors by field 26.
                        percent = db.toPercent(Double.parseDouble(arr[10]) / Double.parseDouble(arr[25]));
                        val2_str.append(db.formatPercent(percent) + "\r\n");

                        txt_item = "Unf BH:";
                        txt_val1 = arr[11];
                        items.append(txt_item + "\r\n");
                        val1_str.append(txt_val1 + "\r\n");
                        percent = db.toPercent(Double.parseDouble(arr[11]) / Double.parseDouble(arr[25]));
                        val2_str.append(db.formatPercent(percent) + "\r\n");

                        if ("tennisfree".equals(strSource)) {
                            txt_item = "Error FHV:";
                            txt_val1 = arr[27];
                            items.append(txt_item + "\r\n");
                            val1_str.append(txt_val1 + "\r\n");
                            // Tennis volley errors reuse fields 27 and 28 over field 29, the same
                            // fields other sports show as lets.
                            percent = db.toPercent(Double.parseDouble(arr[27]) / Double.parseDouble(arr[29]));
                            val2_str.append(db.formatPercent(percent) + "\r\n");

                            txt_item = "Error BHV:";
                            txt_val1 = arr[28];
                            items.append(txt_item + "\r\n");
                            val1_str.append(txt_val1 + "\r\n");
                            percent = db.toPercent(Double.parseDouble(arr[28]) / Double.parseDouble(arr[29]));
                            val2_str.append(db.formatPercent(percent) + "\r\n");
                        }

                        rslts.add(items.toString());
                        rslts.add(val1_str.toString());
                        rslts.add(val2_str.toString());
                        // Three empty strings follow each block; loadStats skips them as blocks
                        // and reads entries 3 and 4 from the first of them.
                        rslts.add("");
                        rslts.add("");
                        rslts.add("");
                        // Builders are renewed so the next row starts a fresh block.
                        items = new StringBuilder();
                        val1_str = new StringBuilder();
                        val2_str = new StringBuilder();

                    }
                }
            } else {
                int TeamsCount = rtn.size();
                switch (TeamsCount) {
                    case 2: //for single games
                        String[] p1data = rtn.get(0).split("\\|");
                        String[] p2data = rtn.get(1).split("\\|");
                        if (p1data.length > 0) {
                            // Singles: the names come from fields 27 and 39 of the first row.
                            rslts = buildMatchReportText(p1data, p2data, p1data[27], p1data[39], true);
                        }
                        break;
                    case 4: //for double games
                        p1data = rtn.get(0).split("\\|");
                        String[] p3data = rtn.get(2).split("\\|");
                        p2data = rtn.get(1).split("\\|");
                        String[] p4data = rtn.get(3).split("\\|");
                        if (p1data.length > 0) {
                            rslts = buildMatchReportText(p1data, p3data, p1data[27], p1data[39], true);
                        }
                        // Assigned directly to the field. loadStats cleared it beforehand and
                        // reads it after this method returns.
                        extraData = buildMatchReportText(p2data, p4data, p1data[37], p1data[38], false);
                        break;
                }
            }
        } catch (Exception e) {
            showError("Error on Accessing Stats!");
        }

        return rslts;
    }

    /**
     * Produces the on-screen pair report as three CRLF-joined columns: player 1 values on the
     * left, labels in the middle and player 2 values on the right. Fields 30 to 33 of p1 and a
     * formatted score line follow, eight entries in all. Nothing is added to the result until the
     * end, so any exception yields an empty list after showError.
     */
    public final ArrayList<String> buildMatchReportText(String[] p1, String[] p2, String player1, String player2, boolean addpoints) {
        ArrayList<String> rslts = new ArrayList<>();
        Double percent;
        String p1_totalaces;
        String p2_totalaces;
        try {

            String strSource = "";
            if (p1[42].length() > 5) {
                strSource = p1[42];
            } else {
                strSource = db.getEdition();
            }

            String w_sport = "Tennis";
            switch (strSource) {
                case "tennispro":
                    w_sport = "Tennis";
                    break;
                case "picklepro":
                    w_sport = "Pickle Ball";
                    break;
                case "tennisfree":
                    w_sport = "Tennis";
                    break;
                case "squashpro":
                    w_sport = "Squash";
                    break;
                case "squashfree":
                    w_sport = "Squash";
                    break;
                case "tbltennisfree":
                    w_sport = "Table Tennis";
                    break;
                case "tbltennispro":
                    w_sport = "Table Tennis";
                    break;
                case "badminfree":
                    w_sport = "Badminton";
                    break;
                case "badminpro":
                    w_sport = "Badminton";
                    break;
                case "picklefree":
                    w_sport = "Pickle Ball";
                    break;

            }

            // The first line is the exception to the column roles: the left column holds the
            // literal "Match Type" and the middle column the sport name.
            StringBuilder items = new StringBuilder("Match Type\r\n");
            StringBuilder val1 = new StringBuilder(w_sport + "\r\n");
            StringBuilder val2 = new StringBuilder(" " + "\r\n");
            items.append(player1 + "\r\n");
            val1.append("Players\r\n");
            val2.append(player2 + "\r\n");


            items.append(p1[29] + "\r\n");
            val1.append("Win/Loss\r\n");
            val2.append(p2[29] + "\r\n");


            // Each stat adds its label to val1 and each player's value to items or val2 in the
            // same step, keeping the three columns line-aligned.
            val1.append("Total 1st Serves: " + "\r\n");
            percent = db.toPercent(Double.parseDouble(p1[19]) / Double.parseDouble(p1[21]));
            items.append(p1[19] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
            percent = db.toPercent(Double.parseDouble(p2[19]) / Double.parseDouble(p2[21]));
            val2.append(p2[19] + "(" + db.formatPercent(percent) + "%)" + "\r\n");

            // The order differs from the export version: total 1st serves come before aces here.
            val1.append("Aces: " + "\r\n");
            percent = db.toPercent(Double.parseDouble(p1[22]) / Double.parseDouble(p1[21]));
            items.append(p1[22] + "(" + db.formatPercent(percent) + "%)" + "\r\n");

            percent = db.toPercent(Double.parseDouble(p2[22]) / Double.parseDouble(p2[21]));
            val2.append(p2[22] + "(" + db.formatPercent(percent) + "%)" + "\r\n");

            val1.append("1st Serve Aces: " + "\r\n");
            percent = db.toPercent(Double.parseDouble(p1[2]) / Double.parseDouble(p1[19]));
            items.append(p1[2] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
            percent = db.toPercent(Double.parseDouble(p2[2]) / Double.parseDouble(p2[19]));
            val2.append(p2[2] + "(" + db.formatPercent(percent) + "%)" + "\r\n");

            switch (strSource) {
                case "tennisfree":
                    val1.append("Total 2nd Serves: " + "\r\n");
                    percent = db.toPercent(Double.parseDouble(p1[20]) / Double.parseDouble(p1[21]));
                    items.append(p1[20] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
                    percent = db.toPercent(Double.parseDouble(p2[20]) / Double.parseDouble(p2[21]));
                    val2.append(p2[20] + "(" + db.formatPercent(percent) + "%)" + "\r\n");

                    val1.append("2nd Serve Aces: " + "\r\n");
                    percent = db.toPercent(Double.parseDouble(p1[4]) / Double.parseDouble(p1[20]));
                    items.append(p1[4] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
                    percent = db.toPercent(Double.parseDouble(p2[4]) / Double.parseDouble(p2[20]));
                    val2.append(p2[4] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
                    break;
                case "tbltennisfree":
                case "squashfree":
                case "picklefree":
                case "badminfree":
                    break;
            }

            val1.append("Aces Against: " + "\r\n");
            p1_totalaces = p1[3] + "(" + "N/A" + "%)";
            items.append(p1_totalaces + "\r\n");
            p2_totalaces = p2[3] + "(" + "N/A" + "%)";
            val2.append(p2_totalaces + "\r\n");

            val1.append("Faults: " + "\r\n");
            percent = db.toPercent(Double.parseDouble(p1[23]) / Double.parseDouble(p1[21]));
            items.append(p1[23] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
            percent = db.toPercent(Double.parseDouble(p2[23]) / Double.parseDouble(p2[21]));
            val2.append(p2[23] + "(" + db.formatPercent(percent) + "%)" + "\r\n");

            switch (strSource) {
                case "tennisfree":
                    val1.append("1st Serve Faults: " + "\r\n");
                    percent = db.toPercent(Double.parseDouble(p1[12]) / Double.parseDouble(p1[19]));
                    items.append(p1[12] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
                    percent = db.toPercent(Double.parseDouble(p2[12]) / Double.parseDouble(p2[19]));
                    val2.append(p2[12] + "(" + db.formatPercent(percent) + "%)" + "\r\n");

                    val1.append("2nd Serve Faults: " + "\r\n");
                    percent = db.toPercent(Double.parseDouble(p1[13]) / Double.parseDouble(p1[20]));
                    items.append(p1[13] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
                    percent = db.toPercent(Double.parseDouble(p2[13]) / Double.parseDouble(p2[20]));
                    val2.append(p2[13] + "(" + db.formatPercent(percent) + "%)" + "\r\n");

                    val1.append("BreakPtsWon: " + "\r\n");
                    String[] breakpoints = new String[3];
                    // Same '~' parsing and "0.0" fallback as the export version; the labels are
                    // shortened to BreakPtsWon, BreakPts Saved and Total BreakPts.
                    if (p1[41].contains("~")) {
                        breakpoints = p1[41].split("~");
                    } else {
                        breakpoints[0] = "0.0";
                        breakpoints[1] = "0.0";
                        breakpoints[2] = "0.0";
                    }


                    percent = db.toPercent(Double.parseDouble(breakpoints[1]) / Double.parseDouble(breakpoints[0]));
                    items.append(breakpoints[1] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
                    String[] breakpoints2 = new String[3];
                    if (p2[41].contains("~")) {
                        breakpoints2 = p2[41].split("~");
                    } else {
                        breakpoints2[0] = "0.0";
                        breakpoints2[1] = "0.0";
                        breakpoints2[2] = "0.0";
                    }
                    percent = db.toPercent(Double.parseDouble(breakpoints2[1]) / Double.parseDouble(breakpoints2[0]));
                    val2.append(breakpoints2[1] + "(" + db.formatPercent(percent) + "%)" + "\r\n");

                    val1.append("BreakPts Saved:" + "\r\n");
                    items.append(breakpoints[2] + "\r\n");
                    val2.append(breakpoints2[2] + "\r\n");

                    val1.append("Total BreakPts:" + "\r\n");
                    items.append(breakpoints[0] + "\r\n");
                    val2.append(breakpoints2[0] + "\r\n");
                    break;
                case "tbltennisfree":
                case "squashfree":
                case "picklefree":
                case "badminfree":
                    break;
            }

            val1.append("WinnersFH: " + "\r\n");
            percent = db.toPercent(Double.parseDouble(p1[6]) / Double.parseDouble(p1[24]));
            items.append(p1[6] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
            percent = db.toPercent(Double.parseDouble(p2[6]) / Double.parseDouble(p2[24]));
            val2.append(p2[6] + "(" + db.formatPercent(percent) + "%)" + "\r\n");

            val1.append("WinnersBH: " + "\r\n");
            percent = db.toPercent(Double.parseDouble(p1[7]) / Double.parseDouble(p1[24]));
            items.append(p1[7] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
            percent = db.toPercent(Double.parseDouble(p2[7]) / Double.parseDouble(p2[24]));
            val2.append(p2[7] + "(" + db.formatPercent(percent) + "%)" + "\r\n");

            switch (strSource) {
                // Squash writes its let and volley rows itself; picklefree labels its let row "Let
                // serves:" in lower case before continuing into the volley rows.
                case "squashfree":
                    val1.append("Let Wins:" + "\r\n");
                    percent = db.toPercent(Double.parseDouble(p1[34]) / Double.parseDouble(p1[36]));
                    items.append(p1[34] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
                    percent = db.toPercent(Double.parseDouble(p2[34]) / Double.parseDouble(p2[36]));
                    val2.append(p2[34] + "(" + db.formatPercent(percent) + "%)" + "\r\n");

                    val1.append("WinnersFV: " + "\r\n");
                    percent = db.toPercent(Double.parseDouble(p1[15]) / Double.parseDouble(p1[40]));
                    items.append(p1[15] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
                    percent = db.toPercent(Double.parseDouble(p2[15]) / Double.parseDouble(p2[40]));
                    val2.append(p2[15] + "(" + db.formatPercent(percent) + "%)" + "\r\n");

                    val1.append("WinnersBV: " + "\r\n");
                    percent = db.toPercent(Double.parseDouble(p1[16]) / Double.parseDouble(p1[40]));
                    items.append(p1[16] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
                    percent = db.toPercent(Double.parseDouble(p2[16]) / Double.parseDouble(p2[40]));
                    val2.append(p2[16] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
                    break;
                case "picklefree":
                    val1.append("Let serves:" + "\r\n");
                    percent = db.toPercent(Double.parseDouble(p1[34]) / Double.parseDouble(p1[36]));
                    items.append(p1[34] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
                    percent = db.toPercent(Double.parseDouble(p2[34]) / Double.parseDouble(p2[36]));
                    val2.append(p2[34] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
                    // falls through to the volley winners
                case "tennisfree":
                case "badminfree":

                    val1.append("WinnersFV: " + "\r\n");
                    percent = db.toPercent(Double.parseDouble(p1[15]) / Double.parseDouble(p1[40]));
                    items.append(p1[15] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
                    percent = db.toPercent(Double.parseDouble(p2[15]) / Double.parseDouble(p2[40]));
                    val2.append(p2[15] + "(" + db.formatPercent(percent) + "%)" + "\r\n");

                    val1.append("WinnersBV: " + "\r\n");
                    percent = db.toPercent(Double.parseDouble(p1[16]) / Double.parseDouble(p1[40]));
                    items.append(p1[16] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
                    percent = db.toPercent(Double.parseDouble(p2[16]) / Double.parseDouble(p2[40]));
                    val2.append(p2[16] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
                    break;

                case "tbltennisfree":
                    val1.append("Let Serves:" + "\r\n");
                    percent = db.toPercent(Double.parseDouble(p1[34]) / Double.parseDouble(p1[36]));
                    items.append(p1[34] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
                    percent = db.toPercent(Double.parseDouble(p2[34]) / Double.parseDouble(p2[36]));
                    val2.append(p2[34] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
                    break;
            }
            // Forced errors over field 26 and unforced errors over field 25, as in the export.
            val1.append("ErrorsFH:" + "\r\n");
            percent = db.toPercent(Double.parseDouble(p1[17]) / Double.parseDouble(p1[26]));
            items.append(p1[17] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
            percent = db.toPercent(Double.parseDouble(p2[17]) / Double.parseDouble(p2[26]));
            val2.append(p2[17] + "(" + db.formatPercent(percent) + "%)" + "\r\n");

            val1.append("ErrorsBH:" + "\r\n");
            percent = db.toPercent(Double.parseDouble(p1[18]) / Double.parseDouble(p1[26]));
            items.append(p1[18] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
            percent = db.toPercent(Double.parseDouble(p2[18]) / Double.parseDouble(p2[26]));
            val2.append(p2[18] + "(" + db.formatPercent(percent) + "%)" + "\r\n");

            val1.append("Uf FH:" + "\r\n");
            percent = db.toPercent(Double.parseDouble(p1[10]) / Double.parseDouble(p1[25]));
            items.append(p1[10] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
            percent = db.toPercent(Double.parseDouble(p2[10]) / Double.parseDouble(p2[25]));
            val2.append(p2[10] + "(" + db.formatPercent(percent) + "%)" + "\r\n");

            val1.append("Uf BH:" + "\r\n");
            percent = db.toPercent(Double.parseDouble(p1[11]) / Double.parseDouble(p1[25]));
            items.append(p1[11] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
            percent = db.toPercent(Double.parseDouble(p2[11]) / Double.parseDouble(p2[25]));
            val2.append(p2[11] + "(" + db.formatPercent(percent) + "%)" + "\r\n");

            if ("tennisfree".equals(strSource)) {

                val1.append("Error FHV:" + "\r\n");
                // Tennis volley errors use fields 34 and 35 over field 36, the fields that hold
                // lets for the other sports.
                percent = db.toPercent(Double.parseDouble(p1[34]) / Double.parseDouble(p1[36]));
                items.append(p1[34] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
                percent = db.toPercent(Double.parseDouble(p2[34]) / Double.parseDouble(p2[36]));
                val2.append(p2[34] + "(" + db.formatPercent(percent) + "%)" + "\r\n");

                val1.append("Error BHV:" + "\r\n");
                percent = db.toPercent(Double.parseDouble(p1[35]) / Double.parseDouble(p1[36]));
                items.append(p1[35] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
                percent = db.toPercent(Double.parseDouble(p2[35]) / Double.parseDouble(p2[36]));
                val2.append(p2[35] + "(" + db.formatPercent(percent) + "%)" + "\r\n");
            }




            // per-set values are '^'-separated
            String[] player1_sets = new String[70];
            String[] player2_sets = new String[70];
            Boolean hasdata = false;
            // Per-set data only exists when the row has more than 43 fields. Indexes 43 to 47 each
            // hold one set as a '^'-separated list of counters.
            if (p1.length > 42) {
                String lbltemp;
                // Indexes 0 to 4 are visited, so at most five sets are reported.
                for (int i = 0; i < 5 && 43 + i < Math.min(p1.length, p2.length); i++) {
                    switch (i) {
                        case 0:
                            // Each set starts with a row of asterisks in the value columns and the
                            // set name in the label column.
                            if (p1[43].length() > 2 && p2[43].length() > 2) {
                                lbltemp = "First Set Stats:";
                                items.append("*****" + "\r\n");
                                val1.append(lbltemp + "\r\n");
                                val2.append("*****" + "\r\n");
                                player1_sets = p1[43].split("\\^");
                                player2_sets = p2[43].split("\\^");
                                hasdata = true;
                            } else {
                                hasdata = false;
                            }
                            break;
                        case 1:
                            if (p1[44].length() > 2 && p2[44].length() > 2) {
                                lbltemp = "Second Set Stats:";
                                items.append("*****" + "\r\n");
                                val1.append(lbltemp + "\r\n");
                                val2.append("*****" + "\r\n");
                                player1_sets = p1[44].split("\\^");
                                player2_sets = p2[44].split("\\^");
                                hasdata = true;
                            } else {
                                hasdata = false;
                            }
                            break;
                        case 2:
                            if (p1[45].length() > 2 && p2[45].length() > 2) {
                                lbltemp = "Third Set Stats:";
                                items.append("*****" + "\r\n");
                                val1.append(lbltemp + "\r\n");
                                val2.append("*****" + "\r\n");
                                player1_sets = p1[45].split("\\^");
                                player2_sets = p2[45].split("\\^");
                                hasdata = true;
                            } else {
                                hasdata = false;
                            }
                            break;
                        case 3:
                            if (p1[46].length() > 2 && p2[46].length() > 2) {
                                lbltemp = "Fourth Set Stats:";
                                items.append("*****" + "\r\n");
                                val1.append(lbltemp + "\r\n");
                                val2.append("*****" + "\r\n");
                                player1_sets = p1[46].split("\\^");
                                player2_sets = p2[46].split("\\^");
                                hasdata = true;
                            } else {
                                hasdata = false;
                            }
                            break;
                        case 4:
                            if (p1[47].length() > 2 && p2[47].length() > 2) {
                                lbltemp = "Fifth Set Stats:";
                                items.append("*****" + "\r\n");
                                val1.append(lbltemp + "\r\n");
                                val2.append("*****" + "\r\n");
                                player1_sets = p1[47].split("\\^");
                                player2_sets = p2[47].split("\\^");
                                hasdata = true;
                            } else {
                                hasdata = false;
                            }
                            break;
                    }
                    if (hasdata) {

                        // The Total Serves label is added before the branch, so both slot layouts
                        // share it.
                        val1.append("Total Serves:" + "\r\n");
                        // With addpoints true, serves come from slots 63 to 66 for player 1 and 51
                        // to 54 for player 2, and the other counters use k and k+2; otherwise
                        // serves come from 55 to 62 and the counters use k+1 and k+3.
                        if (addpoints) {

                            String p1_total = String.valueOf(Integer.parseInt(player1_sets[63]) + Integer.parseInt(player1_sets[64]) + Integer.parseInt(player1_sets[65]) + Integer.parseInt(player1_sets[66]));
                            String p2_total = String.valueOf(Integer.parseInt(player2_sets[51]) + Integer.parseInt(player2_sets[52]) + Integer.parseInt(player2_sets[53]) + Integer.parseInt(player2_sets[54]));
                            items.append(p1_total + "\r\n");
                            val2.append(p2_total + "\r\n");

                            val1.append("1st Serves(%Win):" + "\r\n");
                            Double p_win;
                            // The first-serve total is counters 64 and 66, and the win share is
                            // counter 64 over that total. For example, 10 won and 5 more give 15
                            // shown as "15(67%)", assuming toPercent scales by 100 and
                            // formatPercent rounds. A total of zero gives NaN, not an exception.
                            int total = Integer.parseInt(player1_sets[64]) + Integer.parseInt(player1_sets[66]);
                            p_win = Double.parseDouble(player1_sets[64]) / total;
                            percent = db.toPercent(p_win);

                            String p1_firsts = total + "(" + db.formatPercent(percent) + "%)";
                            total = Integer.parseInt(player2_sets[52]) + Integer.parseInt(player2_sets[54]);
                            p_win = Double.parseDouble(player2_sets[52]) / total;
                            percent = db.toPercent(p_win);

                            String p2_firsts = total + "(" + db.formatPercent(percent) + "%)";

                            items.append(p1_firsts + "\r\n");
                            val2.append(p2_firsts + "\r\n");

                            switch (strSource) {
                                case "tennisfree":

                                    val1.append("2nd Serves(%Win):" + "\r\n");
                                    total = Integer.parseInt(player1_sets[63]) + Integer.parseInt(player1_sets[65]);
                                    p_win = Double.parseDouble(player1_sets[63]) / total;
                                    percent = db.toPercent(p_win);

                                    String p1_seconds = total + "(" + db.formatPercent(percent) + "%)";
                                    total = Integer.parseInt(player2_sets[51]) + Integer.parseInt(player2_sets[53]);
                                    p_win = Double.parseDouble(player2_sets[51]) / total;
                                    percent = db.toPercent(p_win);

                                    String p2_seconds = total + "(" + db.formatPercent(percent) + "%)";
                                    items.append(p1_seconds + "\r\n");
                                    val2.append(p2_seconds + "\r\n");
                                    break;
                                case "tbltennisfree":
                                case "squashfree":
                                case "picklefree":
                                case "badminfree":
                                    break;
                            }

                            val1.append("1st Serve Aces:" + "\r\n");
                            p1_totalaces = player1_sets[43];
                            p2_totalaces = player2_sets[45];
                            items.append(p1_totalaces + "\r\n");
                            val2.append(p2_totalaces + "\r\n");

                            switch (strSource) {
                                case "tennisfree":
                                    val1.append("2nd Serve Aces:" + "\r\n");
                                    p1_totalaces = player1_sets[47];
                                    p2_totalaces = player2_sets[49];
                                    items.append(p1_totalaces + "\r\n");
                                    val2.append(p2_totalaces + "\r\n");
                                    break;
                                case "tbltennisfree":
                                case "squashfree":
                                case "picklefree":
                                case "badminfree":
                                    break;
                            }
                            val1.append("WinnersFH:" + "\r\n");
                            p1_totalaces = player1_sets[39];
                            p2_totalaces = player2_sets[41];
                            items.append(p1_totalaces + "\r\n");
                            val2.append(p2_totalaces + "\r\n");

                            val1.append("WinnersBH:" + "\r\n");
                            p1_totalaces = player1_sets[35];
                            p2_totalaces = player2_sets[37];
                            items.append(p1_totalaces + "\r\n");
                            val2.append(p2_totalaces + "\r\n");


                            switch (strSource) {
                                case "squashfree":
                                    val1.append("Let Wins:" + "\r\n");
                                    p1_totalaces = player1_sets[23];
                                    p2_totalaces = player2_sets[25];
                                    items.append(p1_totalaces + "\r\n");
                                    val2.append(p2_totalaces + "\r\n");
                                    // falls through to the volley winners
                                case "tennisfree":
                                case "picklefree":
                                case "badminfree":
                                    val1.append("WinnersFV:" + "\r\n");
                                    p1_totalaces = player1_sets[31];
                                    p2_totalaces = player2_sets[33];
                                    items.append(p1_totalaces + "\r\n");
                                    val2.append(p2_totalaces + "\r\n");

                                    val1.append("WinnersBV:" + "\r\n");
                                    p1_totalaces = player1_sets[27];
                                    p2_totalaces = player2_sets[29];
                                    items.append(p1_totalaces + "\r\n");
                                    val2.append(p2_totalaces + "\r\n");
                                    break;
                                case "tbltennisfree":
                                    val1.append("Let Serves:" + "\r\n");
                                    p1_totalaces = player1_sets[23];
                                    p2_totalaces = player2_sets[25];
                                    items.append(p1_totalaces + "\r\n");
                                    val2.append(p2_totalaces + "\r\n");
                                    break;
                            }


                            switch (strSource) {
                                case "tennisfree":
                                    val1.append("ErrorsFV:" + "\r\n");
                                    p1_totalaces = player1_sets[23];
                                    p2_totalaces = player2_sets[25];
                                    items.append(p1_totalaces + "\r\n");
                                    val2.append(p2_totalaces + "\r\n");

                                    val1.append("ErrorsBV:" + "\r\n");
                                    p1_totalaces = player1_sets[19];
                                    p2_totalaces = player2_sets[21];
                                    items.append(p1_totalaces + "\r\n");
                                    val2.append(p2_totalaces + "\r\n");
                                    break;
                                case "tbltennisfree":
                                case "squashfree":
                                case "picklefree":
                                case "badminfree":
                                    break;
                            }
                            val1.append("ErrorsFH:" + "\r\n");
                            p1_totalaces = player1_sets[4];
                            p2_totalaces = player2_sets[6];
                            items.append(p1_totalaces + "\r\n");
                            val2.append(p2_totalaces + "\r\n");

                            val1.append("ErrorsBH:" + "\r\n");
                            p1_totalaces = player1_sets[12];
                            p2_totalaces = player2_sets[14];
                            items.append(p1_totalaces + "\r\n");
                            val2.append(p2_totalaces + "\r\n");

                            val1.append("Uf FH:" + "\r\n");
                            p1_totalaces = player1_sets[8];
                            p2_totalaces = player2_sets[10];
                            items.append(p1_totalaces + "\r\n");
                            val2.append(p2_totalaces + "\r\n");

                            val1.append("Uf BH:" + "\r\n");
                            p1_totalaces = player1_sets[0];
                            p2_totalaces = player2_sets[2];
                            items.append(p1_totalaces + "\r\n");
                            val2.append(p2_totalaces + "\r\n");

                            val1.append("Win Points:" + "\r\n");
                            // Winner slots 27, 31, 35 and 39 are summed for player 1; for example,
                            // 2, 1, 4 and 5 give 12.
                            int win1 = Integer.parseInt(player1_sets[27]) + Integer.parseInt(player1_sets[31]) + Integer.parseInt(player1_sets[35]) + Integer.parseInt(player1_sets[39]);
                            items.append(win1 + "\r\n");
                            int win2 = Integer.parseInt(player2_sets[29]) + Integer.parseInt(player2_sets[33]) + Integer.parseInt(player2_sets[37]) + Integer.parseInt(player2_sets[41]);
                            val2.append(win2 + "\r\n");

                            val1.append("Error Points:" + "\r\n");
                            // Tennis adds the two volley error slots 23 and 19 to the four forced
                            // and unforced error slots.
                            int err1 = Integer.parseInt(player1_sets[0]) + Integer.parseInt(player1_sets[8]) + Integer.parseInt(player1_sets[12]) + Integer.parseInt(player1_sets[4]);
                            if (strSource.equals("tennisfree")) {
                                err1 = Integer.parseInt(player1_sets[23]) + Integer.parseInt(player1_sets[19]) + err1;
                            }
                            items.append(err1 + "\r\n");
                            int err2 = Integer.parseInt(player2_sets[2]) + Integer.parseInt(player2_sets[10]) + Integer.parseInt(player2_sets[14]) + Integer.parseInt(player2_sets[6]);
                            if (strSource.equals("tennisfree")) {
                                err2 = Integer.parseInt(player2_sets[25]) + Integer.parseInt(player2_sets[21]) + err2;
                            }
                            val2.append(err2 + "\r\n");


                            val1.append("Total Points(%Win)" + "\r\n");
                            int total_points = win1 + err1;
                            // Total points with a zero sum gives 0/0, which is NaN; db.toPercent
                            // receives it unchanged.
                            percent = db.toPercent((double) win1 / total_points);
                            items.append(total_points + "(" + db.formatPercent(percent) + "%)" + "\r\n");
                            total_points = win2 + err2;
                            percent = db.toPercent((double) win2 / total_points);
                            val2.append(total_points + "(" + db.formatPercent(percent) + "%)" + "\r\n");

                        } else {

                            String p1_total = String.valueOf(Integer.parseInt(player1_sets[55]) + Integer.parseInt(player1_sets[56]) + Integer.parseInt(player1_sets[57]) + Integer.parseInt(player1_sets[58]));
                            String p2_total = String.valueOf(Integer.parseInt(player2_sets[59]) + Integer.parseInt(player2_sets[60]) + Integer.parseInt(player2_sets[61]) + Integer.parseInt(player2_sets[62]));
                            items.append(p1_total + "\r\n");
                            val2.append(p2_total + "\r\n");

                            val1.append("1st Serves(%Win):" + "\r\n");
                            Double p_win;
                            int total = Integer.parseInt(player1_sets[56]) + Integer.parseInt(player1_sets[58]);
                            p_win = Double.parseDouble(player1_sets[56]) / total;
                            percent = db.toPercent(p_win);

                            String p1_firsts = total + "(" + db.formatPercent(percent) + "%)";
                            total = Integer.parseInt(player2_sets[60]) + Integer.parseInt(player2_sets[62]);
                            p_win = Double.parseDouble(player2_sets[60]) / total;
                            percent = db.toPercent(p_win);

                            String p2_firsts = total + "(" + db.formatPercent(percent) + "%)";

                            items.append(p1_firsts + "\r\n");
                            val2.append(p2_firsts + "\r\n");

                            switch (strSource) {
                                case "tennisfree":

                                    val1.append("2nd Serves(%Win):" + "\r\n");
                                    total = Integer.parseInt(player1_sets[55]) + Integer.parseInt(player1_sets[57]);
                                    p_win = Double.parseDouble(player1_sets[55]) / total;
                                    percent = db.toPercent(p_win);

                                    String p1_seconds = total + "(" + db.formatPercent(percent) + "%)";
                                    total = Integer.parseInt(player2_sets[59]) + Integer.parseInt(player2_sets[61]);
                                    p_win = Double.parseDouble(player2_sets[59]) / total;
                                    percent = db.toPercent(p_win);

                                    String p2_seconds = total + "(" + db.formatPercent(percent) + "%)";
                                    items.append(p1_seconds + "\r\n");
                                    val2.append(p2_seconds + "\r\n");
                                    break;
                                case "tbltennisfree":
                                case "squashfree":
                                case "picklefree":
                                case "badminfree":
                                    break;
                            }

                            val1.append("1st Serve Aces:" + "\r\n");
                            p1_totalaces = player1_sets[44];
                            p2_totalaces = player2_sets[46];
                            items.append(p1_totalaces + "\r\n");
                            val2.append(p2_totalaces + "\r\n");

                            switch (strSource) {
                                case "tennisfree":
                                    val1.append("2nd Serve Aces:" + "\r\n");
                                    p1_totalaces = player1_sets[48];
                                    p2_totalaces = player2_sets[50];
                                    items.append(p1_totalaces + "\r\n");
                                    val2.append(p2_totalaces + "\r\n");
                                    break;
                                case "tbltennisfree":
                                case "squashfree":
                                case "picklefree":
                                case "badminfree":
                                    break;
                            }
                            val1.append("WinnersFH:" + "\r\n");
                            p1_totalaces = player1_sets[40];
                            p2_totalaces = player2_sets[42];
                            items.append(p1_totalaces + "\r\n");
                            val2.append(p2_totalaces + "\r\n");

                            val1.append("WinnersBH:" + "\r\n");
                            p1_totalaces = player1_sets[36];
                            p2_totalaces = player2_sets[38];
                            items.append(p1_totalaces + "\r\n");
                            val2.append(p2_totalaces + "\r\n");

                            // In the second-pair layout the volley winners are printed for every
                            // sport and no let row is written, whereas the export version switches
                            // on the source here.
                            val1.append("WinnersFV:" + "\r\n");
                            p1_totalaces = player1_sets[32];
                            p2_totalaces = player2_sets[34];
                            items.append(p1_totalaces + "\r\n");
                            val2.append(p2_totalaces + "\r\n");

                            val1.append("WinnersBV:" + "\r\n");
                            p1_totalaces = player1_sets[28];
                            p2_totalaces = player2_sets[30];
                            items.append(p1_totalaces + "\r\n");
                            val2.append(p2_totalaces + "\r\n");


                            switch (strSource) {
                                case "tennisfree":
                                    val1.append("ErrorsFV:" + "\r\n");
                                    p1_totalaces = player1_sets[24];
                                    p2_totalaces = player2_sets[26];
                                    items.append(p1_totalaces + "\r\n");
                                    val2.append(p2_totalaces + "\r\n");

                                    val1.append("ErrorsBV:" + "\r\n");
                                    p1_totalaces = player1_sets[20];
                                    p2_totalaces = player2_sets[22];
                                    items.append(p1_totalaces + "\r\n");
                                    val2.append(p2_totalaces + "\r\n");
                                    break;
                                case "tbltennisfree":
                                case "squashfree":
                                case "picklefree":
                                case "badminfree":
                                    break;
                            }
                            val1.append("ErrorsFH:" + "\r\n");
                            p1_totalaces = player1_sets[5];
                            p2_totalaces = player2_sets[7];
                            items.append(p1_totalaces + "\r\n");
                            val2.append(p2_totalaces + "\r\n");

                            val1.append("ErrorsBH:" + "\r\n");
                            p1_totalaces = player1_sets[13];
                            p2_totalaces = player2_sets[15];
                            items.append(p1_totalaces + "\r\n");
                            val2.append(p2_totalaces + "\r\n");

                            val1.append("Uf FH:" + "\r\n");
                            p1_totalaces = player1_sets[9];
                            p2_totalaces = player2_sets[11];
                            items.append(p1_totalaces + "\r\n");
                            val2.append(p2_totalaces + "\r\n");

                            val1.append("Uf BH:" + "\r\n");
                            p1_totalaces = player1_sets[1];
                            p2_totalaces = player2_sets[3];
                            items.append(p1_totalaces + "\r\n");
                            val2.append(p2_totalaces + "\r\n");

                            val1.append("Total Winners:" + "\r\n");
                            int win1 = Integer.parseInt(player1_sets[28]) + Integer.parseInt(player1_sets[32]) + Integer.parseInt(player1_sets[36]) + Integer.parseInt(player1_sets[40]);
                            items.append(win1 + "\r\n");
                            int win2 = Integer.parseInt(player2_sets[30]) + Integer.parseInt(player2_sets[34]) + Integer.parseInt(player2_sets[38]) + Integer.parseInt(player2_sets[42]);
                            val2.append(win2 + "\r\n");

                            val1.append("Total Errors:" + "\r\n");
                            // Second-pair error sum, one slot later per counter than the
                            // first-pair branch; tennis adds slots 20 and 24.
                            int err1 = Integer.parseInt(player1_sets[1]) + Integer.parseInt(player1_sets[9]) + Integer.parseInt(player1_sets[13]) + Integer.parseInt(player1_sets[5]);
                            if (strSource.equals("tennisfree")) {
                                err1 = Integer.parseInt(player1_sets[20]) + Integer.parseInt(player1_sets[24]) + err1;
                            }
                            items.append(err1 + "\r\n");
                            int err2 = Integer.parseInt(player2_sets[3]) + Integer.parseInt(player2_sets[11]) + Integer.parseInt(player2_sets[15]) + Integer.parseInt(player2_sets[7]);
                            if (strSource.equals("tennisfree")) {
                                err2 = Integer.parseInt(player2_sets[22]) + Integer.parseInt(player2_sets[26]) + err2;
                            }
                            val2.append(err2 + "\r\n");


                            val1.append("Total Points(%Win)" + "\r\n");
                            int total_points = err1 + win1;
                            percent = db.toPercent((double) win1 / total_points);
                            items.append(total_points + "(" + db.formatPercent(percent) + "%)" + "\r\n");
                            total_points = win2 + err2;
                            percent = db.toPercent((double) win2 / total_points);
                            val2.append(total_points + "(" + db.formatPercent(percent) + "%)" + "\r\n");
                        }

                    }
                }
            }


            // The three columns come first, so loadStats reads them as entries 0 to 2.
            rslts.add(items.toString());
            rslts.add(val1.toString());
            rslts.add(val2.toString());


            // Fields 30 to 33 of p1 become entries 3 to 6. loadStats shows entry 3 as match
            // comments, puts entry 4 in the comment box, and labels entries 5 and 6 as date and
            // time.
            rslts.add(p1[30]);
            rslts.add(p1[31]);
            rslts.add(p1[32]);
            rslts.add(p1[33]);

            // For example, "6to4~3to6~" becomes "Score: 6 - 4,3 - 6,", and the branch below cuts
            // it to "Score: 6 - 4,3 - 6".
            String winner = "Score: " + p1[28].replace("to", " - ").replace("~",",");
            if (winner.endsWith(","))
            {
                // The string already ends in a comma, so trim leaves the end alone and the
                // substring drops exactly that comma.
                winner = winner.trim();
                winner=winner.substring(0, winner.length()-1);
            }
            // The trailing CRLF keeps the score on its own line when loadStats joins it into the
            // insights text.
            winner +="\r\n";
            rslts.add(winner);


        } catch (Exception e) {
            showError("Error on Accessing Stats!");
        }

        return rslts;
    }


    /**
     * Writes the comment box into the reviewcomments column for the selected match; in career mode
     * (mtcId -99) nothing is saved. The match number is passed as an argument bound to "matches =
     * ?" rather than concatenated into the clause.
     */
    public final void saveComments() {


        try {
            String text = "";
            ContentValues newplayerProfileValues = new ContentValues();
            sTableName = "tblmatches";

            sWhereClause = "matches = ? ";
            if (mtcId != -99) {
                String[] sWhereClauseargs = {String.valueOf(mtcId)};
                TextView txt = (TextView) rootView.findViewById(R.id.textcomments);
                text = txt.getText().toString();
                newplayerProfileValues.put("reviewcomments", text);
                // Any failure, including a missing textcomments view, is reported through
                // showError and leaves the stored comments unchanged.
                db.update(sTableName, newplayerProfileValues, sWhereClause, sWhereClauseargs);
            }
        } catch (Exception e) {
            showError("Error on Saving comments!");
        }

    }


}
