/*
 * Creates the match database from a SQL script in the assets on first open and turns reads into
 * lists of delimited strings whose shape depends on a mode number. query builds the SQL from the
 * mode, using shared column builders for the career and per-player stats rows, and joins each
 * row's cells with "|", "^" or "@". Writes go through thin wrappers that log failures through
 * ErrorLogger and return false instead of throwing. Static helpers format dates, durations,
 * percentages, padded numbers and set scores, and set text, enabled state and visibility on views
 * found by tag.
 */
package app.scoring;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import logging.ErrorLogger;

/**
 * The match database (schema in assets/schema.sql, created on first open) and the text and view
 * helpers that the screens share.
 */
public class MatchDatabase extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "matchscore.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which makes no change to the database.
     */
    public static final int DATABASE_VERSION = 1;
    /** The edition of this build; screens pick their sport lists and stats layouts by it. */
    public static final String EDITION = "picklefree";
    /** Media permissions asked for before phone media is scanned (index 1 is checked first). */
    public static String[] permissions = {Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};

    /** The 66 tblmatches columns that mode 23 returns, in the order DialogClickListener2 reads them. */
    static final String MATCH_COPY_COLUMNS = "pautoid, matches, games, gameswon, gametype, teamplayer, completedscore, result,"
            + " aces, unfforehand, unfbackhand, faults, doublefaults, winforehand, winbackhand, returnwinners,"
            + " returnsofserve, acesagainst, returnfails, matchno, playerserving, playerreceiving, dateofmatch,"
            + " gameset, gamesgame, duce, gamescore, matchtime, teamno, agteamplayers, comments, winfvolley,"
            + " winbvolley, errorforehand, errorbackhand, set1score, set2score, set3score, set4score, set5score,"
            + " bestofsets, gamessetsplayed, acessecondserve, returnofsecondserve, totfirstserves, totsecondserves,"
            + " opponent2, opponent3, player0, errorfvolley, errorbvolley, squashpar, breakptsset1, breakptsset1w,"
            + " breakptsset2, breakptsset2w, breakptsset3, breakptsset3w, breakptsset4, breakptsset4w, breakptsset5,"
            + " breakptsset5w, breakptstotal, breakptssetw, squashsetpoints, match_type";

    /**
     * Kept for reading the schema asset and for passing to ErrorLogger.
     */
    private final Context context;

    public MatchDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Lines are collected until one ends with ";" and are then run as one statement, so a
        // statement may span several lines; lines starting with "--" are skipped whole, and text
        // left after the last ";" is never run.
        try (InputStream in = context.getAssets().open("schema.sql")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().startsWith("--")) {
                    continue;
                }
                statement.append(line).append('\n');
                if (line.trim().endsWith(";")) {
                    db.execSQL(statement.toString());
                    statement.setLength(0);
                }
            }
        } catch (IOException e) {
            // onCreate cannot throw a checked exception, so the read failure is rethrown unchecked
            // and the database is not created.
            throw new IllegalStateException("schema.sql not readable", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ---------------------------------------------------------------- queries

    /**
     * Runs a query and returns its rows as text. The mode says what is run and how a row is
     * written: 13 every setting as "name^value"; 16 (and the full-SQL modes 25, 31, 33, 37) all
     * columns joined by "|"; 17, 24, 26, 38 the one column at the given index; 19/27 the career
     * sums of a player's tblmatches rows (27: one row per sport); 20/28 one stats row per player of
     * a match; 21 "matchno-date players" of each match; 23 the tblmatches columns copied back into
     * play; 41 the columns joined by "@". The third argument is a table or view name, or a whole
     * select statement that where is appended to.
     */
    public ArrayList<String> query(int mode, String where, String tableOrSql, int column) {
        // Any failure while querying is logged and swallowed, so callers get an empty or partial
        // list and never an exception.
        ArrayList<String> rows = new ArrayList<>();
        // Null where and source become "" so the concatenated SQL never contains the word null.
        String clause = where == null ? "" : where;
        String source = tableOrSql == null ? "" : tableOrSql.trim();
        String sql;
        switch (mode) {
            case 13:
                sql = "select settingname, valuetxt from tbl_settings";
                break;
            case 19:
                // Without group by the aggregates return a single row for all matching matches;
                // max(match_type) supplies one sport code, or the text 'null' when there is none.
                sql = "select " + careerColumns() + ", ifnull(max(match_type), 'null') from " + source + " " + clause;
                break;
            case 27:
                // The where text is placed before group by, so it must hold only a where clause;
                // the result has one row per match_type.
                sql = "select " + careerColumns() + ", ifnull(match_type, 'null') from " + source + " " + clause
                        + " group by match_type";
                break;
            case 20:
            case 28:
                sql = "select " + playerMatchColumns() + " from " + source + " " + clause;
                break;
            case 21:
                // SQLite's || gives null when any part is null, hence the ifnull on the date and
                // names; the row is a single column, so no separator appears.
                sql = "select matches || '-' || ifnull(dateofmatch, '') || ' ' || ifnull(player0, '') || ' Vs '"
                        + " || ifnull(opponent3, '') from " + source + " " + clause;
                break;
            case 23:
                sql = "select " + MATCH_COPY_COLUMNS + " from " + source + " " + clause;
                break;
            default:
                // A source starting with "select" in any case is run as given with where appended;
                // otherwise it is a table, e.g. "tbl_settings" and "where settingname = 'x'" give
                // "select * from tbl_settings where settingname = 'x'".
                sql = source.toLowerCase(Locale.US).startsWith("select")
                        ? source + " " + clause
                        : "select * from " + source + " " + clause;
        }
        String separator = mode == 13 ? "^" : mode == 41 ? "@" : "|";
        // In these modes each row is one cell and the separator is not used.
        boolean oneColumn = mode == 17 || mode == 24 || mode == 26 || mode == 38;
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                if (oneColumn) {
                    // The column index must exist in the result; a null cell becomes the text
                    // "null" through String.valueOf.
                    rows.add(String.valueOf(cursor.getString(column)));
                } else {
                    StringBuilder row = new StringBuilder();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        if (i > 0) {
                            row.append(separator);
                        }
                        // Appending a null String writes "null", so empty cells reach callers as
                        // the text "null".
                        row.append(cursor.getString(i));
                    }
                    rows.add(row.toString());
                }
            }
        } catch (RuntimeException e) {
            ErrorLogger.log(e, this, "query mode " + mode, context);
        }
        return rows;
    }

    /** Integer value of a stats column, or its sum over the rows. */
    private static String stat(String column, boolean sum) {
        // Casting to integer makes numbers stored as text add up numerically; ifnull turns a null
        // cell, or a sum over no rows, into 0.
        return sum ? "ifnull(sum(cast(" + column + " as integer)), 0)" : "ifnull(cast(" + column + " as integer), 0)";
    }

    /** Fields 2 to 26, shared by the career row and the per-player match row. */
    private static String statColumns(boolean sum) {
        // This order fixes fields 2 to 20 of both the career and the per-player rows.
        String[] columns = {"aces", "acesagainst", "acessecondserve", "returnwinners", "winforehand", "winbackhand",
                "returnsofserve", "returnfails", "unfforehand", "unfbackhand", "faults", "doublefaults",
                "returnofsecondserve", "winfvolley", "winbvolley", "errorforehand", "errorbackhand",
                "totfirstserves", "totsecondserves"};
        StringBuilder sb = new StringBuilder();
        for (String c : columns) {
            sb.append(", ").append(stat(c, sum));
        }
        // 21 serves, 22 aces, 23 faults, 24 winners, 25 unforced, 26 errors
        String[][] totals = {{"totfirstserves", "totsecondserves"}, {"aces", "acessecondserve"}, {"faults", "doublefaults"},
                {"winforehand", "winbackhand"}, {"unfforehand", "unfbackhand"}, {"errorforehand", "errorbackhand"}};
        // Each pair becomes one summed field, e.g. aces 3 and acessecondserve 1 give 4 in field
        // 22.
        for (String[] t : totals) {
            sb.append(", ").append(stat(t[0], sum)).append(" + ").append(stat(t[1], sum));
        }
        return sb.toString();
    }

    /**
     * Career row: 0 matches, 1 won, 2-26 as statColumns, 27/28 volley errors FH/BH, 29 their sum,
     * 30 volley winners; the caller adds 31, the sport code.
     */
    private static String careerColumns() {
        // result = 1 evaluates to 1 or 0 in SQLite, so its sum counts wins; ifnull gives 0 when no
        // row matches.
        return "count(*), ifnull(sum(result = 1), 0)" + statColumns(true)
                + ", " + stat("errorfvolley", true) + ", " + stat("errorbvolley", true)
                + ", " + stat("errorfvolley", true) + " + " + stat("errorbvolley", true)
                + ", " + stat("winfvolley", true) + " + " + stat("winbvolley", true);
    }

    /**
     * Per-player match row: 0 match, 1 result, 2-26 as statColumns, 27 player, 28 score ("6to4~"),
     * 29 Win/Loss, 30 comments, 31 review comments, 32 date, 33 duration, 34/35 volley errors
     * FH/BH, 36 their sum, 37 partner, 38 second opponent, 39 opponent, 40 volley winners,
     * 41 break points, 42 sport code, 43-47 first to fifth set stats.
     */
    private static String playerMatchColumns() {
        // The subquery prefers the display name whose userkey equals pautoid and falls back to
        // player0; replace turns a stored "6^4~" into "6to4~".
        return "matches, result" + statColumns(false)
                + ", ifnull((select u.displayname from tblusernames u where u.userkey = pautoid), player0)"
                + ", replace(completedscore, '^', 'to'), case when result = 1 then 'Win' else 'Loss' end"
                + ", ifnull(comments, ''), ifnull(reviewcomments, ''), dateofmatch, matchtime"
                + ", " + stat("errorfvolley", false) + ", " + stat("errorbvolley", false)
                + ", " + stat("errorfvolley", false) + " + " + stat("errorbvolley", false)
                + ", teamplayer, opponent2, opponent3"
                + ", " + stat("winfvolley", false) + " + " + stat("winbvolley", false)
                + ", breakptsset1, match_type, ifnull(firstsetstats, ''), ifnull(secondsetstats, ''), ifnull(thirdsetstats, '')"
                + ", ifnull(fourthsetstats, ''), ifnull(fifthsetstats, '')";
    }

    /**
     * The values of one setting. The empty name returns the four player rows as
     * "playerN^userkey^display name" and the row "singles^0" (1 for doubles).
     */
    public ArrayList<String> getSettingValues(String settingName) {
        ArrayList<String> rows = new ArrayList<>();
        String sql;
        String[] args;
        // A null name is treated the same as the empty name.
        if (settingName == null || settingName.isEmpty()) {
            sql = "select s.settingname || '^' || ifnull(s.valuetxt, '') || '^' || ifnull(u.displayname, '')"
                    + " from tbl_settings s left join tblusernames u on u.userkey = s.valuetxt"
                    + " where s.settingname in ('player1', 'player2', 'player3', 'player4', 'singles') order by s.settingname";
            args = null;
        } else {
            // The name is bound as a parameter rather than written into the SQL.
            sql = "select valuetxt from tbl_settings where settingname = ?";
            args = new String[]{settingName};
        }
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                rows.add(String.valueOf(cursor.getString(0)));
            }
        } catch (RuntimeException e) {
            ErrorLogger.log(e, this, "setting " + settingName, context);
        }
        return rows;
    }

    // ---------------------------------------------------------------- writes

    public boolean insert(String table, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, which is turned into
        // false here.
        return getWritableDatabase().insert(table == null ? "" : table.trim(), null, values) != -1;
    }

    /** Updates the rows that match; an empty where means every row (its arguments are dropped). */
    public boolean update(String table, ContentValues values, String where, String[] args) {
        try {
            // Arguments are passed only when the clause is non-blank and contains "?", e.g. a
            // blank where with arguments becomes a null clause with null arguments and updates
            // every row.
            getWritableDatabase().update(table.trim(), values, clause(where), clause(where) == null || !where.contains("?") ? null : args);
            return true;
        } catch (RuntimeException e) {
            ErrorLogger.log(e, this, "update " + table, context);
            return false;
        }
    }

    /** Deletes the rows that match; an empty where means every row (its arguments are dropped). */
    public boolean deleteRecords(String table, String where, String[] args) {
        try {
            getWritableDatabase().delete(table.trim(), clause(where), clause(where) == null || !where.contains("?") ? null : args);
            return true;
        } catch (RuntimeException e) {
            ErrorLogger.log(e, this, "delete " + table, context);
            return false;
        }
    }

    /**
     * SQLiteDatabase treats a null where clause as every row.
     */
    private static String clause(String where) {
        return where == null || where.trim().isEmpty() ? null : where;
    }

    /** Stores the id code that uploads are sent under. */
    public void saveIdCode(String idCode) {
        ContentValues values = new ContentValues();
        values.put("valuetxt", idCode);
        // Only an existing id_code row is changed; if the row is absent nothing is stored, and a
        // failure only returns false, which is ignored here.
        update("tbl_settings", values, "settingname = ? ", new String[]{"id_code"});
    }

    /** Applies a named schema step; this schema has every column, so only missing settings are added. */
    public void applySchemaStep(String step) {
        if ("addcompsidscol".equals(step)) {
            // The not exists test means running the step again adds no second durationtime row.
            getWritableDatabase().execSQL("insert into tbl_settings(settingname, valuetxt) select ?, ?"
                    + " where not exists (select 1 from tbl_settings where settingname = ?)",
                    new Object[]{"durationtime", "1000", "durationtime"});
        }
    }

    // ---------------------------------------------------------------- e-mail

    /** The default e-mail address, or "" when none is set. */
    public String getDefaultEmail() {
        ArrayList<String> values = getSettingValues("emaildefault");
        // getSettingValues turns a null valuetxt into the text "null", which is treated here as no
        // address.
        return values.isEmpty() || values.get(0).equalsIgnoreCase("null") ? "" : values.get(0);
    }

    /** The e-mail addresses of the named players and the default address, joined by ",". */
    public String getRecipients(String name1, String name2, String name3, String name4) {
        StringBuilder to = new StringBuilder();
        String sql = "select d.email from tbluserdetails d where d.userkey in"
                + " (select userkey from tblusernames where displayname in (?, ?, ?, ?))";
        // String.valueOf binds a null name as the text "null" rather than passing a null argument.
        String[] args = {String.valueOf(name1), String.valueOf(name2), String.valueOf(name3), String.valueOf(name4)};
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                String email = cursor.getString(0);
                // Blank addresses and ones already in the list are skipped.
                if (email != null && !email.trim().isEmpty() && to.indexOf(email) < 0) {
                    to.append(email).append(',');
                }
            }
        } catch (RuntimeException e) {
            ErrorLogger.log(e, this, "recipients", context);
        }
        // With addresses a and b and default d the result is "a,b,d"; with no default it ends in a
        // comma.
        return to.append(getDefaultEmail()).toString();
    }

    // ---------------------------------------------------------------- edition and dates

    public static String getEdition() {
        return EDITION;
    }

    /** Today's date: kind 1 date and time as a match date, otherwise the day only. */
    public String formatDate(int kind) {
        Date now = new Date();
        if (kind == 1) {
            // Uses the device's default locale and style, so the text differs between devices.
            return DateFormat.getDateTimeInstance().format(now);
        }
        // Locale.US keeps the digits and separators the same on every device.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(now);
    }

    /** Seconds as "hh:mm:ss"; text that is not a number is returned as it is. */
    public static String formatDuration(String seconds) {
        try {
            // Parsing as a double accepts "125.7", truncated to 125, which gives "00:02:05"; null
            // input throws inside the try and is returned as null.
            long total = (long) Double.parseDouble(seconds.trim());
            return String.format(Locale.US, "%02d:%02d:%02d", total / 3600, total / 60 % 60, total % 60);
        } catch (RuntimeException e) {
            return seconds;
        }
    }

    // ---------------------------------------------------------------- numbers and labels

    /** A ratio as a percentage with one decimal; 0 when the ratio is not a number. */
    public static Double toPercent(double ratio) {
        if (Double.isNaN(ratio) || Double.isInfinite(ratio)) {
            return 0.0;
        }
        // For example 0.4567 becomes 456.7, rounds to 457 and is divided back to 45.7.
        return Math.round(ratio * 1000.0) / 10.0;
    }

    public static String formatPercent(Double percent) {
        // A null percentage is shown as "0.0".
        return String.format(Locale.US, "%.1f", percent == null ? 0.0 : percent);
    }

    /** The value left-padded with zeros to the number of digits, e.g. (2, "7") gives "07". */
    public static String formatNumber(int digits, String value) {
        // Values already as long as digits are returned unchanged; a null value is padded as the
        // text "null".
        StringBuilder sb = new StringBuilder(String.valueOf(value));
        while (sb.length() < digits) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /** One side of a game score: mode 2 pads to two digits, mode 0 leaves the value as it is. */
    public String formatScore(int mode, String value) {
        // The mode is used as the digit count, so mode 0 never pads.
        return formatNumber(mode, value);
    }

    public static String padTwoDigits(int value) {
        return formatNumber(2, String.valueOf(value));
    }

    /** The label right-padded with spaces to the width; a longer label gets one space. */
    public static String padLabel(int width, String label) {
        StringBuilder sb = new StringBuilder(String.valueOf(label));
        // For width 5, "Aces" gives "Aces " and "Winners" gives "Winners ".
        if (sb.length() >= width) {
            return sb.append(' ').toString();
        }
        while (sb.length() < width) {
            sb.append(' ');
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- set scores

    /**
     * Splits a completed score such as "11^07~09^11~" into the sets of team 1 ("11,09") and of
     * team 2 ("07,11").
     */
    public static ArrayList<String> getSetScores(String completedScore) {
        StringBuilder team1 = new StringBuilder();
        StringBuilder team2 = new StringBuilder();
        if (completedScore != null) {
            // For "11^07~09^11~" split drops the trailing empty piece and yields "11^07" and
            // "09^11"; pieces "0" and "null" are skipped as empty sets.
            for (String set : completedScore.split("~")) {
                if (set.trim().isEmpty() || set.equals("0") || set.equals("null")) {
                    continue;
                }
                String[] sides = set.split("\\^");
                if (team1.length() > 0) {
                    team1.append(',');
                    team2.append(',');
                }
                team1.append(sides[0]);
                // A set without "^" still adds an empty entry for team 2, so both lists keep the
                // same number of commas.
                team2.append(sides.length > 1 ? sides[1] : "");
            }
        }
        ArrayList<String> sets = new ArrayList<>();
        sets.add(team1.toString());
        sets.add(team2.toString());
        return sets;
    }

    /** The sets of a completed score (see getSetScores), padded to at least two entries. */
    public ArrayList<String> splitSets(String score) {
        ArrayList<String> sets = new ArrayList<>();
        // Unlike getSetScores the sets keep their "^" and are not filtered; a null score becomes
        // the single set "null".
        for (String set : String.valueOf(score).split("~")) {
            if (!set.isEmpty()) {
                sets.add(set);
            }
        }
        // Padding lets callers read indexes 0 and 1 without a size check.
        while (sets.size() < 2) {
            sets.add("");
        }
        return sets;
    }

    /** Shows the set scores of each team in the views tagged score_complete and score_complete1. */
    public static void showSetScores(View root, String completedScore) {
        ArrayList<String> sets = getSetScores(completedScore);
        setFieldValue("score_complete", sets.get(0), root);
        setFieldValue("score_complete1", sets.get(1), root);
    }

    // ---------------------------------------------------------------- views by tag

    /** Sets the text of the view with the tag. */
    public static void setFieldValue(String tag, String value, View root) {
        // findViewWithTag searches the root and its descendants; a missing view or one that is not
        // a TextView is left alone.
        View view = root.findViewWithTag(tag);
        if (view instanceof TextView) {
            ((TextView) view).setText(value);
        }
    }

    public static void setButtonEnabled(String tag, View root, boolean enabled) {
        View view = root.findViewWithTag(tag);
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    /** Shows or hides the view with the tag; kind is "btn" or "textv". */
    public static void setViewVisible(String tag, View root, boolean on, String kind) {
        View view = root.findViewWithTag(tag);
        if (view != null) {
            // GONE also removes the view from the layout, unlike INVISIBLE, which keeps its space.
            view.setVisibility(on ? View.VISIBLE : View.GONE);
        }
    }
}
