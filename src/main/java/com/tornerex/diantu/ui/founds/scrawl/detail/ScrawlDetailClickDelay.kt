/*
 * Makes the use-template button unclickable for 2000 ms, suspending the caller meanwhile.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import kotlinx.coroutines.delay

suspend fun ScrawlDetailActivity.blockClickBriefly() {
    mViewBiding.btnUseTemplate.isClickable = false
    delay(2000)
    mViewBiding.btnUseTemplate.isClickable = true
}
