/*
 * On the main thread, closes any loading dialog, puts the given string resource into the
 * screen-parameters panel, shows the panel and sets the shown flag. After five seconds it clears
 * the flag.
 */
package com.tornerex.diantu.ui.personal.connect

import android.view.View
import com.tornerex.diantu.databinding.ActivityConnectBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun ConnectActivity.showScreenParamsDialog(resId: Int) {
    withContext(Dispatchers.Main) {
        cancelLoadingDialog()
        (mViewBiding as ActivityConnectBinding).tvScreenParams.setText(resId)
        (mViewBiding as ActivityConnectBinding).layoutScreenParams.visibility = View.VISIBLE
        setScreenParamsDialogShow(true)
    }
    delay(5000)
    setScreenParamsDialogShow(false)
}
