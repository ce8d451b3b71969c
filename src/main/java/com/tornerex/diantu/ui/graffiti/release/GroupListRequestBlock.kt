/*
 * Wraps one group-list fetch with loading-dialog state and error reporting. The flag is raised on
 * main, the handler runs on the IO dispatcher, and finally clears the flag whatever happens.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.GroupTypeRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupListRequestBlock(
    private val showDialog: Boolean,
    private val model: BaseViewModel,
    private val viewModel: ReleaseViewModel,
    private val request: GroupTypeRequest,
) {
    suspend fun run() {
        if (showDialog) model.showDialog.value = true
        try {
            withContext(Dispatchers.IO) {
                GroupListRequestHandler(model, viewModel, request).run()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops rather than reporting it as an
            // error.
            throw e
        } catch (e: Throwable) {
            // A message containing this host text leaves errorMessage unchanged; any other failure
            // posts its message, and a null message posts null.
            if (e.message.toString().contains("Unable to resolve host")) {
                e.message
            } else {
                viewModel.errorMessage.value = e.message
            }
        } finally {
            if (showDialog) model.showDialog.value = false
        }
    }
}
