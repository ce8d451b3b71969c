package com.tornerex.diantu.ui.graffiti.graffiti

import android.animation.ValueAnimator
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Vibrator
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.ColorEntity
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.databinding.ActivityGraffitiBinding
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import java.io.File
import java.io.OutputStream
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//GraffitiActivity                   #涂鸦编辑
class GraffitiActivity : BaseActivity<ActivityGraffitiBinding>() {

    var timer: Timer? = null
    lateinit var anim: ValueAnimator
    lateinit var vib: Vibrator
    lateinit var mViewModel: GraffitiViewModel

    lateinit var animFrameAdapter: GraffitiFrameAdapter
    lateinit var copyFrameAdapter: GraffitiCopyFrameAdapter
    lateinit var colorAdapter: GraffitiColorAdapter
    lateinit var previewAdapter: GraffitiPreviewAdapter
    lateinit var textColorAdapter: GraffitiColorHorizontalAdapter

    private val REQUEST_CHOOSE_COLOR = 0

    var animDuration: Long = 100
    /**
     * The palette is rebuilt whenever the picker returns data, even when the result is not OK.
     * Only the colour itself depends on RESULT_OK. A missing "color" extra falls back to 0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CHOOSE_COLOR && data != null) {
            if (resultCode == RESULT_OK) {
                // The target depends on which panels are open. With the gradient panel p open, l0
                // visible means the start stop is being edited and m0 visible means the end stop.
                // Otherwise the plain brush colour changes.
                if (mViewBiding.p.visibility == View.VISIBLE && mViewBiding.l0.visibility == View.VISIBLE) {
                    // 打开的是渐变颜色的线性渐变
                    mViewBiding.p0.setBackgroundColor(data.getIntExtra("color", 0))
                    mViewBiding.w.setGradientStartColor(data.getIntExtra("color", 0))
                    // The preview is regenerated after every stop change so it matches the colours
                    // just set on w.
                    mViewBiding.O.setBackgroundDrawable(generateGradientDrawable())
                } else if (mViewBiding.p.visibility == View.VISIBLE && mViewBiding.m0.visibility == View.VISIBLE) {
                    mViewBiding.K.setBackgroundColor(data.getIntExtra("color", 0))
                    mViewBiding.w.setGradientEndColor(data.getIntExtra("color", 0))
                    mViewBiding.O.setBackgroundDrawable(generateGradientDrawable())
                } else {
                    mViewBiding.w.setColor(data.getIntExtra("color", 0))
                }
            }
            // The list is emptied first so repeated picker returns don't duplicate entries. Saved
            // colours come first, then the nine fixed presets in this order.
            colorAdapter.submitList(ArrayList())
            val list = AppDatabase.getInstance(this).colorDao.getAll()
            if (list != null && list.size > 0)
                colorAdapter.addAll(list)
            colorAdapter.add(ColorEntity(color = resources.getColor(R.color.color7)))
            colorAdapter.add(ColorEntity(color = resources.getColor(R.color.color5)))
            colorAdapter.add(ColorEntity(color = resources.getColor(R.color.color9)))
            colorAdapter.add(ColorEntity(color = resources.getColor(R.color.color4)))
            colorAdapter.add(ColorEntity(color = resources.getColor(R.color.color3)))
            colorAdapter.add(ColorEntity(color = resources.getColor(R.color.color8)))
            colorAdapter.add(ColorEntity(color = resources.getColor(R.color.color6)))
            colorAdapter.add(ColorEntity(color = resources.getColor(com.tornerex.library.commondialog.R.color.white)))
            colorAdapter.add(ColorEntity(color = resources.getColor(com.tornerex.library.commondialog.R.color.black)))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the frame animation so it does not keep running against a destroyed activity.
        stopAnim()
    }

    /**
     * Back is consumed only on ACTION_DOWN. The checks run from innermost state outward: text
     * edit, then eyedropper, then any open side panel. Only when none is open does back save to
     * the animation.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
               if(event!!.action == KeyEvent.ACTION_DOWN){
                   if(mViewBiding.C.visibility == View.VISIBLE){
                       //文字编辑取消
                       mViewBiding.w.varyCancelClick()
                       mViewBiding.C.visibility = View.GONE
                       mViewBiding.v2.visibility = View.GONE
                       showOperationWindow()
                   }else if(mViewBiding.y.visibility == View.VISIBLE){
                       //取色器选颜色
                       mViewBiding.y.visibility = View.GONE
                       mViewBiding.w.setEyedropperTyoe(false)
                       showOperationWindow()
                   }else if(mViewBiding.I0.visibility == View.VISIBLE
                       || mViewBiding.y0.visibility == View.VISIBLE
                       || mViewBiding.H0.visibility == View.VISIBLE
                       || mViewBiding.p.visibility == View.VISIBLE
                       || mViewBiding.z0.visibility == View.VISIBLE
                       || mViewBiding.G0.visibility == View.VISIBLE
                       || mViewBiding.J0.visibility == View.VISIBLE
                       || mViewBiding.q.visibility == View.VISIBLE){
                       hideRightWindows()
                   }else{
                       save2Animation()
                   }
                   // Returning true keeps the activity from finishing, since save2Animation
                   // decides what happens next.
                   return true
               }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    fun onOperationClick(type : Int){
        if(type == mViewBiding.w.PAN_MODE){
            // The tip appears each time the mode is chosen while the "pan_tiped" flag is still
            // false. The eraser uses "eraser_tiped" the same way.
            if(!DataStoreUtils.getSyncData("pan_tiped",false)){
                showTipsType(mViewBiding.w.PAN_MODE)
            }
            mViewBiding.w.setDrawMode(type)
        }else if(type == mViewBiding.w.ERASER_MODE){
            //橡皮檫
            if(!DataStoreUtils.getSyncData("eraser_tiped",false)){
                showTipsType(mViewBiding.w.ERASER_MODE)
            }
            mViewBiding.w.setDrawMode(type)
        }else if(type == mViewBiding.w.PAINT_MODE){
            //画笔
            mViewBiding.w.setDrawMode(type)
        }else if(type == mViewBiding.w.FIGURE_MODE){
            //图形
            mViewBiding.w.setDrawMode(type)
        }else if(type == mViewBiding.w.MIRROR_MODE){
            //镜像
            mViewBiding.w.setDrawMode(type)
        }
    }

    /**
     * Other panels are closed first, so at most one option panel is open. The mode is switched
     * before its panel toggles, so the panel reflects the active mode.
     */
    fun onOperationLongClick(type : Int){
        hideRightWindows()
        mViewBiding.k2.visibility = View.VISIBLE
        if(type == mViewBiding.w.PAN_MODE){
            onOperationClick(type)
            if(mViewBiding.I0.visibility == View.VISIBLE){
                mViewBiding.I0.visibility = View.GONE
            }else{
                mViewBiding.I0.visibility = View.VISIBLE
                // Sizes 1–4 map to the four radio buttons. Any other value leaves the previous
                // check in place. The eraser, figure (1–5) and mirror (1–3) blocks work the same
                // way.
                when(mViewBiding.w.panSize){
                    1 ->{
                        mViewBiding.f1.isChecked = true
                    }
                    2 ->{
                        mViewBiding.g1.isChecked = true
                    }
                    3 ->{
                        mViewBiding.h1.isChecked = true
                    }
                    4 ->{
                        mViewBiding.i1.isChecked = true
                    }
                }
            }
        }else if(type == mViewBiding.w.ERASER_MODE){
            onOperationClick(type)
            if(mViewBiding.y0.visibility == View.VISIBLE){
                mViewBiding.y0.visibility = View.GONE
            }else{
                mViewBiding.y0.visibility = View.VISIBLE
                when(mViewBiding.w.eraserSize){
                    1 ->{
                        mViewBiding.Q0.isChecked = true
                    }
                    2 ->{
                        mViewBiding.R0.isChecked = true
                    }
                    3 ->{
                        mViewBiding.S0.isChecked = true
                    }
                    4 ->{
                        mViewBiding.T0.isChecked = true
                    }
                }
            }
        }else if(type == mViewBiding.w.PAINT_MODE){
            onOperationClick(type)
            // The paint icon and radio button are synced before the toggle, so they update even
            // when the panel is being closed.
            if(mViewBiding.w.paintType == 0){
                mViewBiding.N0.isChecked = true
                mViewBiding.g0.setImageResource(R.mipmap.ic_toolbar_graffiti_normal)
            }else if(mViewBiding.w.paintType == 1){
                mViewBiding.Z0.isChecked = true
                mViewBiding.g0.setImageResource(R.mipmap.ic_toolbar_graffiti_smear)
            }
            if(mViewBiding.H0.visibility == View.VISIBLE){
                mViewBiding.H0.visibility = View.GONE
            }else{
                mViewBiding.H0.visibility = View.VISIBLE
            }
        }else if(type == mViewBiding.w.FIGURE_MODE){
            onOperationClick(type)
            if(mViewBiding.z0.visibility == View.VISIBLE){
                mViewBiding.z0.visibility = View.GONE
            }else{
                mViewBiding.z0.visibility = View.VISIBLE
                when(mViewBiding.w.figureType){
                    1 ->{
                        mViewBiding.U0.isChecked = true
                    }
                    2 ->{
                        mViewBiding.V0.isChecked = true
                    }
                    3 ->{
                        mViewBiding.W0.isChecked = true
                    }
                    4 ->{
                        mViewBiding.X0.isChecked = true
                    }
                    5 ->{
                        mViewBiding.Y0.isChecked = true
                    }
                }
            }
        }else if(type == mViewBiding.w.MIRROR_MODE){
            onOperationClick(type)
            if(mViewBiding.G0.visibility == View.VISIBLE){
                mViewBiding.G0.visibility = View.GONE
            }else{
                mViewBiding.G0.visibility = View.VISIBLE
                when(mViewBiding.w.mirrorDirection){
                    1 ->{
                        mViewBiding.b1.isChecked = true
                    }
                    2 ->{
                        mViewBiding.c1.isChecked = true
                    }
                    3 ->{
                        mViewBiding.d1.isChecked = true
                    }
                }
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The frame index is restored before refreshFrame so the canvas shows the frame that was
        // being edited.
        mViewModel.currentFramePosition = savedInstanceState.getInt("count")
        refreshFrame(mViewModel.currentFramePosition)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //保存当前编辑图例
        saveCurrentFrame()
        outState.putInt("count", mViewModel.currentFramePosition)
    }

    //Save Local Or Release
    fun saveLocalOrRelease(isSaveGallery : Boolean,isRelease : Boolean,scrawlName:String,mGraffitiEntity: GraffitiEntity) {
        // The coroutine is bound to the activity lifecycle, so it is cancelled if the activity is
        // destroyed before it runs. onSaveFinished always runs on the main thread.
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                onSaveFinished(this@GraffitiActivity, isSaveGallery, scrawlName, isRelease, mGraffitiEntity)
            }
        }
    }

    /**
     * On API 29 and above the file is copied into a new MediaStore entry under DCIM, because
     * RELATIVE_PATH only exists from that level. Older versions scan the file where it already
     * lies. If the insert returns null, nothing is written.
     */
    fun updatePhotoAlbum(file: File) {
        if (Build.VERSION.SDK_INT >= 29) {
            val value = ContentValues()
            value.put(MediaStore.Images.Media.DISPLAY_NAME, file.name) //直接指定文件名
            value.put(MediaStore.Images.Media.MIME_TYPE, getMimeType(file)) //设置类型
            value.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM) //指定路径
            val resolver: ContentResolver = contentResolver
            val insert = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value)
            var outputStream: OutputStream? = null
            if (insert != null) {
                try {
                    outputStream = resolver.openOutputStream(insert)
                    val inputStream = file.inputStream()
                    if (outputStream != null) {
                        inputStream.copyTo(outputStream)
                    }
                    inputStream.close()
                    outputStream?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // 把文件插入到系统图库
            MediaScannerConnection.scanFile(this,  arrayOf<String>(file.absolutePath), arrayOf<String>(getMimeType(file))) { _, _ -> }
        }
    }
}
