package com.tornerex.diantu.ui.founds.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * A web page as a fragment (its caller is FoundPageManager.getWebViewFragment): newInstance(url)
 * keeps the url in the arguments, and the page opens in a WebView that follows links itself, as
 * AdWebviewActivity's does.
 */
class WebViewFragment : Fragment() {

    companion object {
        private const val KEY_URL = "url"

        fun newInstance(url: String): WebViewFragment = WebViewFragment().apply {
            arguments = Bundle().apply { putString(KEY_URL, url) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.loadUrl(arguments?.getString(KEY_URL) ?: "")
        return webView
    }
}
