/*
 * Pairs a user id with an attention value held as a string.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail.liked.callback

data class AttentionOrCancelCallback(val isAttention:String,val userId:String)
