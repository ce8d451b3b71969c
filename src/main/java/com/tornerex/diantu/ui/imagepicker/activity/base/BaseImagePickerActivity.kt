/*
 * Applies the language stored under the "Language" key (default "zh") to this activity's
 * resources. attachBaseContext runs first: it builds a localized context, either a new
 * configuration context on API 25+ or the same context with its configuration changed on older
 * versions, and wraps it in a ContextThemeWrapper that carries that configuration.
 * applyOverrideConfiguration copies the application context's configuration into any override but
 * keeps the override's uiMode. onCreate and onConfigurationChanged reapply the stored language,
 * and onCreate sets currentLanguage only once.
 */
package com.tornerex.diantu.ui.imagepicker.activity.base

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.flyco.tablayout.R
import java.util.Locale

/**
 * <p>
 * Base activity that applies the saved app language.
 * </p>
 */
open class BaseImagePickerActivity : FragmentActivity() {
    /**
     * Lookup table for getLanguageLocale; only the codes "en" and "zh" are matched directly,
     * mapping to Locale.US and Locale.CHINA.
     */
    private val supportLanguage = hashMapOf(
        Pair("en", Locale.US),
        Pair("zh", Locale.CHINA)
    )

    lateinit var currentLanguage: String

    /**
     * Calls setLocales on the configuration read from the context's resources, then returns a new
     * context built from it rather than the context passed in.
     */
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun createConfigurationContext(context: Context, language: String): Context {
        val locale = getLanguageLocale(language)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocales(LocaleList(locale))
        return context.createConfigurationContext(configuration)
    }

    /**
     * A known code returns its mapped locale, so "en" gives Locale.US. Any other code falls back
     * to the system locale if its language matches a supported one: a system locale of zh_TW
     * matches Locale.CHINA's "zh" and is returned as zh_TW. Otherwise it returns Locale.ENGLISH.
     */
    private fun getLanguageLocale(language: String): Locale {
        return if (supportLanguage.containsKey(language)) {
            supportLanguage[language]!!
        } else {
            val systemLocale = getSystemLocal()
            supportLanguage.keys.forEach {
                if (TextUtils.equals(
                        supportLanguage[it]!!.language,
                        systemLocale.language
                    )
                ) {
                    // forEach is inline, so this return leaves getLanguageLocale itself, not just
                    // the lambda.
                    return systemLocale
                }
            }
            Locale.ENGLISH
        }
    }

    private fun getSystemLocal(): Locale {
        // On API 24+ the first entry of the system locale list is used; older versions use the JVM
        // default locale.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales[0]
        } else {
            Locale.getDefault()
        }
    }

    /**
     * Always returns the same context. Before API 24 the change is pushed into its resources with
     * updateConfiguration; on API 24+ only the configuration's locale list is set.
     */
    private fun updateConfiguration(context: Context, language: String): Context {
        val resources = context.resources
        val configuration = resources.configuration
        val locale = getLanguageLocale(language)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(LocaleList(locale))
        } else {
            configuration.locale = locale
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return context
    }


    /**
     * Whatever override comes in is overwritten with the application context's configuration,
     * except uiMode, so for example night mode in the override survives.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        overrideConfiguration?.let {
            val uiMode = it.uiMode
            it.setTo(BaseApplication.baseAppContext.resources.configuration)
            it.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * isSupportMultiLanguage always returns true, so the localized context is always attached.
     */
    override fun attachBaseContext(newBase: Context) {
        if (isSupportMultiLanguage())
            super.attachBaseContext(getNewLocalContext(newBase))
        else
            super.attachBaseContext(newBase)
    }

    /**
     * get the local content
     * @param context
     */
    fun attachBaseContextLocal(context: Context): Context {
        // Falls back to "zh" when no language has been stored.
        val laguage: String = DataStoreUtils.getSyncData("Language", "zh")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            createConfigurationContext(context, laguage)
        } else {
            updateConfiguration(context, laguage)
        }
    }

    /**
     * Change language when the activity starts
     */
    fun changeLanguage() {
        // The returned context is discarded, so any effect comes only from changes made to this
        // activity's resources configuration along the way.
        attachBaseContextLocal(this)
        // Set only on the first call; later calls do not refresh it from storage.
        if (!this::currentLanguage.isInitialized) {
            currentLanguage = DataStoreUtils.getSyncData("Language", "zh")
        }
    }



    fun getNewLocalContext(newBase: Context): Context {
        return try {
            val content = attachBaseContextLocal(newBase)
            val configuration = content.resources.configuration
            // The wrapper uses an empty AppCompat theme and the localized configuration as its
            // override. If any step throws, the unlocalized newBase is attached instead.
            val wrapper = ContextThemeWrapper(content, R.style.Theme_AppCompat_Empty)
            wrapper.applyOverrideConfiguration(configuration)
            wrapper
        } catch (e: Exception) {
            e.printStackTrace()
            newBase
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeLanguage()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Runs before super so the stored language is reapplied before the new configuration is
        // handled.
        attachBaseContextLocal(this)
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Gets whether to support multiple languages
     * @return boolean
     */
    private fun isSupportMultiLanguage(): Boolean {
        return true
    }
}
