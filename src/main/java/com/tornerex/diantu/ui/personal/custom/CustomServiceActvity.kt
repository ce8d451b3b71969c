package com.tornerex.diantu.ui.personal.custom

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.UserInfo
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import com.tornerex.diantu.data.bean.request.ServiceMessageRequestBody
import com.tornerex.diantu.data.bean.response.ServiceMessageResponse
import com.tornerex.diantu.databinding.ActivityCustomServiceBinding
import com.tornerex.diantu.ui.personal.account.PreviewPhotoActivity
import java.io.File

/**
 * Customer-service chat (spelt CustomServiceActvity by every caller; opened from the settings, the
 * shop, orders, messages and the home page). Written from its helpers: the clicks go through
 * CustomServiceClickListener (0 back, 1 send text, 2 send a picture, 3 tap the list: hide the
 * keyboard) and the message items through CustomServiceItemClickListener (0 resend a failed
 * message, 1/2 preview a picture). The history is paged; pulling down loads the next page.
 */
class CustomServiceActvity : BaseActivity<ActivityCustomServiceBinding>() {
    lateinit var mViewModel: CustomViewModel
    val mAdapter = CustomServiceAdapter()
    var page = 1
    val row = 10
    private lateinit var pickImage: ActivityResultLauncher<String>

    override fun getViewBiding(): ActivityCustomServiceBinding = ActivityCustomServiceBinding.inflate(layoutInflater)

    private fun userId() = DataStoreUtils.readStringData("user_id")

    private fun me(): UserInfo? =
        JsonUtils.fromJson(DataStoreUtils.readStringData("user_info"), UserInfo::class.java) as? UserInfo

    override fun initView(savedInstanceState: Bundle?) {
        pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { onImagePicked(it) }
        mViewBiding.rvMessage.layoutManager = LinearLayoutManager(this)
        mViewBiding.rvMessage.adapter = mAdapter
        mViewBiding.ivBack.setOnClickListener(CustomServiceClickListener(this, 0))
        mViewBiding.tvSend.setOnClickListener(CustomServiceClickListener(this, 1))
        mViewBiding.ivPicture.setOnClickListener(CustomServiceClickListener(this, 2))
        mViewBiding.rvMessage.setOnClickListener(CustomServiceClickListener(this, 3))
        mAdapter.addOnItemChildClickListener(R.id.btn_error_left, itemListener(0))
        mAdapter.addOnItemChildClickListener(R.id.iv_pics_left, itemListener(1))
        mAdapter.addOnItemChildClickListener(R.id.iv_pics_right, itemListener(2))
        mViewBiding.srlMessage.setOnRefreshListener {
            page++
            mViewModel.serviceMessagePage(PaggingRequestBody(userId(), page, row))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun itemListener(type: Int) =
        CustomServiceItemClickListener(this, type) as BaseQuickAdapter.OnItemChildClickListener<ServiceMessageResponse>

    override fun initData() {
        mViewModel = getViewModel(CustomViewModel::class.java)
        mViewModel.serviceMessageResponseList.observe(this) {
            mViewBiding.srlMessage.isRefreshing = false
            if (page == 1) {
                mAdapter.submitList(it.toMutableList())
                if (it.isNotEmpty()) mViewBiding.rvMessage.scrollToPosition(it.size - 1)
            } else {
                // an older page goes above what is shown
                mAdapter.addAll(0, it)
            }
        }
        mViewModel.message.observe(this) {
            mViewBiding.etMessage.setText("")
        }
        // a message that could not be sent is marked, so it can be sent again
        mViewModel.messageError.observe(this) { req ->
            val index = mAdapter.items.indexOfLast { !it.isError && it.content == req.content && it.identityType == 1 }
            if (index >= 0) {
                mAdapter.items[index].isError = true
                mAdapter.notifyItemChanged(index)
            }
        }
        mViewModel.messageResent.observe(this) {
            if (it.position in mAdapter.items.indices) {
                mAdapter.items[it.position].isError = false
                mAdapter.notifyItemChanged(it.position)
            }
        }
        mViewModel.serviceMessagePage(PaggingRequestBody(userId(), page, row))
    }

    /** Shows the message at once (on the user's side) and sends it. */
    private fun addOwnMessage(content: String, pics: String) {
        val info = me()
        mAdapter.add(
            ServiceMessageResponse(
                identityType = 1, avatar = info?.avatar ?: "", nickname = info?.nickname ?: "",
                content = content, pics = pics
            )
        )
        mViewBiding.rvMessage.scrollToPosition(mAdapter.itemCount - 1)
    }

    private fun onImagePicked(uri: Uri?) {
        if (uri == null) return
        val file = File(cacheDir, "service_${System.currentTimeMillis()}.jpg")
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
        addOwnMessage("", file.absolutePath)
        mViewModel.serviceMessage(ServiceMessageRequestBody(currentLoginUserId = userId()), file)
    }

    companion object {
        /** back */
        @JvmStatic
        fun r(activity: CustomServiceActvity, view: View) = activity.finish()

        /** send the typed text */
        @JvmStatic
        fun m(activity: CustomServiceActvity, view: View) {
            val content = activity.mViewBiding.etMessage.text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                activity.toast(activity.resources.getString(R.string.personal_enter_message))
                return
            }
            activity.addOwnMessage(content, "")
            activity.mViewModel.serviceMessage(ServiceMessageRequestBody(content, activity.userId()))
        }

        /** send a picture */
        @JvmStatic
        fun s(activity: CustomServiceActvity, view: View) = activity.pickImage.launch("image/*")

        /** tap on the list: hide the keyboard */
        @JvmStatic
        fun l(activity: CustomServiceActvity, view: View) {
            val imm = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity.mViewBiding.etMessage.windowToken, 0)
        }

        /** resend a message that failed */
        @JvmStatic
        fun u(activity: CustomServiceActvity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = activity.mAdapter.getItem(position) ?: return
            activity.mViewModel.serviceMessageError(
                ServiceMessageRequestBody(item.content, activity.userId(), pics = item.pics), position
            )
        }

        /** preview the picture of a message on the user's side */
        @JvmStatic
        fun q(activity: CustomServiceActvity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
            activity.preview(position)

        /** preview the picture of an answer */
        @JvmStatic
        fun t(activity: CustomServiceActvity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
            activity.preview(position)
    }

    private fun preview(position: Int) {
        val item = mAdapter.getItem(position) ?: return
        if (!TextUtils.isEmpty(item.pics)) {
            startActivity(Intent(this, PreviewPhotoActivity::class.java).putExtra("url", item.pics))
        }
    }
}
