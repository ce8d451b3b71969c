/*
 * Sends one club edit through the repository, built from the holder's current string, the given id
 * and the constant "2".
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import com.tornerex.diantu.data.bean.request.ClubEditRequestBody
import kotlin.jvm.internal.Ref

internal suspend fun CarCircleSettingsViewModel.clubImageEdit(
    viewModel: CarCircleSettingsViewModel,
    verifyObject: Ref.ObjectRef<String>,
    id: String
) = viewModel.mRepository.clubEdit(
    ClubEditRequestBody(
        verifyObject.element,
        id,
        "2"
    )
)
