/*
 * A club section title with an integer type code.
 */
package com.tornerex.diantu.ui.founds.carlife.entity

data class MyClubTitle(val title:String,val type:Int){
    companion object{
        const val TYPE_CREATE = 1
        /**
         * 1 shl 1 gives 2, so the codes are 1, 2 and 3.
         */
        const val TYPE_MANAGE = 1.shl(1)
        const val TYPE_JOIN = 3
    }
}
