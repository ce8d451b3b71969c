/*
 * Hands UploadPicRequest for the stored file to the view model's launchFlow and returns the Flow
 * that launchFlow produces.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.common.base.model.BaseResponse

import java.io.File

import kotlinx.coroutines.flow.Flow

class LaunchPicUpload(
    private val model: ReleaseViewModel,
    private val pics: File
) {
    suspend operator fun invoke(unit: Unit): Flow<BaseResponse> =
        model.launchFlow { UploadPicRequest(pics, model)(this) }
}
