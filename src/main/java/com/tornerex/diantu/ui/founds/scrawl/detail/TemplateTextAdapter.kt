/*
 * Binds each editable template text to a row with a numbered title, an edit box filled with the
 * item's text, and a live counter of typed length against the item's len limit. Because rows are
 * recycled, each bind removes the watcher left by the previous bind before adding its own.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.content.Context
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.doOnTextChanged
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.AnimationText
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import java.util.regex.Pattern

/**
 * 模板可编辑文字
 */
class TemplateTextAdapter : BaseQuickAdapter<AnimationText, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder = QuickViewHolder(R.layout.item_text, parent)

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: AnimationText?
    ) {
        // Titles are 1-based, so position 0 shows the topic_text string followed by 1.
        val topTitle =
            context.resources.getString(R.string.topic_text) + (position + 1).toString()
        holder.setText(R.id.txt_text, topTitle)

        val etText = holder.getView<TextView>(R.id.et_edit)
        (etText.getTag(R.id.et_edit) as? TextWatcher)?.let { etText.removeTextChangedListener(it) }
        val watcher = etText.doOnTextChanged { _, _, _, _ ->
            // characters outside the single-byte range count twice
            val m = Pattern.compile("[^\\x00-\\xff]").matcher(etText.text.toString())
            var count = 0
            while (m.find()) {
                count++
            }
            // Example: "ab" plus two CJK characters has length 4 and two matches, giving "6/"
            // followed by len, or "6/null" when the item is null.
            val countStr = "${etText.text.toString().length + count}/${item?.len}"
            holder.setText(R.id.edit_text_count, countStr)
        }
        // Stored under the et_edit id so the next bind of this view can find and remove it.
        etText.setTag(R.id.et_edit, watcher)
        // Set after the watcher is attached, so the counter is filled for the initial text too. A
        // null item shows "null".
        etText.text = "${item?.text}"
    }

}
