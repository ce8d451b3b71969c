/*
 * Shows one post in full: author header, text, pictures or video, car and topic tags, like, share
 * and reward counts, and a three-tab pager of comments, likes and rewards. The post arrives either
 * as a parcelled DynamicResponse or as a bare id string. In either case initData sets the view
 * model's id, builds the pager and requests the detail, and the detail observer stores the
 * response and draws it through setDynamicData. mViewModel.mDynamicResponse is the shared state:
 * click handlers read it, and result observers change its fields in place, redraw, and broadcast
 * on LiveEventBus so other screens and this page stay in step. The comment input, reward sheet,
 * share sheet and menus are overlay views in the same layout, shown and hidden by visibility.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.tornerex.common.base.adapter.BaseFragmentPagerAdapter
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.TimeUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.app.AppApplication
import com.tornerex.diantu.data.bean.DynamicCarAndTopicEntity
import com.tornerex.diantu.data.bean.UserInfo
import com.tornerex.diantu.data.bean.request.AddFirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.AddSecondCommentRequestBody
import com.tornerex.diantu.data.bean.request.AdmireRequest
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import com.tornerex.diantu.data.bean.request.DynamicGiveLikeRequestBody
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.request.ScrawlBrowseRequest
import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.tornerex.diantu.data.bean.response.FirstCommentResponse
import com.tornerex.diantu.data.bean.response.SecondCommentResponse
import com.tornerex.diantu.databinding.ActivityDynamicDetailBinding
import com.tornerex.diantu.ui.founds.ad.AdWebviewActivity
import com.tornerex.diantu.ui.founds.carlife.dynamic.DynamicTopicAdapter
import com.tornerex.diantu.ui.founds.carlife.dynamic.PictureAdapter
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.comment.DynamicCommentFragment
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.liked.DynamicLikedFragment
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.reward.DynamicRewardFragment
import com.tornerex.diantu.ui.founds.carlife.dynamic.topic.DynamicTopicActivity
import com.tornerex.diantu.ui.founds.scrawl.complain.ComplainActivity
import com.tornerex.diantu.ui.founds.scrawl.others.ScrawlOthersActivity
import com.tornerex.diantu.ui.founds.scrawl.search.FlowLayoutManager
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.diantu.ui.personal.custom.CustomServiceActvity
import com.tornerex.library.commondialog.DisplayUtil
import com.tornerex.library.commondialog.HisignDialog
import com.google.android.material.appbar.AppBarLayout
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.dp
import com.ixdarex.czh.common.ext.toast
import com.ixdarex.czh.common.ext.toastLong
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tornerex.diantu.utils.InputMethodHelper
import com.tornerex.diantu.utils.SoftKeyboardListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.ByteArrayOutputStream
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tornerex.diantu.ui.founds.carlife.dynamic.release.PreviewVideoActivity
import com.tornerex.diantu.ui.personal.account.PreviewPhotoActivity

/**
 * 动态详情
 */
class DynamicDetailActivity : BaseActivity<ActivityDynamicDetailBinding>() {
    /**
     * Assigned first thing in initData. It holds mDynamicId and mDynamicResponse, the cached post
     * that every handler here reads and most observers update in place.
     */
    lateinit var mViewModel : DynamicDetailViewModel
    /**
     * Created in initView and refilled by setDynamicData on every redraw: an optional car tag
     * first, then one entry per topic.
     */
    lateinit var dynamicTopicAdapter : DynamicTopicAdapter
    /**
     * Watches clBottomBar for keyboard show and hide and swaps the bottom bar and the comment
     * input panel to match. The reference is dropped in onDestroy.
     */
    var softKeyboardHelper: InputMethodHelper? = null
    /**
     * Filled by initFragment in the order comment, liked, reward. setDynamicData relies on this
     * order when it writes counts into tab titles 0, 1 and 2.
     */
    var fragments = ArrayList<Fragment>()
    /**
     * Created in initFragment with the post id and the optional first and second comment ids
     * passed in by the intent.
     */
    lateinit var commentFragment : DynamicCommentFragment
    lateinit var likedFragment : DynamicLikedFragment
    lateinit var rewardFragment : DynamicRewardFragment
    /**
     * Created only when the post has several pictures, during the first media setup in
     * setDynamicData.
     */
    lateinit var pictureAdapter: PictureAdapter
    /**
     * Starts true and is cleared the first time setDynamicData finds pictures or a video. Later
     * redraws then skip rebuilding the media area.
     */
    var isFirst = true
    //打赏积分
    var score = 1

    /**
     * The two intent sources are independent checks, so each one that is present sets the id,
     * records a browse and requests the detail. Nothing is drawn here; drawing waits for the
     * dynamicDetail observer.
     */
    override fun initData() {
        mViewModel = getViewModel(DynamicDetailViewModel::class.java)

        // A parcelled post only seeds mDynamicResponse. Its id also drives the browse record, the
        // fragments and a fresh detail request.
        val dynamicResponse = intent.getParcelableExtra<DynamicResponse>("dynamic")
        if (dynamicResponse != null) {
            mViewModel.mDynamicId = dynamicResponse.id
            // A browse is recorded only when a user id is stored, which means a signed-in user.
            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_id"))) {
                mViewModel.scrawlBrowse(ScrawlBrowseRequest(mViewModel.mDynamicId.toString(), DataStoreUtils.readStringData("user_id"),1))
            }
            mViewModel.mDynamicResponse = dynamicResponse
            // A null comment id turns into the text "null" through toString, and that text is what
            // the comment fragment receives.
            initFragment(dynamicResponse.id,dynamicResponse.firstCommentId.toString(),dynamicResponse.secondCommentId.toString())
            mViewModel.dynamicDetail(IdRequest(mViewModel.mDynamicId.toString()))
        }

        val dynamicId = intent.getStringExtra("dynamicId")
        if (dynamicId != null) {
            mViewModel.mDynamicId = dynamicId
            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_id"))) {
                mViewModel.scrawlBrowse(ScrawlBrowseRequest(mViewModel.mDynamicId.toString(), DataStoreUtils.readStringData("user_id"),1))
            }
            // Missing firstCommentId or secondCommentId extras also reach the fragment as the text
            // "null", because toString is called on a null String.
            initFragment(dynamicId,(intent.getStringExtra("firstCommentId") as String?).toString(),(intent.getStringExtra("secondCommentId") as String?).toString())
            mViewModel.dynamicDetail(IdRequest(dynamicId))
        }

        // 动态详情 刷新UI
        mViewModel.dynamicDetail.observe(this) {
            // Each detail result replaces the cached post, redraws the page and is re-broadcast on
            // "dynamic_detail" for other screens.
            mViewModel.mDynamicId = it.id
            mViewModel.mDynamicResponse = it
            setDynamicData(it)
            LiveEventBus.get<Any>("dynamic_detail").post(it)
        }

        //点赞回调
        mViewModel.giveLikeResult.observe(this) {
            // playLikeToggle suspends for a one-second delay, so it runs in a lifecycle coroutine.
            lifecycleScope.launch {
                playLikeToggle(it)
            }
        }

        // 详情页接收 刷新单条动态详情
        LiveEventBus.get("refresh_single_dynamic", DynamicResponse::class.java).observe(this) {
            // This also receives the event that playLikeToggle posts from this page after a like
            // toggle, so that redraw shows the new like state and count.
            mViewModel.mDynamicResponse = it
            setDynamicData(it)
        }
        //关注回调
        mViewModel.attentionResult.observe(this) {
            // The new state is the opposite of the cached one, 1 becoming 2 and anything else
            // becoming 1. It is broadcast as "userId,state", and the observer below then receives
            // this page's own message too.
            mViewModel.mDynamicResponse?.let { response ->
                if (response.isAttention == 1){
                    mViewModel.mDynamicResponse?.isAttention = 2
                    toast(resources.getString(R.string.cancel_follow_successfully))
                    LiveEventBus.get("refresh_single_follow", String::class.java).post("${mViewModel.mDynamicResponse?.userId},2")
                }else{
                    mViewModel.mDynamicResponse?.isAttention = 1
                    toast(resources.getString(R.string.follow_successfully))
                    LiveEventBus.get("refresh_single_follow", String::class.java).post("${mViewModel.mDynamicResponse?.userId},1")
                }
            }
            mViewModel.mDynamicResponse?.let { setDynamicData(it) }
        }
        // 接收关注状态变化
        LiveEventBus.get("refresh_single_follow", String::class.java).observe(this) {
            // Messages have the form "userId,state". Part 0 is compared with the author's id, and
            // part 1 becomes the new isAttention as an Int.
            if (it.split(",")[0] == mViewModel.mDynamicResponse?.userId){
                mViewModel.mDynamicResponse?.isAttention = it.split(",")[1].toInt()
                mViewModel.mDynamicResponse?.let { response -> setDynamicData(response) }
            }
        }

        //评论区回复二级评论
        mViewModel.addSecondCommentRequestBody.observe(this) { addSecondCommentRequestBody ->
            showKeyboard()
            // The request body's content first holds the "reply@nickname" text shown as the hint.
            // It is overwritten with the typed text just before sending.
            mViewBiding.etComment.hint = addSecondCommentRequestBody.content.toString()
            // Each reply replaces the previous listener, so the button always sends for the most
            // recent request body.
            mViewBiding.tvSend.setOnClickListener {
                // Empty input sends nothing. The handler keeps this check because setting a click
                // listener makes tvSend clickable again even after the text watcher turned
                // clicking off.
                if (!TextUtils.isEmpty(mViewBiding.etComment.text)) {
                    mViewBiding.clBottomBar.visibility = View.VISIBLE
                    mViewBiding.clCommentInput.visibility = View.GONE
                    softKeyboardHelper?.hideKeyboard(mViewBiding.etComment)
                    addSecondCommentRequestBody.content = mViewBiding.etComment.text.toString()
                    mViewModel.addSecondComment(addSecondCommentRequestBody)
                    mViewBiding.etComment.setText("")
                }
            }
        }
        //一级点击
        mViewModel.firstCommentClick.observe(this){
            // The fragments report a tap on a first-level comment through the view model, and this
            // opens the shared comment menu for it.
            showFirstCommentClick(it)
        }
        //二级点击
        mViewModel.secondCommentClick.observe(this){
            showSecondCommentClick(it)
        }
        //我要打赏成功
        mViewModel.admireSuccess.observe(this){
            // After a successful reward the sheet closes. The balance and the detail are then
            // fetched again, so the reward count and admirer tab update, and the result is
            // broadcast on "reward_num_add".
            mViewBiding.clReward.visibility = View.GONE
            mViewBiding.viewRewardMask.visibility = View.GONE
            //刷新余额
            mViewModel.getUserinfo(DataStoreUtils.readStringData("user_id"))
            //刷新打赏
            mViewModel.dynamicDetail(IdRequest(mViewModel.mDynamicId.toString()))
            LiveEventBus.get<Any>("reward_num_add").post(it)
        }
        mViewModel.guide.observe(this){
            // The guide text is either shown in a dialog or opened as a web page; showGuide
            // decides which.
            showGuide(it)
        }
        //删除动态
        mViewModel.dynamicRemoveResult.observe(this){
            // After deletion the post id is broadcast so lists can drop it, and the page closes
            // because there is nothing left to show.
            toast(it)
            //刷新列表
            LiveEventBus.get<Any>("dynamic_remove").post(mViewModel.mDynamicResponse?.id.toString())
            //删除 直接关闭当前页面
            finish()
        }
        //设置/取消所有人可见动态
        mViewModel.dynamicEveryoneEeeResult.observe(this){
            // The local flag flips between 1 and 2 to match the request just made. It is
            // broadcast, and then the detail is fetched again to confirm the new state.
            toast(it)
            if (mViewModel.mDynamicResponse?.isEveryoneSee == 1){
                mViewModel.mDynamicResponse?.isEveryoneSee = 2
            }else{
                mViewModel.mDynamicResponse?.isEveryoneSee = 1
            }
            LiveEventBus.get<Any>("dynamic_everyone_see").post(mViewModel.mDynamicResponse)
            mViewModel.dynamicDetail(IdRequest(mViewModel.mDynamicId.toString()))
        }

        //详情加载失败
        mViewModel.dynamicDetailError.observe(this) {
            // The error overlay stays up. Its empty click listener, set in initView, keeps taps
            // from reaching the views underneath.
            mViewBiding.clError.visibility = View.VISIBLE
            mViewBiding.tvErrorMsg.text = it
        }
        mViewModel.shareResponse.observe(this){
            // The share result is broadcast as "postId,transmitNum" so every screen showing this
            // post can update its share count.
            LiveEventBus.get<Any>("share_response").post("${mViewModel.mDynamicId},${it.transmitNum}")
        }
        // 接收分享数变化
        LiveEventBus.get<String>("share_response").observe(this) {
            // Only messages whose first part matches this post's id change the share count.
            if (it.split(",")[0] == mViewModel.mDynamicId.toString()){
                mViewBiding.tvShare.text = it.split(",")[1].toString()
            }
        }
        // 拉黑作者后关闭页面
        LiveEventBus.get<String>("blacklist_change").observe(this) {
            // When the blocked user is this post's author, the page closes.
            if (!TextUtils.isEmpty(it) && it == mViewModel.mDynamicResponse?.userId){
                finish()
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both back buttons, here and in the collapsed toolbar, just close the page.
        mViewBiding.ivBack.setOnClickListener {
            finish()
        }
        // FlowLayoutManager lays the tag chips out in wrapping rows.
        mViewBiding.rvTopic.layoutManager = FlowLayoutManager()
        dynamicTopicAdapter = DynamicTopicAdapter()
        // Only "topic" entries open a topic page, using the tag's id. Car entries and any other
        // type ignore taps.
        dynamicTopicAdapter.setOnItemClickListener { adapter, view, position ->
            if ((adapter.getItem(position) as DynamicCarAndTopicEntity?)?.type != "car"){
                if ((adapter.getItem(position) as DynamicCarAndTopicEntity?)?.type == "topic"){
                    startActivity(Intent(this,DynamicTopicActivity::class.java).putExtra("topic",(adapter.getItem(position) as DynamicCarAndTopicEntity?)?.id.toString()))
                }
            }
        }
        mViewBiding.rvTopic.adapter = dynamicTopicAdapter
        // Both avatars open the author's page and pass along the current follow state.
        mViewBiding.ivAvatar.setOnClickListener {
            startActivity(Intent(this, ScrawlOthersActivity::class.java).putExtra("userId",mViewModel.mDynamicResponse?.userId.toString()).putExtra("isAttention",mViewModel.mDynamicResponse?.isAttention))
        }
        mViewBiding.ivToolbarAvatar.setOnClickListener {
            startActivity(Intent(this, ScrawlOthersActivity::class.java).putExtra("userId",mViewModel.mDynamicResponse?.userId.toString()).putExtra("isAttention",mViewModel.mDynamicResponse?.isAttention))
        }
        // Opens the input for a first-level comment. This replaces tvSend's listener, and a later
        // reply tap replaces it again with the second-level sender.
        mViewBiding.tvSaySomething.setOnClickListener {
            showKeyboard()
            mViewBiding.etComment.setText("")
            mViewBiding.etComment.setHint(R.string.comment_hint)
            //发表一级评论
            mViewBiding.tvSend.setOnClickListener {
                if (!TextUtils.isEmpty(mViewBiding.etComment.text)){
                    mViewBiding.clBottomBar.visibility = View.VISIBLE
                    mViewBiding.clCommentInput.visibility = View.GONE
                    softKeyboardHelper?.hideKeyboard(mViewBiding.etComment)
                    // The target post id comes from the parcelled post when there is one, and
                    // otherwise from mDynamicId.
                    mViewModel.addFirstComment(AddFirstCommentRequestBody(mViewBiding.etComment.text.toString(),(intent.getParcelableExtra<DynamicResponse>("dynamic")?.id ?: mViewModel.mDynamicId).toString()))
                    mViewBiding.etComment.setText("")
                }
            }
        }

        // INVISIBLE on show keeps the bottom bar's space in the layout while the input panel
        // covers it. On hide, the input panel goes away and the bar comes back.
        softKeyboardHelper = InputMethodHelper(this)
        softKeyboardHelper?.addKeyboardListener(mViewBiding.clBottomBar,object : SoftKeyboardListener{
            override fun onSoftKeyboardHide(softKeyboardHeight: Int) {
                mViewBiding.clCommentInput.visibility = View.GONE
                mViewBiding.clBottomBar.visibility = View.VISIBLE
            }

            override fun onSoftKeyboardShow(softKeyboardHeight: Int) {
                mViewBiding.clBottomBar.visibility = View.INVISIBLE
            }

        })

        // The request type is "2" when the post is already liked and "1" otherwise. Both branches
        // send the same body, and the visible toggle happens later in playLikeToggle.
        mViewBiding.tvLike.setOnClickListener {
            if (invalidateLogin()){
                mViewModel.mDynamicResponse?.let {
                    val type = if (it.isGiveLike == 1) "2" else "1"
                    if (it.isGiveLike == 1){
                        mViewModel.dynamicGiveLike(DynamicGiveLikeRequestBody(type,it.id,"1"))
                    }else{
                        mViewModel.dynamicGiveLike(DynamicGiveLikeRequestBody(type,it.id,"1"))
                    }
                }
            }
        }
        // Unfollowing an author already followed (state 1) needs a confirmation dialog and then
        // sends "2". Following sends "1" at once.
        mViewBiding.tvFollow.setOnClickListener {
            if (invalidateLogin()){
                mViewModel.mDynamicResponse?.let { response ->
                    if (response.isAttention == 1){
                        HisignDialog.MessageDialogBuilder(this)
                            .setMessage(R.string.cancel_follow_tip)
                            .addAction(R.string.me_cancel){ _, _ ->
                            }
                            .addAction(0, R.string.rl_confirm, 2){ _, _ ->
                                mViewModel.attentionOrCancelAuthor(AttentionOrCancelAuthorRequest(response.userId.toString(),DataStoreUtils.readStringData("user_id"),"2"))
                            }
                            .show()
                    }else{
                        mViewModel.attentionOrCancelAuthor(AttentionOrCancelAuthorRequest(response.userId.toString(),DataStoreUtils.readStringData("user_id"),"1"))
                    }
                }
            }
        }
        // Same follow logic as tvFollow, for the copy of the button in the collapsed toolbar.
        mViewBiding.tvToolbarFollow.setOnClickListener {
            if (invalidateLogin()){
                mViewModel.mDynamicResponse?.let { response ->
                    if (response.isAttention == 1){
                        HisignDialog.MessageDialogBuilder(this)
                            .setMessage(R.string.cancel_follow_tip)
                            .addAction(R.string.me_cancel){ _, _ ->
                            }
                            .addAction(0, R.string.rl_confirm, 2){ _, _ ->
                                mViewModel.attentionOrCancelAuthor(AttentionOrCancelAuthorRequest(response.userId.toString(),DataStoreUtils.readStringData("user_id"),"2"))
                            }
                            .show()
                    }else{
                        mViewModel.attentionOrCancelAuthor(AttentionOrCancelAuthorRequest(response.userId.toString(),DataStoreUtils.readStringData("user_id"),"1"))
                    }
                }
            }
        }
        // The reward sheet opens only for a signed-in user, from either the reward button or the
        // reward count.
        mViewBiding.tvReward.setOnClickListener {
            if (invalidateLogin()){
                showReward()
            }
        }
        mViewBiding.tvRewardNum.setOnClickListener {
            if (invalidateLogin()){
                showReward()
            }
        }
        // Opens the share sheet. The mask and the close icon both dismiss it.
        mViewBiding.tvShare.setOnClickListener {
            mViewBiding.viewShareMask.visibility = View.VISIBLE
            mViewBiding.clShare.visibility = View.VISIBLE
        }
        mViewBiding.viewShareMask.setOnClickListener {
            mViewBiding.viewShareMask.visibility = View.GONE
            mViewBiding.clShare.visibility = View.GONE
        }
        mViewBiding.ivShareClose.setOnClickListener {
            mViewBiding.viewShareMask.visibility = View.GONE
            mViewBiding.clShare.visibility = View.GONE
        }
        // The sheet closes whether or not sharing started. A signed-out user is sent to login
        // instead.
        mViewBiding.tvShareWechat.setOnClickListener {
            if (invalidateLogin()){
                handleShare(SendMessageToWX.Req.WXSceneSession)
            }
            mViewBiding.viewShareMask.visibility = View.GONE
            mViewBiding.clShare.visibility = View.GONE
        }
        mViewBiding.tvShareMoments.setOnClickListener {
            if (invalidateLogin()){
                handleShare(SendMessageToWX.Req.WXSceneTimeline)
            }
            mViewBiding.viewShareMask.visibility = View.GONE
            mViewBiding.clShare.visibility = View.GONE
        }
        //更多菜单
        mViewBiding.ivMore.setOnClickListener {
            // The owner sees delete, and others see complain. The visibility label reflects the
            // current state, but a post with isAudit 4 shows the customer-service entry instead,
            // matching the rejected status drawn by setDynamicData.
            mViewBiding.llMore.visibility = View.VISIBLE
            if (mViewModel.mDynamicResponse?.userId == DataStoreUtils.readStringData("user_id")){
                mViewBiding.llDelete.visibility = View.VISIBLE
                mViewBiding.tvComplain.visibility = View.GONE
            }else{
                mViewBiding.llDelete.visibility = View.GONE
                mViewBiding.tvComplain.visibility = View.VISIBLE
            }
            if (mViewModel.mDynamicResponse?.isEveryoneSee == 1){
                mViewBiding.tvEveryoneSee.setText(R.string.set_myself_see)
            }else{
                mViewBiding.tvEveryoneSee.setText(R.string.set_everyone_see)
            }
            if (mViewModel.mDynamicResponse?.isAudit == 4){
                mViewBiding.tvEveryoneSee.setText(R.string.contact_service)
            }
        }
        mViewBiding.llMore.setOnClickListener {
            mViewBiding.llMore.visibility = View.GONE
        }
        mViewBiding.tvMoreCancel.setOnClickListener {
            mViewBiding.llMore.visibility = View.GONE
        }
        //举报动态
        mViewBiding.tvComplain.setOnClickListener {
            // Complaint type 2 is used for the post itself. The comment menus use 4 for
            // first-level comments and 5 for second-level ones.
            startActivity(Intent(this, ComplainActivity::class.java).putExtra("userId",mViewModel.mDynamicResponse?.userId.toString()).putExtra("scrawlId",mViewModel.mDynamicResponse?.id.toString()).putExtra("complainType",2))
            mViewBiding.llMore.visibility = View.GONE
        }
        //删除
        mViewBiding.tvDelete.setOnClickListener {
            // The menu closes first. Deletion runs only after confirmation, and its result is
            // handled by the dynamicRemoveResult observer.
            mViewBiding.llMore.visibility = View.GONE
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(R.string.delete_dynamic_tip)
                .addAction(R.string.delete_dynamic_cancel){ dialog, _ ->
                    dialog?.dismiss()
                }
                .addAction(R.string.delete_dynamic_confirm){ _, _ ->
                    mViewModel.dynamicRemove(IdRequest(mViewModel.mDynamicResponse?.id.toString()))
                }
                .show()
        }
        //所有人可见
        mViewBiding.tvEveryoneSee.setOnClickListener {
            // For a post with isAudit 4 this opens customer service. Otherwise it requests the
            // opposite visibility, 2 when the post is currently 1 and 1 in every other case.
            mViewBiding.llMore.visibility = View.GONE
            if (mViewModel.mDynamicResponse?.isAudit == 4){
                startActivity(Intent(this, CustomServiceActvity::class.java))
            }else{
                if (mViewModel.mDynamicResponse?.isEveryoneSee == 1){
                    mViewModel.dynamicEveryoneEee(DynamicEveryoneEeeRequest(mViewModel.mDynamicResponse?.id.toString(),2))
                }else{
                    mViewModel.dynamicEveryoneEee(DynamicEveryoneEeeRequest(mViewModel.mDynamicResponse?.id.toString(),1))
                }
            }
        }

        // The toolbar group shows only when the app bar is fully collapsed. For example, with a
        // scroll range of 600 an offset of -600 shows the toolbar, while -599 still shows the
        // title.
        mViewBiding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (abs(verticalOffset) == abs(mViewBiding.appBarLayout.totalScrollRange)){
                mViewBiding.groupToolbar.visibility = View.VISIBLE
                mViewBiding.tvTitle.visibility = View.GONE
            }else{
                mViewBiding.groupToolbar.visibility = View.GONE
                mViewBiding.tvTitle.visibility = View.VISIBLE
            }
        })

        // Non-empty text highlights tvSend and makes it clickable. Empty text greys it out and
        // turns clicking off.
        mViewBiding.etComment.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if ((s?.length ?: 0) > 0){
                    mViewBiding.tvSend.setTextColor(resources.getColor(R.color.colorLike))
                    mViewBiding.tvSend.setBackgroundResource(R.drawable.shape_speak_like)
                    mViewBiding.tvSend.isClickable = true
                }else{
                    mViewBiding.tvSend.setTextColor(resources.getColor(R.color.colorUserFollow))
                    mViewBiding.tvSend.setBackgroundResource(R.drawable.shape_speak_like_unchoose)
                    //禁止点击
                    mViewBiding.tvSend.isClickable = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // The empty listener makes the error overlay consume taps.
        mViewBiding.clError.setOnClickListener {

        }
        mViewBiding.ivToolbarBack.setOnClickListener {
            finish()
        }
        // Tapping outside the input only hides the keyboard. The keyboard listener then swaps the
        // input panel back to the bottom bar.
        mViewBiding.clCommentInput.setOnClickListener {
            softKeyboardHelper?.hideKeyboard(mViewBiding.etComment)
        }
    }

    /**
     * 设置动态详情数据
     */
    private fun setDynamicData(it : DynamicResponse){
        // Called on every detail result, broadcast refresh and follow change. Text fields are
        // always rewritten, while the media area is built only once because of isFirst.
        mViewBiding.tvNickname.text = it.nickname.toString()
        mViewBiding.tvToolbarNickname.text = it.nickname.toString()
        // The time comes from the cached post, not from the argument. Every caller stores the
        // argument into mDynamicResponse before calling, so the two match.
        mViewBiding.tvTime.text = TimeUtil.formatDynamicDate(mViewModel.mDynamicResponse?.createTime,currentLanguage.toString())
        mViewBiding.tvContent.text = it.content.toString()
        if (!TextUtils.isEmpty(it.publishArea)){
            mViewBiding.tvArea.text = it.publishArea.toString()
        }else{
            mViewBiding.tvArea.text = ""
        }
        // Level backgrounds are chosen in order: 0..4, then 5..16, then up to 64, then above 64.
        // Level 16 takes the second background because its check comes first. A negative level
        // keeps whatever background was there before.
        val level = it.level
        mViewBiding.tvLevel.text = "Lv.$level"
        if (level in 0..4){
            mViewBiding.tvLevel.setBackgroundResource(R.drawable.myhome_levelbg1)
        }else if (level in 5..16){
            mViewBiding.tvLevel.setBackgroundResource(R.drawable.myhome_levelbg2)
        }else if (level in 16..64){
            mViewBiding.tvLevel.setBackgroundResource(R.drawable.myhome_levelbg3)
        }else if (level > 64){
            mViewBiding.tvLevel.setBackgroundResource(R.drawable.myhome_levelbg4)
        }
        // A URL containing ".gif" loads as an animated GIF. Both avatars use the current drawable
        // as placeholder, so a redraw does not flash empty.
        it.avatar?.let {url ->
            if (url.contains(".gif")){
                Glide.with(this).asGif().load(url).apply(RequestOptions().transform(CropCircleWithBorderTransformation(0, resources.getColor(R.color.colorAvatarBorder)))).placeholder(mViewBiding.ivAvatar.drawable).into(mViewBiding.ivAvatar)
                Glide.with(this).asGif().load(url).apply(RequestOptions().transform(CropCircleWithBorderTransformation(0, resources.getColor(R.color.colorAvatarBorder)))).placeholder(mViewBiding.ivToolbarAvatar.drawable).into(mViewBiding.ivToolbarAvatar)
            }else{
                Glide.with(this).load(url).apply(RequestOptions().transform(CropCircleWithBorderTransformation(0, resources.getColor(R.color.colorAvatarBorder)))).placeholder(mViewBiding.ivAvatar.drawable).into(mViewBiding.ivAvatar)
                Glide.with(this).load(url).apply(RequestOptions().transform(CropCircleWithBorderTransformation(0, resources.getColor(R.color.colorAvatarBorder)))).placeholder(mViewBiding.ivToolbarAvatar.drawable).into(mViewBiding.ivToolbarAvatar)
            }
        }
        val response = it
        lifecycleScope.launch {
            // With no pictures and no video the media area is hidden on every call, even after
            // isFirst was cleared.
            if (TextUtils.isEmpty(response.compressPics) && TextUtils.isEmpty(response.video)) {
                mViewBiding.clPhoto.visibility = View.GONE
            } else if (isFirst) {
                // Guards the media setup so a later refresh does not rebuild the grid or cover.
                isFirst = false
                mViewBiding.clPhoto.visibility = View.VISIBLE
                // A comma means several pictures go in the grid. A single picture, or a video's
                // cover, goes to ivPhoto.
                if (response.compressPics.contains(",")) {
                    mViewBiding.rvPicture.visibility = View.VISIBLE
                    mViewBiding.ivPhoto.visibility = View.GONE
                    mViewBiding.ivPlay.visibility = View.GONE
                    val attachList = response.compressPics.split(",").toMutableList()
                    // Two or four pictures use 2 columns, and any other count uses 3. For example,
                    // 5 pictures gives 3 columns in 2 rows.
                    val spanCount = if (attachList.size == 4 || attachList.size == 2) 2 else 3
                    mViewBiding.rvPicture.layoutManager = GridLayoutManager(this@DynamicDetailActivity, spanCount)
                    pictureAdapter = PictureAdapter()
                    // The preview gets the full-size pics list while the grid shows compressPics,
                    // so both lists are expected to be in the same order.
                    pictureAdapter.setOnItemClickListener { _, _, position ->
                        startActivity(
                            Intent(this@DynamicDetailActivity, PreviewPhotoActivity::class.java)
                                .putStringArrayListExtra("urlList", ArrayList<String>(response.pics.split(",")))
                                .putExtra("position", position)
                        )
                    }
                    mViewBiding.rvPicture.adapter = pictureAdapter
                    // Posted so measuredWidth is known after layout.
                    mViewBiding.clPhoto.post {
                        // Cell side is the width minus the gaps, divided by the column count.
                        val toInt =
                            if (spanCount == 2) ((mViewBiding.clPhoto.measuredWidth - 8f.dp) / 2f).toInt() else ((mViewBiding.clPhoto.measuredWidth - 16f.dp) / 3f).toInt()
                        // Worked example at density 3 with a width of 1000px and 2 columns: 8dp is
                        // 24px, so each cell is (1000-24)/2 = 488px, and 4 pictures give a height
                        // of 488*2+24 = 1000px.
                        val layoutParams = mViewBiding.rvPicture.layoutParams
                        layoutParams.width = mViewBiding.clPhoto.measuredWidth
                        // Fit the grid height to its row count; counts below 4 keep the layout's height.
                        when (attachList.size) {
                            in 4..6 -> layoutParams.height = toInt * 2 + 8.dp
                            in 7..9 -> layoutParams.height = toInt * 3 + 16.dp
                        }
                        // Assigning the params back makes the new size take effect. The list is
                        // then submitted in a second post, after that layout pass.
                        mViewBiding.rvPicture.layoutParams = layoutParams
                        mViewBiding.rvPicture.post { pictureAdapter.submitList(attachList) }
                    }
                } else {
                    mViewBiding.rvPicture.visibility = View.GONE
                    mViewBiding.ivPhoto.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(response.video)) {
                        mViewBiding.ivPlay.visibility = View.VISIBLE
                        // For a video, ivPhoto shows the cover with a play icon and opens the
                        // video preview. Otherwise it opens the photo preview for the single
                        // picture.
                        mViewBiding.ivPhoto.setOnClickListener {
                            startActivity(Intent(this@DynamicDetailActivity, PreviewVideoActivity::class.java).putExtra("url", response.video))
                        }
                    } else {
                        mViewBiding.ivPlay.visibility = View.GONE
                        mViewBiding.ivPhoto.setOnClickListener {
                            startActivity(Intent(this@DynamicDetailActivity, PreviewPhotoActivity::class.java).putExtra("url", response.pics))
                        }
                    }
                    mViewBiding.clPhoto.post {
                        // Worked example at density 3 with a width of 1080px: 16dp is 48px, so the
                        // cover is 1080 by (1080-48)/2 = 516px.
                        val targetWidth = mViewBiding.clPhoto.measuredWidth
                        // Half of the width minus 16dp.
                        val targetHeight = ((mViewBiding.clPhoto.measuredWidth - 16f.dp) / 2).toInt()
                        // The cover is loaded as a bitmap and scaled to exactly the target width
                        // and height, whatever the image's own proportions.
                        Glide.with(this@DynamicDetailActivity).asBitmap()
                            .load(response.compressPics)
                            .placeholder(R.drawable.icon_image).into(
                                object : CustomTarget<Bitmap>() {
                                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                        mViewBiding.ivPhoto.setImageBitmap(ImageUtils.scale(resource, targetWidth, targetHeight))
                                    }

                                    // Nothing is released here, because the bitmap has already
                                    // been handed to ivPhoto.
                                    override fun onLoadCleared(placeholder: Drawable?) {}
                                }
                            )
                    }
                }
            }
            // Opened from a comment button: once, on the view model's first init, scroll to the comments.
            if (intent.getStringExtra("from") == "comment" && mViewModel.isFirstTimeInit) {
                startAfterDelay()
            }
        }

        // Tags are cleared and rebuilt on every call. The car tag appears only when both modelId
        // and modelName are present, and it always comes before the topics.
        dynamicTopicAdapter.submitList(arrayListOf())
        if (!TextUtils.isEmpty(it.modelId) && !TextUtils.isEmpty(it.modelName)){
            dynamicTopicAdapter.add(DynamicCarAndTopicEntity(it.modelId.toString(),it.modelName.toString(),"car"))
        }
        if (it.topicList != null && it.topicList.size > 0){
            for (topic in it.topicList){
                dynamicTopicAdapter.add(DynamicCarAndTopicEntity(topic.topicId.toString(),topic.topicName.toString(),"topic"))
            }
        }
        //自己的动态不显示关注
        if (it.userId == DataStoreUtils.readStringData("user_id")){
            // Authors don't see a follow button on their own post.
            mViewBiding.tvFollow.visibility = View.GONE
        }else{
            mViewBiding.tvFollow.visibility = View.VISIBLE
            //已关注
            if (it.isAttention == 1){
                // Followed (1) shows the followed style on both the header and toolbar buttons.
                // Any other value shows the follow style.
                mViewBiding.tvFollow.setText(R.string.me_followed)
                mViewBiding.tvFollow.setTextColor(resources.getColor(R.color.colorUserTitle))
                mViewBiding.tvFollow.setBackgroundResource(R.drawable.shape_followed)
                mViewBiding.tvToolbarFollow.setText(R.string.me_followed)
                mViewBiding.tvToolbarFollow.setTextColor(resources.getColor(R.color.colorUserTitle))
                mViewBiding.tvToolbarFollow.setBackgroundResource(R.drawable.shape_followed)
            }else{
                mViewBiding.tvFollow.setText(R.string.friend_attention)
                mViewBiding.tvFollow.setTextColor(resources.getColor(R.color.phone_login))
                mViewBiding.tvFollow.setBackgroundResource(R.drawable.shape_attention)
                mViewBiding.tvToolbarFollow.setText(R.string.friend_attention)
                mViewBiding.tvToolbarFollow.setTextColor(resources.getColor(R.color.phone_login))
                mViewBiding.tvToolbarFollow.setBackgroundResource(R.drawable.shape_attention)
            }
        }
        //点赞数
        if (it.isGiveLike == 1){
            // The icon bounds are set by hand because setCompoundDrawables does not size drawables
            // itself. This also replaces whatever frame the like animation last left.
            val drawable = resources.getDrawable(R.drawable.icon_like_pink)
            drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
            mViewBiding.tvLike.setCompoundDrawables(drawable,null,null,null)
            mViewBiding.tvLike.setTextColor(resources.getColor(R.color.colorTextTopic))
        }else{
            val drawable = resources.getDrawable(R.drawable.ic_like)
            drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
            mViewBiding.tvLike.setCompoundDrawables(drawable,null,null,null)
            mViewBiding.tvLike.setTextColor(resources.getColor(R.color.colorUserFollow))
        }

        // These counts come from the argument. The tab titles below read the cached post instead.
        mViewBiding.tvLike.text = it.likeNum.toString()
        mViewBiding.tvShare.text = it.transmitNum.toString()
        mViewBiding.tvRewardNum.text = it.rewardNum.toString()
        // Authors can't reward their own post, so the reward button and its label are hidden.
        if (it.userId == DataStoreUtils.readStringData("user_id")){
            mViewBiding.tvReward.visibility = View.GONE
            mViewBiding.tvRewardLabel.visibility = View.GONE
        }else{
            mViewBiding.tvReward.visibility = View.VISIBLE
            mViewBiding.tvRewardLabel.visibility = View.VISIBLE
        }
        // Tab titles 0 to 2 get counts for comments, likes and admirers, in the order set by
        // initFragment, so the tab layout must already be bound to the pager.
        mViewBiding.tabLayout.getTitleView(0).setText("${resources.getString(R.string.me_comment)} ${mViewModel.mDynamicResponse?.commentNum}")
        mViewBiding.tabLayout.getTitleView(1).setText("${resources.getString(R.string.com_likes)} ${mViewModel.mDynamicResponse?.likeNum}")
        mViewBiding.tabLayout.getTitleView(2).setText("${resources.getString(R.string.com_admires)} ${mViewModel.mDynamicResponse?.admirerNum}")

        //引导说明
        mViewBiding.tvGuide.setOnClickListener {
            // The guide query's result arrives through the guide observer in initData, which calls
            // showGuide.
            mViewModel.guideQuery(GuideTypeRequest(6))
        }
        //是我的动态
        if (mViewModel.mDynamicResponse?.userId == DataStoreUtils.readStringData("user_id")){
            // The visibility status line shows only on the author's own post.
            mViewBiding.lineSeeStatusStart.visibility = View.VISIBLE
            mViewBiding.tvSeeStatus.visibility = View.VISIBLE
            mViewBiding.lineSeeStatusEnd.visibility = View.VISIBLE
            // A post with isAudit 4 shows the rejected status. Otherwise the status reflects
            // isEveryoneSee: 1 means visible to everyone, and any other value means only the
            // author.
            if (mViewModel.mDynamicResponse?.isAudit == 4){
                mViewBiding.tvSeeStatus.setText(R.string.dynamic_reject)
                mViewBiding.tvSeeStatus.setTextColor(resources.getColor(R.color.colorTopic))
                val drawable = resources.getDrawable(R.drawable.higer_personal_drawable_friend)
                drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
                mViewBiding.tvSeeStatus.setCompoundDrawables(drawable,null,null,null)
            }else{
                //所有人可见
                if (mViewModel.mDynamicResponse?.isEveryoneSee == 1){
                    mViewBiding.tvSeeStatus.setText(R.string.dialog_title_myself_hid)
                    mViewBiding.tvSeeStatus.setTextColor(resources.getColor(R.color.colorUserFollow))
                    val drawable = resources.getDrawable(R.drawable.ic_everyone_see)
                    drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
                    mViewBiding.tvSeeStatus.setCompoundDrawables(drawable,null,null,null)
                }
                //仅自己可见
                else{
                    mViewBiding.tvSeeStatus.setText(R.string.dialog_title_myself)
                    mViewBiding.tvSeeStatus.setTextColor(resources.getColor(R.color.colorUserFollow))
                    val drawable = resources.getDrawable(R.drawable.ic_myself_see)
                    drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
                    mViewBiding.tvSeeStatus.setCompoundDrawables(drawable,null,null,null)
                }
            }
        }else{
            mViewBiding.lineSeeStatusStart.visibility = View.GONE
            mViewBiding.tvSeeStatus.visibility = View.GONE
            mViewBiding.lineSeeStatusEnd.visibility = View.GONE
        }

        // 等关注按钮和等级标签测量完成后，限制昵称宽度
        mViewBiding.tvNickname.post {
            // The nested posts wait until the nickname, follow button and level tag have been laid
            // out. The fixed margins add up to 107dp. At density 3 on a 1080px screen, with a
            // 180px button and a 120px tag, the limit is 1080-321-180-120 = 459px. The width is
            // only ever narrowed, never widened.
            mViewBiding.tvFollow.post {
                mViewBiding.tvLevel.post {
                    val availableWidth = DisplayUtil.getScreenWidth(this) - 18.dp - 16.dp - 18.dp - 8.dp - 47.dp - mViewBiding.tvFollow.width - mViewBiding.tvLevel.width
                    if (mViewBiding.tvNickname.width > availableWidth) {
                        mViewBiding.tvNickname.width = availableWidth
                        mViewBiding.tvNickname.invalidate()
                    }
                }
            }
        }
    }

    /**
     * The menu requires login. Its listeners are replaced on every call, so they act on the
     * comment most recently tapped. Your own comment offers delete only. Someone else's comment on
     * your post offers complain and delete. Someone else's comment on another user's post offers
     * complain only.
     */
    private fun showFirstCommentClick(firstCommentResponse: FirstCommentResponse){
        if (!invalidateLogin()) return
        mViewBiding.llCommentMenu.visibility = View.VISIBLE
        mViewBiding.llCommentMenu.setOnClickListener {

            mViewBiding.llCommentMenu.visibility = View.GONE
        }
        mViewBiding.tvCommentMenuCancel.setOnClickListener {
            mViewBiding.llCommentMenu.visibility = View.GONE
        }
        mViewBiding.tvCommentMenuContent.text = firstCommentResponse.nickname + ": " + firstCommentResponse.content
        //我的动态
        if (mViewModel.mDynamicResponse?.userId == DataStoreUtils.readStringData("user_id")){
            //我的评论
            if (firstCommentResponse.userId==DataStoreUtils.readStringData("user_id")){
                mViewBiding.tvComplainComment.visibility = View.GONE
                mViewBiding.lineComplainComment.visibility = View.GONE
                mViewBiding.tvDeleteComment.visibility = View.VISIBLE
                mViewBiding.lineDeleteComment.visibility = View.VISIBLE
            }else{
                mViewBiding.tvComplainComment.visibility = View.VISIBLE
                mViewBiding.lineComplainComment.visibility = View.VISIBLE
                mViewBiding.tvDeleteComment.visibility = View.VISIBLE
                mViewBiding.lineDeleteComment.visibility = View.VISIBLE
            }
        }else{
            if (firstCommentResponse.userId==DataStoreUtils.readStringData("user_id")){
                mViewBiding.tvComplainComment.visibility = View.GONE
                mViewBiding.lineComplainComment.visibility = View.GONE
                mViewBiding.tvDeleteComment.visibility = View.VISIBLE
                mViewBiding.lineDeleteComment.visibility = View.VISIBLE
            }else{
                mViewBiding.tvComplainComment.visibility = View.VISIBLE
                mViewBiding.lineComplainComment.visibility = View.VISIBLE
                mViewBiding.tvDeleteComment.visibility = View.GONE
                mViewBiding.lineDeleteComment.visibility = View.GONE
            }
        }
        // The reply body targets this first-level comment's id. The addSecondCommentRequestBody
        // observer in initData then opens the keyboard and wires tvSend to send it.
        mViewBiding.tvReply.setOnClickListener {
            mViewBiding.llCommentMenu.visibility = View.GONE
            //发送二级评论，开启评论
            mViewModel.addSecondCommentRequestBody.postValue(AddSecondCommentRequestBody("${resources.getString(R.string.reply)}@${firstCommentResponse.nickname}",firstCommentResponse.id.toString()))
        }
        mViewBiding.tvCopy.setOnClickListener {
            mViewBiding.llCommentMenu.visibility = View.GONE
            com.bumptech.glide.d_2.k(this,firstCommentResponse.content.toString())
            toast(resources.getString(R.string.already_copyed))
        }
        mViewBiding.tvComplainComment.setOnClickListener {
            // Complaint type 4 marks a first-level comment. The complaint targets the comment's
            // author and the comment's id.
            startActivity(Intent(this, ComplainActivity::class.java).putExtra("userId",firstCommentResponse.userId.toString()).putExtra("scrawlId",firstCommentResponse.id.toString()).putExtra("complainType",4))
            mViewBiding.llCommentMenu.visibility = View.GONE
        }
        // The comment is removed only after confirmation, and the menu closes at that point.
        mViewBiding.tvDeleteComment.setOnClickListener {
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(R.string.dynamic_dialog_delete)
                .addAction(R.string.me_cancel){ _, _ ->
                    //取消
                }
                .addAction(R.string.rl_confirm){ _, _ ->
                    mViewBiding.llCommentMenu.visibility = View.GONE
                    mViewModel.removeFirstComment(IdRequest(firstCommentResponse.id.toString()))
                }
                .show()
        }
    }

    /**
     * Same menu and visibility rules as showFirstCommentClick, but for a second-level comment,
     * with complaint type 5 and second-level removal.
     */
    private fun showSecondCommentClick(secondCommentResponse: SecondCommentResponse){
        if (!invalidateLogin()) return
        mViewBiding.llCommentMenu.visibility = View.VISIBLE
        mViewBiding.llCommentMenu.setOnClickListener {

            mViewBiding.llCommentMenu.visibility = View.GONE
        }
        mViewBiding.tvCommentMenuCancel.setOnClickListener {
            mViewBiding.llCommentMenu.visibility = View.GONE
        }
        mViewBiding.tvCommentMenuContent.text = secondCommentResponse.nickname + ": " + secondCommentResponse.content
        //我的动态
        if (mViewModel.mDynamicResponse?.userId == DataStoreUtils.readStringData("user_id")){
            //我的评论
            if (secondCommentResponse.userId==DataStoreUtils.readStringData("user_id")){
                mViewBiding.tvComplainComment.visibility = View.GONE
                mViewBiding.lineComplainComment.visibility = View.GONE
                mViewBiding.tvDeleteComment.visibility = View.VISIBLE
                mViewBiding.lineDeleteComment.visibility = View.VISIBLE
            }else{
                mViewBiding.tvComplainComment.visibility = View.VISIBLE
                mViewBiding.lineComplainComment.visibility = View.VISIBLE
                mViewBiding.tvDeleteComment.visibility = View.VISIBLE
                mViewBiding.lineDeleteComment.visibility = View.VISIBLE
            }
        }else{
            if (secondCommentResponse.userId==DataStoreUtils.readStringData("user_id")){
                mViewBiding.tvComplainComment.visibility = View.GONE
                mViewBiding.lineComplainComment.visibility = View.GONE
                mViewBiding.tvDeleteComment.visibility = View.VISIBLE
                mViewBiding.lineDeleteComment.visibility = View.VISIBLE
            }else{
                mViewBiding.tvComplainComment.visibility = View.VISIBLE
                mViewBiding.lineComplainComment.visibility = View.VISIBLE
                mViewBiding.tvDeleteComment.visibility = View.GONE
                mViewBiding.lineDeleteComment.visibility = View.GONE
            }
        }
        mViewBiding.tvReply.setOnClickListener {
            mViewBiding.llCommentMenu.visibility = View.GONE
            //发送二级评论，开启评论
            mViewModel.addSecondCommentRequestBody.postValue(AddSecondCommentRequestBody("${resources.getString(R.string.reply)}@${secondCommentResponse.nickname}",secondCommentResponse.firstCommentId.toString(),secondCommentResponse.id.toString()))
        }

        mViewBiding.tvCopy.setOnClickListener {
            mViewBiding.llCommentMenu.visibility = View.GONE
            com.bumptech.glide.d_2.k(this,secondCommentResponse.content.toString())
            toast(resources.getString(R.string.already_copyed))
        }
        mViewBiding.tvComplainComment.setOnClickListener {
            startActivity(Intent(this, ComplainActivity::class.java).putExtra("userId",secondCommentResponse.userId.toString()).putExtra("scrawlId",secondCommentResponse.id.toString()).putExtra("complainType",5))
            mViewBiding.llCommentMenu.visibility = View.GONE
        }
        mViewBiding.tvDeleteComment.setOnClickListener {
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(R.string.dynamic_detail_delete_hint)
                .addAction(R.string.me_cancel){ _, _ ->
                    //取消
                }
                .addAction(R.string.rl_confirm){ _, _ ->
                    mViewBiding.llCommentMenu.visibility = View.GONE
                    mViewModel.removeSecondComment(IdRequest(secondCommentResponse.id.toString()))
                }
                .show()
        }
    }

    /**
     * Text containing neither "http" nor ".html" is shown in a dialog. Any other value opens in
     * the web page activity as a URL.
     */
    private fun showGuide(it: String){
        if (!it.contains("http") && !it.contains(".html")){
            HisignDialog.MessageDialogBuilder(this).setMessage(it).addAction("OK"){_,_ ->
            }.show()
        }else{
            startActivity(Intent(this,AdWebviewActivity::class.java).putExtra("url",it))
        }
    }

    /**
     * The sheet's listeners are reattached each time it opens. The first radio button is checked,
     * but score keeps its last value until a choice is tapped.
     */
    private fun showReward(){
        mViewBiding.viewRewardMask.visibility = View.VISIBLE
        mViewBiding.clReward.visibility = View.VISIBLE
        // The empty listener stops taps on the sheet from reaching the mask behind it, which would
        // close it.
        mViewBiding.clReward.setOnClickListener {}
        mViewBiding.viewRewardMask.setOnClickListener {
            mViewBiding.viewRewardMask.visibility = View.GONE
            mViewBiding.clReward.visibility = View.GONE
        }
        mViewBiding.rbReward1.isChecked = true
        (JsonUtils.fromJson(DataStoreUtils.readStringData("user_info"), UserInfo::class.java) as? UserInfo)?.run {
            mViewBiding.tvBalance.text = "${resources.getString(R.string.reward_my_balance)}$integral"
        }
        mViewModel.mDynamicResponse?.let {
            it.avatar?.let { avatar ->
                if (avatar.contains(".gif")){
                    Glide.with(this).asGif().load(mViewModel.mDynamicResponse?.avatar).apply(RequestOptions().transform(CropCircleWithBorderTransformation(0, -1))).placeholder(mViewBiding.ivAvatarReward.drawable).into(mViewBiding.ivAvatarReward)
                }else{
                    Glide.with(this).load(mViewModel.mDynamicResponse?.avatar).apply(RequestOptions().transform(CropCircleWithBorderTransformation(0, -1))).placeholder(mViewBiding.ivAvatarReward.drawable).into(mViewBiding.ivAvatarReward)
                }
            }
        }
        // The author's avatar and nickname from the cached post head the sheet.
        mViewBiding.tvRewardNickname.text = mViewModel.mDynamicResponse?.nickname.toString()
        mViewBiding.rbReward1.setOnClickListener {
            // Each preset button sets score and rewrites the submit label. For example, tapping
            // the second button gives score 2 and the label "<admires> 2 <integral>".
            score = 1
            mViewBiding.tvRewardSubmit.text = resources.getString(R.string.com_admires) + " 1 " + resources.getString(R.string.reward_integral)
        }
        mViewBiding.rbReward2.setOnClickListener {
            score = 2
            mViewBiding.tvRewardSubmit.text = resources.getString(R.string.com_admires) + " 2 " + resources.getString(R.string.reward_integral)
        }
        mViewBiding.rbReward3.setOnClickListener {
            score = 3
            mViewBiding.tvRewardSubmit.text = resources.getString(R.string.com_admires) + " 3 " + resources.getString(R.string.reward_integral)
        }
        // The keyboard is shown and hidden by hand for the custom-amount input, which sits in its
        // own panel.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        mViewBiding.rbRewardCustom.setOnClickListener {
            mViewBiding.svCustomReward.visibility = View.VISIBLE
            mViewBiding.etReward.setFocusable(true)
            mViewBiding.etReward.setFocusableInTouchMode(true)
            mViewBiding.etReward.requestFocus()
            imm?.showSoftInput(mViewBiding.etReward, 0)
        }
        mViewBiding.clCustomRewardMask.setOnClickListener {
            mViewBiding.svCustomReward.visibility = View.GONE
            imm?.hideSoftInputFromWindow(mViewBiding.etReward.windowToken, 0)
        }
        mViewBiding.tvCustomRewardCancel.setOnClickListener {
            mViewBiding.etReward.setText("")
            mViewBiding.svCustomReward.visibility = View.GONE
            imm?.hideSoftInputFromWindow(mViewBiding.etReward.windowToken, 0)
        }

        mViewBiding.etReward.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if ((s?.length ?: 0) > 0){
                    // Text that does not parse counts as Int.MAX_VALUE, so it stays grey. "8" is
                    // highlighted, and "12" is grey.
                    if ((mViewBiding.etReward.text.toString().toIntOrNull() ?: Int.MAX_VALUE) <= 10){
                        mViewBiding.tvCustomRewardConfirm.setTextColor(resources.getColor(R.color.colorLike))
                    }else{
                        mViewBiding.tvCustomRewardConfirm.setTextColor(resources.getColor(R.color.colorUserFollow))
                    }
                }else{
                    mViewBiding.tvCustomRewardConfirm.setTextColor(resources.getColor(R.color.colorUserFollow))
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        //确定
        mViewBiding.tvCustomRewardConfirm.setOnClickListener {
            // Only amounts up to 10 are accepted. An empty or larger value leaves score unchanged
            // and shows a tip.
            if (!TextUtils.isEmpty(mViewBiding.etReward.text) && mViewBiding.etReward.text.toString().toInt() <= 10){
                mViewBiding.svCustomReward.visibility = View.GONE
                score = mViewBiding.etReward.text.toString().toInt()
                mViewBiding.tvRewardSubmit.text = resources.getString(R.string.com_admires) + " $score " + resources.getString(R.string.reward_integral)
                imm?.hideSoftInputFromWindow(mViewBiding.etReward.windowToken, 0)

            }else{
                toast(resources.getString(R.string.reward_tip2))
            }
        }

        //立即打赏
        mViewBiding.tvRewardSubmit.setOnClickListener {
            // The request sends the post id, the author id and score as a string. Success is
            // handled by the admireSuccess observer.
            mViewModel.admire(AdmireRequest(mViewModel.mDynamicResponse?.id.toString(),1,mViewModel.mDynamicResponse?.userId.toString(),score.toString()))
        }

    }

    /**
     * Returns true when a user_info entry is stored. Otherwise it shows a toast, opens the login
     * screen and returns false, so callers proceed only on true.
     */
    private fun invalidateLogin(): Boolean {
        return if (TextUtils.isEmpty(DataStoreUtils.readStringData("user_info"))) {
            //如果没有登录 吐司提示
            val message = resources.getString(R.string.please_log_in_first)
            toastLong(message)
            startActivity(Intent(this, LoginActivity::class.java))
            false
        } else {
            true
        }
    }
    /**
     * Created again on every like. It stays uninitialized until the first like, which is why
     * onPause checks isInitialized.
     */
    lateinit var likeAnim : ValueAnimator
    /**
     * Plays 20 frames as a compound drawable at twice their minimum size. ValueAnimator runs 0..19
     * linearly over 900ms, and each update shows the frame at that index. For example, at 450ms
     * the fraction is 0.5, giving 9.5, which truncates to index 9, the tenth frame.
     */
    fun startLikeAnimation(imageView: TextView) {
        val meAnimList = listOf(
            R.drawable.meanim_yellow_1,
            R.drawable.meanim_yellow_2,
            R.drawable.meanim_yellow_3,
            R.drawable.meanim_yellow_4,
            R.drawable.meanim_yellow_5,
            R.drawable.meanim_yellow_6,
            R.drawable.meanim_yellow_7,
            R.drawable.meanim_yellow_8,
            R.drawable.meanim_yellow_9,
            R.drawable.meanim_yellow_10,
            R.drawable.meanim_yellow_11,
            R.drawable.meanim_yellow_12,
            R.drawable.meanim_yellow_13,
            R.drawable.meanim_yellow_14,
            R.drawable.meanim_yellow_15,
            R.drawable.meanim_yellow_16,
            R.drawable.meanim_yellow_17,
            R.drawable.meanim_yellow_18,
            R.drawable.meanim_yellow_19,
            R.drawable.meanim_yellow_20
        )
        likeAnim = ValueAnimator.ofInt(0,meAnimList.size-1)
        likeAnim.setDuration(900)
        likeAnim.startDelay = 0
        likeAnim.repeatCount = 0
        likeAnim.repeatMode = ValueAnimator.RESTART
        likeAnim.interpolator = LinearInterpolator()
        likeAnim.addUpdateListener {
            val value = it.animatedValue as Int
            val drawable = resources.getDrawable(meAnimList[value])
            drawable.setBounds(0,0,drawable.minimumWidth*2,drawable.minimumHeight*2)
            imageView.setCompoundDrawables(drawable,null,null,null)
        }
        likeAnim.start()

    }
    lateinit var unlikeAnim : ValueAnimator
    /**
     * Same frame animation as startLikeAnimation, using the gray frames for unliking.
     */
    fun startUnlikeAnimation(imageView: TextView) {
        val meAnimList = listOf(
            R.drawable.meanim_gray_1,
            R.drawable.meanim_gray_2,
            R.drawable.meanim_gray_3,
            R.drawable.meanim_gray_4,
            R.drawable.meanim_gray_5,
            R.drawable.meanim_gray_6,
            R.drawable.meanim_gray_7,
            R.drawable.meanim_gray_8,
            R.drawable.meanim_gray_9,
            R.drawable.meanim_gray_10,
            R.drawable.meanim_gray_11,
            R.drawable.meanim_gray_12,
            R.drawable.meanim_gray_13,
            R.drawable.meanim_gray_14,
            R.drawable.meanim_gray_15,
            R.drawable.meanim_gray_16,
            R.drawable.meanim_gray_17,
            R.drawable.meanim_gray_18,
            R.drawable.meanim_gray_19,
            R.drawable.meanim_gray_20
        )
        unlikeAnim = ValueAnimator.ofInt(0,meAnimList.size-1)
        unlikeAnim.setDuration(900)
        unlikeAnim.startDelay = 0
        unlikeAnim.repeatCount = 0
        unlikeAnim.repeatMode = ValueAnimator.RESTART
        unlikeAnim.interpolator = LinearInterpolator()
        unlikeAnim.addUpdateListener {
            val value = it.animatedValue as Int
            val drawable = resources.getDrawable(meAnimList[value])
            drawable.setBounds(0,0,drawable.minimumWidth*2,drawable.minimumHeight*2)
            imageView.setCompoundDrawables(drawable,null,null,null)
        }
        unlikeAnim.start()
    }

    /**
     * The bottom bar goes INVISIBLE so the input panel takes its place. Focus and the keyboard
     * request wait 100ms, after the panel has become visible.
     */
    fun showKeyboard(){
        mViewBiding.clBottomBar.visibility = View.INVISIBLE
        mViewBiding.clCommentInput.visibility = View.VISIBLE
        lifecycleScope.launch {
            delay(100)
            //必须有焦点，有光标闪烁，才可以show
            mViewBiding.etComment.requestFocus()
            val input = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            input.showSoftInput(mViewBiding.etComment,1)
        }
    }

    /**
     * Plays the like / unlike animation, then toggles the local like state and count and posts the
     * refreshed dynamic.
     */
    private suspend fun playLikeToggle(message: String) {
        // The animation is chosen from the like state before the toggle: the unlike animation if
        // the post was liked, and the like animation otherwise.
        toast(message)

        val currentGiveLike = mViewModel.mDynamicResponse?.isGiveLike
        if (currentGiveLike == 1) {
            startUnlikeAnimation(mViewBiding.tvLike)
        } else {
            startLikeAnimation(mViewBiding.tvLike)
        }

        // The state and count change at once; the refreshed dynamic is posted after a one-second wait.
        mViewModel.mDynamicResponse?.let { mResponse ->
            if (mResponse.isGiveLike == 1) {
                mResponse.isGiveLike = 2
                mResponse.likeNum -= 1
            } else {
                mResponse.isGiveLike = 1
                mResponse.likeNum += 1
            }
            // The 1000ms wait outlasts the 900ms animation. The redraw triggered by the broadcast
            // therefore puts the static icon and new count over the last frame, and it reaches
            // this page through the refresh_single_dynamic observer.
            delay(1000L)
            LiveEventBus.get("refresh_single_dynamic", DynamicResponse::class.java)
                .post(mResponse)
        }
    }

    /**
     * Waits one second, then runs startFromComment and clears the first-init flag.
     */
    private suspend fun startAfterDelay() {
        // Called from the setDynamicData coroutine. The flag is cleared only after collapsing, and
        // later redraws skip the scroll because of it.
        delay(1000L)

        withContext(Dispatchers.Main) {
            startFromComment()
            mViewModel.isFirstTimeInit = false
        }
    }

    fun startFromComment(){
        // Collapsing the app bar brings the comment pager up to fill the screen.
        mViewBiding.appBarLayout.setExpanded(false)
    }

    /**
     * Titles and fragments are listed in the same order. offscreenPageLimit equals the page count,
     * 3, so the pager keeps all three pages alive, and tab 0 (comments) is selected first.
     */
    private fun initFragment(dynamicId:String,firstId:String,secondId : String) {
        val titles = listOf(resources.getString(R.string.me_comment), resources.getString(R.string.com_likes), resources.getString(R.string.com_admires))
        commentFragment = DynamicCommentFragment(dynamicId,firstId,secondId)
        likedFragment = DynamicLikedFragment(dynamicId)
        rewardFragment = DynamicRewardFragment(dynamicId)
        fragments.add(commentFragment)
        fragments.add(likedFragment)
        fragments.add(rewardFragment)
        mViewBiding.viewPager.adapter = BaseFragmentPagerAdapter(
            supportFragmentManager,
            fragments,
            titles
        )
        mViewBiding.viewPager.offscreenPageLimit = titles.size
        mViewBiding.tabLayout.setViewPager(mViewBiding.viewPager)
        mViewBiding.tabLayout.currentTab = 0
    }

    /**
     * Draws the top-left square of the bitmap, with a side equal to its shorter dimension, into an
     * RGB_565 bitmap, which has no alpha, and encodes it as JPEG at quality 100. For example, a
     * 150x150 thumbnail stays 150x150, and a 200x100 bitmap gives its top-left 100x100.
     */
    private fun bmpToByteArray(src: Bitmap, needRecycle: Boolean): ByteArray {
        var width: Int
        var height: Int
        if (src.height > src.width) {
            width = src.width
            height = src.width
        } else {
            width = src.height
            height = src.height
        }
        val small = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(small)
        while (true) {
            canvas.drawBitmap(src, Rect(0, 0, width, height), Rect(0, 0, width, height), null)
            val outputStream = ByteArrayOutputStream()
            small.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            val bytes = outputStream.toByteArray()
            try {
                outputStream.close()
                return bytes
            } catch (e: Exception) {
                width = src.height
                height = src.height
            }
        }
    }
    /**
     * Returns false, with a toast, when WeChat is not installed. Otherwise it records the share on
     * the server, builds a web page message with the app name, a description and a 150x150
     * thumbnail, and returns the result of sendReq. The scene decides between chat and timeline.
     */
    private fun handleShare(scene:Int) : Boolean{
        val wxAppInstalled = AppApplication.wxApi.isWXAppInstalled
        if (!wxAppInstalled) {
            toast(resources.getString(R.string.wechat_client_not_installed))
            return false
        }

        if (!TextUtils.isEmpty(mViewModel.mDynamicId.toString())){
            mViewModel.dynamicShare(DynamicShareRequestBody(mViewModel.mDynamicId.toString(),"1"))
        }
        if (!TextUtils.isEmpty(mViewModel.mDynamicResponse?.userId.toString())){
            mViewModel.share(mViewModel.mDynamicResponse?.userId.toString())
        }
        val description = resources.getString(R.string.share_d)
        val title = resources.getString(com.tornerex.common.R.string.app_name)
        // The language defaults to "zh". Any other value adds an English language parameter to the
        // shared link.
        val shareUrl = if (DataStoreUtils.getSyncData("Language","zh") as String == "zh"){
            "https://app.example/share/?#?id=${mViewModel.mDynamicResponse?.userId}"
        }else{
            "https://app.example/share/?#?id=${mViewModel.mDynamicResponse?.userId}&language=en"
        }
        val thumb = BitmapFactory.decodeResource(resources, R.drawable.ic_share_icon)

        val webpage = WXWebpageObject()
        webpage.webpageUrl = shareUrl

        val thumb2 = Bitmap.createScaledBitmap(thumb, 150, 150, true)

        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = description
        if (thumb2 != null) {
            msg.thumbData = bmpToByteArray(thumb2, false)
        }

        val req = SendMessageToWX.Req()
        // The current time in milliseconds serves as the transaction id that goes with this
        // request.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = scene
        return AppApplication.wxApi.sendReq(req)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the reference is dropped here; the keyboard listener is not removed.
        if (softKeyboardHelper != null){
            softKeyboardHelper = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Running like or unlike animations are cancelled when the page pauses. Each one is
        // checked first, because it exists only after a like toggle.
        if (::likeAnim.isInitialized) {
            likeAnim.cancel()
        }
        if (::unlikeAnim.isInitialized) {
            unlikeAnim.cancel()
        }
    }

    /**
     * The binding is inflated from the layout inflater; BaseActivity calls this to create
     * mViewBiding.
     */
    override fun getViewBiding() = ActivityDynamicDetailBinding.inflate(layoutInflater)

}
