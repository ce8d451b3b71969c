package com.tornerex.diantu.ui.graffiti.animation

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.tornerex.diantu.R

/**
 * The frame-editing hint GraffitiAnimationActivity shows until the user turns it off: the tip text
 * with a left button (don't remind again, runs onleftClick) and a right button (OK). Both close it.
 */
class AnimationMarkDialog() : DialogFragment() {
    constructor(activity: FragmentActivity) : this()

    /** Kept in the arguments, so the hint the system recreates from them shows the same tip. */
    private var tips: String
        get() = arguments?.getString("tips") ?: ""
        set(value) { arguments = Bundle().apply { putString("tips", value) } }
    /** Not kept: the host hands it again to the hint it finds restored (GraffitiAnimationActivity.initView). */
    private var onleftClick: (() -> Unit)? = null

    fun setTips(tips: String): AnimationMarkDialog {
        this.tips = tips
        return this
    }

    fun setOnleftClick(onleftClick: () -> Unit): AnimationMarkDialog {
        this.onleftClick = onleftClick
        return this
    }

    fun show(manager: FragmentManager) {
        show(manager, "AnimationMarkDialog")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireActivity())
            .setMessage(tips)
            .setNegativeButton(R.string.not_remind) { _, _ -> onleftClick?.invoke() }
            .setPositiveButton(R.string.confirm, null)
            .create()
}
