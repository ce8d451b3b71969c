/*
 * Lists the locally stored graffiti entries that fit the screen that opened it and lets the user
 * pick one. The "from" extra decides both the filter in refresh and what a tap does.
 * "deviceDetail" sends the item to a device, and "playlist" or any other value returns the item to
 * the caller. Sending runs in steps: syncToDevice stores sendingEntity, turns a PNG into a GIF if
 * needed, and posts the file on "send_to_device_list_file". A later "GOT200" event records
 * sendingEntity in the playlist table and uploads the file through the view model. Its
 * successMessage then returns the index to the caller and closes the screen.
 */
package com.tornerex.diantu.ui.speech.playlist

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.data.bean.database.PlayListEntity
import com.tornerex.diantu.databinding.ActivityLocalPlaylistBinding
import com.tornerex.diantu.ui.graffiti.animation.GraffitiAnimationActivity
import com.tornerex.diantu.ui.personal.gallery.LocalAdapter
import com.tornerex.library.commondialog.HisignDialog
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import gif.FrameDelay
import gif.GifEncoder
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Suppresses the deprecation warnings from deprecated platform calls, such as the one-argument
 * getParcelableExtra used in initData.
 */
@Suppress("DEPRECATION")
class LocalPlayListActivity : BaseActivity<ActivityLocalPlaylistBinding>() {
    /**
     * refresh submits lists to this adapter, so it must be assigned in initView before refresh
     * first runs, or lateinit access throws.
     */
    lateinit var localAdapter: LocalAdapter
    /**
     * syncToDevice sets this and the "GOT200" observer reads it; while it is null a "GOT200" event
     * does nothing.
     */
    var sendingEntity: GraffitiEntity? = null
    private lateinit var mViewModel: LocalPlayListViewModel
    /**
     * May be null; refresh then uses the 32x16 bounds, and DataStore keys built from its ID end in
     * "null".
     */
    var deviceEntity: DeviceEntity? = null
    /**
     * Kept as a field so the scroll listener can reach it.
     */
    lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager
    override fun getViewBiding(): ActivityLocalPlaylistBinding {
        return ActivityLocalPlaylistBinding.inflate(layoutInflater)
    }

    override fun initData() {
        mViewModel = getViewModel(LocalPlayListViewModel::class.java)
        deviceEntity = intent.getParcelableExtra("deviceEntity")
        deviceEntity?.h
        deviceEntity?.w
        // Loads the list once here, and again each time a "refresh_local" event arrives.
        refresh()
        LiveEventBus.get<String>("refresh_local")
            .observe(this) {
                refresh()
            }
        LiveEventBus.get<String>("GOT200").observe(this) {
            sendingEntity?.let {
                // The insert runs on the thread that delivers the event. The index defaults to 1,
                // and the send count comes from a per-device DataStore key that defaults to 5.
                AppDatabase.getInstance(this).playListDao
                    .insert(
                        PlayListEntity(
                            intent.getIntExtra("index", 1),
                            it.compressPath,
                            it.name,
                            it.width,
                            it.height,
                            DataStoreUtils.readIntData(
                                "send_to_device_times" + deviceEntity?.ID,
                                5
                            ),
                            intent.getStringExtra("deviceId"),
                            1
                        )
                    )
                // Builds a one-part form body with the field "file" named after the file, and
                // passes only parts[0]. If the "deviceId" extra is missing, the cast-then-toString
                // chain sends the text "null".
                mViewModel.deviceFileSave(
                    MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(
                            "file",
                            File(it.compressPath).name,
                            File(it.compressPath).asRequestBody("multipart/form-data".toMediaTypeOrNull())
                        ).build().parts[0],
                    (intent.getStringExtra("deviceId") as String?).toString(),
                    intent.getIntExtra("index", 1)
                )
            }
        }
        // The result code -1 equals Activity.RESULT_OK, and the caller gets back the same index it
        // passed in.
        mViewModel.successMessage.observe(this) {
            toast(resources.getString(R.string.successfully_sent))
            setResult(-1, Intent().putExtra("index", intent.getIntExtra("index", 1)))
            finish()
        }
        // The Int payload is ignored; the dialog shows a fixed message and has a single cancel
        // action with an empty handler.
        LiveEventBus.get<Int>("device_error_msg").observe(this) {
            runOnUiThread {
                HisignDialog.MessageDialogBuilder(this@LocalPlayListActivity)
                    .setMessage(R.string.tips_save_in_local_success_play_it)
                    .addAction(R.string.cancel) { _, _ ->
                    }
                    .show()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.btBack.setOnClickListener {
            finish()
        }
        mViewBiding.buttonAnimation.setOnClickListener {
            val intent = Intent(this@LocalPlayListActivity, GraffitiAnimationActivity::class.java)
            startActivity(intent)
        }
        // Two vertical columns. With GAP_HANDLING_NONE the manager does not rearrange items to
        // close gaps by itself, so the scroll listener below asks for it.
        staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        staggeredGridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        mViewBiding.rvAnimation.layoutManager = staggeredGridLayoutManager
        localAdapter = LocalAdapter()
        localAdapter.animationEnable = false
        // Each branch builds the same two-action dialog with a different message. The song_list
        // action has an empty handler, and only the load action does work.
        localAdapter.setOnItemClickListener { adapter, view, position ->
            if (intent.getStringExtra("from") == "deviceDetail") {
                HisignDialog.MessageDialogBuilder(this)
                    .setMessage(mViewBiding.rvAnimation.resources.getString(R.string.tips_head) + localAdapter.getItem(
                        position
                    )?.name + mViewBiding.rvAnimation.resources.getString(R.string.tips_is_it_a_local_document))
                    .addAction(R.string.song_list) { _, which ->
                    }
                    .addAction(R.string.load) { _, which ->
                        localAdapter.getItem(position)?.let {
                            // Starts the device send chain. The dialog only triggers it; the
                            // screen stays open until successMessage fires.
                            syncToDevice(it)
                        }
                    }
                    .show()
            } else if (intent.getStringExtra("from") == "playlist") {
                HisignDialog.MessageDialogBuilder(this)
                    .setMessage(mViewBiding.rvAnimation.resources.getString(R.string.tips_head) + localAdapter.getItem(
                        position
                    )?.name + mViewBiding.rvAnimation.resources.getString(R.string.tips_set_as_a_song_on_the_player)
                    )
                    .addAction(R.string.song_list) { _, which ->
                    }
                    .addAction(R.string.load) { _, which ->
                        val intent = Intent()
                        // Returns the tapped entity under "data" with RESULT_OK, and the caller
                        // reads it from the activity result.
                        intent.putExtra("data", localAdapter.getItem(position))
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    .show()
            } else {
                // Covers "frame" and any other or missing "from" value; it behaves like the
                // playlist branch, with a different message.
                HisignDialog.MessageDialogBuilder(this)
                    .setMessage(mViewBiding.rvAnimation.resources.getString(R.string.tips_head) + localAdapter.getItem(
                        position
                    )?.name + mViewBiding.rvAnimation.resources.getString(
                        R.string.tips_have_you_put_it_in_your_gallery
                    )
                    )
                    .addAction(R.string.song_list) { _, which ->
                    }
                    .addAction(R.string.load) { _, which ->
                        val intent = Intent()
                        intent.putExtra("data", localAdapter.getItem(position))
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    .show()
            }
        }
        mViewBiding.rvAnimation.adapter = localAdapter
        mViewBiding.rvAnimation.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //滚动状态变化时重新分配跨度
                staggeredGridLayoutManager.invalidateSpanAssignments()
            }
        })
    }

    /**
     * Reads every graffiti row on the calling thread and keeps only those the "from" value allows.
     * An empty result skips submitList, so the adapter keeps whatever it showed before. An
     * unmatched "from" submits nothing at all.
     */
    private fun refresh() {
        when (intent.getStringExtra("from")) {
            "deviceDetail" -> {
                val entities = AppDatabase.getInstance(this).graffitiDao.getAll()
                val list = ArrayList<GraffitiEntity>()
                for (entity in entities) {
                    // Keeps entries that fit the device in both dimensions. For a 64x32 device, a
                    // 32x16 entry is kept and a 64x64 entry is dropped; with no device the limit
                    // is 32x16.
                    if (entity.width <= (deviceEntity?.w
                            ?: 32) && entity.height <= (deviceEntity?.h ?: 16)
                    )
                        list.add(entity)
                }
                if (list.size > 0)
                    localAdapter.submitList(list)
            }

            "playlist" -> {
                val entities = AppDatabase.getInstance(this).graffitiDao.getAll()
                val list = ArrayList<GraffitiEntity>()
                for (entity in entities) {
                    // TextUtils.isEmpty is true for both null and "", so only entries with no wake
                    // word are listed.
                    if (TextUtils.isEmpty(entity.wakeWord)) {
                        list.add(entity)
                    }
                }
                if (list.size > 0)
                    localAdapter.submitList(list)
            }

            "frame" -> {
                val entities = AppDatabase.getInstance(this).graffitiDao.getAll()
                val list = ArrayList<GraffitiEntity>()
                for (entity in entities) {
                    if (entity.isFrame == 0) {
                        list.add(entity)
                    }
                }
                if (list.size > 0)
                    localAdapter.submitList(list)
            }
        }
    }

    /**
     * Shows the loading dialog and remembers the entity before choosing a path by the file
     * extension. A null path skips all sending.
     */
    private fun syncToDevice(graffitiEntity: GraffitiEntity) {
        graffitiEntity.toString()
        runOnUiThread {
            showContextLoading(resources.getString(R.string.syncing))
        }
        sendingEntity = graffitiEntity
        val width: Int = graffitiEntity.width
        val height: Int = graffitiEntity.height
        val path: String? =
            graffitiEntity.compressPath
        if (path != null) {
            if (path.endsWith(".png")) {
                // The encoding runs on the IO dispatcher inside lifecycleScope, so it is cancelled
                // if the activity is destroyed.
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        // The GIF is written beside the PNG, with the ".png" suffix replaced
                        // by ".gif", so /x/a.png becomes /x/a.gif.
                        val gifFile = File(path.removeSuffix(".png") + ".gif")
                        val absoluteGifFile = gifFile.absoluteFile
                        val byteArrayOutputStream =
                            FileOutputStream(absoluteGifFile)
                        try {
                            val base_frame = FrameDelay()
                            // Each frame lasts 1000 ms, so the five identical frames written below
                            // give a five-second GIF.
                            base_frame.setDelay(1000, TimeUnit.MILLISECONDS)
                            val writer = GifEncoder(
                                byteArrayOutputStream,
                                width, height
                            )
                            // getPixels copies a width x height block from the top-left with a row
                            // stride of width. A bitmap smaller than the stored size throws, and
                            // an undecodable file gives a null bitmap. Either failure lands in the
                            // catch.
                            val pixel = IntArray(width * height)
                            val bitmap = BitmapFactory.decodeFile(path)
                            bitmap.getPixels(
                                pixel,
                                0,
                                width,
                                0,
                                0,
                                width,
                                height
                            )
                            //同一帧写入5次
                            for (i1 in 0..4) {
                                writer.addImage(pixel, width, base_frame)
                            }
                        } catch (e: Exception) {
                            // On failure the loading dialog is dismissed and nothing is posted.
                            // The finally block still closes the stream, so a partly written GIF
                            // file may remain on disk.
                            e.printStackTrace()
                            runOnUiThread {
                                cancelContextLoadingDialog()
                            }
                            return@withContext
                        } finally {
                            byteArrayOutputStream.flush()
                            byteArrayOutputStream.close()
                        }
                        // The resulting GIF path is posted after the stream is closed, only when
                        // encoding did not throw.
                        LiveEventBus.get<Send2DeviceEntity>("send_to_device_list_file").post(
                            Send2DeviceEntity(
                                absoluteGifFile.absolutePath,
                                width,
                                height,
                                intent.getIntExtra("index", 1),
                                DataStoreUtils.readIntData(
                                    "send_to_device_times" + deviceEntity?.ID,
                                    5
                                ),
                                deviceEntity?.ID.toString()
                            )
                        )
                    }
                }
            } else if (path.endsWith(".gif")) {
                // An existing GIF is posted as is on the calling thread, with the same index, send
                // count and device ID as the PNG branch.
                LiveEventBus.get<Send2DeviceEntity>("send_to_device_list_file").post(
                    Send2DeviceEntity(
                        path, width, height, intent.getIntExtra(
                            "index",
                            1
                        ),
                        DataStoreUtils.readIntData(
                            "send_to_device_times" + deviceEntity?.ID,
                            5
                        ),
                        deviceEntity?.ID.toString()
                    )
                )
            } else {
                // Any other extension stops here: the loading dialog is dismissed, a toast is
                // shown, and nothing is sent.
                cancelLoadingDialog()
                toast(resources.getString(2131755768))
            }
        }
    }
}
