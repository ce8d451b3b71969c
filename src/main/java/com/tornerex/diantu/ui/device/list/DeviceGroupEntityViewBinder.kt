/*
 * Shows one row for a device group: its name, its member names, a connection icon, a light toggle,
 * an edit icon and a mask over disabled groups. onBindViewHolder first stores the group through
 * bindData. The click listeners are set once in the holder's init and read that stored group at
 * click time. Depending on what is tapped, a click shows a message, opens the group detail page
 * with a request code, or passes the group to the listener to toggle the light or rename the
 * group.
 */
package com.tornerex.diantu.ui.device.list

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.ddat.app.export.pagemanager.IDevicePageManager
import com.android.ddat.device.export.entity.DeviceGroupEntity
import com.android.ddat.toastexport.IToast
import com.tornerex.diantu.R
import com.tornerex.library.utils.show
import com.tornerex.library.utils.showOrHide
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

/**
 * 分组设备条目
 */
class DeviceGroupEntityViewBinder(
    private val listener: IDeviceGroupActionClickListener,
) : ItemViewBinder<DeviceGroupEntity, DeviceGroupEntityViewBinder.ViewHolder>() {

    companion object {
        /**
         * This request code is passed when the group detail page is opened, so the result from
         * that page can be matched.
         */
        const val REQUEST_CODE_DEVICE_GROUP_DETAIL = 100
    }

    interface IDeviceGroupActionClickListener {
        fun onClickTurnOnOffDeviceGroup(deviceGroupEntity: DeviceGroupEntity)
        fun onClickEditName(deviceGroupEntity: DeviceGroupEntity)
    }

    class ViewHolder(itemView: View, listener: IDeviceGroupActionClickListener) : RecyclerView.ViewHolder(itemView) {
        /**
         * This is set only by bindData. A click that arrives before the first bind throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var mDeviceGroupEntity: DeviceGroupEntity
        val tvDeviceName: TextView = itemView.findViewById(R.id.tvDeviceName)
        val tvDeviceId: TextView = itemView.findViewById(R.id.tvDeviceId)
        val ivIsConnect: ImageView = itemView.findViewById(R.id.ivConnectState)
        val ivEditDeviceName: ImageView = itemView.findViewById(R.id.ivEditDeviceName)
        val tvLight: TextView = itemView.findViewById(R.id.tvDeviceLightState)
        val vMask: View = itemView.findViewById(R.id.vMask)

        /**
         * Each drawable is loaded once per holder and given bounds equal to its intrinsic size.
         * setCompoundDrawables draws nothing for a drawable that has no bounds.
         */
        private val lightOffDrawable: Drawable? by lazy {
            ContextCompat.getDrawable(itemView.context, R.drawable.ic_light_off)?.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
        }
        private val lightOnDrawable: Drawable? by lazy {
            ContextCompat.getDrawable(itemView.context, R.drawable.ic_light_on)?.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
        }

        init {
            vMask.setOnClickListener {
                // The mask is visible only for groups that are not enabled. Tapping it shows a
                // prompt and does nothing else.
                if (!mDeviceGroupEntity.isEnable) {
                    c_2.d(IToast::class.java).z().showToast("请连接信息互助设备")
                }
            }
            // A null groupId is sent as 0L.
            itemView.setOnClickListener {
                val pageManager = c_2.d(IDevicePageManager::class.java).z()
                //点击跳转至组详情
                pageManager.startDeviceGroupDetailActivity(
                    itemView.context,
                    mDeviceGroupEntity.deviceGroupEntity.groupId ?: 0L,
                    REQUEST_CODE_DEVICE_GROUP_DETAIL
                )
            }
            //点击开灯/关灯
            tvLight.setOnClickListener {
                // The first member that is not connected stops the toggle, and a message names
                // that member. The listener therefore only receives groups whose members are all
                // connected. An empty device list also reaches the listener.
                val sub = mDeviceGroupEntity.deviceList.firstOrNull {
                    !it.isConnect
                }
                sub?.let {
                    c_2.d(IToast::class.java).z().showToast("${it.n}${itemView.context.getString(R.string.not_connect_disable_light)}")
                    return@setOnClickListener
                }
                listener.onClickTurnOnOffDeviceGroup(mDeviceGroupEntity)
            }
            ivEditDeviceName.setOnClickListener {
                listener.onClickEditName(mDeviceGroupEntity)
            }
        }

        fun bindData(item: DeviceGroupEntity) {
            mDeviceGroupEntity = item
        }

        /**
         * The text names the action, not the state. When the light is on, the button shows the
         * led_off label with the "on" styling.
         */
        fun setLightState(isLightOn: Boolean) {
            if (isLightOn) {
                tvLight.setCompoundDrawables(lightOnDrawable, null, null, null)
                tvLight.setBackgroundResource(R.drawable.bg_special_device_on)
                tvLight.text = itemView.context.getString(R.string.led_off)
                tvLight.setTextColor(ContextCompat.getColor(itemView.context, R.color.dark_yellow))
            } else {
                tvLight.setCompoundDrawables(lightOffDrawable, null, null, null)
                tvLight.setBackgroundResource(R.drawable.bg_special_device_off)
                tvLight.text = itemView.context.getString(R.string.led_on)
                tvLight.setTextColor(
                    ContextCompat.getColor(itemView.context, com.tornerex.library.commondialog.R.color.white)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DeviceGroupEntity) {
        holder.bindData(item)
        holder.tvDeviceName.text = item.deviceGroupEntity.name
        // Member names are joined into the device_name format. For example, two members A and B
        // give "A | B".
        holder.tvDeviceId.text = holder.itemView.context.getString(R.string.device_name, item.deviceList.joinToString(" | ") { it.n })
        holder.setLightState(item.isAllLightOn)
        if (item.isAllConnect) {
            holder.tvLight.show()
        } else {
            // INVISIBLE keeps the button's space, so the row layout does not shift when connection
            // changes.
            holder.tvLight.visibility = View.INVISIBLE
        }
        // One of four icons is chosen from two flags: connected or not, and whether t is exactly
        // 0. A null t falls to the _si variant.
        if (item.isAllConnect) {
            if (item.deviceGroupEntity.t != null && item.deviceGroupEntity.t == 0) {
                holder.ivIsConnect.setImageResource(R.mipmap.ic_server_connect)
            } else {
                holder.ivIsConnect.setImageResource(R.mipmap.ic_server_connect_si)
            }
        } else {
            if (item.deviceGroupEntity.t != null && item.deviceGroupEntity.t == 0) {
                holder.ivIsConnect.setImageResource(R.mipmap.ic_server_disconnect)
            } else {
                holder.ivIsConnect.setImageResource(R.mipmap.ic_server_disconnect_si)
            }
        }
        // The edit icon and the mask are never shown together. Which one appears depends only on
        // isEnable.
        holder.ivEditDeviceName.showOrHide(item.isEnable)
        holder.vMask.showOrHide(!item.isEnable)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val itemView = inflater.inflate(R.layout.item_device_group, parent, false)
        return ViewHolder(itemView, listener)
    }
}
