/*
 * A callback that takes a message, makes view m visible and shows the message in X. It gives s0 a
 * click handler that does nothing, and gives g0 a handler that hides m and calls checkAdDevice
 * again.
 */
package com.tornerex.diantu.ui.device.detail

import android.view.View
import com.tornerex.diantu.databinding.ActivityDeviceDetailBinding

private class AdLoadedCallback(private val activity: DeviceDetailActivity) : (String) -> Unit {
    override operator fun invoke(msg: String) {
        (activity.mViewBiding as ActivityDeviceDetailBinding).m.visibility = View.VISIBLE
        (activity.mViewBiding as ActivityDeviceDetailBinding).s0.setOnClickListener {
            onEmptyClick(it)
        }
        (activity.mViewBiding as ActivityDeviceDetailBinding).X.setText(msg)
        (activity.mViewBiding as ActivityDeviceDetailBinding).g0.setOnClickListener {
            onRetryClick(activity, it)
        }
    }

    private fun onEmptyClick(view: View) {
    }

    private fun onRetryClick(activity: DeviceDetailActivity, view: View) {
        (activity.mViewBiding as ActivityDeviceDetailBinding).m.visibility = View.GONE
        // Hiding m first means a later call of this callback can show it again with a new message.
        activity.checkAdDevice()
    }
}
