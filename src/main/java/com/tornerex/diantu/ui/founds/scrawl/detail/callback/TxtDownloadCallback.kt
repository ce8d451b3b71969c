package com.tornerex.diantu.ui.founds.scrawl.detail.callback

import com.android.ddat.graffiti.export.entity.ScrawlResponse
import com.tornerex.diantu.data.bean.database.GraffitiTxtEntity

/**
 * A work's txt that came down (ScrawlDetailV2ViewModel.downloadTxtAndUseTemplate): the work, its
 * parsed pixel data and the tag of what asked for it ("FROM_SOURCE_OWNER_EDIT" opens the editor,
 * any other the template preview).
 */
data class TxtDownloadCallback(
    val scrawlResponse: ScrawlResponse,
    val graffitiTxtEntity: GraffitiTxtEntity?,
    val fromSource: String
)
