/*
 * Starts the add-first-comment flow as a new coroutine in the receiver scope and returns its Job
 * so it can be cancelled.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AddFirstCommentRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun CoroutineScope.launchAddFirstComment(
    showDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: DynamicDetailViewModel,
    addFirstCommentRequestBody: AddFirstCommentRequestBody
): Job {
    return launch {
        // The load runs on Dispatchers.Main whatever dispatcher the scope uses, because
        // loadAddFirstComment writes showDialog and errorMessage directly around its IO switch.
        withContext(Dispatchers.Main) {
            loadAddFirstComment(
                showDialog,
                baseViewModel,
                viewModel,
                addFirstCommentRequestBody
            )
        }
    }
}
