/*
 * Runs one game at a time, chosen by playType. A sudoku keeps its solution in keyList, the
 * player's entries in guessList ("y" marks an empty square) and its given square indexes in
 * givens. Tic tac toe uses ticTac and xTurn; word and number guessing use secret and guesses.
 * Button dialogs hand their choices to listener classes, which call back into the public methods
 * here: startGame, selectGame, resetBoard, restartGame, applyResult and refreshGames. Every game
 * start empties tbl_suokudosln and calls refreshGame. Each sudoku change is written back with
 * saveBoard, so loadCurrentGame can restore the board when the screen reopens. After each state
 * change, updateDisplay builds a fresh TileAdapter.
 */
package app.scoring;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility.Holder;
import base.BaseFragment;
import com.telmerex.www.picklefree.R;
import host.HostActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The games screen: sudoku boards (numbers or pictures), tic tac toe, word and number guessing.
 * The game on the board is kept in tbl_suokudosln (sudoku), stored games in tbl_suokudo and words in
 * tbl_wordguess; games are uploaded and downloaded through the game store.
 */
public class GameFragment extends BaseFragment implements OnRowClickListener {

    public MatchDatabase database;
    public Context context;
    /** The activity handed to the game store calls. */
    public HostActivity activity;
    public Holder gameStore;
    public ConnectivityManager connectivityManager;
    public ProgressBar progressBar;
    public RecyclerView boardView;
    public TextView cellView;
    public TextView statusText;
    public EditText guessInput;
    private View guessButton;
    public Spinner spinner;
    public Spinner levelSpinner;
    /** 0 uploads, 1 downloads (DataSyncTask type 0). */
    public int gameMode = 0;
    /** Game type chosen in the new-game dialog: 0 sudoku, 1 and 2 tic tac toe, 3 word, 4 number. */
    public String gameType = "0";
    /**
     * Text a download leaves for refreshGames to report. Null or empty is reported as "Download
     * finished.".
     */
    public String result = "";
    public String filter = "";
    public String selectedId = "-99";
    public ArrayList queryArgs = new ArrayList();
    public int uploadIndex;
    /**
     * Number of the sudoku in play, also its isolution key in both sudoku tables. refreshGame
     * empties it, so it is set only while a sudoku is loaded.
     */
    public String gameNumber = "";
    public String gameSuffix = "";
    /**
     * Sudoku solution values in board order, row by row. An empty list means no sudoku is on the
     * board.
     */
    public ArrayList keyList = new ArrayList();
    /**
     * The player's sudoku entries, parallel to keyList. "y" marks an empty square.
     */
    public ArrayList guessList = new ArrayList();
    public String theme = "numbers";

    // the game on the board
    private String playType = "0";
    /**
     * "2" stands for a 4x4 board. Any other value is the side length itself, as read by side().
     */
    private String sizeCode = "9";
    private String level = "";
    /**
     * Indexes of given squares, as strings counted row by row from 0. For example, on a 9x9 board
     * index 20 is row 2, column 2.
     */
    private final ArrayList<String> givens = new ArrayList<>();
    /**
     * One flat list across all guesses. Each guess adds its characters, then the in count, then
     * the near count.
     */
    private final ArrayList<String> guesses = new ArrayList<>();
    private String secret = "";
    /**
     * Filled with empty strings in onCreateView and refreshGame. Every square check relies on
     * isEmpty, which would fail on the nulls a new array holds.
     */
    private final String[] ticTac = new String[9];
    private boolean xTurn = true;
    private boolean playing;
    private boolean solved;
    /**
     * The arguments of startGame, kept while the "Start a new game?" dialog is open. restartGame
     * consumes them.
     */
    private String[] pendingGame;
    private TileAdapter adapter;
    private final Random random = new Random();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        activity = getHostActivity();
        context = activity;
        database = new MatchDatabase(activity);
        gameStore = new Holder(23);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        progressBar = view.findViewById(R.id.progress_game);
        progressBar.setVisibility(View.GONE);
        boardView = view.findViewById(R.id.rv_board);
        statusText = view.findViewById(R.id.txt_game_status);
        guessInput = view.findViewById(R.id.txt_guess);
        guessButton = view.findViewById(R.id.btn_guess);
        // The ticTac array must be filled before anything tests its squares.
        Arrays.fill(ticTac, "");
        view.findViewById(R.id.btn_new_game).setOnClickListener(v -> showNewGameDialog());
        view.findViewById(R.id.btn_load_game).setOnClickListener(v -> showLoadDialog());
        view.findViewById(R.id.btn_download_game).setOnClickListener(v -> showDownloadDialog());
        view.findViewById(R.id.btn_check).setOnClickListener(v -> confirmBoardAction("Check the filled squares?", 1));
        view.findViewById(R.id.btn_solve).setOnClickListener(v -> confirmBoardAction("Show the solution?", 2));
        view.findViewById(R.id.btn_use_key).setOnClickListener(v -> confirmBoardAction("Reveal one square?", 3));
        view.findViewById(R.id.btn_clear_board).setOnClickListener(v -> confirmBoardAction("Clear your entries?", 0));
        view.findViewById(R.id.btn_discard).setOnClickListener(v -> confirm("Discard the current game?",
                new ClearGameDialogListener(this, 0)));
        view.findViewById(R.id.btn_share).setOnClickListener(v -> shareGame());
        guessButton.setOnClickListener(v -> makeGuess());
        // Runs last, because it writes to statusText and boardView, which must already be found.
        loadCurrentGame();
        return view;
    }

    public void showMessage(String message) {
        statusText.setText(message);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    private void confirm(String question, DialogInterface.OnClickListener onYes) {
        new AlertDialog.Builder(context).setMessage(question).setPositiveButton("Yes", onYes)
                .setNegativeButton("No", null).show();
    }

    private void confirmBoardAction(String question, int command) {
        // Reads as !playing || (keyList.isEmpty() && not a guessing game). A word or number game
        // passes with an empty key. A sudoku needs its key. Tic tac toe never has a key, so these
        // board actions are refused for it.
        if (!playing || keyList.isEmpty() && !(playType.equals("3") || playType.equals("4"))) {
            showMessage("No game to work on.");
            return;
        }
        confirm(question, new MultiActionClickListener(this, command, 1));
    }

    private void shareGame() {
        // Only a loaded or new sudoku has a game number, so sharing is refused for the other
        // games.
        if (gameNumber.isEmpty()) {
            showMessage("Start or load a sudoku first.");
            return;
        }
        confirm("Send Sudoku Game No. " + gameNumber + " by e-mail?",
                new MultiActionClickListener(this, gameNumber, 2));
    }

    private boolean networkUp() {
        // A missing manager or no active network both count as offline.
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    // ---- dialogs ----

    private void showNewGameDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_new_game, null);
        Spinner games = dialogView.findViewById(R.id.spingame);
        ArrayAdapter<CharSequence> types = ArrayAdapter.createFromResource(context, R.array.game_types, R.layout.spinner_txt_1);
        types.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        games.setAdapter(types);
        Spinner levels = dialogView.findViewById(R.id.spindecs);
        ArrayAdapter<CharSequence> levelItems = ArrayAdapter.createFromResource(context, R.array.game_levels, R.layout.spinner_txt_1);
        levelItems.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        levels.setAdapter(levelItems);
        // The game spinner's listener gets the dialog view so it can change the dialog's other
        // fields when the type changes.
        games.setOnItemSelectedListener(new GameSpinnerListener(this, dialogView, 0));
        new AlertDialog.Builder(context).setTitle("New Game").setView(dialogView)
                .setPositiveButton("Start", new GameSettingsClickListener(this, dialogView, 0))
                .setNegativeButton("Cancel", null).show();
    }

    private void showLoadDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.savefile, null);
        dialogView.findViewById(R.id.file_name).setVisibility(View.GONE);
        ArrayList<String> items = new ArrayList<>();
        // The placeholder takes position 0, so real entries start at position 1 of the spinner.
        items.add("Select a game");
        switch (gameType) {
            case "0":
                // tbl_suokudo stores one row per board row, so rows are grouped by isolution to
                // list each game once. Numbers are ordered numerically, so 10 sorts after 9. Each
                // entry reads "number - level NxN theme".
                for (String[] row : rows("select isolution, max(gamelevel), max(game_size), max(game_type) from tbl_suokudo"
                        + " group by isolution order by cast(isolution as integer)")) {
                    items.add(row[0] + " - " + row[1] + " " + sizeLabel(row[2]) + " " + row[3]);
                }
                break;
            case "3":
            case "4":
                // The same table holds words and numbers: ssytem 2 marks numbers, anything else
                // words, with wlegth as the length. For tic tac toe neither case applies and only
                // the placeholder is listed.
                for (String[] row : rows("select rowid, wlegth from tbl_wordguess where ssytem "
                        + (gameType.equals("3") ? "<> 2" : "= 2") + " order by rowid")) {
                    items.add(row[0] + " - " + (gameType.equals("3") ? "word of " : "number of ") + row[1]);
                }
                break;
        }
        Spinner load = dialogView.findViewById(R.id.spinload);
        load.setVisibility(View.VISIBLE);
        ArrayAdapter<String> loadItems = new ArrayAdapter<>(context, R.layout.spinner_txt_1, items);
        loadItems.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        load.setAdapter(loadItems);
        dialogView.findViewById(R.id.txtword).setVisibility(gameType.equals("3") ? View.VISIBLE : View.GONE);
        dialogView.findViewById(R.id.txtnum).setVisibility(gameType.equals("4") ? View.VISIBLE : View.GONE);
        CheckBox upload = dialogView.findViewById(R.id.chk_upload);
        upload.setVisibility(View.VISIBLE);
        upload.setText(gameType.equals("0") ? "Upload the current game" : "Upload the word or number below");
        new AlertDialog.Builder(context).setTitle("Load / Upload").setView(dialogView)
                .setPositiveButton("OK", new GameSettingsClickListener(this, dialogView, 1))
                .setNegativeButton("Cancel", null).show();
    }

    private void showDownloadDialog() {
        if (!(gameType.equals("0") || gameType.equals("3") || gameType.equals("4"))) {
            showMessage("Nothing to download for this game.");
            return;
        }
        final EditText number = new EditText(context);
        number.setHint(gameType.equals("0") ? "Game number (empty for all)" : "Not needed");
        new AlertDialog.Builder(context).setTitle("Download games").setView(number)
                .setPositiveButton("Download", (dialog, which) -> {
                    // The network is checked when Download is pressed, not when the dialog opens.
                    if (!networkUp()) {
                        showMessage("No Network found.");
                        return;
                    }
                    // gameMode and filter are set before the task starts, for DataSyncTask to
                    // read. An empty filter asks for all games. refreshGames sets gameMode back to
                    // 0 when the download ends.
                    gameMode = 1;
                    filter = number.getText().toString().trim();
                    new DataSyncTask(this, 0).execute(new String[0]);
                })
                .setNegativeButton("Cancel", null).show();
    }

    // ---- database ----

    /** Rows of a query, each as its columns. */
    private List<String[]> rows(String sql, String... args) {
        ArrayList<String[]> list = new ArrayList<>();
        Cursor cursor = database.getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                String[] row = new String[cursor.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    // SQL NULL becomes an empty string, so callers can use isEmpty on any column
                    // without null checks.
                    row[i] = cursor.isNull(i) ? "" : cursor.getString(i);
                }
                list.add(row);
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return list;
    }

    private static String sizeLabel(String code) {
        // "2" gives 4, an empty code gives 9, and otherwise the code is parsed: "6" gives "6x6". A
        // code that isn't a number throws NumberFormatException.
        int n = code.equals("2") ? 4 : Integer.parseInt(code.isEmpty() ? "9" : code);
        return n + "x" + n;
    }

    private int side() {
        return sizeCode.equals("2") ? 4 : Integer.parseInt(sizeCode);
    }

    /** Writes the sudoku on the board to tbl_suokudosln, one row of the board per row. */
    public void saveBoard() {
        // Only a sudoku with a solution is saved. The table is emptied first, so it always holds
        // exactly the board in play.
        if (!playType.equals("0") || keyList.isEmpty()) {
            return;
        }
        database.deleteRecords("tbl_suokudosln", "", null);
        int n = side();
        for (int r = 0; r < n; r++) {
            ContentValues cv = new ContentValues();
            // Board row r is the slice r*n to r*n+n-1 of each list. With n = 4, row 2 covers
            // indexes 8 to 11. Both lists must therefore hold n*n entries.
            cv.put("snumbers", join(guessList, r * n, n));
            cv.put("rownumber", String.valueOf(r));
            cv.put("slnnumbers", join(keyList, r * n, n));
            cv.put("gametype", theme);
            cv.put("compnumids", rowGivens(r, n));
            cv.put("isolution", gameNumber);
            database.insert("tbl_suokudosln", cv);
        }
        // The adapter keeps its own array copy, so it is refreshed here to match guessList after
        // each save.
        if (adapter != null) adapter.items = (String[]) guessList.toArray(new String[0]);
    }

    /** The given squares of board row r, joined by commas. */
    private String rowGivens(int r, int n) {
        ArrayList<String> inRow = new ArrayList<>();
        for (String g : givens) {
            // Integer division gives the row: on a 9x9 board, index 20 falls in row 2.
            if (Integer.parseInt(g) / n == r) inRow.add(g);
        }
        return String.join(",", inRow);
    }

    private static String join(List list, int from, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            // A comma goes before every value except the first, so no trailing comma is written.
            if (i > from) sb.append(',');
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * Reads board rows (snumbers, slnnumbers, compnumids) into the guess, key and given lists; a fresh
     * board keeps only the given squares.
     */
    private void readBoard(List<String[]> boardRows, boolean fresh) {
        // refreshGame also empties gameNumber, so callers must set the number after this call, not
        // before.
        refreshGame();
        for (String[] row : boardRows) {
            guessList.addAll(Arrays.asList(row[0].split(",")));
            keyList.addAll(Arrays.asList(row[1].split(",")));
            // An empty compnumids column means that row has no givens. Splitting "" would
            // otherwise add an empty index string.
            if (!row[2].isEmpty()) givens.addAll(Arrays.asList(row[2].split(",")));
        }
        // A fresh load blanks every non-given square. If no givens are stored at all, the saved
        // entries are kept as they are.
        for (int i = 0; fresh && !givens.isEmpty() && i < guessList.size(); i++) {
            if (!givens.contains(String.valueOf(i))) guessList.set(i, "y");
        }
        int n = boardRows.size();
        // The row count gives the size: 4 rows map to code "2" and 9 rows to "9".
        sizeCode = n == 4 ? "2" : String.valueOf(n);
        playType = "0";
        // A full board that matches the key counts as solved, and a solved board is not in play.
        solved = !guessList.contains("y") && guessList.equals(keyList);
        playing = !solved;
    }

    /** Shows the sudoku left in tbl_suokudosln when the screen opens. */
    private void loadCurrentGame() {
        List<String[]> current = rows("select snumbers, slnnumbers, compnumids, gametype, isolution from tbl_suokudosln"
                + " order by cast(rownumber as integer)");
        if (current.isEmpty()) {
            statusText.setText("Press New Game to start.");
            return;
        }
        readBoard(current, false);
        theme = current.get(0)[3];
        gameNumber = current.get(0)[4];
        gameType = "0";
        // The level is not kept in tbl_suokudosln, so it is looked up from the stored game with
        // the same number. It is empty if that game is gone.
        List<String[]> stored = rows("select gamelevel from tbl_suokudo where isolution = ?", gameNumber);
        level = stored.isEmpty() ? "" : stored.get(0)[0];
        // The suffix is "level^sizeCode": a level L on a 9x9 board gives "L^9".
        gameSuffix = level + "^" + sizeCode;
        updateDisplay();
    }

    // ---- the listeners' operations ----

    /** Forgets the game on the board. */
    public void refreshGame() {
        keyList.clear();
        guessList.clear();
        givens.clear();
        guesses.clear();
        secret = "";
        gameNumber = "";
        Arrays.fill(ticTac, "");
        playing = false;
        solved = false;
    }

    /** Draws the board for the game in play. */
    public void updateDisplay() {
        int width = getResources().getDisplayMetrics().widthPixels;
        ArrayList<String> items = new ArrayList<>();
        switch (playType) {
            case "0":
                adapter = new TileAdapter(activity, (String[]) guessList.toArray(new String[0]),
                        givens.toArray(new String[0]), theme, sizeCode, keyList, width, false);
                break;
            case "1":
            case "2":
                adapter = new TileAdapter(activity, ticTac.clone(), new String[0], "tictac", "10", new ArrayList(), width, false);
                break;
            default: {
                String kind = playType.equals("3") ? "word" : "guessnum";
                // len is at least 1, so the adapter always gets a positive column count, even
                // before a secret exists.
                int len = Math.max(secret.length(), 1);
                if (!secret.isEmpty()) {
                    // The secret row shows stars until solved, then "In" and "Near" headings.
                    // Every guess adds len+2 entries, matching the len+2 entries of this heading
                    // block.
                    for (int i = 0; i < len; i++) items.add(solved ? String.valueOf(secret.charAt(i)) : "*");
                    items.add("In");
                    items.add("Near");
                    items.addAll(guesses);
                }
                adapter = new TileAdapter(activity, items.toArray(new String[0]), new String[0], kind,
                        String.valueOf(len), new ArrayList(), width, true);
                break;
            }
        }
        // A sudoku without a solution shows an empty board rather than stale squares.
        if (keyList.isEmpty() && playType.equals("0")) {
            adapter.items = new String[0];
        }
        adapter.callback = this;
        boardView.setLayoutManager(new GridLayoutManager(context, adapter.columns));
        boardView.setAdapter(adapter);
        if (playType.equals("1") || playType.equals("2")) {
            // Marks are drawn after layout, because findViewHolderForAdapterPosition returns null
            // for holders not yet laid out.
            boardView.post(this::drawTicTac);
        }
        guessInput.setVisibility(playType.equals("3") || playType.equals("4") ? View.VISIBLE : View.GONE);
        // The guess button always shows or hides together with the input.
        guessButton.setVisibility(guessInput.getVisibility());
        if (solved) {
            statusText.setText("Solved! " + (gameNumber.isEmpty() ? "" : "Game No. " + gameNumber));
        } else if (playing) {
            statusText.setText(gameNumber.isEmpty() ? "Game in play." : "Game No. " + gameNumber + " in play.");
        } else {
            statusText.setText("No game in play. Press New Game to start.");
        }
    }

    /** Starts the new game that was waiting for the current one to be given up. */
    public void restartGame() {
        if (pendingGame != null) {
            String[] p = pendingGame;
            // Cleared before starting, so a second call does nothing and startGame cannot stash
            // the same game again.
            pendingGame = null;
            // confirmed is true, so startGame does not ask again.
            startGame(p[0], p[1], p[2], p[3], true);
        }
    }

    /** Loads stored sudoku id into the board. */
    public void selectGame(String id) {
        List<String[]> stored = rows("select snumbers, slnnumbers, compnumids, game_type, gamelevel, game_size"
                + " from tbl_suokudo where isolution = ? order by cast(rownumber as integer)", id);
        if (stored.isEmpty()) {
            showMessage("Game No. " + id + " not found.");
            return;
        }
        // Fresh, so any stored entries are reset to the givens. saveBoard then makes this game the
        // current one in tbl_suokudosln.
        readBoard(stored, true);
        // A game stored without a theme falls back to "numbers".
        theme = stored.get(0)[3].isEmpty() ? "numbers" : stored.get(0)[3];
        level = stored.get(0)[4];
        gameNumber = id;
        gameType = "0";
        gameSuffix = level + "^" + sizeCode;
        saveBoard();
        updateDisplay();
    }

    public void loadGameSettings(String id) {
        // Asks only while an unsolved game is in play. Otherwise it loads at once.
        if (playing && !solved) {
            confirm("Load game No. " + id + "? The current game will be lost.", new ClearGameDialogListener(this, 2));
        } else {
            selectGame(id);
        }
    }

    public void loadGameById(String id) {
        selectGame(id);
    }

    /** Word game: the given word, or the stored word with that id. */
    public void processDownload(String word, boolean stored, String id) {
        // A stored word is looked up by rowid. If the id isn't found, the word is empty, and
        // startGuessing reports that instead of starting.
        startGuessing("3", stored ? storedWord(id) : word);
    }

    /** Number game: the given number, or the stored number with that id. */
    public void processDownloadAll(String number, boolean stored, String id) {
        startGuessing("4", stored ? storedWord(id) : number);
    }

    public void loadGameWithType(String word, boolean stored, String id) {
        processDownload(word, stored, id);
    }

    public void loadGame(String number, boolean stored, String id) {
        processDownloadAll(number, stored, id);
    }

    private String storedWord(String id) {
        List<String[]> found = rows("select gword from tbl_wordguess where rowid = ?", id);
        return found.isEmpty() ? "" : found.get(0)[0].trim();
    }

    /** Upload result: a sudoku gets the number the store gave it. */
    public static void applyResult(GameFragment fragment, String result) {
        // A result of "0-57" for a sudoku that has a number renumbers it to 57. Anything else is
        // only shown as it came.
        String[] parts = result.split("-");
        if (fragment.gameType.equals("0") && parts.length > 1 && parts[0].equals("0") && !fragment.gameNumber.isEmpty()) {
            String old = fragment.gameNumber;
            ContentValues cv = new ContentValues();
            cv.put("isolution", parts[1]);
            // Both tables are renumbered, so the stored game and the board in play keep the same
            // number.
            fragment.database.update("tbl_suokudo", cv, "isolution = ?", new String[]{old});
            fragment.database.update("tbl_suokudosln", cv, "isolution = ?", new String[]{old});
            fragment.gameNumber = parts[1];
            if (fragment.selectedId.equals(old)) fragment.selectedId = parts[1];
            fragment.showMessage("Uploaded as Game No. " + parts[1]);
        } else {
            fragment.showMessage("Uploaded: " + result);
        }
    }

    /** After a download: report it and go back to uploading. */
    public static void refreshGames(GameFragment fragment) {
        fragment.gameMode = 0;
        fragment.showMessage(fragment.result == null || fragment.result.isEmpty() ? "Download finished." : fragment.result);
    }

    /** Starts a new game of the given type; a game in play is given up only after asking. */
    public void startGame(String gameLevel, String size, String style, String type, boolean confirmed) {
        // An unsolved game in play is not replaced straight away. The new game's arguments wait in
        // pendingGame until the confirmation dialog's listener runs.
        if (!confirmed && playing && !solved) {
            pendingGame = new String[]{gameLevel, size, style, type};
            confirm("Start a new game? The current game will be lost.", new ClearGameDialogListener(this, 1));
            return;
        }
        gameType = type;
        switch (type) {
            case "0":
                // A size starting with "4" becomes code "2". Any other size keeps its first
                // character, so "9x9" becomes "9" and "6x6" becomes "6".
                newSudoku(gameLevel, size.startsWith("4") ? "2" : size.substring(0, 1), style);
                break;
            case "1":
            case "2":
                // Tic tac toe keeps nothing in the database, so the stored sudoku board is
                // removed, and no sudoku is restored when the screen next opens.
                database.deleteRecords("tbl_suokudosln", "", null);
                refreshGame();
                level = gameLevel;
                playType = type;
                playing = true;
                xTurn = true;
                updateDisplay();
                showMessage(type.equals("1") ? "You are X, the phone is O." : "X plays first.");
                break;
            case "3": {
                // For words, the level is the word length. One stored word of that length is
                // picked at random.
                List<String[]> words = rows("select gword from tbl_wordguess where ssytem <> 2 and wlegth = ?",
                        gameLevel);
                if (words.isEmpty()) {
                    showMessage("No words of " + gameLevel + " letters: download words first.");
                    return;
                }
                startGuessing("3", words.get(random.nextInt(words.size()))[0].trim());
                break;
            }
            case "4": {
                // Digits are shuffled and the first gameLevel of them taken, so the number never
                // repeats a digit. It can also start with 0: level "4" gives something like
                // "0736".
                List<Integer> digits = new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9));
                Collections.shuffle(digits, random);
                StringBuilder number = new StringBuilder();
                for (int i = 0; i < Integer.parseInt(gameLevel); i++) number.append(digits.get(i));
                startGuessing("4", number.toString());
                break;
            }
        }
    }

    // ---- sudoku ----

    private void newSudoku(String gameLevel, String size, String style) {
        database.deleteRecords("tbl_suokudosln", "", null);
        refreshGame();
        sizeCode = size;
        theme = style;
        level = gameLevel;
        playType = "0";
        int n = side();
        // 9x9 uses 3x3 boxes. Other sizes use boxes two rows high, so 4x4 gets 2x2 boxes and 6x6
        // gets 2x3 boxes.
        int boxRows = n == 9 ? 3 : 2;
        int boxCols = n / boxRows;
        int[] grid = new int[n * n];
        fill(grid, 0, n, boxRows, boxCols);
        int levelIndex = Arrays.asList(getResources().getStringArray(R.array.game_levels)).indexOf(gameLevel);
        // The first level, or a level not in game_levels, keeps 60% of squares. The second keeps
        // 45% and later levels 35%. Each square is drawn separately, so a 9x9 at 0.45 averages
        // about 36 givens, and the count varies from game to game.
        double keep = levelIndex <= 0 ? 0.6 : levelIndex == 1 ? 0.45 : 0.35;
        for (int i = 0; i < n * n; i++) {
            keyList.add(String.valueOf(grid[i]));
            boolean given = random.nextDouble() < keep;
            guessList.add(given ? String.valueOf(grid[i]) : "y");
            if (given) givens.add(String.valueOf(i));
        }
        List<String[]> max = rows("select max(cast(isolution as integer)) from tbl_suokudo");
        // The next number is one above the highest stored number, compared as integers, or 1 for
        // an empty table.
        gameNumber = String.valueOf((max.isEmpty() || max.get(0)[0].isEmpty() ? 0 : Long.parseLong(max.get(0)[0])) + 1);
        gameSuffix = level + "^" + sizeCode;
        // the new game is stored so it can be loaded, restarted and uploaded
        for (int r = 0; r < n; r++) {
            ContentValues cv = new ContentValues();
            cv.put("snumbers", join(guessList, r * n, n));
            cv.put("isolution", gameNumber);
            cv.put("rownumber", String.valueOf(r));
            cv.put("gamecreate", "computer");
            cv.put("game_type", theme);
            cv.put("game_size", sizeCode);
            cv.put("compnumids", rowGivens(r, n));
            cv.put("gamelevel", level);
            cv.put("slnnumbers", join(keyList, r * n, n));
            database.insert("tbl_suokudo", cv);
        }
        playing = true;
        // playing is set before saveBoard, and saveBoard copies the new game into tbl_suokudosln
        // as the current board.
        saveBoard();
        updateDisplay();
    }

    /** Fills a solved grid by backtracking in random order. */
    private boolean fill(int[] grid, int cell, int n, int boxRows, int boxCols) {
        // Every square is filled, so the grid is a full solution.
        if (cell == n * n) return true;
        List<Integer> values = new ArrayList<>();
        for (int v = 1; v <= n; v++) values.add(v);
        // Shuffling the candidates gives a different solution on each run. Trying every value
        // keeps the search complete.
        Collections.shuffle(values, random);
        int r = cell / n, c = cell % n;
        for (int v : values) {
            boolean ok = true;
            for (int k = 0; k < n && ok; k++) {
                // The cell being tested still holds 0 and values start at 1, so it never conflicts
                // with itself.
                if (grid[r * n + k] == v || grid[k * n + c] == v) ok = false;
            }
            // br and bc are the top-left corner of the cell's box. For r = 4 and c = 7 on 9x9,
            // that is row 3, column 6.
            int br = r - r % boxRows, bc = c - c % boxCols;
            for (int i = br; i < br + boxRows && ok; i++) {
                for (int j = bc; j < bc + boxCols && ok; j++) {
                    if (grid[i * n + j] == v) ok = false;
                }
            }
            if (ok) {
                grid[cell] = v;
                if (fill(grid, cell + 1, n, boxRows, boxCols)) return true;
                // Clearing the cell on backtrack keeps it from blocking later attempts at earlier
                // cells.
                grid[cell] = 0;
            }
        }
        return false;
    }

    /** Draws a picture tile for a value of the picture themes. */
    public void showImage(TextView cell, String value) {
        cell.setText("");
        // getIdentifier returns 0 for an unknown name, and a 0 background resource leaves the cell
        // with no background.
        int id = getResources().getIdentifier(adapter.imageNameFor(value), "drawable", context.getPackageName());
        cell.setBackgroundResource(id);
    }

    public void markSolved() {
        solved = true;
        playing = false;
        if (playType.equals("3") || playType.equals("4")) {
            // Guessing games redraw so the secret's stars turn into its letters.
            updateDisplay();
            showMessage("The answer is " + secret);
        } else {
            statusText.setText("Solved! " + (gameNumber.isEmpty() ? "" : "Game No. " + gameNumber));
        }
    }

    /** Puts the board back to its start. */
    public void resetBoard() {
        solved = false;
        playing = true;
        switch (playType) {
            case "0":
                for (int i = 0; i < guessList.size(); i++) {
                    // Givens take their key value back, and all other squares become empty.
                    guessList.set(i, givens.contains(String.valueOf(i)) ? keyList.get(i) : "y");
                }
                saveBoard();
                break;
            case "1":
            case "2":
                Arrays.fill(ticTac, "");
                xTurn = true;
                break;
            default:
                // The secret is kept, so the same word or number can be guessed again from the
                // start.
                guesses.clear();
                break;
        }
        updateDisplay();
    }

    @Override
    public void onRowClick(View view, int position) {
        // RecyclerView reports -1 for a position no longer in the adapter. Such taps, and taps
        // when no game is in play, are ignored.
        if (!playing || position < 0) {
            return;
        }
        switch (playType) {
            case "0":
                if (givens.contains(String.valueOf(position))) {
                    showMessage("That square is given.");
                    return;
                }
                pickValue((TextView) view.findViewById(R.id.info_text), position);
                break;
            case "1":
            case "2":
                playTicTac(position);
                break;
        }
    }

    private void pickValue(TextView cell, int position) {
        int n = side();
        // The list holds n values and then "Clear", so index n means clear.
        String[] choices = new String[n + 1];
        for (int v = 1; v <= n; v++) {
            String name = adapter.imageNameFor(String.valueOf(v));
            choices[v - 1] = name.isEmpty() ? String.valueOf(v) : v + " " + name;
        }
        choices[n] = "Clear";
        // The title is 1-based: position 10 on a 9x9 board reads "Square 2,2".
        new AlertDialog.Builder(context).setTitle("Square " + (position / n + 1) + "," + (position % n + 1))
                .setItems(choices, (dialog, which) -> {
                    // Choice index which stands for the value which+1. Picking "Clear" writes "y".
                    guessList.set(position, which == n ? "y" : String.valueOf(which + 1));
                    saveBoard();
                    cell.setTextColor(Color.BLACK);
                    adapter.notifyItemChanged(position);
                    // A full match with the key ends the game after the entry is saved.
                    if (guessList.equals(keyList)) {
                        markSolved();
                        showMessage("Solved! Well done.");
                    }
                }).show();
    }

    // ---- tic tac toe ----

    private static final int[][] LINES = {{0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6}, {1, 4, 7}, {2, 5, 8},
            {0, 4, 8}, {2, 4, 6}};

    private void drawTicTac() {
        for (int i = 0; i < 9; i++) {
            RecyclerView.ViewHolder holder = boardView.findViewHolderForAdapterPosition(i);
            // Only holders already laid out get their mark.
            if (holder != null) {
                ((TextView) holder.itemView.findViewById(R.id.info_text)).setText(ticTac[i]);
            }
        }
    }

    private void playTicTac(int position) {
        // A tap on a taken square is ignored and the turn does not pass.
        if (!ticTac[position].isEmpty()) {
            return;
        }
        ticTac[position] = xTurn ? "X" : "O";
        xTurn = !xTurn;
        drawTicTac();
        // The phone plays only if the player's move didn't end the game. So phoneMove always has
        // at least one free square.
        if (ticTacOver()) {
            return;
        }
        if (playType.equals("1")) {
            // Against the phone, X always plays next once O has moved.
            ticTac[phoneMove()] = "O";
            xTurn = true;
            drawTicTac();
            ticTacOver();
        }
    }

    private String winner() {
        for (int[] line : LINES) {
            String a = ticTac[line[0]];
            if (!a.isEmpty() && a.equals(ticTac[line[1]]) && a.equals(ticTac[line[2]])) return a;
        }
        return "";
    }

    private boolean ticTacOver() {
        String won = winner();
        // A win, or a full board with no win (a draw), ends the game. Either way it counts as
        // solved.
        if (!won.isEmpty() || !Arrays.asList(ticTac).contains("")) {
            playing = false;
            solved = true;
            statusText.setText(won.isEmpty() ? "A draw." : won + " wins!");
            showMessage(won.isEmpty() ? "A draw." : won + " wins!");
            return true;
        }
        statusText.setText((xTurn ? "X" : "O") + " to play.");
        return false;
    }

    /** The phone's square: at the easy level any free square, otherwise win, block, centre, then any. */
    private int phoneMove() {
        ArrayList<Integer> free = new ArrayList<>();
        for (int i = 0; i < 9; i++) if (ticTac[i].isEmpty()) free.add(i);
        int levelIndex = Arrays.asList(getResources().getStringArray(R.array.game_ti_tac_levels)).indexOf(level);
        // Level index 0, or a level not found, plays a random free square. Higher levels first try
        // each free square for an O win, then for an X win to block. Each trial mark is removed
        // right after it is checked.
        if (levelIndex > 0) {
            for (String mark : new String[]{"O", "X"}) {
                for (int i : free) {
                    ticTac[i] = mark;
                    boolean wins = winner().equals(mark);
                    ticTac[i] = "";
                    if (wins) return i;
                }
            }
            // Square 4 is the centre.
            if (free.contains(4)) return 4;
        }
        return free.get(random.nextInt(free.size()));
    }

    // ---- word and number guessing ----

    private void startGuessing(String type, String answer) {
        if (answer.isEmpty()) {
            showMessage("Nothing to guess: choose or download another.");
            return;
        }
        // Guessing games keep no board, so the stored sudoku is removed.
        database.deleteRecords("tbl_suokudosln", "", null);
        refreshGame();
        gameType = type;
        playType = type;
        // Words are compared in upper case, like the guesses. Numbers stay as given.
        secret = type.equals("3") ? answer.toUpperCase() : answer;
        playing = true;
        guessInput.setText("");
        guessInput.setHint((type.equals("3") ? "Word of " : "Number of ") + secret.length());
        updateDisplay();
    }

    private void makeGuess() {
        String guess = guessInput.getText().toString().trim().toUpperCase();
        if (!playing || secret.isEmpty()) {
            return;
        }
        // The length must match, and a number guess may contain only digits.
        if (guess.length() != secret.length() || playType.equals("4") && !guess.matches("\\d+")) {
            showMessage("Enter " + secret.length() + (playType.equals("4") ? " digits." : " letters."));
            return;
        }
        int in = 0, near = 0;
        for (int i = 0; i < guess.length(); i++) {
            char ch = guess.charAt(i);
            // A character in the right place counts as "in". A character found elsewhere in the
            // secret counts as "near", even if it also appears in place elsewhere. With secret
            // "CAT" and guess "ACT": A is near, C is near and T is in, giving in 1 and near 2.
            if (secret.charAt(i) == ch) in++;
            else if (secret.indexOf(ch) >= 0) near++;
            guesses.add(String.valueOf(ch));
        }
        guesses.add(String.valueOf(in));
        guesses.add(String.valueOf(near));
        guessInput.setText("");
        // Only an exact match ends the game. Otherwise the new guess row is drawn.
        if (in == secret.length()) {
            markSolved();
        } else {
            updateDisplay();
        }
    }
}
