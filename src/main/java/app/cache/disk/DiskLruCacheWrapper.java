package app.cache.disk;

import android.util.Log;

import cachesupport.DeviceDetailClickListener;
import cachesupport.DeviceInfoUpdateTask;
import cachesupport.WriteLock;
import cachesupport.WriteLockPool;

import clicklisteners.NoOpClickListener;

import com.bumptech.glide.i_2;

import encoding.CacheKey;
import encoding.DataEncoder;
import encoding.EncodeOptions;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

import locking.LockRegistry;

/**
 * Disk cache that stores files in a {@link LruDiskCache} and lets only one put run per key.
 * <p>The same class also holds the values returned by {@link LruDiskCache#get}: then the fields
 * carry the cache, the key, a sequence number, the files and their lengths.
 */
public final class DiskLruCacheWrapper implements DeviceDetailClickListener {
    /**
     * Lock registry of the cache, or the files of a returned value.
     */
    public final Object locksOrFiles;
    /**
     * Cache directory, or the file lengths of a returned value.
     */
    public final Serializable directoryOrLengths;
    /**
     * Maximum cache size, or the sequence number of a returned value.
     */
    public final long maxSizeOrSequence;
    /**
     * Key generator of the cache, or the key of a returned value.
     */
    public final Object keyGeneratorOrKey;
    public LruDiskCache diskCache;

    /**
     * Cache side: a lock registry with argument 9, the directory, the size limit and a key
     * generator. The disk cache itself opens lazily on first use.
     */
    public DiskLruCacheWrapper(File directory, long maxSize) {
        locksOrFiles = new LockRegistry(9);
        directoryOrLengths = directory;
        maxSizeOrSequence = maxSize;
        keyGeneratorOrKey = new DeviceInfoUpdateTask();
    }

    @Override
    public final File getFile(CacheKey key) {
        // Both getFile and put2 turn the key into a safe key first, so they address the same
        // entry.
        String safeKey = ((DeviceInfoUpdateTask) keyGeneratorOrKey).getSafeKey(key);
        if (Log.isLoggable("DiskLruCacheWrapper", Log.VERBOSE)) {
            Objects.toString(key);
        }
        File result = null;
        try {
            final DiskLruCacheWrapper value = getDiskLruCache().get(safeKey);
            if (value != null) {
                // Only the first file of the value is returned. The result is null when the entry
                // is missing or when opening or reading throws IOException.
                result = ((File[]) value.locksOrFiles)[0];
            }
        } catch (IOException e) {
            Log.isLoggable("DiskLruCacheWrapper", Log.WARN);
        }
        return result;
    }

    /**
     * Synchronized so concurrent callers open the cache at most once. A failed open leaves it
     * null, and the next call tries again.
     */
    public final synchronized LruDiskCache getDiskLruCache() throws IOException {
        if (diskCache == null) {
            diskCache = LruDiskCache.open((File) directoryOrLengths, maxSizeOrSequence);
        }
        return diskCache;
    }

    @Override
    public final void put2(CacheKey key, NoOpClickListener writer) {
        // We want to make sure that puts block so that data is available when put completes. We may actually not write any
        // data if we find that data is written by the time we acquire the lock.
        String safeKey = ((DeviceInfoUpdateTask) keyGeneratorOrKey).getSafeKey(key);

        LockRegistry pool = (LockRegistry) locksOrFiles;
        WriteLock entry;
        // The lock is looked up or obtained and holdCount raised under the pool monitor, before
        // blocking on the lock. The finally below releases it by safe key.
        synchronized (pool) {
            entry = (WriteLock) ((Map) pool.entries).get(safeKey);
            if (entry == null) {
                entry = ((WriteLockPool) pool.lockPool).obtain();
                ((Map) pool.entries).put(safeKey, entry);
            }
            entry.holdCount++;
        }

        entry.lock.lock();
        try {
            if (Log.isLoggable("DiskLruCacheWrapper", Log.VERBOSE)) {
                Objects.toString(key);
            }

            try {
                final LruDiskCache diskCache = getDiskLruCache();
                DiskLruCacheWrapper value = diskCache.get(safeKey);
                if (value != null) {
                    // Somebody else already put the value for this key while we were
                    // obtaining the lock.
                    return;
                }

                i_2 editor = diskCache.edit(safeKey);
                // A null editor is treated as two puts on one key.
                if (editor == null) {
                    throw new IllegalStateException("Had two simultaneous puts for: ".concat(safeKey));
                }

                try {
                    File file = editor.e();
                    // When encode returns false nothing is committed, and the finally aborts the
                    // edit.
                    if (((DataEncoder) writer.encoder).encode(writer.data, file, (EncodeOptions) writer.options)) {
                        // Commit only when the encoder wrote the file.
                        LruDiskCache.completeEdit((LruDiskCache) editor.e, editor, true);
                        editor.b = true;
                    }
                } finally {
                    // Abort the edit unless it was committed.
                    if (!editor.b) {
                        try {
                            editor.d();
                        } catch (IOException e) {
                        }
                    }
                }
            } catch (IOException e) {
                Log.isLoggable("DiskLruCacheWrapper", Log.WARN);
            }
        } finally {
            ((LockRegistry) locksOrFiles).release(safeKey);
        }
    }

    /**
     * Value side, built for results of LruDiskCache.get. The key generator and lock registry
     * fields then hold the key and the files.
     */
    public DiskLruCacheWrapper(LruDiskCache cache, String key, long sequenceNumber, File[] files, long[] lengths) {
        diskCache = cache;
        keyGeneratorOrKey = key;
        maxSizeOrSequence = sequenceNumber;
        locksOrFiles = files;
        directoryOrLengths = lengths;
    }
}
