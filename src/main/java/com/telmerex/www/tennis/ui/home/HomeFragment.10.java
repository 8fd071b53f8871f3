package com.telmerex.www.tennis.ui.home;

import android.content.res.Resources;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseFragment;
import host.HostActivity;
import logging.ErrorLogger;
import app.scoring.MatchDatabase;
import app.scoring.OnRowClickListener;
import app.scoring.ScoreCallbacks;

/**
 * Scoring fragment that keeps scores in tagged TextViews inside scrollView and match totals as
 * numeric strings in matchData. Tags end in the team digit, as in "score_team1" and "set_team2".
 */
public class HomeFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {

    public Resources resources;
    public HostActivity activity;
    public final String[] matchData;
    public MatchDatabase database;
    public TextView currentTextView;
    public int currentSet;
    public int gameCount;
    public String currentSetA;
    public ScrollView scrollView;
    public Integer receiverState;
    public Integer serverState;
    public String statusMessage;
    public boolean enabled;
    public int counter;
    public boolean advantage;
    public String courtSize;
    public Integer setLimit;
    public boolean gameWon;
    public String lastResult;
    public boolean stateChanged;

    /**
     * Same rules as adjustScoreForSide: str is the opponent's tag and str2 is the scorer's tag,
     * and the scorer's view must already hold the new point.
     */
    public final void adjustSquashScore(String str, String str2) {
        try {
            String substring = str.substring(str.length() - 1);
            String substring2 = str2.substring(str2.length() - 1);
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("score_team" + substring);
            String string = this.currentTextView.getText().toString();
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("set_team" + substring);
            this.currentTextView.getText().toString();
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("game_team" + substring);
            this.currentTextView.getText().toString();
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("set_team" + substring2);
            String string4 = this.currentTextView.getText().toString();
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("game_team" + substring2);
            String string5 = this.currentTextView.getText().toString();
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("score_team" + substring2);
            String string6 = this.currentTextView.getText().toString();
            // In advantage mode a lead of one or less keeps the game going.
            if (this.advantage) {
                if (Integer.parseInt(string6) - Integer.parseInt(string) <= 1) {
                    return;
                }
                TextView textView = (TextView) this.scrollView.findViewWithTag("set_team" + substring2);
                this.currentTextView = textView;
                textView.setText(String.valueOf(Integer.parseInt(string4) + 1));
                if (Integer.parseInt(string4) + 1 != this.setLimit.intValue()) {
                    TextView textView2 = (TextView) this.scrollView.findViewWithTag("game_team" + substring2);
                    this.currentTextView = textView2;
                    textView2.setText(String.valueOf(Integer.parseInt(string5) + 1));
                    if (!substring2.equals("1")) {
                        MatchDatabase matchDatabase = this.database;
                        matchDatabase.getClass();
                        String encodeScore = MatchDatabase.encodeScore(2, string);
                        MatchDatabase matchDatabase2 = this.database;
                        matchDatabase2.getClass();
                        str = "10(" + encodeScore + ")^11(" + MatchDatabase.encodeScore(2, string6) + ")";
                    } else {
                        MatchDatabase matchDatabase3 = this.database;
                        matchDatabase3.getClass();
                        String encodeScore2 = MatchDatabase.encodeScore(2, string6);
                        MatchDatabase matchDatabase4 = this.database;
                        matchDatabase4.getClass();
                        str = "11(" + encodeScore2 + ")^10(" + MatchDatabase.encodeScore(2, string) + ")";
                    }
                    recordPoint(str);
                    this.gameWon = true;
                    return;
                }
                String[] strArr = this.matchData;
                String message;
                int i = this.currentSet;
                if (i != 0) {
                    if (i != 1) {
                        message = "";
                    } else if (substring2.equals("1")) {
                        strArr[47] = "1";
                        strArr[17] = "1";
                        strArr[76] = "0";
                        strArr[105] = "0";
                        message = strArr[16] + "/" + strArr[46] + " Wins Match!!";
                    } else {
                        strArr[17] = "0";
                        strArr[47] = "0";
                        strArr[76] = "1";
                        strArr[105] = "1";
                        message = strArr[75] + "/" + strArr[104] + " Wins Match!!";
                    }
                } else if (substring2.equals("1")) {
                    strArr[17] = "1";
                    strArr[76] = "0";
                    message = strArr[16] + " Wins Match!!";
                } else {
                    strArr[17] = "0";
                    strArr[76] = "1";
                    message = strArr[75] + " Wins Match!!";
                }
                if (substring2.equals("1")) {
                    MatchDatabase matchDatabase5 = this.database;
                    matchDatabase5.getClass();
                    String encodeScore3 = MatchDatabase.encodeScore(2, string6);
                    MatchDatabase matchDatabase6 = this.database;
                    matchDatabase6.getClass();
                    str = "11(" + encodeScore3 + ")^10(" + MatchDatabase.encodeScore(2, string) + ")";
                } else {
                    MatchDatabase matchDatabase7 = this.database;
                    matchDatabase7.getClass();
                    String encodeScore4 = MatchDatabase.encodeScore(2, string);
                    MatchDatabase matchDatabase8 = this.database;
                    matchDatabase8.getClass();
                    str = "10(" + encodeScore4 + ")^11(" + MatchDatabase.encodeScore(2, string6) + ")";
                }
                recordPoint(str);
                saveMatchStats(true);
                handleEndOfGame(message, true);
                return;
            }
            // Reaching courtSize with the opponent two or more behind wins the game.
            int parseInt = Integer.parseInt(this.courtSize);
            if (Integer.parseInt(string6) > parseInt - 1 && Integer.parseInt(string) < parseInt - 1) {
                TextView textView3 = (TextView) this.scrollView.findViewWithTag("set_team" + substring2);
                this.currentTextView = textView3;
                textView3.setText(String.valueOf(Integer.parseInt(string4) + 1));
                if (Integer.parseInt(string4) + 1 != this.setLimit.intValue()) {
                    if (!substring2.equals("1")) {
                        MatchDatabase matchDatabase9 = this.database;
                        matchDatabase9.getClass();
                        String encodeScore5 = MatchDatabase.encodeScore(2, string);
                        MatchDatabase matchDatabase10 = this.database;
                        matchDatabase10.getClass();
                        str = encodeScore5 + "^" + MatchDatabase.encodeScore(2, string6);
                    } else {
                        MatchDatabase matchDatabase11 = this.database;
                        matchDatabase11.getClass();
                        String encodeScore6 = MatchDatabase.encodeScore(2, string6);
                        MatchDatabase matchDatabase12 = this.database;
                        matchDatabase12.getClass();
                        str = encodeScore6 + "^" + MatchDatabase.encodeScore(2, string);
                    }
                    recordPoint(str);
                    this.gameWon = true;
                    return;
                }
                String[] strArr2 = this.matchData;
                String message2;
                int i2 = this.currentSet;
                if (i2 != 0) {
                    if (i2 != 1) {
                        message2 = "";
                    } else if (substring2.equals("1")) {
                        strArr2[47] = "1";
                        strArr2[17] = "1";
                        strArr2[76] = "0";
                        strArr2[105] = "0";
                        message2 = strArr2[16] + "/" + strArr2[46] + " Wins Match!!";
                    } else {
                        strArr2[17] = "0";
                        strArr2[47] = "0";
                        strArr2[76] = "1";
                        strArr2[105] = "1";
                        message2 = strArr2[75] + "/" + strArr2[104] + " Wins Match!!";
                    }
                } else if (substring2.equals("1")) {
                    strArr2[17] = "1";
                    strArr2[76] = "0";
                    message2 = strArr2[16] + " Wins Match!!";
                } else {
                    strArr2[17] = "0";
                    strArr2[76] = "1";
                    message2 = strArr2[75] + " Wins Match!!";
                }
                if (substring2.equals("1")) {
                    MatchDatabase matchDatabase13 = this.database;
                    matchDatabase13.getClass();
                    String encodeScore7 = MatchDatabase.encodeScore(2, string6);
                    MatchDatabase matchDatabase14 = this.database;
                    matchDatabase14.getClass();
                    str2 = encodeScore7 + "^" + MatchDatabase.encodeScore(2, string);
                } else {
                    MatchDatabase matchDatabase15 = this.database;
                    matchDatabase15.getClass();
                    String encodeScore8 = MatchDatabase.encodeScore(2, string);
                    MatchDatabase matchDatabase16 = this.database;
                    matchDatabase16.getClass();
                    str2 = encodeScore8 + "^" + MatchDatabase.encodeScore(2, string6);
                }
                recordPoint(str2);
                saveMatchStats(true);
                handleEndOfGame(message2, true);
                return;
            }
            // Equal scores of courtSize minus one switch on win-by-two for the rest of the game.
            String valueOf = String.valueOf(parseInt - 1);
            if (string6.equals(valueOf) && string.equals(valueOf)) {
                this.advantage = true;
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "squash_adjust_score", this.activity);
        }
    }

    /**
     * Moves serve and receive after each point, reading the current totals from the score views.
     * The serve changes after every second point, and after every point once advantage is set. For
     * example, at 3-1 the total is 4, so the serve moves.
     */
    public final void adjustServeReturnAfterPoint() {
        try {
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("score_team1");
            String string = this.currentTextView.getText().toString();
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("score_team2");
            String string2 = this.currentTextView.getText().toString();
            int parseInt = Integer.parseInt(string) + Integer.parseInt(string2);
            boolean z = this.advantage || parseInt % 2 == 0;
            // currentSet values 1 to 3 rotate four players between two pairs (1/2 and 3/4). The
            // pair's previous server and receiver come from matchData entries 124 to 127. Values
            // 0, 4 and 5 just swap players 1 and 3. Other values change nothing.
            switch (this.currentSet) {
                case 1:
                case 2:
                case 3: {
                    int server = this.serverState;
                    if (server == 1 || server == 2) {
                        // When serve passes to the other pair, that pair's stored player
                        // alternates, so partners take turns serving.
                        if (z) {
                            this.receiverState = this.matchData[125].equals("1") ? 2 : 1;
                            this.matchData[125] = String.valueOf(this.receiverState);
                            this.serverState = this.matchData[126].equals("3") ? 4 : 3;
                            this.matchData[126] = String.valueOf(this.serverState);
                        } else {
                            this.receiverState = this.receiverState == 3 ? 4 : 3;
                            this.matchData[127] = String.valueOf(this.receiverState);
                            this.matchData[124] = String.valueOf(this.serverState);
                        }
                    } else if (server == 3 || server == 4) {
                        if (z) {
                            this.receiverState = this.matchData[127].equals("3") ? 4 : 3;
                            this.matchData[127] = String.valueOf(this.receiverState);
                            this.serverState = this.matchData[124].equals("1") ? 2 : 1;
                            this.matchData[124] = String.valueOf(this.serverState);
                        } else {
                            this.receiverState = this.receiverState == 1 ? 2 : 1;
                            this.matchData[125] = String.valueOf(this.receiverState);
                            this.matchData[126] = String.valueOf(this.serverState);
                        }
                    }
                    break;
                }
                case 0:
                case 4:
                case 5: {
                    int server = this.serverState;
                    if (server == 1) {
                        if (z) {
                            this.serverState = 3;
                            this.receiverState = 1;
                        } else {
                            this.serverState = 1;
                            this.receiverState = 3;
                        }
                    } else if (server == 3) {
                        if (z) {
                            this.serverState = 1;
                            this.receiverState = 3;
                        } else {
                            this.serverState = 3;
                            this.receiverState = 1;
                        }
                    }
                    this.matchData[122] = String.valueOf(this.serverState);
                    this.matchData[123] = String.valueOf(this.receiverState);
                    break;
                }
                default:
                    break;
            }
            // Refreshes the display even when no state changed, so the view always matches
            // serverState.
            refreshTableTennisServe();
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "squash_adj_serve_return_after_pt", this.activity);
        }
    }

    /**
     * Settles a point just added to the side tagged str2 against the side tagged str. Only the
     * last character of each tag is used, so "score_team2" selects team "2". An empty tag throws,
     * and the exception is logged rather than propagated.
     */
    public final void adjustScoreForSide(String str, String str2) {
        try {
            String substring = str.substring(str.length() - 1);
            String substring2 = str2.substring(str2.length() - 1);
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("score_team" + substring);
            String string = this.currentTextView.getText().toString();
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("set_team" + substring);
            this.currentTextView.getText().toString();
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("game_team" + substring);
            this.currentTextView.getText().toString();
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("set_team" + substring2);
            String string4 = this.currentTextView.getText().toString();
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("game_team" + substring2);
            String string5 = this.currentTextView.getText().toString();
            this.currentTextView = (TextView) this.scrollView.findViewWithTag("score_team" + substring2);
            String string6 = this.currentTextView.getText().toString();
            // Once the score has reached deuce, a game ends only on a two-point lead. For example,
            // 11-10 returns here while 12-10 goes on to award it.
            if (this.advantage) {
                if (Integer.parseInt(string6) - Integer.parseInt(string) <= 1) {
                    return;
                }
                TextView textView = (TextView) this.scrollView.findViewWithTag("set_team" + substring2);
                this.currentTextView = textView;
                textView.setText(String.valueOf(Integer.parseInt(string4) + 1));
                // set_team counts games toward setLimit. Below the limit the game is won and play
                // continues. Reaching the limit exactly ends the match below. Counts that skip
                // past the limit never end it.
                if (Integer.parseInt(string4) + 1 != this.setLimit.intValue()) {
                    TextView textView2 = (TextView) this.scrollView.findViewWithTag("game_team" + substring2);
                    this.currentTextView = textView2;
                    textView2.setText(String.valueOf(Integer.parseInt(string5) + 1));
                    // The encoded line always lists team 1 first, whichever side won. In deuce
                    // games each side is wrapped in a 11(...) or 10(...) marker, and the winner
                    // takes 11.
                    if (!substring2.equals("1")) {
                        MatchDatabase matchDatabase = this.database;
                        matchDatabase.getClass();
                        String encodeScore = MatchDatabase.encodeScore(2, string);
                        MatchDatabase matchDatabase2 = this.database;
                        matchDatabase2.getClass();
                        str = "10(" + encodeScore + ")^11(" + MatchDatabase.encodeScore(2, string6) + ")";
                    } else {
                        MatchDatabase matchDatabase3 = this.database;
                        matchDatabase3.getClass();
                        String encodeScore2 = MatchDatabase.encodeScore(2, string6);
                        MatchDatabase matchDatabase4 = this.database;
                        matchDatabase4.getClass();
                        str = "11(" + encodeScore2 + ")^10(" + MatchDatabase.encodeScore(2, string) + ")";
                    }
                    recordPoint(str);
                    this.gameWon = true;
                    return;
                }
                String[] strArr = this.matchData;
                String message;
                int i = this.currentSet;
                // currentSet 0 updates the single result flags at 17 and 76. currentSet 1 also
                // sets the partner flags at 47 and 105 and names both players. Any other value
                // leaves the flags alone and produces an empty message.
                if (i != 0) {
                    if (i != 1) {
                        message = "";
                    } else if (substring2.equals("1")) {
                        strArr[47] = "1";
                        strArr[17] = "1";
                        strArr[76] = "0";
                        strArr[105] = "0";
                        message = strArr[16] + "/" + strArr[46] + " Wins Match!!";
                    } else {
                        strArr[17] = "0";
                        strArr[47] = "0";
                        strArr[76] = "1";
                        strArr[105] = "1";
                        message = strArr[75] + "/" + strArr[104] + " Wins Match!!";
                    }
                } else if (substring2.equals("1")) {
                    strArr[17] = "1";
                    strArr[76] = "0";
                    message = strArr[16] + " Wins Match!!";
                } else {
                    strArr[17] = "0";
                    strArr[76] = "1";
                    message = strArr[75] + " Wins Match!!";
                }
                if (substring2.equals("1")) {
                    MatchDatabase matchDatabase5 = this.database;
                    matchDatabase5.getClass();
                    String encodeScore3 = MatchDatabase.encodeScore(2, string6);
                    MatchDatabase matchDatabase6 = this.database;
                    matchDatabase6.getClass();
                    str = "11(" + encodeScore3 + ")^10(" + MatchDatabase.encodeScore(2, string) + ")";
                } else {
                    MatchDatabase matchDatabase7 = this.database;
                    matchDatabase7.getClass();
                    String encodeScore4 = MatchDatabase.encodeScore(2, string);
                    MatchDatabase matchDatabase8 = this.database;
                    matchDatabase8.getClass();
                    str = "10(" + encodeScore4 + ")^11(" + MatchDatabase.encodeScore(2, string6) + ")";
                }
                recordPoint(str);
                // Stats are saved before handleEndOfGame so the final result is stored while the
                // match still counts as running.
                saveMatchStats(true);
                handleEndOfGame(message, true);
                return;
            }
            // courtSize is the points target, so parseInt - 1 is game point. With 11, a side wins
            // on reaching 11 while the opponent has at most 9. A non-numeric courtSize throws and
            // is logged.
            int parseInt = Integer.parseInt(this.courtSize);
            if (Integer.parseInt(string6) > parseInt - 1 && Integer.parseInt(string) < parseInt - 1) {
                TextView textView3 = (TextView) this.scrollView.findViewWithTag("set_team" + substring2);
                this.currentTextView = textView3;
                textView3.setText(String.valueOf(Integer.parseInt(string4) + 1));
                if (Integer.parseInt(string4) + 1 != this.setLimit.intValue()) {
                    if (!substring2.equals("1")) {
                        MatchDatabase matchDatabase9 = this.database;
                        matchDatabase9.getClass();
                        String encodeScore5 = MatchDatabase.encodeScore(2, string);
                        MatchDatabase matchDatabase10 = this.database;
                        matchDatabase10.getClass();
                        str = encodeScore5 + "^" + MatchDatabase.encodeScore(2, string6);
                    } else {
                        MatchDatabase matchDatabase11 = this.database;
                        matchDatabase11.getClass();
                        String encodeScore6 = MatchDatabase.encodeScore(2, string6);
                        MatchDatabase matchDatabase12 = this.database;
                        matchDatabase12.getClass();
                        str = encodeScore6 + "^" + MatchDatabase.encodeScore(2, string);
                    }
                    recordPoint(str);
                    this.gameWon = true;
                    return;
                }
                String[] strArr2 = this.matchData;
                String message2;
                int i2 = this.currentSet;
                if (i2 != 0) {
                    if (i2 != 1) {
                        message2 = "";
                    } else if (substring2.equals("1")) {
                        strArr2[47] = "1";
                        strArr2[17] = "1";
                        strArr2[76] = "0";
                        strArr2[105] = "0";
                        message2 = strArr2[16] + "/" + strArr2[46] + " Wins Match!!";
                    } else {
                        strArr2[17] = "0";
                        strArr2[47] = "0";
                        strArr2[76] = "1";
                        strArr2[105] = "1";
                        message2 = strArr2[75] + "/" + strArr2[104] + " Wins Match!!";
                    }
                } else if (substring2.equals("1")) {
                    strArr2[17] = "1";
                    strArr2[76] = "0";
                    message2 = strArr2[16] + " Wins Match!!";
                } else {
                    strArr2[17] = "0";
                    strArr2[76] = "1";
                    message2 = strArr2[75] + " Wins Match!!";
                }
                if (substring2.equals("1")) {
                    MatchDatabase matchDatabase13 = this.database;
                    matchDatabase13.getClass();
                    String encodeScore7 = MatchDatabase.encodeScore(2, string6);
                    MatchDatabase matchDatabase14 = this.database;
                    matchDatabase14.getClass();
                    str2 = encodeScore7 + "^" + MatchDatabase.encodeScore(2, string);
                } else {
                    MatchDatabase matchDatabase15 = this.database;
                    matchDatabase15.getClass();
                    String encodeScore8 = MatchDatabase.encodeScore(2, string);
                    MatchDatabase matchDatabase16 = this.database;
                    matchDatabase16.getClass();
                    str2 = encodeScore8 + "^" + MatchDatabase.encodeScore(2, string6);
                }
                recordPoint(str2);
                saveMatchStats(true);
                handleEndOfGame(message2, true);
                return;
            }
            // At an equal score of target minus one each (10-10 for 11), the game switches to
            // win-by-two mode for the rest of the game.
            String valueOf = String.valueOf(parseInt - 1);
            if (string6.equals(valueOf) && string.equals(valueOf)) {
                this.advantage = true;
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "squash_adjust_score", this.activity);
        }
    }

    /**
     * Records one table tennis point. i is the matchData index of the shot counter. str and str2
     * are the tags of the losing and scoring sides' score views. str3 is the shot kind. i2 is the
     * team that won the point.
     */
    public final void recordTableTennisPoint(int i, String str, String str2, String str3, int i2) {
        try {
            int i3 = this.currentSet;
            // Per-server tallies. currentSet 0 only knows servers 1 and 3; currentSet 1 covers all
            // four. Any other currentSet skips the tallies entirely.
            if (i3 != 0) {
                if (i3 == 1) {
                    int server = this.serverState;
                    if (server == 1) {
                        this.matchData[12] = String.valueOf(Integer.parseInt(this.matchData[12]) + 1);
                        // i2 equal to the server's own team (1 for servers 1 and 2, 2 for servers
                        // 3 and 4) counts as a point won on serve. Otherwise it counts as a point
                        // lost on serve.
                        if (i2 == 1) {
                            this.matchData[211] = String.valueOf(Integer.parseInt(this.matchData[211]) + 1);
                            this.matchData[239] = String.valueOf(Integer.parseInt(this.matchData[239]) + 1);
                        } else {
                            this.matchData[213] = String.valueOf(Integer.parseInt(this.matchData[213]) + 1);
                            this.matchData[241] = String.valueOf(Integer.parseInt(this.matchData[241]) + 1);
                        }
                    } else if (server == 2) {
                        this.matchData[42] = String.valueOf(Integer.parseInt(this.matchData[42]) + 1);
                        if (i2 == 1) {
                            this.matchData[219] = String.valueOf(Integer.parseInt(this.matchData[219]) + 1);
                            this.matchData[231] = String.valueOf(Integer.parseInt(this.matchData[231]) + 1);
                        } else {
                            this.matchData[221] = String.valueOf(Integer.parseInt(this.matchData[221]) + 1);
                            this.matchData[233] = String.valueOf(Integer.parseInt(this.matchData[233]) + 1);
                        }
                    } else if (server == 3) {
                        this.matchData[71] = String.valueOf(Integer.parseInt(this.matchData[71]) + 1);
                        if (i2 == 2) {
                            this.matchData[215] = String.valueOf(Integer.parseInt(this.matchData[215]) + 1);
                            this.matchData[227] = String.valueOf(Integer.parseInt(this.matchData[227]) + 1);
                        } else {
                            this.matchData[217] = String.valueOf(Integer.parseInt(this.matchData[217]) + 1);
                            this.matchData[229] = String.valueOf(Integer.parseInt(this.matchData[229]) + 1);
                        }
                    } else if (server == 4) {
                        this.matchData[102] = String.valueOf(Integer.parseInt(this.matchData[102]) + 1);
                        if (i2 == 2) {
                            this.matchData[223] = String.valueOf(Integer.parseInt(this.matchData[223]) + 1);
                            this.matchData[235] = String.valueOf(Integer.parseInt(this.matchData[235]) + 1);
                        } else {
                            this.matchData[225] = String.valueOf(Integer.parseInt(this.matchData[225]) + 1);
                            this.matchData[237] = String.valueOf(Integer.parseInt(this.matchData[237]) + 1);
                        }
                    }
                }
            } else {
                int server = this.serverState;
                if (server == 1) {
                    this.matchData[12] = String.valueOf(Integer.parseInt(this.matchData[12]) + 1);
                    if (i2 == 1) {
                        this.matchData[211] = String.valueOf(Integer.parseInt(this.matchData[211]) + 1);
                        this.matchData[239] = String.valueOf(Integer.parseInt(this.matchData[239]) + 1);
                    } else {
                        this.matchData[213] = String.valueOf(Integer.parseInt(this.matchData[213]) + 1);
                        this.matchData[241] = String.valueOf(Integer.parseInt(this.matchData[241]) + 1);
                    }
                } else if (server == 3) {
                    this.matchData[71] = String.valueOf(Integer.parseInt(this.matchData[71]) + 1);
                    if (i2 == 2) {
                        this.matchData[215] = String.valueOf(Integer.parseInt(this.matchData[215]) + 1);
                        this.matchData[227] = String.valueOf(Integer.parseInt(this.matchData[227]) + 1);
                    } else {
                        this.matchData[217] = String.valueOf(Integer.parseInt(this.matchData[217]) + 1);
                        this.matchData[229] = String.valueOf(Integer.parseInt(this.matchData[229]) + 1);
                    }
                }
            }
            // Aces and double faults go to the server's own counter instead of the shot counter at
            // i, so they are never counted twice.
            if (str3.equals("doublefault") || str3.equals("ace")) {
                int server = this.serverState;
                if (server == 1) {
                    this.matchData[202] = String.valueOf(Integer.parseInt(this.matchData[202]) + 1);
                } else if (server == 2) {
                    this.matchData[203] = String.valueOf(Integer.parseInt(this.matchData[203]) + 1);
                } else if (server == 3) {
                    this.matchData[204] = String.valueOf(Integer.parseInt(this.matchData[204]) + 1);
                } else if (server == 4) {
                    this.matchData[205] = String.valueOf(Integer.parseInt(this.matchData[205]) + 1);
                }
            } else {
                String[] strArr44 = this.matchData;
                // i must be a valid index holding a numeric string. Otherwise the exception is
                // logged and the increments already made above stay in place.
                strArr44[i] = String.valueOf(Integer.parseInt(strArr44[i]) + 1);
            }
            // The visible score is bumped before adjustScoreForSide, which reads the new value to
            // decide whether the game has ended.
            if (this.advantage) {
                TextView textView = (TextView) this.scrollView.findViewWithTag(str2);
                this.currentTextView = textView;
                textView.setText(String.valueOf(Integer.parseInt(textView.getText().toString()) + 1));
                adjustScoreForSide(str, str2);
            } else {
                TextView textView2 = (TextView) this.scrollView.findViewWithTag(str2);
                this.currentTextView = textView2;
                textView2.setText(String.valueOf(Integer.parseInt(textView2.getText().toString()) + 1));
                adjustScoreForSide(str, str2);
            }
            // When enabled is false, serve rotation, saving and the gameWon reset are all skipped.
            // A gameWon set by this point then stays true into the next call.
            if (this.enabled) {
                adjustServeReturnAfterPoint();
                saveMatchStats(false);
                // resetMatchState runs before lastResult is copied, so lastResult takes entry 120
                // as it stands after the reset.
                if (this.gameWon) {
                    resetMatchState();
                    this.lastResult = this.matchData[120];
                }
                // Cleared after each point so the next point starts with no game won.
                this.gameWon = false;
            }
            // Runs on every point, whether or not enabled is set.
            resetServeState();
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "Scoring_tbltennis", this.activity);
        }
    }
}
