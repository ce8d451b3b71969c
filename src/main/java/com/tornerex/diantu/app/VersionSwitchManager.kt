package com.tornerex.diantu.app

import com.android.ddat.app.export.IVersionSwitchManager
import com.didi.drouter.annotation.Service

/**
 * The switches of this version (IVersionSwitchManager): this version
 * has the scrawl comment thread (ScrawlCommentsDialogFragment), so comments are on.
 */
@Service(function = [IVersionSwitchManager::class], cache = 2)
class VersionSwitchManager : IVersionSwitchManager {
    override fun isCommentEnable(): Boolean = true
}
