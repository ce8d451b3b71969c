package com.tornerex.common.utils.crash

import java.io.File

/** Holds the folder the app's system log files go to. */
object SysLogBiz {
    var logPath: String? = null
        private set

    /** Sets the log folder (creating it); a null path leaves logging without a folder. */
    @JvmStatic
    fun intPath(path: String?) {
        logPath = path
        path?.let { File(it).mkdirs() }
    }
}
