/*
 * Robolectric tests that play matches on MatchScoreFragment, opened through AppHost and taken from
 * the container. Every control is reached by its view tag, such as btn_point_1, and is clicked
 * with the main looper idled after each tap, so dialogs and database writes are done before an
 * assertion. Sport, players, sets and points are chosen by driving the settings dialog's spinners
 * and check boxes, then pressing its positive button. Tests check the fragment's public fields
 * (matchActive, serverState, stats and more), the shown texts and the MatchDatabase tables read
 * with raw SQL. After every test the MatchScore log tag must be empty.
 */
package app.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.telmerex.www.picklefree.R;
import host.AppHost;
import host.HostActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MatchScoreFragmentTest {
    /** Menu name, name in the start message, stored sport code. */
    private static final String[][] SPORTS = {{"Tennis", "Tennis", "tennisfree"}, {"Badminton", "Badminton", "badminfree"},
            {"Pickleball", "PickleBall", "picklefree"}, {"Table Tennis", "TableTennis", "tbltennisfree"},
            {"Squash", "Squash", "squashfree"}};

    private HostActivity activity;
    private MatchScoreFragment screen;
    private View root;

    /** No job may end in an error that the screen only logs. */
    @After
    public void nothingFailedQuietly() {
        // An empty log list prints as [], so any logged error fails the test after it has
        // otherwise passed.
        assertEquals("[]", ShadowLog.getLogsForTag("MatchScore").toString());
    }

    @Test
    public void startsEachSportInSinglesAndDoublesAndDeletesTheInPlayMatch() {
        open();
        for (String[] sport : SPORTS) {
            for (int doubles = 0; doubles < 2; doubles++) {
                // A null points argument leaves the points spinner as the sport set it.
                settings(sport[0], doubles == 0 ? "Singles" : "Doubles", "3", null, false, false, false, "");
                tap("btn_start_1");
                assertEquals(sport[1] + " Match  Started", lastOp());
                // A singles match stores two in-play rows and a doubles match four, one per
                // player.
                assertEquals(2 + 2 * doubles, rows("select autoid from tblinplaymatches where match_type = ?", sport[2]).size());
                // The second-player label is hidden in singles and shown in doubles.
                assertEquals(doubles == 0 ? View.GONE : View.VISIBLE, root.findViewById(R.id.lb_pl_2).getVisibility());
                tap("btn_reset_1");
                // Reset asks first; pressing OK confirms it, and the rows are deleted and
                // matchActive is cleared.
                ok();
                assertEquals(0, rows("select autoid from tblinplaymatches").size());
                assertFalse(screen.matchActive);
            }
        }
    }

    @Test
    public void settingsDialogStoresEachChoiceAndShowsItAgain() {
        open();
        settings("Tennis", "Doubles", "5", null, true, true, true, "coach@example.com");
        // Ordered by setting name; Doubles is stored as singles=1, and Singles as singles=0
        // further down.
        assertEquals("[emaildefault=coach@example.com, gamesadvfinalset=1, gametyp=tennisfree, matchsets=5, ops_letters=1, singles=1,"
                + " tiebreak=1]", settingRows("'gametyp', 'matchsets', 'tiebreak', 'gamesadvfinalset', 'ops_letters', 'emaildefault', 'singles'"));
        settings("Squash", "Singles", "1", "9", true, false, false, "");
        assertEquals("[gametyp=squashfree, matchsets=1, setpoints=9, singles=0, squashnonpar=1]",
                settingRows("'gametyp', 'matchsets', 'setpoints', 'squashnonpar', 'singles'"));
        tap("btn_start_1");
        // One set and 9 points chosen in the dialog become setsToWin 1 and pointsToWinGame 9 once
        // play starts.
        assertEquals("1 9", screen.setsToWin + " " + screen.pointsToWinGame);
        // the stored choices come back with the sport, an empty default address too
        tap("btn_settings_1");
        View dialog = dialogView();
        // Choosing the sport again loads its stored choices back into the dialog, including the
        // empty address.
        select(dialog, R.id.spingtype, "Squash");
        assertEquals("", ((TextView) dialog.findViewById(R.id.txt_emails)).getText().toString());
        assertTrue(((CheckBox) dialog.findViewById(R.id.chk_tie_break_per_set)).isChecked());
        assertEquals("9", ((Spinner) dialog.findViewById(R.id.spinpoints)).getSelectedItem().toString());
    }

    @Test
    public void chooseServerAndReceiver() {
        start("Tennis", "Singles", "3");
        // At the start player 1 serves to player 3; choosing player 3 as server swaps the two.
        assertEquals("1>3", screen.serverState + ">" + screen.playerReceiving);
        tap("btn_set_serve_3");
        assertEquals("3>1", screen.serverState + ">" + screen.playerReceiving);
        points("btn_point_3", 4);
        // Four points win player 3 a game, so game_team2 reads 1 and the serve passes back to
        // player 1.
        assertEquals("1 1>3", text("game_team2") + " " + screen.serverState + ">" + screen.playerReceiving);
        tap("btn_set_serve_1");
        assertEquals("3>1", screen.serverState + ">" + screen.playerReceiving);
    }

    @Test
    public void eachButtonKindAndBallGridScoresTennisDoubles() {
        start("Tennis", "Doubles", "3");
        // A first fault scores nothing, a second is a double fault and gives the point away, and a
        // volley error gives the point to the other team.
        String[][] taps = {{"btn_ace_1", "15-0  Service Ace Player 1"}, {"btn_fault_1", "15-0  Fault : Player 1"},
                {"btn_fault_1", "15-15  Double Fault: Player 1"}, {"btn_fve_3", "30-15  Forehand Volley error Player 3"},
                {"btn_bve_2", "30-30  Backhand Volley error Player 2"}, {"btn_point_4", "30-40  Winner Player 4"}};
        for (String[] step : taps) {
            tap(step[0]);
            assertEquals(step[1], score());
        }
        String[][] cells = {{"btn_fw_1", "Forehand Winner"}, {"btn_bw_2", "Backhand Winner"}, {"btn_fu_3", "Forehand Unforced error"},
                {"btn_bu_4", "Backhand Unforced error"}, {"btn_fv_1", "Forehand Volley Winner"}, {"btn_bv_2", "Backhand Volley Winner"},
                {"btn_fe_3", "Forehand Forced error"}, {"btn_be_4", "Backhand Forced error"}};
        for (String[] cell : cells) {
            cell(cell[0]).performClick();
            idle();
            // Compared without case, because the last-operation line may word a stroke in other
            // case than the cell name.
            assertTrue(lastOp(), lastOp().toLowerCase().contains(cell[1].toLowerCase()));
        }
        // The grid strokes score rallies too, and the sequence leaves team 1 two games up.
        assertEquals("2-0", text("game_team1") + "-" + text("game_team2"));
    }

    @Test
    public void serviceLetAndReturnOfServeAreCounted() {
        start("Tennis", "Singles", "3");
        // a let counts for the server (player 1) and scores nothing
        tap("btn_serve_1_off");
        assertEquals("0-0  Service Let", score());
        // stats[0] holds the let counter as text.
        assertEquals("1", screen.stats[0]);
        // a return of a first serve counts for the returner
        tap("btn_return_3_off");
        assertEquals("0-0  Return of serve", score());
        // the rally's point saves the counters
        tap("btn_point_1");
        // Ordered by pautoid, so player 1's row comes first and player 3's holds the return.
        assertEquals("[0, 1]", rows("select returnsofserve from tblinplaymatches order by pautoid").toString());
    }

    @Test
    public void tennisPlaysGamesSetsAndATieBreakToTheMatch() {
        open();
        settings("Tennis", "Singles", "1", null, true, false, false, "");
        tap("btn_start_1");
        // Games won in turn reach 6-6, and with the tie-break option set, tieBreak becomes true.
        for (int game = 0; game < 12; game++) {
            points(game % 2 == 0 ? "btn_point_1" : "btn_point_3", 4);
        }
        assertEquals("6-6 true", text("game_team1") + "-" + text("game_team2") + " " + screen.tieBreak);
        // Tie-break points count one by one, so six points show as 6-0 and not as tennis points.
        points("btn_point_1", 6);
        assertEquals("6-0  Winner Player 1", score());
        tap("btn_point_1");
        // The seventh point wins the tie-break 7-0 and the one-set match; score_complete shows 7
        // with the tie-break score in brackets.
        assertEquals("Player 1 Wins Match !! 7(07)", lastOp() + " " + text("score_complete"));
        assertFalse(screen.matchActive);
        // The winner's row stores result 1, the loser's 0.
        assertEquals("[1, 0]", rows("select result from tblmatches order by pautoid").toString());
        // with advantage in the final set, 6-6 plays on until two games clear
        open();
        settings("Tennis", "Singles", "1", null, true, true, false, "");
        tap("btn_start_1");
        for (int game = 0; game < 14; game++) {
            // Games 0 to 11 alternate to 6-6, then games 12 and 13 both go to player 1 for 8-6,
            // shown as 08.
            points(game % 2 == 0 || game > 11 ? "btn_point_1" : "btn_point_3", 4);
        }
        assertEquals("Player 1 Wins Match !! 08", lastOp() + " " + text("score_complete"));
    }

    @Test
    public void rallySportsFollowTheirServeRulesToTheMatch() {
        // pickleball, non-par: only the serving side scores; the receiver's rally passes the serve
        open();
        settings("Pickleball", "Singles", "1", "11", true, false, false, "");
        tap("btn_start_1");
        tap("btn_point_3");
        // The receiver won the rally, so the score stays 0-0 and only the serve passes to player
        // 3.
        assertEquals("0-0  Winner Player 3 3", score() + " " + screen.serverState);
        // table tennis: the serve changes every two points
        start("Table Tennis", "Singles", "1");
        StringBuilder servers = new StringBuilder();
        for (int point = 0; point < 5; point++) {
            tap("btn_point_1");
            servers.append(screen.serverState);
        }
        // Read after each tap: player 1 serves after the first point, player 3 after points two
        // and three, and player 1 again after four and five.
        assertEquals("13311", servers.toString());
        tap("btn_reset_1");
        ok();
        // one game of the chosen points wins a one-game match
        String[][] games = {{"Badminton", "Doubles", "11", "11"}, {"Squash", "Singles", "9", "09"}, {"Table Tennis", "Singles", "11", "11"}};
        for (String[] game : games) {
            open();
            settings(game[0], game[1], "1", game[2], false, false, false, "");
            tap("btn_start_1");
            points("btn_point_1", Integer.parseInt(game[2]));
            assertTrue(lastOp(), lastOp().endsWith(" Wins Match!!"));
            // score_complete pads to two digits, so 9 points show as 09; one game gives team 1 one
            // set.
            assertEquals(game[3] + " 1", text("score_complete") + " " + text("set_team1"));
        }
    }

    @Test
    public void squashCountsLetsAndTheMatchTimerEachMinute() {
        start("Squash", "Singles", "3");
        tap("btn_fve_1");
        // In squash this button records a let for the player, counted in errorfvolley.
        assertEquals(" Player Fault(Let) Player 1", lastOp());
        assertEquals("[1, 0]", rows("select errorfvolley from tblinplaymatches order by pautoid").toString());
        assertEquals("0:00", ((TextView) root.findViewById(R.id.match_time)).getText().toString());
        for (int minute = 0; minute < 2; minute++) {
            // Each time-tick broadcast adds one minute to the match clock.
            activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            idle();
        }
        assertEquals("2:00", ((TextView) root.findViewById(R.id.match_time)).getText().toString());
    }

    @Test
    public void undoModeCycleAndChangeScore() {
        start("Tennis", "Singles", "3");
        tap("btn_point_1");
        tap("btn_point_3");
        assertEquals("15-15  Winner Player 3", score());
        tap("btn_undo_1");
        // Undo takes the last point back while the last-operation line keeps the undone stroke.
        assertEquals("15-0  Winner Player 3", score());
        // the mode cycles advanced, basic, single player and back, and is stored
        for (int mode : new int[]{1, 2, 0}) {
            tap("btn_mode_1");
            // Each press moves to the next mode, and the value is written to the basicmode
            // setting.
            assertEquals(mode + " [" + mode + "]", screen.basicMode + " " + rows("select valuetxt from tbl_settings where settingname = 'basicmode'"));
        }
        tap("btn_changescore_1");
        // The change-score dialog sets both teams' points directly.
        select(dialogView(), R.id.spn_team_1, "30");
        select(dialogView(), R.id.spn_team_2, "15");
        ok();
        assertEquals("30-15  Winner Player 3", score());
    }

    @Test
    public void statsDialogAndEndMatchWithAWinnerOrAbandonedSavedToTblmatches() {
        // Choice 2 of the winner spinner gives the win to team 2, choice 3 a draw.
        for (int choice : new int[]{2, 3}) {
            start("Badminton", "Doubles", "3");
            tap("btn_ace_1");
            tap("btn_openstats_1");
            String report = ((TextView) dialogView().findViewById(R.id.tvt_item)).getText().toString();
            assertTrue(report, report.contains("Match Type : Badminton") && report.matches("(?s).*Aces :\\s+1\\s.*"));
            tap("btn_endmatch_1");
            ((TextView) dialogView().findViewById(R.id.txt_problem)).setText("windy");
            ((Spinner) dialogView().findViewById(R.id.spn_who_1)).setSelection(choice);
            ok();
            assertEquals(choice == 2 ? "Player 3/Player 4 Wins Match!!" : "Drawn Match !!", lastOp());
            // stats[133] holds the match number, which separates this match's rows from the
            // earlier loop's.
            String match = screen.stats[133];
            // Team 2's winning rows store 1 and team 1's store 0; a draw stores 1 for all four.
            assertEquals(choice == 2 ? "[0, 0, 1, 1]" : "[1, 1, 1, 1]",
                    rows("select result from tblmatches where matches = ? order by pautoid", match).toString());
            assertEquals("[windy]", rows("select distinct comments from tblmatches where matches = ?", match).toString());
        }
    }

    @Test
    public void inPlayMatchIsRestoredOnResumeAndPlaysOn() {
        start("Badminton", "Doubles", "1");
        points("btn_point_1", 5);
        // Reopening the screen rebuilds the match from tblinplaymatches, so play goes on at 5-0.
        open();
        assertTrue(screen.matchActive);
        assertEquals("5-0 Current Match Badminton", score());
        // 5 + 6 = 11 points win the game and with it the one-game match.
        points("btn_point_1", 6);
        assertEquals("Player 1/Player 2 Wins Match!!", lastOp());
        assertEquals("[1, 1, 0, 0]", rows("select result from tblmatches order by pautoid").toString());
        // a doubles match restored before its first game is won is closed by hand
        start("Tennis", "Doubles", "3");
        tap("btn_ace_1");
        open();
        assertEquals("15-0 Current Match Tennis", score());
        tap("btn_endmatch_1");
        ((Spinner) dialogView().findViewById(R.id.spn_who_1)).setSelection(1);
        ok();
        assertEquals("[1, 1, 0, 0]", rows("select result from tblmatches where matches = ? order by pautoid", screen.stats[133]).toString());
    }

    @Test
    public void optionsMenuOpensHelpLinksScoreViewerAndACompetitionMatch() {
        open();
        menu(R.id.action_help);
        assertEquals("Help Notes :", title());
        for (int link : new int[]{R.id.action_aus, R.id.action_pri, R.id.action_web}) {
            menu(link);
            // Each link starts a chooser whose EXTRA_INTENT is a VIEW intent with an http address.
            Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getDataString().startsWith("http"));
        }
        menu(R.id.action_Open);
        // With no competition match, Open only reports that there is none.
        assertEquals("No Game Comp!Start Comp", lastOp());
        // a competition match added on the Competitions screen: Player 2 Vs Player 4
        menu(Menu.FIRST + 4);
        activity.findViewById(R.id.btn_comp_new).performClick();
        idle();
        ((TextView) dialogView().findViewById(R.id.file_name)).setText("Harbour Open");
        ok();
        ((ListView) activity.findViewById(R.id.lst_players1)).performItemClick(null, 1, 1);
        ((ListView) activity.findViewById(R.id.lst_players2)).performItemClick(null, 3, 3);
        activity.findViewById(R.id.btn_add).performClick();
        idle();
        menu(Menu.FIRST + 1);
        screen = (MatchScoreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        root = screen.requireView();
        menu(R.id.action_Open);
        ListView list = dialogView().findViewById(R.id.lst_res);
        assertEquals("1-Player 2 Vs Player 4", list.getItemAtPosition(0));
        shadowOf(list).performItemClick(0);
        ok();
        // Both in-play rows carry match number 1 from the competition.
        assertEquals("true [1, 1]", screen.matchActive + " " + rows("select matches from tblinplaymatches"));
        tap("btn_point_1");
        assertEquals("1-0  Winner Player 2", score());
        // the match is played by its rules: eleven points win the game
        points("btn_point_1", 10);
        // The eleventh point wins the game, so the points return to 0-0 and team 1 has one set.
        assertEquals("0-0 1-0", text("score_team1") + "-" + text("score_team2") + " " + text("set_team1") + "-" + text("set_team2"));
        menu(R.id.action_score);
        assertEquals("Change Game Score", title());
        menu(R.id.action_viewer);
        assertEquals("Current Stats : ", title());
    }

    @Test
    public void commentsAreSavedAndExportedByEmail() {
        open();
        settings("Pickleball", "Singles", "1", "11", false, false, false, "club@example.com");
        tap("btn_start_1");
        points("btn_point_1", 11);
        menu(R.id.action_email);
        ((TextView) dialogView().findViewById(R.id.txt_problem)).setText("great rallies");
        ok();
        // The comment is written to both players' in-play rows.
        assertEquals("[great rallies, great rallies]", rows("select comments from tblinplaymatches").toString());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The address stored in the settings is the mail's first recipient.
        assertEquals("club@example.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Comments : great rallies") && text.contains("Match Type : PickleBall"));
    }

    @Test
    public void harmlessMistakesAreToldNotActedOn() {
        open();
        String[][] taps = {{"btn_point_1", "Press PLAY Start Match"}, {"btn_undo_1", "No current Match,can't undo"},
                {"btn_changescore_1", "No current Match,can't change score!"}, {"btn_endmatch_1", "No current Match,can't change score!"}};
        for (String[] step : taps) {
            tap(step[0]);
            assertEquals(step[1], lastOp());
        }
        menu(R.id.action_email);
        assertEquals("No Game to Export!", lastOp());
        tap("btn_start_1");
        tap("btn_undo_1");
        // A started match with no points has nothing to undo.
        assertEquals("Nothing to undo.", lastOp());
    }

    // ---------------------------------------------------------------- helpers

    private void open() {
        activity = AppHost.open("MatchScoreFragment");
        screen = (MatchScoreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        root = screen.requireView();
    }

    /** Opens the screen, deletes a match left in play, sets the sport up and starts. */
    private void start(String sport, String players, String sets) {
        open();
        // A match left in play from an earlier step is deleted, so the new settings start a fresh
        // match.
        if (screen.matchActive) {
            tap("btn_reset_1");
            ok();
        }
        // Tennis keeps its own points spinner value; every other sport gets 11 points.
        settings(sport, players, sets, sport.equals("Tennis") ? null : "11", false, false, false, "");
        tap("btn_start_1");
    }

    private void settings(String sport, String players, String sets, String points, boolean tieBreak, boolean advantage,
                          boolean images, String mail) {
        tap("btn_settings_1");
        View dialog = dialogView();
        select(dialog, R.id.spingtype, sport);
        select(dialog, R.id.spindbls, players);
        select(dialog, R.id.spindecs, sets);
        if (points != null) {
            select(dialog, R.id.spinpoints, points);
        }
        ((CheckBox) dialog.findViewById(R.id.chk_tie_break_per_set)).setChecked(tieBreak);
        ((CheckBox) dialog.findViewById(R.id.chk_games_break_final_set)).setChecked(advantage);
        ((CheckBox) dialog.findViewById(R.id.chk_img_mode)).setChecked(images);
        ((TextView) dialog.findViewById(R.id.txt_emails)).setText(mail);
        ok();
    }

    private void select(View dialog, int spinnerId, String item) {
        Spinner spinner = dialog.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Matched without case against the spinner's entries.
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(item)) {
                spinner.setSelection(i);
                // Idling lets the spinner's listener run; choosing a sport reloads that sport's
                // stored values into the dialog.
                idle();
                return;
            }
        }
        // An item missing from the spinner fails the test at once, naming it.
        throw new AssertionError("no " + item);
    }

    private View dialogView() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    private String title() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    private void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void tap(String tag) {
        // A single tap is a run of one.
        points(tag, 1);
    }

    private void points(String tag, int count) {
        for (int i = 0; i < count; i++) {
            root.findViewWithTag(tag).performClick();
            idle();
        }
    }

    /** The grid cell of a stroke, laid out so that it can be tapped. */
    private View cell(String tag) {
        // Cells whose tags end in 1 or 2 are in rvplayers12; all others are in rvplayers34.
        RecyclerView grid = root.findViewById(tag.endsWith("1") || tag.endsWith("2") ? R.id.rvplayers12 : R.id.rvplayers34);
        grid.measure(0, 0);
        // Laid out at a fixed size so the grid creates its child cells.
        grid.layout(0, 0, 1000, 1000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (tag.equals(grid.getChildAt(i).findViewById(R.id.info_text).getTag())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + tag);
    }

    private void menu(int id) {
        // Sent through the activity, so the fragment receives the menu selection as it would from
        // the options panel.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id));
        idle();
    }

    /** The points of both teams and the last-operation line. */
    private String score() {
        return text("score_team1") + "-" + text("score_team2") + " " + lastOp();
    }

    private String text(String tag) {
        return ((TextView) root.findViewWithTag(tag)).getText().toString();
    }

    private String lastOp() {
        return ((TextView) root.findViewById(R.id.last_op)).getText().toString();
    }

    private List<String> rows(String sql, String... args) {
        List<String> out = new ArrayList<>();
        // Both the database and the cursor are closed on leaving the block.
        try (MatchDatabase database = new MatchDatabase(activity);
             Cursor cursor = database.getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                // Only the first column is read, as text, so every row becomes one string.
                out.add(cursor.getString(0));
            }
        }
        return out;
    }

    private String settingRows(String names) {
        // The names are placed as-is in the IN list, so callers pass them quoted and
        // comma-separated; rows come back sorted by setting name.
        return rows("select settingname || '=' || valuetxt from tbl_settings where settingname in (" + names + ") order by settingname").toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
