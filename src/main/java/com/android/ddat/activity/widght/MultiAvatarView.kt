package com.android.ddat.activity.widght

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.android.ddat.image.IImageLoader
import com.bumptech.glide.c_2
import com.tornerex.library.utils.dp

/**
 * A row of round member avatars (a club's detail header;
 * ClubDetailActivity: mavMemberAvatar.setAvatarUrls); an empty url still takes a slot.
 */
class MultiAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** The most avatars shown (setShowMax); the rest of the list is left out. */
    private var showMax = Int.MAX_VALUE

    init {
        orientation = HORIZONTAL
    }

    fun setShowMax(max: Int) {
        showMax = max
    }

    fun setAvatarUrls(urls: List<String>) {
        removeAllViews()
        urls.take(showMax).forEach { url ->
            val avatar = ImageView(context)
            avatar.layoutParams = LayoutParams(24.dp, 24.dp)
            addView(avatar)
            c_2.d(IImageLoader::class.java).z().loadRoundAvatar(url, avatar)
        }
    }
}
