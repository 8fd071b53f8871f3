/*
 * Holds only static helpers. log sends a caught error to Android's log under the tag MatchScore,
 * and the others join strings for the match reports. log and appendHeader accept a MatchDatabase
 * but never read it.
 */
package logging;

import android.content.Context;
import android.util.Log;

import java.util.List;

import app.scoring.MatchDatabase;

/**
 * Error log and the small text helpers of the match reports.
 */
public final class ErrorLogger {

    private static final String LOG_TAG = "MatchScore";

    private ErrorLogger() {
    }

    /**
     * Writes a caught error with the caller's tag to the system log. It never throws, so it is safe
     * inside any catch block.
     */
    public static void log(Throwable error, MatchDatabase database, String tag, Context context) {
        try {
            // The context only adds its class name in brackets, such as " [HostActivity]"; a null
            // context adds nothing.
            String where = context == null ? "" : " [" + context.getClass().getSimpleName() + "]";
            // Passing the throwable as the last argument also writes its stack trace.
            Log.e(LOG_TAG, tag + where + ": " + error, error);
        } catch (Throwable ignored) {
            // logging must not fail the caller
        }
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String formatTitle(String label, String value, String end) {
        return label + value + end;
    }

    /** Appends the label padded to the width, so the values after it line up. */
    public static void appendHeader(MatchDatabase database, String label, int width, StringBuilder builder) {
        builder.append(MatchDatabase.padLabel(width, label));
    }

    /**
     * Returns the value, the opening text and the player's figure at the index, for example "3(25.0"
     * (the caller closes the bracket). Without that figure only the value and the opening text are
     * returned.
     */
    public static String formatStat(StringBuilder builder, String value, String open, List<String> players, int index) {
        // A null list or an index out of range gives an empty figure, so value "3", open "(" and
        // index 5 of a two-item list give "3(". String.valueOf turns a null entry into "null".
        String figure = players != null && index >= 0 && index < players.size() ? String.valueOf(players.get(index)) : "";
        return value + open + figure;
    }
}
