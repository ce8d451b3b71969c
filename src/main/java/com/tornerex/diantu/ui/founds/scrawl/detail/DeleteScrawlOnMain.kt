/*
 * Starts the delete flow from non-suspending callers in viewModelScope, so the work is cancelled
 * along with the view model.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DeleteScrawlRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun ScrawlDetailViewModel.deleteScrawlOnMain(
    isShowDialog: Boolean,
    model: BaseViewModel,
    intoRequest: DeleteScrawlRequest,
    deleteScrawlRequest: DeleteScrawlRequest
) {
    viewModelScope.launch {
        // The dialog flag is set on the main dispatcher before deleteScrawlOnIo hops to IO.
        withContext(Dispatchers.Main) {
            deleteScrawlOnIo(isShowDialog, model, intoRequest, deleteScrawlRequest)
        }
    }
}
