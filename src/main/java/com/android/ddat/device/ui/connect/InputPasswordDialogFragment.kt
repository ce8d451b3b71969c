package com.android.ddat.device.ui.connect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.tornerex.diantu.R

/**
 * Asks for a device's password when it refused the stored one (DTBleManager): the device password
 * layout of the connect screens (module_wallpaper_dialog_input_pwd); cancel and confirm go to the
 * callback.
 */
class InputPasswordDialogFragment : DialogFragment() {

    interface IPasswordInputCallback {
        fun onClickCancel()

        fun onClickConfirm(password: String)
    }

    private var callback: IPasswordInputCallback? = null

    private val bleAddress: String
        get() = arguments?.getString(BLE_ADDRESS).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.module_wallpaper_dialog_input_pwd, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        view.findViewById<TextView>(R.id.connect_tv_connect_tips).text = bleAddress
        val input = view.findViewById<EditText>(R.id.connect_et_ap_pwd)
        view.findViewById<View>(R.id.connect_cancel).setOnClickListener {
            dismissAllowingStateLoss()
            callback?.onClickCancel()
        }
        view.findViewById<View>(R.id.connect_submit).setOnClickListener {
            val password = input.text.toString().trim()
            if (password.isEmpty()) return@setOnClickListener
            dismissAllowingStateLoss()
            callback?.onClickConfirm(password)
        }
    }

    companion object {
        private const val BLE_ADDRESS = "BLE_ADDRESS"

        fun getInstance(bleAddress: String, callback: IPasswordInputCallback): InputPasswordDialogFragment =
            InputPasswordDialogFragment().apply {
                arguments = Bundle().apply { putString(BLE_ADDRESS, bleAddress) }
                this.callback = callback
                // Kept across the activity's recreation (e.g. a rotation), so the password still
                // reaches the manager's waiting connection through this callback.
                retainInstance = true
            }
    }
}
