/*
 * Displays the bundled user agreement, an HTML file from the app's assets, in a WebView, and
 * closes the screen when the back image is tapped.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fenledex.cheetah.R;

public class AgreementActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492893);
        ImageView imgBack = findViewById(R.id.img_return);
        WebView webView = findViewById(R.id.web_agreement);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() returns to whichever screen started this one.
                finish();
            }
        });

        webView.loadUrl("file:///android_asset/agreement.htm");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);// 手机适配
        webView.getSettings().setBuiltInZoomControls(false);// 设置是否能缩放
        webView.getSettings().setSupportZoom(false);//设置是否支持缩放
        webView.getSettings().setUseWideViewPort(false);
        // GBK is used as the text encoding when the page does not declare its own charset.
        webView.getSettings().setDefaultTextEncodingName("gbk");

        webView.getSettings().setJavaScriptEnabled(false);//禁用js
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(false);// 设置启用或禁用DOM缓存和数据库
    }
}
