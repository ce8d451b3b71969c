/*
 * Applies a chosen UI language to Android contexts and resources, and restarts the UI when the
 * language changes. A language code, either passed in or read from DataStoreUtils under "Language"
 * with "zh" as the default, is turned into a Locale by getLanguageLocale. That Locale is then
 * applied in one of two ways: by building a new configuration context on API 25 and above, or by
 * updating the existing Resources in place on older versions. switchLanguage stores the new code
 * before it relaunches an activity, so that the relaunched screen's attachBaseContext reads the
 * new value.
 */
package com.tornerex.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.text.TextUtils

import androidx.annotation.RequiresApi
import androidx.appcompat.R
import androidx.appcompat.view.ContextThemeWrapper

import com.jeremyliao.liveeventbus.LiveEventBus

import java.util.Locale

object LanguageUtil {

    /**
     * Maps each supported code to its Locale: "en" to US, "zh" to CHINA and "ja" to JAPAN.
     */
    private val supportLanguage = HashMap<String, Locale>(4)

    init {
        supportLanguage["en"] = Locale.US
        supportLanguage["zh"] = Locale.CHINA
        supportLanguage["ja"] = Locale.JAPAN
    }

    fun attachBaseContext(context: Context, language: String): Context {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            createConfigurationContext(context, language)
        } else {
            updateConfiguration(context, language)
        }
    }

    fun attachBaseContext(context: Context): Context {
        val L = "zh"
        // Reads the stored code, with "zh" passed as the default, so callers do not need to supply
        // a language.
        val language: String = DataStoreUtils.getSyncData("Language", L)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            createConfigurationContext(context, language)
        } else {
            updateConfiguration(context, language)
        }
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun createConfigurationContext(context: Context, language: String): Context {
        val configuration = context.resources.configuration
        val languageLocale = getLanguageLocale(language)
        // The locale is set on the configuration object taken from context.resources before the
        // new context is created from it.
        configuration.setLocales(LocaleList(languageLocale))
        return context.createConfigurationContext(configuration)
    }

    /**
     * An exact key returns its mapped locale, so "ja" gives Locale.JAPAN. Otherwise the device
     * locale is returned whole if its language matches any supported one, so "fr" on a zh_TW
     * device gives zh_TW rather than CHINA. If nothing matches, it falls back to Locale.ENGLISH,
     * which has no country.
     */
    private fun getLanguageLocale(language: String): Locale? {
        if (supportLanguage.containsKey(language)) {
            return supportLanguage[language]
        } else {
            val sysLanguage = getSystemLocal()
            if (supportLanguage.keys.any { TextUtils.equals(supportLanguage[it]!!.language, sysLanguage.language) }) {
                return sysLanguage
            }
        }
        return Locale.ENGLISH
    }


    @Suppress("DEPRECATION")
    private fun updateConfiguration(context: Context, language: String): Context {
        val resources = context.resources
        val configuration = resources.configuration
        val languageLocale = getLanguageLocale(language)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(LocaleList(languageLocale))
        } else {
            configuration.locale = languageLocale
        }
        // Changes the Resources shared through this context in place and returns the same context,
        // not a new one.
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }


    /**
     * Applies the same resolution as getLanguageLocale to the stored code; the context argument is
     * not read.
     */
    fun getCurrentLocale(context: Context?): Locale? {
        val L = "zh"
        val language: String = DataStoreUtils.getSyncData("Language", L)
        if (supportLanguage.containsKey(language)) {
            return supportLanguage[language]
        } else {
            val sysLanguage = getSystemLocal()
            if (supportLanguage.keys.any { TextUtils.equals(supportLanguage[it]!!.language, sysLanguage.language) }) {
                return sysLanguage
            }
        }
        return Locale.ENGLISH
    }


    /**
     * 获取系统当前语言
     */
    @Suppress("DEPRECATION")
    private fun getSystemLocal(): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Reads the system Resources rather than the app's, so the result reflects the device
            // setting even after the app has applied its own locale.
            val configuration = Resources.getSystem().configuration
            configuration.locales[0]
        } else {
            Locale.getDefault()
        }
    }

    /**
     * 退出当前页面
     */
    fun switchLanguage(language: String, activity: Activity, cls: Class<*>?) {
        DataStoreUtils.putSyncData("Language", language)
        val intent = Intent(activity, cls)
        // CLEAR_TASK together with NEW_TASK removes the existing activities in the task, leaving
        // cls as its new root.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
        //通知其他Activity刷新
        LiveEventBus.get<String>("switch_language").post("switch_language")
    }

    /**
     * @param cls 跳转的页面
     */
    fun switchLanguage(language: String, activity: Activity, cls: Class<*>?, bundle: Bundle?) {
        // Unlike the overload without a bundle, this one does not post the "switch_language"
        // event.
        DataStoreUtils.putSyncData("Language", language)
        val intent = Intent(activity, cls)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
    }

    // 根据语言代码更新资源configuration
    @Suppress("DEPRECATION")
    fun updateApplicationLocale(context: Context, newLanguage: String) {
        val resources: Resources = context.resources
        val configuration: Configuration = resources.configuration
        // Changes the Resources in place instead of returning a new context, so only later
        // resource lookups see the new locale.
        val newLocale = getLanguageLocale(newLanguage)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(LocaleList(newLocale))
        } else {
            configuration.setLocale(newLocale)
        }

        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    fun onFragmentAttach(activity: Activity, language: String) {
        val configuration = activity.resources.configuration
        val displayMetrics = activity.resources.displayMetrics
        val languageLocale = getLanguageLocale(language)
        // Sets the single locale first, then on API 24 and above replaces the whole locale list
        // with just that locale.
        configuration.setLocale(languageLocale)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(LocaleList(languageLocale))
        }
        //更新资源配置
        @Suppress("DEPRECATION")
        activity.resources.updateConfiguration(configuration, displayMetrics)
    }


    /**
     * 返回使用当前语言配置的 Context，出错时返回原 Context
     */
    fun getNewLocalContext(newBase: Context): Context {
        return try {
            // Resolves the language from storage through attachBaseContext.
            val context = attachBaseContext(newBase)
            val configuration = context.resources.configuration
            object : ContextThemeWrapper(context, R.style.Theme_AppCompat_Empty) {
                override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
                    // Any override configuration is first overwritten with the localized one, so
                    // applying an override cannot reset the locale.
                    overrideConfiguration.setTo(configuration)
                    super.applyOverrideConfiguration(overrideConfiguration)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // If anything fails, the unmodified base context is returned.
            newBase
        }
    }

}
