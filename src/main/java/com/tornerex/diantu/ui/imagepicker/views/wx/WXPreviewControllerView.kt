package com.tornerex.diantu.ui.imagepicker.views.wx

import android.content.Context
import android.widget.FrameLayout

/**
 * The picker's preview controls in the dark (WeChat) look, made by WXPickerViewFactory. The pick itself runs in
 * the system's content picker (picker.ImageSelector), which draws its own screen.
 */
class WXPreviewControllerView(context: Context) : FrameLayout(context)
