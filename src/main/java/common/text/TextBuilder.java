/*
 * Two static helpers for building text; the class keeps no state.
 */
package common.text;

/**
 * Builds strings from a prefix.
 */
public final class TextBuilder {

    /** A StringBuilder that starts with the prefix. */
    public static StringBuilder create(String prefix) {
        return new StringBuilder(prefix);
    }

    /** The parts joined in order. */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        // A null part adds the text null, and no parts give an empty string.
        for (String part : parts) builder.append(part);
        return builder.toString();
    }
}
