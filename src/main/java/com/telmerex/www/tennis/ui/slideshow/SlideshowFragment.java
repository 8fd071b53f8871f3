/*
 * Shows career and single-match statistics for a chosen player, lets the user save a match's
 * review comments, and emails the stats as a padded text report. onCreateView checks that the
 * layout has every required view, creates the MatchDatabase and wires the spinners and buttons.
 * onResume then reloads player names; when names exist, this selects the second name and shows its
 * career stats through loadCareerStats and loadStats. loadStats gets its display columns from
 * getStatsScore, which calls buildMatchStats for a single match. exportMatches builds the report
 * with buildSummary and buildStatRows. The public fields carry state between these steps: matchId2
 * at -99 means career mode, and any other value is the number of the selected match.
 */
package com.telmerex.www.tennis.ui.slideshow;

import android.annotation.SuppressLint;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import binding.ViewFinder;

import com.telmerex.www.picklefree.R;
import com.google.android.material.datepicker.ScreenButtonClickListener;

import base.BaseFragment;

import host.HostActivity;

import java.util.ArrayList;
import app.scoring.ButtonClickListener;
import app.scoring.DialogClickListener;
import app.scoring.MatchDatabase;
import app.scoring.SpinnerSelectListener;

import slides.SlideshowViewModel;

/**
 * All working state lives in public fields that the loading methods write and the export and save
 * methods read, so call order matters. loadStats sets playerId, matchId2, whereClause and
 * tableName. exportMatches and saveComments then act on the match or career that loadStats last
 * showed. Errors from the loading and building methods are caught and reported through showError
 * rather than thrown. The exception is onCreateView, which throws when the layout lacks a required
 * view.
 */
public class SlideshowFragment extends BaseFragment {

    /**
     * Root of the inflated layout. It is assigned only in onCreateView, after every required child
     * has been found. Until then it is null, so any findViewById through it throws. showError
     * catches that throw, which means a message raised before the view exists is never shown.
     */
    public NestedScrollView rootView;
    /**
     * Created in onCreateView from the host activity. Every query, update, percent formatting and
     * recipient lookup in this fragment goes through it. Methods that use it before the view
     * exists therefore throw inside their try blocks and show their error text instead.
     */
    public MatchDatabase database;
    /**
     * Host activity from getHostActivity, assigned in onCreateView. It is the context for the help
     * dialog, the confirm dialog, the inflater and both spinner adapters.
     */
    public HostActivity activity;
    /**
     * dataSelectSpinner lists player display names. matchSpinner lists "Career Stats" first, then
     * the chosen player's match labels. Each spinner has a SpinnerSelectListener created with
     * index 0 or 1 respectively.
     */
    public Spinner dataSelectSpinner, matchSpinner;

    /**
     * matchRows is a scratch list shared by loadStats and exportMatches. It holds query rows first
     * and is then replaced by built stat rows, so after either call it reflects that method's last
     * step. matchRows2 holds the match labels loaded by loadCareerStats. extendedStats holds the
     * second-pair rows of a four-record match: getStatsScore replaces it, and loadStats clears it
     * and reads it.
     */
    public ArrayList<String> matchRows  = new ArrayList<>(),
                             matchRows2 = new ArrayList<>(),
                             extendedStats = new ArrayList<>();

    public ArrayList extraRows = new ArrayList();

    /**
     * SQL fragments rewritten before every query or update. They are built by string
     * concatenation. Display names and match numbers are placed inside single quotes after each
     * single quote is doubled, so a'b becomes a''b and the literal stays closed.
     */
    public String whereClause = "",  tableName ="";
    /**
     * Stays -99 when the player lookup in loadStats returns no rows. The career queries in
     * loadStats and exportMatches put this value straight into "pautoid = ".
     */
    public int playerId = -99;
    /**
     * playerName is the display name that the career queries look up. fillPlayerSpinner sets it
     * before loading stats. exportMatches falls back to playerNames[playerIndex] when it is empty.
     */
    public String selectedName = "", playerName = "";
    /**
     * -99 selects career mode: getStatsScore summarises every record, exportMatches exports the
     * whole career, and saveComments writes nothing. Any other value is the match number that
     * loadStats parsed from the selected label. It is used both to pick a match's rows and as the
     * bound argument of the comments update.
     */
    public Integer matchId2 = -99;
    public Integer matchId1 = -99;
    /**
     * Label of the selected match entry, used as the match id in the email subject and body.
     * loadCareerStats sets it to "Career Stats". exportMatches falls back to
     * matchNames[selectedMatch] when it is empty.
     */
    public  String playerKey = "";
    /**
     * Edition string read from MatchDatabase.getEdition in onCreateView. The values
     * "sportsallfree" and "sportsallpro" make loadStats and exportMatches use query ids 27 and 28
     * instead of 19 and 20.
     */
    public String appVariant = "";
    /**
     * Spinner contents. Each starts as a one-slot array holding null and is replaced by
     * fillPlayerSpinner or loadCareerStats.
     */
    public String[] playerNames = new String[1];
    public String[] matchNames= new String[1];
    public int selectedIndex = 0;

    /**
     * Positions read by the fallbacks in exportMatches when playerName or playerKey is empty.
     * fillPlayerSpinner sets playerIndex to 1, the entry it selects.
     */
    public int playerIndex = 0;
    public int selectedMatch = 0;
    public int recordID = -99;
    public String cursorString = "";
    public String cursorStringPlayer = "";

    /**
     * Left-aligns s in a 30-character cell, so three pads per row line up as columns in monospaced
     * text. A string of 30 or more characters is kept whole and followed by a single space, which
     * pushes the rest of that row to the right. For example, pad("Aces: ") returns those 6
     * characters plus 24 spaces, and a 32-character value comes back as 33 characters. A null s
     * throws NullPointerException at length().
     */
    public static String pad(String s) {
        StringBuilder padded = new StringBuilder();
        int diff = 30 - s.length();
        if (diff > 0) {
            for (int i = 0; i < diff; i++) {
                padded.append(" ");
            }
        } else {
            // With no room left, the builder is replaced by a single space so a long value is
            // still separated from the next cell.
            padded = new StringBuilder(" ");
        }
        // Inserting s at the front leaves the padding after it, which is what makes the cell
        // left-aligned.
        padded.insert(0, s);
        return padded.toString();
    }


    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Only the help item is handled. It shows an alert whose body is the view_txt_info layout with
     * the lb_equationsinstru text, plus an ok button handled by ButtonClickListener code 15. The
     * method returns true for the help item even when building the dialog throws, because that
     * catch is empty. It returns false for every other item, so other handlers still receive them.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_help) {
            try {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setTitle("Help Notes :");
                /* inflate and adjust layout */
                LayoutInflater inflater = activity.getLayoutInflater();
                // Inflated with no parent because the AlertDialog supplies the window. The
                // annotation silences the lint check for that.
                @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.view_txt_info, null);

                TextView global = layout.findViewById(R.id.txt_inst_details1);
                global.setText(R.string.lb_equationsinstru);

                alertDialog.setView(layout)
                        .setPositiveButton("ok", new ButtonClickListener(15));
                alertDialog.create();
                alertDialog.show();

            } catch (Exception ignored) { }
            return true;
        }
        return false;
    }

    /**
     * Every resume reloads the player names. When names come back, this rebuilds both spinners and
     * shows the second player's career stats, so the fragment returns to that view each time it
     * comes back. Failures are ignored without a message.
     */
    @Override
    public final void onResume() {
        super.onResume();

        try {
            loadPlayerNames();
        } catch (Exception ignored) { }
    }

    /** show basic statistics breakdown in list **/
    public final void loadStats(String playerName){
        // loadStats shows the stats for one match-spinner label. A label containing "Career Stats"
        // gives the career summary; any other label is read as a match number before its first
        // dash. The method finds the player id, queries the relevant tblmatches rows, hands them
        // to getStatsScore and writes the item, value, percentage, general note and both comment
        // views. An exception in its own steps shows the error text instead of filling the views.
        StringBuilder item = new StringBuilder(),
                      value = new StringBuilder(),
                      perc = new StringBuilder();

        // notes ends up in tvt_match_comments and comments in textcomments. In match mode, notes
        // holds the date, duration and score header for a moment before it is replaced.
        String notes = "", comments;

        try {
            // Any label containing the text is treated as career, not only the exact first spinner
            // entry.
            if (!playerName.contains("Career Stats")) {
                // The dash is escaped because split takes a regular expression. For the label
                // "12-x", m[0] is "12". That value becomes matchId2 and is also matched as text
                // against tblmatches.matchno. A first part that is not an integer throws
                // NumberFormatException into the catch.
                final String[] m = playerName.split("\\-");
                matchId2 = Integer.valueOf(m[0]);
                // Joins user details to the match row, so query 16 returns the row of the player
                // whose pautoid owns this match number.
                tableName = " tbluserdetails u , tblmatches n";
                whereClause = " where u.userkey = n.pautoid and n.pautoid = " +
                        "(select pautoid from tblmatches where matchno = '" + m[0].replace("'", "''") + "') order by u.username ";
            } else {
                // Resetting to -99 is what switches the later query and getStatsScore into career
                // mode.
                matchId2 = -99;
                tableName = " tbluserdetails u , tblusernames n";
                // This branch uses the field this.playerName, not the parameter, because here the
                // parameter is the "Career Stats" label rather than a name. Callers must therefore
                // set the field before loading career stats.
                whereClause = " where u.userkey = n.userkey and n.userkey = " +
                        "(select userkey from tblusernames where displayname = '" + this.playerName.replace("'", "''") + "')";
            }

            // look up the player's id
            playerId = -99;
            // Query 16 returns '|'-separated rows, and field 0 of each row is parsed as the player
            // id.
            matchRows = database.query(16, whereClause, tableName, 0);
            if (matchRows.size() > 0) {
                for (int i = 0; i < matchRows.size(); i++) {
                    String[] m = matchRows.get(i).split("\\|");
                    if (m.length > 0) {
                        // When several rows come back, the last row's id wins. With no rows,
                        // playerId stays -99.
                        playerId = Integer.parseInt(m[0]);
                        Integer.parseInt(m[9]);
                    }
                }
            }
            matchRows.clear();

            // Career mode loads every tblmatches row for the player except those with result -99.
            // Query 27 serves the multi-sport editions and 19 the rest.
            if (matchId2 == -99) {
                whereClause = " where pautoid = " + playerId + " and result <> -99";
                tableName = " tblmatches ";
                switch (appVariant) {
                    case "sportsallfree":
                    case "sportsallpro":
                        matchRows = database.query(27, whereClause, tableName, 0);
                        break;
                    default:
                        matchRows = database.query(19, whereClause, tableName, 0);
                }
            } else {
                // Match mode loads every row of this match, ordered by autoid and then teamno.
                // getStatsScore pairs rows by position, so this order decides which records appear
                // side by side.
                whereClause = " where matches = " + matchId2 +
                        " order by autoid,teamno asc";
                tableName = " tblmatches ";
                switch (appVariant) {
                    case "sportsallfree":
                    case "sportsallpro":
                        matchRows = database.query(28, whereClause, tableName, 0);
                        break;
                    default:
                        matchRows = database.query(20, whereClause, tableName, 0);
                }
            }

            // Cleared first because getStatsScore replaces extendedStats only for four-record
            // matches. Without this, a two-record match would show the previous match's extended
            // rows under its own.
            extendedStats.clear();

            //main stats
            if (!matchRows.isEmpty()) {
                ((TableLayout) rootView.findViewById(R.id.tbl_main_stats)).setVisibility(View.VISIBLE);
                //-----------------------------------
                //     build main stats for view now
                //-----------------------------------
                ArrayList<String> extras = getStatsScore(matchRows);
                // extras comes in two shapes. In career mode it holds six entries per summarised
                // record: the label, value and percent columns, then three empty strings. In match
                // mode it holds the eight entries from buildMatchStats: three columns, fields 30
                // to 33 of the first record, then the score line.
                if (!extras.isEmpty()) {
                    if (matchId2 == -99) {
                        // Stepping by 3 visits both the column triple and the empty triple of each
                        // record. The "" check drops the empty triple, and values starting with
                        // "0" are dropped as well. Each kept record appends its three columns plus
                        // a ===== separator line to each builder.
                        for (int i = 0; i < extras.size(); i = i + 3) {
                            if (!extras.get((i+1)).startsWith("0")) {
                                if (!extras.get((i+1)).equals("")) {
                                    item.append(extras.get(i));
                                    value.append(extras.get((i + 1)));
                                    perc.append(extras.get((i + 2)));
                                    item.append("=====\r\n");
                                    value.append("=====\r\n");
                                    perc.append("=====\r\n");
                                }
                            }

                        }
                    } else {
                        // Match mode takes the ready-made columns as they are. The general note is
                        // built from the date (index 5), the formatted duration (index 6), the
                        // score line (index 7) and index 3.
                        item = new StringBuilder(extras.get(0));
                        value = new StringBuilder(extras.get(1));
                        perc = new StringBuilder(extras.get(2));
                        String date = extras.get(5);
                        // Index 6 is field 33 of the first record, converted to display text by
                        // MatchDatabase.formatDuration.
                        String time = MatchDatabase.formatDuration(extras.get(6));

                        notes = "Date:" + date + " Time:" + time + "\r\n";
                        String comp = extras.get(7);
                        notes += comp + "\r\n";
                        notes += extras.get(3);
                    }
                    // In match mode, indices 3 and 4 are fields 30 and 31 of the first record. In
                    // career mode they are the first record's padding empties, so both comment
                    // views are blanked and tvt_general receives an empty note.
                    String comment = extras.get(3);
                    comments = extras.get(4);
                    TextView tvt = (rootView.findViewById(R.id.tvt_general));
                    tvt.setText(notes);
                    notes = comment; /* match comment moves into the comments field */
                } else {
                    // Rows came back, but no record was summarisable (for example, every first
                    // field was "0"). Comments stays empty, and notes keeps its initial empty
                    // value.
                    comments = "";
                }

                // extended stats are added below main stats table
                if (!extendedStats.isEmpty()) {
                    //spare empty row
                    item.append("\r\n");
                    // The extended columns go after a blank line into the same three builders, so
                    // each line still matches across item, value and percentage.
                    item.append(extendedStats.get(0));
                    value.append("\r\n");
                    value.append(extendedStats.get(1));
                    perc.append("\r\n");
                    perc.append(extendedStats.get(2));
                }
                // Fewer than two characters means nothing usable was appended, for example when
                // every career record was skipped. The placeholder message then replaces the empty
                // table.
                if (item.length() < 2) {
                    item = new StringBuilder("No Player Match Data Exists. Player must complete a match.");
                }
            } else {
                // no match results
                item = new StringBuilder("No Player Match Data Exists. Player must complete a match.");
                comments = "";
            }
            // All five views are written here, so every successful path leaves them in step. In
            // the no-rows branch, value and percentage stay empty beside the placeholder.
            TextView txt_item = (rootView.findViewById(R.id.tvt_item));
            txt_item.setText(item.toString());
            txt_item = (rootView.findViewById(R.id.tvt_value));
            txt_item.setText(value.toString());
            txt_item = (rootView.findViewById(R.id.tvt_percentage));
            txt_item.setText(perc.toString());
            txt_item = (rootView.findViewById(R.id.tvt_match_comments));
            txt_item.setText(notes);
            // textcomments is the field that saveComments writes back to the database and that
            // exportMatches appends to the email.
            txt_item = (rootView.findViewById(R.id.textcomments));
            txt_item.setText(comments);
        } catch (Exception ex) {
            showError("Error on Accessing Stats!");
        }
    }

    /** Builds the padded summary rows (label, value, percentage) for one stats record **/
    public final ArrayList<String> buildSummary(String[] stats){
        // buildSummary builds one padded text row per stat for a single career record, for use in
        // the email export. Each row is a label cell, a value cell and a percent cell made with
        // pad. The sport comes from field 31, or from the current edition when field 31 is short.
        // Only the exact free-edition codes add their sport-specific rows, so pro codes get the
        // common rows only. After an exception, the rows built so far are returned and the error
        // text is shown.
        ArrayList<String> data = new ArrayList<>();
        String sport, f;
        try {
            // A field 31 longer than five characters is taken as the stored edition code. Shorter
            // values fall back to the installed edition.
            f = stats[31].length() > 5 ? stats[31] : MatchDatabase.getEdition();

            switch (f) {
                case "picklepro":
                case "picklefree":
                    sport =  "Pickle Ball";
                    break;
                case "squashpro":
                case "squashfree":
                    sport = "Squash";
                    break;
                case "tbltennispro":
                case "tbltennisfree":
                    sport = "Table Tennis";
                    break;
                case "badminpro":
                case "badminfree":
                    sport = "Badminton";
                    break;
                default:
                    sport = "Tennis";
            }

            // The first two rows are labels only. Their third cell is a padded space, so every row
            // still has three cells. The player name comes from the playerName field, not from the
            // record.
            data.add( pad("Player: ")  + pad( playerName ) +
                             pad(" "));
            data.add( pad("Match Type: ")  + pad( sport ) +
                    pad(" "));
            data.add( pad("Matches Played: ")  + pad( stats[0] ) +
                    pad(" % "));
            String win = stats[1];
            // Win percentage is matches won over matches played, fields 1 over 0. With 3 and 4,
            // the ratio 0.75 goes to MatchDatabase.toPercent and then formatPercent. Division is
            // done in double, so a zero denominator gives Infinity or NaN instead of an exception.
            String win_percentage = MatchDatabase.formatPercent(MatchDatabase.toPercent(Double.parseDouble(win) / Double.parseDouble(stats[0])));
            data.add( pad("Matches Won: ")  + pad( stats[1] ) +
                    pad(win_percentage ));
            String aces = stats[22];
            // Aces, total first serves and faults divide by field 21. First-serve aces below
            // divide by field 19, the first-serve count.
            String ace_percentage = MatchDatabase.formatPercent(MatchDatabase.toPercent(Double.parseDouble(aces) / Double.parseDouble(stats[21])));
            data.add( pad("Number of Aces: ")  + pad(stats[22]) +
                    pad(ace_percentage));

            String firstServe = stats[19];    //firstservetotal
            String firstServe_percentage=
                    MatchDatabase.formatPercent(MatchDatabase.toPercent(Double.parseDouble(firstServe)
                                               / Double.parseDouble(stats[21])));
            data.add( pad("Total 1st Serves: ") +
                    pad(firstServe) + pad(firstServe_percentage));

            // First-serve aces are field 2 over field 19. For example, 4 of 40 first serves gives
            // 0.1 before percent formatting.
            String firstServeAce = stats[2];
            String firstServeAce_percentage =
                    MatchDatabase.formatPercent(MatchDatabase.toPercent(Double.parseDouble(firstServeAce)
                            / Double.parseDouble(stats[19])));
            data.add( pad( "First Serve Aces: " ) + pad( firstServeAce ) +
                    pad( firstServeAce_percentage ));

            // Only the exact code "tennisfree" adds the second-serve rows. The second-serve total
            // (field 20) is divided by field 21, and second-serve aces (field 4) by field 20.
            switch (f) {
                case "tennisfree":
                    String secondServe = stats[20]; //secondservetotal
                    String secondServe_percentage = MatchDatabase.formatPercent(MatchDatabase.toPercent(Double.parseDouble(secondServe)
                            / Double.parseDouble(stats[21])));
                    data.add( pad("Total 2nd Serves: ")
                            + pad(secondServe) + pad(secondServe_percentage));

                    String secondServeAce = stats[4];
                    String secondServeAce_percentage = MatchDatabase.formatPercent(MatchDatabase.toPercent(Double.parseDouble(secondServeAce)
                            / Double.parseDouble(stats[20])));
                    data.add( pad("Second Serve Aces: ") + pad(secondServeAce) +
                            pad(secondServeAce_percentage));
                    break;
                default:
                    break;
            }

            String aces_against = stats[3];
            // Aces against have no ratio, so the third cell is the literal N/A.
            data.add( pad("Total Aces Against: ") +  pad(aces_against) + pad( "N/A"));

            String faults = stats[23];
            String faults_percentage = MatchDatabase.formatPercent(MatchDatabase.toPercent(Double.parseDouble(faults)
                                    / Double.parseDouble(stats[21])));
            data.add( pad("Faults: ") +  pad(faults) + pad(faults_percentage));

            // First- and second-serve faults, fields 12 and 13, divide by their own serve counts,
            // 19 and 20. Like the rows above, they appear only for "tennisfree".
            switch (f) {
                case "tennisfree":
                    String first_serve_faults = stats[12];
                    String firstserve_faults_percentage = MatchDatabase.formatPercent(MatchDatabase.toPercent(
                                                                Double.parseDouble(first_serve_faults)
                                                            / Double.parseDouble(stats[19])));
                    data.add( pad( "First Serve Faults: " ) +
                            pad(first_serve_faults) + pad(firstserve_faults_percentage));

                    String second_serve_faults = stats[13];
                    String secondserve_faults_percentage = MatchDatabase.formatPercent(MatchDatabase.toPercent(Double.parseDouble(second_serve_faults)
                            / Double.parseDouble(stats[20])));
                    data.add( pad("Second Serve Faults: ") +
                            pad(second_serve_faults) + pad(secondserve_faults_percentage));
                    break;
                default:
                    break;
            }

            // Forehand and backhand winners, fields 6 and 7, share field 24 as their denominator.
            String fhwinners = stats[6];
            String fhwinners_percentage = MatchDatabase.formatPercent(MatchDatabase.toPercent(Double.parseDouble(fhwinners)
                    / Double.parseDouble(stats[24])));
            data.add( pad("Winners FH: ") +  pad(fhwinners) + pad(fhwinners_percentage));

            String bhwinners = stats[7];
            String bhwinners_percentage = MatchDatabase.formatPercent(MatchDatabase.toPercent(Double.parseDouble(bhwinners)
                    / Double.parseDouble(stats[24])));
            data.add( pad("Winners BH: ") +  pad(bhwinners) + pad(bhwinners_percentage));

            // Volley winners, fields 15 and 16, divide by field 30. Table tennis and squash put
            // field 27 over 29 in their let row. That is the same pair that tennis uses later for
            // forehand volley errors.
            switch (f) {
                case "badminfree":
                case "picklefree":
                case "tennisfree":
                    String fvwinners = stats[15];
                    String fvwinners_percentage = MatchDatabase.formatPercent(MatchDatabase.toPercent(Double.parseDouble(fvwinners)
                            / Double.parseDouble(stats[30])));
                    data.add( pad("Winners FV: ") +  pad(fvwinners) + pad(fvwinners_percentage));
                    String bvwinners = stats[16];
                    String bvwinners_percentage = MatchDatabase.formatPercent(MatchDatabase.toPercent(Double.parseDouble(bvwinners)
                            / Double.parseDouble(stats[30])));
                    data.add( pad("Winners BV: ") +  pad(bvwinners) + pad(bvwinners_percentage));
                    break;
                case "tbltennisfree":
                    String letServes = stats[27];
                    String letServes_percentage = MatchDatabase.formatPercent(MatchDatabase.toPercent(Double.parseDouble(letServes)
                            / Double.parseDouble(stats[29])));
                    data.add( pad("Let Serves: ") +  pad(letServes) + pad(letServes_percentage));
                    break;
                case "squashfree": {
                    String letWins = stats[27];
                    String letWins_percentage = MatchDatabase.formatPercent(MatchDatabase.toPercent(Double.parseDouble(letWins)
                            / Double.parseDouble(stats[29])));
                    data.add( pad("Let Wins: ") + pad(letWins) + pad(letWins_percentage));

                    String fvwinnersSQS = stats[15];
                    String fvwinners_percentageSQS = MatchDatabase.formatPercent(MatchDatabase.toPercent(Double.parseDouble(fvwinnersSQS)
                            / Double.parseDouble(stats[30])));
                    data.add( pad("Winners FV: ") + pad(fvwinnersSQS) + pad(fvwinners_percentageSQS));
                    String bvwinnersSQS = stats[16];
                    String bvwinners_percentageSQS = MatchDatabase.formatPercent(MatchDatabase.toPercent(Double.parseDouble(bvwinnersSQS)
                            / Double.parseDouble(stats[30])));
                    data.add( pad("Winners BV: ") + pad(bvwinnersSQS) + pad(bvwinners_percentageSQS));
                }
                // This break comes after the braced block and ends the squashfree case.
                break;
                default:
                    break;
            }

            // Forced errors, fields 17 and 18, divide by field 26. Unforced errors, fields 10 and
            // 11, divide by field 25.
            String fhLoseNP = stats[17];
            String fhLoseNP_percentage = MatchDatabase.formatPercent(MatchDatabase.toPercent(Double.parseDouble(fhLoseNP)
                    / Double.parseDouble(stats[26])));
            data.add( pad("Errors FH:") +  pad(fhLoseNP) + pad(fhLoseNP_percentage));
            String bhLoseNP = stats[18];
            String bhLoseNP_percentage = MatchDatabase.formatPercent(MatchDatabase.toPercent(Double.parseDouble(bhLoseNP)
                    / Double.parseDouble(stats[26])));
            data.add( pad("Errors BH:") +  pad(bhLoseNP) + pad(bhLoseNP_percentage));

            String fhUnforced = stats[10];
            String fhUnforced_percentage = MatchDatabase.formatPercent(MatchDatabase.toPercent(Double.parseDouble(fhUnforced)
                    / Double.parseDouble(stats[25])));
            data.add( pad("Unforced ForeHand:") +  pad(fhUnforced) + pad(fhUnforced_percentage));
            String bhUnforced = stats[11];
            String bhUnforced_percentage = MatchDatabase.formatPercent(MatchDatabase.toPercent(Double.parseDouble(bhUnforced)
                    / Double.parseDouble(stats[25])));
            data.add( pad("Unforced BackHand:") +  pad(bhUnforced) + pad(bhUnforced_percentage));

            // volley errors are only shown for tennis
            if ("tennisfree".equals(f)) {
                // Tennis volley errors are fields 27 and 28 over field 29.
                String fh_volleyerror = stats[27];
                String fh_volleyerror_percentage = MatchDatabase.formatPercent(MatchDatabase.toPercent(Double.parseDouble(fh_volleyerror)
                        / Double.parseDouble(stats[29])));
                data.add( pad("Error ForeHand Volley:") +  pad(fh_volleyerror) + pad(fh_volleyerror_percentage));
                String bh_volleyerror = stats[28];
                String bh_volleyerror_percentage = MatchDatabase.formatPercent(MatchDatabase.toPercent(Double.parseDouble(bh_volleyerror)
                        / Double.parseDouble(stats[29])));
                data.add( pad("Error BackHand Volley:") +  pad(bh_volleyerror) + pad(bh_volleyerror_percentage));
            }

        } catch (Exception ex) {
            showError("Error on Accessing Stats!");
        }
        // data may be partial if the catch ran. exportMatches appends whatever rows it holds.
        return data;
    }

    /**
     * Builds the rows of a two-player stats table from two field arrays with the same layout:
     * parsedStats is the left player, parsedStats2 the right. Each data row is three pad
     * cells: left value, label, right value. MatchTitle adds the match header rows and also
     * selects which slots of the per-set fields are read.
     */
    public final ArrayList<String> buildStatRows(String[] parsedStats, String[] parsedStats2, String LNameTitle, String RNameTitle, Boolean MatchTitle) {
        // Each ratio cell reads count(percent%). The percent comes from toPercent, is concatenated
        // into a string, parsed back with Double.parseDouble and then passed to formatPercent. If
        // toPercent's text does not parse, NumberFormatException ends the build. The sport code is
        // read from field 42 here, not field 31 as in buildSummary. exportMatches passes
        // MatchTitle true for the first pair of records and false for the second.
        ArrayList<String> statsRows = new ArrayList();

        try {
            String sportTypeCode;
            // A field 42 of six or more characters is used as the stored code. Otherwise the
            // current edition decides.
            if (parsedStats[42].length() > 5) {
                sportTypeCode = parsedStats[42];
            } else {
                // Default sport type
                sportTypeCode = database.getEdition();
            }

            // Starts as Tennis and keeps it for any code not listed, because the switch has no
            // default.
            String sportType = "Tennis";
            switch (sportTypeCode) {
                case "tennisfree":
                case "tennispro":
                    sportType = "Tennis";
                    break;
                case "tbltennisfree":
                case "tbltennispro":
                    sportType = "Table Tennis";
                    break;
                case "picklefree":
                case "picklepro":
                    sportType = "Pickle Ball";
                    break;
                case "squashfree":
                case "squashpro":
                    sportType = "Squash";
                    break;
                case "badminfree":
                case "badminpro":
                    sportType = "Badminton";
                    break;
            }

            if (MatchTitle) {
                // The header rows read field 32 as the match date and field 33, through
                // formatDuration, as the duration.
                String LScore = parsedStats[32];
                statsRows.add(pad("Match Date : ") + pad(LScore) + pad(""));

                statsRows.add(pad("Match Type : ") + pad(sportType) + pad(""));

                String MDuration = database.formatDuration(parsedStats[33]);
                statsRows.add(pad("Match Duration : ") + pad(MDuration) + pad(""));

                // Turns the stored score into display text: "to" becomes "-" and each '~' becomes
                // ", ".
                String MScore = parsedStats[28].replace("to", "-").replace("~", ", ");
                // trim drops the trailing space, then substring drops the comma. For example,
                // "6to4~3to6~" becomes "6-4, 3-6, " and then "6-4, 3-6".
                if (MScore.endsWith(", "))
                    MScore = MScore.trim().substring(0, MScore.trim().length() - 1);

                statsRows.add(pad("Score :") + pad(MScore) + pad(""));
            }

            // Column titles row. The left and right names come from the caller, and the centre
            // cell reads Players.
            statsRows.add(pad(LNameTitle) + pad("Players") + pad(RNameTitle));

            // Field 29 is shown as stored for each side, without a ratio.
            String LWinOrLoss = parsedStats[29];
            String RWinOrLoss = parsedStats2[29];
            statsRows.add(pad(LWinOrLoss) + pad("Win/Loss") + pad(RWinOrLoss));

            // Aces, field 22, over total serves, field 21, for each side. For example, 5 of 50
            // passes 0.1 to toPercent, and the cell reads 5 followed by the formatted percent.
            String Aces1 = "" + database.toPercent((Double.parseDouble(parsedStats[22]) / Double.parseDouble(parsedStats[21]))) + "";
            Aces1 = parsedStats[22] + "(" + database.formatPercent(Double.parseDouble(Aces1)) + "%)";
            String Aces2 = "" + database.toPercent((Double.parseDouble(parsedStats2[22]) / Double.parseDouble(parsedStats2[21]))) + "";
            Aces2 = parsedStats2[22] + "(" + database.formatPercent(Double.parseDouble(Aces2)) + "%)";
            statsRows.add(pad(Aces1) + pad("Aces: ") + pad(Aces2));

            // First serves, field 19, over total serves, field 21.
            String SMade1 = "" + database.toPercent((Double.parseDouble(parsedStats[19]) / Double.parseDouble(parsedStats[21]))) + "";
            SMade1 = parsedStats[19] + "(" + database.formatPercent(Double.parseDouble(SMade1)) + "%)";
            String SMade2 = "" + database.toPercent((Double.parseDouble(parsedStats2[19]) / Double.parseDouble(parsedStats2[21]))) + "";
            SMade2 = parsedStats2[19] + "(" + database.formatPercent(Double.parseDouble(SMade2)) + "%)";
            statsRows.add(pad(SMade1) + pad("Total 1st Serves: ") + pad(SMade2));

            // Only the exact code "tennisfree" adds second serves, field 20 over 21. The same
            // holds for second-serve aces and faults and for the break-point rows below.
            switch (sportTypeCode) {
                case "tennisfree":
                    String SecMade1 = "" + database.toPercent((Double.parseDouble(parsedStats[20]) / Double.parseDouble(parsedStats[21]))) + "";
                    SecMade1 = parsedStats[20] + "(" + database.formatPercent(Double.parseDouble(SecMade1)) + "%)";
                    String SecMade2 = "" + database.toPercent((Double.parseDouble(parsedStats2[20]) / Double.parseDouble(parsedStats2[21]))) + "";
                    SecMade2 = parsedStats2[20] + "(" + database.formatPercent(Double.parseDouble(SecMade2)) + "%)";
                    statsRows.add(pad(SecMade1) + pad("Total 2nd Serves: ") + pad(SecMade2));
                    break;
            }

            // First-serve aces, field 2, divide by the first-serve count, field 19.
            String FAces1 = "" + database.toPercent((Double.parseDouble(parsedStats[2]) / Double.parseDouble(parsedStats[19]))) + "";
            FAces1 = parsedStats[2] + "(" + database.formatPercent(Double.parseDouble(FAces1)) + "%)";
            String FAces2 = "" + database.toPercent((Double.parseDouble(parsedStats2[2]) / Double.parseDouble(parsedStats2[19]))) + "";
            FAces2 = parsedStats2[2] + "(" + database.formatPercent(Double.parseDouble(FAces2)) + "%)";
            statsRows.add(pad(FAces1) + pad("1st Serve Aces: ") + pad(FAces2));

            switch (sportTypeCode) {
                case "tennisfree":
                    String SAces1 = "" + database.toPercent((Double.parseDouble(parsedStats[4]) / Double.parseDouble(parsedStats[20]))) + "";
                    SAces1 = parsedStats[4] + "(" + database.formatPercent(Double.parseDouble(SAces1)) + "%)";
                    String SAces2 = "" + database.toPercent((Double.parseDouble(parsedStats2[4]) / Double.parseDouble(parsedStats2[20]))) + "";
                    SAces2 = parsedStats2[4] + "(" + database.formatPercent(Double.parseDouble(SAces2)) + "%)";

                    statsRows.add(pad(SAces1) + pad("2nd Serve Aces: ") + pad(SAces2));
                    break;
            }

            // Aces against have no ratio, so each cell is the count followed by (N/A%).
            String Quit1 = parsedStats[3] + "(N/A" + "%)";
            String Quit2 = parsedStats2[3] + "(N/A" + "%)";
            statsRows.add(pad(Quit1) + pad("Aces Against: ") + pad(Quit2));

            // Faults, field 23, over total serves, field 21. First-serve faults below are field 12
            // over 19.
            String Faults1 = "" + database.toPercent((Double.parseDouble(parsedStats[23]) / Double.parseDouble(parsedStats[21]))) + "";
            Faults1 = parsedStats[23] + "(" + database.formatPercent(Double.parseDouble(Faults1)) + "%)";
            String Faults2 = "" + database.toPercent((Double.parseDouble(parsedStats2[23]) / Double.parseDouble(parsedStats2[21]))) + "";
            Faults2 = parsedStats2[23] + "(" + database.formatPercent(Double.parseDouble(Faults2)) + "%)";
            statsRows.add(pad(Faults1) + pad("Faults: ") + pad(Faults2));

            String FFaults1 = "" + database.toPercent((Double.parseDouble(parsedStats[12]) / Double.parseDouble(parsedStats[19]))) + "";
            FFaults1 = parsedStats[12] + "(" + database.formatPercent(Double.parseDouble(FFaults1)) + "%)";
            String FFaults2 = "" + database.toPercent((Double.parseDouble(parsedStats2[12]) / Double.parseDouble(parsedStats2[19]))) + "";
            FFaults2 = parsedStats2[12] + "(" + database.formatPercent(Double.parseDouble(FFaults2)) + "%)";
            statsRows.add(pad(FFaults1) + pad("1st Serve Faults: ") + pad(FFaults2));

            switch (sportTypeCode) {
                case "tennisfree":
                    String SFaults1 = "" + database.toPercent((Double.parseDouble(parsedStats[13]) / Double.parseDouble(parsedStats[20]))) + "";
                    SFaults1 = parsedStats[13] + "(" + database.formatPercent(Double.parseDouble(SFaults1)) + "%)";
                    String SFaults2 = "" + database.toPercent((Double.parseDouble(parsedStats2[13]) / Double.parseDouble(parsedStats2[20]))) + "";
                    SFaults2 = parsedStats2[13] + "(" + database.formatPercent(Double.parseDouble(SFaults2)) + "%)";
                    statsRows.add(pad(SFaults1) + pad("2nd Serve Faults: ") + pad(SFaults2));

                    // Field 41 holds total~won~saved. Without a '~', each side falls back to three
                    // "0.0" strings, and the won ratio becomes 0.0/0.0. A value with fewer than
                    // three parts makes index 2 throw into the catch once the Break Points Won row
                    // has been added.
                    String[] MBreaksStats = null;
                    if (parsedStats[41].contains("~"))
                        MBreaksStats = parsedStats[41].split("~");
                    else
                        MBreaksStats = new String[]{"0.0", "0.0", "0.0"};

                    // Break points won is won over total: index 1 over index 0 of the split.
                    String Break1 = "" + database.toPercent((Double.parseDouble(MBreaksStats[1]) / Double.parseDouble(MBreaksStats[0]))) + "";
                    Break1 = MBreaksStats[1] + "(" + database.formatPercent(Double.parseDouble(Break1)) + "%)";
                    String[] OBreaksStats = null;
                    if (parsedStats2[41].contains("~"))
                        OBreaksStats = parsedStats2[41].split("~");
                    else
                        OBreaksStats = new String[]{"0.0", "0.0", "0.0"};

                    String Break2 = "" + database.toPercent((Double.parseDouble(OBreaksStats[1]) / Double.parseDouble(OBreaksStats[0]))) + "";
                    Break2 = OBreaksStats[1] + "(" + database.formatPercent(Double.parseDouble(Break2)) + "%)";
                    statsRows.add(pad(Break1) + pad("Break Points Won ") + pad(Break2));

                    // Saved (index 2) and total (index 0) are shown as plain counts without a
                    // ratio.
                    String break3 = MBreaksStats[2];
                    String break4 = OBreaksStats[2];
                    statsRows.add(pad(break3) + pad("Break Points Saved:") + pad(break4));

                    String break5 = MBreaksStats[0];
                    String break6 = OBreaksStats[0];
                    statsRows.add(pad(break5) + pad("Total Break Points:") + pad(break6));
                    break;
            }

            // Forehand and backhand winners, fields 6 and 7, both divide by field 24.
            String WinnerFHB1 = "" + database.toPercent((Double.parseDouble(parsedStats[6]) / Double.parseDouble(parsedStats[24]))) + "";
            WinnerFHB1 = parsedStats[6] + "(" + database.formatPercent(Double.parseDouble(WinnerFHB1)) + "%)";
            String WinnerFHB2 = "" + database.toPercent((Double.parseDouble(parsedStats2[6]) / Double.parseDouble(parsedStats2[24]))) + "";
            WinnerFHB2 = parsedStats2[6] + "(" + database.formatPercent(Double.parseDouble(WinnerFHB2)) + "%)";
            statsRows.add(pad(WinnerFHB1) + pad("WinnersFH: ") + pad(WinnerFHB2));

            String WinnerBHB1 = "" + database.toPercent((Double.parseDouble(parsedStats[7]) / Double.parseDouble(parsedStats[24]))) + "";
            WinnerBHB1 = parsedStats[7] + "(" + database.formatPercent(Double.parseDouble(WinnerBHB1)) + "%)";
            String WinnerBHB2 = "" + database.toPercent((Double.parseDouble(parsedStats2[7]) / Double.parseDouble(parsedStats2[24]))) + "";
            WinnerBHB2 = parsedStats2[7] + "(" + database.formatPercent(Double.parseDouble(WinnerBHB2)) + "%)";
            statsRows.add(pad(WinnerBHB1) + pad("WinnersBH: ") + pad(WinnerBHB2));

            // Per-sport rows. For pickleball, table tennis and squash, fields 34 over 36 are lets.
            // Volley winners, fields 15 and 16, divide by field 40. Only free codes match, so pro
            // codes add nothing here.
            switch (sportTypeCode) {
                case "picklefree":
                    String LServeP1 = "" + database.toPercent((Double.parseDouble(parsedStats[34]) / Double.parseDouble(parsedStats[36]))) + "";
                    LServeP1 = parsedStats[34] + "(" + database.formatPercent(Double.parseDouble(LServeP1)) + "%)";
                    String LServeP2 = "" + database.toPercent((Double.parseDouble(parsedStats2[34]) / Double.parseDouble(parsedStats2[36]))) + "";
                    LServeP2 = parsedStats2[34] + "(" + database.formatPercent(Double.parseDouble(LServeP2)) + "%)";
                    statsRows.add(pad(LServeP1) + pad("Let Serves:") + pad(LServeP2));

                    String WinnerFVP1 = "" + database.toPercent((Double.parseDouble(parsedStats[15]) / Double.parseDouble(parsedStats[40]))) + "";
                    WinnerFVP1 = parsedStats[15] + "(" + database.formatPercent(Double.parseDouble(WinnerFVP1)) + "%)";
                    String WinnerFVP2 = "" + database.toPercent((Double.parseDouble(parsedStats2[15]) / Double.parseDouble(parsedStats2[40]))) + "";
                    WinnerFVP2 = parsedStats2[15] + "(" + database.formatPercent(Double.parseDouble(WinnerFVP2)) + "%)";
                    statsRows.add(pad(WinnerFVP1) + pad("WinnersFV: ") + pad(WinnerFVP2));

                    String WinnerBVP1 = "" + database.toPercent((Double.parseDouble(parsedStats[16]) / Double.parseDouble(parsedStats[40]))) + "";
                    WinnerBVP1 = parsedStats[16] + "(" + database.formatPercent(Double.parseDouble(WinnerBVP1)) + "%)";
                    String WinnerBVP2 = "" + database.toPercent((Double.parseDouble(parsedStats2[16]) / Double.parseDouble(parsedStats2[40]))) + "";
                    WinnerBVP2 = parsedStats2[16] + "(" + database.formatPercent(Double.parseDouble(WinnerBVP2)) + "%)";
                    statsRows.add(pad(WinnerBVP1) + pad("WinnersBV: ") + pad(WinnerBVP2));

                    break;
                case "tbltennisfree":
                    String LServeTB1 = "" + database.toPercent((Double.parseDouble(parsedStats[34]) / Double.parseDouble(parsedStats[36]))) + "";
                    LServeTB1 = parsedStats[34] + "(" + database.formatPercent(Double.parseDouble(LServeTB1)) + "%)";
                    String LServeTB2 = "" + database.toPercent((Double.parseDouble(parsedStats2[34]) / Double.parseDouble(parsedStats2[36]))) + "";
                    LServeTB2 = parsedStats2[34] + "(" + database.formatPercent(Double.parseDouble(LServeTB2)) + "%)";
                    statsRows.add(pad(LServeTB1) + pad("Let Serves:") + pad(LServeTB2));

                    break;
                case "squashfree":
                    String LServeS1 = "" + database.toPercent((Double.parseDouble(parsedStats[34]) / Double.parseDouble(parsedStats[36]))) + "";
                    LServeS1 = parsedStats[34] + "(" + database.formatPercent(Double.parseDouble(LServeS1)) + "%)";
                    String LServeS2 = "" + database.toPercent((Double.parseDouble(parsedStats2[34]) / Double.parseDouble(parsedStats2[36]))) + "";
                    LServeS2 = parsedStats2[34] + "(" + database.formatPercent(Double.parseDouble(LServeS2)) + "%)";
                    statsRows.add(pad(LServeS1) + pad("Let Wins:") + pad(LServeS2));

                    String WinnerFVS1 = "" + database.toPercent((Double.parseDouble(parsedStats[15]) / Double.parseDouble(parsedStats[40]))) + "";
                    WinnerFVS1 = parsedStats[15] + "(" + database.formatPercent(Double.parseDouble(WinnerFVS1)) + "%)";
                    String WinnerFVS2 = "" + database.toPercent((Double.parseDouble(parsedStats2[15]) / Double.parseDouble(parsedStats2[40]))) + "";
                    WinnerFVS2 = parsedStats2[15] + "(" + database.formatPercent(Double.parseDouble(WinnerFVS2)) + "%)";
                    statsRows.add(pad(WinnerFVS1) + pad("WinnersFV: ") + pad(WinnerFVS2));

                    String WinnerBVS1 = "" + database.toPercent((Double.parseDouble(parsedStats[16]) / Double.parseDouble(parsedStats[40]))) + "";
                    WinnerBVS1 = parsedStats[16] + "(" + database.formatPercent(Double.parseDouble(WinnerBVS1)) + "%)";
                    String WinnerBVS2 = "" + database.toPercent((Double.parseDouble(parsedStats2[16]) / Double.parseDouble(parsedStats2[40]))) + "";
                    WinnerBVS2 = parsedStats2[16] + "(" + database.formatPercent(Double.parseDouble(WinnerBVS2)) + "%)";
                    statsRows.add(pad(WinnerBVS1) + pad("WinnersBV: ") + pad(WinnerBVS2));
                    break;
                case "badminfree":
                case "tennisfree":
                    String WinnerFVD1 = "" + database.toPercent((Double.parseDouble(parsedStats[15]) / Double.parseDouble(parsedStats[40]))) + "";
                    WinnerFVD1 = parsedStats[15] + "(" + database.formatPercent(Double.parseDouble(WinnerFVD1)) + "%)";
                    String WinnerFVD2 = "" + database.toPercent((Double.parseDouble(parsedStats2[15]) / Double.parseDouble(parsedStats2[40]))) + "";
                    WinnerFVD2 = parsedStats2[15] + "(" + database.formatPercent(Double.parseDouble(WinnerFVD2)) + "%)";
                    statsRows.add(pad(WinnerFVD1) + pad("WinnersFV: ") + pad(WinnerFVD2));

                    String WinnerBVD1 = "" + database.toPercent((Double.parseDouble(parsedStats[16]) / Double.parseDouble(parsedStats[40]))) + "";
                    WinnerBVD1 = parsedStats[16] + "(" + database.formatPercent(Double.parseDouble(WinnerBVD1)) + "%)";
                    String WinnerBVD2 = "" + database.toPercent((Double.parseDouble(parsedStats2[16]) / Double.parseDouble(parsedStats2[40]))) + "";
                    WinnerBVD2 = parsedStats2[16] + "(" + database.formatPercent(Double.parseDouble(WinnerBVD2)) + "%)";
                    statsRows.add(pad(WinnerBVD1) + pad("WinnersBV: ") + pad(WinnerBVD2));
                    break;
            }

            // Forced errors, fields 17 and 18, divide by field 26.
            String ErrorFHB1 = "" + database.toPercent((Double.parseDouble(parsedStats[17]) / Double.parseDouble(parsedStats[26]))) + "";
            ErrorFHB1 = parsedStats[17] + "(" + database.formatPercent(Double.parseDouble(ErrorFHB1)) + "%)";
            String ErrorFHB2 = "" + database.toPercent((Double.parseDouble(parsedStats2[17]) / Double.parseDouble(parsedStats2[26]))) + "";
            ErrorFHB2 = parsedStats2[17] + "(" + database.formatPercent(Double.parseDouble(ErrorFHB2)) + "%)";
            statsRows.add(pad(ErrorFHB1) + pad("ErrorsFH:") + pad(ErrorFHB2));

            String ErrorBHB1 = "" + database.toPercent((Double.parseDouble(parsedStats[18]) / Double.parseDouble(parsedStats[26]))) + "";
            ErrorBHB1 = parsedStats[18] + "(" + database.formatPercent(Double.parseDouble(ErrorBHB1)) + "%)";
            String ErrorBHB2 = "" + database.toPercent((Double.parseDouble(parsedStats2[18]) / Double.parseDouble(parsedStats2[26]))) + "";
            ErrorBHB2 = parsedStats2[18] + "(" + database.formatPercent(Double.parseDouble(ErrorBHB2)) + "%)";
            statsRows.add(pad(ErrorBHB1) + pad("ErrorsBH:") + pad(ErrorBHB2));

            // Unforced errors, fields 10 and 11, divide by field 25.
            String UefFHB1 = "" + database.toPercent((Double.parseDouble(parsedStats[10]) / Double.parseDouble(parsedStats[25]))) + "";
            UefFHB1 = parsedStats[10] + "(" + database.formatPercent(Double.parseDouble(UefFHB1)) + "%)";
            String UefFHB2 = "" + database.toPercent((Double.parseDouble(parsedStats2[10]) / Double.parseDouble(parsedStats2[25]))) + "";
            UefFHB2 = parsedStats2[10] + "(" + database.formatPercent(Double.parseDouble(UefFHB2)) + "%)";
            statsRows.add(pad(UefFHB1) + pad("Uf FH:") + pad(UefFHB2));

            String UefBHB1 = "" + database.toPercent((Double.parseDouble(parsedStats[11]) / Double.parseDouble(parsedStats[25]))) + "";
            UefBHB1 = parsedStats[11] + "(" + database.formatPercent(Double.parseDouble(UefBHB1)) + "%)";
            String UefBHB2 = "" + database.toPercent((Double.parseDouble(parsedStats2[11]) / Double.parseDouble(parsedStats2[25]))) + "";
            UefBHB2 = parsedStats2[11] + "(" + database.formatPercent(Double.parseDouble(UefBHB2)) + "%)";
            statsRows.add(pad(UefBHB1) + pad("Uf BH:") + pad(UefBHB2));

            // For "tennisfree", fields 34 and 35 over 36 are shown as volley errors. The other
            // free sports show lets from that same field 34.
            if ("tennisfree".equals(sportTypeCode)) {
                String ErrorFHV1 = "" + database.toPercent((Double.parseDouble(parsedStats[34]) / Double.parseDouble(parsedStats[36]))) + "";
                ErrorFHV1 = parsedStats[34] + "(" + database.formatPercent(Double.parseDouble(ErrorFHV1)) + "%)";
                String ErrorFHV2 = "" + database.toPercent((Double.parseDouble(parsedStats2[34]) / Double.parseDouble(parsedStats2[36]))) + "";
                ErrorFHV2 = parsedStats2[34] + "(" + database.formatPercent(Double.parseDouble(ErrorFHV2)) + "%)";
                statsRows.add(pad(ErrorFHV1) + pad("Error FHV:") + pad(ErrorFHV2));

                String ErrorBHV1 = "" + database.toPercent((Double.parseDouble(parsedStats[35]) / Double.parseDouble(parsedStats[36]))) + "";
                ErrorBHV1 = parsedStats[35] + "(" + database.formatPercent(Double.parseDouble(ErrorBHV1)) + "%)";
                String ErrorBHV2 = "" + database.toPercent((Double.parseDouble(parsedStats2[35]) / Double.parseDouble(parsedStats2[36]))) + "";
                ErrorBHV2 = parsedStats2[35] + "(" + database.formatPercent(Double.parseDouble(ErrorBHV2)) + "%)";
                statsRows.add(pad(ErrorBHV1) + pad("Error BHV:") + pad(ErrorBHV2));

            }

            boolean dataFound;

            // Placeholders only. Both arrays are replaced by a split before any read, because
            // reads happen only when dataFound is true.
            String[] setsArr = new String[70];
            String[] setsArrO = new String[70];

            // Per-set stats are stored '^'-separated from field 43 on
            if (parsedStats.length > 42) {
                // Each pass reads one per-set field, 43 to 47, from both players' arrays.
                for (int i = 0; i < 5 && 43 + i < Math.min(parsedStats.length, parsedStats2.length); i++) {
                    // Reset on every pass so that a set without data adds no rows and leaves the
                    // previous split unread.
                    dataFound = false;

                    switch (i) {
                        case 0:
                            // A set is shown only when both players' strings are longer than two
                            // characters. Shorter values count as no per-set data for that set.
                            if (parsedStats[43].length() > 2 && parsedStats2[43].length() > 2) {
                                dataFound = true;
                                statsRows.add("First Sets Stats:");
                                setsArr = parsedStats[43].split("\\^");
                                setsArrO = parsedStats2[43].split("\\^");
                            }
                            break;
                        case 1:
                            if (parsedStats[44].length() > 2 && parsedStats2[44].length() > 2) {
                                dataFound = true;
                                statsRows.add("Second Sets Stats:");
                                setsArr = parsedStats[44].split("\\^");
                                setsArrO = parsedStats2[44].split("\\^");
                            }
                            break;
                        case 2:
                            if (parsedStats[45].length() > 2 && parsedStats2[45].length() > 2) {
                                dataFound = true;
                                statsRows.add("Third Sets Stats:");
                                setsArr = parsedStats[45].split("\\^");
                                setsArrO = parsedStats2[45].split("\\^");
                            }
                            break;
                        case 3:
                            if (parsedStats[46].length() > 2 && parsedStats2[46].length() > 2) {
                                dataFound = true;
                                statsRows.add("Fourth Sets Stats:");
                                setsArr = parsedStats[46].split("\\^");
                                setsArrO = parsedStats2[46].split("\\^");
                            }
                            break;
                        case 4:
                            if (parsedStats[47].length() > 2 && parsedStats2[47].length() > 2) {
                                dataFound = true;
                                statsRows.add("Fifth Sets Stats:");
                                setsArr = parsedStats[47].split("\\^");
                                setsArrO = parsedStats2[47].split("\\^");
                            }
                            break;
                    }
                    if (dataFound) {

                        // The per-set string keeps each stat in four adjacent slots. With
                        // MatchTitle true, the left side reads the first slot and the right side
                        // the third; with false, they read the second and fourth. ErrorsFH, for
                        // example, uses slots 4 and 6 here and 5 and 7 in the else branch. Serve
                        // counts are grouped differently: 63 to 66 left and 51 to 54 right here,
                        // and 55 to 58 and 59 to 62 in the else branch.
                        if (MatchTitle) {
                            // Total serves is the sum of each side's four serve slots. For
                            // example, 3+20+2+5 gives 30.
                            String ts1 = "" + (Integer.parseInt(setsArr[63]) + Integer.parseInt(setsArr[64]) + Integer.parseInt(setsArr[65]) + Integer.parseInt(setsArr[66]));
                            String ts2 = "" + (Integer.parseInt(setsArrO[51]) + Integer.parseInt(setsArrO[52]) + Integer.parseInt(setsArrO[53]) + Integer.parseInt(setsArrO[54]));
                            statsRows.add(pad(ts1) + pad("Total Serves:") + pad(ts2));

                            // First serves are slots 64 + 66, and the share is 64 over that sum.
                            // With 20 and 5 the cell shows 25 and roundPercent gets 0.8. If both
                            // slots are zero, 0 / 0.0 gives NaN rather than an exception.
                            int fServe1 = (Integer.parseInt(setsArr[64]) + Integer.parseInt(setsArr[66]));
                            String Final1StSvP1 = "" + database.toPercent((Double.parseDouble(setsArr[64]) / (double) fServe1)) + "";
                            Final1StSvP1 = "" + fServe1 + "(" + database.formatPercent(Double.parseDouble(Final1StSvP1)) + "%)";

                            // The right player's first-serve pair is 52 + 54 with 52 as the
                            // numerator.
                            int oServe1 = (Integer.parseInt(setsArrO[52]) + Integer.parseInt(setsArrO[54]));
                            String Final1StSvP2 = "" + database.toPercent((Double.parseDouble(setsArrO[52]) / (double) oServe1)) + "";
                            Final1StSvP2 = "" + oServe1 + "(" + database.formatPercent(Double.parseDouble(Final1StSvP2)) + "%)";

                            statsRows.add(pad(Final1StSvP1) + pad("1st Serves(%Win):") + pad(Final1StSvP2));

                            switch (sportTypeCode) {
                                case "tennisfree":
                                    // Left second serves are 63 + 65 with 63 as the numerator. The
                                    // right side below uses 51 + 53 with 51.
                                    int sServe1 = (Integer.parseInt(setsArr[63]) + Integer.parseInt(setsArr[65]));
                                    String Final2NdSvP1 = "" + database.toPercent((Double.parseDouble(setsArr[63]) / (double) sServe1)) + "";
                                    Final2NdSvP1 = "" + sServe1 + "(" + database.formatPercent(Double.parseDouble(Final2NdSvP1)) + "%)";

                                    int osServe1 = (Integer.parseInt(setsArrO[51]) + Integer.parseInt(setsArrO[53]));
                                    String Final2NdSvP2 = "" + database.toPercent((Double.parseDouble(setsArrO[51]) / (double) osServe1)) + "";
                                    Final2NdSvP2 = "" + osServe1 + "(" + database.formatPercent(Double.parseDouble(Final2NdSvP2)) + "%)";

                                    statsRows.add(pad(Final2NdSvP1) + pad("2nd Serves(%Win):") + pad(Final2NdSvP2));

                            }

                            // Slots 43 and 45 are first-serve aces. Slots 47 and 49, shown only
                            // for tennis, are second-serve aces.
                            ts1 = setsArr[43];
                            ts2 = setsArrO[45];
                            statsRows.add(pad(ts1) + pad("1st Serve Aces:") + pad(ts2));

                            switch (sportTypeCode) {
                                case "tennisfree":
                                    ts1 = setsArr[47];
                                    ts2 = setsArrO[49];
                                    statsRows.add(pad(ts1) + pad("2nd Serve Aces:") + pad(ts2));
                            }

                            // Forehand winners are slots 39 and 41; backhand winners, below, are
                            // 35 and 37.
                            ts1 = setsArr[39];
                            ts2 = setsArrO[41];
                            statsRows.add(pad(ts1) + pad("WinnersFH:") + pad(ts2));

                            ts1 = setsArr[35];
                            ts2 = setsArrO[37];
                            statsRows.add(pad(ts1) + pad("WinnersBH:") + pad(ts2));

                            // Slots 23 and 25 are lets for pickleball, table tennis and squash,
                            // but forehand volley errors for tennis. Volley winners use slots
                            // 31/33 and 27/29.
                            switch (sportTypeCode) {
                                case "picklefree":
                                    ts1 = setsArr[23];
                                    ts2 = setsArrO[25];
                                    statsRows.add(pad(ts1) + pad("Let Serves:") + pad(ts2));

                                    ts1 = setsArr[31];
                                    ts2 = setsArrO[33];
                                    statsRows.add(pad(ts1) + pad("WinnersFV:") + pad(ts2));

                                    ts1 = setsArr[27];
                                    ts2 = setsArrO[29];
                                    statsRows.add(pad(ts1) + pad("WinnersBV:") + pad(ts2));
                                    break;
                                case "tbltennisfree":
                                    ts1 = setsArr[23];
                                    ts2 = setsArrO[25];
                                    statsRows.add(pad(ts1) + pad("Let Serves:") + pad(ts2));

                                    break;
                                case "squashfree":
                                    ts1 = setsArr[23];
                                    ts2 = setsArrO[25];
                                    statsRows.add(pad(ts1) + pad("Let Wins:") + pad(ts2));

                                    ts1 = setsArr[31];
                                    ts2 = setsArrO[33];
                                    statsRows.add(pad(ts1) + pad("WinnersFV:") + pad(ts2));

                                    ts1 = setsArr[27];
                                    ts2 = setsArrO[29];
                                    statsRows.add(pad(ts1) + pad("WinnersBV:") + pad(ts2));
                                    break;
                                case "badminfree":
                                case "tennisfree":
                                    ts1 = setsArr[31];
                                    ts2 = setsArrO[33];
                                    statsRows.add(pad(ts1) + pad("WinnersFV:") + pad(ts2));

                                    ts1 = setsArr[27];
                                    ts2 = setsArrO[29];
                                    statsRows.add(pad(ts1) + pad("WinnersBV:") + pad(ts2));
                                    break;
                            }


                            // Only tennis shows volley errors: slots 23/25 for forehand and 19/21
                            // for backhand.
                            switch (sportTypeCode) {
                                case "tennisfree":
                                    ts1 = setsArr[23];
                                    ts2 = setsArrO[25];
                                    statsRows.add(pad(ts1) + pad("ErrorsFV:") + pad(ts2));

                                    ts1 = setsArr[19];
                                    ts2 = setsArrO[21];
                                    statsRows.add(pad(ts1) + pad("ErrorsBV:") + pad(ts2));
                                    break;
                            }

                            // Forced errors are slots 4/6 and 12/14. Unforced errors are 8/10 and
                            // 0/2.
                            ts1 = setsArr[4];
                            ts2 = setsArrO[6];
                            statsRows.add(pad(ts1) + pad("ErrorsFH:") + pad(ts2));

                            ts1 = setsArr[12];
                            ts2 = setsArrO[14];
                            statsRows.add(pad(ts1) + pad("ErrorsBH:") + pad(ts2));

                            ts1 = setsArr[8];
                            ts2 = setsArrO[10];
                            statsRows.add(pad(ts1) + pad("Uf FH:") + pad(ts2));

                            ts1 = setsArr[0];
                            ts2 = setsArrO[2];
                            statsRows.add(pad(ts1) + pad("Uf BH:") + pad(ts2));


                            // Sum of winners
                            int totTot = (Integer.parseInt(setsArr[27]) + Integer.parseInt(setsArr[31]) + Integer.parseInt(setsArr[35]) + Integer.parseInt(setsArr[39]));
                            int totTot2 = (Integer.parseInt(setsArrO[29]) + Integer.parseInt(setsArrO[33]) + Integer.parseInt(setsArrO[37]) + Integer.parseInt(setsArrO[41]));

                            statsRows.add(pad("" + totTot) + pad("Win Points:") + pad("" + totTot2));
                            // The winner sums are kept in winTot and winTot2 because totTot and
                            // totTot2 are reused for the error sums below.
                            int winTot = totTot;
                            int winTot2 = totTot2;

                            // Sum of errors, tennis adds volley errors
                            totTot = Integer.parseInt(setsArr[0]) + Integer.parseInt(setsArr[8]) + Integer.parseInt(setsArr[12]) + Integer.parseInt(setsArr[4]);
                            switch (sportTypeCode) {
                                case "tennisfree":
                                    // Tennis adds both volley-error slots to the error total, so
                                    // Error Points counts six slots for tennis and four for other
                                    // sports.
                                    totTot = Integer.parseInt(setsArr[19]) + Integer.parseInt(setsArr[23]) + totTot;
                                    break;
                            }

                            totTot2 = Integer.parseInt(setsArrO[2]) + Integer.parseInt(setsArrO[10]) + Integer.parseInt(setsArrO[14]) + Integer.parseInt(setsArrO[6]);
                            switch (sportTypeCode) {
                                case "tennisfree":
                                    totTot2 = Integer.parseInt(setsArrO[21]) + Integer.parseInt(setsArrO[25]) + totTot2;
                                    break;
                            }

                            statsRows.add(pad("" + totTot) + pad("Error Points:") + pad("" + totTot2));

                            // Total points with the share won by winners
                            int totTot3 = totTot + winTot;
                            // Total points is winners plus errors, and the percent is the share
                            // won by winners. For example, 10 winners and 15 errors give 25 points
                            // and pass 10/25 = 0.4 to toPercent. With both at zero, the division
                            // is 0/0.0, which is NaN in double arithmetic.
                            String fSet = "" + totTot3 + "(" + database.formatPercent(database.toPercent((winTot / (double) totTot3))) + "%)";
                            int oTot3 = winTot2 + totTot2;
                            String oSet = "" + oTot3 + "(" + database.formatPercent(database.toPercent((winTot2 / (double) oTot3))) + "%)";

                            statsRows.add(pad(fSet) + pad("Total Points(%Win)") + pad(oSet));

                        } else {

                            // Second-pair layout. Total serves sum slots 55 to 58 on the left and
                            // 59 to 62 on the right, and every other stat reads the second and
                            // fourth slot of its group.
                            String FServe3 = "" + (Integer.parseInt(setsArr[55]) + Integer.parseInt(setsArr[56]) + Integer.parseInt(setsArr[57]) + Integer.parseInt(setsArr[58]));
                            String FServe4 = "" + (Integer.parseInt(setsArrO[59]) + Integer.parseInt(setsArrO[60]) + Integer.parseInt(setsArrO[61]) + Integer.parseInt(setsArrO[62]));

                            statsRows.add(pad(FServe3) + pad("Total Serves:") + pad(FServe4));


                            // First serves here are slots 56 + 58 on the left, with 56 as the
                            // winning share, and 60 + 62 on the right, with 60.
                            int fServe1 = (Integer.parseInt(setsArr[56]) + Integer.parseInt(setsArr[58]));
                            String Final1StSvP1 = "" + database.toPercent((Double.parseDouble(setsArr[56]) / (double) fServe1)) + "";
                            Final1StSvP1 = "" + fServe1 + "(" + database.formatPercent(Double.parseDouble(Final1StSvP1)) + "%)";

                            int oServe1 = (Integer.parseInt(setsArrO[60]) + Integer.parseInt(setsArrO[62]));
                            String Final1StSvP2 = "" + database.toPercent((Double.parseDouble(setsArrO[60]) / (double) oServe1)) + "";
                            Final1StSvP2 = "" + oServe1 + "(" + database.formatPercent(Double.parseDouble(Final1StSvP2)) + "%)";

                            statsRows.add(pad(Final1StSvP1) + pad("1st Serves(%Win):") + pad(Final1StSvP2));


                            switch (sportTypeCode) {
                                case "tennisfree":
                                    int sServe1 = (Integer.parseInt(setsArr[55]) + Integer.parseInt(setsArr[57]));
                                    String Final2NdSvP1 = "" + database.toPercent((Double.parseDouble(setsArr[55]) / (double) sServe1)) + "";
                                    Final2NdSvP1 = "" + sServe1 + "(" + database.formatPercent(Double.parseDouble(Final2NdSvP1)) + "%)";

                                    int osServe1 = (Integer.parseInt(setsArrO[59]) + Integer.parseInt(setsArrO[61]));
                                    String Final2NdSvP2 = "" + database.toPercent((Double.parseDouble(setsArrO[59]) / (double) osServe1)) + "";
                                    Final2NdSvP2 = "" + osServe1 + "(" + database.formatPercent(Double.parseDouble(Final2NdSvP2)) + "%)";

                                    statsRows.add(pad(Final2NdSvP1) + pad("2nd Serves(%Win):") + pad(Final2NdSvP2));

                            }

                            // Aces use slots 44/46, and for tennis 48/50, one slot past the title
                            // branch.
                            FServe3 = setsArr[44];
                            FServe4 = setsArrO[46];
                            statsRows.add(pad(FServe3) + pad("1st Serve Aces:") + pad(FServe4));

                            switch (sportTypeCode) {
                                case "tennisfree":
                                    FServe3 = setsArr[48];
                                    FServe4 = setsArrO[50];
                                    statsRows.add(pad(FServe3) + pad("2nd Serve Aces:") + pad(FServe4));
                            }

                            FServe3 = setsArr[40];
                            FServe4 = setsArrO[42];
                            statsRows.add(pad(FServe3) + pad("WinnersFH:") + pad(FServe4));

                            FServe3 = setsArr[36];
                            FServe4 = setsArrO[38];
                            statsRows.add(pad(FServe3) + pad("WinnersBH:") + pad(FServe4));

                            switch (sportTypeCode) {
                                case "picklefree":
                                    FServe3 = setsArr[24];
                                    FServe4 = setsArrO[26];
                                    statsRows.add(pad(FServe3) + pad("Let Serves:") + pad(FServe4));

                                    FServe3 = setsArr[32];
                                    FServe4 = setsArrO[34];
                                    statsRows.add(pad(FServe3) + pad("WinnersFV:") + pad(FServe4));

                                    FServe3 = setsArr[28];
                                    FServe4 = setsArrO[30];
                                    statsRows.add(pad(FServe3) + pad("WinnersBV:") + pad(FServe4));
                                    break;
                                case "tbltennisfree":
                                    FServe3 = setsArr[24];
                                    FServe4 = setsArrO[26];
                                    statsRows.add(pad(FServe3) + pad("Let Serves:") + pad(FServe4));
                                    break;
                                case "squashfree":
                                    FServe3 = setsArr[24];
                                    FServe4 = setsArrO[26];
                                    statsRows.add(pad(FServe3) + pad("Let Wins:") + pad(FServe4));

                                    FServe3 = setsArr[32];
                                    FServe4 = setsArrO[34];
                                    statsRows.add(pad(FServe3) + pad("WinnersFV:") + pad(FServe4));

                                    FServe3 = setsArr[28];
                                    FServe4 = setsArrO[30];
                                    statsRows.add(pad(FServe3) + pad("WinnersBV:") + pad(FServe4));
                                    break;
                                case "badminfree":
                                case "tennisfree":
                                    FServe3 = setsArr[32];
                                    FServe4 = setsArrO[34];
                                    statsRows.add(pad(FServe3) + pad("WinnersFV:") + pad(FServe4));

                                    FServe3 = setsArr[28];
                                    FServe4 = setsArrO[30];
                                    statsRows.add(pad(FServe3) + pad("WinnersBV:") + pad(FServe4));
                                    break;
                            }


                            switch (sportTypeCode) {
                                case "tennisfree":
                                    FServe3 = setsArr[24];
                                    FServe4 = setsArrO[26];
                                    statsRows.add(pad(FServe3) + pad("ErrorsFV:") + pad(FServe4));

                                    FServe3 = setsArr[20];
                                    FServe4 = setsArrO[22];
                                    statsRows.add(pad(FServe3) + pad("ErrorsBV:") + pad(FServe4));
                                    break;
                            }

                            FServe3 = setsArr[5];
                            FServe4 = setsArrO[7];
                            statsRows.add(pad(FServe3) + pad("ErrorsFH:") + pad(FServe4));

                            FServe3 = setsArr[13];
                            FServe4 = setsArrO[15];
                            statsRows.add(pad(FServe3) + pad("ErrorsBH:") + pad(FServe4));

                            FServe3 = setsArr[9];
                            FServe4 = setsArrO[11];
                            statsRows.add(pad(FServe3) + pad("Uf FH:") + pad(FServe4));

                            FServe3 = setsArr[1];
                            FServe4 = setsArrO[3];
                            statsRows.add(pad(FServe3) + pad("Uf BH:") + pad(FServe4));


                            // Sum of winners
                            int totTot = (Integer.parseInt(setsArr[28]) + Integer.parseInt(setsArr[32]) + Integer.parseInt(setsArr[36]) + Integer.parseInt(setsArr[40]));
                            int totTot2 = (Integer.parseInt(setsArrO[30]) + Integer.parseInt(setsArrO[34]) + Integer.parseInt(setsArrO[38]) + Integer.parseInt(setsArrO[42]));

                            // Same sums as the title branch, using the second and fourth slots,
                            // but labelled Total Winners and Total Errors instead of Win Points
                            // and Error Points.
                            statsRows.add(pad("" + totTot) + pad("Total Winners:") + pad("" + totTot2));
                            int winTot = totTot;
                            int winTot2 = totTot2;

                            // Sum of errors, tennis adds volley errors
                            totTot = Integer.parseInt(setsArr[1]) + Integer.parseInt(setsArr[9]) + Integer.parseInt(setsArr[13]) + Integer.parseInt(setsArr[5]);
                            switch (sportTypeCode) {
                                case "tennisfree":
                                    totTot = Integer.parseInt(setsArr[20]) + Integer.parseInt(setsArr[24]) + totTot;
                                    break;
                            }


                            totTot2 = Integer.parseInt(setsArrO[3]) + Integer.parseInt(setsArrO[11]) + Integer.parseInt(setsArrO[15]) + Integer.parseInt(setsArrO[7]);
                            switch (sportTypeCode) {
                                case "tennisfree":
                                    totTot2 = Integer.parseInt(setsArrO[26]) + Integer.parseInt(setsArrO[22]) + totTot2;
                                    break;
                            }

                            statsRows.add(pad("" + totTot) + pad("Total Errors:") + pad("" + totTot2));

                            // Total points with the share won by winners
                            int totTot3 = totTot + winTot;
                            // Same share as above. For example, 6 winners and 14 errors give 20
                            // points and a ratio of 0.3.
                            String fSet = "" + totTot3 + "(" + database.formatPercent(database.toPercent((winTot / (double) totTot3))) + "%)";
                            int oTot3 = totTot2 + winTot2;
                            String oSet = "" + oTot3 + "(" + database.formatPercent(database.toPercent((winTot2 / (double) oTot3))) + "%)";

                            statsRows.add(pad(fSet) + pad("Total Points(%Win)") + pad(oSet));

                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends building here. That includes NumberFormatException from a
            // non-numeric field, ArrayIndexOutOfBoundsException from a short array, and
            // NullPointerException from a null field, a null MatchTitle or an unset database. Rows
            // added before the failure are still returned, so the caller can get a partial table
            // along with the error message.
            showError("Error on Accessing Stats!");
        }
		// May hold only part of the table when the catch ran.
		return statsRows;
	}



    /**
     * exportMatches builds a plain-text report and hands it to sendEmail. With matchId2 at -99, it
     * exports one buildSummary block per career record. Otherwise it exports the current match
     * through buildStatRows, for two or four records. The comments text is appended last, and the
     * recipients come from MatchDatabase.getRecipients. The method depends on playerId and
     * matchId2 from the last loadStats, and it overwrites matchRows, whereClause and tableName.
     */
    public final void exportMatches() {
        ArrayList summaryRows = null;
        Integer exportRowCount = 0;
        StringBuilder exportBuilder = new StringBuilder();
        StringBuilder exportBody;
        String PlayerKey;
        String tr1Summary = "";
        String tr2Summary = "";
        String setr2Summary = "";

        try {
            // An empty name falls back to the player spinner entry at playerIndex. An empty key,
            // below, falls back to the match entry at selectedMatch.
            if (playerName.equals("")) {
                playerName = playerNames[playerIndex];
            }

            if (playerKey.equals("")) {
                playerKey = matchNames[selectedMatch];
            }

            // Summary Export/email for a single match
            // AllMatches Export/email for all matches played by user.
            matchRows.clear();
            // A matchId2 of -99 means no match is chosen, so the player's career is exported by
            // pautoid. Rows with result -99 are left out.
            if (matchId2 == -99) {
                // Same career query as loadStats, by pautoid with result -99 rows excluded.
                // exportRowCount passes 0 as the last query argument.
                whereClause=" where pautoid = "+playerId+" and result <> -99";
                tableName = " tblmatches ";
                switch (appVariant) {
                    case "sportsallfree":
                    case "sportsallpro":
                        matchRows = database.query(27,whereClause,tableName,exportRowCount);
                        break;
                    default:
                        matchRows = database.query(19,whereClause,tableName,exportRowCount);
                }
                for (int i = 0; i < matchRows.size(); i++) {
                    String[] parts = matchRows.get(i).split("\\|");
                    // A first field of "0" marks a record with no matches played, so it is left
                    // out, as getStatsScore does on screen.
                    if (parts.length > 0 && !parts[0].equals("0")) {
                        summaryRows = buildSummary(parts);
                        for (int m = 0; m < summaryRows.size(); m++) {
                            exportBuilder.append((String) summaryRows.get(m));
                            exportBuilder.append("\r\n");
                        }
                        // Each exported career block ends with a separator line.
                        exportBuilder.append("===========================\r\n");
                    }
                }

            } else {
                // Unlike loadStats, this match query orders by teamno only.
                whereClause=" where matches = "+matchId2+" order by teamno asc";
                tableName = " tblmatches ";
                switch (appVariant) {
                    case "sportsallfree":
                    case "sportsallpro":
                        matchRows = database.query(28,whereClause,tableName,exportRowCount);
                        break;
                    default:
                        matchRows = database.query(20,whereClause,tableName,exportRowCount);
                }

                int i=0;
                int matchrowSize = matchRows.size();
                // Four records are read as two pairs: rows 0 with 2 and rows 1 with 3. This is the
                // same pairing getStatsScore uses for the screen.
                if(matchrowSize==4){
                    String[] parts = matchRows.get(i).split("\\|");
                    String[] parts1 = matchRows.get(i+2).split("\\|");
                    String[] parts2 = matchRows.get(i+1).split("\\|");
                    String[] parts3 = matchRows.get(i+3).split("\\|");
                    // The four records are already split into arrays, so the list can be emptied
                    // here. matchRows is then replaced by the built rows.
                    matchRows.clear();

                    if (parts.length > 0) {
                        // The first pair's titles are fields 27 and 39 of row 0. The second pair's
                        // titles, fields 37 and 38, also come from row 0.
                        matchRows=buildStatRows(parts, parts1, parts[27], parts[39], true);
                        tr1Summary = parts[27];
                        // Append the first team's rows to the export
                        for (int m = 0; m < matchRows.size(); m++) {
                            exportBuilder.append(matchRows.get(m));
                            exportBuilder.append("\r\n");
                        }
                    }

                    matchRows.clear();

                    // The second pair is built with MatchTitle false, so it has no header rows and
                    // reads the alternate per-set slots.
                    matchRows=buildStatRows(parts2, parts3, parts[37], parts[38], false);
                    // tr2Summary and setr2Summary are set only on the four-record path. For two
                    // records, all three summaries stay empty when getRecipients runs.
                    tr2Summary = parts[37];
                    setr2Summary = parts[38];
                    // Append the second team's rows to the export
                    exportBuilder.append("\r\n");
                    for (int m = 0; m < matchRows.size(); m++) {
                        exportBuilder.append(matchRows.get(m));
                        exportBuilder.append("\r\n");
                    }
                } else
                if(matchrowSize==2) {
                    String[] parts = matchRows.get(i).split("\\|");
                    String[] parts1 = matchRows.get(i+1).split("\\|");
                    if (parts.length > 0) {
                        matchRows.clear();
                        matchRows = buildStatRows(parts, parts1, parts[27], parts[39], true);

                        for (int m = 0; m < matchRows.size(); m++) {
                            exportBuilder.append(matchRows.get(m));
                            exportBuilder.append("\r\n");
                        }
                    }
                }
            }

            // Add the match comments to the bottom of the export.
            TextView tvt = (TextView) rootView.findViewById(com.telmerex.www.picklefree.R.id.tvt_match_comments);
            // Appends the current text of the editable comments field, followed by a blank line.
            exportBuilder.append((String) ((TextView) rootView.findViewById(com.telmerex.www.picklefree.R.id.textcomments)).getText().toString() + "\r\n\r\n");

            // Pass to sendEmail for export
            exportBody = exportBuilder;
            // PlayerKey holds the recipients returned by getRecipients. It is a different field
            // from playerKey.
            PlayerKey = database.getRecipients(playerName,tr1Summary,tr2Summary,setr2Summary);
            // The subject and body use playerKey, which is the selected match label or Career
            // Stats. The recipients string is the value returned by getRecipients.
            sendEmail(exportBody,playerKey,PlayerKey);


        } catch (Exception e) {showError("Error in export!" +e.getMessage());}
    }

    /**
     * fillPlayerSpinner copies the names into playerNames with toString, fills the player spinner,
     * selects index 1 and loads that player's career stats. playerName is set before
     * loadCareerStats runs, because loadStats reads that field in its career branch. An empty list
     * changes nothing. A list with a single name has no index 1, so it lands in the catch and
     * shows the spinner error text after playerNames has already been replaced.
     */
    public final void fillPlayerSpinner(ArrayList pNames) {
        try {
            if (!pNames.isEmpty()) {
                playerNames = new String[pNames.size()];
                for (int i = 0; i < pNames.size(); i++) {
                    playerNames[i] = pNames.get(i).toString();
                }

                playerName = playerNames[1];
                ArrayAdapter<String> playerSpinnerAdapter = new ArrayAdapter<String>(activity, com.telmerex.www.picklefree.R.layout.spinner_txt_2, playerNames);
                playerSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                dataSelectSpinner.setAdapter(playerSpinnerAdapter);

                // Keeps playerIndex at the spinner's selected position, so the exportMatches
                // fallback reads the name that is shown.
                playerIndex = 1;
                dataSelectSpinner.setSelection(1, true);
                loadCareerStats(playerNames[1]);
            }
        } catch (Exception e) {
            showError("Error on Filling spinners!");
        }
    }

    /**
     * loadCareerStats fills the match spinner with "Career Stats" followed by the player's match
     * labels from query 21. Those labels are ordered by match number, highest first, and rows with
     * result -99 are excluded. Then it shows the career stats. userName selects only the label
     * list; the stats themselves come from the playerName field, so callers set that field to the
     * same name first.
     */
    public final void loadCareerStats(String userName) {
        try {
            tableName = " tblmatches ";
            // Quotes in the name are doubled so they stay inside the SQL literal
            whereClause = " where pautoid = (select userkey from tblusernames where displayname = '"+String.valueOf(userName).replace("'", "''")+"') and result <> -99 order by matches desc";

            // Passed as the last argument of query 21.
            Integer startIndex = 0;
            matchRows2.clear();

            matchRows2 = database.query(21,whereClause,tableName,startIndex);
            // Inserting at index 0 makes Career Stats the first spinner entry. The array built
            // below therefore always has at least one element, even when the player has no
            // matches.
            matchRows2.add((int) 0, "Career Stats");

            matchNames = new String[matchRows2.size()];
            for (int i=0; i < matchRows2.size(); ++i) {
                matchNames[i] = matchRows2.get(i);
            }
            ArrayAdapter<String> matchSpinnerAdapter = new ArrayAdapter<String>(activity,com.telmerex.www.picklefree.R.layout.spinner_txt_2, matchNames);
            matchSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            matchSpinner.setAdapter(matchSpinnerAdapter);

            // Index 0 is always Career Stats, so this load always runs in career mode and sets
            // matchId2 to -99.
            loadStats(matchNames[0]);
            // Set after loadStats, so an export before any match is chosen is titled Career Stats.
            playerKey = matchNames[0];

        } catch (Exception e) {
            showError("Error on Setting up Stats!!");
        }
    }


    /**
     * Shows msgTitle as a yes/no dialog. Yes is handled by DialogClickListener code 3 with this
     * fragment; no is handled by ButtonClickListener code 7.
     */
    public final void showConfirmDialog(String msgTitle) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage(msgTitle);

            dialog.setPositiveButton("yes", new DialogClickListener(3,this));

            dialog.setNegativeButton("No", new ButtonClickListener(7));

            dialog.create().show();
        }catch (Exception e) {showError("Error on Dialog Display!");}
    }

    /**
     * Loads display names from vwtblusernames with query 17, sorted by name and with 3 as the last
     * argument. It fills the player spinner only when names come back, and it swallows exceptions
     * without a message.
     */
    public final void loadPlayerNames() {
        try {
            ArrayList pNames;
            pNames = database.query(17,"  order by displayname asc "," vwtblusernames ",3);
            if (!pNames.isEmpty()) {
                fillPlayerSpinner(pNames);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the slideshow rows of a match: player 1 column, label column, player 2 column,
     * the four detail fields of the match and the score line.
     */
    public final ArrayList buildMatchStats(String[] matchDetails1, String[] matchDetails2, String matchType, String players, boolean yesIOrTeamOne) {
        // The three columns are built line by line in lockstep: each label line in playerStats
        // pairs with one value line in player1Stats and player2Stats, so the views show them side
        // by side. loadStats reads the returned entries by position, so their order must not
        // change. yesIOrTeamOne chooses the per-set slots the same way MatchTitle does in
        // buildStatRows. This local list shadows the field matchRows, so building here leaves the
        // field unchanged.
        ArrayList matchRows = new ArrayList<>();
        try {
            String sportType, sportName;
            // A stored sport type wins over the current preference
            if (matchDetails1[42].length() > 5) {
                sportType = matchDetails1[42];
            } else {
                sportType = database.getEdition();
            }
            // The default is Tennis, so an unknown code still gets a sport name. Only the exact
            // free codes add sport-specific rows further down.
            switch (sportType) {
                case "badminfree":
                case "badminpro":
                    sportName = "Badminton";
                    break;
                case "tennispro":
                case "tennisfree":
                    sportName = "Tennis";
                    break;
                case "picklepro":
                case "picklefree":
                    sportName = "Pickle Ball";
                    break;
                case "tbltennisfree":
                case "tbltennispro":
                    sportName = "Table Tennis";
                    break;
                case "squashpro":
                case "squashfree":
                    sportName = "Squash";
                    break;
                default:
                    sportName = "Tennis";
                    break;
            }
//Set the rows of data for the Slide show...
            StringBuilder player1Stats = new StringBuilder().append("Match Type").append("\r\n"),
                    playerStats = new StringBuilder().append(sportName).append("\r\n"),
                    player2Stats = new StringBuilder().append(" ").append("\r\n");
            // Second line: matchType on the left, Players in the centre and players on the right.
            // getStatsScore passes fields 27 and 39 for the first pair and fields 37 and 38 for
            // the second.
            player1Stats.append(matchType).append("\r\n");
            playerStats.append("Players").append("\r\n");
            player2Stats.append(players).append("\r\n");
            // Field 29 of each side appears as stored, with no ratio.
            player1Stats.append(matchDetails1[29]).append("\r\n");
            playerStats.append("Win/Loss").append("\r\n");
            player2Stats.append(matchDetails2[29]).append("\r\n");
            // Each stat is shown as count(percent%)
            playerStats.append("Total 1st Serves: ").append("\r\n");
            // Each ratio cell is count(percent%). For example, 30 first serves out of 50 total
            // appends 30 and then passes 0.6 through toPercent and formatPercent.
            player1Stats.append(matchDetails1[19]);
            player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[19]) /
                    Double.parseDouble(matchDetails1[21])))).append("%)").append("\r\n");
            player2Stats.append(matchDetails2[19]);
            player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[19]) /
                    Double.parseDouble(matchDetails2[21])))).append("%)").append("\r\n");
            playerStats.append("Aces: ").append("\r\n");
            player1Stats.append(matchDetails1[22]);
            player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[22]) /
                    Double.parseDouble(matchDetails1[21])))).append("%)").append("\r\n");
            player2Stats.append(matchDetails2[22]);
            player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[22]) /
                    Double.parseDouble(matchDetails2[21])))).append("%)").append("\r\n");
            playerStats.append("1st Serve Aces: ").append("\r\n");
            player1Stats.append(matchDetails1[2]);
            player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[2]) /
                    Double.parseDouble(matchDetails1[19])))).append("%)").append("\r\n");
            player2Stats.append(matchDetails2[2]);
            player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[2]) /
                    Double.parseDouble(matchDetails2[19])))).append("%)").append("\r\n");
            // Second serves (field 20 over 21) and second-serve aces (field 4 over 20) are shown
            // only for "tennisfree".
            if ("tennisfree".equals(sportType)) {
                playerStats.append("Total 2nd Serves: ").append("\r\n");
                player1Stats.append(matchDetails1[20]);
                player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[20]) /
                        Double.parseDouble(matchDetails1[21])))).append("%)").append("\r\n");
                player2Stats.append(matchDetails2[20]);
                player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[20]) /
                        Double.parseDouble(matchDetails2[21])))).append("%)").append("\r\n");
                playerStats.append("2nd Serve Aces: ").append("\r\n");
                player1Stats.append(matchDetails1[4]);
                player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[4]) /
                        Double.parseDouble(matchDetails1[20])))).append("%)").append("\r\n");
                player2Stats.append(matchDetails2[4]);
                player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[4]) /
                        Double.parseDouble(matchDetails2[20])))).append("%)").append("\r\n");
            }
            // Aces against have no ratio, so the cell shows the count followed by (N/A%).
            playerStats.append("Aces Against: ").append("\r\n");
            player1Stats.append(matchDetails1[3]);
            player1Stats.append("(").append("N/A").append("%)").append("\r\n");
            player2Stats.append(matchDetails2[3]);
            player2Stats.append("(").append("N/A").append("%)").append("\r\n");
            playerStats.append("Faults: ").append("\r\n");
            player1Stats.append(matchDetails1[23]);
            player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[23]) /
                    Double.parseDouble(matchDetails1[21])))).append("%)").append("\r\n");
            player2Stats.append(matchDetails2[23]);
            player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[23]) /
                    Double.parseDouble(matchDetails2[21])))).append("%)").append("\r\n");
            // For "tennisfree", serve faults divide by their own serve counts: field 12 over 19
            // and field 13 over 20. The break-point rows follow.
            if ("tennisfree".equals(sportType)) {
                playerStats.append("1st Serve Faults: ").append("\r\n");
                player1Stats.append(matchDetails1[12]);
                player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[12]) /
                        Double.parseDouble(matchDetails1[19])))).append("%)").append("\r\n");
                player2Stats.append(matchDetails2[12]);
                player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[12]) /
                        Double.parseDouble(matchDetails2[19])))).append("%)").append("\r\n");
                playerStats.append("2nd Serve Faults: ").append("\r\n");
                player1Stats.append(matchDetails1[13]);
                player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[13]) /
                        Double.parseDouble(matchDetails1[20])))).append("%)").append("\r\n");
                player2Stats.append(matchDetails2[13]);
                player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[13]) /
                        Double.parseDouble(matchDetails2[20])))).append("%)").append("\r\n");
                playerStats.append("BreakPtsWon: ").append("\r\n");
                String playerDetailsStats[];
                String detailStats[];
                // Break points are stored as total~won~saved
                if (matchDetails1[41].contains("~")) {
                    playerDetailsStats = matchDetails1[41].split("~");
                } else {
                    playerDetailsStats = new String[]{"0.0", "0.0", "0.0"};
                }
                // Won over total, as in buildStatRows. The "0.0" fallback makes this 0.0/0.0.
                player1Stats.append(playerDetailsStats[1]);
                player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(playerDetailsStats[1]) /
                        Double.parseDouble(playerDetailsStats[0])))).append("%)").append("\r\n");
                if (matchDetails2[41].contains("~")) {
                    detailStats = matchDetails2[41].split("~");
                } else {
                    detailStats = new String[]{"0.0", "0.0", "0.0"};
                }
                player2Stats.append(detailStats[1]);
                player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(detailStats[1]) /
                        Double.parseDouble(detailStats[0])))).append("%)").append("\r\n");
                playerStats.append("BreakPts Saved:").append("\r\n");
                player1Stats.append(playerDetailsStats[2]).append("\r\n");
                player2Stats.append(detailStats[2]).append("\r\n");
                playerStats.append("Total BreakPts:").append("\r\n");
                player1Stats.append(playerDetailsStats[0]).append("\r\n");
                player2Stats.append(detailStats[0]).append("\r\n");
            }
            playerStats.append("WinnersFH: ").append("\r\n");
            player1Stats.append(matchDetails1[6]);
            player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[6]) /
                    Double.parseDouble(matchDetails1[24])))).append("%)").append("\r\n");
            player2Stats.append(matchDetails2[6]);
            player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[6]) /
                    Double.parseDouble(matchDetails2[24])))).append("%)").append("\r\n");
            playerStats.append("WinnersBH: ").append("\r\n");
            player1Stats.append(matchDetails1[7]);
            player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[7]) /
                    Double.parseDouble(matchDetails1[24])))).append("%)").append("\r\n");
            player2Stats.append(matchDetails2[7]);
            player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[7]) /
                    Double.parseDouble(matchDetails2[24])))).append("%)").append("\r\n");
            // Lets are field 34 over 36 for pickleball, table tennis and squash. Volley winners,
            // fields 15 and 16, divide by field 40. Pro codes and unknown codes add no rows here.
            switch (sportType) {
                case "picklefree":
                    playerStats.append("Let serves:").append("\r\n");
                    player1Stats.append(matchDetails1[34]);
                    player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[34]) /
                            Double.parseDouble(matchDetails1[36])))).append("%)").append("\r\n");
                    player2Stats.append(matchDetails2[34]);
                    player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[34]) /
                            Double.parseDouble(matchDetails2[36])))).append("%)").append("\r\n");
                    playerStats.append("WinnersFV: ").append("\r\n");
                    player1Stats.append(matchDetails1[15]);
                    player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[15]) /
                            Double.parseDouble(matchDetails1[40])))).append("%)").append("\r\n");
                    player2Stats.append(matchDetails2[15]);
                    player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[15]) /
                            Double.parseDouble(matchDetails2[40])))).append("%)").append("\r\n");
                    playerStats.append("WinnersBV: ").append("\r\n");
                    player1Stats.append(matchDetails1[16]);
                    player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[16]) /
                            Double.parseDouble(matchDetails1[40])))).append("%)").append("\r\n");
                    player2Stats.append(matchDetails2[16]);
                    player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[16]) /
                            Double.parseDouble(matchDetails2[40])))).append("%)").append("\r\n");
                    break;
                case "tbltennisfree":
                    playerStats.append("Let Serves:").append("\r\n");
                    player1Stats.append(matchDetails1[34]);
                    player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[34]) /
                            Double.parseDouble(matchDetails1[36])))).append("%)").append("\r\n");
                    player2Stats.append(matchDetails2[34]);
                    player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[34]) /
                            Double.parseDouble(matchDetails2[36])))).append("%)").append("\r\n");
                    break;
                case "squashfree":
                    playerStats.append("Let Wins:").append("\r\n");
                    player1Stats.append(matchDetails1[34]);
                    player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[34]) /
                            Double.parseDouble(matchDetails1[36])))).append("%)").append("\r\n");
                    player2Stats.append(matchDetails2[34]);
                    player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[34]) /
                            Double.parseDouble(matchDetails2[36])))).append("%)").append("\r\n");
                    playerStats.append("WinnersFV: ").append("\r\n");
                    player1Stats.append(matchDetails1[15]);
                    player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[15]) /
                            Double.parseDouble(matchDetails1[40])))).append("%)").append("\r\n");
                    player2Stats.append(matchDetails2[15]);
                    player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[15]) /
                            Double.parseDouble(matchDetails2[40])))).append("%)").append("\r\n");
                    playerStats.append("WinnersBV: ").append("\r\n");
                    player1Stats.append(matchDetails1[16]);
                    player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[16]) /
                            Double.parseDouble(matchDetails1[40])))).append("%)").append("\r\n");
                    player2Stats.append(matchDetails2[16]);
                    player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[16]) /
                            Double.parseDouble(matchDetails2[40])))).append("%)").append("\r\n");
                    break;
                case "badminfree":
                case "tennisfree":
                    playerStats.append("WinnersFV: ").append("\r\n");
                    player1Stats.append(matchDetails1[15]);
                    player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[15]) /
                            Double.parseDouble(matchDetails1[40])))).append("%)").append("\r\n");
                    player2Stats.append(matchDetails2[15]);
                    player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[15]) /
                            Double.parseDouble(matchDetails2[40])))).append("%)").append("\r\n");
                    playerStats.append("WinnersBV: ").append("\r\n");
                    player1Stats.append(matchDetails1[16]);
                    player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[16]) /
                            Double.parseDouble(matchDetails1[40])))).append("%)").append("\r\n");
                    player2Stats.append(matchDetails2[16]);
                    player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[16]) /
                            Double.parseDouble(matchDetails2[40])))).append("%)").append("\r\n");
                    break;
                default:
                    break;
            }
            // Forced errors divide by field 26 and unforced errors by field 25, for every sport.
            playerStats.append("ErrorsFH:").append("\r\n");
            player1Stats.append(matchDetails1[17]);
            player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[17]) /
                    Double.parseDouble(matchDetails1[26])))).append("%)").append("\r\n");
            player2Stats.append(matchDetails2[17]);
            player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[17]) /
                    Double.parseDouble(matchDetails2[26])))).append("%)").append("\r\n");
            playerStats.append("ErrorsBH:").append("\r\n");
            player1Stats.append(matchDetails1[18]);
            player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[18]) /
                    Double.parseDouble(matchDetails1[26])))).append("%)").append("\r\n");
            player2Stats.append(matchDetails2[18]);
            player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[18]) /
                    Double.parseDouble(matchDetails2[26])))).append("%)").append("\r\n");
            playerStats.append("Uf FH:").append("\r\n");
            player1Stats.append(matchDetails1[10]);
            player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[10]) /
                    Double.parseDouble(matchDetails1[25])))).append("%)").append("\r\n");
            player2Stats.append(matchDetails2[10]);
            player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[10]) /
                    Double.parseDouble(matchDetails2[25])))).append("%)").append("\r\n");
            playerStats.append("Uf BH:").append("\r\n");
            player1Stats.append(matchDetails1[11]);
            player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[11]) /
                    Double.parseDouble(matchDetails1[25])))).append("%)").append("\r\n");
            player2Stats.append(matchDetails2[11]);
            player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[11]) /
                    Double.parseDouble(matchDetails2[25])))).append("%)").append("\r\n");
            // For "tennisfree", fields 34 and 35 over 36 are volley errors. The other free sports
            // show field 34 as lets above.
            if ("tennisfree".equals(sportType)) {
                playerStats.append("Error FHV:").append("\r\n");
                player1Stats.append(matchDetails1[34]);
                player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[34]) /
                        Double.parseDouble(matchDetails1[36])))).append("%)").append("\r\n");
                player2Stats.append(matchDetails2[34]);
                player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[34]) /
                        Double.parseDouble(matchDetails2[36])))).append("%)").append("\r\n");
                playerStats.append("Error BHV:").append("\r\n");
                player1Stats.append(matchDetails1[35]);
                player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails1[35]) /
                        Double.parseDouble(matchDetails1[36])))).append("%)").append("\r\n");
                player2Stats.append(matchDetails2[35]);
                player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(matchDetails2[35]) /
                        Double.parseDouble(matchDetails2[36])))).append("%)").append("\r\n");
            }
            // Placeholders only. Any pass that reaches the stat rows has already assigned both
            // arrays from a split, because empty sets continue.
            int endSize = 70;
            String aMatchSplit[] = new String[endSize],
                    aP2Split[] = new String[endSize];
            // Per-set stats, stored as "^"-separated values; sets without stats are skipped
            if (matchDetails1.length > 42) {
                // The bound stops at the last field both arrays have. A continue in the switch
                // skips a set where either side's string is two characters or shorter, so no
                // header is written for that set.
                for (int down = 0; down < 5 && 43 + down < Math.min(matchDetails1.length, matchDetails2.length); down++) {
                    switch (down) {
                        case 0:
                            if (matchDetails1[43].length() > 2 && matchDetails2[43].length() > 2) {
                                player1Stats.append("*****").append("\r\n");
                                playerStats.append("First Set Stats:").append("\r\n");
                                player2Stats.append("*****").append("\r\n");
                                aMatchSplit = matchDetails1[43].split("\\^");
                                aP2Split = matchDetails2[43].split("\\^");
                            } else {
                                continue;
                            }
                            break;
                        case 1:
                            if (matchDetails1[44].length() > 2 && matchDetails2[44].length() > 2) {
                                player1Stats.append("*****").append("\r\n");
                                playerStats.append("Second Set Stats:").append("\r\n");
                                player2Stats.append("*****").append("\r\n");
                                aMatchSplit = matchDetails1[44].split("\\^");
                                aP2Split = matchDetails2[44].split("\\^");
                            } else {
                                continue;
                            }
                            break;
                        case 2:
                            if (matchDetails1[45].length() > 2 && matchDetails2[45].length() > 2) {
                                player1Stats.append("*****").append("\r\n");
                                playerStats.append("Third Set Stats:").append("\r\n");
                                player2Stats.append("*****").append("\r\n");
                                aMatchSplit = matchDetails1[45].split("\\^");
                                aP2Split = matchDetails2[45].split("\\^");
                            } else {
                                continue;
                            }
                            break;
                        case 3:
                            if (matchDetails1[46].length() > 2 && matchDetails2[46].length() > 2) {
                                player1Stats.append("*****").append("\r\n");
                                playerStats.append("Fourth Set Stats:").append("\r\n");
                                player2Stats.append("*****").append("\r\n");
                                aMatchSplit = matchDetails1[46].split("\\^");
                                aP2Split = matchDetails2[46].split("\\^");
                            } else {
                                continue;
                            }
                            break;
                        case 4:
                            if (matchDetails1[47].length() > 2 && matchDetails2[47].length() > 2) {
                                player1Stats.append("*****").append("\r\n");
                                playerStats.append("Fifth Set Stats:").append("\r\n");
                                player2Stats.append("*****").append("\r\n");
                                aMatchSplit = matchDetails1[47].split("\\^");
                                aP2Split = matchDetails2[47].split("\\^");
                            } else {
                                continue;
                            }
                            break;
                    }
                    // This label line is shared by both branches, and each branch then appends its
                    // own serve totals. Total serves sum slots 63 to 66 (left) and 51 to 54
                    // (right) with yesIOrTeamOne, or 55 to 58 and 59 to 62 without it.
                    playerStats.append("Total Serves:").append("\r\n");
                    // true reads the first and third slot of each four-slot group, and false reads
                    // the second and fourth, as in buildStatRows. For example, ErrorsFH reads
                    // slots 4 and 6 here and 5 and 7 in the else branch.
                    if (yesIOrTeamOne) {
                        player1Stats.append((Integer.parseInt(aMatchSplit[63]) +
                                Integer.parseInt(aMatchSplit[64]) + Integer.parseInt(aMatchSplit[65]) +
                                Integer.parseInt(aMatchSplit[66])));
                        player1Stats.append("\r\n");
                        player2Stats.append((Integer.parseInt(aP2Split[51]) +
                                Integer.parseInt(aP2Split[52]) + Integer.parseInt(aP2Split[53]) +
                                Integer.parseInt(aP2Split[54])));
                        player2Stats.append("\r\n");
                        playerStats.append("1st Serves(%Win):").append("\r\n");
                        // First serve count is [64] + [66], and the win share is [64] over that
                        // sum. For example, 12 and 4 give 16 with a ratio of 0.75. A zero sum
                        // yields NaN.
                        player1Stats.append(Integer.parseInt(aMatchSplit[64]) + Integer.parseInt(aMatchSplit[66]));
                        player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(aMatchSplit[64]) /
                                (Integer.parseInt(aMatchSplit[64]) +
                                        Integer.parseInt(aMatchSplit[66]))))).append("%)").append("\r\n");
                        player2Stats.append(Integer.parseInt(aP2Split[52]) + Integer.parseInt(aP2Split[54]));
                        player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(aP2Split[52]) /
                                (Integer.parseInt(aP2Split[52]) +
                                        Integer.parseInt(aP2Split[54]))))).append("%)").append("\r\n");
                        // Tennis adds second serves from slots 63 + 65 and 51 + 53.
                        if (sportType.equals("tennisfree")) {
                            playerStats.append("2nd Serves(%Win):").append("\r\n");
                            player1Stats.append(Integer.parseInt(aMatchSplit[63]) +
                                    Integer.parseInt(aMatchSplit[65]));
                            // For second serves, the numerators are the first slot of each pair:
                            // [63] for player 1 and [51] for player 2.
                            player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(aMatchSplit[63]) /
                                    (Integer.parseInt(aMatchSplit[63]) + Integer.parseInt(aMatchSplit[65]))))).append("%)").append("\r\n");

                            player2Stats.append(Integer.parseInt(aP2Split[51]) + Integer.parseInt(aP2Split[53]));
                            player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(aP2Split[51]) /
                                    (Integer.parseInt(aP2Split[51]) + Integer.parseInt(aP2Split[53]))))).append("%)").append("\r\n");
                        }
                        // First-serve aces are slots 43 and 45. For tennis, second-serve aces are
                        // 47 and 49.
                        playerStats.append("1st Serve Aces:").append("\r\n");
                        player1Stats.append(aMatchSplit[43]).append("\r\n");

                        player2Stats.append(aP2Split[45]).append("\r\n");
                        if (sportType.equals("tennisfree")) {
                            playerStats.append("2nd Serve Aces:").append("\r\n");
                            player1Stats.append(aMatchSplit[47]).append("\r\n");
                            player2Stats.append(aP2Split[49]).append("\r\n");
                        }
                        playerStats.append("WinnersFH:").append("\r\n");
                        player1Stats.append(aMatchSplit[39]).append("\r\n");
                        player2Stats.append(aP2Split[41]).append("\r\n");
                        playerStats.append("WinnersBH:").append("\r\n");
                        player1Stats.append(aMatchSplit[35]).append("\r\n");
                        player2Stats.append(aP2Split[37]).append("\r\n");
                        // Pickleball, badminton and tennis show volley winners from slots 31/33
                        // and 27/29. Table tennis shows lets from 23/25, and squash shows let wins
                        // plus both volley winner rows.
                        switch (sportType) {
                            case "tennisfree":
                            case "picklefree":
                            case "badminfree":
                                playerStats.append("WinnersFV:").append("\r\n");
                                player1Stats.append(aMatchSplit[31]).append("\r\n");
                                player2Stats.append(aP2Split[33]).append("\r\n");
                                playerStats.append("WinnersBV:").append("\r\n");
                                player1Stats.append(aMatchSplit[27]).append("\r\n");
                                player2Stats.append(aP2Split[29]).append("\r\n");
                                break;
                            case "tbltennisfree":
                                playerStats.append("Let Serves:").append("\r\n");
                                player1Stats.append(aMatchSplit[23]).append("\r\n");
                                player2Stats.append(aP2Split[25]).append("\r\n");
                                break;
                            case "squashfree":
                                playerStats.append("Let Wins:").append("\r\n");
                                player1Stats.append(aMatchSplit[23]).append("\r\n");
                                player2Stats.append(aP2Split[25]).append("\r\n");
                                playerStats.append("WinnersFV:").append("\r\n");
                                player1Stats.append(aMatchSplit[31]).append("\r\n");
                                player2Stats.append(aP2Split[33]).append("\r\n");
                                playerStats.append("WinnersBV:").append("\r\n");
                                player1Stats.append(aMatchSplit[27]).append("\r\n");
                                player2Stats.append(aP2Split[29]).append("\r\n");
                                break;
                            default:
                                break;
                        }
                        // Tennis reads slots 23/25 as forehand volley errors. These are the same
                        // slots the let rows use for other sports.
                        if (sportType.equals("tennisfree")) {
                            playerStats.append("ErrorsFV:").append("\r\n");
                            player1Stats.append(aMatchSplit[23]).append("\r\n");
                            player2Stats.append(aP2Split[25]).append("\r\n");
                            playerStats.append("ErrorsBV:").append("\r\n");
                            player1Stats.append(aMatchSplit[19]).append("\r\n");
                            player2Stats.append(aP2Split[21]).append("\r\n");
                        }
                        playerStats.append("ErrorsFH:").append("\r\n");
                        player1Stats.append(aMatchSplit[4]).append("\r\n");
                        player2Stats.append(aP2Split[6]).append("\r\n");
                        playerStats.append("ErrorsBH:").append("\r\n");
                        player1Stats.append(aMatchSplit[12]).append("\r\n");
                        player2Stats.append(aP2Split[14]).append("\r\n");
                        playerStats.append("Uf FH:").append("\r\n");
                        player1Stats.append(aMatchSplit[8]).append("\r\n");
                        player2Stats.append(aP2Split[10]).append("\r\n");
                        playerStats.append("Uf BH:").append("\r\n");
                        player1Stats.append(aMatchSplit[0]).append("\r\n");
                        player2Stats.append(aP2Split[2]).append("\r\n");
                        // Win points sum the four winner slots (FH, BH, FV and BV) for every
                        // sport, even where the volley rows are not shown.
                        playerStats.append("Win Points:").append("\r\n");
                        int winPointP1 = Integer.parseInt(aMatchSplit[27]) + Integer.parseInt(aMatchSplit[31]) +
                                Integer.parseInt(aMatchSplit[35]) + Integer.parseInt(aMatchSplit[39]);
                        player1Stats.append(winPointP1).append("\r\n");
                        int winPointP2 = Integer.parseInt(aP2Split[29]) + Integer.parseInt(aP2Split[33]) +
                                Integer.parseInt(aP2Split[37]) + Integer.parseInt(aP2Split[41]);
                        player2Stats.append(winPointP2).append("\r\n");
                        playerStats.append("Error Points:").append("\r\n");
                        // Error points sum the two forced and two unforced error slots. Tennis
                        // adds the two volley-error slots.
                        int forcedPointErrP1 = Integer.parseInt(aMatchSplit[0]) + Integer.parseInt(aMatchSplit[8]) +
                                Integer.parseInt(aMatchSplit[12]) + Integer.parseInt(aMatchSplit[4]);
                        if (sportType.equals("tennisfree")) {
                            forcedPointErrP1 += Integer.parseInt(aMatchSplit[23]) + Integer.parseInt(aMatchSplit[19]);
                        }
                        player1Stats.append(forcedPointErrP1).append("\r\n");
                        int forcedPointErrP2 = Integer.parseInt(aP2Split[2]) + Integer.parseInt(aP2Split[10]) +
                                Integer.parseInt(aP2Split[14]) + Integer.parseInt(aP2Split[6]);
                        if (sportType.equals("tennisfree")) {
                            forcedPointErrP2 += Integer.parseInt(aP2Split[25]) + Integer.parseInt(aP2Split[21]);
                        }
                        player2Stats.append(forcedPointErrP2).append("\r\n");
                        playerStats.append("Total Points(%Win)").append("\r\n");
                        // Total points is winners plus errors, and only the division is done in
                        // double. For example, 8 winners and 12 errors give 20 with 8/20 = 0.4.
                        // Zero points gives 0/0.0, which is NaN.
                        int totalPoints = winPointP1 + forcedPointErrP1,
                                totalPointsP2 = winPointP2 + forcedPointErrP2;
                        player1Stats.append(totalPoints).append("(")
                                .append(database.formatPercent(database.toPercent((double) winPointP1 / totalPoints))).append("%)").append("\r\n");
                        player2Stats.append(totalPointsP2).append("(")
                                .append(database.formatPercent(database.toPercent((double) winPointP2 / totalPointsP2))).append("%)").append("\r\n");
                    } else {
                        // Second-pair layout: each stat uses the second slot of its group on the
                        // left and the fourth on the right.
                        player1Stats.append((Integer.parseInt(aMatchSplit[55]) +
                                Integer.parseInt(aMatchSplit[56]) + Integer.parseInt(aMatchSplit[57]) +
                                Integer.parseInt(aMatchSplit[58])));
                        player1Stats.append("\r\n");
                        player2Stats.append((Integer.parseInt(aP2Split[59]) +
                                Integer.parseInt(aP2Split[60]) + Integer.parseInt(aP2Split[61]) +
                                Integer.parseInt(aP2Split[62])));
                        player2Stats.append("\r\n");
                        playerStats.append("1st Serves(%Win):").append("\r\n");
                        player1Stats.append(Integer.parseInt(aMatchSplit[56]) + Integer.parseInt(aMatchSplit[58]));
                        player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(aMatchSplit[56]) /
                                (Integer.parseInt(aMatchSplit[56]) +
                                        Integer.parseInt(aMatchSplit[58]))))).append("%)").append("\r\n");
                        player2Stats.append(Integer.parseInt(aP2Split[60]) + Integer.parseInt(aP2Split[62]));
                        player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(aP2Split[60]) /
                                (Integer.parseInt(aP2Split[60]) +
                                        Integer.parseInt(aP2Split[62]))))).append("%)").append("\r\n");
                        if (sportType.equals("tennisfree")) {
                            playerStats.append("2nd Serves(%Win):").append("\r\n");
                            player1Stats.append(Integer.parseInt(aMatchSplit[55]) +
                                    Integer.parseInt(aMatchSplit[57]));
                            player1Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(aMatchSplit[55]) /
                                    (Integer.parseInt(aMatchSplit[55]) + Integer.parseInt(aMatchSplit[57]))))).append("%)").append("\r\n");
                            player2Stats.append(Integer.parseInt(aP2Split[59]) + Integer.parseInt(aP2Split[61]));
                            player2Stats.append("(").append(database.formatPercent(database.toPercent(Double.parseDouble(aP2Split[59]) /
                                    (Integer.parseInt(aP2Split[59]) + Integer.parseInt(aP2Split[61]))))).append("%)").append("\r\n");
                        }
                        playerStats.append("1st Serve Aces:").append("\r\n");
                        player1Stats.append(aMatchSplit[44]).append("\r\n");

                        player2Stats.append(aP2Split[46]).append("\r\n");
                        if (sportType.equals("tennisfree")) {
                            playerStats.append("2nd Serve Aces:").append("\r\n");
                            player1Stats.append(aMatchSplit[48]).append("\r\n");
                            player2Stats.append(aP2Split[50]).append("\r\n");
                        }
                        playerStats.append("WinnersFH:").append("\r\n");
                        player1Stats.append(aMatchSplit[40]).append("\r\n");
                        player2Stats.append(aP2Split[42]).append("\r\n");
                        playerStats.append("WinnersBH:").append("\r\n");
                        player1Stats.append(aMatchSplit[36]).append("\r\n");
                        player2Stats.append(aP2Split[38]).append("\r\n");
                        // In this branch, the FV and BV rows are added for every sport code, with
                        // no per-sport switch and no let rows.
                        playerStats.append("WinnersFV:").append("\r\n");
                        player1Stats.append(aMatchSplit[32]).append("\r\n");
                        player2Stats.append(aP2Split[34]).append("\r\n");
                        playerStats.append("WinnersBV:").append("\r\n");
                        player1Stats.append(aMatchSplit[28]).append("\r\n");
                        player2Stats.append(aP2Split[30]).append("\r\n");
                        if (sportType.equals("tennisfree")) {
                            playerStats.append("ErrorsFV:").append("\r\n");
                            player1Stats.append(aMatchSplit[24]).append("\r\n");
                            player2Stats.append(aP2Split[26]).append("\r\n");
                            playerStats.append("ErrorsBV:").append("\r\n");
                            player1Stats.append(aMatchSplit[20]).append("\r\n");
                            player2Stats.append(aP2Split[22]).append("\r\n");
                        }
                        playerStats.append("ErrorsFH:").append("\r\n");
                        player1Stats.append(aMatchSplit[5]).append("\r\n");
                        player2Stats.append(aP2Split[7]).append("\r\n");
                        playerStats.append("ErrorsBH:").append("\r\n");
                        player1Stats.append(aMatchSplit[13]).append("\r\n");
                        player2Stats.append(aP2Split[15]).append("\r\n");
                        playerStats.append("Uf FH:").append("\r\n");
                        player1Stats.append(aMatchSplit[9]).append("\r\n");
                        player2Stats.append(aP2Split[11]).append("\r\n");
                        playerStats.append("Uf BH:").append("\r\n");
                        player1Stats.append(aMatchSplit[1]).append("\r\n");
                        player2Stats.append(aP2Split[3]).append("\r\n");
                        playerStats.append("Total Winners:").append("\r\n");
                        // Same totals as the first branch, using the alternate slots, labelled
                        // Total Winners and Total Errors.
                        int winPointP1 = Integer.parseInt(aMatchSplit[28]) + Integer.parseInt(aMatchSplit[32]) +
                                Integer.parseInt(aMatchSplit[36]) + Integer.parseInt(aMatchSplit[40]);
                        player1Stats.append(winPointP1).append("\r\n");
                        int winPointP2 = Integer.parseInt(aP2Split[30]) + Integer.parseInt(aP2Split[34]) +
                                Integer.parseInt(aP2Split[38]) + Integer.parseInt(aP2Split[42]);
                        player2Stats.append(winPointP2).append("\r\n");
                        playerStats.append("Total Errors:").append("\r\n");
                        int forcedPointErrP1 = Integer.parseInt(aMatchSplit[1]) + Integer.parseInt(aMatchSplit[9]) +
                                Integer.parseInt(aMatchSplit[13]) + Integer.parseInt(aMatchSplit[5]);
                        if (sportType.equals("tennisfree")) {
                            forcedPointErrP1 += Integer.parseInt(aMatchSplit[20]) + Integer.parseInt(aMatchSplit[24]);
                        }
                        player1Stats.append(forcedPointErrP1).append("\r\n");
                        int forcedPointErrP2 = Integer.parseInt(aP2Split[3]) + Integer.parseInt(aP2Split[11]) +
                                Integer.parseInt(aP2Split[15]) + Integer.parseInt(aP2Split[7]);
                        if (sportType.equals("tennisfree")) {
                            forcedPointErrP2 += Integer.parseInt(aP2Split[22]) + Integer.parseInt(aP2Split[26]);
                        }
                        player2Stats.append(forcedPointErrP2).append("\r\n");
                        playerStats.append("Total Points(%Win)").append("\r\n");
                        // For example, 5 errors and 15 winners give 20 points and a 0.75 share for
                        // winners.
                        int totalPoints = forcedPointErrP1 + winPointP1,
                                totalPointsP2 = winPointP2 + forcedPointErrP2;
                        player1Stats.append(totalPoints).append("(")
                                .append(database.formatPercent(database.toPercent((double) winPointP1 / totalPoints))).append("%)").append("\r\n");
                        player2Stats.append(totalPointsP2).append("(")
                                .append(database.formatPercent(database.toPercent((double) winPointP2 / totalPointsP2))).append("%)").append("\r\n");
                    }
                }
            }
            //Should now add all the rows..
            matchRows.add(player1Stats.toString());
            // The three column strings are entries 0, 1 and 2. loadStats shows them in tvt_item,
            // tvt_value and tvt_percentage in that order.
            matchRows.add(playerStats.toString());
            matchRows.add(player2Stats.toString());
            // Entries 3 to 6 are fields 30 to 33 of matchDetails1. loadStats shows 3 in the note
            // views, 4 in the editable comments, 5 as the date and 6 as the duration.
            matchRows.add(matchDetails1[30]);
            matchRows.add(matchDetails1[31]);
            matchRows.add(matchDetails1[32]);
            matchRows.add(matchDetails1[33]);
            //Append Score
            String matchDy = "Score: ".concat(matchDetails1[28].replace("to", " - ")
                            .replace("~", ",")),
                    tmpVal = matchDy.endsWith(",") ? matchDy.trim() : "";
            // Only a line ending in a comma is trimmed. For example, "6to4~3to6~" becomes "Score:
            // 6 - 4,3 - 6," and then "Score: 6 - 4,3 - 6". A score without a trailing comma is
            // kept as it is.
            if (tmpVal.length() > 1) matchDy = tmpVal.substring(0, tmpVal.length() - 1);
            matchRows.add(matchDy + "\r\n");
        } catch (Exception s) {
            showError("Error on Accessing Stats!");
        }
        // After an exception, the list holds only what was added before it. Since the seven
        // entries are added at the very end, a failure while building the columns returns an empty
        // list.
        return matchRows;
    }

    /**
     * Builds the stats display from pipe-delimited records. With matchId2 at -99 it summarises every
     * record. Otherwise it treats the list as one match of two or four records. Each summary
     * record adds six entries: label, count and percentage columns as three strings, then three
     * empty strings. On any exception the list is returned holding only the records finished
     * before the failure.
     */
    public final ArrayList getStatsScore(ArrayList arrayList) {
        // getStatsScore picks its mode from the field matchId2, so loadStats must set that field
        // before calling. The three builders grow in lockstep: one label line, one value line and
        // one percent line per stat.
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder1 = new StringBuilder();
        StringBuilder stringBuilder2 = new StringBuilder();
        ArrayList arrayList2=new ArrayList();
        try {
            if(matchId2==-99 ) {
                // Declared outside the loop, so a record with an unlisted code reuses the sport
                // name of the record before it, or "" if it is the first.
                String name="";// define the name
                for (int i = 0; i < arrayList.size(); i++) {
                    String array[] = ((String) arrayList.get(i)).split("\\|");
                    if (array.length > 0) {
                        // A first field of "0" marks a record with no matches played, and such
                        // records add nothing.
                        if(!array[0].equals("0")) {
                            String appname="";
                            // Same rule as buildSummary: a field 31 longer than five characters is
                            // the stored code; otherwise the current edition is used.
                            if(array[31].length()>5)
                                appname=array[31];
                            else appname = database.getEdition();
                            //[0] - total matches,[1] -won
                            switch (appname) {
                                case "tennisfree":name="Tennis";break;
                                case "tennispro":name="Tennis";break;
                                case "picklefree":name="Pickle Ball";break;
                                case "picklepro":name="Pickle Ball";break;
                                case "squashfree":name="Squash";break;
                                case "squashpro":name="Squash";break;
                                case "badminfree":name="Badminton";break;
                                case "badminpro":name="Badminton";break;
                                case "tbltennisfree":name="Table Tennis";break;
                                case "tbltennispro":name="Table Tennis";break;
                            }

                            stringBuilder.append("Match Type: \r\n");
                            stringBuilder1.append(name);
                            stringBuilder1.append("\r\n");
                            stringBuilder2.append("  \r\n");

                            stringBuilder.append("Matches Played: \r\n");
                            stringBuilder1.append(array[0]);
                            stringBuilder1.append("\r\n");
                            // The played row has no ratio, so its percent cell is a bare percent
                            // sign.
                            stringBuilder2.append(" % \r\n");
                            stringBuilder.append("Matches Won: \r\n");
                            stringBuilder1.append(array[1]);
                            stringBuilder1.append("\r\n");
                            // Matches won is field 1 over field 0. For example, 3 of 4 passes 0.75
                            // to toPercent. A zero in field 0 cannot occur here, because those
                            // records were skipped above.
                            stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[1]) / Double.parseDouble(array[0]))));
                            stringBuilder2.append("\r\n");

                            stringBuilder.append("Number of Aces: \r\n");
                            stringBuilder1.append(array[22]);
                            stringBuilder1.append("\r\n");
                            stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[22]) / Double.parseDouble(array[21]))));
                            stringBuilder2.append("\r\n");

                            stringBuilder.append("Total 1st Serves: \r\n");
                            stringBuilder1.append(array[19]);
                            stringBuilder1.append("\r\n");
                            stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[19]) / Double.parseDouble(array[21]))));
                            stringBuilder2.append("\r\n");

                            stringBuilder.append("First Serve Aces: \r\n");
                            stringBuilder1.append(array[2]);
                            stringBuilder1.append("\r\n");
                            stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[2]) / Double.parseDouble(array[19]))));
                            stringBuilder2.append("\r\n");
                            //The free tennis app lists the 2nd serve separately
                            switch (appname) {
                                // Only the exact code "tennisfree" adds second serves (field 20
                                // over 21) and second-serve aces (field 4 over 20). The fault
                                // splits below follow the same rule.
                                case "tennisfree": {
                                    stringBuilder.append("Total 2nd Serves: \r\n");
                                    stringBuilder1.append(array[20]);
                                    stringBuilder1.append("\r\n");
                                    stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[20]) / Double.parseDouble(array[21]))));
                                    stringBuilder2.append("\r\n");

                                    stringBuilder.append("Second Serve Aces: \r\n");
                                    stringBuilder1.append(array[4]);
                                    stringBuilder1.append("\r\n");
                                    stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[4]) / Double.parseDouble(array[20]))));
                                    stringBuilder2.append("\r\n");
                                }
                            }

                            stringBuilder.append("Total Aces Against: \r\n");
                            stringBuilder1.append(array[3]);
                            stringBuilder1.append("\r\n");
                            stringBuilder2.append("N/A");stringBuilder2.append("\r\n");


                            stringBuilder.append("Faults: \r\n");
                            stringBuilder1.append(array[23]);
                            stringBuilder1.append("\r\n");
                            stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[23]) / Double.parseDouble(array[21]))));
                            stringBuilder2.append("\r\n");

                            switch (appname) {
                                case "tennisfree": {
                                    stringBuilder.append("First Serve Faults: \r\n");
                                    stringBuilder1.append(array[12]);
                                    stringBuilder1.append("\r\n");
                                    stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[12]) / Double.parseDouble(array[19]))));
                                    stringBuilder2.append("\r\n");
                                }
                            }

                            switch (appname) {
                                case "tennisfree": {
                                    stringBuilder.append("Second Serve Faults: \r\n");
                                    stringBuilder1.append(array[13]);
                                    stringBuilder1.append("\r\n");
                                    stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[13]) / Double.parseDouble(array[20]))));
                                    stringBuilder2.append("\r\n");
                                }
                            }

                            stringBuilder.append("Winners FH: \r\n");
                            stringBuilder1.append(array[6]);
                            stringBuilder1.append("\r\n");
                            stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[6]) / Double.parseDouble(array[24]))));
                            stringBuilder2.append("\r\n");

                            stringBuilder.append("Winners BH: \r\n");
                            stringBuilder1.append(array[7]);
                            stringBuilder1.append("\r\n");
                            stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[7]) / Double.parseDouble(array[24]))));
                            stringBuilder2.append("\r\n");


                            // Volley winners divide by field 30. Squash and table tennis use field
                            // 27 over 29 for their let row, and tennis uses the same pair for
                            // forehand volley errors below.
                            switch (appname) {
                                case "badminfree":
                                case "picklefree":
                                case "tennisfree": {
                                    stringBuilder.append("Winners FV: \r\n");
                                    stringBuilder1.append(array[15]);
                                    stringBuilder1.append("\r\n");
                                    stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[15]) / Double.parseDouble(array[30]))));
                                    stringBuilder2.append("\r\n");

                                    stringBuilder.append("Winners BV: \r\n");
                                    stringBuilder1.append(array[16]);
                                    stringBuilder1.append("\r\n");
                                    stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[16]) / Double.parseDouble(array[30]))));
                                    stringBuilder2.append("\r\n");
                                } break;
                                case "squashfree":{
                                    stringBuilder.append("Let Wins:\r\n");
                                    stringBuilder1.append(array[27]);
                                    stringBuilder1.append("\r\n");
                                    stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[27]) / Double.parseDouble(array[29]))));
                                    stringBuilder2.append("\r\n");

                                    stringBuilder.append("Winners FV: \r\n");
                                    stringBuilder1.append(array[15]);
                                    stringBuilder1.append("\r\n");
                                    stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[15]) / Double.parseDouble(array[30]))));
                                    stringBuilder2.append("\r\n");

                                    stringBuilder.append("Winners BV: \r\n");
                                    stringBuilder1.append(array[16]);
                                    stringBuilder1.append("\r\n");
                                    stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[16]) / Double.parseDouble(array[30]))));
                                    stringBuilder2.append("\r\n");
                                } break;
                                case "tbltennisfree":{
                                    stringBuilder.append("Let Serves:\r\n");
                                    stringBuilder1.append(array[27]);
                                    stringBuilder1.append("\r\n");
                                    stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[27]) / Double.parseDouble(array[29]))));
                                    stringBuilder2.append("\r\n");
                                } break;
                            }

                            stringBuilder.append("Errors FH:\r\n");
                            stringBuilder1.append(array[17]);
                            stringBuilder1.append("\r\n");
                            stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[17]) / Double.parseDouble(array[26]))));
                            stringBuilder2.append("\r\n");

                            stringBuilder.append("Errors BH:\r\n");
                            stringBuilder1.append(array[18]);
                            stringBuilder1.append("\r\n");
                            stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[18]) / Double.parseDouble(array[26]))));
                            stringBuilder2.append("\r\n");

                            stringBuilder.append("Unf FH:\r\n");
                            stringBuilder1.append(array[10]);
                            stringBuilder1.append("\r\n");
                            stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[10]) / Double.parseDouble(array[25]))));
                            stringBuilder2.append("\r\n");

                            stringBuilder.append("Unf BH:\r\n");
                            stringBuilder1.append(array[11]);
                            stringBuilder1.append("\r\n");
                            stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[11]) / Double.parseDouble(array[25]))));
                            stringBuilder2.append("\r\n");
                            if ("tennisfree".equals(appname)) {
                                stringBuilder.append("Error FHV:\r\n");
                                stringBuilder1.append(array[27]);
                                stringBuilder1.append("\r\n");
                                stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[27]) / Double.parseDouble(array[29]))));
                                stringBuilder2.append("\r\n");

                                stringBuilder.append("Error BHV:\r\n");
                                stringBuilder1.append(array[28]);
                                stringBuilder1.append("\r\n");
                                stringBuilder2.append(database.formatPercent(database.toPercent(Double.parseDouble(array[28]) / Double.parseDouble(array[29]))));
                                stringBuilder2.append("\r\n");
                            }
                            // Six entries per record: the three columns, then three empty strings.
                            // loadStats steps through them by three and drops the empty triple.
                            arrayList2.add(stringBuilder.toString());
                            arrayList2.add(stringBuilder1.toString());
                            arrayList2.add(stringBuilder2.toString());
                            arrayList2.add("");
                            arrayList2.add("");
                            arrayList2.add("");
                            // Fresh builders so the next record's columns start empty.
                            stringBuilder = new StringBuilder();
                            stringBuilder1 = new StringBuilder();
                            stringBuilder2 = new StringBuilder();
                        }
                    }
                }
            } else {//matchId2!=-99 so individual records
                // Two records are read as points then games. Four records are two such pairs: the
                // first pair becomes the return value and the second is stored in extendedStats. Any
                // other size returns an empty list and leaves extendedStats unchanged.
                switch(arrayList.size()){
                    // The two records become the left and right sides of one buildMatchStats table
                    // with yesIOrTeamOne true.
                    case 2:{
                        String rawgamepoints[] = ((String) arrayList.get(0)).split("\\|");
                        String game[] = ((String) arrayList.get(1)).split("\\|");
                        if(rawgamepoints.length > 0){
                            arrayList2=buildMatchStats(rawgamepoints,game,rawgamepoints[27],rawgamepoints[39],true);
                        }
                    } break;
                    case 4:{
                        String pointss[] = ((String) arrayList.get(0)).split("\\|");
                        String pointtt[] = ((String) arrayList.get(2)).split("\\|");

                        String gamess[] = ((String) arrayList.get(1)).split("\\|");
                        String gamesss[] = ((String) arrayList.get(3)).split("\\|");
                        if(pointss.length > 0) {
                            arrayList2 = buildMatchStats(pointss, pointtt, pointss[27], pointss[39], true);
                        }
                        // Replaces the extendedStats field with a new list. For other sizes the
                        // field keeps whatever loadStats left in it, which is why loadStats clears
                        // it first.
                        extendedStats = buildMatchStats(gamess, gamesss, pointss[37], pointss[38], false);
                    } break;
                }
            }

            return arrayList2;
        }catch (Exception e){showError("Error on Accessing Stats!");}
        // Reached only after the catch, so the list holds what was finished before the failure.
        return arrayList2;
    }


    /**
     * Writes the comments text to the tblmatches row whose matches column equals matchId2. With matchId2 at
     * -99 nothing is written, though tableName and whereClause are still overwritten.
     */
    public final void saveComments() {
        try {
            ContentValues values = new ContentValues();
            tableName = "tblmatches";
            // The ? placeholder with whereargs passes matchId2 as a bound argument rather than as
            // text in the clause.
            whereClause = "matches = ? ";
            if(matchId2!=-99) {
                String[] whereargs = {String.valueOf(matchId2)};
                // reviewcomments takes the current text of textcomments, the same view loadStats
                // fills from field 31 of the match.
                values.put("reviewcomments", ((TextView) rootView.findViewById(R.id.textcomments)).getText().toString());
                database.update(tableName, values, whereClause, whereargs);
            }
        }catch (Exception e){showError("Error on Saving comments!");}
    }

    /**
     * sendEmail sends through an ACTION_SEND chooser as text/plain. emailTxt is split on commas
     * into the recipient array without trimming; a string with no comma becomes a single
     * recipient. matchID prefixes both the subject, which then adds the app_name string, and the
     * body. Only ActivityNotFoundException is caught, and it is reported as the no-email-client
     * message.
     */
    public final void sendEmail(StringBuilder body,String matchID,String emailTxt) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        if(emailTxt.contains(","))emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailTxt.split("\\,"));
        else emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailTxt});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Match : " + matchID+". "+ getContext().getString(R.string.app_name) + " App");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Match : " + matchID + "\r\n" + body);
        try {
            startActivity(Intent.createChooser(emailIntent, "Please wait, Sending mail.."));
        }catch (ActivityNotFoundException activityNotFoundException){showError("There are no email clients installed!");}
    }

    //Shows a message in the issue text view of this fragment.
    public final void showError(String s) {
    // Writes s into txtissue. When rootView is null or the lookup fails, the message is dropped
    // silently, so errors raised before onCreateView leave no trace on screen.
    try{
        TextView txt = rootView.findViewById(R.id.txtissue);
        if (txt!= null) txt.setText(s);
    }catch (Exception e){};
    }

    /**
     * Inflates menu_info into the options menu. onOptionsItemSelected responds to
     * R.id.action_help.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_info, menu);
    }

    /**
     * Called when the view is created.
     *
     * @param inflater           <Code>LayoutInflater</Code> The inflater.
     * @param container          <Code>ViewGroup</Code> The view's root group.
     * @param savedInstanceState <Code>Bundle</Code> Saved state bundle.
     * @return <Code>View</Code> The root view.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        // The provider is built from this fragment's own store, default factory and creation
        // extras, so the view model is scoped to this fragment.
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        Class<SlideshowViewModel> modelClass = SlideshowViewModel.class;
        String qualifiedName = modelClass.getCanonicalName();
        // getCanonicalName is null for local and anonymous classes, and without a name there is no
        // key to store the view model under.
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is the default key prefix plus the canonical name. That is the same key
        // ViewModelProvider.get(Class) uses, so a lookup by class alone gets this same instance.
        SlideshowViewModel viewModel = provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View root = inflater
                .inflate(R.layout.fragment_slideshow, container, false);

        // Every view the layout must contain; a missing one aborts with its resource name.
        int missingId;
        // The labelled block checks each id in turn. The first missing id breaks out with that id
        // in missingId and skips all setup, and the code after the block throws with its resource
        // name.
        requiredViews:
        {
            missingId = R.id.btn_deletebtm;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.btn_filebtm;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.match_id_codetxt;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.scl_results;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.spn_spendataselect;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.spn_spnmatch;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tbl_app_brain;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tbl_btn_optionstop;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tbl_main_funcs2;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tbl_main_stats;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tbl_row_comments;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tbl_row_email;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tbl_row_optionsbtm;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tbl_row_users_select;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tbl_users_select;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.textcomments;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tvt_comments;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tvt_general;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tvt_item;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tvt_match_comments;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tvt_percentage;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tvt_value;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.txtissue;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;

            // The cast requires the layout's root to be a NestedScrollView; any other root type
            // throws ClassCastException here.
            rootView = (NestedScrollView) root;
            activity = getHostActivity();
            // The database is created only here, so every data method depends on onCreateView
            // having run.
            database = new MatchDatabase(activity);
            // Runs only after rootView, activity and database are assigned.
            enableOptionsMenu();

            // Both bottom buttons get a ScreenButtonClickListener built with code 6 and this
            // fragment.
            Button saveButton = rootView.findViewById(R.id.btn_filebtm);
            saveButton.setOnClickListener(new ScreenButtonClickListener(6, this));

            Button deleteButton = rootView.findViewById(R.id.btn_deletebtm);
            deleteButton.setOnClickListener(new ScreenButtonClickListener(6, this));

            dataSelectSpinner = rootView.findViewById(R.id.spn_spendataselect);
            matchSpinner = rootView.findViewById(R.id.spn_spnmatch);
            // Index 0 marks the player spinner and 1 the match spinner for SpinnerSelectListener.
            dataSelectSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this, 0));
            matchSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this, 1));
            NestedScrollView scroll = rootView.findViewById(R.id.scl_results);
            // Set here, before the first loadPlayerNames in onResume, because loadStats and
            // exportMatches read it to choose their query ids.
            appVariant = MatchDatabase.getEdition();
            return rootView;
        }
        // Reached only through a break, so missingId holds the first absent id and getResourceName
        // can name it.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
