/*
 * Shows the web page named by the "url" intent extra in a WebView and sets RESULT_OK when the
 * screen is closed by the back icon or the back key. initView sets up the WebView and then
 * installs two clients. The chrome client swaps the page for a fullscreen custom view (such as
 * HTML5 video) placed in flVideo in landscape, and swaps back in portrait; it also copies page
 * titles into tvTitle. The web client keeps link navigation inside this WebView. mCustomView and
 * mCustomViewCallback hold the state shared by the show and hide callbacks.
 */
package com.tornerex.diantu.ui.founds.ad

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tornerex.diantu.databinding.ActivityAdWebviewBinding
import com.ixdarex.czh.common.base.view.BaseActivity
import com.tencent.mm.opensdk.utils.Log

class AdWebviewActivity : BaseActivity<ActivityAdWebviewBinding>() {
    lateinit var mViewModel: AdWebviewViewModel

    /**
     * Non-null only while a custom view is attached to flVideo; onShowCustomView uses it as the
     * guard against showing a second one.
     */
    private var mCustomView: View? = null
    /**
     * Callback handed over with the current custom view, told the view is hidden when
     * onHideCustomView tears it down.
     */
    private var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null

    fun hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        val decorView = window.decorView
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    override fun initData() {
        mViewModel = getViewModel(AdWebviewViewModel::class.java)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
        // Without a "url" extra nothing is configured or loaded, so only the back icon and back
        // key do anything.
        val url = intent.getStringExtra("url")
        if (null != url) {
            mViewBiding.webView.settings.javaScriptEnabled = true
            mViewBiding.webView.settings.pluginState = WebSettings.PluginState.ON
            mViewBiding.webView.settings.useWideViewPort = true
            mViewBiding.webView.settings.loadWithOverviewMode = true
            mViewBiding.webView.settings.setSupportZoom(true)
            mViewBiding.webView.settings.builtInZoomControls = true
            mViewBiding.webView.settings.displayZoomControls = false
            // Every load goes to the network instead of reusing cached responses.
            mViewBiding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            mViewBiding.webView.settings.allowFileAccess = false
            mViewBiding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
            mViewBiding.webView.settings.loadsImagesAutomatically = true
            mViewBiding.webView.settings.defaultTextEncodingName = "utf-8"
            // Lets an HTTPS page load some plain HTTP subresources, such as images, instead of
            // blocking all of them.
            mViewBiding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            Log.d("AdWebviewActivity", url)

            mViewBiding.webView.webChromeClient = object : WebChromeClient() {
                override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                    super.onShowCustomView(view, callback)
                    Log.d("onShowCustomView", "onShowCustomView")
                    try {
                        // A request that arrives while one view is already shown is refused by
                        // calling its callback at once, so flVideo holds one view at most.
                        if (mCustomView != null) {
                            callback?.onCustomViewHidden()
                            return
                        }
                        mCustomView = view
                        mViewBiding.flVideo.addView(mCustomView)
                        mCustomViewCallback = callback
                        // The page is hidden and the screen forced to landscape so the custom view
                        // fills the screen.
                        mViewBiding.webView.visibility = View.GONE
                        if (supportActionBar != null) {
                            supportActionBar!!.hide()
                        }
                        this@AdWebviewActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        mViewBiding.tvTitle.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onHideCustomView() {
                    Log.d("onShowCustomView", "onHideCustomView")
                    try {
                        mViewBiding.webView?.visibility = View.VISIBLE
                        supportActionBar?.show()
                        // The WebView and action bar are restored before this check, so the page
                        // reappears even when no custom view was recorded.
                        if (mCustomView == null) return
                        mCustomView?.visibility = View.GONE
                        mViewBiding.flVideo.removeView(mCustomView)
                        // Tells the WebView the fullscreen view is gone; clearing mCustomView
                        // afterwards lets a later show request through.
                        mCustomViewCallback?.onCustomViewHidden()
                        mCustomView = null
                        mViewBiding.tvTitle.visibility = View.VISIBLE
                        this@AdWebviewActivity.requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    super.onHideCustomView()
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    // A null title is shown as the text "null", because toString on a null String?
                    // returns it.
                    mViewBiding.tvTitle.text = title.toString()
                }
            }
            mViewBiding.webView.webViewClient = object : WebViewClient() {
                // Loading the URL here and returning true keeps links in this WebView instead of
                // handing them to another app; a null url or view is dropped.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (null != url && null != view) view.loadUrl(url)
                    return true
                }
            }
            mViewBiding.webView.loadUrl(url)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        setResult(Activity.RESULT_OK)
        mViewBiding.webView.destroy()

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key closes the screen outright instead of stepping back through WebView
        // history, even while a custom view is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK)
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun getViewBiding(): ActivityAdWebviewBinding {
        return ActivityAdWebviewBinding.inflate(layoutInflater)
    }
}
