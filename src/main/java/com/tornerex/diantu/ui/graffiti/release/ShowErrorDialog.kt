/*
 * Posts the text_error string resource id to the view model's showContextDialog, whatever
 * throwable (possibly null) is passed.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.diantu.R

import kotlinx.coroutines.flow.FlowCollector

class ShowErrorDialog(private val model: ReleaseViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Unit>,throwable: Throwable?) {
        model.showContextDialog.postValue(R.string.text_error)
    }
}
