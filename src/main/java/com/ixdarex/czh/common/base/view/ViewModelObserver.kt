/*
 * Connects a view model's LiveData and three LiveEventBus channels to the activity's loading,
 * progress, error and sending-screen handling. Observers are registered with the activity as
 * lifecycle owner, so LiveData stops delivering once the activity is destroyed. Most handlers
 * launch coroutines in the activity's lifecycleScope, which cancels them along with the activity.
 */
package com.ixdarex.czh.common.base.view

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

internal fun BaseActivity<*>.observeViewModel(viewModel: BaseViewModel, activity: BaseActivity<*>) {
    // Null emissions are dropped in onLoadingChanged, so only true or false reaches
    // LoadingObserver.
    viewModel.showDialog.observe(activity, Observer { onLoadingChanged(it, activity) })
    viewModel.errorMessage.observe(activity, Observer { message -> handleErrorMessage(activity, message) })
    viewModel.overtimeMessage.observe(activity, OvertimeMessageObserver)
    viewModel.showContextDialog.observe(activity, Observer { showLoadingDialog(activity, it) })
    LiveEventBus.get<String>("show_loading_dialog").observe(this, Observer { s: String -> handleShowLoadingDialog(activity, s) })
    LiveEventBus.get<String>("show_saving_progress").observe(this, Observer { s: String -> handleShowSavingProgress(activity, s) })
    // Events on this channel run the sending-screen step, which closes the loading dialog rather
    // than showing a toast.
    LiveEventBus.get<String>("hide_loading_dialog")
            .observe(this, Observer { s: String -> handleShowToast(activity, s) })
}

// Runs the sending-screen step once resumed and clears the sending flag right away.
private fun handleShowToast(activity: BaseActivity<*>, s: String) {
    // launchWhenResumed holds the step until RESUMED, so an event received in the background
    // closes the dialog only after the user returns.
    activity.lifecycleScope.launchWhenResumed { activity.resumedSendingScreen(activity) }
    activity.isSendingScreen.set(false)
}

private fun handleShowLoadingDialog(activity: BaseActivity<*>, s: String) {
    // Launched in a coroutine because the screen-casting loading call suspends.
    activity.lifecycleScope.launch { showLoadingDialog(activity) }
}

private fun handleShowSavingProgress(activity: BaseActivity<*>, s: String) {
    activity.lifecycleScope.launch { activity.showProgressDialogOnMain(s) }
}

private fun BaseActivity<*>.onLoadingChanged(it: Boolean?, activity: BaseActivity<*>) {
    it?.let {
        lifecycleScope.launch {
            showLoadingDialog(activity, it)
        }
    }
}

private fun BaseActivity<*>.handleErrorMessage(activity: BaseActivity<*>, message: String?) {
    lifecycleScope.launch {
        ErrorObserver.handleErrorMessage(activity, message)
    }
}

private fun showLoadingDialog(activity: BaseActivity<*>, show: Boolean) {
    LoadingObserver.onLoadingChanged(show, activity)
}

private fun showLoadingDialog(activity: BaseActivity<*>, id: Int) {
    // A new LoadingTextObserver is built for each emitted resource id.
    LoadingTextObserver(activity).invoke(id)
}

private suspend fun showLoadingDialog(activity: BaseActivity<*>) {
    activity.showScreenCastingLoading()
}

private val OvertimeMessageObserver =
    Observer<String> { LoginOvertimeObserver(it) }
