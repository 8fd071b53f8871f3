/*
 * Exercises the games screen end to end under Robolectric at a fixed 360x640 dp window: sudoku,
 * tic-tac-toe, word and number guessing, saving, loading, sharing, uploading and downloading. Each
 * test starts its own UnitsServer and publishes its url in the service.url system property before
 * the screen opens. AsyncTask work runs inline, so only the main looper needs draining. Helpers
 * click a view, drain the looper, then read the newest dialog, toast, tile or database rows. The
 * fragment's boardView, guessList, keyList and gameNumber fields are read directly to find empty
 * squares and their right answers.
 */
package app.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telmerex.www.picklefree.R;

import host.AppHost;
import host.HostActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import webservices.UnitsServer;

/** The games screen from the start: new games, the board, load, share, and the game store through the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GameFragmentTest {

    private HostActivity activity;
    private GameFragment game;
    private MatchDatabase db;
    private UnitsServer server;

    @Before
    public void open() throws Exception {
        // The property is set before reopen so the url is in place when the screen starts; close
        // clears it again so no later test inherits this server's url.
        server = UnitsServer.start(0);
        System.setProperty("service.url", server.url());
        // DataSyncTask's background part runs at once; its result is posted to the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        reopen();
    }

    @After
    public void close() {
        // Releases the database handle and the server, and removes the property set in open.
        db.close();
        server.stop();
        System.clearProperty("service.url");
    }

    private void reopen() {
        activity = AppHost.open("GameFragment");
        // The fragment is looked up in the container so tests can reach its fields. Reopen
        // recreates both the activity and the database handle, which the save test uses to check
        // that the board survives a restart.
        game = (GameFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        db = new MatchDatabase(activity);
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    private static void tap(View view) { view.performClick(); idle(); }
    /**
     * Presses the positive button and drains the looper, so any dialog or toast the confirmation
     * opens is already showing when the caller reads it.
     */
    private static void yes(AlertDialog dialog) { tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE)); }
    private static String toast() { return ShadowToast.getTextOfLatestToast(); }
    /**
     * Cast to the androidx AlertDialog; a dialog of any other class here throws
     * ClassCastException.
     */
    private static AlertDialog latest() { return (AlertDialog) ShadowDialog.getLatestDialog(); }
    private String status() { return ((TextView) activity.findViewById(R.id.txt_game_status)).getText().toString(); }
    private String text(int position) { return tile(position).getText().toString(); }
    /**
     * Reads the adapter's items array directly, giving every square's content even when a square
     * has no bound view.
     */
    private String[] shown() { return ((TileAdapter) game.boardView.getAdapter()).items; }
    /**
     * Mode 37 returns each row's columns joined by |. For example, a count-and-max select on a new
     * 4x4 easy game yields 4|Easy|animals.
     */
    private ArrayList<String> rows(String sql) { return db.query(37, "", sql, 0); }

    private void play(int position) { tap(tile(position)); }

    private AlertDialog click(int id) {
        tap(activity.findViewById(id));
        return latest();
    }

    /** Picks game, level, size and style in the new-game dialog and starts. */
    private void newGame(int type, int level, int size, int style) {
        // The game spinner is drained on its own so the screen finishes reacting to the game
        // choice before level, size and style are set.
        AlertDialog dialog = click(R.id.btn_new_game);
        ((Spinner) dialog.findViewById(R.id.spingame)).setSelection(type);
        idle();
        ((Spinner) dialog.findViewById(R.id.spindecs)).setSelection(level);
        ((Spinner) dialog.findViewById(R.id.spinsize)).setSelection(size);
        ((Spinner) dialog.findViewById(R.id.spinstyle)).setSelection(style);
        yes(dialog);
    }

    private TextView tile(int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound view, so this
        // relies on the tile being laid out in the fixed 360x640 dp window.
        return game.boardView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.info_text);
    }

    /** Puts value v in a square through the value list. */
    private void enter(int position, String v) {
        play(position);
        // The list index is the value minus one, so entering "3" clicks the third entry; a
        // non-digit value makes parseInt throw.
        latest().getListView().performItemClick(null, Integer.parseInt(v) - 1, 0);
        idle();
    }

    private void guess(String text) {
        ((EditText) activity.findViewById(R.id.txt_guess)).setText(text);
        tap(activity.findViewById(R.id.btn_guess));
    }

    /** Opens load / upload, picks list item (0 none), ticks upload with the given word or number. */
    private void loadOrUpload(int item, boolean upload, int field, String text) {
        // Item 0 of the load spinner selects no saved game, so with upload ticked the call only
        // uploads; a field of 0 leaves every text box untouched.
        AlertDialog dialog = click(R.id.btn_load_game);
        ((Spinner) dialog.findViewById(R.id.spinload)).setSelection(item);
        ((CheckBox) dialog.findViewById(R.id.chk_upload)).setChecked(upload);
        if (field != 0) {
            ((EditText) dialog.findViewById(field)).setText(text);
        }
        yes(dialog);
    }

    /** The value of a 4x4 square as stored in tbl_suokudosln. */
    private String stored(int position) {
        // The row is position / 4 and the column is position % 4. For example, position 6 reads
        // row 1, third comma-separated value. This only fits the 4x4 board.
        String row = rows("select snumbers from tbl_suokudosln where rownumber = '" + position / 4 + "'").get(0);
        return row.split(",")[position % 4];
    }

    @Test
    public void newSudokuOfEachSizeLevelAndStyle() {
        AlertDialog dialog = click(R.id.btn_new_game);
        // Switching to game 3 and back to 0 checks that the level label and its list return to the
        // sudoku ones after another game was chosen.
        for (int type : new int[] {3, 0}) {
            ((Spinner) dialog.findViewById(R.id.spingame)).setSelection(type);
            idle();
        }
        assertEquals("Level:", ((TextView) dialog.findViewById(R.id.txt_level)).getText().toString());
        assertEquals("Easy", ((Spinner) dialog.findViewById(R.id.spindecs)).getSelectedItem());
        dialog.dismiss();
        int[] sides = {4, 6, 9};
        String[] levels = {"Easy", "Medium", "Hard"}, styles = {"animals", "fruits", "flags"};
        // The loop index picks both level and size, and the style is one further along. Round 0 is
        // Easy 4x4 animals, round 1 Medium 6x6 fruits, round 2 Hard 9x9 flags. From round 1 on, a
        // game is already in play, so the replace prompt is confirmed.
        for (int size = 0; size < 3; size++) {
            newGame(0, size, size, size + 1);
            if (size > 0) {
                yes(latest());
            }
            int n = sides[size];
            assertEquals(n * n, shown().length);
            assertEquals("Game No. " + (size + 1) + " in play.", status());
            // Each new game takes the next number, 1 to 3, and its tbl_suokudo row count equals
            // its side length.
            assertEquals(n + "|" + levels[size] + "|" + styles[size], rows("select count(*), max(gamelevel),"
                    + " max(game_type) from tbl_suokudo where isolution = '" + (size + 1) + "'").get(0));
            // tbl_suokudosln holds only the current board, so its count is the side length of the
            // newest game alone.
            assertEquals(n + "|" + styles[size], rows("select count(*), max(gametype) from tbl_suokudosln").get(0));
        }
    }

    @Test
    public void ticTacToeAgainstThePhoneAndBetweenTwoPlayers() {
        // Game 1 is played against the phone. After the X at the centre, the tile letters are
        // counted and must total two: the X and the phone's reply.
        newGame(1, 1, 0, 0);
        play(4);
        int marks = 0;
        for (int i = 0; i < 9; i++) {
            marks += tile(i).getText().length();
        }
        assertEquals("X", text(4));
        assertEquals("the phone answered", 2, marks);
        // Game 2 is for two players. X takes 0, 1 and 2 while O takes 3 and 4, so the top row wins
        // on the fifth move.
        newGame(2, 0, 0, 0);
        yes(latest());
        for (int move : new int[] {0, 3, 1, 4, 2}) {
            play(move);
        }
        assertEquals("O", text(3));
        assertEquals("X wins!", status());
    }

    @Test
    public void guessTheNumberScoresInPlaceAndNear() {
        // Game 4 is the five-digit guess; a two-digit guess is refused with a toast and is not
        // scored.
        newGame(4, 1, 0, 0);
        guess("12");
        assertEquals("Enter 5 digits.", toast());
        guess("01234");
        yes(click(R.id.btn_solve));
        // Solving shows the secret in a toast, and the expected counts are derived from it. For
        // example, with secret 01243 the guess 01234 gives 3 in place and 2 near.
        String secret = toast().replace("The answer is ", "");
        int in = 0, near = 0;
        for (int i = 0; i < 5; i++) {
            char c = "01234".charAt(i);
            in += secret.charAt(i) == c ? 1 : 0;
            near += secret.charAt(i) != c && secret.indexOf(c) >= 0 ? 1 : 0;
        }
        // Cells 12 and 13 of the board hold the in-place and near counts; after solving, cell 0
        // holds the secret's first digit.
        assertEquals(in + "|" + near, shown()[12] + "|" + shown()[13]);
        assertEquals(secret.substring(0, 1), shown()[0]);
    }

    @Test
    public void playTheBoardEnterCheckClearKeySolve() {
        newGame(0, 1, 0, 0);
        // "y" in guessList marks a square the player must fill, and keyList at the same index
        // holds its answer.
        int empty = game.guessList.indexOf("y");
        String right = (String) game.keyList.get(empty);
        // Any value other than the right one will do; choosing between 1 and 2 keeps the value
        // valid on every board size.
        String wrong = right.equals("1") ? "2" : "1";
        enter(empty, wrong);
        assertEquals(wrong, text(empty));
        assertEquals(wrong, stored(empty));
        yes(click(R.id.btn_check));
        assertEquals("Incorrect values Yellow squares!", toast());
        // After a check, the wrong square's text is red, although the toast calls such squares
        // yellow; the test pins both.
        assertEquals(Color.RED, tile(empty).getCurrentTextColor());
        // Clearing puts "y" and blank text back. The key button then writes the right value to
        // both the tile and tbl_suokudosln.
        yes(click(R.id.btn_clear_board));
        assertEquals("y", game.guessList.get(empty));
        assertEquals("", text(empty));
        yes(click(R.id.btn_use_key));
        assertEquals(right, text(empty));
        assertEquals(right, stored(empty));
        yes(click(R.id.btn_check));
        assertEquals("All values are correct!", toast());
        // After solving, guessList equals keyList, and a later check press reports that there is
        // no game.
        yes(click(R.id.btn_solve));
        assertEquals("Solved! Game No. 1", status());
        assertEquals(game.keyList, game.guessList);
        click(R.id.btn_check);
        assertEquals("No game to work on.", toast());
    }

    @Test
    public void givenSquaresStayAndAFullRightBoardIsSolved() {
        newGame(0, 1, 0, 0);
        int given = 0;
        // Skips leading "y" squares to reach the first given square; tapping a given square must
        // be refused with a toast.
        while (game.guessList.get(given).equals("y")) {
            given++;
        }
        play(given);
        assertEquals("That square is given.", toast());
        // Fills the empty squares one at a time with their key values; the last entry completes
        // the board and raises the solved toast.
        while (game.guessList.contains("y")) {
            int i = game.guessList.indexOf("y");
            enter(i, (String) game.keyList.get(i));
        }
        assertEquals("Solved! Well done.", toast());
    }

    @Test
    public void aNewGameAsksFirstAndDiscardClearsTheBoard() {
        newGame(0, 0, 0, 0);
        newGame(0, 0, 1, 0);
        // Cancelling the replace prompt keeps the 4x4 board of 16 squares, while confirming it
        // gives game 2 with 36 squares for 6x6.
        tap(latest().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(16, shown().length);
        newGame(0, 0, 1, 0);
        yes(latest());
        assertEquals("Game No. 2 in play.", status());
        assertEquals(36, shown().length);
        // Discard empties both the board and tbl_suokudosln.
        yes(click(R.id.btn_discard));
        assertEquals(0, shown().length);
        assertTrue(rows("select * from tbl_suokudosln").isEmpty());
        assertEquals("No game in play. Press New Game to start.", status());
    }

    @Test
    public void saveAndLoadAGameByItsNumber() {
        newGame(0, 1, 0, 0);
        int empty = game.guessList.indexOf("y");
        enter(empty, (String) game.keyList.get(empty));
        // Copied so the check after reopen compares against the board as it was at this point.
        ArrayList<?> board = new ArrayList<>(game.guessList);
        reopen();
        assertEquals("the board is kept", board, game.guessList);
        newGame(0, 1, 1, 0);
        yes(latest());
        AlertDialog load = click(R.id.btn_load_game);
        // Entry 1 lists the saved game as number, level, size and style. Loading it replaces the
        // 6x6 game and brings back the 4x4 board with the filled square empty again, so a load
        // restores the puzzle and not the saved guesses.
        assertEquals("1 - Medium 4x4 numbers", ((Spinner) load.findViewById(R.id.spinload)).getItemAtPosition(1));
        loadOrUpload(1, false, 0, "");
        yes(latest());
        assertEquals("Game No. 1 in play.", status());
        assertEquals(16, shown().length);
        assertEquals("y", game.guessList.get(empty));
    }

    @Test
    public void shareTheGameNumberByEmail() {
        newGame(0, 0, 0, 0);
        yes(click(R.id.btn_share));
        // The screen starts a chooser whose EXTRA_INTENT is an ACTION_SEND mail that carries the
        // game number in both text and subject.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Please try Sudoku Game No. 1", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Sudoku Game No. 1 . "));
    }

    @Test
    public void uploadASudokuAndDownloadIt() {
        newGame(0, 0, 0, 0);
        // The upload receives number 1001 and also writes four local tbl_suokudo rows under that
        // number. Those rows are deleted so that the download has to bring them back.
        loadOrUpload(0, true, 0, "");
        assertEquals("Uploaded as Game No. 1001", status());
        assertEquals(1, server.games.size());
        assertEquals(4, rows("select * from tbl_suokudo where isolution = '1001'").size());
        db.deleteRecords("tbl_suokudo", "", null);
        yes(click(R.id.btn_download_game));
        // The downloaded rows are marked usercreated with level Easy and game_size 2, and the
        // progress bar ends up hidden.
        assertEquals("4|usercreated|Easy|2", rows("select count(*), max(gamecreate), max(gamelevel), max(game_size)"
                + " from tbl_suokudo where isolution = '1001'").get(0));
        assertEquals(View.GONE, game.progressBar.getVisibility());
    }

    @Test
    public void uploadAWordAndANumberDownloadThemAndPlay() {
        newGame(3, 1, 0, 0);
        // The word game needs downloaded five-letter words, so at first it reports that there are
        // none.
        assertEquals("No words of 5 letters: download words first.", status());
        loadOrUpload(0, true, R.id.txtword, "apple");
        // Word and number uploads both land in the server's words list; the download then stores
        // them in tbl_wordguess with ssytem 1 and 2.
        assertEquals("Uploaded: 0-1", status());
        newGame(4, 1, 0, 0);
        loadOrUpload(0, true, R.id.txtnum, "12345");
        assertEquals(2, server.words.size());
        yes(click(R.id.btn_download_game));
        assertEquals("[apple|1, 12345|2]", rows("select gword, ssytem from tbl_wordguess order by ssytem").toString());
        newGame(3, 1, 0, 0);
        yes(latest());
        // Guessing pleap against apple puts no letter in place, but all five letters occur, giving
        // 0|5.
        guess("pleap");
        assertEquals("0|5", shown()[12] + "|" + shown()[13]);
        guess("apple");
        assertEquals("The answer is APPLE", toast());
        // A right guess shows the word in upper case across the first five cells.
        assertEquals("APPLE", String.join("", Arrays.copyOf(shown(), 5)));
    }

    @Test
    public void uploadErrorsNothingToSendNoNetworkServiceError() {
        // With no game in play the upload sends nothing, and a four-letter word is refused before
        // any request is made.
        loadOrUpload(0, true, 0, "");
        assertEquals("No current game to upload!", status());
        newGame(3, 1, 0, 0);
        loadOrUpload(0, true, R.id.txtword, "abcd");
        assertTrue("a short word is not sent", server.words.isEmpty());
        newGame(0, 0, 0, 0);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = cm.getActiveNetworkInfo();
        // Removing the active network info makes the screen report no network; the saved info is
        // restored afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        loadOrUpload(0, true, 0, "");
        assertEquals("No Network found.", status());
        shadowOf(cm).setActiveNetworkInfo(up);
        // Replacing units with missing in the url makes the service call fail. The status then
        // starts with error!, the server keeps no game, and the local number stays 1.
        System.setProperty("service.url", server.url().replace("units", "missing"));
        loadOrUpload(0, true, 0, "");
        assertTrue(status(), status().startsWith("error!"));
        assertTrue(server.games.isEmpty());
        assertEquals("1", game.gameNumber);
    }
}
