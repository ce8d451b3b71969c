package com.android.ddat.app.export

/** Values the modules share (the event share dialog names what it shares). */
object Constants {
    /** What a recorded share is of. */
    object ShareType {
        const val ACTIVITY = "ACTIVITY"
    }
}
