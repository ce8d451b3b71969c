package com.tornerex.diantu.ui.personal.account

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide

/**
 * The photo pager of PreviewPhotoActivity (its call setImages(position, urls)): one full-screen page
 * a photo, opened at the given position.
 */
class PreviewPhotoPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {
    var images: List<String> = emptyList()
        private set

    fun setImages(position: Int, urls: List<String>) {
        images = urls
        adapter = object : PagerAdapter() {
            override fun getCount() = images.size
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(container.context)
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                container.addView(image, LayoutParams())
                Glide.with(image).load(images[position]).into(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        currentItem = position
    }
}
