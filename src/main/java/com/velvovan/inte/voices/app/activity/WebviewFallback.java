package com.velvovan.inte.voices.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvovan.inte.voices.app.util.CustomTabActivityHelper;

/**
 * Shows a link in a WebView of its own where no browser provides Custom Tabs.
 */
public class WebviewFallback extends AppCompatActivity implements CustomTabActivityHelper.CustomTabFallback {

    public static final String EXTRA_URL = "url";

    @Override
    public void openUri(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, WebviewFallback.class);
        intent.putExtra(EXTRA_URL, uri.toString());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Links on the page open in this view rather than in another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
