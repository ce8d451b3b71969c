/*
 * Shows a published club activity as a banner cell with an image, title, time and an optional
 * state label, and opens that activity's detail page on tap. The constructor inflates the layout
 * into this frame and caches its four views. setActivity stores the entity, which the click
 * listener reads later, and fills those views. A tap before any setActivity call still opens the
 * detail page, with an empty id.
 */
package com.android.ddat.activity.widght

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.android.ddat.activity.R
import com.android.ddat.activityexport.IActivityPageManager
import com.android.ddat.activityexport.entity.ClubActivityEntity
import com.android.ddat.image.IImageLoader
import com.android.ddat.library.ui.R.color
import com.tornerex.library.utils.dp
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.bumptech.glide.c_2

import locator.ImplementationLocator

class ActivityCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * These views are looked up once in init after inflation and are kept for the view's lifetime.
     */
    private val ivActivityBanner: ImageView
    private val tvActivityBannerPublishedActivityTitle: TextView
    private val tvActivityBannerPublishedActivityTime: TextView
    private val tvActivityBannerPublishedActivityState: TextView
    private var clubActivityEntity: ClubActivityEntity? = null
    init {
        // attachToRoot is true, so the layout's views become children of this frame and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.activity_layout_banner_published_activity,this,true)
        ivActivityBanner = findViewById(R.id.ivActivityBanner)
        tvActivityBannerPublishedActivityTitle = findViewById(R.id.tvActivityBannerPublishedActivityTitle)
        tvActivityBannerPublishedActivityTime = findViewById(R.id.tvActivityBannerPublishedActivityTime)
        tvActivityBannerPublishedActivityState = findViewById(R.id.tvActivityBannerPublishedActivityState)
        // The listener reads clubActivityEntity at tap time, so it always uses the entity from the
        // latest setActivity call.
        setOnClickListener {
            val id = clubActivityEntity?.id ?: ""
            c_2.d(IActivityPageManager::class.java).z().startActivityDetailActivity(context,id)
        }
    }

    fun setActivity(activity: ClubActivityEntity,showState: Boolean = true) {
        this.clubActivityEntity = activity
        tvActivityBannerPublishedActivityTitle.text = activity.name
        // Takes the first comma-separated entry of pics. For example, "a.jpg,b.jpg" gives "a.jpg",
        // and null pics gives an empty string. That value is passed to the loader with 4.dp.
        ImplementationLocator(IImageLoader::class.java).get().loadImageCenterCorp(activity.pics?.split(",")?.getOrNull(0)?: "", ivActivityBanner, 4.dp)
        tvActivityBannerPublishedActivityTime.text = activity.showFormatStartAndEndTime
        // With showState false the label is only hidden, so its text and colour stay as an earlier
        // bind left them.
        if(showState){
            tvActivityBannerPublishedActivityState.text = activity.formatState()
            tvActivityBannerPublishedActivityState.show()
            // Only the exact status string IN_REVIEW gets the c_666666 text colour. Every other
            // status, including null, uses c_fc7f01.
            if(activity.status == "IN_REVIEW"){
                tvActivityBannerPublishedActivityState.setTextColor(ContextCompat.getColor(context, color.c_666666))
            }else{
                tvActivityBannerPublishedActivityState.setTextColor(ContextCompat.getColor(context, color.c_fc7f01))
            }
        }else{
            tvActivityBannerPublishedActivityState.hide()
        }
    }

}
