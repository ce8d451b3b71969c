/*
 * Collects a wake word in an edit box and hands it to the listener given at construction. Views
 * are bound in onCreate, so setWakeContent only works after onCreate has run; calling it earlier
 * throws because etWake is lateinit. A text watcher and a focus listener keep the clear icon
 * visible only while the box holds text.
 */
package com.tornerex.module_graffiti.business.speech.view.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.tornerex.diantu.R
import com.tornerex.module_graffiti.business.graffiti.view.dialog.GraffitiModeDialog
import com.ixdarex.czh.common.ext.toast

class SpeechAddWakeDialog(context: Context, var onWakeWordInputListener: OnWakeWordInputListener): GraffitiModeDialog(context) {
    lateinit var etWake: EditText
    lateinit var iv_delete:ImageView
    interface OnWakeWordInputListener {
        fun onWakeWordInput(wake: String)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_speech_add_wake)
        etWake = findViewById(R.id.et_wake)
        iv_delete = findViewById(R.id.iv_delete)
        // Clearing the text fires afterTextChanged, which hides this icon again.
        iv_delete.setOnClickListener { etWake.setText("") }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            // Text made only of spaces counts as non-empty here and is passed on unchanged. On
            // empty input the dialog stays open and shows a toast.
            if (!TextUtils.isEmpty(etWake.text)) {
                onWakeWordInputListener.onWakeWordInput(etWake.text.toString())
                dismiss()
            } else {
                context.toast(context.resources.getString(R.string.enter_words))
            }
        }
        etWake.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if ((s?.length ?: 0)>0){
                    iv_delete.visibility = View.VISIBLE
                }else{
                    iv_delete.visibility = View.GONE
                }
            }

        })
        etWake.onFocusChangeListener = object :View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // Losing focus leaves the icon as it was; gaining focus resyncs it with the
                // current text.
                if (hasFocus){
                    if (TextUtils.isEmpty(etWake.text)){
                        iv_delete.visibility = View.GONE
                    }else{
                        iv_delete.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
    /**
     * Setting the text also triggers the text watcher, so the clear icon follows the new content.
     */
    fun setWakeContent(content:String){
        etWake.setText(content)
    }

}
