/*
 * Drives the scoring screen end to end under Robolectric. Each test launches the host activity on
 * it through AppHost, presses buttons found by their view tags, fills the settings, change-score
 * and end-match dialogs, and checks the score board, the last-operation line and rows read
 * straight from the match database with SQL. The database outlives a launch within a test, so
 * open() can be called again to see a match restored, and start() clears any match still in play
 * before setting up the next one. Every click and spinner pick is followed by idling the main
 * looper, so posted work has run before the next step or assertion.
 */
package com.telmerex.www.tennis.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import app.scoring.MatchDatabase;
import com.telmerex.www.picklefree.R;
import host.AppHost;
import host.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The scoring screen (menu "Scoring") from the start: settings, play, each button kind, the dialogs and the match record. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Replaced by each open(), so after a relaunch the helpers act on the newest activity only;
     * the older one is never finished here.
     */
    private ActivityController<HostActivity> controller;
    private HostActivity activity;

    private void open() {
        controller = AppHost.launch("HomeFragment");
        activity = controller.get();
    }
    /**
     * Runs every task queued on the main looper; it is used after each click so handlers and
     * posted UI updates have finished before anything is read.
     */
    private void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private View view(String tag) {
        // Views are found by tag under the fragment container only, and a missing tag fails the
        // test with the tag as its message rather than with a NullPointerException later.
        View v = activity.findViewById(R.id.container).findViewWithTag(tag);
        assertNotNull(tag, v);
        return v;
    }

    private String text(String tag) { return ((TextView) view(tag)).getText().toString(); }
    /**
     * The last-operation line is trimmed, so expected texts carry no padding.
     */
    private String lastOp() { return ((TextView) activity.findViewById(R.id.last_op)).getText().toString().trim(); }

    /** Presses a button of the screen, or a cell of a ball grid (its row view takes the click). */
    private void press(String tag, int times) {
        // Each round looks the view up again and idles after the click, so a later press acts on
        // the screen as the earlier one left it.
        for (int i = 0; i < times; i++) {
            View v = view(tag);
            // String.valueOf turns a missing parent tag into "null", so only a view whose parent
            // is tagged rvplayers has the click sent to that parent; any other view is clicked
            // itself.
            View parent = (View) v.getParent();
            (String.valueOf(parent.getTag()).startsWith("rvplayers") ? parent : v).performClick();
            idle();
        }
    }

    private void press(String tag) { press(tag, 1); }

    /** Tennis games won in turn from 1-0 until 6-6 (team 1 serves first), the first one from its points already played. */
    private void gamesToSixAll(int pointsPlayed) {
        // With pointsPlayed 1 (15-0 already on the board) three more points finish team 1's first
        // game, 1-0. Five rounds of four points to each side then give 6-5, and team 2's last game
        // makes 6-6. Four straight points a game never reach deuce.
        press("btn_fw_1", 4 - pointsPlayed);
        for (int g = 0; g < 5; g++) {
            press("btn_fw_3", 4);
            press("btn_fw_1", 4);
        }
        press("btn_fw_3", 4);
    }

    private String points() { return text("score_team1") + "-" + text("score_team2"); }
    /** "points games sets" of team 1 then team 2. */
    private String board() {
        return points() + " " + text("game_team1") + "-" + text("game_team2")
                + " " + text("set_team1") + "-" + text("set_team2");
    }

    private void pick(AlertDialog dialog, int spinner, String item) {
        Spinner s = dialog.findViewById(spinner);
        // The first item whose text equals item is chosen, and idling lets the selection listener
        // run before the next pick; a missing item fails the test instead of leaving the earlier
        // choice in place.
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).toString().equals(item)) {
                s.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** The settings dialog: sport, best of, points (null for tennis), singles or doubles, the tie-break/non-par box. */
    private AlertDialog settings(String sport, String sets, String points, String players, boolean ruleBox) {
        press("btn_settings_1");
        // The dialog is taken as the latest one shown, so it must be the one the settings button
        // just opened.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        pick(d, R.id.spingtype, sport);
        pick(d, R.id.spindecs, sets);
        if (points != null) {
            pick(d, R.id.spinpoints, points);
        }
        pick(d, R.id.spindbls, players);
        ((CheckBox) d.findViewById(R.id.chk_tie_break_per_set)).setChecked(ruleBox);
        // The dialog is returned unconfirmed, so a caller can set more fields before ok().
        return d;
    }

    private void ok(AlertDialog dialog) {
        // Clicks the positive button and idles, so the dialog's handler has saved or deleted
        // before the caller checks anything.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Reset, then Yes: the in-play match is deleted. */
    private void deleteInPlay() {
        press("btn_reset_1");
        ok(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Opens the screen; a match still in play is deleted before the new one is set up and started. */
    private void start(String sport, String sets, String points, String players, boolean ruleBox) {
        open();
        // count(*) always returns one row, so one() yields a digit string here. Any nonzero count
        // is a match left from an earlier start() or launch in the same test, and it is deleted so
        // the new match begins from nothing.
        if (!"0".equals(one("select count(*) from tblinplaymatches"))) {
            deleteInPlay();
        }
        ok(settings(sport, sets, points, players, ruleBox));
        press("btn_start_1");
    }

    private String one(String sql, String... args) {
        // A new MatchDatabase on the current activity reads the data the screen stored. The cursor
        // is closed by try-with-resources, and a query with no row gives null.
        try (Cursor c = new MatchDatabase(activity).getReadableDatabase().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * A singles match holds two in-play rows, one per player. Trace: the ace gives 15-0, and a
     * first fault scores nothing. The second fault is a double fault, making 15-15. btn_fw_1 gives
     * 30-15, and btn_bu_3, on player 3's row, still gives team 1 40-15. Player 3's volley error
     * then wins team 1 the game 1-0, and the points go back to 0-0.
     */
    @Test
    public void tennisSinglesGameWonWithEachButtonKind() {
        start("Tennis", "1", null, "Singles", true);
        assertEquals("Tennis Match  Started", lastOp());
        assertEquals(View.GONE, view("btn_set_serve_2").getVisibility());
        assertEquals("2", one("select count(*) from tblinplaymatches"));
        press("btn_ace_1");
        assertEquals("Service Ace Player 1", lastOp());
        press("btn_fault_1");
        assertEquals("15-0 0-0 0-0", board());
        press("btn_fault_1");
        assertEquals("Double Fault: Player 1", lastOp());
        assertEquals("15-15 0-0 0-0", board());
        press("btn_fw_1");
        press("btn_bu_3");
        assertEquals("40-15 0-0 0-0", board());
        press("btn_fve_3");
        assertEquals("Forehand Volley error Player 3", lastOp());
        assertEquals("0-0 1-0 0-0", board());
        // the serve passes to player 3 for the next game
        assertTrue(view("btn_ace_3").isEnabled());
        assertFalse(view("btn_ace_1").isEnabled());
    }

    @Test
    public void serviceLetAndReturnOfServeAreCounted() {
        start("Tennis", "1", null, "Singles", true);
        // The fragment is read directly to check its matchData counter, which the board does not
        // show.
        HomeFragment screen = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // a let counts for the server (player 1) and scores nothing
        press("btn_serve_1_off");
        assertEquals("Service Let", lastOp());
        assertEquals("1", screen.matchData[0]);
        assertEquals("0-0 0-0 0-0", board());
        // a return of a first serve counts for the returner
        press("btn_return_3_off");
        assertEquals("Return of serve", lastOp());
        assertEquals("0-0", points());
        // the rally's point saves the counters
        press("btn_fw_1");
        // The count is on player 3's in-play row, the returner's, once the point has been written.
        assertEquals("1", one("select returnsofserve from tblinplaymatches where pautoid = 3"));
    }

    /**
     * Three points each show as DUCE-DUCE. One point takes team 1 to AD and the next returns to
     * deuce, and two straight points to team 2 then win its game, 0-1.
     */
    @Test
    public void tennisDeuceAndAdvantage() {
        start("Tennis", "3", null, "Singles", true);
        press("btn_fw_1", 3);
        press("btn_bw_3", 3);
        assertEquals("DUCE-DUCE 0-0 0-0", board());
        press("btn_fw_1");
        assertEquals("AD-DUCE 0-0 0-0", board());
        press("btn_fw_3");
        assertEquals("DUCE-DUCE 0-0 0-0", board());
        press("btn_fw_3", 2);
        assertEquals("0-0 0-1 0-0", board());
    }

    /**
     * First half: a point at 15-0 survives a relaunch. gamesToSixAll(1) reaches 6-6 in games, six
     * tie-break points each show 6-6, and two more to team 1 (8-6) win the set and reset games to
     * 0-0. Second half: start() deletes that match. At 6-6 team 1 reaches 7-6 in games with no
     * set, and its next game at 8-6 takes the set.
     */
    @Test
    public void tennisTieBreakOrTwoGamesClear() {
        // with the tie-break box: at 6-6 single points to 7, two clear
        start("Tennis", "3", null, "Singles", true);
        press("btn_fw_1");
        // restored by a new launch, the match still plays a tie-break at 6-6
        open();
        assertEquals("15-0 0-0 0-0", board());
        gamesToSixAll(1);
        press("btn_fw_1", 6);
        press("btn_fw_3", 6);
        assertEquals("6-6 6-6 0-0", board());
        press("btn_fw_1", 2);
        assertEquals("0-0 0-0 1-0", board());
        // without it: 7-6 is no set, 8-6 is
        start("Tennis", "3", null, "Singles", false);
        gamesToSixAll(0);
        press("btn_fw_1", 4);
        assertEquals("0-0 7-6 0-0", board());
        press("btn_fw_1", 4);
        assertEquals("0-0 0-0 1-0", board());
        assertEquals("08", text("score_complete"));
    }

    @Test
    public void rallyRulesOfEachSport() {
        // badminton: rally scoring, the rally winner serves
        start("Badminton", "1", "21", "Singles", false);
        press("btn_point_3");
        assertEquals("0-1", points());
        assertTrue(view("btn_ace_3").isEnabled());
        // pickleball with the non-par box: only the serving side scores, a lost rally moves the serve
        start("Pickleball", "1", "11", "Singles", true);
        // Team 1 serves first, so team 2's first rally scores nothing and only hands player 3 the
        // serve. Its second rally, now on its own serve, scores 0-1.
        press("btn_point_3");
        assertEquals("0-0", points());
        assertTrue(view("btn_ace_3").isEnabled());
        press("btn_point_3");
        assertEquals("0-1", points());
        press("btn_bve_3");
        assertEquals("Let serve,Serve again", lastOp());
        // squash: a let fault gives the rally to the other side
        start("Squash", "1", "11", "Singles", false);
        press("btn_fve_1");
        assertEquals("Player Fault(Let) Player 1", lastOp());
        assertEquals("0-1", points());
        // table tennis: the serve changes every two points
        start("Table Tennis", "1", "11", "Singles", false);
        // After one point player 1 still serves; the second point hands the serve to player 3.
        press("btn_point_1");
        assertTrue(view("btn_ace_1").isEnabled());
        press("btn_point_1");
        assertTrue(view("btn_ace_3").isEnabled());
    }

    /**
     * Doubles shows the second player's row and writes four in-play rows. Trace: player 2 is set
     * as server and aces for 1-0, and player 1's forehand volley winner makes 2-0. Player 2's
     * backhand forced error gives team 2 the rally, 2-1.
     */
    @Test
    public void doublesStartWithServerAndReceiverChoiceAndStats() {
        start("Badminton", "3", "21", "Doubles", false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lb_pl_2).getVisibility());
        assertEquals("Player 4", ((TextView) activity.findViewById(R.id.lb_pl_4)).getText().toString());
        assertEquals("4", one("select count(*) from tblinplaymatches"));
        press("btn_set_serve_2");
        assertTrue(view("btn_ace_2").isEnabled());
        press("btn_ace_2");
        assertEquals("Service Ace Player 2", lastOp());
        // the doubles grid has the volley winners and forced errors
        press("btn_fv_1");
        assertEquals("Forehand Volley Winner Player 1", lastOp());
        press("btn_be_2");
        assertEquals("Backhand Forced error Player 2", lastOp());
        assertEquals("2-1", points());
        // team 2 won the rally, so team 2 serves
        assertTrue(view("btn_ace_3").isEnabled() || view("btn_ace_4").isEnabled());
        assertFalse(view("btn_ace_2").isEnabled());
        press("btn_openstats_1");
        // Read through getLatestDialog, which returns the latest dialog of any kind.
        String stats = ((TextView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.tvt_item)).getText().toString();
        assertTrue(stats, stats.contains("Match Best of Sets : 3"));
    }

    /**
     * At 10-10 one point gives 11-10 and no win, since two clear points are needed, and 12-10 ends
     * the one-game match. Each player's tblmatches row gets a result, 1 for the winner and 0 for
     * the loser, and player 1's row keeps the completed score.
     */
    @Test
    public void matchWonAfterDeuceIsSavedAndTheNextMatchStartsClean() {
        start("Pickleball", "1", "11", "Singles", false);
        press("btn_point_1", 10);
        press("btn_point_3", 10);
        press("btn_point_1");
        assertEquals("11-10 0-0 0-0", board());
        press("btn_point_1");
        assertEquals("Player 1 Wins Match!!", lastOp());
        assertEquals("1", one("select result from tblmatches where pautoid = 1"));
        assertEquals("0", one("select result from tblmatches where pautoid = 3"));
        assertEquals("12^10~", one("select completedscore from tblmatches where pautoid = 1"));
        // the won match is shown again on return; the next one scores from scratch
        start("Table Tennis", "3", "11", "Singles", false);
        press("btn_point_1", 2);
        assertEquals("2-0 0-0 0-0", board());
    }

    @Test
    public void undoModeCycleAndChangeScore() {
        // Undo removes the second of two points, so 2-0 becomes 1-0. The mode button cycles
        // through three modes, so two presses after basic mode come back to advanced, stored as
        // basicmode 0. The change-score dialog then sets both scores outright.
        start("Pickleball", "3", "11", "Singles", false);
        press("btn_point_1", 2);
        press("btn_undo_1");
        assertEquals("1-0", points());
        // basic, single-player and advanced mode in turn, kept in the settings
        press("btn_mode_1");
        assertEquals("1", one("select valuetxt from tbl_settings where settingname = 'basicmode'"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tbl_points_1_basic).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tbl_players12).getVisibility());
        press("btn_mode_1");
        press("btn_mode_1");
        assertEquals("0", one("select valuetxt from tbl_settings where settingname = 'basicmode'"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tbl_players12).getVisibility());
        press("btn_changescore_1");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        pick(d, R.id.spn_team_1, "5");
        pick(d, R.id.spn_team_2, "7");
        ok(d);
        assertEquals("5-7", points());
    }

    /**
     * Ending by dialog gives the chosen winner's row result 1 and the other row 0, and it stores
     * the dialog's problem text as comments. Play then starts a second match with the same
     * settings. Ending it as Abandoned is reported as a draw, and tblmatches then holds two
     * distinct matches.
     */
    @Test
    public void endMatchWithWinnerOrAbandoned() {
        start("Squash", "3", "11", "Singles", false);
        press("btn_point_1", 3);
        press("btn_endmatch_1");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        pick(d, R.id.spn_who_1, "Player 3");
        ((TextView) d.findViewById(R.id.txt_problem)).setText("rain");
        ok(d);
        assertEquals("Player 3 Wins Match!!", lastOp());
        assertEquals("0", one("select result from tblmatches where pautoid = 1"));
        assertEquals("1", one("select result from tblmatches where pautoid = 3"));
        assertEquals("rain", one("select comments from tblmatches where pautoid = 3"));
        // a second match ends abandoned
        press("btn_start_1");
        press("btn_endmatch_1");
        d = ShadowAlertDialog.getLatestAlertDialog();
        pick(d, R.id.spn_who_1, "Abandoned");
        ok(d);
        assertEquals("Drawn Match !!", lastOp());
        assertEquals("2", one("select count(distinct matches) from tblmatches"));
    }

    /**
     * Each open() relaunches over the same database. The match comes back first at 0-0 with empty
     * comments, then at 3-1, and goes on scoring. Sixteen more points give 20-1, and the next
     * point ends the game at 21, winning the set 1-0. Deleting the match clears its in-play rows
     * and the board.
     */
    @Test
    public void inPlayMatchRestoredOnResumeThenDeleted() {
        start("Badminton", "3", "21", "Singles", false);
        // left before its first point, the match is restored at 0 with no comments
        open();
        assertEquals("0-0 0-0 0-0", board());
        assertEquals("", ((TextView) activity.findViewById(R.id.txt_comments)).getText().toString());
        press("btn_point_1", 3);
        press("btn_point_3");
        open();
        assertEquals("3-1", points());
        press("btn_point_1");
        assertEquals("4-1", points());
        // the match keeps its 21 points a game
        press("btn_point_1", 16);
        assertEquals("20-1 0-0 0-0", board());
        press("btn_point_1");
        assertEquals("0-0 0-0 1-0", board());
        assertEquals("21", text("score_complete"));
        deleteInPlay();
        assertEquals("0", one("select count(*) from tblinplaymatches"));
        assertEquals("0-0", points());
    }

    /**
     * After a pause and resume, two ACTION_TIME_TICK broadcasts, each followed by an idle, move
     * the clock from 0:00 to 2:00. This shows the tick receiver is still registered after resume.
     */
    @Test
    public void matchTimerCountsMinuteTicks() {
        start("Pickleball", "3", "11", "Singles", false);
        assertEquals("0:00", ((TextView) activity.findViewById(R.id.match_time)).getText().toString());
        // paused and resumed, the clock still moves one minute a tick
        controller.pause().resume();
        idle();
        for (int minute = 0; minute < 2; minute++) {
            activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            idle();
        }
        assertEquals("2:00", ((TextView) activity.findViewById(R.id.match_time)).getText().toString());
    }

    /**
     * With no match, the undo and change-score buttons only report it, and a point changes
     * nothing. The settings dialog's choices are then checked as rows of tbl_settings, with tennis
     * stored as tennisfree and doubles as singles 1.
     */
    @Test
    public void settingsAreStoredAndMistakesAreCaught() {
        open();
        // nothing in play: the match buttons say so and change nothing
        press("btn_undo_1");
        assertEquals("No current Match,can't undo", lastOp());
        press("btn_changescore_1");
        assertEquals("No current Match,can't change score!", lastOp());
        press("btn_point_1");
        assertEquals("0-0", points());
        AlertDialog d = settings("Tennis", "5", null, "Doubles", true);
        ((CheckBox) d.findViewById(R.id.chk_games_break_final_set)).setChecked(true);
        ((CheckBox) d.findViewById(R.id.chk_img_mode)).setChecked(true);
        ((TextView) d.findViewById(R.id.txt_emails)).setText("coach@example.com");
        ok(d);
        // Each pair is a setting name and its expected value, checked with the name as the failure
        // message.
        String[][] expected = {{"gametyp", "tennisfree"}, {"matchsets", "5"}, {"singles", "1"}, {"tiebreak", "1"},
                {"gamesadvfinalset", "1"}, {"ops_letters", "1"}, {"emaildefault", "coach@example.com"}};
        for (String[] e : expected) {
            assertEquals(e[0], e[1], one("select valuetxt from tbl_settings where settingname = ?", e[0]));
        }
        assertEquals("Press PLAY Start Match", lastOp());
        // the stored sport stays when the screen is left for Stats and opened again
        shadowOf(activity).clickMenuItem(Menu.FIRST + 2);
        shadowOf(activity).clickMenuItem(Menu.FIRST);
        idle();
        assertEquals("tennisfree", one("select valuetxt from tbl_settings where settingname = 'gametyp'"));
        press("btn_settings_1");
        assertEquals("coach@example.com", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txt_emails)).getText().toString());
        // Play starts the match as set
        press("btn_start_1");
        assertEquals("Tennis Match  Started", lastOp());
        // The stored doubles choice makes Play write four in-play rows.
        assertEquals("4", one("select count(*) from tblinplaymatches"));
    }
}
