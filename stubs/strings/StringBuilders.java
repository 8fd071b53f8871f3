// Stands in for the Kotlin library's StringBuilder.append(vararg).
package strings;

public final class StringBuilders {
    public static StringBuilder append(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
