package util;

/**
 * String building helpers for file names and paths (what the compiler's string templates became
 * in the decompiled code).
 */
public final class PathUtils {
    private PathUtils() {
    }

    /** A builder that starts with text. */
    public static StringBuilder stringBuilderOf(String text) {
        return new StringBuilder(text);
    }

    /** prefix + name + suffix, e.g. joinName("lottie_cache_", "a", ".json"). */
    public static String joinName(String prefix, String name, String suffix) {
        return prefix + name + suffix;
    }

    /** The builder's text followed by separator and name. */
    public static String joinPath(StringBuilder builder, String separator, String name) {
        return builder.append(separator).append(name).toString();
    }
}
