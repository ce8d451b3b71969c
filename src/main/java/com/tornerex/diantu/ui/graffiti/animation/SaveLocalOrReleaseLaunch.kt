/*
 * Turns the animation being edited into files. It then either saves it as a local graffiti record
 * or hands it to the release flow. The work runs on the IO dispatcher: it copies each frame's
 * layer colors into a GraffitiTxtEntity and writes a full and a compressed image through
 * savePhoto. It then serializes the entity to JSON under the documents directory and branches on
 * isRelease, network state and the launching intent. A progress dialog is shown first, and the
 * loading dialogs are cancelled at the end after any edit number is posted.
 */
package com.tornerex.diantu.ui.graffiti.animation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import com.bumptech.glide.d_2
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.AnimationData
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.data.bean.database.GraffitiTxtEntity
import com.tornerex.diantu.data.bean.database.TextData
import com.tornerex.diantu.data.bean.request.EditScrawlRequest
import com.tornerex.diantu.databinding.ActivityAnimationBinding
import com.tornerex.diantu.ui.graffiti.release.ReleaseActivity
import com.tornerex.diantu.utils.ColorUtil
import com.tornerex.library.commondialog.HisignDialog
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun GraffitiAnimationActivity.saveLocalOrReleaseLaunch(
    isSaveGallery: Boolean,
    scrawlName: String?,
    isRelease: Boolean,
    isTemplate: Boolean,
    graffitiEntity: GraffitiEntity
) {
    val context = this
    showProgressDialog()
    withContext(Dispatchers.IO) {
        val clockArray = ArrayList<List<AnimationData>>()
        // Copies the frame list so savePhoto works on a snapshot taken when the IO block starts.
        val finalList = ArrayList(mViewModel.finalList)
        // The last adapter item is not a frame and is skipped
        for (q in 0 until animationAdapter.items.size - 1) {
            val list = arrayListOf<AnimationData>()
            for (bean in (animationAdapter.items[q]).layers) {
                val clocks = HashMap<String, String>()
                // Cell keys have the form "i,j", with i over arrayWidthSize and j over
                // arrayHeightSize; a 2x2 grid yields keys 0,0, 0,1, 1,0 and 1,1.
                for (i in 0 until mViewModel.arrayWidthSize) {
                    for (j in 0 until mViewModel.arrayHeightSize) {
                        clocks["$i,$j"] = "#00000000"
                    }
                }
                for (i in 0 until mViewModel.arrayWidthSize) {
                    for (j in 0 until mViewModel.arrayHeightSize) {
                        // Cells missing from the layer map become color 0 before conversion to a
                        // hex string.
                        val finalColor = bean.layer["$i,$j"] ?: 0
                        clocks["$i,$j"] = ColorUtil.getHexString(finalColor).toString()
                    }
                }
                // The fourth argument is the inverse of the layer's visibility flag, so a visible
                // layer stores false.
                list.add(
                    AnimationData(
                        "#00000000",
                        0.0,
                        clocks,
                        !bean.isVisiable, 0, null
                    )
                )
            }
            clockArray.add(list)
        }
        val graffitiTxtEntity = GraffitiTxtEntity()
        graffitiTxtEntity.version = "1.1.14"
        graffitiTxtEntity.typeName = "gif"
        graffitiTxtEntity.system = "Android"
        graffitiTxtEntity.col = mViewModel.arrayWidthSize
        graffitiTxtEntity.row = mViewModel.arrayHeightSize
        graffitiTxtEntity.animationSpeedTime = mViewModel.speed
        // A gradient preview stores its start and end colors; otherwise only the font color is
        // kept and the gradient field is the empty string.
        val (fontColor, gradientColor) = if ((mViewBiding as ActivityAnimationBinding).previewView.isGradient) {
            ColorUtil.getHexString((mViewBiding as ActivityAnimationBinding).previewView.gradientTextStartColor) to
                    ColorUtil.getHexString((mViewBiding as ActivityAnimationBinding).previewView.gradientTextEndColor)
        } else {
            ColorUtil.getHexString((mViewBiding as ActivityAnimationBinding).previewView.fontColor) to ""
        }
        val textList = listOf(
            TextData(
                mViewModel.currentTextData.text,
                mViewModel.currentTextData.textAnimationSpeed,
                fontColor, gradientColor,
                (mViewBiding as ActivityAnimationBinding).previewView.textColorDirection,
                mViewModel.currentTextData.textContentSize, mViewModel.currentTextData.textFontName,
                mViewModel.currentTextData.textFontSize, mViewModel.currentTextData.textOrigin,
                mViewModel.currentTextData.textScrollDirection
            )
        )
        graffitiTxtEntity.text_datas = textList
        graffitiTxtEntity.adapter_datas = arrayListOf()
        graffitiTxtEntity.animation_datas = clockArray
        // One rendered frame is saved as a PNG and several as a GIF; a 1-item finalList gives .png
        // and a 3-item list gives .gif.
        val suffix = if (finalList.size == 1) {
            ".png"
        } else {
            ".gif"
        }
        val sep = File.separator
        // Each output name calls currentTimeMillis separately, so the picture, compressed and text
        // files need not share a timestamp.
        val picturePath = "${
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath
        }${sep}${System.currentTimeMillis()}$suffix"
        // The delay argument is speed times 1000, truncated, so a speed of 0.25 gives 250; this
        // call passes false as the sixth flag, unlike the compressed copy below.
        savePhoto(
            picturePath,
            (mViewModel.speed * 1000).toInt(),
            finalList,
            graffitiTxtEntity.col,
            graffitiTxtEntity.row,
            false,
            false,
            isSaveGallery
        )
        // Only the uncompressed picture is announced to the gallery, through updatePhotoAlbum and
        // a media scanner broadcast for its file URI.
        if (isSaveGallery) {
            val file = File(picturePath)
            updatePhotoAlbum(file)
            val fileUri: Uri = Uri.fromFile(file)
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri))
        }


        val compressPath = "${
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath
        }${sep}compress${System.currentTimeMillis()}$suffix"

        savePhoto(
            compressPath,
            (mViewModel.speed * 1000).toInt(),
            finalList,
            graffitiTxtEntity.col,
            graffitiTxtEntity.row,
            true,
            false,
            isSaveGallery
        )

        // The title is set before toJson so the saved JSON carries the scrawl name, with null
        // stored as an empty string.
        graffitiTxtEntity.title = scrawlName ?: ""
        val filePath = "${System.currentTimeMillis()}.txt"
        // txtPath is built from the same directory and file name that are passed to d_2.C.
        val txtPath = "${
            context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath
        }$sep$filePath"
        val json = JsonUtils.toJson(graffitiTxtEntity)
        d_2.C(
            json,
            context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath,
            filePath
        )
        if (isRelease) {
            if (NetWorkUtils.isNetConnected(context)) {
                // When opened from ReleaseActivity, the new paths and grid size are written into
                // the incoming editRequest and returned as the activity result. Otherwise a new
                // ReleaseActivity is started with the paths, name, size text and scrawl id.
                if (context.intent.getStringExtra("isFrom")
                        ?.contains("ReleaseActivity") == true
                ) {

                    // If the extra is absent, echo is null, every assignment is skipped and the
                    // result carries a null extra.
                    val echo = context.intent.getParcelableExtra<EditScrawlRequest?>("editRequest")
                    echo?.pics = picturePath
                    echo?.compressPics = compressPath
                    echo?.coordinateUrl = txtPath
                    echo?.wide = (mViewBiding as ActivityAnimationBinding).previewView.arrayWidthSize
                    echo?.high = (mViewBiding as ActivityAnimationBinding).previewView.arrayHeightSize
                    context.setResult(Activity.RESULT_OK, Intent().putExtra("editRequest", echo))
                    context.finish()
                } else {
                    context.startActivity(
                        Intent(context, ReleaseActivity::class.java).putExtra(
                            "picturePath",
                            picturePath
                        ).putExtra("compressPath", compressPath).putExtra("txtPath", txtPath)
                            .putExtra("scrawlName", scrawlName ?: "")
                            .putExtra(
                                "scrawlSize",
                                (mViewBiding as ActivityAnimationBinding).tvArraySize.text.toString()
                            )
                            .putExtra("scrawlId", mViewModel.scrawlId)
                    )
                }
            } else {
                // Offline: offer to keep the graffiti locally instead of releasing it
                context.runOnUiThread {
                    // The dialog is built on the UI thread because this block runs on the IO
                    // dispatcher. Cancel does nothing; Confirm performs the same local save as the
                    // non-release branch.
                    HisignDialog.MessageDialogBuilder(context)
                        .setTitle(R.string.warm_tips).setMessage(R.string.no_net_tips_msg2)
                        .addAction(R.string.cancel) { d: HisignDialog, _: Int ->

                        }
                        .addAction(R.string.confirm) { d: HisignDialog, _: Int ->

                            graffitiEntity.name = scrawlName ?: ""
                            graffitiEntity.picturePath = picturePath
                            graffitiEntity.txtPath = txtPath
                            graffitiEntity.compressPath = compressPath
                            graffitiEntity.width = mViewModel.arrayWidthSize
                            graffitiEntity.height = mViewModel.arrayHeightSize
                            val database = AppDatabase.getInstance(context)

                            database.graffitiDao.insert(graffitiEntity)
                            // Posting refresh_local tells observers of that key that a new local
                            // record was inserted.
                            LiveEventBus.get<String>("refresh_local").post("refresh_local")
                            context.toast(
                                context.resources.getString(R.string.successfully_saved)
                            )

                        }
                        .show()
                }

            }
        } else {
            // The entity gets the name, the three file paths and the grid size before insertion,
            // so the stored record points at the files just written.
            graffitiEntity.name = scrawlName ?: ""
            graffitiEntity.picturePath = picturePath
            graffitiEntity.txtPath = txtPath
            graffitiEntity.compressPath = compressPath
            graffitiEntity.width = mViewModel.arrayWidthSize
            graffitiEntity.height = mViewModel.arrayHeightSize
            val database = AppDatabase.getInstance(context)

            database.graffitiDao.insert(graffitiEntity)
            LiveEventBus.get<String>("refresh_local").post("refresh_local")
            // The toast and dialog dismissal are posted to the UI thread from the IO block.
            context.runOnUiThread(Runnable {
                context.toast(
                    context.resources.getString(R.string.successfully_saved)
                )
                context.cancelContextLoadingDialog()
                context.cancelLoadingDialog()
            })
        }

    }
    // -1 is the default when no editNum extra was passed, so edit_num is posted only when the
    // caller supplied one.
    if (intent.getIntExtra("editNum", -1) != -1) {
        LiveEventBus.get<Int>("edit_num").post(intent.getIntExtra("editNum", -1))
    }
    // This runs after withContext returns and dismisses the dialogs on every path, including the
    // release paths that do not dismiss them inside the block.
    cancelContextLoadingDialog()
    cancelLoadingDialog()
}
