/*
 * Collects a feedback message from the signed-in user and sends it through AdviceViewModel.
 * getViewBiding builds the binding, initData connects the view model's success signal and fills
 * the contact field from the stored user JSON, and initView attaches every click and text
 * listener. The four checkboxes act as a single choice whose position becomes the request type.
 * Picked images are held twice, kept in step: as ImageItem objects for the picker, and as path
 * strings for the adapter, the preview screen and the upload. Submitting checks the content, the
 * contact and the type in that order before anything is sent.
 */
package com.tornerex.diantu.ui.personal.advice

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.FormatUtil
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.UserInfo
import com.tornerex.diantu.data.bean.request.AddFeedbackRequest
import com.tornerex.diantu.databinding.ActivityAdviceBinding
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem
import com.tornerex.diantu.ui.imagepicker.bean.MimeType
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.MultiSelectConfig
import com.tornerex.diantu.ui.personal.account.PreviewPhotoActivity
import com.tornerex.diantu.utils.RedBookPresenter
import com.tornerex.library.commondialog.HisignDialog
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import picker.MultiPickerBuilder

class AdviceActivity : BaseActivity<ActivityAdviceBinding>() {

    /**
     * Chosen feedback type: 1 to 4 for the first to fourth checkbox, and 0 when none is checked.
     * Only validateReason sets it, and the submit handler reads it right after that call.
     */
    var currentReason = 0
    lateinit var mViewModel: AdviceViewModel
    lateinit var mAdapter: AdvicePhotoAdapter
    /**
     * Picker items and their paths. onSelectedImageChange rebuilds images from selected, so index
     * i in both lists is the same picture, and the delete handler relies on that.
     */
    var selected: ArrayList<ImageItem> = arrayListOf()
    var images: ArrayList<String> = arrayListOf()

    override fun getViewBiding(): ActivityAdviceBinding {
        val rootView = layoutInflater.inflate(R.layout.activity_advice, null, false)
        // every required view is looked up in order; the first missing one is reported
        var id = R.id.cb_1
        run {
            val reasonOneBox = ViewBindings.findChildViewById<CheckBox>(rootView, id) ?: return@run
            id = R.id.cb_2
            val reasonTwoBox = ViewBindings.findChildViewById<CheckBox>(rootView, id) ?: return@run
            id = R.id.cb_3
            val reasonThreeBox = ViewBindings.findChildViewById<CheckBox>(rootView, id) ?: return@run
            id = R.id.cb_4
            val reasonFourBox = ViewBindings.findChildViewById<CheckBox>(rootView, id) ?: return@run
            id = R.id.et_advice
            val suggestionInput = ViewBindings.findChildViewById<EditText>(rootView, id) ?: return@run
            id = R.id.et_contract
            val contactInput = ViewBindings.findChildViewById<EditText>(rootView, id) ?: return@run
            id = R.id.iv_add_picture
            val addImageButton = ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
            id = R.id.iv_back
            val backButton = ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
            id = R.id.rv_picture
            val photoList = ViewBindings.findChildViewById<RecyclerView>(rootView, id) ?: return@run
            id = R.id.tv_commit
            val submitButton = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.tv_count
            val wordCount = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            // These five views must exist in the layout, but they are not passed to the binding.
            id = R.id.tv_record
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.tv_title
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.tv_type1
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.tv_type2
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.tv_type3
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            // Reached only when every lookup above succeeded. This returns from getViewBiding
            // itself and skips the throw.
            return ActivityAdviceBinding(
                rootView as ConstraintLayout,
                reasonOneBox, reasonTwoBox, reasonThreeBox, reasonFourBox,
                suggestionInput, contactInput,
                addImageButton, backButton,
                photoList,
                submitButton, wordCount
            )
        }
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        mViewModel = getViewModel(AdviceViewModel::class.java)

        // A success message from the view model is shown, and then the screen closes.
        mViewModel.successMessage.observe(this) {
            toast(it)
            finish()
        }
        // The stored user record fills in the contact field. If nothing is stored, or the stored
        // text does not parse as UserInfo, the field is left empty.
        val userInfo: UserInfo? =
            JsonUtils.fromJson(DataStoreUtils.readStringData("user_info"), UserInfo::class.java) as? UserInfo
        userInfo?.apply {
            // For "zh" the phone number is preferred and the email is the fallback. For any other
            // language only the email is used.
            if(currentLanguage == "zh") {
                if (!TextUtils.isEmpty(phone)) {
                    mViewBiding.contactInput.setText(phone)
                } else if (!TextUtils.isEmpty(email)) {
                    mViewBiding.contactInput.setText(email)
                }
            }else{
                if (!TextUtils.isEmpty(email)) {
                    mViewBiding.contactInput.setText(email)
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.backButton.setOnClickListener {
            finish()
        }
        mViewBiding.submitButton.setOnClickListener {
            // The checks run in the order content, contact, type, and only the first failing one
            // shows a message. So an empty content hides a missing contact.
            if (!TextUtils.isEmpty(mViewBiding.suggestionInput.text)) {

                if (!TextUtils.isEmpty(mViewBiding.contactInput.text)) {
                    // This must run before the when below, or currentReason would still hold the
                    // value from the previous submit.
                    validateReason()
                    when (currentReason) {
                        0 -> {
                            val toast = resources.getString(R.string.personal_choose_feedback_type)
                            toast(toast)
                        }
                        else -> {
                            // Example: with the third box checked, the type is "3". The contact
                            // text goes into the phone field even when it is an email address.
                            val addFeedbackRequest = AddFeedbackRequest(
                                content = mViewBiding.suggestionInput.text.toString(),
                                currentLoginUserId = DataStoreUtils.readStringData("user_id"),
                                nickname = DataStoreUtils.readStringData("nickname"),
                                phone = mViewBiding.contactInput.text.toString(),
                                type = currentReason.toString()
                            )
                            // images carries the path strings, not the ImageItem objects.
                            mViewModel.addFeedback(addFeedbackRequest, images)
                        }
                    }

                } else {
                    val toast = resources.getString(R.string.personal_contact_empty)
                    toast(toast)
                }
            } else {
                val toast = resources.getString(R.string.suggestions_hint)
                toast(toast)
            }


        }
        // Each box clears the other three when it becomes checked, which makes the group a single
        // choice. Unchecking a box leaves none checked, and validateReason turns that into 0.
        mViewBiding.reasonOneBox.setOnClickListener {
            if (mViewBiding.reasonOneBox.isChecked) {
                mViewBiding.reasonTwoBox.isChecked = false
                mViewBiding.reasonThreeBox.isChecked = false
                mViewBiding.reasonFourBox.isChecked = false
            }
        }

        mViewBiding.reasonTwoBox.setOnClickListener {
            if (mViewBiding.reasonTwoBox.isChecked) {
                mViewBiding.reasonOneBox.isChecked = false
                mViewBiding.reasonThreeBox.isChecked = false
                mViewBiding.reasonFourBox.isChecked = false
            }
        }

        mViewBiding.reasonThreeBox.setOnClickListener {
            if (mViewBiding.reasonThreeBox.isChecked) {
                mViewBiding.reasonOneBox.isChecked = false
                mViewBiding.reasonTwoBox.isChecked = false
                mViewBiding.reasonFourBox.isChecked = false
            }
        }

        mViewBiding.reasonFourBox.setOnClickListener {
            if (mViewBiding.reasonFourBox.isChecked) {
                mViewBiding.reasonOneBox.isChecked = false
                mViewBiding.reasonTwoBox.isChecked = false
                mViewBiding.reasonThreeBox.isChecked = false
            }
        }

        mViewBiding.addImageButton.setOnClickListener {
            // From Android 13 (TIRAMISU), image access is checked with READ_MEDIA_IMAGES; on
            // earlier versions it is checked with WRITE_EXTERNAL_STORAGE. Without the permission,
            // the tips dialog is shown first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    showTipsDialog()
                } else {
                    showSelectImage()
                }

            } else {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    showTipsDialog()
                } else {
                    showSelectImage()
                }
            }

        }
        mViewBiding.photoList.apply {
            layoutManager = LinearLayoutManager(this@AdviceActivity, LinearLayoutManager.HORIZONTAL, false)
            mAdapter = AdvicePhotoAdapter()
            // Removes the same index from both lists, then rebuilds images from selected and
            // refreshes the adapter.
            mAdapter.addOnItemChildClickListener(R.id.deleteButton) { _, _, position ->
                selected.removeAt(position)
                images.removeAt(position)
                onSelectedImageChange(selected)
            }

            // The preview screen gets every path and the tapped index, so it can open at that
            // picture.
            mAdapter.setOnItemClickListener { _, _, position ->
                val intent = Intent(this@AdviceActivity, PreviewPhotoActivity::class.java)
                    .putStringArrayListExtra("urlList", images)
                    .putExtra("position", position)
                startActivity(intent)
            }

            adapter = mAdapter
        }

        mViewBiding.suggestionInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only shows the current length against 200; nothing here limits the text.
                mViewBiding.wordCount.text = "${s?.length}/200"
            }

            override fun afterTextChanged(s: Editable?) {}

        })

    }

    /**
     * Replaces the selection with the given list, whether it comes from the picker or from a
     * delete.
     */
    private fun onSelectedImageChange(items: java.util.ArrayList<ImageItem>) {
        selected = items
        images = arrayListOf()
        selected.forEach {
            images.add(it.path)
        }
        // The adapter is first given an empty list and then the rebuilt paths.
        mAdapter.submitList(arrayListOf())
        mAdapter.submitList(images)
    }

    private fun showSelectImage() {
        // Allows up to 9 pictures, the camera, GIFs and originals. Passing selected keeps earlier
        // choices marked, and the result replaces the whole selection.
        MultiPickerBuilder.from(RedBookPresenter()).apply {
            setMaxCount(9)
            enableCamera()
            mimeTypes(MimeType.ofImage())
            enableGif(true)
            enableOriginal(true)
            (selectConfig as MultiSelectConfig).setCanPreviewVideo(true)
            selectedImages(selected)
        }.forResult(this) {
            onSelectedImageChange(it)
        }

    }

    /**
     * Cancel does nothing. Confirm opens the picker without asking for the permission here.
     */
    private fun showTipsDialog() {
        HisignDialog.MessageDialogBuilder(this)
            .setMessage(R.string.personal_photo_permission_tips)
            .addAction(R.string.dd_dialog_cancel) { _, _ -> }
            .addAction(R.string.personal_confirm) { _, _ -> showSelectImage() }
            .show()
    }

    /**
     * Checks the boxes in order from one to four and keeps the first checked one. The click
     * listeners normally keep at most one box checked.
     */
    private fun validateReason() {
        if (mViewBiding.reasonOneBox.isChecked) {
            currentReason = 1
            return
        }
        if (mViewBiding.reasonTwoBox.isChecked) {
            currentReason = 2
            return
        }
        if (mViewBiding.reasonThreeBox.isChecked) {
            currentReason = 3
            return
        }
        if (mViewBiding.reasonFourBox.isChecked) {
            currentReason = 4
            return
        }
        currentReason = 0
        return
    }

    /**
     * Accepts text that FormatUtil treats as an email address or a mobile number. Otherwise it
     * shows the validate_contact message and returns false.
     */
    private fun validateContactWay(): Boolean {
        return if (FormatUtil.isEmail(mViewBiding.contactInput.text.toString())) {
            true
        } else if (FormatUtil.isMobileNO(mViewBiding.contactInput.text.toString())) {
            true
        } else {
            val toast = resources.getString(R.string.validate_contact)
            toast(toast)
            false
        }
    }

}
