/*
 * Holds one cache key's bookkeeping for each of the owning cache's valueCount slots. For every
 * slot it precomputes a clean file named key.i and a temporary file key.i.tmp in the cache
 * directory. It also keeps the slot lengths and can render them as text.
 */
package app.cache.disk;

import com.bumptech.glide.i_2;

import java.io.File;

/**
 * An entry of the {@link LruDiskCache} with its clean and temporary files.
 */
public final class DiskEntry {
    public final LruDiskCache cache;
    public final String key;

    /**
     * Lengths of this entry's files.
     */
    public final long[] lengths;

    public final File[] cleanFiles;
    public final File[] dirtyFiles;

    public boolean readable;

    public i_2 currentEditor;

    public long sequenceNumber;

    public DiskEntry(LruDiskCache cache, String key) {
        this.cache = cache;
        this.key = key;
        lengths = new long[cache.valueCount];
        cleanFiles = new File[cache.valueCount];
        dirtyFiles = new File[cache.valueCount];

        // One builder is reused for all file names.
        StringBuilder fileBuilder = new StringBuilder(key).append('.');
        // truncateTo is the length of "key.", so each pass cuts the builder back before appending
        // the next index; for key "abc", slot 1 gives abc.1 and abc.1.tmp.
        int truncateTo = fileBuilder.length();
        for (int i = 0; i < cache.valueCount; i++) {
            fileBuilder.append(i);
            String cleanName = fileBuilder.toString();
            cleanFiles[i] = new File(cache.directory, cleanName);
            fileBuilder.append(".tmp");
            String dirtyName = fileBuilder.toString();
            dirtyFiles[i] = new File(cache.directory, dirtyName);
            fileBuilder.setLength(truncateTo);
        }
    }

    /**
     * Each length is preceded by a space, so lengths {3, 10} give " 3 10" and an empty array gives
     * an empty string.
     */
    public final String formatLengths() {
        StringBuilder result = new StringBuilder();
        for (long size : lengths) {
            result.append(' ').append(size);
        }
        return result.toString();
    }
}
