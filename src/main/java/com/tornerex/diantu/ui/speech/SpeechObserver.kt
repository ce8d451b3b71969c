/*
 * Wraps a lambda as a LiveData Observer that forwards each value.
 */
package com.tornerex.diantu.ui.speech

import androidx.lifecycle.Observer

fun <T> SpeechInteractiveActivity.speechObserver(action: (t: T) -> Unit) =
    Observer<T> { action.invoke(it) }
