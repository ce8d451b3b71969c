package com.tornerex.diantu.ui.graffiti.graffiti

import android.graphics.Color
import android.os.Bundle
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.common.utils.BarUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.ColorEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.databinding.ActivityGraffitiBinding
import com.tornerex.diantu.widgets.colorpicker.ColorPickerChangeListener
import com.tornerex.diantu.widgets.colorpicker.ColorPickerView
import com.tornerex.diantu.widgets.pixelgraffiti.PixelGraffitiView
import com.tornerex.library.commondialog.HisignDialog
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase

class GraffitiActivity : BaseActivity<ActivityGraffitiBinding>() {

    // Sets up the lists, the colour pickers and the listeners of all views, and connects the canvas callbacks.
    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarVisibility(this, false)

        // Must be assigned before the preview loop below, which fills mViewModel.previewList.
        mViewModel = getViewModel(GraffitiViewModel::class.java)

        vib = getSystemService(VIBRATOR_SERVICE) as Vibrator

        // Keeps the screen awake while this activity's window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)


        mViewBiding.actionButton0.setOnClickListener(GraffitiActionClickListener(this, 0))

        val list_animation_list = mViewBiding.listAnimationList
        list_animation_list.layoutManager = LinearLayoutManager(this)
        previewAdapter = GraffitiPreviewAdapter()
        list_animation_list.adapter = previewAdapter
        // One preview bean per canvas layer, in the same order, so a preview position equals the
        // layer position used by onViewUpdate and currentLayerPosition. Only the first layer
        // starts selected. Every layer starts at alpha 1.0 and copies its own visibility.
        for (i in 0..<mViewBiding.pixelGraffitiView.layerList.size) {
            if (i == 0)
                mViewModel.previewList.add(
                    GraffitiPreviewBean(
                        mViewBiding.pixelGraffitiView.layerList[i].layer,
                        mViewBiding.pixelGraffitiView.arrayWidthSize,
                        mViewBiding.pixelGraffitiView.arrayHeightSize,
                        1.0,
                        true,
                        mViewBiding.pixelGraffitiView.layerList[i].isVisiable
                    )
                )
            else
                mViewModel.previewList.add(
                    GraffitiPreviewBean(
                        mViewBiding.pixelGraffitiView.layerList[i].layer,
                        mViewBiding.pixelGraffitiView.arrayWidthSize,
                        mViewBiding.pixelGraffitiView.arrayHeightSize,
                        1.0,
                        false,
                        mViewBiding.pixelGraffitiView.layerList[i].isVisiable
                    )
                )
        }
        previewAdapter.submitList(mViewModel.previewList)
        previewAdapter.setOnItemClickListener(GraffitiItemClickListener(this, 1))
        previewAdapter.setOnItemLongClickListener(GraffitiListItemListener(this, list_animation_list))
        mViewBiding.addLayerButton.setOnClickListener(GraffitiOptionClickListener(this, 13))
        val list_color_list = mViewBiding.listColorList
        list_color_list.layoutManager = LinearLayoutManager(this)
        colorAdapter = GraffitiColorAdapter()
        list_color_list.adapter = colorAdapter
        // Saved colours come first and the nine fixed colours are always appended after them. With
        // a null or empty result the palette holds only the fixed nine.
        val colorList = AppDatabase.getInstance(this).colorDao.all
        //获取颜色
        if (colorList != null && colorList.size > 0) {
            colorAdapter.addAll(colorList)
        }
        colorAdapter.add(ColorEntity(color = list_color_list.resources.getColor(2131099679)))
        colorAdapter.add(ColorEntity(color = list_color_list.resources.getColor(2131099677)))
        colorAdapter.add(ColorEntity(color = list_color_list.resources.getColor(2131099681)))
        colorAdapter.add(ColorEntity(color = list_color_list.resources.getColor(2131099676)))
        colorAdapter.add(ColorEntity(color = list_color_list.resources.getColor(2131099675)))
        colorAdapter.add(ColorEntity(color = list_color_list.resources.getColor(2131099680)))
        colorAdapter.add(ColorEntity(color = list_color_list.resources.getColor(2131099678)))
        colorAdapter.add(ColorEntity(color = list_color_list.resources.getColor(com.tornerex.library.commondialog.R.color.white)))
        colorAdapter.add(ColorEntity(color = list_color_list.resources.getColor(com.tornerex.library.commondialog.R.color.black)))
        colorAdapter.setOnItemClickListener(GraffitiItemClickListener(this, 2))
        mViewBiding.menuButton4.setOnClickListener(GraffitiMenuClickListener(this, 4))
        mViewBiding.menuButton9.setOnClickListener(GraffitiMenuClickListener(this, 9))
        mViewBiding.menuButton17.setOnClickListener(GraffitiMenuClickListener(this, 17))
        mViewBiding.menuButton26.setOnClickListener(GraffitiMenuClickListener(this, 26))
        mViewBiding.panelButton7.setOnClickListener(GraffitiPanelClickListener(this, 7))
        mViewBiding.actionButton9.setOnClickListener(GraffitiActionClickListener(this, 9))
        mViewBiding.actionButton15.setOnClickListener(GraffitiActionClickListener(this, 15))
        mViewBiding.penButton.setOnClickListener(GraffitiActionClickListener(this, 17))
        mViewBiding.penButton.setOnLongClickListener(GraffitiLongClickListener(this, 0))
        mViewBiding.actionButton18.setOnClickListener(GraffitiActionClickListener(this, 18))
        mViewBiding.actionButton19.setOnClickListener(GraffitiActionClickListener(this, 19))
        mViewBiding.actionButton20.setOnClickListener(GraffitiActionClickListener(this, 20))
        mViewBiding.actionButton21.setOnClickListener(GraffitiActionClickListener(this, 21))
        mViewBiding.eraserButton.setOnClickListener(GraffitiActionClickListener(this, 22))
        mViewBiding.eraserButton.setOnLongClickListener(GraffitiLongClickListener(this, 1))
        mViewBiding.actionButton23.setOnClickListener(GraffitiActionClickListener(this, 23))
        mViewBiding.actionButton24.setOnClickListener(GraffitiActionClickListener(this, 24))
        mViewBiding.actionButton25.setOnClickListener(GraffitiActionClickListener(this, 25))
        mViewBiding.actionButton26.setOnClickListener(GraffitiActionClickListener(this, 26))
        mViewBiding.paintButton.setOnClickListener(GraffitiActionClickListener(this, 27))
        mViewBiding.actionButton28.setOnClickListener(GraffitiActionClickListener(this, 28))
        mViewBiding.actionButton29.setOnClickListener(GraffitiActionClickListener(this, 29))
        mViewBiding.optionButton0.setOnClickListener(GraffitiOptionClickListener(this, 0))
        mViewBiding.optionButton1.setOnClickListener(GraffitiOptionClickListener(this, 1))
        mViewBiding.optionButton2.setOnClickListener(GraffitiOptionClickListener(this, 2))
        mViewBiding.optionButton3.setOnClickListener(GraffitiOptionClickListener(this, 3))
        mViewBiding.optionButton4.setOnClickListener(GraffitiOptionClickListener(this, 4))
        mViewBiding.optionButton5.setOnClickListener(GraffitiOptionClickListener(this, 5))
        mViewBiding.optionButton6.setOnClickListener(GraffitiOptionClickListener(this, 6))
        mViewBiding.optionButton7.setOnClickListener(GraffitiOptionClickListener(this, 7))
        mViewBiding.optionButton8.setOnClickListener(GraffitiOptionClickListener(this, 8))
        mViewBiding.optionButton9.setOnClickListener(GraffitiOptionClickListener(this, 9))
        mViewBiding.optionButton10.setOnClickListener(GraffitiOptionClickListener(this, 10))
        mViewBiding.optionButton11.setOnClickListener(GraffitiOptionClickListener(this, 11))
        mViewBiding.optionButton12.setOnClickListener(GraffitiOptionClickListener(this, 12))
        mViewBiding.optionButton14.setOnClickListener(GraffitiOptionClickListener(this, 14))
        mViewBiding.optionButton15.setOnClickListener(GraffitiOptionClickListener(this, 15))
        mViewBiding.optionButton16.setOnClickListener(GraffitiOptionClickListener(this, 16))
        mViewBiding.optionButton17.setOnClickListener(GraffitiOptionClickListener(this, 17))
        mViewBiding.optionButton18.setOnClickListener(GraffitiOptionClickListener(this, 18))
        mViewBiding.optionButton19.setOnClickListener(GraffitiOptionClickListener(this, 19))
        mViewBiding.gradientStartColorView.setOnClickListener(GraffitiOptionClickListener(this, 20))
        mViewBiding.gradientEndColorView.setOnClickListener(GraffitiOptionClickListener(this, 21))
        mViewBiding.gradientColorPicker.setOnColorPickerChangeListener(object : ColorPickerChangeListener {
            override fun onColorChanged(colorPicker: ColorPickerView?, color: Int) {
                // The start indicator wins when both are visible. When neither is visible, no
                // endpoint changes and only the preview is rebuilt.
                if (mViewBiding.gradientStartIndicator.visibility == View.VISIBLE) {
                    mViewBiding.gradientStartColorView.setBackgroundColor(color)
                    mViewBiding.pixelGraffitiView.gradientStartColor = color
                } else if (mViewBiding.gradientEndIndicator.visibility == View.VISIBLE) {
                    mViewBiding.gradientEndColorView.setBackgroundColor(color)
                    mViewBiding.pixelGraffitiView.gradientEndColor = color
                }
                mViewBiding.gradientPreview.setBackgroundDrawable(generateGradientDrawable())
            }

            override fun onStartTrackingTouch(colorPicker: ColorPickerView?) {

            }

            override fun onStopTrackingTouch(colorPicker: ColorPickerView?) {

            }
        })
        mViewBiding.optionButton22.setOnClickListener(GraffitiOptionClickListener(this, 22))
        mViewBiding.currentColorView.setOnClickListener(GraffitiOptionClickListener(this, 23))
        mViewBiding.optionButton24.setOnClickListener(GraffitiOptionClickListener(this, 24))
        mViewBiding.optionButton25.setOnClickListener(GraffitiOptionClickListener(this, 25))
        mViewBiding.optionButton26.setOnClickListener(GraffitiOptionClickListener(this, 26))
        mViewBiding.figureButton.setOnClickListener(GraffitiOptionClickListener(this, 27))
        mViewBiding.optionButton28.setOnClickListener(GraffitiOptionClickListener(this, 28))
        mViewBiding.optionButton29.setOnClickListener(GraffitiOptionClickListener(this, 29))
        mViewBiding.menuButton0.setOnClickListener(GraffitiMenuClickListener(this, 0))
        mViewBiding.menuButton1.setOnClickListener(GraffitiMenuClickListener(this, 1))
        mViewBiding.menuButton2.setOnClickListener(GraffitiMenuClickListener(this, 2))
        mViewBiding.mirrorButton.setOnClickListener(GraffitiMenuClickListener(this, 3))
        mViewBiding.menuButton5.setOnClickListener(GraffitiMenuClickListener(this, 5))
        mViewBiding.menuButton6.setOnClickListener(GraffitiMenuClickListener(this, 6))
        mViewBiding.menuButton7.setOnClickListener(GraffitiMenuClickListener(this, 7))
        mViewBiding.tapView2.setOnClickListener(GraffitiViewClickListener(2))
        mViewBiding.tapView3.setOnClickListener(GraffitiViewClickListener(3))
        mViewBiding.tapView4.setOnClickListener(GraffitiViewClickListener(4))
        mViewBiding.tapView5.setOnClickListener(GraffitiViewClickListener(5))
        mViewBiding.tapView6.setOnClickListener(GraffitiViewClickListener(6))
        mViewBiding.tapView7.setOnClickListener(GraffitiViewClickListener(7))
        mViewBiding.menuButton8.setOnClickListener(GraffitiMenuClickListener(this, 8))
        mViewBiding.menuButton10.setOnClickListener(GraffitiMenuClickListener(this, 10))
        mViewBiding.menuButton11.setOnClickListener(GraffitiMenuClickListener(this, 11))
        mViewBiding.menuButton12.setOnClickListener(GraffitiMenuClickListener(this, 12))
        mViewBiding.switchOption0.setOnCheckedChangeListener(GraffitiSwitchListener(this, 0))
        mViewBiding.switchOption1.setOnCheckedChangeListener(GraffitiSwitchListener(this, 1))
        mViewBiding.menuButton13.setOnClickListener(GraffitiMenuClickListener(this, 13))
        mViewBiding.menuButton14.setOnClickListener(GraffitiMenuClickListener(this, 14))
        mViewBiding.pixelGraffitiView.setOnDrawModeChangeListener(object : PixelGraffitiView.OnDrawModeChangeListener {
            override fun onDrawModeChange(drawMode: Int) {
                // Every tool icon is first reset to its unselected image, so at most one tool
                // shows an active image after the branches below. A mode matching no branch leaves
                // all five reset.
                mViewBiding.penButton.setImageResource(2131558696)
                mViewBiding.eraserButton.setImageResource(2131558530)
                mViewBiding.paintButton.setImageResource(2131558689)
                mViewBiding.figureButton.setImageResource(2131558542)
                mViewBiding.mirrorButton.setImageResource(2131558661)
                if (drawMode == mViewBiding.pixelGraffitiView.PAN_MODE) {
                    mViewBiding.penButton.setImageResource(2131558697)
                } else if (drawMode == mViewBiding.pixelGraffitiView.ERASER_MODE) {
                    mViewBiding.eraserButton.setImageResource(2131558531)
                } else if (drawMode == mViewBiding.pixelGraffitiView.PAINT_MODE) {
                    mViewBiding.paintButton.setImageResource(2131558690)
                } else if (drawMode == mViewBiding.pixelGraffitiView.FIGURE_MODE) {
                    // Set first as the fallback for figure types outside 1..5.
                    mViewBiding.figureButton.setImageResource(2131558548)
                    when (mViewBiding.pixelGraffitiView.figureType) {
                        1 -> mViewBiding.figureButton.setImageResource(2131558549)
                        2 -> mViewBiding.figureButton.setImageResource(2131558550)
                        3 -> mViewBiding.figureButton.setImageResource(2131558551)
                        4 -> mViewBiding.figureButton.setImageResource(2131558552)
                        5 -> mViewBiding.figureButton.setImageResource(2131558553)
                    }
                } else if (drawMode == mViewBiding.pixelGraffitiView.MIRROR_MODE) {
                    // Direction 1 uses this same image, and directions outside 1..3 keep it.
                    mViewBiding.mirrorButton.setImageResource(2131558668)
                    when (mViewBiding.pixelGraffitiView.mirrorDirection) {
                        1 -> mViewBiding.mirrorButton.setImageResource(2131558668)
                        2 -> mViewBiding.mirrorButton.setImageResource(2131558669)
                        3 -> mViewBiding.mirrorButton.setImageResource(2131558670)
                    }
                }
            }
        })
        mViewBiding.menuButton15.setOnClickListener(GraffitiMenuClickListener(this, 15))

        val list_copy_frame_preview = mViewBiding.listCopyFramePreview
        // Frame previews scroll horizontally; the copy-frame list below is vertical.
        list_copy_frame_preview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        animFrameAdapter = GraffitiFrameAdapter()
        animFrameAdapter.setOnItemClickListener(GraffitiListItemListener(this, list_copy_frame_preview))

        list_copy_frame_preview.adapter = animFrameAdapter

        val list_copy_frame = mViewBiding.listCopyFrame
        list_copy_frame.layoutManager = LinearLayoutManager(this)
        copyFrameAdapter = GraffitiCopyFrameAdapter()
        list_copy_frame.adapter = copyFrameAdapter

        mViewBiding.pixelGraffitiView.setOnViewUpdateListener(object : PixelGraffitiView.OnViewUpdateListener {
            override fun onLayerSizeChanged(gridX: Int, gridY: Int) {
                // Each preview's layer map is rebuilt for the new grid size. Null items are
                // skipped, and one range notification then redraws every row.
                for (i in 0..<previewAdapter.items.size) {
                    val previewBean = previewAdapter.getItem(i)
                    previewBean?.layer = mViewBiding.pixelGraffitiView.mapOfColor(gridX, gridY)
                    if (previewBean != null)
                        previewAdapter.set(i, previewBean)
                }
                previewAdapter.notifyItemRangeChanged(0, previewAdapter.items.size)

            }

            override fun onSingleTapAnim(centerX: Float, centerY: Float) {
                playDiffusionAnimator(centerX, centerY)
            }

            override fun onTextCancalClick() {
                HisignDialog.MessageDialogBuilder(this@GraffitiActivity).setTitle(2131755192)
                    .addAction(2131755523, TextCancelDialogAction())
                    .addAction(2131755870, TextCancelDialogConfirmAction(this@GraffitiActivity)).show()
            }

            override fun onTextRectClick() {
                // Toggles the text panel. Opening it also shows actionButton15, which closing does
                // not hide again.
                if (mViewBiding.llText.visibility==View.VISIBLE){
                    mViewBiding.llText.visibility=View.GONE
                }else {
                    mViewBiding.llText.visibility=View.VISIBLE
                    mViewBiding.actionButton15.visibility=View.VISIBLE
                }
            }

            override fun onViewUpdate(position: Int, colorArray: HashMap<String, Int>) {
                // Positions past the end of the preview list are ignored, but the frame is still
                // saved.
                if (position < previewAdapter.items.size) {
                    val previewBean = previewAdapter.getItem(position)
                    if (previewBean != null) {
                        previewBean.layer = colorArray
                        previewAdapter.notifyItemChanged(position)
                    }
                }
                // Runs on every canvas update, so each change is written to the current frame.
                saveCurrentFrame()
            }

            override fun onLayerSizeChanged(layerSize: Int) {
                // The add button is hidden once there are 10 or more layers. Below 10 it reappears
                // only while the layer panel is open. Otherwise its visibility is left as it is.
                if (layerSize < 10) {
                    if (mViewBiding.layerPanel.visibility == View.VISIBLE) {
                        mViewBiding.addLayerButton.visibility = View.VISIBLE
                    }
                } else
                    mViewBiding.addLayerButton.visibility = View.GONE
            }
        })

        mViewBiding.menuButton16.setOnClickListener(GraffitiMenuClickListener(this, 16))
        mViewBiding.tapView8.setOnClickListener(GraffitiViewClickListener(8))
        mViewBiding.menuButton18.setOnClickListener(GraffitiMenuClickListener(this, 18))
        mViewBiding.pixelGraffitiView.setOnCurrentColorChangeListener(object : PixelGraffitiView.OnCurrentColorChangeListener {
            override fun onCurrentColorChange(currentColor: Int) {
                mViewBiding.currentColorView.setBackgroundColor(currentColor)
                onOperationClick(mViewBiding.pixelGraffitiView.drawMode)
                // A colour taken with the eyedropper need not match any swatch, so every palette
                // check mark is cleared.
                if (mViewBiding.pixelGraffitiView.isEyedropperTyoe == true) {
                    for (model in colorAdapter.items) {
                        model.check = false
                    }
                    colorAdapter.notifyItemRangeChanged(0, colorAdapter.itemCount)
                }
            }

        })
        mViewBiding.menuButton19.setOnClickListener(GraffitiMenuClickListener(this, 19))
        mViewBiding.menuButton20.setOnClickListener(GraffitiMenuClickListener(this, 20))
        mViewBiding.menuButton21.setOnClickListener(GraffitiMenuClickListener(this, 21))
        mViewBiding.menuButton22.setOnClickListener(GraffitiMenuClickListener(this, 22))
        mViewBiding.menuButton23.setOnClickListener(GraffitiMenuClickListener(this, 23))
        mViewBiding.menuButton24.setOnClickListener(GraffitiMenuClickListener(this, 24))
        mViewBiding.menuButton25.setOnClickListener(GraffitiMenuClickListener(this, 25))
        mViewBiding.tapView9.setOnClickListener(GraffitiViewClickListener(9))
        mViewBiding.menuButton27.setOnClickListener(GraffitiMenuClickListener(this, 27))
        mViewBiding.menuButton28.setOnClickListener(GraffitiMenuClickListener(this, 28))
        mViewBiding.menuButton29.setOnClickListener(GraffitiMenuClickListener(this, 29))
        mViewBiding.panelButton0.setOnClickListener(GraffitiPanelClickListener(this, 0))
        mViewBiding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // currentText is updated before generateBitmap. The bitmap is rebuilt on every
                // keystroke from the field's full text, using the canvas's current font size and
                // colour.
                mViewBiding.pixelGraffitiView.currentText = s.toString()
                mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etContent.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        mViewBiding.panelButton1.setOnClickListener(GraffitiPanelClickListener(this, 1))
        mViewBiding.panelButton2.setOnClickListener(GraffitiPanelClickListener(this, 2))
        mViewBiding.panelButton3.setOnClickListener(GraffitiPanelClickListener(this, 3))
        mViewBiding.panelButton4.setOnClickListener(GraffitiPanelClickListener(this, 4))
        mViewBiding.panelButton5.setOnClickListener(GraffitiPanelClickListener(this, 5))
        mViewBiding.panelButton6.setOnClickListener(GraffitiPanelClickListener(this, 6))
        val list_text_color = mViewBiding.listTextColor
        list_text_color.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        textColorAdapter = GraffitiColorHorizontalAdapter()
        list_text_color.adapter = textColorAdapter
        // Same order as the drawing palette: saved colours first, then the same nine fixed
        // colours. The fixed entries here are new objects, so checking one does not change the
        // drawing palette's entries.
        val textColorList = AppDatabase.getInstance(this).colorDao.all
        //获取颜色
        if (textColorList != null && textColorList.size > 0) {
            textColorAdapter.addAll(textColorList)
        }
        textColorAdapter.add(ColorEntity(color = list_text_color.resources.getColor(2131099679)))
        textColorAdapter.add(ColorEntity(color = list_text_color.resources.getColor(2131099677)))
        textColorAdapter.add(ColorEntity(color = list_text_color.resources.getColor(2131099681)))
        textColorAdapter.add(ColorEntity(color = list_text_color.resources.getColor(2131099676)))
        textColorAdapter.add(ColorEntity(color = list_text_color.resources.getColor(2131099675)))
        textColorAdapter.add(ColorEntity(color = list_text_color.resources.getColor(2131099680)))
        textColorAdapter.add(ColorEntity(color = list_text_color.resources.getColor(2131099678)))
        textColorAdapter.add(ColorEntity(color = list_text_color.resources.getColor(com.tornerex.library.commondialog.R.color.white)))
        textColorAdapter.add(ColorEntity(color = list_text_color.resources.getColor(com.tornerex.library.commondialog.R.color.black)))
        textColorAdapter.setOnItemClickListener(GraffitiItemClickListener(this, 0))
        mViewBiding.textColorPicker.setOnColorPickerChangeListener(object : ColorPickerChangeListener {
            override fun onColorChanged(colorPicker: ColorPickerView?, color: Int) {
                // fontColor is assigned first because generateBitmap is passed that field.
                mViewBiding.pixelGraffitiView.fontColor = color
                mViewBiding.textColorView.setBackgroundColor(color)
                mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etContent.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
            }

            override fun onStartTrackingTouch(colorPicker: ColorPickerView?) {

            }

            override fun onStopTrackingTouch(colorPicker: ColorPickerView?) {

            }
        })
        mViewBiding.actionButton1.setOnClickListener(GraffitiActionClickListener(this, 1))
        mViewBiding.actionButton2.setOnClickListener(GraffitiActionClickListener(this, 2))
        mViewBiding.actionButton3.setOnClickListener(GraffitiActionClickListener(this, 3))
        mViewBiding.actionButton4.setOnClickListener(GraffitiActionClickListener(this, 4))
        mViewBiding.fontSpeedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is ignored here too, so any progress change, including one made from code,
            // becomes the font speed.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                mViewBiding.pixelGraffitiView.fontSpeed = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
        mViewBiding.actionButton5.setOnClickListener(GraffitiActionClickListener(this, 5))
        mViewBiding.actionButton6.setOnClickListener(GraffitiActionClickListener(this, 6))
        mViewBiding.tapView0.setOnClickListener(GraffitiViewClickListener(0))
        mViewBiding.actionButton7.setOnClickListener(GraffitiActionClickListener(this, 7))
        mViewBiding.actionButton8.setOnClickListener(GraffitiActionClickListener(this, 8))
        mViewBiding.actionButton10.setOnClickListener(GraffitiActionClickListener(this, 10))
        mViewBiding.actionButton11.setOnClickListener(GraffitiActionClickListener(this, 11))
        mViewBiding.actionButton12.setOnClickListener(GraffitiActionClickListener(this, 12))
        mViewBiding.actionButton13.setOnClickListener(GraffitiActionClickListener(this, 13))
        showOperationWindow()
        // showOperationWindow has already run. This task is queued on the main thread and runs
        // only after initView returns.
        mViewBiding.pixelGraffitiView.post(GraffitiPostTask(this, 1))
        mViewBiding.actionButton14.setOnClickListener(GraffitiActionClickListener(this, 14))
        mViewBiding.checkOption0.setOnCheckedChangeListener(GraffitiCheckedChangeListener(this, 0))
        mViewBiding.checkOption1.setOnCheckedChangeListener(GraffitiCheckedChangeListener(this, 1))
        mViewBiding.checkOption2.setOnCheckedChangeListener(GraffitiCheckedChangeListener(this, 2))
        mViewBiding.checkOption3.setOnCheckedChangeListener(GraffitiCheckedChangeListener(this, 3))
        mViewBiding.tapView1.setOnClickListener(GraffitiViewClickListener(1))
        mViewBiding.alphaSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is ignored, so setting the progress from code also recolours the current
            // layer.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The bar is read as an alpha in 0..255. Example: progress 128 shows 128 / 255 *
                // 100 = 50.19, truncated to "50%", and stores about 0.502 as the preview alpha.
                mViewBiding.alphaText.text = resources.getString(2131755053) + ((progress.toFloat() / 255f) * 100).toInt() + "%"
                val previewBean = previewAdapter.getItem(mViewBiding.pixelGraffitiView.currentLayerPosition)
                previewBean?.alpha = (progress.toDouble() / 255f)
                // map is the same object as currentLayer, so the entries rewritten in the loop are
                // the ones handed to setLayer.
                val map = mViewBiding.pixelGraffitiView.currentLayer
                // Only pixels whose value is not 0 get the new alpha, so empty cells stay empty.
                // The alpha is replaced, not scaled: moving the bar from 200 back to 100 gives
                // every painted pixel alpha 100, not a mix of both. Only existing keys are
                // written, which a HashMap does not count as a structural change, so writing
                // during this loop over its own entries does not break it.
                for (entry in map.entries) {
                    if (entry.value != 0) {
                        (mViewBiding.pixelGraffitiView.currentLayer as HashMap<String, Int>)[entry.key] =
                            Color.argb(progress, Color.red(entry.value), Color.green(entry.value), Color.blue(entry.value))
                    }
                }
                mViewBiding.pixelGraffitiView.setLayer(map, mViewBiding.pixelGraffitiView.currentLayerPosition)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
        mViewBiding.actionButton16.setOnClickListener(GraffitiActionClickListener(this, 16))

        // The guide is shown while the stored flag is true. A missing flag defaults to true, so it
        // keeps appearing until false is stored. Posting delays it until after initView returns.
        if (DataStoreUtils.getSyncData<Boolean>("guide_graffiti", true) == true) {
            mViewBiding.menuButton15.post(GraffitiPostTask(this, 2))
        }
    }

}
