/*
 * Replaces each adapter item whose scrawlId matches the given scrawl and redraws that row; nothing
 * happens before scrawlAdapter is assigned.
 */
package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.diantu.data.bean.response.ScrawlResponse

private fun GalleryFragment.updateScrawlItem(scrawl: ScrawlResponse) {
        scrawl.editNum
        // 适配器尚未初始化时不做处理
        val adapterInitialized = try {
            // Reading the property before assignment throws UninitializedPropertyAccessException,
            // which the catch turns into false.
            scrawlAdapter
            true
        } catch (e: UninitializedPropertyAccessException) {
            false
        }
        if (adapterInitialized) {
            scrawlAdapter.apply {
                val itemCount = items.size
                for (index in 0 until itemCount) {
                    // The loop has no break, so every row sharing the scrawlId is replaced.
                    if (scrawl.scrawlId == getItem(index)?.scrawlId) {
                        set(index, scrawl)
                        notifyItemChanged(index)
                        index.toString()
                    }
                }
            }
        }
    }
