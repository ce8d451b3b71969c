package com.tornerex.diantu.ui.founds.scrawl.detail

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AddSecondCommentRequestBody
import com.tornerex.diantu.data.bean.response.FirstCommentResponse
import com.tornerex.diantu.databinding.ActivityScrawlDetailBinding
import com.tornerex.diantu.ui.founds.ad.AdWebviewActivity
import com.tornerex.diantu.ui.founds.scrawl.complain.ComplainActivity
import com.tornerex.library.commondialog.HisignDialog
import com.bumptech.glide.d_2
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.launch

class ScrawlDetailActivity : BaseActivity<ActivityScrawlDetailBinding>() {
    lateinit var mViewModel: ScrawlDetailViewModel
    private var currentScrawUserId: String = ""

    fun saveBitmap(bitmap: Bitmap, bitName: String?) {
        val file = File(bitName.toString())
        // Delete any existing file first so the PNG fully replaces it.
        if (file.exists()) {
            file.delete()
        }
        try {
            val out = FileOutputStream(file)
            // PNG is lossless, so the quality value 100 is ignored.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush()
                out.close()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    //预览
    private fun previewTemplateEdit(
        animList: List<HashMap<String, Int>?>?,
        w: Int,
        h: Int,
        speed: Int
    ) {
        lifecycleScope.launch {
            // One frame bitmap and canvas serve every frame, so each frame is drawn over the
            // previous one.
            val frame = RecycleBmp(w, h)
            val c = Canvas(frame!!)
            var dp1: Int
            // A null list stops the preview before any frame is shown. An empty list shows nothing
            // either.
            if (animList == null) {
                return@launch
            }
            for (i in animList.indices) {
                // Clear to white first, or strips from the previous frame would show through rows
                // this frame does not cover.
                c.drawColor(Color.WHITE)
                val b = animList[i]
                var p: MutableMap.MutableEntry<String, Int>
                val iterator: MutableIterator<MutableMap.MutableEntry<String, Int>> =
                    b!!.entries.iterator()
                while (iterator.hasNext()) {
                    p = iterator.next()
                    // The file name without ".txt" or "txt" is the row's y offset: "40.txt" gives
                    // 40, drawn at (0, 40). A name that is not an integer throws
                    // NumberFormatException and ends the whole preview coroutine.
                    dp1 = p.key.replace(".txt", "").replace("txt", "").toInt()
                    BitmapFactory.decodeFile(
                        this@ScrawlDetailActivity.externalCacheDir.toString() + File.separator + "dp" + File.separator + p.key,
                        BitmapFactory.Options().apply {
                            // RGB_565 has no alpha channel and uses half the memory of ARGB_8888,
                            // which is enough for strips drawn over an opaque white frame.
                            inPreferredConfig = Bitmap.Config.RGB_565
                        })?.let { c.drawBitmap(it, 0F, dp1.toFloat(), null) }
                }
                DpImageLoader.target(frame).showImage()
                // The delay is in milliseconds per frame. Because this runs in lifecycleScope, the
                // preview stops when the activity is destroyed.
                kotlinx.coroutines.delay(speed.toLong())
            }
        }
    }

    //下载
    private fun showDownloadView(position: Int) {
        // Tapping the dimmed backdrop closes the panel, the same as the close button.
        mViewBiding.downloadLayout.setOnClickListener {
            mViewBiding.downloadLayout.visibility = View.GONE
        }
        mViewBiding.downloadLayout.visibility = View.VISIBLE
        mViewBiding.downloadClose.setOnClickListener {
            mViewBiding.downloadLayout.visibility = View.GONE
        }
        mViewBiding.downloadLocal.setOnClickListener {
            if (invalidateLogin()) {
                // If there is no item at this position, nothing is saved, but the panel is still
                // hidden.
                mAdapter.getItem(position)?.run {
                    var coordinateName = ""
                    var picsName = ""
                    var compressPicsName = ""
                    coordinateUrl?.let {
                        // Only the part after the last "/" is kept, so "a/b/c.png" saves as
                        // "c.png". A null URL leaves the name empty.
                        coordinateName = it.split("/").last()
                    }
                    pics?.let {
                        picsName = it.split("/").last()
                    }
                    compressPics?.let {
                        compressPicsName = it.split("/").last()
                    }
                    mViewModel.saveLocal(
                        coordinateUrl.toString(),
                        getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath + File.separator + coordinateName,
                        pics.toString(),
                        getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + File.separator + picsName,
                        compressPics.toString(),
                        getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + File.separator + compressPicsName,
                        position, scrawlTitle, mAdapter.getItem(position)?.wide ?: 0,
                        mAdapter.getItem(position)?.high ?: 0, 0, mAdapter.getItem(position)?.scrawlId.toString()
                    )
                }
                mViewBiding.downloadLayout.visibility = View.GONE
            }
        }
        mViewBiding.downloadConfirm.setOnClickListener {
            if (invalidateLogin()) {
                HisignDialog.MessageDialogBuilder(this).setMessage(R.string.is_download)
                    .addAction(R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .addAction(R.string.download) { dialog, _ ->
                        dialog.dismiss()
                        mViewBiding.downloadLayout.visibility = View.GONE
                    }.show()
            }
        }
    }

    private fun showFirstCommentClick(firstCommentResponse: FirstCommentResponse) {
        // Nothing is shown or wired up when invalidateLogin() returns false.
        if (!invalidateLogin()) return
        mViewBiding.commentMenuLayout.visibility = View.VISIBLE
        mViewBiding.commentMenuLayout.setOnClickListener {
            mViewBiding.commentMenuLayout.visibility = View.GONE
        }
        mViewBiding.commentMenuClose.setOnClickListener {
            mViewBiding.commentMenuLayout.visibility = View.GONE
        }
        mViewBiding.commentMenuTitle.text = firstCommentResponse.nickname + ": " + firstCommentResponse.content
        // Who sees which comment actions: the comment's author gets delete and no report. The
        // work's owner gets both on other users' comments. Everyone else gets report only.
        if (currentScrawUserId == DataStoreUtils.readStringData("user_id")) {
            if (firstCommentResponse.userId == DataStoreUtils.readStringData("user_id")) {
                mViewBiding.commentMenuReport.visibility = View.GONE
                mViewBiding.commentMenuReportDivider.visibility = View.GONE
                mViewBiding.commentMenuDelete.visibility = View.VISIBLE
                mViewBiding.commentMenuDeleteDivider.visibility = View.VISIBLE
            } else {
                mViewBiding.commentMenuReport.visibility = View.VISIBLE
                mViewBiding.commentMenuReportDivider.visibility = View.VISIBLE
                mViewBiding.commentMenuDelete.visibility = View.VISIBLE
                mViewBiding.commentMenuDeleteDivider.visibility = View.VISIBLE
            }
        } else {
            if (firstCommentResponse.userId == DataStoreUtils.readStringData("user_id")) {
                mViewBiding.commentMenuReport.visibility = View.GONE
                mViewBiding.commentMenuReportDivider.visibility = View.GONE
                mViewBiding.commentMenuDelete.visibility = View.VISIBLE
                mViewBiding.commentMenuDeleteDivider.visibility = View.VISIBLE
            } else {
                mViewBiding.commentMenuReport.visibility = View.VISIBLE
                mViewBiding.commentMenuReportDivider.visibility = View.VISIBLE
                mViewBiding.commentMenuDelete.visibility = View.GONE
                mViewBiding.commentMenuDeleteDivider.visibility = View.GONE
            }
        }
        mViewBiding.commentMenuReply.setOnClickListener {
            mViewBiding.commentMenuLayout.visibility = View.GONE
            // The reply prefix is "reply@nickname", and it is keyed to this comment's id.
            mViewModel.addSecondCommentRequestBody.postValue(
                AddSecondCommentRequestBody(
                    resources.getString(R.string.reply) + "@" + firstCommentResponse.nickname, firstCommentResponse.id.toString()
                )
            )
        }
        mViewBiding.commentMenuCopy.setOnClickListener {
            mViewBiding.commentMenuLayout.visibility = View.GONE
            d_2.k(this, firstCommentResponse.content.toString())
            toast(resources.getString(R.string.already_copyed))
        }
        mViewBiding.commentMenuReport.setOnClickListener {
            startActivity(
                Intent(this, ComplainActivity::class.java)
                    .putExtra("userId", firstCommentResponse.userId.toString())
                    .putExtra("scrawlId", firstCommentResponse.id.toString())
                    .putExtra("complainType", 4)
            )
            mViewBiding.commentMenuLayout.visibility = View.GONE
        }
        mViewBiding.commentMenuDelete.setOnClickListener {
            HisignDialog.MessageDialogBuilder(this).setMessage(R.string.are_you_sure_delete_comment)
                .addAction(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .addAction(0, R.string.delete, 3) { dialog, _ ->
                    dialog.dismiss()
                    // The comment is deleted only after the user confirms in the dialog.
                    mViewModel.deleteFirstCommentBody(firstCommentResponse.id.toString())
                }.show()
        }
    }

    private fun showGuide(url: String) {
        // Any text containing "http" or ".html" opens in the web view. Any other text is shown as
        // a plain message.
        if (url.contains("http") || url.contains(".html")) {
            startActivity(
                Intent(this, AdWebviewActivity::class.java).putExtra("url", url.toString())
            )
        } else {
            HisignDialog.MessageDialogBuilder(this).setMessage(url.toString())
                .addAction("OK") { dialog, _ ->
                    dialog.dismiss()
                }.show()
        }
    }

    private fun showMoreView(position: Int) {
        mViewBiding.moreLayout.setOnClickListener {
            mViewBiding.moreLayout.visibility = View.GONE
        }
        mViewBiding.moreLayout.visibility = View.VISIBLE
        mViewBiding.moreClose.setOnClickListener {
            mViewBiding.moreLayout.visibility = View.GONE
        }
        // The owner gets owner options and delete. Every other viewer gets guest options, and
        // delete is relabelled as report.
        if (mAdapter.getItem(position)?.userId == DataStoreUtils.readStringData("user_id")) {
            mViewBiding.moreOwnerOption.visibility = View.VISIBLE
            mViewBiding.moreDownload.visibility = View.VISIBLE
            mViewBiding.moreGuestOption.visibility = View.GONE
            mViewBiding.moreGuestDivider.visibility = View.GONE
            mViewBiding.moreDeleteBottomDivider.visibility = View.VISIBLE
            mViewBiding.moreDelete.visibility = View.VISIBLE
            mViewBiding.moreDeleteDivider.visibility = View.VISIBLE
            mViewBiding.moreDeleteBottomDivider.visibility = View.VISIBLE
            mViewBiding.moreDelete.text = resources.getString(R.string.delete_work)
            mViewBiding.moreUnlock.visibility = View.GONE
            mViewBiding.moreUnlockDivider.visibility = View.GONE
        } else {
            // Unlock is hidden before the item lookup so that it stays hidden when the position
            // has no item.
            mViewBiding.moreUnlock.visibility = View.GONE
            mViewBiding.moreUnlockDivider.visibility = View.GONE
            mAdapter.getItem(position)?.run {
                // Paid work that the current user neither made nor owns yet
                if (DataStoreUtils.readStringData("user_id") != userId && chargeType != "NO"
                    && !TextUtils.isEmpty(chargeType) && isHave != "YES" && !TextUtils.isEmpty(isHave)
                ) {
                    mViewBiding.moreUnlock.visibility = View.VISIBLE
                    mViewBiding.moreUnlockDivider.visibility = View.VISIBLE
                    mViewBiding.moreUnlock.setOnClickListener {
                        mViewBiding.moreLayout.visibility = View.GONE
                    }
                } else {
                    mViewBiding.moreUnlock.visibility = View.GONE
                    mViewBiding.moreUnlockDivider.visibility = View.GONE
                }
            }
            mViewBiding.moreDelete.visibility = View.GONE
            mViewBiding.moreDeleteDivider.visibility = View.GONE
            mViewBiding.moreDeleteBottomDivider.visibility = View.GONE
            mViewBiding.moreDelete.text = resources.getString(R.string.report)
            mViewBiding.moreOwnerOption.visibility = View.GONE
            mViewBiding.moreGuestOption.visibility = View.VISIBLE
            mViewBiding.moreGuestDivider.visibility = View.VISIBLE
            mViewBiding.moreDownload.visibility = View.VISIBLE
        }
        mViewBiding.moreOwnerOption.setOnClickListener {
            mViewBiding.moreLayout.visibility = View.GONE
        }
        mViewBiding.moreDelete.setOnClickListener {
            mViewBiding.moreLayout.visibility = View.GONE
        }
        mViewBiding.moreGuestOption.setOnClickListener {
            mViewBiding.moreLayout.visibility = View.GONE
        }
        mViewBiding.moreDownload.setOnClickListener {
            mViewBiding.moreLayout.visibility = View.GONE
            // The more panel closes before the download panel opens, so only one overlay is
            // visible at a time.
            showDownloadView(position)
        }
    }
}
