/*
 * Tests drive the Stats screen through its spinners, buttons and menu, after seeding tblmatches
 * with rows that insertMatch writes. Each test opens a fresh HostActivity, picks a player on
 * spn_spendataselect and then Career Stats or a match on spn_spnmatch. It idles the main looper
 * after every selection so the screen's handlers run before any TextView is read. Results are
 * checked as CRLF-joined view text, as intents captured by the shadow activity, and as table
 * columns read back through column, which other test classes can also call.
 */
package app.scoring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmerex.www.picklefree.R;

import host.AppHost;
import host.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Stats screen from the start: players, career and match stats, e-mail, comments, delete, help. */
@RunWith(RobolectricTestRunner.class)
public class StatsFragmentTest {

    /**
     * Writes a finished match the way the scoring screens leave it in tblmatches: the rows of
     * insertNewMatch (one a player, team 1 first, result -99) as saveStats then fills them in.
     * Two keys are singles, four doubles (1 and 2 against 3 and 4); team 1 wins.
     */
    public static void insertMatch(MatchDatabase db, int match, String sport, int firstServes, int... keys) {
        // Per-set counters; the serve blocks (51 on) hold 2nd serve won, 1st won, 2nd lost, 1st lost.
        StringBuilder set = new StringBuilder();
        // Builds 67 caret-separated counters: indexes 0 to 50 are all 1, and from 51 each group of
        // four reads 1, 2, 3, 4. One serve block therefore gives 2 of 6 first serves won (33.3%)
        // and 1 of 4 second serves won (25.0%), 10 serves in all, which are the per-set figures
        // the match test expects.
        for (int i = 0; i < 67; i++) {
            set.append(i == 0 ? "" : "^").append(i < 51 ? 1 : (i - 51) % 4 + 1);
        }
        // half splits keys into the two teams, and gametype becomes half - 1, so 0 for two keys
        // and 1 for four.
        int half = keys.length / 2;
        // Every player gets a full row of their own, but player0 and opponent3 always name keys[0]
        // and keys[half], whoever owns the row.
        for (int side = 0; side < keys.length; side++) {
            boolean teamOne = side < half;
            ContentValues v = new ContentValues();
            v.put("pautoid", keys[side]);
            v.put("matches", match);
            v.put("matchno", String.valueOf(match));
            v.put("gametype", half - 1);
            v.put("teamno", teamOne ? "1" : "2");
            v.put("dateofmatch", "Dec 1, 2026 10:00:00 AM");
            v.put("player0", "Player " + keys[0]);
            v.put("opponent3", "Player " + keys[half]);
            v.put("teamplayer", half == 2 ? "Player " + keys[1] : "");
            v.put("opponent2", half == 2 ? "Player " + keys[3] : "");
            v.put("match_type", sport);
            // result 1 on team 1's rows and 0 on team 2's makes team 1 the winner, unlike the -99
            // that openOnPlayer1 uses for a match still in play.
            v.put("result", teamOne ? 1 : 0);
            v.put("completedscore", "06^04~03^06~06^02~");
            // Team 1 gets firstServes first serves and team 2 always 10; a firstServes of 0 also
            // zeroes the second serves, so that match has no serves at all and its percentages
            // must come out as 0.0.
            String serves = teamOne ? String.valueOf(firstServes) : "10";
            // matchtime 3725 appears as Time:01:02:05 (3600 + 120 + 5 seconds); breakptsset1
            // differs by team, and only three set columns are filled so that no fourth set is
            // shown.
            String[][] stats = {{"aces", teamOne ? "3" : "0"}, {"acessecondserve", "1"}, {"acesagainst", "2"},
                    {"totfirstserves", serves}, {"totsecondserves", serves.equals("0") ? "0" : "5"},
                    {"faults", "4"}, {"doublefaults", "1"}, {"winforehand", "6"}, {"winbackhand", "2"},
                    {"unfforehand", "3"}, {"unfbackhand", "1"}, {"errorforehand", "2"}, {"errorbackhand", "2"},
                    {"winfvolley", "1"}, {"winbvolley", "1"}, {"errorfvolley", "1"}, {"errorbvolley", "0"},
                    {"returnwinners", "0"}, {"returnsofserve", "0"}, {"returnfails", "0"}, {"returnofsecondserve", "0"},
                    {"matchtime", "3725"}, {"comments", "Windy"}, {"breakptsset1", teamOne ? "4~2~1" : "5~1~2"}, {"set1score", "06^04"},
                    {"set2score", "03^06"}, {"set3score", "06^02"}, {"gamessetsplayed", "3"},
                    {"firstsetstats", set.toString()}, {"secondsetstats", set.toString()},
                    {"thirdsetstats", set.toString()}, {"fourthsetstats", null}, {"fifthsetstats", null}};
            // A null value goes in as SQL NULL, which leaves the fourth and fifth set columns
            // empty.
            for (String[] s : stats) {
                v.put(s[0], s[1]);
            }
            db.insert("tblmatches", v);
        }
    }

    /**
     * Runs everything queued on the paused main looper, so spinner callbacks and posted work
     * finish before a view is read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(HostActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the screen with one finished and one unfinished match of Player 1 and picks Player 1. */
    private static HostActivity openOnPlayer1(String sport) {
        // The first open only provides a context for the database; the rows must be in place
        // before StatsFragment is opened.
        HostActivity start = AppHost.open("");
        MatchDatabase db = new MatchDatabase(start);
        // Match 5 is singles, Player 1 against Player 3, with 20 first serves for Player 1.
        insertMatch(db, 5, sport, 20, 1, 3);
        // A row with result -99 and no stats stands for an unfinished match, which the tests
        // expect to be left out of the match spinner.
        ContentValues unfinished = new ContentValues();
        unfinished.put("pautoid", 1);
        unfinished.put("matches", 6);
        unfinished.put("matchno", "6");
        unfinished.put("result", -99);
        db.insert("tblmatches", unfinished);
        HostActivity activity = AppHost.open("StatsFragment");
        ((Spinner) activity.findViewById(R.id.spn_spendataselect)).setSelection(0);
        // The player selection reaches the fragment's listener only after this idle.
        idle();
        return activity;
    }

    /** The column of a match's rows, joined by "|", team 1 first. */
    public static String column(HostActivity activity, String name, int match) {
        // Reads one column of every row of the match, ordered by teamno so that team 1 comes
        // first, and joins the values with "|". A deleted match gives "", and a column never
        // written gives "null" for each row, as the career test shows.
        return String.join("|", new MatchDatabase(activity).query(17, " where matches = " + match + " order by teamno",
                "select " + name + " from tblmatches", 0));
    }

    /**
     * Position 0 of the match spinner is Career Stats and 1 the first finished match; the idle
     * lets the listener fill the views.
     */
    private static void pickMatch(HostActivity activity, int position) {
        ((Spinner) activity.findViewById(R.id.spn_spnmatch)).setSelection(position);
        idle();
    }

    @Test
    public void choosingAPlayerListsCareerStatsAndFinishedMatches() {
        HostActivity activity = openOnPlayer1("tennisfree");
        Spinner matches = activity.findViewById(R.id.spn_spnmatch);
        // Only Career Stats and match 5 are listed; match 6 is missing because its result is -99.
        assertEquals(2, matches.getCount());
        assertEquals("Career Stats", matches.getItemAtPosition(0));
        assertTrue(String.valueOf(matches.getItemAtPosition(1)).startsWith("5-"));
        String labels = text(activity, R.id.tvt_item);
        String values = text(activity, R.id.tvt_value);
        assertTrue(labels, labels.startsWith("Match Type: \r\nMatches Played: \r\nMatches Won: "));
        // The values follow the seeded rows: one match played and one won, 20 first serves and 3
        // aces.
        assertTrue(values, values.startsWith("Tennis\r\n1\r\n1\r\n4\r\n20\r\n3\r\n"));
        // 100.0 is 1 of 1 matches won, 80.0 is 20 first serves of 25 serves, 16.0 is 4 of those
        // 25, and 15.0 is 3 aces of 20 first serves.
        assertTrue(text(activity, R.id.tvt_percentage).startsWith("  \r\n % \r\n100.0\r\n16.0\r\n80.0\r\n15.0\r\n"));
    }

    @Test
    public void choosingAMatchShowsBothPlayersBreakPointsAndEachSet() {
        HostActivity activity = openOnPlayer1("tennisfree");
        pickMatch(activity, 1);
        String general = text(activity, R.id.tvt_general);
        // 01:02:05 is the 3725 of matchtime.
        assertTrue(general, general.contains("Date:Dec 1, 2026 10:00:00 AM Time:01:02:05"));
        // completedscore "06^04~03^06~06^02~" is shown set by set.
        assertTrue(general, general.contains("Score: 06 - 04,03 - 06,06 - 02"));
        assertEquals("Windy", text(activity, R.id.tvt_match_comments));
        // textcomments stays empty until a review comment has been saved.
        assertEquals("", text(activity, R.id.textcomments));
        String labels = text(activity, R.id.tvt_value);
        assertTrue(labels, labels.startsWith("Tennis\r\nPlayers\r\nWin/Loss\r\n"));
        assertTrue(labels, labels.contains("BreakPtsWon"));
        assertTrue(labels, labels.contains("First Set Stats:") && labels.contains("Third Set Stats:"));
        // The fourth set column is null, so only three set blocks appear.
        assertFalse(labels, labels.contains("Fourth Set Stats:"));
        String left = text(activity, R.id.tvt_item);
        String right = text(activity, R.id.tvt_percentage);
        assertTrue(left, left.startsWith("Match Type\r\nPlayer 1\r\nWin\r\n20(80.0%)"));
        // Player 3's 10 first serves of 15 serves give 66.7%, and 1 of 15 gives 6.7%.
        assertTrue(right, right.startsWith(" \r\nPlayer 3\r\nLoss\r\n10(66.7%)\r\n1(6.7%)"));
        // each set: total serves, 1st serves (% won), 2nd serves (% won), read alike for both sides
        String serves = "*****\r\n10\r\n6(33.3%)\r\n4(25.0%)\r\n";
        // Both sides carry the same set string, so the same block appears on the left and on the
        // right.
        assertTrue(left, left.contains(serves));
        assertTrue(right, right.contains(serves));
    }

    @Test
    public void saveAndEmailStoresTheCommentsAndSendsTheMatchReport() {
        HostActivity activity = openOnPlayer1("tennisfree");
        pickMatch(activity, 1);
        ((TextView) activity.findViewById(R.id.textcomments)).setText("Good serving");
        // This one button saves textcomments into reviewcomments on both rows of the match, then
        // starts the mail chooser.
        activity.findViewById(R.id.btn_filebtm).performClick();
        assertEquals("Good serving|Good serving", column(activity, "reviewcomments", 5));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", mail.getType());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Match : 5-"));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Break Points Won") && body.contains("First Sets Stats:"));
        // The report is built from padded fields, so the expectation uses padField instead of
        // fixed spacing: the first-serve figures of both sides around the label, then the
        // second-serve figure on the next line.
        assertTrue(body, body.contains(StatsFragment.padField("6(33.3%)") + StatsFragment.padField("1st Serves(%Win):")
                + StatsFragment.padField("6(33.3%)") + "\r\n" + StatsFragment.padField("4(25.0%)")));
        assertTrue(body, body.trim().endsWith("Good serving"));
        // Switching to Career Stats and back reloads the match, which shows the comment was read
        // back from the table.
        pickMatch(activity, 0);
        pickMatch(activity, 1);
        assertEquals("Good serving", text(activity, R.id.textcomments));
    }

    @Test
    public void deleteAsksFirstThenRemovesTheMatch() {
        HostActivity activity = openOnPlayer1("tennisfree");
        pickMatch(activity, 1);
        activity.findViewById(R.id.btn_deletebtm).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling closes the dialog and keeps both rows of match 5.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("1|3", column(activity, "pautoid", 5));
        activity.findViewById(R.id.btn_deletebtm).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Once confirmed, no row of match 5 is left and the spinner falls back to Career Stats
        // alone.
        assertEquals("", column(activity, "pautoid", 5));
        assertEquals("Records deleted!", text(activity, R.id.txtissue));
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spn_spnmatch)).getCount());
    }

    @Test
    public void helpMenuShowsTheHelpText() {
        HostActivity activity = AppHost.open("StatsFragment");
        // clickMenuItem returns true only when the menu item was handled.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_help));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView help = dialog.findViewById(R.id.txt_inst_details1);
        assertEquals(activity.getString(R.string.lb_equationsinstru), help.getText().toString());
    }

    /** A player without finished matches, and matches without serves: no error, zero percentages. */
    @Test
    public void noMatchesAndZeroServesShowTextNotErrors() {
        HostActivity start = AppHost.open("");
        insertMatch(new MatchDatabase(start), 7, "picklefree", 0, 1, 3);
        HostActivity activity = AppHost.open("StatsFragment");
        Spinner players = activity.findViewById(R.id.spn_spendataselect);
        // Without a selection the spinner stands on Player 2, who has no finished match, so only
        // Career Stats is listed and the no-data message shows.
        assertEquals("Player 2", players.getSelectedItem());
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spn_spnmatch)).getCount());
        assertEquals("No Player Match Data Exists. Player must complete a match.", text(activity, R.id.tvt_item));
        players.setSelection(0);
        idle();
        // Zero first serves still gives counts of 0 and shares of 0.0.
        assertTrue(text(activity, R.id.tvt_value).startsWith("Pickle Ball\r\n1\r\n1\r\n4\r\n0\r\n3\r\n"));
        assertTrue(text(activity, R.id.tvt_percentage).startsWith("  \r\n % \r\n100.0\r\n0.0\r\n0.0\r\n0.0\r\n"));
        pickMatch(activity, 1);
        String labels = text(activity, R.id.tvt_value);
        // A pickleball match shows no break-point lines.
        assertTrue(labels, labels.startsWith("Pickle Ball\r\nPlayers\r\nWin/Loss\r\n") && !labels.contains("BreakPts"));
        assertTrue(text(activity, R.id.tvt_item).startsWith("Match Type\r\nPlayer 1\r\nWin\r\n0(0.0%)\r\n"));
        // txtissue stays empty, so no error was reported.
        assertEquals("", text(activity, R.id.txtissue));
    }

    /** Doubles: the second pairing (rows 2 and 4) follows the first; recipients are the players' addresses. */
    @Test
    public void doublesShowsBothPairingsAndMailsThePlayers() {
        HostActivity start = AppHost.open("");
        MatchDatabase db = new MatchDatabase(start);
        // Doubles: Players 1 and 2 against Players 3 and 4.
        insertMatch(db, 8, "tennisfree", 20, 1, 2, 3, 4);
        ContentValues mail = new ContentValues();
        mail.put("email", "one@example.com");
        // Only Player 1 gets an address, so the mail's recipient list holds just that one.
        db.update("tbluserdetails", mail, "userkey = ?", new String[]{"1"});
        HostActivity activity = AppHost.open("StatsFragment");
        ((Spinner) activity.findViewById(R.id.spn_spendataselect)).setSelection(0);
        idle();
        pickMatch(activity, 1);
        String left = text(activity, R.id.tvt_item);
        assertTrue(left, left.startsWith("Match Type\r\nPlayer 1\r\n") && left.contains("\r\nPlayer 2\r\n"));
        String right = text(activity, R.id.tvt_percentage);
        assertTrue(right, right.contains("\r\nPlayer 3\r\n") && right.contains("\r\nPlayer 4\r\n"));
        activity.findViewById(R.id.btn_filebtm).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"one@example.com"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Player 4"));
    }

    /** With Career Stats chosen, e-mail sends the career summary and neither saving nor delete touches a match. */
    @Test
    public void careerSelectionMailsTheCareerAndKeepsMatches() {
        HostActivity activity = openOnPlayer1("tennisfree");
        ((TextView) activity.findViewById(R.id.textcomments)).setText("Career note");
        // With Career Stats chosen, the mail body is the career summary, not a match report.
        activity.findViewById(R.id.btn_filebtm).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String body = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("Match : Career Stats\r\n") && body.contains("Matches Won: "));
        // reviewcomments of match 5 is left untouched by the save.
        assertEquals("null|null", column(activity, "reviewcomments", 5));
        activity.findViewById(R.id.btn_deletebtm).performClick();
        // Confirming delete while Career Stats is chosen leaves match 5's rows in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1|3", column(activity, "pautoid", 5));
    }
}
