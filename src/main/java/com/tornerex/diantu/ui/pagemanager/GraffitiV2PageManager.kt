package com.tornerex.diantu.ui.pagemanager

import android.app.Activity
import android.content.Intent
import com.android.ddat.graffiti.export.IGraffitiV2PageManager
import com.android.ddat.graffiti.export.entity.ScrawlResponse
import com.google.gson.Gson
import com.tornerex.diantu.ui.graffiti.release.ReleaseActivity
import com.didi.drouter.annotation.Service

/**
 * Opens the graffiti screens for IGraffitiV2PageManager (written from its caller). Editing a
 * published work opens ReleaseActivity in edit mode with the extras it reads, as the scrawl
 * detail screen does (scrawlEditLaunch); ReleaseActivity reads the work as the app's
 * data.bean.response.ScrawlResponse, which has the same fields.
 */
@Service(function = [IGraffitiV2PageManager::class])
class GraffitiV2PageManager : IGraffitiV2PageManager {
    override fun startReleaseGraffitiActivity(
        activity: Activity,
        txtPath: String,
        scrawlResponse: ScrawlResponse,
        index: Int,
        textType: Int,
        requestCode: Int
    ) {
        val gson = Gson()
        val work = gson.fromJson(
            gson.toJson(scrawlResponse),
            com.tornerex.diantu.data.bean.response.ScrawlResponse::class.java
        )
        val intent = Intent(activity, ReleaseActivity::class.java)
            .putExtra("graffitiTxtEntity", txtPath)
            .putExtra("ScrawlResponse", work)
            .putExtra("editNum", index)
            .putExtra("isEdit", "edit")
            .putExtra("isFrom", "ScrawlDetailActivity")
            // textType 2 is a text (Lottie) template, as GraffitiEntity.isFrame 2 marks one.
            .putExtra("isTemplate", scrawlResponse.isTemplate || textType == 2)
        activity.startActivityForResult(intent, requestCode)
    }
}
