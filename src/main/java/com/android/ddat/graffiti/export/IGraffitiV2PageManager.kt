package com.android.ddat.graffiti.export

import android.app.Activity
import com.android.ddat.graffiti.export.entity.ScrawlResponse

/**
 * The graffiti
 * screens, looked up through the service registry (implementation
 * com.tornerex.diantu.ui.pagemanager.GraffitiV2PageManager).
 */
interface IGraffitiV2PageManager {
    /**
     * Opens the release (publish) screen to edit the user's own published work, from its txt at
     * [txtPath]; [index] is the work's place in the caller's list, [textType] the work's
     * GraffitiTxtEntity.formatTextType().
     */
    fun startReleaseGraffitiActivity(
        activity: Activity,
        txtPath: String,
        scrawlResponse: ScrawlResponse,
        index: Int,
        textType: Int,
        requestCode: Int
    )
}
