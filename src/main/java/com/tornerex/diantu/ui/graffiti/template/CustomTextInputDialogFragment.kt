/*
 * Shows a full-width dialog anchored to the bottom, with one text field and a send button, and
 * fills the field with the text passed to getInstance. getInstance puts that text in the arguments
 * bundle and keeps the listener in a field. onViewCreated then calls initView, which sets up the
 * text watcher, the input filters and the send button. Each text change restyles the button, and
 * pressing it hands the text to the listener and dismisses the dialog. When the view is torn down,
 * the keyboard is hidden.
 */
package com.tornerex.diantu.ui.graffiti.template

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.SpeechDialogInputTextBinding
import com.tornerex.library.utils.KeyboardUtils
import window.WindowUtils

/**
 * 编辑框 + 软键盘
 *
 */

class CustomTextInputDialogFragment : DialogFragment() {
    private var mViewBinding: SpeechDialogInputTextBinding? = null
    private var iSpeechTextInputListener: ITextInputListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = SpeechDialogInputTextBinding.inflate(inflater, container)
        return mViewBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs on every view teardown, including the dismissal after sending, so the soft
        // keyboard does not stay up once the field is gone.
        KeyboardUtils.hideKeyboard(mViewBinding?.etComment)
    }

    override fun onStart() {
        super.onStart()
        // The dialog spans the full screen width, takes its content height and is placed at the
        // bottom by setGravity below.
        dialog?.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.let {
            WindowUtils.setBackground(0, it)
        }
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    private fun initView() {
        // The watcher is attached before setText below, so the prefill already runs
        // checkSendButtonEnable: an empty prefill leaves the button grey and unclickable, and a
        // non-empty one enables it.
        mViewBinding?.etComment?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                checkSendButtonEnable(text.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // A missing argument and a null text from getInstance both become an empty string.
        val prompt = arguments?.getString(DEFAULT_TEXT) ?: ""
        mViewBinding?.etComment?.let {
            it.setText(prompt)
            it.setSelection(prompt.length)// 将光标置于文本的末尾
            it.requestFocus()
            // The keyboard is requested 100 ms after the focus request, not right away.
            it.postDelayed({ KeyboardUtils.showKeyboard(mViewBinding?.etComment) }, 100)
        }

        // Input is capped at 30 characters.
        val lengthFilter = InputFilter.LengthFilter(30)
        // 拦截单独输入的换行符
        val charFilter = InputFilter { source, _, _, _, _, _ ->
            if (source.toString().contentEquals("\n")) "" else null
        }
        // Assigning the array replaces any filters set earlier. The newline filter returns "" to
        // drop an insertion and null to keep it, so only an insertion of exactly "\n", such as an
        // Enter press, is removed. Pasted text that mixes newlines with other characters is kept.
        mViewBinding?.etComment?.filters =
            arrayOf(lengthFilter, charFilter)// 过滤器 限制字数和特殊字符
        mViewBinding?.btnSend?.text = getString(R.string.m_sb110)
        mViewBinding?.btnSend?.setOnClickListener {
            // Reports whatever text the field currently holds, then dismisses, which leads to
            // onDestroyView hiding the keyboard. A dialog the system recreated has no listener
            // field and reports to its host instead, when the host is the listener.
            (iSpeechTextInputListener ?: parentFragment as? ITextInputListener ?: activity as? ITextInputListener)
                ?.onInputTextChange(mViewBinding?.etComment?.text.toString())
            dismiss()
        }
        checkSendButtonEnable(mViewBinding?.etComment?.text?.toString())
    }

    /**
     * isValid holds the current field text. Any non-empty string, even a single space, styles the
     * button as active and makes it clickable, while an empty one greys it out.
     */
    private fun checkSendButtonEnable(isValid: String?) {
        if (isValid != null && isValid.isNotEmpty()) {
            mViewBinding?.btnSend?.setTextColor(resources.getColor(R.color.fab_color))
            mViewBinding?.btnSend?.setBackgroundResource(R.drawable.shape_conner_send)
            mViewBinding?.btnSend?.isClickable = true
        } else {
            mViewBinding?.btnSend?.setTextColor(resources.getColor(R.color.menuGrey))
            mViewBinding?.btnSend?.setBackgroundResource(R.drawable.shape_conner)
            mViewBinding?.btnSend?.isClickable = false
        }
    }

    /**
     * Being a fun interface, it lets callers pass a lambda as the listener to getInstance.
     */
    fun interface ITextInputListener {
        fun onInputTextChange(text: String)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    companion object {
        fun getInstance(
            text: String?,
            listener: ITextInputListener
        ): CustomTextInputDialogFragment {
            return CustomTextInputDialogFragment().apply {
                val b = Bundle()
                b.putString(DEFAULT_TEXT, text)
                arguments = b
                // The listener lives only in this field, while the prefill text goes into the
                // arguments; once recreated, the dialog reports to its host instead (send click).
                iSpeechTextInputListener = listener
            }
        }

        private const val TAG = "TextInputDialogFragment"
        private const val DEFAULT_TEXT = "DEFAULT_TEXT"
    }

}
