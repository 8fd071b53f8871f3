/*
 * Robolectric tests of the match upload screen, opened through AppHost, against a UnitsServer
 * whose address reaches the screen through the "service.url" system property. Each test seeds or
 * types a match, clicks a button, lets the main looper run, and then checks three things: the
 * screen's views, the String arrays the server recorded in `server.matches`, and the local
 * MatchDatabase tables. startMatch is public and static, so it fills tblinplaymatches and the id
 * code before any activity exists; the screen reads them when it opens.
 */
package app.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmerex.www.picklefree.R;

import host.AppHost;
import host.HostActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import webservices.UnitsServer;

/** The "Match upload" screen: the in-play match summary, upload, refresh, a listed match's stats, help. */
@RunWith(RobolectricTestRunner.class)
public class MatchFragment2Test {

    private UnitsServer server;
    private HostActivity activity;

    @Before
    public void startService() throws Exception {
        server = UnitsServer.start(0);
        // Uploads and refreshes in these tests reach this server only through this property, so it
        // must be set before a screen is opened.
        System.setProperty("service.url", server.url());
        // the transfer task does its background work at once; onPostExecute comes through the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopService() {
        server.stop();
        // Cleared so no later test class inherits the address of a stopped server.
        System.clearProperty("service.url");
    }

    /**
     * The in-play rows of a match as the scoring screen keeps them, one per player (2 singles, 4 doubles; other
     * counts for the stats rule), under the id code club7.
     */
    public static void startMatch(int rows, String result, String score) {
        // Uses the application context, so the rows can be written before any screen exists.
        MatchDatabase db = new MatchDatabase(RuntimeEnvironment.getApplication());
        for (int i = 0; i < rows; i++) {
            ContentValues v = new ContentValues();
            v.put("pautoid", i + 1);
            v.put("matches", 7);
            // Four rows are stored as gametype 1, any other count as 0.
            v.put("gametype", rows == 4 ? 1 : 0);
            v.put("completedscore", score);
            v.put("result", result);
            // Row i gets 5 - i aces, so the first two players have 5 and 4, the numbers the stats
            // dialog test looks for.
            v.put("aces", Integer.toString(5 - i));
            v.put("dateofmatch", "2026-03-09");
            v.put("gamesgame", Integer.toString(4 - i));
            v.put("gamescore", "30");
            // 3725 = 3600 + 120 + 5, which the stats dialog shows as 01:02:05.
            v.put("matchtime", "3725");
            v.put("comments", "Windy");
            v.put("bestofsets", "3");
            v.put("player0", "Ann");
            v.put("teamplayer", "Cid");
            v.put("opponent3", "Bea");
            v.put("opponent2", "Dan");
            v.put("gamescoret2", "15");
            v.put("breakptsset1", "5~2~1");
            v.put("match_type", "tennisfree");
            db.insert("tblinplaymatches", v);
        }
        // The id code club7 is what the screen shows in txt_id_code and sends as field 6 of an
        // upload.
        db.saveIdCode("club7");
        db.close();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted, including the transfer task's onPostExecute and any
        // dialog, before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list() {
        RecyclerView list = activity.findViewById(R.id.rvmatches);
        // A RecyclerView creates view holders only after measure and layout; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String dialogText(int id) {
        // The shadow keeps the dialog shown last, so a test must reset it between two dialogs of
        // the same kind.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMatchInPlay() {
        startMatch(2, "-99", "6^4~");
        activity = AppHost.open("MatchFragment2");
        assertEquals("club7", text(R.id.txt_id_code));
        assertEquals("2026-03-09", text(R.id.txt_time));
        assertEquals("Ann Vs Bea", text(R.id.txt_players));
        String summary = text(R.id.textcomments);
        // The result -99 marks the match as still in play, so the summary shows a Progress Score
        // and not a Final Score.
        assertTrue(summary, summary.startsWith("Tennis  Sets: 3\r\n Progress Score:\r\n"));
        // Row 1 gives score part 6, gamesgame 4 - 0 = 4 and gamescore 30; row 2 gives 4, gamesgame
        // 3 and gamescoret2 15.
        assertTrue(summary, summary.contains("6 Games: 4 Points: 30\r\n"));
        assertTrue(summary, summary.contains("4 Games: 3 Points: 15\r\n"));
        assertTrue(summary, summary.endsWith(" Windy"));
    }

    @Test
    public void uploadSendsTheMatchWithItsStatsAndListsIt() {
        startMatch(2, "-99", "6^4~");
        activity = AppHost.open("MatchFragment2");
        ((CheckBox) activity.findViewById(R.id.chk_stats)).setChecked(true);
        click(R.id.btn_upload);
        assertEquals(1, server.matches.size());
        String[] sent = server.matches.get(0);
        // Fields 0 to 2 of an upload are the date, the players and the stored sport code.
        assertEquals("2026-03-09|Ann Vs Bea|tennisfree", sent[0] + "|" + sent[1] + "|" + sent[2]);
        assertEquals("club7", sent[6]);
        // With stats checked, field 3 holds one $-separated part per in-play row, here two.
        assertEquals(2, sent[3].split("\\$").length);
        assertTrue(sent[3], sent[3].startsWith("1|1|7|"));
        RecyclerView list = list();
        assertEquals(1, list.getAdapter().getItemCount());
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("2026-03-09  Ann Vs Bea", title.getText().toString());
    }

    @Test
    public void refreshDownloadsTheMatchesOfTheIdCode() {
        // No in-play match was seeded, so this first upload goes out with the default id code
        // Open.
        activity = AppHost.open("MatchFragment2");
        type(R.id.txt_players, "Ann Vs Bea");
        click(R.id.btn_upload);
        type(R.id.txt_id_code, "other");
        type(R.id.txt_players, "Cid Vs Dan");
        click(R.id.btn_upload);
        type(R.id.txt_players, "Eve Vs Fay");
        click(R.id.btn_upload);
        assertEquals(2, list().getAdapter().getItemCount());
        type(R.id.txt_id_code, "Open");
        click(R.id.btn_refresh);
        // Refresh sends nothing, so the server still holds exactly the three uploads.
        assertEquals(3, server.matches.size());
        // After refresh, the list and tbl_upd_matches hold only the server's match for the id code
        // Open, and the code itself is stored as the id_code setting.
        assertEquals(1, list().getAdapter().getItemCount());
        ArrayList<String> rows = new MatchDatabase(activity).query(25, "", "select m_players, m_id_code from tbl_upd_matches ", 0);
        assertEquals("[Ann Vs Bea|Open]", rows.toString());
        assertEquals("Open", new MatchDatabase(activity).getSettingValues("id_code").get(0));
    }

    @Test
    public void aListedMatchShowsItsStats() {
        startMatch(2, "-99", "6^4~");
        activity = AppHost.open("MatchFragment2");
        ((CheckBox) activity.findViewById(R.id.chk_stats)).setChecked(true);
        click(R.id.btn_upload);
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String stats = dialogText(R.id.tvt_item);
        // The 3725 seconds of matchtime traced to hours, minutes and seconds.
        assertTrue(stats, stats.contains("Match Duration : 01:02:05\r\nMatch Best of Sets : 3\r\n"));
        assertTrue(stats, stats.contains("Players : Team 1 :Ann Vs Team 2 : Bea\r\n"));
        assertTrue(stats, stats.contains("Player :Ann\r\n"));
        assertTrue(stats, stats.contains("Player :Bea\r\n"));
        assertTrue(stats, stats.contains("Aces :                5\r\n"));
        assertTrue(stats, stats.contains("Aces :                4\r\n"));
        // The 2 is taken from the breakptsset1 value 5~2~1.
        assertTrue(stats, stats.contains("Break Points Won:     2\r\n"));
    }

    @Test
    public void helpFromTheButtonAndTheMenu() {
        activity = AppHost.open("MatchFragment2");
        String help = activity.getString(R.string.lb_upload);
        click(R.id.btn_info);
        assertEquals(help, dialogText(R.id.txt_inst_details1));
        // Without the reset, the second lookup could still find the dialog opened by the button.
        ShadowAlertDialog.reset();
        shadowOf(activity).clickMenuItem(R.id.action_help);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(help, dialogText(R.id.txt_inst_details1));
    }

    @Test
    public void withoutNetworkNothingIsSent() {
        activity = AppHost.open("MatchFragment2");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the screen reports No Network found and sends nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.btn_upload);
        assertEquals("No Network found", text(R.id.txtissue));
        // Cleared so the refresh message is proven to come from refresh and not left over from
        // upload.
        type(R.id.txtissue, "");
        click(R.id.btn_refresh);
        assertEquals("No Network found", text(R.id.txtissue));
        assertEquals(0, server.matches.size());
    }

    @Test
    public void emptyFieldsAreSentAsTheirDefaults() {
        activity = AppHost.open("MatchFragment2");
        click(R.id.btn_upload);
        String[] sent = server.matches.get(0);
        assertEquals("Open", sent[6]);
        // An empty date field is sent as today's date in yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()), sent[0]);
        assertEquals("Player 1 Vs Player 2", sent[1]);
        assertEquals("No Match Comments!", sent[7]);
        // With no in-play rows, field 3 is sent empty.
        assertEquals("", sent[3]);
        assertEquals("Open", new MatchDatabase(activity).getSettingValues("id_code").get(0));
    }

    @Test
    public void statsAreSentOnlyForTwoOrFourRows() {
        // Each pair is the number of in-play rows and the number of stats parts expected; three
        // rows send none.
        int[][] cases = {{4, 4}, {3, 0}};
        for (int[] c : cases) {
            // startMatch only appends, so the previous case's rows are deleted first.
            new MatchDatabase(RuntimeEnvironment.getApplication()).deleteRecords("tblinplaymatches", "", null);
            startMatch(c[0], "-99", "6^4~");
            activity = AppHost.open("MatchFragment2");
            ((CheckBox) activity.findViewById(R.id.chk_stats)).setChecked(true);
            click(R.id.btn_upload);
            String score = server.matches.get(server.matches.size() - 1)[3];
            // Splitting an empty string yields one element, hence the isEmpty test.
            assertEquals(c[0] + " rows", c[1], score.isEmpty() ? 0 : score.split("\\$").length);
        }
    }

    @Test
    public void finishedMatchShowsTheWinner() {
        startMatch(4, "1", "6^4~6^3~");
        activity = AppHost.open("MatchFragment2");
        assertEquals("Ann/Cid Vs Bea/Dan", text(R.id.txt_players));
        String summary = text(R.id.textcomments);
        // The score 6^4~6^3~ is shown per set as the two teams' games: 6,6 for team 1 and 4,3 for
        // team 2.
        assertTrue(summary, summary.contains("Final Score:\r\nSets:                 6,6\r\nSets:                 4,3\r\n"));
        assertTrue(summary, summary.contains("Winning Team :        Ann/Cid\r\n"));
    }
}
