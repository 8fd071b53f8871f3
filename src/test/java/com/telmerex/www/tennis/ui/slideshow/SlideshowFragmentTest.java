/*
 * Exercises the match stats screen. Each test seeds finished matches through
 * StatsFragmentTest.insertMatch, opens the screen through AppHost and chooses a player, then
 * either career stats or one match. It checks the texts of the label, value and percentage
 * columns, whose lines are joined with \r\n, so expected strings match whole lines in order. Save,
 * delete and help are driven through their buttons or menu, and their results are read from the
 * database, the started e-mail chooser or the latest dialog.
 */
package com.telmerex.www.tennis.ui.slideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import app.scoring.MatchDatabase;
import app.scoring.StatsFragmentTest;

import com.telmerex.www.picklefree.R;

import host.AppHost;
import host.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Match stats screen from the start: its own copy of the stats jobs. */
@RunWith(RobolectricTestRunner.class)
public class SlideshowFragmentTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(HostActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static HostActivity openOnPlayer1(String sport) {
        // A first launch gives a context for MatchDatabase. The match is inserted before the
        // screen's own launch, so it is there when the screen loads its lists.
        HostActivity start = AppHost.open("");
        StatsFragmentTest.insertMatch(new MatchDatabase(start), 5, sport, 20, 1, 3);
        HostActivity activity = AppHost.open("SlideshowFragment");
        ((Spinner) activity.findViewById(R.id.spn_spendataselect)).setSelection(0);
        // Position 0 of the player spinner is Player 1, and idling lets the screen rebuild the
        // match list for that choice.
        idle();
        return activity;
    }

    private static void pickMatch(HostActivity activity, int position) {
        ((Spinner) activity.findViewById(R.id.spn_spnmatch)).setSelection(position);
        idle();
    }

    @Test
    public void choosingAPlayerShowsCareerStats() {
        HostActivity activity = openOnPlayer1("tennisfree");
        Spinner matches = activity.findViewById(R.id.spn_spnmatch);
        // With one seeded match, the list is Career Stats at position 0 plus that match.
        assertEquals(2, matches.getCount());
        assertEquals("Career Stats", matches.getItemAtPosition(0));
        String labels = text(activity, R.id.tvt_item);
        assertTrue(labels, labels.startsWith("Match Type: \r\nMatches Played: \r\nMatches Won: "));
        assertTrue(text(activity, R.id.tvt_value).startsWith("Tennis\r\n1\r\n1\r\n4\r\n20\r\n3\r\n"));
        assertTrue(text(activity, R.id.tvt_percentage).startsWith("  \r\n % \r\n100.0\r\n16.0\r\n80.0\r\n15.0\r\n"));
    }

    @Test
    public void choosingAMatchShowsBreakPointsAndEachSet() {
        HostActivity activity = openOnPlayer1("tennisfree");
        pickMatch(activity, 1);
        String general = text(activity, R.id.tvt_general);
        assertTrue(general, general.contains("Date:Dec 1, 2026 10:00:00 AM Time:01:02:05"));
        assertTrue(general, general.contains("Score: 06 - 04,03 - 06,06 - 02"));
        String labels = text(activity, R.id.tvt_value);
        assertTrue(labels, labels.startsWith("Tennis\r\nPlayers\r\nWin/Loss\r\n"));
        assertTrue(labels, labels.contains("BreakPtsWon") && labels.contains("Third Set Stats:"));
        String left = text(activity, R.id.tvt_item);
        assertTrue(left, left.startsWith("Match Type\r\nPlayer 1\r\nWin\r\n20(80.0%)"));
        // each set: total serves, 1st serves (% won), 2nd serves (% won), read alike for both sides
        String serves = "*****\r\n10\r\n6(33.3%)\r\n4(25.0%)\r\n";
        // The same set block appears in both the left and the right column.
        assertTrue(left, left.contains(serves));
        assertTrue(text(activity, R.id.tvt_percentage).contains(serves));
    }

    @Test
    public void saveAndEmailStoresTheCommentsAndSendsTheReport() {
        HostActivity activity = openOnPlayer1("tennisfree");
        pickMatch(activity, 1);
        ((TextView) activity.findViewById(R.id.textcomments)).setText("Good serving");
        activity.findViewById(R.id.btn_filebtm).performClick();
        // Saving stores the typed comment for match 5 before the report is sent.
        assertEquals("Good serving|Good serving", StatsFragmentTest.column(activity, "reviewcomments", 5));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        // The report mail is the intent wrapped in the chooser's EXTRA_INTENT. Its body has the
        // break points and the set columns built with SlideshowFragment.pad, and it ends with the
        // comment.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Break Points Won") && body.trim().endsWith("Good serving"));
        assertTrue(body, body.contains(SlideshowFragment.pad("6(33.3%)") + SlideshowFragment.pad("1st Serves(%Win):")
                + SlideshowFragment.pad("6(33.3%)") + "\r\n" + SlideshowFragment.pad("4(25.0%)")));
    }

    @Test
    public void deleteAsksFirstThenRemovesTheMatch() {
        HostActivity activity = openOnPlayer1("tennisfree");
        pickMatch(activity, 1);
        activity.findViewById(R.id.btn_deletebtm).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After Yes no row of match 5 is left, the status line reports the delete, and the match
        // spinner keeps only Career Stats.
        assertEquals("", StatsFragmentTest.column(activity, "pautoid", 5));
        assertEquals("Records deleted!", text(activity, R.id.txtissue));
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spn_spnmatch)).getCount());
    }

    @Test
    public void helpMenuShowsTheHelpText() {
        HostActivity activity = AppHost.open("SlideshowFragment");
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_help));
        TextView help = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txt_inst_details1);
        assertEquals(activity.getString(R.string.lb_equationsinstru), help.getText().toString());
    }

    /** Doubles: this screen keeps the second pairing in its own list, shown after the first. */
    @Test
    public void doublesShowsBothPairings() {
        HostActivity start = AppHost.open("");
        // Seeded with four players, the left column lists Players 1 and 2 and the right one
        // Players 3 and 4.
        StatsFragmentTest.insertMatch(new MatchDatabase(start), 8, "tennisfree", 20, 1, 2, 3, 4);
        HostActivity activity = AppHost.open("SlideshowFragment");
        ((Spinner) activity.findViewById(R.id.spn_spendataselect)).setSelection(0);
        idle();
        pickMatch(activity, 1);
        String left = text(activity, R.id.tvt_item);
        assertTrue(left, left.startsWith("Match Type\r\nPlayer 1\r\n") && left.contains("\r\nPlayer 2\r\n"));
        String right = text(activity, R.id.tvt_percentage);
        assertTrue(right, right.contains("\r\nPlayer 3\r\n") && right.contains("\r\nPlayer 4\r\n"));
    }

    /** The player chosen at the start has no finished match: the screen says so, without an error. */
    @Test
    public void aPlayerWithoutMatchesGetsTheNoDataText() {
        HostActivity activity = openOnPlayer1("tennisfree");
        Spinner players = activity.findViewById(R.id.spn_spendataselect);
        // Player 2 is in no seeded match, so only Career Stats is listed and the no-data text
        // replaces the stats while the issue line stays empty.
        players.setSelection(1);
        idle();
        assertEquals("Player 2", players.getSelectedItem());
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spn_spnmatch)).getCount());
        assertEquals("No Player Match Data Exists. Player must complete a match.", text(activity, R.id.tvt_item));
        assertEquals("", text(activity, R.id.txtissue));
    }
}
