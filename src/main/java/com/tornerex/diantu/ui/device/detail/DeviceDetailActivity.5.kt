package com.tornerex.diantu.ui.device.detail

import android.annotation.SuppressLint
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.database.PlayListEntity
import com.tornerex.diantu.databinding.ActivityDeviceDetailBinding
import com.tornerex.library.commondialog.HisignDialog
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus

@SuppressLint("MissingPermission")
class DeviceDetailActivity : BaseActivity<ActivityDeviceDetailBinding>() {
    private var deviceEntity: DeviceEntity? = null
    lateinit var mViewModel: DeviceDetailViewModel
    // 播放列表适配器
    lateinit var playlistAdapter: PlayListAdapter
    // 删除播放列表内容适配器
    private lateinit var playlistdeleteAdapter: PlayListDeleteAdapter
    // 播放列表播放回放轮调显示
    private var currentLoop: Int = 1

    // 添加要删除的播放列表的集合
    private var currentDeleteList = mutableListOf<Int>()

    // 设置设备信息
    internal fun initDeviceInfo(deviceEntity: DeviceEntity) {
        // The overlay starts visible on every call. Only the connected, lit branch hides it again.
        mViewBiding.u0.visibility = View.VISIBLE
        // A nonzero TCP value takes the branch that wires the disconnect buttons and the light
        // controls. Zero takes the branch where every tap on the overlay shows a toast asking to
        // connect first.
        if (deviceEntity.TCP != 0) {
            if (deviceEntity.T != 0) {
                mViewBiding.w.setImageResource(2131558972)
                mViewBiding.w.setOnClickListener { onTcpDisconnectClick(this, it) }
            } else {
                mViewBiding.w.setImageResource(2131558471)
                mViewBiding.w.setOnClickListener { onBluetoothDisconnectClick(this, it) }
            }
            mViewBiding.M.visibility = View.INVISIBLE
            mViewBiding.y.visibility = View.VISIBLE
            // The light-on order uses the deviceEntity field, not the parameter. If the field is
            // null, the ID is sent as the string "null".
            if (deviceEntity.m == 0) {
                // 开灯
                LiveEventBus.get("send_to_single_device_order").post(
                    SingleDeviceOrderEntity(
                        58,
                        this.deviceEntity?.ID.toString(),
                        this.deviceEntity
                    )
                )
                mViewBiding.y.setImageResource(2131558562)
                mViewBiding.n0.setText(2131755985)
                mViewBiding.u0.visibility = View.GONE
                viewsChangeAlpha(1.0f)
                // A zero value means nothing is playing, so the placeholder image is shown instead
                // of a playlist entry.
                if (mViewModel.isPlayingNum.get() == 0) {
                    mViewBiding.F.setImageResource(2131558559)
                } else {
                    val isPlayingId = mViewModel.isPlayingNum.get()
                    // Every flag is cleared before the matching one is set. Duplicate IDs would
                    // flag several items, and the image of the last match wins.
                    playlistAdapter.items.forEach {
                        it.isPlaying = false
                        if (isPlayingId == it.ID) {
                            it.isPlaying = true
                            // The template turns a null file_url into "null", which takes the
                            // static path. The suffix check is case-sensitive, so ".GIF" also
                            // loads as a static image.
                            if ("${it.file_url}".endsWith(".gif")) {
                                Glide.with(this).asGif().load(it.file_url)
                                    .into(mViewBiding.F)
                            } else {
                                Glide.with(this).load(it.file_url)
                                    .into(mViewBiding.F)
                            }

                        }
                    }
                    // The whole range is refreshed because any row's playing flag may have
                    // changed.
                    playlistAdapter.notifyItemRangeChanged(0, playlistAdapter.itemCount)
                }
            } else {
                mViewBiding.y.setImageResource(2131558563)
                mViewBiding.n0.setText(2131755600)
                mViewBiding.u0.visibility = View.VISIBLE
                // In this state the overlay stays visible over the dimmed controls and asks for
                // the light to be turned on first.
                mViewBiding.u0.setOnClickListener { onLightUpClick(this, it) }
                viewsChangeAlpha(0.4f)
                mViewBiding.F.setImageResource(com.tornerex.library.commondialog.R.color.black)
            }
        } else {
            // The overlay keeps the visibility set above, so it still covers the controls and
            // catches taps here.
            mViewBiding.u0.setOnClickListener { onInfoUnavailableClick(this, it) }
            if (deviceEntity.T != 0) {
                mViewBiding.w.setImageResource(2131558971)
            } else {
                mViewBiding.w.setImageResource(2131558470)
            }
            // The empty listener replaces any disconnect listener left from an earlier call, so
            // tapping the icon does nothing in this state.
            mViewBiding.w.setOnClickListener { }
            mViewBiding.M.setBackgroundResource(2131231116)
            mViewBiding.M.visibility = View.VISIBLE
            mViewBiding.y.visibility = View.GONE
            mViewBiding.n0.setText(2131756088)
            mViewBiding.F.setImageResource(2131558559)
            viewsChangeAlpha(0.4f)
        }
        mViewBiding.j0.text = deviceEntity.PN.toString()
        // A null brightness falls back to 1.
        val deviceBright = deviceEntity.l ?: 1
        deviceBright.toString()
        mViewBiding.L.progress = deviceEntity.l ?: 1
        // Only 1, 2 and 3 are handled, and each hides one of q, r and s. Any other progress leaves
        // their visibility from the previous call.
        when (mViewBiding.L.progress) {
            1 -> {
                mViewBiding.q.visibility = View.GONE
                mViewBiding.r.visibility = View.VISIBLE
                mViewBiding.s.visibility = View.VISIBLE
            }
            2 -> {
                mViewBiding.q.visibility = View.VISIBLE
                mViewBiding.r.visibility = View.GONE
                mViewBiding.s.visibility = View.VISIBLE
            }
            3 -> {
                mViewBiding.q.visibility = View.VISIBLE
                mViewBiding.r.visibility = View.VISIBLE
                mViewBiding.s.visibility = View.GONE
            }
        }
        // Only loop modes 1 to 3 update the icon and labels. Other values leave them as they were.
        when (currentLoop) {
            1 -> {
                currentLoop = 1
                mViewBiding.E.setImageResource(2131558566)
                mViewBiding.i0.setText(2131755606)
                mViewBiding.l0.setText(2131755606)
                mViewBiding.l0.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(2131558714),
                    null,
                    null,
                    null
                )
            }
            2 -> {
                currentLoop = 2
                mViewBiding.E.setImageResource(2131558567)
                mViewBiding.i0.setText(2131756085)
                mViewBiding.l0.setText(2131756085)
                mViewBiding.l0.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(2131558568),
                    null,
                    null,
                    null
                )
            }
            3 -> {
                currentLoop = 3
                mViewBiding.E.setImageResource(2131558569)
                mViewBiding.i0.setText(2131755940)
                mViewBiding.l0.setText(2131755940)
                mViewBiding.l0.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(2131558570),
                    null,
                    null,
                    null
                )
            }
        }
    }

    /**
     * These handlers take the activity as a parameter. They sit inside the class, so they can
     * reach its private members.
     */
    companion object {
        // 以下为点击事件监听
        private fun onInfoUnavailableClick(activity: DeviceDetailActivity, view: View) {
            activity.toast(activity.resources.getString(R.string.connect_device_fist))
        }

        /**
         * The disconnect order (59) is posted before the Bluetooth link is dropped.
         */
        private fun onBluetoothDisconnectClick(activity: DeviceDetailActivity, view: View) {
            LiveEventBus.get("send_to_single_device_order")
                .post(
                    SingleDeviceOrderEntity(
                        59,
                        activity.deviceEntity?.ID.toString(),
                        activity.deviceEntity
                    )
                )
            activity.disConnectBLE()
        }

        /**
         * Same order as the Bluetooth path, posted before the TCP link is dropped.
         */
        private fun onTcpDisconnectClick(activity: DeviceDetailActivity, view: View) {
            LiveEventBus.get("send_to_single_device_order")
                .post(
                    SingleDeviceOrderEntity(
                        59,
                        activity.deviceEntity?.ID.toString(),
                        activity.deviceEntity
                    )
                )
            activity.disConnectTCP()
        }

        private fun onLightUpClick(activity: DeviceDetailActivity, view: View) {
            activity.toast(activity.resources.getString(R.string.lighting_up_first))
        }

        private fun onBackClick(activity: DeviceDetailActivity, view: View) {
            activity.finish()
        }

        private fun onAudioPermissionClick(activity: DeviceDetailActivity, view: View) {
            activity.checkAudioPermission()
        }

        /**
         * The tapped row's checked flag is toggled and written back at the same position. The
         * button label is then rebuilt from all checked rows, not just this one.
         */
        private fun onPlaylistItemClick(
            activity: DeviceDetailActivity,
            view: RecyclerView,
            adapter: BaseQuickAdapter<*, *>,
            itemView: View,
            position: Int
        ) {
            (adapter.getItem(position) as PlayListEntity?)?.apply {
                isChecked = !isChecked
                activity.playlistdeleteAdapter[position] = this
                activity.playlistdeleteAdapter.notifyItemChanged(position)
            }
            val isPlayingList = activity.playlistdeleteAdapter.items.filter {
                it.isChecked
            }
            val isPlayingSize = isPlayingList.size
            if (isPlayingSize > 0) {
                activity.mViewBiding.T.setBackgroundResource(2131231084)
                activity.mViewBiding.T.setTextColor(view.resources.getColor(2131100410))
                // English puts spaces around the count, for example "A 3 B". Other languages join
                // the pieces directly, as "A3B".
                if (activity.currentLanguage == "en") {
                    activity.mViewBiding.T.text =
                        view.resources.getString(2131755299) + " " + isPlayingSize + " " + view.resources.getString(
                            2131755301
                        )
                } else {
                    activity.mViewBiding.T.text =
                        view.resources.getString(2131755299) + isPlayingSize.toString() + view.resources.getString(
                            2131755301
                        )
                }
            } else {
                // With nothing checked, the button shows its idle text and colours.
                activity.mViewBiding.T.setText(2131755300)
                activity.mViewBiding.T.setBackgroundResource(2131231087)
                activity.mViewBiding.T.setTextColor(view.resources.getColor(2131100421))
            }
        }

        /**
         * Every row is set to the switch state, and the whole list is redrawn. The label logic
         * matches the single-item tap.
         */
        private fun onSelectAllChanged(
            activity: DeviceDetailActivity,
            view: CompoundButton,
            isChecked: Boolean
        ) {
            if (isChecked) {
                activity.playlistdeleteAdapter.items.forEach {
                    it.isChecked = true
                }
            } else {
                activity.playlistdeleteAdapter.items.forEach {
                    it.isChecked = false
                }
            }
            activity.playlistdeleteAdapter.notifyItemRangeChanged(
                0, activity.playlistdeleteAdapter.itemCount
            )

            val isPlayingList = activity.playlistdeleteAdapter.items.filter {
                it.isChecked
            }
            val isPlayingSize = isPlayingList.size
            if (isPlayingSize > 0) {
                activity.mViewBiding.T.setBackgroundResource(2131231084)
                activity.mViewBiding.T.setTextColor(activity.resources.getColor(2131100410))
                if (activity.currentLanguage == "en") {
                    activity.mViewBiding.T.text =
                        activity.resources.getString(2131755299) + " " + isPlayingSize + " " + activity.resources.getString(
                            2131755301
                        )
                } else {
                    activity.mViewBiding.T.text =
                        activity.resources.getString(2131755299) + isPlayingSize.toString() + activity.resources.getString(
                            2131755301
                        )
                }
            } else {
                activity.mViewBiding.T.setText(2131755300)
                activity.mViewBiding.T.setBackgroundResource(2131231087)
                activity.mViewBiding.T.setTextColor(activity.resources.getColor(2131100421))
            }
        }

        private fun onDeleteClick(activity: DeviceDetailActivity, view: View) {
            // The list is rebuilt from scratch on each press, so IDs from an earlier press do not
            // pile up.
            activity.currentDeleteList = mutableListOf()
            activity.playlistdeleteAdapter.items.forEach {
                if (it.isChecked) {
                    activity.currentDeleteList.add(it.ID)
                }
            }
            // An empty selection shows a toast instead of the confirmation dialog. The dialog
            // message puts the count between two strings, for example "A 3 B".
            if (activity.currentDeleteList.size > 0) {
                HisignDialog.MessageDialogBuilder(activity)
                    .setMessage("${activity.resources.getString(2131755248)} ${activity.currentDeleteList.size} ${activity.resources.getString(
                        2131755301
                    )}")
                    .addAction(
                        2131755180
                    ) { dialog, _ -> dialog.dismiss() }
                    .addAction(
                        0,
                        2131755299,
                        3
                    ) { dialog, _ -> dialog.dismiss() }.show()
            } else {
                activity.toast(activity.resources.getString(R.string.select_delete_anim))
            }
        }
    }
}
