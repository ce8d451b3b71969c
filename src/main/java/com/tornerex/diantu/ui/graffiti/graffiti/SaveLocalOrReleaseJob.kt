/*
 * Runs one graffiti save as a suspend step: it shows a progress dialog, runs the blocking
 * SaveLocalOrReleaseWork on the IO dispatcher, and then, back on the UI thread, reports the edited
 * item's number, shows a success toast and closes the dialog.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveLocalOrReleaseJob(
    private val activity: GraffitiActivity,
    private val isSaveGallery: Boolean,
    private val scrawlName: String,
    private val isRelease: Boolean,
    private val graffitiEntity: GraffitiEntity
) {

    suspend fun run() {

        activity.showProgressDialog()
        // withContext suspends run until the work has returned, so the finish step below never
        // starts before the files are written.
        withContext(Dispatchers.IO) {
            SaveLocalOrReleaseWork(
                activity = activity,
                isSaveGallery = isSaveGallery,
                scrawlName = scrawlName,
                isRelease = isRelease,
                graffitiEntity = graffitiEntity
            ).run()
        }
        activity.runOnUiThread {
            onSaveFinished(activity)
        }
    }

    companion object {

        private fun onSaveFinished(activity: GraffitiActivity) {
            // -1 is the default when the intent has no editNum, so a number is posted on edit_num
            // only when the launching intent supplied one.
            if (activity.intent.getIntExtra("editNum", -1) != -1) {
                LiveEventBus.get("edit_num").post(activity.intent.getIntExtra("editNum", -1))
            }
            activity.toast(R.string.save_successfully)
            activity.cancelLoadingDialog()
        }
    }
}
