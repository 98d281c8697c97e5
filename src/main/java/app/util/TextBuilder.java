/*
 * Static helpers that start a StringBuilder, join two strings, or append two strings to a builder
 * and return its text.
 */
package app.util;

/**
 * Small string-building helpers.
 */
public class TextBuilder {
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    /** Appends a and b to sb and returns the whole text. */
    public static String appendAndBuild(StringBuilder sb, String a, String b) {
        // sb is changed in place, so the caller's builder still holds a and b afterwards.
        return sb.append(a).append(b).toString();
    }
}
