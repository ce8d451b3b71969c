/*
 * Renders one club activity as a card. The constructor inflates the card layout once and keeps its
 * binding. setActivity then copies an entity's image, title, time, place, sign-up count, state and
 * selection into those views. Nothing watches the entity afterwards, so callers must call
 * setActivity again after any change.
 */
package com.android.ddat.activity.widght

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.android.ddat.activity.R
import com.android.ddat.activity.databinding.ActivityViewActivityCardBinding
import com.android.ddat.activityexport.entity.ClubActivityEntity
import com.android.ddat.image.IImageLoader
import com.android.ddat.library.ui.R.drawable
import com.tornerex.library.utils.dp
import com.tornerex.library.utils.showOrHide
import com.bumptech.glide.c_2

/**
 * 显示活动卡片
 */
class ActivityCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Set once in init. setActivity reaches every view through it with a safe call.
     */
    private var mViewBinding: ActivityViewActivityCardBinding? = null
    private var clubActivityEntity: ClubActivityEntity? = null

    init {
        // The layout is inflated with attachToRoot false and then added by hand, so its root
        // becomes a child of this frame with its own layout params.
        mViewBinding = ActivityViewActivityCardBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.activity_view_activity_card, this, false)
        ).also {
            addView(it.root)
        }
    }

    fun setActivity(item: ClubActivityEntity, showState: Boolean = true) {
        this.clubActivityEntity = item
        mViewBinding?.apply {
            ivItemActivityImage.let {
                // Passes the entity's first image, the image view and 8.dp to the IImageLoader
                // implementation.
                c_2.d(IImageLoader::class.java).z().loadImageCenterCorp(
                    item.firstImage(),
                    it,
                    8.dp
                )
            }
            tvItemActivityTitle.text = item.name
            tvItemActivityTime.text = item.showFormatStartAndEndTime
            tvItemActivityLocation.text = item.coordinateName
            // A null signUpNum shows as 0. For example, signUpNum null and userNum 20 gives " |
            // 0/20人已参加".
            tvItemActivityJoinNumbers.text = " | ${item.signUpNum ?: 0}/${item.userNum}人已参加"
            tvItemActivityState.text = item.formatState()
            // The state badge is hidden whenever formatState returns an empty string.
            tvItemActivityState.showOrHide((item.formatState()).isNotEmpty())
            // Ended, cancelled or in-audit activities get the d8d8d8 badge shape, and all others
            // get the ffd336 one.
            if(item.isEndOrCancel() || item.inAudit()){
                tvItemActivityState.setBackgroundResource(drawable.shape_r8_d8d8d8)
            }else{
                tvItemActivityState.setBackgroundResource(drawable.shape_r8_ffd336)
            }
            // isCheck is compared with true, so a null flag counts as unselected: the tick is
            // hidden and the card gets the plain ffffff background.
            ivItemActivitySelected.showOrHide(item.isCheck == true)
            if(item.isCheck == true){
                cardBackground.setBackgroundResource(drawable.ui_shape_r8_storke_ffd336)
            } else {
                cardBackground.setBackgroundResource(drawable.ui_shape_r8_ffffff)
            }
        }
    }
}
