/*
 * The start: shows the shop's web app (the string resource app_url) in a WebView and hands the page
 * a JsBridge as the JavaScript object "Android".
 */
package com.daharin.pos;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.ComponentActivity;

import app.webbridge.JsBridge;

public class MainActivity extends ComponentActivity {
    public WebView webView;
    public JsBridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        bridge = new JsBridge(this, webView);
        webView.addJavascriptInterface(bridge, "Android");
        // The saved printer is connected once the page is there to hear __onPrinterAutoConnect.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                bridge.autoConnectSavedPrinter();
            }
        });
        setContentView(webView);
        if (Build.VERSION.SDK_INT >= 31) {
            requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 1);
        }
        webView.loadUrl(getString(R.string.app_url));
    }
}
