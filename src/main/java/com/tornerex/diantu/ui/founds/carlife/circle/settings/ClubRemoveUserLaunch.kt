/*
 * Launches a club-removal request from the view model, raising showDialog first when asked. The
 * request runs on the IO dispatcher, and the message of anything it throws goes to errorMessage.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import androidx.lifecycle.viewModelScope
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun CarCircleSettingsViewModel.clubRemoveUser(isShowDialog: Boolean, req: IdRequest) {
    viewModelScope.launch {
        // The body runs on the main dispatcher, so the flag and error writes happen on the main
        // thread.
        withContext(Dispatchers.Main) {
            if (isShowDialog) showDialog.value = true
            try {
                // The request runs off the main thread; its result is posted back on the main thread
                withContext(Dispatchers.IO) {
                    ClubRemoveUserRequest(this@clubRemoveUser, this@clubRemoveUser, req).run()
                }
            } catch (e: Throwable) {
                if (e.message.toString().contains("Unable to resolve host")) {
                    errorMessage.value = e.message
                } else {
                    errorMessage.value = e.message
                }
            } finally {
                // This runs whether the request succeeds or throws, and it clears the flag only
                // when it was raised.
                if (isShowDialog) showDialog.value = false
            }
        }
    }
}
