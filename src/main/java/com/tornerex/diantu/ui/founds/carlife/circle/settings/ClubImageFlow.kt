/*
 * Wraps clubImageEdit in launchFlow; the holder's element is read only when that edit runs.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import kotlin.jvm.internal.Ref

internal fun CarCircleSettingsViewModel.clubImageFlow(
    viewModel: CarCircleSettingsViewModel,
    verifyObject: Ref.ObjectRef<String>,
    id: String
) = viewModel.launchFlow { clubImageEdit(viewModel, verifyObject, id) }
