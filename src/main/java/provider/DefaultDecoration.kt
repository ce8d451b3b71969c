package provider

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The picker grid's spacing: one pixel round every cell. */
class DefaultDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(1, 1, 1, 1)
    }
}
