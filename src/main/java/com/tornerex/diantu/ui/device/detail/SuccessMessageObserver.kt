package com.tornerex.diantu.ui.device.detail

import androidx.lifecycle.Observer
import com.ixdarex.czh.common.ext.toast

/** Observes the view model's successMessage and shows it as a toast. */
class SuccessMessageObserver(private val activity: DeviceDetailActivity) : Observer<String> {
    override fun onChanged(value: String) {
        activity.toast(value)
    }
}
