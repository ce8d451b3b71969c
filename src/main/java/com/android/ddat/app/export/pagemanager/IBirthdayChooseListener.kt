package com.android.ddat.app.export.pagemanager

/** Told the birthday the user picked in the birthday dialog (IPersonalPageManager.getBirthdayChooseDialogFragment). */
interface IBirthdayChooseListener {
    fun onChooseBirthday(birthday: String)
}
