package com.android.ddat.ui.level

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.tornerex.diantu.R

/**
 * The "Lv.N" badge next to a user's name (the user pages and the scrawl
 * rows). setLevel shows the number on the background of its range, the
 * same ranges ScrawlOthersActivity uses: 0-4 common, 5-16 silver, 17-64 gold, 65 and up diamond.
 */
class UserLevelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setLevel(level: Int) {
        text = "Lv.$level"
        when {
            level < 0 -> {}
            level < 5 -> setBackgroundResource(R.drawable.ic_vip_common_level)
            level < 17 -> setBackgroundResource(R.drawable.ic_vip_silver_level)
            level < 65 -> setBackgroundResource(R.drawable.ic_vip_gold_level)
            else -> setBackgroundResource(R.drawable.ic_vip_diamond_level)
        }
    }
}
