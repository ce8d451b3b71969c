package com.tornerex.library.commondialog

/** The listener form some screens give HisignDialog's addAction. */
object MessageDialogAction {
    interface OnActionClickListener {
        fun onActionClick(dialogInterface: QMUIDialogInterface?, actionIndex: Int)
    }
}
