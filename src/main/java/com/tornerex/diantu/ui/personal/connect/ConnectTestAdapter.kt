/*
 * Binds each string in the list to the message text view of one item_connect_test row.
 */
package com.tornerex.diantu.ui.personal.connect

import android.content.Context
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class ConnectTestAdapter : BaseQuickAdapter<String, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_connect_test, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        // A null item is shown as "null", because Kotlin's toString on a null reference returns
        // that text.
        holder.setText(R.id.tv_message, item.toString())
    }

}
