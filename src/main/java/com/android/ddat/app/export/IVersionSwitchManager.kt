package com.android.ddat.app.export

/**
 * Missing from the first commit; written from its caller (ScrawlDetailV2Activity): switches of
 * this version of the app, looked up through the service registry (implementation
 * com.tornerex.diantu.app.VersionSwitchManager).
 */
interface IVersionSwitchManager {
    /** Whether the scrawl rows show their comment entry. */
    fun isCommentEnable(): Boolean
}
