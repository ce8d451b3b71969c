/*
 * Rebuilds the device's 50-slot playlist from the local database and marks which slots the car
 * screen already holds. Slots come from the database, are all reset to unsynchronized, and are
 * then matched by number against the screen and file lists. The adapter and playing slot are
 * updated on the UI thread.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.diantu.data.bean.database.PlayListEntity
import com.ixdarex.czh.common.data.database.AppDatabase

class DeviceDetailPlaylistRefresh(
    private val activity: DeviceDetailActivity,
) : (String) -> Unit {
    /**
     * The string argument is ignored; only the activity's state drives the refresh.
     */
    override fun invoke(value: String) {
        activity.mViewModel.localPlaylist =
            AppDatabase.getInstance(activity).playListDao.getAllByDeviceId(
                activity.deviceEntity?.ID.toString()
            ).toMutableList()
        // Create the 50 playlist slots when the device does not have them all yet
        if ((activity.mViewModel.localPlaylist?.size ?: 0) < 50) {
            // Inserts slot numbers 1 to 50 for this device, then reloads so the list holds the
            // stored rows.
            for (i in 1..50) {
                AppDatabase.getInstance(activity).playListDao.insert(
                    PlayListEntity(
                        i,
                        device_id = activity.deviceEntity?.ID.toString()
                    )
                )
            }
            activity.mViewModel.localPlaylist =
                AppDatabase.getInstance(activity).playListDao.getAllByDeviceId(
                    activity.deviceEntity?.ID.toString()
                ).toMutableList()
        }
        // Clears every flag first, so only slots listed in carScreenList end up marked.
        for (i in activity.mViewModel.localPlaylist) {
            i.is_synchronized = 0
        }
        if (activity.mViewModel.carScreenList.size > 0) {
            for (index in activity.mViewModel.carScreenList) {
                // Each entry is a 1-based slot number. For example, "3" selects index 2, which
                // takes the URL of the first file whose num is 3 and is marked synchronized. A
                // non-numeric entry or a number outside the list throws.
                val num = index.toInt()
                activity.mViewModel.deviceFileList.value?.let { list ->
                    list.filter {
                        it.num == num
                    }.run {
                        if (size > 0) {
                            activity.mViewModel.localPlaylist[num - 1].file_url = get(0).fileUrl
                        }
                    }
                }
                activity.mViewModel.localPlaylist[num - 1].is_synchronized = 1
            }
        }
        activity.runOnUiThread { updatePlaylistView(activity) }
    }

    companion object {
        private fun updatePlaylistView(activity: DeviceDetailActivity) {
            activity.showShopDeviceFirstPlace()
            activity.playlistAdapter.submitList(activity.mViewModel.localPlaylist)
            // setPlayingNum is called only for a nonzero playing number.
            if (activity.mViewModel.isPlayingNum.get() != 0) {
                activity.setPlayingNum(activity.mViewModel.isPlayingNum.get())
            }
        }
    }
}
