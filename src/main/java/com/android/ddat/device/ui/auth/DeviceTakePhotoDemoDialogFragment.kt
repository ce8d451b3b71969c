package com.android.ddat.device.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.android.ddat.device.R

/**
 * The example of the authorisation photo (TakePhotoForAuthActivity's
 * "3." tip): a picture of how the device should be photographed; "got it" closes it.
 */
class DeviceTakePhotoDemoDialogFragment : DialogFragment() {
    companion object {
        @JvmStatic
        fun getInstance(): DeviceTakePhotoDemoDialogFragment = DeviceTakePhotoDemoDialogFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.device_dialog_take_photo_demo, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.tvTakePhotoDemoKnow).setOnClickListener { dismiss() }
    }
}
