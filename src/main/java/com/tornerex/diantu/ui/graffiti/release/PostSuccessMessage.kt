/*
 * On each emitted Unit, posts a fixed success text to the view model's successMessage.
 */
package com.tornerex.diantu.ui.graffiti.release

import kotlinx.coroutines.flow.FlowCollector

class PostSuccessMessage(
    private val model: ReleaseViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        model.successMessage.postValue("添加成功")
    }

}
