package app.scoring;

import android.content.res.Resources;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import base.BaseFragment;
import com.telmerex.www.picklefree.R;
import java.util.ArrayList;
import logging.ErrorLogger;
import ui.ScoringActivity;

// Point recording for table tennis and badminton, restore of saved match state,
// and refresh of the serve and mode buttons. These members are declared elsewhere
// in the class and are used here:
//   showServeMarkers(String s)
//   showScoreMarkers(String s)
//   showServer()
//   showSquashServer()
//   showTableTennisServer()
//   adjustScoreSecond(String s, String s1)
//   adjustBadmintonServe(String s, String s1)
//   adjustSquashServe()
//   adjustBadmintonScore2(String s, String s1)
//   saveStats(boolean z1)
//   resetScores()
//   clearStats()
//   refreshScreen(int i)
public class MatchScoreFragment extends BaseFragment implements OnRowClickListener, ScoreCallbacks {

    public ScoringActivity activity;
    public View rootView;
    public MatchDatabase database;
    public Resources resources;
    public ListView historyList;
    public BallListener leftAdapter;
    public Boolean actionPending;
    public Boolean flag;
    public Integer gameMode;
    public Integer playerReceiving;

    public int ballCount;
    public int leftSide;
    public int gameIndex;
    public int finalSetId;
    public int gameType2;
    public int basicMode;
    public final String[] stats;

    public TextView scoreView;
    public Button serveButton;
    public Button actionButton;

    public TextView lastOpText;

    public final StringBuilder messageBuilder;
    public String gameType;
    public String imageMode;
    public String lastPlayer;
    public boolean tieBreak;
    public boolean changed;
    public final String[] pendingData;

    public final AlphaAnimation fadeAnimation;
    public final String[] buttonLabels;
    public int rallyCount;
    public String lastMatchId;

    public boolean matchActive;
    public String lastAction;
    public boolean gameJustWon;
    public String lastError;
    public String lastScore;

    public final void recordTableTennisPoint(int statIndex, String opTag, String teamTag, String eventId, int position) {
        try {
            // Shared by table tennis scoring: bumps a per-side total, an optional ace or
            // double-fault counter, and the tapped stat, then raises the on-screen score. Every
            // counter in stats is kept as a decimal string, so each step parses, adds one and
            // writes back; a blank or non-numeric slot throws and skips the remaining steps.
            String[] s = stats;
            // gameType2 0 only handles gameMode 1 and 3, while 1 also handles 2 and 4; any other
            // gameType2 or gameMode value leaves the side totals unchanged and falls through to
            // the event and score steps.
            switch (gameType2) {
                case 0:
                    switch (gameMode) {
                        case 1:
                            s[12] = String.valueOf(Integer.parseInt(s[12]) + 1);
                            // For gameMode 1 the first pair of slots is used when position is 1,
                            // and the second pair for any other position value, including 0 or
                            // out-of-range values.
                            if (position == 1) {
                                s[211] = String.valueOf(Integer.parseInt(s[211]) + 1);
                                s[239] = String.valueOf(Integer.parseInt(s[239]) + 1);
                            } else {
                                s[213] = String.valueOf(Integer.parseInt(s[213]) + 1);
                                s[241] = String.valueOf(Integer.parseInt(s[241]) + 1);
                            }
                            break;

                        case 3:
                            s[71] = String.valueOf(Integer.parseInt(s[71]) + 1);
                            // For gameMode 3 the test is position == 2, the reverse of gameMode 1,
                            // so position 1 lands in the second pair of slots here.
                            if (position == 2) {
                                s[215] = String.valueOf(Integer.parseInt(s[215]) + 1);
                                s[227] = String.valueOf(Integer.parseInt(s[227]) + 1);
                            } else {
                                s[217] = String.valueOf(Integer.parseInt(s[217]) + 1);
                                s[229] = String.valueOf(Integer.parseInt(s[229]) + 1);
                            }
                            break;
                    }
                    break;
                case 1:
                    switch (gameMode) {
                        case 1:
                            s[12] = String.valueOf(Integer.parseInt(s[12]) + 1);
                            if (position == 1) {
                                s[211] = String.valueOf(Integer.parseInt(s[211]) + 1);
                                s[239] = String.valueOf(Integer.parseInt(s[239]) + 1);
                            } else {
                                s[213] = String.valueOf(Integer.parseInt(s[213]) + 1);
                                s[241] = String.valueOf(Integer.parseInt(s[241]) + 1);
                            }
                            break;

                        case 2:
                            s[42] = String.valueOf(Integer.parseInt(s[42]) + 1);
                            if (position == 1) {
                                s[219] = String.valueOf(Integer.parseInt(s[219]) + 1);
                                s[231] = String.valueOf(Integer.parseInt(s[231]) + 1);
                            } else {
                                s[221] = String.valueOf(Integer.parseInt(s[221]) + 1);
                                s[233] = String.valueOf(Integer.parseInt(s[233]) + 1);
                            }
                            break;

                        case 3:
                            s[71] = String.valueOf(Integer.parseInt(s[71]) + 1);
                            if (position == 2) {
                                s[215] = String.valueOf(Integer.parseInt(s[215]) + 1);
                                s[227] = String.valueOf(Integer.parseInt(s[227]) + 1);
                            } else {
                                s[217] = String.valueOf(Integer.parseInt(s[217]) + 1);
                                s[229] = String.valueOf(Integer.parseInt(s[229]) + 1);
                            }
                            break;

                        case 4:
                            s[102] = String.valueOf(Integer.parseInt(s[102]) + 1);
                            if (position == 2) {
                                s[223] = String.valueOf(Integer.parseInt(s[223]) + 1);
                                s[235] = String.valueOf(Integer.parseInt(s[235]) + 1);
                            } else {
                                s[225] = String.valueOf(Integer.parseInt(s[225]) + 1);
                                s[237] = String.valueOf(Integer.parseInt(s[237]) + 1);
                            }
                            break;
                    }
                    break;
            }
            // Ace and double fault both increment the same slot for the current gameMode, so the
            // two events are not told apart in stats, and neither one increments s[statIndex].
            // gameMode is an Integer, so a null value throws here on unboxing.
            switch (eventId) {
                case "ace":
                    switch (gameMode) {
                        case 1:
                            s[202] = String.valueOf(Integer.parseInt(s[202]) + 1);
                            break;
                        case 2:
                            s[203] = String.valueOf(Integer.parseInt(s[203]) + 1);
                            break;
                        case 3:
                            s[204] = String.valueOf(Integer.parseInt(s[204]) + 1);
                            break;

                        case 4:
                            s[205] = String.valueOf(Integer.parseInt(s[205]) + 1);
                            break;
                    }
                    break;
                case "doublefault":
                    switch (gameMode) {
                        case 1:
                            s[202] = String.valueOf(Integer.parseInt(s[202]) + 1);
                            break;
                        case 2:
                            s[203] = String.valueOf(Integer.parseInt(s[203]) + 1);
                            break;
                        case 3:
                            s[204] = String.valueOf(Integer.parseInt(s[204]) + 1);
                            break;

                        case 4:
                            s[205] = String.valueOf(Integer.parseInt(s[205]) + 1);
                            break;
                    }
                    break;
                default:
                    // statIndex must be a valid index into stats holding a number; an out-of-range
                    // index throws before the score view changes.
                    s[statIndex] = String.valueOf(Integer.parseInt(s[statIndex]) + 1);
                    break;
            }
            // Both branches do the same work; tieBreak does not change how the point is scored
            // here.
            if (tieBreak) {
                // The view is looked up by its tag, so teamTag must match a tag in the layout and
                // the text must already be an integer, for example "7" becomes "8". A missing tag
                // gives a null view and the catch handles it.
                scoreView = rootView.findViewWithTag(teamTag);
                int value = Integer.parseInt(scoreView.getText().toString()) + 1;
                scoreView.setText(String.valueOf(value));
                adjustScoreSecond(opTag, teamTag);
            } else {
                scoreView = rootView.findViewWithTag(teamTag);
                int value = Integer.parseInt(scoreView.getText().toString()) + 1;
                scoreView.setText(String.valueOf(value));
                adjustScoreSecond(opTag, teamTag);
            }
            // Server handling and saving happen only during a live match. When gameJustWon has
            // been set during this point, stats are cleared and lastScore is taken from s[120].
            // The flag is reset every time so the next point does not clear again.
            if (matchActive) {
                adjustSquashServe();
                saveStats(false);
                if (gameJustWon) {
                    clearStats();
                    lastScore = s[120];
                }
                gameJustWon = false;
            }
            // Runs for every point, whether or not the match is active.
            resetScores();
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "Scoring_tbltennis", activity);
        }
    }

    /**
     * Badminton version of recordTableTennisPoint with the same counter layout and slot choices.
     * It differs in scoring through adjustBadmintonScore2 and in passing the new score to
     * adjustBadmintonServe.
     */
    public final void recordBadmintonPoint(int statIndex, String opTag, String teamTag, String eventId, int position) {
        try {
            String[] s = stats;
            switch (gameType2) {
                case 0:
                    switch (gameMode) {
                        case 1:
                            s[12] = String.valueOf(Integer.parseInt(s[12]) + 1);
                            if (position == 1) {
                                s[211] = String.valueOf(Integer.parseInt(s[211]) + 1);
                                s[239] = String.valueOf(Integer.parseInt(s[239]) + 1);
                            } else {
                                s[213] = String.valueOf(Integer.parseInt(s[213]) + 1);
                                s[241] = String.valueOf(Integer.parseInt(s[241]) + 1);
                            }
                            break;

                        case 3:
                            s[71] = String.valueOf(Integer.parseInt(s[71]) + 1);
                            if (position == 2) {
                                s[215] = String.valueOf(Integer.parseInt(s[215]) + 1);
                                s[227] = String.valueOf(Integer.parseInt(s[227]) + 1);
                            } else {
                                s[217] = String.valueOf(Integer.parseInt(s[217]) + 1);
                                s[229] = String.valueOf(Integer.parseInt(s[229]) + 1);
                            }
                            break;
                    }
                    break;
                case 1:
                    switch (gameMode) {
                        case 1:
                            s[12] = String.valueOf(Integer.parseInt(s[12]) + 1);
                            if (position == 1) {
                                s[211] = String.valueOf(Integer.parseInt(s[211]) + 1);
                                s[239] = String.valueOf(Integer.parseInt(s[239]) + 1);
                            } else {
                                s[213] = String.valueOf(Integer.parseInt(s[213]) + 1);
                                s[241] = String.valueOf(Integer.parseInt(s[241]) + 1);
                            }
                            break;

                        case 2:
                            s[42] = String.valueOf(Integer.parseInt(s[42]) + 1);
                            if (position == 1) {
                                s[219] = String.valueOf(Integer.parseInt(s[219]) + 1);
                                s[231] = String.valueOf(Integer.parseInt(s[231]) + 1);
                            } else {
                                s[221] = String.valueOf(Integer.parseInt(s[221]) + 1);
                                s[233] = String.valueOf(Integer.parseInt(s[233]) + 1);
                            }
                            break;

                        case 3:
                            s[71] = String.valueOf(Integer.parseInt(s[71]) + 1);
                            if (position == 2) {
                                s[215] = String.valueOf(Integer.parseInt(s[215]) + 1);
                                s[227] = String.valueOf(Integer.parseInt(s[227]) + 1);
                            } else {
                                s[217] = String.valueOf(Integer.parseInt(s[217]) + 1);
                                s[229] = String.valueOf(Integer.parseInt(s[229]) + 1);
                            }
                            break;

                        case 4:
                            s[102] = String.valueOf(Integer.parseInt(s[102]) + 1);
                            if (position == 2) {
                                s[223] = String.valueOf(Integer.parseInt(s[223]) + 1);
                                s[235] = String.valueOf(Integer.parseInt(s[235]) + 1);
                            } else {
                                s[225] = String.valueOf(Integer.parseInt(s[225]) + 1);
                                s[237] = String.valueOf(Integer.parseInt(s[237]) + 1);
                            }
                            break;
                    }
                    break;
            }
            switch (eventId) {
                case "ace":
                    switch (gameMode) {
                        case 1:
                            s[202] = String.valueOf(Integer.parseInt(s[202]) + 1);
                            break;
                        case 2:
                            s[203] = String.valueOf(Integer.parseInt(s[203]) + 1);
                            break;
                        case 3:
                            s[204] = String.valueOf(Integer.parseInt(s[204]) + 1);
                            break;

                        case 4:
                            s[205] = String.valueOf(Integer.parseInt(s[205]) + 1);
                            break;
                    }
                    break;
                case "doublefault":
                    switch (gameMode) {
                        case 1:
                            s[202] = String.valueOf(Integer.parseInt(s[202]) + 1);
                            break;
                        case 2:
                            s[203] = String.valueOf(Integer.parseInt(s[203]) + 1);
                            break;
                        case 3:
                            s[204] = String.valueOf(Integer.parseInt(s[204]) + 1);
                            break;

                        case 4:
                            s[205] = String.valueOf(Integer.parseInt(s[205]) + 1);
                            break;
                    }
                    break;
                default:
                    s[statIndex] = String.valueOf(Integer.parseInt(s[statIndex]) + 1);
                    break;
            }
            if (tieBreak) {
                scoreView = rootView.findViewWithTag(teamTag);
                int value = Integer.parseInt(scoreView.getText().toString()) + 1;
                scoreView.setText(String.valueOf(value));
                adjustBadmintonScore2(opTag, teamTag);
            } else {
                scoreView = rootView.findViewWithTag(teamTag);
                int value = Integer.parseInt(scoreView.getText().toString()) + 1;
                scoreView.setText(String.valueOf(value));
                adjustBadmintonScore2(opTag, teamTag);
            }
            if (matchActive) {
                // The score text is read again after adjustBadmintonScore2, which may have changed
                // it. Round-tripping through Integer.valueOf normalizes it and throws if it is not
                // numeric.
                adjustBadmintonServe(teamTag, String.valueOf(Integer.valueOf(scoreView.getText().toString())));
                saveStats(false);
                if (gameJustWon) {
                    clearStats();
                    lastScore = s[120];
                }
                gameJustWon = false;
            }
            resetScores();
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "Scoring_badmin", activity);
        }
    }

    // Restores the match from pendingData when a restore is pending, then empties pendingData.
    public final boolean restoreSavedState() {
        // Returns true only when pendingData held a saved match that was applied and cleared;
        // false otherwise, including after any exception.
        boolean ok = false;
        try {
            String[] saved = this.pendingData;
            // actionPending is a Boolean, so a null value throws here and the method returns false
            // without clearing the flag.
            if (actionPending) {
                // An empty first slot means nothing is saved. saved[0] must not be null, or equals
                // throws.
                if (!saved[0].equals("")) {
                    // This copies saved.length entries, so pendingData must not be longer than
                    // stats. Slots 138 to 145 hold the display strings for the two teams' score,
                    // set and game fields and the two summary views, in that order.
                    System.arraycopy(saved, 0, this.stats, 0, saved.length);
                    scoreView = rootView.findViewById(R.id.score_team1);
                    scoreView.setText(saved[138]);
                    scoreView = rootView.findViewById(R.id.set_team1);
                    scoreView.setText(saved[139]);
                    scoreView = rootView.findViewById(R.id.game_team1);
                    scoreView.setText(saved[140]);
                    scoreView = rootView.findViewById(R.id.score_team2);
                    scoreView.setText(saved[141]);
                    scoreView = rootView.findViewById(R.id.set_team2);
                    scoreView.setText(saved[142]);
                    scoreView = rootView.findViewById(R.id.game_team2);
                    scoreView.setText(saved[143]);
                    scoreView = rootView.findViewById(R.id.score_complete);
                    scoreView.setText(saved[144]);
                    scoreView = rootView.findViewById(R.id.score_complete1);
                    scoreView.setText(saved[145]);

                    // Serve state is restored only when both leftSide and gameIndex are non-zero,
                    // because zero means it was never recorded. gameType values not listed below
                    // restore the numbers but no server marker.
                    if (leftSide != 0 && gameIndex != 0) {
                        playerReceiving = leftSide;
                        gameMode = gameIndex;
                        switch (gameType) {
                            case "picklepro":
                            case "picklefree":
                                // Markers are drawn only when lastPlayer is longer than four
                                // characters, so shorter or empty values are skipped. lastPlayer
                                // must not be null.
                                if (lastPlayer.length() > 4) {
                                    showScoreMarkers(lastPlayer);
                                }
                                break;
                            case "badminpro":
                            case "badminfree":
                                if (lastPlayer.length() > 4) {
                                    showServeMarkers(lastPlayer);
                                }
                                break;
                            case "squashpro":
                            case "squashfree":
                                showSquashServer();
                                break;
                            case "tbltennispro":
                            case "tbltennisfree":
                                showTableTennisServer();
                                break;
                            case "tennispro":
                            case "tennisfree":
                                showServer();
                                break;
                        }
                    }

                    // The restored state is saved at once, so it is persisted even if the later
                    // clearing step fails.
                    saveStats(false);
                    ok = true;
                }
            }
            // Clearing runs only after a successful apply, since the test matches the one above.
            // Blanking every slot rather than replacing the array keeps the final field's contents
            // consistent with the empty check in line 368 on the next call.
            if (actionPending && !saved[0].equals("")) {
                for (int i = 0; i < saved.length; i++) {
                    saved[i] = "";
                }
                ok = true;
            }
            // The flag is reset even when nothing was restored, so a restore is tried only once.
            // It is not reset if an exception occurs earlier.
            actionPending = Boolean.FALSE;
        } catch (Exception e) {
            // A failed restore leaves the match as it was.
        }
        return ok;
    }

    /**
     * Sets the look of the eight serve buttons, fault and ace for each of four players, then the
     * mode button, then redraws the screen.
     */
    public final void refreshButtons() {
        try {
            // imageMode "0" shows image-only buttons with text cleared; any other value shows
            // coloured boxes labelled "SF" and "Ace". imageMode must not be null.
            if (imageMode.equals("0")) {
                serveButton = rootView.findViewById(R.id.btn_fault);
                // Drawables are looked up by name at runtime. An unknown name gives 0 from
                // getIdentifier, which leaves the button without a background instead of failing
                // at build time.
                serveButton.setBackgroundResource(
                        resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                serveButton.setText("");
                serveButton = rootView.findViewById(R.id.btn_ace);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                serveButton.setText("");
                serveButton = rootView.findViewById(R.id.btn_fault2);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                serveButton.setText("");
                serveButton = rootView.findViewById(R.id.btn_ace2);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                serveButton.setText("");
                serveButton = rootView.findViewById(R.id.btn_faultt);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                serveButton.setText("");
                serveButton = rootView.findViewById(R.id.btn_acet);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                serveButton.setText("");
                serveButton = rootView.findViewById(R.id.btn_faultt2);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                serveButton.setText("");
                serveButton = rootView.findViewById(R.id.btn_acet2);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                serveButton.setText("");
            } else {
                serveButton = rootView.findViewById(R.id.btn_fault);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("box_play1", "drawable", activity.getPackageName()));
                serveButton.setText("SF");
                serveButton = rootView.findViewById(R.id.btn_ace);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("box_play1", "drawable", activity.getPackageName()));
                serveButton.setText("Ace");
                serveButton = rootView.findViewById(R.id.btn_fault2);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("box_play2", "drawable", activity.getPackageName()));
                serveButton.setText("SF");
                serveButton = rootView.findViewById(R.id.btn_ace2);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("box_play2", "drawable", activity.getPackageName()));
                serveButton.setText("Ace");
                serveButton = rootView.findViewById(R.id.btn_faultt);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("box_play3", "drawable", activity.getPackageName()));
                serveButton.setText("SF");
                serveButton = rootView.findViewById(R.id.btn_acet);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("box_play3", "drawable", activity.getPackageName()));
                serveButton.setText("Ace");
                serveButton = rootView.findViewById(R.id.btn_faultt2);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("box_play4", "drawable", activity.getPackageName()));
                serveButton.setText("SF");
                serveButton = rootView.findViewById(R.id.btn_acet2);
                serveButton.setBackgroundResource(
                        resources.getIdentifier("box_play4", "drawable", activity.getPackageName()));
                serveButton.setText("Ace");
            }
            // The basicmode setting defaults to 0 when nothing is stored. A stored value that is
            // not an integer throws and skips refreshScreen.
            ArrayList settings = database.getSettingValues("basicmode");
            if (settings.size() > 0) {
                basicMode = Integer.parseInt((String) settings.get(0));
            } else {
                basicMode = 0;
            }
            serveButton = rootView.findViewById(R.id.btn_mode_1);
            // Values other than 0, 1 and 2 leave the mode button's background unchanged.
            switch (basicMode) {
                case 0:
                    serveButton.setBackgroundResource(R.drawable.avamode);
                    break;
                case 2:
                    serveButton.setBackgroundResource(R.drawable.mmode);
                    break;
                case 1:
                    serveButton.setBackgroundResource(R.drawable.basicm);
                    break;
            }
            // Called last so the screen redraw sees the button state and basicMode set above.
            refreshScreen(gameType2);
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "basic_mode", activity);
        }
    }

}
