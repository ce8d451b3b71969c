package com.tornerex.diantu.ui.founds.scrawl.detail

import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.AnimationText
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.GiveLikeRequest
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.diantu.data.bean.request.PaggingScrawlPageOtherRequest
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.databinding.ActivityScrawlDetailBinding
import com.tornerex.diantu.ui.founds.carlife.circle.detail.CarCircleDetailDialogClickListener
import com.tornerex.diantu.ui.founds.scrawl.others.ScrawlOthersActivity
import com.tornerex.diantu.utils.InputMethodHelper
import com.tornerex.library.commondialog.HisignDialog
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

class ScrawlDetailActivity : BaseActivity<ActivityScrawlDetailBinding>() {

    /**
     * 我的作品、他人作品标志
     */
    private var isMe: Boolean = false
    private lateinit var paggingScrawRequestBody: PaggingScrawRequestBody

    private var paggingMeRequestBody: PaggingRequestBody? = null
    private var othersRequestBody: PaggingScrawlPageOtherRequest? = null

    private var softKeyboardHelper: InputMethodHelper? = null//软键盘辅助工具类
    lateinit var mViewModel: ScrawlDetailViewModel
    /**
     * Typefaces are keyed in fontMap by the names "IPix" and "Unifont", so lookups elsewhere must
     * use exactly these strings.
     */
    private fun initFontMap() {
        val fontTypeface =
            Typeface.createFromAsset(assets, "fonts/IPix.ttf")
        val unicodeTypeface =
            Typeface.createFromAsset(assets, "fonts/Unifont.ttf")
        mViewModel.fontMap.put("IPix", fontTypeface)
        mViewModel.fontMap.put("Unifont", unicodeTypeface)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onAudioPermissionClicked(view: View) {
        checkAudioPermission()
    }

    private fun onDownloadItemClick(
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Each action below runs only when invalidateLogin() returns true. Otherwise the tap is
        // ignored here.
        if (invalidateLogin()) {
            val item: ScrawlResponse? = mAdapter.getItem(position)
            if (item != null) {
                // A work can be downloaded only if it is open to everyone (isEveryoneEdit == 1) or
                // belongs to the stored user_id.
                if (item.isEveryoneEdit != 1 && DataStoreUtils.readStringData("user_id") != item.userId) {
                    toast(recyclerView.resources.getString(R.string.cannot_download))
                } else {
                    // The purchase prompt appears only for another user's work whose chargeType is
                    // set and not "NO", and whose isHave is set and not "YES". An empty chargeType
                    // or isHave skips the prompt and goes straight to use or download.
                    if (DataStoreUtils.readStringData("user_id") != item.userId && item.chargeType != "NO" && !TextUtils.isEmpty(
                            item.chargeType
                        ) && item.isHave != "YES" && !TextUtils.isEmpty(
                            item.isHave
                        )
                    ) {
                        HisignDialog.MessageDialogBuilder(this)
                            .setMessage(R.string.this_works_needs_purchase)
                            .addAction(
                                R.string.disDismiss, DismissAction()
                            )
                            .addAction(
                                R.string.disDownload,
                                DownloadAction(this, position)
                            )
                            .show()
                    } else {
                        // Only a scrawlType of exactly "template" opens the template view. Any
                        // other or empty type is treated as a plain download.
                        if (!TextUtils.isEmpty(item.scrawlType) && item.scrawlType.equals("template")) {
                            showUseTemplateView(position)
                        } else {
                            showDownloadView(position)
                        }
                    }
                }
            }
        }
    }

    private fun onMoreItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        showMoreView(position)
    }

    private fun onMoreItemClickAgain(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        showMoreView(position)
    }

    private fun onGiveLikeClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        position.toString()
        if (invalidateLogin()) {
            setCurrentClickView(view as ImageView)
            val item: ScrawlResponse? = mAdapter.getItem(position)
            if (item != null) {
                // The request action flips the current state: a liked item (isGiveLike == 1) sends
                // "2" to cancel, anything else sends "1". The fourth argument stays "4" in both
                // cases.
                if (item.isGiveLike == 1) {
                    //取消点赞
                    mViewModel.giveLike(
                        GiveLikeRequest(
                            DataStoreUtils.readStringData("user_id"),
                            "2",
                            item.scrawlTitle,
                            item.scrawlId,
                            "4",
                            item.userId
                        ), position
                    )
                } else {
                    //点赞
                    mViewModel.giveLike(
                        GiveLikeRequest(
                            DataStoreUtils.readStringData("user_id"),
                            "1",
                            item.scrawlTitle,
                            item.scrawlId,
                            "4",
                            item.userId
                        ), position
                    )
                }
            }
        }
    }

    private fun onPreviewClick(
        recyclerView: RecyclerView,
        CircleCrop: CircleCrop,
        WebpDrawable: WebpDrawableTransformation,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (invalidateLogin()) {
            // The loading dialog cannot be dismissed by the user, so the launched preview and sync
            // work must close it.
            showLoadingDialogCantCancel(recyclerView.resources.getString(R.string.loading))
            lifecycleScope.launch {
                applyCropPreview(view, CircleCrop, WebpDrawable)
            }
            // A missing item yields 0 for both wide and high.
            val wide = mAdapter.getItem(position)?.wide ?: 0
            val high = mAdapter.getItem(position)?.high ?: 0

            // The size sync is launched only when checkScreenParam() passes. The cropped preview
            // above runs either way.
            if (checkScreenParam()) {
                this.lifecycleScope.launch {
                    syncWideHigh(
                        position,
                        wide,
                        high
                    )
                }
            }
        }
    }

    private fun onOthersClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        startActivity(
            Intent(
                this,
                ScrawlOthersActivity::class.java
            ).putExtra(
                "ScrawlResponse",
                mAdapter.getItem(position)
            ).putExtra(
                "isAttention",
                (mAdapter.getItem(position) as ScrawlResponse?)?.isAttention
            )
        )
    }

    private fun onRewardClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (invalidateLogin()) {
            showReward(position)
        }
    }

    private fun onRewardClickAgain(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (invalidateLogin()) {
            showReward(position)
        }
    }

    private fun loadPageFromIntent(view: View) {
        // Both extras are checked independently, so an intent carrying both starts both page
        // requests.
        intent?.getParcelableExtra<PaggingScrawRequestBody>("PaggingScrawRequestBody")
            ?.let {
                paggingScrawRequestBody = it
                mViewModel.scrawlPage(paggingScrawRequestBody)
            }
        intent?.getParcelableExtra<PaggingRequestBody?>("PaggingRequestBody")?.let {
            // The body counts as "my works" only when a user is logged in and its
            // currentLoginUserId is empty or matches the stored user_id. Any other id is taken as
            // the author whose works are shown.
            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_id")) && (it.currentLoginUserId.equals("") || it.currentLoginUserId.equals(
                    DataStoreUtils.readStringData("user_id")
                ))
            ) {
                paggingMeRequestBody = it
                isMe = true
                mViewBiding.titleView.setText(R.string.scrawl_detail_title_me)
                // This writes into the same object passed to scrawlPageMe(it), so an empty id is
                // replaced by the stored user_id before the request goes out.
                paggingMeRequestBody!!.currentLoginUserId =
                    DataStoreUtils.readStringData("user_id")
                mViewModel.scrawlPageMe(it)
            } else {
                // For another author the body's currentLoginUserId becomes the target author, and
                // the stored user_id is sent as the viewer.
                othersRequestBody = PaggingScrawlPageOtherRequest(
                    it.currentLoginUserId!!,
                    DataStoreUtils.readStringData("user_id"),
                    it.pageNum,
                    it.pageSize
                )
                mViewModel.scrawlPageOther(othersRequestBody!!)
            }
        }
    }

    private fun onAttentionClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (invalidateLogin()) {
            val item: ScrawlResponse? = mAdapter.getItem(position)
            if (item != null) {
                // Unfollowing needs confirmation through the dialog, which ends in
                // onUnfollowConfirm sending "2". Following sends "1" immediately.
                if (item.isAttention == 1) {
                    HisignDialog.MessageDialogBuilder(this)
                        .setMessage(R.string.unfollow_tip_content)
                        .addAction(R.string.disDismiss, ScrawlDetailDialogListener(2))
                        .addAction(
                            0,
                            R.string.unfollow_txt,
                            2,
                            CarCircleDetailDialogClickListener(position, 4, this)
                        )
                        .show()
                } else {
                    mViewModel.attentionOrCancelAuthor(
                        AttentionOrCancelAuthorRequest(
                            mAdapter.getItem(position)?.userId.toString(),
                            DataStoreUtils.readStringData("user_id"),
                            "1"
                        ), position
                    )
                }
            }
        }
    }

    // Unfollow confirmed in the dialog
    private fun onUnfollowConfirm(position: Int, dialog: HisignDialog, index: Int) {
        // The item is looked up again by position when the dialog is confirmed, not captured when
        // the dialog opened.
        mViewModel.attentionOrCancelAuthor(
            AttentionOrCancelAuthorRequest(
                mAdapter.getItem(position)?.userId.toString(),
                DataStoreUtils.readStringData("user_id"),
                "2"
            ), position
        )
    }

    private fun onCommentClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (invalidateLogin()) {
            initCommentView(
                mAdapter.getItem(position)?.scrawlId.toString(),
                mAdapter.getItem(position)?.firstCommentId.toString(),
                mAdapter.getItem(position)?.secondCommentId.toString(),
                mAdapter.getItem(position)?.userId.toString(),
                mAdapter.getItem(position)!!,
                mAdapter.getItem(position)?.commentNum ?: 0
            )
            // The new-comment marker is cleared and the row redrawn before the item is broadcast
            // on "refresh_single_scrawl". Listeners therefore receive it with newComment already
            // 0.
            mAdapter.getItem(position)!!.newComment = 0
            mAdapter.notifyItemChanged(position)
            //刷新单个涂鸦作品界面
            LiveEventBus.get("refresh_single_scrawl")
                .post(mAdapter.getItem(position))
        }
    }

    private fun onCommentInputClick(view: View) {
        softKeyboardHelper?.hideKeyboard(mViewBiding.commentInput)
    }

    private fun onReplyInputClick(view: View) {
        softKeyboardHelper?.hideKeyboard(mViewBiding.replyInput)
    }

    /**
     * 点击datalist里面的item
     */
    private fun onAnimationTextItemClick(
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        mViewBiding.replyInput.setText(
            (adapter.getItem(position) as AnimationText?)?.text.toString()
        )
        showKeyboard()
        // The send button's listener is replaced on every tap, so sending always acts on the most
        // recently chosen animation text position.
        mViewBiding.sendButton.setOnClickListener(
            ScrawlDetailAdapterClickListener(
                adapter,
                position,
                this,
                recyclerView,
                0
            )
        )
    }
}
