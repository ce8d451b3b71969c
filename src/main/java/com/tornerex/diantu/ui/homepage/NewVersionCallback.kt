/*
 * Handles a new version response: if the server's serial number is above the installed version
 * code, it shows an upgrade dialog whose OK action hands the response to checkInstall.
 */
package com.tornerex.diantu.ui.homepage

import com.tornerex.common.utils.DeviceUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.NewVersionResponse
import com.tornerex.library.commondialog.HisignDialog

class NewVersionCallback internal constructor(private val activity: HomePageActivity) : Function1<NewVersionResponse, Unit> {
    override fun invoke(response: NewVersionResponse) {
        // The test is strictly greater: serialNum 12 against installed 11 shows the dialog, while
        // 11 against 11 shows nothing.
        if (response.serialNum > DeviceUtils.getVersionCode(
                activity
            )
        ) {
            HisignDialog.LeftGravityMessageDialogBuilder(activity)
                .setTitle(R.string.version_upgrade)
                .setMessage(response.funcDesc.toString())
                .addAction(
                    R.string.cancel
                ) { _: HisignDialog?, _: Int -> }
                .addAction(R.string.ok) { _: HisignDialog?, _: Int ->
                    activity.checkInstall(
                        response
                    )
                }
                .show()
        }
    }
}
