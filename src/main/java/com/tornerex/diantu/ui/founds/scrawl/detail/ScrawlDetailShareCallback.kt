/*
 * Reacts to a permission result by showing a dialog that says the share was saved to the album.
 * The dialog offers a cancel button that does no work and a WeChat button. When permission is not
 * fully granted nothing happens. The WeChat path records the share through the view model, then
 * launches WeChat's launcher screen and dismisses the dialog.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.app.AppApplication
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.library.commondialog.HisignDialog
import com.ixdarex.czh.common.ext.toast
import com.tornerex.diantu.R

class ScrawlDetailShareCallback(private val activity: ScrawlDetailActivity) : Function1<Boolean, Unit> {
    override fun invoke(isFullPermissionGranted: Boolean) {
        if (isFullPermissionGranted) {
            HisignDialog.MessageDialogBuilder(activity)
                .setMessage(R.string.share_saved_to_album)
                .addAction(R.string.dd_dialog_cancel) { dialog, whichButton ->
                    onNoOpDialogClick(dialog, whichButton)
                }
                .addAction(R.string.share_to_wechat) { dialog, whichButton ->
                    shareToWeChat(activity, dialog, whichButton)
                }
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show()
        }
    }

    companion object  {
        fun shareToWeChat(activity: ScrawlDetailActivity, dialog: HisignDialog?, whichButton: Int) {
            //判断手机中是否安装微信
            if (!(AppApplication.wxApi.isWXAppInstalled)) {
                activity.toast(activity.resources.getString(R.string.wechat_not_installed))
                dialog?.dismiss()
                return
            }
            //点击微信分享时调用
            activity.mViewModel.dynamicShare(DynamicShareRequestBody(activity.mViewModel.shareId.toString(), "2"))
            //读取当前用户id
            val userId: String = DataStoreUtils.readStringData("user_id")
            //如果有登录就调用分享接口
            if (!TextUtils.isEmpty(userId)) {
                activity.mViewModel.share(userId)
            }
            // MAIN action with the LAUNCHER category and an explicit component opens WeChat's
            // entry screen, the way a home-screen tap would.
            val intent = Intent(Intent.ACTION_MAIN)
            //包名＋类名 com.tencent.mm.ui.LauncherUI为类名
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // NEW_TASK starts WeChat in its own task instead of this activity's.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            activity.startActivity(intent)
            dialog?.dismiss()
        }

        /**
         * Cancel button handler; it performs no work.
         */
        fun onNoOpDialogClick(dialog: HisignDialog?, whichButton: Int) {
        }
    }
}
