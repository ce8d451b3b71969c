/*
 * Flow collector that posts a fixed success text to successMessage once for every Unit emitted.
 */
package com.tornerex.diantu.ui.graffiti.release

import kotlinx.coroutines.flow.FlowCollector

class SuccessMessageCollector(private val model: ReleaseViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        model.successMessage.postValue("添加成功")
    }
}
