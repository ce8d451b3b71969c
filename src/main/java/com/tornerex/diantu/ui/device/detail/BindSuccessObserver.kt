package com.tornerex.diantu.ui.device.detail

import androidx.lifecycle.Observer

/**
 * Observes DeviceDetailViewModel.bindSuccess: once the binding is saved, the screen goes on to the
 * ad-device check, as it does after a failed binding.
 */
class BindSuccessObserver(private val activity: DeviceDetailActivity) : Observer<String> {
    override fun onChanged(value: String) {
        activity.checkAdDevice()
    }
}
