package com.tornerex.diantu.ui.founds.scrawl.detail

import android.Manifest
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.diantu.data.bean.request.PaggingScrawlPageOtherRequest
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.data.bean.response.SecondCommentResponse
import com.tornerex.diantu.databinding.ActivityScrawlDetailBinding
import com.tornerex.diantu.ui.device.list.DeviceListActivity
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.comment.DynamicFirstCommentAdapter
import com.tornerex.diantu.utils.InputMethodHelper
import com.tornerex.library.commondialog.HisignDialog
import com.chad.library.adapter4.QuickAdapterHelper
import com.ixdarex.czh.common.base.view.BaseActivity
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.request.ExplainScope

class ScrawlDetailActivity : BaseActivity<ActivityScrawlDetailBinding>() {
    private var currentScrawlId: String = ""
    private var currentScrawUserId: String = ""
    private var currentFirstCommentId: String = ""
    private var currentSecondCommentId: String = ""
    private var currentCommentNum: Int = 0
    private var currentScrawl: ScrawlResponse? = null
    private var currentCommentScrawl = ScrawlResponse()
    lateinit var mAdapter: ScrawlDetailAdapter
    private var isConnectDevice = false
    private var isMe = false
    lateinit var helper: QuickAdapterHelper
    lateinit var templateTextAdapter: TemplateTextAdapter
    lateinit var firstCommentAdapter: DynamicFirstCommentAdapter
    lateinit var firstHelper: QuickAdapterHelper
    private var newSecondCommentList = mutableListOf<SecondCommentResponse>()
    private var othersRequestBody: PaggingScrawlPageOtherRequest? = null
    private var paggingMeRequestBody: PaggingRequestBody? = null
    /**
     * Page size for paged requests; page counts from 1.
     */
    private val row = 20
    private var page = 1
    private var paggingScrawRequestBody = PaggingScrawRequestBody()
    /**
     * -1 means no item is being edited.
     */
    private var currentEditingPosition = -1
    private var softKeyboardHelper: InputMethodHelper?=null
    lateinit var mViewModel: ScrawlDetailViewModel
    lateinit var likeAnim: ValueAnimator
    lateinit var unlikeAnim: ValueAnimator
    lateinit var currentClickView: ImageView

    /**
     * Opens the device list straight away when the needed permissions are already held; otherwise
     * it asks first and opens the list only after everything is granted.
     */
    private fun checkAudioPermission() {

        // Android 12 (S) split Bluetooth access into the three nearby-device permissions; below S,
        // Bluetooth scanning is gated by location instead, so each branch checks only the set its
        // SDK level uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.BLUETOOTH_CONNECT
            )
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.BLUETOOTH_SCAN
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.BLUETOOTH_ADVERTISE
                    ) == PackageManager.PERMISSION_GRANTED)
                    || Build.VERSION.SDK_INT < Build.VERSION_CODES.S &&
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                    == PackageManager.PERMISSION_GRANTED
        ) {
            startActivity(Intent(this, DeviceListActivity::class.java))
        } else {
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(R.string.require_permission)
                .addAction(R.string.cancel) { dialog: HisignDialog, _: Int -> dialog.dismiss() }
                .addAction(R.string.go_authorize) { _, _ ->
                    val list = ArrayList<String>()
                    // This list mirrors the check above for each SDK level, so granting it here
                    // satisfies that check on the next call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        list.add(Manifest.permission.BLUETOOTH_CONNECT)
                        list.add(Manifest.permission.BLUETOOTH_ADVERTISE)
                        list.add(Manifest.permission.BLUETOOTH_SCAN)
                    } else {
                        list.add(Manifest.permission.ACCESS_FINE_LOCATION)
                        list.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                    }
                    if (list.isNotEmpty()) {
                        // The explanation callback covers permissions the user already declined;
                        // the dialog text joins the app name with a message string.
                        PermissionMediator(this)
                            .permissions(list)
                            .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                                scope.showRequestReasonDialog(
                                    deniedList,
                                    resources.getString(com.tornerex.common.R.string.app_name) +
                                            resources.getString(2131755738),
                                    resources.getString(2131755079).toString(),
                                    resources.getString(2131755310).toString()
                                )
                            }
                            .request { allGranted, grantedList, deniedList ->
                                if (allGranted) {
                                    startActivity(Intent(this, DeviceListActivity::class.java))
                                } else {
                                    // Any outcome short of all granted lands here, including a
                                    // partial grant, and the only way forward offered is the app's
                                    // system settings page.
                                    HisignDialog.MessageDialogBuilder(this)
                                        .setMessage(2131755161)
                                        .addAction(R.string.cancel) { dialog: HisignDialog, _: Int -> dialog.dismiss() }
                                        .addAction(R.string.go_authorize) { _, _ ->
                                            // Opens this app's system settings page
                                            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                            // The "package:" URI points the settings screen at
                                            // this app's own details page rather than the general
                                            // app list.
                                            intent.data = Uri.parse("package:$packageName")
                                            startActivity(intent)
                                        }.show()
                                }
                            }
                    }
                }.show()
        }
    }

    // Closes the loading indicators and offers to connect a device
    private fun onScreenParamMismatch() {
        cancelContextLoadingNow()
        cancelLoadingDialogNow()
        // The second action goes through the permission check, so the device list is never opened
        // without Bluetooth access.
        HisignDialog.MessageDialogBuilder(this)
            .setMessage(resources.getString(2131755329))
            .addAction(R.string.cancel) { dialog: HisignDialog, _: Int -> dialog.dismiss() }
            .addAction(2131755257) { _, _ -> checkAudioPermission() }
            .show()
        // The icon changes at once, while the dialog is still showing; onScreenParamMatched swaps
        // it back.
        mViewBiding.ivDevice.setImageResource(2131558537)
    }

    /**
     * Counterpart of onScreenParamMismatch: it only swaps the device icon and shows no dialog.
     */
    private fun onScreenParamMatched() {
        mViewBiding.ivDevice.setImageResource(2131558544)
    }
}
