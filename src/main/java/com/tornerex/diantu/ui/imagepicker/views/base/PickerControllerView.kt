package com.tornerex.diantu.ui.imagepicker.views.base

import android.content.Context
import android.widget.FrameLayout

/** A bar of the picker screen (title bar, bottom bar) that a view factory makes. */
open class PickerControllerView(context: Context) : FrameLayout(context)
