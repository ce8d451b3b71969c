/*
 * Shows one club as a tappable card. setClubData fills the name, the member count, the round
 * avatar and the background from a ClubEntity; given null, it drops the entity and resets the card
 * through clear. The click listener set up in init reads the stored entity, so a tap opens the
 * club detail page only while an entity is bound.
 */
package com.android.ddat.activity.homepage.widght

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.android.ddat.activity.R
import com.android.ddat.activity.databinding.ActivityItemHomepageClubBinding
import com.android.ddat.activity.entity.ClubEntity
import com.android.ddat.activityexport.IActivityPageManager
import com.android.ddat.image.IImageLoader
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.bumptech.glide.c_2

class ClubItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Binding for the inflated child layout. It is assigned once in init and nothing else assigns
     * it.
     */
    private var mViewBinding: ActivityItemHomepageClubBinding? = null
    /**
     * Entity last passed to setClubData. It stays null until then, and again after null data, and
     * while it is null the click listener returns without doing anything.
     */
    private var mClubEntity: ClubEntity? = null

    init {
        // Inflated with attachToRoot false and then added by hand, so the layout's root becomes a
        // child of this FrameLayout and the binding is made on that child.
        val view = LayoutInflater.from(context).inflate(R.layout.activity_item_homepage_club, this, false)
        addView(view)
        mViewBinding = ActivityItemHomepageClubBinding.bind(view)
        mViewBinding?.root?.setOnClickListener {
            if (mClubEntity == null) {
                return@setOnClickListener
            }
            c_2.d(IActivityPageManager::class.java).z()
                .startClubDetailActivity(context, mClubEntity?.id ?: "")
        }
    }

    fun clear() {
        // Resets every field setClubData touches, including the drawable background, so a reused
        // view shows nothing from its previous club.
        mViewBinding?.root?.setBackgroundColor(0)
        mViewBinding?.ivItemClubAvatar?.setImageDrawable(null)
        mViewBinding?.tvItemClubName?.text = ""
        mViewBinding?.tvItemClubNumber?.text = ""
        mViewBinding?.tvItemClubNumber?.hide()
        mViewBinding?.ivItemClubNumber?.hide()
    }

    fun setClubData(item: ClubEntity?) {
        if (item == null) {
            mClubEntity = null
            clear()
            return
        }
        mClubEntity = item
        mViewBinding?.tvItemClubName?.text = item.clubName
        mViewBinding?.ivItemClubNumber?.show()
        // The count is joined to a fixed suffix, so a userNum of 12 becomes "12" followed by that
        // character.
        mViewBinding?.tvItemClubNumber?.text = item.userNum.toString() + "人"
        mViewBinding?.tvItemClubNumber?.show()
        // The avatar goes through IImageLoader's loadRoundAvatar with this ImageView as the
        // target.
        mViewBinding?.ivItemClubAvatar?.apply {
            c_2.d(IImageLoader::class.java).z().loadRoundAvatar(item.icon ?: "", this)
        }
        mViewBinding?.root?.setBackgroundResource(R.drawable.activity_bg_item_club)
    }
}
