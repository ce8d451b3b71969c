/*
 * Shows a dialog for browsing a list of purchased scrawl items, one picture and title at a time.
 * The dialog keeps the list, the current index and the last valid index. One nested click listener
 * reads and changes that state for the previous/next buttons. The download, send and delete
 * buttons post the current item to LiveEventBus channels and close the dialog. showDialog is the
 * entry point, and it must call show() before loading anything, because the views only exist once
 * onCreate has run.
 */
package com.tornerex.diantu.ui.personal.gallery

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.bumptech.glide.Glide
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus

class PurchasedDialog(context: Context) : Dialog(context) {

    /**
     * Navigation state shared with PurchasedDialogClickListener; it is only set by showDialog, so
     * the buttons depend on showDialog having run first.
     */
    var currentList: List<ScrawlResponse> = emptyList()
    /**
     * Last valid index into currentList, used as the upper bound by onNextClick.
     */
    var currentMax: Int = 0
    var currentPosition: Int = 0

    lateinit var ivPicture: ImageView
    lateinit var ivLast: ImageView
    lateinit var ivNext: ImageView
    lateinit var ivDownload: TextView
    lateinit var ivBlueteeth: TextView
    lateinit var ivDelete: TextView
    lateinit var tvTitle: TextView

    /**
     * Runs on the first show(), which is when the lateinit views below get bound.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_purchased)

        initDialogWidth()
        initView()
    }

    /**
     * Stretches the dialog to full width at content height and dims the activity behind it to 60%.
     */
    private fun initDialogWidth() {
        val window: Window? = window
        window?.apply {
            setDimAmount(0.6f)
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawableResource(R.color.personal_purchased_window_bg)

            val windowDisplayParams = attributes
            attributes = windowDisplayParams
        }
    }

    /**
     * Each button gets its own listener whose integer code picks the action in onClick.
     */
    private fun initView() {
        ivLast = findViewById(R.id.iv_last)
        ivNext = findViewById(R.id.iv_next)
        ivDownload = findViewById(R.id.iv_download)
        ivBlueteeth = findViewById(R.id.iv_blueteeth)
        ivDelete = findViewById(R.id.iv_delete)
        ivPicture = findViewById(R.id.iv_picture)
        tvTitle = findViewById(R.id.tv_title)

        // 设置点击事件
        ivLast.setOnClickListener(PurchasedDialogClickListener(this, 0))
        ivNext.setOnClickListener(PurchasedDialogClickListener(this, 1))
        ivDownload.setOnClickListener(PurchasedDialogClickListener(this, 2))
        ivBlueteeth.setOnClickListener(PurchasedDialogClickListener(this, 3))
        ivDelete.setOnClickListener(PurchasedDialogClickListener(this, 4))
    }

    private fun setPicture(picture: String) {
        // The suffix check is case-sensitive, so "a.GIF" is loaded as a still image rather than an
        // animation.
        if (picture.endsWith(".gif")) {
            Glide.with(ivPicture).asGif().load(picture).fitCenter().into(ivPicture)
        } else {
            Glide.with(ivPicture).load(picture).fitCenter().into(ivPicture)
        }
    }

    private fun setTitleText(title: String) {
        tvTitle.text = title
    }

    /**
     * show() comes first so onCreate binds ivPicture and tvTitle before setPicture and
     * setTitleText touch them. The list must be non-empty and position must be in range, or the
     * index lookup throws.
     */
    fun showDialog(list: List<ScrawlResponse>, position: Int) {
        show()
        currentList = list
        currentPosition = position
        // For a 3-item list currentMax is 2, so "next" works from positions 0 and 1 only.
        currentMax = list.size - 1
        setPicture(currentList[currentPosition].pics)
        setTitleText(currentList[currentPosition].scrawlTitle)
    }

    /**
     * The index is 0 for previous, 1 for next, 2 for download, 3 for send and 4 for delete; any
     * other value does nothing.
     */
    private class PurchasedDialogClickListener(
        private val dialog: PurchasedDialog,
        private val index: Int
    ) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            when (index) {
                0 -> onLastClick(dialog)
                1 -> onNextClick(dialog)
                2 -> onDownloadClick(dialog)
                3 -> onSendClick(dialog)
                4 -> onDeleteClick(dialog)
            }
        }

        private fun onLastClick(dialog: PurchasedDialog) {
            // At position 0 the index is left unchanged and a "first item" toast message is posted
            // instead.
            if (dialog.currentPosition > 0) {
                dialog.currentPosition--
                dialog.setPicture(dialog.currentList[dialog.currentPosition].pics)
                dialog.setTitleText(dialog.currentList[dialog.currentPosition].scrawlTitle)
            } else {
                LiveEventBus.get<Any>("dialog_toast").post(R.string.personal_already_first)
            }
        }

        private fun onNextClick(dialog: PurchasedDialog) {
            // With currentMax 2 and position 2 the check fails, and a "last item" toast message is
            // posted instead.
            if (dialog.currentMax > dialog.currentPosition) {
                dialog.currentPosition++
                dialog.setPicture(dialog.currentList[dialog.currentPosition].pics)
                dialog.setTitleText(dialog.currentList[dialog.currentPosition].scrawlTitle)
            } else {
                LiveEventBus.get<Any>("dialog_toast").post(R.string.personal_already_last)
            }
        }

        private fun onDownloadClick(dialog: PurchasedDialog) {
            dialog.downloadPicture(dialog.currentList[dialog.currentPosition])
        }

        private fun onSendClick(dialog: PurchasedDialog) {
            // sendPicture already dismisses the dialog, so this second dismiss only repeats it.
            dialog.sendPicture(dialog.currentList[dialog.currentPosition])
            dialog.dismiss()
        }

        private fun onDeleteClick(dialog: PurchasedDialog) {
            // Asks for confirmation first; the item is removed only if the user picks the delete
            // action.
            HisignDialog.MessageDialogBuilder(dialog.context)
                .setMessage(R.string.personal_delete_item_question)
                .addAction(
                    R.string.dd_dialog_cancel,
                    object : HisignDialogAction.ActionListener {
                        override fun onClick(hisignDialog: HisignDialog?, index: Int) {
                            hisignDialog?.dismiss()
                        }
                    })
                .addAction(
                    0,
                    R.string.dd_delete_prefix,
                    3,
                    object : HisignDialogAction.ActionListener {
                        override fun onClick(hisignDialog: HisignDialog?, i: Int) {
                            // Reads currentPosition when the user confirms, not when the
                            // confirmation dialog was opened.
                            dialog.deletePicture(dialog.currentList[dialog.currentPosition])
                            hisignDialog?.dismiss()
                        }
                    }
                )
                .show();
        }


    }

    /**
     * Returns true if at least one TCP-connected device has a stored database record with a
     * non-empty ble_address. Otherwise it posts a "no device" toast message and returns false.
     */
    fun checkScreenParam(): Boolean {
        var canSendUsbDeviceNumber = 0
        if (DeviceConnectingManager.getTcpConnectingDeviceList().size > 0) {
            for ((_, value) in DeviceConnectingManager.getTcpConnectingDeviceList()) {
                value.let {
                    val deviceEntity =
                        AppDatabase.getInstance(BaseApplication.getBaseAppContext()).deviceDao.getById(
                            it.id
                        )
                    if (deviceEntity != null && !TextUtils.isEmpty(deviceEntity.ble_address)
                    ) {
                        canSendUsbDeviceNumber++
                    }
                }
            }
        }
        if (canSendUsbDeviceNumber > 0) {
            return true
        }
        LiveEventBus.get<Any>("dialog_toast").post(R.string.personal_no_device_to_send)
        return false
    }

    /**
     * Send, remove and download each post the item on their own bus channel and then close the
     * dialog.
     */
    private fun sendPicture(scrawlResponse: ScrawlResponse) {
        LiveEventBus.get<Any>("scrawl_buy_send").post(scrawlResponse)
        dismiss()
    }

    private fun deletePicture(scrawlResponse: ScrawlResponse) {
        LiveEventBus.get<Any>("scrawl_buy_remove").post(scrawlResponse)
        dismiss()
    }

    private fun downloadPicture(scrawlResponse: ScrawlResponse) {
        LiveEventBus.get<Any>("scrawl_buy_download").post(scrawlResponse)
        dismiss()
    }


}
