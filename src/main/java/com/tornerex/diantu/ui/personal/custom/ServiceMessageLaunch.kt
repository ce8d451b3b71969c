/*
 * Uploads one file and then submits a service message, all in one cold flow collected on the main
 * dispatcher. The upload runs on the IO dispatcher. ServiceMessageMap and
 * ServiceMessagePicsCollector share verifyObject to copy the response result into req2.pics. Each
 * Unit that gets through is sent to ServiceMessageEmit with req3.
 */
package com.tornerex.diantu.ui.personal.custom

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.ServiceMessageRequestBody
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun serviceMessageLaunch(
    isShowDialog: Boolean, model: BaseViewModel,
    viewModel: CustomViewModel,
    file: File,
    req: ServiceMessageRequestBody,
    req2: ServiceMessageRequestBody,
    req3: ServiceMessageRequestBody) {
    withContext(Dispatchers.Main) {
        // Carries the uploaded picture reference from the response to the request body
        val verifyObject = Ref.ObjectRef<String>()
        // checkNotNull throws on an empty response body, so that case reaches the catch handler
        // just like an unsuccessful response does.
        val responses = flow {
            emit(withContext(Dispatchers.IO) { uploadServiceFile(file, viewModel) })
        }.map { checkNotNull(it.body()) }
        flow<Unit> {
            ServiceMessageMap(responses, verifyObject)
                .collect(ServiceMessagePicsCollector(this, req2, verifyObject))
        }
            .catch(serviceMessageCatch(viewModel))
            .onStart(serviceMessageStart(viewModel))
            .onCompletion(serviceMessageCatchDialog(viewModel))
            .collect(ServiceMessageEmit(viewModel, req3))
    }
}
