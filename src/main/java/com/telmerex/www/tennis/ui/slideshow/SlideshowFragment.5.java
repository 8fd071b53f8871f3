package com.telmerex.www.tennis.ui.slideshow;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import base.BaseFragment;

import app.scoring.MatchDatabase;

import com.telmerex.www.picklefree.R;

import java.util.ArrayList;

/**
 * Shows match statistics, saves review comments for the selected match and emails match details.
 */
public class SlideshowFragment extends BaseFragment {

    public NestedScrollView rootView;
    public MatchDatabase dbmatches;
    public String whereClause = "";
    public String TABLE_NAME = "";
    public int recordID = -99;
    public String cursorString = "";
    public String cursorStringPlayer = "";
    /**
     * -99 means no single match is selected; getStatsScore and saveComments both branch on it.
     */
    public Integer pid=-99;
    /**
     * Filled only when getStatsScore receives four records.
     */
    public ArrayList moreRecords=new ArrayList();

    /**
     * Builds the stats display from pipe-delimited records. With pid at -99 it summarises every
     * record. Otherwise it treats the list as one match of two or four records. Each summary
     * record adds six entries: label, count and percentage columns as three strings, then three
     * empty strings. On any exception the list is returned holding only the records finished
     * before the failure.
     */
    public final ArrayList getStatsScore(ArrayList arrayList) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder1 = new StringBuilder();
        StringBuilder stringBuilder2 = new StringBuilder();
        ArrayList arrayList2=new ArrayList();
        try {
            if(pid==-99 ) {
                // Declared outside the loop, so an app name matching no case keeps the previous
                // record's sport name, or "" for the first record.
                String name="";// define the name
                for (int i = 0; i < arrayList.size(); i++) {
                    String array[] = ((String) arrayList.get(i)).split("\\|");
                    if (array.length > 0) {
                        // Records whose first field, the match count, is "0" are skipped and add
                        // no entries.
                        if(!array[0].equals("0")) {
                            String appname="";
                            // Field 31 overrides the database's app name only when it is longer
                            // than five characters. A record with fewer than 32 fields throws here
                            // and stops processing.
                            if(array[31].length()>5)
                                appname=array[31];
                            else appname = dbmatches.getAppName();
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

                            // The three builders are parallel columns and are joined line by line.
                            // Every label appended here needs exactly one "\r\n"-terminated line
                            // in stringBuilder1 and stringBuilder2, or every later row is
                            // misaligned.
                            stringBuilder.append("Match Type: \r\n");
                            stringBuilder1.append(name);
                            stringBuilder1.append("\r\n");
                            // Blank cell so the percentage column has a line for the match-type
                            // row.
                            stringBuilder2.append("  \r\n");

                            stringBuilder.append("Matches Played: \r\n");
                            stringBuilder1.append(array[0]);
                            stringBuilder1.append("\r\n");
                            // The matches-played row carries the column's " % " heading instead of
                            // a ratio.
                            stringBuilder2.append(" % \r\n");
                            stringBuilder.append("Matches Won: \r\n");
                            stringBuilder1.append(array[1]);
                            stringBuilder1.append("\r\n");
                            // Percentages are count divided by a total field, before rounding and
                            // formatting. For example, 3 wins in 4 matches gives 0.75. A
                            // non-numeric field throws NumberFormatException and ends the whole
                            // method through the catch below.
                            stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[1]) / Double.parseDouble(array[0]))));
                            stringBuilder2.append("\r\n");

                            stringBuilder.append("Number of Aces: \r\n");
                            stringBuilder1.append(array[22]);
                            stringBuilder1.append("\r\n");
                            stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[22]) / Double.parseDouble(array[21]))));
                            stringBuilder2.append("\r\n");

                            stringBuilder.append("Total 1st Serves: \r\n");
                            stringBuilder1.append(array[19]);
                            stringBuilder1.append("\r\n");
                            stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[19]) / Double.parseDouble(array[21]))));
                            stringBuilder2.append("\r\n");

                            stringBuilder.append("First Serve Aces: \r\n");
                            stringBuilder1.append(array[2]);
                            stringBuilder1.append("\r\n");
                            stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[2]) / Double.parseDouble(array[19]))));
                            stringBuilder2.append("\r\n");
                            //The free tennis app lists the 2nd serve separately
                            switch (appname) {
                                case "tennisfree": {
                                    stringBuilder.append("Total 2nd Serves: \r\n");
                                    stringBuilder1.append(array[20]);
                                    stringBuilder1.append("\r\n");
                                    stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[20]) / Double.parseDouble(array[21]))));
                                    stringBuilder2.append("\r\n");

                                    stringBuilder.append("Second Serve Aces: \r\n");
                                    stringBuilder1.append(array[4]);
                                    stringBuilder1.append("\r\n");
                                    stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[4]) / Double.parseDouble(array[20]))));
                                    stringBuilder2.append("\r\n");
                                }
                            }

                            stringBuilder.append("Total Aces Against: \r\n");
                            stringBuilder1.append(array[3]);
                            stringBuilder1.append("\r\n");
                            // This row has no ratio, but still appends a line so the percentage
                            // column stays aligned.
                            stringBuilder2.append("N/A");stringBuilder2.append("\r\n");


                            stringBuilder.append("Faults: \r\n");
                            stringBuilder1.append(array[23]);
                            stringBuilder1.append("\r\n");
                            stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[23]) / Double.parseDouble(array[21]))));
                            stringBuilder2.append("\r\n");

                            // First- and second-serve faults are likewise tennisfree-only, divided
                            // by fields 19 and 20 respectively.
                            switch (appname) {
                                case "tennisfree": {
                                    stringBuilder.append("First Serve Faults: \r\n");
                                    stringBuilder1.append(array[12]);
                                    stringBuilder1.append("\r\n");
                                    stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[12]) / Double.parseDouble(array[19]))));
                                    stringBuilder2.append("\r\n");
                                }
                            }

                            switch (appname) {
                                case "tennisfree": {
                                    stringBuilder.append("Second Serve Faults: \r\n");
                                    stringBuilder1.append(array[13]);
                                    stringBuilder1.append("\r\n");
                                    stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[13]) / Double.parseDouble(array[20]))));
                                    stringBuilder2.append("\r\n");
                                }
                            }

                            stringBuilder.append("Winners FH: \r\n");
                            stringBuilder1.append(array[6]);
                            stringBuilder1.append("\r\n");
                            stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[6]) / Double.parseDouble(array[24]))));
                            stringBuilder2.append("\r\n");

                            stringBuilder.append("Winners BH: \r\n");
                            stringBuilder1.append(array[7]);
                            stringBuilder1.append("\r\n");
                            stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[7]) / Double.parseDouble(array[24]))));
                            stringBuilder2.append("\r\n");


                            // The free badminton, pickleball and tennis apps share the
                            // volley-winner rows. Squash adds let wins before them, table tennis
                            // shows only let serves, and every other app name gets none of these
                            // rows.
                            switch (appname) {
                                case "badminfree":
                                case "picklefree":
                                case "tennisfree": {
                                    stringBuilder.append("Winners FV: \r\n");
                                    stringBuilder1.append(array[15]);
                                    stringBuilder1.append("\r\n");
                                    stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[15]) / Double.parseDouble(array[30]))));
                                    stringBuilder2.append("\r\n");

                                    stringBuilder.append("Winners BV: \r\n");
                                    stringBuilder1.append(array[16]);
                                    stringBuilder1.append("\r\n");
                                    stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[16]) / Double.parseDouble(array[30]))));
                                    stringBuilder2.append("\r\n");
                                } break;
                                case "squashfree":{
                                    stringBuilder.append("Let Wins:\r\n");
                                    stringBuilder1.append(array[27]);
                                    stringBuilder1.append("\r\n");
                                    stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[27]) / Double.parseDouble(array[29]))));
                                    stringBuilder2.append("\r\n");

                                    stringBuilder.append("Winners FV: \r\n");
                                    stringBuilder1.append(array[15]);
                                    stringBuilder1.append("\r\n");
                                    stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[15]) / Double.parseDouble(array[30]))));
                                    stringBuilder2.append("\r\n");

                                    stringBuilder.append("Winners BV: \r\n");
                                    stringBuilder1.append(array[16]);
                                    stringBuilder1.append("\r\n");
                                    stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[16]) / Double.parseDouble(array[30]))));
                                    stringBuilder2.append("\r\n");
                                } break;
                                case "tbltennisfree":{
                                    stringBuilder.append("Let Serves:\r\n");
                                    stringBuilder1.append(array[27]);
                                    stringBuilder1.append("\r\n");
                                    stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[27]) / Double.parseDouble(array[29]))));
                                    stringBuilder2.append("\r\n");
                                } break;
                            }

                            stringBuilder.append("Errors FH:\r\n");
                            stringBuilder1.append(array[17]);
                            stringBuilder1.append("\r\n");
                            stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[17]) / Double.parseDouble(array[26]))));
                            stringBuilder2.append("\r\n");

                            stringBuilder.append("Errors BH:\r\n");
                            stringBuilder1.append(array[18]);
                            stringBuilder1.append("\r\n");
                            stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[18]) / Double.parseDouble(array[26]))));
                            stringBuilder2.append("\r\n");

                            stringBuilder.append("Unf FH:\r\n");
                            stringBuilder1.append(array[10]);
                            stringBuilder1.append("\r\n");
                            stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[10]) / Double.parseDouble(array[25]))));
                            stringBuilder2.append("\r\n");

                            stringBuilder.append("Unf BH:\r\n");
                            stringBuilder1.append(array[11]);
                            stringBuilder1.append("\r\n");
                            stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[11]) / Double.parseDouble(array[25]))));
                            stringBuilder2.append("\r\n");
                            // Fields 27 and 29 carry different meanings per app. Here they are
                            // volley errors for tennisfree, while squash and table tennis show
                            // field 27 as lets above.
                            if ("tennisfree".equals(appname)) {
                                stringBuilder.append("Error FHV:\r\n");
                                stringBuilder1.append(array[27]);
                                stringBuilder1.append("\r\n");
                                stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[27]) / Double.parseDouble(array[29]))));
                                stringBuilder2.append("\r\n");

                                stringBuilder.append("Error BHV:\r\n");
                                stringBuilder1.append(array[28]);
                                stringBuilder1.append("\r\n");
                                stringBuilder2.append(dbmatches.formatValue(dbmatches.roundValue(Double.parseDouble(array[28]) / Double.parseDouble(array[29]))));
                                stringBuilder2.append("\r\n");
                            }
                            arrayList2.add(stringBuilder.toString());
                            arrayList2.add(stringBuilder1.toString());
                            arrayList2.add(stringBuilder2.toString());
                            arrayList2.add("");
                            arrayList2.add("");
                            arrayList2.add("");
                            // Fresh builders per record, so one record's columns never carry into
                            // the next.
                            stringBuilder = new StringBuilder();
                            stringBuilder1 = new StringBuilder();
                            stringBuilder2 = new StringBuilder();
                        }
                    }
                }
            } else {//pid!=-99 so individual records
                // Two records are read as points then games. Four records are two such pairs: the
                // first pair becomes the return value and the second is stored in moreRecords. Any
                // other size returns an empty list and leaves moreRecords unchanged.
                switch(arrayList.size()){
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
                        // Takes fields 37 and 38 from the first record, where the first pair used
                        // fields 27 and 39.
                        moreRecords = buildMatchStats(gamess, gamesss, pointss[37], pointss[38], false);
                    } break;
                }
            }

            return arrayList2;
        }catch (Exception e){showError("Error on Accessing Stats!");}
        return arrayList2;
    }


    /**
     * Writes the comments text to the tblmatches row whose matches column equals pid. With pid at
     * -99 nothing is written, though TABLE_NAME and whereClause are still overwritten.
     */
    public final void saveComments() {
        try {
            ContentValues values = new ContentValues();
            TABLE_NAME = "tblmatches";
            whereClause = "matches = ? ";
            if(pid!=-99) {
                String[] whereargs = {String.valueOf(pid)};
                values.put("reviewcomments", ((TextView) rootView.findViewById(R.id.textcomments)).getText().toString());
                dbmatches.updateRecord(TABLE_NAME, values, whereClause, whereargs);
            }
        }catch (Exception e){showError("Error on Saving comments!");}
    }

    /**
     * The body is prefixed with a "Match : id" line. If no app can handle the chooser, a message
     * is shown instead of throwing.
     */
    public final void sendEmail(StringBuilder body,String matchID,String emailTxt) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        // A comma-separated list becomes several recipients; parts are not trimmed, so "a, b"
        // yields " b".
        if(emailTxt.contains(","))emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailTxt.split("\\,"));
        else emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailTxt);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Match : " + matchID+". "+ initViews().getString(R.string.app_name) + " App");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Match : " + matchID + "\r\n" + body);
        try {
            startActivity(Intent.createChooser(emailIntent, "Please wait, Sending mail.."));
        }catch (ActivityNotFoundException activityNotFoundException){showError("There are no email clients installed!");}
    }

    //Shows a message in the issue text view of this fragment.
    public final void showError(String s) {
    try{
        TextView txt = rootView.findViewById(R.id.txtissue);
        if (txt!= null) txt.setText(s);
    }catch (Exception e){};
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_info, menu);
    }
}
