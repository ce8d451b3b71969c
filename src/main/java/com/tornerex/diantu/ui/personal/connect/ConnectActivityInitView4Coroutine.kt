/*
 * Runs initView4Update for this activity on the main dispatcher, so background coroutines can call
 * it.
 */
package com.tornerex.diantu.ui.personal.connect

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ConnectActivity.initView4Coroutine(){
    withContext(Dispatchers.Main){
        initView4Update(this@initView4Coroutine)
    }
}
