/*
 * Runs a change-password screen with old, new and repeat fields, each with a show/hide checkbox
 * that appears only while its field has text. Focus changes, editor actions and matching edits in
 * the repeat field call validateInput, which passes the new password to
 * ChangePwdViewModel.pwdCheck and compares the two new entries. The pwdCheckSuccess and
 * pwdCheckError observers set the two tip views and the error backgrounds, and the confirm button
 * treats a visible tvPasswordTips as a failed format check. mViewModel is lateinit and assigned in
 * initData, so it must be set before any handler calls validateInput or changePwd.
 */
package com.tornerex.diantu.ui.personal.changepwd

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.tornerex.common.utils.BarUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.ChangePwdRequest
import com.tornerex.diantu.databinding.ActivityChangepwdBinding
import com.tornerex.diantu.utils.InputMethodHelper
import com.tornerex.diantu.utils.SoftKeyboardListener
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast

class ChangePwdActivity :
    BaseActivity<ActivityChangepwdBinding>() {
    lateinit var mViewModel: ChangePwdViewModel
    var softKeyboardHelper: InputMethodHelper? = null

    override fun initData() {
        mViewModel = getViewModel(ChangePwdViewModel::class.java)
        // Runs when the format check passes. There are three cases: repeat empty clears only the
        // format tip; entries equal clears everything; entries differ hides the format tip but
        // marks both fields. For example, new "abc123" and repeat "abc12" take the third branch.
        // The inconsistency tip is left alone in the first case.
        mViewModel.pwdCheckSuccess.observe(this) {
            if (TextUtils.isEmpty(mViewBiding.etPasswordAgain.text)) {
                mViewBiding.tvPasswordTips.visibility = View.GONE
                mViewBiding.etNewPwd.setBackgroundResource(R.drawable.bg_login_register_edit)
            } else if (mViewBiding.etNewPwd.text.toString() == mViewBiding.etPasswordAgain.text.toString()) {
                mViewBiding.tvPasswordTips.visibility = View.GONE
                mViewBiding.etNewPwd.setBackgroundResource(R.drawable.bg_login_register_edit)
                mViewBiding.tvPasswordInconsistent.visibility = View.GONE
                mViewBiding.etPasswordAgain.setBackgroundResource(R.drawable.bg_login_register_edit)
            } else {
                mViewBiding.tvPasswordTips.visibility = View.GONE
                mViewBiding.tvPasswordInconsistent.visibility = View.VISIBLE
                mViewBiding.etPasswordAgain.setBackgroundResource(R.drawable.bg_et_error)
                mViewBiding.etNewPwd.setBackgroundResource(R.drawable.bg_et_error)
            }
        }
        // Shows the format tip and marks the new field red. The confirm handler reads
        // tvPasswordTips visibility, so submission stays blocked until a later success hides the
        // tip.
        mViewModel.pwdCheckError.observe(this) {
            mViewBiding.tvPasswordTips.visibility = View.VISIBLE
            mViewBiding.etNewPwd.setBackgroundResource(R.drawable.bg_et_error)
        }
        mViewModel.successMessage.observe(this) {
            // Only this exact literal closes the screen; any other message is ignored here.
            if (it == "修改成功") {
                toast(resources.getString(R.string.modified_login_again))
                // RESULT_OK lets the screen that launched this one react, and the toast tells the
                // user to log in again.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarColor(this, Color.WHITE)

        mViewBiding.ivBack.setOnClickListener {
            finish()
        }
        // Clearing focus from a focused new or repeat field fires its focus listener, so
        // validateInput runs first. The checks then go in order: old, new and repeat non-empty,
        // the two entries equal, and no format tip showing. The first one that fails shows its
        // toast and stops.
        mViewBiding.tvConfirm.setOnClickListener {
            mViewBiding.etOldPwd.clearFocus()
            mViewBiding.etNewPwd.clearFocus()
            mViewBiding.etPasswordAgain.clearFocus()
            if (!TextUtils.isEmpty(mViewBiding.etOldPwd.text)) {
                if (!TextUtils.isEmpty(mViewBiding.etNewPwd.text)) {
                    if (!TextUtils.isEmpty(mViewBiding.etPasswordAgain.text)) {
                        if (mViewBiding.etNewPwd.text.toString() == mViewBiding.etPasswordAgain.text.toString()) {
                            if (mViewBiding.tvPasswordTips.visibility != View.VISIBLE) {
                                // The user id is read from the "user_id" store key, and both new
                                // entries are sent.
                                mViewModel.changePwd(
                                    ChangePwdRequest(
                                        DataStoreUtils.readStringData("user_id"),
                                        mViewBiding.etOldPwd.text.toString(),
                                        mViewBiding.etNewPwd.text.toString(),
                                        mViewBiding.etPasswordAgain.text.toString()
                                    )
                                )
                            } else {
                                toast(resources.getString(R.string.password_tips))
                            }
                        } else {
                            toast(resources.getString(R.string.password_inconsistent))
                        }
                    } else {
                        toast(resources.getString(R.string.new_password_again_tips))
                    }
                } else {
                    toast(resources.getString(R.string.new_password_tips))
                }
            } else {
                toast(resources.getString(R.string.old_password_tips))
            }
        }
        // Shows the eye checkbox only while the field has text. Hiding it does not uncheck it or
        // reset the field's transformation.
        mViewBiding.etOldPwd.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.isNotEmpty()) {
                        mViewBiding.cbOldPwd.visibility = View.VISIBLE
                    } else {
                        mViewBiding.cbOldPwd.visibility = View.GONE
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // Checked shows plain text; unchecked masks the text again.
        mViewBiding.cbOldPwd.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mViewBiding.etOldPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                mViewBiding.etOldPwd.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
        mViewBiding.etNewPwd.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.isNotEmpty()) {
                        mViewBiding.cbNewPwd.visibility = View.VISIBLE
                    } else {
                        mViewBiding.cbNewPwd.visibility = View.GONE
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // This listener fires on both gaining and losing focus, so validation runs either way.
        mViewBiding.etNewPwd.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                validateInput()
            }
        }
        // Action id and event are ignored, so any editor action clears focus, which triggers the
        // focus listener and validation, and then hides the keyboard. Returning true consumes the
        // action.
        mViewBiding.etNewPwd.setOnEditorActionListener { _, _, _ ->
            mViewBiding.etNewPwd.clearFocus()
            hideKeyborad()
            return@setOnEditorActionListener true
        }
        mViewBiding.cbNewPwd.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mViewBiding.etNewPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                mViewBiding.etNewPwd.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
        mViewBiding.etPasswordAgain.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Validation runs only when the repeat equals the new password. With new "abc",
                // typing "ab" shows no error yet, while "abc" validates and clears the
                // inconsistency tip. A mismatch is only flagged on a focus change or on confirm.
                s?.let {
                    if (it.isNotEmpty()) {
                        mViewBiding.cbPasswordAgain.visibility = View.VISIBLE
                        if (!TextUtils.isEmpty(mViewBiding.etPasswordAgain.text)) {
                            if (mViewBiding.etNewPwd.text.toString() == mViewBiding.etPasswordAgain.text.toString()) {
                                validateInput()
                            }
                        }
                    } else {
                        mViewBiding.cbPasswordAgain.visibility = View.GONE
                    }
                }

            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // As with etNewPwd, validation runs on both focus gain and focus loss.
        mViewBiding.etPasswordAgain.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                validateInput()
            }
        }
        // Behaves like the new-password action: clear focus (which validates), hide the keyboard,
        // and consume the action.
        mViewBiding.etPasswordAgain.setOnEditorActionListener { v, actionId, event ->
            mViewBiding.etPasswordAgain.clearFocus()
            hideKeyborad()
            return@setOnEditorActionListener true
        }
        // Same show/mask toggle as the other fields, applied to the repeat entry.
        mViewBiding.cbPasswordAgain.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mViewBiding.etPasswordAgain.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                mViewBiding.etPasswordAgain.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
        // The helper watches clChangePwd; the field keeps it referenced for the activity's life.
        softKeyboardHelper = InputMethodHelper(this)
        softKeyboardHelper?.addKeyboardListener(mViewBiding.clChangePwd, object : SoftKeyboardListener {
            override fun onSoftKeyboardShow(softKeyboardHeight: Int) {

            }

            // When the keyboard closes, all fields lose focus, which fires the focus listeners and
            // so validates the new entries.
            override fun onSoftKeyboardHide(softKeyboardHeight: Int) {
                mViewBiding.etOldPwd.clearFocus()
                mViewBiding.etNewPwd.clearFocus()
                mViewBiding.etPasswordAgain.clearFocus()
            }

        })
    }

    // Checks the new password's format and whether both new password entries match.
    private fun validateInput() {
        // The format check runs only for a non-empty new password.
        if (!TextUtils.isEmpty(mViewBiding.etNewPwd.text)) {
            mViewModel.pwdCheck(mViewBiding.etNewPwd.text.toString())
        }
        // Match checks run only when the repeat has text. If new is empty, the format tip is
        // shown; if the two are equal, the inconsistency is cleared; otherwise both fields are
        // marked red.
        if (!TextUtils.isEmpty(mViewBiding.etPasswordAgain.text)) {
            if (TextUtils.isEmpty(mViewBiding.etNewPwd.text)) {
                mViewBiding.tvPasswordTips.visibility = View.VISIBLE
                mViewBiding.etNewPwd.setBackgroundResource(R.drawable.bg_et_error)
            } else if (mViewBiding.etNewPwd.text.toString() == mViewBiding.etPasswordAgain.text.toString()) {
                mViewBiding.tvPasswordInconsistent.visibility = View.GONE
                mViewBiding.etPasswordAgain.setBackgroundResource(R.drawable.bg_login_register_edit)
            } else {
                mViewBiding.tvPasswordInconsistent.visibility = View.VISIBLE
                mViewBiding.etPasswordAgain.setBackgroundResource(R.drawable.bg_et_error)
                mViewBiding.etNewPwd.setBackgroundResource(R.drawable.bg_et_error)
            }
        }

    }

    /**
     * An Activity gets only touches that no view consumed, so taps on empty space clear focus and
     * hide the keyboard.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        mViewBiding.etOldPwd.clearFocus()
        mViewBiding.etNewPwd.clearFocus()
        mViewBiding.etPasswordAgain.clearFocus()
        hideKeyborad()
        return super.onTouchEvent(event)
    }

    private fun hideKeyborad() {
        // The safe cast returns quietly if the service is missing, leaving the keyboard as is.
        val imm =
            getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        // Any window token in the layout identifies the window; flag 0 hides the keyboard without
        // extra conditions.
        imm.hideSoftInputFromWindow(mViewBiding.clChangePwd.windowToken, 0)
    }

    /**
     * Inflates the generated binding that BaseActivity exposes as mViewBiding.
     */
    override fun getViewBiding(): ActivityChangepwdBinding = ActivityChangepwdBinding.inflate(layoutInflater)
}
