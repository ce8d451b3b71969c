package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.text.TextUtils
import android.view.View
import com.tornerex.diantu.data.bean.request.AddSecondCommentRequestBody

/**
 * 二级评论 lambda 监听器：展示输入框并重新绑定发送按钮。
 *
 * @property activity 动态详情 Activity，用于访问输入控件与发送逻辑。
 */
internal class SecondCommentLambda(private val activity: DynamicDetailActivity) :
    (AddSecondCommentRequestBody) -> Unit {

    /**
     * 显示二级评论输入框，以请求体内容作为提示文字，并绑定发送点击事件。
     *
     * @param addSecondCommentRequestBody 对应一级评论的请求体。
     * @return 无返回值。
     */
    override fun invoke(addSecondCommentRequestBody: AddSecondCommentRequestBody) {
        addSecondCommentRequestBody.toString()

        activity.showKeyboard()
        // The reply target's content is only a hint here and is overwritten with the typed text
        // when sending.
        activity.mViewBiding.etComment.hint =
            addSecondCommentRequestBody.content.toString()

        // Each invoke replaces the previous listener, so the button always sends for the most
        // recent request body.
        activity.mViewBiding.btnSend.setOnClickListener {
            sendComment(addSecondCommentRequestBody, it)
        }
    }

    /**
     * 验证输入内容后调用 ViewModel 发送二级评论并复位 UI。
     *
     * @param secondCommentRequestBody 二级评论请求体，用于指定被回复的评论。
     * @param it 被点击的 View。
     * @return 无返回值；内部发起评论提交并清空输入。
     */
    private fun sendComment(secondCommentRequestBody: AddSecondCommentRequestBody, it: View) {
        val mBinding = activity.mViewBiding
        // With empty input nothing happens: the input panel stays visible and no request is made.
        if (!TextUtils.isEmpty(mBinding.etComment.text)) {
            mBinding.layoutBottomBar.visibility = View.VISIBLE
            mBinding.layoutCommentInput.visibility = View.GONE

            activity.softKeyboardHelper?.hideKeyboard(mBinding.etComment)
            // The same request object is changed in place, so its earlier content is lost after
            // this line.
            secondCommentRequestBody.content = mBinding.etComment.text.toString()
            activity.mViewModel.addSecondComment(secondCommentRequestBody)

            mBinding.etComment.setText("")
        }
    }

}
