/*
 * Shows another user's profile page and the actions a viewer can take on it. initData reads the
 * viewed user's id from the launching intent, builds the gallery pager and asks the view model for
 * the profile. The userInfo observer then draws the whole header: follow button look and click
 * handler, blacklist state, avatar, counts, level tag and badge list. Clicks send view-model
 * requests, and result observers update local state and post on LiveEventBus channels. Events on
 * those channels, including this screen's own posts, trigger a profile reload. The shared state is
 * currentUserId and isAttention, and levelAdapter must exist (set in initView) before the first
 * profile is delivered.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.common.base.adapter.BaseFragmentPagerAdapter
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.GroupListResponse
import com.tornerex.diantu.app.AppApplication
import com.tornerex.diantu.data.bean.request.AddBlacklistRequest
import com.tornerex.diantu.data.bean.request.AdmireRequest
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.databinding.ActivityScrawlOthersBinding
import com.tornerex.diantu.ui.founds.carlife.group.CarLifeGroupFragment
import com.tornerex.diantu.ui.founds.scrawl.complain.ComplainActivity
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.diantu.ui.personal.custom.CustomServiceActvity
import com.tornerex.diantu.ui.personal.gallery.GalleryFragment
import com.tornerex.diantu.ui.personal.me.LevelAdapter
import com.tornerex.library.commondialog.HisignDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.ixdarex.czh.common.ext.toastLong
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.ByteArrayOutputStream
import java.util.ArrayList

/**
 * Profile screen for a user other than, or possibly equal to, the logged-in one; the follow,
 * settings and more-menu controls are hidden when the ids match.
 */
class ScrawlOthersActivity : BaseActivity<ActivityScrawlOthersBinding>() {
    /**
     * Assigned first in initData; every observer, click handler and share path goes through it, so
     * nothing may touch it before initData runs.
     */
    lateinit var mViewModel: ScrawlOthersViewModel
    /**
     * Follow state toward the viewed user: 1 means followed, any other value is treated as not
     * followed (2 is used for that). It is seeded from the intent, then overwritten by each
     * profile load, each refresh_single_follow event and each follow success.
     */
    var isAttention = 2
    /**
     * Id of the profile on screen; empty until initData reads an intent extra, and used in every
     * request, complaint, share URL and broadcast afterwards.
     */
    var currentUserId: String = ""
    /**
     * Created in initView; the userInfo observer submits badge lists to it, so it must be
     * initialised before any profile arrives.
     */
    lateinit var levelAdapter: LevelAdapter
    override fun initData() {
        mViewModel = getViewModel(ScrawlOthersViewModel::class.java)
        // First source of the id: a ScrawlResponse parcel; only its userId is used, and nothing
        // happens if that is null.
        var data = intent.getParcelableExtra<ScrawlResponse>("ScrawlResponse")
        if (data != null) {
            data.userId?.let { userId ->
                currentUserId = userId
                initSingleTabFragments(userId)
                // The request carries both ids, the viewed one and the logged-in one read from the
                // "user_id" store entry.
                mViewModel.getUserinfo(userId, DataStoreUtils.readStringData("user_id"))
            }
        }

        // Second source of the id. When both extras are present this block runs after the first,
        // so this id wins and the pager and profile request are set up again.
        val userId = intent.getStringExtra("userId")
        if (userId != null) {
            currentUserId = userId
            initSingleTabFragments(userId)
            mViewModel.getUserinfo(userId, DataStoreUtils.readStringData("user_id"))
        }
        // Initial button state before the profile arrives; the userInfo observer later redraws the
        // same button from server data.
        if (currentUserId.equals(DataStoreUtils.readStringData("user_id"))) {
            mViewBiding.tvOthersFollow.visibility = View.GONE
            mViewBiding.ivToolbarClubSetting.visibility = View.GONE
            mViewBiding.ivMenuMore.visibility = View.GONE
        } else {
            mViewBiding.tvOthersFollow.visibility = View.VISIBLE
            // Any value other than 1, including the missing-extra default of 2, draws the plain
            // "follow" look.
            if (1 != intent.getIntExtra("isAttention", 2)) {
                isAttention = 2
                mViewBiding.tvOthersFollow.setBackgroundResource(R.drawable.shape_follow)
                mViewBiding.tvOthersFollow.setTextColor(resources.getColor(R.color.colorPrimary))
                mViewBiding.tvOthersFollow.text = resources.getString(R.string.follow)
            } else {
                isAttention = 1
                mViewBiding.tvOthersFollow.setBackgroundResource(R.drawable.shape_followed)
                mViewBiding.tvOthersFollow.setTextColor(resources.getColor(R.color.grey_light))
                mViewBiding.tvOthersFollow.text = resources.getString(R.string.followed)
            }
        }
        // Payload is "userId,status"; only the part after the comma is read, so "42,1" sets
        // isAttention to 1. This activity posts on this channel itself in successMessage, so its
        // own follow toggles also pass through here and end in a profile reload.
        LiveEventBus.get("refresh_single_follow", String::class.java).observe(this, Observer {
            val split = it.split(",")
            isAttention = split[1].toInt()
            if (isAttention == 1) {
                mViewBiding.tvOthersFollow.setBackgroundResource(R.drawable.shape_followed)
                mViewBiding.tvOthersFollow.setTextColor(resources.getColor(R.color.grey_light))
                mViewBiding.tvOthersFollow.text = resources.getString(R.string.followed)
            } else {
                mViewBiding.tvOthersFollow.setBackgroundResource(R.drawable.shape_follow)
                mViewBiding.tvOthersFollow.setTextColor(resources.getColor(R.color.colorPrimary))
                mViewBiding.tvOthersFollow.text = resources.getString(R.string.follow)
            }
            mViewModel.getUserinfo(
                currentUserId,
                DataStoreUtils.readStringData("user_id")
            )
        })
        // The next three channels carry payloads that are ignored; any such event just reloads the
        // viewed profile so counts stay current.
        LiveEventBus.get<ScrawlResponse>("refresh_single_scrawl", ScrawlResponse::class.java)
            .observe(this, Observer {
                mViewModel.getUserinfo(
                    currentUserId,
                    DataStoreUtils.readStringData("user_id")
                )
            })
        LiveEventBus.get<AdmireRequest>("reward_num_add", AdmireRequest::class.java)
            .observe(this, Observer {
                mViewModel.getUserinfo(
                    currentUserId,
                    DataStoreUtils.readStringData("user_id")
                )
            })
        LiveEventBus.get<DynamicResponse>("refresh_single_dynamic", DynamicResponse::class.java)
            .observe(this, Observer {
                mViewModel.getUserinfo(
                    currentUserId,
                    DataStoreUtils.readStringData("user_id")
                )
            })


        // Renders one profile. A null value is skipped. Each branch below also swaps the follow
        // button's click handler, replacing the onAttentionClicked set in initView, so what a
        // click does depends on the last profile drawn.
        mViewModel.userInfo.observe(this, Observer { userInfo ->
            val it = userInfo ?: return@Observer
            isAttention = it.isAttention
            // blackStatus 0 is the normal view; 1 shows the account-in-blacklist tip with a remove
            // button; 3 shows the you-are-blacklisted tip. Any other value leaves the content,
            // tips and button as they were.
            if (it.blackStatus == 0) {
                mViewBiding.llContent.visibility = View.VISIBLE
                mViewBiding.llBlackTips.visibility = View.GONE
                // The menu entry's text doubles as state: onBlacklistClicked compares it with the
                // accountinblack string to decide between adding and removing.
                mViewBiding.tvMenuBlacklist.text = resources.getString(R.string.accountinblack)
                if (1 != isAttention) {
                    mViewBiding.tvOthersFollow.setBackgroundResource(R.drawable.shape_follow)
                    mViewBiding.tvOthersFollow.setTextColor(resources.getColor(R.color.colorPrimary))
                    mViewBiding.tvOthersFollow.text = resources.getString(R.string.follow)
                    mViewBiding.tvOthersFollow.setOnClickListener(::onFollowClicked)
                } else {
                    mViewBiding.tvOthersFollow.setBackgroundResource(R.drawable.shape_followed)
                    mViewBiding.tvOthersFollow.setTextColor(resources.getColor(R.color.grey_light))
                    mViewBiding.tvOthersFollow.text = resources.getString(R.string.followed)
                    mViewBiding.tvOthersFollow.setOnClickListener(::onUnfollowClicked)
                }
            } else if (1 == it.blackStatus) {
                mViewBiding.tvOthersFollow.setBackgroundResource(R.drawable.shape_follow)
                mViewBiding.tvOthersFollow.setTextColor(resources.getColor(R.color.colorPrimary))
                mViewBiding.tvOthersFollow.text = resources.getString(R.string.kickoutofblack)
                mViewBiding.tvOthersFollow.setOnClickListener(::onCancelBlacklistClicked)

                mViewBiding.llContent.visibility = View.GONE
                mViewBiding.llBlackTips.visibility = View.VISIBLE
                mViewBiding.tvBlackTips.text = resources.getString(R.string.accountinblacklist)
                mViewBiding.tvMenuBlacklist.text = resources.getString(R.string.kickoutofblack)
            } else if (3 == it.blackStatus) {
                mViewBiding.llContent.visibility = View.GONE
                mViewBiding.llBlackTips.visibility = View.VISIBLE
                mViewBiding.tvBlackTips.text = resources.getString(R.string.youinblacklist)
                mViewBiding.tvMenuBlacklist.text = resources.getString(R.string.accountinblack)
                // Only text and handler change here; background and colour keep whatever the
                // button last had.
                mViewBiding.tvOthersFollow.text = resources.getString(R.string.follow)
                mViewBiding.tvOthersFollow.setOnClickListener(::onBlacklistedFollowClicked)
            }

            if (!TextUtils.isEmpty(it.avatar)) {
                // The current avatar drawable is the placeholder, so a reload keeps the old image
                // until the new one is ready.
                Glide.with(this)
                    .load(it.avatar)
                    .apply(RequestOptions().transform(jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation(1, -1)))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(mViewBiding.topInfo.ivUserAvatar.drawable)
                    .into(mViewBiding.topInfo.ivUserAvatar)
            }
            // Sex 1 and 2 pick an icon; any other value leaves the previous icon.
            if (1 == it.sex) {
                mViewBiding.topInfo.ivUserGender.setImageResource(R.mipmap.ic_male_light)
            } else if (2 == it.sex) {
                mViewBiding.topInfo.ivUserGender.setImageResource(R.mipmap.ic_female_light)
            }
            if (it.nickname != null) {
                mViewBiding.topInfo.tvNickname.text = it.nickname
            }
            // A null ipBelong leaves the view as it was, while an empty one hides it.
            if (it.ipBelong != null) {
                if (!TextUtils.isEmpty(it.ipBelong)) {
                    mViewBiding.topInfo.tvIpBelong.text = resources.getString(R.string.ip_attribution) + it.ipBelong
                    mViewBiding.topInfo.tvIpBelong.visibility = View.VISIBLE
                } else {
                    mViewBiding.topInfo.tvIpBelong.visibility = View.GONE
                }
            }
            if (TextUtils.isEmpty(it.briefIntroduction)) {
                mViewBiding.topInfo.tvIntroduction.text = resources.getString(R.string.nodata)
            } else {
                // A whitespace-only introduction is also shown as nodata.
                if (TextUtils.isEmpty((it.briefIntroduction)?.trim())) {
                    mViewBiding.topInfo.tvIntroduction.text = resources.getString(R.string.nodata)
                } else {
                    mViewBiding.topInfo.tvIntroduction.text = it.briefIntroduction
                }
            }
            val attentionNum = it.attentionNum
            mViewBiding.topInfo.tvAttentionNum.text = attentionNum.toString()
            val fansNum = it.fansNum
            mViewBiding.topInfo.tvFansNum.text = fansNum.toString()
            val likeNum = it.likeNum
            mViewBiding.topInfo.tvLikeNum.text = likeNum.toString()
            var integral = it.integral
            mViewBiding.topInfo.tvIntegral.text = integral.toString()

            if (!TextUtils.isEmpty(it.backgroundImage)) {
                Glide.with(this).load(it.backgroundImage).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop().into(mViewBiding.ivPersonalBg)
            }
            var level = it.level
            mViewBiding.topInfo.rvLevel.visibility = View.VISIBLE
            mViewBiding.topInfo.tvLevel.visibility = View.VISIBLE
            mViewBiding.topInfo.tvLevel.text = "Lv.$level"
            // Tiers are tested in order, so level 16 matches the silver branch first and gold
            // effectively covers 17 to 64; a negative level sets no background.
            if (0 <= level && level < 5) {
                mViewBiding.topInfo.tvLevel.setBackgroundResource(R.drawable.ic_vip_common_level)
            } else if (5 <= level && level < 17) {
                mViewBiding.topInfo.tvLevel.setBackgroundResource(R.drawable.ic_vip_silver_level)
            } else if ((16 <= level) && (level < 65)) {
                mViewBiding.topInfo.tvLevel.setBackgroundResource(R.drawable.ic_vip_gold_level)
            } else if (level > 64) {
                mViewBiding.topInfo.tvLevel.setBackgroundResource(R.drawable.ic_vip_diamond_level)
            }
            var levels: MutableList<String> = mutableListOf()
            // Badge list from level: each 64 adds a "crown"; the rest is split by 16, then by 4.
            // Worked numbers: 70 gives crown, moon, star, star; 100 gives crown, sun, sun, moon;
            // 10 gives moon, moon, star, star; 3 gives three stars.
            var tempCrownLevel = level / 64
            // Crown branch, level 64 or more; the suns, moons and stars are taken from the
            // remainder below 64.
            if (tempCrownLevel > 0) {
                for (i in 0 until tempCrownLevel) {
                    levels.add("crown")
                }
                var tempSunLevel = level % 64 / 16
                if (tempSunLevel > 0) {
                    for (i in 0 until tempSunLevel) {
                        levels.add("sun")
                    }
                    var tempMoonLevel = level % 16 / 4
                    if (tempMoonLevel > 0) {
                        for (i in 0 until tempMoonLevel) {
                            levels.add("moon")
                        }
                        var tempStarLevel = level % 4
                        if (tempStarLevel > 0) {
                            for (i in 0 until tempStarLevel) {
                                levels.add("star")
                            }
                        }
                    } else {
                        // Suns but no moons: only the last two bits become stars, e.g. 81 gives
                        // crown, sun, star.
                        if (level % 4 > 0) {
                            for (i in 0 until level % 4) {
                                levels.add("star")
                            }
                        }
                    }
                } else {
                    // No suns under a crown: the remainder below 16 is split into moons and stars,
                    // e.g. 70 leaves 6, one moon and two stars.
                    var tempStarLevel = level % 64
                    if (tempStarLevel > 0) {
                        var tempMoonLevel = tempStarLevel / 4
                        if (tempMoonLevel > 0) {
                            for (i in 0 until tempMoonLevel) {
                                levels.add("moon")
                            }
                            var tempStarLevel2 = tempStarLevel % 4
                            if (tempStarLevel2 > 0) {
                                for (i in 0 until tempStarLevel2) {
                                    levels.add("star")
                                }
                            }
                        } else {
                            if (tempStarLevel > 0) {
                                for (i in 0 until tempStarLevel) {
                                    levels.add("star")
                                }
                            }
                        }
                    }
                }
            } else {
                // Below 64: suns from level / 16, then the remainder is split into moons and
                // stars, e.g. 37 gives sun, sun, moon, star.
                var tempSunLevel = level / 16
                if (tempSunLevel > 0) {
                    for (i in 0 until tempSunLevel) {
                        levels.add("sun")
                    }
                    var tempStarLevel = level % 16
                    var tempMoonLevel = tempStarLevel / 4
                    if (tempMoonLevel > 0) {
                        for (i in 0 until tempMoonLevel) {
                            levels.add("moon")
                        }
                        var tempStarLevel2 = tempStarLevel % 4
                        if (tempStarLevel2 > 0) {
                            for (i in 0 until tempStarLevel2) {
                                levels.add("star")
                            }
                        }
                    } else {
                        if (tempStarLevel > 0) {
                            for (i in 0 until tempStarLevel) {
                                levels.add("star")
                            }
                        }
                    }
                } else if (level > 0) {
                    var tempMoonLevel = level / 4
                    if (tempMoonLevel > 0) {
                        for (i in 0 until tempMoonLevel) {
                            levels.add("moon")
                        }
                        var tempStarLevel = level % 4
                        if (tempStarLevel > 0) {
                            for (i in 0 until tempStarLevel) {
                                levels.add("star")
                            }
                        }
                    } else if (level > 0) {
                        for (i in 0 until level) {
                            levels.add("star")
                        }
                    }
                }
            }
            // Level 0 or below yields an empty list, which is not submitted, so the adapter keeps
            // the badges of the previous profile.
            if (levels.size > 0)
                levelAdapter.submitList(levels)
        })
        // Result observers are registered once here; each handles the outcome of a request started
        // by a click handler below.
        shareResponse()
        successMessage()
        addBlacklistSuccess()
        cancelBlacklistSuccess()
        dynamicEveryoneEeeResult()
        dynamicRemoveResult()
    }

    private fun shareResponse() {
        // Toasts the new forward count and posts "shareId,transmitNum", e.g. "15,3", so other
        // screens can update that item's count.
        mViewModel.shareResponse.observe(this, Observer {
            toast(it.transmitNum.toString())
            LiveEventBus.get<String>("share_response")
                .post(mViewModel.shareId.toString() + "," + it.transmitNum)
        })
    }

    //关注成功
    private fun successMessage() {
        // The new state is derived by flipping the local value, not from the response: 2 becomes 1
        // after a follow, 1 becomes 2 after an unfollow. The post then reaches the
        // refresh_single_follow observer above, which redraws and reloads the profile.
        mViewModel.successMessage.observe(this, Observer {
            toast(it)
            if (isAttention == 1) {
                isAttention = 2
                mViewBiding.tvOthersFollow.setBackgroundResource(R.drawable.shape_follow)
                mViewBiding.tvOthersFollow.setTextColor(resources.getColor(R.color.colorPrimary))
                mViewBiding.tvOthersFollow.text = resources.getString(R.string.follow)
            } else {
                isAttention = 1
                mViewBiding.tvOthersFollow.setBackgroundResource(R.drawable.shape_followed)
                mViewBiding.tvOthersFollow.setTextColor(resources.getColor(R.color.grey_light))
                mViewBiding.tvOthersFollow.text = resources.getString(R.string.followed)
            }
            LiveEventBus.get("refresh_single_follow", String::class.java)
                .post(currentUserId + "," + isAttention)
        })
    }

    //添加黑名单成功
    private fun addBlacklistSuccess() {
        // Reloading the profile lets the userInfo observer redraw the blacklisted state;
        // blacklist_change carries the viewed id to other screens.
        mViewModel.addBlacklistSuccessMessage.observe(this, Observer {
            toast(resources.getString(R.string.add_blacklist_success))
            mViewModel.getUserinfo(
                currentUserId,
                DataStoreUtils.readStringData("user_id")
            )
            LiveEventBus.get<String>("blacklist_change").post(currentUserId)
        })
    }

    //取消黑名单成功
    private fun cancelBlacklistSuccess() {
        // Same reload and broadcast as after adding, so the profile returns to its normal,
        // non-blacklisted drawing.
        mViewModel.cancelBlacklistSuccessMessage.observe(this, Observer {
            toast(it)
            mViewModel.getUserinfo(currentUserId, DataStoreUtils.readStringData("user_id"))
            LiveEventBus.get<String>("blacklist_change").post(currentUserId)
        })
    }

    private fun dynamicEveryoneEeeResult() {
        // Flips the stored dynamic's isEveryoneSee in place: 1 becomes 2, any other value becomes
        // 1. The same object is then posted so lists showing it can redraw.
        mViewModel.dynamicEveryoneEeeResult.observe(this, Observer {
            toast(it)
            if (mViewModel.mDynamicResponse != null && mViewModel.mDynamicResponse?.isEveryoneSee == 1) {
                mViewModel.mDynamicResponse?.isEveryoneSee = 2
            } else {
                mViewModel.mDynamicResponse?.isEveryoneSee = 1
            }

            LiveEventBus.get<DynamicResponse>("dynamic_everyone_see")
                .post(mViewModel.mDynamicResponse)
        })
    }

    private fun dynamicRemoveResult() {
        // Posts the id of the dynamic stored by showDynamicDialog so lists can drop that item.
        mViewModel.dynamicRemoveResult.observe(this, Observer {
            toast(it)
            LiveEventBus.get<String>("dynamic_remove").post(mViewModel.mDynamicResponse?.id.toString())
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivToolbarBack.setOnClickListener(::onBackClicked)
        // The toolbar title appears only when the app bar is fully collapsed, i.e. the offset's
        // magnitude equals the total scroll range.
        mViewBiding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (Math.abs(verticalOffset) == Math.abs(mViewBiding.appBarLayout.totalScrollRange)) {
                mViewBiding.tvToolbarTitle.visibility = View.VISIBLE
            } else {
                mViewBiding.tvToolbarTitle.visibility = View.GONE
            }
        })
        // Default handler only; the userInfo observer replaces it according to follow and
        // blacklist state.
        mViewBiding.tvOthersFollow.setOnClickListener(::onAttentionClicked)

        mViewBiding.topInfo.rvLevel.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        levelAdapter = LevelAdapter()
        mViewBiding.topInfo.rvLevel.adapter = levelAdapter

        // vShareMask and vLoading always change together and act as the share panel; several
        // handlers below only toggle this pair.
        mViewBiding.ivToolbarShare.setOnClickListener(::showShareLayout)
        mViewBiding.vShareMask.setOnClickListener(::hideShareLayout)
        mViewBiding.llSharePanel.setOnClickListener(::hideShareLayoutOnly)
        mViewBiding.tvShareSession.setOnClickListener(::shareToSession)
        mViewBiding.tvShareTimeline.setOnClickListener(::shareToTimeline)
        mViewBiding.flMenuPanel.setOnClickListener(::hideMenuPanel)
        mViewBiding.tvMenuClose.setOnClickListener(::closeMenuPanel)
        mViewBiding.ivToolbarClubSetting.setOnClickListener(::openMenuPanel)
        mViewBiding.ivMenuMore.setOnClickListener(::showMenuPanel)

        mViewBiding.tvMenuComplain.setOnClickListener(::onComplainClicked)
        mViewBiding.tvMenuBlacklist.setOnClickListener(::onBlacklistClicked)
    }

    /**
     * Supplies the binding that the base class exposes as mViewBiding.
     */
    override fun getViewBiding(): ActivityScrawlOthersBinding = ActivityScrawlOthersBinding.inflate(layoutInflater)

    private fun hideShareLayout(view: View) {
        mViewBiding.vShareMask.visibility = View.GONE
        mViewBiding.vLoading.visibility = View.GONE
    }

    private fun closeMenuPanel(view: View) {
        mViewBiding.flMenuPanel.visibility = View.GONE
    }

    private fun showShareLayout(view: View) {
        mViewBiding.vShareMask.visibility = View.VISIBLE
        mViewBiding.vLoading.visibility = View.VISIBLE
    }

    private fun showMenuPanel(view: View) {
        mViewBiding.flMenuPanel.visibility = View.VISIBLE
    }

    private fun hideMenuPanel(view: View) {
        mViewBiding.flMenuPanel.visibility = View.GONE
    }

    private fun openMenuPanel(view: View) {
        mViewBiding.flMenuPanel.visibility = View.VISIBLE
    }

    private fun shareToSession(view: View) {
        // The panel is hidden after the attempt whether or not the share was sent; handleShare's
        // result is not used.
        if (!invalidateLogin()) {
            return
        }
        handleShare(0)
        mViewBiding.vShareMask.visibility = View.GONE
        mViewBiding.vLoading.visibility = View.GONE
    }

    private fun shareToTimeline(view: View) {
        // Same as shareToSession, but scene 1.
        if (!invalidateLogin()) {
            return
        }
        handleShare(1)
        mViewBiding.vShareMask.visibility = View.GONE
        mViewBiding.vLoading.visibility = View.GONE
    }

    private fun hideShareLayoutOnly(view: View) {
        mViewBiding.vShareMask.visibility = View.GONE
        mViewBiding.vLoading.visibility = View.GONE
    }

    private fun onComplainClicked(view: View) {
        // The menu closes before the login check, so it also closes when the user is sent to login
        // instead.
        mViewBiding.flMenuPanel.visibility = View.GONE
        if (!invalidateLogin()) {
            return
        }
        // The viewed user's id is passed as both userId and scrawlId, with complainType 1.
        startActivity(
            Intent(this, ComplainActivity::class.java).putExtra("userId", currentUserId)
                .putExtra("scrawlId", currentUserId).putExtra("complainType", 1)
        )
    }

    private fun onAttentionClicked(view: View) {
        if (!invalidateLogin()) {
            return
        }
        // Followed users get a confirm dialog whose unfollow action sends type "2"; otherwise a
        // follow (type "1") is sent at once. The outcome arrives on successMessage.
        if (isAttention == 1) {
            HisignDialog.MessageDialogBuilder(this).setMessage(R.string.unfollow_dialog)
                .addAction(
                    R.string.cancel,
                    { dialog, index -> ignoreAttentionDialog(dialog, index) })
                .addAction(
                    0,
                    R.string.unfollow,
                    2,
                    { dialog, index -> confirmAttentionCancel(dialog, index) }
                ).show()
        } else {
            mViewModel.attentionOrCancelAuthor(
                AttentionOrCancelAuthorRequest(
                    currentUserId.toString(),
                    DataStoreUtils.readStringData("user_id"),
                    "1"
                )
            )
        }
    }

    private fun onBlacklistClicked(view: View) {
        mViewBiding.flMenuPanel.visibility = View.GONE
        if (!invalidateLogin()) {
            return
        }
        // Chooses by the menu text the userInfo observer wrote: accountinblack asks to confirm
        // adding, any other text removes at once.
        if (mViewBiding.tvMenuBlacklist.text.equals(resources.getString(R.string.accountinblack))) {
            HisignDialog.MessageDialogBuilder(this)
                .setTitle(R.string.add_blacklist_dialog2)
                .setMessage(R.string.add_blacklist_dialog3)
                .addAction(
                    R.string.cancel,
                    { dialog, index -> ignoreDialogAction(dialog, index) })
                .addAction(
                    0,
                    R.string.add,
                    3,
                    { dialog, index -> confirmBlacklistAdd(dialog, index) }
                )
                .show()
        } else {
            mViewModel.cancelBlacklist(
                AddBlacklistRequest(
                    currentUserId,
                    DataStoreUtils.readStringData("user_id")
                )
            )
        }

    }

    /**
     * Cancel action for the unfollow dialog; sends no request.
     */
    private fun ignoreAttentionDialog(dialog: HisignDialog?, index: Int) {

    }

    /**
     * Unfollow request; successMessage flips isAttention when it succeeds.
     */
    private fun confirmAttentionCancel(dialog: HisignDialog?, index: Int) {
        mViewModel.attentionOrCancelAuthor(
            AttentionOrCancelAuthorRequest(
                currentUserId.toString(),
                DataStoreUtils.readStringData("user_id"),
                "2"
            )
        )
    }

    /**
     * Cancel action for the add-to-blacklist dialog; sends no request.
     */
    private fun ignoreDialogAction(dialog: HisignDialog?, index: Int) {

    }

    /**
     * The outcome is handled by addBlacklistSuccess, which reloads and broadcasts.
     */
    private fun confirmBlacklistAdd(dialog: HisignDialog?, index: Int) {
        mViewModel.addBlacklist(
            AddBlacklistRequest(
                currentUserId,
                DataStoreUtils.readStringData("user_id")
            )
        )
    }

    /**
     * Follow-button handler while blackStatus is 1; the button then reads as a
     * remove-from-blacklist action.
     */
    private fun onCancelBlacklistClicked(view: View) {
        if (!invalidateLogin()) {
            return
        }
        mViewModel.cancelBlacklist(
            AddBlacklistRequest(
                currentUserId,
                DataStoreUtils.readStringData("user_id")
            )
        )
    }

    /**
     * Follow-button handler while blackStatus is 3; only shows a toast, no request.
     */
    private fun onBlacklistedFollowClicked(view: View) {
        if (!invalidateLogin()) {
            return
        }
        toast(resources.getString(R.string.blacklist_cant_follow))
    }

    /**
     * Installed when the profile showed a followed state. isAttention is read again at click time,
     * since successMessage may have flipped it before the reloaded profile reinstalls a handler.
     */
    private fun onUnfollowClicked(view: View) {
        if (!invalidateLogin()) {
            return
        }
        if (isAttention == 1) {
            HisignDialog.MessageDialogBuilder(this).setMessage(R.string.unfollow_dialog)
                .addAction(
                    R.string.cancel,
                    { dialog, index -> ignoreUnfollowDialog(dialog, index) })
                .addAction(
                    0,
                    R.string.unfollow,
                    2,
                    { dialog, index -> confirmUnfollowDialog(dialog, index) }
                ).show()
        } else {
            mViewModel.attentionOrCancelAuthor(
                AttentionOrCancelAuthorRequest(
                    currentUserId.toString(),
                    DataStoreUtils.readStringData("user_id"),
                    "1"
                )
            )
        }
    }

    /**
     * Cancel action for the dialog opened by onFollowClicked; sends no request.
     */
    private fun ignoreFollowDialog(dialog: HisignDialog?, index: Int) {

    }

    /**
     * Sends type "2", the unfollow request, like the other confirm actions.
     */
    private fun confirmFollowDialog(dialog: HisignDialog?, index: Int) {
        mViewModel.attentionOrCancelAuthor(
            AttentionOrCancelAuthorRequest(
                currentUserId.toString(),
                DataStoreUtils.readStringData("user_id"),
                "2"
            )
        )
    }

    private fun ignoreUnfollowDialog(dialog: HisignDialog?, index: Int) {

    }

    /**
     * Unfollow request from onUnfollowClicked's dialog.
     */
    private fun confirmUnfollowDialog(dialog: HisignDialog?, index: Int) {
        mViewModel.attentionOrCancelAuthor(
            AttentionOrCancelAuthorRequest(
                currentUserId.toString(),
                DataStoreUtils.readStringData("user_id"),
                "2"
            )
        )
    }


    private fun onBackClicked(view: View) = finish()

    // Returns true when a user is logged in; otherwise prompts for login and returns false.
    private fun invalidateLogin(): Boolean {
        // Login state is judged only by the stored "user_info" entry, while requests read the
        // separate "user_id" entry.
        if (DataStoreUtils.readStringData("user_info").isNullOrEmpty()) {
            toastLong(resources.getString(R.string.please_log_in_first))
            startActivity(Intent(this, LoginActivity::class.java).putExtra("from", "401"))
            return false
        }
        return true
    }

    /**
     * Sends a web-page share to the chat app and returns whether the request was handed over. It
     * stops with a toast if the app is missing; otherwise it first records the dynamic share (when
     * shareId has text) and the user's share (when logged in), then builds and sends the message.
     */
    private fun handleShare(scene: Int): Boolean {
        if (!AppApplication.wxApi.isWXAppInstalled) {
            toast(resources.getString(R.string.wechat_client_not_installed))
            return false
        }
        if (mViewModel.shareId.toString()
                .isNotEmpty()
        ) {
            mViewModel.dynamicShare(
                DynamicShareRequestBody(
                    mViewModel.shareId.toString(),
                    "1"
                )
            )
        }
        val userId = DataStoreUtils.readStringData("user_id")
        if ((!userId.isNullOrEmpty()))
            mViewModel.share(userId)

        val title: String = resources.getString(R.string.share_d)

        val desc: String =
            resources.getString(com.tornerex.common.R.string.app_name)

        // The language setting defaults to "zh"; any other stored value adds the English language
        // parameter to the share link for currentUserId.
        var url = if ((DataStoreUtils.getSyncData(
                "Language",
                "zh"
            ) as String).equals("zh")
        ) {
            "https://app.example/share/?#?id=$currentUserId"
        } else {
            "https://app.example/share/?#?id=$currentUserId&language=en"
        }


        val bmp = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_round)
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        // The 150x150 thumbnail is a scaled copy, so the decoded launcher icon can be recycled
        // right after.
        val thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true)
        bmp.recycle()
        val msg = WXMediaMessage(webpage)
        // The app name becomes the message title and the share_d string its description.
        msg.title = desc
        msg.description = title

        if (thumbBmp != null) {
            // needRecycle is true, so the thumbnail bitmap is recycled inside bmpToByteArray and
            // must not be used afterwards.
            msg.thumbData = bmpToByteArray(
                thumbBmp,
                true
            )
        }

        val req = SendMessageToWX.Req()
        // The current time in milliseconds tags each request, so two shares get distinct
        // transaction values.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = scene//0为会话，1为朋友圈
        return AppApplication.wxApi.sendReq(req)
    }

    /**
     * Crops the bitmap to a square from its top-left corner and encodes it as JPEG bytes.
     * @param [bmp] source bitmap
     * @param [needRecycle] whether the source bitmap is recycled after drawing
     * @return the JPEG-encoded bytes
     */
    private fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray? {
        // The square side is the shorter dimension: a 200x120 bitmap gives 120, and its top-left
        // 120x120 region is kept.
        var width: Int
        var height: Int
        if (bmp.height > bmp.width) {
            width = bmp.width
            height = width
        } else {
            width = bmp.height
            height = width
        }
        val localBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val localCanvas = Canvas(localBitmap)
        while (true) {
            localCanvas.drawBitmap(
                bmp, Rect(0, 0, width, height), Rect(0, 0, width, height),
                null
            )
            // The source is released only after being drawn into the local bitmap.
            if (needRecycle) bmp.recycle()
            val output = ByteArrayOutputStream()
            // Quality 100 JPEG; the result bytes are taken before the stream is closed.
            localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
            localBitmap.recycle()
            val result: ByteArray = output.toByteArray()
            try {
                output.close()
                return result
            } catch (e: Exception) {
                width = bmp.height
                height = bmp.height
            }
        }
    }

    /**
     * Two-tab pager: the gallery under the scrawl title first, then the group list.
     * offscreenPageLimit equals the tab count, so every page stays alive.
     */
    private fun initFragments(userId: String) {
        val tabTitle = listOf(
            resources.getString(R.string.scrawl),
            resources.getString(R.string.car_life_group)
        )
        var fragments = ArrayList<Fragment>()
        val dynamicFragment = CarLifeGroupFragment(
            GroupListResponse(), "",
            currentUserId, false, false, true
        )
        val articleFragment = GalleryFragment(
            1,
            DataStoreUtils.readStringData("user_id"), true, userId, false, true, false
        )
        fragments.add(articleFragment)
        fragments.add(dynamicFragment)
        mViewBiding.vpOthers.adapter =
            BaseFragmentPagerAdapter(supportFragmentManager, fragments, tabTitle)
        mViewBiding.vpOthers.offscreenPageLimit = tabTitle.size
        mViewBiding.stlTabs.setViewPager(mViewBiding.vpOthers)

    }

    /**
     * Installed when the profile showed not followed. isAttention is re-read at click time; if it
     * is already 1, a confirm dialog offers unfollow instead of following.
     */
    private fun onFollowClicked(view: View) {
        if (!invalidateLogin()) {
            return
        }
        if (isAttention == 1) {
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(R.string.unfollow_dialog)
                .addAction(
                    R.string.cancel,
                    { dialog, index -> ignoreFollowDialog(dialog, index) })
                .addAction(
                    0,
                    R.string.unfollow,
                    2,
                    { dialog, index -> confirmFollowDialog(dialog, index) }
                ).show()
        } else {
            mViewModel.attentionOrCancelAuthor(
                AttentionOrCancelAuthorRequest(
                    currentUserId.toString(),
                    DataStoreUtils.readStringData("user_id"),
                    "1"
                )
            )
        }
    }

    /**
     * Public entry that opens the action panel for one dynamic. The item is stored in the view
     * model so the result observers and the report action know which item they concern. The owner
     * sees the visibility toggle section, anyone else the guest section.
     */
    fun showDynamicDialog(dynamic: DynamicResponse) {
        mViewModel.mDynamicResponse = dynamic
        mViewBiding.flDynamicPanel.visibility = View.VISIBLE
        if ((dynamic.userId).equals(DataStoreUtils.readStringData("user_id"))) {
            mViewBiding.llDynamicOwner.visibility = View.VISIBLE
            mViewBiding.llDynamicGuest.visibility = View.GONE
        } else {
            mViewBiding.llDynamicOwner.visibility = View.GONE
            mViewBiding.llDynamicGuest.visibility = View.VISIBLE
        }
        if (dynamic.isEveryoneSee == 1) {
            mViewBiding.tvDynamicVisibility.text = resources.getString(R.string.open_everyone_see)
        } else {
            mViewBiding.tvDynamicVisibility.text = resources.getString(R.string.close_everyone_see)
        }
        // An isAudit of 4 overrides the visibility text, and the same button then opens customer
        // service instead of toggling.
        if ((dynamic.isAudit == 4)) {
            mViewBiding.tvDynamicVisibility.text = resources.getString(R.string.appeal)
        }
        mViewBiding.flDynamicPanel.setOnClickListener(::dismissDynamicPanel)
        mViewBiding.tvDynamicCancel.setOnClickListener {
            mViewBiding.flDynamicPanel.visibility = View.GONE
        }
        // Listeners are set again on each call, so they act on the dynamic passed most recently.
        // The request asks for the opposite state: 1 sends 2, anything else sends 1.
        mViewBiding.tvDynamicVisibility.setOnClickListener {
            mViewBiding.flDynamicPanel.visibility = View.GONE
            if (dynamic.isAudit == 4) {
                startActivity(Intent(this, CustomServiceActvity::class.java))
            } else if (dynamic.isEveryoneSee == 1) {
                mViewModel.dynamicEveryoneEee(DynamicEveryoneEeeRequest(dynamic.id.toString(), 2))
            } else {
                mViewModel.dynamicEveryoneEee(DynamicEveryoneEeeRequest(dynamic.id.toString(), 1))
            }
        }
        mViewBiding.tvDynamicReport.setOnClickListener(::onDynamicMoreClicked)
    }

    private fun dismissDynamicPanel(view: View) {
        mViewBiding.flDynamicPanel.visibility = View.GONE
    }

    /**
     * After confirmation the report action sends dynamicRemove with the stored dynamic's id;
     * dynamicRemoveResult then broadcasts the removal.
     */
    private fun onDynamicMoreClicked(view: View) {
        mViewBiding.flDynamicPanel.visibility = View.GONE
        HisignDialog.MessageDialogBuilder(this)
            .setMessage(R.string.complain_dialog)
            .addAction(R.string.no) { dialog, index ->
                dialog?.dismiss()
            }.addAction(R.string.report) { dialog, index ->
                val response = mViewModel.mDynamicResponse
                mViewModel.dynamicRemove(IdRequest(response?.id.toString()))
            }.show()
    }

    /**
     * Public entry for sharing an item: an empty userId falls back to the logged-in id, and
     * shareId is kept for handleShare and shareResponse before the share panel opens.
     */
    fun showSharedDialog(userId: String, shareId: String) {
        if (!TextUtils.isEmpty(userId)) {
            mViewModel.shareUserId = userId
        } else {
            mViewModel.shareUserId = DataStoreUtils.readStringData("user_id")
        }
        mViewModel.shareId = shareId
        mViewBiding.vShareMask.visibility = View.VISIBLE
        mViewBiding.vLoading.visibility = View.VISIBLE
    }

    /**
     * One-tab pager holding only the gallery for the given user; initData calls it once per id
     * extra found.
     */
    private fun initSingleTabFragments(userId: String) {
        val tabTitle = listOf(
            resources.getString(R.string.scrawl)
        )
        var fragments = ArrayList<Fragment>()

        val articleFragment = GalleryFragment(
            1,
            DataStoreUtils.readStringData("user_id"), true, userId, false, true, false
        )
        fragments.add(articleFragment)
        mViewBiding.vpOthers.adapter =
            BaseFragmentPagerAdapter(supportFragmentManager, fragments, tabTitle)
        mViewBiding.vpOthers.offscreenPageLimit = tabTitle.size
        mViewBiding.stlTabs.setViewPager(mViewBiding.vpOthers)

    }
}
