package com.android.ddat.activity.callback

/**
 * A club join that the server accepted (posted by the club square's
 * and the club chooser's list view models): the club's id and its new join state (1 member,
 * 2 application waiting; null when the reply did not say).
 */
data class JoinClubCallback(val clubId: String, val join: Int?)
