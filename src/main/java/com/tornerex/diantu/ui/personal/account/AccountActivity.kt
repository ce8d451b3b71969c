package com.tornerex.diantu.ui.personal.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.ixdarex.czh.common.base.view.BaseActivity
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.UserInfo
import com.tornerex.diantu.data.bean.request.SetInfoRequest
import com.tornerex.diantu.databinding.ActivityAccountBinding
import java.io.File

/**
 * Edit the profile: avatar, background photo, nickname, intro and sex (opened from
 * SettingsActivity and PersonalInfoPageManager). Written from its helpers: the clicks go through
 * AccountActivityClickListener / AccountLauncherClickListener and the nickname/intro results
 * through AccountActivityResultCallback, to the handlers below.
 */
open class AccountActivity : BaseActivity<ActivityAccountBinding>() {
    lateinit var mViewModel: AccountViewModel
    var userInfo: UserInfo? = null

    /** "1" = avatar, "2" = background photo: which picture the picked image replaces. */
    var pickType = "1"
    private lateinit var pickImage: ActivityResultLauncher<String>

    override fun getViewBiding(): ActivityAccountBinding = ActivityAccountBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> onImagePicked(uri) }
        val nicknameLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), resultCallback(0)
        )
        val profileLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), resultCallback(1)
        )
        mViewBiding.ivAvatar.setOnClickListener(AccountActivityClickListener(this, 0))
        mViewBiding.tvAvatar.setOnClickListener(AccountActivityClickListener(this, 1))
        mViewBiding.ivBack.setOnClickListener(AccountActivityClickListener(this, 2))
        mViewBiding.ivBackground.setOnClickListener(AccountActivityClickListener(this, 3))
        mViewBiding.tvBackground.setOnClickListener(AccountActivityClickListener(this, 3))
        mViewBiding.tvSex.setOnClickListener(AccountActivityClickListener(this, 4))
        mViewBiding.tvSexLabel.setOnClickListener(AccountActivityClickListener(this, 4))
        mViewBiding.tvSexCancel.setOnClickListener(AccountActivityClickListener(this, 5))
        mViewBiding.llSexOverlay.setOnClickListener(AccountActivityClickListener(this, 5))
        mViewBiding.tvSexMale.setOnClickListener { setSexMale(this, it) }
        mViewBiding.tvSexFemale.setOnClickListener(AccountActivityClickListener(this, 7))
        mViewBiding.tvProfile.setOnClickListener(AccountLauncherClickListener(profileLauncher, this, 0))
        mViewBiding.tvProfileLabel.setOnClickListener(AccountLauncherClickListener(profileLauncher, this, 0))
        mViewBiding.tvNickname.setOnClickListener(AccountLauncherClickListener(nicknameLauncher, this, 1))
        mViewBiding.tvNicknameLabel.setOnClickListener(AccountLauncherClickListener(nicknameLauncher, this, 1))
    }

    @Suppress("UNCHECKED_CAST")
    private fun resultCallback(type: Int) =
        AccountActivityResultCallback(this, type) as ActivityResultCallback<ActivityResult>

    override fun initData() {
        mViewModel = getViewModel(AccountViewModel::class.java)
        mViewModel.userInfo.observe(this) { showUserInfo(it) }
        mViewModel.successMessage.observe(this) { refresh() }
        refresh()
    }

    fun refresh() {
        mViewModel.getUserinfo(DataStoreUtils.readStringData("user_id"))
    }

    private fun showUserInfo(info: UserInfo) {
        userInfo = info
        mViewBiding.tvNickname.text = info.nickname
        mViewBiding.tvProfile.text = info.briefIntroduction
        mViewBiding.tvSex.text = when (info.sex) {
            1 -> getString(R.string.personal_male)
            2 -> getString(R.string.personal_female)
            else -> ""
        }
        if (!info.avatar.isNullOrEmpty()) Glide.with(this).load(info.avatar).into(mViewBiding.ivAvatar)
        if (!info.backgroundImage.isNullOrEmpty()) Glide.with(this).load(info.backgroundImage).into(mViewBiding.ivBackground)
    }

    private fun setSex(sex: Int) {
        mViewBiding.llSexOverlay.visibility = View.GONE
        mViewModel.setInfo(SetInfoRequest(DataStoreUtils.readStringData("user_id"), sex.toString(), 2))
    }

    private fun pick(type: String) {
        pickType = type
        pickImage.launch("image/*")
    }

    /** Copies the picked picture into the cache and uploads it as the avatar or the background. */
    private fun onImagePicked(uri: Uri?) {
        if (uri == null) return
        val file = File(cacheDir, "account_${pickType}_${System.currentTimeMillis()}.jpg")
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
        mViewModel.userImage(DataStoreUtils.readStringData("user_id"), pickType, file)
    }

    companion object {
        @JvmStatic
        fun `onAvatarClick$lambda$0`(activity: AccountActivity, view: View) = activity.pick("1")

        @JvmStatic
        fun `onAvatarClick$lambda$1`(activity: AccountActivity, view: View) = activity.pick("1")

        @JvmStatic
        fun `onBackClick$lambda$2`(activity: AccountActivity, view: View) = activity.finish()

        @JvmStatic
        fun `showBackgroundPhotoDialog$lambda$3`(activity: AccountActivity, view: View) {
            val url = activity.userInfo?.backgroundImage ?: ""
            BackgroundPhotoDialog(activity, url, object : BackgroundPhotoDialog.OnBackgroundPhotoOperationListener {
                override fun onBackgroundPhotoOperation(operation: String) {
                    if (operation == "Preview") {
                        activity.startActivity(Intent(activity, PreviewPhotoActivity::class.java).putExtra("url", url))
                    } else if (operation == "New") {
                        activity.pick("2")
                    }
                }
            }).show()
        }

        @JvmStatic
        fun `showOverlay$lambda$4`(activity: AccountActivity, view: View) {
            activity.mViewBiding.llSexOverlay.visibility = View.VISIBLE
        }

        @JvmStatic
        fun `hideOverlay$lambda$5`(activity: AccountActivity, view: View) {
            activity.mViewBiding.llSexOverlay.visibility = View.GONE
        }

        @JvmStatic
        fun setSexMale(activity: AccountActivity, view: View) = activity.setSex(1)

        @JvmStatic
        fun `setSexFemale$lambda$7`(activity: AccountActivity, view: View) = activity.setSex(2)

        @JvmStatic
        fun `nicknameLauncher$lambda$13`(activity: AccountActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) activity.refresh()
        }

        @JvmStatic
        fun `profileLauncher$lambda$9`(activity: AccountActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) activity.refresh()
        }

        @JvmStatic
        fun `openProfileEditor$lambda$12`(launcher: ActivityResultLauncher<Intent>, activity: AccountActivity, view: View) {
            launcher.launch(
                Intent(activity, ProfileActivity::class.java).putExtra("value", activity.userInfo?.briefIntroduction)
            )
        }

        @JvmStatic
        fun `openNicknameEditor$lambda$14`(launcher: ActivityResultLauncher<Intent>, activity: AccountActivity, view: View) {
            launcher.launch(
                Intent(activity, NicknameActivity::class.java).putExtra("value", activity.userInfo?.nickname)
            )
        }
    }
}
