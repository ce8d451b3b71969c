package util;

import java.util.List;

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

    /** The parts' texts joined, e.g. concat(dir, File.separator, name) (a null part reads "null"). */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** The path text followed by separator and name ("null" for a null path, as a string template gives). */
    public static String joinPath(String path, String separator, String name) {
        return path + separator + name;
    }

    /** The list's item at index; a negative index counts from the end (-1 is the last item). */
    public static Object getItem(List<?> list, int index) {
        return list.get(index < 0 ? list.size() + index : index);
    }

    /** Same as getItem, under the name other callers use. */
    public static Object itemAt(List<?> list, int index) {
        return getItem(list, index);
    }

    /** prefix followed by body, e.g. buildCommand("#arg", json): the Wi-Fi arguments the device takes over BLE. */
    public static String buildCommand(String prefix, String body) {
        return prefix + body;
    }
}
