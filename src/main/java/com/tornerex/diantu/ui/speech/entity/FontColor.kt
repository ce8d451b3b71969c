/*
 * The colour of a text-style change (FontChange.color); SingleColorEntity is its one-colour form.
 */
package com.tornerex.diantu.ui.speech.entity

import android.os.Parcelable

abstract class FontColor : Parcelable
