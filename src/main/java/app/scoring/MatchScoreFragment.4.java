package app.scoring;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import base.BaseFragment;
import logging.ErrorLogger;
import ui.ScoringActivity;
import util.SqlUtils;

public class MatchScoreFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {

    private static final String TAG = "scoring";
    private static final String POINT_FORTY = "40";
    private static final String POINT_ADVANTAGE = "AD";
    private static final String POINT_DEUCE = "DUCE";
    private static final String LINE = "\r\n";
    private static final String COMMA = ",";

    public ScoringActivity activity;
    public boolean changed;
    public int gameType2;
    public MatchDatabase database;
    public String lastAction;
    public final String[] buttonLabels;
    public View rootView;
    public final String[] stats;
    public Resources resources;
    public TextView scoreView;
    public String statusText2;
    public boolean tieBreak;
    public String lastScore;
    public boolean gameJustWon;
    public String gameType;
    public Integer playerReceiving;
    public Integer gameMode;
    public final AlphaAnimation fadeAnimation;
    public Boolean flag;

    public final void scorePoint(int tag, String scoreTag, String opponentScoreTag, String actionType, int playerNum) {
        try {
            String normType = gameType;

            // Only the two tennis types fall through to the shared game-score logic below; every
            // other sport returns from its own handler, and an unknown type returns without
            // touching stats or the display.
            switch (normType) {
                case "tennisfree":
                case "tennispro":
                    // Tennis: per-serve counters first, then the game score below
                    if (gameType2 == 0) {
                        switch (gameMode) {
                            case 1:
                                // stats[1] equal to "1" picks the first group of counters, any
                                // other value the second; the same test on stats[31], stats[60]
                                // and stats[90] drives modes 2, 3 and 4.
                                if (stats[1].equals("1")) {
                                    stats[13] = String.valueOf(Integer.parseInt(stats[13]) + 1);
                                    if (playerNum == 1) {
                                        stats[210] = String.valueOf(Integer.parseInt(stats[210]) + 1);
                                        stats[238] = String.valueOf(Integer.parseInt(stats[238]) + 1);
                                    } else {
                                        stats[212] = String.valueOf(Integer.parseInt(stats[212]) + 1);
                                        stats[240] = String.valueOf(Integer.parseInt(stats[240]) + 1);
                                    }
                                } else {
                                    stats[12] = String.valueOf(Integer.parseInt(stats[12]) + 1);
                                    if (playerNum == 1) {
                                        stats[211] = String.valueOf(Integer.parseInt(stats[211]) + 1);
                                        stats[239] = String.valueOf(Integer.parseInt(stats[239]) + 1);
                                    } else {
                                        stats[213] = String.valueOf(Integer.parseInt(stats[213]) + 1);
                                        stats[241] = String.valueOf(Integer.parseInt(stats[241]) + 1);
                                    }
                                }
                                break;
                            case 3:
                                if (stats[60].equals("1")) {
                                    stats[72] = String.valueOf(Integer.parseInt(stats[72]) + 1);
                                    // Modes 3 and 4 test playerNum == 2 where modes 1 and 2 test
                                    // playerNum == 1, so the branch order is reversed for those
                                    // modes; keep it aligned with the slots each branch writes.
                                    if (playerNum == 2) {
                                        stats[214] = String.valueOf(Integer.parseInt(stats[214]) + 1);
                                        stats[226] = String.valueOf(Integer.parseInt(stats[226]) + 1);
                                    } else {
                                        stats[216] = String.valueOf(Integer.parseInt(stats[216]) + 1);
                                        stats[228] = String.valueOf(Integer.parseInt(stats[228]) + 1);
                                    }
                                } else {
                                    stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                                    if (playerNum == 2) {
                                        stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                                        stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                                    } else {
                                        stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                                        stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                                    }
                                }
                                break;
                        }
                    } else if (gameType2 == 1) {
                        // This block repeats the gameType2 == 0 branch for modes 1 and 3 with the
                        // same indices, so a change to one must be made to the other.
                        switch (gameMode) {
                            case 1:
                                if (stats[1].equals("1")) {
                                    stats[13] = String.valueOf(Integer.parseInt(stats[13]) + 1);
                                    if (playerNum == 1) {
                                        stats[210] = String.valueOf(Integer.parseInt(stats[210]) + 1);
                                        stats[238] = String.valueOf(Integer.parseInt(stats[238]) + 1);
                                    } else {
                                        stats[212] = String.valueOf(Integer.parseInt(stats[212]) + 1);
                                        stats[240] = String.valueOf(Integer.parseInt(stats[240]) + 1);
                                    }
                                } else {
                                    stats[12] = String.valueOf(Integer.parseInt(stats[12]) + 1);
                                    if (playerNum == 1) {
                                        stats[211] = String.valueOf(Integer.parseInt(stats[211]) + 1);
                                        stats[239] = String.valueOf(Integer.parseInt(stats[239]) + 1);
                                    } else {
                                        stats[213] = String.valueOf(Integer.parseInt(stats[213]) + 1);
                                        stats[241] = String.valueOf(Integer.parseInt(stats[241]) + 1);
                                    }
                                }
                                break;
                            case 2:
                                if (stats[31].equals("1")) {
                                    stats[43] = String.valueOf(Integer.parseInt(stats[43]) + 1);
                                    if (playerNum == 1) {
                                        stats[218] = String.valueOf(Integer.parseInt(stats[218]) + 1);
                                        stats[230] = String.valueOf(Integer.parseInt(stats[230]) + 1);
                                    } else {
                                        stats[220] = String.valueOf(Integer.parseInt(stats[220]) + 1);
                                        stats[232] = String.valueOf(Integer.parseInt(stats[232]) + 1);
                                    }
                                } else {
                                    stats[42] = String.valueOf(Integer.parseInt(stats[42]) + 1);
                                    if (playerNum == 1) {
                                        stats[219] = String.valueOf(Integer.parseInt(stats[219]) + 1);
                                        stats[231] = String.valueOf(Integer.parseInt(stats[231]) + 1);
                                    } else {
                                        stats[221] = String.valueOf(Integer.parseInt(stats[221]) + 1);
                                        stats[233] = String.valueOf(Integer.parseInt(stats[233]) + 1);
                                    }
                                }
                                break;
                            case 3:
                                if (stats[60].equals("1")) {
                                    stats[72] = String.valueOf(Integer.parseInt(stats[72]) + 1);
                                    if (playerNum == 2) {
                                        stats[214] = String.valueOf(Integer.parseInt(stats[214]) + 1);
                                        stats[226] = String.valueOf(Integer.parseInt(stats[226]) + 1);
                                    } else {
                                        stats[216] = String.valueOf(Integer.parseInt(stats[216]) + 1);
                                        stats[228] = String.valueOf(Integer.parseInt(stats[228]) + 1);
                                    }
                                } else {
                                    stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                                    if (playerNum == 2) {
                                        stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                                        stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                                    } else {
                                        stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                                        stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                                    }
                                }
                                break;
                            case 4:
                                if (stats[90].equals("1")) {
                                    stats[101] = String.valueOf(Integer.parseInt(stats[101]) + 1);
                                    if (playerNum == 2) {
                                        stats[222] = String.valueOf(Integer.parseInt(stats[222]) + 1);
                                        stats[234] = String.valueOf(Integer.parseInt(stats[234]) + 1);
                                    } else {
                                        stats[224] = String.valueOf(Integer.parseInt(stats[224]) + 1);
                                        stats[236] = String.valueOf(Integer.parseInt(stats[236]) + 1);
                                    }
                                } else {
                                    stats[102] = String.valueOf(Integer.parseInt(stats[102]) + 1);
                                    if (playerNum == 2) {
                                        stats[223] = String.valueOf(Integer.parseInt(stats[223]) + 1);
                                        stats[235] = String.valueOf(Integer.parseInt(stats[235]) + 1);
                                    } else {
                                        stats[225] = String.valueOf(Integer.parseInt(stats[225]) + 1);
                                        stats[237] = String.valueOf(Integer.parseInt(stats[237]) + 1);
                                    }
                                }
                                break;
                        }
                    }
                    break;

                case "tbltennisfree":
                case "tbltennispro":
                    scoreTableTennisPoint(tag, scoreTag, opponentScoreTag, actionType, playerNum);
                    return;

                case "badminfree":
                case "badminpro":
                    scoreBadmintonPoint(tag, scoreTag, opponentScoreTag, actionType, playerNum);
                    return;

                case "picklefree":
                case "picklepro":
                    scorePicklePoint(tag, scoreTag, opponentScoreTag, actionType, playerNum);
                    return;

                case "squashfree":
                case "squashpro":
                    scoreSquashPoint(tag, scoreTag, opponentScoreTag, actionType, playerNum);
                    return;

                default:
                    return;
            }

            // Stats are updated before the display changes, so a parse failure on any counter
            // aborts the point before the score text moves; the catch below then logs it and skips
            // saving.
            switch (actionType) {
                case "ace":
                    // Aces go to a per-mode slot, 202 to 205 or 206 to 209, chosen by the same
                    // flags as the serve counters; the tag slot itself is not incremented for an
                    // ace.
                    switch (gameMode) {
                        case 1:
                            if (stats[1].equals("1")) {
                                stats[206] = String.valueOf(Integer.parseInt(stats[206]) + 1);
                            } else {
                                stats[202] = String.valueOf(Integer.parseInt(stats[202]) + 1);
                            }
                            break;
                        case 2:
                            if (stats[31].equals("1")) {
                                stats[207] = String.valueOf(Integer.parseInt(stats[207]) + 1);
                            } else {
                                stats[203] = String.valueOf(Integer.parseInt(stats[203]) + 1);
                            }
                            break;
                        case 3:
                            if (stats[60].equals("1")) {
                                stats[208] = String.valueOf(Integer.parseInt(stats[208]) + 1);
                            } else {
                                stats[204] = String.valueOf(Integer.parseInt(stats[204]) + 1);
                            }
                            break;
                        case 4:
                            if (stats[90].equals("1")) {
                                stats[209] = String.valueOf(Integer.parseInt(stats[209]) + 1);
                            } else {
                                stats[205] = String.valueOf(Integer.parseInt(stats[205]) + 1);
                            }
                            break;
                    }
                    break;

                case "doublefault":
                    // A double fault clears the tagged slot to "0" instead of incrementing it.
                    stats[tag] = "0";
                    break;

                default:
                    // All other actions - increment the action field
                    stats[tag] = String.valueOf(Integer.parseInt(stats[tag]) + 1);
                    break;
            }

            // Score display logic
            scoreView = rootView.findViewWithTag(scoreTag);
            String score = scoreView.getText().toString();

            // In a tie break the opponent's counter goes up by one as a plain integer, with no
            // 15/30/40 steps, and adjustScore decides the rest.
            if (tieBreak) {
                scoreView = rootView.findViewWithTag(opponentScoreTag);
                scoreView.setText(String.valueOf(Integer.parseInt(scoreView.getText().toString()) + 1));
                adjustScore(scoreTag, opponentScoreTag);
            } else {
                switch (score) {
                    // The comparisons use the constants exactly, so the view must show "DUCE" and
                    // "AD" as written for these cases to match.
                    case POINT_DEUCE:
                        scoreView = rootView.findViewWithTag(opponentScoreTag);
                        // When the opponent holds "AD" from deuce, the game is settled through
                        // adjustScore; otherwise the opponent moves from deuce to advantage.
                        if (scoreView.getText().equals(POINT_ADVANTAGE)) {
                            // The slot chosen depends on both opponentScoreTag and
                            // playerReceiving; a combination not listed, such as score_team1 with
                            // receiver 3, changes no stat.
                            switch (opponentScoreTag) {
                                case "score_team1":
                                    switch (playerReceiving) {
                                        case 1:
                                            stats[58] = String.valueOf(Integer.parseInt(stats[58]) + 1);
                                            break;
                                        case 2:
                                            stats[74] = String.valueOf(Integer.parseInt(stats[74]) + 1);
                                            break;
                                    }
                                    break;
                                case "score_team2":
                                    switch (playerReceiving) {
                                        case 3:
                                            stats[83] = String.valueOf(Integer.parseInt(stats[83]) + 1);
                                            break;
                                        case 4:
                                            stats[87] = String.valueOf(Integer.parseInt(stats[87]) + 1);
                                            break;
                                    }
                                    break;
                            }

                            adjustScore(scoreTag, opponentScoreTag);
                        } else {
                            scoreView.setText(POINT_ADVANTAGE);

                            switch (opponentScoreTag) {
                                case "score_team1":
                                    switch (playerReceiving) {
                                        case 1:
                                            stats[57] = String.valueOf(Integer.parseInt(stats[57]) + 1);
                                            break;
                                        case 2:
                                            stats[73] = String.valueOf(Integer.parseInt(stats[73]) + 1);
                                            break;
                                    }
                                    break;
                                case "score_team2":
                                    switch (playerReceiving) {
                                        case 3:
                                            stats[82] = String.valueOf(Integer.parseInt(stats[82]) + 1);
                                            break;
                                        case 4:
                                            stats[86] = String.valueOf(Integer.parseInt(stats[86]) + 1);
                                            break;
                                    }
                                    break;
                            }
                        }
                        break;

                    case POINT_ADVANTAGE:
                        // scoreView still points at the scoreTag view here, so it is this side
                        // that drops from advantage back to deuce, not the opponent.
                        scoreView.setText(POINT_DEUCE);

                        switch (opponentScoreTag) {
                            case "score_team1":
                                // These counters are keyed by gameMode, not playerReceiving:
                                // score_team1 only counts modes 1 and 2, score_team2 only modes 3
                                // and 4.
                                switch (gameMode) {
                                    case 1:
                                        stats[154] = String.valueOf(Integer.parseInt(stats[154]) + 1);
                                        break;
                                    case 2:
                                        stats[155] = String.valueOf(Integer.parseInt(stats[155]) + 1);
                                        break;
                                }
                                break;
                            case "score_team2":
                                switch (gameMode) {
                                    case 3:
                                        stats[156] = String.valueOf(Integer.parseInt(stats[156]) + 1);
                                        break;
                                    case 4:
                                        stats[157] = String.valueOf(Integer.parseInt(stats[157]) + 1);
                                        break;
                                }
                                break;
                        }
                        break;

                    default:
                        // Past this point scoreView refers to the opponent view, so each setText
                        // in these cases changes the opponent's score.
                        scoreView = rootView.findViewWithTag(opponentScoreTag);
                        String scoreText = scoreView.getText().toString();

                        // A score text with no matching case, such as a blank view, changes
                        // neither the display nor any stat.
                        switch (scoreText) {
                            case POINT_DEUCE:
                                scoreView.setText(POINT_ADVANTAGE);
                                switch (opponentScoreTag) {
                                    case "score_team1":
                                        switch (playerReceiving) {
                                            case 1:
                                                stats[57] = String.valueOf(Integer.parseInt(stats[57]) + 1);
                                                break;
                                            case 2:
                                                stats[73] = String.valueOf(Integer.parseInt(stats[73]) + 1);
                                                break;
                                        }
                                        break;
                                    case "score_team2":
                                        switch (playerReceiving) {
                                            case 3:
                                                stats[82] = String.valueOf(Integer.parseInt(stats[82]) + 1);
                                                break;
                                            case 4:
                                                stats[86] = String.valueOf(Integer.parseInt(stats[86]) + 1);
                                                break;
                                        }
                                        break;
                                }
                                break;

                            case POINT_ADVANTAGE:
                                switch (opponentScoreTag) {
                                    case "score_team1":
                                        switch (playerReceiving) {
                                            case 1:
                                                stats[58] = String.valueOf(Integer.parseInt(stats[58]) + 1);
                                                break;
                                            case 2:
                                                stats[74] = String.valueOf(Integer.parseInt(stats[74]) + 1);
                                                break;
                                        }
                                        break;
                                    case "score_team2":
                                        switch (playerReceiving) {
                                            case 3:
                                                stats[83] = String.valueOf(Integer.parseInt(stats[83]) + 1);
                                                break;
                                            case 4:
                                                stats[87] = String.valueOf(Integer.parseInt(stats[87]) + 1);
                                                break;
                                        }
                                        break;
                                }
                                adjustScore(scoreTag, opponentScoreTag);
                                break;

                            // An opponent at 40 facing any other score in this branch finishes the
                            // game through adjustScore.
                            case POINT_FORTY:
                                switch (opponentScoreTag) {
                                    case "score_team1":
                                        switch (playerReceiving) {
                                            case 1:
                                                stats[58] = String.valueOf(Integer.parseInt(stats[58]) + 1);
                                                break;
                                            case 2:
                                                stats[74] = String.valueOf(Integer.parseInt(stats[74]) + 1);
                                                break;
                                        }
                                        break;
                                    case "score_team2":
                                        switch (playerReceiving) {
                                            case 3:
                                                stats[83] = String.valueOf(Integer.parseInt(stats[83]) + 1);
                                                break;
                                            case 4:
                                                stats[87] = String.valueOf(Integer.parseInt(stats[87]) + 1);
                                                break;
                                        }
                                        break;
                                }
                                adjustScore(scoreTag, opponentScoreTag);
                                break;

                            case "30":
                                // When this side is at 40 and the opponent reaches 40, both views
                                // are set to deuce together so the next point goes through the
                                // deuce cases above.
                                if (score.equals(POINT_FORTY)) {
                                    scoreView.setText(POINT_DEUCE);
                                    ((TextView) rootView.findViewWithTag(scoreTag)).setText(POINT_DEUCE);

                                    // This repeats the test just above and is always true here, so
                                    // the counters that follow always change.
                                    if (score.equals(POINT_FORTY)) {
                                        switch (opponentScoreTag) {
                                            case "score_team1":
                                                switch (gameMode) {
                                                    case 1:
                                                        stats[154] = String.valueOf(Integer.parseInt(stats[154]) + 1);
                                                        break;
                                                    case 2:
                                                        stats[155] = String.valueOf(Integer.parseInt(stats[155]) + 1);
                                                        break;
                                                }
                                                break;
                                            case "score_team2":
                                                switch (gameMode) {
                                                    case 3:
                                                        stats[156] = String.valueOf(Integer.parseInt(stats[156]) + 1);
                                                        break;
                                                    case 4:
                                                        stats[157] = String.valueOf(Integer.parseInt(stats[157]) + 1);
                                                        break;
                                                }
                                                break;
                                        }
                                    }
                                } else {
                                    scoreView.setText(POINT_FORTY);
                                    // Weight of the increment depends on the other side's score
                                    int s = 0;
                                    if (score.equals(POINT_FORTY)) {
                                        s = 0;
                                    } else {
                                        switch (score) {
                                            case "30":
                                                s = 1;
                                                break;
                                            case "15":
                                                s = 2;
                                                break;
                                            case "0":
                                                s = 3;
                                                break;
                                        }
                                    }
                                    switch (opponentScoreTag) {
                                        case "score_team1":
                                            switch (playerReceiving) {
                                                case 1:
                                                    stats[57] = String.valueOf(Integer.parseInt(stats[57]) + s);
                                                    break;
                                                case 2:
                                                    stats[73] = String.valueOf(Integer.parseInt(stats[73]) + s);
                                                    break;
                                            }
                                            break;
                                        case "score_team2":
                                            switch (playerReceiving) {
                                                case 3:
                                                    stats[82] = String.valueOf(Integer.parseInt(stats[82]) + s);
                                                    break;
                                                case 4:
                                                    stats[86] = String.valueOf(Integer.parseInt(stats[86]) + s);
                                                    break;
                                            }
                                            break;
                                    }
                                }
                                break;

                            case "15":
                                scoreView.setText("30");
                                // The 154 to 157 counters change on a 15-to-30 or 0-to-15 step
                                // only when this side already shows 40.
                                if (score.equals(POINT_FORTY)) {
                                    switch (opponentScoreTag) {
                                        case "score_team1":
                                            switch (gameMode) {
                                                case 1:
                                                    stats[154] = String.valueOf(Integer.parseInt(stats[154]) + 1);
                                                    break;
                                                case 2:
                                                    stats[155] = String.valueOf(Integer.parseInt(stats[155]) + 1);
                                                    break;
                                            }
                                            break;
                                        case "score_team2":
                                            switch (gameMode) {
                                                case 3:
                                                    stats[156] = String.valueOf(Integer.parseInt(stats[156]) + 1);
                                                    break;
                                                case 4:
                                                    stats[157] = String.valueOf(Integer.parseInt(stats[157]) + 1);
                                                    break;
                                            }
                                            break;
                                    }
                                }
                                break;

                            case "0":
                                scoreView.setText("15");
                                if (score.equals(POINT_FORTY)) {
                                    switch (opponentScoreTag) {
                                        case "score_team1":
                                            switch (gameMode) {
                                                case 1:
                                                    stats[154] = String.valueOf(Integer.parseInt(stats[154]) + 1);
                                                    break;
                                                case 2:
                                                    stats[155] = String.valueOf(Integer.parseInt(stats[155]) + 1);
                                                    break;
                                            }
                                            break;
                                        case "score_team2":
                                            switch (gameMode) {
                                                case 3:
                                                    stats[156] = String.valueOf(Integer.parseInt(stats[156]) + 1);
                                                    break;
                                                case 4:
                                                    stats[157] = String.valueOf(Integer.parseInt(stats[157]) + 1);
                                                    break;
                                            }
                                            break;
                                    }
                                }
                                break;
                        }
                        break;
                }

                // afterPointScored runs only in regular games; in a tie break adjustScore alone
                // handles the follow-up.
                afterPointScored();
            }

            // Stats are saved after every tennis point, before the finished-game reset, so the
            // saved record still holds the game's counters.
            saveStats(false);

            // gameJustWon is expected to be set during this point, likely from adjustScore; it is
            // cleared again below so the reset runs only once.
            if (gameJustWon) {
                clearStats();

                // The snapshot is taken after clearStats, so lastScore holds stats[120] as it
                // stands after the clear.
                lastScore = stats[120];
            }

            gameJustWon = false;

            resetScores();

        } catch (Exception e) {
            // Every failure inside scoring, including a bad index, null gameMode or non-numeric
            // slot, is logged and swallowed, leaving stats partly updated and unsaved.
            ErrorLogger.log(e, database, TAG, activity);
        }
    }

    /**
     * Builds a plain-text share intent and hands it to the system chooser; title goes into the
     * body after the "Comments" label, not into the subject.
     */
    public final void sendEmail(StringBuilder body, String title, String gamelabel, String receiver, String Subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        // A comma-separated receiver list is split into an array; a single address is passed as
        // one String. Spaces after commas are kept in each address.
        if (receiver.contains(COMMA)) {
            intent.putExtra(Intent.EXTRA_EMAIL, receiver.split("\\,"));
        } else {
            intent.putExtra(Intent.EXTRA_EMAIL, receiver);
        }

        // The subject always ends with the app name from resources, so resources must be set
        // before this is called.
        intent.putExtra(Intent.EXTRA_SUBJECT,
                Subject + ". " + resources.getString(com.telmerex.www.picklefree.R.string.app_name));

        StringBuilder sb = new StringBuilder();

        // The body order is game label, the comments label, title, a line break, then the supplied
        // text.
        SqlUtils.appendAll(sb, gamelabel, "\r\n Comments : ", title, LINE);

        sb.append(body);

        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());

        try {
            // Only ActivityNotFoundException is caught, and it is shown to the user instead of
            // being logged; other exceptions reach the caller.
            startIntent(Intent.createChooser(intent, "Please wait, Sending mail.."));

        } catch (ActivityNotFoundException ex) {
            showLastOp("no email clients installed!");
        }
    }
}
