/*
 * Hands UploadTxtRequest for the stored text file to the view model's launchFlow and returns the
 * Flow that launchFlow produces.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.common.base.model.BaseResponse

import java.io.File

import kotlinx.coroutines.flow.Flow

class LaunchTxtUpload(
    private val model: ReleaseViewModel,
    private val txt: File
) {
    suspend operator fun invoke(unit: Unit): Flow<BaseResponse> = model.launchFlow { UploadTxtRequest(txt, model)(this) }
}
