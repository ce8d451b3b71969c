/*
 * Shows the page at htmlUrl in a WebView dialog and reports whether the user agreed. onCreate
 * styles the window, loads the page and wires two buttons, each calling the listener and then
 * dismissing. Closing by back or an outside touch dismisses without calling the listener.
 */
package com.tornerex.diantu.ui.login.login

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.tornerex.diantu.R

/**
 * 登录界面 -》隐私协议和用户协议
 */
class RulesTipDialog(context: Context, var htmlUrl: String, var mOnUpdateTipsCommitListener: OnUpdateTipsCommitListener) :
    Dialog(context) {
    /**
     * Dims what is behind to 60% and clears the window background so only the layout draws;
     * reassigning attributes pushes them back to the window.
     */
    private fun initDialogWidth() {
        val window = window
        window?.apply {
            setDimAmount(0.6f)
            setBackgroundDrawableResource(R.color.common_transparent);
            attributes = attributes
        }
    }

    /**
     * 隐私协议弹框点击同意、拒绝的回调
     */
    interface OnUpdateTipsCommitListener {
        fun updateTipsCommit(isAgree: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        initDialogWidth()
        setContentView(R.layout.dialog_rules_confirm)
        val mWebView = findViewById<WebView>(R.id.web_rules)
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.pluginState = WebSettings.PluginState.ON
        // Together with overview mode, lays the page out wide and zooms out so it fits the dialog.
        mWebView.settings.useWideViewPort = true // 这个很关键
        mWebView.settings.loadWithOverviewMode = true // 这个很关键
        mWebView.settings.setSupportZoom(true)
        mWebView.settings.builtInZoomControls = true
        mWebView.settings.displayZoomControls = false
        // Uses a cached copy whenever one exists, even a stale one, and goes to the network only
        // when nothing is cached.
        mWebView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        mWebView.settings.allowFileAccess = true
        mWebView.settings.javaScriptCanOpenWindowsAutomatically = true; //支持js自动打开窗口
        mWebView.settings.loadsImagesAutomatically = true; //支持自动加载图片
        mWebView.settings.defaultTextEncodingName = "utf-8";//设置编码格式
        mWebView.settings.mixedContentMode=WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;
        //load the rules page into webview
        mWebView.loadUrl(htmlUrl)

        mWebView.webChromeClient = WebChromeClient()
        // keep every navigation inside this WebView
        mWebView.webViewClient = object : WebViewClient() {
            // Returning true stops the default handling, so no outside browser opens; a non-null
            // url is loaded here and a null one is dropped.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null) {
                    view?.loadUrl(url)
                }
                return true
            }
        }
        findViewById<TextView>(R.id.tv_disagree).setOnClickListener {
            mOnUpdateTipsCommitListener.updateTipsCommit(false)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            mOnUpdateTipsCommitListener.updateTipsCommit(true)
            dismiss()
        }

    }
}
