/*
 * Names, finds and writes cache files in a lottie_network_cache folder under the app's cache
 * directory. cacheFileName turns a key into a file name, and findCachedFile uses it to probe the
 * JSON, ZIP and GZIP names in that order. writeToCache copies a stream under the
 * temporary-extension name and returns that file. Each call re-resolves the folder through
 * getCacheDir, so a deleted folder is recreated.
 */
package network;

import android.content.Context;

import com.airbnb.lottie.AsyncUpdates;
import com.airbnb.lottie.network.FileExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import util.PathUtils;

public final class CacheFiles {
    public final androidx.camera.core.impl.e_2 contextHolder;

    public CacheFiles(androidx.camera.core.impl.e_2 contextRef) {
        this.contextHolder = contextRef;
    }

    /**
     * tempFile chooses the extension's temporary form, so a partly written file never matches the
     * final names that findCachedFile probes.
     */
    public static String cacheFileName(String cacheKey, FileExtension extension, boolean tempFile) {
        String extensionWithTemp = tempFile ? extension.tempExtension() : extension.extension;
        String fileName = cacheKey.replaceAll("\\W+", "");

        // The name is capped at 242 characters minus the extension, so a 5-character extension
        // leaves 237. Longer names are replaced by their MD5 hex, or truncated to the cap if MD5
        // is unavailable.
        int maxLength = 242 - extensionWithTemp.length();
        if (fileName.length() > maxLength) {
            MessageDigest messageDigest;
            try {
                messageDigest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException ignored) {
                fileName = fileName.substring(0, maxLength);
                return PathUtils.joinName("lottie_cache_", fileName, extensionWithTemp);
            }
            byte[] digest = messageDigest.digest(fileName.getBytes());
            StringBuilder hexDigest = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // "%02x" gives two lowercase hex digits per byte, so the 16-byte digest becomes 32
                // characters.
                hexDigest.append(String.format("%02x", digest[i]));
            }
            fileName = hexDigest.toString();
        }

        return PathUtils.joinName("lottie_cache_", fileName, extensionWithTemp);
    }

    public final File findCachedFile(String cacheKey) {
        // The first existing file wins, so a JSON entry hides ZIP or GZIP entries for the same
        // key; null means none exist.
        File file = new File(getCacheDir(), cacheFileName(cacheKey, FileExtension.JSON, false));
        if (file.exists()) {
            return file;
        }

        file = new File(getCacheDir(), cacheFileName(cacheKey, FileExtension.ZIP, false));
        if (file.exists()) {
            return file;
        }

        file = new File(getCacheDir(), cacheFileName(cacheKey, FileExtension.GZIP, false));
        if (file.exists()) {
            return file;
        }

        return null;
    }

    public final File getCacheDir() {
        // The holder's b field must hold a Context, because it is cast without checking.
        Context context = (Context) contextHolder.b;
        AsyncUpdates asyncUpdates = com.airbnb.lottie.c.a;
        File cachePath = new File(context.getCacheDir(), "lottie_network_cache");

        // A plain file with the folder's name would block mkdirs, so it is deleted first.
        if (cachePath.isFile()) {
            cachePath.delete();
        }

        if (!cachePath.exists()) {
            cachePath.mkdirs();
        }

        return cachePath;
    }

    /**
     * Both the output and the source stream are closed even if copying throws, so the caller must
     * not reuse source afterwards.
     */
    public final File writeToCache(String cacheKey, InputStream source, FileExtension extension) throws IOException {
        String fileName = cacheFileName(cacheKey, extension, true);
        File tempFile = new File(getCacheDir(), fileName);

        try {
            FileOutputStream outputStream = new FileOutputStream(tempFile);
            try {
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = source.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } finally {
            source.close();
        }

        return tempFile;
    }
}
