package com.tornerex.diantu.ui.imagepicker.views.wx

import android.content.Context
import android.widget.FrameLayout

/**
 * The picker's folder row in the dark (WeChat) look, made by WXPickerViewFactory. The pick itself runs in
 * the system's content picker (picker.ImageSelector), which draws its own screen.
 */
class WXFolderItemView(context: Context) : FrameLayout(context)
