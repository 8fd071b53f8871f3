/*
 * Shows the current in-play match from the local database as an editable form, lists stored
 * matches, and starts a DataSyncTask that either sends a new match or asks for a download.
 * onCreateView inflates the layout, checks that every required view is present, and wires the
 * fields, the database helper, the connectivity manager and three buttons, each given this
 * fragment and a code of 0, 1 or 2. onResume reads the in-play rows into matchRows, fills the form
 * from them and rebuilds the match list. Tapping a list row opens a dialog of stats parsed from
 * that match's stored score. fillMatchFields sets matchType; submitNewMatch and downloadMatches
 * set uploadMode, fill pendingValues and then start the task, which receives this fragment.
 */
package com.telmerex.www.tennis.ui;

import app.accessibility.Holder;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import com.telmerex.www.picklefree.R;

import host.HostActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import match.MatchClickListener;
import match.MatchViewModel;

import app.scoring.ButtonClickListener;
import app.scoring.DataSyncTask;
import app.scoring.MatchAdapter;
import app.scoring.MatchDatabase;
import app.scoring.OnRowClickListener;

public class MatchFragment extends BaseFragment implements OnRowClickListener {

    /**
     * Created in onCreateView from the host activity. Every query, setting lookup and label
     * padding in this fragment goes through it, so no other method works before onCreateView has
     * run.
     */
    public MatchDatabase dbHelper;

    public EditText idCodeInput,playersInput, commentsInput, timeInput;
    public CheckBox progCheckBox,statsCheckBox, activeCheckBox;

    public RecyclerView recyclerView;
    public MatchAdapter adapter;
    /**
     * In-play rows from query 16, one pipe-delimited string per row, with index 0 for the first
     * side. fillMatchFields reads rows 0 to 2, and submitNewMatch joins two or four of them into
     * the score.
     */
    public ArrayList matchRows = new ArrayList<>();
    public ProgressBar progressBar;
    public ConnectivityManager connectivityManager;
    public HostActivity activity;
    public Resources resources;
    public RelativeLayout rootLayout;
    public Holder helper;
    /**
     * Set to 1 by downloadMatches and to 0 by submitNewMatch, each time just before pendingValues
     * is refilled.
     */
    public int uploadMode  = 0;
    /**
     * The list object is reused for every request. Each sender clears it first, so values from one
     * request never carry over into the next.
     */
    public final ArrayList pendingValues = new ArrayList<>();
    /**
     * Stays "tennisfree" until fillMatchFields copies field 61 of the first in-play row into it.
     * submitNewMatch then sends it as the match type, so with no in-play rows a new match goes out
     * as "tennisfree".
     */
    public String matchType="tennisfree";

    /**
     * Runs on every return to the screen, so the form and the list follow the database. An
     * exception anywhere leaves the views showing what they held before.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try{
            // Ordering by autoid keeps the first side's row at index 0, the layout fillMatchFields
            // and submitNewMatch expect.
            matchRows = dbHelper.query(16," order by autoid asc "," vwtblinplayexport ",0);
            if (!matchRows.isEmpty()) {
                fillMatchFields(true);
            }else{
                // fillMatchFields(false) does nothing, so with no in-play rows the form keeps its
                // current text.
                fillMatchFields(false);
            }
            // Clears any earlier error text before the list is reloaded.
            showStatus("");
            loadMatchList();
        }catch(Exception e){
            // leave the screen as it is
        }
    }

    /**
     * Builds a new adapter on each call instead of updating the old one. When the query returns no
     * rows, the recycler view and its old adapter stay as they were.
     */
    public final void loadMatchList(){
        try {
            ArrayList matchList = new ArrayList<>();

            matchList.clear();
            // The first selected column is sys_id. onRowClick relies on that order, because it
            // takes the clicked row's first pipe field as the id.
            matchList = dbHelper.query(25, " order by id_audtoid asc ", "select sys_id,m_date,m_id_code,m_players,m_completed,m_description,id_audtoid from tbl_upd_matches ", 0);
            //always check for data
            if (matchList.size() > 0) {
                if (!recyclerView.isShown()) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // The old adapter is detached and its child views dropped before the new adapter
                // is attached.
                if (this.adapter != null) {
                    recyclerView.removeAllViewsInLayout();
                    recyclerView.setAdapter(null);
                }
                // A grid layout with a span count of 1 lays out one item per row, like a vertical
                // list.
                recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 1));
                this.adapter = new MatchAdapter(this.activity, matchList);
                // Clicks are routed back to onRowClick. The first field of the clicked row is
                // used as sys_id.
                this.adapter.clickListener = this;
                recyclerView.setAdapter(this.adapter);

            }

        }catch(Exception e){
            // Any failure in the query or the adapter setup shows only this status text. The list
            // keeps its previous state.
            showStatus("Error display data!");
        }
    }

    /**
     * With doMatch true, fills the id code, date, players and a multi-line score summary from the
     * in-play rows. With doMatch false, nothing changes. All score lines read the first row's pipe
     * fields, and the second side's games come from a later row.
     */
    public final void fillMatchFields(boolean doMatch) {
        // l is passed to padLabel with each label. The same value is used in onRowClick.
        Integer  l=22;
        if (doMatch) {
            try{
                ArrayList p = new ArrayList<>();
                p.clear();
                // The first saved "id_code" setting becomes the form's id code. An empty result
                // throws, which ends the fill at this point.
                p = dbHelper.getSettingValues("id_code");
                idCodeInput.setText((CharSequence) p.get(0));
                String match = (String)  matchRows.get(0);
                // The split uses the escaped pattern "\\|" because String.split takes a regular
                // expression, in which a bare "|" would match the empty string.
                String[] z = match.split("\\|");
                    //match date
                    String data = z[23];
                    timeInput.setText(data);
                    // This assignment is the only place matchType changes, and submitNewMatch
                    // sends whatever value it holds.
                    matchType = z[61];
                    String mtype = "";
                    // A type code not listed here leaves mtype empty. The detail line then starts
                    // directly with "  Sets:".
                    switch (matchType) {
                        case "badminfree":
                        case "badminpro":
                            mtype= "Badminton";
                            break;
                        case "tennispro":
                        case "tennisfree":
                            mtype= "Tennis";
                            break;
                        case "picklepro":
                        case "picklefree":
                            mtype= "PickleBall";
                            break;
                        case "tbltennisfree":
                        case "tbltennispro":
                            mtype= "Table Tennis";
                            break;
                        case "squashpro":
                        case "squashfree":
                            mtype= "Squash";
                            break;
                    }
                    //id 61 is the match type
                String matchDetail = (mtype + "  Sets: " + z[41]) + "\r\n";
                String other,players, gms = "",score;
                String games = z[25];
                // Field 5 equal to "0" gives one name per side, and the other side's games come
                // from row 1. Any other value shows name/partner pairs and reads row 2. For
                // example, fields 49, 6, 48 and 47 of "A", "B", "C" and "D" give "A/B Vs C/D".
                if (z[5].equals("0")) {
                        players = z[49] + " Vs " + z[48];// player 1 or team1  vs player 2 or team 2
                        other = ((String) matchRows.get(1)).split("\\|")[25];//games 2
                    } else {
                        players = z[49] + "" + "/"+z[6] + " Vs " + z[48]+ "/"+z[47];// opplayers and partner
                        other = ((String) matchRows.get(2)).split("\\|")[25];//games 2
                }
                playersInput.setText(players);
                // getSetScores must return at least two entries: index 0 for the first side and index
                // 1 for the second.
                ArrayList n = dbHelper.getSetScores(z[7]);//score set data n.get(1) get(0)
                //match status
                if (z[8].equals("-99")) {
                    gms = "Progress Score:\r\n";
                    // Tennis types add a Games figure to each side's line. The other listed types
                    // show sets and points only. A type not listed adds nothing after the header.
                    switch (matchType) {
                        case "tennispro":
                        case "tennisfree":
                            gms = gms + dbHelper.padLabel(l, "Sets:") + n.get(0) + " Games: " + games + " Points: " + z[27] + "\r\n";
                            // The second side's points come from field 50 of the first row, not
                            // from the second row.
                            gms = gms + dbHelper.padLabel(l, "Sets:") + n.get(1) + " Games: " + other + " Points: " + z[50] + "\r\n";
                        break;
                        case "badminfree":
                        case "badminpro":
                        case "picklepro":
                        case "picklefree":
                        case "tbltennisfree":
                        case "tbltennispro":
                        case "squashpro":
                        case "squashfree":
                            gms = gms + dbHelper.padLabel(l, "Sets:") + n.get(0) + " Points: " + z[27] + "\r\n";
                            gms = gms + dbHelper.padLabel(l, "Sets:") + n.get(1) + " Points: " + z[50] + "\r\n";
                        break;
                    }
                } else {
					gms ="Final Score:\r\n";
                    // A finished match shows only the two set scores and then the winner line.
                    gms = gms + dbHelper.padLabel(l, "Sets:") + n.get(0) + "\r\n";
                    gms = gms + dbHelper.padLabel(l, "Sets:") + n.get(1) + "\r\n";
                    if (z[8].equals("1")) {
                    if(z[5].equals("0"))
                        gms += dbHelper.padLabel(l, "Winning Player : ") + z[49] + "\r\n";
                    else
                        gms += dbHelper.padLabel(l, "Winning Team : ") + z[49]+ "/"+z[6] + "\r\n";

                    } else {
                        if(!z[5].equals("0"))
                            gms += dbHelper.padLabel(l,"Winning Team : ")+ z[48]+ "/"+z[47] + "\r\n";
                       else
                            gms += dbHelper.padLabel(l,"Winning Player : ")+ z[48] + "\r\n";
                    }
                }
                String comm = z[31];// commentbox
                // replace removes every occurrence of the text "null", so a comment stored as null
                // shows as empty. The result is detail line, score block and comment, joined by
                // single spaces.
                score = matchDetail + " " + gms + " "+comm.replace("null", "");
                commentsInput.setText(score);

                }catch(Exception e){
                    showStatus("Error fill txt");
                }
        }
    }
    /**
     * Looks up the txtissue view on each call. Any failure is swallowed, so calling this can never
     * break the caller.
     */
    public final void showStatus(String message) {
        try {
            TextView statusView = rootLayout.findViewById(R.id.txtissue);
            if (statusView != null) {
                statusView.setText(message);
            }
        } catch (Exception e) {
            // ignore UI issues
        }
    }

    @Override
    public final void onRowClick(View view, int position) {
        String resMsg="";
        // The clicked item's text is split on "|". Its first field is sys_id, the first column
        // selected by loadMatchList.
        String s1 = adapter.items.get(position).toString();
        String[] s1s = s1.split("\\|");
        //first value is the match id
        String obj = "";
        obj = s1s[0];
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle("Match Stats:");
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.statsmatchview, null);
        TextView tView = (TextView) dialogLayout.findViewById(R.id.tvt_item);
        Integer l = 22;
        StringBuilder gmsStr = new StringBuilder();
        try {
            // Query 41 fetches m_contact and m_score for the clicked sys_id only.
            ArrayList imp = dbHelper.query(41," where sys_id = "+obj,"select m_contact,m_score from tbl_upd_matches ",0);
            if (!imp.isEmpty()) {
                // The returned text is split on "@". The first part is written as a header line,
                // and the second part, when present, holds the stored score.
                String[] z = ((String)imp.get(0)).split("\\@");
                gmsStr.append(z[0]);
                gmsStr.append("\r\n");
                if(z.length > 1) {
                    String[] noMatchStats = null;
                    // The score is split on "$" into per-player rows, the same separator
                    // submitNewMatch uses when it joins the in-play rows. z now holds those rows,
                    // with row 0 supplying the match-level fields.
                    z = z[1].split("\\$");
                    noMatchStats = z[0].split("\\|");
                    gmsStr.append("Match Date : ");
                    gmsStr.append(noMatchStats[23]);
                    gmsStr.append("\r\n");
                    String mtype = noMatchStats[61];
                    // raw type code, mtype becomes the display name
                    String matchCode = mtype;
                    switch (mtype) {
                        case "badminfree":
                        case "badminpro":
                            mtype= "Badminton";
                            break;
                        case "tennispro":
                        case "tennisfree":
                            mtype= "Tennis";
                            break;
                        case "picklepro":
                        case "picklefree":
                            mtype= "PickleBall";
                            break;
                        case "tbltennisfree":
                        case "tbltennispro":
                            mtype= "Table Tennis";
                            break;
                        case "squashpro":
                        case "squashfree":
                            mtype= "Squash";
                            break;
                    }
                    gmsStr.append("Match Type : ");
                    gmsStr.append(mtype);
                    gmsStr.append("\r\n");
                    gmsStr.append("Match Duration : ");
                    // formatDuration turns field 28 into the shown duration.
                    gmsStr.append(dbHelper.formatDuration(noMatchStats[28]));
                    gmsStr.append("\r\n");
                    gmsStr.append("Match Best of Sets : ");
                    gmsStr.append(noMatchStats[41]);
                    gmsStr.append("\r\n");
                    String games = noMatchStats[25];
                    String other;
                    String players;
                    // As in fillMatchFields, field 5 equal to "0" takes the second side's games
                    // from row 1, and any other value takes them from row 2. This needs at least
                    // three rows.
                    if (noMatchStats[5].equals("0")) {
                        players = "Team 1 :"+(noMatchStats[49]) + " Vs Team 2 : " + noMatchStats[48];// player1 vs player2
                        other = z[1].split("\\|")[25];//games 2
                    } else {
                        players = "Team 1 :"+(noMatchStats[49] + "" + "/" + noMatchStats[6]) + " Vs Team 2 : " + noMatchStats[48] + "/" + noMatchStats[47];//partner and opp
                        other = z[2].split("\\|")[25];//games team2
                    }
                    gmsStr.append("Players : ");
                    gmsStr.append(players);
                    gmsStr.append("\r\n");
                    ArrayList n = dbHelper.getSetScores(noMatchStats[7]);//score set data n.get(1) get(0)
                    // Field 8 follows the same rule as in fillMatchFields: "-99" is in progress,
                    // "1" means the first side won, and anything else means the second side won.
                    if (noMatchStats[8].equals("-99")) {
                        switch (matchCode) {
                            case "tennispro":
                            case "tennisfree":
                                gmsStr.append(dbHelper.padLabel(l, " Score Sets Team1:"));
                                gmsStr.append(n.get(0));
                                gmsStr.append(" Games: ");
                                gmsStr.append(games);
                                gmsStr.append(" Points: ");
                                gmsStr.append(noMatchStats[27]);
                                gmsStr.append("\r\n");
                                gmsStr.append(dbHelper.padLabel(l, " Score Sets Team2:"));
                                gmsStr.append(n.get(1));
                                gmsStr.append(" Games: ");
                                gmsStr.append(other);
                                gmsStr.append(" Points: ");
                                gmsStr.append(noMatchStats[50]);
                                gmsStr.append("\r\n");
                                break;
                            // Unlike fillMatchFields, every type other than tennis, including
                            // unknown codes, falls into this points-only layout.
                            default:
                                gmsStr.append(dbHelper.padLabel(l, " Score Sets Team1:"));
                                gmsStr.append(n.get(0));
                                gmsStr.append(" Points: ");
                                gmsStr.append(noMatchStats[27]);
                                gmsStr.append("\r\n");
                                gmsStr.append(dbHelper.padLabel(l, " Score Sets Team2:"));
                                gmsStr.append(n.get(1));
                                gmsStr.append(" Points: ");
                                gmsStr.append(noMatchStats[50]);
                                gmsStr.append("\r\n");
                                break;
                        }
                    } else {
                        gmsStr.append(dbHelper.padLabel(l, "Final Score Sets Team1 :"));
                        gmsStr.append(n.get(0));
                        gmsStr.append("\r\n");
                        gmsStr.append(dbHelper.padLabel(l, "Final Score Sets Team2 :"));
                        gmsStr.append(n.get(1));
                        gmsStr.append("\r\n");
                        if (noMatchStats[8].equals("1")) {
                            if(noMatchStats[5].equals("0")) {
                                gmsStr.append(dbHelper.padLabel(l, "Winning Player :"));
                                gmsStr.append(noMatchStats[49]);
                                gmsStr.append("\r\n");
                            } else {
                                gmsStr.append(dbHelper.padLabel(l, "Winning Team : "));
                                gmsStr.append(noMatchStats[49]);
                                gmsStr.append("/");
                                gmsStr.append(noMatchStats[6]);
                                gmsStr.append("\r\n");
                            }
                        } else {
                            if(noMatchStats[5].equals("0")) {
                                gmsStr.append(dbHelper.padLabel(l, "Winning Player : "));
                                gmsStr.append(noMatchStats[48]);
                                gmsStr.append("\r\n");
                            } else {
                                gmsStr.append(dbHelper.padLabel(l, "Winning Team : "));
                                gmsStr.append(noMatchStats[48]);
                                gmsStr.append("/");
                                gmsStr.append(noMatchStats[47]);
                                gmsStr.append("\r\n");
                            }
                        }
                    }
                    String comment = noMatchStats[31];// commentbox
                    gmsStr.append("Comments : ");
                    gmsStr.append(comment.replace("null", ""));
                    gmsStr.append("\r\n");
                    gmsStr.append("Stats - \r\n");
                    // Writes one stats block for each "$" row. Row 0 is named from field 49. Row 1
                    // is named from field 48 when field 5 is "0" and from field 6 otherwise. Rows
                    // 2 and 3 are named from fields 48 and 47. Rows past the fourth get stats with
                    // no name line.
                    for (int i = 0; i < z.length; i++) {
                        String[] dStats = z[i].split("\\|");
                        if (dStats.length > 0) {
                            switch (i) {
                                case 0:
                                    gmsStr.append("Player :");
                                    gmsStr.append(dStats[49]);
                                    gmsStr.append("\r\n");
                                    break;
                                case 1:
                                    if (dStats[5].equals("0")) {
                                        gmsStr.append("Player :");
                                        gmsStr.append(dStats[48]);
                                        gmsStr.append("\r\n");
                                    }
                                    else {
                                        gmsStr.append("Player :");
                                        gmsStr.append(dStats[6]);
                                        gmsStr.append("\r\n");
                                    }
                                    break;
                                case 2:
                                    gmsStr.append("Player :");
                                    gmsStr.append(dStats[48]);
                                    gmsStr.append("\r\n");
                                    break;
                                case 3:
                                    gmsStr.append("Player :");
                                    gmsStr.append(dStats[47]);
                                    gmsStr.append("\r\n");
                                    break;
                            }
                            // These serve, ace, fault, winner and error lines are written for
                            // every type. The switches below add the lines that depend on the
                            // type.
                            gmsStr.append(dbHelper.padLabel(l, "Total 1st Serves : "));
                            gmsStr.append(dStats[45]);
                            gmsStr.append("\r\n");
                            gmsStr.append(dbHelper.padLabel(l, "Aces Against :"));
                            gmsStr.append(dStats[18]);
                            gmsStr.append("\r\n");
                            gmsStr.append(dbHelper.padLabel(l, "Aces : "));
                            gmsStr.append(dStats[9]);
                            gmsStr.append("\r\n");
                            // Only tennis adds the second-serve lines.
                            switch (matchCode) {
                                case "tennispro":
                                case "tennisfree":
                                    gmsStr.append(dbHelper.padLabel(l, "Ace 2nd Serve : "));
                                    gmsStr.append(dStats[43]);
                                    gmsStr.append("\r\n");
                                    gmsStr.append(dbHelper.padLabel(l, "Total 2nd Serves : "));
                                    gmsStr.append(dStats[46]);
                                    gmsStr.append("\r\n");
                            }
                            gmsStr.append(dbHelper.padLabel(l, "Faults : "));
                            gmsStr.append(dStats[12]);
                            gmsStr.append("\r\n");
                            // Badminton adds nothing here. Tennis adds double faults and break
                            // points. Table tennis and pickleball show field 52 as let serves, and
                            // squash shows it as let wins.
                            switch (matchCode) {
                                case "badminfree":
                                    break;
                                case "badminpro":
                                    break;
                                case "tennispro":
                                case "tennisfree":
                                    gmsStr.append(dbHelper.padLabel(l, "Double Faults : "));
                                    gmsStr.append(dStats[13]);
                                    gmsStr.append("\r\n");
                                    String[] breaks;
                                    // Field 55 holds "~"-separated numbers: total, won and saved,
                                    // in that order. For example, "5~2~1" shows Won 2, Saved 1 and
                                    // Total 5. Without a "~", all three show "0.0".
                                    if (dStats[55].contains("~")) {
                                        breaks = dStats[55].split("~");
                                    } else {
                                        breaks = new String[]{"0.0", "0.0", "0.0"};
                                    }
                                    // With fewer than three parts, the break-point lines are left
                                    // out.
                                    if (breaks.length > 2) {
                                        gmsStr.append(dbHelper.padLabel(l, "Break Points Won:"));
                                        gmsStr.append(breaks[1]);
                                        gmsStr.append("\r\n");
                                        gmsStr.append(dbHelper.padLabel(l, "Break Points Saved:"));
                                        gmsStr.append(breaks[2]);
                                        gmsStr.append("\r\n");
                                        gmsStr.append(dbHelper.padLabel(l, "Total Break Points:"));
                                        gmsStr.append(breaks[0]);
                                        gmsStr.append("\r\n");
                                    }
                                    break;
                                case "tbltennisfree":
                                case "tbltennispro":
                                case "picklefree":
                                case "picklepro":
                                    gmsStr.append(dbHelper.padLabel(l, "Let Serves: "));
                                    gmsStr.append(dStats[52]);
                                    gmsStr.append("\r\n");
                                    break;
                                case "squashpro":
                                case "squashfree":
                                    gmsStr.append(dbHelper.padLabel(l, "Let Wins: "));
                                    gmsStr.append(dStats[52]);
                                    gmsStr.append("\r\n");
                                    break;
                            }
                            // Tennis shows volley errors and volley winners. Badminton, pickleball
                            // and squash show volley winners only. Table tennis adds nothing here.
                            switch (matchCode) {
                                case "tennispro":
                                case "tennisfree":
                                    gmsStr.append(dbHelper.padLabel(l, "Errors FH volley: "));
                                    // For tennis, field 52 is shown as forehand volley errors.
                                    // Other types show it as a let count in the switch above.
                                    gmsStr.append(dStats[52]);
                                    gmsStr.append("\r\n");
                                    gmsStr.append(dbHelper.padLabel(l, "Errors BH volley: "));
                                    gmsStr.append(dStats[53]);
                                    gmsStr.append("\r\n");
                                    gmsStr.append(dbHelper.padLabel(l, "Winners FH Volley : "));
                                    gmsStr.append(dStats[32]);
                                    gmsStr.append("\r\n");
                                    gmsStr.append(dbHelper.padLabel(l, "Winners BH Volley : "));
                                    gmsStr.append(dStats[33]);
                                    gmsStr.append("\r\n");
                                    break;
                                case "badminfree":
                                case "badminpro":
                                case "picklefree":
                                case "picklepro":
                                case "squashpro":
                                case "squashfree":
                                    gmsStr.append(dbHelper.padLabel(l, "Winners FH Volley : "));
                                    gmsStr.append(dStats[32]);
                                    gmsStr.append("\r\n");
                                    gmsStr.append(dbHelper.padLabel(l, "Winners BH Volley : "));
                                    gmsStr.append(dStats[33]);
                                    gmsStr.append("\r\n");
                                    break;
                            }
                            gmsStr.append(dbHelper.padLabel(l, "Winners FH : "));
                            gmsStr.append(dStats[14]);
                            gmsStr.append("\r\n");
                            gmsStr.append(dbHelper.padLabel(l, "Winners BH : "));
                            gmsStr.append(dStats[15]);
                            gmsStr.append("\r\n");
                            gmsStr.append(dbHelper.padLabel(l, "UnForced Error FH :"));
                            gmsStr.append(dStats[10]);
                            gmsStr.append("\r\n");
                            gmsStr.append(dbHelper.padLabel(l, "UnForced Error BH :"));
                            gmsStr.append(dStats[11]);
                            gmsStr.append("\r\n");
                            gmsStr.append(dbHelper.padLabel(l, "Error FH :"));
                            gmsStr.append(dStats[34]);
                            gmsStr.append("\r\n");
                            gmsStr.append(dbHelper.padLabel(l, "Error BH :"));
                            gmsStr.append(dStats[35]);
                            gmsStr.append("\r\n");
                        }
                        // A blank line separates each row's stats block from the next.
                        gmsStr.append("\r\n");
                    }
                } else {
                    // This message appears when the stored text has no "@" part.
                    gmsStr.append("No Existing Match Data!");
                }
            }
        } catch (Exception e) {
            // show whatever was collected so far
        }
        // Whatever text was collected before an exception is still shown, so a malformed row
        // produces a partial dialog.
        resMsg = gmsStr.toString();
        //show results
        if (resMsg.length() > 10) {
            tView.setText(resMsg);
            // The dialog uses the inflated statsmatchview layout, and its "ok" button gets a
            // ButtonClickListener built with l.
            dialog.setView(dialogLayout).setPositiveButton("ok", new ButtonClickListener(l));
            dialog.create();
            dialog.show();
        } else {
            showStatus("Start Error display");
        }
    }

    /**
     * Builds a nine-value request: the typed id code, six "0" placeholders, then the progress and
     * active flags. The flags therefore sit in the same slots as in submitNewMatch.
     */
    public final void downloadMatches(){

        try {
            // The task is built before the network check but started only when an active network
            // exists.
            final DataSyncTask fc = new DataSyncTask(this, 3);
            if (this.connectivityManager != null) {
                // getActiveNetworkInfo returns null when no network is active. In that case only
                // the status text changes.
                if(this.connectivityManager.getActiveNetworkInfo() != null){
                    // uploadMode tells DataSyncTask which layout pendingValues holds: 1 for download
                    // and 0 for a new match.
                    uploadMode = 1;
                    pendingValues.clear();// clear for values
                    String sysR = "";
                    sysR = idCodeInput.getText().toString();
                    // The typed id code is saved locally before it is sent. Unlike submitNewMatch,
                    // an empty id code is saved and sent as empty.
                    dbHelper.saveIdCode(sysR);
                    pendingValues.add(sysR);
                    for (int i = 1; i <= 6; i++) {
                        pendingValues.add("0");
                    }
                    if(progCheckBox.isChecked()){
                        pendingValues.add("1");
                    }else{
                        pendingValues.add("0");
                    }
                    if(activeCheckBox.isChecked()){
                        pendingValues.add("1");
                    }else{
                        pendingValues.add("0");
                    }
                    // No values go in the argument array. pendingValues and uploadMode are set on
                    // this fragment, which the task got in its constructor.
                    fc.execute(new String[0]);
                }else{
                    showStatus("No Network found");
                }
            }else{
                showStatus("No Network found");
            }

        } catch (Exception e) {
            // upload not started
        }

    }
    /**
     * Collects the form into pendingValues in a fixed nine-value order and starts DataSyncTask
     * with uploadMode 0. Each empty text field is replaced by a default before it is added.
     */
    public final void submitNewMatch(){

        try {
            final DataSyncTask fc = new DataSyncTask(this, 3);
            if (this.connectivityManager != null) {
                if (this.connectivityManager.getActiveNetworkInfo() != null) {
                    uploadMode = 0;
                    pendingValues.clear();// clear for values
                    Random rand = new Random();
                    // The match id ranges from 11 to Integer.MAX_VALUE - 1. Collisions are
                    // unlikely but possible, and nothing here checks for them.
                    String match_SYSID =Integer.toString(11+rand.nextInt(Integer.MAX_VALUE - 11));
                    // "$" is removed from every free-text field because "$" separates the
                    // per-player rows inside the stored score. A stray "$" would add a row when
                    // the score is split again in onRowClick.
                    String sysR = idCodeInput.getText().toString().replace("$", "");
                    // An empty id code, or one made only of "$" characters, becomes "Open" before
                    // it is saved and sent.
                    if(sysR.length() == 0 ) sysR = "Open";
                    dbHelper.saveIdCode(sysR);
                    String mDate = timeInput.getText().toString().replace("$","");
                    // An empty date field is replaced by today's date in yyyy-MM-dd form, using
                    // the device's default locale.
                    if(mDate.length() == 0 ){
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
                        String currdate = sdf.format(new Date());
                        mDate = currdate;
                    }
                    String matchPlayers = playersInput.getText().toString().replace("$", "");
                    // An empty players field is sent as "Player 1 Vs Player 2".
                    if(matchPlayers.length() == 0 ) matchPlayers = "Player 1 Vs Player 2";
                    String matchScore = "";
                    // The score is attached only when the stats box is checked and matchRows holds
                    // exactly two or four rows. Any other count sends an empty score. Two rows
                    // "a|x" and "b|y" give "a|x$b|y".
                    if(this.statsCheckBox.isChecked()){
                        if(matchRows.size() == 2)
                            matchScore = (String)matchRows.get(0)+"$"+(String)matchRows.get(1);
                        else if(matchRows.size() == 4)
                            matchScore = (String)matchRows.get(0)+"$"+(String)matchRows.get(1)+"$"+(String)matchRows.get(2)+"$"+(String)matchRows.get(3);
                    }
                    String matchComments = commentsInput.getText().toString().replace("$","");
                    // An empty comment is sent as "No Match Comments!".
                    if(matchComments.length() == 0 ) matchComments = "No Match Comments!";
                    // The order of this list is what DataSyncTask receives. It must stay: id code,
                    // match id, date, type, players, score, comments, progress flag, active flag.
                    pendingValues.add(sysR);
                    pendingValues.add(match_SYSID);
                    pendingValues.add(mDate);
                    pendingValues.add(matchType);
                    pendingValues.add(matchPlayers);
                    pendingValues.add(matchScore);
                    pendingValues.add(matchComments);
                    if(progCheckBox.isChecked()){
                        pendingValues.add("1");
                    }else{
                        pendingValues.add("0");
                    }

                    if(activeCheckBox.isChecked()){
                        pendingValues.add("1");
                    }else{
                        pendingValues.add("0");
                    }
                    fc.execute(new String[0]);
                }else{
                    showStatus("No Network found");
                }
            }else{
                showStatus("No Network found");
            }

        } catch (Exception e) {
            // upload not started
        }

    }
    /**
     * Gets MatchViewModel from this fragment's own ViewModelStore, using the key ViewModelProvider
     * builds by default from the class's canonical name. The first call creates the model, and
     * later calls return the stored one.
     */
    @Override
    public final void onStop() {
        super.onStop();
        ViewModelProvider provider = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory(), getDefaultViewModelCreationExtras());
        Class<MatchViewModel> modelClass = MatchViewModel.class;
        String modelName = modelClass.getCanonicalName();
        // getCanonicalName returns null only for local and anonymous classes, so this exception
        // follows the rule ViewModelProvider itself applies.
        if (modelName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        MatchViewModel observe_model = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(modelName), modelClass);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, as onCreateView requires.
        View x = inflater.inflate(R.layout.fragment_match, container, false);
        // every view of the layout has to be present
        int missingId = 0;
        if (x.findViewById(R.id.btn_info) == null) {
            missingId = R.id.btn_info;
        } else if (x.findViewById(R.id.btn_refresh) == null) {
            missingId = R.id.btn_refresh;
        } else if (x.findViewById(R.id.btn_upload) == null) {
            missingId = R.id.btn_upload;
        } else if (x.findViewById(R.id.chk_active) == null) {
            missingId = R.id.chk_active;
        } else if (x.findViewById(R.id.chk_prog) == null) {
            missingId = R.id.chk_prog;
        } else if (x.findViewById(R.id.chk_stats) == null) {
            missingId = R.id.chk_stats;
        } else if (x.findViewById(R.id.detailsinfo) == null) {
            missingId = R.id.detailsinfo;
        } else if (x.findViewById(R.id.match_id_code) == null) {
            missingId = R.id.match_id_code;
        } else if (x.findViewById(R.id.match_place) == null) {
            missingId = R.id.match_place;
        } else if (x.findViewById(R.id.match_players) == null) {
            missingId = R.id.match_players;
        } else if (x.findViewById(R.id.match_score) == null) {
            missingId = R.id.match_score;
        } else if (x.findViewById(R.id.match_time) == null) {
            missingId = R.id.match_time;
        } else if (x.findViewById(R.id.options) == null) {
            missingId = R.id.options;
        } else if (x.findViewById(R.id.progressBar1) == null) {
            missingId = R.id.progressBar1;
        } else if (x.findViewById(R.id.rvmatches) == null) {
            missingId = R.id.rvmatches;
        } else if (x.findViewById(R.id.tbl_app_brain) == null) {
            missingId = R.id.tbl_app_brain;
        } else if (x.findViewById(R.id.tbl_data) == null) {
            missingId = R.id.tbl_data;
        } else if (x.findViewById(R.id.tbl_filter) == null) {
            missingId = R.id.tbl_filter;
        } else if (x.findViewById(R.id.tbl_filter1) == null) {
            missingId = R.id.tbl_filter1;
        } else if (x.findViewById(R.id.tbl_start) == null) {
            missingId = R.id.tbl_start;
        } else if (x.findViewById(R.id.textcomments) == null) {
            missingId = R.id.textcomments;
        } else if (x.findViewById(R.id.txt_id_code) == null) {
            missingId = R.id.txt_id_code;
        } else if (x.findViewById(R.id.txt_place) == null) {
            missingId = R.id.txt_place;
        } else if (x.findViewById(R.id.txt_players) == null) {
            missingId = R.id.txt_players;
        } else if (x.findViewById(R.id.txt_score) == null) {
            missingId = R.id.txt_score;
        } else if (x.findViewById(R.id.txt_time) == null) {
            missingId = R.id.txt_time;
        } else if (x.findViewById(R.id.txtissue) == null) {
            missingId = R.id.txtissue;
        }
        if (missingId != 0) {
            String resourceName = x.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout's root must be a RelativeLayout, or this cast throws. showStatus searches
        // from this root.
        rootLayout = (RelativeLayout) x;
        this.activity = (HostActivity) requireActivity();
        // dbHelper is created only here, so every other method depends on onCreateView having run.
        dbHelper = new MatchDatabase(this.activity);
        this.resources = getResources();

        this.helper = new Holder(23);
        this.progressBar = rootLayout.findViewById(R.id.progressBar1);
        // "connectivity" is the service name for ConnectivityManager. Both senders treat a null
        // result as having no network.
        this.connectivityManager = (ConnectivityManager) this.activity.getSystemService("connectivity");
        recyclerView = rootLayout.findViewById(R.id.rvmatches); // match list
        // The adapter may still be null here. loadMatchList, called from onResume, attaches a new
        // one when stored matches exist.
        recyclerView.setAdapter(//display matches
                this.adapter);
        Button uploadButton = rootLayout.findViewById(R.id.btn_upload);
        // The upload, refresh and info buttons get listeners built with codes 0, 1 and 2. Each
        // listener holds this fragment.
        uploadButton.setOnClickListener(new MatchClickListener(this, 0));
        Button refreshButton = rootLayout.findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new MatchClickListener(this, 1));
        Button infoOb = rootLayout.findViewById(R.id.btn_info);
        infoOb.setOnClickListener(new MatchClickListener(this, 2));
        timeInput = rootLayout.findViewById(R.id.txt_time); // match date
        EditText locInput = rootLayout.findViewById(R.id.txt_place);
        playersInput = rootLayout.findViewById(R.id.txt_players); // player names
        EditText matchScoreEditText = rootLayout.findViewById(R.id.txt_score);
        commentsInput = rootLayout.findViewById(R.id.textcomments);
        progCheckBox = rootLayout.findViewById(R.id.chk_prog);
        activeCheckBox = rootLayout.findViewById(R.id.chk_active);
        idCodeInput = rootLayout.findViewById(R.id.txt_id_code);//id_code
        statsCheckBox = rootLayout.findViewById(R.id.chk_stats);

        return x;
    }

}
