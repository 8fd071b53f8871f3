package app.scoring;

import activity.ActionBarHelper;
import activity.ScoringActivity;
import fragment.BaseFragment;
import util.ErrorLogger;
import android.content.ContentValues;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;

public class MatchScoreFragment extends BaseFragment
        implements OnRowClickListener, ScoreCallbacks
{
    public ActionBarHelper receiver;
    public Spinner spinner;
    public CheckBox checkBox;
    public TextView textView;
    public View rootView;
    public ScoringActivity activity;
    public MatchDatabase database;
    public TextView scoreView;
    public Integer gameMode;
    public boolean tieBreak;
    public Boolean flag;
    public String currentValue;
    public final String[] stats;
    public final ContentValues values;
    public int gameType2;
    public boolean saveAfterPoint;
    public String statusText2;
    public int pointCount;
    public int gameIndex;
    public String gameType;
    public int setCount;
    public int basicMode;
    public boolean clearStatsPending;
    public String lastStat;
    public int finalSetId;
    public boolean matchActive;
    public String lastAction;
    public final AlphaAnimation fadeAnimation;

    public final void recordPoint(int winner, String scoringTeam, String locker, String events, final int statsCategory_gametype) {
        try {
            // gameType2 0 counts only modes 1 and 3, while 1 counts all four modes; any other
            // value skips these counters.
            switch (this.gameType2) {
                case 0:
                    // Mode 3 and mode 4 split on statsCategory_gametype == 2, while modes 1 and 2
                    // split on == 1, so the same category value lands in opposite sub-counters
                    // depending on mode.
                    if (gameMode == 3) {
                        stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                        if (statsCategory_gametype == 2) {
                            stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                            stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                        } else {
                            stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                            stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                        }
                    }
                    if (gameMode == 1) {
                        stats[12] = String.valueOf(Integer.parseInt(stats[12]) + 1);
                        if (statsCategory_gametype == 1) {
                            stats[211] = String.valueOf(Integer.parseInt(stats[211]) + 1);
                            stats[239] = String.valueOf(Integer.parseInt(stats[239]) + 1);
                        } else {
                            stats[213] = String.valueOf(Integer.parseInt(stats[213]) + 1);
                            stats[241] = String.valueOf(Integer.parseInt(stats[241]) + 1);
                        }
                    }
                    break;
                case 1:
                    switch (gameMode) {
                        case 1:
                            stats[12] = String.valueOf(Integer.parseInt(stats[12]) + 1);
                            if (statsCategory_gametype == 1) {
                                stats[211] = String.valueOf(Integer.parseInt(stats[211]) + 1);
                                stats[239] = String.valueOf(Integer.parseInt(stats[239]) + 1);
                            } else {
                                stats[213] = String.valueOf(Integer.parseInt(stats[213]) + 1);
                                stats[241] = String.valueOf(Integer.parseInt(stats[241]) + 1);
                            }
                            break;
                        case 2:
                            stats[42] = String.valueOf(Integer.parseInt(stats[42]) + 1);
                            if (statsCategory_gametype == 1) {
                                stats[219] = String.valueOf(Integer.parseInt(stats[219]) + 1);
                                stats[231] = String.valueOf(Integer.parseInt(stats[231]) + 1);
                            } else {
                                stats[221] = String.valueOf(Integer.parseInt(stats[221]) + 1);
                                stats[233] = String.valueOf(Integer.parseInt(stats[233]) + 1);
                            }
                            break;
                        case 3:
                            stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                            if (statsCategory_gametype == 2) {
                                stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                                stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                            } else {
                                stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                                stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                            }
                            break;
                        case 4:
                            stats[102] = String.valueOf(Integer.parseInt(stats[102]) + 1);
                            if (statsCategory_gametype == 2) {
                                stats[223] = String.valueOf(Integer.parseInt(stats[223]) + 1);
                                stats[235] = String.valueOf(Integer.parseInt(stats[235]) + 1);
                            } else {
                                stats[225] = String.valueOf(Integer.parseInt(stats[225]) + 1);
                                stats[237] = String.valueOf(Integer.parseInt(stats[237]) + 1);
                            }
                            break;
                    }
                    break;
            }
            // A point only lands on the scoreboard when statusText2 is "0" or the locker side is
            // serving; the per-mode stat counters above are bumped either way, so a rejected point
            // still counts toward those totals.
            Boolean isServingSide = statusText2.equals("0") || isServingSide(locker);

            // Looked up before the serve check so the save step below can read it even when the
            // point was not scored; if no view carries the locker tag, scoreView is null and the
            // save step throws.
            this.scoreView = rootView.findViewWithTag(locker);
            //Score will be updated only if there is a valid serve.
              if (isServingSide) {
                      // Marks the point as scored through a valid serve; 99 is set on every
                      // accepted point, not only at set end.
                      finalSetId = 99;
                      switch (events) {
                          case "ace":
                              // Aces and double faults bump the same per-mode counter, so these
                              // slots count serve-decided points rather than aces alone; a
                              // gameMode outside 1 to 4 records nothing here.
                              switch (gameMode) {
                                  case 1:
                                      stats[202] = String.valueOf(Integer.parseInt(stats[202]) + 1);
                                      break;
                                  case 2:
                                      stats[203] = String.valueOf(Integer.parseInt(stats[203]) + 1);
                                      break;
                                  case 4:
                                      stats[205] = String.valueOf(Integer.parseInt(stats[205]) + 1);
                                      break;
                                  case 3:
                                      stats[204] = String.valueOf(Integer.parseInt(stats[204]) + 1);
                                      break;
                              }
                              break;
                          case "doublefault":
                              switch (gameMode) {
                                  case 1:
                                      stats[202] = String.valueOf(Integer.parseInt(stats[202]) + 1);
                                      break;
                                  case 2:
                                      stats[203] = String.valueOf(Integer.parseInt(stats[203]) + 1);
                                      break;
                                  case 4:
                                      stats[205] = String.valueOf(Integer.parseInt(stats[205]) + 1);
                                      break;
                                  case 3:
                                      stats[204] = String.valueOf(Integer.parseInt(stats[204]) + 1);
                                      break;
                              }
                              break;
                          default:
                              // Any event other than "ace" or "doublefault" credits the stat slot
                              // whose index is passed as winner; winner must be a valid index into
                              // stats and that slot must hold an integer string, or parseInt
                              // throws and the whole point is abandoned into the catch below.
                              stats[winner] = String.valueOf(Integer.parseInt(stats[winner]) + 1);
                              break;
                      }
                      // Both branches do the same thing, so the tie-break flag does not change how
                      // a point is added.
                      if (tieBreak) {
                          // The score view text must parse as an integer; a blank or non-numeric
                          // tag view throws and skips the save and reset steps below.
                          scoreView.setText(String.valueOf(Integer.parseInt(scoreView.getText().toString()) + 1));
                          adjustBadmintonScore(scoringTeam, locker);
                      } else {
                          scoreView.setText(String.valueOf(Integer.parseInt(scoreView.getText().toString()) + 1));
                          adjustBadmintonScore(scoringTeam, locker);
                      }
                  }
            if (saveAfterPoint) {
                // The serve is adjusted from the score just written, so this must stay after the
                // increment above.
                adjustServeAfterPoint(locker, String.valueOf(Integer.valueOf(scoreView.getText().toString())));
                saveStats(false);
                // Stats are cleared only after they have been saved, then lastStat keeps slot 120
                // from the cleared array.
                if (clearStatsPending) {
                    clearStats();
                    lastStat = stats[120];
                }
                // Reset regardless of whether a clear happened, so a pending clear lasts for one
                // saved point at most.
                clearStatsPending = false;
            }

            // Runs for every point, scored or not, as long as nothing above threw.
            resetScores();
        } catch (Exception e) {
            // Any failure in this method, including a bad stat string or missing view, is logged
            // and swallowed; stats incremented before the failure stay incremented.
            ErrorLogger.logError(e, database, "Scoring_pickle", activity);
        }
    }

    @Override
    public final void onPause() {
        // The base lifecycle call is skipped and only the flag is set.
        called = true;
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which is ignored so pausing twice does no harm.
            if (receiver != null) activity.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignore) {}
    }

    /**
     * Builds a plain-text summary from the export view, one pipe-separated row per player ordered
     * by autoid; with no rows it returns "No Existing Match Data!".
     */
    public final String buildMatchReport()
    {
        Integer count = 22;
        StringBuilder Builder = new StringBuilder();
        Builder.append("No Existing Match Data!");
        ArrayList<String> players = new ArrayList<String>();
        String gameType = null;
        // Row 0 is the match and first player; later rows hold the other players, so the report
        // assumes at least two rows for singles and three for doubles.
        ArrayList<String> sResult = this.database.queryRows(16, " order by autoid asc ", " vwtblinplayexport ", 0);
        if (!sResult.isEmpty())
        {
            String[] sData = sResult.get(0).split("\\|");
            Builder = new StringBuilder(ErrorLogger.formatTitle("Match Date : ",
                    sData[23],"\r\n"));
            Builder.append("Match Type : "+this.sportName()+"\r\nMatch Duration : ");
            String sData23 = sData[28];
            Builder.append(MatchDatabase.formatDuration(sData23));
            Builder.append("\r\nMatch Best of Sets : "+sData[41]+"\r\nPlayers : ");
            String str = sData[25];
            // sData[5] of "0" means singles here: the opponent row is row 1, while doubles reads
            // row 2 and names partners from fields 6 and 47.
            if(sData[5].equals("0"))
            {
                Builder.append("Team 1 :"+sData[49]+" Vs Team 2 : "+sData[48]+"\r\n");
                String[] sData1 = sResult.get(1).split("\\|");
                gameType = sData1[25];
            } else
            {
                Builder.append("Team 1 :"+sData[49]+"/"+sData[6]+" Vs Team 2 : "+sData[48]+ "/"+ sData[47]+"\r\n");
                String[] sData1 = sResult.get(2).split("\\|");
                gameType = sData1[25];
            }
            ArrayList<String> sets = MatchDatabase.getSetScores(sData[7]);
            // A result field of "-99" marks a match still in progress, so the current points are
            // shown instead of a winner.
            if (sData[8].equals("-99"))
            {
                // Switches on the field, not the local gameType read from the opponent row; a null
                // field would throw here.
                String score = this.gameType;
                switch (score)
                {
                    case "badminfree":
                    case "badminpro":
                    case "picklepro":
                    case "picklefree":
                    case "tbltennisfree":
                    case "tbltennispro":
                    case "squashpro":
                    case "squashfree":
                        ErrorLogger.appendHeader(this.database,
                                "Progress Score Sets Team1:",
                                count,
                                Builder);
                        Builder.append(sets.get(0)+" Points: "+sData[27]+"\r\n");
                        MatchDatabase.logProgress(count, "Progress Score Sets Team1:");
                        ErrorLogger.appendHeader(this.database, "Progress Score Sets Team2:", count, Builder);
                        Builder.append(sets.get(1)+" Points: "+ sData[50]+"\r\n");
                        MatchDatabase.logProgress(count,  "Progress Score Sets Team2:");
                        break;
                    case "tennispro":
                    case "tennisfree":
                        ErrorLogger.appendHeader(this.database, "Progress Score Sets Team1:", count, Builder);
                        // Only tennis adds games: the first player's games come from field 25 of
                        // row 0 and the opponent's from field 25 of the opponent row.
                        Builder.append(sets.get(0)+" Games: "+str+" Points: "+sData[27]+ "\r\n");
                        MatchDatabase.logProgress(count, "Progress Score Sets Team1:");
                        ErrorLogger.appendHeader(this.database, "Progress Score Sets Team2:", count, Builder);
                        String gType = gameType;
                        Builder.append(sets.get(1)+" Games: "+gType+" Points: "+sData[50]+ "\r\n");
                        MatchDatabase.logProgress(count, "Progress Score Sets Team2:");
                        break;
                    default:
                        break;
                }
            } else
            {
                ErrorLogger.appendHeader(this.database, "Final Score Sets Team1 :", count, Builder);
                Builder.append(sets.get(0)+"\r\n");
                StringBuilder temp = new StringBuilder();
                // temp is filled but never appended to the report.
                ErrorLogger.appendHeader(this.database, "Final Score Sets Team1 : ", count, temp);
                String sData5=sets.get(0);
                temp.append(sData5+"\r\n");
                ErrorLogger.appendHeader(this.database, "Final Score Sets Team2 :", count, Builder);
                Builder.append(sets.get(1)+"\r\n");
                MatchDatabase.logProgress(count, "Final Score Sets Team1 : ");
                // A result of "1" means team 1 won; any other value besides "-99" names team 2.
                if (sData[8].equals("1"))
                {
                    if(sData[5].equals("0"))
                    {
                        ErrorLogger.appendHeader(this.database, "Winning Player :", count, Builder);
                        Builder.append(sData[49]+"\r\n");
                        MatchDatabase.logProgress(count, "Winning Player : ");
                    } else
                    {
                        ErrorLogger.appendHeader(this.database, "Winning Team : ", count, Builder);
                        Builder.append(sData[49]+"/"+sData[6]+"\r\n");
                        MatchDatabase.logProgress(count, "Winning Team : ");
                    }
                } else if(sData[5].equals("0"))
                {
                    ErrorLogger.appendHeader(this.database, "Winning Player : ", count, Builder);
                    Builder.append(sData[48]+ "\r\n");
                    MatchDatabase.logProgress(count, "Winning Player : ");
                } else
                {
                    ErrorLogger.appendHeader(this.database,  "Winning Team : ", count, Builder);
                    Builder.append(sData[48]+"/"+ sData[47]+"\r\n");
                    MatchDatabase.logProgress(count, "Winning Team : ");
                }
            }
            String sData31 = sData[31];
            Builder.append("Comments : "+sData31
                    + "\r\nStats - \r\n");
            // Each row adds a stats block; rows beyond the fourth get the stat lines without a
            // player heading and with an empty players list.
            for(int i =0;i<sResult.size();i++) {
                String[] sDatalist = sResult.get(i).split("\\|");
                players.clear();
                if (sDatalist.length > 0) {
                    switch (i) {
                        case 0:
                            Builder.append("Player :" + sDatalist[49] + "\r\n");
                            players = getPlayerStats(1);
                            break;
                        case 1:
                            // In singles row 1 is the opponent, so it takes player slot 3; in
                            // doubles it is the partner, slot 2.
                            if(sDatalist[5].equals("0")) {
                                Builder.append("Player :" + sDatalist[48] + "\r\n");
                                players = getPlayerStats(3);
                            } else {
                                Builder.append("Player :" + sDatalist[6] + "\r\n");
                                players = getPlayerStats(2);
                            }
                            break;
                        case 2:
                            Builder.append("Player :" + sDatalist[48] + "\r\n");
                            players = getPlayerStats(3);
                            break;
                        case 3:
                            Builder.append("Player :" + sDatalist[47] + "\r\n");
                            players = getPlayerStats(4);
                            break;
                    }
                    ErrorLogger.appendHeader(this.database, "Total 1st Serves : ", count, Builder);
                    Builder.append(sDatalist[45]+"\r\n");
                    ErrorLogger.appendHeader(this.database, "Aces Against :", count, Builder);
                    Builder.append(sDatalist[18]+"\r\n");
                    ErrorLogger.appendHeader(this.database, "Aces : ", count, Builder);
                    Builder.append(sDatalist[9]+"\r\n");
                    // Second-serve figures are only reported for tennis
                    switch (this.gameType)
                    {
                        case "tennispro":
                        case "tennisfree":
                            ErrorLogger.appendHeader(this.database, "Ace 2nd Serve : ", count, Builder);
                            Builder.append(sDatalist[43]+"\r\n");
                            ErrorLogger.appendHeader(this.database, "Total 2nd Serves : ", count, Builder);
                            Builder.append(sDatalist[46]+"\r\n");
                            break;
                        default:
                            break;
                    }
                    ErrorLogger.appendHeader(this.database, "Faults : ", count, Builder);
                    Builder.append(ErrorLogger.formatStat(Builder, sDatalist[12], "(", players, 12)+")\r\n");
                    switch (this.gameType)
                    {
                        case "badminpro":
                        case "badminfree":
                            ErrorLogger.appendHeader(this.database, "Winners FH Volley : ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[32], "(", players, 3)+")\r\n");
                            ErrorLogger.appendHeader(this.database, "Winners BH Volley : ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[33], "(", players, 4)+")\r\n");
                            break;
                        case "picklepro":
                        case "picklefree":
                            ErrorLogger.appendHeader(this.database, "Let Serves: ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[52], "(", players, 5)+")\r\n");
                            ErrorLogger.appendHeader(this.database, "Winners FH Volley : ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[32], "(", players, 3)+")\r\n");
                            ErrorLogger.appendHeader(this.database, "Winners BH Volley : ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[33], "(", players, 4)+")\r\n");
                            break;
                        case "tennispro":
                        case "tennisfree":
                            ErrorLogger.appendHeader(this.database, "Double Faults : ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[13], "(", players, 13)+")\r\n");
                            // Break points default to zeros when field 55 has no "~"; the stored
                            // order is total, won, saved, and they are printed won, saved, total.
                            String sBP = "0.0~0.0~0.0";
                            String sData55 = sDatalist[55];
                            if (sData55.contains("~")) {
                                sBP = sDatalist[55];
                            }
                            String[] st = sBP.split("~");
                            if (st.length > 2) {
                                ErrorLogger.appendHeader(this.database, "Break Points Won:", count, Builder);
                                Builder.append(st[1]+"\r\n");
                                ErrorLogger.appendHeader(this.database, "Break Points Saved:", count, Builder);
                                Builder.append(st[2]+ "\r\n");
                                ErrorLogger.appendHeader(this.database, "Total Break Points:", count, Builder);
                                Builder.append(st[0]+"\r\n");
                            }
                            ErrorLogger.appendHeader(this.database, "Errors FH volley: ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[52], "(", players, 1)+")\r\n");
                            ErrorLogger.appendHeader(this.database, "Errors BH volley: ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[53], "(", players, 2)+")\r\n");
                            ErrorLogger.appendHeader(this.database, "Winners FH Volley : ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[32], "(", players, 3)+")\r\n");
                            ErrorLogger.appendHeader(this.database, "Winners BH Volley : ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[33], "(", players, 4)+")\r\n");
                            break;
                        case "tbltennisfree":
                        case "tbltennispro":
                            ErrorLogger.appendHeader(this.database, "Let Serves: ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[52], "(", players, 5)+")\r\n");
                            break;
                        case "squashpro":
                        case "squashfree":
                            ErrorLogger.appendHeader(this.database, "Let Wins: ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[52], "(", players, 5)+")\r\n");
                            ErrorLogger.appendHeader(this.database, "Winners FH Volley : ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[32], "(", players, 3)+")\r\n");
                            ErrorLogger.appendHeader(this.database, "Winners BH Volley : ", count, Builder);
                            Builder.append(ErrorLogger.formatStat(Builder, sDatalist[33], "(", players, 4)+")\r\n");
                            break;
                        default:
                            break;
                    }
                    ErrorLogger.appendHeader(this.database, "Winners FH : ", count, Builder);
                    Builder.append(ErrorLogger.formatStat(Builder, sDatalist[14], "(", players, 6)+")\r\n");
                    ErrorLogger.appendHeader(this.database, "Winners BH : ", count, Builder);
                    Builder.append(ErrorLogger.formatStat(Builder, sDatalist[15], "(", players, 7)+")\r\n");
                    ErrorLogger.appendHeader(this.database, "UnForced Error FH :", count, Builder);
                    Builder.append(ErrorLogger.formatStat(Builder, sDatalist[10], "(", players, 8)+")\r\n");
                    ErrorLogger.appendHeader(this.database, "UnForced Error BH :", count, Builder);
                    Builder.append(ErrorLogger.formatStat(Builder, sDatalist[11], "(", players, 9)+")\r\n");
                    ErrorLogger.appendHeader(this.database, "Error FH :", count, Builder);
                    Builder.append(ErrorLogger.formatStat(Builder, sDatalist[34], "(", players, 10)+")\r\n");
                    ErrorLogger.appendHeader(this.database, "Error BH :", count, Builder);
                    Builder.append(ErrorLogger.formatStat(Builder, sDatalist[35], "(", players, 11)+")\r\n");
                }
                Builder.append("\r\n");
            }
        }
        return Builder.toString();
    }

    @Override
    public final void onResume() {
        called = true;
        // Reloads the match on every resume; a failure is logged so the screen still opens.
        try { refreshMatch(); } catch (Exception e) { ErrorLogger.logError(e, database, "OnResume_issue", activity); }
    }

    public final void saveServeSettings(int firstServer, int secondServer, int gameValue) {
        // Reuses the shared ContentValues, so each setting clears it first to avoid carrying the
        // previous key into the next update.
        ContentValues values = this.values;
        try {
            String[] args = new String[1];
            values.clear();
            args[0] = "ai_p_ser_1";
            values.put("valuetxt", Integer.valueOf(firstServer));
            database.updateTable("tbl_settings", values, "settingname = ? ", args);
            values.clear();
            args[0] = "bi_p_ser_2";
            values.put("valuetxt", Integer.valueOf(secondServer));
            database.updateTable("tbl_settings", values, "settingname = ? ", args);
            values.clear();
            args[0] = "i_f_n_g";
            values.put("valuetxt", Integer.valueOf(gameValue));
            database.updateTable("tbl_settings", values, "settingname = ? ", args);
        } catch (Exception ignore) {}
    }

    /**
     * Sets all eight score views to "0" for both teams, including sets, games and points.
     */
    public final void resetScoreboard() {
        MatchDatabase.updateScoreView("set_team1", "0", rootView);
        MatchDatabase.updateScoreView("game_team1", "0", rootView);
        MatchDatabase.updateScoreView("score_team1", "0", rootView);
        MatchDatabase.updateScoreView("score_complete", "0", rootView);
        MatchDatabase.updateScoreView("set_team2", "0", rootView);
        MatchDatabase.updateScoreView("game_team2", "0", rootView);
        MatchDatabase.updateScoreView( "score_team2", "0", rootView);
        MatchDatabase.updateScoreView("score_complete1", "0", rootView);
    }

    @Override
    public final void onStop() {
        // Only the flag is set; the base lifecycle call is skipped.
        called = true;
    }
  }
