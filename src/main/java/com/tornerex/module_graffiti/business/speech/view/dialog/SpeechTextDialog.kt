/*
 * Bottom dialog that lets the user pick a text size, a colour and a speed, keeps each choice in a
 * field, and passes all three to the close listener only when the confirm icon is tapped; the
 * other close icon drops them. A radio group switches which of three panels is visible. Four
 * checkboxes clear each other to pick one size. A horizontal colour list is filled first from the
 * database and then with fixed colours, and a seek bar sets the speed.
 */
package com.tornerex.module_graffiti.business.speech.view.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.data.bean.ColorEntity
import com.tornerex.diantu.ui.graffiti.graffiti.GraffitiColorHorizontalAdapter
import com.tornerex.library.commondialog.R
import com.ixdarex.czh.common.data.database.AppDatabase

class SpeechTextDialog(context: Context,var onTextDialogCloseListener: OnTextDialogCloseListener) :
    BaseBottomDialog(context) {
    interface OnTextDialogCloseListener{
        fun onTextDialogClose(textSize:Int,textColor:Int, speed: Int)
    }
    /**
     * These defaults match the 16 size option, white and a speed of 100, and they are reported
     * unchanged if the user confirms without touching anything.
     */
    var textSize = 16
    var currentColor: Int = Color.WHITE
    var speed = 100
    lateinit var colorAdapter: GraffitiColorHorizontalAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_speech_text)
        //关闭
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        //回传设置并关闭
        findViewById<ImageView>(R.id.imgDismiss).setOnClickListener {
            // The values are read when the icon is tapped, so the listener gets whatever the size,
            // colour and speed handlers stored last.
            onTextDialogCloseListener.onTextDialogClose(textSize, currentColor, speed)
            dismiss()
        }
        val llLeftParent = findViewById<LinearLayout>(R.id.llLeftParent)
        val llSize = findViewById<LinearLayout>(R.id.llSize)
        val llColor = findViewById<LinearLayout>(R.id.llColor)
        // Each known id shows one panel and hides the other two; any other id leaves visibility as
        // it was.
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.gestures -> {
                    llLeftParent.visibility = View.VISIBLE
                    llSize.visibility = View.GONE
                    llColor.visibility = View.GONE
                }
                R.id.size -> {
                    llLeftParent.visibility = View.GONE
                    llSize.visibility = View.VISIBLE
                    llColor.visibility = View.GONE
                }
                R.id.color -> {
                    llLeftParent.visibility = View.GONE
                    llSize.visibility = View.GONE
                    llColor.visibility = View.VISIBLE
                }
            }
        }
        //字号
        val cbSize16 = findViewById<CheckBox>(R.id.cbSize16)
        val cbSize24 = findViewById<CheckBox>(R.id.cbSize24)
        val cbSize32 = findViewById<CheckBox>(R.id.cbSize32)
        val cbSizeMax = findViewById<CheckBox>(R.id.cbSizeMax)
        // Each handler takes the clicked box first and the other three after it, so the argument
        // order decides which box is tested and which ones are cleared.
        cbSize16.setOnClickListener { onSize16Click(cbSize16, cbSize32, cbSize24, cbSizeMax) }
        cbSize24.setOnClickListener { onSize24Click(cbSize24, cbSize32, cbSize16, cbSizeMax) }
        cbSize32.setOnClickListener { onSize32Click(cbSize32, cbSize24, cbSize16, cbSizeMax) }
        cbSizeMax.setOnClickListener { onSizeMaxClick(cbSizeMax, cbSize32, cbSize24, cbSize16) }
        //颜色
        val resultList = findViewById<RecyclerView>(R.id.colorList)
        resultList.layoutManager = LinearLayoutManager(
            resultList.context,
            RecyclerView.HORIZONTAL,
            false
        )
        colorAdapter = GraffitiColorHorizontalAdapter()
        resultList.adapter = colorAdapter
        // Stored colours are added before the fixed palette, so the palette's positions in the
        // list move down by the number of stored rows; a null or empty result skips straight to
        // the palette.
        val mod = AppDatabase.getInstance(resultList.context).getColorDao().getAll()
        if (mod != null && mod.isNotEmpty()) {
            colorAdapter.addAll(mod)
        }
        colorAdapter.add(
            ColorEntity(
                color = resultList.resources.getColor(
                    R.color.white
                )
            )
        )
        colorAdapter.add(
            ColorEntity(
                color = resultList.resources.getColor(
                    R.color.black
                )
            )
        )
        colorAdapter.add(ColorEntity(color = resultList.resources.getColor(R.color.ReactColor2)))
        colorAdapter.add(ColorEntity(color = resultList.resources.getColor(R.color.lightColor)))
        colorAdapter.add(ColorEntity(color = resultList.resources.getColor(R.color.ReactColor3)))
        colorAdapter.add(ColorEntity(color = resultList.resources.getColor(R.color.ReactColor)))
        colorAdapter.add(ColorEntity(color = resultList.resources.getColor(R.color.ReactColor1)))
        colorAdapter.add(ColorEntity(color = resultList.resources.getColor(R.color.ReactColor0)))
        colorAdapter.add(ColorEntity(color = resultList.resources.getColor(R.color.ReactColor4)))
        // The position indexes the combined list built above, so stored and fixed colours are
        // picked the same way; a null item leaves currentColor as it was.
        colorAdapter.setOnItemClickListener{adapter,_,position->
            val mod = adapter.getItem(position) as ColorEntity?
            if (mod != null) {
                currentColor = mod.color
            } }
        //速度
        findViewById<SeekBar>(R.id.etSpeed).setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is multiplied by 100, so a bar at 3 gives a speed of 300 and a bar at 0
                // gives 0.
                speed  = progress*100
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?){}
        })
    }



    /**
     * Acts only when the click leaves this box checked: it clears the other three boxes and sets
     * textSize to 32; unchecking this box leaves all boxes clear and keeps textSize at its last
     * value.
     */
    private fun onSize32Click(
        cbSize32: CheckBox,
        cbSize24: CheckBox,
        cbSize16: CheckBox,
        cbSizeMax: CheckBox,
    ) {
        if (cbSize32.isChecked) {
            cbSize24.isChecked = false
            cbSize16.isChecked = false
            cbSizeMax.isChecked = false
            textSize = 32
        }
    }


    /**
     * Same pattern as the 32 handler, for 24: if 16 was checked, clicking 24 clears it and
     * textSize changes from 16 to 24.
     */
    private fun onSize24Click(
        cbSize24: CheckBox,
        cbSize32: CheckBox,
        cbSize16: CheckBox,
        cbSizeMax: CheckBox,
    ) {
        if (cbSize24.isChecked) {
            cbSize32.isChecked = false
            cbSize16.isChecked = false
            cbSizeMax.isChecked = false
            textSize = 24
        }
    }


    /**
     * Same pattern for 16, which sets textSize back to the default value when this box is selected
     * again.
     */
    private fun onSize16Click(
        cbSize16: CheckBox,
        cbSize32: CheckBox,
        cbSize24: CheckBox,
        cbSizeMax: CheckBox,
    ) {
        if (cbSize16.isChecked) {
            cbSize32.isChecked = false
            cbSize24.isChecked = false
            cbSizeMax.isChecked = false
            textSize = 16
        }
    }


    /**
     * Same pattern for the max box, which clears the three numbered boxes before storing its size.
     */
    private fun onSizeMaxClick(
        cbSizeMax: CheckBox,
        cbSize32: CheckBox,
        cbSize24: CheckBox,
        cbSize16: CheckBox,
    ) {
        if (cbSizeMax.isChecked) {
            cbSize32.isChecked = false
            cbSize24.isChecked = false
            cbSize16.isChecked = false
            textSize = 32
        }
    }

}
