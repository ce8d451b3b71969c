/*
 * Wraps an inflated text field with a clear button and an error tip. Callers can read, filter and
 * retype the input, and switch it between a normal look and an error look. The init block inflates
 * the layout, attaches it and binds it before initView runs, because initView needs the binding.
 * The clear button shows while the latest edit inserted characters and hides otherwise.
 */
package com.android.ddat.widght

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.android.ddat.user.R
import com.android.ddat.user.databinding.InputWithErrorBinding
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show

class InputWithErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val mViewBinding: InputWithErrorBinding

    init {
        // The layout is inflated without attaching and then added by hand, so the binding is made
        // from the inflated root view.
        val view = LayoutInflater.from(context).inflate(R.layout.input_with_error, this, false)
        addView(view)
        mViewBinding = InputWithErrorBinding.bind(view)
        initView()
    }

    private fun initView() {
        mViewBinding.edtInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // count is the number of characters just inserted, so deleting one character from
                // a longer text also hides the clear button.
                if (count > 0) {
                    mViewBinding.cbTelephoneDelete.visibility = View.VISIBLE
                } else {
                    mViewBinding.cbTelephoneDelete.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        mViewBinding.cbTelephoneDelete.setOnClickListener {
            clear()
        }
    }

    fun clear() {
        mViewBinding.edtInput.setText("")
    }

    fun showNormal() {
        mViewBinding.edtInputErrorTips.hide()
        mViewBinding.edtInput.setBackgroundResource(R.drawable.shape_et_bg_gray_light)
    }

    fun showError(errorTips: String) {
        mViewBinding.edtInputErrorTips.text = errorTips
        mViewBinding.edtInputErrorTips.show()
        mViewBinding.edtInput.setBackgroundResource(R.drawable.login_shape_et_bg_gray_red_stroke)
    }

    fun setHint(text: String) {
        mViewBinding.edtInput.hint = text
    }

    fun getInputContent(): String {
        return mViewBinding.edtInput.text.toString()
    }

    fun setInputType(type: Int) {
        mViewBinding.edtInput.inputType = type
    }

    interface IInputView {
        fun onInputViewFocusChange(hasFocus: Boolean, inputContent: String)
    }

    fun setOnInputViewFocusChangeListener(listener: IInputView) {
        // The content is read when focus changes, so the listener sees the text as it stood at
        // that moment.
        mViewBinding.edtInput.setOnFocusChangeListener { _, hasFocus ->
            listener.onInputViewFocusChange(hasFocus, getInputContent())
        }
    }

    fun setFilter(inputFilter: InputFilter) {
        // Replaces every existing filter, including any set in the layout, with this single one.
        mViewBinding.edtInput.filters = arrayOf(inputFilter)
    }
}
