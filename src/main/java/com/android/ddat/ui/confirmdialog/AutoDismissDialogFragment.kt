/*
 * getInstance stores the text and the icon resource in the arguments, and onViewCreated puts them
 * on the view. onStart posts the dismiss on the main looper, and onDestroyView removes it, so a
 * dialog that was closed early is not dismissed again later.
 */
package com.android.ddat.ui.confirmdialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.android.ddat.library.ui.R

/**
 * A short notice (an icon and a line of text, e.g. after publishing) that closes itself
 * [SHOW_MILLIS] after it is shown.
 */
class AutoDismissDialogFragment : DialogFragment() {

    companion object {
        const val SHOW_MILLIS = 1500L
        private const val KEY_TEXT = "text"
        private const val KEY_ICON = "icon"

        fun getInstance(text: String, iconRes: Int): AutoDismissDialogFragment =
            AutoDismissDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TEXT, text)
                    putInt(KEY_ICON, iconRes)
                }
            }
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * dismissAllowingStateLoss, so the timed close does not throw if it runs after the state was
     * saved.
     */
    private val dismissTask = Runnable { dismissAllowingStateLoss() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ui_dialog_auto_dismiss, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tvAutoDismissText)!!.text = requireArguments().getString(KEY_TEXT)
        view.findViewById<ImageView>(R.id.ivAutoDismissIcon)!!.setImageResource(requireArguments().getInt(KEY_ICON))
    }

    override fun onStart() {
        super.onStart()
        // onStart can run again after a stop and post another dismiss; whichever runs first closes
        // the dialog.
        handler.postDelayed(dismissTask, SHOW_MILLIS)
    }

    override fun onDestroyView() {
        // Removes pending dismisses first, so the Runnable that holds this fragment does not run
        // after the view is gone.
        handler.removeCallbacks(dismissTask)
        super.onDestroyView()
    }
}
