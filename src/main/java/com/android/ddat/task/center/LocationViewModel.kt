/*
 * Holds the latest coordinates, district and area code, and publishes a Location to observers only
 * for the first complete fix.
 */
package com.android.ddat.task.center

import androidx.lifecycle.MutableLiveData
import com.android.ddat.task.center.entity.Location
import com.tornerex.common.base.viewmodel.BaseViewModel

class LocationViewModel : BaseViewModel() {

    private var mLatitude: Double? = null

    private var mLongitude: Double? = null

    private var mDistrict: String? = null

    private var mAdCode: String? = null

    private val _location = MutableLiveData<Location>()

    val location: MutableLiveData<Location>
        get() = _location

    fun saveLocation(latitude: Double?, longitude: Double?, district: String?, adCode: String?) {
        this.mDistrict = district
        this.mAdCode = adCode
        // The call posts to location only when no coordinates are stored and both new ones are
        // non-null. Later calls just overwrite the fields, which getLocation reads.
        if (mLatitude == null && mLongitude == null && latitude != null && longitude != null) {
            this.mLatitude = latitude
            this.mLongitude = longitude
            _location.value = Location(latitude, longitude, district, adCode)
        } else {
            this.mLatitude = latitude
            this.mLongitude = longitude
        }
    }

    /**
     * Built fresh from the stored fields, so any value may be null before saveLocation supplies
     * it.
     */
    fun getLocation(): Location {
        return Location(mLatitude, mLongitude, mDistrict, mAdCode)
    }
}
