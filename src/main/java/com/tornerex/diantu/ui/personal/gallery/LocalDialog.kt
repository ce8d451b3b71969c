/*
 * Shows one saved graffiti from a list in a dialog and lets the user page through the list and
 * edit, rename, save to the gallery, publish, delete or send the entry to a device. showDialog
 * stores the list and index in shared fields, and every button handler reads its entry through
 * currentList[currentPosition], so paging changes which entry each action works on. Results leave
 * the dialog as activity starts or as LiveEventBus posts such as "refresh_local", "dialog_toast",
 * "send_bluetooth_png" and "send_to_device_single_file", and many actions close the dialog
 * afterwards. Saving and PNG sending run Glide loads on Dispatchers.IO inside GlobalScope, so they
 * can finish after the dialog is gone.
 */
package com.tornerex.diantu.ui.personal.gallery

import android.app.Dialog
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.widget.doAfterTextChanged

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.data.bean.database.GraffitiTxtEntity
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.diantu.ui.graffiti.animation.GraffitiAnimationActivity
import com.tornerex.diantu.ui.graffiti.release.ReleaseActivity
import com.tornerex.library.commondialog.HisignDialog
import com.bumptech.glide.Glide
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URLConnection
import java.util.UUID
import java.util.concurrent.ExecutionException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocalDialog(context: Context) : Dialog(context) {
    /**
     * View references bound in initView; they are lateinit, so reading any of them before onCreate
     * has run throws.
     */
    lateinit var ivLast: ImageView
    lateinit var ivNext: ImageView
    lateinit var ivEdit: ImageView
    lateinit var ivDownload: ImageView
    lateinit var ivRelease: ImageView
    lateinit var ivBlueteeth: ImageView
    lateinit var ivDelete: ImageView
    lateinit var tvEdit: TextView
    lateinit var tvDownload: TextView
    lateinit var tvBlueteeth: TextView
    lateinit var tvDelete: TextView
    lateinit var ivPicture: ImageView
    lateinit var tvTitle: TextView
    lateinit var ivEditTitle: ImageView
    lateinit var groupIsFrame1: Group
    lateinit var llIsFrame2: LinearLayout
    lateinit var tvTemplateSend: TextView
    lateinit var tvTemplateEdittext: TextView
    lateinit var tvTemplateDelete: TextView

    /** Told when the dialog closes (TransparentActivity finishes then). */
    interface IOnLocalDialogListener {
        fun onLocalDialogListener()
    }

    /**
     * Uses the dialog's single dismiss listener, so a later setOnDismissListener call replaces
     * this one; it fires for dismiss() from any action and for a cancel by back press or outside
     * touch.
     */
    fun setOnLocalDialogListener(listener: IOnLocalDialogListener) {
        setOnDismissListener { listener.onLocalDialogListener() }
    }

    /**
     * Entries the dialog pages through; showDialog replaces the whole list and nothing here
     * modifies it.
     */
    var currentList = listOf<GraffitiEntity>()
    /**
     * Index into currentList of the shown entry; every action reads its entry at this index.
     */
    var currentPosition = 0
    /**
     * Last valid index, list.size - 1, which the next button uses as its upper bound.
     */
    var currentMax = 0

    /**
     * Dims the screen behind by 0.6, spans the full width with height fitted to content, and draws
     * on the R.color.trans background. Assigning attributes back to itself pushes the current
     * layout params to the window again.
     */
    private fun initDialogWidth() {
        window?.apply {
            setDimAmount(0.6f)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(R.color.trans)
            attributes = attributes
        }
    }

    /**
     * Binds every view and wires all click handlers; it needs the layout from setContentView,
     * which onCreate sets first.
     */
    private fun initView() {
        ivLast = findViewById(R.id.iv_last)
        ivNext = findViewById(R.id.iv_next)
        ivEditTitle = findViewById(R.id.iv_edit_title)
        ivEdit = findViewById(R.id.iv_edit)
        ivDownload = findViewById(R.id.iv_download)
        ivRelease = findViewById(R.id.iv_release)
        ivBlueteeth = findViewById(R.id.iv_blueteeth)
        ivDelete = findViewById(R.id.iv_delete)
        tvEdit = findViewById(R.id.tv_edit)
        tvDownload = findViewById(R.id.tv_download)
        tvBlueteeth = findViewById(R.id.tv_blueteeth)
        tvDelete = findViewById(R.id.tv_delete)
        ivPicture = findViewById(R.id.iv_picture_final)
        tvTitle = findViewById(R.id.tv_title)
        groupIsFrame1 = findViewById(R.id.group_isframe1)
        llIsFrame2 = findViewById(R.id.ll_isframe2)
        tvTemplateSend = findViewById(R.id.tv_template_send)
        tvTemplateEdittext = findViewById(R.id.tv_template_edit_text)
        tvTemplateDelete = findViewById(R.id.tv_template_delete)
        ivLast.setOnClickListener {
            // The guard keeps the index at 0 or above; at position 0 a tap only posts the "already
            // first" toast.
            if (currentPosition > 0) {
                currentPosition--
                setPicture(currentList[currentPosition].picturePath)
                setTitleText(currentList[currentPosition].name)
            } else {
                LiveEventBus.get<Any>("dialog_toast").post(R.string.personal_already_first)
            }
        }
        ivNext.setOnClickListener {
            // With 3 entries currentMax is 2, so at position 1 a tap moves to 2, and at position 2
            // it only posts the "already last" toast.
            if (currentMax > currentPosition) {
                currentPosition++
                setPicture(currentList[currentPosition].picturePath)
                setTitleText(currentList[currentPosition].name)
            } else {
                LiveEventBus.get<Any>("dialog_toast").post(R.string.personal_already_last)
            }
        }
        ivEdit.setOnClickListener {
            // The result of d_2.z for the entry's txtPath file is trimmed and parsed as a
            // GraffitiTxtEntity, whose col and row become the editor's width and height extras.
            val txtJson = com.bumptech.glide.d_2.z(File(currentList[currentPosition].txtPath))
            val entity = JsonUtils.fromJson(txtJson.trim(), GraffitiTxtEntity::class.java) as GraffitiTxtEntity
            // The editor gets the txt path, the whole entity as the old version and the grid size;
            // the dialog closes right after.
            context.startActivity(
                Intent(context, GraffitiAnimationActivity::class.java)
                    .putExtra("graffitiTxtEntity", currentList[currentPosition].txtPath)
                    .putExtra("oldGraffitiEntity", currentList[currentPosition])
                    .putExtra("width", entity.col)
                    .putExtra("height", entity.row)
            )
            dismiss()
        }
        // Same flow as the edit icon, bound to the label so either view opens the editor.
        tvEdit.setOnClickListener {
            val txtJson = com.bumptech.glide.d_2.z(File(currentList[currentPosition].txtPath))
            val entity = JsonUtils.fromJson(txtJson.trim(), GraffitiTxtEntity::class.java) as GraffitiTxtEntity
            context.startActivity(
                Intent(context, GraffitiAnimationActivity::class.java)
                    .putExtra("graffitiTxtEntity", currentList[currentPosition].txtPath)
                    .putExtra("oldGraffitiEntity", currentList[currentPosition])
                    .putExtra("width", entity.col)
                    .putExtra("height", entity.row)
            )
            dismiss()
        }
        // Saving only starts after the user confirms in a second dialog; cancel just closes that
        // prompt.
        ivDownload.setOnClickListener {
            HisignDialog.MessageDialogBuilder(context).setMessage(R.string.personal_save_picture_question)
                .addAction(R.string.dd_dialog_cancel) { dialog, _ -> dialog.dismiss() }
                .addAction(R.string.personal_save) { dialog, _ ->
                    dialog.dismiss()
                    savePicture()
                }
                .show()
        }
        // Same confirmation as the download icon.
        tvDownload.setOnClickListener {
            HisignDialog.MessageDialogBuilder(context).setMessage(R.string.personal_save_picture_question)
                .addAction(R.string.dd_dialog_cancel) { dialog, _ -> dialog.dismiss() }
                .addAction(R.string.personal_save) { dialog, _ ->
                    dialog.dismiss()
                    savePicture()
                }
                .show()
        }
        // Opens the publish screen with the entry's paths and name; both "graffitiEntity" and
        // "txtPath" carry the txt path, and "scrawlSize" puts height first, so height 32 and width
        // 64 give "32x64".
        ivRelease.setOnClickListener {
            context.startActivity(
                Intent(context, ReleaseActivity::class.java)
                    .putExtra("graffitiEntity", currentList[currentPosition].txtPath)
                    .putExtra("compressPath", currentList[currentPosition].compressPath)
                    .putExtra("picturePath", currentList[currentPosition].picturePath)
                    .putExtra("txtPath", currentList[currentPosition].txtPath)
                    .putExtra("scrawlName", currentList[currentPosition].name.toString())
                    .putExtra(
                        "scrawlSize",
                        "${currentList[currentPosition].height}x${currentList[currentPosition].width}"
                    )
            )
            dismiss()
        }
        // Icon and label share blueTeethClick, so both follow the same send rules.
        ivBlueteeth.setOnClickListener { blueTeethClick() }
        tvBlueteeth.setOnClickListener { blueTeethClick() }
        // Deletion runs only after confirmation in a message dialog, and the delete action passes
        // the current entry to deletePicture.
        ivDelete.setOnClickListener {
            HisignDialog.MessageDialogBuilder(context).setMessage(R.string.personal_delete_graffiti_question)
                .addAction(R.string.dd_dialog_cancel) { dialog, _ -> dialog.dismiss() }
                .addAction(0, R.string.dd_delete_prefix, 3) { dialog, _ ->
                    dialog.dismiss()
                    deletePicture(currentList[currentPosition])
                }
                .show()
        }
        // Same confirmation flow as the delete icon.
        tvDelete.setOnClickListener {
            HisignDialog.MessageDialogBuilder(context).setMessage(R.string.personal_delete_graffiti_question)
                .addAction(R.string.dd_dialog_cancel) { dialog, _ -> dialog.dismiss() }
                .addAction(0, R.string.dd_delete_prefix, 3) { dialog, _ ->
                    dialog.dismiss()
                    deletePicture(currentList[currentPosition])
                }
                .show()
        }
        // Opens a rename prompt prefilled with the current name; the length filter caps input at
        // 41 characters.
        ivEditTitle.setOnClickListener {
            val builder = HisignDialog.EditTextDialogBuilder(context)
            builder.editText.setText(currentList[currentPosition].name.toString())
            builder.editText.filters = arrayOf(InputFilter.LengthFilter(41))
            builder.editText.doAfterTextChanged { text ->
                if (text.isNullOrEmpty()) {
                    // Only warns while the field is empty; the confirm handler is what refuses an
                    // empty name.
                    context.resources.getString(R.string.personal_enter_name).toast()
                }
            }
            builder.editText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Moves the cursor to the end of the text whenever the field gains focus.
                    builder.editText.setSelection(builder.editText.text.toString().length)
                }
            }
            // Places the cursor after the prefilled name before the prompt opens.
            builder.editText.setSelection(builder.editText.text.toString().length)
            builder.setTitle(R.string.personal_rename).setPlaceholder(R.string.personal_enter_name).setInputType(1)
                .addAction(R.string.dd_dialog_cancel) { _, _ -> }
                .addAction(R.string.personal_confirm) { _, _ ->
                    val text: Editable? = builder.editText.text
                    // A null or empty name is skipped, so the name is only written when text was
                    // entered.
                    if (!text.isNullOrEmpty()) {
                        val entity = currentList[currentPosition]
                        entity.name = text.toString()
                        // The renamed entity is written back through graffitiDao.insert, then
                        // "refresh_local" tells list observers to reload so the new name shows
                        // there.
                        AppDatabase.getInstance(context).graffitiDao.insert(entity)
                        LiveEventBus.get<Any>("refresh_local").post("refresh_local")
                        // Resolves to this LocalDialog's dismiss, so the gallery dialog closes
                        // once the rename is stored.
                        dismiss()
                    }
                }
                .show()
        }
        // An empty listener makes the template container clickable, so taps on its empty area are
        // consumed there.
        llIsFrame2.setOnClickListener { }
        // Template entries (isFrame 2) show this row instead of the normal buttons; this send
        // mirrors blueTeethClick step for step, including closing the dialog whether or not a
        // device was found.
        tvTemplateSend.setOnClickListener {
            if (checkScreenParam()) {
                LiveEventBus.get<Any>("timer_loading_observer")
                    .post(R.string.sending)
                // The compressed file's extension picks the transport: .png goes as a decoded
                // Bitmap, .gif as a path with its size, and anything else only gets an unsupported
                // toast.
                if (currentList[currentPosition].compressPath.endsWith(".png")) {
                    GlobalScope.launch {
                        withContext(Dispatchers.IO) {
                            try {
                                // submit().get() blocks until Glide finishes decoding, which is
                                // why it runs on Dispatchers.IO; a failed load surfaces as
                                // ExecutionException and posts a read-failed toast.
                                val bitmap: Bitmap = Glide.with(context)
                                    .asBitmap()
                                    .load(currentList[currentPosition].compressPath)
                                    .submit()
                                    .get()
                                LiveEventBus.get<Any>("send_bluetooth_png")
                                    .post(bitmap)
                            } catch (e: ExecutionException) {
                                e.printStackTrace()
                                LiveEventBus.get<Any>("dialog_toast")
                                    .post(R.string.file_read_failed)
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                                LiveEventBus.get<Any>("dialog_toast")
                                    .post(R.string.file_read_failed)
                            }
                        }
                    }
                } else if (currentList[currentPosition].compressPath.endsWith(".gif")) {
                    LiveEventBus.get<Any>("send_to_device_single_file")
                        .post(
                            Send2DeviceEntity(
                                currentList[currentPosition].compressPath,
                                currentList[currentPosition].width,
                                currentList[currentPosition].height
                            )
                        )
                } else {
                    LiveEventBus.get<Any>("dialog_toast")
                        .post(R.string.communication_type_not_support)
                }
            }
            dismiss()
        }
        // Hands the current entry to the "show_use_template_view" observer and closes.
        tvTemplateEdittext.setOnClickListener {
            LiveEventBus.get<Any>("show_use_template_view").post(currentList[currentPosition])
            dismiss()
        }
        // Template delete uses the same confirmation and deletePicture path as the other delete
        // buttons.
        tvTemplateDelete.setOnClickListener {
            HisignDialog.MessageDialogBuilder(context).setMessage(R.string.personal_delete_graffiti_question)
                .addAction(R.string.dd_dialog_cancel) { dialog, _ -> dialog.dismiss() }
                .addAction(0, R.string.dd_delete_prefix, 3) { dialog, _ ->
                    dialog.dismiss()
                    deletePicture(currentList[currentPosition])
                }
                .show()
        }
    }

    /**
     * Back press and outside taps close the dialog. setContentView must come before initView,
     * since findViewById looks up views in the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setCancelable(true)
        this.setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_local)
        initDialogWidth()
        initView()
    }

    /**
     * Calls show() first because the first show runs onCreate, which binds the views that
     * setPicture and setTitleText then use. position must be a valid index of list, since its
     * entry is read at once; with 5 entries and position 4, currentMax is 4 and only the previous
     * button moves.
     */
    fun showDialog(list: List<GraffitiEntity>, position: Int) {
        this.show()
        currentList = list
        currentPosition = position
        currentMax = list.size - 1
        setPicture(currentList[currentPosition].picturePath)
        setTitleText(currentList[currentPosition].name)
    }

    /**
     * Sending needs a device accepted by checkScreenParam; the sending text goes to
     * "timer_loading_observer" before the file is routed by its extension.
     */
    private fun blueTeethClick() {
        if (checkScreenParam()) {
            LiveEventBus.get<Any>("timer_loading_observer")
                .post(R.string.sending)
            // PNG entries are decoded by Glide off the main thread and posted as a Bitmap on
            // "send_bluetooth_png"; GIF entries go as a Send2DeviceEntity with compress path,
            // width and height.
            if (currentList[currentPosition].compressPath.endsWith(".png")) {
                GlobalScope.launch {
                    withContext(Dispatchers.IO) {
                        try {
                            val bitmap: Bitmap = Glide.with(context)
                                .asBitmap()
                                .load(currentList[currentPosition].compressPath)
                                .submit()
                                .get()
                            LiveEventBus.get<Any>("send_bluetooth_png")
                                .post(bitmap)
                        } catch (e: ExecutionException) {
                            e.printStackTrace()
                            LiveEventBus.get<Any>("dialog_toast")
                                .post(R.string.file_read_failed)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                            LiveEventBus.get<Any>("dialog_toast")
                                .post(R.string.file_read_failed)
                        }
                    }
                }
            } else if (currentList[currentPosition].compressPath.endsWith(".gif")) {

                LiveEventBus.get<Any>("send_to_device_single_file")
                    .post(
                        Send2DeviceEntity(
                            currentList[currentPosition].compressPath,
                            currentList[currentPosition].width,
                            currentList[currentPosition].height
                        )
                    )
            } else {
                LiveEventBus.get<Any>("dialog_toast")
                    .post(R.string.communication_type_not_support)
            }
        }
        // Runs in every case, including when no device qualified and only the toast was posted.
        this.dismiss()
    }

    /**
     * 删除文件在数据库中的数据
     */
    fun deletePicture(graffitiEntity: GraffitiEntity) {
        // Removes the database row on the calling thread, then posts "refresh_local" so the
        // gallery reloads, shows a success toast and closes the dialog.
        AppDatabase.getInstance(context).graffitiDao.delete(graffitiEntity)
        val list = currentList.toMutableList()
        list.removeAt(currentPosition)
        LiveEventBus.get<Any>("refresh_local").post("refresh_local")
        context.resources.getString(R.string.successfully_deleted).toast()
        this.dismiss()
    }

    /**
     * 保存文件到本地
     */
    fun saveBitmap(bitmap: Bitmap, bitName: String) {
        // bitName is used as a full path, not a bare name: File takes it as given.
        val fileName = bitName
        val file = File(fileName)
        // An existing file at the path is removed first so the new PNG starts from empty.
        if (file.exists()) {
            file.delete()
        }
        try {
            FileOutputStream(file).use { out ->
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    out.flush()
                } else {
                    file.delete()
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
            // An IO failure also removes the partial file; on FileNotFoundException the stream
            // never opened, so only the trace is printed.
            file.delete()
        }
    }

    /**
     * 保存文件到相册
     */
    fun savePicture() {
        // Runs on Dispatchers.IO in GlobalScope, so the work outlives the dialog; each failure
        // posts "save_failed" to "dialog_toast".
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                // Falls back to internal filesDir when external app storage is unavailable; the
                // copy made there is then handed to updatePhotoAlbum for the gallery.
                val directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
                // The branch is chosen from compressPath's extension: a PNG entry is saved by
                // decoding picturePath to a Bitmap, a GIF entry by copying the file Glide returns
                // for compressPath.
                if (currentList[currentPosition].compressPath.endsWith(".png")) {
                    try {
                        val bitmap = Glide.with(context)
                            .asBitmap()
                            .load(currentList[currentPosition].picturePath)
                            .submit()
                            .get()
                        // A random UUID name keeps each save from overwriting earlier ones, giving
                        // a path such as the Pictures directory plus a UUID plus ".png".
                        val fName =
                            directory.absolutePath + File.separator + UUID.randomUUID() + ".png"
                        saveBitmap(bitmap, fName)
                        // saveBitmap handles its own errors, so a missing file is turned into an
                        // IOException here to reach the save_failed toast.
                        if (!File(fName).exists()) {
                            throw IOException()
                        }
                        updatePhotoAlbum(File(fName))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LiveEventBus.get<Any>("dialog_toast").post(R.string.save_failed)
                    }
                } else if (currentList[currentPosition].compressPath.endsWith(".gif")) {
                    try {
                        val gifFile = Glide.with(context)
                            .asFile()
                            .load(currentList[currentPosition].compressPath)
                            .submit()
                            .get()
                        val fName =
                            directory.absolutePath + File.separator + UUID.randomUUID() + ".gif"
                        val newFile = File(fName)
                        // overwrite true replaces any existing file with the same name.
                        gifFile.copyTo(newFile, true)
                        updatePhotoAlbum(newFile)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LiveEventBus.get<Any>("dialog_toast").post(R.string.save_failed)
                    }
                } else {
                    LiveEventBus.get<Any>("dialog_toast").post(R.string.save_failed)
                }
            }
        }
    }

    private fun setPicture(url: String) {
        // Paths ending in .gif load through asGif so they animate; other paths load as a still
        // image.
        if (url.endsWith(".gif")) {
            Glide.with(context).asGif().load(url).into(ivPicture)
        } else {
            Glide.with(context).load(url).into(ivPicture)
        }
        // Reads the entry at currentPosition, not url, so callers must update currentPosition
        // before calling; isFrame 2 swaps the normal action group for the template row.
        if (currentList[currentPosition].isFrame == 2) {
            groupIsFrame1.visibility = View.INVISIBLE
            llIsFrame2.visibility = View.VISIBLE
        } else {
            groupIsFrame1.visibility = View.VISIBLE
            llIsFrame2.visibility = View.GONE
        }
    }

    private fun setTitleText(name: String?) {
        tvTitle.text = name
    }

    fun updatePhotoAlbum(file: File) {
        // On Android 10 and later the file is copied into a new MediaStore row under DCIM; earlier
        // versions scan the file where it lies instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            val name = file.name
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name)
            values.put(MediaStore.Images.Media.MIME_TYPE, getMimeType(file))
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            val contentResolver: ContentResolver = context.getContentResolver()
            // A null URI means the insert failed, and nothing is copied.
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: return
            try {
                contentResolver.openOutputStream(uri).use { outputStream ->
                    FileInputStream(file).use { inputStream: InputStream ->
                        if (outputStream != null) {
                            inputStream.copyTo(outputStream)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Removes the half-written MediaStore row so no broken entry stays in the gallery.
                contentResolver.delete(uri, null, null)
            }
        } else {
            // The empty callback means the scan result is not used.
            MediaScannerConnection.scanFile(
                context,
                arrayOf(file.absolutePath),
                arrayOf(getMimeType(file))
            ) { _, _ -> }
        }
    }

    fun getMimeType(file: File): String {
        // The type comes from the file name's extension through the JDK file name map.
        val type = URLConnection.getFileNameMap().getContentTypeFor(file.getName())
        return type
    }

    /**
     * Returns true when at least one connected TCP device has a Bluetooth address stored.
     */
    fun checkScreenParam(): Boolean {
        // Counts qualifying devices; each connected device costs one deviceDao.getById lookup on
        // the calling thread.
        var i = 0
        if (DeviceConnectingManager.tcpConnectingDeviceList.size > 0) {
            for ((_, value) in DeviceConnectingManager.tcpConnectingDeviceList) {
                val deviceEntity = AppDatabase.getInstance(BaseApplication.baseAppContext)
                    .deviceDao.getById(value.ID)
                if (deviceEntity != null
                    && !TextUtils.isEmpty(deviceEntity.ble_address)
                ) {
                    i++
                }
            }
        }
        return if (i > 0) {
            true
        } else {
            // With no qualifying device the user is asked to connect one, and callers skip the
            // send.
            LiveEventBus.get<Any>("dialog_toast").post(R.string.connect_available_device)
            false
        }
    }

}
