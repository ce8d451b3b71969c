/*
 * Logs the user out through a lazily created SettingsRepository, then posts a success text to the
 * inherited successMessage, or the returned message or what the last two callbacks receive to
 * errorMessage.
 */
package com.tornerex.diantu.ui.personal.settings

import com.tornerex.common.base.viewmodel.BaseViewModel

class SettingsViewModel : BaseViewModel() {
	val mRepository by lazy {
		SettingsRepository()
	}
	
	fun logout() {
		launchWithCompose({
			mRepository.logout()
		}, {
			if (it.success) {
				successMessage.value = "成功退出登录"
			}else{
				errorMessage.value = it.message
			}
		},{
			errorMessage.value = it
		},{
			errorMessage.value = it
		})
	}
	
}
