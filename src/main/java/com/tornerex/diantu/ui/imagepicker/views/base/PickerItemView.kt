package com.tornerex.diantu.ui.imagepicker.views.base

import android.content.Context
import android.widget.FrameLayout

/** One cell of the picker grid that a view factory makes. */
open class PickerItemView(context: Context) : FrameLayout(context)
