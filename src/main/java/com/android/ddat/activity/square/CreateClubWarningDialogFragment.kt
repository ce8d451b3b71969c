package com.android.ddat.activity.square

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.android.ddat.activity.databinding.ActivityDialogCreateClubWarningBinding

/**
 * Tells the user that no club can be created now (ClubSquareActivity
 * shows it when the create permission allows no more clubs); its button closes it.
 */
class CreateClubWarningDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ActivityDialogCreateClubWarningBinding.inflate(inflater, container, false)
        binding.tvWarningConfirm.setOnClickListener { dismiss() }
        return binding.root
    }

    companion object {
        fun getInstance(): CreateClubWarningDialogFragment = CreateClubWarningDialogFragment()
    }
}
