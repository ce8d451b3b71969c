/*
 * Publishes an updated ScrawlResponse on the typed "refresh_single_scrawl" channel so that
 * observers can redraw that one scrawl.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.jeremyliao.liveeventbus.LiveEventBus

internal fun ScrawlDetailActivity.refresh(response: ScrawlResponse) {
    //   单个涂鸦作品刷新
    LiveEventBus
        .get("refresh_single_scrawl", ScrawlResponse::class.java)
        .post(response)
}
