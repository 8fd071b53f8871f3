/*
 * Tests cover the competition screen: creating and choosing competitions, setting dates,
 * suggesting stored text, adding singles and doubles matches from two player lists, and viewing
 * and e-mailing the schedule. Tables are seeded through MatchDatabase before open, since the
 * screen reads them when it opens. Each test then acts through clicks, list item clicks and dialog
 * buttons, idling the main looper so the handlers finish. Results are read from views, from
 * dialogs, from the started chooser intent and, through rows, from tblmatches, tbl_comps and
 * vwrounds. A competition is created first wherever players are ticked, since the player lists are
 * filled once a competition is loaded.
 */
package com.telmerex.www.tennis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.appcompat.widget.Toolbar;
import app.scoring.MatchDatabase;
import com.telmerex.www.picklefree.R;
import host.AppHost;
import host.HostActivity;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class cpFragmentTest {

    private HostActivity activity;

    private HostActivity open() {
        // The field always holds the latest screen opened, so calling open again after
        // competitionWithMatch moves every helper to the new screen.
        activity = AppHost.open("cpFragment");
        return activity;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns one column of the given select with the given where clause appended, passing the
     * first argument the same way the other test classes do.
     */
    private ArrayList<String> rows(String where, String table, int column) {
        return new MatchDatabase(activity).query(17, where, table, column);
    }

    /** Types the name in the New competition dialog and presses ok. */
    private void newCompetition(String name) {
        // The name goes into the dialog's file_name field, and ok creates the competition.
        click(R.id.btn_comp_new);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.file_name)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Ticks players by position in the list of side one or two. */
    private void tick(int listId, int... positions) {
        ListView list = activity.findViewById(listId);
        for (int p : positions) {
            // performItemClick toggles the check at that position as a tap would; the view
            // argument is not needed for that.
            list.performItemClick(null, p, p);
        }
    }

    /** A competition with a singles match Player 1 Vs Player 2, round Final on Court 1. */
    private void competitionWithMatch() {
        open();
        // Spring Cup becomes the current competition, so the match is stored with comp_id Spring
        // Cup.
        newCompetition("Spring Cup");
        ((EditText) activity.findViewById(R.id.mtxt_round)).setText("Final");
        ((EditText) activity.findViewById(R.id.mtxt_court_no)).setText("Court 1");
        // Position 0 on side one is Player 1 and position 1 on side two is Player 2.
        tick(R.id.lst_players1, 0);
        tick(R.id.lst_players2, 1);
        click(R.id.btn_add);
    }

    @Test
    public void createsCompetitionInDialogAndMakesItCurrent() {
        open();
        newCompetition("Spring Cup");
        // current = 1 marks the one competition in use.
        assertEquals(Arrays.asList("Spring Cup"), rows(" where current = 1", " tbl_comps ", 1));
        assertEquals("Spring Cup", ((Spinner) activity.findViewById(R.id.spn_comp)).getSelectedItem());
        // the new competition is loaded: its players can be picked at once
        assertEquals(4, ((ListView) activity.findViewById(R.id.lst_players1)).getAdapter().getCount());
        // A second competition takes over as current, and the spinner lists both.
        newCompetition("Winter Cup");
        Spinner spinner = activity.findViewById(R.id.spn_comp);
        assertEquals(2, spinner.getCount());
        assertEquals("Winter Cup", spinner.getSelectedItem());
        assertEquals(Arrays.asList("Winter Cup"), rows(" where current = 1", " tbl_comps ", 1));
    }

    @Test
    public void emptyNameAddsNothingAndAKnownNameIsNotAddedTwice() {
        open();
        // An empty name asks for a name and leaves tbl_comps empty.
        newCompetition("");
        assertEquals("Select name or cancel to Exit", text(R.id.txtres));
        assertTrue(rows("", " tbl_comps ", 1).isEmpty());
        newCompetition("Spring Cup");
        newCompetition("Spring Cup");
        // Giving the same name twice still leaves a single row.
        assertEquals(1, rows("", " tbl_comps ", 1).size());
    }

    @Test
    public void listsCompetitionsAndSelectingOneLoadsItAndMakesItCurrent() {
        // Rows inserted through the application context exist before the screen opens, so it lists
        // them.
        MatchDatabase db = new MatchDatabase(RuntimeEnvironment.getApplication());
        ContentValues a = new ContentValues();
        a.put("comp_name", "A Cup");
        a.put("address", "Park Road");
        db.insert("tbl_comps", a);
        ContentValues b = new ContentValues();
        b.put("comp_name", "B Cup");
        b.put("date_start", "01-05-2027 10:00");
        db.insert("tbl_comps", b);
        open();
        Spinner spinner = activity.findViewById(R.id.spn_comp);
        assertEquals(2, spinner.getCount());
        // The first competition is shown on opening, together with its address.
        assertEquals("Park Road", text(R.id.mtxt_comp_address));
        // Selecting B Cup loads its start date and moves the current flag to it.
        spinner.setSelection(1);
        idle();
        assertEquals("01-05-2027 10:00", text(R.id.txt_start_dates));
        assertEquals(Arrays.asList("B Cup"), rows(" where current = 1", " tbl_comps ", 1));
    }

    @Test
    public void datePickersSetStartEndAndMatchDates() {
        open();
        int[][] pairs = {{R.id.btn_start_dates, R.id.txt_start_dates}, {R.id.btn_end_dates, R.id.txt_end_dates},
                {R.id.btn_match_date, R.id.txt_match_Date}};
        // Each date button opens a dialog with a date picker and a time picker, and ok writes the
        // field as dd-MM-yyyy HH:mm.
        for (int i = 0; i < pairs.length; i++) {
            click(pairs[i][0]);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((DatePicker) dialog.findViewById(R.id.date_pick)).updateDate(2027, 2, 5 + i);
            TimePicker time = dialog.findViewById(R.id.time_pick);
            time.setHour(9);
            time.setMinute(7);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // The leading "0" holds only because the days stay below 10.
            assertEquals("0" + (5 + i) + "-03-2027 09:07", text(pairs[i][1]));
        }
    }

    @Test
    public void roundAddressAndCourtSuggestStoredValues() {
        competitionWithMatch();
        // Reopening the screen rebuilds the suggestion adapters from the stored round and court.
        open();
        MultiAutoCompleteTextView round = activity.findViewById(R.id.mtxt_round);
        MultiAutoCompleteTextView address = activity.findViewById(R.id.mtxt_comp_address);
        MultiAutoCompleteTextView court = activity.findViewById(R.id.mtxt_court_no);
        assertEquals("Final", round.getAdapter().getItem(0));
        assertEquals("Court 1", court.getAdapter().getItem(0));
        for (MultiAutoCompleteTextView field : new MultiAutoCompleteTextView[] {round, address}) {
            // A touch-down alone opens the suggestion popup of round and of address.
            field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            assertTrue(field.isPopupShowing());
        }
    }

    @Test
    public void addsSinglesMatchOfTheTickedPlayers() {
        competitionWithMatch();
        assertEquals("Match 1 added", text(R.id.txtres));
        String match = "select teamno || ' ' || pautoid || ' ' || gametype || ' ' || player0 || ' Vs ' || opponent3"
                + " || ' ' || round || ' ' || court || ' ' || result from tblmatches";
        // There is one row per side: teamno and pautoid 1 for Player 1 and 2 for Player 2,
        // gametype 0 for singles, and result -99 for a match not yet played.
        assertEquals(Arrays.asList("1 1 0 Player 1 Vs Player 2 Final Court 1 -99", "2 2 0 Player 1 Vs Player 2 Final Court 1 -99"),
                rows(" where comp_id = 'Spring Cup' order by teamno", match, 0));
        // vwrounds lists the stored round once.
        assertEquals(Arrays.asList("Final"), rows("", " vwrounds ", 0));
        // the ticks are cleared for the next match
        assertEquals(0, ((ListView) activity.findViewById(R.id.lst_players1)).getCheckedItemCount());
    }

    @Test
    public void addsDoublesMatchWhenEachSideHasTwoAndRefusesAThird() {
        open();
        newCompetition("Spring Cup");
        // The third tick on side one is refused, leaving two checked.
        tick(R.id.lst_players1, 0, 1, 2);
        assertEquals(2, ((ListView) activity.findViewById(R.id.lst_players1)).getCheckedItemCount());
        tick(R.id.lst_players2, 2, 3);
        click(R.id.btn_add);
        String match = "select gametype || ' ' || teamno || ' ' || pautoid || ' ' || agteamplayers || ' '"
                + " || player0 || '/' || teamplayer || ' Vs ' || opponent3 || '/' || opponent2 from tblmatches";
        // Each side's rows hold the other side's keys in agteamplayers, "3^4" on team 1 and "1^2"
        // on team 2, with gametype 1 for doubles.
        assertEquals(Arrays.asList("1 1 1 3^4 Player 1/Player 2 Vs Player 3/Player 4",
                "1 1 2 3^4 Player 1/Player 2 Vs Player 3/Player 4", "1 2 3 1^2 Player 1/Player 2 Vs Player 3/Player 4",
                "1 2 4 1^2 Player 1/Player 2 Vs Player 3/Player 4"), rows(" where comp_id = 'Spring Cup' order by autoid", match, 0));
    }

    @Test
    public void addWithoutBothSidesStoresNothing() {
        open();
        // With nothing ticked, add only shows the message.
        click(R.id.btn_add);
        assertEquals("Select the players of both sides", text(R.id.txtres));
        newCompetition("Spring Cup");
        tick(R.id.lst_players1, 0);
        // One side alone is refused in the same way, and no row is written.
        click(R.id.btn_add);
        assertEquals("Select the players of both sides", text(R.id.txtres));
        assertTrue(rows("", " tblmatches ", 0).isEmpty());
    }

    @Test
    public void clearUnticksBothSides() {
        open();
        newCompetition("Spring Cup");
        tick(R.id.lst_players1, 0);
        tick(R.id.lst_players2, 1);
        click(R.id.btn_clear);
        assertEquals(0, ((ListView) activity.findViewById(R.id.lst_players1)).getCheckedItemCount());
        assertEquals(0, ((ListView) activity.findViewById(R.id.lst_players2)).getCheckedItemCount());
        // After clear, add is refused just as if nothing had been ticked.
        click(R.id.btn_add);
        assertEquals("Select the players of both sides", text(R.id.txtres));
    }

    @Test
    public void viewShowsTheCompetitionsMatches() {
        competitionWithMatch();
        // The view dialog lists each match by round, court and players.
        click(R.id.btn_comp_view);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String shown = ((TextView) dialog.findViewById(R.id.txt_problem)).getText().toString();
        assertTrue(shown, shown.contains("Final Court 1: Player 1 Vs Player 2"));
    }

    @Test
    public void emailExportSendsScheduleOfTheCurrentCompetitionToItsPlayers() {
        ContentValues address = new ContentValues();
        address.put("email", "bea@example.com");
        // Only Player 2 gets an address, so that is the one recipient expected for the Player 1 Vs
        // Player 2 match.
        new MatchDatabase(RuntimeEnvironment.getApplication()).update("tbluserdetails", address, "userkey = ?",
                new String[] {"2"});
        competitionWithMatch();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_email, 0);
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(Arrays.asList("bea@example.com"), Arrays.asList(email.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        // The subject names the current competition.
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Details for Event Spring Cup. "));
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Event : Spring Cup"));
        assertTrue(body, body.contains("Match Type : PickleBall"));
        assertTrue(body, body.contains("Round : Final, Match Date : "));
        assertTrue(body, body.contains("Players : Player 1 Vs Player 2, Score : "));
    }
}
