package com.tornerex.diantu.ui.imagepicker.views.wx

import android.content.Context
import com.tornerex.diantu.ui.imagepicker.views.base.PickerItemView

/**
 * The picker's grid cell in the dark (WeChat) look, made by WXPickerViewFactory. The pick itself runs in
 * the system's content picker (picker.ImageSelector), which draws its own screen.
 */
class WXItemView(context: Context) : PickerItemView(context)
