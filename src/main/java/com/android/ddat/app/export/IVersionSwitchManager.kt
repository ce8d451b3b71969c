package com.android.ddat.app.export

/**
 * Switches of
 * this version of the app, looked up through the service registry (implementation
 * com.tornerex.diantu.app.VersionSwitchManager).
 */
interface IVersionSwitchManager {
    /** Whether the scrawl rows show their comment entry. */
    fun isCommentEnable(): Boolean
}
