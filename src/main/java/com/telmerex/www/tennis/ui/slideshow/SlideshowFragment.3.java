package com.telmerex.www.tennis.ui.slideshow;

import android.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import b1.BaseFragment;

import h.HostActivity;

import java.util.ArrayList;

import app.scoring.ButtonClickListener;
import app.scoring.DialogClickListener;
import app.scoring.MatchDatabase;

/**
 * Fragment that fills a player spinner and a match spinner from MatchDatabase, and exports match
 * stats as an email body with lines ending in "\r\n".
 */
public class SlideshowFragment extends BaseFragment {

    public  NestedScrollView rootView;
    public  MatchDatabase database;
    public  HostActivity activity;
    public  Spinner dataSelectSpinner;
    public  Spinner matchSpinner;
    public  ArrayList matchRows = new ArrayList<>();
    public  ArrayList matchRows2 = new ArrayList<>();
    public  String whereClause = "";
    public  String tableName = "";
    public  int matchId = -99;
    public  String playerKey = "";
    public  String playerName = "";
    public  Integer matchId2 = -99;
    public  String appVariant = "";
    public  String[] playerNames = new String[1];
    public  String[] matchNames = new String[1];

    public int playerIndex = 0;
    public int selectedMatch = 0;

    /**
     * Any failure here, including a short row or a missing field, goes to the catch and is shown
     * as "Error in export!" with the exception message.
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
            // Empty names fall back to the current spinner selections. This relies on playerIndex
            // and selectedMatch being in range for those arrays.
            if (playerName.equals("")) {
                playerName = playerNames[playerIndex];
            }

            if (playerKey.equals("")) {
                playerKey = matchNames[selectedMatch];
            }

            // Summary Export/email for a single match
            // AllMatches Export/email for all matches played by user.
            matchRows.clear();
            // A matchId2 of -99 means no team match is chosen, so one match is exported by
            // pautoid. Rows with result -99 are left out.
            if (matchId2 == -99) {
                whereClause=" where pautoid = "+matchId+" and result <> -99";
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
                    String[] parts = ((String) matchRows.get(i)).split("\\|");
                    // A row whose first field is "0" produces no summary and no separator line.
                    if (parts.length > 0 && !parts[0].equals("0")) {
                        summaryRows = buildSummary(parts);
                        for (int m = 0; m < summaryRows.size(); m++) {
                            exportBuilder.append((String) summaryRows.get(m));
                            exportBuilder.append("\r\n");
                        }
                        exportBuilder.append("===========================\r\n");
                    }
                }

            } else {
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
                // Pairing is by position, so it depends on "order by teamno asc". Rows 0 and 2
                // make the first team's block, and rows 1 and 3 make the second.
                if(matchrowSize==4){
                    String[] parts = ((String) matchRows.get(i)).split("\\|");
                    String[] parts1 = ((String) matchRows.get(i+2)).split("\\|");
                    String[] parts2 = ((String) matchRows.get(i+1)).split("\\|");
                    String[] parts3 = ((String) matchRows.get(i+3)).split("\\|");
                    matchRows.clear();

                    if (parts.length > 0) {
                        // parts must hold at least 40 fields, since fields 27 and 39 are read from
                        // it.
                        matchRows=buildStatRows(parts, parts1, parts[27], parts[39], true);
                        tr1Summary = parts[27];
                        // Append the first team's rows to the export
                        for (int m = 0; m < matchRows.size(); m++) {
                            exportBuilder.append((String) matchRows.get(m));
                            exportBuilder.append("\r\n");
                        }
                    }

                    matchRows.clear();

                    // The second team's labels also come from the first row (fields 37 and 38),
                    // not from parts2.
                    matchRows=buildStatRows(parts2, parts3, parts[37], parts[38], false);
                    tr2Summary = parts[37];
                    setr2Summary = parts[38];
                    // Append the second team's rows to the export
                    exportBuilder.append("\r\n");
                    for (int m = 0; m < matchRows.size(); m++) {
                        exportBuilder.append((String) matchRows.get(m));
                        exportBuilder.append("\r\n");
                    }
                } else
                if(matchrowSize==2) {
                    String[] parts = ((String) matchRows.get(i)).split("\\|");
                    String[] parts1 = ((String) matchRows.get(i+1)).split("\\|");
                    if (parts.length > 0) {
                        matchRows.clear();
                        matchRows = buildStatRows(parts, parts1, parts[27], parts[39], true);

                        for (int m = 0; m < matchRows.size(); m++) {
                            exportBuilder.append((String) matchRows.get(m));
                            exportBuilder.append("\r\n");
                        }
                    }
                }
            }

            // Add the match comments to the bottom of the export.
            TextView tvt = (TextView) rootView.findViewById(com.telmerex.www.picklefree.R.id.tvt_match_comments);
            // The comment text goes after all the stats, followed by a blank line.
            exportBuilder.append((String) ((TextView) rootView.findViewById(com.telmerex.www.picklefree.R.id.textcomments)).getText().toString() + "\r\n\r\n");

            // Pass to sendEmail for export
            exportBody = exportBuilder;
            // PlayerKey holds the subject returned by buildExportSubject. It is a different field
            // from playerKey.
            PlayerKey = database.buildExportSubject(playerName,tr1Summary,tr2Summary,setr2Summary);
            sendEmail(exportBody,playerKey,PlayerKey);


        } catch (Exception e) {showError("Error in export!" +e.getMessage());}
    }

    public final void fillPlayerSpinner(ArrayList pNames) {
        try {
            if (!pNames.isEmpty()) {
                playerNames = new String[pNames.size()];
                for (int i = 0; i < pNames.size(); i++) {
                    playerNames[i] = pNames.get(i).toString();
                }

                // Entry 1, not 0, is the default player. A list with only one name throws here and
                // ends in the "Error on Filling spinners!" message.
                playerName = playerNames[1];
                ArrayAdapter<String> playerSpinnerAdapter = new ArrayAdapter<String>(activity, com.telmerex.www.picklefree.R.layout.spinner_txt_2, playerNames);
                playerSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                dataSelectSpinner.setAdapter(playerSpinnerAdapter);

                playerIndex = 1;
                // The selection is kept equal to playerIndex, so exportMatches reads the same name
                // that is shown.
                dataSelectSpinner.setSelection(1, true);
                loadCareerStats(playerNames[1]);
            }
        } catch (Exception e) {
            showError("Error on Filling spinners!");
        }
    }

    public final void loadCareerStats(String userName) {
        try {
            tableName = " tblmatches ";
            // Quotes in the name are doubled so they stay inside the SQL literal
            whereClause = " where pautoid = (select userkey from tblusernames where displayname = '"+String.valueOf(userName).replace("'", "''")+"') and result <> -99 order by matches desc";

            Integer startIndex = 0;
            matchRows2.clear();

            matchRows2 = database.query(21,whereClause,tableName,startIndex);
            // "Career Stats" is put at index 0, so the first match entry and the default load are
            // always the career totals.
            matchRows2.add((int) 0, "Career Stats");

            matchNames = new String[matchRows2.size()];
            for (int i=0; i < matchRows2.size(); ++i) {
                matchNames[i] = (String) matchRows2.get(i);
            }
            ArrayAdapter<String> matchSpinnerAdapter = new ArrayAdapter<String>(activity,com.telmerex.www.picklefree.R.layout.spinner_txt_2, matchNames);
            matchSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            matchSpinner.setAdapter(matchSpinnerAdapter);

            loadStats(matchNames[0]);
            // playerKey starts as "Career Stats", which exportMatches passes to sendEmail.
            playerKey = matchNames[0];

        } catch (Exception e) {
            showError("Error on Setting up Stats!!");
        }
    }


    public final void showConfirmDialog(String msgTitle) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage(msgTitle);

            dialog.setPositiveButton("yes", new DialogClickListener(3,this));

            dialog.setNegativeButton("No", new ButtonClickListener(7));

            dialog.create().show();
        }catch (Exception e) {showError("Error on Dialog Display!");}
    }

    public final void loadPlayerNames() {
        try {
            ArrayList pNames;
            // With an empty result the spinners stay as they were, and any exception is dropped
            // without a message.
            pNames = database.query(17,"  order by displayname asc "," vwtblusernames ",3);
            if (!pNames.isEmpty()) {
                fillPlayerSpinner(pNames);
            }
        } catch (Exception ignored) {
        }
    }
}
