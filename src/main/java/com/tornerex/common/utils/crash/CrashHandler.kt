package com.tornerex.common.utils.crash

import android.content.Context
import android.os.Build
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes an uncaught exception's stack trace to a file in the crash folder given to getInstance,
 * then hands the exception on to the handler that was installed before.
 */
class CrashHandler private constructor(private val crashPath: String?) : Thread.UncaughtExceptionHandler {
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    private var appContext: Context? = null

    companion object {
        @Volatile
        private var instance: CrashHandler? = null

        @JvmStatic
        fun getInstance(crashPath: String?): CrashHandler =
            instance ?: synchronized(this) {
                instance ?: CrashHandler(crashPath).also { instance = it }
            }
    }

    fun init(context: Context) {
        appContext = context.applicationContext
        val current = Thread.getDefaultUncaughtExceptionHandler()
        if (current !== this) {
            defaultHandler = current
            Thread.setDefaultUncaughtExceptionHandler(this)
        }
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        saveCrash(throwable)
        defaultHandler?.uncaughtException(thread, throwable)
    }

    /** The file written, or null when there is no crash folder or the write fails. */
    private fun saveCrash(throwable: Throwable): File? {
        val dir = crashPath?.let { File(it) } ?: return null
        return try {
            if (!dir.exists()) dir.mkdirs()
            val time = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(Date())
            val file = File(dir, "crash_$time.txt")
            val trace = StringWriter()
            throwable.printStackTrace(PrintWriter(trace))
            file.writeText(
                "time: $time\nmodel: ${Build.MODEL}\nsdk: ${Build.VERSION.SDK_INT}\n" +
                    "package: ${appContext?.packageName}\n\n$trace"
            )
            file
        } catch (e: Exception) {
            null
        }
    }
}
