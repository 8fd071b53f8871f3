/*
 * Drives RadioFragment under Robolectric. Each test opens the screen in HostActivity, acts on its
 * views, then advances the main looper so that posted work and media preparation finish. It then
 * asserts on the station list, the status line, the MusicService player's shadow, or rows read
 * back through MatchDatabase. Before each test, setup registers four stream sources with
 * ShadowMediaPlayer, so preparing any of them succeeds 100 ms of looper time after it starts. The
 * helpers share the activity and radio fields, and click, tapStation and settings each idle the
 * looper afterwards, so the next assertion sees settled state.
 */
package q2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import app.scoring.StationListAdapter;
import app.scoring.MatchDatabase;
import com.sun.net.httpserver.HttpServer;
import com.telmerex.www.picklefree.R;
import com.telmerex.www.tennis.MusicService;
import host.AppHost;
import host.HostActivity;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RadioFragmentTest {
    /**
     * Base of the stock stations' stream URLs; the tests compare the player's data source against
     * file names under it.
     */
    private static final String STATIONS = "http://127.0.0.1:8090/radio/";
    /**
     * Every stock station, in the order the adapter lists them when no filter or search is active.
     */
    private static final List<String> ALL = Arrays.asList("Local Classical", "Local Jazz", "Local News", "Local Pop",
            "Local Rock");

    private HostActivity activity;
    /**
     * Reassigned when a test reopens the screen; every helper finds views through it, so they
     * always act on the newest fragment.
     */
    private RadioFragment radio;

    @Before
    public void openRadio() {
        for (String name : new String[]{"pop.mp3", "rock.mp3", "jazz.mp3", "classical.mp3"}) {
            // Each source lasts 180000 ms and finishes preparing 100 ms of looper time after
            // preparation begins (see stream).
            stream(STATIONS + name, 100);
        }
        activity = AppHost.open("RadioFragment");
        radio = screen(activity);
    }

    @Test
    public void stationListFollowsCountryAndCategoryFiltersAndSettingsStay() {
        assertEquals(ALL, titles());
        // USA with category All narrows the list to two stations, and the country choice is
        // written to the settings table as usr_fil_country.
        settings(R.id.spn_country, "USA", R.id.spn_category, "All");
        assertEquals(Arrays.asList("Local News", "Local Pop"), titles());
        assertEquals("4", setting("usr_fil_country"));
        settings(R.id.spn_country, "UK", R.id.spn_category, "Classical", R.id.chk_auto, true);
        assertEquals(Arrays.asList("Local Classical"), titles());
        // the filters come back when the screen opens again, and autostart plays the first station
        radio = screen(AppHost.open("RadioFragment"));
        // One second of looper time covers the 100 ms preparation of the station that autostart
        // plays.
        idle(1000);
        assertEquals(Arrays.asList("Local Classical"), titles());
        assertEquals("Playing : Local Classical", status());
    }

    @Test
    public void searchFindsStationsByNameAndClearShowsAllAgain() {
        EditText search = radio.requireView().findViewById(R.id.txt_search);
        // Upper-case input still finds Local Rock, so the name match ignores case.
        search.setText("ROCK");
        click(R.id.btn_search);
        assertEquals(Arrays.asList("Local Rock"), titles());
        click(R.id.btn_clear);
        assertEquals("", search.getText().toString());
        assertEquals(ALL, titles());
        search.setText("jazz");
        // Releasing Enter in the search box runs the same search as the button.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(Arrays.asList("Local Jazz"), titles());
        // A term containing an apostrophe that matches nothing leaves <No Data> in the issue text.
        search.setText("o'brien");
        click(R.id.btn_search);
        assertEquals("<No Data>", text(R.id.txt_issue));
    }

    @Test
    public void playPauseStopAndStepThroughTheStations() {
        // No station has been tapped yet, so play starts the first row, Local Classical.
        click(R.id.btn_play);
        idle(1000);
        MusicService service = radio.musicService;
        assertEquals(DataSource.toDataSource(STATIONS + "classical.mp3"), shadowOf(service.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.mediaPlayer).getState());
        assertEquals("Playing : Local Classical", status());
        // Five seconds of playback move the position forward, so the resume check below compares
        // against a mark above zero.
        idle(5000);
        click(R.id.btn_play);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(service.mediaPlayer).getState());
        int paused = service.getCurrentPosition();
        click(R.id.btn_play);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.mediaPlayer).getState());
        // Resuming continues from the paused position instead of restarting at zero.
        assertTrue(service.getCurrentPosition() >= paused);
        click(R.id.btn_stop);
        idle(1000);
        // Stop releases the player, leaving the service's mediaPlayer null until the next station
        // is played.
        assertNull(service.mediaPlayer);
        assertEquals("Stopped", status());
        // From Local Pop, Next moves one row down to Local Rock, and Previous moves back up to
        // Pop, whose stream the new player then loads.
        tapStation("Local Pop");
        click(R.id.btn_next);
        idle(1000);
        assertEquals("Playing : Local Rock", status());
        click(R.id.btn_previous);
        idle(1000);
        assertEquals(DataSource.toDataSource(STATIONS + "pop.mp3"), shadowOf(service.mediaPlayer).getDataSource());
    }

    @Test
    public void anM3uPlaylistPlaysTheStreamItNames() throws Exception {
        // A real HTTP server on a free port (port 0) serves the playlist, because the stream URL
        // appears only in the playlist body and the fragment must fetch and read it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/radio/";
        // The playlist is a single line naming the stream to play.
        byte[] playlist = (address + "live.mp3\n").getBytes(StandardCharsets.UTF_8);
        server.createContext("/radio/news.m3u", exchange -> {
            exchange.sendResponseHeaders(200, playlist.length);
            exchange.getResponseBody().write(playlist);
            exchange.close();
        });
        server.start();
        try {
            stream(address + "live.mp3", 100);
            ContentValues station = new ContentValues();
            station.put("station", address + "news.m3u");
            // Points the stored Local News row at the playlist; the reload button is pressed
            // afterwards so the tapped row carries the new URL.
            new MatchDatabase(activity).update("tbl_radio", station, "location = ?", new String[]{"Local News"});
            click(R.id.btn_get_allfiles);
            tapStation("Local News");
            // The playlist is read away from the looper, so each round sleeps in real time and
            // also idles the looper. There are at most 50 rounds (about 5 s of real time) before
            // the assertions run.
            for (int i = 0; i < 50 && radio.musicService.playerState != 1; i++) {
                Thread.sleep(100);
                idle(100);
            }
            assertEquals(DataSource.toDataSource(address + "live.mp3"), shadowOf(radio.musicService.mediaPlayer).getDataSource());
            assertEquals(1, radio.musicService.playerState);
        } finally {
            // Stopping with delay 0 frees the port at once, even when an assertion above fails.
            server.stop(0);
        }
    }

    @Test
    public void favouriteMarksThePlayingStation() {
        tapStation("Local Rock");
        click(R.id.btn_save1);
        assertEquals(Arrays.asList("Local Rock"), titles());
        // Reads the favorite column straight from the table instead of relying on what the list
        // shows.
        assertEquals("1", value("select favorite from tbl_radio where location = 'Local Rock'"));
    }

    @Test
    public void settingsDialogAddsAStationAndEditsThePlayingOne() {
        // A two-character URL is rejected with an error message and adds no station.
        settings(R.id.txt_new_stat_name, "Short", R.id.txt_direct, "ab");
        assertEquals("Incorrect Url!!", text(R.id.txt_issue));
        assertEquals(ALL, titles());
        tapStation("Local Jazz");
        String jazz2 = STATIONS + "jazz2.mp3";
        // With Local Jazz playing, txt_station replaces its URL, while the new-station fields add
        // My Station under the new country Ireland and category Folk.
        settings(R.id.txt_station, jazz2, R.id.txt_new_stat_name, "My Station", R.id.txt_direct, STATIONS + "mine.mp3",
                R.id.txt_new_cat, "Ireland", R.id.txt_new_sub, "Folk");
        assertEquals("Successfully Saved!!", text(R.id.txt_issue));
        assertTrue(titles().contains("My Station"));
        assertEquals(STATIONS + "mine.mp3", value("select station from tbl_radio where location = 'My Station'"));
        assertEquals(jazz2, value("select station from tbl_radio where location = 'Local Jazz'"));
        // A count of exactly 1 shows the new country and category are each stored once.
        assertEquals("1", value("select count(*) from tbl_country where country = 'Ireland'"));
        assertEquals("1", value("select count(*) from tbl_categories where category = 'Folk'"));
    }

    @Test
    public void scanStoresPhoneMediaOfASecondOrMoreOnceAllowed() {
        // rows of the resolver, not of Robolectric's media store (which gives every file for both kinds)
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        // Song lasts 200000 ms and Beep only 500 ms, so only Song should be kept from the audio
        // rows; the single video, Clip, lasts 60000 ms.
        RoboCursor audio = media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.YEAR,
                new Object[]{1, "Song", "2001", "200000", "Album", "Artist", "/sdcard/Music/song.mp3"},
                new Object[]{2, "Beep", "2002", "500", "Album", "Artist", "/sdcard/Music/beep.mp3"});
        RoboCursor video = media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATE_TAKEN,
                new Object[]{3, "Clip", null, "60000", null, null, "/sdcard/Movies/clip.mp4"});
        answerPermissions(false); // the notification question asked on opening
        // Without the storage permission, the scan button asks for it and adds nothing yet.
        click(R.id.btn_get_files);
        assertEquals(ALL, titles());
        // The request names exactly MatchDatabase.permissions, and granting them lets the scan go
        // on.
        assertEquals(Arrays.asList(MatchDatabase.permissions), answerPermissions(true));
        idle(100);
        assertEquals(Arrays.asList("Clip", "Song"), titles());
        // Rows marked device 'phone', ordered by location, give the stored file paths of the kept
        // media.
        assertEquals(Arrays.asList("/sdcard/Movies/clip.mp4", "/sdcard/Music/song.mp3"), new MatchDatabase(activity)
                .query(26, "where device = 'phone' order by location", "select station from tbl_radio", 0));
        // The scan must close both cursors it was handed.
        assertTrue(audio.isClosed() && video.isClosed());
    }

    @Test
    public void tapShowsThePlayerControlsAndDoubleTapFitsAVideo() {
        tapStation("Local Pop");
        MusicService service = radio.musicService;
        View surface = radio.requireView().findViewById(R.id.surfView);
        // A single tap on the surface shows the media controller.
        touch(surface, 0);
        assertTrue(radio.controller.isShowing());
        // the station turns out to be a 16:9 video
        ReflectionHelpers.setField(shadowOf(service.mediaPlayer), "videoWidth", 1600);
        ReflectionHelpers.setField(shadowOf(service.mediaPlayer), "videoHeight", 900);
        // The service is told the new size as the player would report it, so it can show the
        // surface and keep the ratio.
        service.onVideoSizeChanged(service.mediaPlayer, 1600, 900);
        idle(1000);
        assertEquals(View.VISIBLE, surface.getVisibility());
        // A width of 10 makes sure the width check below can only pass if the double tap resized
        // the surface.
        surface.getLayoutParams().width = 10;
        // Two taps 100 ms apart form a double tap; touch offsets their event times from uptime.
        touch(surface, 1000);
        touch(surface, 1100);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Fitting to the screen width keeps 16:9, so on a 1080-pixel-wide screen both the height
        // and the list's bottom margin become 1080 * 9 / 16 = 607 (integer division).
        assertEquals(width, surface.getLayoutParams().width);
        assertEquals(width * 9 / 16, surface.getLayoutParams().height);
        assertEquals(width * 9 / 16, radio.rvParams.bottomMargin);
    }

    @Test
    public void stateIsSavedOnPauseAndRestoredOnResume() {
        tapStation("Local Pop");
        // Capping the lifecycle at STARTED drives onPause, which writes player_status and
        // current_display to the settings.
        activity.getSupportFragmentManager().beginTransaction().setMaxLifecycle(radio, Lifecycle.State.STARTED).commitNow();
        assertEquals("1", setting("player_status"));
        assertEquals("Playing : Local Pop", setting("current_display"));
        // Setting the background to start_play first shows that onResume, not leftover state,
        // restores pause1.
        radio.btn_play.setBackgroundResource(R.drawable.start_play);
        activity.getSupportFragmentManager().beginTransaction().setMaxLifecycle(radio, Lifecycle.State.RESUMED).commitNow();
        assertEquals(R.drawable.pause1,
                shadowOf(radio.requireView().findViewById(R.id.btn_play).getBackground()).getCreatedFromResId());
    }

    // rules and error paths

    @Test
    public void aStationThatFailsOrIsTooSlowIsGivenUp() {
        tapStation("Local Rock");
        // Raising an error through the player's error listener makes the fragment report that the
        // station cannot be played.
        shadowOf(radio.musicService.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, -1004);
        idle(1000);
        assertEquals("Unable to play this station (1)", status());
        // Re-registering pop with a 60000 ms preparation makes it too slow: within 16 s of looper
        // time the fragment gives up, reports that it cannot connect, and releases the player.
        stream(STATIONS + "pop.mp3", 60000);
        tapStation("Local Pop");
        idle(16000);
        assertEquals("Unable to connect. Try another station", status());
        assertNull(radio.musicService.mediaPlayer);
    }

    @Test
    public void aTapOnARowThatTheListIsRedrawingIsDropped() {
        RecyclerView list = list();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // After notifyDataSetChanged the old holder has no valid adapter position until the next
        // layout, so its click must be ignored and the status left unchanged.
        list.getAdapter().notifyDataSetChanged();
        String before = status();
        row.performClick();
        idle(1100);
        assertEquals(before, status());
    }

    private static RadioFragment screen(HostActivity activity) {
        // The container holds the fragment that AppHost opened.
        return (RadioFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void stream(String url, int preparationDelay) {
        // A 180000 ms stream whose preparation finishes preparationDelay ms of looper time after
        // it starts; calling again for the same URL replaces the earlier info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(180000, preparationDelay));
    }

    private static void idle(long ms) {
        // Robolectric's main looper runs posted work only when its clock is advanced, so this runs
        // everything due within ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(int id) {
        radio.requireView().findViewById(id).performClick();
        // 100 ms lets handlers posted by the click run before the caller asserts.
        idle(100);
    }

    private RecyclerView list() {
        RecyclerView list = radio.requireView().findViewById(R.id.rvMusic);
        // Lays the list out at 1080x4000 so that every row gets a view holder; without a layout,
        // findViewHolderForAdapterPosition returns null. 4000 | EXACTLY builds the same spec as
        // makeMeasureSpec(4000, EXACTLY).
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 4000 | View.MeasureSpec.EXACTLY);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Object item : ((StationListAdapter) list().getAdapter()).items) {
            // An item's text holds fields separated by '^'; the title is the part before the first
            // one.
            titles.add(item.toString().split("\\^")[0]);
        }
        return titles;
    }

    /** Taps the row of a station and lets the player prepare and the screen follow it. */
    private void tapStation(String title) {
        // A title that is not listed gives index -1, so no holder is found and the call fails with
        // a NullPointerException.
        list().findViewHolderForAdapterPosition(titles().indexOf(title)).itemView.performClick();
        // 1100 ms of looper time is well past the 100 ms preparation of a registered stream.
        idle(1100);
    }

    private String status() {
        return text(R.id.txt_try);
    }

    private String text(int id) {
        return ((TextView) radio.requireView().findViewById(id)).getText().toString();
    }

    private String value(String sql) {
        // Takes the first value the query returns, so it throws when the query returns no rows.
        return new MatchDatabase(activity).query(26, "", sql, 0).get(0);
    }

    private String setting(String name) {
        // The first stored value of the named setting; the call throws if there is none.
        return new MatchDatabase(activity).getSettingValues(name).get(0);
    }

    /** Opens the settings dialog, sets fields (id, then the spinner item, text or checked), and presses OK. */
    private void settings(Object... fields) {
        click(R.id.btn_settings);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Arguments come in pairs, a view id and then its value; an odd count throws on the
        // missing value.
        for (int i = 0; i < fields.length; i += 2) {
            View field = dialog.findViewById((Integer) fields[i]);
            if (field instanceof Spinner) {
                for (int j = 0; j < ((Spinner) field).getCount(); j++) {
                    // The value must equal the spinner item exactly; with no match the selection
                    // stays as it was, and with duplicate items the last one is selected.
                    if (((Spinner) field).getItemAtPosition(j).equals(fields[i + 1])) {
                        ((Spinner) field).setSelection(j);
                    }
                }
            } else if (field instanceof CheckBox) {
                ((CheckBox) field).setChecked((Boolean) fields[i + 1]);
            } else {
                ((TextView) field).setText((String) fields[i + 1]);
            }
        }
        // The positive button applies every field at once, so the order of the pairs does not
        // matter.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** Answers the latest permission question; gives the permissions asked for. */
    private List<String> answerPermissions(boolean grant) {
        // Robolectric records a permission request as an activity started for result; this takes
        // the next recorded one, so requests must be answered in the order they were made.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granting on the application makes later permission checks pass, since the result
            // intent alone changes no permission state.
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        // Builds the reply the system's permission screen would give: the requested names and one
        // grant or deny for each.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        return Arrays.asList(names);
    }

    private static void touch(View view, long at) {
        // Shifts the tap at ms after the current uptime; the up event follows 20 ms after the down
        // at the same point, making a quick tap.
        long down = SystemClock.uptimeMillis() + at;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Gives the phone's media rows of _id, title, year, duration, album, artist and path. */
    private RoboCursor media(Uri uri, String year, Object[]... rows) {
        RoboCursor cursor = new RoboCursor();
        // The column order must match each row array; the year column is YEAR for audio and
        // DATE_TAKEN for video.
        cursor.setColumnNames(Arrays.asList(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.TITLE, year,
                MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.ALBUM, MediaStore.MediaColumns.ARTIST,
                MediaStore.MediaColumns.DATA));
        cursor.setResults(rows);
        // Queries on this uri now return this cursor; it is returned so the test can check that it
        // was closed.
        shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
        return cursor;
    }
}
