package com.android.ddat.activity.square

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.ddat.activity.callback.JoinClubCallback

/**
 * Links the club square's category pages to the square
 * (ClubSquareActivity): a page posts each club joined there, and the square then reloads the
 * user's own clubs.
 */
class ClubBridgeViewModel : ViewModel() {
    val joinClub = MutableLiveData<JoinClubCallback>()
}
