package com.telmerex.www.tennis.ui.home;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.telmerex.www.picklefree.R;

import base.BaseFragment;

import dialogs.DialogActionListener;
import dialogs.DialogCancelListener;
import dialogs.DialogOkListener;

import host.HostActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import lists.ListItemClickListener;

import logging.ErrorLogger;

import app.scoring.ButtonClickListener;
import app.scoring.MatchDatabase;
import app.scoring.OnRowClickListener;
import app.scoring.ScoreCallbacks;

/**
 * Scoring screen for one match; matchRec holds the in-play record by fixed index (for example
 * 16/46/75/104 are the four player names, 128..132 the set scores, 133 the match number, 134 the
 * game type), so every method here must use the same slots.
 */
public class HomeFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {

    public ScrollView scrollView;
    public MatchDatabase database;
    public HostActivity ourActivity;
    public TextView currentTextView;
    public ListView historyList;
    public Spinner gamesspiner;
    public TableLayout scoreTable;
    public Integer playerserving;
    public Integer playerreceiving;
    public ArrayList<String> history;
    public Boolean matchInPlay;
    public final String[] matchRec;
    public String tableName;
    public Boolean isSaved;
    public final ContentValues settingValues;
    public int gameType;
    public int gameMode;
    public int gameIndex;
    public String sportType;
    public String lastMode;
    public boolean pause;
    public String gameDate;
    public int rowCount;
    public int currentPlayer;
    public final StringBuilder logBuilder;
    public String editRec2;

    /**
     * Starts a match or resumes one. With FromInPlayMatch false it clears the in-play table and
     * inserts one row per player into both tblinplaymatches and tblmatches; with true it writes no
     * rows and reuses match_indx as the match number.
     */
    public final void insertNewMatch(String player_one, String player_two, String player_three, String player_four, Boolean FromInPlayMatch, int match_indx) {
        String dtime;
        Integer matches_indx = 0;
        try {
            // The same timestamp is bound to the screen and stored as dateofmatch on every row, so
            // all players of one match share one date string.
            dtime = DateFormat.getDateTimeInstance().format(new Date());
            MatchDatabase.bindField("game_date", dtime, scrollView);
            // Only a fresh match wipes earlier in-play rows; resuming must keep them, because they
            // are the match being resumed.
            if (!FromInPlayMatch) deleteInPlayMatches();
            // These four slots are reset to -99 before each start so values from the previous
            // match do not carry over.
            matchRec[17] = "-99";
            matchRec[76] = "-99";
            matchRec[47] = "-99";
            matchRec[105] = "-99";

            // A zero in either serve field is treated as unset and turned into -99, but the switch
            // below overwrites both for game types 0 and 1, so this only survives for other game
            // types.
            if (playerserving == 0 || playerreceiving == 0) {
                playerserving = -99;
                playerreceiving = -99;
            }
            // Only gameType 0 (singles) and 1 (doubles) are handled; any other value inserts no
            // rows and leaves matches_indx at 0.
            switch (gameType) {
                case 0://singles
                    // Singles uses player slots 1 and 3, so player 1 serves to player 3 and
                    // players 2 and 4 are not used.
                    playerserving = 1;
                    playerreceiving = 3;
                    matchRec[122] = String.valueOf(playerserving);
                    matchRec[123] = String.valueOf(playerreceiving);
                    if (!FromInPlayMatch) {
                        tableName = "tblinplaymatches";
                        settingValues.clear();
                        settingValues.put("pautoid", player_one);//player autoid
                        history.clear();
                        // The next match number comes from the first row of the view; an empty
                        // result throws here, so no rows are inserted and the error is logged.
                        history = database.initRawQuery(17, "", " vwnextmatchgame ", 0);
                        matches_indx = Integer.valueOf(history.get(0));
                        settingValues.put("matches", matches_indx);
                        history.clear();
                        // matches and matchno always carry the same number.
                        settingValues.put("matchno", matches_indx);
                        settingValues.put("gametype", gameType);
                        settingValues.put("teamno", "1");
                        settingValues.put("agteamplayers", player_three);
                        settingValues.put("dateofmatch", dtime);
                        settingValues.put("teamplayer", matchRec[46]);//team partner
                        settingValues.put("opponent2", matchRec[104]);//opponent 2
                        settingValues.put("opponent3", matchRec[75]);//opponent 3
                        settingValues.put("player0", matchRec[16]);
                        settingValues.put("result", "-99");
                        settingValues.put("playerserving", playerserving);
                        settingValues.put("playerreceiving", playerreceiving);
                        settingValues.put("match_type", sportType);
                        // Each player row goes to the in-play table and to the permanent match
                        // table with identical values, so both tables stay in step.
                        database.insertRow(tableName, settingValues);
                        database.insertRow("tblmatches", settingValues);

                        // The second singles row is the opponent: team 2, with player one recorded
                        // as the opposing side.
                        settingValues.clear();
                        settingValues.put("pautoid", player_three);//player autoid
                        settingValues.put("matches", matches_indx);
                        settingValues.put("matchno", matches_indx);
                        settingValues.put("gametype", gameType);
                        settingValues.put("teamno", "2");
                        settingValues.put("agteamplayers", player_one);
                        settingValues.put("dateofmatch", dtime);
                        settingValues.put("teamplayer", matchRec[46]);//team partner
                        settingValues.put("opponent2", matchRec[104]);//opponent 2
                        settingValues.put("opponent3", matchRec[75]);//opponent 3
                        settingValues.put("player0", matchRec[16]);
                        settingValues.put("result", "-99");
                        settingValues.put("playerserving", playerserving);
                        settingValues.put("playerreceiving", playerreceiving);
                        settingValues.put("match_type", sportType);
                        database.insertRow(tableName, settingValues);
                        database.insertRow("tblmatches", settingValues);
                    }

                    break;
                case 1://doubles
                    // Doubles starts with player 1 serving to player 4, the second player of team
                    // 2; these values go to slots 124 and 127, not the singles slots 122 and 123.
                    playerserving = 1;
                    playerreceiving = 4;
                    matchRec[124] = String.valueOf(playerserving);
                    matchRec[127] = String.valueOf(playerreceiving);
                    if (!FromInPlayMatch) {
                        tableName = "tblinplaymatches";
                        settingValues.clear();
                        settingValues.put("pautoid", player_one);//player autoid
                        history.clear();
                        history = database.initRawQuery(17, "", " vwnextmatchgame ", 0);
                        matches_indx = Integer.valueOf(history.get(0));
                        settingValues.put("matches", matches_indx);
                        history.clear();
                        settingValues.put("matchno", matches_indx);
                        settingValues.put("gametype", gameType);
                        settingValues.put("teamno", "1");
                        // Opposing team members are joined with "^", the same separator the set
                        // scores use, for example "p3^p4".
                        settingValues.put("agteamplayers", player_three + "^" + player_four);
                        settingValues.put("dateofmatch", dtime);
                        settingValues.put("teamplayer", matchRec[46]);//teamplayer
                        settingValues.put("opponent2", matchRec[104]);//opponent 2
                        settingValues.put("opponent3", matchRec[75]);//opponent 3
                        settingValues.put("player0", matchRec[16]);
                        settingValues.put("result", "-99");
                        settingValues.put("playerserving", playerserving);
                        settingValues.put("playerreceiving", playerreceiving);
                        settingValues.put("match_type", sportType);
                        database.insertRow(tableName, settingValues);//now insert doubles team one entry
                        database.insertRow("tblmatches", settingValues);//now insert doubles team one entry
                        settingValues.clear();
                        // The second team 1 row differs from the first only in pautoid; teamno and
                        // agteamplayers stay the same.
                        settingValues.put("pautoid", player_two);//player autoid
                        settingValues.put("matches", matches_indx);
                        settingValues.put("matchno", matches_indx);
                        settingValues.put("gametype", gameType);
                        settingValues.put("teamno", "1");
                        settingValues.put("agteamplayers", player_three + "^" + player_four);
                        settingValues.put("dateofmatch", dtime);
                        settingValues.put("teamplayer", matchRec[46]);//teamplayer
                        settingValues.put("opponent2", matchRec[104]);//opponent 2
                        settingValues.put("opponent3", matchRec[75]);//opponent 3
                        settingValues.put("player0", matchRec[16]);
                        settingValues.put("result", "-99");
                        settingValues.put("playerserving", playerserving);
                        settingValues.put("playerreceiving", playerreceiving);
                        settingValues.put("match_type", sportType);
                        database.insertRow(tableName, settingValues);//now insert doubles team one entry
                        database.insertRow("tblmatches", settingValues);//now insert doubles team one entry

                        //Insert team2
                        settingValues.clear();
                        settingValues.put("pautoid", player_three);//player autoid
                        settingValues.put("matches", matches_indx);
                        settingValues.put("matchno", matches_indx);
                        settingValues.put("gametype", gameType);
                        settingValues.put("teamno", "2");
                        settingValues.put("agteamplayers", player_one + "^" + player_two);
                        settingValues.put("dateofmatch", dtime);
                        settingValues.put("teamplayer", matchRec[46]);//teamplayer
                        settingValues.put("opponent2", matchRec[104]);//opponent 2
                        settingValues.put("opponent3", matchRec[75]);//opponent 3
                        settingValues.put("player0", matchRec[16]);
                        settingValues.put("result", "-99");
                        settingValues.put("playerserving", playerserving);
                        settingValues.put("playerreceiving", playerreceiving);
                        settingValues.put("match_type", sportType);
                        database.insertRow(tableName, settingValues);//now insert doubles team two entry
                        database.insertRow("tblmatches", settingValues);//now insert doubles team two entry
                        settingValues.clear();
                        settingValues.put("pautoid", player_four);//player autoid
                        settingValues.put("matches", matches_indx);
                        settingValues.put("matchno", matches_indx);
                        settingValues.put("gametype", gameType);
                        settingValues.put("teamno", "2");
                        settingValues.put("agteamplayers", player_one + "^" + player_two);
                        settingValues.put("dateofmatch", dtime);
                        settingValues.put("teamplayer", matchRec[46]);//teamplayer
                        settingValues.put("opponent2", matchRec[104]);//opponent 2
                        settingValues.put("opponent3", matchRec[75]);//opponent 3
                        settingValues.put("player0", matchRec[16]);
                        settingValues.put("result", "-99");
                        settingValues.put("playerserving", playerserving);
                        settingValues.put("playerreceiving", playerreceiving);
                        settingValues.put("match_type", sportType);
                        database.insertRow(tableName, settingValues);//now insert doubles team two entry
                        database.insertRow("tblmatches", settingValues);//now insert doubles team two entry

                    }
                    break;
            }
            // The match number stored in slot 133 is the newly drawn one for a fresh match and the
            // caller's match_indx for a resumed one, so later code can read it the same way in
            // both cases.
            if (!FromInPlayMatch) {
                matchRec[133] = String.valueOf(matches_indx);
                matchRec[134] = String.valueOf(gameType);
            } else {//coming back to an un-finished match
                matchRec[133] = String.valueOf(match_indx);
                matchRec[134] = String.valueOf(gameType);
            }
            // Player ids are copied into these slots in both branches, including on resume, so
            // they always match the arguments.
            matchRec[19] = player_one;
            matchRec[49] = player_two;
            matchRec[78] = player_three;
            matchRec[107] = player_four;

            // A sport type shorter than two characters falls back to "picklefree" before the
            // switch; an unknown longer value matches no case and leaves the serve controls
            // unchanged.
            if (sportType.length() < 2) sportType = "picklefree".toLowerCase(Locale.US);

            switch (sportType) {
                case "tbltennisfree":
                case "tbltennispro":
                    refreshTableTennisServe();
                    break;
                case "picklepro":
                case "picklefree":
                    setPickleServeButtons("rights");
                    break;
                case "squashfree":
                case "squashpro":
                    refreshSquashServe();
                    break;
                case "tennisfree":
                case "tennispro":
                    setServeButtons();
                    break;
                case "badminfree":
                case "badminpro":
                    setBadminServeButtons("rights");
                    break;
            }
        } catch (Exception e) {
            // Any failure, including a bad number from the view or a missing sportType, is logged
            // and the method returns; rows inserted before the failure stay in the tables.
            ErrorLogger.log(e, database, "insert_new_match", ourActivity);
        }
    }

    /**
     * Maps the sport key to a display name; the free and pro variants share a name, and an unknown
     * key returns an empty string.
     */
    public final String getSportName() {
        String game_name = "";
        // A null sportType throws here, because switch on a null String throws
        // NullPointerException.
        switch (sportType) {
            case "badminfree":
            case "badminpro":
                game_name = "Badminton";
                break;
            case "picklepro":
            case "picklefree":
                game_name = "PickleBall";
                break;
            case "tennisfree":
            case "tennispro":
                game_name = "Tennis";
                break;
            case "squashfree":
            case "squashpro":
                game_name = "Squash";
                break;
            case "tbltennisfree":
            case "tbltennispro":
                game_name = "Table Tennis";
                break;
        }
        return game_name;
    }


    /**
     * Yes/No prompt; Yes passes action 0 back to this fragment and No is handled by button code 7.
     */
    public final void showMessage(String stringsay) {
        try {
            AlertDialog.Builder adb = new AlertDialog.Builder(ourActivity);
            adb.setMessage(stringsay);
            adb.setPositiveButton("yes", new DialogActionListener(this, 0));
            adb.setNegativeButton("No", new ButtonClickListener(7));
            adb.create().show();
        } catch (Exception e) {
            ErrorLogger.log(e, database, "Open Message", ourActivity);
        }
    }

    /**
     * Builds one of four dialogs chosen by type_dialog (0 edit score, 1 end-of-game comments, 2
     * stats, 3 competition matches); other values show nothing. The numbers passed to the
     * listeners tell them which dialog they serve.
     */
    public final void openDialog(int type_dialog, String title) {//title is the dialog title
        // Uses the shared logBuilder; it is reset with setLength(0) before each use, so text from
        // an earlier call does not leak in.
        StringBuilder sbt = logBuilder;
        String tt;
        try {
            AlertDialog.Builder dialog_builder = new AlertDialog.Builder(ourActivity);
            dialog_builder.setTitle(title);
            LayoutInflater inflater = ourActivity.getLayoutInflater();
            switch (type_dialog) {
                case 0://edit the score
                    View view = inflater.inflate(R.layout.change_score, null);
                    // The current totals are read from the main screen and then shown in the
                    // dialog labelled with the team names, for example "Ann/Bob:3".
                    currentTextView = (TextView) scrollView.findViewById(R.id.score_team1);
                    String curLACText = currentTextView.getText().toString();
                    String cat_1;
                    String cat_2;
                    if (gameType == 0) {
                        cat_1 = matchRec[16];
                        cat_2 = matchRec[75];
                    } else {
                        cat_1 = matchRec[16] + "/" + matchRec[46];//doubles pairs
                        cat_2 = matchRec[75] + "/" + matchRec[104];//doubles pairs
                    }
                    currentTextView = (TextView) view.findViewById(R.id.txt_team_1_score);
                    sbt.setLength(0);
                    currentTextView.setText(sbt.append(cat_1).append(":").append(curLACText));
                    currentTextView = (TextView) scrollView.findViewById(R.id.score_team2);
                    curLACText = currentTextView.getText().toString();
                    currentTextView = (TextView) view.findViewById(R.id.txt_team_2_score);
                    sbt.setLength(0);
                    currentTextView.setText(sbt.append(cat_2).append(":").append(curLACText));

                    // A set is shown only when its slot holds "a^b"; an empty or unplayed set
                    // leaves that row of the dialog blank. A value such as "5^" splits into a
                    // single element, so setScores[1] throws and the whole dialog is skipped.
                    if (matchRec[128].contains("^")) {
                        String[] setScores = matchRec[128].split("\\^");
                        currentTextView = (TextView) view.findViewById(R.id.tbl_set1_1);
                        currentTextView.setText(setScores[0]);
                        currentTextView = (TextView) view.findViewById(R.id.tbl_set1_2);
                        currentTextView.setText(setScores[1]);
                    }
                    if (matchRec[129].contains("^")) {
                        String[] setScores = matchRec[129].split("\\^");
                        currentTextView = (TextView) view.findViewById(R.id.tbl_set2_1);
                        currentTextView.setText(setScores[0]);
                        currentTextView = (TextView) view.findViewById(R.id.tbl_set2_2);
                        currentTextView.setText(setScores[1]);
                    }
                    if (matchRec[130].contains("^")) {
                        String[] setScores = matchRec[130].split("\\^");
                        currentTextView = (TextView) view.findViewById(R.id.tbl_set3_1);
                        currentTextView.setText(setScores[0]);
                        currentTextView = (TextView) view.findViewById(R.id.tbl_set3_2);
                        currentTextView.setText(setScores[1]);
                    }
                    if (matchRec[131].contains("^")) {
                        String[] setScores = matchRec[131].split("\\^");
                        currentTextView = (TextView) view.findViewById(R.id.tbl_set4_1);
                        currentTextView.setText(setScores[0]);
                        currentTextView = (TextView) view.findViewById(R.id.tbl_set4_2);
                        currentTextView.setText(setScores[1]);
                    }
                    if (matchRec[132].contains("^")) {
                        String[] setScores = matchRec[132].split("\\^");
                        currentTextView = (TextView) view.findViewById(R.id.tbl_set5_1);
                        currentTextView.setText(setScores[0]);
                        currentTextView = (TextView) view.findViewById(R.id.tbl_set5_2);
                        currentTextView.setText(setScores[1]);
                    }

                    gamesspiner = (Spinner) view.findViewById(R.id.spn_team_1);
                    // The tennis point list is the default; every other sport replaces it with the
                    // squash list, which both team spinners use.
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(ourActivity, R.array.score_list, R.layout.spinner_txt_1);
                    switch (sportType) {
                        case "squashfree":
                        case "squashpro":
                        case "picklefree":
                        case "picklepro":
                        case "badminfree":
                        case "badminpro":
                        case "tbltennisfree":
                        case "tbltennispro":
                            adapter = ArrayAdapter.createFromResource(ourActivity, R.array.squash_score_list, R.layout.spinner_txt_1);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            gamesspiner.setAdapter(adapter);
                            // The same spinner field is reused for team 2 after team 1 has its
                            // adapter, so the order of these steps matters.
                            gamesspiner = (Spinner) view.findViewById(R.id.spn_team_2);
                            adapter = ArrayAdapter.createFromResource(ourActivity, R.array.squash_score_list, R.layout.spinner_txt_1);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            gamesspiner.setAdapter(adapter);
                            break;
                        case "tennisfree":
                        case "tennispro":
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            gamesspiner.setAdapter(adapter);
                            gamesspiner = (Spinner) view.findViewById(R.id.spn_team_2);
                            adapter = ArrayAdapter.createFromResource(ourActivity, R.array.score_list, R.layout.spinner_txt_1);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            gamesspiner.setAdapter(adapter);
                            break;
                    }

                    gamesspiner = (Spinner) view.findViewById(R.id.spnmode);
                    adapter = ArrayAdapter.createFromResource(ourActivity, R.array.setsmode, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    gamesspiner.setAdapter(adapter);
                    // The sets-mode spinner opens on gameMode, so gameMode must be a valid index
                    // into R.array.setsmode.
                    gamesspiner.setSelection(gameMode);

                    TextView textView8 = (TextView) view.findViewById(R.id.tvt_item);

                    tt = buildMatchSummary();
                    // A summary of 10 characters or fewer counts as no stats yet, and a
                    // placeholder is shown instead.
                    if (tt.length() > 10) {
                        textView8.setText(tt);
                    } else {
                        textView8.setText("No Game Stats! Start game!");
                    }
                    dialog_builder.setView(view)
                            .setPositiveButton("ok", new DialogOkListener(this, view, 1))
                            .setNegativeButton("Cancel", new DialogCancelListener(1));
                    dialog_builder.create();
                    dialog_builder.show();
                    break;
                case 1://end of game comments
                    ArrayList<String> comments = database.initRawQuery(17, "", " vwinplaycomments ", 0);
                    // The first comment row, if there is one, fills the comment field; an empty
                    // query gives a blank field.
                    String commentText = !comments.isEmpty() ? comments.get(0) : "";
                    View view1 = ourActivity.getLayoutInflater().inflate(R.layout.comments_eof_game, null);
                    ((TextView) view1.findViewById(R.id.txt_problem)).setText(commentText);
                    gamesspiner = (Spinner) view1.findViewById(R.id.spn_who_1);
                    // Choices are a placeholder, then team 1, team 2 and "Abandoned"; the handler
                    // for code 2 relies on this order.
                    ArrayList<String> lst_pcomment = new ArrayList<>();
                    lst_pcomment.add("-- Select --");
                    if (gameType == 0) {
                        lst_pcomment.add(matchRec[16]);
                        lst_pcomment.add(matchRec[75]);
                    } else {
                        lst_pcomment.add(matchRec[16] + "/" + matchRec[46]);
                        lst_pcomment.add(matchRec[75] + "/" + matchRec[104]);
                    }
                    lst_pcomment.add("Abandoned");
                    ArrayAdapter<String> commentAdapter = new ArrayAdapter<>(ourActivity, R.layout.spinner_txt_1, lst_pcomment);
                    commentAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    gamesspiner.setAdapter(commentAdapter);

                    dialog_builder.setView(view1).setPositiveButton("ok", new DialogOkListener(this, view1, 2)).setNegativeButton("Cancel", new DialogCancelListener(2));
                    dialog_builder.create();
                    dialog_builder.show();
                    break;

                case 2://view stats
                    View view2 = ourActivity.getLayoutInflater().inflate(R.layout.statsmatchview, null);
                    TextView textview8 = (TextView) view2.findViewById(R.id.tvt_item);
                    tt = buildMatchSummary();
                    // With no stats the dialog is not shown at all and only the status line is
                    // updated.
                    if (tt.length() > 10) {
                        textview8.setText(tt);
                        dialog_builder.setView(view2).setPositiveButton("ok", new DialogCancelListener(3));
                        dialog_builder.create();
                        dialog_builder.show();
                    } else {
                        setLastOp("No Game Stats!Start game");
                    }
                    break;
                case 3://competition matches
                    ArrayList<String> compMatches = database.initRawQuery(24, "", " vwcompmatchesselect ", 0);
                    // The competition list is shown only when the query returns rows; editRec2 is
                    // cleared first so the click handler starts with nothing selected.
                    if (!compMatches.isEmpty()) {
                        View view3 = ourActivity.getLayoutInflater().inflate(R.layout.comp_display, null);
                        editRec2 = "";
                        historyList = (ListView) view3.findViewById(R.id.lst_res);
                        historyList.setOnItemClickListener(new ListItemClickListener(4, this));
                        ArrayAdapter<String> adapter5;
                        adapter5 = new ArrayAdapter<>(ourActivity, R.layout.list_players1, compMatches);
                        historyList.setAdapter(adapter5);
                        historyList.setItemsCanFocus(false);
                        historyList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        dialog_builder
                                .setView(view3)
                                .setPositiveButton("ok", new DialogActionListener(this, 1));
                        dialog_builder.create();
                        dialog_builder.show();

                    } else {
                        setLastOp("No Game Comp!Start Comp");
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception while building a dialog, such as a missing view or a malformed set
            // score, is logged and no dialog appears.
            ErrorLogger.log(e, database, "open_dialog", ourActivity);
        }
    }
}
