/*
 * Lays out three full-width, centred text rows for album, camera and cancel in a vertical layout
 * built in code. newInstance keeps the listener in a field, and each row dismisses the dialog
 * before running its action.
 */
package com.android.ddat.activity.create

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * Asks where the event's pictures come from: the album or the camera (CreateActivity's add
 * tile).
 */
class ChoosePictureTypeDialogFragment : DialogFragment() {

    interface IOnChoosePictureTypeListener {
        fun onClickChoosePicture()

        fun onClickTakePicture()
    }

    private var listener: IOnChoosePictureTypeListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        fun row(text: String, action: () -> Unit) = TextView(requireContext()).apply {
            this.text = text
            gravity = Gravity.CENTER
            setPadding(0, 36, 0, 36)
            setOnClickListener {
                // Dismissing comes first for every row, so the listener runs with the dialog
                // already closing; the cancel row's action is empty, so that row only closes the
                // dialog.
                dismiss()
                action()
            }
            // MATCH_PARENT width makes the whole row clickable and lets the centre gravity centre
            // the text across it.
            root.addView(this, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        row("从相册选择") { listener?.onClickChoosePicture() }
        row("拍照") { listener?.onClickTakePicture() }
        row("取消") {}
        return root
    }

    companion object {
        fun newInstance(listener: IOnChoosePictureTypeListener): ChoosePictureTypeDialogFragment =
            ChoosePictureTypeDialogFragment().apply { this.listener = listener }
    }
}
