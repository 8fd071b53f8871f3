/*
 * Shows the match currently being scored, lists matches already uploaded, and builds upload or
 * download requests for them. onCreateView binds the views and creates the database and
 * connectivity objects that every other method needs, so it must run before onResume. onResume
 * loads the in-play rows into matchRows, then fillMatchFields turns the first row into the id
 * code, date, players and comments text, and showMatches fills the list of uploaded matches. Each
 * stored row is one "|"-separated string read by fixed field positions. Several player rows of one
 * match are joined with "$" when createMatch sends them and split again in onRowClick. createMatch
 * and downloadMatches each refill the shared pendingValues list in the same nine-slot order and
 * then start a DataSyncTask that holds this fragment.
 */
package app.scoring;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility.Holder;
import dialogs.DialogClickListener;
import base.BaseFragment;
import host.HostActivity;
import com.telmerex.www.picklefree.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class MatchFragment2 extends BaseFragment implements OnRowClickListener {
    /**
     * In-play rows, one "|"-separated string per player or side, reloaded on every onResume.
     * fillMatchFields reads the second side from index 1 in singles and index 2 in doubles.
     * createMatch only sends stats when the list holds exactly 2 or 4 rows.
     */
    public ArrayList matchRows =new ArrayList();
    /**
     * The request payload, cleared and refilled by downloadMatches and createMatch just before
     * their DataSyncTask starts. The reference is final, so both methods fill this same list
     * instance rather than replacing it.
     */
    public final ArrayList pendingValues = new ArrayList();
    public ConnectivityManager connectivityManager;
    public android.content.res.Resources resources;
    public MatchDatabase database;
    public ProgressBar progressBar;
    public MatchAdapter adapter;
    public RecyclerView recyclerView;

    public Holder helper;
    /**
     * Set to 1 by downloadMatches and to 0 by createMatch, so it records which kind of request was
     * started last.
     */
    public int uploadMode=0;
    /**
     * Starts as "tennisfree" and is replaced by field 61 of the first in-play row in
     * fillMatchFields. createMatch sends it as the sport slot, so with no in-play rows a new match
     * goes out as "tennisfree".
     */
    public String sportType = "tennisfree";

    public View rootView;
    public HostActivity activity;

    public EditText timeEdit;
    public EditText playersEdit;
    public EditText commentsEdit;
    public EditText idCodeEdit;
    public CheckBox progressCheck;
    public CheckBox activeCheck;
    public CheckBox statsCheck;


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the help item is handled. Returning false for any other id leaves that item to
        // other handlers.
        int id = item.getItemId();
        if(id == R.id.action_help){
            showHelp(resources.getString(R.string.lb_upload));
            return true;
        }
        return false;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        try {
            // Runs each time the fragment returns to the foreground, so rows changed elsewhere
            // show up here. If the query throws, the catch below skips the rest: matchRows keeps
            // its old contents and neither the fields nor the list are refreshed.
            matchRows = this.database.query(16, " order by autoid asc ", " vwtblinplayexport ", 0);
            if (!matchRows.isEmpty()) {
                // With no in-play rows the false branch of fillMatchFields does nothing, so the
                // form keeps whatever it already held.
                fillMatchFields(true);
            } else {
                fillMatchFields(false);
            }
            // An empty string clears any earlier status message before the list is redrawn.
            showError("");
            showMatches();
        } catch (Exception failedRefresh){}
    }


    // shows the given text in a help dialog
    public final void showHelp(String matchText){
        try {
            // Any failure while building or showing the dialog is caught and reported in the
            // status line instead.
            AlertDialog.Builder frameDialog = new AlertDialog.Builder(this.activity);
            frameDialog.setTitle("Help Notes :");
            View messageView = this.activity.getLayoutInflater().inflate(R.layout.view_txt_info, (ViewGroup) null);
            ((TextView) messageView.findViewById(R.id.txt_inst_details1)).setText(matchText);
            frameDialog.setView(messageView).setPositiveButton("ok", new DialogClickListener(16));
            frameDialog.create();
            // Builder.show() creates and displays its own dialog, so the dialog returned by
            // create() on the line above is not the one the user sees.
            frameDialog.show();
        }catch (Exception infoFail) {
            showError("Error Help!!");
        }
    }


    /**
     * Reads the uploaded matches and, only when at least one row exists, attaches a new adapter.
     * When the table is empty the old list and adapter stay on screen unchanged. onRowClick later
     * takes field 0 of an adapter item as the match's sys_id.
     */
    public final void showMatches(){
        try {
            ArrayList rowList = new ArrayList();
            rowList = this.database.query(25," order by id_audtoid asc ","select sys_id,m_date,m_id_code,m_players,m_completed,m_description,id_audtoid from tbl_upd_matches ",0);
            if (rowList.size()>0){
                // The list may have been hidden, so it is made visible before the new rows are
                // attached.
                if (!this.recyclerView.isShown()) {
                    this.recyclerView.setVisibility(View.VISIBLE);
                }
                // drop the previous adapter
                if (adapter!=null){
                    // The old rows are removed from the layout and the old adapter detached before
                    // a new adapter is built from scratch. The old adapter is replaced, not
                    // updated.
                    this.recyclerView.removeAllViewsInLayout();
                    this.recyclerView.setAdapter(null);
                }
                // A grid with one column lays rows out as a plain vertical list.
                this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 1));
                adapter = new MatchAdapter(activity,rowList);
                // Clicks on a row come back to onRowClick with the row's position.
                adapter.clickListener = this;
                this.recyclerView.setAdapter(adapter);
            }
        } catch (Exception ioe) {
            showError("Error display data!");
        }
    }


    /**
     * Fills the form from the first in-play row, and only when pendingScore is true. Field 5 "0"
     * means singles, where the sides are field 49 vs field 48. Otherwise it is doubles, shown as
     * 49/6 vs 48/47. Field 8 gives the state: "-99" is in progress, "1" means the first side won,
     * and any other value means the second side won. Any exception, such as a short row or a
     * missing second-side row, stops the filling part way and shows "Error fill txt".
     */
    public final void fillMatchFields(boolean pendingScore){
        String matchText ="";
        // Width value passed to padLabel with every score label below.
        Integer txtSize = 22 ;
        String[] matchRow;
        ArrayList setList;
        String playerText="";
        String scoreText="";
        String matchType = "";
        String player1Games="0";
        String player2Games="0";
        if (pendingScore) {
                try {
                    ArrayList matches = new ArrayList();
                    matches = this.database.getSettingValues("id_code");
                    // Takes the first stored id_code value. An empty result throws, so the catch
                    // skips every later field.
                    this.idCodeEdit.setText((CharSequence) matches.get(0));
                    // match info
                    matchText = (String) this.matchRows.get(0);
                    matchRow = matchText.split("\\|");
                    // Field 23 of the first row fills the date/time field.
                    this.timeEdit.setText(matchRow[23]);
                    sportType = matchRow[61];

                    // Free and pro variants map to the same display name. An unknown code leaves
                    // matchType empty, so the text starts directly with "  Sets:".
                    switch (sportType) {
                        case "tennisfree":
                            matchType = "Tennis";
                            break;
                        case "tennispro":
                            matchType = "Tennis";
                            break;
                        case "picklefree":
                            matchType = "PickleBall";
                            break;
                        case "picklepro":
                            matchType = "PickleBall";
                            break;
                        case "badminfree":
                            matchType = "Badminton";
                            break;
                        case "badminpro":
                            matchType = "Badminton";
                            break;
                        case "squashfree":
                            matchType = "Squash";
                            break;
                        case "squashpro":
                            matchType = "Squash";
                            break;
                        case "tbltennisfree":
                            matchType = "Table Tennis";
                            break;
                        case "tbltennispro":
                            matchType = "Table Tennis";
                            break;
                        default:
                            break;
                    }
                    // Field 41 is shown as the number of sets. Example: a "picklepro" row with
                    // field 41 "3" gives "PickleBall  Sets: 3".
                    matchType = matchType + "  Sets: " + matchRow[41] + "\r\n";
                    // Games of the first side come from field 25 of the first row. The second
                    // side's games come from field 25 of a later row, chosen just below.
                    player1Games = matchRow[25];
                    if (matchRow[5].equals("0")) {
                        playerText = matchRow[49] + " Vs " + matchRow[48];
                        // games of the second side
                        player2Games = ((String) this.matchRows.get(1)).split("\\|")[25];
                    } else {
                        // In doubles, rows 0 and 1 belong to the first team, so row 2 is the first
                        // row of the second team.
                        playerText = matchRow[49] + "/" + matchRow[6] + " Vs " +
                                matchRow[48] + "/" + matchRow[47];
                        // games of the second side
                        player2Games = ((String) this.matchRows.get(2)).split("\\|")[25];
                    }

                    playersEdit.setText(playerText);

                    // set score
                    setList = this.database.getSetScores(matchRow[7]);
                    // "-99" in field 8 means the match is still being played, so the current
                    // points are listed. Field 27 is the first side's points and field 50 the
                    // second side's.
                    if (matchRow[8].equals("-99")) {
                        scoreText = "Progress Score:\r\n";
                        switch (sportType) {
                            // Only the tennis codes add a games count to each line. Every other
                            // known sport shows sets and points only, and an unknown code adds no
                            // score lines.
                            case "tennisfree":
                                scoreText = scoreText + this.database.padLabel(txtSize, "Sets:") +
                                        (String) setList.get(0) +
                                        " Games: " + player1Games +
                                        " Points: " + matchRow[27] + "\r\n";
                                scoreText = scoreText + this.database.padLabel(txtSize, "Sets:") +
                                        (String) setList.get(1) +
                                        " Games: " + player2Games +
                                        " Points: " + matchRow[50] + "\r\n";
                                break;
                            case "tennispro":
                                scoreText = scoreText + this.database.padLabel(txtSize, "Sets:") +
                                        (String) setList.get(0) +
                                        " Games: " + player1Games +
                                        " Points: " + matchRow[27] + "\r\n";
                                scoreText = scoreText + this.database.padLabel(txtSize, "Sets:") +
                                        (String) setList.get(1) +
                                        " Games: " + player2Games +
                                        " Points: " + matchRow[50] + "\r\n";
                                break;
                            case "picklefree":
                                scoreText = scoreText + this.database.padLabel(txtSize, "Sets:") +
                                        (String) setList.get(0) + " Points: " +
                                        matchRow[27] + "\r\n";
                                scoreText = scoreText + this.database.padLabel(txtSize, "Sets:") +
                                        (String) setList.get(1) + " Points: " +
                                        matchRow[50] + "\r\n";
                                break;
                            case "picklepro":
                                scoreText = scoreText + this.database.padLabel(txtSize, "Sets:") +
                                        (String) setList.get(0) + " Points: " +
                                        matchRow[27] + "\r\n";
                                scoreText = scoreText + this.database.padLabel(txtSize, "Sets:") +
                                        (String) setList.get(1) + " Points: " +
                                        matchRow[50] + "\r\n";
                                break;
                            case "badminfree":
                                scoreText = scoreText + this.database.padLabel(txtSize, "Sets:") +
                                        (String) setList.get(0) + " Points: " +
                                        matchRow[27] + "\r\n";
                                scoreText = scoreText + this.database.padLabel(txtSize, "Sets:") +
                                        (String) setList.get(1) + " Points: " +
                                        matchRow[50] + "\r\n";
                                break;
                            case "badminpro":
                                scoreText = scoreText + this.database.padLabel(txtSize, "Sets:") +
                                        (String) setList.get(0) + " Points: " +
                                        matchRow[27] + "\r\n";
                                scoreText = scoreText + this.database.padLabel(txtSize, "Sets:") +
                                        (String) setList.get(1) + " Points: " +
                                        matchRow[50] + "\r\n";
                                break;
                            case "squashfree":
                                scoreText = scoreText + this.database.padLabel(txtSize, "Sets:") +
                                        (String) setList.get(0) + " Points: " +
                                        matchRow[27] + "\r\n";
                                scoreText = scoreText + this.database.padLabel(txtSize, "Sets:") +
                                        (String) setList.get(1) + " Points: " +
                                        matchRow[50] + "\r\n";
                                break;
                            case "squashpro":
                                scoreText = scoreText + this.database.padLabel(txtSize, "Sets:") +
                                        (String) setList.get(0) + " Points: " +
                                        matchRow[27] + "\r\n";
                                scoreText = scoreText + this.database.padLabel(txtSize, "Sets:") +
                                        (String) setList.get(1) + " Points: " +
                                        matchRow[50] + "\r\n";
                                break;
                            case "tbltennisfree":
                                scoreText = scoreText + this.database.padLabel(txtSize, "Sets:") +
                                        (String) setList.get(0) + " Points: " +
                                        matchRow[27] + "\r\n";
                                scoreText = scoreText + this.database.padLabel(txtSize, "Sets:") +
                                        (String) setList.get(1) + " Points: " +
                                        matchRow[50] + "\r\n";
                                break;
                            case "tbltennispro":
                                scoreText = scoreText + this.database.padLabel(txtSize, "Sets:") +
                                        (String) setList.get(0) + " Points: " +
                                        matchRow[27] + "\r\n";
                                scoreText = scoreText + this.database.padLabel(txtSize, "Sets:") +
                                        (String) setList.get(1) + " Points: " +
                                        matchRow[50] + "\r\n";
                                break;
                            default:
                                break;
                        }
                    } else {
                        // A finished match shows only the two set lines and then the winner.
                        scoreText = "Final Score:\r\n";
                        scoreText = scoreText + this.database.padLabel(txtSize, "Sets:") +
                                (String) setList.get(0) + "\r\n";
                        scoreText = scoreText + this.database.padLabel(txtSize, "Sets:") +
                                (String) setList.get(1) + "\r\n";
                        // "1" in field 8 names the first side (49, or 49/6 in doubles) as the
                        // winner. Any other value names the second side (48, or 48/47).
                        if (matchRow[8].equals("1")) {
                            if (matchRow[5].equals("0")) {
                                scoreText = scoreText + this.database.padLabel(txtSize, "Winning Player : ") + matchRow[49] + "\r\n";
                            } else {
                                scoreText = scoreText + this.database.padLabel(txtSize, "Winning Team : ") + matchRow[49] + "/" + matchRow[6] + "\r\n";
                            }
                        } else {
                            if (matchRow[5].equals("0")) {
                                scoreText = scoreText + this.database.padLabel(txtSize, "Winning Player : ") + matchRow[48] + "\r\n";
                            } else {
                                scoreText = scoreText + this.database.padLabel(txtSize, "Winning Team : ") + matchRow[48] + "/" + matchRow[47] + "\r\n";
                            }
                        }
                    }
                    // The comments box gets type, score and the stored comment. Example: "Tennis
                    // Sets: 3\r\n" + " " + "Final Score:..." + " " + field 31. Every occurrence of
                    // the text "null" is removed, so a comment stored as null shows as empty.
                    matchText = matchType  + " " + scoreText + " " +
                            matchRow[31].replace("null","");
                    this.commentsEdit.setText(matchText);
                } catch (Exception e){
                    showError("Error fill txt");
                }
        }
    }

    // shows the stats of the clicked uploaded match
    @Override
    public final void onRowClick(View view, int position) {
        // Field 0 of the clicked item is the sys_id used to find the stored score for that match.
        String rowText = this.adapter.items.get(position).toString();
        String[] rowFields = rowText.split("\\|");
        String matchId = rowFields[0];

        String[] matchRow;
        String[] matchRstsRows;
        // Width value passed to padLabel with every stats label below.
        final Integer txtitem = 22;
        ArrayList setList;
        String playerText="";
        String matchType = "";
        String player1Games="0";
        String player2Games="0";
        String matchText = "";

            AlertDialog.Builder statsDialog = new AlertDialog.Builder(this.activity);
            statsDialog.setTitle("Match Stats:");
            View messageView = activity.getLayoutInflater().inflate(R.layout.statsmatchview, (ViewGroup) null);
            final TextView matchTextEdit = (TextView) messageView.findViewById(R.id.tvt_item);
            // Collects the whole stats text. If an exception stops the build part way, what was
            // appended before it is still used below.
            final StringBuilder matchResultTexts = new StringBuilder();

         // Prefix for the header line of each player's stats block.
         final String pdet = "Player :";

            try {
                // The sys_id is placed into the where clause exactly as it was read from the row.
                String selectString = " where sys_id = " + matchId;
                String tableStr = "select m_contact,m_score from tbl_upd_matches ";

                ArrayList matchResults = this.database.query(41,selectString,tableStr,0);

                if (!matchResults.isEmpty()) {
                    // The row is split on "@". Part 0 goes on the first line, and part 1, when
                    // present, holds the score text sent by createMatch.
                    matchRstsRows = ((String) matchResults.get(0)).split("\\@");
                    matchResultTexts.append(matchRstsRows[0] + "\r\n");
                    if (matchRstsRows.length>1){
                        // The score is split on "$" into one "|"-separated row per player. This is
                        // the same separator createMatch uses to join the in-play rows.
                        matchRstsRows = matchRstsRows[1].split("\\$");
                        matchRow = matchRstsRows[0].split("\\|");

                        matchResultTexts.append("Match Date : " + matchRow[23]  + "\r\n");
                        // Field 61 of the first player row decides the sport labels and which
                        // extra stats are shown.
                        String sportCode = matchRow[61];
                        switch (sportCode){
                            case "tennisfree":
                                matchType = "Tennis";
                                break;
                            case "tennispro":
                                matchType = "Tennis";
                                break;
                            case "picklefree":
                                matchType = "PickleBall";
                                break;
                            case "picklepro":
                                matchType = "PickleBall";
                                break;
                            case "badminfree":
                                matchType = "Badminton";
                                break;
                            case "badminpro":
                                matchType = "Badminton";
                                break;
                            case "squashfree":
                                matchType = "Squash";
                                break;
                            case "squashpro":
                                matchType = "Squash";
                                break;
                            case "tbltennisfree":
                                matchType = "Table Tennis";
                                break;
                            case "tbltennispro":
                                matchType = "Table Tennis";
                                break;
                            default:
                                // unknown codes are shown as they are
                                matchType = sportCode;
                                break;
                        }

                        matchResultTexts.append("Match Type : " + matchType + "\r\n");
                        // Field 28 is converted for display by formatDuration.
                        matchResultTexts.append("Match Duration : " +
                                this.database.formatDuration(matchRow[28]) + "\r\n");
                        matchResultTexts.append("Match Best of Sets : " + matchRow[41] + "\r\n");
                        player1Games = matchRow[25];
                        if (matchRow[5].equals("0")) {
                            playerText = "Team 1 :" + matchRow[49] + " Vs Team 2 : " + matchRow[48];
                            // games of the second side
                            player2Games = matchRstsRows[1].split("\\|")[25];
                        } else {
                            playerText = "Team 1 :" +
                                    matchRow[49] + "/" + matchRow[6] + " Vs Team 2 : " +
                                    matchRow[48] + "/" + matchRow[47];
                            // games of the second side
                            player2Games = matchRstsRows[2].split("\\|")[25];
                        }
                        matchResultTexts.append("Players : " + playerText + "\r\n");

                        // set score
                        setList = this.database.getSetScores(matchRow[7]);
                        // Still in progress: tennis codes show games and points, and every other
                        // code, unknown ones included, shows sets and points only.
                        if (matchRow[8].equals("-99")) {
                            switch (sportCode) {
                                case "tennisfree":
                                    matchResultTexts.append(this.database.padLabel(txtitem, " Score Sets Team1:") +
                                            (String) setList.get(0) +
                                            " Games: " + player1Games +
                                            " Points: " + matchRow[27] + "\r\n");
                                    matchResultTexts.append(this.database.padLabel(txtitem, " Score Sets Team2:") +
                                            (String) setList.get(1) +
                                            " Games: " + player2Games +
                                            " Points: " + matchRow[50] + "\r\n");
                                    break;
                                case "tennispro":
                                    matchResultTexts.append(this.database.padLabel(txtitem, " Score Sets Team1:") +
                                            (String) setList.get(0) +
                                            " Games: " + player1Games +
                                            " Points: " + matchRow[27] + "\r\n");
                                    matchResultTexts.append(this.database.padLabel(txtitem, " Score Sets Team2:") +
                                            (String) setList.get(1) +
                                            " Games: " + player2Games +
                                            " Points: " + matchRow[50] + "\r\n");
                                    break;
                                default:
                                    matchResultTexts.append(this.database.padLabel(txtitem, " Score Sets Team1:") +
                                            (String) setList.get(0)
                                            + " Points: " + matchRow[27] + "\r\n");
                                    matchResultTexts.append(this.database.padLabel(txtitem, " Score Sets Team2:") +
                                            (String) setList.get(1)
                                            + " Points: " + matchRow[50] + "\r\n");
                                    break;

                            }
                        } else {
                            // Finished match: both set lines, then the winner taken from the first
                            // stats row in the same way as in fillMatchFields.
                            matchResultTexts.append(this.database.padLabel(txtitem, "Final Score Sets Team1 :") + (String) setList.get(0) + "\r\n");
                            matchResultTexts.append(this.database.padLabel(txtitem, "Final Score Sets Team2 :") + (String) setList.get(1) + "\r\n");
                            if (matchRow[8].equals("1")) {
                                if (matchRow[5].equals("0")) {
                                    matchResultTexts.append(this.database.padLabel(txtitem, "Winning Player :") + matchRow[49] + "\r\n");
                                } else {
                                    matchResultTexts.append(this.database.padLabel(txtitem, "Winning Team : ") + matchRow[49] + "/" + matchRow[6] + "\r\n");
                                }
                            } else {
                                if (matchRow[5].equals("0")) {
                                    matchResultTexts.append(this.database.padLabel(txtitem, "Winning Player : ") + matchRow[48] + "\r\n");
                                } else {
                                    matchResultTexts.append(this.database.padLabel(txtitem, "Winning Team : ") + matchRow[48] + "/" + matchRow[47] + "\r\n");
                                }
                            }
                        }

                        String matchComments = matchRow[31].replace("null","");
                        matchResultTexts.append("Comments : " + matchComments + "\r\n");
                        matchResultTexts.append("Stats - " + "\r\n");

                        // i is the position of the stats row and picks whose name heads the block.
                        // Singles with two rows: row 0 is headed by field 49 and row 1 by field
                        // 48. Doubles with four rows: 49, 6, 48, 47. Each row's own fields are
                        // used for the name.
                        int i=0;
                        for(String statsRow : matchRstsRows){

                            String playerFields[] = statsRow.split("\\|");
                            if(playerFields.length>0) {
                                switch (i){
                                    case 0: matchResultTexts.append(pdet + playerFields[49] + "\r\n");
                                        break;
                                    case 1:
                                        // Row 1 is the opposing player in singles but the first
                                        // player's partner in doubles. Field 5 of that row decides
                                        // which name to use.
                                        if(playerFields[5].equals("0")){
                                            matchResultTexts.append(pdet + playerFields[48] + "\r\n");

                                        } else {
                                            matchResultTexts.append(pdet +  playerFields[6] + "\r\n");
                                        }
                                        break;
                                    case 2:
                                        matchResultTexts.append(pdet +  playerFields[48] + "\r\n");
                                        break;
                                    case 3:
                                        matchResultTexts.append(pdet +  playerFields[47] + "\r\n");
                                        break;
                                    default:
                                        break;

                                }
                                // The serve, ace and fault lines are shown for every sport. Fields
                                // 45, 18 and 9 are read from the current player's row.
                                matchResultTexts.append(this.database.padLabel(txtitem, "Total 1st Serves : ") + playerFields[45] + "\r\n");
                                matchResultTexts.append(this.database.padLabel(txtitem, "Aces Against :") + playerFields[18] + "\r\n");
                                matchResultTexts.append(this.database.padLabel(txtitem, "Aces : ") + playerFields[9] + "\r\n");
                                // Only the tennis codes add second-serve figures from fields 43
                                // and 46.
                                switch (sportCode) {
                                    case "tennisfree":
                                    case "tennispro":
                                        matchResultTexts.append(this.database.padLabel(txtitem, "Ace 2nd Serve : ") + playerFields[43] + "\r\n");
                                        matchResultTexts.append(this.database.padLabel(txtitem, "Total 2nd Serves : ") + playerFields[46] + "\r\n");
                                        break;
                                    default:
                                        break;

                                }
                                matchResultTexts.append(this.database.padLabel(txtitem, "Faults : ") + playerFields[12] + "\r\n");
                                // Field 52 is labelled by sport: "Let Wins" for squash, "Let
                                // Serves" for pickleball and table tennis, and "Errors FH volley"
                                // for tennis. Any other code adds no lines here.
                                switch (sportCode) {
                                    case "badminfree":
                                    case "badminpro":
                                        matchResultTexts.append(this.database.padLabel(txtitem, "Winners FH Volley : ") + playerFields[32] + "\r\n");
                                        matchResultTexts.append(this.database.padLabel(txtitem, "Winners BH Volley : ") + playerFields[33] + "\r\n");
                                        break;
                                    case "squashfree":
                                    case "squashpro":
                                        matchResultTexts.append(this.database.padLabel(txtitem, "Let Wins: ") + playerFields[52] + "\r\n");
                                        matchResultTexts.append(this.database.padLabel(txtitem, "Winners FH Volley : ") + playerFields[32] + "\r\n");
                                        matchResultTexts.append(this.database.padLabel(txtitem, "Winners BH Volley : ") + playerFields[33] + "\r\n");
                                        break;
                                    case "picklefree":
                                    case "picklepro":
                                        matchResultTexts.append(this.database.padLabel(txtitem, "Let Serves: ") + playerFields[52] + "\r\n");
                                        matchResultTexts.append(this.database.padLabel(txtitem, "Winners FH Volley : ") + playerFields[32] + "\r\n");
                                        matchResultTexts.append(this.database.padLabel(txtitem, "Winners BH Volley : ") + playerFields[33] + "\r\n");
                                        break;
                                    case "tbltennisfree":
                                    case "tbltennispro":
                                        matchResultTexts.append(this.database.padLabel(txtitem, "Let Serves: ") + playerFields[52] + "\r\n");
                                        break;
                                    case "tennisfree":
                                    case "tennispro": {
                                        matchResultTexts.append(this.database.padLabel(txtitem, "Double Faults : ") + playerFields[13] + "\r\n");
                                        // break points are stored as total~won~saved
                                        String[] breakPoints;
                                        // A value without "~" falls back to three "0.0" entries.
                                        // Example: "10~4~3" shows Won 4, Saved 3, Total 10.
                                        if (playerFields[55].contains("~")) {
                                            breakPoints = playerFields[55].split("~");
                                        } else {
                                            breakPoints = new String[]{"0.0", "0.0", "0.0"};
                                        }
                                        // A value that has "~" but splits into fewer than three
                                        // parts adds no break-point lines at all.
                                        if (breakPoints.length > 2) {
                                            matchResultTexts.append(this.database.padLabel(txtitem, "Break Points Won:") + breakPoints[1] + "\r\n");
                                            matchResultTexts.append(this.database.padLabel(txtitem, "Break Points Saved:") + breakPoints[2] + "\r\n");
                                            matchResultTexts.append(this.database.padLabel(txtitem, "Total Break Points:") + breakPoints[0] + "\r\n");
                                        }
                                        matchResultTexts.append(this.database.padLabel(txtitem, "Errors FH volley: ") + playerFields[52] + "\r\n");
                                        matchResultTexts.append(this.database.padLabel(txtitem, "Errors BH volley: ") + playerFields[53] + "\r\n");
                                        matchResultTexts.append(this.database.padLabel(txtitem, "Winners FH Volley : ") + playerFields[32] + "\r\n");
                                        matchResultTexts.append(this.database.padLabel(txtitem, "Winners BH Volley : ") + playerFields[33] + "\r\n");
                                        break;
                                    }
                                    default:
                                        break;

                                }
                                // Winner and error counts from fields 14, 15, 10, 11, 34 and 35
                                // close every player's block, whatever the sport.
                                matchResultTexts.append(this.database.padLabel(txtitem, "Winners FH : ") + playerFields[14] + "\r\n");
                                matchResultTexts.append(this.database.padLabel(txtitem, "Winners BH : ") + playerFields[15] + "\r\n");
                                matchResultTexts.append(this.database.padLabel(txtitem, "UnForced Error FH :") + playerFields[10] + "\r\n");
                                matchResultTexts.append(this.database.padLabel(txtitem, "UnForced Error BH :") + playerFields[11] + "\r\n");
                                matchResultTexts.append(this.database.padLabel(txtitem, "Error FH :") + playerFields[34] + "\r\n");
                                matchResultTexts.append(this.database.padLabel(txtitem, "Error BH :") + playerFields[35] + "\r\n");

                            }
                            // A blank line separates the players' blocks, and i moves on for each
                            // row.
                            matchResultTexts.append("\r\n");
                            i+=1;
                        }
                    } else {
                        // Reached when the stored value has no "@" part, so no score or stats were
                        // uploaded for this match.
                        matchResultTexts.append("No Existing Match Data!");
                    }
                }
            } catch (Exception fillTxt){
                // the text collected so far is still shown
            }

            matchText = matchResultTexts.toString();
            // Text of 10 characters or fewer, such as an empty builder after an empty query or an
            // early exception, is treated as a failure. "No Existing Match Data!" is longer than
            // that, so the dialog still opens for a match with no stats.
            if(matchText.length() > 10) {
                matchTextEdit.setText(matchText);
                 statsDialog.setView(messageView).setPositiveButton("ok", new DialogClickListener(17));
                statsDialog.create();
                statsDialog.show();
            }else{
                showError("Start Error display");
            }

    }


    /**
     * Writes the message to the status line, and an empty string clears it. If rootView is not set
     * yet, the exception is caught and nothing is shown.
     */
    public final void showError(String results){

        try {
            TextView errView = (TextView) this.rootView.findViewById(R.id.txtissue);
            if (errView!=null) {
                errView.setText(results);
            }
        } catch (Exception errorFixedTxt) {
        }
    }


    // download matches
    public final void downloadMatches() {
        // This alias points at the pendingValues field itself, so clearing and adding below change
        // the shared payload.
        ArrayList matchRows = this.pendingValues;
        try {
            // The task is created before the network check but is only started when a network is
            // available.
            DataSyncTask matchTask = new DataSyncTask(this, 2);
            if (this.connectivityManager != null) {
                boolean isAvailable = true;
                // getActiveNetworkInfo returns null when there is no active connection, and that
                // case is reported as "No Network found".
                if (this.connectivityManager.getActiveNetworkInfo() == null) {
                    isAvailable = false;
                }
                if (isAvailable) {
                    uploadMode = 1;
                    matchRows.clear();
                    String idCode = this.idCodeEdit.getText().toString();
                    // The typed id code is stored as it is, even when empty. Unlike createMatch,
                    // this method applies no "Open" default and does not strip "$".
                    this.database.saveIdCode(idCode);
                    // add code to pending request
                    matchRows.add(idCode);
                    // Six "0" values take the slots that createMatch uses for offline id, date,
                    // sport, players, score and comments. The two flags therefore land in slots 8
                    // and 9 in both requests.
                    matchRows.add("0");
                    matchRows.add("0");
                    matchRows.add("0");
                    matchRows.add("0");
                    matchRows.add("0");
                    matchRows.add("0");

                    // Each checkbox becomes "1" when checked and "0" otherwise.
                    if (this.progressCheck.isChecked()) {
                        matchRows.add("1");
                    } else {
                        matchRows.add("0");
                    }

                    if (this.activeCheck.isChecked()) {
                        matchRows.add("1");
                    } else {
                        matchRows.add("0");
                    }
                    // No arguments are passed to execute. The task was given this fragment in its
                    // constructor.
                    matchTask.execute(new String[0]);
                    return;
                }
                // Reached when a connectivity manager exists but no network is active. A missing
                // manager falls through to the same message below.
                showError("No Network found");
                return;
            }
            showError("No Network found");
        }catch (Exception createError){}
    }

    // create a new match
    public final void createMatch() {
        ArrayList matchRows = this.pendingValues;
        try {
            DataSyncTask matchTask = new DataSyncTask(this, 2);
            if (this.connectivityManager != null) {
                boolean isAvailable = true;
                if (this.connectivityManager.getActiveNetworkInfo() == null) {
                    isAvailable = false;
                }

                if (isAvailable) {
                    // Marks this as an upload request, as opposed to the download that sets 1.
                    uploadMode = 0;
                    matchRows.clear();
                    // The offline id is a random number from 11 to Integer.MAX_VALUE - 1. It is not
                    // unique.
                    String offlineId = Integer.toString(new Random().nextInt(Integer.MAX_VALUE - 11) + 11);
                    // "$" is stripped from every typed field because "$" separates the stats rows
                    // in the score sent below and split again in onRowClick.
                    String idCode = this.idCodeEdit.getText().toString().replace("$", "");
                    // A blank id code is sent and saved as "Open".
                    if (idCode.length() == 0) {
                        idCode = "Open";
                    }
                    this.database.saveIdCode(idCode);
                    String matchDate = this.timeEdit.getText().toString().replace("$", "");
                    if (matchDate.length() == 0) {
                        // A blank date becomes today's date as yyyy-MM-dd, formatted with the
                        // device's default locale.
                        matchDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                    }
                    String matchDet = this.playersEdit.getText().toString().replace("$", "");
                    // A blank players field gets a default so the upload never sends an empty
                    // players slot.
                    if (matchDet.length() == 0) {
                        matchDet = "Player 1 Vs Player 2";
                    }
                    String score = "";
                    // check if stats selected get the match stats details for updating
                    if (statsCheck.isChecked()){
                        switch (this.matchRows.size()){
                            case 2:  score = (String) this.matchRows.get(0) + "$" + (String) this.matchRows.get(1);
                                    break;
                            case 4: score = (String) this.matchRows.get(0) + "$" + (String) this.matchRows.get(1) + "$" + (String) this.matchRows.get(2) + "$" + (String) this.matchRows.get(3);
                                    break;
                            default:
                                    // no stats captured
                                    score = "";
                                    break;
                        }
                     }

                    String comments = this.commentsEdit.getText().toString().replace("$", "");
                    // A blank comment is replaced by a fixed text, so the comments slot is never
                    // empty either.
                    if (comments.length() == 0) {
                        comments = "No Match Comments!";
                    }

                    // The slot order must match downloadMatches: id code, offline id, date, sport
                    // code, players, score, comments, progress flag, active flag.
                    matchRows.add(idCode);
                    matchRows.add(offlineId);
                    matchRows.add(matchDate);
                    matchRows.add(sportType);
                    matchRows.add(matchDet);
                    matchRows.add(score);
                    matchRows.add(comments);


                    // The progress and active flags fill the last two of the nine slots as "1" or
                    // "0", in the same positions as in downloadMatches.
                    if (this.progressCheck.isChecked()) {
                        matchRows.add("1");
                    } else {
                        matchRows.add("0");
                    }

                    if (this.activeCheck.isChecked()) {
                        matchRows.add("1");
                    } else {
                        matchRows.add("0");
                    }
                    matchTask.execute(new String[0]);
                    return;
                }
                showError("No Network found");
                return;
            }
            showError("No Network found");
        }catch (Exception settRefr){}
    }


    @Override
    public final void onCreate(Bundle bundle){
        super.onCreate(bundle);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }


    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This menu appears because onCreateView calls setHasOptionsMenu(true). Its help item is
        // handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_info, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        try {
            // Everything below depends on this layout. If inflation fails, the catch runs and the
            // method returns a null rootView.
            this.rootView = inflater.inflate(R.layout.fragment_fragmatch, container, false);
            setHasOptionsMenu(true);

            this.activity = (HostActivity) requireActivity();
            // The database and connectivity objects made here are used by every query, fill and
            // request method, so nothing else works before this runs.
            this.database = new MatchDatabase(activity);

            this.resources = getResources();
            this.helper = new Holder(23);
            progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar1);
            this.connectivityManager = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Set up the RecyclerView matches
            this.recyclerView = (RecyclerView) rootView.findViewById(R.id.rvmatches);
            // On first creation the adapter field is still null, so the list stays empty until
            // showMatches attaches one.
            this.recyclerView.setAdapter(this.adapter);

            ((Button) rootView.findViewById(R.id.btn_upload)).setOnClickListener(new ActionClickListener2(this, 0));

            ((Button) rootView.findViewById(R.id.btn_refresh)).setOnClickListener(new ActionClickListener2(this, 1));

            ((Button) rootView.findViewById(R.id.btn_info)).setOnClickListener(new ActionClickListener2(this, 2));


            // match details
            this.timeEdit = (EditText) this.rootView.findViewById(R.id.txt_time);
            EditText descriptionEdit = (EditText) this.rootView.findViewById(R.id.txt_place);
            this.playersEdit = (EditText) this.rootView.findViewById(R.id.txt_players);
            EditText scoreEdit = (EditText) this.rootView.findViewById(R.id.txt_score);
            this.commentsEdit = (EditText) this.rootView.findViewById(R.id.textcomments);
            this.progressCheck = (CheckBox) this.rootView.findViewById(R.id.chk_prog);
            this.activeCheck = (CheckBox) this.rootView.findViewById(R.id.chk_active);
            // The id code field is prefilled by fillMatchFields and read by both createMatch and
            // downloadMatches.
            this.idCodeEdit =(EditText) this.rootView.findViewById(R.id.txt_id_code);

            // The stats checkbox decides whether createMatch attaches the in-play player rows as
            // the score.
            this.statsCheck = (CheckBox) this.rootView.findViewById(R.id.chk_stats);

        } catch (Exception gameerror) {
            // Any failure while binding views is caught and shown in the status line, and the
            // fields bound after the failing one stay null.
            showError("Start Error");
        }
        return this.rootView;
    }



}
