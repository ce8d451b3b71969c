/*
 * Shows a non-cancelable dialog that asks for a device password, pre-filled with the last password
 * saved for the same device address. On submit, the password must be exactly 8 characters. A valid
 * password is saved under the per-address key and then passed to the listener, and the dialog
 * closes. The clear icon is shown only while the field has text. Its visibility is updated on
 * every edit and whenever the field gains focus.
 */
package com.tornerex.diantu.ui.personal.connect

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.module_graffiti.business.graffiti.view.dialog.GraffitiModeDialog
import com.jeremyliao.liveeventbus.LiveEventBus

class ConnectOnlyPwdDialog(context: Context, var deviceAddress: String, var connectClickListener: OnConnectClickListener) :
    GraffitiModeDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches are ignored, so the dialog closes only through the
        // cancel button, a valid submit or dismissIfIsShowing.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.module_wallpaper_dialog_input_pwd)
        findViewById<TextView>(R.id.connect_tv_connect_tips).setText(R.string.connect_tips)
        findViewById<TextView>(R.id.connect_tv_ap_pwd_tips).setText(R.string.connect_tv_ap_pwd)
        val etPwd = findViewById<EditText>(R.id.connect_et_ap_pwd)
        val textFilter = arrayOfNulls<InputFilter>(1)
        // The filter drops any character typed past the eighth, so the submit check below only has
        // to reject passwords that are too short.
        textFilter[0] = InputFilter.LengthFilter(8)
        val ivDelete = findViewById<ImageView>(R.id.connect_iv_delete)
        etPwd.setFilters(textFilter)
        etPwd.setHint(R.string.connect_hint_ap_pwd)
        // The last password entered for this device is stored under a per-address key
        etPwd.setText(
            DataStoreUtils.readStringData(
                "connect_ap_device_pwd$deviceAddress"
            ).toString()
        )
        // The listener is told about the cancel before the dialog closes.
        findViewById<TextView>(R.id.connect_cancel).setOnClickListener {
            connectClickListener.onCancelClick()
            dismiss()
        }
        findViewById<TextView>(R.id.connect_submit).setOnClickListener(View.OnClickListener {
            // Empty input shows the password hint as a toast, and 1–7 characters show the length
            // hint. In both cases the dialog stays open. For example, "1234567" has length 7 and
            // is rejected.
            if (!TextUtils.isEmpty(etPwd.text)) {
                if (etPwd.text.length != 8) {
                    LiveEventBus.get<Int>("dialog_toast").post(R.string.connect_hint_pwd_length)
                    return@OnClickListener
                }
                // The password is stored under the same key that is read above, before the
                // listener is called. The next dialog for this address then opens with it filled
                // in.
                DataStoreUtils.putSyncData(
                    "connect_ap_device_pwd$deviceAddress",
                    etPwd.text.toString()
                )
                connectClickListener.onConnectClick(etPwd.text.toString())
                dismiss()
            } else {
                LiveEventBus.get<Int>("dialog_toast").post(R.string.connect_hint_ap_pwd)
            }
        })
        // Only afterTextChanged does any work. It shows the clear icon while there is text and
        // hides it when the field is empty.
        etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                if (TextUtils.isEmpty(etPwd.text)) {
                    ivDelete.visibility = View.GONE
                } else {
                    ivDelete.visibility = View.VISIBLE
                }
            }
        })
        // The pre-filled text is set before the watcher is attached, so the watcher never sees it.
        // Gaining focus applies the same visibility rule to the initial text.
        etPwd.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    if (TextUtils.isEmpty(etPwd.text)) {
                        ivDelete.visibility = View.GONE
                    } else {
                        ivDelete.visibility = View.VISIBLE
                    }
                }
            }
        })
        // Clearing the text fires the watcher, which hides the icon again.
        ivDelete.setOnClickListener { etPwd.setText("") }
    }


    /**
     * Dismisses only when the dialog is showing, so callers can call this without checking its
     * state first.
     */
    fun dismissIfIsShowing() {
        if (isShowing) {
            dismiss()
        }
    }

    /**
     * onConnectClick receives the 8-character password that has just been saved, and onCancelClick
     * is called just before the dialog closes.
     */
    interface OnConnectClickListener {
        fun onConnectClick(devicePwd: String)
        fun onCancelClick()
    }
}
