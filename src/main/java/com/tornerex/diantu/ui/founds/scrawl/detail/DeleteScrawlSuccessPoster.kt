/*
 * Broadcasts the given string to observers of the "delete_scrawl_success" LiveEventBus key.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.jeremyliao.liveeventbus.LiveEventBus

// 发送删除成功事件
internal fun postDeleteScrawlSuccess(value: String) {
    LiveEventBus
        .get<Any>("delete_scrawl_success")
        .post(value)
}
