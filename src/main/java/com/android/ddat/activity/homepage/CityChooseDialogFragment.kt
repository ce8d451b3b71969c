/*
 * Shows a dialog that offers two cities passed in as arguments: one from location and one from a
 * cache. getInstance packs both into the arguments Bundle, and lazy properties read them back on
 * first use. onCreateView inflates the binding, onViewCreated fills in texts and click handlers,
 * and onStart sizes the window. Only the location button reports a choice, to ICityCacheManager,
 * and every button dismisses the dialog.
 */
package com.android.ddat.activity.homepage

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.android.ddat.activity.databinding.HomepageDialogChooseCityBinding
import com.android.ddat.activityexport.ICityCacheManager
import com.android.ddat.activityexport.entity.CityEntity
import layer.LayerCellLookup

class CityChooseDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView and nullable, so all later view access goes through safe calls.
     */
    private var mViewBinding: HomepageDialogChooseCityBinding? = null

    /**
     * Lazy, so it is read only after arguments are set; it is null if the fragment was created
     * without getInstance.
     */
    private val mLocationCity: CityEntity? by lazy {
        arguments?.getParcelable(LOCATION_CITY)
    }

    private val mCacheCity: CityEntity? by lazy {
        arguments?.getParcelable(CACHE_CITY)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = HomepageDialogChooseCityBinding.inflate(inflater, container, false)
        mViewBinding = viewBinding
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog window exists by then: full width, with height fitting
        // the content.
        dialog?.window?.attributes?.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes?.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        dialog?.window?.let { LayerCellLookup.applyWindowBackground(0, it) }
        dialog?.window?.setGravity(Gravity.CENTER)// 可以指定弹窗位置
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If a city is null, the string template inserts the text "null".
        mViewBinding?.tvChooseCityTitle?.text = "定位显示您在${mLocationCity?.name}"
        mViewBinding?.tvLocationCity?.text = "切换到${mLocationCity?.name}"
        mViewBinding?.tvLastChooseCity?.text = "继续浏览${mCacheCity?.name}"
        mViewBinding?.tvLocationCity?.setOnClickListener {
            // Only an existing location city is passed to ICityCacheManager; the dialog closes
            // either way.
            mLocationCity?.let {
                com.bumptech.glide.c_2.d(ICityCacheManager::class.java).z()
                    .onChooseCity(it)
            }
            dismiss()
        }
        // Keeping the cached city needs no call, only dismissal.
        mViewBinding?.tvLastChooseCity?.setOnClickListener {
            dismiss()
        }
        mViewBinding?.ivCloseCityChoose?.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        private const val LOCATION_CITY = "LOCATION_CITY"
        private const val CACHE_CITY = "CACHE_CITY"
        /**
         * Both cities are non-null here, so the lazy reads find them unless the arguments are
         * later replaced.
         */
        fun getInstance(locationCity:CityEntity, cacheCity:CityEntity): DialogFragment {
            return CityChooseDialogFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable(LOCATION_CITY, locationCity)
                bundle.putParcelable(CACHE_CITY, cacheCity)
                arguments = bundle
            }
        }
    }
}
