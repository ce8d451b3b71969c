package callback

import com.tornerex.diantu.ui.imagepicker.bean.ImageItem

/** A tap on one item of the picker's grid. */
fun interface ItemClickListener {
    fun onItemClick(item: ImageItem, position: Int)
}
