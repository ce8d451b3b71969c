package com.tornerex.diantu.ui.founds.scrawl.detail

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.tornerex.diantu.databinding.ActivityScrawlDetailBinding
import com.ixdarex.czh.common.base.view.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScrawlDetailActivity : BaseActivity<ActivityScrawlDetailBinding>() {

    // Shows the soft keyboard for the template input while the template panel is visible,
    // otherwise for the comment input.
    fun showKeyboard() {
        if (mViewBiding.layoutTemplate.isVisible) {
            // 显示模板输入框
            mViewBiding.layoutTemplateInput.isVisible = true
            lifecycleScope.launch {
                // The wait lets the input row that was just made visible get laid out, so focus
                // and the keyboard request land on a shown view.
                delay(100)
                mViewBiding.etTempalte.requestFocus()
                if (!TextUtils.isEmpty(mViewBiding.etTempalte.text)) {
                    // lastIndex + 1 is the text length, which puts the cursor after the last
                    // character; for "abc" that is 3.
                    mViewBiding.etTempalte.setSelection(mViewBiding.etTempalte.text.lastIndex + 1)
                }
                val m = getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                // showSoftInput acts on the view that holds focus, so it must follow requestFocus.
                m.showSoftInput(mViewBiding.etTempalte, InputMethodManager.SHOW_IMPLICIT)
            }
        } else {
            // INVISIBLE, not GONE, so the bottom bar still keeps its space.
            mViewBiding.layoutBottom.visibility = View.INVISIBLE
            // 显示评论输入框
            mViewBiding.layoutCommentInput.isVisible = true
            lifecycleScope.launch {
                delay(100)
                mViewBiding.etComment.requestFocus()
                if (!TextUtils.isEmpty(mViewBiding.etComment.text)) {
                    mViewBiding.etComment.setSelection(mViewBiding.etComment.text.lastIndex + 1)
                }
                val m = getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                m.showSoftInput(mViewBiding.etComment, InputMethodManager.SHOW_IMPLICIT)

            }
        }
    }
}
