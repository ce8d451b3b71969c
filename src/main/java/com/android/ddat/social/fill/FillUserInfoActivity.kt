/*
 * Collects a new user's avatar, nickname, birthday and gender, saves them through
 * FillUserInfoViewModel and then opens the label-setting screen. initData seeds mTempAvatar,
 * mTempBirthday and the nickname hint from intent extras, and initView wires the clicks. The image
 * picker changes mTempAvatar, and the birthday dialog changes mTempBirthday through
 * onChooseBirthday. Next reads these fields and calls updateUserInfo, and initObserver navigates
 * only once a non-empty result arrives. Skip opens the same screen with an empty id and saves
 * nothing.
 */
package com.android.ddat.social.fill

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.android.ddat.app.export.pagemanager.IBirthdayChooseListener
import com.android.ddat.app.export.pagemanager.IPersonalPageManager
import com.android.ddat.image.IImageLoader
import com.android.ddat.user.R
import com.android.ddat.user.databinding.UserActivityFillUserInfoBinding
import com.android.ddat.user.export.IUserPageManager
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.diantu.ui.imagepicker.bean.MimeType
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.MultiSelectConfig
import com.tornerex.diantu.utils.WeChatPresenter
import com.tornerex.library.commondialog.HisignDialog
import com.bumptech.glide.c_2
import locator.ImplementationLocator
import picker.MultiPickerBuilder

/**
 *Description: 填写个人信息页面
 */
class FillUserInfoActivity : BaseActivity<UserActivityFillUserInfoBinding>(), IBirthdayChooseListener {

    /**
     * Holds the avatar path that is shown and sent on Next: the intent extra or an empty string at
     * first, and the crop output path after a pick.
     */
    private var mTempAvatar: String? = null
    /**
     * Empty when the extra is absent; it is read only when the upload result arrives.
     */
    private val mUserId by lazy { intent?.getStringExtra(USER_ID) ?: "" }
    /**
     * Kept in dash form, e.g. 1990-01-01, while the screen shows it with dots.
     */
    private var mTempBirthday: String? = "1990-01-01"
    /**
     * Serves both as the nickname hint and as the value sent when the field is left empty.
     */
    private val mDefaultNickname by lazy { intent?.getStringExtra(USER_NICKNAME) ?: "" }
    private val mViewModel by lazy { getViewModel(FillUserInfoViewModel::class.java) }

    companion object {

        private const val REQUEST_CODE_AVATAR = 1
        private const val GENDER_MALE = "1"
        private const val GENDER_FEMALE = "2"

        const val USER_NICKNAME = "USER_NICKNAME"
        const val USER_ID = "USER_ID"
        const val USER_AVATAR = "USER_AVATAR"
        const val USER_GENDER = "USER_GENDER"
        const val USER_BIRTHDAY = "USER_BIRTHDAY"
    }

    /**
     * Registered from initData and bound to this activity's lifecycle, so results stop arriving
     * once it finishes.
     */
    private fun initObserver() {
        mViewModel.uploadUserInfoResult.observe(this) {
            // An empty result string leaves the page open; only a non-empty one moves on and
            // finishes this activity.
            if (it.isNotEmpty()) {
                val userPageManager = c_2.d(IUserPageManager::class.java).locate() as IUserPageManager
                userPageManager.startSetUserLabelActivity(this, mUserId)
                finish()
            }
        }
    }

    /**
     * From API 33 image access is granted through READ_MEDIA_IMAGES instead of the storage
     * permission, so the permission checked depends on the SDK level; without it the tips dialog
     * comes first.
     */
    private fun selectImage(requestCode: Int) {
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                showTipsDialog(requestCode)
            } else {
                showSelectImage(requestCode)
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                showTipsDialog(requestCode)
            } else {
                showSelectImage(requestCode)
            }
        }
    }

    private fun showSelectImage(requestCode: Int) {
        // Sets up the picker for still images only, with GIFs filtered out, and a square 1:1 crop.
        MultiPickerBuilder.createMultiPicker(WeChatPresenter()).run {
            mimeTypes(MimeType.ofImage())
            filterMimeTypes(MimeType.GIF)
            (selectConfig as MultiSelectConfig).apply {
                saveInDCIM(false)// 是否保存图片到图库
                setCropRatio(1, 1)// 剪切宽高比
                setCropRectMargin(50)// 剪切框边距
                setCropStyle(1)// 剪切样式
                setCropGapBackgroundColor(Color.TRANSPARENT)// 剪切背景色
            }
            // Only REQUEST_CODE_AVATAR results update the avatar; a null or empty list keeps the
            // previous one.
            pick(this@FillUserInfoActivity) { list ->
                if (list?.isNotEmpty() == true && requestCode == REQUEST_CODE_AVATAR) {
                    val filePath = list[0].cropUrl
                    mTempAvatar = filePath
                    c_2.d(IImageLoader::class.java).locate().loadRoundAvatar(filePath, mViewBiding.ivFillInfoAvatar)
                }
            }
        }
    }

    /**
     * The confirm action goes straight on to showSelectImage with the same request code, and
     * cancel does nothing.
     */
    private fun showTipsDialog(requestCode: Int) {
        HisignDialog.MessageDialogBuilder(this).setMessage(R.string.photo_permissions_nice)
            .addAction("取消") { _, _ ->
            }
            .addAction("开启") { _, _ ->
                showSelectImage(requestCode)
            }.show()
    }

    override fun getViewBiding(): UserActivityFillUserInfoBinding {
        return UserActivityFillUserInfoBinding.inflate(layoutInflater)
    }

    override fun initData() {
        initObserver()
        mTempAvatar = intent?.getStringExtra(USER_AVATAR) ?: ""
        (ImplementationLocator(IImageLoader::class.java).locate() as IImageLoader).loadRoundAvatar(mTempAvatar ?: "", mViewBiding.ivFillInfoAvatar)
        mViewBiding.edtFillNickname.hint = mDefaultNickname
        // takeIf rejects both null and empty values, so either one falls back to 1990-01-01.
        mTempBirthday = intent?.getStringExtra(USER_BIRTHDAY).takeIf { it?.isNotEmpty() == true } ?: "1990-01-01"
        // Shown with dots, e.g. 2000-05-20 becomes 2000.05.20.
        mViewBiding.tvFillBirthday.text = mTempBirthday?.replace("-", ".")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.tvFillInfoNext.setOnClickListener {
            // Gender becomes 1 or 2, or null when neither box is checked.
            val gender = when {
                mViewBiding.tvGenderMale.isChecked -> GENDER_MALE
                mViewBiding.tvGenderFemale.isChecked -> GENDER_FEMALE
                else -> null
            }
            mViewModel.updateUserInfo(
                mTempAvatar,
                mViewBiding.edtFillNickname.text.toString()
                    .ifEmpty { mDefaultNickname },
                mTempBirthday,
                gender
            )
        }
        mViewBiding.ivFillInfoAvatar.setOnClickListener {
            selectImage(REQUEST_CODE_AVATAR)
        }
        // The two listeners keep the choices exclusive; unchecking one never checks the other, so
        // both may end up unchecked.
        mViewBiding.tvGenderMale.setOnCheckedChangeListener { compoundButton, checked ->
            if (checked) mViewBiding.tvGenderFemale.isChecked = false
        }
        mViewBiding.tvGenderFemale.setOnCheckedChangeListener { compoundButton, checked ->
            if (checked) mViewBiding.tvGenderMale.isChecked = false
        }
        mViewBiding.tvFillBirthday.setOnClickListener {
            // Turns the dotted label back into dash form, which is the form the dialog receives
            // and onChooseBirthday returns.
            val birthday = mViewBiding.tvFillBirthday.text.toString().replace(".", "-")
            (ImplementationLocator(IPersonalPageManager::class.java).locate() as IPersonalPageManager)
                .getBirthdayChooseDialogFragment(birthday, this)
                .show(supportFragmentManager, "BirthdayChooseDialogFragment")
        }
        // Skip bypasses the view model entirely and passes an empty user id to the next screen.
        mViewBiding.tvSkip.setOnClickListener {
            val userPageManager = c_2.d(IUserPageManager::class.java).locate() as IUserPageManager
            userPageManager.startSetUserLabelActivity(this, "")
            finish()
        }
    }

    /**
     * Updates the label and the stored value together, so Next sends exactly the date that is
     * shown.
     */
    override fun onChooseBirthday(birthday: String) {
        mViewBiding.tvFillBirthday.text = birthday.replace("-", ".")
        mTempBirthday = birthday
    }
}
