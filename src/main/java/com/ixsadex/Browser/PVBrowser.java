/*
 * Loads every link a page follows in the same WebView and returns true, so the navigation is not
 * passed to another app.
 */
package com.ixsadex.Browser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PVBrowser extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
