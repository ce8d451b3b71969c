package com.tornerex.diantu.ui.personal.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.app.AppApplication
import com.ixdarex.czh.common.ext.toast
import com.tornerex.common.ext.showAtBottom

/**
 * Shares a user's home page to WeChat (written from its callers, the personal pages; the first
 * commit lacks it): newInstance(userId, type) with type 1 for one's own page and 2 for another
 * user's. The page link is the one ScrawlOthersActivity shares (language=en added unless the
 * language is "zh"); the first item sends it to a chat, the second to Moments.
 */
class ShareDialogFragment : DialogFragment() {

    companion object {
        private const val KEY_USER_ID = "KEY_USER_ID"
        private const val KEY_TYPE = "KEY_TYPE"

        fun newInstance(userId: String, type: Int): ShareDialogFragment = ShareDialogFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_USER_ID, userId)
                putInt(KEY_TYPE, type)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.personal_dialog_share, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_share_wechat).setOnClickListener { share(SendMessageToWX.Req.WXSceneSession) }
        view.findViewById<View>(R.id.tv_share_moments).setOnClickListener { share(SendMessageToWX.Req.WXSceneTimeline) }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        showAtBottom()
    }

    private fun share(scene: Int) {
        if (!AppApplication.wxApi.isWXAppInstalled) {
            requireContext().toast(resources.getString(R.string.wechat_client_not_installed))
            dismiss()
            return
        }
        val userId = arguments?.getString(KEY_USER_ID) ?: ""
        val url = if (DataStoreUtils.getSyncData("Language", "zh") == "zh") {
            "https://app.example/share/?#?id=$userId"
        } else {
            "https://app.example/share/?#?id=$userId&language=en"
        }
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage)
        msg.title = resources.getString(com.tornerex.common.R.string.app_name)
        msg.description = resources.getString(R.string.share_d)
        val req = SendMessageToWX.Req()
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = scene
        AppApplication.wxApi.sendReq(req)
        dismiss()
    }
}
