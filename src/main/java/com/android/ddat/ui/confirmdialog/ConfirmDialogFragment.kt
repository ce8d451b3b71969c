/*
 * Shows a yes/no dialog whose texts travel in the arguments bundle that getInstance fills.
 * onViewCreated reads that bundle back, colours the first match of the highlight inside the title,
 * hides the content line when it has no text and overrides button labels only when given. Either
 * button calls the optional listener, then closes the dialog.
 */
package com.android.ddat.ui.confirmdialog

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.android.ddat.library.ui.R

/**
 * The confirm dialog of the ddat pages: a
 * title in which highlightText is coloured, an optional content line, a cancel and a confirm
 * button. Confirm tells the listener, then both buttons close the dialog.
 */
class ConfirmDialogFragment : DialogFragment() {

    /**
     * Callers must implement onConfirm, but onCancel has an empty default, so a listener that only
     * cares about confirming needs just one method.
     */
    interface IConfirmDialogListener {
        fun onConfirm()

        fun onCancel() {}
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_CONTENT = "content"
        private const val KEY_HIGHLIGHT = "highlight"
        private const val KEY_CANCEL = "cancel"
        private const val KEY_CONFIRM = "confirm"

        /**
         * The strings go into the arguments bundle, which the fragment keeps across recreation.
         * The listener is only set on this instance's field, so after the system recreates the
         * dialog it is null and the buttons just dismiss.
         */
        fun getInstance(
            title: String,
            content: String?,
            highlightText: String? = null,
            cancelText: String? = null,
            confirmText: String? = null,
            confirmDialogListener: IConfirmDialogListener? = null
        ): ConfirmDialogFragment = ConfirmDialogFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_CONTENT, content)
                putString(KEY_HIGHLIGHT, highlightText)
                putString(KEY_CANCEL, cancelText)
                putString(KEY_CONFIRM, confirmText)
            }
            listener = confirmDialogListener
        }
    }

    private var listener: IConfirmDialogListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ui_dialog_confirm, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val title = args.getString(KEY_TITLE).orEmpty()
        val highlight = args.getString(KEY_HIGHLIGHT)
        val titleText = SpannableString(title)
        // Only the first occurrence is coloured: title "Delete 3 posts?" with highlight "3 posts"
        // gives start 7 and a span from 7 to 14. A highlight absent from the title gives -1 and
        // leaves the title plain.
        if (!highlight.isNullOrEmpty()) {
            val start = title.indexOf(highlight)
            if (start >= 0) {
                titleText.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.ui_confirm_highlight)),
                    start, start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        view.findViewById<TextView>(R.id.tvConfirmTitle).text = titleText
        val content = args.getString(KEY_CONTENT)
        view.findViewById<TextView>(R.id.tvConfirmContent).apply {
            text = content
            isVisible = !content.isNullOrEmpty()
        }
        view.findViewById<TextView>(R.id.tvConfirmCancel).apply {
            // A null label keeps whatever text the layout defines for the button.
            args.getString(KEY_CANCEL)?.let { text = it }
            setOnClickListener {
                listener?.onCancel()
                // dismissAllowingStateLoss closes the dialog even after the host's state is saved,
                // where a plain dismiss would throw.
                dismissAllowingStateLoss()
            }
        }
        view.findViewById<TextView>(R.id.tvConfirmOk).apply {
            args.getString(KEY_CONFIRM)?.let { text = it }
            setOnClickListener {
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
        }
    }
}
