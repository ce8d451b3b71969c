/*
 * Keeps a device's playlist slots from the local database and marks them with file URLs that the
 * device server reports for the slots in use. It also tracks which slot numbers each device or
 * group is using, and cycles the play mode. getLocalPlayList loads or creates the slots, then
 * refreshFromServer requests the union of the tracked slot numbers. The server response is merged
 * into the local entities by mergeData, which posts the result to fileListCallback. The delete,
 * clear, change and updateCarScreenList paths all edit playlistIndexFromDeviceMap first and then
 * refresh or merge from it.
 */
package com.android.ddat.device.ui.detail

import com.tornerex.diantu.data.bean.database.PlayListEntity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.ddat.device.api.DeviceRepository
import com.android.ddat.device.api.request.DeviceFileListRequestBody
import com.android.ddat.device.api.response.DeviceFileListResponse
import com.android.ddat.device.export.db.IDeviceDBManager
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.library.utils.log.CLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DevicePlaylistViewModel : BaseViewModel() {

    private val mRepository: DeviceRepository by lazy {
        DeviceRepository()
    }

    /**
     * Holds the same entity objects that mergeData edits in place and posts, so the flags and URLs
     * set here also change the objects the observers already hold.
     */
    var localPlaylist: MutableList<PlayListEntity> = mutableListOf()

    // key设备groupId value播放列表编号
    val playlistIndexFromDeviceMap: HashMap<String, List<Int>> = hashMapOf()

    /**
     * Holds the last successful server response. An error leaves it unchanged, so the next merge
     * reuses the older URLs.
     */
    private val deviceFileList: MutableList<DeviceFileListResponse> = mutableListOf()

    // 合并后的播放列表
    private val _fileListCallback = MutableLiveData<List<PlayListEntity>>()

    val fileListCallback: LiveData<List<PlayListEntity>> = _fileListCallback

    private val _playMode = MutableLiveData<Int>()

    val playModeCallback: LiveData<Int> = _playMode

    /**
     * Every entity ends with is_synchronized = 1 and isPlaying = false. Its file_url is the fileUrl of the
     * response whose num equals its ID, or null if there is none. An index n in the map refers to
     * position n - 1, so index 1 is the first element.
     */
    private fun mergeData() {
        // 本地列表数据
        val contentList: MutableList<PlayListEntity> = localPlaylist
        contentList.forEach {
            it.is_synchronized = 0
            it.isPlaying = false
        }
        // 设备返回数据
        val fileList: List<DeviceFileListResponse> = deviceFileList

        // 合并播放列表内容
        // 播放中的手机列表index
        val playListIndex =
            playlistIndexFromDeviceMap.values.flatten().toHashSet().toMutableSet()
        // 网络请求播放列表，设置为已同步
        contentList.forEach { item ->
            val first = fileList.firstOrNull { it.num == item.ID }
            item.file_url = first?.fileUrl
            item.is_synchronized = 1
        }

        playListIndex.forEach { index ->
            val item = contentList.getOrNull(index - 1)
            item?.is_synchronized = 1
        }
        _fileListCallback.postValue(contentList)
    }

    fun updateLocalPlayList(playList: List<PlayListEntity>) {
        localPlaylist.clear()
        localPlaylist.addAll(playList)
    }


    fun savePlayMode(currentLoop: Int) {

    }

    /**
     * A group device goes 1→2 and any other mode →1. A single device goes 1→2, 2→3, 3→1 through 1
     * + playMode % 3, for example 3 gives 1 + 0 = 1.
     */
    fun changeToNextPlayMode(playMode: Int, groupDevice: Boolean) {

        // 分组设备只在1和2之间切换，单台设备在1~3之间循环
        val next: Int = if (groupDevice) {
            if (playMode == 1) {
                2

            } else {
                1
            }
        } else {
            1 + playMode % 3
        }

        // Uses setValue rather than postValue, so this must run on the main thread.
        _playMode.value = next
    }

    /**
     * Each device whose index list is not empty is cut down to just playlistIndex, and an empty
     * list stays empty. For example, {A:[1,4], B:[]} becomes {A:[5], B:[]} for playlistIndex 5.
     */
    fun clearLocalList(groupId: String, playlistIndex: Int) {
        playlistIndexFromDeviceMap.forEach { (t, li) ->
            playlistIndexFromDeviceMap[t] = if (li.isEmpty()) {
                emptyList()
            } else {
                listOf(playlistIndex)
            }
        }
        localPlaylist.forEach { // 清空url
            it.file_url = null
        }
        refreshFromServer(groupId)
    }


    /**
     * IDs are removed from every device's list. fromDelete lets the request go out even when no
     * slots remain.
     */
    fun deletePlayList(groupId: String, currentDeleteList: List<Int>) {
        val currentList = currentDeleteList.toHashSet()//取出所有需要删除的List的 ID
        localPlaylist.forEach {
            if (currentList.contains(it.ID)) {
                it.isChecked = false
                it.file_url = null // 将要删除的List的URL顺便也给删除了
            }
        }
        playlistIndexFromDeviceMap.forEach { (t, li) ->
            val toMutableSet = li.toMutableSet()
            toMutableSet.removeAll(currentList)
            playlistIndexFromDeviceMap[t] = toMutableSet.toList()
        }
        refreshFromServer(groupId, fromDelete = true)
    }

    fun updateFirstLocalPlayListUrl(url: String) {
        val firstOrNull = localPlaylist.firstOrNull()
        firstOrNull?.let {
            it.file_url = url
        }
    }

    /**
     * Skips entries whose URL is an empty string. firstPlaylistIndex below only skips null, so the
     * two can pick different entries.
     */
    fun firstPlayList(): PlayListEntity? {
        return localPlaylist.firstOrNull { it.file_url.isNullOrEmpty().not() }
    }

    fun firstPlaylistIndex(): Int {
        val firstOrNull = localPlaylist.firstOrNull { it.file_url != null }
        val ID = firstOrNull?.ID
        // Falls back to 1 when no entry has a URL.
        return ID ?: 1
    }


    private fun refreshFromServer(
        groupId: String,
        index: Int? = null,
        fromDelete: Boolean = false
    ) {
        // Merges all devices' slot numbers and removes duplicates. For example, {A:[1,2], B:[2,3]}
        // gives [1,2,3].
        val playlistIndex =
            playlistIndexFromDeviceMap.values.flatten().toSet().toList()
        val list = if (playlistIndex.isEmpty() && index != null) listOf(index) else playlistIndex//有删除的事件 并且 数量为0的时候 就是清空数据无了
        getDevicePlayListFromServer(DeviceFileListRequestBody(groupId, list), fromDelete)
    }


    /**
     * 从设备上获取PlayList列表
     */
    fun getDevicePlayListFromServer(req: DeviceFileListRequestBody, fromDelete: Boolean = false) {
        // When the list is empty and this is not a delete, nothing is merged and observers get no
        // update.
        if (req.numList.isEmpty() && !fromDelete) return// 列表为空且不是删除操作时不请求
        // When offline, no request is made and no merge happens.
        if (NetWorkUtils.isNetConnected(BaseApplication.baseAppContext)) {
            launchWithComposeWithBaseResponseList(
                block = {
                    mRepository.getDeviceFileList(req)
                },
                success = { list: List<DeviceFileListResponse>? ->
                    deviceFileList.clear()
                    deviceFileList.addAll(list ?: listOf())
                    mergeData()
                },
                error = { msg ->
                    mergeData()
                }
            )
        }
    }

    fun getLocalPlayList(deviceId: String, isDeviceGroup: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            val manager = com.bumptech.glide.c_2.d(IDeviceDBManager::class.java).z() as IDeviceDBManager
            val allByDeviceId = manager.getAllByDeviceId(deviceId)// 现有水单的数据
            // Groups get 10 slots and single devices get 50. For example, with 3 stored entries
            // and a target of 10, the range 4..10 inserts 7 entities created with the numbers 4 to
            // 10.
            val currentSize = if (isDeviceGroup) 10 else 50 //是否为分组设备，否则原设备
            if (allByDeviceId.isEmpty() || allByDeviceId.size < currentSize) {
                // 补足播放列表条目
                (allByDeviceId.size + 1..currentSize).forEach {
                    val playListEntity = PlayListEntity(it, device_id = deviceId)
                    manager.insert(playListEntity)
                }
            }

            // Reads the entities again so that the list includes the rows just inserted.
            val allByDeviceIdNew = manager.getAllByDeviceId(deviceId)

            // URLs are cleared so that only a later server merge can fill them.
            allByDeviceIdNew.forEach {
                it.file_url = null
            }
            updateLocalPlayList(allByDeviceIdNew)
            refreshFromServer(deviceId, null)// 从服务器获取列表刷新列表
        }
    }

    /**
     * 更换设备播放列表影响
     */
    fun onChangeDevicePlayListChange(groupId: String, index: Int) {
        // 更新一台手机的，就只更新一个播放列表影响，将影响的播放列表添加到集合里面
        CLog.d(TAG, "onChangeDevicePlayListChange groupId $groupId index $index")
        // The index is only added to devices already in the map, and no new key is created. When
        // the map is empty, refreshFromServer's index fallback still requests [index].
        playlistIndexFromDeviceMap.forEach { (currentGroupID, indexes) ->
            CLog.d(TAG, "onChangeDevicePlayListChange t $currentGroupID")
            CLog.d(TAG, "onChangeDevicePlayListChange u $indexes")
            val mutableSet = indexes.toMutableSet()
            mutableSet.add(index)
            playlistIndexFromDeviceMap[currentGroupID] = mutableSet.toList()
        }
        CLog.d(TAG, "onChangeDevicePlayListChange playlistIndexFromDeviceMap $playlistIndexFromDeviceMap")
        refreshFromServer(groupId, index)
    }

    /**
     * @param deviceId 设备groupId
     * @param list 当前设备播放列表相关联的列表index集合
     *
     * @return true 可以操作播放列表只有这一台设备，
     *          false 不可以操作播放列表，之前有其它设备修改了列表影响了这台设备
     */
    fun updateCarScreenList(deviceId: String, list: List<Int>): Boolean {
        val otherNotEmpty =
            playlistIndexFromDeviceMap.filter { it.key != deviceId }.isNotEmpty()
        if (otherNotEmpty) {// deviceId之外的地方有数据
            if (list.isNotEmpty()) {// 自身列表不为空
                // Compares the sorted lists as strings. For example, list [2,1] against the
                // others' [1] plus [2] gives "[1, 2]" on both sides, so the list is stored. List
                // [3] against "[1, 2]" clears the whole map and returns false.
                val currentString = list.sorted().toString()//当前车机的，排序成字符串
                val mergeString =
                    playlistIndexFromDeviceMap.filter { it.key != deviceId }.values.flatten()
                        .sorted().toString()// deviceId之外合并起来的列表，排序字符串
                if (currentString != mergeString && mergeString != emptyList<Int>().toString()) {// 判断排序字符两个字符串是否一样
                    playlistIndexFromDeviceMap.clear()
                    return false
                }
            }
        }
        // Reached when no other device is present, when list is empty, or when the strings
        // matched.
        playlistIndexFromDeviceMap[deviceId] = list
        mergeData()
        return true
    }

    companion object {
        private const val TAG = "DevicePlaylistViewModel"
    }
}
