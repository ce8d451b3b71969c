/*
 * Pairs a picked image item with a path, and both default to null.
 */
package com.android.ddat.activity.create.entity

import com.tornerex.diantu.ui.imagepicker.bean.ImageItem

data class SelectedImageEntity(val imageItem: ImageItem? = null, val path: String? = null)
