/*
 * Rebinds every row of the template list on the main thread, then opens the template screen with
 * the template id and a nested bundle that holds its size, name and URL.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.tornerex.diantu.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 更新模板列表
 */
suspend fun templateAddUpdate(
    fragment: GraffitiFragment,
    templateId: String,
    originalWidth: Int,
    originalHeight: Int,
    templateName: String,
    templateUrl: String
) =
    withContext(Dispatchers.Main) {
        // The adapter must already be set, or the non-null assertion throws.
        fragment.textTemplateDataBiding.rvtemplate.adapter!!.notifyItemRangeChanged(0, fragment.textTemplateDataBiding.rvtemplate.adapter!!.itemCount)
        val args = Bundle()
        val bundle = Bundle()
        args.putString("id", templateId)
        bundle.putString("w", originalWidth.toString())
        bundle.putString("h", originalHeight.toString())
        bundle.putString("n", templateName)
        bundle.putString("url", templateUrl)
        // Width and height travel as strings under the nested "args" key, while id stays
        // top-level.
        args.putBundle("args", bundle)
        fragment.findNavController().navigate(R.id.menu_main_template, args)
    }
