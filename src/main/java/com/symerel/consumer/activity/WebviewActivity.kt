/*
 * Builds a bare WebView in code as the screen's whole content, with no layout file.
 */
package com.symerel.consumer.activity

import android.os.Bundle
import android.webkit.WebView

/** Shows the page named by the "url" extra in a WebView. */
class WebviewActivity : BaseActivity<Any>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        // Without a url extra, the WebView stays blank.
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}
