/*
 * Presents four font choices in a four-column grid, keeping a single checked entry in textTypeList
 * and its name in textType. A tap rewrites every isCheck flag in place, asks the adapter to redraw
 * the whole range so the backgrounds follow, and stores the tapped name. Dismissal then passes
 * that name to the listener.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.R
import com.tornerex.module_graffiti.data.bean.GraffitiTextTypeBean

class GraffitiTextTypeDialog(
    context: Context,
    var textTypeCancelListener: OnTextTypeCancelClickListener
): GraffitiModeDialog(context) {

    /**
     * Matches the name of the entry that starts checked in textTypeList, so a dismissal before any
     * tap reports the same font the grid highlights.
     */
    var textType: String = "默认字体"

    var textTypeList: List<GraffitiTextTypeBean> = mutableListOf(
        GraffitiTextTypeBean("默认字体", true),
        GraffitiTextTypeBean("字体1", false),
        GraffitiTextTypeBean("字体2", false),
        GraffitiTextTypeBean("字体3", false),
    )

    interface OnTextTypeCancelClickListener {
        fun onTextTypeCacncelClick(type: String)
    }

    override fun dismiss() {
        super.dismiss()
        textTypeCancelListener.onTextTypeCacncelClick(textType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_graffiti_dialog_mode_text_type)
        findViewById<TextView>(R.id.module_graffiti_dialog_title_tv).text = "字体选择"
        findViewById<ImageView>(R.id.module_graffiti_close_iv).setOnClickListener { dismiss() }

        val recyclerView = findViewById<RecyclerView>(R.id.module_graffiti_rv)
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)

        val textTypeAdapter = GraffitiTextTypeAdapter()
        textTypeAdapter.submitList(textTypeList)
        // Setting isCheck to i == pos for each index leaves exactly one flag true. For example,
        // tapping position 2 clears the default entry and checks the third font.
        textTypeAdapter.setOnItemClickListener { adapter, view, pos ->
            for (i in textTypeList.indices) {
                textTypeList[i].isCheck = i == pos
            }
            textTypeAdapter.notifyItemRangeChanged(0, adapter.items.size)
            textType = (adapter?.getItem(pos) as GraffitiTextTypeBean?)?.name.toString()
        }

        recyclerView.adapter = textTypeAdapter
    }
}
