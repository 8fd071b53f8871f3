/*
 * Appends string parts to a caller's StringBuilder in argument order; the private constructor
 * keeps the class from being instantiated.
 */
package util;

/**
 * Small text helpers used when building the export text.
 */
public final class SqlUtils {

    private SqlUtils() {
    }

    /** Appends every part, in order, to the builder. */
    public static void appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
    }
}
