/*
 * Lets the user pick a canvas size and reports the chosen width and height to a listener when the
 * dialog closes. onCreate turns sizeList into GraffitiLayerSizeEntity items, marks the one equal
 * to currentSize, and shows them in a grid. Tapping an item parses its "WxH" text into
 * currentWidth and currentHeight, updates the marks and dismisses. Nine fixed checkboxes set
 * preset sizes the same way. Each close path in this file goes through dismiss(), which reports
 * whatever width and height are current at that moment.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import com.tornerex.diantu.R

import android.content.Context
import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.data.bean.GraffitiLayerSizeEntity
import com.tornerex.diantu.ui.graffiti.graffiti.dialog.GraffitiLayerSizeAdapter

/**
 * currentSize only preselects an item when it equals a sizeList entry exactly, character for
 * character.
 */
class GraffitiLayerSizeDialog(
    context: Context,
    var sizeList: List<String>,
    var currentSize: String,
    var layerSizeCancelClickListener: OnLayerSizeCancelClickListener? = null
) : GraffitiModeDialog(context){

    /**
     * Invoked from dismiss() with the final dimensions, including when the user closed the dialog
     * without choosing anything.
     */
    interface OnLayerSizeCancelClickListener {
        fun onLayerSizeCancelClick(width: Int, height:Int)
    }

    lateinit var mAdapter: GraffitiLayerSizeAdapter
    /**
     * These defaults are not parsed from currentSize, so closing before any choice reports 16 by
     * 16 even if currentSize was, say, "32x32".
     */
    var currentWidth = 16
    var currentHeight = 16
    /**
     * This same list is handed to the adapter and later mutated in place by item clicks, so flag
     * changes here are what the adapter renders.
     */
    var itemList: MutableList<GraffitiLayerSizeEntity> = ArrayList()

    /**
     * The listener runs after the dialog has closed and is skipped when it is null.
     */
    override fun dismiss() {
        super.dismiss()
        layerSizeCancelClickListener?.onLayerSizeCancelClick(currentWidth, currentHeight)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_graffiti_layer_size)
        val title = findViewById<TextView>(R.id.title)
        title.text = "画布大小"
        val close = findViewById<ImageView>(R.id.close)
        close.setOnClickListener {
            dismiss()
        }
        // If no entry matches currentSize, no item starts checked; equal duplicates would all
        // start checked.
        for (size in sizeList) {
            if (size == currentSize) {
                itemList.add(GraffitiLayerSizeEntity(size, true))
            } else {
                itemList.add(GraffitiLayerSizeEntity(size, false))
            }
        }
        val layerSizeList = findViewById<RecyclerView>(R.id.layer_size_list)
        layerSizeList.layoutManager = GridLayoutManager(layerSizeList.context, 3)
        mAdapter = GraffitiLayerSizeAdapter()
        // The click is bound to the child view with this id inside each item, not to the whole
        // row.
        mAdapter.addOnItemChildClickListener(R.id.item_size_graffiti) { adapter, view, position ->
            val item = mAdapter.getItem(position)
            item?.let {
                currentSize = it.size
                // For "48x24", splitting on "x" gives ["48", "24"], so width 48 and height 24;
                // text without an "x" or with non-numeric parts throws here.
                currentWidth = it.size.split("x")[0].toInt()
                currentHeight = it.size.split("x")[1].toInt()
                // 修改现有item的选中状态
                for (entity in itemList) {
                    if (entity.size == currentSize) {
                        entity.isChecked = true
                    } else {
                        entity.isChecked = false
                    }
                }
                // Entries were changed in place rather than replaced, so the adapter is told to
                // redraw every row.
                mAdapter.notifyItemRangeChanged(0, mAdapter.itemCount)
            }
            // Dismisses even if getItem returned null, in which case the previous width and height
            // are reported.
            dismiss()
        }
        layerSizeList.adapter = mAdapter
        // Gives the adapter the list built above.
        mAdapter.submitList(itemList)

        // These presets do not depend on sizeList and never update currentSize or itemList, so the
        // grid marks stay as they were.
        val btn1 = findViewById<CheckBox>(R.id.btn_1)
        val btn2 = findViewById<CheckBox>(R.id.btn_2)
        val btn3 = findViewById<CheckBox>(R.id.btn_3)
        val btn4 = findViewById<CheckBox>(R.id.btn_4)
        val btn5 = findViewById<CheckBox>(R.id.btn_5)
        val btn6 = findViewById<CheckBox>(R.id.btn_6)
        val btn7 = findViewById<CheckBox>(R.id.btn_7)
        val btn8 = findViewById<CheckBox>(R.id.btn_8)
        val btn9 = findViewById<CheckBox>(R.id.btn_9)
        // Each handler stores its fixed size, checks its own box, clears the other eight by hand,
        // then dismisses. This preset equals the field defaults.
        btn1.setOnClickListener {
            currentWidth = 16
            currentHeight = 16
            btn1.isChecked = true
            btn2.isChecked = false
            btn3.isChecked = false
            btn4.isChecked = false
            btn5.isChecked = false
            btn6.isChecked = false
            btn7.isChecked = false
            btn8.isChecked = false
            btn9.isChecked = false
            dismiss()
        }
        btn2.setOnClickListener {
            currentWidth = 32
            currentHeight = 16
            btn2.isChecked = true
            btn1.isChecked = false
            btn3.isChecked = false
            btn4.isChecked = false
            btn5.isChecked = false
            btn6.isChecked = false
            btn7.isChecked = false
            btn8.isChecked = false
            btn9.isChecked = false
            dismiss()
        }
        btn3.setOnClickListener {
            currentWidth = 48
            currentHeight = 16
            btn3.isChecked = true
            btn2.isChecked = false
            btn1.isChecked = false
            btn4.isChecked = false
            btn5.isChecked = false
            btn6.isChecked = false
            btn7.isChecked = false
            btn8.isChecked = false
            btn9.isChecked = false
            dismiss()
        }
        btn4.setOnClickListener {
            currentWidth = 24
            currentHeight = 24
            btn4.isChecked = true
            btn2.isChecked = false
            btn3.isChecked = false
            btn1.isChecked = false
            btn5.isChecked = false
            btn6.isChecked = false
            btn7.isChecked = false
            btn8.isChecked = false
            btn9.isChecked = false
            dismiss()
        }
        btn5.setOnClickListener {
            currentWidth = 48
            currentHeight = 24
            btn5.isChecked = true
            btn2.isChecked = false
            btn3.isChecked = false
            btn4.isChecked = false
            btn1.isChecked = false
            btn6.isChecked = false
            btn7.isChecked = false
            btn8.isChecked = false
            btn9.isChecked = false
            dismiss()
        }
        btn6.setOnClickListener {
            currentWidth = 72
            currentHeight = 24
            btn6.isChecked = true
            btn2.isChecked = false
            btn3.isChecked = false
            btn4.isChecked = false
            btn5.isChecked = false
            btn1.isChecked = false
            btn7.isChecked = false
            btn8.isChecked = false
            btn9.isChecked = false
            dismiss()
        }
        btn7.setOnClickListener {
            currentWidth = 32
            currentHeight = 32
            btn7.isChecked = true
            btn2.isChecked = false
            btn3.isChecked = false
            btn4.isChecked = false
            btn5.isChecked = false
            btn6.isChecked = false
            btn1.isChecked = false
            btn8.isChecked = false
            btn9.isChecked = false
            dismiss()
        }
        btn8.setOnClickListener {
            currentWidth = 64
            currentHeight = 32
            btn8.isChecked = true
            btn2.isChecked = false
            btn3.isChecked = false
            btn4.isChecked = false
            btn5.isChecked = false
            btn6.isChecked = false
            btn7.isChecked = false
            btn1.isChecked = false
            btn9.isChecked = false
            dismiss()
        }
        btn9.setOnClickListener {
            // The widest preset, 192 by 24.
            currentWidth = 192
            currentHeight = 24
            btn9.isChecked = true
            btn2.isChecked = false
            btn3.isChecked = false
            btn4.isChecked = false
            btn5.isChecked = false
            btn6.isChecked = false
            btn7.isChecked = false
            btn8.isChecked = false
            btn1.isChecked = false
            dismiss()
        }
    }

}
