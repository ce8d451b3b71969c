/*
 * Runs templateEditIo on the main dispatcher, so its view changes happen on the UI thread even
 * when called from a background coroutine, while its parsing step still moves to IO.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 找到模板文件并解析模板选择文字
 */
suspend fun templateEditMain(
    fragment: GraffitiFragment,
    templateId: String,
    bean: GraffitiTemplatePreviewBean?,
    originalWidth: Int,
    originalHeight: Int,
    templateName: String,
    templateUrl: String,
    position: Int
) =
    withContext(Dispatchers.Main) {
        templateEditIo(
            fragment,
            templateId,
            bean,
            originalWidth,
            originalHeight,
            templateName,
            templateUrl,
            position
        )
    }
