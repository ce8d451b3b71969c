package com.tornerex.diantu.ui.personal.account

/**
 * The AiTu build's edit-profile screen (PersonalInfoPageManager.startAccountActivity opens it when
 * the build is not the social one). The code holds
 * one profile editor, AccountActivity, so this screen is that editor.
 */
class AiTuAccountActivity : AccountActivity()
