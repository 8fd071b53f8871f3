package com.telmerex.www.tennis.ui.slideshow;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.telmerex.www.picklefree.R;

import base.BaseFragment;

import host.HostActivity;

import java.util.ArrayList;
import app.scoring.MatchDatabase;

import dialog.DialogButtonListener;

/**
 * Shows statistics either for one match or for a player's whole career. Each row is three padded
 * columns: label, value and percentage.
 */
public class SlideshowFragment extends BaseFragment {

    public NestedScrollView v;
    public MatchDatabase database;
    public HostActivity activity;
    public Spinner dataSelectSpinner, matchSpinner;

    public ArrayList<String> matchRows  = new ArrayList<>(),
                             matchRows2 = new ArrayList<>(),
                             extendedStats = new ArrayList<>();

    public String whereClause = "",  tableName ="";
    public int playerId = -99;
    public String selectedName = "", playerName = "";
    public Integer matchId2 = -99;
    public String appVariant = "";
    public String[] playerNames = new String[1];
    public String[] matchNames= new String[1];
    public int matchId = 0, selectedIndex = 0;

    /**
     * Left-aligns s in a 30-character column, for example "Faults: " (8 characters) gets 22
     * trailing spaces. A string of 30 or more characters is not cut, and gets a single space so
     * the columns stay separated.
     */
    public static String pad(String s) {
        StringBuilder padded = new StringBuilder();
        int diff = 30 - s.length();
        if (diff > 0) {
            for (int i = 0; i < diff; i++) {
                padded.append(" ");
            }
        } else {
            padded = new StringBuilder(" ");
        }
        padded.insert(0, s);
        return padded.toString();
    }


    @Override
    public final void onStart() {
        called = true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_help) {
            try {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setTitle("Help Notes :");
                /* inflate and adjust layout */
                LayoutInflater inflater = activity.getLayoutInflater();
                // Inflated without a parent because the dialog supplies the container once setView
                // is called.
                @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.view_txt_info, null);

                TextView global = layout.findViewById(R.id.txt_inst_details1);
                global.setText(R.string.lb_equationsinstru);

                alertDialog.setView(layout)
                        .setPositiveButton("ok", new DialogButtonListener(4));
                alertDialog.create();
                alertDialog.show();

            } catch (Exception ignored) { }
            // The help item counts as handled even if building the dialog threw. Other items
            // return false so they can be handled elsewhere.
            return true;
        }
        return false;
    }

    @Override
    public final void onResume() {
        called = true;

        try {
            // Failures while loading names are ignored, so resuming never ends in an exception
            // from here.
            loadPlayerNames();
        } catch (Exception ignored) { }
    }

    /** show basic statistics breakdown in list **/
    public final void loadStats(String playerName){
        StringBuilder item = new StringBuilder(),
                      value = new StringBuilder(),
                      perc = new StringBuilder();

        String notes = "", comments;

        try {
            if (!playerName.contains("Career Stats")) {
                // A non-career entry is expected to start with the match number before the first
                // '-', as in "12-Final". If that part is not an integer, Integer.valueOf throws
                // and only the error message is shown.
                final String[] m = playerName.split("\\-");
                matchId2 = Integer.valueOf(m[0]);
                tableName = " tbluserdetails u , tblmatches n";
                whereClause = " where u.userkey = n.pautoid and n.pautoid = " +
                        "(select pautoid from tblmatches where matchno = '" + m[0].replace("'", "''") + "') order by u.username ";
            } else {
                matchId2 = -99;
                tableName = " tbluserdetails u , tblusernames n";
                whereClause = " where u.userkey = n.userkey and n.userkey = " +
                        "(select userkey from tblusernames where displayname = '" + this.playerName.replace("'", "''") + "')";
            }

            // look up the player's id
            matchRows = database.query(16, whereClause, tableName, 0);
            if (matchRows.size() > 0) {
                for (int i = 0; i < matchRows.size(); i++) {
                    String[] m = matchRows.get(i).split("\\|");
                    if (m.length > 0) {
                        // When several rows come back, the last row's id wins. With no rows,
                        // playerId keeps its previous value, which is -99 before any load.
                        playerId = Integer.parseInt(m[0]);
                        // The parsed value is discarded, but every row must still have at least
                        // ten fields with a numeric tenth one, or the parse throws and the whole
                        // load ends in the error message.
                        Integer.parseInt(m[9]);
                    }
                }
            }
            matchRows.clear();

            // A matchId2 of -99 marks career mode. It then totals every match of the player whose
            // result is not -99. Otherwise it lists the rows of one match ordered by autoid and
            // team.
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

            // Cleared before building, so only entries added during this load are appended below
            // the main table.
            extendedStats.clear();

            //main stats
            if (!matchRows.isEmpty()) {
                ((TableLayout) v.findViewById(R.id.tbl_main_stats)).setVisibility(View.VISIBLE);
                //-----------------------------------
                //     build main stats for view now
                //-----------------------------------
                ArrayList<String> extras = buildStats(matchRows);
                if (!extras.isEmpty()) {
                    if (matchId2 == -99) {
                        // Career extras come as triples of label, value and percentage, so their
                        // size must be a multiple of three. Triples whose value is empty or starts
                        // with "0" are left out, so zero counts do not appear.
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
                        // In single-match mode extras is read by position: 0 to 2 are the three
                        // columns, 3 the match comment, 4 the comments, 5 the date, 6 the raw time
                        // and 7 the competition. Fewer than eight entries throws here.
                        item = new StringBuilder(extras.get(0));
                        value = new StringBuilder(extras.get(1));
                        perc = new StringBuilder(extras.get(2));
                        String date = extras.get(5);
                        String time = MatchDatabase.formatTime(extras.get(6));

                        notes = "Date:" + date + " Time:" + time + "\r\n";
                        String comp = extras.get(7);
                        notes += comp + "\r\n";
                        notes += extras.get(3);
                    }
                    // Career mode reaches this too, so extras needs at least five entries even
                    // when every triple was skipped.
                    String comment = extras.get(3);
                    comments = extras.get(4);
                    TextView tvt = (v.findViewById(R.id.tvt_general));
                    tvt.setText(notes);
                    // By this point tvt_general already holds the date, time and competition
                    // block, so notes is reused to carry the match comment into
                    // tvt_match_comments. In single-match mode that comment also ends notes, so it
                    // shows in both views.
                    notes = comment; /* match comment moves into the comments field */
                } else {
                    comments = "";
                }

                // extended stats are added below main stats table
                if (!extendedStats.isEmpty()) {
                    //spare empty row
                    item.append("\r\n");
                    item.append(extendedStats.get(0));
                    value.append("\r\n");
                    value.append(extendedStats.get(1));
                    perc.append("\r\n");
                    perc.append(extendedStats.get(2));
                }
                // Less than two characters means no triple survived the filter above, so the
                // placeholder message replaces the empty table.
                if (item.length() < 2) {
                    item = new StringBuilder("No Player Match Data Exists. Player must complete a match.");
                }
            } else {
                // no match results
                item = new StringBuilder("No Player Match Data Exists. Player must complete a match.");
                comments = "";
            }
            TextView txt_item = (v.findViewById(R.id.tvt_item));
            txt_item.setText(item.toString());
            txt_item = (v.findViewById(R.id.tvt_value));
            txt_item.setText(value.toString());
            txt_item = (v.findViewById(R.id.tvt_percentage));
            txt_item.setText(perc.toString());
            txt_item = (v.findViewById(R.id.tvt_match_comments));
            txt_item.setText(notes);
            txt_item = (v.findViewById(R.id.textcomments));
            txt_item.setText(comments);
        } catch (Exception ex) {
            showError("Error on Accessing Stats!");
        }
    }

    /** Builds the padded summary rows (label, value, percentage) for one stats record **/
    public final ArrayList<String> buildSummary(String[] stats){
        // On any exception the error is shown, and the rows built before the failure are still
        // returned. A stats array shorter than 32 entries fails partway this way.
        ArrayList<String> data = new ArrayList<>();
        String sport, f;
        try {
            // A variant of five characters or fewer is treated as missing, and the default variant
            // is used instead.
            f = stats[31].length() > 5 ? stats[31] : MatchDatabase.defaultVariant();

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

            data.add( pad("Player: ")  + pad( playerName ) +
                             pad(" "));
            data.add( pad("Match Type: ")  + pad( sport ) +
                    pad(" "));
            data.add( pad("Matches Played: ")  + pad( stats[0] ) +
                    pad(" % "));
            String win = stats[1];
            // Each percentage is a count divided by a total before rounding and formatting, for
            // example 4 wins out of 10 matches gives 0.4. A zero total gives NaN or Infinity as a
            // double rather than an exception.
            String win_percentage = MatchDatabase.formatPercent(MatchDatabase.round(Double.parseDouble(win) / Double.parseDouble(stats[0])));
            data.add( pad("Matches Won: ")  + pad( stats[1] ) +
                    pad(win_percentage ));
            String aces = stats[22];
            // Aces, 1st serves, 2nd serves and faults are all divided by the serve total in
            // stats[21].
            String ace_percentage = MatchDatabase.formatPercent(MatchDatabase.round(Double.parseDouble(aces) / Double.parseDouble(stats[21])));
            data.add( pad("Number of Aces: ")  + pad(stats[22]) +
                    pad(ace_percentage));

            String firstServe = stats[19];    //firstservetotal
            String firstServe_percentage=
                    MatchDatabase.formatPercent(MatchDatabase.round(Double.parseDouble(firstServe)
                                               / Double.parseDouble(stats[21])));
            data.add( pad("Total 1st Serves: ") +
                    pad(firstServe) + pad(firstServe_percentage));

            String firstServeAce = stats[2];
            String firstServeAce_percentage =
                    MatchDatabase.formatPercent(MatchDatabase.round(Double.parseDouble(firstServeAce)
                            / Double.parseDouble(stats[19])));
            data.add( pad( "First Serve Aces: " ) + pad( firstServeAce ) +
                    pad( firstServeAce_percentage ));

            // Second-serve rows appear only when the variant is exactly "tennisfree". "tennispro"
            // is labelled Tennis above but does not get these rows.
            switch (f) {
                case "tennisfree":
                    String secondServe = stats[20]; //secondservetotal
                    String secondServe_percentage = MatchDatabase.formatPercent(MatchDatabase.round(Double.parseDouble(secondServe)
                            / Double.parseDouble(stats[21])));
                    data.add( pad("Total 2nd Serves: ")
                            + pad(secondServe) + pad(secondServe_percentage));

                    String secondServeAce = stats[4];
                    String secondServeAce_percentage = MatchDatabase.formatPercent(MatchDatabase.round(Double.parseDouble(secondServeAce)
                            / Double.parseDouble(stats[20])));
                    data.add( pad("Second Serve Aces: ") + pad(secondServeAce) +
                            pad(secondServeAce_percentage));
                    break;
                default:
                    break;
            }

            String aces_against = stats[3];
            // No total exists for aces against, so the percentage column shows N/A.
            data.add( pad("Total Aces Against: ") +  pad(aces_against) + pad( "N/A"));

            String faults = stats[23];
            String faults_percentage = MatchDatabase.formatPercent(MatchDatabase.round(Double.parseDouble(faults)
                                    / Double.parseDouble(stats[21])));
            data.add( pad("Faults: ") +  pad(faults) + pad(faults_percentage));

            switch (f) {
                case "tennisfree":
                    String first_serve_faults = stats[12];
                    String firstserve_faults_percentage = MatchDatabase.formatPercent(MatchDatabase.round(
                                                                Double.parseDouble(first_serve_faults)
                                                            / Double.parseDouble(stats[19])));
                    data.add( pad( "First Serve Faults: " ) +
                            pad(first_serve_faults) + pad(firstserve_faults_percentage));

                    String second_serve_faults = stats[13];
                    String secondserve_faults_percentage = MatchDatabase.formatPercent(MatchDatabase.round(Double.parseDouble(second_serve_faults)
                            / Double.parseDouble(stats[20])));
                    data.add( pad("Second Serve Faults: ") +
                            pad(second_serve_faults) + pad(secondserve_faults_percentage));
                    break;
                default:
                    break;
            }

            String fhwinners = stats[6];
            String fhwinners_percentage = MatchDatabase.formatPercent(MatchDatabase.round(Double.parseDouble(fhwinners)
                    / Double.parseDouble(stats[24])));
            data.add( pad("Winners FH: ") +  pad(fhwinners) + pad(fhwinners_percentage));

            String bhwinners = stats[7];
            String bhwinners_percentage = MatchDatabase.formatPercent(MatchDatabase.round(Double.parseDouble(bhwinners)
                    / Double.parseDouble(stats[24])));
            data.add( pad("Winners BH: ") +  pad(bhwinners) + pad(bhwinners_percentage));

            // Volley winners and let counts share stats[15] and stats[16], so their meaning
            // depends on the variant. All of them are divided by stats[30].
            switch (f) {
                case "badminfree":
                case "picklefree":
                case "tennisfree":
                    String fvwinners = stats[15];
                    String fvwinners_percentage = MatchDatabase.formatPercent(MatchDatabase.round(Double.parseDouble(fvwinners)
                            / Double.parseDouble(stats[30])));
                    data.add( pad("Winners FV: ") +  pad(fvwinners) + pad(fvwinners_percentage));
                    String bvwinners = stats[16];
                    String bvwinners_percentage = MatchDatabase.formatPercent(MatchDatabase.round(Double.parseDouble(bvwinners)
                            / Double.parseDouble(stats[30])));
                    data.add( pad("Winners BV: ") +  pad(bvwinners) + pad(bvwinners_percentage));
                    break;
                case "tbltennisfree":
                    String letServes = stats[15];
                    String letServes_percentage = MatchDatabase.formatPercent(MatchDatabase.round(Double.parseDouble(letServes)
                            / Double.parseDouble(stats[30])));
                    data.add( pad("Let Serves: ") +  pad(letServes) + pad(letServes_percentage));
                    break;
                case "squash": {
                    String letWins = stats[15];
                    String letWins_percentage = MatchDatabase.formatPercent(MatchDatabase.round(Double.parseDouble(letWins)
                            / Double.parseDouble(stats[30])));
                    data.add( pad("Let Wins: ") + pad(letWins) + pad(letWins_percentage));

                    String fvwinnersSQS = stats[15];
                    String fvwinners_percentageSQS = MatchDatabase.formatPercent(MatchDatabase.round(Double.parseDouble(fvwinnersSQS)
                            / Double.parseDouble(stats[30])));
                    data.add( pad("Winners FV: ") + pad(fvwinnersSQS) + pad(fvwinners_percentageSQS));
                    String bvwinnersSQS = stats[16];
                    String bvwinners_percentageSQS = MatchDatabase.formatPercent(MatchDatabase.round(Double.parseDouble(bvwinnersSQS)
                            / Double.parseDouble(stats[30])));
                    data.add( pad("Winners BV: ") + pad(bvwinnersSQS) + pad(bvwinners_percentageSQS));
                }
                break;
                default:
                    break;
            }

            String fhLoseNP = stats[17];
            String fhLoseNP_percentage = MatchDatabase.formatPercent(MatchDatabase.round(Double.parseDouble(fhLoseNP)
                    / Double.parseDouble(stats[26])));
            data.add( pad("Errors FH:") +  pad(fhLoseNP) + pad(fhLoseNP_percentage));
            String bhLoseNP = stats[18];
            String bhLoseNP_percentage = MatchDatabase.formatPercent(MatchDatabase.round(Double.parseDouble(bhLoseNP)
                    / Double.parseDouble(stats[26])));
            data.add( pad("Errors BH:") +  pad(bhLoseNP) + pad(bhLoseNP_percentage));

            String fhUnforced = stats[10];
            String fhUnforced_percentage = MatchDatabase.formatPercent(MatchDatabase.round(Double.parseDouble(fhUnforced)
                    / Double.parseDouble(stats[25])));
            data.add( pad("Unforced ForeHand:") +  pad(fhUnforced) + pad(fhUnforced_percentage));
            String bhUnforced = stats[11];
            String bhUnforced_percentage = MatchDatabase.formatPercent(MatchDatabase.round(Double.parseDouble(bhUnforced)
                    / Double.parseDouble(stats[25])));
            data.add( pad("Unforced BackHand:") +  pad(bhUnforced) + pad(bhUnforced_percentage));

            // volley errors are only shown for tennis
            if ("tennisfree".equals(f)) {
                String fh_volleyerror = stats[27];
                String fh_volleyerror_percentage = MatchDatabase.formatPercent(MatchDatabase.round(Double.parseDouble(fh_volleyerror)
                        / Double.parseDouble(stats[29])));
                data.add( pad("Error ForeHand Volley:") +  pad(fh_volleyerror) + pad(fh_volleyerror_percentage));
                String bh_volleyerror = stats[28];
                String bh_volleyerror_percentage = MatchDatabase.formatPercent(MatchDatabase.round(Double.parseDouble(bh_volleyerror)
                        / Double.parseDouble(stats[29])));
                data.add( pad("Error BackHand Volley:") +  pad(bh_volleyerror) + pad(bh_volleyerror_percentage));
            }

        } catch (Exception ex) {
            showError("Error on Accessing Stats!");
        }
        return data;
    }

}
