/*
 * Runs a form for creating a car circle, made of a name, a square-cropped avatar image and a
 * profile text. Every text edit and every image pick reruns validateInput, which enables the
 * create button only when all three are non-empty. On submit, the name length is checked and the
 * three values go to the view model's addClub. initData sets mViewModel and its observers: any
 * success message opens the success screen and finishes this activity, while an error only closes
 * the loading dialog.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.create

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ActivityCreateCarcircleBinding
import com.tornerex.diantu.data.bean.request.AddClubRequestBody
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem
import com.tornerex.diantu.ui.imagepicker.bean.MimeType
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.MultiSelectConfig
import com.tornerex.diantu.utils.WeChatPresenter
import com.bumptech.glide.Glide
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import picker.MultiPickerBuilder

class CreateCarCircleActivity : BaseActivity<ActivityCreateCarcircleBinding>() {
    private val maxLen = 20

    // ASCII characters count as 1, all others as 2
    private val filter = InputFilter { source, start, end, dest, dstart, dend ->
        //计算修改之前的字符数量
        var len = 0
        var destIndex = 0
        // Weighs the existing text and stops once it passes maxLen. The range being replaced
        // (dstart until dend) is not counted.
        while (len <= maxLen && destIndex < dest.length) {
            if (destIndex < dstart || destIndex >= dend) len += if (dest[destIndex] < '\u0080') 1 else 2
            destIndex++
        }
        // When the kept text alone already weighs more than maxLen, a prefix of dest is returned
        // instead of any of source.
        if (len > maxLen) {
            return@InputFilter dest.subSequence(0, destIndex - 1)
        }

        //限制修改时的字符数量
        var sourceIndex = 0
        while (len <= maxLen && sourceIndex < source.length) {
            len += if (source[sourceIndex] < '\u0080') 1 else 2
            sourceIndex++
        }
        // The character that pushed the weight past maxLen is dropped, so the result never goes
        // over the cap.
        return@InputFilter source.subSequence(0, if (len > maxLen) sourceIndex - 1 else sourceIndex)
    }

    /**
     * Stays empty until an image is picked, which keeps the create button disabled.
     */
    private var avatarPath = ""

    /**
     * Assigned in initData; onSubmitClick needs it to be set.
     */
    private lateinit var mViewModel: CreateCarCircleViewModel

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onSelectImageClick(view: View) {
        selectImage()
    }

    /**
     * Opens the picker for still images only, with GIF excluded and a 1:1 crop, so the avatar is
     * always square. The chosen images go to onImagesSelected.
     */
    private fun selectImage() {
        val builder = MultiPickerBuilder.createMultiPicker(WeChatPresenter())
        builder.mimeTypes(MimeType.ofImage())
        builder.filterMimeTypes(MimeType.GIF)
        (builder.selectConfig as MultiSelectConfig).saveInDCIM(false)
        (builder.selectConfig as MultiSelectConfig).setCropRatio(1, 1)
        (builder.selectConfig as MultiSelectConfig).setCropStyle(1)
        (builder.selectConfig as MultiSelectConfig).setCropGapBackgroundColor(Color.TRANSPARENT)
        builder.pick(this) { images -> onImagesSelected(images) }
    }

    /**
     * Only the first image's cropped file is used. An empty or null result leaves the avatar
     * unchanged.
     */
    private fun onImagesSelected(images: ArrayList<ImageItem>?) {
        if (images != null && images.size > 0) {
            avatarPath = images[0].cropUrl
            Glide.with(this).load(avatarPath).into(mViewBiding.ivAvatar)
            mViewBiding.ivAddAvatar.visibility = View.GONE
            validateInput()
        }

    }

    /**
     * 验证输入数据是否有效
     */
    private fun validateInput() {
        // All three fields are required. Whitespace-only text still counts as filled.
        if (!TextUtils.isEmpty(mViewBiding.etName.text.toString()) && !TextUtils.isEmpty(avatarPath) && !TextUtils.isEmpty(
                mViewBiding.etProfile.text.toString()
            )
        ) {
            mViewBiding.tvCreate.setTextColor(resources.getColor(R.color.blue))
            mViewBiding.tvCreate.setBackgroundResource(R.drawable.btn_create_shape_s)
            mViewBiding.tvCreate.isClickable = true
            // The listener is attached again each time validation passes. Setting it also marks
            // the view clickable.
            mViewBiding.tvCreate.setOnClickListener {
                onSubmitClick(it)
            }
        } else {
            mViewBiding.tvCreate.setTextColor(resources.getColor(R.color.textLightGray))
            mViewBiding.tvCreate.setBackgroundResource(R.drawable.btn_create_shape)
            mViewBiding.tvCreate.isClickable = false
        }
    }

    private fun onSubmitClick(view: View) {
        // This counts characters, not the filter's weight: names of 2 to 10 characters pass. Ten
        // non-ASCII characters weigh exactly 20 and are accepted.
        if (2 <= mViewBiding.etName.text.length && mViewBiding.etName.text.length < 11) {
            mViewModel.addClub(AddClubRequestBody(mViewBiding.etName.text.toString(), avatarPath, mViewBiding.etProfile.text.toString()))
        } else {
            toast(resources.getString(R.string.write_carcircle_name))
        }
    }


    override fun initData() {
        mViewModel = getViewModel(CreateCarCircleViewModel::class.java)
        // Any emitted message leads to the success screen. The toast is shown only for the exact
        // value "success".
        mViewModel.successMessage.observe(this) { s ->
            if (s == "success") {
                toast(resources.getString(R.string.success))
            }
            startActivity(
                Intent(
                    this,
                    CreateCarCircleSuccessActivity::class.java
                )
            )
            setResult(Activity.RESULT_OK)
            finish()
        }
        // The form stays open, so the user can submit again.
        mViewModel.errorMessage.observe(this) { s -> cancelLoadingDialogNow() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener { view ->
            onBackClick(
                view
            )
        }
        mViewBiding.cvAvatar.setOnClickListener { view ->
            onSelectImageClick(
                view
            )
        }

        mViewBiding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateInput()
            }

            override fun afterTextChanged(s: Editable?) {}
        })


        // Replaces any filters set on the field before, such as a length limit from the layout.
        mViewBiding.etName.filters = arrayOf(filter)



        mViewBiding.etProfile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the raw character count against 200.
                mViewBiding.tvProfileCount.text = (s?.length ?: 0).toString() + "/200"
                validateInput()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun getViewBiding(): ActivityCreateCarcircleBinding {
        return ActivityCreateCarcircleBinding.inflate(layoutInflater)
    }
}
