/*
 * Shows a task center screen with two task lists, level text and badges, a share panel and a
 * permission-gated route to DeviceListActivity. initData subscribes to TaskCenterViewModel
 * LiveData and pushes each emission into the adapters that initView creates. onResume asks for
 * task list 1, task list 2 and the user info every time the screen comes back to the front, and
 * tapping the newbie list's empty view repeats the same three requests. Item clicks act only when
 * taskState is 1, and then branch on secType to open another screen, show the share panel or check
 * permissions. Sharing builds a web page message with a 150 px thumbnail and hands it to the
 * WeChat API held by AppApplication.
 */
package com.tornerex.diantu.ui.personal.task

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.user.export.LevelTransform
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.app.AppApplication
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.diantu.data.bean.request.TaskListRequest
import com.tornerex.diantu.databinding.ActivityTaskCenterBinding
import com.tornerex.diantu.ui.device.list.DeviceListActivity
import com.tornerex.diantu.ui.founds.scrawl.detail.ScrawlDetailActivity
import com.tornerex.diantu.ui.graffiti.animation.GraffitiAnimationActivity
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.diantu.ui.personal.me.LevelAdapter
import com.tornerex.diantu.ui.personal.task.rules.ExpRulesActivity
import com.tornerex.library.commondialog.HisignDialog
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.permissionx.guolindev.PermissionMediator
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import java.io.ByteArrayOutputStream

class TaskCenterActivity : BaseActivity<ActivityTaskCenterBinding>() {
    /**
     * Created in initData; observers, the empty-view click and handleShare all call into it.
     */
    lateinit var mViewModel: TaskCenterViewModel
    /**
     * Shows dailyTaskList; its item clicks handle secType 1 to 4.
     */
    lateinit var dailyAdapter: TaskAdapter
    /**
     * Shows newbieTaskList and owns the empty view used for both the loading-failed and the
     * all-completed states; its item clicks handle secType 5 and 6.
     */
    lateinit var newbieAdapter: TaskAdapter
    /**
     * Receives the list that LevelTransform.transformLevel returns for the user's level.
     */
    lateinit var levelAdapter: LevelAdapter
    override fun initData() {
        mViewModel = getViewModel(TaskCenterViewModel::class.java)
        // Any emission, whatever its value, switches the newbie list to its empty view with the
        // loading-failed image and text; the daily list is left unchanged.
        mViewModel.noNetworkMessage.observe(this) { value ->
            newbieAdapter.isEmptyViewEnable = true
            newbieAdapter.emptyView?.findViewById<ImageView>(R.id.empty_image)?.setImageResource(R.drawable.loading_failed)
            newbieAdapter.emptyView?.findViewById<TextView>(R.id.empty_textview)?.setText(R.string.loading_failed)
        }
        // Each emission replaces the whole daily list.
        mViewModel.dailyTaskList.observe(this) { value ->
            dailyAdapter.submitList(value)
        }
        mViewModel.newbieTaskList.observe(this) { value ->
            newbieAdapter.submitList(value)
            // The all-completed image and text are set only when the submitted list is empty.
            if (newbieAdapter.itemCount == 0) {
                newbieAdapter.isEmptyViewEnable = true
                newbieAdapter.emptyView?.findViewById<ImageView>(R.id.empty_image)?.setImageResource(R.drawable.all_completed)
                newbieAdapter.emptyView?.findViewById<TextView>(R.id.empty_textview)?.setText(R.string.all_completed)
            }
        }
        mViewModel.userInfo.observe(this) { value ->
            val level = value.level
            // i and j both show the current level and k the next one, so level 7 gives Lv.7, Lv.7
            // and Lv.8.
            mViewBiding.i.text = "Lv.$level"
            mViewBiding.j.text = "Lv.$level"
            mViewBiding.k.text = "Lv.${level + 1}"
            // A zero or negative upgradeExp hides p; otherwise p is shown and its width is set
            // later in the post block.
            if (value.upgradeExp <= 0) {
                mViewBiding.p.visibility = View.GONE
            } else {
                mViewBiding.p.visibility = View.VISIBLE
                // post waits until o has been laid out, because o's measuredWidth read straight
                // away could still be 0.
                mViewBiding.o.post {
                    // The ratio upgradeExp / levelExp scales o's width: 30 of 120 on a 400 px o
                    // gives p a width of 100 px.
                    val levelRatio = value.upgradeExp.toDouble() / value.levelExp
                    val layoutParams = mViewBiding.p.layoutParams
                    layoutParams.width = (mViewBiding.o.measuredWidth * levelRatio).toInt()
                    mViewBiding.p.layoutParams = layoutParams
                }
            }
            // The same two numbers as text, for example 30/120.
            mViewBiding.h.text = "${value.upgradeExp}/${value.levelExp}"
            // Level badge icons: each 64 levels give a crown, the rest is split into suns (16),
            // moons (4) and stars. Level 70 gives one crown, one moon and two stars.
            val list = LevelTransform.transformLevel(level)
            // An empty badge list leaves the previously submitted badges on screen.
            if (list.size > 0) {
                levelAdapter.submitList(list)
            }
        }
        // A login_overtime event sends the user to LoginActivity with from=401 and closes this
        // screen, but only when no user_info is stored; if user_info is present, the event is
        // ignored.
        LiveEventBus.get("login_overtime", String::class.java).observe(this) {
            if (TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                startActivity(Intent(this, LoginActivity::class.java).putExtra("from", "401"))
                finish()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Clicking c closes the screen; clicking l opens ExpRulesActivity.
        mViewBiding.c.setOnClickListener {
            finish()
        }
        mViewBiding.l.setOnClickListener {
            startActivity(Intent(this, ExpRulesActivity::class.java))
        }
        mViewBiding.f.layoutManager = LinearLayoutManager(this)
        dailyAdapter = TaskAdapter()
        // Clicks on a daily task do nothing unless taskState is 1, and any secType outside 1 to 4
        // is ignored as well.
        dailyAdapter.setOnItemClickListener { adapter, view, position ->
            dailyAdapter.getItem(position)?.let { item ->
                if (item.taskState == 1) {
                    when (item.secType) {
                        // secType 1 opens LoginActivity and finishes this screen, so back does not
                        // return here.
                        1 -> {
                            startActivity(Intent(this, LoginActivity::class.java))
                            finish()
                        }

                        // secType 2 opens ScrawlDetailActivity with a first-page request of 20
                        // entries for the stored user_id. Both the second argument and groupValue
                        // are 2, and from is set to task.
                        2 -> {
                            startActivity(
                                Intent(
                                    mViewBiding.f.context,
                                    ScrawlDetailActivity::class.java
                                ).putExtra(
                                    "PaggingScrawRequestBody", PaggingScrawRequestBody(
                                        DataStoreUtils.readStringData("user_id"),
                                        2,
                                        groupValue = 2,
                                        pageNum = 1,
                                        pageSize = 20,
                                    )
                                ).putExtra("from", "task")
                            )
                        }

                        // secType 3 only shows the share panel; nothing is sent until m or n is
                        // clicked.
                        3 -> {
                            showSharedDialog()
                        }

                        // secType 4 opens GraffitiAnimationActivity and keeps this screen on the
                        // back stack.
                        4 -> {
                            startActivity(
                                Intent(
                                    this,
                                    GraffitiAnimationActivity::class.java
                                )
                            )
                        }
                    }
                }
            }
        }
        mViewBiding.f.adapter = dailyAdapter
        mViewBiding.e.layoutManager = LinearLayoutManager(this)
        newbieAdapter = TaskAdapter().apply {
            // The empty view is inflated here so that the observers in initData can swap its image
            // and text.
            setEmptyViewLayout(
                this@TaskCenterActivity,
                R.layout.layout_load_empty_loading_error
            )
            // Tapping the empty view retries the same three requests that onResume sends.
            emptyView?.setOnClickListener {
                mViewModel.taskList(
                    TaskListRequest(
                        1,
                        DataStoreUtils.readStringData("user_id")
                    )
                )
                mViewModel.taskList(
                    TaskListRequest(
                        2,
                        DataStoreUtils.readStringData("user_id")
                    )
                )
                mViewModel.getUserinfo(DataStoreUtils.readStringData("user_id"))
            }
            // Newbie tasks with taskState 1 branch on secType: 5 opens GraffitiAnimationActivity,
            // 6 goes through the Bluetooth or location permission check, and any other value does
            // nothing.
            setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, i: Int ->
                if (newbieAdapter.getItem(i)?.taskState == 1) {
                    val it = newbieAdapter.getItem(i)?.secType
                    if (it != null && (it) == 5) {
                        startActivity(Intent(this@TaskCenterActivity, GraffitiAnimationActivity::class.java))
                    } else if (it != null && (it) == 6) {
                        checkAudioPermission()
                    }
                }
            }
        }
        mViewBiding.e.adapter = newbieAdapter
        // Badges are laid out in a single horizontal row.
        mViewBiding.g.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        levelAdapter = LevelAdapter()
        mViewBiding.g.adapter = levelAdapter
        // q and d only hide q and b; m and n hide the same pair after passing a share to
        // handleShare, m with the chat session scene and n with the timeline scene.
        mViewBiding.q.setOnClickListener {
            mViewBiding.q.visibility = View.GONE
            mViewBiding.b.visibility = View.GONE
        }
        mViewBiding.d.setOnClickListener {
            mViewBiding.q.visibility = View.GONE
            mViewBiding.b.visibility = View.GONE
        }
        mViewBiding.m.setOnClickListener {
            handleShare(SendMessageToWX.Req.WXSceneSession)
            mViewBiding.q.visibility = View.GONE
            mViewBiding.b.visibility = View.GONE
        }
        mViewBiding.n.setOnClickListener {
            handleShare(SendMessageToWX.Req.WXSceneTimeline)
            mViewBiding.q.visibility = View.GONE
            mViewBiding.b.visibility = View.GONE
        }
    }

    /**
     * Both task lists and the user info are fetched again on every return to this screen,
     * including returns from the screens opened here.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.taskList(
            TaskListRequest(
                1,
                DataStoreUtils.readStringData("user_id")
            )
        )
        mViewModel.taskList(
            TaskListRequest(
                2,
                DataStoreUtils.readStringData("user_id")
            )
        )
        mViewModel.getUserinfo(DataStoreUtils.readStringData("user_id"))
    }

    /**
     * Makes q and b visible; every click handler in initView that closes the panel hides the pair
     * together.
     */
    fun showSharedDialog() {
        mViewBiding.q.visibility = View.VISIBLE
        mViewBiding.b.visibility = View.VISIBLE
    }

    /**
     * Returns false without sending when WeChat is not installed; otherwise it returns the result
     * of sendReq. The share report goes to the view model only for a non-empty user_id, and it is
     * sent before the message is built, so it goes out even if sendReq later returns false.
     */
    private fun handleShare(scene: Int): Boolean {
        if (!AppApplication.wxApi.isWXAppInstalled) {
            toast(resources.getString(R.string.wechat_client_not_installed))
            return false
        }
        val userId = DataStoreUtils.readStringData("user_id")
        if (!TextUtils.isEmpty(userId)) {
            mViewModel.share(
                userId,
                TaskListRequest(1, DataStoreUtils.readStringData("user_id"))
            )
        }
        val description = resources.getString(R.string.share_d)
        val title = resources.getString(com.tornerex.common.R.string.app_name)
        // A Language setting of zh gives the plain link, and any other value appends language=en;
        // in both cases the stored user_id is the id parameter.
        val url = if ((DataStoreUtils.getSyncData("Language", "zh") as String) == "zh") {
            "https://share.app.example/share/?#?id=" + DataStoreUtils.readStringData("user_id")
        } else
            "https://share.app.example/share/?#?id=" + DataStoreUtils.readStringData(
                "user_id"
            ) + "&language=en"

        // 初始化一个WXWebpageObject对象
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.avatar_round)
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        // The decoded avatar is scaled to 150 by 150, and the original is recycled right away, so
        // only bmp is used below.
        val bmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
        bitmap.recycle()

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = description
        bmp?.let {
            // With needRecycle set to true, bmpToByteArray recycles bmp once it has been drawn.
            msg.thumbData = bmpToByteArray(
                it,
                true
            )
        }
        // 构造一个Req
        val req = SendMessageToWX.Req()
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        // scene chooses the target, either WXSceneSession or WXSceneTimeline, as passed by the two
        // share buttons.
        req.scene = scene
        return AppApplication.wxApi.sendReq(req)
    }

    /**
     * Draws the top-left square of bmp, with sides equal to its shorter edge, into a new bitmap
     * and returns it as JPEG bytes at quality 100. For the 150 by 150 share image the whole
     * picture is kept; a 200 by 150 image would lose its right 50 columns.
     */
    private fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        var width: Int
        var height: Int
        if (bmp.height > bmp.width) {
            width = bmp.width
            height = bmp.width
        } else {
            width = bmp.height
            height = bmp.height
        }
        // RGB_565 has no alpha channel, so transparent pixels of the source come out black in the
        // JPEG.
        val thumbBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(thumbBmp)
        while (true) {
            canvas.drawBitmap(bmp, Rect(0, 0, width, height), Rect(0, 0, width, height), null)
            if (needRecycle) {
                bmp.recycle()
            }
            val output = ByteArrayOutputStream()
            thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, output)
            // Both bitmaps are recycled before the bytes are returned, so callers that pass
            // needRecycle as true must not touch bmp afterwards.
            thumbBmp.recycle()
            val result: ByteArray = output.toByteArray()
            try {
                output.close()
                return result
            } catch (e: Exception) {
                width = bmp.height
                height = bmp.height
            }
        }
    }

    override fun getViewBiding(): ActivityTaskCenterBinding {
        return ActivityTaskCenterBinding.inflate(layoutInflater)
    }

    /**
     * On API 31 and up, all three Bluetooth permissions must already be granted; below 31, both
     * location permissions must be. Only then does DeviceListActivity open directly; otherwise a
     * dialog offers to request them.
     */
    private fun checkAudioPermission() {
        if ((Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.BLUETOOTH_SCAN
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.BLUETOOTH_ADVERTISE
                    ) == PackageManager.PERMISSION_GRANTED) ||
            (Build.VERSION.SDK_INT < 31 &&
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED)
        ) {
            startActivity(Intent(this, DeviceListActivity::class.java))
        } else {
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(R.string.bluetooth_and_gps_permissions)
                .addAction(R.string.cancel) { _, _ -> }
                .addAction(
                    R.string.open_setting
                ) { _, _ ->
                    val list = ArrayList<String>()
                    // The same API 31 split as the check above decides which permissions are
                    // requested, so the list always holds two or three entries.
                    if (Build.VERSION.SDK_INT >= 31) {
                        list.add(Manifest.permission.BLUETOOTH_CONNECT)
                        list.add(Manifest.permission.BLUETOOTH_ADVERTISE)
                        list.add(Manifest.permission.BLUETOOTH_SCAN)
                    } else {
                        list.add(Manifest.permission.ACCESS_FINE_LOCATION)
                        list.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                    }
                    if (list.isNotEmpty()) {
                        // PermissionX shows a reason dialog with agree and disagree buttons for
                        // permissions that need an explanation. DeviceListActivity opens only when
                        // every permission in the list is granted.
                        PermissionMediator(this).permissions(list)
                            .onExplainRequestReason { scope, deniedList ->
                                scope.showRequestReasonDialog(
                                    deniedList,
                                    resources.getString(com.tornerex.common.R.string.app_name) +
                                            resources.getString(R.string.permission_explain),
                                    resources.getString(R.string.agree),
                                    resources.getString(R.string.disagree)
                                )
                            }
                            .request { allGranted, grantedList, deniedList ->
                                if (allGranted) {
                                    startActivity(Intent(this, DeviceListActivity::class.java))
                                } else {
                                    // After any denial, a second dialog offers to open the system
                                    // details page for this package.
                                    HisignDialog.MessageDialogBuilder(this)
                                        .setMessage(R.string.bluetooth_and_gps_permission_denied)
                                        .addAction(R.string.cancel) { _, _ -> }
                                        .addAction(
                                            R.string.open_setting
                                        ) { _, _ ->
                                            // 引导用户手动授予权限
                                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            // The package: scheme plus packageName points the
                                            // settings screen at this app.
                                            intent.data = Uri.parse("package:$packageName")
                                            startActivity(intent)
                                        }.show()
                                }
                            }
                    }
                }.show()
        }
    }
}
