/*
 * Passes both fragment attach callbacks through LanguageUtil, so the fragment's context and its
 * host activity use the app language, with the stored "Language" value (default "zh") passed on
 * the activity path.
 */
package com.tornerex.diantu.ui.imagepicker.activity.base

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.LanguageUtil

open class BaseImagePickerFragment : Fragment() {
    override fun onAttach(context: Context) {
        // super receives the context returned by LanguageUtil, not the original one.
        super.onAttach(LanguageUtil.attachBaseContext(context))
    }

    override fun onAttach(activity: Activity) {
        LanguageUtil.onFragmentAttach(activity, DataStoreUtils.getSyncData("Language", "zh"))
        super.onAttach(activity)
    }
}
