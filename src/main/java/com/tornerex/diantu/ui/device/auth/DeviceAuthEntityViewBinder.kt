/*
 * Shows each DeviceManageEntity as a row in a multitype RecyclerView list, and picks the status
 * text, colour, arrow icon and duration block from the device's serverAuthState. onBindViewHolder
 * stores the item in the ViewHolder before anything else. The click handlers, set once in the
 * ViewHolder's init, read that stored item later. Those handlers open pages from managers fetched
 * through c_2, show a dialog when the device is not connected, or pass the tap on to the listener
 * given to the binder. Every ViewHolder this binder creates shares that one listener.
 */
package com.tornerex.diantu.ui.device.auth

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tornerex.diantu.data.bean.database.DeviceEntity

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.ddat.device.export.IV2DeviceManager
import com.android.ddat.device.export.IV2DevicePageManager
import com.android.ddat.taskexport.ITaskPageManager
import com.tornerex.diantu.R
import com.tornerex.diantu.ui.device.entity.DeviceManageEntity
import com.tornerex.library.commondialog.HisignDialog
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

class DeviceAuthEntityViewBinder(val listener: IOnDeviceAuthListener) : ItemViewBinder<DeviceManageEntity, DeviceAuthEntityViewBinder.ViewHolder>() {

    /**
     * Only the duration title's click reaches this interface; the ViewHolder handles the status
     * and duration clicks itself.
     */
    interface IOnDeviceAuthListener {
        fun onClickUseDuringRules()
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DeviceManageEntity) {
        val device = item.device
        // This must run first, because a recycled holder still keeps the previous row's entity
        // until this line replaces it, and its click handlers would act on that old device.
        holder.bindData(item)
        // Puts device.n before the ID in braces, so n "A" with ID "123" shows "A{123}".
        holder.tvDeviceName.text = device.n + "{" + device.ID + "}"
        // There are three cases: "pass_auth" and "in_auth" match exactly, and any other value
        // falls to the else branch. Every branch sets the status text, its colour, the arrow and
        // the duration visibility, because a recycled holder would otherwise show the previous
        // device's look.
        when (device.serverAuthState) {
            "pass_auth" -> {
                holder.tvDeviceAuthStatus.text =
                    holder.itemView.context.getString(2131755535)
                holder.hideNextArrowIcon()
                holder.tvDeviceAuthStatus.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        2131099752
                    )
                )
                holder.showDuring()
                // Once isOver40Hours holds, the fixed label replaces the formatted hours and takes
                // the same colour as the status text. Below that limit, formatToHour supplies the
                // text.
                if (item.isOver40Hours()) {
                    holder.tvDeviceAdDuring.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            2131099752
                        )
                    )
                    holder.tvDeviceAdDuring.text = "已满40小时"
                } else {
                    holder.tvDeviceAdDuring.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            2131099744
                        )
                    )
                    holder.tvDeviceAdDuring.text = item.formatToHour()
                }
            }

            "in_auth" -> {
                holder.tvDeviceAuthStatus.text =
                    holder.itemView.context.getString(2131755530)
                holder.hideNextArrowIcon()
                holder.tvDeviceAuthStatus.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        2131099759
                    )
                )
                holder.hideDuring()
            }

            else -> {
                holder.tvDeviceAuthStatus.text =
                    holder.itemView.context.getString(2131755533)
                // Only this branch shows the arrow; the other two clear it, since this holder may
                // earlier have shown a device in this state.
                holder.showNextArrowIcon()
                holder.tvDeviceAuthStatus.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        2131099744
                    )
                )
                holder.hideDuring()
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the row's layout params apply.
        val root = inflater.inflate(2131493295, parent, false)
        return ViewHolder(root, listener)
    }

    class ViewHolder(itemView: View, listener: IOnDeviceAuthListener) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * bindData sets this on every bind, and the click handlers read it only at click time.
         */
        private lateinit var mDeviceEntity: DeviceManageEntity

        val tvDeviceName: TextView = itemView.findViewById(R.id.tvDeviceName)
        val tvDeviceAuthStatus: TextView = itemView.findViewById(R.id.tvDeviceAuthStatus)
        val bottomDivider: View = itemView.findViewById(R.id.bottomDivider)
        val tvDeviceAdDuringTitle: TextView = itemView.findViewById(R.id.tvDeviceAdDuringTitle)
        val tvDeviceAdDuring: TextView = itemView.findViewById(R.id.tvDeviceAdDuring)
        /**
         * Loaded once per holder, on the first showNextArrowIcon call. The bounds must be set
         * because setCompoundDrawables, unlike its WithIntrinsicBounds variant, does not size the
         * drawable itself.
         */
        private val mNextArrowIcon: Drawable? by lazy {
            ContextCompat.getDrawable(itemView.context, 2131231122)?.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
        }

        /**
         * These listeners are attached once per holder and never replaced, so rebinding only has
         * to update mDeviceEntity.
         */
        init {
            tvDeviceAuthStatus.setOnClickListener {
                onAuthStatusClick(itemView, this, it)
            }
            tvDeviceAdDuringTitle.setOnClickListener {
                listener.onClickUseDuringRules()
            }
            tvDeviceAdDuring.setOnClickListener {
                openPlayTimeStatistics(itemView, this, it)
            }
        }

        fun bindData(item: DeviceManageEntity) {
            mDeviceEntity = item
        }

        /**
         * The divider, title and value are always switched together, so the duration block appears
         * or disappears as one unit.
         */
        fun hideDuring() {
            bottomDivider.visibility = View.GONE
            tvDeviceAdDuringTitle.visibility = View.GONE
            tvDeviceAdDuring.visibility = View.GONE
        }

        fun hideNextArrowIcon() {
            tvDeviceAuthStatus.setCompoundDrawables(null, null, null, null)
        }

        fun showDuring() {
            bottomDivider.visibility = View.VISIBLE
            tvDeviceAdDuringTitle.visibility = View.VISIBLE
            tvDeviceAdDuring.visibility = View.VISIBLE
        }

        fun showNextArrowIcon() {
            tvDeviceAuthStatus.setCompoundDrawables(null, null, mNextArrowIcon, null)
        }

        companion object {
            private fun onAuthDetailConfirm(
                deviceEntity: DeviceEntity,
                itemView: View,
                dialog: HisignDialog,
                which: Int
            ) {
                // This changes the row's own DeviceEntity, so the list keeps tcp at 0 after the
                // page opens.
                deviceEntity.tcp = 0
                c_2.d(IV2DevicePageManager::class.java).z().startDeviceDetailActivityForAuth(itemView.context,deviceEntity)
            }

            private fun openPlayTimeStatistics(
                itemView: View,
                holder: ViewHolder,
                view: View
            ) {
                // A null device or ID sends an empty string as the ID.
                c_2.d(ITaskPageManager::class.java).z().startDevicePlayTimeStatisticListActivity(
                    itemView.context,
                    holder.mDeviceEntity.device?.ID.orEmpty()
                )
            }

            private fun onAuthDialogConfirm(dialog: HisignDialog, which: Int) {

            }

            private fun onAuthStatusClick(
                itemView: View,
                holder: ViewHolder,
                view: View
            ) {
                val device = holder.mDeviceEntity.device
                if (!device.noAuth()) {
                    // 只有未认证状态有点击操作
                    return
                }

                // 检查设备连接状态，设备离线时弹窗提示
                if (c_2.d(IV2DeviceManager::class.java).z().isDeviceConnect(device.ID)) {//设备在线
                    // When connected, the device and its ID go straight to the photo page, with an
                    // empty string if the ID is null.
                    c_2.d(IV2DevicePageManager::class.java).z().startTakePhotoForAuthActivity(itemView.context, device.ID.orEmpty(), device)
                } else {
                    // When not connected, a two-action dialog opens, and the second action hands
                    // the device and the row view to onAuthDetailConfirm.
                    HisignDialog.MessageDialogBuilder(itemView.context)
                        .setMessage(2131755567)
                        .addAction(2131755321) { dialog, which ->
                            onAuthDialogConfirm(dialog, which)
                        }
                        .addAction(2131755590) { dialog, which ->
                            onAuthDetailConfirm(device, itemView, dialog, which)
                        }
                        .show()
                }
            }
        }


    }


}
