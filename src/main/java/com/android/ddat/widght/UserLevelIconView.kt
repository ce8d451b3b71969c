/*
 * Shows a user's level as a grid of icon images, six per row. setLevel turns the level into icon
 * entries through LevelTransform, builds one ImageView per entry and requests a new layout.
 * onMeasure then sizes the view from the entry count, and onLayout places each child on the grid.
 */
package com.android.ddat.widght

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.android.ddat.task.LevelIconEntity
import com.android.ddat.ui.CustomViewGroup
import com.android.ddat.user.R
import com.android.ddat.user.export.LevelTransform
import com.tornerex.library.utils.getDp
import kotlin.math.min

class UserLevelIconView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomViewGroup(context, attrs, defStyleAttr) {

    private val mLevelIconList = ArrayList<LevelIconEntity>()

    companion object {
        private val ITEM_WIDTH = 16.getDp()

        private val SPACE_WIDTH = 4.getDp()

        private const val SINGLE_LINE_SIZE = 6
    }

    private fun getChildren(): List<View> {
        return children.toList()
    }

    /**
     * An unknown icon name gives null, which leaves that ImageView blank while it still takes a
     * grid cell.
     */
    private fun getIcon(icon: String):Int? {
        return when (icon) {
            "sun" -> R.drawable.user_icon_level_sun
            "moon" -> R.drawable.user_icon_level_moon
            "star" -> R.drawable.user_icon_level_star
            "crown" -> R.drawable.user_icon_level_crown
            else -> null
        }
    }

    private fun newImageView(context: Context): ImageView {
        return ImageView(context)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childs = getChildren()
        // Example: index 7 lands in column 1, row 1, at x = 20dp and y = 16dp, and rows have no
        // vertical gap.
        childs.forEachIndexed { index, view ->
            // grid position: column * (icon + gap), row * icon height
            layout(view, index % SINGLE_LINE_SIZE * (SPACE_WIDTH + ITEM_WIDTH), index / SINGLE_LINE_SIZE * ITEM_WIDTH)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        getChildren().forEach {
            autoMeasure(it)
        }
        //得到当前这一行的宽度
        var maxWidth: Int = min(mLevelIconList.size, SINGLE_LINE_SIZE).let { if (it == 0) 0 else (it - 1) * SPACE_WIDTH + it * ITEM_WIDTH }

        // Rounds up, so 7 icons give (7 + 5) / 6 = 2 rows and a partly filled last row still gets
        // full height.
        val lines = (mLevelIconList.size + (SINGLE_LINE_SIZE - 1)) / SINGLE_LINE_SIZE
        //高度
        var maxHeight = lines * ITEM_WIDTH

        // The parent's measure specs are not consulted, so the size depends only on the icon
        // count.
        setMeasuredDimension(maxWidth, maxHeight)
    }

    fun setLevel(level: Int) {
        removeAllViews()
        val levelICon = LevelTransform.transformLevel(level).map { LevelIconEntity(it) }
        mLevelIconList.clear()
        mLevelIconList.addAll(levelICon)
        levelICon.forEach { item ->
            val image = newImageView(context)
            getIcon(item.icon)?.apply {
                image.setImageResource(this)
            }
            val lp: LayoutParams = MarginLayoutParams(ITEM_WIDTH, ITEM_WIDTH)
            addView(image, lp)
        }
        requestLayout()
    }
}
