/*
 * A Function0 that returns a new SpeechInteractiveRepository on each invoke.
 */
package com.tornerex.diantu.ui.speech

internal object MRepositoryInitializer : Function0<SpeechInteractiveRepository> {
    override fun invoke(): SpeechInteractiveRepository {
        return SpeechInteractiveRepository()
    }

}
