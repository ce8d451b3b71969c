/*
 * Callback that receives a non-null ImAccountState whenever the account state changes.
 */
package com.android.ddat.chat.export

import com.android.ddat.chat.export.entity.ImAccountState

interface IImAccountChangeListener {
    fun onAccountStateChanged(state: ImAccountState)
}
