/*
 * Runs connectDialogWork on the main dispatcher, because that work changes views.
 */
package com.tornerex.diantu.ui.personal.connect

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ConnectActivity.connectDialogCoroutine(){
    withContext(Dispatchers.Main){
        connectDialogWork()
    }
}
