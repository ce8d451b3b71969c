/*
 * Runs the IP-location request with an optional loading flag. showDialog is raised on Main and the
 * repository call runs on IO. The response is handed to LocateIpResponseHandler back on Main, and
 * failures are written to errorMessage.
 */
package com.tornerex.diantu.ui.graffiti.release

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the IP location on the IO dispatcher and hands the response back on the main thread.
suspend fun ReleaseViewModel.locateIpWithDialog(isShowDialog: Boolean) {
    withContext(Dispatchers.Main) {
        if (isShowDialog) {
            showDialog.value = true
        }
        try {
            withContext(Dispatchers.IO) {
                val response = mRepository.locateIp()
                withContext(Dispatchers.Main) {
                    LocateIpResponseHandler(
                        response,
                        this@locateIpWithDialog,
                        this@locateIpWithDialog
                    ).handle()
                }
            }

        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being reported as an error.
            throw e
        } catch (e: Throwable) {
            if (e.message.toString().contains("Unable to resolve host")) {
                errorMessage.value = e.message
            } else {
                errorMessage.value = e.message
            }
        } finally {
            // Kept in finally so the flag is cleared after success, failure or cancellation alike.
            if (isShowDialog) {
                showDialog.value = false
            }
        }

    }
}
