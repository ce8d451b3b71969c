/*
 * If searchText is neither null nor empty, the list is reloaded through refreshList. Otherwise the
 * total is set to zero and the empty view is enabled. Unless isOthers is set, the empty view gets
 * its image and prompt. An empty list is then submitted.
 */
package com.tornerex.diantu.ui.founds.carlife.group

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.tornerex.diantu.R

internal fun CarLifeGroupFragment.refreshOrShowEmpty() {
    if (!TextUtils.isEmpty(mViewModel.searchText)) {
        refreshList()
    } else {
        mViewModel.total = 0
        mAdapter.isEmptyViewEnable = true
        if (!isOthers) {
            mAdapter.emptyView?.findViewById<ImageView>(R.id.iv_image)?.setImageResource(R.drawable.icon_empty_dynamic)
            mAdapter.emptyView?.findViewById<TextView>(R.id.tv_prompt)?.setText(R.string.empty_str_dynamic)
        }
        mAdapter.submitList(arrayListOf())

    }
}
