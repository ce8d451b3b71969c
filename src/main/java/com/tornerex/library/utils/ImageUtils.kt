/*
 * Inserts a new MediaStore image row named after the source file, with a MIME type taken from its
 * extension, then streams the file's bytes into it. An exception during the insert or the copy
 * returns false.
 */
package com.tornerex.library.utils

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/** Saving pictures and GIFs to the phone's gallery. */
object ImageUtils {

    /** Copies the picture at path into the gallery (Pictures); false when it cannot be written. */
    fun saveImage(context: Context, path: String): Boolean {
        val file = File(path)
        if (!file.exists()) return false
        // Only the extension decides the type: anything but gif or png, a .webp file for example,
        // is labelled image/jpeg.
        val mime = when (file.extension.lowercase()) {
            "gif" -> "image/gif"
            "png" -> "image/png"
            else -> "image/jpeg"
        }
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            put(MediaStore.Images.Media.MIME_TYPE, mime)
            // RELATIVE_PATH exists only from Android 10 (Q); on older versions no folder is set
            // here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        return try {
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
            // True only when an output stream was opened and the copy finished; a null stream
            // gives false.
            resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } } != null
        } catch (e: Exception) {
            false
        }
    }
}
