/*
 * Shows a device group's playlist as a plain text list, one row per slot, under a header naming
 * the play mode. Rows come from the DevicePlaylistViewModel shared with the hosting activity: the
 * list it already holds is drawn at once, and each later value it posts replaces the rows while
 * this dialog's view is alive.
 */
package com.android.ddat.device.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.android.ddat.device.R
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.database.PlayListEntity

/**
 * The playlist sheet of a device group: its slots with the file each holds, from the screen's
 * DevicePlaylistViewModel (the slots the group screen loaded for the group's hash id),
 * opened by DeviceGroupDetailActivity.
 */
class DevicePlaylistDialogFragment : DialogFragment() {

    /**
     * Scoped to the activity, so this dialog reads the same instance and data the opening screen
     * filled, not a fresh empty one.
     */
    private val mPlayListViewModel: DevicePlaylistViewModel by activityViewModels()

    companion object {
        private const val DEVICE_LIST = "DEVICE_LIST"
        private const val GROUP_ID = "GROUP_ID"
        private const val GROUP_HASH_ID = "GROUP_HASH_ID"
        private const val PLAY_MODE = "PLAY_MODE"

        /** [deviceList] is the group's devices left then right; [playMode] 1 list loop, 2 single loop. */
        fun getGroupDevicePlaylistInstance(
            deviceList: List<DeviceEntity>,
            groupId: String,
            groupHashId: String,
            playMode: Int
        ): DevicePlaylistDialogFragment {
            // Of these arguments only the play mode is read back in this class.
            return DevicePlaylistDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(DEVICE_LIST, ArrayList(deviceList))
                    putString(GROUP_ID, groupId)
                    putString(GROUP_HASH_ID, groupHashId)
                    putInt(PLAY_MODE, playMode)
                }
            }
        }
    }

    /**
     * Row label is the slot ID, then the file name, or the file url when the name is null; ID 3
     * with name demo.gif gives "3. demo.gif", and with both null gives "3. ".
     */
    private fun rowText(entity: PlayListEntity): String =
        "${entity.ID}. ${entity.file_name ?: entity.file_url.orEmpty()}"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.device_dialog_device_playlist, container, false)
        // Missing arguments or key give mode 1; any value other than 2 shows list loop.
        val playMode = arguments?.getInt(PLAY_MODE, 1) ?: 1
        view.findViewById<TextView>(R.id.tv_playlist_mode)
            .setText(if (playMode == 2) R.string.single_loop else R.string.list_loop)
        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
        view.findViewById<ListView>(R.id.rv_playlist).adapter = adapter
        // Clears before adding, so each list fully replaces the rows instead of appending to them.
        val show = { list: List<PlayListEntity> ->
            adapter.clear()
            adapter.addAll(list.map(::rowText))
        }
        show(mPlayListViewModel.localPlaylist)
        mPlayListViewModel.fileListCallback.observe(viewLifecycleOwner) { show(it) }
        return view
    }
}
