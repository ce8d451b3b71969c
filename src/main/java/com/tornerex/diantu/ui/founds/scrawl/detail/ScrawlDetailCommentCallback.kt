/*
 * Handles a reply tap on a comment by opening the keyboard, showing the given body's content as
 * the input hint, and rebinding the send button. On send, typed text is copied into that body and
 * submitted through the activity's view model. Each call replaces the previous send listener, so
 * only the latest reply target is ever sent.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import android.view.View
import com.tornerex.diantu.data.bean.request.AddSecondCommentRequestBody
import kotlin.jvm.internal.Ref

class ScrawlDetailCommentCallback(private val activity: ScrawlDetailActivity) : Function1<AddSecondCommentRequestBody, Unit> {

    override fun invoke(addSecondCommentRequestBody: AddSecondCommentRequestBody) {
        addSecondCommentRequestBody.toString()
        // Wraps the body so the click listener below can later write the typed content into it.
        val secondCommentRequestBody = Ref.ObjectRef<AddSecondCommentRequestBody>().apply {
            element = addSecondCommentRequestBody
        }
        //点击评论回复时弹出键盘
        activity.showKeyboard()
        activity.mViewBiding.etComment.setHint(addSecondCommentRequestBody.content.toString())
        activity.mViewBiding.tvSendComment.setOnClickListener {
            // Empty input does nothing, leaving the input panel and keyboard open.
            if (!TextUtils.isEmpty(activity.mViewBiding.etComment.text)) {
                // Swap back from the input panel to the bottom bar before submitting.
                activity.mViewBiding.layoutBottom.visibility = View.VISIBLE
                activity.mViewBiding.layoutCommentInput.visibility = View.GONE
                activity.softKeyboardHelper?.hideKeyboard(activity.mViewBiding.etComment)
                //设置留言内容
                secondCommentRequestBody.element.content = (activity.mViewBiding.etComment.text.toString())
                //添加留言
                activity.mViewModel.addSecondComment(secondCommentRequestBody.element)
                //清空输入框
                activity.mViewBiding.etComment.setText("")
            }
        }
    }
}
