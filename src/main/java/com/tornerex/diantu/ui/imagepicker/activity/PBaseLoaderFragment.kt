package com.tornerex.diantu.ui.imagepicker.activity

import androidx.fragment.app.Fragment
import app.tasks.ImageItemCallback

/** Base of the picker's pages: hands each new item on and can open the camera for a photo or a video. */
abstract class PBaseLoaderFragment : Fragment(), ImageItemCallback {
    abstract fun openCamera()

    abstract fun openVideoCamera()
}
