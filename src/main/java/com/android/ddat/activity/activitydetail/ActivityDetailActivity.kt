/*
 * Shows one activity's detail page for the id passed in the ACTIVITY_ID extra. Every onResume asks
 * ActivityDetailViewModel to reload the detail, and the observers registered in initObserver then
 * redraw the images, texts, action button, review block and comments fragment each time
 * activityDetail emits. Click handlers read the last emitted detail from
 * mViewModel.activityDetail.value rather than keeping their own copy, so they see the latest load,
 * or null before the first one. Sign-up, sign-in and delete results come back as ViewModel
 * LiveData handled in the same observer set, and actions that need an account are wrapped in
 * startAfterCheckLogin.
 */
package com.android.ddat.activity.activitydetail

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.android.ddat.activity.activitydetail.adapter.ActivityImageEntityViewBinder
import com.android.ddat.activity.activitydetail.adapter.ActivityReviewImageEntityViewBinder
import com.android.ddat.activity.activitydetail.dialog.ActivityCancelDialogFragment
import com.android.ddat.activity.activitydetail.dialog.ActivityEvaluateDialogFragment
import com.android.ddat.activity.activitydetail.dialog.ActivityShareToDialogFragment
import com.android.ddat.activity.activitydetail.dialog.ActivitySignInSuccessDialogFragment
import com.android.ddat.activity.activitydetail.widght.ActivityActionButton
import com.android.ddat.activity.databinding.ActivityDetailBinding
import com.android.ddat.activity.entity.ActivityImageEntity
import com.android.ddat.activityexport.IActivityPageManager
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.app.export.dynamic.entity.DynamicRelationActivity
import com.android.ddat.app.export.dynamic.entity.DynamicRelationClub
import com.android.ddat.app.export.pagemanager.IFoundPageManager
import com.android.ddat.app.export.pagemanager.IUserInfoPageManager
import com.android.ddat.chat.export.IChatPageManager
import com.android.ddat.image.IImageLoader
import com.android.ddat.map.IDTLocationManager
import com.android.ddat.map.IMapPageManager
import com.android.ddat.map.entity.DTLatLng
import com.android.ddat.map.entity.PoiEntity
import com.android.ddat.payexport.IPayPageManager
import com.android.ddat.toastexport.IToast
import com.android.ddat.ui.confirmdialog.ConfirmDialogFragment
import com.android.ddat.utils.IMapUtils
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.tornerex.library.utils.showOrHide
import com.bumptech.glide.c_2
import com.drakeet.multitype.MultiTypeAdapter
import locator.ImplementationLocator

/**
 * 活动详情界面
 */
class ActivityDetailActivity : BaseActivity<ActivityDetailBinding>(),
    ActivityCancelDialogFragment.IActivityCancelDialogClickListener {
    //活动id
    private val mActivityId: String by lazy {
        // Falls back to an empty string when the intent or the extra is missing, so every request
        // below then uses an empty id rather than failing here.
        intent?.getStringExtra(ACTIVITY_ID) ?: ""
    }
    private val mViewModel: ActivityDetailViewModel by lazy {
        getViewModel(ActivityDetailViewModel::class.java)
    }

    /**
     * Backing list for the top image pager. The adapter below holds this same list instance, so
     * the observer edits it in place and then calls notifyDataSetChanged instead of replacing it.
     */
    private val mImageItems by lazy {
        arrayListOf<ActivityImageEntity>()
    }

    /**
     * Registers one binder for ActivityImageEntity. The adapter is built on first use, which is
     * the setAdapter call in initView.
     */
    private val mImageAdapter by lazy {
        val adapter = MultiTypeAdapter()
        adapter.register(ActivityImageEntity::class.java, ActivityImageEntityViewBinder())
        adapter.items = mImageItems
        return@lazy adapter
    }

    /**
     * Review-image list, owned the same way as mImageItems but shown in the horizontal
     * rvActivityReviewImages with a different binder.
     */
    private val mActivityReviewImageItems by lazy {
        arrayListOf<ActivityImageEntity>()
    }

    private val mActivityReviewImageAdapter by lazy {
        val adapter = MultiTypeAdapter()
        adapter.register(ActivityImageEntity::class.java, ActivityReviewImageEntityViewBinder())
        adapter.items = mActivityReviewImageItems
        return@lazy adapter
    }

    /**
     * Observers are attached before the loading state is shown. The request itself is made in
     * onResume, and the loading view stays until activityDetail or activityErrorMsg emits.
     */
    override fun initData() {
        initObserver()
        mViewBiding.emptyView.showLoading()
    }

    /**
     * Replaces the location text with the distance and the place name only when both the
     * activity's and the device's coordinates are known. Otherwise it returns early and leaves the
     * plain coordinateName that the observer set just before.
     */
    private fun calculateDistance(latitude: Double?, longitude: Double?, locationName: String) {
        val currentLocation = c_2.d(IDTLocationManager::class.java).z()
            .getLocation()
        if (latitude == null
            || longitude == null
            || currentLocation.latitude == null
            || currentLocation.longitude == null) {
            return
        }

        // The current location is passed as the first point and the activity's coordinate as the
        // second.
        val distance = c_2.d(IMapUtils::class.java).z().getDistance(
            DTLatLng(currentLocation.latitude!!, currentLocation.longitude!!),
            DTLatLng(latitude, longitude)
        )
        // Divides by 1000 for the km label and keeps two decimals: a distance of 1534.0 gives
        // 1.534, printed as "1.53km" followed by the place name.
        mViewBiding.tvActivityLocation.text = "${"%.2f".format((distance / 1000).toFloat())}km $locationName"
    }

    private fun initObserver() {
        // A failed load replaces the loading view with the error message from the ViewModel.
        mViewModel.activityErrorMsg.observe(this) {
            mViewBiding.emptyView.showNormal(it)
        }

        // Runs on every successful load, including each onResume refresh, so every step below must
        // be repeatable: lists are cleared before they are refilled, and views are shown or hidden
        // explicitly.
        mViewModel.activityDetail.observe(this) { activityDetailResp ->

            /**图片**/
            mImageItems.clear()
            // Each URL fills both fields of the entity, so the pager uses the same image as both
            // its preview and its original.
            val activityImageEntityList =
                activityDetailResp.images.map { ActivityImageEntity(it, it) }
            mImageItems.addAll(activityImageEntityList)
            mImageAdapter.notifyDataSetChanged()
            // Keeps every image page attached by setting the off-screen limit to the image count.
            mViewBiding.vpActivityImages.viewPager2.offscreenPageLimit = mImageItems.size.coerceAtLeast(1)

            // The dot indicator appears only when there are two or more images.
            showOrHide(mViewBiding.circlePageIndicator, activityImageEntityList.size > 1)

            mViewBiding.tvToolbarClubName.text = activityDetailResp.clubName
            ImplementationLocator(IImageLoader::class.java).getProvider().loadRoundAvatar(
                activityDetailResp.avatar ?: "", mViewBiding.ivToolbarClubImage
            )

            mViewBiding.tvActivityTitle.text = activityDetailResp.name

            // Only "aa" and "user" have labels; any other payType hides the label view.
            when (activityDetailResp.payType) {
                "aa" -> {
                    mViewBiding.tvActivityPriceType.text = "经费AA制"
                }

                "user" -> {
                    mViewBiding.tvActivityPriceType.text = "免费参与"
                }

                else -> hide(mViewBiding.tvActivityPriceType)
            }

            // The fee line shows only for a positive integral, with a null integral counted as 0.
            // Its text is still set while the view is hidden.
            showOrHide(mViewBiding.tvActivityPrice, (activityDetailResp.integral?:0) > 0)
            mViewBiding.tvActivityPrice.text = "鸽子费：${activityDetailResp.integral}钻石"

            mViewBiding.tvActivityTime.text = "活动时间：${activityDetailResp.showFormatStartAndEndTime}"
            mViewBiding.tvActivitySingUpEndTime.text = "报名截止时间：${activityDetailResp.formatSignUpEndTime}"

            // Set before calculateDistance so that the place name remains when the distance can't
            // be computed.
            mViewBiding.tvActivityLocation.text = activityDetailResp.coordinateName
            calculateDistance(
                activityDetailResp.coordinate?.lat,
                activityDetailResp.coordinate?.lng,
                activityDetailResp.coordinateName ?: ""
            )

            val signUpNum = activityDetailResp.signUpNum
            val userNum = activityDetailResp.userNum
            mViewBiding.tvActivitySingUpInfo.text =
                "报名进度：$signUpNum/${userNum}人"

            mViewBiding.tvActivityDetail.text = activityDetailResp.description

            // A missing status, countdown or integral is passed as an empty string or 0; the
            // button takes its state from these three values.
            mViewBiding.btnAction.setActivityState(
                activityDetailResp.status ?: "",
                activityDetailResp.countdown ?: 0,
                activityDetailResp.integral ?: 0
            )

            // Without a linked dynamic the whole review block, divider included, is hidden. With
            // one, the same six views are shown again, because an earlier load may have hidden
            // them.
            val activityDynamic = activityDetailResp.dynamic
            if (activityDynamic == null) {
                hide(mViewBiding.rvActivityReviewImages)
                hide(mViewBiding.tvActivityReviewContent)
                hide(mViewBiding.tvActivityReviewTitle)
                hide(mViewBiding.ivActivityReviewQuote)
                hide(mViewBiding.tvActivityReviewMore)
                hide(mViewBiding.vDividerTwo)
            } else {
                show(mViewBiding.rvActivityReviewImages)
                show(mViewBiding.tvActivityReviewContent)
                show(mViewBiding.tvActivityReviewTitle)
                show(mViewBiding.ivActivityReviewQuote)
                show(mViewBiding.tvActivityReviewMore)
                show(mViewBiding.vDividerTwo)
                mActivityReviewImageItems.clear()
                val originImageList = activityDynamic.imageList()
                // Pairs compressed and original images by index. With three compressed and two
                // original URLs, the third entry gets a null originImage; original URLs beyond the
                // compressed count are dropped.
                val activityImageList = activityDynamic.compressImageList()
                    .mapIndexed { index, compressImage ->
                        ActivityImageEntity(
                            imageUrl = compressImage,
                            originImageUrl = originImageList.getOrNull(index),
                        )
                    }
                mActivityReviewImageItems.addAll(activityImageList)
                mActivityReviewImageAdapter.notifyDataSetChanged()
                //回顾动态的内容
                mViewBiding.tvActivityReviewContent.text = activityDynamic.content
            }

            val currentUserId =
                ImplementationLocator(IAccountInfoManager::class.java).getProvider()
                    .getLoginUserId()
            // This owner check only controls the toolbar menu below.
            val isMyActivity = currentUserId == activityDetailResp.userId
            //是否展示点评标志
            showOrHide(mViewBiding.ivPublishReviewDynamic, activityDetailResp.isReview == "YES")

            // The menu, which opens the cancel dialog, appears only to the activity's owner, and
            // only while the detail reports that the activity can be cancelled or deleted.
            showOrHide(
                mViewBiding.ivToolbarClubMenu,
                isMyActivity
                        && (activityDetailResp.inCanCancelState()
                        || activityDetailResp.inCanDeleteState())
            )
            // A new comments fragment replaces the old one on every load, so the comments are
            // rebuilt after each refresh. It receives the same avatar shown in the toolbar.
            val activityCommentsFragment =
                ActivityCommentsFragment.getInstance(
                    mActivityId,
                    activityDetailResp.avatar ?: ""
                )
            supportFragmentManager
                .beginTransaction()
                .replace(mViewBiding.flCommentsContainer.id, activityCommentsFragment)
                .commit()

            //请求成功，隐藏多状态布局
            mViewBiding.emptyView.hideAll()

            //如果是评价状态就展示评价弹窗
            if (activityDetailResp.status == "EVALUATE") {
                // Because this check sits in the load observer, any reload while status is
                // "EVALUATE" opens the evaluate dialog again. onClickToEvaluate depends on this
                // and only reloads.
                showEvaluateDialog()
            }
            showOrHide(mViewBiding.ivToolbarShare, activityDetailResp.canShare())
        }
        // Code 0 only shows a toast. Code 201 opens the charge dialog with the activity's integral
        // as the amount. Any other code shows the message as a toast and reloads the detail.
        mViewModel.activitySignUpResult.observe(this) {
            when (it.code) {
                0 -> {
                    showToast("报名成功")
                }

                201 -> {
                    // Reads the last loaded detail, so with none loaded the charge dialog receives
                    // "0". The dialog call may return null, in which case nothing is shown.
                    val integral = mViewModel.activityDetail.value?.integral ?: 0
                    c_2.d(IPayPageManager::class.java)
                        .z().getChargeDialog(this, integral.toString())
                        ?.show(supportFragmentManager, "getChargeDialog")
                }

                else -> {
                    showToast(it.message ?: "")
                    mViewModel.getActivityDetail(mActivityId)
                }
            }
        }
        mViewModel.activitySignInResult.observe(this) {
            // On success the button is switched to SIGNED_IN locally without reloading the detail,
            // and the success dialog receives the integral as text.
            if (it.code == 0) {
                val integral = (mViewModel.activityDetail.value?.integral ?: 0).toString()
                val successDialog = ActivitySignInSuccessDialogFragment.getInstance(integral)
                successDialog
                    .show(supportFragmentManager, "ActivitySignInSuccessDialogFragment")
                //设置为已签到
                mViewBiding.btnAction
                    .setActivityState(
                        "SIGNED_IN",
                        0,
                        0
                    )
            } else {
                showToast(it.message ?: "")
            }
        }
        // A successful delete closes the screen; a failure only shows a toast.
        mViewModel.activityDeleteResult.observe(this) {
            if (it.code == 0) {
                showToast("删除成功")
                finish()
            } else {
                showToast(it.message ?: "")
            }
        }
    }

    /**
     * Only wires views and listeners; all content arrives later through the observers from
     * initObserver.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.apply {
            ivToolbarBack.setOnClickListener { finish() }
            ivToolbarClubImage.setOnClickListener(::onClubDetailClick)
            // Configures the image pager and its indicator, then attaches mImageAdapter, which
            // creates that lazy adapter at this point.
            vpActivityImages.run {
                viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                setAutoPlay(false)
                circlePageIndicator.run {
                    setIndicatorSpacing(4f)
                    setIndicatorSelectedRatio(2f)
                    setIndicatorRadius(4f)
                    setIndicatorStyle(3)
                    setIndicatorColor(Color.parseColor("#80FFD336"))
                    setIndicatorSelectorColor(Color.parseColor("#FFD336"))
                }
                setIndicator(circlePageIndicator)
                setAdapter(mImageAdapter)
            }
            tvActivityPriceType.setOnClickListener(::onPayTypeTipsClick)
            tvActivityPrice.setOnClickListener(::onRefundTipsClick)
            tvActivitySingUpInfo.setOnClickListener(::onParticipantsClick)
            tvClubGroupChat.setOnClickListener(::onGroupChatClick)
            // Review images scroll horizontally and use the review list's adapter.
            mViewBiding.rvActivityReviewImages.run {
                layoutManager = LinearLayoutManager(
                    this@ActivityDetailActivity,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                adapter = mActivityReviewImageAdapter
            }
            tvActivityReviewMore.setOnClickListener(::onDynamicDetailClick)
            ivPublishReviewDynamic.setOnClickListener(::onCreateDynamicClick)
            ivActivityNavi.setOnClickListener(::onLocationClick)
            ivToolbarClubMenu.setOnClickListener(::onCancelActivityClick)
            ivToolbarShare.setOnClickListener(::onShareClick)
            btnAction.setOnButtonClickListener(object : ActivityActionButton.IActivityButtonClickListener {
                // Needs a login. join == 1 signs up at once for a free activity, or first asks to
                // confirm the diamond payment. join == 2 shows a notice only. Any other value,
                // including when no detail is loaded, offers to open the club page.
                override fun onClickSignUp() {
                    startAfterCheckLogin(this@ActivityDetailActivity) {
                        val activityDetail = mViewModel.activityDetail.value
                        if (activityDetail?.join == 1) {
                            if (activityDetail.isFree()) {
                                mViewModel.signUpActivity(mActivityId)
                            } else {
                                showPayConfirmDialog(activityDetail.integral ?: 0)
                            }
                        } else if (activityDetail?.join != 2) {
                            showJoinClubDialog(
                                "报名该活动",
                                activityDetail?.clubName ?: "",
                                activityDetail?.clubId ?: ""
                            )
                        } else {
                            showConfirmTipsDialog("报名该活动需加入${activityDetail.clubName}")
                        }
                    }
                }

                // Only reloads the detail; the evaluate dialog then comes from the load observer
                // when status is "EVALUATE".
                override fun onClickToEvaluate() {
                    startAfterCheckLogin(this@ActivityDetailActivity) {
                        mViewModel.getActivityDetail(mActivityId)
                    }
                }

                // Signs in with the current coordinates. If either one is missing, it asks for
                // location permission and retries once inside the callback, doing nothing if the
                // location is still unknown.
                override fun onClickToSignIn() {
                    startAfterCheckLogin(this@ActivityDetailActivity) {
                        val locationManager = c_2.d(IDTLocationManager::class.java).z()
                        val location = locationManager.getLocation()
                        val latitude = location.latitude
                        val longitude = location.longitude
                        if (longitude == null || latitude == null) {
                            locationManager.requestLocationPermission(this@ActivityDetailActivity) {
                                // 获取权限后如已有定位则重新签到
                                val newLocation = locationManager.getLocation()
                                val newLatitude = newLocation.latitude
                                val newLongitude = newLocation.longitude
                                if (newLatitude != null && newLongitude != null) {
                                    mViewModel.signInActivity(mActivityId, newLatitude, newLongitude)
                                }
                            }
                        } else {
                            mViewModel.signInActivity(mActivityId, latitude, longitude)
                        }

                    }
                }

                override fun onClickToPost() {
                }
            })
        }
    }

    /**
     * Callback from ActivityCancelDialogFragment. Cancelling goes through a second confirmation,
     * while onClickDeleteActivity below sends the delete request straight away.
     */
    override fun onClickCancelActivity() {
        showCancelActivityConfirmDialog()
    }

    override fun onClickDeleteActivity() {
        mViewModel.deleteActivity(mActivityId)
    }


    /**
     * 点击分享
     */
    private fun onShareClick(view: View) {
        // Sharing uses the first image, or an empty string when there is none; the time text has a
        // line break after its label.
        val activityDetail = mViewModel.activityDetail.value
        ActivityShareToDialogFragment.newInstance(
            activityId = mActivityId,
            activityName = activityDetail?.name ?: "",
            activityImage = activityDetail?.images?.firstOrNull() ?: "",
            activityDesc = "活动时间：\n${activityDetail?.showFormatStartAndEndTime}"
        ).show(supportFragmentManager, ActivityShareToDialogFragment::class.java.simpleName)
    }

    /**
     * 点击退费展示退费提示
     */
    private fun onRefundTipsClick(view: View) {
        showTipsDialog("活动当天准时到场并在平台签到后，所交鸽子费退还，未到现场参与活动的，鸽子费不予退还")
    }

    /**
     * 点击付费类型展示付费提示
     */
    private fun onPayTypeTipsClick(view: View) {
        // Any payType other than "aa", or no loaded detail, shows the text saying the organiser
        // pays.
        val activityDetail = mViewModel.activityDetail.value
        showTipsDialog(
            if (activityDetail?.payType == "aa") {
                "活动中产生的所有费用由参与活动的人平均分摊"
            } else {
                "活动中产生的所有费用由发起人买单"
            }
        )
    }


    /**
     * 点击社团详情
     * @param view View
     */
    private fun onClubDetailClick(view: View) {
        // With no loaded detail, the club page is opened with an empty id.
        c_2.d(IActivityPageManager::class.java)
            .z()
            .startClubDetailActivity(
                this,
                mViewModel.activityDetail.value?.clubId ?: ""
            )
    }


    /**
     * 点击参与人员列表
     * @param view View
     */
    private fun onParticipantsClick(view: View) {
        // Uses the id from the intent directly, so it works before the detail has loaded.
        c_2.d(IActivityPageManager::class.java)
            .z()
            .startActivityOrderUserListActivity(
                this,
                mActivityId,
            )
    }

    /**
     * 点击进入群聊
     * @param view View
     */
    private fun onGroupChatClick(view: View) {

        // Follows the sign-up rules. join == 1 with a non-empty team id opens the group chat. join
        // == 2 shows a notice. Anything else, including join == 1 without a team id, offers to
        // join the club.
        startAfterCheckLogin(this) {
            val activityDetail = mViewModel.activityDetail.value
            val imTeamsId = activityDetail?.imTeamsId
            if (activityDetail?.join == 1
                && !imTeamsId.isNullOrEmpty()
            ) {
                c_2.d(IChatPageManager::class.java)
                    .z()
                    .startGroupPageActivity(this, imTeamsId)
            } else if (activityDetail?.join == 2
            ) {
                showConfirmTipsDialog(
                    "加入该群聊需加入${activityDetail.clubName}"
                )
            } else {
                showJoinClubDialog(
                    "加入该群聊",
                    activityDetail?.clubName ?: "",
                    activityDetail?.clubId ?: "",
                )
            }
        }
    }

    /**
     * 点击回顾动态
     */
    private fun onDynamicDetailClick(view: View) {
        // An empty id is passed when no dynamic is loaded.
        val activityDynamicId = mViewModel.activityDetail.value?.dynamic?.id ?: ""
        c_2.d(IFoundPageManager::class.java)
            .z()
            .startDynamicDetailActivity(this, activityDynamicId)
    }

    /**
     * 点击发布评论动态
     */
    private fun onCreateDynamicClick(view: View) {
        // Builds the activity and club references for the new post from the loaded detail, with
        // each field defaulting to an empty string.
        val activity = DynamicRelationActivity(
            activityName = mViewModel.activityDetail.value?.name ?: "",
            activityId = mViewModel.activityDetail.value?.id ?: "",
            activityImgUrl = mViewModel.activityDetail.value?.images?.firstOrNull() ?: "",
        )
        val mActivityDetail = mViewModel.activityDetail.value
        val club = DynamicRelationClub(
            clubName = mActivityDetail?.clubName ?: "",
            clubId = mActivityDetail?.clubId ?: "",
            clubAvatar = mActivityDetail?.avatar ?: "",
        )
        c_2.d(IFoundPageManager::class.java)
            .z()
            .startCreateDynamicActivity(this, activity = activity, club = club)
    }

    /**
     * 点击地址跳转到地图详情
     */
    private fun onLocationClick(view: View) {
        val activityDetail = mViewModel.activityDetail.value
        // adCode is always empty here. The title and coordinates may be null when the detail or
        // its coordinate is missing.
        val poiEntity = PoiEntity(
            title = activityDetail?.coordinateName,
            adCode = "",
            latitude = activityDetail?.coordinate?.lat,
            longitude = activityDetail?.coordinate?.lng
        )
        c_2.d(IMapPageManager::class.java)
            .z()
            .startLocationDetailActivity(this, poiEntity)
    }

    /**
     * 点击取消活动按钮
     */
    private fun onCancelActivityClick(view: View) {
        // The dialog gets the current status and this activity as its click listener, which leads
        // back to onClickCancelActivity or onClickDeleteActivity.
        val status = mViewModel.activityDetail.value?.status ?: ""

        ActivityCancelDialogFragment.getInstance(status, this)
            .show(supportFragmentManager, ActivityCancelDialogFragment::class.java.simpleName)
    }

    private fun showCancelActivityConfirmDialog() {
        val status = mViewModel.activityDetail.value?.status
        val activityDetail = mViewModel.activityDetail.value
        // No detail text is shown while the activity is "IN_REVIEW" or free. Otherwise the dialog
        // warns that signed-up users will get their fee back.
        val confirmContent =
            if (status == "IN_REVIEW" || activityDetail?.isFree() == true) {
                null
            } else "取消活动后会给已报名的用户退鸽子费"
        ConfirmDialogFragment.getInstance(
            "是否要取消活动",
            confirmContent,
            null,
            "否",
            "是",
            object : ConfirmDialogFragment.IConfirmDialogListener {
                override fun onConfirm() {
                    // Only confirming sends the cancel request; its result is not observed in this
                    // class.
                    mViewModel.cancelActivity(mActivityId)
                }
            }
        ).show(supportFragmentManager, ConfirmDialogFragment::class.java.simpleName)

    }

    /**
     * The single action dismisses the dialog itself.
     */
    private fun showTipsDialog(content: String) {
        HisignDialog.MessageDialogBuilder(this)
            .setMessage(content)
            .addAction(0, "我知道了", 0) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Used for the join == 2 notices from sign-up and group chat.
     */
    fun showConfirmTipsDialog(content: String) {
        HisignDialog.MessageDialogBuilder(this)
            .setMessage(content)
            .addAction("我知道了") { dialog, index ->

            }.show()
    }

    /**
     * 展示支付弹框
     */
    fun showPayConfirmDialog(payDiamond: Int) {
        // The diamond amount appears in the title and is also passed as the third argument. Only
        // confirming sends the sign-up request, and its result arrives through
        // activitySignUpResult.
        ConfirmDialogFragment
            .getInstance(
                "确定消耗${payDiamond}钻石作为鸽子费报名该活动吗？",
                null,
                payDiamond.toString(),
                "取消",
                "确定",
                object : ConfirmDialogFragment.IConfirmDialogListener {
                    override fun onConfirm() {
                        mViewModel.signUpActivity(mActivityId)
                    }
                }
            )
            .show(supportFragmentManager, ConfirmDialogFragment::class.java.simpleName)

    }

    /**
     * 展示评价弹窗
     */
    fun showEvaluateDialog() {
        // evaluateExp from the loaded detail is passed through and may be null. A successful
        // evaluation reloads the detail.
        val evaluateExp = mViewModel.activityDetail.value?.evaluateExp
        ActivityEvaluateDialogFragment.getInstance(mActivityId,
            evaluateExp,
            object : ActivityEvaluateDialogFragment.IActivityEvaluateCallback {
                override fun onEvaluateSuccess() {
                    mViewModel.getActivityDetail(mActivityId)
                }
            })
            .show(supportFragmentManager, ActivityEvaluateDialogFragment::class.java.simpleName)
    }

    //不加入社团的提示
    fun showJoinClubDialog(title: String, clubName: String, clubId: String) {
        // The title joins the action text, the club name and a fixed suffix. Confirming opens the
        // club page for clubId, which may be empty when no detail was loaded.
        ConfirmDialogFragment.getInstance(
            "${title}需加入${clubName}社群",
            null,
            clubName,
            "取消",
            "去加入",
            object : ConfirmDialogFragment.IConfirmDialogListener {
                override fun onConfirm() {
                    c_2.d(IActivityPageManager::class.java)
                        .z()
                        .startClubDetailActivity(this@ActivityDetailActivity, clubId)
                }
            }
        )
            .show(supportFragmentManager, ConfirmDialogFragment::class.java.simpleName)
    }


    override fun getViewBiding(): ActivityDetailBinding {
        return ActivityDetailBinding.inflate(layoutInflater)
    }

    fun showToast(msg: String) {
        c_2.d(IToast::class.java).z()
            .showToast(msg)
    }

    /**
     * Runs callback only for a logged-in user. Otherwise it opens login and drops the callback, so
     * the user must repeat the action after coming back.
     */
    private fun startAfterCheckLogin(context: Context, callback: () -> Unit) {
        if (!c_2.d(IAccountInfoManager::class.java).z().isLogin()) {
            c_2.d(IUserInfoPageManager::class.java).z()
                .startLoginActivityAndBack(context = context)
        } else {
            callback()
        }
    }

    /**
     * Reloads on every resume, so returning from login, payment, club or dynamic screens refreshes
     * the page; each reload runs the whole detail observer again.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.getActivityDetail(mActivityId)
    }

    companion object {
        /**
         * Intent extra key read by mActivityId.
         */
        const val ACTIVITY_ID = "ACTIVITY_ID"
    }
}
