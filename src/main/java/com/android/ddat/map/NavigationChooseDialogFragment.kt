/*
 * Offers to open a place in a map app. getInstance stores latitude, longitude and name in the
 * arguments, geoUri builds a geo: link from them, and tapping the open option starts a view intent
 * for that link when some app can handle it, then closes the dialog either way.
 */
package com.android.ddat.map

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.android.ddat.map.amap.R

/**
 * The navigation choice for a place (MapPageManager.getNaviDialogFragment): hands the place to a
 * map app on the phone through a geo: link, or closes.
 */
class NavigationChooseDialogFragment : DialogFragment() {

    companion object {
        private const val LATITUDE = "LATITUDE"
        private const val LONGITUDE = "LONGITUDE"
        private const val NAME = "NAME"

        fun getInstance(latitude: Double, longitude: Double, name: String): NavigationChooseDialogFragment =
            NavigationChooseDialogFragment().apply {
                arguments = Bundle().also {
                    it.putDouble(LATITUDE, latitude)
                    it.putDouble(LONGITUDE, longitude)
                    it.putString(NAME, name)
                }
            }
    }

    /** The geo: link handed to the map app, e.g. geo:23.1,113.2?q=23.1,113.2(Tower). */
    fun geoUri(): Uri {
        // requireArguments throws if the fragment was made without getInstance's arguments.
        val latitude = requireArguments().getDouble(LATITUDE)
        val longitude = requireArguments().getDouble(LONGITUDE)
        val name = requireArguments().getString(NAME) ?: ""
        // The name is encoded so spaces or parentheses in it cannot end the q label early.
        return Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude(${Uri.encode(name)})")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.map_dialog_navigation_choose, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tvOpenMapApp).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, geoUri())
            // Without a handling app, startActivity would throw ActivityNotFoundException, so the
            // intent is only started when one resolves.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(intent)
            }
            dismiss()
        }
        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }
}
