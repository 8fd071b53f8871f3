/*
 * Tests cover the Matches screen, which summarises the match in play, uploads it to a web service
 * and lists the matches fetched back. A local UnitsServer is started before each test, and its URL
 * is published through the service.url system property; uploads land in server.matches, which the
 * tests inspect. Background task work runs inline while results come back through the main looper,
 * so click idles the looper after every press. In-play rows are seeded through
 * MatchFragment2Test.startMatch before the screen is opened, since the screen reads them when it
 * opens.
 */
package com.telmerex.www.tennis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.scoring.MatchDatabase;
import app.scoring.MatchFragment2Test;

import com.telmerex.www.picklefree.R;

import host.AppHost;
import host.HostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import webservices.UnitsServer;

/**
 * The "Matches" screen, MatchFragment2's twin with code of its own: the in-play match summary, upload, refresh,
 * a listed match's stats and help. The in-play rows come from {@link MatchFragment2Test#startMatch}.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchFragmentTest {

    private UnitsServer server;
    private HostActivity activity;

    @Before
    public void startService() throws Exception {
        // The URL must be set before a screen opens, and each test opens its screen itself.
        server = UnitsServer.start(0);
        System.setProperty("service.url", server.url());
        // the transfer task does its background work at once; onPostExecute comes through the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopService() {
        server.stop();
        // Clearing the property keeps later test classes from reaching a stopped server.
        System.clearProperty("service.url");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list() {
        RecyclerView list = activity.findViewById(R.id.rvmatches);
        // A RecyclerView creates view holders only once it has been laid out, so the list is
        // measured and laid out at a fixed size before findViewHolderForAdapterPosition is used.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String dialogText(int id) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Reads a TextView from the most recently shown dialog.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMatchInPlay() {
        MatchFragment2Test.startMatch(2, "-99", "6^4~");
        activity = AppHost.open("MatchFragment");
        assertEquals("club7", text(R.id.txt_id_code));
        assertEquals("2026-03-09", text(R.id.txt_time));
        assertEquals("Ann Vs Bea", text(R.id.txt_players));
        String summary = text(R.id.textcomments);
        // The summary starts with the sport and the number of sets, gives each team's progress
        // score and ends with the comments.
        assertTrue(summary, summary.startsWith("Tennis  Sets: 3\r\n Progress Score:\r\n"));
        assertTrue(summary, summary.contains("6 Games: 4 Points: 30\r\n"));
        assertTrue(summary, summary.contains("4 Games: 3 Points: 15\r\n"));
        assertTrue(summary, summary.endsWith(" Windy"));
    }

    @Test
    public void uploadSendsTheMatchWithItsStatsAndListsIt() {
        MatchFragment2Test.startMatch(4, "-99", "6^4~");
        activity = AppHost.open("MatchFragment");
        ((CheckBox) activity.findViewById(R.id.chk_stats)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.chk_prog)).setChecked(true);
        click(R.id.btn_upload);
        assertEquals(1, server.matches.size());
        String[] sent = server.matches.get(0);
        // The fields checked are the date, the players joined with "/" for doubles, the match
        // type, fields 5 and 6, and the id code last.
        assertEquals("2026-03-09|Ann/Cid Vs Bea/Dan|tennisfree|1|club7", sent[0] + "|" + sent[1] + "|" + sent[2]
                + "|" + sent[5] + "|" + sent[6]);
        // With stats ticked, sent[3] holds one "$"-separated part per row, four here.
        assertEquals(4, sent[3].split("\\$").length);
        RecyclerView list = list();
        // The uploaded match is listed at once, titled by date and players.
        assertEquals(1, list.getAdapter().getItemCount());
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("2026-03-09  Ann/Cid Vs Bea/Dan", title.getText().toString());
    }

    @Test
    public void refreshDownloadsTheMatchesOfTheIdCode() {
        activity = AppHost.open("MatchFragment");
        type(R.id.txt_id_code, "club7");
        type(R.id.txt_players, "Ann Vs Bea");
        // With no rows in play, the typed id code and players are uploaded as typed; the second
        // upload goes under another code.
        click(R.id.btn_upload);
        type(R.id.txt_id_code, "other");
        click(R.id.btn_upload);
        type(R.id.txt_id_code, "club7");
        click(R.id.btn_refresh);
        assertEquals(2, server.matches.size());
        // Both uploads reached the server, but refresh lists and stores only the one with id code
        // club7.
        assertEquals(1, list().getAdapter().getItemCount());
        MatchDatabase db = new MatchDatabase(activity);
        assertEquals("[Ann Vs Bea|club7]", db.query(25, "", "select m_players, m_id_code from tbl_upd_matches ", 0).toString());
        // The id code used is also kept as the id_code setting.
        assertEquals("club7", db.getSettingValues("id_code").get(0));
    }

    @Test
    public void aListedMatchShowsItsStats() {
        MatchFragment2Test.startMatch(4, "-99", "6^4~");
        activity = AppHost.open("MatchFragment");
        ((CheckBox) activity.findViewById(R.id.chk_stats)).setChecked(true);
        click(R.id.btn_upload);
        // Clicking a listed match opens a dialog with the stats uploaded for it.
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String stats = dialogText(R.id.tvt_item);
        // The dialog lists match details, each team's players and per-player counts.
        assertTrue(stats, stats.contains("Match Duration : 01:02:05\r\nMatch Best of Sets : 3\r\n"));
        assertTrue(stats, stats.contains("Players : Team 1 :Ann/Cid Vs Team 2 : Bea/Dan\r\n"));
        assertTrue(stats, stats.contains(" Score Sets Team2:    4 Games: 2 Points: 15\r\n"));
        assertTrue(stats, stats.contains("Player :Ann\r\n") && stats.contains("Player :Cid\r\n"));
        assertTrue(stats, stats.contains("Player :Bea\r\n") && stats.contains("Player :Dan\r\n"));
        assertTrue(stats, stats.contains("Aces :                2\r\n"));
    }

    @Test
    public void aListedMatchWithoutStatsSaysSo() {
        activity = AppHost.open("MatchFragment");
        type(R.id.textcomments, "Club night");
        click(R.id.btn_upload);
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without stats the dialog shows the comments followed by a no-data line.
        assertEquals("Club night\r\nNo Existing Match Data!", dialogText(R.id.tvt_item));
    }

    @Test
    public void helpButtonShowsTheHelpText() {
        activity = AppHost.open("MatchFragment");
        click(R.id.btn_info);
        assertEquals(activity.getString(R.string.lb_upload), dialogText(R.id.txt_inst_details1));
    }

    @Test
    public void withoutNetworkNothingIsSent() {
        activity = AppHost.open("MatchFragment");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes both buttons stop with the message, so nothing is sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.btn_upload);
        assertEquals("No Network found", text(R.id.txtissue));
        // Clearing the message shows that refresh sets it again on its own.
        type(R.id.txtissue, "");
        click(R.id.btn_refresh);
        assertEquals("No Network found", text(R.id.txtissue));
        assertEquals(0, server.matches.size());
    }

    @Test
    public void emptyIdCodeIsSentAsOpenAndStatsOnlyForTwoOrFourRows() {
        MatchFragment2Test.startMatch(3, "-99", "6^4~");
        activity = AppHost.open("MatchFragment");
        // An empty id code is sent, and then stored, as "Open".
        type(R.id.txt_id_code, "");
        ((CheckBox) activity.findViewById(R.id.chk_stats)).setChecked(true);
        click(R.id.btn_upload);
        String[] sent = server.matches.get(0);
        assertEquals("Open", sent[6]);
        // With three rows, sent[3] stays empty even though stats are ticked.
        assertEquals("", sent[3]);
        assertEquals("Open", new MatchDatabase(activity).getSettingValues("id_code").get(0));
    }

    @Test
    public void finishedMatchShowsTheWinner() {
        // Result "2" makes team 2 the winner; the score "6^4~3^6~4^6~" gives team 1 the games
        // 6,3,4 and team 2 the games 4,6,6.
        MatchFragment2Test.startMatch(2, "2", "6^4~3^6~4^6~");
        activity = AppHost.open("MatchFragment");
        String summary = text(R.id.textcomments);
        assertTrue(summary, summary.contains("Final Score:\r\nSets:                 6,3,4\r\nSets:                 4,6,6\r\n"));
        assertTrue(summary, summary.contains("Winning Player :      Bea\r\n"));
    }
}
