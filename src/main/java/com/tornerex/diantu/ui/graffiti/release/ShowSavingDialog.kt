/*
 * Posts the blog_saving string resource id to the view model's showContextDialog when invoked.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.diantu.R

import kotlinx.coroutines.flow.FlowCollector

class ShowSavingDialog(
    private val model: ReleaseViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        model.showContextDialog.postValue(R.string.blog_saving)
    }
}
