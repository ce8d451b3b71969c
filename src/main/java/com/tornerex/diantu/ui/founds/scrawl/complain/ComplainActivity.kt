/*
 * Collects a complaint about a scrawl and submits it through ComplainViewModel. initData reads the
 * ids and the complain type from the launching intent, prefills k from the stored user info, and
 * closes the screen once the view model reports success. initView wires the eight exclusive check
 * boxes b to i, the image picker, the photo list and the submit button. The submit path is: j must
 * be non-empty, then validateReason turns the checked box into currentReason (1 to 8), then
 * validateContactWay checks k, then addComplain is called. The selected and images lists hold the
 * same pictures in the same order and are always replaced or trimmed together.
 */
package com.tornerex.diantu.ui.founds.scrawl.complain

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.UserInfo
import com.tornerex.diantu.data.bean.request.AddComplainRequest
import com.tornerex.diantu.databinding.ActivityComplainBinding
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem
import com.tornerex.diantu.ui.imagepicker.bean.MimeType
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.MultiSelectConfig
import com.tornerex.diantu.ui.personal.account.PreviewPhotoActivity
import com.tornerex.diantu.ui.personal.advice.AdvicePhotoAdapter
import com.tornerex.diantu.utils.RedBookPresenter
import com.tornerex.library.commondialog.HisignDialog
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import picker.MultiPickerBuilder

class ComplainActivity : BaseActivity<ActivityComplainBinding>() {
    lateinit var mViewModel: ComplainViewModel
    lateinit var mAdapter: AdvicePhotoAdapter
    /**
     * Picker items chosen so far; index n here matches index n in images.
     */
    var selected: ArrayList<ImageItem> = arrayListOf()
    /**
     * File paths of the items in selected, in the same order; this list is what gets uploaded and
     * shown in the preview.
     */
    var images: ArrayList<String> = arrayListOf()
    var userId = ""
    var scrawlId = ""
    /**
     * Falls back to 3 when the intent carries no "complainType" extra, because initData reads the
     * extra with the same default.
     */
    var complainType = 3
    /**
     * 0 means no reason is selected; validateReason sets 1 to 8 from b to i just before each
     * submit.
     */
    var currentReason = 0  //所选类型

    override fun initData() {
        mViewModel = getViewModel(ComplainViewModel::class.java)
        userId = intent.getStringExtra("userId") ?: ""
        scrawlId = intent.getStringExtra("scrawlId") ?: ""
        complainType = intent.getIntExtra("complainType", 3)
        // A success message is the only way out after submitting: it is toasted and the activity
        // finishes.
        mViewModel.successMessage.observe(this) {
            toast(it)
            finish()
        }
        // The safe cast gives null when the stored JSON does not yield a UserInfo, and the prefill
        // below is then skipped.
        val userInfo = JsonUtils.fromJson(
            DataStoreUtils.readStringData(
                "user_info"
            ), UserInfo::class.java
        ) as? UserInfo
        userInfo?.let { info ->
            if (currentLanguage == "zh") {
                if (!TextUtils.isEmpty(info.phone)) {
                    mViewBiding.k.setText(info.phone)
                } else if (!TextUtils.isEmpty(info.email)) {
                    mViewBiding.k.setText(info.email)
                }
            } else {
                if (!TextUtils.isEmpty(info.email)) {
                    mViewBiding.k.setText(info.email)
                }
            }
        }
    }

    override fun getViewBiding(): ActivityComplainBinding =
        ActivityComplainBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.m.setOnClickListener {
            finish()
        }
        // On API 33 and above the check is READ_MEDIA_IMAGES, below it WRITE_EXTERNAL_STORAGE.
        // When the permission is not granted, the tips dialog is shown instead of the picker.
        mViewBiding.o.setOnClickListener {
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
        mViewBiding.l.setOnClickListener {
            if (TextUtils.isEmpty(mViewBiding.j.text)) {
                val content = resources.getString(R.string.enter_remark)
                toast(content)
            } else {
                // This must run before the check below; otherwise currentReason would still hold
                // its initial 0 or the value from an earlier click.
                validateReason()
                if (currentReason == 0) {
                    val reason = resources.getString(R.string.select_reason_reporting)
                    toast(reason)
                } else if (!validateContactWay()) {
                    // validateContactWay has already shown its own toast, so the click just ends
                    // here.
                    return@setOnClickListener
                } else {
                    // The reporter id comes from the stored "user_id", not from the intent. The
                    // last field is sent as an empty string, and the image paths go alongside the
                    // request rather than inside it.
                    mViewModel.addComplain(
                        AddComplainRequest(
                            userId.toString(),
                            mViewBiding.j.text.toString(),
                            scrawlId.toString(),
                            currentReason,
                            complainType,
                            DataStoreUtils.readStringData("user_id"),
                            mViewBiding.k.text.toString(), ""
                        ), images
                    )
                }
            }
        }
        // Each of the eight listeners clears the other seven only when the clicked box ends up
        // checked. Unchecking a box leaves none checked, so the next submit gets reason 0 and is
        // refused.
        mViewBiding.b.setOnClickListener {
            if (mViewBiding.b.isChecked) {
                mViewBiding.c.isChecked = false
                mViewBiding.d.isChecked = false
                mViewBiding.e.isChecked = false
                mViewBiding.f.isChecked = false
                mViewBiding.g.isChecked = false
                mViewBiding.h.isChecked = false
                mViewBiding.i.isChecked = false
            }
        }
        mViewBiding.c.setOnClickListener {
            if (mViewBiding.c.isChecked) {
                mViewBiding.b.isChecked = false
                mViewBiding.d.isChecked = false
                mViewBiding.e.isChecked = false
                mViewBiding.f.isChecked = false
                mViewBiding.g.isChecked = false
                mViewBiding.h.isChecked = false
                mViewBiding.i.isChecked = false
            }
        }
        mViewBiding.d.setOnClickListener {
            if (mViewBiding.d.isChecked) {
                mViewBiding.b.isChecked = false
                mViewBiding.c.isChecked = false
                mViewBiding.e.isChecked = false
                mViewBiding.f.isChecked = false
                mViewBiding.g.isChecked = false
                mViewBiding.h.isChecked = false
                mViewBiding.i.isChecked = false
            }
        }
        mViewBiding.e.setOnClickListener {
            if (mViewBiding.e.isChecked) {
                mViewBiding.b.isChecked = false
                mViewBiding.d.isChecked = false
                mViewBiding.c.isChecked = false
                mViewBiding.f.isChecked = false
                mViewBiding.g.isChecked = false
                mViewBiding.h.isChecked = false
                mViewBiding.i.isChecked = false
            }
        }
        mViewBiding.f.setOnClickListener {
            if (mViewBiding.f.isChecked) {
                mViewBiding.b.isChecked = false
                mViewBiding.d.isChecked = false
                mViewBiding.e.isChecked = false
                mViewBiding.c.isChecked = false
                mViewBiding.g.isChecked = false
                mViewBiding.h.isChecked = false
                mViewBiding.i.isChecked = false
            }
        }
        mViewBiding.g.setOnClickListener {
            if (mViewBiding.g.isChecked) {
                mViewBiding.b.isChecked = false
                mViewBiding.d.isChecked = false
                mViewBiding.e.isChecked = false
                mViewBiding.f.isChecked = false
                mViewBiding.c.isChecked = false
                mViewBiding.h.isChecked = false
                mViewBiding.i.isChecked = false
            }
        }
        mViewBiding.h.setOnClickListener {
            if (mViewBiding.h.isChecked) {
                mViewBiding.b.isChecked = false
                mViewBiding.d.isChecked = false
                mViewBiding.e.isChecked = false
                mViewBiding.f.isChecked = false
                mViewBiding.g.isChecked = false
                mViewBiding.c.isChecked = false
                mViewBiding.i.isChecked = false
            }
        }
        mViewBiding.i.setOnClickListener {
            if (mViewBiding.i.isChecked) {
                mViewBiding.b.isChecked = false
                mViewBiding.d.isChecked = false
                mViewBiding.e.isChecked = false
                mViewBiding.f.isChecked = false
                mViewBiding.g.isChecked = false
                mViewBiding.h.isChecked = false
                mViewBiding.c.isChecked = false
            }
        }
        // The attached photos scroll horizontally.
        mViewBiding.n.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mAdapter = AdvicePhotoAdapter()
        // Removing the same position from both lists keeps them aligned. onSelectedImageChange
        // then rebuilds images from selected and refreshes the adapter.
        mAdapter.addOnItemChildClickListener(R.id.image_delete) { _, _, position ->
            selected.removeAt(position)
            images.removeAt(position)
            onSelectedImageChange(selected)
        }
        // The preview gets the full path list plus the tapped position, so it can open on that
        // photo.
        mAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(this, PreviewPhotoActivity::class.java)
            intent.putStringArrayListExtra("urlList", images)
            intent.putExtra("position", position)
            startActivity(intent)
        }
        mViewBiding.n.adapter = mAdapter
        mViewBiding.j.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length against 200. For example, 57 typed characters show
                // "57/200".
                mViewBiding.p.text = "${s?.length}/200"
            }
        })
    }

    /**
     * Allows at most 9 images, plus the camera and preview. The current selection is passed in as
     * preselected, and the result replaces the whole selection instead of adding to it.
     */
    private fun showSelectImage() {
        val builder = MultiPickerBuilder.withPresenter(RedBookPresenter())
        builder.maxSelectNum(9)
        builder.returnEmpty()
        builder.mimeTypes(MimeType.ofImage())
        builder.isCamera(true)
        builder.setPreview(true)
        (builder.selectConfig as MultiSelectConfig).setCanPreviewVideo(true)
        builder.defaultSelectedList(selected)
        builder.onResult(this) { result ->
            onSelectedImageChange(result)
        }
    }


    /**
     * Both lists are replaced instead of edited. images is built as a new list, so the instance
     * handed to the adapter on the previous call is not changed in place. The adapter first
     * receives an empty list and then the new paths.
     */
    private fun onSelectedImageChange(newSelected: ArrayList<ImageItem>) {
        selected = newSelected
        images = ArrayList()
        for (bean in selected) {
            images.add(bean.path)
        }
        mAdapter.submitList(ArrayList())
        mAdapter.submitList(images)
    }

    /**
     * 未授予相册权限时的提示弹窗
     */
    private fun showTipsDialog() {
        // Cancel only closes the dialog; confirm opens the picker.
        HisignDialog.MessageDialogBuilder(this).setMessage(R.string.album_permission)
            .addAction(R.string.hi_cancel) { _, _ -> }
            .addAction(R.string.hi_confirm) { _, _ ->
                showSelectImage()
            }.show()
    }

    //验证联系方式
    private fun validateContactWay(): Boolean {
        // The only rule is that the text of k is not empty; its format is not checked. On failure
        // the user is told which field is missing.
        if (TextUtils.isEmpty(mViewBiding.k.text.toString())) {
            var content = resources.getString(R.string.contact_information_required)
            toast(content)
            return false
        }
        return true
    }

    /**
     * Boxes are tested in order b to i, and the first checked one sets the reason. For example,
     * with c checked currentReason becomes 2; with none checked it becomes 0.
     */
    private fun validateReason() {
        if (mViewBiding.b.isChecked) {
            currentReason = 1
        } else if (mViewBiding.c.isChecked) {
            currentReason = 2
        } else if (mViewBiding.d.isChecked) {
            currentReason = 3
        } else if (mViewBiding.e.isChecked) {
            currentReason = 4
        } else if (mViewBiding.f.isChecked) {
            currentReason = 5
        } else if (mViewBiding.g.isChecked) {
            currentReason = 6
        } else if (mViewBiding.h.isChecked) {
            currentReason = 7
        } else if (mViewBiding.i.isChecked) {
            currentReason = 8
        } else {
            currentReason = 0
        }
    }
}
