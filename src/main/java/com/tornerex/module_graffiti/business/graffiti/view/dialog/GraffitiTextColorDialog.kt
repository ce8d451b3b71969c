/*
 * Lets the user pick a text colour from a horizontal strip of swatches or from a colour picker,
 * shows the choice in a preview view, and reports it to the listener when the dialog closes. The
 * strip lists colours read from the app database's colour table first, then nine fixed palette
 * colours. Swatch clicks and the picker both write the same currentColor field, so whichever was
 * used last is the value handed back. refreshColor rebuilds the strip in the same order, but only
 * after onCreate has run.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.data.bean.ColorEntity
import com.tornerex.diantu.ui.graffiti.graffiti.GraffitiColorHorizontalAdapter
import com.tornerex.diantu.widgets.colorpicker.ColorPickerChangeListener
import com.tornerex.diantu.widgets.colorpicker.ColorPickerView
import com.tornerex.library.commondialog.R
import com.ixdarex.czh.common.data.database.AppDatabase

class GraffitiTextColorDialog constructor(
    context: AppCompatActivity,
    var textColorCancelClickListener: OnTextColorCancelClickListener
) : GraffitiModeDialog(context) {

    /**
     * 0xFFFFFFFF does not fit Int as a literal, so it is a Long; toInt wraps it to -1, which has
     * the same bits as opaque white. This is what the listener receives if nothing is picked.
     */
    var currentColor = 0xFFFFFFFF.toInt()
    lateinit var rvColors: RecyclerView
    lateinit var colorAdapter: GraffitiColorHorizontalAdapter

    /**
     * Every route that closes the dialog, the close icon or an outside call, reports currentColor
     * after the dialog is hidden.
     */
    override fun dismiss() {
        super.dismiss()
        textColorCancelClickListener.onTextColorCancelClick(currentColor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_text_color)
        findViewById<TextView>(R.id.tv_title).text = "字体颜色"
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        val currentColorView = findViewById<ImageView>(R.id.current_color)
        rvColors = findViewById(R.id.rv)
        rvColors.layoutManager = LinearLayoutManager(
            rvColors.context,
            RecyclerView.HORIZONTAL,
            false
        )
        colorAdapter = GraffitiColorHorizontalAdapter()
        rvColors.adapter = colorAdapter
        // A null or empty result is skipped and only the nine fixed colours below are shown;
        // stored colours always come before them.
        val colorEntityList = AppDatabase.getInstance(rvColors.context).colorDao.getAll()
        if (colorEntityList != null && colorEntityList.size > 0) {
            colorAdapter.addAll(colorEntityList)
        }
        // refreshColor appends the same nine colours in the same order, so any change here must be
        // repeated there to keep the strip identical after a refresh.
        colorAdapter.add(
            ColorEntity(
                color = rvColors.resources.getColor(R.color.white)
            )
        )
        colorAdapter.add(
            ColorEntity(
                color = rvColors.resources.getColor(R.color.black)
            )
        )
        colorAdapter.add(
            ColorEntity(
                color = rvColors.resources.getColor(R.color.graffiti_palette_red)
            )
        )
        colorAdapter.add(
            ColorEntity(
                color = rvColors.resources.getColor(R.color.graffiti_palette_orange)
            )
        )
        colorAdapter.add(
            ColorEntity(
                color = rvColors.resources.getColor(R.color.graffiti_palette_yellow)
            )
        )
        colorAdapter.add(
            ColorEntity(
                color = rvColors.resources.getColor(R.color.graffiti_palette_green)
            )
        )
        colorAdapter.add(
            ColorEntity(
                color = rvColors.resources.getColor(R.color.graffiti_palette_cyan)
            )
        )
        colorAdapter.add(
            ColorEntity(
                color = rvColors.resources.getColor(R.color.graffiti_palette_blue)
            )
        )
        colorAdapter.add(
            ColorEntity(
                color = rvColors.resources.getColor(R.color.graffiti_palette_purple)
            )
        )
        // Items are read back as nullable ColorEntity; a null item leaves both the current colour
        // and the preview untouched.
        colorAdapter.setOnItemClickListener { adapter, _, position ->
            val colorValue = adapter.getItem(position) as ColorEntity?
            if (colorValue != null) {
                // This local shadows the field, so the next line needs the this@ qualifier to
                // store the value on the dialog rather than in the local.
                val currentColor = colorValue.color
                this@GraffitiTextColorDialog.currentColor = currentColor
                currentColorView.setBackgroundColor(currentColor)
            }
        }
        val colorPickerView: ColorPickerView = findViewById(R.id.color_picker_view)
        colorPickerView.indicatorColor = Color.WHITE
        colorPickerView.orientation = ColorPickerView.Orientation.HORIZONTAL
        // Each picker change overwrites any swatch chosen earlier and updates the preview. Touch
        // start and stop do nothing.
        colorPickerView.setOnColorPickerChangeListener(object : ColorPickerChangeListener {
            override fun onColorChanged(picker: ColorPickerView?, color: Int) {
                currentColor = color
                currentColorView.setBackgroundColor(currentColor)
            }

            override fun onStartTrackingTouch(picker: ColorPickerView?) {

            }

            override fun onStopTrackingTouch(picker: ColorPickerView?) {
            }
        })
    }

    /**
     * Guarded by the lateinit check because colorAdapter is assigned only in onCreate; before the
     * dialog has been created, the call does nothing.
     */
    fun refreshColor() {
        if (::colorAdapter.isInitialized) {
            // Replaces the items with an empty list first, so the rebuild below starts from
            // nothing instead of appending after the old entries.
            colorAdapter.submitList(ArrayList())
            // Re-reading the table picks up colours saved since onCreate. A null or empty result
            // again adds none, leaving only the fixed nine.
            val colorList = AppDatabase.getInstance(context).colorDao.getAll()
            if (colorList != null && colorList.size > 0) {
                colorAdapter.addAll(colorList)
            }
            colorAdapter.add(
                ColorEntity(
                    color = rvColors.resources.getColor(R.color.white)
                )
            )
            colorAdapter.add(
                ColorEntity(
                    color = rvColors.resources.getColor(R.color.black)
                )
            )
            colorAdapter.add(
                ColorEntity(
                    color = rvColors.resources.getColor(R.color.graffiti_palette_red)
                )
            )
            colorAdapter.add(
                ColorEntity(
                    color = rvColors.resources.getColor(R.color.graffiti_palette_orange)
                )
            )
            colorAdapter.add(
                ColorEntity(
                    color = rvColors.resources.getColor(R.color.graffiti_palette_yellow)
                )
            )
            colorAdapter.add(
                ColorEntity(
                    color = rvColors.resources.getColor(R.color.graffiti_palette_green)
                )
            )
            colorAdapter.add(
                ColorEntity(
                    color = rvColors.resources.getColor(R.color.graffiti_palette_cyan)
                )
            )
            colorAdapter.add(
                ColorEntity(
                    color = rvColors.resources.getColor(R.color.graffiti_palette_blue)
                )
            )
            colorAdapter.add(
                ColorEntity(
                    color = rvColors.resources.getColor(R.color.graffiti_palette_purple)
                )
            )
        }
    }

    interface OnTextColorCancelClickListener {
        /**
         * Called from dismiss with the ARGB int chosen last, or with opaque white if nothing was
         * chosen.
         */
        fun onTextColorCancelClick(color: Int)
        fun onAddColorClick()
    }

}
