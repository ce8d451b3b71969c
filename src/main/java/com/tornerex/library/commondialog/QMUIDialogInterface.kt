package com.tornerex.library.commondialog

/** A dialog an action listener can close (HisignDialog). */
interface QMUIDialogInterface {
    fun dismiss()
}
