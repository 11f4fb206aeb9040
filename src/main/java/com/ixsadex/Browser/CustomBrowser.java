/*
 * Shows a web page inside the app in a WebView, with close, back, forward and reload buttons. The
 * page title and address come from the "title" and "url" extras of the starting intent. initialise
 * looks up views, so it must run after setContentView. onCreate then sets up the WebView and loads
 * the address. The lifecycle methods pause and resume the WebView with the activity and destroy it
 * when the activity ends.
 */
package com.ixsadex.Browser;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsadex.R;

import java.util.Locale;

public class CustomBrowser extends AppCompatActivity implements View.OnClickListener {
    private WebView webView;
    private LinearLayout close;


    private TextView title;
    private String newsUrl;
    private LinearLayout nextBtn, previousBtn, reloadBtn;

    /**
     * Registers this activity as the click listener for all four buttons, then reads the extras.
     * getExtras() returns null when the intent carries no extras, so a launch without them throws
     * here.
     */
    private void initialise() {
        webView = findViewById(R.id.newsWebview);
        title = findViewById(R.id.webviewTitle);
        close = findViewById(R.id.webViewClose);
        previousBtn = findViewById(R.id.browser_previous);
        nextBtn = findViewById(R.id.browser_next);
        reloadBtn = findViewById(R.id.browser_reload);
        close.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        previousBtn.setOnClickListener(this);
        reloadBtn.setOnClickListener(this);

        Bundle intentExtras = getIntent().getExtras();
        title.setText(intentExtras.getString("title"));
        newsUrl = intentExtras.getString("url");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_browser);

        initialise();

        // PVBrowser keeps followed links loading in this same WebView.
        webView.setWebViewClient(new PVBrowser());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Load url, adding a scheme when it has none
        String lowerUrl = newsUrl.trim().toLowerCase(Locale.ROOT);
        if (lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://"))
            webView.loadUrl(newsUrl);
        else
            webView.loadUrl("http://" + newsUrl);
    }

    @Override
    public void onPause() {
        // pauseTimers stops JavaScript timers, layout and parsing for every WebView in the
        // process, not only this one; onResume restarts them.
        webView.onPause();
        webView.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The field is nulled after destroy so that nothing in this activity uses the released
        // WebView.
        webView.destroy();
        webView = null;
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        // Matching is by view identity. At either end of the history, back and forward do nothing.
        if (v == close) {
            finish();
        } else if (v == previousBtn) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        } else if (v == reloadBtn) {
            webView.reload();
        } else if (v == nextBtn) {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        }
    }

}
