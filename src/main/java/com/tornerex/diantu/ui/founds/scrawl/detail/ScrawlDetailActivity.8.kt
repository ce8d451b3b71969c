package com.tornerex.diantu.ui.founds.scrawl.detail

import android.content.Intent
import android.os.Environment
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.data.bean.UserInfo
import com.tornerex.diantu.data.bean.request.AddSecondCommentRequestBody
import com.tornerex.diantu.data.bean.response.SecondCommentResponse
import com.tornerex.diantu.databinding.ActivityScrawlDetailBinding
import com.tornerex.diantu.ui.founds.scrawl.complain.ComplainActivity
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.MessageDialogAction
import com.tornerex.library.commondialog.QMUIDialogInterface
import com.bumptech.glide.Glide
import com.bumptech.glide.d_2
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.launch

class ScrawlDetailActivity : BaseActivity<ActivityScrawlDetailBinding>() {
    lateinit var mViewModel: ScrawlDetailViewModel

    private var currentScrawUserId: String = ""

    private fun showSecondCommentClick(secondCommentResponse: SecondCommentResponse) {
        // When invalidateLogin() returns false, nothing is shown and no listener below is wired,
        // so the popup keeps the handlers from the last comment opened.
        if (!invalidateLogin()) {
            return
        }
        mViewBiding.includeSecondCommentClickView.visibility = View.VISIBLE
        // Every listener here is reassigned on each call, so each one captures only the comment
        // most recently tapped.
        mViewBiding.includeSecondCommentClickView.setOnClickListener {
            mViewBiding.includeSecondCommentClickView.visibility = View.GONE
        }
        mViewBiding.secondCommentView.setOnClickListener {
            mViewBiding.includeSecondCommentClickView.visibility = View.GONE
        }
        mViewBiding.secondCommentContentTv.text =
            "${secondCommentResponse.nickname.toString()}: ${secondCommentResponse.content.toString()}"

        // Delete shows when the viewer wrote either the scrawl or this comment. Report shows only
        // when the comment is someone else's. Each divider follows the button it separates.
        if (currentScrawUserId == DataStoreUtils.readStringData("user_id")) {// 是原作者
            if (secondCommentResponse.userId == DataStoreUtils.readStringData("user_id")) {
                mViewBiding.secondCommentReportTv.visibility = View.GONE
                mViewBiding.secondCommentDividerView.visibility = View.GONE
                mViewBiding.secondCommentDeleteTv.visibility = View.VISIBLE
                mViewBiding.secondCommentDividerView2.visibility = View.VISIBLE
            } else {
                mViewBiding.secondCommentReportTv.visibility = View.VISIBLE
                mViewBiding.secondCommentDividerView.visibility = View.VISIBLE
                mViewBiding.secondCommentDeleteTv.visibility = View.VISIBLE
                mViewBiding.secondCommentDividerView2.visibility = View.VISIBLE
            }
        } else {// 不是原作者
            if (secondCommentResponse.userId == DataStoreUtils.readStringData("user_id")) {
                mViewBiding.secondCommentReportTv.visibility = View.GONE
                mViewBiding.secondCommentDividerView.visibility = View.GONE
                mViewBiding.secondCommentDeleteTv.visibility = View.VISIBLE
                mViewBiding.secondCommentDividerView2.visibility = View.VISIBLE
            } else {
                mViewBiding.secondCommentReportTv.visibility = View.VISIBLE
                mViewBiding.secondCommentDividerView.visibility = View.VISIBLE
                mViewBiding.secondCommentDeleteTv.visibility = View.GONE
                mViewBiding.secondCommentDividerView2.visibility = View.GONE
            }
        }
        mViewBiding.secondCommentReplyTv.setOnClickListener {
            mViewBiding.includeSecondCommentClickView.visibility = View.GONE
            // This is read as a reply to the first-level comment (firstCommentId), pointed at this
            // second-level comment (id).
            mViewModel.addSecondCommentRequestBody.postValue(
                AddSecondCommentRequestBody(
                    "${resources.getString(R.string.reply)}@${secondCommentResponse.nickname}", // 返回第一条评论的回复内容
                    secondCommentResponse.firstCommentId.toString(), // 返回第一条评论的ID
                    secondCommentResponse.id.toString() // 返回二级评论的回复ID
                )
            )
        }
        mViewBiding.secondCommentCopyTv.setOnClickListener {
            mViewBiding.includeSecondCommentClickView.visibility = View.GONE
            d_2.k(this, secondCommentResponse.content.toString())
            toast(resources.getString(R.string.already_copyed))
        }
        mViewBiding.secondCommentReportTv.setOnClickListener {
            startActivity(
                Intent(this, ComplainActivity::class.java)
                    .putExtra("userId", secondCommentResponse.userId.toString())
                    .putExtra("scrawlId", secondCommentResponse.id.toString())
                    .putExtra("complainType", 5/*二级评论*/)
            )
            mViewBiding.includeSecondCommentClickView.visibility = View.GONE
        }
        mViewBiding.secondCommentDeleteTv.setOnClickListener {
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(R.string.whether_to_delete_time_line)
                .addAction(R.string.cancel, object : MessageDialogAction.OnActionClickListener {
                    override fun onActionClick(dialogInterface: QMUIDialogInterface?, actionIndex: Int) {
                        dialogInterface?.apply {
                            dismiss()
                        }
                    }
                })
                .addAction(
                    0,
                    R.string.confirm,
                    3,
                    object : MessageDialogAction.OnActionClickListener {
                        override fun onActionClick(dialogInterface: QMUIDialogInterface?, actionIndex: Int) {
                            // The dialog closes before the delete request goes out, so the request
                            // does not wait on the dialog.
                            dialogInterface?.apply {
                                dismiss()
                            }
                            mViewModel.deleteSecondCommentById(secondCommentResponse.id.toString())
                        }
                    }
                )
                .show()
        }
    }

    /**
     * 显示解锁作品页面
     * @param position 当前点击的位置
     */
    fun showUnlockView(position: Int) {
        // The overlay is shown first and then hidden again below for free or already owned items.
        // Image, title and cost are still bound in that case.
        mViewBiding.unLockIncludeView.visibility = View.VISIBLE
        mViewBiding.unLockIncludeView.setOnClickListener {
            mViewBiding.unLockIncludeView.visibility = View.GONE
        }

        val userInfoString = DataStoreUtils.readStringData("user_info")
        val userInfo = JsonUtils.fromJson(userInfoString, UserInfo::class.java) as? UserInfo
        userInfo?.apply {
            // This is the only place the points text is filled. If user_info does not parse, it
            // keeps whatever the layout holds.
            mViewBiding.unLockIntegralNumTv.text = integral.toString()
        }

        // 拦截内容区域的点击，避免关闭解锁页面
        mViewBiding.unLockContentView.setOnClickListener {
        }

        val mAdapterItem = mAdapter.getItem(position)
        if (mAdapterItem != null) {
            // A free item ("NO") or an owned item ("YES") needs no unlock prompt.
            if (mAdapterItem.chargeType == "NO" || mAdapterItem.isHave == "YES") {
                mViewBiding.unLockIncludeView.visibility = View.GONE
            }
            if (mAdapterItem.pics.contains(".gif")) {
                Glide.with(mViewBiding.unLockImage).asGif().load(mAdapterItem.pics).h()
                    .into(mViewBiding.unLockImage)
            } else {
                Glide.with(mViewBiding.unLockImage).load(mAdapterItem.pics).h()
                    .into(mViewBiding.unLockImage)
            }
            mViewBiding.unLockTitleTv.text = mAdapterItem.scrawlTitle.toString()
            mViewBiding.unLockIntegralTv.text = mAdapterItem.chargeIntegral.toString()
        }
        mViewBiding.unLockBtnTv.setOnClickListener {
            // This relies on unLockIntegralNumTv holding a plain integer.
            val integral = mViewBiding.unLockIntegralNumTv.text.toString().toInt()
            // If the item is missing, its cost counts as 0, so the prompt still opens.
            if (integral >= (mAdapter.getItem(position)?.chargeIntegral ?: 0)) {
                // The text is laid out as prefix, space, cost, space, the integral label, the
                // title, then "?". The span offsets below depend on this exact layout.
                val content = getString(R.string.this_was_consumed) +
                        " ${mAdapter.getItem(position)?.chargeIntegral ?: 0} " +
                        "${getString(R.string.integral)}${mAdapter.getItem(position)?.scrawlTitle}?"
                // The cost span starts right after the prefix and covers the two spaces around the
                // digits. With a 4-char prefix and cost 30, it covers [4, 8), which is " 30 ". The
                // title span ends one char before the end, leaving "?" out. Its start is the end
                // minus the title length. A null title is written and measured as "null", so both
                // spans stay aligned.
                val ssb = SpannableString(content)
                // 设置部分字体颜色
                // 消耗的积分
                ssb.setSpan(
                    object : ForegroundColorSpan(resources.getColor(R.color.color_FFF42A3C)) {},
                    resources.getString(R.string.this_was_consumed).length,
                    resources.getString(R.string.this_was_consumed).length + 2 + (mAdapter.getItem(
                        position
                    )?.chargeIntegral ?: 0).toString().length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // 标题名
                ssb.setSpan(
                    object : ForegroundColorSpan(resources.getColor(R.color.color_FF19A706)) {},
                    (content.length - 1) - (mAdapter.getItem(position)?.scrawlTitle ?: null).toString().length,
                    content.length - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                HisignDialog.MessageDialogBuilder(this)
                    .setMessage(ssb)
                    .addAction(R.string.cancel, object : MessageDialogAction.OnActionClickListener {
                        override fun onActionClick(dialogInterface: QMUIDialogInterface?, actionIndex: Int) {
                            dialogInterface?.apply {
                                dismiss()
                            }
                        }
                    })
                    .addAction(
                        R.string.unlock,
                        object : MessageDialogAction.OnActionClickListener {
                            override fun onActionClick(dialogInterface: QMUIDialogInterface?, actionIndex: Int) {
                                dialogInterface?.apply {
                                    dismiss()
                                }
                                // A missing item turns into the string "null" here.
                                mViewModel.unlockTempStorage.value = mAdapter.getItem(position)?.scrawlId.toString()
                            }
                        }
                    )
                    .show()
            } else {
                toast(resources.getString(R.string.insufficient_points))
            }
        }
    }

    /**
     * 显示使用模板页面
     * @param position 当前点击的位置
     */
    private fun showUseTemplateView(position: Int) {
        // The view model keeps the position so later template steps can find this item.
        mViewModel.currentShowTemplateAdapterPosition = position
        mViewBiding.templeLayout.visibility = View.VISIBLE
        // The empty listener takes taps on the overlay so they do not reach the views beneath it.
        mViewBiding.templeLayout.setOnClickListener {

        }
        mViewBiding.templeBarBackIv.setOnClickListener {
            mViewBiding.templeLayout.visibility = View.GONE
        }
        //清空模板图上的字体样式
        templateTextAdapter.submitList(ArrayList())
        //播放模板图到屏幕上
        val mAdapterItem = mAdapter.getItem(position)
        mAdapterItem?.apply {
            // The file name is the last '/' segment. "x/y/z.txt" gives "z.txt", and a value with
            // no '/' is used whole.
            val coordinate = coordinateUrl.split("/")
            val coordinateFileName = coordinate[coordinate.size - 1]
            val localPath = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath + File.separator + coordinateFileName
            // Otherwise coordinateUrl is fetched into localPath, flagged true and tagged with the
            // scrawl id.
            if (d_2.w(localPath)) {
                useTemplate(localPath)
            } else {
                // 下载文件
                mViewModel.editPicture(
                    mAdapter.getItem(position)?.coordinateUrl.toString(),
                    localPath,
                    true,
                    mAdapter.getItem(position)?.scrawlId.toString()
                )
            }
        }

        Glide.with(mViewBiding.templeImage).asGif().load(mAdapter.getItem(position)?.pics)
            .into(mViewBiding.templeImage)
        mViewModel.send2DeviceTemplate = mAdapter.getItem(position)?.compressPics.toString()
        mViewBiding.templeSend2DeviceTv.setOnClickListener {
            lifecycleScope.launch {
                mViewBiding.templeLayout.visibility = View.GONE
            }
            // A value starting with "http" is remote and may need a download. Any other value is
            // sent as a local path as-is.
            if (mViewModel.send2DeviceTemplate.startsWith("http")) { // url
                val width = mAdapter.getItem(position)?.wide ?: 0
                val height = mAdapter.getItem(position)?.high ?: 0
                if (checkScreenParam()) {
                    // The loading message is posted before the busy check, so it appears even when
                    // no new send starts.
                    LiveEventBus.get<Int>("timer_loading_observer").post(R.string.load_screen_ing)
                    // This is check-then-set on a shared flag. While the flag stays true, further
                    // taps start no new send.
                    if (!isSendingScreen().get()) {
                        isSendingScreen().set(true)
                        mAdapter.getItem(position)?.compressPics?.apply {
                            val screenUrl = split("/")
                            val screenFileName = screenUrl[screenUrl.size - 1]
                            val localFilePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + File.separator + screenFileName
                            // The cached copy sits in the Pictures dir under the URL's last
                            // segment.
                            if (File(localFilePath).exists()) {
                                val data = FileInputStream(File(localFilePath))
                                val flag = ByteArray(1)
                                // Only the first byte is read. Any value other than "47",
                                // including a null result (defaulted to "89"), takes the PNG path.
                                data.read(flag)
                                val s = bytesToHexString(flag) ?: "89"
                                data.close()
                                // 文件头 89 png  47 gif
                                val isGifEnd = s == "47"
                                if (isGifEnd) {
                                    LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file").post(Send2DeviceEntity(localFilePath = localFilePath, width, height))
                                } else {/*是 png格式*/
                                    // The base name is everything before the first dot. "a.b.png"
                                    // looks for "a.gif" in the Downloads dir.
                                    val gifLocalPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath + File.separator + "${screenFileName.split(".")[0]}.gif"
                                    if (File(gifLocalPath).exists()) {
                                        val data2 = FileInputStream(File(gifLocalPath))
                                        val flag2 = ByteArray(1)
                                        data2.read(flag2)
                                        val s2 = bytesToHexString(flag2) ?: "89"
                                        data2.close()
                                        // 文件头 89 png  47 gif
                                        val isGifEnd2 = s2 == "47"
                                        if (isGifEnd2) {
                                            LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file").post(Send2DeviceEntity(localFilePath = gifLocalPath, width, height))
                                        } else {/*是 png格式*/
                                            // When no GIF can be found, the PNG path goes to
                                            // png2gifPath along with the item's size.
                                            mViewModel.png2gifPath.value =
                                                Send2DeviceEntity(localFilePath = localFilePath, width, height)
                                        }
                                    } else {/*是 png格式*/
                                        mViewModel.png2gifPath.value =
                                            Send2DeviceEntity(localFilePath = localFilePath, width, height)
                                    }
                                }
                            } else {
                                // There is no cached copy, so the file is downloaded with isSend
                                // and needConvertGif set. The busy flag stays set.
                                mViewModel.downloadPicture(
                                    url = mAdapter.getItem(position)?.compressPics.toString(),
                                    localFilePath = localFilePath,
                                    isTempStorage = false,
                                    currentPosition = position,
                                    isSend = true,
                                    needConvertGif = true,
                                    width = mAdapter.getItem(position)?.wide ?: 0,
                                    height = mAdapter.getItem(position)?.high ?: 0,
                                    scrawlId = mAdapter.getItem(position)?.scrawlId.toString()
                                )
                            }
                        }
                    }
                }
            } else {
                // The local path branch shows a progress dialog instead of the loading event and
                // skips the busy flag.
                if (checkScreenParam()) {
                    showProgressDialog(resources.getString(R.string.sending))
                    LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file")
                        .post(
                            Send2DeviceEntity(
                                localFilePath = mViewModel.send2DeviceTemplate,
                                width = mAdapter.getItem(position)?.wide ?: 0,
                                height = mAdapter.getItem(position)?.high ?: 0,
                            )
                        )
                }
            }
        }
    }
}
