/*
 * Shows ConnectEntity records as rows of a quick adapter, using one history item layout for every
 * view type and writing only the entity name into the mac text view.
 */
package com.tornerex.diantu.ui.personal.connect

import android.content.Context
import android.view.ViewGroup

import com.tornerex.diantu.data.bean.ConnectEntity
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class ConnectHistoryAdapter : BaseQuickAdapter<ConnectEntity, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(
            com.tornerex.diantu.R.layout.personal_activity_connect_history_item,
            parent
        )
    }

    /**
     * A null item or a null name is shown as the text "null", because toString is called on a
     * nullable value.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ConnectEntity?) {
        holder.setText(
            com.tornerex.diantu.R.id.mac,
            item?.name.toString()
        )
    }
}
