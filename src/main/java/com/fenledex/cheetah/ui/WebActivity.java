/*
 * Shows the page named in the "url" extra inside a WebView with JavaScript and DOM storage turned
 * on. The page title, once received, replaces the text in the title bar. Back presses step back
 * through the WebView's history first and only close the screen when there is no earlier page.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenledex.cheetah.R;

/**
 * Shows the page given in the "url" extra inside the app, under a title bar with a back button.
 */
public class WebActivity extends BaseActivity {
    public ImageView imgBack;
    public TextView tvTitle;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        imgBack = findViewById(R.id.imgBack);
        tvTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webView);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty title leaves the bar's current text in place.
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }
        });

        String url = getIntent().getStringExtra("url");
        // With a missing or empty extra, nothing is loaded and the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; only from the first page does it close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
