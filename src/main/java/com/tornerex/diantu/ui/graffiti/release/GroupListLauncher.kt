/*
 * Moves the caller onto the main dispatcher and runs a GroupListRequestBlock there with the same
 * flag, view models and request.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.GroupTypeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupListLauncher(
    private val showDialog: Boolean,
    private val model: BaseViewModel,
    private val viewModel: ReleaseViewModel,
    private val request: GroupTypeRequest,
) {
    suspend fun run() {
        // The block writes dialog state before leaving for IO, so it must start on main.
        withContext(Dispatchers.Main) {
            GroupListRequestBlock(showDialog, model, viewModel, request).run()
        }
    }
}
