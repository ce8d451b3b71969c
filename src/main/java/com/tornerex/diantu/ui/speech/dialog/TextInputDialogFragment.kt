/*
 * Shows a bottom-anchored dialog with one text field, prefilled from the fragment arguments, and
 * passes the entered text to a listener when send is pressed. getInstance puts the starting text
 * in the arguments bundle and attaches the listener to the instance. onCreateView inflates the
 * binding, onViewCreated wires up the field through initView, and onStart sizes and places the
 * window. The keyboard opens shortly after setup and is hidden when the view is destroyed.
 */
package com.tornerex.diantu.ui.speech.dialog

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.SpeechDialogInputTextBinding
import com.tornerex.library.utils.KeyboardUtils
import layer.LayerCellLookup

class TextInputDialogFragment : DialogFragment() {

    companion object {
        private const val TAG = "TextInputDialogFragment"

        private const val DEFAULT_TEXT = "DEFAULT_TEXT"

        /**
         * Builds the dialog with its starting text; a null text is stored as null and read back as
         * an empty string in initView.
         */
        fun getInstance(text: String?, listener: ISpeechTextInputListener): TextInputDialogFragment {
            val f=TextInputDialogFragment()
            val bundle=Bundle()
            bundle.putString(DEFAULT_TEXT,text)
            f.arguments=bundle
            f.iSpeechTextInputListener=listener
            return f
        }
    }

    /**
     * Set only through getInstance; while null, pressing send just dismisses the dialog.
     */
    private var iSpeechTextInputListener: ISpeechTextInputListener? = null

    private var mViewBinding: SpeechDialogInputTextBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = SpeechDialogInputTextBinding.inflate(inflater, container)
        return mViewBinding?.root
    }

    /**
     * Null and empty text both give the disabled look and make the button not clickable; any other
     * text, even a single space, enables it.
     */
    private fun checkSendButtonEnable(text:String?) {
        if (!text.isNullOrEmpty()) {
            mViewBinding?.btnSend?.setTextColor(resources.getColor(R.color.text_button))
            mViewBinding?.btnSend?.setBackgroundResource(R.drawable.btn_bg_background_activity)
            mViewBinding?.btnSend?.isClickable=true
        } else {
            mViewBinding?.btnSend?.setTextColor(resources.getColor(R.color.text_button_unable))
            mViewBinding?.btnSend?.setBackgroundResource(R.drawable.btn_bg_un_able)
            mViewBinding?.btnSend?.isClickable=false
        }
    }

    private fun initView(){
        // The watcher is registered before setText below, so filling in the starting text already
        // updates the send button.
        mViewBinding?.etComment?.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(str: CharSequence?, start: Int, before: Int, count: Int) {
                checkSendButtonEnable(str.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        val defText = arguments?.getString(DEFAULT_TEXT) ?: ""
        mViewBinding?.etComment?.setText(defText)
        // Puts the cursor after the last character, e.g. at position 5 for a five-letter starting
        // text.
        mViewBinding?.etComment?.setSelection(defText.length)
        mViewBinding?.etComment?.requestFocus()
        // Give the dialog time to attach before opening the keyboard
        mViewBinding?.etComment?.postDelayed({
            showKeyboard()
        }, 100)
        // Set after the starting text, so the limit of 100 characters governs later edits and
        // leaves the text already placed untouched.
        mViewBinding?.etComment?.filters = arrayOf(InputFilter.LengthFilter(100))
        mViewBinding?.btnSend?.setOnClickListener {
            // Delivers the field's current text before the dialog closes.
            iSpeechTextInputListener?.onInputTextChange(mViewBinding?.etComment?.text.toString())
            dismiss()
        }
        checkSendButtonEnable(mViewBinding?.etComment?.text?.toString())
    }

    private fun showKeyboard(){
        KeyboardUtils.showSoftInput(mViewBinding?.etComment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

    }

    override fun onStart() {
        super.onStart()
        // Full width with content height, together with bottom gravity, lays the dialog along the
        // bottom edge of the screen.
        dialog?.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.let { LayerCellLookup.applyWindowBackground(0, it) }
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the soft keyboard opened in initView when the dialog's view goes away.
        KeyboardUtils.hideSoftInput(mViewBinding?.etComment)
    }

    /**
     * Implemented by callers to receive the text confirmed with the send button.
     */
    interface ISpeechTextInputListener {
        fun onInputTextChange(text: String)
    }
}
