/*
 * Full-width bottom dialog with one text field and a send button, used to type a short line of
 * text. getInstance puts the starting text in the arguments and keeps the listener. onCreateView
 * builds the binding, onViewCreated wires up the field, its filters and the button, and onStart
 * restyles the window each time the dialog shows. Each edit recolors the send button, and a send
 * click passes the field's text to the listener and dismisses. The keyboard is shown after a short
 * delay and hidden again in onDestroyView.
 */
package com.tornerex.diantu.ui.graffiti.graffiti.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings

import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.GraffitiDialogTextInputTextBinding
import com.tornerex.library.utils.SoftKeyboardUtils

import layer.LayerCellLookup

/**
 * 文本输入框
 */
class GraffitiTextInputDialogFragment : DialogFragment() {
    /**
     * Held only in this field and never in the arguments, so an instance the system rebuilds has
     * no listener until its host sets this field again (GraffitiFragment does as it builds its tools).
     */
    var iSpeechTextInputListener: ITextInputListener? = null

    /**
     * Filled in onCreateView and never cleared, so it is still set when onDestroyView hides the
     * keyboard through it.
     */
    private var mViewBinding: GraffitiDialogTextInputTextBinding? = null

    interface ITextInputListener {
        /**
         * 文本输入框的内容发生变化
         */
        fun onInputTextChange(text: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.GraffitiDialogFullStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.graffiti_dialog_text_input_text, container, false)
        // 记录当前检查的控件 id，缺失时用于报错
        var missingId = 2131296843
        val etText = ViewBindings.findChildViewById<EditText>(view, missingId)
        if (etText != null) {
            missingId = 2131298730
            val tvSend = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (tvSend != null) {
                missingId = 2131299261
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) != null) {
                    val root = view as ConstraintLayout
                    mViewBinding = GraffitiDialogTextInputTextBinding(root, etText, tvSend)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * 检查是否需要开启发送按钮
     */
    private fun checkSendButtonEnable(text: String?) {
        // For example, null or "" gives the disabled color and background and makes the button not
        // clickable, while "a" switches it to the active ones.
        if (text != null && text.isNotEmpty()) {
            mViewBinding?.tvSend?.setTextColor(resources.getColor(R.color.graffiti_text_in_send_color_active))
            mViewBinding?.tvSend?.setBackgroundResource(R.drawable.graffiti_text_in_send_color_bg_active)
            mViewBinding?.tvSend?.isClickable = true
        } else {
            mViewBinding?.tvSend?.setTextColor(resources.getColor(R.color.graffiti_text_in_send_color_disabled))
            mViewBinding?.tvSend?.setBackgroundResource(R.drawable.graffiti_text_in_send_color_bg_disabled)
            mViewBinding?.tvSend?.isClickable = false
        }
    }

    private fun initView() {
        mViewBinding?.etText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkSendButtonEnable(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Missing arguments or a null text both give "". The watcher was added first so that this
        // setText already runs checkSendButtonEnable and sets the button's starting state.
        val defaultStr = arguments?.getString(DEFAULT_TEXT).orEmpty()
        mViewBinding?.etText?.setText(defaultStr)
        mViewBinding?.etText?.setSelection(defaultStr.length)
        mViewBinding?.etText?.requestFocus()

        //延迟弹出软键盘
        mViewBinding?.etText?.postDelayed({ showKeyboard(this) }, 100)

        //限制可输入文字
        val maxLengthLimit = 30
        // Filters run in array order, each taking the previous one's output. The length filter
        // caps the field at 30 characters, then the newline filter sees what is left.
        val maxLength = InputFilter.LengthFilter(maxLengthLimit)
        val inputFilterEntity = InputFilter { source, start, end, dest, dstart, dend ->
            filterNewlines(source, start, end, dest, dstart, dend)
        }
        mViewBinding?.etText?.filters = arrayOf(maxLength, inputFilterEntity)

        mViewBinding?.tvSend?.setText(getString(R.string.editor_send_text))
        mViewBinding?.tvSend?.setOnClickListener { onSendClick(this, it) }
        checkSendButtonEnable(mViewBinding?.etText?.text?.toString())
    }

    override fun onStart() {
        super.onStart()
        // Together with the gravity, dim and color below, this makes the dialog a strip along the
        // bottom edge that leaves the screen behind it undimmed.
        dialog?.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setDimAmount(0f)
        dialog?.window?.let {
            LayerCellLookup.applyWindowBackground(Color.TRANSPARENT, it)
        }
        // Both the dialog window and the host activity window get ADJUST_NOTHING, so neither
        // resizes or pans when the keyboard opens. The activity keeps this mode after the dialog
        // closes.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        SoftKeyboardUtils.hideSoftInput(mViewBinding?.etText)
    }

    companion object {
        private const val TAG = "GraffitiTextInputDialogFragment"
        private const val DEFAULT_TEXT = "DEFAULT_TEXT"

        fun getInstance(text: String?, listener: ITextInputListener): GraffitiTextInputDialogFragment = GraffitiTextInputDialogFragment().apply {
            val bundle = Bundle()
            bundle.putString(DEFAULT_TEXT, text)
            arguments = bundle
            iSpeechTextInputListener = listener
        }

        /**
         * Reached through postDelayed on the field, 100 ms after the field asked for focus. It
         * takes the fragment as a parameter because companion functions have no instance.
         */
        private fun showKeyboard(graffitiPasterTextDialogFragment: GraffitiTextInputDialogFragment) {
            SoftKeyboardUtils.showSoftInput(graffitiPasterTextDialogFragment.mViewBinding?.etText)
        }

        /**
         * Drops an insert only when the inserted text is exactly "\n", as from the Enter key. "\n"
         * returns "" and is removed, while "a" or "a\n" returns null and is kept unchanged.
         */
        private fun filterNewlines(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int,
        ): CharSequence? = if (source.toString().contentEquals("\n")) "" else null

        /**
         * Sends the field's text as it is at click time. The dismiss runs whether or not a
         * listener is set.
         */
        private fun onSendClick(graffitiPasterTextDialogFragment: GraffitiTextInputDialogFragment, v: View) {
            graffitiPasterTextDialogFragment.apply {
                iSpeechTextInputListener?.onInputTextChange(mViewBinding?.etText?.text.toString())
                dismiss()
            }
        }
    }
}
