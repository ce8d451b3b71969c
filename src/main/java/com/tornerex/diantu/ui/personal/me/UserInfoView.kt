/*
 * Shows a user's profile header (avatar, nickname, signature, level progress, follow, fans and
 * like counts, gender and IP region) and routes taps on it to other screens. The binding is
 * inflated into this FrameLayout on construction, and init then wires every click listener once.
 * Callers choose the state afterwards: setEmpty() paints a placeholder with zero counts, and
 * setUserInfo() fills the views from a UserInfo. Each screen jump and the avatar loader are
 * fetched per call through c_2.d(...).z() and cast to the interface the call needs.
 */
package com.tornerex.diantu.ui.personal.me

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.app.export.entity.UserInfo
import com.android.ddat.app.export.pagemanager.IPersonalPageManager
import com.android.ddat.app.export.pagemanager.IUserInfoPageManager
import com.android.ddat.image.IImageLoader
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.MeLayoutUserInfoBinding
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.tornerex.library.utils.showOrHide
import com.tornerex.library.utils.log.CLog

class UserInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot true, so the layout becomes this view's child. It is declared
     * before the init block because Kotlin runs initializers in order, and initView() needs it
     * set.
     */
    private var mViewBinding = MeLayoutUserInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /** The signature's text colors as inflated, used again once a real intro is shown. */
    private val mSignatureColors = mViewBinding.tvSignature.textColors

    /** 是否是自己  */
    private val isSelf = true

    companion object {
        private const val TAG = "UserInfoView"
    }

    init {
        initView()
    }

    private fun initView() {
        mViewBinding.tvNickname.setOnClickListener {
            // The nickname tap acts only when logged out, where it opens login; when logged in,
            // the tap does nothing.
            if (!(com.bumptech.glide.c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager).isLogin) {
                (com.bumptech.glide.c_2.d(IUserInfoPageManager::class.java).z() as IUserInfoPageManager).startLoginActivity(
                    context, false
                )
            }
        }
        mViewBinding.ivUserAvatar.setOnClickListener { jumpToAccountActivity() }
        mViewBinding.tvEditInfo.setOnClickListener { jumpToAccountActivity() }
        // Each count and its label open the same screen, so a tap on either the number or the word
        // behaves alike.
        mViewBinding.tvFollowNum.setOnClickListener {
            (com.bumptech.glide.c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager).startMyFollowActivity(
                context
            )
        }
        mViewBinding.tvFollow.setOnClickListener {
            (com.bumptech.glide.c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager).startMyFollowActivity(
                context
            )
        }
        mViewBinding.tvFansNum.setOnClickListener {
            (com.bumptech.glide.c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager).startMyFansActivity(
                context
            )
        }
        mViewBinding.tvFans.setOnClickListener {
            (com.bumptech.glide.c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager).startMyFansActivity(
                context
            )
        }
        mViewBinding.tvLikeNum.setOnClickListener {
            (com.bumptech.glide.c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager).startMyLikesActivity(
                context
            )
        }
        mViewBinding.tvLike.setOnClickListener {
            (com.bumptech.glide.c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager).startMyLikesActivity(
                context
            )
        }
    }

    private fun jumpToAccountActivity() {
        (com.bumptech.glide.c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager).startAccountActivity(
            context
        )
    }

    /**
     * 用户信息为空时展示空View
     */
    fun setEmpty() {
        CLog.d(TAG, "setEmpty")
        // Puts the header in its logged-out look: placeholder avatar, login prompt as nickname,
        // signature, edit button and level badge hidden, and counts shown as "0".
        mViewBinding.ivUserAvatar.setImageResource(R.drawable.meme_ic_avatar)
        mViewBinding.tvNickname.setText(R.string.me_login)
        mViewBinding.tvSignature.setText(R.string.me_inviting_follow)
        mViewBinding.tvSignature.hide()
        mViewBinding.tvEditInfo.hide()
        mViewBinding.ivItemUserLevel.setLevel(0)
        mViewBinding.ivItemUserLevel.hide()
        mViewBinding.tvFollowNum.text = "0"
        mViewBinding.tvFansNum.text = "0"
        mViewBinding.tvLikeNum.text = "0"
        mViewBinding.tvIpBelong.visibility = GONE
        mViewBinding.tvSex.visibility = GONE
        mViewBinding.tvNextLevel.text = "Lv.1"
        // Shows "0/0", with "Lv.1" above as the next level.
        mViewBinding.tvLevelExp.text = "${0}/${0}"
    }

    fun setUserInfo(userInfo: UserInfo) {
        CLog.d(TAG, "setUserInfo: $userInfo")
        mViewBinding.ivItemUserLevel.setLevel(userInfo.level)
        mViewBinding.ivItemUserLevel.show()
        // Percent of the way to the next level, truncated by integer division, since the result
        // must fit ProgressBar's Int progress. For example, upgradeExp 50 over a formatLevelExp()
        // of 120 gives 5000 / 120 = 41.
        val progress = (100 * userInfo.upgradeExp / userInfo.formatLevelExp())
        CLog.d(TAG, "progress: $progress")
        mViewBinding.pbLevelProgress.progress = progress
        // Level 3 shows "Lv.4". The text below prints the raw levelExp, while the bar divides by
        // formatLevelExp().
        mViewBinding.tvNextLevel.text = "Lv.${userInfo.level.plus(1)}"
        mViewBinding.tvLevelExp.text = "${userInfo.upgradeExp}/${userInfo.levelExp}"
        // isSelf is the constant true, so this always shows the edit button.
        mViewBinding.tvEditInfo.showOrHide(isSelf)
        val loader = com.bumptech.glide.c_2.d(IImageLoader::class.java).z() as IImageLoader
        loader.loadRoundAvatar(userInfo.avatar, mViewBinding.ivUserAvatar)
        mViewBinding.tvNickname.text = userInfo.nickname
        // The intro is set first and replaced only when it is empty. Then the user sees a default
        // hint in the tip color, and others would see the line hidden.
        mViewBinding.tvSignature.text = userInfo.briefIntroduction
        if (userInfo.briefIntroduction.isEmpty()) {
            if (isSelf) {
                mViewBinding.tvSignature.text = context.getString(R.string.me_personal_introduction_default)
                mViewBinding.tvSignature.setTextColor(ContextCompat.getColor(context, R.color.color_text_tip))
                mViewBinding.tvSignature.show()
            } else {
                mViewBinding.tvSignature.hide()
            }
        } else {
            mViewBinding.tvSignature.setTextColor(mSignatureColors)
            mViewBinding.tvSignature.show()
        }
        // The follow count is the fixed text "999", unlike the fans and like counts, which come
        // from userInfo.
        mViewBinding.tvFollowNum.text = "999"
        mViewBinding.tvFansNum.text = userInfo.fansNum.toString()
        mViewBinding.tvLikeNum.text = userInfo.likeNum.toString()
        // A sex of 1 shows the male icon, 2 the female icon, and any other value hides the label.
        if (1 == userInfo.sex) {
            mViewBinding.tvSex.visibility = VISIBLE
            val drawable = ContextCompat.getDrawable(context, R.drawable.me_ic_male)
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size first.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mViewBinding.tvSex.setCompoundDrawables(drawable, null, null, null)
        } else if (2 == userInfo.sex) {
            mViewBinding.tvSex.visibility = VISIBLE
            val drawable = ContextCompat.getDrawable(context, R.drawable.me_ic_female)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mViewBinding.tvSex.setCompoundDrawables(drawable, null, null, null)
        } else {
            mViewBinding.tvSex.visibility = GONE
        }
        // TextUtils.isEmpty treats null and "" alike, so the label is hidden in both cases.
        // Otherwise the region is shown behind the "IP：" prefix.
        if (!TextUtils.isEmpty(userInfo.ipBelong)) {
            mViewBinding.tvIpBelong.text = "IP："+userInfo.ipBelong
            mViewBinding.tvIpBelong.visibility = VISIBLE
        } else {
            mViewBinding.tvIpBelong.visibility = GONE
        }
    }
}
