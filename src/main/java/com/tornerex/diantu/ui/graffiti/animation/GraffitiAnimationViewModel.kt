/*
 * Holds the mutable editing state of a graffiti animation screen and loads its remote data: canvas
 * sizes, templates, template stickers and the user's own works. Each loader runs a repository call
 * through the base class's launch helpers and publishes the result in a LiveData field. The two
 * downloads use Retrofit's asynchronous enqueue: one writes a JSON file to a local path, the other
 * turns a sticker into Base64 text. Both raise showDialog first and clear it on success, HTTP
 * error, exception or network failure alike.
 */
package com.tornerex.diantu.ui.graffiti.animation

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import androidx.lifecycle.MutableLiveData
import com.ixdarex.czh.common.data.database.AppDatabase
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.encoder.Base64Utils
import com.tornerex.diantu.data.bean.AnimationImgsPreviewBean
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewBean
import com.tornerex.diantu.data.bean.ScrawlSizeBean
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.data.bean.database.TextData
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import com.tornerex.diantu.data.bean.request.TemplateImageListRequest
import com.tornerex.diantu.data.bean.request.TemplateListRequest
import com.tornerex.diantu.data.bean.response.ScrawlPaggingResponse
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.data.bean.response.StickersPaggingResponse
import com.tornerex.diantu.data.bean.response.StickersResponse
import com.tornerex.diantu.data.bean.response.TemplateResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

/**
 * Nearly all state is public and mutable, so whoever holds this instance reads and writes it
 * directly; the methods here change only LiveData fields and stickersTotal.
 */
class GraffitiAnimationViewModel : BaseViewModel() {

    /**
     * Built on first access, so the repository is created only when a loader or download first
     * needs it.
     */
    val mRepository: GraffitiAnimationRepository by lazy { GraffitiAnimationRepository() }
    /**
     * Canvas defaults of 72 by 24; nothing in this class reassigns them.
     */
    var arrayWidthSize = 72
    var arrayHeightSize = 24
    var speed = 0.1
    var currentTextData = TextData()
    var currentTextBitmapList: MutableList<Bitmap> = ArrayList()
    var currentBitmapList: MutableList<HashMap<String, Int>> = ArrayList()
    var originalList: MutableList<MutableList<GraffitiAnimationEntity>> = ArrayList()
    var importType = "stretch"
    var savePhotoProgress = MutableLiveData<Int>()
    var finalList: MutableList<Bitmap> = ArrayList()
    var scrawlId = ""
    var animationAdapterList: MutableList<GraffitiAnimationEntity> = ArrayList()
    var pixelList = MutableLiveData<List<ScrawlSizeBean>>()
    var currentText = ""
    var currentFont = ""
    var currentSize = 16
    var currentColor = Color.WHITE
    var currentStartColor = Color.WHITE
    var currentEndColor = Color.WHITE
    var currentTextColorDirection = 0
    var currentDirection = "向左滚动"
    var currentSpeed = 1
    var currentIsGradient = false
    var frameList = ArrayList<GraffitiAnimationEntity>()
    /**
     * The same six values (min and max X and Y, then DX and DY) exist again for the template,
     * stickers and edit states, all starting at 0.
     */
    var currentMinX = 0
    var currentMaxX = 0
    var currentMinY = 0
    var currentMaxY = 0
    var currentDX = 0
    var currentDY = 0
    var currentFramePosition = 0
    var previewList: MutableList<GraffitiPreviewBean> = ArrayList()
    var isCopylast = true
    var templateList = MutableLiveData<List<TemplateResponse>>()
    var lotties = hashMapOf<String, String>()
    var templatePreviewList: MutableList<GraffitiTemplatePreviewBean> = ArrayList()
    var currentTemplateStartPosition = 0
    var currentTemplatePreviewPosition = 0
    var currentStickersStartPosition = 0
    var currentStickersPreviewPosition = 0
    var templateMinX = 0
    var templateMaxX = 0
    var templateMinY = 0
    var templateMaxY = 0
    var templateDX = 0
    var templateDY = 0
    var stickersMinX = 0
    var stickersMaxX = 0
    var stickersMinY = 0
    var stickersMaxY = 0
    var stickersDX = 0
    var stickersDY = 0
    var editMinX = 0
    var editMaxX = 0
    var editMinY = 0
    var editMaxY = 0
    var editDX = 0
    var editDY = 0
    var currentTemplate = TemplateResponse()
    /**
     * A val, so the map object stays fixed while its Typeface entries may change.
     */
    val fontMap = mutableMapOf<String, Typeface>()
    var oldGraffitiEntity: GraffitiEntity? = null
    var jsonDownloadSuccess = MutableLiveData<String>()
    var stickersDownloadSuccess = MutableLiveData<String>()
    var total = 0
    var stickersTotal = 0
    var stickersList = MutableLiveData<List<StickersResponse>>()
    var stickersBase64Map = hashMapOf<String, String>()
    var stickersPreviewList: MutableList<AnimationImgsPreviewBean> = ArrayList()
    var currentEditingAnimationImgsPreviewBean = AnimationImgsPreviewBean()

    /** Whether the screen edits an existing work; in that mode a new canvas size clears the frames first. */
    var isEdit = false
    /** The preview grid's width in dp for one row of cells; the empty layout's padding derives from it. */
    var defaultPixelWidth = 32
    /** The local works, read from the database at each use ("refresh_local"). */
    val localData: List<GraffitiEntity> get() = AppDatabase.getInstance(BaseApplication.getBaseAppContext()).graffitiDao.getAll()
    /** The user's published works ("refresh_me_scrawl"), set by [meScrawlList] when the server answers. */
    var scrawlList = MutableLiveData<List<ScrawlResponse>>()

    /** Asks the server for the user's works, all of them on one page, into [scrawlList]. */
    fun meScrawlList() {
        launchWithComposeWithBaseResponse<ScrawlPaggingResponse>(false, {
            // The user id is read from DataStore on every call, and a page size of Int.MAX_VALUE
            // on page 1 is what puts every record on that single page.
            mRepository.apiService.scrawlPageMe(PaggingRequestBody(DataStoreUtils.readStringData("user_id"), 1, Int.MAX_VALUE))
        }) { scrawlList.value = it.records }
    }

    /**
     * Posts the canvas size list with postValue, so the success block need not run on the main
     * thread.
     */
    fun pixelList() {
        launchWithComposeWithBaseResponseList<ScrawlSizeBean>(
            block = { mRepository.pixelList() },
            success = { pixelList.postValue(it) }
        )
    }

    /**
     * The total is stored before the records are posted, and posted values reach observers later
     * on the main thread, so an observer of stickersList already reads the matching stickersTotal.
     */
    fun templateImageList(req: TemplateImageListRequest) {
        // The answer is a page of stickers: its total and its records.
        launchWithComposeWithBaseResponse<StickersPaggingResponse>(
            block = { mRepository.templateImageList(req) },
            success = {
                stickersTotal = it.total
                stickersList.postValue(it.records)
            }
        )
    }

    fun templateList(req: TemplateListRequest) {
        launchWithComposeWithBaseResponseList<TemplateResponse>(
            block = { mRepository.templateList(req) },
            success = { templateList.postValue(it) }
        )
    }

    /**
     * Its callback writes the bytes to localPath, and observers of jsonDownloadSuccess receive
     * that same path once the file is written.
     */
    fun downloadJson(fileUrl: String, localPath: String) {
        // Raised before enqueue so the dialog covers the whole request.
        showDialog.postValue(true)
        mRepository.downloadFile(fileUrl).enqueue(
            DownloadJsonCallback(
                localPath = localPath,
                viewModel = this
            )
        )
    }

    fun downloadStickers(fileUrl: String) {
        showDialog.postValue(true)
        mRepository.downloadFile(fileUrl).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    // A non-2xx status posts the HTTP reason phrase and returns; the finally block
                    // still hides the dialog.
                    if (!response.isSuccessful) {
                        errorMessage.postValue(response.message())
                        return
                    }
                    val inputStream = response.body()?.bytes()
                    // Assigned through value rather than postValue, which needs the main thread;
                    // Retrofit on Android delivers enqueue callbacks there.
                    stickersDownloadSuccess.value = Base64Utils.encode(inputStream)
                } catch (e: Exception) {
                    errorMessage.postValue(e.message)
                    e.printStackTrace()
                } finally {
                    showDialog.postValue(false)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                errorMessage.postValue(t.message)
                showDialog.postValue(false)
            }

        })
    }

}

/**
 * Handles the JSON download for GraffitiAnimationViewModel, writing the body to disk and reporting
 * through the view model's LiveData fields.
 */
private class DownloadJsonCallback(
    private val localPath: String,
    private val viewModel: GraffitiAnimationViewModel
) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            val file = File(localPath)
            // writeBytes replaces any file already at the path. A null body makes the non-null
            // assertion throw, which the catch turns into an error message, so success is posted
            // only after a complete write.
            file.writeBytes(response.body()?.bytes()!!)
            viewModel.jsonDownloadSuccess.postValue(localPath)
        } catch (e: Exception) {
            // Any body or write failure ends here, so jsonDownloadSuccess is not posted for that
            // call.
            viewModel.errorMessage.postValue(e.message)
            e.printStackTrace()
        } finally {
            viewModel.showDialog.postValue(false)
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        viewModel.errorMessage.postValue(t.message)
        viewModel.showDialog.postValue(false)
    }

}
