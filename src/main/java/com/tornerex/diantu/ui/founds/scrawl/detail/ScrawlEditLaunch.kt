/*
 * Opens ReleaseActivity to edit the scrawl at currentEditingPosition, passing the item, its index
 * and mode flags in the intent.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.content.Intent
import com.tornerex.diantu.ui.graffiti.release.ReleaseActivity
import kotlinx.coroutines.delay

internal suspend fun ScrawlDetailActivity.scrawlEditLaunch(graffitiTxtEntity: String?) {
    // Waits 500 ms without blocking the main thread.
    delay(500L)
    startActivity(
        Intent(this, ReleaseActivity::class.java)
            .putExtra("graffitiTxtEntity", graffitiTxtEntity)
            .putExtra("ScrawlResponse", mAdapter.getItem(currentEditingPosition))
            .putExtra("editNum", currentEditingPosition)
            .putExtra("isEdit", "edit")
            .putExtra("isFrom", "ScrawlDetailActivity")
            .putExtra(
                "isTemplate",
                mAdapter.getItem(currentEditingPosition)?.scrawlType.equals("template")
            )
    )
}
