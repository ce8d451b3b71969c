/*
 * Looks up the chat business manager and forwards both identifiers to its deleteFriend call.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import com.android.ddat.chat.export.IImBusinessManager

/**
 * 删除该用户是好友
 */
suspend fun deleteFriend(userId: String, imAccountId: String) {
    // The lookup result is cast directly, so a non-matching type throws ClassCastException.
    val imBusinessManager =
        com.bumptech.glide.c_2
            .d(IImBusinessManager::class.java)
            .z() as IImBusinessManager
    imBusinessManager.deleteFriend(userId, imAccountId)
}
