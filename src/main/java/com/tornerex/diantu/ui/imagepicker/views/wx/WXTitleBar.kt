package com.tornerex.diantu.ui.imagepicker.views.wx

import android.content.Context
import com.tornerex.diantu.ui.imagepicker.views.base.PickerControllerView

/**
 * The picker's title bar in the dark (WeChat) look, made by WXPickerViewFactory. The pick itself runs in
 * the system's content picker (picker.ImageSelector), which draws its own screen.
 */
class WXTitleBar(context: Context) : PickerControllerView(context)
