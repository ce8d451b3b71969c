/*
 * Lets the user title, describe and publish a drawing, or keep it as a local draft. It handles
 * both a new work and an edit of an existing one; edit mode applies when the launching intent's
 * "isFrom" extra names ScrawlDetailActivity. initView wires the widgets and the two adapters.
 * initData then reads the intent extras (file paths and size, or a ScrawlResponse to edit), sizes
 * the preview and subscribes to the view model's group list, city, success, error and save-error
 * streams. Both publish buttons go through validate and the network and group checks to
 * saveLocal(true), which sends an add or edit request; a save error or the offline dialog ends in
 * saveLocal(false), which writes a GraffitiEntity row instead. Size, the three paths, topic,
 * visibility, edit permission, area and price live in fields shared by all these paths, and the
 * animation screen round-trips them as an EditScrawlRequest that onActivityResult reads back.
 */
package com.tornerex.diantu.ui.graffiti.release

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.common.utils.BarUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.data.bean.request.AddScrawlRequest
import com.tornerex.diantu.data.bean.request.EditScrawlRequest
import com.tornerex.diantu.data.bean.request.GroupTypeRequest
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.databinding.ActivityReleaseBinding
import com.tornerex.diantu.ui.graffiti.animation.GraffitiAnimationActivity
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.library.commondialog.DisplayUtil
import com.tornerex.library.commondialog.HisignDialog.EditTextDialogBuilder
import com.tornerex.library.commondialog.HisignDialog.MessageDialogBuilder
import com.bumptech.glide.Glide
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.getDp
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.URLConnection

/**
 * Screen state is kept in plain fields rather than in the view model, so every path that builds a
 * request reads whatever the widgets and handlers last stored there.
 */
class ReleaseActivity : BaseActivity<ActivityReleaseBinding>() {

    /**
     * Assigned in initData; click handlers set up in initView use it only once the user taps,
     * which is after both setup methods have run.
     */
    lateinit var mViewModel: ReleaseViewModel

    /**
     * Full preview width in pixels: the screen width less 16dp on each side. h is a third of it.
     * Both are computed at the top of initData, before any preview sizing reads them.
     */
    var w = 0
    var h = 0

    /**
     * Holds either a local file path taken from the intent or an http URL taken from an existing
     * work. saveLocal uses the "http" prefix to decide whether files are uploaded.
     */
    var compressPath: String = ""
    var txtPath: String = ""
    var scrawlName: String = ""
    /**
     * Stored as "<high>x<wide>": every reader splits on "x" and takes index 0 as high and index 1
     * as wide. So "16x48" means high 16, wide 48.
     */
    var scrawlSize: String = "16x16"
    var describe: String = ""

    /**
     * 1 while the allow-edit checkbox is checked and 2 otherwise; sent as isEveryoneEdit.
     */
    var currentSaveAndEdit: Int = 1
    /**
     * 1 shows the everybody label and 2 the fans-only label. Any other value is still sent as
     * isEveryoneSee but leaves the label unchanged.
     */
    var currentVisiable: Int = 1
    /**
     * -1 until a group gets marked. The publish handlers only compare it with -1, so any other
     * value counts as chosen.
     */
    var currentGroup: Int = -1
    /**
     * A '#'-led, '#'-separated topic string such as "#a#b"; it is converted to comma form only
     * when a request is built.
     */
    var currentTopic: String = ""
    /**
     * Paired with chargeIntegral by the price confirm handler: a price of 0 sets "NO" and any
     * positive price sets "YES".
     */
    var chargeType: String = "NO"

    /**
     * Lazy, so the dialog is only built on the first tap of the tips icon.
     */
    private val tipsDialog by lazy { ReleaseTipsDialog(this) }


    /**
     * Publishing is simply saveLocal(true). Both callers run validate and the network, group-list
     * and group-choice checks first.
     */
    private fun release() {
        this.saveLocal(true)
    }

    /**
     * Writes the bitmap as a PNG at quality 100 to the given path, deleting any existing file at
     * that path first.
     */
    private fun saveBitmap(bitmap: Bitmap, bitName: String) {
        val fileName: String = bitName
        val file = File(fileName)
        if (file.exists()) {
            file.delete()
        }
        val fout: FileOutputStream
        try {
            fout = FileOutputStream(file)
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout)) {
                fout.flush()
                fout.close()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * true sends an add or edit request through the view model; false stores a draft row in the
     * local database and finishes. Both branches read the current fields and widgets at call time,
     * so the result reflects the latest state.
     */
    fun saveLocal(needToUpload: Boolean) {
        if (needToUpload) {
            // The last checked item's groupValue wins; if no item is checked, 0 is sent.
            var groupValue = 0
            groupAdapter.items.forEach {
                if (it.isCheck) {
                    groupValue = it.groupValue
                }
            }
            // Converts the '#' form to the comma form the request expects. For example "#a#b"
            // becomes ",a,b", and substring(1) gives "a,b". A bare "#" or an empty string gives
            // "".
            val topic = if (currentTopic.length > 1) {
                currentTopic.replace("#", ",").substring(1)
            } else {
                ""
            }
            // The city is sent only when the user chose to show it (showPublishArea 1); a null
            // city becomes "".
            val area =
                if (showPublishArea == 1) (mViewModel.city.value as String? ?: "") else ""
            // Edit mode here uses contains, while initData and the group observer compare "isFrom"
            // for equality.
            if (intent.getStringExtra("isFrom") != null && intent.getStringExtra("isFrom")!!.contains(
                    "ScrawlDetailActivity"
                )
            ) {
                // An http prefix means the images are still the server copies, so the URLs go in
                // compressPics, pics and coordinateUrl and no files are attached. Otherwise the
                // three local files are uploaded alongside the request.
                if (this.compressPath.startsWith("http")) {
                    mViewModel.editScrawl(
                        EditScrawlRequest(
                            compressPics = compressPath,
                            content = mViewBiding.etDescribe.text.trim().toString(),
                            coordinateUrl = txtPath,
                            userId = DataStoreUtils.readStringData("user_id"),
                            groupValue = groupValue,
                            isEveryoneEdit = currentSaveAndEdit,
                            isEveryoneSee = currentVisiable,
                            pics = picturePath,
                            high = scrawlSize.split("x")[0].toInt(),
                            wide = scrawlSize.split("x")[1].toInt(),
                            scrawlTitle = mViewBiding.etTitle.text.trim().toString(),
                            topic = topic,
                            publishArea = area,
                            showPublishArea = showPublishArea,
                            chargeType = chargeType,
                            chargeIntegral = chargeIntegral,
                            scrawlId = intent.getParcelableExtra<ScrawlResponse>("ScrawlResponse")?.scrawlId
                                ?: ""
                        )
                    )
                } else {
                    mViewModel.editScrawl(
                        EditScrawlRequest(
                            content = mViewBiding.etDescribe.text.trim().toString(),
                            userId = DataStoreUtils.readStringData("user_id"),
                            groupValue = groupValue,
                            isEveryoneEdit = currentSaveAndEdit,
                            isEveryoneSee = currentVisiable,
                            high = scrawlSize.split("x")[0].toInt(),
                            wide = scrawlSize.split("x")[1].toInt(),
                            scrawlTitle = mViewBiding.etTitle.text.trim().toString(),
                            topic = topic,
                            publishArea = area,
                            showPublishArea = showPublishArea,
                            chargeType = chargeType,
                            chargeIntegral = chargeIntegral,
                            scrawlId = intent.getParcelableExtra<ScrawlResponse>("ScrawlResponse")?.scrawlId
                                ?: ""
                        ), File(compressPath), File(picturePath), File(txtPath)
                    )
                }

            } else {
                // New work: styleType is "template" or "scrawl" according to isTemplate, and
                // designId falls back to "" when the "templateText" extra is absent.
                mViewModel.addScrawl(
                    AddScrawlRequest(
                        content = mViewBiding.etDescribe.text.trim().toString(),
                        userId = DataStoreUtils.readStringData("user_id"),
                        groupValue = groupValue,
                        isEveryoneEdit = currentSaveAndEdit,
                        isEveryoneSee = currentVisiable,
                        high = scrawlSize.split("x")[0].toInt(),
                        wide = scrawlSize.split("x")[1].toInt(),
                        scrawlTitle = mViewBiding.etTitle.text.trim().toString(),
                        topic = topic,//topic 以","分割
                        publishArea = area,
                        showPublishArea = showPublishArea,
                        chargeType = chargeType,
                        chargeIntegral = chargeIntegral,
                        styleType = if (isTemplate) "template" else "scrawl",
                        designId = intent.getStringExtra("templateText") ?: ""
                    ),
                    File(compressPath),
                    File(picturePath),
                    File(txtPath)
                )
            }
        } else {
            // Draft path. Note that the entity takes wide before high, the reverse of the request
            // fields, so "16x48" is stored as 48 then 16.
            val mGraffitiDao = AppDatabase.getInstance(this).graffitiDao
            val graffitEntity = GraffitiEntity(
                null,
                mViewBiding.etTitle.text.trim().toString(),
                picturePath.toString(),
                compressPath.toString(),
                txtPath,
                null,
                scrawlSize.split("x")[1].toInt(),
                scrawlSize.split("x")[0].toInt(),
                0,
                false
            )

            // The insert runs on the calling thread. Afterwards "refresh_local" is posted so that
            // any LiveEventBus subscriber to that key can reload its drafts.
            mGraffitiDao.insert(graffitEntity)
            LiveEventBus.get<String>("refresh_local").post("refresh_local")
            // runOnUiThread runs the toast immediately when already on the UI thread and posts it
            // otherwise. This lets saveLocal(false) be reached from either the dialog action or
            // the save-error observer.
            runOnUiThread {
                toast(resources.getString(R.string.successfully_saved))
            }
            // Finishing is part of the draft path, so saving a draft always closes this screen.
            finish()
        }

    }

    /**
     * 0 hides the area and 1 sends the city. It is set by the location sheet and restored from an
     * edited work's publishArea.
     */
    var showPublishArea = 0
    /**
     * Read from the "isTemplate" intent extra in initView. It picks the label texts there and the
     * styleType sent by addScrawl.
     */
    var isTemplate = false
    /**
     * Like compressPath, this is either a local file path or an http URL, depending on where it
     * was loaded from.
     */
    var picturePath: String = ""//彩图位置
    /**
     * Shown only in edit mode, from the back icon or the back key. Its listeners are bound again
     * on every call; each binding replaces the previous one.
     */
    private fun showCloseView() {
        mViewBiding.llClose.visibility = View.VISIBLE
        mViewBiding.llClose.setOnClickListener {
            mViewBiding.llClose.visibility = View.GONE
        }
        mViewBiding.tvCloseCancel.setOnClickListener {
            mViewBiding.llClose.visibility = View.GONE
        }
        mViewBiding.tvClosePublish.setOnClickListener {
            if (validate()) {
                // Publishing needs both a connection and a loaded group list. If either is missing
                // the draft dialog appears, even when online with an empty list.
                if (NetWorkUtils.isNetConnected(this@ReleaseActivity) && groupAdapter.itemCount > 0) {
                    if (currentGroup == -1) {
                        toast(resources.getString(R.string.choose_category))
                    } else {
                        release()
                    }
                } else {
                    // The cancel action does nothing. "save and exit" calls saveLocal(false),
                    // which inserts the draft and finishes the activity.
                    MessageDialogBuilder(this)
                        .setTitle(R.string.saveDraftTitle)
                        .setMessage(R.string.save_draft)
                        .addAction(R.string.cancel, { _, _ ->
                        })
                        .addAction(R.string.save_and_exit, { _, _ ->
                            this.saveLocal(false)
                        })
                        .show()
                }
            }
        }
        // Leaves without saving anything.
        mViewBiding.tvExit.setOnClickListener {
            finish()
        }
    }

    /**
     * Runs on every city change through the observer, and on an area tap when a city is known. It
     * refreshes the city label and rebinds the sheet's buttons.
     */
    private fun showLocation() {
        mViewBiding.tvAreaCity.text = mViewModel.city.value.toString()
        mViewBiding.llLocation.setOnClickListener {
            mViewBiding.llLocation.visibility = View.GONE
        }
        mViewBiding.tvLocationCancel.setOnClickListener {
            mViewBiding.llLocation.visibility = View.GONE
        }
        // Hiding the area resets showPublishArea to 0, so saveLocal sends an empty publishArea.
        mViewBiding.tvNotShow.setOnClickListener {
            mViewBiding.tvArea.setText(R.string.unshowed)
            mViewBiding.llLocation.visibility = View.GONE
            showPublishArea = 0
        }
        // Choosing the city sets showPublishArea to 1 and copies the city into the area label.
        mViewBiding.tvAreaCity.setOnClickListener {
            mViewBiding.tvArea.text = mViewModel.city.value.toString()
            mViewBiding.llLocation.visibility = View.GONE
            showPublishArea = 1
        }
    }


    // Removes line breaks from the input
    private val filter = InputFilter { source, _, _, _, _, _ ->
        if (source.contains("\n")) source.toString().replace("\n", "") else source
    }

    /**
     * Checks only the inserted text, not the whole field. Pasting "1234" keeps "123" and shows the
     * 999 limit toast.
     */
    private val max3filter = InputFilter { source, _, _, _, _, _ ->
        if (source.length > 3) {
            toast(resources.getString(R.string.unlock_max999))
            source.subSequence(0, 3)
        } else {
            source
        }
    }



    /**
     * Order matters: w and h must be set before any preview sizing, and mViewModel before any
     * observe call. registerNetworkCallback at the end relies on connectivityManager, which
     * initView assigns, so initView must already have run.
     */
    override fun initData() {
        // For example, a 1080px screen at 3x density gives 1080 - 48 - 48 = 984, so h = 328.
        w = DisplayUtil.getScreenWidth(this) - 16.getDp() - 16.getDp()
        h = w / 3

        mViewModel = getViewModel(ReleaseViewModel::class.java)
        // Any save error turns into a local draft: saveLocal(false) inserts the entity and
        // finishes.
        mViewModel.saveScrawlError.observe(this) {
            saveLocal(false)
        }
        // Edit mode: the "graffitiTxtEntity" extra seeds txtPath, the animation entry and tips
        // become visible, and the form is restored from the ScrawlResponse extra.
        if (intent.getStringExtra("isFrom") != null && "ScrawlDetailActivity" == intent.getStringExtra("isFrom")) {
            //编辑作品
            txtPath = (intent.getStringExtra("graffitiTxtEntity") as String?).toString()
            mViewBiding.viewAnimation.visibility = View.VISIBLE
            mViewBiding.tvEditTips.visibility = View.VISIBLE
            // Builds the same snapshot as saveLocal's remote edit branch, so the animation screen
            // can hand the whole form back.
            mViewBiding.viewAnimation.setOnClickListener {
                var groupValue = 0
                groupAdapter.items.forEach {
                    if (it.isCheck) {
                        groupValue = it.groupValue
                    }
                }
                val topic = if (this.currentTopic.length > 1) {
                    this.currentTopic.replace("#", ",").substring(1)
                } else {
                    ""
                }
                val publishArea =
                    if (this.showPublishArea == 1) (mViewModel.city.value as String? ?: "") else ""
                intent.getStringExtra("graffitiTxtEntity")
                // When txtPath is still a URL, the original extra is forwarded; after a local
                // edit, the local txtPath is sent instead.
                val animationIntent =
                    Intent(this, GraffitiAnimationActivity::class.java)
                        .putExtra("graffitiTxtEntity",
                            if (this.txtPath.startsWith("http")) (intent.getStringExtra("graffitiTxtEntity") as String?)
                                .toString() else this.txtPath)
                        .putExtra("ScrawlResponse",
                            intent.getParcelableExtra<Parcelable>("ScrawlResponse"))
                        .putExtra("editNum", intent.getIntExtra("editNum", -1))
                        .putExtra("isEdit", "edit")
                        .putExtra("isFrom", "ReleaseActivity")
                val describe = mViewBiding.etDescribe.text.trim().toString()
                val userId = DataStoreUtils.readStringData("user_id")
                val isEveryoneEdit = this.currentSaveAndEdit
                val isEveryoneSee = this.currentVisiable
                val high = this.scrawlSize.split("x")[0].toInt()
                val wide = this.scrawlSize.split("x")[1].toInt()
                val title = mViewBiding.etTitle.text.trim().toString()
                val showPublishArea = this.showPublishArea
                val chargeType = this.chargeType
                val chargeIntegral = this.chargeIntegral
                val scrawlId =
                    intent.getParcelableExtra<ScrawlResponse>("ScrawlResponse")?.scrawlId
                        ?: ""
                // Request code 1111. onActivityResult ignores the code and acts on any OK result
                // that carries an "editRequest" extra.
                startActivityForResult(animationIntent.putExtra("editRequest",
                    EditScrawlRequest(compressPics = this.compressPath,
                        content = describe,
                        coordinateUrl = this.txtPath,
                        userId = userId,
                        groupValue = groupValue,
                        isEveryoneEdit = isEveryoneEdit,
                        isEveryoneSee = isEveryoneSee,
                        pics = this.picturePath,
                        high = high,
                        wide = wide,
                        scrawlTitle = title,
                        topic = topic,
                        publishArea = publishArea,
                        showPublishArea = showPublishArea,
                        chargeType = chargeType,
                        chargeIntegral = chargeIntegral,
                        scrawlId = scrawlId
                    )), 1111)
            }
            mViewBiding.tvTitle.setText(R.string.edit_work)
            // Copies every server field into the shared fields and widgets. onActivityResult
            // repeats the same steps for a returned EditScrawlRequest.
            intent.getParcelableExtra<ScrawlResponse>("ScrawlResponse")?.apply {
                scrawlName = this.scrawlTitle
                mViewBiding.etTitle.setText(this.scrawlTitle)
                // The string is built as high then wide, as the animation screen's size label;
                // saveLocal and the animation request read it back the same way.
                scrawlSize = "${this.high}x${this.wide}"
                // This scale is wide / high in integer division. With w = 984 the branches give
                // 984x328 for 3, 656x328 for 2 and 328x328 for 1. Any other non-zero quotient keeps
                // the full width and divides it, so 4 gives 984x246; a zero quotient uses high / wide.
                val scale = this.wide / this.high
                if (scale == 3) {
                    mViewBiding.ivPreview.layoutParams.width = w
                    mViewBiding.ivPreview.layoutParams.height = h
                } else if (scale == 2) {
                    mViewBiding.ivPreview.layoutParams.width = w / 3 * 2
                    mViewBiding.ivPreview.layoutParams.height = w / 3
                } else if (scale == 1) {
                    mViewBiding.ivPreview.layoutParams.width = w / 3
                    mViewBiding.ivPreview.layoutParams.height = w / 3
                } else {
                    mViewBiding.ivPreview.layoutParams.width = w
                    mViewBiding.ivPreview.layoutParams.height =
                        if (scale == 0) w * this.high / this.wide else w / scale
                }
                //加载网络图片
                this.compressPics.let {
                    // Keeping the URL here is what routes a later saveLocal(true) to the no-upload
                    // edit branch.
                    compressPath = it
                    if (it.endsWith(".gif"))
                        Glide.with(this@ReleaseActivity).asGif()
                            .load(it)
                            .into(mViewBiding.ivPreview)
                    else {
                        Glide.with(this@ReleaseActivity).asDrawable().load(it)
                            .into(mViewBiding.ivPreview)
                    }
                }
                // This load targets the same view after the compressPics load. Glide cancels the
                // earlier request on that view, so pics is what stays displayed.
                this.pics.let {
                    picturePath = it
                    if (it.endsWith(".gif"))
                        Glide.with(this@ReleaseActivity).asGif()
                            .load(it)
                            .into(mViewBiding.ivPreview)
                    else {
                        Glide.with(this@ReleaseActivity).asDrawable().load(it)
                            .into(mViewBiding.ivPreview)
                    }
                }
                this.coordinateUrl.let {
                    // A remote coordinate URL; the animation click forwards the original extra
                    // while this value starts with "http".
                    txtPath = it
                }
                this.content?.let {
                    // The counter is updated by hand here as well; the "n/100" text for "hello"
                    // would read "5/100".
                    describe = it
                    mViewBiding.etDescribe.setText(describe)
                    mViewBiding.tvCount.text = "${describe.length}/100"
                }
                //添加话题
                this.topic?.let {
                    if (1 < it.length) {
                        // Converts the server's comma form back to the '#' form. For example "a,b"
                        // becomes "#a#b", and any stray '#' is removed first.
                        currentTopic = "#" + it.replace("#", "").replace(",", "#")
                        val topicList = currentTopic.split("#").toMutableList()
                        // Splitting "#a#b" gives ["", "a", "b"], so removing index 0 leaves the
                        // chips ["a", "b"].
                        if (1 < topicList.size) {
                            topicList.removeAt(0)
                            topicAdapter.submitList(topicList)
                        }
                    }

                }
                //编辑权限
                currentSaveAndEdit = this.isEveryoneEdit
                // If this changes the checked state, the listener from initView runs and rewrites
                // currentSaveAndEdit to 1 or 2 and sets the price alpha.
                if (currentSaveAndEdit == 1) {
                    mViewBiding.cbAllowEdit.isChecked = true
                } else {
                    mViewBiding.cbAllowEdit.isChecked = false
                }
                //可见权限
                currentVisiable = this.isEveryoneSee
                if (currentVisiable == 1) {
                    mViewBiding.tvVisible.setText(R.string.everybody)
                } else if (currentVisiable == 2) {
                    mViewBiding.tvVisible.setText(R.string.only_fan_visible)
                }
                // The price and chargeType are copied as stored; the 0 → "NO" rule is applied only
                // by the price dialog's confirm handler.
                this@ReleaseActivity.chargeIntegral = this.chargeIntegral
                mViewBiding.tvUnlockPrice.text =
                    "${this@ReleaseActivity.chargeIntegral} ${resources.getString(R.string.unit)}"
                this@ReleaseActivity.chargeType = this.chargeType
                //拼图地点
                val area = this.publishArea
                // A null area leaves showPublishArea as it was, and a one-character area counts as
                // hidden.
                if (area != null) {
                    if (1 < area.length) {
                        this@ReleaseActivity.showPublishArea = 1
                        // The city observer registered below receives this value once the activity
                        // is active, and then calls showLocation.
                        mViewModel.city.value = (area)
                        mViewBiding.llLocation.visibility = View.GONE
                        mViewBiding.tvAreaCity.text = mViewModel.city.value.toString()
                        mViewBiding.tvArea.text = mViewModel.city.value.toString()
                    } else {
                        this@ReleaseActivity.showPublishArea = 0
                        mViewBiding.tvArea.setText(R.string.unshowed)
                    }
                }

            }
        }
        // Also fires after locateIp sets the city, which fills the sheet opened by an area tap.
        mViewModel.city.observe(this) {
            showLocation()
        }
        // New-work extras; each one is applied only when present.
        intent.getStringExtra("txtPath")?.let {
            txtPath = it
        }
        intent.getStringExtra("scrawlName")?.let {
            scrawlName = it
            mViewBiding.etTitle.setText(it)
        }
        intent.getStringExtra("scrawlSize")?.let {
            scrawlSize = it
            // Uses the same wide / high branches as the edit restore. For example "16x32" gives 2,
            // so the preview is 656x328 when w is 984.
            val scale = it.split("x")[1].toInt() / scrawlSize.split("x")[0].toInt()
            if (scale == 3) {
                mViewBiding.ivPreview.layoutParams.width = w
                mViewBiding.ivPreview.layoutParams.height = h
            } else if (scale == 2) {
                mViewBiding.ivPreview.layoutParams.width = w / 3 * 2
                mViewBiding.ivPreview.layoutParams.height = w / 3
            } else if (scale == 1) {
                mViewBiding.ivPreview.layoutParams.width = w / 3
                mViewBiding.ivPreview.layoutParams.height = w / 3
            } else {
                mViewBiding.ivPreview.layoutParams.width = w
                mViewBiding.ivPreview.layoutParams.height =
                    if (scale == 0) w * it.split("x")[0].toInt() / it.split("x")[1].toInt() else w / scale
            }
            // The compressPath and picturePath extras are read only inside this block, so they
            // take effect only when a "scrawlSize" extra is present.
            intent.getStringExtra("compressPath")?.let { compressPathStr ->
                compressPath = compressPathStr
                //加载本地图片
                if (compressPathStr.endsWith(".gif"))
                    Glide.with(this).asGif()
                        .load(compressPathStr)
                        .into(mViewBiding.ivPreview)
                else {
                    Glide.with(this).asDrawable().load(compressPathStr)
                        .into(mViewBiding.ivPreview)
                }
            }
            // Loaded after compressPath into the same view, so this image is the one left showing.
            intent.getStringExtra("picturePath")?.let { pictureStr ->
                picturePath = pictureStr
                if (pictureStr.endsWith(".gif"))
                    Glide.with(this).asGif()
                        .load(pictureStr)
                        .into(mViewBiding.ivPreview)
                else {
                    Glide.with(this).asDrawable().load(pictureStr)
                        .into(mViewBiding.ivPreview)
                }
            }
        }

        // Also re-requested by the network callback whenever the adapter is still empty.
        mViewModel.groupList(GroupTypeRequest(5))
        mViewModel.groupList.observe(this, {
            // When editing, every item whose groupValue equals the work's groupValue is marked.
            // currentGroup then holds that groupValue, which is only ever compared with -1.
            if (intent.getStringExtra("isFrom") != null && "ScrawlDetailActivity" == intent.getStringExtra(
                    "isFrom"
                ) && intent.getParcelableExtra<ScrawlResponse>("ScrawlResponse") != null
            ) {
                val chargeTypeId =
                    intent.getParcelableExtra<ScrawlResponse>("ScrawlResponse")?.groupValue
                        ?: 0
                it.forEach { it ->
                    if (it.groupValue == chargeTypeId) {
                        it.isCheck = true
                        this.currentGroup = chargeTypeId
                    }
                }
            } else {
                // Otherwise the first item is preselected; an empty list leaves currentGroup at
                // -1, which the publish check then rejects.
                if (it.size > 0) {
                    it[0].isCheck = true
                    this.currentGroup = 0
                }
            }
            groupAdapter.submitList(it)
        })
        //成功
        mViewModel.successMessage.observe(this, Observer {
            // The view model's message is matched against two fixed literals: the first leads the
            // add branch and the second the edit branch. Any other message skips both.
            if (it == ("添加成功")) {
                toast(resources.getString(R.string.added_successfully))
                // An "scrawlId" extra, when present, is broadcast after a successful add.
                if (!TextUtils.isEmpty(intent.getStringExtra("scrawlId"))) {
                    LiveEventBus.get<String?>("edit_scrawl_id").post(intent.getStringExtra("scrawlId"))
                }
                finish()
            } else if (it == ("编辑成功")) {
                toast(resources.getString(R.string.successfully_saved))
                // The edited work's id is broadcast; a missing ScrawlResponse posts the string
                // "null".
                LiveEventBus.get<String>("edit_num_add")
                    .post(intent.getParcelableExtra<ScrawlResponse>("ScrawlResponse")?.scrawlId.toString())
                finish()
            }
            // Posted for every success message, including unmatched ones. finish() does not stop
            // this block, so it also runs after either branch.
            LiveEventBus.get<String>("refresh_me_scrawl").post("refresh_me_scrawl")
        })
        //登录过期
        mViewModel.errorMessage.observe(this, {
            // Only errors ending in ":401" open the login screen; other errors are ignored here.
            if (it.endsWith(":401")) {
                startActivity(Intent(this, LoginActivity::class.java).putExtra("from", "401"))
            }
        })
        //注册网络监听回调
        registerNetworkCallback(networkCallback)
    }



    /**
     * 话题主题列表
     */
    lateinit var topicAdapter: TopicAdapter

    /**
     * 作品分组
     */
    lateinit var groupAdapter: GroupAdapter


    /**
     * Runs before initData, so everything set here (adapters, connectivityManager, listeners) is
     * available when the data arrives.
     */
    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarColor(this, Color.WHITE)
        mViewBiding.groupOptions.visibility = View.GONE
        // Must be set here, since initData registers the network callback through it.
        connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        // In edit mode, back asks through the close sheet; otherwise it just finishes.
        mViewBiding.ivBack.setOnClickListener {
            if (intent.getStringExtra("isFrom") != null && intent.getStringExtra("isFrom")!!.contains(
                    "ScrawlDetailActivity"
                )
            ) {
                showCloseView()
            } else {
                finish()
            }
        }
        mViewBiding.ivTips.setOnClickListener {
            if (!tipsDialog.isShowing) {
                tipsDialog.show()
            }
        }
        // The price label is dimmed to 0.3 alpha while editing by others is off, and the price
        // dialog is refused in that state.
        mViewBiding.cbAllowEdit.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                currentSaveAndEdit = 1
                mViewBiding.tvUnlockPrice.alpha = 1f
            } else {
                currentSaveAndEdit = 2
                mViewBiding.tvUnlockPrice.alpha = 0.3f
            }
        }
        mViewBiding.tvUnlockPrice.setOnClickListener {
            if (mViewBiding.cbAllowEdit.isChecked) {
                showUnlockWorkView()
            } else {
                toast(resources.getString(R.string.unlock_works_tosast))
            }
        }
        mViewBiding.ivGuide.setOnClickListener {
            mViewBiding.groupGuide.visibility = View.VISIBLE
        }
        mViewBiding.viewGuideMask.setOnClickListener {
            mViewBiding.groupGuide.visibility = View.GONE
        }


        // Activity result launchers must be registered before the activity is started, which is
        // why this happens during setup. A result with no "data" extra sets visibility to 0 and
        // leaves the label.
        val visiableRegister =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == RESULT_OK) {
                    val data = result.data
                    data?.getIntExtra("data", 0)?.apply {
                        currentVisiable = this
                        if (currentVisiable == 1) {
                            mViewBiding.tvVisible.setText(R.string.everybody)
                        } else if (currentVisiable == 2) {
                            mViewBiding.tvVisible.setText(R.string.only_fan_visible)
                        }
                    }
                }
            }
        // Passes the current value so the chooser can show it.
        mViewBiding.tvVisible.setOnClickListener {
            visiableRegister.launch(
                Intent(this, VisiableActivity::class.java).putExtra("currentVisiable", currentVisiable)
            )
        }
        mViewBiding.tvTopic.setOnClickListener {
            showTopicDialog()
        }
        //话题
        mViewBiding.rvTopic.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Tapping any topic chip reopens the topic dialog with the whole string.
        topicAdapter = TopicAdapter().apply {
            setOnItemClickListener { _, _, _ ->
                showTopicDialog()
            }
        }
        mViewBiding.rvTopic.adapter = topicAdapter
        //作品分组
        mViewBiding.rvGroup.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        groupAdapter = GroupAdapter().apply {
            // Marks only the tapped item, clears all the others and refreshes each row.
            // currentGroup becomes the list position here.
            setOnItemClickListener { _, _, position ->
                for (i in 0 until groupAdapter.items.size) {
                    if (i == position) {
                        groupAdapter.getItem(i)?.isCheck = true
                        groupAdapter.notifyItemChanged(i)

                        this@ReleaseActivity.currentGroup = position
                    } else {
                        groupAdapter.getItem(i)?.isCheck = false
                        groupAdapter.notifyItemChanged(i)
                    }
                }
            }
        }
        mViewBiding.rvGroup.adapter = groupAdapter
        // Same decision flow as the close sheet's publish button.
        mViewBiding.tvPublish.setOnClickListener {
            if (validate()) {
                if (NetWorkUtils.isNetConnected(this@ReleaseActivity) && groupAdapter.itemCount > 0) {
                    if (currentGroup == -1) {
                        toast(resources.getString(R.string.choose_category))
                    } else {
                        release()
                    }
                } else {
                    MessageDialogBuilder(this)
                        .setTitle(R.string.saveDraftTitle)
                        .setMessage(R.string.save_draft)
                        .addAction(R.string.cancel, { _, _ ->
                        })
                        .addAction(R.string.save_and_exit, { _, _ ->
                            this.saveLocal(false)
                        })
                        .show()
                }
            }
        }
        //describe
        mViewBiding.etDescribe.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Shows the current length out of 100; for example, 42 characters read "42/100".
                mViewBiding.tvCount.text = "${p0?.length}/100"
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        mViewBiding.tvArea.setOnClickListener {
            // With a known city the sheet opens at once. Otherwise locateIp is started and the
            // sheet opens empty until the city observer fills it.
            if (mViewModel.city.value != null && !TextUtils.isEmpty(mViewModel.city.value)) {
                showLocation()
                mViewBiding.llLocation.visibility = View.VISIBLE
            } else {
                mViewModel.locateIp()
                mViewBiding.llLocation.visibility = View.VISIBLE
            }
        }
        //名字
        mViewBiding.etTitle.filters = arrayOf(filter)

        // Chooses the label texts and the description hint below, and later the styleType sent on
        // publish.
        isTemplate = intent.getBooleanExtra("isTemplate", false)
        if (isTemplate) {
            mViewBiding.tvOriginal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vc_dot_red_small, 0, 0, 0)
            mViewBiding.tvOriginal.setText(R.string.original_design)
            mViewBiding.tvRightsTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vc_dot_green_small, 0, 0, 0)
            mViewBiding.tvRightsTag.setText(R.string.rights_protected)
            mViewBiding.etDescribe.setHint(R.string.tips_template)
            mViewBiding.tvRights.setText(R.string.long_write_rights)
        } else {
            mViewBiding.tvOriginal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vc_dot_red_small, 0, 0, 0)
            mViewBiding.tvOriginal.setText(R.string.works_originality)
            mViewBiding.tvRightsTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vc_dot_green_small, 0, 0, 0)
            mViewBiding.tvRightsTag.setText(R.string.logo_design_rights)
            mViewBiding.etDescribe.setHint(R.string.tips_scrawl)
            mViewBiding.tvRights.setText(R.string.exclusive_rights)
        }
    }

    /**
     * 话题对话框
     */
    private fun showTopicDialog() {
        // The dialog edits the raw '#' string directly, not the chip list.
        val builder = EditTextDialogBuilder(this)
        if (TextUtils.isEmpty(currentTopic)) {
            // An empty topic starts as "#" so the user types after the required prefix.
            builder.editText.setText("#")
        } else
            builder.editText.setText(currentTopic)
        builder.setTitle(R.string.modify_topic)
            .setPlaceholder(R.string.description_here)
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction(R.string.cancel, { _, _ ->
            })
            .addAction(R.string.confirm, { _, _ ->
                val topic = builder.editText.text
                if (topic != null) {
                    // Text not starting with '#' only shows a toast; currentTopic and the chips
                    // stay unchanged.
                    if (topic.startsWith("#")) {
                        currentTopic = topic.toString()
                        // For example "#x#y" splits to ["", "x", "y"], and removing index 0 shows
                        // the chips x and y.
                        val topicList = topic.split("#").toMutableList()
                        if (1 < topicList.size) {
                            topicList.removeAt(0)
                            topicAdapter.submitList(topicList)
                        }
                    } else {
                        toast(resources.getString(R.string.start_with))
                    }
                }
            })
            .show()
        // Puts the cursor after the prefilled text.
        if (builder.editText.text.isNotEmpty())
            builder.editText.setSelection(builder.editText.text.length)
    }

    private lateinit var connectivityManager: ConnectivityManager
    /**
     * Lets the group list recover when the screen opened offline or the first request returned
     * nothing.
     */
    val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Only an empty adapter triggers a new request, so a loaded list and its selection
                // are kept.
                if (groupAdapter.itemCount == 0) {
                    mViewModel.groupList(GroupTypeRequest(5))
                }
            }

            override fun onLost(network: Network) {
            }
        }


    /**
     * 作品售价
     */
    private var chargeIntegral: Int = 0

    /**
     * 作品售价对话框
     */
    private fun showUnlockWorkView() {
        // A price of 0 is shown as an empty field rather than "0".
        if (chargeIntegral > 0) mViewBiding.etReward.setText("${chargeIntegral}") else mViewBiding.etReward.setText("")
        mViewBiding.svUnlock.visibility = View.VISIBLE
        // Set back to null after the keyboard is hidden once, so the close paths hide it only on
        // their first run per opening.
        var inputMethodManager: InputMethodManager? =
            getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        mViewBiding.clUnlockBg.setOnClickListener {
            mViewBiding.svUnlock.visibility = View.GONE
            inputMethodManager?.let {
                it.hideSoftInputFromWindow(mViewBiding.etReward.windowToken, 0)
                inputMethodManager = null
            }
        }
        mViewBiding.tvUnlockCancel.setOnClickListener {
            mViewBiding.svUnlock.visibility = View.GONE
            inputMethodManager?.let {
                it.hideSoftInputFromWindow(mViewBiding.etReward.windowToken, 0)
                inputMethodManager = null
            }
        }
        mViewBiding.etReward.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Typing past 999 keeps the first three characters: "1000" becomes "100" with the
            // cursor at 3. That setText runs this method again with the shorter text.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if ((p0?.length ?: 0) > 0) {
                    if (mViewBiding.etReward.text.toString()
                            .toInt() <= 999
                    ) {
                        mViewBiding.tvUnlockConfirm.setTextColor(resources.getColor(R.color.service_blue))
                    } else {
                        mViewBiding.etReward.setText(p0?.subSequence(0, 3)?.toString())
                        mViewBiding.etReward.setSelection(3)
                        toast(resources.getString(R.string.unlock_max999))
                    }
                } else {
                    mViewBiding.tvUnlockConfirm.setTextColor(resources.getColor(R.color.textGrey))
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        // Accepts only a non-empty value from 0 to 999 and closes the panel; anything else shows
        // the max-score toast.
        mViewBiding.tvUnlockConfirm.setOnClickListener {
            if (!TextUtils.isEmpty(mViewBiding.etReward.text) && mViewBiding.etReward.text.toString()
                    .toInt() <= 999 && mViewBiding.etReward.text.toString()
                    .toInt() >= 0
            ) {
                mViewBiding.svUnlock.visibility = View.GONE
                chargeIntegral = mViewBiding.etReward.text.toString().toInt()
                // This is the only place that keeps chargeType in step with the price.
                if (chargeIntegral == 0) {
                    chargeType = "NO"
                } else {
                    chargeType = "YES"
                }
                mViewBiding.tvUnlockPrice.text = "$chargeIntegral ${resources.getString(R.string.unit)}"
                inputMethodManager?.let {
                    it.hideSoftInputFromWindow(mViewBiding.etReward.windowToken, 0)
                    inputMethodManager = null
                }
            } else {
                toast(resources.getString(R.string.unlock_max_score))
            }
        }
        // Focuses the field and moves the cursor to the end before asking for the keyboard.
        mViewBiding.etReward.requestFocus()
        if (mViewBiding.etReward.text.isNotEmpty())
            mViewBiding.etReward.setSelection(mViewBiding.etReward.text.length)
        inputMethodManager?.showSoftInput(mViewBiding.etReward, 1)
    }

    /**
     * Returns from GraffitiAnimationActivity with an updated "editRequest" extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Acts only on RESULT_OK with the extra present, whatever the request code.
        data?.getParcelableExtra<EditScrawlRequest>("editRequest")?.apply {
            if (resultCode == RESULT_OK) {
                scrawlName = this.scrawlTitle
                mViewBiding.etTitle.setText(this.scrawlTitle)
                // The same restore steps as the ScrawlResponse block in initData, applied to the
                // returned request.
                scrawlSize = "${this.high}x${this.wide}"
                val scale = this.wide / this.high
                if (scale == 3) {
                    mViewBiding.ivPreview.layoutParams.width = w
                    mViewBiding.ivPreview.layoutParams.height = h
                } else if (scale == 2) {
                    mViewBiding.ivPreview.layoutParams.width = w / 3 * 2
                    mViewBiding.ivPreview.layoutParams.height = w / 3
                } else if (scale == 1) {
                    mViewBiding.ivPreview.layoutParams.width = w / 3
                    mViewBiding.ivPreview.layoutParams.height = w / 3
                } else {
                    mViewBiding.ivPreview.layoutParams.width = w
                    mViewBiding.ivPreview.layoutParams.height =
                        if (scale == 0) w * this.high / this.wide else w / scale
                }
                this.compressPics.let {
                    this@ReleaseActivity.compressPath = it
                    if (it.endsWith(".gif"))
                        Glide.with(mViewBiding.ivPreview).asGif()
                            .load(it)
                            .into(mViewBiding.ivPreview)
                    else {
                        Glide.with(mViewBiding.ivPreview).asDrawable().load(it)
                            .into(mViewBiding.ivPreview)
                    }
                }
                this.pics.let {
                    picturePath = it
                    if (it.endsWith(".gif"))
                        Glide.with(mViewBiding.ivPreview).asGif()
                            .load(it)
                            .into(mViewBiding.ivPreview)
                    else {
                        Glide.with(mViewBiding.ivPreview).asDrawable().load(it)
                            .into(mViewBiding.ivPreview)
                    }
                }
                this.coordinateUrl.let {
                    txtPath = it
                }
                this.content?.let {
                    describe = it
                    mViewBiding.etDescribe.setText(describe)
                    mViewBiding.tvCount.text = "${describe.length}/100"
                }
                //添加话题
                this.topic?.let {
                    if (1 < it.length) {
                        currentTopic = "#" + it.replace("#", "").replace(",", "#")
                        val topicList = currentTopic.split("#").toMutableList()
                        if (1 < topicList.size) {
                            topicList.removeAt(0)
                            topicAdapter.submitList(topicList)
                        }
                    }
                }
                //编辑权限
                currentSaveAndEdit = this.isEveryoneEdit
                if (currentSaveAndEdit == 1) {
                    mViewBiding.cbAllowEdit.isChecked = true
                } else {
                    mViewBiding.cbAllowEdit.isChecked = false
                }
                //可见权限
                currentVisiable = this.isEveryoneSee
                if (currentVisiable == 1) {
                    mViewBiding.tvVisible.setText(R.string.everybody)
                } else if (currentVisiable == 2) {
                    mViewBiding.tvVisible.setText(R.string.only_fan_visible)
                }
                this@ReleaseActivity.chargeIntegral = this.chargeIntegral
                mViewBiding.tvUnlockPrice.text =
                    "${this@ReleaseActivity.chargeIntegral} ${resources.getString(R.string.unit)}"
                this@ReleaseActivity.chargeType = this.chargeType
                //拼图地点
                val area = this.publishArea
                if (area != null) {
                    if (1 < area.length) {
                        this@ReleaseActivity.showPublishArea = 1
                        mViewModel.city.value = (area)
                        mViewBiding.llLocation.visibility = View.GONE
                        mViewBiding.tvAreaCity.text = mViewModel.city.value.toString()
                        mViewBiding.tvArea.text = mViewModel.city.value.toString()
                    } else {
                        this@ReleaseActivity.showPublishArea = 0
                        mViewBiding.tvArea.setText(R.string.unshowed)
                    }
                }

            }
        }
    }

    /**
     * Unregisters the callback that initData registered, so the system does not keep calling into
     * a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelContextLoadingNow()
        unregisterNetworkCallback(networkCallback)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        keyCode.toString()
        //拦截返回键
        if (mViewBiding.svUnlock.visibility == View.VISIBLE && keyCode == 4) {
            mViewBiding.svUnlock.visibility = View.GONE
            getSystemService(INPUT_METHOD_SERVICE)?.let {
                if (it is InputMethodManager) {
                    it.hideSoftInputFromWindow(mViewBiding.etReward.windowToken, 0)
                }
            }
            return true
        }
        // In edit mode, back toggles the close sheet instead of leaving.
        if (intent.getStringExtra("isFrom") != null && intent.getStringExtra("isFrom")!!.contains(
                "ScrawlDetailActivity"
            )
        ) {
            if (keyCode == 4) {
                if (mViewBiding.llClose.visibility == View.VISIBLE) {
                    mViewBiding.llClose.setVisibility(View.GONE)
                } else {
                    showCloseView()
                }
                return true
            }
        }
        // Every other key, and back outside edit mode, gets the default handling.
        return super.onKeyDown(keyCode, event)
    }

    /**
     * On API 24 and up this tracks the default network, whose onAvailable fires right away if one
     * is connected. Older versions use a request built from a default NetworkRequest.Builder.
     */
    fun registerNetworkCallback(networkCallback: ConnectivityManager.NetworkCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val builder = NetworkRequest.Builder()
            connectivityManager.registerNetworkCallback(builder.build(), networkCallback)
        }
    }

    /**
     * Must be given the same callback object that was registered.
     */
    fun unregisterNetworkCallback(networkCallback: ConnectivityManager.NetworkCallback) {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    /**
     * Looks up the content type from the file name's extension using the JDK's built-in file name
     * map.
     */
    fun getMimeType(file: File): String {
        val fNameMap = URLConnection.getFileNameMap()
        return fNameMap.getContentTypeFor(file.name)
    }

    /**
     * 保存作品到相册
     */
    fun updatePhotoAlbum(file: File) {

        // From Android 10, a MediaStore row is created under DCIM and the file's bytes are copied
        // into it. Earlier versions ask MediaScannerConnection to index the file at its existing
        // path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //适配 Android 10(Q)
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            values.put(MediaStore.Images.Media.MIME_TYPE, getMimeType(file))
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            val resolver = contentResolver
            // If the insert yields no URI, nothing is copied.
            val insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: return
            try {
                val os: OutputStream? = resolver.openOutputStream(insertUri)
                // use closes the output stream and the file input stream even when the copy
                // throws.
                os.use {
                    val ips = FileInputStream(file)
                    ips.use {
                        if (os != null) {
                            ips.copyTo(os)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Removes the row created above so a failed copy does not leave an empty gallery
                // entry.
                resolver.delete(insertUri, null, null)
            }
        } else {
            //适配 Android 10 以下(Q)
            MediaScannerConnection.scanFile(
                this,
                Array(1) { file.absolutePath },
                Array(1) { getMimeType(file) },
                MediaScannerConnection.OnScanCompletedListener { _, _ -> }
            )
        }
    }

    //表单验证
    fun validate(): Boolean {
        // Only the title is checked: a blank or all-space title fails with a toast.
        if (TextUtils.isEmpty(mViewBiding.etTitle.text.trim())) {
            toast(resources.getString(R.string.enter_title))
            return false
        }
        return true
    }

    /**
     * Builds the view binding from this activity's layout inflater.
     */
    override fun getViewBiding(): ActivityReleaseBinding {
        return ActivityReleaseBinding.inflate(layoutInflater)
    }

}
