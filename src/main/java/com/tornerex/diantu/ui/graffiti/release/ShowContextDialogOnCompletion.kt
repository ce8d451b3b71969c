/*
 * Posts the failed_toadd_graffiti string id to showContextDialog; cause is not checked, so the
 * same id is posted whether or not it is null.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.diantu.R

import kotlinx.coroutines.flow.FlowCollector

class ShowContextDialogOnCompletion(private val model: ReleaseViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Unit>, cause: Throwable?) {
        model.showContextDialog.postValue(R.string.failed_toadd_graffiti)
    }
}
