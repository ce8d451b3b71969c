package com.tornerex.diantu.ui.founds.scrawl.detail

import android.animation.ValueAnimator
import android.os.Environment
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.TimeUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.GraffitiTxtEntity
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.data.bean.response.SecondCommentResponse
import com.tornerex.diantu.databinding.ActivityScrawlDetailBinding
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.comment.DynamicFirstCommentAdapter
import com.tornerex.diantu.utils.InputMethodHelper
import com.tornerex.library.commondialog.HisignDialog
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.ixdarex.czh.common.base.view.BaseActivity
import com.permissionx.guolindev.request.ExplainScope
import java.io.File
import java.net.URLConnection
import kotlin.jvm.internal.Ref

class ScrawlDetailActivity : BaseActivity<ActivityScrawlDetailBinding>() {
    lateinit var currentClickView: ImageView
    lateinit var mViewModel: ScrawlDetailViewModel
    var currentScrawlId: String = ""
    var currentScrawUserId: String = ""
    var currentScrawl: ScrawlResponse? = null
    var currentFirstCommentId: String = ""
    var currentSecondCommentId: String = ""
    private var isConnectDevice = false
    lateinit var mAdapter: ScrawlDetailAdapter
    lateinit var firstHelper: QuickAdapterHelper
    lateinit var helper: QuickAdapterHelper

    lateinit var likeAnim: ValueAnimator
    lateinit var unlikeAnim: ValueAnimator

    var currentCommentNum = 0

    var currentEditingPosition = -1
    var currentCommentScrawl: ScrawlResponse = ScrawlResponse()
    var newSecondCommentList = listOf<SecondCommentResponse>()

    lateinit var firstCommentAdapter: DynamicFirstCommentAdapter

    lateinit var templateTextAdapter: TemplateTextAdapter
    var softKeyboardHelper: InputMethodHelper? = null

    companion object {

        /**
         * 播放帖子点赞动画
         *
         */
        private fun showLikeFrame(imageView: ImageView, meAnimList: Ref.ObjectRef<List<Int>>, animator: ValueAnimator){
            // The cast to Int holds because the animator is built with ValueAnimator.ofInt, and
            // its values stay within the list's index range.
            imageView.setImageResource(meAnimList.element[animator.animatedValue as Int])
        }

        /**
         * 播放帖子取消点赞动画
         *
         */
        private fun showUnlikeFrame(imageView: ImageView, meAnimList: Ref.ObjectRef<List<Int>>, animator: ValueAnimator){
            imageView.setImageResource(meAnimList.element[animator.animatedValue as Int])
        }


        /**
         * These static entry points only forward to instance methods on the activity passed in.
         * confirmScreenParam only dismisses the dialog.
         */
        @JvmStatic
        fun onDeleteDialogConfirm(activity: ScrawlDetailActivity, adapterPosition: Int, deleteDialog: HisignDialog, i: Int) {
            activity.onDeleteConfirmed(adapterPosition, deleteDialog, i)
        }

        @JvmStatic
        fun onAudioDialogClick(activity: ScrawlDetailActivity, dialog: HisignDialog, i: Int) {
            activity.onAudioPermissionDialogSubmit(dialog, i)
        }

        @JvmStatic
        fun onAudioPermissionDenied(activity: ScrawlDetailActivity, scope: ExplainScope, deniedList: List<String>) {
            activity.explainAudioPermission(scope, deniedList)
        }

        @JvmStatic
        fun confirmScreenParam(dialog: HisignDialog, i: Int) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onRewardItemClick(activity: ScrawlDetailActivity, position: Int, score: Ref.IntRef, bottomDialog: View) {
            activity.onRewardOptionClick(position, score, bottomDialog)
        }

        @JvmStatic
        fun onRewardViewClick(activity: ScrawlDetailActivity, bottomDialog: View) {
            activity.onRewardDialogClick(bottomDialog)
        }

        @JvmStatic
        fun onInitDataString(activity: ScrawlDetailActivity, s: String) {
            activity.shortToast(s)
        }

        @JvmStatic
        fun onRewardScoreClick(score: Ref.IntRef, activity: ScrawlDetailActivity, it: View) {
            activity.onRewardScoreViewClick(score, it)
        }

        @JvmStatic
        fun onCommentItemClick(activity: ScrawlDetailActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            activity.handleCommentItemClick(adapter, view, position)
        }

        @JvmStatic
        fun onDataIndexChanged(activity: ScrawlDetailActivity, position: Int?) {
            activity.handleDataIndexChange(position)
        }

        @JvmStatic
        fun onAdapterItemClick(activity: ScrawlDetailActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            activity.handleAdapterItemClick(adapter, view, position)
        }

        @JvmStatic
        fun onSecondCommentClick2(activity: ScrawlDetailActivity, comments: SecondCommentResponse, bottomDialog: View) {
            activity.handleSecondCommentClick(comments, bottomDialog)
        }

        @JvmStatic
        fun onNestedItemClick(activity: ScrawlDetailActivity, recyclerView: RecyclerView, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            activity.handleNestedItemClick(adapter, position, recyclerView, view)
        }

        @JvmStatic
        fun onListItemClick(activity: ScrawlDetailActivity, recyclerView: RecyclerView, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            activity.handleListItemClick(recyclerView, adapter, view, position)
        }
    }

    fun startLikeAnimation(iv: ImageView) {
        // The frame list is held in an ObjectRef so the update listener and the companion helper
        // read the same list on every frame.
        val meAnimList: Ref.ObjectRef<List<Int>> = Ref.ObjectRef()
        meAnimList.element = listOf<Int>(
            R.mipmap.sszan0000,
            R.mipmap.sszan0011,
            R.mipmap.sszan0013,
            R.mipmap.sszan0014,
            R.mipmap.sszan0015,
            R.mipmap.sszan0016,
            R.mipmap.sszan0017,
            R.mipmap.sszan0018,
            R.mipmap.sszan0019,
            R.mipmap.sszan0001,
            R.mipmap.sszan0002,
            R.mipmap.sszan0003,
            R.mipmap.sszan0004,
            R.mipmap.sszan0005,
            R.mipmap.sszan0006,
            R.mipmap.sszan0007,
            R.mipmap.sszan0008,
            R.mipmap.sszan0009,
            R.mipmap.sszan0010,
            R.mipmap.sszan0012
        )
        // The animator yields integer indexes 0 to size - 1 (0 to 19 for these 20 frames). Over
        // 1000 ms with a linear interpolator, each frame shows for about 50 ms. The list order is
        // the playback order, not the numeric order of the resource names, so reordering the list
        // changes the animation.
        likeAnim = ValueAnimator.ofInt(0, meAnimList.element.size - 1)
        likeAnim.duration = 1000
        likeAnim.startDelay = 0
        likeAnim.repeatCount = 0
        likeAnim.repeatMode = ValueAnimator.RESTART
        likeAnim.interpolator = LinearInterpolator()
        likeAnim.addUpdateListener {
            showLikeFrame(iv, meAnimList, it)
        }
        likeAnim.start()
    }

    fun startUnlikeAnimation(iv: ImageView) {
        val meAnimList: Ref.ObjectRef<List<Int>> = Ref.ObjectRef()
        meAnimList.element = listOf<Int>(
            R.mipmap.ssunzan0000,
            R.mipmap.ssunzan0011,
            R.mipmap.ssunzan0013,
            R.mipmap.ssunzan0014,
            R.mipmap.ssunzan0015,
            R.mipmap.ssunzan0016,
            R.mipmap.ssunzan0017,
            R.mipmap.ssunzan0018,
            R.mipmap.ssunzan0019,
            R.mipmap.ssunzan0001,
            R.mipmap.ssunzan0002,
            R.mipmap.ssunzan0003,
            R.mipmap.ssunzan0004,
            R.mipmap.ssunzan0005,
            R.mipmap.ssunzan0006,
            R.mipmap.ssunzan0007,
            R.mipmap.ssunzan0008,
            R.mipmap.ssunzan0009,
            R.mipmap.ssunzan0010,
            R.mipmap.ssunzan0012
        )
        // This uses the same 0 to 19 index range and 1000 ms timing as the like animation. Each
        // call builds a new animator and stores it in unlikeAnim.
        unlikeAnim = ValueAnimator.ofInt(0, meAnimList.element.size - 1)
        unlikeAnim.duration = 1000
        unlikeAnim.startDelay = 0
        unlikeAnim.repeatCount = 0
        unlikeAnim.repeatMode = ValueAnimator.RESTART
        unlikeAnim.interpolator = LinearInterpolator()
        unlikeAnim.addUpdateListener {
            showUnlikeFrame(iv, meAnimList, it)
        }
        unlikeAnim.start()
    }

    private fun useTemplate(localpath: String) {
        val file: File = File(localpath)
        //使用模板
        val json = com.bumptech.glide.d_2.z(file).trim()
        val graffitiTxtEntity = JsonUtils.fromJson(json, GraffitiTxtEntity::class.java)
        // A null text list counts as size 0. Only a non-empty list replaces the adapter's items,
        // but the entity is still stored in the view model below.
        if (graffitiTxtEntity.animationTexts?.size ?: 0 > 0) {
            templateTextAdapter.submitList(graffitiTxtEntity.animationTexts)
        }
        mViewModel.setCurrentGraffitiTxtEntity(graffitiTxtEntity)

        // Each call replaces the previous click listener, so the button always saves the template
        // loaded last.
        mViewBiding.btnConfirm.setOnClickListener {
            //执行确认按钮的方法
            val currentScrawlentuty = mAdapter.getItem(mViewModel.currentShowTemplateAdapterPosition)
            if (currentScrawlentuty != null) {
                // The name is the text after the last "/", so "a/b/c.jpg" gives "c.jpg". A string
                // with no "/" is used whole, and a null path gives "".
                val jpgName: String = currentScrawlentuty.pics?.split("/")?.last() ?: ""
                val gifName: String = currentScrawlentuty.compressPics?.split("/")?.last() ?: ""
                // The same timestamp names the JSON file written below and the path passed to
                // saveLocal, so both must use this one value.
                val timeStamp = TimeUtil.getCurrentTimeStamp()
                //写入json
                graffitiTxtEntity.animationTexts = templateTextAdapter.items
                val saveTxtJson = JsonUtils.toJson(graffitiTxtEntity)
                com.bumptech.glide.d_2.C(
                    saveTxtJson,
                    getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath,
                    timeStamp
                )
                mViewModel.saveLocal(
                    "",
                    "${
                        getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath
                    }${File.separator}${timeStamp}",
                    currentScrawlentuty.pics.toString(),
                    "${getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath}${File.separator}${jpgName}",
                    currentScrawlentuty.compressPics.toString(),
                    "${getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath}${File.separator}${gifName}",
                    mViewModel.currentShowTemplateAdapterPosition,
                    currentScrawlentuty.scrawlTitle,
                    mAdapter.getItem(mViewModel.currentShowTemplateAdapterPosition)?.wide ?: 0,
                    mAdapter.getItem(mViewModel.currentShowTemplateAdapterPosition)?.high ?: 0,
                    2,
                    mAdapter.getItem(mViewModel.currentShowTemplateAdapterPosition)?.scrawlId.toString()
                )
            }
        }
    }


    fun bytesToHexString(src: ByteArray?): String? {

        val stringBuilder = java.lang.StringBuilder()

        // Both null and empty input return null, not an empty string.
        if (src == null || src.size <= 0) {

            return null

        }

        for (b in src) {

            // Masking with 0xFF turns a negative byte into 0 to 255. For example, the byte -1
            // becomes 255 and prints as "ff".
            var v: Int = b.toInt() and 0xFF

            var hv: String = Integer.toHexString(v)

            // A value below 16 prints as one digit and gets a leading 0, so 10 gives "0a". The
            // output is always two characters per byte.
            if (hv.length < 2) {

                stringBuilder.append(0)

            }

            stringBuilder.append(hv)

        }

        return stringBuilder.toString()

    }

    //检测设备是否连接以及屏幕参数
    fun checkScreenParam(): Boolean {
        // Both branches post a dialog through runOnUiThread, so this can be called off the main
        // thread. It returns before the dialog appears.
        return if (!isConnectDevice) {
            runOnUiThread {
                HisignDialog(this).apply {
                    setTitle("请先连接设备")
                    setMessageVisibility(false)
                    setSubmitButton("确定") { dialog, _ ->
                        dialog.dismiss()
                    }
                }.show()
            }
            false

        } else {
            runOnUiThread {
                HisignDialog(this).apply {
                    setTitle("屏幕参数与当前图片不匹配")
                    setMessageVisibility(false)
                    setSubmitButton("确定") { dialog, _ ->
                        dialog.dismiss()
                    }
                }.show()
            }
            // The return value reflects only isConnectDevice. A connected device returns true even
            // though the mismatch dialog is shown.
            true
        }
    }

    fun getMimeType(file: File): String {
        // The type is looked up from the file name alone. The file's contents are never read.
        return URLConnection.getFileNameMap().getContentTypeFor(file.getName())
    }
}
